package com.ti.eps.content.dataModel.analysis;

import com.ti.datamodel.aa.v1.IItem;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Factory;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.xml.Entities;

import java.awt.Image;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.text.Collator;
import java.text.ParseException;
import java.text.RuleBasedCollator;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * This class represents item data that is part of the analyis data retrieved for
 * persistance.  It is both a model for design and for runtime use, this is a superset
 * of item properties in the underlying datamodel, IItem.
 * 
 */
public class ItemModel implements ContextProperties, Comparable {

    public static final String PROP_ITEM_NUM = "ITEM_NUM";
    public static final Object[] PROP_NAMES = {
        PROP_ITEM_NUM
    };

    /**
     * Char array of the letters that will are used to label responses
     */
    public final static char[] LABELS = {
        'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 
        'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 
        'U', 'V', 'W', 'X', 'Y', 'Z', '1', '2', '3', '4', 
        '5', '6', '7', '8', '9', '0'
    };


    /**
     * Log messages for this module.
     */
    private final static Logger LOG = Logger.getLogger(ItemModel.class.getName());

    /**
     * Item Id
     */
    private ItemId itemId;
    /**
     * Set by the setters and by an explicit correct response. Cleared only when getAaItem produces
     * the persisted form.
     */
    private boolean isDirty = false;

    /**
     * Assessment analysis model that created this object
     */
    private AssessmentAnalysisModel assessmentAnalysisModel;
    
    /**
     * Model of the question data -- may be null
     */
    private ComponentDataModel componentDataModel;

    /**
     * The image for this item -- initialized only when the getImage() is called.
     * Stored as a softreference, since this is going to be accessed often and can
     * be quite large.
     * Will not persist this instance to disk.
     */
    private Reference image;

    /**
     * Maximum score this item is worth -- can be null.
     */
    private Double maximumItemScore;

    /**
     * Correct Response for this item -- can be null.
     * This string will be in one of two formats:
     * 1) A single string if the question is a <b>singleChoiceResponseType</b>
     * 2) A comma delimited string of responses if the question is not a <b>singleChoiceResponseType</b>
     */
    private String correctResponse;

    /**
     * If this item is scored -- can be null
     * This is the determining factor to include in scoring calculations
     */
    private Boolean scored;

    /**
     * True if there is only one choice that can be selected
     */
    private boolean singleChoiceResponseType = false;

    // Open Response ERF-Related Member Variables
    private boolean openResponseERF;
    public final static String OPEN_RESPONSE_ERF = "Text_Response";

    /**
     * Constructor for a new item without component data.
     */
    public ItemModel(AssessmentAnalysisModel assessmentAnalysisModel, ItemId itemId) {
        // No correct response is derived here. It stays null until it is set or loaded through
        // initAaItem.
        this.assessmentAnalysisModel = assessmentAnalysisModel;
        this.itemId = itemId;
    }

    /**
     * Standard constructor for a new item.
     */
    public ItemModel(AssessmentAnalysisModel assessmentAnalysisModel,
                     ItemId itemId,
                     ComponentDataModel componentDataModel) {
        this(assessmentAnalysisModel, itemId);
        setComponentDataModel(componentDataModel);
    }

    // Accessor methods

    /**
     * Returns the questions sequence number in the specified assessment.  This number is 1 based.
     * The returned value will also be 0 when an explanation, or something else that 
     * is not tracked for scoring and analysis, i.e. an 'info' node.
     *
     * @return Returns the questions sequence number or 0 if it is not tracked.
     */
    public String getQuestionNum() {
        return assessmentAnalysisModel.getQuestionNum(this);
    }

    /**
     * Returns if this is an explanation or not.
     *
     * @return Returns true if this item is an explanation.
     */
    public boolean isExplanation() {
        boolean isExplanation = false;
        if (componentDataModel != null) {
            String itemType = componentDataModel.getItemType();
            if (ComponentDataModel.Explanation.equals(itemType)) {
                isExplanation = true;
            }
        }
        return isExplanation;               
    }

    /**
     * Returns if this is a ShortAnswerQuestion or not.
     *
     * @return Returns true if this item is a ShortAnswerQuestion.
     */
    public boolean isShortAnswer() {
        boolean isShortAnswer = false;
        if (componentDataModel != null) {
            String itemType = componentDataModel.getItemType();
            if (ComponentDataModel.ShortAnswerQuestion.equals(itemType)) {
                isShortAnswer = true;
            }
        }
        return isShortAnswer;
    }

    /**
     * Returns if this is an Open Response ERF or not.
     *
     * @return Returns true if this item is an Open Response ERF.
     */
    public boolean isOpenResponseERF() {
        return openResponseERF;
    }

    /**
     * Sets this item as an Open Response ERF.
     *
     * @param value true if this item is an Open Response ERF.
     */
    public void setOpenResponseERF(boolean value) {
        openResponseERF = value;
    }

    /**
     * Returns if the item has had changes made since being retrieved.
     *
     * @return true if the item has had changes made since being retrieved.
     */
    public boolean isDirty() {
        return isDirty;
    }

    /**
     * Sets the component data model for this item
     *
     * @param componentDataModel the component data model for this item
     */
    private void setComponentDataModel(ComponentDataModel componentDataModel) {
        // componentDataModel must not be null here, because setCorrectResponse() reads its answers
        // at once. Deriving the response this way neither marks the item dirty nor fires an event.
        this.componentDataModel = componentDataModel;
        setCorrectResponse();
    }

    /**
     * Returns the component data model for this item
     *
     * @return the component data model for this item
     */
    public ComponentDataModel getComponentDataModel() {
        return this.componentDataModel;
    }

    /**
     * Returns the item id
     *
     * @return the item id
     */
    public ItemId getItemId() {
        return itemId;
    }

    /**
     * Returns the answer number for this item id
     *
     * @return the answer number for this item id
     */
    public int getAnswerNum() {
        return itemId.getAnswerNum();
    }

    /**
     * Returns the image for this item.
     *
     * @return the image for this item.
     */
    public Image getImage() {
        Image image = null;
        ComponentDataModel cdm = componentDataModel;
        // The field is read once into a local variable. That holds a strong reference, so the
        // image cannot be cleared between the check and the return. A null image is never cached
        // and is fetched again on every call.
        if (this.image == null || (image = (Image)this.image.get()) == null) {
            if (cdm != null) {
                image = cdm.getImage();
            }
            if (image != null) {
                this.image = new SoftReference<Image>(image);
            }
        }
        return image;
    }

    /**
     * Is this item based on an image.
     *
     * @return true if an image is available.
     */
    public boolean hasImage() {
        ComponentDataModel cdm = componentDataModel;
        // This check bypasses the soft-reference cache and asks the component for its image.
        return cdm != null && cdm.getImage() != null;
    }

    /**
     * Adds all missing points labels for the specified point based question
     */
    private ComponentDataModel addMissingPointLabels(ComponentDataModel cdm) {
        List answers = cdm.getAnswers();

        if (answers != null && answers.size() > 0) {
            Object ansObj = answers.get(0);

            if (ansObj instanceof XYAnswer) {
                XYAnswer[] xyAnswers = (XYAnswer[])answers.toArray(new XYAnswer[answers.size()]);

                try {
                    // Make a copy of the component data model
                    cdm = (ComponentDataModel)cdm.clone();
                } catch (CloneNotSupportedException cnse) {
                    // Ignored -- continue with the original model
                }
                // Create a new set of answers with correct labels
                Vector newXYAnswers = new Vector();
                for (int i = 0; i < xyAnswers.length; i++) {
                    // Each label is stored before the next one is computed, so later generated
                    // labels avoid the ones already assigned. Correct flags are cleared so the
                    // labelled copy marks no answer as correct.
                    xyAnswers[i].setText(getResponseLabel(xyAnswers, i));
                    xyAnswers[i].setCorrect(false);
                    newXYAnswers.add(xyAnswers[i]);
                }
                cdm.setAnswers(newXYAnswers);
            } else if (ansObj instanceof ConnectPointsAnswer) {
                try {
                    // Make a copy of the component data model
                    cdm = (ComponentDataModel)cdm.clone();
                } catch (CloneNotSupportedException cnse) {
                    // Ignored -- continue with the original model
                }
                ConnectPointsAnswer answer = (ConnectPointsAnswer)cdm.getAnswers().get(0);
                // The paths are cleared, and the points are relabelled in the order given by
                // getAllPointsInOrder.
                answer.setPaths(new Vector());
                Collection targetPoints = answer.getAllPointsInOrder().values();
                ConnectPointsAnswer.TargetPoint[] points = new ConnectPointsAnswer.TargetPoint[targetPoints.size()];
                points = (ConnectPointsAnswer.TargetPoint[])(ConnectPointsAnswer.TargetPoint[])targetPoints.toArray(points);
                for (int i = 0; i < points.length; i++) {
                    points[i].setText(getResponseLabel(points, i));
                }
            }
        }
        return cdm;
    }

    /**
     * Returns if this item is scored or not.
     *
     * @return if this item is scored or not
     * 
     */
    public Boolean getScored() {
        Boolean scored = this.scored;
        // An item with no explicit setting counts as scored.
        if (scored == null) {
            scored = Boolean.TRUE;
        }
        return scored;
    }

    /**
     * Sets if this item is scored or not.
     *
     * @param scored if this item is scored or not
     */
    public void setScored(Boolean scored) {
        Boolean oldScored = getScored();
        // null is ignored. The comparison is against the effective value, so setting TRUE on an
        // unset item changes nothing and fires no event.
        if (scored != null && !scored.equals(oldScored)) {
            this.scored = scored;
            isDirty = true;
            assessmentAnalysisModel.fireAnalysisDataChanged();
        }
    }
            
    /**
     * Sets the max score value for this item
     *
     * @param maximumItemScore the max score value for this item
     */
    public void setMaximumItemScore(Double maximumItemScore) {
        this.maximumItemScore = maximumItemScore;
        isDirty = true;
        // Clear the cached score, so it will get recalculated
        Iterator it = assessmentAnalysisModel.getStudentResultsModels().iterator();
        while (it.hasNext()) {
            StudentResultsModel student = (StudentResultsModel)it.next();
            StudentItemResponseModel resp = student.getStudentItemResponse(itemId);
            if (resp != null) {
                resp.setItemScore(null);
            }
        }
        // Fire an analysis data changed event
        assessmentAnalysisModel.fireAnalysisDataChanged();
    }

    /**
     * Return the max score value for this item, if no max score is specified,
     * a value of 1 will be used when there is a correct response, otherwise 0.
     *
     * @return the max score value for this item
     */
    public Double getMaximumItemScore() {
        Double maxScore = maximumItemScore;
        if (maxScore == null) {
            // The default maximum is 1 for a non-empty correct response. It is 0 for null or "".
            if (correctResponse != null && !"".equals(correctResponse)) {
                maxScore = new Double(1.0);
            } else {
                maxScore = new Double(0.0);
            }
        }
        return maxScore;
    }

    /**
     * Returns the expanded value of the correct answers for this question.
     *
     * @return the expanded value of the correct answers for this question.
     */
    public String getCorrectAnswer() {
        StringBuffer cResp = new StringBuffer();

        if (correctResponse != null) {
            // Each alternative in the correct response is expanded on its own and rejoined with
            // ALT_SEPARATOR. A null correct response gives "".
            StringTokenizer strTok = new StringTokenizer(correctResponse, String.valueOf(Evaluation.ALT_SEPARATOR));
            while (strTok.hasMoreElements()) {
                String resp = (String)strTok.nextElement();
                if (cResp.length() > 0) {
                    cResp.append(Evaluation.ALT_SEPARATOR);
                }
                cResp.append(getAnswer(resp));
            }
        }
        return cResp.toString();
    }

    /**
     * Returns true if sResp represents the correct responses for this item.
     *
     * Prompted FITBs are broken out into mulitple items in the reports.  sResp will
     * only include the correct/expected response for that piece of the overall item.
     *
     * @return true if sResp represents the correct responses for this item.
     */
    public boolean isCorrect(String sResp) {
       return Evaluation.isCorrect(sResp, getCorrectResponse());
    }

    /**
     * Returns the answer corresponding to the response
     *
     * @return the answer corresponding to the response
     */
    public String getAnswer(String response) {
        String cAns = response;

        if (componentDataModel != null) {
            List answers = componentDataModel.getAnswers();
            Iterator aIt = answers.iterator();
            int ansNum = getAnswerNum();
            int curAnsNum = 1;
            // Returns the response unchanged when there is no component data or no answer matches
            // ansNum.
            while (curAnsNum <= ansNum && aIt.hasNext()) {
                Object ansObj = aIt.next();

                if (ansObj instanceof ChoiceAnswer) {
                    if (curAnsNum == ansNum) {
                        ChoiceAnswer[] choiceAnswers = (ChoiceAnswer[])answers.toArray(new ChoiceAnswer[answers.size()]);
                        cAns = getAnswer(choiceAnswers, response);
                    }
                    break;
                } else if (ansObj instanceof OrderAnswer) {
                    if (curAnsNum == ansNum) {
                        OrderAnswer[] orderAnswers = (OrderAnswer[])answers.toArray(new OrderAnswer[answers.size()]);
                        cAns = getAnswer(orderAnswers, response);
                    }
                    break;
                }
                else if (ansObj instanceof FIBTextAnswer) {
                    if (curAnsNum == ansNum) {
                        FIBTextAnswer answer = (FIBTextAnswer)ansObj;
                        cAns = getAnswer(answer, response);
                    }
                }
                else if (ansObj instanceof FIBNumberAnswer) {
                    if (curAnsNum == ansNum) {
                        FIBNumberAnswer answer = (FIBNumberAnswer)ansObj;
                        cAns = getAnswer(answer, response);
                    }
                }
                else if (ansObj instanceof FIBDropDownAnswer) {
                    if (curAnsNum == ansNum) {
                        FIBDropDownAnswer answer = (FIBDropDownAnswer)ansObj;
                        cAns = getAnswer(answer, response);
                    }
                }
                else if (ansObj instanceof ConnectPointsAnswer) {
                    if (curAnsNum == ansNum) {
                        ConnectPointsAnswer answer = (ConnectPointsAnswer)ansObj;
                        cAns = getAnswer(answer, response);
                    }
                }
                else if (ansObj.getClass() == Answer.class) {
                    if (curAnsNum == ansNum) {
                        Answer answer = (Answer)ansObj;
                        cAns = getAnswer(answer, response);
                    }
                }
                else {
                    // An unknown answer type is logged but still counts as an answer number, so
                    // the numbering of later answers is unchanged.
                    String msg = "Item " + itemId +
                        " has an Unknown Answer Type '" + ansObj.getClass().getName() + "'";
                    // Internal error log the fact this type is unknown
                    LOG.severe(msg);
                }
                curAnsNum++;
            }
        }
        return cAns;
    }

    /**
     * Returns the answer corresponding to the response
     *
     * @return the answer corresponding to the response
     */
    protected String getAnswer(Answer[] answers, String response) {
        StringBuffer answer = new StringBuffer();

        // It is nessisary to create a seperate array for xy answers
        // since the label returned from the xyanswer is set at load
        // time.  This allows getResponseLabel() to return the saved
        // value from the xyanswer.  The exception to this is when there
        // is not stored value for one (all labels defined in XML i.e. A,B,C)
        // so the label generation will be handled by the getResponseLabel()
        // code.  This design allows modifications of label behavior in one
        // function, getResponseLabel().
        XYAnswer[] xyAnswers = new XYAnswer[answers.length];
        // This array is parallel to answers and has null in every non-XY slot. Only the XY slots
        // are looked up below.
        for (int i = 0; i < answers.length; i++) {
            if (answers[i] instanceof XYAnswer) {
                xyAnswers[i] = (XYAnswer)answers[i];
            } else {
                xyAnswers[i] = null;
            }
        }

        // The marker is removed only when more text follows it. A lone marker is kept and treated
        // as the response.
        if (response != null && response.length() > 1 &&
            response.charAt(0) == Evaluation.EXACT_MARKER) {
            response = response.substring(1);
        }

        // response must not be null, because StringTokenizer throws NullPointerException on null.
        // Tokens are upper-cased before they are matched against labels. IDs that match no label
        // are dropped. For "a,c" on choices A, B, C the result is the text of A, a comma, then the
        // text of C.
        StringTokenizer strTok = new StringTokenizer(response, ",");
        while (strTok.hasMoreElements()) {
            String respId = (String)strTok.nextElement();
            respId = respId.toUpperCase();
            for (int i = 0; i < answers.length; i++) {
                String ansId;
                if (answers[i] instanceof XYAnswer) {
                    ansId = getResponseLabel(xyAnswers, i);
                } else {
                    ansId = getResponseLabel(answers, i);
                }
                if (respId.equals(ansId)) {
                    if (answer.length() > 0) {
                        answer.append(',');
                    }
                    String ansText = answers[i].getText();
                    answer.append(ansText);
                    break;
                }
            }
        }

        // If no answers found, will return response
        return answer.length() > 0 ? answer.toString() : response;
    }

    /**
     * Returns the answer corresponding to the response
     *
     * @return the answer corresponding to the response
     */
    protected String getAnswer(FIBTextAnswer answer, String response) {
        return response;
    }

    /**
     * Returns the answer corresponding to the response
     *
     * @return the answer corresponding to the response
     */
    protected String getAnswer(FIBNumberAnswer answer, String response) {
        return response;
    }

    /**
     * Returns the answer corresponding to the response
     *
     * @return the answer corresponding to the response
     */
    protected String getAnswer(FIBDropDownAnswer answer, String response) {
        List list = answer.getChoices();
        int len = list.size();
        ChoiceAnswer[] choices = (ChoiceAnswer[])list.toArray(new ChoiceAnswer[len]);
        return getAnswer(choices, response);
    }

    /**
     * Returns the answer corresponding to the response
     *
     * @return the answer corresponding to the response
     */
    protected String getAnswer(ConnectPointsAnswer answer, String response) {
        return response;
    }

    /**
     * Returns the answer corresponding to the response
     *
     * @return the answer corresponding to the response
     */
    protected String getAnswer(Answer answer, String response) {
        return response;
    }


    /**
     * Returns a map of the response labels for this item to their corresponding text.
     * Responsible for creating the response labels.  If no labels are specified in XML,
     * the this method is responsible for generating a one specific to the TIEPS
     * implementation.  i.e. Start with A given there are no labels.
     *
     * @return a map of the responses for this item to their corresponding text.
     */
    public Map getAnswerOptionsMap() {
        // Obtain rule based collator for sorting objects - force english
        RuleBasedCollator en_USCollator = 
            (RuleBasedCollator) Collator.getInstance(new Locale("en", "US", ""));
        String en_USRules = en_USCollator.getRules();
        // Digits sort after lettters -- that is fine, this is about usability, not perfection
        String custom_Rules = " <1 <2 <3 <4 <5 <6 <7 <8 <9";
        RuleBasedCollator newCollator = null;
        try {
            newCollator = new RuleBasedCollator(en_USRules + custom_Rules);
        } catch(ParseException pe) {
            // Do nothing -- the answer options will then use the
            // natural ordering of their keys.
        }

        // Keys are response labels, so options are listed in label order. If the comparator is
        // null, plain String order applies and puts digits before letters.
        Map ansOpts = new TreeMap(newCollator);
        if (componentDataModel == null) {
            return ansOpts;
        }
        Iterator iter = componentDataModel.getAnswers().iterator();
        int respIndex = 0;
        int curAnsNum = 1;
        int ansNum = getAnswerNum();
        while (iter.hasNext()) {
            Object obj = iter.next();
            if (obj instanceof ChoiceAnswer) {
                if (curAnsNum == ansNum) {
                    // respIndex is advanced for every list element, so for choice and order
                    // answers it equals the answer's position in the list.
                    String key = getResponseLabel(respIndex);
                    ChoiceAnswer choiceAnswer = (ChoiceAnswer) obj;
                    String value = choiceAnswer.getText();
                    // An empty choice text falls back to its label, so no option maps to an empty
                    // value.
                    if (value == null || "".equals(value)) {
                        value = key;
                    }
                    ansOpts.put(key, value);
                }
            } else if (obj instanceof OrderAnswer) {
                if (curAnsNum == ansNum) {
                    String key = getResponseLabel(respIndex);
                    String value = ((OrderAnswer) obj).getText();
                    ansOpts.put(key, value);
                }
            } else if (obj instanceof Answer) {
                // Intentionally ignored -- has no responses
            } else if (obj instanceof FIBDropDownAnswer) {
                if (curAnsNum == ansNum) {
                    Iterator choices = ((FIBDropDownAnswer) obj).getChoices().iterator();
                    // Drop-down keys are the choice IDs, counted from 0 within the drop-down.
                    respIndex = 0;
                    while (choices.hasNext()) {
                        String key = getResponseLabel((FIBDropDownAnswer)obj, respIndex);
                        ChoiceAnswer choiceAnswer = (ChoiceAnswer) choices.next();
                        String value = choiceAnswer.getText();
                        ansOpts.put(key, value);
                        respIndex++;
                    }
                    // Prepare respIndex for match on curAnsNum == ansNum below
                    respIndex = -1;
                }
                curAnsNum++;
            } else if (obj instanceof FIBNumberAnswer) {
                // Intentionally ignored -- has no responses
                curAnsNum++;
            } else if (obj instanceof FIBTextAnswer) {
                // Intentionally ignored -- has no responses
                curAnsNum++;
            }
            // After a drop-down, the -1 set above brings respIndex back to 0 at this point.
            respIndex++;
        }
        return ansOpts;
    }

    public String getAllAnswers() {
        String allAnswers;
        if (componentDataModel != null) {
            allAnswers = getAllAnswers(componentDataModel);
        } else {
            allAnswers = "<div><i>No Item Data Available</i></div>";
        }
        return allAnswers;
    }

    public String getAllAnswers(ComponentDataModel componentDataModel) {
        Vector answers = componentDataModel.getAnswers();
        Vector sortedAnswerIndexes = new Vector(answers.size());
        for (int i = 0; i < answers.size(); i++) {
            sortedAnswerIndexes.add(i, new Integer(i));
        }

        Comparator comp = new Comparator() {
            public int compare(Object o1, Object o2) {
                Integer i1 = (Integer) o1;
                Integer i2 = (Integer) o2;
                String s1 = getResponseLabel(i1.intValue());
                String s2 = getResponseLabel(i2.intValue());
                // String.compareTo puts "1" before "A". This differs from the collator order used
                // in getAnswerOptionsMap.
                return s1.compareTo(s2);
            }
        };

        try {
            Collections.sort(sortedAnswerIndexes, comp);
        } catch (Throwable t) {
            // Ignore, as the answers wouldn't be sorted, but at least they would be displayed.
        }

        Iterator iter = sortedAnswerIndexes.iterator();
        StringBuffer retString = new StringBuffer();
        String prefix = "";
        int curAnsNum = 1;
        int ansNum = getAnswerNum();
        while (iter.hasNext()) {
            int respIndex = ((Integer)iter.next()).intValue();
            Object obj = answers.get(respIndex);
            if (obj instanceof ChoiceAnswer) {
                if (curAnsNum == ansNum) {
                    prefix = getResponseLabel(respIndex);
                    ChoiceAnswer choiceAnswer = (ChoiceAnswer) obj;
                    // A choice is marked correct by matching its label against the correct
                    // response. A drop-down choice uses its own correct flag. Every order answer
                    // is marked correct.
                    if (isCorrect(prefix)) {
                        retString.append("<div class=\"correct\">");
                        retString.append(prefix);
                        retString.append(". ");
                        retString.append(Entities.simpleEncode(choiceAnswer.getText()));
                        retString.append("</div>");
                    } else {
                        retString.append("<div>");
                        retString.append(prefix);
                        retString.append(". ");
                        retString.append(Entities.simpleEncode(choiceAnswer.getText()));
                        retString.append("</div>");
                    }
                }
            } else if (obj instanceof OrderAnswer) {
                if (curAnsNum == ansNum) {
                    prefix = getResponseLabel(respIndex) + ".";
                    retString.append("<div class=\"correct\">");
                    retString.append(prefix);
                    retString.append(" ");
                    retString.append(Entities.simpleEncode(((OrderAnswer) obj).getText()));
                    retString.append("</div>");
                }
            } else if (obj instanceof Answer) {
                if (curAnsNum == ansNum) {
                    String answer = ((Answer)obj).getText();
                    retString.append("<div class=\"correct\"><b>");
                    // The "Suggested Answer" prefix appears only when the suggested text is not
                    // blank.
                    if (answer != null && answer.trim().length() > 0) {
                        retString.append("Suggested Answer: ");
                    }
                    retString.append(Entities.simpleEncode(answer));
                    retString.append("</b></div>");
                }
            } else if (obj instanceof FIBDropDownAnswer) {
                if (curAnsNum == ansNum) {
                    Iterator choices = ((FIBDropDownAnswer) obj).getChoices().iterator();
                    respIndex = 0;
                    while (choices.hasNext()) {
                        prefix = getResponseLabel((FIBDropDownAnswer)obj, respIndex) + ".";
                        ChoiceAnswer choiceAnswer = ((ChoiceAnswer)choices.next());
                        if (choiceAnswer.getCorrect()) {
                            retString.append("<div class=\"correct\">");
                            retString.append(prefix);
                            retString.append(" ");
                            retString.append(Entities.simpleEncode(choiceAnswer.getText()));
                            retString.append("</div>");
                        } else {
                            retString.append("<div>");
                            retString.append(prefix);
                            retString.append(" ");
                            retString.append(Entities.simpleEncode(choiceAnswer.getText()));
                            retString.append("</div>");
                        }
                        respIndex++;
                    }
                    // Prepare respIndex for match on curAnsNum == ansNum below
                    respIndex = -1;
                }
                curAnsNum++;
            } else if (obj instanceof FIBNumberAnswer) {
                curAnsNum++;
            } else if (obj instanceof FIBTextAnswer) {
                curAnsNum++;
            }
        }
        return retString.toString();
    }

    /**
     * Returns the question associated with this item or an empty string.
     *
     * @return the question associated with this item.
     */
    public String getItemText() {
        StringBuffer itemText = new StringBuffer();
        int ansNum = getAnswerNum();

        if (componentDataModel != null) {
            itemText.append(componentDataModel.getQuestionText());

            // Blanks are inserted only for fill-in-the-blank questions. Every answer must then be
            // a FIBAnswer, or the cast fails.
            if (ComponentDataModel.FillInBlankQuestion.equals(componentDataModel.getItemType())) {
                int offset = 0;
                int fieldNum = 1;
                for (Iterator it = componentDataModel.getAnswers().iterator(); it.hasNext(); fieldNum++) {
                    FIBAnswer fibAnswer = (FIBAnswer) it.next();
                    int pos = offset + fibAnswer.getCharPosition();
                    if (fieldNum == ansNum) {
                        // Char positions refer to the unmodified question text. Each inserted
                        // marker is 5 characters long, so later positions shift by 5 per blank
                        // already inserted. With blanks at 3 and 7, the second marker goes in at
                        // 12.
                        itemText.insert(pos, "__?__");
                        offset += 5;
                    } else {
                        itemText.insert(pos, "_____");
                        offset += 5;
                    }
                }
            }
        }
        return itemText.toString();
    }

    /**
     * Returns the question title associated with this item or null.
     *
     * @return the question title associated with this item or null.
     */
    public String getItemTitle() {
        String itemTitle = null;
        if (componentDataModel != null) {
            itemTitle = componentDataModel.getTitle();
        }
        return itemTitle;
    }


    /**
     * Responsible for creating the response labels.  If no labels are specified in XML,
     * the this method is responsible for generating a one specific to the TIEPS
     * implementation.  i.e. Start with A given there are no labels.
     *
     * @return the response label for the supplied respIndex
     */
    public String getResponseLabel(int respIndex) {
        // respIndex must be 0 to 35 (the LABELS length). Anything else throws
        // ArrayIndexOutOfBoundsException before any answer data is read. This letter is the label
        // when there is no component data or no matching answer.
        String label = "" + LABELS[respIndex];

        if (componentDataModel != null) {
            List answers = componentDataModel.getAnswers();
            Iterator aIt = answers.iterator();
            int ansNum = getAnswerNum();
            int curAnsNum = 1;
            while (curAnsNum <= ansNum && aIt.hasNext()) {
                Object ansObj = aIt.next();
                // An XY answer takes its label from the whole answer list without checking ansNum.
                // The loop does not stop here, so a later matching answer can still replace the
                // label.
                if (ansObj instanceof XYAnswer) {
                    XYAnswer[] xyAnswers = (XYAnswer[])answers.toArray(new XYAnswer[answers.size()]);
                    label = getResponseLabel(xyAnswers, respIndex);
                } else if (ansObj instanceof ChoiceAnswer) {
                    // A choice or order list forms a single answer, so the walk ends at its first
                    // element. If ansNum is not 1, the default letter is kept.
                    if (curAnsNum == ansNum) {
                        ChoiceAnswer[] choiceAnswers = (ChoiceAnswer[])answers.toArray(new ChoiceAnswer[answers.size()]);
                        label = getResponseLabel(choiceAnswers, respIndex);
                    }
                    break;
                } else if (ansObj instanceof OrderAnswer) {
                    if (curAnsNum == ansNum) {
                        OrderAnswer[] orderAnswers = (OrderAnswer[])answers.toArray(new OrderAnswer[answers.size()]);
                        label = getResponseLabel(orderAnswers, respIndex);
                    }
                    break;
                } else if (ansObj instanceof FIBDropDownAnswer) {
                    if (curAnsNum == ansNum) {
                        FIBDropDownAnswer answer = (FIBDropDownAnswer)ansObj;
                        label = getResponseLabel(answer, respIndex);
                    }
                } else if (ansObj instanceof ConnectPointsAnswer) {
                    if (curAnsNum == ansNum) {
                        ConnectPointsAnswer answer = (ConnectPointsAnswer)ansObj;
                        Collection targetPoints = answer.getAllPointsInOrder().values();
                        ConnectPointsAnswer.TargetPoint[] points = new ConnectPointsAnswer.TargetPoint[targetPoints.size()];
                        points = (ConnectPointsAnswer.TargetPoint[])(ConnectPointsAnswer.TargetPoint[])targetPoints.toArray(points);
                        label = getResponseLabel(points, respIndex);
                    }
                }
                curAnsNum++;
            }
        }
        return label;
    }

    /**
     * Find an available response label that is not contained in <i>usedLabels</i>.
     */
    private String getAvailableLabel(Set usedLabels) {
        String label = null;
        // Returns the first LABELS entry not in usedLabels. When all 36 are used, the loop ends on
        // the last entry, "0", even though it is already taken.
        for (int i = 0; i < LABELS.length; i++) {
            label = String.valueOf(LABELS[i]);
            if (!usedLabels.contains(label)) {
                break;
            }
        }
        return label;
    }

    /**
     * Normally, responses have fixed labels, i.e. Choice A, or Order 1.
     * Response labels (i.e. point names), are settable for XY and Connection
     * type questions.  In order to show the proper label, need to call this
     * method to determine how this particular ItemModel will reference the
     * point in all labeling.
     *
     * @param answers the array of point values to use
     * @param respIndex the index of the response
     * @return the response label for the supplied respIndex
     */
    private String getResponseLabel(ConnectPointsAnswer.TargetPoint[] answers, int respIndex) {
        String label = answers[respIndex].getText();
        // Unlabelled points get generated labels in array order, skipping every user-defined
        // label. Texts "", "A", "" give "B", "A", "C". An out-of-range respIndex throws at the
        // line above.
        if (label == null || "".equals(label)) {
            Set definedLabels = new HashSet();

            // Record all user specified labels
            for (int i = 0; i < answers.length; i++) {
                String pointLabel = answers[i].getText();
                if (pointLabel != null && !"".equals(pointLabel)) {
                    definedLabels.add(pointLabel);
                }
            }

            for (int i = 0; i < answers.length; i++) {
                String pointLabel = answers[i].getText();
                if (pointLabel == null || "".equals(pointLabel)) {
                    pointLabel = getAvailableLabel(definedLabels);
                    definedLabels.add(pointLabel);
                }
                // The particular point index was found, return its label
                if (i == respIndex) {
                    label = pointLabel;
                    break;
                }
            }
        }
        return label;
    }

    /**
     * Normally, responses have fixed labels, i.e. Choice A, or Order 1.
     * Response labels (i.e. point names), are settable for XY and Connection
     * type questions.  In order to show the proper label, need to call this
     * method to determine how this particular ItemModel will reference the
     * point in all labeling.
     *
     * @param answers the array of point values to use
     * @param respIndex the index of the response
     * @return the response label for the supplied respIndex
     */
    private String getResponseLabel(XYAnswer[] answers, int respIndex) {
        String label = null;
        // Unlike the point version, an out-of-range respIndex gives null here instead of throwing.
        if (answers.length > respIndex) {
            label = answers[respIndex].getText();
        }
        if (label == null || "".equals(label)) {
            Set definedLabels = new HashSet();

            // Record all user specified labels
            for (int i = 0; i < answers.length; i++) {
                String pointLabel = answers[i].getText();
                if (pointLabel != null && !"".equals(pointLabel)) {
                    definedLabels.add(pointLabel);
                }
            }

            for (int i = 0; i < answers.length; i++) {
                String pointLabel = answers[i].getText();
                if (pointLabel == null || "".equals(pointLabel)) {
                    pointLabel = getAvailableLabel(definedLabels);
                    definedLabels.add(pointLabel);
                }
                // The particular point index was found, return its label
                if (i == respIndex) {
                    label = pointLabel;
                    break;
                }
            }
        }
        return label;
    }

    private String getResponseLabel(Answer[] answers, int respIndex) {
        // The label is the answer's ID. An out-of-range index yields "".
        String label = "";

        if (answers.length > respIndex) {
            label = answers[respIndex].getID();
        }
        return label;
    }

    private String getResponseLabel(FIBDropDownAnswer answer, int respIndex) {
        List list = answer.getChoices();
        int len = list.size();
        ChoiceAnswer[] choices = (ChoiceAnswer[])list.toArray(new ChoiceAnswer[len]);
        // Drop-down choices are labelled by their own IDs, indexed within the drop-down, not
        // within the item's answer list.
        return getResponseLabel(choices, respIndex);
    }

    /**
     * Code to set the correct responses in Assessment Analysis comes through this call.
     *
     * @param correctResponse the corrrect responses in Assessment Analysis.
     */
    public void setCorrectResponse(String correctResponse) {
        // Unlike the derivation from component data, an explicit setting marks the item dirty and
        // notifies listeners.
        this.correctResponse = correctResponse;
        isDirty = true;
        // Fire an analysis data changed event
        assessmentAnalysisModel.fireAnalysisDataChanged();
    }

   /**
    * Returns if the response is a single response, or a multiple response type.
    *
    * @return true if the response is single choice.
    */
    public boolean isSingleChoiceResponseType() {
        return singleChoiceResponseType;
    }

    /**
     * Call this method to set this ItemModel's correct responses.
     */
    private void setCorrectResponse() {
        // Reset first, so an item whose answer is not found ends with no correct response.
        correctResponse = null;
        List answers = componentDataModel.getAnswers();
        Iterator aIt = answers.iterator();
        // Pick off the correct elements
        int ansNum = getAnswerNum();
        int curAnsNum = 1;
        // Same walk as getAnswer(String). If ansNum is beyond the list, the flag keeps its
        // previous value and correctResponse stays null.
        while (curAnsNum <= ansNum && aIt.hasNext()) {
            Object ansObj = aIt.next();

            // The single-choice flag is decided only for the answer this item represents. A
            // drop-down always counts as single choice.
            if (curAnsNum == ansNum) {
                // Determine if we have a multiple response question
                int respType = componentDataModel.getResponseType();

         	// If it is a dropdown, treat as a single-select combobox
           	if (ansObj instanceof FIBDropDownAnswer) {

                    singleChoiceResponseType = true; 
  
                // Otherwise, Single-Select Multiple Choice-- need to make a FRB or combobox
                } else if ((ansObj instanceof ChoiceAnswer) && (respType == ComponentDataModel.Single)) {
                    singleChoiceResponseType = true;
                } else {
                    singleChoiceResponseType = false;
                }
            }

            // XY, choice and order answers use the whole list as one answer, so the walk stops
            // after the first element. Each FIB element counts as its own answer number.
            if (ansObj instanceof XYAnswer) {
                XYAnswer[] xyAnswers = (XYAnswer[])answers.toArray(new XYAnswer[answers.size()]);
                if (curAnsNum == ansNum) {
                    setCorrectResponse(xyAnswers);
                }
                break;
            } else if (ansObj instanceof ChoiceAnswer) {
                ChoiceAnswer[] choiceAnswers = (ChoiceAnswer[])answers.toArray(new ChoiceAnswer[answers.size()]);
                if (curAnsNum == ansNum) {
                    setCorrectResponse(choiceAnswers);
                }
                break;
            } else if (ansObj instanceof OrderAnswer) {
                OrderAnswer[] orderAnswers = (OrderAnswer[])answers.toArray(new OrderAnswer[answers.size()]);
                if (curAnsNum == ansNum) {
                    setCorrectResponse(orderAnswers);
                }
                break;
            }
            else if (ansObj instanceof FIBTextAnswer) {
                FIBTextAnswer answer = (FIBTextAnswer)ansObj;
                if (curAnsNum == ansNum) {
                    setCorrectResponse(answer);
                }
            }
            else if (ansObj instanceof FIBNumberAnswer) {
                FIBNumberAnswer answer = (FIBNumberAnswer)ansObj;
                if (curAnsNum == ansNum) {
                    setCorrectResponse(answer);
                }
            }
            else if (ansObj instanceof FIBDropDownAnswer) {
                FIBDropDownAnswer answer = (FIBDropDownAnswer)ansObj;
                if (curAnsNum == ansNum) {
                    setCorrectResponse(answer);
                }
            }
            else if (ansObj instanceof ConnectPointsAnswer) {
                ConnectPointsAnswer answer = (ConnectPointsAnswer)ansObj;
                if (curAnsNum == ansNum) {
                    setCorrectResponse(answer);
                }
            }
            else if (ansObj.getClass() == Answer.class) {
                if (curAnsNum == ansNum) {
                    // A plain Answer has no correct response, so the maximum score then defaults
                    // to 0.
                    correctResponse = null;
                }
            }
            else {
                String msg = "Item " + itemId +
                    " has an Unknown Answer Type '" + ansObj.getClass().getName() + "'";
                // Internal error log the fact this type is unknown
                LOG.severe(msg);
            }
            curAnsNum++;
        }
    }

    /**
     * Sets the correct responses for this ItemModel
     */
    private void setCorrectResponse(XYAnswer[] answers) {
        StringBuffer cResp = new StringBuffer();
        for (int i = 0; i < answers.length; i++) {
            if (answers[i].getCorrect()) {
                if (cResp.length() > 0) {
                    cResp.append(',');
                }
                String label = getResponseLabel(answers, i);
                cResp.append(label);
            }
        }
        // Labels of the correct points are joined in list order, e.g. "A,C". If none are correct
        // the result is "", which also makes getMaximumItemScore default to 0.
        correctResponse = cResp.toString();
    }

    private void setCorrectResponse(ChoiceAnswer[] answers) {
        StringBuffer cResp = new StringBuffer();
        for (int i = 0; i < answers.length; i++) {
            if (answers[i].getCorrect()) {
                if (cResp.length() > 0) {
                    cResp.append(',');
                }
                String label = getResponseLabel(answers, i);
                cResp.append(label);
            }
        }
        correctResponse = cResp.toString();
    }

    private void setCorrectResponse(OrderAnswer[] answers) {
        StringBuffer cResp = new StringBuffer();
        // Rank

        TreeMap ranking = new TreeMap();
        for (int i = 0; i < answers.length; i++) {
            // The TreeMap orders labels by ascending rank. If two answers share a rank, only the
            // label of the later one is kept.
            Integer rank = new Integer(answers[i].getRank());
            String label = getResponseLabel(answers, i);
            ranking.put(rank, label);
        }
        Iterator rankIt = ranking.values().iterator();
        while (rankIt.hasNext()) {
            if (cResp.length() > 0) {
                cResp.append(',');
            } else {
                // The whole sequence carries one leading EXACT_MARKER. For labels A, B, C with
                // ranks 2, 1, 3 the result is EXACT_MARKER "B,A,C". getAnswer(Answer[], String)
                // removes that marker again.
                cResp.append(Evaluation.EXACT_MARKER);
            }
            cResp.append((String)rankIt.next());
        }

        correctResponse = cResp.toString();
    }

    private void setCorrectResponse(FIBTextAnswer answer) {
        StringBuffer cResp = new StringBuffer();
        List textAnswers = answer.getTextAnswers();
        for (Iterator it = textAnswers.iterator(); it.hasNext(); ) {
            // The separator goes before every alternative except the first, so an empty list of
            // text answers yields "".
            if (cResp.length() > 0) {
                cResp.append(Evaluation.ALT_SEPARATOR);
            }
            String ans = (String)it.next();
            // Case-sensitive answers are always marked exact. Case-insensitive text that is not
            // numeric is appended unmarked.
            if (answer.getCaseSensitive()) {
                cResp.append(Evaluation.EXACT_MARKER);
                cResp.append(ans);
            } else {
                try {
                    // Check if floating point number
                    Evaluation.parseDouble(ans);
                    // Upper-casing makes a suffix such as "2.5f" appear as "2.5F". The exponent
                    // position found here is also used on the original string, since both have the
                    // same length.
                    String ucAns = ans.toUpperCase();

                    // Handle floats in exponential notation
                    int expPos = ucAns.indexOf('E');
                    // A numeric answer in exponential notation is emitted twice, once with a
                    // lower-case 'e' and once upper-cased, joined by ALT_SEPARATOR and both marked
                    // exact. For "1.5E3" the result is EXACT_MARKER "1.5e3", ALT_SEPARATOR,
                    // EXACT_MARKER "1.5E3". expPos must be above 0, so an 'E' in the first
                    // character never splits the answer.
                    if (expPos > 0) {
                        cResp.append(Evaluation.EXACT_MARKER);
                        cResp.append(ans.substring(0, expPos)); // before exp notation
                        cResp.append('e');
                        // Append exponenet
                        cResp.append(ans.substring(expPos + 1));
                        // Delimit with a response seperator, the regular FIB evaluation logic
                        // will then trigger correctly on this value.
                        cResp.append(Evaluation.ALT_SEPARATOR);
                    }

                    // Convert to upper case to support float and double suffixes
                    cResp.append(Evaluation.EXACT_MARKER);
                    cResp.append(ucAns);
                } catch (NumberFormatException nfe) {
                    // Not numeric -- use the answer as is
                    cResp.append(ans);
                }
            }
        }
        correctResponse = cResp.toString();
    }

    private void setCorrectResponse(FIBNumberAnswer answer) {
        StringBuffer cResp = new StringBuffer();
        // A range is written as a begin marker, min, RANGE_SEPARATOR, max, end marker. Each end is
        // inclusive or exclusive on its own flag.
        if (answer.getIsRange()) {
            if (answer.getMinInclusive()) {
                cResp.append(Evaluation.INCLUSIVE_RANGE_BEGIN);
            } else {
                cResp.append(Evaluation.EXCLUSIVE_RANGE_BEGIN);
            }
            cResp.append(answer.getRangeMin());
            cResp.append(Evaluation.RANGE_SEPARATOR);
            cResp.append(answer.getRangeMax());
            if (answer.getMaxInclusive()) {
                cResp.append(Evaluation.INCLUSIVE_RANGE_END);
            } else {
                cResp.append(Evaluation.EXCLUSIVE_RANGE_END);
            }
        } else {
            cResp.append(answer.getNumber());
            double tol = answer.getTolerance();
            // A tolerance is appended only when it is positive. Zero or a negative tolerance
            // leaves the bare number.
            if (tol > 0.0) {
                cResp.append(Evaluation.TOLERANCE_SEPARATOR);
                cResp.append(tol);
            }
        }
        correctResponse = cResp.toString();
    }

    private void setCorrectResponse(FIBDropDownAnswer answer) {
        // Break out the choice answer to put into more understandable form:
        List choices = answer.getChoices();
        setCorrectResponse((ChoiceAnswer[])
                           choices.toArray(new ChoiceAnswer[choices.size()]));
    }

    private void setCorrectResponse(ConnectPointsAnswer answer) {
        correctResponse = "TODO: " + answer.toString();
    }

    /**
     * Returns the correct responses in Assessment Analysis.
     *
     * @return the correct responses in Assessment Analysis.
     */
    public String getCorrectResponse() {
        return correctResponse;
    }

    IItem getAaItem(Factory factory) {
        IItem aaItem = null;
        // Returns null when neither a maximum score nor a correct response is set, so a scored
        // flag on its own is not stored.
        if (maximumItemScore != null || correctResponse != null) {
            aaItem = factory.createItem();
            // Make sure the id is always set if the following fields are
            aaItem.setId(itemId.toString());
            if (scored != null) {
                // The scored flag is written as "true" or "false" into the excluded field.
                // initAaItem reads that same field back into scored, so a save followed by a load
                // gives the same value.
                aaItem.setExcluded(scored.toString());
            }
            if (maximumItemScore != null) {
                aaItem.setMaximumScore(maximumItemScore);
            }
            if (correctResponse != null) {
                aaItem.setCorrectResponse(correctResponse);
            }
        }
        // This item is being stored, so clear the dirty flag
        isDirty = false;
        return aaItem;
    }

    void initAaItem(IItem aaItem) {
        Double maxItemScore = aaItem.getMaximumScore();
        String correctResponse = aaItem.getCorrectResponse();
        String scored = aaItem.getExcluded();
        // Only non-null stored values overwrite current state. Loading neither marks the item
        // dirty nor fires an event.
        if (maxItemScore != null) {
            this.maximumItemScore = maxItemScore;
        }
        if (correctResponse != null) {
            this.correctResponse = correctResponse;
        }
        if (scored != null) {
            // Boolean.valueOf(String) gives TRUE only for "true", ignoring case. Any other text
            // reads as not scored.
            this.scored = Boolean.valueOf(scored);
        }
    }

    /**
     * Returns the parent assessment model
     *
     * @return the parent assessment model
     */
    public AssessmentAnalysisModel getAssessmentAnalysisModel() {
        return assessmentAnalysisModel;
    }

    /**
     * Returns the average score for this item that will be based on all non
     * excluded students.
     *
     * @return the average score for this item
     */
    public Double getAverageItemScore() {
        double avg = 0;
        double total = 0;
        // Scores are summed only over non-excluded students, but the total is divided by the
        // model's student count. Scores of 1 and 0.5 with a count of 2 give 0.75.
        Integer numStudents = assessmentAnalysisModel.getNumberOfStudents();

        // Tally item score across all students
        for (Iterator it = assessmentAnalysisModel.getStudentResultsModels().iterator(); it.hasNext(); ) {
            StudentResultsModel student = (StudentResultsModel)it.next();
            // A student whose excluded flag is null is skipped as well, because only an explicit
            // FALSE is counted.
            if (Boolean.FALSE.equals(student.getExcluded())) {
                Double score = new Double(0);
                StudentItemResponseModel resp = student.getStudentItemResponse(itemId);
                if (resp != null) {
                    score = resp.getItemScore();
                }
                total += score.doubleValue();
            }
        }

       // Average item score over all students
        if (numStudents.intValue() > 0) {
            avg = total / numStudents.intValue();
        }
        return new Double(avg);
    }

    /**
     * Returns a Map with Keys of studentId, and the value being StudentItemResponseModel
     *
     * @return a Map with Keys of studentId, and the value being StudentItemResponseModel
     */
    public Map getStudentResponses() {
        Map responses = new HashMap();

        List results = assessmentAnalysisModel.getStudentResultsModels();
        for (Iterator it = results.iterator(); it.hasNext(); ) {
            StudentResultsModel result = (StudentResultsModel)it.next();
            StudentItemResponseModel response = result.getStudentItemResponse(itemId);
            // A student with no response to this item maps to null.
            responses.put(result.getResultsId(), response);
        }
        return responses;
    }

    /**
     * Returns the analysis context property names.
     *
     * @return an object array of property names
     */
    public Object[] getAnalysisContextPropertyNames() {
        return PROP_NAMES;
    }

    /**
     * Returns the value of the named analysis context property.
     *
     * @return the item id for PROP_ITEM_NUM, otherwise null.
     */
    public Object getAnalysisContextProperty(Object name) {
        Object value = null;
        if (PROP_ITEM_NUM.equals(name)) {
            // This returns the ItemId object itself, not its string form.
            value = getItemId();
        }
        return value;
    }

    /**
     * Returns a string representation of the current item id.
     *
     * @return a string representation of the current item id.
     */
    public String toString() {
        return getItemId().toString();
    }

    
    /**
     * Returns the number of answers for this item.
     *
     * @return the static value (when already known) corresponding to this item answer
     */
    public int getNumAnswers() {
        int numAnswers;
        if (componentDataModel != null) {
            numAnswers = AssessmentAnalysisModel.getNumAnswers(componentDataModel);
        } else {
            numAnswers = assessmentAnalysisModel.getNumAnswers(itemId);
        }
        return numAnswers;
    }

    /**
     * Return the question's copyright info.
     *
     * @return Return the question's copyright info or null if none available.
     */
    public String getCopyrightInfo() {
        String copyInfo = null;
        if (componentDataModel == null) {
            return copyInfo;
        }
        // Empty strings to null for indicating nothing to display
        String copyYear = componentDataModel.getCopyrightYear();
        copyYear = copyYear.length() == 0 ? null : copyYear;
        String copyOwner = componentDataModel.getCopyrightOwner();
        copyOwner = copyOwner.length() == 0 ? null : copyOwner;

        if (copyYear != null || copyOwner != null) {
            StringBuffer buf = new StringBuffer();
            buf.append("Copyright (c)");
            if (copyYear != null) {
                buf.append(copyYear);
            }
            if (copyOwner != null) {
                buf.append(" by ");
                buf.append(copyOwner);
            }
            copyInfo = buf.toString();
        }
        return copyInfo;
    }

    public int compareTo(Object o) {
        // Any argument that is not an ItemModel throws ClassCastException.
        return compareTo((ItemModel) o);
    }

    /**
     * Compares this object with the specified object for order.  Returns a negative
     * integer, zero, or a positive integer as this object is less than, equal to,
     * or greater than the specified object.
     *
     * @param itemModel the item model reference to compare this instance to
     * @return the result of comparing the itemIds.
     */
    public int compareTo(ItemModel itemModel) {
        // Ordering, equality and hash code all depend on itemId alone. Two models with the same id
        // are equal whatever else they hold.
        int cmp = itemId.compareTo(itemModel.getItemId());
        return cmp;
    }

    public boolean equals(Object obj) {
        return (obj instanceof ItemModel) && equals((ItemModel)obj);
    }

    public int hashCode() {
        return itemId.hashCode();
    }
    
    public boolean equals(ItemModel itemModel) {
        if (itemModel == null) {
            return false;
        }
        ItemId otherItemId = itemModel.getItemId();
        return itemId.equals(otherItemId);
    }
    
}

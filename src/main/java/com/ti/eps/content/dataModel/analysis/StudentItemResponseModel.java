/*
 * Represents one student's response to one ItemId. The raw response is read from a usefile section
 * item, or else taken from a response id set through setStudentResponse. The response is judged
 * against the ItemModel, which is reached through the weakly held StudentResultsModel and its
 * AssessmentAnalysisModel. The score is either an explicit value or derived from correctness.
 * setItemScore marks the object dirty and fires a change event, getAaStudentItem exports the
 * explicit score and clears the flag, and initAaStudentItem loads a score without marking it
 * dirty.
 */
package com.ti.eps.content.dataModel.analysis;

import com.ti.datamodel.aa.v1.IStudentItem;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Factory;
import com.ti.datamodel.usefile.v1.IUsefileSectionItem;
import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponse;
import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponseLogicalId;
import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponseText;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.logging.Logger;

public class StudentItemResponseModel
{
    private static final Logger LOG =
            Logger.getLogger (StudentItemResponseModel.class.getName ());
    
    /**
     * Held weakly, so once the results model is collected getStudentResultsModel returns null, and
     * every method that reaches the assessment model then throws NullPointerException.
     */
    private Reference studentResultsModel;
    private ItemId itemId;
    /**
     * A null value means no explicit score has been set, so getItemScore derives the score from
     * correctness.
     */
    private Double itemScore;

    /**
     * This is null when the two-argument constructor was used; getStudentResponse then falls back
     * to responseId.
     */
    private IUsefileSectionItem usefileSectionItem;

    private String TYPE_NUMERIC = "Numeric";
    private String TYPE_LID = "Lid";
    private String TYPE_STRING = "String";
    /**
     * Set only as a side effect of getStudentResponse, so the is...ResponseType checks return
     * false until a matching response has been read. Each matching response overwrites it.
     */
    private String type;

    /**
     * Set when setItemScore changes the score, and cleared by getAaStudentItem.
     */
    private boolean isDirty = false;
    private String responseId;
    
    public StudentItemResponseModel(
            StudentResultsModel studentResultsModel,
            IUsefileSectionItem usefileSectionItem,
            ItemId itemId
            )
    {
        this.studentResultsModel = new WeakReference (studentResultsModel);
        this.usefileSectionItem = usefileSectionItem;
        this.itemId = itemId;
    }

    public StudentItemResponseModel(
            StudentResultsModel studentResultsModel,
            ItemId itemId
            )
    {
        this.studentResultsModel = new WeakReference (studentResultsModel);
        this.itemId = itemId;
    }

    public boolean isDirty ()
    {
        return isDirty;
    }

    public ItemId getItemId ()
    {
        return itemId;
    }
    
    public String getItemGuid()
    {
        return null;
    }
    
    /**
     * Joins, with commas, the content of every usefile response whose id equals this item's answer
     * number. For example, logical ids 1 and 3 with no item model give "A,C".
     */
    public String getStudentResponse()
    {
        ItemModel itemModel = getItemModel ();
        
        StringBuffer studentResponse = new StringBuffer();
        if (usefileSectionItem != null) {
            Iterator rIt = usefileSectionItem.getUsefileSectionItemStudentResponse ().iterator ();
            while (rIt.hasNext ())
            {
                IUsefileSectionItemStudentResponse response = (IUsefileSectionItemStudentResponse)rIt.next ();
                Integer responseId = response.getResponseId();
                // A response without an id counts as response 1, so single-response items match
                // answer number 1.
                int respNum = responseId != null? responseId.intValue (): 1;
                if (respNum != itemId.getAnswerNum ())
                {
                    continue;
                }
                type = response.getType ();
                Iterator cIt = response.getContent ().iterator ();
                while (cIt.hasNext ())
                {
                    Object obj = cIt.next ();
                    // The comma is added before the content type is checked, so a null text or an
                    // unrecognized content object still leaves a comma.
                    if (studentResponse.length() > 0){
                        studentResponse.append (',');
                    }
                    if (obj instanceof IUsefileSectionItemStudentResponseLogicalId)
                    {
                        IUsefileSectionItemStudentResponseLogicalId responseLogicalId = (IUsefileSectionItemStudentResponseLogicalId)obj;
                        Integer id = responseLogicalId.getIdentifier ();
                        // Logical identifiers are 1-based; the response labels are looked up by
                        // 0-based index.
                        int respIndex = (id.intValue ()) - 1;
                        
                        if (itemModel != null)
                        {
                            studentResponse.append (itemModel.getResponseLabel (respIndex));
                        } else
                        {
                            // Without an item model the label is a letter, so identifier 3 gives
                            // index 2, which gives 'C'.
                            studentResponse.append ((char)('A' + respIndex));
                        }
                    } else if (obj instanceof IUsefileSectionItemStudentResponseText) {
                        IUsefileSectionItemStudentResponseText responseText = (IUsefileSectionItemStudentResponseText)obj;
                        String respString = responseText.getContent ();
                        if (respString != null)
                        {
                            studentResponse.append (respString);
                        }
                    }
                }
            }   
        } else if (responseId != null) {
            studentResponse.append (responseId);
        }
        return studentResponse.toString ();
    }
    
    public void setStudentResponse(String responseId) {
        this.responseId = responseId;
    }
        
    /**
     * Maps the joined response text through the item model, and returns null when the item is
     * unknown.
     */
    public String getStudentAnswer()
    {
        String ans = null;
        
        ItemModel itemModel = getItemModel ();
        if (itemModel != null)
        {
            ans = itemModel.getAnswer (getStudentResponse ());
        }
        
        return ans;
    }
    
    /**
     * An explicit score takes precedence. Otherwise the score is the maximum item score when the
     * response is correct, and 0.0 when it is not; a correct item whose maximum is null gives
     * null.
     */
    public Double getItemScore()
    {
        Double itemScore = new Double (0d);
        
        if (this.itemScore != null)
        {
            itemScore = this.itemScore;
        } else
        {
            if (isCorrect ())
            {
                itemScore = getMaximumItemScore ();
            }
        }
        return itemScore;
    }
    
    public boolean isCorrect()
    {
        boolean isCorrect = false;
        
        ItemModel itemModel = getItemModel ();
        if (itemModel != null)
        {
            String sResp = getStudentResponse ();
            isCorrect = itemModel.isCorrect (sResp);
        }
        
        return isCorrect;
    }
    
    /**
     * Compares against the effective score, including a derived one. Setting 2.0 on a correct item
     * whose maximum is 2.0 therefore stores nothing, leaves the flag clear and fires no event.
     * Passing null clears an explicit score and does count as a change.
     */
    public void setItemScore(Double itemScore)
    {
        Double curItemScore = getItemScore ();
        if (!curItemScore.equals (itemScore))
        {
            this.itemScore = itemScore;
            isDirty = true;
            getAssessmentAnalysisModel ().fireAnalysisDataChanged ();
        }
    }
    
    public String getCorrectResponse ()
    {
        String cResp = null;
        ItemModel itemModel = getItemModel ();
        if (itemModel != null)
        {
            cResp = itemModel.getCorrectResponse ();
        }
        
        return cResp;
    }
    
    public Double getMaximumItemScore ()
    {
        Double maxScore = null;
        ItemModel itemModel = getItemModel ();
        if (itemModel != null)
        {
            maxScore = itemModel.getMaximumItemScore ();
        }
        
        return maxScore;
    }

    /**
     * Gives the score divided by the maximum, so 1.5 out of 2.0 gives 0.75. It passes NaN to
     * Percentage when the item is unknown, either score is null, or the maximum is zero.
     */
    public Percentage getItemPercentScore ()
    {
        double avg = Double.NaN;
        ItemModel itemModel = getItemModel ();
        if (itemModel != null)
        {
            Double maxItemScore = itemModel.getMaximumItemScore ();
            Double itemScore = getItemScore();
            if ((maxItemScore != null) && (itemScore != null) && (maxItemScore.compareTo (new Double(0)) != 0))
            {
                avg = itemScore / maxItemScore;
            }
        }
        
        return new Percentage (avg);
    }
    
    public StudentResultsModel getStudentResultsModel ()
    {
        return (StudentResultsModel)studentResultsModel.get ();
    }
    
    public AssessmentAnalysisModel getAssessmentAnalysisModel ()
    {
        return getStudentResultsModel ().getAssessmentAnalysisModel ();
    }
    
    /**
     * A missing item is logged only at FINE level and returned as null; callers treat null as
     * "unknown item".
     */
    public ItemModel getItemModel ()
    {
        AssessmentAnalysisModel aam = getAssessmentAnalysisModel ();
        ItemModel itemModel = aam.getItemModel (itemId);
        
        if (itemModel == null)
        {
            LOG.fine ("Item does not exist in the analysis: " + itemId);
        }
        
        return itemModel;
    }
    
    public boolean isNumericResponseType() {
        return TYPE_NUMERIC.equals(type);
    }
    
    public boolean isLidResponseType() {
        return TYPE_LID.equals(type);
    }
    
    public boolean isStringReponseType() {
        return TYPE_STRING.equals(type);
    }
    
    /**
     * Exports only explicit scores and returns null when the score is derived. The dirty flag is
     * cleared in both cases. The id is written in the "section.item.answer" form that
     * ItemId.parseItemId reads.
     */
    IStudentItem getAaStudentItem (Factory factory)
    {
        IStudentItem studentItem = null;
        if (itemScore != null)
        {
            studentItem = factory.createStudentItem ();
            studentItem.setId (itemId.toString ());
            studentItem.setScore (itemScore);
        }
        isDirty = false;
        
        return studentItem;
    }
    
    /**
     * Loads the stored score directly, without marking the object dirty or firing a change event.
     */
    void initAaStudentItem (IStudentItem studentItem)
    {
        itemScore = studentItem.getScore ();
    }
}

/*
 * Converts a parsed QTI item tree into a ComponentDataModel by copying fields from the item into
 * the model. parseItem first copies the title and identity, then reads the first metadata block,
 * scans the presentation for the first image and for all question text, and builds choice answers
 * from response labels. Answers are marked correct by matching the varequal values of a "Correct"
 * condition in the first response-processing block against each answer's ID. Item feedback
 * supplies the hint and feedback texts, item controls decide whether they are shown, and the same
 * response-processing block decides whether the item is scored.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IItemControl;
import com.ti.datamodel.asi.v1.IItemFeedback;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.IRenderChoice;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseNumber;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.IResponseString;
import com.ti.datamodel.asi.v1.IResponseXy;
import com.ti.datamodel.asi.v1.ISetVariable;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.adapters.DocumentDataModelAdapter;
import com.ti.eps.content.dataModel.utilities.SVGParsingException;
import com.ti.eps.content.dataModel.utilities.SVGReader;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Holds no fields, so each call only writes into the ComponentDataModel it is given; subclasses
 * can change the answer objects through makeAnswerObject.
 */
public class QTIItemParser implements IQTIItemParser {
    /**
     * Metadata is read first, so an item with no qtimetadata fails before any presentation data is
     * copied; the single respProcessing value is shared by getAnswers and determineIfScored.
     */
    public void parseItem(IItem qtiItem, ComponentDataModel componentData) throws QTIParsingException {
        componentData.setTitle(qtiItem.getTitle());
        componentData.setTitleUserSpecified(true);
        componentData.setGUID(qtiItem.getIdentity());
        getMetaData(qtiItem.getItemMetaData(), componentData);
        getImage(qtiItem.getPresentation(), componentData);
        getText(qtiItem.getPresentation(), componentData);
        IResponseProcessing respProcessing = null;
        try {
            // Any exception here, whether from an empty list, a missing list or a failed cast,
            // leaves respProcessing null, so no answer is flagged correct and the score flag is
            // left as it was.
            respProcessing = (IResponseProcessing)qtiItem.getResprocessing().get(0);
        } catch (Exception ex) {
            //There may be multiple IResponseProcessing elements; only the first is used, or none if missing
        }
        getAnswers(qtiItem.getPresentation(), respProcessing, componentData);
        getHintsAndFeedback(qtiItem.getItemFeedback(), componentData);
        determineShowHintFeedback(qtiItem, componentData);
        determineIfScored(respProcessing, componentData);
    }

    /**
     * Retrieves the metadata from the QTI component and updates the component
     * data model appropriately.
     * @param itemMetaData The metadata of the QTI formatted item
     * @param componentData The component data model
     * @exception QTIParsingException An exception reading in the QTI data
     */
    protected void getMetaData(IItemMetaData itemMetaData, ComponentDataModel componentData) throws QTIParsingException {
        // Only the first qtimetadata block is read and any later ones are ignored; a missing or
        // empty list is the only case this method rejects outright.
        List qtiMetaDatas = itemMetaData.getQtiMetaData();
        if ((qtiMetaDatas == null) || (qtiMetaDatas.size() == 0)) {
            throw new QTIParsingException("No metadata present");
        }

        IQtiMetaData qtiMetaData = (IQtiMetaData) qtiMetaDatas.get(0);
        List metaDataFields = qtiMetaData.getMetaDataFields();
        Iterator it = metaDataFields.iterator();
        IQtiMetaDataField field = null;
        // Any runtime failure in the loop, such as a field with a null label, and any
        // QTIParsingException from getFieldAsVector are rethrown as one QTIParsingException with
        // an "Internal Error - " prefix, so the original exception type is lost.
        try {
            while (it.hasNext()) {
                field = (IQtiMetaDataField) it.next();
                String fieldLabel = field.getLabel();
                // Labels match case-sensitively and unknown labels are skipped; a label that
                // appears twice calls its setter twice, so the later entry wins. For "complete",
                // Boolean.valueOf gives true only for "true" in any letter case, and false for
                // anything else including null.
                if (fieldLabel.equals("qmd_questiontype")) {
                    //Question type
                    componentData.setItemType(field.getEntry());
                } else if (fieldLabel.equals("author")) {
                    //Author of item
                    componentData.setAuthor(field.getEntry());
                } else if (fieldLabel.equals("copyrightOwner")) { 
                    //Name of copyright owner
                    componentData.setCopyrightOwner(field.getEntry());
                } else if (fieldLabel.equals("copyrightYear")) { 
                    //Year of copyright, kept as text
                    componentData.setCopyrightYear(field.getEntry());
                } else if (fieldLabel.equals("date")) {
                    //Date of creation
                    componentData.setDate(field.getEntry());
                } else if (fieldLabel.equals("gradeLevel")) { 
                    //Grade for this item
                    componentData.setGradeLevel(field.getEntry());
                } else if (fieldLabel.equals("note")) {
                    //Notes about the item
                    componentData.setNote(field.getEntry());
                } else if (fieldLabel.equals("rubric")) {
                    //Grading rubric
                    componentData.setRubric(field.getEntry());
                } else if (fieldLabel.equals("source")) {
                    //Source for this item
                    componentData.setSource(field.getEntry());
                } else if (fieldLabel.equals("topic")) {
                     //Item topic
                     componentData.setTopic(getFieldAsVector(field));
                } else if (fieldLabel.equals("version")) {
                    //Item version
                    componentData.setVersion(field.getEntry());
                } else if (fieldLabel.equals("complete")) { 
                    //Completion flag
                    componentData.setComplete(Boolean.valueOf(field.getEntry()));
                } else if (fieldLabel.equals("curriculumObjectives")) { 
                    //Curriculum objectives
                    componentData.setCurriculumObj(field.getEntry());
                } else if (fieldLabel.equals("keywords")) { 
                    //Keywords separated by commas
                    componentData.setKeywords(getFieldAsVector(field));
                }
            }
        } catch (Exception ex) {
            throw new QTIParsingException("Internal Error - " + ex.getMessage());
        }
    }

    /**
     * A field with no entry yields an empty Vector instead of null, so callers always get a list
     * to store.
     */
    static Vector getFieldAsVector(IQtiMetaDataField field) throws QTIParsingException {
        String itemElement;
        Vector itemVector = null;
        
        String verString = DocumentDataModelAdapter.s_toolversion;
        itemElement = field.getEntry();
        if (itemElement != null) {
            // An empty tool version selects a plain split on every comma with no quote or escape
            // handling, and the parts are not trimmed; any other version uses getCSVFields.
            if (verString.equals("")) {
                String[] array = field.getEntry().split(",");
                itemVector = new Vector(array.length);
                for (int i = 0; i < array.length; i++) {
                    itemVector.add(array[i]);
                }
            } else {
                itemVector = QTIItemParser.getCSVFields(field.getEntry());
            }
        } else {
            itemVector = new Vector();
        }
        
        return itemVector;
    }
    
    /**
     * Reads quoted, comma-separated fields: quotes toggle a flag, a comma outside quotes ends a
     * field, and a backslash inside quotes takes the next character literally. Characters outside
     * quotes other than commas are dropped, so the input "a", "b" yields the fields a and b, and
     * the space after the comma is ignored. An unbalanced quote is not reported; the text after it
     * is simply read as quoted.
     */
    protected static Vector getCSVFields(String CSVData) throws QTIParsingException {
        // For example, the input red,blue contains no quote, so it is read as the single field
        // red,blue rather than as two fields.
        if (CSVData.indexOf('"') < 0) {   //No quotes at all; treat the whole string as one quoted field
            CSVData = "\"" + CSVData + "\"";
        }
        char[] charArray = CSVData.toCharArray();
        Vector fields = new Vector();
        StringBuffer currentField = new StringBuffer();
        boolean inQuote = false;
        
        for (int index = 0; index < charArray.length; index++) {
            switch (charArray[index]) {
                // The quote character itself is never stored, so two adjacent quotes inside a
                // field cancel out and add nothing; a literal quote needs a backslash before it.
                case '"' :   inQuote = !inQuote;
                             break;
                case ',' :   if (inQuote) {
                                 //inside a quoted string, add the character to the current string
                                 currentField.append(charArray[index]);
                             } else {  //Not inside a quoted string, a comma indicates the end of the field
                                 fields.add(currentField.toString());
                                 currentField.setLength(0);
                             }
                             break;
                case '\\':   if (!inQuote) {
                                 //Backslash outside of the field, which is an error
                                 throw new QTIParsingException("CSV Parsing problem - backslash outside of field.");
                             } else {                //Advanced to the next character, which is protected
                                 // Stepping past the escaped character here keeps the switch from
                                 // acting on it, so an escaped quote or comma is stored as plain
                                 // text.
                                 index++;
                                 if (index < charArray.length) {
                                     currentField.append(charArray[index]);
                                 } else {  //No next character..
                                     throw new QTIParsingException("CSV Parsing problem - backslash at end");
                                 }       
                             }
                             break;
                // Text outside quotes, such as spaces between fields, is discarded.
                default:     if (inQuote) {   //Inside the quoted string; append character
                                 currentField.append(charArray[index]);
                             }
                             break;
            }     
        }
        
        // The last field is added only if it has characters, so "a","" yields just a, while "","b"
        // keeps the empty first field because a comma closed it.
        if (currentField.length() > 0) {
            fields.add(currentField.toString());
        }
        
        return fields;
    }

    /**
     * Retrieves the image information from a Presentation and updates the
     * component data model data appropriately
     * @param presentation The presentation from a QTI formatted item
     * @param componentData The component data model
     */
    protected void getImage(IPresentation presentation, ComponentDataModel componentData) throws QTIParsingException {
        // Only the first image found in document order is used. It goes below the question when a
        // text material or any response element (lid, xy, string or number) came before it, either
        // in an earlier element or earlier in the same material. For example, a text material
        // followed by an image material gives ImageBelow, while one material holding an image and
        // then text gives ImageAbove. If no image is found, the path is set to "" and the position
        // to ImageAbove, and getImageInfo is not called.
        List presContents = presentation.getContent();
        Iterator it = presContents.iterator();
        String imagePath = "";
        int imageAboveBelow = ComponentDataModel.ImageAbove;
        boolean textEncountered = false;
        boolean done = false;
        
        //Search the presentation for an image
        while (it.hasNext() && !done) {
            Object element = it.next();
            if (element instanceof IMaterial) {
                IMaterial material = (IMaterial)element;
                List materialContents = material.getMaterials();
                Iterator materialIt = materialContents.iterator();
                while (materialIt.hasNext() && !done) {
                    Object textOrImage = materialIt.next();
                    if (textOrImage instanceof IMaterialText) {
                        textEncountered = true;
                    } else if (textOrImage instanceof IMaterialImage) {
                        if (textEncountered) {
                            imageAboveBelow = ComponentDataModel.ImageBelow;
                        }
                        imagePath = ((IMaterialImage)textOrImage).getUri();
                        getImageInfo((IMaterialImage) textOrImage, componentData);
                        // Setting done ends both loops, so later images and text are not examined.
                        done = true;
                    }
                }
            } else if ((element instanceof IResponseLid) || (element instanceof IResponseXy) 
                    || (element instanceof IResponseString) ||
                    (element instanceof IResponseNumber)) {
                textEncountered = true;
            }
        }
        componentData.setImagePosition(imageAboveBelow);
        componentData.setQuestionImageFile(imagePath);
    }
    
    /**
     * Image data missing or not wrapped in CDATA leaves the filter at SCALE_TO_FIT and the label
     * list untouched; only CDATA-wrapped SVG is parsed for labels and a filter value.
     */
    protected void getImageInfo(IMaterialImage matimage, ComponentDataModel componentData) throws QTIParsingException {
        String completeString = matimage.getImageData();
        int imageFilter = ComponentDataModel.SCALE_TO_FIT;

        if (completeString == null) {
            componentData.setImageFilter(imageFilter);
            return;
        }
        
        //SVG labels are associated with the image
        if (completeString.startsWith("<![CDATA[") && completeString.endsWith("]]>")) {
            // Offsets 9 and 3 are the lengths of the CDATA opening and closing markers being
            // removed.
            StringBuffer svgBuffer = new StringBuffer(completeString.substring(9, completeString.length() - 3));
            int startDoctype = svgBuffer.indexOf("<!DOCTYPE");
            // When there is no DOCTYPE, startDoctype is -1 and indexOf treats the negative start
            // as 0, so endDoctype can still find a '>'. The startDoctype check below is what keeps
            // that case from deleting text.
            int endDoctype = svgBuffer.indexOf(">", startDoctype);
            //Remove the DOCTYPE declaration before the SVG parsing
            if ((startDoctype >= 0) && (endDoctype >= 0)) {
                svgBuffer.delete(startDoctype, endDoctype + 1);
            }
            try {
                // Any earlier labels are replaced by a new empty Vector, which is then handed to
                // SVGReader through getQuestionImageLabels to be filled while the filter value is
                // returned.
                componentData.setQuestionImageLabels(new Vector());
                imageFilter = SVGReader.getSVGInfo(svgBuffer.toString(), componentData.getQuestionImageLabels());
            } catch (SVGParsingException svge) {
                // The SVG parser's own message is not carried into this exception.
                throw new QTIParsingException("Unable to read image information.  SVG Parsing Problem");
            }
        }
        componentData.setImageFilter(imageFilter);
    }

    /**
     * Retrieves the text element from a Presentation and updates the
     * component data model data appropriately
     * @param presentation The presentation from a QTI formatted item
     * @param componentData The component data model
     */
    protected void getText(IPresentation presentation, ComponentDataModel componentData) {
        // Joins the text of every mattext in every top-level material, in order and with no
        // separator. For example, "What is " and "2+2?" become "What is 2+2?". Text inside
        // response labels is not included, and with no text the question text is set to "".
        List presContents = presentation.getContent();
        Iterator it = presContents.iterator();
        String text = "";
        
        while (it.hasNext()) {
            Object element = it.next();
            if (element instanceof IMaterial) {
                IMaterial material = (IMaterial)element;
                List materialContents = material.getMaterials();
                Iterator materialIt = materialContents.iterator();
                while (materialIt.hasNext()) {
                    Object textOrImage = materialIt.next();
                    if (textOrImage instanceof IMaterialText && ((IMaterialText)textOrImage).getTextData() != null) {
                        text = text.concat(((IMaterialText)textOrImage).getTextData());
                    }
                }
            }
        }
        componentData.setQuestionText(text);
    }

    /**
     * Retrieves the answers to an item from a Presentation and updates the
     * component data model appropriately
     * @param presentation The presentation from a QTI formatted item
     * @param componentData The component data model
     */
    protected void getAnswers(IPresentation presentation,
                              IResponseProcessing responseProcessing,
                              ComponentDataModel componentData) {
        // Answers from all top-level response_lid elements go into one list, but each lid resets
        // the response type, so the last lid's cardinality wins. Cardinality must match "Single"
        // or "Multiple" exactly; anything else becomes Ordered. Only render_choice renderers yield
        // answers, so a lid with another renderer adds none.
        Vector answers = new Vector();
        List presContents = presentation.getContent();
        Iterator it = presContents.iterator();

        while (it.hasNext()) {
            Object element = it.next();
            if (element instanceof IResponseLid) {
                IResponseLid responseLid = (IResponseLid)element;
                
                if (responseLid.getResponseCardinality().equals("Single")) {
                    componentData.setResponseType(ComponentDataModel.Single);
                } else if (responseLid.getResponseCardinality().equals("Multiple")) {
                    componentData.setResponseType(ComponentDataModel.Multiple);
                } else {
                    componentData.setResponseType(ComponentDataModel.Ordered);
                }
                IMarshallableObject renderer = responseLid.getQuestionRenderer();
                if (renderer instanceof IRenderChoice) {
                    IRenderChoice renderchoice = (IRenderChoice)renderer;
                    Iterator renderIterator = renderchoice.getContent().iterator();
                    while (renderIterator.hasNext()) {
                        Object child = renderIterator.next();
                        if (child instanceof IResponseLabel) {
                            IResponseLabel respLabel = (IResponseLabel)child;
                            Iterator respLabelChildren = respLabel.getContent().iterator();
                            while (respLabelChildren.hasNext()) {
                                Object respLabelChild = respLabelChildren.next();
                                if (respLabelChild instanceof IMaterial) {
                                    // Each material inside a response label becomes its own answer
                                    // carrying the label's identity, so a label holding two
                                    // materials gives two answers with the same ID.
                                    IMaterial material = (IMaterial)respLabelChild;
                                    Iterator materialIt = material.getMaterials().iterator();
                                    String text = "";
                                    while (materialIt.hasNext()) {
                                        Object textOrImage = materialIt.next();
                                        if (textOrImage instanceof IMaterialText) {
                                            //Multiple MaterialText objects are concatenated into one answer text
                                            String mattextContents = ((IMaterialText)textOrImage).getTextData();
                                            if (mattextContents != null) {
                                                text = text.concat(mattextContents);
                                            }
                                        }
                                    }
                                    Answer answer = makeAnswerObject(text);
                                    answer.setID(respLabel.getIdentity());
                                    answers.add(answer);
                                }
                            }
                        }
                    }  //end of while
                }
            }
        }  //end while

        // Answers are created as not correct, and correctness is applied here before the list is
        // stored in the model.
        if (responseProcessing != null) {
            parseResponseProcessing(responseProcessing, answers);
        }
        componentData.setAnswers(answers);
    }
    
    /**
     * The false flag means every answer starts as incorrect. parseResponseProcessing casts each
     * answer to ChoiceAnswer, so an override must return ChoiceAnswer or a subclass once a
     * "Correct" condition has answers to match.
     */
    protected Answer makeAnswerObject(String text) {
        return new ChoiceAnswer(text, false);
    }
    
    protected void parseResponseProcessing(IResponseProcessing responseProcessing, Vector answers) {

        if (responseProcessing == null) {
            return;
        }

        // Every entry in the response processing must be an IResponseCondition, and every
        // conditionvar entry an IVariableEqualTo; other types raise ClassCastException out of
        // parseItem.
        Iterator respProcessingContIt = responseProcessing.getContent().iterator();
        while (respProcessingContIt.hasNext()) {
            IResponseCondition respCondition = (IResponseCondition)respProcessingContIt.next();
            // Only conditions titled exactly "Correct" are used. Each varequal value is compared
            // with every answer ID; for example, the value B against answers A, B and C marks only
            // B. Several varequal entries can mark several answers, and a value with no matching
            // ID changes nothing.
            if (respCondition.getTitle().equals("Correct")) {
                List conditionVarContents = respCondition.getConditionVariable().getContent();
                Iterator condVarContIt = conditionVarContents.iterator();
                while (condVarContIt.hasNext()) {
                    IVariableEqualTo varEqualTo = (IVariableEqualTo)condVarContIt.next();
                    String variableID = varEqualTo.getContent();
                    for (int i = 0; i < answers.size(); i++) {
                        ChoiceAnswer choice = (ChoiceAnswer) answers.get(i);
                        if (choice.getID().equals(variableID)) {
                            choice.setCorrect(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects any feedback and a hint and updates the component data model
     * appropriately
     * @param feedbackSet The itemfeedback info from the QTI item
     * @param componentData The component data model
     */
    protected void getHintsAndFeedback(List feedbackSet, ComponentDataModel componentData) {
        // Each feedback element is routed by its identity: exactly "Correct", "Incorrect" or
        // "Hint", with others ignored. Every content entry must be an IMaterial whose first
        // material is an IMaterialText, or the cast fails out of parseItem. If a feedback holds
        // several materials, each one calls the setter, so the last one wins.
        Iterator it = feedbackSet.iterator();
        while (it.hasNext()) {
            IItemFeedback feedback = (IItemFeedback)it.next();
            Iterator childIt = feedback.getContent().iterator();
            while (childIt.hasNext()) {
                IMaterial material = (IMaterial)childIt.next();
                IMaterialText mattext = (IMaterialText)material.getMaterials().get(0);
                if (feedback.getIdentity().equals("Correct")) {
                    componentData.setCorrectFeedback(mattext.getTextData());
                } else if (feedback.getIdentity().equals("Incorrect")) {
                    componentData.setIncorrectFeedback(mattext.getTextData());
                } else if (feedback.getIdentity().equals("Hint")) {
                    componentData.setHint(mattext.getTextData());
                }
            }
        }
    }

    /**
     * Checks to see if a hint or feedback is/are set to be displayed and 
     * updates the component data model appropriately
     * @param item the QTI formatted item
     * @param componentData The component data model
     */
    protected void determineShowHintFeedback(IItem item, ComponentDataModel componentData) {
        // Both flags are always written, false unless some itemcontrol has its switch equal to
        // Boolean.TRUE; a missing control list leaves both false.
        boolean showHint = false;
        boolean showFeedback = false;
        
        List itemControls = item.getItemControl();
        if (itemControls != null){
            Iterator itContIt = itemControls.iterator();
            while (itContIt.hasNext()){
                IItemControl itemControl = (IItemControl)itContIt.next();
                if (itemControl.getHintSwitch() == Boolean.TRUE) {
                    showHint = true;
                }
                if (itemControl.getFeedbackSwitch() == Boolean.TRUE){
                    showFeedback = true;
                }
            }
        }
        
        componentData.setShowHint(showHint);
        componentData.setShowFeedback(showFeedback);
    }

    /**
     * Checks to see if the component's score is set up correctly and 
     * updates the component data model appropriately
     * @param responseProcessing the ResponseProcessing object
     * @param componentData The component data model
     */
    protected void determineIfScored(IResponseProcessing responseProcessing, ComponentDataModel componentData) {

        // With no response processing, the score flag is not written at all, and the same holds
        // when there is no "Correct" condition or setvar.
        if (responseProcessing == null) {
            return;
        }
        Iterator respProcessingContIt = responseProcessing.getContent().iterator();
        while (respProcessingContIt.hasNext()) {
            IResponseCondition respCondition = (IResponseCondition)respProcessingContIt.next();
            if (respCondition.getTitle().equals("Correct")) {
                Iterator varAssignIt = respCondition.getVariableAssignments().iterator();
                while (varAssignIt.hasNext()) {
                    ISetVariable setVar = (ISetVariable)varAssignIt.next();
                    //Verify that the setvar score is not set to zero - if it is zero, then this component is not scored
                    if (setVar.getContent().equals("0")) {
                        componentData.setScore(false);
                    } else {
                        componentData.setScore(true);
                    }
                }
            }
        }
    }
}

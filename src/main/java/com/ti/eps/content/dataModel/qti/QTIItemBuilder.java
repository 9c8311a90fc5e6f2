/*
 * Converts a ComponentDataModel question into a QTI item built through the IFactory object model.
 * buildItem sets the item's title and identity, then attaches metadata, a presentation, response
 * processing, feedback blocks and item control. The presentation step gives each answer an ID from
 * ComponentDataModel.s_idList, and the correct-response condition later reads those IDs back, so
 * the presentation must be built first. Fixed strings link the parts: the response lid "1" is what
 * the correct condition tests, and the feedback identities "Correct" and "Incorrect" are what the
 * display-feedback references point to. The class holds no fields, and each builder method creates
 * a new Factory per call.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IDeclareVariable;
import com.ti.datamodel.asi.v1.IDisplayFeedback;
import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IItemControl;
import com.ti.datamodel.asi.v1.IItemFeedback;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IOutcomes;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.IRenderChoice;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.ISetVariable;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.utilities.SVGWriter;

import java.awt.Component;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Has no instance state, so one instance can build any number of items; every result is either
 * returned or written into the IItem the caller passes in.
 */
public class QTIItemBuilder implements IQTIItemBuilder
{
    /**
     * Fills qtiItem in a fixed order. Building the presentation before the response processing
     * matters because addAnswersToPresentation writes the answer IDs that BuildCorrectCondition
     * then copies into its equality tests.
     */
    public void buildItem(ComponentDataModel componentData, IItem qtiItem)
    {
        qtiItem.setTitle(componentData.getTitle());
        qtiItem.setIdentity(componentData.getGUID());

        IItemMetaData qtiMetaData = BuildQTIMetaData(componentData);
        qtiItem.setItemMetaData(qtiMetaData);

        IPresentation qtiPresentation = BuildQTIPresentation(componentData);
        qtiItem.setPresentation(qtiPresentation);

        // Scoring rules are added only when there is at least one answer; a model with null or
        // empty answers gets no response processing at all.
        if ((null != componentData.getAnswers())
                && (componentData.getAnswers().size() != 0))
        {
            IResponseProcessing qtiRespProcessing =
                    BuildQTIResponseProcessing(componentData);
            qtiItem.getResprocessing().add(qtiRespProcessing);
        }

        // Each feedback block is appended only for non-null, non-empty text, in the order correct,
        // incorrect, hint. These blocks are added whatever getShowFeedback returns; that flag only
        // gates the references made inside the response processing.
        if (componentData.getCorrectFeedback() != null
                && !componentData.getCorrectFeedback().equals(""))
        {
            qtiItem.getItemFeedback().add(BuildCorrectFeedback(componentData));
        }
        if (componentData.getIncorrectFeedback() != null
                && !componentData.getIncorrectFeedback().equals(""))
        {
            qtiItem.getItemFeedback().add(BuildIncorrectFeedback(componentData));
        }
        if (componentData.getHint() != null
                && !componentData.getHint().equals(""))
        {
            qtiItem.getItemFeedback().add(BuildHint(componentData));
        }
        // Item control is appended in every case, even for an item with no answers and no
        // feedback.
        qtiItem.getItemControl().add(BuildItemControl(componentData));
    }

    /**
     * This is a Helper function for building the QTI MetaData; empty
     * values are skipped.
     */
    protected void addMetaDataField(String fieldName, String fieldValue,
            List metaDataFields)
    {
        // A null value is treated like an empty one, so a model with no author produces no author
        // field at all rather than one with an empty entry.
        if (fieldValue != null && !fieldValue.equals(""))
        {
            IFactory aFactory = new Factory();
            IQtiMetaDataField metaDataField = aFactory.createQtiMetaDataField();
            metaDataField.setLabel(fieldName);
            metaDataField.setEntry(fieldValue);
            metaDataFields.add(metaDataField);
        }
    }

    /**
     * This builds the QTIMetaData for an item
     */
    protected IItemMetaData BuildQTIMetaData(ComponentDataModel componentData)
    {
        IFactory aFactory = new Factory();
        IItemMetaData metaData = aFactory.createItemMetaData();
        IQtiMetaData qtiMetadata = aFactory.createQtiMetaData();
        // The fields are appended to the list returned by getMetaDataFields, so the order of the
        // calls below is the order of the labels in the result.
        List metaDataFields = qtiMetadata.getMetaDataFields();

        addMetaDataField("qmd_questiontype", componentData.getItemType(), metaDataFields);
        addMetaDataField("author", componentData.getAuthor(), metaDataFields);
        addMetaDataField("copyrightOwner",
                componentData.getCopyrightOwner(),
                metaDataFields);
        addMetaDataField("copyrightYear",
                componentData.getCopyrightYear(),
                metaDataFields);
        addMetaDataField("date", componentData.getDate(), metaDataFields);
        addMetaDataField("gradeLevel",
                componentData.getGradeLevel(),
                metaDataFields);
        addMetaDataField("note", componentData.getNote(), metaDataFields);
        addMetaDataField("rubric", componentData.getRubric(), metaDataFields);
        addMetaDataField("source", componentData.getSource(), metaDataFields);
        // getTopic and getKeywords must not return null, because their iterators are taken
        // directly. An empty collection yields an empty string, which addMetaDataField then drops.
        addMetaDataField("topic",
                getFieldAsString(componentData.getTopic().iterator()).toString(),
                metaDataFields);
        addMetaDataField("version", componentData.getVersion(), metaDataFields);
        // complete always converts to "true" or "false", so unlike the other fields it is never
        // skipped.
        addMetaDataField("complete",
                Boolean.toString(componentData.getComplete()),
                metaDataFields);
        addMetaDataField("curriculumObjectives",
                componentData.getCurriculumObj(),
                metaDataFields);
        addMetaDataField("keywords",
                getFieldAsString(componentData.getKeywords().iterator()).toString(),
                metaDataFields);
        metaData.getQtiMetaData().add(qtiMetadata);

        return metaData;
    }

    /**
     * Joins the strings from keyIt as quoted, escaped literals. For the keywords circle and say
     * "hi" the result is "circle", "say \"hi\"". Every element must be a String or the cast
     * throws. An empty iterator yields an empty buffer.
     */
    static StringBuffer getFieldAsString(Iterator keyIt)
    {
        String keyword;
        StringBuffer keywordStringBuf = new StringBuffer();

        while (keyIt.hasNext())
        {
            keyword = (String) keyIt.next();
            keyword = makeLiterals(keyword);
            keywordStringBuf.append("\"" + keyword + "\"");
            // The separator is written only when another element follows, so the result has no
            // trailing comma.
            if (keyIt.hasNext())
            {
                keywordStringBuf.append(", ");
            }
        } // end while
        return keywordStringBuf; // return the buffer
    } // end getFieldAsString

    /**
     * Escapes a string for use between double quotes: each backslash is doubled, each double quote
     * gets a backslash in front, and every other character is copied unchanged. For example, a\b"c
     * becomes a\\b\"c. A null inString throws a NullPointerException at toCharArray.
     */
    static String makeLiterals(String inString)
    {
        char[] chars = inString.toCharArray();
        StringBuffer outString = new StringBuffer();

        for (int index = 0; index < chars.length; index++)
        {
            switch (chars[index])
            {
                case '\\':
                {
                    outString.append("\\\\");
                }
                    break;
                case '\"':
                {
                    outString.append("\\\"");
                }
                    break;
                default:
                {
                    outString.append(chars[index]);
                }
                    break;
            } // end switch (chars[ index ])
        } // end for loop
        return outString.toString();
    } // end makeLiterals()

    /**
     * Construct the IPresentation (question+answer) content for an item.
     */
    protected IPresentation BuildQTIPresentation(ComponentDataModel componentData)
    {
        IFactory aFactory = new Factory();
        IPresentation presentation = aFactory.createPresentation();
        // image position 1 puts the image before the question text
        if (componentData.getImagePosition() == ComponentDataModel.ImageAbove)
        {
            addImageToPresentation(presentation, componentData);
            addTextToPresentation(presentation, componentData);
        }
        else
        {
            // Any image position other than ImageAbove, including an unset one, puts the question
            // text first and the image after it.
            addTextToPresentation(presentation, componentData);
            addImageToPresentation(presentation, componentData);
        }

        // Build answers
        if ((null != componentData.getAnswers())
                && (componentData.getAnswers().size() != 0))
        {
            // Answers are added after the text and image materials, so the choices always follow
            // the question content.
            addAnswersToPresentation(presentation, componentData);
        }
        return presentation;
    }

    /**
     * Construct the Response Processing content for a TestItem.
     */
    protected IResponseProcessing BuildQTIResponseProcessing(
            ComponentDataModel componentData)
    {
        IFactory aFactory = new Factory();

        IResponseProcessing respProcessing =
                aFactory.createResponseProcessing();
        IOutcomes outcomes = aFactory.createOutcomes();

        List variables = outcomes.getVariables();

        // Declares a single Integer outcome that starts at 0; the Correct condition below sets its
        // value.
        IDeclareVariable declareVariable = aFactory.createDeclareVariable();
        declareVariable.setVariableType("Integer");
        declareVariable.setDefaultValue("0");
        variables.add(declareVariable);

        respProcessing.setOutcomes(outcomes);
        List respProcessingContent = respProcessing.getContent();

        IResponseCondition respCondition = aFactory.createResponseCondition();
        respCondition.setTitle("Correct");
        IConditionVariable conditionVar = BuildCorrectCondition(componentData);
        respCondition.setConditionVariable(conditionVar);
        List setVarList = respCondition.getVariableAssignments();
        ISetVariable setVar = aFactory.createSetVariable();
        setVar.setAction("Set");
        // getScore decides what a correct response is worth. True sets the outcome to 1; false
        // sets 0, which is the same as the declared default.
        if (componentData.getScore())
        {
            setVar.setContent("1");
        }
        else
        {
            setVar.setContent("0");
        }
        setVarList.add(setVar);
        // The display-feedback reference is added only under the same non-empty test that
        // buildItem uses for the "Correct" feedback block, plus the show-feedback flag. This way
        // the link id has a matching block whenever the builder is driven through buildItem.
        if (componentData.getCorrectFeedback() != null
                && !componentData.getCorrectFeedback().equals("")
                && componentData.getShowFeedback() == true)
        {
            IDisplayFeedback feedback = aFactory.createDisplayFeedback();
            feedback.setLinkRefId("Correct");
            feedback.setFeedbackType("Response");
            respCondition.getDisplayFeedback().add(feedback);
        }
        respProcessingContent.add(respCondition);

        // The Incorrect condition is added second, and its condition variable holds only an
        // "other" element, the QTI default condition. It therefore covers responses that the
        // Correct condition did not match.
        IResponseCondition wrongRespCondition =
                aFactory.createResponseCondition();
        wrongRespCondition.setTitle("Incorrect");
        IConditionVariable wrongConditionVar =
                aFactory.createConditionVariable();
        wrongConditionVar.getContent().add(aFactory.createOther());
        wrongRespCondition.setConditionVariable(wrongConditionVar);
        // Follows the same rule as the Correct reference: it is linked only when the "Incorrect"
        // feedback block exists and feedback is switched on.
        if (componentData.getIncorrectFeedback() != null
                && !componentData.getIncorrectFeedback().equals("")
                && componentData.getShowFeedback() == true)
        {
            IDisplayFeedback wrongFeedback = aFactory.createDisplayFeedback();
            wrongFeedback.setLinkRefId("Incorrect");
            wrongFeedback.setFeedbackType("Response");
            wrongRespCondition.getDisplayFeedback().add(wrongFeedback);
        }
        respProcessingContent.add(wrongRespCondition);

        return respProcessing;
    }

    /**
     * Construct the Correct Condition content for a TestItem.
     */
    protected IConditionVariable BuildCorrectCondition(
            ComponentDataModel componentData)
    {
        IFactory aFactory = new Factory();
        IConditionVariable conditionVar = aFactory.createConditionVariable();
        List conditionVarContents = conditionVar.getContent();

        // When called through buildItem, answers is non-null and non-empty. Every element must be
        // a ChoiceAnswer, or the cast throws a ClassCastException.
        Vector answers = componentData.getAnswers();

        for (int answerIndex = 0; answerIndex < answers.size(); answerIndex++)
        {
            ChoiceAnswer choiceAns = (ChoiceAnswer) answers.get(answerIndex);
            // Adds one varEqualTo per correct answer, each comparing response "1" with that
            // answer's ID. For example, if the first and third answers are marked correct, two
            // tests are added. If no answer is correct, the condition stays empty.
            if (choiceAns.getCorrect() == true)
            {
                IVariableEqualTo varEqualTo = aFactory.createVariableEqualTo();
                varEqualTo.setResponseIdentity("1");
                // getID returns the value written by addAnswersToPresentation, so this must run
                // after the presentation has been built for the same model.
                varEqualTo.setContent(choiceAns.getID());
                conditionVarContents.add(varEqualTo);
            }
        }

        return conditionVar;
    }

    /**
     * Construct the Item Control content for a TestItem.
     */
    protected IItemControl BuildItemControl(ComponentDataModel componentData)
    {
        IFactory aFactory = new Factory();
        IItemControl itemControl = aFactory.createItemControl();

        // Copies the model's show-hint and show-feedback flags into the item control as Boolean
        // objects.
        itemControl.setHintSwitch(new Boolean(componentData.getShowHint()));
        itemControl.setFeedbackSwitch(new Boolean(componentData.getShowFeedback()));

        return itemControl;
    }

    /**
     * Construct the Hint content for a TestItem.
     */
    protected IItemFeedback BuildHint(ComponentDataModel componentData)
    {
        IFactory aFactory = new Factory();
        IItemFeedback feedback = aFactory.createItemFeedback();

        // Builds a Candidate-view feedback block whose only content is one text material holding
        // the hint.
        feedback.setIdentity("Hint");
        feedback.setView("Candidate");
        IMaterial material = aFactory.createMaterial();
        IMaterialText mattext = aFactory.createMaterialText();
        mattext.setTextData(componentData.getHint());
        material.getMaterials().add(mattext);
        feedback.getContent().add(material);

        return feedback;
    }

    /**
     * Construct the Correct content for a TestItem.
     */
    protected IItemFeedback BuildCorrectFeedback(
            ComponentDataModel componentData)
    {
        IFactory aFactory = new Factory();
        IItemFeedback feedback = aFactory.createItemFeedback();
        // "Correct" is the target of the linkRefId set in BuildQTIResponseProcessing; renaming one
        // without the other breaks the link.
        feedback.setIdentity("Correct");
        feedback.setView("Candidate");
        IMaterial material = aFactory.createMaterial();
        IMaterialText mattext = aFactory.createMaterialText();
        mattext.setTextData(componentData.getCorrectFeedback());
        material.getMaterials().add(mattext);
        feedback.getContent().add(material);
        return feedback;
    }

    /**
     * Construct the Incorrect content for a TestItem.
     */
    protected IItemFeedback BuildIncorrectFeedback(
            ComponentDataModel componentData)
    {
        IFactory aFactory = new Factory();
        IItemFeedback feedback = aFactory.createItemFeedback();
        // "Incorrect" must stay equal to the linkRefId used for the incorrect response condition.
        feedback.setIdentity("Incorrect");
        feedback.setView("Candidate");
        IMaterial material = aFactory.createMaterial();
        IMaterialText mattext = aFactory.createMaterialText();
        mattext.setTextData(componentData.getIncorrectFeedback());
        material.getMaterials().add(mattext);
        feedback.getContent().add(material);
        return feedback;
    }

    /**
     * Add text information to a presentation object.
     */
    protected void addTextToPresentation(IPresentation presentation,
            ComponentDataModel componentData)
    {
        String questionText = componentData.getQuestionText();
        // Null or empty question text adds no material, so the presentation may contain only the
        // image and the answers.
        if (questionText != null && !questionText.equals(""))
        {
            IFactory aFactory = new Factory();
            IMaterial material = aFactory.createMaterial();
            IMaterialText mattext = aFactory.createMaterialText();
            mattext.setTextData(componentData.getQuestionText());
            List materialContent = material.getMaterials();
            materialContent.add(mattext);
            presentation.getContent().add(material);
        }
    }

    /**
     * Add image information to a matimage object.
     */
    protected void addImageInfo(IMaterialImage matimage,
            ComponentDataModel componentData)
    {
        // Does nothing when matimage or the model's image is null. In that case the material keeps
        // only the URI set by the caller.
        if (matimage != null && componentData.getImage() != null)
        {
            Vector imageLabels = componentData.getQuestionImageLabels();
            // An empty anonymous subclass is needed because java.awt.Component is abstract. The
            // instance only serves as the observer argument for the width and height queries.
            Component imageObserver = new Component()
            {
            };
            int imageWidth = componentData.getImage().getWidth(imageObserver);
            int imageHeight = componentData.getImage().getHeight(imageObserver);
            int imageFilter = componentData.getImageFilter();
            // The SVG is built from the image labels, the file name, the measured size and the
            // filter value. It is then wrapped in CDATA markers before being stored as the image
            // data.
            String svgString = SVGWriter.createSVG(imageLabels,
                    componentData.getQuestionImageFile(),
                    imageWidth,
                    imageHeight,
                    imageFilter);
            matimage.setImageData("<![CDATA[" + svgString + "]]>");
        }
    }

    /**
     * Add image information to a presentation object.
     */
    protected void addImageToPresentation(IPresentation presentation,
            ComponentDataModel componentData)
    {
        // Only a non-empty image file name adds an image material. The URI is set whenever the
        // material is added, while image data is filled in only when the model also holds an
        // image.
        if (componentData.getQuestionImageFile() != null
                && !componentData.getQuestionImageFile().equals(""))
        {
            IFactory aFactory = new Factory();
            IMaterial material = aFactory.createMaterial();
            IMaterialImage matimage = aFactory.createMaterialImage();
            addImageInfo(matimage, componentData);

            matimage.setUri(componentData.getQuestionImageFile());
            List materialContent = material.getMaterials();
            materialContent.add(matimage);
            presentation.getContent().add(material);
        }
    }

    /**
     * Add choice answer information to a presentation object.
     */
    protected void addAnswersToPresentation(IPresentation presentation,
            ComponentDataModel componentData)
    {
        IFactory aFactory = new Factory();
        List presentationContent = presentation.getContent();
        IResponseLid responseLid = aFactory.createResponseLid();
        // Identity "1" is the response identity that BuildCorrectCondition tests against; both
        // must change together.
        responseLid.setIdentity("1");

        // response type 0 gives a single answer, 1 multiple, others ordered
        if ((componentData.getResponseType() == ComponentDataModel.Single)
                || componentData.getItemType()
                        .equals(ComponentDataModel.StandardResponseQuestion))
        {
            // A StandardResponseQuestion item type is forced to Single whatever its response type
            // is.
            responseLid.setResponseCardinality("Single");
        }
        else
        {
            if (componentData.getResponseType() == ComponentDataModel.Multiple)
            {
                responseLid.setResponseCardinality("Multiple");
            }
            else
            {
                // Any response type other than Single or Multiple falls through to Ordered.
                responseLid.setResponseCardinality("Ordered");
            }
        }

        // Response timing and shuffle are both set to false, so the choices are rendered in the
        // order of the answers vector.
        responseLid.setResponseTiming(new Boolean(false));
        presentationContent.add(responseLid);

        IRenderChoice renderChoice = aFactory.createRenderChoice();
        renderChoice.setShuffle(new Boolean(false));
        responseLid.setQuestionRenderer(renderChoice);
        List renderChoiceContent = renderChoice.getContent();

        // Create each response label (i.e. answer)
        Vector answers = componentData.getAnswers();
        // The caller has already checked answers for null and emptiness; this repeats the null
        // check for direct callers.
        if (answers != null)
        {
            Answer answer;
            IResponseLabel responseLabel;
            IMaterial material;
            IMaterialText mattext;
            Iterator iterator = answers.iterator();
            int idNum = 0;
            while (iterator.hasNext())
            {
                answer = (Answer) iterator.next();
                responseLabel = aFactory.createResponseLabel();
                // IDs are assigned by position: the first answer gets s_idList[0], the second
                // s_idList[1], and so on. This overwrites any ID the Answer already had. s_idList
                // must have at least as many entries as there are answers, or the array access
                // throws an ArrayIndexOutOfBoundsException.
                answer.setID(ComponentDataModel.s_idList[idNum]);
                responseLabel.setIdentity(answer.getID());
                material = aFactory.createMaterial();
                responseLabel.getContent().add(material);
                mattext = aFactory.createMaterialText();
                mattext.setTextData(answer.getText());
                material.getMaterials().add(mattext);
                // Labels are appended in vector order, so each label's position matches the index
                // of the ID just assigned to it.
                renderChoiceContent.add(responseLabel);
                idNum++;
            } // end while
        } // end if
    }
}

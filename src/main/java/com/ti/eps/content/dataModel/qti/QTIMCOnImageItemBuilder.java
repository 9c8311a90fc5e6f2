/*
 * Builds multiple-choice-on-image items by putting the answers inside the image instead of
 * emitting them separately: one response_lid whose render_hotspot holds the question image
 * followed by one response label per XYAnswer. Answers are sorted by position and given new IDs
 * from ComponentDataModel.s_idList in that order, and those IDs are written back onto the answer
 * objects. addAnswersToPresentation is left empty because the answers are already emitted here.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IRenderHotspot;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.xml.binder.bind.PCData;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QTIMCOnImageItemBuilder extends QTIItemBuilder {

    @Override
    protected void addImageToPresentation(IPresentation presentation, ComponentDataModel componentData) {
        IFactory aFactory = new Factory();

        IResponseLid responseLid = aFactory.createResponseLid();
        responseLid.setIdentity("1");
        // Uses the same cardinality strings that QTIItemParser.getAnswers reads back: anything
        // other than Single or Multiple becomes Ordered.
        if (componentData.getResponseType() == ComponentDataModel.Single) {
            responseLid.setResponseCardinality("Single");
        } else if (componentData.getResponseType() == ComponentDataModel.Multiple) {
            responseLid.setResponseCardinality("Multiple");
        } else {
            responseLid.setResponseCardinality("Ordered");
        }
        responseLid.setResponseTiming(new Boolean(false));
        IRenderHotspot renderHS = aFactory.createRenderHotspot();
        IMaterial material = aFactory.createMaterial();
        IMaterialImage matimage = aFactory.createMaterialImage();
        addImageInfo(matimage, componentData);
        matimage.setUri(componentData.getQuestionImageFile());
        List materialContent = material.getMaterials();
        materialContent.add(matimage);
        // The image material is added first, so in the hotspot content it comes before every
        // response label appended through renderHSContent, which is the same list.
        renderHS.getContent().add(material);
        List renderHSContent = renderHS.getContent();

        // Copying into a new Vector keeps the sort from reordering the model's own list, but the
        // answer objects are shared, so the setID calls below change the model's answers. Every
        // answer must be an XYAnswer, or the comparator's cast fails.
        Vector answers = new Vector(componentData.getAnswers());
        // Orders by ascending y, then x, then text, then ID. For example, answers at (0,2), (10,5)
        // and (3,5) come out as (0,2), (3,5), (10,5).
        Collections.sort(answers,new Comparator<XYAnswer>() {
                public int compare(XYAnswer thisAnswer, XYAnswer thatAnswer) {
                    Double thisValue = new Double(thisAnswer.getCoordinate().getY());
                    Double thatValue = new Double(thatAnswer.getCoordinate().getY());
                    int result = thisValue.compareTo(thatValue);

                    if (result == 0) {
                        thisValue = new Double(thisAnswer.getCoordinate().getX());
                        thatValue = new Double(thatAnswer.getCoordinate().getX());
                        result = thisValue.compareTo(thatValue);
                    }

                    if (result == 0) {
                        result = thisAnswer.getText().compareTo(thatAnswer.getText());
                    }

                    if (result == 0) {
                        result = thisAnswer.getID().compareTo(thatAnswer.getID());
                    }

                    return result;
                }
            });

        if (answers != null) {
            Iterator iterator = answers.iterator();
            int idNum = 0;
            while (iterator.hasNext()) {
                XYAnswer answer = (XYAnswer) iterator.next();
                IResponseLabel responseLabel = aFactory.createResponseLabel();
                // IDs are assigned by sorted position: the first answer gets s_idList[0], the next
                // s_idList[1], and so on, replacing any earlier ID. More answers than s_idList
                // entries raise ArrayIndexOutOfBoundsException.
                answer.setID(ComponentDataModel.s_idList[idNum]);
                responseLabel.setIdentity(answer.getID());
                responseLabel.setResponseArea("Ellipse");

                // The label data is the answer's x and y followed by a fixed ",2,2". It is stored
                // as PCData ahead of the label's text material, so each label's content is the
                // coordinates first, then the text.
                StringBuffer coordString = new StringBuffer();
                coordString.append(answer.getCoordinate().x);
                coordString.append(',');
                coordString.append(answer.getCoordinate().y);
                coordString.append(",2,2");
                PCData pcData = new PCData(coordString.toString());
                responseLabel.getContent().add(pcData);
                IMaterial labelMaterial = aFactory.createMaterial();
                responseLabel.getContent().add(labelMaterial);
                IMaterialText mattext = aFactory.createMaterialText();
                mattext.setTextData(answer.getText());
                labelMaterial.getMaterials().add(mattext);
                renderHSContent.add(responseLabel);
                idNum++;
            }

        }

        responseLid.setQuestionRenderer(renderHS);
        presentation.getContent().add(responseLid);
    }
    //This method does nothing since the answers are entirely contained within the addImageToPresentation method.
    @Override
    protected void addAnswersToPresentation(IPresentation presentation, 
                                            ComponentDataModel componentData) {}
}

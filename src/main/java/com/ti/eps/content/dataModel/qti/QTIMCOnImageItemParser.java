/*
 * Reads a hotspot-on-image question from a QTI presentation into a ComponentDataModel. getImage
 * picks the question image and places it above or below the question text. getAnswers turns each
 * hotspot label into an XYAnswer holding its text and its rounded coordinates. Both methods walk
 * the same tree: presentation content, then response_lid, then render_hotspot, then material or
 * response_label children.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IRenderHotspot;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.xml.binder.bind.PCData;

import java.awt.Point;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QTIMCOnImageItemParser extends QTIItemParser {
    /**
     * Each hotspot answer carries the label text and its point, and is created with the flag
     * false; any correctness is left to response processing.
     */
    protected Answer makeAnswerObject(String s, Point pt) {
        return new XYAnswer(s, false, pt);
    }

    protected void getImage(IPresentation presentation,ComponentDataModel componentData) throws QTIParsingException{
        List presContents = presentation.getContent();
        Iterator it = presContents.iterator();
        // Defaults to ImageAbove, and imagePath defaults to the empty string; both are still
        // written at the end even when no image is found.
        int imageAboveBelow = ComponentDataModel.ImageAbove;
        String imagePath = "";
        boolean mattextEncountered = false;
        // Set when the first image is taken; every enclosing loop tests it, so later images are
        // ignored.
        boolean done = false;

        while(it.hasNext()&&!done){
             Object o = it.next();
             if(o instanceof IResponseLid){
                 IResponseLid responseLid = (IResponseLid)o;
                 IMarshallableObject questRenderer = responseLid.getQuestionRenderer();
                 if(questRenderer instanceof IRenderHotspot){
                     IRenderHotspot renderHotspot = (IRenderHotspot)questRenderer;
                     Iterator renderIt = renderHotspot.getContent().iterator();
                     while(renderIt.hasNext()&&!done){
                         Object subElement = renderIt.next();
                         if(subElement instanceof IMaterial){
                            IMaterial material = (IMaterial)subElement;
                            List materialContents = material.getMaterials();
                            Iterator materialIt = materialContents.iterator();
                            while(materialIt.hasNext()&&!done){
                                Object textOrImage = materialIt.next();
                                if(textOrImage instanceof IMaterialText){
                                    // A mattext seen in the hotspot material before the image
                                    // counts as question text that comes first.
                                    mattextEncountered  = true;
                                }else if(textOrImage instanceof IMaterialImage){
                                        // text before the image places the image below the question
                                        if (mattextEncountered == true) {
                                            imageAboveBelow = ComponentDataModel.ImageBelow;
                                        }
                                        imagePath = ((IMaterialImage)textOrImage).getUri();
                                        // Reads the image's further details into componentData
                                        // before the search stops.
                                        getImageInfo(((IMaterialImage)textOrImage), componentData);
                                        done = true;
                                }
                            }
                         }

                     }
                 }
             }else if(o instanceof IMaterial){
                IMaterial material = (IMaterial)o;
                Iterator materialIt = material.getMaterials().iterator();

                while(materialIt.hasNext()){
                    Object textOrImage = materialIt.next();
                    if(textOrImage instanceof IMaterialText){
                        mattextEncountered  = true;
                    }
                }
             }

        }
        componentData.setImagePosition(imageAboveBelow);
        componentData.setQuestionImageFile(imagePath);
    }


protected void getAnswers(IPresentation presentation,IResponseProcessing responseProcessing,ComponentDataModel componentData) {

    Vector answers = new Vector();

    List presContents = presentation.getContent();
    Iterator it = presContents.iterator();
    while(it.hasNext()){
        Object element = it.next();
        if(element instanceof IResponseLid){
            IResponseLid responseLid = (IResponseLid)element;

            //SET RESPONSE TYPE FOR WHOLE IMAGE QUESTION
            if(responseLid.getResponseCardinality().equals("Single")){
                componentData.setResponseType(ComponentDataModel.Single);
            } else if (responseLid.getResponseCardinality().equals("Multiple")){
                componentData.setResponseType(ComponentDataModel.Multiple);
            } else {
                componentData.setResponseType(ComponentDataModel.Ordered);
            }

            // GET THE XY POSITION OF ANSWER
            IMarshallableObject renderer = responseLid.getQuestionRenderer();
            if(renderer instanceof IRenderHotspot){
                IRenderHotspot renderhotspot = (IRenderHotspot)renderer;
                Iterator renderIterator = renderhotspot.getContent().iterator();
                while(renderIterator.hasNext()){
                    Object child = renderIterator.next();
                    if(child instanceof IResponseLabel){
                        // Defaults apply to each label: empty text and point (0,0).
                        String text = "";
                        int x = 0;
                        int y = 0;
                        IResponseLabel respLabel = (IResponseLabel)child;
                        Iterator respLabelChildren = respLabel.getContent().iterator();
                        while(respLabelChildren.hasNext()){
                            Object respLabelChild = respLabelChildren.next();
                            if(respLabelChild instanceof IMaterial){
                                IMaterial material = (IMaterial)respLabelChild;
                                Iterator materialIt = material.getMaterials().iterator();
                                while(materialIt.hasNext()){
                                    Object textOrImage = materialIt.next();
                                    if(textOrImage instanceof IMaterialText){
                                        IMaterialText mattext = (IMaterialText)textOrImage;
                                        if(mattext.getTextData()!=null){
                                            // All mattext pieces across the label's materials are
                                            // joined with nothing between them, so "Paris" and "
                                            // (FR)" give "Paris (FR)".
                                            text = text.concat(mattext.getTextData());
                                        }
                                    }
                                }
                            }else if(respLabelChild instanceof PCData){
                                String csvString = ((PCData)respLabelChild).getChars();
                                // Expects "x,y" text, for example " 12.6, 40.2 " becomes x=13,
                                // y=40. With fewer than two parts the point stays (0,0), and a
                                // later PCData child overwrites an earlier one.
                                String[] parsedArray = csvString.trim().split(",");
                                if(parsedArray.length>=2){
                                    // A non-numeric part makes parseDouble throw
                                    // NumberFormatException, which leaves this method.
                                    x = (int)Math.round(Double.parseDouble(parsedArray[0].trim()));
                                    y = (int)Math.round(Double.parseDouble(parsedArray[1].trim()));
                                }
                            }
                        }

                        Answer answer = makeAnswerObject(text, new Point(x,y));
                        // The label identity becomes the answer ID, which parseResponseProcessing
                        // can use to match conditions to answers.
                        answer.setID(respLabel.getIdentity());
                        answers.add(answer);
                    }
                }
            }
        }
    }

    // Without response processing the answers keep their default flags.
    if(responseProcessing!=null){
        parseResponseProcessing(responseProcessing, answers);
    }
    componentData.setAnswers(answers);
}

}

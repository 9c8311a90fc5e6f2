/*
 * Reads a short-answer question into exactly one Answer, whose text is the correct value found in
 * response processing.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ComponentDataModel;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QTIShortAnswerItemParser extends QTIItemParser{

	protected Answer makeAnswerObject(String s) {
		return new Answer(s);
	}


	protected void getAnswers(IPresentation presentation,IResponseProcessing responseProcessing,ComponentDataModel componentData){
			Vector answers=new Vector();
			// Starts with empty text, which stays when responseProcessing is null or no "Correct"
			// condition has a varequal.
			Answer answer = makeAnswerObject("");
			if(responseProcessing!=null){
				Iterator respProcessingContIt = responseProcessing.getContent().iterator();
				while(respProcessingContIt.hasNext()){
					IResponseCondition respCondition = (IResponseCondition)respProcessingContIt.next();
					        if (respCondition.getTitle().equals("Correct")) {
					            List conditionVarContents = respCondition.getConditionVariable().getContent();
					            Iterator condVarContIt = conditionVarContents.iterator();
					            // Only the first varequal is read. A later "Correct" condition
					            // overwrites the text.
					            if(condVarContIt.hasNext()){
					                IVariableEqualTo varEqualTo = (IVariableEqualTo)condVarContIt.next();
					                answer.setText(varEqualTo.getContent());
					            }
					        }
					    }

			}
            // The single answer is stored even when no correct text was found.
            answers.add(answer);
            componentData.setAnswers(answers);
	}

}

/*
 * Builds a short-answer QTI item with a single string fill-in box and one correct text.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IRenderFib;
import com.ti.datamodel.asi.v1.IResponseString;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.ComponentDataModel;

import java.util.List;
import java.util.Vector;

public class QTIShortAnswerItemBuilder extends QTIItemBuilder {

	public void buildItem(ComponentDataModel cdm, IItem qtiItem){
		cdm.setResponseType(ComponentDataModel.Single);
		super.buildItem(cdm,qtiItem);
	}
	/**
	 * Only the first answer's text becomes the correct value for response "1". With no answers, or
	 * a null vector, the condition is returned empty.
	 */
	protected IConditionVariable BuildCorrectCondition(ComponentDataModel cdm){
		IFactory aFactory = new Factory();
		IConditionVariable conditionVar = aFactory.createConditionVariable();
		List conditionVarContents = conditionVar.getContent();
		Vector answers = cdm.getAnswers();
		if(answers!=null&&answers.size()!=0){
			Answer answer = (Answer)answers.get(0);
			IVariableEqualTo varEqualTo = aFactory.createVariableEqualTo();
			// Must match the identity given to the response_str in addAnswersToPresentation.
			varEqualTo.setResponseIdentity("1");
			varEqualTo.setContent(answer.getText());
			conditionVarContents.add(varEqualTo);
		}

		return conditionVar;
		}



	/**
	 * Appends one response_str with identity "1", single cardinality and no timing, rendered as a
	 * string fill-in-blank with a "Box" prompt. The model's answers are not read here.
	 */
	protected void addAnswersToPresentation(IPresentation presentation,ComponentDataModel componentData) {
		IFactory aFactory = new Factory();

		List presentationContent = presentation.getContent();
		IResponseString responseStr = aFactory.createResponseString();
		responseStr.setIdentity("1");
		responseStr.setResponseCardinality("Single");
		responseStr.setResponseTiming(new Boolean(false));
		presentationContent.add(responseStr);
		IRenderFib renderFib = aFactory.createRenderFib();
		renderFib.setFibType("String");
		renderFib.setPrompt("Box");
		responseStr.setQuestionRenderer(renderFib);

	}

}

/*
 * Builds a QTI item for an ordering question, marking the model Ordered and writing a correct
 * condition that lists answer IDs by rank.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.OrderAnswer;

import java.util.List;
import java.util.Vector;

public class QTIOrderedItemBuilder extends QTIItemBuilder{

	public void buildItem(ComponentDataModel cdm, IItem qtiItem){
		cdm.setResponseType(ComponentDataModel.Ordered);
		super.buildItem(cdm,qtiItem);
	}

	/**
	 * Emits one varequal per answer in rank order, with the rank also stored as its index. For
	 * ranks [2,1,3] the IDs come out as second, first, third. Ranks outside 1..n are skipped, and
	 * duplicate ranks are each emitted. Every element must be an OrderAnswer, or the cast fails.
	 */
	protected IConditionVariable BuildCorrectCondition(ComponentDataModel cdm){
		IFactory aFactory = new Factory();
		IConditionVariable conditionVar = aFactory.createConditionVariable();
		List conditionVarContents = conditionVar.getContent();
		Vector answers = cdm.getAnswers();
		if(answers!=null){
			for(int index=0; index<answers.size(); index++){
				for(int searchIndex = 0; searchIndex<answers.size();searchIndex++){
					OrderAnswer answer = (OrderAnswer)answers.get(searchIndex);
					if(answer.getRank()==index+1){
						IVariableEqualTo varEqualTo = aFactory.createVariableEqualTo();
						varEqualTo.setResponseIdentity("1");
						varEqualTo.setContent(answer.getID());
						varEqualTo.setIndex(new Integer(answer.getRank()));
						conditionVarContents.add(varEqualTo);
					}
				}
			}
		}
		return conditionVar;
	}
}

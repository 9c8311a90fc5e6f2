/*
 * Reads an ordering question, taking answer ranks from the position of each varequal in the
 * "Correct" condition.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.OrderAnswer;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QTIOrderedItemParser extends QTIItemParser {

	/**
	 * New answers start with rank 0, which stays in place for any answer the condition does not
	 * name.
	 */
	protected Answer makeAnswerObject(String s) {
		return new OrderAnswer(s, 0);
	}

	protected void parseResponseProcessing(IResponseProcessing responseProcessing, Vector answers){

			Iterator respProcessingContIt = responseProcessing.getContent().iterator();
			while(respProcessingContIt.hasNext()){
				// Every response-processing child is cast, so any element that is not a condition
				// throws ClassCastException.
				IResponseCondition respCondition = (IResponseCondition)respProcessingContIt.next();
				        if (respCondition.getTitle().equals("Correct")) {
				            List conditionVarContents = respCondition.getConditionVariable().getContent();
				            Iterator condVarContIt = conditionVarContents.iterator();
				            // The rank is the 1-based position in the list, not the stored index.
				            // A second "Correct" condition restarts at 1 and overwrites the ranks.
				            int rank = 1;
				            while(condVarContIt.hasNext()){
				                IVariableEqualTo varEqualTo = (IVariableEqualTo)condVarContIt.next();
				                String variableID = varEqualTo.getContent();
				                for (int i = 0; i < answers.size(); i++) {
				                    OrderAnswer orderAns = (OrderAnswer) answers.get(i);
				                    if (orderAns.getID().equals(variableID)) {
				                        orderAns.setRank(rank);
				                    }
				                }
				                rank++;
				            }
				        }
				    }

	}
}

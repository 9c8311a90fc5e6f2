/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <respcondition> element.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

public interface IResponseCondition extends IMarshallableObject
{
	String getTitle();
	void setTitle(String title);
	IConditionVariable getConditionVariable();
	void setConditionVariable(IConditionVariable condition);
	List getVariableAssignments();
	List getDisplayFeedback();
}

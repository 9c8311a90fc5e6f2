/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <respcondition> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class ResponseCondition extends BoundElement implements IResponseCondition
{
	public ResponseCondition() { super("respcondition", new String[] {"conditionvar", "setvar", "displayfeedback"}, new String[0]); }

	public String getTitle() { return getAttribute("title"); }
	public void setTitle(String value) { setAttribute("title", value); }
	public IConditionVariable getConditionVariable() { return (IConditionVariable)getFirst("conditionvar"); }
	public void setConditionVariable(IConditionVariable value) { setFirst("conditionvar", value); }
	public List getVariableAssignments() { return slot("setvar"); }
	public List getDisplayFeedback() { return slot("displayfeedback"); }
}

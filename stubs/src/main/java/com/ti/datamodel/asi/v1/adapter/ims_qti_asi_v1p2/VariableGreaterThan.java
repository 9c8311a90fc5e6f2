/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <vargt> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IVariableGreaterThan;
import com.ti.xml.binder.bind.BoundElement;

public class VariableGreaterThan extends BoundElement implements IVariableGreaterThan
{
	public VariableGreaterThan() { super("vargt", new String[0], new String[] {"respident"}); }

	public String getResponseIdentity() { return getAttribute("respident"); }
	public void setResponseIdentity(String value) { setAttribute("respident", value); }
	public String getContent() { return getText(); }
	public void setContent(String value) { setText(value); }
}

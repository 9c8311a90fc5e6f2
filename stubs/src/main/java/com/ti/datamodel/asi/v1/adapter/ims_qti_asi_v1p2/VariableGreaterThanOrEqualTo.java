/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <vargte> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IVariableGreaterThanOrEqualTo;
import com.ti.xml.binder.bind.BoundElement;

public class VariableGreaterThanOrEqualTo extends BoundElement implements IVariableGreaterThanOrEqualTo
{
	public VariableGreaterThanOrEqualTo() { super("vargte", new String[0], new String[] {"respident"}); }

	public String getResponseIdentity() { return getAttribute("respident"); }
	public void setResponseIdentity(String value) { setAttribute("respident", value); }
	public String getContent() { return getText(); }
	public void setContent(String value) { setText(value); }
}

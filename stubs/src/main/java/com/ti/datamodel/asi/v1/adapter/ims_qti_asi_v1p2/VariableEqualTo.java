/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <varequal> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.xml.binder.bind.BoundElement;

public class VariableEqualTo extends BoundElement implements IVariableEqualTo
{
	public VariableEqualTo() { super("varequal", new String[0], new String[] {"respident"}); }

	public String getResponseIdentity() { return getAttribute("respident"); }
	public void setResponseIdentity(String value) { setAttribute("respident", value); }
	public String getContent() { return getText(); }
	public void setContent(String value) { setText(value); }
	public Boolean getCaseSensitive() { return getYesNo("case"); }
	public void setCaseSensitive(Boolean value) { setAttribute("case", value); }
	public void setIndex(Integer value) { setAttribute("index", value); }
}

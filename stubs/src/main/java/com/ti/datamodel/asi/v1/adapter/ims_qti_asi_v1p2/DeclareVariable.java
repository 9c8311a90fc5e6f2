/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <decvar> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IDeclareVariable;
import com.ti.xml.binder.bind.BoundElement;

public class DeclareVariable extends BoundElement implements IDeclareVariable
{
	public DeclareVariable() { super("decvar"); }

	public void setVariableType(String value) { setAttribute("vartype", value); }
	public void setDefaultValue(String value) { setAttribute("defaultval", value); }
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <setvar> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.ISetVariable;
import com.ti.xml.binder.bind.BoundElement;

public class SetVariable extends BoundElement implements ISetVariable
{
	public SetVariable() { super("setvar"); }

	public void setAction(String value) { setAttribute("action", value); }
	public String getContent() { return getText(); }
	public void setContent(String value) { setText(value); }
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <response_label> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class ResponseLabel extends BoundElement implements IResponseLabel
{
	public ResponseLabel() { super("response_label", new String[] {CONTENT}, new String[] {"ident"}); }

	public String getIdentity() { return getAttribute("ident"); }
	public void setIdentity(String value) { setAttribute("ident", value); }
	public void setResponseArea(String value) { setAttribute("rarea", value); }
	public List getContent() { return slot(CONTENT); }
}

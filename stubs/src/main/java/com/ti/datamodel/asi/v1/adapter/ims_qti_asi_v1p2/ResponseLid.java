/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <response_lid> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.xml.binder.bind.BoundElement;

public class ResponseLid extends BoundElement implements IResponseLid
{
	public ResponseLid() { super("response_lid", new String[] {"material", CONTENT}, new String[] {"ident"}); }

	public String getIdentity() { return getAttribute("ident"); }
	public void setIdentity(String value) { setAttribute("ident", value); }
	public String getResponseCardinality() { return getAttribute("rcardinality"); }
	public void setResponseCardinality(String value) { setAttribute("rcardinality", value); }
	public void setResponseTiming(Boolean value) { setAttribute("rtiming", value); }
	public IMarshallableObject getQuestionRenderer() { return (IMarshallableObject)getFirst(CONTENT); }
	public void setQuestionRenderer(IMarshallableObject renderer) { setFirst(CONTENT, renderer); }
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <response_str> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IResponseString;
import com.ti.xml.binder.bind.BoundElement;

public class ResponseString extends BoundElement implements IResponseString
{
	public ResponseString() { super("response_str", new String[] {"material", CONTENT}, new String[] {"ident"}); }

	public String getIdentity() { return getAttribute("ident"); }
	public void setIdentity(String value) { setAttribute("ident", value); }
	public void setResponseCardinality(String value) { setAttribute("rcardinality", value); }
	public void setResponseTiming(Boolean value) { setAttribute("rtiming", value); }
	public IMarshallableObject getQuestionRenderer() { return (IMarshallableObject)getFirst(CONTENT); }
	public void setQuestionRenderer(IMarshallableObject renderer) { setFirst(CONTENT, renderer); }
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <response_num> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IResponseNumber;
import com.ti.xml.binder.bind.BoundElement;

public class ResponseNumber extends BoundElement implements IResponseNumber
{
	public ResponseNumber() { super("response_num", new String[] {"material", CONTENT}, new String[] {"ident"}); }

	public String getIdentity() { return getAttribute("ident"); }
	public void setIdentity(String value) { setAttribute("ident", value); }
	public IMarshallableObject getQuestionRenderer() { return (IMarshallableObject)getFirst(CONTENT); }
	public void setQuestionRenderer(IMarshallableObject renderer) { setFirst(CONTENT, renderer); }
}

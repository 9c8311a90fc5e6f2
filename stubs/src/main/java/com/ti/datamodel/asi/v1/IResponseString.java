/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <response_str> element.
 */
package com.ti.datamodel.asi.v1;

public interface IResponseString extends IMarshallableObject
{
	String getIdentity();
	void setIdentity(String identity);
	void setResponseCardinality(String cardinality);
	void setResponseTiming(Boolean timing);
	IMarshallableObject getQuestionRenderer();
	void setQuestionRenderer(IMarshallableObject renderer);
}

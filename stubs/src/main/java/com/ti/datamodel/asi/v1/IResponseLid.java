/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <response_lid> element.
 */
package com.ti.datamodel.asi.v1;

public interface IResponseLid extends IMarshallableObject
{
	String getIdentity();
	void setIdentity(String identity);
	String getResponseCardinality();
	void setResponseCardinality(String cardinality);
	void setResponseTiming(Boolean timing);
	IMarshallableObject getQuestionRenderer();
	void setQuestionRenderer(IMarshallableObject renderer);
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <response_num> element.
 */
package com.ti.datamodel.asi.v1;

public interface IResponseNumber extends IMarshallableObject
{
	String getIdentity();
	void setIdentity(String identity);
	IMarshallableObject getQuestionRenderer();
	void setQuestionRenderer(IMarshallableObject renderer);
}

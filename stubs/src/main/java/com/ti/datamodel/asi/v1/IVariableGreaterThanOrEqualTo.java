/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <vargte> element.
 */
package com.ti.datamodel.asi.v1;

public interface IVariableGreaterThanOrEqualTo extends IMarshallableObject
{
	String getResponseIdentity();
	void setResponseIdentity(String identity);
	String getContent();
	void setContent(String content);
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <varequal> element.
 */
package com.ti.datamodel.asi.v1;

public interface IVariableEqualTo extends IMarshallableObject
{
	String getResponseIdentity();
	void setResponseIdentity(String identity);
	String getContent();
	void setContent(String content);
	Boolean getCaseSensitive();
	void setCaseSensitive(Boolean caseSensitive);
	void setIndex(Integer index);
}

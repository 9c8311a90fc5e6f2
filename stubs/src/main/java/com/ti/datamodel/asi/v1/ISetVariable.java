/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <setvar> element.
 */
package com.ti.datamodel.asi.v1;

public interface ISetVariable extends IMarshallableObject
{
	void setAction(String action);
	String getContent();
	void setContent(String content);
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <mattext> element.
 */
package com.ti.datamodel.asi.v1;

public interface IMaterialText extends IMarshallableObject
{
	String getTextData();
	void setTextData(String text);
}

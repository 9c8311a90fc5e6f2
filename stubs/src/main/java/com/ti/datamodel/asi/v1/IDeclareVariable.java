/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <decvar> element.
 */
package com.ti.datamodel.asi.v1;

public interface IDeclareVariable extends IMarshallableObject
{
	void setVariableType(String type);
	void setDefaultValue(String value);
}

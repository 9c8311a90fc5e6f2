/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <render_fib> element.
 */
package com.ti.datamodel.asi.v1;

public interface IRenderFib extends IMarshallableObject
{
	void setFibType(String fibType);
	void setPrompt(String prompt);
	Integer getColumns();
	void setColumns(Integer columns);
	Integer getMaxchars();
	void setMaxchars(Integer maxchars);
}

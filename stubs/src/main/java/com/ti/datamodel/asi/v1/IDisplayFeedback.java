/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <displayfeedback> element.
 */
package com.ti.datamodel.asi.v1;

public interface IDisplayFeedback extends IMarshallableObject
{
	void setFeedbackType(String type);
	void setLinkRefId(String id);
}

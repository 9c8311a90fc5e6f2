/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <itemcontrol> element.
 */
package com.ti.datamodel.asi.v1;

public interface IItemControl extends IMarshallableObject
{
	Boolean getHintSwitch();
	void setHintSwitch(Boolean hintSwitch);
	Boolean getFeedbackSwitch();
	void setFeedbackSwitch(Boolean feedbackSwitch);
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <displayfeedback> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IDisplayFeedback;
import com.ti.xml.binder.bind.BoundElement;

public class DisplayFeedback extends BoundElement implements IDisplayFeedback
{
	public DisplayFeedback() { super("displayfeedback"); }

	public void setFeedbackType(String value) { setAttribute("feedbacktype", value); }
	public void setLinkRefId(String value) { setAttribute("linkrefid", value); }
}

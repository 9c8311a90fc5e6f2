/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <itemcontrol> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IItemControl;
import com.ti.xml.binder.bind.BoundElement;

public class ItemControl extends BoundElement implements IItemControl
{
	public ItemControl() { super("itemcontrol"); }

	public Boolean getHintSwitch() { return getYesNo("hintswitch"); }
	public void setHintSwitch(Boolean value) { setAttribute("hintswitch", value); }
	public Boolean getFeedbackSwitch() { return getYesNo("feedbackswitch"); }
	public void setFeedbackSwitch(Boolean value) { setAttribute("feedbackswitch", value); }
}

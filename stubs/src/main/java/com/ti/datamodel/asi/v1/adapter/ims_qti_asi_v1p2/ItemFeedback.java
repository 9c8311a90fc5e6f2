/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <itemfeedback> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IItemFeedback;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class ItemFeedback extends BoundElement implements IItemFeedback
{
	public ItemFeedback() { super("itemfeedback", new String[] {CONTENT}, new String[0]); }

	public String getIdentity() { return getAttribute("ident"); }
	public void setIdentity(String value) { setAttribute("ident", value); }
	public void setView(String value) { setAttribute("view", value); }
	public List getContent() { return slot(CONTENT); }
}

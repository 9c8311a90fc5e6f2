/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <item> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class Item extends BoundElement implements IItem
{
	public Item() { super("item", new String[] {"itemmetadata", "itemcontrol", "presentation", "resprocessing", "itemfeedback"}, new String[] {"ident"}); }

	public String getIdentity() { return getAttribute("ident"); }
	public void setIdentity(String value) { setAttribute("ident", value); }
	public String getTitle() { return getAttribute("title"); }
	public void setTitle(String value) { setAttribute("title", value); }
	public IItemMetaData getItemMetaData() { return (IItemMetaData)getFirst("itemmetadata"); }
	public void setItemMetaData(IItemMetaData value) { setFirst("itemmetadata", value); }
	public List getItemControl() { return slot("itemcontrol"); }
	public IPresentation getPresentation() { return (IPresentation)getFirst("presentation"); }
	public void setPresentation(IPresentation value) { setFirst("presentation", value); }
	public List getResprocessing() { return slot("resprocessing"); }
	public List getItemFeedback() { return slot("itemfeedback"); }
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <item> element.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

public interface IItem extends IMarshallableObject
{
	String getIdentity();
	void setIdentity(String identity);
	String getTitle();
	void setTitle(String title);
	IItemMetaData getItemMetaData();
	void setItemMetaData(IItemMetaData metaData);
	List getItemControl();
	IPresentation getPresentation();
	void setPresentation(IPresentation presentation);
	List getResprocessing();
	List getItemFeedback();
}

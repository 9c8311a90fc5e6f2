/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <itemfeedback> element.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

public interface IItemFeedback extends IMarshallableObject
{
	String getIdentity();
	void setIdentity(String identity);
	void setView(String view);
	List getContent();
}

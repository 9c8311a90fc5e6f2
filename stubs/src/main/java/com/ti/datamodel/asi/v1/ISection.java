/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <section> element.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

public interface ISection extends IMarshallableObject
{
	String getIdentity();
	void setIdentity(String identity);
	String getTitle();
	void setTitle(String title);
	List getQtiMetaData();
	List getContent();
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <response_label> element.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

public interface IResponseLabel extends IMarshallableObject
{
	String getIdentity();
	void setIdentity(String identity);
	void setResponseArea(String area);
	List getContent();
}

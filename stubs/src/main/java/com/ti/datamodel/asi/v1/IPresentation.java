/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <presentation> element.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

public interface IPresentation extends IMarshallableObject
{
	List getContent();
}

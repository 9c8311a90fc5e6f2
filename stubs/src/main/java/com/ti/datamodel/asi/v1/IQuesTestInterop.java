/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <questestinterop> document root.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

public interface IQuesTestInterop extends IMarshallableObject
{
	List getContent();
}

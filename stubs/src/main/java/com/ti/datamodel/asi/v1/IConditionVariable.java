/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <conditionvar> element.
 */
package com.ti.datamodel.asi.v1;

import java.util.List;

public interface IConditionVariable extends IMarshallableObject
{
	List getContent();
}

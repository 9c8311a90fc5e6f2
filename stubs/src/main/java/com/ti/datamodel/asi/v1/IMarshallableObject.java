/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the common supertype of every bound element.
 */
package com.ti.datamodel.asi.v1;

import com.ti.xml.binder.bind.LocalValidationException;

public interface IMarshallableObject
{
	void validateThis() throws LocalValidationException;
}

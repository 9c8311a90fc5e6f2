/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <other> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.xml.binder.bind.BoundElement;

public class Other extends BoundElement implements IMarshallableObject
{
	public Other() { super("other"); }
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <outcomes> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IOutcomes;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class Outcomes extends BoundElement implements IOutcomes
{
	public Outcomes() { super("outcomes", new String[] {"decvar"}, new String[0]); }

	public List getVariables() { return slot("decvar"); }
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <presentation> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class Presentation extends BoundElement implements IPresentation
{
	public Presentation() { super("presentation", new String[] {CONTENT}, new String[0]); }

	public List getContent() { return slot(CONTENT); }
}

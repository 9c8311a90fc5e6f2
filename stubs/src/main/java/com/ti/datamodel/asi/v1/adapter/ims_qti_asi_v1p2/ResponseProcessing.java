/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <resprocessing> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IOutcomes;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class ResponseProcessing extends BoundElement implements IResponseProcessing
{
	public ResponseProcessing() { super("resprocessing", new String[] {"outcomes", CONTENT}, new String[0]); }

	public void setOutcomes(IOutcomes outcomes) { setFirst("outcomes", outcomes); }
	public List getContent() { return slot(CONTENT); }
}

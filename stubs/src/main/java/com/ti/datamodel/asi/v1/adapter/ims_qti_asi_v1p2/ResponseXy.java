/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <response_xy> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IResponseXy;
import com.ti.xml.binder.bind.BoundElement;

public class ResponseXy extends BoundElement implements IResponseXy
{
	public ResponseXy() { super("response_xy", new String[] {"material", CONTENT}, new String[] {"ident"}); }
}

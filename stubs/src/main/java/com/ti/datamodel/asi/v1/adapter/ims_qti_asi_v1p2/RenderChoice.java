/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <render_choice> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IRenderChoice;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class RenderChoice extends BoundElement implements IRenderChoice
{
	public RenderChoice() { super("render_choice", new String[] {CONTENT}, new String[0]); }

	public void setShuffle(Boolean value) { setAttribute("shuffle", value); }
	public List getContent() { return slot(CONTENT); }
}

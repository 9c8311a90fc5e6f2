/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <render_hotspot> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IRenderHotspot;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class RenderHotspot extends BoundElement implements IRenderHotspot
{
	public RenderHotspot() { super("render_hotspot", new String[] {CONTENT}, new String[0]); }

	public void setShowDraw(Boolean value) { setAttribute("showdraw", value); }
	public List getContent() { return slot(CONTENT); }
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <render_fib> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IRenderFib;
import com.ti.xml.binder.bind.BoundElement;

public class RenderFib extends BoundElement implements IRenderFib
{
	public RenderFib() { super("render_fib", new String[] {CONTENT}, new String[0]); }

	public void setFibType(String value) { setAttribute("fibtype", value); }
	public void setPrompt(String value) { setAttribute("prompt", value); }
	public Integer getColumns() { return getInteger("columns"); }
	public void setColumns(Integer value) { setAttribute("columns", value); }
	public Integer getMaxchars() { return getInteger("maxchars"); }
	public void setMaxchars(Integer value) { setAttribute("maxchars", value); }
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <matimage> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.xml.binder.bind.BoundElement;

public class MaterialImage extends BoundElement implements IMaterialImage
{
	public MaterialImage() { super("matimage"); }

	public String getUri() { return getAttribute("uri"); }
	public void setUri(String value) { setAttribute("uri", value); }
	public String getImageData() { return getText(); }
	public void setImageData(String value) { setText(value); }
}

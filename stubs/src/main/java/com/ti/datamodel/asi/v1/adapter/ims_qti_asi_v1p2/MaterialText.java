/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <mattext> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.xml.binder.bind.BoundElement;

public class MaterialText extends BoundElement implements IMaterialText
{
	public MaterialText() { super("mattext"); }

	public String getTextData() { return getText(); }
	public void setTextData(String value) { setText(value); }
}

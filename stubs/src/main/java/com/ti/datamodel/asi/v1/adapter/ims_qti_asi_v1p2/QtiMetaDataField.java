/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <qtimetadatafield> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.xml.binder.bind.BoundElement;

public class QtiMetaDataField extends BoundElement implements IQtiMetaDataField
{
	public QtiMetaDataField() { super("qtimetadatafield", new String[] {"fieldlabel", "fieldentry"}, new String[0]); }

	public String getLabel() { return getChildText("fieldlabel"); }
	public void setLabel(String label) { setChildText("fieldlabel", label); }
	public String getEntry() { return getChildText("fieldentry"); }
	public void setEntry(String entry) { setChildText("fieldentry", entry); }
}

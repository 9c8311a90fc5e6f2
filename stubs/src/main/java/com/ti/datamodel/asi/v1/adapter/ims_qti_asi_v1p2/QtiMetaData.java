/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <qtimetadata> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class QtiMetaData extends BoundElement implements IQtiMetaData
{
	public QtiMetaData() { super("qtimetadata", new String[] {"qtimetadatafield"}, new String[0]); }

	public List getMetaDataFields() { return slot("qtimetadatafield"); }
}

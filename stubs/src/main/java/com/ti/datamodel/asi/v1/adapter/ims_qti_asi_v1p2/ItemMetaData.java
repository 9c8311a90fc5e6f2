/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <itemmetadata> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class ItemMetaData extends BoundElement implements IItemMetaData
{
	public ItemMetaData() { super("itemmetadata", new String[] {"qtimetadata"}, new String[0]); }

	public List getQtiMetaData() { return slot("qtimetadata"); }
}

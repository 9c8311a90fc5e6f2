package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IItem;
import com.ti.eps.content.dataModel.ComponentDataModel;

/**
 * Writes a component data model into a QTI item.
 */
public interface IQTIItemBuilder {

	/**
	 * Sets the fields of the QTI item from the component data model.
	 * @param componentData - the component data model to write
	 * @param qtiItem - the QTI item to fill
	 */
	public void buildItem(ComponentDataModel componentData, IItem qtiItem);
}

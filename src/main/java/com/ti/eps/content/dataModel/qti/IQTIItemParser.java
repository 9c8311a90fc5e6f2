package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IItem;
import com.ti.eps.content.dataModel.ComponentDataModel;

/**
 * Reads a QTI item into a component data model.
 */
public interface IQTIItemParser {

	/**
	 * Sets the fields of the component data model from the QTI item.
	 * @param qtiItem - the QTI item to read
	 * @param componentData - the component data model to fill
	 * @throws QTIParsingException if the item cannot be read
	 */
	public void parseItem(IItem qtiItem, ComponentDataModel componentData) throws QTIParsingException;
}

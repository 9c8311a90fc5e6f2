/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <qtimetadatafield> element (fieldlabel, fieldentry).
 */
package com.ti.datamodel.asi.v1;

public interface IQtiMetaDataField extends IMarshallableObject
{
	String getLabel();
	void setLabel(String label);
	String getEntry();
	void setEntry(String entry);
}

/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <matimage> element.
 */
package com.ti.datamodel.asi.v1;

public interface IMaterialImage extends IMarshallableObject
{
	String getUri();
	void setUri(String uri);
	String getImageData();
	void setImageData(String data);
}

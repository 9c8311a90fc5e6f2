/*
 * Stand-in for the TI XML binder's MarshallableRootElement (com.ti.xml.binder):
 * a bound document root that can be validated and written.
 */
package com.ti.xml.binder.bind;

import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;

public interface MarshallableRootElement
{
	void validate() throws StructureValidationException;

	/** Writes the document, with the XML declaration when declaration is true. */
	void marshal(XMLWriter writer, boolean declaration) throws IOException;
}

/*
 * Stand-in for the TI XML binder's Marshaller (com.ti.xml.binder): writes bound
 * elements to an XMLWriter, the outermost one carrying the namespace.
 */
package com.ti.xml.binder.bind;

import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;

public class Marshaller
{
	private XMLWriter m_writer;
	private String m_namespace;

	public Marshaller(XMLWriter writer, String namespace)
	{
		m_writer = writer;
		m_namespace = namespace;
	}

	public void marshal(BoundElement element) throws IOException
	{
		element.write(m_writer, m_namespace);
	}
}

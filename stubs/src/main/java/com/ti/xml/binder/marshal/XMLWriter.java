/*
 * Stand-in for the TI XML binder's XMLWriter (com.ti.xml.binder), which is not
 * served by any registry. Writes UTF-8 XML; every text and attribute value
 * passes through encode(), so subclasses (SpecialXMLWriter) can rewrite it.
 */
package com.ti.xml.binder.marshal;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class XMLWriter
{
	private Writer m_out;
	private boolean m_startOpen = false;

	public XMLWriter(OutputStream out) throws IOException
	{
		m_out = new OutputStreamWriter(out, "UTF-8");
	}

	/**
	 * Escapes markup characters. quotes also escapes '"', unicode writes
	 * characters above ASCII as character references, useNames uses the
	 * entity names rather than numeric references.
	 */
	protected String encode(String chars, boolean unicode, boolean quotes, boolean useNames)
	{
		StringBuffer buf = new StringBuffer(chars.length());
		for (int i = 0; i < chars.length(); i++) {
			char c = chars.charAt(i);
			if (c == '&')
				buf.append(useNames ? "&amp;" : "&#38;");
			else if (c == '<')
				buf.append(useNames ? "&lt;" : "&#60;");
			else if (c == '>')
				buf.append(useNames ? "&gt;" : "&#62;");
			else if (c == '"' && quotes)
				buf.append(useNames ? "&quot;" : "&#34;");
			else if (c == '\r' || (c == '\n' || c == '\t') && quotes)
				buf.append("&#" + (int)c + ";");
			else if (c > 127 && unicode)
				buf.append("&#" + (int)c + ";");
			else
				buf.append(c);
		}
		return buf.toString();
	}

	public void writeDeclaration() throws IOException
	{
		m_out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
	}

	public void startElement(String name) throws IOException
	{
		closeStart();
		m_out.write("<" + name);
		m_startOpen = true;
	}

	public void attribute(String name, String value) throws IOException
	{
		m_out.write(" " + name + "=\"" + encode(value, false, true, true) + "\"");
	}

	public void characters(String text) throws IOException
	{
		closeStart();
		m_out.write(encode(text, false, false, true));
	}

	public void endElement(String name) throws IOException
	{
		if (m_startOpen) {
			m_out.write("/>");
			m_startOpen = false;
		}
		else
			m_out.write("</" + name + ">");
	}

	private void closeStart() throws IOException
	{
		if (m_startOpen) {
			m_out.write(">");
			m_startOpen = false;
		}
	}

	public void flush() throws IOException
	{
		m_out.flush();
	}
}

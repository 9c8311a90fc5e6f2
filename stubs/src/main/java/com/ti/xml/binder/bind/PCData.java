/*
 * Stand-in for the TI XML binder's PCData (com.ti.xml.binder): a run of
 * character data among the child elements of a mixed-content element.
 */
package com.ti.xml.binder.bind;

public class PCData
{
	private String m_chars;

	public PCData(String chars)
	{
		m_chars = chars;
	}

	public String getChars()
	{
		return m_chars;
	}
}

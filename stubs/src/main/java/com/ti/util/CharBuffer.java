/*
 * Stand-in for TI's com.ti.util.CharBuffer, which no registry serves: a growable
 * character buffer, with the members the analysis package calls.
 */
package com.ti.util;

public class CharBuffer
{
	private StringBuffer m_buf;

	public CharBuffer(int capacity)
	{
		m_buf = new StringBuffer(capacity);
	}

	public void append(char c)
	{
		m_buf.append(c);
	}

	public void append(String s)
	{
		m_buf.append(s);
	}

	public void insert(int index, char c)
	{
		m_buf.insert(index, c);
	}

	public int length()
	{
		return m_buf.length();
	}

	public String toString()
	{
		return m_buf.toString();
	}
}

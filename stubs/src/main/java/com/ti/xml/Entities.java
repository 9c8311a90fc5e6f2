/*
 * Stand-in for TI's com.ti.xml.Entities, which no registry serves: escapes the
 * characters that are markup in HTML and XML text.
 */
package com.ti.xml;

public class Entities
{
	public static String simpleEncode(String s)
	{
		StringBuffer buf = new StringBuffer(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
			case '&': buf.append("&amp;"); break;
			case '<': buf.append("&lt;"); break;
			case '>': buf.append("&gt;"); break;
			case '"': buf.append("&quot;"); break;
			case '\'': buf.append("&#39;"); break;
			default: buf.append(c);
			}
		}
		return buf.toString();
	}
}

/*
 * Stand-in for TI's com.ti.eps.util.StringUtils, which no registry serves:
 * only quotify, which the data model's toString methods use.
 */
package com.ti.eps.util;

public class StringUtils
{
	/** @return s between double quotes, its own double quotes escaped with a backslash */
	public static String quotify(String s)
	{
		if (s == null)
			return "null";
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}

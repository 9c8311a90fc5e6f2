package com.ti.eps.content.dataModel.utilities;

import com.ti.xml.binder.marshal.XMLWriter;

import java.io.IOException;
import java.io.OutputStream;

/**
 * The Microsoft Word application has a feature which "auto-corrects"
 * certain characters into typographic quotes and dashes. This class
 * replaces these characters with their plain ASCII equivalents before
 * encoding.
 */
public class SpecialXMLWriter extends XMLWriter
{
	// Characters inserted by MS Word auto-correct
	private static final char LeftSingleQuote = '\u2018';
	private static final char RightSingleQuote = '\u2019';
	private static final char LeftDoubleQuote = '\u201c';
	private static final char RightDoubleQuote = '\u201d';
	private static final char EmDash = '\u2014';

	public SpecialXMLWriter(OutputStream out) throws IOException
	{
		super(out);
	}

	/**
	 * Overrides the base encoder to encode characters converted
	 * from documents that are MS Word formatted.
	 */
	protected String encode(String chars, boolean unicode, boolean quotes, boolean useNames)
	{
		// The replacement runs before super.encode, so the base encoder only sees the ASCII
		// substitutes.
		return super.encode(convertMSWordCharacters(chars), unicode, quotes, useNames);
	}

	/**
	 * Maps U+2018 and U+2019 to an apostrophe, U+201C and U+201D to a double quote, and U+2014 to
	 * a hyphen, keeping the length unchanged; for example, "‘a’—b" becomes "'a'-b".
	 */
	private String convertMSWordCharacters(String inStr)
	{
		boolean mustConvert = false;
		// The scan stops at the first typographic character; if there are none, the same string
		// instance is returned without copying.
		for(int i = 0; i < inStr.length() && mustConvert == false; i++) {
			char curChar = inStr.charAt(i);
			if(curChar == LeftSingleQuote || curChar == RightSingleQuote || curChar == LeftDoubleQuote || curChar == RightDoubleQuote || curChar == EmDash)
				mustConvert = true;
		}
		if(mustConvert == false)
			return inStr;
		char []charArray = new char[inStr.length()];
		inStr.getChars(0, inStr.length(), charArray, 0);
		for(int i = 0; i < charArray.length; i++) {
			char curChar = charArray[i];
			if(curChar == LeftSingleQuote || curChar == RightSingleQuote)
				charArray[i] = '\'';
			else if(curChar == LeftDoubleQuote || curChar == RightDoubleQuote)
				charArray[i] = '\"';
			else if(curChar == EmDash)
				charArray[i] = '-';
		}
		return new String(charArray);
	}

}

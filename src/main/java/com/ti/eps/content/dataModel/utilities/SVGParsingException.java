/*
 * Checked exception whose message always carries an SVG read-error prefix, with a default message
 * when none is given.
 */
package com.ti.eps.content.dataModel.utilities;

public class SVGParsingException extends Exception
{
	public SVGParsingException()
	{
		super("SVG Read Error: Unable to read SVG XML");
	}

	public SVGParsingException(String message)
	{
		super("SVG Read Error: " + message);
	}
}

/*
 * Builds an SVG document as a string: a header, an svg root sized to the image, one image element
 * with the scaling mode as its class, then one text element per label. Its class values and its x
 * and y text attributes are the ones SVGReader parses back. The file name and each label's text
 * pass through escapeXML.
 */
package com.ti.eps.content.dataModel.utilities;

import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.ImageLabel;

import java.util.Vector;

public class SVGWriter
{
 	private SVGWriter()
 	{
	}

	public static String createSVG(Vector imageLabels, String imageFile, int imageWidth, int imageHeight, int imageFilter)
	{
		int i;

		StringBuffer svgSB = new StringBuffer("<?xml version=\"1.0\" standalone=\"no\" ?>");
		svgSB.append("<!DOCTYPE svg PUBLIC \"-//W3C//DTD SVG 20010904//EN\" \"http://www.w3.org/TR/2001/REC-SVG-20010904/DTD/svg10.dtd\">");
		svgSB.append("<svg width=\"" + imageWidth + "\" height=\"" + imageHeight + "\" xmlns=\"http://www.w3.org/2000/svg\">");
		// Any filter value other than SCALE_AND_CROP is written as scaletofit.
		svgSB.append("<image xlink:href=\"" + escapeXML(imageFile) + "\" class=\"" + (imageFilter == DataModel.SCALE_AND_CROP ? "scaleandcrop" : "scaletofit") + "\" x=\"0\" y=\"0\" width=\"" + imageWidth + "\" height=\"" + imageHeight + "\" />");

		int numLabels = 0;
		if(imageLabels != null)
			numLabels = imageLabels.size();
		for(i = 0; i < numLabels; i++) {
			ImageLabel label = (ImageLabel)imageLabels.get(i);
			svgSB.append("<text x=\"" + label.getCoordinate().x + "\" y=\"" + label.getCoordinate().y + "\">");
			String labelText = label.getText();
			// Null or empty text is written as a single space, so every text element has content.
			if(labelText == null || labelText.equals(""))
				labelText = " ";
			svgSB.append(escapeXML(labelText));
			svgSB.append("</text>");
		}
		svgSB.append("</svg>");

		return svgSB.toString();
	}

	// escapes XML markup characters so that the text cannot break the document
	private static String escapeXML(String text)
	{
		// Null passes through unchanged. For example, a"b<c becomes a&quot;b&lt;c. Apostrophes are
		// kept as they are, which attribute values in double quotes allow.
		if(text == null)
			return null;
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if(c == '&')
				sb.append("&amp;");
			else if(c == '<')
				sb.append("&lt;");
			else if(c == '>')
				sb.append("&gt;");
			else if(c == '"')
				sb.append("&quot;");
			else
				sb.append(c);
		}
		return sb.toString();
	}

}

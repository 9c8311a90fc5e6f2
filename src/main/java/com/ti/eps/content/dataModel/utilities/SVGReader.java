/*
 * Parses an SVG string into the image's scaling mode and its text labels, reading back the markup
 * SVGWriter builds. The DOM parser is set up without validation or external entity and DTD
 * loading. After parsing, only the root element's direct children are scanned. Image elements
 * choose the filter, and text elements become ImageLabel entries in the caller's vector. Any
 * failure is rethrown as SVGParsingException.
 */
package com.ti.eps.content.dataModel.utilities;

import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.ImageLabel;

import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class SVGReader
{
 	private SVGReader()
 	{
 	}

	/**
	 * Returns SCALE_AND_CROP if any image child has class scaleandcrop (in any case), otherwise
	 * SCALE_TO_FIT; a later image cannot reset it.
	 */
	public static int getSVGInfo(String svgString, Vector imageLabels) throws SVGParsingException
	{
		int imageFilter = DataModel.SCALE_TO_FIT;
		try {
			DocumentBuilderFactory docBuildFact = DocumentBuilderFactory.newInstance();
			docBuildFact.setValidating(false);
			docBuildFact.setExpandEntityReferences(false);
			// external entities and DTDs are never resolved
			docBuildFact.setFeature("http://xml.org/sax/features/external-general-entities", false);
			docBuildFact.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			docBuildFact.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder docBuilder = docBuildFact.newDocumentBuilder();
			Document doc = docBuilder.parse(new InputSource(new StringReader(svgString)));
			//skip to svg root
			//a doctype decl or comments may come before it
			Node rootNode = doc.getDocumentElement();
			Node element = rootNode.getFirstChild();
			// The vector is cleared only after a successful parse, so a malformed string leaves it
			// untouched, while an error inside the loop leaves it partly filled.
			imageLabels.clear();
			for(;element != null; element = element.getNextSibling()) {
				String elementName = element.getNodeName();
				if(elementName.equals("image")) {
					NamedNodeMap attrNodeMap = element.getAttributes();
					Node node = attrNodeMap.getNamedItem("class");
					if(node != null) {
						String classString = node.getNodeValue();
						if(classString.equalsIgnoreCase("scaleandcrop"))
							imageFilter = DataModel.SCALE_AND_CROP;
					}
				}
				else if(elementName.equals("text")) {
					NamedNodeMap attrNodeMap = element.getAttributes();
					String xStr = "", yStr = "";
					String labelText = "";
					// A missing x or y attribute throws NullPointerException here, and a
					// non-integer value fails in parseInt; both end as SVGParsingException.
					xStr = attrNodeMap.getNamedItem("x").getNodeValue();
					yStr = attrNodeMap.getNamedItem("y").getNodeValue();
					try {
						// An empty element such as <text x="10" y="20"/> has no child, so this
						// throws and the label text becomes empty.
						labelText =  element.getFirstChild().getNodeValue();
					}
					catch(Exception e) {
						labelText = "";	//no text is fine
					}
					// For <text x="10" y="20">Hi</text> this gives the label "Hi" at Point(10,
					// 20).
					ImageLabel imageLabel = new ImageLabel(labelText, new Point(Integer.parseInt(xStr), Integer.parseInt(yStr)));
					imageLabels.add(imageLabel);
				}
			}
			return imageFilter;
		} catch(Exception e) {
			throw new SVGParsingException("Internal Error - " + e.getMessage());
		}
	}
	static class MyInputStream extends InputStream
	{
		StringReader m_sr;
		MyInputStream(StringReader sr)
		{
			m_sr = sr;
		}
		public int read() throws IOException
		{
			return m_sr.read();
		}
	}
}

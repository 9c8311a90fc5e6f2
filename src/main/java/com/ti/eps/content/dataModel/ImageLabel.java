/*
 * Holds a label text with a java.awt.Point position, with support for serialization, cloning and
 * value comparison of both parts.
 */
package com.ti.eps.content.dataModel;

import java.awt.Point;
import java.io.Serializable;

public class ImageLabel implements Serializable, Cloneable
{
	private String m_text;
	private Point m_coordinate;

	public Object clone() throws CloneNotSupportedException
	{
		ImageLabel copy = (ImageLabel) super.clone();
		// Cloning the Point lets the copy's coordinate move without shifting the original label;
		// the text String stays shared, as Strings cannot be changed.
		copy.m_coordinate = (Point) m_coordinate.clone();
		return copy;
	}

	public ImageLabel()
	{
		this("", new Point(0, 0));
	}

	public ImageLabel(String s, Point p)
	{
		setText(s);
		setCoordinate(p);
	}

	public String getText()
	{
		return m_text;
	}

	public void setText(String text)
	{
		m_text = text;
	}

	public Point getCoordinate()
	{
		return m_coordinate;
	}

	public void setCoordinate(Point coordinate)
	{
		m_coordinate = coordinate;
	}

	public boolean equals(Object other)
	{
		if (other == null)
			return false;
		if (other instanceof ImageLabel)
		{
			ImageLabel il = (ImageLabel) other;
			if (m_text == null ? il.getText() != null : !m_text.equals(il.getText()))
				return false;
			Point otherPt = il.getCoordinate();
			// When either coordinate is null, only the text decides, so a label at (2,3) equals
			// one with the same text and no coordinate.
			if (m_coordinate == null || otherPt == null)
				return true;
			return m_coordinate.equals(otherPt);
		}
		return false;
	}
}

/*
 * Extends a choice answer with a Point location; ordering compares text, then x, then y, then ID,
 * while equality checks correctness, ID, text and coordinate.
 */
package com.ti.eps.content.dataModel;

import com.ti.eps.content.dataModel.adapters.DataModelAdapter;

import java.awt.Point;

public class XYAnswer extends ChoiceAnswer implements Comparable
{
	private Point m_coordinate;

	public XYAnswer(String text_, boolean correct_, Point coordinate_)
	{
		super(text_, correct_);
		setCoordinate(coordinate_);
	}

	public XYAnswer()
	{
		this("", false, new Point(0, 0));
	}

	public Object clone() throws CloneNotSupportedException
	{
		XYAnswer copy = (XYAnswer) super.clone();
		// Deep-copies the Point so the clone's coordinate can move independently.
		copy.m_coordinate = (Point) m_coordinate.clone();
		return copy;
	}

	public Point getCoordinate()
	{
		return m_coordinate;
	}

	public void setCoordinate(Point coordinate)
	{
		m_coordinate = coordinate;
	}

	public int compareTo(Object o)
	{
		// Casts, so comparing against anything other than an XYAnswer throws ClassCastException.
		return compareTo((XYAnswer) o);
	}

	public int compareTo(XYAnswer o)
	{
		int result = 0;
		// A null text on either side counts as a tie, passing the decision on to the coordinates.
		if (getText() == null || o.getText() == null)
			result = 0;
		else
			result = getText().compareTo(o.getText());
		if (result == 0)
		{
			// Coordinates are truncated to int; for example "A" at (3,5) against "A" at (3,7) ties
			// on text and x, then y gives 5 < 7, a negative result.
			Integer p1 = new Integer((int) getCoordinate().getX());
			Integer p2 = new Integer((int) o.getCoordinate().getX());
			result = p1.compareTo(p2);
		}
		if (result == 0)
		{
			Integer p1 = new Integer((int) getCoordinate().getY());
			Integer p2 = new Integer((int) o.getCoordinate().getY());
			result = p1.compareTo(p2);
		}
		if (result == 0)
			result = getID().compareTo(o.getID());
		return result;
	}

	public String toString()
	{
		return super.toString() + " " + "(" + m_coordinate.x + "," + m_coordinate.y + ")";
	}

	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		if (!(o instanceof XYAnswer))
			return false;
		final XYAnswer other = (XYAnswer) o;
		if (getCorrect() != other.getCorrect())
			return false;
		if (!DataModelAdapter.equals(getID(), other.getID()))
			return false;
		if (!DataModelAdapter.equals(getText(), other.getText()))
			return false;
		if (!DataModelAdapter.equals(getCoordinate(), other.getCoordinate()))
			return false;
		return true;
	}
}

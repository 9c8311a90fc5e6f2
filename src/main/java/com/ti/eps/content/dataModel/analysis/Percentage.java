package com.ti.eps.content.dataModel.analysis;

import java.text.NumberFormat;

/**
 * A score as a fraction of the maximum score (0.85 for 85%); NaN when
 * there is no maximum to compare with.
 */
public class Percentage extends Number
	{
	private double fraction;

	public Percentage(double fraction)
		{this.fraction = fraction;}

	public double doubleValue()
		{return fraction;}

	public float floatValue()
		{return (float)fraction;}

	public long longValue()
		{return (long)fraction;}

	public int intValue()
		{return (int)fraction;}

	public String toString()
		{return Double.isNaN(fraction) ? "" : NumberFormat.getPercentInstance().format(fraction);}
	}

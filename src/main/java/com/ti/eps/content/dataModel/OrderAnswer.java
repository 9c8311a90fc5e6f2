/*
 * Pairs an answer text, held by the Answer superclass, with an integer rank; the no-argument form
 * gives empty text and rank 0.
 */
package com.ti.eps.content.dataModel;

import com.ti.eps.util.StringUtils;

public class OrderAnswer extends Answer
{
	private int m_rank;

	public OrderAnswer()
	{
		this("", 0);
	}

	public OrderAnswer(String text_, int rank_)
	{
		super(text_);
		setRank(rank_);
	}

	public int getRank()
	{
		return m_rank;
	}

	public void setRank(int rank)
	{
		m_rank = rank;
	}

	public String toString()
	{
		return "" + getRank() + " " + StringUtils.quotify(getText());
	}

	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		if (!(o instanceof OrderAnswer))
			return false;
		final OrderAnswer other = (OrderAnswer) o;
		if (getRank() != other.getRank())
			return false;
		// The int rank is checked first, then Answer's own equals decides the rest.
		return super.equals(o);
	}
}

/* Stand-in for the TI assessment-analysis binding (com.ti.datamodel.aa.v1), which no registry serves. */
package com.ti.datamodel.aa.v1.adapter.tieps_aa_v1;

import com.ti.datamodel.aa.v1.IItem;
import com.ti.xml.binder.bind.BoundElement;

public class Item extends BoundElement implements IItem
{
	public Item()
	{
		super("item", new String[0], new String[] {"id"});
	}

	public String getId()
	{
		return getAttribute("id");
	}

	public void setId(String id)
	{
		setAttribute("id", id);
	}

	public Double getMaximumScore()
	{
		return getDouble("maximumScore");
	}

	public void setMaximumScore(Double maximumScore)
	{
		setAttribute("maximumScore", maximumScore);
	}

	public String getCorrectResponse()
	{
		return getAttribute("correctResponse");
	}

	public void setCorrectResponse(String correctResponse)
	{
		setAttribute("correctResponse", correctResponse);
	}

	public String getExcluded()
	{
		return getAttribute("excluded");
	}

	public void setExcluded(String excluded)
	{
		setAttribute("excluded", excluded);
	}
}

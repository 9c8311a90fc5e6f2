/* Stand-in for the TI assessment-analysis binding (com.ti.datamodel.aa.v1), which no registry serves. */
package com.ti.datamodel.aa.v1.adapter.tieps_aa_v1;

import com.ti.datamodel.aa.v1.IStudentItem;
import com.ti.xml.binder.bind.BoundElement;

public class StudentItem extends BoundElement implements IStudentItem
{
	public StudentItem()
	{
		super("studentItem", new String[0], new String[] {"id", "score"});
	}

	public String getId()
	{
		return getAttribute("id");
	}

	public void setId(String id)
	{
		setAttribute("id", id);
	}

	public Double getScore()
	{
		return getDouble("score");
	}

	public void setScore(Double score)
	{
		setAttribute("score", score);
	}
}

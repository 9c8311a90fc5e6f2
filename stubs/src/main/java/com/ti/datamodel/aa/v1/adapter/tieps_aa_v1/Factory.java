/* Stand-in for the TI assessment-analysis binding (com.ti.datamodel.aa.v1), which no registry serves. */
package com.ti.datamodel.aa.v1.adapter.tieps_aa_v1;

import com.ti.datamodel.aa.v1.IItem;
import com.ti.datamodel.aa.v1.IStudent;
import com.ti.datamodel.aa.v1.IStudentItem;
import com.ti.datamodel.aa.v1.ITiAssessmentAnalysis;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes the elements of analysis.xml, shaped as
 * tiAssessmentAnalysis(id,version,edcFile) &gt; item*(id,maximumScore,correctResponse,excluded),
 * student*(id,resultsId,useFile,excluded) &gt; studentItem*(id,score)
 * in the namespace {@link TiAssessmentAnalysis#NAMESPACE}.
 */
public class Factory
{
	/** Element name to bound class, for every element of analysis.xml. */
	static final Map TAGS = new HashMap();
	static {
		TAGS.put("tiAssessmentAnalysis", TiAssessmentAnalysis.class);
		TAGS.put("item", Item.class);
		TAGS.put("student", Student.class);
		TAGS.put("studentItem", StudentItem.class);
	}

	public ITiAssessmentAnalysis createTiAssessmentAnalysis()
	{
		return new TiAssessmentAnalysis();
	}

	public IItem createItem()
	{
		return new Item();
	}

	public IStudent createStudent()
	{
		return new Student();
	}

	public IStudentItem createStudentItem()
	{
		return new StudentItem();
	}
}

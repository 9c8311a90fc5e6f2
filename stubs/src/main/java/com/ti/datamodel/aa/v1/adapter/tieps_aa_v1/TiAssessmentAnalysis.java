/* Stand-in for the TI assessment-analysis binding (com.ti.datamodel.aa.v1), which no registry serves. */
package com.ti.datamodel.aa.v1.adapter.tieps_aa_v1;

import com.ti.datamodel.aa.v1.ITiAssessmentAnalysis;
import com.ti.xml.binder.bind.BoundElement;
import com.ti.xml.binder.bind.UnmarshalException;

import java.io.InputStream;
import java.util.List;

public class TiAssessmentAnalysis extends BoundElement implements ITiAssessmentAnalysis
{
	public static final String NAMESPACE = "http://education.ti.com/namespaces/2002/aa";

	public TiAssessmentAnalysis()
	{
		super("tiAssessmentAnalysis", new String[] {"item", "student"}, new String[0]);
	}

	public static ITiAssessmentAnalysis unmarshal(InputStream in) throws UnmarshalException
	{
		return (ITiAssessmentAnalysis)unmarshal(in, "tiAssessmentAnalysis", Factory.TAGS);
	}

	protected String getNamespace()
	{
		return NAMESPACE;
	}

	public String getEdcFile()
	{
		return getAttribute("edcFile");
	}

	public void setEdcFile(String edcFile)
	{
		setAttribute("edcFile", edcFile);
	}

	public void setId(String id)
	{
		setAttribute("id", id);
	}

	public void setVersion(String version)
	{
		setAttribute("version", version);
	}

	public List getItem()
	{
		return slot("item");
	}

	public List getStudent()
	{
		return slot("student");
	}
}

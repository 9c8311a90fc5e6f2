/* Stand-in for the TI assessment-analysis binding (com.ti.datamodel.aa.v1), which no registry serves. */
package com.ti.datamodel.aa.v1.adapter.tieps_aa_v1;

import com.ti.datamodel.aa.v1.IStudent;
import com.ti.xml.binder.bind.BoundElement;
import com.ti.xml.binder.bind.UnmarshalException;

import java.io.InputStream;
import java.util.List;

public class Student extends BoundElement implements IStudent
{
	public Student()
	{
		super("student", new String[] {"studentItem"}, new String[] {"resultsId"});
	}

	/** Reads a student element written alone, as IStudent.marshal(Marshaller) writes it. */
	public static IStudent unmarshal(InputStream in) throws UnmarshalException
	{
		return (IStudent)unmarshal(in, "student", Factory.TAGS);
	}

	public String getId()
	{
		return getAttribute("id");
	}

	public void setId(String id)
	{
		setAttribute("id", id);
	}

	public String getResultsId()
	{
		return getAttribute("resultsId");
	}

	public void setResultsId(String resultsId)
	{
		setAttribute("resultsId", resultsId);
	}

	public String getUseFile()
	{
		return getAttribute("useFile");
	}

	public void setUseFile(String useFile)
	{
		setAttribute("useFile", useFile);
	}

	public String getExcluded()
	{
		return getAttribute("excluded");
	}

	public void setExcluded(String excluded)
	{
		setAttribute("excluded", excluded);
	}

	public List getStudentItem()
	{
		return slot("studentItem");
	}
}

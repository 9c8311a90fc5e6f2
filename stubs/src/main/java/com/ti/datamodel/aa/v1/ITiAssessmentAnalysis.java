/* Stand-in for the TI assessment-analysis binding (com.ti.datamodel.aa.v1), which no registry serves. */
package com.ti.datamodel.aa.v1;

import com.ti.xml.binder.bind.StructureValidationException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/** The root of analysis.xml. */
public interface ITiAssessmentAnalysis
{
	String getEdcFile();

	void setEdcFile(String edcFile);

	void setId(String id);

	void setVersion(String version);

	/** @return the IItems */
	List getItem();

	/** @return the IStudents */
	List getStudent();

	void validateAndMarshal(OutputStream out) throws IOException, StructureValidationException;
}

/* Stand-in for the TI assessment-analysis binding (com.ti.datamodel.aa.v1), which no registry serves. */
package com.ti.datamodel.aa.v1;

import com.ti.xml.binder.bind.Marshaller;

import java.io.IOException;
import java.util.List;

/** A student of the analysis, with the item scores the teacher set by hand. */
public interface IStudent
{
	String getId();

	void setId(String id);

	String getResultsId();

	void setResultsId(String resultsId);

	String getUseFile();

	void setUseFile(String useFile);

	String getExcluded();

	void setExcluded(String excluded);

	/** @return the IStudentItems */
	List getStudentItem();

	/** Writes this student element, carrying the marshaller's namespace. */
	void marshal(Marshaller marshaller) throws IOException;
}

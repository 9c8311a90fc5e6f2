/* Stand-in for the TI assessment-analysis binding (com.ti.datamodel.aa.v1), which no registry serves. */
package com.ti.datamodel.aa.v1;

public interface IStudentItem
{
	String getId();

	void setId(String id);

	Double getScore();

	void setScore(Double score);
}

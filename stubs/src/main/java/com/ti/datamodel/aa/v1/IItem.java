/* Stand-in for the TI assessment-analysis binding (com.ti.datamodel.aa.v1), which no registry serves. */
package com.ti.datamodel.aa.v1;

/** The settings a teacher gave one question answer. */
public interface IItem
{
	String getId();

	void setId(String id);

	Double getMaximumScore();

	void setMaximumScore(Double maximumScore);

	String getCorrectResponse();

	void setCorrectResponse(String correctResponse);

	String getExcluded();

	void setExcluded(String excluded);
}

/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1;

import java.util.List;

public interface IUsefileSectionItem
{
	Integer getIdentifier();

	String getTemplateId();

	/** @return True or False */
	String getVisited();

	/** @return the IUsefileSectionItemStudentResponses */
	List getUsefileSectionItemStudentResponse();
}

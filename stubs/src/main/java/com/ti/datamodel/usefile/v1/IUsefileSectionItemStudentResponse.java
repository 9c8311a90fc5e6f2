/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1;

import java.util.List;

public interface IUsefileSectionItemStudentResponse
{
	Integer getResponseId();

	/** @return Lid, String or Numeric */
	String getType();

	/** @return IUsefileSectionItemStudentResponseLogicalIds and IUsefileSectionItemStudentResponseTexts in document order */
	List getContent();
}

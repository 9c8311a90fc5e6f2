/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponse;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

/** XML studentResponse(responseId,type) holding logicalId and text elements. */
public class UsefileSectionItemStudentResponse extends BoundElement implements IUsefileSectionItemStudentResponse
{
	public UsefileSectionItemStudentResponse()
	{
		super("studentResponse", new String[] {CONTENT}, new String[0]);
	}

	public Integer getResponseId()
	{
		return getInteger("responseId");
	}

	public String getType()
	{
		return getAttribute("type");
	}

	public List getContent()
	{
		return slot(CONTENT);
	}
}

/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IUsefileSectionItem;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class UsefileSectionItem extends BoundElement implements IUsefileSectionItem
{
	public UsefileSectionItem()
	{
		super("usefileSectionItem", new String[] {"studentResponse"}, new String[] {"identifier"});
	}

	public Integer getIdentifier()
	{
		return getInteger("identifier");
	}

	public String getTemplateId()
	{
		return getAttribute("templateId");
	}

	public String getVisited()
	{
		return getAttribute("visited");
	}

	public List getUsefileSectionItemStudentResponse()
	{
		return slot("studentResponse");
	}
}

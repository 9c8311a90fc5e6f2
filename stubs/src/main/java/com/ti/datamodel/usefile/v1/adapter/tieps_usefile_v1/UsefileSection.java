/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IUsefileSection;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class UsefileSection extends BoundElement implements IUsefileSection
{
	public UsefileSection()
	{
		super("usefileSection", new String[] {"usefileSectionItem"}, new String[] {"identifier"});
	}

	public Integer getIdentifier()
	{
		return getInteger("identifier");
	}

	public List getUsefileSectionItem()
	{
		return slot("usefileSectionItem");
	}
}

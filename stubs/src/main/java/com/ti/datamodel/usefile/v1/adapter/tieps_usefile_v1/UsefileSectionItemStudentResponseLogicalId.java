/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponseLogicalId;
import com.ti.xml.binder.bind.BoundElement;

/** XML logicalId(identifier). */
public class UsefileSectionItemStudentResponseLogicalId extends BoundElement
		implements IUsefileSectionItemStudentResponseLogicalId
{
	public UsefileSectionItemStudentResponseLogicalId()
	{
		super("logicalId", new String[0], new String[] {"identifier"});
	}

	public Integer getIdentifier()
	{
		return getInteger("identifier");
	}
}

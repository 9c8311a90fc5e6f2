/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1;

import java.util.List;

public interface IUsefileSection
{
	Integer getIdentifier();

	/** @return the IUsefileSectionItems */
	List getUsefileSectionItem();
}

/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1;

/** A chosen answer, numbered from 1. */
public interface IUsefileSectionItemStudentResponseLogicalId
{
	Integer getIdentifier();
}

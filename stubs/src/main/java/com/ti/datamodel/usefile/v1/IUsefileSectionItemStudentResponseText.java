/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1;

/** A typed answer. */
public interface IUsefileSectionItemStudentResponseText
{
	String getContent();
}

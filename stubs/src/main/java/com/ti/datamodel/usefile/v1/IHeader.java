/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1;

/** The header of a usefile: which calculator, student and assignment file it came from. */
public interface IHeader
{
	String getGuid();

	String getStudentId();

	String getSerialNumber();

	String getFilename();
}

/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1;

import com.ti.xml.binder.bind.StructureValidationException;

import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/** A usefile: the answers a student's calculator hands back, as XML. */
public interface IUsefile
{
	/** The assignment type, e.g. erf (response form), eXamination or SelfAssess. */
	String getType();

	IHeader getHeader();

	/** @return the IUsefileSections */
	List getUsefileSection();

	void validateAndMarshal(OutputStream out) throws IOException, StructureValidationException;
}

/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IHeader;
import com.ti.xml.binder.bind.BoundElement;

public class Header extends BoundElement implements IHeader
{
	public Header()
	{
		super("header");
	}

	public String getGuid()
	{
		return getAttribute("guid");
	}

	public String getStudentId()
	{
		return getAttribute("studentId");
	}

	public String getSerialNumber()
	{
		return getAttribute("serialNumber");
	}

	public String getFilename()
	{
		return getAttribute("filename");
	}
}

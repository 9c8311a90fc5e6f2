/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IHeader;
import com.ti.datamodel.usefile.v1.IUsefile;
import com.ti.xml.binder.bind.BoundElement;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;

import java.io.InputStream;
import java.util.List;

public class Usefile extends BoundElement implements IUsefile
{
	public Usefile()
	{
		super("usefile", new String[] {"header", "usefileSection"}, new String[0]);
	}

	/** Reads a usefile document; XML that is not a well-formed, complete usefile gives UnmarshalException. */
	public static IUsefile unmarshal(InputStream in) throws UnmarshalException
	{
		BoundElement usefile = unmarshal(in, "usefile", Factory.TAGS);
		try {
			usefile.validate();
		} catch (StructureValidationException e) {
			throw new UnmarshalException(e.getMessage(), e);
		}
		return (IUsefile)usefile;
	}

	public String getType()
	{
		return getAttribute("type");
	}

	public IHeader getHeader()
	{
		return (IHeader)getFirst("header");
	}

	public List getUsefileSection()
	{
		return slot("usefileSection");
	}
}

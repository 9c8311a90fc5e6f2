/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IUsefile;
import com.ti.xml.binder.bind.UnmarshalException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads usefiles shaped as
 * usefile(type) &gt; header(guid,studentId,serialNumber,filename), usefileSection*(identifier) &gt;
 * usefileSectionItem*(identifier,templateId,visited) &gt; studentResponse*(responseId,type) &gt;
 * (logicalId(identifier) | text)*
 */
public class Factory
{
	/** Element name to bound class, for every element of a usefile. */
	static final Map TAGS = new HashMap();
	static {
		TAGS.put("usefile", Usefile.class);
		TAGS.put("header", Header.class);
		TAGS.put("usefileSection", UsefileSection.class);
		TAGS.put("usefileSectionItem", UsefileSectionItem.class);
		TAGS.put("studentResponse", UsefileSectionItemStudentResponse.class);
		TAGS.put("logicalId", UsefileSectionItemStudentResponseLogicalId.class);
		TAGS.put("text", UsefileSectionItemStudentResponseText.class);
	}

	public IUsefile createUsefile(InputStream in) throws UnmarshalException
	{
		return Usefile.unmarshal(in);
	}
}

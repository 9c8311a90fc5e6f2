/* Stand-in for the TI usefile binding (com.ti.datamodel.usefile.v1), which no registry serves. */
package com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1;

import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponseText;
import com.ti.xml.binder.bind.BoundElement;

/** XML text, holding what the student typed. */
public class UsefileSectionItemStudentResponseText extends BoundElement
		implements IUsefileSectionItemStudentResponseText
{
	public UsefileSectionItemStudentResponseText()
	{
		super("text");
	}

	public String getContent()
	{
		return getText();
	}
}

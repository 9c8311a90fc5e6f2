/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <assessment> element.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IAssessment;
import com.ti.xml.binder.bind.BoundElement;

import java.util.List;

public class Assessment extends BoundElement implements IAssessment
{
	public Assessment() { super("assessment", new String[] {"qtimetadata", CONTENT}, new String[] {"ident"}); }

	public String getIdentity() { return getAttribute("ident"); }
	public void setIdentity(String value) { setAttribute("ident", value); }
	public String getTitle() { return getAttribute("title"); }
	public void setTitle(String value) { setAttribute("title", value); }
	public List getQtiMetaData() { return slot("qtimetadata"); }
	public List getContent() { return slot(CONTENT); }
}

/*
 * Lists analysis context property names and looks up the value for each name.
 */
package com.ti.eps.content.dataModel.analysis;

public interface 			ContextProperties
	{
	public Object[]    		getAnalysisContextPropertyNames();
	
	public Object			getAnalysisContextProperty(Object PropName);
	}

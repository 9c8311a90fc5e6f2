/*
 * Provides a listener whose six specific callbacks all forward to analysisModelChanged, which does
 * nothing. A subclass can override that one method to react to every change, or override
 * individual callbacks instead.
 */
package com.ti.eps.content.dataModel.analysis;

public class 					AnalysisModelAdapter
implements 						AnalysisModelListener
	{
	public void				itemModelAdded(AnalysisModelEvent evt)
		{
		analysisModelChanged(evt);
		}
	
	public void				itemModelRemoved(AnalysisModelEvent evt)
	{
	analysisModelChanged(evt);
	}	
	
	public void				studentResultsModelAdded(AnalysisModelEvent evt)
	{
	analysisModelChanged(evt);
	}
	
	public void				studentResultsModelRemoved(AnalysisModelEvent evt)
	{
	analysisModelChanged(evt);
	}	
	
	public void				analysisDataChanged(AnalysisModelEvent evt)
	{
	analysisModelChanged(evt);
	}
	
	public void				assignmentChanged(AnalysisModelEvent evt)
	{
	analysisModelChanged(evt);
	}	
	
	public void				analysisModelChanged(AnalysisModelEvent evt)
	{
	}
	}

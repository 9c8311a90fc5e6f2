/*
 * Event from an AssessmentAnalysisModel that can name an affected ItemModel or StudentResultsModel
 * and its row. Each constructor sets at most one of those two, leaving the other null.
 */
package com.ti.eps.content.dataModel.analysis;

import java.util.EventObject;

public class AnalysisModelEvent extends EventObject
{
	protected int rowNum;
	protected ItemModel item;
	protected StudentResultsModel results;
	
	public AnalysisModelEvent(AssessmentAnalysisModel source)
	{
		// Here rowNum keeps its default of 0, and both models stay null.
		super(source);
	}
	
	public AnalysisModelEvent(AssessmentAnalysisModel source, ItemModel item, int rowNum)
	{
		super(source);
		this.item = item;
		this.rowNum = rowNum;
	}
	
	public AnalysisModelEvent(AssessmentAnalysisModel source, StudentResultsModel results, int rowNum)
	{
		super(source);
		this.results = results;
		this.rowNum = rowNum;
	}	

	public AssessmentAnalysisModel getAssessmentAnalysisModel()
	{
		return (AssessmentAnalysisModel)source;
	}

	public StudentResultsModel getStudentResultsModel()
	{
		return results;
	}
	
	public ItemModel getItemModel()
	{
		return item;
	}

	public int getRowNum()
	{
		return rowNum;
	}	
}

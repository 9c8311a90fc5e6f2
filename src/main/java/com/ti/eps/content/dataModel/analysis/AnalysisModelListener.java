package com.ti.eps.content.dataModel.analysis;

import java.util.EventListener;

/**
 * Callbacks for changes to an analysis model. AnalysisModelAdapter implements them all by
 * forwarding to a single handler.
 */
public interface 				AnalysisModelListener
extends 						EventListener
	{
	/**
	 * Item Model Added
	 */
	public void					itemModelAdded(AnalysisModelEvent evt);
	
	/**
	 * Item Model Removed
	 */
	public void					itemModelRemoved(AnalysisModelEvent evt);
	
	/**
	 * Student Results Model Added
	 */
	public void					studentResultsModelAdded(AnalysisModelEvent evt);
	
	/**
	 * Student Results Model Removed
	 */
	public void					studentResultsModelRemoved(AnalysisModelEvent evt);	
	
	/**
	 * some new objects or criteria have been added/removed from analysis model
	 */
	public void					analysisDataChanged(AnalysisModelEvent evt);		
	
	/**
	 * Assignment code associated with analysis model has changed
	 */
	public void					assignmentChanged(AnalysisModelEvent evt);
	
	}

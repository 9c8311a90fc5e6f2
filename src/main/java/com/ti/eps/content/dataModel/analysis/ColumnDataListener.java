/*
 * Callbacks for when a row's value changes, or a row is inserted or deleted.
 */
package com.ti.eps.content.dataModel.analysis;

import java.util.EventListener;

public interface ColumnDataListener extends EventListener
	{
	public void rowValueChanged(ColumnDataEvent evt);
	
	public void rowInserted(ColumnDataEvent evt);
	
	public void rowDeleted(ColumnDataEvent evt);	
	}

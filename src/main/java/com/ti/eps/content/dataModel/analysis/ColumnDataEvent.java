/*
 * Event naming the changed column, which is also the event source, and the affected row index.
 */
package com.ti.eps.content.dataModel.analysis;

import java.util.EventObject;

public class 					ColumnDataEvent
extends							EventObject
	{
	private ColumnData			columnData;
	
	private int					rowIndex;
	
	public ColumnDataEvent(ColumnData Source, int RowIndex)
		{
		super(Source);
		columnData = Source;
		rowIndex = RowIndex;
		}

	public ColumnData			getColumnData()
		{return columnData;}
	
	public int					getRowIndex()
		{return rowIndex;}
	}

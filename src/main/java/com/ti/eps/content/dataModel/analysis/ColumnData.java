/*
 * Contract for one analysis table column: its name, class and sortability, per-row cell access
 * given the row object, and three summary rows (header, footer and extended footer) whose type and
 * value are set together and read back through getters. SummaryRowType, nested here, is a named
 * tag whose toString returns its name. It does not override equals, so two tags with the same name
 * are not equal.
 */
package com.ti.eps.content.dataModel.analysis;

public interface 					ColumnData
	{
	public void					setColumnName(String ColumnName);
	
	public String				getColumnName();
	
	public Class 				getColumnClass();
	
	public boolean 			isSortable();

	public boolean 			isCellEditable(
								Object RowData
								);

	public boolean 			isCellDisabled(
								Object RowData
								);	

	public Object			getValue(
								Object RowData
								);
	
	public void				setValue(
								Object RowData,
								Object Value
								);
	
	public boolean			isHeaderEditable();
	
	public void				setHeaderRow(
								SummaryRowType NewHeaderRow
								);

	public void				setHeaderRow(
								SummaryRowType NewHeaderRow,
								Object Value
								);
	
	public Object 			getHeaderValue();
	
	public void 			setHeaderValue(Object Value);
	
	public boolean 			isFooterEditable();
	
	public void				setFooterRow(
								SummaryRowType NewFooterRow
								);

	public void				setFooterRow(
								SummaryRowType NewFooterRow,
								Object Value
								);
	
	public Object 			getFooterValue();
	
	public void 			setExtendedFooterValue(Object Value);
	
	public boolean 			isExtendedFooterEditable();
	
	public void				setExtendedFooterRow(
								SummaryRowType NewExtendedFooterRow
								);

	public void				setExtendedFooterRow(
								SummaryRowType NewExtendedFooterRow,
								Object Value
								);
	
	public Object 			getExtendedFooterValue();
	
	public void 			setFooterValue(Object Value);
	
	/**
	 * This has the same signature as Comparator.compare, so a class that also implements
	 * Comparator satisfies both with one method.
	 */
	public int compare(Object o1, Object o2);
	
	/** Summary row classes represents the various summary row types. */
	public class SummaryRowType
		{
		/* data definitions */

		private String type;

		/**
		 * Constructor
		 */
		public 				SummaryRowType(String NewType)
			{super(); type = NewType;}
		

		/* exported methods */

		public String 		toString()
			{return type;}
		}
	}

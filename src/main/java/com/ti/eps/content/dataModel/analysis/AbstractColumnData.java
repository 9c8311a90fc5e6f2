/*
 * Base for table columns that supplies ColumnData defaults: cells are read-only, the column class
 * is Object, and the column is sortable. It also manages three summary rows (header, footer and
 * extended footer), each held as a SummaryRowType plus a stored value. Every summary getter goes
 * through getSummaryRowValue, and every editable check and value setter goes through
 * isSummaryRowEditable and setSummaryRowValue, so overriding those hooks changes all three rows at
 * once. Concrete subclasses still supply getValue and isCellDisabled, and the class also serves as
 * the Comparator for column values.
 */
package com.ti.eps.content.dataModel.analysis;

import java.util.Comparator;

public abstract class 		AbstractColumnData
extends						Object
implements					ColumnData, Comparator
	{
	
	/* constant definitions */
	
	/** BLANK summary type */
	public static final SummaryRowType ROW_BLANK = new SummaryRowType("BLANK");
	
	/** FIXED summary type */
	public static final SummaryRowType ROW_FIXED = new SummaryRowType("FIXED");

	

	/* data definitions */

	private SummaryRowType	headerRow;
	/**
	 * For a ROW_FIXED header this stored value is exactly what getHeaderValue returns.
	 */
	private Object			headerData;
	
	private SummaryRowType	footerRow;
	private Object			footerData;
	
	private SummaryRowType	extendedFooterRow;
	private Object			extendedFooterData;
	
	private String 			name;

	
	
	/* constructor(s) */
	
	/**
	 * Constructor
	 */
	public 					AbstractColumnData(String ColumnName)
		{
		super();
		setColumnName(ColumnName);
		}


	
	/* ColumnData methods that may be implemented by deriving class */

	public boolean 			isCellEditable(Object RowData)
		{
		// Read-only by default, which is consistent with the empty setValue below.
		return false;
		}
	
	public void				setValue(Object RowData, Object Value)
		{
		}

	public Class 			getColumnClass()
		{
		return Object.class;
		}
	
	public boolean 			isSortable()
		{
		return true;
		}
	
	protected boolean		isSummaryRowEditable(
								SummaryRowType RowType
								)
		{
		// Summary rows stay read-only unless a subclass overrides this; setSummaryRowValue is then
		// where an edited value gets stored.
		return false;
		}
	
	/**
	 * Give subclasses a chance to modify the value if they support an editable 
	 * summary row
	 */
	protected void			setSummaryRowValue (
								SummaryRowType Type,
								Object Value
								){}
	
	protected Object		getSummaryRowValue(
								SummaryRowType RowType,
								Object ExtraData
								)
		{
		Object		retValue;
		
		// ROW_BLANK yields an empty string and ROW_FIXED yields the stored extra data. Any other
		// type, including null, yields null unless a subclass overrides this method.
		if (ROW_BLANK.equals(RowType))
			{
			retValue = "";
			}
		else
			if (ROW_FIXED.equals(RowType))
				{
				retValue = ExtraData;
				}
			else
				retValue = null;
		
		return retValue;
		}
	
	public void				setHeaderRow(
								SummaryRowType NewHeaderRow
								)
		{
		// The value becomes null, so a FIXED row set this way reads back as null.
		setHeaderRow(NewHeaderRow, null);
		}
	
	public void				setHeaderRow(
								SummaryRowType NewHeaderRow,
								Object Value
								)
		{
		headerRow = NewHeaderRow;
		headerData = Value;
		}
	
	public void				setFooterRow(
								SummaryRowType NewFooterRow
								)
		{
		setFooterRow(NewFooterRow, null);
		}
	
	public void				setFooterRow(
								SummaryRowType NewFooterRow,
								Object Value
								)
		{
		footerRow = NewFooterRow;
		footerData = Value;
		}
	
	public void				setExtendedFooterRow(
								SummaryRowType NewExtendedFooterRow
								)
		{
		setExtendedFooterRow(NewExtendedFooterRow, null);
		}
	
	public void				setExtendedFooterRow(
								SummaryRowType NewExtendedFooterRow,
								Object Value
								)
		{
		extendedFooterRow = NewExtendedFooterRow;
		extendedFooterData = Value;
		}
	
	public Object 			getHeaderValue()
		{
		return getSummaryRowValue(headerRow, headerData);
		}
	
	public Object 			getFooterValue()
		{
		return getSummaryRowValue(footerRow, footerData);
		}
	
	public Object 			getExtendedFooterValue()
		{
		return getSummaryRowValue(extendedFooterRow, extendedFooterData);
		}
	
	
	/* ColumnData methods that simply work */
	
	public void				setColumnName(String Name)
	{ name = Name; }
	
	public String 			getColumnName()
	{ return name; }
	
	public boolean 			isHeaderEditable()
		{
		return isSummaryRowEditable(headerRow);
		}
	
	public void 			setHeaderValue(Object Value)
		{
		// This forwards to a hook that does nothing by default, so in the base class the header
		// value is left unchanged.
		setSummaryRowValue(headerRow, Value);
		}
	
	public boolean 			isFooterEditable()
		{
		return isSummaryRowEditable(footerRow);
		}
	
	public void 			setFooterValue(Object Value)
		{
		setSummaryRowValue(footerRow, Value);
		}
	
	public boolean 			isExtendedFooterEditable()
		{
		return isSummaryRowEditable(extendedFooterRow);
		}
	
	public void 			setExtendedFooterValue(Object Value)
		{
		setSummaryRowValue(extendedFooterRow, Value);
		}
	
	
	
	/** By default, use comparable/toString method to compare two objects. */
	public int compare(Object o1, Object o2)
		{
		// Non-null values are compared by natural order when o1 is Comparable and is not a String.
		// If that throws, Numbers are compared by their double value, and anything else by
		// case-insensitive toString. For example, Integer 2 against Long 10 makes compareTo throw
		// ClassCastException, and then 2.0 < 10.0 gives -1.
		int comparison;

		// Nulls sort first; if both null, they're the same, return 0.
		if (o1 == null && o2 != null)
			comparison = -1;
		else if (o1 != null && o2 == null)
			comparison = 1;
		else if (o1 == null && o2 == null)
			comparison = 0;
		else {
			try {
				// Throwing here sends a String o1 to the catch, so text sorts case-insensitively,
				// putting "apple" before "Banana".
				if (o1 instanceof String || o1 instanceof String)
					throw new Exception("Don't do dumb string compares");
				comparison = ((Comparable)o1).compareTo(o2);
			}
			catch (Exception ce) {
				if ((o1 instanceof Number) && (o2 instanceof Number)) {
					double d1 = ((Number) o1).doubleValue();
					double d2 = ((Number) o2).doubleValue();
					// A NaN on either side compares as 0 here, because neither test holds.
					comparison = (d1 < d2) ? -1 : ((d1 > d2) ? 1 : 0);
				}
				else {
					String str1;
					String str2;
					str1 = o1.toString();
					str2 = o2.toString();
					comparison = str1.compareToIgnoreCase(str2);
				}
			}
		}

		return comparison;
		}
	}

/*
 * Builds Swing number formatter factories for formatted text fields. The pattern constants come in
 * matching display and edit pairs with zero to three fraction digits, and only the display
 * patterns group thousands.
 */
package com.ti.eps.content.dataModel.analysis;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.NumberFormatter;

public class FormUtilities {

	public static final String EDIT_DECIMAL_3_DIGITS = "#0.0##";
	public static final String EDIT_DECIMAL_2_DIGITS = "#0.0#";
	public static final String EDIT_DECIMAL_1_DIGITS = "#0.0";
	public static final String EDIT_NO_DECIMALS = "#0";

	public static final String DISPLAY_DECIMAL_3_DIGITS = "#,##0.0##";
	public static final String DISPLAY_DECIMAL_2_DIGITS = "#,##0.0#";
	public static final String DISPLAY_DECIMAL_1_DIGITS = "#,##0.0";
	public static final String DISPLAY_NO_DECIMALS = "#,##0";

	/**
	 * The display formatter is passed both as the default and as the display formatter, so it is
	 * used whenever the field is not being edited. The edit formatter is used while the field has
	 * focus. With DISPLAY_DECIMAL_2_DIGITS and EDIT_DECIMAL_2_DIGITS, the value 1234.567 shows as
	 * "1,234.57" and is edited as "1234.57".
	 */
	public static DefaultFormatterFactory getFormatterFactory(
			String maskForDisplay, String maskForEdit) {
		NumberFormatter nfDisplay = new NumberFormatter(new DecimalFormat(
				maskForDisplay));
		NumberFormatter nfEdit = new NumberFormatter(new DecimalFormat(
				maskForEdit));
		// Committed values come back as Double rather than whatever type DecimalFormat parses to.
		nfDisplay.setValueClass(Double.class);
		nfEdit.setValueClass(Double.class);
		// Keystrokes that would make the text unparseable are rejected as they are typed, instead
		// of being reverted when focus leaves the field.
		nfDisplay.setAllowsInvalid(false);
		nfEdit.setAllowsInvalid(false);

		return new DefaultFormatterFactory(nfDisplay, nfDisplay, nfEdit);
	}

	@SuppressWarnings("unused")
	private static NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);

}

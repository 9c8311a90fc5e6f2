/*
 * Checks the analysis package's small helpers, each built directly in its own test: response
 * scoring by Evaluation.isCorrect, a column's header and footer rows, value ordering and number
 * formatters, CSV quoting of cells with line breaks, and the equality rules of answer graph labels
 * and student names. The only shared state touched is the default locale, which the formatter
 * check pins to US and then restores.
 */
package com.ti.eps.content.dataModel.analysis;

import static org.junit.Assert.*;

import java.io.StringWriter;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import javax.swing.text.DefaultFormatterFactory;

import org.junit.Test;

public class AnalysisHelpersTest {

	@Test
	public void evaluatesResponsesByTheScoringRules() {
		// The answer lists alternatives joined by the separator character, and a response matches
		// any of them regardless of case, so "blue" matches "Blue" while "green" matches neither.
		assertTrue(Evaluation.isCorrect("blue", "red\u2afdBlue")); // alternatives, any case
		assertFalse(Evaluation.isCorrect("green", "red\u2afdBlue"));
		// A tolerance of 0.25 around 3 accepts 2.75 to 3.25, so 3.2 passes and 3.3 fails.
		assertTrue(Evaluation.isCorrect("3.2", "3\u00b10.25")); // tolerance
		assertFalse(Evaluation.isCorrect("3.3", "3\u00b10.25"));
		// A square bracket includes its end and a round one excludes it: [1,2) accepts 1 but not
		// 2, and (1,2] accepts 2 but not 1.
		assertTrue(Evaluation.isCorrect("1", "[1,2)")); // ranges
		assertFalse(Evaluation.isCorrect("2", "[1,2)"));
		assertFalse(Evaluation.isCorrect("1", "(1,2]"));
		assertTrue(Evaluation.isCorrect("2", "(1,2]"));
		// Numeric answers compare by value, so a trailing zero still matches.
		assertTrue(Evaluation.isCorrect("2.50", "2.5"));
		// The marker demands an exact match, so case now counts, unlike plain alternatives.
		assertTrue(Evaluation.isCorrect("Paris", "\u2261Paris")); // exact
		assertFalse(Evaluation.isCorrect("paris", "\u2261Paris"));
		// Comma-separated choices match as a set: order is ignored, but a missing choice fails.
		assertTrue(Evaluation.isCorrect("C,A", "A,C")); // choices in any order
		assertFalse(Evaluation.isCorrect("A", "A,C"));
		assertTrue(Evaluation.isCorrect("don't say \"no\"", "don\u2019t say \u201cno\u201d")); // smart quotes
		assertFalse(Evaluation.isCorrect("", "A"));
	}

	@Test
	public void columnSummaryRowsOrderingAndFormatters() throws Exception {
		AbstractColumnData column = new AbstractColumnData("Score") {
			public boolean isCellDisabled(Object row) {
				return false;
			}

			public Object getValue(Object row) {
				return row;
			}
		};
		column.setHeaderRow(AbstractColumnData.ROW_FIXED, "Average");
		column.setFooterRow(AbstractColumnData.ROW_BLANK);
		assertEquals("Average", column.getHeaderValue());
		assertEquals("", column.getFooterValue());
		assertNull(column.getExtendedFooterValue());
		// Null sorts first, mixed Integer and Double compare by value (12 > 9.5), and strings
		// compare ignoring case.
		assertTrue(column.compare(null, "a") < 0);
		assertTrue(column.compare(new Integer(12), new Double(9.5)) > 0);
		assertTrue(column.compare("apple", "Banana") < 0);
		assertEquals(0, column.compare("Anna", "anna"));

		Locale locale = Locale.getDefault();
		// Grouping and decimal separators follow the default locale, so US is pinned for
		// predictable strings and restored in finally.
		Locale.setDefault(Locale.US);
		try {
			DefaultFormatterFactory factory = FormUtilities.getFormatterFactory(
				FormUtilities.DISPLAY_DECIMAL_1_DIGITS, FormUtilities.EDIT_DECIMAL_2_DIGITS);
			// Display uses one decimal with grouping; edit keeps two decimals without grouping
			// (1234.567 becomes 1234.57) and parses back to a Double.
			assertEquals("1,234.5", factory.getDisplayFormatter().valueToString(new Double(1234.5)));
			assertEquals("1234.57", factory.getEditFormatter().valueToString(new Double(1234.567)));
			assertEquals(new Double(2.5), factory.getEditFormatter().stringToValue("2.5"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void csvQuotesCellsHoldingLineBreaks() {
		StringWriter out = new StringWriter();
		CsvPrintWriter csv = new CsvPrintWriter(out);
		// Cells with \n or \r are quoted, a plain cell is not, and the row ends with \n.
		csv.printRow(new Object[] {"Doe\nAnna", "a\rb", "ok"});
		csv.flush();
		assertEquals("\"Doe\nAnna\",\"a\rb\",ok\n", out.toString());
	}

	@Test
	public void labelsAndNamesCompareAndHashConsistently() {
		AnswerGraphLabel noResponse = new AnswerGraphLabel("N/R", "N/R", new Integer(1), false, false);
		AnswerGraphLabel paris = new AnswerGraphLabel("Paris", "Paris", new Integer(2), true, false);
		assertTrue(noResponse.compareTo(paris) > 0); // no response sorts last, either way round
		assertTrue(paris.compareTo(noResponse) < 0);
		// Labels with the same text but different counts are equal and hash alike, so the set
		// keeps one.
		assertEquals(1, new HashSet(Arrays.asList(new Object[] {
			paris, new AnswerGraphLabel("Paris", "Paris", new Integer(3), true, false)})).size());

		StudentName anna = new StudentName("anna", "Anna");
		assertFalse(anna.equals("anna"));
		// Names with the same first argument collapse in a set even with different display names,
		// yet a plain String never equals a name.
		assertEquals(1, new HashSet(Arrays.asList(new Object[] {anna, new StudentName("anna", "Anna D")})).size());
	}
}

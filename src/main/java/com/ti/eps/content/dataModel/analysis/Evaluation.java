/*
 * Grades a student response against an answer key. A key can hold several alternatives separated
 * by ALT_SEPARATOR. Each alternative is tried first as a text match (case-insensitive, exact after
 * EXACT_MARKER, or an order-free comma list) and then as a numeric match (a value with ±
 * tolerance, a bracketed range, or a plain number). Numbers are parsed strictly against
 * numericValuePattern, after certain characters have been mapped to '-' or 'E'. isCorrect returns
 * the verdict, and getNormalizedResponse returns the response in a canonical form.
 */
package com.ti.eps.content.dataModel.analysis;

import com.ti.util.CharBuffer;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Evaluation {
	public static final char ALT_SEPARATOR = ((char) 0x2AFD); // '⫽';
	public static final char AND_SEPARATOR = ',';
	public static final char TOLERANCE_SEPARATOR = ((char) 0x00B1); // '±';
	public static final char RANGE_SEPARATOR = ',';
	public static final char INCLUSIVE_RANGE_BEGIN = '[';
	public static final char EXCLUSIVE_RANGE_BEGIN = '(';
	public static final char INCLUSIVE_RANGE_END = ']';
	public static final char EXCLUSIVE_RANGE_END = ')';
	public static final char EXACT_MARKER = ((char) 0x2261); // '≡';

	private static Pattern rangePattern;
	private static Pattern numericValuePattern;
	private static final DecimalFormat doubleFormat = new DecimalFormat(
			"#0.#");

	static {
		String sep = getUnicodeString(RANGE_SEPARATOR);
		String incBegin = getUnicodeString(INCLUSIVE_RANGE_BEGIN);
		String excBegin = getUnicodeString(EXCLUSIVE_RANGE_BEGIN);
		String incEnd = getUnicodeString(INCLUSIVE_RANGE_END);
		String excEnd = getUnicodeString(EXCLUSIVE_RANGE_END);
		// Allows an optional sign, digits with an optional point but at least one digit, and an
		// optional exponent. So "5.", ".5" and "-1.5e3" match, while "." and "1e" do not.
		String numericValuePatternString = "[+-]?(?:(?:\\d+\\.?\\d*)|(?:\\d*\\.?\\d+))"
				+ "(?:[eE][+-]?\\d+)?";
		numericValuePattern = Pattern.compile("^" + numericValuePatternString
				+ "$");
		// Matches a range such as "[1,5)": group 1 is the opening bracket, groups 2 and 3 are the
		// bounds, and group 4 is the closing bracket. Whitespace is allowed around the range.
		String rangePatternString = "^\\s*(["
				+ incBegin
				+ excBegin
				+ "])("
				+ numericValuePatternString
				+ ")"
				+ sep
				+ "("
				+ numericValuePatternString
				+ ")(["
				+ incEnd + excEnd + "])\\s*$";
		rangePattern = Pattern.compile(rangePatternString);

		// With fraction digits both optional and unbounded, 2.0 formats as "2" and 2.50 as "2.5".
		doubleFormat.setMinimumFractionDigits(0);
		doubleFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
	}

	private static String getUnicodeString(char c) {
		CharBuffer buff = new CharBuffer(6);
		buff.append("\\u");
		buff.append(Integer.toHexString(c));
		while (buff.length() < 6)
			buff.insert(2, '0');
		return buff.toString();
	}

	/**
	 * The whole string must match numericValuePattern, so surrounding whitespace, "NaN",
	 * "Infinity" and hex forms are rejected even though Double.parseDouble alone would take them.
	 * Null or empty input also throws.
	 */
	public static double parseDouble(String str) {
		if (str != null && str.length() > 0) {
			str = replaceNumericSpecials(str);
			Matcher m = numericValuePattern.matcher(str);
			if (m.matches())
				return Double.parseDouble(str);
		}
		throw new NumberFormatException("String '" + str
				+ "' cannot be converted to a numeric value");
	}

	private static String replaceNumericSpecials(String str) {
		if (str != null && str.length() > 0) {
			StringBuffer buf = new StringBuffer(str);
			String specials[] = { "\u00AD", "\u00AF", "\u2212", "\uF000" };
			String replacements[] = { "-", "-", "-", "E" };
			for (int i = 0; i < specials.length; i++) {
				int pos = -1;
				while ((pos = buf.indexOf(specials[i])) >= 0)
					buf.replace(pos, pos + 1, replacements[i]);
			}
			str = buf.toString();
		}
		return str;
	}

	public static String formatDouble(double dbl) {
		return doubleFormat.format(dbl);
	}

	public static String reformatDouble(String str) {
		return formatDouble(parseDouble(str));
	}

	public static boolean isNumericAnswerMatch(String sResp,
			String cRespAlternative) {
		boolean isCorrect = false;
		try {
			double sRespDbl = parseDouble(sResp);
			isCorrect = isNumericAnswerMatch(sRespDbl, sResp, cRespAlternative);
		} catch (NumberFormatException nfe) {
			;
		}
		return isCorrect;
	}

	/**
	 * The three key forms are tried in turn. A key of "10±0.5" accepts 9.5 through 10.5 inclusive
	 * using BigDecimal, a negative tolerance is made positive, and a key that ends in the ± sign
	 * matches nothing. A range such as "(1,5]" accepts 1 < x ≤ 5. Any other key must equal the
	 * response as a double. Any unparsable part gives false.
	 */
	public static boolean isNumericAnswerMatch(double sRespDbl, String sResp,
			String cRespAlternative) {
		boolean isCorrect = false;
		sResp = replaceNumericSpecials(sResp);

		try {
			int pos;
			if ((pos = cRespAlternative.indexOf(TOLERANCE_SEPARATOR)) > -1) {
				if (cRespAlternative.length() > pos + 1) {
					String cNumStr = replaceNumericSpecials(cRespAlternative
							.substring(0, pos));
					BigDecimal cNum = new BigDecimal(cNumStr);
					String toleranceStr = replaceNumericSpecials(cRespAlternative
							.substring(pos + 1));
					BigDecimal tolerance = new BigDecimal(toleranceStr);
					tolerance = tolerance.abs();
					BigDecimal lowValue = cNum.subtract(tolerance);
					BigDecimal highValue = cNum.add(tolerance);
					BigDecimal sRespBD = new BigDecimal(sResp);
					if (sRespBD.compareTo(lowValue) >= 0
							&& sRespBD.compareTo(highValue) <= 0) {
						isCorrect = true;
					}
				}
			} else {
				Matcher m = rangePattern.matcher(cRespAlternative);
				if (m.matches()) {
					boolean minInc = m.group(1).charAt(0) == INCLUSIVE_RANGE_BEGIN;
					double min = parseDouble(m.group(2));
					double max = parseDouble(m.group(3));
					boolean maxInc = m.group(4).charAt(0) == INCLUSIVE_RANGE_END;

					if ((sRespDbl > min || (minInc && sRespDbl == min))
							&& (sRespDbl < max || (maxInc && sRespDbl == max))) {
						isCorrect = true;
					}
				} else {
					double cRespDbl = parseDouble(cRespAlternative);
					if (cRespDbl == sRespDbl)
						isCorrect = true;
				}
			}
		} catch (NumberFormatException nfe) {
			;
		}
		return isCorrect;
	}

	/**
	 * Only the key goes through dumbChars, not the response. After EXACT_MARKER the rest of the
	 * key must equal the response case-sensitively; otherwise a case-insensitive match of the
	 * whole string wins. A comma list matches a response with the same number of parts in any
	 * order, each key part found case-sensitively and untrimmed, so "a,b" matches "b,a" but not
	 * "a, b".
	 */
	public static boolean isStringAnswerMatch(String sResp,
			String cRespAlternative) {
		cRespAlternative = dumbChars(cRespAlternative);
		if (cRespAlternative.startsWith("" + EXACT_MARKER)
				&& cRespAlternative.length() > 1)
			return cRespAlternative.substring(1).equals(sResp);
		if (cRespAlternative.equalsIgnoreCase(sResp))
			return true;
		StringTokenizer cRespOptions = new StringTokenizer(cRespAlternative,
				"" + Evaluation.AND_SEPARATOR);
		int cRespCount = cRespOptions.countTokens();
		if (cRespCount > 1) {
			nextCRespOption: while (cRespOptions.hasMoreElements()) {
				String cRespOption = cRespOptions.nextToken();
				StringTokenizer sRespOptions = new StringTokenizer(
						sResp, "" + Evaluation.AND_SEPARATOR);
				int sRespCount = sRespOptions.countTokens();
				if (sRespCount != cRespCount)
					return false;
				while (sRespOptions.hasMoreElements())
					if (cRespOption.equals(sRespOptions.nextToken()))
						continue nextCRespOption;
				return false;
			}
			return true;
		}

		return false;
	}

	public static String dumbChars(String cResp) {
		if (cResp == null)
			return null;
		// The buffer is created only at the first replaced character, copying the unchanged prefix
		// into it. A string without such characters is therefore returned as the same object.
		StringBuffer buff = null;
		for (int i = 0; i < cResp.length(); i++) {
			char c = cResp.charAt(i);
			if (c == 0x201C || c == 0x201D || c == 0x201E) // double Unicode
															// quotes
			{
				if (buff == null) {
					buff = new StringBuffer(cResp.length());
					if (i > 0)
						buff.append(cResp.substring(0, i));
				}
				buff.append('"');
			} else if (c == 0x2018 || c == 0x2019 || c == 0x201A) // single
																	// Unicode
																	// quotes
			{
				if (buff == null) {
					buff = new StringBuffer(cResp.length());
					if (i > 0)
						buff.append(cResp.substring(0, i));
				}
				buff.append('\'');
			} else if (c == 0x2013 || c == 0x2014 || c == 0x2212
					|| c == 0x00AD) // assorted Unicode dashes
			{
				if (buff == null) {
					buff = new StringBuffer(cResp.length());
					if (i > 0)
						buff.append(cResp.substring(0, i));
				}
				buff.append('-');
			} else if (buff != null)
				buff.append(c);
		}
		if (buff != null)
			cResp = buff.toString();
		return cResp;
	}

	public static boolean isCorrect(String sResp, String cResp) {
		// A null or empty response, or a null key, is marked wrong. The first alternative that
		// matches as text or as a number ends the search.
		if (sResp == null || "".equals(sResp) || cResp == null)
			return false;
		boolean isCorrect = false;
		StringTokenizer alternates = new StringTokenizer(cResp, ""
				+ Evaluation.ALT_SEPARATOR);
		while (alternates.hasMoreElements()) {
			cResp = alternates.nextToken();
			if ((isCorrect = isStringAnswerMatch(sResp, cResp))
					|| (isCorrect = isNumericAnswerMatch(sResp, cResp)))
				break;
		}
		return isCorrect;
	}

	/**
	 * For the first matching alternative, a text match returns the text after EXACT_MARKER, or
	 * else the upper-cased key alternative. A numeric match returns the response run through
	 * formatDouble, so "2.50" against "2.5" gives "2.5". With no match, or with null or empty
	 * input, the response comes back unchanged.
	 */
	public static String getNormalizedResponse(String sResp, String cResp) {
		if (sResp == null || "".equals(sResp) || cResp == null)
			return sResp;
		StringTokenizer alternates = new StringTokenizer(cResp, ""
				+ Evaluation.ALT_SEPARATOR);
		while (alternates.hasMoreElements()) {
			cResp = alternates.nextToken();
			if (isStringAnswerMatch(sResp, cResp))
				return cResp.startsWith("" + EXACT_MARKER)
						&& cResp.length() > 1 ? cResp.substring(1) : cResp
						.toUpperCase();
			try {
				double sRespDbl = parseDouble(sResp);
				if (isNumericAnswerMatch(sRespDbl, sResp, cResp))
					return formatDouble(sRespDbl);
			} catch (NumberFormatException nfe) {
				;
			}
		}
		return sResp;
	}
}

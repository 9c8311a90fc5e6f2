/*
 * PrintWriter that writes comma-separated values one cell at a time. Every cell after the first in
 * a row is preceded by a comma, and printRow writes "\n" and resets the column count. The only
 * state is curCol and curRow, so cells must be written in row order. Objects pass through
 * encodeString for quoting, while primitives are written as they are.
 */
package com.ti.eps.content.dataModel.analysis;

import com.ti.util.CharBuffer;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

public class CsvPrintWriter extends PrintWriter
{
	public static String getClassAuthor() { return "author@mail.example"; }
	public static String getClassVersion() { return "$Id: CsvPrintWriter.java,v 1.1 2006/01/26 04:47:26 user01 Exp $"; }
	
	/**
	 * Counts the cells written in the current row; a value of 0 means the next cell needs no
	 * leading comma.
	 */
	private int curCol = 0;
	private int curRow = 0;

	public CsvPrintWriter(OutputStream out)
	{
		super(out);
	}

	public CsvPrintWriter(OutputStream out, boolean autoFlush)
	{
		super(out,autoFlush);
	}

	public CsvPrintWriter(Writer out)
	{
		super(out);
	}

	public CsvPrintWriter(Writer out, boolean autoFlush)
	{
		super(out,autoFlush);
	}

	public void printCell(boolean b)
	{
		if(curCol++ > 0) print(",");
		print(String.valueOf(b));
	}
	
	public void printCell(float f)
	{
		if(curCol++ > 0) print(",");
		print(String.valueOf(f));
	}

	public void printCell(double d)
	{
		if(curCol++ > 0) print(",");
		print(String.valueOf(d));
	}
	
	public void printCell(int i)
	{
		if(curCol++ > 0) print(",");
		print(String.valueOf(i));
	}

	public void printCell(long l)
	{
		if(curCol++ > 0) print(",");
		print(String.valueOf(l));
	}
	
	public void printCell(Object o)
	{
		boolean needQuotes = false;
		String s = String.valueOf(o);
		// a leading "ID" in the first cell is quoted so it isn't read as a SYLK header
		if(s != null && curCol == 0 && curRow == 0 && s.startsWith("ID"))
			needQuotes = true;
		if(curCol++ > 0) print(",");
		// A null cell prints nothing but still counts as a column, so the values a, null, b give
		// "a,,b".
		if(o!=null)print(encodeString(s, needQuotes));
	}

	public void printRow()
	{
		print("\n");
		curCol = 0;
		curRow++;
	}
	
	public void printRow(Object[] o)
	{
		for(int i = 0; i < o.length; i++)
			printCell(o[i]);		
		printRow();
	}
	
	/**
	 * Doubles each quote, and wraps the cell in quotes when it contains a quote, comma, CR or LF,
	 * or when needQuotes is already set. For example, a"b,c becomes "a""b,c".
	 */
	private String encodeString(String s, boolean needQuotes)
	{
		int len = s.length();
		CharBuffer buf = new CharBuffer(len+8);
		for(int i = 0; i < len; i++)
		{
			char c = s.charAt(i);
			switch(c)
			{
			case '"'	: needQuotes = true;
						  buf.append("\"\"");
						  break;
			case ','	:
			case '\n'	:
			case '\r'	: needQuotes = true;
						  buf.append(c);
						  break;
			default		: buf.append(c);
			}
		}
		if(needQuotes)
		{
			buf.insert(0,'"');
			buf.append('"');
		}
		return buf.toString();
	}
}

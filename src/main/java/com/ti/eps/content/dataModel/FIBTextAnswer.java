package com.ti.eps.content.dataModel;

import com.ti.eps.content.dataModel.adapters.DataModelAdapter;

import java.util.Vector;

/**
* <B><I><FONT COLOR="CC6633">NOTE:</FONT></I></B> This does
* <B>NOT</B> extend ChoiceAnswer; the text answers are kept
* as a Vector of Strings instead of as just a String.
*
*/
public class FIBTextAnswer extends FIBAnswer
{
	private Vector m_textAnswers = null;	//holds String objects
	private boolean m_caseSensitive = false;

	public static final String PROP_TEXTANSWERS = "textAnswers";
	public static final String PROP_CASESENSITIVE = "caseSensitive";

	/**
	* NOTE: fields are automatically initialized to their defaults via the default constructor.
	*/
	public FIBTextAnswer()
	{
		this(0, 0, 0, null);	//sets position, length, ansVector
	}

	public FIBTextAnswer(int charPos, int fieldLength, int maxChars, Vector textAnswers)
	{
		super(charPos, fieldLength, maxChars);	//sets position, length
		setTextAnswers(textAnswers);
	}

	/**
	 * Uses Vector's clone member function, so that the copy does not share
	 * the answer Vector with this object.
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// The answer Strings themselves are shared, which is harmless because String is immutable.
		// A null answer Vector stays null in the copy.
		FIBTextAnswer copy = (FIBTextAnswer) super.clone();
		if ( m_textAnswers != null )
			copy.m_textAnswers = (Vector) m_textAnswers.clone();
		return copy;
	}

	public FIBTextAnswer(FIBTextAnswer fibText)
	{
	  // Starts from null answers and then installs a freshly built Vector, so the new object never
	  // shares a Vector with fibText. Every element must be a String, or the cast below throws
	  // ClassCastException.
	  this(fibText.getCharPosition(), fibText.getFieldLength(), fibText.getMaxChars(), null);
	  setID(fibText.getID());
	  if (fibText.getTextAnswers() != null)
	  {
		Vector ansVect = new Vector();
		for (int i = 0; i < fibText.getTextAnswers().size(); i++)
			ansVect.add(new String((String) fibText.getTextAnswers().get(i)));
		setTextAnswers(ansVect);
	  }
	  // The ID and case flag are copied through their setters, so the same property events fire as
	  // for any other change.
	  setCaseSensitive(fibText.getCaseSensitive());
	}
	/**
	* Gets the Vector of text answers.
	* @returns Vector of Strings.
	*/
	public Vector getTextAnswers()
	{
		return m_textAnswers;
	}

	public void setTextAnswers(Vector textAnswers)
	{
		Vector oldVal = m_textAnswers;
		m_textAnswers = textAnswers;
		firePropertyChange(PROP_TEXTANSWERS, oldVal, m_textAnswers);
	}

	public boolean getCaseSensitive()
	{
		return m_caseSensitive;
	}

	public void setCaseSensitive(boolean caseSensitive)
	{
		boolean oldVal = m_caseSensitive;
		m_caseSensitive = caseSensitive;
		firePropertyChange(PROP_CASESENSITIVE, oldVal, m_caseSensitive);
	}
	/**
	* Returns this object's properties as a string, including those of the superclass.
	*/
	String getPropertiesAsString()
	{
		String equals = "= ";
		String space = " ";
		return super.getPropertiesAsString() +
			space + PROP_CASESENSITIVE + equals + m_caseSensitive +
			space + PROP_TEXTANSWERS + equals + m_textAnswers;
	}

	public String toString()
	{
		return "[" + getClass().getSimpleName() + " " + getPropertiesAsString() + "]";
	}

	/**
	 * Compares position, maximum characters, field length, ID, the answer Vector and case
	 * sensitivity. Because of instanceof, a subclass instance can compare equal.
	 */
	public boolean equals(Object o)
	{
		if (o == null)
			return false;
		if (!(o instanceof FIBTextAnswer))
			return false;
		final FIBTextAnswer other = (FIBTextAnswer) o;
		if (getCharPosition() != other.getCharPosition())
			return false;
		if (getMaxChars() != other.getMaxChars())
			return false;
		if (getFieldLength() != other.getFieldLength())
			return false;
		if (!DataModelAdapter.equals(getID(), other.getID()))
			return false;
		if (!DataModelAdapter.equals(getTextAnswers(), other.getTextAnswers()))
			return false;
		if (getCaseSensitive() != other.getCaseSensitive())
			return false;
		return true;
	}
}

package com.ti.eps.content.dataModel;

import com.ti.eps.util.StringUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class FIBAnswer implements Serializable, Cloneable {

    /* instance fields */
    /**
     * character position in stem where object will appear. 0 based.
     */
    private int m_charPos;
    /**
     * length of rendered blank or drop down object when no answer
     *  is entered
     */
    private int m_fieldLength;
	/**
     * max chars allowed to be entered for user response. 0 indicates
     *  unlimited
	 */
    private int m_maxChars;
    /**
     * primarily used for drop down choices, to orchestrate scoring
     */
    private String m_id;

    /* accessor/mutator properties */
    public static final String PROP_CHARPOSITION = "charPosition";
    public static final String PROP_FIELDLENGTH = "fieldLength";
    public static final String PROP_MAXCHARS = "maxChars";
    public static final String PROP_ID = "iD";

    /* constructors */
    public FIBAnswer() {
        this(0, 0, 0);
    }

    /**
     * The copy gets its own listener support. A plain super.clone() would leave it sharing the
     * original's listener list and firing events with the original as source.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        FIBAnswer copy = (FIBAnswer)super.clone();
        copy.propSupport = new PropertyChangeSupport(copy);
        return copy;
    }

    /**
     * The setters fire events here, and propSupport already exists because field initializers run
     * before the constructor body; no listener can be registered yet, so nobody is notified.
     */
    public FIBAnswer(int charPos, int fieldLength, int maxChars) {
        setCharPosition(charPos);
        setFieldLength(fieldLength);
        setMaxChars(maxChars);
        // Assigned directly, so no event fires and no upper-casing is applied.
        m_id = "";
    }

    /* accessors/mutators */
	/**
	 * Returns the charPosition.
	 * @return int
	 */
	public int getCharPosition() {
		return m_charPos;
	}

	/**
	 * Sets the charPosition.
	 * @param charPosition The charPosition to set
	 */
	public void setCharPosition(int charPosition) {
        int oldVal = m_charPos;
		m_charPos = charPosition;
        // PropertyChangeSupport fires nothing when the old and new values are equal, so setting
        // the same value again notifies no one.
        firePropertyChange(PROP_CHARPOSITION, oldVal, m_charPos);
	}

	/**
	 * Returns the fieldLength.
	 * @return int
	 */
	public int getFieldLength() {
		return m_fieldLength;
	}

	/**
	 * Sets the fieldLength.
	 * @param fieldLength The fieldLength to set
	 */
	public void setFieldLength(int fieldLength) {
        int oldVal = m_fieldLength;
		m_fieldLength = fieldLength;
        firePropertyChange(PROP_FIELDLENGTH, oldVal, m_fieldLength);
	}

	/**
	 * Returns the maxChars.
	 * @return int
	 */
	public int getMaxChars() {
		return m_maxChars;
	}

	/**
	 * Sets the maxChars.
	 * @param maxChars The maxChars to set
	 */
	public void setMaxChars(int maxChars) {
        int oldVal = m_maxChars;
		m_maxChars = maxChars;
        firePropertyChange(PROP_MAXCHARS, oldVal, m_maxChars);
	}

	/**
	 * Returns the ID.
	 * @return String
	 */
	public String getID() 
    {
		return m_id;
	}

	/**
	 * Sets the ID.
	 * @param id The ID to set
	 */
	public void setID(String id) 
    {
        String oldVal = m_id;
		// Null is stored as an empty string, and IDs are kept upper case using the default locale;
		// for example, "b" is stored as "B".
		m_id = (id == null) ? "" : id.toUpperCase();
        firePropertyChange(PROP_ID, oldVal, m_id);
	}

    /**
     * Package-private so that subclasses in this package can append their own fields. With charPos
     * 3, fieldLength 10 and maxChars 0, the result starts "charPosition= 3 fieldLength= 10
     * maxChars= 0 iD= ", followed by the quoted ID.
     */
    String getPropertiesAsString()
    {
        final String equals = "= ";
        final String space = " ";
        return      
            PROP_CHARPOSITION + equals + m_charPos + space
            + PROP_FIELDLENGTH + equals + m_fieldLength + space
            + PROP_MAXCHARS + equals + m_maxChars + space
            + PROP_ID + equals + StringUtils.quotify(m_id);
    }

    @Override
    public String toString()
    {
        // getSimpleName makes each subclass print its own class name.
        return "["+this.getClass().getSimpleName()+" "+getPropertiesAsString()+"]";
    }

    /* add bound property support */
    PropertyChangeSupport propSupport = new PropertyChangeSupport(this);
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propSupport.addPropertyChangeListener(listener);
    }
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propSupport.removePropertyChangeListener(listener);
    }
    public void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        propSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

}

package com.ti.eps.content.dataModel;

import com.ti.eps.content.dataModel.adapters.DataModelAdapter;
import com.ti.eps.util.StringUtils;

import java.io.Serializable;

/**
 * An answer identified by an ID and a text. Equality and hashing use both, and a null text counts
 * as an empty string.
 */
public class Answer implements Serializable, Cloneable {

	/** text of the answer */
	private String m_text;

	/** the ID of the answer */
	private String m_id;

	/**
	 * Creates an instance of Answer
	 */
	public Answer() {
		this("");
	}

	/**
	 * Clone of Object
	 */
	public Object clone() throws CloneNotSupportedException {
		// This is a shallow copy. Both fields are Strings, so the copy has no mutable state of its
		// own to share.
		return super.clone();
	}

	/**
	 * Creates an instance of Answer
	 */
	public Answer(String text) {
		m_text = text;
		// The ID starts empty, not null, because hashCode calls getID().hashCode() directly.
		m_id = "";
	}

	/**
	 * Returns the text that goes with the answer
	 * 
	 * @return text displayed to the user
	 */
	public String getText() {
		if (m_text == null)
			return "";
		return m_text;
	}

	/**
	 * Sets the text that goes with the answer
	 * 
	 * @param newText
	 *            text displayed to the user
	 */
	public void setText(String newText) {
		m_text = newText;
	}

	/**
	 * Returns the ID of this Answer
	 * 
	 * @return id
	 */
	public String getID() {
		return m_id;
	}

	/**
	 * Sets the ID of the answer
	 * 
	 * @param newID
	 *            id of answer, stored in upper case
	 */
	public void setID(String newID) {
		// newID must not be null, because toUpperCase would throw. An ID set as "b" is read back
		// as "B".
		m_id = newID.toUpperCase();
	}

	/**
	 * toString method
	 * 
	 * @return a string representing the state of this object.
	 */
	public String toString() {
		return StringUtils.quotify(m_id) + " " + StringUtils.quotify(m_text);
	}

	/**
	 * equals method
	 * 
	 * @param arg
	 *            - object to compare this object to
	 * @return boolean - true if object is same as this object
	 */
	public boolean equals(Object arg) {

		// is it null?
		if (arg == null)
			return false;

		// is it the same type of class?
		if (!(arg instanceof Answer))
			return false;

		Answer ch = (Answer) arg;

		if (!DataModelAdapter.equals(getID(), ch.getID()))
			return false;

		if (!DataModelAdapter.equals(getText(), ch.getText()))
			return false;

		return true;
	}

	/**
	 * hashCode method, on the ID and text that equals compares
	 * 
	 * @return int - hash code of this object
	 */
	public int hashCode() {
		// getText() hashes a null text the same as "", which keeps the hash in line with equals.
		// For ID "A" and text "x": 65 * 31 + 120 = 2135.
		return getID().hashCode() * 31 + getText().hashCode();
	}
} // end Answer

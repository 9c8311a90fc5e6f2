/*
 * Answer that also records whether it is a correct choice, and adds that flag to toString and to
 * equals.
 */
package com.ti.eps.content.dataModel;

public class ChoiceAnswer extends Answer {

	private boolean m_correct;

	public ChoiceAnswer() {
		this("", false);
	}

	public ChoiceAnswer(String text, boolean correct) {
		super(text);
		setCorrect(correct);
	}

	public ChoiceAnswer(String text, boolean correct, String id) {
		this(text, correct);
		// setID upper-cases the ID, so id "b" is stored as "B", and a null id throws
		// NullPointerException.
		setID(id);
	}

	public ChoiceAnswer(ChoiceAnswer ca) {
		this(ca.getText(), ca.getCorrect());
		setID(ca.getID());
	}

	public boolean getCorrect() {
		return m_correct;
	}

	public void setCorrect(boolean newCorrect) {
		m_correct = newCorrect;
	}

	public String toString() {
		return super.toString() + " " + m_correct;
	}

	public boolean equals(Object arg) {

		// is it null?
		if (arg == null)
			return false;

		// is it the same type of class?
		if (!(arg instanceof ChoiceAnswer))
			return false;

		ChoiceAnswer ch = (ChoiceAnswer) arg;

		// Flags are compared first; ID and text are then checked by Answer.equals.
		if (getCorrect() != ch.getCorrect())
			return false;

		// check the answer now
		return super.equals(arg);
	}
} // end ChoiceAnswer

/*
 * Models a fill-in-the-blank drop-down answer: the inherited position, field length and max-chars
 * settings, plus a list of choices and a flag marking it as a default list. Each setter fires a
 * property-change event through the inherited support, so listeners see every change made that
 * way. setChoices keeps choice IDs in step with list order. clone and the copy constructor build
 * fresh choice objects, so a copy never shares its choice list with its source.
 */
package com.ti.eps.content.dataModel;

import com.ti.eps.content.dataModel.adapters.DataModelAdapter;

import java.util.Iterator;
import java.util.Vector;

public class FIBDropDownAnswer extends FIBAnswer {

    /* instance fields */
    /**
     * only applies if I am a drop down (not fill-in-blank or fill-in-blank
     *  number)
     */
    private Vector m_choiceAnswers = null;
    private boolean m_isDefaultList = false;

    /* accessor/mutator properties */
    public static final String PROP_CHOICES = "choices";
    public static final String PROP_ISDEFAULTLIST = "isDefaultList";

    /* constructors */
    public FIBDropDownAnswer() {
        // All three sizes are zero (zero max chars meaning unlimited) and there are no choices.
        this(0, 0, 0, null);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // The inherited clone already gives the copy its own property-change support, so listeners
        // are not shared; the choice list is rebuilt next.
        FIBDropDownAnswer copy = (FIBDropDownAnswer)super.clone();
        if (this.m_choiceAnswers != null) {
            copy.m_choiceAnswers = new Vector(this.m_choiceAnswers.size());
            for (int i=0; i<this.m_choiceAnswers.size(); i++)
            {
                // Each entry must be a ChoiceAnswer or the cast throws; assigning the field
                // directly skips setChoices, so there is no relabeling and no event.
                copy.m_choiceAnswers.add(((ChoiceAnswer)this.m_choiceAnswers.get(i)).clone());
            }
        }
        return copy;
    }


    public FIBDropDownAnswer(int charPos, int fieldLength, int maxChars, Vector choiceAnswers) {
        super(charPos, fieldLength, maxChars);
        setChoices(choiceAnswers);
    }

    public FIBDropDownAnswer(FIBDropDownAnswer fibDrop) {
        this(fibDrop.getCharPosition(), fibDrop.getFieldLength(),
            fibDrop.getMaxChars(), null);
        // Copied straight into the field, so no change event fires for the flag.
        m_isDefaultList = fibDrop.m_isDefaultList;
        if (fibDrop.getChoices() != null) {
            Vector ansVect = new Vector();
            for (int i=0;i<fibDrop.getChoices().size(); i++) {
                ansVect.add(new ChoiceAnswer((ChoiceAnswer)fibDrop.getChoices().get(i)));
            }
            // setChoices relabels the new copies, so they take the first s_idList entries in list
            // order.
            setChoices(ansVect);
        }
    }


    /* accessors/mutators */
	/**
	 * Returns the choices.
	 * @return Vector
	 */
	public Vector getChoices() {
		return m_choiceAnswers;
	}

	// Also relabels each ChoiceAnswer's ID in list order.
	public void setChoices(Vector choiceAnswers) {
        Vector oldVal = m_choiceAnswers;
		m_choiceAnswers = choiceAnswers;
        if (m_choiceAnswers != null) {
            int id = 0;
            Iterator i = m_choiceAnswers.iterator();
            while(i.hasNext()) {
                Object o = i.next();
                if (o instanceof ChoiceAnswer) {
                    ChoiceAnswer a = (ChoiceAnswer)o;
                    // Only ChoiceAnswer entries take an ID and advance the counter: for
                    // [ChoiceAnswer, String, ChoiceAnswer] they get s_idList[0] and s_idList[1].
                    // More ChoiceAnswers than s_idList holds throws
                    // ArrayIndexOutOfBoundsException.
                    a.setID(ComponentDataModel.s_idList[id++]);
                }
            }
        }
        // When the same Vector instance is passed again, PropertyChangeSupport sees equal old and
        // new values and fires nothing.
        firePropertyChange(PROP_CHOICES, oldVal, m_choiceAnswers);
	}

    public boolean getIsDefaultList() {
        return m_isDefaultList;
    }

    public void setIsDefaultList(boolean isDefault) {
        boolean oldVal = m_isDefaultList;
        m_isDefaultList = isDefault;
        firePropertyChange(PROP_ISDEFAULTLIST, oldVal, m_isDefaultList);
    }

    @Override
    String getPropertiesAsString()
    {
        final String equals = "= ";
        final String space = " ";
        return 
            super.getPropertiesAsString()
            + PROP_CHOICES + equals + getChoices() + space
            + PROP_ISDEFAULTLIST + equals + getIsDefaultList();
    }

    @Override
    public String toString()
    {
        return "["+this.getClass().getSimpleName()+" "+getPropertiesAsString()+"]";
    }

    @Override
    public boolean 
    equals(Object o) 
    {
        if (o == null)
        {
            return false;
        }

        if (!(o instanceof FIBDropDownAnswer))
        {
            return false;
        }

        FIBDropDownAnswer other = (FIBDropDownAnswer) o;

        // The cheap primitive checks come first, and any mismatch returns false at once.
        if (getCharPosition() != other.getCharPosition())
        {
            return false;
        }

        if (getMaxChars() != other.getMaxChars())
        {
            return false;
        }

        if (getFieldLength() != other.getFieldLength())
        {
            return false;
        }

        if (getIsDefaultList() != other.getIsDefaultList())
        {
            return false;
        }

        if (!DataModelAdapter.equals(getID(), other.getID()))
        {
            return false;
        }

        if (! DataModelAdapter.equals(getChoices(), other.getChoices()) )
        {
            return false;
        }

        return true;
    }

}

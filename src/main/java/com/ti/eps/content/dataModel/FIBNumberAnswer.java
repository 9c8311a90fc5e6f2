package com.ti.eps.content.dataModel;

import com.ti.eps.content.dataModel.adapters.DataModelAdapter;

/**
 * isRange decides which fields apply: number and tolerance for a single value, or rangeMin,
 * rangeMax and the two inclusive flags for a range. All fields are kept either way, so switching
 * isRange back restores the earlier values.
 */
public class FIBNumberAnswer extends FIBAnswer {

	/**
	 * primary flavor: true if this component's answer is a range, of false
	 *  if just one number
	 */
    private boolean m_isRange;

    /**
     * secondary flavor #1: correct number, only applies if not a range
     */
    private double m_number;

    /**
     * secondary flavor #1b: tolerance values, only applies if not a range
     */
    private double m_tolerance;

    /**
     * secondary flavor #2: correct range start; applies only if
     *  a range
	 */
    private double m_rangeMin;

    /**
     * secondary flavor #2: correct range end; applies only if
     *  a range
	 */
	private double m_rangeMax;

	private boolean m_minInclusive;
	private boolean m_maxInclusive;


    /* accessor/mutator properties */
    public static final String PROP_ISRANGE = "isRange";
    public static final String PROP_NUMBER = "number";
    public static final String PROP_TOLERANCE = "tolerance";
    public static final String PROP_RANGEMIN = "rangeMin";
    public static final String PROP_RANGEMAX = "rangeMax";
    public static final String PROP_MININCLUSIVE = "minInclusive";
    public static final String PROP_MAXINCLUSIVE = "maxInclusive";

    /* constructors */
    public FIBNumberAnswer() {
        // The default is a single value of 0 with tolerance 0, and both range ends inclusive.
        this(0, 0, 0, false, 0, 0, 0, 0, true, true);
    }

    /**
     * Values are stored as given; nothing here requires rangeMin <= rangeMax or a non-negative
     * tolerance. Each setter fires its own event, in this order.
     */
    public FIBNumberAnswer(int charPos, int fieldLength, int maxChars,
        boolean isRange, double number, double tolerance,
        double rangeMin, double rangeMax, boolean minInclusive, boolean maxInclusive) {
        super(charPos, fieldLength, maxChars);
        setIsRange(isRange);
        setNumber(number);
        setTolerance(tolerance);
        setRangeMin(rangeMin);
        setRangeMax(rangeMax);
        setMinInclusive(minInclusive);
        setMaxInclusive(maxInclusive);
    }

    /**
     * Same as the full constructor, with both range ends inclusive.
     */
    public FIBNumberAnswer(int charPos, int fieldLength, int maxChars,
        boolean isRange, double number, double tolerance,
        double rangeMin, double rangeMax) {
        this(charPos, fieldLength, maxChars, isRange, number,
            tolerance, rangeMin, rangeMax, true, true);
    }

    /**
     * A shallow copy is enough because every field here is primitive; FIBAnswer.clone already
     * gives the copy its own listener support.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Copies every number field; the ID inherited from FIBAnswer is not copied and stays as the
     * constructor sets it.
     */
    public FIBNumberAnswer(FIBNumberAnswer fibNum) {
        this(fibNum.getCharPosition(), fibNum.getFieldLength(),
            fibNum.getMaxChars(), fibNum.getIsRange(), fibNum.getNumber(),
            fibNum.getTolerance(), fibNum.getRangeMin(), fibNum.getRangeMax(),
            fibNum.getMinInclusive(), fibNum.getMaxInclusive());
    }


    /* accessors/mutators */
	/**
	 * Returns the isRange.
	 * @return boolean
	 */
	public boolean getIsRange() {
		return m_isRange;
	}

	/**
	 * Sets the isRange.
	 * @param isRange The isRange to set
	 */
	public void setIsRange(boolean isRange) {
        boolean oldVal = m_isRange;
		m_isRange = isRange;
        firePropertyChange(PROP_ISRANGE, oldVal, m_isRange);
	}

	/**
	 * Returns the number.
	 * @return double
	 */
	public double getNumber() {
		return m_number;
	}

	/**
	 * Sets the number.
	 * @param number The number to set
	 */
	public void setNumber(double number) {
        double oldVal = m_number;
		m_number = number;
        // Events compare boxed Doubles with equals, so setting NaN over NaN fires nothing, while
        // changing 0.0 to -0.0 does fire.
        firePropertyChange(PROP_NUMBER, oldVal, m_number);
	}

    /**
     * Returns the tolerance.
     * @return double
     */
	public double getTolerance() {
		return m_tolerance;
	}

    /**
     * Sets the tolerance.
     * @param tolerance The tolerance to set
     */
	public void setTolerance(double tolerance) {
        double oldVal = m_tolerance;
		m_tolerance = tolerance;
        firePropertyChange(PROP_TOLERANCE, oldVal, m_tolerance);
	}

	/**
	 * Returns the rangeMin.
	 * @return double
	 */
	public double getRangeMin() {
		return m_rangeMin;
	}

	/**
	 * Sets the rangeMin.
	 * @param rangeMin The rangeMin to set
	 */
	public void setRangeMin(double rangeMin) {
        double oldVal = m_rangeMin;
		m_rangeMin = rangeMin;
        firePropertyChange(PROP_RANGEMIN, oldVal, m_rangeMin);
	}

	/**
	 * Returns the rangeMax.
	 * @return double
	 */
	public double getRangeMax() {
		return m_rangeMax;
	}

	/**
	 * Sets the rangeMax.
	 * @param rangeMax The rangeMax to set
	 */
	public void setRangeMax(double rangeMax) {
        double oldVal = m_rangeMax;
		m_rangeMax = rangeMax;
        firePropertyChange(PROP_RANGEMAX, oldVal, m_rangeMax);
	}

    /**
     * The inclusive flags only matter when isRange is true.
     */
    public boolean getMinInclusive() {
        return m_minInclusive;
    }   
    public void setMinInclusive(boolean minInclusive) {
        boolean oldVal = m_minInclusive;
        m_minInclusive = minInclusive;
        firePropertyChange(PROP_MININCLUSIVE, oldVal, m_minInclusive);
    }
    
    public boolean getMaxInclusive() {
        return m_maxInclusive;
    }   

    public void setMaxInclusive(boolean maxInclusive) {
        boolean oldVal = m_maxInclusive;
        m_maxInclusive = maxInclusive;
        firePropertyChange(PROP_MAXINCLUSIVE, oldVal, m_maxInclusive);
    }

    
    @Override
    public boolean 
    equals(Object o) 
    {
        if (o == null)
        {
            return false;
        }

        if (!(o instanceof FIBNumberAnswer))
        {
            return false;
        }

        FIBNumberAnswer other = (FIBNumberAnswer) o;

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

        // Every field is compared, including ones that do not apply under the current isRange, so
        // two range answers that differ only in number are not equal.
        if (getIsRange() != other.getIsRange())
        {
            return false;
        }

        if (getMaxInclusive() != other.getMaxInclusive())
        {
            return false;
        }

        if (getMinInclusive() != other.getMinInclusive())
        {
            return false;
        }

        // This is plain != on doubles: 0.0 and -0.0 count as equal, and an answer whose number is
        // NaN is never equal, not even to itself.
        if (getNumber() != other.getNumber())
        {
            return false;
        }

        if (getRangeMax() != other.getRangeMax())
        {
            return false;
        }

        if (getRangeMin() != other.getRangeMin())
        {
            return false;
        }

        if (getTolerance() != other.getTolerance())
        {
            return false;
        }

        if (!DataModelAdapter.equals(getID(), other.getID()))
        {
            return false;
        }

        return true;
    }

}

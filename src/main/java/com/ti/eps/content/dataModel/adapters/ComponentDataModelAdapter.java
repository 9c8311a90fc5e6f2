package com.ti.eps.content.dataModel.adapters;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.eps.content.dataModel.XYAnswer;

import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Vector;

/**
* This is a basic implementation of the ComponentDataModel interface.
* Subclasses are required to implement the ComponentDataModel interface via inheritance
* (partial or complete), but are not required to inherit from this class.
*/
public class ComponentDataModelAdapter extends DataModelAdapter implements ComponentDataModel
{
	/**
	 * Changing this value makes previously serialized items unreadable.
	 */
	static final long serialVersionUID = -6754262579227290841L;
	
	/** The item type of this item. */
	private String m_itemType = "";

	/** The author of this item. */
	private String m_author = "";

	/** The teacher note of this item. */
	private String m_note = "";

	/** The correct feedback. */
	private String m_correctFeedback = "";

	/** The incorrect feedback. */
	private String m_incorrectFeedback = "";

	/** The text of the question. */
	private String m_questionText = "";

	/** The file containing the image for this question. */
	private String m_questionImageFile = "";

	/** The list of image labels for this question's image. */
	private Vector m_questionImageLabels = new Vector();

	/** The position of the question's image */
	private int m_questionImagePosition = 0;

    /** The appearance of the question's image */
    private int m_imageFilter = 0;

	/** The GUID for this question. */
	private String m_GUID = "";

	/** The response type for this question. */        
	private int m_responseType = 0;

	/** The list of possible answers for this question - specific to question type. */
	private Vector m_answers = new Vector();

	/** The date that this item was last modified. */
	private String m_date = "";

	/** The version. */
	private String m_version = "";

	/** The topics associated with this question item. */
	private Vector m_topics = new Vector();

	/** The scoring rubric for this question item. */
	private String m_rubric = "";

	/** The source of the content for this question item. */
	private String m_source = "";

	/** The keywords associated with this item. */
	private Vector m_keywords = new Vector();

	/** The copyright owner for this item. */
	private String m_copyrightOwner = "";

	/** The copyright year for this item. */
	private String m_copyrightYear = "";

	/** The hint for this item. */
	private String m_hint = "";

	/** Whether or not this item is scored. */
	private boolean m_score = false;

	/** Whether or not to show the hint for this item. */
	private boolean m_showHint = false;

	/** Whether or not to show the feedback for this item. */
	private boolean m_showFeedback = false;

	/** The grade level for this item. */
	private String m_gradeLevel = "";
	
	/** This item's parent. */
	private transient CardDataModel m_parent = null;

	/** The question's image. */
	private transient Image m_image = null;
	
	private String m_curriculumObj = "";
	
	private String m_learningTool = "";
	
	/** Indicates that the question is fully developed */
	private boolean m_complete = false;
	
	/** If true, don't automatically change the title with the question edits */
	boolean m_titleUserSpecified = false;
	
	
	/**
	* Reimplement Object.clone to copy the image labels and answers.
	*
	* @return a copy of this object
	*/
	public Object clone() throws CloneNotSupportedException
	{
		ComponentDataModelAdapter copy = (ComponentDataModelAdapter) super.clone();

		if (m_questionImageLabels != null)
		{
			// Each label and answer in the copy is replaced by its own clone, rather than being
			// shared with the original.
			copy.m_questionImageLabels = new Vector(m_questionImageLabels.size());
			for (int i = 0; i < m_questionImageLabels.size(); i++)
			{
				copy.m_questionImageLabels.add(((ImageLabel) m_questionImageLabels.get(i)).clone());
			}
		}
		
		if (m_answers != null)
		{
			copy.m_answers = new Vector(m_answers.size());
			for (int i = 0; i < m_answers.size(); i++)
			{
				// The first matching type decides which clone method is called. An element of any
				// other type makes the whole clone fail.
				if (m_answers.get(i) instanceof Answer)
				{
					copy.m_answers.add(((Answer)m_answers.get(i)).clone());
				}
				else if (m_answers.get(i) instanceof FIBAnswer)
				{
					copy.m_answers.add(((FIBAnswer)m_answers.get(i)).clone());
				}
				else if (m_answers.get(i) instanceof ConnectPointsAnswer)
				{
					copy.m_answers.add(((ConnectPointsAnswer)m_answers.get(i)).clone());
				}
				else
				{
					throw new CloneNotSupportedException("Answer object of type " + m_answers.get(i).getClass().getName());
				}
			}
		}

		// Only the keyword list itself is copied; its elements are shared with the original.
		copy.m_keywords = (Vector) m_keywords.clone();

		copy.m_itemType = m_itemType;
		copy.m_title = m_title;
		copy.m_questionText = m_questionText;
		copy.m_questionImageFile = m_questionImageFile;
		copy.m_questionImagePosition = m_questionImagePosition;

		return copy;
	}


	/**
		This adds image-writing capability to DataModel's default serialization methods.
		It's called via the ObjectOutputStream
	*/
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.defaultWriteObject();
		// The image follows the default fields and is written only when present. readObject
		// detects its absence by the read failing.
		if (getImage() != null)
			ImageReaderWriter.write(getImage(), "image/png", out);
	}

	/**
		This adds image-reading capability to DataModel's default deserialization methods.
		It's called via the ObjectInputStream 
	*/

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// read the object & set the image from the image stream
		in.defaultReadObject();

		try
		{
			// Any failure while reading is taken to mean no image was written. The image then
			// stays null and the deserialized image file name is kept. When an image is read, the
			// transient parent is still null, so setImage cannot reach a document and clears the
			// image file name.
			setImage(ImageReaderWriter.read(in));
		}
		catch(Exception ex)
		{
			// assume there is no image to read
		}
	}

	/**
	* Set the question's parent. 
	* 
	* @param parent The parent of this question.
	*/
	public void setDataModelParent(DataModel parent)
	{
		// A parent that is not a CardDataModel throws ClassCastException; null is accepted.
		setParent((CardDataModel)parent);
	}

	/**
	* Get the question's parent. 
	* 
	* @return The parent of this question.
	*/
	public DataModel getDataModelParent()
	{
		return getParent();
	}
	
	/**
	 * A question is a leaf: it reports no children, -1 as the index of any model and null for any
	 * index.
	 */
	public int getIndexOfChild(DataModel dm)
	{
		return -1;
	}
	
	public int getChildCount()
	{
	    return 0;
	}
	
	public DataModel getChild(int index)
	{
	    return null;
	}
	
	/**
	* Set the question's parent. 
	* 
	* @param parent The parent of this question.
	*/
	public void setParent(CardDataModel parent)
	{
		m_parent = parent;
	}

	/**
	* Get the question's parent. 
	* 
	* @return The parent of this question.
	*/
	public CardDataModel getParent()
	{
		return m_parent;
	}

	/**
	* Get the response type for the question. 
	* 
	* @return The response type for this question.
	*/
	public int getResponseType()
	{
		return m_responseType;
	}

	/**
	 * Gives each XYAnswer, in iteration order, the next entry of s_idList: three XYAnswers get
	 * s_idList[0], s_idList[1] and s_idList[2].
	 */
	public static void reassignXYAnswers(Collection answers)
	{
		Iterator it = answers.iterator();
		int id = 0;
		// Stops once s_idList is used up. Answers past its length, or after the first
		// non-XYAnswer, keep their current IDs.
		while (it.hasNext() && id < s_idList.length)
		{
			Object o = it.next();
			if (!(o instanceof XYAnswer))
			{
				// All of the answers have to be XYAnswers... no mixing allowed.
				break;
			}
			XYAnswer ans = (XYAnswer)o;
			ans.setID(s_idList[id++]);
		}
	}
	
	/**
	* Set the response type for the question. 
	* 
	* @param responseType The response type for this question.
	*/
	public void setResponseType(int responseType)
	{
		m_responseType = responseType;
	}

	/**
	* Get the item type for the question. 
	* 
	* @return The item type of this question.
	*/
	public String getItemType()
	{
		return m_itemType;
	}

	/**
	* Set the item type for the question. 
	* 
	* @param itemType The item type for this question.
	*/
	public void setItemType(String itemType)
	{
		m_itemType = itemType;
	}

	public boolean getComplete()
	{
		return m_complete;
	}
	
	public void setComplete(boolean complete)
	{
		m_complete = complete;
	}
	/**
	* Get the author for the item. 
	* 
	* @return The author of this item.
	*/
	public String getAuthor()
	{
		return m_author;
	}

	/**
	* Set the author for the item. 
	* 
	* @param author The author of this item.
	*/
	public void setAuthor(String author)
	{
		m_author = author;
	}

	/**
	* Get the note for the item. 
	* 
	* @return The teacher note of this item.
	*/
	public String getNote()
	{
		return m_note;
	}

	/**
	* Set the note for the item. 
	* 
	* @param note The teacher note of this item.
	*/
	public void setNote(String note)
	{
		m_note = note;
	}

	/**
	* Get the date for the item. 
	* 
	* @return The date this item was last modified.
	*/
	public String getDate()
	{
		return m_date;
	}

	/**
	* Get the learning tool for the item. 
	* 
	* @return The learning tool of this item.
	*/
	public String getLearningTool()
	{
		return m_learningTool;
	}

	/**
	* Set the learning tool for the item. 
	* 
	* @param learningTool The learning tool of this item.
	*/
	public void setLearningTool(String learningTool)
	{
		m_learningTool = learningTool;
	}

	/**
	* Set the date for the item. 
	* 
	* @param date The date this item was last modified.
	*/
	public void setDate(String date)
	{
		m_date = date;
	}

	/**
	* Get the version for the item. 
	* 
	* @return The version of this item.
	*/
	public String getVersion()
	{
		return m_version;
	}

	/**
	* Set the version for the item. 
	* 
	* @param version The version of this item.
	*/
	public void setVersion(String version)
	{
		m_version = version;
	}

	/**
	* Get the topic for the item. 
	* 
	* @return The topic of this item.
	*/
	public Vector getTopic()
	{
		return m_topics;
	}

	/**
	* Set the topic for the item. 
	* 
	* @param topics The topics of this item.
	*/
	public void setTopic(Vector topics)
	{
		m_topics = topics;
	}

	/**
	* Get the rubric for the item. 
	* 
	* @return The rubric of this item.
	*/
	public String getRubric()
	{
		return m_rubric;
	}

	/**
	* Set the rubric for the item. 
	* 
	* @param rubric The rubric of this item.
	*/
	public void setRubric(String rubric)
	{
		m_rubric = rubric;
	}

	/**
	* Get the source for the item. 
	* 
	* @return The source of this item.
	*/
	public String getSource()
	{
		return m_source;
	}

	/**
	* Set the source for the item. 
	* 
	* @param source The source of this item.
	*/
	public void setSource(String source)
	{
		m_source = source;
	}

	/**
	* Get the keywords for the item. 
	* 
	* @return The keywords of this item.
	*/
	public Vector getKeywords()
	{
		return m_keywords;
	}

	/**
	* Set the keywords for the item. 
	* 
	* @param keywords The keywords of this item.
	*/
	public void setKeywords(Vector keywords)
	{
		m_keywords = keywords;
	}

	/**
	* Get the copyright owner for the item. 
	* 
	* @return The copyright owner of this item.
	*/
	public String getCopyrightOwner()
	{
		return m_copyrightOwner;
	}

	/**
	* Set the copyright owner for the item. 
	* 
	* @param copyrightOwner The copyright owner of this item.
	*/
	public void setCopyrightOwner(String copyrightOwner)
	{
		m_copyrightOwner = copyrightOwner;
	}

	/**
	* Get the copyright year for the item. 
	* 
	* @return The copyright year of this item.
	*/
	public String getCopyrightYear()
	{
		return m_copyrightYear;
	}

	/**
	* Set the copyright year for the item. 
	* 
	* @param copyrightYear The copyright year of this item.
	*/
	public void setCopyrightYear(String copyrightYear)
	{
		m_copyrightYear = copyrightYear;
	}

	/**
	 * Each answer is cast to the type its item type implies, so an answer of another kind throws
	 * ClassCastException rather than giving false. Item types not listed below are never
	 * scoreable.
	 */
	public boolean isScoreable()
	{
	    Vector answers = getAnswers();
	    String questionType = getItemType();

	    if (answers == null || answers.isEmpty())
	        return false;
	    
	    if (questionType.equals(ShortAnswerQuestion))
	        return false;
	    
	    if (questionType.equals(Explanation))
	        return false;

	    if (questionType.equals(ConnectPointsQuestion))
	    {
	    	// Only the first answer is checked, and it needs at least one path.
	    	ConnectPointsAnswer cpa = (ConnectPointsAnswer) answers.get(0);
	    	Vector paths = cpa.getPaths();
	    	if ((paths == null) || paths.isEmpty())
	    		return false;
	        return true;
	    }

	    if (questionType.equals(FillInBlankQuestion))
	    {
	        // True as soon as one blank has a correct drop-down choice, has a non-empty list of
	        // text answers, or is some other kind of FIBAnswer.
	        for (int i=0; i<answers.size(); i++)
	        {
	            FIBAnswer fib = (FIBAnswer) answers.get(i);
	            
	            if (fib instanceof FIBDropDownAnswer)
	            {
	                Vector choices = ((FIBDropDownAnswer) fib).getChoices();
	                if (choices != null)
	                    for (int j=0; j<choices.size(); j++)
	                        if (((ChoiceAnswer) choices.get(j)).getCorrect())
	                            return true;
	            }
	            else if (fib instanceof FIBTextAnswer)
	            {
	                Vector textAnswers = ((FIBTextAnswer) fib).getTextAnswers();
	                if (textAnswers != null && textAnswers.size() != 0)
	                    return true;
	            }
	            else
	                return true;
	        }
	        
	        // all answers checked out, but no correct choice found
	        return false;
	    }

	    if (questionType.equals(MCOnImageQuestion))
	    {
	        for (int i=0; i<answers.size(); i++)
	        {
	            XYAnswer xya = (XYAnswer) answers.get(i);
	            if (xya.getCorrect()) return true;
	        }
	        
	        return false;
	    }

	    if (questionType.equals(MultipleChoiceQuestion) || questionType.equals(StandardResponseQuestion))
	    {
	        for (int i=0; i<answers.size(); i++)
	        {
	            ChoiceAnswer ca = (ChoiceAnswer) answers.get(i);
	            if (ca.getCorrect()) return true;
	        }
	        
	        return false;
	    }
	    
	    if (questionType.equals(OrderedTextQuestion))
	    {
	    	// Every answer needs a non-zero rank; a single unranked answer makes the question
	    	// unscoreable.
	    	for (int i=0; i<answers.size(); i++)
	    	{
	    		OrderAnswer oa = (OrderAnswer) answers.get(i);
	    		if (oa.getRank() == 0) return false;
	    	}
	    	
	    	return true;
	    }
	    
	    return false;
	}
	
	/**
	* Get the whether or not to score the item. 
	* 
	* @return Whether or not to score the item.
	*/
	public boolean getScore()
	{
		return m_score;
	}

	/**
	* Set whether or not to score the item. 
	* 
	* @param score Should be scored or not.
	*/
	public void setScore(boolean score)
	{
		m_score = score;
	}

	/**
	* Get the whether or not to show the feedback. 
	* 
	* @return Whether or not to show the feedback.
	*/
	public boolean getShowFeedback()
	{
		return m_showFeedback;
	}

	/**
	* Set whether or not to show the feedback. 
	* 
	* @param showFeedback Whether or not to show the feedback.
	*/
	public void setShowFeedback(boolean showFeedback)
	{
		m_showFeedback = showFeedback;
	}

	/**
	* Get the whether or not to show the hint. 
	* 
	* @return Whether or not to show the hint.
	*/
	public boolean getShowHint()
	{
		return m_showHint;
	}

	/**
	* Set whether or not to show the hint. 
	* 
	* @param showHint Whether or not to show the hint.
	*/
	public void setShowHint(boolean showHint)
	{
		m_showHint = showHint;
	}

	/**
	* Get the hint for the item. 
	* 
	* @return The hint.
	*/
	public String getHint()
	{
		return m_hint;
	}

	/**
	* Set the hint for the item. 
	* 
	* @param hint The hint.
	*/
	public void setHint(String hint)
	{
		m_hint = hint;
	}

	/**
	* Get the grade level for the item. 
	* 
	* @return The grade level for this item.
	*/
	public String getGradeLevel()
	{
		return m_gradeLevel;
	}

	/**
	* Set the grade level for the item. 
	* 
	* @param level The grade level for this item.
	*/
	public void setGradeLevel(String level)
	{
		m_gradeLevel = level;
	}

	/**
	* Get the correct feedback.
	*
	* @return The correct feedback.
	*/
	public String getCorrectFeedback()
	{
		return m_correctFeedback;
	}

	/**
	* Set the correct feedback.
	*
	* @param feedback The correct feedback.
	*/
	public void setCorrectFeedback(String feedback)
	{
		m_correctFeedback = feedback;
	}

	/**
	* Get the incorrect feedback.
	*
	* @return The incorrect feedback.
	*/
	public String getIncorrectFeedback()
	{
		return m_incorrectFeedback;
	}

	/**
	* Set the incorrect feedback.
	*
	* @param feedback The incorrect feedback.
	*/
	public void setIncorrectFeedback(String feedback)
	{
		m_incorrectFeedback = feedback;
	}

	/**
	 * Return the user specified title flag
	 */
	public boolean getTitleUserSpecified()
	{
		return m_titleUserSpecified;
	}

	/**
	 * Set the user specified title flag
	 */
	public void setTitleUserSpecified(boolean state)
	{
		m_titleUserSpecified = state;
	}

	/*
	*   Compute a default title, based on the question text
	*/
	public String getDefaultTitle()
	{
		String questionText = getQuestionText();
		return trimName(questionText);
	}

	/*
	*   Strip away extra white space, and limit the number of characters used
	*/
	public String trimName(String name)
	{
		// A null name throws NullPointerException here.
		String text = name.trim();
		if (text != null && text.length() > 0)
		{
			// Cuts the text to at most MAX_NAME_TITLE_LEN characters, then trims again because the
			// cut can end on a space. With a limit of 10, "  What is 2 + 2?  " becomes "What is
			// 2".
			int maxLen = (text.length() < MAX_NAME_TITLE_LEN? text.length(): MAX_NAME_TITLE_LEN);
			return text.substring(0, maxLen).trim();
		}
		else
			return null;
	}
	
	/**
	* Get the text of the question. 
	* 
	* @return The text of the question.
	*/
	public String getQuestionText()
	{
		return m_questionText;
	}
	
	/**
	 * Orders fill-in-blank answers first, by character position, then XY answers by their own
	 * compareTo, then all others. Collections.sort is stable, so the others keep their relative
	 * order.
	 */
	public static Comparator answerComparator = new Comparator()
	{
		public int compare(Object o1, Object o2)
		{
			if (o1 instanceof FIBAnswer)
			{
				if (o2 instanceof FIBAnswer)
				{
					FIBAnswer a1 = (FIBAnswer)o1;
					FIBAnswer a2 = (FIBAnswer)o2;
					Integer firstPos = new Integer(a1.getCharPosition());
					Integer secondPos = new Integer(a2.getCharPosition());
					return firstPos.compareTo(secondPos);
				}
				else
				{
					return -1;
				}								
			}
			else if (o1 instanceof XYAnswer)
			{
				if (o2 instanceof XYAnswer)
				{
					XYAnswer a1 = (XYAnswer)o1; 
					XYAnswer a2 = (XYAnswer)o2; 
					return a1.compareTo(a2);
				}
				else
				{
					return (o2 instanceof FIBAnswer) ? 1 : -1;
				}
			}
			else
			{
				// other answers keep their order, after the fill-in-blank and XY answers
				return (o2 instanceof FIBAnswer || o2 instanceof XYAnswer) ? 1 : 0;
			}
		}
		
		public boolean equals(Object obj)
		{
			return this == obj;
		}
 	};


	/**
	* Get the text of the question. The text will be augmented to include fill-in-blank lines.
	* 
	* @return The text of the extended question.
	*/
	public String getExtendedQuestionText(boolean prefixLabel)
	{
		StringBuffer itemText = new StringBuffer(getQuestionText());
		
		if (getItemType().equals(FillInBlankQuestion))
		{
			// The answer vector is cloned before sorting, so the model's own answer order is
			// untouched. Every answer must be a FIBAnswer here or the cast throws.
			Vector ansCopy = (Vector) getAnswers().clone();
			Collections.sort(ansCopy,answerComparator);
			
			// Blanks are inserted from the highest character position down, so each insertion
			// leaves the lower positions valid. For "2+2= and 3+3=" with blanks at 4 and 13, the
			// result is "2+2=_____ and 3+3=_____".
			for (int i=ansCopy.size()-1; i>=0; i--)
			{
				FIBAnswer fibAnswer = (FIBAnswer) ansCopy.get(i);
				int pos = fibAnswer.getCharPosition();
				// A position beyond the current text length throws
				// StringIndexOutOfBoundsException.
				itemText.insert(pos, "_____");
			}			
		}

		return itemText.toString();
	}

	/**
	* Set the text of the question. 
	* 
	* @param text The text of the question.
	*/
	public void setQuestionText(String text)
	{
		m_questionText = text;
	}

	/**
	* Get the file containing the image for this question. 
	* 
	* @return The file containing the image for this question.
	*/
	public String getQuestionImageFile()
	{
		return m_questionImageFile;
	}

	/**
	* Set the file containing the image for this question. 
	* 
	* @param imageFile The file containing the image for this question.
	*/
	public void setQuestionImageFile(String imageFile)
	{
		m_questionImageFile = imageFile;
	}

	/**
	* Get the image for this question. 
	* 
	* @return The image for this question.
	*/
	public Image getImage()
	{
		return m_image;
	}

	/**
	* Set the image for this question. 
	* 
	* @param image The image for this question.
	*/
	public void setImage(Image image)
	{
		if (image == null)
		{
			m_image = null;
			// Clearing the image also clears its file name.
			setQuestionImageFile("");
		}
		else
		{
		    DocumentDataModel docData = null;
			// pass the image on to the document if possible
			try
            {
                // Walks up three parent levels to the document. A missing link anywhere throws,
                // and the exception is swallowed, leaving docData null.
                docData = getParent().getParent().getParent();
            }
            catch (Exception e)
            {
            }
			if (docData != null)
			{
				// document found, let it compress & store the image
				m_image = docData.addResource(image);
				// The file name is taken for the image addResource returned, which may differ from
				// the argument.
				setQuestionImageFile(docData.resourceFilename(m_image));
			}
			else
			{
				// no document found, just set the raw image, the filename is
				// irrelevant until we've set the parent anyway
				m_image = image;
				setQuestionImageFile("");
			}
			
		}
	}

	/**
	* Get the image position for this question. 
	* 
	* @return The image position for this question.
	*/
	public int getImagePosition()
	{
		return m_questionImagePosition;
	}

	/**
	* Set the image position for this question. 
	* 
	* @param imagePosition The image position for this question.
	*/
	public void setImagePosition(int imagePosition)
	{
		m_questionImagePosition = imagePosition;
	}

    /**
     * Set the image filter for this question.
     *
     * @param imageFilter The image filter for this question.
     */
    public void setImageFilter(int imageFilter)
    {
        m_imageFilter = imageFilter;
    }

    /**
     * Get the image filter for this question.
     *
     * @return The image filter for this question.
     */
    public int getImageFilter()
    {
        return m_imageFilter;
    }

	/**
	* Get the list of image labels for this question's image. 
	* 
	* @return The list of image labels for this question's image.
	*/
	public Vector getQuestionImageLabels()
	{
		return m_questionImageLabels;
	}

	/**
	* Set the list of image labels for this question's image. 
	* 
	* @param labels The list of image labels for this question's image.
	*/
	public void setQuestionImageLabels(Vector labels)
	{
		m_questionImageLabels = labels;
	}

	/**
	* Get the list of possible answers for this question. 
	* 
	* @return The list of possible answers for this question.
	*/
	public Vector getAnswers()
	{
		return m_answers;
	}

	/**
	* Set the list of possible answers for this question. 
	* 
	* @param answers The list of possible answers for this question.
	*/
	public void setAnswers(Vector answers)
	{
		m_answers = answers;
	}

	/**
	* Get  the GUID for this question. 
	* 
	* @return The GUID for this question.
	*/
	public String getGUID()
	{
		return m_GUID;
	}

	/**
	* Set the GUID for this question. 
	* 
	* @param GUID The GUID for this question.
	*/
	public void setGUID(String GUID)
	{
		m_GUID = GUID;
	}

	/**
	* Get the curriculum objective for the item. 
	* 
	* @return The curriculum objective of this item.
	*/
	public String getCurriculumObj()
	{
		return m_curriculumObj;
	}

	/**
	* Set the curriculum objective for the item. 
	* 
	* @param obj The curriculum objective of this item.
	*/
	public void setCurriculumObj(String obj)
	{
		m_curriculumObj = obj;
	}
    

	/**
	* Reimplement Object.toString to provide a meaningful display value.
	*
	* @return a string containing the formatted node information
	*/
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append(getClass().getSimpleName() + " ");

		// Break it up to keep the formatting sane.
		sb.append("itemType=[" + m_itemType);
		sb.append("] title=[" + m_title);
		sb.append("] author=[" + m_author);
		sb.append("] topics=[" + m_topics);
		sb.append("] correctFeedback=[" + m_correctFeedback);
		sb.append("] incorrectFeedback=[" + m_incorrectFeedback);
		sb.append("] questionText=[" + m_questionText);
		sb.append("] questionImageFile=[" + m_questionImageFile);
		sb.append("] questionImageLabels=[" + m_questionImageLabels);
		sb.append("] questionImagePosition=[" + m_questionImagePosition);
		sb.append("] GUID=[" + m_GUID);
		sb.append("] responseType=[" + m_responseType);
		sb.append("] Answers=" + m_answers);
		sb.append("] keywords=" + m_keywords);

		return sb.toString();
	} 
	
	public boolean equals(Object obj)
	{
		if (!super.equals(obj))
		{
			return false;
		}
		if (!(obj instanceof ComponentDataModel))
		{
			return false;
		}
		ComponentDataModel data = (ComponentDataModel)obj;

		// the answers are compared through copies of both models, so that reassigning
		// the copies' XYAnswer IDs leaves the models' own answers alone
		Vector ansCopy;
		Vector otherAnsCopy;
		try
		{
			// Any answer that is not an Answer, FIBAnswer or ConnectPointsAnswer makes clone()
			// throw, so such a model is never equal to anything.
			ansCopy = ((ComponentDataModel) clone()).getAnswers();
			otherAnsCopy = ((ComponentDataModel) data.clone()).getAnswers();
		}
		catch (CloneNotSupportedException ex)
		{
			return false;
		}
		// Sorting both copies makes the order of blanks and XY answers irrelevant. Reassigning IDs
		// by sorted position means the stored XYAnswer IDs do not decide the result, up to the
		// length of s_idList.
		Collections.sort(ansCopy, answerComparator);
		reassignXYAnswers(ansCopy);
		
		Collections.sort(otherAnsCopy, answerComparator);
		reassignXYAnswers(otherAnsCopy);
	    if (!equals(ansCopy, otherAnsCopy))
	    {
	    	return false;
	    }
	    if (!equals(getComplete(), data.getComplete()))
	    {
	    	return false;
	    }
	    if (!equals(getCorrectFeedback(), data.getCorrectFeedback()))
	    {
	    	return false;
	    }
	    if (!equals(getHint(), data.getHint()))
	    {
	    	return false;
	    }
	    if (!equals(getImage(), data.getImage()))
	    {
	    	return false;
	    }
	    if (!equals(getImageFilter(), data.getImageFilter()))
	    {
	    	return false;
	    }
	    if (!equals(getIncorrectFeedback(), data.getIncorrectFeedback()))
	    {
	    	return false;
	    }
	    if (!equals(getItemType(), data.getItemType()))
	    {
	    	return false;
	    }
	    if (!equals(getKeywords(), data.getKeywords()))
	    {
	    	return false;
	    }
	    if (!equals(getLearningTool(), data.getLearningTool()))
	    {
	    	return false;
	    }
	    if (!equals(getQuestionImageLabels(), data.getQuestionImageLabels()))
	    {
	    	return false;
	    }
	    if (!equals(getQuestionText(), data.getQuestionText()))
	    {
	    	return false;
	    }
	    if (!equals(getResponseType(), data.getResponseType()))
	    {
	    	return false;
	    }
	    if (!equals(getScore(), data.getScore()))
	    {
	    	return false;
	    }
	    if (!equals(getShowFeedback(), data.getShowFeedback()))
	    {
	    	return false;
	    }
	    if (!equals(getShowHint(), data.getShowHint()))
	    {
	    	return false;
	    }
	    // isScoreable casts answers by item type, so an answer list that does not fit its item
	    // type makes equals throw instead of returning false.
	    if (!equals(isScoreable(), data.isScoreable()))
	    {
	    	return false;
	    }
		return true;
	}

}

package com.ti.eps.content.dataModel;

import java.awt.Image;
import java.util.Vector;

/**
 * Data model for one item on a card, with a CardDataModel as its parent. It covers type, response
 * type, scoring, hint and feedback, question text and image, keywords and answers. s_idList has 35
 * labels, A to Z and then 1 to 9, with no 0.
 */
public interface ComponentDataModel extends com.ti.eps.content.dataModel.DataModel {

	// ---------------------------------------------------------------------------
	// Response type section
	public static final int Single = 0;
	/**
	 * Response type values for setResponseType. Single is 0, Multiple is 1 and Ordered is 2.
	 */
	public static final int Multiple = 1;
	public static final int Ordered = 2;

	// ---------------------------------------------------------------------------
	// ID list for questions
	public static final String[] s_idList = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

	// ---------------------------------------------------------------------------
	// Item type section

	// Item data types
	public static final String StandardResponseQuestion = "StandardResponseQuestion";
	/**
	 * Item type strings, also listed in itemTypes in this order.
	 */
	public static final String MultipleChoiceQuestion = "MultipleChoiceQuestion";
	public static final String Explanation = "Explanation";
	public static final String ShortAnswerQuestion = "ShortAnswerQuestion";
	public static final String FillInBlankQuestion = "FillInBlankQuestion";
	/**
	 * The stored value is "OrderingQuestion", not the field name. Code that compares type strings
	 * must use this value.
	 */
	public static final String OrderedTextQuestion = "OrderingQuestion";
	public static final String ConnectPointsQuestion = "ConnectPointsQuestion";
	public static final String MCOnImageQuestion = "MCOnImageQuestion";

	// Item data strings
	public static final String[] itemTypes = { ComponentDataModel.StandardResponseQuestion,
			ComponentDataModel.MultipleChoiceQuestion, ComponentDataModel.Explanation, ComponentDataModel.ShortAnswerQuestion,
			ComponentDataModel.FillInBlankQuestion, ComponentDataModel.OrderedTextQuestion,
			ComponentDataModel.ConnectPointsQuestion, ComponentDataModel.MCOnImageQuestion };

	// ---------------------------------------------------------------------------
	// Properties names

	public static final String PROP_ITEMTYPE = "itemType";
	/**
	 * parent, learningTool, complete, image, imageFilter and imagePosition are the same strings as
	 * in CardDataModel.
	 */
	public static final String PROP_PARENT = "parent";
	public static final String PROP_RESPONSETYPE = "responseType";
	public static final String PROP_LEARNINGTOOL = "learningTool";
	public static final String PROP_KEYWORDS = "keywords";
	public static final String PROP_COMPLETE = "complete";
	/**
	 * PROP_SCORE goes with getScore/setScore. PROP_SCOREABLE goes with isScoreable, which has no
	 * setter in this interface.
	 */
	public static final String PROP_SCORE = "score";
	public static final String PROP_SCOREABLE = "scoreable";
	public static final String PROP_SHOWFEEDBACK = "showFeedback";
	public static final String PROP_SHOWHINT = "showHint";
	public static final String PROP_HINT = "hint";
	public static final String PROP_CORRECTFEEDBACK = "correctFeedback";
	public static final String PROP_INCORRECTFEEDBACK = "incorrectFeedback";
	/**
	 * Names the plain question text. getExtendedQuestionText builds on it with the ID prefix and
	 * image labels.
	 */
	public static final String PROP_QUESTIONTEXT = "questionText";
	public static final String PROP_IMAGE = "image";
	public static final String PROP_IMAGEFILTER = "imageFilter";
	/**
	 * Items use "questionImageFile" and "questionImageLabels", where cards use "imageFile" and
	 * "imageLabels".
	 */
	public static final String PROP_QUESTIONIMAGEFILE = "questionImageFile";
	public static final String PROP_IMAGEPOSITION = "imagePosition";
	public static final String PROP_QUESTIONIMAGELABELS = "questionImageLabels";
	public static final String PROP_ANSWERS = "answers";

	/**
	 * getItemType
	 * 
	 * @return java.lang.String
	 */
	public String getItemType();

	/**
	 * setItemType
	 * 
	 * @param newItemType
	 *            java.lang.String
	 */
	public void setItemType(String newItemType);

	/**
	 * Sets the parent for this item
	 * 
	 * @param newParent
	 *            Parent card for item
	 */
	public void setParent(CardDataModel newParent);

	/**
	 * Gets the parent for this item
	 * 
	 * @return parent Parent card for item
	 */
	public CardDataModel getParent();

	/**
	 * getResponseType
	 * 
	 * @return responseType
	 */
	public int getResponseType();

	/**
	 * setResponseType
	 * 
	 * @param newResponseType
	 */
	public void setResponseType(int newResponseType);

	/**
	 * getLearningTool
	 * 
	 * @return learning tool
	 */
	public String getLearningTool();

	/**
	 * setLearningTool
	 * 
	 * @param newLearningTool
	 */
	public void setLearningTool(String newLearningTool);

	/**
	 * getKeywords
	 * 
	 * @return java.util.Vector
	 */
	public Vector getKeywords();

	/**
	 * setKeywords
	 * 
	 * @param newKeywords
	 *            java.util.Vector
	 */
	public void setKeywords(Vector newKeywords);

	/**
	 * getComplete
	 * 
	 * @return complete
	 */
	public boolean getComplete();

	/**
	 * setComplete
	 * 
	 * @param newComplete
	 */
	public void setComplete(boolean newComplete);

	/**
	 * getScore
	 * 
	 * @return score
	 */
	public boolean getScore();

	/**
	 * setScore
	 * 
	 * @param newScore
	 *            boolean
	 */
	public void setScore(boolean newScore);

	/**
	 * Returns whether the item is scoreable
	 * 
	 * @return boolean
	 */
	public boolean isScoreable();

	/**
	 * getShowFeedback
	 * 
	 * @return showFeedback
	 */
	public boolean getShowFeedback();

	/**
	 * setShowFeedback
	 * 
	 * @param newShowFeedback
	 */
	public void setShowFeedback(boolean newShowFeedback);

	/**
	 * getShowHint
	 * 
	 * @return showHint
	 */
	public boolean getShowHint();

	/**
	 * setShowHint
	 * 
	 * @param newShowHint
	 */
	public void setShowHint(boolean newShowHint);

	/**
	 * getHint
	 * 
	 * @return hint
	 */
	public String getHint();

	/**
	 * setHint
	 * 
	 * @param newHint
	 *            String
	 */
	public void setHint(String newHint);

	/**
	 * getCorrectFeedback
	 * 
	 * @return correctFeedback
	 */
	public String getCorrectFeedback();

	/**
	 * setCorrectFeedback
	 * 
	 * @param newCorrectFeedback
	 *            String
	 */
	public void setCorrectFeedback(String newCorrectFeedback);

	/**
	 * getIncorrectFeedback
	 * 
	 * @return IncorrectFeedback
	 */
	public String getIncorrectFeedback();

	/**
	 * setIncorrectFeedback
	 * 
	 * @param newIncorrectFeedback
	 *            String
	 */
	public void setIncorrectFeedback(String newIncorrectFeedback);

	/**
	 * getQuestionText
	 * 
	 * @return questionText
	 */
	public String getQuestionText();

	/**
	 * setQuestionText
	 * 
	 * @param newQuestionText
	 *            String
	 */
	public void setQuestionText(String newQuestionText);

	/**
	 * getExtendedQuestionText
	 * 
	 * @param prefixLabel
	 *            if true then this returns the question text including the
	 *            preceding ID and period. Also, labels on a MC on Image
	 *            question will be appended.
	 * @return questionText
	 */
	public String getExtendedQuestionText(boolean prefixLabel);

	/**
	 * getImage
	 * 
	 * @return Image Question image
	 */
	public Image getImage();

	/**
	 * setImage
	 * 
	 * @param newImage
	 *            Question image
	 */
	public void setImage(Image newImage);

	/**
	 * Sets the Image filter on the question image
	 * 
	 * @param newFilter
	 *            Image filter that will be performed on question image
	 */
	public void setImageFilter(int newFilter);

	/**
	 * Gets the Image filter on the question image
	 * 
	 * @return Image filter that will be performed on question image
	 */
	public int getImageFilter();

	/**
	 * getQuestionImageFile
	 * 
	 * @return String filename of the image.
	 */
	public String getQuestionImageFile();

	/**
	 * setQuestionImageFile
	 * 
	 * @param newQuestionImageFile
	 *            name of the image
	 */
	public void setQuestionImageFile(String newQuestionImageFile);

	/**
	 * Returns the Image position ( one of the image position preference values
	 * from ContentManager.java)
	 * 
	 * @return intrinsiscImagePosition
	 */
	public int getImagePosition();

	/**
	 * Sets the Image position ( one of the image position preference values
	 * from ContentManager.java)
	 */
	public void setImagePosition(int newPosition);

	/**
	 * getQuestionImageLabels
	 * 
	 * @return Vector of TextLabels
	 */
	public Vector getQuestionImageLabels();

	/**
	 * setQuestionImageLabels
	 * 
	 * @param newTextLabels
	 *            Vector of TextLabels
	 */
	public void setQuestionImageLabels(Vector newTextLabels);

	/**
	 * getAnswers
	 * 
	 * @return java.util.Vector
	 */
	public Vector getAnswers();

	/**
	 * setAnswers
	 * 
	 * @param newAnswers
	 *            java.util.Vector
	 */
	public void setAnswers(Vector newAnswers);

}

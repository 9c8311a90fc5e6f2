package com.ti.eps.content.dataModel;

import java.awt.Image;
import java.util.Vector;

/**
 * Data model for a card, held by a StackDataModel parent. It holds child items, text that may
 * contain HTML, and an optional image with labels, filter, file and position. The PROP_ constants
 * name each of these properties.
 */
public interface CardDataModel extends ContainerDataModel {
	/**
	 * The names parent, image, imageFilter, imagePosition, learningTool and complete use the same
	 * strings as in ComponentDataModel. The name alone therefore does not tell a card from an
	 * item.
	 */
	public static final String PROP_PARENT = "parent";
	public static final String PROP_TEXT = "text";
	/**
	 * Cards use "imageLabels" and "imageFile", while items use "questionImageLabels" and
	 * "questionImageFile".
	 */
	public static final String PROP_IMAGELABELS = "imageLabels";
	/**
	 * PROP_IMAGE names the rendered Image and PROP_IMAGEFILE names the file it comes from. The two
	 * are separate properties.
	 */
	public static final String PROP_IMAGE = "image";
	public static final String PROP_IMAGEFILTER = "imageFilter";
	public static final String PROP_IMAGEFILE = "imageFile";
	public static final String PROP_IMAGEPOSITION = "imagePosition";
	/**
	 * Names the count that getTotalNumberItems returns: this card's items plus those of its
	 * parent's children.
	 */
	public static final String PROP_TOTALNUMBERITEMS = "totalNumberItems";
	public static final String PROP_LEARNINGTOOL = "learningTool";
	public static final String PROP_COMPLETE = "complete";

	/**
	 * Returns the child at index
	 * 
	 * @param index
	 *            index to get child of
	 * @return Child at index
	 */
	public ComponentDataModel getChild(int index);

	/**
	 * Sets the parent
	 * 
	 * @param newParent
	 *            Parent
	 */
	public void setParent(StackDataModel newParent);

	/**
	 * Returns the parent for this card
	 * 
	 * @return Parent
	 */
	public StackDataModel getParent();

	/**
	 * Adds a child item to the card data model
	 * 
	 * @param newChild
	 *            Child item to add
	 */
	public void addChild(ComponentDataModel newChild);

	/**
	 * Replaces a child item at the card data model with another
	 * 
	 * @param child
	 *            Child item to replace
	 * @param newChild
	 *            New Child item to replace with
	 * @return True if replacement succeeded
	 */
	public boolean replaceChild(ComponentDataModel child,
			ComponentDataModel newChild);

	/**
	 * Removes a child item from the card data model
	 * 
	 * @param remove
	 *            Child item to remove
	 */
	public void removeChild(ComponentDataModel remove);

	/**
	 * Gets the text for the card
	 * 
	 * @return text This field may contain HTML
	 */
	public String getText();

	/**
	 * Sets the text for the card
	 * 
	 * @param newText
	 *            text This field may contain HTML
	 */
	public void setText(String newText);

	/**
	 * Gets the text labels in the question image
	 * 
	 * @return Text labels
	 */
	public Vector getImageLabels();

	/**
	 * Sets the text labels in the question image
	 * 
	 * @param newLabels
	 *            Text labels
	 */
	public void setImageLabels(Vector newLabels);

	/**
	 * Gets the Question image
	 * 
	 * @return questionImage Image rendered from image file in data model
	 */
	public Image getImage();

	/**
	 * Sets the Question image
	 * 
	 * @param newImage
	 *            Image rendered from image file in data model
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
	 * Gets the file name of the question image
	 * 
	 * @return questionImageFile file name of image
	 */
	public String getImageFile();

	/**
	 * Sets the file name of the question image
	 * 
	 * @param newImageFile
	 *            name of image file
	 */
	public void setImageFile(String newImageFile);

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
	 * Returns the total number of items in this card and its parents children
	 * 
	 * @return total number of items
	 */
	public int getTotalNumberItems();

	/**
	 * getLearningTool
	 * 
	 * @return java.lang.String
	 */
	public String getLearningTool();

	/**
	 * Setter paired with getLearningTool, under the name PROP_LEARNINGTOOL.
	 */
	public void setLearningTool(String newLearningTool);

	/**
	 * Read and set under the name PROP_COMPLETE.
	 */
	public boolean getComplete();

	public void setComplete(boolean newComplete);

} // end CardDataModel

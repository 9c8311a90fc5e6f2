package com.ti.eps.content.dataModel;

import java.io.Serializable;
import java.util.Vector;

/** Encapsulates the data of the CollabLib document; CL QTI components
 *  specify just what the data is, not how/where it is rendered
 */
public interface DataModel extends Serializable, Cloneable {

    /**
     * Nothing in this interface applies this limit; implementations and callers decide where it is
     * checked.
     */
    static final public int MAX_NAME_TITLE_LEN = 20;

    /**
     * ImageBelow/ImageAbove and SCALE_TO_FIT/SCALE_AND_CROP reuse the values 0 and 1, so a stored
     * int alone does not say which of the two settings it belongs to.
     */
    static final public int ImageBelow = 0;
    static final public int ImageAbove = 1;
    
    static final public int SCALE_TO_FIT = 0;
    static final public int SCALE_AND_CROP = 1;

    /**
     * Property names are plain strings matched by value; keep the exact casing of "iD" and "gUID"
     * wherever names are compared.
     */
    public static final String PROP_TITLE = "title";
    public static final String PROP_ID = "iD";
    public static final String PROP_TITLEUSERSPECIFIED = "titleUserSpecified";
    // form, determines how to auto-number items
    public static final int TITLING_SCHEME_NORMAL = 0;
    public static final int TITLING_SCHEME_AUTONUMBER = 1;
    public static final String PROP_TITLINGSCHEME = "titlingScheme";
    public static final String PROP_GUID = "gUID";
    public static final String PROP_AUTHOR = "author";
    public static final String PROP_NOTE = "note";
    public static final String PROP_DATE = "date";
    public static final String PROP_VERSION = "version";
    public static final String PROP_TOPIC = "topic";
    public static final String PROP_RUBRIC = "rubric";
    public static final String PROP_SOURCE = "source";
    public static final String PROP_COPYRIGHTOWNER = "copyrightOwner";
    public static final String PROP_COPYRIGHTYEAR = "copyrightYear";
    public static final String PROP_GRADELEVEL = "gradeLevel";
    public static final String PROP_CURRICULUMOBJ = "curriculumObj";

    public static final String NUMBERING_ID = "NUMBERING_ID";

    /**
     * Redeclared here so that clone() can be called through a DataModel reference; Object.clone is
     * protected, and Cloneable does not make it public.
     */
    Object clone() throws CloneNotSupportedException;

    /**
      * sets the logical parent of this model
      */
    void setDataModelParent(DataModel parent);

    /**
     * @return The containing data model (i.e. the parent)
     */
    DataModel getDataModelParent();

	/**
	 * Returns the index of the specified child in the receiver's children.
	 */
	public int getIndexOfChild(DataModel child);

	/**
	 * Return the number of children for the receiver.
	 */
	public int getChildCount();
	
	/**
	 * Return the child for the specified index.
	 */
	public DataModel getChild(int index);


    /* ACCESSORS AND MUTATORS FOR COMMON DATA (available in Document, Card, Component) */
    String getTitle();
    void setTitle(String title);
    /**
     * if I am a document, card, component, or array, my unique Title
     * else null
     */
    String getID();
    void setID(String id);
    /**
     * @return true if the Title property was user-specified
     *  via the Properties dialog; else false
     */
    boolean getTitleUserSpecified();
    void setTitleUserSpecified(boolean bln);
    /**
     * @return the index of the user-specified numbering scheme to be
     *  used when auto-titling this item (TITLING_SCHEME_NORMAL or
     *  TITLING_SCHEME_AUTONUMBER)
     */
    int getTitlingScheme();
    void setTitlingScheme(int titlingScheme);
    /**
     * Returns if I am a document, card, component, or array, my unique
     *  identifier, else null
     */
    String getGUID();
    void setGUID(String guid);

    String getAuthor();
    void setAuthor(String author);
    String getNote();
    void setNote(String note);
    /**
     * @return date the item was created
     */
    String getDate();
    /**
     * set the date
     */
    void setDate(String date);
    /**
     * If this model represents a cab or a document with multiple
     * cabs, the cab bundle version.
     */
    String getVersion();
    void setVersion(String version);
    /**
     * @return The topics attached to the item.
     */
    Vector getTopic();
    /**
     * Takes a raw Vector; the interface does not fix the element type.
     */
    void setTopic(Vector topic);
    /**
     * If this item represents a cab, the rubric used to evaluate the item
     *
     * @return The rubric text
     */
    String getRubric();
    void setRubric(String rubric);
    /**
     * The source of the item (URL or reference)
     */
    String getSource();
    void setSource(String source);
    /**
     * The name of the entity holding copyright on the item
     */
    String getCopyrightOwner();
    void setCopyrightOwner(String copyright);
    /**
     * @return 4 digit year
     */
    String getCopyrightYear();
    /**
     * The year is a String; the 4-digit form is stated here but not checked by the interface.
     */
    void setCopyrightYear(String year);
    String getGradeLevel();
    void setGradeLevel(String gradelevel);
    String getCurriculumObj();
    void setCurriculumObj(String curricobj);

    void putClientData(Object key, Object value);

    Object getClientData(Object key);
}

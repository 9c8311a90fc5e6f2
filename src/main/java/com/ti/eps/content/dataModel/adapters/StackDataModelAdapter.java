/*
 * Holds a stack: an ordered list of cards, an optional link up to the owning document, and many
 * descriptive and device settings stored as plain fields. Each card added through addChild is
 * linked back to the stack, and both clone and readObject rebuild these back-links so copied or
 * deserialized cards point at the right stack. Equality first defers to the superclass, then
 * compares a fixed set of scalar properties plus a count of all card children, not the cards
 * themselves.
 */
package com.ti.eps.content.dataModel.adapters;

import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ContainerDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.StackDataModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class StackDataModelAdapter
	extends ContainerDataModelAdapter
	implements StackDataModel 
{
	/**
	 * Fixed so that stacks serialized earlier can still be read; changing it makes those streams
	 * fail to deserialize.
	 */
	static final long serialVersionUID = -582248603027224769L;

	/**
	 * Cards in display order; getChild, getIndexOfChild and getChildIterator all read this Vector
	 * directly.
	 */
	private Vector		m_children					= new Vector();
	private DocumentDataModel	m_parent					= null;
	private String		m_version					= "";
	private String		m_date						= "";
	private int			m_autoDelete					= 0;
	/** Echo mode on or off*/
	private boolean		m_echoState					= false;
	/** Person who published the content*/
	private String		m_author					= "";
	/** General notes about the content*/
	private String		m_note						= "";
	private int			m_type						= 0;
	/** Create: person or company who owns the copyright*/
	private String		m_copyrightOwner			= "";
	/** Create: Year that the content is copyrighted*/
	private String		m_copyrightYear				= "";

	private String		m_appVarName = "";

	private String		m_GUID						= "";
	/**
	 * Defaults to 0 until setRevision is called.
	 */
	private int			m_revision;

	private Vector m_topics = new Vector();

	private String		m_rubric					= "";
	private String		m_source					= "";
	private String m_abstract = "";
	private String m_audience = "";
	private int m_teachingTime = 0;
	private String m_learningTool = "";
	private String m_course = "";
	private String m_prerequisites = "";
	private String m_gradeLevel = "";
	private String m_curriculumObj = "";
	private String m_defaultTopic = "";
	private String m_defaultKeywords = "";
	boolean m_titleUserSpecified = false;
	boolean m_questionOrderRandom = false;
	
	private String m_deviceFolder = "";
	/**
	 * Defaults to 0 and fires a property change when set.
	 */
	private int m_memoryLocation;
	private boolean m_requiredDeviceLogin;
	private boolean m_deleteAnswerFile;
	
	private boolean m_deleteAssignmentFile;

	public Object clone() throws CloneNotSupportedException {		
		// The copy's children are replaced below so that the copy and the original do not share
		// one list of cards.
		StackDataModelAdapter copy = (StackDataModelAdapter)super.clone();
		
		// clone the children, each linked to the copy as its parent

		copy.m_children = new Vector();
		for ( int i = 0; i < m_children.size(); i++ ) {
			// Each card is cloned and added through addChild, which points the cloned card's
			// parent at the copy rather than at this stack.
			copy.addChild( (CardDataModel)( (DataModel)m_children.get(i) ).clone() );
		}		
		
		return copy;
	}


	public void marshall(OutputStream out, boolean generateGUIDs) {
		throw new UnsupportedOperationException("Method marshall() not yet implemented.");
	}

	public void marshall(ArrayList list,OutputStream out, boolean generateGUIDs) {
		throw new UnsupportedOperationException("Method marshall() not yet implemented.");
	}

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException  {

		// Restores the serialized fields before the parent links are rebuilt from the restored
		// children.
		s.defaultReadObject();
		try {
			setParentToAllChildren( this );

		} catch ( Exception e ) {
			// If it fails, the child won't know who its parent is, but that is not fatal.
		}		                
	}


	/**
	 * Walks the child tree and points each component or card at the container that holds it. The
	 * ContainerDataModel test comes first, so a child that is also a container is descended into
	 * and its own children are linked to it, instead of being linked to this container itself.
	 */
	private static void setParentToAllChildren( ContainerDataModel container ) {
		Iterator itChildren = container.getChildIterator();

		while ( itChildren.hasNext() ) {
			Object child = itChildren.next();

			if ( child instanceof ContainerDataModel ) {
				setParentToAllChildren( (ContainerDataModel)child );
			}
			else if ( child instanceof ComponentDataModel ) {
				( (ComponentDataModel)child ).setDataModelParent(container);
			}
			else if ( child instanceof CardDataModel ){
				( (CardDataModel)child ).setDataModelParent(container);
			}
		}				
	}		

	public void setDataModelParent(DataModel parent){
		// The cast means any parent that is not a DocumentDataModel throws ClassCastException;
		// null is accepted and clears the link.
		setParent( (DocumentDataModel) parent);
	}

	public DataModel getDataModelParent() {
		return ( getParent() );
	}


	public int getIndexOfChild(DataModel child) {
		// Vector.indexOf matches with equals and returns -1 when no card matches.
		return (m_children.indexOf(child));
	}	

	public int getChildCount() {
		return(m_children.size());
	}


	public CardDataModel getChild(int index) {
		// Throws ArrayIndexOutOfBoundsException when index is below 0 or not below
		// getChildCount().
		return ((CardDataModel) m_children.get(index));
	}			

	public Iterator getChildIterator() {
		// The iterator runs over the live Vector, so changing the children while iterating can
		// make it throw.
		return(m_children.iterator());
	}

	public void setParent(DocumentDataModel parent) {
		m_parent = parent;
	}

	public DocumentDataModel getParent() {
		return(m_parent);
	}

	/**
	 * Appends at the end, so a stack with 3 cards gives the new card index 3; duplicates are not
	 * rejected.
	 */
	public void addChild(CardDataModel child) {
		//lazy instantiation
		if(m_children == null) {
			m_children = new Vector();
		}
		m_children.add(child);
		// Back-link from card to stack; removeChild and removeAllChildren leave this link on the
		// removed cards.
		child.setParent(this);
	}			

	public void removeChild(CardDataModel child) {
		if(m_children != null) {
			// Removes only the first card that equals the argument; nothing happens if none
			// matches.
			m_children.remove(child);
		}
	}		
	
	public void removeAllChildren() {
		if(m_children != null) {
			m_children.removeAllElements();
		}
	}	

	public String getVersion() {
		return m_version;
	}
	public void setVersion(String version) {
		m_version = version;
	}


	public String getDate() {
		return m_date;
	}

	public void setDate(String date) {
		m_date = date;
	}

	public Vector getTopic() {
		// Returns the stored Vector itself, so changes made by the caller show up in this stack.
		return m_topics;
	}

	public void setTopic(Vector topics) {
		// Stores the caller's Vector as is, null included.
		this.m_topics = topics;
	}


	public int getAutoDelete() {
		return m_autoDelete;
	}

	public void setAutoDelete(int m_autoDelete) {
		this.m_autoDelete = m_autoDelete;
	}


	public boolean getEchoState() {
		return m_echoState;
	}

	public void setEchoState(boolean m_echoState) {
		this.m_echoState = m_echoState;
	}


	public String getAuthor() {
		return m_author;
	}

	public void setAuthor(String m_author) {
		this.m_author = m_author;
	}


	public String getNote() {
		return m_note;
	}

	public void setNote(String m_note) {
		this.m_note = m_note;
	}

	public String getRubric() {
		return m_rubric;
	}

	public void setRubric(String m_rubric) {
		this.m_rubric = m_rubric;
	}


	public String getSource() {
		return m_source;
	}

	public void setSource(String m_source) {
		this.m_source = m_source;
	}


	public int getType() {
		return m_type;
	}

	public void setType(int m_type) {
		this.m_type = m_type;
	}

	public String getCopyrightOwner() {
		return m_copyrightOwner;
	}

	public void setCopyrightOwner(String m_copyrightOwner) {
		this.m_copyrightOwner = m_copyrightOwner;
	}


	public String getCopyrightYear() {
		return m_copyrightYear;
	}

	public void setCopyrightYear(String m_copyrightYear) {
		this.m_copyrightYear = m_copyrightYear;
	}	
	public String getAbstract() {
		return m_abstract;
	}
	public void setAbstract(String abstractText) {
		this.m_abstract = abstractText;
	}

	public String getAudience() {
		return m_audience;
	}
	public void setAudience(String audience) {
		this.m_audience = audience;
	}

	public int getTeachingTime() {
		return m_teachingTime;
	}

	public void setTeachingTime(int teachingTime) {
		this.m_teachingTime = teachingTime;
	}

	public String getLearningTool() {
		return m_learningTool;
	}
	public void setLearningTool(String learningTool) {
		// The old value is kept so the change event can carry both old and new values.
		String oldVal = this.m_learningTool;
		this.m_learningTool = learningTool;
		// setLearningTool, setDeviceFolder and setMemoryLocation report changes through
		// firePropertyChange; the other setters here assign without notifying anyone.
		firePropertyChange(PROP_LEARNINGTOOL, oldVal, this.m_learningTool);
	}

	public String getCourse() {
		return m_course;
	}
	
	public void setCourse(String course) {
		this.m_course = course;
	}
	
	public String getDefaultTopic() {
		return m_defaultTopic;
	}
	
	public void setDefaultTopic(String defaultTopic) {
		this.m_defaultTopic = defaultTopic;
	}
	
	public String getDefaultKeywords() {
		return m_defaultKeywords;
	}
	
	public void setDefaultKeywords(String defaultKeywords) {
		this.m_defaultKeywords = defaultKeywords;
	}
	
	public String getAppVarName() {
		return m_appVarName;
	}
	
	public void setAppVarName(String appVarName) {
		this.m_appVarName = appVarName;
	}
	
	public String getDeviceFolder() {
		return m_deviceFolder;
	}
	public void setDeviceFolder(String deviceFolder) {
		String oldVal = this.m_deviceFolder;
		this.m_deviceFolder = deviceFolder;
		firePropertyChange(PROP_DEVICEFOLDER, oldVal, this.m_deviceFolder);
	}

	public int getMemoryLocation() {
		return m_memoryLocation;
	}
	public void setMemoryLocation(int memoryLocation) {
		// Captured before assignment for the change event, as in setDeviceFolder.
		int oldVal = this.m_memoryLocation;
		this.m_memoryLocation = memoryLocation;
		firePropertyChange(PROP_MEMORYLOCATION, oldVal, this.m_memoryLocation);
	}

	public boolean getRequiredDeviceLogin() {
		return m_requiredDeviceLogin;
	}
	public void setRequiredDeviceLogin(boolean requiredDeviceLogin) {
		this.m_requiredDeviceLogin = requiredDeviceLogin;
	}

	public boolean getDeleteAnswerFile() {
		return m_deleteAnswerFile;
	}
	public void setDeleteAnswerFile(boolean deleteAnswerFile) {
		this.m_deleteAnswerFile = deleteAnswerFile;
	}

	public boolean getDeleteAssignmentFile() {
		return m_deleteAssignmentFile;
	}
	public void setDeleteAssignmentFile(boolean deleteAssignmentFile) {
		this.m_deleteAssignmentFile = deleteAssignmentFile;
	}

	
	public String getPrerequisites() {
		return m_prerequisites;
	}
	
	public void setPrerequisites(String prerequisites) {
		this.m_prerequisites = prerequisites;
	}
	
	public String getGradeLevel() {
		return m_gradeLevel;
	}
	
	public void setGradeLevel(String gradeLevel) {
		this.m_gradeLevel = gradeLevel;
	}
	
	public String getCurriculumObj() {
		return m_curriculumObj;
	}
	
	public void setCurriculumObj(String curriculumObj) {
		this.m_curriculumObj = curriculumObj;
	}
	
	public boolean getTitleUserSpecified() {
		return m_titleUserSpecified;
	}
	
	public void setTitleUserSpecified(boolean titleUserSpecified ) {
		this.m_titleUserSpecified = titleUserSpecified;
	}
	
	public String getGUID() {
		return m_GUID;
	}
	
	public void setGUID(String GUID) {
		this.m_GUID = GUID;
	}
	
	/**
	 * Revision is a number that is used to
	 * indicate changes in content.
	 */
	public int getRevision() {
		return m_revision;
	}
	
	public void setRevision(int revision) {
		this.m_revision = revision;
	}
	
	/**
	 * Adds up the children of every card; for example cards holding 2, 0 and 4 children give 6.
	 * Every stack child must be a CardDataModel or the cast throws ClassCastException.
	 */
	public int getTotalNumberItems() {

        Iterator childIt = getChildIterator(); /* Visit each card */
        int totalItems = 0;
        while ( childIt.hasNext() ) {
            CardDataModel cardData = (CardDataModel) childIt.next();           

            Iterator compIt = cardData.getChildIterator(); /* Get the children of each card */
            while ( compIt.hasNext() ) {
                // The child is only advanced past, never used; the loop just counts.
                compIt.next();
                totalItems++;
            }
        }
        
        return totalItems;
		
	}


	public boolean getRandomQuestionOrder() {
		return m_questionOrderRandom;
	}
	public void setRandomQuestionOrder(boolean isRandom) {
		m_questionOrderRandom = isRandom;
	}

		
	/**
	 * Compare all general (non container) items,
	 * assume cards, components, and sub-container 
	 * objects have their own equals method that
	 * will be called elsewhere.
	*/		 		
	public boolean equals(Object obj ) {
		// The superclass check runs first, so any mismatch it finds ends the comparison before the
		// stack fields are read.
		if ( !super.equals(obj) ) {
			return false;
		}

		// Accepts any StackDataModel implementation, read through its getters, not only this
		// adapter class.
		if ( !( obj instanceof StackDataModel ) ) {
			return false;
		} else {
            
            StackDataModel data = (StackDataModel)obj;
            
            // Each check compares one property through the two-argument equals overloads and
            // returns false on the first difference.
            if ( !equals(getAbstract(), data.getAbstract()) )
                return false;
            
            if ( !equals(getAppVarName(), data.getAppVarName()) )
                return false;
            
            if ( !equals(getAudience(), data.getAudience()) )
                return false;
            
            if ( !equals(getAutoDelete(), data.getAutoDelete()) )
                return false;
            
            if ( !equals(getCourse(),  data.getCourse()) )
                return false;
            
            if ( !equals(getDefaultKeywords(), data.getDefaultKeywords()) )
                return false;
         
            if ( !equals(getDefaultTopic(),  data.getDefaultTopic()) )
                return false;
            
            if ( !equals(getDeleteAnswerFile(), data.getDeleteAnswerFile()) )
                return false;
            
            if ( !equals(getDeleteAssignmentFile(), data.getDeleteAssignmentFile() ) ) {
                return false;
            }
         
            if ( !equals(getDeviceFolder(),  data.getDeviceFolder()) )
                return false;
            
            if ( !equals(getEchoState(), data.getEchoState()) )
                return false;
            
            if ( !equals(getLearningTool(), data.getLearningTool()) )
                return false;
            
            if ( !equals(getMemoryLocation(), data.getMemoryLocation()) )
                return false;
            
            if ( !equals(getPrerequisites(), data.getPrerequisites()) )
                return false;
         
            if ( !equals(getRandomQuestionOrder(), data.getRandomQuestionOrder()) )
                return false;
            
            if ( !equals(getRequiredDeviceLogin(), data.getRequiredDeviceLogin()) )
                return false;
         
            if ( !equals(getRevision(), data.getRevision()) )
                return false;   
            
            if ( !equals(getTeachingTime(), data.getTeachingTime()) )
                return false;
         
            // Compares item counts, not the items themselves, so two stacks whose cards hold the
            // same number of children pass this check; it walks every card of both stacks on each
            // call.
            if ( !equals(getTotalNumberItems(), data.getTotalNumberItems()) )
                return false;
            
            if ( !equals(getType(), data.getType()) )
                return false;
		}

		return true;
	}

}

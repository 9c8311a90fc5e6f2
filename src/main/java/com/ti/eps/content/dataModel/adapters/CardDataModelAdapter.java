/*
 * Holds the content of one card: its text, an image with position, filter and labels, descriptive
 * strings such as author, rubric and grade level, an ordered list of component children, and a
 * link to the owning stack. Children join through addChild, which points each child back at this
 * card, and replaceChild keeps a child's slot when swapping it. The image lives only in memory. It
 * is written after the other fields when the card is serialized, then read back and passed to
 * setImage, which registers it through the stack's parent. Cloning copies the children and labels
 * so the clone can be changed on its own.
 */
package com.ti.eps.content.dataModel.adapters;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.StackDataModel;

import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Iterator;
import java.util.Vector;

public class CardDataModelAdapter extends ContainerDataModelAdapter implements CardDataModel {
    
	/**
	 * Fixed so that cards serialized earlier still load; changing it makes reading older streams
	 * fail with InvalidClassException.
	 */
	static final long serialVersionUID = 5213920550447400978L;
	
	private String     m_text          = "" ; 
	private String     m_imageFile     = "" ;
	private int	   m_imagePosition = 0;
	private int        m_imageFilter   = 0;
	
	private String     m_GUID          = "" ;
	private String     m_author        = "" ;
	private String     m_note          = "" ;
	private String     m_date          = "" ;
	private String     m_version       = "" ;
	private String     m_rubric        = "" ;
	private String     m_source        = "" ;
	private String     m_gradeLevel    = "" ;
	private String     m_curriculumObj = "" ;
	private String     m_learningTool  = "" ; 
	private boolean    m_complete      = false;
	
	// --- THE FOLLOWING SECTION ARE MEMBER COLLECTIONS
	private Vector                    m_children = new Vector() ; 
	/**
	 * setImage needs both this stack and the stack's own parent to be set.
	 */
	private StackDataModel            m_parent   = null ;
	/**
	 * Transient, so default serialization skips it; writeObject and readObject carry it as PNG
	 * data instead.
	 */
	private transient Image m_image = null;
	private Vector m_imageLabels = new Vector();
	boolean m_titleUserSpecified = false;
	
        public Object clone() throws CloneNotSupportedException {
            CardDataModelAdapter dm = (CardDataModelAdapter)super.clone();
            // super.clone copies field references, so without a fresh vector the clone and the
            // original would share one child list. Each child is cloned and passed to addChild, so
            // its parent becomes the clone.
            dm.m_children = new Vector();
            for (int i = 0; i < m_children.size(); i++) {
                dm.addChild( (ComponentDataModel)((DataModel)m_children.get(i)).clone());
            }
            // A null label vector stays null in the clone through the shallow copy.
            if (m_imageLabels != null) {
                dm.m_imageLabels = new Vector();
                for (int i = 0; i < m_imageLabels.size(); i++) {
                    dm.m_imageLabels.add( ((ImageLabel)m_imageLabels.get(i)).clone());
                }
            }
            return dm;
        }
	
	
	private void writeObject(ObjectOutputStream out)
	   throws IOException
	{
            out.defaultWriteObject();
            // When there is no image, nothing is written after the default fields; the catch block
            // in readObject covers that case.
            if (getImage() != null) {
                ImageReaderWriter.write(getImage(), "image/png", out);
            }
	}

	private void readObject(ObjectInputStream in)
	   throws IOException, ClassNotFoundException
	{
            in.defaultReadObject();
            try {
                m_image = ImageReaderWriter.read(in); // kept if no document can register it yet
                // Any exception here is swallowed, so a failed image read or registration never
                // stops the rest of the card from loading.
                setImage(m_image);
            } 
            catch (Exception e) {
                // no image was stored, or it could not be restored
            }
	}

		
	/**
	 * The cast means a parent that is not a StackDataModel throws ClassCastException.
	 */
	public void    setDataModelParent(DataModel dm) { setParent((StackDataModel)dm); }
	public DataModel getDataModelParent()           { return getParent();             }
	     
	public int              getIndexOfChild(DataModel dm) { return m_children.indexOf(dm); }
	
	public int              getChildCount() { return m_children.size(); }
	public ComponentDataModel getChild(int index) { return (ComponentDataModel)m_children.get(index); }
	public Iterator  getChildIterator()          { return m_children.iterator() ; }

	public void setParent(StackDataModel parent) { m_parent = parent ; }
	public StackDataModel getParent()             { return m_parent ; }
	
	/**
	 * The null check restores a list if m_children was ever set to null. The parent is set after
	 * adding, so a child added here names this card as its parent.
	 */
	public void addChild(ComponentDataModel child) {
		if ( m_children == null ) 
			m_children = new Vector() ;
	
		m_children.add(child);
		child.setParent(this);
	}
	
	/**
	 * Returns false without change when either argument is null or oldChild is not held.
	 */
	public boolean replaceChild(ComponentDataModel oldChild, ComponentDataModel newChild) {
		if ( oldChild == null || newChild == null || m_children == null || !m_children.contains(oldChild) ) 
			return false;
		
		// The index is taken before removal so the new child takes the same slot: for children [a,
		// b, c], replacing b with d gives index 1, then [a, c], then [a, d, c].
		int childIndex = m_children.indexOf(oldChild);
		
		
		removeChild(oldChild);
		// The old child is detached so it no longer names this card as its parent.
		oldChild.setParent(null);

		
		m_children.add(childIndex, newChild);
		newChild.setParent(this);
		
		return true;
	}
	
	public void removeChild(ComponentDataModel child) {
		if ( m_children != null ) 
			m_children.remove(child);
	}
	
	public void removeAllChildren() {
	    if ( m_children != null ) 
	        m_children.removeAllElements();
	} 

	
	// ---------- Getters and setters object
	public String getText() { return m_text ; }
	public void   setText(String text) { m_text = text; } 
	
	public Image getImage() { return m_image; }
	
	public void setImage(Image image) {
		// A null image clears the file name too, so no stale resource name remains.
		if ( image == null ) {
			setImageFile("");
			m_image = null;
		}
		else { 
			// the image is registered with the owning stack's parent, which hands back the stored instance
			m_image = getParent().getParent().addResource(image);
			// The stored file name comes from the instance the parent returned, not from the
			// argument. Both calls throw NullPointerException when the card has no stack or the
			// stack has no parent.
			setImageFile(getParent().getParent().resourceFilename(m_image));
		}
	}
	
	public String getImageFile() { return m_imageFile; }
	public void   setImageFile(String imageFile) { m_imageFile = imageFile; }

	public int 		   getImagePosition() { return m_imagePosition ; }
	public void   setImagePosition(int p) { m_imagePosition = p; } 
	
	public void 		   setImageFilter(int f) {	m_imageFilter = f;	}
	public int 		  getImageFilter() {	return m_imageFilter;	}

	/**
	 * The vector itself is returned and stored, not a copy, so callers share it with the card.
	 */
	public Vector getImageLabels(){
		return m_imageLabels;
	}
	public void setImageLabels(Vector labels){
		m_imageLabels = labels;
	}
	public boolean getTitleUserSpecified(){
		return m_titleUserSpecified;
	}
	public void setTitleUserSpecified(boolean specified){
		m_titleUserSpecified = specified;
	}
	
	public String getGUID() { return m_GUID ; } 
	public void   setGUID(String GUID) { m_GUID = GUID; }
	
	public boolean getComplete() { return m_complete; }
	public void setComplete(boolean c) { m_complete = c; }
	
	public String getAuthor() { return m_author ; } 
	public void   setAuthor(String author) { m_author = author; }
	
	public String getLearningTool() { return m_learningTool; }
	public void setLearningTool(String lt) { m_learningTool = lt; }
	
	public String getNote() { return m_note ; } 
	public void   setNote(String note) { m_note = note; }
	
	public String getDate() { return m_date ; } 
	public void   setDate(String date) { m_date = date; }
	
	public String getVersion() { return m_version ; } 
	public void   setVersion(String version) { m_version = version; }
	
	public Vector getTopic() { return m_topics ; } 
	public void   setTopic(Vector topics) { m_topics = topics; }
	
	public String getRubric() { return m_rubric ; } 
	public void   setRubric(String rubric) { m_rubric = rubric; }
	
	public String getSource() { return m_source ; } 
	public void   setSource(String source) { m_source = source; } 
	
	public String getCopyrightOwner() { return m_copyrightOwner ; } 
	public void   setCopyrightOwner(String copyrightOwner) { m_copyrightOwner = copyrightOwner; } 
	
	public String getCopyrightYear() { return m_copyrightYear ; } 
	public void   setCopyrightYear(String copyrightYear) { m_copyrightYear = copyrightYear; } 
	
	public String getGradeLevel() { return m_gradeLevel ; } 
	public void   setGradeLevel(String gradeLevel) { m_gradeLevel = gradeLevel; }
	
	public String getCurriculumObj() { return m_curriculumObj ; } 
	public void   setCurriculumObj(String curriculumObj) { m_curriculumObj = curriculumObj; } 
	
	private String   m_copyrightOwner = "" ;
	private String   m_copyrightYear = "" ;
	private Vector   m_topics        = new Vector() ;

	/**
	 * Counts by walking the child iterator, so the result matches getChildCount; with three
	 * children the loop runs three times and returns 3.
	 */
	public int getTotalNumberItems() {
		Iterator childIt = getChildIterator();
		int totalItems = 0;
		for(; childIt.hasNext(); totalItems++) {
			childIt.next();
		}
		return totalItems;
	}

    /**
     * Runs the superclass comparison first, then compares the completion flag, image, labels,
     * filter, position, text and child count through the two-argument equals helper. Children are
     * compared only by number, and the descriptive strings such as author, GUID or rubric take no
     * part.
     */
    public boolean equals(Object obj) {
        if (!super.equals(obj))
            return false;
        if (!(obj instanceof CardDataModel))
            return false;
        CardDataModel card = (CardDataModel)obj;
        if (!equals(getComplete(),               card.getComplete()))               return false;
        if (!equals(getImage(),                  card.getImage()))                  return false;
        if (!equals(getImageLabels(),            card.getImageLabels()))            return false;
        if (!equals(getImageFilter(),            card.getImageFilter()))            return false;        
        if (!equals(getImagePosition(),          card.getImagePosition()))          return false;
        if (!equals(getText(),                   card.getText()))                   return false;
        if (!equals(getTotalNumberItems(),       card.getTotalNumberItems()))       return false;
        return true;
    }    
}

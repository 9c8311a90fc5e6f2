package com.ti.eps.content.dataModel.adapters;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.MarshallProgressEvent;
import com.ti.eps.content.dataModel.MarshallProgressListener;
import com.ti.eps.content.dataModel.StackDataModel;

import java.awt.Component;
import java.awt.Image;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.Checksum;

/**
 * Root of a document: holds the stack children, file and tool properties, its own titling scheme,
 * and image resources named image<n>.png. The item metadata getters throw
 * UnsupportedOperationException.
 */
public class DocumentDataModelAdapter extends ContainerDataModelAdapter implements DocumentDataModel
{
	/** Serialization version */
	static final long serialVersionUID = -4089667822296289115L;

    /**
     * Transient, and recreated empty in readObject, so listeners do not survive serialization.
     */
    protected transient List m_marshallStatusListeners = new ArrayList();

	/**
	 * Static, so it holds the version last set on any document in the process. This includes the
	 * "" that every new document's constructor sets.
	 */
	public static String s_toolversion = "";

	/**
	 * The stack children of this document.
	 */
	private Vector m_children = new Vector();

	/**
	 * The name of the tool which created the document
	 */
	private String m_toolname = "";

	/**
	 * The version of the tool
	 */
	private String m_toolversion = "";

	/**
	 * The file name of the document
	 */
	private String m_fileName = "";

	/**
	 * The file size of the document
	 */
	private long m_fileSize;

	/**
	 * The creation date of the document file
	 */
	private Date m_fileCreationDate;

	/**
	 * The modification date of the document file
	 */
	private Date m_fileModifiedDate;

	/**
	 * This is the scheme with which to title everything in 
	 * the document.  The default is 1.
	 */
	private int m_titlingScheme = TITLING_SCHEME_AUTONUMBER;

    /**
     * Two maps, image to file name and file name to image, kept in step by addResource and
     * removeAllResources. Both are transient and start empty after deserialization.
     */
    protected transient HashMap m_resourceToFilenameMap = null;
    protected transient HashMap m_filenameToResourceMap = null;
    /**
     * Not transient, so after deserialization new names continue from the saved count even though
     * the maps are empty.
     */
    protected int m_addCount = 0;


	/**
	 * Whether the title was specified by the user
	 */
	boolean m_titleUserSpecified = false;

	/**
	 * Clone routine to make it easy to transfer inheritted values to
	 * child nodes.  The resource maps are shared with the original.
	 * 
	 * @return this as an Object
	 */
	public Object clone() throws CloneNotSupportedException
	{
		// The Vector clone copies the list but not the children. Both documents hold the same
		// child objects, whose parent remains the original. The marshall listener list is also
		// shared.
		DocumentDataModelAdapter copy = (DocumentDataModelAdapter)super.clone();

		copy.m_children = (Vector)m_children.clone();

		return copy;
	}
	
	//----------------------------------------------
	public DocumentDataModelAdapter()
	{
        m_resourceToFilenameMap = new HashMap();
        m_filenameToResourceMap = new HashMap();

		// This also resets the static s_toolversion to "".
		setToolversion( "" );
	}

	private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException
	{
		s.defaultReadObject();
		m_marshallStatusListeners = new ArrayList();
		m_resourceToFilenameMap = new HashMap();
		m_filenameToResourceMap = new HashMap();
	}

	/**
	 * Drops all image resources held by the document.
	 */
	public void removeAllResources()
    {
        m_resourceToFilenameMap.clear();
        m_filenameToResourceMap.clear();
    }

	//----------------------------------------------
	/** These directly correspond to document property fields */
	public String getToolname(){ return m_toolname; }
	public void setToolname(String toolname ){ m_toolname = toolname; }
	public String getToolversion(){ return m_toolversion; }

	/**
	 * Stores only the part of the trimmed version string before the first space,
	 * both on this document and in the static s_toolversion.
	 */
	public void setToolversion( String toolversion )
	{
		// Clean up the string
		toolversion = toolversion.trim();
		// Example: " 3.1 beta " trims to "3.1 beta" and is stored as "3.1". After trimming, index
		// 0 cannot be a space, so > 0 finds every interior space. A null argument throws
		// NullPointerException at trim.
		int interiorSpaceIndex = toolversion.indexOf( " " );
		if( interiorSpaceIndex > 0 ) { toolversion = toolversion.substring( 0, interiorSpaceIndex ); }

		// Set the string
		m_toolversion = toolversion;
	
		s_toolversion = toolversion;
	}

	/** These directly correspond to document property fields */
	public String getFileName(){ return m_fileName; }
	public void setFileName(String fileName ){ m_fileName = fileName; }
	public long getFileSize(){ return m_fileSize; }
	public void setFileSize(long fileSize ){ m_fileSize = fileSize; }
	public Date getFileCreationDate(){ return m_fileCreationDate; }
	public void setFileCreationDate(Date fileDate ){ m_fileCreationDate = fileDate; }
	public Date getFileModifiedDate(){ return m_fileModifiedDate; }
	public void setFileModifiedDate(Date fileDate ){ m_fileModifiedDate = fileDate; }

	/**
	 * Function to calculate a CRC-32 value for an image
	 */
	protected long getImageCRCValue(Image image) throws IOException {
	
		// Calculate a CRC-32 value over the JPEG-encoded image data
    	Checksum checksum = new CRC32();
		OutputStream out = 
			new OutputStream()
			{
				public void write(int b)
				{
				}
			};
    	CheckedOutputStream output = new CheckedOutputStream(out, checksum);

		// ImageReaderWriter.write reports failure by returning false. Turning that into an
		// IOException makes findEquivImage treat the image as having no match.
		if (ImageReaderWriter.write(image, "image/jpeg", output) == false)
			throw new IOException("Bad image data"); // End if

    	return(checksum.getValue()); } // End getImageCRCValue()

   
	protected boolean imagesSameSize( Image image1, Image image2 )
	{
		if( (image1 == null) || (image2 == null) ) { return false; }
		
		// An empty Component serves only as the ImageObserver that getWidth and getHeight require.
		Component imageObserver = new Component() {};

		// getWidth and getHeight return -1 while the size is still unknown, so two unloaded images
		// count as the same size and the CRC check decides.
		int image1Width  = image1.getWidth(imageObserver);				
		int image1Height = image1.getHeight(imageObserver);			
		int image2Width  = image2.getWidth(imageObserver);				
		int image2Height = image2.getHeight(imageObserver);						
		
		if ((image1Width == image2Width) && (image1Height == image2Height))
			return(true);
			
		return(false); }
   
   	protected Image findEquivImage(Image origImage){
		
		try {
			// Any exception, including one from JPEG encoding, yields null, so the caller adds the
			// image as a new resource.
			if (origImage == null) return(null);
			if (m_resourceToFilenameMap == null) return(null);
			if (m_resourceToFilenameMap.size() <= 0) return(null);

		Iterator keyIt = m_resourceToFilenameMap.keySet().iterator();
		
		boolean foundMatch = false;					
		Object key;
		Image curImage = null;
		long	origImageCRCValue, curImageCRCValue;
	
		origImageCRCValue = getImageCRCValue(origImage);	// Computed once, outside the loop
		while (keyIt.hasNext() && (foundMatch == false)){
		
			key = keyIt.next();			
			
			// Only Image keys are candidates. The size test comes first, so images that cannot
			// match are never encoded.
			if (key instanceof Image){
			
				curImage = (Image)key;

				if (imagesSameSize(origImage, curImage)){
				
					curImageCRCValue = getImageCRCValue(curImage);
					// Setting foundMatch ends the loop with curImage still holding the match,
					// which is why curImage is returned below.
					if (curImageCRCValue == origImageCRCValue) foundMatch = true;
				}
			}
		}

		if (foundMatch == false) return(null);

		return(curImage);
		} catch (Exception e) {return (null);} // End catch
   }
   
    /**
     * Searches the doc to see if it already has a copy of the image, and takes
     * care of the hashtables as necessary.
     * Returns the Image held in the document that is a duplicate of the given
     * image, or the same as the given image if it wasn't a duplicate.
     */
    public Image addResource(Image image)
	{
        if( image == null ) { return null; }	// Bad image, reject it
        
        Object			hashObj;
        String			filename;

        // An image already registered keeps its existing file name and is returned unchanged.
        hashObj = m_resourceToFilenameMap.get(image);

        if (hashObj != null && hashObj instanceof String)
		{
			return(image);	// If we already have this image, drop it on the floor & return
 		}

		// An image that looks equal (same size and same JPEG CRC-32) and is already held is
		// returned in place of the new one, so callers must use the returned Image.
		Image dupImage = findEquivImage(image);

		if( dupImage != null )
		{
			return(dupImage);	// If picture is a duplicate, drop it on the floor & return
        }

		// The counter is bumped before use, so the first name is image1.png.
		m_addCount++;
	        
		// Let's see, do we already have an image with the name "image"+m_addCount?
        filename = "image"+m_addCount+".png";
        
        // Skips names already taken. Example: m_addCount is 2 and image3.png is taken, so the
        // image is stored as image4.png and m_addCount ends at 4.
        while (m_filenameToResourceMap.get(filename) != null)
        {	// If there's already an image associated with this filename, increment m_addCount and try again...
        
        	m_addCount++;
	        filename = "image"+m_addCount+".png";
        } // End while

    	// Both maps are written together so resourceFilename and getImageByName stay inverse to
    	// each other.
    	m_resourceToFilenameMap.put(image, filename);
	    m_filenameToResourceMap.put(filename, image);

		return(image); } // End addResource()

    
    public String resourceFilename(Image image){

        // "" means there is no file name: the image is null or not registered.
        if (image == null) return("");
            
        Object hashObj = m_resourceToFilenameMap.get(image);
        
        if (hashObj != null && hashObj instanceof String) return((String)hashObj);
		
		return(""); } // End resourceFilename()
    
    
    public Image getImageByName(String filename){
        
        Object hashObj = m_filenameToResourceMap.get(filename);
        
        if (hashObj != null && hashObj instanceof Image) return((Image)hashObj);
        return(null); } // End getImageByName()

    public Object [] getAllImages(){

        // Returns a snapshot array of the registered images; it does not change as resources are
        // added later.
        return(m_resourceToFilenameMap.keySet().toArray()); } // End getAllImages()


    // ###### HIERARCHICAL/CONTAINER IMPLEMENTATIONS #########

	/** 
	 * Returns the index of the given child, or -1 if it is not a child.
	 */
	public int getIndexOfChild( DataModel dm ) { return m_children.indexOf( dm ); }

	/** 
	 * This returns the number of children.
	 */
	public int getChildCount() { return m_children.size(); }

	/** 
	 * This is how we get a child.
	 */
	public StackDataModel getChild( int index ) { return (StackDataModel)m_children.get( index ); }

 	/** 
	 * Returns an iterator over the children.
	 */
	public Iterator getChildIterator() { return m_children.iterator(); }

	/** 
	 * This adds a child and makes this document its parent.
	 */
	public void addChild( StackDataModel child )
	{

		if( m_children == null )
		{
			m_children = new Vector();
		}

		m_children.add( child );
		// The parent is set only after the child has been stored.
		child.setParent( this );
	}

 	/** 
	 * This is used to remove the child.
	 */
	public void removeChild( StackDataModel child )
	{
		if( m_children != null ) { m_children.remove( child ); }
	}

	/**
	 * This is used to remove all the children.
	 */
	public void removeAllChildren()
	{
		if( m_children != null ) { m_children.removeAllElements(); }
	}

	// ###### HIERARCHICAL/PARENT IMPLEMENTATIONS #########

	public void marshall(OutputStream out, boolean generateGUIDs)
		throws IOException
	{
		// Always throws here; writing a document needs a subclass that overrides this.
		throw new UnsupportedOperationException( "Method marshall() not implemented." );
	}


	public void marshall(ArrayList list , OutputStream out, boolean generateGUIDs)
		throws IOException
	{
		throw new UnsupportedOperationException( "Method marshall() not implemented." );
	}

    public void addMarshallProgressListener(MarshallProgressListener mpl)
    {
        m_marshallStatusListeners.add(mpl);
    }

    public void removeMarshallProgressListener(MarshallProgressListener mpl)
    {
        m_marshallStatusListeners.remove(mpl);
    }

    protected void fireMarshallProgressEvent(Object source, float status)
    {
        // The array snapshot lets a listener add or remove listeners during notification without
        // disturbing this loop.
        Object[] listeners = m_marshallStatusListeners.toArray();
        MarshallProgressEvent e = null;

        // notify listeners in reverse chronological order
        for (int i=listeners.length-1; i>=0; i--)
        {
            // The event is created only if there is at least one listener, and that one event is
            // shared by all of them.
            if (e == null)
            {
                e=new MarshallProgressEvent(source);
                e.setStatus(status);
            }
            ((MarshallProgressListener)listeners[i]).statusChanged(e);
        }
    }

	public boolean getTitleUserSpecified() {
		return m_titleUserSpecified;
	}

	public void setTitleUserSpecified(boolean titleUserSpecified) {
		m_titleUserSpecified = titleUserSpecified;
	}


	public String getCurriculumObj()
	{
		throw new UnsupportedOperationException( "Method getCurriculumObj() not implemented." );
	}

	public void setCurriculumObj( String curriculumObj )
	{
		throw new UnsupportedOperationException( "Method setCurriculumObj() not implemented." );
	}

	/**
	 * DataModelAdapter.equals reads the GUID first; this exception sends it to the
	 * title-and-identifier comparison instead.
	 */
	public String getGUID()
	{
		throw new UnsupportedOperationException( "Method getGUID() not implemented." );
	}

	public void setGUID( String GUID )
	{
		throw new UnsupportedOperationException( "Method setGUID() not implemented." );
	}


	public String getAuthor()
	{
		throw new UnsupportedOperationException( "Method getAuthor() not implemented." );
	}

	public void setAuthor( String author )
	{
		throw new UnsupportedOperationException( "Method setAuthor() not implemented." );
	}


	public String getNote()
	{
		throw new UnsupportedOperationException( "Method getNote() not implemented." );
	}

	public void setNote( String note )
	{
		throw new UnsupportedOperationException( "Method setNote() not implemented." );
	}


	public String getDate()
	{
		throw new UnsupportedOperationException( "Method getDate() not implemented." );
	}

	public void setDate( String date )
	{
		throw new UnsupportedOperationException( "Method setDate() not implemented." );
	}


	public String getVersion()
	{
		throw new UnsupportedOperationException( "Method getVersion() not implemented." );
	}

	public void setVersion( String version )
	{
		throw new UnsupportedOperationException( "Method setVersion() not implemented." );
	}


	public Vector getTopic()
	{
		throw new UnsupportedOperationException( "Method getTopics() not implemented." );
	}

	public void setTopic(Vector topics)
	{
		throw new UnsupportedOperationException( "Method setTopics() not implemented." );
	}


	public String getRubric()
	{
		throw new UnsupportedOperationException( "Method getRubric() not implemented." );
	}

	public void setRubric( String rubric )
	{
		throw new UnsupportedOperationException( "Method setRubric() not implemented." );
	}


	public String getSource()
	{
		throw new UnsupportedOperationException( "Method getSource() not implemented." );
	}

	public void setSource( String source )
	{
		throw new UnsupportedOperationException( "Method setSource() not implemented." );
	}


	public String getCopyrightOwner()
	{
		throw new UnsupportedOperationException( "Method getCopyrightOwmer() not implemented." );
	}

	public void setCopyrightOwner( String copyright )
	{
		throw new UnsupportedOperationException( "Method setCopyrightOwner() not implemented." );
	}


	public String getCopyrightYear()
	{
		throw new UnsupportedOperationException( "Method getCopyrightYear() not implemented." );
	}

	public void setCopyrightYear( String copyright )
	{
		throw new UnsupportedOperationException( "Method setCopyrightYear() not implemented." );
	}


	public String getGradeLevel(){ throw new UnsupportedOperationException( "Method getGradeLevel() not implemented." ); }

	public void setGradeLevel( String gradeLevel )
	{
		throw new UnsupportedOperationException( "Method setGradeLevel() not implemented." );
	}


	/**
	 * The document keeps its own titling scheme instead of deferring to a parent.
	 */
	public int getTitlingScheme()
	{
		return m_titlingScheme;
	}
	
	/**
	 * Stores the titling scheme on the document itself.
	 */
	public void setTitlingScheme( int titlingScheme )
	{
		m_titlingScheme = titlingScheme;
	}


  } // END OF CLASS DocumentDataModelAdapter

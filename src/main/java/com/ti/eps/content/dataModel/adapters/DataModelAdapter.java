package com.ti.eps.content.dataModel.adapters;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.awt.imageIO.iof.util.Checksum16BitOutputStream;
import com.ti.eps.content.dataModel.DataModel;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * This class is an adapter in the sense how it is used in the adapter pattern.  
 * It provides stubs for the notification methods in the DataModel interface.  
 */
public abstract class DataModelAdapter implements DataModel
{
	/** Serialization version */
	static final long serialVersionUID = -3407325950821389535L;

	/** 
	 * Arbitrary data attached by clients, keyed by client-chosen keys.
	 */
	private Map m_clientData = new HashMap();

	/** 
	 * This is the general title for any generic DataModel.
	 */
	protected String m_title = "";

	/**
	 * Support for notification of changes to the model
	 */
    protected PropertyChangeSupport propChangeNotifier = new PropertyChangeSupport(this);

	
	/**
	 * Clone routine to make it easy to transfer inheritted values to
	 * child nodes.  The client data map is copied shallowly; the copy gets its
	 * own change support, without the original's listeners.
	 * 
	 * @return this as an Object
	 */
	public Object clone() throws CloneNotSupportedException
	{
		
		// super.clone copies every field by reference, so the client map, title and change support
		// would be shared with the original until they are replaced below.
		DataModelAdapter copy = (DataModelAdapter)super.clone();

		// A fresh map lets the copy add or remove client data without touching the original; the
		// values themselves stay shared.
		copy.m_clientData = new HashMap();
		Iterator i = m_clientData.keySet().iterator();
		while( i.hasNext() )
		{
			Object o = i.next();
			copy.m_clientData.put( o, m_clientData.get( o ) );
		}
		
		copy.m_title = new String( m_title );
		// A new support object fires events with the copy as source and starts with no listeners;
		// the inherited one would send the copy's events to the original's listeners.
		copy.propChangeNotifier = new PropertyChangeSupport( copy );

		return copy;
	}

	/**
	 * Client data methods.  They are used to keep track of client specific data.
	 * The client will do the casting back, we will keep at it as an object. */ 
	public void putClientData(Object key, Object value){ m_clientData.put(key, value); }
	public Object getClientData(Object key) { return m_clientData.get(key); }

	/** Title scheme methods.  They are used to keep track of how we are going 
	 * to title the thing in question.  The details of it is in the implementing
	 * title scheme code.
	 */ 
	public int getTitlingScheme() 
    {
        // A data model that has not been linked into a tree yet has no parent,
        // so it falls back to the default title scheme.
		if (getDataModelParent() != null)
        {
			return  getDataModelParent().getTitlingScheme();
        }
        else
        {
            return TITLING_SCHEME_NORMAL;
        }
	}

	/** Title scheme methods.  They are used to keep track of how we are going 
	 * to title the thing in question.  The details of it is in the implementing
	 * title scheme code.
	 */ 
	public void setTitlingScheme(int titlingScheme)
	{
        // Without a parent there is nowhere to store the scheme, so it is ignored.
		if (getDataModelParent() != null)
        {
			getDataModelParent().setTitlingScheme(titlingScheme);
        }
	}

	/**
	 * Data Model's title methods
	 */
	public String getTitle(){ return m_title; }
	public void setTitle(String title) { m_title = title; }


	/**
	 * Identifier of this data model
	 */
	private String m_id = null;
	public String getID()
	{
		return m_id;
	}
	public void setID( String id )
	{
        m_id = id;
	}

	/**
	 * Setting a parent is not supported by default; this always throws.
	 */
	public void setDataModelParent(DataModel parent) 
	{
		throw new IllegalArgumentException(getClass() + " does not support " +
										   parent.getClass() + " as its parent.");
	}
                                                                           
	/**
	 * By default there is no parent, so getTitlingScheme returns TITLING_SCHEME_NORMAL and
	 * setTitlingScheme does nothing unless a subclass overrides this.
	 */
	public DataModel getDataModelParent() { return null; }						  
	public void firePropertyChange(String propName, Object oldValue, Object newValue) {
		propChangeNotifier.firePropertyChange(propName, oldValue, newValue); }
		                                                                                                                                                                                            
	public void addPropertyChangeListener(PropertyChangeListener listener) { propChangeNotifier.addPropertyChangeListener(listener); }

	public void removePropertyChangeListener(PropertyChangeListener listener) { propChangeNotifier.removePropertyChangeListener(listener); }

	/**
	 * Two data models are equal when all of their metadata fields are equal.
	 * A data model that does not keep them (a document) compares its title and identifier.
	 */
	public boolean equals(Object obj)
	{
		if( ! (obj instanceof DataModel) ) { return false; }

		DataModel data = (DataModel)obj;

		try
		{
			// The GUID is read first, so a model whose getters throw UnsupportedOperationException
			// reaches the catch before any other field is compared. The exception may come from
			// either side, and the catch also requires the same class, so an item never equals a
			// document.
			if( !equals( this.getGUID(), data.getGUID() ) ) { return false; }
			if( !equals( this.getTitle(), data.getTitle() ) ) { return false; }
			if( !equals( this.getID(), data.getID() ) ) { return false; }
			if( !equals( this.getAuthor(), data.getAuthor() ) ) { return false; }
			if( !equals( this.getNote(), data.getNote() ) ) { return false; }
			if( !equals( this.getDate(), data.getDate() ) ) { return false; }
			if( !equals( this.getVersion(), data.getVersion() ) ) { return false; }
			if( !equals( this.getTopic(), data.getTopic() ) ) { return false; }
			if( !equals( this.getRubric(), data.getRubric() ) ) { return false; }		
			if( !equals( this.getSource(), data.getSource() ) ) { return false; }
			if( !equals( this.getCopyrightOwner(), data.getCopyrightOwner() ) ) { return false; }
			if( !equals( this.getCopyrightYear(), data.getCopyrightYear() ) ) { return false; }
			if( !equals( this.getGradeLevel(), data.getGradeLevel() ) ) { return false; }
		
			// Curriculum Objectives	
			if( !equals( this.getCurriculumObj(), data.getCurriculumObj() ) ) { return false; }
		}
		catch( UnsupportedOperationException ex )
		{
			// A document keeps none of the item metadata: only its title and identifier are compared.
			return getClass() == data.getClass() && equals( getTitle(), data.getTitle() ) && equals( getID(), data.getID() );
		}

		return true;
	}

	/**
	 * Agrees with equals: built from the title and identifier, which every data model keeps
	 * (an empty one counts as none).
	 */
	public int hashCode()
	{
		// Empty and null count as the same in equals, so both hash to 0. Example: title "A" (hash
		// 65) and no identifier give 65 * 31 + 0 = 2015.
		return ( emptyOrNull( getTitle() ) ? 0 : getTitle().hashCode() ) * 31 + ( emptyOrNull( getID() ) ? 0 : getID().hashCode() );
	}

	/**
	 * Null-safe equality of two objects.
	 */
	public static boolean equals( Object obj1, Object obj2 )
	{
		if( obj1 == obj2 ) { return true; }

		if( obj1 == null )
		{
			return obj2 == null;
		}
		// obj1 is non-null here, so only obj2 may be null, and obj1's equals decides.
		return obj1.equals( obj2 );
	}
                               
	/**
	 * Null-safe, element-by-element equality of two collections in iteration order.
	 */
	public static boolean equals( Collection obj1, Collection obj2 )
	{
		if( obj1 == obj2 ) { return true; }

		if( obj1 == null )
		{
			return obj2 == null;
		}
		if( obj2 == null ) { return false; }

		// Checking sizes first keeps the index loop below within both arrays.
		if( obj1.size() != obj2.size() ) { return false; }
		
		// Iteration order matters: [a, b] and [b, a] are unequal. Elements go through the Object
		// overload, so a null element matches only null.
		Object[] obj1a = obj1.toArray();
		Object[] obj2a = obj2.toArray();
		for( int i = 0; i < obj1a.length; i++ )
		{
			if( !equals( obj1a[i], obj2a[i] ) ) { return false; }
		}
		return true;
	}


	/**
	 * Null-safe equality of two strings.
	 * 
	 * This implementation handles a case where the strings may not be available at first.  It allows for
	 * a case where one is null, while another is blank or if both are blank.
	 */
	public static boolean equals( String str1, String str2 )
	{
		// null and "" are treated alike, which matches hashCode.
		if( emptyOrNull( str1 ) && emptyOrNull( str2 ) ) { return true; }

		return equals( (Object) str1, (Object) str2 );
	}

	/**
	 * Compares two images by the checksums of their PNG encodings.
	 */
	public static boolean equals( Image im1, Image im2 )
	{
		if( im1 == im2 ) { return true; }

		if( im1 == null )
		{
			return im2 == null;
		}
		if( im2 == null )
		{
			return false;
		}

		// The encoded bytes are discarded and only the running checksums are kept. One stream
		// serves both images because it holds no state.
		OutputStream nullOutputStream = 
			new OutputStream()
			{
				public void write(int b)
				{
				}
			};

		Checksum16BitOutputStream os1 = new Checksum16BitOutputStream( nullOutputStream );
		Checksum16BitOutputStream os2 = new Checksum16BitOutputStream( nullOutputStream );

		try
		{
			// Images are compared through their PNG encodings, not pixel by pixel. An IOException
			// on either image makes them unequal.
			ImageReaderWriter.write( im1, "PNG", os1 );
			ImageReaderWriter.write( im2, "PNG", os2 );
		}
		catch( IOException ex )
		{
			return false;
		}

		short checksum1 = os1.getChecksum();
		short checksum2 = os2.getChecksum();

		// Equality rests on the 16-bit checksums alone; the encodings themselves are not compared.
		return checksum1 == checksum2;
	}

    /**
     * Returns TRUE if a null or empty string is sent in, otherwise false.
     */
    static boolean emptyOrNull(String str)
    {
        if (str == null) return true;
        if (str.length() == 0) return true;
        return false;
    }


} // END OF CLASS DataModelAdapter

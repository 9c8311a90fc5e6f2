package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

/**
 * <p>
 *  A transferable for use with document data models.  It supports two flavors:
 *  the DataFlavor for transferring within the same vm, and the flavor for
 *  transferring via a serialized data model.
 * </p>
 *
 */
public class DocumentTransferable implements Transferable, Serializable 
{

    /**
     * The field is not transient, so serializing this transferable also writes the whole document
     * model.
     */
    DocumentDataModel m_model;
    public static DataFlavor LOCAL_DOCUMENT_FLAVOR;
    public static DataFlavor SERIAL_DOCUMENT_FLAVOR;
    public static final DataFlavor[] FLAVORS;
    
    /**
     * If DocumentDataModel cannot be loaded by name, the local flavor stays null and FLAVORS[0] is
     * null. The flavor checks and getTransferData still work in that case.
     */
    static
    {
        try {
            // The jvm-local-objectref MIME type hands the model over by reference within one JVM,
            // without making a copy.
            LOCAL_DOCUMENT_FLAVOR = new DataFlavor (
                "application/x-java-jvm-local-objectref; class=com.ti.eps.content.dataModel.DocumentDataModel",
                "DocumentDataModel", DocumentTransferable.class.getClassLoader());
        } catch (ClassNotFoundException cnfe)
        {
            LOCAL_DOCUMENT_FLAVOR = null;
        }
        // DataFlavor(Class, name) gives the serialized-object MIME type, so transfers outside the
        // JVM receive a serialized copy.
        SERIAL_DOCUMENT_FLAVOR = new DataFlavor(DocumentDataModel.class, "DocumentDataModel");
        
        // The local flavor comes first as the preferred one. This array is public and is returned
        // as is, so editing it affects every instance.
        FLAVORS = new DataFlavor[] {LOCAL_DOCUMENT_FLAVOR, SERIAL_DOCUMENT_FLAVOR};
    }

	public DocumentTransferable(DocumentDataModel cdm) 
    {
        m_model = cdm;
    }

    
    private boolean 
    hasLOCAL_DOCUMENT_FLAVOR(DataFlavor[] flavors)
    {
        if (LOCAL_DOCUMENT_FLAVOR == null) return false;
        for (int i=0; i<flavors.length; i++)
        {
            if (flavors[i].equals (LOCAL_DOCUMENT_FLAVOR))
            {
                return true;
            }
        }
        return false;
    }
    
    private boolean 
    hasSERIAL_DOCUMENT_FLAVOR(DataFlavor[] flavors)
    {
        if (SERIAL_DOCUMENT_FLAVOR == null) return false;
        for (int i=0; i<flavors.length; i++)
        {
            if (flavors[i].equals (SERIAL_DOCUMENT_FLAVOR))
            {
                return true;
            }
        }
        return false;
    }

	/**
	 * Return true if the specified data flavor is supported.
	 */
	public boolean isDataFlavorSupported(DataFlavor df) 
    {
        DataFlavor[] flavors = new DataFlavor[1];
        flavors[0] = df;
		return isDataFlavorSupported(flavors);
	}

	/**
	 * Return true if at least one of the specified data flavors is supported.
	 */
    public boolean 
    isDataFlavorSupported(DataFlavor[] flavors) 
    {
        if (hasLOCAL_DOCUMENT_FLAVOR(flavors))
        {
            return true;
        }
        if (hasSERIAL_DOCUMENT_FLAVOR(flavors))
        {
            return true;
        }
		return false;
	}

	/**
	 * Return the data as the specified data flavor.
	 */
    public Object 
    getTransferData(DataFlavor df) 
		                   throws UnsupportedFlavorException, IOException 
    {
        // Both flavors return the same model object. For the serial flavor, any serialization is
        // done by the transfer system, not here. A null df throws NullPointerException.
        if(df.equals(LOCAL_DOCUMENT_FLAVOR)) 
        {
            return m_model;
		} else if(df.equals (SERIAL_DOCUMENT_FLAVOR)) 
        {
            return m_model;
        }
		throw new UnsupportedFlavorException(df);
	}
	
    public DataFlavor[] 
    getTransferDataFlavors() 
    {
        return FLAVORS;
    }
}

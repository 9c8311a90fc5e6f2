package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

/**
 * The StackTransferable is a StackDataModel wrapper which is Transferable.
 * It provides support for the StackDataModel and the corresponding StackDataModel
 * flavor.  All other flavors will return failure. The StackTransferable will return
 * failure if isDataFlavorSupported is not for a StackDataModel flavour.  Otherwise, it
 * provides access to the StackDataModel.
 */
public class StackTransferable implements Transferable, Serializable
{
	StackDataModel m_model;
        public static DataFlavor LOCAL_STACK_FLAVOR;
        public static DataFlavor SERIAL_STACK_FLAVOR;
	public static final DataFlavor[] FLAVORS;
	
	static 
        {
		try
                {
                        /*
                         * Create a DataFlavor for local access to the StackDataModel.
                         */
                        LOCAL_STACK_FLAVOR  = new DataFlavor("application/x-java-jvm-local-objectref; class=com.ti.eps.content.dataModel.StackDataModel", "StackDataModel" , StackTransferable.class.getClassLoader());
                }
                catch (ClassNotFoundException cnfe)
                {
                        /* Local flavor not available */
                        LOCAL_STACK_FLAVOR  = null;
                }
		// A flavor built from a Class is the serialized-object flavor, so a model passed this way
		// across JVMs must be Serializable.
		SERIAL_STACK_FLAVOR = new DataFlavor(StackDataModel.class, "StackDataModel" );
		// The local flavor comes first because a Transferable lists its flavors in order of
		// preference.
		FLAVORS = new DataFlavor[]{ LOCAL_STACK_FLAVOR, SERIAL_STACK_FLAVOR };
	}

	/**
	 * Construct a StackTransferable with the given StackDataModel.
	 */
	public StackTransferable(StackDataModel cdm)
	{
		m_model = cdm;
	}

	/**
	 * Returns a flag indicating if the given flavors contain
	 *     LOCAL_STACK_FLAVOR .
	 */
	private boolean hasLOCAL_STACK_FLAVOR(DataFlavor[] flavors)
	{
        	// The local flavor may be null when its class could not be loaded.
        	if(LOCAL_STACK_FLAVOR  == null)
        		return(false);
		
		for(int i=0;  i  <  flavors.length;  i++)
			if(flavors[i].equals(LOCAL_STACK_FLAVOR))
				return(true);
			
		return(false);
	}
	
	/**
	 * Returns a flag indicating if the given flavors contain
     	 *   SERIAL_STACK_FLAVOR .
	 */
	private boolean hasSERIAL_STACK_FLAVOR(DataFlavor[] flavors)
 	{
		if(SERIAL_STACK_FLAVOR  == null)
			return(false);
		
		for(int i=0;  i  <  flavors.length;  i++)
			if(flavors[i].equals(SERIAL_STACK_FLAVOR))
				return(true);
			
		return(false);
	}

	public boolean isDataFlavorSupported(DataFlavor df)
	{
		DataFlavor flavors[] = new DataFlavor[1];
		flavors[0] = df;
		return(isDataFlavorSupported(flavors));
	}
	
	/**
	 * Returns true if any one of the given flavors is supported.
	 */
	public boolean isDataFlavorSupported(DataFlavor[] flavors)
	{
		if(hasLOCAL_STACK_FLAVOR(flavors))
            		return(true);

		if(hasSERIAL_STACK_FLAVOR(flavors))
			return(true);
		
		return(false);
      }

  public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException, IOException
  {
        // Both flavors return the same model instance; any serialization for the serial flavor is
        // done by the transfer mechanism. DataFlavor.equals returns false for a null argument, so
        // a null local flavor simply never matches.
        if(df.equals(LOCAL_STACK_FLAVOR))
            return m_model;
         if(df.equals(SERIAL_STACK_FLAVOR))
            return m_model;

	//no match
        throw(new UnsupportedFlavorException(df));
   }

  public DataFlavor[] getTransferDataFlavors()
  {
        return(FLAVORS);
  }
}

package com.ti.eps.content.dataModel;

import com.ti.eps.content.dataModel.qti.QTICardDataModel;
import com.ti.eps.content.dataModel.qti.QTIComponentDataModel;
import com.ti.eps.content.dataModel.qti.QTIDocumentDataModel;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.eps.content.dataModel.qti.QTIStackDataModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class DataModelFactory {

	/**
	 * Shared by every caller in the process and not synchronized, so registrations and lookups
	 * from different threads need outside locking.
	 */
	private static HashMap regHash = new HashMap();
	
    public static DocumentDataModel createDocumentData()
    {
        return new QTIDocumentDataModel();
    }
    
    public static StackDataModel createStackData()
    {
        return new QTIStackDataModel();
    }
	
	
	public static DocumentDataModel unmarshallDocumentData(InputStream in) throws IOException, QTIParsingException, EDCCompatabilityException
	{
		return QTIDocumentDataModel.unmarshall(in);
	}
	
	public static StackDataModel unmarshallStackData(InputStream in) throws QTIParsingException
	{
		return QTIStackDataModel.unmarshall(in);
	}
	
    /**
     * @return A data model containing data appropriate for a CARD
     */
    public static CardDataModel createCardData()
    {
        return new QTICardDataModel();
    }

    /**
     * @return A data model containing data appropriate for a COMPONENT,
     *   capable of holding question stem, answers, correct answer(s),
     *   incorrect answer explanations.
     */
    public static ComponentDataModel createComponentData()
    {
        return new QTIComponentDataModel();
    }
    
    /**
     * Register a subclass of the ComponentDataModel to be used for the
     * specified item type.  This method allows newly defined classes to
     * be instantiated when calling createComponentData(String).
     * @param itemType The text describing the QTI element (e.g. QTI_IDFIB)
     * @param dataModelClass The Class object of the ComponentDataModel
     */
    public static void registerComponent(String itemType, Class dataModelClass)
    {
    	// A second registration for the same itemType replaces the first.
    	regHash.put(itemType, dataModelClass);
    }
    
    /**
     * Creat an appropriate ComponentDataModel based on the given itemType
     * @param itemType th Text describing the QTI element
     * @return A ComponentDataModel containing QTI data for the given elemen
     */
    public static ComponentDataModel createComponentData(String itemType)
    {
		// Three cases fall back to new QTIComponentDataModel(itemType): no class is registered,
		// the class cannot be built through its no-argument constructor (the exception is
		// swallowed), or the new object is not a ComponentDataModel. A registered class is built
		// without the itemType, so it has to supply its own.
		Object hashObj = regHash.get(itemType);
		if (hashObj instanceof Class)
		{
			Object newObj = null;
			try {
				newObj = ((Class)hashObj).newInstance();
			} catch(Exception e) {}
			if (newObj instanceof ComponentDataModel)
			{
				return (ComponentDataModel)newObj;
			}
			else 
			{
				return new QTIComponentDataModel(itemType);
			}
		}
		else
        {
			return new QTIComponentDataModel(itemType);
        }
    }
}

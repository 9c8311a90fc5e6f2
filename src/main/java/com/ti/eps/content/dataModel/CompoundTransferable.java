package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/**
 * Transferable that has a set of children
 */
public class CompoundTransferable implements Transferable, Serializable {

	/** data container */
	List m_model = null;

	/** local component data flavor */
	public static CompoundDataFlavor LOCAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR;

	/** local card data flavor */
	public static CompoundDataFlavor LOCAL_COMPOUND_CARD_DATA_MODEL_FLAVOR;

	/** serial component data flavor */
	public static CompoundDataFlavor SERIAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR;

	/** serial card data flavor */
	public static CompoundDataFlavor SERIAL_COMPOUND_CARD_DATA_MODEL_FLAVOR;

	/**
	 * COMPONENT_FLAVORS and CARD_FLAVORS are offered according to the first element of the list.
	 */
	public static final DataFlavor COMPONENT_FLAVORS[];

	public static final DataFlavor CARD_FLAVORS[];

	public static final DataFlavor FLAVORS[];

	/**
	 * Static initializer
	 */
	static {
		try {
			// Both local flavors name java.util.List and differ only in data type. This means
			// DataFlavor.equals treats them as equal.
			LOCAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR = new CompoundDataFlavor(
					ComponentDataModel.class,
					"application/x-java-jvm-local-objectref; "
							+ "class=java.util.List", "CompoundDataModel",
					ComponentTransferable.class.getClassLoader());
			LOCAL_COMPOUND_CARD_DATA_MODEL_FLAVOR = new CompoundDataFlavor(
					CardDataModel.class,
					"application/x-java-jvm-local-objectref; "
							+ "class=java.util.List", "CompoundDataModel",
					ComponentTransferable.class.getClassLoader());
		} catch (ClassNotFoundException cnfe) {
			// If List cannot be loaded, both local flavors are null, and the flavor arrays keep
			// null entries.
			LOCAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR = null;
			LOCAL_COMPOUND_CARD_DATA_MODEL_FLAVOR = null;
		}
		SERIAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR = new CompoundDataFlavor(
				ComponentDataModel.class, java.util.List.class, "CompoundDataModel");
		SERIAL_COMPOUND_CARD_DATA_MODEL_FLAVOR = new CompoundDataFlavor(
				CardDataModel.class, java.util.List.class, "CompoundDataModel");
		COMPONENT_FLAVORS = new DataFlavor[] {
				LOCAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR,
				SERIAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR };
		CARD_FLAVORS = new DataFlavor[] {
				LOCAL_COMPOUND_CARD_DATA_MODEL_FLAVOR,
				SERIAL_COMPOUND_CARD_DATA_MODEL_FLAVOR };
		FLAVORS = new DataFlavor[] { LOCAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR,
				LOCAL_COMPOUND_CARD_DATA_MODEL_FLAVOR,
				SERIAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR,
				SERIAL_COMPOUND_CARD_DATA_MODEL_FLAVOR, };
	}

	/**
	 * Constructor
	 */
	public CompoundTransferable(List cs) {

		// now sort the children by index
		TreeMap sortedMap = new TreeMap();

		// cs must hold only DataModel items. The cast sits outside the try, so any other type
		// throws instead of being skipped.
		Iterator it = cs.iterator();
		DataModel dm, parent;
		// Each key puts the child index in the high 32 bits and the count of items already stored
		// in the low bits, so keys never collide. For example, index 2 with two items stored gives
		// 2 << 32 + 2 = 8589934594.
		while (it.hasNext()) {
			// clone given items since we need to clear their GUID for pasting
			DataModel dmOrig = (DataModel) it.next();
			try {
				dm = (DataModel) dmOrig.clone();
				// Only the clone's GUID is cleared, and the original keeps its own.
				dm.setGUID("");
				// make them sort on the proper key
				parent = dmOrig.getDataModelParent();

				// get its index
				int i, index = 0;
				// The index is found by identity against the original, not the clone. An item with
				// no parent, or not found in it, sorts as index 0.
				for (i = 0; parent != null && i < parent.getChildCount(); i++)
					if (parent.getChild(i) == dmOrig) {
						index = i;
						break;
					}

				// items of the same index (other parents, or not found) keep their selection order
				sortedMap.put(new Long(((long) index << 32) + sortedMap.size()), dm);
			} catch (Exception ce) {
				// items that cannot be cloned are skipped
			}
		}

		// values come out in ascending index order
		m_model = new ArrayList(sortedMap.values());
	}

	/**
	 * hasLOCAL_COMPOUND_DATA_MODEL_FLAVOR
	 * 
	 * @param flavors
	 *            DataFlavor []
	 * @return boolean
	 */
	private boolean hasLOCAL_COMPOUND_DATA_MODEL_FLAVOR(DataFlavor[] flavors) {
		// This returns false only when both local flavors failed to load.
		if ((LOCAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR == null)
				&& (LOCAL_COMPOUND_CARD_DATA_MODEL_FLAVOR == null))
			return false;
		// Since equals ignores the data type, either local flavor matches no matter what the list
		// holds.
		for (int i = 0; i < flavors.length; i++)
			if (flavors[i].equals(LOCAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR)) {
				return true;
			} else if (flavors[i].equals(LOCAL_COMPOUND_CARD_DATA_MODEL_FLAVOR))
				return true;

		return false;
	}

	/**
	 * hasSERIAL_COMPOUND_DATA_MODEL_FLAVOR
	 * 
	 * @param flavors
	 *            DataFlavor []
	 * @return boolean
	 */
	private boolean hasSERIAL_COMPOUND_DATA_MODEL_FLAVOR(DataFlavor[] flavors) {

		if ((SERIAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR == null)
				&& (SERIAL_COMPOUND_CARD_DATA_MODEL_FLAVOR == null))
			return false;

		// does it contain it?
		for (int i = 0; i < flavors.length; i++)
			if (flavors[i].equals(SERIAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR))
				return true;
			else if (flavors[i].equals(SERIAL_COMPOUND_CARD_DATA_MODEL_FLAVOR))
				return true;

		return false;
	}

	/**
	 * Returns whether providing this one data flavor
	 * 
	 * @param df
	 *            DataFlavor
	 * @return boolean
	 */
	public boolean isDataFlavorSupported(DataFlavor df) {
		DataFlavor[] flavors = new DataFlavor[1];
		flavors[0] = df;
		return isDataFlavorSupported(flavors);
	}

	/**
	 * Returns whether we support this data flavor
	 * 
	 * @param flavors
	 *            DataFlavor []
	 * @return boolean
	 */
	public boolean isDataFlavorSupported(DataFlavor[] flavors) {

		// do we support it?
		if (hasLOCAL_COMPOUND_DATA_MODEL_FLAVOR(flavors))
			return true;

		if (hasSERIAL_COMPOUND_DATA_MODEL_FLAVOR(flavors))
			return true;

		return false;
	}

	/**
	 * getTransferData
	 * 
	 * @param df
	 *            DataFlavor
	 * @return Object
	 * @throws UnsupportedFlavorException
	 * @throws IOException
	 */
	public Object getTransferData(DataFlavor df) throws UnsupportedFlavorException,
			IOException {
		// A card flavor equals the component flavor of the same kind, so it takes the first
		// matching branch. Every branch returns the same list.
		if (df.equals(LOCAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR))
			return m_model;
		else if (df.equals(LOCAL_COMPOUND_CARD_DATA_MODEL_FLAVOR))
			return m_model;
		else if (df.equals(SERIAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR))
			return m_model;
		else if (df.equals(SERIAL_COMPOUND_CARD_DATA_MODEL_FLAVOR))
			return m_model;
		else
			throw new UnsupportedFlavorException(df);
	}

	/**
	 * getTransferDataFlavors
	 * 
	 * @return DataFlavor []
	 */
	public DataFlavor[] getTransferDataFlavors() {

		// An empty list offers no flavors.
		if (m_model.size() == 0)
			return new DataFlavor[0];

		// get first child
		DataModel dm = (DataModel) m_model.get(0);
		// Only the first element decides which flavors are offered. A mixed list is offered under
		// the first element's type, and FLAVORS is used only when that element is neither kind.
		if (dm instanceof ComponentDataModel)
			return COMPONENT_FLAVORS;
		else if (dm instanceof CardDataModel)
			return CARD_FLAVORS;

		return FLAVORS;
	}
} // end CompoundTransferable

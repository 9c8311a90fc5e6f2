/*
 * Carries one ComponentDataModel through AWT data transfer, exposing it under a JVM-local
 * object-reference flavor and a flavor built from the interface class. The flavors are created
 * once in the static block and shared by every instance; isDataFlavorSupported matches requests
 * against them and getTransferData returns the held model when either one is asked for.
 */
package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

public class ComponentTransferable implements Transferable, Serializable {

	// Data
	ComponentDataModel m_model;

	// Flavors
	public static DataFlavor LOCAL_COMPONENT_FLAVOR;
	public static DataFlavor SERIAL_COMPONENT_FLAVOR;
	public static final DataFlavor FLAVORS[];

	// Static initializer
	static {
		try {
			LOCAL_COMPONENT_FLAVOR = new DataFlavor(
					"application/x-java-jvm-local-objectref; "
							+ "class=com.ti.eps.content.dataModel.ComponentDataModel",
					"ComponentDataModel", ComponentTransferable.class.getClassLoader());
		} catch (ClassNotFoundException cnfe) {
			// If the class loader can't resolve the interface named in the MIME string, the local
			// flavor stays null and the null guard in hasLOCAL_COMPONENT_FLAVOR treats it as never
			// supported.
			LOCAL_COMPONENT_FLAVOR = null;
		}
		SERIAL_COMPONENT_FLAVOR = new DataFlavor(ComponentDataModel.class,
				"ComponentDataModel");
		FLAVORS = new DataFlavor[] { LOCAL_COMPONENT_FLAVOR, SERIAL_COMPONENT_FLAVOR };
	}

	/**
	 * Construction
	 */
	public ComponentTransferable(ComponentDataModel cdm) {
		m_model = cdm;
	}

	// Check that local is supported
	private boolean hasLOCAL_COMPONENT_FLAVOR(DataFlavor[] flavors) {
		if (LOCAL_COMPONENT_FLAVOR == null) {
			return false;
		}
		// Returns true on the first equal entry; an empty array gives false.
		for (int i = 0; i < flavors.length; i++) {
			if (flavors[i].equals(LOCAL_COMPONENT_FLAVOR)) {
				return true;
			}
		}
		return false;
	}

	// Check that serial is supported
	private boolean hasSERIAL_COMPONENT_FLAVOR(DataFlavor[] flavors) {
		if (SERIAL_COMPONENT_FLAVOR == null) {
			return false;
		}
		for (int i = 0; i < flavors.length; i++) {
			if (flavors[i].equals(SERIAL_COMPONENT_FLAVOR)) {
				return true;
			}
		}
		return false;
	}

	// Presence of data flavors
	public boolean isDataFlavorSupported(DataFlavor df) {
		DataFlavor[] flavors = new DataFlavor[1];
		flavors[0] = df;
		return isDataFlavorSupported(flavors);
	}

	/**
	 * True if any entry in the array matches either flavor; the local flavor is tried first.
	 */
	public boolean isDataFlavorSupported(DataFlavor[] flavors) {
		if (hasLOCAL_COMPONENT_FLAVOR(flavors)) {
			return true;
		}
		if (hasSERIAL_COMPONENT_FLAVOR(flavors)) {
			return true;
		}
		return false;
	}

	// Get the Data
	public Object getTransferData(DataFlavor df)
			throws UnsupportedFlavorException, IOException {
		// The same held reference is returned for both flavors; anything else, such as a card
		// flavor, throws UnsupportedFlavorException.
		if (df.equals(LOCAL_COMPONENT_FLAVOR)) {
			return m_model;
		} else if (df.equals(SERIAL_COMPONENT_FLAVOR)) {
			return m_model;
		} else {
			throw new UnsupportedFlavorException(df);
		}
	}

	// Get the flavors
	public DataFlavor[] getTransferDataFlavors() {
		return FLAVORS;
	}
} // end ComponentTransferable

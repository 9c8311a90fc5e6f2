/*
 * Wraps one CardDataModel so AWT clipboard or drag-and-drop code can move it, offering it under a
 * JVM-local reference flavor and a serializable flavor. The static block builds both flavors once,
 * the support checks test a requested flavor against them, and getTransferData hands back the
 * wrapped model for either one.
 */
package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.io.Serializable;

public class CardTransferable implements Transferable, Serializable {

	// Data
	CardDataModel m_model;

	// Flavors
	public static DataFlavor LOCAL_CARD_FLAVOR;
	public static DataFlavor SERIAL_CARD_FLAVOR;
	public static final DataFlavor FLAVORS[];

	// Static initializer
	static {
		try {
			LOCAL_CARD_FLAVOR = new DataFlavor(
					"application/x-java-jvm-local-objectref; "
							+ "class=com.ti.eps.content.dataModel.CardDataModel",
					"CardDataModel", CardTransferable.class.getClassLoader());
		} catch (ClassNotFoundException cnfe) {
			// Leaving the local flavor null makes hasLOCAL_CARD_FLAVOR report it as unsupported,
			// so only the serial flavor can still match.
			LOCAL_CARD_FLAVOR = null;
		}
		SERIAL_CARD_FLAVOR = new DataFlavor(CardDataModel.class,
				"CardDataModel");
		FLAVORS = new DataFlavor[] { LOCAL_CARD_FLAVOR, SERIAL_CARD_FLAVOR };
	}

	// Construction
	public CardTransferable(CardDataModel cdm) {
		m_model = cdm;
	}

	// Check that local is supported
	private boolean hasLOCAL_CARD_FLAVOR(DataFlavor[] flavors) {
		if (LOCAL_CARD_FLAVOR == null) {
			return false;
		}
		// Linear scan that stops at the first match; an empty array yields false.
		for (int i = 0; i < flavors.length; i++) {
			if (flavors[i].equals(LOCAL_CARD_FLAVOR)) {
				return true;
			}
		}
		return false;
	}

	// Check that serial is supported
	private boolean hasSERIAL_CARD_FLAVOR(DataFlavor[] flavors) {
		if (SERIAL_CARD_FLAVOR == null) {
			return false;
		}
		for (int i = 0; i < flavors.length; i++) {
			if (flavors[i].equals(SERIAL_CARD_FLAVOR)) {
				return true;
			}
		}
		return false;
	}

	// Presence of data flavors
	public boolean isDataFlavorSupported(DataFlavor df) {
		// Wrapping the single flavor in a one-element array lets both overloads share the same
		// checks.
		DataFlavor[] flavors = new DataFlavor[1];
		flavors[0] = df;
		return isDataFlavorSupported(flavors);
	}

	public boolean isDataFlavorSupported(DataFlavor[] flavors) {
		if (hasLOCAL_CARD_FLAVOR(flavors)) {
			return true;
		}
		if (hasSERIAL_CARD_FLAVOR(flavors)) {
			return true;
		}
		return false;
	}

	// Get the Data
	public Object getTransferData(DataFlavor df)
			throws UnsupportedFlavorException, IOException {
		// This method returns the wrapped reference itself for both flavors, not a copy.
		if (df.equals(LOCAL_CARD_FLAVOR)) {
			return m_model;
		} else if (df.equals(SERIAL_CARD_FLAVOR)) {
			return m_model;
		} else {
			throw new UnsupportedFlavorException(df);
		}
	}

	// Get the flavors
	public DataFlavor[] getTransferDataFlavors() {
		return FLAVORS;
	}
} // end CardTransferable

/*
 * DataFlavor that also records a child class, so flavors sharing one MIME type can say which kind
 * of item they carry.
 */
package com.ti.eps.content.dataModel;

import java.awt.datatransfer.DataFlavor;

public class CompoundDataFlavor extends DataFlavor {

	Class m_dataType;

	/**
	 * Constructor
	 */
	public CompoundDataFlavor(Class childClass, String mimeType, String humanPresentableName, ClassLoader classLoader)
			throws ClassNotFoundException {
		// Throws ClassNotFoundException, before the child class is stored, if the loader can't
		// find the class the MIME type names.
		super(mimeType, humanPresentableName, classLoader);
		m_dataType = childClass;
	}

	/**
	 * Constructor
	 */
	public CompoundDataFlavor(Class childClass, Class representationClass, String humanPresentableName) {
		super(representationClass, humanPresentableName);
		m_dataType = childClass;
	}

	/**
	 * getDataType
	 * 
	 * @return Class
	 */
	public Class getDataType() {
		return m_dataType;
	}
} // end CompoundDataFlavor

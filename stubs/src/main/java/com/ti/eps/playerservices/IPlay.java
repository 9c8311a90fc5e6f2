/* Stand-in for TI PlayerServices (com.ti.eps.playerservices), the calculator-link device library, which no registry serves. */
package com.ti.eps.playerservices;

/** A calculator type's services. */
public interface IPlay
{
	/**
	 * Takes the usefile out of a usefile AppVar and writes it as a .usf file into destDir.
	 * @param destDir - a directory path ending in a separator; the .usf file name is appended to it
	 * @param message - receives a description of a failure
	 * @return 0, or a ReturnCodes constant
	 */
	long usefiletoXML(String appvarPath, StringBuffer destDir, StringBuffer message);
}

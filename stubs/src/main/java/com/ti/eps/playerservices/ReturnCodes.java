/* Stand-in for TI PlayerServices (com.ti.eps.playerservices), the calculator-link device library, which no registry serves. */
package com.ti.eps.playerservices;

/** The failures IPlay reports, named by reflection in error messages. */
public class ReturnCodes
{
	public static final long FILE_NOT_READABLE = 0x80001L;
	public static final long NO_USEFILE_XML = 0x80002L;
	public static final long FILE_NOT_WRITABLE = 0x80003L;
}

/*
 * Stand-in for the TI XML binder's StructureValidationException (com.ti.xml.binder), which is not
 * served by any registry.
 */
package com.ti.xml.binder.bind;

public class StructureValidationException extends Exception
{
	public StructureValidationException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

/*
 * Stand-in for the TI XML binder's LocalValidationException (com.ti.xml.binder), which is not
 * served by any registry.
 */
package com.ti.xml.binder.bind;

public class LocalValidationException extends Exception
{
	public LocalValidationException(String message)
	{
		super(message);
	}
}

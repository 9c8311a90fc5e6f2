/*
 * Stand-in for the TI XML binder's UnmarshalException (com.ti.xml.binder), which is not
 * served by any registry.
 */
package com.ti.xml.binder.bind;

public class UnmarshalException extends Exception
{
	public UnmarshalException(String message)
	{
		super(message);
	}

	public UnmarshalException(String message, Throwable cause)
	{
		super(message, cause);
	}
}

package com.ti.eps.content.dataModel;

import java.util.EventObject;

/**
 * Reports how far a document has been marshalled, from 0 to 100.
 */
public class MarshallProgressEvent extends EventObject
{
	private float m_status;

	public MarshallProgressEvent(Object source)
	{
		super(source);
	}

	public float getStatus() { return m_status; }

	public void setStatus(float status) { m_status = status; }
}

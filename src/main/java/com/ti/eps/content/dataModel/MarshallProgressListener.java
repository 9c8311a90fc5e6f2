/*
 * Callback that receives each progress event while a document is being marshalled.
 */
package com.ti.eps.content.dataModel;

import java.util.EventListener;

public interface MarshallProgressListener extends EventListener
{
	public void statusChanged(MarshallProgressEvent e);
}

package com.ti.eps.content.dataModel;

import java.util.Iterator;

/**
 * A data model that holds child data models: a document holds stacks,
 * a stack holds cards and a card holds components.
 */
public interface ContainerDataModel extends DataModel
{
	public Iterator getChildIterator();

	public void removeAllChildren();
}

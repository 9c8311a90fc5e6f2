package com.ti.eps.content.dataModel.adapters;

import com.ti.eps.content.dataModel.ContainerDataModel;

import java.util.Arrays;
import java.util.Iterator;

/** 
 * An abstract implementation of the {@link ContainerDataModel} interface.
 * Subclasses are required to implement the {@link ContainerDataModel}
 * interface via inheritance (partial or complete), but are not required
 * to inherit from this class.
 */
public abstract class ContainerDataModelAdapter extends DataModelAdapter implements ContainerDataModel
{
			/**
	* Reimplement Object.toString to provide a meaningful display value.
	*
	* @return a string containing the formatted node information
	*/
	public String toString()
	{
		return toString(1);
	}
	
	/**
	 * Each nested container adapter is printed one tab deeper. Starting from toString() at 1,
	 * direct children get one tab and grandchildren two. A negative nIndent throws
	 * NegativeArraySizeException.
	 */
	public String toString(int nIndent)
	{
		StringBuilder sb = new StringBuilder();
		char[] arrTabs = new char[nIndent];
		Arrays.fill(arrTabs, '\t');
		String tabs = new String(arrTabs);
		
		sb.append(this.getClass().getSimpleName() + " ");
		sb.append("title= [" + getTitle() + "] "); 
		// getGUID may be unsupported by some containers
		try
		{
			sb.append("GUID= [" + getGUID() + "] ");			
		}
		catch (UnsupportedOperationException exp)
		{}
		sb.append("ChildCount= [" + getChildCount() + "] "); 
		sb.append(" \n");
		int idx = 1;
		Iterator itChildren = this.getChildIterator();
		while(itChildren.hasNext())
		{
			Object child = itChildren.next();
			String childStr;
			if (child instanceof ContainerDataModelAdapter)
			{
				childStr = ((ContainerDataModelAdapter) child).toString(nIndent + 1);
			}
			else
			{
				// Other children use their own toString, so their content gets no added
				// indentation.
				childStr = child.toString();
			}
			sb.append(tabs + idx + " of " + getChildCount() + ": " + childStr + "\n");
			idx++;
		}	
		return sb.toString();
	} 

}

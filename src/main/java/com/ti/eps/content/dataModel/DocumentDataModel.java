package com.ti.eps.content.dataModel;

import java.awt.Image;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

/**
 * The top of the data model tree: a document holds the stacks and the
 * images (resources) that its cards and components share.
 */
public interface DocumentDataModel extends ContainerDataModel
{
	public StackDataModel getChild(int index);

	public void addChild(StackDataModel child);

	public void removeChild(StackDataModel child);

	/**
	 * Registers an image with the document.
	 * @return the image stored, an equal one registered earlier if there is one
	 */
	public Image addResource(Image image);

	/** @return the archive file name of a registered image, "" if not registered */
	public String resourceFilename(Image image);

	public Image getImageByName(String filename);

	public Object [] getAllImages();

	public void removeAllResources();

	public String getToolname();

	public void setToolname(String toolname);

	public String getToolversion();

	public void setToolversion(String toolversion);

	public String getFileName();

	public void setFileName(String fileName);

	public long getFileSize();

	public void setFileSize(long fileSize);

	public Date getFileCreationDate();

	public void setFileCreationDate(Date fileDate);

	public Date getFileModifiedDate();

	public void setFileModifiedDate(Date fileDate);

	public void marshall(OutputStream out, boolean generateGUIDs) throws IOException;

	public void marshall(ArrayList list, OutputStream out, boolean generateGUIDs) throws IOException;

	public void addMarshallProgressListener(MarshallProgressListener mpl);

	public void removeMarshallProgressListener(MarshallProgressListener mpl);
}

package com.ti.eps.content.dataModel.qti;

import com.ti.eps.awt.imageIO.ImageReaderWriter;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.adapters.DocumentDataModelAdapter;

import java.awt.Image;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * This class extends DocumentDataModelAdapter and provides methods to read
 * and write the data from the data model in a format compatible with the physical
 * document model used by content tools such as Apero and eLCC.  These methods
 * facilitate the archiving of client stacks in a single file.
 *
 * In order to completely reconstitute a stack, three pieces of information
 * are required:  a manifest file, a qti document, and any images used in
 * the stack.  m_filenameToResourceMap maps filenames to images and is necessary to recreate the
 * internal image references in the data model.
 */
public class QTIDocumentDataModel extends DocumentDataModelAdapter
{
	static final long serialVersionUID = 2843974000303420643L;
	
	/**
	 * Method that writes all cards of the stack to the passed in outputStream
	 * as a zip archive.
	 */
	@Override
	public void marshall(OutputStream out, boolean generateGUIDs) 
		throws IOException
	{
		//get the stack document.
		StackDataModel stackData =
			(StackDataModel)getChildIterator().next();
		// The cards are copied into a list so the list overload can tell from the first element
		// that it is writing whole cards.
		ArrayList list = new ArrayList();
		for ( Iterator iter = stackData.getChildIterator(); iter.hasNext(); ) {
		    list.add( iter.next() );
		}
		
		marshall(list, out, generateGUIDs);
	}
	
	/**
	 * Method that writes the data model to the passed in outputStream.  This method is intended
	 * to be used to write all cards in a stack or all components on a card.  It closes
	 * the OutputStream when done.
	 */
	@Override
	public void marshall(ArrayList list, OutputStream out, boolean generateGUIDs) 
		throws IOException
	{
		// Progress runs 0, 5, 10, 15, 20, 30 and then 100 once the archive is closed.
		fireMarshallProgressEvent(this, 0.0f);
		ZipOutputStream zipOutStream = null;
		
		// Needed to properly format a zip archive.
		zipOutStream = new ZipOutputStream(out);
		
		StackDataModel stackData = (StackDataModel) getChildIterator().next();
		
		// set up the iterators to pass through all the cards/components
		Iterator cardIt = null;
        Iterator compIt = null;
        
        // setting a marker boolean used when writing out to a stack file.
        boolean isItemList = false;
        
        // make sure there is something to write.
        if ( list.size() > 0 ) {
            
            // checking to see the type of objects passed in.
            Object object = list.get(0);
            // could be an array of CardDataModel objects.
            if ( object instanceof CardDataModel ) {
                // Only the first element decides whether the list holds cards or components, so
                // the list must not mix the two.
                cardIt = list.iterator();
            }
            // could be an array of ComponentDataModel objects.
            else if ( object instanceof ComponentDataModel ) {
                // creating a dummy iterator with the components to be written.
                CardDataModel parent = new QTICardDataModel();
                parent.setComplete( true );
                ArrayList cardList = new ArrayList(1);
                cardList.add( parent );
                
                // initializing the iterators
                cardIt = cardList.iterator();
                compIt = list.iterator();

                // setting the marker value
                isItemList = true;
            }
        }
		
		
		fireMarshallProgressEvent(this, 5.0f);
		// This starts as every registered image; each image found on a card or component is
		// removed, so what is left here is unreferenced.
		HashMap notUsed = (HashMap)m_resourceToFilenameMap.clone();
		while ( cardIt.hasNext() ) 
		{
			CardDataModel cardData = (CardDataModel) cardIt.next();
			
			Image image = cardData.getImage();
			if ( image != null )
			{
				if ( resourceFilename(image).equals("") )
				{
					//image has not been registered
					cardData.setImage( image);				
				}else
				{
					//image used by cards that exist
					notUsed.remove(image);
				}
			}
			// For a component list, compIt stays the list iterator set above and is not replaced
			// by the dummy card's children.
			if ( !isItemList )
			    compIt = cardData.getChildIterator();
			while (compIt.hasNext()) 
			{
				ComponentDataModel componentData = (ComponentDataModel) compIt.next();
				image = componentData.getImage();
				if ( image != null )
				{
					if ( resourceFilename(image).equals("") )
					{
						//image has not been registered
						componentData.setImage( image );					
					}else
					{
						//image used by componenets that exist
						notUsed.remove(image);
					}
				}
			}
		}
		
		//get rid of all resources that are not being used.
		// this could happen if stacks are pasted in and then
		// all of the cards and components that they use are
		// later removed.
		fireMarshallProgressEvent(this, 10.0f);
		// Both maps lose the entry together, which keeps each one the exact inverse of the other.
		for ( Iterator keyIt = notUsed.keySet().iterator(); keyIt.hasNext(); ) 
		{
			Image image = (Image)keyIt.next();
			String filename = (String)m_resourceToFilenameMap.get(image);
			m_resourceToFilenameMap.remove(image);
			m_filenameToResourceMap.remove(filename);
		}
		
		
		//write the manifest file
		fireMarshallProgressEvent(this, 15.0f);
		// Entries are written in the order manifest, images, qti.xml; unmarshall restores image
		// references only after reading every entry, so it does not depend on this order.
		zipOutStream.putNextEntry( new ZipEntry( "imsmanifest.xml" ) );
		writeManifest( zipOutStream );
		//flush and close the current entry
		zipOutStream.closeEntry();
		
		
		//write the images to the archive
		fireMarshallProgressEvent(this, 20.0f);
		for (Iterator resourceIt = m_resourceToFilenameMap.keySet().iterator(); resourceIt.hasNext();) 
		{
			Image image = (Image)resourceIt.next();
			String filename = (String)m_resourceToFilenameMap.get(image);
			
			//create a temporary file to hold the data.
			File tempfile = File.createTempFile("LCC",".png");
			tempfile.deleteOnExit();
			
			/*write data to location on an output stream*/	
			if(!ImageReaderWriter.write(image,"image/png",tempfile))
			{
				// A failed encode aborts the whole archive instead of leaving an entry that names
				// a missing image.
				throw new IOException("Unable To write image file "+filename );
			}
			
			//create and open the entry for writing
			ZipEntry entry = new ZipEntry(filename);
			zipOutStream.putNextEntry( entry );
			
			int numBytes = -1;
			/*Read data from temporary location on an input stream and write it to the output stream*/
			FileInputStream tempInputStream = new FileInputStream(tempfile);
			byte[] byteBuf = new byte[10*1024];
			while ((numBytes = tempInputStream.read(byteBuf)) != -1) 
			{ 
				zipOutStream.write(byteBuf, 0, numBytes); 
				zipOutStream.flush();
			}
			tempInputStream.close();
			
			//close the entry
			zipOutStream.closeEntry();
		}
		
		
		//write the QTI file
		fireMarshallProgressEvent(this, 30.0f);
		zipOutStream.putNextEntry( new ZipEntry( "qti.xml" ) );
		// qti.xml is the last entry and has no closeEntry; closing the zip stream finishes it and
		// also closes the caller's stream.
		stackData.marshall(list, zipOutStream, generateGUIDs);
		
		//a zip archive must have a closed stream when it is complete
		//it is solely responsible for acquiring and releasing the output stream.
		zipOutStream.close();
		fireMarshallProgressEvent(this, 100.0f);
	}
	
	/**
	 * method for inserting a filename,image mapping into the data model.
	 */
	protected void addResourceWithName( Image image, String filename )
	{
		// A null image is never registered, so neither map gets a null key.
		if (image == null) return;
		m_resourceToFilenameMap.put( image, filename );
		m_filenameToResourceMap.put( filename, image );
	}
	
	/**
	 * method that reads in a qti zip archive and constructs a
	 * data model out of it.
	 */	
	public static DocumentDataModel unmarshall( InputStream in ) 
		throws  IOException, QTIParsingException, EDCCompatabilityException
	{
		DocumentDataModel docData = new QTIDocumentDataModel();
		StackDataModel stackData = null;
		ZipInputStream zipIn = new ZipInputStream( in );
		/*
		 *Read data from input stream and write it to the output location*/
		
		for ( ZipEntry entry = zipIn.getNextEntry(); 
					  entry != null; 
					  entry = zipIn.getNextEntry() ) 
		{
			String filename = entry.getName();

			//create a temp file for writing the archive entry.
			// extract the file extention
			String extension = "";
			int extensionIndex = filename.lastIndexOf( "." );
			// The suffix keeps its dot: "pics/a.png" gives ".png". A name without a dot gets an
			// empty suffix.
			if ( extensionIndex >= 0 ) extension = filename.substring( extensionIndex );
			
			// Each entry is copied to a temp file because the stack, manifest and image readers
			// below all open a file. The read loop stops at -1, which marks the end of the current
			// entry, not of the archive.
			File tempFile = File.createTempFile("LCC",extension);
			tempFile.deleteOnExit();
			
			FileOutputStream tempFileStream = new FileOutputStream( tempFile );
			
			int numBytes = -1;
			byte[] byteBuf = new byte[10*1024];
			while (( numBytes = zipIn.read( byteBuf ) ) != -1) 
			{ 
				tempFileStream.write(byteBuf, 0, numBytes); 
				tempFileStream.flush();
			}

			//close the output stream
			tempFileStream.close();

			// Names are compared exactly, so only root-level "qti.xml" and "imsmanifest.xml" are
			// special; every other entry is read as an image.
			if ( filename.equals( "qti.xml" ) )
			{
				//reading in the stack file.
				FileInputStream stackInputStream = null;
				try
				{
					stackInputStream = new FileInputStream( tempFile );
				}catch (FileNotFoundException fnfe){}
				stackData = 
				 	DataModelFactory.unmarshallStackData( stackInputStream );
				
				// add the stack data to the document data.
				docData.addChild( stackData );
			}else if ( filename.equals( "imsmanifest.xml" ) )
			{
				((QTIDocumentDataModel)docData).parseManifest( new FileInputStream( tempFile ) );
			}else
			{
				//everything else is assume to be an image
				Image image = ImageReaderWriter.read(tempFile);
			
				//register the image under its archive entry name.
				( (QTIDocumentDataModel)docData).
					addResourceWithName( image, filename );
			}
			zipIn.closeEntry();
		}
		
		
		//use the filename to image mapping primed in the data model
		//to restore the internal image references.
		for (Iterator stackIt = stackData.getChildIterator(); stackIt.hasNext();) 
		{
			CardDataModel cardData =(CardDataModel) stackIt.next();
			
			String cardImageFile = cardData.getImageFile();
			cardData.setImage( docData.getImageByName(cardImageFile) );
			
			// then cycle through all of the card's components.
			for ( Iterator cardIt = cardData.getChildIterator(); cardIt.hasNext();) 
			{
				ComponentDataModel compData =
					(ComponentDataModel)cardIt.next();
				
				String imageFilename = compData.getQuestionImageFile();
				compData.setImage( docData.getImageByName( imageFilename ) );
			}
		}
		
		return docData;
	}


	/**
	 * Method that uses the tool information in a manifest file to discern
	 * the organization and version number of the issuer.  It is used to ensure
	 * compatibility with the qti.xml file it comes packaged with.
	 */
	protected void parseManifest( InputStream inputStream ) 
		throws IOException, EDCCompatabilityException
	{
		//the xml.manifest starts with an xml_comment
		
		byte[] byteArray = new byte[10000];
		String toolStr = "";
		String versionStr = "";
		String fileFormat = "";
		
		// just read in the first chunk of the stream, this is sufficient
		if ( inputStream.read( byteArray ) != -1 )
		{
			// Only the first read of up to 10000 bytes is searched, so the "Created with" comment
			// must fall inside it.
			String firstChunk = new String( byteArray );
			
			
			// search for the xml comment
			int index = firstChunk.indexOf( "<!-- Created with " );
			
			// if it exists, then parse out the tool name.
			if ( index != -1 )
			{
				// The offsets skip the markers: "<!-- Created with " is 18 characters, "version"
				// is 7 and "fileformat" is 10. "<!-- Created with Tool version 3.1 fileformat 2
				// -->" gives tool "Tool", version "3.1" and file format "2".
				int versionindex = firstChunk.indexOf( "version", index );
		
				// there is always "version" followed by the version number
				if (versionindex != -1)
				{
					
					// get the tool name that appears between the xml comment tag
					// and the version tag.
					toolStr = firstChunk.substring(index+18,versionindex).trim();

					// get the version number which appears before the xml comment
					// tag closes.
					int endIndex = firstChunk.indexOf( "-->", versionindex );
					versionStr = firstChunk.substring( versionindex+7, endIndex ).trim();

					int fileFormatIndex = versionStr.indexOf("fileformat");
					if ( fileFormatIndex != -1 )
					{
						fileFormat = versionStr.substring(fileFormatIndex +10).trim();
						versionStr = versionStr.substring(0, fileFormatIndex).trim();
					}else
					{
						//set the default if a fileformat key does not exist
						fileFormat = "1";
					}
				}
			}
		}
		
		// check to see whether the tool version is valid
		if (!fileFormat.equals("1") && !fileFormat.equals("2"))
		{
			throw new EDCCompatabilityException();
		}else
		{
			setToolname( toolStr );
			setToolversion( versionStr );
		}
	}
	
	
	/**
	 * creates a manifest file for the course material and writes it
	 * to the given stream.
	 */
	protected void writeManifest( OutputStream outputStream ) 
		throws IOException
	{
		StackDataModel stackData =
			(StackDataModel)getChildIterator().next();

		//gather a list of images that make up this collection of course material.
		Object[] imageArray = getAllImages();

		StringBuffer buf = new StringBuffer(500);

		buf.append( "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" );
		// This always writes fileformat 2, which parseManifest accepts.
		buf.append( "<!-- Created with " + getToolname() + " version " + getToolversion()+ " fileformat 2 -->" );
		buf.append( "<manifest identifier=\"MANIFEST1\">" );
		buf.append( "  <metadata><schema>IMS Content</schema>" );
		buf.append( "    <schemaversion>1.1.3</schemaversion>" );
		buf.append( "  </metadata>" );

		buf.append( "  <organizations default=\"ORG1\">" );
		buf.append( "    <organization identifier=\"ORG1\">" );
		
		// add the stack document's title.
		buf.append( "      <title>" + stackData.getTitle()  + "</title>" );

		buf.append( "      <item identifier=\"Assessment1\" identifierref=\"RESOURCE1\" isvisible=\"true\" />" );
		buf.append( "    </organization>" );
		buf.append( "  </organizations>" );
		buf.append( "  <resources>" );

		buf.append( "    <resource identifier=\"RESOURCE1\" type=\"webcontent\" href=\"qti.xml\">" );
		buf.append( "      <file href=\"qti.xml\" />" );
	

		//add images to the manifest
		for ( int i = 0; i < imageArray.length; i++ )
		{
			String filename =
				resourceFilename((Image)imageArray[i]);
				
			// Only images that have a registered filename are listed as files of the resource.
			if ( ( filename != null ) && ( !filename.equals("") ) )
			buf.append( "      <file href=\"" + filename + "\" />" );
		}
		
		//close the tags
		buf.append( "    </resource>" );
		buf.append( "  </resources>" );
		buf.append( "</manifest>" );

		outputStream.write( buf.toString().getBytes() );
	}
}

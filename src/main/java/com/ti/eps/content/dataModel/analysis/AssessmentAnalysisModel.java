package com.ti.eps.content.dataModel.analysis;

import com.ti.datamodel.aa.v1.IItem;
import com.ti.datamodel.aa.v1.IStudent;
import com.ti.datamodel.aa.v1.ITiAssessmentAnalysis;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Factory;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.TiAssessmentAnalysis;
import com.ti.datamodel.usefile.v1.IUsefile;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.EDCCompatabilityException;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.qti.QTIParsingException;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;
import com.ti.eps.playerservices.IPlay;
import com.ti.eps.playerservices.PSModule;
import com.ti.eps.playerservices.ReturnCodes;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/**
 * This is the main Assessment Analysis object. This object should be treated as
 * synchronized; it will have some synchronized methods, but others are free to
 * synchronize on it if they wish to.
 */
public class AssessmentAnalysisModel {

	/**
	 * Lists of objects that are listening to changes in the Analysis Model
	 */
	private EventListenerList listeners = new EventListenerList();

	/**
	 * The EDC DataModel for this analysis
	 */
	private DocumentDataModel documentDataModel;
	
	private PrinterJob printerJob;
	private PageFormat pageFormat;
	
	/**
	 * A Map with the results id as the key and each value is a
	 * StudentResultsModel
	 */
	private Map studentResultsModels;
	
	/**
	 * A map with ItemId as the key
	 */
	private Map itemModels;

	private boolean isDirty = false;
	
	private File file;
	private boolean isTransferPending = false;
	
	/**
	 * A counter to keep up with the number of files in this system. Allows
	 * users to keep up with how many unsaved (new) files they have open
	 */
	private static int FILE_COUNTER = 1;
	
	/**
	 * The Navigator APPID being used
	 */
	private static final String APPID = "TiNavAnalysisTool";
	private static final Logger LOG = Logger.getLogger(
			AssessmentAnalysisModel.class.getName());
	
	/**
	 * The EDC file name of the assessment, kept when no EDC is loaded
	 */
	private String  edcFileName;

	/**
	 * Creates a new, empty Analysis Object
	 */
    public AssessmentAnalysisModel() {
        LOG.fine("Creating a new Assessment Analysis Model");
		// Keys are kept sorted, so every row index handed to listeners is a position in the keys'
		// sorted order. A TreeMap without a comparator needs comparable keys. The wrapper locks
		// single calls only, so every walk over values() below holds the map's own lock.
		studentResultsModels = Collections.synchronizedMap(new TreeMap());
		itemModels = Collections.synchronizedMap(new TreeMap());
        // No listener can be registered yet at this point, so the events that empty() fires reach
        // nobody.
        empty();
    }
	
    /**
     * Creates a new analysis model from a file.
     */
    public AssessmentAnalysisModel(File file) throws FileNotFoundException,
    		IOException {
    	this();
    	open(file);
    }
    
	/**
	 * Clears all data from the model without deleting it entirely.
	 */
	public void empty() {
		// Old rows are removed first, so listeners get a removal event for each old row before any
		// other change.
		emptyStudentResultsModels();
		emptyItemModels();
		documentDataModel = null;
		isDirty = false;
		file = null;
		fireAnalysisDataChanged();
		edcFileName = null;
		System.gc();
	}

	/**
	 * Returns true if this model is acquired and being placed in a
	 * Assessment Analysis Service
	 */
	public boolean isTransferPending() {
		return isTransferPending;
	}
	
	/**
	 * Sets this model to be transfered to a Assessment Analysis Service
	 * @param isTransferPending
	 */
	public void setTransferPending(boolean isTransferPending) {
		this.isTransferPending = isTransferPending;
	}
	
	/**
	 * Get a default File object for this model
	 */
	private File getDefaultFile() {
		String defaultFileName = "NewAnalysis";
        // The counter is static and grows on every call, so names run NewAnalysis1, NewAnalysis2
        // and so on across all models. A name is never handed out twice.
        return new File(defaultFileName + (FILE_COUNTER++));
	}
	
	/**
	 * Returns true if there is no data in this Model. This is needed
	 * because a user may not wish to have students in their model, but
	 * just to send in a Document to be analyzed, and the Analysis Model
	 * will still be 'full' with the Document.
	 */
	public boolean isEmpty() {
		boolean isEmpty = true;
		if( documentDataModel != null ) {
			isEmpty = false;
		} else if( !studentResultsModels.isEmpty() ) {
			isEmpty = false;
		}
		return isEmpty;
	}

	/**
	 * Returns true if this model has changed since it was last saved or opened
	 */
	public boolean isDirty() {
		// The local copy shadows the field. Children are polled only while the model's own flag is
		// clear, and the loops stop at the first dirty child.
		boolean isDirty = this.isDirty;
		if( !isDirty ) {
			StudentResultsModel resultsModel;
			synchronized( studentResultsModels ) {
				Iterator it = studentResultsModels.values().iterator();
				while( it.hasNext() && !isDirty ) {
					resultsModel = (StudentResultsModel)it.next();
					isDirty = resultsModel.isDirty();
				}
			}

			ItemModel itemModel;
			synchronized( itemModels ) {
				Iterator it = itemModels.values().iterator();
				while( it.hasNext() && !isDirty ) {
					itemModel = (ItemModel)it.next();
					isDirty = itemModel.isDirty();
				}
			}
		}
		return isDirty;
	}
	
	/**
	 * Returns the title for this analysis. If there is no EDC, this returns
	 * "ResponseForm" for response form results and null otherwise
	 */
	public String getTitle() {
		String title = null;
		if( documentDataModel != null ) {
			title = documentDataModel.getChild(0).getTitle();
		} else {
			StudentResultsModel srm = null;
			// Without an EDC, the title is "ResponseForm" when edcFileName is set. With no
			// edcFileName, it is "ResponseForm" only if some usefile-backed results have type
			// "erf" in any case, and null otherwise.
			if(getEdcFileName() == null){
				Iterator it = getStudentResultsModels().iterator();
				while( it.hasNext() ) {
					srm = (StudentResultsModel)it.next();
					srm.getGUID();
					if(!srm.isFromUseFile()){
						continue;
					}
					if ( "erf".equalsIgnoreCase(srm.getUsefile().getType())){
						title = "ResponseForm";
						break;
					}else{
						continue;
					}
					
				}
			}else if (getEdcFileName() != null){
				title = "ResponseForm";
			}
		}
		return title;
	}

	/**
	 * Returns the GUID of this analysis; if this model does not have an
	 * EDC associated with it, this returns null
	 */
	public String getGUID() {
		String guid = null;
		if( documentDataModel != null ) {
			guid = documentDataModel.getChild(0).getGUID();
		}
		return guid;
	}
	
	/**
	 * Returns the Document being analyzed; for an empty anaylsis
	 * this method returns null.
	 */
	public DocumentDataModel getDocumentDataModel() {
		return documentDataModel;
	}
	/**
	 * Set the Document for analyzing
	 */
	public void setDocumentDataModel( DocumentDataModel documentDataModel ) {
		// Item rows for the previous document are dropped before any new ones are built, including
		// when the new document is null.
		emptyItemModels();
		this.documentDataModel = documentDataModel;
		// With no document, each StudentResultsModel is asked to run initItemModels instead.
		if( documentDataModel == null ) {
			StudentResultsModel srm;
			synchronized( studentResultsModels ) {
				Iterator it = studentResultsModels.values().iterator();
				while( it.hasNext() ) {
					srm = (StudentResultsModel)it.next();
					srm.initItemModels();
				}
			}
		} else {
			// Card and component numbers are 1-based bytes. They stay positive only up to 127
			// cards per stack and 127 components per card.
			byte componentNum;
			byte cardNum = 0;
			CardDataModel cardDataModel;
			ComponentDataModel componentDataModel;
			StackDataModel stackDataModel = documentDataModel.getChild(0);
			Iterator cardIt, componentIt;
			cardIt = stackDataModel.getChildIterator();
			while( cardIt.hasNext() ) {
				componentNum = 0;
				cardNum++;
				cardDataModel = (CardDataModel)cardIt.next();
				componentIt = cardDataModel.getChildIterator();
				while( componentIt.hasNext() ) {
					componentNum++;
					componentDataModel =
						(ComponentDataModel)componentIt.next();
					// The second component of the third card becomes section 3, item 2, with one
					// ItemModel per expected answer.
					addItemModel( cardNum, componentNum, componentDataModel );
				}
			}
		}
		// The model is marked dirty even when the document is cleared.
		isDirty = true;
		fireAnalysisDataChanged();
		fireAssignmentChanged();
	}
	/**
	 * Set the Document for analyzing; this method accepts a full file path.
	 * It will handle regular and archived paths.
	 * @throws EDCCompatabilityException If the EDC is of a version that is
	 * too old
	 * @throws QTIParsingException If there is a problem parsing the QTI/EDC
	 * @throws IOException
	 */
	public void setDocumentDataModel(String path) throws IOException,
			QTIParsingException, EDCCompatabilityException {
		try {
			DocumentDataModel documentDataModel = null;
			InputStream in = null;

			File assessmentFile = new File(path);

			// A path inside an archive need not exist as a plain file, so it is read through
			// ArchiveInputStream.
			if (ArchiveFileUtilities.isPartOfArchiveFile(new File(path))) {
				in = new ArchiveInputStream(new File(path));
			} else {
				in = new FileInputStream(path);
			}

			try {
				documentDataModel = DataModelFactory.unmarshallDocumentData(in);
				// Only the last path segment is kept as the EDC file name, which aaXmlSave later
				// writes to analysis.xml.
				documentDataModel.setFileName(assessmentFile.getName());
			} finally {
				// The stream is closed even when unmarshalling throws.
				in.close();
			}

			// The overload already fires both events, so listeners receive analysisDataChanged and
			// assignmentChanged twice for each load from a path.
			setDocumentDataModel(documentDataModel);

			fireAnalysisDataChanged();
			fireAssignmentChanged();
		} catch (EDCCompatabilityException e) {
			throw e;
		} catch (QTIParsingException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			// Any other exception, including runtime ones, is reported as a QTIParsingException
			// that carries no cause.
			throw new QTIParsingException();
		}

	}

	/**
	 * This method processes the appvar and turns it into a usf, then
	 * turns it into the model
	 */
	private StudentResultsModel addUsefileAppVar(String appvarPath) {
		StudentResultsModel studentResults = null;
		String usefilePath = null;

		IPlay iplay = null;

		// Without a dot, lastIndexOf gives -1 and the whole lowercased path is taken as the
		// extension.
		int index = appvarPath.lastIndexOf(".");
		String ext = appvarPath.substring(index + 1).toLowerCase();

		String devType = null;
		if(ext.equals("8xv")) {
			devType = "TI-83P";
		} else if(ext.equals("89y")) {
			devType = "TI-89";
		} else if(ext.equals("9xy")) {
			devType = "TI-92P";
		} else if(ext.equals("v2y")) {
			devType = "V200";
		} else {
			throw new RuntimeException("Invalid File Type");
		}

		// Unknown extensions have already thrown above, so devType is never null here.
		if(devType != null) {
			LOG.fine("Attempting to load usefile AppVar '" + appvarPath
					+ "'");
			
			// get the temporary directory for this system
			String tempDir = 
				(File.separator + "temp" + File.separator);
			String fileSep = File.separator;
			try {
				// The defaults above are kept if either property cannot be read.
				tempDir = System.getProperty("java.io.tmpdir");
				fileSep = System.getProperty("file.separator");
			} catch( Exception ex ) {
				LOG.log(Level.WARNING,
						"Couldn't get system properties", ex);
			}
			// A fresh directory per call is named from the thread name and current milliseconds,
			// for example tmpdir + "main_<millis>" + separator.
			tempDir += fileSep
			  + Thread.currentThread().getName() + "_"
			  + System.currentTimeMillis() + fileSep;
			LOG.fine("tempDir = " + tempDir);
			File tempDirFile = new File(tempDir);
			tempDirFile.mkdir();
			LOG.fine("tempDirFile = " + tempDirFile);

			StringBuffer destDir =
			  new StringBuffer(tempDirFile.getAbsolutePath());
			destDir.append(fileSep);

			try {
			  //creates a PSModule object
			  PSModule ps = new PSModule();				

			  //get our own IPlay object
			  iplay = ps.getDeviceObject(devType);

			  // makes a call to IPlay.usefiletoXML();
			  long iPlayResponse = iplay.usefiletoXML(appvarPath,
					  destDir, new StringBuffer(""));
			  LOG.fine("iplay.usefiletoXML(...) returned: "
					  + iPlayResponse);
			  // Zero is the only success code. Any other code becomes a RuntimeException.
			  if(iPlayResponse != 0L) {
			    // translate the number from Player Services into name;
			    // from com.ti.eps.playerservices.ReturnCodes

			    Field[] fields = ReturnCodes.class.getFields();
			    // The code's name is looked up among the public constants of ReturnCodes. Fields
			    // that cannot be read as long are printed and skipped.
			    String returnCodeName = null;
			    for(int i = 0;i < fields.length;i++) {
			      try {
				long longValue = fields[i].getLong(null);
				if(longValue == iPlayResponse) {
					returnCodeName = fields[i].getName();
					break;
				}
			      } catch(Exception exception) {
				exception.printStackTrace();
			      }
			    }

			    // " PlayerServices.Error.0x#####" or
			    //        PlayerServices.Error.INVALID_METHOD_ID"

			    String msg = null;
			    if(returnCodeName == null) {
			      // A code with no matching constant is shown in upper-case hex, so 255 gives
			      // "PlayerServices.Error.0xFF".
			      returnCodeName = "0x"
			    	  + Long.toHexString(iPlayResponse).toUpperCase();
			    }
			    msg = "PlayerServices.Error." + returnCodeName;

			    if(msg == null) {
			      msg = "PlayerServices Error {1}";
			    }

			    if(msg.indexOf('{') >= 0) {
			      msg = MessageFormat.format(msg,
			        new Long(iPlayResponse), returnCodeName);
			    }
			    throw new RuntimeException(msg);
			  }
			} catch(RuntimeException lre) {
			  // Runtime exceptions pass through unchanged. Checked ones are wrapped with a
			  // PlayerServices message.
			  throw lre;
			} catch(Exception ex) {
			  throw new RuntimeException(
			"Problem converting usefile AppVar to XML (in PlayerServices)",
			  ex);
			}

			usefilePath = destDir.toString();

			// for testing only!
			LOG.fine("usefilePath = '" + usefilePath + "'");
			File usefile = new File(usefilePath);
			// This read only feeds the debug log. Any failure is printed and ignored.
			try {
				//	read the file into a string
				BufferedReader usfIn = new BufferedReader(
						new FileReader(usefile));
				StringBuffer usfData = new StringBuffer(4096);
				String line = null;
				while((line = usfIn.readLine()) != null) {
					usfData.append(line);
				}

				LOG.fine(usfData.toString());

				usfIn.close();
			} catch(Throwable t) {
				t.printStackTrace();
			}

			// done testing

			if(!usefile.exists()) {
				// The missing-file error carries the path in a FileNotFoundException cause.
				throw new RuntimeException("Player Services conversion"
						+ " succeded, but USF file is missing",  
						new FileNotFoundException(usefile.
								toString()));
			}
			try {
				// let other threads run before loading the usefile
				Thread.currentThread().yield();

				studentResults = addUsefile(usefilePath);
			} catch(IOException ioe) {
				throw new RuntimeException("Error loading usefile", ioe);
			}
			// Temp files are removed only after a successful load. A failure in deleting them is
			// only logged.
			try {
				usefile.delete();
				tempDirFile.delete();
			} catch(Exception exception) {
				LOG.log(Level.WARNING, "Problem deleting temp files",
				  exception);
			}
		}
		return studentResults;
	}

	/**
	 * Add a usefile as an inputStream.
	 * 
	 * @param usefileIn The Usefile; this should not be an inputStream to
	 * an AppVar, only to a Usefile. Also, this InputStream should not be
	 * compressed in any way (like by ZipStreams)
	 * @return The StudentResultsModel that was created
	 */
	public StudentResultsModel addUsefile(InputStream usefileIn,
			ResultsId resultsId) {
		StudentResultsModel studentResults =
			new StudentResultsModel(this, usefileIn, resultsId);
		addStudentResultsModel(studentResults);
		return studentResults;
	}

	/**
	 * Add a usefile to this Analysis.
	 * 
	 * @param usefilePath The path to the usefile or usefile AppVar
	 * @return The StudentResultsModel that was created
	 */
	public StudentResultsModel addUsefile(String usefilePath)
			throws IOException {
		StudentResultsModel studentResults = null;
		File usefile = new File(usefilePath);
		// Archive members are exempt from both checks because they do not exist as plain files.
		if (!usefile.exists() &&
				!ArchiveFileUtilities.isPartOfArchiveFile(usefile)) {
			throw new FileNotFoundException();
		} else if (!usefile.isFile()
				&& !ArchiveFileUtilities.isPartOfArchiveFile(usefile)) {
			throw new IOException("usefilepath must be a file");
		}

		// make sure we are getting the right type of file
		if (usefilePath.toLowerCase().endsWith("usf")) {
			// Paths ending in "usf" in any case are parsed directly. Every other path goes through
			// the AppVar conversion, which throws for unknown extensions.
			studentResults = new StudentResultsModel(this, usefilePath);
			addStudentResultsModel(studentResults);
		} else {
			studentResults = addUsefileAppVar(usefilePath);
		}

		return studentResults;
	}

	/**
	 * Add a StudentResultsModel to this Analysis
	 */
	public void addStudentResultsModel(StudentResultsModel studentResultsModel) {
		synchronized(studentResultsModels) {
			studentResultsModel.setAssessmentAnalysisModel(this);
			ResultsId resultsIdObj = studentResultsModel.getResultsId();
			String resultsId = resultsIdObj.getId();
			// A results id that is already present must not overwrite the existing entry.
			if(studentResultsModels.containsKey(resultsId)) {
				// give a null value to the resultsId so the RM can think it is
				// new
				studentResultsModel.setResultsId(null);
			}
			// The key is read from the model again, after any reset above, rather than reusing
			// resultsId.
			studentResultsModels.put(
					studentResultsModel.getResultsId().getId(),
					studentResultsModel);
			// The index is taken after the put and under the same lock, so it is the new row's
			// final sorted position.
			int rowNum = getStudentResultsModelIndex(studentResultsModel);
			isDirty = true;
			fireStudentResultsModelAdded(studentResultsModel, rowNum);
		}
	}

	/**
	 * Remove a StudentResultsModel from this collection
	 */
	public void removeStudentResultsModel(ResultsId resultsId) {
		synchronized( studentResultsModels ) {
			StudentResultsModel srm = (StudentResultsModel)
				studentResultsModels.get(resultsId.getId());
			if(srm != null) { // might be null if prev. call to this method
				// The row is looked up before removal, because afterwards the search would return
				// the size instead.
				int rowNum = getStudentResultsModelIndex(srm);
				studentResultsModels.remove(resultsId.getId());
				isDirty = true;
				fireStudentResultsModelRemoved(srm, rowNum);
			}
		}
	}
	
	/**
	 * Returns a copied list of the StudentResultsModels objects that
	 * are attached to this Analysis
	 */
	public List getStudentResultsModels() {
		return (new ArrayList(studentResultsModels.values()));
	}
	
	/**
	 * Remove all the studentResultModels in this Analysis
	 */
	public void emptyStudentResultsModels() {
		Object[] models = studentResultsModels.keySet().toArray();
		// Removing from the last key down makes each removal hit the current last row. Three
		// models are removed at rows 2, 1 and 0, and no remaining row shifts.
		for( int i = models.length - 1; i >= 0; i-- ) {
			removeStudentResultsModel(new ResultsId((String)models[i]));
		}
	}
	
	/**
	 * Returns a List of the results id strings that are in this model
	 */
	public List getResultsIds() {
		// The result is a snapshot in sorted order, and its size is fixed.
		return Arrays.asList(studentResultsModels.keySet().toArray());
	}
	
	/**
	 * Get the StudentResultsModel from an ResultsId object
	 */
	public StudentResultsModel getStudentResultsModel(ResultsId resultsId) {
		return (StudentResultsModel)studentResultsModels.get(resultsId.getId());
	}
	
	/**
	 * Get the index of a StudentResultsModel of an AssessmentAnalysisModel.
	 * @return The index of the StudentResultsModel or the number of
	 * StudentResultsModels if it is not found
	 */
	public int getStudentResultsModelIndex( StudentResultsModel model ) {
		// Matching is by identity. A model that is not present gets the count, so with 4 models it
		// gets 4.
		int index = 0;
		synchronized( studentResultsModels ) {
			Iterator it = studentResultsModels.values().iterator();
			while( it.hasNext() ) {
				if (it.next() == model) {
					break;
				}
				index++;
			}
		}
		return index;
	}
	
	/**
	 * Get the index of an ItemModel Of an AssessmentAnalysisModel.
	 * @return The index of the ItemModel or -1 if the ItemModel is not found
	 */
	public int getItemModelIndex( ItemModel model ) {
		int index = 0;
		boolean found = false;
		synchronized( itemModels ) {
			Iterator it = itemModels.values().iterator();
			while( it.hasNext() ) {
				if (it.next() == model) {
					found = true;
					break;
				}
				index++;
			}
		}
		if(found) {
			return index;
		}
		
		return -1;
	}

    /**
     * Add an ItemModel that is not attached to any particular component or
     * assessment
     */
    public void addItemModel( ItemModel itemModel ) {
        // An ItemModel with an ItemId already present replaces the old one, and no removal event
        // is fired for the replaced model.
        itemModels.put(itemModel.getItemId(), itemModel);
		int rowNum = getItemModelIndex(itemModel);
		fireItemModelAdded(itemModel, rowNum);
    }	

    /**
     * Add an ItemModel with a given ItemId to the collection
     */
    public void addItemModel( ItemId itemId ) {
        addItemModel(new ItemModel(this, itemId));
    }	

    /**
     * Add an ItemModel with a given ItemId and open response flag to the
     * collection
     */
    public void addItemModel( ItemId itemId, boolean isOpenResponse) {
    	ItemModel iModel = new ItemModel(this, itemId);
        iModel.setOpenResponseERF(isOpenResponse);
        addItemModel(iModel);
    }	

    /**
     * Add an ItemModel, possibly representing several items where component
     * is used as the information
     */
    public void addItemModel( byte sectionNum, byte itemNum,
    		ComponentDataModel component) {
    	int numAnswers = getNumAnswers(component);
    	// Answers are numbered from 1, so a component with three fill-in blanks yields answer
    	// numbers 1, 2 and 3 under one section and item.
    	for( byte i = 1; i <= numAnswers; i++ ) {
    		ItemId itemId = new ItemId(this, sectionNum, itemNum, i);
    		ItemModel itemModel = new ItemModel(this, itemId, component);
    		addItemModel(itemModel);
    	}
    }	

    /**
     * Remove the ItemModel
     */
    public void removeItemModel(ItemId itemId) {
    	ItemModel itemModel = (ItemModel)itemModels.get(itemId);
		if (itemModel != null) {
			// The index is taken before removal, while the model can still be found.
			int rowNum = getItemModelIndex(itemModel);
			itemModels.remove(itemId);
			fireItemModelRemoved(itemModel, rowNum);
		}
    }	

    public List getItemModels(){
    	return new ArrayList(itemModels.values());
    }
    
    /**
     * Return the number of ItemModels
     */
    public int getNumItemModels() {
        return itemModels.size();
    }

    /**
     * Remove all itemModels
     * @throws IllegalStateException If the itemModels cannot be deleted
     */
    public void emptyItemModels() throws IllegalStateException {
        Object[] models = itemModels.keySet().toArray();
        // Removing in sorted order means every removal reports row 0 of the remaining rows.
        for( int i = 0; i < models.length; i++ ) {
            removeItemModel((ItemId)models[i]);
        }
    }

    /**
     * Get the number of answers for the ItemId parameter. This method
     * iterates over the ItemModels till it finds the last answer for a given
     * card and items. Use this method when you need to know how many answers
     * an item/card has.
     * 
     * @return The number of answers for the ItemId parameter
     */
    public int getNumAnswers( ItemId id ) {
        // start searching at 1
        int aNum = 1;
        // assumes ItemModels are iterated over in natural order
        Iterator it = itemModels.values().iterator();
        // The result is at least 1. With answers 1, 2 and 3 for the same section and item, it
        // returns 3.
        ItemModel model = null;
        ItemId itemId = null;
        while( it.hasNext() ) {
            model = (ItemModel)it.next();
            itemId = model.getItemId();

            // count non-explanation answers of this item whose answerNum is 0
            if (!model.isExplanation() && itemId.getAnswerNum() == 0
                    && id.getSectionNum() == itemId.getSectionNum()
                    && id.getItemNum() == itemId.getItemNum()) {
                // Each non-explanation answer numbered 0 adds one to the running count.
                aNum++;
            }

            if( id.getSectionNum() == itemId.getSectionNum()
                    && id.getItemNum() == itemId.getItemNum() ) {
                int iNum = itemId.getAnswerNum();
                if (iNum > aNum) {
                    aNum = iNum;
                }
            }
        }
        return aNum;
    }
    

    /**
     * Given a ComponentDataModel, return the number of answers that a
     * teacher would expect to see for this ComponentDataModel
     */
	public static int getNumAnswers( ComponentDataModel component ) {
		// The count is the number of expected answers, not the number of Answer objects.
		int numAns = 0;
		List answers = component.getAnswers();
		Iterator ansIt = answers.iterator();
		while( ansIt.hasNext() ) {
			Object ansObj = ansIt.next();
			// Choice, order, connect-points and plain Answer objects each count as one and end the
			// scan. Answers after them are not counted.
			if( ansObj instanceof ChoiceAnswer ) {
				numAns++;
				break;
			} else if( ansObj instanceof OrderAnswer ) {
				numAns++;
				break;
			} else if( ansObj instanceof ConnectPointsAnswer ) {
				numAns++;
				break;
			} else if( ansObj instanceof FIBAnswer ) {
				// Every fill-in answer counts separately, so two blanks followed by a choice gives
				// 3.
				numAns++;
			} else if( ansObj.getClass() == Answer.class ) {
				// Only the exact Answer class matches here. Other subclasses fall through to the
				// unknown case.
				numAns++;
				break;
			} else {
				String msg = "Unknown Answer Type '" +
					ansObj.getClass().getName() + "'";
				// Unknown types are logged and skipped, not thrown.
				LOG.severe(msg);
			}
		}
		// minimum number of items is one for a question
		numAns = Math.max(1, numAns);
		// An empty answer list still yields one item.
		return numAns;
	}

	/** 
	 * Returns the question label of an ItemModel: the question number,
	 * followed by a letter for the answer if the question has several
	 * answers, or "Info" for explanations.
	 * 
	 * @param itemModel The ItemModel for which we are searching; this
	 * parameter needs to be part of this AnalysisModel
	 * @return The question label, or null if the ItemModel is not found
	 */
	public String getQuestionNum( ItemModel itemModel ) {
		String questionNum = null;
		if( !itemModel.isExplanation() ) {
			int qNum = 0;
			synchronized( itemModels ) {
				Iterator it = itemModels.values().iterator();
				ItemModel model = null;
				ItemId itemId = null;
				while( it.hasNext() ) {
					model = (ItemModel)it.next();
					itemId = model.getItemId();
					// Questions are counted by their first answer, in the map's sorted order, up
					// to and including the target.
					if( !model.isExplanation() && itemId.getAnswerNum() == 1 ) {
						qNum++;
					}
					if( itemModel == model ) {
						// Answer 2 of the third question gives "3b". A single-answer question
						// gives just "3". The result stays null if the model is not in this
						// analysis.
						if( model.getNumAnswers() > 1 ) {
							questionNum = "" + qNum +
								(char)('a' + (itemId.getAnswerNum() - 1));
						} else {
							questionNum = "" + qNum;
						}
						break;
					}
				}
			}
		} else {
			questionNum = "Info";
		}
		return questionNum;
	}

	/**
	 * Returns the ItemIds of all ItemModels in this model.
	 */
	public ItemId[] getItemIds() {
		return (ItemId[])itemModels.keySet().toArray(new ItemId[0]);
	}


	/**
	 * Returns the itemModel for a given test that is the parameter.
	 * 
	 * @param itemId	The ItemId for the ItemModel you are searching for.
	 */
	public synchronized ItemModel getItemModel(ItemId itemId) {
		
		return (ItemModel)itemModels.get(itemId);
	}
	
	/**
	 * Returns the itemModel for a given test that is the parameter.
	 * 
	 * @param comp	The ComponentDataModel that the ItemModel belongs to
	 * @return	The ItemModel or null if the ComponentModel is not found
	 */
	public ItemModel getItemModel(ComponentDataModel comp) {
		synchronized(itemModels) {
			Iterator it = itemModels.values().iterator();
			while(it.hasNext()){
				ItemModel itemModel = (ItemModel)it.next();
				// Matching is by identity. For a component with several answers, only the first
				// ItemModel in sorted order is returned.
				if (itemModel.getComponentDataModel() == comp){
					return itemModel;
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the number of scored ItemModels in the assessment.
	 */
	public Integer getNumberOfScoredItems() {
		int numScoredItems = 0;
		if( itemModels.size() > 0 ) {
			synchronized( itemModels ) {
				Iterator it = itemModels.values().iterator();
				while(it.hasNext()) {
					ItemModel item = (ItemModel)it.next();
					// An item counts as scored only when getScored() is TRUE. A null value counts
					// as unscored.
					if( Boolean.TRUE.equals(item.getScored()) ) {
						numScoredItems++;
					}
				}
			}
		}
		return new Integer(numScoredItems);
	}
	
	/**
	 * Get the number of students in this model
	 */
	public Integer getNumberOfStudents() {
		int numStudents = 0;
		synchronized(studentResultsModels) {
			Iterator it = studentResultsModels.values().iterator();
			while(it.hasNext()) {
				StudentResultsModel studentResults = (StudentResultsModel)
				  it.next();
				// A student counts only when getExcluded() is FALSE. A null value is not counted.
				if( Boolean.FALSE.equals(studentResults.getExcluded()) ) {
					numStudents++;
				}
			}
		}
		return new Integer(numStudents);
	}

	/**
	 * Get the number of actual students in this model
	 */
	public Integer getActualNumberOfStudents() {
		int numStudents = 0;
		// This count includes excluded students.
		numStudents = studentResultsModels.size();				
		return new Integer(numStudents);
	}
	
	/**
	 * Returns the actual (raw) score for a student or null if there is no
	 * Student for this model
	 */
	public Double getStudentAssessmentScore(ResultsId resultsId) {
		Double score = null;
		StudentResultsModel student = getStudentResultsModel(resultsId);
		if( student != null ) {
			score = student.getStudentAssessmentScore();
		}
		return score;
	}
	
	/**
	 * Get the average score for an item
	 */
	public Double getAverageItemScore(ItemId itemId) {
		Double avg = null;
		
		ItemModel itemModel = getItemModel(itemId);
		if( itemModel != null ) {
			avg = itemModel.getAverageItemScore();
		}
		return avg;
	}
	
	/**
	 * Get the maximum score possible. This is the sum of the
	 * maximum item scores of the scored items in the model.
	 */
	public Double getMaximumAssessmentScore() {
		Double score = new Double(0);
		double total = 0;
		Integer numScoredItems =  this.getNumberOfScoredItems();
		if( numScoredItems.intValue() > 0 ) {
			synchronized( itemModels ) {
				Iterator itemIt = itemModels.values().iterator();
				while( itemIt.hasNext() ) {
					ItemModel item = (ItemModel)itemIt.next();
					if (Boolean.TRUE.equals(item.getScored())) {
						Double maxScoreD = item.getMaximumItemScore();
						// A scored item with no maximum adds nothing. Scored maxima of 2 and 3
						// plus an unscored 5 give 5.
						if(maxScoreD != null){
							total += maxScoreD.doubleValue();
						}
					}
				}
			}	
			score = new Double(total);
		}
		return score;
	}

	/**
	 * Returns the score for this class (actual raw score, not percentage). 
	 */
	public Double getClassAssessmentScore() {
		double classScore = 0;		// =0 for no students
		double total = 0;
		// Only students who are not excluded make up the divisor. Included scores of 4 and 8 plus
		// an excluded 10 give 6.
		int numStudents = this.getNumberOfStudents();
		if( numStudents > 0 ) {
			synchronized( studentResultsModels ) {
				Iterator it = studentResultsModels.values().iterator();
				while( it.hasNext() ) {
					StudentResultsModel results =
						(StudentResultsModel)it.next();
					if( Boolean.FALSE.equals(results.getExcluded()) ) {
						total += results.getStudentAssessmentScore();
					}
				}
				classScore = total / (double)numStudents;
			}
		}
		return new Double(classScore);
	}

	/**
	 * Gets the Percentage score of the class
	 */
	public Percentage getClassAssessmentPercentageScore() {
		Percentage avg;
		double avg_double = Double.NaN;
		Double maxScore = getMaximumAssessmentScore();
		Double avgScore = getClassAssessmentScore();
		if( maxScore != null && avgScore != null ) {
			// A zero maximum leaves the result NaN instead of dividing.
			if (maxScore.compareTo(new Double(0)) != 0) {
				// An average of 6 against a maximum of 10 passes 0.6 to Percentage.
				avg_double = avgScore.doubleValue() / maxScore.doubleValue();
			}
		} else {
			avg_double = 0;
		}
		avg = new Percentage(avg_double);
		return avg;
	}

	/**
	 * Returns the average score for all students in this class. Read
	 * that last sentence again; this average is the score for each
	 * student divided by the number of students. 
	 */
	public Double getAverageStudentAssessmentScore() {
		Double avg = null;
		double total = 0;
		// The divisor counts every student, including excluded ones. A null score adds 0 but is
		// still counted, so scores 4, null and 8 give 4.
		int count = studentResultsModels.size();
		if( count > 0 ) {
			synchronized( studentResultsModels ) {
				Iterator studentIt = studentResultsModels.values().iterator();
				while( studentIt.hasNext() ) {
					StudentResultsModel student = (StudentResultsModel)
					  studentIt.next();
					Double score = student.getStudentAssessmentScore();
					if( score != null ) {
						total += score.doubleValue();
					}
				}
			}
			avg = new Double(total / count);
		}
		return avg;
	}
	
	/**
	 * Returns the average percentage score for all students in this class.
	 */
	public Percentage getAverageStudentAssessmentPercentageScore() {
		Percentage avg = null;
		Double maxScore = getMaximumAssessmentScore();
		Double avgScore = getAverageStudentAssessmentScore();
		if( maxScore != null && avgScore != null ) {
			// With no scored items the maximum is 0, so this yields Infinity, or NaN when the
			// average is also 0. With no students the average is null and the else branch gives 0.
			avg = new Percentage(
					avgScore.doubleValue() / maxScore.doubleValue() );
		} else {
			avg = new Percentage( 0 );
		}
		return avg;
	}
	
	/**
	 * Returns true if a file is set for this analysis; this method returns false if
	 * you've called empty() and created a new analysis model
	 */
	public boolean isFileSet() {
		return file != null;
	}

	/**
	 * Sets the file for this AnalysisModel to be associated with
	 */
	public void setFile(File file) {
		this.file = file;
		// Setting the file marks the model dirty. Both open methods clear the flag again
		// afterwards.
		isDirty = true;
		fireAnalysisDataChanged();
	}
	/**
	 * Gets the file associated with this AnalysisModel; this method
	 * will default the name if you haven't set it yet.
	 */
	public File getFile() {
		File file = this.file;
		if( file == null ) {
			// Each call made while no file is set takes a new default name, so two calls return
			// different files.
			file = getDefaultFile();
		}
		return file;
	}

	/**
	 * Save an analysis to AAT file format. The file must be set
	 * beforehand with the setFile() method.
	 * @throws FileNotFoundException
	 */
	public void save() throws FileNotFoundException {
		// The file must have been set. A null file makes the FileOutputStream constructor throw
		// NullPointerException.
		OutputStream out = new FileOutputStream(file);
		ZipOutputStream zOut = new ZipOutputStream(out);
		try {
			String zipComment = null;
			if (zipComment != null && !"".equals(zipComment)) {
				zOut.setComment(zipComment);
			}

			// The archive holds assessment.edc when a document is loaded, one "<resultsId>.usf"
			// per student and analysis.xml last. The open methods apply analysis.xml only after
			// every entry is read.
			if( documentDataModel != null ) {
				ZipEntry edcEntry = new ZipEntry("assessment.edc");
				try {
					zOut.putNextEntry(edcEntry);
					boolean generateGUIDs = false;
					ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
					documentDataModel.marshall(byteOut, generateGUIDs);
					byteOut.writeTo(zOut);
					zOut.closeEntry();
				} catch(IOException ioe) {
					throw new RuntimeException(
					  "Error while creating ZipEntry for assessment.edc", ioe);
				}
			}

			synchronized( studentResultsModels ) {
				Iterator it = studentResultsModels.values().iterator();
				while( it.hasNext() ) {
					StudentResultsModel studentResults = (StudentResultsModel)
					  it.next();
					IUsefile usefile = studentResults.getUsefile();
					ResultsId resultsId = studentResults.getResultsId();
					// The entry name becomes the results id again on open, so "abc" is saved as
					// "abc.usf".
					String usefileName =
						resultsId.getId() + "." + "usf";
					ZipEntry usfEntry = new ZipEntry(usefileName);
					try {
					  zOut.putNextEntry(usfEntry);
					  usefile.validateAndMarshal(zOut);
					  zOut.closeEntry();
					} catch(IOException ioe) {
					  throw new RuntimeException
					  ("Error while creating ZipEntry for " + usefileName, ioe);
					} catch(StructureValidationException sve) {
					  throw new RuntimeException(
					"XML Validation Error while creating Usefile XML for "
					  + usefileName, sve);
					}
				}
			}

			ZipEntry aaEntry = new ZipEntry("analysis.xml");
			try {
				zOut.putNextEntry(aaEntry);
				aaXmlSave(zOut);
				zOut.closeEntry();
			} catch(IOException ioe) {
				throw new RuntimeException(
			  "Error while creating ZipEntry for analysis.xml", ioe);
			}

			try {
				// finish() writes the zip directory. Without it the archive cannot be read back.
				zOut.finish();
				out.flush();
				out.close();
			} catch(IOException ioe) {
				throw new RuntimeException("Error while closing Zip file", ioe);
			}
		} finally {
			// This second close covers the error paths. After a normal close above it does
			// nothing.
			try {
				out.close();
			} catch(IOException ioe) {
				// closed above, or another error is already thrown
			}
		}

		// since it saved, we're no longer dirty
		isDirty = false;
		// Only this model's own flag is cleared above. Dirty child models still make isDirty()
		// return true.
		fireAnalysisDataChanged();
	}
	
	
	/**
	 * This method saves a CSV file that lists the student id and
	 * percentage score of each student in this model.
	 */
	public void csvSave(File csvFile) throws IOException {
		OutputStream out = new FileOutputStream(csvFile);
		try {
			csvSave(out);
		} finally {
			out.close();
		}
	}
	
	/**
	 * This method writes CSV data that lists the student id and
	 * percentage score of each student in this model.
	 */
	public void csvSave(OutputStream out) {
		CsvPrintWriter csvWriter = new CsvPrintWriter(out);
		Object[] row = new Object[2];
		StudentResultsModel srm = null;
		// Percentages show at most two fraction digits in the default locale. Rows follow results
		// id order.
		NumberFormat nf = NumberFormat.getPercentInstance();
		nf.setMaximumFractionDigits(2);
		synchronized( studentResultsModels ) {
			Iterator it = studentResultsModels.values().iterator();
			while( it.hasNext() ) {
				srm = (StudentResultsModel)it.next();
				String studentId = srm.getStudentId();
				String percentageScore =
					nf.format(srm.getStudentAssessmentPercentageScore());
				row[0] = studentId;
				row[1] = percentageScore;
				csvWriter.printRow(row);
			}
		}
		csvWriter.close();
	}


	/**
	 * Opens an Analysis Model from an AAT file
	 * 
	 * @param path The path of the AAT file, set as this model's file
	 * @throws FileNotFoundException If the archive holds no analysis.xml
	 */
	public void open(InputStream in, String path) throws FileNotFoundException {
		// The model is cleared before reading. A failure part way through leaves whatever was
		// already loaded.
		empty();

		NonClosingZipInputStream zIn = new NonClosingZipInputStream(in);

		ITiAssessmentAnalysis aa = null;
		
		ZipEntry zipEntry = null;

		// The name of the last entry read is kept so that read errors can say where they happened.
		String name = null;
		while(true) {
			try {
				zipEntry = zIn.getNextEntry();
				if(zipEntry != null) {
					name = zipEntry.getName();
				}
			} catch(IOException ioe) {
				if(name == null) {
					throw new RuntimeException(
							"Problem reading the first Zip Entry", ioe);
				} else {
					throw new RuntimeException(
							"Problem reading the Zip Entry after '" +
							  name + "'", ioe);
				}
			}
			if(zipEntry == null) {
				try {
					in.close();
				} catch(IOException ioe) {
					throw new RuntimeException(
							"An I/O error occured while closing the AAT file",
							ioe);
				}
				break;
			} else if ("assessment.edc".equals(name)) {
				try {
					LOG.fine("Loading assessment.edc");
					DocumentDataModel ddm = DataModelFactory.
					  unmarshallDocumentData(zIn);
					setDocumentDataModel(ddm);
				} catch(IOException ioe) {
					throw new RuntimeException(
							"An I/O error occured while reading the EDC file",
							ioe);
				} catch(QTIParsingException qtie) {
					throw new RuntimeException("Problem parsing QTI XML",
							qtie);
				} catch(EDCCompatabilityException edce) {
					throw new RuntimeException("Incompatibile EDC Version",
							edce);
				}
			} else if ("analysis.xml".equals(name)) {
				try {
					LOG.fine("Unmarshalling analysis.xml");
					aa = TiAssessmentAnalysis.unmarshal(zIn);
				} catch(UnmarshalException ume) {
					throw new RuntimeException(
					  "Problem unmarshalling AssessmentAnalysis XML", ume);
				}
			} else if(name.toLowerCase().endsWith("usf")) {
				// The results id is the text before ".usf", so "abc.usf" gives "abc".
				int extPos = name.indexOf(".usf");
				ResultsId resultsId = new ResultsId(name.substring(0, extPos));
				LOG.fine("Adding usefile " + name);
				addUsefile(zIn, resultsId);
			} else {
				//ignore
			}
		}

		LOG.fine("Applying settings from analysis.xml");
		// Without analysis.xml the other entries stay loaded, but the method throws and no file is
		// set.
		if(aa != null) {
			File file = new File(path);		
			setFile(file);
		} else {
			throw new FileNotFoundException("analysis.xml");
		}

		aaXmlOpen(aa);

		// This comes after setFile and aaXmlOpen, which mark the model dirty, so a freshly opened
		// model reports clean.
		isDirty = false;
		fireAnalysisDataChanged();
	}

	/**
	 * Opens an Analysis Model from an AAT file
	 */
	public void open(File file) throws FileNotFoundException, IOException {
		empty();

		NonClosingZipInputStream zIn = null;
		InputStream in = null;
		try {
			in = new FileInputStream(file);
			zIn = new NonClosingZipInputStream(in);
		} catch (FileNotFoundException e) {
			throw e;
		}

		ITiAssessmentAnalysis aa = null;

		ZipEntry zipEntry = null;

		String name = null;
		try {
			while(true) {
				try {
					zipEntry = zIn.getNextEntry();
					if(zipEntry != null) {
						name = zipEntry.getName();
					}
				} catch(IOException ioe) {
					if(name == null) {
						throw new RuntimeException(
								"Problem reading the first Zip Entry", ioe);
					} else {
						throw new RuntimeException(
								"Problem reading the Zip Entry after '" +
								  name + "'", ioe);
					}
				}
				if(zipEntry == null) {
					try {
						in.close();
					} catch(IOException ioe) {
						throw new RuntimeException(
								"An I/O error occured while closing the AAT file",
								ioe);
					}
					break;
				} else if ("assessment.edc".equals(name)) {
					try {
						LOG.fine("Loading assessment.edc");

						DocumentDataModel ddm = DataModelFactory.
						  unmarshallDocumentData(zIn);
						// The stored name is cleared here. aaXmlOpen restores it from
						// analysis.xml.
						ddm.setFileName(null);
						setDocumentDataModel(ddm);
					} catch(IOException ioe) {
						throw new RuntimeException(
								"An I/O error occured while reading the EDC file",
								ioe);
					} catch (QTIParsingException qtie) {
						throw new RuntimeException("Problem parsing QTI XML",
								qtie);
					} catch (EDCCompatabilityException edce) {
						throw new RuntimeException("Incompatibile EDC Version",
								edce);
					}
				} else if ("analysis.xml".equals(name)) {
					try {
						LOG.fine("Unmarshalling analysis.xml");
						aa = TiAssessmentAnalysis.unmarshal(zIn);
					} catch (UnmarshalException ume) {
						throw new RuntimeException(
						  "Problem unmarshalling AssessmentAnalysis XML", ume);
					}
				} else if(name.toLowerCase().endsWith("usf")) {
					int extPos = name.indexOf(".usf");
					ResultsId resultsId = new ResultsId(name.substring(0, extPos));
					LOG.fine("Adding usefile " + name);
					addUsefile(zIn, resultsId);
				} else {
					//ignore
				}
			}
		} finally {
			// The underlying stream is always closed. When the loop has already closed it, the
			// second close has no effect.
			in.close();
		}

		LOG.fine("Applying settings from analysis.xml");
		if(aa != null) {
			setFile(file);		
			aaXmlOpen(aa);
		} else {
			// Unlike the stream-based open, a missing analysis.xml is reported as a plain
			// IOException.
			throw new IOException();
		}

		isDirty = false;
		fireAnalysisDataChanged();
	}
	
	/**
	 * Applies the item and student settings from analysis.xml to this model
	 */
	private void aaXmlOpen(ITiAssessmentAnalysis aa) {
		List items = aa.getItem();
		List students = aa.getStudent();
		Iterator it = items.iterator();
		
		// The EDC name from analysis.xml goes onto the loaded document, or is kept in edcFileName
		// when there is none.
		if (documentDataModel != null) {
			documentDataModel.setFileName(aa.getEdcFile());
		} else {
			edcFileName = aa.getEdcFile();
		}

		while(it.hasNext()) {
			IItem item = (IItem)it.next();
			ItemModel itemModel = null;
			// Items with ids that cannot be parsed are printed and skipped. Ids that match no
			// ItemModel are ignored.
			try{
				ItemId itemId = ItemId.parseItemId(this, item.getId());
				itemModel = getItemModel(itemId);
			}catch(IllegalArgumentException iae){
				iae.printStackTrace();
			}
			if(itemModel != null) {
				itemModel.initAaItem(item);
			}
		}

		it = students.iterator();
		while(it.hasNext()) {
			IStudent student = (IStudent)it.next();
			ResultsId resultsId = new ResultsId(student.getResultsId());
			StudentResultsModel studentModel =
				getStudentResultsModel(resultsId);
			// Students in analysis.xml with no matching results are ignored.
			if(studentModel != null) {
				studentModel.initAaStudent(student);
			}
		}
	}

	public String getEdcFileName() {
		return edcFileName;
	}
	
	public void saveEdcFileName(String edcFileName) {
		this.edcFileName = edcFileName;
	}
	
	/**
	 * Save items and students
	 */
	private void aaXmlSave(OutputStream out) throws IOException {
		Factory factory = new Factory();
		ITiAssessmentAnalysis tiAA = factory.createTiAssessmentAnalysis();

		List items = tiAA.getItem();
		List students = tiAA.getStudent();

		if (documentDataModel != null) {
			tiAA.setEdcFile(documentDataModel.getFileName());
		} else {
			tiAA.setEdcFile(edcFileName);
		}

		synchronized( itemModels ) {
			Iterator itemIt = itemModels.values().iterator();
			while(itemIt.hasNext()) {
				ItemModel itemModel = (ItemModel)itemIt.next();
				IItem aaItem = itemModel.getAaItem(factory);
				if(aaItem != null) {
					items.add(aaItem);
				}
			}
		}

		synchronized( studentResultsModels ) {
			Iterator studentIt = studentResultsModels.values().iterator();
			while(studentIt.hasNext()) {
				StudentResultsModel studentResultsModel =
					(StudentResultsModel)studentIt.next();
				IStudent aaStudent = studentResultsModel.getAaStudent(factory);
				if(aaStudent != null) {
					students.add(aaStudent);
				}
			}
		}

		// Without an EDC the analysis is written with id "ERF" and a null version.
		String id = "ERF";
		String version = null;
		if( documentDataModel != null ) {
			StackDataModel stack = documentDataModel.getChild(0);
			id = stack.getGUID();
			version = stack.getVersion();
		}
		tiAA.setId(id);
		tiAA.setVersion(version);

		// do a full validate so that we don't emit invalid xml
		try {
			tiAA.validateAndMarshal(out);
		} catch(StructureValidationException sve) {
			throw new RuntimeException(
		  "AssessmentAnalysis XML binder structure is invalid", sve);
		}
	}

	public String getNavId() {
		return APPID;
	}

	public Locale getLocale() {
		return Locale.getDefault();
	}

	/**
	 * Add an AnalysisModelListener to this
	 */
	public void addAnalysisModelListener( AnalysisModelListener listener ) {
		listeners.add(AnalysisModelListener.class, listener);
	}
	/**
	 * Remove an AnalysisModelListener from this object's listeners
	 */
	public void removeAnalysisModelListener( AnalysisModelListener listener ) {
		listeners.remove(AnalysisModelListener.class, listener);
	}
	/**
	 * Remove all AnalysisModelListener from this object's listeners
	 */
	public void removeAllAnalysisModelListener() {
		// A new list drops every listener. Events already queued on the event thread are still
		// delivered.
		listeners = new EventListenerList();
	}
	/**
	 * Fire an ItemModelAdded method to all listeners that are listening
	 * for them
	 */
	void fireItemModelAdded( ItemModel item, int rowNum ) {
		Object[] listeners = this.listeners.getListenerList();
		final AnalysisModelEvent amEvent =
			new AnalysisModelEvent(this, item, rowNum);
		// Entries are stored as class and listener pairs, walked from the end, so the listener
		// added last is notified first.
		for( int i = listeners.length - 2; i >= 0; i -= 2 ) {
			if( listeners[i] == AnalysisModelListener.class ) {
				final AnalysisModelListener l =
					(AnalysisModelListener)listeners[i + 1];
				// Off the event dispatch thread, delivery is queued. The listener then runs later
				// and may see newer model state than the event's row number describes.
				if( !SwingUtilities.isEventDispatchThread() ) {
					SwingUtilities.invokeLater(
						new Runnable() {
							public void run() {
								l.itemModelAdded( amEvent );
							}
						}
					);				
				} else {
					l.itemModelAdded( amEvent );
				}
			}
		}
	}

	/**
	 * Fire an ItemModelRemoved method to all listeners that are listening
	 * for them
	 */
	void fireItemModelRemoved( ItemModel item, int rowNum ) {
		Object[] listeners = this.listeners.getListenerList();
		final AnalysisModelEvent amEvent =
			new AnalysisModelEvent(this, item, rowNum);
		for( int i = listeners.length - 2; i >= 0; i -= 2 ) {
			if( listeners[i] == AnalysisModelListener.class ) {
				final AnalysisModelListener l =
					(AnalysisModelListener)listeners[i + 1];
				if( !SwingUtilities.isEventDispatchThread() ) {
					SwingUtilities.invokeLater(
						new Runnable() {
							public void run() {
								l.itemModelRemoved( amEvent );
							}
						}
					);				
				} else {
					l.itemModelRemoved( amEvent );
				}
			}
		}
	}
	
	/**
	 * Fire an StudentResultsModelAdded method to all listeners that are listening
	 * for them
	 */
	void fireStudentResultsModelAdded( StudentResultsModel results, int rowNum ) {
		Object[] listeners = this.listeners.getListenerList();
		final AnalysisModelEvent amEvent =
			new AnalysisModelEvent(this, results, rowNum);
		for( int i = listeners.length - 2; i >= 0; i -= 2 ) {
			if( listeners[i] == AnalysisModelListener.class ) {
				final AnalysisModelListener l =
					(AnalysisModelListener)listeners[i + 1];
				if( !SwingUtilities.isEventDispatchThread() ) {
					SwingUtilities.invokeLater(
						new Runnable() {
							public void run() {
								l.studentResultsModelAdded( amEvent );
							}
						}
					);				
				} else {
					l.studentResultsModelAdded( amEvent );
				}
			}
		}
	}

	/**
	 * Fire an StudentResultsModelRemoved method to all listeners that are listening
	 * for them
	 */
	void fireStudentResultsModelRemoved( StudentResultsModel results, int rowNum ) {
		Object[] listeners = this.listeners.getListenerList();
		final AnalysisModelEvent amEvent =
			new AnalysisModelEvent(this, results, rowNum);
		for( int i = listeners.length - 2; i >= 0; i -= 2 ) {
			if( listeners[i] == AnalysisModelListener.class ) {
				final AnalysisModelListener l =
					(AnalysisModelListener)listeners[i + 1];
				if( !SwingUtilities.isEventDispatchThread() ) {
					SwingUtilities.invokeLater(
						new Runnable() {
							public void run() {
								l.studentResultsModelRemoved( amEvent );
							}
						}
					);				
				} else {
					l.studentResultsModelRemoved( amEvent );
				}
			}
		}
	}
	
	/**
	 * Fire an analysisDataChanged method to all listeners that are listening
	 * for them
	 */
	void fireAnalysisDataChanged( AnalysisModelEvent amEvent ) {
		Object[] listeners = this.listeners.getListenerList();
		for( int i = listeners.length - 2; i >= 0; i -= 2 ) {
			if( listeners[i] == AnalysisModelListener.class ) {
				final AnalysisModelListener l =
					(AnalysisModelListener)listeners[i + 1];
				if( !SwingUtilities.isEventDispatchThread() ) {
					SwingUtilities.invokeLater(
						new Runnable() {
							public void run() {
								l.analysisDataChanged( amEvent );
							}
						}
					);				
				} else {
					l.analysisDataChanged( amEvent );
				}
			}
		}
	}

	/**
	 * Fire an analysisDataChanged method to all listeners that are listening
	 * for them
	 */
	void fireAnalysisDataChanged() {
		AnalysisModelEvent amEvent = new AnalysisModelEvent( this );
		fireAnalysisDataChanged( amEvent );
	}
	
	/**
	 * Fire a fireAssignmentChanged() event to all listeners interested in
	 * the assessment being reloaded or loaded fresh
	 */
	void fireAssignmentChanged( AnalysisModelEvent amEvent ) {
		Object[] listeners = this.listeners.getListenerList();
		for( int i = listeners.length - 2; i >= 0; i -= 2 ) {
			if( listeners[i] == AnalysisModelListener.class ) {
				final AnalysisModelListener l =
					(AnalysisModelListener)listeners[i + 1];
				if( !SwingUtilities.isEventDispatchThread() ) {
					SwingUtilities.invokeLater(
						new Runnable() {
							public void run() {
								l.assignmentChanged( amEvent );
							}
						}
					);				
				} else {
					l.assignmentChanged( amEvent );
				}
			}
		}
	}

	/**
	 * Fire a fireAssignmentChanged() event to all listeners interested in
	 * the assessment being reloaded or loaded fresh
	 */
	void fireAssignmentChanged() {
		AnalysisModelEvent amEvent = new AnalysisModelEvent( this );
		fireAssignmentChanged( amEvent );
	}
	
	public PrinterJob getPrinterJob() {
		// One PrinterJob is created on first use and reused by every later call.
		if( printerJob == null ) {
			printerJob = PrinterJob.getPrinterJob();
		}
		return printerJob;
	}

	public void setPageFormat( PageFormat pageFormat ) {
		this.pageFormat = pageFormat;
	}

	public PageFormat getPageFormat() {
		if( pageFormat == null ) {
			pageFormat = new PageFormat();
		}
		return pageFormat;
	}
}

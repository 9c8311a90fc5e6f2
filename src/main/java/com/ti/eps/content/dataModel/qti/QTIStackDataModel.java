package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IAssessment;
import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.IQuesTestInterop;
import com.ti.datamodel.asi.v1.ISection;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.QuesTestInterop;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.adapters.StackDataModelAdapter;
import com.ti.eps.content.dataModel.utilities.GUIDGenerator;
import com.ti.eps.content.dataModel.utilities.SpecialXMLWriter;
import com.ti.xml.binder.bind.LocalValidationException;
import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Maps a stack onto QTI: the stack becomes one assessment, each card a section, and each component
 * an item. Non-standard stack attributes travel as labeled metadata fields.
 */
public class QTIStackDataModel extends StackDataModelAdapter {

	private static final long serialVersionUID = 4711943245152224126L;

	/** QTI  metadafields */
	private static final String DEVICE_FOLDER = "deviceFolder";
	private static final String APP_VAR_NAME = "appVarName";
	private static final String ABSTRACT = "abstract";
	private static final String DONT_DELETE = "DontDelete";
	private static final String AUTO_DELETE = "autoDelete";
	private static final String EXAMINATION = "Examination";
	private static final String QMD_ASSESSMENTTYPE = "qmd_assessmenttype";
	private static final String VERSION = "version";
	private static final String TOPIC = "topic";
	private static final String TITLING_SCHEME = "titlingScheme";
	private static final String TEACHING_TIME = "teachingTime";
	private static final String SOURCE = "source";
	private static final String RUBRIC = "rubric";
	private static final String REVISION = "revision";
	private static final String PREREQUISITES = "prerequisites";
	private static final String NOTE = "note";
	private static final String LEARNING_TOOL = "learningTool";
	private static final String GRADE_LEVEL = "gradeLevel";
	private static final String ECHO_STATE = "echoState";
	private static final String DATE = "date";
	private static final String CURRICULUM_OBJECTIVE = "curriculumObjective";
	private static final String COURSE = "course";
	private static final String COPYRIGHT_YEAR = "copyrightYear";
	private static final String COPYRIGHT_OWNER = "copyrightOwner";
	private static final String AUTHOR = "author";
	private static final String AUDIENCE = "audience";
	private static final String DELETE_ASSIGNMENT_FILE = "deleteAssignmentFile";
	private static final String DELETE_ANSWER_FILE = "deleteAnswerFile";
	private static final String REQUIRED_DEVICE_LOGIN = "requiredDeviceLogin";
	private static final String MEMORY_LOCATION = "memoryLocation";
	private static final String RANDOM_QUESTION_ORDER= "randomQuestionOrder";
	private static final String DEFAULT_TOPIC = "defaultTopic";
	private static final String DEFAULT_KEYWORDS = "defaultKeywords";

	/**
	 * Marshal out a completed stack data model object and all it's children to xml stream.
	 * This will add missing guid's to all data model objects from the ground up.
	 * After generating the guid's they are added to the respective data model objects.
	 * @param out - calling screen passes the outputstream for qti xml 
	 * @param generateGUIDS - boolean if false then the missing guids are regenerated.
	 */
	@Override
	public void marshall(OutputStream out, boolean generateGUIDS) {
		Iterator stackChildIt = getChildIterator();
		marshalOut(stackChildIt, out, generateGUIDS);
	}

	/**
	 * Convenance method for marshalling a ComponentDataModel object to xml. This basically
	 * is used to create a Stack parent and a Card parent because the assessment xml format requires
	 * at least one of these to exist to build valid xml
	 * @param componentDataModelList - ArrayList of component data model objects
	 * @param out - outputstream where the xml is written to
	 * @param generateGUIDS - true generates guids always, false only missing guids
	 */
	@Override
	public void marshall(ArrayList componentDataModelList, OutputStream out, boolean generateGUIDS) {
		// An empty list writes nothing to the stream. Only the first element decides the path, so
		// the list must hold all cards or all components.
		if (componentDataModelList.size()>0) {
			Object object = componentDataModelList.get(0);
			if (object instanceof CardDataModel) {
				marshalOut(componentDataModelList.iterator(), out, generateGUIDS);
			} else if (object instanceof ComponentDataModel) {
				// The assessment format needs a section to hold items, so bare components are
				// wrapped in one new card marked complete.
				CardDataModel cardDataModel = new QTICardDataModel();
				cardDataModel.setComplete(true);
				ArrayList arrCards = new ArrayList(1);
				arrCards.add(cardDataModel);
				// All components go into the single synthetic card, because the two-iterator
				// marshalOut drains the component iterator inside the first card's loop.
				marshalOut(arrCards.iterator(), componentDataModelList.iterator(), out, generateGUIDS);
			}
		}
	}
	
	/**
	 * Helper method for marshalling out a stack data model object and all it's children.
	 * @param stackChildIt - iterator referencing a list of children data model objects.
	 * @param out - OutputStream object.
	 * @param generateGUIDS - true generates guids always, false only missing guids
	 */
	private void marshalOut(Iterator stackChildIt, 
							OutputStream out,
							boolean generateGUIDS) {
		Factory factory = new Factory();
		IQuesTestInterop qti = factory.createQuesTestInterop();
		IAssessment assessment = factory.createAssessment();
		
		/** Generate and set a guid for the StackDataModel */
		String existingGUID = getGUID();
		String newGUID = null;
		// A GUID that is only whitespace counts as missing, just like null or "". The GUID is set
		// on the data model before updateQTIModel, which copies it into the QTI identity, so this
		// order is required.
		if (generateGUIDS 
			|| existingGUID == null 
			|| existingGUID.trim().length() == 0) {
			// A new GUID replaces the old one whenever generateGUIDS is true, even if the existing
			// GUID was valid.
			newGUID = GUIDGenerator.generateGUID(this); 							
			setGUID(newGUID);
		}
		
		/** Set the Stack attributes on it's respective QTI object */ 
		updateQTIModel (assessment);

		/** Add assessment object to QTI */ 
		qti.getContent().add(assessment);
		
		/** Get the assessments contents */ 
		List assessmentContents = assessment.getContent();

		QTICardDataModel cardData = null;

		/** Get each of the card objects in all the children */ 
		while (stackChildIt.hasNext()) {
			ISection section = factory.createSection();
			// Every stack child must be a QTICardDataModel, otherwise this throws
			// ClassCastException partway through building the tree.
			cardData = (QTICardDataModel) stackChildIt.next();
			existingGUID = cardData.getGUID();
			
			/** Generate and set a guid for each CardDataModel child */				
			if (generateGUIDS 
					|| existingGUID == null 
					|| existingGUID.trim().length() == 0) {
					newGUID = GUIDGenerator.generateGUID(cardData); 							
				cardData.setGUID(newGUID);
			}

			/** Set the section attributes on it's respective QTI object */
			cardData.updateQTIModel(section);
			/** Add section object to assessment */
			assessmentContents.add(section);
			/** Get the section contents */
			List sectionContents = section.getContent();
			Iterator cardChildIt = cardData.getChildIterator();
			/** Add each component to the section object being handled */
			while (cardChildIt.hasNext()) {
				IItem item = factory.createItem();
				// Every card child must be a QTIComponentDataModel; other component types fail
				// here with ClassCastException.
				QTIComponentDataModel componentData = (QTIComponentDataModel) cardChildIt.next();
				existingGUID = componentData.getGUID();				
				/** Generate and set a guid for each ComponentDataModel child */				
				if (generateGUIDS 
					|| existingGUID == null 
					|| existingGUID.trim().length() == 0) {
					newGUID = GUIDGenerator.generateGUID(componentData); 							
					componentData.setGUID(newGUID);
				}								
				/** Set the item attributes on it's respective QTI object */
				componentData.updateQTIModel(item);
				sectionContents.add(item);
			}
		}
		// Write the qti xml
		try {
			// This prints the whole tree to standard output before validation, so it appears even
			// when marshalling then fails.
			System.out.println(qti.toString());
			MarshallableRootElement mQti = null;
			try {
				// This assumes the object from Factory implements MarshallableRootElement;
				// otherwise it throws ClassCastException before anything is written.
				mQti = (MarshallableRootElement) qti;
				// Validation runs before the writer is created, so a structure error leaves the
				// output stream untouched.
				mQti.validate();
				SpecialXMLWriter xmlWriter = new SpecialXMLWriter(out);
				mQti.marshal(xmlWriter,true);
				// Flushing pushes out any buffered XML. The stream is not closed, so closing it
				// stays with the caller.
				xmlWriter.flush();
			} catch (StructureValidationException sve) {
				// marshall declares no checked exceptions, so structure and I/O errors are wrapped
				// and reach the caller as UncheckedIOException.
				throw new IOException(sve.getMessage(), sve);
			}										
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Helper method for marshalling out a stack data model object and all it's children.
	 * @param stackChildIt - iterator referencing a list of card data model objects.
	 * @param cardChildIt - iterator referencing a list of component data model objects.
	 * @param out - OutputStream object.
	 * @param generateGUIDS - true generates guids always, false only missing guids
	 */
	private void marshalOut(Iterator stackChildIt, Iterator cardChildIt, OutputStream out, boolean generateGUIDS) {
		Factory factory = new Factory();
		IQuesTestInterop qti = factory.createQuesTestInterop();
		IAssessment assessment = factory.createAssessment();
		
		/** Generate and set a guid for the StackDataModel */
		String existingGUID = getGUID();
		String newGUID = null;
		if (generateGUIDS 
			|| existingGUID == null 
			|| existingGUID.trim().length() == 0) {
			newGUID = GUIDGenerator.generateGUID(this); 							
			setGUID(newGUID);
		}
		
		/** Set the Stack attributes on it's respective QTI object */ 
		updateQTIModel (assessment);

		/** Add assessment object to QTI */ 
		qti.getContent().add(assessment);
		
		/** Get the assessments contents */ 
		List assessmentContents = assessment.getContent();

		QTICardDataModel cardData = null;

		/** Get each of the card objects from all the children */ 
		QTIComponentDataModel componentData = null;
		while (stackChildIt.hasNext()) {
			// A section is created for every card, even one with no components, so empty cards
			// still appear in the output.
			ISection section = factory.createSection();
			cardData = (QTICardDataModel) stackChildIt.next();
			existingGUID = cardData.getGUID();
			
			/** Generate and set a guid for each CardDataModel child */				
			if (generateGUIDS 
					|| existingGUID == null 
					|| existingGUID.trim().length() == 0) {
					newGUID = GUIDGenerator.generateGUID(cardData); 							
				cardData.setGUID(newGUID);
			}

			/** Set the section attributes on it's respective QTI object */
			cardData.updateQTIModel(section);
			/** Add section object to assessment */
			assessmentContents.add(section);
			/** Get the section contents */
			List sectionContents = section.getContent();
			/** Add each component to the section object being handled */
			while (cardChildIt.hasNext()) {
				IItem item = factory.createItem();
				componentData = (QTIComponentDataModel) cardChildIt.next();
				existingGUID = componentData.getGUID();				
				/** Generate and set a guid for each ComponentDataModel child */				
				if (generateGUIDS 
					|| existingGUID == null 
					|| existingGUID.trim().length() == 0) {
					newGUID = GUIDGenerator.generateGUID(componentData); 							
					componentData.setGUID(newGUID);
				}								
				/** Set the item attributes on it's respective QTI object */
				componentData.updateQTIModel(item);
				sectionContents.add(item);
			}
		}
		// Write the qti xml
		try {
			System.out.println(qti.toString());
			MarshallableRootElement mQti = null;
			try {
				mQti = (MarshallableRootElement) qti;
				mQti.validate();
				SpecialXMLWriter xmlWriter = new SpecialXMLWriter(out);
				mQti.marshal(xmlWriter,true);
				xmlWriter.flush();
			} catch (StructureValidationException sve) {
				throw new IOException(sve.getMessage(), sve);
			}										
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * This will unmarshall a qti input stream and return it
	 * as a form of StackDataModel.
	 * @param in - InputStream that contains a qti xml object that 
	 *             can be unmarshalled.
	 */
	public static StackDataModel unmarshall(InputStream in) throws QTIParsingException   {
		IQuesTestInterop qti = null;
		try {
			qti = QuesTestInterop.unmarshal(in);
		} catch (UnmarshalException e) {
			// Only the message is passed on; the original UnmarshalException is not kept as a
			// cause.
			throw new QTIParsingException(e.getMessage());
		}
		/** Assume that the qti only cotains one assessment */
		IAssessment assessment = (IAssessment) qti.getContent().get(0);
		QTIStackDataModel stackData = new QTIStackDataModel();
		stackData.updateDataModel(assessment);
		List assessmentContent = assessment.getContent();
		Iterator assessmentContIterator = assessmentContent.iterator();
		/** Set the MasterRootElement attributes on it's data model objects */
		while (assessmentContIterator.hasNext()) {
			// Every assessment child must be an ISection, and on the next cast every section child
			// must be an IItem, or this throws ClassCastException.
			ISection section = (ISection) assessmentContIterator.next();
			QTICardDataModel cardData = new QTICardDataModel();
			cardData.updateDataModel(section);
			stackData.addChild(cardData);
			List sectionContent = section.getContent();
			Iterator sectionContIterator = sectionContent.iterator();
			/** Create the component data models from the qti item(s) */
			while (sectionContIterator.hasNext()) {
				IItem item = (IItem) sectionContIterator.next();
				String itemTypeString = QTIComponentDataModel.getTypeFromQTI(item);
				ComponentDataModel compData = DataModelFactory.createComponentData(itemTypeString);
				// The factory chooses the class from the item's type string. Anything not built on
				// QTIComponentDataModel cannot read an IItem, so parsing stops here.
				if (!(compData instanceof QTIComponentDataModel))
					throw new QTIParsingException("Internal Error - item's data model not derived from QTIComponentDataModel");
				/** Update the data model from the item object */
				((QTIComponentDataModel) compData).updateDataModel(item);
				cardData.addChild(compData);
			}
		}
		return stackData;
	}

	/**
	 * Copies the object state of this Stack into the new
	 * instance of an object and returns it.
	 * @return instance of an object that contains Stack state.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		QTIStackDataModel copy = (QTIStackDataModel) super.clone();
		return copy;
	}

	/**
	 * Sets data elements common to all assessments within the stack.
	 * The default data elements are drawn from the provided QTI assessment IAssessment.
	 * The assumption is that the first assessment has all the common data.
	 * @param assessment - object of IAssessment
	 * @throws QTIParsingException if the assessment is null
	 */

	void updateDataModel(IAssessment assessment) throws QTIParsingException {
		// A null assessment is reported as a parsing error rather than left to fail on the first
		// getter.
		if (assessment == null)
			throw new QTIParsingException("Internal Error - updateDataModel(IAssessment null)");
		/** Set standard attributes for the assessment */
		setTitle(assessment.getTitle());
		// The identity becomes the GUID, so marshalling with generateGUIDS false writes the same
		// identity back out.
		setGUID(assessment.getIdentity());
		/**
		 * Retrieve any of the non standard tags and set the data
		 * model accordingly
		 */
		if ((assessment.getQtiMetaData() == null)
			|| (assessment.getQtiMetaData().size() == 0))
			return;
		// Only the first metadata block is read. updateQTIModel appends a new block on every call,
		// so a block added by a later call is never read back.
		IQtiMetaData qtiMetadata = (IQtiMetaData) assessment.getQtiMetaData().get(0);
		Iterator metaDataFieldIt = qtiMetadata.getMetaDataFields().iterator();
		String entryValue = "";

		/** Set the meta data fields for the assessment */
		while (metaDataFieldIt.hasNext()) {
			IQtiMetaDataField metaDataField =
				(IQtiMetaDataField) metaDataFieldIt.next();
			String fieldLabel = metaDataField.getLabel();
			// Unknown labels are skipped silently. A field with a null label throws
			// NullPointerException here. Int fields use Integer.parseInt, so an entry like "abc"
			// throws NumberFormatException. Boolean fields use Boolean.valueOf, so any entry other
			// than "true" in any case becomes false.
			if (fieldLabel.equals(ABSTRACT))
				setAbstract(metaDataField.getEntry());
			else if (fieldLabel.equals(APP_VAR_NAME))
				setAppVarName(metaDataField.getEntry());
			else if (fieldLabel.equals(DEVICE_FOLDER))
				setDeviceFolder(metaDataField.getEntry());
			else if (fieldLabel.equals(RANDOM_QUESTION_ORDER))
				setRandomQuestionOrder(Boolean.valueOf(metaDataField.getEntry()));
			else if (fieldLabel.equals(MEMORY_LOCATION))
				setMemoryLocation(Integer.parseInt(metaDataField.getEntry()));
			else if (fieldLabel.equals(REQUIRED_DEVICE_LOGIN))
				setRequiredDeviceLogin(Boolean.valueOf(metaDataField.getEntry()));
			else if (fieldLabel.equals(DELETE_ANSWER_FILE))
				setDeleteAnswerFile(Boolean.valueOf(metaDataField.getEntry()));
			else if (fieldLabel.equals(DELETE_ASSIGNMENT_FILE))
				setDeleteAssignmentFile(Boolean.valueOf(metaDataField.getEntry()));
			else if (fieldLabel.equals(AUDIENCE))
				setAudience(metaDataField.getEntry());
			else if (fieldLabel.equals(AUTHOR))
				setAuthor(metaDataField.getEntry());
			else if (fieldLabel.equals(COPYRIGHT_OWNER))
				setCopyrightOwner(metaDataField.getEntry());
			else if (fieldLabel.equals(COPYRIGHT_YEAR))
				setCopyrightYear(metaDataField.getEntry());
			else if (fieldLabel.equals(COURSE))
				setCourse(metaDataField.getEntry());
			else if (fieldLabel.equals(CURRICULUM_OBJECTIVE))
				setCurriculumObj(metaDataField.getEntry());
			else if (fieldLabel.equals(DATE))
				setDate(metaDataField.getEntry());
			else if (fieldLabel.equals(ECHO_STATE))
				setEchoState(Boolean.valueOf(metaDataField.getEntry()));
			else if (fieldLabel.equals(GRADE_LEVEL))
				setGradeLevel(metaDataField.getEntry());
			else if (fieldLabel.equals(LEARNING_TOOL))
				setLearningTool(metaDataField.getEntry());
			else if (fieldLabel.equals(NOTE))
				setNote(metaDataField.getEntry());
			else if (fieldLabel.equals(PREREQUISITES))
				setPrerequisites(metaDataField.getEntry());
			else if (fieldLabel.equals(REVISION))
				setRevision(Integer.parseInt(metaDataField.getEntry()));
			else if (fieldLabel.equals(RUBRIC))
				setRubric(metaDataField.getEntry());
			else if (fieldLabel.equals(SOURCE))
				setSource(metaDataField.getEntry());
			else if (fieldLabel.equals(TEACHING_TIME))
				setTeachingTime(Integer.parseInt(metaDataField.getEntry()));
			else if (fieldLabel.equals(TITLING_SCHEME))
				setTitlingScheme(Integer.parseInt(metaDataField.getEntry()));
			else if (fieldLabel.equals(TOPIC)) {
				setTopic(QTIItemParser.getFieldAsVector(metaDataField));
			} else if (fieldLabel.equals(VERSION))
				setVersion(metaDataField.getEntry());
			else if (fieldLabel.equals(DEFAULT_TOPIC))
				setDefaultTopic(metaDataField.getEntry());
			else if (fieldLabel.equals(DEFAULT_KEYWORDS))
				setDefaultKeywords(metaDataField.getEntry());
			else if (fieldLabel.equals(QMD_ASSESSMENTTYPE)) {
				/** Only "Examination" is recognized, every other value is self assessment */
				entryValue = metaDataField.getEntry();
				// The writer emits "Self-assessment" for the non-examination case. Reading treats
				// every value except exactly "Examination" as SelfAssessment, so the round trip
				// holds.
				if (entryValue.equals(EXAMINATION))
					setType(Examination);
				else
					setType(SelfAssessment);
			} else if (fieldLabel.equals(AUTO_DELETE)) {
				entryValue = metaDataField.getEntry();
				// Any value other than exactly "DontDelete", including "Delete", an empty entry or
				// a misspelling, maps to Delete.
				if (entryValue.equals(DONT_DELETE))
				    setAutoDelete(DontDelete);
				else
				    setAutoDelete(Delete);
			}
		}
	}

	/**
	 * Helper method for setting meta data fields
	 * @param fieldName - String containing label attribute for metaDataFields
	 * @param fieldValue - String containing value attribute for metaDataFields
	 * @param metaDataFields - List of metaDataFields
	 */
	protected void addMetaDataField(
		String fieldName,
		String fieldValue,
		List metaDataFields) {
		// Null or empty strings are not written, so on read those fields keep their defaults.
		// Boolean and int values always produce text like "false" or "0", so they are always
		// written.
		if ((fieldValue == null) || (fieldValue.equals("")))
			return;
		IFactory aFactory = new Factory();
		IQtiMetaDataField metaDataField = aFactory.createQtiMetaDataField();
		metaDataField.setLabel(fieldName);
		metaDataField.setEntry(fieldValue);
		metaDataFields.add(metaDataField);
	}

	/**
	 * Set the stack attributes and meta data fields on the given QTI assessment.
	 * @param assessment - object of IAssessment to fill
	 */
	void updateQTIModel(IAssessment assessment) {
		if (assessment != null) {
			/** Set standard attributes for the assessment */
			assessment.setIdentity(getGUID());
			assessment.setTitle(getTitle());

			/** Create an IQtiMetaData object to store any non standard
			 * tags  
			 */
			IFactory aFactory = new Factory();
			IQtiMetaData qtiMetadata = aFactory.createQtiMetaData();
			List metaDataFields = qtiMetadata.getMetaDataFields();
			String entryValue = "";
			/** Set all non standard attributes into the metadata list */
			addMetaDataField(ABSTRACT, getAbstract(), metaDataFields);
			addMetaDataField(APP_VAR_NAME, getAppVarName(), metaDataFields);
			addMetaDataField(RANDOM_QUESTION_ORDER, Boolean.toString(getRandomQuestionOrder()), metaDataFields);
			addMetaDataField(DEVICE_FOLDER, getDeviceFolder(), metaDataFields);
			// Ints are written as decimal text, so memoryLocation 0 becomes "0" and
			// Integer.parseInt reads it back on unmarshall.
			addMetaDataField(MEMORY_LOCATION, Integer.toString(getMemoryLocation()), metaDataFields);
			addMetaDataField(REQUIRED_DEVICE_LOGIN, Boolean.toString(getRequiredDeviceLogin()), metaDataFields);
			addMetaDataField(DELETE_ANSWER_FILE, Boolean.toString(getDeleteAnswerFile()), metaDataFields);
			addMetaDataField(DELETE_ASSIGNMENT_FILE, Boolean.toString(getDeleteAssignmentFile()), metaDataFields);
			addMetaDataField(AUDIENCE, getAudience(), metaDataFields);
			addMetaDataField(AUTHOR, getAuthor(), metaDataFields);
			addMetaDataField(COPYRIGHT_OWNER, getCopyrightOwner(), metaDataFields);
			addMetaDataField(COPYRIGHT_YEAR, getCopyrightYear(), metaDataFields);
			addMetaDataField(COURSE, getCourse(), metaDataFields);
			addMetaDataField(CURRICULUM_OBJECTIVE, getCurriculumObj(), metaDataFields);
			addMetaDataField(DATE, getDate(), metaDataFields);
			addMetaDataField(ECHO_STATE, Boolean.toString(getEchoState()), metaDataFields);
			addMetaDataField(GRADE_LEVEL, getGradeLevel(), metaDataFields);
			addMetaDataField(LEARNING_TOOL, getLearningTool(), metaDataFields);
			addMetaDataField(NOTE, getNote(), metaDataFields);
			addMetaDataField(PREREQUISITES, getPrerequisites(), metaDataFields);
			addMetaDataField(REVISION, Integer.toString(getRevision()), metaDataFields);
			addMetaDataField(RUBRIC, getRubric(), metaDataFields);
			addMetaDataField(SOURCE, getSource(), metaDataFields);
			addMetaDataField(TEACHING_TIME, Integer.toString(getTeachingTime()), metaDataFields);
			addMetaDataField(TITLING_SCHEME, Integer.toString(getTitlingScheme()), metaDataFields);
			// getTopic() must not be null here. On read, the topic text is split back into a
			// vector by QTIItemParser.getFieldAsVector.
			addMetaDataField(TOPIC, QTIItemBuilder.getFieldAsString (getTopic().iterator()).toString(), metaDataFields);
			addMetaDataField(VERSION, getVersion(), metaDataFields);
			addMetaDataField(DEFAULT_TOPIC, getDefaultTopic(), metaDataFields);
			addMetaDataField(DEFAULT_KEYWORDS, getDefaultKeywords(), metaDataFields);
			/**
			 * Since either self assesment or a programmed testing only 
			 * 2 presentational styles are available.
			 */
			if (getType() == Examination)
				entryValue = EXAMINATION;
			else
				entryValue = "Self-assessment";

			addMetaDataField(QMD_ASSESSMENTTYPE, entryValue, metaDataFields);

			/** Auto delete is either "DontDelete" or "Delete" */
			if (getAutoDelete() == DontDelete)
				entryValue = DONT_DELETE;
			else
			    entryValue = "Delete";

			addMetaDataField(AUTO_DELETE, entryValue, metaDataFields);

			// This appends rather than replaces, so filling the same assessment twice leaves two
			// metadata blocks.
			assessment.getQtiMetaData().add(qtiMetadata);
		}
		// A local validation failure is only printed and does not stop the caller. The full
		// validate() in marshalOut is what keeps invalid structure from being written.
		try {
			assessment.validateThis();
		} catch (LocalValidationException lve) {
			lve.printStackTrace();
		}
	}
}

/*
 * Declares the contract for a stack of cards within a document: option codes, property-name keys,
 * a getter and setter for each stack setting, child card handling under a DocumentDataModel
 * parent, and two marshall forms that write to an OutputStream. Fields in an interface are
 * implicitly public, static and final, so none of these constants can be reassigned.
 */
package com.ti.eps.content.dataModel;

import java.io.OutputStream;
import java.util.ArrayList;

public interface StackDataModel extends ContainerDataModel
{
	/**
	 * Codes for getType and setType; the two text constants are readable labels whose names match
	 * these codes.
	 */
	public static int SelfAssessment  = 0;
	public static int Examination     = 1;
	public static String EXAMINATION_TEXT = "Examination";
	public static String SELF_ASSESSMENT_TEXT = "Self Check";

	//autodelete options
	public static int DontDelete = 0;
	/**
	 * Codes for getAutoDelete and setAutoDelete: DontDelete is 0, Delete is 1.
	 */
	public static int Delete = 1;

	//deviceFolder options. Add devices to ALL_DEVICES array below.
	public static String General = "General";
	/**
	 * General comes first in ALL_DEVICES, giving it index 0, followed by the two TI-8x Plus names
	 * at indices 1 and 2.
	 */
	public static String TI83Plus = "TI-83 Plus";
	public static String TI84Plus = "TI-84 Plus";
	public static String TI83PlusSE = "TI-83 Plus Silver Edition";

	/**
	 * Names of the supported devices. New devices are added at the *end* of
	 * this array, so that the existing indices stay unchanged.
	 */
	public static String[] ALL_DEVICES = {General, TI83Plus, TI84Plus};

	//default device folder name
	public static String DeviceFolderDefaultName = "main";

	//memoryLocation options
	public static int Ram = 1;
	/**
	 * Codes for getMemoryLocation and setMemoryLocation; they start at 1, so 0 is neither Ram nor
	 * Archive.
	 */
	public static int Archive = 2;

	/**
	 * Each key is named after its accessor pair below, such as PROP_AUTODELETE for getAutoDelete
	 * and setAutoDelete, in the same way FIBTextAnswer names the properties it passes to
	 * firePropertyChange.
	 */
	public static final String PROP_PARENT = "parent";
	public static final String PROP_AUTODELETE = "autoDelete";
	public static final String PROP_ECHOSTATE = "echoState";
	public static final String PROP_TYPE = "type";
	public static final String PROP_APPVARNAME = "appVarName";
	public static final String PROP_DEVICEFOLDER = "deviceFolder";
	public static final String PROP_DEFAULTTOPIC = "defaultTopic";
	public static final String PROP_DEFAULTKEYWORDS = "defaultKeywords";
	public static final String PROP_MEMORYLOCATION = "memoryLocation";

	//device-specific field for whether login is needed
	public static final String PROP_REQUIREDDEVICELOGIN = "requiredDeviceLogin";

	//whether to delete answer file or not
	public static final String PROP_DELETEANSWERFILE = "deleteAnswerFile";
	//whether to delete assignment file or not
	public static final String PROP_DELETEASSIGNMENTFILE = "deleteAssignmentFile";

	public static final String PROP_ABSTRACT = "abstract";

	//audience level
	public static final String PROP_AUDIENCE = "audience";

	//teaching time
	public static final String PROP_TEACHINGTIME = "teachingTime";

	//learning tool
	public static final String PROP_LEARNINGTOOL = "learningTool";

	//course designed for
	public static final String PROP_COURSE = "course";

	//pre requisites to this learning tool
	public static final String PROP_PREREQUISITES = "prerequisites";

	//revision
	public static final String PROP_REVISION = "revision";

	//random question order
	public static final String PROP_RANDOMQUESTIONORDER = "randomQuestionOrder";

	public void marshall(OutputStream out, boolean generateGUIDs);

	/**
	 * Both marshall forms write to a caller-supplied OutputStream; this one also takes an
	 * ArrayList, whose use is left to the implementing class.
	 */
	public void marshall(ArrayList list, OutputStream out, boolean generateGUIDs);

	public void setParent(DocumentDataModel parent);

	public DocumentDataModel getParent();

	/**
	 * Children are CardDataModel objects reached by index, while the parent is a
	 * DocumentDataModel, so a stack sits between a document and its cards.
	 */
	public CardDataModel getChild(int index);

	public void addChild(CardDataModel child);

	public void removeChild(CardDataModel child);

	public int getAutoDelete();

	public void setAutoDelete(int autoDelete);

	public boolean getEchoState();

	public void setEchoState(boolean echoState);

	public int getType();

	/**
	 * The codes meant here are SelfAssessment (0) and Examination (1), though the int parameter
	 * itself accepts any value.
	 */
	public void setType(int type);

	public String getAppVarName();

	public void setAppVarName(String name);

	public String getDeviceFolder();

	public void setDeviceFolder(String deviceFolder);

	public String getDefaultTopic();

	public void setDefaultTopic(String defaultTopic);

	public String getDefaultKeywords();

	public void setDefaultKeywords(String defaultKeywords);

	public int getMemoryLocation();

	public void setMemoryLocation(int memoryLocation);

	public boolean getRequiredDeviceLogin();

	public void setRequiredDeviceLogin(boolean required);

	public boolean getDeleteAnswerFile();

	public void setDeleteAnswerFile(boolean delete);

	public boolean getDeleteAssignmentFile();

	public void setDeleteAssignmentFile(boolean delete);

	public String getAbstract();

	public void setAbstract(String stackAbstract);

	public String getAudience();

	public void setAudience(String audience);

	public int getTeachingTime();

	public void setTeachingTime(int teachingTime);

	public String getLearningTool();

	public void setLearningTool(String learningTool);

	public String getCourse();

	public void setCourse(String course);

	public String getPrerequisites();

	public void setPrerequisites(String prerequisites);

	public int getRevision();

	public void setRevision(int revision);

	public boolean getRandomQuestionOrder();

	public void setRandomQuestionOrder(boolean randomQuestionOrder);

	/**
	 * Returns an int count and has no matching setter, unlike the settings above.
	 */
	public int getTotalNumberItems();
}

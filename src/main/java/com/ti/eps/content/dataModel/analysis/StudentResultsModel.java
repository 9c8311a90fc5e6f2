/*
 * Holds one student's results within an assessment analysis: an optional parsed usefile, and a map
 * of per-item response models keyed by ItemId, with a weak link back to the owning
 * AssessmentAnalysisModel. Construction goes through init, which rebuilds the response map from
 * the usefile's visited section items and adds missing item models to the analysis model. Saved
 * state in aa student form (IStudent) is applied by initAaStudent, and getAaStudent builds that
 * form back but clears the dirty flag, so callers that only take a snapshot save and restore
 * isDirty around it. Java serialization writes the usefile XML and the aa student XML as two
 * length-prefixed byte blocks. Equality and hashing use the ResultsId alone, while ordering uses
 * the student id first.
 */
package com.ti.eps.content.dataModel.analysis;

import com.ti.datamodel.aa.v1.IStudent;
import com.ti.datamodel.aa.v1.IStudentItem;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Factory;
import com.ti.datamodel.aa.v1.adapter.tieps_aa_v1.Student;
import com.ti.datamodel.usefile.v1.IHeader;
import com.ti.datamodel.usefile.v1.IUsefile;
import com.ti.datamodel.usefile.v1.IUsefileSection;
import com.ti.datamodel.usefile.v1.IUsefileSectionItem;
import com.ti.datamodel.usefile.v1.IUsefileSectionItemStudentResponse;
import com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1.Usefile;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.nav.archiveFile.ArchiveFileUtilities;
import com.ti.eps.nav.archiveFile.ArchiveInputStream;
import com.ti.xml.binder.bind.Marshaller;
import com.ti.xml.binder.bind.StructureValidationException;
import com.ti.xml.binder.bind.UnmarshalException;
import com.ti.xml.binder.marshal.XMLWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class StudentResultsModel 
       implements ContextProperties, Cloneable, Comparable, Serializable {
    
    private static final Logger LOG = Logger.getLogger(StudentResultsModel.class.getName());
    
    /**
     * Own change flag, set by setStudentId and setExcluded and cleared by getAaStudent; isDirty()
     * also consults every response model.
     */
    private transient boolean isDirty;
    
    /**
     * Weak, so this model does not keep its analysis model reachable; it is null after
     * deserialization until setAssessmentAnalysisModel attaches a model.
     */
    private transient Reference assessmentAnalysisModel;
    /**
     * ItemId to StudentItemResponseModel, filled from the usefile by init and also filled on
     * demand by getStudentItemResponse.
     */
    private Map studentItemResponses;
    private IUsefile usefile;
    private ResultsId resultsId;
    /**
     * A pending aa student snapshot, set by readObject or during setAssessmentAnalysisModel and
     * cleared once it has been applied there.
     */
    private IStudent aaStudent;
    private String usefilePath;
    /**
     * When non-null, overrides the student id found in the usefile header.
     */
    private String studentId; 
    private Boolean excluded;
    
    
    
    
    
    /**
     * Used by clone, which fills the fields through init right afterwards.
     */
    protected StudentResultsModel() {
        isDirty = false;
    }


    
    
    /**
     * Parsing failures surface as IllegalStateException from createUsefile, and the null ResultsId
     * makes init generate a fresh one.
     */
    public StudentResultsModel(AssessmentAnalysisModel assessmentAnalysisModel, String usefilePath) {
        IUsefile usefile = createUsefile(usefilePath);
        init(assessmentAnalysisModel, usefile, usefilePath, null);
    }

    
    
    
    
    public StudentResultsModel(AssessmentAnalysisModel assessmentAnalysisModel, 
                               InputStream usefileIn, 
                               ResultsId resultsId) {
                                     
        // The stream is read but not closed here, so the caller keeps ownership of it.
        IUsefile usefile = createUsefile(usefileIn);
        init(assessmentAnalysisModel, usefile, null, resultsId);
    }

    
    
    
    
    public StudentResultsModel(AssessmentAnalysisModel assessmentAnalysisModel, 
                               IUsefile usefile, 
                               String usefilePath, 
                               ResultsId resultsId) {

        init(assessmentAnalysisModel, usefile, usefilePath, resultsId);
    }


    /**
     * Constructor to create a StudentResultsModel without a usefile, for example
     * to create a model from a aa.xml student tag.
     * @param studentId
     */
    public StudentResultsModel(String studentId, AssessmentAnalysisModel assessmentAnalysisModel) {
        // This path skips init, so there is no usefile and no responses, and the reference must be
        // set first because setExcluded fires an event through it.
        this.assessmentAnalysisModel = new WeakReference(assessmentAnalysisModel);
        this.studentId = studentId;
        setResultsId(null);
        // excluded is still null at this point, so this call always takes the change path: it
        // marks the model dirty and fires a data-changed event.
        setExcluded(Boolean.FALSE); 
        studentItemResponses = new HashMap();
    }


    
    
    
    
    public Object clone() {
        StudentResultsModel srm = new StudentResultsModel();
        // The copy shares the same usefile object and has no analysis model; the null ResultsId
        // makes init generate a new one, so the copy never equals the original.
        srm.init(null, usefile, usefilePath, null);
        
        // Use the stored aa student if there is one, otherwise build it
        // from the current responses.
        IStudent aaStudent = this.aaStudent;
        if (aaStudent == null) {
            // getAaStudent clears isDirty as a side effect, so the flag is saved and restored to
            // keep cloning from marking the original clean.
            boolean isDirty = isDirty();
            aaStudent = getAaStudent(new Factory());
            this.isDirty = isDirty;
        }
        if (aaStudent != null) {
            // Carries student id, excluded flag, usefile path and item data over to the copy.
            srm.initAaStudent(aaStudent);
        }
        
        return srm;
    }


    
    
    /**
     * Stream format: an int length followed by the validated usefile XML, then an int length
     * followed by the aa student XML; readObject reads the blocks back in the same order.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        ByteArrayOutputStream usefileOut = new ByteArrayOutputStream();
        try {
            // A structure validation failure is rethrown as IOException carrying only the message.
            usefile.validateAndMarshal(usefileOut);
        }
        catch (StructureValidationException e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
        usefileOut.flush();
        byte[] usefileBytes = usefileOut.toByteArray();
        out.writeInt(usefileBytes.length);
        System.out.println("Usefile length: " + usefileBytes.length);
        out.write(usefileBytes, 0, usefileBytes.length);

        ByteArrayOutputStream aaOut = new ByteArrayOutputStream();
        Factory factory = new Factory();
        // Same save and restore as in clone, because getAaStudent resets the dirty flag.
        boolean isDirty = isDirty();
        IStudent iStudent = getAaStudent(factory);
        this.isDirty = isDirty;
        String namespace = "http://education.ti.com/namespaces/2002/aa";
        XMLWriter xmlWriter = new XMLWriter(aaOut);
        Marshaller marshaller = new Marshaller(xmlWriter, namespace);
        iStudent.marshal(marshaller);
        // Flushing the writer before taking the bytes makes sure the buffered XML is included.
        xmlWriter.flush();
        byte[] aaBytes = aaOut.toByteArray();
        out.writeInt(aaBytes.length);
        out.write(aaBytes, 0, aaBytes.length);

        out.flush();
    }
    
    
    
    
    /**
     * Only usefile and aaStudent are restored here; the response map and the analysis link are
     * rebuilt later when setAssessmentAnalysisModel applies the stored aaStudent.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        int usefileLen = in.readInt();
        System.out.println("Usefile length: "+usefileLen);
        
        byte[] usefileBytes = new byte[usefileLen];
        int totalRead = 0;
        // A single read may return fewer bytes than asked for, so the loop keeps filling until the
        // length is reached or the stream ends.
        while (totalRead < usefileLen) {
            int read = in.read(usefileBytes, totalRead, usefileLen-totalRead);
            if (read < 0) {
                break;
            }
            
            totalRead += read;
        }
        
        InputStream usefileIn = new ByteArrayInputStream(usefileBytes);
        try {
            // A parse failure is rethrown as IOException so it fits the readObject contract.
            usefile = Usefile.unmarshal(usefileIn);
        }
        catch (UnmarshalException e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
        
        int aaLen = in.readInt();
        byte[] aaBytes = new byte[aaLen];
        totalRead = 0;
        while (totalRead < aaLen) {
            int read = in.read(aaBytes, totalRead, aaLen-totalRead);
            if (read < 0) {
                break;
            }
            
            totalRead += read;
        }
        
        InputStream aaIn = new ByteArrayInputStream(aaBytes);
        try {
            aaStudent = Student.unmarshal(aaIn);
        }
        catch (UnmarshalException e) {
            e.printStackTrace();
            throw new IOException(e.getMessage());
        }
    }


    
    
    
    
    /**
     * Resets the response map and excluded flag, and generates a ResultsId when given null;
     * usefile and the analysis reference must be assigned before initStudentItemResponses, which
     * reads both.
     */
    private void init(AssessmentAnalysisModel assessmentAnalysisModel, 
                      IUsefile usefile, 
                      String usefilePath,
                      ResultsId resultsId) {
                          
        setResultsId(resultsId);
        studentItemResponses = new HashMap();
        excluded = Boolean.FALSE;
        this.assessmentAnalysisModel = new WeakReference(assessmentAnalysisModel);
        this.usefile = usefile;
        this.usefilePath = usefilePath;
        initStudentItemResponses();
    }

    
    
    
    
    /**
     * Acts only when the model differs by identity; the existing responses are snapshotted, the
     * map is rebuilt so ItemIds refer to the new model, and then the snapshot is reapplied.
     */
    void setAssessmentAnalysisModel(AssessmentAnalysisModel aam) {
        AssessmentAnalysisModel oldAAM = getAssessmentAnalysisModel();
        if (oldAAM != aam) {
            // Store off the aa student so that it doesn't get lost
            if (assessmentAnalysisModel != null) {
                boolean isDirty = isDirty();
                aaStudent = getAaStudent(new Factory());
                this.isDirty = isDirty;
            }
            
            // init resets excluded to FALSE; the reapplied snapshot restores the saved value.
            init(aam, usefile, usefilePath, resultsId);
            
            if (aaStudent != null) {
                initAaStudent(aaStudent);
                // Cleared so a later reattachment takes a fresh snapshot instead of reusing this
                // one.
                aaStudent = null;
            }
        }
    }

    
    
    
    
    /**
     * True if the own flag is set or any response model reports dirty; the loop stops at the first
     * dirty one.
     */
    public boolean isDirty() {
        boolean isDirty = this.isDirty;
        if (!isDirty) {
            Iterator it = studentItemResponses.values().iterator();
            while (it.hasNext() && !isDirty) {
                StudentItemResponseModel responseModel = (StudentItemResponseModel)it.next();
                isDirty = responseModel.isDirty();
            }
        }
        return isDirty;
    }
    

    /**
     * Each student item with a non-empty id is parsed against the current analysis model; a parse
     * failure is logged at FINE and the item skipped.
     */
    public void initAaStudent(IStudent aaStudent) {
        ItemId itemId = null;
        
        List studentItems = aaStudent.getStudentItem();
        Iterator itemIt = studentItems.iterator();
        while (itemIt.hasNext()) {
            StudentItemResponseModel studentResponse = null;
            IStudentItem studentItem = (IStudentItem)itemIt.next();
            String itemIdStr = studentItem.getId();
            if (itemIdStr != null && itemIdStr.length() > 0) {
                try {
                    itemId = ItemId.parseItemId( getAssessmentAnalysisModel(), itemIdStr );
                }
                catch (Exception ex) {
                    LOG.log(Level.FINE, "Error parsing itemId attribute", ex);
                    continue;
                }
                // getStudentItemResponse creates an entry when none exists, so items present only
                // in the aa data still get a response model.
                studentResponse = getStudentItemResponse(itemId);
                if (studentResponse != null) {
                    studentResponse.initAaStudentItem(studentItem);
                }
                else {
                    LOG.log(Level.FINE, "Item: " + itemId + " was not found in model");
                }
            }
        }
        
        String studentId = aaStudent.getId();
        // Null or empty values in the aa data leave the current fields unchanged; none of these
        // assignments sets the dirty flag.
        if (studentId != null && !"".equals(studentId)) {
            this.studentId = studentId;
        }
        
        String usefilePath = aaStudent.getUseFile();
        if (usefilePath != null && !"".equals(usefilePath)) {
            this.usefilePath = usefilePath;
        }

        String excluded = aaStudent.getExcluded();
        if (excluded != null && !"".equals(excluded)) {
            // Boolean.valueOf is true only for "true" in any case, so "TRUE" gives TRUE and "yes"
            // gives FALSE.
            this.excluded = Boolean.valueOf(excluded);
        }
    }
    
    
    
    
    private static IUsefile createUsefile(String usefilePath) {
        IUsefile usefile = null;
        try {
            InputStream usefileStream;
            
            // Paths inside an archive are read through ArchiveInputStream; any other path is
            // opened as a plain file.
            if (ArchiveFileUtilities.isPartOfArchiveFile(new File(usefilePath))) {
                usefileStream = new ArchiveInputStream(new File(usefilePath));
            }
            else {
                usefileStream = new FileInputStream(usefilePath);
            }
            
            try {
                usefile = createUsefile(usefileStream);
            }
            finally {
                // Closed even when parsing throws, because the finally block still runs.
                usefileStream.close();
            }
        }
        catch (IOException ioe) {
            LOG.log(Level.SEVERE, "Error reading usefile", ioe);
            // Any IOException, including a missing file, becomes IllegalStateException; the cause
            // is only logged.
            throw new IllegalStateException("Error reading Usefile");
        }
        
        return usefile;
    }
    
    
    
    /**
     * Unmarshals with the usefile adapter factory; invalid XML becomes IllegalStateException, and
     * the stream is left open.
     */
    private static IUsefile createUsefile(InputStream usefileIn) {
        try {
            LOG.log(Level.FINE, "Attempting to unmarshal usefile");
            com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1.Factory factory = new com.ti.datamodel.usefile.v1.adapter.tieps_usefile_v1.Factory();
            return factory.createUsefile(usefileIn);
        }
        catch (UnmarshalException ume) {
            LOG.log(Level.SEVERE, "Error binding usefile", ume);
            throw new IllegalStateException("Invalid Usefile XML");
        }
    }
    
    
    
    
    
    
    
    /**
     * Needs an attached analysis model; when it has no document data model, every response key
     * lacking an item model gets one added.
     */
    public void initItemModels() {
        AssessmentAnalysisModel aam = getAssessmentAnalysisModel();
        DocumentDataModel ddm = aam.getDocumentDataModel();
        
        // if is doc model and we have usefile assessment then we must use
        // document models
        if (ddm == null) {
            // Guards the key iteration by locking the map itself.
            synchronized (studentItemResponses) {
                Iterator it = studentItemResponses.keySet().iterator();
                while (it.hasNext()) {
                    ItemId itemId = (ItemId)it.next();
                    ItemModel itemModel = aam.getItemModel(itemId);
                    if (itemModel == null) {
                        aam.addItemModel(itemId);
                    }
                }
            }
        }
    }




    

    
    private void initStudentItemResponses() {
        // Called from init, so any earlier responses are discarded before rebuilding.
        studentItemResponses.clear();
        // a model made from a student id alone has no usefile to read
        if (usefile == null) {
            return;
        }
        List sections = usefile.getUsefileSection();
        Iterator sectionIt = sections.iterator();
        while (sectionIt.hasNext()) {
            IUsefileSection section = (IUsefileSection)sectionIt.next();
            byte sectionNum = (byte)section.getIdentifier().intValue();
            
            List items = section.getUsefileSectionItem();
            Iterator itemIt = items.iterator();
            while (itemIt.hasNext()) {
                IUsefileSectionItem item = (IUsefileSectionItem)itemIt.next();
                
                // if item was not visited then skip it
                if ("False".equalsIgnoreCase(item.getVisited())) {
                    continue;
                }
                
                // Identifiers are narrowed to byte, so only -128 to 127 keep their value; for
                // example 130 becomes -126.
                byte itemNum = (byte)item.getIdentifier().intValue();
                addUsefileSectionItem(item, sectionNum, itemNum);
            }
        }
    }


    
    
    /**
     * Always builds a new response model and puts it under its ItemId, replacing any existing
     * entry with an equal key.
     */
    public void addStudentItemResponses(byte sectionNum, byte itemNum, byte ansNum, String responseId) {
        ItemId itemId = new ItemId( getAssessmentAnalysisModel(), sectionNum, itemNum, ansNum );
        StudentItemResponseModel responseModel = new StudentItemResponseModel(this, itemId);
        responseModel.setStudentResponse(responseId);
        studentItemResponses.put(itemId, responseModel);
    }


    
    
    public void setStudentItemResponses(byte sectionNum, byte itemNum, byte ansNum, String responseId) {
        ItemId itemId = new ItemId( getAssessmentAnalysisModel(), sectionNum, itemNum, ansNum );
        // getStudentItemResponse creates a response if none exists, so this never sees null.
        StudentItemResponseModel responseModel = getStudentItemResponse(itemId);
        responseModel.setStudentResponse(responseId);
    }

    
    
    /**
     * Adds one response model per student response of the item; a missing response id counts as
     * answer number 1.
     */
    protected void addUsefileSectionItem(IUsefileSectionItem item, byte sectionNum, byte itemNum) {
        AssessmentAnalysisModel aam = getAssessmentAnalysisModel();
        List responses = item.getUsefileSectionItemStudentResponse();
        for (int i = 0; i < responses.size(); i++) {
            IUsefileSectionItemStudentResponse response = (IUsefileSectionItemStudentResponse)responses.get(i);
            Integer responseId = response.getResponseId();
            byte responseNum = responseId != null ? responseId.byteValue() : (byte)1;
            ItemId itemId = new ItemId( aam, sectionNum, itemNum, responseNum);
            StudentItemResponseModel responseModel = new StudentItemResponseModel(this, item, itemId);
            
            if (aam != null) {
                ItemModel itemModel = aam.getItemModel(itemId);
                DocumentDataModel ddm = aam.getDocumentDataModel();
                // if is doc model and we have usefile assessment then we must use
                // document models
                if (itemModel == null && ddm == null) {
                    boolean openRes = false;
                    if (item.getTemplateId().equals(ItemModel.OPEN_RESPONSE_ERF)) openRes = true;
                    aam.addItemModel(itemId, openRes);
                    LOG.log(Level.FINE, "Adding ERF ItemModel for item number: " + itemNum);
                }
            }
            
            // Put after the item model check, so a later response with the same ItemId replaces an
            // earlier one.
            studentItemResponses.put(itemId, responseModel);
        }
    }

    
    
    
    /**
     * One entry per item model, in the analysis model's order; items this student lacks get empty
     * responses, and those are also added to the map as a side effect.
     */
    public List getStudentItemResponses() {
        List items = getAssessmentAnalysisModel().getItemModels();
        List responses = new ArrayList(items.size());
        Iterator it = items.iterator();
        while (it.hasNext()) {
            ItemModel itemModel = (ItemModel)it.next();
            ItemId itemId = itemModel.getItemId();
            responses.add(getStudentItemResponse(itemId));
        }
        return responses;
    }
    
    
    
    
    public StudentItemResponseModel getStudentItemResponse(ItemModel itemModel) {
        return getStudentItemResponse( itemModel.getItemId() );
    }
    
    
    
    
    /**
     * Lazily creates and stores an empty response, so callers never get null.
     */
    public StudentItemResponseModel getStudentItemResponse(ItemId itemId) {
        StudentItemResponseModel resp = null;
        resp = (StudentItemResponseModel)studentItemResponses.get(itemId);
        if (resp == null) {
            resp = new StudentItemResponseModel(this, itemId);
            studentItemResponses.put(itemId, resp);
        }
        return resp;
    }
    
    
    
    
    public boolean isFromUseFile() {
        return (usefile != null);
    }
    
    
    
    
    public IUsefile getUsefile() {
        return usefile;
    }
    
    public String getGUID() {
        String guid = null;
        // Null when there is no usefile or the usefile has no header.
        IHeader header = usefile != null ? usefile.getHeader() : null;
        if (header != null) {
            guid = header.getGuid();
        }
        return guid;
    }

    public ResultsId getResultsId() {
        return resultsId;
    }
    
    public String getUsefileName() {
        // The ResultsId text plus ".usf", for example "abc" gives "abc.usf".
        String filename= resultsId.getId() + '.' + 
        "usf";
        return filename;
    }
    
    
    
    
    public String getStudentId() {
        String studentId = this.studentId;
        // Falls back to the usefile header when no explicit id was set.
        if (studentId == null) {
            studentId = usefile.getHeader().getStudentId();
        }
        return studentId;
    }
    
    
    
    
    public String getDeviceId() {
        if (isFromUseFile()) {
            return usefile.getHeader().getSerialNumber();
        }
        return null;
    }
    
    
    
    
    public String getAssignmentType() {
        String type = null;
        if (isFromUseFile()) {
            type = usefile.getType();    
        }
        
        // Two raw usefile types are mapped to display labels; any other type passes through
        // unchanged, and it is null without a usefile.
        if ("eXamination".equals(type)){
            type = "Examination";
        }
        else if("SelfAssess".equals(type)) {
            type = "Self Assess";
        }
        
        return type;
    }

    public String getDeviceFileName() {
        if (isFromUseFile()) {
            return usefile.getHeader().getFilename();
        }
        return null;
    }
    
    
    
    
    
    public void setStudentId(String studentId) {
        String oldStudentId = getStudentId();
        // Compared against the effective id, which may come from the header, so setting the
        // header's own id is a no-op; null is ignored.
        if (studentId != null && studentId.equals(oldStudentId) != true) {
            this.studentId = studentId;
            isDirty = true;
                            
            AnalysisModelEvent amEvent = new AnalysisModelEvent(getAssessmentAnalysisModel());
            getAssessmentAnalysisModel().fireAnalysisDataChanged(amEvent);
        }
    }
    
    
    
    
    public Boolean getExcluded() {
        return excluded;
    }
    
    
    
    
    public void setExcluded(Boolean excluded) {
        Boolean oldExcluded = getExcluded();
        // Null is ignored, and only a real change marks the model dirty and fires a data-changed
        // event.
        if (excluded != null && excluded.equals(oldExcluded) != true) {
            this.excluded = excluded;
            isDirty = true;
            getAssessmentAnalysisModel().fireAnalysisDataChanged();
        }
    }
    
    
    
    
    /**
     * Builds a fresh aa student from every response model, skipping those that return no student
     * item.
     */
    IStudent getAaStudent(Factory factory) {
        
        IStudent aaStudent = factory.createStudent();
            
        List studentItems = aaStudent.getStudentItem();
        Iterator itemIt = studentItemResponses.values().iterator();
        while (itemIt.hasNext()) {
            StudentItemResponseModel itemResponse = (StudentItemResponseModel)itemIt.next();
            IStudentItem studentItem = itemResponse.getAaStudentItem(factory);
            if (studentItem != null) {
                studentItems.add(studentItem);
            }
        }
        
        // If there isnt a student ID and there isnt any studentItems
        // then dont marshal up an a.xml student tag.
        if (getStudentId() == null && studentItems.size() <= 0) {
            aaStudent = null;
        }
        else {
            if (getStudentId() != null) {
                aaStudent.setId(studentId);
            }
            aaStudent.setExcluded(excluded.toString());
            aaStudent.setUseFile(usefilePath);
            aaStudent.setResultsId(resultsId.getId());
        }
        
        // Cleared even when returning null; callers that only want a snapshot save and restore the
        // flag.
        isDirty = false;
        
        return aaStudent;
    }
    
    
    
    
    /**
     * Null when no reference was set or the analysis model has been collected.
     */
    public AssessmentAnalysisModel getAssessmentAnalysisModel() {
        AssessmentAnalysisModel aam = null;
        if (assessmentAnalysisModel != null) {
            aam = (AssessmentAnalysisModel)assessmentAnalysisModel.get();
        }
        return aam;
    }
    

    public Object[] getAnalysisContextPropertyNames() {
        return new Object[0];
    }


    
    
    public Object getAnalysisContextProperty(Object name) {
        return null;
    }


    
    
    
    /**
     * Sums getItemScore over scored item models only; an item whose scored value is null counts as
     * unscored, so items scored 2 and 3 plus an unscored one give 5.0.
     */
    public Double getStudentAssessmentScore() {


        double score = 0;
        Iterator it = getAssessmentAnalysisModel().getItemModels().iterator();
        while (it.hasNext()) {
            ItemModel item = (ItemModel)it.next();
            if (Boolean.TRUE.equals(item.getScored())) {
                Double itemScore = new Double(0);
                StudentItemResponseModel resp = getStudentItemResponse(item.getItemId());
                if (resp != null) {
                    itemScore = resp.getItemScore();
                }
                score += itemScore.doubleValue();
            }
        }
        return new Double(score);
    }

    
    
    
    
    public Percentage getStudentAssessmentPercentageScore() {
        double avg = 0;
        Double maxScore = getAssessmentAnalysisModel().getMaximumAssessmentScore();
        Double score = getStudentAssessmentScore();
        // A maximum of zero or less yields 0 instead of dividing; a score of 5 of 20 gives 0.25.
        if (maxScore.doubleValue() > 0) {
            avg = score.doubleValue() / maxScore.doubleValue();
        }
        return new Percentage(avg);
    }



    



    public String toString() {
        // May return null when the model has no student id.
        return getStudentId();
    }
    
    
    
    
   /**
     * Returns true if the other object equals this object.
     * Equality is based solely on the ResultsId.  
     * If the obj passed in is not a StudentResultsModel then false is returned.
     * @param obj the object to compare to
     */
    public boolean equals(Object obj) {
        return (obj instanceof StudentResultsModel) && equals((StudentResultsModel)obj);
    }
    
    
    
    /**
     * Matches equals, since both depend on the ResultsId alone.
     */
    public int hashCode() {
        return resultsId.hashCode();
    }
    
    
    
    public boolean equals(StudentResultsModel anotherModel) {
        if (anotherModel == null) return false;
        return resultsId.equals(anotherModel.getResultsId());
    }

    
    
    
    /**
     * Casts, so a non-StudentResultsModel argument throws ClassCastException.
     */
    public int compareTo(Object o) {
        return compareTo((StudentResultsModel)o);
    }
        
    
    
    
    
    /**
     * A null argument sorts after this one, and equal ResultsIds compare as 0; otherwise models
     * without a student id come first, and ResultsId breaks ties, so "Ann" before "Bob" and two
     * unnamed models ordered by ResultsId.
     */
    public int compareTo(StudentResultsModel anotherModel) {
        if (anotherModel == null) return -1;
        
        int cmp = 0;
        
        if (equals(anotherModel) != true) {
            String myStudentId = getStudentId();
            String otherStudentId = anotherModel.getStudentId();
            
            if (myStudentId == null) {
                cmp = (otherStudentId == null) ? resultsId.compareTo(anotherModel.getResultsId()) : -1;
            }
            else if (otherStudentId == null) {
                cmp = 1;
            }
            else {
                cmp = myStudentId.compareTo(otherStudentId);
                if (cmp == 0) {
                    cmp = resultsId.compareTo(anotherModel.getResultsId());
                }
            }
        }
        
        return cmp;
    }
    
    
    
    
    void setResultsId(ResultsId resultsId) {
        if (resultsId == null) {
            // A null ResultsId is replaced by the current milliseconds followed by the identity
            // hash as text, for example time 1000 and hash 42 give "100042".
            long time = System.currentTimeMillis();
            int hash = System.identityHashCode(this);
            resultsId = new ResultsId( this, Long.toString(time) + Integer.toString(hash) );
        }
        this.resultsId = resultsId;
    }
}

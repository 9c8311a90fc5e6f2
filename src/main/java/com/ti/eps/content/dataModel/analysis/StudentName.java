/*
 * Pairs a results id with a display name. toString shows the name, while equality and hashing use
 * only the results id.
 */
package com.ti.eps.content.dataModel.analysis;

/**
 * This is used to store the name of a student and the 
 * corresponding results id.
 */
public class StudentName {
    private String resultsId;
    private String studentName;
    
    public StudentName (String resultsId, String studentName) {
        this.resultsId = resultsId;
        this.studentName = studentName;
    }
    
    public String getResultsId () {
        return this.resultsId;
    }
    
    public String getStudentName () {
        return this.studentName;
    }
    
    public String toString () {
        return this.studentName;
    }

    public boolean equals (Object obj)
    {
        // Delegates to the typed overload, so the same rules apply whichever overload is picked.
        return (obj instanceof StudentName) && equals ((StudentName)obj);
    }

    public int hashCode ()
    {
        // A null id hashes to 0, which is consistent with such entries never being equal.
        return (resultsId != null) ? resultsId.hashCode () : 0;
    }
    
    /**
     * Entries with the same id but different names are equal. An entry with a null id equals
     * nothing, not even itself.
     */
    public boolean equals (StudentName studentName)
    {
        boolean equals = false;
        if (studentName != null)
        {
            String id1 = getResultsId ();
            String id2 = studentName.getResultsId ();
            if (id1 != null && id1.equals (id2))
            {
                equals = true;
            }
        }
        
        return equals;
    }
}

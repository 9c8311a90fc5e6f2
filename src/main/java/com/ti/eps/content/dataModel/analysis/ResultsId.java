/*
 * Identifies a StudentResultsModel by a string id. Equality, ordering and hashing use only that
 * id, while toString shows the attached model's student id when a model is present.
 */
package com.ti.eps.content.dataModel.analysis;

/**
 * This class represents a unique identifier for
 * an instance of StudentResultsModel.
 */
public class ResultsId implements Comparable
{
    private StudentResultsModel results;
    private String id;
    
    public ResultsId (StudentResultsModel results, String id)
    {
        this.results = results;
        this.id = id;
    }
    
    /**
     * Builds an id with no results model, so toString falls back to the raw id.
     */
    public ResultsId (String id)
    {
        this (null, id);
    }
    
    public String getId()
    {
        return id;
    }

    public String toString()
    {
        String string;
        
        if (results != null)
        {
            string = results.getStudentId();
        }
        else
        {
            string = id;
        }
        
        return string;
    }
    
    public int hashCode()
    {
        return getId ().hashCode ();
    }
    
    public boolean equals (Object o)
    {
        int cmp = compareTo (o);
        
        return cmp == 0;
    }
    
    /**
     * Anything that is not a ResultsId compares as -1, which makes equals return false for it.
     */
    public int compareTo (Object o)
    {
        int cmp = -1;
        if (o instanceof ResultsId)
        {
            cmp = compareTo ((ResultsId)o);
        }

        return cmp;
    }
    
    /**
     * Uses plain String ordering, so "A10" sorts before "A9". The id must be non-null both here
     * and in hashCode.
     */
    public int compareTo (ResultsId o)
    {
        String rid1 = getId ();
        String rid2 = o.getId ();
        int cmp = rid1.compareTo (rid2);
        
        return cmp;
    }
}

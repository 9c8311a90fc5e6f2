/*
 * An untyped ArrayList with helpers for StudentResultsModel entries. getStudentResultsModel casts
 * the element, so an element of any other type added through plain add fails there.
 */
package com.ti.eps.content.dataModel.analysis;

import java.util.ArrayList;

public class ResultsCollection extends ArrayList
{
    public ResultsCollection ()
    {
        super ();
    }

    public ResultsCollection (int initialCapacity)
    {
        super (initialCapacity);
    }

    public void addStudentResultsModel (StudentResultsModel srm)
    {
        add (srm);
    }

    public StudentResultsModel getStudentResultsModel (int index)
    {
        return (StudentResultsModel)get (index);
    }
}

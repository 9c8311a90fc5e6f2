package com.ti.eps.content.dataModel;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Encapsulates the answer(s) to a connect the points item. <p>
 *
 * The item's <code>allPoints</code> property contains the "base
 * set" of points that can be user-connected to create paths;
 * the correct answer (i.e. valid combination(s) of the points) is
 * represented by one sequence of points (the optional <code>userPath
 * </code>) and/or any number of "generated" sequences of
 * points (i.e. the list of <code>genPaths</code>).
 */
public class ConnectPointsAnswer implements Serializable, Cloneable
{
   // hash that each entry is a point (and a key)
   private HashMap m_allPoints = null;

   // user defined path that is "correct"
   private Vector m_paths = null;

   public HashMap getAllPoints()
   {
      return m_allPoints;
   }
   public void setAllPoints(HashMap allPoints)
   {
      m_allPoints = allPoints;
   }
   
   public Vector getPaths()
   {
      return m_paths;
   }
   
   public void setPaths(Vector paths)
   {
      m_paths = paths;
   }

   /**
    * This is a shallow copy: the clone shares the same points map and paths Vector with this
    * answer, so changing either one through the clone changes both.
    */
   @Override
   public Object clone() throws CloneNotSupportedException {
      return super.clone();
   }
   /**
    * Path is an inner class, so each instance holds a reference to its enclosing
    * ConnectPointsAnswer; serializing a Path also serializes that answer.
    */
   public class Path implements Serializable, Cloneable
   {
      private Vector m_userPath = null;
      private Vector m_generatedPaths = null;

      public Vector getUserPath() {return m_userPath;}
      public void setUserPath(Vector userPath) 
         {m_userPath = userPath;}

      /**
       * A null list and an empty list both count as having no generated paths.
       */
      public boolean hasGenPaths()
      {
         if (m_generatedPaths == null || m_generatedPaths.size() == 0)
            return false;
         else return true;
      }
      
      public Vector getGenPaths() {return m_generatedPaths;}
      public void setGenPaths(Vector genPaths)
         {m_generatedPaths = genPaths;}
   }
   public class TargetPoint implements Serializable, Cloneable, Comparable
   {
      private String m_id;
      private int m_x;
      private int m_y;
      private String m_text;

      public TargetPoint() {this("", 0, 0, "");}

      public TargetPoint(String id, int x, int y, String text)
      {
         m_id = id;
         m_x = x;
         m_y = y;
         m_text = text;
      }

      public String getID() {return m_id;}
      public void setID(String id) {m_id = id;}

      public int getX() {return m_x;}
      public void setX(int x) {m_x = x;}

      public int getY() {return m_y;}
      public void setY(int y) {m_y = y;}

      public String getText() {return m_text;}
      public void setText(String text) {m_text = text;}

      /**
       * This is the raw Comparable entry point; any argument other than a TargetPoint throws
       * ClassCastException.
       */
      public int compareTo(Object o)
      {
         return compareTo((TargetPoint) o);
      }

      // Orders by Y ascending, then by X ascending, then by text, then by ID.
      public int compareTo(TargetPoint anotherPoint)
      {
         Integer p1 = new Integer(getY());
         Integer p2 = new Integer(anotherPoint.getY());
         int result = p1.compareTo(p2);
         if (result == 0)
         {
            p1 = new Integer(getX());
            p2 = new Integer(anotherPoint.getX());
            result = p1.compareTo(p2);
         }
         if (result == 0)
         {
            // Text and ID are compared only when Y and X tie; a null text or ID on either point
            // then throws NullPointerException.
            result = getText().compareTo(anotherPoint.getText());
         }
         if (result == 0)
         {
            result = getID().compareTo(anotherPoint.getID());
         }
         return result;
      }
   }

   /**
    *@return All points, with their keys ordered by the points they map to
    */
   public SortedMap getAllPointsInOrder()
   {
      final Map allPts = getAllPoints();
      // Keys are ordered by the points they map to, so two keys whose points tie on Y, X, text and
      // ID count as one key, and only one of them survives in the sorted map. A null points map
      // makes putAll throw NullPointerException. The returned map keeps comparing through the live
      // points map, so adding a key that is not in it throws NullPointerException.
      Comparator c = new Comparator() {
         public int compare(Object o1, Object o2) {
            Comparable tp1 = (Comparable) allPts.get(o1);
            Comparable tp2 = (Comparable) allPts.get(o2);
            return tp1.compareTo(tp2);
         }
      };

      SortedMap sortedMap = new TreeMap(c);
      sortedMap.putAll(getAllPoints());
      return sortedMap;
   }
   /**
    * This class does not support Object.equals
    */
   @Override
   public boolean equals(Object o) {
           // Every call throws, including calls made by collection methods such as Vector.contains
           // or indexOf on a Vector holding these answers.
           throw new RuntimeException("Type not fully supported");
   }
}

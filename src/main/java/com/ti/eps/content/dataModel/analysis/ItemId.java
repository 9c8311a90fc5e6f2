/*
 * Identifies an item by three byte numbers (section, item, answer) and orders items by those
 * numbers in that order. The string form is "section.item.answer", and parseItemId reads that same
 * form back. The assessment model is kept only so getQuestionNum can look up the item and its
 * question number on demand. Equality, ordering and hashing ignore the model.
 */
package com.ti.eps.content.dataModel.analysis;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class represents a unique identifier for an 
 * item within an assessment.
 */
public class ItemId implements Comparable
{
    /*
     * <p>Each item has a &lt;section&gt;.&lt;question&gt;.&lt;answer&gt;
     * ID (<section>, <question>, <answer> are numeric values).</p>
     */
    private AssessmentAnalysisModel aam;
    /**
     * Each number is a signed byte, so it must be between -128 and 127; parseItemId rejects
     * anything outside that range.
     */
    private byte sectionNum;
    private byte itemNum;
    private byte ansNum;
    private String questNum;

    public ItemId (AssessmentAnalysisModel aam, byte sectionNum, byte itemNum
                , byte ansNum)
    {
        this.aam = aam;
        this.sectionNum = sectionNum;
        this.itemNum = itemNum;
        this.ansNum = ansNum;
    }

    public byte getSectionNum ()
    {
        return sectionNum;
    }

    public byte getItemNum ()
    {
        return itemNum;
    }

    public byte getAnswerNum ()
    {
        return ansNum;
    }

    /**
     * Returns null when the assessment model has no item for this id.
     */
    public String getQuestionNum ()
    {
        String questionNum = null;
        ItemModel itemModel = aam.getItemModel (this);
        if (itemModel != null)
        {
            questionNum = aam.getQuestionNum (itemModel);
        }
        
        return questionNum;
    }
    
    public String toString ()
    {
        return sectionNum + "." + itemNum + "." + ansNum;
    }

    public int compareTo(Object o)
    {
        return compareTo ((ItemId)o);
    }

    /**
     * Compares section first, then item, then answer, and returns -1, 0 or 1. For example,
     * comparing 1.2.3 with 1.3.0 finds equal sections, then item 2 below 3, so the result is -1.
     */
    public int compareTo(ItemId o)
    {
        int otherSection = o.getSectionNum ();
        int cmp = (otherSection < sectionNum)
                ? 1
                : (otherSection > sectionNum)
                  ? -1
                  : 0; 
        if (cmp == 0)
        {
            int otherItem = o.getItemNum ();
            cmp = (otherItem < itemNum)
                  ? 1
                  : (otherItem > itemNum)
                    ? -1
                    : 0;
            if (cmp == 0)
            {
                int otherAns = o.getAnswerNum ();
                cmp = (otherAns < ansNum)
                      ? 1
                      : (otherAns > ansNum)
                        ? -1
                        : 0;
            }
        }
        
        return cmp;
    }

    /**
     * Two ids with the same three numbers are equal even if they refer to different assessment
     * models.
     */
    public boolean equals (Object o)
    {
        if (!(o instanceof ItemId))
        {
            return false;
        }
        int cmp = compareTo (o);
        
        return cmp == 0;
    }

    /**
     * Packs the three numbers into separate byte positions. For 1.2.3 the hash is 65536 + 512 + 3
     * = 66051.
     */
    public int hashCode ()
    {
        return (sectionNum << 16) | (itemNum << 8) | ansNum;
    }

    /**
     * "1.2.3" yields section 1, item 2 and answer 3, and any tokens after the third are ignored.
     * "1.2" fails for lack of tokens, and "1.300.2" fails because 300 does not fit in a byte. Both
     * failures surface as IllegalArgumentException.
     */
    public static ItemId parseItemId (AssessmentAnalysisModel aam, String string)
    {
        ItemId itemId = null;
        try {
            StringTokenizer st = new StringTokenizer (string, ".");
            String num = st.nextToken ();
            byte sectionNum = Byte.parseByte (num);
            
            num = st.nextToken ();
            byte itemNum = Byte.parseByte (num);
            
            num = st.nextToken ();
            byte ansNum = Byte.parseByte (num);

            itemId = new ItemId (aam, sectionNum, itemNum, ansNum);
        } catch (NoSuchElementException nsee)
        {
            throw new IllegalArgumentException ("Not enough tokens.  ItemId string not in correct format");
        } catch (NumberFormatException nfe)
        {
            throw new IllegalArgumentException ("Token couldn't be converted "
                    + "to a number. ItemId string not in correct format");
        }
        
        return itemId;
    }
}

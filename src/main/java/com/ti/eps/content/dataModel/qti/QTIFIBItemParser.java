/*
 * Turns a fill-in-the-blank QTI item into answer objects stored on a ComponentDataModel.
 * getMetaData keeps the comma-split fibNumInfo entry and the default drop-down identity in fields,
 * and getAnswers reads them, so getMetaData has to run first. getAnswers walks the presentation
 * content in order. It adds up text lengths to get each blank's character position and builds one
 * drop-down, text or number answer for each response element. parseResponseProcessing then fills
 * in correct choices, accepted strings and numeric bounds from the "Correct" condition. After
 * that, each number answer's target value and tolerance are derived and the list is stored.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IOr;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.IRenderChoice;
import com.ti.datamodel.asi.v1.IRenderFib;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseNumber;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.IResponseString;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.IVariableGreaterThan;
import com.ti.datamodel.asi.v1.IVariableGreaterThanOrEqualTo;
import com.ti.datamodel.asi.v1.IVariableLessThan;
import com.ti.datamodel.asi.v1.IVariableLessThanOrEqualTo;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.FIBAnswer;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This class parses a qti item of type fib and creates appropriate instances
 * of dataModel objects.
 */
public class QTIFIBItemParser extends QTIItemParser
{

  /**
   * One entry per number blank rendered with render_fib, in document order, indexed by fibNumIndex
   * in getAnswers. An entry that contains "range" marks a range answer, and the value to display
   * goes in parentheses, e.g. "range(5)".
   */
  protected String[] m_fibNumInfoArray;
  /**
   * Identity of the drop-down list flagged as the default, matched ignoring case. The empty
   * starting value never matches, because getAnswers also requires a non-empty identity.
   */
  protected String m_defaultListID = "";

  /**
   * This method obtains the metadata for a fib item
   *
   * @param itemMetadata an <code>IItemMetaData</code> instance.
   * @param componentData the <code>ComponentDataModel</code> being parsed out
   *            of the XML result set.
   * @throws QTIParsingException when a parsing error occurs.
   */
  @Override
  protected void getMetaData(IItemMetaData itemMetadata,
          ComponentDataModel componentData)
          throws QTIParsingException
  {
    // Superclass metadata is read first; only the fields below are specific to fill-in-the-blank
    // items.
    super.getMetaData(itemMetadata, componentData);
    // Only the first QtiMetaData block is examined. A null or empty list raises "No metadata
    // present".
    List qtiList = itemMetadata.getQtiMetaData();
    if (qtiList != null && qtiList.size() != 0)
    {
      IQtiMetaData qtiMetaData = (IQtiMetaData) qtiList.get(0);
      List qtiMetaDataFieldList = qtiMetaData.getMetaDataFields();
      Iterator iterator = qtiMetaDataFieldList.iterator();
      IQtiMetaDataField metaField = null;
      // Any exception while reading the fields, such as a field with a null label, is rethrown as
      // a QTIParsingException that carries the original message.
      try
      {
        while (iterator.hasNext())
        {
          metaField = (IQtiMetaDataField) iterator.next();
          String fieldName = metaField.getLabel();
          // If a label appears more than once, the last occurrence wins. An entry like
          // "range(5),exact" splits into two per-blank entries.
          if (fieldName.equals("fibNumInfo"))
          {
            m_fibNumInfoArray = metaField.getEntry().split(",");
          }
          else if (fieldName.equals("fibDefaultResponseLid"))
          {
            m_defaultListID = metaField.getEntry();
          }
        }
      }
      catch (Exception e)
      {
        throw new QTIParsingException("Internal Error - " + e.getMessage());
      }
    }
    else
    //no qti metadata
    {
      throw new QTIParsingException("No metadata present");
    }

  }

  /**
   * This method obtains answer information from the <code>IResponse</code> and
   * other objects contained in the <code>IPresentation</code> object.
   *
   * @param presentation an <code>IPresentation</code> instance.
   * @param responseProcessing an <code>IResponseProcessing</code> instance.
   * @param componentData the <code>ComponentDataModel</code> being parsed out
   *            of the XML result set.
   */
  @Override
  protected void getAnswers(IPresentation presentation,
          IResponseProcessing responseProcessing,
          ComponentDataModel componentData)
  {
    // Answers are kept in presentation order. parseResponseProcessing later finds them by
    // identity, not by position.
    Vector answerVector = new Vector();
    List contentList = presentation.getContent();
    Iterator contentIt = contentList.iterator();
    // Counts only number blanks that have a render_fib renderer, because only those consume a
    // fibNumInfo entry.
    int fibNumIndex = 0;
    // Running count of mattext characters seen so far; it becomes each blank's position. For
    // example, the text "The sum is " (11 chars) followed by a blank gives that blank position 11.
    // Null text adds nothing.
    int charIndex = 0;
    while (contentIt.hasNext())
    {
      Object obj = contentIt.next();
      if (obj instanceof IMaterial)
      {
        IMaterial material = (IMaterial) obj;
        List mat_contentsList = material.getMaterials();
        Iterator mat_contentsIt = mat_contentsList.iterator();
        while (mat_contentsIt.hasNext())
        {
          Object obj_contents = mat_contentsIt.next();
          if (obj_contents instanceof IMaterialText && ((IMaterialText) obj_contents).getTextData() != null)
          {
            IMaterialText matText = (IMaterialText) obj_contents;
            charIndex += matText.getTextData().length();
          }
        }
      }
      else if (obj instanceof IResponseLid)
      {
        IResponseLid rLid = (IResponseLid) obj;
        // Starts at the current character position with an empty choice list, which the label loop
        // below fills.
        FIBDropDownAnswer fibDropDown = new FIBDropDownAnswer(charIndex, 0, 0,
                new Vector());
        fibDropDown.setID(rLid.getIdentity());
        // The default flag needs a case-insensitive match with the metadata identity and a
        // non-empty identity, so an unset default and an empty identity never pair up.
        if (fibDropDown.getID().equalsIgnoreCase(m_defaultListID) && (!fibDropDown.getID().equals("")))
        {
          fibDropDown.setIsDefaultList(true);
        }
        IMarshallableObject qRend = rLid.getQuestionRenderer();
        if (qRend instanceof IRenderChoice)
        {
          IRenderChoice renderChoice = (IRenderChoice) qRend;
          List renderChoiceList = renderChoice.getContent();
          Iterator renderChoiceIt = renderChoiceList.iterator();
          while (renderChoiceIt.hasNext())
          {
            Object rChoiceObj = renderChoiceIt.next();
            if (rChoiceObj instanceof IResponseLabel)
            {
              IResponseLabel rLab = (IResponseLabel) rChoiceObj;
              List respLabelList = rLab.getContent();
              Iterator respLabelIt = respLabelList.iterator();

              while (respLabelIt.hasNext())
              {
                Object labelObj = respLabelIt.next();
                if (labelObj instanceof IMaterial)
                {
                  IMaterial material = (IMaterial) labelObj;
                  List matList = material.getMaterials();
                  Iterator matIt = matList.iterator();
                  // All text pieces inside one label's material are joined into a single display
                  // string.
                  String matText = "";
                  while (matIt.hasNext())
                  {
                    Object matObj = matIt.next();
                    if (matObj instanceof IMaterialText)
                    {
                      IMaterialText mattext = (IMaterialText) matObj;
                      String mattextContents = mattext.getTextData();
                      if (mattextContents != null)
                      {
                        matText = matText.concat(mattextContents);
                      }
                    }
                  }
                  if (matText != null)
                  {
                    // Labels are cut to their first 23 characters; a 30-character label keeps
                    // characters 0 to 22.
                    if (matText.length() > 23)
                    {
                      matText = matText.substring(0, 23);
                    }
                  }
                  // Every choice starts out incorrect. parseResponseProcessing marks the correct
                  // one by comparing this identity with a varequal's content. A label with two
                  // material blocks yields two choices that share one identity.
                  ChoiceAnswer choice = new ChoiceAnswer(matText, false);
                  choice.setID(rLab.getIdentity());
                  fibDropDown.getChoices().add(choice);
                }
              }
            }
          }
        }
        // The drop-down is added even when its renderer is not render_choice; in that case it has
        // no choices.
        answerVector.add(fibDropDown);
      }
      else if (obj instanceof IResponseString)
      {
        IResponseString rString = (IResponseString) obj;
        // Field length and max chars are set only when the renderer is render_fib; otherwise they
        // keep the constructor values.
        FIBTextAnswer fibTextAnswer = new FIBTextAnswer(charIndex, 0, 0,
                new Vector());
        IMarshallableObject qRend = rString.getQuestionRenderer();
        if (qRend instanceof IRenderFib)
        {
          IRenderFib renderFib = (IRenderFib) qRend;
          fibTextAnswer.setFieldLength(renderFib.getColumns());
          fibTextAnswer.setMaxChars(renderFib.getMaxchars());
        }
        fibTextAnswer.setID(rString.getIdentity());
        answerVector.add(fibTextAnswer);
      }

      else if (obj instanceof IResponseNumber)
      {
        IResponseNumber rNumber = (IResponseNumber) obj;
        // The character position is set only inside the render_fib branch below, so a number
        // response without render_fib keeps the default position and takes no fibNumInfo entry.
        FIBNumberAnswer fibNumberAnswer = new FIBNumberAnswer();
        IMarshallableObject qRend = rNumber.getQuestionRenderer();
        if (qRend instanceof IRenderFib)
        {
          IRenderFib renderFib = (IRenderFib) qRend;
          fibNumberAnswer.setFieldLength(renderFib.getColumns());
          fibNumberAnswer.setMaxChars(renderFib.getMaxchars());
          fibNumberAnswer.setCharPosition(charIndex);

          // fibNumInfo needs an entry for each render_fib number blank. Too few entries throws
          // ArrayIndexOutOfBoundsException, and missing metadata (a null array) throws
          // NullPointerException.
          String numInfo = m_fibNumInfoArray[fibNumIndex];
          if (numInfo.indexOf("range") >= 0)
          {
            fibNumberAnswer.setIsRange(true);
            //the number to display is given in parentheses
            int openParIndex = numInfo.indexOf("(");
            // The "(" must not be the first character, which a leading "range" ensures. For
            // "range(2.5)", open is 5, close is 9, and the substring is "2.5".
            if (openParIndex > 0)
            {
              int closeParIndex = numInfo.indexOf(")");
              if (closeParIndex > openParIndex)
              {
                String displayValStr = numInfo.substring(openParIndex + 1, closeParIndex);
                // If the value does not parse, the number keeps its default. The range check after
                // response processing then pulls it back inside the bounds if needed.
                try
                {
                  fibNumberAnswer.setNumber(Double.parseDouble(displayValStr));
                }
                catch (NumberFormatException nfe)
                {
                }
              }
            }
          }
          else
          {
            fibNumberAnswer.setIsRange(false);
          }
          // Advances only for number blanks that took a metadata entry, so entries line up with
          // render_fib number blanks.
          fibNumIndex++;
        }
        fibNumberAnswer.setID(rNumber.getIdentity());
        answerVector.add(fibNumberAnswer);

      }
    }

    // Without response processing, bounds and accepted strings stay at their defaults before the
    // derivation below.
    if (responseProcessing != null)
    {
      parseResponseProcessing(responseProcessing, answerVector);
    }

    // Second pass, needed because bounds are only known after parseResponseProcessing has run.
    for (int i= 0; i < answerVector.size(); i++)
    {
      if (answerVector.get(i) instanceof FIBNumberAnswer)
      {
        FIBNumberAnswer fibNumAnswer = (FIBNumberAnswer)answerVector.get(i);
        if (!fibNumAnswer.getIsRange())
        {
          // Exact answers get the midpoint as target and the half-width as tolerance. Bounds 9.5
          // and 10.5 give number 10 and tolerance 0.5.
          double number = calcMiddle(fibNumAnswer.getRangeMin(),fibNumAnswer.getRangeMax());
          fibNumAnswer.setNumber(number);

          double tolerance = calcTolerance(fibNumAnswer.getRangeMin(),fibNumAnswer.getRangeMax());
          fibNumAnswer.setTolerance(tolerance);
        }
        else
        //we have a range and should have a number; reset it if
        //the number from the metadata is out of the range set
        {
          // A range answer keeps its display number if it lies within [min, max]; otherwise the
          // number becomes min. A display of 20 with range 0 to 10 becomes 0.
          if (fibNumAnswer.getNumber() < fibNumAnswer.getRangeMin() ||
                  fibNumAnswer.getNumber() > fibNumAnswer.getRangeMax())
          {
            fibNumAnswer.setNumber(fibNumAnswer.getRangeMin());
          }
        }
      }
    }

    // The model receives the same vector that parseResponseProcessing changed in place.
    componentData.setAnswers(answerVector);
  }

  /**
   * Converting through Double.toString makes the sum exact in decimal: 0.1 and 0.2 give 0.3 and
   * then 0.15, where adding as doubles gives 0.30000000000000004. Dividing by 2 always ends, so
   * divide needs no rounding mode. Non-finite bounds make the BigDecimal constructor throw
   * NumberFormatException.
   */
  protected double calcMiddle(double min, double max)
  {
    BigDecimal minDecimal = new BigDecimal(Double.toString(min));
    BigDecimal maxDecimal = new BigDecimal(Double.toString(max));
    BigDecimal average = minDecimal.add(maxDecimal).divide(new BigDecimal(2));
    return average.doubleValue();
  }

  /**
   * Half the span, worked out in decimal like calcMiddle. Bounds 2.5 and 3.5 give 0.5, and
   * reversed bounds give a negative result.
   */
  protected double calcTolerance(double min, double max)
  {
    BigDecimal minDecimal = new BigDecimal(Double.toString(min));
    BigDecimal maxDecimal = new BigDecimal(Double.toString(max));
    BigDecimal difference = maxDecimal.subtract(minDecimal);
    difference = difference.divide(new BigDecimal(2));
    return difference.doubleValue();
  }

  /**
   * This method obtains the correctness information from the responseCondition.
   *
   * @param responseProcessing an <code>IResponseProcessing</code> instance.
   * @param answerVector a Vector containing Answer objects.
   */
  @Override
  protected void parseResponseProcessing(IResponseProcessing responseProcessing,
          Vector answerVector)
  {
    // Each element is cast to IResponseCondition, so any other element type throws
    // ClassCastException.
    List respProcessingContents = responseProcessing.getContent();
    Iterator respProcessingContIt = respProcessingContents.iterator();

    while (respProcessingContIt.hasNext())
    {
      IResponseCondition respCondition = (IResponseCondition) respProcessingContIt.next();
      String title = respCondition.getTitle();
      // Only conditions titled exactly "Correct" are read; the match is case-sensitive, and other
      // conditions are ignored.
      if (title.equals("Correct"))
      {
        List conditionVarContents = respCondition.getConditionVariable().
                getContent();
        Iterator condVarContIt = conditionVarContents.iterator();
        while (condVarContIt.hasNext())
        {
          Object condVarObj = condVarContIt.next();
          // An or group lists alternative accepted strings. Only varequal children are used, and
          // only text answers with a matching identity receive them.
          if (condVarObj instanceof IOr)
          {
            IOr or = (IOr) condVarObj;
            List or_contentList = or.getContent();
            Iterator orIt = or_contentList.iterator();
            while (orIt.hasNext())
            {
              Object orObj = orIt.next();
              if (orObj instanceof IVariableEqualTo)
              {
                IVariableEqualTo varEquTo = (IVariableEqualTo) orObj;
                String respident = varEquTo.getResponseIdentity();
                for (int i = 0; i< answerVector.size(); i++)
                {
                  FIBAnswer fibAnswer = (FIBAnswer)answerVector.get(i);

                  // Identities are compared case-sensitively, and every text answer with that
                  // identity gets the string.
                  if (fibAnswer.getID().equals(respident) && fibAnswer instanceof FIBTextAnswer)
                  {
                    Vector textAnswers = ((FIBTextAnswer)fibAnswer).getTextAnswers();
                    textAnswers.add(varEquTo.getContent());
                    // The last varequal applied decides case sensitivity, and an absent attribute
                    // counts as insensitive.
                    Boolean caseSensitive = varEquTo.getCaseSensitive();
                    if (caseSensitive != null)
                    {
                      ((FIBTextAnswer) fibAnswer).setCaseSensitive(caseSensitive);
                    }
                    else
                    {
                      ((FIBTextAnswer) fibAnswer).setCaseSensitive(false);
                    }
                  }
                }
              }
            }
          }

          else if (condVarObj instanceof IVariableGreaterThan)
          {
            // Sets an exclusive lower bound: content "4" gives rangeMin 4 with minInclusive false.
            // Content that is not numeric throws NumberFormatException, which is not caught here.
            IVariableGreaterThan varGrTh = (IVariableGreaterThan) condVarObj;
            for (int i = 0; i < answerVector.size(); i++)
            {
              FIBAnswer fibAnswer = (FIBAnswer)answerVector.get(i);
              if (fibAnswer.getID().equals(
                      varGrTh.getResponseIdentity()) &&
                      fibAnswer instanceof FIBNumberAnswer)
              {
                ((FIBNumberAnswer) fibAnswer).setRangeMin((Double.valueOf(
                        varGrTh.getContent())).doubleValue());
                ((FIBNumberAnswer) fibAnswer).setMinInclusive(false);
              }
            }
          }
          else if (condVarObj instanceof IVariableGreaterThanOrEqualTo)
          {
            // Sets an inclusive lower bound: content "4" gives rangeMin 4 with minInclusive true.
            IVariableGreaterThanOrEqualTo varGrThEqTo =
                    (IVariableGreaterThanOrEqualTo) condVarObj;
            for (int i = 0; i < answerVector.size(); i++)
            {
              FIBAnswer fibAnswer = (FIBAnswer)answerVector.get(i);
              if (fibAnswer.getID().equals(
                      varGrThEqTo.getResponseIdentity()) &&
                      fibAnswer instanceof FIBNumberAnswer)
              {
                ((FIBNumberAnswer) fibAnswer).setRangeMin((Double.valueOf(
                        varGrThEqTo.getContent())).doubleValue());
                ((FIBNumberAnswer) fibAnswer).setMinInclusive(true);
              }
            }
          }
          else if (condVarObj instanceof IVariableLessThan)
          {
            // Sets an exclusive upper bound on matching number answers, replacing any earlier
            // maximum.
            IVariableLessThan varLsTh = (IVariableLessThan) condVarObj;
            for (int i = 0; i < answerVector.size(); i++)
            {
              FIBAnswer fibAnswer = (FIBAnswer)answerVector.get(i);
              if (fibAnswer.getID().equals(
                      varLsTh.getResponseIdentity()) &&
                      fibAnswer instanceof FIBNumberAnswer)
              {
                ((FIBNumberAnswer) fibAnswer).setRangeMax((Double.valueOf(
                        varLsTh.getContent())).doubleValue());
                ((FIBNumberAnswer) fibAnswer).setMaxInclusive(false);
              }
            }
          }
          else if (condVarObj instanceof IVariableLessThanOrEqualTo)
          {
            // Sets an inclusive upper bound: content "10" gives rangeMax 10 with maxInclusive
            // true.
            IVariableLessThanOrEqualTo varLessThanEqualTo =
                    (IVariableLessThanOrEqualTo) condVarObj;

            for (int i = 0; i < answerVector.size(); i++)
            {
              FIBAnswer fibAnswer = (FIBAnswer)answerVector.get(i);
              if (fibAnswer.getID().equals(
                      varLessThanEqualTo.getResponseIdentity()) &&
                      fibAnswer instanceof FIBNumberAnswer)
              {
                ((FIBNumberAnswer) fibAnswer).setRangeMax((Double.valueOf(
                        varLessThanEqualTo.getContent())).doubleValue());
                ((FIBNumberAnswer) fibAnswer).setMaxInclusive(true);
              }
            }

          }
          else if (condVarObj instanceof IVariableEqualTo)
          {
            // A varequal outside an or group adds an accepted string to a text answer. For a
            // drop-down, its content names the correct choice's identity.
            IVariableEqualTo varEquTo = (IVariableEqualTo) condVarObj;
            String respident = varEquTo.getResponseIdentity();
            Vector choices = null;
            for (int i= 0; i< answerVector.size(); i++)
            {
              FIBAnswer fibTextOrDropDownAnswer = (FIBAnswer)answerVector.get(i);
              if (fibTextOrDropDownAnswer.getID().equals(respident))
              {
                if (fibTextOrDropDownAnswer instanceof FIBTextAnswer)
                {
                  ((FIBTextAnswer)fibTextOrDropDownAnswer).getTextAnswers().add(varEquTo.getContent());
                  Boolean caseSensitive = varEquTo.getCaseSensitive();
                  if (caseSensitive != null)
                  {
                    ((FIBTextAnswer) fibTextOrDropDownAnswer).setCaseSensitive(caseSensitive);
                  }
                  else
                  {
                    ((FIBTextAnswer) fibTextOrDropDownAnswer).setCaseSensitive(false);
                  }
                }
                else if (fibTextOrDropDownAnswer instanceof FIBDropDownAnswer)
                {
                  // If several drop-downs share the identity, only the last one's choices are
                  // checked below.
                  choices = ((FIBDropDownAnswer)fibTextOrDropDownAnswer).getChoices();
                }
              }
            }

            if (choices != null)
            {
              String variableID = varEquTo.getContent();
              // Every choice whose identity equals the content is marked correct; content "B"
              // marks the choice built from label "B".
              for(int i = 0; i < choices.size(); i++)
              {
                ChoiceAnswer choice = (ChoiceAnswer)choices.get(i);
                if(choice.getID().equals(variableID))
                {
                  choice.setCorrect(true);
                }
              }
            }
          }
        }
      }
    }
  }
}

/*
 * Turns one fill-in-the-blank component into the parts of a QTI item: metadata flags for number
 * and drop-down blanks, a correct-answer condition that tests every blank, and a presentation
 * where text chunks and response fields alternate. BuildQTIMetaData numbers the answers "1", "2",
 * "3" in list order, and the other methods use those IDs as response identities, so identities
 * agree only after it has run. Drop-down choice IDs work the same way: they are assigned while the
 * presentation is built, and BuildCorrectCondition reads them.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IOr;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IRenderChoice;
import com.ti.datamodel.asi.v1.IRenderFib;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseNumber;
import com.ti.datamodel.asi.v1.IResponseString;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.IVariableGreaterThan;
import com.ti.datamodel.asi.v1.IVariableGreaterThanOrEqualTo;
import com.ti.datamodel.asi.v1.IVariableLessThan;
import com.ti.datamodel.asi.v1.IVariableLessThanOrEqualTo;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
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
 * Item builder for fill-in-the-blank components.  The item builder exists
 * to bridge the gap between the ASI model containing item, text, and response
 * components and the eLearning Cartridge model which is mimicked lcc's model.
 */

public class QTIFIBItemBuilder extends QTIItemBuilder 
{
	/**
	 * builds in the metadata for the item.
	 */
	@Override
	protected IItemMetaData BuildQTIMetaData( 
		ComponentDataModel componentData )
	{
	
		// Starts from the base metadata; the code below assumes its getQtiMetaData() list has at
		// least one entry, since it reads get(0).
		IItemMetaData metaData = 
			super.BuildQTIMetaData(componentData);
	
	
		Iterator ansIt = componentData.getAnswers().iterator();
		
		//initialize a CSV string.
		StringBuffer csvString = new StringBuffer("");
		FIBDropDownAnswer fibWithDefaultList= null;
		// IDs are 1-based and are written onto every answer whatever its kind, so this method
		// changes the answers themselves.
		int fibID =1;
		
		// itterate through the answers searching for fib number or dropdown fibs.
		while (ansIt.hasNext()) 
		{
			// Every answer must be a FIBAnswer, or the cast throws ClassCastException.
			FIBAnswer elem = (FIBAnswer) ansIt.next();
			elem.setID(""+fibID);
	
			if ( elem instanceof FIBNumberAnswer )
			{
				FIBNumberAnswer fibNum = (FIBNumberAnswer) elem;
			
				// check to see if there is more then one
				// in this case we need to add a comma to
				// seperate the elements 
				if (csvString.length()>0)
				{
					csvString.append(",");
				}
				
				if (fibNum.getIsRange())
				{
					//if a number is a range append a range(number)
					csvString.append("range("+fibNum.getNumber()+")");
				}else
				{
					//if a number is a tolerance append a tolerance
					csvString.append("tolerance");
				}
			}else if (elem instanceof FIBDropDownAnswer)
			{
				if (((FIBDropDownAnswer)elem).getIsDefaultList())
				{
					// If more than one drop-down uses the default list, the last one in the list
					// is the one recorded.
					fibWithDefaultList = (FIBDropDownAnswer)elem;
								
				}
			}
			fibID=fibID+1;
		}
		
		//if we found a fib with a numeric element append the 
		//values expressed in the csv string as a metadata object
		if ( csvString.length()>0 )
		{
			IQtiMetaData qtiMetadata = 
				(IQtiMetaData)metaData.getQtiMetaData().get(0);
		
			List metaDataFields = 
				qtiMetadata.getMetaDataFields();
				
			// One field holds an entry for each number blank, in answer order.
			addMetaDataField("fibNumInfo",csvString.toString(),metaDataFields);
		}
		if (fibWithDefaultList != null)
		{
			IQtiMetaData qtiMetadata = 
				(IQtiMetaData)metaData.getQtiMetaData().get(0);
		
			List metaDataFields = 
				qtiMetadata.getMetaDataFields();
				
			// Stores the 1-based ID assigned in the loop above, not the blank's position in the
			// text.
			addMetaDataField("fibDefaultResponseLid",fibWithDefaultList.getID(),metaDataFields);
		}
		
		return metaData;
	}

	@Override
	protected IConditionVariable BuildCorrectCondition( 
		ComponentDataModel componentData )
	{

		IFactory aFactory = new Factory();
		//create an empty representation of all correct values
		IConditionVariable conditionVar = aFactory.createConditionVariable();
		List conditionVarContents = conditionVar.getContent();
		Vector answers = componentData.getAnswers();
		for (int answerIndex=0;answerIndex< answers.size(); answerIndex++)
		{
			FIBAnswer fib = (FIBAnswer)answers.get(answerIndex);
			if (fib instanceof FIBTextAnswer)
			{
				FIBTextAnswer fibText = (FIBTextAnswer)fib;
		
				//gather the component's text responses
				List attachPoint = null;
				// When a text blank accepts more than one answer, its equality tests are wrapped
				// in an Or so any one of them matches. A single accepted answer is added directly,
				// next to the other blanks' tests.
				if ( fibText.getTextAnswers().size() > 1 )
				{
					IOr or = aFactory.createOr();
					conditionVarContents.add(or);
					attachPoint = or.getContent();
				}else{
					attachPoint = conditionVar.getContent();
				}
				Iterator textAnsIt = fibText.getTextAnswers().iterator();
				while (textAnsIt.hasNext()){
					
					String textAns = (String)textAnsIt.next();
					IVariableEqualTo varEqualTo = aFactory.createVariableEqualTo();
                    varEqualTo.setResponseIdentity( fibText.getID() );
                    varEqualTo.setCaseSensitive( new
		    			Boolean(fibText.getCaseSensitive()) );
					varEqualTo.setContent( textAns );
					attachPoint.add(varEqualTo);
				}
			} else if (fib instanceof FIBNumberAnswer)
			{
			
				FIBNumberAnswer fibNum = (FIBNumberAnswer) fib;
				IMarshallableObject vgte = null;
				// A range blank takes its bounds from rangeMin and rangeMax, and the inclusive
				// flags choose between greater-or-equal and strictly-greater tests.
				if (fibNum.getIsRange())
				{
					if (fibNum.getMinInclusive())
					{
						vgte = aFactory.createVariableGreaterThanOrEqualTo();
						((IVariableGreaterThanOrEqualTo)vgte).setResponseIdentity( fibNum.getID() );
						((IVariableGreaterThanOrEqualTo)vgte).setContent( ""+fibNum.getRangeMin() );
					}else
					{
						vgte = aFactory.createVariableGreaterThan();
						((IVariableGreaterThan)vgte).setResponseIdentity( fibNum.getID() );
						((IVariableGreaterThan)vgte).setContent( ""+fibNum.getRangeMin() );
					}
				}else
				{
					vgte = aFactory.createVariableGreaterThanOrEqualTo();
					((IVariableGreaterThanOrEqualTo)vgte).setResponseIdentity( fibNum.getID() );
				
					// The tolerance bounds are computed with BigDecimal built from the decimal
					// strings, so a number of 0.3 with a tolerance of 0.1 gives bounds of 0.2 and
					// 0.4. Plain double subtraction would give 0.19999999999999998 for the lower
					// one.
					BigDecimal bigNumber = new BigDecimal(Double.toString(fibNum.getNumber()));
					BigDecimal bigTolerance = new BigDecimal(Double.toString(fibNum.getTolerance()));
					BigDecimal bigMin = bigNumber.subtract(bigTolerance);
					
					((IVariableGreaterThanOrEqualTo)vgte).setContent( ""+bigMin.doubleValue() );
				}
				IMarshallableObject vlte = null;
				if (fibNum.getIsRange())
				{
					if (fibNum.getMaxInclusive())
					{
						vlte = aFactory.createVariableLessThanOrEqualTo();
						((IVariableLessThanOrEqualTo)vlte).setResponseIdentity( fibNum.getID() );
						((IVariableLessThanOrEqualTo)vlte).setContent( ""+fibNum.getRangeMax() );
					}else
					{
						vlte = aFactory.createVariableLessThan();
						((IVariableLessThan)vlte).setResponseIdentity( fibNum.getID() );
						((IVariableLessThan)vlte).setContent( ""+fibNum.getRangeMax() );
					}
				}else
				{
					vlte = aFactory.createVariableLessThanOrEqualTo();
					((IVariableLessThanOrEqualTo)vlte).setResponseIdentity( fibNum.getID() );
				
					BigDecimal bigNumber = new BigDecimal(Double.toString(fibNum.getNumber()));
					BigDecimal bigTolerance = new BigDecimal(Double.toString(fibNum.getTolerance()));
					BigDecimal bigMax = bigNumber.add(bigTolerance);
					
					((IVariableLessThanOrEqualTo)vlte).setContent( ""+bigMax.doubleValue() );
				}
		
				// Both bounds go into the condition under the same response identity, one lower
				// and one upper test for this blank.
				conditionVar.getContent().add(vgte);
				conditionVar.getContent().add(vlte);
			}else if (fib instanceof FIBDropDownAnswer)
			{
				FIBDropDownAnswer fibDrop = (FIBDropDownAnswer)fib;
			
				IVariableEqualTo ve = aFactory.createVariableEqualTo();
				ve.setResponseIdentity( fibDrop.getID() );
				Iterator choiceIt = fibDrop.getChoices().iterator();
		
		        while ( choiceIt.hasNext() )
				{
					ChoiceAnswer choice = (ChoiceAnswer) choiceIt.next();
					// If several choices are marked correct, the last one wins; if none is, the
					// equality test is added with no content.
					if ( choice.getCorrect() )
						ve.setContent( choice.getID() );
				}
		
				conditionVar.getContent().add(ve);
			}
		}

		return conditionVar;
	}
	

	
	/**
	 * add the text to the QTI item presentation object
	 */
	@Override
	protected void addTextToPresentation( 
		IPresentation presentation,
		ComponentDataModel componentData )
	{
		IFactory aFactory = new Factory();
		// Both are character offsets into the question text. Each blank sits at its offset and
		// takes up no characters, so text before it becomes one material and the scan resumes at
		// that offset. For "2 + 2 = ." with a blank at 8, this emits "2 + 2 = ", then the response
		// field, then ".".
		int fibPos = 0;
		int questionPos = 0;
		
		
		//wrap the material and add to the presentation
		String questionText = componentData.getQuestionText();

		//gather up the non fib elements.
		//add it to presentation wrapped in material
		
		if ( componentData.getAnswers() != null )
		{
			for ( Iterator answerIt = componentData.getAnswers().iterator();
				answerIt.hasNext(); )
			{
				FIBAnswer fib = (FIBAnswer)answerIt.next();

			
				fibPos = fib.getCharPosition();
				// Answers are expected in ascending offset order. A blank whose offset is not past
				// the current position gets no text before it, and the same text is never emitted
				// twice.
				if ( fibPos > questionPos )
				{
					IMaterial material = aFactory.createMaterial();
					IMaterialText mattext = aFactory.createMaterialText();
					mattext.setTextData( questionText.substring(questionPos, fibPos) );
					questionPos = fibPos;
					material.getMaterials().add(mattext);
					presentation.getContent().add(material);
				}
		
		
				if ( fib instanceof FIBTextAnswer )
				{
					IResponseString respString = aFactory.createResponseString();
					respString.setIdentity( fib.getID() );
					IRenderFib renderFIB = aFactory.createRenderFib();
			
					//TODO perhaps turn these into static finals.
					renderFIB.setFibType("String");
					// Columns and maxchars come from the answer, so text and number blanks render
					// at the size the author set.
					renderFIB.setColumns( new Integer(fib.getFieldLength()) );
					renderFIB.setMaxchars( new Integer(fib.getMaxChars()) );
					respString.setQuestionRenderer(renderFIB);
					presentation.getContent().add(respString);
				}else if ( fib instanceof FIBNumberAnswer ) {
					IResponseNumber respNum = aFactory.createResponseNumber();
					respNum.setIdentity( fib.getID() );
					IRenderFib renderFIB =  aFactory.createRenderFib();
					renderFIB.setFibType("Decimal");
					renderFIB.setColumns( new Integer(fib.getFieldLength()) );
					renderFIB.setMaxchars( new Integer(fib.getMaxChars()) );
					respNum.setQuestionRenderer(renderFIB);
					presentation.getContent().add(respNum);
				} else if (fib instanceof FIBDropDownAnswer){
				
					IResponseLid respLid = aFactory.createResponseLid();
					respLid.setIdentity( fib.getID() );
					respLid.setResponseCardinality( "Single" );
					IRenderChoice renderChoice = aFactory.createRenderChoice();
					renderChoice.setShuffle(new Boolean(false));
					FIBDropDownAnswer fibDrop = (FIBDropDownAnswer)fib;
					
					// Choice IDs are reassigned here by index from s_idList, overwriting any
					// earlier IDs. A drop-down can hold only as many choices as s_idList has
					// entries, and these are the IDs the correct condition compares against.
					int choiceID = 0;
					for ( Iterator choiceIt = fibDrop.getChoices().iterator(); 
						choiceIt.hasNext(); choiceID ++ )
					{
						ChoiceAnswer choice =(ChoiceAnswer)choiceIt.next();
						choice.setID(ComponentDataModel.s_idList[choiceID]);
						IResponseLabel label =aFactory.createResponseLabel();
						label.setIdentity(choice.getID());
						IMaterial material = aFactory.createMaterial();
						IMaterialText mattext = aFactory.createMaterialText();
						mattext.setTextData(choice.getText());
						material.getMaterials().add(mattext);
						label.getContent().add(material);
						renderChoice.getContent().add(label);      
					}
					respLid.setQuestionRenderer( renderChoice );
					presentation.getContent().add(respLid);
				}
			}
		}
		
		// end the last chunk of pure text
		if ( questionPos < questionText.length() )
		{
			IMaterial material = aFactory.createMaterial();
			IMaterialText mattext = aFactory.createMaterialText();
			mattext.setTextData(questionText.substring(questionPos));

			material.getMaterials().add(mattext);

			presentation.getContent().add(material);
		}
	}
	
	/**
	 * Left empty because every response field is already placed among the text chunks.
	 */
	@Override
	protected void addAnswersToPresentation(
		IPresentation presentation,
		ComponentDataModel componentData 
	)
	{
		// the blanks are already added inline by addTextToPresentation
	}
}

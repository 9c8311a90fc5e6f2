/*
 * Reads a connect-points QTI item back into a ComponentDataModel holding one ConnectPointsAnswer.
 * getMetaData must run before parseResponseProcessing, because it stores the connectPointsPathInfo
 * entries in m_pathInfoArray, which is then used to regroup the AND clauses of the Correct
 * condition's OR into base paths and their generalized paths. getAnswers collects the target
 * points from the render hotspot's response labels, keyed by ID, then hands the answer to
 * parseResponseProcessing to fill in its paths.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IAnd;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IMarshallableObject;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IOr;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.IRenderHotspot;
import com.ti.datamodel.asi.v1.IResponseCondition;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseProcessing;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.xml.binder.bind.PCData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QTIConnectPointsItemParser extends QTIMCOnImageItemParser {

	/**
	 * Holds the path info entries split on commas, one per AND clause inside the Correct OR; it is
	 * left unchanged when the metadata has no connectPointsPathInfo field.
	 */
	protected String[] m_pathInfoArray;

	@Override
	protected void getMetaData( IItemMetaData itemMetaData, ComponentDataModel componentData ) throws QTIParsingException {

		super.getMetaData( itemMetaData, componentData );

		// use the QTI API to get metadata fields
		List qtiMetaDatas = itemMetaData.getQtiMetaData();
		// Unlike the builder, which simply skips path info, a missing metadata list here is an
		// error.
		if (qtiMetaDatas == null || qtiMetaDatas.size() == 0) { throw new QTIParsingException( "No metadata present" ); }

		// get the first one
		IQtiMetaData qtiMetaData = (IQtiMetaData)qtiMetaDatas.get(0);
		List metaDataFields = qtiMetaData.getMetaDataFields();

		Iterator it = metaDataFields.iterator();

		IQtiMetaDataField field = null;

		// Any failure while reading fields, such as a null label, is rewrapped as a
		// QTIParsingException carrying its message.
		try {

			while( it.hasNext() ) {
				field = (IQtiMetaDataField)it.next();

				String fieldLabel = field.getLabel();

				// If the field appears more than once, the last one wins.
				if (fieldLabel.equals( "connectPointsPathInfo" )) {

					// Format:
					// <metadatafield>
					//   <fieldlabel>connectPointsPathInfo</fieldlabel>
					//   <fieldentry>parent,childless,parent,child,child,child</fieldentry>
					// </metadatafield>

					m_pathInfoArray = field.getEntry().split(",");
				}
			}
		} catch( Exception e ) {
			throw new QTIParsingException( "Internal Error - " + e.getMessage() );
		}
	}

	@Override
	protected void getAnswers( IPresentation presentation, IResponseProcessing responseProcessing, ComponentDataModel componentData ) {

		// All target points across every response lid and hotspot go into one answer and one map.
		Vector answers = new Vector();
		ConnectPointsAnswer cpAns = new ConnectPointsAnswer();
		HashMap map = new HashMap();

		// Question
		// id="1"
		// response_cardinality="Ordered(Single||Multiple)"
		// response_timing="Static"(default=false)
		Iterator it = presentation.getContent().iterator();
		while( it.hasNext() ) {
			Object element = it.next();

			if (element instanceof IResponseLid) {
				componentData.setResponseType( ComponentDataModel.Ordered );

				IResponseLid responseLid = (IResponseLid)element;
				IMarshallableObject renderer = responseLid.getQuestionRenderer();

				// RenderHotspot (image)
				if (renderer instanceof IRenderHotspot) {
					IRenderHotspot renderhotspot = (IRenderHotspot)renderer;

					// Points and images are two different classes
					// but the qti spec wants them both in the RenderHotspot.
					Iterator renderIterator = renderhotspot.getContent().iterator();
					while( renderIterator.hasNext() ) {

						Object child = renderIterator.next();

						// Each response label is one target point
						if (child instanceof IResponseLabel) {

							// A label without coordinates keeps x and y at 0, and one without text
							// keeps an empty string.
							int x = 0;
							int y = 0;

							String text = "";

							IResponseLabel respLabel = (IResponseLabel)child;

							Iterator respLabelChildren = respLabel.getContent().iterator();

							while( respLabelChildren.hasNext() ) {

								Object respLabelChild = respLabelChildren.next();

								if (respLabelChild instanceof IMaterial) {
									IMaterial material = (IMaterial)respLabelChild;

									Iterator materialIt = material.getMaterials().iterator();
									while( materialIt.hasNext() ) {

										Object textOrImage = materialIt.next();
										if (textOrImage instanceof IMaterialText) {
											// Several text materials are joined with no separator.
											text = text.concat( ((IMaterialText)textOrImage).getTextData() );
										}
									}

								} else if (respLabelChild instanceof PCData) {
									String csvString = ((PCData)respLabelChild).getChars();
									// Only the first two comma-separated values are used, so
									// 40,25,1,1 gives x 40 and y 25; fewer than two values leaves
									// 0,0, and a non-integer value throws NumberFormatException.
									String[] parsedArray = csvString.trim().split(",");

									if (parsedArray.length >= 2) {
										x = Integer.parseInt( parsedArray[0] );
										y = Integer.parseInt( parsedArray[1] );
									}
								}
							}

							ConnectPointsAnswer.TargetPoint target = cpAns.new TargetPoint();

							target.setID( respLabel.getIdentity() );
							target.setText( text );
							target.setX( x );
							target.setY( y );

							// A later label with the same ID replaces the earlier point.
							map.put( target.getID(), target );
						}
					}
				}
			}
		}

		cpAns.setAllPoints( map );

		// Right now we just support a single right answer.
		answers.add( cpAns );

		// ResponseProcessing
		// Allow subclasses to do this
		if (responseProcessing != null) {
			// Paths are filled in on the answer already in the list, so parseResponseProcessing
			// relies on the ConnectPointsAnswer being element 0.
			parseResponseProcessing( responseProcessing, answers );
		}

		componentData.setAnswers( answers );
	}

	/**
	 * Returns the point IDs of an AND clause in order; every child must be an IVariableEqualTo,
	 * and its response identity is not checked.
	 */
	protected Vector makeSimplePath( IAnd andClause ) {

		Vector vec = new Vector();
		Iterator andIt = andClause.getContent().iterator();
		while( andIt.hasNext() ) {
			IVariableEqualTo varEqualTo = (IVariableEqualTo)andIt.next();
			vec.add( varEqualTo.getContent() );
		}

		return vec;
	}

	@Override
	protected void parseResponseProcessing( IResponseProcessing responseProcessing, Vector answers ) {

		if (responseProcessing == null) { return; }

		// Counts AND clauses inside ORs across all Correct conditions and indexes m_pathInfoArray;
		// top-level ANDs do not advance it.
		int pathNum = 0;
		
		ConnectPointsAnswer cpAns = (ConnectPointsAnswer)answers.get( 0 );

		Iterator respProcessingContIt = responseProcessing.getContent().iterator();
		while( respProcessingContIt.hasNext() ) {
			IResponseCondition respCondition = (IResponseCondition)respProcessingContIt.next();
			// Only conditions titled Correct are read, and each one replaces any paths set by an
			// earlier one.
			if (respCondition.getTitle().equals( "Correct" )) {

				// Just parse out a lot of ANDs and ORs
				List conditionVarContents = respCondition.getConditionVariable().getContent();

				Iterator condVarContIt = conditionVarContents.iterator();

				// A vector of paths
				cpAns.setPaths( new Vector() );

				while( condVarContIt.hasNext() ) {
					IMarshallableObject condition = (IMarshallableObject)condVarContIt.next();
					// A top-level AND is a lone path with no generalized paths.
					if (condition instanceof IAnd) {
					    // One simple path					
						Vector vec = makeSimplePath( (IAnd) condition );
						ConnectPointsAnswer.Path path = cpAns.new Path();
						path.setUserPath( vec );
						cpAns.getPaths().add( path );

					} else if (condition instanceof IOr) {
						// Several paths; the path info metadata tells how they group
						IOr or = (IOr)condition;

						Iterator orIt = or.getContent().iterator();

						// Holds the latest parent so that the child clauses after it can be
						// attached to it.
						ConnectPointsAnswer.Path path = null;

						while( orIt.hasNext() ) {
							IMarshallableObject orChild = (IMarshallableObject)orIt.next();
							if (orChild instanceof IAnd) {

								Vector vec = makeSimplePath( (IAnd)orChild );

								// With path info parent,child,childless and three ANDs, the first
								// becomes a new path with an empty generalized list, the second is
								// appended to that list, and the third becomes a separate path.
								// The array needs an entry for each AND, and any entry other than
								// childless or parent counts as a child and must follow a parent
								// in the same OR.
								if (m_pathInfoArray[pathNum].equals("childless")) {
								    // Single simple path
									path = cpAns.new Path();
									path.setUserPath( vec );
									cpAns.getPaths().add( path );

								} else if (m_pathInfoArray[pathNum].equals("parent")) {
								    // Base path of generalized path
									path = cpAns.new Path();
									path.setUserPath( vec );
									path.setGenPaths( new Vector() );
									cpAns.getPaths().add( path );

								} else {
								    // Child of generalized path
									path.getGenPaths().add( vec );

								}

								// Advances only for AND children, so non-AND members of the OR
								// take no path info entry.
								pathNum++;
							}
						}
					}
				}
			}
		}
	}
}

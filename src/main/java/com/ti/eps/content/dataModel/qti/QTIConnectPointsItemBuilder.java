/*
 * Turns a connect-points component into QTI, with the metadata, presentation and correct-answer
 * condition each built by a separate override of QTIItemBuilder. The presentation puts the image
 * and one ellipse response label per target point inside a single ordered response lid with
 * identity "1", so addAnswersToPresentation has nothing left to add. The correct condition is one
 * OR of AND clauses: each base path's AND is followed by the ANDs of its generalized paths. The
 * connectPointsPathInfo metadata labels those same clauses, in the same order, as parent, child or
 * childless so a parser can regroup them.
 */
package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IAnd;
import com.ti.datamodel.asi.v1.IConditionVariable;
import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IItemMetaData;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialImage;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IOr;
import com.ti.datamodel.asi.v1.IPresentation;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IRenderHotspot;
import com.ti.datamodel.asi.v1.IResponseLabel;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IVariableEqualTo;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.xml.binder.bind.PCData;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class QTIConnectPointsItemBuilder extends QTIItemBuilder {

	//////////////////////////////////////////////////////////////////////////////////
	// Protected Methods
	//////////////////////////////////////////////////////////////////////////////////

	@Override
	protected IItemMetaData BuildQTIMetaData( ComponentDataModel componentData ) {

		// The base metadata is always returned; path info is only ever appended to its first QTI
		// metadata block.
		IItemMetaData metaData = super.BuildQTIMetaData( componentData );
		if (componentData.getAnswers() == null) { return metaData; }

		// Walks every answer, not only the first, and skips any that is not a ConnectPointsAnswer
		// or has no paths.
		Iterator ansIt = componentData.getAnswers().iterator();
		StringBuffer csvString = new StringBuffer("");
		
		// Record the shape of each path (parent/child/childless) as a metadata field,
		// since the condition clauses alone don't tell which paths belong together.
		while (ansIt.hasNext()) {
			Object elem = ansIt.next();

			if (elem instanceof ConnectPointsAnswer) {
				ConnectPointsAnswer cpAns = (ConnectPointsAnswer)elem;

				if (cpAns.getPaths() != null) {
					Iterator pathIt = cpAns.getPaths().iterator();

					while( pathIt.hasNext() ) {
						ConnectPointsAnswer.Path path = (ConnectPointsAnswer.Path) pathIt.next();

						// Writes one entry per AND clause that BuildCorrectCondition emits, so a
						// path with two generalized paths adds parent,child,child and a path
						// without any adds childless.
						if (path.hasGenPaths()) {
							csvString.append("parent,");
							
							int numChildren = path.getGenPaths().size();
							for (int i = 0; i < numChildren; i++) {
								csvString.append("child,");
							}
						} else {
							csvString.append("childless,");
						}
					}
				}
			}
		}

		// Drops the trailing comma, so the example above followed by a childless path gives
		// parent,child,child,childless.
		if (csvString.length() > 0) {
			csvString.deleteCharAt(csvString.length() - 1);
		}

		// With no paths at all, no connectPointsPathInfo field is written.
		if (csvString.length() > 0) {

			// Assumes the base metadata already holds at least one QTI metadata block.
			IQtiMetaData qtiMetadata = (IQtiMetaData)metaData.getQtiMetaData().get(0);
			List metaDataFields = qtiMetadata.getMetaDataFields();

			addMetaDataField( "connectPointsPathInfo", csvString.toString(), metaDataFields );
		}

		return metaData;
	}

	@Override
	protected void addImageToPresentation( IPresentation presentation, ComponentDataModel componentData ) {

		IFactory aFactory = new Factory();

		// Question
		// id="1"
		// response_cardinality="Ordered(Single||Multiple)"
		// response_timing="Static"(default=false)
		IResponseLid responseLid = aFactory.createResponseLid();
		responseLid.setIdentity( "1" );
		// Ordered cardinality matches the parser, which sets the component's response type to
		// Ordered when it reads a response lid.
		responseLid.setResponseCardinality( "Ordered" );
		responseLid.setResponseTiming( new Boolean( false ) );

		// RenderHotspot (image)
		IRenderHotspot renderHS = aFactory.createRenderHotspot();

		// MatImage
		IMaterial material = aFactory.createMaterial();
		
		IMaterialImage matimage = aFactory.createMaterialImage();
		addImageInfo( matimage, componentData );
		matimage.setUri( componentData.getQuestionImageFile() );

		List materialContent = material.getMaterials();
		materialContent.add( matimage );

		// Fill renderhotspot
		renderHS.getContent().add( material );
		// Lets the taker draw connections on top of the image.
		renderHS.setShowDraw( Boolean.TRUE );

		// Add answers to Response

		// Points and images are two different classes
		// but the qti spec wants them both in the RenderHotspot.
		List renderHSContent = renderHS.getContent();

		Vector answers = componentData.getAnswers();
		// Only the first answer's points are rendered; with no answers, or a first answer of
		// another type, the hotspot holds just the image.
		if (answers != null && answers.size() > 0 && answers.get(0) instanceof ConnectPointsAnswer) {
			ConnectPointsAnswer cpAns = (ConnectPointsAnswer) answers.get(0);

			HashMap pointMap = cpAns.getAllPoints();
			Iterator pointIt = pointMap.entrySet().iterator();
			while (pointIt.hasNext()) {
				Map.Entry mapEntry = (Map.Entry) pointIt.next();
				ConnectPointsAnswer.TargetPoint point = (ConnectPointsAnswer.TargetPoint) mapEntry.getValue();

				// Create a response label entry
				IResponseLabel responseLabel = aFactory.createResponseLabel();
				responseLabel.setIdentity( point.getID() );
				// Each target point becomes a 1 by 1 ellipse at its x,y, so point (40,25) gives
				// coords 40,25,1,1; the parser reads back only the first two numbers.
				responseLabel.setResponseArea( "Ellipse" );

				// Fill coords with x and y, rect width and height
				StringBuffer coordString = new StringBuffer();
				coordString.append( point.getX() );
				coordString.append( ',' );
				coordString.append( point.getY() );
				coordString.append( ',' );
				coordString.append( 1 );
				coordString.append( ',' );
				coordString.append( 1 );
				PCData pcData = new PCData( coordString.toString() );

				responseLabel.getContent().add( pcData );
				
				// There is an optional text point here
				String text = point.getText();
				// Text material is added only for non-empty text, and the parser then reads an
				// empty string for points without it.
				if (text != null && !text.equals("")) {

					IMaterial material2 = aFactory.createMaterial();
					responseLabel.getContent().add( material2 );

					IMaterialText mattext = aFactory.createMaterialText();
					mattext.setTextData( point.getText() );

					material2.getMaterials().add( mattext );
				}

				// Add to render HS
				renderHSContent.add( responseLabel );
			}
		}

		// dump image and response labels into question
		responseLid.setQuestionRenderer( renderHS );

		// Add a response to the presentation
		presentation.getContent().add( responseLid );

	}

	@Override
	protected void addAnswersToPresentation( IPresentation presentation, ComponentDataModel componentData ) {
		// Answers are created in addImageToPresentation because we combine
		// answer elements with question elements.
	}

	@Override
	protected IConditionVariable BuildCorrectCondition( ComponentDataModel componentData ) {

		IFactory aFactory = new Factory();

		IConditionVariable conditionVar = aFactory.createConditionVariable();
		List conditionVarContents = conditionVar.getContent();

		// Basically. Make an OR clause with a bunch of ANDs as members
		// Each AND clause will represent the possible correct paths
		// <var_equal_to respident="the respident">values</var_equal_to>

		Vector answers = componentData.getAnswers();

		// With no ConnectPointsAnswer first, or with no paths, the condition variable is returned
		// with no content.
		if (answers != null && answers.size() > 0 && answers.get(0) instanceof ConnectPointsAnswer) {

			IOr or = aFactory.createOr();

			ConnectPointsAnswer cpAns = (ConnectPointsAnswer) answers.get(0);
			if (cpAns.getPaths() != null) {
				Iterator pathIt = cpAns.getPaths().iterator();
				while( pathIt.hasNext() ) {

					ConnectPointsAnswer.Path path = (ConnectPointsAnswer.Path) pathIt.next();

					// Possible simple path
					Iterator userPathIt = path.getUserPath().iterator();
					// Builds one AND per path, with one var_equal_to per point ID in drawing
					// order, each tied to response lid "1", so path A,B,C becomes AND(A,B,C).
					IAnd and = aFactory.createAnd();
					while (userPathIt.hasNext()) {

						String id = (String) userPathIt.next();

						IVariableEqualTo varEqualTo = aFactory.createVariableEqualTo();
						varEqualTo.setResponseIdentity("1");
						varEqualTo.setContent( id );

						and.getContent().add( varEqualTo );
					}
					// The base path's AND goes in before its generalized paths so the OR's clause
					// order matches the parent/child order written to connectPointsPathInfo.
					or.getContent().add( and );
					
					// Possible generalized path
					if (path.hasGenPaths()) {

						// Each generalized path is a Vector of point IDs and gets its own AND
						// right after the base one.
						Iterator genPathsIt = path.getGenPaths().iterator();
						while (genPathsIt.hasNext()) {

							userPathIt = ((Vector)genPathsIt.next()).iterator();

							and = aFactory.createAnd();
							while (userPathIt.hasNext()) {

								String id = (String) userPathIt.next();

								IVariableEqualTo varEqualTo = aFactory.createVariableEqualTo();
								varEqualTo.setResponseIdentity("1");
								varEqualTo.setContent( id );

								and.getContent().add( varEqualTo );
							}

							or.getContent().add( and );
						}
					}
				}

				// The OR is added even when it holds no AND clauses.
				conditionVarContents.add( or );
			}
		}

		return conditionVar;
	}
}

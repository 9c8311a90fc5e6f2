/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: creates the bound elements.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.*;

public class Factory implements IFactory
{
	public IQuesTestInterop createQuesTestInterop() { return new QuesTestInterop(); }
	public IAssessment createAssessment() { return new Assessment(); }
	public ISection createSection() { return new Section(); }
	public IItem createItem() { return new Item(); }
	public IAnd createAnd() { return new And(); }
	public IConditionVariable createConditionVariable() { return new ConditionVariable(); }
	public IDeclareVariable createDeclareVariable() { return new DeclareVariable(); }
	public IDisplayFeedback createDisplayFeedback() { return new DisplayFeedback(); }
	public IItemControl createItemControl() { return new ItemControl(); }
	public IItemFeedback createItemFeedback() { return new ItemFeedback(); }
	public IItemMetaData createItemMetaData() { return new ItemMetaData(); }
	public IMaterial createMaterial() { return new Material(); }
	public IMaterialImage createMaterialImage() { return new MaterialImage(); }
	public IMaterialText createMaterialText() { return new MaterialText(); }
	public IOr createOr() { return new Or(); }
	public IMarshallableObject createOther() { return new Other(); }
	public IOutcomes createOutcomes() { return new Outcomes(); }
	public IPresentation createPresentation() { return new Presentation(); }
	public IQtiMetaData createQtiMetaData() { return new QtiMetaData(); }
	public IQtiMetaDataField createQtiMetaDataField() { return new QtiMetaDataField(); }
	public IRenderChoice createRenderChoice() { return new RenderChoice(); }
	public IRenderFib createRenderFib() { return new RenderFib(); }
	public IRenderHotspot createRenderHotspot() { return new RenderHotspot(); }
	public IResponseCondition createResponseCondition() { return new ResponseCondition(); }
	public IResponseLabel createResponseLabel() { return new ResponseLabel(); }
	public IResponseLid createResponseLid() { return new ResponseLid(); }
	public IResponseNumber createResponseNumber() { return new ResponseNumber(); }
	public IResponseProcessing createResponseProcessing() { return new ResponseProcessing(); }
	public IResponseString createResponseString() { return new ResponseString(); }
	public ISetVariable createSetVariable() { return new SetVariable(); }
	public IVariableEqualTo createVariableEqualTo() { return new VariableEqualTo(); }
	public IMarshallableObject createVariableGreaterThan() { return new VariableGreaterThan(); }
	public IMarshallableObject createVariableGreaterThanOrEqualTo() { return new VariableGreaterThanOrEqualTo(); }
	public IMarshallableObject createVariableLessThan() { return new VariableLessThan(); }
	public IMarshallableObject createVariableLessThanOrEqualTo() { return new VariableLessThanOrEqualTo(); }
}

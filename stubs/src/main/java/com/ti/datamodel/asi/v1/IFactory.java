/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the factory of the bound elements.
 */
package com.ti.datamodel.asi.v1;

public interface IFactory
{
	IAnd createAnd();
	IConditionVariable createConditionVariable();
	IDeclareVariable createDeclareVariable();
	IDisplayFeedback createDisplayFeedback();
	IItemControl createItemControl();
	IItemFeedback createItemFeedback();
	IItemMetaData createItemMetaData();
	IMaterial createMaterial();
	IMaterialImage createMaterialImage();
	IMaterialText createMaterialText();
	IOr createOr();
	IMarshallableObject createOther();
	IOutcomes createOutcomes();
	IPresentation createPresentation();
	IQtiMetaData createQtiMetaData();
	IQtiMetaDataField createQtiMetaDataField();
	IRenderChoice createRenderChoice();
	IRenderFib createRenderFib();
	IRenderHotspot createRenderHotspot();
	IResponseCondition createResponseCondition();
	IResponseLabel createResponseLabel();
	IResponseLid createResponseLid();
	IResponseNumber createResponseNumber();
	IResponseProcessing createResponseProcessing();
	IResponseString createResponseString();
	ISetVariable createSetVariable();
	IVariableEqualTo createVariableEqualTo();
	IMarshallableObject createVariableGreaterThan();
	IMarshallableObject createVariableGreaterThanOrEqualTo();
	IMarshallableObject createVariableLessThan();
	IMarshallableObject createVariableLessThanOrEqualTo();
}

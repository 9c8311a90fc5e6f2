package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.IRenderHotspot;
import com.ti.datamodel.asi.v1.IResponseLid;
import com.ti.datamodel.asi.v1.IResponseNumber;
import com.ti.datamodel.asi.v1.IResponseString;
import com.ti.eps.content.dataModel.adapters.ComponentDataModelAdapter;

import java.util.Iterator;
import java.util.List;

public class QTIComponentDataModel extends ComponentDataModelAdapter {

	private static final long serialVersionUID = -2290157352868513367L;

	/** QTI metadata fields */
	private static final String QMD_QUESTIONTYPE = "qmd_questiontype";
	private static final String LEARNING_TOOL = "learningTool";

	public QTIComponentDataModel() {
	}

	public QTIComponentDataModel(String itemType) {
		setItemType(itemType);
	}

	/**
	 * Returns the item type of a QTI item: its qmd_questiontype metadata field or,
	 * when that is missing, the type that its presentation suggests.
	 * @param item - object of IItem
	 */
	static String getTypeFromQTI(IItem item) {
		String itemType = getMetaDataEntry(item, QMD_QUESTIONTYPE);
		if (itemType != null)
			return itemType;
		/** No response is an explanation, several responses or a number are blanks */
		itemType = Explanation;
		Iterator presentationIt = item.getPresentation().getContent().iterator();
		while (presentationIt.hasNext()) {
			Object element = presentationIt.next();
			if (element instanceof IMaterial)
				continue;
			if (!itemType.equals(Explanation) || (element instanceof IResponseNumber))
				return FillInBlankQuestion;
			if (element instanceof IResponseString)
				itemType = ShortAnswerQuestion;
			else if (element instanceof IResponseLid) {
				IResponseLid responseLid = (IResponseLid) element;
				boolean ordered = "Ordered".equals(responseLid.getResponseCardinality());
				if (responseLid.getQuestionRenderer() instanceof IRenderHotspot)
					itemType = ordered ? ConnectPointsQuestion : MCOnImageQuestion;
				else
					itemType = ordered ? OrderedTextQuestion : MultipleChoiceQuestion;
			}
		}
		return itemType;
	}

	/**
	 * Sets the component from the QTI item, with a new parser for the item type.
	 * @param item - object of IItem
	 */
	void updateDataModel(IItem item) throws QTIParsingException {
		QTIItemParser parser = null;
		String itemType = getItemType();
		if (ShortAnswerQuestion.equals(itemType))
			parser = new QTIShortAnswerItemParser();
		else if (FillInBlankQuestion.equals(itemType))
			parser = new QTIFIBItemParser();
		else if (OrderedTextQuestion.equals(itemType))
			parser = new QTIOrderedItemParser();
		else if (ConnectPointsQuestion.equals(itemType))
			parser = new QTIConnectPointsItemParser();
		else if (MCOnImageQuestion.equals(itemType))
			parser = new QTIMCOnImageItemParser();
		else
			parser = new QTIItemParser();
		parser.parseItem(item, this);
		/** The learning tool is not read by the parsers */
		String learningTool = getMetaDataEntry(item, LEARNING_TOOL);
		if (learningTool != null)
			setLearningTool(learningTool);
	}

	/**
	 * Sets the QTI item from the component, with the builder for the item type.
	 * @param item - object of IItem to fill
	 */
	void updateQTIModel(IItem item) {
		QTIItemBuilder builder = null;
		String itemType = getItemType();
		if (ShortAnswerQuestion.equals(itemType))
			builder = new QTIShortAnswerItemBuilder();
		else if (FillInBlankQuestion.equals(itemType))
			builder = new QTIFIBItemBuilder();
		else if (OrderedTextQuestion.equals(itemType))
			builder = new QTIOrderedItemBuilder();
		else if (ConnectPointsQuestion.equals(itemType))
			builder = new QTIConnectPointsItemBuilder();
		else if (MCOnImageQuestion.equals(itemType))
			builder = new QTIMCOnImageItemBuilder();
		else
			builder = new QTIItemBuilder();
		builder.buildItem(this, item);
		/** The learning tool is not written by the builders */
		IQtiMetaData qtiMetadata = (IQtiMetaData) item.getItemMetaData().getQtiMetaData().get(0);
		builder.addMetaDataField(LEARNING_TOOL, getLearningTool(), qtiMetadata.getMetaDataFields());
	}

	/**
	 * Helper method for reading meta data fields
	 * @param item - object of IItem
	 * @param fieldName - String containing label attribute for metaDataFields
	 * @return the entry of the first field with that label, or null
	 */
	private static String getMetaDataEntry(IItem item, String fieldName) {
		if ((item.getItemMetaData() == null)
			|| (item.getItemMetaData().getQtiMetaData().size() == 0))
			return null;
		List metaDataFields = ((IQtiMetaData) item.getItemMetaData().getQtiMetaData().get(0)).getMetaDataFields();
		Iterator metaDataFieldIt = metaDataFields.iterator();
		while (metaDataFieldIt.hasNext()) {
			IQtiMetaDataField metaDataField = (IQtiMetaDataField) metaDataFieldIt.next();
			if (metaDataField.getLabel().equals(fieldName))
				return metaDataField.getEntry();
		}
		return null;
	}
}

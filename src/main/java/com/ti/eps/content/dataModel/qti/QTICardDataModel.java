package com.ti.eps.content.dataModel.qti;

import com.ti.datamodel.asi.v1.IFactory;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.IQtiMetaDataField;
import com.ti.datamodel.asi.v1.ISection;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.adapters.CardDataModelAdapter;
import com.ti.eps.content.dataModel.utilities.SVGParsingException;
import com.ti.eps.content.dataModel.utilities.SVGReader;
import com.ti.eps.content.dataModel.utilities.SVGWriter;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class QTICardDataModel extends CardDataModelAdapter {

	private static final long serialVersionUID = 6034377920914553286L;

	/** QTI metadata field; the other labels are the property names */
	private static final String CURRICULUM_OBJECTIVE = "curriculumObjective";

	/**
	 * Sets the card attributes from the given QTI section. The card has no parent yet,
	 * so only the name of its image is set.
	 * @param section - object of ISection
	 */
	void updateDataModel(ISection section) throws QTIParsingException {
		/** Set standard attributes for the section */
		setTitle(section.getTitle());
		setGUID(section.getIdentity());
		if ((section.getQtiMetaData() == null)
			|| (section.getQtiMetaData().size() == 0))
			return;
		IQtiMetaData qtiMetadata = (IQtiMetaData) section.getQtiMetaData().get(0);
		Iterator metaDataFieldIt = qtiMetadata.getMetaDataFields().iterator();

		/** Set the meta data fields for the card */
		while (metaDataFieldIt.hasNext()) {
			IQtiMetaDataField metaDataField = (IQtiMetaDataField) metaDataFieldIt.next();
			String fieldLabel = metaDataField.getLabel();
			String entryValue = metaDataField.getEntry();
			if (fieldLabel.equals(PROP_TEXT))
				setText(entryValue);
			else if (fieldLabel.equals(PROP_IMAGEFILE))
				setImageFile(entryValue);
			else if (fieldLabel.equals(PROP_IMAGEPOSITION))
				setImagePosition(Integer.parseInt(entryValue));
			else if (fieldLabel.equals(PROP_IMAGEFILTER))
				setImageFilter(Integer.parseInt(entryValue));
			else if (fieldLabel.equals(PROP_IMAGELABELS)) {
				Vector imageLabels = new Vector();
				try {
					SVGReader.getSVGInfo(entryValue, imageLabels);
				} catch (SVGParsingException svge) {
					throw new QTIParsingException("Unable to read image information.  SVG Parsing Problem");
				}
				setImageLabels(imageLabels);
			} else if (fieldLabel.equals(PROP_COMPLETE))
				setComplete(Boolean.valueOf(entryValue));
			else if (fieldLabel.equals(PROP_LEARNINGTOOL))
				setLearningTool(entryValue);
			else if (fieldLabel.equals(PROP_AUTHOR))
				setAuthor(entryValue);
			else if (fieldLabel.equals(PROP_NOTE))
				setNote(entryValue);
			else if (fieldLabel.equals(PROP_DATE))
				setDate(entryValue);
			else if (fieldLabel.equals(PROP_VERSION))
				setVersion(entryValue);
			else if (fieldLabel.equals(PROP_TOPIC))
				setTopic(QTIItemParser.getFieldAsVector(metaDataField));
			else if (fieldLabel.equals(PROP_RUBRIC))
				setRubric(entryValue);
			else if (fieldLabel.equals(PROP_SOURCE))
				setSource(entryValue);
			else if (fieldLabel.equals(PROP_COPYRIGHTOWNER))
				setCopyrightOwner(entryValue);
			else if (fieldLabel.equals(PROP_COPYRIGHTYEAR))
				setCopyrightYear(entryValue);
			else if (fieldLabel.equals(PROP_GRADELEVEL))
				setGradeLevel(entryValue);
			else if (fieldLabel.equals(CURRICULUM_OBJECTIVE))
				setCurriculumObj(entryValue);
		}
	}

	/**
	 * Set the card attributes and meta data fields on the given QTI section.
	 * The section content is left to the components.
	 * @param section - object of ISection to fill
	 */
	void updateQTIModel(ISection section) {
		/** Set standard attributes for the section */
		section.setIdentity(getGUID());
		section.setTitle(getTitle());

		IFactory aFactory = new Factory();
		IQtiMetaData qtiMetadata = aFactory.createQtiMetaData();
		List metaDataFields = qtiMetadata.getMetaDataFields();
		/** The items' builder writes the fields, skipping empty values */
		QTIItemBuilder builder = new QTIItemBuilder();
		/** Set all card attributes into the metadata list */
		builder.addMetaDataField(PROP_TEXT, getText(), metaDataFields);
		builder.addMetaDataField(PROP_IMAGEFILE, getImageFile(), metaDataFields);
		builder.addMetaDataField(PROP_IMAGEPOSITION, Integer.toString(getImagePosition()), metaDataFields);
		builder.addMetaDataField(PROP_IMAGEFILTER, Integer.toString(getImageFilter()), metaDataFields);
		if (getImageLabels().size() > 0) {
			/** The labels are kept as SVG, as the items do */
			int imageWidth = 0;
			int imageHeight = 0;
			if (getImage() != null) {
				imageWidth = getImage().getWidth(null);
				imageHeight = getImage().getHeight(null);
			}
			builder.addMetaDataField(PROP_IMAGELABELS,
				SVGWriter.createSVG(getImageLabels(), getImageFile(), imageWidth, imageHeight, getImageFilter()),
				metaDataFields);
		}
		builder.addMetaDataField(PROP_COMPLETE, Boolean.toString(getComplete()), metaDataFields);
		builder.addMetaDataField(PROP_LEARNINGTOOL, getLearningTool(), metaDataFields);
		builder.addMetaDataField(PROP_AUTHOR, getAuthor(), metaDataFields);
		builder.addMetaDataField(PROP_NOTE, getNote(), metaDataFields);
		builder.addMetaDataField(PROP_DATE, getDate(), metaDataFields);
		builder.addMetaDataField(PROP_VERSION, getVersion(), metaDataFields);
		builder.addMetaDataField(PROP_TOPIC, QTIItemBuilder.getFieldAsString(getTopic().iterator()).toString(), metaDataFields);
		builder.addMetaDataField(PROP_RUBRIC, getRubric(), metaDataFields);
		builder.addMetaDataField(PROP_SOURCE, getSource(), metaDataFields);
		builder.addMetaDataField(PROP_COPYRIGHTOWNER, getCopyrightOwner(), metaDataFields);
		builder.addMetaDataField(PROP_COPYRIGHTYEAR, getCopyrightYear(), metaDataFields);
		builder.addMetaDataField(PROP_GRADELEVEL, getGradeLevel(), metaDataFields);
		builder.addMetaDataField(CURRICULUM_OBJECTIVE, getCurriculumObj(), metaDataFields);
		section.getQtiMetaData().add(qtiMetadata);
	}
}

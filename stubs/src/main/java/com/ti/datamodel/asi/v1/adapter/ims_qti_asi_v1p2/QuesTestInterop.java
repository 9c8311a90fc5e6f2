/*
 * Stand-in for the TI QTI ASI 1.2 binding (com.ti.datamodel.asi.v1), which is not
 * served by any registry: the <questestinterop> document root, and the reading of QTI documents.
 */
package com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2;

import com.ti.datamodel.asi.v1.IQuesTestInterop;
import com.ti.xml.binder.bind.BoundElement;
import com.ti.xml.binder.bind.MarshallableRootElement;
import com.ti.xml.binder.bind.UnmarshalException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuesTestInterop extends BoundElement implements IQuesTestInterop, MarshallableRootElement
{
	/** Element name to the class bound to it. */
	private static final Map CLASSES = new HashMap();

	static {
		CLASSES.put("questestinterop", QuesTestInterop.class);
		CLASSES.put("assessment", Assessment.class);
		CLASSES.put("section", Section.class);
		CLASSES.put("item", Item.class);
		CLASSES.put("itemmetadata", ItemMetaData.class);
		CLASSES.put("qtimetadata", QtiMetaData.class);
		CLASSES.put("qtimetadatafield", QtiMetaDataField.class);
		CLASSES.put("itemcontrol", ItemControl.class);
		CLASSES.put("itemfeedback", ItemFeedback.class);
		CLASSES.put("presentation", Presentation.class);
		CLASSES.put("material", Material.class);
		CLASSES.put("mattext", MaterialText.class);
		CLASSES.put("matimage", MaterialImage.class);
		CLASSES.put("response_lid", ResponseLid.class);
		CLASSES.put("response_str", ResponseString.class);
		CLASSES.put("response_num", ResponseNumber.class);
		CLASSES.put("response_xy", ResponseXy.class);
		CLASSES.put("render_choice", RenderChoice.class);
		CLASSES.put("render_fib", RenderFib.class);
		CLASSES.put("render_hotspot", RenderHotspot.class);
		CLASSES.put("response_label", ResponseLabel.class);
		CLASSES.put("resprocessing", ResponseProcessing.class);
		CLASSES.put("outcomes", Outcomes.class);
		CLASSES.put("decvar", DeclareVariable.class);
		CLASSES.put("respcondition", ResponseCondition.class);
		CLASSES.put("conditionvar", ConditionVariable.class);
		CLASSES.put("and", And.class);
		CLASSES.put("or", Or.class);
		CLASSES.put("other", Other.class);
		CLASSES.put("setvar", SetVariable.class);
		CLASSES.put("displayfeedback", DisplayFeedback.class);
		CLASSES.put("varequal", VariableEqualTo.class);
		CLASSES.put("vargt", VariableGreaterThan.class);
		CLASSES.put("vargte", VariableGreaterThanOrEqualTo.class);
		CLASSES.put("varlt", VariableLessThan.class);
		CLASSES.put("varlte", VariableLessThanOrEqualTo.class);
	}

	public QuesTestInterop() { super("questestinterop", new String[] {CONTENT}, new String[0]); }

	public List getContent() { return slot(CONTENT); }

	/** Reads a QTI document; its root must be questestinterop. */
	public static IQuesTestInterop unmarshal(InputStream in) throws UnmarshalException
	{
		return (IQuesTestInterop)BoundElement.unmarshal(in, "questestinterop", CLASSES);
	}
}

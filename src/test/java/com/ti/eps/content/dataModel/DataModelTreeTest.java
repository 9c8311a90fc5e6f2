/*
 * Checks the document, stack, card and component tree. Adding a child links parent and child both
 * ways. A titling scheme set on one node reads back from the others. GUIDs reach every node under
 * the node they are made for. Clones equal their source but keep their own children, image labels
 * and listeners. Answers, image labels and documents compare by value.
 */
package com.ti.eps.content.dataModel;

import static org.junit.Assert.*;

import com.ti.eps.content.dataModel.adapters.DataModelAdapter;
import com.ti.eps.content.dataModel.utilities.GUIDGenerator;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DataModelTreeTest {

	@Test
	public void buildsLinkedTreeThatGuidifiesAndClones() throws Exception {
		DocumentDataModel doc = DataModelFactory.createDocumentData();
		StackDataModel stack = DataModelFactory.createStackData();
		CardDataModel card = DataModelFactory.createCardData();
		ComponentDataModel question = DataModelFactory.createComponentData(ComponentDataModel.MultipleChoiceQuestion);
		// Each addChild is expected to set the child's parent as well as add it, which the six
		// assertions below check in both directions.
		doc.addChild(stack);
		stack.addChild(card);
		card.addChild(question);

		assertSame(card, question.getParent());
		assertSame(stack, card.getParent());
		assertSame(doc, stack.getParent());
		assertSame(question, card.getChild(0));
		assertSame(card, stack.getChild(0));
		assertSame(stack, doc.getChild(0));

		// The scheme is set only on the leaf question, yet the document and card must report it,
		// so the scheme is not stored on each node alone.
		question.setTitlingScheme(DataModel.TITLING_SCHEME_AUTONUMBER);
		assertEquals(DataModel.TITLING_SCHEME_AUTONUMBER, doc.getTitlingScheme());
		assertEquals(DataModel.TITLING_SCHEME_AUTONUMBER, card.getTitlingScheme());

		// Guidifying the stack must also reach the card and the question beneath it, and give each
		// of them a different GUID.
		GUIDGenerator.guidify(stack);
		assertTrue(stack.getGUID().length() > 0);
		assertTrue(card.getGUID().length() > 0);
		assertTrue(question.getGUID().length() > 0);
		assertFalse(card.getGUID().equals(question.getGUID()));

		question.setQuestionText("2 + 2 = ?");
		// A clone must still equal its source once GUIDs and question text are set, so equality
		// covers those fields.
		assertEquals(stack, stack.clone());
		assertEquals(question, question.clone());
	}

	@Test
	public void answerEqualityAndClonesStandApart() throws Exception {
		FIBTextAnswer text = new FIBTextAnswer(1, 5, 5, new java.util.Vector());
		// The copy starts equal; turning on case sensitivity in the copy alone must make the two
		// unequal.
		FIBTextAnswer copy = (FIBTextAnswer) text.clone();
		assertEquals(text, copy);
		copy.setCaseSensitive(true);
		assertFalse(text.equals(copy));

		// The listener is added only to the copy. A change on the source must not reach it, so the
		// clone does not share the listener list. A change on the copy must reach it once, with
		// the copy as source.
		final List heard = new ArrayList();
		copy.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				heard.add(e.getSource());
			}
		});
		text.setMaxChars(9);
		assertTrue(heard.isEmpty());
		copy.setMaxChars(9);
		assertEquals(1, heard.size());
		assertSame(copy, heard.get(0));

		// A label with null text must compare without throwing: unequal to null, to a String, and
		// to a label with text at the same point, but equal to another null-text label at the same
		// point.
		ImageLabel label = new ImageLabel(null, new Point(1, 2));
		assertFalse(new ImageLabel().equals(null));
		assertFalse(label.equals("North"));
		assertFalse(label.equals(new ImageLabel("North", new Point(1, 2))));
		assertEquals(label, new ImageLabel(null, new Point(1, 2)));
	}

	@Test
	public void cloneLinksItsOwnChildrenAndKeepsItsOwnLabelsAndListeners() throws Exception {
		DocumentDataModel doc = DataModelFactory.createDocumentData();
		StackDataModel stack = DataModelFactory.createStackData();
		CardDataModel card = DataModelFactory.createCardData();
		doc.addChild(stack);
		stack.addChild(card);
		card.addChild(DataModelFactory.createComponentData(ComponentDataModel.MultipleChoiceQuestion));
		card.getImageLabels().add(new ImageLabel("x", new Point(1, 2)));

		// Each cloned container must relink its cloned children to itself, while the source card's
		// child still points to the source card.
		StackDataModel stackCopy = (StackDataModel) stack.clone();
		assertSame(stackCopy, stackCopy.getChild(0).getParent());
		CardDataModel cardCopy = (CardDataModel) card.clone();
		assertSame(cardCopy, cardCopy.getChild(0).getParent());
		assertSame(card, card.getChild(0).getParent());
		((ImageLabel) cardCopy.getImageLabels().get(0)).setText("y");
		cardCopy.getImageLabels().add(new ImageLabel("z", new Point(3, 4)));
		assertEquals(1, card.getImageLabels().size());
		assertEquals("x", ((ImageLabel) card.getImageLabels().get(0)).getText());

		// Old value "a" and new value "b" differ, so the event is really fired. Only the firing on
		// the original card reaches the listener, so listeners are not carried into the clone.
		final List heard = new ArrayList();
		((DataModelAdapter) card).addPropertyChangeListener(e -> heard.add(e));
		((DataModelAdapter) cardCopy).firePropertyChange("text", "a", "b");
		assertTrue(heard.isEmpty());
		((DataModelAdapter) card).firePropertyChange("text", "a", "b");
		assertSame(card, ((PropertyChangeEvent) heard.get(0)).getSource());
	}

	/**
	 * Two documents with the same title must be equal. Comparing a document with a stack must
	 * return false in either direction rather than throw a ClassCastException.
	 */
	@Test
	public void documentsCompareByTitleWithoutThrowing() throws Exception {
		DocumentDataModel doc = DataModelFactory.createDocumentData();
		DocumentDataModel other = DataModelFactory.createDocumentData();
		doc.setTitle("Quiz");
		other.setTitle("Quiz");
		assertEquals(doc, other);
		assertFalse(doc.equals(DataModelFactory.createStackData()));
		assertFalse(DataModelFactory.createStackData().equals(doc));
		other.setTitle("Test");
		assertFalse(doc.equals(other));
	}
}

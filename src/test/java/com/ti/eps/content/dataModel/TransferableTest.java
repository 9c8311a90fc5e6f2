/*
 * Tests the clipboard transferables for components, stacks, documents, cards and lists of
 * components. A local flavour must hand over the object itself. A serial flavour must survive Java
 * serialization with its images. Compound selections come back ordered by index with their GUIDs
 * cleared. An unsupported flavour must throw.
 */
package com.ti.eps.content.dataModel;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class TransferableTest {

	/**
	 * Serializes the transfer data and reads it back, so the result shares no references with the
	 * source. It also fails the test if the flavour is not supported.
	 */
	static Object serialRoundTrip(Transferable t, DataFlavor flavor) throws Exception {
		assertTrue(t.isDataFlavorSupported(flavor));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(t.getTransferData(flavor));
		out.close();
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void componentWithImageSurvivesSerialFlavour() throws Exception {
		DocumentDataModel doc = EdcArchiveTest.document();
		// Question 2 is the one with the blue image.
		ComponentDataModel question = doc.getChild(0).getChild(0).getChild(2);
		ComponentTransferable t = new ComponentTransferable(question);
		// The local flavour must return the very same instance, not a copy.
		assertSame(question, t.getTransferData(ComponentTransferable.LOCAL_COMPONENT_FLAVOR));

		ComponentDataModel copy = (ComponentDataModel)serialRoundTrip(t, ComponentTransferable.SERIAL_COMPONENT_FLAVOR);
		// BufferedImage does not implement Serializable, yet the image must still be there after
		// the round trip.
		assertNotNull(copy.getImage());
		assertEquals(question, copy);

		StackTransferable s = new StackTransferable(doc.getChild(0));
		assertEquals(doc.getChild(0), serialRoundTrip(s, StackTransferable.SERIAL_STACK_FLAVOR));
	}

	@Test
	public void pastedDocumentKeepsItsImagesAndSaves() throws Exception {
		// The whole document goes through serialization. The pasted copy must keep its card and
		// question images and still marshall and reopen with them.
		DocumentTransferable t = new DocumentTransferable(EdcArchiveTest.document());
		DocumentDataModel pasted = (DocumentDataModel)serialRoundTrip(t, DocumentTransferable.SERIAL_DOCUMENT_FLAVOR);
		assertNotNull(pasted.getChild(0).getChild(0).getImage());
		assertNotNull(pasted.getChild(0).getChild(0).getChild(2).getImage());

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		pasted.marshall(out, true);
		CardDataModel card = DataModelFactory.unmarshallDocumentData(new ByteArrayInputStream(out.toByteArray())).getChild(0).getChild(0);
		assertNotNull(card.getImage());
		assertNotNull(card.getChild(2).getImage());
	}

	@Test
	public void compoundOrdersByIndexAndClearsGuids() throws Exception {
		CardDataModel card = EdcArchiveTest.document().getChild(0).getChild(0);
		// Set so that clearing the GUIDs in the copies can be seen.
		for (int i = 0; i < 3; i++)
			card.getChild(i).setGUID("G" + i);
		List picked = new ArrayList();
		// Picked in the order 2 then 0; the copies must come back as 0 then 2, with GUID "".
		picked.add(card.getChild(2));
		picked.add(card.getChild(0));
		CompoundTransferable t = new CompoundTransferable(picked);
		// The same shared flavour array is returned, not a new one.
		assertSame(CompoundTransferable.COMPONENT_FLAVORS, t.getTransferDataFlavors());

		List copies = (List)serialRoundTrip(t, CompoundTransferable.SERIAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR);
		assertEquals(2, copies.size());
		ComponentDataModel first = (ComponentDataModel)copies.get(0);
		assertEquals("Question 0", first.getQuestionText());
		assertEquals("", first.getGUID());
		assertEquals("Question 2", ((ComponentDataModel)copies.get(1)).getQuestionText());
	}

	@Test(expected = UnsupportedFlavorException.class)
	public void refusesAnUnsupportedFlavour() throws Exception {
		// A plain string flavour is not offered by the card transferable.
		new CardTransferable(DataModelFactory.createCardData()).getTransferData(DataFlavor.stringFlavor);
	}

	@Test
	public void compoundKeepsItemsOfTheSameIndexInOtherParents() throws Exception {
		// The extra card gives a second parent whose only child also has index 0.
		StackDataModel stack = EdcArchiveTest.document().getChild(0);
		CardDataModel other = DataModelFactory.createCardData();
		stack.addChild(other);
		ComponentDataModel extra = DataModelFactory.createComponentData(ComponentDataModel.Explanation);
		extra.setQuestionText("Other 0");
		other.addChild(extra);
		List picked = new ArrayList();
		picked.add(stack.getChild(0).getChild(1));
		picked.add(stack.getChild(0).getChild(0));
		picked.add(extra);
		// The local flavour is used, so there is no serialization here. The picks were child 1,
		// child 0 and extra; the result is Question 0, Other 0, Question 1. Both index-0 items
		// from different parents are kept, ahead of index 1.
		List copies = (List)new CompoundTransferable(picked).getTransferData(CompoundTransferable.LOCAL_COMPOUND_COMPONENT_DATA_MODEL_FLAVOR);
		assertEquals(3, copies.size());
		assertEquals("Question 0", ((ComponentDataModel)copies.get(0)).getQuestionText());
		assertEquals("Other 0", ((ComponentDataModel)copies.get(1)).getQuestionText());
		assertEquals("Question 1", ((ComponentDataModel)copies.get(2)).getQuestionText());
	}
}

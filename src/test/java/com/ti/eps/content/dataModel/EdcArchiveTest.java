/*
 * Saves a document to an EDC zip archive and reads it back. Checks the order of entries, that
 * progress is reported from 0 to 100, and that equal images are stored only once. Also checks that
 * a manifest naming an unsupported file format is refused.
 */
package com.ti.eps.content.dataModel;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

public class EdcArchiveTest {

	/**
	 * A solid 12 by 8 image: two images of the same colour have identical pixels, which the
	 * document is expected to treat as one resource.
	 */
	static BufferedImage image(Color color) {
		BufferedImage image = new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 12, 8);
		g.dispose();
		return image;
	}

	/**
	 * One stack holding one card with three explanations. Questions 0 and 1 get green images and
	 * question 2 a blue one. TransferableTest reuses this document.
	 */
	static DocumentDataModel document() {
		DocumentDataModel doc = DataModelFactory.createDocumentData();
		doc.setToolname("TestTool");
		doc.setToolversion("2.1");
		StackDataModel stack = DataModelFactory.createStackData();
		stack.setTitle("Unit test");
		doc.addChild(stack);
		CardDataModel card = DataModelFactory.createCardData();
		card.setTitle("Card 1");
		stack.addChild(card);
		for (int i = 0; i < 3; i++) {
			ComponentDataModel question = DataModelFactory.createComponentData(ComponentDataModel.Explanation);
			question.setQuestionText("Question " + i);
			card.addChild(question);
			question.setImage(image(i == 2 ? Color.BLUE : Color.GREEN));
		}
		card.setImage(image(Color.GREEN)); // equal to an image registered already
		return doc;
	}

	/**
	 * Entry names in the order the archive stores them.
	 */
	static List entries(byte[] zip) throws Exception {
		List names = new ArrayList();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip));
		for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry())
			names.add(e.getName());
		return names;
	}

	@Test
	public void savesAndReopensWithImagesOnceEachAndProgress() throws Exception {
		DocumentDataModel doc = document();
		final List statuses = new ArrayList();
		doc.addMarshallProgressListener(new MarshallProgressListener() {
			public void statusChanged(MarshallProgressEvent e) {
				statuses.add(Float.valueOf(e.getStatus()));
			}
		});
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		doc.marshall(out, true);

		// Listeners must hear 0 first and 100 last, whatever steps come between.
		assertEquals(Float.valueOf(0), statuses.get(0));
		assertEquals(Float.valueOf(100), statuses.get(statuses.size() - 1));
		List names = entries(out.toByteArray());
		assertEquals("imsmanifest.xml", names.get(0));
		assertEquals("qti.xml", names.get(names.size() - 1));
		// Worked count: imsmanifest.xml plus qti.xml plus one green and one blue image gives 4.
		assertEquals(4, names.size()); // the green image of the card and two questions is stored once

		DocumentDataModel back = DataModelFactory.unmarshallDocumentData(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("TestTool", back.getToolname());
		assertEquals("2.1", back.getToolversion());
		CardDataModel card = back.getChild(0).getChild(0);
		CardDataModel original = doc.getChild(0).getChild(0);
		assertEquals(original, card);
		// The card's green image must reuse the file name of question 0's green image, not get an
		// entry of its own.
		assertEquals(card.getChild(0).getQuestionImageFile(), card.getImageFile());
		assertNotNull(card.getImage());
		for (int i = 0; i < 3; i++) {
			assertEquals(original.getChild(i), card.getChild(i));
			assertNotNull(card.getChild(i).getImage());
			assertTrue(names.contains(card.getChild(i).getQuestionImageFile()));
		}
		// Questions 0 and 1 share one green file; question 2's blue image has a different one.
		assertEquals(card.getChild(0).getQuestionImageFile(), card.getChild(1).getQuestionImageFile());
		assertFalse(card.getChild(0).getQuestionImageFile().equals(card.getChild(2).getQuestionImageFile()));
	}

	@Test(expected = EDCCompatabilityException.class)
	public void refusesAnUnknownFileFormat() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("imsmanifest.xml"));
		// A manifest whose header comment gives a file format number that the reader must reject
		// with EDCCompatabilityException.
		zip.write("<?xml version=\"1.0\"?><!-- Created with Tool version 9 fileformat 3 --><manifest/>".getBytes("UTF-8"));
		zip.close();
		DataModelFactory.unmarshallDocumentData(new ByteArrayInputStream(out.toByteArray()));
	}
}

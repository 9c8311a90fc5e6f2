/*
 * Builds a document holding one stack and one card, with every metadata field set, then adds items
 * of each question type, writes the stack as QTI XML, reads it back and expects equality at the
 * stack, card and item levels. setUp makes fresh state before each test, and addItem always
 * attaches to that first card. read restores images by looking up, in doc, the image file names
 * the copy recorded, since the XML carries names rather than pixels. Further tests cover type
 * inference without the question-type field, marshalling a chosen list of components or cards,
 * rejecting non-QTI input, ASCII-only output with GUID handling, SVG label text, missing question
 * text, an exact tolerance midpoint, and write failures reaching the caller.
 */
package com.ti.eps.content.dataModel.qti;

import static org.junit.Assert.*;

import com.ti.datamodel.asi.v1.IItem;
import com.ti.datamodel.asi.v1.IMaterial;
import com.ti.datamodel.asi.v1.IMaterialText;
import com.ti.datamodel.asi.v1.IQtiMetaData;
import com.ti.datamodel.asi.v1.adapter.ims_qti_asi_v1p2.Factory;
import com.ti.eps.content.dataModel.Answer;
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.DataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.FIBDropDownAnswer;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.ImageLabel;
import com.ti.eps.content.dataModel.OrderAnswer;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.XYAnswer;
import com.ti.eps.content.dataModel.utilities.SVGReader;
import com.ti.eps.content.dataModel.utilities.SVGWriter;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Before;
import org.junit.Test;

/** A stack written as QTI XML reads back equal, image labels included. */
public class QTIRoundTripTest {

	/**
	 * Owns the stack and serves as the image store that read looks images up in.
	 */
	private DocumentDataModel doc;
	/**
	 * The stack that each test marshalls and compares its copy against.
	 */
	private StackDataModel stack;
	/**
	 * First card of the stack; addItem attaches every item here.
	 */
	private CardDataModel card;

	/**
	 * The data model setters take Vectors, so arrays are wrapped here.
	 */
	private static Vector vec(Object[] items) {
		return new Vector(Arrays.asList(items));
	}

	/**
	 * Blank image whose content is never checked; it only gives cards and items an image to write
	 * and reattach.
	 */
	private static BufferedImage image(int width, int height) {
		return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
	}

	@Before
	public void setUp() {
		doc = DataModelFactory.createDocumentData();
		doc.setToolversion("2.1"); // as the application does: topics and keywords are then quoted CSV
		stack = DataModelFactory.createStackData();
		doc.addChild(stack);
		stack.setTitle("Unit 1");
		stack.setAuthor("Ann");
		// The second topic holds a comma and quotes, which the quoted CSV form must carry through
		// intact.
		stack.setTopic(vec(new String[] {"algebra", "x, \"y\""}));
		card = addCard("Card 1");
	}

	/**
	 * Sets every card field to a non-default value, so any field dropped by the writer or reader
	 * breaks the equality checks.
	 */
	private CardDataModel addCard(String title) {
		CardDataModel c = DataModelFactory.createCardData();
		stack.addChild(c);
		c.setTitle(title);
		c.setText("<b>Read</b> the map");
		c.setImage(image(30, 20));
		c.setImagePosition(DataModel.ImageAbove);
		c.setImageFilter(DataModel.SCALE_AND_CROP);
		// The label text holds an ampersand that must be escaped in the XML and restored on
		// reading.
		c.setImageLabels(vec(new ImageLabel[] {new ImageLabel("A & B", new Point(3, 4))}));
		c.setComplete(true);
		c.setLearningTool("CabriJr");
		c.setAuthor("Ann");
		c.setNote("note");
		c.setDate("2005-01-02");
		c.setVersion("3");
		c.setTopic(vec(new String[] {"maps", "a,b"}));
		c.setRubric("rubric");
		c.setSource("source");
		c.setCopyrightOwner("TI");
		c.setCopyrightYear("2005");
		c.setGradeLevel("7");
		c.setCurriculumObj("objective");
		return c;
	}

	/**
	 * Fills every shared item field, including hint and feedback text with their show flags, so
	 * each must survive the round trip.
	 */
	private ComponentDataModel addItem(String itemType, String text) {
		ComponentDataModel c = DataModelFactory.createComponentData(itemType);
		card.addChild(c);
		c.setTitle(itemType);
		c.setQuestionText(text);
		c.setAuthor("Bob");
		// The second keyword holds a comma and quotes, testing the same CSV quoting as stack
		// topics.
		c.setKeywords(vec(new String[] {"k1", "k, \"2\""}));
		c.setTopic(vec(new String[] {"t"}));
		c.setCurriculumObj("obj");
		c.setLearningTool("calc");
		c.setComplete(true);
		c.setScore(true);
		c.setHint("hint");
		c.setShowHint(true);
		c.setCorrectFeedback("right");
		c.setIncorrectFeedback("wrong");
		c.setShowFeedback(true);
		return c;
	}

	/** Reads the QTI back and restores the images from the document, as QTIDocumentDataModel.unmarshall does. */
	private StackDataModel read(ByteArrayOutputStream out) throws Exception {
		StackDataModel copy = DataModelFactory.unmarshallStackData(new ByteArrayInputStream(out.toByteArray()));
		// Unmarshalling yields the QTI implementation of the stack model, not some other kind.
		assertTrue(copy instanceof QTIStackDataModel);
		doc.addChild(copy);
		for (Iterator cards = copy.getChildIterator(); cards.hasNext();) {
			CardDataModel c = (CardDataModel) cards.next();
			// The copy's card image comes from doc by the name stored in the XML; each item image
			// is then restored the same way from its question image file name.
			c.setImage(doc.getImageByName(c.getImageFile()));
			for (Iterator items = c.getChildIterator(); items.hasNext();) {
				ComponentDataModel item = (ComponentDataModel) items.next();
				item.setImage(doc.getImageByName(item.getQuestionImageFile()));
			}
		}
		return copy;
	}

	/**
	 * With the flag false, existing GUIDs are kept and only missing ones are generated, as
	 * writesPlainAsciiAndGeneratesGuids shows.
	 */
	private StackDataModel roundTrip() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		stack.marshall(out, false);
		return read(out);
	}

	/**
	 * Besides equals at each level, the learning tool is asserted for each card, and image
	 * position for each item that has an image.
	 */
	private void assertSameStack(StackDataModel copy) {
		assertEquals(stack, copy);
		for (int i = 0; i < stack.getChildCount(); i++) {
			CardDataModel c = stack.getChild(i);
			assertEquals(c, copy.getChild(i));
			assertEquals(c.getLearningTool(), copy.getChild(i).getLearningTool());
			for (int j = 0; j < c.getChildCount(); j++) {
				ComponentDataModel item = c.getChild(j);
				ComponentDataModel other = copy.getChild(i).getChild(j);
				assertEquals(item, other);
				if (item.getImage() != null)
					assertEquals(item.getImagePosition(), other.getImagePosition());
			}
		}
	}

	@Test
	public void choiceItemsRoundTrip() throws Exception {
		ComponentDataModel single = addItem(ComponentDataModel.MultipleChoiceQuestion, "Pick one");
		// One correct choice of two; the next item uses the Multiple response type with two
		// correct choices of three.
		single.setAnswers(vec(new ChoiceAnswer[] {new ChoiceAnswer("yes", true), new ChoiceAnswer("no", false)}));
		single.setImage(image(16, 12));
		ComponentDataModel multiple = addItem(ComponentDataModel.MultipleChoiceQuestion, "Pick two");
		multiple.setResponseType(ComponentDataModel.Multiple);
		multiple.setAnswers(vec(new ChoiceAnswer[] {new ChoiceAnswer("a", true), new ChoiceAnswer("b", false), new ChoiceAnswer("c", true)}));
		// Standard response items reuse ChoiceAnswer, here with one of two options correct.
		ComponentDataModel standard = addItem(ComponentDataModel.StandardResponseQuestion, "Agree?");
		standard.setAnswers(vec(new ChoiceAnswer[] {new ChoiceAnswer("Agree", true), new ChoiceAnswer("Disagree", false)}));
		ComponentDataModel explanation = addItem(ComponentDataModel.Explanation, "Read this first.");
		explanation.setScore(false); // no answers: no resprocessing, so never scored
		// The explanation carries its own image and position even though it has no answers.
		explanation.setImage(image(8, 8));
		explanation.setImagePosition(DataModel.ImageAbove);
		assertSameStack(roundTrip());
	}

	@Test
	public void shortAnswerRoundTrip() throws Exception {
		addItem(ComponentDataModel.ShortAnswerQuestion, "Capital of France?").setAnswers(vec(new Answer[] {new Answer("Paris")}));
		assertSameStack(roundTrip());
	}

	@Test
	public void fillInBlankRoundTrip() throws Exception {
		ComponentDataModel item = addItem(ComponentDataModel.FillInBlankQuestion, "a= b= c= d=.");
		FIBDropDownAnswer dropDown = new FIBDropDownAnswer(2, 0, 0, new Vector()); // a list has no field length
		dropDown.setChoices(vec(new ChoiceAnswer[] {new ChoiceAnswer("red", false), new ChoiceAnswer("blue", true)}));
		dropDown.setIsDefaultList(true);
		// A case-sensitive text blank with two accepted spellings, so "Paris" and "paris" must
		// both survive as distinct entries.
		FIBTextAnswer text = new FIBTextAnswer(5, 8, 20, vec(new String[] {"Paris", "paris"}));
		text.setCaseSensitive(true);
		// The two number blanks differ in the boolean fourth argument; the second's 4, 0.5, 3.5
		// and 4.5 are consistent with 4 ± 0.5.
		FIBNumberAnswer range = new FIBNumberAnswer(8, 5, 10, true, 2.5, 0, 1, 5, false, true);
		FIBNumberAnswer tolerance = new FIBNumberAnswer(11, 5, 10, false, 4, 0.5, 3.5, 4.5);
		item.setAnswers(vec(new Object[] {dropDown, text, range, tolerance}));
		// the next item's list has the same ID but is not the default list
		FIBDropDownAnswer other = new FIBDropDownAnswer(2, 0, 0, new Vector());
		other.setChoices(vec(new ChoiceAnswer[] {new ChoiceAnswer("up", true)}));
		// Both items' lists share ID 2, and only the first is flagged as the default list, so the
		// reader must not merge them.
		addItem(ComponentDataModel.FillInBlankQuestion, "e=.").setAnswers(vec(new Object[] {other}));
		assertSameStack(roundTrip());
	}

	@Test
	public void orderingRoundTrip() throws Exception {
		// Answers are listed out of rank order (2, 1, 3), so both the list order and the ranks
		// must come back unchanged.
		addItem(ComponentDataModel.OrderedTextQuestion, "Order these").setAnswers(
			vec(new OrderAnswer[] {new OrderAnswer("two", 2), new OrderAnswer("one", 1), new OrderAnswer("three", 3)}));
		assertSameStack(roundTrip());
	}

	@Test
	public void mcOnImageRoundTripKeepsHotspotsAndImageLabels() throws Exception {
		ComponentDataModel item = addItem(ComponentDataModel.MCOnImageQuestion, "Click the capitals");
		item.setImage(image(50, 40));
		item.setImagePosition(DataModel.ImageAbove);
		item.setImageFilter(DataModel.SCALE_AND_CROP);
		// Label text with an ampersand and angle brackets checks XML escaping; two labels check
		// that order is kept.
		item.setQuestionImageLabels(vec(new ImageLabel[] {new ImageLabel("North & <up>", new Point(5, 6)), new ImageLabel("South", new Point(5, 30))}));
		item.setResponseType(ComponentDataModel.Multiple);
		// Three hotspots with two correct, under the Multiple response type.
		item.setAnswers(vec(new XYAnswer[] {new XYAnswer("Paris", true, new Point(20, 10)),
			new XYAnswer("Rome", false, new Point(25, 30)), new XYAnswer("Oslo", true, new Point(22, 3))}));
		assertSameStack(roundTrip());
	}

	@Test
	public void connectPointsRoundTrip() throws Exception {
		ComponentDataModel item = addItem(ComponentDataModel.ConnectPointsQuestion, "Connect");
		item.setImage(image(40, 40));
		item.setResponseType(ComponentDataModel.Ordered);
		ConnectPointsAnswer answer = new ConnectPointsAnswer();
		HashMap points = new HashMap();
		points.put("A", answer.new TargetPoint("A", 1, 2, "start"));
		// Point B has empty text, an edge case for the writer.
		points.put("B", answer.new TargetPoint("B", 10, 2, ""));
		points.put("C", answer.new TargetPoint("C", 5, 9, "end"));
		answer.setAllPoints(points);
		ConnectPointsAnswer.Path single = answer.new Path();
		single.setUserPath(vec(new String[] {"A", "B"}));
		ConnectPointsAnswer.Path general = answer.new Path();
		general.setUserPath(vec(new String[] {"B", "C"}));
		// The second path also carries two alternative point sequences as a Vector of Vectors.
		general.setGenPaths(vec(new Vector[] {vec(new String[] {"C", "B"}), vec(new String[] {"C", "A", "B"})}));
		answer.setPaths(vec(new Object[] {single, general}));
		item.setAnswers(vec(new Object[] {answer}));

		StackDataModel copy = roundTrip();
		ComponentDataModel other = copy.getChild(0).getChild(0);
		// ConnectPointsAnswer.equals is unsupported: compare field by field
		ConnectPointsAnswer back = (ConnectPointsAnswer) other.getAnswers().get(0);
		// Points are matched by ID and compared as one string of ID, text and coordinates, so a
		// mismatch shows all four at once.
		assertEquals(points.size(), back.getAllPoints().size());
		for (Iterator it = points.values().iterator(); it.hasNext();) {
			ConnectPointsAnswer.TargetPoint p = (ConnectPointsAnswer.TargetPoint) it.next();
			ConnectPointsAnswer.TargetPoint q = (ConnectPointsAnswer.TargetPoint) back.getAllPoints().get(p.getID());
			assertEquals(p.getID() + p.getText() + p.getX() + "," + p.getY(), q.getID() + q.getText() + q.getX() + "," + q.getY());
		}
		// Paths are compared in order, by the user path and by the alternative sequences.
		assertEquals(2, back.getPaths().size());
		for (int i = 0; i < 2; i++) {
			ConnectPointsAnswer.Path p = (ConnectPointsAnswer.Path) answer.getPaths().get(i);
			ConnectPointsAnswer.Path q = (ConnectPointsAnswer.Path) back.getPaths().get(i);
			assertEquals(p.getUserPath(), q.getUserPath());
			assertEquals(p.getGenPaths(), q.getGenPaths());
		}
		// Once checked by hand, the answers are cleared on both sides so assertSameStack can
		// compare everything else with equals.
		item.setAnswers(new Vector());
		other.setAnswers(new Vector());
		assertSameStack(copy);
	}

	@Test
	public void itemTypeIsInferredWithoutQuestionTypeField() throws Exception {
		ConnectPointsAnswer points = new ConnectPointsAnswer();
		points.setAllPoints(new HashMap());
		// The explanation and image-choice cases have no answers, so their types must be told
		// apart from other parts of the written item.
		Object[][] cases = {{ComponentDataModel.Explanation, null},
			{ComponentDataModel.MultipleChoiceQuestion, new ChoiceAnswer("a", true)},
			{ComponentDataModel.ShortAnswerQuestion, new Answer("a")},
			{ComponentDataModel.FillInBlankQuestion, new FIBNumberAnswer()},
			{ComponentDataModel.OrderedTextQuestion, new OrderAnswer("a", 1)},
			{ComponentDataModel.MCOnImageQuestion, null},
			{ComponentDataModel.ConnectPointsQuestion, points}};
		for (int i = 0; i < cases.length; i++) {
			// Each case starts from a fresh model and a fresh item from the QTI adapter factory.
			QTIComponentDataModel c = (QTIComponentDataModel) DataModelFactory.createComponentData((String) cases[i][0]);
			if (cases[i][1] != null)
				c.setAnswers(vec(new Object[] {cases[i][1]}));
			IItem item = new Factory().createItem();
			c.updateQTIModel(item);
			((IQtiMetaData) item.getItemMetaData().getQtiMetaData().get(0)).getMetaDataFields().remove(0); // qmd_questiontype
			// With the question-type field gone, getTypeFromQTI must recover the type from what
			// remains.
			assertEquals(cases[i][0], QTIComponentDataModel.getTypeFromQTI(item));
		}
	}

	@Test
	public void marshallsListsOfComponentsOrCards() throws Exception {
		ComponentDataModel item = addItem(ComponentDataModel.ShortAnswerQuestion, "Why?");
		item.setAnswers(vec(new Answer[] {new Answer("Because")}));
		// The list-taking marshall writes only the listed objects, still under the stack's own
		// fields.
		ArrayList list = new ArrayList();
		list.add(item);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		stack.marshall(list, out, false);
		StackDataModel copy = read(out);
		// Stack-level fields are still written, so the stacks compare equal although the copy
		// holds one card.
		assertEquals(stack, copy);
		assertEquals(1, copy.getChildCount());
		assertTrue(copy.getChild(0).getComplete()); // the dummy card that holds the components
		assertEquals(item, copy.getChild(0).getChild(0));

		CardDataModel second = addCard("Card 2");
		// Now the list holds a card, and only that card is written, not Card 1.
		list.set(0, second);
		// Resetting the buffer stops the second document from being appended to the first.
		out.reset();
		stack.marshall(list, out, false);
		copy = read(out);
		assertEquals(1, copy.getChildCount());
		assertEquals(second, copy.getChild(0));
	}

	@Test
	public void nonQtiInputGivesQTIParsingException() throws Exception {
		// The HTML is well-formed XML but not QTI, and the second string is not XML at all; both
		// must surface as QTIParsingException.
		String[] inputs = {"<html><body>no qti</body></html>", "not xml"};
		for (int i = 0; i < inputs.length; i++) {
			try {
				DataModelFactory.unmarshallStackData(new ByteArrayInputStream(inputs[i].getBytes("UTF-8")));
				fail(inputs[i]);
			} catch (QTIParsingException e) {
			}
		}
	}

	@Test
	public void writesPlainAsciiAndGeneratesGuids() throws Exception {
		// Curly quotes, a curly apostrophe and an em dash, none of which should appear in the
		// written text.
		ComponentDataModel item = addItem(ComponentDataModel.MultipleChoiceQuestion, "\u201cWhich\u201d one\u2019s right \u2014 this?");
		item.setAnswers(vec(new ChoiceAnswer[] {new ChoiceAnswer("\u2018a\u2019", true)}));
		item.setGUID("item-guid");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		stack.marshall(out, false);
		assertEquals("item-guid", item.getGUID()); // kept
		assertTrue(card.getGUID().length() > 0 && stack.getGUID().length() > 0); // missing ones generated
		String[] before = {stack.getGUID(), card.getGUID(), item.getGUID()};

		out.reset();
		// With the flag true, all three GUIDs are replaced, even the one set explicitly.
		stack.marshall(out, true);
		String[] after = {stack.getGUID(), card.getGUID(), item.getGUID()};
		for (int i = 0; i < 3; i++)
			assertFalse(after[i].equals(before[i]));
		// The output must parse as XML with a questestinterop root and exactly one item element.
		org.w3c.dom.Document xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(out.toByteArray()));
		assertEquals("questestinterop", xml.getDocumentElement().getNodeName());
		assertEquals(1, xml.getElementsByTagName("item").getLength());
		String text = new String(out.toByteArray(), "UTF-8");
		// The item's new GUID is what gets written.
		assertTrue(text.indexOf(after[2]) > 0);
		assertEquals(-1, text.indexOf('\u2019'));
		assertEquals(-1, text.indexOf('\u2014'));

		ComponentDataModel back = read(out).getChild(0).getChild(0);
		// On writing, curly quotes became straight ones and the em dash became a hyphen, so this
		// is the text read back.
		assertEquals("\"Which\" one's right - this?", back.getQuestionText());
		assertEquals("'a'", ((Answer) back.getAnswers().get(0)).getText());
	}

	@Test
	public void svgKeepsLabelTextBeyondSingleBytes() throws Exception {
		// An accented letter and a CJK character go beyond single bytes, as do the curly quotes.
		Vector labels = vec(new ImageLabel[] {new ImageLabel("Caf\u00e9", new Point(1, 2)), new ImageLabel("\u201cNorth\u201d \u6771", new Point(3, 4))});
		Vector back = new Vector();
		// getSVGInfo returns the image filter and fills back with the labels it reads.
		assertEquals(DataModel.SCALE_AND_CROP, SVGReader.getSVGInfo(
			SVGWriter.createSVG(labels, "map.png", 50, 40, DataModel.SCALE_AND_CROP), back));
		assertEquals(labels, back);
	}

	@Test
	public void questionTextWithoutTextDataReadsAsEmpty() throws Exception {
		// Both a choice item and a fill-in-blank item are checked, since each reads question text.
		String[] types = {ComponentDataModel.MultipleChoiceQuestion, ComponentDataModel.FillInBlankQuestion};
		for (int i = 0; i < types.length; i++) {
			QTIComponentDataModel c = (QTIComponentDataModel) DataModelFactory.createComponentData(types[i]);
			c.setQuestionText("Q");
			IItem item = new Factory().createItem();
			c.updateQTIModel(item);
			((IMaterialText) ((IMaterial) item.getPresentation().getContent().get(0)).getMaterials().get(0)).setTextData(null);
			QTIComponentDataModel back = (QTIComponentDataModel) DataModelFactory.createComponentData(types[i]);
			back.updateDataModel(item);
			// Missing text data must read as an empty string rather than null.
			assertEquals("", back.getQuestionText());
		}
	}

	@Test
	public void fillInBlankToleranceKeepsExactMidpoint() throws Exception {
		// 0.15 ± 0.05 gives bounds 0.1 and 0.2; recomputing the midpoint from them, (0.1 + 0.2) /
		// 2 gives 0.15000000000000002 in double arithmetic, so the zero delta requires the written
		// number itself to come back.
		FIBNumberAnswer tolerance = new FIBNumberAnswer(2, 5, 10, false, 0.15, 0.05, 0.1, 0.2);
		addItem(ComponentDataModel.FillInBlankQuestion, "x=.").setAnswers(vec(new Object[] {tolerance}));
		FIBNumberAnswer back = (FIBNumberAnswer) roundTrip().getChild(0).getChild(0).getAnswers().get(0);
		assertEquals(0.15, back.getNumber(), 0);
		assertEquals(0.05, back.getTolerance(), 0);
	}

	@Test
	public void marshallFailureReachesTheCaller() throws Exception {
		ComponentDataModel item = addItem(ComponentDataModel.ShortAnswerQuestion, "Why?");
		item.setAnswers(vec(new Answer[] {new Answer("Because")}));
		// A stream that fails on the first byte it is given.
		OutputStream broken = new OutputStream() {
			public void write(int b) throws IOException {
				throw new IOException("disk full");
			}
		};
		ArrayList components = new ArrayList();
		components.add(item);
		// Both marshall overloads must report the failure as a RuntimeException whose cause is the
		// IOException.
		for (int i = 0; i < 2; i++) {
			try {
				if (i == 0)
					stack.marshall(broken, false);
				else
					stack.marshall(components, broken, false);
				fail("no failure signalled");
			} catch (RuntimeException e) {
				assertTrue(e.getCause() instanceof IOException);
			}
		}
	}
}

package com.ti.eps.content.dataModel.analysis;

import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.StackDataModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.SwingUtilities;

/** Builds the quiz EDC and finds the usefiles that the analysis tests share. */
class AnalysisFixture {

	/** A usefile or AppVar under src/test/resources/analysis. */
	static File resource(String name) throws Exception {
		// A File built from the resource URI works only while resources sit in a directory; a jar
		// URI is not hierarchical and throws.
		return new File(AnalysisFixture.class.getResource("/analysis/" + name).toURI());
	}

	/**
	 * Writes quiz.edc into dir: card 1 holds a multiple choice question (B is right) and a
	 * fill-in-the-blank question (Paris; 10 plus or minus 0.5), card 2 an explanation.
	 */
	static File edc(File dir) throws Exception {
		DocumentDataModel doc = DataModelFactory.createDocumentData();
		doc.setToolname("TestTool");
		doc.setToolversion("2.1");
		StackDataModel stack = DataModelFactory.createStackData();
		stack.setTitle("Quiz");
		doc.addChild(stack);
		CardDataModel card = DataModelFactory.createCardData();
		stack.addChild(card);
		ComponentDataModel choice = DataModelFactory.createComponentData(ComponentDataModel.MultipleChoiceQuestion);
		choice.setQuestionText("Colour of the sky?");
		choice.setAnswers(new Vector(Arrays.asList(new ChoiceAnswer[] {
			new ChoiceAnswer("red", false, "A"), new ChoiceAnswer("blue", true, "B"), new ChoiceAnswer("green", false, "C")})));
		card.addChild(choice);
		ComponentDataModel blanks = DataModelFactory.createComponentData(ComponentDataModel.FillInBlankQuestion);
		// The text blank sits at indexOf(": ") + 2 = 19, just after "France:", and the number
		// blank at the text's length, 32, its end.
		String text = "Capital of France:  Half of 20: ";
		blanks.setQuestionText(text);
		blanks.setAnswers(new Vector(Arrays.asList(new Object[] {
			new FIBTextAnswer(text.indexOf(": ") + 2, 8, 8, new Vector(Arrays.asList(new String[] {"Paris"}))),
			new FIBNumberAnswer(text.length(), 8, 8, false, 10, 0.5, 0, 0)})));
		card.addChild(blanks);
		CardDataModel info = DataModelFactory.createCardData();
		stack.addChild(info);
		ComponentDataModel explanation = DataModelFactory.createComponentData(ComponentDataModel.Explanation);
		explanation.setQuestionText("Well done.");
		info.addChild(explanation);
		File edc = new File(dir, "quiz.edc");
		OutputStream out = new FileOutputStream(edc);
		doc.marshall(out, true);
		out.close();
		return edc;
	}

	/** The quiz with anna (by path) and ben (by stream, results id "ben"). */
	static AssessmentAnalysisModel quiz(File dir) throws Exception {
		AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
		aam.setDocumentDataModel(edc(dir).getPath());
		aam.addUsefile(resource("anna.usf").getPath());
		// Ben comes in by stream, so his results id is given explicitly instead of taken from a
		// path.
		aam.addUsefile(Files.newInputStream(resource("ben.usf").toPath()), new ResultsId("ben"));
		return aam;
	}

	static File zip(File zip, File[] files) throws Exception {
		// Entries are named by file name alone, so a path such as class.zip/anna.usf reaches them.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		for (int i = 0; i < files.length; i++) {
			out.putNextEntry(new ZipEntry(files[i].getName()));
			out.write(Files.readAllBytes(files[i].toPath()));
		}
		out.close();
		return zip;
	}

	/** Lets the listeners hear what the model fired from this thread. */
	static void flushEvents() throws Exception {
		// invokeAndWait returns only after every task queued before it on the event thread has
		// run, so the model's events have been delivered. It throws if called on the event thread
		// itself.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/** The item models, in item id order. */
	static ItemModel[] items(AssessmentAnalysisModel aam) {
		// The model's own order is kept; the empty array only sets the element type.
		return (ItemModel[])aam.getItemModels().toArray(new ItemModel[0]);
	}
}

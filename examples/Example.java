/*
 * Builds a quiz document as a tree of stack, cards and question components, writes it to an EDC
 * archive, reads it back, then scores two student result files against the saved archive and
 * writes the scores as CSV. The analysis reads the document from the file path, so it only works
 * after the archive has been written and closed. Every output goes under target/example.
 */
import com.ti.eps.content.dataModel.CardDataModel;
import com.ti.eps.content.dataModel.ChoiceAnswer;
import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.DataModelFactory;
import com.ti.eps.content.dataModel.DocumentDataModel;
import com.ti.eps.content.dataModel.FIBNumberAnswer;
import com.ti.eps.content.dataModel.FIBTextAnswer;
import com.ti.eps.content.dataModel.StackDataModel;
import com.ti.eps.content.dataModel.analysis.AssessmentAnalysisModel;
import com.ti.eps.content.dataModel.analysis.StudentResultsModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

/** Builds a quiz, saves it as an EDC file, reopens it, and analyses two students' results against it. */
public class Example {
	public static void main(String[] args) throws Exception {
		File dir = new File("target/example");
		// The directory must exist before FileOutputStream creates quiz.edc and csvSave writes
		// scores.csv inside it.
		dir.mkdirs();

		// A document as the authoring application makes it
		DocumentDataModel doc = DataModelFactory.createDocumentData();
		doc.setToolname("Example");
		doc.setToolversion("1.0");
		StackDataModel stack = DataModelFactory.createStackData();
		stack.setTitle("Quiz");
		doc.addChild(stack);
		CardDataModel card = DataModelFactory.createCardData();
		card.setTitle("Questions");
		stack.addChild(card);
		// The correct answer is the one built with true, "blue", which matches the blue square
		// image attached below.
		ComponentDataModel choice = DataModelFactory.createComponentData(ComponentDataModel.MultipleChoiceQuestion);
		choice.setQuestionText("Which colour is the square?");
		choice.setAnswers(new Vector(Arrays.asList(new ChoiceAnswer[] {
			new ChoiceAnswer("red", false, "A"), new ChoiceAnswer("blue", true, "B"), new ChoiceAnswer("green", false, "C")})));
		card.addChild(choice);
		BufferedImage square = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = square.createGraphics();
		g.setColor(Color.BLUE);
		g.fillRect(0, 0, 40, 40);
		g.dispose();
		choice.setImage(square);
		ComponentDataModel blanks = DataModelFactory.createComponentData(ComponentDataModel.FillInBlankQuestion);
		// The double space after the first colon leaves room for the first blank, and the text
		// ends where the second blank goes.
		String text = "Capital of France:  Half of 20: ";
		blanks.setQuestionText(text);
		// The blank positions are character offsets into the text: indexOf(": ") finds 17, plus 2
		// gives 19, between the two spaces; text.length() is 32, the end of the text.
		blanks.setAnswers(new Vector(Arrays.asList(new Object[] {
			new FIBTextAnswer(text.indexOf(": ") + 2, 8, 8, new Vector(Arrays.asList(new String[] {"Paris"}))),
			new FIBNumberAnswer(text.length(), 8, 8, false, 10, 0.5, 0, 0)})));
		card.addChild(blanks);
		CardDataModel last = DataModelFactory.createCardData();
		last.setTitle("End");
		stack.addChild(last);
		ComponentDataModel explanation = DataModelFactory.createComponentData(ComponentDataModel.Explanation);
		explanation.setQuestionText("Well done.");
		last.addChild(explanation);

		// Save it as an EDC archive and open it again
		File edc = new File(dir, "quiz.edc");
		OutputStream out = new FileOutputStream(edc);
		// The true argument is generateGUIDs. Closing the stream afterwards makes sure the file is
		// complete before its length is printed and before it is reopened.
		doc.marshall(out, true);
		out.close();
		System.out.println("Saved " + edc + " (" + edc.length() + " bytes)");
		FileInputStream in = new FileInputStream(edc);
		// Read back from disk, so the printed tool name and first stack show what survived the
		// save.
		DocumentDataModel reopened = DataModelFactory.unmarshallDocumentData(in);
		in.close();
		System.out.println("Reopened, written by " + reopened.getToolname() + " " + reopened.getToolversion() + ":");
		System.out.println(reopened.getChild(0));

		// Analyse the class's results against it
		AssessmentAnalysisModel analysis = new AssessmentAnalysisModel();
		// Takes the path of the archive written above, not the in-memory document.
		analysis.setDocumentDataModel(edc.getPath());
		analysis.addUsefile("examples/anna.usf");
		analysis.addUsefile("examples/ben.usf");
		System.out.println("Analysis of " + analysis.getTitle() + ", maximum score " + analysis.getMaximumAssessmentScore());
		// The list is raw, so each element is cast to StudentResultsModel.
		for (Iterator it = analysis.getStudentResultsModels().iterator(); it.hasNext();) {
			StudentResultsModel student = (StudentResultsModel)it.next();
			System.out.println("  " + student.getStudentId() + ": score " + student.getStudentAssessmentScore()
				+ ", " + student.getStudentAssessmentPercentageScore());
		}
		System.out.println("Class average: " + analysis.getAverageStudentAssessmentPercentageScore());
		File csv = new File(dir, "scores.csv");
		analysis.csvSave(csv);
		System.out.println("Wrote " + csv + ":");
		System.out.print(new String(Files.readAllBytes(csv.toPath()), "UTF-8"));
		System.exit(0);
	}
}

package com.ti.eps.content.dataModel.analysis;

import static com.ti.eps.content.dataModel.analysis.AnalysisFixture.items;
import static com.ti.eps.content.dataModel.analysis.AnalysisFixture.resource;
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import com.ti.eps.content.dataModel.ComponentDataModel;
import com.ti.eps.content.dataModel.ConnectPointsAnswer;
import com.ti.eps.content.dataModel.DataModelFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AssessmentAnalysisModelTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static double score(StudentResultsModel student) {
		return student.getStudentAssessmentScore().doubleValue();
	}

	@Test
	public void scoresUsefilesAgainstAnEdc() throws Exception {
		AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
		final List added = new ArrayList();
		aam.addAnalysisModelListener(new AnalysisModelAdapter() {
			public void studentResultsModelAdded(AnalysisModelEvent e) {
				added.add(e.getStudentResultsModel());
			}
		});
		File edc = AnalysisFixture.edc(tmp.getRoot());
		aam.setDocumentDataModel(edc.getPath());
		StudentResultsModel anna = aam.addUsefile(resource("anna.usf").getPath());
		StudentResultsModel ben = aam.addUsefile(new FileInputStream(resource("ben.usf")), new ResultsId("ben"));
		AnalysisFixture.flushEvents();
		assertEquals(Arrays.asList(new Object[] {anna, ben}), added);

		assertEquals("Quiz", aam.getTitle());
		ItemModel[] items = items(aam);
		String[] labels = new String[items.length];
		for (int i = 0; i < items.length; i++)
			labels[i] = items[i].getQuestionNum();
		assertArrayEquals(new String[] {"1", "2a", "2b", "Info"}, labels);
		assertEquals("anna", anna.getStudentId());
		assertEquals("Examination", anna.getAssignmentType());
		String[] responses = {"B", "paris", "10.3"};
		for (int i = 0; i < responses.length; i++) {
			StudentItemResponseModel response = anna.getStudentItemResponse(items[i]);
			assertEquals(responses[i], response.getStudentResponse());
			assertTrue(response.isCorrect());
		}
		assertEquals("blue", anna.getStudentItemResponse(items[0]).getStudentAnswer());
		assertTrue(ben.getStudentItemResponse(items[0]).isCorrect());
		assertEquals("", ben.getStudentItemResponse(items[1]).getStudentResponse()); // not visited

		assertEquals(3.0, aam.getMaximumAssessmentScore().doubleValue(), 0);
		assertEquals(3.0, score(anna), 0);
		assertEquals(1.0, score(ben), 0);
		assertEquals(2.0, aam.getClassAssessmentScore().doubleValue(), 0);
		assertEquals(0.5, aam.getAverageItemScore(items[1].getItemId()).doubleValue(), 0);
		assertEquals(1.0, anna.getStudentAssessmentPercentageScore().doubleValue(), 1e-9);
		assertEquals(2.0 / 3, aam.getClassAssessmentPercentageScore().doubleValue(), 1e-9);

		File zip = AnalysisFixture.zip(tmp.newFile("class.zip"), new File[] {edc, resource("anna.usf")});
		AssessmentAnalysisModel zipped = new AssessmentAnalysisModel();
		zipped.setDocumentDataModel(new File(zip, "quiz.edc").getPath());
		assertEquals(3.0, score(zipped.addUsefile(new File(zip, "anna.usf").getPath())), 0);
		String[] missing = {new File(zip, "nobody.usf").getPath(), new File(tmp.getRoot(), "nobody.usf").getPath()};
		for (int i = 0; i < missing.length; i++) {
			try {
				zipped.addUsefile(missing[i]);
				fail(missing[i]);
			} catch (FileNotFoundException expected) {
			}
		}
	}

	@Test
	public void scoresResponseFormsWithCallerSetAnswers() throws Exception {
		AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
		StudentResultsModel carl = aam.addUsefile(resource("carl.usf").getPath());
		StudentResultsModel dora = aam.addUsefile(resource("dora.usf").getPath());
		assertEquals("ResponseForm", aam.getTitle());
		ItemModel[] items = items(aam);
		assertEquals(3, items.length);
		assertFalse(items[1].isOpenResponseERF());
		assertTrue(items[2].isOpenResponseERF());
		assertEquals("C,A", carl.getStudentItemResponse(items[1]).getStudentResponse());
		assertEquals("because, \"it\" & so", carl.getStudentItemResponse(items[2]).getStudentResponse());
		assertEquals(0.0, score(carl), 0);

		items[0].setCorrectResponse("B");
		items[1].setCorrectResponse("A,C");
		items[2].setMaximumItemScore(new Double(2));
		carl.getStudentItemResponse(items[2]).setItemScore(new Double(1.5));
		assertEquals(4.0, aam.getMaximumAssessmentScore().doubleValue(), 0);
		assertEquals(3.5, score(carl), 0);
		assertEquals(1.0, score(dora), 0);

		items[1].setScored(Boolean.FALSE);
		dora.setExcluded(Boolean.TRUE);
		assertEquals(3.0, aam.getMaximumAssessmentScore().doubleValue(), 0);
		assertEquals(2.5, score(carl), 0);
		assertEquals(1, aam.getNumberOfStudents().intValue());
		assertEquals(2.5, aam.getClassAssessmentScore().doubleValue(), 0);
	}

	@Test
	public void loadsResultsFromAnAppVar() throws Exception {
		AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
		StudentResultsModel erin = aam.addUsefile(resource("erin.8xv").getPath());
		assertEquals("erin", erin.getStudentId());
		assertEquals("B", erin.getStudentItemResponse(items(aam)[0]).getStudentResponse());
		String[][] failures = {{"erin.txt", "Invalid File Type", ""}, {"empty.8xv", "PlayerServices.Error.NO_USEFILE_XML", ""},
			{"stray.8xv", "PlayerServices.Error.NO_USEFILE_XML", "**TI83F*\u001a<\u0002>"}};
		for (int i = 0; i < failures.length; i++) {
			try {
				aam.addUsefile(Files.write(tmp.newFile(failures[i][0]).toPath(), failures[i][2].getBytes("ISO-8859-1")).toString());
				fail(failures[i][0]);
			} catch (RuntimeException e) {
				assertEquals(failures[i][1], e.getMessage());
			}
		}
	}

	@Test
	public void savesAndReopensAnAnalysis() throws Exception {
		AssessmentAnalysisModel aam = AnalysisFixture.quiz(tmp.getRoot());
		ItemModel[] items = items(aam);
		StudentResultsModel ben = aam.getStudentResultsModel(new ResultsId("ben"));
		items[0].setMaximumItemScore(new Double(2));
		items[2].setScored(Boolean.FALSE);
		ben.getStudentItemResponse(items[1]).setItemScore(new Double(0.5));
		ben.setStudentId("Ben B");
		ben.setExcluded(Boolean.TRUE);
		File aat = new File(tmp.getRoot(), "quiz.aat");
		aam.setFile(aat);
		aam.save();
		assertFalse(aam.isDirty());

		AssessmentAnalysisModel back = new AssessmentAnalysisModel(aat);
		assertFalse(back.isDirty());
		assertEquals(aat, back.getFile());
		assertEquals(aam.getResultsIds(), back.getResultsIds());
		assertEquals(4, back.getNumItemModels());
		StudentResultsModel benBack = back.getStudentResultsModel(new ResultsId("ben"));
		assertEquals("Ben B", benBack.getStudentId());
		assertEquals(Boolean.TRUE, benBack.getExcluded());
		assertEquals(2.5, score(benBack), 0);
		assertEquals(3.0, back.getMaximumAssessmentScore().doubleValue(), 0);
		assertEquals(3.0, back.getClassAssessmentScore().doubleValue(), 0); // anna alone
		back.open(new FileInputStream(aat), aat.getPath());
		assertEquals(2.5, score(back.getStudentResultsModel(new ResultsId("ben"))), 0);
		assertFalse(back.isDirty());

		File bare = AnalysisFixture.zip(new File(tmp.getRoot(), "bare.aat"), new File[] {resource("anna.usf")});
		try {
			back.open(bare);
			fail();
		} catch (IOException expected) {
		}
	}

	@Test
	public void exportsScoresAsCsv() throws Exception {
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			AssessmentAnalysisModel aam = AnalysisFixture.quiz(tmp.getRoot());
			StudentResultsModel anna = (StudentResultsModel)aam.getStudentResultsModels().get(0);
			anna.setStudentId("Doe, \"Anna\"");
			File csv = new File(tmp.getRoot(), "scores.csv");
			aam.csvSave(csv);
			assertEquals(Arrays.asList(new String[] {"\"Doe, \"\"Anna\"\"\",100%", "ben,33.33%"}),
				Files.readAllLines(csv.toPath()));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	public void serializesAndClonesOneStudentsResults() throws Exception {
		AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
		StudentResultsModel carl = aam.addUsefile(resource("carl.usf").getPath());
		ItemModel[] items = items(aam);
		items[0].setCorrectResponse("B");
		carl.getStudentItemResponse(items[2]).setItemScore(new Double(1.5));
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(carl);
		out.close();
		Object copy = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		StudentResultsModel[] copies = {(StudentResultsModel)copy, (StudentResultsModel)carl.clone()};
		for (int i = 0; i < copies.length; i++) {
			aam.addStudentResultsModel(copies[i]);
			assertEquals("carl", copies[i].getStudentId());
			assertEquals("C,A", copies[i].getStudentItemResponse(items[1]).getStudentResponse());
			assertEquals(2.5, score(copies[i]), 0);
		}
	}

	@Test
	public void keepsEachModelsOwnEdcFileName() throws Exception {
		AssessmentAnalysisModel erf = new AssessmentAnalysisModel();
		erf.addUsefile(resource("carl.usf").getPath());
		AssessmentAnalysisModel other = new AssessmentAnalysisModel();
		erf.saveEdcFileName("quiz.edc");
		assertNull(other.getTitle());
		other.empty();
		File aat = new File(tmp.getRoot(), "erf.aat");
		erf.setFile(aat);
		erf.save();
		assertEquals("quiz.edc", new AssessmentAnalysisModel(aat).getEdcFileName());
	}

	@Test
	public void countsTheAnswersOfAnItemAlone() throws Exception {
		String item = "<usefileSectionItem identifier=\"%d\" templateId=\"Multiple_Choice\" visited=\"True\">"
			+ "<studentResponse responseId=\"%d\" type=\"Lid\"><logicalId identifier=\"2\"/></studentResponse></usefileSectionItem>";
		String usf = "<usefile type=\"erf\"><header guid=\"form\" studentId=\"fay\" serialNumber=\"1\" filename=\"FORM\"/>"
			+ "<usefileSection identifier=\"1\">" + String.format(item, 1, 1) + String.format(item, 2, 0) + "</usefileSection></usefile>";
		AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
		aam.addUsefile(new ByteArrayInputStream(usf.getBytes("UTF-8")), new ResultsId("fay"));
		ItemModel first = items(aam)[0];
		assertEquals(1, first.getNumAnswers());
		assertEquals("1", first.getQuestionNum());
	}

	@Test
	public void movesAndClonesAStudentMadeFromAnIdAlone() throws Exception {
		AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
		StudentResultsModel zoe = new StudentResultsModel("zoe", new AssessmentAnalysisModel());
		aam.addStudentResultsModel(zoe);
		assertEquals("zoe", zoe.getStudentId());
		assertNull(aam.getTitle());
		assertEquals("zoe", ((StudentResultsModel)zoe.clone()).getStudentId());
	}

	@Test
	public void itemsLabelNamedPointsAndCompareByItemId() throws Exception {
		AssessmentAnalysisModel aam = new AssessmentAnalysisModel();
		ComponentDataModel connect = DataModelFactory.createComponentData(ComponentDataModel.ConnectPointsQuestion);
		ConnectPointsAnswer answer = new ConnectPointsAnswer();
		HashMap points = new HashMap();
		points.put("A", answer.new TargetPoint("A", 1, 2, "start"));
		points.put("B", answer.new TargetPoint("B", 5, 9, "end"));
		answer.setAllPoints(points);
		answer.setPaths(new Vector());
		connect.setAnswers(new Vector(Arrays.asList(new Object[] {answer})));
		aam.addItemModel((byte)1, (byte)1, connect);
		ItemModel item = items(aam)[0];
		assertEquals("start", item.getResponseLabel(0));
		assertEquals("end", item.getResponseLabel(1));

		ItemModel bare = new ItemModel(aam, new ItemId(aam, (byte)1, (byte)1, (byte)1));
		assertNull(bare.getCopyrightInfo());
		assertFalse(item.getItemId().equals("1.1.1"));
		assertFalse(item.getItemId().equals(null));
	}
}

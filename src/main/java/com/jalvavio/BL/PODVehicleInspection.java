/*
 * Loads a vehicle inspection questionnaire from an XML file into groups of questions, lets a
 * screen show only done or not-done questions, and stores and reloads answers in the DvirLines
 * table keyed by activity ID. Filtering never discards data: items failing the filter move to a
 * complementary list on the same object, clearFilter moves them back before each new filter, and
 * sort then restores file order. getAllQuestions reads both lists, so save and loadAndFillFromDB
 * cover hidden questions too. Load the XML first, then fill answers from the database or save
 * them.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PODVehicleInspection {

	private String id;
	private String name;
	private String description;
	private String instruction;

	/**
	 * Every group sits in exactly one of these two lists: questionGroups holds the groups shown
	 * under the current filter, questionGroupsComplementary those the filter left empty.
	 */
	private List<InspectionQuestionGroup> questionGroups = new ArrayList<InspectionQuestionGroup>();
	private List<InspectionQuestionGroup> questionGroupsComplementary = new ArrayList<InspectionQuestionGroup>();

	/**
	 * Returns null on any failure, such as a missing file, a missing attribute, or a non-numeric
	 * id or question number, because every exception is caught below.
	 */
	public static PODVehicleInspection loadFromXML(String filename) {

		try {
			PODVehicleInspection vI = new PODVehicleInspection();

			String PathTosave = AppStoragePaths.rootFolder() + "System/" + filename;
			File vIfile = new File(PathTosave);

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			try {
				// Turns off external general and parameter entities so the parser does not pull in
				// outside content; a parser that rejects these features keeps its defaults.
				dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
				dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (ParserConfigurationException e) {
				// parser does not support these features
			}
			DocumentBuilder db = dbf.newDocumentBuilder();

			org.w3c.dom.Document doc = db.parse(vIfile);

			// Only the first VehicleInspection element is read; all four attributes must exist,
			// since getNamedItem returns null for an absent one and the load then fails.
			NamedNodeMap vehicleInspection = doc.getElementsByTagName("VehicleInspection").item(0).getAttributes();
			vI.setId(vehicleInspection.getNamedItem("id").getNodeValue());
			vI.setName(vehicleInspection.getNamedItem("name").getNodeValue());
			vI.setDescription(vehicleInspection.getNamedItem("description").getNodeValue());
			vI.setInstruction(vehicleInspection.getNamedItem("instruction").getNodeValue());

			// getElementsByTagName returns every QuestionGroup in document order, so
			// fileIndexGroup always equals i and records each group's file position for later
			// sorting.
			NodeList questionGroupsN = doc.getElementsByTagName("QuestionGroup");
			for (int i = 0,fileIndexGroup=0; i < questionGroupsN.getLength(); i++,fileIndexGroup++) {

				Node groupN = questionGroupsN.item(i);
				InspectionQuestionGroup group = new InspectionQuestionGroup();
				NamedNodeMap qGroup = groupN.getAttributes();
				group.setFileIndex(fileIndexGroup);
				group.setTitle(qGroup.getNamedItem("title").getNodeValue());
				group.setDescription(qGroup.getNamedItem("description").getNodeValue());
				vI.getQuestionGroups().add(group);

				NodeList questionsNodeList = groupN.getChildNodes();
				// fileIndexQuestion counts only element children, so whitespace text nodes between
				// questions leave no gaps; any element child of a group, whatever its tag, becomes
				// a question.
				for (int j = 0,fileIndexQuestion=0; j < questionsNodeList.getLength(); j++) {
					Node questionNode = questionsNodeList.item(j);

					if (questionNode.getNodeType() == Node.ELEMENT_NODE) {
						// Each question carries the inspection's id as its activity ID.
						InspectionQuestion question = new InspectionQuestion(vI.getId());
						NamedNodeMap qMap = questionNode.getAttributes();
						question.setFileIndex(fileIndexQuestion);
						fileIndexQuestion++;
						question.setQuestRowId(Integer.parseInt(qMap.getNamedItem("id").getNodeValue()));
						group.getQuestions().add(question);

						NodeList questionNodeChildArr = questionNode.getChildNodes();
						for (int index = 0; index < questionNodeChildArr.getLength(); index++) {
							Node childNode = questionNodeChildArr.item(index);
							// Type 1 is Node.ELEMENT_NODE; text and comment children are skipped,
							// and unknown element names fall through all the branches below.
							if (childNode.getNodeType() != 1)
								continue;

							String nodeName = childNode.getNodeName();
							String content = childNode.getTextContent();
							if (nodeName.equals("QuestionNumber"))
								question.setNumber(Integer.parseInt(content));
							else if (nodeName.equals("QuestionTypeID"))
								question.setAnswerType(Questionnaire.QuestionType.fromCode(Integer.parseInt(content)));
							else if (nodeName.equals("Content"))
								question.setDescription(content);
							else if (nodeName.equals("Instruction"))
								question.setInstructions(content);

						}
					}

				}

			}

			return vI;

		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Restores everything first, so filters never stack, and with All nothing is moved. Otherwise
	 * each group hides its non-matching questions, and a group left empty moves to the
	 * complementary list, removed through the iterator to avoid a ConcurrentModificationException.
	 * Sorting afterwards undoes the appended order left by clearFilter.
	 */
	public void filter(VehicleInspectionQuestionStatus vehicleInspectionQuestionStatus) {
		clearFilter();

		if (vehicleInspectionQuestionStatus != VehicleInspectionQuestionStatus.All)
			for (Iterator<InspectionQuestionGroup> iter = questionGroups.iterator(); iter.hasNext();) {
				InspectionQuestionGroup iQ = (iter.next());
				iQ.filter(vehicleInspectionQuestionStatus);
				if (iQ.getQuestions().size() == 0) {
					questionGroupsComplementary.add(iQ);
					iter.remove();
				}
			}
		sort();
	}

	private void sort() {
		Comparator<InspectionQuestionGroup> comparator = new Comparator<InspectionQuestionGroup>() {
			@Override
			public int compare(InspectionQuestionGroup lhs, InspectionQuestionGroup rhs) {
				// The subtraction cannot overflow because file indexes are small non-negative
				// positions.
				return lhs.getFileIndex() - rhs.getFileIndex();
			}
		};
		Collections.sort(questionGroups, comparator);
		for (InspectionQuestionGroup iq : questionGroups)
			iq.sort();
	}

	/**
	 * Moved items are appended at the end, so the lists stay out of file order until sort runs.
	 */
	private void clearFilter() {
		if (questionGroupsComplementary.size() != 0) {
			questionGroups.addAll(questionGroupsComplementary);
			questionGroupsComplementary.clear();
		}
		for (InspectionQuestionGroup iq : questionGroups)
			iq.clearFilter();
	}

	/**
	 * Builds a new list group by group, each group's visible questions before its hidden ones,
	 * regardless of the current filter.
	 */
	public List<InspectionQuestion> getAllQuestions() {
		List<InspectionQuestion> allQuestions = new ArrayList<InspectionQuestion>();
		List<InspectionQuestionGroup> all = new ArrayList<InspectionQuestionGroup>();
		all.addAll(questionGroups);
		all.addAll(questionGroupsComplementary);

		for (InspectionQuestionGroup group : all) {
			allQuestions.addAll(group.questions);
			allQuestions.addAll(group.questionsComplementary);
		}
		return allQuestions;
	}

	public static class InspectionQuestionGroup {

		private String Title;
		private List<InspectionQuestion> questions = new ArrayList<InspectionQuestion>();
		/**
		 * Together with questions, holds each question of the group exactly once; this list keeps
		 * those hidden by the last filter.
		 */
		private List<InspectionQuestion> questionsComplementary = new ArrayList<InspectionQuestion>();
		private String Description;
		private int fileIndex;
		private boolean expanded;

		/**
		 * Done keeps answered questions and NotDone keeps unanswered ones, moving the rest to
		 * questionsComplementary; All moves nothing. The outer filter calls clearFilter first so
		 * hidden questions are tested again.
		 */
		public void filter(VehicleInspectionQuestionStatus vehicleInspectionQuestionStatus) {
			for (Iterator<InspectionQuestion> iter = questions.iterator(); iter.hasNext();) {
				InspectionQuestion item = iter.next();
				boolean isDone = item.isDone();
				if ((vehicleInspectionQuestionStatus == VehicleInspectionQuestionStatus.Done && !isDone) || (vehicleInspectionQuestionStatus == VehicleInspectionQuestionStatus.NotDone && isDone)) {
					questionsComplementary.add(item);
					iter.remove();
				}
			}
		}

		public void sort() {
			Comparator<InspectionQuestion> comparator = new Comparator<InspectionQuestion>() {
				@Override
				public int compare(InspectionQuestion lhs, InspectionQuestion rhs) {
					return lhs.getFileIndex() - rhs.getFileIndex();
				}
			};
			Collections.sort(questions, comparator);
		}

		public void clearFilter() {
			if (questionsComplementary.size() != 0) {
				questions.addAll(questionsComplementary);
				questionsComplementary.clear();
			}
		}

		public String getTitle() {
			return Title;
		}

		public void setTitle(String title) {
			Title = title;
		}

		public List<InspectionQuestion> getQuestions() {
			return questions;
		}

		public void setQuestions(List<InspectionQuestion> questions) {
			this.questions = questions;
		}

		public String getDescription() {
			return Description;
		}

		public void setDescription(String description) {
			Description = description;
		}

		public int getFileIndex() {
			return fileIndex;
		}

		public void setFileIndex(int fileIndex) {
			this.fileIndex = fileIndex;
		}

		public boolean isExpanded() {
			return expanded;
		}

		public void setExpanded(boolean isExpand) {
			this.expanded = isExpand;
		}

	}

	public static class InspectionQuestion extends AQuestion {
		private static final long serialVersionUID = 1L;
		public InspectionQuestion(String activityId) {
			super(activityId);
		}

		private int fileIndex;

		public int getFileIndex() {
			return fileIndex;
		}

		public void setFileIndex(int fileIndex) {
			this.fileIndex = fileIndex;
		}
		
		/**
		 * No selected answer means not done; an answer with a description counts only if that text
		 * is non-empty, and an answer whose description is null counts as done.
		 */
		public boolean isDone() {
			if(m_SelectedAnswer == null)
				return false;
			if(m_SelectedAnswer.getDescription()!=null)
				return m_SelectedAnswer.getDescription().length() != 0;
			return true;
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInstruction() {
		return instruction;
	}

	public void setInstruction(String instruction) {
		this.instruction = instruction;
	}

	public List<InspectionQuestionGroup> getQuestionGroups() {
		return questionGroups;
	}

	public void setQuestionGroups(List<InspectionQuestionGroup> questionGroups) {
		this.questionGroups = questionGroups;
	}

	public enum VehicleInspectionQuestionStatus {
		All, Done, NotDone;
	}

	/**
	 * Inserts one row per answered question, hidden ones included; rows already stored for the
	 * activity stay, and deleteLines removes them.
	 */
	public void save(Context context, long activityId) {
		List<InspectionQuestion> allQuestions = getAllQuestions();
		for (int i = 0; i < allQuestions.size(); i++) {
			InspectionQuestion question = allQuestions.get(i);
			saveAnswer(context, activityId, question);
		}
	}

	private static void saveAnswer(Context context, long activityId, InspectionQuestion question) {
		Answer answer = question.getSelectedAnswer();
		if (answer == null)
			return;
		String value = null;
		// Decimal, Numeric and Text store the description text and YesNo stores 1 or 0; for any
		// other type the value stays null and a row is still written.
		if (question.getAnswerType() == Questionnaire.QuestionType.Decimal || question.getAnswerType() == Questionnaire.QuestionType.Numeric|| question.getAnswerType() == Questionnaire.QuestionType.Text)
			value = answer.getDescription();
		else if (question.getAnswerType() == Questionnaire.QuestionType.YesNo)
			value = answer.IsChecked ? "1" : "0";
		saveAnswerLine(context, activityId, question.getQuestRowId(), value);
	}
	

	/**
	 * Writes activityId, questionId and answerValue as strings into DvirLines of AskiDB.db and
	 * returns what DBHelper.AddRecord returns.
	 */
	private static long saveAnswerLine(Context context, long activityId, int questRowId, String value) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("activityId", "" + activityId);
		values.put("questionId", "" + questRowId);
		values.put("answerValue", value);
		return DBHelper.AddRecord(context, "AskiDB.db", "DvirLines", values);
	}
	
	public static void deleteLines(Context context, long activityId) {
		String sql = String.format("DELETE FROM %s WHERE %s = '%s'"
				, "DvirLines", "activityId", activityId);
		DBHelper.RunSQL(context, "AskiDB.db", sql);
	}

	/**
	 * Questions with no stored row keep their current answer; a stored value is turned back into
	 * an answer according to the question's type.
	 */
	public void loadAndFillFromDB(Context context, long activityId) {
		SparseArray<String> loadDataFromDB = loadDataFromDB(context, activityId);
		List<InspectionQuestion> allQuestions = getAllQuestions();
		for (InspectionQuestion question : allQuestions) {
			String value = loadDataFromDB.get(question.getQuestRowId());
			if (value == null)
				continue;
			setAnswerToQuestion(question, value);
		}
	}

	/**
	 * Mirrors saveAnswer: only the string 1 becomes a checked answer and any other value an
	 * unchecked one; types other than the four handled get no answer.
	 */
	private void setAnswerToQuestion(InspectionQuestion question, String value) {
		if (question.getAnswerType() == Questionnaire.QuestionType.Decimal || question.getAnswerType() == Questionnaire.QuestionType.Numeric || question.getAnswerType() == Questionnaire.QuestionType.Text)
			question.setSelectedAnswer(new Answer(value));
		else if (question.getAnswerType() == Questionnaire.QuestionType.YesNo)
			question.setSelectedAnswer(new Answer(value.equals("1")));
	}
	
	private SparseArray<String> loadDataFromDB(Context context, long activityId) {
		SparseArray<String> result = new SparseArray<String>();
		String sql = String.format(Locale.ENGLISH, "SELECT * FROM %s WHERE %s = '%s'"
				, "DvirLines", "activityId", activityId);
		Cursor c = DBHelper.runSQLAndReturnCusrsor(DBHelper.GetDBInstance(context), sql);
		c.moveToFirst();
		while (!c.isAfterLast()) {
			// Keyed by question row ID, so when several rows share a question the last one read
			// wins.
			result.put(c.getInt(c.getColumnIndex("questionId")), c.getString(c.getColumnIndex("answerValue")));
			c.moveToNext();
		}
		c.close();
			
		return result;
	}

}

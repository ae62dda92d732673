/*
 * A question whose answer options are read lazily from pda_QuestionAnswers.dat and kept in memory
 * together with their selection flags. The selection helpers and getScore2 work on that list, and
 * getCategories groups the same answers under categories loaded from pda_QuestionCategories.dat.
 * Loading happens only while the list is null, so any answer added with addAnswer before the first
 * getAnswers call prevents the file load.
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import app.helpers.XmlDataReader;

public class QuestionItem extends Question  {


	private List answers;

	public QuestionItem(String name) {
		super(name);
	}

	public boolean hasSelection(){
		if (getAnswers() != null) {
			for (AnswerOption answer : (List<AnswerOption>)getAnswers()) {
				if (answer.selected) {
					return true;
				}
			}
		}
		return false;
	}
	public void clearSelections(){
		if (getAnswers() != null) {
			for (AnswerOption answer : (List<AnswerOption>)getAnswers()) {
				answer.selected = false;
			}
		}
	}
	/**
	 * Categories are looked up by the inherited weight field in the QuestionRowId column. Each
	 * answer joins the category with a matching id, found through ProductGroup2 equality. An
	 * answer with category 0 that has no group yet gets a new group inserted at the front, and
	 * answers with any other unlisted id are left out. With no categories found, the result stays
	 * empty.
	 */
	public List getCategories(){
		List categories = new ArrayList();
		Map<String, String> filter = new HashMap<String, String>();
		filter.put("0", Integer.toString(weight));
		List<String[]> catList = XmlDataReader.findRowsByKey("pda_QuestionCategories.dat", filter, Questionnaire.CategoryColumn.QuestionRowId.ordinal());
		for(int i =0; i<catList.size();i++){

			categories.add(new ProductGroup2(Integer.parseInt(catList.get(i)[Questionnaire.CategoryColumn.CategoryRowId.ordinal()]),catList.get(i)[Questionnaire.CategoryColumn.CategoryName.ordinal()],Integer.parseInt(catList.get(i)[Questionnaire.CategoryColumn.SortId.ordinal()])));
		}
		if(categories.size()>0) {
			for (AnswerOption answer:(List<AnswerOption>)getAnswers()) {

				ProductGroup2 group =new ProductGroup2(answer.getCategoryId());
				if(categories.contains(group)){
					((ProductGroup2)categories.get(categories.indexOf(group))).getItems().add(answer);
				}else{
					if(answer.getCategoryId() == 0) {
						categories.add(0, group);
						group.getItems().add(answer);

					}
				}
			}
		}
		return categories;
	}

	public void addAnswer(AnswerOption answerOption) {
		if (answers == null) {
			answers = new ArrayList();
		}
		answers.add (answerOption);
	}

	/**
	 * Rows for questionId are scanned in file order, and only rows whose QuestionNumber equals
	 * this question's number become answers. The scan stops at the first larger number, so it
	 * relies on the rows being sorted by number. A missing or invalid points value gives a score
	 * of 0.
	 */
	public List getAnswers() {
		if (answers == null) {
			Map<String, String> filter = new HashMap<String, String>();
			answers = new ArrayList();
			int number = 0;
			filter.put("0", questionId);
			List<String[]> answersList = XmlDataReader.findRowsByKey("pda_QuestionAnswers.dat", filter, 0);
			if (answersList.size() > 0) {
				for (String[] aLine : answersList) {
					number = Integer.parseInt(aLine[Questionnaire.QuestionAnswerColumn.QuestionNumber.ordinal()]);
					if (number == this.number) {
						int points = 0;
						try{
							points = Integer.parseInt(aLine[Questionnaire.QuestionAnswerColumn.Points.ordinal()]);
						}catch (Exception e){}
						AnswerOption answer = new AnswerOption(Integer.parseInt(aLine[Questionnaire.QuestionAnswerColumn.Number.ordinal()]), aLine[Questionnaire.QuestionAnswerColumn.Description.ordinal()]);
						answer.setScore(points);
						try{
							answer.setIsComment(aLine[Questionnaire.QuestionAnswerColumn.IsComment.ordinal()].equals("1"));
						}catch (Exception e){}
						try{
							answer.setCategoryId(Integer.parseInt(aLine[Questionnaire.QuestionAnswerColumn.CategoryRowId.ordinal()]));
						}catch (Exception e){}
						answers.add(answer);
					} else if (number > this.number) {
						break;
					}
				}
			}
		}

		return answers;
	}
	/**
	 * SingleSelection returns the score of the first selected answer. MultipleSelection sums the
	 * selected scores: with scores 2, 3 and 5 and the first and last selected, it returns 7. Other
	 * types, and no selection, give 0.
	 */
	public int getScore2(){
		if (answerType == Questionnaire.QuestionType.SingleSelection) {
			for (AnswerOption answer : (List<AnswerOption>)getAnswers()) {
				if (answer.selected) {
					return answer.getScore();
				}
			}
		} else if (answerType == Questionnaire.QuestionType.MultipleSelection) {
			int sum=0;
			for (AnswerOption answer : (List<AnswerOption>)getAnswers()) {
				if (answer.selected) {
					sum = sum + answer.getScore();
				}
			}
			return sum;
		}
		return 0;
	}
}

/*
 * Holds the answers of one closed question, loads them lazily from a CSV data file, and scores or
 * groups them by category. GetAnswers reads pda_QuestionAnswers.dat for this questionnaire code
 * and keeps lines whose question number equals m_Number. CalculatePoints, HasCheckedAnswer,
 * UncheckAnswers and GetAnswersByCategories all go through GetAnswers, so whichever runs first
 * triggers the read. After the list exists, either loaded or built by AddAnswer, the file is never
 * read again.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CloseQuestion extends AQuestion
{
	/**
	 * Null means the answers are not loaded yet; GetAnswers fills this list once and then returns
	 * the cached list.
	 */
	private List<Answer> m_Answers;
	private static final long serialVersionUID = 1L;
	
	public CloseQuestion(String questionnaireCode)
	{
		super(questionnaireCode);
	}
	
	/**
	 * If this is called before GetAnswers, it creates the list, and GetAnswers will then return
	 * only the added answers without reading the file.
	 */
	public void AddAnswer(Answer a)
	{
		if (m_Answers == null)
		{
			m_Answers = new ArrayList<Answer>();
		}
		m_Answers.add(a);
	}
	
	/**
	 * Single selection gives the points of the first checked answer, and multiple selection sums
	 * every checked answer; with checked answers worth 2 and 5 that is 2 or 7. Any other answer
	 * type gives 0.
	 */
	public int CalculatePoints()
	{
		int res = 0;
		if(m_AnswerType == Questionnaire.QuestionType.SingleSelection)
		{
			for(Answer a : this.GetAnswers())
			{
				if(a.IsChecked)
				{
					res = a.getPoints();
					// Only the first checked answer counts, even if several are checked.
					break;
				}
			}
		}
		else if(m_AnswerType == Questionnaire.QuestionType.MultipleSelection)
		{
			for(Answer a : this.GetAnswers())
			{
				if(a.IsChecked)
				{
					res += a.getPoints();
				}			
			}
		}
		return res;
	}
	
	/**
	 * Builds the categories linked to this question's row id, then puts each answer into the
	 * category found by contains and indexOf, so matching relies on AnswerCategory equality.
	 */
	public List<AnswerCategory> GetAnswersByCategories()
	{
		List<AnswerCategory> answersByCategories = new ArrayList<AnswerCategory>();
		
		 Map<String, String> contraints = new HashMap<String, String>();
		 contraints.put("0", Integer.toString(this.m_QuestRowId));
		 
		 List<String[]> questionCategories =CSVUtils.CSVReadBasis("pda_QuestionCategories.dat", contraints, Questionnaire.CategoryColumn.QuestionRowId.ordinal());
		 for(String[] record : questionCategories)
		 {
			 AnswerCategory cat =  new AnswerCategory(Integer.parseInt( record[Questionnaire.CategoryColumn.CategoryRowId.ordinal()]), 
					 record[Questionnaire.CategoryColumn.CategoryName.ordinal()],
					 Integer.parseInt(record[Questionnaire.CategoryColumn.SortId.ordinal()]));
			 answersByCategories.add(cat);
		 }
		 
		 // With no categories found, no answers are attached and the empty list is returned.
		 if(answersByCategories.size() > 0)
		 {
			 
			 for(Answer record : this.GetAnswers())
			 {
				 AnswerCategory cat = new AnswerCategory(record.getCategoryRowId());
				 if(answersByCategories.contains(cat))
				 {
					 AnswerCategory realCat = answersByCategories.get(answersByCategories.indexOf(cat));
					 realCat.getAnswers().add(record);
				 }
				 else
				 {
					 // An answer with category row id 0 and no matching category gets a new
					 // category inserted at the front; an answer whose other id matches nothing is
					 // left out.
					 if(record.getCategoryRowId() == 0)
					 {
						 answersByCategories.add(0, cat);	 
						 cat.getAnswers().add(record);					
					 }
					
				 }
				 
			 }
		 }
		 
		return answersByCategories;
		
	}
	
	 public List<Answer> GetAnswers()
	 {
		 
		 if(m_Answers == null)
		 {			
			 Map<String, String> contraints = new HashMap<String, String>();
			 m_Answers = new ArrayList<Answer>();
			 
			 contraints.put("0", this.m_QuestionnaireCode);
			 // Lines are filtered on column 0 by the questionnaire code, so all questions of the
			 // questionnaire come back and are narrowed by number below.
			 List<String[]> QuestionniareAnswersLines = CSVUtils.CSVReadBasis("pda_QuestionAnswers.dat", contraints, 0);
			 if(QuestionniareAnswersLines.size() > 0)
			 {
				 // The break on a larger question number assumes lines are ordered by question
				 // number; matching lines after a larger one would be skipped.
				 for(String[] currentLine : QuestionniareAnswersLines)
				 {
					int lineQuestionNumber = Integer.parseInt( currentLine[Questionnaire.QuestionAnswerColumn.QuestionNumber.ordinal()]);
					if(lineQuestionNumber == m_Number) //The AnswerLine BelongToCurrent Question
					{
						// Points stay 0 when the column is missing or not numeric, since the
						// exception is swallowed.
						int points = 0;
						try
						{
							points = Integer.parseInt(currentLine[Questionnaire.QuestionAnswerColumn.Points.ordinal()]);
						}
						catch (Exception e)
						{
						}
						Answer newAnswer = new Answer(Integer.parseInt(currentLine[Questionnaire.QuestionAnswerColumn.Number.ordinal()]),
														currentLine[Questionnaire.QuestionAnswerColumn.Description.ordinal()]);
						newAnswer.setPoints(points);
						
						try
						{
							// Only the exact text "1" marks a comment answer; a missing column
							// leaves the Answer's default.
							newAnswer.setIsComment(currentLine[Questionnaire.QuestionAnswerColumn.IsComment.ordinal()].equals("1") ? true: false);
						}
						catch(Exception e)
						{
							
						}
						
						try
						{
							// A missing or non-numeric category row id leaves the Answer's
							// default, which decides its grouping in GetAnswersByCategories.
							newAnswer.setCategoryRowId(Integer.parseInt(currentLine[Questionnaire.QuestionAnswerColumn.CategoryRowId.ordinal()]));
						}
						catch(Exception e)
						{
														
						}
						
						m_Answers.add(newAnswer);
					}
					else if(lineQuestionNumber > m_Number) //Line is of upper question -> stop searching
					{
						break;
					}
					
				 }				 
			 }
		 }
		return m_Answers;
	}
	 
	 public boolean HasCheckedAnswer()
	 {
		 if(this.GetAnswers() != null)
		 {
			 for(Answer a : this.GetAnswers())
			 {
				 if(a.IsChecked)
				 {
					 return true;
				 }
			 }
			 return false;
		 }
		 else
		 {
			 return false;
		 }
	 }

	/**
	 * Loads the answers if needed; afterwards HasCheckedAnswer returns false and CalculatePoints
	 * returns 0.
	 */
	public void UncheckAnswers() {
		if(this.GetAnswers() != null)
		 {
			 for(Answer a : this.GetAnswers())
			 {
				 a.IsChecked = false;
			 }		 
		 }
		
	}
	 
}

/*
 * Base for a questionnaire question, holding its number, answer type, texts, points and link data,
 * plus the answer the user picked. It counts as checked for ICheckableRecord only when a selected
 * answer is present, while the public IsAnswered, IsMandatory and IsUserPassed flags are kept
 * apart from that and set by callers.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ICheckableRecord;

import java.io.Serializable;

public abstract class AQuestion implements Serializable, ICheckableRecord
{
	private static final long serialVersionUID = 1L;
	public boolean IsAnswered = false;
	/**
	 * Questions are mandatory unless a caller clears this flag.
	 */
	public boolean IsMandatory = true;
	public boolean IsUserPassed = false;
	protected int m_Number ;
	protected Questionnaire.QuestionType m_AnswerType;
	protected String m_Description;
	protected String m_Instructions;
	protected int m_QuestRowId;
	protected String m_QuestionnaireCode;
	protected String m_LinkId = "";
	protected String m_LinkName = "";
	protected int m_Points = 0;
	protected boolean m_IsPicos = false;
	
	/**
	 * Null until setSelectedAnswer is called; the constructor clears it explicitly.
	 */
	protected Answer m_SelectedAnswer;
	
	public AQuestion(String p_QuestionnaireCode) {
		
		m_QuestionnaireCode = p_QuestionnaireCode;
		m_SelectedAnswer = null;
	}

	public int getNumber()
	{
		return m_Number;
	}

	public Questionnaire.QuestionType getAnswerType()
	{
		return m_AnswerType;
	}

	public String getDescription()
	{
		return m_Description;
	}
	
	public String getInstructions()
	{
		return m_Instructions;
	}

	public void setNumber(int p_Number)
	{
		m_Number = p_Number;
	}

	public void setAnswerType(Questionnaire.QuestionType p_AnswerType)
	{
		m_AnswerType = p_AnswerType;
	}

	public void setDescription(String p_Description)
	{
		m_Description = p_Description;
	}
	
	public void setInstructions(String p_Instructions)
	{
		m_Instructions = p_Instructions;
	}
			
	/**
	 * Requires a selected answer: with none set, the call throws NullPointerException instead of
	 * returning a default number.
	 */
	public int getSelectedAnswerNumber()
	{
		return m_SelectedAnswer.getNumber();
	}

	/**
	 * Does not update IsAnswered; callers that rely on that flag must set it themselves.
	 */
	public void setSelectedAnswer(Answer p_SelectedAnswer)
	{
		m_SelectedAnswer = p_SelectedAnswer;
	}

	public Answer getSelectedAnswer()
	{
		return m_SelectedAnswer;
	}
	
	public void setQuestRowId(int p_QuestRowId) {
		
		m_QuestRowId = p_QuestRowId;
	}

	public int getQuestRowId() {
		
		return m_QuestRowId;
	}

	/**
	 * True once any answer has been set, and false again if null is passed to setSelectedAnswer.
	 */
	public boolean IsChecked()
	{
    	return m_SelectedAnswer != null;
	}
	public String getLinkId() {
		return m_LinkId;
	}

	public String getLinkName() {
		return m_LinkName;
	}

	public int getPoints() {
		return m_Points;
	}

	public boolean IsPicos() {
		return m_IsPicos;
	}

	public void setLinkId(String p_LinkId) {
		m_LinkId = p_LinkId;
	}

	public void setLinkName(String p_LinkName) {
		m_LinkName = p_LinkName;
	}

	public void setPoints(int p_Points) {
		m_Points = p_Points;
	}

	public void setIsPicos(boolean p_IsPicos) {
		m_IsPicos = p_IsPicos;
	}
	
	@Override
	public String toString()
	{
		String string;
		string = "AQuestion{" +
				"m_Number=" + m_Number +
				", m_AnswerType=" + m_AnswerType +
				'}';
		return string;
	}
}

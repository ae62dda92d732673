package com.jalvavio.Print;

/**
 * One answered dynamic comment of a document, as read from the DynamicComments table
 * (QuestionText, AnswerText, FieldID) for the print functions.
 */
public class DynamicComment
{
	private final String m_Question;
	private final String m_Answer;
	private final String m_Id;

	public DynamicComment(String question, String answer, String id)
	{
		m_Question = question;
		m_Answer = answer;
		m_Id = id;
	}

	public String getQuestion()
	{
		return m_Question;
	}

	public String getAnswer()
	{
		return m_Answer;
	}

	/**
	 * The comment's FieldID.
	 */
	public String getId()
	{
		return m_Id;
	}
}

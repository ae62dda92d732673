/*
 * Holds one answer's number, description, points, comment text and category row id, plus a list of
 * selected sub-answers and a public checked flag; it has no logic beyond getters and setters.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Answer implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int m_Number;
	private String m_Description;
	private List<Answer> m_SelectedAnswers;
	private int m_Points;
	private boolean m_IsComment;
	private String m_Comment;
	private int m_CategoryRowId;
	public boolean IsChecked;
	
	/**
	 * Only this constructor creates the selected-answers list; the other constructors, except the
	 * list one, leave it null, so AddSelectedAnswer needs setSelectedAnswers to run first.
	 */
	public Answer()
	{
		super();
		m_Points = 0;
		m_IsComment = false;
		m_Comment = "";
		m_CategoryRowId = 0;
		m_SelectedAnswers = new ArrayList<Answer>();
	}
	
	/**
	 * The given list is kept by reference, not copied.
	 */
	public Answer(List<Answer> selectedAnswers)
	{
		super();
		setSelectedAnswers(selectedAnswers);
		m_Points = 0;
		m_IsComment = false;
		m_Comment = "";
		m_CategoryRowId = 0;
	}
	
	public Answer(String desc)
	{
		super();
		m_Description = desc;
		m_Points = 0;
		m_IsComment = false;
		m_Comment = "";
		m_CategoryRowId = 0;
	}
	
	public Answer(int number, String desc)
	{
		super();
		m_Number = number;
		m_Description = desc;
		IsChecked = false;
		m_Points = 0;
		m_IsComment = false;
		m_Comment = "";
		m_CategoryRowId = 0;
	}
	
	public Answer(boolean isChecked)
	{
		super();
		IsChecked = isChecked;
		m_Points = 0;
		m_IsComment = false;
		m_Comment = "";
		m_CategoryRowId = 0;
	}
	
	public int getCategoryRowId()
	{
		return m_CategoryRowId;
	}

	public void setCategoryRowId(int categoryRowId)
	{
		m_CategoryRowId = categoryRowId;
	}

	/**
	 * Throws a NullPointerException while the list is null; see the constructors.
	 */
	public void AddSelectedAnswer(Answer answer)
	{
		m_SelectedAnswers.add(answer);
	}

	public int getNumber() 
	{
		return m_Number;
	}	
	
	public String getDescription()
	{
		return m_Description;
	}
	
	public void setNumber(int number) 
	{
		m_Number = number;
	}
	
	public void setDescription(String description)
	{
		m_Description = description;
	}
	
	/**
	 * The stored list always ends up as the argument itself, so a null argument leaves the list
	 * null, and later AddSelectedAnswer calls add to the caller's own list.
	 */
	public void setSelectedAnswers(List<Answer> selectedAnswers) 
	{
		if (m_SelectedAnswers==null)
			m_SelectedAnswers = new ArrayList<Answer>();
		m_SelectedAnswers = selectedAnswers;
	}
	
	public List<Answer> getSelectedAnswers()
	{
		return m_SelectedAnswers;
	}

	public int getPoints()
	{
		return m_Points;
	}

	public void setPoints(int points)
	{
		m_Points = points;
	}

	public boolean IsComment()
	{
		return m_IsComment;
	}

	public void setIsComment(boolean isComment)
	{
		m_IsComment = isComment;
	}

	public String getComment()
	{
		return m_Comment;
	}

	public void setComment(String comment)
	{
		m_Comment = comment;
	}
}

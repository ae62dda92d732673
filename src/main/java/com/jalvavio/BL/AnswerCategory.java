package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Groups answers under a category row id, with a name and a sort id; equality and hashing use the
 * row id alone.
 */
public class AnswerCategory implements Serializable
{
	private int m_CategoryRowId;
	private String m_CategoryName;
	private int m_CategorySortId;
	private List<Answer> m_Answers;
	
	public AnswerCategory(int categoryRowId, String categoryName, int categorySortId)
	{
		super();
		m_CategoryRowId = categoryRowId;
		m_CategoryName = categoryName;
		m_CategorySortId = categorySortId;
		m_Answers = new ArrayList<Answer>();
	}
	
	/**
	 * The name defaults to "" and the sort id to 0.
	 */
	public AnswerCategory(int categoryRowId)
	{
		super();
		m_CategoryRowId = categoryRowId;
		m_Answers = new ArrayList<Answer>();
		m_CategoryName = "";
		m_CategorySortId = 0;
	}

	public int getCategoryRowId()
	{
		return m_CategoryRowId;
	}

	public String getCategoryName()
	{
		return m_CategoryName;
	}

	public int getCategorySortId()
	{
		return m_CategorySortId;
	}

	public List<Answer> getAnswers()
	{
		return m_Answers;
	}

	/**
	 * Two categories with the same row id are equal even if their names, sort ids or answers
	 * differ, so a hash set keeps only one of them.
	 */
	@Override
	public boolean equals(Object o)
	{
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		AnswerCategory category = (AnswerCategory) o;

		if (m_CategoryRowId != category.m_CategoryRowId) return false;

		return true;
	}

	@Override
	public int hashCode()
	{
		return m_CategoryRowId;
	}
}

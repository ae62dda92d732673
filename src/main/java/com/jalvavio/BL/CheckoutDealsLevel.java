/*
 * Holds one level of a deal as read from the deal levels file: the amount the document total must
 * exceed, the level's ids, its comment, and the line index passed on when the level's products are
 * read.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class CheckoutDealsLevel implements Serializable
{
	private String m_DealId;
	private String m_DealLevelId;
	/**
	 * The chosen document total must be strictly greater than this for the level to apply.
	 */
	private double m_BuyAmount;
	private String m_Comment;
	private eCheckoutDealType m_DealType;
	private int m_LineIndex;

	public static enum eCheckoutDealType
	{
		BuyFromXGetProductsWithSpecialPrice,
	}
	
	public String getDealId()
	{
		return m_DealId;
	}
	
	public void setDealId(String i_DealId)
	{
		m_DealId = i_DealId;
	}
	
	public String getDealLevelId()
	{
		return m_DealLevelId;
	}
	
	public void setDealLevelId(String i_DealLevelId)
	{
		m_DealLevelId = i_DealLevelId;
	}
	
	public double getBuyAmount()
	{
		return m_BuyAmount;
	}
	
	public void setBuyAmount(double i_BuyAmount)
	{
		m_BuyAmount = i_BuyAmount;
	}
	
	public String getComment()
	{
		return m_Comment;
	}
	
	public void setComment(String i_Comment)
	{
		m_Comment = i_Comment;
	}

    public int getLineIndex()
    {
        return m_LineIndex;
    }

    public void setLineIndex(int m_LineIndex)
    {
        this.m_LineIndex = m_LineIndex;
    }
}

/*
 * Holds one product row of a deal level from the deal products file: the product id, the special
 * price that replaces the line price when the deal is applied, an optional comment, and fixed unit
 * and case counts.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class CheckoutDealsProduct implements Serializable
{
	private String m_DealId;
	private String m_DealLevelId;
	private String m_ProductId;
	private double m_SpecialPrice;
	private String m_Comment;
	/**
	 * Stays 0 when the row lacks these columns or they fail to parse. fixedUnits can be set while
	 * fixedCases stays 0 if only the second one fails.
	 */
	private int fixedUnits;
	private int fixedCases;
	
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

	public String getProductId()
	{
		return m_ProductId;
	}

	public void setProductId(String i_ProductId)
	{
		m_ProductId = i_ProductId;
	}

	public double getSpecialPrice()
	{
		return m_SpecialPrice;
	}

	public void setSpecialPrice(double i_SpecialPrice)
	{
		m_SpecialPrice = i_SpecialPrice;
	}

	public String getComment()
	{
		return m_Comment;
	}
	
	public void setComment(String i_Comment)
	{
		m_Comment = i_Comment;
	}

    public int getFixedUnits()
    {
        return fixedUnits;
    }

    public void setFixedUnits(int i_FixedUnits)
    {
        this.fixedUnits = i_FixedUnits;
    }

    public int getFixedCases()
    {
        return fixedCases;
    }

    public void setFixedCases(int i_FixedCases)
    {
        this.fixedCases = i_FixedCases;
    }
}

/*
 * Builds one basket level from a split CSV row, reading columns at the ordinals of
 * Basket.eBasketLevel and exposing them read-only.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public class BasketLevel implements Serializable {
	private String m_LevelID;
	private double m_BuyAmount;
	private double m_GetAmount;
	private double m_MinimumAmount;
	private double m_DistinctProductQty;
	private double m_OriginalGetDiscount;
	private boolean m_IsGraded;

	public BasketLevel(String[] line) {
		m_DistinctProductQty = 0;
		m_IsGraded = false;
		// Fields are parsed in order inside one try. The first bad or missing column stops parsing
		// and leaves the later fields at their defaults. For example, a non-numeric GetAmount
		// leaves the minimum amount, discount, distinct quantity and graded flag unset.
		try {
			m_LevelID = line[Basket.eBasketLevel.LevelID.ordinal()];
			m_BuyAmount = Double.parseDouble(line[Basket.eBasketLevel.BuyAmount.ordinal()]);
			m_GetAmount = Double.parseDouble(line[Basket.eBasketLevel.GetAmount.ordinal()]);
			m_MinimumAmount = Double.parseDouble(line[Basket.eBasketLevel.MinimumAmount.ordinal()]);
			m_OriginalGetDiscount = Double.parseDouble(line[Basket.eBasketLevel.GetDiscount.ordinal()]);
			m_DistinctProductQty = AppUtils.getDoubleAt(line, Basket.eBasketLevel.DistinctProductQty.ordinal());
			// Only exactly "1" marks the level as graded; any other value leaves it false.
			m_IsGraded = line[Basket.eBasketLevel.IsGraded.ordinal()].equals("1") ? true : false;
		} catch (Exception e) {

		}

	}

	public String getLevelID() {
		return m_LevelID;
	}

	public double getBuyAmount() {
		return m_BuyAmount;
	}

	public double getGetAmount() {
		return m_GetAmount;
	}

	public double getMinimumAmount() {
		return m_MinimumAmount;
	}

	public double getOriginalGetDiscount() {
		return m_OriginalGetDiscount;
	}

	public double getDistinctProductQty() {
		return m_DistinctProductQty;
	}

	public boolean IsGraded() {
		return m_IsGraded;
	}

}

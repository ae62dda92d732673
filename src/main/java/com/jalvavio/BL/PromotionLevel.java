/*
 * Holds one mix-and-match promotion level parsed from a raw row, with column positions taken from
 * MixMatchBasket.LevelColumn, and exposes the values through getters.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public class PromotionLevel implements Serializable {

	private String levelId;
	private double buyAmount;
	private double getAmount;
	private double minimumAmount;
	private double getDiscount;		
	private double distinctProductQty = 0;
	private boolean isGraded = false;

	public PromotionLevel(String[] rawData)
	{
		// Fields are parsed in order inside one try, and the first failure stops parsing. Later
		// fields keep their defaults: null levelId, 0 amounts, distinctProductQty 0 and isGraded
		// false. Example: a bad GetAmount leaves getAmount, minimumAmount and getDiscount at 0.
		try
		{
			levelId = rawData[MixMatchBasket.LevelColumn.LevelID.ordinal()];
			buyAmount = Double.parseDouble(rawData[MixMatchBasket.LevelColumn.BuyAmount.ordinal()]);
			getAmount = Double.parseDouble(rawData[MixMatchBasket.LevelColumn.GetAmount.ordinal()]);
			minimumAmount = Double.parseDouble(rawData[MixMatchBasket.LevelColumn.MinimumAmount.ordinal()]);
			getDiscount = Double.parseDouble(rawData[MixMatchBasket.LevelColumn.GetDiscount.ordinal()]);
			distinctProductQty = AppUtils.getDoubleAt(rawData, MixMatchBasket.LevelColumn.DistinctProductQty.ordinal());
			// Only the exact text "1" marks the level as graded.
			isGraded = rawData[MixMatchBasket.LevelColumn.IsGraded.ordinal()].equals("1");
		}catch (Exception e){}

	}

	public boolean isGraded() {
		return isGraded;
	}

	public double getBuyAmount()
	{
		return buyAmount;
	}
	
	public double getDistinctProductQty(){return distinctProductQty;};
	public double getGetAmount()
	{
		return getAmount;
	}

	public String getLevelId() {
		return levelId;
	}

	public double getMinimumAmount() {
		return minimumAmount;
	}

	public double getGetDiscount() {
		return getDiscount;
	}
	
}

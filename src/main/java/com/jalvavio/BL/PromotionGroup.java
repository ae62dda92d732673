package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Pairs a promotion indicator with its levels. Title and buy type are read through the indicator.
 */
public class PromotionGroup implements Serializable {

	private PromotionIndicator indicator;

	private List levels;

	public PromotionGroup(PromotionIndicator indicator, List levels) {
		this.indicator = indicator;
		this.levels = levels;
	}

	public String getTitle() {
		return AppUtils.nullToEmpty(indicator.getPromotionName());
	}

	public PromotionIndicator.PromotionBuyType getBuyType() {
		return indicator.getBuyType();
	}

	public List getLevels() {
		// This is the stored list itself, so changes made by callers are seen here.
		return levels;
	}

}

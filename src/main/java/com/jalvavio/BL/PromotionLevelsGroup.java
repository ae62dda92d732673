/*
 * Pairs a PromotionIndex with its list of levels and passes the index's name and buy type through.
 * The index must be non-null, and a null name reads as empty.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.List;

public class PromotionLevelsGroup implements Serializable {

	private PromotionIndex m_PromotionIndex;

	private List<PromotionLevel> m_Levels;

	public PromotionLevelsGroup(PromotionIndex i_PromotionIndex, List<PromotionLevel> i_Levels) {
		m_PromotionIndex = i_PromotionIndex;
		m_Levels = i_Levels;
	}

	public String getPromotionName() {
		return AppUtils.nullToEmpty(m_PromotionIndex.getPromotionName());
	}

	public PromotionIndex.ePromotionBuyType getPromotionBuyType() {
		return m_PromotionIndex.getPromotionBuyType();
	}

	public List<PromotionLevel> getLevels() {
		return m_Levels;
	}

}

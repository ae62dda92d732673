/*
 * Carries a document's total amount and its list of per-condition totals through public accessors;
 * the list starts as null and the amount at zero.
 */
package com.jalvavio.BL.Pricing;

import java.util.List;

public class PricingTotalData {


	public double getTotalAmount() {
		return TotalAmount;
	}
	public void setTotalAmount(double totalAmount) {
		TotalAmount = totalAmount;
	}
	public List<PricingConditionTotalData> get_ConditionsTotalData() {
		return m_ConditionsTotalData;
	}
	public void set_ConditionsTotalData(
			List<PricingConditionTotalData> m_ConditionsTotalData) {
		this.m_ConditionsTotalData = m_ConditionsTotalData;
	}


	List<PricingConditionTotalData> m_ConditionsTotalData = null;

	
	double TotalAmount = 0.0;
	
	
	
	
}

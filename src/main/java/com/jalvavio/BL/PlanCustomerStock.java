/*
 * Gives StockPlanningManager planned documents and used-quantity maps for one customer. Each call
 * builds a fresh PlannedDocumentsManager for that customer, so nothing is kept between calls.
 */
package com.jalvavio.BL;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class PlanCustomerStock implements StockPlanningManager.IGetPlannedDocumentsMethod {

	private String m_CustomerId;

	public PlanCustomerStock(String i_CustomerId) {
		m_CustomerId = i_CustomerId;
	}

	@Override
	public List<PlannedOrder> getDocuments(Context i_Context) {

		return new PlannedDocumentsManager(m_CustomerId).getPlannedDocuments(i_Context, true);

	}

	public String getCustomerId() {
		return m_CustomerId;
	}

	@Override
	public Map<String, Map<String, Double>> getQuantityUsedForLinesForBaseOrdersIds(Context i_Context) {
		return new PlannedDocumentsManager(m_CustomerId).getQuantityUsedForLinesForBaseOrdersIds(i_Context);
	}
}

/*
 * Narrows the planned documents to one product for StockPlanningManager. It loads every planned
 * document, removes lines for other products and keeps only the documents that still have a line.
 * Used quantities come back unfiltered for all products.
 */
package com.jalvavio.BL;

import android.content.Context;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlanStock implements StockPlanningManager.IGetPlannedDocumentsMethod {

	private String m_ProductId;
	
	public PlanStock(String i_ProductId) {
		m_ProductId = i_ProductId;
	}
	
	@Override
	public List<PlannedOrder> getDocuments(Context i_Context) {

		List<PlannedOrder> result = new ArrayList<PlannedOrder>();
		
		for(PlannedOrder p : new PlannedDocumentsManager().getPlannedDocuments(i_Context, true)){
			// Removing through the iterator avoids ConcurrentModificationException while walking
			// the list. The size check below calls getLines again and expects these removals to
			// show there.
			Iterator<OrderDetail> lineIterator = p.getLines(i_Context).iterator();
			
			while (lineIterator.hasNext()) {
				OrderDetail plannedDocumentLine = lineIterator.next();
				// For product P1, an order with lines P1 and P2 keeps only P1, and an order with
				// only P2 is dropped.
				if(!plannedDocumentLine.getProductId().equals(m_ProductId)){
					lineIterator.remove();
				}
			}
			if(p.getLines(i_Context).size() > 0){
				result.add(p);
			}
		}
		return result;
	}

	@Override
	public Map<String, Map<String, Double>> getQuantityUsedForLinesForBaseOrdersIds(Context i_Context)
	{
		return new PlannedDocumentsManager().getQuantityUsedForLinesForBaseOrdersIds(i_Context);
	}
}

/*
 * Adapts the inner ProductSearchAdapter for the alternative-product dropdown; the qualified
 * activity.super call supplies its enclosing activity, and a tapped row goes to selectAlternative.
 */
package com.jalvavio.android;

import android.app.Activity;

import java.util.List;

class AlternativeProductAdapter extends StockPlanningByAlternativeProductActivity.ProductSearchAdapter {

	final StockPlanningByAlternativeProductActivity activity;

	AlternativeProductAdapter(StockPlanningByAlternativeProductActivity activity,
			Activity contextActivity, List items) {

		activity.super(contextActivity, items);
		this.activity = activity;
	}

	public void onItemClick(int position) {
		activity.selectAlternative(position);
	}

}

/*
 * Binds the product search adapter to its owning activity, so picking a suggestion hands its
 * position to that activity's selectProduct.
 */
package com.jalvavio.android;

import android.app.Activity;

import java.util.List;

class SelectingAdapter extends StockPlanningByProductActivity.ProductSearchAdapter {
	final StockPlanningByProductActivity ownerActivity;

	SelectingAdapter(StockPlanningByProductActivity owner,
			Activity activity, List products) {
		owner.super(activity, products);
		ownerActivity = owner;
	}

	@Override
	public void onItemSelected(int position) {
		ownerActivity.selectProduct(position);
	}
}

/*
 * Forwards a clicked row in the customer search dropdown to the owning requests screen, which then
 * fills the search box and reloads the request list.
 */
package com.jalvavio.android;

import android.app.Activity;

import java.util.List;

class PromotionsCustomerSearchAdapter extends PromotionsRequestsActivity.CustomerFilterAdapter
{
	final PromotionsRequestsActivity requestsActivity;

	PromotionsCustomerSearchAdapter(PromotionsRequestsActivity promotionsRequestsActivity, Activity context, List items) {
		// The qualified super call is needed because the base adapter is an inner class of the
		// activity, so it must be bound to an enclosing instance.
		promotionsRequestsActivity.super(context, items);
		requestsActivity = promotionsRequestsActivity;
	}

	@Override
	public void onItemSelected(int position) {
		requestsActivity.selectCustomer(position);

	}
}

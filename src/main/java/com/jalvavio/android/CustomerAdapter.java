/*
 * Adapts the inner CustomerSearchAdapter for the customer dropdown; the qualified super call
 * supplies its enclosing activity, taps go to onItemSelected, and the custom keyboard is hidden
 * while rows render.
 */
package com.jalvavio.android;

import android.app.Activity;

import com.jalvavio.CustomControls.Keyboard;

import java.util.List;

class CustomerAdapter extends StockPlanningByCustomerActivity.CustomerSearchAdapter {

	final StockPlanningByCustomerActivity activity;

	CustomerAdapter(StockPlanningByCustomerActivity activity,
			Activity contextActivity, List items) {

		activity.super(contextActivity, items);
		this.activity = activity;
	}

	public void hideKeyboardIfShown() {
		// Hiding only when open avoids sending HIDE to a keyboard that is already closed each time
		// a row is drawn.
		if (activity.keyboard.open) {
			activity.keyboard.onKeyPressed(Keyboard.KeyCode.HIDE);
		}
	}

	public void onItemClick(int position) {
		activity.onItemSelected(position);
	}

}

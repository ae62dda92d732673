/*
 * Concrete customer drop-down adapter for the discount approval screen; its base is an inner
 * class, so the owning activity is passed to owner.super, and row taps forward their position to
 * onCustomerSelected.
 */
package com.jalvavio.android;

import android.app.Activity;

import java.util.List;

class CustomerSearchAdapter extends ONPDiscountRequestsApproveActivity.SearchableCustomerAdapter {
    final ONPDiscountRequestsApproveActivity activity;

    CustomerSearchAdapter(ONPDiscountRequestsApproveActivity owner, Activity context, List items) {
        owner.super(context, items);
        this.activity = owner;
    }

    @Override
    public void onItemSelected(int position) {
        this.activity.onCustomerSelected(position);
    }

    @Override
    public void onItemsBound() {
    }
}

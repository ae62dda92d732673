/*
 * Pricing-conditions dialog tied to a TotalActivity. When it closes after a new discount was
 * applied, it has the activity recompute its totals and sets result code 7; otherwise it does
 * nothing.
 */
package com.jalvavio.android;

import app.ui.PricingConditionsDialog;

import android.content.Context;

import com.jalvavio.BL.Pricing.PricingTotalData;

class TotalActivityCallback extends PricingConditionsDialog{

    final TotalActivity activity;
    TotalActivityCallback(TotalActivity activity, Context context, PricingTotalData pricingTotalData)
    {
        super(context, pricingTotalData);
        this.activity = activity;
    }

    @Override
    protected void onConditionsClosed(boolean didApplyNewDiscount)
    {
        if (didApplyNewDiscount)
        {
            activity.refreshTotals();
            activity.setResult(7);
        }
    }
}

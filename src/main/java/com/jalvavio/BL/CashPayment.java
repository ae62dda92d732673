/*
 * A cash payment amount that gives its display name and payment type. It warns when the amount is
 * not positive and builds a note naming the lowest configured cash limit that the amount goes
 * over.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.android.R;

public class CashPayment extends BaseValue {

    public CashPayment() {
        super(0);
    }

    public CashPayment(double amount) {
        super(amount);
    }

    @Override
    public String getDisplayName(Context context) {
        return context.getString(R.string.PaymentCash);
    }

    @Override
    public PaymentType getType() {
        return PaymentType.Cash;
    }

    /**
     * Returns a warning only when the amount is zero or negative; any positive amount gives null.
     */
    public String getBalanceWarning(Context context) {
        if (getAmount() <= 0)
            return context.getString(R.string.ZeroAmountPaymentWarning);
        else
            return null;
    }

    /**
     * Each of the three limits from AppSettings counts only when it is above zero. Among the
     * limits the amount goes over, the smallest one wins. For example, an amount of 500 with
     * limits 300, 0 and 400 gives 300: the per-day limit is off, and min(400, 300) keeps 300.
     */
    public String getDiscountNote(Context context){
        double maxCashAmount = 0.0;

        if ((AppSettings.getInstance().maxCashAmount > 0) && (getAmount() > AppSettings.getInstance().maxCashAmount))
            maxCashAmount = AppSettings.getInstance().maxCashAmount;

        if ((AppSettings.getInstance().maxCashAmountPerDay > 0) && (getAmount() > AppSettings.getInstance().maxCashAmountPerDay)){
            // A value of 0.0 means no limit has matched yet, so the first match is taken as it is
            // rather than passed through min.
            if (maxCashAmount == 0.0)
                maxCashAmount = AppSettings.getInstance().maxCashAmountPerDay;
            else
                maxCashAmount = Math.min(AppSettings.getInstance().maxCashAmountPerDay, maxCashAmount);
        }

        if (AppSettings.getInstance().maxCashAmountRelate > 0 && getAmount() > AppSettings.getInstance().maxCashAmountRelate) {
            if (maxCashAmount == 0.0)
                maxCashAmount = AppSettings.getInstance().maxCashAmountRelate;
            else
                maxCashAmount = Math.min(AppSettings.getInstance().maxCashAmountRelate, maxCashAmount);
        }

        // If no limit was exceeded the result is null, and callers get no note.
        return (maxCashAmount == 0.0) ? null : context.getString(R.string.MaxCashAmount) + " (" + maxCashAmount + ") ";
    }
}

/*
 * Represents a credit balance entry: the amount goes to BaseValue, while a count and optional text
 * are kept here, and the type is always reported as PaymentType.Credit.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.android.R;

public class CreditBalanceItem extends BaseValue {
    private int count;
    private String text;

    public CreditBalanceItem(double amount, int count) {
        super(amount);
        this.count = count;
    }

    @Override
    public String getDisplayName(Context context) {
        return context.getString(R.string.CreditBalanceItem_Display_Name);
    }

    @Override
    public PaymentType getType() {
        return PaymentType.Credit;
    }

    /**
     * Gives the zero-balance message when the amount is zero or negative, such as 0 or -3.5, and
     * null for any positive amount.
     */
    public String getZeroBalanceMessage(Context context) {
        return getAmount() <= 0 ? context.getString(R.string.credit_balance_zero_message) : null;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Represents a credit or payment-card line of a payment, with an amount, a due date and a card
 * code. Its checks return an error string, or null when the value is valid. The integer payment
 * type selects the kind: zero means credit and any other value means card. Both getType and
 * getDisplayName follow that rule.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.Date;

public class CreditPayment extends DatedItem {

    private Date dueDate;
    private String cardCode;
    private int paymentType;
    /**
     * Read from the save options once, when the object is built. validateCardCodeRequired reads
     * the same option again each time it is called.
     */
    final boolean allowWithoutCardCode = AppSettings.getInstance().getSaveOptions().contains(AppSettings.SaveOptionType.AllowSaveCreditWithoutCreditCardCode);

    /**
     * The due date serves as this item's date.
     */
    @Override
    public Date getDate() {
        return dueDate;
    }

    @Override
    public BaseValue.PaymentType getType() {
        return (this.paymentType == 0 ? BaseValue.PaymentType.Credit : BaseValue.PaymentType.PaymentCard);
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public CreditPayment(double amount,
                         Date dueDate,
                         String creditCardCode) {
        super(amount);
        this.dueDate = dueDate;
        this.cardCode = creditCardCode;
    }

    /**
     * Builds a new instance from the amount, due date and card code of the given item.
     */
    public static CreditPayment copyOf(CreditPayment item) {
        return new CreditPayment(item.getAmount(), item.getDueDate(), item.getCardCode());
    }

    /**
     * Prefers the configured card name when isEmpty3 says it is not empty, then the localized
     * string. It falls back to a fixed text when no context is given.
     */
    public static String getCardLabel(Context context) {
        if (!AppUtils.isEmpty3(AppSettings.getInstance().paymentCardName)) {
            return AppSettings.getInstance().paymentCardName;
        }
        if (context != null) {
            return context.getString(R.string.card);
        } else {
            return "CARD";
        }
    }

    public void setCardCode(String creditCardCode) {
        this.cardCode = creditCardCode;
    }

    public String getCardCode() {
        return this.cardCode;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public Date getDueDate() {
        return this.dueDate;
    }

    /**
     * Applies only in OnlyCustCard filter mode. It returns an error when saving without a code is
     * not allowed, the new code is not empty, and the stored code is null or differs after
     * trimming. For example, a stored " 42 " and a new "42" match, so null is returned.
     */
    public String validateCardCode(Context ctx, String newCode) {
        if (AppSettings.getInstance().customerFilterMode != AppSettings.CustomerFilterMode.OnlyCustCard) return null;

        if (!allowWithoutCardCode && !AppUtils.isEmpty3(newCode) && (getCardCode() == null || !getCardCode().trim().equals(newCode))) {
            return ctx.getString(R.string.mustSelectCustomerCardToContinue);
        }

        return null;
    }

    public String validateCardCodeRequired(Context context) {
        final boolean allowWithoutCardCode = AppSettings.getInstance().getSaveOptions().contains(AppSettings.SaveOptionType.AllowSaveCreditWithoutCreditCardCode);

        if (AppUtils.isEmpty3(getCardCode()) && !allowWithoutCardCode) {
            return context.getString(R.string.cardCodeRequired);
        }
        return null;
    }

    public String validateDueDate(Context context) {
        if (getDueDate() == null) {
            return context.getString(R.string.dueDateRequired);
        }
        return null;
    }

    /**
     * Zero and negative amounts are rejected.
     */
    public String validateAmount(Context context) {
        if (getAmount() <= 0) {
            return context.getString(R.string.amountRequired);
        }
        return null;
    }

    @Override
    public String getDisplayName(Context ctx) {
        if (paymentType == 0) {
            return ctx.getString(R.string.Credit);
        } else {
            return getCardLabel(ctx);
        }
    }
}

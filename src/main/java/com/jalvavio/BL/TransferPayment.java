package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.Date;

/**
 * A bank transfer payment value. It is stored as a PaymentLines row of type 4: the bank, branch
 * and account codes in their own columns and the transfer code (shown as the description) in
 * checkCode.
 */
public class TransferPayment extends DatedItem {

    private String bankCode;
    private String branchCode;
    private String accountCode;
    private String checkCode;
    private Date date;

    public TransferPayment(double amount, String bankCode, String branchCode, String accountCode, String checkCode, Date date) {
        super(amount);
        this.bankCode = bankCode;
        this.branchCode = branchCode;
        this.accountCode = accountCode;
        this.checkCode = checkCode;
        this.date = date;
    }

    /**
     * Bits of the bank transfer options: 1 shows the bank, 2 the branch, 4 the reference.
     */
    private static boolean hasOption(int bit) {
        return (AppSettings.getInstance().bankTransferOptions & bit) == bit;
    }

    public boolean hasBankField() {
        return hasOption(1);
    }

    public boolean hasBranchField() {
        return hasOption(2);
    }

    public boolean hasReferenceField() {
        return hasOption(4);
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    @Override
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getAmountErrors(Context context) {
        if (getAmount() <= 0) {
            return context.getString(R.string.transferAmountNeeded);
        }
        return null;
    }

    /**
     * The bank is needed only where its field is shown.
     */
    public String getBankErrors(Context context) {
        if (hasBankField() && AppUtils.isNullOrEmpty(getBankCode())) {
            return context.getString(R.string.BankCodeNeeded);
        }
        return null;
    }

    public String getBranchErrors(Context context) {
        if (hasBranchField() && AppUtils.isNullOrEmpty(getBranchCode())) {
            return context.getString(R.string.BranchCodeNeeded);
        }
        return null;
    }

    public String getDescriptionErrors(Context context) {
        if (AppUtils.isNullOrEmpty(getCheckCode())) {
            return context.getString(R.string.transferCodeNeeded);
        }
        return null;
    }

    /**
     * The reference is optional, so it never has an error of its own.
     */
    public String getReferenceErrors(Context context) {
        return null;
    }

    @Override
    public BaseValue.PaymentType getType() {
        return BaseValue.PaymentType.Transfer;
    }

    @Override
    public String getSummary() {
        return getCheckCode();
    }

    @Override
    public String getDisplayName(Context context) {
        return context.getString(R.string.BankTransfer);
    }
}

/*
 * Models one check within a payment. It holds the amount from the dated base class, the bank,
 * branch and account codes, the check number, and the due date kept as compact text. Each
 * validation method returns a localized error string, or null when its rule passes, and reads its
 * blocking or validation options from AppSettings. setQueryResponse stores an external scan result
 * and also writes it as JSON into the reference, and getTransactionIds builds its ids from that
 * stored response. nextCheck and loadFromCustomer help prefill the next check or the customer's
 * bank details.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.R;
import com.google.gson.GsonBuilder;

import java.util.Calendar;
import java.util.Date;

public class CheckPayment extends DatedItem {

    private String bankCode;
    private String branchCode;
    private String accountCode;
    private String checkNumber;
    private String dueDateText;
    private CheckExternalScanManager.ChequeQueryResponse queryResponse;
    private int index = -1;
    private boolean hasPicture;

    public CheckPayment(double amount, String bankCode, String branchCode, String accountCode, String checkNumber, String dueDateText) {
        super(amount);

        this.bankCode = bankCode;
        this.branchCode = branchCode;
        this.accountCode = accountCode;
        this.checkNumber = checkNumber;
        this.dueDateText = dueDateText;
    }

    /**
     * Copies bank, branch, account and due date into a new zero-amount check and increments the
     * number when it parses as an int: "1005" becomes "1006", and leading zeros are lost, so
     * "0012" becomes "13". A number that does not parse, such as one with letters or more than ten
     * digits, is copied unchanged.
     */
    public static CheckPayment nextCheck(CheckPayment check) {
        String newNumber = check.getCheckNumber();
        try {
            newNumber = Integer.toString(Integer.parseInt(newNumber) + 1);
        } catch (Exception e) {// do nothing
        }
        return new CheckPayment(0, check.getBankCode(), check.getBranchCode(), check.getAccountCode(), newNumber, check.getDueDateText());
    }

    /**
     * Returns the blocked-branch error only when three things hold: the branch code matches the
     * expected value, checkReceiptDetails is not None, and that bit mask includes the
     * CheckBranchBlock bit.
     */
    public String getBranchBlockError(Context context) {
        if (AppUtils.matchesExpectedValue(getBranchCode())) {
            if (AppSettings.getInstance().checkReceiptDetails != AppSettings.CheckBlockMode.None.getValue()
                    && (AppSettings.getInstance().checkReceiptDetails & AppSettings.CheckBlockMode.CheckBranchBlock.getValue()) == AppSettings.CheckBlockMode.CheckBranchBlock.getValue()) {
                return context.getString(R.string.CheckBranchBlocked);
            }
        }
        return null;
    }

    public String getCheckNumber() {
        return checkNumber;
    }


    /**
     * Asks the given payment document whether this check's code is a duplicate; returns null when
     * it is not.
     */
    public String getDuplicateError(Context context, PaymentDocument document) {
        if (document.hasDuplicateCheckCode(this)) {
            return context.getString(R.string.DuplicateCheck);

        }
        return null;
    }

    /**
     * Returns the scan-required error when the check number matches the expected value, and null
     * otherwise.
     */
    public String getCheckNumberError(Context context) {
        if (AppUtils.matchesExpectedValue(getCheckNumber())) {
            return context.getString(R.string.UseScannerToScanNumber);
        }
        return null;
    }

    public String getDueDateText() {
        return dueDateText;
    }

    /**
     * Needs setQueryResponse to have been called first; with no stored response this throws
     * NullPointerException. The employee id comes from the current user session.
     */
    public CheckExternalScanManager.ChequeTransactionIDS getTransactionIds() {
        return new CheckExternalScanManager.ChequeTransactionIDS(queryResponse.getRequestUUID(), queryResponse.getTransactionID(), UserSession.getInstance().getEmployeeId());
    }

    /**
     * A due date that does not parse gives the missing-date error. A past date is rejected only
     * while allowBatchEdit is on, and only when daysBetween from the due date to now is positive.
     */
    public String getDueDateError(Context context) {
        Date date = AppUtils.parseDate8(getDueDateText());
        if (date == null) {
            return context.getString(R.string.check_date_missing);
        } else {
            if (AppSettings.getInstance().allowBatchEdit) {
                int gap = DateUtils.daysBetween(date, Calendar.getInstance().getTime());
                if (gap > 0) {
                    return context.getString(R.string.check_date_past);
                }
            }
        }

        return null;
    }

    public boolean hasQueryResponse() {
        return queryResponse != null;
    }

    /**
     * Set once a picture of the check is taken, cleared when the picture is removed.
     */
    public boolean hasPicture() {
        return hasPicture;
    }

    public void setHasPicture(boolean hasPicture) {
        this.hasPicture = hasPicture;
    }

    public void setAccountCode(String accountCode) {
        this.accountCode = accountCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setCheckNumber(String checkNumber) {
        this.checkNumber = checkNumber;
    }

    public void setDueDateText(String dueDateText) {
        this.dueDateText = dueDateText;
    }

    /**
     * Stores the date as compact text, which is the form that getDate and the due-date check parse
     * back.
     */
    public void setDueDate(Date date) {
        this.dueDateText = AppUtils.formatDateCompact(date);
    }

    /**
     * Keeps the response and writes its JSON form, wrapped in a ValueHolder, into the reference,
     * so the two always change together. Passing null makes hasQueryResponse return false.
     */
    public void setQueryResponse(CheckExternalScanManager.ChequeQueryResponse queryResponse) {
        this.queryResponse = queryResponse;
        setReference(new GsonBuilder().create().toJson(new BaseValue.ValueHolder(queryResponse)));
    }

    /**
     * Overwrites only the codes the customer settings supply; null or empty customer values leave
     * the current codes in place.
     */
    public void loadFromCustomer(Customer customer) {
        CustomerSettings settings = customer.getDetails();

        if (!AppUtils.isNullOrEmpty(settings.bankCode)) {
            setBankCode(settings.bankCode);
        }

        if (!AppUtils.isNullOrEmpty(settings.branchCode)) {
            setBranchCode(settings.branchCode);
        }

        if (!AppUtils.isNullOrEmpty(settings.accountCode)) {
            setAccountCode(settings.accountCode);
        }
    }

    @Override
    public BaseValue.PaymentType getType() {
        return BaseValue.PaymentType.Check;
    }

    @Override
    public String getSummary() {
        return getCheckNumber();
    }

    @Override
    public String getDisplayName(Context context) {
        return context.getString(R.string.txt_check);
    }


    /**
     * Parsed again from dueDateText on every call; this can be null when the text does not parse,
     * which is the case getDueDateError checks for.
     */
    @Override
    public Date getDate() {
        return AppUtils.parseDate8(dueDateText);
    }


    public String getAccountCode() {
        return accountCode;
    }

    /**
     * The account check runs only when accountCodeValidation equals 1.
     */
    public String getAccountCodeError(Context context) {
        if (AppSettings.getInstance().accountCodeValidation == 1) {
            if (AppUtils.matchesExpectedValue(getAccountCode())) {
                return context.getString(R.string.invalid_acc_number);
            }
        }
        return null;

    }

    /**
     * Zero and negative amounts are both rejected.
     */
    public String getAmountError(Context context) {
        if (getAmount() <= 0) {
            return context.getString(R.string.Amount_will_be_greater_then);
        }
        return null;
    }

    public String getBankCode() {
        return bankCode;
    }

    /**
     * Same bit-mask test as the branch check, using the CheckBankBlock bit instead.
     */
    public String getBankBlockError(Context context) {
        if (AppUtils.matchesExpectedValue(getBankCode())) {
            if (AppSettings.getInstance().checkReceiptDetails != AppSettings.CheckBlockMode.None.getValue()
                    && (AppSettings.getInstance().checkReceiptDetails & AppSettings.CheckBlockMode.CheckBankBlock.getValue()) == AppSettings.CheckBlockMode.CheckBankBlock.getValue()) {
                return context.getString(R.string.CheckBankBlocked);
            }
        }
        return null;
    }

    public String getBranchCode() {
        return branchCode;
    }

    /**
     * Starts every text field as an empty string rather than null, so the getters and validators
     * always receive strings.
     */
    public CheckPayment(double amount) {
        super(amount);
        bankCode = "";
        branchCode = "";
        accountCode = "";
        checkNumber = "";
        dueDateText = "";
    }
}

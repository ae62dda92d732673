/*
 * Reads payment receipts by joining the payment header, payment lines and activity tables, and
 * copies each row into a DocumentLineInfo whose general-purpose fields carry the payment values.
 * Filters cover an optional customer list, an optional print status, either a date range or
 * deposit mode, and a list of payment type codes. For rows flagged as deposits, a second query on
 * the deposit tables finds an amount and bank approval per mobile number. Those values are then
 * written onto the matching lines.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class PaymentReceiptQuery {

    /**
     * Each ordinal is stored as PrintHeader.PrintMode: NotPrinted is 0 and Printed is 1.
     */
    public enum PrintStatus {
        NotPrinted,
        Printed
    }

    /**
     * The WHERE clause is built in this order: the deposit or date prefix (each ends in " AND "
     * when present), the caller's filter, then an " AND " only when that filter is non-empty and
     * does not already end in AND, the payment type IN list, and last the join conditions.
     * Example: filter "ActivityTable.CustIDout  IN ('7') " gives "...IN ('7')  AND
     * PaymentLines.payment_type  IN (1,2) AND PaymentHeader._id = ...".
     */
    private static List buildPaymentQuery(String fields,
                                          String filterWhereClause, String filterFieldName, String orderBy,
                                          Context context, Date dateFrom, Date dateTo,
                                          String validPaymentTypeCodes, boolean isDepositMode) {
        // In deposit mode the Manifest condition replaces the date filter, so the dates are
        // ignored.
        String sql = "SELECT " + fields +
                " FROM PaymentHeader, PaymentLines, ActivityTable " +
                "WHERE " + (isDepositMode ? "Manifest='BEFORE_CURRENT_EOD'"
                + " AND " : buildDateFilter(dateFrom, dateTo)) + filterWhereClause + " "
                + ((!AppUtils.isEmpty3(filterWhereClause) && !filterWhereClause.trim().toUpperCase().endsWith("AND")) ? " AND " : "") + filterFieldName + " IN (" + validPaymentTypeCodes + ")" +
                " AND PaymentHeader._id = PaymentLines.header_key" +
                " AND ActivityTable._id = PaymentHeader.activity_id " + orderBy;
        return DatabaseHelper.queryRows(context, "AskiDB.db", sql);
    }

    /**
     * includedCustomers "*" means no customer filter. Any other value and validPaymentTypeCodes
     * are placed verbatim inside IN (...), so they must already be comma-separated SQL literals. A
     * null printStatus skips the print filter.
     */
    public static List getPaymentReceipts(Context context,
                                          Date dateFrom, Date dateTo,
                                          String includedCustomers, String validPaymentTypeCodes,
                                          PrintStatus printStatus, boolean isDepositMode) {
        List list = new ArrayList();
        boolean allCustomers = includedCustomers.equals("*");

        String where = "";
        if (!allCustomers)
            where = "ActivityTable.CustIDout  IN ("
                    + includedCustomers + ") ";

        // "AND " is added only when a customer clause comes before it. Example: Printed adds
        // "PaymentHeader.PrintMode = 1 ".
        if (printStatus != null)
            where += (allCustomers ? "" : "AND ")
                    + String.format(Locale.ENGLISH, "PaymentHeader.PrintMode = %d ", printStatus.ordinal());
        // Receipt_id is prefix, number and suffix joined into one string.
        List<Map> rs = buildPaymentQuery("(ActivityTable.RequestPrefix || ActivityTable.RequestNumber || ActivityTable.RequestSuffix) AS Receipt_id, "
                + "PaymentLines.accountCode, " + "PaymentLines.amount, "
                + "PaymentLines.bankCode, " + "PaymentLines.branchCode, "
                + "ActivityTable.CustName, " + "PaymentLines.paymentDate, PaymentHeader.IsCustCash "
                + ", PaymentLines.payment_type, " + "PaymentLines.checkCode"
                + ", ActivityTable.CustIDout" +
                ",  PaymentHeader.paymentDate AS headerPaymentDate " +
                ", PaymentHeader.CustomerReferenceType"
                + ", PaymentHeader.IsDeposit"
                + ", ActivityTable.mobile_number "
                ,

                where, "PaymentLines.payment_type ",
                "ORDER BY PaymentHeader.paymentDate ", context, dateFrom,
                dateTo, validPaymentTypeCodes, isDepositMode);

        // Quoted mobile numbers of deposit rows, ready for an SQL IN list. The same number can
        // appear more than once.
        List<String> selectedCustomers = new ArrayList<>();
        for (int i = 0; i < rs.size(); i++) {
            // Mapping: reference is the account code, description the bank, unit the branch,
            // currency the check code, comment the customer id, notes the customer name, category
            // the receipt id, location the line payment date and count the payment type.
            DocumentLineInfo dli = new DocumentLineInfo();
            dli.setReference((String) rs.get(i).get("accountCode"));
            dli.setAmount(AppUtils.parseLocaleDouble((String) rs.get(i)
                    .get("amount")));
            dli.setDescription((String) rs.get(i)
                    .get("bankCode"));
            dli.setUnit((String) rs.get(i).get("branchCode"));
            dli.setCurrency((String) rs.get(i).get("checkCode"));
            dli.setComment((String) rs.get(i).get("CustIDout"));
            dli.setNotes((String) rs.get(i).get("CustName"));
            dli.setCategory((String) rs.get(i).get("Receipt_id"));
            dli.setLocation((String) rs.get(i).get("paymentDate"));
            // payment_type must parse as an integer; otherwise the exception leaves this method.
            dli.setCount(Integer.parseInt((String) rs.get(i)
                    .get("payment_type")));
            dli.setQuantityText((String) rs.get(i)
                    .get("IsCustCash"));
            // A null IsDeposit throws here and is swallowed, leaving the line's selected flag as
            // it was.
            try {
                dli.setSelected(((String) rs.get(i).get("IsDeposit"))
                        .equals("1"));
            } catch (Exception ignore) {
            }
            ;
            try {
                dli.setNote((String) rs.get(i).get("mobile_number"));
            } catch (Exception ignore) {
            }
            ;
            if (dli.isSelected()) {
                selectedCustomers.add("'" + dli.getNote() + "'");
            }
            dli.setLabel((String) rs.get(i).get("headerPaymentDate"));
            // A null CustomerReferenceType is stored as 0.
            dli.setLineCount(Integer.parseInt(rs.get(i).get("CustomerReferenceType") == null ? "0" :
                    (String) rs.get(i).get("CustomerReferenceType")));
            list.add(dli);
        }

        if (selectedCustomers.size() > 0) {
            // Groups by mobile number, amount and approval. A number with several such
            // combinations yields several rows, and the last one put into the map wins.
            List<Map> deposits = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", String.format("select DepositHeader.DepositAmount as Amount, DepositLines.MobileNumber, DepositHeader.BankApproval from DepositHeader, DepositLines where DepositHeader._id = DepositLines.header_key and DepositLines.MobileNumber in (%s) group by DepositLines.MobileNumber, DepositHeader.DepositAmount, DepositHeader.BankApproval", AppUtils.joinCommaSeparated(selectedCustomers)));
            Map<String, AmountCode> amountsCodes = new HashMap<>();

            for (Map deposit : deposits) {
                amountsCodes.put((String) deposit.get("MobileNumber"), new AmountCode(AppUtils.parseDoubleOrZero((String) deposit.get("Amount")), (String) deposit.get("BankApproval")));
            }
            for (DocumentLineInfo documentLineInfo : (List<DocumentLineInfo>) list) {
                if (documentLineInfo.isSelected() && amountsCodes.containsKey(documentLineInfo.getNote())) {
                    // Weight receives the deposit amount and title the bank approval; lines with
                    // no deposit row keep their defaults.
                    documentLineInfo.setWeight(amountsCodes.get(documentLineInfo.getNote()).amount);
                    documentLineInfo.setTitle(amountsCodes.get(documentLineInfo.getNote()).code);
                }
            }
        }

        return list;
    }

    /**
     * Applies a date range only when both dates are given; otherwise it returns an empty prefix
     * and dates are unlimited. The formatted dates are inserted without quotes.
     */
    private static String buildDateFilter(Date dateFrom, Date dateTo) {
        return (dateFrom != null && dateTo != null ? "PaymentHeader.paymentDate >= "
                + AppUtils.formatDateCompact(dateFrom)
                + " AND PaymentHeader.paymentDate <= "
                + AppUtils.formatDateCompact(dateTo) + " AND "
                : "");
    }

}

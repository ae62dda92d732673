/*
 * Builds per-customer invoice totals from the past-invoice header file and tracks which invoices
 * were printed. getInvoices reads every line and keeps those whose chosen date lies in the
 * requested range. It groups them into SearchableItemTotals keyed by customer id and counts
 * printed ones from the file's own Printed column or from the PrintedInvoices table. It can then
 * drop customers with nothing left unprinted. The map gets display names from the data holder and
 * is returned as a list. markInvoicePrinted writes the table rows that loadPrintedInvoiceMap later
 * reads.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.callbacks.NewLineReadListener;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.helpers.XmlDataReader;

public abstract class PrintedInvoiceUtil implements Serializable {

    public static void markInvoicePrinted(Context context, String customerId, String invoiceId) {
        // Single quotes in both ids are doubled so they stay inside the SQL literals; deleting the
        // pair first keeps repeated calls from piling up duplicate rows.
        String sql = "DELETE FROM PrintedInvoices WHERE CustomerId = " + "'" + String.valueOf(customerId).replace("'", "''") + "'" + " AND InvoiceId = " + "'" + String.valueOf(invoiceId).replace("'", "''") + "'";
        try {
            DatabaseHelper.execSql(context, sql);
        } catch (Exception ignored) {
        }
        // Both steps swallow failures, so a failed delete still allows the insert and a failed
        // insert goes unnoticed.
        try {
            Map newRecord = new HashMap();
            newRecord.put("CustomerId", customerId);
            newRecord.put("InvoiceId", invoiceId);
            newRecord.put("UpdateDate", DateUtils.todayCompact());
            DatabaseHelper.insertRecord(context, "", "PrintedInvoices", newRecord);
        } catch (Exception ignored) {
        }
    }

    public static List getInvoices(Context context, Date from, Date to, DateField dateField, InvoiceFilterMode lateInvoicesMode) {
        Map customerTotals = new HashMap();
        collectInvoices(context, customerTotals, from, to, dateField, lateInvoicesMode);
        // An empty map skips the name lookup and yields a fresh empty list.
        if (customerTotals.size() > 0) {
            applyCustomerValues(customerTotals);
            return new ArrayList(customerTotals.values());
        }
        return new ArrayList();
    }

    private static void collectInvoices(
            Context context,
            Map customerTotals,
            final Date from,
            final Date to,
            final DateField dateField,
            InvoiceFilterMode invoiceFilterMode
    ) {
        // Loaded once before reading; maps each customer id to the invoice ids recorded as
        // printed.
        Map printedCustomerInvoiceMap = loadPrintedInvoiceMap(context);
        XmlDataReader.forEachLineFrom("pda_PastInvHeader.dat", false, 1, new NewLineReadListener() {
            private InvoiceSummary invoiceSummary;

            @Override
            public boolean OnNewLineRead(String[] fields) {
                invoiceSummary = parseInvoiceLine(fields, from, to, dateField);
                if (invoiceSummary != null) {
                    // The summary's invoice-id field holds the customer id set by
                    // parseInvoiceLine, so this groups lines by customer.
                    SearchableItemTotals customerTotals1 = getOrCreateCustomer(invoiceSummary.getInvoiceId(), customerTotals);

                    // The real invoice id is read straight from the line; if that column is
                    // missing it stays null and is passed on as such.
                    String invoiceId = null;
                    try {
                        invoiceId = fields[InvoiceSummary.InvoiceField.InvoiceId.ordinal()];
                    } catch (Exception ignored) {

                    }

                    copyInvoiceTotals(customerTotals1, invoiceSummary);
                    markIfPrinted(customerTotals1, invoiceSummary, printedCustomerInvoiceMap, invoiceId);
                }
                return true;
            }
        });

        if (invoiceFilterMode == InvoiceFilterMode.CustomersWithNotPrintedInvoices) {
            // customers whose invoices are all printed are dropped
            Set customersWithUnprintedInvoicesOnly = new HashSet();
            for (SearchableItemTotals customerInvoices : (Collection<SearchableItemTotals>) customerTotals.values()) {
                // otherCount counts printed lines and lineCount all lines, so equality means every
                // invoice of that customer was printed.
                if (customerInvoices.getOtherCount() == customerInvoices.getLineCount()) {
                    customersWithUnprintedInvoicesOnly.add(customerInvoices.getName());
                }
            }

            // Removal happens in a second loop because removing while iterating the HashMap's
            // values view would throw ConcurrentModificationException.
            for (String customerId : (Set<String>) customersWithUnprintedInvoicesOnly) {
                customerTotals.remove(customerId);
            }
        }
    }

    /**
     * Both DateField constants map to their column, so the -1 fallback is not reached for a
     * non-null argument.
     */
    private static int dateColumnIndex(DateField dateField) {
        switch (dateField) {
            case InvoiceDate:
                return InvoiceSummary.InvoiceField.InvoiceDate.ordinal();
            case DueDate:
                return InvoiceSummary.InvoiceField.DueDate.ordinal();
        }
        return -1;
    }

    private static InvoiceSummary parseInvoiceLine(String[] fields, Date from, Date to, DateField dateField) {
        try {
            // Any failure here, such as a short line, an unparsable date or number, or a null
            // dateField, is caught below and drops the line.
            Date invoiceDate = DateUtils.DateFormatter.parseCompact(fields[dateColumnIndex(dateField)]);
            // A null date, or one outside from..to as measured by DateUtils.daysBetween, rejects
            // the line.
            if (
                    invoiceDate == null ||
                            DateUtils.daysBetween(invoiceDate, from) < 0 ||
                            DateUtils.daysBetween(invoiceDate, to) > 0
            ) {
                return null;
            }

            String customerId = fields[InvoiceSummary.InvoiceField.CustomerId.ordinal()];
            double amount = AppUtils.parseLocaleDouble(fields[InvoiceSummary.InvoiceField.Amount.ordinal()]);
            double discount = AppUtils.parseLocaleDouble(fields[InvoiceSummary.InvoiceField.Discount.ordinal()]);

            // Lines without a Printed column count as not printed; only the exact text 1 counts as
            // printed.
            boolean printed = fields.length > InvoiceSummary.InvoiceField.Printed.ordinal()
                    ? fields[InvoiceSummary.InvoiceField.Printed.ordinal()].equals("1")
                    : false;
            // Lines whose customer id passes AppUtils.matchesExpectedValue are skipped and fall
            // through to the final null.
            if (!AppUtils.matchesExpectedValue(customerId)) {
                InvoiceSummary invoiceSummary = new InvoiceSummary();
                invoiceSummary.setInvoiceId(customerId);
                invoiceSummary.setAmount(amount);
                invoiceSummary.setDiscount(discount);
                invoiceSummary.setPrinted(printed);
                return invoiceSummary;
            }}catch (Exception ignored){
                return null;
            }

        return null;
    }

    private static SearchableItemTotals getOrCreateCustomer(String customerId, Map customerTotals) {
        if (!customerTotals.containsKey(customerId)) {
            SearchableItemTotals customerTotals1 = new SearchableItemTotals();
            customerTotals1.setName(customerId);
            customerTotals.put(customerId, customerTotals1);
            return customerTotals1;
        }
        return (SearchableItemTotals) customerTotals.get(customerId);
    }

    /**
     * Groups every PrintedInvoices row by CustomerId into a list of InvoiceIds; duplicate rows
     * stay duplicated in the list, and an empty table gives an empty map.
     */
    public static Map loadPrintedInvoiceMap(Context context) {
        Map printedInvoices = new HashMap();
        List printedInvoicesList = DatabaseHelper.queryStringMaps(context, "SELECT * FROM PrintedInvoices");
        if (printedInvoicesList.size() > 0) {
            for (Map printedInvoicesMap : (List<Map>) printedInvoicesList) {
                if (!printedInvoices.containsKey(printedInvoicesMap.get("CustomerId"))) {
                    printedInvoices.put(printedInvoicesMap.get("CustomerId"), new ArrayList());
                }
                ((List) printedInvoices.get(printedInvoicesMap.get("CustomerId"))).add(printedInvoicesMap.get("InvoiceId"));
            }
        }
        return printedInvoices;
    }

    private static void applyCustomerValues(Map customerTotals) {
        if (customerTotals != null) {
            // Customers the data holder cannot find are left as they are.
            for (String c : (Set<String>) customerTotals.keySet()) {
                Customer customer = ASKIApp.getDataHolder().findCustomer(c);
                if (customer != null) {
                    SearchableItemTotals val = (SearchableItemTotals) customerTotals.get(c);
                    if (val != null) {
                        val.setKey(customer.getName());
                    }
                }
            }
        }
    }

    private static void markIfPrinted(SearchableItemTotals customerTotals, InvoiceSummary invoiceSummary, Map printedInvoices, String invoiceId) {
        boolean printed = invoiceSummary.isPrinted();
        // The printed map is keyed by customer id, which the summary carries in its invoice-id
        // field.
        boolean customerHasInvoiceId = printedInvoices.containsKey(invoiceSummary.getInvoiceId());
        // The table is consulted only when the file does not already mark the invoice printed.
        if (!printed) {
            if (customerHasInvoiceId) {
                if (((List) printedInvoices.get(invoiceSummary.getInvoiceId())).contains(invoiceId)) {
                    printed = true;
                }
            }
        }
        if (printed) {
            customerTotals.incrementOtherCount();
        }
    }

    /**
     * The invoice amount is added as the quantity and the discount as the amount, so readers of
     * these totals must take quantity as money and amount as discount.
     */
    private static void copyInvoiceTotals(SearchableItemTotals customerTotals, InvoiceSummary invoiceSummary) {
        customerTotals.incrementLineCount();
        customerTotals.addQuantity(invoiceSummary.getAmount());
        customerTotals.addAmount(invoiceSummary.getDiscount());
    }

    /**
     * Each filter and mode carries the string resource used as its title.
     */
    public enum PrintStatusFilter {
        All(R.string.filter_all),
        NotPrintedInvoices(R.string.filter_not_printed_invoices),
        PrintedInvoices(R.string.filter_printed_invoices);
        private final int titleRes;

        PrintStatusFilter(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    public enum InvoiceFilterMode {
        All(R.string.filter_all),
        CustomersWithNotPrintedInvoices(R.string.filter_customers_with_late_invoices);
        private final int titleRes;

        InvoiceFilterMode(int titleRes) {
            this.titleRes = titleRes;
        }

        public int getTitleRes() {
            return titleRes;
        }
    }

    public enum DateField {
        DueDate,
        InvoiceDate
    }
}

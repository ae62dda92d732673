/*
 * Lets the user pick customers and then opens pending documents for them. showCustomerPicker
 * builds a SelectionDialog of CustomerLine rows. On confirm, openSelectedCustomers turns the
 * chosen rows into customer ids and looks up the given activity's document type and header.
 * ActivityFactory.submitPendingDocuments runs with those ids only when that lookup yields exactly
 * one row, and an empty selection shows a toast instead.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.widget.Toast;

import app.callbacks.Toggleable;
import app.dialogs.SelectionDialog;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class CustomerPicker {

    /**
     * Adapts a Customer to the dialog's selectable item. Search is delegated to the customer,
     * while the check state lives on the line.
     */
    public static class CustomerLine implements SelectionDialog.SelectableItem {
        private boolean checked;
        private final Customer customer;

        public CustomerLine(Customer customer, boolean isOrdered) {
            this.customer = customer;
            this.checked = isOrdered;
        }

        @Override
        public String getLabel() {
            // Two-line label: the id, a newline, then the name.
            return customer.getId() + "\n" + customer.getName();
        }

        @Override
        public boolean IsContainString(String strSearch) {

            return customer.IsContainString(strSearch);
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void setChecked(boolean select) {
            this.checked = select;
        }

        public Customer getCustomer() {
            return customer;
        }

        @Override
        public String toString() {
            return "CustomerLine{" +
                    "customer=" + customer +
                    ", checked=" + checked +
                    '}';
        }
    }

    private static ArrayList collectCustomers(List<CustomerLine> orderedCustomer) {
        // Raw list of customer ids, in the order the lines arrive.
        ArrayList customers = new ArrayList();
        for (CustomerLine customerLine : orderedCustomer) {
            customers.add(customerLine.getCustomer().getId());
        }
        return customers;
    }

    private static boolean openSelectedCustomers(Context context, List<CustomerLine> orderedCustomer,
                                                 Toggleable toggleable, String activityRecord) {
        // Returns false after the toast. When customers are chosen it returns true whether or not
        // a matching activity is found.
        if (orderedCustomer.size() == 0) {
            Toast.makeText(context, R.string.NoCustomerWasSelected, Toast.LENGTH_SHORT).show();
            return false;
        }
        openFirstMatchingActivity(context, collectCustomers(orderedCustomer), toggleable, activityRecord);
        return true;
    }

    public static SelectionDialog buildCustomerPicker(Context context, Set<String> customerSet, SelectionDialog.SelectionConfirmListener listener) {
        List<CustomerLine> lines = new ArrayList<>();
        for (String id : customerSet) {
            // Ids the data holder can't resolve are dropped without notice, and every resolved
            // customer starts checked.
            Customer c = ASKIApp.getDataHolder().getCustomer(id);
            if (c != null)
                lines.add(new CustomerLine(c, true));
        }
        return new SelectionDialog(context, lines, context.getString(R.string.Customers)).setConfirmListener(listener);
    }

    public static void showCustomerPicker(final Context context, Set<String> allCustomerSet, final Toggleable toggleable, final String activityRecord) {
        buildCustomerPicker(context, allCustomerSet, ledgers -> openSelectedCustomers(context, ledgers, toggleable, activityRecord)).show();
    }


    /**
     * Joins ActivityTable to DocHeader by activity id to find the document type and header id of
     * the given activity.
     */
    private static void openFirstMatchingActivity(Context context, ArrayList arrayCust, Toggleable toggleable, String activityRecord) {
        // activityRecord is concatenated unquoted into the SQL, so it has to be a bare numeric id.
        String activityMenu = "SELECT ActivityTable._id AS ActivityTable_ID, ActivityTable.DocTypeId, DocHeader._id AS DocHeader_ID FROM ActivityTable, DocHeader WHERE ActivityTable_ID = DocHeader.activity_id " +
                "AND ActivityTable_ID = " + activityRecord + " ";

        List<Map<String, String>> activityInfo = DatabaseHelper.queryToList(DatabaseHelper.getDatabaseHelper(context), activityMenu);
        // Zero matching rows, or several, submit nothing.
        if (activityInfo.size() == 1)
            ActivityFactory.submitPendingDocuments(context, arrayCust, activityInfo.get(0).get("DocTypeId"), activityInfo.get(0).get("DocHeader_ID"), toggleable, null);
    }
}

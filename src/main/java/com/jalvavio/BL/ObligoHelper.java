/*
 * Reads and refreshes a per-customer credit balance cached in the CustomerObligo table, and asks
 * the server for credit approvals. fetchObligo and requestApproval run through SyncRunner and
 * report through ObligoCallback, passing along the server's request UUID or an empty string.
 * fetchObligo rewrites the cached amount on each outcome except an HTTP 401, which starts a login
 * and sends no callback. getCustomerObligo only reads the cache, so it returns the last value that
 * was saved.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;

import com.jalvavio.DataLayer.DatabaseHelper;
import app.database.LoggingDatabase;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.LoginManager;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.R;

import java.util.List;
import app.helpers.CommunicationResult;
import app.helpers.CreditAllocationParser;
import app.helpers.CreditBalanceParser;

public abstract class ObligoHelper {

    /**
     * Both methods receive the request UUID from the parsed response, or an empty string when it
     * cannot be read.
     */
    public interface ObligoCallback {
        void onSuccess(String amount, String requestUuid);

        void onFailure(String errorDescription,String requestUuid);
    }

    /**
     * Returns the cached amount, or 0 when the customer has no row. Single quotes are doubled for
     * the SQL literal, so ab'c becomes ab''c.
     */
    public static double getCustomerObligo(Context context, String customerId) {
        double result = 0;
        String query = "SELECT Amount FROM CustomerObligo WHERE CustomerId = '"
                + String.valueOf(customerId).replace("'", "''") + "'";
        LoggingDatabase dbh = DatabaseHelper.getDatabaseHelper(context);
        Cursor c = DatabaseHelper.runQueryCursor(dbh, query);
        try {
            if (c.moveToFirst()) {
                result = c.getDouble(c.getColumnIndex("Amount"));
            }
        } finally {
            c.close();
        }
        return result;
    }

    /**
     * Returns true only when the AppSettings showTimestamp flag is on and the customer's first
     * detail row has an OnlineCredit column equal to "1". A missing row, a row too short to hold
     * that column, or any other value gives false.
     */
    public static boolean isOnlineCreditAllowed(String customerID) {
        if (!AppSettings.getInstance().showTimestamp) {
            return false;
        } else {
            List customerDetails = Customer.loadDetails(customerID,
                    Customer.CustomerField.IDOut);
            if (customerDetails != null && customerDetails.size() > 0
                    && ((String[]) customerDetails.get(0)).length > Customer.CustomerField.OnlineCredit
                    .ordinal()
                    && ((String[]) customerDetails.get(0))[Customer.CustomerField.OnlineCredit
                    .ordinal()].equals("1")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns at once. The callback runs later from the SyncRunner listener, and is not called at
     * all when the server answers 401.
     */
    public static void fetchObligo(final Context context, final String customerId, ObligoCallback callback) {
        SyncRunner.runFetch(context, customerId, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                // The cast relies on runFetch delivering a CreditBalanceParser; any other type
                // throws ClassCastException here.
                handleBalance((CreditBalanceParser) result);
            }

            private void handleBalance(CreditBalanceParser result) {
                // The UUID is read first in its own try block, so a later parsing error can still
                // report it.
                String message = null;
                try {
                    message = result.parseCreditBalance().RequestUUID;
                } catch (Exception e) {

                }
                message = AppUtils.nullToEmpty(message);
                try {
                    // parseCreditBalance is called again for each field it reads. Any exception in
                    // these reads, including a null status, goes to the catch below.
                    if (result.parseCreditBalance().ResultStatus.equals("OK")) {
                        String amount = result.parseCreditBalance().Amount;
                        saveObligo(context, customerId, amount);
                        callback.onSuccess(amount,message);
                    } else if (result.parseCreditBalance().ResultStatus.equals("ERROR")) {
                        // An ERROR answer resets the cached balance to 0, so getCustomerObligo
                        // does not keep showing the previous amount.
                        saveObligo(context, customerId, "0");
                        String errorDescription = result.parseCreditBalance().ErrorDescription;
                        callback.onFailure(errorDescription,message);
                    } else {
                        saveObligo(context, customerId, "0");
                        callback.onFailure("Data structure error (Non valid value for 'ResultStatus')",message);
                    }
                } catch (Exception e) {
                    // A parse failure also resets the cache to 0 and reports the same message as
                    // an unknown status.
                    saveObligo(context, customerId, "0");
                    callback.onFailure("Data structure error (Non valid value for 'ResultStatus')",message);
                }
            }

            private void handleFailure(CreditBalanceParser result) {
                // On a 401, login is started and neither the cache nor the callback is touched.
                if (result != null && result.getHTTPResponeCode() == 401) {
                    LoginManager.startLogin(context, 1);
                    return;
                }
                // Any other failure clears the cached balance before reporting the localized login
                // error string.
                saveObligo(context, customerId, "0");
                String message = null;
                try {
                    message = result.parseCreditBalance().RequestUUID;
                } catch (Exception e) {

                }
                message = AppUtils.nullToEmpty(message);
                callback.onFailure(context.getString(R.string.Ask_LoginError),message);
            }

            @Override
            public void onFailure(CommunicationResult result) {
                handleFailure((CreditBalanceParser) result);
            }
        });


    }

    /**
     * Unlike fetchObligo, OK and ERROR answers here leave the cached balance alone; only a parsing
     * exception resets it to 0. On OK, the approval number is passed in the amount argument of
     * onSuccess.
     */
    public static void requestApproval(final Context context, final String customerID, double availableBalance, ObligoCallback callback) {
        SyncRunner.runRequestApproval(context, customerID, availableBalance, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                 handleApproval((CreditAllocationParser) result);
            }

            private void handleApproval(CreditAllocationParser result) {
                String message = null;
                try {
                    message = result.parseCreditAllocation().RequestUUID;
                } catch (Exception e) {

                }
                message = AppUtils.nullToEmpty(message);
                try {
                    if (result.parseCreditAllocation().ResultStatus.equals("OK")) {
                        String approvalNumber = result.parseCreditAllocation().ApprovalNumber;
                        callback.onSuccess(approvalNumber,message);
                    } else if (result.parseCreditAllocation().ResultStatus.equals("ERROR")) {
                        String errorDescription = result.parseCreditAllocation().ErrorDescription;
                        callback.onFailure(errorDescription,message);
                    } else {
                        callback.onFailure("Data structure error (Non valid value for 'ResultStatus')",message);
                    }
                } catch (Exception e) {
                    saveObligo(context, customerID, "0");
                    callback.onFailure("Data structure error (Non valid value for 'ResultStatus')",message);
                }
            }

            private void handleFailure(CreditAllocationParser result) {
                String message = null;
                try {
                    message = result.parseCreditAllocation().RequestUUID;
                } catch (Exception e) {

                }
                message = AppUtils.nullToEmpty(message);
                // The UUID is read before the 401 check, but a 401 still only starts login and
                // sends no callback.
                if (result != null && result.getHTTPResponeCode() == 401) {
                    LoginManager.startLogin(context, 1);
                }
                else {
                    callback.onFailure(context.getString(R.string.Ask_LoginError),message);
                }
            }

            @Override
            public void onFailure(CommunicationResult result) {
                handleFailure((CreditAllocationParser) result);
            }
        });
    }

    /**
     * Replaces the customer's row with a delete followed by an insert, so afterwards the customer
     * has exactly one row. The amount is stored as a quoted string, so "12.5" is written as
     * '12.5'.
     */
    private static void saveObligo(Context context, String customerID, String amount) {
        String safeCustomerId = String.valueOf(customerID).replace("'", "''");
        String safeAmount = String.valueOf(amount).replace("'", "''");
        String query = "DELETE FROM CustomerObligo WHERE CustomerId = '" + safeCustomerId + "'";
        DatabaseHelper.execSql(context, query);
        query = "INSERT INTO CustomerObligo (CustomerId, Amount) VALUES ('" + safeCustomerId + "', '" + safeAmount + "')";
        DatabaseHelper.execSql(context, query);
    }
}

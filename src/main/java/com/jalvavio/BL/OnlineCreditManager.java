/*
 * Fetches a customer's online credit balance and sends credit allocations to the sync server,
 * keeping the last fetched balance in the local CustomerObligo table. The public load and send
 * methods hand the HTTP call to CommunicationManager and turn the parsed result into OnSeccess or
 * OnFailed on the caller's listener, passing along the request UUID. The two nested post tasks do
 * the same work but build the request body and parse the raw JSON reply themselves. A successful
 * balance fetch stores the returned amount, and every other balance outcome except a 401 stores 0,
 * so getCredit then reads whatever the last fetch left. A 401 reply starts a login instead of
 * calling the listener.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.ADownloadServerDataManager;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.LoginManager;
import com.jalvavio.Utilities.OnlineCreditAllocationResultTask;
import com.jalvavio.Utilities.OnlineCreditResultTask;
import com.jalvavio.Utilities.SyncServiceUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OnlineCreditManager {
    public static final int ONLINE_DISABLED = 0;
    public static final int ONLINE_ALLOW_CONTINUE_WITHOUT_ALLOCATION = 1;
    public static final int ONLINE_BLOCK_CONTINUE_WITHOUT_ALLOCATION = 2;
    public static final int ONLINE_CONTINUE_WITHOUT_ALLOCATION_AND_SUSPEND = 3;

    /**
     * ResultStatus values from the server; any other value, or a missing one, is reported to the
     * listener as a data structure error.
     */
    public static final String RESULT_STATUS_OK = "OK";
    public static final String RESULT_STATUS_ERROR = "ERROR";



    private static final String TAG = "OnlineCreditManager";

    /**
     * These paths are appended to the server address from
     * SystemDataLoader.getDefaultIpAddress.
     */
    private static final String WS_GET_CREDIT_URL = "/AskiWS/MainSyncService.svc/GetCreditBalance";
    private static final String WS_ALLOCATION_URL = "/AskiWS/MainSyncService.svc/CreditAllocation";


    /**
     * Returns true only when the global BalanceOnline flag is on and the first row that
     * Customer.loadDetails returns has exactly "1" at the OnlineCredit column; no rows, a short
     * row or any other value give false.
     */
    public static boolean isOnlineCreditForCustomer(String iDIn) {
        if(!AppHash.Instance().BalanceOnline){
            return false;
        }
        boolean rc = false;
        List<String[]> customerDetails = Customer.loadDetails(iDIn, Customer.CustomerField.IDOut);
        if(customerDetails != null && customerDetails.size() > 0){
            // The length check keeps a row with fewer columns than the OnlineCredit ordinal from
            // throwing ArrayIndexOutOfBoundsException.
            if(customerDetails.get(0).length > Customer.CustomerField.OnlineCredit.ordinal()){
                if(customerDetails.get(0)[Customer.CustomerField.OnlineCredit.ordinal()].equals("1")){
                    rc = true;
                }
            }
        }
        return rc;
    }

    /**
     * Callbacks shared by the balance and allocation flows: for a balance fetch the first
     * OnSeccess argument is the amount, and for an allocation it is the approval number; uuid is
     * the server's RequestUUID when one could be read.
     */
    public interface OnlineCreditTaskListener{
        void OnSeccess(String freeBalance,String uuid);
        void OnFailed(String error,String uuid);
    }
    /**
     * Reports only through the listener, from the callback given to CommunicationManager; on every
     * outcome except a 401 the CustomerObligo row is rewritten before the listener is called, so a
     * listener that calls getCredit sees the new value.
     */
    public static void loadOnlineCreditForCustomer(final Context context, final String customerId , final OnlineCreditTaskListener onlineCreditTaskListener){
        Log.i(TAG,"Get online credit for customer: " + customerId);
        CommunicationManager.OnlineCreditFromServer(context, customerId,new ADownloadServerDataManager.IOnDownloadServerDataResult<OnlineCreditResultTask>() {
            @Override
            public void OnDownloadCompleteSuccessfully(OnlineCreditResultTask resultTask) {
                String uuid = null;
                // RequestUUID is read in its own try, so a null JSON result still lets the status
                // handling below run and report a failure.
                try {
                    uuid = resultTask.getJsonResult().RequestUUID;
                } catch ( Exception e) { }
                 uuid = AppUtils.nullToEmpty(uuid);
                try {
                    if(resultTask.getJsonResult().ResultStatus.equals(RESULT_STATUS_OK)){
                        String amount = resultTask.getJsonResult().Amount;
                        // The amount is stored as the server's text; getCredit later reads it back
                        // with getDouble.
                        saveCreditData(context, customerId,amount);
                        onlineCreditTaskListener.OnSeccess(amount , uuid);
                    } else if(resultTask.getJsonResult().ResultStatus.equals(RESULT_STATUS_ERROR)){
                        saveCreditData(context, customerId,"0");
                        String errorDesc = resultTask.getJsonResult().ErrorDescription;
                        onlineCreditTaskListener.OnFailed(errorDesc , uuid);
                    } else {
                        saveCreditData(context, customerId,"0");
                        onlineCreditTaskListener.OnFailed("Data structure error (Non valid value for 'ResultStatus')" , uuid);
                    }
                } catch (Exception e){
                    saveCreditData(context, customerId,"0");
                    onlineCreditTaskListener.OnFailed("Data structure error (Non valid value for 'ResultStatus')" , uuid);
                }
            }

            @Override
            public void OnDownloadFailed(OnlineCreditResultTask resultTask) {
                // On a 401, login is started and neither the cached balance nor the listener is
                // touched, so the caller gets no callback for this request.
                if(resultTask.getHTTPResponeCode()==401){
                    LoginManager.startLogin(context, 1);
                } else {
                    // Any other failed download zeroes the cached balance before the generic
                    // connection message is reported.
                    saveCreditData(context, customerId,"0");
                    String uuid = null;
                    try {
                        uuid = resultTask.getJsonResult().RequestUUID;
                    } catch ( Exception e) { }
                    uuid = AppUtils.nullToEmpty(uuid);

                    onlineCreditTaskListener.OnFailed(context.getString(R.string.sync_error_please_check_ip_port_etc_) , uuid);
                }

            }
        });
    }

    // Doubles single quotes so the value can be embedded in a quoted SQL literal
    private static String escapeSqlValue(String value) {
        // For example O'Brien becomes O''Brien.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Delete then insert leaves one CustomerObligo row per customer for writes made here; fetching
     * 150 and then failing leaves a single row with Amount '0'. Always returns true, and the shown
     * callers ignore the result.
     */
    private static boolean saveCreditData(Context context, String customerId, String credit) {
        DBHelper.Exec(context, "DELETE FROM CustomerObligo WHERE CustomerId = '" + escapeSqlValue(customerId) + "'");
        DBHelper.Exec(context, "INSERT INTO CustomerObligo (CustomerId, Amount) VALUES ('" + escapeSqlValue(customerId) + "', '" + escapeSqlValue(credit) + "')");
        return true;
    }

    /**
     * Returns the cached amount for the customer, or 0 when no row exists; the value is whatever
     * the last fetch stored, not a live server balance.
     */
    public static double getCredit(Context context, String customerId) {
        String sql = "SELECT Amount FROM CustomerObligo WHERE CustomerId = '" + escapeSqlValue(customerId) + "'";
        Cursor curCreations = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), sql);
        double credit = 0;
        if (curCreations.moveToFirst()) {
            credit = curCreations.getDouble(curCreations.getColumnIndex("Amount"));
            curCreations.close();
            return credit;
        }
        curCreations.close();
        return credit;
    }

    /**
     * Requests an allocation of the given amount and reports through the listener; unlike the
     * balance fetch, an OK, ERROR or unknown status leaves the cached CustomerObligo row as it is,
     * and only the exception path below resets it to 0.
     */
    public static void sendOnlineAllocationForCustomer(final Context context, final String customerId, final double allocation, final OnlineCreditTaskListener onlineCreditTaskListener) {
        Log.i(TAG,"Send online allocation for customer: " + customerId + ", allocation: " + allocation);
        CommunicationManager.OnlineAllocationFromServer(context, customerId,allocation,new ADownloadServerDataManager.IOnDownloadServerDataResult<OnlineCreditAllocationResultTask>() {
            @Override
            public void OnDownloadCompleteSuccessfully(OnlineCreditAllocationResultTask resultTask) {
                String uuid = null;
                try {
                    uuid = resultTask.getJsonResult().RequestUUID;
                } catch ( Exception e) { }
                uuid = AppUtils.nullToEmpty(uuid);
                try {
                    if(resultTask.getJsonResult().ResultStatus.equals(RESULT_STATUS_OK)){
                        String approvalNumber = resultTask.getJsonResult().ApprovalNumber;
                        // On success the listener receives the approval number in place of a
                        // balance.
                        onlineCreditTaskListener.OnSeccess(approvalNumber , uuid);
                    } else if(resultTask.getJsonResult().ResultStatus.equals(RESULT_STATUS_ERROR)){
                        String errorDesc = resultTask.getJsonResult().ErrorDescription;
                        onlineCreditTaskListener.OnFailed(errorDesc , uuid);
                    } else {
                        onlineCreditTaskListener.OnFailed("Data structure error (Non valid value for 'ResultStatus')" , uuid);
                    }
                } catch (Exception e){
                    saveCreditData(context, customerId,"0");
                    onlineCreditTaskListener.OnFailed("Data structure error (Non valid value for 'ResultStatus')" , uuid);
                }
            }

            @Override
            public void OnDownloadFailed(OnlineCreditAllocationResultTask resultTask) {
                String uuid = null;
                try {
                    uuid = resultTask.getJsonResult().RequestUUID;
                } catch ( Exception e) { }
                uuid = AppUtils.nullToEmpty(uuid);
                // A 401 starts login and skips the listener, so the caller gets no callback for
                // this attempt.
                if(resultTask.getHTTPResponeCode()==401){
                    LoginManager.startLogin(context, 1);
                } else {
                    onlineCreditTaskListener.OnFailed(context.getString(R.string.sync_error_please_check_ip_port_etc_) , uuid);
                }

            }
        });
    }

    /**
     * Post task form of the allocation call that parses the reply under the CreditAllocationResult
     * key; the constructor turns off the base task's error message display.
     */
    private static class OnlineAllocationTask extends SyncServiceUtils.StringPostTask {
        private  String customerId;
        private  double allocationAmount;
        private  OnlineCreditTaskListener creditTaskListener;

        public OnlineAllocationTask(final Context i_Context, final String customerId, double allocation, OnlineCreditTaskListener listener) {
            super(i_Context);
            this.customerId = customerId;
            this.allocationAmount = allocation;
            this.creditTaskListener = listener;
            setShowErrorMessage(false);
        }



        @Override
        protected String GetSyncUrl() {
            return SystemDataLoader.getDefaultIpAddress() + WS_ALLOCATION_URL;
        }

        @Override
        protected boolean onResponse(SyncServiceUtils.StringPostTaskResponse result) {
            String uuid = "";
            // Only HTTP 200 is parsed; a 401 starts login with no callback, and a null result or
            // any other code reports the connection message with an empty uuid.
            if(result!= null && result.getResponseCode()==200){
                try {
                    String response = result.getText();
                    Log.d(TAG, response);
                    JSONObject tempJsonObject = new JSONObject(response).getJSONObject("CreditAllocationResult");
                    String resultStatus = tempJsonObject.getString("ResultStatus");
                    // RequestUUID is optional: getString throws when the key is missing, and the
                    // empty default stays.
                    try {
                        uuid = tempJsonObject.getString("RequestUUID");
                    } catch (Exception e) {}

                    if(resultStatus.equals(RESULT_STATUS_OK)){
                        String approvalNumber = tempJsonObject.getString("ApprovalNumber");
                        creditTaskListener.OnSeccess(approvalNumber , uuid);
                    } else if(resultStatus.equals(RESULT_STATUS_ERROR)){
                        String errorDesc = tempJsonObject.getString("ErrorDescription");
                        creditTaskListener.OnFailed(errorDesc , uuid);
                    } else {
                        creditTaskListener.OnFailed("Data structure error (Non valid value for 'ResultStatus')" , uuid);
                    }
                } catch (JSONException e1) {
                    Log.e(TAG,e1.getMessage());
                    Logger.Instance().Write("ObligoTask - JSONException", e1);
                    creditTaskListener.OnFailed("Data structure error.\nShow log file for more details", uuid);
                }
            } else if(result!= null && result.getResponseCode()==401){
                LoginManager.startLogin(context, 1);
            } else{
                creditTaskListener.OnFailed(context.getString(R.string.sync_error_please_check_ip_port_etc_), uuid);
            }
            return false;
        }

        @Override
        protected String GetSyncParameters() throws Exception {
            // The request fields are nested under transactionRequestData in a
            // QueryCreditTransactionStatus sync envelope; the keys UserIDOUt, CustomerIDOUt and
            // IEMEI are sent exactly as written, so renaming them changes the request.
            JSONObject syncParams = SyncServiceUtils.getMainSyncParams(context, "", Cart.Instance().getUserCode(), false, false, "", SyncServiceUtils.SyncDataType.QueryCreditTransactionStatus);
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserIDOUt", Cart.Instance().getRealDbUserCode());
            jsonObject.put("CustomerIDOUt", this.customerId);
            jsonObject.put("Amount", this.allocationAmount);
            jsonObject.put("IEMEI", AppUtils.getDeviceId());
            syncParams.put("transactionRequestData", jsonObject);
            return syncParams.toString();
        }
    }

    /**
     * Post task form of the balance fetch that parses GetCreditBalanceResult from the raw reply
     * and, like loadOnlineCreditForCustomer, stores the amount on OK and 0 on every other outcome
     * except a 401.
     */
    private static class OnlineCreditTask extends SyncServiceUtils.StringPostTask {
        private  String customerId;
        private  OnlineCreditTaskListener creditTaskListener;

        public OnlineCreditTask(final Context i_Context,final String customerId, OnlineCreditTaskListener listener) {
            super(i_Context);
            this.customerId = customerId;
            this.creditTaskListener = listener;
            setShowErrorMessage(false);
        }

        @Override
        protected String GetSyncUrl() {
            return SystemDataLoader.getDefaultIpAddress() + WS_GET_CREDIT_URL;
        }

        @Override
        protected boolean onResponse(SyncServiceUtils.StringPostTaskResponse result) {
            String uuid = "";
            if(result!=null && result.getResponseCode()==200){
                try {
                    String response = result.getText();
                    JSONObject tempJsonObject = new JSONObject(response).getJSONObject("GetCreditBalanceResult");
                    String resultStatus = tempJsonObject.getString("ResultStatus");
                    try {
                        uuid = tempJsonObject.getString("RequestUUID");
                    } catch (Exception e) {}

                    if(resultStatus.equals(RESULT_STATUS_OK)){
                        String amount = tempJsonObject.getString("Amount");
                        saveCreditData(context, customerId,amount);
                        creditTaskListener.OnSeccess(amount, uuid);
                    } else if(resultStatus.equals(RESULT_STATUS_ERROR)){
                        saveCreditData(context, customerId,"0");
                        String errorDesc = tempJsonObject.getString("ErrorDescription");
                        creditTaskListener.OnFailed(errorDesc, uuid);
                    } else {
                        saveCreditData(context, customerId,"0");
                        creditTaskListener.OnFailed("Data structure error (Non valid value for 'ResultStatus')", uuid);
                    }
                } catch (JSONException e1) {
                    saveCreditData(context, customerId,"0");
                    Log.e(TAG,e1.getMessage());
                    Logger.Instance().Write("ObligoTask - JSONException", e1);
                    creditTaskListener.OnFailed("Data structure error.\nShow log file for more details", uuid);
                }
            } else if(result!= null && result.getResponseCode()==401){
                LoginManager.startLogin(context, 1);
            } else{
                saveCreditData(context, customerId,"0");
                creditTaskListener.OnFailed(context.getString(R.string.sync_error_please_check_ip_port_etc_), uuid);
            }
            return false;
        }

        @Override
        protected String GetSyncParameters() throws Exception {
            // Same envelope and fields as the allocation request, without Amount.
            JSONObject syncParams = SyncServiceUtils.getMainSyncParams(context, "", Cart.Instance().getUserCode(), false, false, "", SyncServiceUtils.SyncDataType.QueryCreditTransactionStatus);
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("UserIDOUt", Cart.Instance().getRealDbUserCode());
            jsonObject.put("CustomerIDOUt", this.customerId);
            jsonObject.put("IEMEI", AppUtils.getDeviceId());
            syncParams.put("transactionRequestData", jsonObject);
            return syncParams.toString();
        }
    }
}

/*
 * Drives one upload round trip. UploadAsync optionally runs the subclass's preparation actions on
 * a background AsyncTask. runDownloadTask then sends the data through the subclass's communication
 * task. On success, ProcceessDownloadedDataTask runs the subclass's processing in the background,
 * and PerformAfterProcceess cleans up and reports success. A failed send goes to
 * notSuccessException, whose dialog lets the user retry while attempts remain or close and report
 * failure. m_TriesLeft is the state shared across these callbacks: UploadAsync resets it and each
 * failed transmission decrements it. The static getMainSyncParams builds the JSON request
 * parameters, including an HMAC-SHA1 signature.
 */
package com.jalvavio.Utilities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.User;
import com.jalvavio.CustomControls.OkDialog;
import net.iharder.Base64;
import com.jalvavio.android.R;
import com.google.firebase.iid.FirebaseInstanceId;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import com.jalvavio.BL.SystemDataLoader;

/**
 * Uploads data to the server, optionally after running preparation actions,
 * handles communication failures with retry, and processes the result.
 */
public abstract class ASendDataToServerManager implements Serializable {

    /**
     * Controls whether progress dialogs are shown around the preparation step and the processing
     * step. It is also passed on to ProcceessDownloadedDataTask.
     */
    protected boolean m_IsShowDialog;
    protected boolean m_AlertSuccess;
    /**
     * Only read by DoOnFailedAndCallOnDownloadFailed, whose return value is its negation.
     */
    protected boolean m_WaitFailingRefreshConfirm;
    protected boolean m_RetryIfFailed;

    /**
     * Not assigned in this class. PerformAfterProcceess calls EndSendDataTask on it, so it must be
     * set before a successful upload finishes.
     */
    protected SendDataManager m_SendDataManager;
    protected Context m_Context;
    /**
     * Remaining transmission attempts, shared by the failure callback and the Retry dialog.
     */
    protected int m_TriesLeft = 0 ;
    public ASendDataToServerManager(Context i_Context, boolean i_IsShowDialog, boolean i_RetryIfFailed,
                                    boolean i_AlertSuccess, boolean i_WaitFailingRefreshConfirm ){
        m_IsShowDialog = i_IsShowDialog;
        m_Context = i_Context;
        m_RetryIfFailed = i_RetryIfFailed;
        m_AlertSuccess = i_AlertSuccess;
        m_WaitFailingRefreshConfirm = i_WaitFailingRefreshConfirm;
        // Writes a static field, so this address applies to every ACommunicationTask created
        // afterwards, not just this manager's.
        ACommunicationTask.IpAddress = SystemDataLoader.getDefaultIpAddress();
    }

    /**
     * Preparation step run before transmission. Returning false stops the upload and shows the
     * cannot-create-files dialog instead.
     */
    public interface IBeforeDownloadActions{
        public boolean PerformActions();
    }

    /**
     * May return null, in which case UploadAsync skips the preparation step and transmits right
     * away.
     */
    protected abstract IBeforeDownloadActions getBeforeDownloadActions();

    protected abstract ATransmitCommunicationTask createCommunicationTask();

    /**
     * Called on an AsyncTask background thread by ProcceessDownloadedDataTask, only after a
     * successful transmission.
     */
    protected abstract void procceessDownloadedData();


    /**
     * Resets the try budget, then runs preparation (if any) off the UI thread and transmits only
     * when it reports success.
     */
    public void UploadAsync(final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        final IBeforeDownloadActions beforeDownloadActions = getBeforeDownloadActions();
        // The budget never drops below three: a ServerSyncTries of 1 gives 3, and a value of 5
        // stays 5.
        m_TriesLeft = Math.max( AppHash.Instance().ServerSyncTries, 3);

        if(beforeDownloadActions != null) {

            new AsyncTask<Void,Void,Boolean>() {

                private ProgressDialog m_ProgressDialog;

                @Override
                protected void onPreExecute() {
                    if (m_IsShowDialog) {
                        // Only built when m_IsShowDialog is set; otherwise m_ProgressDialog stays
                        // null, and every later access is guarded by the same flag.
                        m_ProgressDialog = new ProgressDialog(m_Context);
                        m_ProgressDialog.setCancelable(false);
                    }

                    // Showing the dialog can throw, for example when the context's window is gone.
                    // Such failures are swallowed so the preparation still runs.
                    try {
                        if (m_IsShowDialog) {
                            m_ProgressDialog.setMessage(m_Context.getString(R.string.please_wait_while_threating_data));
                            m_ProgressDialog.show();
                        }
                    } catch (Exception ex) {

                    }
                }

                @Override
                protected Boolean doInBackground(Void... voids) {
                    // Runs on a background thread, so PerformActions must not touch the UI.
                    return beforeDownloadActions.PerformActions();
                }

                @Override
                protected void onPostExecute(Boolean isValidCustomers) {
                    super.onPostExecute(isValidCustomers);
                    try {
                        if (m_IsShowDialog) {
                            m_ProgressDialog.dismiss();
                        }
                    } catch (Exception ex) {

                    }

                    // The parameter carries the PerformActions result: true continues to
                    // transmission, false ends in the failure dialog.
                    if(isValidCustomers) {
                        runDownloadTask(m_Context, i_OnDownloadServerDataResult);
                    } else {
                        doOnFailedCreateFiles(i_OnDownloadServerDataResult);
                    }

                }

            }.execute();

        } else {
            runDownloadTask(m_Context, i_OnDownloadServerDataResult);
        }
    }

    /**
     * Shows an OK dialog and reports failure to the caller, with a null result, only when OK is
     * pressed. With a null context nothing is shown and the callback is not reached.
     */
    private void doOnFailedCreateFiles(ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        try {
            if(m_Context != null) {
                new OkDialog(m_Context, m_Context.getString(R.string.ASKIMessage), m_Context.getString(R.string.CannotCreateFiles)) {
                    @Override
                    protected void OnOkClick() {
                        try {
                            if (i_OnDownloadServerDataResult != null) {
                                i_OnDownloadServerDataResult.OnDownloadFailed(null);
                            }
                        } catch (Exception e) {

                        }
                    }
                }.Show();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Activate the thread for sending the extended data to the server, will Start upload the data to the server.
     * @param i_Context
     * @param i_OnDownloadServerDataResult
     */
    private void runDownloadTask(final Context i_Context, final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult){

        // A new task is created for each attempt, so the listener below is bound to this attempt
        // only.
        ATransmitCommunicationTask task = createCommunicationTask();
        task.setOnCommunicationTaskResultListener(new ACommunicationTask.IOnCommunicationTaskResult() {
            @Override
            public void OnSucceed(ACommunicationResult i_ACommunicationResult) {
                runProcceessDownloadedData(i_Context, i_OnDownloadServerDataResult);
            }

            @Override
            public void OnFailed(final ACommunicationResult i_ACommunicationResult) {
                // Decremented before the error dialog is shown, so a later Retry press in
                // checkRetryOrEnd sees the updated count.
                m_TriesLeft--;
                notSuccessException(i_Context, i_OnDownloadServerDataResult, i_ACommunicationResult);
            }
        });

        task.execute();
    }

    /**
     * Check if need to retry or finish sending the data to the server
     * @param i_Context
     * @param i_OnDownloadServerDataResult
     */
    private void checkRetryOrEnd(final Context i_Context, final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        // While attempts remain, a refresh confirm is sent first. The data is then sent again
        // through CommunicationManager.SendDataToServer, whichever way the confirm ends. With no
        // attempts left, the upload ends as failed.
        if(m_TriesLeft > 0){
            CommunicationManager.DownloadRefreshConfirm(i_Context, false, new ADownloadServerDataManager.IOnDownloadServerDataResult() {
                @Override
                public void OnDownloadCompleteSuccessfully(ACommunicationResult i_ACommunicationResult) {
                    CommunicationManager.SendDataToServer(i_Context, i_OnDownloadServerDataResult);
                }

                @Override
                public void OnDownloadFailed(ACommunicationResult i_ACommunicationResult) {
                    CommunicationManager.SendDataToServer(i_Context, i_OnDownloadServerDataResult);
                }
            }, false);
        } else {
            doOnFailed(i_OnDownloadServerDataResult);
        }
    }

    /**
     * Single failure exit, used by the Close button and by an exhausted retry budget.
     */
    private void doOnFailed(ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        DoOnFailedAndCallOnDownloadFailed(i_OnDownloadServerDataResult);
    }

    /**
     * Performs the action that required to do when the download process failed, and also callback to the caller that the download failed.
     * @param i_OnDownloadServerDataResult
     * @return
     */
    protected boolean DoOnFailedAndCallOnDownloadFailed(final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        // The caller is told of failure, always with a null result, only after the refresh confirm
        // finishes, whether that confirm succeeds or fails.
        CommunicationManager.DownloadRefreshConfirm(m_Context, false, new ADownloadServerDataManager.IOnDownloadServerDataResult() {
            @Override
            public void OnDownloadCompleteSuccessfully(ACommunicationResult i_ACommunicationResult) {
                if(i_OnDownloadServerDataResult != null) {
                    i_OnDownloadServerDataResult.OnDownloadFailed(null);
                }
            }

            @Override
            public void OnDownloadFailed(ACommunicationResult i_ACommunicationResult) {
                if (i_OnDownloadServerDataResult != null) {
                    i_OnDownloadServerDataResult.OnDownloadFailed(null);
                }
            }
        });
        // Computed as soon as the confirm has been started, without waiting for its callback.
        return !m_WaitFailingRefreshConfirm;
    }

    /**
     * Handles the communication exception error that rise when trying to upload the data to the server.
     * @param i_Context
     * @param i_OnDownloadServerDataResult
     * @param i_ACommunicationResult
     */
    private void notSuccessException(final Context i_Context,
                                     final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult,
                                     final ACommunicationResult i_ACommunicationResult) {
        // An exception whose message is exactly NODATA gets an informational dialog whose OK
        // button only dismisses it.
        if (i_ACommunicationResult.getException() != null && i_ACommunicationResult.getException().getMessage() != null && i_ACommunicationResult.getException().getMessage().equals("NODATA")) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(m_Context);

            builder1.setMessage(m_Context.getString(R.string.NoDataFoundOnServer)).setCancelable(false)
                    .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog helpAlert1 = builder1.create();
            helpAlert1.show();
        } else if (i_ACommunicationResult.getHTTPResponeCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Call startLogin activity....
            LoginManager.startLogin(m_Context, 1);
        } else  {
            // Builds the detail text appended under the generic sync error message. For example, a
            // ServerException with HTTP 500 gives "HTTP-500 Server " plus its error message. Any
            // other exception with code 0 or 200 gives "Communication Error " plus the exception
            // message.
            String ex = "";
            // A socket timeout is reported with a fixed localized text instead of its own message,
            // depending on what AppUtils.matchesExpectedValue returns for that message.
            if (i_ACommunicationResult.getException() != null && i_ACommunicationResult.getException() instanceof SocketTimeoutException && AppUtils.matchesExpectedValue(i_ACommunicationResult.getException().getMessage())) {
                ex = m_Context.getString(R.string.TooShortTimeoutError);
            } else if (i_ACommunicationResult.getException() != null && !AppUtils.matchesExpectedValue(i_ACommunicationResult.getException().getMessage())) {
                if (i_ACommunicationResult.getException() instanceof ServerException) {
                    ex = "";

                    // A code of 0 means no HTTP status was recorded, and 200 is not an error, so
                    // neither is added to the text.
                    if (i_ACommunicationResult.getHTTPResponeCode() != 0 && i_ACommunicationResult.getHTTPResponeCode() != HttpURLConnection.HTTP_OK) {
                        ex += "HTTP-" + i_ACommunicationResult.getHTTPResponeCode() + " ";
                    }
                    ex += "Server " + ((ServerException) i_ACommunicationResult.getException()).getErrorMessage();
                } else {
                    ex = "";

                    if (i_ACommunicationResult.getHTTPResponeCode() != 0 && i_ACommunicationResult.getHTTPResponeCode() != HttpURLConnection.HTTP_OK) {
                        ex += "Communication Error HTTP-" + i_ACommunicationResult.getHTTPResponeCode() + " ";
                    } else {
                        ex += "Communication Error ";
                    }
                    ex += i_ACommunicationResult.getException().getMessage();
                }
            } else if (!AppUtils.matchesExpectedValue(i_ACommunicationResult.getErrorMessage())) {
                // With no exception handled above, the result's own error message is used when
                // AppUtils.matchesExpectedValue returns false for it; otherwise the detail stays
                // empty.
                ex += i_ACommunicationResult.getErrorMessage();
            }

            AlertDialog.Builder builder1 = new AlertDialog.Builder(m_Context);
            AlertDialog helpAlert1 = null;

            builder1.setMessage(m_Context.getString(R.string.sync_error_please_check_ip_port_etc_) + "\n\n" +ex)
                    .setCancelable(false)
                    .setPositiveButton(R.string.Retry, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Retry does not resend directly; checkRetryOrEnd decides from
                            // m_TriesLeft whether another attempt is made.
                            checkRetryOrEnd(i_Context, i_OnDownloadServerDataResult);
                        }
                    });

            builder1.setNegativeButton(R.string.Close, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Close ends the upload as failed, however many tries are left.
                    doOnFailed(i_OnDownloadServerDataResult);
                }
            });

            helpAlert1 = builder1.create();

            helpAlert1.show();
        }

    }

    private void runProcceessDownloadedData(final Context context, final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        // Completion is signalled from onPostExecute, so PerformAfterProcceess runs on the UI
        // thread after processing has finished.
        new ProcceessDownloadedDataTask(context,m_IsShowDialog, new IOnProcceessDownloadedDataResult() {
            @Override
            public void OnFinish() {
               PerformAfterProcceess(i_OnDownloadServerDataResult);
            }
        }).execute();
    }

    /**
     * Perform the required actions after updating the procceesing
     * @param i_OnDownloadServerDataResult
     * @return
     */
    protected boolean PerformAfterProcceess(final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        // Cleanup runs before the refresh confirm. The send task is ended, the log file deleted,
        // temp folders cleared and synced data cleaned up.
        m_SendDataManager.EndSendDataTask();
        Logger.DeleteLogFile();

        AppStoragePaths.clearTempFolders();

        //delete pictures taken for the transmitted activities if needed
        AppStoragePaths.cleanupSyncedData(m_Context);

        // Both outcomes of the confirm report success to the caller, because the upload and
        // processing have already completed.
        CommunicationManager.DownloadRefreshConfirm(m_Context, false, new ADownloadServerDataManager.IOnDownloadServerDataResult() {
            @Override
            public void OnDownloadCompleteSuccessfully(ACommunicationResult i_ACommunicationResult) {
                if(i_OnDownloadServerDataResult != null) {
                    i_OnDownloadServerDataResult.OnDownloadCompleteSuccessfully(null);
                }
            }

            @Override
            public void OnDownloadFailed(ACommunicationResult i_ACommunicationResult) {
                if(i_OnDownloadServerDataResult != null) {
                    i_OnDownloadServerDataResult.OnDownloadCompleteSuccessfully(null);
                }
            }
        });
        // Always true on this path; subclasses overriding this method may return otherwise.
        return true;
    }

    /**
     * Non-static inner class, so doInBackground calls the enclosing manager's
     * procceessDownloadedData. Its own m_Context and m_IsShowDialog shadow the outer fields.
     */
    public class ProcceessDownloadedDataTask extends AsyncTask<Void, Void, Void> {

        private Context m_Context;
        private final boolean m_IsShowDialog;
        private ProgressDialog m_ProgressDialog;
        private final IOnProcceessDownloadedDataResult m_OnProcceessDownloadedDataResult;

        public ProcceessDownloadedDataTask(Context context, boolean i_IsShowDialog, IOnProcceessDownloadedDataResult onProcceessDownloadedDataResult) {
            m_OnProcceessDownloadedDataResult = onProcceessDownloadedDataResult;
            m_Context = context;
            // The dialog is created in the constructor, on the thread that builds the task, before
            // execute is called.
            if(i_IsShowDialog) {
                m_ProgressDialog = new ProgressDialog(m_Context);
                m_ProgressDialog.setCancelable(false);
            }
            m_IsShowDialog = i_IsShowDialog;
        }

        @Override
        protected void onPreExecute() {
            try {
                if(m_IsShowDialog) {
                    m_ProgressDialog.setMessage(m_Context.getString(R.string.please_wait_while_threating_data));
                    m_ProgressDialog.show();
                }
            } catch (Exception ex) {

            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            procceessDownloadedData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                if(m_IsShowDialog) {
                    m_ProgressDialog.dismiss();
                }
            } catch (Exception ex) {

            }
            // Called even when dismissing the dialog failed, so the completion chain always
            // continues.
            m_OnProcceessDownloadedDataResult.OnFinish();
        }

    }

    public interface IOnProcceessDownloadedDataResult{
        public void OnFinish();
    }

    /**
     * Convenience overload that passes false for addVerionForce.
     */
    public static JSONObject getMainSyncParams(Context t, String requestCode, String cartUser,
                                               boolean addVersion, boolean isBackupDBWhenSync,
                                               String pushRequestId, SyncServiceUtils.SyncDataType i_SyncDataType) {
        return getMainSyncParams(t,requestCode, cartUser, addVersion, isBackupDBWhenSync, pushRequestId, false, i_SyncDataType);
    }

    /**
     * Returns a Base64 HMAC-SHA1 over the fields joined with "~", in the order address, device id,
     * request code, employee, version, service key. The key is the employee's ExtraId when one is
     * found, else the employee code itself. When i_UseTokenForHash is set, the token from
     * SyncServiceUtils is used instead. The 20-byte digest encodes to 28 Base64 characters.
     */
    private static String GetHashExtraID(String i_ExternalAddress, String i_IMEA, String i_RequestCode, String i_ServiceKey, String i_Version, String i_Emp, boolean i_UseTokenForHash) throws Exception {
        User actualEmployee = Login.PopulateUser(i_Emp);
        String key = !i_UseTokenForHash ? actualEmployee != null && actualEmployee.ExtraId != null ? actualEmployee.ExtraId : i_Emp : SyncServiceUtils.getTokenString();
        String message =  i_ExternalAddress + "~" + i_IMEA + "~" + i_RequestCode + "~" + i_Emp + "~" + i_Version + "~" + i_ServiceKey;
        // Both key and message are encoded as US-ASCII, so any non-ASCII character is replaced
        // before hashing.
        SecretKeySpec signingKey = new javax.crypto.spec.SecretKeySpec(key.getBytes("US-ASCII"), "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(message.getBytes("US-ASCII"));
        String s = Base64.encodeBytes(rawHmac);
        return s;
    }

    /**
     * Builds a JSON object of the form {"syncParams": {...}} describing the device, connection,
     * user and route. Any exception is logged and the outer object is returned as it stands.
     * Because the inner object is attached last, a failure at any step yields an empty object.
     */
    public static JSONObject getMainSyncParams(Context t, String requestCode, String cartUser,
                                               boolean addVersion, boolean isBackupDBWhenSync,
                                               String pushRequestId, boolean addVerionForce,
                                               SyncServiceUtils.SyncDataType syncDataType){
        JSONObject syncParams = new JSONObject();
        try{

            ConnectionDetails connectionDetails = UserSession.getInstance().getConnectionDetails();

            String imei = AppUtils.getDeviceId();
            // A null device id becomes empty in the JSON and in the hash message alike, so the two
            // stay consistent.
            imei = imei == null ? "" : imei;
            String serviceKey = AppUtils.isDemoPassValid() ? "1" : "0";
            String version = "";
            // Version stays empty unless either flag is set, and that same value goes into the
            // hash.
            if (addVersion || addVerionForce)
                version = Utils.GetVersionName(t, false);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UniqueDeviceID", imei);
            jsonObject.put("ServiceKey", serviceKey);
            jsonObject.put("ExternalIPAdress", connectionDetails.getExternalAddress(false) );
            jsonObject.put("InternalIPAdress", connectionDetails.getInternalAddress(false));
            jsonObject.put("ExternalUrlAdress", connectionDetails.getExternalUrl() );
            jsonObject.put("InternalUrlAdress", connectionDetails.getInternalUrl());
            jsonObject.put("RequestCode", requestCode);
            jsonObject.put("UserIDOut", cartUser);
            jsonObject.put("Version", version);
            String token = FirebaseInstanceId.getInstance().getToken();
            jsonObject.put("PushNotificationDeviceID", token == null ? "" : token);
            jsonObject.put("RealUserIDOut", Cart.Instance().getUserCode());
            jsonObject.put("RouteID", Cart.Instance().getRoute());
            // The token key is used only when online login is on and the sync type is
            // ResetMyPassword.
            boolean useTokenForHash = AppHash.Instance().IsOnlineLogin && syncDataType != null &&
                    syncDataType == SyncServiceUtils.SyncDataType.ResetMyPassword;
            // Signed with the same external address, imei, serviceKey and version that are put
            // into the JSON, so the signature covers the fields actually sent.
            String extraID = GetHashExtraID(connectionDetails.getExternalAddress(false), imei, requestCode, serviceKey, version, cartUser, useTokenForHash );
            jsonObject.put("ExtraID", extraID);
            // Sent as "1" only when both the app setting and the caller ask for a database backup.
            jsonObject.put("LastDBRequest", AppHash.Instance().IsBackupDBWhenSync && isBackupDBWhenSync ? "1" : "0");
            jsonObject.put("ActualEmployee", Cart.Instance().getActualEmployee() != null ? Cart.Instance().getActualEmployee().code : "");
            jsonObject.put("PushNotificationType", "1");
            // PushRequestUUID is left out entirely, not sent empty, when no request id is given.
            if (pushRequestId != null) {
                jsonObject.put("PushRequestUUID", pushRequestId);
            }

            syncParams.put("syncParams", jsonObject);
        } catch (Exception e){
            Logger.Instance().Write("create sync params json failed ", e);
        }
        return syncParams;
    }
}

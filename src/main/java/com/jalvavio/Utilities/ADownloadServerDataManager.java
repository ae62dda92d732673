/*
 * Runs one server download in a fixed sequence: an optional pre-step supplied by the subclass runs
 * off the UI thread, then a communication task created by the subclass runs, and its result is
 * stored in a field that every later step and listener reads. On success, the subclass's
 * processing runs in a background task, after which the caller's listener is told of completion.
 * On failure, an error dialog lets the user retry while the shared try counter allows, or give up
 * and be told of the failure. Static helpers build the sync-parameter JSON, including a keyed hash
 * of the request fields.
 */
package com.jalvavio.Utilities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.Login;
import com.jalvavio.BL.MediaRequestGenerator;
import com.jalvavio.BL.User;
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

public abstract class ADownloadServerDataManager implements Serializable {

    /**
     * Callback for the end of a download; each method receives the stored communication result,
     * which may be null if the pre-step failed before any task ran.
     */
    public interface IOnDownloadServerDataResult<T extends ACommunicationResult> {
        void OnDownloadCompleteSuccessfully(T i_CommunicationResultParam);

        void OnDownloadFailed(T i_CommunicationResultParam);
    }

    /**
     * Signals that background processing of downloaded data has ended, whether or not a progress
     * dialog was shown.
     */
    public interface IOnProcceessDownloadedDataResult {
        void OnFinish();
    }

    /**
     * Optional pre-step run on a background thread; returning false stops the download before any
     * communication task is created.
     */
    public interface IBeforeDownloadActions {
        boolean PerformActions();
    }

    protected boolean m_RetryIfFailed;
    protected boolean m_AlertSuccess;
    protected boolean m_IsShowDialog;
    protected Context m_Context;


    /**
     * Remaining attempts for the current download. It is reset from AppHash on each DownloadAsync
     * call and decremented on each failed task.
     */
    protected int m_TriesLeft = 0;
    protected boolean m_IsAllowShareDB = true;
    /**
     * Latest result from the communication task, overwritten on every success or failure, so after
     * a retry it holds only the last attempt.
     */
    private ACommunicationResult m_CommunicationResult;
    /**
     * When false, a failure skips the Retry/Close dialog and reports the failure at once, so no
     * retry ever happens.
     */
    private boolean m_IsShowErrorDialog = true;

    /**
     * Both constructors overwrite the static ACommunicationTask.IpAddress with the default
     * address, so constructing any manager resets the address for all tasks.
     */
    public ADownloadServerDataManager(Context i_Context, boolean i_IsShowDialog, boolean i_RetryIfFailed, boolean i_AlertSuccess) {
        m_IsShowDialog = i_IsShowDialog;
        m_Context = i_Context;
        m_RetryIfFailed = i_RetryIfFailed;
        m_AlertSuccess = i_AlertSuccess;
        ACommunicationTask.IpAddress = SystemDataLoader.getDefaultIpAddress();
    }


    public ADownloadServerDataManager(Context i_Context, boolean i_IsShowDialog, boolean i_RetryIfFailed, boolean i_AlertSuccess, boolean i_IsShowErrorDialog) {
        m_IsShowDialog = i_IsShowDialog;
        m_Context = i_Context;
        m_RetryIfFailed = i_RetryIfFailed;
        m_AlertSuccess = i_AlertSuccess;
        m_IsShowErrorDialog = i_IsShowErrorDialog;
        ACommunicationTask.IpAddress = SystemDataLoader.getDefaultIpAddress();
    }

    /**
     * Must be called on the UI thread, because it may start an AsyncTask and the failure path
     * shows dialogs from callbacks.
     */
    public void DownloadAsync(final IOnDownloadServerDataResult i_OnDownloadServerDataResult) {

        Log.d("DownloadAsync", getClass().getName());
        final IBeforeDownloadActions beforeActions = getBeforeDownloadActions();
        // The try count is reset here and not per attempt. With ServerSyncTries of 3, three failed
        // tasks in a row bring it to 0, and after that Retry reports failure instead of running
        // again.
        m_TriesLeft = AppHash.Instance().ServerSyncTries;
        if (beforeActions != null) {
            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... i_Void) {
                    return beforeActions.PerformActions();
                }

                @Override
                protected void onPostExecute(Boolean i_IsSuccess) {
                    super.onPostExecute(i_IsSuccess);
                    if (i_IsSuccess) {
                        runDownloadTask(m_Context, i_OnDownloadServerDataResult);
                    } else {
                        // If the pre-step fails and this hook returns false, neither listener
                        // method is called for this download.
                        if (isShouldDownloadButFailed()) {
                            doOnFailed(i_OnDownloadServerDataResult);
                        }
                    }
                }
            }.execute();
        } else {
            runDownloadTask(m_Context, i_OnDownloadServerDataResult);
        }
    }

    protected abstract IBeforeDownloadActions getBeforeDownloadActions();

    /**
     * Hook a subclass can override to suppress the failure report when the pre-step returns false;
     * the default reports it.
     */
    protected boolean isShouldDownloadButFailed() {
        return true;
    }

    /**
     * Creates a fresh communication task on each attempt. Both outcomes write
     * m_CommunicationResult before going on, because the listener methods read that field, not the
     * parameter.
     */
    private void runDownloadTask(Context i_Context, final IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        ACommunicationTask communicationTask = createCommunicationTask();
        final Context finalContext = i_Context;
        communicationTask.setOnCommunicationTaskResultListener(new ACommunicationTask.IOnCommunicationTaskResult() {

            @Override
            public void OnSucceed(ACommunicationResult communicationResult) {
                m_CommunicationResult = communicationResult;
                runProcceessDownloadedData(finalContext, i_OnDownloadServerDataResult);
            }

            @Override
            public void OnFailed(ACommunicationResult communicationResult) {
                // The decrement happens before the error is handled, so checkRetryOrEnd sees the
                // count that is left after this failure.
                m_TriesLeft--;
                m_CommunicationResult = communicationResult;
                notSuccessException(finalContext, i_OnDownloadServerDataResult, communicationResult);
            }
        });
        communicationTask.execute();
    }

    public ACommunicationResult getCommunicationResult() {
        return m_CommunicationResult;
    }

    protected abstract ACommunicationTask createCommunicationTask();

    /**
     * Called only from the Retry button. It starts a new attempt while tries remain and otherwise
     * reports the failure.
     */
    private void checkRetryOrEnd(Context i_Context, IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        if (m_TriesLeft > 0)
            runDownloadTask(i_Context, i_OnDownloadServerDataResult);
        else
            doOnFailed(i_OnDownloadServerDataResult);
    }

    /**
     * The overridable hook runs first and may veto the listener call; a null listener is allowed
     * and simply gets no notice.
     */
    private void doOnFailed(IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        if (DoOnFailedAndCallOnDownloadFailed(i_OnDownloadServerDataResult)) {
            if (i_OnDownloadServerDataResult != null)
                i_OnDownloadServerDataResult.OnDownloadFailed(m_CommunicationResult);
        }
    }

    /**
     * Picks one of three reactions. A "NODATA" exception message shows an informational dialog,
     * and an HTTP 401 response starts login. On both of those paths the caller's listener is not
     * notified here. Any other failure builds an error text and either shows Retry/Close or
     * reports failure directly.
     */
    private void notSuccessException(final Context i_Context, final IOnDownloadServerDataResult i_OnDownloadServerDataResult,
                                     ACommunicationResult communicationResult) {
        if (communicationResult.getException() != null && communicationResult.getException().getMessage() != null && communicationResult.getException().getMessage().equals("NODATA")) {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(m_Context);
            dlgAlert.setMessage(m_Context.getString(R.string.NoDataFoundOnServer))
                    .setCancelable(false)
                    .setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                        // Button Cancel- Currently just close the dialog
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            AlertDialog dialog = dlgAlert.create();
            dialog.show();

        } else if (communicationResult.getHTTPResponeCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // No dialog is shown and no retry is attempted on this path; control passes to the
            // login flow.
            LoginManager.startLogin(m_Context, 1);
        } else {

            String errorMessage;
            // The timeout message is used only when AppUtils.matchesExpectedValue accepts the
            // exception message. Otherwise the generic text below is built.
            if (communicationResult.getException() instanceof SocketTimeoutException && AppUtils.matchesExpectedValue(communicationResult.getException().getMessage())) {
                errorMessage = m_Context.getString(R.string.TooShortTimeoutError);
            } else if (communicationResult.getException() != null && !AppUtils.matchesExpectedValue(communicationResult.getException().getMessage())) {
                // Worked examples: a ServerException with code 500 gives "HTTP-500 Server <server
                // error>", and with code 0 or 200 gives "Server <server error>". Another exception
                // with code 404 gives "Communication Error HTTP-404 <message>", and with code 0
                // gives "Communication Error <message>".
                errorMessage = (communicationResult.getException() instanceof ServerException) ?
                        ((communicationResult.getHTTPResponeCode() == 0
                                || communicationResult.getHTTPResponeCode() == HttpURLConnection.HTTP_OK) ? "" : "HTTP-" + communicationResult.getHTTPResponeCode() + " ") +
                                "Server " + ((ServerException) communicationResult.getException()).getErrorMessage() :
                        ((communicationResult.getHTTPResponeCode() == 0
                                || communicationResult.getHTTPResponeCode() == HttpURLConnection.HTTP_OK) ? "Communication Error " : "Communication Error HTTP-" + communicationResult.getHTTPResponeCode() + " ") + communicationResult.getException().getMessage();
            } else {
                errorMessage = "";
            }
            // Any error message carried by the result itself is appended after a space, even when
            // the text built above is empty.
            if (!AppUtils.isEmpty3(communicationResult.getErrorMessage()))
                errorMessage += " " + communicationResult.getErrorMessage();

            if (m_IsShowErrorDialog) {
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(m_Context);
                dlgAlert.setMessage(m_Context.getString(R.string.sync_error_please_check_ip_port_etc_) + "\n\n" + errorMessage)
                        .setCancelable(false)
                        .setPositiveButton(R.string.Retry, new DialogInterface.OnClickListener() {
                            // Button Retry- Retry Download Data
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Retry goes through the try counter, so pressing it after the
                                // last allowed attempt ends in a failure report instead of a new
                                // task.
                                checkRetryOrEnd(i_Context, i_OnDownloadServerDataResult);
                            }
                        });
                dlgAlert.setNegativeButton(R.string.Close,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                doOnFailed(i_OnDownloadServerDataResult);
                            }
                        });
                AlertDialog dialog = dlgAlert.create();
                // The show call is wrapped because it can throw if the context can no longer host
                // a window. In that case neither button can run, and the listener is not called
                // from here.
                try {
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                doOnFailed(i_OnDownloadServerDataResult);
            }
        }
    }

    /**
     * Subclass hook run on every failure report; returning false keeps OnDownloadFailed from being
     * called.
     */
    protected boolean DoOnFailedAndCallOnDownloadFailed(IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        return true;
    }

    /**
     * Processing always runs before the caller hears of success. PerformAfterProcceess can then
     * stop the success callback by returning false.
     */
    private void runProcceessDownloadedData(Context i_Context, final IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        IOnProcceessDownloadedDataResult onProcceessDownloadedDataResultListener = new IOnProcceessDownloadedDataResult() {

            @Override
            public void OnFinish() {
                if (PerformAfterProcceess(i_OnDownloadServerDataResult) && i_OnDownloadServerDataResult != null)
                    i_OnDownloadServerDataResult.OnDownloadCompleteSuccessfully(m_CommunicationResult);
            }
        };

        new ProcceessDownloadedDataTask(i_Context, m_IsShowDialog, onProcceessDownloadedDataResultListener).execute();
    }

    /**
     * Runs the subclass's processing off the UI thread, framed by an optional non-cancelable
     * progress dialog. OnFinish is called on the UI thread once processing returns.
     */
    public class ProcceessDownloadedDataTask extends AsyncTask<Void, Void, Void> {
        private final IOnProcceessDownloadedDataResult m_OnProcceessDownloadedDataResult;
        private Context m_Context;
        private ProgressDialog m_ProgressDialog;
        private final boolean m_IsShowDialog;

        public ProcceessDownloadedDataTask(Context i_Context, boolean i_IsShowDialog, IOnProcceessDownloadedDataResult i_OnProcceessDownloadedDataResult) {
            m_OnProcceessDownloadedDataResult = i_OnProcceessDownloadedDataResult;
            m_Context = i_Context;
            // The progress dialog is created only when it will be shown; both lifecycle methods
            // check the same flag before touching it, so the null field is never used.
            if (i_IsShowDialog) {
                m_ProgressDialog = new ProgressDialog(i_Context);
                m_ProgressDialog.setCancelable(false);
            }
            m_IsShowDialog = i_IsShowDialog;
        }

        @Override
        protected void onPreExecute() {
            try {
                if (m_IsShowDialog) {
                    m_ProgressDialog.setMessage(m_Context.getString(R.string.please_wait_while_threating_data));
                    m_ProgressDialog.show();
                }
            } catch (Exception ex) {

            }
        }

        @Override
        protected Void doInBackground(Void... i_Void) {
            procceessDownloadedData();
            return null;
        }

        @Override
        protected void onPostExecute(Void i_Result) {
            super.onPostExecute(i_Result);
            // Dismiss errors are swallowed so that OnFinish below is still reached and the caller
            // is not left waiting.
            try {
                if (m_IsShowDialog) {
                    m_ProgressDialog.dismiss();
                }
            } catch (Exception ex) {

            }
            // Called only if processing returns normally. An exception thrown in
            // procceessDownloadedData is not caught here, so it never reaches OnFinish.
            m_OnProcceessDownloadedDataResult.OnFinish();
        }
    }

    /**
     * Subclass work on the downloaded data; it runs on a background thread and should read the
     * result through getCommunicationResult.
     */
    protected abstract void procceessDownloadedData();

    /**
     * Hook run after processing; returning false keeps OnDownloadCompleteSuccessfully from being
     * called.
     */
    protected boolean PerformAfterProcceess(IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        return true;
    }

    /**
     * Builds the ExtraID value: six request fields joined with "~" in a fixed order, hashed with a
     * key chosen from the token or the user record. The server can only match it if both the order
     * and the key choice stay the same.
     */
    private static String GetHashExtraID(String strExternalIP, String strUiniqueDeviceID, String strRequestCode, String strServiceKey, String strVersion, String strUserIDOut, boolean addTokenToExtraId) throws Exception {
        String localFullStr;
        String localExtraIdKey;
        User user = Login.PopulateUser(strUserIDOut);

        if (addTokenToExtraId) {
            localExtraIdKey = SyncServiceUtils.getTokenString();
        } else {
            // Without the token, the user's ExtraId is the key. If no user is found or that field
            // is null, the user id itself is used as the key.
            localExtraIdKey = (user == null || user.ExtraId == null) ? strUserIDOut : user.ExtraId;
        }


        localFullStr = strExternalIP + "~" + strUiniqueDeviceID + "~" + strRequestCode + "~" + strUserIDOut + "~" + strVersion + "~" + strServiceKey;

        // HMAC-SHA1 of the request fields, keyed by the extra id (or token), Base64 encoded
        Mac m_HmacSha1 = Mac.getInstance("HmacSHA1");
        SecretKeySpec local_key = new SecretKeySpec(localExtraIdKey.getBytes("US-ASCII"), m_HmacSha1.getAlgorithm());
        m_HmacSha1.init(local_key);
        byte[] local_byteHash = m_HmacSha1.doFinal(localFullStr.getBytes("US-ASCII"));
        return Base64.encodeBytes(local_byteHash);
    }

    public static JSONObject getMainSyncParams(Context i_Context,
                                               String i_RequestCode,
                                               String i_userIDOut,
                                               boolean i_IsVersionNeeded,
                                               boolean i_IsForFullSync,
                                               String pushRequestUUID,
                                               SyncServiceUtils.SyncDataType syncDataType) {
        return getMainSyncParams(i_Context, i_RequestCode, i_userIDOut, i_IsVersionNeeded, i_IsForFullSync, pushRequestUUID, false, syncDataType);
    }


    /**
     * Builds the "syncParams" object that goes with each sync request. Any exception is logged and
     * an object without "syncParams" is returned, so callers get an empty JSON object and no
     * error.
     */
    public static JSONObject getMainSyncParams(Context i_Context,
                                               String i_RequestCode,
                                               String i_userIDOut,
                                               boolean i_IsVersionNeeded,
                                               boolean i_IsForFullSync,
                                               String pushRequestUUID,
                                               boolean overrideIsVersionNeeded,
                                               SyncServiceUtils.SyncDataType syncDataType) {
        JSONObject mainJsonObject = new JSONObject();
        try {
            ConnectionDetails connectionDetails = UserSession.getInstance().getConnectionDetails();
            String appIdentifier = AppUtils.getDeviceId();
            if (appIdentifier == null) {
                appIdentifier = "";
            }
            boolean isDemoMode = AppUtils.isDemoPassValid();
            // ServiceKey is "1" in valid demo mode and "0" otherwise. The same value is sent as a
            // field and fed into the ExtraID hash.
            String serviceKey = isDemoMode ? "1" : "0";

            // Version is empty unless either flag asks for it. Because it is part of the hash
            // input, including it changes ExtraID.
            String strVersion = (i_IsVersionNeeded || overrideIsVersionNeeded) ? Utils.GetVersionName(i_Context, false) : "";


            JSONObject jsonObject = new JSONObject();
            jsonObject.put("UniqueDeviceID", appIdentifier);
            jsonObject.put("ServiceKey", serviceKey);
            jsonObject.put("ExternalIPAdress", connectionDetails.getExternalAddress(false));
            jsonObject.put("InternalIPAdress", connectionDetails.getInternalAddress(false));
            jsonObject.put("ExternalUrlAdress", connectionDetails.getExternalUrl());
            jsonObject.put("InternalUrlAdress", connectionDetails.getInternalUrl());
            jsonObject.put("RequestCode", i_RequestCode);
            jsonObject.put("UserIDOut", i_userIDOut);
            jsonObject.put("Version", strVersion);
            String token = FirebaseInstanceId.getInstance().getToken();
            // A missing push token is sent as an empty string so the field is always present.
            jsonObject.put("PushNotificationDeviceID", token == null ? "" : token);

            jsonObject.put("RealUserIDOut", Cart.Instance().getUserCode());
            jsonObject.put("RouteID", Cart.Instance().getRoute());

            // The token becomes the hash key only for an online login whose sync type is
            // ResetMyPassword; every other request is keyed by the user's ExtraId.
            jsonObject.put("ExtraID", GetHashExtraID(connectionDetails.getExternalAddress(false), appIdentifier, i_RequestCode, serviceKey,
                    strVersion, i_userIDOut, AppHash.Instance().IsOnlineLogin && syncDataType != null && syncDataType == SyncServiceUtils.SyncDataType.ResetMyPassword));

            // "1" only when backup-on-sync is enabled and this is a full sync; otherwise "0".
            jsonObject.put("LastDBRequest", (AppHash.Instance().IsBackupDBWhenSync && i_IsForFullSync) ? "1" : "0");
            jsonObject.put("ActualEmployee", Cart.Instance().getActualEmployee() != null ? Cart.Instance().getActualEmployee().code : "");
            jsonObject.put("PushNotificationType", "1");
            // PushRequestUUID is added only when given, so a null leaves the field absent rather
            // than null.
            if (pushRequestUUID != null) {
                jsonObject.put("PushRequestUUID", pushRequestUUID);
            }
            mainJsonObject.put("syncParams", jsonObject);
            Log.e("json1", mainJsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
            Logger.Instance().Write("create sync params json failed ", e);
            return mainJsonObject;
        }

        return mainJsonObject;
    }

    /**
     * Reports whether a media request can be generated, by attempting the generation with a new
     * MediaRequestGenerator.
     */
    public boolean isMediaAvailableForDownload() {
        return new MediaRequestGenerator().TryGenerateXml();
    }

}

/*
 * Coordinates one server download: optional pre-download work on a background thread, a media
 * communication task built by the subclass, and then background processing of the received data
 * before the caller is told of success. Failures go through dialogs. A NODATA error shows a
 * notice, HTTP 401 starts login, and any other error offers Retry or Close. m_TriesLeft is reset
 * on each DownloadAsync call and counts down on each failed attempt, while m_Exception keeps the
 * first failure. A static helper builds the sync-parameter JSON, including an HMAC-SHA1 signature
 * of the request identity.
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
 * Subclasses supply the data processing, the optional pre-download actions and the communication
 * task, and may override the two boolean hooks to take over the success or failure callbacks.
 */
public abstract class ADownloadMediaFromServerManager implements Serializable {
    protected Context m_Context;
    protected boolean m_IsShowDialog;
    protected Exception m_Exception;
    /**
     * Counts down once per failed attempt; while it is above zero, Retry starts another attempt.
     */
    protected int m_TriesLeft = 0;
    protected boolean m_RetryIfFailed;
    protected boolean m_AlertSuccess;

    public ADownloadMediaFromServerManager(Context i_Context, boolean i_IsShowDialog, boolean i_Retry, boolean i_AlertSuccess) {
        m_IsShowDialog = i_IsShowDialog;
        m_Context = i_Context;
        m_RetryIfFailed = i_Retry;
        m_AlertSuccess = i_AlertSuccess;
        // Writes the static IP address shared by all communication tasks, so every new manager
        // overwrites it with the default.
        ACommunicationTask.IpAddress = SystemDataLoader.getDefaultIpAddress();
    }

    protected abstract void procceessDownloadedData();
    protected abstract ADownloadServerDataManager.IBeforeDownloadActions getBeforeDownloadActions();
    protected abstract AMediaCommunicationTask createCommunicationTask();

    /**
     * The attempt budget is reloaded here from AppHash.ServerSyncTries. m_Exception is not
     * cleared, so it can still hold a failure from an earlier call.
     */
    public void DownloadAsync(final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        final ADownloadServerDataManager.IBeforeDownloadActions beforeActions = getBeforeDownloadActions();
        m_TriesLeft = AppHash.Instance().ServerSyncTries;
        if (beforeActions != null) {
            // The pre-download actions run in doInBackground and their result is read in
            // onPostExecute on the UI thread. That matters because the download task and the
            // failure dialogs that follow need the UI thread.
            AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... voids) {
                    return beforeActions.PerformActions();
                }

                @Override
                protected void onPostExecute(Boolean success) {

                    super.onPostExecute(success);
                    if(success) {
                        runDownloadTask(m_Context, i_OnDownloadServerDataResult);
                    } else {
                        // When the pre-download actions fail, the run ends without a single
                        // download attempt and without a retry prompt.
                        doOnFailed(i_OnDownloadServerDataResult);
                    }
                }
            };
            task.execute();
        } else {
            runDownloadTask(m_Context, i_OnDownloadServerDataResult);
        }
    }

    private void runDownloadTask(final Context i_Context, final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        AMediaCommunicationTask task = createCommunicationTask();
        task.setOnCommunicationTaskResultListener(new AMediaCommunicationTask.IOnCommunicationTaskResult() {
            @Override
            public void OnSucceed(ACommunicationResult result) {
                runProcceessDownloadedData(i_Context, i_OnDownloadServerDataResult);
            }

            @Override
            public void OnFailed(ACommunicationResult result) {
                // The count drops before the dialog is shown. With ServerSyncTries = 3, the third
                // failure leaves 0, so its Retry button ends the run. That allows three attempts
                // in all.
                m_TriesLeft--;
                // Only the first failure's exception is kept, and later failures do not replace
                // it.
                if (m_Exception == null)
                    m_Exception = result.getException();
                notSuccessException(i_Context, i_OnDownloadServerDataResult, result);
            }
        });
        task.execute();
    }

    private void checkRetryOrEnd(final Context i_Context, final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        // Called from the Retry button. If no tries remain, pressing Retry behaves the same as
        // Close.
        if(m_TriesLeft > 0) {
            runDownloadTask(i_Context, i_OnDownloadServerDataResult);
        } else {
            doOnFailed(i_OnDownloadServerDataResult);
        }
    }

    private void doOnFailed(ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        // OnDownloadFailed is called only when the hook returns true and a callback was supplied.
        if(DoOnFailedAndCallOnDownloadFailed(i_OnDownloadServerDataResult)) {
            if (i_OnDownloadServerDataResult != null) {
                i_OnDownloadServerDataResult.OnDownloadFailed(null);
            }
        }
    }

    /**
     * Returning false lets a subclass handle the failure itself and stops the caller's
     * OnDownloadFailed.
     */
    protected boolean DoOnFailedAndCallOnDownloadFailed(ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        return true;
    }

    private void notSuccessException(final Context i_Context, final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult, final ACommunicationResult communicationResult) {
        // The NODATA path only shows a notice whose OK button dismisses it. Neither retry nor the
        // caller's callbacks are reached from here.
        if (communicationResult.getException() != null && communicationResult.getException().getMessage() != null && communicationResult.getException().getMessage().equals("NODATA")) {
            AlertDialog.Builder noDataAlert = new AlertDialog.Builder(m_Context);
            noDataAlert.setMessage(m_Context.getString(R.string.NoDataFoundOnServer)).setCancelable(false).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialogNoData = noDataAlert.create();
            alertDialogNoData.show();
        } else {
            if (communicationResult.getHTTPResponeCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                // On HTTP 401 only the login flow is started, and the caller's callbacks are not
                // called on this path.
                LoginManager.startLogin(m_Context, 1);
            }
            else {

                String errorMessage = "";
                // A socket timeout whose message satisfies AppUtils.matchesExpectedValue gets the
                // localized too-short-timeout text instead of the raw message.
                if (communicationResult.getException() instanceof SocketTimeoutException && AppUtils.matchesExpectedValue(communicationResult.getException().getMessage())) {
                    errorMessage = m_Context.getString(R.string.TooShortTimeoutError);
                } else {
                    // The HTTP prefix is added only for a code that is neither 0 nor 200. A
                    // ServerException with code 500 gives "HTTP-500 Server <error>", and with code
                    // 200 just "Server <error>". Any other exception with code 404 gives
                    // "Communication Error HTTP-404 <message>".
                    if (communicationResult.getException() != null && !AppUtils.matchesExpectedValue(communicationResult.getException().getMessage()))
                        if (communicationResult.getException() instanceof ServerException)
                            errorMessage = ((communicationResult.getHTTPResponeCode() != 0 && communicationResult.getHTTPResponeCode() != HttpURLConnection.HTTP_OK ? "HTTP-" + communicationResult.getHTTPResponeCode() + " " : "") + "Server " + ((ServerException) communicationResult.getException()).getErrorMessage());
                        else
                            errorMessage = ((communicationResult.getHTTPResponeCode() != 0 && communicationResult.getHTTPResponeCode() != HttpURLConnection.HTTP_OK ? "Communication Error HTTP-" + communicationResult.getHTTPResponeCode() + " " : "Communication Error ") + communicationResult.getException().getMessage());
                }

                String extraErrorLine = "";
                // The result's own error text is appended straight after the message built above,
                // with no separator.
                if (communicationResult != null && !AppUtils.isEmpty3(communicationResult.getErrorMessage())) {
                    extraErrorLine = communicationResult.getErrorMessage();
                    errorMessage += extraErrorLine;
                }

                AlertDialog.Builder adb = new AlertDialog.Builder(m_Context);
                // The dialog cannot be cancelled, so the user has to choose Retry, which goes
                // through checkRetryOrEnd, or Close, which goes through doOnFailed.
                adb.setMessage(m_Context.getString(R.string.sync_error_please_check_ip_port_etc_) + "\n" + "\n" + errorMessage).setCancelable(false).setPositiveButton(R.string.Retry, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        checkRetryOrEnd(i_Context, i_OnDownloadServerDataResult);
                    }

                });
                adb.setNegativeButton(R.string.Close, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        doOnFailed(i_OnDownloadServerDataResult);
                    }
                });
                AlertDialog alert = adb.create();
                alert.show();
            }
        }
    }

    /**
     * An inner, non-static class, so doInBackground can call the enclosing manager's
     * procceessDownloadedData. Its m_Context and m_IsShowDialog fields shadow the outer ones.
     */
    public class ProcceessDownloadedDataTask extends AsyncTask<Void, Void, Void> {
        private Context m_Context;
        private ProgressDialog m_ProgressDialog;
        private final ADownloadServerDataManager.IOnProcceessDownloadedDataResult m_OnProcceessDownloadedDataResult;
        private final boolean m_IsShowDialog;

        public ProcceessDownloadedDataTask(Context i_Context, final boolean i_IsShowDialog, ADownloadServerDataManager.IOnProcceessDownloadedDataResult i_OnProcceessDownloadedDataResult) {
            m_OnProcceessDownloadedDataResult = i_OnProcceessDownloadedDataResult;
            m_Context = i_Context;
            // The progress dialog exists only when the flag is set, and onPreExecute and
            // onPostExecute check the same flag before touching it.
            if (i_IsShowDialog) {
                m_ProgressDialog = new ProgressDialog(i_Context);
                m_ProgressDialog.setCancelable(false);
            }
            m_IsShowDialog = i_IsShowDialog;
        }

        @Override
        protected void onPreExecute() {
            // Errors from showing or dismissing the dialog are swallowed so the processing and the
            // OnFinish call still go ahead.
            try {
                if (m_IsShowDialog) {
                    m_ProgressDialog.setMessage(m_Context.getString(R.string.please_wait_while_threating_data));
                    m_ProgressDialog.show();
                }
            } catch (Exception ignored) {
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
                if (m_IsShowDialog)
                    m_ProgressDialog.dismiss();
            } catch (Exception ignored) {
            }

            // Runs on the UI thread after procceessDownloadedData has returned.
            m_OnProcceessDownloadedDataResult.OnFinish();
        }
    }

    /**
     * Returning false keeps the caller's OnDownloadCompleteSuccessfully from being called after
     * processing.
     */
    protected boolean PerformAfterProcceess(ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) { return true; }

    private void runProcceessDownloadedData(final Context i_Context, final ADownloadServerDataManager.IOnDownloadServerDataResult i_OnDownloadServerDataResult) {
        ProcceessDownloadedDataTask proccessDataTask = new ProcceessDownloadedDataTask(i_Context, m_IsShowDialog, new ADownloadServerDataManager.IOnProcceessDownloadedDataResult() {
            @Override
            public void OnFinish() {
                // Success is reported only after the downloaded data has been processed, not when
                // the communication task finishes.
                if (PerformAfterProcceess(i_OnDownloadServerDataResult))
                    if (i_OnDownloadServerDataResult != null)
                        i_OnDownloadServerDataResult.OnDownloadCompleteSuccessfully(null);
            }
        });
        proccessDataTask.execute();
    }


    /**
     * Same as the full overload with introductionVersionRequest set to false.
     */
    public static JSONObject getMainSyncParams(Context i_Context, String requestCode, String userCode, boolean isSendMobileInfo, boolean isSendExtraID, String requestUUID , SyncServiceUtils.SyncDataType syncDataType) {
        return getMainSyncParams(i_Context, requestCode, userCode, isSendMobileInfo, isSendExtraID, requestUUID, false, syncDataType);
    }

    /**
     * The HMAC key is the sync token string when isTokenString is set, otherwise the user's
     * ExtraId, and otherwise userCode itself. The message joins externalIP, device id, request
     * code, user code, version and service key with "~". For example, with an empty version this
     * gives "ext~dev~R1~U7~~0". The 20-byte SHA-1 MAC is returned as Base64, which is 28
     * characters. Any exception goes up to the caller.
     */
    private static String GetHashExtraID(String externalIP, String uniqueDeviceId, String requestCode, String serviceKey, String version, String userCode, boolean isTokenString) throws Exception {

        User currentUser = Login.PopulateUser(userCode);

        String key;
        if(isTokenString) {
            key = SyncServiceUtils.getTokenString();
        } else {
            if (currentUser != null && currentUser.ExtraId != null) {
                key = currentUser.ExtraId;
            } else {
                key = userCode;
            }
        }

        String msg = externalIP + "~" + uniqueDeviceId + "~" + requestCode + "~" + userCode + "~" + version + "~" + serviceKey;

        Mac sha1HMAC = null;

        sha1HMAC = Mac.getInstance("HmacSHA1");

        SecretKeySpec secretKey = new SecretKeySpec(
                key.getBytes("US-ASCII"), sha1HMAC.getAlgorithm());

        sha1HMAC.init(secretKey);

        byte[] resultHMAC = sha1HMAC.doFinal(msg
                .getBytes("US-ASCII"));
        return  Base64.encodeBytes(resultHMAC);
    }

    /**
     * "syncParams" is added only after every field has been filled. If any step throws, the error
     * is logged and the returned object has no "syncParams" at all.
     */
    public static JSONObject getMainSyncParams(Context i_Context, String requestCode, String userCode, boolean isSendMobileInfo, boolean isSendExtraID, String requestUUID, boolean introductionVersionRequest, SyncServiceUtils.SyncDataType syncDataType) {
        JSONObject json = new JSONObject();

        try
        {
            ConnectionDetails connectionDetails = UserSession.getInstance().getConnectionDetails();
            String uniqueDeviceId = AppUtils.getDeviceId();
            if(uniqueDeviceId == null)
                uniqueDeviceId = "";
            // The service key is "1" when AppUtils.isDemoPassValid() holds and "0" otherwise, and
            // it also becomes part of the signed message.
            String serviceKey = AppUtils.isDemoPassValid() ? "1" : "0";
            // The version name is sent, and signed, only for mobile-info or introduction-version
            // requests. Otherwise it is an empty string.
            String version = isSendMobileInfo || introductionVersionRequest ? Utils.GetVersionName(i_Context, false) : "";

            JSONObject Params = new JSONObject();
            Params.put("UniqueDeviceID", uniqueDeviceId);
            Params.put("ServiceKey", serviceKey);
            Params.put("ExternalIPAdress", connectionDetails.getExternalAddress(false));
            Params.put("InternalIPAdress", connectionDetails.getInternalAddress(false));
            Params.put("ExternalUrlAdress", connectionDetails.getExternalUrl());
            Params.put("InternalUrlAdress", connectionDetails.getInternalUrl());
            Params.put("RequestCode", requestCode);
            Params.put("UserIDOut", userCode);
            Params.put("Version", version);
            String currentToken = FirebaseInstanceId.getInstance().getToken();
            // A missing Firebase token is sent as an empty string rather than left out.
            Params.put("PushNotificationDeviceID", currentToken == null ? "" : currentToken);
            Params.put("RealUserIDOut", Cart.Instance().getUserCode());
            Params.put("RouteID", Cart.Instance().getRoute());
            // The token string is used as the key only for an online-login ResetMyPassword sync.
            // Every other request signs with the user's ExtraId or code.
            Params.put("ExtraID", GetHashExtraID(connectionDetails.getExternalAddress(false), uniqueDeviceId, requestCode, serviceKey, version, userCode, AppHash.Instance().IsOnlineLogin && syncDataType != null && syncDataType == SyncServiceUtils.SyncDataType.ResetMyPassword));
            // The backup request is marked "1" only when AppHash enables backup on sync and the
            // caller asked to send the extra ID.
            Params.put("LastDBRequest", AppHash.Instance().IsBackupDBWhenSync && isSendExtraID ? "1" : "0");
            Params.put("ActualEmployee", Cart.Instance().getActualEmployee() != null ? Cart.Instance().getActualEmployee().code : "");
            Params.put("PushNotificationType", "1");
            // PushRequestUUID is left out of the request when no UUID is given.
            if (requestUUID != null)
                Params.put("PushRequestUUID", requestUUID);

            json.put("syncParams", Params);
        }
        catch (Exception ext) {
            Logger.Instance().Write("create sync params json failed ", ext);
        }
        return json;
    }

    /**
     * A single-method contract whose boolean result reports whether the preparatory work
     * succeeded.
     */
    public interface IBeforeDownloadActions {
        boolean PerformActions();
    }

    public interface IOnProcceessDownloadedDataResult {
        void OnFinish();
    }

    /**
     * A pair of outcome notifications, one for a finished download and one for a failed one.
     */
    public interface IOnDownloadServerDataResult {
        void OnDownloadCompleteSuccessfully();

        void OnDownloadFailed();
    }

}

/*
 * Runs a media download, then local work, and signals the outcome through ServerDownloadTask's
 * listener, completion and pre-check interfaces. execute may run a PreCheck in the background
 * first. runTask then starts the MediaDownloadTask from createTask: success runs doWork through
 * ProgressSyncTask, and failure goes to showError's no-data notice, login start or Retry/Cancel
 * dialog. retryCount is reloaded from AppSettings.serverSyncTries on each execute and drops by one
 * per failed attempt, and exception keeps the first failure's exception. Every listener call
 * passes null instead of a CommunicationResult.
 */
package com.jalvavio.Utilities;

import app.ui.VersionHelper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.SystemDataLoader;
import app.helpers.CommunicationResult;
import com.jalvavio.Utilities.DebugManager;
import com.jalvavio.Receivers.FCMMessagingService;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

import org.json.JSONObject;

public abstract class ServerSyncTask implements Serializable {

    protected Context context;
    protected boolean showProgress;
    /**
     * First exception seen by this instance. Later failures do not replace it, and execute does
     * not clear it, so it carries over to later runs of the same instance.
     */
    protected Exception exception;
    /**
     * Remaining attempts, reloaded by execute and decremented in onFailure; Retry launches another
     * runTask only while it is above zero.
     */
    protected int retryCount = 0;

    protected boolean useRetry;
    protected boolean useQueue;

    public ServerSyncTask(Context context, boolean showProgress, boolean useQueue, boolean useRetry) {
        this.showProgress = showProgress;
        this.context = context;
        this.useQueue = useQueue;
        this.useRetry = useRetry;

        // Resets the static CommunicationTask.serverUrl, shared by all tasks, to the default
        // address on each construction.
        CommunicationTask.serverUrl = SystemDataLoader.getDefaultIpAddress();
    }

    /**
     * Example: serverSyncTries 2 gives retryCount 1 after the first failure, so Retry reruns, and
     * 0 after the second, so Retry ends with a failure.
     */
    private void retryOrFinish(Context context, ServerDownloadTask.ResultListener listener) {
        if (retryCount > 0) {
            runTask(context, listener);
        } else {
            finishSync(listener);
        }
    }

    /**
     * Reports failure with a null result, unless the subclass's onValidate returns false or the
     * listener is null.
     */
    private void finishSync(ServerDownloadTask.ResultListener listener) {
        boolean shouldNotify = onValidate(listener);
        if (shouldNotify) {
            if (listener != null) {
                listener.onFailure(null);
            }
        }
    }

    public static JSONObject createSyncParams(Context context, String strReqCode, String userID, boolean showNames, boolean lastRequest, String requestUUID,
                                              SyncHelper.SyncType paramsCallback) {
        // Delegates with forcePutVersion false.
        return buildSyncParams(context, strReqCode, userID, showNames, lastRequest, requestUUID, false, paramsCallback);
    }

    /**
     * Builds the {"syncParams": {...}} envelope from device, session and settings values. Unlike
     * the context argument used for the version name, the push token is read through the
     * application context.
     */
    public static JSONObject buildSyncParams(Context context, String strReqCode, String userID, boolean showNames, boolean lastRequest, String requestUUID,
                                             boolean forcePutVersion, SyncHelper.SyncType paramsCallback) {
        JSONObject jsonObj = new JSONObject();
        try {

            ConnectionDetails connDetails = UserSession.getInstance().getConnectionDetails();
            String uniqueDeviceID = AppUtils.getDeviceId();
            // Keeps the key present and the signature input non-null, since JSONObject.put with
            // null would drop the key.
            if (uniqueDeviceID == null) {
                uniqueDeviceID = "";
            }

            String serviceKey = AppUtils.isDemoPassValid() ? "1" : "0";
            String version = (showNames || forcePutVersion) ? VersionHelper.getVersionName(context) : "";

            JSONObject obj = new JSONObject();
            obj.put("UniqueDeviceID", uniqueDeviceID);
            obj.put("ServiceKey", serviceKey);
            obj.put("ExternalIPAdress", connDetails.getExternalAddress(false));
            obj.put("InternalIPAdress", connDetails.getInternalAddress(false));
            obj.put("ExternalUrlAdress", connDetails.getExternalUrl());
            obj.put("InternalUrlAdress", connDetails.getInternalUrl());
            obj.put("RequestCode", strReqCode);
            obj.put("UserIDOut", userID);
            obj.put("Version", version);
            String pushDeviceToken = FCMMessagingService.getFirebaseToken(ASKIApp.getAppContext());
            obj.put("PushNotificationDeviceID", (pushDeviceToken != null ? pushDeviceToken : ""));
            obj.put("RealUserIDOut", UserSession.getInstance().getEmployeeId());
            obj.put("RouteID", UserSession.getInstance().getRoute());
            // Computed inline with no local catch, so a signature exception jumps to the outer
            // catch and the returned object has no syncParams at all.
            obj.put("ExtraID",
                    SyncHelper.computeSignature(connDetails.getExternalAddress(false), uniqueDeviceID, strReqCode,
                            serviceKey, version, userID, AppSettings.getInstance().isOnlineLogin));
            // Sends "1" only when both allowStatusChange and lastRequest are true.
            obj.put("LastDBRequest", (AppSettings.getInstance().allowStatusChange && lastRequest) ? "1" : "0");
            obj.put("ActualEmployee", UserSession.getInstance().getCurrentEmployee() != null
                    ? UserSession.getInstance().getCurrentEmployee().code : "");
            obj.put("PushNotificationType", "1");
            if (requestUUID != null) {
                obj.put("PushRequestUUID", requestUUID);
            }
            jsonObj.put("syncParams", obj);

            if (DebugManager.isDebug()) {
                String s = jsonObj.toString();
            }
        } catch (Exception e) {
            // Errors are only logged; the returned object is never null but may be empty.
            FileLogger.getInstance().logError("create sync params json failed ", e);
        }
        return jsonObj;
    }

    /**
     * Each subclass must decide whether finishSync reaches the listener.
     */
    protected abstract boolean onValidate(ServerDownloadTask.ResultListener listener);

    private void showError(final Context context, final ServerDownloadTask.ResultListener listener, CommunicationResult result) {
        // Once the hosting Activity is finishing, nothing is shown and the listener gets no
        // callback for this failure.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        if (result.getException() != null && result.getException().getMessage() != null && result.getException().getMessage().equals("NODATA")) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setMessage(this.context.getString(R.string.StrNoDataTryLater))
                    .setCancelable(false)
                    .setNegativeButton(R.string.StrAppOk, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // OK only dismisses; no listener callback follows.
                            dialog.dismiss();
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

        } else if (result.getHTTPResponeCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            // Starts login without passing the server's error message.
            LoginManager.startLogin(this.context, 1);
        } else {
            String strError = "";
            // The localized timeout text needs both a SocketTimeoutException and a message
            // accepted by AppUtils.matchesExpectedValue.
            if (result.getException() instanceof SocketTimeoutException && AppUtils.matchesExpectedValue(result.getException().getMessage())) {
                strError = this.context.getString(R.string.StrTimeOutError);
            } else {
                if (result.getException() != null && !AppUtils.matchesExpectedValue(result.getException().getMessage())) {
                    if (result.getException() instanceof ServerException) {
                        // Codes 0 and 200 are left out. Example: a ServerException with code 403
                        // gives "HTTP-403 Server " followed by its error message.
                        strError = (((result.getHTTPResponeCode() == 0) || (result.getHTTPResponeCode() == HttpURLConnection.HTTP_OK)) ? "" : ("HTTP-" + result.getHTTPResponeCode() + " ")) + "Server "
                                + ((ServerException) result.getException()).getErrorMessage();
                    } else {
                        strError = (((result.getHTTPResponeCode() == 0) || (result.getHTTPResponeCode() == HttpURLConnection.HTTP_OK)) ? "Communication Error " : ("Communication Error HTTP-" + result.getHTTPResponeCode() + " "))
                                + result.getException().getMessage();
                    }
                }
            }

            if (!AppUtils.isNullOrEmpty(result.getErrorMessage())) {
                // Appended directly, with no separator added.
                strError = strError + result.getErrorMessage();
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            // The connection-error title and the detail share one message, separated by a blank
            // line. Whenever this branch is reached, the dialog is shown and always offers Cancel.
            builder.setMessage(this.context.getString(R.string.StrErrorWhileConnecting) + "\n\n" + strError)
                    .setCancelable(false)
                    .setPositiveButton(R.string.StrRetry, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                            retryOrFinish(context, listener);
                        }
                    });
            builder.setNegativeButton(R.string.StrCancel, new DialogInterface.OnClickListener() {
                public void onClick(final DialogInterface dialog, final int id) {
                    dialog.dismiss();
                    finishSync(listener);
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    /**
     * Runs on a background thread inside ProgressSyncTask, which reports success once it returns.
     */
    protected abstract void doWork();

    /**
     * Makes one attempt with a fresh MediaDownloadTask from createTask. Success moves on to
     * doWork; failure counts the attempt and goes to showError.
     */
    private void runTask(final Context context, final ServerDownloadTask.ResultListener listener) {
        MediaDownloadTask serverTask = createTask();
        serverTask.setCallback(new MediaDownloadTask.DownloadCallback() {

            @Override
            public void onSuccess(final CommunicationResult result) {
                // The download's result is not stored; only what doWork does reaches the caller.
                runProgressTask(context, listener);
            }

            @Override
            public void onFailure(final CommunicationResult result) {
                // Decremented before showError so retryOrFinish sees the remaining budget.
                retryCount--;
                if (exception == null) // preserving first exception
                    exception = result.getException();
                showError(context, listener, result);
            }

        });
        serverTask.execute(new CommunicationArguments[0]);
    }

    /**
     * Called on every attempt, so each retry gets its own task instance.
     */
    protected abstract MediaDownloadTask createTask();

    /**
     * May return null so the download starts without a pre-check.
     */
    protected abstract ServerDownloadTask.PreCheck createPreCheck();

    /**
     * Calls onSuccess(null) after doWork unless shouldNotify returns false.
     */
    private void runProgressTask(final Context context, final ServerDownloadTask.ResultListener listener) {
        new ProgressSyncTask(context, showProgress, new ServerDownloadTask.CompletionListener() {
            @Override
            public void onComplete(boolean flag) {
                if (shouldNotify(listener)) {
                    if (listener != null) {
                        listener.onSuccess(null);
                    }
                }
            }
        }).execute();
    }

    /**
     * Resets retryCount on every call. A failed pre-check always ends in finishSync, and the
     * pre-check always uses the default executor.
     */
    public void execute(final ServerDownloadTask.ResultListener listener) {

        ServerDownloadTask.PreCheck preCheck = createPreCheck();
        retryCount = AppSettings.getInstance().serverSyncTries;

        if (preCheck != null) {

            AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {

                protected Boolean runInBackground(Void... params) {
                    // Runs off the main thread, so check may block.
                    return preCheck.check();
                }

                protected void handleResult(Boolean result) {

                    super.onPostExecute(result);

                    if (result) {
                        runTask(context, listener);
                    } else {
                        finishSync(listener);
                    }
                }

                @Override
                protected Boolean doInBackground(Void[] params) {
                    return runInBackground(params);
                }

                @Override
                protected void onPostExecute(Boolean result) {
                    handleResult(result);
                }
            };

            task.execute();
        } else {
            runTask(context, listener);
        }
    }

    /**
     * Returning false suppresses the onSuccess call after doWork.
     */
    protected boolean shouldNotify(ServerDownloadTask.ResultListener listener) {
        return true;
    }

    /**
     * Runs doWork in the background inside an optional non-cancelable progress dialog, then always
     * reports true to the CompletionListener.
     */
    public class ProgressSyncTask extends AsyncTask<Void, Void, Void> {

        private ProgressDialog progressDialog;
        private final ServerDownloadTask.CompletionListener listener;
        private final boolean showProgress;
        private Context context;

        public ProgressSyncTask(final Context context, boolean showProgress, final ServerDownloadTask.CompletionListener listener) {
            this.listener = listener;
            this.context = context;
            if (showProgress) {
                // Exists only when showProgress is set; every use is guarded by that flag.
                progressDialog = new ProgressDialog(context, R.style.ProgressbarStyle);
                progressDialog.setCancelable(false);
            }
            this.showProgress = showProgress;
        }

        protected Void runInBackground(Void... params) {
            doWork();
            return null;
        }

        protected void finish(Void result) {
            super.onPostExecute(result);
            // Errors from dismissing are swallowed so onComplete is still reached.
            try {
                if (showProgress) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
            // Always true, since doWork returns no status.
            listener.onComplete(true);
        }

        @Override
        protected Void doInBackground(Void[] params) {
            return runInBackground(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            finish(result);
        }

        @Override
        protected void onPreExecute() {
            // A failure to show the dialog is ignored, and doWork still runs.
            try {
                if (showProgress) {
                    progressDialog.setMessage(context.getString(R.string.msg_strLoading));
                    progressDialog.show();
                }
            } catch (Exception e) {
            }
        }
    }
}

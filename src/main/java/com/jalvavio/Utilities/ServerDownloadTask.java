/*
 * Runs a server download, then local processing, and reports the outcome to a ResultListener.
 * executeOnExecutor may first run a PreCheck off the main thread. runDownload then starts the
 * CommunicationTask from createTask: on success it stores the result and ProgressDownloadTask runs
 * doWork in the background behind an optional progress dialog; on failure showError picks a
 * no-data notice, the login flow, or a Retry/Cancel dialog. retryCount is reloaded from
 * AppSettings.serverSyncTries on each execute and drops by one per failed attempt, and result
 * holds the last CommunicationResult for the listener. Subclasses supply the task, the work and
 * the pre-check, and can suppress callbacks through onValidate, shouldNotify and shouldFinish.
 */
package com.jalvavio.Utilities;

import app.ui.VersionHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.SystemDataLoader;
import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;
import com.jalvavio.Receivers.FCMMessagingService;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.Date;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * This class downloads the data from the server
 *
 */
public abstract class ServerDownloadTask  implements Serializable {

    /**
     * Used to build every dialog in showError and the progress dialog, so it must be a context
     * that can show windows.
     */
    protected Context context;
    protected boolean showProgress;

    /**
     * Remaining attempts. executeOnExecutor resets it and each failed download decrements it; the
     * Retry button starts another download only while it is above zero.
     */
    protected int retryCount = 0;

    protected boolean useRetry;
    protected boolean useQueue;
    protected boolean retryEnabled = true;
    /**
     * Creation time in milliseconds, formatted by getStartTimeText for the crash-reporter log
     * line.
     */
    private long startTime ;
    /**
     * Last CommunicationResult from the network task, written on both success and failure and
     * handed to the listener, including the final onFailure from finishSync.
     */
    private CommunicationResult result;
    /**
     * When false, a failure that reaches the generic error branch skips the dialog and goes
     * straight to finishSync.
     */
    private boolean showErrorDialog = true;
    /**
     * Cleared by disableNegativeButton so the error dialog offers only Retry.
     */
    private boolean allowCancel = true;

    /**
     * @param context      Context for the dialog and access to resources
     * @param showProgress If true than shows a progress dialog
     * @param showErrorDialog If true shows an error dialog when the download fails
     */
    public ServerDownloadTask(Context context, boolean showProgress, boolean useQueue, boolean useRetry, boolean showErrorDialog) {

        this.showProgress = showProgress;
        this.context = context;
        this.useQueue = useQueue;
        this.useRetry = useRetry;
        this.showErrorDialog = showErrorDialog;


        // Resets the static CommunicationTask.serverUrl, shared by all tasks, to
        // SystemDataLoader's default address each time an instance is built.
        CommunicationTask.serverUrl = SystemDataLoader.getDefaultIpAddress();
        this.startTime = System.currentTimeMillis();
    }
    /**
     * Same as the five-argument constructor, but showErrorDialog keeps its default of true.
     */
    public ServerDownloadTask(Context context, boolean showProgress, boolean useQueue, boolean useRetry) {

        this.showProgress = showProgress;
        this.context = context;
        this.useQueue = useQueue;
        this.useRetry = useRetry;


        CommunicationTask.serverUrl = SystemDataLoader.getDefaultIpAddress();
        this.startTime = System.currentTimeMillis();
    }


    /**
     * Called from the Retry button: starts a new download while attempts remain, otherwise ends as
     * a failure. Example: with serverSyncTries 3, successive failures drop retryCount to 2, 1 and
     * 0, so Retry after the third failure ends the run, giving three attempts in all.
     */
    private void retryOrFinish(Context context, ResultListener listener) {
        if (retryCount > 0) {
            runDownload(context, listener);
        } else {
            finishSync(listener);
        }
    }

    /**
     * Ends the run as a failure with the stored result unless onValidate returns false; a null
     * listener is skipped. If no download has run on this instance yet, as after a failed
     * pre-check, result is still null.
     */
    private void finishSync(ResultListener listener) {
        boolean shouldNotify = onValidate(listener);
        if (shouldNotify) {
            if (listener != null) {
                listener.onFailure(result);
            }
        }
    }

    /**
     * Creates Json object with params to send to the server
     *
     * @param context     Context used to read the app version and the push token
     * @param strReqCode  The request code we will send to the server
     * @param userID      Current UserID
     * @param showNames   If true the app version is sent
     * @param lastRequest If the LastDBRequest flag may be set
     * @param requestUUID The request UUID
     * @return Json object with params
     */
    public static JSONObject createSyncParams(Context context, String strReqCode, String userID, boolean showNames, boolean lastRequest, String requestUUID, SyncHelper.SyncType paramsCallback) {
        // Delegates with forcePutVersion false, so the version is sent only when showNames is
        // true.
        return buildSyncParams(context, strReqCode, userID, showNames, lastRequest, requestUUID, false, paramsCallback);
    }

    /**
     * Builds the envelope {"syncParams": {...}} from device, session and settings values read at
     * call time. Any exception is logged, and the object built so far is returned.
     */
    public static JSONObject buildSyncParams(Context context, String strReqCode, String userID, boolean showNames, boolean lastRequest, String requestUUID, boolean forcePutVersion, SyncHelper.SyncType paramsCallback) {
        JSONObject jsonObj = new JSONObject();
        try {

            ConnectionDetails connDetails = UserSession.getInstance().getConnectionDetails();
            String uniqueDeviceID = AppUtils.getDeviceId();
            // JSONObject.put with a null value would drop the key, so a missing id is sent as an
            // empty string and the signature gets a non-null value.
            if (uniqueDeviceID == null)
                uniqueDeviceID = "";

            String serviceKey = AppUtils.isDemoPassValid() ? "1" : "0";

            // Holds the version name only when showNames or forcePutVersion is set, otherwise an
            // empty string; this value also feeds the signature.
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
            String pushDeviceToken = FCMMessagingService.getFirebaseToken(context);
            obj.put("PushNotificationDeviceID", (pushDeviceToken != null ? pushDeviceToken : ""));
            obj.put("RealUserIDOut", UserSession.getInstance().getEmployeeId());
            obj.put("RouteID", UserSession.getInstance().getRoute());
            String extraId = "";
            try {
                extraId = SyncHelper.computeSignature(connDetails.getExternalAddress(false), uniqueDeviceID, strReqCode, serviceKey, version, userID, AppSettings.getInstance().isOnlineLogin);
            } catch (Exception e) {
                // With neither a token nor a user there is no key: the request goes unsigned.
                FileLogger.getInstance().logError("sync params signature failed ", e);
            }
            obj.put("ExtraID", extraId);
            // Sends "1" only when both the allowStatusChange setting and the caller's lastRequest
            // are true, else "0".
            obj.put("LastDBRequest", (AppSettings.getInstance().allowStatusChange && lastRequest) ? "1" : "0");
            // The current employee's code, or an empty string when no current employee is set.
            obj.put("ActualEmployee", UserSession.getInstance().getCurrentEmployee() != null ? UserSession.getInstance().getCurrentEmployee().code : "");
            obj.put("PushNotificationType", "1");
            // The PushRequestUUID key is left out entirely for a null requestUUID.
            if (requestUUID != null) {
                obj.put("PushRequestUUID", requestUUID);
            }
            // Attached last, so an exception in any earlier step leaves the returned object
            // without syncParams.
            jsonObj.put("syncParams", obj);

            if (DebugManager.isDebug()) {
                String s = jsonObj.toString();
            }
        } catch (Exception e) {
            // Failures are logged and swallowed; callers always get a JSONObject back, never null.
            e.printStackTrace();
            FileLogger.getInstance().logError("create sync params json failed ", e);
        }
        return jsonObj;
    }

    public void setShowErrorDialog(boolean showErrorDialog) {
        this.showErrorDialog = showErrorDialog;
    }

    /**
     * You may implement this method to add validation before calling the failure result listener.
     * if returned value is false the listner won't get notified
     */
    protected boolean onValidate(ResultListener listener) {
        // Consulted only by finishSync, never on the success path.
        return true;
    }


    /**
     * Chooses the reaction from the failed result. A NODATA exception message gets a plain OK
     * notice; HTTP 401 starts login with the server's error text; anything else gets a
     * Retry/Cancel dialog or, with showErrorDialog off, an immediate finishSync. The NODATA and
     * 401 branches make no listener callback.
     */
    private void showError(final Context context, final ResultListener listener, CommunicationResult result) {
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
            LoginManager.startLoginWithAuthResult(this.context, 1,result.getErrorMessage());
        } else {
            String strError = "";
            // The localized timeout text is used only when the exception is a
            // SocketTimeoutException and AppUtils.matchesExpectedValue accepts its message.
            if (result.getException() instanceof SocketTimeoutException && AppUtils.matchesExpectedValue(result.getException().getMessage())) {
                strError = this.context.getString(R.string.StrTimeOutError);
            } else {
                // Other exceptions are described only when matchesExpectedValue rejects their
                // message; otherwise strError stays empty here.
                if (result.getException() != null && !AppUtils.matchesExpectedValue(result.getException().getMessage())) {
                    if (result.getException() instanceof ServerException) {
                        // A response code of 0 or 200 is left out. Example: a ServerException with
                        // code 500 gives "HTTP-500 Server " followed by its error message.
                        strError = (((result.getHTTPResponeCode() == 0) || (result.getHTTPResponeCode() == HttpURLConnection.HTTP_OK)) ? "" : ("HTTP-" + result.getHTTPResponeCode() + " ")) + "Server "
                                + ((ServerException) result.getException()).getErrorMessage();
                    } else {
                        // Example: a non-server exception with code 0 gives "Communication Error "
                        // followed by the exception message.
                        strError = (((result.getHTTPResponeCode() == 0) || (result.getHTTPResponeCode() == HttpURLConnection.HTTP_OK)) ? "Communication Error " : ("Communication Error HTTP-" + result.getHTTPResponeCode() + " "))
                                + result.getException().getMessage();
                    }
                }
            }

            // The result's own error message is appended after a space, even when strError is
            // still empty.
            if (!AppUtils.isNullOrEmpty(result.getErrorMessage())) {
                strError +=" ";
                strError += result.getErrorMessage();

            }


            if (showErrorDialog ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setIcon(R.drawable.exclamation_icon);
                builder.setTitle(this.context.getString(R.string.StrErrorWhileConnecting));
                builder.setMessage(strError)
                        .setCancelable(false)
                        .setPositiveButton(R.string.StrRetry, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // Retry does not spend an attempt itself; retryCount was already
                                // decremented in onFailure.
                                retryOrFinish(context, listener);

                            }
                        });

                // Without Cancel, the only way to end the run is Retry once retryCount has reached
                // zero.
                if (allowCancel) {
                    builder.setNegativeButton(R.string.StrCancel, new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog, final int id) {
                            dialog.dismiss();
                            finishSync(listener);

                        }
                    });
                }


                final Dialog dialogBox = builder.create();

                try
                {
                    // If show fails, the exception is printed and neither button can fire, so the
                    // listener gets no callback.
                    dialogBox.show();
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                }
            }else {
                finishSync(listener);
            }




        }
    }

    /**
     * This method runs in backgroung and should implement the work that should be done.
     * This method will automatically run by the Download task.
     *
     * @return True If the Download has success
     */
    protected abstract boolean doWork();

    /**
     * Called on each attempt, so every retry gets a fresh CommunicationTask, since an AsyncTask
     * can run only once.
     */
    protected abstract CommunicationTask createTask();

    /**
     * Makes one attempt. Success stores the result and moves on to doWork; failure counts the
     * attempt, stores the result and hands it to showError.
     */
    private void runDownload(final Context context, final ResultListener listener) {
        CommunicationTask serverTask = createTask();

        serverTask.setResultListener(new CommunicationTask.CommunicationCallback() {

            @Override
            public void onSuccess(CommunicationResult result) {
                ServerDownloadTask.this.result = result;
                runProgressTask(context, listener);
            }

            @Override
            public void onFailure(CommunicationResult result) {
                // Decremented before showError so that retryOrFinish sees the remaining budget.
                retryCount--;
                ServerDownloadTask.this.result = result;
                showError(context, listener, result);
            }
        });
        serverTask.execute(new CommunicationArguments[0]);
    }

    /**
     * After a successful download, runs doWork behind the optional progress dialog and reports
     * with the stored result, unless shouldNotify returns false.
     */
    private void runProgressTask(final Context context, final ResultListener listener) {
        new ProgressDownloadTask(context, showProgress, new CompletionListener() {
            @Override
            public void onComplete(boolean success) {
                // If doWork() returns false, onFailure is called with the server result.
                if (shouldNotify(listener)) {
                    if (listener != null) {
                        if (success) {
                            listener.onSuccess(result);
                        } else {
                            listener.onFailure(result);
                        }
                    }
                }
            }
        }).execute();
    }

    public void execute(ResultListener listener) {
        // A null executor makes the pre-check use the default AsyncTask executor.
        executeOnExecutor(listener, null);
    }

    /**
     * Resets retryCount on every call, so a reused instance starts with a full budget. The
     * executor only affects the pre-check task; with no PreCheck the download is started directly
     * from this call.
     */
    public void executeOnExecutor(final ResultListener listener, Executor executor) {

        CrashReporter.logMessage("DownloadAsync " + getClass().getSimpleName() + " " + getStartTimeText());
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

                    // On the main thread, a passing check starts the download. A failing one calls
                    // finishSync unless shouldFinish returns false, in which case the listener is
                    // never called.
                    if (result) {
                        runDownload(context, listener);
                    } else {
                        if (shouldFinish()) {
                            finishSync(listener);
                        }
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

            if (executor == null) {
                task.execute();
            } else {
                task.executeOnExecutor(executor);
            }
        } else {
            runDownload(context, listener);
        }
    }

    public String getStartTimeText(){
        // Formats startTime for the log line written by executeOnExecutor.
        return AppUtils.formatTimestampMillis(new Date(startTime));
    }

    public void disableNegativeButton(){
        // Takes effect only for error dialogs built after this call.
        allowCancel = false;
    }

    protected boolean shouldFinish() {
        // Consulted only when the pre-check fails; returning false leaves the listener uncalled.
        return true;
    }

    protected boolean shouldNotify(ResultListener listener) {
        // Consulted after doWork finishes; returning false suppresses both onSuccess and
        // onFailure.
        return true;
    }

    /**
     * May return null to skip the pre-check and start the download at once.
     */
    protected abstract PreCheck createPreCheck();

    /**
     * Runs the outer instance's doWork on a background thread, wrapped in a non-cancelable
     * progress dialog when showProgress is set, and passes doWork's boolean to the
     * CompletionListener on the main thread.
     */
    public class ProgressDownloadTask extends AsyncTask<Void, Void, Boolean> {

        private ProgressDialog progressDialog;
        private final CompletionListener listener;
        private final boolean showProgress;
        private Context context;

        public ProgressDownloadTask(final Context context, boolean showProgress, final CompletionListener listener) {
            this.listener = listener;
            this.context = context;
            if (showProgress) {
                // Created only when showProgress is set; every later use is guarded by the same
                // flag, so the field otherwise stays null.
                progressDialog = new ProgressDialog(context, R.style.ProgressbarStyle);
                progressDialog.setCancelable(false);
            }

            this.showProgress = showProgress;
        }

        protected Boolean runInBackground(Void... params) {
            return doWork();
        }

        protected void finish(Boolean result) {
            super.onPostExecute(result);
            // Errors from dismissing are swallowed so onComplete is still reached.
            try {
                if (showProgress) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
            listener.onComplete(result);
        }

        @Override
        protected Boolean doInBackground(Void[] params) {
            return runInBackground(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            finish(result);
        }

        @Override
        protected void onPreExecute() {
            // A failure to show the dialog is ignored, and the work still runs.
            try {
                if (showProgress) {
                    progressDialog.setMessage(context.getString(R.string.msg_strLoading));
                    progressDialog.show();
                }
            } catch (Exception e) {
            }
        }
    }

    public interface CompletionListener {
        void onComplete(boolean flag);
    }

    /**
     * Both methods receive the stored CommunicationResult, which can be null if no download has
     * completed on the instance.
     */
    public interface ResultListener {

        void onSuccess(CommunicationResult result);

        void onFailure(CommunicationResult result);
    }

    /**
     * Called on a background thread; true lets the download start.
     */
    public interface PreCheck {
        boolean check();
    }
}

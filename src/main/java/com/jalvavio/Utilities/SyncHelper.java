package com.jalvavio.Utilities;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteStatement;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import app.callbacks.Toggleable;
import app.database.LoggingDatabase;
import app.helpers.CommunicationResult;
import app.helpers.XmlReader;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.ItemRecord;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.SharedDbRepository;
import com.jalvavio.BL.UserSession;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.android.R;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.HttpsURLConnection;

import net.iharder.Base64;

import org.json.JSONObject;

/**
 * Sync helpers shared by the server requests: the sync parameters and their signature, the
 * state of the downloaded files and confirmations, and the tasks run from a SyncHelper instance.
 */
public class SyncHelper {

    public static final String LAST_DOWNLOAD = "LastDownload";
    public static final String CONFIRM_MOBILE_NUMBER = "MobileNumber";
    public static final String CONFIRM_STATUS = "Status";

    /**
     * What a request is for. ResetMyPassword requests of an online login are signed with the
     * access token.
     */
    public enum SyncType {
        DownloadMain, DownloadCust, DownloadRefreshConfirm, GetServerFilesUtils, UpdateDeviceID,
        OpenCreditTransaction, QueryCreditTransactionStatus, ResetMyPassword, RequestVerificationCode, DownloadMedia
    }

    /**
     * The data a main download reloads for the customers it changed.
     */
    public enum StockType {
        AR, PlannedStock
    }

    private boolean showProgress = true;
    private Toggleable listener;

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Told of the end of the tasks this instance runs: turnOn after a success, turnOff after a
     * failure.
     */
    public void setListener(Toggleable listener) {
        this.listener = listener;
    }

    private void notifyListener(boolean success) {
        if (listener != null) {
            if (success)
                listener.turnOn();
            else
                listener.turnOff();
        }
    }

    /**
     * The {"syncParams":{...}} body every request starts from.
     */
    public static JSONObject createSyncParamsFor(Context context, String requestCode, String userId, boolean sendVersion,
                                                 boolean lastDbRequest, String requestUuid, SyncType syncType) {
        return ServerDownloadTask.createSyncParams(context, requestCode, userId, sendVersion, lastDbRequest, requestUuid, syncType);
    }

    /**
     * Sync parameters for the current employee with the given request code.
     */
    public static JSONObject createSyncParams(Context context, String requestCode) {
        return createSyncParamsFor(context, requestCode, UserSession.getInstance().getEmployeeId(), false, false, "", null);
    }

    /**
     * The ExtraID of a request: the Base64 HMAC-SHA1 of the joined request fields. The key is the
     * access token when tokenBased is set and a token was received, otherwise the user's ExtraId,
     * or the user id itself when the user has none.
     */
    public static String computeSignature(String externalAddress, String uniqueDeviceId, String requestCode,
                                          String serviceKey, String version, String userId, boolean tokenBased) throws Exception {
        ItemRecord user = SharedDbRepository.findUser(userId);
        String key = tokenBased && !AppUtils.isEmpty3(getAuthToken()) ? getAuthToken() : (user != null && user.extraId != null) ? user.extraId : userId;
        String message = externalAddress + "~" + uniqueDeviceId + "~" + requestCode + "~" + userId + "~" + version + "~" + serviceKey;

        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes("US-ASCII"), mac.getAlgorithm()));
        return Base64.encodeBytes(mac.doFinal(message.getBytes("US-ASCII")));
    }

    public static String getAuthToken() {
        return CommunicationTask.getUserKey();
    }

    /**
     * An HTTPS connection when the server settings ask for HTTPS.
     */
    public static HttpURLConnection openConnection(URL url) throws IOException {
        return UserSession.getInstance().getConnectionDetails().getHttpSecure() == ConnectionDetails.HttpProtocol.HTTPS
                ? (HttpsURLConnection) url.openConnection() : (HttpURLConnection) url.openConnection();
    }

    /**
     * The time of the last main download, or null when there was none.
     */
    public static Date getLastDownloadDate(Context context) {
        return AppUtils.parseDateTime(AppUtils.getStringPref(context, LAST_DOWNLOAD));
    }

    /**
     * True when the last main download was today.
     */
    public static boolean isDownloadedToday(Context context) {
        Date lastDownload = getLastDownloadDate(context);
        if (lastDownload == null)
            return false;
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
        return dayFormat.format(lastDownload).equals(dayFormat.format(new Date()));
    }

    /**
     * True when activities wait to be sent.
     */
    public static boolean hasActivityRecords(Context context) {
        List<Map<String, String>> rows = DatabaseHelper.queryRows(context, "AskiDB.db",
                "select count(*) as total_records from ActivityTable where " + ActivityExporter.transmissionFilter());
        return rows.size() > 0 && Integer.parseInt(rows.get(0).get("total_records")) > 0;
    }

    private static ProductDocSettings getProductDocSettings(Customer customer, String docTypeId) {
        if (AppSettings.getInstance().productSyncMode != 3)
            return null;
        return docTypeId == null ? AppUtils.getCustomerVisit(customer.getId()) : DocTypeCache.getInstance().getDocType(docTypeId);
    }

    /**
     * True when the customer's three product data files exist and the first was written today.
     */
    public static boolean hasFreshFiles(Customer customer, String docTypeId) {
        ProductDocSettings docSettings = getProductDocSettings(customer, docTypeId);
        File file1 = new File(AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(1, docSettings, customer));
        File file2 = new File(AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(2, docSettings, customer));
        File file3 = new File(AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(3, docSettings, customer));

        if (file1.exists() && file2.exists() && file3.exists()) {
            String dateFormat = "yyyyMMdd";
            String fileDate = new SimpleDateFormat(dateFormat).format(new Date(file1.lastModified()));
            return !AppUtils.compareDates(fileDate, "<", Integer.toString(AppUtils.todayAsInt()), dateFormat);
        }
        return false;
    }

    /**
     * True when the customer's product data file exists and, when sync is active by date, is not
     * older than the mandatory sync days.
     */
    public static boolean hasActivityFile(Customer customer) {
        File dataFile = new File(AppStoragePaths.xmlFolder() + AppStoragePaths.productFileSubPath(1, getProductDocSettings(customer, null), customer));
        if (!dataFile.exists())
            return false;
        if (AppSettings.getInstance().autoSyncMode == AppSettings.SyncState.ActiveByDate) {
            return DateUtils.daysBetween(new Date(), new Date(dataFile.lastModified())) <= AppSettings.getInstance().mandatorySyncDays;
        }
        return true;
    }

    /**
     * The server's confirmations of sent activities (MobileNumber, Status), read from the
     * Confirm file, its .dat form first.
     */
    public static List<Map<String, String>> loadConfirmations(Context context) {
        List<Map<String, String>> confirmations = null;
        String[] columns = {CONFIRM_MOBILE_NUMBER, CONFIRM_STATUS};
        if (CSVUtils.isXmlHasAlternativeDatFile("Confirm.xml")) {
            try {
                List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                for (String[] line : CSVUtils.CSVReadAllBasis(CSVUtils.getXmlAlterativeDatFile("Confirm.xml"))) {
                    Map<String, String> row = new HashMap<String, String>();
                    for (int j = 0; j < columns.length; j++) {
                        row.put(columns[j], line[j]);
                    }
                    rows.add(row);
                }
                confirmations = rows;
            } catch (Exception e) {
                FileLogger.getInstance().logError(e.getMessage(), e);
            }
        }
        if (confirmations == null) {
            confirmations = XmlReader.readXmlRecords("Confirm.xml", columns);
        }
        return confirmations;
    }

    /**
     * Applies the confirmations the refresh confirm brought: confirmed activities count as
     * transmitted and approved, and transmitted activities still unconfirmed are marked 2.
     */
    public static void onRefreshConfirmed(Context context) {
        LoggingDatabase db = DatabaseHelper.getDatabaseHelper(context);
        SQLiteStatement approve = db.compileStatement("update ActivityTable set TransmissionApprove = 1 ,IsTransmit = case when IsTransmit=0 then 1 else IsTransmit end WHERE mobile_number = ?");
        for (Map<String, String> confirmation : loadConfirmations(context)) {
            approve.clearBindings();
            approve.bindString(1, confirmation.get(CONFIRM_MOBILE_NUMBER));
            approve.executeUpdateDelete();
        }
        approve.close();
        SQLiteStatement unconfirmed = db.compileStatement("update ActivityTable set TransmissionApprove = 2 WHERE IsTransmit = ? AND TransmissionApprove = 0");
        unconfirmed.bindLong(1, ActivityRecord2.TransmitStatus.Transmitted.ordinal());
        unconfirmed.executeUpdateDelete();
        unconfirmed.close();
    }

    /**
     * Records that the database was restored from the server's backup.
     */
    public static void sendRecoveryRequest(Context context) {
        new ActivityRecord2(ActivityRecord2.ActivityType.SFADBRecovery.getCode(), AppUtils.todayAsInt(), AppUtils.nowTime(),
                AppUtils.todayAsInt(), AppUtils.nowTime(), "", 0, 0, "", AppUtils.newUuid(), "", "", "").save(context);
    }

    /**
     * Sends the activities without a progress dialog unless showProgress is set.
     */
    public static void runSync(Context context, boolean showProgress) {
        SyncRunner.runSync(context, showProgress, null);
    }

    public static void startSyncThread(Context context) {
        runSync(context, false);
    }

    /**
     * When the database is shared between manager and user, sends it 2.5 seconds later.
     */
    public static void runDelayedSync(final Context context) {
        if (!AppSettings.getInstance().allowExtra)
            return;
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    Thread.sleep(2500);
                } catch (InterruptedException e) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                DatabaseUtils.syncDatabaseIfRequired(context, true);
            }
        }.execute();
    }

    /**
     * Sends the whole database, zipped in the shared database folder.
     */
    public void sendDatabaseData(final Context context) {
        new AsyncTask<Void, Void, ActivityExporter>() {
            @Override
            protected ActivityExporter doInBackground(Void... voids) {
                try {
                    ActivityExporter exporter = new ActivityExporter(context);
                    exporter.setFolderType(ActivityExporter.FolderType.SharedDB);
                    exporter.createZip(true, false);
                    return exporter;
                } catch (Exception e) {
                    FileLogger.getInstance().logError("Failed to create zip file to transmit", e);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(final ActivityExporter exporter) {
                if (exporter == null) {
                    notifyListener(false);
                    return;
                }
                DataTransferTask task = new DataTransferTask(context, showProgress, false, false, ActivityExporter.FolderType.SharedDB) {
                    @Override
                    protected String getInputFilePath() {
                        return exporter.getZipPath();
                    }

                    @Override
                    protected String getRequestData() {
                        return SendDataToServerManager.createSyncParams(context, "", UserSession.getInstance().getEmployeeId(),
                                false, false, "", true, SyncType.GetServerFilesUtils).toString();
                    }

                    @Override
                    protected int getReadTimeout() {
                        return AppSettings.getInstance().longTimeOut;
                    }
                };
                task.setResultListener(new CommunicationTask.CommunicationCallback() {
                    @Override
                    public void onSuccess(CommunicationResult result) {
                        notifyListener(true);
                    }

                    @Override
                    public void onFailure(CommunicationResult result) {
                        notifyListener(false);
                    }
                });
                task.execute(new CommunicationArguments[0]);
            }
        }.execute();
    }

    /**
     * A task that downloads the messages the server has for a push request.
     */
    public SyncTask createServerMessagesTask(Context context, int requestCode, String requestUuid) {
        return new SyncTask(context, requestCode, requestUuid);
    }

    /**
     * Downloads the data of a request code into the XML folder and runs the post-sync steps.
     * runSync works on the calling thread; error holds what failed, or null.
     */
    public class SyncTask extends ADownloadMainDataServerDataManager {
        private final int requestCode;
        private final String requestUuid;
        public Exception error;

        SyncTask(Context context, int requestCode, String requestUuid) {
            super(context, SyncHelper.this.showProgress, false, false);
            this.requestCode = requestCode;
            this.requestUuid = requestUuid;
        }

        @Override
        protected CommunicationTask createTask() {
            return new HttpRequestTask(context, false, useQueue, useRetry, SyncRunner.RequestType.GetMainData) {
                @Override
                protected String buildRequestBody() {
                    return createSyncParams(context, "" + requestCode, UserSession.getInstance().getEmployeeId(),
                            false, false, requestUuid, SyncType.GetServerFilesUtils).toString();
                }

                @Override
                protected int getTimeout() {
                    return AppSettings.getInstance().shortTimeOut;
                }
            };
        }

        @Override
        protected PreCheck createPreCheck() {
            return null;
        }

        @Override
        protected boolean doWork() {
            return runPostSyncActions(context, false, false);
        }

        public void runSync() {
            error = null;
            CommunicationResult result = ((HttpRequestTask) createTask()).executeRequest(new CommunicationArguments[0]);
            if (result.getException() != null) {
                error = result.getException();
            } else if (!result.IsHTTPResponeCodeOK() || !AppUtils.isNullOrEmpty(result.getErrorMessage())) {
                error = new ServerException(result.getErrorMessage());
            }
            if (error == null) {
                doWork();
            }
            notifyListener(error == null);
        }
    }

    /**
     * A status code and the reply stream of a JsonPostTask.
     */
    public static class HttpResponse {
        private final int statusCode;
        private final InputStream stream;

        public HttpResponse(int statusCode, InputStream stream) {
            this.statusCode = statusCode;
            this.stream = stream;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public InputStream getStream() {
            return stream;
        }

        public void close() {
            try {
                stream.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Posts getJsonBody to getPostUrl and hands the reply to isSuccess on the UI thread. A post
     * that fails to connect is posted once more when retryEnabled is set.
     */
    public static abstract class JsonPostTask extends AsyncTask<String, Integer, HttpResponse> {
        private static final String TAG = "JsonPostTask";

        protected Context context;
        protected ProgressDialog progressDialog;
        protected boolean retryEnabled = true;

        public JsonPostTask(Context context) {
            this.context = context;
        }

        protected abstract String getJsonBody() throws Exception;

        protected abstract String getPostUrl();

        /**
         * Returns true when it keeps the reply stream; otherwise the stream is closed. The
         * response is null when the post failed.
         */
        protected abstract boolean isSuccess(HttpResponse response);

        /**
         * Called after the default request properties are set, so a subclass can replace them.
         */
        public void configureConnection(HttpURLConnection connection) {
        }

        @Override
        protected HttpResponse doInBackground(String... strings) {
            HttpResponse response = post();
            if (response == null && retryEnabled) {
                response = post();
            }
            return response;
        }

        private HttpResponse post() {
            try {
                System.setProperty("http.keepAlive", "false");
                String body = getJsonBody();

                HttpURLConnection connection = openConnection(new URL(getPostUrl()));
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("User-Agent", "JALVAVIO App com.jalvavio UA");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("charset", "utf-8");
                connection.setRequestProperty("Content-Length", Integer.toString(body.getBytes().length));
                connection.setRequestProperty("Connection", "close");
                connection.setRequestProperty("Authorization", "Bearer " + getAuthToken());
                connection.setUseCaches(false);
                connection.setConnectTimeout(AppSettings.getInstance().connectionTimeout);
                connection.setReadTimeout(AppSettings.getInstance().connectionTimeout);
                configureConnection(connection);

                DataOutputStream output = new DataOutputStream(connection.getOutputStream());
                output.write(body.getBytes());
                output.flush();
                output.close();

                int statusCode = connection.getResponseCode();
                InputStream stream = new BufferedInputStream(statusCode == HttpURLConnection.HTTP_OK
                        ? connection.getInputStream() : connection.getErrorStream());
                return new HttpResponse(statusCode, stream);
            } catch (Exception e) {
                FileLogger.getInstance().logError("JsonPostTask - Exception: ", e);
                Log.e(TAG, e.toString());
                return null;
            }
        }

        @Override
        protected void onPostExecute(HttpResponse response) {
            if (!isSuccess(response) && response != null) {
                response.close();
            }
            if (response == null) {
                AppUtils.showToastMessage(context, context.getString(R.string.server_connection_timed_out_please_check_server_ip_address_port_etc_), Toast.LENGTH_SHORT);
            }
        }
    }
}

/*
 * Sends the user to a login or lock screen based on shared settings flags, keeps the saved user
 * name, runs an idle timer that triggers locking, and posts credentials to a token endpoint.
 * startLoginWithAuthResult may first set flags from an optional JSON auth result, and the
 * autoPrint flag then decides between CocaColaLoginActivity and MainOnlineLoginActivity.
 * AutoLockTimer polls every 30 seconds, compares the time since the last recorded activity with a
 * hard and a soft timeout, and calls openLoginOrLock with type 1 or 4. TokenLoginRequest posts a
 * form body; on HTTP 200 it parses the token on a background task and reports through
 * onTokenReceived or onLoginFailed.
 */
package com.jalvavio.Utilities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.SystemDataLoader;
import com.jalvavio.BL.UserAccessToken;
import com.jalvavio.BL.SharedDbRepository;
import com.jalvavio.BL.ConnectionDetails;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CocaColaLoginActivity;
import com.jalvavio.android.MainOnlineLoginActivity;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * Holds only static helpers and nested types; being abstract, it is never instantiated directly.
 */
public abstract class LoginManager {
    public static String getUserName() {
        // Returns an empty string when no name was saved under USER_NAME.
        return ASKIApp.getInstance().getPreferences().getString("USER_NAME", "");
    }

    public static void setUserName(String userName) {
        // apply() updates the preferences in memory at once and writes them to disk in the
        // background.
        ASKIApp.getInstance().getPreferences().edit().putString("USER_NAME", userName).apply();
    }

    public static void startCocaColaLogin(Context context, boolean isCancelable, int type) {

        Intent intent = new Intent(context, CocaColaLoginActivity.class);
        intent.putExtra("TYPE_EXTRA", type);
        intent.putExtra("LOG_IN_CANCELABLE", isCancelable);
        // NEW_TASK is needed because callers may pass a non-activity context, as the timer does
        // with ASKIApp.getInstance().
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Example: lockUpTime 5 with isOnlineLogin false opens the lock screen; with isOnlineLogin
     * true the login flow runs, whatever lockUpTime is.
     */
    public static void openLoginOrLock(Context context, int type) {
        // Automatic lock is used only when it is configured and the user did not log in online
        if (AppSettings.getInstance().lockUpTime > 0 && !AppSettings.getInstance().isOnlineLogin) {
            startAutomaticLock(context);
            return;
        }

        startLoginWithAuthResult(context, type, null);
    }

    public static void startOnlineLoginForResult(Activity activity, int type, int requestCode) {
        Intent intent = new Intent(activity, MainOnlineLoginActivity.class);
        intent.putExtra("TYPE_EXTRA", type);
        // Unlike startOnlineLogin, no NEW_TASK flag is set, so the outcome returns to the
        // activity's onActivityResult with requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    private static void startOnlineLogin(Context context, int type) {
        Intent intent = new Intent(context, MainOnlineLoginActivity.class);
        intent.putExtra("TYPE_EXTRA", type);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void startAutomaticLock(Context context) {
        // SharedDbRepository supplies the activity class, and the extra tells it to act as an
        // automatic lock rather than a plain login.
        Intent intent = new Intent(context, SharedDbRepository.getLoginActivityClass());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IsAutomaticLockExtra", true);
        context.startActivity(intent);
    }

    public static void startLogin(Context context, int type) {
        startLoginWithAuthResult(context, type, null);
    }

    /**
     * The JSON only sets flags; the screen is chosen afterwards from autoPrint alone, so an
     * autoPrint already set earlier still leads to the CocaCola login when json is null.
     */
    public static void startLoginWithAuthResult(Context context, int type, String json) {
        if (json != null) {
            try {
                final Gson gson = new Gson();
                ClientAuthResult result = gson.fromJson(json, ClientAuthResult.class);
                if (result != null) {
                    // Any result that parses marks the session as online in both AppSettings and
                    // AppHash.
                    AppSettings.getInstance().isOnlineLogin = true;
                    AppHash.Instance().IsOnlineLogin = true;
                    // Only the CC MFA type persists the online-login preference and enables
                    // autoPrint, which routes below to a non-cancelable CocaCola login.
                    if (result.getMfaType() == eSmsAuthType.CC) {
                        AppSettings.getInstance().setBooleanPreference("JALVAVIO_IsOnlineLogin", true);
                        AppSettings.getInstance().autoPrint = true;
                        AppHash.Instance().IsCocaCola = true;
                    }
                }
            } catch (Exception e) {
                // an unreadable auth result is ignored
            }
        }

        if (AppSettings.getInstance().autoPrint) {
            startCocaColaLogin(context, false, type);
        } else {
            startOnlineLogin(context, type);
        }
    }

    /**
     * SerializedName maps the JSON values "0" and "1" to these constants, so MfaType "1" reads as
     * CC.
     */
    public enum eSmsAuthType {
        @SerializedName("0")
        System,
        @SerializedName("1")
        CC,
    }

    public enum eClientAuthenticationType {
        @SerializedName("0")
        UserPass,
        @SerializedName("1")
        Mfa,
    }

    /**
     * Gson target for the auth JSON, keyed by AuthenticationType, Message and MfaType.
     */
    public static class ClientAuthResult {
        @SerializedName("AuthenticationType")
        public eClientAuthenticationType authenticationType;
        @SerializedName("Message")
        public String message;
        @SerializedName("MfaType")
        public eSmsAuthType mfaType;

        public eClientAuthenticationType getAuthenticationType() {
            return authenticationType;
        }

        public String getMessage() {
            return message;
        }

        public eSmsAuthType getMfaType() {
            return mfaType;
        }

        @Override
        public String toString() {
            return "ClientAuthResult{" +
                    "authenticationType=" + authenticationType +
                    ", mfaType=" + mfaType +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * lastActivityTime is set by start and updateLastActivity; locked records a timeout reached
     * while the app was in the background so relockIfLocked can show the lock later.
     */
    public static class AutoLockTimer {
        /**
         * 20 minutes is 1,200,000 ms.
         */
        private final static long DEFAULT_AUTO_LOCK_TIMEOUT_MIL = 20 * 60 * 1000;
        private Timer timer;

        private boolean locked = false;

        private long lastActivityTime;
        /**
         * A positive client lock time wins over lockUpTime, and a non-positive result falls back
         * to the default. Example: client value 0 and lockUpTime 5 give 300,000 ms; both 0 give
         * 1,200,000 ms.
         */
        private static long getLockTimeoutMillis() {
            long lockTimeoutMillis = ASKIApp.getDataHolder().getClientParameters().getLockTimeInMinutes() > 0 ? ASKIApp.getDataHolder().getClientParameters().getLockTimeInMinutes() : AppSettings.getInstance().lockUpTime;
            lockTimeoutMillis *= 60 * 1000;
            return lockTimeoutMillis > 0 ? lockTimeoutMillis : DEFAULT_AUTO_LOCK_TIMEOUT_MIL;
        }

        /**
         * Shows the lock only when a timeout was recorded in the background; locked is not cleared
         * here, only start() resets it.
         */
        public void relockIfLocked() {
            if (locked) {
                openLoginOrLock(ASKIApp.getInstance(), 1);
            }
        }

        public boolean isIdleTimeoutExpired() {
            return (System.currentTimeMillis() - lastActivityTime) > getLockTimeoutMillis();
        }

        public boolean isSoftLockExpired() {
            // A soft lock time of 0 or less disables the soft lock through the check on the next
            // line.
            boolean val = (System.currentTimeMillis() - lastActivityTime) > (ASKIApp.getDataHolder().getClientParameters().getSoftLockTimeInMinutes() * 60 * 1000);
            return ASKIApp.getDataHolder().getClientParameters().getSoftLockTimeInMinutes() > 0 && val;
        }

        public void updateLastActivity() {
            lastActivityTime = System.currentTimeMillis();
        }

        public void start() {
            // Resetting the flag and activity time before replacing the timer gives a restart a
            // full timeout period.
            locked = false;

            lastActivityTime = System.currentTimeMillis();
            // Stopping first leaves only one polling Timer running from this object.
            stop();
            timer = new Timer();
            // The task first runs after 30 seconds and then every 30 seconds on the Timer thread,
            // so a lock can appear up to 30 seconds after the timeout.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The hard timeout is checked first and stops polling; the soft lock (type 4)
                    // leaves the timer running, so it can open again on each poll while the user
                    // stays idle.
                    if (isIdleTimeoutExpired()) {
                        try {
                            // in the background only remember the lock, it is shown on return
                            if (AppUtils.isAppInBackground(ASKIApp.getAppContext())) {
                                locked = true;
                                stop();
                                return;
                            }
                            openLoginOrLock(ASKIApp.getInstance(), 1);
                            stop();
                        } catch (Exception e) {
                        }
                    } else if (isSoftLockExpired()) {

                        if (AppUtils.isAppInBackground(ASKIApp.getAppContext())) {
                            return;
                        }
                        openLoginOrLock(ASKIApp.getInstance(), 4);
                    }
                }
            }, 30 * 1000, 30 * 1000);
        }

        public void stop() {
            // A cancelled Timer cannot be rescheduled, which is why start always creates a new
            // one.
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    /**
     * Subclasses supply the two callbacks; retries are turned off, so the credentials are posted
     * once.
     */
    public static abstract class TokenLoginRequest extends SyncHelper.JsonPostTask {
        private final String userName;
        private final String password;
        private final String levelType;

        /**
         * Init request task with:
         *
         * @param context context the request task is created with
         */
        protected TokenLoginRequest(Context context, String userName, String password, String levelType) {
            super(context);
            this.userName = userName;
            this.password = password;
            this.levelType = levelType;
            retryEnabled = false;
        }

        /**
         * Despite the method name the body is URL-encoded form data, matching the Content-Type set
         * in configureConnection; for example, the user name "a b" is sent as "a+b".
         */
        @Override
        protected String getJsonBody() {
            //@formatter:off
            String jsonBody = String.format(Locale.ENGLISH,
                    "grant_type=password&client_type=application&username=%s&password=%s&level_type=%s",
                    encodeFormValue(userName),
                    encodeFormValue(password),
                    encodeFormValue(levelType));
            //@formatter:on
            return jsonBody;
        }

        /**
         * UTF-8 is always supported in Java, so the fallback to the raw value is not reached in
         * practice.
         */
        private static String encodeFormValue(String value) {
            if (value == null) {
                return null;
            }
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return value;
            }
        }

        @Override
        protected String getPostUrl() {
            String beginService = "/askiws/api/token";
            // The JalvaVioAPI communication type serves the token endpoint under a different path.
            if (SyncRunner.getCommunicationType() == ConnectionDetails.CommunicationType.JalvaVioAPI)
                beginService ="/JalvaVioMobileAPI/api/token";
            // The path is appended to the default address from SystemDataLoader.
            String serviceUrl = SystemDataLoader.getDefaultIpAddress() + beginService;
            return serviceUrl;
        }

        @Override
        public void configureConnection(HttpURLConnection connection) {
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        }

        /**
         * Always returns true; the login outcome is delivered only through the callbacks, and on
         * HTTP 200 parsing moves to TokenParseTask.
         */
        @Override
        protected boolean isSuccess(SyncHelper.HttpResponse response) {
            if (response != null && response.getStatusCode() == HttpURLConnection.HTTP_OK) {
                new TokenParseTask().execute(response);
            } else {
                boolean locked = false;
                if (response != null) {
                    String error = null;
                    try {
                        error = AppUtils.readStreamAsString(response.getStream());
                    } catch (Exception e) {
                    }

                    // A response body containing "Locked" is reported as onLoginFailed(true); any
                    // other failure, or no response, as onLoginFailed(false).
                    if (!AppUtils.isNullOrEmpty(error) && error.contains("Locked")) {
                        locked = true;
                    }
                    Log.e("LoginRequest", "ERROR " + response.getStatusCode());
                } else {
                    Log.e("LoginRequest", "ERROR");
                }
                onLoginFailed(locked);
            }
            return true;
        }

        public abstract void onLoginFailed(boolean locked);

        public abstract void onTokenReceived(UserAccessToken token);

        /**
         * Reads and parses the stream off the main thread; onPostExecute then calls the callbacks
         * on the main thread.
         */
        private class TokenParseTask extends AsyncTask<SyncHelper.HttpResponse, Void, UserAccessToken> {

            @Override
            protected UserAccessToken doInBackground(SyncHelper.HttpResponse... responses) {
                String tokenJson = AppUtils.readStreamAsString(responses[0].getStream());
                try {
                    UserAccessToken token = new UserAccessToken(tokenJson);
                    // The token is stored before the callbacks run, even when its reset data later
                    // marks the login as locked.
                    ASKIApp.getDataHolder().setSettings(token);
                    return token;
                } catch (JSONException e) {
                    Log.e("TokenTask", "Token parsing error");
                    return null;
                }
            }

            @Override
            protected void onPostExecute(UserAccessToken token) {

                // A missing token or missing reset data reports onLoginFailed(false), and locked
                // reset data reports onLoginFailed(true).
                if (token != null && token.getOnlineResetData() != null) {
                    boolean locked = token.getOnlineResetData().shouldLock;
                    if (!locked) {
                        onTokenReceived(token);
                        return;
                    }
                    onLoginFailed(true);
                    return;
                }
                onLoginFailed(false);
            }
        }
    }
}

/*
 * Wraps three asynchronous server calls and turns their results into simple callbacks: token
 * login, an SMS verification request, and a fetch of client parameters. Each method starts its
 * task and returns at once. Results arrive later through a listener, which passes them to the
 * caller's callback. For client parameters, the listener writes the result into the application's
 * shared data manager, settings and hash instead of calling back.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.LoginManager;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.Utilities.VerificationRequestTaskManager;
import com.jalvavio.android.ASKIApp;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import app.helpers.CommunicationResult;

public abstract class AuthHelper {

    /**
     * A connection failure and rejected credentials both reach the callback as the same onError
     * call, so callers cannot tell them apart.
     */
    public static void login(Context context, String userName, String password, LoginCallback callback) {
        new LoginManager.TokenLoginRequest(context, userName, password, "") {
            @Override
            public void onLoginFailed(boolean isConnectionFail) {
                callback.onError();
            }

            @Override
            public void onTokenReceived(UserAccessToken t) {
                Objects.toString(t);
                callback.onSuccess(t);
            }
        }.execute(new String[0]);
    }

    /**
     * Each listener event leads to one callback call: onVerified only when the HTTP code is OK and
     * the parsed response reports success, and onFailure in every other case.
     */
    public static void requestVerification(Context context, String phoneNumber, String deviceId, String userName, String imei, VerificationCallback callback) {
        VerificationRequestTaskManager task = new VerificationRequestTaskManager(context, phoneNumber, deviceId, userName, imei);
        task.execute(new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                if (result.IsHTTPResponeCodeOK()) {
                    try {
                        VerificationRequestTaskManager.SmsSendCodeResponse response = VerificationRequestTaskManager
                                .parseResponse(new JSONObject(result.getTextResult()));
                        Objects.toString(response);
                        if (response.isSuccess()){
                            callback.onVerified(response);
                        } else {
                            // The server refused the request, so its own error message is passed
                            // on.
                            callback.onFailure(response.getErrorMessage());
                        }
                    } catch (JSONException ex) {
                        // The body was not valid JSON, so the raw response text is passed on as
                        // the error message.
                        callback.onFailure(result.getTextResult());
                    }
                }
                else {
                    // Non-OK HTTP codes and transport failures both report the fixed string
                    // "ERROR".
                    callback.onFailure("ERROR");
                }
            }

            @Override
            public void onFailure(CommunicationResult result) {
                callback.onFailure("ERROR");
            }
        });

    }

    public interface LoginCallback {
        void onSuccess(UserAccessToken token);

        void onError();
    }

    public interface VerificationCallback {
        void onVerified(VerificationRequestTaskManager.SmsSendCodeResponse response);

        void onFailure(String errorMessage);
    }

    /**
     * Parameters are fetched only when the token carries online-reset data with no reset pending. A
     * failed fetch leaves the current parameters untouched.
     */
    public static void updateClientParameters(UserAccessToken token) {
        if (token.getOnlineResetData() != null && !token.getOnlineResetData().shouldReset) {
            new com.jalvavio.Utilities.AppTimeoutRequestManager(ASKIApp.getAppContext()).execute(new ServerDownloadTask.ResultListener() {
                @Override
                public void onSuccess(CommunicationResult result) {
                    Objects.toString(result);
                    // The parameters are stored in the data manager whatever their login mode
                    // value is.
                    ClientParameters parameters = new ClientParameters(result.getTextResult());
                    ASKIApp.getInstance().getDataManager().setClientParameters(parameters);

                    // A value of -1 leaves the current login mode as it is. Any other value is
                    // copied to the in-memory settings, to AppHash and to the persisted int
                    // preference, so it survives a restart.
                    if (parameters.getShowLoginMode() != -1) {
                        AppSettings.getInstance().enforceLogIn = parameters.getShowLoginMode();
                        AppHash.Instance().ShowLoginMode = parameters.getShowLoginMode();
                        AppSettings.getInstance().setIntPreference("JALVAVIO_EnforceLogIn", parameters.getShowLoginMode());
                    }
                }

                @Override
                public void onFailure(CommunicationResult result) {

                }
            });
        }
    }
}

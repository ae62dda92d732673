/*
 * Asks the server to send a verification code for a user and returns what the server says.
 * createTask builds a RequestVerificationCode request whose body nests the four user ids under
 * "sendSmsCodeParams" inside the common sync parameters. parseResponse turns a JSON reply into an
 * immutable SmsSendCodeResponse that tolerates missing fields. No pre-check is made, and doWork
 * reports success at once.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationRequestTaskManager extends ServerDownloadTask {

    /**
     * The four ids are sent only inside the nested sendSmsCodeParams object.
     */
    private final String userIdOut;
    private final String firstUserId;
    private final String secondUserId;
    private final String thirdUserId;

    /**
     * Immutable holder; every field is set once in the constructor.
     */
    public static class SmsSendCodeResponse {
        private final boolean success;
        private final String sendCodeUUID;
        private final String errorMessage;

        public SmsSendCodeResponse(boolean success, String sendCodeUUID, String errorMessage) {
            this.success = success;
            this.sendCodeUUID = sendCodeUUID;
            this.errorMessage = errorMessage;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getSendCodeUUID() {
            return sendCodeUUID;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        @Override
        public String toString() {
            return "SmsSendCodeResponse{" +
                    "success=" + success +
                    ", sendCodeUUID='" + sendCodeUUID + '\'' +
                    ", errorMessage='" + errorMessage + '\'' +
                    '}';
        }
    }

    /**
     * Fields are read in order: success, sendCodeUUID, errorMessage. A missing success or
     * sendCodeUUID stops the reading and clears the UUID; a missing errorMessage reads as "".
     * For {"success":true,"sendCodeUUID":"x"} the result is success true, UUID "x" and
     * errorMessage "". Callers should check the UUID, not only
     * isSuccess.
     */
    public static SmsSendCodeResponse parseResponse(JSONObject jsonResponse) {
        boolean success = false;
        String sendCodeUUID = "";
        String errorMessage = "";
        
        try {
            // getBoolean throws when the key is missing, so success stays false and the UUID stays
            // "".
            success = jsonResponse.getBoolean("success");
            sendCodeUUID = jsonResponse.getString("sendCodeUUID");
            // Reached only when both required fields are read; otherwise errorMessage keeps its ""
            // default.
            errorMessage = jsonResponse.optString("errorMessage", "");
        } catch (JSONException e) {
            // A missing success or sendCodeUUID drops the code UUID
            sendCodeUUID = "";
        }
        
        return new SmsSendCodeResponse(success, sendCodeUUID, errorMessage);
    }

    public VerificationRequestTaskManager(Context context, String userIdOut, String firstUserId,
                                          String secondUserId, String thirdUserId) {
        super(context, false, false, false);
        this.userIdOut = userIdOut;
        this.firstUserId = firstUserId;
        this.secondUserId = secondUserId;
        this.thirdUserId = thirdUserId;
    }

    @Override
    protected CommunicationTask createTask() {
        return new HttpRequestTask(context, showProgress, useQueue,
                useRetry, SyncRunner.RequestType.RequestVerificationCode) {

            @Override
            protected String buildRequestBody() {
                JSONObject syncParams = ServerDownloadTask
                        .createSyncParams(
                                context,
                                "300",
                                UserSession.getInstance().getEmployeeId(),
                                false,
                                false,
                                "",
                                SyncHelper.SyncType.RequestVerificationCode);

                // With org.json, putting a null value removes the key, so a null id is left out of
                // the nested object.
                JSONObject sendSmsCodeParams = new JSONObject();

                try {
                    sendSmsCodeParams.put("UserIDOut", userIdOut);
                    sendSmsCodeParams.put("FirstUserId", firstUserId);
                    sendSmsCodeParams.put("SecondUserId", secondUserId);
                    sendSmsCodeParams.put("ThirdUserId", thirdUserId);
                    syncParams.put("sendSmsCodeParams", sendSmsCodeParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return syncParams.toString();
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
        return true;
    }
}

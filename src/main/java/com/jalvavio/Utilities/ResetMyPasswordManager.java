/*
 * Sends a password change for a user name, passing the old and the new password in a nested
 * resetPasswordParams object. When the reply arrives, parseResponse reads a result and an error
 * text from it. If the result is not "ok", a message is set on the communication result. Known
 * server error texts are replaced with localized strings, other texts are passed through, and an
 * empty or unreadable reply falls back to a generic failure string. There is no pre-check, and
 * doWork reports success at once.
 */
package com.jalvavio.Utilities;

import app.helpers.CommunicationResult;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.StringPair;
import com.jalvavio.BL.UserSession;
import com.jalvavio.android.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetMyPasswordManager extends ServerDownloadTask
{
    private final String userName;
    private final String oldPassword;
    private final String newPassword;

    public ResetMyPasswordManager(Context context, String userName, String oldPassword, String newPassword)
    {
        // All three ServerDownloadTask flags are false here, unlike every other manager in this
        // package.
        super(context, false, false, false);
        this.userName = userName;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    /**
     * Reads the reply under PascalCase keys first and falls back to camelCase keys. For example,
     * {"resetMyPasswordResult":{"result":"OK","error":""}} fails the first lookup and gives value
     * "OK" and key "". If both lookups fail, any text already read is kept and the rest stays "".
     * The pair stores the error as key and the result as value.
     */
    public static StringPair parseResponse(JSONObject rootJson) {
        String result = "";
        String error = "";
        try {
            JSONObject  childJson = rootJson.getJSONObject("ResetMyPasswordResult")    ;
            result = childJson.getString("Result");
            error = childJson.getString("Error");

        } catch (JSONException ignore) {
            try {
                JSONObject childJson = rootJson.getJSONObject("resetMyPasswordResult");
                result = childJson.getString("result");
                error = childJson.getString("error");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return new StringPair(error, result);
    }

    @Override
    protected CommunicationTask createTask()
    {
        return new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.ResetMyPassword) {
            @Override
            protected void onTextResult(CommunicationResult result) {
                try {
                    JSONObject serverResponse = new JSONObject(result.getTextResult());
                    StringPair pair = parseResponse(serverResponse);
                    // The comparison lowercases the result first, so "OK" and "Ok" both count as
                    // success. Any other value is treated as an error.
                    if(pair == null || !pair.value.toLowerCase().equals("ok")) {
                        if(!AppUtils.isEmpty3(pair.key)) {
                            String message = pair.key;

                            // Two known server texts are matched by substring and replaced with
                            // localized messages. Any other text is shown exactly as the server
                            // sent it.
                            if(message.contains("you must choose different password that not used before"))
                                message = context.getString(R.string.text_used_password);
                            else if(pair.key.contains("must have upper"))
                                message = context.getString(R.string.text_weak_password);

                            result.setErrorMessage(message);
                        } else {
                            // An error with an empty text gets the generic failure string, so the
                            // caller always sees some message.
                            result.setErrorMessage(context.getString(R.string.fail));
                        }
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON is printed and reported with the generic failure
                    // string.
                    e.printStackTrace();
                    result.setErrorMessage(context.getString(R.string.fail));
                }
            }

            @Override
            protected String buildRequestBody(){
                JSONObject taskObject = ServerDownloadTask.createSyncParams
                        (context, "300", UserSession.getInstance().getEmployeeId(), false, false, "", SyncHelper.SyncType.ResetMyPassword);
                JSONObject paramsObj = new JSONObject();
                try {
                    paramsObj.put("UserIDName",userName);
                    paramsObj.put("OldPassword",oldPassword);
                    paramsObj.put("NewPassword",newPassword);
                    // The parameters are nested under resetPasswordParams and not placed at the
                    // top level of the envelope.
                    taskObject.put("resetPasswordParams", paramsObj);

                } catch (JSONException e) {
                    // If a put fails, the exception is printed and the envelope is sent without
                    // the parameters that had not yet been added.
                    e.printStackTrace();
                }
                return taskObject.toString();
            }

            @Override
            protected int getTimeout() {
                return AppSettings.getInstance().shortTimeOut;
            }
        };
    }

    @Override
    protected PreCheck createPreCheck()
    {
        return null;
    }

    @Override
    protected boolean doWork()
    {
        return true;
    }
}

package com.jalvavio.com;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.List;

/**
 * Asks the server which rows of a batch it already holds; only the rows' mobile UUIDs are sent.
 */
public class ValidateRequest extends ServerRequest {
    public ValidateRequest(String baseUrl) {
        // Fixed endpoint, appended to the base URL and also passed as the sync activity.
        super(baseUrl, "validatetransactions");
    }

    /**
     * Builds a Request object for validating a batch of rows.
     * <p>
     * This method extracts mobile UUIDs from the provided RowBatch and uses them
     * as data for the JSON wrapper, then replaces the first 'data' with 'MobileUuid'
     * to match the expected API format for validation requests.
     * </p>
     *
     * @param batch the RowBatch containing the validation data to be sent
     * @return a fully configured {@link Request} instance ready to be executed
     */
    protected Request buildValidateRequest(ServerRequest.RowBatch batch) {
        ServerRequest.JsonWrapper<?> wrapper = new ServerRequest.JsonWrapper<>(this.endpoint, batch.getMobileUuids());
        Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
        String jsonPayload = gson.toJson(wrapper);
        // Renames the payload key so the UUID list goes out as MobileUuid. Only the first
        // occurrence of the text data changes, so the data key must be the first place that text
        // appears in the payload.
        jsonPayload = jsonPayload.replaceFirst("data", "MobileUuid");
        return buildRequest(jsonPayload);
    }

    public void validate(ServerRequest.RowBatch batch, ValidateCallback callback) {
        Request request = buildValidateRequest(batch);

        // Execute asynchronously
        getClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.getMessage();
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A body that fails to parse is reported through onError, so the caller removes
                // nothing for it.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        List<MobileValidationResult> results = gson.fromJson(
                                response.body().string(),
                                new TypeToken<List<MobileValidationResult>>() {}.getType()
                        );
                        callback.onSuccess(results);
                    } catch (Exception e) {
                        callback.onError(new IOException("Request not successful or empty response: " + response.message()));
                    }
                } else {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    callback.onError(new IOException("Request not successful or empty response: " + response.message()));
                }
            }
        });
    }
    public interface ValidateCallback {
        void onSuccess(List<MobileValidationResult> response);
        void onError(IOException e);
    }

    public static class MobileValidationResult {
        private String mobileUuid;
        private String valid;

        public String getUuid() {
            return mobileUuid;
        }

        /**
         * Only the exact text true counts as validated; null or any other value reads as not
         * validated.
         */
        public boolean isValidated() {
            return "true".equals(valid);
        }

        @Override
        public String toString() {
            return "MobileValidationResult{" +
                    "mobileUuid='" + mobileUuid + '\'' +
                    ", valid='" + valid + '\'' +
                    '}';
        }
    }
}

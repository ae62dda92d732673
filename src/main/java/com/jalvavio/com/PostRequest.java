package com.jalvavio.com;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;

/**
 * Sends one asynchronous POST per call; post returns at once and the callback runs when the
 * response or the failure arrives.
 */
public class PostRequest extends ServerRequest {
    public PostRequest(String baseUrl, String endpoint) {
        super(baseUrl, endpoint);
    }

    /**
     * Sends a POST request with the given data to the specified endpoint.
     *
     * @param data The data to be sent in the request body.
     * @param callback The callback to handle the response or failure.
     * @param responseClass The class type of the expected response.
     * @param <T> The type of the response object.
     */
    public <T> void post(Object data, PostCallback callback, Class<T> responseClass) {
        // A String is taken as ready-made JSON and inserted unquoted into the envelope, while any
        // other object is serialized into it, so JSON text passed here is never double-encoded.
        Request request = data instanceof String
            ? buildRawRequest((String) data)
            : buildJsonRequest(data);
        getClient().newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                e.getMessage();
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A successful status with no body is reported through onError, not as a success.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                        T resp = gson.fromJson(response.body().string(), responseClass);
                        callback.onSuccess(resp);
                    } catch (Exception e) {
                        callback.onSuccess(null);
                    }
                } else {
                    response.close();
                    callback.onError(new IOException("Request not successful or empty response: " + response.message()));
                }
            }
        });
    }

    public interface PostCallback {
        void onSuccess(Object response);
        void onError(IOException e);
    }

    public static class PostResponse {
    }
}

package com.jalvavio.com;

import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import android.util.Log;

import com.jalvavio.Utilities.CommunicationTask;
import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.android.ASKIApp;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;

import org.json.JSONObject;

/**
 * Base for JSON POST requests. Each body is an envelope holding the payload and the sync
 * parameters, posted to baseUrl + endpoint.
 */
public abstract class ServerRequest {

    public static final MediaType JSON_MEDIA_TYPE
            = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client is shared by every request so that its connections are reused; getClient creates
     * it on first use.
     */
    private static OkHttpClient client;

    protected String baseUrl;
    protected String endpoint;

    public ServerRequest(String baseUrl, String endpoint) {
        this.baseUrl = baseUrl;
        this.endpoint = endpoint;
    }

    /**
     * Builds a Request object for the configured endpoint with the provided JSON payload.
     * <p>
     * This method creates a {@link RequestBody} from the given JSON string, constructs a POST
     * {@link Request} with no-cache headers and content-type header set to JSON. The resulting request
     * includes the full URL constructed from the base URL and endpoint.
     * </p>
     *
     * @param jsonPayload the JSON body as a String to send in the request
     * @return a fully configured {@link Request} instance ready to be executed
     */
    protected Request buildRequest(String jsonPayload) {
        // 1. Create the request body
        RequestBody body = RequestBody.create(jsonPayload, JSON_MEDIA_TYPE);

        // 2. Build the request with the full URL
        return new Request.Builder()
                .url(baseUrl + endpoint)
                .post(body)
                .cacheControl(new CacheControl.Builder().noCache().build()) // Cache-Control: no-cache
                .addHeader("User-Agent", "FieldSales App com.example.sales UA")
                .addHeader("Authorization", "Bearer " + CommunicationTask.getUserKey())
                .build();
    }

    /**
     * Builds a Request object for the configured endpoint with the provided data object.
     * <p>
     * This method wraps the data in a JsonWrapper that includes the endpoint information,
     * converts the wrapped object to a JSON string using Gson, and then creates a request
     * using the buildRequest method.
     * </p>
     *
     * @param data the data object to be sent in the request body
     * @return a fully configured {@link Request} instance ready to be executed
     */
    protected Request buildJsonRequest(Object data) {
        // The endpoint also serves as the activity name for the sync parameters.
        JsonWrapper<?> wrapper = new JsonWrapper<>(this.endpoint, data);
        // Create a Gson instance and serialize the wrapper to JSON
        Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
        String jsonPayload = gson.toJson(wrapper);
        return buildRequest(jsonPayload);
    }

    /**
     * Builds a Request object for the configured endpoint with the provided raw JSON string.
     * <p>
     * This method wraps the raw JSON as a data object in a JsonWrapper, then converts the wrapped
     * object to a JSON string using Gson. It then replaces the placeholder value with the raw JSON
     * string to ensure it's sent as-is without additional JSON encoding. Finally, it creates a request
     * using the buildRequest method.
     * </p>
     *
     * @param rawData the raw JSON string to be sent in the request body
     * @return a fully configured {@link Request} instance ready to be executed
     */
    protected Request buildRawRequest(String rawData) {
        JsonWrapper<String> wrapper = new JsonWrapper<>(this.endpoint, "DATA_FILLER");
        Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
        // rawData replaces the quoted placeholder, so it must itself be valid JSON. For example,
        // {"row": []} makes the data value an object, not a string.
        String jsonPayload = gson.toJson(wrapper).replaceFirst("\"DATA_FILLER\"", Matcher.quoteReplacement(rawData));
        return buildRequest(jsonPayload);
    }

    /**
     * Returns a singleton instance of the OkHttpClient configured with specific timeouts.
     * <p>
     * If the client instance has not been created yet, this method initializes it with
     * a connect and read timeout of 10,000 milliseconds. The instance is stored in a
     * static field to be reused across the application.
     * </p>
     *
     * @return the singleton OkHttpClient instance.
     */
    public OkHttpClient getClient() {
        // Connect and read timeouts are 10 s each. The first client built is kept for the life of
        // the process.
        synchronized (ServerRequest.class) {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                        .readTimeout(10000L, TimeUnit.MILLISECONDS)
                        .build();
            }
            return client;
        }
    }

    /**
     * A wrapper class for JSON serialization that combines data with synchronization parameters.
     * <p>
     * This class wraps a data object of generic type D and creates a
     * synchronization parameters map from the provided activity name.
     * The synchronization parameters are extracted from a JSONObject created by
     * SyncHelper.createSyncParams and converted to a native Java Map for
     * better Gson compatibility.
     * </p>
     *
     * @param <D> the type of the data object to be wrapped
     */
    protected static class JsonWrapper<D> {
        private final D data;
        private final Map<String, String> syncParams;

        public JsonWrapper(String activity, D data) {
            this.data = data;
            // create the syncParams map from the createSyncParams method
            // we'll convert the JSONObject to a Map for better Gson compatibility
            JSONObject params = SyncHelper.createSyncParams(ASKIApp.getInstance(), activity);
            this.syncParams = new HashMap<>();
            try {
                // Extract the syncParams object from the root JSON
                JSONObject syncParamsJson = params.getJSONObject("syncParams");
                Iterator<String> keys = syncParamsJson.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    // Every value must be a String. A value of another type throws at this cast
                    // and stops collection of the remaining keys.
                    String v = (String) syncParamsJson.get(k);
                    this.syncParams.put(k, v);
                }
            } catch (Exception e) {
                // Log and keep whatever was collected
                Log.e("JsonWrapper", "Error creating syncParams from JSONObject", e);
            }
        }
    }

    /**
     * A container class for batching multiple JSON rows for server requests.
     * <p>
     * This class encapsulates a list of JSON strings and provides methods to format
     * them as a properly structured JSON array for server communication. It supports
     * adding multiple rows either from a queue or varargs, and provides utility methods
     * for extracting specific information from the rows.
     * </p>
     */
    public static class RowBatch {
        /**
         * Rows are kept as serialized JSON strings and joined verbatim, so each must be a complete
         * JSON value.
         */
        private final ArrayList<String> rows;

        public RowBatch(PostQueue queue) {
            this.rows = new ArrayList<>();
            // Copies the queue's current rows, so later changes to the queue do not alter this
            // batch.
            this.rows.addAll(queue.items);
        }
        public RowBatch(String... rowJsons) {
            this.rows = new ArrayList<>();
            this.rows.addAll(Arrays.asList(rowJsons));
        }
        public String toJsonBody() {
            // Example: rows {"a":1} and {"a":2} give {"row": [{"a":1},{"a":2}]}; an empty batch
            // gives {"row": []}.
            return "{\"row\": [" + String.join(",", rows) + "]}";
        }

        public ArrayList<String> getRows() {
            return rows;
        }

        public  ArrayList<String> getMobileUuids() {
            ArrayList<String> uuids = new ArrayList<>();
            Gson gson = new Gson();
            // Output follows batch order; rows filtered out below add nothing, so the list can be
            // shorter than getRows.
            for (String rowJson : rows) {
                JsonObject obj = gson.fromJson(rowJson, JsonObject.class);
                if (obj != null && obj.has("mobileUuid")) {
                    JsonElement uuidElement = obj.get("mobileUuid");
                    if (uuidElement != null && !uuidElement.isJsonNull()) {
                        uuids.add(uuidElement.getAsString());
                    }
                }
            }
            return uuids;
        }
    }

}

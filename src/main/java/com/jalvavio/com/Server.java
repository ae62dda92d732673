package com.jalvavio.com;

import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;

import android.util.Log;

import com.jalvavio.Utilities.CommunicationTask;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.SyncRunner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Keeps one persistent queue per request type; rows stay queued until a posted batch is
 * acknowledged or validation reports them as arrived.
 */
public abstract class Server {
    public static class Row {
        private final String mobileUuid;
        public Row() {
            // Each row gets a random UUID when it is created. getMobileUuids reads the key
            // mobileUuid from the serialized row, so this field must keep that name in the JSON.
            this.mobileUuid = UUID.randomUUID().toString();
        }
    }

    public enum RequestType {
        /**
         * The queue name also names the file the queue is stored in, so renaming it leaves rows
         * already stored under the old name unread.
         */
        TEST_REQUEST("Test", "TestQueue"),
        ;

        private final String displayName;
        private final String queueName;

        RequestType(String displayName, String queueName) {
            this.displayName = displayName;
            this.queueName = queueName;
        }

        public String getDisplayName() { return displayName; }
        public String getQueueName() { return queueName; }

    }

    /**
     * Keyed by queue name, not by enum constant; two types with the same queue name would share
     * one queue and one file.
     */
    private static final HashMap<String, PostQueue> queues = new HashMap<>();

    /**
     * Dispatches all evaluatable post queues based on the current mode and request types.
     * <p>
     * This method attempts to process all request types except {@code TEST_REQUEST} unless
     * test mode is enabled. It iterates through all available {@code Server.RequestType} values,
     * checks if the associated post queue is non-empty, and initiates dispatching if needed.
     * Any exceptions during execution are logged and reported for debugging purposes.
     * </p>
     */
    public static void dispatchAll() {
        CrashReporter.logMessage("dispatchAllPostQueue");
        try {
            for (RequestType rType : RequestType.values()) {
                // While not in test mode, skip all TEST_REQUEST types
                if (!DebugManager.isDebug() && rType == RequestType.TEST_REQUEST) {
                    continue; // Skip test requests in non-test mode
                }
                dispatchIfPending(rType);
            }
        } catch (Exception e) {
            // An exception ends this pass for the remaining types; it is logged and reported
            // rather than thrown to the caller.
            FileLogger.getInstance().logError("dispatchAllPostQueue", e);
            // Report the exception
            CrashReporter.recordException(e, true);
        }
    }

    /**
     * Dispatches the post queue for the specified request type if it is not empty.
     * <p>
     * This method retrieves the post queue associated with the given {@code Server.RequestType}.
     * If the queue is not empty, it logs an error message indicating that the queue is not empty
     * and then delegates to {@link #sendQueue(Server.RequestType)} to process the queue.
     * The method is private to restrict access to within this class.
     * </p>
     *
     * @param rType the {@code Server.RequestType} identifying the queue to dispatch
     */
    private static void dispatchIfPending(RequestType rType) {
        PostQueue queue = getQueue(rType);
        if (!queue.isEmpty()) {
            Log.e("Server", "dispatchPostQueue: " + queue.getName() + " is not empty. Dispatching...");
            Server.sendQueue(rType);
        }
    }

    /**
     * Retrieves the associated post queue for the specified request type, creating it if necessary.
     * <p>
     * This method checks if a post queue exists for the given {@link RequestType}. If it does not exist,
     * a new {@code PostQueue} is created and stored in the internal map. The method ensures that
     * each {@code RequestType} has its own dedicated queue, identified by the queue name defined in the enum.
     * </p>
     *
     * @param rType the {@link RequestType} for which to retrieve or create a post queue
     * @return the {@link PostQueue} associated with the given {@code RequestType}
     */
    private static PostQueue getQueue(RequestType rType) {
        // Creating a queue loads its file, so the first lookup of a type restores rows left over
        // from earlier runs.
        if (!queues.containsKey(rType.getQueueName()))
            queues.put(rType.getQueueName(), new PostQueue(rType.getQueueName()));
        return queues.get(rType.getQueueName());
    }

    private static String getBaseUrl() {
        return CommunicationTask.serverUrl;
    }

    /**
     * Sends a queue of rows to the server using a POST request.
     * <p>
     * This method retrieves the post queue for the specified {@link RequestType} and, if it is not empty,
     * creates a new batch of rows to send. It constructs a {@link PostRequest} with the batched rows
     * and sends them to the server using the constructed URL. Depending on the server's response,
     * it handles success and error cases: on success, it removes the sent rows from the queue;
     * on error, it validates the rows. The method uses callbacks to handle the response appropriately.
     * </p>
     *
     * @param rType the {@link RequestType} specifying which queue to send
     */
    private static void sendQueue(RequestType rType) {
        PostQueue queue = getQueue(rType);
        if (queue.isEmpty())
            return;
        // The batch is a copy taken now. Rows added while the request is in flight are not in it,
        // so removeBatch leaves them queued.
        ServerRequest.RowBatch batch = queue.toBatch();
        String queueRequestURL = getBaseUrl() + SyncRunner.RequestType.buildPath("api/getins/insapi/", null);
        PostRequest postRequest = new PostRequest(queueRequestURL, RequestType.TEST_REQUEST.getDisplayName());
        // The body is already a JSON string, so PostRequest embeds it raw in the envelope instead
        // of quoting it.
        postRequest.post(batch.toJsonBody(), new PostRequest.PostCallback() {
            @Override
            public void onSuccess(Object o) {
                onSuccessResponse((PostRequest.PostResponse)o);
            }

            public void onSuccessResponse(PostRequest.PostResponse response) {
                Objects.toString(response);
                queue.removeBatch(batch);
            }

            @Override
            public void onError(IOException e) {
                Log.e("Server", "Post Error: " + e.getMessage());
                // Ask the server which of the rows already arrived
                validateRows(batch, rType);
            }
        }, PostRequest.PostResponse.class);
    }

    /**
     * Enqueues one or more rows into the appropriate post queue based on the given {@link RequestType}.
     * <p>
     * This method serializes each non-null {@link Row} instance to JSON, adds it to the corresponding
     * post queue, and then triggers sending the queue.
     * </p>
     *
     * @param rType the {@link RequestType} specifying which post queue to use
     * @param rows  the rows to enqueue (varargs, null rows are skipped)
     */
    public static void enqueue(RequestType rType, Row... rows) {
        // Nothing to do without rows
        if (rows == null || rows.length == 0) return;
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        PostQueue queue = getQueue(rType);
        for (Row row : rows) {
            if (row == null)   // Skip null rows
                continue;
            // Each row is written to the queue file before any send is tried, so it survives a
            // failed post or an app restart.
            queue.add(gson.toJson(row));
        }
        // Sends everything in the queue, including rows left from earlier failed attempts, not
        // only the rows just added.
        sendQueue(rType);
    }
    public static void enqueueSampleRows() {
        enqueue(RequestType.TEST_REQUEST, new RowExample(), new RowExample());
    }
    private static class RowExample extends Row {
        // Field names are serialized by Gson
        String a = "test1 string";
        int b = 123;
        public String toJson() {
            return new GsonBuilder().disableHtmlEscaping().create().toJson(this);
        }
    }
    private static class TestResponse {
        public String message;
        public int statusCode;

        @Override
        public String toString() {
            return "TestResponse{" +
                    "message='" + message + '\'' +
                    ", statusCode=" + statusCode +
                    '}';
        }
    }
    /**
     * Both rows have fresh UUIDs, so removal can only affect queued rows whose UUID the server
     * reports as validated.
     */
    public static void validateSampleRows() {
        ServerRequest.RowBatch batch = new ServerRequest.RowBatch(
                new RowExample().toJson(),
                new RowExample().toJson()
        );
        validateRows(batch, RequestType.TEST_REQUEST);
    }
    private static void validateRows(ServerRequest.RowBatch batch, RequestType rType) {
        // Validation goes to the parent path api/getins/, while posts use api/getins/insapi/;
        // ValidateRequest appends its own endpoint.
        String baseUrl = getBaseUrl() + SyncRunner.RequestType.buildPath("api/getins/", null);
        ValidateRequest validateRequest = new ValidateRequest(baseUrl);
        validateRequest.validate(batch, new ValidateRequest.ValidateCallback() {
            @Override
            public void onSuccess(List<ValidateRequest.MobileValidationResult> results) {
                Objects.toString(results);
                // Removal runs against the live queue, not the batch. On a validation error the
                // queue is left unchanged, and those rows go out again on the next dispatch.
                getQueue(rType).removeValidated(results);
            }

            @Override
            public void onError(IOException e) {
                Log.e("Server", "ValidateRequest Error: " + e.getMessage());
            }
        });
    }
}

/*
 * Downloads a URL asynchronously with OkHttp and streams the body into an output stream, reporting
 * percentage progress, completion and failure to an optional listener. FileDownloader only
 * enqueues the request. Its callback runs on an OkHttp worker thread and hands the body to the
 * nested DownloadWriter, which holds the output stream and the listener. A transport error, a
 * non-success status and a copy error all call DownloadWriter.fail. FileDownloader.close does
 * nothing, and the output stream is closed only through DownloadWriter.close.
 */
package app.update;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

public class FileDownloader implements AutoCloseable {
    private final OkHttpClient client;
    private final DownloadWriter writer;

    public FileDownloader(OkHttpClient client, DownloadWriter writer) {
        this.client = client;
        this.writer = writer;
    }

    public void download(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();

        // enqueue returns at once, so download never blocks its caller and the listener is called
        // from OkHttp's thread, not the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                ResponseBody body = response.body();
                // A missing body throws before the status check and without calling fail, so the
                // listener hears nothing in that case.
                if (body == null) {
                    throw new IllegalStateException("Response doesn't contain a file");
                }
                if (!response.isSuccessful()) {
                    response.close();
                    writer.fail();
                    throw new IOException("Unexpected response code " + response.code());
                }

                // With no Content-Length header the default "-1" parses to -1.0, which turns off
                // progress reporting in copy. A non-numeric header makes parseDouble throw
                // NumberFormatException.
                double contentLength = Double.parseDouble(
                        Objects.requireNonNull(response.header("content-length", "-1"))
                );
                try {
                    // copy closes the body stream itself, on success and on error.
                    writer.copy(body.byteStream(), contentLength);
                } catch (IOException e) {
                    writer.fail();
                    throw e;
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                writer.fail();
            }
        });
    }

    @Override
    public void close() {
    }

    /**
     * Owns the destination stream for one download and turns byte counts into listener calls.
     */
    public static class DownloadWriter implements AutoCloseable {
        public interface ProgressListener {
            void onProgress(double percent);
            void onComplete();

            /**
             * Default no-op so listeners that only need progress and completion can omit it.
             */
            default void onFailure() {
            }
        }

        private final OutputStream output;
        private ProgressListener listener;

        public DownloadWriter(OutputStream output) {
            this.output = output;
        }

        /**
         * Returns this so the listener can be attached while the writer is passed straight into a
         * constructor.
         */
        public DownloadWriter setListener(ProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void fail() {
            if (listener != null) {
                listener.onFailure();
            }
        }

        /**
         * Copies in 1024-byte chunks and returns the total byte count. The output is left open for
         * close. For a length of 2048, the first chunk gives 50 and the second gives 100, each
         * reported once.
         */
        public long copy(InputStream input, double contentLength) throws IOException {
            try (BufferedInputStream bufferedInput = new BufferedInputStream(input)) {
                byte[] buffer = new byte[1024];
                long totalBytesRead = 0;
                int previousPercent = 0;
                int bytesRead;

                while ((bytesRead = bufferedInput.read(buffer)) != -1) {
                    totalBytesRead += bytesRead;
                    output.write(buffer, 0, bytesRead);

                    // Percent is truncated to an int and reported only when it changes. Because
                    // previousPercent starts at 0, a 0 value is never sent.
                    if (listener != null && contentLength > 0) {
                        int currentPercent = (int) ((totalBytesRead / contentLength) * 100);
                        if (currentPercent != previousPercent) {
                            listener.onProgress(currentPercent);
                            previousPercent = currentPercent;
                        }
                    }
                }

                // onComplete fires at end of stream even when the length was unknown and no
                // progress was ever reported.
                if (listener != null) {
                    listener.onComplete();
                }

                return totalBytesRead;
            } finally {
                input.close();
            }
        }

        @Override
        public void close() throws IOException {
            output.close();
        }
    }
}

/*
 * Provides one process-wide Executor that hands every submitted task to a fixed pool of two named
 * worker threads. getInstance creates the singleton on first use with double-checked locking, and
 * execute forwards each task to the pool.
 */
package app.camera;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

// Lazily created shared I/O executor backed by two worker threads.
final class CameraExecutor implements Executor {
    /**
     * Volatile so that a thread seeing a non-null value in the unsynchronized check also sees the
     * fully constructed executor.
     */
    private static volatile Executor instance = null;
    private final ExecutorService threadPool =
            Executors.newFixedThreadPool(2, new ThreadFactory() {
                private final AtomicInteger threadCounter = new AtomicInteger(0);

                @Override
                public Thread newThread(Runnable r) {
                    final Thread newThread = new Thread(r);
                    // The first thread gets suffix 0, the next 1, and so on; Locale.US keeps the
                    // digits ASCII whatever the device locale.
                    newThread.setName(String.format(Locale.US, "CameraX-camerax_io_%d",
                        threadCounter.getAndIncrement()));
                    return newThread;
                }
            });

    static Executor getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (CameraExecutor.class) {
            // Checked again under the lock because another thread may have created the instance
            // between the first check and entering this block.
            if (instance == null) {
                instance = new CameraExecutor();
            }
            return instance;
        }
    }

    @Override
    public void execute(Runnable command) {
        threadPool.execute(command);
    }
}

/*
 * Runs AsyncTasks one at a time, in the order they are enqueued. The queue holds at most 100
 * tasks, and a background thread executes each task and waits for its result before taking the
 * next. enqueue starts a runner thread whenever none is marked running.
 */
package com.jalvavio.BL;

import android.os.AsyncTask;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutionException;

@SuppressWarnings("rawtypes")
public class AsyncTaskQueue {
    private BlockingQueue tasks = new ArrayBlockingQueue<>(100);
    private volatile boolean running;

    public AsyncTaskQueue() {

    }

    public void enqueue(AsyncTask task) {
        try {
            // put blocks while 100 tasks are waiting. If the caller is interrupted, the task is
            // dropped without notice.
            tasks.put(task);
            // Checking and setting the flag under the lock keeps two enqueue calls from both
            // starting a runner.
            synchronized (this) {
                if (!running) {
                    running = true;
                    new TaskRunner().start();
                }
            }
        } catch (InterruptedException e) {}
    }

    // Runs the queued tasks one after another, waiting for each to finish
    @SuppressWarnings("unchecked")
    class TaskRunner extends Thread {
        @Override
        public void run() {
            try {
                running = true;
                while (true) {
                    AsyncTask task = (AsyncTask) tasks.take();
                    if (task == null) break;
                    task.execute(new String[0]);
                    task.get();
                }
            } catch (InterruptedException | ExecutionException e) {} finally {
                // An interruption or a failed task ends the runner and clears the flag, so the
                // next enqueue starts a new runner; tasks still queued wait until then.
                running = false;
            }
        }
    }
}

/*
 * Loads batches of list items on a background thread and appends them to an ArrayAdapter on the UI
 * thread. startLoading starts a thread running loadTask, which calls the subclass's loadItems and
 * then posts uiUpdateTask to the activity to add the items and refresh the adapter. The loading
 * flag blocks a second load until that UI update finishes. An empty batch clears hasMore, so no
 * further loads start until reset is called.
 */
package app.dialogs;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.List;

public abstract class AsyncListLoader {
    private boolean loading = false;
    /**
     * Cleared when a batch comes back empty; startLoading does nothing while it is false.
     */
    private boolean hasMore = true;

    private Runnable loadTask;
    private Runnable uiUpdateTask;

    private ArrayAdapter adapter;
    private List results;
    private Activity activity;

    public AsyncListLoader(Activity act, ArrayAdapter adapter) {
        this.adapter = adapter;
        activity = act;
        setupTasks();
    }

    private void setupTasks() {
        loadTask = new Runnable() {
            public synchronized void run() {
                loading = true;
                // Runs on the worker thread, so loadItems must not touch views.
                results = loadItems();
                if (results.size() == 0) {
                    hasMore = false;
                }

                activity.runOnUiThread(uiUpdateTask);
            }
        };

        uiUpdateTask = new Runnable() {
            public synchronized void run() {
                if (results != null && results.size() > 0) {
                    for (int i = 0; i < results.size(); i++)
                        adapter.add(results.get(i));
                }

                adapter.notifyDataSetChanged();
                // Cleared only after the adapter is updated, so a scroll-triggered startLoading
                // cannot overlap this update.
                loading = false;
            }
        };
    }

    public abstract List loadItems();

    public synchronized void startLoading() {
        if (!loading && hasMore) {
            loading = true;
            Thread thread = new Thread(null, loadTask);
            thread.start();
        }
    }

    public void reset() {
        hasMore = true;
    }
}

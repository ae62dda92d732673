/*
 * Passes each result from the sync flow's progress listener to
 * UserSyncActivity.forwardLastSyncTimes, together with the activity given at construction.
 */
package app.ui;

import com.jalvavio.android.UserSyncActivity;

/** Forwards callback results to the host activity. */
public final class UserSyncCallbackAdapter implements UserSyncActivity.SyncFlow.ProgressListener {

    private final UserSyncActivity activity;

    public UserSyncCallbackAdapter(UserSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int result) {
        UserSyncActivity.forwardLastSyncTimes(activity, result);
    }
}

package app.callbacks;

import android.app.Activity;

/**
 * Items that can be shown from an activity.
 */
public interface ActivityDisplayable extends DisplayMemberProvider {

    /**
     * GetDisplayMember is inherited too, so implementers must provide two methods.
     */
    void open(Activity activityContext);
}

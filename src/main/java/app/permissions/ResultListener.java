/*
 * Callback pair that receives a SessionEvent on a result or on an error.
 */
package app.permissions;

import common.SessionEvent;

public interface ResultListener
{
    public void onResult(
        SessionEvent event);

    public void onError(
        SessionEvent event);
}

/*
 * Callback pair that receives a SessionEvent when a session starts and when it stops.
 */
package app.permissions;

import common.SessionEvent;

public interface SessionListener
{
    public void onStart(
        SessionEvent event);

    public void onStop(
        SessionEvent event);
}

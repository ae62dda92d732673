/*
 * Holds client lock settings parsed from a JSON string. The fields are read in order, and the
 * first JSONException silently stops parsing, leaving the remaining fields at their defaults.
 */
package com.jalvavio.BL;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

public class ClientParameters {

    private long lockTimeInMinutes;
    private long softLockTimeInMinutes;
    private int backgroundLock;
    private int showLoginMode;

    public ClientParameters(String data) {

        try {
            JSONObject root     = new JSONObject(data);
            // Accepts the key with either an upper- or lower-case first letter; the upper-case
            // form wins if both exist.
            lockTimeInMinutes   = root.has("LockTimeInMinutes") ? root.getLong("LockTimeInMinutes") : root.getLong("lockTimeInMinutes");
            // A missing required key throws here. Example: for {"lockTimeInMinutes":5} the lock
            // time is 5, while softLockTimeInMinutes, backgroundLock and showLoginMode all stay 0.
            softLockTimeInMinutes = root.getLong("softLockTimeInMinutes");
            backgroundLock = root.getInt("backgroundLock");
            // -1 marks the key as absent. It is only assigned when parsing gets this far, so an
            // earlier failure leaves 0 instead.
            showLoginMode = root.has("showLoginMode") ? root.getInt("showLoginMode") : -1;
        } catch (JSONException ignore) {

        }

    }

    public int getBackgroundLock() {
        return backgroundLock;
    }

    public long getLockTimeInMinutes() {
        return lockTimeInMinutes;
    }

    public int getShowLoginMode() {
        return showLoginMode;
    }

    public long getSoftLockTimeInMinutes() {
        return softLockTimeInMinutes;
    }

    /**
     * Leaves showLoginMode at the int default of 0, not the -1 used for an absent key in the
     * parsing constructor.
     */
    public ClientParameters() {

        lockTimeInMinutes      = 0;
        softLockTimeInMinutes  = 0;
        backgroundLock         = 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "ClientParameters{" +
                "lockTimeInMinutes=" + lockTimeInMinutes +
                ", softLockTimeInMinutes=" + softLockTimeInMinutes +
                ", backgroundLock=" + backgroundLock +
                '}';
    }
}

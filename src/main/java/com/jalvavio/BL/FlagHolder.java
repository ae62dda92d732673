package com.jalvavio.BL;

/**
 * Wraps one on/off state for LiveData observers.
 */
public class FlagHolder {
    private final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

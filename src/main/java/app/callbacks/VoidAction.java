package app.callbacks;

/**
 * Parameterless {@code void} action.
 */
public interface VoidAction {
    /**
     * Same shape as SimpleAction; a lambda converts to either, but instances do not.
     */
    void run();
}

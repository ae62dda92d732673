package app.callbacks;

/**
 * Parameterless {@code void} action.
 */
public interface SimpleAction {
    /**
     * Same shape as VoidAction, but a SimpleAction instance cannot be passed where a VoidAction is
     * expected.
     */
    void run();
}

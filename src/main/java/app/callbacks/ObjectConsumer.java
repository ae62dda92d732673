package app.callbacks;

public interface ObjectConsumer {
    void onSaved(Object data);
    /**
     * The default does nothing, so only onSaved must be written and a lambda is enough.
     */
    default void onCancel() {
    }
}

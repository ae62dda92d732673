package app.callbacks;

public interface ObjectConsumer {
    void accept(Object data);
    /**
     * The default does nothing, so only accept must be written and a lambda is enough.
     */
    default void onEmpty() {
    }
}

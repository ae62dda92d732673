/*
 * A single void callback that takes one primitive int argument.
 */
package app.callbacks;

public interface IntConsumer {
    void accept(int value);
}

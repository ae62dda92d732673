/*
 * Supplies a single string identifier through its only method, getId.
 */
package app.callbacks;

public interface StringSupplier {
    String getId();
}

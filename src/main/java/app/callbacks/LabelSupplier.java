/*
 * Supplies a single string identifier through getId and declares nothing else.
 */
package app.callbacks;

public interface LabelSupplier {
    String getId();
}

/*
 * Gets and sets strings by column index, and reports its lock state and its own index.
 */
package app.callbacks;

public interface IndexedStringStore {
    void setColumnValue(int index, String value);

    String getColumnValue(int index);

    boolean isLocked();

    int getIndex();
}

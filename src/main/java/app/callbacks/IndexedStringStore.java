package app.callbacks;

/**
 * Has four abstract methods, so it cannot be implemented as a lambda.
 */
public interface IndexedStringStore {
    void setAt(int index, String value);

    String getAt(int index);

    boolean isEmpty();

    int size();
}

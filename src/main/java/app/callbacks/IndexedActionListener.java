package app.callbacks;

public interface IndexedActionListener {
    void onRangeChanged(int startIndex, int endIndex);

    /**
     * startIndex and index are separate parameters; callers pass both.
     */
    void onItemChanged(int startIndex, IndexedStringStore indexedStringStore, int index);
}

/*
 * Receives answer-range changes and question selections along with their index store.
 */
package app.callbacks;

public interface IndexedActionListener {
    void onAnswerChanged(int startIndex, int endIndex);

    void onQuestionSelected(int startIndex, IndexedStringStore indexedStringStore, int index);
}

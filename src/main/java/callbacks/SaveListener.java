package callbacks;

/**
 * Told when a document's save has finished, and whether it succeeded.
 */
public interface SaveListener {
    void onSaveFinished(boolean succeeded);
}

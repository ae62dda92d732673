/*
 * Paired callbacks for a dialog being shown and for it being dismissed.
 */
package app.callbacks;

public interface PairActions {
    void onDialogShown();
    void onDialogDismissed();
}

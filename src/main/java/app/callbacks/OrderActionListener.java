/*
 * Receives document-line callbacks for additions, for updates with the old quantity and the
 * increment, and for removals. It also receives named action events, answers whether to continue
 * and receives a completion signal through onDone.
 */
package app.callbacks;

import com.jalvavio.BL.DocumentLine;

public interface OrderActionListener {

    /**
     * Most constants pair a dialog opening with its closing, and the approval dialog has two
     * distinct closing outcomes.
     */
    enum ActionEvent {
        CancelPromotionDialogOpened, UserClosedGetQuantitySelectionDialog,
        ApprovalRequestDialogOpened, ApprovalRequestDialogClosed_Approved,
        ApprovalRequestDialogClosed_Rejected, PasscodeRequestDialogOpened,
        PasscodeRequestDialogClosed
    }
    
    void onLineAdded(DocumentLine document);

    void onLineUpdated(DocumentLine document, double oldQty, double increment);

    void onActionEvent(ActionEvent actionEvent);

    void onLineRemoved(DocumentLine documentLine);

    boolean shouldContinue();

    void onDone();

}

/*
 * Callbacks from document line editing: quantity and bonus quantity changes on a DocumentLine, a
 * passcode request for a quantity change, and a general data-changed notice. Dialog open and close
 * events arrive through Message with an eChangeDataMessage value. IsAnyDialogOpened lets the
 * caller ask whether a dialog is showing.
 */
package com.jalvavio.Interfaces;

import com.jalvavio.BL.DocumentLine;

public interface IDataChangedListener {
    public enum eChangeDataMessage {
        CancelPromotionDialogOpened,
        UserClosedGetQuantitySelectionDialog,
        ApprovalRequestDialogOpened,
        ApprovalRequestDialogClosed_Approved,
        ApprovalRequestDialogClosed_Rejected,
        PasscodeRequestDialogOpened,
        PasscodeRequestDialogClosed
    }

    public void OnDocumentLineQuantityChanged(DocumentLine currentDocLine);

    public void OnDocumentLineQuantityBonusChanged(DocumentLine currentDocLine);

    /**
     * Receives both the value before the change and the requested value, so the implementer can
     * restore or apply either one.
     */
    public void OnDocumentLineQuantityChangeRequestPasscode(DocumentLine currentDocLine,
                                                            double originalValue,
                                                            double newValue);


    public void NotifyDataChanged();

    public void Message(eChangeDataMessage message);

    public boolean IsAnyDialogOpened();
}

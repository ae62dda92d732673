/*
 * Handles the choice made in a planned-order picker for a document. The optional action opens the
 * category screen without an order; confirming an order stores it in the document's basket, then
 * either prompts for transmission for owner-only orders or marks the document read-only and opens
 * the category screen, after showing the agent code first when there is one.
 */
package com.jalvavio.BL;

import app.ui.ItemPickerDialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.jalvavio.android.R;

import java.util.List;

/**
 * Picker dialog that opens the category screen for the chosen order.
 */
class DocumentSendCallback extends ItemPickerDialog {
    final Document document;
    final Activity parentActivity;

    DocumentSendCallback(Document document, Activity activity, List list, VisitActivity visit,
                         boolean multiSelect, Activity parentActivity) {
        super(activity, list, visit, multiSelect);
        this.document = document;
        this.parentActivity = parentActivity;
    }

    @Override
    public void onOptionalAction() {
        document.openCategoryActivity(parentActivity, null);
    }

    @Override
    public void onItemConfirmed(PlannedOrder order) {
        // Stored before branching, so the transmission prompt and the category screen both see the
        // selected order.
        document.basket.setSelectedOrder(order);

        if (order.isOwnerOnly()) {
            document.promptForTransmission(parentActivity);
        } else {
            document.setReadOnly2(true);
            // Adding lines is allowed only when the selected order reports itself locked.
            document.allowAddLines = document.basket.getSelectedOrder().isLocked();

            String middle = order.getAgentCode().trim();
            // The dialog has only an OK button, and only that button opens the category screen.
            if (!middle.isEmpty()) {
                new AlertDialog.Builder(parentActivity)
                        .setTitle(parentActivity.getString(R.string.AgentPromotionToSend))
                        .setMessage(order.getAgentCode().trim())
                        .setPositiveButton(parentActivity.getResources().getString(R.string.Ok),
                                (dialog, which) -> document.openCategoryActivity(parentActivity, order))
                        .show();
            } else {
                document.openCategoryActivity(parentActivity, order);
            }
        }
    }
}

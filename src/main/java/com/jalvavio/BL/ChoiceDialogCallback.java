/*
 * Receives the dialog's selected text, shows it on the first child button of the cell's layout,
 * and submits the answer again through the same store.
 */
package com.jalvavio.BL;

import android.widget.Button;

import app.ui.ItemSelectDialog;

class ChoiceDialogCallback implements ItemSelectDialog.SelectionListener {

    final ChoiceClickListener clickListener;

    ChoiceDialogCallback(ChoiceClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onItemSelected(String selected) {
        final Button b = (Button) clickListener.layout.getChildAt(0);
        b.setText(selected);
        clickListener.question.submitAnswer(clickListener.store);
    }
}

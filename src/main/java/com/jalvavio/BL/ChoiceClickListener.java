/*
 * Click handler for a list survey cell. It hides the keyboard, saves the current answer, then
 * opens a selection dialog whose callback writes the chosen text back onto the cell.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.callbacks.IndexedStringStore;
import app.ui.ItemSelectDialog;

class ChoiceClickListener implements View.OnClickListener {

    final ListSurveyQuestion question;
    final IndexedStringStore store;
    final Context context;
    final LinearLayout layout;

    ChoiceClickListener(ListSurveyQuestion question, IndexedStringStore store, Context context, LinearLayout layout) {

        this.question = question;
        this.store = store;
        this.context = context;
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        question.keyboard.hide();

        // The answer is submitted before createDialog runs, and createDialog reads the store's
        // current value for this question as the dialog title.
        question.submitAnswer(store);

        final ItemSelectDialog dialog = question.createDialog(context, (Button) v, store);
        dialog.setSelectionListener(new ChoiceDialogCallback(this));
        dialog.show();
    }
}

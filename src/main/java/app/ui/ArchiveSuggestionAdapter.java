/*
 * Ties the suggestion adapter to one dialog through qualified inner-class construction and
 * forwards each suggestion click to selectOrder.
 */
package app.ui;

import android.app.Activity;

import java.util.List;

class ArchiveSuggestionAdapter extends ArchiveSearchDialog.SuggestionAdapter {
    final ArchiveSearchDialog dialog;

    ArchiveSuggestionAdapter(ArchiveSearchDialog dialog, Activity activity, List objects) {
        dialog.super(activity, objects);
        this.dialog = dialog;
    }

    @Override
    public void onSuggestionClick(int position) {
        dialog.selectOrder(position);
    }
}

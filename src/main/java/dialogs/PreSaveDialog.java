package dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import callbacks.PreSaveDialogHost;

import com.jalvavio.BL.Document;
import com.jalvavio.android.R;

/**
 * Tells that the document was saved; closing it hands the document to the screen and then lets
 * the result go on to its owner.
 */
public abstract class PreSaveDialog {

    private final Activity activity;
    private final Document document;

    public PreSaveDialog(Activity activity, Document document) {
        this.activity = activity;
        this.document = document;
    }

    protected abstract void onResult(PreSaveResult result);

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.DocSavedSuccessfully)
                .setCancelable(false)
                .setPositiveButton(R.string.OK, (dialog, which) -> onResult(new PreSaveResult(document)))
                .show();
    }

    public static class PreSaveResult {
        private final Document document;

        PreSaveResult(Document document) {
            this.document = document;
        }

        public void apply(Activity activity) {
            if (activity instanceof PreSaveDialogHost) {
                ((PreSaveDialogHost) activity).onDocumentSaved(document);
            }
        }
    }
}

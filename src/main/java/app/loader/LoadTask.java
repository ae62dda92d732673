/*
 * Loads the documents of one type for a visit on a background thread while a non-cancelable
 * progress dialog is shown, then opens a ResultDialog listing them. onPreExecute shows the dialog,
 * doInBackground calls loadItems, and onPostExecute calls showLoadedItems, which dismisses the
 * dialog before showing results. ResultDialog later reads this task's activity, settings, type and
 * visit fields.
 */
package app.loader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.Visit;
import com.jalvavio.BL.base_document.BaseDocumentManager;
import com.jalvavio.android.R;

import java.util.List;

class LoadTask extends AsyncTask<Void, Void, List> {
    final Activity activity;
    final ProductDocSettings docSettings;
    final String docType;
    final Visit visit;
    ProgressDialog progressDialog;

    LoadTask(Activity activity, ProductDocSettings docSettings, String docType, Visit visit) {
        this.activity = activity;
        this.docSettings = docSettings;
        this.docType = docType;
        this.visit = visit;
    }

    protected List loadItems(Void... voids) {
        // The document type object is looked up from docSettings.idOut, while the docType string
        // is passed separately as the last argument.
        return BaseDocumentManager.getDocuments(activity, DocTypeManager.Instance().getDocType(docSettings.idOut), docType);
    }

    protected void showLoadedItems(List loadedItems) {
        // Any exception from dismissing is ignored so the result dialog still opens.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {
        }
        new ResultDialog(this, activity, loadedItems, docSettings, docType).show();
    }

    @Override
    protected List doInBackground(Void... voids) {
        return loadItems(voids);
    }

    @Override
    protected void onPostExecute(List list) {
        showLoadedItems(list);
    }

    @Override
    protected void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.Connecting_To_Remote));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
}

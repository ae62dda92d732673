/*
 * Specializes DocSelectionDialog to act on the choice shown after a LoadTask finishes, reusing
 * that task's activity, settings, visit and document type. onSkip creates a new document, and
 * onConfirm prepares data from the documents the user selected; both resolve the document type
 * from docSettings.idOut.
 */
package app.loader;

import android.content.Context;

import com.jalvavio.BL.DocTypeManager;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.base_document.BaseDocumentManager;
import com.jalvavio.android.DocSelectionDialog;

import java.util.List;

class ResultDialog extends DocSelectionDialog {
    final LoadTask loadTask;

    ResultDialog(LoadTask loadTask, Context context, List listDocs, ProductDocSettings billingDoc, String invoiceRef) {
        super(context, listDocs, billingDoc, invoiceRef);
        this.loadTask = loadTask;
    }

    @Override
    public void onSkip() {
        BaseDocumentManager.createNewDocument(
                loadTask.activity,
                DocTypeManager.Instance().getDocType(loadTask.docSettings.idOut),
                loadTask.visit,
                loadTask.docType);
    }

    @Override
    public void onConfirm(List myListDocs) {
        BaseDocumentManager.prepareDataFromDocs(
                loadTask.activity,
                myListDocs,
                DocTypeManager.Instance().getDocType(loadTask.docSettings.idOut),
                loadTask.visit,
                loadTask.docType);
    }
}

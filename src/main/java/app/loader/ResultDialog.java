package app.loader;

import android.content.Context;

import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.android.DocSelectionDialog;

import java.util.List;

class ResultDialog extends DocSelectionDialog {
    /**
     * Its handlers read the task's activity, settings, visit and document type.
     */
    final LoadTask loadTask;

    ResultDialog(LoadTask loadTask, Context context, List listDocs, ProductDocSettings billingDoc, String invoiceRef) {
        super(context, listDocs, billingDoc, invoiceRef);
        this.loadTask = loadTask;
    }

    @Override
    public void onSkip() {
        // Skip and confirm both forward the same task fields as used for loading.
        DocumentHelper.skipDocument(
                loadTask.activity,
                loadTask.docSettings,
                loadTask.visit,
                loadTask.docType);
    }

    @Override
    public void onConfirm(List myListDocs) {
        DocumentHelper.confirmDocument(
                loadTask.activity,
                myListDocs,
                loadTask.docSettings,
                loadTask.visit,
                loadTask.docType);
    }
}

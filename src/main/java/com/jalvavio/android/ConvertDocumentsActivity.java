/*
 * Lets the user pick documents from a list passed in the Intent and convert them through
 * BaseDocumentManager. The list is read on a background task and bound to a checkbox adapter, with
 * every entry starting selected. selectedCount is kept in step by the adapter callback, the
 * select-all box and each reload, and it drives the convert button's enabled state. Conversion
 * reports each document through an ISyncRequester; when as many reports as selected documents have
 * arrived, the converted documents are printed and the list is reloaded with those still pending.
 * If any conversion succeeded, going back returns the current list as the result.
 */
package com.jalvavio.android;

import com.jalvavio.Interfaces.ISyncRequester;

import com.jalvavio.BL.base_document.BaseDocumentManager;

import app.ui.BaseActivity;

import com.jalvavio.Utilities.AppUtils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;

public class ConvertDocumentsActivity extends BaseActivity {

    /**
     * Raw list of BaseDocumentManager.DocumentItem; the same object is bound to the adapter and
     * refilled in place by reloadDocuments.
     */
    private ArrayList documents;
    private String documentId;
    /**
     * Callbacks received in the current conversion run, successes and failures alike.
     */
    private int convertedCount = 0;
    private Button convertButton;
    private CheckBox selectAllBox;
    private DocSelectionDialog.DocItemAdapter documentAdapter;
    ListView documentList;
    private boolean hasChanges = false;
    /**
     * Number of checked items, updated incrementally rather than recounted; updateButtons relies
     * on it.
     */
    private int selectedCount = 0;

    private void convertDocuments(View v) {
        v.setEnabled(false);

        // Taken before conversion starts and passed to printConvertedDocs when the run finishes.
        final String outputFolder = BaseDocumentManager.getMaxDocHeaderId(this);
        convertedCount = 0;
        final int total = countSelectedDocuments();

        // Every callback, success or failure, advances the count. For example, with 3 selected,
        // two successes and one failure, the third callback triggers complete.
        int errors = BaseDocumentManager.convertDocuments(this, documents, new ISyncRequester() {

            @Override
            public void AfterSyncFailed() {
                convertedCount++;
                Log.e("convertDocuments", "AfterSyncFailed " + convertedCount);
                if (convertedCount == total) {
                    complete();
                }
            }

            private void complete() {
                finishConversion(outputFolder);
            }

            @Override
            public void AfterSyncEvent() {
                convertedCount++;
                if (convertedCount == total) {
                    complete();
                }

                // Set only on success, so going back returns a result only when at least one
                // document converted.
                hasChanges = true;
            }
        });

        // On errors the button is re-enabled for another try; otherwise it stays disabled until
        // reloadDocuments calls updateButtons.
        if (errors > 0) {
            AppUtils.showMessageDialog(this, "There was a conversion problem with " + errors + " documents", false);
            v.setEnabled(true);
        }
    }

    private int countSelectedDocuments() {
        int count = 0;
        for (BaseDocumentManager.DocumentItem item : (ArrayList<BaseDocumentManager.DocumentItem>) documents) {
            if (item.isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Runs on the background thread; success means a non-null, non-empty list arrived.
     */
    private Boolean loadDocumentsFromIntent() {
        ArrayList selectedDocuments = (ArrayList) getIntent().getSerializableExtra("EXTRA_DOCS_FOR_CONVERT");

        documents = selectedDocuments;
        return documents != null && documents.size() > 0;
    }

    private void loadDocumentsAsync() {
        // A non-cancelable progress dialog covers the load; onPostExecute, on the main thread,
        // then binds the adapter or shows the error.
        new AsyncTask<Void, Void, Boolean>() {
            ProgressDialog dialog;

            @Override
            protected Boolean doInBackground(Void... params) {
                return loadDocumentsFromIntent();
            }

            @Override
            protected void onPostExecute(Boolean success) {
                try {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception ignored) {
                }

                if (success) {
                    setupAdapter();
                } else {
                    showLoadError();
                }
            }

            @Override
            protected void onPreExecute() {
                dialog = new ProgressDialog(ConvertDocumentsActivity.this, R.style.AppCompatAlertDialogStyle);
                dialog.setMessage(getString(R.string.loadingDocuments));
                dialog.setCancelable(false);
                dialog.show();
            }
        }.execute();
    }

    /**
     * Runs before loadDocumentsAsync, so documentList and documentId exist by the time the adapter
     * is set or the list is reloaded.
     */
    private void initViews() {
        setTitle();
        loadIntentExtras();
        setupControls();
    }

    private void setTitle() {
        AppUtils.setTitleTexts(this, getString(R.string.convert_documents_title), "", "");
    }

    private void loadIntentExtras() {
        documentId = getIntent().getStringExtra("EXTRA_DOC_ID");
    }

    private void setupControls() {
        convertButton = (Button) findViewById(R.id.convert_button);
        documentList = (ListView) findViewById(R.id.document_list);
        selectAllBox = (CheckBox) findViewById(R.id.document_select_all);

        // Applies the box's new state to every document and sets the count to all or none, instead
        // of counting item by item.
        selectAllBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (BaseDocumentManager.DocumentItem document : (ArrayList<BaseDocumentManager.DocumentItem>) documents) {
                    document.setSelected(selectAllBox.isChecked());
                }

                documentAdapter.notifyDataSetChanged();
                if (selectAllBox.isChecked()) {
                    selectedCount = documents.size();
                } else {
                    selectedCount = 0;
                }
                updateButtons();
            }
        });
    }

    /**
     * Called from the conversion callback once every selected document has reported.
     */
    private void finishConversion(String folder) {
        BaseDocumentManager.printConvertedDocs(ConvertDocumentsActivity.this, folder);
        reloadDocuments();
    }

    /**
     * Refills the same list object the adapter holds, so notifyDataSetChanged shows the new
     * content; documentId selects which documents are listed.
     */
    private void reloadDocuments() {
        documents.clear();
        documents.addAll(BaseDocumentManager.getDocumentsToConvert(ConvertDocumentsActivity.this, documentId));
        selectPendingDocuments();
        documentAdapter.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * Recounts from zero; every listed document is selected and counted, since
     * getDocumentsToConvert lists only documents not converted yet.
     */
    private void selectPendingDocuments() {
        selectedCount = 0;
        for (BaseDocumentManager.DocumentItem document : (ArrayList<BaseDocumentManager.DocumentItem>) documents) {
            document.setSelected(true);
            selectedCount++;
        }
    }

    private void showLoadError() {
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.LoadingDocuments_Failed))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.Dialog_Button_Ok),
                        new DialogInterface.OnClickListener() {
                            // Without documents the screen has nothing to show, so OK closes it.
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                                finish();
                            }
                        }).show();
    }

    /**
     * The select-all box is checked only when the count equals the list size, and a smaller count
     * clears it. An empty list with a zero count therefore shows the box checked with convert
     * disabled.
     */
    private void updateButtons() {
        convertButton.setEnabled(selectedCount > 0);
        if (selectedCount < documents.size()) {
            selectAllBox.setChecked(false);
        } else if (selectedCount == documents.size()) {
            selectAllBox.setChecked(true);
        }
    }

    private void setupAdapter() {
        // Each checkbox toggle adds or removes one from the count. For example, with 5 of 5
        // selected, unchecking one gives 4, which clears the select-all box.
        documentAdapter = new DocSelectionDialog.DocItemAdapter(ConvertDocumentsActivity.this,
                0, documents) {
            @Override
            public void onItemChecked(Boolean isChecked) {
                selectedCount += isChecked ? 1 : -1;
                updateButtons();
            }
        };

        documentList.setAdapter(documentAdapter);
        // Every loaded document starts selected.
        selectPendingDocuments();
        documentAdapter.notifyDataSetChanged();
        updateButtons();
    }

    /**
     * Overload taking a View so a layout button can use the same path as the system back.
     */
    public void onBackPressed(View v) {
        onBackPressed();
    }

    public void onConvertPressed(View v) {
        convertDocuments(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convert_documents);

        initViews();
        loadDocumentsAsync();
    }

    @Override
    public void onBackPressed() {
        // The updated list is returned under the same key the screen was started with. With no
        // successful conversion no result is set, so the caller gets the default canceled result.
        if (hasChanges) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_DOCS_FOR_CONVERT", documents);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }
}

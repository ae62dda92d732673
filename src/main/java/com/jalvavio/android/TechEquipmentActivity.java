/*
 * Shows one customer's equipment list and saves edits to it. Loading runs in an AsyncTask: the
 * background step reads the customer id extra, looks up the customer name, builds the equipment
 * document and fetches the product version map. Then, on the UI thread, it sets the title and
 * attaches the list adapter; the title comes after the background step because it needs the loaded
 * customer name. The document stays null until loading finishes, which is why saving checks for
 * it, and onDestroy cancels the task and closes the progress dialog.
 */
package com.jalvavio.android;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.techCall.TechEquipmentAdapters;
import com.jalvavio.BL.techCall.TechEquipmentDocument;
import com.jalvavio.BL.techCall.TechEquipmentManager;
import com.jalvavio.Utilities.AppUtils;

public class TechEquipmentActivity extends CustomWindow {
    public static final String TAG = "TechEquipmentActivity";
    private TechEquipmentDocument techEquipmentDocument;
    private TechEquipmentManager.VersionMap versionMap;
    /**
     * Kept so onDestroy can cancel a load that is still running.
     */
    private AsyncTask<Void, Void, Void> loadTask;
    /**
     * Holds the same dialog the task shows, so onDestroy can close it.
     */
    private ProgressDialog loadingDialog;
    private String customerName;
    public static final String TECH_VISIT_NAME_EXTRA = "TECH_VISIT_NAME_EXTRA";
    public static final String TECH_CUSTOMER_ID_EXTRA = "TECH_CUSTOMER_ID_EXTRA";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_equipment);
        initDataAndUi();
    }

    @Override
    protected void onDestroy() {
        // cancel(false) does not interrupt doInBackground, but a cancelled AsyncTask skips
        // onPostExecute, so the UI is not built after the activity is gone.
        if (loadTask != null) loadTask.cancel(false);
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        super.onDestroy();
    }

    @Override
    protected boolean changeGUI() {
        return false;
    }

    private void initDataAndUi() {
        loadTask = new AsyncTask<Void, Void, Void>() {
            // The field initializer also stores the dialog in loadingDialog, so the task and the
            // activity share one dialog instance.
            private ProgressDialog dialog = loadingDialog = new ProgressDialog(TechEquipmentActivity.this);

            @Override
            protected void onPreExecute() {
                dialog.setMessage("Loading...");
                dialog.show();
            }

            @Override
            protected Void doInBackground(Void... params) {
                // Runs off the UI thread and sets only plain fields; views are touched only in
                // onPostExecute.
                initData();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // setTitle reads customerName, which initData assigned in the background step.
                setTitle();
                initUi();
                if(dialog.isShowing()) dialog.dismiss();
            }

        }.execute();
    }

    private void initData() {
        String customerId = getIntent().getExtras().getString(TECH_CUSTOMER_ID_EXTRA);
        // The name is cached here so setTitle on the UI thread needs no further lookup.
        customerName = Customer.GetCustomer(customerId).getName();
        techEquipmentDocument = new TechEquipmentDocument(customerId);
        versionMap = TechEquipmentManager.getVersionsForProducts();
    }

    private void initUi() {
        ListView equipmentList = (ListView) findViewById(R.id.equipmentList);

        TechEquipmentAdapters.EquipmentAdapter equipmentAdapter = new TechEquipmentAdapters.EquipmentAdapter(
                TechEquipmentActivity.this,
                techEquipmentDocument.getEquipmentItems(),
                versionMap
        );
        equipmentList.setAdapter(equipmentAdapter);
    }

    private void setTitle() {
        String techVisitName = getIntent().getExtras().getString(TECH_VISIT_NAME_EXTRA);
        AppUtils.setTitleTexts(TechEquipmentActivity.this, techVisitName, "", customerName);
    }

    public void onBackBtn(View view) {
        finish();
    }

    public void onSaveBtn(View view) {
        Log.i(TAG, "onSave");
        // Pressing Save before the load completes does nothing, because the document is assigned
        // only at the end of the background step.
        if (techEquipmentDocument == null) return;
        // Saves and closes only when the document reports a change; otherwise it shows a long
        // toast and the screen stays open.
        if (techEquipmentDocument.isDocumentChanged()) {
            techEquipmentDocument.save(TechEquipmentActivity.this);
            finish();
        } else {
            AppUtils.showToast(TechEquipmentActivity.this, R.string.CantSaveNoChanges, Toast.LENGTH_LONG);
        }
    }
}

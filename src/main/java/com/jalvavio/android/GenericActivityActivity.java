/*
 * Shows a list of document items for a document type and customer, and lets the user fill them in,
 * save them or reset them. The "Mode" extra decides whether the fields can be edited and which
 * menu entries appear. onCreate inflates the binding, gets the ListViewModel, reads the extras and
 * sets up the toolbar. It then loads items on a background ProgressTask through
 * GenericActivityDao, unless the view model already holds them from before a configuration change.
 * Items are shown through a DocumentAttachmentAdapter that shares the lazily built data source.
 * Saving checks mandatory items first, and both save and delete finish the screen with RESULT_OK.
 */
package com.jalvavio.android;

import app.adapters.DocumentAttachmentAdapter;
import app.ui.BaseActivity;
import app.callbacks.GroupMapProvider;
import app.ui.binding.ListToolbarBinding3;
import app.dialogs.ConfirmDialog;
import app.dialogs.ProgressTask;
import app.viewmodel.ListViewModel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DocumentItem;
import com.jalvavio.BL.DynamicDetailsFactory;
import com.jalvavio.BL.GenericActivityDao;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * The activity passes itself to the adapter as its EnabledChecker, so the current mode controls
 * whether the items can be edited.
 */
public class GenericActivityActivity extends BaseActivity implements DocumentAttachmentAdapter.EnabledChecker{

    private String activityId;
    private String customerId;
    private String name;
    private String customerCode;
    /**
     * Taken from the "Mode" serializable extra; it drives both isEnabled and the menu entries
     * chosen in updateMenuForMode.
     */
    private Mode mode;
    /**
     * The influence map is loaded once by the data-source lambda and then returned to every later
     * caller, whatever docId that caller passes.
     */
    private Map itemMap;
    private GroupMapProvider dataSource;
    private ListToolbarBinding3 binding;
    private ListViewModel viewModel;
    private MenuItem editItem;
    private MenuItem deleteItem;
    private ListView listView;

    /**
     * When the "Name" extra is empty, the title falls back to the default string. When a customer
     * is found, the subtitle shows its display label and customerCode is set to its name for
     * saveFieldValues; otherwise customerCode keeps its previous value.
     */
    private void setupToolbar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (TextUtils.isEmpty(name)) {
                name = getString(R.string.generic_activity_title);
            }
            actionBar.setTitle(name);
            if (AppUtils.isNotEmpty(customerId)){
                Customer customer = ASKIApp.getDataHolder().getCustomer(customerId.trim());
                if (customer != null) {
                    customerCode = customer.getName();
                    actionBar.setSubtitle(customer.getDisplayLabel());
                }
            }
        }
    }

    /**
     * Stops at the first item that is mandatory and has no value. The whole list and the data
     * source go to isMandatory, so whether an item is required can depend on the other items. A
     * null list counts as valid.
     */
    private boolean validateItems() {
        if (viewModel.items != null) {
            for (DocumentItem item : (List<DocumentItem>) viewModel.items) {
                if (item.isMandatory(getDataSource(), viewModel.items)) {
                    if (!item.hasValue()) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    private void loadDocument() {
        new ProgressTask<Void, Void, Void>(this, false, getString(R.string.Loading_Data)) {
            @Override
            protected Void doInBackground(Void... params) {
                GroupMapProvider dataSource = getDataSource();
                // The item list is always rebuilt from the document type. Stored values are filled
                // in only for Edit and View, because a New document has nothing saved yet.
                viewModel.items = GenericActivityDao.loadDocumentComments(getIntent().getStringExtra("DocTypeId"), customerId, dataSource);
                if (mode != Mode.New)
                    GenericActivityDao.loadFieldValues(GenericActivityActivity.this, activityId, viewModel.items);
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                // Runs after the background load completes, so the adapter is built only once the
                // items exist.
                showItems();
            }
        }.execute();
    }

    private void saveDocument() {
        new ProgressTask<Void, Void, Void>(this, false, getString(R.string.Saving_Data_)) {
            @Override
            protected Void doInBackground(Void... params) {
                // Sends the same DocTypeId, customer, customerCode and name as the load used. Only
                // after the background write does the screen report RESULT_OK and close.
                GenericActivityDao.saveFieldValues(activityId, GenericActivityActivity.this, viewModel.items, getIntent().getStringExtra("DocTypeId"), customerId, customerCode, name);
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                setResult(RESULT_OK);
                finish();
            }
        }.execute();
    }

    private void showItems() {
        // A new adapter is created on every call, so a load that replaces viewModel.items is shown
        // in full.
        DocumentAttachmentAdapter adapter = new DocumentAttachmentAdapter(this, viewModel.items, this, false, getDataSource());
        listView.setAdapter(adapter);
    }

    /**
     * Needs editItem and deleteItem, so it can only run from onCreateOptionsMenu. New hides
     * delete, Edit only renames the edit entry, and View hides both entries.
     */
    private void updateMenuForMode() {
        switch (mode) {
            case New:
                deleteItem.setVisible(false);
                break;
            case Edit:
                editItem.setTitle(R.string.Edit);
                break;
            case View:
                deleteItem.setVisible(false);
                editItem.setVisible(false);
                break;
        }
    }

    public enum Mode{
        New,
        Edit,
        View
    }

    /**
     * The extra keys here must match those read in readIntentExtras and the "DocTypeId" lookups.
     * Mode travels as a Serializable enum.
     */
    public static Intent createIntent(Context context, String docTypeId, String name, String customerId, Mode mode, String activityId){
        Intent intent = new Intent(context, GenericActivityActivity.class);
        intent.putExtra("DocTypeId", docTypeId);
        intent.putExtra("Name", name);
        intent.putExtra("CustomerId", customerId);
        intent.putExtra("Mode", mode);
        intent.putExtra("ActivityId", activityId);
        return intent;
    }

    /**
     * Resets stored data only when there is an activity id. With no id nothing is deleted, yet
     * deleteAsync still returns RESULT_OK.
     */
    private void deleteDocument() {
        if (AppUtils.isNotEmpty(activityId)){
            GenericActivityDao.resetActivityData(this, activityId);
        }
    }
    private void deleteAsync() {
        new ProgressTask<Void, Void, Void>(this, false, getString(R.string.Saving_Data_)) {
            @Override
            protected Void doInBackground(Void... params) {
                deleteDocument();
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                super.onPostExecute(v);
                setResult(RESULT_OK);
                finish();
            }
        }.execute();
    }


    /**
     * Built lazily and cached, so the adapter, validation and loading all share one provider and
     * one cached itemMap.
     */
    private GroupMapProvider getDataSource() {
        if (dataSource == null) {
            dataSource = docId -> {
                if (itemMap == null) {
                    String intentDocType = "";
                    try{
                        intentDocType = getIntent().getStringExtra("DocTypeId");
                    }catch (Exception ignored){

                    }
                    // If the DocTypeId extra is absent, or reading it throws, an empty string is
                    // passed instead.
                    itemMap = DynamicDetailsFactory.loadInfluences(docId, AppUtils.nullToEmpty(intentDocType));
                }
                return itemMap;
            };
        }
        return dataSource;
    }

    /**
     * Also takes listView from the binding, so it must run after the binding has been inflated in
     * onCreate.
     */
    private void readIntentExtras(){

        this.name = getIntent().getStringExtra("Name");
        this.activityId = getIntent().getStringExtra("ActivityId");
        this.customerId = getIntent().getStringExtra("CustomerId");
        this.mode = (Mode) getIntent().getSerializableExtra("Mode");
        this.listView = binding.listView;
    }

    @Override
    public boolean isEnabled(){
        // Returns true for New and Edit and false for View or a missing mode.
        return mode == Mode.New || mode == Mode.Edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListToolbarBinding3.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The ViewModel survives configuration changes, so the items loaded earlier are kept
        // across a rotation.
        this.viewModel = new ViewModelProvider(this).get(ListViewModel.class);

        readIntentExtras();
        setupToolbar();

        // Loads only when the view model has no items; otherwise the retained items are shown
        // again without a database round trip.
        if (viewModel.items == null)
            loadDocument();
        else
            showItems();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_generic_activity, menu);
        editItem = menu.findItem(R.id.action_edit);
        deleteItem = menu.findItem(R.id.action_delete);
        // The menu items must be looked up before this call, because updateMenuForMode works on
        // them.
        updateMenuForMode();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Asks for confirmation first. Only Yes starts the background delete, and No leaves everything
     * unchanged.
     */
    public void onDelete(MenuItem item) {
        new ConfirmDialog(this, getString(R.string.DeleteAskQuestionnaire)) {
            @Override
            protected void OnYesClick() {
                deleteAsync();
            }

            @Override
            protected void OnNoClick() {

            }
        }.Show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back key, and the event is still passed on to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Saving happens only when every mandatory item has a value; otherwise a short toast asks the
     * user to complete the form.
     */
    public void onSave(MenuItem item) {
        if (validateItems())
            saveDocument();
        else
            AppUtils.showToastMessage(this, getString(R.string.PerformNeeded), android.widget.Toast.LENGTH_SHORT);
    }
}

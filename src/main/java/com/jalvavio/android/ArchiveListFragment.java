/*
 * Shows an abstract, filterable list of archived activity records: documents, payments,
 * questionnaires, shelf surveys, stock and deposits. The list is filtered by supplier group,
 * transmit status, date range, search text and an unsent checkbox. onCreateView wires the view
 * binding, the ActivityTransmitter and the shared ListState. Every filter change then goes through
 * reloadWithFilter, which may rebuild the status options, reloads the manager, rebuilds the
 * supplier dropdown and starts a background load that filters by the query and sorts before
 * showList swaps in a new adapter. Per-record menu ids are dispatched in onMenuItemSelected to
 * confirmation dialogs for transmit, delete, suspend, print and allocation, most of which end in a
 * reload. Subclasses supply the open and edit actions.
 */
package com.jalvavio.android;

import app.helpers.NumberFormatter;

import app.ui.GroupPickerDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import app.adapters.DocumentListAdapter;
import app.callbacks.OrderDataSource;
import app.callbacks.StatusProvider;
import app.callbacks.ThreeStepHandler;
import app.callbacks.Toggleable;
import app.dialogs.ConfirmAlertDialog;
import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;
import app.ui.binding.MultichoiceCalendarBinding;

import com.jalvavio.BL.AArchiveRecord;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.ActivityTransmitter;
import com.jalvavio.BL.ActivityRecordItem;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.CustomerPicker;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DateRange;
import com.jalvavio.BL.Deposit;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentArchive;
import com.jalvavio.BL.ActivityFactory;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.InvoiceAllocationManager;
import com.jalvavio.BL.NamedOption;
import com.jalvavio.BL.ObligoHelper;
import com.jalvavio.BL.PaymentArchive;
import com.jalvavio.BL.PoNumberHelper;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.BL.ShelfSurvey;
import com.jalvavio.BL.StockArchive;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.MessageUtil;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.Utilities.CommunicationManager;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public abstract class ArchiveListFragment extends Fragment
        implements Toggleable, StatusProvider, ServerDownloadTask.ResultListener, DocumentListAdapter.ItemActionListener {

    /**
     * Mutable screen state shared by every loader and handler in this fragment. setupList creates
     * a fresh instance and initState fills it, so both must run before any dropdown or calendar
     * reads it.
     */
    protected static class ListState {
        /**
         * Entry chosen from dataManager.getActivityGroups(); initState starts it at index 0 and
         * the supplier dropdown replaces it by click position.
         */
        public ActivityRecordItem supplierFilter;
        /**
         * Null until initState runs. reloadWithFilter may replace it with the matching entry of
         * freshly rebuilt status options, so compare by getOption(), not by identity.
         */
        public NamedOption statusFilter;
        /**
         * Result of the last completed load. Context-menu positions and selectedIndex index into
         * this list, and the adapter receives a copy of it holding the same record objects.
         */
        public List records;

        public DateRange dateRange;

        /**
         * True only while selection mode is on and the status filter is Suspended;
         * updateFilterVisibility derives it and allowsMultiSelect returns it.
         */
        public boolean suspendedVisible = false;
        /**
         * Passed to getActivities on each load and driven by the checkbox listener.
         */
        public boolean allowUnsent = false;

        /**
         * Set by menu id 9 just before the login screen is launched and read back in
         * onActivityResult, so state.records must not be replaced between the two.
         */
        public int selectedIndex = -1;
    }

    /**
     * Kept in step with the progress bar by setLoading; the select menu action is ignored while it
     * is true.
     */
    private boolean loading;
    protected MultichoiceCalendarBinding binding;

    /**
     * Null until the options menu is created, which is why updateSuspendItem checks it first.
     */
    MenuItem suspendItem;

    protected ListState state;
    protected String customerId = null;
    protected boolean multiSelectMode = false;

    private SearchView searchView;
    /**
     * Gates the reloads fired by search text changes; the reload error path sets it back to true.
     */
    private boolean queryEnabled = true;
    /**
     * applyAllowedFilter runs after bindListeners and may check the box. The first checkbox change
     * therefore only records allowUnsent and clears this flag, without starting an extra reload.
     */
    protected boolean skipFirstCheck = true;

    /**
     * Outcome callback for validateRecord; both methods receive the record that was checked.
     */
    public interface ArchiveActionCallback {
        void onProceed(AArchiveRecord selectedRecord);
        void onFailure(AArchiveRecord selectedRecord);
    }

    /**
     * Read from the "BlockRecordChange" argument; it stays false when the arguments are absent.
     */
    protected boolean blockRecordChange = false;

    /**
     * Created with customerId in createManager. Supplies the status options, activity groups and
     * filtered activity lists, and runs background transmits.
     */
    protected ActivityTransmitter dataManager;

    /**
     * Asks once for the whole list and then hands the same list to sendSelected. Menu id 8 passes
     * a one-item list and confirmSendAll passes every loaded record.
     */
    private void confirmThenSend(List source) {
        AlertDialog.Builder builer = new AlertDialog.Builder(getContext());

        builer.setTitle(getString(R.string.ConfirmDialog));
        builer.setMessage(getString(R.string.ConfirmAllDownload));

        builer.setPositiveButton(R.string.Yes, (dialogInterface, i) -> sendSelected(source));
        builer.setNegativeButton(R.string.No, null);

        builer.show();
    }

    private boolean selectionActive = false;

    private void setNotTransmitted(OrderDataSource k_) {
        // A locked DocumentArchive (its forced PO number still missing) keeps its transmit status.
        // Every other record is moved to NotTransmitted. The reload passes statusChanged so the
        // status options are rebuilt around the new counts.
        if (!(k_ instanceof DocumentArchive) || !((DocumentArchive) k_).isLocked()) {
            ActivityRecord2.setTransmitStatus(
                    getContext(), k_.getActivityId(), ActivityRecord2.TransmitStatus.NotTransmitted);
        }

        reload(false, true);
    }

    /**
     * Runs after a dropdown filter changes. If selection mode is on, toggleSelection turns it off.
     * Because turning it off does not call the hook, the multi-select hook is called here
     * separately.
     */
    private void afterSelectionChange() {
        if (isSelectionActive()) {
            toggleSelection();
        }

        if (multiSelectMode) {
            onSelectionStart();
        }
    }

    /**
     * The number is the questionnaire header key and is also shown in the message. Yes deletes it
     * and reloads without rebuilding the status options; No does nothing.
     */
    private void confirmQuestionnaire(int number) {
        new AlertDialog.Builder(getContext()).setMessage(String.format(getString(R.string.ConfirmDeleteQuestionnaire), number + ""))
                .setPositiveButton(R.string.Yes, (dialog, which) -> {
                    Questionnaire.deleteQuestionnaire(getContext(), number);
                    reload(false, false);
                }).setNegativeButton(R.string.NoButton, (dialog, which) -> {
        }).create().show();
    }

    /**
     * Same flow as confirmQuestionnaire, but deletes a shelf survey by its header key.
     */
    private void confirmShelfSurvey(int number) {
        new AlertDialog.Builder(getContext()).setMessage(String.format(getString(R.string.ConfirmDeleteShelfSurvey), number + ""))
                .setPositiveButton(R.string.Yes, (dialog, which) -> {
                    ShelfSurvey.deleteSurvey(getContext(), number);
                    reload(false, false);
                }).setNegativeButton(R.string.NoButton, (dialog, which) -> {
        }).create().show();
    }

    private void shareRecord(OrderDataSource k_) {
        if (getContext() != null) {
            // The cast assumes a DocumentArchive, which handleView checks before calling here. The
            // mobile number is passed as the store key and the full number as the document.
            AArchiveRecord document = (DocumentArchive) k_;
            String fileName = document.getMobileNumber();
            String name = document.getFullNumber();

            CommunicationManager.downloadDocument(getContext(), fileName, name, CommunicationManager.createToastCallback());
        }
    }

    /**
     * Reached from menu id 12, it opens the PO number editor for the record. The last argument is
     * true when the record is Suspended, and a reported change moves the record back to
     * NotTransmitted through setNotTransmitted.
     */
    private void printArchive(OrderDataSource k_) {
        if (k_ instanceof AArchiveRecord) {
            String recordId = ((AArchiveRecord) k_).getRecordId();

            PoNumberHelper.editPoNumber(getContext(), recordId, changed -> {
                // The callback value arrives untyped and is cast to Boolean, so the editor must
                // report a Boolean.
                if ((Boolean) changed) {
                    setNotTransmitted(k_);
                }
            }, k_.getTransmitStatus() == ActivityRecord2.TransmitStatus.Suspended);
        }
    }

    /**
     * Filters the list in place through its iterator, so the list passed in must support removal.
     * Records whose IsContainString(query) is false are dropped.
     */
    private void removeNonMatching(List list, String query) {
        Iterator iterator = list.iterator();

        while (iterator.hasNext()) {
            if (!((OrderDataSource) iterator.next()).IsContainString(query)) {
                iterator.remove();
            }
        }
    }

    /**
     * Depends on readArguments having set customerId; initState reads from the manager right
     * afterwards.
     */
    private void createManager() {
        dataManager = new ActivityTransmitter(getContext(), customerId);
    }

    /**
     * getActivities, the query filter and the sort all run off the main thread. Only onPostExecute
     * touches views, and only when a non-null result arrives while the fragment is still attached.
     */
    private void loadList(boolean showProgress) {
        setLoading(true);

        new AsyncTask() {
            protected List loadRecords(Void... params) {
                // A detached fragment yields null here, which applyRecords then ignores.
                if (getContext() == null) {
                    return null;
                } else {
                    List activities =
                            dataManager.getActivities(
                                    getContext(),
                                    state.supplierFilter,
                                    state.statusFilter,
                                    state.dateRange,
                                    customerId,
                                    state.allowUnsent);

                    // The query is filtered only when AppUtils.matchesExpectedValue rejects the
                    // current search text.
                    if (searchView != null && !AppUtils.matchesExpectedValue(searchView.getQuery().toString()))
                        removeNonMatching(activities, searchView.getQuery().toString());

                    sortByNumber(activities);

                    return activities;
                }
            }

            protected void applyRecords(List records) {
                if (records != null && getContext() != null) {
                    setLoading(false);
                    showList(records);
                }
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return loadRecords((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                applyRecords((List) result);
            }
        }.execute(new Void[0]);
    }

    /**
     * getArguments() may be null; the resulting exception is caught. customerId then falls back to
     * null and blockRecordChange keeps its default.
     */
    private void readArguments() {
        try {
            customerId = getArguments().getString("CustomerId");
        } catch (Exception ignored) {
            customerId = null;
        }

        try {
            blockRecordChange = getArguments().getBoolean("BlockRecordChange");
        } catch (Exception ignore) {}
    }

    /**
     * The provider is bound to the view lifecycle, so it is removed with the view. The scan item
     * survives only when archiveMenuMode is 1 and showBarcode is on.
     */
    private void setupMenu() {
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                menuInflater.inflate(R.menu.menu_main, menu);

                suspendItem = menu.findItem(R.id.action_suspend);
                updateSuspendItem();

                if (AppSettings.getInstance().archiveMenuMode != 1 || !AppSettings.getInstance().showBarcode) {
                    menu.removeItem(R.id.action_scan);
                }

                setupSearch(menu);
            }

            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                int i = menuItem.getItemId();

                // The select click is consumed even while loading, so it cannot fall through to
                // other handlers.
                if (i == R.id.action_select) {
                    if (!loading) {
                        toggleSelection();
                    }

                    return true;
                } else if (i == R.id.action_scan) {
                    onSelectionStart();
                    return true;
                } else if (i == R.id.action_suspend) {
                    bulkClose();
                    return true;
                } else {
                    // Unknown ids return false so other menu handlers can process them.
                    return false;
                }
            }
        }, getViewLifecycleOwner(), Lifecycle.State.CREATED);
    }

    /**
     * The menu can be created more than once. An existing SearchView is re-attached so its query
     * text persists, and the listener is installed only the first time. Each text change reloads
     * with progress while queryEnabled is set.
     */
    private void setupSearch(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_search);

        if (searchView != null) {
            item.setActionView(searchView);
        } else {
            searchView = (SearchView) item.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String s) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String s) {
                    if (queryEnabled) {
                        reload(true, false);
                    }

                    return false;
                }
            });
        }
    }

    /**
     * The click position indexes getStatusOptions() directly, so the options list must not change
     * between building this adapter and the click. A pick reloads without rebuilding the options.
     */
    private void setupStatusDropdown(Context context) {
        binding.dropdown.setAdapter(new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, dataManager.getStatusOptions()));
        binding.dropdown.setText(state.statusFilter.toString(), false);

        binding.dropdown.setOnItemClickListener((adapterView, view, i, l) -> {
            state.statusFilter = (NamedOption) dataManager.getStatusOptions().get(i);

            updateFilterVisibility();
            reload(true, false);
            binding.dropdown.clearFocus();
            afterSelectionChange();
        });
        binding.dropdown.setOnDismissListener(() -> binding.dropdown.clearFocus());
    }

    /**
     * Rebuilt on every reloadWithFilter, so its text always resets to state.supplierFilter. The
     * click position indexes the current getActivityGroups() list.
     */
    private void setupSupplierDropdown(Context context) {
        binding.secondDropdown.setAdapter(new ArrayAdapter(context, R.layout.support_simple_spinner_dropdown_item, android.R.id.text1, dataManager.getActivityGroups()));
        binding.secondDropdown.setText(state.supplierFilter.toString(), false);

        binding.secondDropdown.setOnItemClickListener((adapterView, view, i, l) -> {
            state.supplierFilter = (ActivityRecordItem) dataManager.getActivityGroups().get(i);
            reload(true, false);
            binding.secondDropdown.clearFocus();
            afterSelectionChange();
        });
        binding.secondDropdown.setOnDismissListener(() -> binding.secondDropdown.clearFocus());
    }

    // Highest activity id first
    protected static void sortByNumber(List list) {
        list.size();

        try {
            // Ids are parsed as long and compared in reverse: ids "12", "7", "30" sort to 30, 12,
            // 7. A non-numeric id throws, which is logged, and loading goes on with the list as it
            // stands.
            Collections.sort(list, (OrderDataSource first, OrderDataSource second) -> Long.compare(Long.parseLong(second.getActivityId()), Long.parseLong(first.getActivityId())));
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
    }

    /**
     * True only when the document type is known, the force-PO flag for this customer and type
     * equals 3, and AppUtils.matchesExpectedValue accepts the PO number. The customer lookup
     * result is passed on even if it is null.
     */
    private boolean isLocked(DocumentArchive record) {
        ProductDocSettings docType = DocTypeCache.getInstance().getDocType(record.getDocTypeId());
        Customer customer = ASKIApp.getDataHolder().getCustomer(record.getCustomerId());

        return docType != null
                && PoNumberHelper.getForcePoNumberFlag(customer, docType) == 3
                && AppUtils.matchesExpectedValue(record.getPoNumber());
    }

    /**
     * Both Transmitted and TransmittedWithRespond count as already sent.
     */
    private boolean isTransmitted(OrderDataSource k_) {
        return k_.getTransmitStatus() == ActivityRecord2.TransmitStatus.Transmitted
                || k_.getTransmitStatus() == ActivityRecord2.TransmitStatus.TransmittedWithRespond;
    }

    /**
     * Called after menu creation and after every showList, so the bulk suspend action appears only
     * while the Suspended filter is active.
     */
    private void updateSuspendItem() {
        if (suspendItem != null) {
            suspendItem.setVisible(state.statusFilter != null
                    && state.statusFilter.getOption() == ActivityRecord2.TransmitStatus.Suspended);
        }
    }

    private void bulkClose() {
        // Only records currently Suspended are moved to NotTransmitted, and locked documents are
        // filtered out. If anything changed, the status options are rebuilt; otherwise turnOn
        // reloads and resets the dropdown.
        ActivityTransmitter.transmitActivities(getContext(), state.records,
                ActivityRecord2.TransmitStatus.Suspended,
                ActivityRecord2.TransmitStatus.NotTransmitted,
                false, new ActivityTransmitter.ItemFilterCallback() {

                    @Override
                    public boolean accept(OrderDataSource record) {
                        // Non-document records always pass; documents pass only when not locked.
                        return !(record instanceof DocumentArchive)
                                || !isLocked((DocumentArchive) record);
                    }

                    @Override
                    public void onComplete(boolean changed) {
                        if (changed) {
                            reload(false, true);
                        } else {
                            turnOn();
                        }
                    }
                });
    }

    /**
     * Starts the first load; onCreateView's reloadWithFilter call then starts another with the
     * default status applied.
     */
    private void loadInitial() {
        loadList(true);
    }

    /**
     * The checkbox is shown only when confirmDelete is set and an active profile exists. Checking
     * it here fires the listener, whose first call is absorbed by skipFirstCheck.
     */
    private void applyAllowedFilter() {
        state.allowUnsent = true;

        if (AppSettings.getInstance().confirmDelete && UserSession.getActiveProfile(getContext()) != null) {
            binding.checkBox.setVisibility(View.VISIBLE);

            state.allowUnsent = true;
            binding.checkBox.setChecked(true);
        }
    }

    private void setupDropdowns() {
        setupSupplierDropdown(getContext());
        setupStatusDropdown(getContext());
    }

    /**
     * Acts only on DocumentArchive records. A transmitted document is downloaded through
     * shareRecord, while any other is reopened from its template.
     */
    private void handleView(OrderDataSource k_) {
        if (k_ instanceof DocumentArchive) {
            if (isTransmitted(k_)) {
                shareRecord(k_);
            } else {
                openArchiveRecord(k_);
            }
        }
    }

    /**
     * The cast assumes an AArchiveRecord. Nothing opens unless the document type is cached and
     * AppUtils.matchesExpectedValue rejects its template file name.
     */
    private void openArchiveRecord(OrderDataSource k_) {
        DocTypeCache cache = DocTypeCache.getInstance();
        AArchiveRecord archive = (AArchiveRecord) k_;
        ProductDocSettings docType = cache.getDocType(archive.getDocTypeId());

        if (docType != null && !AppUtils.matchesExpectedValue(docType.getTemplateFileName())) {
            BaseDocument.openDocument(getContext(), docType, archive.getMobileNumber(), k_.getActivityId());
        }
    }

    private void showRecipients(Set set, String docId) {
        CustomerPicker.showCustomerPicker(getContext(), set, this, docId);
    }

    /**
     * The progress bar and the title count are mutually exclusive, so the count is hidden while a
     * load runs.
     */
    private void setLoading(boolean state) {
        loading = state;
        binding.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        binding.titleText.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    /**
     * The amount checked is net when vatMode is NetNoVat and gross otherwise. The approval request
     * is asynchronous, so the callback fires later from ObligoHelper or from the dialog buttons.
     */
    public static void validateRecord(Context context, AArchiveRecord record, ArchiveActionCallback callback) {
        double amount = AppSettings.getInstance().vatMode == AppSettings.DocumentVatMode.NetNoVat
                ? record.getTotalAmountNoVat()
                : record.getTotalAmountWithVat();

        ObligoHelper.requestApproval(context, record.getCustomerId(), amount, new ObligoHelper.ObligoCallback() {
            @Override
            public void onSuccess(String message, String requestId) {
                ActivityRecord2.updateOnlineCredit(context, record.getRecordId(), message, requestId);
                callback.onFailure(record);
            }

            @Override
            public void onFailure(String message, String requestId) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);

                dialog.setTitle(context.getString(R.string.errorCredit));
                dialog.setIcon(android.R.drawable.ic_dialog_alert);
                dialog.setMessage(message);
                // Retest sends a fresh approval request with the same callback, so the dialog can
                // repeat until approval succeeds or the user cancels.
                dialog.setPositiveButton(R.string.retest, (dialog1, which) -> {
                    validateRecord(context, record, callback);
                });
                // Cancel stores "ERROR" as the credit message together with the request id, then
                // lets the caller proceed.
                dialog.setNegativeButton(R.string.cancel, (dialog1, which) -> {
                    ActivityRecord2.updateOnlineCredit(context, record.getRecordId(), "ERROR", requestId);
                    callback.onProceed(record);
                });
                // Not cancelable, so dismissal cannot skip both callback paths.
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * The record string is passed on as the document id. An empty group selection only shows a
     * toast, while any other selection opens the customer picker with this fragment as the
     * listener.
     */
    private void pickRecipients(String record) {
        new GroupPickerDialog(getContext()) {

            @Override
            protected void onGroupSelected(Set selection) {
                if (!selection.isEmpty()) {
                    showRecipients(selection, record);
                } else {
                    Toast.makeText(getContext(), R.string.ERR_DocGroupRequired, Toast.LENGTH_SHORT).show();
                }
            }

        }.show();
    }

    /**
     * With sameDayTransmitOnly set, a record dated on any day other than today is refused with a
     * toast. Otherwise the message reads as DocNum, number, WithTotal and a formatted amount. Only
     * onSuccess of the background transmit reloads with rebuilt status options and offers the sync
     * prompt.
     */
    protected void confirmTransmit(String recordId, String activityId, double amount, ActivityRecord2.
            TransmitStatus transmitStatus, Date date, String mobileNumber) {
        if (AppSettings.getInstance().sameDayTransmitOnly && !DateUtils.allSameDay(Calendar.getInstance().getTime(), date)) {
            AppUtils.showToastMessage(getContext(), getString(R.string.ErrorRet), Toast.LENGTH_SHORT);

            return;
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(getContext());

        builder.setMessage(String.format("%s, %s, %s %s?", getString(R.string.DocNum), mobileNumber,
                getString(R.string.WithTotal), AppUtils.formatMoney(amount)));

        builder.setPositiveButton(R.string.Yes, (dialogInterface, i) ->
                dataManager.transmitInBackground(activityId, recordId, transmitStatus, new ThreeStepHandler() {

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSuccess() {
                        reload(false, true);
                        confirmRefresh();
                    }
                }));

        builder.setNegativeButton(R.string.No, null).show();
    }

    /**
     * The message is built as PaymentNum + recordId + WithSum + formatted amount. processActivity
     * returns a string that is shown as a toast when it is not empty; an exception becomes "ERROR
     * " plus its message.
     */
    protected void confirmPayment(String recordId, String activityId, double amount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setMessage(getString(R.string.PaymentNum) + recordId + " " + getString(R.string.WithSum) + " " + NumberFormatter.formatAmount(amount) + "?");

        builder.setPositiveButton(R.string.Yes, (dialogInterface, i) -> {
            String result;
            try {
                result = ActivityFactory.processActivity(getContext(), activityId, false, new ThreeStepHandler() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onSuccess() {
                        try {
                            reload(false, true);
                        } catch (Exception ignored) {
                            return;
                        }
                    }
                });
            } catch (Exception e) {
                result = "ERROR " + e.getMessage();
            }

            if (!result.equals("")) {
                AppUtils.showToastMessage(getContext(), result, 150);
            }

            // Runs whatever the result, in addition to the reload in onSuccess.
            reload(false, true);
            confirmRefresh();
        });
        builder.setNegativeButton(R.string.No, (dialog, which) -> {
        });
        builder.show();
    }

    /**
     * Skipped when SyncHelper reports no activity records. Yes only sets the flag, and the
     * transmit dialog opens in the dismiss listener after this dialog has closed. The one-element
     * array gives the lambdas a mutable holder.
     */
    protected void confirmRefresh() {
        if (!SyncHelper.hasActivityRecords(getContext())) {
            return;
        }

        final boolean[] confirmCalled = {false};
        new AlertDialog.Builder(getContext()).setCancelable(false)
                .setMessage(getString(R.string.TransmisionConfirmation))
                .setPositiveButton(R.string.Yes, ((dialog, which) -> {
                    confirmCalled[0] = true;
                }))
                .setNegativeButton(R.string.No, null)
                .setOnDismissListener(dialog -> {
                    if (confirmCalled[0]) {
                        ActivityTransmitter.displayDialog(this, getContext());
                    }
                }).show();
    }

    /**
     * Dispatches on the numeric item id; ids 2 through 15 are handled here and any other id is
     * ignored.
     */
    @Override
    public void onMenuItemSelected(MenuItem item, OrderDataSource record) {
        switch (item.getItemId()) {
            // Opening is delegated to the subclass.
            case 2:
                onOpenAction(record);
                return;
            // Questionnaires and surveys get a delete confirmation unless already Transmitted.
            // Payments get a payment confirmation with the net amount, and any other record is
            // cast to AArchiveRecord for a transmit confirmation.
            case 3:
                if (record instanceof Questionnaire) {
                    if (record.getTransmitStatus() == ActivityRecord2.TransmitStatus.Transmitted) {
                        AppUtils.showToastMessage(getContext(), getString(R.string.QuestionnaireAlreadyTransmitted), 150);
                    } else {
                        confirmQuestionnaire(((Questionnaire) record).getHeaderKey());
                    }
                } else if (record instanceof ShelfSurvey) {
                    if (record.getTransmitStatus() == ActivityRecord2.TransmitStatus.Transmitted) {
                        AppUtils.showToastMessage(getContext(), getString(R.string.SurveyAlreadyTransmitted), 150);
                    } else {
                        confirmShelfSurvey(((ShelfSurvey) record).getShelfSurveyHeaderKey());
                    }
                } else if (record instanceof PaymentArchive) {
                    AArchiveRecord archive = (AArchiveRecord) record;
                    confirmPayment(archive.getRecordId(), record.getActivityId(), archive.getNetAmount());
                } else {
                    String recordId = ((AArchiveRecord) record).getRecordId();
                    String activityId = record.getActivityId();
                    AArchiveRecord archive = (AArchiveRecord) record;
                    confirmTransmit(recordId, activityId, archive.getNetAmount(), record.getTransmitStatus(),
                            archive.getDate(), archive.getFullNumber());
                }
                // Runs immediately, before any of the dialogs above is answered.
                reload(false, true);
                return;
            // Editing is delegated to the subclass.
            case 4:
                onEditAction(record);
                return;
            // A record held for online credit is validated first; onProceed leaves the status
            // alone when the doc type's balanceOnline is 3. Otherwise a locked document only gets
            // a toast, and anything else moves to NotTransmitted.
            case 6:
                if (record instanceof AArchiveRecord) {
                    AArchiveRecord archive = (AArchiveRecord) record;
                    if (archive.getSuspendedOnlineCredit()) {
                        validateRecord(getContext(), archive, new ArchiveActionCallback() {
                            @Override
                            public void onProceed(AArchiveRecord selectedRecord) {
                                ProductDocSettings docType = DocTypeCache.getInstance().getDocType(((AArchiveRecord) record).getDocTypeId());
                                if (docType != null && docType.balanceOnline == 3) {
                                    return;
                                }
                                setNotTransmitted(selectedRecord);
                            }

                            @Override
                            public void onFailure(AArchiveRecord selectedRecord) {
                                setNotTransmitted(selectedRecord);
                            }
                        });
                        return;
                    }
                }
                if (record instanceof DocumentArchive && isLocked((DocumentArchive) record)) {
                    Toast.makeText(getContext(), R.string.PoNumberMissing, Toast.LENGTH_LONG).show();
                    return;
                }
                setNotTransmitted(record);
                return;
            // The activity type follows the record class. A Deposit creates its intent directly
            // with an empty doc type id and leaves actionType null, so the rest of this case is
            // skipped.
            case 7: {
                ActivityRecord2.ActivityType actionType;
                if (record instanceof DocumentArchive) {
                    actionType = ActivityRecord2.ActivityType.SaveOrder;
                } else if (record instanceof PaymentArchive) {
                    actionType = ActivityRecord2.ActivityType.SavePayment;
                } else if (record instanceof StockArchive) {
                    actionType = ActivityRecord2.ActivityType.SaveStockDocument;
                } else {
                    if (record instanceof Deposit) {
                        BaseDocument.createDocumentIntent(ActivityRecord2.ActivityType.SaveDeposit, ((Deposit) record).getMobileNumber(), "",
                                record.getActivityId(), getContext(), AppSettings.getInstance().defaultPrintCopies, null);
                    }
                    actionType = null;
                }
                Customer customer = ASKIApp.getDataHolder().getCustomer(record.getCustomerId());
                if (actionType != null) {
                    // An order without lines is not printed
                    if (actionType == ActivityRecord2.ActivityType.SaveOrder
                            && (customer == null || customer.hasOutstandingDebt(getContext()))
                            && BaseDocument.getLineCount(record.getActivityId()) == 0) {
                        new ConfirmAlertDialog(getContext(), getString(R.string.EmptyOrderTitle), getString(R.string.EmptyOrderMessage)) {
                            @Override
                            protected void onConfirm() {
                            }
                        }.show();
                        return;
                    }
                    AArchiveRecord archive = (AArchiveRecord) record;
                    BaseDocument.createDocumentIntent(actionType, archive.getMobileNumber(), archive.getDocTypeId(), record.getActivityId(),
                            getContext(), AppSettings.getInstance().defaultPrintCopies, null);
                }
                break;
            }
            // The record is checked first, then confirmed and sent as a one-item list.
            case 8:
                record.setChecked(true);
                confirmThenSend(Collections.singletonList(record));
                return;
            // The index is stored so onActivityResult can find the record again after the login
            // screen returns.
            case 9:
                state.selectedIndex = state.records.indexOf(record);
                startActivityForResult(new Intent(getContext(), ArchiveLoginActivity.class), 34234);
                return;
            // The last flag is true for records whose getType() is 1, and only those trigger a
            // reload with rebuilt status options.
            case 10:
                MessageUtil.deleteCurrentAnswer(getContext(), ((AArchiveRecord) record).getMobileNumber(), record.getCustomerId(),
                        record.getCustomerName(), record.getType() == 1);
                if (record.getType() == 1) {
                    reload(false, true);
                    return;
                }
                break;
            // The activity id is used as the document id for recipient selection.
            case 11:
                pickRecipients(record.getActivityId());
                return;
            case 12:
                printArchive(record);
                return;
            case 13:
                handleView(record);
                return;
            case 14:
                openArchiveRecord(record);
                return;
            // Invoice allocation applies only to DocumentArchive records; others fall through to
            // break.
            case 15:
                if (!(record instanceof DocumentArchive)) {
                    break;
                }
                allocateInvoice((DocumentArchive) record);
                return;
            default:
                break;
        }
    }

    /**
     * The source status is null while the target is NotTransmitted, with the flag set to true.
     * Questionnaires are excluded, and on completion the transmit dialog always opens, with a
     * toast added when something changed.
     */
    private void sendSelected(List source) {
        ActivityTransmitter.transmitActivities(getContext(), source,
                null,
                ActivityRecord2.TransmitStatus.NotTransmitted,
                true, new ActivityTransmitter.ItemFilterCallback() {

                    @Override
                    public boolean accept(OrderDataSource record) {
                        return !(record instanceof Questionnaire);
                    }

                    @Override
                    public void onComplete(boolean changed) {
                        ActivityTransmitter.displayDialog(ArchiveListFragment.this, getContext());

                        if(changed) {
                            AppUtils.showToastMessage(getContext(), getString(R.string.GPSupdated), 150);
                        }
                    }
                });
    }

    /**
     * The second card shows only in selection mode, and suspendedVisible is derived from the
     * current status. The adapter is then notified so rows redraw against the new state.
     */
    private void updateFilterVisibility() {
        binding.secondCard.setVisibility(selectionActive ? View.VISIBLE : View.GONE);

        if (selectionActive) {
            if (getTransmitStatus() == ActivityRecord2.TransmitStatus.Suspended) {
                state.suspendedVisible = true;
            } else {
                state.suspendedVisible = false;
            }

            binding.secondButton.setVisibility(state.suspendedVisible ? View.VISIBLE : View.GONE);
        } else {
            state.suspendedVisible = false;
        }

        if (binding.listView.getAdapter() != null) {
            ((ArrayAdapter) binding.listView.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * Loads the full document for the archived record, wraps it for invoice allocation, sets
     * prefix, numerator and suffix, and shows the allocation dialog. Whatever the outcome, the
     * callback reloads and offers the sync prompt.
     */
    private void allocateInvoice(DocumentArchive record) {
        Document doc = new Document(record.getCustomerId(), record.getDocTypeId(), record.getVisitGuid(), false);

        // The document is fully loaded and its lines prepared before the allocation data wraps it;
        // its lines are found through the customer's product index.
        doc.getItemRecords().refreshWith(doc.docType, doc.customer);
        doc.loadDocumentData(getContext(), record.getRecordId(), Document.LoadMode.Normal, true);
        doc.recalculate();

        InvoiceAllocationManager.DocumentData data = new InvoiceAllocationManager.DocumentData(doc);

        data.setNumerator(record.getPrefix(), record.getNumerator(), record.getSuffix());

        new InvoiceAllocationManager(data, (success, message, result) -> {
            reload(false, true);
            confirmRefresh();
        }).withDecision(true).show4(getContext());
    }

    /**
     * The adapter gets a copy of the list but the same record objects, so checked flags set on
     * state.records show after notifyDataSetChanged. The title shows the count in English digits,
     * for example 7 records gives "7".
     */
    private void showList(List list) {
        state.records = list;

        binding.listView.setAdapter(new DocumentListAdapter(getContext(), this, R.layout.archive_list_item, new ArrayList<>(state.records)).setListener(this));

        if (state.records.size() == 0) {
            binding.infoText.setVisibility(View.VISIBLE);
        } else {
            binding.infoText.setVisibility(View.GONE);
        }

        binding.titleText.setText(String.format(Locale.ENGLISH, "%d", state.records.size()));
        updateSuspendItem();
    }

    /**
     * Nothing to stop here; turnOn does all the work.
     */
    @Override
    public void turnOff() {
    }

    @Override
    public boolean allowsMultiSelect() {
        return state.suspendedVisible;
    }

    /**
     * Both observers follow the view lifecycle. Customer data changes trigger a full reload with
     * rebuilt status options, and current-date changes only refresh the calendar.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        ASKIApp.getDataHolder().getCustomersLiveData().observe(getViewLifecycleOwner(), query -> {
            reload(true, true);
        });

        ASKIApp.getInstance().getCurrentDate().observe(getViewLifecycleOwner(), date -> {
            binding.calendar.refreshState();
        });
    }

    /**
     * Needs state.dateRange from initState. Each range pick creates a new DateRange from the two
     * millisecond values and reloads with progress.
     */
    protected void setupDatePicker() {
        binding.calendar.setFragmentManager(getChildFragmentManager());
        binding.calendar.setSelectedRange(state.dateRange.getFrom().getTime(), state.dateRange.getTo().getTime());
        binding.calendar.setListener((fromTime, toTime) -> {
            state.dateRange = new DateRange(new Date(fromTime), new Date(toTime));
            reload(true, false);
        });
    }

    /**
     * Same sequence as turnOn: reload with rebuilt options, then select the first status option
     * and reload again.
     */
    @Override
    public void onSuccess(CommunicationResult result) {
        reload(false, true);

        List dataSource = dataManager.getStatusOptions();

        if (dataSource != null && dataSource.size() > 0) {
            state.statusFilter = (NamedOption) dataSource.get(0);
            binding.dropdown.setText(state.statusFilter.toString(), false);
            updateFilterVisibility();
            reload(false, false);
        }
    }

    /**
     * Replaces any previous state. The empty StateListDrawable removes the row press highlight,
     * and the context menu it registers is handled in onContextItemSelected.
     */
    protected void setupList() {
        state = new ListState();
        binding.listView.setSelector(new StateListDrawable());
        registerForContextMenu(binding.listView);
    }

    /**
     * Rebuilds the status options and then forces the first option as the filter, so the current
     * status choice is not kept.
     */
    @Override
    public void turnOn() {
        reload(false, true);

        List dataSource = dataManager.getStatusOptions();

        if (dataSource != null && dataSource.size() > 0) {
            state.statusFilter = (NamedOption) dataSource.get(0);
            binding.dropdown.setText(state.statusFilter.toString(), false);
            updateFilterVisibility();
            reload(false, false);
        }
    }

    /**
     * Failures need no list refresh.
     */
    @Override
    public void onFailure(CommunicationResult result) {
    }

    public boolean isSelectionActive() {
        return selectionActive;
    }

    /**
     * Never applies the default-status argument; only onCreateView asks for that.
     */
    protected void reload(boolean showProgress, boolean statusChanged) {
        reloadWithFilter(showProgress, statusChanged, false);
    }

    /**
     * Three paths. With applyDefaultFilter and the argument present, the matching option is
     * selected, or the filter is left unchanged if none matches. Otherwise, when statusChanged is
     * set or no filter exists, the options are rebuilt and the previous status kept where
     * possible. Any exception is swallowed, and a toast appears only when showProgress is set.
     */
    protected void reloadWithFilter(boolean showProgress, boolean statusChanged, boolean applyDefaultFilter) {
        try {
            if (applyDefaultFilter
                    && getArguments() != null
                    && getArguments().getSerializable("EXTRA_DEFAULT_FILTER_TRANSMIT_STATUS") != null) {
                ActivityRecord2.TransmitStatus status = (ActivityRecord2.TransmitStatus) getArguments().getSerializable("EXTRA_DEFAULT_FILTER_TRANSMIT_STATUS");

                if (status != null) {
                    for (int i = 0; i < dataManager.getStatusOptions().size(); ++i) {
                        NamedOption namedOption = (NamedOption) dataManager.getStatusOptions().get(i);
                        if (namedOption.getOption() == status) {
                            state.statusFilter = namedOption;
                            binding.dropdown.setText(namedOption.toString(), false);
                            break;
                        }
                    }
                }
            } else if (statusChanged || state.statusFilter == null) {
                dataManager.buildStatusOptions(customerId);

                if (dataManager.getStatusOptions() != null) {
                    if (dataManager.getStatusOptions().size() > 0) {
                        // Example: the previous filter is Suspended and the rebuilt options are
                        // NotTransmitted and Transmitted, so nothing matches, pos stays 0, and the
                        // filter becomes NotTransmitted.
                        int pos = 0;
                        if (state.statusFilter != null) {
                            boolean found = false;

                            for (int i = 0; i < dataManager.getStatusOptions().size(); ++i) {
                                ActivityRecord2.TransmitStatus option = ((NamedOption) dataManager.getStatusOptions().get(i)).getOption();
                                if (option == state.statusFilter.getOption()) {
                                    pos = i;
                                    found = true;
                                    break;
                                }
                            }

                            if (!found) {
                                pos = 0;
                            }
                        }

                        state.statusFilter = (NamedOption) dataManager.getStatusOptions().get(pos);
                        binding.dropdown.setText(state.statusFilter.toString(), false);
                    }
                }
            }

            // Runs on every path, so the supplier dropdown and the list always reflect the
            // manager's current data.
            dataManager.reload(customerId);
            setupSupplierDropdown(getContext());
            loadList(showProgress);
        } catch (Exception e) {
            queryEnabled = true;

            if (showProgress) {
                AppUtils.showToastMessage(getContext(), getString(R.string.ConfirmOpenScreenMessage), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Assumes getActivityGroups() is not empty, since index 0 is read unchecked. The date range
     * starts and ends at the current moment, and without status options a NotTransmitted fallback
     * option is used.
     */
    protected void initState() {
        state.records = new ArrayList();
        state.supplierFilter = (ActivityRecordItem) dataManager.getActivityGroups().get(0);
        state.dateRange = new DateRange(new Date(), new Date());

        if (dataManager.getStatusOptions().size() > 0) {
            state.statusFilter = (NamedOption) dataManager.getStatusOptions().get(0);
        } else {
            state.statusFilter = new NamedOption("", ActivityRecord2.TransmitStatus.NotTransmitted);
        }
    }

    /**
     * Null only before initState has set a filter.
     */
    @Override
    public ActivityRecord2.TransmitStatus getTransmitStatus() {
        return state.statusFilter != null ? state.statusFilter.getOption() : null;
    }

    /**
     * Checkbox changes update allowUnsent at once, but reload only after the first change.
     */
    protected void bindListeners() {
        binding.checkBox.setOnCheckedChangeListener((button, selected) -> {
            state.allowUnsent = selected;

            if (skipFirstCheck) {
                skipFirstCheck = false;
            } else {
                reload(true, false);
            }
        });
        binding.nextButton.setOnClickListener(view -> {
            toggleSelection();
        });
        binding.actionButton.setOnClickListener(view -> {
            onActionClick();
        });
        binding.secondButton.setOnClickListener(this::toggleSelectAll);
    }

    /**
     * Only request 34234 with result 9424 moves the remembered record to NotTransmitted. An "edit"
     * action extra offers the sync prompt, and every result, whatever its code, ends in a reload
     * with rebuilt options.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result of the archive login screen
        if (requestCode == 34234 && resultCode == 9424) {
            ActivityTransmitter.updateTransmitStatus(getContext(), (OrderDataSource) state.records.get(state.selectedIndex), ActivityRecord2.TransmitStatus.NotTransmitted);
        }

        if (data != null) {
            String action = data.getStringExtra("Action");

            if (action != null)
                if (action.equals("edit"))
                    confirmRefresh();
        }

        reload(true, true);
    }

    /**
     * Inverts the overall state: for example, with 3 records and 2 checked, not all are checked,
     * so all become checked and the button then reads UnselectAll.
     */
    public void toggleSelectAll(View view) {
        boolean allSelected = ActivityTransmitter.allChecked(state.records);
        ActivityTransmitter.setAllChecked(state.records, !allSelected);
        allSelected = ActivityTransmitter.allChecked(state.records);

        ((TextView) view).setText(getString(allSelected ? R.string.UnselectAll : R.string.SelectAll));
        ((ArrayAdapter) binding.listView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Always -1, so no row is reported as selected.
     */
    @Override
    public int getSelectedPosition() {
        return -1;
    }

    /**
     * Subclass action for menu id 2.
     */
    protected abstract void onOpenAction(OrderDataSource k_);

    /**
     * Subclass action for menu id 4.
     */
    protected abstract void onEditAction(OrderDataSource k_);

    /**
     * The menu position indexes state.records, which lines up with the adapter because showList
     * builds the adapter from that same list.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = adapterContextMenuInfo.position;

        onMenuItemSelected(item, (OrderDataSource) state.records.get(position));

        return super.onContextItemSelected(item);
    }

    /**
     * The view argument is not read, so onActionClick passes null.
     */
    public void confirmSendAll(View view) {
        confirmThenSend(state.records);
    }

    /**
     * With the Suspended filter, every loaded record is offered for sending; otherwise the general
     * transmit dialog opens.
     */
    protected void onActionClick() {
        if (getTransmitStatus() == ActivityRecord2.TransmitStatus.Suspended) {
            confirmSendAll(null);
        } else {
            ActivityTransmitter.displayDialog(this, getContext());
        }
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void onSelectionStart() {
    }

    /**
     * The hook runs only when selection turns on in multi-select mode.
     */
    protected void toggleSelection() {
        selectionActive = !selectionActive;

        updateFilterVisibility();

        if (selectionActive && multiSelectMode)
            onSelectionStart();
    }

    /**
     * Order matters: customerId is needed by createManager, and the manager's groups and options
     * are needed by initState. The dropdowns and calendar read state values that initState sets,
     * so they come after it. Two loads start: loadInitial first, then the default-status reload.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        binding = MultichoiceCalendarBinding.inflate(layoutInflater);

        readArguments();
        setupList();
        createManager();
        initState();
        setupDropdowns();
        setupDatePicker();
        loadInitial();
        bindListeners();
        applyAllowedFilter();
        reloadWithFilter(false, false, true);
        setupMenu();

        return binding.getRoot();
    }

    /**
     * Chooses the concrete fragment by the showBarcode setting; create() passes a null customer
     * id.
     */
    public static abstract class FragmentFactory {
        public static Fragment create() {
            return createFor(null);
        }

        public static Fragment createFor(String customerId) {
            return AppSettings.getInstance().showBarcode
                    ? CustomerArchiveFragment2.newInstance(customerId)
                    : CustomerArchiveFragment.newInstance(customerId);
        }
    }
}

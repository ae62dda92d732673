/*
 * Builds and shows a return-scan document for one customer, either as a new scan (CreateNew) or as
 * a read-only view of a saved one (ViewExistingDocument). The mode and the customer, document type
 * and visit come from intent extras, and initDocument builds a ReturnScanDocument from them. The
 * activity and ProductListAdapter share one `items` list: refreshList refills it from the
 * document, and the adapter regroups it by product each time it is notified. Scanned text goes
 * through a background ProgressTask into scanBarcode. Saving runs validateDocument, then
 * saveAndPrint to pick a print mode, then runSave, which is guarded by savingInProgress, and
 * onSaveCompleted decides whether to sync before finishing.
 */
package com.jalvavio.android;

import app.callbacks.InvoiceAllocationListener;

import app.ui.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.DocumentComments;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.ReturnScanDocument;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;

import app.dialogs.ProgressTask;
import app.helpers.CommunicationResult;

import java.util.ArrayList;
import java.util.List;

public class ReturnScanProductListActivity extends BaseActivity {

    private ExpandableListView listView;
    private Button dynamicCommentsButton;
    private Button saveButton;
    private TextView scanDateView;
    private Button cancelLastScanButton;
    private ScreenMode screenMode;
    private String headerId;
    private String customerId;
    private String customerName;
    private String docTypeId;
    private String visitGuid;
    /**
     * The same list instance is handed to the adapter, so refreshList fills it in place with
     * clear/addAll and never replaces it.
     */
    private List items;
    private ProductListAdapter adapter;
    /**
     * Set while saveAsync2 is running so that repeated save requests are ignored. It is cleared in
     * the save callback.
     */
    private boolean savingInProgress;
    private ReturnScanDocument scanDocument;

    /**
     * Only this intent carries HeaderId, and readIntentExtras reads it only in
     * ViewExistingDocument mode.
     */
    public static Intent createViewIntent(Context context, String headerId, String customerId,
                                          String customerName, String docTypeId, String visitGuid) {
        Intent intent = new Intent(context, ReturnScanProductListActivity.class);
        intent.putExtra("ScreenMode", ScreenMode.ViewExistingDocument);
        intent.putExtra("HeaderId", headerId);
        intent.putExtra("CustomerId", customerId);
        intent.putExtra("CustomerName", customerName);
        intent.putExtra("DocTypeId", docTypeId);
        intent.putExtra("VisitGuid", visitGuid);
        return intent;
    }

    /**
     * A new document needs no header id, and the document is built from customer, type and visit
     * alone.
     */
    public static Intent createNewIntent(Activity activity, String customerId, String customerName,
                                         String docTypeId, String visitGuid) {
        Intent intent = new Intent(activity, ReturnScanProductListActivity.class);
        intent.putExtra("ScreenMode", ScreenMode.CreateNew);
        intent.putExtra("CustomerId", customerId);
        intent.putExtra("CustomerName", customerName);
        intent.putExtra("DocTypeId", docTypeId);
        intent.putExtra("VisitGuid", visitGuid);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters. findViews fills the views that initDocument's list setup and refresh
        // use, and initDocument must create scanDocument before updateHeader reads it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_scan_product_list);
        findViews();
        readIntentExtras();
        initDocument();
        screenHelper.getTitleView().setText(R.string.ReturnScan);
        screenHelper.getSubtitleView().setText(String.format("%s %s", customerId, customerName));
        updateHeader();
        initFooter();
    }

    private void findViews() {
        listView = (ExpandableListView) findViewById(R.id.listProducts);
        saveButton = (Button) findViewById(R.id.btnSave);
        cancelLastScanButton = (Button) findViewById(R.id.btnCancelLastScan);
        scanDateView = (TextView) findViewById(R.id.ScanDate);
        dynamicCommentsButton = (Button) findViewById(R.id.dynamicCommentsTextbtn);
    }

    private void readIntentExtras() {
        // The ScreenMode extra must be present. Switching on a null enum value throws a
        // NullPointerException here.
        screenMode = (ScreenMode) getIntent().getSerializableExtra("ScreenMode");
        customerId = getIntent().getStringExtra("CustomerId");
        customerName = getIntent().getStringExtra("CustomerName");
        docTypeId = getIntent().getStringExtra("DocTypeId");
        visitGuid = getIntent().getStringExtra("VisitGuid");
        switch (screenMode) {
            case ViewExistingDocument:
                headerId = getIntent().getStringExtra("HeaderId");
                break;
            case CreateNew:
            default:
                break;
        }
    }

    private void updateHeader() {
        // The comments button shows only when the document type has Active dynamic comments. Its
        // label is the customer's third dynamic detail when the list has more than two entries and
        // that entry is not empty, otherwise docCommentsTitle. If both are missing, the label from
        // the layout stays.
        dynamicCommentsButton.setVisibility(scanDocument.docType.hasDynamicCommentMode(ProductDocSettings.DynamicCommentsMode.Active) ? View.VISIBLE : View.GONE);
        if (scanDocument.customer.getDetails().dynamicDetails.size() > 2 && AppUtils.isNotEmpty((String) scanDocument.customer.getDetails().dynamicDetails.get(2)))
            dynamicCommentsButton.setText((CharSequence) scanDocument.customer.getDetails().dynamicDetails.get(2));
        else if (AppSettings.getInstance().docCommentsTitle != null)
            dynamicCommentsButton.setText(AppSettings.getInstance().docCommentsTitle);
        scanDateView.setText(scanDocument.getScanDateText());
    }

    private void initDocument() {

        // Both modes construct the document the same way. Only the loading step differs:
        // reloadData for a new scan, and loadForCustomer with the header id for a saved one.
        switch (screenMode) {
            case CreateNew:
                scanDocument = new ReturnScanDocument(customerId, docTypeId, visitGuid);
                scanDocument.reloadData();
                break;
            case ViewExistingDocument:
                scanDocument = new ReturnScanDocument(customerId, docTypeId, visitGuid);
                scanDocument.loadForCustomer(this, headerId);
                break;
        }

        items = scanDocument.getAllItems2();
        setupList();
        // Runs once after the adapter exists, so the buttons and the empty view match the loaded
        // lines from the start.
        refreshList(null);
    }

    private void setupList() {
        adapter = new ProductListAdapter(this, items, findViewById(R.id.listEmpty), screenMode, new ProductListAdapter.Listener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                listView.collapseGroup(groupPosition);
            }

            @Override
            public void onItemClicked(DocumentLine docLine, int groupPosition) {
                // If the removed line is the only child in its group, the group will disappear
                // when the list is rebuilt. It is collapsed first, while its position is still
                // valid.
                if (adapter.getChildrenCount(groupPosition) == 1) {

                    listView.collapseGroup(groupPosition);
                }
                scanDocument.removeItem(docLine);
                refreshList(null);
            }
        });
        listView.setAdapter(adapter);
    }

    /**
     * Pass a product id after removing a line of that product. Its group is collapsed, if it is
     * now empty, before notifyDataSetChanged rebuilds the groups, so the group positions searched
     * are still the ones on screen.
     */
    private void refreshList(String productId) {
        items.clear();
        items.addAll(scanDocument.getAllItems2());
        if (productId != null)
            adapter.collapseGroupIfRemoved(productId);
        adapter.notifyDataSetChanged();
        // Cancel-last-scan is enabled only in CreateNew mode while the document has an active
        // item, and save only in CreateNew mode with at least one line. In view mode both stay
        // disabled.
        cancelLastScanButton.setEnabled(screenMode == ScreenMode.CreateNew && scanDocument.hasActiveItem());
        saveButton.setEnabled(screenMode == ScreenMode.CreateNew && items.size() > 0);
    }

    @Override
    protected void onTextEntered(String text) {
        super.onTextEntered(text);
        // Scans are taken only in CreateNew mode, and only for text that fails
        // AppUtils.matchesExpectedValue.
        if (screenMode == ScreenMode.CreateNew)
            if (!AppUtils.matchesExpectedValue(text)) {
                new ProgressTask(this, false, getString(R.string.ExecutingRequest)) {
                    protected DocumentLine loadResult(Void... params) {
                        // scanBarcode runs in the task's background step, and the result is
                        // handled in its post-execute step, where the list is refreshed.
                        return scanDocument.scanBarcode(text);
                    }

                    protected void handleResult(DocumentLine data) {
                        super.onPostExecute(data);
                        if (data != null) {
                            // A rejection with code 1 shows its description as a toast, and the line
                            // is still listed. A null line means the barcode was not accepted.
                            if (data.getRejectionDetails() != null && data.getRejectionDetails().code == 1) {
                                Toast.makeText(ReturnScanProductListActivity.this, data.getRejectionDetails().description, Toast.LENGTH_LONG).show();
                            }
                            refreshList(null);
                        } else {
                            // A null line from scanBarcode means the barcode was not taken, and
                            // only a short toast is shown.
                            AppUtils.showToastMessage(ReturnScanProductListActivity.this, getString(R.string.WrongGTINnotifyIT), Toast.LENGTH_SHORT);
                        }
                    }

                    // Untyped task callbacks forwarded to the typed handlers
                    @Override
                    protected Object doInBackground(Object[] params) {
                        return loadResult((Void[]) params);
                    }

                    @Override
                    protected void onPostExecute(Object result) {
                        handleResult((DocumentLine) result);
                    }
                }.execute(new Void[0]);
            }

    }

    public void OnBackButtonClick(View view) {
        onBackPressed();
    }

    public void OnCancelLastScanClick(View view) {
        // consumeActiveItem returns the product whose line was removed, so its group can be
        // collapsed if it is now empty.
        String productId = scanDocument.consumeActiveItem();

        refreshList(productId);
    }

    public void OnDynamicCommentsButton(View view) {
        openDynamicDetails();
    }

    public synchronized void OnSaveButtonClick(View view) {
        // Synchronized with the activity as lock, like runSave. A failed validation has already
        // shown its own dialog, so nothing more happens here.
        if (validateDocument())
            saveAndPrint();
    }

    private void saveAndPrint() {
        // Choosing the print mode: with no pending quantities the save never prints. For a regular
        // print type, the print dialog appears only when printCopy > 0. For a print-to-file type,
        // the save goes to a file only when printCopy > 0. Regular is checked first, so a
        // printType that has both a regular flag and a file flag takes the dialog route.
        if (!scanDocument.hasPendingQuantities())
            runSave(BaseDocument.PrintMode.NoPrint);
        else if (isRegularPrintMode()) {
            if (scanDocument.docType.printCopy > 0)
                showPrintDialog();
            else
                runSave(BaseDocument.PrintMode.NoPrint);
        } else if (isPrintToFileMode()) {
            runSave(scanDocument.docType.printCopy > 0 ? BaseDocument.PrintMode.PrintToFile : BaseDocument.PrintMode.NoPrint);
        } else {
            runSave(BaseDocument.PrintMode.NoPrint);
        }
    }

    private boolean validateDocument() {
        boolean validationSucceed = true;
        // Only document types with Active dynamic comments are checked. The filter cache is set to
        // the SaveOrder activity type before asking which questions are still unanswered.
        if (scanDocument.docType.hasDynamicCommentMode(ProductDocSettings.DynamicCommentsMode.Active)) {
            scanDocument.getFilterCache().setActivityType(ActivityRecord2.ActivityType.SaveOrder);
            String dynamicComments = scanDocument.getFilterCache().getMissingQuestionsText();
            if (!AppUtils.isEmpty3(dynamicComments)) {
                // The dialog's button opens the dynamic details screen so the user can answer the
                // questions. The save does not go ahead until the user saves again.
                DocumentComments.showConfirmDialog(this, dynamicComments, (dialog, which) -> this.openDynamicDetails(), AppSettings.getInstance().docCommentsTitle);
                validationSucceed = false;
            }
        }
        return validationSucceed;
    }

    private void onSaveCompleted() {
        // transmitOnLine 1 syncs at once, 2 asks the user first, and any other value closes the
        // screen without syncing.
        switch (scanDocument.docType.transmitOnLine) {
            case 1:
                syncAndFinish();
                break;
            case 2:
                showSyncPrompt();
                break;
            default:
                finish();
                break;
        }
    }

    public void syncAndFinish() {
        // The screen closes whether the sync succeeds or fails. When this is reached from
        // onSaveCompleted, the document has already been saved.
        SyncRunner.startSync(this, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult res) {
                finish();
            }

            @Override
            public void onFailure(CommunicationResult comunicationResult) {
                finish();
            }
        });
    }

    public void showSyncPrompt() {
        // The prompt cannot be cancelled, so the user must pick Yes (sync, then close) or No (just
        // close).
        new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.shouldContinueDialogHeader).setPositiveButton(R.string.Yes, (dialog, whichButton) -> syncAndFinish())
                .setNegativeButton(R.string.No, (dialog, whichButton) -> finish()).setCancelable(false).show();
    }

    protected void initFooter() {
        super.updateListeners((LinearLayout) findViewById(R.id.footer_reps));
    }

    private void openDynamicDetails() {
        // The dynamic comments are loaded for the SaveOrder activity type. The last argument is
        // true only in view mode. The answers come back through onActivityResult.
        DynamicDetailsActivity.startForResult(this, scanDocument.getFilterCache().loadComments(ActivityRecord2.ActivityType.SaveOrder), false, false, AppSettings.getInstance().docCommentsTitle, null, scanDocument.docType.idOut, screenMode == ScreenMode.ViewExistingDocument);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 356 is handled. A result other than RESULT_OK leaves the stored
        // comments unchanged.
        switch (requestCode) {
            case 356:
                if (resultCode == RESULT_OK) {
                    ArrayList response = (ArrayList) data.getSerializableExtra("RETURNED_DATA");
                    // The returned list replaces the filter cache's comments for SaveOrder, which
                    // is what validateDocument checks on the next save.
                    scanDocument.getFilterCache().setCommentsAndType(response, ActivityRecord2.ActivityType.SaveOrder);
                }
                break;
        }
    }

    private boolean isPrintToFileMode() {
        // True if printType has either the PrintToFile flag or the PrintToFileIfSign flag.
        return AppUtils.hasFlags(scanDocument.docType.printType, ProductDocSettings.PrintModeFlags.PrintToFile.getFlag()) || AppUtils.hasFlags(scanDocument.docType.printType, ProductDocSettings.PrintModeFlags.PrintToFileIfSign.getFlag());
    }

    private boolean isRegularPrintMode() {
        // Regular and PrintIfSign are tested as bit flags. NoneLikeRegular and CashRegister match
        // only when printType equals them exactly, not when they are combined with other flags.
        return AppUtils.hasFlags(scanDocument.docType.printType, ProductDocSettings.PrintModeFlags.Regular.getFlag()) || scanDocument.docType.printType == ProductDocSettings.PrintModeFlags.NoneLikeRegular.getFlag() || scanDocument.docType.printType == ProductDocSettings.PrintModeFlags.CashRegister.getFlag() || AppUtils.hasFlags(scanDocument.docType.printType, ProductDocSettings.PrintModeFlags.PrintIfSign.getFlag());
    }

    private void showPrintDialog() {
        // With enableCancelPrint, the user can refuse printing. "No" still saves, to a file if a
        // file flag is set, otherwise without printing. Without it, the dialog has only an OK
        // button, and the save always prints.
        if (AppSettings.getInstance().enableCancelPrint) {
            new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(R.string.DoYouWantToPrint).setCancelable(false).setPositiveButton(R.string.Yes, (dialog, which) -> {
                dialog.dismiss();
                this.runSave(BaseDocument.PrintMode.RegularPrint);
            }).setNegativeButton(R.string.No, (dialog, which) -> {
                dialog.dismiss();
                runSave(isPrintToFileMode() ? BaseDocument.PrintMode.PrintToFile : BaseDocument.PrintMode.NoPrint);
            }).create().show();
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(R.string.PrintQMix).setCancelable(false).setPositiveButton(R.string.ok, (dialog, which) -> {
                dialog.dismiss();
                runSave(BaseDocument.PrintMode.RegularPrint);
            }).create().show();
        }
    }

    /**
     * A call made while a save is still pending is silently dropped. The flag is cleared before
     * the result is handled, so the user can retry after a failure.
     */
    private synchronized void runSave(final BaseDocument.PrintMode printMode) {
        if (!savingInProgress) {
            savingInProgress = true;
            scanDocument.saveAsync2(printMode
                    , this, new InvoiceAllocationListener() {
                        @Override
                        public synchronized void onResult(boolean isSuccess) {
                            savingInProgress = false;
                            if (isSuccess)
                                onSaveCompleted();
                            else
                                AppUtils.showToastMessage(ReturnScanProductListActivity.this, getString(R.string.ErrorTryAgain), Toast.LENGTH_SHORT);
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving an unsaved new scan that has lines asks for confirmation first, and OK discards
        // it. View mode, or an empty new scan, goes back at once.
        if (screenMode != ScreenMode.ViewExistingDocument && !items.isEmpty()) {
            new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(R.string.AreYouSureToExitWithoutSave).setMessage(R.string.YouWillLoseData)
                    .setPositiveButton(R.string.ok, (dialog, which) -> finish())
                    .setNegativeButton(R.string.cancel, null).create().show();
        } else {
            super.onBackPressed();
        }
    }

    public enum ScreenMode {
        CreateNew,
        ViewExistingDocument,
    }

    /**
     * Shows the document's lines grouped by product id, with one group row per product and its
     * lines as children. groups is rebuilt from the shared items list on every
     * notifyDataSetChanged, and the group order follows each product's first appearance in items.
     */
    public static class ProductListAdapter extends BaseExpandableListAdapter {

        private final ArrayList groups;
        private final LayoutInflater inflater;

        private final Context context;
        private final View emptyView;
        private final Listener listener;
        private final ScreenMode screenMode;
        private final List items;

        public ProductListAdapter(Context context, List items, View emptyView,
                                  ScreenMode screenMode, Listener listener) {
            this.context = context;
            this.items = items;
            this.emptyView = emptyView;
            this.listener = listener;
            groups = new ArrayList();
            this.screenMode = screenMode;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rebuildGroups();
        }

        private void collapseGroupIfRemoved(String productId) {
            // Collapse the product's group only when none of its lines is left
            boolean isRemoved = true;
            for (ProductLine li: (List<ProductLine>)items){
                if(productId.equals(li.lineData.ProductId))
                    isRemoved = false;
            }
            if(isRemoved) {
                for (int i = 0; i < groups.size(); i++) {
                    if(productId.equals(((ItemGroup)groups.get(i)).getProductId()))
                        listener.onGroupCollapse(i);
                }
            }
        }

        /**
         * Adds the line to the first group with the same product id, or starts a new group at the
         * end. For example, lines of products A, B, A give the groups [A with 2 lines, B with 1
         * line].
         */
        private void addToGroup(ProductLine line) {
            ItemGroup group = null;
            for (ItemGroup gp : (ArrayList<ItemGroup>) groups) {
                if (gp.getProductId().equals(line.lineData.ProductId)) {
                    gp.addLine(line);
                    return;
                }
            }
            group = new ItemGroup(line);
            groups.add(group);
        }

        private void rebuildGroups() {
            groups.clear();
            for (ProductLine line : (List<ProductLine>) items) {
                addToGroup(line);
            }
        }

        @Override
        public ProductLine getChild(int groupPosition, int childPosititon) {

            return (ProductLine) ((ItemGroup) groups.get(groupPosition)).lines.get(childPosititon);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are not stable (hasStableIds returns false), so every id is 0.
            return 0;
        }

        String formatCount(int value) {
            return String.valueOf(value);
        }

        String formatFraction(int first, int second) {
            return String.format("%s/%s", first, second);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            final ProductLine child = getChild(groupPosition, childPosition);

            final ChildHolder holder;
            // Rows are reused. A new view is inflated only when convertView is null, and its child
            // views are kept in a ChildHolder stored as the view's tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.return_scan_pop_up_list_item, null);
                holder = new ChildHolder();
                holder.dateView = (TextView) convertView.findViewById(R.id.date);
                holder.quantityView = (TextView) convertView.findViewById(R.id.count);
                holder.countView = (TextView) convertView.findViewById(R.id.boxes);
                holder.actionButton = (ImageButton) convertView.findViewById(R.id.btnRemove);
                holder.noteView = (TextView) convertView.findViewById(R.id.noteView3);

                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            holder.dateView.setText(DateUtils.DateFormatter.formatShort(child.lineData.getInsertTime()));
            // Shown as "quantity/regular limit", with the quantity truncated to an int. For
            // example, 2.7 with limit 5 shows "2/5".
            holder.quantityView.setText(formatFraction((int) child.lineData.getQuantity(), child.lineData.getMaxRegularQuantity()));
            // The unit count is truncated to an int before display.
            holder.countView.setText(formatCount((int) child.lineData.GetQtyUnitsBonus()));

            if (screenMode != ScreenMode.ViewExistingDocument) {
                // The listener is set again on every bind, so a reused row removes the line it now
                // shows, not the one it showed before.
                holder.actionButton.setOnClickListener((View v) -> {
                    listener.onItemClicked(child.lineData, groupPosition);
                });
            } else
                holder.actionButton.setVisibility(View.GONE);

            // The note appears for any rejection details, whatever the code. The toast in
            // onTextEntered appears only for code 1.
            if(child.lineData.getRejectionDetails() != null){
                holder.noteView.setVisibility(View.VISIBLE);
                holder.noteView.setText(context.getString(R.string.ReturnScanWaitingMSG, child.lineData.getRejectionDetails().description));
            }
            else
                holder.noteView.setVisibility(View.GONE);

            return convertView;
        }

        private static class ChildHolder {
            TextView dateView;
            TextView quantityView;
            ImageButton actionButton;
            TextView countView;
            TextView noteView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Returns 0 when there are no groups, so an empty list does not fail the group lookup.
            if (groups.size() > 0)
                return ((ItemGroup) groups.get(groupPosition)).lines.size();
            return 0;
        }

        @Override
        public ItemGroup getGroup(int groupPosition) {
            return (ItemGroup) groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GroupHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.return_scan_product_list_item, null);
                holder = new GroupHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.productname);
                holder.detailView = (TextView) convertView.findViewById(R.id.product);
                holder.totalView = (TextView) convertView.findViewById(R.id.QuantityAndTotal);
                holder.countView = (TextView) convertView.findViewById(R.id.SubTotalForAllProducts);

                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

            final ItemGroup group = getGroup(groupPosition);

            holder.nameView.setText(group.getProductId());
            holder.detailView.setText(group.getProductName());
            holder.totalView.setText(formatFraction(group.getQuantityTotal(), group.getBonusTotal()));
            holder.countView.setText(formatCount(group.getCountTotal()));

            return convertView;
        }

        private static class GroupHolder {
            TextView nameView;
            TextView detailView;
            TextView totalView;
            TextView countView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public void notifyDataSetChanged() {
            // Groups are rebuilt before the base notify, so the list reads the new grouping. The
            // empty view is shown when items is empty.
            rebuildGroups();
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            super.notifyDataSetChanged();
        }

        /**
         * onItemClicked is used only by the remove button, which is bound only outside view mode.
         * onGroupCollapse is called by collapseGroupIfRemoved.
         */
        public interface Listener {
            public void onItemClicked(DocumentLine item, int groupPosition);

            void onGroupCollapse(int groupPosition);
        }
    }

    /**
     * Holds one product's lines and their totals. Each addLine adds up all three totals again over
     * every line.
     */
    private static class ItemGroup {
        /**
         * Package-private because the adapter reads the lines directly for child lookup and child
         * count.
         */
        List lines;
        private final String productId;
        private final String productName;
        private int quantityTotal;
        private int bonusTotal;
        private int countTotal;

        public ItemGroup(ProductLine line) {
            lines = new ArrayList();
            DocumentLine lineData = line.lineData;
            this.productId = lineData.ProductId;
            this.productName = lineData.ProductName;
            addLine(line);
        }

        private void recalcBonus() {

            bonusTotal = 0;
            for (ProductLine line : (List<ProductLine>) lines) {
                bonusTotal += line.lineData.getMaxRegularQuantity();
            }
        }

        private void recalcCount() {
            countTotal = 0;
            for (ProductLine line : (List<ProductLine>) lines) {
                countTotal += line.lineData.GetQtyUnitsBonus();
            }
        }

        private void recalcQuantity() {

            quantityTotal = 0;
            for (ProductLine line : (List<ProductLine>) lines) {
                // Each line's quantity is truncated before it is added. For example, 2.7 and 1.6
                // give 2 + 1 = 3, not 4.
                quantityTotal += (int) line.lineData.getQuantity();
            }
        }

        public void addLine(ProductLine line) {
            lines.add(line);
            recalcQuantity();
            recalcBonus();
            recalcCount();
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public int getBonusTotal() {
            return bonusTotal;
        }

        public int getCountTotal() {
            return countTotal;
        }

        public int getQuantityTotal() {
            return quantityTotal;
        }
    }
}

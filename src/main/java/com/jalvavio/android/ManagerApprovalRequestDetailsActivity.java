/*
 * Shows one approval request to a manager and lets them approve or reject its lines and its
 * header-level items before sending the answer back. onCreate reads the serialized Request and a
 * screen mode from the intent, builds an ApprovalRequest that loads the lines and response lines,
 * wraps them in two SplitList instances, and binds the header totals, toolbar and buttons.
 * ApprovalAdapter presents both lists as one list with line items first, and its buttons change
 * approval state directly on the shared items. Sending uploads the response on a background task
 * and then runs a sync; only a successful sync sets a result and finishes. A broadcast receiver is
 * registered only while the screen is resumed, and onApprovalReceived sets a flag that changes the
 * result code and where back navigation leads.
 */
package com.jalvavio.android;

import app.callbacks.Checkable;
import com.jalvavio.BL.ItemRows.SelectableEntry;
import app.dialogs.TextInputDialog;
import app.dialogs.ProgressTask;
import app.helpers.AndroidViewUtil;
import app.helpers.CommunicationResult;
import app.helpers.DecimalMath;
import app.helpers.NumberFormatter;
import androidx.core.content.ContextCompat;
import app.ui.binding.ToolbarListBinding;
import ui.activity.BaseActivity;

import androidx.appcompat.app.ActionBar;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ApprovableItem;
import com.jalvavio.BL.ApprovalRequest;
import com.jalvavio.BL.CreditBalanceRequest;
import com.jalvavio.BL.CustomerBalanceRequest;
import com.jalvavio.BL.Request;
import com.jalvavio.BL.RequestLineItem;
import com.jalvavio.BL.SimpleListItem;
import com.jalvavio.BL.SplitList;
import com.jalvavio.Receivers.IncomingApprovalRequestsReceiver;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

public class ManagerApprovalRequestDetailsActivity extends BaseActivity {

    /**
     * Edit allows changing approvals, notes and values; ReadOnly hides or disables those controls.
     * The constant's ordinal travels in the intent, so reordering the constants changes how
     * existing intents are read.
     */
    public enum ScreenMode {
        Edit,
        ReadOnly
    }

    private ToolbarListBinding binding;
    private ApprovalAdapter adapter;

    /**
     * Serialized request taken from the intent. It is null if the extra is absent or is not a
     * Request, and in that case no manager or lists are built.
     */
    private Request requestHeader;
    /**
     * Loads and sends this request's data; the lists and totals below all come from it.
     */
    private ApprovalRequest approvalManager;
    /**
     * Request line items. Its exclusion rule drops lines whose isApproved() is false when the list
     * is filtered by rules.
     */
    private SplitList lineItems;
    /**
     * Header-level response items, shown after the lines; in a stock document these are
     * SimpleListItem rows.
     */
    private SplitList headerItems;
    /**
     * Set in onCreateOptionsMenu, so it is null until the menu is created. It is disabled while a
     * send runs and re-enabled by the sync callbacks.
     */
    private MenuItem sendMenuItem;
    /**
     * Created in readIntentFlags and registered only between onResume and onPause.
     */
    private IncomingApprovalRequestsReceiver receiver = null;

    /**
     * Becomes true once the response upload has returned, so later send attempts skip the upload
     * and only retry the sync and exit.
     */
    private boolean isSent = false;
    /**
     * Set by onApprovalReceived. When true, the exit path either returns the custom result code or
     * reopens the request list.
     */
    private boolean hasApprovalUpdate = false;
    /**
     * True when the intent was built from ManagerApprovalRequestsActivity; see createIntent.
     */
    private boolean isComeFromRequests = false;

    /**
     * Stays Edit when the intent carries no valid mode.
     */
    private ScreenMode screenMode = ScreenMode.Edit;
    /**
     * Switched to Stock in readIntentData when the first response line is a SimpleListItem; drives
     * the layout and back navigation.
     */
    private DocumentType documentType = DocumentType.Document;

    /**
     * Marks every header item Approved and every eligible line Approved. Callers must refresh the
     * adapter themselves.
     */
    private void approveAll() {
        approveHeaders();
        approveLines();
    }

    /**
     * Walks getAllItems(), so items currently filtered out of the visible list are approved too.
     */
    private void approveHeaders() {
        for (ApprovableItem w : (List<ApprovableItem>) headerItems.getAllItems()) {
            w.setApprovalStatus(ApprovalRequest.ApprovalStatus.Approved);
        }
    }

    /**
     * Only lines whose isApproved() is true change status; other lines keep their current status.
     * isApproved() decides whether a line can be acted on at all, while the status holds the
     * manager's decision.
     */
    private void approveLines() {
        for (RequestLineItem w : (List<RequestLineItem>) lineItems.getAllItems()) {
            if (w.isApproved()) {
                w.setStatus(ApprovalRequest.ApprovalStatus.Approved);
            }
        }
    }

    /**
     * Delegates to the item, passing this activity as context for resource lookup.
     */
    private String getItemDisplayName(ApprovableItem item) {
        return item.getDisplayName(this);
    }

    /**
     * A missing extras bundle throws, and the exception is swallowed, leaving isComeFromRequests
     * false. The receiver must exist before onResume registers it.
     */
    private void readIntentFlags() {
        try {
            isComeFromRequests = getIntent().getExtras().getBoolean("IsComeFromRequestsActivity");
        } catch (Exception e) {

        }

        receiver = new IncomingApprovalRequestsReceiver();
    }

    /**
     * Must run after readIntentData, since it dereferences requestHeader. Requests already in
     * Treated status get a processed suffix in the title.
     */
    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            if (requestHeader.getStatus() == Request.RequestStatus.Treated) {
                actionBar.setTitle(getString(R.string.title_approval_request) + " - " + getString(R.string.info_processed));
            } else {
                actionBar.setTitle(R.string.title_approval_request);
            }
            // The separator is appended only when the user name is non-empty, so the subtitle
            // reads "name - id - customer", or "id - customer" when the name is empty.
            String name = requestHeader.getRequestUserName();
            if (!AppUtils.isEmpty3(name)) {
                name += " - ";
            }
            actionBar.setSubtitle(name + requestHeader.getCustomerID() + " - " + requestHeader.getCustomerName());
        }
        AndroidViewUtil.fixToolbarTextSize(binding.toolbar);
    }

    /**
     * Only a button becoming checked triggers work; unchecking is ignored. buttonApprove clears
     * the filter on both lists and buttonDeapprove applies their filter rules; both paths need the
     * adapter created in refreshList.
     */
    private void setupToggleListener() {
        binding.toggleGroup.addOnButtonCheckedListener((g, id, checked) -> {
            if (!checked) return;
            if (id == R.id.buttonApprove) deselectAll();
            else if (id == R.id.buttonDeapprove) selectAll();
        });
    }

    /**
     * The two extras are read in separate try blocks so that a bad mode value does not lose the
     * header.
     */
    private void readIntentData() {
        try {
            requestHeader = (Request) getIntent().getSerializableExtra("Request_Header");
        } catch (Exception e) {

        }

        try {
            // An out-of-range ordinal throws ArrayIndexOutOfBoundsException, which is swallowed,
            // leaving the Edit default; a missing key reads as 0, which is also Edit.
            this.screenMode = ScreenMode.values()[getIntent().getExtras().getInt("ScreenMode")];
        } catch (Exception e) {

        }

        if (requestHeader != null) {
            approvalManager = new ApprovalRequest();
            approvalManager.setRequestHeader(requestHeader);
            approvalManager.reloadAll(this);
            // Lines list with a custom exclusion: when filterByRules runs, a line is excluded when
            // isApproved() is false.
            lineItems = new SplitList(approvalManager.getLines()) {

                @Override
                protected boolean isExcluded(Checkable item) {
                    return isNotApproved((RequestLineItem) item);
                }

                protected boolean isNotApproved(RequestLineItem lineItem) {
                    return !lineItem.isApproved();
                }
            };
            // Header items use the two-argument constructor with false and get no custom exclusion
            // rule here.
            headerItems = new SplitList(approvalManager.getResponseLines(), false);
        }
        // Stock detection looks only at the first response line. A null or empty list leaves the
        // Document default.
        List responseLines = approvalManager.getResponseLines();
        if (responseLines == null) {
            return;
        }
        if (responseLines.size() > 0 && responseLines.get(0) instanceof SimpleListItem) {
            this.documentType = DocumentType.Stock;
        }
    }

    /**
     * The first call uploads the response on a ProgressTask and then syncs. Once isSent is true,
     * for example after a failed sync, a retry goes straight to finishWithResult without uploading
     * again.
     */
    private void sendApprovals() {
        if (!isSent) {
            new ProgressTask<Void, Void, Void>(this, false, getString(R.string.pleaseWait)) {
                @Override
                protected Void doInBackground(Void... params) {
                    approvalManager.sendResponse(ManagerApprovalRequestDetailsActivity.this);
                    // Set only after sendResponse returns, inside the background thread.
                    isSent = true;
                    return null;
                }

                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    finishWithResult();
                }
            }.execute();
        } else {
            finishWithResult();
        }
    }

    /**
     * The first call creates the adapter and attaches it to the list. Later calls only notify it,
     * because the adapter reads the lists live on every call.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new ApprovalAdapter();
            binding.itemList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * menuButton approves everything and redraws without sending; cancelButton approves everything
     * and sends at once; confirmButton sends the current choices unchanged.
     */
    private void setupButtons() {
        binding.menuButton.setOnClickListener(v -> {
            approveAll();
            adapter.notifyDataSetChanged();
        });

        binding.cancelButton.setOnClickListener(v -> {
            approveAll();
            sendApprovals();
        });

        binding.confirmButton.setOnClickListener(v -> sendApprovals());
    }

    /**
     * Fills the summary area from the request header and the manager totals, so readIntentData
     * must have set both.
     */
    private void bindHeaderDetails() {
        binding.caption.setText(requestHeader.getCustomerName());
        binding.backCaption.setText(AppUtils.formatMoney(requestHeader.getTotalAmount()));
        binding.hintText.setText(AppUtils.formatMoney(requestHeader.getTotalDiscount()));
        binding.versionText.setText(Integer.toString(requestHeader.getRowsCount()));

        // The remark row is hidden when matchesExpectedValue accepts the remark; otherwise it
        // shows the remark text.
        if (AppUtils.matchesExpectedValue(requestHeader.getRemark())) {
            binding.secondRow.setVisibility(View.GONE);
        } else {
            binding.office.setText(requestHeader.getRemark());
        }

        binding.totalText.setText("" + approvalManager.getTotalGM());

        // The GM percent is shown as percent times 100 minus 100, passed to truncateDecimals with
        // 3. For a percent of 1.25 this gives 125 - 100 = 25.
        String totalDiscount = AppUtils.truncateDecimals(
                DecimalMath.subtract2(DecimalMath.multiply2(approvalManager.getTotalGMPercent(), 100), 100),
                3);
        binding.footerText.setText(totalDiscount + "");
    }

    /**
     * Only acts for stock documents: it hides the approval controls and header fields and shows
     * the stock fields. sendMenuItem is normally still null here because the options menu is
     * created after onCreate, hence the check; onCreateOptionsMenu hides the item for stock on its
     * own.
     */
    private void applyStockLayout() {
        if (documentType == DocumentType.Stock) {
            binding.menuButton.setVisibility(View.GONE);
            binding.toggleGroup.setVisibility(View.GONE);
            if (sendMenuItem != null) {
                sendMenuItem.setVisible(false);
            }
            binding.footerBar.setVisibility(View.VISIBLE);
            binding.contentBar.setVisibility(View.GONE);

            binding.firstRow.setVisibility(View.GONE);
            binding.secondRow.setVisibility(View.GONE);
            binding.noteText.setVisibility(View.GONE);
            binding.headerText.setVisibility(View.GONE);
            binding.branch.setVisibility(View.GONE);
            binding.amountText.setVisibility(View.GONE);

            binding.applicableBranch.setVisibility(View.VISIBLE);
            binding.timeText.setVisibility(View.VISIBLE);
            binding.balanceText.setVisibility(View.VISIBLE);
            binding.statusText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered in onResume and paired with onPause; a failure to register is swallowed.
     */
    private void registerApprovalReceiver() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.jalvavio.custom.intent.action.IncomingApprovalRequest");
            registerReceiver(receiver, intentFilter);
        } catch (Exception e) {

        }
    }

    /**
     * Unregistering a receiver that is not registered throws IllegalArgumentException; the
     * exception is swallowed so onPause does not fail here.
     */
    private void unregisterApprovalReceiver() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {

        }
    }

    /**
     * Selection controls appear only in Edit mode on non-stock documents. The send and cancel
     * buttons stay visible but are disabled outside Edit. This runs after applyStockLayout and
     * sets the same visibility again for menuButton and the toggle group.
     */
    private void updateEditControls() {
        binding.menuButton.setVisibility(screenMode == ScreenMode.Edit && documentType != DocumentType.Stock ? View.VISIBLE : View.GONE);
        binding.toggleGroup.setVisibility(screenMode == ScreenMode.Edit && documentType != DocumentType.Stock ? View.VISIBLE : View.GONE);
        binding.cancelButton.setEnabled(screenMode == ScreenMode.Edit);
        binding.confirmButton.setEnabled(screenMode == ScreenMode.Edit);
    }

    /**
     * Builds the intent this activity reads back: the request under "Request_Header", the mode as
     * its ordinal, and whether the caller is the request list. Returns null if anything throws
     * while building it.
     */
    public static Intent createIntent(Context ctx, Request requestHeader, ScreenMode screenMode) {
        Intent i = null;
        try {
            i = new Intent(ctx, ManagerApprovalRequestDetailsActivity.class);
            i.putExtra("Request_Header", requestHeader);
            i.putExtra("ScreenMode", screenMode.ordinal());
            i.putExtra("IsComeFromRequestsActivity",
                    (ctx instanceof ManagerApprovalRequestsActivity));
        } catch (Exception e) {

        }
        return i;
    }

    /**
     * Line items report their own isApproved(); every other entry counts as approvable. getView
     * uses this to pick the row background.
     */
    public boolean isItemApprovable(SelectableEntry w) {
        if (w instanceof RequestLineItem) {
            return ((RequestLineItem) w).isApproved();
        }
        return true;
    }

    /**
     * Clears filtering on both lists and redraws, so the adapter must already exist.
     */
    protected void deselectAll() {
        lineItems.applyFilter(false);
        headerItems.applyFilter(false);
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens a text dialog prefilled with the item's name. Confirming stores the entered text via
     * setValue and redraws; cancelling changes nothing. A minimum length of 0 lets an empty value
     * through.
     */
    protected void editApprovableValue(final ApprovableItem w) {
        new TextInputDialog(this, w.getName(), false) {
            @Override
            protected String getHint() {
                return getString(R.string.From_Gm_Value);
            }

            @Override
            protected String getMinLengthError() {
                return getString(R.string.HTMLEmptyValue);
            }

            @Override
            protected Integer getMaxLength() {
                return 30;
            }

            @Override
            protected Integer getMinLength() {
                return 0;
            }

            @Override
            protected String getMaxLengthError(String value) {
                return getString(R.string.HTMLValueIsTooLong,
                        "60",
                        value.trim().length() + "");
            }

            @Override
            protected String getTitle() {
                // The title suffix depends on the item type. Credit items use the Credit label.
                // Customer balance items use the configured currency symbol, or the debit label
                // when none is set. Any other type gets an empty suffix after the space.
                String lblDebit = "";
                if (w instanceof CreditBalanceRequest) {
                    lblDebit = getString(R.string.Credit);
                } else if (w instanceof CustomerBalanceRequest) {
                    lblDebit = AppSettings.getInstance().currencySymbol != null ? AppSettings.getInstance().currencySymbol : getString(R.string.debit);
                }
                return String.format("%s %s", getString(R.string.From_Gm_Value), lblDebit);
            }

            @Override
            protected void onCancel() {
            }

            @Override
            protected void onConfirmed(String value) {
                w.setValue(value);
                adapter.notifyDataSetChanged();
            }
        }.show();
    }

    /**
     * Opens a text dialog prefilled with the line's note and titled with the product name.
     * Confirming stores the text; cancelling sets the note to null, so cancel removes any existing
     * note.
     */
    protected void editLineNote(final RequestLineItem w) {
        new TextInputDialog(this, w.getNote(), false) {
            @Override
            protected String getHint() {
                return getString(R.string.From_Gm_Value);
            }

            @Override
            protected String getMinLengthError() {
                return getString(R.string.HTMLEmptyValue);
            }

            @Override
            protected Integer getMaxLength() {
                return 30;
            }

            @Override
            protected Integer getMinLength() {
                return 0;
            }

            @Override
            protected String getMaxLengthError(String value) {
                return getString(R.string.HTMLValueIsTooLong,
                        "60",
                        value.trim().length() + "");
            }

            @Override
            protected String getTitle() {
                return w.getProductName();
            }

            @Override
            protected void onCancel() {
                w.setNote(null);
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onConfirmed(String value) {
                w.setNote(value);
                adapter.notifyDataSetChanged();
            }
        }.show();
    }

    /**
     * Applies each list's filter rules and redraws. For lineItems this excludes lines whose
     * isApproved() is false.
     */
    protected void selectAll() {
        lineItems.filterByRules();
        headerItems.filterByRules();
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs a sync and finishes only on success. The result code is the custom 139481 when an
     * approval update arrived and the screen came from the request list, otherwise RESULT_OK. On
     * failure the send menu item is re-enabled and the screen stays open, so the user can retry.
     */
    protected void finishWithResult() {
        SyncRunner.runSync(this, new ServerDownloadTask.ResultListener() {
            @Override
            public void onSuccess(CommunicationResult result) {
                sendMenuItem.setEnabled(true);
                if (hasApprovalUpdate && isComeFromRequests) {
                    setResult(139481);
                } else {
                    setResult(RESULT_OK);
                }
                finish();
            }

            @Override
            public void onFailure(CommunicationResult result) {
                sendMenuItem.setEnabled(true);

            }
        });
    }

    /**
     * Stock documents cannot be left with back; instead a dialog is shown whose only button just
     * closes it. For other documents, a received update either sets the custom result code when
     * opened from the request list or starts the request list with freshly loaded headers. The
     * default back handling then finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if (documentType == DocumentType.Stock) {
            AlertDialog.Builder attentionDialog = new AlertDialog.Builder(
                    this);
            attentionDialog.setTitle(R.string.AB_Orders_PleaseSendBeforeExiting);
            attentionDialog.setIcon(android.R.drawable.ic_dialog_alert);

            attentionDialog.setPositiveButton(R.string.YES, null);
            AlertDialog dialog = attentionDialog.create();
            dialog.show();
        } else {
            if (hasApprovalUpdate) {
                if (isComeFromRequests) {
                    setResult(139481);
                } else {
                    startActivity(ManagerApprovalRequestsActivity.createIntent(this, ApprovalRequest.loadHeaders()));
                }
            }
            super.onBackPressed();
        }
    }

    /**
     * The order matters. The receiver and intent data must exist before header binding, and
     * documentType must be known before applyStockLayout and updateEditControls. refreshList must
     * also create the adapter before the toggle listener can call selectAll or deselectAll.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ToolbarListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentFlags();
        readIntentData();
        bindHeaderDetails();
        applyStockLayout();
        setupButtons();
        refreshList();
        updateEditControls();
        setupToggleListener();
        setupActionBar();
    }

    /**
     * Keeps sendMenuItem for later enabling and disabling. The send action appears only in Edit
     * mode on non-stock documents.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.approval_request_menu, menu);
        sendMenuItem = menu.findItem(R.id.menu_send_approval);
        sendMenuItem.setVisible(screenMode == ScreenMode.Edit && documentType != DocumentType.Stock);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Home acts like back. Send shows a short toast, disables itself against repeated taps and
     * starts sendApprovals; the sync callbacks in finishWithResult re-enable it.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_send_approval) {
            Toast.makeText(this, "SEND", Toast.LENGTH_SHORT).show();
            sendMenuItem.setEnabled(false);
            sendApprovals();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Paired with onResume so the receiver is active only while the screen is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        unregisterApprovalReceiver();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerApprovalReceiver();
    }

    /**
     * Marks that an approval update arrived; finishWithResult and onBackPressed read the flag. The
     * intent itself is not used.
     */
    public void onApprovalReceived(Intent i) {
        hasApprovalUpdate = true;
    }

    /**
     * Stock is chosen in readIntentData; Document is the default.
     */
    private enum DocumentType {
        Document, Stock
    }

    /**
     * Adapter over both lists: positions 0 to lineCount - 1 map to line items and the rest to
     * header items. It reads getItems() on every call, so filtering changes the count without
     * rebuilding the adapter.
     */
    private class ApprovalAdapter extends BaseAdapter {

        /**
         * Caches the row's views so findViewById runs only when a row is first inflated; the
         * holder is stored in the view's tag.
         */
        private class ViewHolder {

            public LinearLayout itemBackground;

            // line layout
            public LinearLayout linePanel;
            public TextView lineNameText;
            public TextView lineDescText;
            public TextView lineDateText;
            public TextView lineDueDateText;
            public Button lineApproveButton;
            public ImageButton lineNoteButton;

            // stock layout
            public TextView stockQtyText;
            public TextView stockQtyTwoText;
            public TextView stockValueText;
            public TextView stockValueTwoText;

            public LinearLayout headerRow;
            public LinearLayout headerPanel;
            public TextView headerTitleText;
            public TextView headerDateText;
            public TextView headerAmountText;
            public TextView headerTaxText;
            public TextView headerTotalText;
            public TextView headerNoteText;
            public Button headerApproveButton;
            public ImageButton headerNoteButton;

            public TextView itemNoteText;
            public LinearLayout actionsPanel;

            public TextView lineTotalText;
            public TextView lineTaxText;
            public TextView lineQtyText;

            public View lineSeparator;
            public View lineSeparatorTwo;

            public View headerSeparator;
            public TextView lineStatusText;

            public View headerSeparatorTwo;
            public TextView lineCodeText;
        }

        /**
         * Button tints loaded once per adapter: the default tint for unapproved entries, green for
         * approved ones.
         */
        private final ColorStateList defaultTint = ContextCompat.getColorStateList(ManagerApprovalRequestDetailsActivity.this, R.color
                .default_button_tint);
        private final ColorStateList approvedTint = ContextCompat.getColorStateList(ManagerApprovalRequestDetailsActivity.this, R.color.green);

        /**
         * Lets the click lambdas reach the activity so they check screenMode at click time rather
         * than at bind time.
         */
        private ManagerApprovalRequestDetailsActivity outerActivity() {
            return ManagerApprovalRequestDetailsActivity.this;
        }

        /**
         * True only for the first visible header item, compared with equals; that row shows the
         * section heading row.
         */
        private boolean isFirstHeader(ApprovableItem approvable) {
            return
                    headerItems.getItems().size() > 0 &&
                            headerItems.getItems().get(0).equals(approvable);
        }

        /**
         * Non-empty text is shown as HTML; null or empty text hides the view entirely.
         */
        private void setOptionalText(TextView view, String text) {
            if (text != null && text.length() > 0) {
                view.setVisibility(View.VISIBLE);
                AppUtils.setHtmlText(view, text);
            } else {
                view.setVisibility(View.GONE);
            }
        }

        @Override
        public SelectableEntry getItem(int position) {
            if (position < lineItems.getItems().size()) {
                return (SelectableEntry) lineItems.getItems().get(position);
            } else {
                return (SelectableEntry) headerItems.getItems().get(position - lineItems.getItems().size());
            }
        }

        @Override
        public int getCount() {
            return lineItems.getItems().size() + headerItems.getItems().size();
        }

        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        /**
         * Builds or reuses a row and fills it by entry type. RequestLineItem rows show the line
         * panel, SimpleListItem rows hide both panels, and any other entry is cast to
         * ApprovableItem and shown in the header panel.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            SelectableEntry w = getItem(position);
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.approval_list_item, null);

                ViewHolder holder = new ViewHolder();

                holder.itemBackground = view.findViewById(R.id.item_background);

                holder.linePanel = view.findViewById(R.id.line_panel);
                holder.headerRow = view.findViewById(R.id.headerRow);
                holder.headerPanel = view.findViewById(R.id.cm_title_panel);
                holder.lineNameText = view.findViewById(R.id.item_name);
                holder.lineDescText = view.findViewById(R.id.item_desc);
                holder.lineDateText = view.findViewById(R.id.line_date_text);
                holder.lineDueDateText = view.findViewById(R.id.line_due_date_text);
                holder.headerDateText = view.findViewById(R.id.cm_date);
                holder.headerAmountText = view.findViewById(R.id.cm_amount);
                holder.headerTaxText = view.findViewById(R.id.cm_tax);
                holder.headerTotalText = view.findViewById(R.id.cm_total);
                holder.headerNoteText = view.findViewById(R.id.cm_desc);
                holder.actionsPanel = view.findViewById(R.id.actions_panel);
                holder.lineApproveButton = view.findViewById(R.id.line_approve_button);
                holder.lineNoteButton = view.findViewById(R.id.line_note_button);

                holder.headerTitleText = view.findViewById(R.id.cm_title);
                holder.headerApproveButton = view.findViewById(R.id.header_approve_button);
                holder.headerNoteButton = view.findViewById(R.id.header_note_button);

                holder.itemNoteText = view.findViewById(R.id.item_note_text);

                holder.stockQtyText = view.findViewById(R.id.cm_qty_text);
                holder.stockQtyTwoText = view.findViewById(R.id.cm_qty_text_two);
                holder.stockValueText = view.findViewById(R.id.stock_value_text);
                holder.stockValueTwoText = view.findViewById(R.id.stock_value_text_two);

                holder.lineTotalText = view.findViewById(R.id.line_total);
                holder.lineTaxText = view.findViewById(R.id.line_tax);
                holder.lineQtyText = view.findViewById(R.id.line_qty_text);

                holder.lineSeparator = view.findViewById(R.id.line_sep);
                holder.lineSeparatorTwo = view.findViewById(R.id.line_sep2);
                holder.headerSeparator = view.findViewById(R.id.cm_sep);
                holder.lineStatusText = view.findViewById(R.id.line_status);
                holder.headerSeparatorTwo = view.findViewById(R.id.cm_sep2);
                holder.lineCodeText = view.findViewById(R.id.line_code);

                view.setTag(holder);
            }

            // Reached for both new and recycled rows; everything below rebinds the row for the
            // current entry.
            ViewHolder holder = (ViewHolder) view.getTag();

            // Approvable entries get the gm_bad_new colour, while lines whose isApproved() is
            // false get the theme's white background.
            if (isItemApprovable(w)) {
                holder.itemBackground.setBackgroundColor(getResources().getColor(R.color.gm_bad_new));
            } else {
                int color = AndroidViewUtil.resolveThemeColor(ManagerApprovalRequestDetailsActivity.this, R.attr.white_bg);
                holder.itemBackground.setBackgroundColor(color);
            }

            if (w instanceof RequestLineItem) {
                final RequestLineItem lineItem = (RequestLineItem) w;

                holder.headerPanel.setVisibility(View.GONE);
                holder.linePanel.setVisibility(View.VISIBLE);

                holder.lineNameText.setText(lineItem.getProductId());
                holder.lineDescText.setText(lineItem.getProductName());

                holder.lineDateText.setText(NumberFormatter.formatDecimalFixed(lineItem.getCaseQty()));
                holder.lineDueDateText.setText(NumberFormatter.formatDecimalFixed(lineItem.getUnitQty()));

                holder.lineSeparator.setVisibility(View.VISIBLE);
                holder.lineSeparatorTwo.setVisibility(View.VISIBLE);
                holder.headerSeparator.setVisibility(View.VISIBLE);
                holder.headerSeparatorTwo.setVisibility(View.VISIBLE);

                // Same formula as the header total: a GM percent of 1.1 gives 110 - 100 = 10.
                String totalDiscount = AppUtils.truncateDecimals(
                        DecimalMath.subtract2(DecimalMath.multiply2(lineItem.getGmPercent(), 100), 100),
                        3);
                holder.lineTotalText.setText(totalDiscount + "");
                holder.lineQtyText.setText(lineItem.getWac() + "");
                holder.lineTaxText.setText(lineItem.getGm() + "");
                holder.lineStatusText.setText(lineItem.getMaxDiscount() + "");

                setOptionalText(holder.lineCodeText, lineItem.getExtendedComment());

                // Document lines show pricing and note fields. For lines whose isApproved() is
                // true they also show the actions panel; otherwise the panel is made invisible,
                // keeping its space.
                if (documentType == DocumentType.Document) {
                    holder.headerDateText.setText(NumberFormatter.formatDecimalFixed(lineItem.getQtyPerCase()));
                    holder.headerAmountText.setText(NumberFormatter.formatAmount(lineItem.getBasePrice()));
                    holder.headerTaxText.setText(NumberFormatter.formatAmount(lineItem.getPrice()));
                    holder.headerTotalText.setText(NumberFormatter.formatAmount(lineItem.getDiscount()));

                    if (AppUtils.matchesExpectedValue(lineItem.getNote())) {
                        holder.headerNoteText.setVisibility(View.GONE);
                    } else {
                        holder.headerNoteText.setVisibility(View.VISIBLE);
                        holder.headerNoteText.setText(lineItem.getNote());
                    }

                    if (lineItem.isApproved()) {
                        holder.actionsPanel.setVisibility(View.VISIBLE);

                        // Read-only mode hides the note button with INVISIBLE so the layout does
                        // not shift.
                        if (screenMode == ScreenMode.Edit) {
                            holder.lineNoteButton.setVisibility(View.VISIBLE);
                        } else {
                            holder.lineNoteButton.setVisibility(View.INVISIBLE);
                        }

                        if (lineItem.getStatus() == ApprovalRequest.ApprovalStatus.Approved) {
                            holder.lineApproveButton.setBackgroundTintList(approvedTint);
                            holder.lineApproveButton.setText(R.string.approved);
                        } else {
                            holder.lineApproveButton.setBackgroundTintList(defaultTint);
                            holder.lineApproveButton.setText(R.string.unapproved);
                        }

                        holder.lineNoteButton.setOnClickListener(v -> {
                            if (outerActivity().screenMode == ScreenMode.Edit) {
                                outerActivity().editLineNote(lineItem);
                            }
                        });

                        if (screenMode == ScreenMode.Edit) {
                            // The listener is set only in Edit mode. The screenMode check inside
                            // is repeated at click time because a recycled row can keep a listener
                            // from an earlier binding. A tap flips between Approved and
                            // NotApproved and redraws.
                            holder.lineApproveButton.setOnClickListener(v -> {
                                if (outerActivity().screenMode == ScreenMode.Edit) {
                                    lineItem.setStatus(lineItem.getStatus() == ApprovalRequest.ApprovalStatus.Approved
                                            ? ApprovalRequest.ApprovalStatus.NotApproved : ApprovalRequest.ApprovalStatus.Approved);
                                    notifyDataSetChanged();
                                }
                            });
                        } else {
                            holder.lineApproveButton.setClickable(false);
                        }
                    } else {
                        holder.actionsPanel.setVisibility(View.INVISIBLE);
                    }
                } else if (documentType == DocumentType.Stock) {
                    holder.headerDateText.setVisibility(View.GONE);
                    holder.headerAmountText.setVisibility(View.GONE);
                    holder.headerTaxText.setVisibility(View.GONE);
                    holder.headerTotalText.setVisibility(View.GONE);
                    holder.headerNoteText.setVisibility(View.GONE);
                    holder.actionsPanel.setVisibility(View.INVISIBLE);

                    holder.stockQtyText.setVisibility(View.VISIBLE);
                    holder.stockQtyTwoText.setVisibility(View.VISIBLE);
                    holder.stockValueText.setVisibility(View.VISIBLE);
                    holder.stockValueTwoText.setVisibility(View.VISIBLE);

                    holder.stockQtyText.setText(NumberFormatter.formatDecimalFixed(lineItem.getQtyDmgCases()));
                    holder.stockQtyTwoText.setText(NumberFormatter.formatDecimalFixed(lineItem.getQtyDmgUnits()));
                    holder.stockValueText.setText(NumberFormatter.formatDecimalFixed(lineItem.getExtraQtyCases()));
                    holder.stockValueTwoText.setText(NumberFormatter.formatDecimalFixed(lineItem.getExtraQtyUnits()));
                }
            } else if (w instanceof SimpleListItem) {
                holder.headerPanel.setVisibility(View.GONE);
                holder.linePanel.setVisibility(View.GONE);
                holder.lineSeparator.setVisibility(View.GONE);
                holder.lineSeparatorTwo.setVisibility(View.GONE);
                holder.headerSeparatorTwo.setVisibility(View.GONE);
                holder.headerSeparator.setVisibility(View.GONE);
                holder.lineCodeText.setVisibility(View.GONE);
            } else {
                // Any entry that is neither a line nor a SimpleListItem is cast to ApprovableItem;
                // an entry of another type would throw ClassCastException here.
                final ApprovableItem approvable = (ApprovableItem) w;

                holder.lineSeparator.setVisibility(View.GONE);
                holder.lineSeparatorTwo.setVisibility(View.GONE);
                holder.headerSeparatorTwo.setVisibility(View.GONE);
                holder.headerSeparator.setVisibility(View.GONE);
                holder.lineCodeText.setVisibility(View.GONE);

                holder.headerRow.setVisibility(isFirstHeader(approvable) ? View.VISIBLE : View.GONE);

                holder.headerPanel.setVisibility(View.VISIBLE);
                holder.linePanel.setVisibility(View.GONE);

                holder.headerTitleText.setText(getItemDisplayName(approvable));

                if (screenMode == ScreenMode.Edit) {
                    holder.headerNoteButton.setVisibility(View.VISIBLE);
                } else {
                    holder.headerNoteButton.setVisibility(View.INVISIBLE);
                }

                // The item's name is shown as a note unless matchesExpectedValue accepts it.
                if (AppUtils.matchesExpectedValue(approvable.getName())) {
                    holder.itemNoteText.setVisibility(View.GONE);
                } else {
                    holder.itemNoteText.setVisibility(View.VISIBLE);
                    holder.itemNoteText.setText(approvable.getName());
                }

                // The note button opens the value editor, but only if the activity is in Edit mode
                // at click time.
                holder.headerNoteButton.setOnClickListener(v -> {
                    if (outerActivity().screenMode == ScreenMode.Edit) {
                        outerActivity().editApprovableValue(approvable);
                    }
                });

                if (screenMode == ScreenMode.Edit) {
                    // Tapping flips the header item between Approved and NotApproved and redraws
                    // all rows.
                    holder.headerApproveButton.setOnClickListener(v -> {
                        if (outerActivity().screenMode == ScreenMode.Edit) {
                            if (approvable.getApprovalStatus() == ApprovalRequest.ApprovalStatus.Approved) {
                                approvable.setApprovalStatus(ApprovalRequest.ApprovalStatus.NotApproved);
                            } else {
                                approvable.setApprovalStatus(ApprovalRequest.ApprovalStatus.Approved);
                            }
                            notifyDataSetChanged();
                        }
                    });
                } else {
                    holder.headerApproveButton.setClickable(false);
                }

                // The button's tint and label are set from the current status on every bind, so
                // recycled rows show the right state.
                if (approvable.getApprovalStatus() == ApprovalRequest.ApprovalStatus.Approved) {
                    holder.headerApproveButton.setBackgroundTintList(approvedTint);
                    holder.headerApproveButton.setText(R.string.approved);
                } else {
                    holder.headerApproveButton.setBackgroundTintList(defaultTint);
                    holder.headerApproveButton.setText(R.string.unapproved);
                }
            }
            return view;
        }
    }

}

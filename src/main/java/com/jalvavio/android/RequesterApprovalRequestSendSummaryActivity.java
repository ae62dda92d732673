/*
 * Shows the validations raised by the current approval request in an expandable list. Each
 * validation type becomes a group, and line-based types list their lines as children. In request
 * mode the user can send the request for approval; in response mode the screen is read-only. The
 * document comes from the app's data holder and is shared with SendApprovalTask and
 * TransmitCallbackAdapter, which call back into setSendingState, onSendFailed and finish. A send
 * either runs one task for the whole document or chains one task per pending line. The flags
 * sending, canSend and itemSent carry state across those asynchronous steps.
 */
package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.ApprovalItemMap;
import com.jalvavio.BL.ApprovalRequest;
import com.jalvavio.BL.CreditBalanceRequest;
import com.jalvavio.BL.CustomerBalanceRequest;
import com.jalvavio.BL.DocumentInfo;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.RequestProductItem;
import com.jalvavio.BL.SimpleListItem;
import com.jalvavio.Utilities.AppUtils;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.callbacks.DocumentContext;
import ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RequesterApprovalRequestSendSummaryActivity extends BaseActivity {

    /**
     * Set only when the data holder's current document is an ApprovableDocument and stays null
     * otherwise, in which case onResume closes the screen. It is package-visible because
     * SendApprovalTask and TransmitCallbackAdapter read it.
     */
    ApprovalRequest.ApprovableDocument approvalController;
    /**
     * Map from validation type to that type's validation data. Its keys become group headers, and
     * for line-based types the value is an ApprovalItemMap whose entries become children.
     */
    private Map groupedItems;
    /**
     * SummaryGroup entries built from groupedItems; the adapter holds this same list by reference.
     */
    private List
            groups;
    private ApprovalSummaryAdapter adapter;
    /**
     * True from a Send press until a failure path clears it. It is package-visible so
     * SendClickListener can test and set it.
     */
    boolean sending = false;
    /**
     * Copied from isSuspendedSave() in loadData. It gates the by-line path in sendAll and the
     * min-price handling in setSendingState and onSendFailed.
     */
    private boolean canSend;
    /**
     * Set once any line in a by-line chain has been sent. At the end of the chain it decides
     * whether the chain counts as a success.
     */
    private boolean itemSent;
    private SummaryMode mode;
    private Button filterButton;
    private Button productIdsButton;
    private Button sendButton;
    private TextInputEditText remarkInput;
    private TextInputLayout remarkLayout;
    private Button confirmButton;
    private ViewGroup confirmContainer;
    private ExpandableListView expandableListView;

    private void initViews() {
        // refreshApproval runs here, before loadData reads the request's validations, because
        // onCreate calls initViews first.
        if (ASKIApp.getDataHolder().getCurrentDocument() instanceof ApprovalRequest.ApprovableDocument) {
            this.approvalController = (ApprovalRequest.ApprovableDocument) ASKIApp.getDataHolder().getCurrentDocument();
            approvalController.refreshApproval();
        }

        // The mode arrives as an enum ordinal written by createIntent, so an extra of 1 selects
        // Respone. With no extras bundle, getExtras() returns null and this line throws.
        mode = SummaryMode.values()[getIntent().getExtras().getInt("Mode")];
        // loadData replaces this with the request's validations whenever an approvable document
        // exists.
        groupedItems = new HashMap();

        filterButton = findViewById(R.id.filterButton);


        productIdsButton = findViewById(R.id.productIdsButton);
        sendButton = (Button) findViewById(R.id.SendButton);
        confirmContainer = findViewById(R.id.ConfirmLayout);
        confirmButton = findViewById(R.id.ConfirmButton);
        expandableListView = findViewById(R.id.lvNotes);
        remarkLayout = findViewById(R.id.remarkInputLayout);
        remarkInput = findViewById(R.id.remarkInput);

        // Only request mode can send. In response mode the filter and product-id buttons are also
        // disabled, and bindListeners disables the remark field.
        sendButton.setEnabled(mode == SummaryMode.Request);

        if (mode == SummaryMode.Respone) {
            productIdsButton.setEnabled(false);
            filterButton.setEnabled(false);
        }
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        androidx.appcompat.app.ActionBar ab = getSupportActionBar();

        if (ab != null) {
            ab.setDisplayShowTitleEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
            // The title follows the mode. The customer name is added as a subtitle only when both
            // the controller and its customer exist.
            int titleId = mode == SummaryMode.Request ? R.string.title_approval_request_activity : R.string.title_approval_response_activity;
            ab.setTitle(titleId);
            if (approvalController != null && null != approvalController.getCustomer()) {
                ab.setSubtitle(approvalController.getCustomer().getName());
            }
        }
    }

    private void loadData() {
        groups = new ArrayList();
        if (approvalController != null) {
            ApprovalRequest request = approvalController.getApprovalRequest();
            // The validations map is used as returned, so getGroupView can look each group's data
            // up again from the same request by its type.
            groupedItems = request.getValidations();
            buildGroups();
            sortGroups();
            canSend = approvalController.isSuspendedSave();
            // For a split-save candidate, the confirm button is shown and the split question is
            // asked at once. Answering yes or no presses Send directly.
            if (ApprovalRequest.isSplitSaveCandidate(approvalController)) {
                confirmContainer.setVisibility(View.VISIBLE);
                showConfirmDialog();
            }
        }
    }

    /**
     * SendApprovalTask calls this with true just before saveAll and with false right after it.
     * With split send, the controller's min-price flag follows state. With by-line send, request
     * and state go to backupMinPriceMap. It does nothing unless canSend is set.
     */
    final void setSendingState(ApprovalRequest request, boolean state) {
        if (this.canSend) {
            if (this.approvalController.isSplitSend()) {
                this.approvalController.setMinPriceActive(state);
            } else if (this.approvalController.isSendByLine()) {
                this.approvalController.backupMinPriceMap(request, state);
            }
        }
    }

    /**
     * Shared failure path for the save task, the transmit listener and the line chain. It clears
     * sending so Send can be pressed again. It then turns split send and its min-price flag off,
     * or, for a by-line send in suspended save, calls backupMinPriceMap with null and false. The
     * callback is notified only when canSend is true.
     */
    final void onSendFailed(SendCallback callback) {
        this.sending = false;
        if (this.canSend) {
            if (this.approvalController.isSplitSend()) {
                this.approvalController.setSplitSend(false);
                this.approvalController.setMinPriceActive(false);
            } else if (this.approvalController.isSuspendedSave()) {
                if (this.approvalController.isSendByLine()) {
                    this.approvalController.backupMinPriceMap(null, false);
                }
            }
            if (callback != null) {
                callback.onFailed();
            }
        }
    }

    /**
     * Hooks for one send. getPendingItem names the line that SendApprovalTask ties to the new
     * request key. onSucceeded and onFailed are reached through TransmitCallbackAdapter and
     * onSendFailed.
     */
    interface SendCallback {
        void onSucceeded();

        void onFailed();

        DocumentInfo getPendingItem();
    }

    /**
     * An exception thrown while creating or starting the task takes the same failure path as a
     * failed save.
     */
    private void startSendTask(SendCallback callback) {
        try {
            // Runs with a non-cancelable progress dialog and an empty message. The callback
            // travels with the task, so the task can key the pending line and report back.
            new SendApprovalTask(this, this, false, "", callback).execute(new Void[0]);
        } catch (Exception e) {
            e.printStackTrace();
            onSendFailed(callback);
        }
    }

    // Sends the pending lines one after another, each one in its own task
    private void sendNextItem(final Iterator rows, final SendCallback callback) {
        if (rows.hasNext()) {
            final DocumentInfo item = (DocumentInfo) rows.next();
            // A line is skipped without a task when the controller does not allow it, or when
            // hasMinimumPriceExceed(null) is false. The chain then moves straight to the next row.
            if (this.approvalController.isAllowedFor(item)) {
                if (this.approvalController.hasMinimumPriceExceed(null)) {
                    startSendTask(new SendCallback() {
                        public void onSucceeded() {
                            RequesterApprovalRequestSendSummaryActivity.this.itemSent = true;
                            // The recursion continues only from onSucceeded, so each line's task
                            // starts after the previous one has transmitted. A failure stops the
                            // chain and leaves the remaining rows unsent.
                            RequesterApprovalRequestSendSummaryActivity.this.sendNextItem(rows, callback);
                        }

                        public void onFailed() {
                            // A failed line reports straight to the outer callback from sendAll.
                            callback.onFailed();
                        }

                        @Override
                        public DocumentInfo getPendingItem() {
                            return item;
                        }
                    });
                } else {
                    sendNextItem(rows, callback);
                }
            } else {
                sendNextItem(rows, callback);
            }
        } else if (this.itemSent) {
            callback.onSucceeded();
        } else {
            // No task ran on this path, so nothing else would clear the sending flag.
            this.sending = false;
            callback.onFailed();
        }
    }

    /**
     * By-line sending: processAllocations(true) returns the lines to send one by one. With no
     * lines, it is reset with false and the whole document is sent in one task. Every other case
     * sends once with no callback.
     */
    final void sendAll() {
        if (canSend && approvalController.isSendByLine()) {
            // Reset for every send so that a success from an earlier chain is not counted.
            itemSent = false;
            List items = approvalController.processAllocations(true);
            if (items == null || items.isEmpty()) {
                approvalController.processAllocations(false);
                startSendTask(null);
            } else {
                sendNextItem(items.iterator(), new SendCallback() {
                    public void onSucceeded() {
                        // Allocations are reset with false on both outcomes. On success, the
                        // screen closes with the same result code that TransmitCallbackAdapter
                        // sets after a whole-document send.
                        RequesterApprovalRequestSendSummaryActivity.this.approvalController.processAllocations(false);

                        RequesterApprovalRequestSendSummaryActivity.this.setResult(9998379);
                        RequesterApprovalRequestSendSummaryActivity.this.finish();
                    }

                    public void onFailed() {
                        RequesterApprovalRequestSendSummaryActivity.this.approvalController.processAllocations(false);
                    }

                    @Override
                    public DocumentInfo getPendingItem() {
                        // The outer callback has no line of its own; each task gets its line from
                        // the inner callback built in sendNextItem.
                        return null;
                    }
                });
            }
        } else {
            // With no by-line sending, one task sends the whole document. A null callback marks
            // this case for the task and for TransmitCallbackAdapter.
            startSendTask(null);
        }
    }

    private void updateAdapter() {
        // A missing list is only logged; the adapter is still created with it.
        if (groups == null) {
            Log.e("RequesterApprovalRequestSendSummaryActivity::setAdapter", "m_ExpandableData == null");
        }

        if (adapter == null) {
            adapter = new ApprovalSummaryAdapter(this, groups);
            expandableListView.setAdapter(adapter);
        } else {
            // Later calls swap the list into the existing adapter and refresh it, instead of
            // replacing the list view's adapter.
            adapter.groups = groups;
            adapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        // In request mode, the screen returns result code 1344 with isRefereshList and askFilter
        // set to true. In any mode it then closes.
        filterButton.setOnClickListener(v -> {
            switch (mode) {
                case Request:
                    Intent data = new Intent();
                    data.putExtra("isRefereshList", true);
                    data.putExtra("askFilter", true);
                    setResult(1344, data);

                // Request falls through to here and then to finish(), so it needs no break.
                default:

            }
            finish();
        });
        // Same as the filter button, but it sets askApprovalRequestProductsIDs instead of
        // askFilter.
        productIdsButton.setOnClickListener(v -> {
            switch (mode) {
                case Request:
                    Intent data = new Intent();
                    data.putExtra("isRefereshList", true);
                    data.putExtra("askApprovalRequestProductsIDs", true);
                    setResult(1344, data);

                default:

            }
            finish();
        });

        sendButton.setOnClickListener(new SendClickListener(this));
        // Reopens the split-send question, so it can be answered again after Cancel.
        confirmButton.setOnClickListener(v -> showConfirmDialog());
        if (approvalController != null) {
            // An existing non-empty description is prefilled before the watcher below is attached,
            // so the prefill does not write itself back into the request.
            if (approvalController.getApprovalRequest() != null && !AppUtils.isEmpty3(approvalController.getApprovalRequest().getRequestDescription())) {
                remarkInput.setText(approvalController.getApprovalRequest().getRequestDescription());
            }
        }

        switch (mode) {
            case Request:
                remarkInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (approvalController != null && approvalController.getApprovalRequest() != null) {
                            // Every change copies the whole field text into the request
                            // description, so a later save carries the latest remark.
                            approvalController.getApprovalRequest().setRequestDescription(remarkInput.getText().toString());
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                remarkInput.setOnClickListener(v -> AppUtils.showKeyboard(this, remarkInput));
                break;
            case Respone:
                // In response mode the remark is shown but cannot be edited.
                remarkLayout.setEnabled(false);
                break;
        }
    }

    private void showConfirmDialog() {

        // Yes turns split send on and No turns it off, and both then press Send programmatically.
        // Cancel only closes the dialog, so the choice can still be made through the confirm
        // button.
        new AlertDialog.Builder(this)
                .setTitle(R.string.confirm_request_split_sent_title)
                .setMessage(R.string.confirm_request_split_sent_body)
                .setPositiveButton(R.string.yes_answer, (dialog, which) -> {
                    approvalController.setSplitSend(true);
                    // callOnClick goes through SendClickListener, so its sending check still
                    // applies.
                    sendButton.callOnClick();
                })
                .setNeutralButton(R.string.no_answer, (dialog, which) -> {
                    approvalController.setSplitSend(false);
                    sendButton.callOnClick();
                })
                .setNegativeButton(R.string.cancel_caption, null)
                .create()
                .show();
    }

    private void buildGroups() {
        groups = new ArrayList();
        // Builds one group per validation type, in the map's iteration order. Only line-based
        // types get children, taken from the values of their ApprovalItemMap. Other types keep an
        // empty child list and show their amounts in the group row.
        for (Map.Entry entry : (Set<Map.Entry>) groupedItems.entrySet()) {
            SummaryGroup group = new SummaryGroup();
            group.group = (ApprovalRequest.ValidateType) entry.getKey();
            if (((ApprovalRequest.ValidateType) entry.getKey()).isLineBased()) {
                for (Map.Entry item : (Set<Map.Entry>) ((ApprovalItemMap) entry.getValue()).entrySet()) {
                    group.children.add((DocumentContext) item.getValue());
                }
            }
            groups.add(group);
        }
    }

    // Groups that are not line based come first
    private void sortGroups() {
        // A list of zero or one group is left as it is.
        if (groups.size() > 1) {
            // Collections.sort is stable, so groups with the same line-based flag keep their order
            // from buildGroups. For example, [line, total, line] becomes [total, line, line].
            Collections.sort(groups, (object1, object2) -> {
                if (!((SummaryGroup) object1).group.isLineBased())
                    if (((SummaryGroup) object2).group.isLineBased()) {
                        return -1;
                    }
                if (((SummaryGroup) object1).group.isLineBased() == ((SummaryGroup) object2).group.isLineBased()) {
                    return 0;
                } else {
                    return 1;
                }
            });
        }
    }

    public static Intent createIntent(Context context, SummaryMode mode) {
        Intent intent = new Intent(context, RequesterApprovalRequestSendSummaryActivity.class);
        // initViews reads this ordinal back into a SummaryMode.
        intent.putExtra("Mode", mode.ordinal());

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_send_summary);
        // The order matters. initViews sets the mode and controller used by every later step.
        // bindListeners runs before loadData, so the confirm dialog that loadData may show presses
        // a Send button that already has its listener. setupToolbar runs last because it reads
        // both the mode and the controller.
        initViews();
        bindListeners();
        loadData();
        updateAdapter();
        setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like Back, then the event still goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        // Runs on every resume, including the first one after onCreate. It closes the screen when
        // there is no approvable document or the document produced no validations.
        if (approvalController == null || groupedItems.size() == 0) {
            finish();
        }
        super.onResume();
    }

    /**
     * The ordinal travels in the intent, so reordering these constants changes how a mode extra is
     * read.
     */
    public static enum SummaryMode {
        Request,
        Respone
    }

    /**
     * It is an inner class so it can use the activity's mode, controller, inflater and strings.
     * Group and child ids are their positions.
     */
    public class ApprovalSummaryAdapter extends BaseExpandableListAdapter {
        public Context context;
        private List
                groups;

        public ApprovalSummaryAdapter(Context context, List groups) {
            this.context = context;
            this.groups = groups;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return ((SummaryGroup) groups.get(groupPosition)).children.get(childPosition);

        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder;
            // Children are the DocumentContext values that buildGroups took from a line-based
            // ApprovalItemMap.
            final DocumentContext item = (DocumentContext) ((SummaryGroup) groups.get(groupPosition)).children.get(childPosition);

            // Each row is inflated once and its view lookups are cached in a ChildViewHolder
            // stored as the tag. Recycled rows reuse that holder and only have their contents
            // reset below.
            if (convertView == null) {
                childViewHolder = new ChildViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.approval_summary_line_item_view, null);
                childViewHolder.nameText = convertView.findViewById(R.id.nameText);
                childViewHolder.detailText = convertView.findViewById(R.id.detailText);
                childViewHolder.statusIcon = convertView.findViewById(R.id.statusIcon);
                childViewHolder.noteText = convertView.findViewById(R.id.noteText);
                childViewHolder.valueOneText = convertView.findViewById(R.id.valueOneText);
                childViewHolder.valueTwoText = convertView.findViewById(R.id.outterAmountText);
                childViewHolder.topDivider = convertView.findViewById(R.id.topDivider);
                childViewHolder.bottomDivider = convertView.findViewById(R.id.bottomDivider);
                convertView.setTag(childViewHolder);
            }
            childViewHolder = (ChildViewHolder) convertView.getTag();
            // Green marks an Approved line; every other status shows red.
            if (item.getApprovalStatus() == ApprovalRequest.ApprovalStatus.Approved) {
                childViewHolder.statusIcon.setBackgroundResource(R.drawable.ic_version_dot_green);
            } else {
                childViewHolder.statusIcon.setBackgroundResource(R.drawable.ic_version_dot_red);
            }
            if (item instanceof RequestProductItem) {
                final RequestProductItem sItem = (RequestProductItem) item;
                childViewHolder.topDivider.setVisibility(View.VISIBLE);
                childViewHolder.bottomDivider.setVisibility(View.VISIBLE);
                childViewHolder.nameText.setText(sItem.getProductId());
                // Looks the product up by its code, loading only the Name field, and shows that
                // name as the detail text.
                childViewHolder.detailText.setText(Product.findProductByCode(sItem.getProductId(), EnumSet.of(Product.ProductField.Name)).getFields().get(Product.ProductField.Name));
                // The line's id is shown as a note and hidden when empty.
                if (AppUtils.isEmpty3(sItem.getId())) {
                    childViewHolder.noteText.setVisibility(View.GONE);
                } else {
                    childViewHolder.noteText.setVisibility(View.VISIBLE);
                    childViewHolder.noteText.setText(getString(R.string.note) + " " + sItem.getId());
                }

                // The minimum price goes in the first value and the requested price in the second,
                // both formatted as amounts.
                childViewHolder.valueOneText.setText(AppUtils.formatAmount(Double.valueOf(sItem.getMinimumPrice())));
                childViewHolder.valueTwoText.setText(AppUtils.formatAmount(Double.valueOf(sItem.getRequestedPrice())));
            } else if (item instanceof SimpleListItem) {

                // A SimpleListItem takes its code from the productId property and hides the note
                // and both dividers.
                childViewHolder.nameText.setText((CharSequence) item.getProperties().get("productId"));
                childViewHolder.detailText.setText(((SimpleListItem) item).getName());
                childViewHolder.noteText.setVisibility(View.GONE);
                childViewHolder.topDivider.setVisibility(View.GONE);
                childViewHolder.bottomDivider.setVisibility(View.GONE);


            }

            return convertView;

        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return ((SummaryGroup) groups.get(groupPosition)).children.size();
        }

        @Override
        public Object getGroup(int groupPosition) {

            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {

            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {

            return groupPosition;
        }

        @Override
        public View getGroupView(final int groupPosition, final boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            SummaryGroup item = (SummaryGroup) groups.get(groupPosition);
            // Looks the group's data up again from the request by its type. For line-based groups,
            // this value is cast to ApprovalItemMap further down.
            DocumentContext context = (DocumentContext) approvalController.getApprovalRequest().getValidations().get(item.group);
            String primary = "";
            String secondary = "";
            if (convertView == null) {
                groupViewHolder = new GroupViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.approval_summary_group_item_view, null);
                groupViewHolder.primaryAmountText = convertView.findViewById(R.id.amountText);
                groupViewHolder.detailsTable = convertView.findViewById(R.id.tableLayout);
                groupViewHolder.titleText = convertView.findViewById(R.id.titleText);
                groupViewHolder.statusIcon = convertView.findViewById(R.id.statusIcon);
                groupViewHolder.remarkText = convertView.findViewById(R.id.noteText);
                groupViewHolder.secondaryAmountText = convertView.findViewById(R.id.outterAmountText);
                convertView.setTag(groupViewHolder);
            }
            groupViewHolder = (GroupViewHolder) convertView.getTag();
            groupViewHolder.titleText.setText(item.group.getShortTitle());
            boolean lineBased = item.group.isLineBased();
            // Line-based groups hide the amounts table because their lines appear as children.
            // Other groups show the customer balance first and the requested amount second.
            if (lineBased) {
                groupViewHolder.detailsTable.setVisibility(View.GONE);
            } else {
                groupViewHolder.detailsTable.setVisibility(View.VISIBLE);
                // Any type other than the two balance requests leaves both amounts blank.
                if (context instanceof CreditBalanceRequest) {
                    CreditBalanceRequest s = (CreditBalanceRequest) context;
                    primary = AppUtils.formatAmount(s.getCustomerBalance());
                    secondary = AppUtils.formatAmount(s.getRequestAmount());
                } else if (context instanceof CustomerBalanceRequest) {
                    CustomerBalanceRequest b = (CustomerBalanceRequest) context;
                    primary = AppUtils.formatAmount(b.getCustomerBalance());
                    secondary = AppUtils.formatAmount(b.getRequestAmount());
                }
                groupViewHolder.primaryAmountText.setText(primary);
                groupViewHolder.secondaryAmountText.setText(secondary);
            }
            String remark = "";
            // Only the two balance request types supply a remark, taken from their id. Any other
            // type hides the note.
            if (context instanceof CreditBalanceRequest) {
                remark = context.getId();

            } else if (context instanceof CustomerBalanceRequest) {
                remark = context.getId();
            }

            if (AppUtils.isEmpty3(remark)) {
                groupViewHolder.remarkText.setVisibility(View.GONE);
            } else {
                groupViewHolder.remarkText.setVisibility(View.VISIBLE);
                groupViewHolder.remarkText.setText(getString(R.string.note) + " " + remark);
            }

            // In request mode every group shows red. In response mode, a line-based group is green
            // only when isAllApproved holds for its ApprovalItemMap; other groups are green when
            // their own status is Approved.
            switch (mode) {
                case Request:
                    groupViewHolder.statusIcon.setBackgroundResource(R.drawable.ic_version_dot_red);
                    break;
                case Respone:
                    if (lineBased) {
                        if (approvalController.getApprovalRequest().isAllApproved((ApprovalItemMap) context)) {
                            groupViewHolder.statusIcon.setBackgroundResource(R.drawable.ic_version_dot_green);
                        } else {
                            groupViewHolder.statusIcon.setBackgroundResource(R.drawable.ic_version_dot_red);
                        }
                    } else {
                        if (context.getApprovalStatus() == ApprovalRequest.ApprovalStatus.Approved) {
                            groupViewHolder.statusIcon.setBackgroundResource(R.drawable.ic_version_dot_green);
                        } else {
                            groupViewHolder.statusIcon.setBackgroundResource(R.drawable.ic_version_dot_red);
                        }
                    }
                    break;
            }

            return convertView;

        }

        @Override
        public boolean hasStableIds() {

            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {

            return true;
        }

    }

    /**
     * Sends once per press; the sending flag blocks another press until a failed send clears it.
     */
    private static class SendClickListener implements View.OnClickListener {
        private final RequesterApprovalRequestSendSummaryActivity activity;

        SendClickListener(RequesterApprovalRequestSendSummaryActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Clicks run on the main thread, so this check and set are not interleaved. Repeated
            // taps are ignored until a failure path clears the flag; on success the screen
            // finishes instead.
            if (!activity.sending) {
                activity.sending = true;
                activity.sendAll();
            }
        }
    }

    /**
     * Cached view lookups for a group row, kept as the row's tag.
     */
    private static class GroupViewHolder {
        public TextView primaryAmountText;
        public TextView secondaryAmountText;
        public TextView remarkText;
        public TableLayout detailsTable;
        public TextView titleText;
        public ImageView statusIcon;

    }

    /**
     * Cached view lookups for a line row, kept as the row's tag.
     */
    private static class ChildViewHolder {
        public TextView nameText;
        public TextView detailText;
        public TextView noteText;
        public TextView valueOneText;
        public TextView valueTwoText;
        public ImageView statusIcon;
        public View topDivider;
        public View bottomDivider;
    }

    /**
     * One list group: its validation type and, for line-based types only, the contexts of its
     * lines.
     */
    private static class SummaryGroup {
        public ApprovalRequest.ValidateType group = null;
        public List
                children = new ArrayList();
    }
}

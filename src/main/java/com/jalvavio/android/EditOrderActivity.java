/*
 * Lists the order documents recorded for one visit and document type, and acts on a tapped row
 * according to the "Action" extra: delete it, run the save-order flow for "print", open its line
 * items for editing, or open a watch-only or return-scan view. Each onResume builds a SQL query
 * from the intent extras, loads a fresh cursor and a new OrderCursorAdapter, and closes the screen
 * if no rows remain. The activity and the adapter share one cursor, so every handler first moves
 * that cursor to the chosen row and only then reads columns from it. The "PO number" context menu
 * reads the row in the same way.
 */
package com.jalvavio.android;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.ui.ActivityDocTypes;
import app.ui.binding.ListScreenBinding4;
import app.database.LoggingDatabase;
import app.dialogs.ConfirmAlertDialog;
import ui.activity.BaseActivity;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.BL.DocTypeCache;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.PoNumberHelper;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

/**
 * The activity reads extras in onCreate and fills the list in onResume, so the query, readOnly and
 * the toolbar all depend on readIntentExtras having run first.
 */
public class EditOrderActivity extends BaseActivity {
    /**
     * The four action values are matched exactly in buildTitle, but setupItemClick compares its
     * own literals ignoring case.
     */
    public static String EDIT_ACTION = "edit";
    public static String DELETE_ACTION = "delete";
    public static String PREVIEW_ACTION = "preview";
    public static String PRINT_ACTION = "print";
    private ListScreenBinding4 binding;
    private String visitGuid;
    private Bundle extras;
    private LoggingDatabase database;
    private Cursor cursor;
    private OrderCursorAdapter adapter = null;
    private String docType;
    /**
     * Set only by updateReadOnlyState, for document types whose isReturnType is 2. When set, rows
     * hide the supply date and preview opens the return-scan view.
     */
    private boolean readOnly = false;

    /**
     * Rows are filled by getView from the shared cursor rather than by SimpleCursorAdapter's
     * column binding. The cursor field is the same object the activity holds.
     */
    private class OrderCursorAdapter extends SimpleCursorAdapter {
        private final Context context;
        private final Cursor cursor;

        public OrderCursorAdapter(Context context, int layout, Cursor cur, String[] from, int[] to) {
            super(context, layout, cur, from, to);
            LayoutInflater.from(context);
            this.context = context;
            this.cursor = cur;
        }

        /**
         * When the flag is false the whole paint-flag set is replaced with 0, not just the
         * strike-through bit. A recycled row from a canceled document therefore loses its line.
         */
        private void setStrikeThrough(boolean shouldSetStrikeThrough, TextView... textViews) {
            for (TextView view : textViews) {
                view.setPaintFlags(shouldSetStrikeThrough ? view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : 0);
            }
        }

        // 0: not editable, 1: open directly, 2: open after confirmation
        public int getCurrentItemClickable() {
            // Reads the row the cursor is on now, so callers must move the cursor first. Example:
            // a Transmitted row with baseDocBehavior on and a non-empty SubDoc gives 0; the same
            // row without SubDoc gives 1 if ignoreEditTransWarning is set, otherwise 2.
            try {
                int status = cursor.getInt(cursor.getColumnIndex("IsTransmit"));
                // IsTransmit is used as an ordinal into TransmitStatus. A value outside the enum
                // throws and falls to the catch below.
                ActivityRecord2.TransmitStatus transStatus = ActivityRecord2.TransmitStatus.values()[status];
                if (transStatus == ActivityRecord2.TransmitStatus.Transmitted || transStatus == ActivityRecord2.TransmitStatus.TransmittedWithRespond) {
                    if ((AppSettings.getInstance().baseDocBehavior) && AppUtils.isNotEmpty(cursor.getString(cursor.getColumnIndex("SubDoc"))))
                        return 0;
                    else {
                        if (AppSettings.getInstance().ignoreEditTransWarning) {
                            return 1;
                        } else {
                            return 2;
                        }
                    }
                } else {
                    return 1;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                FileLogger.getInstance().logError("EditOrderActivity.getCurrentItemClickable", ex);
                // On any read failure the row is locked (0) under baseDocBehavior and opens
                // directly (1) otherwise.
                return !AppSettings.getInstance().baseDocBehavior ? 1 : 0;
            }


        }

        /**
         * Returns the position rather than row data. Click handling uses the position to move the
         * cursor, not this value.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.order_listview_item2, null);
            }

            // getView moves the shared cursor, so after drawing, the cursor points at whichever
            // row was drawn last.
            cursor.moveToPosition(position);
            TextView date = rowView.findViewById(R.id.tvDate2);
            TextView time = rowView.findViewById(R.id.tvTime2);
            TextView amount = rowView.findViewById(R.id.tvAmount2);
            TextView supplyDate = rowView.findViewById(R.id.tvSuplyDate2);
            date.setText(DateUtils.DateFormatter.formatShortFromString(cursor.getString(cursor.getColumnIndex("stDate"))));
            time.setText(cursor.getString(cursor.getColumnIndex("StartTime")));
            // net_amount is read as a string and parsed to a double before formatting, so a
            // non-numeric value throws here.
            amount.setText(AppUtils.formatMoney(Double.parseDouble(cursor.getString(cursor.getColumnIndex("net_amount")))));
            if (!readOnly) {
                try {
                    // A missing or unparsable supply date leaves the field blank instead of
                    // failing the row.
                    supplyDate.setText(DateUtils.DateFormatter.formatShortFromString(cursor.getString(cursor.getColumnIndex("supply_date"))));
                } catch (Exception e) {
                    supplyDate.setText("");
                }
            } else {
                // The view is only ever hidden, never made visible again. This holds because
                // readOnly does not change while the activity lives.
                supplyDate.setVisibility(View.INVISIBLE);
            }
            int stornoStatus = cursor.getInt(cursor.getColumnIndex("StornoStatus"));

            setStrikeThrough(stornoStatus == Document.CancelState.Canceled.ordinal(), date, time, amount, supplyDate);
            // A Negating row is one that reverses another document. Its banner shows the reversed
            // document's name and number, taken from the stact join in buildQuery.
            boolean negateWatermark = stornoStatus == Document.CancelState.Negating.ordinal();


            View negateWatermarkLayout = rowView.findViewById(R.id.llBaseDocWatermark);
            if (!negateWatermark) {
                negateWatermarkLayout.setVisibility(View.GONE);
            }
            if (negateWatermark) {
                negateWatermarkLayout.setVisibility(View.VISIBLE);
                String docNum = cursor.getString(cursor.getColumnIndex("FullNumerator"));
                String docName = cursor.getString(cursor.getColumnIndex("DocName"));
                // The banner text is set only when both name and number are present, for example
                // "Invoice : A100".
                if (!AppUtils.isNullOrEmpty(docNum) && !AppUtils.isNullOrEmpty(docName)) {
                    TextView negateWatermarkText = rowView.findViewById(R.id.tvBaseDocWatermark);
                    negateWatermarkText.setText(docName + " : " + docNum);
                }
            }
            View loggedToAskiServerIcon = rowView.findViewById(R.id.isSentToServer);
            // The icon marks rows that getCurrentItemClickable locks (0), which are the rows a tap
            // in edit mode does nothing with.
            loggedToAskiServerIcon.setVisibility(getCurrentItemClickable() == 0 ? View.VISIBLE : View.GONE);


            return rowView;
        }

    }

    ;

    /**
     * Packs the extras that readIntentExtras, buildTitle and the click handler read back. Action
     * should be one of the four action constants.
     */
    public static void launch(Context context, String docType, String action, String customerId, String customerName, String gUID, String visitName) {
        final Intent intent = new Intent().setClass(context, EditOrderActivity.class);
        intent.putExtra("docType", docType);
        intent.putExtra("Action", action);
        intent.putExtra("CustomerId", customerId);
        intent.putExtra("CustomerName", customerName);
        intent.putExtra("GUID", gUID);
        intent.putExtra("visitName", visitName);
        context.startActivity(intent);
    }

    /**
     * The old cursor is released from activity management before it is closed, so the activity
     * does not later touch a closed cursor.
     */
    private void loadCursor(final String query) {
        database = DatabaseHelper.getDatabaseHelper(this);
        if (cursor != null) {
            stopManagingCursor(cursor);
            cursor.close();
        }
        cursor = DatabaseHelper.runQueryCursor(database, query);
    }

    private void confirmDelete() {
        // Reads the row the click listener has just positioned. _id is the DocHeader key and
        // activity_id the ActivityTable key.
        String dt = adapter.getCursor().getString(adapter.getCursor().getColumnIndex("_id"));
        final String id = adapter.getCursor().getString(adapter.getCursor().getColumnIndex("activity_id"));
        String net_amount = adapter.getCursor().getString(adapter.getCursor().getColumnIndex("net_amount"));
        int isTransmit = adapter.getCursor().getInt(adapter.getCursor().getColumnIndex("IsTransmit"));
        String activityFullNumerator = adapter.getCursor().getString(adapter.getCursor().getColumnIndex("ActivityFullNumerator"));
        String activityDocName = adapter.getCursor().getString(adapter.getCursor().getColumnIndex(("ActivityDocName")));
        // Example message: "<DeleteDoc>, Order 17, <Amount>, 250.0?".
        new MaterialAlertDialogBuilder(this).setMessage(
                String.format("%s, %s %s, %s %s?", getString(R.string.DeleteDoc), activityDocName, activityFullNumerator, getString(R.string.Amount),
                        net_amount)).setPositiveButton(R.string.ok, (dialog, which) -> {
            // After deletion the database is synced and the list reloaded with false, so the
            // screen stays open even if it becomes empty.
            new ActivityDocTypes(EditOrderActivity.this).transmitAndReport(id, dt, isTransmit);
            DatabaseUtils.syncDatabase(EditOrderActivity.this);
            refreshList(false);
        }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * Reached from the "print" action. After the debt check it confirms and then starts the
     * document flow as a SaveOrder activity using the configured saveOrderOption.
     */
    private void confirmSaveOrder() {
        final String phoneNumber = adapter.getCursor().getString(adapter.getCursor().getColumnIndex("mobile_number"));
        String dt = adapter.getCursor().getString(adapter.getCursor().getColumnIndex("_id"));
        final String id = adapter.getCursor().getString(adapter.getCursor().getColumnIndex("activity_id"));
        // An order is blocked for a customer with outstanding debt while the document's status is
        // still 0. A customer missing from the data holder is not checked for debt.
        Customer customer = ASKIApp.getDataHolder().getCustomer(extras.getString("CustomerId"));
        if (customer != null && customer.hasOutstandingDebt(this) && BaseDocument.getStatus(id) == 0) {
            new MaterialAlertDialogBuilder(this).setTitle(R.string.potential_debt_customer).setMessage(R.string.potential_debt_message).setPositiveButton(R.string.btn_OK, null).show();
            return;
        }

        new MaterialAlertDialogBuilder(this).setMessage(getString(R.string.EditDocument) + " " + dt + "?").setPositiveButton(
                getString(R.string.ok), (dialog, which) -> {
                    BaseDocument.createDocumentIntent(ActivityRecord2.ActivityType.SaveOrder, phoneNumber,
                            docType, id, EditOrderActivity.this, AppSettings.getInstance().saveOrderOption, null);
                }).setNegativeButton(getString(R.string.cancel), null).show();

    }

    /**
     * Called from the context menu after onContextItemSelected has moved the cursor to the
     * long-pressed row.
     */
    private void printDocument() {
        String activityId = cursor.getString(cursor.getColumnIndex("_id"));
        PoNumberHelper.editPoNumber(this, activityId, null, false);
    }

    private String buildQuery() {
        // The two left outer joins reach the document this row reverses (StornoHeaderKey) and its
        // activity. Rows without one keep null DocName and FullNumerator.
        StringBuilder query = new StringBuilder(
                "select dh._id, act.DocTypeId, act.ActivityType, act.Startdate AS stDate, act.StartTime, "
                        + "dh.supply_date,  dh.credit_term_code, dh.net_amount, dh.activity_id, act.mobile_number, dh.PONumber  ,"
                        + "act.IsTransmit as IsTransmit, dh.StornoStatus , stact.DocName, (stact.RequestPrefix || stact.RequestNumber || stact.RequestSuffix) AS FullNumerator , act.DocName as ActivityDocName, (act.RequestPrefix || act.RequestNumber || act.RequestSuffix) AS ActivityFullNumerator , act.SubDoc FROM DocHeader as dh inner join ActivityTable  as act "
                        + "on dh.activity_id = act._id "
                        + "left outer join DocHeader as storn on dh.StornoHeaderKey = storn._id  "
                        + "left outer join  ActivityTable  as stact on  storn.activity_id = stact._id  WHERE dh.activity_id=act._id ");

        // With alwDeleteOnlyTodayDoc, the delete screen lists only documents started today,
        // compared against the compact date without quotes.
        if (AppSettings.getInstance().alwDeleteOnlyTodayDoc && extras.getString("Action").equalsIgnoreCase("delete")) {
            query.append(" and act.Startdate" + " = " + DateUtils.todayCompact() + " ");
        }

        query.append(" and act.DocTypeId=");
        // Single quotes are doubled so the value stays one SQL literal: O'Neil becomes 'O''Neil'.
        // A null value becomes the text 'null'.
        query.append("'" + String.valueOf(docType).replace("'", "''") + "'");
        query.append("  and act.VisitGUID=");
        query.append("'" + String.valueOf(visitGuid).replace("'", "''") + "'");
        // The shared ORDER BY clause is rewritten to act.StartTime so that the sort uses
        // ActivityTable's column.
        query.append(AppUtils.orderByStartDate().replace("StartTime", "act.StartTime"));
        return query.toString();
    }

    private String buildTitle() {
        String result = "";
        String visitName = extras.getString("visitName");
        String action = extras.getString("Action");

        // An action outside the four constants leaves the title empty.
        if (action.equals(DELETE_ACTION)) {
            result = getString(R.string.DeleteDocument) + ": " + visitName;
        } else if (action.equals(EDIT_ACTION))
            result = getString(R.string.EditDocuments) + ": " + visitName;
        else if (action.equals(PREVIEW_ACTION))
            result = getString(R.string.PreviewDocuments) + ": " + visitName;
        else if (action.equals(PRINT_ACTION))
            result = getString(R.string.PrintDocument) + ": " + visitName;

        return result;
    }

    /**
     * Must run before the first refreshList, because getView and the preview branch read readOnly.
     */
    private void updateReadOnlyState() {
        ProductDocSettings docTypeData = DocTypeCache.getInstance().getDocType(docType);
        if (docTypeData != null && docTypeData.isReturnType == 2)
            readOnly = true;
        if (readOnly)
            binding.statusText.setVisibility(View.INVISIBLE);
    }

    private void setupItemClick() {
        binding.itemList.setOnItemClickListener((parent, view, position, id) -> {
            // Moves the shared cursor to the tapped row. confirmDelete, confirmSaveOrder,
            // getCurrentItemClickable and openLineItems all read whatever row it points at.
            if (!cursor.moveToPosition(position)) {
                throw new IllegalStateException("couldn't move cursor to position " + position);
            }
            final String orderId = cursor.getString(cursor.getColumnIndex("_id"));
            int activityType = cursor.getInt(cursor.getColumnIndex("ActivityType"));
            // This local docType is the row's own DocTypeId and hides the field of the same name
            // inside the listener.
            String docType = cursor.getString(cursor.getColumnIndex("DocTypeId"));

            if (extras.getString("Action").equalsIgnoreCase("delete"))
                confirmDelete();
            else if (extras.getString("Action").equalsIgnoreCase("print"))
                confirmSaveOrder();
            else if (extras.getString("Action").equalsIgnoreCase("edit")) {
                // 0 ignores the tap, 1 opens the line items, and 2 asks for confirmation first.
                int clickable = adapter.getCurrentItemClickable();
                if (clickable == 1) {
                    openLineItems(activityType, docType, orderId);
                } else if (clickable == 2) {
                    confirmOpenLineItems(activityType, docType, orderId);
                }
            } else if (extras.getString("Action").equalsIgnoreCase("preview"))

            {
                // Return-type documents are previewed in the return-scan view instead of the
                // line-item editor.
                if (readOnly) {
                    startActivityForResult(ReturnScanProductListActivity.createViewIntent(this, orderId, extras.getString("CustomerId"), extras.getString("CustomerName"),
                            docType, visitGuid),0);
                } else {
                    int isTransmit = adapter.getCursor().getInt(adapter.getCursor().getColumnIndex("IsTransmit"));
                    String activityFullNumerator = adapter.getCursor().getString(adapter.getCursor().getColumnIndex("ActivityFullNumerator"));
                    Intent intent0 = new Intent().setClass(getBaseContext(), EditOrderLineItemsActivity.class);
                    intent0.putExtra("CustomerId", extras.getString("CustomerId"));
                    intent0.putExtra("CustomerName", extras.getString("CustomerName"));
                    intent0.putExtra("GUID", visitGuid);
                    intent0.putExtra("ActivityType", activityType);
                    intent0.putExtra("DocTypeId", docType);
                    intent0.putExtra("OrderId", orderId);
                    // Put watch only mode on
                    intent0.putExtra("Action", "watchOnly");
                    intent0.putExtra("Numerator", activityFullNumerator);
                    intent0.putExtra("IsTransmit", isTransmit);
                    startActivityForResult(intent0,0);
                }


            }

        });
        // Long-press opens the menu built in onCreateContextMenu.
        registerForContextMenu(binding.itemList);

    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar2);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(buildTitle());
            Customer cust = ASKIApp.getDataHolder().getCustomer(extras.getString("CustomerId"));
            // Without a cached customer, the subtitle is built from the id and name extras.
            actionBar.setSubtitle(cust != null ? cust.getDisplayLabel() : Customer.formatNameWithAddress(extras.getString("CustomerId"), extras.getString("CustomerName")));
        }
    }

    /**
     * Requeries and replaces the adapter each time, so changes made in child screens show on
     * return.
     */
    private void refreshList(boolean shouldGoBack) {
        loadCursor(buildQuery());
        // Only onResume passes true. The toast is shown, the screen closes, and the method returns
        // before building a new adapter.
        if (cursor.getCount() == 0 && shouldGoBack) {
            AppUtils.showToastMessage(this, getString(R.string.DocumentsAlreadyTransmitted), Toast.LENGTH_SHORT);
            finish();
            return;
        }
        String[] from = new String[]{"stDate", "StartTime", "net_amount",
                "supply_date", "_id", "activity_id", "mobile_number"};
        // The cursor is managed only from here until onPause. A new one is managed on every
        // refresh.
        startManagingCursor(cursor);
        // the XML defined views which the data will be bound to
        int[] to = new int[]{R.id.tvDate2, R.id.tvTime2, R.id.tvAmount2, R.id.tvSuplyDate2, R.id.tvOrderId};
        // The from and to arrays satisfy the adapter constructor. Visible text is set by getView.
        adapter = new OrderCursorAdapter(this, R.layout.order_listview_item2, cursor, from, to);
        binding.itemList.setAdapter(adapter);
    }

    public void goBackToPrevActivity(View vi) {
        finish();
    }

    public void readIntentExtras() {
        extras = getIntent().getExtras();
        visitGuid = extras.getString("GUID");
        docType = extras.getString("docType");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen returning result code 5 closes this list as well. All children are
        // started with request code 0.
        if (resultCode == 5) {
            finish();
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
        // Positions the cursor on the long-pressed row before printDocument reads its _id. Item id
        // 1 is the one added in onCreateContextMenu.
        cursor.moveToPosition(info.position);

        switch (item.getItemId()) {
            case 1:
                printDocument();
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ListScreenBinding4.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Order matters: extras feed updateReadOnlyState and setupToolbar, and the list itself
        // loads later in onResume.
        readIntentExtras();
        updateReadOnlyState();
        setupToolbar();
        setupItemClick();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (v.getId() == R.id.itemList) {
            AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
            cursor.moveToPosition(info.position);
            final String orderId = cursor.getString(cursor.getColumnIndex("_id"));
            // If the PO number cannot be edited, no item is added and the menu stays empty.
            if (PoNumberHelper.canEditPoNumber(this, orderId)) {
                menu.add(0, 1, 1, getString(R.string.BtnEditPoNumber) + " " + PoNumberHelper.getPoLabel(this));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cursor.close();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with startManagingCursor in refreshList. The next onResume replaces the cursor
        // anyway.
        stopManagingCursor(cursor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // true makes an empty result show the "already transmitted" toast and close the screen.
        refreshList(true);
    }

    /**
     * Reads IsTransmit and the numerator from the current cursor row, so it must be called right
     * after the row is positioned.
     */
    protected void openLineItems(int activityType, String docType, String orderId) {
        int isTransmit = adapter.getCursor().getInt(adapter.getCursor().getColumnIndex("IsTransmit"));
        String activityFullNumerator = adapter.getCursor().getString(adapter.getCursor().getColumnIndex("ActivityFullNumerator"));
        Intent intent0 = new Intent().setClass(getBaseContext(), EditOrderLineItemsActivity.class);
        intent0.putExtra("CustomerId", extras.getString("CustomerId"));
        intent0.putExtra("CustomerName", extras.getString("CustomerName"));
        intent0.putExtra("GUID", visitGuid);
        intent0.putExtra("ActivityType", activityType);
        intent0.putExtra("DocTypeId", docType);
        intent0.putExtra("OrderId", orderId);
        intent0.putExtra("Numerator", activityFullNumerator);
        intent0.putExtra("IsTransmit", isTransmit);
        startActivityForResult(intent0,0);

    }

    /**
     * Used for transmitted documents when ignoreEditTransWarning is off. The editor opens only on
     * confirmation.
     */
    protected void confirmOpenLineItems(final int activityType, final String docType, final String orderId) {
        new ConfirmAlertDialog(this, getString(R.string.EditSappingDocument), getString(R.string.OnlyAdvisement)) {

            @Override
            protected void onConfirm() {
                openLineItems(activityType, docType, orderId);
            }
        }.show();

    }

}

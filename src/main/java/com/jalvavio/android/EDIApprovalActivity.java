/*
 * Shows one EDI document header passed in the intent, loads its lines from a data file, and lets
 * the user approve or reject the document. onCreate reads the extras, which also binds the header
 * and looks up the views, then sets up the toolbar, shows the block reason with the initial button
 * state, attaches listeners, and finally loads and displays the lines. Approve and reject both
 * call submit, which saves an activity record and then saves the header decision with its comment,
 * reference and note. On success the database is synced and the activity finishes; on failure a
 * toast is shown. Two bits of ediOptions control whether reject is visible and whether a note is
 * required.
 */
package com.jalvavio.android;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.helpers.XmlDataReader;
import app.ui.BaseActivity;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.BL.DocumentSummary;
import com.jalvavio.BL.EdiHeaderSaver;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class EDIApprovalActivity extends BaseActivity {
    private ArrayList lines;

    private EditText commentEdit;
    private EditText referenceEdit;
    private EditText noteEdit;
    private Button approveButton;
    private Button rejectButton;
    private ListView linesView;
    private LinesAdapter linesAdapter;
    private DocumentSummary header;
    private String customerId;
    private String customerName;
    private String visitGuid;

    public enum EDIReferenceType {
        EDIReference, EDICancelReference, EDIPlannedReturnDate
    }

    /**
     * Status ids are compared with the ordinal written as a string, so the order matters: approval
     * is "1" and Cancel is "2". Reordering the constants would change which headers match.
     */
    public enum DocumentStatus {
        BLANK, approval, Cancel, AdminApproval
    }

    /**
     * Approve is enabled only when both checks pass. For a header whose status is not Cancel, the
     * comment check always passes. For a Cancel header, it passes when the comment is empty or
     * when parseIntIfNotEmpty yields -1. When ediOptions has the LineNoteMode bit, the trimmed
     * note must be non-empty: ediOptions 3 requires a note and shows reject, while ediOptions 2
     * shows reject but leaves the note optional.
     */
    private void updateButtonState() {
        boolean commentCheck =
                !header.getStatusId().equals("" + DocumentStatus.Cancel.ordinal())
                        || commentEdit.length() == 0
                        || AppUtils.parseIntIfNotEmpty(commentEdit.getText().toString(), -1) == -1;
        boolean noteCheck = (AppSettings.getInstance().ediOptions & LineNoteMode) != LineNoteMode
                || noteEdit.getText().toString().trim().length() > 0;
        approveButton.setEnabled(commentCheck & noteCheck);
    }

    /**
     * Built from one data row whose columns are located by EDILineColumn ordinals, so each row
     * must have at least five columns. The comment is trimmed, and the quantity is parsed through
     * parseDoubleSafeZero.
     */
    static class EDILine {
        private final String productId;
        private final String productName;
        private final double qty;
        private final String comment;

        EDILine(String[] line) {
            productId = line[EDILineColumn.ProductID.ordinal()];
            productName = line[EDILineColumn.ProductName.ordinal()];
            qty = AppUtils.parseDoubleSafeZero(line[EDILineColumn.Qty.ordinal()]);
            comment = line[EDILineColumn.Comment.ordinal()].trim();
        }

        public String getComment() {
            return comment;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public double getQty() {
            return qty;
        }
    }

    /**
     * The ordinals are the column indexes: HeaderID 0, ProductID 1, ProductName 2, Qty 3, Comment
     * 4.
     */
    public enum EDILineColumn {
        HeaderID, ProductID, ProductName, Qty, Comment
    }

    /**
     * Keeps only the rows of pda_EDILinesDocument.dat whose HeaderID column, index 0, equals
     * headerId, and turns each one into an EDILine.
     */
    private static ArrayList loadLines(String headerId) {
        ArrayList<EDILine> lines = new ArrayList<>();
        for (String[] line :
                (List<String[]>) XmlDataReader.findRowsKeepEmpty(
                        "pda_EDILinesDocument.dat",
                        new String[]{headerId},
                        new int[]{EDILineColumn.HeaderID.ordinal()},
                        0)) {
            lines.add(new EDILine(line));
        }
        return lines;
    }

    /**
     * Besides reading the extras, this binds the header and looks up every view used later. It
     * must therefore run after setContentView and before anything that touches header or those
     * views.
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        customerId = extras.getString("customerID");
        customerName = extras.getString("customerName");
        visitGuid = extras.getString("visitGuid");
        header = (DocumentSummary) extras.getSerializable("EDIDocumentHeader");
        AppUtils.setTitleTexts(
                this,
                getResources().getString(R.string.EDI_Document_Approval),
                customerId + "   " + customerName, "");
        bindHeader();
        linesView = (ListView) findViewById(R.id.listView_documentTransaction);
        approveButton = (Button) findViewById(R.id.btnApprove);
        rejectButton = (Button) findViewById(R.id.btnReject);
        commentEdit = (EditText) findViewById(R.id.textViewComment);
        referenceEdit = ((EditText) findViewById(R.id.editText_referenceNumber));
        noteEdit = ((EditText) findViewById(R.id.edi_line_note));

        // The reference input is hidden for headers in approval status and shown for every other
        // status.
        findViewById(R.id.FrameLayout_referenceContainer)
                .setVisibility(
                        header.getStatusId().equals(
                                "" + DocumentStatus.approval.ordinal())
                                ? View.GONE
                                : View.VISIBLE);
        // Reject is visible only when ediOptions has the RejectOption bit, value 2.
        rejectButton.setVisibility((AppSettings.getInstance().ediOptions & RejectOption) != RejectOption
                ? View.GONE
                : View.VISIBLE);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The subtitle is set only when the customer lookup finds a match; the title texts
            // were already set in readExtras.
            Customer customer = ASKIApp.getDataHolder().getCustomer(customerId);
            if (customer != null) {
                actionBar.setSubtitle(customer.getDisplayLabel());
            }
        }
    }

    private void loadLineItems() {
        // Lines are matched on the header's getHeaderId, while submit and createEdiRecord use
        // getDocumentId.
        lines = loadLines(header.getHeaderId());
    }

    /**
     * The last field joins the reference id and the comment with "~", so reference "R55" and
     * comment "ok" give "R55~ok". Both date and time pairs use the current moment. The record is
     * linked to the document through setBaseDoc.
     */
    private long createEdiRecord() {
        ActivityRecord2 ediRecord =
                new ActivityRecord2(
                        66,
                        AppUtils.todayAsInt(),
                        AppUtils.nowTime(),
                        AppUtils.todayAsInt(),
                        AppUtils.nowTime(),
                        visitGuid,
                        0,
                        0,
                        customerId,
                        AppUtils.newUuid(),
                        "",
                        customerName,
                        header.getReferenceId() + "~" + commentEdit.getText().toString()
                );
        ediRecord.setBaseDoc(header.getDocumentId());
        return ediRecord.save(this);
    }

    /**
     * The activity record is saved first because its id is passed to saveEdiHeader.
     */
    private void submit(boolean approve) {
        long ediRecordId = createEdiRecord();

        String headerId = header.getDocumentId();
        String comment = commentEdit.getText().toString();
        String reference = referenceEdit.getText().toString();
        String note = noteEdit.getText().toString();

        // Because of short-circuit evaluation, a record id of -1 skips saveEdiHeader and goes
        // straight to the error toast.
        if (ediRecordId == -1
                || !EdiHeaderSaver.saveEdiHeader(this,
                                ediRecordId,
                                headerId,
                                comment,
                                reference,
                                note,
                                approve)) {
            Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
        } else {
            // The database is synced only after both saves succeed, and the activity then closes.
            DatabaseUtils.syncDatabase(this);
            finish();
        }
    }

    /**
     * The adapter is created and attached once; later calls only refresh it.
     */
    private void showLines() {
        if (linesAdapter == null) {
            linesAdapter = new LinesAdapter();
            linesView.setAdapter(linesAdapter);
        }
        linesAdapter.notifyDataSetChanged();
    }

    private void bindHeader() {
        ((TextView) findViewById(R.id.textView_documentAtt))
                .setText(header.getDocumentId());
        ((TextView) findViewById(R.id.textView_documentAmount))
                .setText(header.getTotalDocument());
        ((TextView) findViewById(R.id.textView_status))
                .setText(header.getStatusDesc());
        ((TextView) findViewById(R.id.textView_referenceNumber))
                .setText(header.getReferenceId());
        ((TextView) findViewById(R.id.textView_supplyDate))
                .setText(header.getSupplyDate());
    }

    /**
     * The header's comment is shown only when it is not empty. The initial button state is
     * computed here because the text watchers react only to later edits.
     */
    private void showBlockReason() {
        if (!AppUtils.isEmpty3(header.getComment())) {
            findViewById(R.id.textView_header).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.textView_header)).setText(header.getComment());
        } else
            findViewById(R.id.textView_header).setVisibility(View.GONE);
        updateButtonState();
    }

    private void bindListeners() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        // The comment watcher is attached only for Cancel headers, because only for them does the
        // comment affect the approve check. The note is watched in every case.
        if (header.getStatusId().equals("" + DocumentStatus.Cancel.ordinal())) {
            commentEdit.addTextChangedListener(textWatcher);
        }
        noteEdit.addTextChangedListener(textWatcher);
        approveButton.setOnClickListener(view -> submit(true));
        rejectButton.setOnClickListener(view -> submit(false));
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.edi_document_details);

        readExtras();

        setupToolbar();
        showBlockReason();

        bindListeners();

        loadLineItems();
        showLines();
    }

    /**
     * Bit masks tested against AppSettings ediOptions.
     */
    private static final int RejectOption = 2;
    private static final int LineNoteMode = 1;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    class LinesAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return lines.size();
        }

        @Override
        public Object getItem(int position) {
            return lines.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any exception while building a row is printed and replaced by an empty View, so one
            // bad line does not break the whole list.
            try {
                View v = convertView;
                // New rows are inflated with a ViewHolder stored as the tag, so recycled rows skip
                // the findViewById lookups.
                if (v == null) {
                    ViewHolder holder = new ViewHolder();
                    LayoutInflater vi = getLayoutInflater();
                    v = vi.inflate(R.layout.edi_document_line, null);
                    holder.productIdView =
                            (TextView) v.findViewById(R.id.textView_productID);
                    holder.productNameView =
                            (TextView) v.findViewById(R.id.textView_productName);
                    holder.qtyView = (TextView) v.findViewById(R.id.textView_qty);
                    holder.commentView =
                            (TextView) v.findViewById(R.id.textView_lineComment);
                    v.setTag(holder);
                }

                ViewHolder holder = (ViewHolder) v.getTag();
                EDILine line = (EDILine) lines.get(position);
                holder.productIdView.setText(line.getProductId());
                holder.productNameView.setText(line.getProductName());
                // "%s" prints the double through String.valueOf, so a quantity of 2 shows as
                // "2.0".
                holder.qtyView.setText(String.format("%s", line.getQty()));
                // Visibility is set in both branches because rows are recycled, and a reused row
                // would otherwise keep the previous line's comment state.
                if (!AppUtils.isEmpty3(line.getComment())) {
                    holder.commentView.setText(line.getComment());
                    holder.commentView.setVisibility(View.VISIBLE);
                } else {
                    holder.commentView.setVisibility(View.GONE);
                }
                return v;
            } catch (Exception e) {
                e.printStackTrace();
                return new View(EDIApprovalActivity.this);
            }
        }
    }

    private static class ViewHolder {
        private TextView productIdView;
        private TextView productNameView;
        private TextView qtyView;
        private TextView commentView;
    }
}

/*
 * Lists a customer's EDI header documents, marks those that already have one approval record, and
 * opens EDIApprovalActivity for the one the user picks. show2 reads the customer's rows from the
 * data file and either toasts that nothing was found or builds the dialog. The constructor turns
 * each row into a DocumentSummary, querying the local database once per row before the dialog is
 * shown. A row click stores selectedIndex, enables OK and redraws the list so the radio buttons
 * follow the choice. OK passes the customer details and the chosen summary to the activity and
 * closes the dialog.
 */
package app.ui;

import app.dialogs.BaseDialog;
import app.helpers.XmlDataReader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.DocumentSummary;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.EDIApprovalActivity;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EdiDocumentSelectDialog extends BaseDialog {
    /**
     * A format template whose %s receives the document id, with its quotes already doubled. It
     * matches EDI approval activities whose BaseDoc equals that id.
     */
    public static final String documentQuery = "SELECT * FROM ActivityTable WHERE ActivityType = " + ActivityRecord2.ActivityType.EDIApproval.getCode() + " AND BaseDoc = '%s' ";
    private ListView listView;
    private EdiDocumentAdapter adapter;
    private List documents;
    private Button confirmButton, cancelButton;
    private String customerId, customerName, visitGuid;
    /**
     * -1 means nothing is chosen, and OK stays disabled until a row click sets a real position.
     */
    private int selectedIndex;
    private Context context;

    public EdiDocumentSelectDialog(Context context, String customerId, String customerName, String visitGuid, List list) {
        super(context);
        this.context = context;
        this.customerId = customerId;
        this.customerName = customerName;
        this.visitGuid = visitGuid;
        // buildDocuments queries through context, which is why context is assigned above before
        // this call.
        buildDocuments(list);
    }

    public static void show2(Context context, String customerId, String customerName, String visitGuid) {
        // Keeps the rows whose CustomerID column matches customerId.
        List list = XmlDataReader.findRowsKeepEmpty("pda_EDIHeaderDocument.dat", new String[]{customerId}, new int[]{DocumentSummary.HeaderColumn.CustomerID.ordinal()}, 0);
        // An empty result only shows a toast, and no dialog is created.
        if (list.size() == 0) {
            AppUtils.showToast(context, R.string.nothing_found, 500);
        } else {
            new EdiDocumentSelectDialog(context, customerId, customerName, visitGuid, list).show();
        }
    }

    /**
     * Builds one summary per row in the same order, so a list position is also an index into
     * documents. A null id reaches String.format as the text null.
     */
    private void buildDocuments(List list) {
        documents = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            String[] row = (String[]) it.next();
            String documentId = row[DocumentSummary.HeaderColumn.DocumentID.ordinal()];
            if (documentId != null) {
                // Escape quotes so the id stays inside the SQL string literal
                documentId = documentId.replace("'", "''");
            }
            // A document with exactly one approval record is flagged
            boolean isApproved = DatabaseHelper.queryRows(context, "AskiDB.db", String.format(documentQuery, new Object[]{documentId})).size() == 1;
            // isApproved is true only for exactly one matching record; zero matches, or two or
            // more, leave it false.
            documents.add(new DocumentSummary(row, isApproved));
        }
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.listView);
        confirmButton = (Button) findViewById(R.id.oKBtn);
        cancelButton = (Button) findViewById(R.id.calcelBtn);
        // The selection is reset, and OK disabled, each time onCreate runs.
        selectedIndex = -1;
        confirmButton.setEnabled(false);
    }

    /**
     * The adapter is created and attached on the first call only. Later calls just notify it, so
     * getView redraws every radio button against the new selectedIndex.
     */
    private void refreshList() {
        if (adapter == null) {
            adapter = new EdiDocumentAdapter();
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                // getCount and getItem read documents directly, so the clicked position indexes
                // the same list that OK later reads.
                selectedIndex = position;
                confirmButton.setEnabled(true);
                refreshList();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EDIApprovalActivity.class);
                intent.putExtra("customerID", customerId);
                intent.putExtra("customerName", customerName);
                intent.putExtra("visitGuid", visitGuid);
                // The summary must be Serializable to travel as an extra, or this cast throws. It
                // is reached only after a click, so selectedIndex is at least 0.
                intent.putExtra("EDIDocumentHeader", (Serializable) documents.get(selectedIndex));
                context.startActivity(intent);
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edidocumentslistlayout);
        bindViews();
        setListeners();
        refreshList();
    }

    /**
     * Reads the outer documents list and selectedIndex on every call, so changing either and
     * notifying is enough to redraw.
     */
    class EdiDocumentAdapter extends BaseAdapter {
        EdiDocumentAdapter() {
        }

        @Override
        public int getCount() {
            return documents.size();
        }

        @Override
        public Object getItem(int position) {
            return documents.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses recycled rows through the ViewHolder kept in the tag. New rows come from the
            // Activity's inflater, so the context must be an Activity.
            ViewHolder holder;
            try {
                View retval = null;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.edilist_item, null);
                    holder.radio = (RadioButton) convertView.findViewById(R.id.multiChoice);
                    holder.nameView = (TextView) convertView.findViewById(R.id.textDocName);
                    holder.dateView = (TextView) convertView.findViewById(R.id.textDate);
                    holder.statusView = (TextView) convertView.findViewById(R.id.textStatus);
                    convertView.setTag(holder);
                }
                holder = (ViewHolder) convertView.getTag();
                DocumentSummary documentSummary = (DocumentSummary) documents.get(position);
                holder.nameView.setText(documentSummary.getDocumentId());
                holder.dateView.setText(documentSummary.getStatusDesc());
                holder.statusView.setText(documentSummary.getReferenceId());
                // Only the row at selectedIndex shows as checked, which makes the radio buttons
                // act as a single choice.
                holder.radio.setChecked(selectedIndex == position);
                if (documentSummary.isReadOnly()) {
                    // Strike through the texts of flagged documents
                    TextView textView = holder.nameView;
                    textView.setPaintFlags(textView.getPaintFlags() | 16);
                    holder.dateView.setPaintFlags(holder.nameView.getPaintFlags() | 16);
                    holder.statusView.setPaintFlags(holder.nameView.getPaintFlags() | 16);
                    convertView.setFocusable(true);
                    convertView.setFocusableInTouchMode(true);
                } else {
                    // Recycled rows may still carry strike-through or focusability from an earlier
                    // flagged document. Clearing flag 16 and resetting focusability keeps each row
                    // matched to its own document.
                    holder.nameView.setPaintFlags(holder.nameView.getPaintFlags() & ~16);
                    holder.dateView.setPaintFlags(holder.dateView.getPaintFlags() & ~16);
                    holder.statusView.setPaintFlags(holder.statusView.getPaintFlags() & ~16);
                    convertView.setFocusable(false);
                    convertView.setFocusableInTouchMode(false);
                }
                retval = convertView;
                return retval;
            } catch (Exception ex) {
                View retval = new View(context);
                AppUtils.showToast(context, R.string.nothing_found, 500);
                dismiss();
                return retval;
            }
        }
    }

    /**
     * Caches a row's four looked-up views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        public RadioButton radio;
        public TextView dateView;
        public TextView nameView;
        public TextView statusView;
    }
}

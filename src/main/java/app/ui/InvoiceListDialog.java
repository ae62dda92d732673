/*
 * Lists invoice records with the highest activity number first, each with a checkbox, and lets the
 * user either reprint or open a document from them. Get sends the customer id, invoice id and
 * invoice date given to the constructor as a GetInvoiceReprint request, saves the result to the
 * print backup folder and prints the first .txt file returned. Checking a row stores it in
 * selectedInvoice, which the adapter and the Send button share. Send asks for confirmation and
 * then calls createDocumentIntent for that record. onCreate removes the title bar and inflates the
 * layout before wiring the views.
 */
package app.ui;

import app.dialogs.BaseDialog;

import app.helpers.CommunicationResult;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.ActivityRecord;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.Print.PrinterManager;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InvoiceListDialog extends BaseDialog {

    private ListView listView = null;

    /**
     * Last row whose checkbox was clicked. It stays set after being unchecked, and the Send button
     * is disabled in that case.
     */
    private ActivityRecord selectedInvoice = null;

    private Button sendButton = null;

    private Context context;
    private List invoices;
    private String invoiceId;
    private String invoiceDate;
    private String customerId;

    public InvoiceListDialog(Context context, List invoices, String invoiceId, String invoiceDate, String customerId) {
        super(context);
        this.context = context;
        this.invoices = invoices;
        this.invoiceId = invoiceId;
        this.invoiceDate = invoiceDate;
        this.customerId = customerId;
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.invoiceCodeText);
        // The header shows the invoice id passed to the constructor, not a value taken from the
        // list.
        titleView.setText(invoiceId);

        listView = (ListView) findViewById(R.id.invoiceListLV);
        listView.setAdapter(new InvoiceAdapter(invoices));

        Button cancelButton = (Button) findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button getButton = (Button) findViewById(R.id.getButton);
        getButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values come from the constructor rather than from the checked row, so
                // Get works without any selection.
                Map<String, String> parms = new HashMap<>();
                parms.put("CustomerIDOut", customerId);
                parms.put("InvoiceIdOut", invoiceId);
                parms.put("InvoiceDate", invoiceDate);

                // Only onSuccess acts on the result; the other arguments are passed straight
                // through to SyncRunner.
                SyncRunner.runRequest(context, true, SyncRunner.RequestType.GetInvoiceReprint, parms, AppStoragePaths.toPrintBackupFolder(), new ServerDownloadTask.ResultListener() {
                    @Override
                    public void onFailure(CommunicationResult result) {
                    }

                    @Override
                    public void onSuccess(CommunicationResult result) {
                        // Print the first downloaded text file
                        int index = -1;
                        // Example: files a.pdf, b.txt and c.txt give index 1. With no .txt file,
                        // nothing is printed and no message is shown.
                        for (int i = 0; i < result.getFilesNames().size(); i++) {
                            if (result.getFilesNames().get(i).endsWith(".txt")) {
                                index = i;
                                break;
                            }
                        }

                        if (index != -1) {
                            // Drops the four-character ".txt" extension, so "b.txt" becomes "b". A
                            // file named just ".txt" leaves an empty name and leads to the toast
                            // below.
                            String fileName = result.getFilesNames().get(index).substring(0, result.getFilesNames().get(index).length() - 4);

                            if (AppUtils.isNullOrEmpty(fileName)) {
                                AppUtils.showToastMessage(context, context.getString(R.string.PleaseSelectFileToPrint), 1);
                            } else {
                                PrinterManager printFile = new PrinterManager(fileName, 1, PrinterManager.TEXT_FILE, "", false) {
                                    @Override
                                    public void OnEndPrint(boolean wasSuccess, boolean isChecked) {
                                    }
                                };
                                printFile.SendToPrinter();
                                AppUtils.showToastMessage(context, context.getString(R.string.print_started), 1);
                            }
                        }
                    }

                });
            }
        });

        sendButton = (Button) findViewById(R.id.sendButton);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no row checked yet, the click does nothing.
                if (selectedInvoice != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage((context.getResources().getString(R.string.WouldYouLikeToColectDocument)));
                    builder.setPositiveButton(context.getString(R.string.YesBntxt), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The document is created from the selected record's activity type,
                            // mobile number, doc type id and activity id; this dialog stays open.
                            BaseDocument.createDocumentIntent(selectedInvoice.getActivityType(), selectedInvoice.getMobileNumber(), selectedInvoice.getDocTypeId(), selectedInvoice.getActivityId(), context, 1, null);
                        }
                    });

                    builder.setNegativeButton(context.getString(R.string.NoBtnText), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    builder.show();

                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar has to be removed before setContentView, because Android rejects window
        // feature requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.invoice_list_layout);
        initViews();
    }

    class InvoiceAdapter extends BaseAdapter {

        private List items;

        public InvoiceAdapter(List items) {
            // Sorts a copy, so the caller's list keeps its original order.
            this.items = new ArrayList(items);
            Collections.sort(this.items, new InvoiceNumberComparator());
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public ActivityRecord getItem(int position) {
            return (ActivityRecord) this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return ((ActivityRecord) items.get(position)).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // holder stays null for recycled views and is then read from the tag below; new views
            // set it directly.
            InvoiceViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.invoice_list_item_layout, null);
                holder = new InvoiceViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.nameText);
                holder.codeView = (TextView) convertView.findViewById(R.id.codeText);
                holder.dateView = (TextView) convertView.findViewById(R.id.dateText);
                holder.totalView = (TextView) convertView.findViewById(R.id.totalText);
                holder.quantityView = (TextView) convertView.findViewById(R.id.quantityText);
                holder.selectedBox = (CheckBox) convertView.findViewById(R.id.selectedCheckbox);
                convertView.setTag(holder);
            }
            final ActivityRecord item = getItem(position);
            if (holder == null) {
                holder = (InvoiceViewHolder) convertView.getTag();

            }
            holder.nameView.setText(item.getDocName() + " ");
            holder.codeView.setText(item.getRequestNumber());
            holder.dateView.setText(DateUtils.DateFormatter.formatShort(item.getSupplyDate()));
            // totalView receives the start date, formatted the same way as the supply date above.
            holder.totalView.setText(DateUtils.DateFormatter.formatShort(item.getStartDate()));
            holder.quantityView.setText("" + item.getNetAmount());

            // The checkbox is set from the record on every bind, so a recycled row never keeps
            // another record's check state.
            if(item.isFlagged()){
                holder.selectedBox.setChecked(true);

            } else {
                holder.selectedBox.setChecked(false);

            }

            // Only one invoice can be selected at a time
            holder.selectedBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // flaggedValue is computed before the previous selection is cleared. Trace:
                    // clicking A flags A; clicking B unflags A and flags B; clicking B again
                    // computes false first, so B ends unflagged and Send is disabled. Computing it
                    // after the clear would re-flag B on every repeated click.
                    boolean flaggedValue = !item.isFlagged();
                    if(selectedInvoice != null) {
                        selectedInvoice.setFlagged(false);
                    }

                    item.setFlagged(flaggedValue);

                    selectedInvoice = item;

                    // Rebinds all rows so the previously selected checkbox is shown unchecked.
                    notifyDataSetChanged();

                    if(!selectedInvoice.isFlagged()) {
                        sendButton.setEnabled(false);
                    } else {
                        sendButton.setEnabled(true);
                    }

                }
            });

            return convertView;
        }

        class InvoiceViewHolder {
            public TextView nameView;
            public TextView codeView;
            public TextView dateView;
            public TextView totalView;
            public TextView quantityView;
            public CheckBox selectedBox;

        }

        class InvoiceNumberComparator implements Comparator {

            @Override
            public int compare(Object o1, Object o2) {
                return compareByNumberDesc((ActivityRecord) o1, (ActivityRecord) o2);
            }

            public int compareByNumberDesc(ActivityRecord record1, ActivityRecord record2) {
                // Activity ids must be integer strings; a non-numeric id makes parseInt throw
                // during the sort in the adapter constructor.
                int number1 = Integer.parseInt(record1.getActivityId());
                int number2 = Integer.parseInt(record2.getActivityId());

                // Returns 1 when the first number is smaller, so larger numbers sort first: ids
                // "7", "12" and "9" end up in the order 12, 9, 7.
                return number1 < number2 ? 1 : number1 > number2 ? -1 : 0;
            }
        }
    }

}

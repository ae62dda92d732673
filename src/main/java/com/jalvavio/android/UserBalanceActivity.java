/*
 * Lists the product balances of one document header and lets the user open each product in
 * UserBalanceEditActivity. onCreate binds the views and loads the balances on a worker thread from
 * the intent extras, attaching each product's customer lines. On success, showBalances builds the
 * adapter and wires search, clear, the status spinner and item clicks; otherwise a dialog closes
 * the screen. Edits come back through onActivityResult, are merged into the balance item with the
 * same code, and the filters are reapplied. The adapter keeps a full copy of the items and a
 * visible list that it rebuilds on every filter change.
 */
package com.jalvavio.android;

import com.jalvavio.Utilities.AppUtils;

import app.helpers.XmlDataReader;
import com.jalvavio.BL.base_document.BaseDocumentManager;
import com.jalvavio.BL.base_document.ProductsBalanceItem;
import app.ui.BaseActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class UserBalanceActivity extends BaseActivity {

    private int numOfBaseDocs;
    private String docId;
    /**
     * Package-visible, together with balanceItems, so that UserBalanceActivity$UpdateTask can pass
     * both to BaseDocumentManager.updateDocuments.
     */
    String docHeaderId;
    /**
     * Holds ProductsBalanceItem objects; the adapter's lists hold the same objects, so changes
     * made through this list appear in the rows after the next filter pass.
     */
    ArrayList balanceItems;
    private BalanceAdapter balanceAdapter;
    private ListView listView;
    private Spinner statusSpinner;
    private EditText searchEdit;
    private ImageButton clearButton;

    /**
     * Request code 1 is the one onActivityResult handles; the edits come back through the result
     * intent rather than being applied here directly.
     */
    private void startEditActivity(ProductsBalanceItem item) {
        Intent intent = new Intent(this, UserBalanceEditActivity.class);
        intent.putExtra("EXTRA_DOC_ID", docId);
        intent.putExtra("EXTRA_DOC_HEADER_ID", docHeaderId);
        intent.putExtra("EXTRA_PRODUCT_BALANCE_ITEM", item);
        startActivityForResult(intent, 1);
    }

    /**
     * Each of the three filter methods passes the search text and the spinner status together,
     * because updateFilter rebuilds the visible list from scratch and would otherwise drop the
     * other criterion.
     */
    private void applyFilters() {
        String text = searchEdit.getText().toString();
        String status = (String) statusSpinner.getSelectedItem();
        balanceAdapter.updateFilter(text, status);
    }

    private void filterByText(String text) {
        String status = (String) statusSpinner.getSelectedItem();
        balanceAdapter.updateFilter(text, status);
    }

    private void filterByStatus(String status) {
        String text = searchEdit.getText().toString();
        balanceAdapter.updateFilter(text, status);
    }

    /**
     * Reads both EDI row files once up front and hands the same rows to each product's lookup; an
     * empty balance list still reads the files but attaches nothing.
     */
    private void attachDocuments(ArrayList balances)
    {
        List headerRows = XmlDataReader.readRows("pda_EDIHeaderDocument.dat");
        List lineRows = XmlDataReader.readRows("pda_EDILinesDocument.dat");
        Iterator iterator2 = balances.iterator();
        while (iterator2.hasNext()) {
            ProductsBalanceItem item = (ProductsBalanceItem)iterator2.next();
            item.setCustomerProductList(BaseDocumentManager.getCustomerProductData(this, docId, item.getCode(), headerRows, lineRows));
        }
    }

    /**
     * Runs on the worker thread: it reads the extras into fields, fetches the balances, attaches
     * the customer lines and reports whether any balance came back. numOfBaseDocs is 0 when its
     * extra is absent.
     */
    private Boolean loadBalances() {
        docId = getIntent().getStringExtra("EXTRA_DOC_ID");
        docHeaderId = getIntent().getStringExtra("EXTRA_DOC_HEADER_ID");
        numOfBaseDocs = getIntent().getIntExtra("EXTRA_NUM_OF_BASE_DOCS", 0);
        String mobile = getIntent().getStringExtra("EXTRA_MOBILE_NUMBER");
        balanceItems = BaseDocumentManager.getProductsBalanceData(this, docHeaderId, mobile);
        attachDocuments(balanceItems);
        return balanceItems.size()>0;
    }

    private void loadInBackground() {
        new AsyncTask<Void, Void, Boolean>() {

            ProgressDialog progressDialog;

            protected Boolean doInBackground(Void... allParamText) {
                return loadBalances();
            }

            // The dialog is shown before the work starts and cannot be canceled, so the list stays
            // unreachable until onPostExecute dismisses it.
            protected void onPreExecute() {
                progressDialog = new ProgressDialog(UserBalanceActivity.this, R.style.progressDialog);
                progressDialog.setMessage(getString(R.string.LoadingData));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            protected void onPostExecute(Boolean isDataLoaded) {
                // Dismissal failures are swallowed so that the choice between showBalances and
                // showLoadError below still runs.
                try {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception ignored) {
                }

                if (isDataLoaded)
                    showBalances();
                else
                    showLoadError();
            }

        }.execute();
    }

    private void initViews() {
        // The subtitles stay blank until showBalances fills them after a successful load.
        AppUtils.setTitleTexts(this, getString(R.string.Synchronization), "", "");
        listView = (ListView) findViewById(R.id.gvItems);
        statusSpinner = (Spinner) findViewById(R.id.spinnerDocuments);
        searchEdit = (EditText) findViewById(R.id.editTextSearch);
        clearButton = (ImageButton) findViewById(R.id.btnClearSearch);
    }

    /**
     * Not cancelable, so the only way out is OK, which closes the activity.
     */
    private void showLoadError() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.NoDataAndReturn));

        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(getString(R.string.OK),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                        finish();
                    }
                });

        alertDialog.show();
    }

    /**
     * Replaces the customer lines of the first balance item whose code matches the returned item,
     * then reapplies the filters so the row values and sort order reflect the edit. If no code
     * matches, only the filter pass runs.
     */
    private void applyEditResult(Intent intent) {
        ArrayList editedItems = (ArrayList) intent.getSerializableExtra("EXTRA_RESULT_EDITED_ITEM");
        ProductsBalanceItem editedBalance = (ProductsBalanceItem) intent.getSerializableExtra("EXTRA_PRODUCT_BALANCE_ITEM");

        String code = editedBalance.getCode();

        for (Object obj : balanceItems) {
            ProductsBalanceItem item = (ProductsBalanceItem) obj;
            if (item.getCode().equals(code)) {
                item.setUpdatedCustomerProductList(editedItems, true);
                break;
            }
        }

        applyFilters();
    }

    private void showBalances() {
        // Locale.ENGLISH keeps the document count in Western digits whatever the device locale;
        // the subtitle is the InvoiceCode text followed by docId.
        AppUtils.setTitleTexts(this, getString(R.string.Synchronization),
                getString(R.string.InvoiceCode) + docId,
                String.format(Locale.ENGLISH, getString(R.string.UserBalanceNumberOfDocsDescription), numOfBaseDocs));

        // The adapter gets a copy of balanceItems because it clears and refills its visible list
        // on every filter; the copy holds the same item objects.
        balanceAdapter = new BalanceAdapter(this, 0, new ArrayList<>(balanceItems));
        listView.setAdapter(balanceAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View view, int position, long id) {
                ProductsBalanceItem item = (ProductsBalanceItem) parent.getItemAtPosition(position);
                // Marking the item opened and refreshing first makes its row drop the bold style
                // before the editor opens.
                item.setOpened(true);

                balanceAdapter.notifyDataSetChanged();

                UserBalanceActivity.this.startEditActivity((ProductsBalanceItem) parent.getItemAtPosition(position));
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including the empty text set by the clear button; empty
                // text then matches every item for the current status.
                filterByText(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
            }
        });

        // The spinner holds these strings themselves, and matchesStatus compares the selection
        // against the same three resources, so the texts must stay identical.
        List statusOptions = new ArrayList();
        statusOptions.add(getString(R.string.ShowAll));
        statusOptions.add(getString(R.string.ShowOpen));
        statusOptions.add(getString(R.string.ShowClosed));

        ArrayAdapter spinnerAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, statusOptions);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        statusSpinner.setAdapter(spinnerAdapter);
        statusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0,
                                       View arg1, int arg2, long arg3) {
                String selectedOption = (String) arg0.getSelectedItem();
                filterByStatus(selectedOption);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AppUtils.setAdjustResize(this);
        // Only request code 1, from startEditActivity, is handled here; a canceled edit leaves the
        // list unchanged.
        switch(requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    applyEditResult(intent);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * An overload that takes a View, separate from the no-argument system back method; it just
     * closes the screen.
     */
    public void onBackPressed(View v) {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_balances);
        initViews();
        loadInBackground();
    }

    @SuppressLint("StaticFieldLeak")
    public void onUpdatePressed(View view) {
        // Creates a new task on each press; the task holds this activity until it completes.
        new UserBalanceActivity$UpdateTask(this).execute();
    }

    /**
     * Keeps two lists: items is the list the ArrayAdapter displays, and allItems is a fixed copy
     * made at construction that every filter pass starts from. Resource id 0 is passed because
     * getView inflates item_balance itself.
     */
    private static class BalanceAdapter extends ArrayAdapter {

        public BalanceAdapter(Context context, int textViewResourceId, List list) {
            super(context, textViewResourceId, list);
            items = list;
            allItems = new ArrayList(list);
        }

        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates the row and caches its views only for a new row; recycled rows get their
            // ViewHolder back from the tag.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.item_balance, null);

                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) v.findViewById(R.id.tvProductName);
                viewHolder.codeView = (TextView) v.findViewById(R.id.tvProductCode);
                viewHolder.sendedView = (TextView) v.findViewById(R.id.tvSended);
                viewHolder.confirmedView = (TextView) v.findViewById(R.id.tvConfirmed);
                viewHolder.editedTotalView = (TextView) v.findViewById(R.id.tvEditedTotal);
                viewHolder.completedIcon = (ImageView) v.findViewById(R.id.ivCompleted);

                v.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }

            ProductsBalanceItem item = (ProductsBalanceItem) getItem(position);

            viewHolder.nameView.setText(item.getName());
            viewHolder.codeView.setText(item.getCode());
            viewHolder.sendedView.setText(Double.toString(item.getQtySended()));
            viewHolder.confirmedView.setText(Double.toString(item.getQtyConfirmed()));
            viewHolder.editedTotalView.setText(Double.toString(item.getEditedTotalQty()));
            // A delta of zero or more colours the edited total green and a negative one red; for
            // example, -2 is red and 0 is green.
            if(item.getDelta()>=0) {
                viewHolder.editedTotalView.setTextColor(getContext().getResources().getColor(R.color.GreenDark));
            }
            else {
                viewHolder.editedTotalView.setTextColor(getContext().getResources().getColor(R.color.RedLight));
            }
            viewHolder.completedIcon.setVisibility(item.isEdited() ? View.VISIBLE : View.INVISIBLE);
            // Rows not yet opened are bold; onItemClick sets opened, so a row turns normal after
            // its first tap.
            setBold(!item.isOpened(),
                    viewHolder.nameView,
                    viewHolder.codeView,
                    viewHolder.sendedView,
                    viewHolder.confirmedView,
                    viewHolder.editedTotalView);

            return v;
        }

        List items;
        List allItems;

        private static class ViewHolder {
            TextView codeView;
            TextView nameView;
            TextView sendedView;
            TextView confirmedView;
            TextView editedTotalView;
            ImageView completedIcon;
        }

        private void setBold(boolean b, TextView ... textViews){
            for(TextView textView:textViews){
                textView.setTypeface(null, b?Typeface.BOLD:Typeface.NORMAL);
            }
        }

        // Open items still have a pending quantity, closed ones have none
        private boolean matchesStatus(ProductsBalanceItem balance, String status, String showAll, String showOpen, String showClosed) {
            if (status.equals(showAll)) {
                return true;
            } else if (status.equals(showOpen)) {
                return balance.getDelta()!=0;
            } else if (status.equals(showClosed)) {
                return balance.getDelta()==0;
            }
            // An unrecognised status matches nothing, which leaves the visible list empty.
            return false;
        }

        /**
         * A case-sensitive substring match on code or name; empty text matches every item.
         */
        private boolean matchesText(ProductsBalanceItem item, String text) {
            return item.getCode().contains(text) || item.getName().contains(text);
        }

        /**
         * Rebuilds items in place from allItems so the ArrayAdapter sees the new contents,
         * resolving the status strings from resources on each pass. The search text is trimmed, so
         * " 12 " searches for "12".
         */
        private void filterItems(String text, String status) {
            String lowerText = text.trim();
            items.clear();
            Context context = getContext();
            String showAll = context.getString(R.string.ShowAll);
            String showOpen = context.getString(R.string.ShowOpen);
            String showClosed = context.getString(R.string.ShowClosed);
            for (Object obj : allItems) {
                ProductsBalanceItem item = (ProductsBalanceItem) obj;
                if (matchesText(item, lowerText) && matchesStatus(item, status, showAll, showOpen, showClosed)) {
                    items.add(item);
                }
            }
        }

        /**
         * Sorts ascending by delta, most negative first; for example, deltas 3, -2 and 0 become
         * -2, 0 and 3. Collections.sort is stable, so equal deltas keep their allItems order.
         */
        private void sortItems() {
            Collections.sort(items, new Comparator() {
                @Override
                public int compare(Object obj1, Object obj2) {
                    ProductsBalanceItem b1 = (ProductsBalanceItem) obj1;
                    ProductsBalanceItem b2 = (ProductsBalanceItem) obj2;
                    return Integer.compare(b1.getDelta(), b2.getDelta());
                }
            });
        }

        /**
         * The order matters: filter first, then sort the filtered list, then notify so the
         * ListView redraws.
         */
        void updateFilter(String text, String status) {
            filterItems(text, status);
            sortItems();
            notifyDataSetChanged();
        }
    }

}

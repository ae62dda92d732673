/*
 * Edits the per-customer requested quantities of one product balance and returns them to the
 * caller. Loading runs on a worker thread and builds a LineAdapter over the item's customer lines.
 * On success it shows those lines with the confirmed and requested totals; an empty list shows a
 * dialog that closes the screen. Each quantity edit updates its line, shows any error note,
 * recomputes the requested total and enables the update button. Update returns the lines, the item
 * and the total as RESULT_OK only when no line reports a quantity error, while back returns
 * RESULT_CANCELED.
 */
package com.jalvavio.android;

import com.jalvavio.Utilities.AppUtils;

import com.jalvavio.BL.base_document.BaseDocumentManager;
import com.jalvavio.BL.base_document.ProductEditedItem;
import com.jalvavio.BL.base_document.ProductsBalanceItem;
import app.ui.BaseActivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UserBalanceEditActivity extends BaseActivity {

    private ProductsBalanceItem balanceItem;
    private ArrayList lines;
    private ListView listView;
    private LineAdapter lineAdapter;
    /**
     * Set once by markChanged, so the update button is enabled on the first change only.
     */
    private boolean changed=false;
    private TextView totalView;
    /**
     * The last total from getTotalRequiredInUnits; it is shown in totalView and sent with the
     * result.
     */
    private double requestedQty;

    /**
     * Runs on the AsyncTask worker thread. Reuses the customer list already attached to the item
     * and loads and attaches it only when absent. An empty list shows the error dialog and closes
     * the screen.
     */
    private Boolean loadData() {
        balanceItem = (ProductsBalanceItem) getIntent().getSerializableExtra("EXTRA_PRODUCT_BALANCE_ITEM");
        String docId = getIntent().getStringExtra("EXTRA_DOC_ID");
        ArrayList items = balanceItem.getCustomerProductList();
        if(items==null){
            // Header and line rows are passed as null here, unlike the list screen, which supplies
            // rows it has read itself.
            items = BaseDocumentManager.getCustomerProductData(this, docId, balanceItem.getCode(), null, null);
            balanceItem.setCustomerProductList(items);
        }
        lines = items;
        // The anonymous subclass ties each line edit back to this activity, refreshing the total
        // first and then the change flag.
        lineAdapter = new LineAdapter(this, 0, lines) {
            @Override
            public void onLineChanged() {
                updateRequestedQty();
                markChanged();
            }
        };
        return items.size()>0;
    }

    private void loadInBackground() {
        new AsyncTask<Void, Void, Boolean>() {

            ProgressDialog progressDialog;

            protected Boolean doInBackground(Void... allParamText) {
                return loadData();
            }

            protected void onPreExecute() {
                progressDialog = new ProgressDialog(UserBalanceEditActivity.this, R.style.progressDialog);
                progressDialog.setMessage(getString(R.string.LoadingData));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }

            protected void onPostExecute(Boolean isDataLoaded) {
                try {
                    // Dismissal failures are swallowed so that showData or showLoadError still
                    // runs.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                } catch (Exception ignored) {
                }

                if (isDataLoaded)
                    showData();
                else
                    showLoadError();
            }
        }.execute();
    }

    private void initViews() {
        AppUtils.setTitleTexts(this, getString(R.string.Synchronization), "", "");
        listView = (ListView) findViewById(R.id.gvItems);
        // Lets the EditText inside each row take focus, so quantities can be typed directly in the
        // list.
        listView.setItemsCanFocus(true);
        totalView = (TextView) findViewById(R.id.tvTotal);
    }

    /**
     * Any line whose quantity error is non-empty, as AppUtils.isEmpty3 judges it, blocks the
     * result; an empty list passes.
     */
    private boolean allQuantitiesValid(){
        for(Object obj: lines){
            ProductEditedItem item = (ProductEditedItem) obj;
            if(!AppUtils.isEmpty3(item.getQuantityError())){
                return false;
            }
        }
        return true;
    }

    private void markChanged(){
        if(!changed) {
            changed = true;
            findViewById(R.id.btnUpdate).setEnabled(true);
        }
    }

    /**
     * UserBalanceActivity reads the edited lines and the item from this intent and matches the
     * item by its code.
     */
    private void returnResult(){
        Intent intent = new Intent();
        intent.putExtra("EXTRA_RESULT_EDITED_ITEM", lines);
        intent.putExtra("EXTRA_PRODUCT_BALANCE_ITEM", balanceItem);
        intent.putExtra("EXTRA_PRODUCT_BALANCE_REQUESTED_QTY", requestedQty);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Not cancelable; OK closes the screen without setting a result, so the caller receives the
     * default canceled result.
     */
    private void showLoadError(){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.NoDataAndReturn));

        alertDialog.setCancelable(false);
        alertDialog.setIcon(android.R.drawable.ic_dialog_alert);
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
     * Takes the total from balanceItem rather than summing the lines here; it is called after
     * loading, after each line edit and after zeroing.
     */
    private void updateRequestedQty() {
        requestedQty = balanceItem.getTotalRequiredInUnits();
        totalView.setText(Double.toString(requestedQty));
    }

    private void showData(){
        AppUtils.setTitleTexts(this, getString(R.string.Synchronization),
                balanceItem.getName(), balanceItem.getCode());

        listView.setAdapter(lineAdapter);
        TextView sentedView = (TextView) findViewById(R.id.tvConfirmedQty);
        sentedView.setText(Double.toString(balanceItem.getQtyConfirmed()));
        updateRequestedQty();
    }

    public void onBackPressed(View view) {
        // An explicit RESULT_CANCELED, so the list screen's onActivityResult skips merging.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_balances_edit);
        initViews();
        loadInBackground();
    }

    public void onUpdatePressed(View view) {
        if(allQuantitiesValid()){
            returnResult();
        }
        else{
            // Invalid quantities keep the screen open; the dialog's OK button only closes the
            // dialog.
            new AlertDialog.Builder(this).setMessage(getString(R.string.InvalidQuantitiesForShippedItems)).setPositiveButton(R.string.OK, null).show();
        }
    }

    /**
     * Zeroing does not go through setQtyRequest. getView detaches the watcher before setting the
     * text, so the total and change state are refreshed here instead.
     */
    public void onZeroingPressed(View view) {
        for (Object obj : lines) {
            ProductEditedItem item = (ProductEditedItem) obj;
            item.setQtyRequestInUnits(0);
        }
        lineAdapter.notifyDataSetChanged();
        updateRequestedQty();
        markChanged();
    }

    /**
     * Abstract so that the activity supplies onLineChanged; the adapter is built over the lines
     * list, so quantity edits change those line objects directly.
     */
    private static abstract class LineAdapter extends ArrayAdapter {

        public abstract void onLineChanged();

        public LineAdapter(Context context, int textViewResourceId, List objects) {
            super(context, textViewResourceId, objects);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            if (convertView == null) {
                LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = vi.inflate(R.layout.item_performance, null);

                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tvCustomerName);
                viewHolder.codeView = (TextView) convertView.findViewById(R.id.tvCustomerId);
                viewHolder.dateView = (TextView) convertView.findViewById(R.id.tvDateValue);
                viewHolder.orderedView = (TextView) convertView.findViewById(R.id.tvOrderedQuantity);
                viewHolder.quantityEdit = (EditText) convertView.findViewById(R.id.etQuantity);
                viewHolder.balanceView = (TextView) convertView.findViewById(R.id.tvRemainingQuantity);
                viewHolder.noteView = (TextView) convertView.findViewById(R.id.tvNote);
                // Each new row gets one QuantityWatcher, kept in the ViewHolder so it can be
                // detached and rebound when the row is recycled.
                viewHolder.quantityWatcher = new QuantityWatcher();

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            ProductEditedItem item = (ProductEditedItem) getItem(position);

            viewHolder.nameView.setText(item.getCustomerName());
            viewHolder.codeView.setText(item.getCustomerId());
            viewHolder.dateView.setText(item.getDocId());
            viewHolder.orderedView.setText(String.format("%s", item.getQtyRequestOriginal()));
            viewHolder.balanceView.setText(item.getPackageName());
            // Detaching the watcher before setText keeps this programmatic text from running
            // afterTextChanged, which would re-parse the value and mark the screen changed just
            // from scrolling.
            viewHolder.quantityEdit.removeTextChangedListener(viewHolder.quantityWatcher);
            viewHolder.quantityEdit.setText(String.format("%s", item.getQtyRequest()));
            // Rebinding is needed because a recycled row may have shown another position; the
            // watcher must update the line now displayed.
            viewHolder.quantityWatcher.bind(position, viewHolder.noteView);
            viewHolder.quantityEdit.addTextChangedListener(viewHolder.quantityWatcher);

            setOptionalText(viewHolder.noteView, item.getQuantityError());

            return convertView;
        }

        /**
         * Null hides the view with GONE so it takes no space; any other string, even an empty one,
         * is shown.
         */
        private void setOptionalText(TextView noteView, String text) {
            if(text!=null) {
                noteView.setText(text);
                noteView.setVisibility(View.VISIBLE);
            } else{
                noteView.setVisibility(View.GONE);
            }
        }

        private static class ViewHolder {
            TextView nameView;
            TextView codeView;
            TextView dateView;
            TextView orderedView;
            TextView balanceView;
            EditText quantityEdit;
            TextView noteView;
            QuantityWatcher quantityWatcher;
        }

        /**
         * An inner, non-static class, so it can reach getItem and onLineChanged of its adapter;
         * position stays 0 until getView calls bind.
         */
        private class QuantityWatcher implements TextWatcher  {

            int position=0;
            TextView quantityView;

            void bind(int position, TextView quantityView){
                this.position = position;
                this.quantityView = quantityView;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parses the typed text and lets the line store it; setQtyRequest returns the
                // line's error note, and a null note hides the note view. The activity is notified
                // last.
                ProductEditedItem item = (ProductEditedItem)getItem(position);
                double enteredQty = AppUtils.parseDoubleSafe(s.toString());
                String note = item.setQtyRequest(enteredQty);
                setOptionalText(quantityView, note);
                onLineChanged();
            }
        }
    }
}

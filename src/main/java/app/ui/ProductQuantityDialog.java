/*
 * Lets the user pick one lot for a product line and, when those rows are shown, edit its quantity
 * and price. Save writes the chosen lot, quantity and price into the line's data and makes sure
 * the document maps the product code to that data. The list adapter and the save button share
 * selectedIndex: tapping a row sets it, enables save and redraws the list so only that row's box
 * is checked. onCreate preselects the lot that matches the batch already stored on the line. Back
 * clears the activity's busy flag, while Save calls activity.resetState instead.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ProductDetailsActivity;
import com.jalvavio.android.R;

import java.util.List;

public class ProductQuantityDialog extends BaseDialog {
    private ProductDetailsActivity activity;
    private ProductLine orderLine;
    private EditText quantityEdit;
    private EditText priceEdit;
    /**
     * Holds Document.NamePair entries; their first value is what gets stored as the batch.
     */
    private List lots;
    /**
     * -1 means no lot chosen, which keeps save disabled and makes saveSelection return early.
     */
    private int selectedIndex = -1;
    /**
     * Set in onCreate; row taps rely on it, and rows only exist once the adapter is attached
     * there.
     */
    private Button saveButton = null;
    private boolean showQuantity;
    private boolean showPrice;

    public ProductQuantityDialog(ProductDetailsActivity context, ProductLine orderLine, List lots, boolean showQuantity, boolean showPrice) {
        super(context);
        activity = context;
        this.orderLine = orderLine;
        this.showQuantity = showQuantity;
        this.showPrice = showPrice;
        this.lots = lots;
    }

    private class LotListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return lots.size();
        }

        @Override
        public Object getItem(int position) {
            return lots.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                LayoutInflater layoutInflater =
                        (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflater.inflate(R.layout.simple_lot_item, null);
            }

            TextView lotText = view.findViewById(R.id.lotTxt);
            // Row text is the lot's first value and its productName joined by a dash.
            lotText.setText(((Document.NamePair) lots.get(position)).first + "-" + ((Document.NamePair) lots.get(position)).productName);

            CheckBox checkBox = view.findViewById(R.id.simple_checkbox);
            checkBox.setChecked(position == selectedIndex);

            // The listener is set on every bind, so a recycled view always uses its current
            // position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedIndex = position;
                    saveButton.setEnabled(true);
                    notifyDataSetChanged();
                }
            });

            return view;
        }
    }

    private void saveSelection() {
        // Nothing is written until a lot is chosen.
        if (selectedIndex == -1) return;

        // Empty or unparsable text counts as 0, and the price is handled the same way.
        double quantity = 0;
        try {
            quantity = Double.parseDouble(quantityEdit.getText().toString());
        } catch (Exception exception) { }

        double price = 0;
        try {
            price = Double.parseDouble(priceEdit.getText().toString());
        } catch (Exception exception) { }

        // For example, quantity 0 and price 0 store an empty batch, while quantity 2 with price 0
        // stores the chosen lot's first value.
        if (quantity == 0 && price == 0) {
            orderLine.lineData.setReturnReasonBatch("");
        } else {
            orderLine.lineData.setReturnReasonBatch(((Document.NamePair) lots.get(selectedIndex)).first);
        }

        // Only the fields whose rows are shown are written back to the line.
        if (showQuantity) orderLine.lineData.SetQuantityFromUnits(quantity, activity.document);
        if (showPrice) orderLine.lineData.setPrice(price, activity, false, activity.document);

        // The map entry is added only when missing, so an existing entry for the code is kept.
        if (!activity.document.linesByProduct.containsKey(orderLine.productCode))
            activity.document.linesByProduct.put(orderLine.productCode, orderLine.lineData);

        activity.resetState();
        dismiss();
    }

    public void onBackPressed() {
        activity.busy = false;
        super.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, which is the order window features need.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.popup_lot);

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.main);
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(activity);
        // Sets the minimum size to 90% of the screen width and 30% of its height; a 1080 by 1920
        // screen gives 972 by 576.
        mainLayout.setMinimumWidth((int) (displayMetrics.widthPixels - (displayMetrics.widthPixels * 0.1)));
        mainLayout.setMinimumHeight((int) (displayMetrics.heightPixels - (displayMetrics.heightPixels * 0.7)));

        findViewById(R.id.quantity_row).setVisibility(showQuantity ? View.VISIBLE : View.GONE);
        findViewById(R.id.price_row).setVisibility(showPrice ? View.VISIBLE : View.GONE);

        saveButton = (Button) findViewById(R.id.save_button);
        saveButton.setEnabled(false);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSelection();
            }
        });
        quantityEdit = (EditText) findViewById(R.id.lot_quantity_edit);
        priceEdit = (EditText) findViewById(R.id.price_edit);

        quantityEdit.setText(AppUtils.formatQuantity(orderLine.lineData.GetQtyInUnits()));
        priceEdit.setText(AppUtils.formatQuantity(orderLine.lineData.Price));

        // Preselects the first lot whose first value equals the stored batch and enables save; an
        // empty or null batch preselects nothing.
        if (orderLine.lineData.getReturnReasonBatch() != null && !orderLine.lineData.getReturnReasonBatch().equals("")) {
            for (int i = 0; i < lots.size(); i++) {
                if (((Document.NamePair) lots.get(i)).first.equals(orderLine.lineData.getReturnReasonBatch())) {
                    selectedIndex = i;
                    saveButton.setEnabled(true);
                    break;
                }
            }
        }
        ((ListView) findViewById(R.id.listView)).setAdapter(new LotListAdapter());
        // Gives the list focus when the dialog opens.
        findViewById(R.id.listView).requestFocus();
    }
}

/*
 * Shows a product's graded price ranges in a dialog. onCreate fills the header with the product
 * code and name and then calls loadItems. loadItems reads the product's rows from the product file
 * of the current document's type and customer, and turns each row into a PriceRange whose upper
 * bound comes from the next row's lower bound. RangeAdapter then renders that list, writing
 * quantities as whole numbers or with two decimals depending on whether the line allows decimal
 * quantities.
 */
package app.ui;

import app.dialogs.BaseDialog;

import app.helpers.XmlDataReader;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ItemRangeDialog extends BaseDialog {
    private DocumentLine document;
    protected List items;
    private Context context;

    /**
     * A qtyTo of -1 marks the last, open-ended range.
     */
    private static class PriceRange {
        public double price;
        double qtyFrom;
        double qtyTo;
    }

    /**
     * Reads the dialog's items list directly, so loadItems fills the list before it creates this
     * adapter.
     */
    private class RangeAdapter extends BaseAdapter {

        public int getCount() {
            return items.size();
        }

        public Object getItem(int position) {
            return items.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            PriceRange range = (PriceRange) items.get(position);
            // A recycled row is reused, and a new one is inflated only when none is passed in.
            View row = view;

            // create new view
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.product_detail_range_row, null);
            }

            // US symbols keep the decimal separator a dot whatever the device locale, so 5 shows
            // as "5.00".
            DecimalFormatSymbols custom = new DecimalFormatSymbols(Locale.US);
            NumberFormat Decimal2DigitDecimalFormat = new DecimalFormat("0.00", custom);
            TextView fromView = (TextView) row.findViewById(R.id.tvRangeFrom);
            TextView toView = (TextView) row.findViewById(R.id.tvRangeTo);
            ((TextView)row.findViewById(R.id.text_view_price)).setText(AppUtils.formatViewDecimals(range.price));

            if (!document.IsDecimalQuantity()) {
                // The int cast truncates, so 2.7 would show as 2.
                fromView.setText(((int) range.qtyFrom) + "");
            } else {
                fromView.setText(Decimal2DigitDecimalFormat.format(range.qtyFrom));
            }

            // -1 is the marker loadItems sets on the final range.
            if (range.qtyTo == -1) {
                toView.setText(" - ");
            } else {
                if (!document.IsDecimalQuantity()) {
                    toView.setText(((int) range.qtyTo) + "");
                } else {
                    toView.setText(Decimal2DigitDecimalFormat.format(range.qtyTo));
                }
            }

            return row;
        }
    }

    public ItemRangeDialog(Context context, DocumentLine documentLine) {
        super(context);
        document = documentLine;
        this.context = context;

    }

    private void loadItems() {
        items = new ArrayList();

        PriceRange r = null;
        PriceRange prevRange = null;
        // The file path depends on the current document's type and customer, taken from the app's
        // data holder.
        final String fileName = AppStoragePaths.productFileSubPath(
                6, ASKIApp.getDataHolder().getCurrentDocument().docType, ASKIApp.getDataHolder().getCurrentDocument().customer);
        // Rows are matched on column 0 equal to the product id; in each returned row column 1 is
        // parsed as the lower quantity and column 2 as the price.
        List<String[]> prices = XmlDataReader
                .findRowsMatching(fileName,

                        new String[]{document.ProductId},
                        new int[]{0}, document.GradedPriceInx);

        for (String[] cols : prices) {
            r = new PriceRange();
            // parseDouble throws NumberFormatException on a non-numeric cell.
            r.qtyFrom = Double.parseDouble(cols[1]);
            r.price = Double.parseDouble(cols[2]);

            // Each range ends just below the next one's start. For example, rows starting at 1, 10
            // and 50 give 1–9, 10–49 and 50 onward for whole quantities, or 1–9.99 and 10–49.99
            // for decimal ones.
            if (prevRange != null) {
                if (!document.IsDecimalQuantity()) {
                    prevRange.qtyTo = r.qtyFrom - 1;
                } else {
                    prevRange.qtyTo = r.qtyFrom - 0.01;
                }
            }

            items.add(r);

            prevRange = r;
        }

        // r is null when no rows matched, and then the list is simply empty.
        if (null != r) {
            r.qtyTo = -1;
        }
        // findViewById only works after onCreate has set the content view.
        ListView lv = (ListView) findViewById(R.id.lvRanges);
        RangeAdapter adapter = new RangeAdapter();

        lv.setAdapter(adapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_product_detail_ranges);

        findViewById(R.id.imageGotIt).setOnClickListener(view -> dismiss());
        TextView tvName = (TextView) findViewById(R.id.text_view_product_code);
        TextView tvDetail = (TextView) findViewById(R.id.text_view_product_name);
        tvName.setText(document.ProductId);
        tvDetail.setText(document.ProductName);

        // This runs last because loadItems looks up the list view in the layout that was just
        // inflated.
        loadItems();
    }
}

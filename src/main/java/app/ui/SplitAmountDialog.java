/*
 * Shows a read-only list of amounts per group together with the overall total. When there are
 * several items, the first one is adjusted so that the items add up to the total. onCreate binds
 * the views, adjusts the amounts, and only then attaches the adapter, so the list shows the
 * adjusted values. The adapter is backed by the same items list the dialog was given.
 */
package app.ui;

import app.dialogs.ResizableDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.GroupAmount;

import com.jalvavio.Utilities.AppUtils;

import java.util.List;
import com.jalvavio.android.R;

public class SplitAmountDialog extends ResizableDialog {
    /**
     * Raw list of GroupAmount. adjustFirstItem changes the first element in place, so the caller's
     * objects see the change too.
     */
    private List items;
    private double total;
    private ListView list;
    private TextView totalView;
    private Button closeButton;
    private Activity activity;

    public SplitAmountDialog(Activity context, List items, double total) {
        super(context);
        this.items = items;
        this.activity = context;
        this.total = total;
    }

    private void bindViews() {
        totalView = (TextView) findViewById(R.id.txtTotal);
        list = (ListView) findViewById(R.id.lstVwItems);
        closeButton = (Button) findViewById(R.id.btn_submit);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setupList() {
        list.setAdapter(new ItemAdapter(activity));
    }

    private void showTotal() {
        totalView.setText(AppUtils.formatMoney(total));
    }

    // Puts any rounding difference between the total and the sum of the items on the first item
    private void adjustFirstItem() {
        // With zero or one item nothing is adjusted, so a single item keeps its value even when it
        // differs from the total.
        if (items.size() > 1) {
            double actual = 0;
            for (GroupAmount groupAmount : (List<GroupAmount>) items) {
                actual += groupAmount.getValue();
            }

            // Uses an exact double comparison. For example, total 10.00 with items 3.33, 3.33,
            // 3.33 sums to about 9.99, so the first item becomes about 3.34.
            if (actual != total) {
                ((GroupAmount) items.get(0)).setValue(((GroupAmount) items.get(0)).getValue() + (total - actual));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.split_amount_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // Must run before setupList so the first drawn rows already show the adjusted amount.
        adjustFirstItem();
        setupList();
        showTotal();
    }

    private static class ItemViewHolder {
        public TextView nameView;
        public TextView amountView;
        public View emptyView;
    }

    public class ItemAdapter extends ArrayAdapter {
        private final Activity activity;

        public ItemAdapter(Activity context) {
            // Passes the dialog's items list, so the row count is the size of that list.
            super(context, R.layout.split_amount_item, items);
            this.activity = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;

            if (rowView == null) {
                final ItemViewHolder holder = new ItemViewHolder();
                rowView = activity.getLayoutInflater().inflate(R.layout.split_amount_item, null);

                holder.nameView = (TextView) rowView.findViewById(R.id.txtName);
                holder.amountView = (TextView) rowView.findViewById(R.id.txtAmount);
                holder.emptyView = rowView.findViewById(R.id.noProdName);

                rowView.setTag(holder);
            }

            final ItemViewHolder holder = (ItemViewHolder) rowView.getTag();

            GroupAmount groupAmount = (GroupAmount) items.get(position);

            // A group without a unit shows the no-group title and the extra marker view. Otherwise
            // the marker is hidden, which recycled rows need.
            if (groupAmount.getUnit() == null) {
                holder.emptyView.setVisibility(View.VISIBLE);
                holder.nameView.setText(getContext().getString(R.string.prod_no_group_title));
            } else {
                holder.emptyView.setVisibility(View.GONE);
                holder.nameView.setText(groupAmount.getUnit().getName());
            }
            holder.amountView.setText(AppUtils.formatMoney(groupAmount.getValue()));

            return rowView;
        }
    }
}

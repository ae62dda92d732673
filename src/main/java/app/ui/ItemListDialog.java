/*
 * Dialog that lists CustDiscountGroup entries, one row per group showing its name and its discount
 * percent and amount formatted as money, with a close button. onCreate looks up the views after
 * the superclass has set the dialog up. It then attaches an adapter that reads the same list
 * passed to the constructor.
 */
package app.ui;

import app.dialogs.ResizableDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.CustDiscountGroup;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.List;

public class ItemListDialog extends ResizableDialog {

    // State
    private List items;

    // Dependencies
    private Activity activity;
    private Button closeButton;
    private ListView itemList;

    /**
     * Every entry must be a CustDiscountGroup, because getView casts each one.
     */
    public ItemListDialog(Activity activity, List items) {
        super(activity);
        this.activity = activity;
        this.items = items;
    }

    private void setupViews() {
        itemList = (ListView) findViewById(R.id.itemList2);
        closeButton = (Button) findViewById(R.id.close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindItemAdapter() {
        itemList.setAdapter(new ItemListAdapter(activity));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.doc_footer_discount_view_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before the adapter is attached, because bindItemAdapter uses
        // itemList.
        setupViews();
        bindItemAdapter();
    }

    public class ItemListAdapter extends ArrayAdapter {

        private final Activity activity;

        public ItemListAdapter(Activity activity) {
            // Passing the dialog's items list means the row count follows that list.
            super(activity, R.layout.list_item_line_header_value, items);
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            // Rows are inflated only when no recycled view is offered. The holder stored as the
            // tag saves the three findViewById lookups when a row is reused.
            if (view == null) {
                ItemListViewHolder holder = new ItemListViewHolder();
                LayoutInflater inflater = activity.getLayoutInflater();
                view = inflater.inflate(R.layout.list_item_line_header_value, null);

                holder.firstView = (TextView) view.findViewById(R.id.first_text_view);
                holder.secondView = (TextView) view.findViewById(R.id.secondView);
                holder.thirdView = (TextView) view.findViewById(R.id.third_text_view);
                view.setTag(holder);
            }

            final ItemListViewHolder holder = (ItemListViewHolder) view.getTag();
            holder.firstView.setText(((CustDiscountGroup) items.get(position)).getGroupName());
            holder.secondView.setText(AppUtils.formatMoney(((CustDiscountGroup) items.get(position)).getDiscountPercent()));
            holder.thirdView.setText(AppUtils.formatMoney(((CustDiscountGroup) items.get(position)).getDiscountAmount()));

            return view;
        }
    }

    /**
     * Caches the three text views of one row.
     */
    private static class ItemListViewHolder {

        public TextView firstView;
        public TextView secondView;
        public TextView thirdView;
    }
}

/*
 * Read-only list of order amounts, where each row shows the item name, formatted quantity and
 * formatted price. The back key is ignored, and the close button dismisses the dialog and then
 * calls the subclass's onDone.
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

import com.jalvavio.BL.OrderAmounts;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;
import com.jalvavio.android.R;

public abstract class ListDialog extends ResizableDialog {

    private final Activity activity;

    public ListDialog(Activity activity, List items) {
        super(activity);
        this.activity = activity;
        // Assigned before onCreate, where the adapter is built from it; the adapter shares this
        // list.
        this.items = items;
    }

    private List items;
    private ListView listView;
    private Button closeButton;
    private TextView titleText;

    private void bindViews() {
        titleText = (TextView) findViewById(R.id.listDialogTitleTextView);
        listView = (ListView) findViewById(R.id.XListView);
        closeButton = (Button) findViewById(R.id.cancelButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public synchronized void onClick(View v) {
                dismiss();
                onDone();
            }
        });
    }

    /**
     * Left empty so the back key does not close the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    private void setupAdapter() {
        ListView listView1 = listView;
        ItemListAdapter arrayAdapter = new ItemListAdapter(activity);
        listView1.setAdapter(arrayAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_dialog_layout;
    }

    public abstract void onDone();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // bindViews must run first, because setupAdapter needs the list view it finds.
        bindViews();
        setupAdapter();
    }

    private static class RowHolder {
        public TextView titleText;
        public TextView subtitleText;
        public TextView amountText;
    }

    public class ItemListAdapter extends ArrayAdapter {

        private final Activity activity;


        public ItemListAdapter(Activity activity) {
            super(activity, R.layout.recipient_list_view_row, items);
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView;
            if (convertView == null) {
                // Row views are looked up once per inflated row and cached in a RowHolder tag;
                // recycled rows only get new text.
                final RowHolder rowHolder = new RowHolder();
                rowView = activity.getLayoutInflater().inflate(R.layout.recipient_list_view_row, null);
                rowHolder.titleText = (TextView) rowView.findViewById(R.id.itemTitleTextView);
                rowHolder.subtitleText = (TextView) rowView.findViewById(R.id.SelectRowTextView);
                rowHolder.amountText = (TextView) rowView.findViewById(R.id.checkBox);
                rowView.setTag(rowHolder);
            } else {
                rowView = convertView;
            }

            RowHolder holder = (RowHolder) rowView.getTag();
            // Each item is cast to OrderAmounts, so the list must hold only that type or binding
            // fails with a ClassCastException.
            holder.titleText.setText(((OrderAmounts) items.get(position)).getItem().getName());
            holder.subtitleText.setText(AppUtils.formatMoney(((OrderAmounts) items.get(position)).getQuantity()));
            holder.amountText.setText(AppUtils.formatMoney(((OrderAmounts) items.get(position)).getPrice()));
            return rowView;
        }
    }
}

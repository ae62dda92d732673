/*
 * Shows a document's item groups in a list where the user can add a group through
 * ItemSelectionDialog, remove one after confirmation, or pick one for editing. The dialog changes
 * the same list object that backs the adapter, so additions and removals appear after
 * notifyDataSetChanged. Subclasses get onItemsChanged after a removal and onItemSelected when a
 * row's edit button is pressed.
 */
package app.ui;

import app.dialogs.ResizableDialog;

import app.dialogs.ConfirmDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.BundleGroupInstance;
import com.jalvavio.BL.BundleManager;

import java.util.List;
import com.jalvavio.android.R;

public abstract class DocumentItemsDialog extends ResizableDialog {

    private final Activity activity;
    /**
     * Same list object as the ArrayAdapter's backing list; changes made here are what the list
     * view displays.
     */
    private List items;
    private ListView listView;
    private Button addButton;
    /**
     * Kept so that a second picker cannot open while one is showing; reset to null once the picker
     * returns a result.
     */
    private ItemSelectionDialog itemPicker;

    private final Document document;

    public DocumentItemsDialog(Activity activity, Document transaction) {
        super(activity);
        this.activity = activity;
        items = transaction.getAllItems();
        document = transaction;
    }

    @Override
    protected double getWidthRatio() {
        return 0.1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.document_items_dialog_layout;
    }

    private void bindViews() {
        listView = (ListView) findViewById(R.id.XListView);
        addButton = (Button) findViewById(R.id.addButton);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores repeated taps while the current picker is on screen.
                if(itemPicker != null && itemPicker.isShowing()){
                    return;
                }
                itemPicker = new ItemSelectionDialog(activity, document) {
                    @Override
                    public void onResult(BundleGroupInstance item) {
                        // Adding to items is enough for the view, because the adapter is backed by
                        // this list.
                        items.add(item);
                        ArrayAdapter adapter = (ArrayAdapter) listView.getAdapter();
                        adapter.notifyDataSetChanged();
                        itemPicker = null;
                    }
                };
                itemPicker.show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        // bindViews must run first, since setupAdapter uses the list view it finds.
        setupAdapter();
    }

    private void setupAdapter() {
        listView.setAdapter(new ItemAdapter(activity));
    }

    public abstract void onItemsChanged();

    public abstract void onItemSelected(BundleGroupInstance product);

    private static class RowHolder {
        public TextView titleText;
        public ImageButton deleteButton;
        public Button editButton;
    }

    public class ItemAdapter extends ArrayAdapter {

        private final Activity activity;

        public ItemAdapter(Activity activity) {
            // Passes the dialog's items list, so the adapter and the dialog share one list.
            super(activity, R.layout.document_item_layout, items);
            this.activity = activity;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView;
            // Rows are inflated once and their child views cached in a RowHolder tag; recycled
            // rows reuse that holder and only get new text and listeners.
            if (convertView == null) {
                final RowHolder rowHolder = new RowHolder();
                rowView = activity.getLayoutInflater().inflate(R.layout.document_item_layout, null);
                rowHolder.titleText = (TextView) rowView.findViewById(R.id.itemTitleTextView);
                rowHolder.deleteButton = (ImageButton) rowView.findViewById(R.id.deleteImageButton);
                rowHolder.editButton = (Button) rowView.findViewById(R.id.editButton);
                rowView.setTag(rowHolder);
            } else {
                rowView = convertView;
            }

            RowHolder holder = (RowHolder) rowView.getTag();
            holder.titleText.setText(((BundleGroupInstance) items.get(position)).getName());
            // Listeners are reattached on every bind so a recycled row acts on the position it now
            // shows.
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new ConfirmDialog(DocumentItemsDialog.this.activity, DocumentItemsDialog.this.activity.getString(R.string.ConfirmRemoveQuantity)) {
                        @Override
                        protected void OnYesClick() {
                            // Removes the group's lines from the document before dropping the
                            // group from the list, then closes the whole dialog and notifies the
                            // subclass.
                            BundleManager.removeBundleLines(document, (BundleGroupInstance) items.get(position));
                            items.remove(position);
                            ItemAdapter.this.notifyDataSetChanged();
                            DocumentItemsDialog.this.dismiss();
                            onItemsChanged();
                        }

                        @Override
                        protected void OnNoClick() {
                        }
                    }.Show();
                }
            });
            holder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the row's group to the subclass, then closes this dialog.
                    BundleGroupInstance product = (BundleGroupInstance) items.get(position);
                    onItemSelected(product);
                    dismiss();
                }
            });
            return rowView;
        }
    }
}

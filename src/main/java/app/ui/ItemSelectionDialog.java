/*
 * onCreate wires the buttons and the list, then starts a task that loads bundle groups for the
 * document and attaches the adapter when they arrive. Tapping a row flips its paid flag, which is
 * what marks it selected. The search button needs non-empty text and at least one selected entry.
 * A second task then builds the bundle from the text and the selected entries, hands it to
 * onResult and closes the dialog. Subclasses supply onResult.
 */
package app.ui;

import app.dialogs.ProgressTask;
import app.dialogs.ResizableDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.BundleManager;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.PrinterDesignType;
import com.jalvavio.BL.BundleGroupInstance;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user tick PrinterDesignType entries and enter text, then builds a bundle in the
 * background and delivers it through onResult.
 */
public abstract class ItemSelectionDialog extends ResizableDialog {

    // State
    private List items;

    // Dependencies
    private final Activity activity;
    private final Document document;
    private ListView itemList;
    private Button cancelButton;
    private EditText searchText;
    private Button searchButton;

    public ItemSelectionDialog(Activity activity, Document document) {
        super(activity);
        this.activity = activity;
        this.document = document;
    }

    /**
     * Receives the built bundle before the dialog dismisses itself.
     */
    public abstract void onResult(BundleGroupInstance bundleProduct);

    /**
     * The raw search text, not the trimmed text that validateInput checked, becomes query[0]. For
     * example, "  12 " passes validation and reaches createBundle as "  12 ".
     */
    private void runSearch() {
        new ProgressTask(this.activity, false, activity.getString(R.string.Msg_Wait)) {
            protected BundleGroupInstance buildBundle(String... query) {
                return BundleManager.createBundle(
                        ItemSelectionDialog.this.document,
                        query[0],
                        getSelectedItems());
            }

            protected void onBundleBuilt(BundleGroupInstance bundle) {
                // super.onPostExecute reaches ProgressTask's own version, not the override below
                // that calls this method, so there is no recursion.
                super.onPostExecute(bundle);
                onResult(bundle);
                // Dismissal comes after onResult, so the subclass gets the bundle while the dialog
                // is still open.
                ItemSelectionDialog.this.dismiss();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return buildBundle((String[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onBundleBuilt((BundleGroupInstance) result);
            }
        }.execute(new String[] { searchText.getText().toString() });
    }

    /**
     * Selection is stored on the items themselves through isPaid, so the result reflects taps made
     * in the list. items stays null until the load task finishes.
     */
    private List getSelectedItems() {
        List selectedItems = new ArrayList();
        for (PrinterDesignType item : (List<PrinterDesignType>) items) {
            if (item.isPaid())
                selectedItems.add(item);
        }
        return selectedItems;
    }

    private void setupViews() {
        searchText = (EditText) findViewById(R.id.search_text_view);
        itemList = (ListView) findViewById(R.id.items_list_view);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        searchButton = (Button) findViewById(R.id.new_order_button);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (validateInput()) {
                    runSearch();
                }
            }
        });

        // Flips the tapped entry's paid flag and refreshes the adapter so that the row's checkbox
        // matches.
        itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((PrinterDesignType) items.get(position)).setPaid(!((PrinterDesignType) items.get(position)).isPaid());
                ((ArrayAdapter) itemList.getAdapter()).notifyDataSetChanged();
            }
        });
    }

    /**
     * Blank or whitespace-only text is refused first, then an empty selection, each with its own
     * toast.
     */
    private boolean validateInput() {
        String query = searchText.getText().toString().trim();
        if (AppUtils.isNullOrEmpty(query)) {
            AppUtils.showToastMessage(activity, activity.getString(R.string.NoCustomerId1), Toast.LENGTH_SHORT);
            return false;
        } else if (getSelectedItems().size() == 0) {
            AppUtils.showToastMessage(activity, activity.getString(R.string.SelectItems), Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    private void loadItems() {
        new ProgressTask(this.activity, false, activity.getString(R.string.Msg_LoadTitles)) {
            protected List loadItemsInBackground(Void... params) {
                return BundleManager.loadBundleGroups(document);
            }

            protected void onItemsLoaded(List result) {
                super.onPostExecute(result);
                // items is assigned only here, so the adapter is always built over a list that has
                // already loaded.
                items = result;
                bindItemAdapter();
            }

            @Override
            protected Object doInBackground(Object[] params) {
                return loadItemsInBackground((Void[]) params);
            }

            @Override
            protected void onPostExecute(Object result) {
                onItemsLoaded((List) result);
            }
        }.execute(new Void[0]);
    }

    private void bindItemAdapter() {
        itemList.setAdapter(new ItemAdapter(activity));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_selection_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
        loadItems();
    }

    public class ItemAdapter extends ArrayAdapter {

        private final Activity activity;

        public ItemAdapter(Activity activity) {
            // Rows come from items as it stands when the adapter is built.
            super(activity, R.layout.list_item_line_base_line_check, items);
            this.activity = activity;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;

            if (view == null) {
                ItemViewHolder holder = new ItemViewHolder();
                LayoutInflater inflater = activity.getLayoutInflater();
                view = inflater.inflate(R.layout.list_item_line_base_line_check, null);

                holder.titleView = (TextView) view.findViewById(R.id.first_text_view);
                holder.subtitleView = (TextView) view.findViewById(R.id.second_text_view);
                holder.checkBox = (CheckBox) view.findViewById(R.id.check_box);
                view.setTag(holder);
            }

            final ItemViewHolder holder = (ItemViewHolder) view.getTag();
            holder.titleView.setText(((PrinterDesignType) items.get(position)).getName());
            holder.subtitleView.setText(AppUtils.formatMoney(((PrinterDesignType) items.get(position)).getAmount()));
            // The checkbox only mirrors isPaid. Taps are handled by the list's item click
            // listener, which flips the flag and refreshes.
            holder.checkBox.setChecked(((PrinterDesignType) items.get(position)).isPaid());

            return view;
        }
    }

    /**
     * Caches the two text views and the checkbox of one row.
     */
    private static class ItemViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public CheckBox checkBox;
    }
}

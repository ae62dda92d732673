/*
 * Offers an abstract dialog for picking a Product by typing. The search field uses a
 * DefaultSearchAdapter whose filter matches the trimmed text against each product's name or id,
 * case-insensitively, or lists everything after a show-all click. Tapping a row selects that
 * product, shows its code and name, and enables Confirm. Confirm dismisses and passes the
 * selection to onItemConfirmed; Cancel dismisses and calls onNewItemRequested; subclasses supply
 * both.
 */
package app.ui;

import app.callbacks.SimpleAction;
import app.dialogs.ResizableDialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvavio.BL.Product;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.R;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemSearchDialog3 extends ResizableDialog {

    /**
     * Set by the field's show-all action and cleared by non-blank typed text; the filter reads it
     * on every run.
     */
    protected Boolean showAll = false;
    private Activity activity;
    private String title;
    private TextView titleView;
    private Button confirmButton;
    private Button cancelButton;
    private ClearableAutoCompleteTextView searchField;
    private TextView codeView;
    private TextView nameView;
    /**
     * The adapter is built over this same list, so publishResults rewrites it with each filter
     * result; selectItem and getView index it by the current row position.
     */
    private List items;
    private Product selectedItem = null;
    /**
     * Unfiltered snapshot taken the first time applyFilter runs; every filter run searches it, so
     * it never shrinks.
     */
    private ArrayList allItems;

    public ItemSearchDialog3(Activity activity, List items, String title) {
        super(activity);
        this.activity = activity;
        this.items = items;
        this.title = title;
    }

    protected abstract void onNewItemRequested();

    protected abstract void onItemConfirmed(Product selectedItem);

    private void updateConfirmButton() {
        confirmButton.setEnabled((selectedItem != null));
    }

    private void bindViews() {
        titleView = findViewById(R.id.TVTitle);
        confirmButton = findViewById(R.id.BTNConfirm);
        cancelButton = findViewById(R.id.BTNCancel);
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before calling the subclass; Confirm is enabled only after a row was
                // picked, so selectedItem is set here.
                dismiss();
                onItemConfirmed(selectedItem);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Cancel does not just close the dialog; it also asks the subclass for a new item.
                onNewItemRequested();
            }
        });

        searchField = findViewById(R.id.AuCompleteTV);
        codeView = findViewById(R.id.TVCode);
        nameView = findViewById(R.id.TVName);
        searchField.setOnShowAllClickListener(new SimpleAction() {
            @Override
            public void run() {
                // Installs a fresh adapter, and the filter will then return every item in the
                // snapshot.
                showAll = true;
                applyFilter();
            }
        });
        searchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text leaves show-all as it was.
                if (s.toString().trim().length() > 0)
                    showAll = false;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void applyTitle() {
        titleView.setText(title);
    }

    /**
     * Called only after selectItem has assigned selectedItem, so the null case does not arise
     * here.
     */
    private void showSelectedItem() {
        codeView.setText(selectedItem.getFields().get(Product.ProductField.Id));
        nameView.setText(selectedItem.getFields().get(Product.ProductField.Name));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_item_search_3;
    }

    @Override
    protected void applyMinHeight(ViewGroup cont, DisplayMetrics metrics) {

    }

    /**
     * The position refers to the current filtered rows, which this list mirrors. setText can start
     * filtering and reopen the suggestions, so the drop-down is dismissed after it.
     */
    protected void selectItem(int position) {
        searchField.setText(((Product) items.get(position)).getFields().get(Product.ProductField.Name));
        searchField.dismissDropDown();
        AppUtils.hideKeyboard(activity, searchField);
        selectedItem = (Product) items.get(position);
        showSelectedItem();
        updateConfirmButton();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound first because applyFilter and applyTitle use searchField and titleView.
        bindViews();
        applyFilter();
        applyTitle();
    }

    protected void applyFilter() {
        if (allItems == null) {
            allItems = new ArrayList<>();

            if (items.size() > 0) {
                allItems.addAll(items);
            }
        }

        // A threshold of 1 makes a single typed character start filtering.
        searchField.setThreshold(1);
        searchField.setAdapter(new DefaultSearchAdapter(this, activity, items));
    }

    /**
     * Holds a row's two text views in its tag so that a recycled row skips the lookups.
     */
    public static class ViewHolder {
        protected TextView codeView;
        protected TextView nameView;
    }


    /**
     * An inner class, so it reads the dialog's showAll, allItems, searchField and items directly.
     */
    public abstract class ItemSearchAdapter extends ArrayAdapter implements Filterable {

        private List filteredItems = new ArrayList();

        private Filter filter = new Filter() {
            @Override
            protected synchronized FilterResults performFiltering(CharSequence constraint) {
                final FilterResults results = new FilterResults();

                // A new list is built for each run and returned as the results. Both filter
                // methods are synchronized on the filter object.
                final List filteredItems = new ArrayList();

                if (showAll) {
                    filteredItems.addAll((List) allItems);
                } else {

                    for (Product item : (ArrayList<Product>) allItems) {
                        if (item.getFields().get(Product.ProductField.Name).toLowerCase().contains(searchField.getText().toString().trim().toLowerCase()) || item.getFields().get(Product.ProductField.Id).toLowerCase().contains(searchField.getText().toString().trim().toLowerCase())) {

                            filteredItems.add(item);
                        }
                    }

                }
                results.values = filteredItems;
                results.count = filteredItems.size();


                return results;
            }

            @Override
            protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
                List filteredList = (List) results.values;
                // A run with no matches leaves the current rows as they are.
                if (results.count > 0) {
                    clear();
                    for (Product item : (List<Product>) filteredList) {
                        add(item);
                    }
                    notifyDataSetChanged(); // Notify the adapter of the filtered list
                }
            }
        };

        private final Activity activity;

        public ItemSearchAdapter(Activity activity, List items) {
            // The same row layout serves both the list and the drop-down.
            super(activity, R.layout.item_search_dialog_list_item, items);
            this.activity = activity;
            setDropDownViewResource(R.layout.item_search_dialog_list_item);
        }

        /**
         * DefaultSearchAdapter forwards this to the dialog's selectItem.
         */
        public abstract void onItemSelected(int position);

        @Override
        public Filter getFilter() {
            return filter;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater = this.activity.getLayoutInflater();
                convertView = inflater.inflate(R.layout.item_search_dialog_list_item, null);
                holder.codeView = convertView.findViewById(R.id.codeView);
                holder.nameView = convertView.findViewById(R.id.nameView);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(((Product) items.get(position)).getFields().get(Product.ProductField.Name));
            holder.codeView.setText(((Product) items.get(position)).getFields().get(Product.ProductField.Id));

            // The click listener is set on every bind, so a recycled row reports its current
            // position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onItemSelected(position);
                }
            });
            return convertView;

        }
    }
}

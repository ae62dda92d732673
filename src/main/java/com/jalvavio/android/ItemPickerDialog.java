/*
 * Provides an abstract dialog that picks one Customer from a list and narrows the list as the user
 * types in the filter field. The adapter keeps the very list the caller passed, and a copy of it
 * as the unfiltered source. Each keystroke filters that copy by name or id, then clears and
 * refills the shared list, so the caller's list changes too. Subclasses receive the tapped
 * customer through onItemSelected, and the dialog then closes.
 */
package com.jalvavio.android;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Customer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class ItemPickerDialog extends BaseDialog {

    ListView listView;
    ItemListAdapter adapter;
    List items;

    public ItemPickerDialog(Context paramContext, List paramList) {
        super(paramContext);
        this.items = paramList;
        initViews(paramContext);
    }

    private void initViews(Context paramContext) {
        setContentView(R.layout.dialog_list_picker);

        setTitle(getContext().getString(R.string.ProductsSearch));

        adapter = new ItemListAdapter(paramContext, items);

        this.listView = (ListView) findViewById(R.id.items_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every list element is cast to Customer, so the list must hold only Customer
                // objects. The subclass callback runs before the dialog is dismissed.
                onItemSelected((Customer) parent.getItemAtPosition(position));
                dismiss();
            }
        });

        ((EditText) findViewById(R.id.filter_text)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change starts a new filtering pass. Android's Filter runs
                // performFiltering off the UI thread and publishResults on it.
                adapter.getFilter().filter(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    abstract void onItemSelected(Customer customer);

    static class ItemListAdapter extends BaseAdapter implements Filterable {

        private Context context;
        private List items;
        private List originalItems;
        private Filter filter;

        public ItemListAdapter(Context context, List items) {
            this.context = context;
            this.items = items;
            // The snapshot keeps the full list, so deleting characters from the filter widens the
            // results again instead of searching the already narrowed list.
            originalItems = new ArrayList(items);
        }

        private boolean matchesFilter(Customer customer, CharSequence filter) {
            // The match is a case-insensitive substring test on the trimmed name or id, using
            // English locale rules. Example: the filter " ab " matches the name "Cabot" or the id
            // "AB12". An empty filter matches everyone, because any string contains "".
            String strFilter = filter.toString().trim().toLowerCase(Locale.ENGLISH);
            String customerName = customer.getName().trim().toLowerCase(Locale.ENGLISH);
            return customerName.contains(strFilter) || customer.getId().trim().toLowerCase(Locale.ENGLISH).contains(strFilter);
        }

        @Override
        public Customer getItem(final int position) {
            return (Customer) items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Filter getFilter() {
            // The Filter is created on first use and then reused for every later keystroke.
            if (filter == null) filter = new Filter() {
                @Override
                protected Filter.FilterResults performFiltering(CharSequence filter) {
                    Filter.FilterResults results = new Filter.FilterResults();
                    List filteredList = new ArrayList();
                    for (Customer customer : (List<Customer>) originalItems) {
                        if (matchesFilter(customer, filter)) {
                            filteredList.add(customer);
                        }
                    }
                    results.count = filteredList.size();
                    results.values = filteredList;
                    return results;
                }

                @Override
                protected void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
                    // The shown list is replaced in place, because the adapter keeps the caller's
                    // list reference rather than swapping in the filtered one.
                    items.clear();
                    items.addAll((List) filterResults.values);
                    notifyDataSetChanged();
                }
            };
            return filter;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View previewView, ViewGroup viewGroup) {
            View view = previewView;

            // Rows are inflated only when no recycled view is given. The view holder stored in the
            // tag saves repeated findViewById calls when rows are reused.
            if (view == null) {
                LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = vi.inflate(R.layout.dialog_list_picker_item, null);

                ItemViewHolder holder = new ItemViewHolder();
                holder.nameText = (TextView) view.findViewById(R.id.name_text);
                holder.codeText = (TextView) view.findViewById(R.id.code_text);
                view.setTag(holder);
            }

            ItemViewHolder holder = (ItemViewHolder) view.getTag();

            holder.nameText.setText(getItem(position).getName());
            holder.codeText.setText(getItem(position).getId());

            return view;
        }

        static class ItemViewHolder {
            public TextView nameText;
            public TextView codeText;
        }
    }

}

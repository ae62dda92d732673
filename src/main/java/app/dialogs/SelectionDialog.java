/*
 * Shows a checkable list of SelectableItem objects with a search box, in a dialog that fills the
 * window. Items are sorted by label once at construction and kept in a FilterableList that
 * SelectionAdapter also reads, so filtering that list changes what the adapter shows. Buttons
 * dismiss, check all, uncheck all, or confirm. Confirm narrows the list by flag and hands it to
 * the listener, which decides whether the dialog closes.
 */
package app.dialogs;

import app.callbacks.StringMatcher;

import app.ui.binding.SearchListBinding;
import app.ui.binding.CheckBoxRowBinding;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.FilterableList;

import java.util.Comparator;
import java.util.List;

public class SelectionDialog extends Dialog {
    private final String title;
    private final FilterableList itemList = new FilterableList();
    /**
     * May be null; confirming then does nothing and the dialog stays open.
     */
    SelectionConfirmListener confirmListener;
    private SearchListBinding binding;
    private SelectionAdapter adapter;

    public SelectionDialog(@NonNull Context context, List items, String title) {
        super(context);
        this.title = title;
        loadItems(items);
    }

    /**
     * Marks every item in getItems and redraws the same range so the checkboxes update. adapter
     * must exist, so this only works after onCreate.
     */
    private void setAllChecked(boolean value) {
        for (SelectableItem item : (List<SelectableItem>) itemList.getItems()) {
            item.setChecked(value);
        }
        adapter.notifyItemRangeChanged(0, itemList.getItems().size());
    }

    private void loadItems(List items) {
        itemList.setItems(items);
        // String.compareTo is case-sensitive, so "Zeta" sorts before "apple".
        itemList.withComparator((Comparator<SelectableItem>) (o1, o2) -> o1.getLabel().compareTo(o2.getLabel())).sort();
    }

    private void confirmSelection() {
        if (confirmListener != null) {
            // Replaces the shown list with the flag-filtered one, and the listener receives that
            // list.
            itemList.filterByFlag(true);
            if (confirmListener.onConfirm(itemList.getItems())) {
                dismiss();
            } else {
                // On refusal, reapplies the current search text so the list shows what it showed
                // before confirming.
                itemList.filterByText(binding.songSearchView.getQuery().toString());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public SelectionDialog setConfirmListener(SelectionConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SearchListBinding.inflate(getLayoutInflater());

        binding.statusTextView.setText(title);
        binding.firstFloatingActionButton.setOnClickListener(view -> SelectionDialog.this.dismiss());
        binding.thirdFloatingActionButton.setOnClickListener(view -> confirmSelection());
        binding.customProgressHorizontalListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SelectionAdapter(itemList);
        binding.customProgressHorizontalListRecyclerView.setAdapter(adapter);
        binding.secondFloatingActionButton.setOnClickListener(view -> setAllChecked(true));
        binding.fourthFloatingActionButton.setOnClickListener(view -> setAllChecked(false));

        binding.songSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Refilters on every keystroke and redraws the whole list.
                itemList.filterByText(newText);
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        setContentView(binding.getRoot());
        // -1 is MATCH_PARENT for both width and height, so the dialog fills the window.
        getWindow().setLayout(-1, -1);
    }

    public interface SelectableItem extends StringMatcher {
        void setChecked(boolean value);

        String getLabel();
    }

    public interface SelectionConfirmListener {
        /**
         * Return true to close the dialog, or false to keep it open with the search filter
         * restored.
         */
        boolean onConfirm(List items);
    }

    public static class SelectionAdapter extends RecyclerView.Adapter {
        private final FilterableList items;

        public SelectionAdapter(FilterableList itemList) {
            this.items = itemList;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates ItemViewHolder.
            bindItem((ItemViewHolder) holder, position);
        }

        public void bindItem(@NonNull ItemViewHolder holder, int position) {
            SelectableItem item = (SelectableItem) items.getItems().get(position);
            holder.binding.checkBox.setText(item.getLabel());
            // Removing the old listener first stops a recycled row's setChecked from writing into
            // the item that row showed before.
            holder.binding.checkBox.setOnCheckedChangeListener(null);
            holder.binding.checkBox.setChecked(item.isChecked());
            holder.binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> item.setChecked(isChecked));

        }

        @NonNull
        @Override
        public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            CheckBoxRowBinding binding = CheckBoxRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            return new ItemViewHolder(binding);
        }

        @Override
        public int getItemCount() {
            // Counts the list as currently filtered, so rows follow the search and confirm
            // filters.
            return items.getItems().size();
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        protected CheckBoxRowBinding binding;

        public ItemViewHolder(@NonNull CheckBoxRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

    }
}

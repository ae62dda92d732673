package com.jalvavio.android.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.BL.MultiListFilter;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.android.PODCustomerListActivity;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The route customers of the POD customer screen, in the filtered order, for a RecyclerView. Each
 * row shows the customer row of PODCustomerListAdapter; a long press shows or hides the customer's
 * detail row. A tap opens the customer's visit. In edit mode rows are dragged to reorder the
 * route.
 */
public class PODCustomersListAdapter extends RecyclerView.Adapter<PODCustomersListAdapter.CustomerViewHolder>
        implements ItemTouchHelperAdapter {

    private final PODCustomerListActivity activity;
    private final MultiListFilter<PODRouteCustomer> customers;
    private final PODCustomerListAdapter rowBuilder;
    private final Set<String> expandedCustomers = new HashSet<>();

    public PODCustomersListAdapter(PODCustomerListActivity activity, MultiListFilter<PODRouteCustomer> customers) {
        this.activity = activity;
        this.customers = customers;
        this.rowBuilder = new PODCustomerListAdapter(activity);
    }

    static class CustomerViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout container;

        CustomerViewHolder(LinearLayout container) {
            super(container);
            this.container = container;
        }
    }

    @NonNull
    @Override
    public CustomerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout container = new LinearLayout(parent.getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CustomerViewHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull CustomerViewHolder holder, int position) {
        final PODRouteCustomer customer = customers.getFilteredList().get(position);
        boolean expanded = expandedCustomers.contains(customer.getIDOut());
        holder.container.removeAllViews();
        holder.container.addView(rowBuilder.getGroupView(position, expanded, null, holder.container));
        if (expanded)
            holder.container.addView(rowBuilder.getChildView(position, 0, true, null, holder.container));
        holder.container.setOnClickListener(v -> activity.showCustomerVisit(customer, null, null));
        holder.container.setOnLongClickListener(v -> {
            if (activity.isEditMode())
                return false;
            if (!expandedCustomers.remove(customer.getIDOut()))
                expandedCustomers.add(customer.getIDOut());
            notifyItemChanged(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return customers.getFilteredList().size();
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++)
                Collections.swap(customers.getFilteredList(), i, i + 1);
        } else {
            for (int i = fromPosition; i > toPosition; i--)
                Collections.swap(customers.getFilteredList(), i, i - 1);
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {
        customers.getFilteredList().remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Moves rows up and down by dragging; a long press starts the drag only while it is enabled.
     * Rows are not swiped away.
     */
    public static class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

        private final ItemTouchHelperAdapter adapter;
        private boolean longPressDragEnabled = false;

        public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
            this.adapter = adapter;
        }

        public void setLongPressDragEnabled(boolean enabled) {
            longPressDragEnabled = enabled;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return longPressDragEnabled;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source,
                              @NonNull RecyclerView.ViewHolder target) {
            adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            adapter.onItemDismiss(viewHolder.getAdapterPosition());
        }
    }
}

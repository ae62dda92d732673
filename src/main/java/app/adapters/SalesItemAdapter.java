/*
 * The base adapter's untyped bind calls are narrowed here by casting holders and groups. This
 * works because onCreateGroupViewHolder and onCreateChildViewHolder build the only holder types
 * used. Each created holder is an anonymous subclass whose overrides ask the adapter's abstract
 * hooks at the moment they run. Answers such as the total or the read-only state therefore follow
 * the subclass's current state, not a value taken at creation.
 */
package app.adapters;

import app.ui.binding.ButtonCardBinding;
import app.ui.binding.CardItemBinding9;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalvavio.BL.DateItemViewHolder;
import com.jalvavio.BL.InvoiceCardBinder;
import com.jalvavio.BL.DueItem;
import com.jalvavio.BL.Receipt;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

/**
 * Section adapter with DueItem headers and Receipt children. Holder callbacks are forwarded to
 * the abstract hooks, so subclasses decide selection, totals and locking.
 */
public abstract class SalesItemAdapter extends SectionCardAdapter {
    private final boolean flag;
    /**
     * Evaluated once, right after super(list) returns and before the constructor body runs. It
     * reflects the group count at construction and does not change when the groups change later.
     */
    private final boolean singleGroup = this.getGroups().size() == 1;

    public SalesItemAdapter(List list, boolean b) {
        super(list);
        this.flag = b;
    }

    protected abstract LayoutInflater provideInflater();

    protected abstract Context provideContext();

    protected abstract void onItemChecked(DueItem itemGroup, boolean b);

    protected abstract double getTotalValue();

    protected abstract boolean isReadOnly();

    protected abstract void onItemChanged(DueItem itemGroup, Receipt receipt);

    protected abstract void onItemDetailsChanged(final Receipt receipt);

    protected abstract boolean isMultiSelect();

    @Override
    public void bindHeaderItem(BaseCardGroupHolder header, int position, ExpandableGroup data) {
        bindGroupView((DateItemViewHolder) header, position, data);
    }

    @Override
    public void bindChildItem(BaseCardChildHolder row, int position, ExpandableGroup data, int snapPosition) {
        bindChildView((InvoiceCardBinder) row, position, data, snapPosition);
    }

    public void bindGroupView(DateItemViewHolder holder, int position, ExpandableGroup data) {
        // The header learns whether the adapter held exactly one group when it was built.
        holder.bindItem((DueItem) data, this.singleGroup);
    }

    public void bindChildView(InvoiceCardBinder holder, int position, ExpandableGroup data, int snapPosition) {
        // snapPosition indexes the group's own items, and the element found there must be a
        // Receipt.
        holder.bindCard((DueItem) data, (Receipt) data.getItems().get(snapPosition));
    }

    @Override
    public InvoiceCardBinder onCreateChildViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because the RecyclerView adds the holder's view itself.
        return new InvoiceCardBinder(this.provideContext(), ButtonCardBinding.inflate(this.provideInflater(), parent, false), this.flag) {
            @Override
            public boolean isChecked() {
                // Answers with the adapter-wide multi-select mode rather than a per-row checked
                // state.
                return SalesItemAdapter.this.isMultiSelect();
            }

            @Override
            public double getAmount() {
                return SalesItemAdapter.this.getTotalValue();
            }

            @Override
            protected boolean isLocked() {
                return SalesItemAdapter.this.isReadOnly();
            }

            @Override
            public void onBind(DueItem data, Receipt snapData) {
                SalesItemAdapter.this.onItemChanged(data, snapData);
            }

            @Override
            protected void onPayClick(Receipt data) {
                SalesItemAdapter.this.onItemDetailsChanged(data);
            }
        };
    }

    @Override
    public DateItemViewHolder onCreateGroupViewHolder(ViewGroup parent, int position) {
        return new DateItemViewHolder(this.provideContext(), CardItemBinding9.inflate(this.provideInflater(), parent, false)) {
            @Override
            public void onItemChecked(DueItem data, boolean isChecked) {
                SalesItemAdapter.this.onItemChecked(data, isChecked);
            }
        };
    }
}

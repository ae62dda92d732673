/*
 * Shows a FilterableGiftList in a RecyclerView. GiftItem entries use view type 0 and the gift row
 * layout; every other entry, which the list fills with RankHeader objects, uses type 1 and the
 * section layout. Counts, types and bindings all read the list's current filtered contents, so a
 * new filter result appears once the view rebinds.
 */
package app.gift;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Locale;

public class GiftAdapter extends RecyclerView.Adapter
{
    private FilterableGiftList filterList;

    public GiftAdapter(FilterableGiftList list)
    {
        this.filterList = list;
    }

    @Override
    public int getItemCount()
    {
        return filterList.getFiltered().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        bindRow((GiftViewHolder) holder, position);
    }

    public void bindRow(GiftViewHolder holder, int position)
    {
        // Each holder's bind checks the object type itself, so a mismatched pair leaves the row
        // unchanged instead of failing.
        holder.bind(filterList.getFiltered().get(position), position);
    }

    @Override
    public GiftViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType)
    {
        // The view type comes from getItemViewType: 0 means a gift row, and anything else a
        // header.
        if (viewType==0) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_gift_list, viewGroup, false);
            return new GiftItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gift_section, viewGroup, false);
            return new RankHeaderViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position)
    {
        // Any entry that is not a GiftItem, in practice a RankHeader, is treated as a header.
        return filterList.getFiltered().get(position) instanceof GiftItem ? 0 : 1;
    }


    static class GiftItemViewHolder extends GiftViewHolder {
        private TextView nameView;
        private TextView quantityView;

        GiftItemViewHolder(View itemView)
        {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View row)
        {
            nameView = (TextView) row.findViewById(R.id.tv_gift_name_row);
            quantityView = (TextView) row.findViewById(R.id.tv_quantity_row);
        }

        @Override
        public void bind(Object object, int position)
        {
            if(object instanceof GiftItem) {
                GiftItem item = (GiftItem) object;
                nameView.setText(item.getName());
                // Quantity is formatted with an English locale so the digits do not depend on the
                // device language.
                quantityView.setText(String.format(Locale.ENGLISH, "%d", item.getQuantity()));
            }
        }
    }

    static class RankHeaderViewHolder extends GiftViewHolder {

        private final TextView rankView;

        RankHeaderViewHolder(View itemView)
        {
            super(itemView);
            rankView = (TextView) itemView.findViewById(R.id.tvRank);
        }

        @Override
        public void bind(Object object, int position)
        {
            if(object instanceof FilterableGiftList.RankHeader) {
                FilterableGiftList.RankHeader rank = (FilterableGiftList.RankHeader) object;
                // Header text is the localized rank format string followed by a space and the
                // number; for example, rank 2 appends " 2".
                rankView.setText(String.format(Locale.ENGLISH, ASKIApp.getAppContext().getString(R.string.rank_x_format_str) + " %d", rank.getRank()));
            }
        }
    }

    /**
     * Common base so the adapter can bind rows of either kind through one call.
     */
    abstract static class GiftViewHolder extends RecyclerView.ViewHolder {

        GiftViewHolder (View itemView)
        {
            super(itemView);
        }

        abstract void bind(Object object, int position);
    }

}

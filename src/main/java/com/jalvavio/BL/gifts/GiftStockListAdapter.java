/*
 * A RecyclerView adapter that shows the stock list built by GiftStockListHolder: gift rows with
 * name and quantity, and a rank header row before each rank group. getItemViewType picks the row
 * kind by checking whether the entry is a Gift. onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder passes the entry to that holder's setItem. filter rebuilds the holder's
 * list in place and redraws every row.
 */
package com.jalvavio.BL.gifts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Locale;

public class GiftStockListAdapter extends
		RecyclerView.Adapter<GiftStockListAdapter.ContentsRowViewHolder> {
	private static final int VIEW_TYPE_ITEM = 0;
	private static final int VIEW_TYPE_SECTION = 1;
	private GiftStockListHolder mDataset;

	public GiftStockListAdapter(GiftStockListHolder dataset) {
		mDataset = dataset;
	}

	@Override
	public ContentsRowViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		if (viewType == VIEW_TYPE_ITEM) {
			View rowView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.gift_stock_item_row, parent, false);
			return new ItemViewHolder(rowView);
		} else {
			View rowView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.gift_stock_section_row, parent, false);
			return new SectionViewHolder(rowView);
		}

	}

	/**
	 * Any entry that is not a Gift is treated as a section header.
	 */
	@Override
	public int getItemViewType(int position) {
		if (mDataset.getFilteredList().get(position) instanceof Gift) {
			return VIEW_TYPE_ITEM;
		} else {
			return VIEW_TYPE_SECTION;
		}
	}

	@Override
	public void onBindViewHolder(ContentsRowViewHolder holder, int position) {
		holder.setItem(mDataset.getFilteredList().get(position), position);
	}

	@Override
	public int getItemCount() {
		return mDataset.getFilteredList().size();
	}

	/**
	 * The common base for both row kinds, so onBindViewHolder can bind any entry without knowing
	 * its type.
	 */
	abstract class ContentsRowViewHolder extends RecyclerView.ViewHolder {

		ContentsRowViewHolder(View itemView) {
			super(itemView);
		}

		abstract void setItem(Object item, int itemNumber);
	}

	class ItemViewHolder extends ContentsRowViewHolder {
		private TextView nameTV;
		private TextView stockQuantity;
		ItemViewHolder(View itemView) {
			super(itemView);
			iniReferences(itemView);
		}

		private void iniReferences(View itemView) {
			nameTV = (TextView) itemView.findViewById(R.id.nameTV);
			stockQuantity = (TextView) itemView.findViewById(R.id.stockQuantity);
		}

		@Override
		public void setItem(Object obj, int itemNumber) {
			if (obj instanceof Gift) {
				Gift gift = (Gift) obj;
				nameTV.setText(gift.getName());
				// Formats the quantity with an English locale, so the digits stay ASCII whatever
				// the device language.
				stockQuantity.setText(String.format(Locale.ENGLISH,"%d",gift.getQuantity()));
			}

		}
	}

	class SectionViewHolder extends ContentsRowViewHolder {
		private final TextView rankTV;

		SectionViewHolder(View itemView) {
			super(itemView);
			rankTV = (TextView) itemView
					.findViewById(R.id.rankTV);
		}

		@Override
		public void setItem(Object obj, int itemNumber) {
			if (obj instanceof GiftStockListHolder.GiftStockHeader) {
				GiftStockListHolder.GiftStockHeader header = (GiftStockListHolder.GiftStockHeader) obj;
				// The header text is the localized rank word followed by a space and the number;
				// rank 2 ends in " 2".
				rankTV.setText(String.format(Locale.ENGLISH, ASKIApp.getContext().getString( R.string.rank) + " %d",
						header.getRank()));
			}

		}

	}

	/**
	 * notifyDataSetChanged is needed because the holder rebuilds its list in place, so no per-item
	 * change events exist.
	 */
	public void filter(String filter) {
		mDataset.filter(filter);
		notifyDataSetChanged();
	}
}

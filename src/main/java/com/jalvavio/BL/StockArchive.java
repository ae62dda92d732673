/*
 * Archive record for stock that parses its supply and start dates from a row map and adapts the
 * shared list row to show the stock archive title with the supply date.
 */
package com.jalvavio.BL;

import android.view.View;

import app.adapters.ViewHolder;

import com.jalvavio.Utilities.DateUtils.DateFormatter;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Map;

public class StockArchive extends AArchiveRecord {
    @Override
    public void loadFromMap(Map rowMap) {
        // The parent load runs first, so these two date fields are assigned after it and take
        // precedence over anything it set.
        super.loadFromMap(rowMap);
        supplyDate = DateFormatter.parseCompact((String) rowMap.get("supply_date"));
        startDate = DateFormatter.parseCompact((String) rowMap.get("StartDate"));
    }

	@Override
	public void fillViewHolder(ViewHolder holder) {
		super.fillViewHolder(holder);
		// INVISIBLE hides the thumbnail but keeps its space in the layout, unlike the GONE views
		// below.
		holder.thumbnail.setVisibility(View.INVISIBLE);
		// If formatShort throws for this date, the date is left blank and the price is hidden
		// instead of showing stale text.
		try {
			holder.dateText.setText(DateFormatter.formatShort(supplyDate));
			holder.priceText.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			holder.dateText.setText("");
			holder.priceText.setVisibility(View.GONE);
		}
        holder.titleText.setText(ASKIApp.getContext().getString( R.string.stock_archive));
		holder.subtitleText.setText("");
		holder.primaryText.setVisibility(View.GONE);
		holder.statusText.setVisibility(View.VISIBLE);
		holder.quantityText.setVisibility(View.VISIBLE);
	}

	@Override
	public int getType() {
		return 0;
	}
}

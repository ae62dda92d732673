/*
 * Shows shipped, done and not-done totals for each truck zone, along with a progress bar that
 * shows the done percentage. The bar's white bold text style is set once when a row is inflated,
 * and recycled rows keep it. The text and progress are set again on every bind.
 */
package com.jalvavio.android.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvavio.BL.PODTruckZoneTotal;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.R;

import java.util.List;

public class PODTruckZoneListAdapter extends BaseAdapter {
	
	private Activity m_Context = null;
	private List<PODTruckZoneTotal> m_TruckZoneTotals = null;
	
	public PODTruckZoneListAdapter(Activity context, List<PODTruckZoneTotal> Items)
	{
		m_Context = context;
		m_TruckZoneTotals = Items;
	}

	@Override
	public int getCount() {
		return m_TruckZoneTotals.size();
	}

	@Override
	public PODTruckZoneTotal getItem(int position) {
		return m_TruckZoneTotals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		View row = view;
		if( row == null )
		{
			row = m_Context.getLayoutInflater().inflate(R.layout.view_pod_truck_zone_row,null);
			
			// Styled only at inflation; a recycled view already has this style.
			TextProgressBar bar = (TextProgressBar)row.findViewById(R.id.pod_truck_zone_progress_view);
			bar.setTextColor(Color.WHITE);
			bar.setTextBold();
		}
			final PODTruckZoneTotal truckZoneTotal = getItem(position);
			final TextView nameTV = (TextView)row.findViewById(R.id.pod_truck_zone_name);
			nameTV.setText(truckZoneTotal.Name);
			
			final TextView shipedTV = (TextView)row.findViewById(R.id.pod_truck_zone_shipped);
			// Shipped and done are truncated to ints for display.
			shipedTV.setText("Shipped: " + Utils.GetFormatedNum((int)truckZoneTotal.Shipped));
			
			final TextView deliveredTV = (TextView)row.findViewById(R.id.pod_truck_zone_done);
			deliveredTV.setText("Done: " + Utils.GetFormatedNum((int)truckZoneTotal.Delevered));
			
			final TextView notDeliveredTV = (TextView)row.findViewById(R.id.pod_truck_zone_not_done);
			// The subtraction is done before truncating, so shipped 10.5 and done 3.2 give 7.3,
			// shown as 7, while the two totals show as 10 and 3.
			int notDeliveredQty = (int)(truckZoneTotal.Shipped - truckZoneTotal.Delevered);
			notDeliveredTV.setText("Not done: " + Utils.GetFormatedNum(notDeliveredQty));
			
			TextProgressBar bar = (TextProgressBar)row.findViewById(R.id.pod_truck_zone_progress_view);

			// The percentage uses integer division on truncated values, so 7 done of 9 shipped
			// gives 700/9 = 77 and "77%". A shipped total under 1 truncates to 0 and leaves the
			// value at 0 without dividing.
			int val = 0; 
			int delevered = (int)truckZoneTotal.Delevered;
			int shipped = (int)truckZoneTotal.Shipped;
			if(shipped != 0)
				val = (delevered*100) / shipped;
	
			bar.setProgress(val);
			bar.setText(val + "%");
			
			return row;
	}
}

/*
 * Shows delivery lines as read-only rows that each have a checked checkbox, the product
 * description and the serial code. A row is inflated only when no recycled view is given, and the
 * views are looked up again on every bind.
 */
package com.jalvavio.android.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.android.PODTruckIdentificationActivity;
import com.jalvavio.android.R;

import java.util.List;

public class PODTruckIdentificationListAdapter extends BaseAdapter {
	
	private PODTruckIdentificationActivity m_Activity;
	private List<PODDeliveryLine> m_Items;

	public PODTruckIdentificationListAdapter(PODTruckIdentificationActivity activity,List<PODDeliveryLine> items) {
		super();
		
		m_Activity = activity;
		m_Items = items;
	}
	
	@Override
	public int getCount() {
		return m_Items.size();
	}
	@Override
	public PODDeliveryLine getItem(int index) {
		return m_Items.get(index);
	}
	@Override
	public long getItemId(int index) {
		return index;
	}
	@Override
	public View getView(int index, View view, ViewGroup viewGroup) {
		View v = view;
		if( v == null )
		{
			LayoutInflater vi = (LayoutInflater)m_Activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.view_pod_incomplete_delivery_row, null);
		}
		
		final PODDeliveryLine row = getItem(index);
		CheckBox cb = (CheckBox)v.findViewById(R.id.checkbox);
		// The checkbox only displays a state: it cannot be clicked and is set checked on every
		// bind, so a recycled row never shows unchecked.
		cb.setClickable(false);
		cb.setChecked(true);
		
		((TextView)v.findViewById(R.id.customer_name)).setText(row.getProductDescription());
		((TextView)v.findViewById(R.id.docNumbers)).setText(row.getSerialCode());
		
		return v;
	}
}

/*
 * Lists key-drop route customers with a checkbox, name, scan label and address. Toggling a
 * checkbox writes the selection straight into the customer object and asks the activity to
 * re-check completion through checkAllDone.
 */
package com.jalvavio.android.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.android.PODKeydropsActivity;
import com.jalvavio.android.R;

import java.util.List;

public class PODKeydropCustomerListAdapter extends BaseAdapter {

	private PODKeydropsActivity m_Activity;
	private List<PODRouteCustomer> m_KeydropCustomers;

	public PODKeydropCustomerListAdapter(PODKeydropsActivity activity,
			List<PODRouteCustomer> keydropCustomers) {
		m_Activity = activity;
		m_KeydropCustomers = keydropCustomers;
	}

	@Override
	public int getCount() {
		return m_KeydropCustomers.size();
	}

	@Override
	public PODRouteCustomer getItem(int position) {
		return m_KeydropCustomers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		if (view == null) {
			view = m_Activity.getLayoutInflater().inflate(R.layout.view_pod_keydrops_row, null);
		}

		PODRouteCustomer item = getItem(position);

		/* Bind the data to the GUI */

		CheckBox checkbox = ((CheckBox)view.findViewById(R.id.pod_keydrops_checkbox));
		// The tag is set before setChecked, so a listener left on a recycled checkbox writes to
		// the current customer the value it already holds, not to the customer the row showed
		// before.
		checkbox.setTag(item);
		checkbox.setChecked( item.isSelected() );
		checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				((PODRouteCustomer)buttonView.getTag()).setSelected(isChecked);
				// Runs after every toggle so the activity can update its state from the new
				// selection.
				m_Activity.checkAllDone();
			}
		});
		((TextView)view.findViewById(R.id.pod_keydrops_name)).setText( item.getName() );
		((TextView)view.findViewById(R.id.pod_keydrops_scanlabel)).setText( item.getKeyDropLabel() );
		((TextView)view.findViewById(R.id.pod_keydrops_address)).setText( item.getFormalAddress() );
		
		return view;
	}

}

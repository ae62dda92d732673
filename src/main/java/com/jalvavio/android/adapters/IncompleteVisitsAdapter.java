/*
 * Shows a list of incomplete-visit customers, one row each with a checkbox for the selection
 * state, the customer id and the name. The adapter reads the list it was given directly, so its
 * count and rows follow that list.
 */
package com.jalvavio.android.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvavio.BL.IncompleteVisitCustomer;
import com.jalvavio.android.R;

import java.util.List;

public class IncompleteVisitsAdapter extends BaseAdapter{

	
	private List<IncompleteVisitCustomer> m_incompleteVisitCustomers;
	private Activity m_context;
	
	
	
	public IncompleteVisitsAdapter(Activity context, List<IncompleteVisitCustomer> incompleteVisitCustomers) {
		m_context = context;
		m_incompleteVisitCustomers = incompleteVisitCustomers;
	}
	
	@Override
	public int getCount() {
		return m_incompleteVisitCustomers.size();
	}

	@Override
	public Object getItem(int position) {
		return m_incompleteVisitCustomers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position itself as the row id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are reused when offered, but the three views are looked up on every call; each
		// field is rewritten every time, so a reused row shows only this customer's data and
		// checked state.
		if(convertView == null){
			LayoutInflater inflater = m_context.getLayoutInflater();
			convertView = inflater.inflate(R.layout.incomplete_visits_row_layout, null);
		}
		
		IncompleteVisitCustomer incompleteVisitCustomer = m_incompleteVisitCustomers.get(position);

		CheckBox checkbox = (CheckBox) convertView.findViewById(R.id.chckbox_incomplete_visits_row);
		TextView customer_id_txt = (TextView)convertView.findViewById(R.id.txt_incomplete_visits_row_customer_id);
		TextView customer_name_txt = (TextView)convertView.findViewById(R.id.txt_incomplete_visits_row_customer_name);
		
		checkbox.setChecked(incompleteVisitCustomer.isSelected());
		customer_id_txt.setText(incompleteVisitCustomer.getId());
		customer_name_txt.setText(incompleteVisitCustomer.getName());
		
		return convertView;
	}

}

/*
 * Autocomplete adapter for customers that shows each customer's id and name on one row and sends
 * row clicks to the subclass through OnItemClick. Filtering matches the typed text against id or
 * name, ignoring case, as a substring. A full snapshot of the list is taken before the first
 * filter run, and each filter result is copied back into the same list the adapter was built with.
 */
package com.jalvavio.android.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvavio.BL.Customer;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class CustomerAutoCompleteAdapter extends
		AutoGuiChangeArrayAdapter<Customer> implements Filterable {

	private final Activity m_Activity;
	/**
	 * Full customer list kept for filtering; stays null until the first filter run copies it.
	 */
	List<Customer> mOriginalValues;
	/**
	 * Holds the same list reference given to the super constructor, so clearing and refilling it
	 * changes what the adapter shows.
	 */
	private List<Customer> mFilteredlValues = new ArrayList<Customer>();

	public CustomerAutoCompleteAdapter(Activity activity,
			List<Customer> itemsArray) 
	{
		super(activity, R.layout.item_with_2_att, itemsArray);
		mFilteredlValues = itemsArray;
		m_Activity = activity;

		setDropDownViewResource(R.layout.item_with_2_att);
	}

	@Override
	public View getView(final int position, View row, ViewGroup arg2) 
	{

		if (row == null) 
		{
			ViewHolder holder = new ViewHolder();
			LayoutInflater inflater = m_Activity.getLayoutInflater();
			row = inflater.inflate(R.layout.item_with_2_att, null);

			holder.m_CustomerId = (TextView) row.findViewById(R.id.Text1);
			holder.m_CustomerName = (TextView) row.findViewById(R.id.Text2);

			row.setTag(holder);
			// Applied only when a row is first inflated; recycled rows keep what it set.
			AutoGuiChangeArrayAdapter.ChangeGui(row);
		}
		ViewHolder holder = (ViewHolder) row.getTag();
		Customer currentCustomer = (Customer) getItem(position);

		holder.m_CustomerName.setText(currentCustomer.getName());
		holder.m_CustomerId.setText(currentCustomer.getId());

		// The listener is set again on every bind so the captured position matches the row's
		// current item.
		row.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnItemClick(getItem(position));
			}
		});

		return row;
	}
	
	private static class ViewHolder {
		protected TextView m_CustomerId;
		protected TextView m_CustomerName;
	}

	@Override
	public Filter getFilter() 
	{
		return m_Filter;
	}


	private Filter m_Filter = new Filter() 
	{
		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) 
		{
			// Filtered results are copied into the shown list in place and the view is then told
			// to refresh.
			mFilteredlValues.clear();
			mFilteredlValues.addAll((List<Customer>) results.values);
			notifyDataSetChanged();
		}

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			FilterResults results = new FilterResults();
			List<Customer> filtered = new ArrayList<Customer>();

			// The snapshot must be copied before publishResults first clears the shown list, or
			// the full list would be lost.
			if (mOriginalValues == null) {
				mOriginalValues = new ArrayList<Customer>(mFilteredlValues);
			}

			// An empty or null constraint returns the whole snapshot.
			if (constraint == null || constraint.length() == 0) {

				results.count = mOriginalValues.size();
				results.values = mOriginalValues;
			} else {
				// Both the constraint and the fields use Locale.ENGLISH lower case; typing "ab"
				// matches a customer named "Abc" or with id "XAB1".
				constraint = constraint.toString().toLowerCase(Locale.ENGLISH);

				for (int i = 0; i < mOriginalValues.size(); i++) 
				{
					Customer customer = mOriginalValues.get(i);
					if (customer.getId().toLowerCase(Locale.ENGLISH).contains(constraint.toString())
							|| customer.getName().toLowerCase(Locale.ENGLISH).contains(constraint.toString())) 
					{
						filtered.add(customer);
					}
				}
				results.count = filtered.size();
				results.values = filtered;
			}
			return results;
		}
	};
	
	public abstract void OnItemClick(Customer customer);
}

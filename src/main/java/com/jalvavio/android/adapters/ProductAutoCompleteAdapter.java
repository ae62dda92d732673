/*
 * Adapts products for a dropdown and filters them by a case-insensitive substring match on id or
 * name. The first filter run copies the full list into mOriginalValues, and each run matches
 * against that copy. publishResults writes the matches into mFilteredValues, which is the same
 * list the superclass displays, and then redraws. Subclasses implement OnItemClick, which is
 * called when a row is tapped.
 */
package com.jalvavio.android.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvavio.BL.ProductDetails;
import com.jalvavio.BL.ProductDetails.eProductField;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class ProductAutoCompleteAdapter extends ArrayAdapter<ProductDetails> implements Filterable
{
	private final Activity mActivity;
	/**
	 * The constructor replaces this with the caller's list, the same object handed to the
	 * superclass, so filtering changes both what the adapter shows and the caller's list.
	 */
	private List<ProductDetails> mFilteredValues = new ArrayList<ProductDetails>();
	/**
	 * Null until the first filter run, then holds a copy of the full list for every later run, so
	 * items added to the displayed list after that are not searched.
	 */
	private List<ProductDetails> mOriginalValues;
	private Filter m_Filter = new Filter()
	{

		@SuppressWarnings("unchecked")
		@Override
		protected void publishResults(CharSequence constraint, FilterResults results)
		{
			mFilteredValues.clear(); // surprisingly clear and not new array :)
			// With no filter, results.values is mOriginalValues itself, so this puts back the full
			// copied list.
			mFilteredValues.addAll((List<ProductDetails>) results.values);
			notifyDataSetChanged();
		}

		@Override
		protected FilterResults performFiltering(CharSequence filter)
		{
			FilterResults result = new FilterResults();
			List<ProductDetails> filterResultsData = new ArrayList<ProductDetails>();
			ProductDetails item;
			if(mOriginalValues == null)
				mOriginalValues = new ArrayList<ProductDetails>(mFilteredValues);
			if ((filter == null) || (filter.length() == 0)) {
				// no filter, take all values
				result.count = mOriginalValues.size();
				result.values = mOriginalValues;
			}
			else {
				// do the filtering itself
				filter = filter.toString().toLowerCase(Locale.ENGLISH);
				for(int i = 0; i < mOriginalValues.size(); i++) {
					item = mOriginalValues.get(i);
					if (item.getData().get(eProductField.Id).toLowerCase(Locale.ENGLISH).contains(filter.toString()) ||
							item.getData().get(eProductField.Name).toLowerCase(Locale.ENGLISH).contains(filter.toString()) 
							)
						filterResultsData.add(item);
				}
				result.count = filterResultsData.size();
				result.values = filterResultsData;
			}
			return result;
		}

	};

	public ProductAutoCompleteAdapter(Activity activity, List<ProductDetails> resources)
	{
		super(activity, R.layout.item_with_2_att, resources);
		mFilteredValues = resources;
		mActivity = activity;
		setDropDownViewResource(R.layout.item_with_2_att);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view = convertView;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			final LayoutInflater inflater = mActivity.getLayoutInflater();
			view = inflater.inflate(R.layout.item_with_2_att, null);
			holder.m_productId = (TextView) view.findViewById(R.id.Text1);
			holder.m_productName = (TextView) view.findViewById(R.id.Text2);
			view.setTag(holder);
		}
		else {
			holder = (ViewHolder) view.getTag();
		}

		ProductDetails product = getItem(position);
		holder.m_productName.setText(product.getData().get(eProductField.Name));
		holder.m_productId.setText(product.getData().get(eProductField.Id));

		// Set on the row view, so a tap passes the item at this position in the current filtered
		// list.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clickedView)
			{
				OnItemClick(getItem(position));
			}
		});

		return view;
	}

	@Override
	public Filter getFilter()
	{
		return m_Filter;
	}

	/**
	 * Called with the tapped product; subclasses decide what selecting it does.
	 */
	public abstract void OnItemClick(ProductDetails item);

	private static class ViewHolder
	{
		private TextView m_productId;
		private TextView m_productName;
	}
}

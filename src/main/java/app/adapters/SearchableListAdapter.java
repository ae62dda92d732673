/*
 * Abstract list adapter for Customer rows that shows each customer's id and name and filters them
 * by a case-insensitive substring match on either. Filtering takes a snapshot of the items and
 * matches against it. It publishes results by replacing the contents of the list passed to the
 * constructor, the same list handed to the base ArrayAdapter. Subclasses decide what a row tap
 * does through onItemClicked.
 */
package app.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvavio.BL.Customer;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class SearchableListAdapter extends ArrayAdapter implements Filterable
{
	private final Activity activity;
	List items;
	private List allItems;

	public SearchableListAdapter(Activity context, List itemsList)
	{
		super(context, R.layout.selector_list_item, itemsList);
		this.allItems = itemsList;
		activity = context;
		setDropDownViewResource(R.layout.selector_list_item);
	}

	private static class ViewHolder
	{
		protected TextView nameText;
		protected TextView detailText;
	}

	private Filter searchFilter = new Filter()
	{
		@Override
		protected FilterResults performFiltering(CharSequence constraint)
		{
			FilterResults filterResults = new FilterResults();
			List tempList = new ArrayList<>();
			// The first filtering run copies allItems into items; while items stays non-null,
			// later runs match against that copy, not against the already filtered allItems.
			if (items == null)
				items = new ArrayList<>(allItems);

			if (constraint == null || constraint.length() == 0)
			{
				filterResults.count = items.size();
				filterResults.values = items;
			} else
			{
				// The query and each customer's id and name are all lowered with Locale.ENGLISH,
				// so query "ab" matches id "XAB1" or name "Abel".
				constraint = constraint.toString().toLowerCase(Locale.ENGLISH);
				for (int i = 0; i < items.size(); i++)
				{
					Customer data = (Customer) items.get(i);
					if (data.getId().toLowerCase(Locale.ENGLISH).contains(constraint.toString())
							|| data.getName().toLowerCase(Locale.ENGLISH).contains(constraint.toString()))
					{
						tempList.add(data);
					}
				}

				filterResults.count = tempList.size();
				filterResults.values = tempList;
			}
			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence contraint,
				FilterResults results)
		{
			// Refilling allItems in place changes what the ArrayAdapter shows; an empty query
			// publishes the whole snapshot back.
			allItems.clear();
			allItems.addAll((List) results.values);
			notifyDataSetChanged();
		}
	};

	@Override
	public Filter getFilter()
	{
		return searchFilter;
	}

	abstract public void onItemClicked(Customer currentItem);

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder;

		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.selector_list_item, null);

			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.idProductSelector_itemIdText);
			viewHolder.detailText = (TextView) convertView
					.findViewById(R.id.idProductSelector_itemNameText);

			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Customer currentItem = (Customer) getItem(position);
		
		viewHolder.detailText.setText(currentItem.getName());
		viewHolder.nameText.setText(currentItem.getId());

		convertView.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Uses the position captured by this bind; a recycled view gets a new listener on
				// every getView call.
				SearchableListAdapter.this.onItemClicked((Customer) getItem(position));
			}

		});

		return convertView;
	}
}

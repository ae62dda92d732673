/*
 * Shows a searchable list of records in a dialog. Typing in the search box filters the list by a
 * case-insensitive substring of each record's name. Tapping a row closes the dialog and hands that
 * name to the ItemSelectListener. createItemDialog loads users from SharedDbRepository, drops the
 * session's own employee and any user whose filter bits don't match, then sorts the rest by name.
 */
package com.jalvavio.BL;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.android.R;

import app.dialogs.BaseDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ItemSearchDialog extends BaseDialog
{
	List items;
	ItemSelectListener listener;
	ItemListAdapter adapter;

	public ItemSearchDialog(Context context, List items, final ItemSelectListener listener)
	{
		super(context);
		this.items = items;
		this.listener = listener;
		setContentView(R.layout.text_search);
		ListView overviewList = (ListView) findViewById(R.id.Search_Result_ListView);

		// The adapter is kept in a field so the click listener and the text watcher below reach
		// the same instance.
		overviewList.setAdapter(this.adapter = new ItemListAdapter(context, items));

		overviewList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id)
			{
				// The position indexes the currently filtered list, which getItem reads.
				ItemRecord item = adapter.getItem(position);
				String key = item.name;
				// The dialog is dismissed before the listener is called.
				dismiss();
				listener.onItemSelected(key);
			}

		});


		EditText editText = (EditText) findViewById(R.id.Search_Edit);
		editText.addTextChangedListener( new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Android filters run performFiltering off the UI thread and publish results back
				// on it, so the list updates after this call returns.
				adapter.getFilter().filter(s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		setTitle(context.getString(R.string.ChooseUser));

	}

	static class ItemListAdapter extends BaseAdapter implements Filterable
	{


		private static class ItemViewHolder
		{
			TextView nameView;
			TextView descriptionView;
		}

		/**
		 * visibleItems is what the list shows. originalItems is a snapshot of the full list taken
		 * on the first filter, so every later query searches all items, not the last result.
		 */
		List visibleItems;
		List originalItems;



		LayoutInflater inflater;

		private Filter filter;

		public ItemListAdapter(Context context, List<ItemRecord> items)
		{
			// The caller's list is kept as is, not copied, until a filter replaces it.
			visibleItems = items;

			inflater = LayoutInflater.from(context);
		}

		@Override
		public ItemRecord getItem(int position)
		{
			return ((ItemRecord) visibleItems.get(position));
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public int getCount()
		{
			return visibleItems.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ItemViewHolder holder;
			ItemRecord item = getItem(position);
			// Rows are recycled: a new row is inflated only when none is offered, and its text
			// views are cached in the row's tag.
			if (convertView == null)
			{
				holder = new ItemViewHolder();
				convertView = inflater.inflate(R.layout.image_item, parent, false);

				holder.nameView = (TextView) convertView.findViewById(R.id.foto_image_titile);
				holder.descriptionView = (TextView) convertView.findViewById(R.id.foto_image_description);

				convertView.setTag(holder);
			} else
			{
				holder = (ItemViewHolder) convertView.getTag();
			}


			holder.nameView.setText(item.name);
			holder.descriptionView.setText(item.description);

			return convertView;
		}

		@Override
		public Filter getFilter()
		{
			if (filter == null) filter = new Filter()
			{

				@Override
				protected FilterResults performFiltering(CharSequence query)
				{

					FilterResults filterResults = new FilterResults();
					List tempList = new ArrayList();
					if (originalItems == null)
					{
						originalItems = new ArrayList(visibleItems);
					}

					// An empty or null query restores the whole snapshot.
					if (query == null || query.length() == 0)
					{
						filterResults.count = originalItems.size();
						filterResults.values = originalItems;
						return filterResults;
					}
					// Both sides are lower-cased with the English locale, so "an" matches "Dana"
					// and "Andy".
					String text = query.toString().toLowerCase(Locale.ENGLISH);

					//cycle through the Original values
					for (int i = 0; i < originalItems.size(); i++)
					{
						ItemRecord data = (ItemRecord) originalItems.get(i);

						if (data.name.toLowerCase(Locale.ENGLISH).contains(text.toString()))
						{
							tempList.add(data);
						}
					}

					filterResults.count = tempList.size();
					filterResults.values = tempList;


					return filterResults;
				}

				@Override
				protected void publishResults(CharSequence constraint, FilterResults results)
				{
					List<ItemRecord> resultValues = (List) results.values;

					visibleItems = resultValues;

					ItemListAdapter.this.notifyDataSetChanged();
				}
			};
			return filter;
		}
	}

	public interface ItemSelectListener
	{
		void onItemSelected(String key);
	}

	/**
	 * Removes, in place, the entry whose name equals the session's employee id and every entry
	 * whose bits don't match.
	 */
	private static void filterItemsByFlags(List items, int flag)
	{
		for (Iterator iterator = items.iterator(); iterator.hasNext(); )
		{
			ItemRecord item = (ItemRecord) iterator.next();
			if (item.name.equals(UserSession.getInstance().getEmployeeId()) || !matchesFlags(item, flag))
			{
				iterator.remove();
			}
		}
	}

	public static Dialog createItemDialog(Context context, ItemSelectListener listener,int flags)
	{
		List items = SharedDbRepository.loadUsers(context,false);
		filterItemsByFlags(items, flags);
		sortByName(items);
		return new ItemSearchDialog(context, items,listener);

	}


	private static boolean matchesFlags(ItemRecord user,int flags)
	{
		// A value of -1 keeps everyone; otherwise every bit of flags must be set. Flags 6 with
		// appFilterType 7 gives 7 & 6 = 6, a match, while appFilterType 4 gives 4 and is excluded.
		return flags == -1 || ((user.appFilterType & flags) == flags);
	}


	private static void sortByName(List<ItemRecord> source)
	{
		Comparator comparator = new Comparator<ItemRecord>()
		{
			@Override
			public int compare(ItemRecord lItem, ItemRecord rItem)
			{
				// Plain String order, which is case-sensitive, so uppercase letters sort before
				// lowercase.
				return lItem.name.compareTo(rItem.name);
			}
		};

		Collections.sort(source, comparator);
	}
}

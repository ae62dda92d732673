/*
 * Plans stock per customer. setupContent loads the route-stock customers into the search field's
 * adapter; picking one stores it and reloads items, and clearItems rebuilds planned lines from
 * that customer's questionnaire data. The screen title and replace text come from the selected
 * customer, and each line shows its linked product id and document number. The inner
 * CustomerSearchAdapter filters the full customer list against the search text.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.PaymentSummary;
import com.jalvavio.BL.QuestionnaireDataSource;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class StockPlanningByCustomerActivity extends ItemQuantityActivity {

	/**
	 * Null until a customer is picked, which makes the title and replace text empty.
	 */
	protected Customer selectedCustomer;
	protected List customers;
	/**
	 * Full copy of the loaded customers that the filter searches, because the adapter's clear()
	 * and add() overwrite customers with the current matches.
	 */
	protected List allCustomers;

	/**
	 * Caches a row's two text views in its tag so recycled rows skip findViewById.
	 */
	public static class ItemViewHolder {

		protected TextView nameView;
		protected TextView idView;

	}

	@Override
	protected boolean isDirectEntry() {
		return true;
	}

	@Override
	protected ClearableAutoCompleteTextView createSearchView() {
		return (ClearableAutoCompleteTextView) findViewById(R.id.product_search);
	}

	@Override
	protected Keyboard createKeyboard() {
		return (Keyboard) findViewById(R.id.keyboard);
	}

	@Override
	protected ListView createListView() {
		return (ListView) findViewById(R.id.items);
	}

	@Override
	protected void setupContent() {
		
		// The list is read once here, so customers added later appear only after the content is
		// set up again.
		customers = dataManager.getRouteStocks();
		
		allCustomers = new ArrayList<>();
		if(customers.size()>0)
			allCustomers.addAll(customers);
			
		// A threshold of 1 starts filtering after the first typed character.
		searchView.setThreshold(1);
		searchView.setAdapter(new CustomerAdapter(this, this, customers));			
	}

	/**
	 * position indexes customers, which publishResults refills with the filtered rows, so it
	 * matches the row the user tapped.
	 */
	protected void onItemSelected(int position) {
		searchView.setText((String)((Customer) customers.get(position)).getName());
		searchView.dismissDropDown();
		AppUtils.hideKeyboard(this, searchView);
		
		selectedCustomer = (Customer) customers.get(position);
		reloadItems();
	}

	@Override
	protected void clearItems() {
		// On failure, items is emptied.
		try {
			// Before any customer is picked, selectedCustomer is null, so the getId call throws
			// and the catch applies.
			items = dataManager.buildPlannedLines(
					new QuestionnaireDataSource(selectedCustomer.getId()), false);
		} catch (Exception e) {
			Log.e("StockPlanningByCustomer", "Could not build planned lines", e);
			items = new ArrayList<>();
		}
	}

	@Override
	public void onKeyboardOpened() {
	}

	@Override
	protected int getHintResource() {
		return R.string.stock_planning_by_customer_hint;
	}

	@Override
	protected boolean isSummaryHidden() {
		return true;
	}

	@Override
	protected boolean isExtraVisible() {
		return false;
	}

	/**
	 * For example, name "Shop" with id "C12" gives the title "Shop C12"; without a customer the
	 * title is empty.
	 */
	@Override
	protected String getScreenTitle() {

		if (selectedCustomer != null) {
			return selectedCustomer.getName() + " " + selectedCustomer.getId();
		} else {
			return "";
		}
	}

	@Override
	protected String getItemTitle(PaymentSummary item) {
		return item.getLinkedPayment().getProductId();
	}

	@Override
	protected String getItemSubtitle(PaymentSummary item) {
		return item.getDocumentNumber();
	}

	@Override
	protected String getReplaceText() {

		if (selectedCustomer != null) {
			return selectedCustomer.getName();
		} else
			return "";
	}

	/**
	 * Customer planning has no single document, so the id is always null.
	 */
	@Override
	protected String getDocumentId() {
		return null;
	}

	
	public abstract class CustomerSearchAdapter extends
		ArrayAdapter implements
		Filterable {

		private final Activity activity;
		
		private List items = new ArrayList();

		public CustomerSearchAdapter(Activity activity, List items) {
			super(activity, R.layout.list_item_transactions, items);
			this.activity = activity;
			setDropDownViewResource(R.layout.list_item_transactions);
		}

		public Filter getFilter() {
			return filter;
		}

		/**
		 * performFiltering ignores constraint and matches the trimmed, lower-cased text of
		 * searchView as a substring of each customer's name or id, unless the activity's
		 * showAllItems flag lists every customer.
		 */
		private Filter filter = new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected synchronized FilterResults performFiltering(
				CharSequence constraint) {
				FilterResults filterResults = new FilterResults();

				items.clear();

				if (showAllItems == true) {
					items.addAll(allCustomers);
				} else {
					for (Customer item : (List<Customer>) allCustomers) {

						if ((item.getName()
								.toLowerCase()
								.contains(
										searchView.getText().toString()
												.trim().toLowerCase()) || item
								.getId()
								.toLowerCase()
								.contains(
										searchView.getText().toString()
												.trim().toLowerCase()))) {
							items.add(item);
						}
					}
				}

				filterResults.values = items;
				filterResults.count = items.size();

				return filterResults;
			}

			// When nothing matches, the adapter keeps its previous rows, because clear() runs only
			// when the count is above zero.
			@SuppressWarnings("unchecked")
			@Override
			protected synchronized void publishResults(CharSequence constraint,
				FilterResults filterResults) {

				List matches = (List) filterResults.values;

				if (filterResults.count > 0) {
					clear();

					for (Object item : matches) {
						add((Customer) item);
					}

					notifyDataSetChanged();
				}
			}
		};

		/**
		 * Rows come from getItem, so they show the adapter's current filtered entries; new rows
		 * are inflated and tagged with a holder, while recycled rows reuse theirs.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			View vi = convertView;
			if (vi == null) {
				ItemViewHolder holder = new ItemViewHolder();

				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.list_item_transactions,
						null);
				holder.idView = (TextView) convertView
						.findViewById(R.id.item_id);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.item_name);
				convertView.setTag(holder);
			}

			ItemViewHolder holder = (ItemViewHolder) convertView.getTag();
			Customer item = (Customer) getItem(position);
			holder.nameView.setText(item.getName());
			holder.idView.setText(item.getId());

			// The listener is set again on every bind so a recycled row reports its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					onItemClick(position);
				}
			});

			hideKeyboardIfShown();

			return convertView;
		}

		public abstract void onItemClick(int position);

		public abstract void hideKeyboardIfShown();
	}
}

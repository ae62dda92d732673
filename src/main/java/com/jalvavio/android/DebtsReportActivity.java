/*
 * Lists the customers whose accounts-receivable balance is non-zero, with a total, a search filter
 * and printing. onCreate attaches DebtsAdapter to the shared ItemList and starts loadDataAsync,
 * which fills the balances map and builds the customer list on a background thread.
 * showLoadedCustomers then puts that list into the ItemList, sorts it and refreshes the list view,
 * the total and the print item. Search filters the ItemList in place and recomputes the total.
 * getView and updateTotal read the balances map, so balances show as zero until loading finishes.
 */
package com.jalvavio.android;

import app.dialogs.ConfirmDialog;

import app.helpers.NumberFormatter;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;

import app.navigation.NavigationManager;

import app.ui.binding.ListAppBarBinding2;

import app.ui.binding.ListItemCardBinding;

import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.ItemList;
import com.jalvavio.Print.DebtsPrintManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ui.activity.BaseActivity;

public class DebtsReportActivity extends BaseActivity {

	/**
	 * Customer id to Double balance, filled by loadCustomers and read when rows and the total are
	 * drawn.
	 */
	private final HashMap balances = new HashMap();
	private CustomerNameComparator comparator = null;
	private MenuItem printMenuItem;

	private static class ViewHolder {
		final ListItemCardBinding binding;

		public ViewHolder(ListItemCardBinding binding) {
			this.binding = binding;
		}
	}

	/**
	 * Holds the customers that getView reads by position; setItems, filterByText and sort change
	 * what the list shows.
	 */
	private final ItemList customers = new ItemList(new ArrayList<Customer>());
	private ListAppBarBinding2 binding;

	public class DebtsAdapter extends ArrayAdapter {
		public DebtsAdapter(android.app.Activity context) {
			super(context, R.layout.xml_customer_list_item2, customers.getItems());
		}

		/**
		 * Reuses rows through the ViewHolder stored in the view tag. Tapping a card opens that
		 * customer's receivable details.
		 */
		@Override
		public synchronized View getView(int position, View convertView, ViewGroup parent) {
			Customer currentCustomer = (Customer) customers.getItems().get(position);
			View resolvedView = convertView;
			if (resolvedView == null) {
				ViewHolder holder = new ViewHolder(ListItemCardBinding.inflate(getLayoutInflater()));
				resolvedView = holder.binding.getRoot();
				resolvedView.setTag(holder);
			}

			ViewHolder viewHolder = (ViewHolder) resolvedView.getTag();
			viewHolder.binding.firstText.setText(currentCustomer.getDisplayId());
			viewHolder.binding.secondText.setText(currentCustomer.getName());
			viewHolder.binding.thirdText.setText(NumberFormatter.formatAmount(getBalance(currentCustomer.getId())));
			viewHolder.binding.card.setOnClickListener(
					view -> NavigationManager.startAccountsReceivableActivity(getContext(), currentCustomer.getId(), currentCustomer.getName()));

			return resolvedView;
		}
	}

	private DebtsAdapter adapter;

	/**
	 * On yes, prints through DebtsPrintManager; on no, nothing happens.
	 */
	private void showPrintConfirm() {
		final String title = getString(R.string.PrintOutPrintConfermition);
		new ConfirmDialog(this, title) {
			@Override
			protected void OnYesClick() {
				DebtsPrintManager debtsPrintManger = new DebtsPrintManager(1);
				debtsPrintManger.Print();
			}

			@Override
			protected void OnNoClick() {
			}
		}.Show();
	}

	private void showProgress() {
		binding.progressBar.setVisibility(android.view.View.VISIBLE);
	}

	/**
	 * Sums the balances of the customers currently held, with a missing balance counting as 0.
	 * Example: 120.5 and -20 give 100.5.
	 */
	private void updateTotal() {
		double sum = 0;
		for (Customer customer : (List<Customer>) customers.getItems()) {
			double balance = getBalance(customer.getId());
			sum += balance;
		}

		binding.secondText.setText(NumberFormatter.formatAmount(sum));
	}

	private double getBalance(String customerIdOut) {
		Double balance = (Double) balances.get(customerIdOut);
		if (balance != null)
			return balance.doubleValue();

		return 0.00;
	}

	/**
	 * Keeps a customer only when its balance is non-zero, its field array is long enough to hold
	 * the NotToPrintCustomerInDebtReport field, that field is not "1", and the data holder returns
	 * the customer. It runs on the background thread and writes only the map passed in.
	 */
	private static List loadCustomers(HashMap balances) {
		List customers = new ArrayList();

		Map allCustomers = Customer.buildCustomerMapById();

		balances.clear();
		balances.putAll(CustomerARManager.getCustomerBalances());

		for (String custId : (Set<String>) balances.keySet()) {
			Double balance = (Double) balances.get(custId);
			String[] customerAddFields = (String[]) allCustomers.get(custId);

			if (balance != null && balance.doubleValue() != 0.00 && customerAddFields != null
					&& customerAddFields.length > Customer.CustomerField.NotToPrintCustomerInDebtReport.ordinal()
					&& !"1".equals(customerAddFields[Customer.CustomerField.NotToPrintCustomerInDebtReport.ordinal()])) {
				Customer customer = ASKIApp.getDataHolder().getCustomer(custId);
				if (customer != null) {
					customers.add(customer);
				}
			}
		}

		return customers;
	}

	private void hideProgress() {
		binding.progressBar.setVisibility(android.view.View.GONE);
	}

	private void setupSearch(MenuItem searchItem) {
		SearchView searchView = (SearchView) searchItem.getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				filterList(newText);
				return true;
			}
		});
	}

	private void setupToolbar() {
		setSupportActionBar(binding.toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * The print item is offered only when getAllItems is non-empty.
	 */
	private boolean hasCustomers() {
		return (customers != null) && (customers.getAllItems().size() > 0);
	}

	/**
	 * The progress bar shown here is hidden in showLoadedCustomers, which runs on the UI thread
	 * after loading.
	 */
	private void loadDataAsync() {
		showProgress();

		new AsyncTask<Void, Void, List>() {

			@Override
			protected List doInBackground(Void... params) {
				return loadCustomers(balances);
			}

			@Override
			protected void onPostExecute(List result) {
				super.onPostExecute(result);

				showLoadedCustomers(result);

				result.size();
			}

		}.execute();
	}

	/**
	 * The menu may not exist yet when loading ends. Both onCreateOptionsMenu and refreshAll call
	 * this, so the print item is right whichever comes first.
	 */
	private void updateOptionsVisibility() {
		if (printMenuItem != null) {
			printMenuItem.setVisible(hasCustomers());
		}
	}

	private void refreshAll() {
		updateOptionsVisibility();
		adapter.notifyDataSetChanged();
		updateTotal();
	}

	/**
	 * Filtering can change the order, so the list is sorted again before the views and the total
	 * are refreshed.
	 */
	private void filterList(String filterText) {
		customers.filterByText(filterText);
		customers.sort(comparator);
		adapter.notifyDataSetChanged();
		updateTotal();
	}

	/**
	 * The adapter is set before loading starts so that showLoadedCustomers always has an adapter
	 * to notify.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ListAppBarBinding2.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		comparator = new CustomerNameComparator();

		adapter = new DebtsAdapter(this);
		binding.listView.setAdapter(adapter);

		loadDataAsync();
		setupToolbar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.debs_report, menu);

		// Search using common search view.
		MenuItem searchItem = menu.findItem(R.id.action_search);
		setupSearch(searchItem);

		printMenuItem = menu.findItem(R.id.print_mi);
		updateOptionsVisibility();

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		if (item.getItemId() == R.id.print_mi) {
			showPrintConfirm();
		}
		return super.onOptionsItemSelected(item);
	}

	protected void showLoadedCustomers(List result) {
		hideProgress();
		customers.clear();
		customers.setItems(result);
		customers.sort(comparator);
		refreshAll();
	}

	/**
	 * Orders customers by id with String.compareTo, so the order is lexicographic: "10" comes
	 * before "9".
	 */
	private static class CustomerNameComparator implements Comparator {
		@Override
		public int compare(Object arg0, Object arg1) {
			return compareById((Customer) arg0, (Customer) arg1);
		}

		public int compareById(Customer first, Customer second) {
			return first.getId().compareTo(second.getId());
		}
	}
}

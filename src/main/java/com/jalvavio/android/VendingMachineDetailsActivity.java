/*
 * Lists the name and value of each vending-machine detail for the customer whose id arrives in the
 * launching intent's CustomerId extra. onCreate binds the list view and starts a ProgressTask that
 * loads the details and the customer record. When the task completes, onMachinesLoaded sets the
 * header title and, if the customer was found, its id and name. It then either fills the list
 * through MachineAdapter or shows a no-machines toast.
 */
package com.jalvavio.android;

import app.dialogs.ProgressTask;
import app.ui.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.NameValuePair2;
import com.jalvavio.BL.VendingPaymentManager;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public class VendingMachineDetailsActivity extends BaseActivity {

	/**
	 * Name/value pairs for the customer's machines, written by the task's background step and read
	 * by onMachinesLoaded once the task has finished.
	 */
	private List machines;
	private Customer customer;

	private ListView machineListView;

	private void loadMachinesInBackground() {
		new ProgressTask(this, false, getString(R.string.general_loading)) {
			protected Void runInBackground(Void... params) {
				machines = VendingPaymentManager.parseMachineDetails(getCustomerId());
				customer = Customer.findCustomer(getCustomerId());
				return null;
			}

			// Runs after the background step. ProgressTask's own onPostExecute is invoked first,
			// and only then are the header and list filled.
			protected void finishLoading(Void result) {
				super.onPostExecute(result);
				onMachinesLoaded();
			}

			// The task's entry points hand over to the typed methods above
			@Override
			protected Object doInBackground(Object[] params) {
				return runInBackground((Void[]) params);
			}

			@Override
			protected void onPostExecute(Object result) {
				finishLoading((Void) result);
			}

		}.execute(new Void[0]);

	}

	private void initViews() {
		machineListView = (ListView) findViewById(R.id.MachineNumberListView);
	}

	private boolean hasMachines() {
		// A null result and an empty list both count as no machines.
		return machines != null && machines.size() > 0;
	}

	private void showMachines() {
		machineListView.setAdapter(new MachineAdapter(this, machines));
	}

	private void updateHeader() {
		screenHelper.getTitleView().setText(R.string.vanding_machine_details_caption);
		if (customer != null) {
			screenHelper.getSubtitleView().setText(customer.getId() + " - " + customer.getName());
		}

	}

	public void OnBackButtonClick(View v) {
		onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vending_machine_details_activity);
		initViews();
		loadMachinesInBackground();
	}

	protected void onMachinesLoaded() {
		updateHeader();
		if (hasMachines()) {
			showMachines();
		} else {
			AppUtils.showToastMessage(this, getString(R.string.no_machines), 150);
		}
	}

	protected String getCustomerId() {
		// getExtras returns null when the intent carries no extras, so this needs an intent built
		// by CreateIntent or one with the same extra.
		return getIntent().getExtras().getString("CustomerId");
	}

	/**
	 * Puts the "CustomerId" extra that getCustomerId reads.
	 */
	public static Intent CreateIntent(Context context, String customerId) {
		Intent intent = new Intent(context, VendingMachineDetailsActivity.class);
		intent.putExtra("CustomerId", customerId);
		return intent;
	}

	private static class MachineAdapter extends BaseAdapter {
		private final Activity activity;
		private final List machines;

		public MachineAdapter(Activity activity, List machines) {
			this.activity = activity;
			this.machines = machines;
		}

		public long getItemId(int position) {
			// Ids come from the pair's hashCode rather than from its position.
			return ((NameValuePair2) machines.get(position)).hashCode();
		}

		public NameValuePair2 getItem(int position) {
			return (NameValuePair2) machines.get(position);
		}

		public int getCount() {
			return machines.size();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			NameValuePair2 item = getItem(position);
			View row = convertView;
			// A holder is made only for a newly inflated row and kept as its tag; recycled rows
			// read it back below. The key is shown with a trailing colon, e.g. "Serial:".
			if (convertView == null) {
				ViewHolder viewHolder = new ViewHolder();
				row = activity.getLayoutInflater().inflate(R.layout.vending_machine_details_item, null);

				viewHolder.nameView = (TextView) row.findViewById(R.id.textView1);
				viewHolder.valueView = (TextView) row.findViewById(R.id.CountryShortNameTextView);

				row.setTag(viewHolder);
			}

			ViewHolder viewHolder = (ViewHolder) row.getTag();
			viewHolder.nameView.setText(item.getKey() + ":");
			viewHolder.valueView.setText(item.getValue());
			return row;
		}
	}

	/**
	 * Caches a row's two text views so recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		protected TextView nameView;
		protected TextView valueView;
	}

}

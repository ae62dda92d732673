package com.jalvavio.android;

import android.os.Bundle;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.PODKeydropCustomerListAdapter;
import com.jalvavio.android.databinding.PodKeydropsActivityBinding;

import java.util.List;

/**
 * The key drops of the route: every key-drop customer must be checked, by hand or by scanning the
 * customer's key label, before Finish records the key-drop confirmation of the route.
 */
public class PODKeydropsActivity extends CustomWindow {

	private PodKeydropsActivityBinding binding;
	private List<PODRouteCustomer> keydropCustomers;
	private PODKeydropCustomerListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = PodKeydropsActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.KeyDrops), "", "");

		keydropCustomers = PODRouteCustomer.GetKeydropCustomers();
		adapter = new PODKeydropCustomerListAdapter(this, keydropCustomers);
		binding.podKeydropsList.setAdapter(adapter);
		binding.FinishButton.setOnClickListener(v -> finishKeydrops());
		checkAllDone();
	}

	/**
	 * Finish is enabled once every key drop is checked.
	 */
	public void checkAllDone() {
		boolean allDone = true;
		for (PODRouteCustomer customer : keydropCustomers) {
			if (!customer.isSelected()) {
				allDone = false;
				break;
			}
		}
		binding.FinishButton.setEnabled(allDone);
	}

	/**
	 * A scanned key label checks the key drop it belongs to.
	 */
	@Override
	protected void barcodeScanned(String barcode) {
		for (PODRouteCustomer customer : keydropCustomers) {
			if (barcode.trim().equalsIgnoreCase(AppUtils.nullToEmpty(customer.getKeyDropLabel()).trim())) {
				customer.setSelected(true);
				adapter.notifyDataSetChanged();
				checkAllDone();
				return;
			}
		}
	}

	private void finishKeydrops() {
		new AskiActivity(AskiActivity.eActivityType.PODKeydropConfirmation, "").Save(this);
		setResult(RESULT_OK);
		finish();
	}
}

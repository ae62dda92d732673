package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;

import com.jalvavio.BL.IncompleteVisitCustomer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.IncompleteVisitsLayoutBinding;
import com.jalvavio.android.databinding.IncompleteVisitsRowLayoutBinding;

import app.navigation.NavigationManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the customers whose visits are still open before end of day. The checked ones get a
 * no-visit reason in VisitCancelActivity; once it is saved the caller goes on with end of day
 * (result 572961121).
 */
public class IncompleteVisitsActivity extends CustomWindow {

	private static final int REQUEST_VISIT_CANCEL = 57296113;

	private IncompleteVisitsLayoutBinding binding;
	private ArrayList<IncompleteVisitCustomer> customers;
	private CustomersAdapter adapter;

	@Override
	@SuppressWarnings("unchecked")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = IncompleteVisitsLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.EndOfDay), "", "");

		customers = (ArrayList<IncompleteVisitCustomer>) getIntent().getSerializableExtra("IncompleteVisitCustomer");
		if (customers == null)
			customers = new ArrayList<>();
		Collections.sort(customers, IncompleteVisitCustomer.GetComparator());

		adapter = new CustomersAdapter(this, customers);
		binding.listviewIncompleteVisits.setAdapter(adapter);

		binding.chkboxIncompleteVisitsSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				for (IncompleteVisitCustomer customer : customers)
					customer.setSelected(isChecked);
				adapter.notifyDataSetChanged();
				updateButtons();
			}
		});
		binding.btnIncompleteVisitsCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		binding.btnIncompleteVisitsNonVisit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList selected = new ArrayList();
				for (IncompleteVisitCustomer customer : customers)
					if (customer.isSelected())
						selected.add(customer.getCustomer());
				NavigationManager.startVisitCancelActivityForResult(IncompleteVisitsActivity.this, selected);
			}
		});
		updateButtons();
	}

	/**
	 * A no-visit reason can be given only once a customer is checked.
	 */
	private void updateButtons() {
		boolean anySelected = false;
		for (IncompleteVisitCustomer customer : customers)
			anySelected |= customer.isSelected();
		binding.btnIncompleteVisitsNonVisit.setEnabled(anySelected);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_VISIT_CANCEL && resultCode == 572961130) {
			setResult(572961121);
			finish();
		}
	}

	private class CustomersAdapter extends ArrayAdapter<IncompleteVisitCustomer> {

		CustomersAdapter(Context context, ArrayList<IncompleteVisitCustomer> items) {
			super(context, 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			IncompleteVisitsRowLayoutBinding row = convertView == null
					? IncompleteVisitsRowLayoutBinding.inflate(LayoutInflater.from(getContext()), parent, false)
					: IncompleteVisitsRowLayoutBinding.bind(convertView);
			final IncompleteVisitCustomer customer = getItem(position);
			row.txtIncompleteVisitsRowCustomerId.setText(customer.getId());
			row.txtIncompleteVisitsRowCustomerName.setText(customer.getName());
			row.chckboxIncompleteVisitsRow.setOnCheckedChangeListener(null);
			row.chckboxIncompleteVisitsRow.setChecked(customer.isSelected());
			row.chckboxIncompleteVisitsRow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					customer.setSelected(isChecked);
					updateButtons();
				}
			});
			return row.getRoot();
		}
	}
}

package com.jalvavio.android;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.jalvavio.BL.CustomerPastInvoicesTotals;
import com.jalvavio.BL.PastInvoicesReportManager;
import com.jalvavio.CustomControls.ButtonWithDate;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.PastInvoicesReportLayoutBinding;
import com.jalvavio.android.databinding.PastInvoicesTotalsReportItemBinding;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Past invoice totals per customer for a date range, by invoice date or by due date, for all
 * customers or only those with invoices not printed yet. The filter text narrows the customers;
 * tapping a customer lists that customer's invoices.
 */
public class PastInvoicesReportActivity extends CustomWindow {

	private PastInvoicesReportLayoutBinding binding;
	private final List<CustomerPastInvoicesTotals> totals = new ArrayList<CustomerPastInvoicesTotals>();
	private final List<CustomerPastInvoicesTotals> shownTotals = new ArrayList<CustomerPastInvoicesTotals>();
	private TotalsAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = PastInvoicesReportLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		binding.FromDateButton.setDate(new Date());
		binding.ToDateButton.setDate(new Date());
		binding.FromDateButton.setOnClickListener(v -> pickDate(binding.FromDateButton));
		binding.ToDateButton.setOnClickListener(v -> pickDate(binding.ToDateButton));
		binding.RadioInvoiceDate.setChecked(true);
		binding.DateTypeRadioGroup.setOnCheckedChangeListener((group, checkedId) -> load());

		List<String> modes = new ArrayList<String>();
		for (PastInvoicesReportManager.ePrintInvoiceCustomerMode mode : PastInvoicesReportManager.ePrintInvoiceCustomerMode.values())
			modes.add(getString(mode.getStringId()));
		ArrayAdapter<String> modesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, modes);
		modesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		binding.PrintSpinner.setAdapter(modesAdapter);
		binding.PrintSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				load();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		adapter = new TotalsAdapter();
		binding.ListView.setAdapter(adapter);
		binding.ListView.setOnItemClickListener((parent, view, position, id) -> {
			CustomerPastInvoicesTotals customer = shownTotals.get(position);
			Intent intent = new Intent(this, PastInvoicesActivity.class);
			intent.putExtra("CustomerId", customer.getCustomerId());
			intent.putExtra("CustomerName", customer.getCustomerName());
			startActivity(intent);
		});
		binding.FilterEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				filter();
			}
		});
		load();
	}

	private void pickDate(final ButtonWithDate button) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(button.getDate());
		new DatePickerDialog(this, (view, year, month, dayOfMonth) -> {
			Calendar picked = Calendar.getInstance();
			picked.set(year, month, dayOfMonth);
			button.setDate(picked.getTime());
			load();
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void load() {
		if (adapter == null)
			return;
		PastInvoicesReportManager.eDateType dateType = binding.RadioDueDate.isChecked()
				? PastInvoicesReportManager.eDateType.DueDate : PastInvoicesReportManager.eDateType.InvoiceDate;
		int modeIndex = Math.max(binding.PrintSpinner.getSelectedItemPosition(), 0);
		totals.clear();
		totals.addAll(PastInvoicesReportManager.getCustomersPastInvoicesTotals(this,
				binding.FromDateButton.getDate(), binding.ToDateButton.getDate(), dateType,
				PastInvoicesReportManager.ePrintInvoiceCustomerMode.values()[modeIndex]));
		filter();
	}

	private void filter() {
		String text = binding.FilterEditText.getText().toString().trim();
		shownTotals.clear();
		double amount = 0;
		int count = 0;
		for (CustomerPastInvoicesTotals customer : totals) {
			if (text.length() == 0 || customer.IsContainString(text)) {
				shownTotals.add(customer);
				amount += customer.getTotalAmount();
				count += customer.getInvoicesCount();
			}
		}
		binding.TotalAmount.setText(AppUtils.formatPrice(amount));
		binding.TotalCount.setText(Integer.toString(count));
		adapter.notifyDataSetChanged();
	}

	private class TotalsAdapter extends ArrayAdapter<CustomerPastInvoicesTotals> {

		TotalsAdapter() {
			super(PastInvoicesReportActivity.this, 0, shownTotals);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PastInvoicesTotalsReportItemBinding row = convertView == null
					? PastInvoicesTotalsReportItemBinding.inflate(LayoutInflater.from(getContext()), parent, false)
					: PastInvoicesTotalsReportItemBinding.bind(convertView);
			CustomerPastInvoicesTotals customer = getItem(position);
			row.CustomerId.setText(customer.getCustomerId());
			row.CustomerName.setText(customer.getCustomerName());
			row.InvoicesAmount.setText(AppUtils.formatPrice(customer.getTotalAmount()));
			row.InvoicesDiscount.setText(AppUtils.formatPrice(customer.getTotalDiscount()));
			row.InvoicesSum.setText(Integer.toString(customer.getInvoicesCount()));
			return row.getRoot();
		}
	}
}

package com.jalvavio.android;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;

import com.jalvavio.BL.BackupInvoicesManager;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.HistoricalInvoicesManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.ActivityHistoryInvoicesBinding;
import com.jalvavio.android.databinding.PastInvoicesInvoiceListRowBinding;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Invoices of one customer kept in the server's invoice backup, for a date range (today by
 * default): the customer is picked by name, the search asks the server, and the list shows the
 * invoice headers with their count and total.
 */
public class HistoricalInvoicesActivity extends CustomWindow {

	private ActivityHistoryInvoicesBinding binding;
	private String customerId;
	private Date fromDate = new Date();
	private Date toDate = new Date();

	/**
	 * One invoice header of the backup reply.
	 */
	public static class InvoiceHeader {
		public String invoiceId;
		public String amount;
		public String discount;
		public String dueDate;
		public String date;
		public String comment;
		public int mediaCount;
		public String mediaFile;

		public InvoiceHeader(String invoiceId, String amount, String discount, String dueDate, String date,
							 String comment, int mediaCount, String mediaFile) {
			this.invoiceId = invoiceId;
			this.amount = amount;
			this.discount = discount;
			this.dueDate = dueDate;
			this.date = date;
			this.comment = comment;
			this.mediaCount = mediaCount;
			this.mediaFile = mediaFile;
		}
	}

	public static void start(Context context) {
		context.startActivity(new Intent(context, HistoricalInvoicesActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityHistoryInvoicesBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.HistoricalInvoices), "", "");

		final List<Customer> customers = ASKIApp.getDataHolder().getCustomersCopy();
		binding.AutoCompleteTextView.setAdapter(new ArrayAdapter<Customer>(this,
				android.R.layout.simple_dropdown_item_1line, customers) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((android.widget.TextView) view).setText(getItem(position).getDisplayLabel());
				return view;
			}
		});
		binding.AutoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Customer customer = (Customer) parent.getItemAtPosition(position);
				customerId = customer.getId();
				binding.AutoCompleteTextView.setText(customer.getDisplayLabel());
			}
		});

		binding.fromDateBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickDate(true);
			}
		});
		binding.toDateBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickDate(false);
			}
		});
		binding.searchBTN.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				search();
			}
		});
		binding.buttonGoBackVisit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showDates();
		showInvoices(new ArrayList(), BigDecimal.ZERO);
	}

	private void pickDate(final boolean from) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(from ? fromDate : toDate);
		new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
				Calendar picked = Calendar.getInstance();
				picked.set(year, month, dayOfMonth);
				if (from)
					fromDate = picked.getTime();
				else
					toDate = picked.getTime();
				showDates();
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	private void showDates() {
		binding.fromDateBTN.setText(AppUtils.toDdMmYyyy(AppUtils.formatDateCompact(fromDate)));
		binding.toDateBTN.setText(AppUtils.toDdMmYyyy(AppUtils.formatDateCompact(toDate)));
	}

	/**
	 * Nothing is asked before a customer is picked.
	 */
	private void search() {
		if (customerId == null)
			return;
		HistoricalInvoicesManager.getHistoricalInvoices(this, customerId,
				AppUtils.formatDateCompact(fromDate), AppUtils.formatDateCompact(toDate),
				new HistoricalInvoicesManager.OnResponseListener() {
					@Override
					public void onResponse(HistoricalInvoicesManager.HistoricalInvoices historicalInvoices) {
						BackupInvoicesManager manager = new BackupInvoicesManager(historicalInvoices.getJsonString());
						showInvoices(manager.getInvoices(), manager.getTotalAmount());
					}
				});
	}

	private void showInvoices(List invoices, BigDecimal total) {
		binding.totalNumTV.setText(String.valueOf(invoices.size()));
		binding.totalTV.setText(total != null ? AppUtils.formatPrice(total.doubleValue()) : "");
		binding.listView.setAdapter(new InvoiceAdapter(this, invoices));
	}

	private static class InvoiceAdapter extends ArrayAdapter<InvoiceHeader> {

		InvoiceAdapter(Context context, List<InvoiceHeader> invoices) {
			super(context, 0, invoices);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PastInvoicesInvoiceListRowBinding row = convertView == null
					? PastInvoicesInvoiceListRowBinding.inflate(LayoutInflater.from(getContext()), parent, false)
					: PastInvoicesInvoiceListRowBinding.bind(convertView);
			InvoiceHeader invoice = getItem(position);
			row.InvoiceIDTV.setText(invoice.invoiceId);
			row.InvoiceDateTV.setText(invoice.date);
			row.InvoiceAmountTV.setText(invoice.amount);
			row.InvoiceDiscTV.setText(invoice.discount);
			row.InvoiceDueDateTV.setText(invoice.dueDate);
			row.InvoiceCommentTV.setText(invoice.comment);
			row.mediaFile.setVisibility(invoice.mediaCount > 0 ? View.VISIBLE : View.GONE);
			return row.getRoot();
		}
	}
}

package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.InvoiceLineDetail;
import com.jalvavio.BL.PastInoiceHeader;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.android.databinding.PastInvoicesCustomerListRowBinding;
import com.jalvavio.android.databinding.PastInvoicesInvoiceListRowBinding;
import com.jalvavio.android.databinding.PastInvoicesListLayoutBinding;

import app.helpers.XmlDataReader;
import app.ui.SortedSearch;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Past invoices from pda_PastInvHeader.dat. Opened for a customer (CustomerId) it lists that
 * customer's invoices; opened without one, the invoices of every customer grouped by customer.
 * Tapping an invoice shows its lines, or, with Selector, returns its id as InvoiceId. The search
 * text matches invoice id, dates and comment, or, with the lines box checked, the products of the
 * invoice lines.
 */
public class PastInvoicesActivity extends CustomWindow {

	private static final String sf_PastInvoiceHeader = "pda_PastInvHeader.dat";
	private static final String sf_InvoiceLines = "pda_SaleInvoiceLine.dat";
	private static final String sf_InvoiceLinesIndex = "pda_SaleInvoiceLine_Inx.dat";

	/**
	 * One invoice header.
	 */
	public static class ChildItem {
		public String m_InvoiceId;
		public String m_InvoiceAmount;
		public String m_InvoiceDiscount;
		public String m_InvoiceDueDate;
		public String m_InvoiceDate;
		public String m_InvoiceComment;
		public int m_Color;
		public String m_Printed;

		public ChildItem(String invoiceId, String amount, String discount, String dueDate, String invoiceDate,
						 String comment, int color, String printed) {
			m_InvoiceId = invoiceId;
			m_InvoiceAmount = amount;
			m_InvoiceDiscount = discount;
			m_InvoiceDueDate = dueDate;
			m_InvoiceDate = invoiceDate;
			m_InvoiceComment = comment;
			m_Color = color;
			m_Printed = printed;
		}

		boolean matches(String filter) {
			String lower = filter.toLowerCase(Locale.ENGLISH);
			return AppUtils.nullToEmpty(m_InvoiceId).toLowerCase(Locale.ENGLISH).contains(lower)
					|| AppUtils.nullToEmpty(m_InvoiceDate).contains(lower)
					|| AppUtils.nullToEmpty(m_InvoiceDueDate).contains(lower)
					|| AppUtils.nullToEmpty(m_InvoiceComment).toLowerCase(Locale.ENGLISH).contains(lower);
		}
	}

	/**
	 * The invoices of one customer.
	 */
	private static class CustomerInvoices {
		final String customerId;
		String customerName = "";
		final List<ChildItem> invoices = new ArrayList<ChildItem>();
		final List<ChildItem> shownInvoices = new ArrayList<ChildItem>();

		CustomerInvoices(String customerId) {
			this.customerId = customerId;
		}

		double shownTotal() {
			double total = 0;
			for (ChildItem invoice : shownInvoices)
				total += AppUtils.parseDoubleOrZero(invoice.m_InvoiceAmount);
			return total;
		}
	}

	private PastInvoicesListLayoutBinding binding;
	private String customerId;
	private String customerName;
	private boolean isSelector;
	private final List<CustomerInvoices> customers = new ArrayList<CustomerInvoices>();
	private InvoicesAdapter invoicesAdapter;
	private CustomersAdapter customersAdapter;

	public static void start(Context context) {
		context.startActivity(new Intent(context, PastInvoicesActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = PastInvoicesListLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		customerId = getIntent().getStringExtra("CustomerId");
		customerName = getIntent().getStringExtra("CustomerName");
		isSelector = getIntent().getBooleanExtra("Selector", false);
		AppUtils.setTitleTexts(this, customerId == null ? "" : customerId + " - " + AppUtils.nullToEmpty(customerName), "", "");

		binding.DaysAgoTV.setVisibility(View.GONE);
		binding.PrintSpinner.setVisibility(View.GONE);
		binding.buttonGoBackVisit.setOnClickListener(v -> finish());

		loadInvoices();

		if (customerId != null) {
			binding.PastInvoicesListview.setVisibility(View.GONE);
			invoicesAdapter = new InvoicesAdapter(customers.isEmpty() ? new ArrayList<ChildItem>() : customers.get(0).shownInvoices);
			binding.PastInvoicesCustomerListview.setAdapter(invoicesAdapter);
			binding.PastInvoicesCustomerListview.setOnItemClickListener((parent, view, position, id) ->
					onInvoiceClicked(customerId, customerName, invoicesAdapter.getItem(position)));
		} else {
			binding.PastInvoicesCustomerListview.setVisibility(View.GONE);
			customersAdapter = new CustomersAdapter();
			binding.PastInvoicesListview.setAdapter(customersAdapter);
			binding.PastInvoicesListview.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
				CustomerInvoices group = customers.get(groupPosition);
				onInvoiceClicked(group.customerId, group.customerName, group.shownInvoices.get(childPosition));
				return true;
			});
		}

		binding.searchText.addTextChangedListener(new TextWatcher() {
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
		binding.searchInvoiceLines.setOnCheckedChangeListener((buttonView, isChecked) -> filter());
		filter();
	}

	/**
	 * Invoices are kept in file order, grouped by customer in the order the customers first
	 * appear.
	 */
	private void loadInvoices() {
		List<String[]> rows;
		if (customerId != null) {
			rows = XmlDataReader.findRowsMatching(sf_PastInvoiceHeader, new String[]{customerId},
					new int[]{PastInoiceHeader.ePastInvoiceHeaderField.CustomerId.ordinal()}, 0);
		} else {
			rows = CSVUtils.CSVReadAllBasis(sf_PastInvoiceHeader);
		}
		Map<String, CustomerInvoices> byCustomer = new LinkedHashMap<String, CustomerInvoices>();
		for (String[] row : rows) {
			try {
				String rowCustomerId = row[PastInoiceHeader.ePastInvoiceHeaderField.CustomerId.ordinal()];
				if (AppUtils.isEmpty3(rowCustomerId))
					continue;
				CustomerInvoices group = byCustomer.get(rowCustomerId);
				if (group == null) {
					group = new CustomerInvoices(rowCustomerId);
					byCustomer.put(rowCustomerId, group);
				}
				int color = 0;
				try {
					color = Integer.parseInt(row[PastInoiceHeader.ePastInvoiceHeaderField.color.ordinal()]);
				} catch (Exception e) {
				}
				String printed = row.length > PastInoiceHeader.ePastInvoiceHeaderField.Printed.ordinal()
						? row[PastInoiceHeader.ePastInvoiceHeaderField.Printed.ordinal()] : "0";
				group.invoices.add(new ChildItem(
						row[PastInoiceHeader.ePastInvoiceHeaderField.InvoiceId.ordinal()],
						row[PastInoiceHeader.ePastInvoiceHeaderField.Amount.ordinal()],
						row[PastInoiceHeader.ePastInvoiceHeaderField.Discount.ordinal()],
						row[PastInoiceHeader.ePastInvoiceHeaderField.DueDate.ordinal()],
						row[PastInoiceHeader.ePastInvoiceHeaderField.InvoiceDate.ordinal()],
						row[PastInoiceHeader.ePastInvoiceHeaderField.Comment.ordinal()],
						color, printed));
			} catch (Exception e) {
			}
		}
		for (CustomerInvoices group : byCustomer.values()) {
			if (customerId != null) {
				group.customerName = AppUtils.nullToEmpty(customerName);
			} else {
				Customer customer = Customer.GetCustomer(group.customerId);
				group.customerName = customer != null ? customer.getName() : "";
			}
			customers.add(group);
		}
	}

	private void filter() {
		String text = binding.searchText.getText().toString().trim();
		boolean inLines = binding.searchInvoiceLines.isChecked();
		double total = 0;
		for (CustomerInvoices group : customers) {
			Set<String> invoicesWithLine = (inLines && text.length() > 0)
					? findInvoicesWithLine(group.customerId, text) : null;
			group.shownInvoices.clear();
			for (ChildItem invoice : group.invoices) {
				if (text.length() == 0
						|| (invoicesWithLine != null ? invoicesWithLine.contains(invoice.m_InvoiceId) : invoice.matches(text)))
					group.shownInvoices.add(invoice);
			}
			total += group.shownTotal();
		}
		binding.TotalSum.setText(AppUtils.formatPrice(total));
		if (invoicesAdapter != null)
			invoicesAdapter.notifyDataSetChanged();
		if (customersAdapter != null)
			customersAdapter.notifyDataSetChanged();
	}

	/**
	 * The ids of the customer's invoices that have a line whose product id or name contains the
	 * text. The index file gives, at character 30 of the customer's entry, the row where that
	 * customer's lines start.
	 */
	private Set<String> findInvoicesWithLine(String lineCustomerId, String text) {
		Set<String> invoiceIds = new HashSet<String>();
		try {
			String[] index = XmlDataReader.readLinesArray(sf_InvoiceLinesIndex);
			int indexPosition = SortedSearch.indexOfToken(index, 30, lineCustomerId);
			if (indexPosition < 0)
				return invoiceIds;
			int firstLine = Integer.parseInt(index[indexPosition].substring(30).trim());
			List<String[]> rows = XmlDataReader.findRowsKeepEmpty(sf_InvoiceLines, new String[]{lineCustomerId},
					new int[]{InvoiceLineDetail.InvoiceColumn.Customer_IDOut.ordinal()}, firstLine);
			for (String[] row : rows) {
				InvoiceLineDetail line = new InvoiceLineDetail(row, ViewInvoiceDetailActivity.InvoiceSource.Invoice);
				if (line.IsContainString(text))
					invoiceIds.add(line.getLineId());
			}
		} catch (Exception e) {
		}
		return invoiceIds;
	}

	private void onInvoiceClicked(String invoiceCustomerId, String invoiceCustomerName, ChildItem invoice) {
		if (isSelector) {
			Intent result = new Intent();
			result.putExtra("InvoiceId", invoice.m_InvoiceId);
			setResult(RESULT_OK, result);
			finish();
			return;
		}
		Intent intent = new Intent(this, ViewInvoiceDetailActivity.class);
		intent.putExtra("CustomerId", invoiceCustomerId);
		intent.putExtra("CustomerName", invoiceCustomerName);
		intent.putExtra("InvoiceId", invoice.m_InvoiceId);
		intent.putExtra("Date", invoice.m_InvoiceDate);
		startActivity(intent);
	}

	private void bindInvoiceRow(PastInvoicesInvoiceListRowBinding row, ChildItem invoice) {
		row.InvoiceIDTV.setText(invoice.m_InvoiceId);
		row.InvoiceDateTV.setText(invoice.m_InvoiceDate);
		row.InvoiceAmountTV.setText(invoice.m_InvoiceAmount);
		row.InvoiceDiscTV.setText(invoice.m_InvoiceDiscount);
		row.InvoiceDueDateTV.setText(invoice.m_InvoiceDueDate);
		row.InvoiceCommentTV.setText(invoice.m_InvoiceComment);
		row.mediaFile.setVisibility(View.GONE);
	}

	private class InvoicesAdapter extends ArrayAdapter<ChildItem> {

		InvoicesAdapter(List<ChildItem> invoices) {
			super(PastInvoicesActivity.this, 0, invoices);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PastInvoicesInvoiceListRowBinding row = convertView == null
					? PastInvoicesInvoiceListRowBinding.inflate(LayoutInflater.from(getContext()), parent, false)
					: PastInvoicesInvoiceListRowBinding.bind(convertView);
			bindInvoiceRow(row, getItem(position));
			return row.getRoot();
		}
	}

	private class CustomersAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return customers.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return customers.get(groupPosition).shownInvoices.size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return customers.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return customers.get(groupPosition).shownInvoices.get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			PastInvoicesCustomerListRowBinding row = convertView == null
					? PastInvoicesCustomerListRowBinding.inflate(LayoutInflater.from(PastInvoicesActivity.this), parent, false)
					: PastInvoicesCustomerListRowBinding.bind(convertView);
			CustomerInvoices group = customers.get(groupPosition);
			row.CustIDTV.setText(group.customerId);
			row.CustNameTV.setText(group.customerName);
			row.TotalSum.setText(AppUtils.formatPrice(group.shownTotal()));
			row.ColumnTitlesLayout.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
			return row.getRoot();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			PastInvoicesInvoiceListRowBinding row = convertView == null
					? PastInvoicesInvoiceListRowBinding.inflate(LayoutInflater.from(PastInvoicesActivity.this), parent, false)
					: PastInvoicesInvoiceListRowBinding.bind(convertView);
			bindInvoiceRow(row, customers.get(groupPosition).shownInvoices.get(childPosition));
			return row.getRoot();
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}

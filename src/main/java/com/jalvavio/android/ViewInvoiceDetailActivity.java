package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.jalvavio.BL.CustomerOpenItems;
import com.jalvavio.BL.InvoiceLineDetail;
import com.jalvavio.BL.Receipt;
import com.jalvavio.Print.APastInvoicePrintManager;
import com.jalvavio.Print.SaleOrderPrintManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.databinding.ViewInvoiceDetailLayoutBinding;
import com.jalvavio.android.databinding.ViewInvoiceDetailRowBinding;

import app.helpers.XmlDataReader;
import app.ui.SortedSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * The lines of one past invoice (pda_SaleInvoiceLine.dat) or open order (pda_SaleOrderLine.dat)
 * of a customer, with a search on product id or name, a reprint, and the invoice's media file
 * when there is one on the device.
 */
public class ViewInvoiceDetailActivity extends CustomWindow {

	/**
	 * Where the lines come from. Invoice and HistoricalInvoices rows share one layout, Orders rows
	 * another.
	 */
	public enum InvoiceSource {
		Invoice, HistoricalInvoices, Orders
	}

	/**
	 * Which of the two line layouts a PastInvoiceLine row has.
	 */
	public enum DetailType {
		Invoice, Order
	}

	/**
	 * A credit asked for one invoice line: the line id, the new discount and the reason code.
	 */
	public static class InvoiceItem {
		public String LineID;
		public double NewDiscount;
		public String ReasonCode;
	}

	private static final String sf_InvoiceLines = "pda_SaleInvoiceLine.dat";
	private static final String sf_InvoiceLinesIndex = "pda_SaleInvoiceLine_Inx.dat";
	private static final String sf_OrderLines = "pda_SaleOrderLine.dat";
	private static final String sf_OrderLinesIndex = "pda_SaleOrderLine_Inx.dat";

	private ViewInvoiceDetailLayoutBinding binding;
	private InvoiceSource invoiceSource;
	private String customerId;
	private String invoiceId;
	private final List<InvoiceLineDetail> lines = new ArrayList<InvoiceLineDetail>();
	private final List<InvoiceLineDetail> shownLines = new ArrayList<InvoiceLineDetail>();
	private LinesAdapter adapter;

	public static Intent createIntent(Context context, Receipt receipt) {
		Intent intent = new Intent(context, ViewInvoiceDetailActivity.class);
		intent.putExtra("CustomerId", receipt.getCustomerId());
		intent.putExtra("InvoiceId", receipt.getInvoiceId());
		intent.putExtra("Date", DateUtils.DateFormatter.formatWithPattern(receipt.getDate(), AppUtils.fullDatePattern()));
		intent.putExtra("MediaFileName", receipt.getMediaFileName());
		intent.putExtra("MediaFileType", receipt.getMediaFileType());
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ViewInvoiceDetailLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		Bundle extras = getIntent().getExtras();
		customerId = extras.getString("CustomerId");
		invoiceId = extras.getString("InvoiceId");
		invoiceSource = InvoiceSource.Invoice;
		String type = extras.getString("Type");
		if (type != null) {
			try {
				invoiceSource = InvoiceSource.valueOf(type);
			} catch (IllegalArgumentException e) {
			}
		}
		AppUtils.setTitleTexts(this, AppUtils.nullToEmpty(extras.getString("CustomerName")),
				AppUtils.nullToEmpty(extras.getString("Date")), "");

		binding.InvoiceNumberLabel.setText(R.string.InvoiceNumber);
		binding.InvoiceNumber.setText(invoiceId);
		binding.buttonGoBackVisit.setOnClickListener(v -> finish());
		binding.PrintBtn.setText(R.string.Print);
		binding.PrintBtn.setOnClickListener(v -> print());
		binding.SendByEmailBtn.setVisibility(View.GONE);

		final String mediaFileName = extras.getString("MediaFileName");
		final String mediaFileType = extras.getString("MediaFileType");
		if (CustomerOpenItems.hasLocalFile(mediaFileName)) {
			binding.mediaFile.setVisibility(View.VISIBLE);
			binding.mediaFile.setOnClickListener(v -> startActivity(
					CustomerOpenItems.createOpenFileIntent(this, mediaFileName, mediaFileType)));
		} else {
			binding.mediaFile.setVisibility(View.GONE);
		}

		adapter = new LinesAdapter();
		binding.EditOrderLineItemListView.setAdapter(adapter);
		binding.searchText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				filterLines(s.toString());
			}
		});

		loadLines();
		filterLines("");
	}

	/**
	 * The index file gives, at character 30 of the customer's entry, the row where that
	 * customer's lines start. Rows must match both customer and invoice id.
	 */
	private void loadLines() {
		boolean isOrder = invoiceSource == InvoiceSource.Orders;
		try {
			String[] index = XmlDataReader.readLinesArray(isOrder ? sf_OrderLinesIndex : sf_InvoiceLinesIndex);
			int indexPosition = SortedSearch.indexOfToken(index, 30, customerId);
			if (indexPosition < 0)
				return;
			int firstLine = Integer.parseInt(index[indexPosition].substring(30).trim());
			List<String[]> rows = XmlDataReader.findRowsKeepEmpty(isOrder ? sf_OrderLines : sf_InvoiceLines,
					new String[]{customerId, invoiceId},
					new int[]{InvoiceLineDetail.InvoiceColumn.Customer_IDOut.ordinal(),
							InvoiceLineDetail.InvoiceColumn.SaleInvoiceLine_ID.ordinal()},
					firstLine);
			for (String[] row : rows)
				lines.add(new InvoiceLineDetail(row, invoiceSource));
		} catch (Exception e) {
			Log.e("ViewInvoiceDetail", "Could not read the invoice lines", e);
			Toast.makeText(this, "Could not read the invoice lines: " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	private void filterLines(String filter) {
		shownLines.clear();
		for (InvoiceLineDetail line : lines) {
			if (filter.length() == 0 || line.IsContainString(filter))
				shownLines.add(line);
		}
		adapter.notifyDataSetChanged();
	}

	private void print() {
		if (invoiceSource == InvoiceSource.Orders)
			new SaleOrderPrintManager(1, customerId, invoiceId).Print();
		else
			new APastInvoicePrintManager.PastInvoicePrintManager(1, customerId, invoiceId).Print();
	}

	private class LinesAdapter extends ArrayAdapter<InvoiceLineDetail> {

		LinesAdapter() {
			super(ViewInvoiceDetailActivity.this, 0, shownLines);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewInvoiceDetailRowBinding row = convertView == null
					? ViewInvoiceDetailRowBinding.inflate(LayoutInflater.from(getContext()), parent, false)
					: ViewInvoiceDetailRowBinding.bind(convertView);
			InvoiceLineDetail line = getItem(position);
			row.prodIdTV.setText(line.getProductId());
			row.prodNameTV.setText(line.getProductName());
			row.quantityTV.setText(line.getQuantity());
			row.priceTV.setText(line.getPrice());
			row.discountTV.setText(line.getDiscount());
			row.amountTV.setText(line.getAmount());
			row.commentTV.setText(line.getComment());
			row.commentTV.setVisibility(AppUtils.isEmpty3(line.getComment()) ? View.GONE : View.VISIBLE);
			row.statusTV.setVisibility(View.GONE);
			return row.getRoot();
		}
	}
}

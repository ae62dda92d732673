/*
 * Reads a JSON search response of backed-up invoices, where headers and lines are arrays of
 * "~"-separated strings. getInvoices parses the headers on its first call and caches them.
 * getInvoiceCount uses that cache. getTotalAmount reads the cache directly, so getInvoices or
 * getInvoiceCount must run before it. findHeaderById and getLinesForInvoice parse the raw JSON
 * again on every call. Parse errors are logged and swallowed, so callers get partial, empty or
 * null results instead of exceptions.
 */
package com.jalvavio.BL;

import android.util.Log;

import com.jalvavio.android.HistoricalInvoicesActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BackupInvoicesManager {

	private String json;
	/**
	 * Null until getInvoices runs. An empty result is cached too, so a failed parse is not
	 * retried.
	 */
	private List invoices;
	
	public BackupInvoicesManager(String json) {
		this.json = json;
	}

	/**
	 * Parses the invoice headers out of the JSON response.
	 * 
	 * @param json
	 * @return A list of invoice headers.
	 */
	private static List parseInvoiceHeaders(String json) {
		List headers = new ArrayList();

		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray list = null;
			// Tries the capitalized keys first and falls back to the lower-case spelling. If
			// neither exists, the outer catch logs the error and the empty list is returned.
			try
			{
			list = jsonObj.getJSONObject("SearchBackupInvoicesResult").getJSONArray("Headers");
			} catch(Exception ex)
			{
				list = jsonObj.getJSONObject("searchBackupInvoicesResult").getJSONArray("headers");				
			}
			final int numberOfItemsInResp = list.length();

			for (int i = 0; i < numberOfItemsInResp; i++) {
				// Fields are picked by InvoiceField ordinal. An entry with too few fields throws
				// and ends the loop, keeping the headers already added.
				String[] headerLineParts = list.get(i).toString().split("~");

				String invoiceId = headerLineParts[InvoiceSummary.InvoiceField.InvoiceId.ordinal()];
				String invoiceDate = headerLineParts[InvoiceSummary.InvoiceField.InvoiceDate.ordinal()];
				
				String invoiceAmount = headerLineParts[InvoiceSummary.InvoiceField.Amount.ordinal()];
				
				String invoiceDiscount = headerLineParts[InvoiceSummary.InvoiceField.Discount.ordinal()];
				String invoiceDueDate = headerLineParts[InvoiceSummary.InvoiceField.DueDate.ordinal()];
				String invoiceComment = headerLineParts[InvoiceSummary.InvoiceField.Comment.ordinal()];
				
				HistoricalInvoicesActivity.InvoiceHeader invoiceHeader = new HistoricalInvoicesActivity.InvoiceHeader(invoiceId, invoiceAmount,
						invoiceDiscount, invoiceDueDate, invoiceDate, invoiceComment, 0, "0");

				headers.add(invoiceHeader);
			}
		} catch (Exception e) {
			Log.e("HistoricalInvoicesMana", e.toString());
		}

		return headers;
	}

	public List getInvoices() {
		if (invoices == null)
			invoices = parseInvoiceHeaders(json);

		return invoices;
	}

	public BigDecimal getTotalAmount() {
		try {

			BigDecimal amountSum = new BigDecimal("0");
			// If getInvoices was never called, invoices is null, size() throws, and the method
			// returns null.
			final int invoiceCount = invoices.size();

			for (int i = 0; i < invoiceCount; i++) {
				HistoricalInvoicesActivity.InvoiceHeader invoice = (HistoricalInvoicesActivity.InvoiceHeader) invoices
						.get(i);

				// Amounts are parsed as decimal text, so "10.50" plus "2.25" gives exactly 12.75.
				// A single non-numeric amount makes the whole result null.
				amountSum = amountSum.add(new BigDecimal(invoice.amount));
			}

			return amountSum;
		} catch (Exception e) {
			return null;

		}
	}

	/**
	 * Search for an invoice header in JSON given an invoice id.
	 * 
	 * @param id
	 *            The invoice id to search for.
	 * @return The split header of the matching invoice. If none matches,
	 *         the last header read is returned (null when there are none).
	 */
	public String[] findHeaderById(String id) {
		String[] headerLineParts = null;

		try {
			JSONObject jsonObj = new JSONObject(json);
			// Reads only the capitalized keys. With any other spelling getJSONObject throws and
			// null is returned.
			JSONArray list = jsonObj.getJSONObject("SearchBackupInvoicesResult").getJSONArray("Headers");
			final int numberOfItemsInResp = list.length();

			for (int i = 0; i < numberOfItemsInResp; i++) {

				headerLineParts = list.get(i).toString().split("~");

				String invoiceId = headerLineParts[InvoiceSummary.InvoiceField.InvoiceId.ordinal()];

				if (invoiceId.equals(id))
					break;
			}
		} catch (Exception e) {
			Log.e("HistoricalInvoicesMana", e.toString());
		}

		return headerLineParts;
	}

	public ArrayList getLinesForInvoice(String invoiceId) {
		ArrayList invoiceLines = null;

		try {
			JSONObject jsonObj = new JSONObject(json);
			JSONArray list = jsonObj.getJSONObject("SearchBackupInvoicesResult").getJSONArray("Lines");
			final int numberOfItemsInResp = list.length();
			// Stays null if the JSON or the Lines key can't be read. If nothing matches, the
			// result is an empty list.
			invoiceLines = new ArrayList(numberOfItemsInResp);

			for (int i = 0; i < numberOfItemsInResp; i++) {
				String[] invoiceLineParts = list.get(i).toString().split("~");
				// The owning invoice id is field index 1 of each line, and the whole split array
				// is kept.
				String invoiceLineId = invoiceLineParts[1];

				if (!invoiceLineId.equals(invoiceId))
					continue;

				invoiceLines.add(invoiceLineParts);
			}
		} catch (Exception e) {
			Log.e("HistoricalInvoicesMana", e.toString());
		}

		return invoiceLines;
	}

	public int getInvoiceCount() {
		return getInvoices().size();
	}

}

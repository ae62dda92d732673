/*
 * Extends the archive record with document fields read from a query row and shows them in a list
 * row. loadFromMap and fillViewHolder both run the superclass version first and then add to or
 * override what it set. isLocked and isTaxApprovalRequired look up the document type through
 * DocTypeCache; getPoNumber, which isLocked calls, queries DocHeader on every call.
 */
package com.jalvavio.BL;

import app.adapters.ViewHolder;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Map;

import net.FileSendCallbacks;

public class DocumentArchive extends AArchiveRecord {

	private String comments = "";
	private Document.CancelState stornoStatus = null;
	private String supplierName;
	private String fullNumerator;
	private String docName;
	private String taxApprovalNum;
	/**
	 * -1 when the value is missing or not an integer, which fillViewHolder treats as no decision
	 * to show.
	 */
	private int invoiceAllocationDecision;

	@Override
	public void loadFromMap(Map<String, String> map) {
		super.loadFromMap(map);
		supplyDate = DateUtils.DateFormatter.parseCompact(map.get("supply_date"));
		startDate = DateUtils.DateFormatter.parseCompact(map.get("StartDate"));
		comments = map.get("comments");
		// A missing or non-numeric StornoStatus falls back to 0, so the first CancelState; a
		// number outside the constants' range throws, because the lookup is outside the try.
		int value = 0;
		try {
			value = Integer.parseInt(map.get("StornoStatus"));
		} catch (Exception e) {

		}
		stornoStatus = Document.CancelState.values()[value];

		supplierName = map.get("SupplierName");
		fullNumerator = map.get("FullNumerator");
		docName = map.get("DocName");
		taxApprovalNum = map.get("TaxApprovalNum");
		try {
			invoiceAllocationDecision = Integer.parseInt(map.get("InvoiceAllocationDecision"));
		}  catch (Exception e) {
			invoiceAllocationDecision = -1;
		}
	}

	@Override
	public void fillViewHolder(ViewHolder holder) {
		super.fillViewHolder(holder);
		holder.thumbnail.setVisibility(View.GONE);

		ProductDocSettings dt = DocTypeCache.getInstance().getDocType(docTypeId);
		// The supply date shows only when the document type is known and its supply date mode
		// isn't NotActive; if formatting throws, both views are hidden instead.
		if (dt == null || dt.allowSupplyDate == ProductDocSettings.SupplyDateMode.NotActive) {
			holder.dateText.setVisibility(View.GONE);
			holder.priceText.setVisibility(View.GONE);
		} else {
			try {
				holder.dateText.setText(DateUtils.DateFormatter.formatShort(supplyDate));
				holder.dateText.setVisibility(View.VISIBLE);
				holder.priceText.setVisibility(View.VISIBLE);
			} catch (Exception ex) {
				holder.dateText.setVisibility(View.GONE);
				holder.priceText.setVisibility(View.GONE);
			}
		}

		// detailText is only switched on here, never off, so with empty comments it keeps whatever
		// the superclass set.
		if (!AppUtils.isEmpty3(getComments())) {
			holder.detailText.setVisibility(View.VISIBLE);
			holder.detailText.setText(getComments());
		}

		if (!AppUtils.matchesExpectedValue(getSupplierName())) {
			holder.quantityText.setVisibility(View.VISIBLE);
			// The supplier caption and name are joined with no separator between them.
			holder.quantityText.setText(String.format("%s%s", holder.quantityText.getContext().getString(R.string.LblSupplier), getSupplierName()));
		}

		holder.statusText.setVisibility(View.VISIBLE);

		if (getShowPrice() == 0) {
			holder.primaryText.setVisibility(View.GONE);
		}

		// A negating document gets the highlight and a label built from its own doc name and full
		// numerator, joined by ": ".
		if (getStornoStatus() == Document.CancelState.Negating) {
			holder.highlightView.setVisibility(View.VISIBLE);
			holder.expiryLabel.setVisibility(View.VISIBLE);
			holder.expiryLabel.setText(String.format(" %s: %s", getDocName(), getFullNumerator()));
		}

		// A tax approval number wins; otherwise a stored decision is shown by the enum constant
		// name at that ordinal, so 2 gives Decision.values()[2].name(); with neither the label is
		// hidden. Both cases use the LblTaxApproval caption.
		if (!AppUtils.matchesExpectedValue(taxApprovalNum)) {
			holder.quantityLabel.setVisibility(View.VISIBLE);
			holder.quantityLabel.setText(String.format("%s: %s", holder.quantityLabel.getContext().getString(R.string.LblTaxApproval), taxApprovalNum));
		} else if (invoiceAllocationDecision != -1) {
			holder.quantityLabel.setVisibility(View.VISIBLE);
			String decision = InvoiceAllocationDecisionManager.Decision.values()[invoiceAllocationDecision].name();
			holder.quantityLabel.setText(String.format("%s: %s", holder.quantityLabel.getContext().getString(R.string.LblTaxApproval), decision));
		} else {
			holder.quantityLabel.setVisibility(View.GONE);
		}
	}

	public String getComments() {
		return comments;
	}

	public String getPoNumber() {
		// recordId is placed in the SQL text in quotes; the query runs on the application context,
		// reads PONumber from the first row, and try-with-resources closes the cursor when the
		// method returns.
		String queryText = "SELECT PONumber FROM DocHeader WHERE DocHeader._id = '" + recordId + "'";
		Context context = ASKIApp.getAppContext();

		try (Cursor cursor = DatabaseHelper.runQueryCursor(DatabaseHelper.getDatabaseHelper(context), queryText)) {
			cursor.moveToFirst();
			return cursor.getString(cursor.getColumnIndex("PONumber"));
		}
	}

	/**
	 * Locked while the PO number that the customer and doc type force (flag 3) is still missing;
	 * the same test as the archive list's.
	 */
	public boolean isLocked() {
		ProductDocSettings docType = DocTypeCache.getInstance().getDocType(getDocTypeId());
		Customer customer = ASKIApp.getDataHolder().getCustomer(getCustomerId());
		// Short-circuit order means getPoNumber, and its database query, runs only when the doc
		// type is known and the flag is 3.
		return docType != null
				&& PoNumberHelper.getForcePoNumberFlag(customer, docType) == 3
				&& AppUtils.matchesExpectedValue(getPoNumber());
	}

	public String getDocName() {
		return docName;
	}

	public String getFullNumerator() {
		return fullNumerator;
	}

	public Document.CancelState getStornoStatus() {
		return stornoStatus;
	}

	public String getSupplierName() {
		return supplierName;
	}

	/**
	 * This returns false whenever the approval number is already valid. Otherwise it needs a positive
	 * threshold and a pre-VAT total at or above it. Threshold 5000 with total 5000 gives true, and
	 * threshold 0 always gives false.
	 */
	public boolean isTaxApprovalRequired() {
		if (FileSendCallbacks.isValidApprovalNum(taxApprovalNum)) {
			return false;
		}
		ProductDocSettings dt = DocTypeCache.getInstance().getDocType(getDocTypeId());
		return dt != null && dt.minAmountTaxApprovalNum > 0 && getTotalAmountNoVat() >= dt.minAmountTaxApprovalNum;
	}
}

/*
 * Represents one line of a tech call: an activity from the activity catalogue, whether its parts
 * are new or refurbished, and whether the customer is debited. Every setter calls the abstract
 * onDataChanged so that the owning list can react. getTotalPrice prices the line from the
 * activity's product list for the item status. save writes the line to TechLines, and
 * insertIntoStock writes its products to Stock with negated quantities under the same header id.
 */
package com.jalvavio.BL.techCall;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.vending.Common.Utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TechAction implements Serializable {
	private static final long serialVersionUID = 1L;
	private TechActivity techActivity;
	private eItemStatus itemStatus;
	private eDebitStatus debitStatus;

	public TechAction(TechActivity techActivity, eItemStatus itemStatus,
			eDebitStatus debitStatus) {
		super();
		this.techActivity = techActivity;
		this.itemStatus = itemStatus;
		this.debitStatus = debitStatus;
	}

	public TechActivity getTechActivity() {
		return techActivity;
	}

	public void setTechActivity(TechActivity techActivity) {
		this.techActivity = techActivity;
		onDataChanged();
	}

	public eItemStatus getItemStatus() {
		return itemStatus;
	}

	public void setItemStatus(eItemStatus itemStatus) {
		this.itemStatus = itemStatus;
		onDataChanged();
	}

	public eDebitStatus getDebitStatus() {
		return debitStatus;
	}

	public void setDebitStatus(eDebitStatus debitStatus) {
		this.debitStatus = debitStatus;
		onDataChanged();
	}

	/**
	 * Zero unless an activity is set and the line is DEBIT; a WITHOUT_DEBIT line is free but still
	 * writes its products to Stock.
	 */
	public double getTotalPrice() {
		return techActivity != null && debitStatus == eDebitStatus.DEBIT ? techActivity
				.getTotalPrice(itemStatus) : 0;
	}

	@Override
	public String toString() {
		return "TechAction [actionId=" + techActivity + ", itemStatus="
				+ itemStatus + ", debitStatus=" + debitStatus + "]";
	}

	/**
	 * Needs a non-null activity, which callers check with isValid first. Both statuses are stored
	 * as ordinals and read back by position, so reordering the enum constants changes the meaning
	 * of saved rows. TechActions.save treats -1 from AddRecord as failure.
	 */
	public long save(Context context, long headerId) {
		Map<String, String> newRecordValues = new HashMap<String, String>();
		newRecordValues.put("headerId", "" + headerId);
		newRecordValues.put("techActivityId", techActivity.getActivityId());
		newRecordValues.put("itemStatus", "" + itemStatus.ordinal());
		newRecordValues.put("debitStatus", "" + debitStatus.ordinal());
		newRecordValues.put("totalPrice", "" + getTotalPrice());
		newRecordValues.put("techActivityName", techActivity.getActivityName());

		return DBHelper.AddRecord(context, "AskiDB.db", "TechLines",
				newRecordValues);
	}

	/**
	 * A line counts only when it has an activity with a non-empty id, so placeholder activities
	 * built with an empty id fail.
	 */
	public boolean isValid() {
		return techActivity != null
				&& !Utils.IsStringEmptyOrNull(techActivity.getActivityId());
	}

	/**
	 * Writes one Stock row for each product of the selected item status, keyed by headerId in
	 * activity_id. UnitQty is the product quantity negated; a quantity of 3 is written as '-3.0'
	 * because the double is concatenated. CaseQty and the damaged quantities are 0.
	 */
	public void insertIntoStock(Context context, long headerId) {
		List<TechActivityProduct> activityProducts = getTechActivity()
				.getSelectedProducts(getItemStatus());
		for (TechActivityProduct product : activityProducts) {
			// Single quotes are doubled so the values stay inside their SQL literals
			String sql = "INSERT INTO Stock (activity_id, product_code, ProductName, CaseQty, UnitQty, DamagedCaseQty, DamagedUnitQty, QtyPerCase, CustDocFlag, ExtraQtyCases, ExtraQtyUnits, IsInitiate) VALUES ("
					+ headerId
					+ ", '"
					+ String.valueOf(product.getProductId()).replace("'", "''")
					+ "', '"
					+ String.valueOf(product.getProductName()).replace("'", "''")
					+ "', '"
					+ 0
					+ "', '"
					+ product.getProductQTY() * (-1)
					+ "', '0', '0', '"
					+ product.getQtyPerCase()
					+ "' , 1 , 0 , 0 , 0)";
			DBHelper.RunSQL(context, "AskiDB.db", sql);
		}
	}

	public abstract void onDataChanged();

	public enum eItemStatus {
		NEW, REFURBISHED
	}

	public enum eDebitStatus {
		DEBIT, WITHOUT_DEBIT
	}
}

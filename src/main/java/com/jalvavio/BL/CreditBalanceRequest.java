/*
 * Holds one credit balance approval: the customer balance, the requested amount, a note, a
 * reference, and the approvalStatus inherited from ApprovableItem. getProperties turns the two
 * amounts into a string map and setProperties reads them back. addLine copies status and remark
 * from a request line into approvalStatus and reference.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.BL.ApprovalRequest.ApprovalStatus;
import app.callbacks.DocumentContext;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Credit balance request approval item.
 * Manages credit balance approval requests with customer balance and requested amount tracking.
 * Extends ApprovableItem to handle approval workflow.
 */
public class CreditBalanceRequest extends ApprovableItem {
	private double customerBalance;
	private double requestAmount;
	private String note;
	private String reference;
	
	public CreditBalanceRequest() {
		// Chains to the three-argument constructor, so both amounts start at 0 and note is null.
		this(0, 0, null);
	}

	public CreditBalanceRequest(double customerBalance, double requestAmount, String note) {
		super();
		this.customerBalance = customerBalance;
		this.requestAmount = requestAmount;
		this.note = note;
	}

	@Override
	public String getName() {
		// reference stays null until addLine or setValue fills it.
		return reference;
	}

	@Override
	public Map getProperties() {
		// Amounts are stored as text in default double format, e.g. 1500.0 becomes "1500.0". These
		// keys must match the ones setProperties and getDisplayName read.
		Map map = new HashMap();
		map.put("customerBalance", "" + customerBalance);
		map.put("requestAmount", "" + requestAmount);
		return map;
	}

	@Override
	public void setName(String note) {
		// Writes note, the value getId returns, and leaves reference, which getName returns,
		// unchanged.
		this.note = note;
	}

	@Override
	public ApprovalStatus getApprovalStatus() {
		return approvalStatus;
	}

	@Override
	public String getDisplayName(Context context) {
		// Both amounts round-trip through the string map from getProperties instead of being read
		// from the fields directly.
		double requestAmount = AppUtils.parseLocaleDouble((String)getProperties().get("requestAmount"));
		double customerBalance = AppUtils.parseLocaleDouble((String)getProperties().get("customerBalance"));
		return String.format(context.getString(R.string.requestAmountExtended), AppUtils.formatAmount(requestAmount), AppUtils.formatAmount(customerBalance));
	}

	@Override
	public boolean isSameDocument(DocumentContext cs) {
		CreditBalanceRequest comparableRequest = (CreditBalanceRequest) cs;
		return customerBalance != comparableRequest.customerBalance ||
				requestAmount != comparableRequest.requestAmount ;
	}

	@Override
	public void setProperties(Map map) {
		customerBalance = AppUtils.parseDoubleSafeZero((String)map.get("customerBalance"));
		requestAmount = AppUtils.parseDoubleSafeZero((String)map.get("requestAmount"));
	}

	@Override
	public ActivityKey getActivityKey() {
		return null;
	}

	@Override
	public void addLine(RequestLine requestLine) {
		// Each call overwrites status and reference, so when several lines are added the last one
		// wins.
		approvalStatus = requestLine.getStatus();
		reference = requestLine.getRemark();
	}

	@Override
	public String getId() {
		return note;
	}

	@Override
	public void setValue(String ref) {
		reference = ref;
	}

	public double getCustomerBalance() {
		return customerBalance;
	}

	public double getRequestAmount() {
		return requestAmount;
	}
}

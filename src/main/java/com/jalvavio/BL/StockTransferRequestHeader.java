/*
 * Holds the header of one stock transfer approval request: a display name, a line and occurrence
 * number, extra key-value details and the line UUID. It implements the abstract header's contract
 * mostly as no-ops. setResponseValues keeps the server response and copies its status into the
 * inherited m_responseStatus field, which StockTransferManager.saveStockDocumentIfNeeded reads to
 * decide whether to save.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.BL.ApprovalRequestManager.eApprovalResponseStatus;
import com.jalvavio.Interfaces.IApprovalItem;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.Map;

public class StockTransferRequestHeader extends AValidateRequestHeader implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name = "";
	private int LineNumber = 0;
	private int OccurrenceNumber = 0;
	private Map<String, String> extraParameters = null;
	private ApprovalResponse approvalResponse;
	private String lineUUID;


	/**
	 * Leaves name empty, both numbers 0, the extras null and the line UUID unset until setLineUUID
	 * is called.
	 */
	public StockTransferRequestHeader() {}

	public StockTransferRequestHeader(String name, int lineNumber, int occurrenceNumber, Map<String, String> extraParameters) {
		this.name = name;
		LineNumber = lineNumber;
		OccurrenceNumber = occurrenceNumber;
		this.extraParameters = extraParameters;
	}

	public String getName() {
		return name;
	}

	@Override
	public ProductIdentifier generateProductIdentifierForLine() {
		// Builds a new identifier from the stored line and occurrence numbers on every call;
		// StockTransferManager always creates headers with both set to 0.
		return new ProductIdentifier(LineNumber, OccurrenceNumber);
	}

	@Override
	public Map<String, String> getExtraParameters() {
		return this.extraParameters;
	}

	@Override
	public void setExtraParameters(Map<String, String> extraParameters) {
		this.extraParameters = extraParameters;
	}

	@Override
	public String getLineUUID() {
		return lineUUID;
	}

	@Override
	public eApprovalResponseStatus getResponseStatus() {
		return m_responseStatus;
	}

	@Override
	public void setResponseValues(ApprovalResponse approvalResponse) {
		this.approvalResponse = approvalResponse;
		this.m_responseStatus = approvalResponse.getRequestStatus();
	}

	public ApprovalResponse getResponseValues() {
		return approvalResponse;
	}
	@Override
	public void setLineUUID(String lineUUID) {
		this.lineUUID = lineUUID;
	}
	@Override
	public String getFormatedDescription(Context context) {
		// Ignores the stored name and always returns the StockTransfer string resource.
		return context.getString(R.string.StockTransfer);
	}

	@Override
	public String getResponseRemark() {
		return null;
	}

	/**
	 * Always reports no change, so any check built on this comparison treats a re-added header as
	 * identical.
	 */
	@Override
	public boolean isDataChanged(IApprovalItem lineTobeAdded) {
		return false;
	}

	@Override
	public void setRemark(String remark) {}
}

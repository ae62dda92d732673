/*
 * An approval-request line for a general block that carries the customer balance and the requested
 * amount. Both values go out and come back as strings under the keys "customerBalance" and
 * "requestAmount", through getExtraParameters and setExtraParameters. When an approval response
 * arrives, it is stored on the item and its status and remark are copied into the item. The status
 * is kept in the inherited m_responseStatus field.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Interfaces.IApprovalItem;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.HashMap;
import java.util.Map;

public class GeneralBlockItem extends AValidateRequestHeader {
	
	private static final long serialVersionUID = 1L;
	
	private double customerBalance;
	private double requestAmount;
	private ApprovalResponse approvalResponse;
	private String lineUUID;
	private String remark;

	public GeneralBlockItem() {
	}
	
	public GeneralBlockItem(double customerBalance, double requestAmount, String requestItemLineUuid) {
		this.customerBalance = customerBalance;
		this.requestAmount = requestAmount;
		this.lineUUID = requestItemLineUuid;
	}

	/**
	 * Casts the argument to GeneralBlockItem, so passing any other item type throws
	 * ClassCastException. The two amounts are compared with exact double inequality.
	 */
	@Override
	public boolean isDataChanged(IApprovalItem data) {
		GeneralBlockItem generalBlockItem = (GeneralBlockItem) data;
		
		return customerBalance != generalBlockItem.getCustomerBalance()
				|| requestAmount != generalBlockItem.getRequestAmount();
	}

	@Override
	public Map<String, String> getExtraParameters() {
		Map<String, String> extraParameterMap = new HashMap<String, String>();
		extraParameterMap.put("customerBalance", String.valueOf(customerBalance));
		extraParameterMap.put("requestAmount", String.valueOf(requestAmount));
		return extraParameterMap;
	}

	@Override
	public void setExtraParameters(Map<String, String> parameterMap) {
		// Reads back the same two keys that getExtraParameters writes, so both methods must keep
		// the key names in step.
		customerBalance = AppUtils.parseDoubleSafeZero(parameterMap.get("customerBalance"));
		requestAmount = AppUtils.parseDoubleSafeZero(parameterMap.get("requestAmount"));
	}

	@Override
	public String getLineUUID() {
		return lineUUID;
	}

	@Override
	public ApprovalRequestManager.eApprovalResponseStatus getResponseStatus() {
		return m_responseStatus;
	}

	@Override
	public String getResponseRemark() {
		return remark;
	}

	@Override
	public void setResponseValues(ApprovalResponse approvalResponse) {
		this.approvalResponse = approvalResponse;
		this.m_responseStatus = approvalResponse.getRequestStatus();
		// The response remark replaces any remark set earlier through setRemark.
		this.remark = approvalResponse.getRemark();
	}

	public ApprovalResponse getResponseValues() {
		return approvalResponse;
	}

	@Override
	public void setLineUUID(String lineUUID) {
		this.lineUUID = lineUUID;
	}

	@Override
	public void setRemark(String remark) {
		this.remark = remark;
	}

	@Override
	public String getFormatedDescription(Context context) {
		// A non-null description configured in AppHash takes precedence over the built-in string
		// resource.
		return AppHash.Instance().ManagerApprovalGeneralBlockDesc != null ? AppHash.Instance().ManagerApprovalGeneralBlockDesc : context.getString(R.string.general_block);
	}

	@Override
	public ProductIdentifier generateProductIdentifierForLine() {
		// Always returns null, so callers must handle a line with no product identifier.
		return null;
	}

	public double getCustomerBalance() {
		return customerBalance;
	}
	
	public double getRequestAmount() {
		return requestAmount;
	}
	
	

}

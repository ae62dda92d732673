package com.jalvavio.BL;

import com.jalvavio.Interfaces.IApprovalItem;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps each approval item by the identifier it generates for its line, and is itself an approval
 * item whose interface methods return fixed values and whose setters ignore their input.
 */
public class ApprovalMapItem extends HashMap<ProductIdentifier, IApprovalItem>  implements IApprovalItem {

	private static final long serialVersionUID = 1L;

	/**
	 * An item whose identifier equals an existing key replaces that entry; the previous value is
	 * returned, or null if there was none.
	 */
	public IApprovalItem put(IApprovalItem secondItem)
	{
		return super.put(secondItem.generateProductIdentifierForLine(), secondItem);
	}

	public IApprovalItem remove(IApprovalItem productForDocument)
	{
		return super.remove(productForDocument.generateProductIdentifierForLine());
	}

	@Override
	public boolean isDataChanged(IApprovalItem secondItem)
	{
		return false;
	}

	/**
	 * Returns null because the map has no line of its own.
	 */
	@Override
	public ProductIdentifier generateProductIdentifierForLine()
	{
		return null;
	}

	@Override
	public ApprovalRequestManager.eApprovalResponseStatus getResponseStatus() {
		return ApprovalRequestManager.eApprovalResponseStatus.NotApproved;
	}

	@Override
	public String getResponseRemark() {
		return "";
	}

	@Override
	public void setExtraParameters(Map<String, String> extraParameters) {

	}

	@Override
	public void setResponseValues(ApprovalResponse approvalResponse) {

	}

	/**
	 * Returns a new empty map on each call, so edits to it are not kept.
	 */
	@Override
	public Map<String, String> getExtraParameters() {
		Map<String, String> extraParameters = new HashMap<String, String>();
		return extraParameters;
	}

	@Override
	public String getLineUUID() {
		return "";
	}

	@Override
	public void setLineUUID(String lineUUID) {

	}
}

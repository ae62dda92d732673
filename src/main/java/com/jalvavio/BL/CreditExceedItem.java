/*
 * Approval request item for a credit over its limit, carrying the customer balance and the
 * requested amount. The two numbers travel as a string map through getExtraParameters and
 * setExtraParameters, and the response status and remark come from an ApprovalResponse. The
 * display text is built by reading the map back, so both directions must use the same keys.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Interfaces.IApprovalItem;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.HashMap;
import java.util.Map;

public class CreditExceedItem extends AValidateRequestHeader
{
	private static final long serialVersionUID = 1L;
	
	private double m_customerBalance;
	private double m_requestAmount;
	private String m_LineUUID;
	private String m_responseRemark;
	
	public double getRequestAmount()
	{
		return m_requestAmount;
	}
	
	public CreditExceedItem()
	{

	}
	
	public CreditExceedItem(double customerBalance, double requestAmount, String lineUUID)
	{
		m_customerBalance = customerBalance;
		m_requestAmount = requestAmount;
		m_LineUUID = lineUUID;
	}



	@Override
	public boolean isDataChanged(IApprovalItem item) 
	{	
		// Casts the other item, so passing a different item type throws ClassCastException; either
		// amount differing counts as a change.
		return m_customerBalance != ((CreditExceedItem) item).m_customerBalance || m_requestAmount != ((CreditExceedItem) item).m_requestAmount;
	}




	@Override
	public Map<String, String> getExtraParameters() 
	{
		Map<String, String> extraParam = new HashMap<String, String>();
		// Concatenating with "" yields Double.toString text, so 1500.5 becomes "1500.5".
		extraParam.put("customerBalance", "" + m_customerBalance);
		extraParam.put("requestAmount", "" + m_requestAmount);
		
		return extraParam;
	}

	@Override
	public void setExtraParameters(Map<String, String> extraParams) 
	{ 
		// Keys must match those written by getExtraParameters, or the values come from parsing
		// null.
		this.m_customerBalance = AppUtils.parseDoubleSafeZero(extraParams.get("customerBalance"));
		this.m_requestAmount	= AppUtils.parseDoubleSafeZero(extraParams.get("requestAmount"));
	}
	
	
	@Override
	public ProductIdentifier generateProductIdentifierForLine()
	{
		// This kind of request has no product to identify, so null is returned.
		return null;
	}
	
	@Override
	public String getLineUUID() 
	{
		return m_LineUUID;
	}

	@Override
	public ApprovalRequestManager.eApprovalResponseStatus getResponseStatus() 
	{
		// The status is the inherited field filled by setResponseValues.
		return m_responseStatus;
	}

	@Override
	public String getResponseRemark() 
	{
		return m_responseRemark;
	}

	@Override
	public void setResponseValues(ApprovalResponse response) 
	{
		this.m_responseStatus = response.getRequestStatus();
		this.m_responseRemark = response.getRemark();	
		
	}

	@Override
	public void setLineUUID(String lineUUID) 
	{
		m_LineUUID = lineUUID;
		
	}

	@Override
	public void setRemark(String Remark) 
	{
		// Writes the same field that setResponseValues fills, so either call replaces the other's
		// remark.
		m_responseRemark = Remark;
		
	}
	
	@Override
	public String getFormatedDescription(Context ctx)
	{
		Map<String, String> params = this.getExtraParameters();
		
		
		// The amounts are formatted from the map's text rather than the fields directly, and the
		// request amount goes first to match the message's first placeholder.
		String reqAmount= AppUtils.formatAmount(AppUtils.parseLocaleDouble(params.get("requestAmount"))) ;
		String balance	= AppUtils.formatAmount(AppUtils.parseLocaleDouble(params.get("customerBalance"))) ;
		
		
		
		return String.format(ctx.getString(R.string.CreditExceedFormattedMsg), reqAmount, balance);
	}
	
	public double getCustomerBalance() 
	{
		return m_customerBalance;
	}	
}

/*
 * Holds one approval request parsed from a positional string array, where each RequestField
 * constant's ordinal is the index of its value. The constructor also asks ApprovalRequest for the
 * current status; selected and marked are list-screen flags changed only through their setters and
 * toggleMarked.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.io.Serializable;
import java.util.Date;

public class Request implements Serializable
{
	public enum RequestStatus
	{
		Treated,
		Untreated
	}
	/**
	 * Constant order fixes the array layout, from RequestUUID at 0 to Time at 12; inserting or
	 * moving a constant changes which slot every later field reads.
	 */
	public enum RequestField
	{
		RequestUUID,
		TotalAmount,
		TotalDiscount,
		RowsCount,
		Remark,
		RequestTypesDescription,
		CustomerID,
		CustomerName,
		RequestUserID,
		RequestUserName,
		BaseRequestUUID,
		Date,
		Time
	}

	private String text = "";
	private boolean selected = false;
	private boolean marked = false;
	private String requestUUID;
	private double totalAmount;
	private double totalDiscount;
	private int rowsCount;
	private String remark;
	private String customerID;
	private String customerName;
	private String requestUserID;
	private String requestUserName;
	private String baseRequestUUID;
	private RequestStatus status;
	private java.util.Date date;
	private String time;

	public Request(String[] values)
	{
		// Slots 0 to 10 are read without a guard, so the array needs at least 11 entries; Date and
		// Time sit inside try blocks and stay unset if their slots are missing or parsing throws.
		requestUUID = values[RequestField.RequestUUID.ordinal()];			
		totalAmount = AppUtils.parseDoubleSafeZero(values[RequestField.TotalAmount.ordinal()]);
		totalDiscount = AppUtils.parseDoubleSafeZero(values[RequestField.TotalDiscount.ordinal()]);
		rowsCount = AppUtils.parseIntOrZero(values[RequestField.RowsCount.ordinal()]);
		remark = values[RequestField.Remark.ordinal()];
		customerID = values[RequestField.CustomerID.ordinal()];
		customerName = values[RequestField.CustomerName.ordinal()];
		requestUserID = values[RequestField.RequestUserID.ordinal()];
		requestUserName = values[RequestField.RequestUserName.ordinal()];
		baseRequestUUID = values[RequestField.BaseRequestUUID.ordinal()];

		// Status is looked up once here; later changes come only through setStatus.
		status = ApprovalRequest.getRequestStatus(requestUUID);

		try
		{
			date = DateUtils.DateFormatter.parseCompact(values[RequestField.Date.ordinal()]);
		}
		catch (Exception e)
		{

		}

		try
		{
			time = values[RequestField.Time.ordinal()];
		}
		catch (Exception e)
		{

		}
	}

	public void toggleMarked()
	{
		marked = !marked;							
	}

	public boolean isSelected() {
		return selected;
	}
	
	public boolean isMarked()
	{
		return marked;
	}

	public String getBaseRequestUUID()
	{
		return baseRequestUUID;
	}

	public String getCustomerID()
	{
		return customerID;
	}

	public String getCustomerName()
	{
		return customerName;
	}	

	public Date getDate()
	{
		return date;
	}

	public String getRemark()
	{
		return remark;
	}

	public String getRequestUUID()
	{
		return requestUUID;
	}

	public String getRequestUserName()
	{
		return requestUserName;
	}

	public int getRowsCount()
	{
		return rowsCount;
	}

	public String getTime()
	{
		return time;
	}

	/**
	 * Joins the short date and the time with " - " when both exist, gives just one of them when
	 * the other is absent or empty, and gives "" when neither is present.
	 */
	public String getDisplayDateTime()
	{
		String result = "";

		if (getDate() != null)
		{
			result += DateUtils.DateFormatter.formatShort(getDate());
		}

		if (!AppUtils.isEmpty3(getTime()))
		{
			if (!AppUtils.isEmpty3(result))
			{
				result += " - ";
			}

			result += getTime();
		}

		return result;
	}

	public double getTotalAmount()
	{
		return totalAmount;
	}

	public double getTotalDiscount()
	{
		return totalDiscount;
	}
	
	public RequestStatus getStatus()
	{
		return status;
	}
	
	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	
	public void setMarked(boolean marked)
	{
		this.marked = marked;
	}
	
	public void setStatus(RequestStatus status)
	{
		this.status = status;
	}
}

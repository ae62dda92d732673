/*
 * Holds one approval reply parsed from a field array whose positions follow the eResponseFile
 * order. The two UUIDs are read without a guard, so an array that is too short throws there, while
 * the status and remark are read inside catches and stay null when their slot is missing or out of
 * range.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public class ApprovalResponse implements Serializable 
{
	private static final long serialVersionUID = 1L;

	private String RequestUUID;
	private String RequestLineUUID;
	private ApprovalRequestManager.eApprovalRequest ValidateType;
	private ApprovalRequestManager.eApprovalResponseStatus RequestStatus;
	private String Remark;

	public ApprovalResponse(String[] ResponseArray)
	{
		RequestUUID= ResponseArray[eResponseFile.RequestUUID.ordinal()];
		RequestLineUUID= ResponseArray[eResponseFile.RequestLineUUID.ordinal()];
		try
		{
			// A non-numeric status parses to 0 and so maps to the first status constant, while "2"
			// picks the third; an index beyond the constants is caught and leaves RequestStatus
			// null.
			RequestStatus= ApprovalRequestManager.eApprovalResponseStatus.values()[AppUtils.parseIntOrZero(ResponseArray[eResponseFile.RequestStatus.ordinal()])];
		}
		catch (Exception ex)
		{
		}
		
		try
		{
			Remark= ResponseArray[eResponseFile.Remark.ordinal()];
		}
		catch (Exception ex2)
		{
		}
	}

	/**
	 * Constant order is the field order in the response array, so reordering constants changes
	 * which slot each field is read from.
	 */
	public enum eResponseFile
	{
		RequestUUID,RequestLineUUID,RequestStatus,Remark
	}

	public String getRequestUUID() {
		return RequestUUID;
	}

	public String getRequestLineUUID() {
		return RequestLineUUID;
	}

	public ApprovalRequestManager.eApprovalRequest getValidateType() {
		return ValidateType;
	}

	public ApprovalRequestManager.eApprovalResponseStatus getRequestStatus() {
		return RequestStatus;
	}
	
	public String getRemark() {
		return Remark;
	}

}

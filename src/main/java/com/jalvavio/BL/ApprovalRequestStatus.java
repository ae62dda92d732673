package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

/**
 * Records that an approval request, identified by UUID, became Old or Deleted at a given update
 * date. All three values are fixed by the constructor, and there are no setters.
 */
public class ApprovalRequestStatus implements Serializable {

	private static final long serialVersionUID = 1L;

	public enum eApprovalRequestStatus
	{
		Old,
		Deleted
	}
	
	private String m_RequestUUID;
	private Date m_UpdateDate;
	private eApprovalRequestStatus m_Status;
	
	public ApprovalRequestStatus(String requestUUID, Date updateDate, eApprovalRequestStatus status)
	{
		super();
		m_RequestUUID = requestUUID;
		m_UpdateDate = updateDate;
		m_Status = status;
	}
	
	public String getRequestUUID()
	{
		return m_RequestUUID;
	}
	
	public Date getUpdateDate()
	{
		return m_UpdateDate;
	}
	
	public eApprovalRequestStatus getStatus()
	{
		return m_Status;
	}
}

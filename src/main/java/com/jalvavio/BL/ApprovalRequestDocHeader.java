/*
 * Builds an approval request header from one line already split into tokens, reading each field at
 * the position of its eRequestHeader constant. The treat status comes from ApprovalRequestManager
 * by request UUID once that UUID is parsed. The new and to-delete flags start false and change
 * only through setters and ChangeToDeleteState. getTimeAndDate joins the optional date and time
 * into one display string.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.Date;

public class ApprovalRequestDocHeader implements Serializable {

	private static final long serialVersionUID = -7757212946006885429L;

	public enum eRequestTreatStatus
	{
		Treated,
		Untreated
	}
	
	/**
	 * The constant order sets token positions: RequestUUID is 0, Remark 4, BaseRequestUUID 10,
	 * Date 11 and Time 12. Reordering or inserting a constant changes which token each field
	 * reads.
	 */
	public enum eRequestHeader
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
	
	private String m_requestUUID;
	private double m_totalAmount;
	private double m_totalDiscount;
	private int m_rowsCount;
	private String m_remark = "";
	private String RequestTypesDescription = "";
	private String m_customerID = "";
	private String m_customerName = "";
	private String m_requsetUserID = "";
	private String m_requsetUserName = "";
	private String m_baseRequestUUID = "";
	private eRequestTreatStatus m_treatStatus;
	private boolean m_IsNew;
	private boolean m_IsToDelete;
	private Date m_Date;
	private String m_Time;

	/**
	 * Tokens 0 to 10 are required, and a shorter array throws out of the constructor. The token at
	 * position 5 is never read, so RequestTypesDescription keeps "".
	 */
	public ApprovalRequestDocHeader(String[] lineTokens)
	{			
		super();
		// Set first so the field has a value before the database lookup below replaces it.
		m_treatStatus = eRequestTreatStatus.Untreated;
		m_IsNew = false;
		m_IsToDelete = false;
		
		m_requestUUID = lineTokens[eRequestHeader.RequestUUID.ordinal()];
		m_totalAmount = AppUtils.parseDoubleSafeZero(lineTokens[eRequestHeader.TotalAmount.ordinal()]);
		m_totalDiscount = AppUtils.parseDoubleSafeZero(lineTokens[eRequestHeader.TotalDiscount.ordinal()]);
		m_rowsCount = AppUtils.parseIntOrZero(lineTokens[eRequestHeader.RowsCount.ordinal()]);
		m_remark = lineTokens[eRequestHeader.Remark.ordinal()];
		
		m_customerID = lineTokens[eRequestHeader.CustomerID.ordinal()];
		m_customerName = lineTokens[eRequestHeader.CustomerName.ordinal()];
		m_requsetUserID = lineTokens[eRequestHeader.RequestUserID.ordinal()];
		m_requsetUserName = lineTokens[eRequestHeader.RequestUserName.ordinal()];
		m_baseRequestUUID = lineTokens[eRequestHeader.BaseRequestUUID.ordinal()];
		
		m_treatStatus = ApprovalRequestManager.getRequestStatusFromDB(m_requestUUID);

        // A missing or unconvertible date token leaves m_Date null instead of failing the
        // constructor.
        try {
            m_Date = DateTimeUtils.Converter.Convert(lineTokens[eRequestHeader.Date.ordinal()]);
        } catch (Exception e) {
        }

        // Catches an array with no token 12, leaving m_Time null.
        try {
            m_Time = lineTokens[eRequestHeader.Time.ordinal()];
        }catch(Exception e)
        {
        }
	}

    public Date getDate(){
        return m_Date;
    }

    public String getTime(){
        return m_Time;
    }

    /**
     * For example, a date plus "10:30" gives the formatted date, then " - ", then "10:30"; a time
     * alone gives "10:30"; neither gives "".
     */
    public String getTimeAndDate(){
        String retVal = "";
        if(getDate() != null){
            retVal += DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(getDate());
        }
        if(!AppUtils.isEmpty3(getTime())){
            if(!AppUtils.isEmpty3(retVal)){
                retVal += " - ";
            }
            retVal += getTime();
        }
        return retVal;
    }

	public void setRequestTreatStatus(eRequestTreatStatus reqStatus)
	{
		m_treatStatus = reqStatus;
	}
	
	public String getRequestUUID()
	{
		return m_requestUUID;
	}
	
	public boolean IsNew()
	{
		return m_IsNew;
	}
	
	public double getTotalAmount()
	{
		return m_totalAmount;
	}
	
	public double getTotalDiscount()
	{
		return m_totalDiscount;
	}
	
	public int getRowsCount()
	{
		return m_rowsCount;
	}
	
	public String getRemark()
	{
		return m_remark;
	}
	
	public String getRequestTypesDescription()
	{
		return RequestTypesDescription;
	}
	
	public String getCustomerID()
	{
		return m_customerID;
	}
	
	public String getCustomerName()
	{
		return m_customerName;
	}
	
	public String getRequsetUserName()
	{
		return m_requsetUserName;
	}
	
	public String getRequsetUserID()
	{
		return m_requsetUserID;
	}
	
	public String getBaseRequestUUID()
	{
		return m_baseRequestUUID;
	}
	
	public eRequestTreatStatus getTreatStatus()
	{
		return m_treatStatus;
	}

	public void setIsNew(boolean isNew)
	{
		m_IsNew = isNew;
	}
	
	public boolean IsToDelete()
	{
		return m_IsToDelete;
	}
	
	public void setIsToDelete(boolean isToDelete)
	{
		m_IsToDelete = isToDelete;
	}
	
	/**
	 * XOR with true toggles the flag: false becomes true, and a second call restores false.
	 */
	public void ChangeToDeleteState()
	{
		m_IsToDelete ^= true;
	}
}

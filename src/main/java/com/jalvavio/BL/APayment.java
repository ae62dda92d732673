/*
 * Holds the header data of a payment: the receipt number split into prefix, number and suffix, the
 * customer and mobile details, and the ids linking it to an activity. Subclasses share these
 * fields through plain accessors, and the activity record itself is loaded lazily from the
 * activity id and kept on the instance.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public abstract class APayment implements Serializable
{
	private static final long serialVersionUID = 1L;
	protected String m_BRPrefix = "";
	protected String m_BRNumber = "";
	protected String m_BRSuffix = "";
	protected String m_MobileNumber = "";
	protected String m_CustomerId = "";
	protected String m_CustomerName = "";
	protected int m_ActivityId = -1;
	protected int m_Id = -1;
	protected AskiActivity m_ActivityData = null;

	public void setActivityId(int p_ActivityId) {
		m_ActivityId = p_ActivityId;
	}

	public int getActivityId() {
		return m_ActivityId;
	}

	public void setId(int p_Id) {
		m_Id = p_Id;
	}

	public int getId() {
		return m_Id;
	}

	public void setCustomerName(String p_CustomerName) {
		m_CustomerName = p_CustomerName;
	}

	public String getCustomerName() {
		return m_CustomerName;
	}

	public String getCustomerId() {
		return m_CustomerId;
	}

	public void setCustomerId(String p_CustomerId) {
		m_CustomerId = p_CustomerId;
	}

	public String getMobileNumber() {
		return m_MobileNumber;
	}

	public void setMobileNumber(String p_MobileNumber) {
		m_MobileNumber = p_MobileNumber;
	}

	public void setBRPrefix (String BRPrefix) {
		m_BRPrefix = BRPrefix;
	}
	public void setBRNumber (String BRNumber) {
		m_BRNumber = BRNumber;
	}
	public void setBRSuffix (String BRSuffix) {
		m_BRSuffix = BRSuffix;
	}

	public String getBRPrefix() {
		return m_BRPrefix;
	}
	public String getBRNumber() {
		return m_BRNumber;
	}
	public String getBRSuffix() {
		return m_BRSuffix;
	}

	/**
	 * Joins prefix, number and suffix in that order with no separator, skipping any part that
	 * AppUtils.isEmpty3 reports as empty; for example "A", "123" and "" give "A123", and three
	 * empty parts give "".
	 */
	public String getFullNumerator()
	{
		String Ret = "";
		if(!AppUtils.isEmpty3(m_BRPrefix))
			Ret+=  m_BRPrefix;
		if(!AppUtils.isEmpty3(m_BRNumber))
			Ret+=  m_BRNumber;
		if(!AppUtils.isEmpty3(m_BRSuffix))
			Ret+=  m_BRSuffix;
		return Ret;
	}
	/**
	 * Loads the activity by getActivityId on the first call and reuses it afterwards; a null load
	 * result is not kept, so the next call tries again, and changing the activity id later does
	 * not replace a record already cached.
	 */
	public AskiActivity getActivityData() {

		if(m_ActivityData == null)
			m_ActivityData = AskiActivity.Load(getActivityId());
		return m_ActivityData;
	}

}

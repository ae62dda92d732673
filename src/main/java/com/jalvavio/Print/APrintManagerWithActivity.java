/*
 * Adds to a print manager the fields of one activity record, such as document number, signer,
 * customer name and end date and time. These are read by key from the map an ActivityDataHolder
 * fills. prepareActivityData must run before the getters; until then the map is empty and the
 * getters find no values.
 */
package com.jalvavio.Print;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

public abstract class APrintManagerWithActivity extends APrintManager {

	private static final String sf_ActivityColumnCustName = "CustName";
	private static final String sf_ActivityColumnSignerName = "SignerName";
	private static final String sf_ActivityNumber = "RequestNumber";
	private static final String sf_ActivityPrefix = "RequestPrefix";
	private static final String sf_ActivitySuffix = "RequestSuffix";
	private static final String sf_ActivityPrinted = "Printed";
	private static final String sf_ActivityEndDate = "EndDate";
	private static final String sf_ActivityEndTime = "EndTime";

	protected ActivityDataHolder m_ActivityDataHolder = null;

	public APrintManagerWithActivity(PrintParameters params, long ActivityId) {
		super(params);
		m_ActivityDataHolder = new ActivityDataHolder(ActivityId);
	}
	
	protected void prepareActivityData(){
		m_ActivityDataHolder.prepareActivityData();
	}
	
	public String GETDOCNUMBER(){
		// Prefix, number and suffix are joined with no separator: prefix "INV-", number "42" and
		// suffix "/B" give "INV-42/B".
		return m_ActivityDataHolder.getActivityData().get(sf_ActivityPrefix) + m_ActivityDataHolder.getActivityData().get(sf_ActivityNumber) + m_ActivityDataHolder.getActivityData().get(sf_ActivitySuffix);
	}
	
	public String GETISPRINTEDCOPY() {
		String printed = m_ActivityDataHolder.getActivityData().get(sf_ActivityPrinted);
		// Only a Printed value of "0" gives the original label. Any other value, or none, falls
		// through to the department name when one is set, and otherwise to the copy label.
		if (printed!=null && printed.equals("0"))
			return ASKIApp.getContext().getString(R.string.PrintedOriginal);

		return !AppUtils.isEmpty3(AppSettings.getInstance().departmentName) ? AppSettings.getInstance().departmentName : ASKIApp.getContext().getString(R.string.PrintedCopy);
		
	}
	
	public String GETCLIENTLOGO() {
		String custName = null;
		try {
			custName = m_ActivityDataHolder.getActivityData().get(sf_ActivityColumnCustName);
		} catch (Exception e) {
		}
		return custName == null ? "" : custName;
	}
	
	public String GETSIGNERNAME() {
		return m_ActivityDataHolder.getActivityData().get(sf_ActivityColumnSignerName);
	}
	
	public String GETDOCNAME() {
		try {
			return m_ActivityDataHolder.getActivityData().get("DocName");
		} catch (Exception e) {
			return "";
		}
	}
	
	public String GETDOCDATE() {
		return AppUtils.convertYyyyMmDd(m_ActivityDataHolder.getActivityData().get(sf_ActivityEndDate));
	}
	
	public String GETDOCTIME() {
		return m_ActivityDataHolder.getActivityData().get(sf_ActivityEndTime);
	}
	
}

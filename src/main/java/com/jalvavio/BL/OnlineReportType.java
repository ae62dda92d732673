/*
 * Holds one online report choice, an id plus a display name, and returns the name both as its
 * display member and as its reason text. getOnlineReportTypes picks the customer or user list file
 * and turns each row into an instance, and getFileName builds the PDF name for a report.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Interfaces.IReason;
import com.jalvavio.Utilities.CSVUtils;

import java.util.ArrayList;
import java.util.List;

public class OnlineReportType implements IReason, IDisplayMemberPublisher {

	private String m_Id;
	private String m_Name;
	
	static private final String sf_CustomerFileName = "pda_MobileCustomerFileReport.dat"; 
	static private final String sf_UserFileName = "pda_MobileUserFileReport.dat"; 
	
	public enum eOnlineReportType{
		Customer,
		User
	}
	
	public OnlineReportType(String id, String name)
	{
		m_Id = id;
		m_Name = name;
	}
	
	private enum eOnlineReportTypeField
	{
		Id,
		Name
	}

	public void setM_Id(String id) {
		m_Id = id;
	}

	public void setM_Name(String name) {
		m_Name = name;
	}
	

	@Override
	public String GetDisplayMember() {
		return m_Name;
	}

	@Override
	public String getId() {
		return m_Id;
	}

	@Override
	public String getText() {
		return m_Name;
	}
	
	public static List<OnlineReportType> getOnlineReportTypes(eOnlineReportType iOnlineReportType)
	{
		List<OnlineReportType> rc = new ArrayList<OnlineReportType>();
		
		// Any type other than Customer, null included, reads the user file; each row needs at
		// least two columns, id first and then name, or the indexing below throws.
		List<String[]> items = CSVUtils.CSVReadAllBasis((eOnlineReportType.Customer == iOnlineReportType)? sf_CustomerFileName : sf_UserFileName);
		
		String id,name;
		
		for (String[] fields : items) {
			id = fields[eOnlineReportTypeField.Id.ordinal()];
			name = fields[eOnlineReportTypeField.Name.ordinal()];
			
			rc.add(new OnlineReportType(id, name));
		}
		
		return rc;
	}
	
	public String getFileName(String iUserId)
	{
		// For example user U7 and report id 12 give U7_12.pdf.
		return iUserId + "_" + m_Id + ".pdf";
		
	}
}

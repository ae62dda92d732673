/*
 * Describes high-value tote groups and counts the delivery lines that fall into each. LoadTotes
 * loads the document's totes and refreshes their line and credit counts. It then sums lines minus
 * credits per high-value type and returns the types listed in the group file whose sum is
 * positive. LoadFromDatabase separately reads per-type user counts for an activity and stores them
 * on the document.
 */
package com.jalvavio.BL;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PODToteType implements Serializable{

	private int m_HighValueTypeId;
	private String m_Description;
	private int m_UserCount;
	/**
	 * Set by LoadTotes to the type's lines minus credits.
	 */
	private int m_TotalLines;
	
	public PODToteType(int highValueTypeId,String description)
	{
		m_HighValueTypeId = highValueTypeId;
		m_Description = description;
	}
	
	public PODToteType(int highValueTypeId,int userCount)
	{
		m_HighValueTypeId = highValueTypeId;
		m_UserCount = userCount;
	}
	
	public int getHighValueTypeId()
	{
		return m_HighValueTypeId;
	}
	
	public String getDescription()
	{
		return m_Description;
	}	
	
	public int getUserCount()
	{		
		return m_UserCount;
	}
	
	public void setUserCount(int count)
	{
		m_UserCount = count;
	}
	
	public int getTotalLines()
	{		
		return m_TotalLines;
	}
	
	public void setTotalLines(int count)
	{
		m_TotalLines = count;
	}
	
	public static List<PODToteType> getDataFromFile()
	{
		List<PODToteType> ret = new ArrayList<PODToteType>();
		// Column 0 is the numeric type id and column 1 its description; rows that fail to parse
		// are skipped.
		List<String[]> rows = CSVUtils.CSVReadAllBasis("pda_PODHighValueToteGroup.dat");
		for (String[] record : rows) {
			try
			{
				PODToteType type = new PODToteType(Integer.parseInt(record[0]), record[1]);
				ret.add(type);
			}
			catch(Exception ex)
			{
				
			}
		}
		
		return ret;
	}
	
	
	public static List<PODToteType> LoadTotes(PODDeliveryDocument document)
	{		
		List<PODTote> docTotes = PODTote.getDocTotes(document.Cust.getId(), document.getSelectedDocumentsIds());
		List<PODToteType> ret  = null;
		Map<Integer,Integer> hash = new HashMap<Integer, Integer>();
		// Must run before the loop, since it fills the line and credit counts read there.
		PODTote.UpdateIfLinesDone(document, docTotes, true);
    	if (docTotes != null) {    		
    		for (PODTote tote : docTotes) {    
    			int thisHighTypeCount = hash.containsKey(tote.getHighValueType()) ?
    					hash.get(tote.getHighValueType()) : 0;
        		// E.g. two totes of type 2, one with 5 lines and 1 credit and one with 3 lines and
        		// none, give 4 + 3 = 7.
        		thisHighTypeCount+=(tote.getTotalLinesInTote()-tote.getNumberOfCredits());
        		hash.put(tote.getHighValueType(), thisHighTypeCount);
        	}
    		List<PODToteType> allTypes = getDataFromFile();
    		ret = new ArrayList<PODToteType>();
    		for (PODToteType type : allTypes) {
    			// Types absent from the totes, or whose lines are all credits, are left out; the
    			// returned objects are freshly read file entries with total lines set.
    			if (hash.containsKey(type.getHighValueTypeId()) && hash.get(type.getHighValueTypeId()) > 0)
    			{
    				type.setTotalLines(hash.get(type.getHighValueTypeId()));
    				ret.add(type);
    			}
    		}
    	}		
		return ret;
	}
	
	public static void LoadFromDatabase(PODDeliveryDocument document,int actId)
	{
		// Does nothing unless tote types are enabled in the global settings.
		if(AppHash.Instance().IsPODTotesTypes)
		{
			String query = "SELECT * FROM PODToteCount WHERE ActivityId = " + actId;
			try
			{
				List<Map<String, String>> queryResults =  DBHelper.runQueryReturnList(document.m_Context, "AskiDB.db",query);
				List<PODToteType> totesCounts = new ArrayList<PODToteType>();
				for (Map<String, String> map : queryResults) {				
					int highValueTypeId = Integer.parseInt( map.get("HighValueTypeId") );
					int userCount = Integer.parseInt( map.get("UserCount") );
					totesCounts.add(new PODToteType(highValueTypeId, userCount));
				}
				// Reached only if every row parsed; any exception leaves the document's tote
				// counts untouched.
				document.setTotesCounts(totesCounts);				
			}
			catch(Exception ex)
			{
				
			}
		}
	}
}

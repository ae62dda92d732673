/*
 * Loads bank records from the pda_Bank.dat CSV file, either as Bank objects or as a
 * code-to-description map, and fetches each bank's branches only when they are first asked for.
 * The description is the text shown in lists. getPositionForCode finds a bank's index in a list by
 * its code.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Utilities.CSVUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Bank implements IDisplayMemberPublisher
{
	private static final String sf_FileName="pda_Bank.dat";
 
	private String m_Code;
	private String m_Description;
	private List<Branch> m_Branches;
	
	public Bank(String code, String description)
	{
		m_Code=code;
		m_Description=description;
		// A null list means the branches have not been loaded yet. LoadBranches fills it on the
		// first request.
		m_Branches=null;
	}
	
	public String getCode()
	{
		return m_Code;
	}
	
	public String getDescription()
	{
		return m_Description;
	}
	
	public List<Branch> getBranches()
	{
		LoadBranches();
		return m_Branches;
	}

	public void LoadBranches()
	{
		// Loads at most once per instance. Branch.LoadBranches always returns a list, even an
		// empty one, so later calls keep that first result.
		if(m_Branches==null)
			m_Branches=Branch.LoadBranches(m_Code);
	}
	
	public static List<Bank> LoadBanks()
	{
		List<Bank> result=new ArrayList<Bank>();
		List<String[]> lst=(List<String[]>) CSVUtils.CSVReadAllBasis(sf_FileName);
		if(lst!=null && lst.size()>0)
		{
			for(String[] arrI:lst)
			{
				// Rows with fewer than two columns are skipped. Column 0 is the code, column 1 the
				// description, and any extra columns are ignored.
				if(arrI.length>=2)
					result.add(new Bank(arrI[0],arrI[1]));
			}
				
		}
		return result;
	}

	public static Map<String, String> LoadBanksMap() {
		Map<String, String> result = new HashMap<String, String>();
		List<String[]> lst = (List<String[]>) CSVUtils
				.CSVReadAllBasis(sf_FileName);
		if (lst != null && lst.size() > 0) {
			for (String[] arrI : lst) {
				// If a code appears twice, the later row overwrites the earlier one in the map.
				if (arrI.length >= 2)
					result.put(arrI[0], arrI[1]);
			}

		}
		return result;
	}
	
	public String GetDisplayMember() {
		return m_Description;
	}

	public static int getPositionForCode(String code,List<Bank> items)
	{
		// Gives the index of the first bank whose code matches, or -1 when the list is null or
		// nothing matches.
		int result=-1;
		if(items!=null)
		{
			int index=0;
			for(Bank itm:items)
			{
				if(itm.getCode().equals(code))
				{
					result=index;
					break;
				}
				index++;
			}
		}
		
		return result;
	}
	
	
}

/*
 * Reads branches from pda_Branch.dat, keeping only the rows of a given bank. getPositionForCode
 * finds a branch's position in a list by its code.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Utilities.CSVUtils;

import java.util.ArrayList;
import java.util.List;

public class Branch implements IDisplayMemberPublisher
{
	private static final String sf_FileName="pda_Branch.dat";
	private String m_Code;
	private String m_Name;
	
	public Branch(String code, String name)
	{
		m_Code=code;
		m_Name=name;
	}

	public String getCode()
	{
		return m_Code;
	}

	public String getName()
	{
		return m_Name;
	}
	
	public static List<Branch> LoadBranches(String bankCode)
	{
		List<Branch> result=new ArrayList<Branch>();
		List<String[]> lst=(List<String[]>) CSVUtils.CSVReadAllBasis(sf_FileName);
		if(lst!=null && lst.size()>0)
		{
			for(String[] arrI:lst)
			{
				// Row layout is: column 0 the branch code, 1 the bank code, 2 the name. Rows
				// shorter than three columns are skipped, so "7,12,Main" loads for bank "12" as
				// branch "7".
				if(arrI.length>=3 && arrI[1].equals(bankCode))
					result.add(new Branch(arrI[0], arrI[2]));
			}
		}
		return result;
	}

	public String GetDisplayMember() {
		return m_Name;
	}
	
	public static int getPositionForCode(String code,List<Branch> items)
	{
		int result=-1;
		int index=0;
		// items must be non-null, because unlike Bank.getPositionForCode there is no null check
		// here. Gives -1 when no code matches.
		for(Branch itm:items)
		{
			if(itm.getCode().equals(code))
			{
				result=index;
				break;
			}
			index++;
		}
		return result;
	}
}

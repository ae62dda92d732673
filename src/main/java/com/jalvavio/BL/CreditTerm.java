/*
 * Loads the credit terms from Credit_Terms.xml through Utils.ReadXml, which gives one map of tag
 * values per record, and turns each map into a CreditTerm that has no setters. get is the only way
 * to build one. The display member is the name, and equality compares ids only.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import com.jalvavio.Utilities.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreditTerm implements IDisplayMemberPublisher {
	private final static String sf_FileName = "Credit_Terms.xml";
	
	private final static String sf_IDOut = "IDOut";
	private final static String sf_Name = "Name";
	private final static String sf_RANK = "RANK";
	private final static String sf_IsCash = "IsCash";
	private final static String sf_Days = "Days";
	
	private String m_Id;
	private String m_Name;
	private String m_RANK;
	private boolean m_IsCash = false;
	private int m_Days;
	
	/**
	 * If the IsCash tag is absent, the map returns null and the NullPointerException is caught,
	 * leaving false; any value other than "1" is also false. A Days value that is missing or not
	 * an integer becomes 0.
	 */
	private CreditTerm(HashMap<String, String> fields) {
		m_Id = fields.get(sf_IDOut);
		m_Name = fields.get(sf_Name);
		m_RANK = fields.get(sf_RANK);
		
		try 
		{ m_IsCash = fields.get(sf_IsCash).equals("1"); }
		catch (Exception e) {}
		
		try 
		{ m_Days = Integer.parseInt(fields.get(sf_Days)); }
		catch (Exception e) 
		{ m_Days = 0; }
	}
	
	public static List<CreditTerm> get() {
		List<CreditTerm> creditTerms = new ArrayList<CreditTerm>();
		
		// One CreditTerm is built per returned map, in the order ReadXml gives them.
		List<HashMap<String, String>> fileds = Utils.ReadXml(null, sf_FileName,
				new String[] { sf_IDOut, sf_Name, sf_RANK, sf_IsCash, sf_Days },
				false);
		
		for (HashMap<String, String> field : fileds) {
			creditTerms.add(new CreditTerm(field));
		}
		
		return creditTerms;
	}
	
	public String getId() {
		return m_Id;
	}
	
	public String getName() {
		return m_Name;
	}
	
	public String getRANK() {
		return m_RANK;
	}
	
	public boolean isCash() {
		return m_IsCash;
	}
	
	public int getDays() {
		return m_Days ;
	}

	@Override
	public String GetDisplayMember() {
		return getName();
	}
	
	/**
	 * Name, rank, cash flag and days are not compared, so two terms with the same id are equal.
	 */
	@Override
    public boolean equals(Object o) {
        return o != null && (o instanceof CreditTerm) && ((CreditTerm)o).getId().equals(getId());
    }
}

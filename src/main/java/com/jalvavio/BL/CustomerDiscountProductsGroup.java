/*
 * Loads the product groups for customer discounts from pda_CustDiscountProductGroup.dat, one group
 * per readable row with its id and name. The discount percent and value start at 0, and only the
 * setters change them. The file is read on every call, and nothing is cached.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustomerDiscountProductsGroup implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private final static String sf_FileName = "pda_CustDiscountProductGroup.dat";
	
	private String m_GroupId;
	private String m_GroupName;
	/**
	 * Both discounts stay 0 unless a caller sets them after loading.
	 */
	private double m_DiscountPercent = 0;
	private double m_DiscountValue = 0;
	
	public CustomerDiscountProductsGroup(String groupId, String groupName) {
		m_GroupId = groupId;
		m_GroupName = groupName;
	}
	
	public String getGroupId() {
		return m_GroupId;
	}
	
	public String getGroupName() {
		return m_GroupName;
	}
	
	public double getDiscountPercent() {
		return m_DiscountPercent;
	}
	
	public double getDiscountValue() {
		return m_DiscountValue;
	}
	
	public void setDiscountValue(double value) {
		m_DiscountValue = value;
	}
	
	public void setDiscountPercent(double value) {
		m_DiscountPercent = value;
	}
	
	public static List<CustomerDiscountProductsGroup> getDiscounts(String custId) {
		List<CustomerDiscountProductsGroup> customerDiscounts = new ArrayList<CustomerDiscountProductsGroup>();
		
		try {
			for (String[] fields : CSVUtils.CSVReadAllBasis(sf_FileName)) {
				// A row with too few columns throws here and is skipped while the other rows still
				// load; a failure of the read itself returns an empty list.
				try {
					customerDiscounts.add(new CustomerDiscountProductsGroup(
								fields[eCustDiscountProductGroupField.GroupId.ordinal()],
								fields[eCustDiscountProductGroupField.GroupName.ordinal()]
								));
				}
				catch (Exception e) {
				}
			}
		}
		catch (Exception e) {
		}
		
		return customerDiscounts;
	}
	
	/**
	 * Ordinals are the column indices: GroupId at 0, GroupName at 1.
	 */
	private enum eCustDiscountProductGroupField
	{
		GroupId,
		GroupName
	}
}

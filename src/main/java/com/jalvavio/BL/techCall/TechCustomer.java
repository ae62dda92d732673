/*
 * Loads a customer's insurance and charge flags from the local customer-details file:
 * getTechCustomer filters rows on the customer id column and turns the first match into a
 * TechCustomer with no setters.
 */
package com.jalvavio.BL.techCall;

import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechCustomer implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private static final String TECH_CUSTOMERS_FILE = "pda_TechCustomerDetails.dat";
	
	/**
	 * Column order of a customer row: id, insurance flag, charge flag; the ordinals serve as
	 * indexes into the split line.
	 */
	private enum eFields {
		CUSTOMER_ID, 
		IS_INSURANCE,
		IS_CHARGE
	}
	
	private String customerId;
	private boolean isInsurance;
	private boolean isCharge;
	
	
	
	
	public TechCustomer(String customerId, boolean isInsurance, boolean isCharge) {
		this.customerId = customerId;
		this.isInsurance = isInsurance;
		this.isCharge = isCharge;
	}
	
	
	
	
	public String getCustomerId() {
		return customerId;
	}

	public boolean isInsurance() {
		return isInsurance;
	}
	
	

	public boolean isCharge() {
		return isCharge;
	}




	@Override
	public String toString() {
		return "TechCustomer [customerId=" + customerId + ", isInsurance=" + isInsurance + ", isCharge=" + isCharge
				+ "]";
	}




	/**
	 * Returns null when no row matches; when several rows match, only the first is used.
	 */
	public static TechCustomer getTechCustomer(String customerId) {
		Map<String, String> filters = new HashMap<String, String>();
		filters.put(eFields.CUSTOMER_ID.ordinal() + "", customerId);

		List<String[]> csvReadBasis = CSVUtils.CSVReadBasis(TECH_CUSTOMERS_FILE, filters, eFields.CUSTOMER_ID.ordinal());

		TechCustomer techCustomer = null;
		if (csvReadBasis.size() > 0) {
			techCustomer = createTechCustomerFromLine(csvReadBasis.get(0));
		} 

		return techCustomer;
	}
	
	
	
	/**
	 * A flag is true only when its column is exactly "1", so "0" or "true" both give false. The
	 * row needs at least three columns or the indexing throws.
	 */
	private static TechCustomer createTechCustomerFromLine(String[] line) {
		boolean isInsurance = line[eFields.IS_INSURANCE.ordinal()].equals("1");
		boolean isCharge = line[eFields.IS_CHARGE.ordinal()].equals("1");
		return new TechCustomer(line[eFields.CUSTOMER_ID.ordinal()], isInsurance, isCharge);
	}

}

/*
 * Holds one extra fee record with plain accessors. It can fill itself from a map of column names
 * to string values, such as a database row.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.Map;

public class PODExtraFeesModel implements Serializable {

	protected int HeaderId;
	protected String CustomerIDOut;
	protected String DocNumber;
	protected String IDOut;
	protected String Description;
	protected double Amount;
	
	private static final long serialVersionUID = 1L;
	
	public void LoadFromDatabase(Map<String, String> aItem) {
		// When parseIntegerOrNull returns null, HeaderId falls back to 0; Amount relies on
		// parseDoubleSafe for its own fallback.
		Integer headerId = AppUtils.parseIntegerOrNull(aItem.get("HeaderId"));
		HeaderId = headerId != null ? headerId : 0;
		// String fields are taken as-is, so a key missing from the map leaves the field null.
		CustomerIDOut = aItem.get("CustomerIDOut");
		DocNumber = aItem.get("DocNumber");
		IDOut = aItem.get("IDOut");
		Description = aItem.get("Description");
		Amount = AppUtils.parseDoubleSafe(aItem.get("Amount"));
	}
	
	public int getHeaderId() {
		return HeaderId;
	}

	public void setHeaderId(int headerId) {
		HeaderId = headerId;
	}

	public String getCustomerIDOut() {
		return CustomerIDOut;
	}

	public void setCustomerIDOut(String customerIDOut) {
		CustomerIDOut = customerIDOut;
	}

	public String getDocNumber() {
		return DocNumber;
	}

	public void setDocNumber(String docNumber) {
		DocNumber = docNumber;
	}

	public String getIDOut() {
		return IDOut;
	}

	public void setIDOut(String iDOut) {
		IDOut = iDOut;
	}

	public String getDescription() {
		return Description;
	}

	public void setDescription(String description) {
		Description = description;
	}

	public double getAmount() {
		return Amount;
	}

	public void setAmount(double amount) {
		Amount = amount;
	}

	
}

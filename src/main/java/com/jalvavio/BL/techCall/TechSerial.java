/*
 * Loads a customer's serial records from a delimited data file and keeps those of one tech call
 * type, tolerating rows that lack the trailing columns. getSerials builds the list, getTechSerial
 * searches it by serial id, and getTechSerialForCustomer chains the two. Missing optional columns
 * default to false flags, type "0" and an empty description.
 */
package com.jalvavio.BL.techCall;

import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TechSerial implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Ordinals are column indexes. The first five columns (up to PRODUCT_ID) are read
	 * unconditionally, so every row needs at least five.
	 */
	private enum eFields {
		CUSTOMER_ID, SERIAL_ID, VERSION, BARCODE, PRODUCT_ID, IS_INSURANCE, IS_CHARGE, TECH_TYPE, SERIAL_DESCRIPTION
	}

	private static final String TECH_SERIALS_FILE = "pda_TechSerials.dat";
	
	private String customerId;

	private String serialId;
	private String version;
	private String barcode;
	private String productId;
	private String techType;
	private String serialDescription;
	private boolean isInsurance;
	private boolean isCharge;
	
	public String getCustomerId() {
		return customerId;
	}
	public TechSerial(String customerId, String serialId, String version, String barcode, String productId,boolean isInsurance,boolean isCharge, String techType,String serialDescription) {
		super();
		this.customerId = customerId;
		this.serialId = serialId;
		this.version = version;
		this.barcode = barcode;
		this.productId = productId;
		this.isInsurance = isInsurance;
		this.isCharge = isCharge;
		this.techType = techType;
		this.serialDescription = serialDescription;
	}
	public String getSerialId() {
		return serialId;
	}
	public String getVersion() {
		return version;
	}
	public String getBarcode() {
		return barcode;
	}
	
	public String getProductId() {
		return productId;
	}
	
	public boolean isInsurance() {
		return isInsurance;
	}
	
	public boolean isCharge() {
		return isCharge;
	}
	public String getTechType() {
		return techType;
	}
	public String getSerialDescription() {
		return serialDescription;
	}
	@Override
	public String toString() {
		return "TechSerials [customerId=" + customerId + ", serialId=" + serialId + ", version=" + version + ", barcode=" + barcode + "]";
	}
	
	/**
	 * techCallType must be non-null whenever a row has a type column, because trim is called on
	 * it. Rows that have a type column are compared after trimming both sides, case-sensitively.
	 */
	public static List<TechSerial> getSerials(String customerId, String techCallType) {
		List<TechSerial> result = new ArrayList<TechSerial>();
		Map<String, String> basisMap = new HashMap<String, String>();
		basisMap.put("0", customerId);
		List<String[]> basis = CSVUtils.CSVReadBasis(TECH_SERIALS_FILE,
												     basisMap, 
											      	 eFields.CUSTOMER_ID.ordinal());
		if (basis.size() > 0) {

			for (String[] bas : basis) {
				// Rows too short to hold TECH_TYPE bypass the filter. Example: an 8-field row has
				// no index 7, so it is kept whatever type was asked for and is given type "0".
				if (bas.length > eFields.TECH_TYPE.ordinal()) {
					if (!techCallType.trim().equals(bas[eFields.TECH_TYPE.ordinal()].trim())) {
						continue;
					}

				}
				// Only the exact string "1" makes a flag true; any other value, or a missing
				// column, gives false.
				TechSerial techSerial = new TechSerial(bas[eFields.CUSTOMER_ID.ordinal()], bas[eFields.SERIAL_ID.ordinal()],bas[eFields.VERSION.ordinal()]
						, bas[eFields.BARCODE.ordinal()]
						, bas[eFields.PRODUCT_ID.ordinal()]
						, bas.length > eFields.IS_INSURANCE.ordinal() ? bas[eFields.IS_INSURANCE.ordinal()].equals("1") : false
						, bas.length > eFields.IS_CHARGE.ordinal() ? bas[eFields.IS_CHARGE.ordinal()].equals("1") : false
						, bas.length > eFields.TECH_TYPE.ordinal() ? bas[eFields.TECH_TYPE.ordinal()] : "0"
						, bas.length > eFields.SERIAL_DESCRIPTION.ordinal() ? bas[eFields.SERIAL_DESCRIPTION.ordinal()] : "");
				result.add(techSerial);
			}
		}
		return result;
	}
	/**
	 * Linear scan returning the first serial whose id equals id, case-sensitively, or null if none
	 * matches.
	 */
	public static TechSerial getTechSerial(List<TechSerial> techSerials, String id) {
		Iterator<TechSerial> iterator = techSerials.iterator();
		while (iterator.hasNext()) {
			TechSerial techSerial = iterator.next();
			if(techSerial.getSerialId().equals(id)){
				return techSerial;
			}
		}
		return null;
	}
	/**
	 * Rereads and refilters the file on every call.
	 */
	public static TechSerial getTechSerialForCustomer(String custId, String id, String techCallType) {
		return getTechSerial(getSerials(custId,techCallType), id);
	}
}

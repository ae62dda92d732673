/*
 * Loads technician call records from a CSV data file and holds each one as a serializable value
 * with only getters. The search methods read matching rows through CSVUtils, turn each row into a
 * TechCall with newFromLine, and return either a list or the first match. Column positions come
 * from the ordinals of eTechCallFields, and the constructor derives the call's TechCallType from
 * its tech type id and planned flag.
 */
package com.jalvavio.BL.techCall;

import android.util.Log;

import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TechCall implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String TECH_CALL_SERVICE_FILE = "pda_TechCallService.dat";

	/**
	 * Declaration order is the CSV column order: each constant's ordinal is both the index read in
	 * newFromLine and the column searched, so inserting or reordering constants shifts every
	 * column after it.
	 */
	public enum eTechCallFields {
		CUSTOMER_ID, CALL_ID, TECH_TYPE_ID, ORIGINAL_REASON_ID, ORIGINAL_REASON_NAME, USER_ID, SERVICE_PLACE, BARCODE, SERIAL_ID, VISIT_PRICE, REVISIT_FLAG, OPEN_DATE, DUE_DATE, DESCRIPTION, ROUTE
	};

	private String customerId;
	private String callId;
	private String techTypeId;
	private double visitPrice;
	private String originalReasonId;
	private String originalReasonName;
	private String userId;
	private String servicePlace;
	private String barcode;
	private String serialId;
	private String revisitFlag;
	private Date openDate;
	private Date dueDate;
	/**
	 * Rows read from the file set this to true in every case.
	 */
	private boolean isPlanned;
	private String description;
	private TechCallType techCallType;
	private String routeId;

	public TechCall(String aCustomerId, String aCallId, String aTechTypeId, String aOriginalReasonId, String aOriginalReasonName, String aUserId,
			String aServicePlace, String aBarcode, String aSerialId, double aVisitPrice, String aRevisitFlag, Date aOpenDate, Date aDueDate,
			String aDescription, String aRouteId, boolean aIsPlanned) {
		customerId = aCustomerId;
		callId = aCallId;
		techTypeId = aTechTypeId;
		originalReasonId = aOriginalReasonId;
		originalReasonName = aOriginalReasonName;
		userId = aUserId;
		servicePlace = aServicePlace;
		barcode = aBarcode;
		serialId = aSerialId;
		visitPrice = aVisitPrice;
		revisitFlag = aRevisitFlag;
		openDate = aOpenDate;
		dueDate = aDueDate;
		description = aDescription;
		routeId = aRouteId;
		isPlanned = aIsPlanned;
		// Computed once from fields already assigned above, so techTypeId and isPlanned must be
		// set before this line.
		techCallType = TechCallType.getType(getTechTypeId(), isPlanned());
		Log.i("TechCallType",techCallType.toString());
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getCallId() {
		return callId;
	}

	public String getTechTypeId() {
		return techTypeId;
	}

	public String getOriginalReasonId() {
		return originalReasonId;
	}

	public String getOriginalReasonName() {
		return originalReasonName;
	}

	public String getUserId() {
		return userId;
	}

	public String getServicePlace() {
		return servicePlace;
	}

	public String getBarcode() {
		return barcode;
	}

	public String getSerialId() {
		return serialId;
	}

	public double getVisitPrice() {
		return visitPrice;
	}

	public String getRevisitFlag() {
		return revisitFlag;
	}

	public Date getOpenDate() {
		return openDate;
	}

	public Date getDueDate() {
		return dueDate;
	}

	public String getDescription() {
		return description;
	}

	public boolean isPlanned() {
		return isPlanned;
	}

	public TechCallType getTechCallType() {
		return techCallType;
	}

	public String getRouteId() {
		return routeId;
	}

	public String toString() {
		return customerId + ": " + callId;
	}

	public static List<TechCall> getTechCalls(String aValueToSearch) {
		return getTechCalls(aValueToSearch, eTechCallFields.CUSTOMER_ID, true);
	}

	/**
	 * The value goes into a map under key "0" for the basic reader, or into one-element value and
	 * column arrays for the full reader; both search the column at the field's ordinal. When
	 * nothing matches, the result is an empty list.
	 */
	public static List<TechCall> getTechCalls(String aValueToSearch, eTechCallFields aTechCallField, boolean isBasicSearch) {
		List<TechCall> techCalls = new ArrayList<TechCall>();
		List<String[]> allLines;
		Map<String, String> error_table = new HashMap<String, String>();

		error_table.put("0", aValueToSearch);

		if (isBasicSearch) {
			allLines = CSVUtils.CSVReadBasis(TECH_CALL_SERVICE_FILE, error_table, aTechCallField.ordinal());
		}
		else {
			allLines = CSVUtils.CSVReadBasisMultipleSearchFull(TECH_CALL_SERVICE_FILE, new String[] { aValueToSearch },
					new int[] { aTechCallField.ordinal() }, 0);
		}
		if (allLines.size() > 0) {
			for (String[] ss : allLines) {
				TechCall techCall = newFromLine(ss);
				techCalls.add(techCall);
			}
		}
		return techCalls;
	}

	/**
	 * Searches the CALL_ID column, builds a TechCall for every matching row, and returns the first
	 * one, or null when no row matches.
	 */
	public static TechCall getTechCallByCallId(String aValueToSearch) {
		List<TechCall> techCalls = new ArrayList<TechCall>();
		List<String[]> allLines;
		Map<String, String> error_table = new HashMap<String, String>();

		error_table.put("0", aValueToSearch);

		allLines = CSVUtils.CSVReadBasis(TECH_CALL_SERVICE_FILE, error_table, eTechCallFields.CALL_ID.ordinal());

		if (allLines.size() > 0) {
			for (String[] ss : allLines) {
				TechCall techCall = newFromLine(ss);
				techCalls.add(techCall);
			}
		}
		return techCalls.size() > 0 ? techCalls.get(0) : null;
	}

	/**
	 * Every row becomes a planned call. Columns up to DUE_DATE must be present, while description
	 * and route are optional trailing columns; for example, a 14-field row has DESCRIPTION at
	 * index 13 but no index 14, so its route is null. A non-numeric price column makes
	 * Double.parseDouble throw NumberFormatException.
	 */
	private static TechCall newFromLine(String[] aFields) {
		TechCall techCall = new TechCall(aFields[eTechCallFields.CUSTOMER_ID.ordinal()],
				aFields[eTechCallFields.CALL_ID.ordinal()], aFields[eTechCallFields.TECH_TYPE_ID.ordinal()],
				aFields[eTechCallFields.ORIGINAL_REASON_ID.ordinal()], aFields[eTechCallFields.ORIGINAL_REASON_NAME.ordinal()],
				aFields[eTechCallFields.USER_ID.ordinal()], aFields[eTechCallFields.SERVICE_PLACE.ordinal()], aFields[eTechCallFields.BARCODE.ordinal()],
				aFields[eTechCallFields.SERIAL_ID.ordinal()], Double.parseDouble(aFields[eTechCallFields.VISIT_PRICE.ordinal()]), aFields[eTechCallFields.REVISIT_FLAG.ordinal()],
				getDate(aFields[eTechCallFields.OPEN_DATE.ordinal()]), getDate(aFields[eTechCallFields.DUE_DATE.ordinal()]),
				aFields.length > eTechCallFields.DESCRIPTION.ordinal() ? aFields[eTechCallFields.DESCRIPTION.ordinal()] : null,
				aFields.length > eTechCallFields.ROUTE.ordinal() ? aFields[eTechCallFields.ROUTE.ordinal()] : null, Boolean.TRUE);
		return techCall;

	}

	/**
	 * Open and due dates both go through AppUtils.parseDate8, so both columns share one text
	 * format.
	 */
	private static Date getDate(String aDateText) {
		return AppUtils.parseDate8(aDateText);
	}

}

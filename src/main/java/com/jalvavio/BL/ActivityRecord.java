/*
 * Builds one activity list row from a map of string attributes. populate reads each attribute in
 * its own try block, so a missing key or a bad value leaves only that field at its default or
 * null, and the rest still load. Which attribute supplies the document id depends on the activity
 * type. The request number is assembled from three attributes, and the doc type name is looked up
 * from a cache once docTypeId is known. Searching matches only the visit GUID.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.Date;
import java.util.Map;

public class ActivityRecord implements ItemRows.ItemRow {
	private ActivityRecord2.TransmitStatus transmitStatus;
	private String activityId;
	private ActivityRecord2.ActivityType activityType;
	private String docTypeId;
	private String docTypeName;
	private Date startDate;
	private Date paymentDate;
	private String docName;
	private String mobileNumber;
	private String requestNumber;
	/**
	 * Stays "" unless the activity type is SavePayment or SaveOrder, which read PaymentID or DocID
	 * instead.
	 */
	private String documentId = "";
	private double netAmount = 0;
	private double amount;
	private Date supplyDate = null;
	private boolean flagged = false;
	private boolean printed =false;

	public ActivityRecord(Map attsMap) {
		populate(attsMap);
	}

	private void populate(Map activityElementAttributes) {
		try {
			activityId = (String) activityElementAttributes.get("ActivityID");
		} catch (Exception ignored) {
		}

		try {
			// ActivityType arrives as a numeric string; a non-number leaves activityType null, so
			// neither document id branch below runs.
			activityType = ActivityRecord2.ActivityType.fromCode(Integer.parseInt((String) activityElementAttributes.get("ActivityType")));
		} catch (Exception ignored) {
		}

		if (activityType == ActivityRecord2.ActivityType.SavePayment) {
			try {
				documentId = (String) activityElementAttributes.get("PaymentID");
			} catch (Exception ignored) {
			}
		} else if (activityType == ActivityRecord2.ActivityType.SaveOrder) {
			try {
				documentId = (String) activityElementAttributes.get("DocID");
			} catch (Exception ignored) {
			}
		}

		try {
			docName = (String) activityElementAttributes.get("DocName");
		} catch (Exception ignored) {
		}

		try {
			mobileNumber = (String) activityElementAttributes.get("mobile_number");
		} catch (Exception ignored) {
		}

		try {
			docTypeId = (String) activityElementAttributes.get("DocTypeId");
		} catch (Exception ignored) {
		}

		try {
			netAmount = Double.parseDouble((String) activityElementAttributes.get("net_amount"));
		} catch (Exception ignored) {
		}

		try {
			amount = Double.parseDouble((String) activityElementAttributes.get("amount"));
		} catch (Exception ignored) {
		}

		try {
			// IsTransmit is used as an ordinal index into TransmitStatus: "1" picks the second
			// constant, and a value outside the constants or a missing value leaves the field
			// null.
			transmitStatus = ActivityRecord2.TransmitStatus.values()[Integer.parseInt((String) activityElementAttributes.get("IsTransmit"))];
		} catch (Exception ignored) {
		}

		try {
			startDate = DateUtils.DateFormatter.parseCompact((String) activityElementAttributes.get("StartDate"));
		} catch (Exception ignored) {
		}

		try {
			paymentDate = DateUtils.DateFormatter.parseCompact((String) activityElementAttributes.get("paymentDate"));
		} catch (Exception ignored) {
		}

		try {
			// Any positive number marks the record printed; "0", a negative number or a missing
			// value keeps false.
			printed = Integer.parseInt((String) activityElementAttributes.get("Printed")) > 0;
		} catch (Exception ignored) {
		}

		try {
			supplyDate = DateUtils.DateFormatter.parseCompact((String) activityElementAttributes.get("supply_date"));
		} catch (Exception ignored) {
		}
		try {
			// A missing VisitGUID keeps the "" default.
			String guid = (String) activityElementAttributes.get("VisitGUID");
			if (guid != null) visitGuid = guid;
		} catch (Exception ignored) {
		}
		try {
			// buildRequestNumber returns "" itself when RequestNumber is empty or "0", so this
			// field is set even for activities without a request.
			requestNumber = buildRequestNumber(activityElementAttributes);
		} catch (Exception ignored) {
		}

		// Must come after docTypeId is read, since the cache lookup is keyed by it.
		docTypeName = DocTypeCache.getInstance().getDocType(docTypeId).archiveName;
	}

	/**
	 * Joins RequestPrefix, RequestNumber and RequestSuffix: "A", "12" and "-X" give "A12-X". An
	 * empty or "0" number yields "", as does any exception in the checks.
	 */
	private static String buildRequestNumber(Map activityAttrs) {
		try {
			if (!AppUtils.isEmpty3((String) activityAttrs.get("RequestNumber")) && !((String) activityAttrs.get("RequestNumber")).equals("0")) {
				return (String) activityAttrs.get("RequestPrefix") + (String) activityAttrs.get("RequestNumber") + (String) activityAttrs.get("RequestSuffix");
			}
		} catch (Exception ignored) {
		}
		return "";
	}

	public ActivityRecord2.TransmitStatus getTransmitStatus() {
		return transmitStatus;
	}

	/**
	 * Flagged starts false and is the only field with a setter; every other field is set once by
	 * populate.
	 */
	public void setFlagged(boolean Selected) {
		this.flagged = Selected;
	}

	/**
	 * Field initializers run before the constructor body, so populate may overwrite this "".
	 */
	private String visitGuid = "";

	@Override
	public boolean IsContainString(String SearchText) {
		// An exact, case-sensitive match on the whole GUID, not a substring search; a record read
		// without VisitGUID matches only "".
		return visitGuid.equals(SearchText);
	}

	public boolean isFlagged() {
		return this.flagged;
	}

	public boolean isPrinted() {
		return printed;
	}

	public String getActivityId() {
		return activityId;
	}

	public ActivityRecord2.ActivityType getActivityType() {
		return activityType;
	}

	public String getDocTypeId() {
		return docTypeId;
	}

	public Date getStartDate() {
		return startDate;
	}

	public String getDocName() {
		return docName;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public double getNetAmount() {
		return netAmount;
	}

	public String getRequestNumber() {
		return requestNumber;
	}

	public double getAmount() {
		return amount;
	}

	public Date getPaymentDate() {
		return paymentDate;
	}

	public Date getSupplyDate() {
		return supplyDate;
	}
}

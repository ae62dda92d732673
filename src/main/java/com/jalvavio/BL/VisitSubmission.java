/*
 * Carries one visit's timestamp, mobile number, coordinates, visit GUID and ship date, and builds
 * a JSONObject from them. The constructor and toJson are package-private, so only classes in
 * com.jalvavio.BL can create or serialize an instance.
 */
package com.jalvavio.BL;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitSubmission {

	VisitSubmission(String timeStamp, String mobileNumber,
			double coordinateLat, double coordinateLng, String visitGuid,
			String shipDate) {
		super();
		this.timeStamp = timeStamp;
		this.mobileNumber = mobileNumber;
		this.coordinateLat = coordinateLat;
		this.coordinateLng = coordinateLng;
		this.visitGuid = visitGuid;
		this.shipDate = shipDate;
	}

	private String timeStamp;
	private String mobileNumber;
	private double coordinateLat;
	private double coordinateLng;
	private String visitGuid;
	private String shipDate;
	
	/**
	 * Key names are fixed strings independent of the field names, so renaming a field leaves the
	 * output unchanged. The coordinates are written as JSON numbers.
	 */
	JSONObject toJson() throws JSONException {
		JSONObject data = new JSONObject();
		
		data.put("ShipDate", shipDate);
		data.put("MobileNumber", mobileNumber);
		data.put("TimeStamp", timeStamp);
		data.put("CoordinateLat", coordinateLat);
		data.put("CoordinateLng", coordinateLng);
		data.put("VisitGUID", visitGuid);
		
		return data;
	}

}

/*
 * Holds one location fix for a visit and turns it into a JSON object with the keys ShipDate,
 * MobileNumber, TimeStamp, CoordinateLat, CoordinateLng and VisitGUID.
 */
package com.jalvavio.BL;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationModel {

    private String timeStamp;
    private String mobileNumber;
    private double lat;
    private double lon;
    private String visitGuid;
    private String shipDate;

    /**
     * Package-private, so only classes in this package build it; the arguments are stored as
     * given, with no checks.
     */
    LocationModel(String shipStamp, String mobileN, double lati, double longi,
                  String visitG, String date) {

        timeStamp = shipStamp;
        mobileNumber = mobileN;
        lat = lati;
        lon = longi;
        visitGuid = visitG;
        shipDate = date;
    }

    /**
     * Builds a new object on each call; lat and lon go in as JSON numbers and the other fields as
     * strings.
     */
    JSONObject createJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ShipDate", shipDate);
        jsonObject.put("MobileNumber", mobileNumber);
        jsonObject.put("TimeStamp", timeStamp);
        jsonObject.put("CoordinateLat", lat);
        jsonObject.put("CoordinateLng", lon);
        jsonObject.put("VisitGUID", visitGuid);

        return jsonObject;
    }

}

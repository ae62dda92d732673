/*
 * Buffers location fixes in one static in-memory list. Each fix is tagged with its formatted time,
 * a random id, its coordinates, the current cart's visit GUID and its ship date. To transmit, a
 * caller takes a snapshot, turns it into JSON, and afterwards removes exactly those snapshot
 * entries, so fixes added meanwhile stay buffered. Every access to the list is synchronized on the
 * list itself.
 */
package com.jalvavio.BL;

import android.location.Location;
import android.util.Log;

import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Logger;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public class LocationManager {

    private final static ArrayList<LocationModel> locations = new ArrayList<>();

    public static void addLocation(Location location) {
        synchronized (locations) {
            // The fix's own timestamp in milliseconds is formatted, not the time it was added.
            String locDate = DateTimeUtils.Converter.convertDateToDateTimeFormatString(new Date(location.getTime()));
            String shipDate = null;
            // The ship date stays null when the cart has none.
            if (Cart.Instance().getShipDate() != null) {
                shipDate = DateTimeUtils.Converter.convertDateToDateTimeFormatString(Cart.Instance().getShipDate());
            }
            LocationModel locationModel = new LocationModel(
                    locDate,
                    UUID.randomUUID().toString(),
                    location.getLatitude(),
                    location.getLongitude(),
                    Cart.Instance().getVisitGUID(),
                    shipDate);
            locations.add(locationModel);
        }
    }

    public static ArrayList<LocationModel> getLocationsForTransmit() {
        synchronized (locations) {
            // A copy is returned so callers can iterate or transmit without holding the lock.
            return new ArrayList<>(locations);
        }
    }

    public static JSONArray getLocationsForTransmitAsJson(final ArrayList<LocationModel> locations) {
        JSONArray locArray = new JSONArray();
        for (LocationModel locationModel : locations) {
            try {
                locArray.put(locationModel.createJson());
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.Instance().Write("failed to create location json", e);
            }
        }
        return locArray;
    }

    public static void remove(ArrayList<LocationModel> locationModels) {
        synchronized (locations) {
            Log.d("LocationManager.remove", "prepare for remove locations: " + locationModels.size());
            for (LocationModel loc : locationModels) {
                // Matching uses LocationModel.equals, and only the first match for each entry is
                // removed; entries not found are logged as errors.
                if (!locations.remove(loc)) {
                    Log.e("LocationManager.remove", "fail. " + loc);
                }
            }
        }
    }
}

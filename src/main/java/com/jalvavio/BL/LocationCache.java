/*
 * Buffers location fixes as VisitSubmission records in one static list for the whole process, and
 * every access locks that list. addLocation stamps each fix with its time, a random id, the
 * session's visit guid and the last sync time. getLocations returns a copy, toJsonArray serializes
 * a given list, and removeLocations drops exactly the records passed in. Taking a snapshot and
 * later removing that same snapshot leaves fixes added in between still queued.
 */
package com.jalvavio.BL;

import android.location.Location;
import android.util.Log;

import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public abstract class LocationCache {
    private static final ArrayList locations = new ArrayList<>();

    public static void addLocation(Location location) {
        ArrayList arrayList = locations;
        synchronized (arrayList) {
            String tLastCheck = DateUtils.DateFormatter.formatIso(new Date(location.getTime()));
            // Without a last sync date the record's sync time field is null rather than a
            // formatted string.
            String time = UserSession.getInstance().getLastSyncDate() != null ? DateUtils.DateFormatter.formatIso(UserSession.getInstance().getLastSyncDate()) : null;
            arrayList.add(new VisitSubmission(tLastCheck, UUID.randomUUID().toString(), location.getLatitude(), location.getLongitude(), UserSession.getInstance().getVisitGuid(), time));
        }
    }



    public static ArrayList getLocations() {
        ArrayList arrayList = locations;
        synchronized (arrayList) {
            // A copy is returned so callers can iterate or serialize it without holding the lock
            // while addLocation keeps appending.
            return new ArrayList<>(arrayList);
        }
    }

    public static JSONArray toJsonArray(ArrayList arrayList) {
        JSONArray jSONArray = new JSONArray();

        // A record that fails to serialize is logged and left out, and the remaining records are
        // still added.
        for (VisitSubmission visitSubmission : (ArrayList<VisitSubmission>) arrayList) {
            try {
                jSONArray.put(visitSubmission.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
                FileLogger.getInstance().logError("failed to create location json", e);
            }
        }
        return jSONArray;
    }

    public static void removeLocations(ArrayList arrayList) {
        ArrayList arrayList2 = locations;
        synchronized (arrayList2) {
            arrayList.size();
            for (VisitSubmission visitSubmission : (ArrayList<VisitSubmission>) arrayList) {
                // Removal matches by VisitSubmission equality. A record that is no longer present
                // is only logged and does not stop the loop.
                if (!arrayList2.remove(visitSubmission)) {
                    Log.e("LocationManager.remove", "fail. " + visitSubmission);
                }
            }
        }
    }
}

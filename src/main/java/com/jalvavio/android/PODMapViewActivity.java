package com.jalvavio.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.android.databinding.PodMapviewActivityBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Shows the route's stops, in stop order, in the device's maps application. The route is encoded
 * once into a directions address and kept until the next route download clears it through
 * deleteRouteEncodedCache.
 */
public class PODMapViewActivity extends Activity {
    private static final String PREFERENCES_NAME = "ASKI_Global_Perference";
    private static final String ROUTE_ENCODED_KEY = "POD_ROUTE_ENCODED";

    private PodMapviewActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PodMapviewActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.progressBar.setVisibility(View.VISIBLE);
        String encodedRoute = getRouteEncoded(this);
        binding.progressBar.setVisibility(View.GONE);

        if (encodedRoute == null) {
            binding.statusText.setText(R.string.sAppMap_NoMaps);
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(encodedRoute)));
            finish();
        } catch (ActivityNotFoundException e) {
            binding.statusText.setText(R.string.googlemap_non_found);
        }
    }

    /**
     * The cached encoding, or a new one built from the route's stops and cached. Null when no stop
     * has coordinates.
     */
    private static String getRouteEncoded(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String encodedRoute = preferences.getString(ROUTE_ENCODED_KEY, null);
        if (encodedRoute == null) {
            encodedRoute = encodeRoute(PODRouteCustomer.GetAllCustomers());
            if (encodedRoute != null) {
                preferences.edit().putString(ROUTE_ENCODED_KEY, encodedRoute).apply();
            }
        }
        return encodedRoute;
    }

    /**
     * Directions from the first stop to the last, through the others, in stop order. GPS_X is the
     * latitude and GPS_Y the longitude, as for a single customer's map; stops at 0,0 are skipped.
     */
    private static String encodeRoute(List<PODRouteCustomer> customers) {
        List<String> points = new ArrayList<>();
        Collections.sort(customers, PODRouteCustomer.StopOrderComparator);
        for (PODRouteCustomer customer : customers) {
            if (customer.getGPS_X() != 0 || customer.getGPS_Y() != 0) {
                points.add(String.format(Locale.ENGLISH, "%s,%s", customer.getGPS_X(), customer.getGPS_Y()));
            }
        }
        if (points.isEmpty()) {
            return null;
        }

        StringBuilder waypoints = new StringBuilder();
        for (int i = 1; i < points.size() - 1; i++) {
            if (waypoints.length() > 0) {
                waypoints.append('|');
            }
            waypoints.append(points.get(i));
        }
        Uri.Builder builder = Uri.parse("https://www.google.com/maps/dir/").buildUpon()
                .appendQueryParameter("api", "1")
                .appendQueryParameter("origin", points.get(0))
                .appendQueryParameter("destination", points.get(points.size() - 1));
        if (waypoints.length() > 0) {
            builder.appendQueryParameter("waypoints", waypoints.toString());
        }
        return builder.build().toString();
    }

    /**
     * Drops the cached encoding, so the next opening encodes the newly downloaded route.
     */
    public static void deleteRouteEncodedCache(Context context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().remove(ROUTE_ENCODED_KEY).apply();
    }
}

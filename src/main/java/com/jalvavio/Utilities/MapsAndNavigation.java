/*
 * Opens an external map app for a customer, either showing the place or starting turn-by-turn
 * navigation. The public entry points gather the customer's address and, when the AppHash
 * NavigateByCoordinates flag is on, its stored GPSX/GPSY values. lunchMaps then picks Waze or
 * Google Maps from AppHash GpsRouteType, and coordinates or address text for the query. Each
 * builder makes a URI and passes it to a launcher that starts an ACTION_VIEW activity.
 */
package com.jalvavio.Utilities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Customer;
import com.jalvavio.android.R;

import java.util.List;
import java.util.Locale;

public class MapsAndNavigation {

    public static void lunchMapsForCustomer(Context context, Customer customer, boolean navigate){
        // Passes only the customer's id and address on; the coordinates are looked up again by id.
        lunchMapsForCustomer(context, customer.getId(), customer.getAddress(), navigate);
    }

    public static void lunchMapsForCustomer(Context context, String customerId, String address, boolean navigate){
        String gpsX = null;
        String gpsY = null;
        // Coordinates are read only when the flag is on; otherwise both stay null and the address
        // is used.
        if (AppHash.Instance().NavigateByCoordinates) {
            List<String[]> customerDetails = Customer.loadDetails(customerId, Customer.CustomerField.IDOut);
            // Coordinates are taken only when exactly one row matches the id; zero or several rows
            // leave both null.
            if (customerDetails.size() == 1){
                gpsX = customerDetails.get(0)[Customer.CustomerField.indexOf(
                        Customer.CustomerField.GPSX)];
                gpsY = customerDetails.get(0)[Customer.CustomerField.indexOf(
                        Customer.CustomerField.GPSY)];
            }
        }
        MapsAndNavigation.lunchMaps(context, address, gpsX, gpsY
                , navigate);
    }

    private static void lunchMaps(Context context, String address, String gpsX, String gpsY,
                                    boolean navigate) {
        // A route type other than these two cases opens nothing.
        switch (AppHash.Instance().GpsRouteType) {
            case Waze:
                // Coordinates are used only if the flag is on and both values pass the
                // AppUtils.isEmpty3 check; otherwise the address text is used.
                if(AppHash.Instance().NavigateByCoordinates &&
                        !AppUtils.isEmpty3(gpsX) &&
                        !AppUtils.isEmpty3(gpsY))
                    lunchWaze(context, gpsX, gpsY, navigate);
                else
                    lunchWaze(context, address, navigate);
                break;
            case GoogleMaps:
                if(AppHash.Instance().NavigateByCoordinates &&
                        !AppUtils.isEmpty3(gpsX) &&
                        !AppUtils.isEmpty3(gpsY))
                    lunchGoogleMapsCoordinates(context, gpsX, gpsY, navigate);
                else
                    lunchGoogleMapsAddress(context, address, navigate);
                break;
        }
    }

    private static void lunchGoogleMapsAddress(Context context, String address, boolean navigate){
        // Joins the address words with '+' and ends with the country resource string, so "Main St
        // 5" becomes "Main+St+5+" followed by the country.
        String modifiedAddress = "";
        String[] address_parts = address.split(" ");
        for (String s:address_parts)
            modifiedAddress += s+"+";
        modifiedAddress += (context.getString(R.string.country));

        // With navigate, the google.navigation scheme starts directions; otherwise a geo query
        // shows the place on the map.
        Uri gmmIntentUri = navigate ?
                Uri.parse("google.navigation:q=" + modifiedAddress)
                :
                Uri.parse("geo:0,0?q=" + modifiedAddress);

        lunchGoogleMapsIntent(context, gmmIntentUri);
    }

    private static void lunchGoogleMapsCoordinates(Context context, String gpsX, String gpsY,
                                                   boolean navigate){
        Uri gmmIntentUri =
                navigate ?
                        Uri.parse(String.format(Locale.ENGLISH,"google.navigation:q=%s,%s", gpsX, gpsY))
                        :
                        Uri.parse(String.format(Locale.ENGLISH,"geo:0,0?q=%s,%s", gpsX, gpsY));
        lunchGoogleMapsIntent(context, gmmIntentUri);
    }


    /**
     * setPackage limits the intent to the Google Maps app, and no ActivityNotFoundException is
     * caught here, so it reaches the caller.
     */
    private static void lunchGoogleMapsIntent(Context context, Uri gmmIntentUri){
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        context.startActivity(mapIntent);
    }

    private static void lunchWaze(Context context, String gpsX, String gpsY, boolean navigate){
        // The two values are formatted into ll in the order gpsX, gpsY, and the navigate flag
        // becomes navigate=yes or no.
        String url = navigate ?
                "https://waze.com/ul?ll=%s,%s&navigate=yes"
                :"https://waze.com/ul?ll=%s,%s&navigate=no";
        String googleMap = String.format(Locale.ENGLISH,url, gpsX, gpsY);
        MapsAndNavigation.lunchWazeIntent(context, googleMap);
    }

    private static void lunchWaze(Context context, String address, boolean navigate){
        // Joins the address words with "%20" and appends the country resource string, the same way
        // as the Google Maps address path.
        String modifiedAddress = "";
        String[] address_parts = address.split(" ");
        for (String s:address_parts)
            modifiedAddress += s+"%20";
        modifiedAddress += (context.getString(R.string.country));

        // The waze scheme is used for address queries, while the coordinate path uses the https
        // link.
        String url = "waze://?q=" + modifiedAddress;
        url += navigate ? "&navigate=yes" : "&navigate=no";
        lunchWazeIntent(context, url);
    }

    private static void lunchWazeIntent(Context context, String url){

        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Waze is not installed - open its store page instead
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.waze"));
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException innerEx) {
                // No app can open the store page either
            }
        }
    }
}

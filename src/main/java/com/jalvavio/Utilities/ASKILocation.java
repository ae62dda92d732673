/*
 * Requests a single device location fix from the GPS and/or network providers, chosen by the app's
 * capture-GPS bit setting. The first fix either provider reports goes to a LocationResult
 * callback, and both listeners are then removed. getLocation must run before cancel or any timer
 * task, because it sets the LocationManager and callback they use. An optional timer ends the
 * wait: it either just signals a timeout, or first offers the passive provider's last known fix if
 * it is under five minutes old. Static helpers read a customer's stored GPS columns to set the
 * cart location, apply the end-visit GPS rules and test distance to the customer.
 */
package com.jalvavio.Utilities;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.GPSLocation;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ASKILocation {
    public static final String TAG = "ASKILocation";

    private ASKIApp.LocationUpdateListener m_LocationListener;

    private Timer timer;
    private LocationManager lm;
    private LocationResult locationResult;
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    private boolean enableTimeout;
    /**
     * Milliseconds before the timeout task runs; the constructor always overwrites this 60-second
     * default.
     */
    private int timerTime = 60*1000;
	private final boolean m_GetLastLocation;

	public ASKILocation(int timerTime, ASKIApp.LocationUpdateListener locationListener, boolean enableTimeout, final boolean getLastLocation) {
        this.timerTime =timerTime;
        this.m_LocationListener = locationListener;
        this.enableTimeout = enableTimeout;
		this.m_GetLastLocation = getLastLocation;
    }

    /**
     * Depends on lm, which only getLocation assigns, so call it after getLocation.
     */
    public void cancel()
    {
        lm.removeUpdates(locationListenerGps);
        lm.removeUpdates(locationListenerNetwork);
        if(timer != null)
            timer.cancel();
    }

    public boolean getLocation(Context context, LocationResult result)
    {
        // The LocationResult callback passes the location value from this class to the caller.
        locationResult=result;
        if(lm==null)
            lm = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

        // CaptureGPSType is treated as a bit mask whose flag values are the enum ordinals, e.g. a
        // mask of 3 and an ordinal of 2 give 3 & 2 == 2, selecting that provider; the provider
        // must also exist on the device.
        gps_enabled =  (AppHash.Instance().CaptureGPSType & AppHash.eCaptureGPSType.GPSProvider.ordinal()) == AppHash.eCaptureGPSType.GPSProvider.ordinal()
                && lm.getAllProviders().contains(LocationManager.GPS_PROVIDER);
        network_enabled = (AppHash.Instance().CaptureGPSType & AppHash.eCaptureGPSType.NetworkProvider.ordinal()) == AppHash.eCaptureGPSType.NetworkProvider.ordinal()
                && lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);

        // Returning false means no updates were requested and no timer was started.
        if(!gps_enabled && !network_enabled)
            return false;

        // Zero minimum time and distance ask for every update, but each listener unregisters both
        // providers after its first fix.
        if(gps_enabled)
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListenerGps);
        if(network_enabled)
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListenerNetwork);

        // Stops a timer left by an earlier getLocation call so only the newest timeout can fire.
        if(timer != null)
            timer.cancel();
        // Without enableTimeout no timer is made, and the wait lasts until a fix arrives or cancel
        // is called.
        if (m_GetLastLocation && enableTimeout) {
            timer = new Timer();
            timer.schedule(new GetLastLocation(), timerTime);
        }else if (enableTimeout) {
            timer = new Timer();
            timer.schedule(new CancelLocationTask(), timerTime);
        }
        return true;
    }

    /**
     * Runs on the Timer thread, stops both providers and reports a timeout with no location.
     */
    class CancelLocationTask extends TimerTask {
        @Override
        public void run() {
            Log.i(TAG, "Timer end. GetLastLocation");
            timer.cancel();
            lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);
            if(m_LocationListener != null)
                m_LocationListener.onTimeout();
        }
    }
    /**
     * Runs on the Timer thread; the passive provider holds the last fix any source produced.
     */
    class GetLastLocation extends TimerTask {
        @Override
        public void run() {
            Log.i(TAG, "Timer end. GetLastLocation");
            lm.removeUpdates(locationListenerGps);
            lm.removeUpdates(locationListenerNetwork);
            timer.cancel();

            Location passive_loc = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            // A null last location makes isOldLocationValid throw, which this catch absorbs, so
            // only onTimeout runs.
            try {
                if(isOldLocationValid(passive_loc)){
                    locationResult.gotLocation(passive_loc);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // onTimeout is called whether or not a recent fix was delivered.
            if(m_LocationListener != null)
                m_LocationListener.onTimeout();
        }
    }
    /**
     * With now at 1,000,000 ms the cutoff is 1,000,000 - 300,000 = 700,000; a fix stamped 750,000
     * passes, one stamped exactly 700,000 fails because the test is strict.
     */
    private boolean isOldLocationValid(final Location location) {
        final Date currentDate = new Date();
        final long MAX_MINUTES_DIFF = 5;
        final long maxMinTime = currentDate.getTime() - (60000*MAX_MINUTES_DIFF);
        final long locationLastTime = location.getTime();
        return maxMinTime < locationLastTime;
    }

    /**
     * Whichever listener fires first delivers the result, cancels the timer and removes both
     * listeners.
     */
    private LocationListener locationListenerGps = new LocationListener() {
        public void onLocationChanged(Location location) {
            Log.i(TAG, "onLocationChanged_GPS");
            if(timer!=null)
                timer.cancel();
            locationResult.gotLocation(location);
            // Clearing the listener makes a timer task that is already running skip onTimeout; the
            // network listener does not do this.
            m_LocationListener =null;
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerNetwork);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    private LocationListener locationListenerNetwork = new LocationListener() {
        public void onLocationChanged(Location location) {
            Log.i(TAG, "onLocationChanged_NETWORK");
            if(timer!=null)
                timer.cancel();
            locationResult.gotLocation(location);
            lm.removeUpdates(this);
            lm.removeUpdates(locationListenerGps);
        }
        public void onProviderDisabled(String provider) {}
        public void onProviderEnabled(String provider) {}
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };

    /**
     * distanceTo gives metres, and the limit is inclusive.
     */
    public static boolean isLocationsNearness(Location location1, Location location2, int maxDistance) {
        float distance = location1.distanceTo(location2);
        return distance <= maxDistance;
    }

    /**
     * Returns true only when exactly one detail row exists and both GPS columns are non-empty; in
     * that case it also sets the cart's current location. Any exception, such as a non-numeric
     * value, yields false.
     */
    public static boolean getLocationFromCustomerDetail(String customer) {
        boolean locationEntered = false;
        try {
            List<String[]> rows = Customer.loadDetails(customer, Customer.CustomerField.IDOut);

            if (rows.size() == 1) {
                String sX =  rows.get(0)[Customer.CustomerField.indexOf(Customer.CustomerField.GPSX)];
                String sY =  rows.get(0)[Customer.CustomerField.indexOf(Customer.CustomerField.GPSY)];

                if (!AppUtils.isEmpty3(sX) && !AppUtils.isEmpty3(sY)) {
                    Cart.Instance().setCurrentLocation(new GPSLocation(Double.parseDouble(sX), Double.parseDouble(sY)));
                    locationEntered = true;
                }
            }
        } catch (Exception e) {}

        return locationEntered;
    }

    /**
     * True when the end-visit mode is not Disabled, requires GPS (Active, or ActiveIfNoLocation
     * with no stored customer coordinates), and device GPS is off. Short-circuiting means the
     * customer lookup, with its side effect on the cart, runs only when Active does not match.
     */
    public static boolean IsMandatoryGPSNotExist(Context context, String currentCustomerID) {
        return  (AppHash.Instance().CaptureGPSEndVisitMode != AppHash.eCaptureGPSVisitMode.Disabled.getIndex() &&

                (AppHash.eCaptureGPSVisitMode.Active.bitwiseEquals(AppHash.Instance().CaptureGPSEndVisitMode)
                        ||
                        (AppHash.eCaptureGPSVisitMode.ActiveIfNoLocation.bitwiseEquals(AppHash.Instance().CaptureGPSEndVisitMode) && !getLocationFromCustomerDetail(currentCustomerID)))
           && !AppUtils.isGpsEnabled(context));
    }

    /**
     * A missing, zero or unparseable coordinate, or a zero distance limit, raises an exception
     * with the localized message; the catch rethrows every failure with that same message.
     */
    public static boolean IsNearCustomerLocation(Context context, Location currentLocation,String currentCustomer) throws Exception {
        List<String[]> rows = Customer.loadDetails(currentCustomer, Customer.CustomerField.IDOut);
        try {
            if (rows.size() == 1) {
                String sX =  rows.get(0)[Customer.CustomerField.indexOf(Customer.CustomerField.GPSX)];
                String sY =  rows.get(0)[Customer.CustomerField.indexOf(Customer.CustomerField.GPSY)];

                double lon = Double.valueOf(sX);
                double lat = Double.valueOf(sY);

                if(lon == 0 || lat == 0 || AppHash.Instance().MaxDistanceFromCustomer == 0)
                    throw new Exception(context.getString(R.string.UnableToStartVisit_CustomerLocationProblem));

                Location customerLocation = new Location("");
                customerLocation.setLatitude(lon);
                customerLocation.setLongitude(lat);

                return ASKILocation.isLocationsNearness(currentLocation, customerLocation, AppHash.Instance().MaxDistanceFromCustomer);
            }
        } catch (Exception e) {
            throw new Exception(context.getString(R.string.UnableToStartVisit_CustomerLocationProblem));
        }

        // Reached when the customer has no detail row or more than one.
        return false;
    }

    /**
     * gotLocation may be called on a provider callback or on the Timer thread.
     */
    public static abstract class LocationResult{
        public abstract void gotLocation(Location location);
    }
}

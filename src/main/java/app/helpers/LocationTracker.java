/*
 * Gets a single location for a caller. startLocationUpdates checks permission, enables the GPS and
 * network providers that both the captureGpsType setting and the device allow, registers a
 * listener for each and optionally arms a one-shot timer. The first location from either listener
 * cancels the timer, goes to the LocationCallback and unregisters both listeners. If the timer
 * runs first, it unregisters them and reports onTimeout; in fallback mode it first hands over a
 * passive last-known location under five minutes old. Static helpers decide whether capture
 * applies to a customer and test distance to the customer's stored coordinates.
 */
package app.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.GeoPoint;
import com.jalvavio.BL.UserSession;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**********************************************
 * LocationTracker
 *
 * Requests updates from the GPS and/or network providers and passes the
 * first location received to a LocationCallback.
 *
 * An optional timer stops the updates after a timeout; the fallback task
 * then reports a recent passive location if one is available.
 *
 **********************************************/
public class LocationTracker {

    /**
     * Fetched lazily in startLocationUpdates; stopLocationUpdates and the timer tasks assume that
     * call has already set it.
     */
    private LocationManager locationManager;
    private boolean gpsEnabled = false;
    private boolean networkEnabled = false;
    /**
     * Replaced on every start; receives the first location, or the recent passive one in fallback
     * mode.
     */
    private LocationCallback listener;
    private int timeoutMillis;
    private boolean useTimeout;
    /**
     * Chooses which TimerTask the timeout schedules: FallbackLocationTask when true,
     * TimeoutLocationTask otherwise.
     */
    private final boolean useFallbackTask;
    private Timer timeoutTimer;
    /**
     * Receives onTimeout from either timer task. The GPS listener clears it after a location
     * arrives, so a later timer run reports no timeout; the network listener leaves it set.
     */
    private ASKIApp.LocationUpdateListener callback;

    /**
     * onLocation can run on the Timer's background thread when the fallback task delivers.
     */
    public static abstract class LocationCallback {
        public abstract void onLocation(Location location);
    }

    public LocationTracker(int timeoutMillis,
                           ASKIApp.LocationUpdateListener callback, boolean useTimeout, boolean useFallbackTask) {

        this.timeoutMillis = timeoutMillis;
        this.callback = callback;
        this.useTimeout = useTimeout;
        this.useFallbackTask = useFallbackTask;

    }
    /**
     * True only when all of these hold: captureGpsVisit is not Disabled; the mode has Active set,
     * or has ActiveIfNoLocation set while the customer has no stored coordinates; and
     * AppUtils.isGpsEnabled returns false. recordCustomerLocation is evaluated only when Active is
     * not set, and when it succeeds it also stores the customer's position in the session.
     */
    public static boolean shouldUseLocation(Context context, String customerId) {
        return AppSettings.getInstance().captureGpsVisit != AppSettings.LocationCheckMode.Disabled.getValue()
                && (AppSettings.LocationCheckMode.Active.isSet(AppSettings.getInstance().captureGpsVisit) || ( AppSettings.LocationCheckMode.ActiveIfNoLocation.isSet(AppSettings.getInstance().captureGpsVisit) && !recordCustomerLocation(customerId))) && !AppUtils.isGpsEnabled(context);

    }
    /**
     * Needs exactly one detail row for the customer, otherwise returns false. GPSX is read as
     * latitude and GPSY as longitude. A zero coordinate, a zero maxCustomerDistance or any parse
     * failure surfaces as an exception with the NoCustomerLocation message, because the inner
     * throw is caught and rethrown with that same text.
     */
    public static boolean isWithinCustomerRange(Context context, Location location, String customerId) throws Exception {

        List<String[]> list = Customer.loadDetails(customerId, Customer.CustomerField.IDOut);
        try {
            if (list.size() == 1) {
                String customerLatitudeStr = list.get(0)[Customer.CustomerField
                        .indexOf(Customer.CustomerField.GPSX)];
                String customerLongitudeStr = list.get(0)[Customer.CustomerField
                        .indexOf(Customer.CustomerField.GPSY)];

                double customerLatitude = Double.valueOf(customerLatitudeStr);
                double customerLongitude = Double.valueOf(customerLongitudeStr);
                if (customerLatitude == 0 || customerLongitude == 0 || AppSettings.getInstance().maxCustomerDistance == 0)
                    throw new Exception(context.getString(R.string.NoCustomerLocation));

                Location customerLocation = new Location("");
                customerLocation.setLatitude(customerLatitude);
                customerLocation.setLongitude(customerLongitude);

                return isWithinDistance(location, customerLocation, AppSettings.getInstance().maxCustomerDistance);
            } else {
                return false;
            }
        } catch (Exception e) {
            throw new Exception(context.getString(R.string.NoCustomerLocation));
        }
    }
    /**
     * Copies the customer's stored latitude and longitude into UserSession as the current
     * location. Returns false when either value is blank or when the lookup or number parsing
     * throws, and true once the position is stored.
     */
    public static boolean recordCustomerLocation(String customerId){
        try {
            String latitude = ASKIApp.getDataManager().getCustomer(customerId).getLocationDetails().latitude;
            String longitude = ASKIApp.getDataManager().getCustomer(customerId).getLocationDetails().longitude;
            if(!AppUtils.isNullOrEmpty(latitude) && !AppUtils.isNullOrEmpty(longitude)) {
                UserSession.getInstance().setCurrentLocation(new GeoPoint(Double.parseDouble(latitude), Double.parseDouble(longitude)));
            }
            else
                return false;
        } catch (Exception e) {
            return false;
        }
        return true;
    }
    /**
     * Compares straight-line distance in meters, inclusive: 150 m against a limit of 150 returns
     * true, while 150.5 m returns false.
     */
    public static boolean isWithinDistance(Location currentLocation, Location targetLocation, int maxDistance)
    {
        return currentLocation.distanceTo(targetLocation) <= maxDistance;
    }

    // determine if time is within 5 minutes
    private boolean isRecentLocation (Location location)
    {
        if (location == null) return false;
        Date now = new Date();
        // Location time and Date are both epoch milliseconds, so a location 299 seconds old passes
        // and one 300 seconds old fails.
        return now.getTime()-300000 < location.getTime();
    }

    /**
     * Also cancels a pending timer, so a timeout task that has not started yet will not run.
     */
    public void stopLocationUpdates() {
        locationManager.removeUpdates(gpsListener);
        locationManager.removeUpdates(networkListener);
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
    }

    public boolean startLocationUpdates(Context applicationContext, LocationCallback listener) {
        // Either fine or coarse permission is enough; with neither, nothing is registered and
        // false is returned.
        if(ContextCompat.checkSelfPermission(applicationContext,  Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(applicationContext,  Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            return false;
        }
        this.listener = listener;
        if (locationManager == null) {
            locationManager = (LocationManager)applicationContext.getSystemService(Context.LOCATION_SERVICE);
        }

        // A provider is enabled when captureGpsType contains every bit of that mode's ordinal and
        // the device lists the provider; for instance, a mode with ordinal 2 is selected by the
        // values 2 or 3 but not by 1.
        gpsEnabled = (
                (AppSettings.getInstance().captureGpsType & AppSettings.LocationProviderMode.GPSProvider.ordinal())
                        == AppSettings.LocationProviderMode.GPSProvider.ordinal()) && locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER);

        networkEnabled = (
                (AppSettings.getInstance().captureGpsType & AppSettings.LocationProviderMode.NetworkProvider.ordinal())
                        == AppSettings.LocationProviderMode.NetworkProvider.ordinal()) && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);

        // False also when no provider qualifies, with no listener registered and no timer armed.
        if (!gpsEnabled && !networkEnabled) {
            return false;
        }

        if (gpsEnabled) {
            // Zero minimum time and distance ask for updates as often as the provider produces
            // them; the first one ends the request.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
        }

        if (networkEnabled) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
        }

        if(useTimeout) {
            // Cancelling the previous timer keeps at most one timeout pending when start is called
            // again.
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            timeoutTimer = new Timer();
            if(useFallbackTask) {
                // Runs once, after timeoutMillis milliseconds, on the Timer's own background
                // thread.
                timeoutTimer.schedule(new FallbackLocationTask(), timeoutMillis);
            }
            else {
                timeoutTimer.schedule(new TimeoutLocationTask(), timeoutMillis);
            }
        }

        return true;
    }

    /**
     * The first GPS location wins: it stops the timeout, delivers the location, drops the timeout
     * callback and unregisters both listeners, so the network provider cannot deliver a second
     * one.
     */
    private LocationListener gpsListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            listener.onLocation(location);
            callback =  null;
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(networkListener);
        }

        public void onProviderDisabled(String s) {
        }

        public void onProviderEnabled(String s) {
        }

        public void onStatusChanged(String s, int i, Bundle bundle) {}
    };

    /**
     * Same one-shot handling for a network location, except that the timeout callback is left in
     * place.
     */
    private LocationListener networkListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            if (timeoutTimer != null) {
                timeoutTimer.cancel();
            }
            listener.onLocation(location);
            locationManager.removeUpdates(this);
            locationManager.removeUpdates(gpsListener);
        }

        public void onProviderDisabled(String s) {
        }

        public void onProviderEnabled(String s) {
        }

        public void onStatusChanged(String s, int i, Bundle bundle) {}
    };


    /**
     * Used when useFallbackTask is false: stops the timer and both providers, then reports the
     * timeout if a callback is still set.
     */
    class TimeoutLocationTask extends TimerTask {

        public void run() {
            timeoutTimer.cancel();
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
            if (callback != null ) callback.onTimeout();
        }
    }
    class FallbackLocationTask extends TimerTask {

        public void run() {
            timeoutTimer.cancel();
            locationManager.removeUpdates(gpsListener);
            locationManager.removeUpdates(networkListener);
            // getLastKnownLocation needs location permission, so without it the task ends here and
            // onTimeout is not reported.
            if(ContextCompat.checkSelfPermission(ASKIApp.getAppContext(),  Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(ASKIApp.getAppContext(),  Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
                return;
            }
            // The passive provider returns the latest location cached by any provider, which may
            // be null or old; isRecentLocation filters out both cases.
            Location lastLocation = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);

            // Exceptions thrown by the caller's onLocation are printed and do not stop the timeout
            // report below.
            try {
                if (isRecentLocation(lastLocation)) {
                        listener.onLocation(lastLocation);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // onTimeout is reported whether or not a recent location was delivered above.
            if (callback != null ) callback.onTimeout();
        }
    }
}

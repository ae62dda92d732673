package com.jalvavio.android;

import app.helpers.AnalyticsLogger;
import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;
import app.helpers.LocaleHelper;
import app.helpers.LocationTracker;
import receivers.ConnectivityReceiver;
import app.database.LoggingDatabase;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DataHolder;
import com.jalvavio.BL.GeoPoint;
import com.jalvavio.BL.LoginLockObserver;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.BL.UserSession;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.LoginManager;

import java.util.Date;

public class ASKIApp extends Application {
    private final DataHolder dataHolder = new DataHolder();
    private SharedPreferences preferences;
    private static ASKIApp _instance;
    private String sessionId = null;

    private LoginManager.AutoLockTimer loginSession;
    private final MutableLiveData<Boolean> reloadEvent = new MutableLiveData<>();

    public static DataHolder getDataHolder() {
        return getInstance().getData();
    }

    public static Context getAppContext() {
        return _instance;
    }

    public static Context getContext() {
        return getAppContext();
    }

    /**
     * The app state, customer data, repository and session all live in the one DataHolder; callers
     * reach it under these names too.
     */
    public static DataHolder Data() {
        return getDataHolder();
    }

    public static DataHolder getAppState() {
        return getDataHolder();
    }

    public static DataHolder getRepository() {
        return getDataHolder();
    }

    public static DataHolder getDataManager() {
        return getDataHolder();
    }

    public static DataHolder getSharedData() {
        return getDataHolder();
    }

    public static ASKIApp getInstance() {
        return ASKIApp._instance;
    }

    private void checkSecureVersion() {
        CrashReporter.setCollectionEnabled(!DebugManager.isDebug());
        CrashReporter.setBooleanKey("secure_version", false);
    }

    private void registerReceivers() {
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        registerReceiver(receiver, ConnectivityReceiver.getIntentFilter());
    }

    @Override
    protected void attachBaseContext(Context base) {
        Context customContext = LocaleHelper.applyLanguage(base);
        super.attachBaseContext(customContext);
    }

    public interface LocationUpdateListener {
        void onLocationChanged(Location location);

        void onTimeout();
    }

    public void requestLocation(LocationUpdateListener listener, boolean skipRequestIfBetterExists) {
        int timeout = AppSettings.getInstance().timeoutMs;

        new LocationTracker(timeout, listener, skipRequestIfBetterExists, false)
                .startLocationUpdates(this, new LocationTracker.LocationCallback() {
                    @Override
                    public void onLocation(Location location) {
                        UserSession.getInstance().setCurrentLocation(
                                new GeoPoint(location.getLatitude(), location.getLongitude()));

                        if (listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
    }

    public DataHolder getData() {
        if (!dataHolder.isInitialized()) {
            CrashReporter.logMessage("ASKIApp:getData - DataHolder.isInit() = false");
        }
        return dataHolder;
    }

    public LoginManager.AutoLockTimer getAutoLockTimer() {
        return loginSession;
    }

    public SharedPreferences getPreferences() {
        if (preferences==null)
            preferences = PreferenceManager.getDefaultSharedPreferences(this);
        return preferences;
    }

    /**
     * The screen id the splash stores through setOpenVisitId, written with each step-log line.
     */
    public String getCurrentScreenName() {
        return getData().getOpenVisitId();
    }

    /**
     * ActivityTable rows were updated or deleted: the customer list is posted again so its
     * observers redraw.
     */
    public void onActivityTableChanged() {
        getData().refreshCustomers();
    }

    /**
     * An ended session stops the auto-lock timer; an active one starts it again when the settings
     * ask for it.
     */
    public void setSessionActive(boolean active) {
        if (active) {
            startLogoutTimer();
        } else if (loginSession != null) {
            loginSession.stop();
        }
    }

    /**
     * Screens showing loaded data observe this and load again when it fires.
     */
    public MutableLiveData<Boolean> getReloadEvent() {
        return reloadEvent;
    }

    public void setReloadRequired(boolean reloadRequired) {
        reloadEvent.postValue(reloadRequired);
    }

    /**
     * After a successful login the auto-lock timer starts and the screens get the new user state.
     */
    public void onLoginCompleted() {
        startLogoutTimer();
        getData().refresh();
    }

    public void pauseLogin() {
        if (loginSession != null) loginSession.relockIfLocked();
    }

    public void resumeLogin() {
        if (loginSession != null) loginSession.updateLastActivity();
    }
    public LocationTracker requestCustomerLocation(String customerId,LocationUpdateListener listener) {
        return startLocationRequest(customerId, listener, true);
    }

    public LocationTracker startLocationRequest(String customerId,LocationUpdateListener listener, boolean skipRequestIfBetterExists) {
        int timeout = AppSettings.getInstance().timeoutMs;

        LocationTracker loc = new LocationTracker(timeout, listener,
                skipRequestIfBetterExists, true);

        loc.startLocationUpdates(this, new LocationTracker.LocationCallback() {
            @Override
            public void onLocation(Location location) {
                UserSession.getInstance().setCurrentLocation(
                        new GeoPoint(location.getLatitude(), location.getLongitude()));

                if (listener != null) {
                    listener.onLocationChanged(location);
                } else {
                    // fire-and-forget mode
                    ActivityRecord2.updateGps(getApplicationContext(), customerId);
                }
            }
        });

        return loc;
    }

    public void requestLocationSilently(String customerId) {
        requestCustomerLocation(customerId, null);
    }


    public void startLogoutTimer(){
        if (AppSettings.getInstance().isOnlineLogin || AppSettings.getInstance().value11 > 0) {
            if (loginSession == null) {
                loginSession = new LoginManager.AutoLockTimer();
            }
            loginSession.start();
        }

    }

    @Override
    public void onCreate() {
        ASKIApp._instance = this;
        super.onCreate();
        this.checkSecureVersion();
        AnalyticsLogger.setCollectionEnabled(this, !DebugManager.isDebug());

        if (sessionId == null) {
            sessionId = AppUtils.newUuid();
        }
        new StepLogger(StepLogger.LogEventType.CreateApp, sessionId, this.toString(), "", new Date(), true).log();

        registerReceivers();
        LoginLockObserver observer = new LoginLockObserver();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
    }

    @Override
    public void onTrimMemory(int level) {
        if (level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Log.e("ASKIApp", "onTrimMemory (" + level + ")");
        }
        CrashReporter.logMessage("onTrimMemory (" + level + ")");
        if (level == ComponentCallbacks2.TRIM_MEMORY_COMPLETE) {
            try {
                LoggingDatabase database = DatabaseHelper.getDatabaseHelper(this);
                if (database != null && database.isOpen()) {
                    database.close();
                    DatabaseHelper.resetDatabases();
                }
            } catch (Exception ignored) {
            }
        }
        super.onTrimMemory(level);
    }
}

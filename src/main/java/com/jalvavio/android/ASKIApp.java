/*
 * Serves as the process-wide Application: it holds the single DataHolder and reaches it through
 * several static aliases. It keeps the auto-lock timer, the schedule timer and two LiveData
 * streams, one for reload requests and one for the current date, and starts location requests that
 * store each fix in UserSession. onCreate must run first, since it sets the static instance that
 * every static accessor returns. It also sets crash and analytics collection, logs the app start
 * with a per-process session id, registers connectivity and date receivers and watches the process
 * lifecycle for login locking. Log compression runs as unique WorkManager work, and at full memory
 * pressure the logging database is closed.
 */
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
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.ApprovalRequest;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DataHolder;
import com.jalvavio.BL.GeoPoint;
import com.jalvavio.BL.LoginLockObserver;
import com.jalvavio.BL.ScheduleTimer;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.BL.UserSession;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.Utilities.LoginManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ASKIApp extends Application {
    /**
     * Created with the Application and never replaced, so every alias below returns this same
     * object; whether its data has been loaded is tracked by the holder itself.
     */
    private final DataHolder dataHolder = new DataHolder();
    private SharedPreferences preferences;
    /**
     * Set at the start of onCreate and null until then.
     */
    private static ASKIApp _instance;
    /**
     * Generated once in onCreate and kept for the life of the process, so every step-log line
     * written with it shares one id.
     */
    private String sessionId = null;

    /**
     * Created lazily by startLogoutTimer, so it stays null when the settings ask for neither
     * online login nor a lock-up time; the callers below check for null.
     */
    private LoginManager.AutoLockTimer loginSession;
    private final MutableLiveData<Boolean> reloadEvent = new MutableLiveData<>();
    /**
     * Starts with the time the Application object was built and is posted again by the date
     * receiver.
     */
    private final MutableLiveData<Date> currentDate = new MutableLiveData<>(new Date());
    private ScheduleTimer scheduleTimer;
    private boolean routesSynced;

    /**
     * Goes through getInstance, so calling it before onCreate has set the instance throws a
     * NullPointerException.
     */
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
        // Crash collection is on only in non-debug builds; the secure_version key is reported as
        // false in every build.
        CrashReporter.setCollectionEnabled(!DebugManager.isDebug());
        CrashReporter.setBooleanKey("secure_version", false);
    }

    private void registerReceivers() {
        // Registered for the life of the process; its filter comes from the receiver class itself.
        ConnectivityReceiver receiver = new ConnectivityReceiver();
        registerReceiver(receiver, ConnectivityReceiver.getIntentFilter());

        // The day or the clock changed: screens that follow the date get the new one.
        IntentFilter dateFilter = new IntentFilter(Intent.ACTION_DATE_CHANGED);
        dateFilter.addAction(Intent.ACTION_TIME_CHANGED);
        dateFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // postValue hands the new Date to observers on the main thread, and posts that
                // arrive before delivery collapse into the latest one.
                currentDate.postValue(new Date());
            }
        }, dateFilter);
    }

    @Override
    protected void attachBaseContext(Context base) {
        // The language is applied before the base context is attached, so resources the
        // Application loads later use the chosen locale.
        Context customContext = LocaleHelper.applyLanguage(base);
        super.attachBaseContext(customContext);
    }

    /**
     * This class only calls onLocationChanged itself; the listener is also handed to
     * LocationTracker along with the timeout value.
     */
    public interface LocationUpdateListener {
        void onLocationChanged(Location location);

        void onTimeout();
    }

    public void requestLocation(LocationUpdateListener listener, boolean skipRequestIfBetterExists) {
        // Both location requests read their timeout in milliseconds from AppSettings anew on each
        // call.
        int timeout = AppSettings.getInstance().timeoutMs;

        new LocationTracker(timeout, listener, skipRequestIfBetterExists, false)
                .startLocationUpdates(this, new LocationTracker.LocationCallback() {
                    @Override
                    public void onLocation(Location location) {
                        // Each fix is stored as the session's current location before the listener
                        // hears of it, so listeners can also read it from UserSession.
                        UserSession.getInstance().setCurrentLocation(
                                new GeoPoint(location.getLatitude(), location.getLongitude()));

                        if (listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
    }

    public DataHolder getData() {
        // An uninitialised holder is only reported to the crash reporter and still returned, so
        // callers must cope with data that is not loaded yet.
        if (!dataHolder.isInitialized()) {
            CrashReporter.logMessage("ASKIApp:getData - DataHolder.isInit() = false");
        }
        return dataHolder;
    }

    public LoginManager.AutoLockTimer getAutoLockTimer() {
        return loginSession;
    }

    public SharedPreferences getPreferences() {
        // Loaded on first use and cached for later calls.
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
        // Ending a session before any timer exists does nothing.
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
        // postValue allows calls from background threads; if several posts land before delivery,
        // observers see only the latest value.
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
        // Both calls are ignored until startLogoutTimer has created a timer.
        if (loginSession != null) loginSession.relockIfLocked();
    }

    public void resumeLogin() {
        if (loginSession != null) loginSession.updateLastActivity();
    }
    public LocationTracker requestCustomerLocation(String customerId,LocationUpdateListener listener) {
        // Asks the tracker to skip a new request when a better fix already exists.
        return startLocationRequest(customerId, listener, true);
    }

    public LocationTracker startLocationRequest(String customerId,LocationUpdateListener listener, boolean skipRequestIfBetterExists) {
        int timeout = AppSettings.getInstance().timeoutMs;

        // The fourth argument is true here and false in requestLocation; otherwise the two methods
        // build the tracker the same way.
        LocationTracker loc = new LocationTracker(timeout, listener,
                skipRequestIfBetterExists, true);

        loc.startLocationUpdates(this, new LocationTracker.LocationCallback() {
            @Override
            public void onLocation(Location location) {
                UserSession.getInstance().setCurrentLocation(
                        new GeoPoint(location.getLatitude(), location.getLongitude()));

                // With no listener, the fix is written straight to the customer's activity record
                // through ActivityRecord2.updateGps; requestLocationSilently takes this path.
                if (listener != null) {
                    listener.onLocationChanged(location);
                } else {
                    // fire-and-forget mode
                    ActivityRecord2.updateGps(getApplicationContext(), customerId);
                }
            }
        });

        // The tracker is returned so the caller can keep hold of it; requestLocation does not
        // return its tracker.
        return loc;
    }

    public void requestLocationSilently(String customerId) {
        requestCustomerLocation(customerId, null);
    }


    public MutableLiveData<Date> getCurrentDate() {
        return currentDate;
    }

    public void setRoutesSynced(boolean routesSynced) {
        this.routesSynced = routesSynced;
    }

    /**
     * Loads the timed tasks (the POD temperature checks) again and restarts the one-minute check.
     */
    public void startScheduleTimer() {
        // The timer is created once and reused, and each call reloads its tasks before starting
        // it.
        if (scheduleTimer == null) {
            scheduleTimer = new ScheduleTimer();
        }
        scheduleTimer.loadTasks(this);
        scheduleTimer.start();
    }

    /**
     * The document keeps waiting for the answer to its base request: the request is loaded again
     * under its saved UUID, so the incoming response still matches it.
     */
    public void waitForResponse(String requestUuid) {
        // Only this one request is sent again, through the same call that takes a set of several.
        Set uuids = new HashSet();
        uuids.add(requestUuid);
        ApprovalRequest.sendRequests(this, uuids, true);
    }

    /**
     * Zips the log files into Logs.zip beside them in the background. keepPending leaves a
     * compression that is already queued as it is; otherwise it is replaced by this one.
     */
    public void startCompressLogFilesWork(boolean keepPending) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CompressLogFilesWorker.class).build();
        // The fixed unique name makes every call share one work chain: with KEEP, a queued or
        // running compression wins; with REPLACE, it is cancelled in favour of this one.
        WorkManager.getInstance(this).enqueueUniqueWork("CompressLogFiles",
                keepPending ? ExistingWorkPolicy.KEEP : ExistingWorkPolicy.REPLACE, request);
    }

    public static class CompressLogFilesWorker extends Worker {

        public CompressLogFilesWorker(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public Result doWork() {
            // Collects the bare names of the existing log files, at most one per LogType; folder
            // ends up as the parent of the last one found, and Compress resolves every name
            // against that folder.
            List<String> names = new ArrayList<>();
            String folder = null;
            for (FileLogger.LogType type : FileLogger.LogType.values()) {
                File log = new File(FileLogger.getLogPath(type));
                if (log.exists()) {
                    names.add(log.getName());
                    folder = log.getParent();
                }
            }
            // No log file exists, so there is nothing to zip and the work still counts as
            // successful.
            if (folder == null) {
                return Result.success();
            }
            String zipPath = folder + "/Logs.zip";
            new Compress(names.toArray(new String[0]), zipPath, folder).zip();
            // Success is judged only by whether Logs.zip exists after zip returns.
            return new File(zipPath).exists() ? Result.success() : Result.failure();
        }
    }

    public void startLogoutTimer(){
        // The timer is used only when the settings ask for an online login or a positive lock-up
        // time; otherwise nothing is created or started.
        if (AppSettings.getInstance().isOnlineLogin || AppSettings.getInstance().lockUpTime > 0) {
            if (loginSession == null) {
                loginSession = new LoginManager.AutoLockTimer();
            }
            loginSession.start();
        }

    }

    @Override
    public void onCreate() {
        // Set before super.onCreate so the static accessors already work for anything that runs
        // during startup.
        ASKIApp._instance = this;
        super.onCreate();
        this.checkSecureVersion();
        // Analytics, like crash collection, is turned off in debug builds.
        AnalyticsLogger.setCollectionEnabled(this, !DebugManager.isDebug());

        // An id already set is kept; in a fresh process the field is null, so a new UUID is made.
        if (sessionId == null) {
            sessionId = AppUtils.newUuid();
        }
        new StepLogger(StepLogger.LogEventType.CreateApp, sessionId, this.toString(), "", new Date(), true).log();

        registerReceivers();
        LoginLockObserver observer = new LoginLockObserver();
        // The observer follows the whole process lifecycle rather than any single activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(observer);
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_UI_HIDDEN comes each time the app goes to the background, so only other
        // levels reach the error log; every level still reaches the crash reporter.
        if (level != ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Log.e("ASKIApp", "onTrimMemory (" + level + ")");
        }
        CrashReporter.logMessage("onTrimMemory (" + level + ")");
        // Only at TRIM_MEMORY_COMPLETE is the logging database closed and DatabaseHelper told to
        // reset its databases; any exception there is ignored, so super.onTrimMemory is still
        // reached.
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

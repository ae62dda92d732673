/*
 * Runs app start-up from the splash screen and reloads in-memory data later. initApp works through
 * a fixed sequence, timing each step and reporting progress text. In order it migrates storage,
 * creates settings, prepares folders, copies the bundled database when no usable one exists,
 * upgrades the schema and loads system data. It then calls initialize with every flag off, removes
 * old files and queues the background data load. loadData clears app state and then either
 * enqueues FirstLoadDataService or runs loadBaseData on the caller's thread, and does nothing
 * while that service is already loading.
 */
package com.jalvavio.BL;

import app.helpers.AndroidViewUtil;
import app.helpers.AnalyticsLogger;
import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;
import app.helpers.NumberFormatter;
import app.helpers.RouteSession;
import app.update.UpdateManager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.jalvavio.Receivers.FCMMessagingService;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.ExceptionHandler;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;
import com.jalvavio.android.SplashActivity;
import com.jalvavio.services.FirstLoadDataService;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * App start-up and data loading steps.
 */
public abstract class AppInitializer {

    /**
     * Reloads user parameters, clears cached indexes and formats and restarts the logout timer.
     *
     * @param ctx application context
     */
    public static void initialize(Context ctx, boolean loadData, boolean resetInstance, boolean prepareResources, boolean reloadDocTypes) {
        CrashReporter.logMessage("appInitialize");
        DebugManager.DebugTimer timer = new DebugManager.DebugTimer("appInitialize");

        // User parameters are reloaded on every call; the flags only gate the steps after this.
        UserParamsStore.loadUserParams(ctx);
        timer.addStep("UserParams.LoadSettings");

        // Resetting here, before getInstance is read for lockUpTime below, makes the logout-timer
        // check use the new settings instance.
        if (resetInstance) {
            AppSettings.resetInstance();
            timer.addStep("InstanceAndInit");
        }

        if (prepareResources)
        {
            AppStoragePaths.prepareAppFolders(ctx);
            timer.addStep("prepareAppResources");
        }

        // These static caches are dropped on every call whatever the flags say, so cached HTML
        // indexes and level-2 promotions from before the call are not reused.
        ProductLine.ProductHtmlMsgIndex = null;
        Customer.custHtmlIndex = null;
        PromotionLevel2.clearCache();

        if (reloadDocTypes)
        {
            DocTypeCache.reload();
            timer.addStep("DocTypeManager.Instance().Load()");
        }

        // The timer starts only for a positive lockUpTime; the timing step is recorded either way.
        if (AppSettings.getInstance().lockUpTime > 0)
            ASKIApp.getInstance().startLogoutTimer();
        timer.addStep("startLogoutTimer()");

        NumberFormatter.resetFormats();
        timer.addStep("clearFormats()");
        timer.log();

        // Data loading goes through the background path, which returns at once if
        // FirstLoadDataService is already loading.
        if (loadData)
        {
            loadDataAtBackground(ctx);
        }
    }

    public static void initializeAfterSync(Context context) {
        CrashReporter.logMessage("appInitializeAfterSync");
        // Every flag is set, so this also reloads document types and queues a background data
        // load.
        initialize(context, true, true, true, true);
    }

    /**
     * Copies the bundled AskiDB.db asset to the database path. On an IOException the partial file
     * is removed and start-up stops with an unchecked exception.
     */
    private static void copyDatabase(Context context) {
        String srcDbName = "AskiDB.db";
        String destInputFilePath = DatabaseHelper.getDbFilePath();

        try {
            AppStoragePaths.copyAssetToFile(context, srcDbName, destInputFilePath);
        } catch (IOException e) {
            Log.e("copyDbToAppPath", "fail: " + e);
            // Deleting the partial copy makes hasDatabase fail on the next start, so the copy is
            // retried; the rethrow then aborts initApp.
            new File(destInputFilePath).delete();
            throw new RuntimeException(e);
        }
    }

    /**
     * Runs the app start-up steps, reporting progress to the listener.
     *
     * @param ctx              application context
     * @param progressListener callback to report progress text
     * @return the step timing report
     */
    public static String initApp(Context ctx, SplashActivity.ProgressListener progressListener) {

        // Installed before any other step so that uncaught exceptions from the steps below reach
        // ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());

        // The migration flag is initialized before runStorageMigration, which runs next.
        AppStoragePaths.initMigrationFlag();
        DebugManager.DebugTimer timer = new DebugManager.DebugTimer("initApp");

        progressListener.onProgress(ctx.getString(R.string.progress_step_storage));
        AppStoragePaths.runStorageMigration();
        timer.addStep("storageMigrationProcess");

        // Settings
        progressListener.onProgress(ctx.getString(R.string.progress_step_settings));
        // The returned instance is not kept; the call is timed as its own settings step.
        AppSettings.getInstance();

        timer.addStep("AppHash.Instance()");
        if (AppSettings.LogCategory.ScreensActivity.isSet(AppSettings.getInstance().traceMode))
            new StepLogger(StepLogger.LogEventType.ResumeScreen, "", ctx.toString(), "initAppProcess", new Date(), true).log();

        AndroidViewUtil.applyFontScale(ctx);
        timer.addStep("setLocale");

        // Actual user and route are blanked before the database is checked; the actual user is set
        // again from the employee id once system data is loaded.
        UserSession.getInstance().setActualUser("");
        timer.addStep("setActualUser");
        UserSession.getInstance().setRoute("");
        timer.addStep("setRoute");

        progressListener.onProgress(ctx.getString(R.string.progress_step_resources));
        AppStoragePaths.prepareAppFolders(ctx);
        timer.addStep("prepareAppResources");

        // DataBase
        if (!hasDatabase(ctx)) {
            progressListener.onProgress(ctx.getString(R.string.progress_step_database));
            copyDatabase(ctx);
            FileLogger.getInstance().logMessage("First Time Copy DB", null);
            timer.addStep("copyDbToAppPath");
        }

        progressListener.onProgress(ctx.getString(R.string.progress_step_db_upgrade));
        // The upgrade runs on every start after any copy, so a freshly copied database is also
        // brought up to the current schema.
        DatabaseHelper.upgradeSchema(ctx);
        timer.addStep("UpdateDatabaseSchema");

        progressListener.onProgress(ctx.getString(R.string.progress_step_system));
        SystemDataLoader.loadSystemData(ctx);
        timer.addStep("loadSystemDataFromDB");
        // The employee id is only available after loadSystemData has filled UserSession from the
        // System table.
        UserSession.getInstance().setActualUser(UserSession.getInstance().getEmployeeId());
        timer.addStep("setActualUser");
        ASKIApp.getAppState().setIsMainLoggedIn(false);
        timer.addStep("setIsMainLoggedIn false");

        // App
        initialize(ctx, false, false, false, false);
        timer.addStep("appInitialize");

        progressListener.onProgress(ctx.getString(R.string.progress_step_letter_allocator));
        AppStoragePaths.deleteOldVersionCustomerFiles(ctx);
        timer.addStep("DeleteOldVersionCustomerFiles");

        progressListener.onProgress(ctx.getString(R.string.progress_step_letter_allocator));
        Questionnaire.deleteUnusedImages(ctx);
        timer.addStep("DeleteTemporaryPicturesAnswersIfExist");

        // The unread message count is read only when one of these two settings is on.
        if (AppHash.Instance().IsCocaCola || AppHash.Instance().SendMessages == 1) {
            Cart.Instance().setUnreadMessagesCount(Message.GetUnreadMessagesCount(ctx));
        }

        progressListener.onProgress(ctx.getString(R.string.progress_step_backorder));
        // The load is only enqueued, so initApp can return before customers and documents are
        // loaded.
        loadDataAtBackground(ctx);
        timer.addStep("loadDataAtBackground");
        UserSession.getInstance().setLoggedIn(false);
        timer.addStep("setIsLoggedIn");

        FCMMessagingService.saveFcmToken(null);
        timer.addStep("saveFcmToken");

        RouteSession.resumeService(ctx);
        timer.addStep("startLocationServiceIfNeeded");

        UpdateManager.onAppStart(ctx);
        timer.addStep("AskiCentralManager.onApplicationStart");

        // The total and the step table go to analytics through logInitTime, and the same table is
        // returned to the caller.
        Long total = timer.getTotalElapsed();
        String msg = timer.buildReport();
        logInitTime(total, msg);

        progressListener.onProgress(ctx.getString(R.string.progress_step_done));

        return msg;
    }

    /**
     * Any exception from the existence check or the query yields false, which makes initApp copy
     * the bundled database.
     */
    private static boolean hasDatabase(Context ctx) {
        File file = new File(DatabaseHelper.getDbFilePath());
        try {
            if (file.exists() && DatabaseHelper.isValidQuery(ctx, "select * from System")) {
                return true;
            }
        }
        catch (Exception ignored) {}
        return false;
    }

    private static boolean isMainThread() {
        // A worker thread without a looper gets null from myLooper, which is never equal to the
        // main looper, so it counts as off the main thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Reloads system data and the actual user, then loads data synchronously, always on the main
     * thread.
     */
    public static void loadAfterDataClearedByOs() {
        CrashReporter.logMessage("loadAfterDataClearedByOs");

        Bundle params = new Bundle();
        // The event is logged with an empty parameter bundle.
        AnalyticsLogger.logEvent("load_after_cleared_by_os", params);

        SystemDataLoader.loadSystemData(ASKIApp.getContext());
        UserSession.getInstance().setActualUser(UserSession.getInstance().getEmployeeId());

        // loadData with false runs loadBaseData on the current thread; calls from other threads
        // are posted to the main executor so the load still runs on the main thread.
        if (isMainThread()) {
            loadData(ASKIApp.getContext(), false);
            return;
        }

        ContextCompat.getMainExecutor(ASKIApp.getContext()).execute(() -> {
            loadData(ASKIApp.getContext(), false);
        });
    }

    /**
     * Loads customers, the open visit, document types and rank details.
     *
     * @param ctx        application context
     * @param firstLoad  passed on to the customer load
     * @param timer      timer to add steps into
     */
    public static void loadBaseData(Context ctx, boolean firstLoad, DebugManager.DebugTimer timer) {
        // Marks loading at the start; setInitialized at the end runs only after every step below
        // has returned.
        ASKIApp.getAppState().setLoadingData(true);

        List customers = Customer.loadCustomers(firstLoad);
        timer.addStep("loadCustomers");

        // The freshly loaded customer list is passed in so the open visit is restored against the
        // current customers.
        VisitManager.restoreOpenVisit(ctx, customers);
        timer.addStep("updateOpenVisit");

        DocTypeCache.reload();
        timer.addStep("DocTypeManager.Instance().Load()");

        AchievementHelper.refreshUserRank(ctx);
        timer.addStep("LoadRankDetails");

        ASKIApp.getAppState().loadDailyStats(ctx);
        timer.addStep("loadDailyStats");

        // The customer cache load starts only when AR is calculated on the client; the timer step
        // name stays as given.
        if (ArCleaner.isCalculatedOnClient()) {
            ArCleaner.startCustomerCacheLoad();
            timer.addStep("checkAndShowDebtIssues");
        }
        ASKIApp.getAppState().setInitialized(true);
    }

    /**
     * Loads the data, either through {@link FirstLoadDataService} or synchronously.
     * Does nothing while the service is already running.
     *
     * @param ctx          application context
     * @param atBackground {@code true} to start {@link FirstLoadDataService}, {@code false} to load on the caller's thread
     */
    public static void loadData(Context ctx, boolean atBackground) {

        // Returning before the clears below leaves the state of the running service load
        // untouched.
        if (FirstLoadDataService.isLoading()) {
            CrashReporter.logMessage("InitializationManager - loadData - ABORT. The FirstLoadDataService is already running!");
            return;
        }

        CrashReporter.logMessage("InitializationManager - loadData" + (atBackground ? "AtBackground" : ""));

        // State is cleared before either path, so customers and documents stay empty until the
        // chosen load finishes.
        ASKIApp.getAppState().clearAll();
        ASKIApp.getAppState().getCustomersMap().clear();
        ASKIApp.getAppState().getDocuments().clear();

        if (atBackground) {
            FirstLoadDataService.enqueueLoad(ctx, new android.content.Intent(ctx, FirstLoadDataService.class));
        } else {
            // Synchronous path — runs on the caller's thread.
            DebugManager.DebugTimer timer = new DebugManager.DebugTimer("InitializationManager - loadData");
            // Uses the application context from ASKIApp instead of ctx, and always passes
            // firstLoad as false.
            loadBaseData(ASKIApp.getContext(), false, timer);
            timer.log();
        }
    }

    /**
     * Delegates to {@link #loadData} in background mode.
     */
    public static void loadDataAtBackground(Context ctx) {
        loadData(ctx, true);
    }

    private static void logInitTime(Long total, String msg) {
        Bundle params = new Bundle();
        // Time is recorded as a long under total_time and the formatted step report under
        // time_table.
        params.putLong("total_time", total);
        params.putString("time_table", msg);
        AnalyticsLogger.logEvent("init_app", params);
    }
}

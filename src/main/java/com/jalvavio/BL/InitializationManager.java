/*
 * Runs application startup: installs a crash handler, applies the cart's locale and font scale,
 * and checks for a readable database, copying the bundled one when none is found. It then upgrades
 * the schema, loads system data, clears temporary images, resets login flags, saves the messaging
 * token and restarts the route and schedule services. A DebugManager.DebugTimer in initApp and
 * another in FirstLoadInitialize record each stage by name and log the timings at the end.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.util.Log;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Receivers.FCMMessagingService;
import com.jalvavio.Utilities.DebugManager;
import com.jalvavio.Utilities.ExceptionHandler;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppStoragePaths;
import app.helpers.AndroidViewUtil;
import app.helpers.RouteSession;
import com.jalvavio.android.ASKIApp;

import java.io.File;
import java.io.IOException;

public class InitializationManager {

    public static void initApp(Context context) {
        // Installed before any other work, so an uncaught exception thrown during the rest of
        // startup reaches ExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler());
        Log.i("InitializationManager", "InitializationManager START");
        DebugManager.DebugTimer debugTimer = new DebugManager.DebugTimer("initApp");
        Utils.setLocale(context, Cart.Instance().getLocale());
        AndroidViewUtil.applyFontScale(context);
        debugTimer.addStep("setLocale");

        FirstLoadInitialize(context);
        debugTimer.addStep("FirstLoadInitialize");
        ASKIApp.getInstance();
        Cart.Instance().setIsLoggedIn(false);

        debugTimer.addStep("setIsLoggedIn");

        ASKIApp.getInstance();
        Cart.Instance().setIsApplicationPOD(true);
        debugTimer.addStep("setIsApplicationPOD");

        // With a null MsgDeviceID the token save is skipped, but its timer step below is still
        // recorded.
        if (UserParams.MsgDeviceID != null) {
            FCMMessagingService.saveFcmToken(null);
        }

        debugTimer.addStep("saveFcmToken");

        RouteSession.resumeService(context);
        ASKIApp.getInstance().startScheduleTimer();

        debugTimer.lap().log();
    }

    private static void setWhiteTheme(Context context) {
        setSelectedTheme(context, Utils.ColorReplacer.eThemes.WhiteBackground);
    }

    private static void setSelectedTheme(Context context, Utils.ColorReplacer.eThemes eTheme) {
        Utils.ColorReplacer.saveColors(context, Utils.ColorReplacer.getThemesColorsSet(eTheme));
        UserParams.SaveUserParameter(context, "ThemesSelection", Integer.toString(UserParams.eThemesSelection.Selected.ordinal()));
        UserParams.ThemesSelection = UserParams.eThemesSelection.Selected;
    }

    private static void FirstLoadInitialize(Context context) {
        DebugManager.DebugTimer debugTimer = new DebugManager.DebugTimer("FirstLoadInitialize");

        // The actual user is blanked here and set again from the cart's user code only after
        // SystemDataLoader has run.
        Cart.Instance().setActualUser("");
        debugTimer.addStep("setActualUser");

        ASKIApp.getInstance();
        debugTimer.addStep("setRoute");

        AppStoragePaths.prepareAppFolders(context);
        debugTimer.addStep("prepareAppResources");

        debugTimer.addStep("new File(DBHelper");
        // A missing or unreadable database is replaced by the asset copy; the log lines below are
        // written even if copyDbToAppPath failed, since that method only logs its IOException.
        if (!isLegalDbExist(context)) {

            copyDbToAppPath(context);
            Logger.Instance().Write("First Time Copy DB", null);
            Log.i("FirstLoadInitialize", "First Time Copy DB");
            debugTimer.addStep("copyDbToAppPath");

        }

        // Runs on every start, whether the file was just copied or already present, and before
        // SystemDataLoader reads from the database.
        DBHelper.UpdateDatabaseSchema(context);

        debugTimer.addStep("UpdateDatabaseSchema");

        SystemDataLoader.loadSystemData(context);
        debugTimer.addStep("loadSystemDataFromDB");


        Cart.Instance().setActualUser(Cart.Instance().getUserCode());
        debugTimer.addStep("setActualUser");

        Cart.Instance().setIsMainLoggedIn(false);
        debugTimer.addStep("setIsMainLoggedIn false");

        Utils.appInitialize(context);
        debugTimer.addStep("appInitialize");

        Questionnaire.deleteUnusedImages(context);
        debugTimer.addStep("DeleteTemporaryPicturesAnswersIfExist");
        Utils.deleteThumbnails();
        debugTimer.addStep("deleteThumbnails");

        if (AppHash.Instance().IsCocaCola || AppHash.Instance().SendMessages == 1) {

            // A nonzero cached count is kept, so messages are counted from the database only when
            // the cart holds 0 and one of the two AppHash conditions holds.
            if (Cart.Instance().getUnreadMessagesCount() == 0) {
                Cart.Instance().setUnreadMessagesCount(Message.GetUnreadMessagesCount(context));
            }
            debugTimer.addStep("setUnreadMessagesCount");
        }

        debugTimer.lap().log();

    }

    /**
     * Copies the asset AskiDB.db to the qualified database path; an IOException is logged and
     * swallowed, so startup continues with whatever file is on disk.
     */
    private static void copyDbToAppPath(Context context) {
        Log.d("copyDbToAppPath", "copyDbToAppPath");
        try {
            AppStoragePaths.copyAssetToFile(context, "AskiDB.db", DBHelper.GetQualifiedDbName());
            Log.d("copyDbToAppPath", "CopyFromAsset - SUCCESS");
        } catch (IOException e) {
            Log.e("copyDbToAppPath", "fail: " + e);
        }
    }

    /**
     * The database counts as usable only when the file exists and DBHelper.rawQuery on the System
     * table returns true; a false result or any exception gives false, which makes
     * FirstLoadInitialize copy the asset.
     */
    private static boolean isLegalDbExist(Context context) {

        File legalDb = new File(DBHelper.GetQualifiedDbName());
        try {
            if (legalDb.exists() && DBHelper.rawQuery(context, "select * from System"))
                return true;
        } catch (Exception e) {
            // an unreadable database is treated as missing
        }
        return false;
    }

    private static boolean copyDbFromExternalToAppPath() {
        String externalAppPath = getExternalDbPath();
        return AppStoragePaths.copyFile(externalAppPath, AppStoragePaths.dbFolder() + "AskiDB.db");
    }


    private static boolean isDbExistInExternalStorage() {
        String externalAppPath = getExternalDbPath();
        File externalDbFile = new File(externalAppPath);
        return externalDbFile.exists();
    }

    private static String getExternalDbPath() {
        return Utils.GetDBLocation(true) + "AskiDB.db";
    }
}

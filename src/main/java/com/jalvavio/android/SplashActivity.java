/*
 * Serves as the startup screen. It shows the version text and an animated icon, then prompts for
 * runtime permissions until none are ungranted or the prompt limit is passed. A background task
 * then runs app initialization and shows each progress message. When that task finishes, the
 * activity logs its entry, routes the user, and finishes itself. A recognised incoming URI opens
 * the customers screen; offline login opens the dashboard; otherwise the login flow starts.
 * screenId links the entry log to later resume logs.
 */
package com.jalvavio.android;

import app.helpers.CrashReporter;
import app.helpers.LanguageMigration;
import app.helpers.PermissionsHelper;

import app.navigation.NavigationManager;

import androidx.core.content.ContextCompat;

import app.ui.VersionHelper;

import app.ui.binding.ProgressItemBinding;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.jalvavio.BL.AppInitializer;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DataHolder;
import com.jalvavio.BL.ExternalAppHelper;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.LoginManager;

import java.util.Date;

import ui.activity.BaseActivity;

public class SplashActivity extends BaseActivity {

    private ProgressItemBinding binding;
    /**
     * The count is checked before it is incremented, so prompts are made at counts 0 through 10,
     * eleven in all, before initialization goes ahead anyway.
     */
    private int permissionRequestCount = 0;
    /**
     * This stays empty until logScreenEntry sets it, so a resume logged before initialization ends
     * carries an empty id.
     */
    private String screenId = "";

    @Override
    public void onBackPressed() {
        // Block back navigation during splash
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ProgressItemBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setVersionText();
        requestPermissionsIfNeeded();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The null check guards only start(); the cast assumes the resource is an animated vector.
        AnimatedVectorDrawable vectorDrawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(this, R.drawable.change_language_icon);
        binding.iconTwo.setImageDrawable(vectorDrawable);
        if (vectorDrawable != null)
            vectorDrawable.start();
    }


    @Override
    protected void onResume() {
        // AppSettings may not exist yet, because initialization runs only after the permission
        // prompts, so it is checked before tracing is read.
        if (AppSettings.isInstanceCreated() && AppSettings.LogCategory.ScreensActivity.isSet(AppSettings.getInstance().traceMode)) {
            new StepLogger(StepLogger.LogEventType.ResumeScreen, screenId, this.toString(), "", new Date(), true).log();
        }
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the code handed to showSettingsDialog; coming back from there
        // re-checks permissions rather than assuming they were granted.
        if (requestCode == 1) {
            requestPermissionsIfNeeded();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            int index = 0;
            for (String permission : permissions) {
                // A denied permission that may no longer be requested has to be granted in the settings
                if (grantResults[index] == -1 && !shouldShowRequestPermissionRationale(permission)) {
                    final SplashActivity activity = this;
                    // The listener given here finishes the splash; returning at this point keeps
                    // any new prompt from appearing behind the dialog.
                    PermissionsHelper.showSettingsDialog(this, (dialogInterface, which) -> activity.finish(), 1);
                    return;
                }
                index++;
            }
        }
        // Any other outcome, such as a partial grant, re-checks the permissions, so only the
        // still-ungranted ones are requested again.
        requestPermissionsIfNeeded();
    }

    private void requestPermissionsIfNeeded() {
        if (!PermissionsHelper.getUngrantedPermissions(this).isEmpty() && permissionRequestCount <= 10) {
            CrashReporter.logMessage("SplashActivity - requestPermissions");
            PermissionsHelper.requestPermissions(this, 0);
            permissionRequestCount++;
            return;
        }
        startInitTask();
    }

    private void startInitTask() {
        final Context context = this;
        initLogging(this);
        // Initialization runs off the main thread, while onProgressUpdate and onPostExecute run
        // back on it and touch the views.
        new AsyncTask<Void, String, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                // publishProgress is protected, so this lambda is how AppInitializer's status
                // strings reach onProgressUpdate.
                ProgressListener listener = message -> publishProgress(message);
                return AppInitializer.initApp(context, listener);
            }

            @Override
            protected void onProgressUpdate(String... values) {
                // Only the first string of each update is shown; initApp's listener publishes one
                // message at a time.
                binding.statusText.setText(values[0]);
            }

            @Override
            protected void onPostExecute(String result) {
                CrashReporter.logMessage(result);
                logScreenEntry();
                handleIntent();
                // Finishing after routing keeps the splash out of the back stack.
                finish();
            }
        }.execute();
    }

    private void logScreenEntry() {
        if (AppSettings.LogCategory.ScreensActivity.isSet(AppSettings.getInstance().traceMode)) {
            screenId = AppUtils.newUuid();
            getAppState().setOpenVisitId(screenId);
            new StepLogger(StepLogger.LogEventType.EnterScreen, screenId, this.toString(), "", new Date(), true).log();
        }
    }

    private void handleIntent() {
        Uri uri = getIntent().getData();

        // An incoming URI takes priority over the login mode; the URI is not routed if
        // ExternalAppHelper does not recognise it.
        if (uri != null && ExternalAppHelper.isExternalActivityUri(uri)) {
            handleIncomingUri(uri);
            return;
        }

        if (!AppSettings.getInstance().isOnlineLogin) {
            openMainScreen();
            return;
        }

        startLogin();
    }


    private void initLogging(Context context) {
        LanguageMigration.migrateLanguagePreference(context);
    }

    private void handleIncomingUri(Uri uri) {
        CrashReporter.logMessage("actionByIncomingUri: " + uri);
        openIncomingUri(uri);
    }

    private void openIncomingUri(Uri uri) {
        NavigationManager.startCustomersActivity(this, uri);
    }


    private void startLogin() {
        // The login flow is started with request code 0.
        LoginManager.startLogin(this, 0);
    }

    private void openMainScreen() {
        NavigationManager.startDashboardActivity(this);
    }

    private void setVersionText() {
        binding.titleText.setText(VersionHelper.getVersionText(this));
    }

    private DataHolder getAppState() {
        // The cast requires the application object to be ASKIApp.
        return ((ASKIApp) getApplication()).getDataHolder();
    }

    /**
     * Lets AppInitializer report status text without depending on AsyncTask.
     */
    public interface ProgressListener {
        void onProgress(String status);
    }
}

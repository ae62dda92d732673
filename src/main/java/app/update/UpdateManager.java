/*
 * Drives the in-app update flow. It checks the server at most once per calendar day unless a check
 * is forced, offers the new version in a dialog, downloads the APK behind a progress dialog and
 * hands the file to the installer. checkAvailableUpdate calls UpdateApi.requestUpdateCheck, whose
 * callbacks arrive on the main thread. A successful answer records the check date, and an upgrade
 * is offered through showUpgradeDialog, whose positive button starts downloadAndInstall.
 * Separately, onAppStart compares a stored version code with a fixed one and reports a change to
 * the server. The last-check time and version code live in preferences accessed through AppUtils.
 */
package app.update;

import app.helpers.CrashReporter;
import app.helpers.FileOperations;

import app.ui.VersionHelper;

import app.ui.binding.ProgressStatusBinding;

import androidx.appcompat.app.AlertDialog;

import com.jalvavio.android.R;
import org.apache.commons.lang3.time.DateUtils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.central.MobileUpdateResponseModel;
import com.jalvavio.Utilities.AppUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;

public abstract class UpdateManager {

    public interface UpdateCallback {
        void onResponse(MobileUpdateResponseModel response);
        void onFailure(String error);
    }

    public static void checkAvailableUpdate(final Context context, final boolean mandatoryCheck) {
        CrashReporter.logMessage("AskiCentralManager - checkAvailableUpdate");
        // A non-mandatory call returns early once a check has already succeeded today. A mandatory
        // call always goes to the server.
        if (!mandatoryCheck && isCheckedRecently()) return;

        UpdateApi.requestUpdateCheck(context, new UpdateCallback() {
            @Override
            public void onResponse(MobileUpdateResponseModel model) {
                CrashReporter.logMessage("checkAvailableUpdate - isNeedToUpgrade: " + model.isNeedToUpgrade());
                // The date is saved only after a parsed response, so after a failure the next
                // automatic call may retry the same day.
                markChecked();

                if (model.isNeedToUpgrade()) {
                    showUpgradeDialog(context, model, mandatoryCheck);
                } else if (mandatoryCheck) {
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.UpdateTitle)
                            .setMessage(R.string.AppUpToDate)
                            .setPositiveButton(R.string.ok, null)
                            .show();
                }
            }

            @Override
            public void onFailure(String error) {
                CrashReporter.logException(new Exception("checkAvailableUpdate - Fail: " + error));
                if (mandatoryCheck) {
                    Toast.makeText(context, R.string.UpdateCheckFailed, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private static void downloadAndInstall(Context context, String apiUrl) {
        CrashReporter.logMessage("downloadAndInstallNewVersion");

        ProgressStatusBinding binding = ProgressStatusBinding.inflate
                (LayoutInflater.from(context));

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.UpdateTitle)
                .setView(binding.getRootView())
                .setCancelable(false)
                .show();

        binding.statusText.setText(R.string.DownloadingUpdate);
        // Stays indeterminate until the first percent arrives. With an unknown content length
        // onProgress never runs, so it stays indeterminate throughout.
        binding.progressIndicator.setIndeterminate(true);

        try {
            File destinationFile = (new File(context.getExternalFilesDir(
                    Environment.DIRECTORY_DOWNLOADS), "AppUpdate.apk"));

            UpdateApi.downloadFile(apiUrl, destinationFile, new FileDownloader.DownloadWriter.ProgressListener() {
                @Override
                public void onProgress(double percent) {

                    // onProgress runs on OkHttp's thread, so view changes are posted to the main
                    // looper. For 42 the text becomes the downloading string followed by " 42%".
                    new Handler(Looper.getMainLooper()).post(() -> {
                        binding.progressIndicator.setIndeterminate(false);
                        binding.progressIndicator.setProgress((int) percent);
                        binding.statusText.setText(String.format(Locale.ENGLISH,
                                context.getString(R.string.DownloadingUpdate) + " %d%%",
                                (int) percent));
                    });

                    // The dialog is closed as soon as 100 is reported, before onComplete runs.
                    if (percent >= 100) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onComplete() {
                    // Runs after the whole stream has been written, so the installer receives a
                    // complete file.
                    dialog.dismiss();
                    installNewVersion(context, destinationFile);
                }

                @Override
                public void onFailure() {
                    dialog.dismiss();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            dialog.dismiss();
            CrashReporter.logException(e);
        }
    }

    private static void installNewVersion(Context context, File destinationFile) {
        CrashReporter.logMessage("installNewVersion");
        FileOperations.installApk(context, destinationFile.getAbsolutePath());
    }

    public static boolean isForceUpdate() {
        return AppSettings.getInstance().printHeader;
    }

    /**
     * The default of 0 maps to the epoch date, which is never today, so the very first check
     * always proceeds.
     */
    private static boolean isCheckedRecently() {
        Date currentDate = new Date();
        Date lastCheck = new Date(AppUtils.getLongPref(ASKIApp.getAppContext(),
                "NEW_VERSION_LAST_CHECK_DATE", 0L));
        return DateUtils.isSameDay(currentDate, lastCheck);
    }

    public static void onAppStart(Context context) {
        if (isVersionChanged(context)) {
            // Only the posting is deferred to the main looper. The HTTP call inside is
            // asynchronous anyway.
            new Handler(Looper.getMainLooper()).post(() -> UpdateApi.postHasUpdate(context));
        }
    }

    private static void saveLastCheckDate() {
        AppUtils.saveLongPref(ASKIApp.getAppContext(), "NEW_VERSION_LAST_CHECK_DATE", new Date().getTime());
    }

    private static void showUpgradeDialog(Context context, MobileUpdateResponseModel response, boolean mandatoryCheck) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(R.string.UpdateTitle)
                .setIcon(R.drawable.ic_update)
                .setMessage(String.format(context.getString(R.string.NewVersionFormat),
                        response.getUpgradeAppVersion(), VersionHelper.getVersionName(context)))
                .setPositiveButton(R.string.view_open, (dialog, id) -> downloadAndInstall(context, response.getAppUrl()))
                .setCancelable(false);

        // A cancel button appears for forced checks or optional updates. An automatic check that
        // finds a mandatory update leaves only the open button on a non-cancelable dialog.
        if (mandatoryCheck || !response.isMandatory()) {
            builder.setNegativeButton(R.string.cancel, null);
        }

        builder.show();
    }

    static void markChecked() {
        saveLastCheckDate();
    }

    // 269 is the version code of this build
    private static boolean isVersionChanged(Context context) {
        // The default of -1 differs from any real code, so a first run with no stored value counts
        // as a version change.
        int currentVersionCode = AppUtils.getIntPref(context, "CURRENT_VERSION_CODE", -1);
        if (currentVersionCode != 269) {
            // Storing the current code makes only the first start after a change return true.
            // Later starts return false.
            AppUtils.saveIntPref(context, "CURRENT_VERSION_CODE", 269);
            return true;
        }
        return false;
    }
}

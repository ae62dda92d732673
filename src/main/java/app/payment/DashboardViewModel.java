/*
 * Holds dashboard state that DashboardFragment reads: a version string cached in SavedStateHandle,
 * plus two flags derived from AppSettings.
 */
package app.payment;

import app.ui.VersionHelper;

import android.app.Application;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppUtils;

public class DashboardViewModel extends androidx.lifecycle.AndroidViewModel {
    private androidx.lifecycle.SavedStateHandle savedState;

    public DashboardViewModel(Application application, androidx.lifecycle.SavedStateHandle savedStateHandle) {
        super(application);
        savedState = savedStateHandle;
    }

    /**
     * True when companyName equals "UNKNOWN", contains "not set", or contains Hebrew text.
     */
    private static boolean isVersionUnknown() {
        return  AppSettings.getInstance().companyName.equals("UNKNOWN") ||
                AppSettings.getInstance().companyName.contains("not set") ||
                AppUtils.containsHebrew(AppSettings.getInstance().companyName);
    }

    /**
     * Returns the cached version string from the saved state or generates a new one
     */
    String getCachedVersion() {
        // The string is built only when the saved state has none; later calls, and a restored
        // saved state, return the stored string.
        if (savedState.get("version") == null) {
            savedState.set("version", VersionHelper.getVersionText(getApplication()));
        }
        return (String) savedState.get("version");
    }

    public boolean hasPendingItems() {
        return  AppSettings.getInstance().testServerType != 0;
    }

    public boolean isDebugWarningNeeded() {
        // Both the SD card check and an unknown company name are needed.
        return AppSettings.getInstance().isSdCardChecked() && isVersionUnknown();
    }
}

/*
 * Decides whether the all-customers alarm list should appear, storing the day it was last shown as
 * a compact date string in the app preferences so callers can show it once per day.
 */
package app.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.jalvavio.BL.Reminder;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.Date;
import java.util.List;

public class CustomerAlarmViewModel extends AndroidViewModel {

    public CustomerAlarmViewModel(@NonNull Application application) { super(application); }

    @NonNull
    private List loadAlarms() { return Reminder.getAlarms(getApplication(), ""); }

    /**
     * Returns null rather than an empty list when isTime is false, so callers must check for null.
     */
    public List getAlarms(boolean isTime) { return isTime ? loadAlarms() : null; }

    public boolean isAlarmShownToday() {
        String today = AppUtils.formatDateCompact(new Date());
        return today.equals(ASKIApp.getInstance().getPreferences().getString("SHOW_CUSTOMERS_ALARMS_DATE", ""));
    }

    public void markAlarmShown() {
        ASKIApp.getInstance().getPreferences().edit().putString("SHOW_CUSTOMERS_ALARMS_DATE", AppUtils.formatDateCompact(new Date())).apply();
    }
}

/*
 * Prepares one turn message for editing. initialize loads the subject templates, the user names
 * and, when templates exist, the CRM statuses. It also captures the current time and day, which
 * are used when a new message is saved. It runs only once per view model, so a recreated screen
 * keeps the message being edited. The date and time setters change the alarm date in place,
 * getValidationErrors checks the subject and sub-subject, and save either updates the stored
 * message or inserts a new one before syncing the database.
 */
package app.viewmodel;

import app.helpers.XmlReader;

import android.content.Context;

import androidx.lifecycle.ViewModel;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CRMMessage;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.BL.TurnMessageSubjectsManager;
import com.jalvavio.BL.TurnMessage;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class TurnMessageViewModel extends ViewModel {

    private TurnMessage turnMessage;
    private List messageTemplates;
    private String customerId;
    private List crmMessages;
    private List userNames;
    private boolean pendingSend;
    private String timeText;
    private int dayNumber;
    private boolean initialized;

    /**
     * Reads the Name attribute of each record in User.xml into a list of strings, in file order.
     */
    private List loadUserNames() {
        List users = new ArrayList();
        String[] names = new String[]{"Name"};

        ArrayList HashMaps = XmlReader.parseXmlRecords(ASKIApp.getContext(), "User.xml", names);
        for (int i = 0; i < HashMaps.size(); i++)
            users.add((String) ((HashMap) HashMaps.get(i)).get("Name"));

        return users;
    }

    private void setMessage(TurnMessage message) {
        // A null message means a new one: its alarm date starts at the current time and it gets a
        // GUID from AppUtils.newUuid as picture GUID.
        if (message == null) {
            message = new TurnMessage();
            message.setAlarmDate(new Date());
            message.setPictureGuid(AppUtils.newUuid());
        }
        turnMessage = message;
    }

    public String getFormattedDate() {
        String alarmTime = "";
        if (getMessage().getAlarmDate() != null)
            alarmTime = AppUtils.formatDateTimeFull(getMessage().getAlarmDate());
        return alarmTime;
    }

    public String getCustomerId() { return customerId; }

    public List getMessageTemplates() { return messageTemplates; }

    public TurnMessage getMessage() { return turnMessage; }

    public List getCrmMessages() { return crmMessages; }

    public List getUserNames() { return userNames; }

    /**
     * Returns an empty string when both checks pass; trim removes the trailing newline.
     */
    public String getValidationErrors(Context context) {
        StringBuilder builder = new StringBuilder();
        if (!getMessage().hasSubject()) {
            builder.append(context.getString(R.string.missing_subject));
            builder.append("\n");
        }
        if (!getMessage().isSubSubjectValid(hasCrmMessages())) {
            builder.append(context.getString(R.string.missing_title));
            builder.append("\n");
        }
        return builder.toString().trim();
    }

    public void initialize(TurnMessage message, String customerId, boolean readonly) {
        if (!initialized) {
            this.customerId = customerId;
            setMessage(message);
            // Templates must load before hasCrmMessages below, because it reads their count.
            messageTemplates = TurnMessageSubjectsManager.getTurnMessageSubjects();
            userNames = loadUserNames();
            if (hasCrmMessages())
                crmMessages = CRMMessage.findStatusesByOption(1);
            timeText = AppUtils.nowTime();
            dayNumber = AppUtils.todayAsInt();
            // Sending is pending only for an editable message opened without readonly.
            setPendingSend(getMessage().isEditable() && !readonly);
            initialized = true;
        }
    }

    public boolean canSend() {
        return getMessage().isEditableAndDeletable() && isPendingSend();
    }

    public boolean isPendingSend() { return pendingSend; }

    /**
     * True when at least one subject template exists; it does not look at crmMessages.
     */
    public boolean hasCrmMessages() { return messageTemplates.size() > 0; }

    public boolean isAutoSyncEnabled() { return AppSettings.getInstance().autoPrint; }

    public void save(Context context) {
        // A message with a picture ID is updated. Otherwise it is inserted with the customer's
        // name and the day and time captured in initialize.
        if (getMessage().hasPicId())
            getMessage().updateInDb(context);
        else
            getMessage().saveAction(context, customerId,
                    ASKIApp.getDataHolder().getCustomer(customerId).getName(), dayNumber, timeText);

        DatabaseUtils.syncDatabase(context);
    }

    public void setPendingSend(boolean b) { pendingSend = b; }

    public void setDate(int year, int month, int day) {
        Calendar jCal = Calendar.getInstance();
        jCal.setTime(getMessage().getAlarmDate());
        jCal.set(Calendar.YEAR, year);
        // Calendar months are zero-based, so month 0 is January; the hour and minute of the alarm
        // date are kept.
        jCal.set(Calendar.MONTH, month);
        jCal.set(Calendar.DAY_OF_MONTH, day);
        getMessage().setAlarmDate(jCal.getTime());
    }

    public void setTime(int hour, int minute) {
        Calendar jCal = Calendar.getInstance();
        jCal.setTime(getMessage().getAlarmDate());
        jCal.set(Calendar.HOUR_OF_DAY, hour);
        // Date, seconds and milliseconds are kept: 10:15:30 with setTime(14, 5) becomes 14:05:30.
        jCal.set(Calendar.MINUTE, minute);
        getMessage().setAlarmDate(jCal.getTime());
    }
}

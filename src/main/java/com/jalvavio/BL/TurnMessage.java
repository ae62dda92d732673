/*
 * Models a customer message with an attached picture, loaded either from the AskiDB.db Picture
 * table joined to ActivityTable (origin 0) or from the pda_TurnMessages.dat data file (origin 1).
 * Database messages also carry the customer-care response whose mobile number matches their
 * activity's mobile_number. getAll merges both sources and drops file rows whose picture guid is
 * already in the database. saveAction inserts a new message, updateInDb edits it and deleteFromDb
 * removes its rows and picture file; only database messages not yet transmitted count as editable.
 * The class also binds itself to list rows and keeps typed fields in a recovery file between
 * screens.
 */
package com.jalvavio.BL;

import app.adapters.ViewHolder;
import app.callbacks.ActivityDateHolder;
import app.callbacks.NewLineReadListener;
import app.callbacks.OrderDataSource;
import app.helpers.XmlDataReader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.jalvavio.BL.ActivityRecord2.TransmitStatus;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.DatabaseHelper.QueryDatabase;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.CustomerMessagesActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.activity.CustomerMessageActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@SuppressLint("DefaultLocale")
public class TurnMessage implements ActivityDateHolder, OrderDataSource, Serializable {

    public enum ResponseStatus {
        Pending,
        Approved,
        Denied;

        /**
         * Pending has no label and returns null. bindTo never shows a status for Pending.
         */
        public String getLabel() {
            switch (this) {
                case Approved:
                    return ASKIApp.getAppContext().getString(R.string.ResponseStatusApproved);
                case Denied:
                    return ASKIApp.getAppContext().getString(R.string.ResponseStatusDenied);
                default:
                    return null;
            }
        }

        /**
         * Maps a stored index to a status by ordinal: 0 is Pending, 1 Approved, 2 Denied. Any
         * other index, such as the -1 that fillFromMap passes for unparsable text, gives null.
         */
        public static ResponseStatus fromIndex(int index) {
            try {
                return values()[index];
            } catch (Exception ignored) {
                return null;
            }
        }
    }

    /**
     * Each ordinal is a column index in pda_CustomerCareResponse.dat rows: customer id 0, mobile
     * number 1, status 2, message 3.
     */
    private enum CustomerResponseColumn {
        CustomerID, MobileNumber, ResponseStatus, ResponseMessage
    }

    /**
     * Keys for the columns of a pda_TurnMessages.dat row, in column order. loadFiltered maps
     * column j to columnNames[j] and passes index 9 (AlarmDateTime) and index 14 (AlarmType) to
     * isAlarmInRange.
     */
    private static final String[] columnNames = {
            "customerId",
            "StartDate",
            "StartTime",
            "PicId",
            "subject",
            "comment",
            "email",
            "picture_guid",
            "ProductId",
            "AlarmDateTime",
            "IsDismiss",
            "SubjectId",
            "SubSubjectId",
            "StatusId",
            "AlarmType",
            "PublicMessage"
    };

    private boolean selected;
    private Date alarmDate;
    private String startTime;
    private String startDate;
    private String activityId;
    private String pictureGuid;
    private String subject;
    private String reference;
    private String manifest;
    private String subjectId = null;
    private String subSubjectId = null;
    private String statusId = null;
    /**
     * Stays -1 until a value is parsed or set.
     */
    private int alarmType = -1;
    private boolean publicMessage = false;

    private String custName;
    private String customerId;

    private QueryDatabase dataRecord;

    private String comment;
    private String email;
    private String picId;
    private TransmitStatus transmitStatus = TransmitStatus.NotTransmitted;
    /**
     * 0 for messages built from the database and 1 for those loaded from pda_TurnMessages.dat.
     * isEditable accepts only 0.
     */
    private int origin = 0;
    private String responseMessage;
    private ResponseStatus responseStatus;
    /**
     * Filled only by fillFromQuery, which uses 0 when the column is absent or unparsable. getCount
     * returns it.
     */
    private int erpRejectedFlag;

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public boolean isPublicMessage() {
        return publicMessage;
    }

    public void setPublicMessage(boolean publicMessage) {
        this.publicMessage = publicMessage;
    }

    public int getOrigin() {
        return origin;
    }
    public void setOrigin(int origin) {
        this.origin =  origin;
    }

    public TurnMessage() {
        // The other constructors call Object's constructor, not this one, so their comment field
        // holds whatever the loaded row gives, or null.
        selected = false;
        comment = "";
    }

    /**
     * Loads the row whose Picture._id equals picId. When no single row matches, every field except
     * picId keeps its default.
     */
    public TurnMessage(Context context, String picId) {
        super();

        this.picId = picId;
        loadFromDb(context, picId);
    }

   /**
    * responseRow may be null, as it is for every file-sourced message.
    */
   public TurnMessage(Map<String, String> map, String[] responseRow)
    {
        super();
        fillFromMap(map, responseRow);
    }

    public String getPicId() {
        return picId;
    }

    @Override
    public String getUserName() {
        return reference;
    }

    @Override
    public void setSharedDbName(String reference) {
        this.reference = reference;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

    /**
     * The path comes from getPicturePath, so this must run while transmitStatus still picks the
     * folder the file is in. Any error is swallowed.
     */
    private void deletePictureFile() {
        try {
            File picturePath = new File(getPicturePath());
            if (picturePath.exists()) {
                picturePath.delete();
            }
        } catch (Exception ignoredExecption) {
        }
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal
    private static String escapeSql(String value) {
        // For example, it's becomes it''s, which SQLite reads back as a single apostrophe.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns database messages for one customer, highest PicId first. An empty customer id drops
     * the CustIDout condition and returns messages for all customers.
     */
    private static List<TurnMessage> loadForCustomer(Context context, String customerId) {
        List<TurnMessage> returnLst = new ArrayList<TurnMessage>();

        // The join keeps only pictures that have an activity whose mobile_number equals the
        // picture guid.
        String selectInnerDueondate = "SELECT Picture._id as PicId, mobile_number, picture_guid, subject, comment, StartDate, StartTime, IsTransmit, AlarmDateTime, Picture.email, Picture.SubjectId, Picture.SubSubjectId, Picture.StatusId, Picture.AlarmType, Picture.PublicMessage "
            + "FROM Picture, ActivityTable " + "WHERE "
            + (AppUtils.isEmpty3(customerId) ? "" : "CustIDout ='" + escapeSql(customerId) + "' AND ")
            + " mobile_number = picture_guid " + "ORDER BY PicId DESC";

        // Responses are read into a map once, so each row's lookup is a map get rather than
        // another file scan; rows without a response get null.
        Map<String, String[]> responseByMobile = mapResponsesByMobile(customerId);

        List<Map<String, String>> dataListMap = DatabaseHelper.queryRows(context, "AskiDB.db", selectInnerDueondate);

        for (int i = 0; i < dataListMap.size(); i++) {
            TurnMessage currentMsg = new TurnMessage(dataListMap.get(i), responseByMobile.get(dataListMap.get(i).get("mobile_number")));
            returnLst.add(currentMsg);
        }

        return returnLst;
    }

    /**
     * Reads pda_TurnMessages.dat, matching the customer id against column 0 and, unless
     * alarmType_id is "-1", alarmType_id against column 3. An empty customer id reads every row.
     * Rows with fewer than columnNames.length fields are skipped, and with filterByAlarm set each
     * row must also pass isAlarmInRange.
     */
    static List<TurnMessage> loadFiltered(Context context, String customerId, String alarmType_id, Boolean showDue, Boolean showUpcoming, boolean filterByAlarm) {

        List<TurnMessage> returnLst = new ArrayList<TurnMessage>();
        List<String[]> turnmessagesfile = null;

        String[] filterValues = !"-1".equals(alarmType_id)
                ? new String[] { customerId, alarmType_id }
                : new String[] { customerId };
        int[] filterColumns = !"-1".equals(alarmType_id) ? new int[] { 0, 3 } : new int[] { 0 };

        if (!AppUtils.isEmpty3(customerId)) {
            turnmessagesfile = XmlDataReader.findRowsMatching("pda_TurnMessages.dat", filterValues, filterColumns, 0);
        } else {
            turnmessagesfile = XmlDataReader.readRowsWithHeader("pda_TurnMessages.dat");
        }

        String todate = AppUtils.formatTimestamp(new Date());

        // One map is reused for every row. This works because the constructor copies the values
        // into fields before the next clear.
        Map<String, String> tempMap = new HashMap<String, String>(columnNames.length);

        int i = 0;

        int max = turnmessagesfile.size();


        for (i = 0; i < max; ++i) {
            String[] mem = turnmessagesfile.get(i);

            if (mem.length >= columnNames.length) {
                    if (!filterByAlarm || isAlarmInRange(mem[9], mem[14], showDue, showUpcoming, todate)) {
                    tempMap.clear();
                    for (int j = 0; j < columnNames.length; ++j) {
                        tempMap.put(columnNames[j], mem[j]);
                    }
                    TurnMessage currentMsg = new TurnMessage(tempMap, null);
                    // Marks the message as file-sourced, which makes isEditable false.
                    currentMsg.setOrigin(1);
                    returnLst.add(currentMsg);
                }
            }
        }

        return returnLst;
    }

    /**
     * Both show flags are passed as null. With isHistory true, isAlarmInRange then keeps any row
     * whose alarm date has at least 8 characters; with false, every full-length row is kept.
     */
    public static List<TurnMessage> load(Context context, String customerId, String alarmType_id, boolean isHistory) {
        return loadFiltered(context,customerId,alarmType_id,null,null, isHistory);
    }

    /**
     * Cuts the seconds only when the time has two colons: "10:15:30" gives "10:15", while "10:15"
     * is returned unchanged.
     */
    private String getTimeWithoutSeconds(){
        String time = getStartTime();
        if(time.indexOf(":") != time.lastIndexOf(":"))
            return time.substring(0, time.lastIndexOf(":"));
        return time;
    }

    /**
     * Requires exactly one matching row; zero or several rows leave the fields unchanged. The
     * response row is looked up by the row's mobile_number.
     */
    private void loadFromDb(Context context, String picId) {

        String select = String.format("SELECT Picture._id as PicId, mobile_number, picture_guid, subject, comment, StartDate, StartTime, IsTransmit, AlarmDateTime, Picture.email, Picture.SubjectId, Picture.SubSubjectId, Picture.StatusId, Picture.AlarmType, Picture.PublicMessage "
            + "FROM Picture, ActivityTable "
            + "WHERE Picture._id = %s AND mobile_number = picture_guid", picId);

        List<Map<String, String>> dataListMap = DatabaseHelper.queryRows(context, "AskiDB.db", select);

        if (dataListMap.size() == 1) {
            fillFromMap(dataListMap.get(0), getResponseRow(dataListMap.get(0).get("mobile_number")));
        }
    }

    /**
     * Values are read from the map by column name, and a missing key gives null. A field whose
     * parse fails keeps its earlier value; for example, transmitStatus stays NotTransmitted when
     * IsTransmit is absent.
     */
    private void fillFromMap(Map<String, String> dataMap, String[] responseRow) {
        comment = dataMap.get("comment");
        startDate = dataMap.get("StartDate");
        startTime = dataMap.get("StartTime");
        subject = dataMap.get("subject");
        pictureGuid = dataMap.get("picture_guid");
        email = dataMap.get("email");
        alarmDate = DateUtils.DateFormatter.parseWithPattern(dataMap.get("AlarmDateTime"), "yyyyMMddHHmm");
        picId = dataMap.get("PicId");

        try {
            // IsTransmit holds the TransmitStatus ordinal.
            transmitStatus = TransmitStatus.values()[Integer.parseInt((dataMap.get("IsTransmit")))];
        } catch (Exception ignore) {
        }

        try {
            subjectId = dataMap.get("SubjectId");
        } catch (Exception ignore) {
        }
        try {
            subSubjectId = dataMap.get("SubSubjectId");
        } catch (Exception ignore) {
        }
        try {
            statusId = dataMap.get("StatusId");
        } catch (Exception ignore) {
        }
        try {
            if (responseRow != null && responseRow.length >= 3) {
                // An unparsable status becomes -1 and therefore a null status.
                responseStatus = ResponseStatus.fromIndex(AppUtils.parseIntOrDefault(responseRow[CustomerResponseColumn.ResponseStatus.ordinal()], -1));
                responseMessage = responseRow[CustomerResponseColumn.ResponseMessage.ordinal()];
            }
        } catch (Exception ignore) {
        }

        try {
            // Both values share one try, so a bad AlarmType also skips PublicMessage, which keeps
            // its earlier value. PublicMessage is true only for the exact text "1".
            alarmType = Integer.parseInt(dataMap.get("AlarmType"));
            publicMessage = (dataMap.get("PublicMessage").equals("1"));
        } catch (Exception ignore) {
        }

        // Loading corresponding activity
        List<String> activityIDs = ActivityRecord2.getIdsWhere("mobile_number", pictureGuid);

        // When an activity with this picture guid exists, the first one's customer id and name
        // override the row's customerId column. Otherwise the name comes from the data holder, or
        // is empty for an unknown customer.
        if (activityIDs != null && activityIDs.size() > 0 && activityIDs.get(0) != null) {
            ActivityRecord2 activity = ActivityRecord2.loadActivity(Integer.parseInt(activityIDs.get(0)));
            customerId = activity.getCustIdOut();

            custName = activity.getCustomerName();
        } else {
            customerId = dataMap.get("customerId");
            Customer cust = ASKIApp.getDataHolder().getCustomer(customerId);
            custName = (cust != null) ? cust.getName() : "";
        }
    }

    /**
     * With both show flags null, any alarm date of 8 or more characters is accepted. Otherwise
     * both date strings are compared as numbers. An AlarmType of 1 with showUpcoming passes when
     * todate is not greater than the alarm; an AlarmType of 0 with showDue passes when todate is
     * equal or greater. So with todate below the alarm, a type 1 row passes as upcoming and a type
     * 0 row fails as due.
     */
    private static boolean isAlarmInRange(String alarmdate, String column, Boolean showDue, Boolean showUpcoming, String todate)
    {
        if (alarmdate == null)
            return false;
        if (alarmdate.length() < 8) {
            return false;
        }
        if (showDue == null && showUpcoming == null) {
            return true;
        }
        if (showUpcoming && Integer.parseInt(column) == 1) {
            return Long.parseLong(todate) <= Long.parseLong(alarmdate);
        }
        if (showDue) {
            if (Integer.parseInt(column) == 0
                    && Long.parseLong(todate) >= Long.parseLong(alarmdate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Database messages come first, then the file messages whose picture guid matched none of
     * them, so a message present in both sources appears once, from the database. The file read
     * uses no alarm filter.
     */
    public static List<TurnMessage> getAll(Context context, String customerId) {
        List<TurnMessage> returnLst = new ArrayList<TurnMessage>();

        HashSet<String> picturesIds = new HashSet<String>();

        List<TurnMessage> dbLst = loadForCustomer(context, customerId);
        for (TurnMessage curTurnMsg : dbLst) {

            picturesIds.add(curTurnMsg.pictureGuid);
        }

        returnLst.addAll(dbLst);

        dbLst = load(context, customerId, "-1", false);

        for (TurnMessage curTurnMsg : dbLst) {
            if (picturesIds.contains(curTurnMsg.pictureGuid) == false) {
                returnLst.add(curTurnMsg);
            }
        }

        return returnLst;

    }

    /**
     * Returns a row only when exactly one response has this mobile number; none or several give
     * null.
     */
    private static String[] getResponseRow(String mobileNumber) {
        final List<String[]> rows = XmlDataReader.findRowsMatching(
                "pda_CustomerCareResponse.dat", new String[] { mobileNumber },
                new int[] { CustomerResponseColumn.MobileNumber.ordinal() }, 0);

        if (rows.size() == 1)
            return rows.get(0);
        else
            return null;
    }

    /**
     * Saves a new ActivityRecord2 that carries the customer id, order guid, reason code type and
     * code, this message's picture guid and the current visit guid from UserSession.
     */
    private void submitAction(Context context, String CustId, String orderGUId, int reasonCodeType, String reasonCode) {
        new ActivityRecord2(14, reasonCodeType, reasonCode, AppUtils.todayAsInt(), AppUtils.nowTime(),
            UserSession.getInstance().getVisitGuid(), 0, 0, CustId, getPictureGuid(), "", orderGUId, "")
        .save(context);

    }

    /**
     * Inserts a new Picture row. A missing alarm is stored as an empty AlarmDateTime, and
     * IsDismiss starts at 0. The insert does not assign picId on this object.
     */
    private void insertToDb(Context context) {
        Map<String, String> dbMap = new HashMap<String, String>();
        dbMap.put("subject", getSubject());
        dbMap.put("comment", getComment());
        dbMap.put("email", getEmail());
        dbMap.put("picture_guid", getPictureGuid());
        dbMap.put("AlarmDateTime",
                getAlarmDate() != null ? AppUtils.formatTimestamp(getAlarmDate()) : "");
        dbMap.put("IsDismiss", "0");
        dbMap.put("SubjectId", getSubjectId());
        dbMap.put("SubSubjectId", getSubSubjectId());
        dbMap.put("StatusId", getStatusId());
        dbMap.put("AlarmType", Integer.toString(getAlarmType()));
        dbMap.put("PublicMessage", isPublicMessage() ? "1" : "0");

        DatabaseHelper.insertRecord(context, "AskiDB.db", "Picture", dbMap);
    }

    /**
     * With an empty customer id every record is kept, and a later record with the same mobile
     * number replaces the earlier one. With a customer id only that customer's records are kept;
     * non-matching rows before the first match return true, and those after it return false.
     */
    private static Map<String, String[]> mapResponsesByMobile(final String customerID) {
        final Map<String, String[]> result = new HashMap<String, String[]>();

        XmlDataReader.forEachLine("pda_CustomerCareResponse.dat", true,
                new NewLineReadListener() {
                    boolean inSection = false;

                    @Override
                    public boolean OnNewLineRead(String[] record) {
                        if (!AppUtils.isEmpty3(customerID)) {
                            if (record[CustomerResponseColumn.CustomerID.ordinal()]
                                    .equals(customerID)) {
                                inSection = true;
                                result.put(
                                        record[CustomerResponseColumn.MobileNumber.ordinal()],
                                        record);
                            } else
                                return !inSection;
                        } else {
                            result.put(record[CustomerResponseColumn.MobileNumber.ordinal()],
                                    record);
                        }
                        return true;
                    }
                });

        return result;
    }

    @Override
    public String getCustomerId() {
        return customerId;
    }

    @Override
    public void setSourceType(QueryDatabase record) {
        dataRecord = record;
    }

    @Override
    public QueryDatabase getQueryDatabase() {
        return dataRecord;
    }

    @Override
    public boolean isChecked() {
        return selected;
    }

    @Override
    public void load(Map qdb) {
        fillFromQuery(qdb);
    }

    /**
     * Reads a list query whose column names differ from fillFromMap's, such as PictureId and
     * CustIDout. It sets no comment, e-mail or picture guid.
     */
    public void fillFromQuery(Map<String, String> qdb) {
        picId = qdb.get("PictureId");
        custName = qdb.get("CustName");
        customerId = qdb.get("CustIDout");
        subject = qdb.get("subject");
        startTime = qdb.get("StartTime");
        startDate = qdb.get("StartDate");
        activityId = qdb.get("ActivityId");

        try {
            transmitStatus = TransmitStatus.values()[Integer.parseInt((qdb.get("IsTransmit")))];
        } catch (Exception ignore) {
        }

        try {
            // A missing or unparsable flag becomes 0.
            this.erpRejectedFlag = Integer.parseInt((qdb.get("ERPRejectedFlag")));
        } catch (Exception ignore) {
            this.erpRejectedFlag = 0;
        }
        manifest =qdb.get("Manifest");
    }

    @Override
    public Date getActivityDate() {
        // Joins the yyyyMMdd date and the time, trying a pattern with seconds first and then
        // minutes only, so "09:30" succeeds on the second pattern. Returns null when both fail.
        Date returnDate = DateUtils.DateFormatter.parseWithPattern(getStartDate() + getStartTime(), "yyyyMMddHH:mm:ss");
        if(returnDate == null){
            returnDate = DateUtils.DateFormatter.parseWithPattern(getStartDate() + getStartTime(), "yyyyMMddHH:mm");
        }
        return returnDate;
    }

    @Override
    public Date getDate() {
        return DateUtils.DateFormatter.parseCompact(getStartDate());
    }


    public String getStartDate() {
        return startDate;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }

    public String getStatusId() {
        return statusId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubSubjectId(String subSubjectId) {this.subSubjectId = subSubjectId;}

    public String getSubSubjectId() {
        return subSubjectId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getComment() {
        return comment;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public boolean IsContainString(String customerNumOrName) {
        // Case-insensitive substring match on customer id, customer name, comment and subject. All
        // four fields must be non-null.
        return customerId.toLowerCase().contains(customerNumOrName.toLowerCase()) ||
                custName.toLowerCase().contains(customerNumOrName.toLowerCase()) ||
                comment.toLowerCase().contains(customerNumOrName.toLowerCase()) ||
                subject.toLowerCase().contains(customerNumOrName.toLowerCase());
    }


    @Override
    public int getType() {
        return 0;
    }

    @Override
    public TransmitStatus getTransmitStatus() {
        return transmitStatus;
    }

    @Override
    public void setChecked(boolean selected) {
        this.selected = selected;
    }

    public Date getAlarmDate() {
        return alarmDate;
    }

    public void setAlarmDate(Date alarmDate) {
        this.alarmDate = alarmDate;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPictureGuid(String pictureGuid) {
        this.pictureGuid = pictureGuid;
    }

    public String getPictureGuid() {
        return pictureGuid;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Writes the typed subject, comment, e-mail and picture guid to the message's recovery file,
     * so LoadFromRecoveryIfNeeded can bring them back after a picker screen. A write failure is
     * logged and the message goes on.
     */
    public synchronized void RecoveryData() {
        try {
            // Every message shares the one recovery file name, and the file is opened without
            // append, so each save replaces the last. The write order must match the read order in
            // LoadFromRecoveryIfNeeded.
            ObjectOutput out = new ObjectOutputStream(new FileOutputStream(AppStoragePaths.xmlFolder() + getRecoveryFileName(), false));
            out.writeObject(subject);
            out.writeObject(comment);
            out.writeObject(email);
            out.writeObject(pictureGuid);
            out.flush();
            out.close();
        } catch (IOException e) {
            FileLogger.getInstance().logError("RecoveryData failed ", e);
        }
    }

    /**
     * Reads back what RecoveryData wrote, when the recovery file exists. Any failure is logged and
     * leaves the message as it is.
     */
    public void LoadFromRecoveryIfNeeded() {
        File file = new File(AppStoragePaths.xmlFolder() + getRecoveryFileName());
        if (!file.exists()) {
            return;
        }
        FileInputStream fileIn = null;
        try {
            fileIn = new FileInputStream(file);
            ObjectInput in = new ObjectInputStream(new BufferedInputStream(fileIn));
            subject = (String) in.readObject();
            comment = (String) in.readObject();
            email = (String) in.readObject();
            pictureGuid = (String) in.readObject();
            in.close();
        } catch (Exception ex) {
            FileLogger.getInstance().logMessage("Load from recovery - FAILED ", ex);
        } finally {
            // Closes the underlying stream even when building the ObjectInputStream fails.
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static String getRecoveryFileName() {
        return "turn_message_recovery.ser";
    }

    @Override
    public void bindTo(CustomerMessagesActivity.ViewHolder holder) {
        // The path depends on transmitStatus, so a transmitted message's thumbnail comes from the
        // backup folder.
        String imagePath = getPicturePath();
        Context newViewContext = holder.TurnMessageCaptionTextView.getContext();

        holder.TurnMessageLinearLayout.setVisibility(View.VISIBLE);

        File imgFile = new File(imagePath);
        if (imgFile.exists()) {

            Bitmap myBitmapSmaller = AppUtils.loadThumbnail(imagePath);
            // Set the ImageView with the bitmap.
            holder.TurnMessageImageView.setImageBitmap(myBitmapSmaller);
            holder.TurnMessageImageView.setVisibility(View.VISIBLE);
        } else {
            holder.TurnMessageImageView.setVisibility(View.GONE);
        }

        holder.TurnMessageCaptionTextView.setText(getSubject());
        // Shows the date converted from yyyyMMdd to the short date pattern, followed by the time
        // with the seconds cut.
        holder.TurnMessageDateTime.setText(
                String.format(
                        "%s %s"
                        ,AppUtils.convertDateFormat(getStartDate(), "yyyyMMdd",
                                AppUtils.shortDatePattern())
                        ,getTimeWithoutSeconds()));
        holder.TurnMessageComments.setText(getComment());
        holder.TurnMessageResponseStatus.setVisibility(responseStatus != null && responseStatus != ResponseStatus.Pending ? View.VISIBLE : View.GONE);
        holder.TurnMessageResponseStatus.setText(responseStatus != null && responseStatus != ResponseStatus.Pending ? newViewContext.getString(R.string.ResponseStatusFmt, responseStatus.getLabel()) : "");
        // Any non-null response message is shown after the ResponseError label, whatever the
        // status.
        holder.TurnMessageResponseMessage.setVisibility(responseMessage == null ? View.GONE : View.VISIBLE);
        holder.TurnMessageResponseMessage.setText(responseMessage == null ? "" : String.format("%s %s", newViewContext.getString(R.string.ResponseError), responseMessage));
    }


    @Override
    public void openDetails(Activity activity) {
        Intent intent = CustomerMessageActivity.createIntent(activity,customerId,this,false);
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public void fillViewHolder(ViewHolder holder) {
        holder.actionRow.setVisibility(View.VISIBLE);

        holder.rateText.setText(DateUtils.DateFormatter.formatShort(DateUtils.DateFormatter.parseCompact(startDate)));
        holder.rateLabel.setText(startTime);
        holder.stockUnitText.setText(ASKIApp.getAppContext().getString(R.string.ImageLabel) + " " + subject);
    }

    @Override
    public String getCustomerName() {
        return custName;
    }

    @Override
    public int getCount() {
        // Returns erpRejectedFlag as filled by fillFromQuery.
        return erpRejectedFlag;
    }

    public boolean isEditableAndDeletable() {
        // A message without a picId has no Picture row to update or delete.
        return isEditable() && hasPicId();
    }

    public String getPicturePath() {
        String basePath;
        // Untransmitted pictures live in the turn folder and all others in its backup folder; the
        // file name is the picture guid plus .jpg.
        if(transmitStatus == TransmitStatus.NotTransmitted){
            basePath = AppStoragePaths.customerTurnFolder();
        }else{
            basePath = AppStoragePaths.customerTurnBackupFolder();
        }
        return basePath + getPictureGuid() + ".jpg";
    }

    public boolean hasPicId() {
        return !AppUtils.isEmpty3(getPicId());
    }

    public void reload(Context context) {
        // When no single row matches the current picId, the fields stay as they are.
        loadFromDb(context, picId);
    }
    public boolean hasSubject() {
        return !AppUtils.matchesExpectedValue(getSubject());
    }

    public boolean isSubSubjectValid(boolean isRequiredFlag){
        // Passes when a sub-subject is not required, or when it is required and a sub-subject id
        // is present.
        return !isRequiredFlag || !AppUtils.isEmpty3(getSubSubjectId());
    }

    /**
     * Null ids are written as empty strings, and text values are quote-escaped. A missing alarm
     * date is written as 0, unlike the empty string that insertToDb stores.
     */
    public void updateInDb(Context context) {

        String subjectIdValue = subjectId == null ? "" : subjectId;
        String subSubjectIdValue = subSubjectId == null ? "" : subSubjectId;
        String statusIdValue  = statusId == null ? "" : statusId;

        String save = String.format(
            "UPDATE Picture SET subject = '%s', comment = '%s', AlarmDateTime = %s, email = '%s', SubjectId = '%s', SubSubjectId = '%s' , StatusId = '%s' , AlarmType = '%s' , PublicMessage = '%s' WHERE _id = '%s'",
            escapeSql(getSubject()),
            escapeSql(getComment()),
            getAlarmDate() != null ? AppUtils.formatTimestamp(getAlarmDate()) : "0",
            escapeSql(getEmail()),
            escapeSql(subjectIdValue),
            escapeSql(subSubjectIdValue),
            escapeSql(statusIdValue),
            getAlarmType(),
            isPublicMessage() ? "1" : "0",
            getPicId());

        DatabaseHelper.runScript(context, "AskiDB.db", save);
    }

    public boolean isEditable() {
        // Only database messages (origin 0) that are still NotTransmitted can be changed.
        return (getOrigin() == 0 && transmitStatus == TransmitStatus.NotTransmitted);
    }

    public void deleteFromDb(Context context) {
        // The activity is deleted first because its subquery finds the picture guid through the
        // Picture row that the next statement removes. In the other order it would match nothing.
        String dismiss = String.format(
                "DELETE FROM ActivityTable WHERE ActivityTable.mobile_number = (SELECT Picture.picture_guid FROM Picture WHERE Picture._id = %s);", getPicId());
        DatabaseHelper.runScript(context, "AskiDB.db",
                dismiss);

        String delete = String.format(
                "DELETE FROM Picture WHERE Picture._id = %s;", getPicId());
        DatabaseHelper.runScript(context, "AskiDB.db",
                delete);
        deletePictureFile();
    }

    @Override
    public String getActivityId() {
        return activityId;
    }

    @Override
    public String getLabel() {
        return manifest;
    }

    public void saveAction(Context context, String CustId, String orderGUId, int reasonCodeType, String reasonCode) {
        // The activity record is saved before the Picture row is inserted.
        submitAction(context, CustId, orderGUId, reasonCodeType, reasonCode);
        this.insertToDb(context);
    }
}

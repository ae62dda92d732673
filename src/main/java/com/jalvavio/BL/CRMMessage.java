/*
 * Models one CRM message for a customer and its local reply. Messages come either from rows of the
 * pda_CustomerCRMMessage.dat data file (loadForCustomer, loadById) or from a query row map passed
 * to load(). Replies live in the CRMMessage table of AskiDB.db, keyed by CRMIdOutNew. refreshList
 * and refreshFromDb lay those replies over loaded messages through applyUpdate, which sets
 * hasDetail. save writes an activity record and then a reply row that points to its id, and
 * deleteRecord removes both. Selectable statuses are read from pda_CustomerCRMStatus.dat and
 * filtered by status type and activity option.
 */
package com.jalvavio.BL;

import app.adapters.ViewHolder;
import app.callbacks.ActivityDateHolder;
import app.callbacks.OrderDataSource;
import app.helpers.XmlDataReader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.CustomerMessagesActivity;
import com.jalvavio.android.MessageDetailsActivity;

import com.jalvavio.android.R;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({ "DefaultLocale" })
public class CRMMessage
  implements ActivityDateHolder, OrderDataSource
{
  // Each constant's ordinal is used as the index into a data-file row, so reordering or inserting
  // constants shifts every column that is read.
  private enum MessageColumn
  {
	  MsgIdOut,  CustomerIDOut,  InitDate,  StatusCode,  Message,  StatusName,  Time,  CustomerName,  StatusType,  IsEditable,  Description
  }
  private String activityId;
  private Date startDate;
  private String startTime;
  private String statusType;
  private String custIdOut;
  private String message;
  private CRMStatus status;
  private String text;
  // Only applyUpdate sets this to true; bindTo uses it to show or hide the reply icon.
  private boolean hasDetail = false;
  private String customerName;
  private String description;
  private boolean enabled;
  private boolean treated;
  private String crmIdOut;
  private DatabaseHelper.QueryDatabase queryDatabase;
  // Parsed from ERPRejectedFlag in load and reported by getCount; it falls back to 0 when that
  // value is missing or not numeric.
  private int rejectedFlag;
  private String manifest;
  private ActivityRecord2.TransmitStatus transmitStatus;
  // Filled by setSharedDbName and read back by getUserName.
  private String note;

    // Each element is one CRMMessage table row as a column-name map, which refreshList relies on
    // when it casts rows to Map.
    private static List loadAllRows(Context context) {
        return DatabaseHelper.queryRows(context, "AskiDB.db", "SELECT * FROM CRMMessage");
    }

  private List loadRelated(Context context)
  {
    // Returns only the rows whose CRMIdOutNew equals this message's id; refreshFromDb applies the
    // first of them.
    return DatabaseHelper.queryRows(context, "AskiDB.db", "SELECT * FROM CRMMessage WHERE CRMIdOutNew = " + sqlString(getCrmIdOut()));
  }

  private static String sqlString(String value)
  {
    // String.valueOf turns null into the text "null", so the escape call never sees null; the
    // result is already wrapped in single quotes with inner quotes doubled, e.g. O'Neil becomes
    // 'O''Neil'.
    return DatabaseUtils.sqlEscapeString(String.valueOf(value));
  }
  
  private static List readDataRows()
  {
    return XmlDataReader.readRows("pda_CustomerCRMMessage.dat");
  }
  
  // "0" gives false, "1" gives true and any integer above 1 gives false. Zero-padded or negative
  // numbers, non-numeric text, a null cell or a row too short to have the column all end at the
  // final true: "2" gives false, "-1" gives true, and "abc" throws NumberFormatException, which is
  // caught, so it gives true.
  private static boolean isEditable(String[] row)
  {
    try
    {
      if (row[MessageColumn.IsEditable.ordinal()].equals("0")) {
        return false;
      }
      if (row[MessageColumn.IsEditable
          .ordinal()].equals("1")) {
        return true;
      }
      if (Integer.parseInt(row[MessageColumn.IsEditable.ordinal()]) > 1) {
        return false;
      }
    }
    catch (Exception ex) {}
    return true;
  }
  
  // Used by both data-file loaders; text starts empty so that IsContainString does not meet a null
  // text field.
  private CRMMessage(String crmIdOut, String custIdOut, CRMStatus status, String message, Date startDate, String customerName, String statusType, boolean enabled, String description)
  {
    this.crmIdOut = crmIdOut;
    this.custIdOut = custIdOut;
    this.status = status;
    this.message = message;
    this.startDate = startDate;
    this.text = "";
    this.customerName = customerName;
    this.statusType = statusType;
    this.enabled = enabled;
    this.description = description;
  }
  

  // Gives the searchable strings non-null defaults; status, text and the dates stay null until
  // load or the setters fill them.
  public CRMMessage() {
	    enabled = true;
	    treated = false;
	    custIdOut ="";
	    message = "";
	    customerName = "";
  }

  // Copies the reply Text and marks the message as answered. The status is rebuilt from the code
  // alone only when the code differs, so a matching status keeps its name and type; status must
  // not be null here.
  private void applyUpdate(Map row)
  {
    hasDetail = true;
    text = ((String)row.get("Text"));
    if (!status.getIDOut().equals(row.get("StatusCode"))) {
      status = new CRMStatus((String)row.get("StatusCode"));
    }
  }
  
  // When customerId counts as empty under isEmpty3, every row is returned; otherwise only rows
  // whose CustomerIDOut equals it. Any exception while building a row drops just that row.
  public static List loadForCustomer(String customerId)
  {
    List list = new ArrayList();
    for (String[] customerData : (List<String[]>) readDataRows()) {
      try
      {
        MessageColumn codeColumn = MessageColumn.CustomerIDOut;
        if ((AppUtils.isEmpty3(customerId)) || (customerId.equals(customerData[codeColumn.ordinal()])))
        {

          // The CustomerName, StatusType and Description columns are optional; each falls back to
          // "" when the row is too short to hold it.
          boolean isEditable = isEditable(customerData);
          String customerName = "";
          try
          {
            customerName = customerData[MessageColumn.CustomerName.ordinal()];
          }
          catch (Exception e)
          {
            customerName = "";
          }
          String typeString = "";
          try {
            typeString = customerData[
                MessageColumn.StatusType.ordinal()];
          }
          catch (Exception ex) {
            typeString = "";
          }
          String description = "";
          
          try
          {
            description = 
              customerData[MessageColumn.Description
              .ordinal()];
          }
          catch (Exception e)
          {
            description = "";
          }
          
          
          // InitDate and Time are joined and parsed as yyyyMMddHHmm, so InitDate needs eight
          // digits and Time four (for example 0930 for 09:30). The status type is passed both
          // inside the CRMStatus and as the message's own statusType.
          list.add(new CRMMessage(customerData[MessageColumn.MsgIdOut
            .ordinal()], customerData[codeColumn.ordinal()], new CRMStatus(customerData[MessageColumn.StatusCode.ordinal()], customerData[MessageColumn.StatusName
            .ordinal()], typeString), customerData[MessageColumn.Message
            .ordinal()], DateUtils.DateFormatter.parseWithPattern(customerData[
            MessageColumn.InitDate.ordinal()] + customerData[
            MessageColumn.Time.ordinal()], "yyyyMMddHHmm"), customerName, typeString, isEditable, description));
        }
      }
      catch (Exception ex) {}
    }
    return list;
  }
  
  // Uses only the first row that findRowsByKey returns for the id and gives null when there is
  // none. Unlike loadForCustomer, a failure while reading a required column is not caught here.
  public static CRMMessage loadById(String messageId)
  {
    Map<String, String> keyValues = new HashMap();

    String typeString = "";
	String description = "";

    keyValues.put("0", messageId);
    List matching = XmlDataReader.findRowsByKey("pda_CustomerCRMMessage.dat", keyValues, 0);
    if (matching.size() > 0)
    {
      String[] row = (String[])matching.get(0);
      boolean isEditable = isEditable(row);
      String customerName = "";
      try
      {
        customerName = row[MessageColumn.CustomerName
          .ordinal()];
      }
      catch (Exception e)
      {
        customerName = "";
      }
      try {
        typeString = row[
            MessageColumn.StatusType.ordinal()];
      }
      catch (Exception ex) {
        typeString = "";
      }

      try
      {
        description = 
          row[MessageColumn.Description
          .ordinal()];
      }
      catch (Exception e)
      {
        description = "";
      }

      return new CRMMessage(row[MessageColumn.MsgIdOut
        .ordinal()], row[MessageColumn.CustomerIDOut
        .ordinal()], new CRMStatus(row[MessageColumn.StatusCode.ordinal()], row[MessageColumn.StatusName
        .ordinal()], typeString), row[MessageColumn.Message
        .ordinal()], DateUtils.DateFormatter.parseWithPattern(row[
        MessageColumn.InitDate.ordinal()] + row[
        MessageColumn.Time.ordinal()], "yyyyMMddHHmm"), customerName, typeString, isEditable, description);
    }
    return null;
  }
  
  private static List findStatusesByType(String type, int activityOption)
  {
    // Selects rows by the Type column; toStatuses then keeps only those that fit the activity
    // option.
    return toStatuses(XmlDataReader.findRowsMatching("pda_CustomerCRMStatus.dat", new String[] { type }, new int[] { CRMStatus.eCRMStatusField.Type.ordinal() }, 0), activityOption);
  }
  
  public static List findStatusesByOption(int activityOption)
  {
    String option = Integer.toString(activityOption);
    // The rows are already matched on ActivityTypeOption; toStatuses checks the same option again,
    // which also admits rows too short to hold that column.
    return toStatuses(
      XmlDataReader.findRowsMatching("pda_CustomerCRMStatus.dat", new String[] { option }, new int[]{ CRMStatus.eCRMStatusField.ActivityTypeOption.ordinal() }, 0), activityOption);
  }

  // All CRMMessage rows are loaded once. Each CRMMessage in items takes the first row with a
  // matching CRMIdOutNew, in query order. Items of other types are skipped, and nothing happens
  // when either list is empty.
  public static void refreshList(Context context, List items)
  {
    List rows = loadAllRows(context);
    if ((rows.size() > 0) && (items.size() > 0)) {
      String crmIdCol = "CRMIdOutNew";
      for (Object line : items) {
        if ((line instanceof CRMMessage)) {
          for (Map message : (List<Map>) rows) {
            CRMMessage temp = (CRMMessage)line;
            if (temp.getCrmIdOut().equals(message.get(crmIdCol)))
            {
              temp.applyUpdate(message);
              
              break;
            }
          }
        }
      }
    }
  }
  
  // Builds a CRMStatus from IDOut, Name and Type for each row that fits the option; Type becomes
  // "" when the row lacks it.
  private static List toStatuses(List rows, int activityTypeOption)
  {
    List statuses = new ArrayList();
    if (rows.size() > 0)
    {
      String typeString;

      for (Object row : rows)
      {
	    typeString = "";
        try
        {
          typeString = 
            ((String[])row)[CRMStatus.eCRMStatusField.Type
            .ordinal()];
        }
        catch (Exception ex) {
          typeString = "";
        }
        // A row without an activity type option applies to every option
        boolean filter = ((String[])row).length - 1 < CRMStatus.eCRMStatusField.ActivityTypeOption.ordinal();
        // This is a plain string compare: option 3 matches "3" but not "03".
        if (!filter)
        {
          String option = Integer.toString(activityTypeOption);
          filter = ((String[])row)[CRMStatus.eCRMStatusField.ActivityTypeOption.ordinal()].equals(option);
        }
        if (filter) {
          statuses.add(new CRMStatus(((String[])row)[CRMStatus.eCRMStatusField.IDOut
            .ordinal()], ((String[])row)[CRMStatus.eCRMStatusField.Name
            .ordinal()], typeString));
        }
      }
    }
    return statuses;
  }

  @Override
  public void setSourceType(DatabaseHelper.QueryDatabase database)
  {
    this.queryDatabase = database;
  }

  // The status is built from StatusCode alone. A missing, non-numeric or out-of-range IsTransmit
  // leaves transmitStatus as it was, while a bad ERPRejectedFlag resets rejectedFlag to 0.
  @Override
  public void load(Map line) {
    customerName = ((String)line.get("CustName"));
    custIdOut = ((String)line.get("CustIDout"));
    startDate = DateUtils.DateFormatter.parseCompact((String)line.get("StartDate"));
    startTime = ((String)line.get("StartTime"));
    status = new CRMStatus((String)line.get("StatusCode"));
    activityId = ((String)line.get("ActivityId"));
    
    try {
      // The value is taken as an enum ordinal, so "1" selects the second TransmitStatus constant.
      transmitStatus = ActivityRecord2.TransmitStatus.values()[Integer.parseInt((String)line.get("IsTransmit"))];
    } catch (Exception ex) {
    }
    try {
      rejectedFlag = Integer.parseInt((String)line.get("ERPRejectedFlag"));
    } catch (Exception ex) {
      rejectedFlag = 0;
    }
    
    manifest = ((String)line.get("Manifest"));
  }

  @Override
  public DatabaseHelper.QueryDatabase getQueryDatabase() {
    return this.queryDatabase;
  }
  
  public String getText() {
    return text;
  }
  
  // Reuses the holder's bonus and stock text views to show the short date, the start time and "CRM
  // " plus the status name.
  @Override
  public void fillViewHolder(ViewHolder holder) {
    holder.bodyRow.setVisibility(View.VISIBLE);

    holder.bonusCountText.setText(DateUtils.DateFormatter.formatShort(startDate));
    holder.stockText.setText(startTime);
    holder.bonusUnitText.setText("CRM " + status.getName());
  }
  


  // A case-insensitive substring search over customer id, customer name, message, status name and
  // reply text. The fields are checked in that order, so a null field reached before any match
  // turns the result into false through the catch.
  @Override
  public boolean IsContainString(String textToFind)
  {
    try
    {
      return 
        ((custIdOut.toLowerCase().contains(textToFind.toLowerCase())) || (customerName
        .toLowerCase().contains(textToFind.toLowerCase())) || (
        message.toLowerCase().contains(textToFind.toLowerCase())) || (status
        .getName().toLowerCase().contains(textToFind.toLowerCase())) || (
        text.toLowerCase().contains(textToFind.toLowerCase())));
    }
    catch (Exception ex) {}
    return false;
  }
  

  @Override
  public boolean isChecked()
  {
    return treated;
  }
  
  public String getCustIdOut() {
    return custIdOut;
  }
  
  public String getDescription() {
    return description;
  }
  
  public Date getStartDate() {
    return startDate;
  }
  
  public String getMessage() {
    return message;
  }
  
  public String getCrmIdOut() {
    return this.crmIdOut;
  }
  
  public void setStatus(CRMStatus status) {
    this.status = status;
  }
  
  public void setText(String text) {
    this.text = text;
  }

  @Override
  public void openDetails(Activity activity)
  {
    // The details screen is started for a result with request code 0, and this message is passed
    // as the "Message" extra.
    Intent intent = new Intent(activity, MessageDetailsActivity.class);
    intent.putExtra("Message", this);
    activity.startActivityForResult(intent, 0);
  }



  @Override
  public String getCustomerId()
  {
    return this.custIdOut;
  }



  // Deletes only when at least one row exists for this id. The activity_id of the first row is
  // passed to deleteActivity before every row with this CRMIdOutNew is removed.
  public void deleteRecord(Context context)
  {
    String selectCrmHeader = "SELECT * FROM CRMMessage WHERE CRMIdOutNew = " + sqlString(getCrmIdOut());
    String deleteCrmLines = "DELETE FROM CRMMessage WHERE CRMIdOutNew = " + sqlString(getCrmIdOut());
    
    List rows = DatabaseHelper.queryRows(context, "AskiDB.db", selectCrmHeader);
    if (rows.size() > 0)
    {
      ActivityRecord2.deleteActivity(
        context, (String)((Map)rows.get(0)).get("activity_id"));
      

      DatabaseHelper.runScript(context, "AskiDB.db", deleteCrmLines);
    }
  }
  
  // Returns the parsed ERPRejectedFlag, not a count of items.
  @Override
  public int getCount()
  {
    return rejectedFlag;
  }
  
  @Override
  public void setChecked(boolean treated)
  {
    this.treated = treated;
  }


  @Override
  public String getLabel()
  {
    return manifest;
  }


  @Override
  public int getType()
  {
    return 0;
  }
  

  // Uses this message's own statusType, so only statuses of the same type for the given option are
  // offered.
  public List findStatuses(int activityOption)
  {
    return findStatusesByType(statusType, activityOption);
  }


	@Override
	public String getActivityId() {
		return activityId;
	}
	
	@Override
	public ActivityRecord2.TransmitStatus getTransmitStatus() {
		return transmitStatus;
	}
	
	// Returns the same value as getStartDate; startTime is kept separately and is not merged in.
	public Date getStartDateTime() {
		return startDate;
	}
	
	// The status line is the localized label followed by the status name, so status must be set;
	// the reply icon appears only after applyUpdate has run.
	@Override
	public void bindTo(CustomerMessagesActivity.ViewHolder holder) {
		Context context = holder.CRMMessageTextView.getContext();
		holder.CRMMessageLinearLayout.setVisibility(View.VISIBLE);
		holder.CRMMessageTextView.setText(getMessage());
		holder.CRMMessageStatus.setText(String.format("%s %s", context.getString(R.string.StatusLabel), getStatus().getName()));
		holder.CRMMessageDate.setText(AppUtils.formatShortDateTime(getStartDate()));
		holder.CRMMessageReplyImageView.setVisibility(hasDetail ? View.VISIBLE:View.GONE);
	}
	
	 // Saves a type-40 activity record that uses the current date and time as both start and end,
	 // two fresh UUIDs and the customer's id and name. It must be saved first because its returned
	 // row id fills the %s placeholder in the insert.
	 public void save(Context context)
	  {
	    // Quotes are doubled for SQL and percent signs for the format call below
	    String safeText = getText() == null ? null : getText().replace("'", "''").replace("%", "%%");
	    // sqlString already adds the quotes, and % is doubled so String.format turns it back: an
	    // id of 5% becomes '5%%' and then '5%' in the final SQL.
	    String crmId = sqlString(getCrmIdOut()).replace("%", "%%");
	    String statusId = sqlString(getStatus().getIDOut()).replace("%", "%%");
	    String query = "INSERT INTO CRMMessage (activity_id, CRMIdOutNew, StatusCode, Text) VALUES (%s, " + crmId + ", " + statusId + ", '" + safeText + "');";
	    
	    ActivityRecord2 record = new ActivityRecord2(40, AppUtils.todayAsInt(), 
	      AppUtils.nowTime(), AppUtils.todayAsInt(), AppUtils.nowTime(), AppUtils.newUuid(), 0, 0, getCustIdOut(), AppUtils.newUuid(), "", getCustomerName(), "");
	    long activityId = record.save(context);
	    query = String.format(query, new Object[] { Long.valueOf(activityId) });
	    DatabaseHelper.runScript(context, "AskiDB.db", query);
	  }

	  public boolean isEnabled() {
	    return this.enabled;
	  }
	  
	  @Override
	  public String getCustomerName() {
	    return this.customerName;
	  }






	@Override
	public Date getDate() {
		return startDate;
	}

	@Override
	public Date getActivityDate() {
		return startDate;
	}
	
	@Override
	public String getUserName()
	{
		return note;
	}
	
	  // Nothing changes when there are no rows or when the first row's CRMIdOutNew does not equal
	  // this id exactly; only that first row is applied.
	  public void refreshFromDb(Context context) {
	    List rows = loadRelated(context);
	    if ((rows.size() > 0) && (getCrmIdOut().equals(((Map)rows.get(0)).get("CRMIdOutNew")))) {
	      applyUpdate((Map)rows.get(0));
	    }
	  }
	  
	  public CRMStatus getStatus() {
	    return status;
	  }


	// The given value is stored in note, which getUserName returns.
	@Override
	public void setSharedDbName(String note)
	{
		this.note=note;
		
	}
}

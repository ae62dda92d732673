/*
 * Represents one entry in a customer's visit checklist and holds the static routines that build,
 * refresh and check lists of such entries. buildVisitActivities creates the list from
 * CustomerVisit.dat plus setting-driven extras. The update and refresh routines then change that
 * list in place from past records, saved activities and planned-document approvals. canFinishVisit
 * decides from the local database whether a visit may close under the given liquidity warning
 * flags. Queries read the inherited firstText as customer id and secondText as document type id,
 * while thirdText holds the title and requestStatusCode the activity code.
 */
package com.jalvavio.BL;

import app.gift.GiftManager;
import app.helpers.XmlDataReader;
import app.helpers.DecimalMath;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.NamedTypedList;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.jalvavio.android.R;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class VisitActivity extends BaseRecord implements Parcelable
{
	private String code;
	/**
	 * Starts at 1 and changes only through setPriority or a parcel restore.
	 */
	private int priority = 1;
	/**
	 * Count of matching past activities, recomputed by updateActivityCounts and added to planned
	 * in getTotalCount.
	 */
	private int done;
	private int cost;
	/**
	 * Zero means the entry has no maximum, as hasMaxValue reports.
	 */
	private int maxValue; 
	private int rank; 
	private int amount;
	private int extra;
	private String description;
	private boolean flagged = false;
	private boolean completed = false;
	private boolean enabled = true;
	private int limit = 0;
	private int index = 0;
	private boolean selected = false;
	private boolean locked = false;
	/**
	 * Integer.MIN_VALUE marks an entry with no progress target: getProgressText then returns null,
	 * and updateActivityCounts skips it, as it does any negative value.
	 */
	private int progress = Integer.MIN_VALUE;
	private int planned = 0;
	
	/**
	 * Builds the checklist for one customer: one entry per matching CustomerVisit.dat row, then
	 * optional copies, CRM and gift-game entries in that order. isOrderCustomer only chooses the
	 * title of the copies entry.
	 */
	public static List buildVisitActivities(Context context, String customerId, boolean isOrderCustomer)
	{
		List result = new ArrayList();
		Map<String, String> where = new HashMap<String, String>();
		where.put("0", customerId);

		String visitGuid = "";
		boolean customerTurnSaved = false;
		int visitRank = 0;
		// Each row whose column 0 equals the customer id becomes one entry. Columns 6 to 10 must
		// parse as integers or the whole build throws, while columns 11, 13 and 14 are optional.
		for (String[] record : (List<String[]>) XmlDataReader.findRowsByKey("CustomerVisit.dat", where, 0)) {
			visitGuid = record[0];
			String title = record[4];
			String code = record[5];
			int maxValue = Integer.parseInt(record[6]);
			visitRank = Integer.parseInt(record[7]);
			boolean flagged;
			int limit;
			int index;

			// A missing or non-numeric optional column falls back to false or 0; any exception is
			// caught, including an index past the end of a short row.
			try	{flagged = Integer.parseInt(record[11])==1;} catch (Exception e) {flagged=false;}
			try	{limit = Integer.parseInt(record[13]);} catch (Exception e) {limit=0;}
			try	{index = Integer.parseInt(record[14]);} catch (Exception e) {index=0;}
			
			// Column 2 becomes the activity code and column 3 ends up in secondText, while the
			// literal "0" lands in the description field; the constructor shows where each
			// argument goes.
			VisitActivity activity = new VisitActivity(
					visitGuid, 
					title, 
					code,
					maxValue,
					visitRank,
					record[2],
					"0",
					Integer.parseInt(record[8]),
					Integer.parseInt(record[9]),
					Integer.parseInt(record[10]),
					record[3],
					flagged, limit, index);
					
			// Notes whether any row is a saved customer turn, which later suppresses the CRM
			// entry. Failures in the status lookup are ignored.
			try	{if (activity.getStatus() != null && activity.getStatus() == ActivityRecord2.ActivityType.SaveCustomerTurn) customerTurnSaved = true;} catch (Exception e) {}
			result.add(activity);
		}

		// The extra entries reuse the last row's visit GUID and rank, or the empty string and 0
		// when the customer had no rows.
		if (AppSettings.getInstance().maxCopies > 0)
		{
			String title = context.getString(isOrderCustomer ? R.string.OrderCopies : R.string.DocumentCopies);
			// Activity code "11" with no code, limit or flags.
			result.add(new VisitActivity(visitGuid, title, "", 0, visitRank, "11", "0", 0, 0, 0, "", false, 0, 0));
		}

		// Added only when no saved customer turn was seen and pda_CustomerCRM.dat has at least one
		// row with this customer in column 0.
		if (!customerTurnSaved && XmlDataReader.findRowsMatching("pda_CustomerCRM.dat", new String[] { customerId }, new int[] {0}, 0).size() > 0)
		{
			result.add(new VisitActivity(visitGuid, context.getString(R.string.CustomerCrm), "", 0, 0,
					"14", "0", 0, 0, 0, "", false, 0, 0));
		}
		
		if (AppSettings.getInstance().giftGameEnabled)
		{
			if (GiftManager.canOfferGift(context, customerId))
			{
				result.add(new VisitActivity(visitGuid, context.getString(R.string.GiftGame), "", 0, 0,
						Integer.toString(ActivityRecord2.ActivityType.GiftGame.getCode()), "0", 0, 0, 0, "", false, 0, 0));
			}
		}
		
		return result;
	}

	/**
	 * Returns today's document headers for this entry, newest start time first. CustIDout is
	 * matched to firstText and DocTypeId to secondText, and each row comes back as a map from
	 * column name to formatted value.
	 */
	public List loadDocHeaders(Context context) {
		String today = AppUtils.formatDateCompact(Calendar.getInstance().getTime());
		final StringBuilder query = new StringBuilder();
		query.append("select DocHeader._id, DocHeader.activity_id, ActivityTable.VisitGUID, ActivityTable.DocTypeId").
			append(" from DocHeader, ActivityTable").
			append(" where DocHeader.activity_id = ActivityTable._id").
			append(" and ActivityTable.StartDate = " + today).
			append(" and ActivityTable.CustIDout = '" + escapeSql(getFirstText()) + '\'').
			append(" and ActivityTable.DocTypeId = " + getSecondText()).
			append(" order by ActivityTable.StartTime DESC");

		return DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", query.toString());
	}

	/**
	 * Argument positions do not map to same-named fields. visitGuid goes through setCustomerId
	 * into firstText, description goes through setVisitGuid into secondText, docTypeId goes into
	 * the description field and activityCode into requestStatusCode.
	 */
	public VisitActivity(String visitGuid, String title, String code, int maxValue, int rank, String activityCode, String docTypeId,
						   int amount, int cost, int extra, String description, boolean flagged, int limit, int index)
	{
		setCustomerId(visitGuid);
		setVisitGuid(description);
		setTitle(title);
		setCode(code);
		this.maxValue = maxValue;
		this.rank = rank;
		setAmount(amount);
		setCost(cost);
		this.extra = extra;
		setActivityType(activityCode);
		this.description = docTypeId;
		this.flagged = flagged;
		setLimit(limit);
		setIndex(index);
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding or moving a field on one
	 * side without the other shifts every later value.
	 */
	protected VisitActivity(Parcel in) {
		code = in.readString();
		description = in.readString();
		maxValue = in.readInt();
		rank = in.readInt();
		priority = in.readInt();
		amount = in.readInt();
		cost = in.readInt();
		extra = in.readInt();
		flagged = in.readByte() != 0;
		completed = in.readByte() != 0;
		enabled = in.readByte() != 0;
		limit = in.readInt();
		index = in.readInt();
		selected = in.readByte() != 0;
		progress = in.readInt();
		planned = in.readInt();
		done = in.readInt();
	}

	/**
	 * Android uses this to rebuild instances from a Parcel through the protected constructor.
	 */
	public static final Creator<VisitActivity> CREATOR = new Creator<VisitActivity>() {
		@Override
		public VisitActivity createFromParcel(Parcel in) {
			return new VisitActivity(in);
		}

		@Override
		public VisitActivity[] newArray(int size) {
			return new VisitActivity[size];
		}
	};

	/**
	 * Booleans travel as single bytes, 1 or 0, which the parcel constructor reads back with != 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(code);
		dest.writeString(description);
		dest.writeInt(maxValue);
		dest.writeInt(rank);
		dest.writeInt(priority);
		dest.writeInt(amount);
		dest.writeInt(cost);
		dest.writeInt(extra);
		dest.writeByte((byte) (flagged ? 1 : 0));
		dest.writeByte((byte) (completed ? 1 : 0));
		dest.writeByte((byte) (enabled ? 1 : 0));
		dest.writeInt(limit);
		dest.writeInt(index);
		dest.writeByte((byte) (selected ? 1 : 0));
		dest.writeInt(progress);
		dest.writeInt(planned);
		dest.writeInt(done);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * With doc true, sums the customer's document totals and counts negative documents as minus;
	 * with doc false, sums payment amounts. Both use the date or visit filter, and the method
	 * returns 0 when the query yields no rows.
	 */
	private static double getCustomerBalance(Context context, String custId, boolean doc, String filterByVisitGUID)
	{
		final String query = doc
				? "select sum (case when DocHeader.IsNegativeDoc = 0 then (DocHeader.TotalAmountWithVat) else (-DocHeader.TotalAmountWithVat) end) as TotalAmount from DocHeader, ActivityTable where DocHeader.activity_id=ActivityTable._id AND CustIDout = '" + escapeSql(custId) + "' "
				: "select sum(PaymentHeader.amount) as TotalAmount from PaymentHeader inner join ActivityTable on  PaymentHeader.activity_id = ActivityTable._id where CustIDout = '" + escapeSql(custId) + "' ";
		List<Map<String, String>> nameValuePairs = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", ActivityRecord2.appendDateFilter(query, filterByVisitGUID));
		if (nameValuePairs.size() > 0) {
			// An aggregate without GROUP BY yields a single row, so only the first map is read.
			return Double.parseDouble(nameValuePairs.get(0).get("TotalAmount"));
		}
		return 0;
	}

	/**
	 * True only when the document type has planned documents, its cancel-flag list is non-empty
	 * and no flag row has "0" in column 1. An unknown type or an empty list gives false.
	 */
	private static boolean isAllApproved(Context context, String custId, String docTypeId)
	{
		ProductDocSettings docType = DocTypeCache.getInstance().getDocType(docTypeId);
		if (docType != null && docType.hasPlannedDoc())
		{
			PlannedOrders plannedOrders = new PlannedOrders(custId, docTypeId);
			List<String[]> docFlags = plannedOrders.getDocTypeCancelFlags(context);
			if (docFlags.size() > 0)
			{
				int size = docFlags.size();
				for (int i=0;i<size;i++)
				{
					String[] flag = docFlags.get(i);
					// A single "0" in column 1 is enough to make the result false.
					if (flag[1].equals("0"))
						return false;
				}
				
				return true;
			}
		}
		
		return false;	
	}
	
	/**
	 * Decides whether a visit may close by checking, in order: no outstanding orders or debt, then
	 * a recorded non-payment reason, then a recorded payment, which may also have to cover the
	 * balance. Each check is switched by a bit in liquidityWarningFlags.
	 */
	public static boolean canFinishVisit(Context context, String custId, int liquidityWarningFlags, String filterByVisitGUID)
	{
		
		double openDebt = 0; 
		
		String formattedActivityType = Integer.toString(ActivityRecord2.ActivityType.SaveOrder.getCode());
		final String query = "SELECT ActivityTable.DocTypeId , DocHeader.TotalAmountWithVat FROM ActivityTable INNER JOIN DocHeader on DocHeader.activity_id = ActivityTable._id WHERE ActivityType = " + formattedActivityType + "  AND CustIDout = '" + escapeSql(custId) + "' ";
		List<Map<String, String>> orders = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", ActivityRecord2.appendDateFilter(query, filterByVisitGUID));
		
		// openDebtInfluence 1 adds the order total, 2 subtracts it, and any other value leaves the
		// order out. For example, orders of 100 with influence 1 and 30 with influence 2 give
		// openDebt 70.
		if (AppUtils.hasFlags(liquidityWarningFlags, CustomerSettings.PaymentBlockReason.DebtInfluence.value)){
			for(Map<String,String> item : orders){
				String docTypeId = item.get("DocTypeId");
				ProductDocSettings settings = DocTypeCache.getInstance().getDocType(docTypeId);
				int debtInfluence = settings.openDebtInfluence;
				if(debtInfluence == 1){
					openDebt = DecimalMath.add2(openDebt, Double.parseDouble(item.get("TotalAmountWithVat")));
				}else if(debtInfluence == 2){
					openDebt = DecimalMath.subtract2(openDebt, Double.parseDouble(item.get("TotalAmountWithVat")));
				}
			}
		}
		
		// Without DebtInfluence the visit may finish when there are no orders; with it, when net
		// debt is zero or below. A net debt of 70 therefore goes on to the checks below.
		if (!AppUtils.hasFlags(liquidityWarningFlags, CustomerSettings.PaymentBlockReason.DebtInfluence.value) ? orders.size() <= 0 : openDebt <=0)
		{
			return true;
		}
		
		// A recorded non-payment reason counts only when the SelectReason bit is set.
		if (AppUtils.hasFlags(liquidityWarningFlags, CustomerSettings.PaymentBlockReason.SelectReason.value))
		{
			formattedActivityType = Integer.toString(ActivityRecord2.ActivityType.NonPaymentReason.getCode());
			final String havePostponementQuery = "SELECT * FROM ActivityTable WHERE ActivityType =" + formattedActivityType + " AND CustIDout = '" + escapeSql(custId) + "' ";
			if (DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", ActivityRecord2.appendDateFilter(havePostponementQuery, filterByVisitGUID)).size() > 0)
			{
				return true;
			}
		}
		
		formattedActivityType = Integer.toString(ActivityRecord2.ActivityType.SavePayment.getCode());
		final String havePaymentQuery = "SELECT * FROM ActivityTable WHERE ActivityType =" + formattedActivityType + " AND CustIDout = '" + escapeSql(custId) + "' ";
		// With a payment on record and no PaymentMatchesOrderAmount bit, any payment is enough.
		// With no payment on record the result is false.
		if (DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", ActivityRecord2.appendDateFilter(havePaymentQuery, filterByVisitGUID)).size() > 0)
		{
			if (AppUtils.hasFlags(liquidityWarningFlags, CustomerSettings.PaymentBlockReason.PaymentMatchesOrderAmount.value))
			{
		        // balance is the net debt from above when DebtInfluence is set; otherwise it is
		        // the document sum with negative documents subtracted. It must not exceed the
		        // collected payments, so a balance of 70 passes with 70 collected and fails with
		        // 60.
		        double balance = openDebt; 
				if (!AppUtils.hasFlags(liquidityWarningFlags, CustomerSettings.PaymentBlockReason.DebtInfluence.value) ){
					balance = getCustomerBalance(context, custId, true, filterByVisitGUID);
				}
				
				double collected = getCustomerBalance(context, custId, false, filterByVisitGUID);
				
				if (balance <= collected)
					return true;
				else
					return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * For each entry with non-negative progress, recounts the records in pastActivities (maps
	 * keyed by column name) that share its activity type, have DocTypeId equal to its secondText
	 * and belong to the given customer.
	 */
	public static boolean updateActivityCounts(Context context, String custId, List activities, ArrayList pastActivities)
	{
		Date lastDownload = AppUtils.parseDateTime(AppUtils.getStringPref(context, "LastDownload"));		

		boolean changed = false;
		for (Iterator i = activities.iterator(); i.hasNext();)
		{
			VisitActivity activity = (VisitActivity)i.next();

			if (activity.getProgress() < 0)
				continue;

			int count = 0;
			for (Map<String, String> record : (ArrayList<Map<String, String>>) pastActivities)
			{
				if (record.get("ActivityType").equals(activity.getActivityType()) && 
					record.get("DocTypeId").equals(activity.getSecondText()) &&
					record.get("CustIDout").equals(custId))
				{
					try {
						Date activityTime = ActivityRecord2.parseDateTime(record.get("EndDate"), record.get("EndTime"));

						// Skips transmitted records that ended no later than the last download;
						// when no LastDownload is stored, nothing is skipped. A record whose date
						// cannot be parsed is logged and not counted.
						if ((record.get("IsTransmit").equals(""+ActivityRecord2.TransmitStatus.Transmitted.ordinal())
								|| record.get("IsTransmit").equals(""+ActivityRecord2.TransmitStatus.Transmitted.ordinal())) &&
								lastDownload != null && !lastDownload.before(activityTime))
						{
							continue;
						}
						count++;
					} catch (ParseException e) {
						Log.e("Visit::setAcivements", "date parse error");
					}
				}
			}

			// done is overwritten with the fresh count, and changed reports whether any entry
			// differed.
			if (activity.getDone() != count)
			{
				activity.setDone(count);
				changed = true;
			}
		}

		return changed;
	}
	
	/**
	 * Removes this visit's ActivityTable rows of activity type 37 for the customer. Both string
	 * values are quote-escaped first.
	 */
	public static void deleteActivity(Context context, String visitGuid, String custId) {
		StringBuilder builder = new StringBuilder();
		builder.append("delete from ");
		builder.append("ActivityTable");
		builder.append(" where ");
		builder.append("VisitGUID");
		builder.append("='");
		builder.append(escapeSql(visitGuid));
		builder.append("' and ");
		builder.append("CustIDout");
		builder.append("='");
		builder.append(escapeSql(custId));
		builder.append("' and ");
		builder.append("ActivityType");
		builder.append(" = ");
		builder.append("37");
		
		DatabaseHelper.runScript(context, "AskiDB.db", builder.toString());
	}

	/**
	 * Recomputes enabled for payment-postponement entries and completed for every entry against
	 * the saved ActivityRecord2 list, and always returns true.
	 */
	public static boolean refreshActivityFlags(Context context, List activityList, List activities)
	{
		for (int i=0;i<activities.size();i++)
		{
			VisitActivity activity = (VisitActivity)activities.get(i);
			
			// Parses the activity code as an integer, so a non-numeric code throws
			// NumberFormatException.
			if (Integer.parseInt(activity.getActivityType()) == ActivityRecord2.ActivityType.PaymentPostponement.getCode())
				activity.setEnabled(PaymentPostponementManager.IsPostponementAllowed(context, activity.getFirstText()));

			// Reset first, so an entry counts as completed only if a matching saved activity
			// exists in this pass.
			activity.setCompleted(false);
			for (int j=0; j<activityList.size(); j++)
			{
				ActivityRecord2 curActivity = (ActivityRecord2)activityList.get(j);
				
				if (activity.getActivityType().trim().equals(Integer.toString(curActivity.getActivityType().getCode())))
				{
					// Other types complete on any saved activity with the same code. The listed
					// document types also need the saved DocTypeId to equal secondText.
					if (!(curActivity.getActivityType() == ActivityRecord2.ActivityType.SaveOrder ||
						  curActivity.getActivityType() == ActivityRecord2.ActivityType.SavePayment || 
						  curActivity.getActivityType() == ActivityRecord2.ActivityType.SaveQuestionnaire ||
						  curActivity.getActivityType() == ActivityRecord2.ActivityType.SaveShelfSurvey ||
						  curActivity.getActivityType() == ActivityRecord2.ActivityType.SaveStockDocument ||
						  curActivity.getActivityType() == ActivityRecord2.ActivityType.GenericAvtivity))
					{
						activity.setCompleted(true);
						break;
					}
					else
					{
						if (curActivity.getDocTypeId().equals(activity.getSecondText()))
						{
							activity.setCompleted(true);
							break;
						}
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Selects each entry whose document type has all planned documents approved and deselects the
	 * rest, but only when a CancelPlannedDocument activity exists for the customer. Returns
	 * whether any selection changed.
	 */
	public static boolean updateSelectionFlags(Context context, String custId, List activities)
	{
		boolean plannedDocsExist = hasPlannedDocuments(context, custId);
		
		// When no such activity exists this stays false, so every entry ends up unselected.
		boolean allApproved = false;
		int size = activities.size();
		boolean changed = false;
		
		for (int i=0;i<size;i++)
		{
			VisitActivity actContext = (VisitActivity)activities.get(i);			

			if (plannedDocsExist)
			{				
				allApproved = isAllApproved(context, custId, actContext.getSecondText());
			}
			
			if (allApproved)
			{
				if (!actContext.isSelected())
				{
					changed = true;
					actContext.setSelected(true);
				}
					
			}
			else
			{
				if (actContext.isSelected())
				{
					changed = true;
					actContext.setSelected(false);
				}
			}
		}
		
		
		return changed;
	}
	
	/**
	 * Checks whether the customer has any CancelPlannedDocument activity under the manifest or
	 * today filter, first in the local database and, when allowExtra is set, in the shared ones.
	 */
	private static boolean hasPlannedDocuments(Context context, String custId)
	{
		final String query = String.format("SELECT _id FROM ActivityTable WHERE ActivityType = %s AND CustIDout = '%s'" + getManifestFilter(context), Integer.toString(ActivityRecord2.ActivityType.CancelPlannedDocument.getCode()), escapeSql(custId));
		
		boolean result = false;
		
		Cursor c = DatabaseHelper.runQueryCursor(DatabaseHelper.getDatabaseHelper(context), query);
		boolean exists = false;
		
		
		// The same query runs against the shared manager and user databases. A result whose first
		// item has a non-empty _id counts, and every exception here is swallowed.
		if (AppSettings.getInstance().allowExtra)
		{
			try
			{
				List<NamedTypedList> namedTypedList = DatabaseHelper.executeQueryList(
						context, EnumSet.of(DatabaseHelper.QueryDatabase.SharedManagerAndUser), query);
				for (NamedTypedList namedType : namedTypedList)
				{
					try
					{
						if (((String)((Map)namedType.getItems().get(0)).get("_id")).length() > 0)
							exists = true;
					}
					catch (Exception e)
					{}
				}
			}
			catch (Exception e)
			{}
		}
		
		// True when the local cursor has rows or the shared lookup found one; the cursor is closed
		// before the method returns.
		result = !(c.getCount() <= 0 && !exists);
		c.close();
		
		return result;
	}
	
	/**
	 * Returns the SQL tail that limits rows to the active route's manifest when confirmDelete is
	 * set, and to today's StartDate otherwise.
	 */
	private static String getManifestFilter(Context context)
	{
		if (AppSettings.getInstance().confirmDelete)
		{
			Route route = UserSession.getActiveProfile(context);
			// Uses an empty manifest when there is no active route profile.
			String manifest = route != null ? UserSession.getActiveProfile(context).getRouteNumber() : "";
			return " AND Manifest = '" + escapeSql(manifest) + "'";
		}
		else
			return " AND StartDate = " + DateUtils.todayCompact();
	}

	// Doubles single quotes so the value can sit inside an SQL string literal
	private static String escapeSql(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}


	public void setLimit(int limit) {
		this.limit = limit;
	}


	public int getLimit() {
		return limit;
	}


	public void setIndex(int index) {
		this.index = index;
	}


	public int getIndex() {
		return index;
	}


	/**
	 * Trims the code, so a null code throws NullPointerException.
	 */
	public void setCode(String code) {
		this.code = code.trim();
	}


	public String getCode() {
		return code;
	}
	
	public int getMaxValue()
	{
		return this.maxValue;
	}

	public void setTitle(String title)
	{
		this.thirdText = title;
	}

	public String getTitle()
	{
		return this.thirdText;
	}

	/**
	 * Stores into secondText, which the queries in this class read as the document type id.
	 */
	public void setVisitGuid(String secondText) {
		this.secondText = secondText;
	}

	/**
	 * Stores into firstText, which loadDocHeaders reads as CustIDout and which is passed to the
	 * postponement check.
	 */
	public void setCustomerId(String firstText) {
		this.firstText = firstText;
	}
	
	public int getDone()
	{
		return done;
	}

	public void setDone(int count)
	{
		this.done = count;
	}
	
	public void setPlanned(int planned)
	{
		this.planned = planned;
	}

	
	/**
	 * Returns this so that calls can be chained.
	 */
	public VisitActivity setPriority(int priority)
	{
		this.priority = priority;
		return this;
	}
	
	public int getPriority()
	{
		return priority;
	}
	
	public void setAmount(int amount)
	{
		this.amount = amount;
	}
	
	
	public int getAmount()
	{
		return amount;
	}
	
	public void setCost(int cost)
	{
		this.cost = cost;
	}
	
	
	public int getCost()
	{
		return cost;
	}

	/**
	 * Blanks the inherited text fields, code and description so that string operations on a fresh
	 * entry do not see null.
	 */
	public VisitActivity()
	{
		firstText = "";
		secondText = "";
		thirdText = "";
		code = "";
		description = "";
		setIndex(0);
	}
	
	/**
	 * Formats the text as "(total/target)": planned 2, done 3 and progress 10 give "(5/10)".
	 * Returns null for the Integer.MIN_VALUE sentinel.
	 */
	public String getProgressText()
	{
		if (getProgress() == Integer.MIN_VALUE)
			return null;

		return "("+getTotalCount()+"/"+getProgress()+")";
	}
	
	public int getProgress()
	{
		return progress;
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
	}
	
	public int getPlanned()
	{
		return planned;
	}

	public int getTotalCount()
	{
		return getPlanned() + getDone();
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
	
	public boolean isSelected()
	{
		return selected;
	}
	
	public boolean isLocked()
	{
		return locked;
	}
	
	public boolean hasMaxValue()
	{
		return getMaxValue() != 0;
	}

	public void setActivityType(String activityType)
	{
		this.requestStatusCode = activityType;
	}
	
	public String getActivityType()
	{
		return this.requestStatusCode;
	}

	public void setCompleted(boolean completed)
	{
		this.completed = completed;
	}
	
	public boolean isCompleted()
	{
		return completed;
	}
	
	public boolean isFlagged()
	{
		return flagged;
	}

	public void setEnabled(boolean b)
	{
		this.enabled = b;
	}
	
	public void setSelected(boolean b)
	{
		this.selected = b;
	}
	
	public void setLocked(boolean b)
	{
		this.locked = b;
	}

}

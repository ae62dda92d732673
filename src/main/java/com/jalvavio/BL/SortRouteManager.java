/*
 * Builds, checks and stores a per-customer visiting order for SFA and POD routes. getData filters
 * all customers to the route, reconciles them with the stored order, sorts them with the
 * comparator chosen by GetComparator and wraps each one in SortScreenData with its stored Fixed
 * flag and special index. save writes the list as SortedRouts rows, under the untransmitted
 * SortRoute activity when one exists. Reads keep only enabled rows from the route's latest
 * Position 0 row onward. DisableAll hides every stored row from those reads.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SortRouteManager {
	
	public static final String TAG = "SortRouteManager";

	/**
	 * Common view of a stored line; saveLines casts every list item to this type to read the
	 * customer id, fixed flag and special index.
	 */
	interface SortCustomerData {
		String getCustomerId();
		boolean isFixed();
		String getSpecialIndex();
	}
	
	public enum eIndexType {REGULAR, SPECIAL_INDEXING};
	
	public enum eRouteType {SFA_ROUTE, POD_ROUTE};

	/**
	 * One row of the sort screen: getData builds these, isChekedItemsAreValid checks them and save
	 * writes them as SortCustomerData.
	 */
	public static class SortScreenData implements SortCustomerData {
		private String customerId;
		private String customerName;
		private boolean isFixed;
		private String specialIndex;

		public SortScreenData(String customerId, String customerName,
				boolean isFirst, String specialIndex) {
			this.customerId = customerId;
			this.customerName = customerName;
			this.isFixed = isFirst;
			// A null special index becomes an empty string so that concatenation and
			// Integer.parseInt get a value; setSpecialIndex does not do the same.
			this.specialIndex = specialIndex == null ? "" : specialIndex;
		}

		public String getCustomerId() {
			return customerId;
		}

		public String getCustomerName() {
			return customerName;
		}

		public boolean isFixed() {
			return isFixed;
		}

		public void setFixed(boolean isFixed) {
			this.isFixed = isFixed;
		}

		public String getSpecialIndex() {
			return specialIndex;
		}

		public void setSpecialIndex(String specialIndex) {
			this.specialIndex = specialIndex;
		}
		@Override
		public String toString(){
			// Logged line by line in save; V marks a fixed customer and X an unfixed one.
			return customerId + " " + customerName + " - " + (isFixed?"V":"X")
					+" "+specialIndex;			
		}
	}


	/**
	 * ignoreDb skips both the reconciliation with the stored order and the stored-order
	 * comparator, but Fixed flags and special indexes are still read from the database. Example: a
	 * route holding B and C with stored order {A:0, B:1} loses C, gains A as [B, A], and sorts by
	 * position to [A, B].
	 */
	public static List<SortScreenData> getData(boolean ignoreDb, eRouteType operationType, String routeId) {		
		List<Customer> orderedCustomers = getFilteredListByRoute(operationType, routeId);
		if (!ignoreDb)
			addOrRemoveExtraCustomers(orderedCustomers, operationType, routeId);
		sortList(orderedCustomers, ignoreDb, operationType, routeId);
		List<SortScreenData> finalData = new ArrayList<SortScreenData>();
		Context context = ASKIApp.getContext();
		HashMap<String, SortScreenData> dbDataMap = getDbDataMap(context, routeId);
		
		addCustomersAndFillDataFromDb(finalData, dbDataMap, orderedCustomers);
		
		// For a POD route with no stored rows, each customer's special index falls back to its POD
		// stop order.
		if (operationType == eRouteType.POD_ROUTE && dbDataMap.size() == 0) {
			fillDataFromPodRouteCustomers(finalData, routeId);
		}

		return finalData;
	}

	/**
	 * Makes the list match the stored order. Customers without a stored position are removed, and
	 * stored customers missing from the route are appended from all customers with their comment
	 * set to the route id. Each match is removed from the map, so the entries left over are the
	 * stored ids not yet in the list. With nothing stored, the list is left unchanged.
	 */
	public static void addOrRemoveExtraCustomers(List<Customer> orderedCustomers, eRouteType operationType, String routeId) {		
		Context context = ASKIApp.getContext();
		HashMap<String, Integer> customersOrder = getCustomersOrder(context, operationType, routeId);
		
		if (customersOrder.size() == 0)
			return;
		
		Iterator<Customer> customersIterator =  orderedCustomers.iterator();
		
		while (customersIterator.hasNext()) {
			Customer nextCustomer = customersIterator.next();
			Integer positionNumber = customersOrder.remove(nextCustomer.getId());
			
			if (positionNumber == null) {
				//This customer does not exists anymore; remove it from final list
				customersIterator.remove();
			}
		}

		//Now let's add the remaining ids from the stored list
		List<Customer> allCustomers = Customer.getAllCustomers("", null, null);
		for (String id : customersOrder.keySet()) {
			Customer customer = Customer.findByName(allCustomers, id);
			// The comment is the same field that filterByPodRoute compares with the route id.
			customer.setComment(routeId);
			orderedCustomers.add(customer);
		}
		
		//Now we have all the missing customers in the final list, at the end
		//This way, we assume that they were newly defined, and show them at the 
		//end
	}

	private static void fillDataFromPodRouteCustomers(List<SortScreenData> finalData, String routeId) {
		ArrayList<PODRouteCustomer> sortedCustomers = PODRouteCustomer.GetCustomersForRoute(routeId);
		if (sortedCustomers == null)
			return;
		
		// Keyed by IDOut so that each screen row needs one lookup; a repeated IDOut keeps the last
		// entry.
		HashMap<String, PODRouteCustomer> sortedCustomersMap = new HashMap<String, PODRouteCustomer>();
		for (PODRouteCustomer podRouteCustomer : sortedCustomers) {
			sortedCustomersMap.put(podRouteCustomer.getIDOut(), podRouteCustomer);
		}
		
		for (SortScreenData screenData : finalData) {
			PODRouteCustomer podRouteCustomer = sortedCustomersMap.get(screenData.getCustomerId());
			if (podRouteCustomer != null) {
				screenData.setSpecialIndex("" + podRouteCustomer.getStopOrder());
			}
		}
	}

	/**
	 * Keeps the order of orderedCustomers and takes names from the Customer objects. Only Fixed
	 * and the special index come from the database, defaulting to false and an empty string when a
	 * customer has no stored row.
	 */
	private static void addCustomersAndFillDataFromDb(List<SortScreenData> finalData, HashMap<String, SortScreenData> dbDataMap,
			List<Customer> orderedCustomers) {
		for (Customer customer : orderedCustomers) {
			SortScreenData data = dbDataMap.get(customer.getId());
			
			boolean isFixed = false;
			String specialIndex = "";
			if (data != null) {
				isFixed = data.isFixed();
				specialIndex = data.getSpecialIndex();
			}
			SortScreenData sortScreenData = new SortScreenData(customer.getId(), customer.getName(), isFixed, specialIndex);
			
			finalData.add(sortScreenData);
		}
	}

	private static List<Customer> getFilteredListByRoute(eRouteType operationType, String routeId) {
		List<Customer> allCustomers = Customer.getAllCustomers("", null, null);
		if (operationType == eRouteType.POD_ROUTE) {
			return filterByPodRoute(allCustomers, routeId);
		}
		else {
			return filterBySfaRoute(allCustomers, routeId);
		}
	}
	
	/**
	 * Keeps customers whose row id, as a string, is a key of the route's schedule template map.
	 * The first two values of each entry are copied to note and extra note, and the note is what
	 * getRegularComperator sorts by.
	 */
	private static List<Customer> filterBySfaRoute(List<Customer> allCustomers, String routeId) {
		List<Customer> customers = new ArrayList<Customer>();
		Map<String, String[]> routeList = Customer.buildScheduleTemplateMap(routeId);
		for (Customer customer : allCustomers) {
			if (routeList.containsKey(Integer.toString(customer.getRowId())))
			{
				String[] customerHoures = routeList.get(Integer.toString(customer.getRowId()));
				customer.setNote(customerHoures[0]);
				customer.setExtraNote(customerHoures[1]);
				customers.add(customer);
			}		
		}
		return customers;		
	}

	private static List<Customer> filterByPodRoute(List<Customer> allCustomers, String routeId) {
		List<Customer> customers = new ArrayList<Customer>();
		for (Customer customer : allCustomers) {
			
			// POD route membership is read from the customer's comment field, which must equal the
			// route id.
			if (customer.getComment().equals(routeId)) {
				customers.add(customer);
			}
		}
		return customers;
	}

	public static String getCurrentDate() {
		// Uses the AppUtils full date pattern in the default locale.
		SimpleDateFormat sDateFormat = new SimpleDateFormat(AppUtils.fullDatePattern());
		return sDateFormat.format(new Date());
	}

	private static void sortList(List<Customer> list, boolean ignoreDb, eRouteType operationType, String routeId) {
		// Collections.sort is stable, so customers that compare equal keep their order from the
		// filtered list.
		Collections.sort(list, GetComparator(ignoreDb, operationType, routeId));
	}

	
	/**
	 * Returns the _id of the first untransmitted SortRoute activity row, or -1 when none exists;
	 * save uses this to reuse one activity until it is transmitted.
	 */
	private static long getNonTrasmittedActivity(Context context) {
		String query = "SELECT _id FROM ActivityTable WHERE ActivityType = '" + AskiActivity.eActivityType.SortRoute.getValue() + "' AND IsTransmit = 0";
		List<Map<String, String>> transmittableActivity = DBHelper.runQueryReturnList(context, "AskiDB.db", query);
		
		if (transmittableActivity.size() > 0) {
			return Long.parseLong(transmittableActivity.get(0).get("_id"));
		}
		else {
			return -1L;
		}
	}

	/**
	 * With isSortScreenData true, the untransmitted activity is reused with its timestamps
	 * refreshed and its old lines deleted, or else a new activity is created. With false, no
	 * activity is touched, and rows with activity_id -1 are deleted and rewritten with -1. Lines
	 * are written only when an activity id was obtained, or in the false case.
	 */
	public static void save(Context context, List<?> data, eRouteType operationType, String routeId, boolean isSortScreenData) {
		Log.i("onSaveBtn", "START");
		String print = "";
		for (int i = 0; i < data.size(); i++) {
			print += i + ") " + data.get(i) + "\n";

		}
		Log.i("onSaveBtn", print);

		long activityId = -1;
		if (isSortScreenData) {
			//Only if this is a real save operation, let's save the most 
			//recent non-transmittted activity. 
			long nonTransmittedActivityId = getNonTrasmittedActivity(context);
			activityId = saveActivity(context, nonTransmittedActivityId);
			// A newly created activity has no lines yet, so deleting is needed only when an
			// existing activity is reused.
			if (nonTransmittedActivityId > -1) {
				clearTable(context, nonTransmittedActivityId);
			}
		} else {
			clearTable(context, -1);
		}
		
		if (activityId > -1 || !isSortScreenData) {
			saveLines("" + activityId, context, data, operationType, routeId);
		}
	}

	/**
	 * An id of -1 means there is nothing to reuse, so a new SortRoute activity with empty remarks
	 * is saved and its id is returned. Otherwise only UpdateDate and UpdateTime are refreshed and
	 * the same id is returned.
	 */
	private static long saveActivity(Context context, long activityId) {
		String remarks = "";
		if (activityId == -1) {

			AskiActivity askiActivity = new AskiActivity(AskiActivity.eActivityType.SortRoute, remarks);
			activityId = askiActivity.Save(context);
		}
		else {
			String sql = String.format(Locale.ENGLISH, "UPDATE ActivityTable SET UpdateDate = %d, UpdateTime = '%s' WHERE _id = %d", 
					AppUtils.todayAsInt(), AppUtils.nowTime(), activityId);
			
			DBHelper.RunSQL(context, "AskiDB.db", sql);
		}
		
		Log.i(TAG, "Save activity. Id: " + activityId);
		return activityId;
	}

	/**
	 * Writes one enabled row per item, with Position equal to its list index, so the first item
	 * becomes the Position 0 row that getLastStartRecordId looks for. Fixed is stored as the text
	 * "true" or "false", which getDbDataMap compares with "true". Any exception, including an item
	 * that is not a SortCustomerData, stops the loop, is logged and yields false; rows already
	 * added stay.
	 */
	private static boolean saveLines(String headerId, Context context, List<?> sortedCustomers, eRouteType operationType, String routeId) {
			
		try {
			for (int i = 0; i < sortedCustomers.size(); i++) {			
				
				SortCustomerData sortCustomerData = (SortCustomerData) sortedCustomers.get(i);
				final Map<String, String> values = new HashMap<String, String>();
				values.put("activity_id", headerId);
				values.put("Position", "" + i);
				values.put("RouteType", operationType.name());
				values.put("RouteId", routeId);
				values.put("CustomerId", sortCustomerData.getCustomerId());
				values.put("SpecialIndex", "" + sortCustomerData.getSpecialIndex());
				values.put("Fixed", "" + sortCustomerData.isFixed());
				values.put("Disabled", "0");
				DBHelper.AddRecord(context, "AskiDB.db", "SortedRouts", values);
			}
			Log.i(TAG, sortedCustomers.size() + " lines saved");
		} catch (Exception exc) {
			Logger.Instance().Write("SortedRouts ", exc);
			return false;
		}
		return true;
	}

	private static void clearTable(Context context, long activityId) {
		// Deletes every line under the given activity id, including -1 for lines saved without an
		// activity.
		String sql = String.format(Locale.ENGLISH, "DELETE FROM SortedRouts WHERE activity_id = %d", activityId);
		DBHelper.Exec(context, sql);
	}
	
	/**
	 * Largest _id of the route's enabled Position 0 rows, which is the first line of the route's
	 * latest save when ids increase. Reads then keep only rows from that _id on. It is not filtered
	 * by route type, and it returns null when no such row exists, so no _id filter is applied.
	 */
	private static String getLastStartRecordId(Context context, String routeId) {
		String query = "SELECT MAX(_id) as MaxId FROM SortedRouts WHERE Position = 0 AND Disabled = 0 AND RouteId = ?";
		
		ArrayList<Map<String, String>> records = DBHelper.processCursor(DBHelper.OpenDBReadonly(context).rawQuery(query, new String[] { String.valueOf(routeId) }));
		
		if (records.size() > 0 && records.get(0).get("MaxId") != null) {
			return records.get(0).get("MaxId");
		}
		else {
			return null;
		}
	}

	/**
	 * Maps each customer id to its stored Position for this route and route type. Only enabled
	 * rows count, and only rows from the latest Position 0 _id onward when one exists. If an id
	 * appears more than once, the last row read wins, and a Position that is not an integer makes
	 * parseInt throw.
	 */
	public static HashMap<String, Integer> getCustomersOrder(Context context, eRouteType operationType, String routeId) {
		String lastStartRecordId = getLastStartRecordId(context, routeId);
		String query = "SELECT Position, CustomerId FROM SortedRouts WHERE RouteId = " + DatabaseUtils.sqlEscapeString(String.valueOf(routeId)) + " "
				+ "AND RouteType = '" + operationType + "' AND Disabled = 0";
		if (!AppUtils.isEmpty3(lastStartRecordId))
		{
			query += " AND _id >= " + lastStartRecordId;
		}
		ArrayList<Map<String, String>> prevSortedCustomers = DBHelper.runQueryReturnList(context, "AskiDB.db", query);
		HashMap<String, Integer> mapIdsToPositions = new HashMap<String, Integer>();
		for (Map<String, String> customerMap : prevSortedCustomers) {
			mapIdsToPositions.put(customerMap.get("CustomerId"), Integer.parseInt(customerMap.get("Position")));
		}

		return mapIdsToPositions;
	}
	
	/**
	 * Reads Fixed and SpecialIndex per customer with the same Disabled and _id filters as
	 * getCustomersOrder, but with no route type filter. Names are left empty because
	 * addCustomersAndFillDataFromDb takes them from the Customer objects.
	 */
	public static HashMap<String /*CustomerId*/, SortScreenData> getDbDataMap(Context context, String routeId) {
		
		HashMap<String, SortScreenData> map = new HashMap<String, SortScreenData>();

		String lastStartRecordId = getLastStartRecordId(context, routeId);		
		
		String query = "SELECT CustomerId, SpecialIndex, Fixed FROM SortedRouts WHERE RouteId = " + DatabaseUtils.sqlEscapeString(String.valueOf(routeId)) + " AND Disabled = 0";
		
		if (!AppUtils.isEmpty3(lastStartRecordId))
		{
			query += " AND _id >= " + lastStartRecordId;
		}
		
		Cursor crsr = null;
		try {
			crsr = DBHelper.runSQLAndReturnCusrsor(DBHelper.OpenDBReadonly(context), query);		
			crsr.moveToFirst();
			while (!crsr.isAfterLast()) {
				final String customerId = crsr.getString(crsr.getColumnIndex("CustomerId"));
				// Fixed is true only for the exact stored text "true", as written by saveLines.
				final Boolean isFixed = crsr.getString(crsr.getColumnIndex("Fixed")).equals("true");
				final String specialIndex = crsr.getString(crsr.getColumnIndex("SpecialIndex"));
				
				map.put(customerId, new SortScreenData(customerId, "", isFixed, specialIndex));
				
				crsr.moveToNext();
			}
		} finally {
			// The cursor is closed even when reading throws.
			if (crsr != null)
				crsr.close();
		}
		
		return map;
	}
	
	public static Comparator<Customer> GetComparator(eRouteType operationType, String routeId) {
		// The public entry point always lets a non-empty stored order take precedence.
		return GetComparator(false, operationType, routeId);
	}
	
	/**
	 * A non-empty stored order wins unless ignoreDb is set; otherwise POD routes sort by stop
	 * order and SFA routes by note. The stored order is read once, when the comparator is built.
	 */
	private static Comparator<Customer> GetComparator(boolean ignoreDb, eRouteType operationType, String routeId) {
		Context context = ASKIApp.getContext();
		HashMap<String, Integer> customersOrder = getCustomersOrder(context, operationType, routeId);

		if (customersOrder.size() > 0 && !ignoreDb) {
			return getSortRouteComperator(customersOrder);
		} 
		else if (operationType == eRouteType.POD_ROUTE) {
			return getPodRouteComperator(routeId);
		} 
		else {
			return getRegularComperator();
		}
	}


	private static Comparator<Customer> getPodRouteComperator(String routeId) {
		Log.i(TAG , "PodRouteComperator");
		ArrayList<PODRouteCustomer> podRouteCustomers  = PODRouteCustomer.GetCustomersForRoute(routeId);
		final LinkedHashMap<String, PODRouteCustomer> podRouteCustomersMap = new LinkedHashMap<String, PODRouteCustomer>();
		if (podRouteCustomers != null) {
			for (PODRouteCustomer podRouteCustomer : podRouteCustomers) {
				podRouteCustomersMap.put(podRouteCustomer.getIDOut(), podRouteCustomer);
			}
		}
		
		// Customers without a POD stop come first, and two such customers compare equal. Stops
		// compare numerically, so stops 2 and 5 give a negative result.
		return new Comparator<Customer>() {
			@Override
			public int compare(Customer customer1, Customer customer2) {
				PODRouteCustomer podRouteCustomer1 = podRouteCustomersMap.get(customer1.getId());
				PODRouteCustomer podRouteCustomer2 = podRouteCustomersMap.get(customer2.getId());
				
				if ( podRouteCustomer1 == null && podRouteCustomer2 == null)
					return 0;
				if ( podRouteCustomer1 == null && podRouteCustomer2 != null)
					return -1;
				if ( podRouteCustomer1 != null && podRouteCustomer2 == null)
					return 1;
				
				int stopNumber1 = podRouteCustomer1.getStopOrder();
				int stopNumber2 = podRouteCustomer2.getStopOrder();

				return Integer.valueOf(stopNumber1).compareTo(stopNumber2);
			}
		};
	}

	private static Comparator<Customer> getSortRouteComperator(final HashMap<String, Integer> listMap) {
		Log.i(TAG , "SortRouteComperator");
		// Customers without a stored position sort first; positions compare as Integers, so 2
		// precedes 10.
		return new Comparator<Customer>() {
			@Override
			public int compare(Customer customer1, Customer customer2) {
				Integer customer1Index = listMap.get(customer1.getId());
				Integer customer2Index = listMap.get(customer2.getId());
				
				if ( customer1Index == null && customer2Index == null)
					return 0;
				if ( customer1Index == null && customer2Index != null)
					return -1;
				if ( customer1Index != null && customer2Index == null)
					return 1;
				return customer1Index.compareTo(customer2Index);
			}
		};
	}

	private static Comparator<Customer> getRegularComperator() {
		Log.i(TAG , "RegularComperator");
		return new Comparator<Customer>() {

			@Override
			public int compare(Customer customer1, Customer customer2) {
				// Plain string comparison, so "9" sorts after "10".
				return customer1.getNote().compareTo(customer2.getNote());
			}
		};
	}

	/**
	 * Returns true as soon as one row is fixed; an empty list or a list with no fixed rows gives
	 * false.
	 */
	public static boolean inAnyItemChecked(List<SortScreenData> data) {
		boolean isChekedItemsAreValid = false;

		for (SortScreenData sortScreenData : data) {
			if (sortScreenData.isFixed()) {
				return true;
			}
		}
		return isChekedItemsAreValid;
	}

	/**
	 * Each fixed row needs an integer special index strictly greater than the previous row's and
	 * strictly less than the next row's, and those neighbours must parse as integers too.
	 * Unparsable values stay null because the exceptions are swallowed, and then fail the check.
	 * Example: 1, 3 (fixed), 5 passes, while 1, 1 (fixed) fails. Unfixed rows are checked only as
	 * neighbours.
	 */
	public static boolean isChekedItemsAreValid(List<SortScreenData> data) {
		for (int i = 0; i < data.size(); i++) {
			SortScreenData prevSortScreenData = null;
			SortScreenData currentSortScreenData = null;
			SortScreenData nextSortScreenData = null;
			Integer currIndex = null;

			if (data.get(i).isFixed()) {
				Integer prevIndex = null;
				int prev = i - 1;
				if (prev >= 0) {
					prevSortScreenData = data.get(prev);
					try {
						prevIndex = Integer.parseInt(prevSortScreenData
								.getSpecialIndex());
					} catch (Exception exc) {
					}
				}

				currentSortScreenData = data.get(i);
				try {
					currIndex = Integer.parseInt(currentSortScreenData
							.getSpecialIndex());
				} catch (Exception exc) {
				}

				Integer nextIndex = null;
				int next = i + 1;
				try {
					if (next < data.size()) {
						nextSortScreenData = data.get(next);
						nextIndex = Integer.parseInt(nextSortScreenData
								.getSpecialIndex());
					}
				} catch (Exception exc) {
				}

				if (currIndex == null)
					return false;
				if (prev >= 0 && prevIndex == null)
					return false;
				if (prevSortScreenData != null
						&& currIndex <= prevIndex)
					return false;
				if (next < data.size() && nextIndex == null)
					return false;
				if (nextSortScreenData != null
						&& currIndex >= nextIndex)
					return false;
			}
		}
		return true;
	}

	public static List<Customer> getAllAvailableCustomers(List<SortScreenData> sortScreenData) {
		List<Customer> currentCustomers = Customer.getAllCustomers("", null, null);
		removeCurrentRouteCustomers(currentCustomers , sortScreenData);
		return currentCustomers;
	}

	public static void removeCurrentRouteCustomers(List<Customer> currentCustomers, List<SortScreenData> sortScreenData) {
		
		// The map gives one lookup per customer, and removing through the iterator avoids
		// ConcurrentModificationException.
		HashMap<String, SortScreenData> currentCustomerIds = new HashMap<String, SortScreenData>();
		for (SortScreenData data : sortScreenData) {
			currentCustomerIds.put(data.getCustomerId(), data);
		}
		Iterator<Customer> iter = currentCustomers.iterator();
		while (iter.hasNext()) {
			if(currentCustomerIds.get(iter.next().getId()) != null)
				iter.remove();			
		}
	}

	/**
	 * Marks every stored line of every route disabled, which hides them from getLastStartRecordId,
	 * getCustomersOrder and getDbDataMap; exceptions are ignored.
	 */
	public static void DisableAll(Context context) {
		try {
			DBHelper.Exec(context, "UPDATE SortedRouts SET Disabled = 1");
		
		} catch (Exception exc) {
		}
	}
}

/*
 * Builds, checks and stores the order in which a route's customers are listed. getSortedRouteItems
 * takes the cached customer list and filters it by route type: POD routes by comment, other routes
 * by a schedule template. Unless a clean sort is asked for, it reconciles the list with the last
 * saved order. It then sorts the list and wraps each customer in a SortedRouteItem carrying its
 * saved fixed flag and special index. saveRouteSort writes such a list back as SortedRouts rows,
 * and every read of those rows is narrowed to the newest save through getLatestSortedId.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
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

public abstract class RouteSorter {

    public static String getCurrentDateText() {
	return formatDate(new Date());
    }

    /**
     * Maps customer id to saved Position for the given route and type. With no save found,
     * activityId is null and every enabled row of the route and type is read, so a later row for
     * the same customer overwrites an earlier one. Position must parse as an int or
     * Integer.parseInt throws.
     */
    public static HashMap loadPositionMap(Context context, RouteType routeType, String routeId) {

	String activityId = getLatestSortedId(context, routeId);

	String query = String
		.format("SELECT Position, CustomerId FROM SortedRouts WHERE RouteId = %s AND RouteType = '%s' AND Disabled = 0",
			DatabaseUtils.sqlEscapeString(String.valueOf(routeId)), routeType);

	// Only when a newest save was found are the rows limited to that save, namely those at or
	// after its Position 0 row.
	if (!AppUtils.isEmpty3(activityId)) {
	    query = query + (" AND _id >= " + activityId);
	}

	ArrayList list = DatabaseHelper.queryStringMaps(context, query);

	HashMap map = new HashMap();

	for (Iterator iterator = list.iterator(); iterator.hasNext();) {
	    Map item = (Map) iterator.next();

	    map.put((String) item.get("CustomerId"),
		    Integer.parseInt((String) item.get("Position")));
	}
	return map;
    }

    /**
     * The order of steps matters: filter, optionally merge with the saved order, sort, then wrap.
     * fCleanSort true both skips the merge and makes createComparator ignore saved positions. The
     * fixed flags come from loadSortedItemMap, which does not filter by route type.
     */
    public static List getSortedRouteItems(boolean fCleanSort, RouteType routeType, String routeId) {
	List itemList = getRouteSource(routeType, routeId);

	// Without a clean sort, customers missing from the saved order are dropped, and saved
	// customers absent from the filtered list are appended from the full customer list.
	if (!fCleanSort)
        	applySortedRoutes(itemList, routeType, routeId);
	sortList(itemList, fCleanSort, routeType, routeId);

	ArrayList resultItems = new ArrayList();
	HashMap map = loadSortedItemMap(ASKIApp.getAppContext(), routeId);
	fillItems(resultItems, map, itemList);
	return resultItems;
    }

    /**
     * Works on a copy of the cached customers, so removing the listed ones leaves the live data
     * list as it was.
     */
    public static List getUnsortedRouteList(List listToRemove) {

	List customersList = (List) ASKIApp.getDataHolder().getCustomersLiveData().getValue();
	ArrayList result = new ArrayList(customersList);

	removeListedCustomers(result, listToRemove);
	return result;
    }

    /**
     * Keeps the order of list. A customer with no saved row gets fixed false and an empty special
     * index.
     */
    private static void fillItems(List result, HashMap map, List list) {

	for (Iterator iterator = list.iterator(); iterator.hasNext();) {
	    Customer customer = (Customer) iterator.next();
	    SortedRouteItem item = (SortedRouteItem) map.get(customer.getId());

	    boolean fixed = false;
	    String specialIndexStr = "";
	    if (item != null) {
		fixed = item.isFixed();
		specialIndexStr = item.getSpecialIndex();
	    }

	    result.add(new SortedRouteItem(customer.getId(), customer.getName(), fixed,
		    specialIndexStr));
	}

    }

    /**
     * Passes fSort false, so saved positions win whenever the route has any.
     */
    public static Comparator getComparator(RouteType routeType, String routeId) {
	return createComparator(false, routeType, routeId);
    }

    /**
     * A clean save reuses the untransmitted SortRoute activity, refreshing its update date and
     * time, or creates one. It then deletes the rows written earlier under that activity and
     * writes the list tagged with its id. A non-clean save replaces the rows tagged -1.
     */
    public static void saveRouteSort(Context context, List listItems, RouteType routeType, String routeId,
	    boolean fClean) {
	String list = "";
	for (int i = 0; i < listItems.size(); i++) {
	    list = list + i + ") " + listItems.get(i) + "\n";
	}
	long activityId;
	if (fClean) {

	    long existingActivityId = getSortActivityId(context);
	    activityId = saveActivityId(context, existingActivityId);
	    if (existingActivityId != -1) {
		deleteSortedRoutes(context, existingActivityId);
	    }
	} else {
	    activityId = -1;
	    deleteSortedRoutes(context, activityId);
	}

	// In a clean save rows are written only when activityId is zero or more. A non-clean save
	// always writes.
	if (activityId > -1 || !fClean) {
	    saveSortedRoutes("" + activityId, context, listItems, routeType, routeId);

	}
    }

    /**
     * Stops at the first fixed item. An empty list gives false.
     */
    public static boolean hasFixedItem(List items) {
	for (Iterator iterator = items.iterator(); iterator.hasNext();) {
	    SortedRouteItem item = (SortedRouteItem) iterator.next();
	    if (item.isFixed())
		return true;
	}

	return false;
    }

    /**
     * Only fixed items are checked. Each one needs a numeric special index, and any neighbour,
     * fixed or not, needs one too. The fixed index must also lie strictly between its neighbours'
     * indexes. Example: "2","5","9" with the middle item fixed passes, while "5","5" fails because
     * 5 <= 5. A blank or non-numeric index stays null and fails the check, and an empty list is
     * valid.
     */
    public static boolean isSortValid(List items) {
	for (int i = 0; i < items.size(); i++) {
	    SortedRouteItem item = (SortedRouteItem) items.get(i);
	    if (item.isFixed()) {

		Integer prevSpeciIndex = null;
		int prevI = i - 1;
		try {
		    if (prevI >= 0)
			prevSpeciIndex = Integer.parseInt(((SortedRouteItem) items.get(prevI))
				.getSpecialIndex());
		} catch (Exception e) {
		    // intentionally ignored
		}

		Integer currentSpecialIndex = null;
		try {
		    currentSpecialIndex = Integer.parseInt(((SortedRouteItem) items.get(i))
			    .getSpecialIndex());
		} catch (Exception e) {
		    // intentionally ignored
		}
		Integer nextSpeciIndex = null;
		int nextI = i + 1;
		try {
		    if (nextI < items.size())
			nextSpeciIndex = Integer.parseInt(((SortedRouteItem) items.get(nextI))
				.getSpecialIndex());
		} catch (Exception e) {
		    // intentionally ignored
		}

		// If the current item is fixed but no special index is set.
		if (currentSpecialIndex == null) {
		    return false;
		}

		// The previous item exists, but there is no special index set.
		if (prevI >= 0 && prevSpeciIndex == null) {
		    return false;
		}

		// The previous item has a value but it is great than or equal
		// to the current item.
		if ((prevSpeciIndex != null) && (currentSpecialIndex <= prevSpeciIndex)) {
		    return false;
		}

		// The next item exists, but there is no special index set.
		if (nextI < items.size() && nextSpeciIndex == null) {
		    return false;
		}

		// The current item has a value but it is great than or equal
		// to the next item.
		if ((nextSpeciIndex != null) && (currentSpecialIndex >= nextSpeciIndex)) {
		    return false;
		}
	    }
	}

	return true;
    }

    /**
     * Returns an empty list when the live data holds no value. Any type other than POD_ROUTE takes
     * the SFA filter. The returned list is new, but it holds the same cached Customer objects.
     */
    private static List getRouteSource(RouteType routeType, String routeId) {
	List list = ASKIApp.getDataHolder().getCustomersLiveData().getValue();
	if (list != null)
	    if (routeType == RouteType.POD_ROUTE) {
		return filterByRouteId(list, routeId);

	    } else {
		return filterSfaRoute(list, routeId);
	    }

	else {
	    return new ArrayList();
	}
    }

    private static List filterByRouteId(List list, String routeId) {
	List customers = new ArrayList();
	for (Iterator iterator = list.iterator(); iterator.hasNext();) {
	    Customer customer = (Customer) iterator.next();
	    // A POD customer belongs to the route when its comment equals routeId exactly.
	    if (customer.getComment().equals(routeId)) {
		customers.add(customer);
	    }

	}
	return customers;
    }

    private static List filterSfaRoute(List list, String routeId) {
	List customers = new ArrayList();
	// The template map is keyed by the customer's numeric id as a decimal string, and each value
	// needs at least two entries. Setting the note here changes the shared cached customer, and
	// createDefaultComparator then sorts on that note.
	Map templateMap = Customer.buildScheduleTemplateMap(routeId);
	for (Iterator iterator = list.iterator(); iterator.hasNext();) {
	    Customer customer = (Customer) iterator.next();
	    if (templateMap.containsKey(Integer.toString(customer.getNumericId()))) {
		String[] notes = (String[])templateMap.get(Integer.toString(customer.getNumericId()));
		
		customer.setNote(notes[0]);
		customer.setExtraNote(notes[1]);
		customers.add(customer);
	    }

	}
	return customers;
    }

    /**
     * Comparator choice: saved positions if any exist and fSort is false, then POD stop order,
     * then note order.
     */
    private static Comparator createComparator(boolean fSort, RouteType routeType, String arg) {
	HashMap positionMap = loadPositionMap(ASKIApp.getAppContext(), routeType, arg);
	if ((positionMap.size() > 0) && !fSort) {
	    return createPositionComparator(positionMap);
	}
	if (routeType == RouteType.POD_ROUTE) {
	    return createPodComparator(arg);
	} else {
	    return createDefaultComparator();
	}
    }

    private static Comparator createDefaultComparator() {
	return new Comparator() {
	    @Override
	    public int compare(Object customer1, Object customer2) {
		return compareItems((Customer) customer1, (Customer) customer2);
	    }

	    public int compareItems(Customer customer1, Customer customer2) {

		// String comparison is lexicographic, so a note of "10" sorts before "9".
		return customer1.getNote().compareTo(customer2.getNote());
	    }

	};
    }

    private static Comparator createPositionComparator(final HashMap positionMap) {
	return new Comparator() {
	    @Override
	    public int compare(Object customer1, Object customer2) {
		return compareItems((Customer) customer1, (Customer) customer2);
	    }

	    public int compareItems(Customer customer1, Customer customer2) {
		Integer pos1 = (Integer) positionMap.get(customer1.getId());
		Integer pos2 = (Integer) positionMap.get(customer2.getId());

		// Customers without a saved position sort before positioned ones. For example, with
		// positions {A:0, B:1} and C unsaved, the order is C, A, B.
		if (pos1 == null && pos2 == null)
		    return 0;

		if ((pos1 == null) && (pos2 != null))
		    return -1;

		if ((pos1 != null) && (pos2 == null))
		    return 1;

		return pos1.compareTo(pos2);
	    }

	};
    }

    private static Comparator createPodComparator(String routeId) {

	// Keyed by getIdOut; a repeated id keeps the later entry. With a null list the map is empty,
	// every pair compares as equal, and Collections.sort, being stable, keeps the input order.
	final ArrayList<RouteCustomer> stopOrderList = RouteCustomer.findRouteCustomers(routeId);

	final LinkedHashMap<String, RouteCustomer> routeCustomers = new LinkedHashMap<>();
	if (stopOrderList != null) {
	    for (RouteCustomer customer : stopOrderList) {
		routeCustomers.put(customer.getIdOut(), customer);
	    }
	}
	
	return (Comparator<Customer>) (customer1, customer2)
                -> {
            RouteCustomer routeCustomer1 = routeCustomers.get(customer1.getId());
            RouteCustomer routeCustomer2 = routeCustomers.get(customer2.getId());

            if (routeCustomer1 == null && routeCustomer2 == null) {
                return 0;
            }

            if (routeCustomer1 == null && routeCustomer2 != null) {
                return -1;
            }

            if (routeCustomer1 != null && routeCustomer2 == null) {
                return 1;
            }

            return Integer.valueOf(routeCustomer1.getStopOrder()).compareTo(Integer.valueOf(routeCustomer2.getStopOrder()));
        };
    }

    /**
     * Unlike loadPositionMap, this query ignores route type. Fixed was stored as the text of a
     * boolean, hence the comparison with "true". The label is left empty because the items serve
     * only as lookups in fillItems.
     */
    public static HashMap loadSortedItemMap(Context context, String routeId) {
	HashMap map = new HashMap();

	String activityId = getLatestSortedId(context, routeId);
	String qry = String
		.format("SELECT CustomerId, SpecialIndex, Fixed FROM SortedRouts WHERE RouteId = %s AND Disabled = 0",
			DatabaseUtils.sqlEscapeString(String.valueOf(routeId)));
	if (!AppUtils.isEmpty3(activityId)) {
	    qry = qry + (" AND _id >= " + activityId);
	}
	Cursor cur = DatabaseHelper.runQueryCursor(DatabaseHelper.getDatabaseHelper(context), qry);

	// On an empty cursor isAfterLast is already true, so the loop body never runs and an empty map
	// is returned.
	cur.moveToFirst();
	while (!cur.isAfterLast()) {
	    String customerId = cur.getString(cur.getColumnIndex("CustomerId"));
	    boolean fixed = cur.getString(cur.getColumnIndex("Fixed")).equals("true");
	    String specialIndex = cur.getString(cur.getColumnIndex("SpecialIndex"));
	    map.put(customerId, new SortedRouteItem(customerId, "", fixed, specialIndex));
	    cur.moveToNext();
	}
	cur.close();

	return map;
    }

    /**
     * The first row of each save is written with Position 0, so the highest such _id of the route
     * marks the start of its newest save. Queries then add "_id >= MaxId" to read only that save's
     * rows. Returns null when nothing has been saved for the route.
     */
    private static String getLatestSortedId(Context context, String routeId) {
	String query = "SELECT MAX(_id) as MaxId FROM SortedRouts WHERE Position = 0 AND Disabled = 0 AND RouteId = ?";
	ArrayList list = DatabaseHelper.cursorToMaps(DatabaseHelper.getDatabaseHelper(context).rawQuery(query,
		new String[] { String.valueOf(routeId) }));

	if (list.size() > 0 && ((Map) list.get(0)).get("MaxId") != null) {
	    return (String) ((Map) list.get(0)).get("MaxId");
	}
	return null;
    }

    /**
     * Returns the id of the first SortRoute activity not yet transmitted, or -1 when there is
     * none.
     */
    private static long getSortActivityId(Context context) {
	List list = DatabaseHelper.queryRows(context, "AskiDB.db", "SELECT _id FROM ActivityTable WHERE ActivityType = '"
			+ ActivityRecord2.ActivityType.SortRoute.getCode() + "' AND IsTransmit = 0");
	if (list.size() > 0) {
	    return Long.parseLong((String) ((Map) list.get(0)).get("_id"));
	}
	return -1;
    }

    /**
     * -1 means no pending activity exists, so a new SortRoute record is saved and its id returned.
     * Otherwise the existing record only gets its update date and time refreshed.
     */
    private static long saveActivityId(Context context, long activityId) {
	if (activityId == -1) {
	    activityId = new ActivityRecord2(ActivityRecord2.ActivityType.SortRoute, "").save(context);
	} else {
	    DatabaseHelper.runScript(
		    context,
		    "AskiDB.db",
		    String.format(Locale.ENGLISH, "UPDATE ActivityTable SET UpdateDate = %d, UpdateTime = '%s'"
			    + " WHERE _id = %d", AppUtils.todayAsInt(), AppUtils.nowTime(), activityId));

	}

	return activityId;
    }

    /**
     * Collections.sort is stable, so items the comparator treats as equal keep their filtered
     * order.
     */
    private static void sortList(List list, boolean fSort, RouteType routeType, String routeId) {
	Comparator compare = createComparator(fSort, routeType, routeId);
	Collections.sort(list, compare);
    }

    public static void applySortedRoutes(List listToSort, RouteType routeType, String logActivityId) {
	mergeSortedRoutes(listToSort, routeType, logActivityId, null);
    }

    /**
     * Each customer's id is removed from positionMap while it is checked. After the first loop the
     * map holds only saved customers that were not in listToSort, and these are looked up in
     * masterList and appended unsorted for the later sort. A repeated customer in listToSort is
     * dropped on its second occurrence because its id is already gone. An empty map leaves the
     * list untouched.
     */
    public static void mergeSortedRoutes(List listToSort, RouteType routeType, String logActivityId,
	    List masterList) {
	HashMap positionMap = loadPositionMap(ASKIApp.getAppContext(), routeType, logActivityId);
	if (positionMap.size() != 0) {
	    Iterator iterator = listToSort.iterator();
	    while (iterator.hasNext()) {
		Customer customer = (Customer) iterator.next();
		Integer position = (Integer) positionMap.remove(customer.getId());
		if (position == null) {
		    iterator.remove();
		}
	    }
	    if (masterList == null)
		masterList = (List) ASKIApp.getDataHolder().getCustomersLiveData().getValue();
	    for (Iterator keyIterator = positionMap.keySet().iterator(); keyIterator.hasNext();) {
		String customerId = (String) keyIterator.next();
		Customer customer = Customer.findByName(masterList, customerId);
		// applySortedRoutes passes the route id here, so an appended customer's comment then
		// matches filterByRouteId for a POD route.
		customer.setComment(logActivityId);
		listToSort.add(customer);
	    }
	}

    }

    /**
     * Matches by customer id only. The do/while with a break behaves like a plain while loop over
     * the iterator.
     */
    public static void removeListedCustomers(List listSrc, List listToRemove) {
	HashMap map = new HashMap();
	for (Iterator iterator1 = listToRemove.iterator(); iterator1.hasNext();) {
	    SortedRouteItem item = (SortedRouteItem) iterator1.next();
	    map.put(item.getCustomerId(), item);
	}
	Iterator iterator = listSrc.iterator();
	do {
	    if (!iterator.hasNext())
		break;
	    Customer customer = (Customer) iterator.next();
	    SortedRouteItem item = (SortedRouteItem) map.get(customer.getId());
	    if (item != null)
		iterator.remove();
	} while (true);
    }

    /**
     * Each item must be a SortEntry. Position is the list index, so the first row gets Position 0,
     * which getLatestSortedId uses to find this save. The loop runs without a transaction here, so
     * on an exception the error is logged, false is returned, and rows already inserted are not
     * removed by this method.
     */
    private static boolean saveSortedRoutes(String activityId, Context context, List items, RouteType routeType,
	    String routeId) {
	try {
	    for (int i = 0; i < items.size(); i++) {
		SortEntry entry = (SortEntry) items.get(i);
		Map row = new HashMap();

		row.put("activity_id", activityId);
		row.put("Position", "" + i);
		row.put("RouteType", routeType.name());
		row.put("RouteId", routeId);
		row.put("CustomerId", entry.getCustomerId());
		// The stored values are the text forms of the entry's fields, and loadSortedItemMap reads
		// Fixed back by comparing with "true".
		row.put("SpecialIndex", "" + entry.getSpecialIndex());
		row.put("Fixed", "" + entry.isFixed());
		row.put("Disabled", "0");
		DatabaseHelper.insertRecord(context, "AskiDB.db", "SortedRouts", row);

	    }

	    items.size();
	    return true;

	} catch (Exception e) {
	    FileLogger.getInstance().logError("SortedRouts ", e);
	    return false;
	}
    }

    private static void deleteSortedRoutes(Context context, long activityId) {
	DatabaseHelper.execSql(context,
		String.format(Locale.ENGLISH, "DELETE FROM SortedRouts WHERE activity_id = %d", activityId));
    }

    /**
     * A new SimpleDateFormat is built on each call, since instances of that class are not
     * thread-safe. Locale.ENGLISH fixes the digits and names used.
     */
    public static String formatDate(Date date) {
	SimpleDateFormat format = new SimpleDateFormat(AppUtils.fullDatePattern(), Locale.ENGLISH);
	return format.format(date);
    }

    /**
     * A list row for the sort screen. fixed and specialIndex can be changed after creation, and
     * the constructor turns a null specialIndex into "". toString gives for example "17 Shop - V
     * 3" for a fixed item.
     */
    public static class SortedRouteItem implements SortEntry {

	@Override
	public String getCustomerId() {
	    return customerId;
	}

	@Override
	public boolean isFixed() {
	    return fixed;
	}

	@Override
	public String getSpecialIndex() {
	    return specialIndex;
	}

	public String getLabel() {
	    return label;
	}

	public void setFixed(boolean fixed) {
	    this.fixed = fixed;
	}

	public void setSpecialIndex(String specialIndex) {
	    this.specialIndex = specialIndex;
	}

	@Override
	public String toString() {
	    return "" + customerId + " " + label + " - " + (fixed ? "V" : "X") + " " + specialIndex;
	}

	public SortedRouteItem(String customerId, String label, boolean fixed, String specialIndex) {
	    this.customerId = customerId;
	    this.label = label;
	    this.fixed = fixed;
	    this.specialIndex = specialIndex == null ? "" : specialIndex;
	}

	private String customerId;
	private String label;
	private boolean fixed;
	private String specialIndex;

    }

    /**
     * The fields saveSortedRoutes reads from each item it stores.
     */
    interface SortEntry {

	public abstract String getCustomerId();

	public abstract boolean isFixed();

	public abstract String getSpecialIndex();
    }

    /**
     * name() is stored in the RouteType column and matched by loadPositionMap, so renaming a
     * constant stops it matching rows already saved.
     */
    public static enum RouteType {
	SFA_ROUTE, POD_ROUTE
    }

    public static enum SortMode {
	REGULAR, SPECIAL_INDEXING
    }
}

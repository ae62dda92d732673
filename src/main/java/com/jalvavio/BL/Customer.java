/*
 * Customer models one row of pda_customer.dat, and its static helpers load customers from flat
 * data files, mark them with activity flags from ActivityTable queries, and read schedule, HTML
 * message and product comment files. getAllCustomers and loadAll run the two activity id queries
 * once and read all customer rows. When rows exist, they refill the shared productCsvFiles map and
 * then build each Customer with fromRow, which checks its visibility against that map. Details
 * rows are joined by IDOut, either in bulk through buildCustomerMapById or lazily through
 * getDetails and getExtraDetails. Two static caches are shared across calls: productCsvFiles,
 * rebuilt on every load, and custHtmlIndex, read once on first use. fetchCustomers and
 * fetchCustomersList download customer lists through SyncRunner and hand the results to callbacks.
 */
package com.jalvavio.BL;

import android.content.Context;

import app.callbacks.DebtCalculator;
import app.callbacks.ItemPredicate;
import android.util.Log;
import android.webkit.WebView;

import androidx.lifecycle.MutableLiveData;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.NamedTypedList;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FilenameFilter;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import app.helpers.CommunicationResult;
import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;
import app.helpers.StreetFetcher;
import app.helpers.XmlDataReader;
import app.ui.SortedSearch;

public class Customer implements Serializable, ItemRows.ItemRow{

	private int numericId = 0; // 1
	private String id = ""; // 0
	private String name = ""; // 2
	/**
	 * Lines of pda_CustHTMLMsg_Inx.dat, read on the first loadHtmlMessageText call and reused
	 * after that; each line holds a 30-character key and then a line offset into
	 * pda_CustHTMLMsg.dat.
	 */
	public static String[] custHtmlIndex = null;
	private String addressLine = ""; // 3
	/**
	 * fromRow always passes "" here; the value is returned by getMessage.
	 */
	private String zip = "";
	private String contactName = ""; // 5
	/**
	 * fromRow sets this to 100 for the active customer and to column 7 otherwise; getMessageId and
	 * setMessageId use it, but getStatusCode does not read it.
	 */
	private int statusCode = 0; // 7
	private int progress = 0;
	private int sortKey = 0;
	private String address = "";
	/**
	 * Set by updateVisibilityFlag only in the product sync modes that keep one product file per
	 * customer; in other modes it keeps the constructor value.
	 */
	private boolean visible;
	private float balance;
	private int typeId;
	private String note = "";
	private String extraNote = "";
	/**
	 * Column 16 of the customer row, returned by getSortOrder.
	 */
	private int progressValue = 0;
	private boolean blocked = false;
	/**
	 * True when getIdsWithActivity lists this id, meaning any activity except types 37 and 38 for
	 * today or for the active route manifest.
	 */
	private boolean hasActivity = false;
	/**
	 * True when getIdsWithActivityToday lists this id, meaning a type 11 activity under the same
	 * date or manifest filter.
	 */
	private boolean hasPendingActivity = false;
	/**
	 * Column 9 of the row; getDebt returns it in place of a computed debt when balance calculation
	 * is off.
	 */
	private double limit = 0;
	private double debtLimit = 0;
	/**
	 * When set, getDebt asks it for the debt instead of CustomerARManager; clearCallback removes
	 * it.
	 */
	private DebtCalculator debtCalculator = null;
	private String customerGroup;
	private String extraText;
	private float credit;
	private String comment;
	public boolean hasPriceOrder = false;
	/**
	 * Set by getAllCustomers when the id is listed in the customer media index.
	 */
	public boolean HasMedia = false;
	/**
	 * Static map from product file name to File, shared by every Customer and refilled by
	 * refreshProductFiles; updateVisibilityFlag checks membership by name, so the map must be
	 * filled before customers are built.
	 */
	private static final HashMap productCsvFiles = new HashMap();


	/**
	 * Builds the product file name this customer would have and marks the customer visible if
	 * refreshProductFiles found that file today. For example, with mode 1 and numeric key 42 it
	 * looks for "pda_Products_CSV_42.dat"; with mode 4 it looks for
	 * "pda_Products_CSV_Base_42.dat".
	 */
	public void updateVisibilityFlag() {
		boolean filesByCustId = AppSettings.getInstance().productSyncMode == 1 || AppSettings.getInstance().productSyncMode == 3 || AppSettings.getInstance().productSyncMode == 4;

		if (!filesByCustId)
			return;

		// The file key is the text id when customers are keyed by CustIDOut, and the numeric id
		// otherwise.
		String custNumericId = AppSettings.getInstance().customerKey == AppSettings.CustomerIdMode.CustIDOut ? id : numericId + "";
		String path = productCsvFileName(custNumericId);
		visible = productCsvFiles.containsKey(path);
	}

	public float getAlternativeMaxAmount() {
		// Column 18 of the customer row, parsed in fromRow.
		return alternativeMaxAmount;
	}

	private float alternativeMaxAmount;

	public int getTypeId() {
		return typeId;
	}

	public void setDebtCalculator(DebtCalculator calculator) {
		debtCalculator = calculator;
	}

	public int getSortOrder() {
		return progressValue;
	}

	/**
	 * Derived from the activity flags, not from the statusCode field. It returns 1 for a pending
	 * type 11 activity, 0 for other activity, and 2 for none; when both flags are true, the
	 * pending activity wins and the result is 1.
	 */
	public int getStatusCode() {
		if (hasPendingActivity()) {
			return 1;
		}
		if (isActiveInPeriod()) {
			return 0;
		}
		return 2;
	}

    public CustomerSettings details = null;

	public CustomerExtraDetails ExtraDetails = null;

    /**
     * Builds today's schedule map and checks whether the customer's numeric id, as a string, is
     * one of its keys. The answer is false when the data manager does not know the id.
     */
    public static boolean isScheduledToday(String id) {
		String todayStr = new SimpleDateFormat(AppUtils.fullDatePattern()).format(new java.util.Date());
		Map tempMap = buildScheduleTemplateMap(todayStr);
		Customer c = ASKIApp.getDataManager().findCustomer(id);
		return c != null && tempMap.containsKey(Integer.toString(c.getNumericId()));
	}

	/**
	 * Bit 1 adds Address and bit 2 adds GPS, so 3 gives both, 2 gives only GPS, and zero or a
	 * negative value gives an empty set.
	 */
	public static EnumSet parseFlags(int value) {
		EnumSet set = EnumSet.noneOf(LocationOption.class);
		if (value > 0) {
			if ((value & 1) == 1)
				set.add(LocationOption.Address);
			if ((value & 2) == 2)
				set.add(LocationOption.GPS);
		}
		return set;
	}

	/**
	 * True only when the cached customer's details hold exactly "1" for mustUpdateCustomerDetails.
	 */
	public static boolean isFlagged(String id) {
		return "1".equals(ASKIApp.getDataManager().findCustomer(id).details.mustUpdateCustomerDetails);
	}

	public static boolean loadHtmlMessage(WebView webView, String id) {
		return loadHtmlMessageWithType(webView, id, 1);
	}

	/**
	 * The base URL is the XML folder, so the relative style.css link in the page resolves there.
	 * Because buildHtmlMessage returns "" for an empty body, the result is true only when there
	 * was message text.
	 */
	public static boolean loadHtmlMessageWithType(WebView webView, String id, int msgType) {
		String msg = buildHtmlMessage(id, msgType);
		webView.loadDataWithBaseURL("file://" + AppStoragePaths.xmlFolder(), msg, "text/html", "UTF-8", "");
		return !msg.trim().equals("");
	}

	/**
	 * Modes 1 and 3 use the plain product file name; any other mode, including 4, uses the _Base_
	 * variant.
	 */
	private static String productCsvFileName(String cusmotmerid) {
		if (AppSettings.getInstance().productSyncMode == 1 || AppSettings.getInstance().productSyncMode == 3)
			return "pda_Products_CSV_" + cusmotmerid + ".dat";

		return "pda_Products_CSV_Base_" + cusmotmerid + ".dat";
	}

	public static Map scheduleMapForDate(Date date) {
		String dateStr = new SimpleDateFormat(AppUtils.fullDatePattern()).format(date);
		return buildScheduleTemplateMap(dateStr);
	}

	/**
	 * Reads the details file once into a map keyed by IDOut, then gives each customer a
	 * CustomerSettings built from its row. A customer with no row gets whatever the map returns
	 * for a missing key. computeProgress runs after the settings are set because it reads their
	 * dynamic details.
	 */
	public static void loadExtraDetails(List list) {
		DebugManager.DebugTimer su = new DebugManager.DebugTimer("SetExtraDetailsForCustomers");
		Map mapCustomers = buildCustomerMapById();
		su.addStep("GetCustomersDetailsMap");

		for (Customer c : (List<Customer>) list) {
			c.details = new CustomerSettings((String[]) mapCustomers.get(c.getId()));
			computeProgress(c);
		}

		su.addStep("Loop new CustomerExtraDetails").log();
	}

	/**
	 * Like loadExtraDetails, but fills each customer's ExtraDetails, from the same single read of
	 * the details file.
	 */
	public static void SetExtraDetailsForCustomers(List list) {
		Map mapCustomers = buildCustomerMapById();
		for (Customer c : (List<Customer>) list)
			c.ExtraDetails = new CustomerExtraDetails((String[]) mapCustomers.get(c.getId()));
	}

	/**
	 * Walks every zone subfolder of the customers data folder and collects files whose names start
	 * with pda_Products_CSV_ and that were modified today. Any exception, such as listFiles
	 * returning null for a missing folder, stops the walk and keeps the files found so far.
	 */
	private static File[] findProductCsvFiles() {

		List<File> files = new ArrayList<File>();

		try {
			String customersPath = AppStoragePaths.rootFolder() + "XMLs/" + AppStoragePaths.customersDataFolder();

			for(File zoneFolder : new File(customersPath).listFiles()) {
				if(zoneFolder.isDirectory()) {
					files.addAll(Arrays.asList(zoneFolder.listFiles(new FilenameFilter() {
						@Override
						public boolean accept(File dir, String name) {
							return name.startsWith("pda_Products_CSV_") && isFileFromToday(new File(dir.getPath() + "/" + name));
						}
					})));
				}
			}

		} catch (Exception ignored) {}

		File[] filesF = files.toArray(new File[0]);

        return filesF;
	}

	/**
	 * Loads the same customers as getAllCustomers, but without an active id, debt calculator,
	 * media flag or filter. Product files are refreshed only when the customer file has rows.
	 */
	public static List loadAll() {
		List customers = new ArrayList();
		Set idsWithActivity = getIdsWithActivity();
		Set idsWithActivityToday = getIdsWithActivityToday();
		List rows = XmlDataReader.readRows("pda_customer.dat");

		if (rows.size() > 0) {
			refreshProductFiles();

			for (Object o : rows) {
				String[] rs = (String[]) o;
				Customer item = fromRow(rs, "");
				if (idsWithActivity.contains(item.getId()))
					item.hasActivity = true;
				if (idsWithActivityToday.contains(item.getId()))
					item.hasPendingActivity = true;
				customers.add(item);
			}
		}

		return customers;
	}

	/**
	 * Compares year and day of year separately, each of which must be at least today's. For
	 * example, a file written at 08:00 today passes at 17:00, while one written yesterday fails on
	 * day of year.
	 */
	private static boolean isFileFromToday(File customersFile) {
		// Create Calendar object with last updated date/time
		Calendar customerLastDate = Calendar.getInstance();
		Calendar customerLastUpdatedDate = Calendar.getInstance();
		customerLastDate.setTimeInMillis(customersFile.lastModified());
		customerLastUpdatedDate.setTimeInMillis(System.currentTimeMillis());

		// Compare years and day of year

		return customerLastDate.get(Calendar.YEAR) >= customerLastUpdatedDate.get(Calendar.YEAR)
				&& customerLastDate.get(Calendar.DAY_OF_YEAR) >= customerLastUpdatedDate.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Each column is read in its own try, so a short row or a bad number leaves only that field at
	 * its default. Columns used: 0 id, 1 numeric id, 2 name, 3 address line, 5 contact, 7 status,
	 * 8 blocked, 9 limit, 10 debt limit, 11 goal, 12 progress, 14 address, 15 type, 16 sort order,
	 * 17 to 19 credit, alternative max and balance, 26 comment, 27 price order, 28 group.
	 */
	public static Customer fromRow(String[] rs, String activeCustomerId2) {
		int numericId = 0;
		try { numericId = Integer.parseInt(rs[1]); } catch (Exception e) {}
		String id = "";
		try { id = rs[0]; } catch (Exception e) {}
		String name = "";
		try { name = rs[2]; } catch (Exception e) {}
		String addressLine = "";
		try { addressLine = rs[3]; } catch (Exception e) {}
		String contactName = "";
		try { contactName = rs[5]; } catch (Exception e) {}
		String address = "";
		try { address = rs[14]; } catch (Exception e) {}
		double limit = 0.0;
		try { limit = Double.parseDouble(rs[9]); } catch (Exception e) {}
		double debtLimit = 0.0;
		try { debtLimit = Double.parseDouble(rs[10]); } catch (Exception e) {}
		boolean blocked = false;
		try { blocked = rs[8].equals("1"); } catch (Exception e) {}
		String comment = "";
		try { comment = rs[26]; } catch (Exception e) {}
		// The active customer, matched by id ignoring case, gets status 100 and skips column 7.
		int statusCode = id.equalsIgnoreCase(activeCustomerId2) ? 100 : 0;
		if (id.equalsIgnoreCase(activeCustomerId2) == false) { try { statusCode = Integer.parseInt(rs[7]); } catch (Exception e) {} }
		int progress = 0;
		try { progress = Integer.parseInt(rs[12]); } catch (Exception e) {}
		int sortKey = 0;
		try { sortKey = Integer.parseInt(rs[11]); } catch (Exception e) {}
		int typeId = 0;
		try { String typeText = rs[15]; if (typeText != null) typeId = Integer.parseInt(typeText); } catch (Exception e) {}

		Customer customer = new Customer(numericId, id, name, addressLine, contactName, "",
				statusCode, progress, sortKey, address, false, typeId);

		// Depends on productCsvFiles already holding today's files, which both bulk loaders ensure
		// by calling refreshProductFiles before building rows.
		customer.updateVisibilityFlag();

		customer.blocked  = blocked;
		customer.limit = limit;
		customer.debtLimit = debtLimit;
		customer.comment = comment;
		try {
			String progressText = rs[16];
			if (progressText != null)
				customer.progressValue = Integer.parseInt(progressText);
		} catch (Exception e) {}
		try {customer.customerGroup = rs[28];} catch (Exception e) {}
		// A group that AppUtils.isEmpty3 treats as empty is stored as "", because isSameAs calls
		// equals on it.
		if (AppUtils.isEmpty3(customer.customerGroup))
			customer.customerGroup = "";


		try {
			customer.hasPriceOrder = rs[27].equals("1");
		} catch (Exception e) {
			customer.hasPriceOrder = false;
		}

		// The three floats share one try. If column 17 fails to parse, credit, alternative max and
		// balance all stay 0; if only column 18 fails, credit is kept and balance stays 0.
		try {
			customer.credit = Float.parseFloat(rs[17]);
			customer.alternativeMaxAmount = Float.parseFloat(rs[18]);
			customer.balance = Float.parseFloat(rs[19]);
		} catch (Exception e) {}
		return customer;
	}

	/**
	 * Keys customers by text id. With duplicate ids, the later customer replaces the earlier one;
	 * a null list gives an empty map and a log line.
	 */
	static Map createCustomersMap(List list) {
		Map customersMap = new HashMap();

		if (list != null) {
			CrashReporter.logMessage("createCustomersMap for " + list.size() + " items");

			for (Object o : list) {
				Customer customer = (Customer) o;
				customersMap.put(customer.getId(), customer);
			}
		} else {
			CrashReporter.logMessage("createCustomersMap customers == null");
		}

		return customersMap;
	}

	/**
	 * Returns dates, not ids. It takes templates whose column 1 equals the given date ignoring
	 * case, then scans each "~"-separated line of the schedule map. Each map line whose parts 1
	 * and 2 match some template's columns 2 and 3 adds its part 0, parsed as a full date, once, in
	 * map file order.
	 */
	public static List loadScheduledCustomerIds(String date) {
		List result = new ArrayList();
		List templates = XmlDataReader.findRowsIgnoreCase("pda_CustomerSchedule_Template.dat", new String[]{date}, new int[]{1}, 0);
		List mapEntries = XmlDataReader.readTrimmedLines("pda_CustomerSchedule_Map.dat");
		int mapCount = mapEntries.size();

		for (int i = 0; i < mapCount; i++) {
			String[] mapParts = ((String) mapEntries.get(i)).split("~");

			for (Object o : templates) {
				String[] template = (String[]) o;
				if (template[2].equals(mapParts[1]) && template[3].equals(mapParts[2])) {
					CharSequence rawDate = mapParts[0];
					result.add(DateUtils.DateFormatter.parseFullDate((String) rawDate));
					break;
				}
			}
		}

		return result;
	}
	/**
	 * Results arrive through the listener. A non-empty street array goes to callback.onResult,
	 * while an empty array or a failure shows the retrieval failure toast. A null result or array
	 * ends silently, and exceptions thrown while starting the download are swallowed.
	 */
	public static void fetchCustomersList(final Context context, final CustomersListCallback callback, String supplyDate, String confirmedWeek) {
		try {
			final List customers = new ArrayList();
			SyncRunner.runDownload(context, supplyDate, confirmedWeek, new ServerDownloadTask.ResultListener() {
				@Override
				public void onSuccess(CommunicationResult result) {
					handleStreets((StreetFetcher) result);
				}

				public void handleStreets(StreetFetcher result) {
					if (result == null || result.fetchStreets() == null)
						return;

					customers.addAll(Arrays.asList(result.fetchStreets()));

					if (customers.size() > 0) {
						callback.onResult(customers);
					} else {
						AppUtils.showToastMessage(context, context.getString(R.string.retrievalFailure), 0);
					}
				}

				@Override
				public void onFailure(CommunicationResult result) {
					handleFailure((StreetFetcher) result);
				}

				public void handleFailure(StreetFetcher result) {
					AppUtils.showToastMessage(context, context.getString(R.string.retrievalFailure), 0);
				}
			});
		} catch (Exception ignored) {}
	}

	/**
	 * Always returns a full page, even for an empty body, whereas buildHtmlMessage returns "" in
	 * that case.
	 */
	public static String buildHtmlPage(String custIdOut, int type) {
		String custBody = loadHtmlMessageText(custIdOut, type);

		if(custBody == null)
			custBody = "";

        return "<html><head><link rel=stylesheet href='style.css'></head><body>" + custBody + "</body></html>";
    }

	// Doubles single quotes so the value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Counts type 11 activities for this customer across every database source. In manifest mode
	 * with an active profile, the count is limited to the route number; otherwise it is limited to
	 * today's StartDate. A non-numeric Sum is skipped, the first positive Sum ends both loops, and
	 * any failure yields false.
	 */
	private static boolean hasActivityToday(String custIdOut) {
		boolean found = false;
		try {
			String sql = "SELECT COUNT(*) AS Sum FROM ActivityTable WHERE CustIDout = '" + escapeSql(custIdOut) + "' ";
			Route profile;
			if (AppSettings.getInstance().confirmDelete && (profile = UserSession.getActiveProfile(ASKIApp.getAppContext())) != null)
				sql += " AND Manifest = '" + profile.getRouteNumber() + "'";
			else
				sql += " AND StartDate = " + AppUtils.formatDateCompact(Calendar.getInstance().getTime());
			sql += " AND ActivityType = '11'";

			List resultSets = DatabaseHelper.executeQueryAllSources(ASKIApp.getAppContext(), sql);
			for (Object o : resultSets) {
				NamedTypedList set = (NamedTypedList) o;
				for (Object t : set.getItems()) {
					Map tuple = (Map) t;
					try {
						if (Integer.parseInt((String) tuple.get("Sum")) <= 0)
							continue;
						found = true;
					} catch (Exception e) {
						continue;
					}
					if (found)
						break;
				}
				if (found)
					break;
			}
		} catch (Exception e) {
		}
		return found;
	}

	public static String buildHtmlMessage(String custIdOut, int type) {
		String custBody = loadHtmlMessageText(custIdOut, type);
		return AppUtils.isEmpty3(custBody) ? "" : ("<html><head><link rel=stylesheet href='style.css'></head><body>" + custBody + "</body></html>");
	}

	/**
	 * Selects every customer with a type 11 activity, using the same filters as hasActivityToday:
	 * today's StartDate when manifest mode is off or no profile is active, and the route manifest
	 * otherwise.
	 */
	private static String buildActivityQuery() {
		if (!AppSettings.getInstance().confirmDelete || UserSession.getActiveProfile(ASKIApp.getAppContext()) == null) {
            String query = "SELECT DISTINCT CustIDout FROM ActivityTable WHERE ActivityType = '11'" +
                " AND StartDate = " + AppUtils.formatDateCompact(Calendar.getInstance().getTime());
            return query;
        }
        if (AppSettings.getInstance().confirmDelete) {
            String query = "SELECT DISTINCT CustIDout FROM ActivityTable WHERE ActivityType = '11' AND Manifest = '" + 
                UserSession.getActiveProfile(ASKIApp.getAppContext()).getRouteNumber() + "'";
            return query;
        }
        String query = "SELECT DISTINCT CustIDout FROM ActivityTable WHERE ActivityType = '11'";
        return query;
    }

	/**
	 * Runs the activity queries and reads the media index once, then applies them to each row. The
	 * customer is kept when filter is null or accepts it. The debt calculator is attached to every
	 * customer, including those the filter drops.
	 */
	public static List getAllCustomers(String activeId, DebtCalculator debtCalc, ItemPredicate filter) {
		Log.e("Customer", "GetAllCustomers");
		List result = new ArrayList();
		Set idsWithActivity = getIdsWithActivity();
		Set idsToday = getIdsWithActivityToday();
		List rows = XmlDataReader.readRows("pda_customer.dat");

		if (rows.size() > 0) {
			refreshProductFiles();
			Set mediaIds = loadMediaCustomerIds();

			for (Object o : rows) {
				String[] row = (String[]) o;
				Customer c = fromRow(row, activeId);
				c.setDebtCalculator(debtCalc);
				c.HasMedia = mediaIds.contains(c.getId());
				if (idsWithActivity.contains(c.getId())) {
					c.hasActivity = true;
				}
				if (idsToday.contains(c.getId())) {
					c.hasPendingActivity = true;
				}
				if (filter == null || filter.matches(c)) {
					result.add(c);
				}
			}
		}
		return result;
	}

	/**
	 * Ids in column 0 of the customer media index, the file CustomerMediaActivity lists media
	 * from. A missing file gives an empty set.
	 */
	private static Set loadMediaCustomerIds() {
		Set ids = new HashSet();
		try {
			for (Object o : XmlDataReader.readRows("pda_CustomerMediaIdx.dat"))
				ids.add(((String[]) o)[0]);
		} catch (Exception e) {}
		return ids;
	}

	/**
	 * Counts every activity type except 37 and 38. When manifest mode is on but no profile is
	 * active, both filters apply: StartDate is today and Manifest is ''. Returns null if the
	 * builder rejects the query.
	 */
	private static String buildDistinctCustomersQuery(Context context) {
		SelectQueryBuilder builder = new SelectQueryBuilder();
		builder.addSelect("DISTINCT CustIDout");
		builder.addFrom("ActivityTable");
		if (!AppSettings.getInstance().confirmDelete || UserSession.getActiveProfile(context) == null) {
			builder.addWhere("StartDate = " + AppUtils.formatDateCompact(Calendar.getInstance().getTime()));
		}
		if (AppSettings.getInstance().confirmDelete)
			builder.addWhere("Manifest = '" + ((UserSession.getActiveProfile(context) != null) ? UserSession.getActiveProfile(context).getRouteNumber() : "") + "'");
		builder.addWhere("ActivityType NOT IN ('37', '38')");
		try {
			return builder.build();
		} catch (SelectQueryBuilder.SelectQueryBuilderException e) {
			return null;
		}
	}

	/**
	 * Per-customer form of the buildDistinctCustomersQuery filters, returning true when any source
	 * reports a positive count. Any failure yields false.
	 */
	private static boolean hasActivityInPeriod(String custIdOut, Context context) {
		boolean found = false;
		try {
			String sql = "SELECT COUNT(*) AS Sum FROM ActivityTable WHERE CustIDout = '" + escapeSql(custIdOut) + "' ";
			if (!AppSettings.getInstance().confirmDelete || UserSession.getActiveProfile(context) == null) {
				sql += " AND StartDate = " + AppUtils.formatDateCompact(Calendar.getInstance().getTime());
			}
			if (AppSettings.getInstance().confirmDelete)
				sql += " AND Manifest = '" + ((UserSession.getActiveProfile(context) != null) ? UserSession.getActiveProfile(context).getRouteNumber() : "") + "' ";
			sql += " AND ActivityType NOT IN ('37', '38')";
			List resultSets = DatabaseHelper.executeQueryAllSources(context, sql);
			for (Object o : resultSets) {
				NamedTypedList set = (NamedTypedList) o;
				for (Object t : set.getItems()) {
					Map tuple = (Map) t;
					try {
						if (Integer.parseInt((String) tuple.get("Sum")) > 0)
							found = true;
					} catch (Exception e) {
						continue;
					}
				}
				if (found)
					break;
			}
		} catch (Exception e) {
		}
		return found;
	}

	/**
	 * Reports both an empty result and a download failure to callback.onFailure. A null result, or
	 * one with no street array, calls neither method.
	 */
	public static void fetchCustomers(Context context, final CustomersCallback callback, String customerFileName, String userName) {
		final List customers = new ArrayList();
		SyncRunner.runDownload(context, customerFileName, userName, new ServerDownloadTask.ResultListener() {

			@Override
			public void onSuccess(CommunicationResult result) {
				handleStreets((StreetFetcher) result);
			}

			public void handleStreets(StreetFetcher result) {
				if (result == null || result.fetchStreets() == null)
					return;

				customers.addAll(Arrays.asList(result.fetchStreets()));

				if (customers.size() > 0) {
					callback.onSuccess(customers);
				} else {
					callback.onFailure(result);
				}
			}

			@Override
			public void onFailure(CommunicationResult result) {
				handleFailure((StreetFetcher) result);
			}

			public void handleFailure(StreetFetcher result) {
				callback.onFailure(result);
			}
		});
	}

	public static Customer findCustomer(String customerId) {
		// Reads from the data manager's loaded customers, not from the data files.
		return ASKIApp.getDataManager().findCustomer(customerId);
	}

	public static Customer GetCustomer(String customerId) {
		return findCustomer(customerId);
	}

	/**
	 * The customer's row of pda_customer_details.dat, or null unless exactly one row matches the
	 * id, as CustomerSettings reads it.
	 */
	public static String[] GetCustomerDetails(String customerId) {
		List<String[]> details = loadDetails(customerId, CustomerField.IDOut);
		return (details != null && details.size() == 1) ? details.get(0) : null;
	}

	/**
	 * The document a visit opens by itself, from the AutoRequestedActivityTypeId and AutoDocIDOut
	 * columns of a details row. Null for missing details or a non-numeric or unknown type code.
	 */
	public static DocumentIdentifier getAutomaticallyDocument(String[] customerDetails) {
		try {
			AskiActivity.eActivityType type = AskiActivity.eActivityType.get(Integer.parseInt(customerDetails[CustomerField.AutoRequestedActivityTypeId.ordinal()]));
			if (type != null) {
				return new DocumentIdentifier(type, customerDetails[CustomerField.AutoDocIDOut.ordinal()]);
			}
		} catch (Exception e) { }
		return null;
	}

	/**
	 * The customers found for the given ids, in the same order; ids with no customer are skipped.
	 */
	public static List<Customer> GetCustomers(List<String> customerIds) {
		List<Customer> customers = new ArrayList<Customer>();
		for (String customerId : customerIds) {
			Customer customer = findCustomer(customerId);
			if (customer != null)
				customers.add(customer);
		}
		return customers;
	}

	public static List loadCustomers(boolean forceReload) {
		CrashReporter.logMessage("loadCustomers");
		List customers = Customer.loadAll();
		Customer.loadExtraDetails(customers);
		ASKIApp.getDataManager().setCustomers(customers, forceReload);
		return customers;
	}

	public static void refreshProductFiles() {
		if (AppSettings.getInstance().productSyncMode == 1 || AppSettings.getInstance().productSyncMode == 3 || AppSettings.getInstance().productSyncMode == 4) {

            File[] files = Customer.findProductCsvFiles();

            productCsvFiles.clear();

            for(File f : files) {
                productCsvFiles.put(f.getName(), f);
            }
        }
	}

	public static Set getCustomerIdsWithData() {
		List customers = (List) ASKIApp.getDataManager().getCustomersLiveData().getValue();
		Set ids = new HashSet();
		if (customers != null && customers.size() > 0) {
			for (Object o : customers) {
				Customer c = (Customer) o;
				ids.add(c.getId());
			}
		}
		return ids;
	}

	/**
	 * Matches the id, ignoring case, not the name. It never returns null: with no match it returns
	 * a new Customer with empty fields.
	 */
	public static Customer findByName(List list, String name) {
		for (Object o : list) {
			Customer c = (Customer) o;
			if (c.id.equalsIgnoreCase(name)) {
				return c;
			}
		}
		return new Customer();
	}

	public static Customer create(String customerId, int numericId) {
		Customer c = new Customer();
		c.id = customerId;
		c.numericId = numericId;
		return c;
	}

	public static List<String[]> loadDetails(String custIdOut, CustomerField type) {
		// Uses the non-exact path of loadDetailRows; for IDOut that path still goes through
		// findRowsMatching.
		return loadDetailRows(custIdOut, type, false);
	}

	public void initDetails() {
		// Reads this customer's details by text id, which is the lazy path used when
		// loadExtraDetails has not set them.
		details = new CustomerSettings(id);
	}

	public void LoadExtraDetails() {
		ExtraDetails = new CustomerExtraDetails(id);
	}

	public void clearCallback() {
		debtCalculator = null;
	}

	/**
	 * Returns null for a non-numeric code or a code that ActivityType.fromCode does not know.
	 */
	public static TypedValue2 createDetailType(String typeCode, String dynamicType) {
        try {
            ActivityRecord2.ActivityType type = ActivityRecord2.ActivityType.fromCode(Integer.parseInt(typeCode));
            if (type != null) {
                return new TypedValue2(type, dynamicType);
            }
        } catch (Exception e) { }
        return null;
    }

	/**
	 * UNDEFINED returns every details row and ignores the id. For any other field, an empty id
	 * returns null. IDOut uses findRowsMatching on its column, exact matching uses a
	 * case-insensitive lookup on the field's column, and otherwise findRowsByKey is used with key
	 * "0". Any exception, such as a null id, returns null.
	 */
	public static List<String[]> loadDetailRows(String custIdOut, CustomerField idField, boolean exactMatch) {
		try {
			if (idField == CustomerField.UNDEFINED)
				return XmlDataReader.readRows("pda_customer_details.dat");
			if (!custIdOut.equals("")) {
				if (idField == CustomerField.IDOut) {
					return XmlDataReader.findRowsMatching("pda_customer_details.dat", new String[]{ custIdOut }, new int[]{ idField.ordinal() }, 0);
				}
				if (exactMatch) {
					return XmlDataReader.findRowsIgnoreCase("pda_customer_details.dat", new String[]{ custIdOut }, new int[]{ CustomerField.indexOf(idField) }, 0);
				} else {
					Map filter = new HashMap();
					filter.put("0", custIdOut);
					return XmlDataReader.findRowsByKey("pda_customer_details.dat", filter, CustomerField.indexOf(idField));
				}
			}
		} catch (Exception ignored) {
		}

		return null;
	}

	/**
	 * Maps product code to comment text for one item. The sorted index file holds 30-character
	 * space-padded keys, each followed by a line offset into the comment file. If the item's key
	 * is absent, the blank key is looked up instead, and if neither exists the map is empty.
	 * Reading starts at that offset and stops at the end of the file or at the first line that
	 * does not start with the padded item code.
	 */
	public static Map loadProductComments(String itemCode) {
    	String code = itemCode == null ? "" : itemCode;
		Map result = new HashMap();
		String padded = AppUtils.padLeft(code, 30, ' ');
		int offset = 0;
		BufferedReader reader;

		try {
			String[] index = XmlDataReader.readLinesArray("pda_CustomerProductCommentInx.dat");
			int indexPos = SortedSearch.indexOfToken(index, 30, padded);
			if (indexPos < 0) {
				indexPos = SortedSearch.indexOfToken(index, 30, AppUtils.padLeft("", 30, ' '));
			}
			if (indexPos < 0) {
				return result;
			}

			// Everything after the 30-character key is the starting line number in
			// pda_CustomerProductComment.dat.
			offset = Integer.parseInt(index[indexPos].substring(30).trim());
			reader = XmlDataReader.openReader("pda_CustomerProductComment.dat");
			try {
				XmlDataReader.skipLines(offset, reader);
			} catch (Exception e) {
				XmlDataReader.closeQuietly(reader);
				return result;
			}
		} catch (Exception e) {
			return result;
		}

		// Each line holds a 30-char key, a 30-char product code, then the comment
		while (true) {
			String line;
			try {
				line = reader.readLine();
				if (line == null) {
					XmlDataReader.closeQuietly(reader);
					return result;
				}
				if (offset == 1) {
					line = line.substring(1);
				}
				if (!line.startsWith(padded)) {
					XmlDataReader.closeQuietly(reader);
					return result;
				}
			} catch (Exception e) {
				XmlDataReader.closeQuietly(reader);
				break;
			}
			try {
				// A line too short for the 60-character prefix is skipped, while the offset still
				// advances.
				result.put(line.substring(30, 60).trim(), line.substring(60).trim());
			} catch (Exception ignored) {
			}
			offset++;
		}
		return result;
	}

	/**
	 * Reads all details rows once and keys them by the IDOut column. With duplicate ids, the last
	 * row wins.
	 */
	public static Map buildCustomerMapById() {

        List rows = Customer.loadDetails("", Customer.CustomerField.UNDEFINED);
        Map map = new HashMap(rows.size());
        int idOutIndex = CustomerField.indexOf(CustomerField.IDOut);
        int count = rows.size();

        for (int i = 0; i < count; i++) {
            String[] row = (String[]) rows.get(i);
            map.put(row[idOutIndex], row);
        }

		return map;
	}

	public Customer() {
	}

	/**
	 * Name and address line are trimmed; every other value is stored as given.
	 */
	public Customer(int pNumericId, String pId, String pName, String pAddressLine,
					String pContactName, String pZip, int pStatusCode, int pProgress, int pSortKey,
					String pAddress, boolean visible, int typeId) {

		this.numericId = pNumericId;
		this.id = pId;
		this.name = pName.trim();
		this.addressLine = pAddressLine.trim();
		this.contactName = pContactName;
		this.zip = pZip;
		this.statusCode = pStatusCode;
		this.progress = pProgress;
		this.sortKey = pSortKey;
		this.address = pAddress;
		this.visible = visible;
		this.typeId = typeId;
		this.extraText = "";
	}

	public String getNote() {
		return note;
	}

	public float getBalance() {
		return balance;
	}

	public boolean isVisible() {
		return visible;
	}

	public String getId() {
		return id;
	}

	public String getDisplayId() {
		// Prefixes U+200E, the left-to-right mark, so the id keeps its direction when shown inside
		// right-to-left text.
		return "\u200E" + id;
	}

	public boolean isBlocked() {
		return blocked;
	}

	public String getCustomerGroup() {
        return customerGroup;
    }

	public String getName() {
		return name;
	}

	@Override
	public boolean IsContainString(String constraint) {
		return getId().toLowerCase().contains(constraint) ||
				getName().toLowerCase().contains(constraint);
	}

	public double getLimit() {
		return limit;
	}

	public boolean isActiveInPeriod() {
		return hasActivity;
	}

	public boolean hasPendingActivity() {
		return hasPendingActivity;
	}

	public String getContactName() {
		return contactName;
	}

	/**
	 * Returns column 5, the same value as getContactName.
	 */
	public String getPhone() {
		return contactName;
	}

	public int getMessageId() {
		return statusCode;
	}

	public void setMessageId(int messageId) {
		statusCode = messageId;
	}

	public String getAddressLine() {
		return addressLine;
	}

	public int getProgress() {
		return progress;
	}

	/**
	 * The message is the constructor argument after the contact name.
	 */
	public String getMessage() {
		return zip;
	}

	/**
	 * The goal is the constructor argument after the progress, column 11 in fromRow.
	 */
	public int getGoal() {
		return sortKey;
	}

	/**
	 * Finds the customer's offset in the cached index, falling back to the blank key's entry. It
	 * then reads "~"-separated rows from that offset whose column 0 equals the id, or "" for the
	 * fallback. It returns the first row's column named by msgType, which may be null, and "" when
	 * no entry or row exists or an error occurs.
	 */
	public static String loadHtmlMessageText(String custid, int msgType) {
		try {
			if (custHtmlIndex == null)
				custHtmlIndex = XmlDataReader.readLinesArray("pda_CustHTMLMsg_Inx.dat");
			int index = SortedSearch.indexOfToken(custHtmlIndex, 30, custid);
			Map filter = new HashMap();
			filter.put("0", custid);
			if (index == -1) {
				index = SortedSearch.indexOfToken(custHtmlIndex, 30, "");
				filter = new HashMap();
				filter.put("0", "");
			}
			if (index != -1) {
				List rows = XmlDataReader.readRowMapsByKey("pda_CustHTMLMsg.dat", "~", filter, Integer.parseInt(custHtmlIndex[index].substring(30).trim()), 0);
				if (rows.size() > 0) {
					return (String) ((Map) rows.get(0)).get(Integer.toString(msgType));
				}
			}
		}
		catch (Exception e) {}
		return "";
	}

	public String getComment() {
		return comment;
	}
    

	public int getNumericId() {
		return numericId;
	}

	public int getRowId() {
		return numericId;
	}

	public String getCustomerId() {
		return id;
	}


	public void setNote(String note2) {
        // Trimmed, so whitespace-only text leaves hasNote false.
        note = note2.trim();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Runs one database query for this customer alone; refreshOrderFlags covers a whole list with
     * a single query.
     */
    public void refreshActivityFlag() {
        hasPendingActivity = hasActivityToday(id);
        
        getName();
    }

    public void refreshOrderFlag(Context context) {
        hasActivity = hasActivityInPeriod(id, context);
        
        getName();
    }

    public void setHasActivity(boolean hasOrder) {
        hasActivity = hasOrder;
    }

    public String getAddress() {
        return address;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
    
    public float getCredit() {
        return credit;
    }

	public void setExtraNote(String extraNote2) {
        extraNote = extraNote2.trim();
    }

    /**
     * Collects the non-empty CustIDout values from every source. A failure returns whatever was
     * gathered before it, possibly an empty set.
     */
    private static Set getIdsWithActivityToday() {
        Set ids = new HashSet();
        try {
            String sql = buildActivityQuery();
            
            for (Object set : DatabaseHelper.executeQueryAllSources(ASKIApp.getAppContext(), sql)) {
                NamedTypedList namedSet = (NamedTypedList) set;
                
                for (Object map : namedSet.getItems()) {
                    Map item = (Map) map;
                    
                    String colValue = (String) item.get("CustIDout");
                    if (!AppUtils.isEmpty3(colValue)) {
                        ids.add(colValue);
                    }
                }
            }
            
        } catch (Exception e) {
            // Ignore exceptions
        }
        
        return ids;
    }

    @Override
    public String toString() {
        return ("ID: " +  getId() + ", NAME: " +  getName());
    }

    /**
     * With balance calculation set to None, this returns the row's limit column instead of a
     * computed amount. Otherwise it uses the attached calculator, or CustomerARManager when none
     * is attached. Any exception gives 0.
     */
    public double getDebt() {
        if (AppSettings.getInstance().calcCustBalance == AppSettings.CalculationMode.None) {
            return limit;
        }
        try {
            return (debtCalculator != null)
                    ? debtCalculator.getCalculatedDebt(id)
                    : CustomerARManager.getCustomerAmount(ASKIApp.getAppContext(), id);
        } catch (Exception e) {
            return 0.0;
        }
    }

	/**
	 * Only the first schedule map row for the date is used: its columns 1 and 2 select template
	 * rows by columns 2 and 3. Each selected row maps its column 0 to the pair of column 4 and
	 * column 5, and a repeated column 0 keeps the last pair. A date with no map row gives an empty
	 * map.
	 */
	public static Map buildScheduleTemplateMap(String dateStr) {

		Map conditions = new HashMap();
		// Column 0 of the schedule map holds the date
		conditions.put("0", dateStr);
		List mapEntries = XmlDataReader.findRowsByKey("pda_CustomerSchedule_Map.dat", conditions, 0);

		if (mapEntries.size() <= 0)
			return new HashMap();

		String strKey1 = ((String[])mapEntries.get(0))[1];
		String strKey2 = ((String[])mapEntries.get(0))[2];
		String[] keys = new String[] { strKey1, strKey2};
		int[] cols = new int[] { 2, 3};

		List mapEntriesByPrimaryKey = XmlDataReader.findRowsMatching("pda_CustomerSchedule_Template.dat", keys, cols, 0);

		Map result = new HashMap();
		for (Object entry : mapEntriesByPrimaryKey) {
			String[] row = (String[]) entry;
			String custId = row[0];
			String startTime = row[4];
			String endTime = row[5];
			String[] times = new String[] { startTime, endTime};
			result.put(custId, times);
		}

		return result;
	}

	/**
	 * Looks customers up by numeric id, writes the start time into the note and the end time into
	 * the extra note, and leaves unscheduled customers unchanged.
	 */
	public static void applyScheduleTimes(List customers, Date date) {
		Map schedule = scheduleMapForDate(date);
		for (Customer c : (List<Customer>) customers) {
			String key = Integer.toString(c.getNumericId());
			if (schedule.containsKey(key)) {
				String[] times = (String[]) schedule.get(key);
				if (times != null && times.length > 1) {
					c.setNote(times[0]);
					c.setExtraNote(times[1]);
				}
			}
		}
	}

	/**
	 * True for a pending type 11 activity, or for other activity when the id is missing from the
	 * given set; a null set counts as missing. For example, an active customer "B" with the set
	 * {"A"} is blocked.
	 */
	public boolean shouldBlockSale(Set idsWithActivity) {
		if (hasPendingActivity()) {
			return true;
		}
		if (isActiveInPeriod()) {
			if (idsWithActivity == null) {
				return true;
			}
			if (!idsWithActivity.contains(getId())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only cash customers with an amount above zero today count as owing. getDetails may read the
	 * details file here, and any failure gives false.
	 */
	public boolean hasOutstandingDebt(Context context) {
		try {
			if (getDetails().isCashCustomer) {
				if (CustomerARManager.getTodayCustomerAmount(context, getId()) > 0.0) {
					return true;
				}
			}
		} catch (Exception ex) {
			// ignore
		}
		return false;
	}

	/**
	 * Same collection as getIdsWithActivityToday, but over buildDistinctCustomersQuery, which
	 * counts every activity type except 37 and 38.
	 */
	private static Set getIdsWithActivity () {
        Set ids = new HashSet();
        try {
        	Context context = ASKIApp.getAppContext();
        	String sql = buildDistinctCustomersQuery(context);
            
	        for (Object set : DatabaseHelper.executeQueryAllSources(context, sql)) {
	            NamedTypedList namedSet = (NamedTypedList) set;
	            
	            for (Object map : namedSet.getItems()) {
	                Map item = (Map) map;
	                
	                String colValue = (String) item.get("CustIDout");
	                
	                if (!AppUtils.isEmpty3(colValue)) {
	                    ids.add(colValue);
	                }
	            }
	        }
            
        } catch (Exception e) {
            // Ignore exceptions
        }
        
        return ids;
    }

	/**
	 * Only when autoPrint is on, progress becomes 100 times dynamic detail 1 divided by dynamic
	 * detail 2, in integer arithmetic: 3 and 8 give 300 / 8 = 37. A zero divisor or a non-numeric
	 * value leaves progress unchanged.
	 */
	private static void computeProgress(Customer customer) {
        if (AppSettings.getInstance().autoPrint) {
            try {
                customer.progress = 100 * Integer.parseInt((String)customer.details.dynamicDetails.get(1)) 
                                 / Integer.parseInt((String)customer.details.dynamicDetails.get(2));
            } catch (Exception ignored) {
            }
        }
    }

	/**
	 * Compares the fields the list displays. Name and group are compared with equals and so must
	 * not be null, which fromRow ensures for the group.
	 */
	public boolean isSameAs(Customer other) {
		return this.getName().equals(other.getName()) &&
				Objects.equals(this.getAddressLine(), other.getAddressLine()) &&
				Objects.equals(this.getId(), other.getId()) &&
				this.getTypeId() == other.getTypeId() &&
				this.hasPendingActivity() == other.hasPendingActivity() &&
				this.isActiveInPeriod() == other.isActiveInPeriod() &&
				this.isVisible() == other.isVisible() &&
				this.getCustomerGroup().equals(other.getCustomerGroup());
	}

	public static void notifyCustomersChanged() {
		MutableLiveData liveData = ASKIApp.getDataManager().getCustomersLiveData();
		// Posting the same list again makes observers run again; postValue can be called from any
		// thread and delivers on the main thread.
		liveData.postValue((List) liveData.getValue());
	}

	/**
	 * Changes the second set in place and returns it, so the caller's set loses every id found in
	 * the first.
	 */
	public static Set subtractSets(Set idsWithActivity, Set idsWithActivityToday) {
		idsWithActivityToday.removeAll(idsWithActivity);
		return idsWithActivityToday;
	}

	/**
	 * One database query refreshes hasActivity for every customer in the list.
	 */
	static void refreshOrderFlags(List customersList) {
		Set idsWithActivity = Customer.getIdsWithActivity();
        for (Object o : customersList) {
            Customer c = (Customer) o;
			c.setHasActivity(idsWithActivity.contains(c.getId()));
        }
	}

	/**
	 * Every term must appear in at least one field. Name, id, address line and parent name are
	 * lowercased, but the contact name is not, and terms are used as given. An empty term array
	 * matches everything.
	 */
	boolean matchesSearchTerms(String[] terms) {
		String parentName = null;
		// The parent name is dynamic detail 4, used only with autoPrint on and only when more than
		// four details exist.
		if (AppSettings.getInstance().autoPrint && getDetails().dynamicDetails.size() > 4) {
			parentName = (String) getDetails().dynamicDetails.get(4);
		}
		for (String term : terms) {
			if (!getName().toLowerCase().contains(term)
					&& !getId().toLowerCase().contains(term)
					&& !getAddressLine().toLowerCase().contains(term)
					&& !getContactName().contains(term)
					&& (parentName == null || !parentName.toLowerCase().contains(term))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The customer's stored address row; latitude and longitude stay empty when it has none.
	 */
	public CustomerData getLocationDetails() {
		CustomerData locationDetails = new CustomerData();
		locationDetails.refresh(getId());
		return locationDetails;
	}

	public CustomerSettings getDetails() {
        // Loads the details lazily when loadExtraDetails has not already set them.
        if (details == null) {
            initDetails();
        }
        return details;
    }

	public CustomerExtraDetails getExtraDetails() {
		if (ExtraDetails == null) {
			LoadExtraDetails();
		}
		return ExtraDetails;
	}

    public interface CustomersCallback {
        void onSuccess(List customers);
        void onFailure(StreetFetcher error);
    }

    public interface CustomersListCallback {
        void onResult(List customers);
    }

	public String getDisplayLabel() {
		return formatNameWithAddress(getDisplayId(), name);
	}

	public static String formatNameWithAddress(String code, String name) {
		// Joins the code and name with two spaces and trims the result, so an empty name leaves
		// just the code.
		return String.format(Locale.ENGLISH, "%s  %s", code, name).trim();
	}

	public boolean hasNote() {
		return (note != null && note.length() > 0) || (extraNote != null && extraNote.length() > 0);
	}

    public enum LocationOption {
        Address, GPS
    }

	public double getDebtLimit() {
		return debtLimit;
	}

	public String getExtraNote() {
		return extraNote;
	}

	/**
	 * Ordinals serve as column numbers in pda_customer_details.dat rows, in loadDetailRows,
	 * buildCustomerMapById and getAutomaticallyDocument, with IDOut at column 0 as the key.
	 * UNDEFINED makes loadDetailRows return every row.
	 */
	public static enum CustomerField {
		IDOut, Name, Address, Apart, CityID, CityName, StateID, StateName, Zip, GPSX, GPSY, Phone, Fax, Email, ChainID, ChainName, TypeID, TypeName, SegmentID, SegmentName, UserID, UserName, SortID, CreditIDOut, MaxDiscount,
		DocDiscount, BasePriceList, PriceList, ReturnFromHistoryInvoicePeriod, CashDiscount, BankCode, BranchCode, AccountCode, DynamicDetail1, DynamicDetail2, DynamicDetail3, DynamicDetail4, DynamicDetail5, DynamicDetail6,
		DynamicDetail7, DynamicDetail8, DynamicDetail9, DynamicDetail10, DynamicDetail11, DynamicDetail12, DynamicDetail13, DynamicDetail14, DynamicDetail15, DynamicDetail16, DynamicDetail17, DynamicDetail18, DynamicDetail19, DynamicDetail20,
		DynamicDetail21, DynamicDetail22, DynamicDetail23, DynamicDetail24, DynamicDetail25, DynamicDetail26, DynamicDetail27, DynamicDetail28, DynamicDetail29, PaymentTypeAllowed, CreditCardNumber, OverCreditDaysAllowed, DefaultSupplyDate,
		IsRank, IsAssistPaymentPostponement, ContactName, IsShowPrice, SelectionPriceList, IsFinanceScreen, ForcePONumber, IsCheckDetailsReadOnlyInPayment, AllowOrder, TotalExtraFieldType, IsIncidental, SelectRemarkOnDocument, IsPaymentMandatory, MaxCashDiscount, IsVendingMachine, IsDex, showOnIncompleteVisits,
		DynamicCustomerFilter, MustUpdateCustomerDetailsInStartVisit, ShowMessageOnTotalScreen, 
		AutoRequestedActivityTypeId, AutoDocIDOut, CheckDiscountType, AllowSignDoc, GroupId, OnlineCredit,
        	NotUseCreditAlert, NotToPrintCustomerInDebtReport, IsHideInMissingPONumber, ReferenceType, CustomerApprovalNumber, HierarchyDiscountsMode,OverDueMaxInvoice, IsCashCustomer, PrintAROnSaveOrder, 
			CheckDueDebtInDocument,ManagerApprovalBlockSaveOrder , PrecalculatedPrice, UseValidationRelatedProducts, UNDEFINED;

        public static int indexOf(CustomerField customerField) {
			// Note: The order of enum values must match the order in the CSV file
            return customerField.ordinal();
        }
	}

}

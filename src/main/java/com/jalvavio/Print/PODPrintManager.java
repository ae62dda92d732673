/*
 * Answers value and list functions requested by name for POD delivery and pickup printouts, and
 * hands any name it cannot answer to APrintManager. prepareData must run first: by mode it builds
 * one or two PODFunctionsManager instances, loading header, lines, invoices and extra fees from
 * the database for the visit's activity, or copying them from an in-memory PODDeliveryDocument for
 * drafts; a null mode builds both sides plus a payment print manager. A function name starts with
 * GET_POD_, then DELIVERY or PICKUP to pick the manager, then VALUE or LIST. The rest is either
 * read from the header map or taken as the name of a public no-argument method, which reflection
 * calls on that manager. List methods of one kind walk the same ordered list, so entries at one
 * index belong to one row unless a row was skipped.
 */
package com.jalvavio.Print;

import android.content.Context;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppHash.ePODSortPrintLines;
import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryInvoiceModel;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODDeliveryLineModel;
import com.jalvavio.BL.PODExtraFeesModel;
import com.jalvavio.BL.PODRoute;
import com.jalvavio.BL.PODTotalDeliveyLine;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.SQLResult;
import com.jalvavio.DataLayer.SQLResult.eSQLDataType;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds one PODFunctionsManager per side. Both stay null until prepareData runs, and in Delivery
 * or Pickup mode only that side's manager is built, so the other side's lookups have no manager to
 * call.
 */
public class PODPrintManager extends APrintManager {

	/**
	 * Compared, upper-cased as PODDELIVERYHEADER, with the table part of a VALUE function name;
	 * this is the only table answered from the header map.
	 */
	private static final String sf_HeaderTableName = "PODDeliveryHeader";
	/**
	 * Filled in as mode prefix, return type, table and column. With "(.+)" for the last two it
	 * becomes the regex GET_POD_DELIVERY_VALUE_(.+)_(.+) used by getValueFromKnownFunction.
	 */
	private static final String sf_FunctionNameTemplate = "GET_POD_%s_%s_%s_%s";
	private static final String sf_Delivery = "DELIVERY";
	private static final String sf_Pickup = "PICKUP";
	/**
	 * Filled in as mode prefix and return type, giving for example GET_POD_PICKUP_LIST_. Whatever
	 * follows this prefix in a function name is used as a method name.
	 */
	private static final String sf_FunctionNamePrefixTemplate = "GET_POD_%s_%s_";

	private String m_VisitGUID;
	private ePODPrintManagerMode m_Mode = null;
	protected Map<String, String> m_ActivityData;
	private PaymentPrintManager m_PaymentPrintManager = null;
	private Context m_Context;
	private PODFunctionsManager m_DeliveryManager = null;
	private PODFunctionsManager m_PickupManager = null;

	/**
	 * Maps each activity type found for the visit to one activity row id. getActivityIdsForVisit
	 * builds it on first use and returns the same map afterwards.
	 */
	private Map<eActivityType, Integer> m_ActivityIdsForVisit = null;
	private PODDeliveryDocument podDeliveryDocument;

	/**
	 * Constructor for a saved document: the output file name comes from the document's mobile
	 * number. podDeliveryDocument stays null, so the draft modes need the other constructor.
	 */
	public PODPrintManager(Context context, PrintParameters printParameters, ePODPrintManagerMode mode,
						   long docId, String visitGUID) {
		super(printParameters);
		m_Mode = mode;
		m_Context = context;
		m_VisitGUID = visitGUID;
		m_ActivityData = new HashMap<String, String>();
		FinalFileName = ADocument.getMobileNumber(docId);
	}

	/**
	 * Constructor for an unsaved document. The parameters shadow the fields, hence the this.
	 * prefixes, and the output file is always named pod_draft.
	 */
	public PODPrintManager(Context m_Context, PrintParameters m_PrintParameters, ePODPrintManagerMode m_Mode, PODDeliveryDocument podDeliveryDocument, String m_VisitGUID) {
		super(m_PrintParameters);
		this.podDeliveryDocument = podDeliveryDocument;
		this.m_Mode = m_Mode;
		this.m_Context = m_Context;
		this.m_VisitGUID = m_VisitGUID;
		m_ActivityData = new HashMap<String, String>();

		FinalFileName = "pod_draft";
	}

	/**
	 * Runs one query over ActivityTable for m_VisitGUID and keeps the result for later calls. The
	 * map is created before the query, so if the query throws, an empty map is cached and never
	 * retried, and every lookup on it returns null.
	 */
	private Map<eActivityType, Integer> getActivityIdsForVisit() {
		if (m_ActivityIdsForVisit == null) {
			m_ActivityIdsForVisit = new HashMap<eActivityType, Integer>();

			try {
				// Quotes are doubled so the GUID cannot break out of the SQL literal
				String visitGUID = m_VisitGUID == null ? null : m_VisitGUID.replace("'", "''");
				// GROUP BY ActivityType returns one row per type, so the map gets at most one id
				// per activity type.
				for (Map<String, String> activityMap : DBHelper.executeQueryReturnList(m_Context, "AskiDB.db",
						String.format("SELECT _id, ActivityType FROM ActivityTable WHERE VisitGUID = '%s' GROUP BY ActivityType", visitGUID))) {

					// A row whose type or id fails to parse is skipped on its own; the remaining
					// rows are still read.
					try {
						eActivityType activityType = eActivityType.get(Integer.parseInt(activityMap.get("ActivityType")));
						int activityId = Integer.parseInt(activityMap.get("_id"));

						m_ActivityIdsForVisit.put(activityType, activityId);
					} catch (Exception e) {

					}
				}
			} catch (Exception e) {

			}
		}

		return m_ActivityIdsForVisit;
	}

	@Override
	protected void prepareData() {
		// A set mode prepares only that side and returns. A null mode skips the switch and reaches
		// the combined branch below, which also prepares payment data.
		if (m_Mode != null) {
			switch (m_Mode) {
				case Delivery:
					// The map's Integer is unboxed into the int parameter. A visit without a
					// SavePODDeliveryDocument activity therefore makes this throw a
					// NullPointerException out of prepareData.
					m_DeliveryManager = new PODFunctionsManager(m_Mode,
							getActivityIdsForVisit().get(eActivityType.SavePODDeliveryDocument));
					m_DeliveryManager.InitiateData();
					tempCheck();
					return;
				case Pickup:
					// Same unboxing as the delivery case: the visit must have a PODPickup
					// activity, or this throws.
					m_PickupManager = new PODFunctionsManager(m_Mode,
							getActivityIdsForVisit().get(eActivityType.PODPickup));
					m_PickupManager.InitiateData();
					tempCheck();
					return;
				case DeliveryDraft:
					// Draft managers take no activity id, because their data comes from
					// podDeliveryDocument rather than from the database.
					m_DeliveryManager = new PODFunctionsManager();
					m_DeliveryManager.InitiateDataFromDocument(podDeliveryDocument);
				case PickupDraft:
					m_PickupManager = new PODFunctionsManager();
					m_PickupManager.InitiateDataFromDocument(podDeliveryDocument);
					tempCheck();
					return;
			}


		}
		// Payment data is prepared only in combined mode; the mode branches above return before
		// reaching it.
		preparePaymentData();

		// In combined mode either activity may be missing. For a missing one the no-argument
		// manager is built, and its data stays null.
		Integer deliveryId = getActivityIdsForVisit().get(eActivityType.SavePODDeliveryDocument);
		Integer pickupId = getActivityIdsForVisit().get(eActivityType.PODPickup);

		// With null data, that manager's lookups end in exceptions that tryGetValue, TryGetValue
		// and TryGetList catch, so they print as "" or as an empty list.
		m_DeliveryManager = (deliveryId == null) ? new PODFunctionsManager() :
				new PODFunctionsManager(ePODPrintManagerMode.Delivery, deliveryId);

		m_PickupManager = (pickupId == null) ? new PODFunctionsManager() :
				new PODFunctionsManager(ePODPrintManagerMode.Pickup, pickupId);

		// Only a manager that got an id is loaded. InitiateData on a no-argument manager would
		// dereference its null m_ActivityDataHolder.
		if (deliveryId != null) m_DeliveryManager.InitiateData();
		if (pickupId != null) m_PickupManager.InitiateData();

		tempCheck();
	}

	/**
	 * Builds and prepares a PaymentPrintManager with the same print parameters, but only when the
	 * visit has a SavePayment activity; otherwise m_PaymentPrintManager stays null.
	 */
	private void preparePaymentData() {
		if (getActivityIdsForVisit().containsKey(eActivityType.SavePayment)) {

			// The unboxing cannot meet null here, because getActivityIdsForVisit stores only
			// parsed int ids.
			int activityId = getActivityIdsForVisit().get(eActivityType.SavePayment);
			m_PaymentPrintManager = new PaymentPrintManager(m_PrintParameters, activityId);
			m_PaymentPrintManager.prepareData();
		}
	}

	/**
	 * Tries the POD names first, and an exception there counts as no answer. Any result that
	 * AppUtils.isEmpty3 rejects, including the "" returned for a non-POD name, is looked up in
	 * APrintManager instead. A POD field whose real value is empty is therefore also asked of the
	 * superclass.
	 */
	@Override
	public String getValueFromFunction(String functionName) {
		String functionValue = "";
 		try {
			functionValue = getValueFromKnownFunction(functionName);
		} catch (Exception e) {
			// Do nothing
		}

		if (AppUtils.isEmpty3(functionValue)) {
			functionValue = super.getValueFromFunction(functionName);
		}

		return functionValue;
	}

	/**
	 * Checks four shapes in order: delivery table_column, pickup table_column, then a delivery or
	 * pickup prefix with any field. Because the regexes run first, a field with an underscore
	 * always goes to tryGetValue and never to the prefix branches.
	 * GET_POD_DELIVERY_VALUE_PODDELIVERYTOTALAMOUNT has no later underscore, so it reaches
	 * m_DeliveryManager.TryGetValue("PODDELIVERYTOTALAMOUNT").
	 */
	private String getValueFromKnownFunction(String functionName) {
		String functionValue;

		// Both (.+) groups are greedy, so group 1 runs up to the last underscore.
		// GET_POD_DELIVERY_VALUE_PODDELIVERYHEADER_SHIP_DATE would give group 1
		// PODDELIVERYHEADER_SHIP and group 2 DATE, which is not the header table.
		Matcher matcher = Pattern.compile(
				getFunctionNameTemplate(ePODPrintManagerMode.Delivery, eReturnType.Value, "(.+)", "(.+)"))
				.matcher(functionName);
		if (matcher.matches()) {
			functionValue = tryGetValue(m_DeliveryManager, matcher);
		} else {
			// Tried only when the delivery regex fails. A name matching neither regex still has
			// the prefix tests below.
			matcher = Pattern.compile(
					getFunctionNameTemplate(ePODPrintManagerMode.Pickup, eReturnType.Value, "(.+)", "(.+)"))
					.matcher(functionName);

			if (matcher.matches()) {
				functionValue = tryGetValue(m_PickupManager, matcher);
			} else if (isPrefixValid(functionName, ePODPrintManagerMode.Delivery, eReturnType.Value)) {
				// The field is everything after GET_POD_DELIVERY_VALUE_, used verbatim as a method
				// name, so its case must match the method exactly.
				String field = functionName.substring(getPrefixTemptate(ePODPrintManagerMode.Delivery, eReturnType.Value).length());

				functionValue = m_DeliveryManager.TryGetValue(field);
			} else if (isPrefixValid(functionName, ePODPrintManagerMode.Pickup, eReturnType.Value)) {
				String field = functionName.substring(getPrefixTemptate(ePODPrintManagerMode.Pickup, eReturnType.Value).length());

				functionValue = m_PickupManager.TryGetValue(field);
			} else {
				// Returned for names without a POD value prefix; getValueFromFunction takes it as
				// the cue to ask the superclass.
				functionValue = "";
			}
		}

		return functionValue;
	}

	/**
	 * Answers only when the table part equals PODDELIVERYHEADER and the column is a key of the
	 * header map; every other case returns "". The column is looked up exactly as written in the
	 * function name, and the draft map stores its keys upper-cased. Any exception, such as a null
	 * header map on a manager with no data, also yields "".
	 */
	private String tryGetValue(PODFunctionsManager functionManager, Matcher matcher) {
		String functionValue = "";

		try {
			if (matcher.group(1).equals(sf_HeaderTableName.toUpperCase())) {
				if (functionManager.getHeaderData().containsKey(matcher.group(2))) {
					SQLResult result = functionManager.getHeaderData().get(matcher.group(2));

					// String, Integer and Number results print as stored, with no price or
					// quantity formatting. A NullNumber result prints as empty.
					if (result.getType() == SQLResult.eSQLDataType.String) {
						functionValue = result.getValue();
					} else if (result.getType() == SQLResult.eSQLDataType.Integer) {
						functionValue = result.getValue();
					} else if (result.getType() == SQLResult.eSQLDataType.Number) {
						functionValue = result.getValue();
					} else if (result.getType() == SQLResult.eSQLDataType.NullNumber) {
						functionValue = "";
					} else {
						// Any other result type is delegated to a method named table_column, such
						// as PODDELIVERYHEADER_SHIPDATE, which formats the value itself.
						functionValue = functionManager.TryGetValue(matcher.group(1) + "_" + matcher.group(2));
					}
				}
			}
		} catch (Exception e) {

		}

		return functionValue;
	}

	/**
	 * Lists are found by prefix only, with no regex:
	 * GET_POD_PICKUP_LIST_PODDELIVERYLINES_DOCNUMBER calls
	 * m_PickupManager.TryGetList("PODDELIVERYLINES_DOCNUMBER"). A name with neither prefix gives
	 * an empty list and, unlike the value path, is not passed to the superclass. The named side's
	 * manager must exist, since nothing here catches a null manager.
	 */
	@Override
	public List<String> getValuesFromFunction(String functionName) {
		List<String> functionValues = new ArrayList<String>();

		if (isPrefixValid(functionName, ePODPrintManagerMode.Delivery, eReturnType.List)) {

			String field = functionName.substring(getPrefixTemptate(ePODPrintManagerMode.Delivery, eReturnType.List).length());

			functionValues = m_DeliveryManager.TryGetList(field);
		} else if (isPrefixValid(functionName, ePODPrintManagerMode.Pickup, eReturnType.List)) {

			String field = functionName.substring(getPrefixTemptate(ePODPrintManagerMode.Pickup, eReturnType.List).length());

			functionValues = m_PickupManager.TryGetList(field);
		}

		return functionValues;
	}

	@Override
	protected void EndPrintEvent(boolean success) {

	}

	/**
	 * Supplies the VALUE or LIST word that sits between the mode prefix and the field in a
	 * function name.
	 */
	private enum eReturnType
	{
		Value("VALUE"), List("LIST");

		private String m_Text;

		eReturnType(String text) {
			m_Text = text;
		}

		public String getText() {
			return m_Text;
		}
	}

	/**
	 * Each draft mode carries the same activity type and the same DELIVERY or PICKUP prefix as its
	 * saved counterpart, so a draft and a saved document answer identical function names.
	 */
	public enum ePODPrintManagerMode {
		Delivery(eActivityType.SavePODDeliveryDocument, sf_Delivery),
		Pickup(eActivityType.PODPickup, sf_Pickup),
		DeliveryDraft(eActivityType.SavePODDeliveryDocument, sf_Delivery),
		PickupDraft(eActivityType.PODPickup, sf_Pickup);

		private eActivityType m_ActivityType;
		private String m_PrefixFunctionName;


		ePODPrintManagerMode(eActivityType activityType, String prefixFuncitonName) {
			m_ActivityType = activityType;
			m_PrefixFunctionName = prefixFuncitonName;
		}

		public eActivityType getActivityType() {
			return m_ActivityType;
		}

		public String getPrefixFunctionName() {
			return m_PrefixFunctionName;
		}

	}

	/**
	 * Holds one side's print data: a header map of SQLResult values plus line, invoice and
	 * extra-fee lists. These are filled once, either by InitiateData from the database or by
	 * InitiateDataFromDocument from a draft. The public no-argument methods are found by name
	 * through TryGetValue and TryGetList. Renaming one therefore breaks every function name that
	 * uses it, and a new field needs a public method returning String or List<String>.
	 */
	private class PODFunctionsManager {

		/**
		 * Extra fees and invoices hang off header rows, so they are reached through the header's
		 * ActivityId. Lines carry the activity id directly in ActivityRowId.
		 */
		private static final String sf_ExtraFeesQuery = "SELECT * FROM PODDeliveryExtraFees WHERE HeaderId IN (SELECT _id FROM PODDeliveryHeader WHERE ActivityId = %d)";
		private static final String sf_LinesQuery = "SELECT * FROM PODDeliveryLines WHERE ActivityRowId = %d";
		private static final String sf_InvoicesQuery = "SELECT * FROM PODDeliveryInvoice WHERE HeaderId IN (SELECT _id FROM PODDeliveryHeader WHERE ActivityId = %d)";
		/**
		 * InitiateData keeps only the first row this query returns.
		 */
		private static final String sf_HeaderQuery = "SELECT * FROM PODDeliveryHeader WHERE ActivityId = %d";

		private ActivityDataHolder m_ActivityDataHolder = null;
		private Map<String, SQLResult> m_HeaderData = null;
		private List<PODDeliveryLineModel> m_Lines;
		private List<PODDeliveryInvoiceModel> m_Invoices;
		private List<PODExtraFeesModel> m_ExtraFees;

		/**
		 * Stays 0.0 unless the header row or the draft document supplies a percent. The driver
		 * discount amount of every line is computed with it.
		 */
		private double driverDiscountPercent;

		// The document type used for line amounts follows this manager's own mode.
		private ePODPrintManagerMode m_Mode = (PODPrintManager.this.m_Mode == ePODPrintManagerMode.DeliveryDraft) ?
				ePODPrintManagerMode.Delivery : PODPrintManager.this.m_Mode;

		/**
		 * Leaves all data null. Drafts fill it afterwards through InitiateDataFromDocument; a
		 * combined-mode side with no activity keeps it empty.
		 */
		public PODFunctionsManager() {

		}

		/**
		 * The explicit mode overrides the field initializer, so a saved manager prices lines by
		 * the mode it was given rather than by the outer manager's mode.
		 */
		public PODFunctionsManager(ePODPrintManagerMode mode, int activityId) {
			m_Mode = mode;
			m_ActivityDataHolder = new ActivityDataHolder(activityId);
		}

		/**
		 * Copies the draft's collections into new lists, so the sort and the removal below reorder
		 * or shrink only these lists, not the document's own collections. The header map is built
		 * by hand, since a draft has no header row.
		 */
		public void InitiateDataFromDocument(PODDeliveryDocument document) {
			m_ActivityDataHolder = new ActivityDataHolder(document);
			// m_CustIDout and m_ActualUser are not declared in this class, so they belong to the
			// enclosing print manager. Both managers share them, and the last one initialised sets
			// them.
			m_CustIDout = m_ActivityDataHolder.getCustIDout();
			m_ActualUser = m_ActivityDataHolder.getActualUser();

			m_HeaderData = new HashMap<>();
			initiateDraftHeaderData(document);

			m_Lines = new ArrayList<>(document.getProductList().AllItems());

			m_Invoices = new ArrayList<>(document.getInvoiceTotals());
			// The first entry of getInvoiceTotals is dropped, so the invoice lists and the invoice
			// totals start from the second entry. An empty list would throw
			// IndexOutOfBoundsException here.
			m_Invoices.remove(0);

			// Sorting runs after the lines are copied and before any list reads them, so all line
			// lists share one order.
			sortLinesIfNeed();

			m_ExtraFees = new ArrayList<>(document.m_ExtraFees);

			driverDiscountPercent = document.getDriverDiscountPercent();
		}


		/**
		 * Builds the header map that a saved header row would give, with keys upper-cased to match
		 * the column part of function names. Each entry has its own try, so a failing source, such
		 * as a null customer or no current route, only leaves that key out. tryGetValue then
		 * returns "" for the missing key.
		 */
		private void initiateDraftHeaderData(PODDeliveryDocument document) {
			try {
				m_HeaderData.put("CustomerIdOut".toUpperCase(), new SQLResult(eSQLDataType.String, m_ActivityDataHolder.getCustIDout()));
			} catch (Exception e) {
			}

			try {
				m_HeaderData.put("CustomerName".toUpperCase(), new SQLResult(eSQLDataType.String, document.Cust.getName()));
			} catch (Exception e) {
			}

			try {
				m_HeaderData.put("Remark".toUpperCase(), new SQLResult(eSQLDataType.String, document.m_Remark));
			} catch (Exception e) {
			}

			try {
				// Double.toString keeps a decimal point, so a reading of 2 prints as 2.0 and 3.5
				// as 3.5. The Number type makes tryGetValue print it as stored.
				m_HeaderData.put("FreezerTemperature".toUpperCase(), new SQLResult(eSQLDataType.Number, Double.toString(document.FreezerTemperature)));
			} catch (Exception e) {
			}

			try {
				m_HeaderData.put("CoolerTemperature".toUpperCase(), new SQLResult(eSQLDataType.Number, Double.toString(document.CoolerTemperature)));
			} catch (Exception e) {
			}

			try {
				// Route, manifest and ship date come from the current PODRoute, not from the
				// document.
				m_HeaderData.put("Route".toUpperCase(), new SQLResult(eSQLDataType.String, PODRoute.GetRoute().getIDOut()));
			} catch (Exception e) {
			}

			try {
				m_HeaderData.put("Manifest".toUpperCase(), new SQLResult(eSQLDataType.String, PODRoute.GetRoute().getManifest()));
			} catch (Exception e) {
			}

			try {
				// The ship date is stored already formatted by AppUtils.formatDateDefault, unlike
				// the saved path, where PODDELIVERYHEADER_SHIPDATE converts a database value.
				m_HeaderData.put("ShipDate".toUpperCase(), new SQLResult(eSQLDataType.String,
						AppUtils.formatDateDefault(PODRoute.GetRoute().getShipDate())));
			} catch (Exception e) {
			}

			try {
				// The skip flag is stored as the integer text 1 or 0.
				m_HeaderData.put("IsSkipped".toUpperCase(), new SQLResult(eSQLDataType.Integer,
						(document.m_IsMadeForSkippingTheDelivery) ? "1" : "0"));
			} catch (Exception e) {
			}

			try {
				// A draft has no activity row, so its header reports ActivityId 0.
				m_HeaderData.put("ActivityId".toUpperCase(), new SQLResult(eSQLDataType.Integer, "0"));
			} catch (Exception e) {
			}

			try {
				// Stores the ordinal of PODDeliveryLineModel.LastVerificationStatus, so the third
				// constant of its enum prints as 2.
				m_HeaderData.put("LastVerificationStatus".toUpperCase(), new SQLResult(eSQLDataType.Integer,
						Integer.toString(PODDeliveryLineModel.LastVerificationStatus.ordinal())));
			} catch (Exception e) {
			}

			try {
				m_HeaderData.put("VerificationLable".toUpperCase(), new SQLResult(eSQLDataType.String,
						document.getStoreVerificationLabel()));
			} catch (Exception e) {
			}

			try {
				// The cast truncates, so an interval of 15.9 prints as 15.
				m_HeaderData.put("VerificationInterval".toUpperCase(), new SQLResult(eSQLDataType.String,
						Integer.toString((int)document.docType.StoreVerificationInterval)));
			} catch (Exception e) {
			}

			try {
				// Stored as a String result, so it prints unformatted, for example 5.0.
				m_HeaderData.put("DriverDiscountPercent".toUpperCase(), new SQLResult(eSQLDataType.String,
						Double.toString(document.getDriverDiscountPercent())));
			} catch (Exception e) {
			}

		}

		/**
		 * Loads this side's data for the holder's activity: the holder's own data first, then
		 * header, lines, invoices and extra fees, each query keyed by the same activity id. The
		 * header query must return a row, since get(0) on an empty result throws out of this
		 * method and so out of prepareData. Failures in the three row loops are not caught either.
		 */
		public void InitiateData() {
			m_ActivityDataHolder.prepareActivityData();

			try {
				// Customer id and user are optional. If the holder fails, the shared outer fields
				// keep their earlier values.
				m_CustIDout = m_ActivityDataHolder.getCustIDout();
			} catch (Exception e) {
			}

			try {
				m_ActualUser = m_ActivityDataHolder.getActualUser();
			} catch (Exception e) {
			}

			// Locale.ENGLISH keeps %d in ASCII digits whatever the device locale, so SQLite always
			// receives a plain number.
			m_HeaderData = DBHelper.ExecuteQueryReturnList(m_Context, String.format(Locale.ENGLISH, sf_HeaderQuery,
					(int) m_ActivityDataHolder.m_ActivityId), true).get(0);

			m_Lines = new ArrayList<PODDeliveryLineModel>();
			for (Map<String, String> line : DBHelper.runQueryReturnList(
					m_Context, "AskiDB.db",
					String.format(Locale.ENGLISH, sf_LinesQuery, (int) m_ActivityDataHolder.m_ActivityId))) {
				PODDeliveryLineModel podDeliveryLineModel = new PODDeliveryLineModel();
				// Each row map is handed to the model's own loader; this class reads only the
				// resulting getters.
				podDeliveryLineModel.LoadFromDatabase(line);
				m_Lines.add(podDeliveryLineModel);
			}

			m_Invoices = new ArrayList<PODDeliveryInvoiceModel>();
			for (Map<String, String> line : DBHelper.runQueryReturnList(
					m_Context, "AskiDB.db",
					String.format(Locale.ENGLISH, sf_InvoicesQuery, (int) m_ActivityDataHolder.m_ActivityId))) {
				PODDeliveryInvoiceModel podDeliveryInvoiceModel = new PODDeliveryInvoiceModel();
				podDeliveryInvoiceModel.LoadFromDatabase(line);
				m_Invoices.add(podDeliveryInvoiceModel);
			}

			// Lines are sorted before the extra fees load. The fees keep their own list and are
			// never sorted.
			sortLinesIfNeed();

			m_ExtraFees = new ArrayList<PODExtraFeesModel>();
			for (Map<String, String> line : DBHelper.runQueryReturnList(
					m_Context, "AskiDB.db",
					String.format(Locale.ENGLISH, sf_ExtraFeesQuery, (int) m_ActivityDataHolder.m_ActivityId))) {
				PODExtraFeesModel podExtraFeesModel = new PODExtraFeesModel();
				podExtraFeesModel.LoadFromDatabase(line);
				m_ExtraFees.add(podExtraFeesModel);
			}

			// The percent is read under the upper-case key DRIVERDISCOUNTPERCENT. A missing key or
			// null value leaves driverDiscountPercent at 0.0, and AppUtils.parseDoubleSafe
			// converts the text.
			if(m_HeaderData.get("DRIVERDISCOUNTPERCENT") != null &&
					m_HeaderData.get("DRIVERDISCOUNTPERCENT").getValue() != null){
				driverDiscountPercent = AppUtils.parseDoubleSafe(
						m_HeaderData.get("DRIVERDISCOUNTPERCENT").getValue());
			}
		}

		/**
		 * Reorders m_Lines in place according to AppHash's PODSortPrintLines setting. A null list,
		 * fewer than two lines, Disabled, or any setting with no comparator keeps the load order.
		 * Any exception leaves the lines as they were rather than failing the print.
		 */
		private void sortLinesIfNeed() {
			try {
				if (m_Lines != null && m_Lines.size() > 1 &&
						AppHash.Instance().PODSortPrintLines != ePODSortPrintLines.Disabled) {
					Comparator<PODDeliveryLineModel> comparator = null;
					switch (AppHash.Instance().PODSortPrintLines) {
						case ByIncoiceNumber:
							comparator = new Comparator<PODDeliveryLineModel>() {
								@Override
								public int compare(PODDeliveryLineModel o1, PODDeliveryLineModel o2) {
									// Doc numbers compare as strings, so "10" sorts before "9".
									String docNumber1 = AppUtils.nullToEmpty(o1.getDocNumber());
									String docNumber2 = AppUtils.nullToEmpty(o2.getDocNumber());
									return docNumber1.compareTo(docNumber2);
								}
							};

							break;
					}

					if (comparator != null) {
						// Collections.sort is stable, so lines with equal doc numbers keep their
						// load order.
						Collections.sort(m_Lines, comparator);
					}
				}
			} catch (Exception e) {

			}
		}

		public Map<String, SQLResult> getHeaderData() {
			return m_HeaderData;
		}

		/**
		 * Calls the public no-argument method whose name equals field and returns its String
		 * result. A missing method, a method returning a list (the String cast fails), or an
		 * exception inside the method all give "". A value rejected by AppUtils.isEmpty3 also
		 * gives "".
		 */
		public String TryGetValue(String field) {
			String functionValue = "";

			try {
				Method method = getClass().getMethod(field);
				String value = (String) method.invoke(this);

				if (!AppUtils.isEmpty3(value)) {
					functionValue = value;
				}
			} catch (Exception e) {

			}

			return functionValue;
		}

		/**
		 * Reached through tryGetValue's fallback, or by a name with no later underscore. Converts
		 * the stored date from the database format to the system format, and gives "" when the key
		 * or its value is missing.
		 */
		public String PODDELIVERYHEADER_SHIPDATE() {
			if(m_HeaderData.get("SHIPDATE") != null &&
					m_HeaderData.get("SHIPDATE").getValue() != null) {
				return DateTimeUtils.Converter.convertStringFromDBformatToSystemFormat(
						m_HeaderData.get("SHIPDATE").getValue());
			}
			return "";
		}

		/**
		 * Rounds each invoice's value half up to four places before adding it, then formats the
		 * sum with RoundDoubleForPrice. For example, 1.00004 and 2.00004 add as 1.0 + 2.0 = 3.0
		 * before formatting.
		 */
		public String PODDELIVERYTOTAL_DRIVERDISCOUNTVALUE() {
			double result = 0.0;
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result += AppUtils.roundHalfUp(invoice.DriverDiscountValue, 4);
			}

			return RoundDoubleForPrice(result, false);
		}

		/**
		 * Same four-place rounding and summing as the driver discount total, applied to the
		 * delivered amounts.
		 */
		public String PODDELIVERYTOTALAMOUNT() {
			double result = 0.0;
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result += AppUtils.roundHalfUp(invoice.DeliveredTotalAmount, 4);
			}

			return RoundDoubleForPrice(result, false);
		}

		/**
		 * Sums the delivered totals that include the driver discount, with the same per-invoice
		 * rounding.
		 */
		public String PODDELIVERYTOTALAMOUNTINCLUDEDISCOUNT() {
			double result = 0.0;
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result += AppUtils.roundHalfUp(invoice.DeliveredTotalIncludeDriverDisc, 4);
			}

			return RoundDoubleForPrice(result, false);
		}

		/**
		 * Sums the original invoice totals the same way, so original and delivered totals can be
		 * printed side by side.
		 */
		public String PODDELIVERYORIGINALTOTALAMOUNT() {
			double result = 0.0;
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result += AppUtils.roundHalfUp(invoice.OrigTotalAmount, 4);
			}

			return RoundDoubleForPrice(result, false);
		}

		/**
		 * One entry point per extra charge slot, since reflection needs a no-argument method. The
		 * digit picks the array index: ...AMOUNT0 sums slot 0 across all invoices.
		 */
		public String PODDELIVERYEXTRACHARGETOTALAMOUNT0() {
			return podDeliveryExtraChargeTotalAmount(0);
		}

		public String PODDELIVERYEXTRACHARGETOTALAMOUNT1() {
			return podDeliveryExtraChargeTotalAmount(1);
		}

		public String PODDELIVERYEXTRACHARGETOTALAMOUNT2() {
			return podDeliveryExtraChargeTotalAmount(2);
		}

		public String PODDELIVERYEXTRACHARGETOTALAMOUNT3() {
			return podDeliveryExtraChargeTotalAmount(3);
		}

		public String PODDELIVERYEXTRACHARGETOTALAMOUNT4() {
			return podDeliveryExtraChargeTotalAmount(4);
		}

		/**
		 * An index past an invoice's array throws out of the loop, and TryGetValue turns that into
		 * "" for the whole total.
		 */
		private String podDeliveryExtraChargeTotalAmount(int chargeIndex) {
			double result = 0.0;
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result += AppUtils.roundHalfUp(invoice.DeliveredExtraCharges[chargeIndex], 4);
			}

			return RoundDoubleForPrice(result, false);
		}

		/**
		 * Original-charge counterparts of the delivered slot totals, built the same way.
		 */
		public String PODORIGEXTRACHARGETOTALAMOUNT0() {
			return podOrigExtraChargeTotalAmount(0);
		}

		public String PODORIGEXTRACHARGETOTALAMOUNT1() {
			return podOrigExtraChargeTotalAmount(1);
		}

		public String PODORIGEXTRACHARGETOTALAMOUNT2() {
			return podOrigExtraChargeTotalAmount(2);
		}

		public String PODORIGEXTRACHARGETOTALAMOUNT3() {
			return podOrigExtraChargeTotalAmount(3);
		}

		public String PODORIGEXTRACHARGETOTALAMOUNT4() {
			return podOrigExtraChargeTotalAmount(4);
		}

		/**
		 * Same four-place rounding per invoice as the delivered slots, over OrigExtraCharges.
		 */
		private String podOrigExtraChargeTotalAmount(int chargeIndex) {
			double result = 0.0;
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result += AppUtils.roundHalfUp(invoice.OrigExtraCharges[chargeIndex], 4);
			}

			return RoundDoubleForPrice(result, false);
		}

		/**
		 * The CREDITXTRA spelling is part of the method name, so a function name must use it
		 * exactly.
		 */
		public String PODCREDITXTRACHARGETOTALAMOUNT0() {
			return podCreditExtraChargeTotalAmount(0);
		}

		public String PODCREDITXTRACHARGETOTALAMOUNT1() {
			return podCreditExtraChargeTotalAmount(1);
		}

		public String PODCREDITXTRACHARGETOTALAMOUNT2() {
			return podCreditExtraChargeTotalAmount(2);
		}

		public String PODCREDITXTRACHARGETOTALAMOUNT3() {
			return podCreditExtraChargeTotalAmount(3);
		}

		public String PODCREDITXTRACHARGETOTALAMOUNT4() {
			return podCreditExtraChargeTotalAmount(4);
		}

		/**
		 * Sums CreditExtraCharges per slot with the same rounding.
		 */
		private String podCreditExtraChargeTotalAmount(int chargeIndex) {
			double result = 0.0;
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result += AppUtils.roundHalfUp(invoice.CreditExtraCharges[chargeIndex], 4);
			}

			return RoundDoubleForPrice(result, false);
		}

		/**
		 * The PICKUPXTRA spelling is likewise part of the name that reflection matches.
		 */
		public String PODPICKUPXTRACHARGETOTALAMOUNT0() {
			return podPickupExtraChargeTotalAmount(0);
		}

		public String PODPICKUPXTRACHARGETOTALAMOUNT1() {
			return podPickupExtraChargeTotalAmount(1);
		}

		public String PODPICKUPXTRACHARGETOTALAMOUNT2() {
			return podPickupExtraChargeTotalAmount(2);
		}

		public String PODPICKUPXTRACHARGETOTALAMOUNT3() {
			return podPickupExtraChargeTotalAmount(3);
		}

		public String PODPICKUPXTRACHARGETOTALAMOUNT4() {
			return podPickupExtraChargeTotalAmount(4);
		}

		/**
		 * Sums PickedUpExtraCharges per slot with the same rounding.
		 */
		private String podPickupExtraChargeTotalAmount(int chargeIndex) {
			double result = 0.0;
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result += AppUtils.roundHalfUp(invoice.PickedUpExtraCharges[chargeIndex], 4);
			}

			return RoundDoubleForPrice(result, false);
		}

		/**
		 * Quantities are summed as doubles and then truncated by the int cast. Lines of 2.5 and
		 * 1.25 cases total 3.75 and print as 3, and a total of -0.5 prints as 0.
		 */
		public String PODDELIVERYTOTALCASE() {
			double result = 0.0;
			for (PODDeliveryLineModel line : m_Lines) {
				result += line.getDeliveredQty_Case();
			}

			return Integer.toString((int) result);
		}

		public String PODDELIVERYTOTALEA() {
			double result = 0.0;
			for (PODDeliveryLineModel line : m_Lines) {
				result += line.getDeliveredQty_BC();
			}

			return Integer.toString((int) result);
		}

		/**
		 * Shipped quantities are totalled with the same truncation.
		 */
		public String PODDELIVERYTOTALSHIPPEDCASE() {
			double result = 0.0;
			for (PODDeliveryLineModel line : m_Lines) {
				result += line.getShippedQty_Case();
			}

			return Integer.toString((int) result);
		}

		public String PODDELIVERYTOTALSHIPPEDEA() {
			double result = 0.0;
			for (PODDeliveryLineModel line : m_Lines) {
				result += line.getShippedQty_BC();
			}

			return Integer.toString((int) result);
		}
		/**
		 * Ordered quantities use getOredredQty_Case, whose spelling is the model's own.
		 */
		public String PODDELIVERYTOTALORIGINALCASE() {
			double result = 0.0;
			for (PODDeliveryLineModel line : m_Lines) {
				result += line.getOredredQty_Case();
			}

			return Integer.toString((int) result);
		}

		public String PODDELIVERYTOTALORIGINALEA() {
			double result = 0.0;
			for (PODDeliveryLineModel line : m_Lines) {
				result += line.getOredredQty_BC();
			}

			return Integer.toString((int) result);
		}

		/**
		 * In the line lists, each line has its own try. A line whose getter or conversion throws
		 * is left out, so that list can be shorter than the other lists for the same lines. Here
		 * such a line gets an empty entry instead, so the ship dates stay on their rows.
		 */
		public List<String> PODDELIVERYLINES_SHIPDATE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(DateTimeUtils.Converter.convertStringFromDBformatToSystemFormat(line.getShipDate()));
				} catch (Exception e) {
					result.add("");
				}
			}

			return result;
		}

		/**
		 * Each id is printed as plain integer text, with no quantity formatting.
		 */
		public List<String> PODDELIVERYLINES_FILEROWID() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getFileRowID()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_STOP() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getStop()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_ROWID() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getRowID()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_ALLOWBC() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getAllowBC()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_CATCHWEIGHT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getCatchWeight()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_TAKETEMPERATURE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getTakeTemperature()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Flag fields such as this one are printed as their integer value, so a flag prints as its
		 * number, for example 0 or 1.
		 */
		public List<String> PODDELIVERYLINES_ALLOWCONFIRMLINE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getAllowConfirmLine()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_TAXGROUP() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getTaxGroup());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_VARIABLEALLOWANCETYPE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getVariableAllowanceType()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_VARIABLEALLOWANCEFLAG() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getVariableAllowanceFlag()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_VARIABLECHARGEFLAGTYPE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getVariableChargeFlagType()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_VARIABLECHARGEFLAG() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getVariableChargeFlag()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_CONFIRMTYPE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getConfirmType()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_LINENUMBER() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(Integer.toString(line.getLineNumber()));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Price columns go through RoundDoubleForPrice, and quantity columns further down through
		 * RoundDoubleForQuantity; both formatters are inherited.
		 */
		public List<String> PODDELIVERYLINES_BC_PRICE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForPrice(line.getBC_Price(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_CASE_PRICE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForPrice(line.getCase_Price(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_BC_SRP() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForPrice(line.getBC_SRP(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_CASE_SRP() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForPrice(line.getCase_SRP(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Uses the same getters as the PODDELIVERYTOTALORIGINAL totals, but each value is
		 * formatted per line instead of being summed and truncated.
		 */
		public List<String> PODDELIVERYLINES_OREDREDQTY_BC() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getOredredQty_BC(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_OREDREDQTY_CASE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getOredredQty_Case(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_SHIPPEDQTY_BC() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getShippedQty_BC(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_SHIPPEDQTY_CASE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getShippedQty_Case(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Pack size, weight, volume and temperature limits are all formatted as quantities.
		 */
		public List<String> PODDELIVERYLINES_PACKSIZE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getPackSize(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_UNITWEIGHT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getUnitWeight(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_UNITVOLUME() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getUnitVolume(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_MINTEMPERATURE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getMinTemperature(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_MAXTEMPERATURE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getMaxTemperature(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * The allowance value is formatted as a quantity, while the charge value in the next
		 * method is formatted as a price.
		 */
		public List<String> PODDELIVERYLINES_VARIABLEALLOWANCEVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getVariableAllowanceValue(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_VARIABLECHARGEVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForPrice(line.getVariableChargeValue(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Picked-up quantities for pickup printouts, formatted like the delivered ones.
		 */
		public List<String> PODDELIVERYLINES_PICKEDUPQTY_BC() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getPickedUpQty_BC(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_PICKEDUPQTY_CASE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getPickedUpQty_Case(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Text fields are added exactly as the getter returns them, without formatting.
		 */
		public List<String> PODDELIVERYLINES_CUSTOMERCODE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getCustomerCode());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_DOCTYPE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getDocType());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_DOCNUMBER() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getDocNumber());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_TRUCKZONECODE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getTruckZoneCode());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_SERIALCODE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getSerialCode());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_PRODUCTCODE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getProductCode());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_TOTECODE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getToteCode());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_PRODUCTDESCRIPTION() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getProductDescription());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_BREAKDOWNFILTERNAME() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getBreakDownFilterName());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_CUSTOMPRINTMESSAGE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getCustomPrintMessage());
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Nine scan label columns, one method per label number, since each function name needs its
		 * own method.
		 */
		public List<String> PODDELIVERYLINES_SCANLABEL1() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getScanLabel1());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_SCANLABEL2() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getScanLabel2());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_SCANLABEL3() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getScanLabel3());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_SCANLABEL4() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getScanLabel4());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_SCANLABEL5() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getScanLabel5());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_SCANLABEL6() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getScanLabel6());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_SCANLABEL7() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getScanLabel7());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_SCANLABEL8() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getScanLabel8());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_SCANLABEL9() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getScanLabel9());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_LINETYPE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getLineType());
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Reason and comment texts are printed unchanged.
		 */
		public List<String> PODDELIVERYLINES_PICKUPORIGINALREASONCODE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getPickupOriginalReasonCode());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_REASONCODE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getReasonCode());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_COMMENT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getComment());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_PICKUPREASON() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getPickupReason());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_TEMPERATUREREASON() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getTemperatureReason());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_MISPICKUPC() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getMisPickUPC());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_CREDITREASONTEXT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(line.getCreditReasonText());
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Delivered quantities per line; the truncated totals above come from the same getters.
		 */
		public List<String> PODDELIVERYLINES_DELIVEREDQTY_BC() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getDeliveredQty_BC(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_DELIVEREDQTY_CASE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				try {
					result.add(RoundDoubleForQuantity(line.getDeliveredQty_Case(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * This method has no per-line try, so one failing line aborts the whole list and
		 * TryGetList returns an empty list. The document type is Delivery only when this manager's
		 * mode is Delivery; any other mode, including a null one, prices as Pickup.
		 */
		public List<String> PODDELIVERYLINES_DELIVERED_ORIGINAL_AMOUNT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				result.add(RoundDoubleForPrice(
						line.getDeliveredAmount((m_Mode == ePODPrintManagerMode.Delivery) ?
								PODDeliveryLine.ePODDocumentType.Delivery : PODDeliveryLine.ePODDocumentType.Pickup)
						, false));
			}

			return result;
		}

		/**
		 * Adds the line's driver discount amount to its delivered amount before formatting. Both
		 * values use the same document type choice, so they refer to the same amount.
		 */
		public List<String> PODDELIVERYLINES_DELIVERED_AMOUNT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				double driverDiscountAmount = getDeliveredLineDriverDiscountAmount(line);
				double amount = line.getDeliveredAmount((m_Mode == ePODPrintManagerMode.Delivery) ?
								PODDeliveryLine.ePODDocumentType.Delivery : PODDeliveryLine.ePODDocumentType.Pickup);

				result.add(RoundDoubleForPrice(amount + driverDiscountAmount, false));
			}

			return result;
		}

		/**
		 * Prints only the discount part, formatted as a price, row for row with the delivered
		 * amounts.
		 */
		public List<String> PODDELIVERYLINES_DELIVERED_DRIVERDISCOUNT_AMOUNT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				double driverDiscountAmount = getDeliveredLineDriverDiscountAmount(line);
				result.add(RoundDoubleForPrice(driverDiscountAmount, false));
			}

			return result;
		}

		/**
		 * Passes the line's delivered amount and this side's driverDiscountPercent to
		 * PODTotalDeliveyLine.getDriverDiscountValue. When no percent was loaded,
		 * driverDiscountPercent is 0.0.
		 */
		private double getDeliveredLineDriverDiscountAmount(PODDeliveryLineModel line) {
			return PODTotalDeliveyLine.getDriverDiscountValue(
					line.getDeliveredAmount((m_Mode == ePODPrintManagerMode.Delivery) ?
					PODDeliveryLine.ePODDocumentType.Delivery : PODDeliveryLine.ePODDocumentType.Pickup)
					,driverDiscountPercent);
		}

		/**
		 * Uses the same document type choice as the delivered amounts, but reads
		 * getCreditedAmount.
		 */
		public List<String> PODDELIVERYLINES_CREDITED_AMOUNT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				result.add(RoundDoubleForPrice(
						line.getCreditedAmount((m_Mode == ePODPrintManagerMode.Delivery) ?
								PODDeliveryLine.ePODDocumentType.Delivery : PODDeliveryLine.ePODDocumentType.Pickup)
						, false));
			}

			return result;
		}

		/**
		 * Delivered extra charge of each line for slot 0. None of the slot lists catch per line,
		 * so one failure empties the whole list.
		 */
		public List<String> PODDELIVERYLINES_EXTRA_CHARGE0() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				result.add(RoundDoubleForPrice(line.getDeliveredExtraCharge(0), false));
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_EXTRA_CHARGE1() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				result.add(RoundDoubleForPrice(line.getDeliveredExtraCharge(1), false));
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_EXTRA_CHARGE2() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				result.add(RoundDoubleForPrice(line.getDeliveredExtraCharge(2), false));
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_EXTRA_CHARGE3() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				result.add(RoundDoubleForPrice(line.getDeliveredExtraCharge(3), false));
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_EXTRA_CHARGE4() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				result.add(RoundDoubleForPrice(line.getDeliveredExtraCharge(4), false));
			}

			return result;
		}

		/**
		 * Credited counterparts of the delivered slot lists, built the same way.
		 */
		public List<String> PODCREDITLINES_EXTRA_CHARGE0() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				result.add(RoundDoubleForPrice(line.getCreditedExtraCharge(0), false));
			}

			return result;
		}

		public List<String> PODCREDITLINES_EXTRA_CHARGE1() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				result.add(RoundDoubleForPrice(line.getCreditedExtraCharge(1), false));
			}

			return result;
		}

		public List<String> PODCREDITLINES_EXTRA_CHARGE2() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				result.add(RoundDoubleForPrice(line.getCreditedExtraCharge(2), false));
			}

			return result;
		}

		public List<String> PODCREDITLINES_EXTRA_CHARGE3() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				result.add(RoundDoubleForPrice(line.getCreditedExtraCharge(3), false));
			}

			return result;
		}

		public List<String> PODCREDITLINES_EXTRA_CHARGE4() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				result.add(RoundDoubleForPrice(line.getCreditedExtraCharge(4), false));
			}

			return result;
		}

		/**
		 * Fee lists walk m_ExtraFees, whose rows are unsorted and are counted separately from the
		 * line rows.
		 */
		public List<String> PODDELIVERYLINES_EXTRAFEES_AMOUNT() {
			List<String> result = new ArrayList<>();
			for (PODExtraFeesModel extraFee : m_ExtraFees) {
				try {
					result.add(RoundDoubleForPrice(extraFee.getAmount(), false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_EXTRAFEES_CUSTOMERIDOUT() {
			List<String> result = new ArrayList<>();
			for (PODExtraFeesModel extraFee : m_ExtraFees) {
				try {
					result.add(extraFee.getCustomerIDOut());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_EXTRAFEES_DOCNUMBER() {
			List<String> result = new ArrayList<>();
			for (PODExtraFeesModel extraFee : m_ExtraFees) {
				try {
					result.add(extraFee.getDocNumber());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_EXTRAFEES_IDOUT() {
			List<String> result = new ArrayList<>();
			for (PODExtraFeesModel extraFee : m_ExtraFees) {
				try {
					result.add(extraFee.getIDOut());
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYLINES_EXTRAFEES_DESCRIPTION() {
			List<String> result = new ArrayList<>();
			for (PODExtraFeesModel extraFee : m_ExtraFees) {
				try {
					result.add(extraFee.getDescription());
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Integer and text invoice fields are added without a try, so one failing invoice empties
		 * the whole list through TryGetList. All invoice lists follow m_Invoices order, which for
		 * drafts starts at the second invoice total.
		 */
		public List<String> PODDELIVERYINVOICE_DOCTYPE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result.add(Integer.toString(invoice.DocType));
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_HEADERID() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result.add(Integer.toString(invoice.HeaderId));
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_TITLE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result.add(invoice.Title);
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CUSTOMERIDOUT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result.add(invoice.CustomerIdOut);
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_INVOICENUMBER() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result.add(invoice.InvoiceNumber);
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_SIGNERNAME() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result.add(invoice.SignerName);
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_PRINTED() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				result.add(Integer.toString(invoice.Printed));
			}

			return result;
		}

		/**
		 * Money fields wrap each invoice in a try, so a failing invoice is left out and the list
		 * gets shorter.
		 */
		public List<String> PODDELIVERYINVOICE_TOTALAMOUNT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.TotalAmount, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_TAXVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.TaxValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_TOTALBEFOREDISCANDTAX() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.TotalBeforeDiscAndTax, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_DISCOUNT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.Discount, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_ORIGTOTALAMOUNT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigTotalAmount, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CTOTALBEFOREDISCANDTAX() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CTotalBeforeDiscAndTax, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_ORIGTOTALBEFOREDISCANDTAX() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigTotalBeforeDiscAndTax, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_TOTALEXTRAFEES() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.TotalExtraFees, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_DRIVERDISCOUNTVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.DriverDiscountValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_ORIGTAXVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigTaxValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_ORIGTOTALINCLUDETAX() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigTotalIncludeTax, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_ORIGMISCTAXVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigMiscTaxValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_ORIGTRADEDISCOUNTVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigTradeDiscountValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_ORIGITEMDISCOUNTVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigItemDiscountValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_ORIGTOTALINCLUDEDISCFEES() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigTotalIncludeDiscFees, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Delivered, picked-up and credit invoice amounts follow, each formatted as a price
		 * without the four-place pre-rounding the totals use.
		 */
		public List<String> PODDELIVERYINVOICE_DELIVEREDTOTALAMOUNT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.DeliveredTotalAmount, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_DELIVEREDTAXVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.DeliveredTaxValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_DELIVEREDTOTALINCLUDETAX() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.DeliveredTotalIncludeTax, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_DELIVEREDMISCTAXVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.DeliveredMiscTaxValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_DELIVEREDTRADEDISCOUNTVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.DeliveredTradeDiscountValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_DELIVEREDTOTALINCLUDEDISCFEES() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.DeliveredTotalIncludeDiscFees, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_PICKEDUPTOTALAMOUNT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.PickedUpTotalAmount, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_PICKEDUPTAXVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.PickedUpTaxValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_PICKEDUPTOTALINCLUDETAX() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.PickedUpTotalIncludeTax, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_PICKEDUPMISCTAXVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.PickedUpMiscTaxValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_PICKEDUPTRADEDISCOUNTVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.PickedUpTradeDiscountValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_PICKEDUPITEMDISCOUNTVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.PickedUpItemDiscountValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_PICKEDUPTOTALINCLUDEDISCFEES() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.PickedUpTotalIncludeDiscFees, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CREDITTOTALAMOUNT() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CreditTotalAmount, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CREDITTAXVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CreditTaxValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CREDITTOTALINCLUDETAX() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CreditTotalIncludeTax, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CREDITMISCTAXVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CreditMiscTaxValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CREDITTRADEDISCOUNTVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CreditTradeDiscountValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CREDITITEMDISCOUNTVALUE() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CreditItemDiscountValue, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CREDITTOTALINCLUDEDISCFEES() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CreditTotalIncludeDiscFees, false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Per-invoice slot values: an invoice whose array is too short for the slot is skipped,
		 * not printed as empty.
		 */
		public List<String> PODDELIVERYINVOICE_ORIGTOTALEXTRACHARGE0() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigExtraCharges[0], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_ORIGTOTALEXTRACHARGE1() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigExtraCharges[1], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_ORIGTOTALEXTRACHARGE2() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigExtraCharges[2], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_ORIGTOTALEXTRACHARGE3() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigExtraCharges[3], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_ORIGTOTALEXTRACHARGE4() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.OrigExtraCharges[4], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Delivered slot values per invoice, built like the original ones.
		 */
		public List<String> PODDELIVERYINVOICE_DELIVEREDTOTALEXTRACHARGE0() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.DeliveredExtraCharges[0], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_DELIVEREDTOTALEXTRACHARGE1() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.DeliveredExtraCharges[1], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_DELIVEREDTOTALEXTRACHARGE2() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.DeliveredExtraCharges[2], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_DELIVEREDTOTALEXTRACHARGE3() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.DeliveredExtraCharges[3], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_DELIVEREDTOTALEXTRACHARGE4() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.DeliveredExtraCharges[4], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Credit slot values per invoice, built the same way.
		 */
		public List<String> PODDELIVERYINVOICE_CREDITTOTALEXTRACHARGE0() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CreditExtraCharges[0], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CREDITTOTALEXTRACHARGE1() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CreditExtraCharges[1], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CREDITTOTALEXTRACHARGE2() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CreditExtraCharges[2], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CREDITTOTALEXTRACHARGE3() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CreditExtraCharges[3], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_CREDITTOTALEXTRACHARGE4() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.CreditExtraCharges[4], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Picked-up slot values per invoice, built the same way.
		 */
		public List<String> PODDELIVERYINVOICE_PICKEDUPTOTALEXTRACHARGE0() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.PickedUpExtraCharges[0], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_PICKEDUPTOTALEXTRACHARGE1() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.PickedUpExtraCharges[1], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_PICKEDUPTOTALEXTRACHARGE2() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.PickedUpExtraCharges[2], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_PICKEDUPTOTALEXTRACHARGE3() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.PickedUpExtraCharges[3], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		public List<String> PODDELIVERYINVOICE_PICKEDUPTOTALEXTRACHARGE4() {
			List<String> result = new ArrayList<>();
			for (PODDeliveryInvoiceModel invoice : m_Invoices) {
				try {
					result.add(RoundDoubleForPrice(invoice.PickedUpExtraCharges[4], false));
				} catch (Exception e) {
				}
			}

			return result;
		}

		/**
		 * Thirty names map one-based numbers to zero-based detail indexes, so GETVSITEMDETAIL1
		 * reads index 0 and GETVSITEMDETAIL30 reads index 29.
		 */
		public List<String> GETVSITEMDETAIL1() {
			return getExtraProductDetail(0);
		}

		public List<String> GETVSITEMDETAIL2() {
			return getExtraProductDetail(1);
		}

		public List<String> GETVSITEMDETAIL3() {
			return getExtraProductDetail(2);
		}

		public List<String> GETVSITEMDETAIL4() {
			return getExtraProductDetail(3);
		}

		public List<String> GETVSITEMDETAIL5() {
			return getExtraProductDetail(4);
		}

		public List<String> GETVSITEMDETAIL6() {
			return getExtraProductDetail(5);
		}

		public List<String> GETVSITEMDETAIL7() {
			return getExtraProductDetail(6);
		}

		public List<String> GETVSITEMDETAIL8() {
			return getExtraProductDetail(7);
		}

		public List<String> GETVSITEMDETAIL9() {
			return getExtraProductDetail(8);
		}

		public List<String> GETVSITEMDETAIL10() {
			return getExtraProductDetail(9);
		}

		public List<String> GETVSITEMDETAIL11() {
			return getExtraProductDetail(10);
		}

		public List<String> GETVSITEMDETAIL12() {
			return getExtraProductDetail(11);
		}

		public List<String> GETVSITEMDETAIL13() {
			return getExtraProductDetail(12);
		}

		public List<String> GETVSITEMDETAIL14() {
			return getExtraProductDetail(13);
		}

		public List<String> GETVSITEMDETAIL15() {
			return getExtraProductDetail(14);
		}

		public List<String> GETVSITEMDETAIL16() {
			return getExtraProductDetail(15);
		}

		public List<String> GETVSITEMDETAIL17() {
			return getExtraProductDetail(16);
		}

		public List<String> GETVSITEMDETAIL18() {
			return getExtraProductDetail(17);
		}

		public List<String> GETVSITEMDETAIL19() {
			return getExtraProductDetail(18);
		}

		public List<String> GETVSITEMDETAIL20() {
			return getExtraProductDetail(19);
		}

		public List<String> GETVSITEMDETAIL21() {
			return getExtraProductDetail(20);
		}

		public List<String> GETVSITEMDETAIL22() {
			return getExtraProductDetail(21);
		}

		public List<String> GETVSITEMDETAIL23() {
			return getExtraProductDetail(22);
		}

		public List<String> GETVSITEMDETAIL24() {
			return getExtraProductDetail(23);
		}

		public List<String> GETVSITEMDETAIL25() {
			return getExtraProductDetail(24);
		}

		public List<String> GETVSITEMDETAIL26() {
			return getExtraProductDetail(25);
		}

		public List<String> GETVSITEMDETAIL27() {
			return getExtraProductDetail(26);
		}

		public List<String> GETVSITEMDETAIL28() {
			return getExtraProductDetail(27);
		}

		public List<String> GETVSITEMDETAIL29() {
			return getExtraProductDetail(28);
		}

		public List<String> GETVSITEMDETAIL30() {
			return getExtraProductDetail(29);
		}

		/**
		 * Returns one entry per line, in m_Lines order: the line's product detail at detailIndex,
		 * or "" when no details were loaded for its product code. An index past the detail list
		 * throws, and TryGetList then returns an empty list for the whole column.
		 */
		private List<String> getExtraProductDetail(int detailIndex) {
			List<String> productDetailValues = new ArrayList<>();
			for (PODDeliveryLineModel line : m_Lines) {
				// getProductDetailsMap is called for every line but loads the details only on the
				// first call.
				List<String> productDetails = getProductDetailsMap().get(line.getProductCode());

				if (productDetails != null) {
					productDetailValues.add(productDetails.get(detailIndex));
				}else {
					productDetailValues.add("");
				}
			}

			return productDetailValues;
		}

		/**
		 * Caches product code to detail list, so lines sharing a product code share one entry.
		 */
		private HashMap<String, List<String>> productDetailsMap = null;

		/**
		 * Built on first use from the lines present at that moment; later changes to m_Lines do
		 * not refresh it. A repeated product code loads again and replaces the entry under the
		 * same key.
		 */
		private HashMap<String, List<String>> getProductDetailsMap() {
			if(productDetailsMap == null) {
				productDetailsMap = new HashMap<>();
				for (PODDeliveryLineModel line : m_Lines) {
					List<String> productDetails = ProductLine.loadDetails(ProductLine.getProductDetailsIndex(),
							line.getProductCode(), null);
					productDetailsMap.put(line.getProductCode(), productDetails);
				}
			}

			return productDetailsMap;
		}


		/**
		 * Reflective list lookup. The cast fails for a method returning String, and any failure or
		 * null result comes back as a new empty list, so callers never get null.
		 */
		public List<String> TryGetList(String field) {
			List<String> functionValue = null;

			try {
				Method method = getClass().getMethod(field);
				functionValue = (List<String>) method.invoke(this);
			} catch (Exception e) {

			}

			return functionValue == null ? new ArrayList<String>() : functionValue;
		}
	}

	/**
	 * Builds a full function name or, given "(.+)" arguments, the regex that
	 * getValueFromKnownFunction matches. For example, Pickup, Value, TABLE and COL give
	 * GET_POD_PICKUP_VALUE_TABLE_COL.
	 */
	private String getFunctionNameTemplate(ePODPrintManagerMode mode, eReturnType returnType, String tableName, String field) {
		return String.format(sf_FunctionNameTemplate, mode.getPrefixFunctionName(), returnType.getText(), tableName, field);
	}

	/**
	 * Rejects names that AppUtils.isEmpty3 flags before testing the mode and return-type prefix.
	 */
	private boolean isPrefixValid(String functionName, ePODPrintManagerMode mode, eReturnType returnType) {
		return !AppUtils.isEmpty3(functionName) && functionName.startsWith(getPrefixTemptate(mode, returnType));
	}

	/**
	 * Gives the prefix that isPrefixValid tests and that callers cut off to get the field.
	 */
	private String getPrefixTemptate(ePODPrintManagerMode mode, eReturnType returnType) {
		return String.format(sf_FunctionNamePrefixTemplate, mode.getPrefixFunctionName(), returnType.getText());
	}

	private void tempCheck() {
	}
}

/*
 * Builds the values a proof-of-delivery print layout reads for one customer: delivery and pickup
 * lines, zone and category quantity summaries, containers, extra fees, delivery and pickup
 * headers, payments, payment dynamic comments and invoice totals, each returned as a formatted
 * string or a list of strings. prepareData loads the customer's PODDeliveryLines rows of two
 * activity types into the shared lines list, and every line-based getter reads that list, so it
 * must run before any of them. Every other source is queried from the local database on first use
 * and then kept in a field for reuse. The String[] getters go through getLines, which picks a
 * subset by type, can keep a single truck zone and can merge lines by product and price, caching
 * each combination under a CacheLinesData key. Amounts go through the base class's
 * RoundDoubleForPrice and quantities through RoundDoubleForQuantity before they are returned.
 */
package com.jalvavio.Print;

import android.content.Context;

import com.jalvavio.BL.APaymentLine;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.PODCreditReason;
import com.jalvavio.BL.PODDeliveryInvoiceTotal;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODDeliveryLineModel;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.TripleKey;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IPrintFunctionDocumentation;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.DeepCloneCreator;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class PODSopoPrintManager extends APrintManager {
	/**
	 * Selectors for the first getLines parameter. An unparsable value becomes 0 through the parse
	 * fallback, and any number not listed hits the default branch, so both end up as ALL_LINES.
	 */
	private static final int ALL_LINES = 0;
	private static final int CREDIT_AND_PICKUP = 1;
	private static final int DELIVERY_DEBIT = 2;
	private static final int DELIVERED = 3;
	private static final int DELIVERY = 4;
	private static final int PICKUP = 5;
	/**
	 * Column positions in the four-entry count arrays built by getCounts. QTY_IN_PIECES points at
	 * the cases-plus-BC sum, not at a separate piece count. QTY_IN_BC also doubles as the sum mode
	 * in addLineByType that splits multi-quantity lines.
	 */
	private static final int BC = 1;
	private static final int CASES = 0;
	private static final int QTY_IN_BC = 2;
	private static final int QTY_IN_PIECES = 3;

	/**
	 * Delivery line model that also keeps the ActivityType column from the joined ActivityTable.
	 * Every delivery/pickup filter in this class compares that string with the
	 * SavePODDeliveryDocument value.
	 */
	private static class PODSopoLineModel extends PODDeliveryLine
	{
		private static final long serialVersionUID = 1L;
		private String activityType;
		/**
		 * LoadFromDatabase fills the inherited fields from the same row first. The document type
		 * is then chosen from the activity: only an ActivityType equal to the PODPickup value
		 * gives Pickup, and any other value, null included, gives Delivery.
		 */
		PODSopoLineModel(Map<String, String> values )
		{
			LoadFromDatabase(values);
			activityType = values.get("ActivityType");
			PODDocumentType = String.valueOf(AskiActivity.eActivityType.PODPickup.getValue()).equals(activityType) ? PODDeliveryLine.ePODDocumentType.Pickup : PODDeliveryLine.ePODDocumentType.Delivery;  
		}
		public String getActivityType() {
			return activityType;
		}
	}
	/**
	 * Per-value transform that getListMapValue applies to each raw column string before adding it
	 * to the result, used by the payment getters to format types, amounts and dates.
	 */
	private static interface StringChanger {
		String change(String s);
	}
	/**
	 * Context passed to every DBHelper query except the dynamic-comment query, which uses the
	 * application context instead.
	 */
	private final Context m_context;
	private final String customerId;
	/**
	 * Aggregate and per-invoice totals supplied by the caller. They are read as-is on every getter
	 * call and never recomputed here, so they must be non-null before any invoice getter runs.
	 */
	private final PODDeliveryInvoiceTotal deliveryTotal;
	private final ArrayList<PODDeliveryInvoiceTotal> deliveryInvoicesTotals;
	private final PODDeliveryInvoiceTotal pickupTotal;
	private final ArrayList<PODDeliveryInvoiceTotal> pickupInvoicesTotals;
	/**
	 * Lazily filled caches. Each stays null until its getter first runs and is then reused for the
	 * life of the instance with no invalidation, so database changes made after first use do not
	 * show up.
	 */
	private HashMap<String, Integer[]> zoneList;
	private HashMap<String, Integer[]> categoryList;
	private ArrayList<Map<String, String>> equipmetsList;
	private ArrayList<Map<String, String>>  extraFeesList;
	private Map<String, String>  deliveryHeader;
	private Map<String, String>  m_PickupHeader;
	private PODRouteCustomer m_podRouteCustomer;
	private HashMap<String, List<String>> productDetailsMap;
	private HashMap<String, String> creditReasonsMap;
	private  ArrayList<Map<String, String>>  paymentsList;
	private List<DynamicComment> paymentDynamicComments;
	/**
	 * Every model loaded by prepareLines. The subset lists below hold references to these same
	 * objects, so a change to one model shows in every list that contains it.
	 */
	private ArrayList<PODSopoLineModel> lines;
	private List<PODSopoLineModel> creditAndPickupLines;
	private List<PODSopoLineModel> deliveryDebitLines;
	private List<PODSopoLineModel> deliveryLines;
	private List<PODSopoLineModel> pickupLines;
	private List<PODSopoLineModel> deliveredLines;
	private List<PODSopoLineModel> deliveryCreditLines;
	/**
	 * Results of getLines(String[]), keyed by type, zone and sum mode, created on the first
	 * parameterised call.
	 */
	private Map<CacheLinesData, List<PODSopoLineModel>> cachedLines;

	protected PODSopoPrintManager(Context context, String custId, PODDeliveryInvoiceTotal deliveryTotal,
			ArrayList<PODDeliveryInvoiceTotal> deliveryInvoicesTotals,
			PODDeliveryInvoiceTotal pickupTotal, ArrayList<PODDeliveryInvoiceTotal> pickupInvoicesTotals,
			PrintParameters printParameters, String PrinterName) {
		super(printParameters);

		m_context = context;
		customerId = custId;

		this.deliveryTotal = deliveryTotal;
		this.deliveryInvoicesTotals = deliveryInvoicesTotals;
		this.pickupTotal = pickupTotal;
		this.pickupInvoicesTotals = pickupInvoicesTotals;
		// The base-class user and customer fields are copied from the Cart singleton at
		// construction, so they reflect the cart state at the moment the manager is created, not
		// at print time.
		m_ActualUser = Cart.Instance().getActualUser();
		m_CustIDout = custId;
		m_UserId = Cart.Instance().getUserCode();
		// The printer name is stored as the base class's final file name.
		FinalFileName = PrinterName;

	}

	@Override
	protected void prepareData() {
		// The only step that fills lines. Calling a line-based getter before prepareData finds
		// lines still null.
		prepareLines();
		tempCheck();
	}

	private void tempCheck() {
	}

	private void prepareLines() {
		// Joins each delivery line to its activity row to get ActivityType, keeps the two activity
		// types listed, and matches the customer through escapeSql so a quote in the id stays
		// inside the literal.
		String query = String.format(
				"SELECT PODDeliveryLines.*, ActivityTable.ActivityType FROM PODDeliveryLines, ActivityTable " +
				"WHERE ActivityRowId = ActivityTable._id AND ActivityType IN (101,102) " + 
				"AND CustIDout = '%s'", 
				escapeSql(customerId));
		ArrayList<Map<String, String>> mapList = DBHelper.executeQueryReturnList(m_context, "AskiDB.db", query);
		// Sized to the row count because each row becomes exactly one model, in the order the
		// query returns them.
		lines = new ArrayList<PODSopoLineModel>(mapList.size());
		for (Map<String, String> map : mapList)
			lines.add(new PODSopoLineModel(map));
	}

	// Doubles single quotes so a value can be placed inside a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Copies the keys in HashMap iteration order. getMapValues walks the same keySet, so names and
	 * count columns line up position by position as long as the map is not changed between the
	 * calls, and the cached maps never are.
	 */
	private List<String> getMapKeys(HashMap<String, Integer[]> list)
	{
		List<String> keyList = new ArrayList<String>(list.size());
		keyList.addAll(list.keySet());
		return keyList;
	}

	/**
	 * Turns one column of every count array into text in key order. For example, a zone mapped to
	 * [2, 5, 9, 7] contributes "5" when index is BC.
	 */
	private List<String> getMapValues(HashMap<String, Integer[]> list, int index)
	{
		List<String> valueList = new ArrayList<String>(list.size());
		for (String key : list.keySet())
		{
			Integer[] row = list.get(key);
			valueList.add(String.valueOf(row[index]));
		}
		return valueList;
	}

	/**
	 * A row without the key contributes null at its position, so the list always has one entry per
	 * row.
	 */
	private List<String> getListMapValue(ArrayList<Map<String, String>> mapList, String key)
	{
		List<String> keyList = new ArrayList<String>(mapList.size());
		for (Map<String, String> map : mapList)
		{
			keyList.add(map.get(key));
		}
		return keyList;
	}

	/**
	 * Same as the two-argument form, but every raw value passes through sc first, so sc must
	 * accept null if a row can lack the key.
	 */
	private List<String> getListMapValue(ArrayList<Map<String, String>> mapList, String key, StringChanger sc)
	{
		List<String> keyList = new ArrayList<String>(mapList.size());
		for (Map<String, String> map : mapList)
		{
			keyList.add(sc.change(map.get(key)));
		}
		return keyList;
	}

	/**
	 * Parses the raw database strings directly, so every row must hold a numeric value; a null
	 * gives NullPointerException and text gives NumberFormatException. For example, "12.5" and
	 * "7.25" sum to 19.75 before price formatting, and an empty list gives the format of 0.
	 */
	private String getTotalValue(ArrayList<Map<String, String>> mapList, String key)
	{
		double sum = 0;
		for (Map<String, String> map : mapList)
		{
			sum += Double.parseDouble(map.get(key));
		}
		return RoundDoubleForPrice(sum, false);
	}

	/**
	 * Casting to int truncates fractional quantities, so 2.7 cases count as 2. For example, 2
	 * cases and 5 BC give [2, 5, q, 7], where q is getDeliveredQtyInBC truncated.
	 */
	private static Integer[] getCounts(PODSopoLineModel line) {
		Integer[] values = new Integer[4];
		values[0] = (int)line.getDeliveredQty_Case();
		values[1] = (int)line.getDeliveredQty_BC();
		values[2] = (int)line.getDeliveredQtyInBC();
		// The fourth column adds cases and BC units together without conversion, which is the
		// value the PIECES getters print.
		values[3] = values[0] + values[1];
		return values;
	}

	/**
	 * Adds element by element into countsA and returns that same array, so a map entry holding
	 * countsA already shows the new sum. Both arrays must have the same length, which holds
	 * because both come from getCounts.
	 */
	private static Integer[] addCounts(Integer[] countsA, Integer[] countsB) {
		for (int i = 0; i < countsA.length; i++)
			countsA[i] += countsB[i];
		return countsA;
	}

	/**
	 * Commas are removed before parsing, so a formatted value such as "1,234.50" parses as 1234.5.
	 * An empty list sums to 0.
	 */
	private String getListSumForPrice(List<String> list) {
		double sum = 0;
		for (String s : list)
			sum += Double.parseDouble(s.replace(",", ""));
		return RoundDoubleForPrice(sum, false);
	}

	/**
	 * Same summing as getListSumForPrice, formatted as a quantity. For example, "3" and "4" give
	 * the quantity format of 7.
	 */
	private String getListSumForQuantity(List<String> list) {
		double sum = 0;
		for (String s : list)
			sum += Double.parseDouble(s.replace(",", ""));
		return RoundDoubleForQuantity(sum, false);
	}

	/**
	 * The zone getters all share the one cached zone map, so each list has one entry per distinct
	 * truck zone of delivery lines, in matching order.
	 */
	public List<String> GET_LIST_ZONE_NAMES()
	{
		return getMapKeys(getZoneList());
	}

	public List<String> GET_LIST_ZONE_COUNTS_CASES()
	{
		return getMapValues(getZoneList(), CASES);
	}

	public List<String> GET_LIST_ZONE_COUNTS_BC()
	{
		return getMapValues(getZoneList(), BC);
	}
	public List<String> GET_LIST_ZONE_COUNTS_PIECES()
	{
		return getMapValues(getZoneList(), QTY_IN_PIECES);
	}

	public List<String> GET_LIST_ZONE_COUNTS_TOTALINBC()
	{
		return getMapValues(getZoneList(), QTY_IN_BC);
	}

	/**
	 * The zone totals re-sum the already-truncated integer column, so a total equals the sum of
	 * the printed per-zone values.
	 */
	public String GET_ZONE_COUNTS_CASES_TOTAL()
	{
		return getListSumForQuantity(getMapValues(getZoneList(), CASES));
	}

	public String GET_ZONE_COUNTS_BC_TOTAL()
	{
		return getListSumForQuantity(getMapValues(getZoneList(), BC));
	}

	public String GET_ZONE_COUNTS_PIECES_TOTAL()
	{
		return getListSumForQuantity(getMapValues(getZoneList(), QTY_IN_PIECES));
	}

	public String GET_ZONE_COUNTS_TOTALINBC_TOTAL()
	{
		return getListSumForQuantity(getMapValues(getZoneList(), QTY_IN_BC));
	}

	/**
	 * Built once, only from lines whose activity is SavePODDeliveryDocument, so pickup lines never
	 * appear in the zone summary. If lines is empty the map stays empty and every zone list is
	 * empty.
	 */
	private HashMap<String, Integer[]> getZoneList() {
		if(null == zoneList)
		{
			zoneList = new HashMap<String, Integer[]>();
			String deliveryActivity = "" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
			for (PODSopoLineModel modelLine : lines) {
				if(modelLine.getActivityType().equals(deliveryActivity))
				{
					// HashMap accepts a null zone code, so lines without a zone are grouped under
					// a null key and appear as a "null" name.
					Integer[] values = zoneList.get(modelLine.getTruckZoneCode());
					if(null == values)
					{
						values = getCounts(modelLine);
						zoneList.put(modelLine.getTruckZoneCode(), values);
					}
					else
					{
						// addCounts already changed the stored array in place; putting it again
						// leaves the same entry.
						values = addCounts(values, getCounts(modelLine));
						zoneList.put(modelLine.getTruckZoneCode(), values);
					}
				}

			}
		}
		return zoneList;
	}

	/**
	 * The category getters work like the zone getters but group by break-down filter name, and
	 * there is no pieces column among them.
	 */
	public List<String> GET_LIST_CATEGORY_NAMES()
	{
		return getMapKeys(getCategoryList());
	}

	public List<String> GET_LIST_CATEGORY_COUNTS_CASES()
	{
		return getMapValues(getCategoryList(), CASES);
	}

	public List<String> GET_LIST_CATEGORY_COUNTS_BC()
	{
		return getMapValues(getCategoryList(), BC);
	}

	public List<String> GET_LIST_CATEGORY_COUNTS_TOTALINBC()
	{
		return getMapValues(getCategoryList(), QTY_IN_BC);
	}

	/**
	 * Same construction as getZoneList, keyed by getBreakDownFilterName instead of the truck zone.
	 * Again only delivery-activity lines are counted.
	 */
	private HashMap<String, Integer[]> getCategoryList() {
		if(null == categoryList)
		{
			categoryList = new HashMap<String, Integer[]>();
			String deliveryActivity = "" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
			for (PODSopoLineModel modelLine : lines) {
				if(modelLine.getActivityType().equals(deliveryActivity))
				{
					Integer[] values = categoryList.get(modelLine.getBreakDownFilterName());
					if(null == values)
					{
						values = getCounts(modelLine);
						categoryList.put(modelLine.getBreakDownFilterName(), values);
					}
					else
					{
						values = addCounts(values, getCounts(modelLine));
						categoryList.put(modelLine.getBreakDownFilterName(), values);
					}
				}

			}
		}
		return categoryList;

	}

	/**
	 * The three equipment lists come from the same cached rows, so the name, in and out quantities
	 * line up per container row.
	 */
	public List<String> GET_LIST_EQUIPMENTS_NAME()
	{
		return getListMapValue(getEquipmentsList(), "Name");
	}

	public List<String> GET_LIST_EQUIPMENTS_INGOING()
	{
		return getListMapValue(getEquipmentsList(), "InQty");
	}

	public List<String> GET_LIST_EQUIPMENTS_OUTGOING()
	{
		return getListMapValue(getEquipmentsList(), "OutQty");
	}

	private ArrayList<Map<String, String>> getEquipmentsList()
	{
		if(null == equipmetsList)
		{
			// Every PODContainers column plus the activity columns for all activities of this
			// customer, with no filter on activity type.
			String query = "SELECT * FROM PODContainers INNER JOIN ActivityTable ON (PODContainers.ActivityId = ActivityTable ._id) " +
					"WHERE CustIDout = '"
					+ escapeSql(customerId) + "'";
			equipmetsList = DBHelper.executeQueryReturnList(m_context, "AskiDB.db", query);
		}
		return equipmetsList;
	}

	/**
	 * Description, amount and document number lists come from the same cached rows and line up per
	 * fee.
	 */
	public List<String> GET_LIST_PODEXTRAFEES_DESCRIPTION()
	{
		return getListMapValue(getExtraFeesList(), "Description");
	}

	public List<String> GET_LIST_PODEXTRAFEES_AMOUNT()
	{
		return getListMapValue(getExtraFeesList(), "Amount");
	}

	public List<String> GET_LIST_PODEXTRAFEES_DOCNUMBER()
	{
		return getListMapValue(getExtraFeesList(), "DocNumber");
	}

	/**
	 * Sums the raw Amount strings, so every fee row needs a numeric amount for this total to
	 * succeed.
	 */
	public String GET_VALUE_PODEXTRAFEES_TOTAL()
	{
		return getTotalValue(getExtraFeesList(), "Amount");
	}

	private ArrayList<Map<String, String>>  getExtraFeesList()
	{
		if(null == extraFeesList)
		{
			// Filters on CustomerIDOut, the fee table's own customer column, rather than on the
			// activity table.
			String query = "SELECT Description, Amount, DocNumber FROM PODDeliveryExtraFees WHERE CustomerIDOut = '"
					+ escapeSql(customerId) + "'" ;
			extraFeesList = DBHelper.executeQueryReturnList(m_context, "AskiDB.db", query);
		}
		return extraFeesList;
	}

	/**
	 * The header getters return null when the header has no such column or when no header row
	 * exists, because an empty map then stands in for the header.
	 */
	public String GET_VALUE_DELIVERYHEADER_MANIFEST()
	{
		return getDeliveryHeader().get("Manifest");
	}

	public String GET_VALUE_DELIVERYHEADER_ROUTE()
	{
		return getDeliveryHeader().get("Route");
	}

	public String GET_VALUE_DELIVERYHEADER_CUSTOMERNAME()
	{
		return getDeliveryHeader().get("CustomerName");
	}

	public String GET_VALUE_DELIVERYHEADER_CUSTOMERNUMBER()
	{
		return getDeliveryHeader().get("CustomerIdOut");
	}

	public String GET_VALUE_DELIVERYHEADER_COOLERTEMPERATURE()
	{
		return getDeliveryHeader().get("CoolerTemperature");
	}

	public String GET_VALUE_DELIVERYHEADER_FREEZERTEMPERATURE()
	{
		return getDeliveryHeader().get("FreezerTemperature");
	}

	public String GET_VALUE_DELIVERYHEADER_SIGNERNAME()
	{
		return getDeliveryHeader().get("SignerName");
	}

	public String GET_VALUE_DELIVERYHEADER_DRIVERDISCOUNTPERCENT()
	{
		return getDeliveryHeader().get("DriverDiscountPercent");
	}

	public String GET_VALUE_DELIVERYHEADER_REMARK()
	{
		return getDeliveryHeader().get("Remark");
	}

	private Map<String, String> getDeliveryHeader()
	{
		if(null == deliveryHeader)
		{
			// Reads headers joined to activities of type 101 for this customer; the pickup header
			// below uses 102.
			String query = "SELECT * FROM PODDeliveryHeader INNER JOIN ActivityTable ON (PODDeliveryHeader.ActivityId = ActivityTable ._id) " +
					"WHERE CustomerIdOut = '" + escapeSql(customerId) + "' AND ActivityType = 101 ";

			ArrayList<Map<String, String>> mapList = DBHelper.executeQueryReturnList(m_context, "AskiDB.db", query);
			if(mapList.size() > 0)
			{
				// When several headers match, the last row returned wins. The query has no ORDER
				// BY, so that is whichever row the database returns last.
				deliveryHeader = mapList.get(mapList.size()-1);
			}
			else
			{
				// An empty map instead of null lets every header getter call get() without a null
				// check.
				deliveryHeader = new HashMap<String, String>();
			}
		}
		return deliveryHeader;
	}

	/**
	 * Same as getDeliveryHeader except for the activity type in the filter, cached in its own
	 * field.
	 */
	private Map<String, String> getPickupHeader()
	{
		if(null == m_PickupHeader)
		{
			String query = "SELECT * FROM PODDeliveryHeader INNER JOIN ActivityTable ON (PODDeliveryHeader.ActivityId = ActivityTable ._id) " +
					"WHERE CustomerIdOut = '" + escapeSql(customerId) + "' AND ActivityType = 102 ";

			ArrayList<Map<String, String>> mapList = DBHelper.executeQueryReturnList(m_context, "AskiDB.db", query);
			if(mapList.size() > 0)
			{
				m_PickupHeader = mapList.get(mapList.size()-1);
			}
			else
			{
				m_PickupHeader = new HashMap<String, String>();
			}
		}
		return m_PickupHeader;
	}

	public String GET_VALUE_PICKUPHEADER_MANIFEST()
	{
		return getPickupHeader().get("Manifest");
	}

	public String GET_VALUE_PICKUPHEADER_ROUTE()
	{
		return getPickupHeader().get("Route");
	}

	public String GET_VALUE_PICKUPHEADER_CUSTOMERNAME()
	{
		return getPickupHeader().get("CustomerName");
	}

	public String GET_VALUE_PICKUPHEADER_CUSTOMERNUMBER()
	{
		return getPickupHeader().get("CustomerIdOut");
	}

	public String GET_VALUE_PICKUPHEADER_COOLERTEMPERATURE()
	{
		return getPickupHeader().get("CoolerTemperature");
	}

	public String GET_VALUE_PICKUPHEADER_FREEZERTEMPERATURE()
	{
		return getPickupHeader().get("FreezerTemperature");
	}

	public String GET_VALUE_PICKUPHEADER_SIGNERNAME()
	{
		return getPickupHeader().get("SignerName");
	}

	public String GET_VALUE_PICKUPHEADER_DRIVERDISCOUNTPERCENT()
	{
		return getPickupHeader().get("DriverDiscountPercent");
	}

	public String GET_VALUE_PICKUPHEADER_REMARK()
	{
		return getPickupHeader().get("Remark");
	}
	/**
	 * The single-value invoice getters format fields of the aggregate deliveryTotal. Nothing is
	 * recomputed; they print whatever the caller stored.
	 */
	public String GET_VALUE_INVOICES_ORIG_MISCTAXVALUE()
	{
		return RoundDoubleForPrice(deliveryTotal.OrigMiscTaxValue, false);
	}

	public String GET_VALUE_INVOICES_ORIG_TAXVALUE()
	{
		return RoundDoubleForPrice(deliveryTotal.OrigTaxValue, false);
	}

	public String GET_VALUE_INVOICES_ORIG_AMOUNT()
	{
		return RoundDoubleForPrice(deliveryTotal.OrigTotalAmount, false);
	}

	public String GET_VALUE_INVOICES_ORIG_BEFOREDISCANDTAX()
	{
		return RoundDoubleForPrice(deliveryTotal.OrigTotalBeforeDiscAndTax, false);
	}

	public String GET_VALUE_INVOICES_ORIG_INCLUDEDISCTAX()
	{
		return RoundDoubleForPrice(deliveryTotal.OrigTotalIncludeDiscFees, false);
	}

	public String GET_VALUE_INVOICES_ORIG_INCLUDETAX()
	{
		return RoundDoubleForPrice(deliveryTotal.OrigTotalIncludeTax, false);
	}

	public String GET_VALUE_INVOICES_ORIG_TRADEDISCOUNTVALUE()
	{
		return RoundDoubleForPrice(deliveryTotal.OrigTradeDiscountValue, false);
	}
	/**
	 * The extra-charge getters read fixed positions 0 to 4, so each extra-charge array needs at
	 * least five entries or the getter throws ArrayIndexOutOfBoundsException.
	 */
	public String GET_VALUE_INVOICES_ORIG_EXTRACHARGEVALUE0()
	{
		return RoundDoubleForPrice(deliveryTotal.OrigExtraCharges[0], false);
	}
	public String GET_VALUE_INVOICES_ORIG_EXTRACHARGEVALUE1()
	{
		return RoundDoubleForPrice(deliveryTotal.OrigExtraCharges[1], false);
	}
	public String GET_VALUE_INVOICES_ORIG_EXTRACHARGEVALUE2()
	{
		return RoundDoubleForPrice(deliveryTotal.OrigExtraCharges[2], false);
	}
	public String GET_VALUE_INVOICES_ORIG_EXTRACHARGEVALUE3()
	{
		return RoundDoubleForPrice(deliveryTotal.OrigExtraCharges[3], false);
	}
	public String GET_VALUE_INVOICES_ORIG_EXTRACHARGEVALUE4()
	{
		return RoundDoubleForPrice(deliveryTotal.OrigExtraCharges[4], false);
	}

	public String GET_VALUE_INVOICES_CREDIT_MISCTAXVALUE()
	{
		return RoundDoubleForPrice(deliveryTotal.CreditMiscTaxValue, false);
	}

	public String GET_VALUE_INVOICES_CREDIT_TAXVALUE()
	{
		return RoundDoubleForPrice(deliveryTotal.CreditTaxValue, false);
	}

	public String GET_VALUE_INVOICES_CREDIT_AMOUNT()
	{
		return RoundDoubleForPrice(deliveryTotal.CreditTotalAmount, false);
	}

	public String GET_VALUE_INVOICES_CREDIT_INCLUDEDISCFEES()
	{
		return RoundDoubleForPrice(deliveryTotal.CreditTotalIncludeDiscFees, false);
	}

	public String GET_VALUE_INVOICES_CREDIT_INCLUDETAX()
	{
		return RoundDoubleForPrice(deliveryTotal.CreditTotalIncludeTax, false);
	}

	public String GET_VALUE_INVOICES_CREDIT_TRADEDISCOUNTVALUE()
	{
		return RoundDoubleForPrice(deliveryTotal.CreditTradeDiscountValue, false);
	}
	public String GET_VALUE_INVOICES_CREDIT_EXTRACHARGEVALUE0()
	{
		return RoundDoubleForPrice(deliveryTotal.CreditExtraCharges[0], false);
	}
	public String GET_VALUE_INVOICES_CREDIT_EXTRACHARGEVALUE1()
	{
		return RoundDoubleForPrice(deliveryTotal.CreditExtraCharges[1], false);
	}
	public String GET_VALUE_INVOICES_CREDIT_EXTRACHARGEVALUE2()
	{
		return RoundDoubleForPrice(deliveryTotal.CreditExtraCharges[2], false);
	}
	public String GET_VALUE_INVOICES_CREDIT_EXTRACHARGEVALUE3()
	{
		return RoundDoubleForPrice(deliveryTotal.CreditExtraCharges[3], false);
	}
	public String GET_VALUE_INVOICES_CREDIT_EXTRACHARGEVALUE4()
	{
		return RoundDoubleForPrice(deliveryTotal.CreditExtraCharges[4], false);
	}

	/**
	 * Delivered extra charges come from the delivery aggregate's DeliveredExtraCharges array,
	 * positions 0 to 4.
	 */
	public String GET_VALUE_INVOICES_DELIVERY_EXTRACHARGEVALUE0()
	{
		return RoundDoubleForPrice(deliveryTotal.DeliveredExtraCharges[0], false);
	}
	public String GET_VALUE_INVOICES_DELIVERY_EXTRACHARGEVALUE1()
	{
		return RoundDoubleForPrice(deliveryTotal.DeliveredExtraCharges[1], false);
	}
	public String GET_VALUE_INVOICES_DELIVERY_EXTRACHARGEVALUE2()
	{
		return RoundDoubleForPrice(deliveryTotal.DeliveredExtraCharges[2], false);
	}
	public String GET_VALUE_INVOICES_DELIVERY_EXTRACHARGEVALUE3()
	{
		return RoundDoubleForPrice(deliveryTotal.DeliveredExtraCharges[3], false);
	}
	public String GET_VALUE_INVOICES_DELIVERY_EXTRACHARGEVALUE4()
	{
		return RoundDoubleForPrice(deliveryTotal.DeliveredExtraCharges[4], false);
	}

	/**
	 * These pickup extra-charge getters read PickedUpExtraCharges of deliveryTotal; the
	 * GET_VALUE_INVOICES_PICKUP_PICKUP_* getters further down read the same array from
	 * pickupTotal.
	 */
	public String GET_VALUE_INVOICES_PICKUP_EXTRACHARGEVALUE0()
	{
		return RoundDoubleForPrice(deliveryTotal.PickedUpExtraCharges[0], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_EXTRACHARGEVALUE1()
	{
		return RoundDoubleForPrice(deliveryTotal.PickedUpExtraCharges[1], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_EXTRACHARGEVALUE2()
	{
		return RoundDoubleForPrice(deliveryTotal.PickedUpExtraCharges[2], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_EXTRACHARGEVALUE3()
	{
		return RoundDoubleForPrice(deliveryTotal.PickedUpExtraCharges[3], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_EXTRACHARGEVALUE4()
	{
		return RoundDoubleForPrice(deliveryTotal.PickedUpExtraCharges[4], false);
	}

	public String GET_VALUE_INVOICES_TOTAL_AMOUNT()
	{
		return RoundDoubleForPrice(deliveryTotal.TotalAmount, false);
	}

	public String GET_VALUE_INVOICES_TOTAL_TAXVALUE()
	{
		return RoundDoubleForPrice(deliveryTotal.TaxValue, false);
	}

	public String GET_VALUE_INVOICES_TOTAL_INCLUDETAX()
	{
		return RoundDoubleForPrice(deliveryTotal.TotalIncludeTax, false);
	}

	public String GET_VALUE_INVOICES_TOTAL_BEFOREDISCANDTAX()
	{
		return RoundDoubleForPrice(deliveryTotal.TotalBeforeDiscAndTax, false);
	}

	public String GET_VALUE_INVOICES_TOTAL_DISCOUNTVALUE()
	{
		return RoundDoubleForPrice(deliveryTotal.Discount, false);
	}

	public String GET_VALUE_INVOICES_TOTAL_EXTRAFEES()
	{
		return RoundDoubleForPrice(deliveryTotal.TotalExtraFees, false);
	}

	/**
	 * Same set of fields as the delivery aggregate getters above, read from pickupTotal.
	 */
	public String GET_VALUE_INVOICES_PICKUP_ORIG_MISCTAXVALUE()
	{
		return RoundDoubleForPrice(pickupTotal.OrigMiscTaxValue, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_ORIG_TAXVALUE()
	{
		return RoundDoubleForPrice(pickupTotal.OrigTaxValue, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_ORIG_AMOUNT()
	{
		return RoundDoubleForPrice(pickupTotal.OrigTotalAmount, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_ORIG_BEFOREDISCANDTAX()
	{
		return RoundDoubleForPrice(pickupTotal.OrigTotalBeforeDiscAndTax, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_ORIG_INCLUDEDISCTAX()
	{
		return RoundDoubleForPrice(pickupTotal.OrigTotalIncludeDiscFees, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_ORIG_INCLUDETAX()
	{
		return RoundDoubleForPrice(pickupTotal.OrigTotalIncludeTax, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_ORIG_TRADEDISCOUNTVALUE()
	{
		return RoundDoubleForPrice(pickupTotal.OrigTradeDiscountValue, false);
	}
	public String GET_VALUE_INVOICES_PICKUP_ORIG_EXTRACHARGEVALUE0()
	{
		return RoundDoubleForPrice(pickupTotal.OrigExtraCharges[0], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_ORIG_EXTRACHARGEVALUE1()
	{
		return RoundDoubleForPrice(pickupTotal.OrigExtraCharges[1], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_ORIG_EXTRACHARGEVALUE2()
	{
		return RoundDoubleForPrice(pickupTotal.OrigExtraCharges[2], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_ORIG_EXTRACHARGEVALUE3()
	{
		return RoundDoubleForPrice(pickupTotal.OrigExtraCharges[3], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_ORIG_EXTRACHARGEVALUE4()
	{
		return RoundDoubleForPrice(pickupTotal.OrigExtraCharges[4], false);
	}

	public String GET_VALUE_INVOICES_PICKUP_CREDIT_MISCTAXVALUE()
	{
		return RoundDoubleForPrice(pickupTotal.CreditMiscTaxValue, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_CREDIT_TAXVALUE()
	{
		return RoundDoubleForPrice(pickupTotal.CreditTaxValue, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_CREDIT_AMOUNT()
	{
		return RoundDoubleForPrice(pickupTotal.CreditTotalAmount, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_CREDIT_INCLUDEDISCFEES()
	{
		return RoundDoubleForPrice(pickupTotal.CreditTotalIncludeDiscFees, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_CREDIT_INCLUDETAX()
	{
		return RoundDoubleForPrice(pickupTotal.CreditTotalIncludeTax, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_CREDIT_TRADEDISCOUNTVALUE()
	{
		return RoundDoubleForPrice(pickupTotal.CreditTradeDiscountValue, false);
	}
	public String GET_VALUE_INVOICES_PICKUP_CREDIT_EXTRACHARGEVALUE0()
	{
		return RoundDoubleForPrice(pickupTotal.CreditExtraCharges[0], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_CREDIT_EXTRACHARGEVALUE1()
	{
		return RoundDoubleForPrice(pickupTotal.CreditExtraCharges[1], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_CREDIT_EXTRACHARGEVALUE2()
	{
		return RoundDoubleForPrice(pickupTotal.CreditExtraCharges[2], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_CREDIT_EXTRACHARGEVALUE3()
	{
		return RoundDoubleForPrice(pickupTotal.CreditExtraCharges[3], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_CREDIT_EXTRACHARGEVALUE4()
	{
		return RoundDoubleForPrice(pickupTotal.CreditExtraCharges[4], false);
	}

	public String GET_VALUE_INVOICES_PICKUP_DELIVERY_EXTRACHARGEVALUE0()
	{
		return RoundDoubleForPrice(pickupTotal.DeliveredExtraCharges[0], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_DELIVERY_EXTRACHARGEVALUE1()
	{
		return RoundDoubleForPrice(pickupTotal.DeliveredExtraCharges[1], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_DELIVERY_EXTRACHARGEVALUE2()
	{
		return RoundDoubleForPrice(pickupTotal.DeliveredExtraCharges[2], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_DELIVERY_EXTRACHARGEVALUE3()
	{
		return RoundDoubleForPrice(pickupTotal.DeliveredExtraCharges[3], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_DELIVERY_EXTRACHARGEVALUE4()
	{
		return RoundDoubleForPrice(pickupTotal.DeliveredExtraCharges[4], false);
	}

	public String GET_VALUE_INVOICES_PICKUP_PICKUP_EXTRACHARGEVALUE0()
	{
		return RoundDoubleForPrice(pickupTotal.PickedUpExtraCharges[0], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_PICKUP_EXTRACHARGEVALUE1()
	{
		return RoundDoubleForPrice(pickupTotal.PickedUpExtraCharges[1], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_PICKUP_EXTRACHARGEVALUE2()
	{
		return RoundDoubleForPrice(pickupTotal.PickedUpExtraCharges[2], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_PICKUP_EXTRACHARGEVALUE3()
	{
		return RoundDoubleForPrice(pickupTotal.PickedUpExtraCharges[3], false);
	}
	public String GET_VALUE_INVOICES_PICKUP_PICKUP_EXTRACHARGEVALUE4()
	{
		return RoundDoubleForPrice(pickupTotal.PickedUpExtraCharges[4], false);
	}

	public String GET_VALUE_INVOICES_PICKUP_TOTAL_AMOUNT()
	{
		return RoundDoubleForPrice(pickupTotal.TotalAmount, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_TOTAL_TAXVALUE()
	{
		return RoundDoubleForPrice(pickupTotal.TaxValue, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_TOTAL_INCLUDETAX()
	{
		return RoundDoubleForPrice(pickupTotal.TotalIncludeTax, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_TOTAL_BEFOREDISCANDTAX()
	{
		return RoundDoubleForPrice(pickupTotal.TotalBeforeDiscAndTax, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_TOTAL_DISCOUNTVALUE()
	{
		return RoundDoubleForPrice(pickupTotal.Discount, false);
	}

	public String GET_VALUE_INVOICES_PICKUP_TOTAL_EXTRAFEES()
	{
		return RoundDoubleForPrice(pickupTotal.TotalExtraFees, false);
	}

	/**
	 * Counts every loaded line, pickup lines included, and truncates only the final sum. For
	 * example, 2.5 and 1 case give 3.5, printed as "3".
	 */
	public String GET_VALUE_INVOICES_TOTAL_CASES()
	{
		double casesCount = 0;
		for (PODDeliveryLineModel line : lines) {
			casesCount += line.getDeliveredQty_Case();
		}
		return Integer.toString((int) casesCount);
	}

	/**
	 * Same as the case total, but summing BC quantities.
	 */
	public String GET_VALUE_INVOICES_TOTAL_BC()
	{
		double casesCount = 0;
		for (PODDeliveryLineModel line : lines) {
			casesCount += line.getDeliveredQty_BC();
		}
		return Integer.toString((int) casesCount);
	}

	/**
	 * The per-invoice lists follow the order of deliveryInvoicesTotals, so lists built from
	 * different fields line up per invoice. An empty invoice list gives empty lists.
	 */
	public List<String> GET_LIST_INVOICES_INVOICE_NUMBER()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(line.InvoiceNumber);
		}
		return stringList;
	}


	public List<String> GET_LIST_INVOICES_ORIG_MISCTAXVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigMiscTaxValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_ORIG_TAXVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigTaxValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_ORIG_AMOUNT()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigTotalAmount, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_ORIG_BEFOREDISCANDTAX()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigTotalBeforeDiscAndTax, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_ORIG_INCLUDEDISCTAX()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigTotalIncludeDiscFees, false));
		}
		return stringList;
	}


	public List<String> GET_LIST_INVOICES_ORIG_INCLUDETAX()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigTotalIncludeTax, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_ORIG_TRADEDISCOUNTVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigTradeDiscountValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_CREDIT_MISCTAXVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditMiscTaxValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_CREDIT_TAXVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditTaxValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_CREDIT_AMOUNT()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditTotalAmount, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_CREDIT_INCLUDEDISCFEES()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditTotalIncludeDiscFees, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_CREDIT_INCLUDETAX()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditTotalIncludeTax, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_CREDIT_TRADEDISCOUNTVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditTradeDiscountValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_TOTAL_AMOUNT()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.TotalAmount, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_TOTAL_TAXVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.TaxValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_TOTAL_INCLUDETAX()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.TotalIncludeTax, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_TOTAL_BEFOREDISCANDTAX()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.TotalBeforeDiscAndTax, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_TOTAL_DISCOUNTVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.Discount, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_TOTAL_EXTRAFEES()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.TotalExtraFees, false));
		}
		return stringList;
	}

	/**
	 * The driver discount is formatted per invoice here without the four-decimal pre-rounding used
	 * by the total below.
	 */
	public List<String> GET_LIST_INVOICES_DRIVER_DISCOUNT_VALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.DriverDiscountValue, false));
		}
		return stringList;
	}

	/**
	 * PO numbers are passed through unformatted, and a null number stays null in the list.
	 */
	public List<String> GET_LIST_INVOICES_PO_NUMBER_VALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line :  deliveryInvoicesTotals) {
			stringList.add(line.PoNumber);
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_DELIVERY_EXTRACHARGE_VALUE0()
	{
		return getInvoiceListDeleveryExtraCharge(0);
	}
	public List<String> GET_LIST_INVOICES_DELIVERY_EXTRACHARGE_VALUE1()
	{
		return getInvoiceListDeleveryExtraCharge(1);
	}
	public List<String> GET_LIST_INVOICES_DELIVERY_EXTRACHARGE_VALUE2()
	{
		return getInvoiceListDeleveryExtraCharge(2);
	}
	public List<String> GET_LIST_INVOICES_DELIVERY_EXTRACHARGE_VALUE3()
	{
		return getInvoiceListDeleveryExtraCharge(3);
	}
	public List<String> GET_LIST_INVOICES_DELIVERY_EXTRACHARGE_VALUE4()
	{
		return getInvoiceListDeleveryExtraCharge(4);
	}

	/**
	 * Extra-charge helper for the delivery invoices, reading DeliveredExtraCharges[index] for each
	 * invoice in list order.
	 */
	private List<String> getInvoiceListDeleveryExtraCharge(int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : this.deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.DeliveredExtraCharges[index], false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_ORIG_EXTRACHARGE_VALUE0()
	{
		return getInvoiceListOrigExtraCharge(0);
	}
	public List<String> GET_LIST_INVOICES_ORIG_EXTRACHARGE_VALUE1()
	{
		return getInvoiceListOrigExtraCharge(1);
	}
	public List<String> GET_LIST_INVOICES_ORIG_EXTRACHARGE_VALUE2()
	{
		return getInvoiceListOrigExtraCharge(2);
	}
	public List<String> GET_LIST_INVOICES_ORIG_EXTRACHARGE_VALUE3()
	{
		return getInvoiceListOrigExtraCharge(3);
	}
	public List<String> GET_LIST_INVOICES_ORIG_EXTRACHARGE_VALUE4()
	{
		return getInvoiceListOrigExtraCharge(4);
	}

	/**
	 * Reads OrigExtraCharges[index] for each delivery invoice.
	 */
	private List<String> getInvoiceListOrigExtraCharge(int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : this.deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigExtraCharges[index], false));
		}
		return stringList;
	}
	
	public List<String> GET_LIST_INVOICES_CREDIT_EXTRACHARGE_VALUE0()
	{
		return getInvoiceListCreditExtraCharge(0);
	}
	public List<String> GET_LIST_INVOICES_CREDIT_EXTRACHARGE_VALUE1()
	{
		return getInvoiceListCreditExtraCharge(1);
	}
	public List<String> GET_LIST_INVOICES_CREDIT_EXTRACHARGE_VALUE2()
	{
		return getInvoiceListCreditExtraCharge(2);
	}
	public List<String> GET_LIST_INVOICES_CREDIT_EXTRACHARGE_VALUE3()
	{
		return getInvoiceListCreditExtraCharge(3);
	}
	public List<String> GET_LIST_INVOICES_CREDIT_EXTRACHARGE_VALUE4()
	{
		return getInvoiceListCreditExtraCharge(4);
	}

	/**
	 * Reads CreditExtraCharges[index] for each delivery invoice.
	 */
	private List<String> getInvoiceListCreditExtraCharge(int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : this.deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditExtraCharges[index], false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_EXTRACHARGE_VALUE0()
	{
		return getInvoiceListPickupExtraCharge(0);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_EXTRACHARGE_VALUE1()
	{
		return getInvoiceListPickupExtraCharge(1);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_EXTRACHARGE_VALUE2()
	{
		return getInvoiceListPickupExtraCharge(2);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_EXTRACHARGE_VALUE3()
	{
		return getInvoiceListPickupExtraCharge(3);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_EXTRACHARGE_VALUE4()
	{
		return getInvoiceListPickupExtraCharge(4);
	}

	/**
	 * Reads PickedUpExtraCharges[index] from each entry of deliveryInvoicesTotals; the pickup
	 * invoice list has its own helpers below.
	 */
	private List<String> getInvoiceListPickupExtraCharge(int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : this.deliveryInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.PickedUpExtraCharges[index], false));
		}
		return stringList;
	}



	/**
	 * Each invoice's discount is rounded half-up to four decimals before it is added, so the total
	 * can differ from rounding the raw sum. For example, 0.33335 twice becomes 0.3334 + 0.3334 =
	 * 0.6668 before price formatting.
	 */
	public String GET_TOTAL_DELIVERY_DRIVER_DISCOUNT_VALUE()
	{
		double value = 0;
		for (PODDeliveryInvoiceTotal line : this.deliveryInvoicesTotals) {
			value += AppUtils.roundHalfUp(line.DriverDiscountValue, 4);
		}
		return RoundDoubleForPrice(value,false);
	}


	/**
	 * The pickup invoice lists mirror the delivery ones but iterate pickupInvoicesTotals.
	 */
	public List<String> GET_LIST_INVOICES_PICKUP_INVOICE_NUMBER()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(line.InvoiceNumber);
		}
		return stringList;
	}


	public List<String> GET_LIST_INVOICES_PICKUP_ORIG_MISCTAXVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigMiscTaxValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_ORIG_TAXVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigTaxValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_ORIG_AMOUNT()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigTotalAmount, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_ORIG_BEFOREDISCANDTAX()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigTotalBeforeDiscAndTax, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_ORIG_INCLUDEDISCTAX()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigTotalIncludeDiscFees, false));
		}
		return stringList;
	}


	public List<String> GET_LIST_INVOICES_PICKUP_ORIG_INCLUDETAX()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigTotalIncludeTax, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_ORIG_TRADEDISCOUNTVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigTradeDiscountValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_CREDIT_MISCTAXVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditMiscTaxValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_CREDIT_TAXVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditTaxValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_CREDIT_AMOUNT()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditTotalAmount, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_CREDIT_INCLUDEDISCFEES()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditTotalIncludeDiscFees, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_CREDIT_INCLUDETAX()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditTotalIncludeTax, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_CREDIT_TRADEDISCOUNTVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditTradeDiscountValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_TOTAL_AMOUNT()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.TotalAmount, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_TOTAL_TAXVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.TaxValue, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_TOTAL_INCLUDETAX()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.TotalIncludeTax, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_TOTAL_BEFOREDISCANDTAX()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.TotalBeforeDiscAndTax, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_TOTAL_DISCOUNTVALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.Discount, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_TOTAL_EXTRAFEES()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.TotalExtraFees, false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_DRIVER_DISCOUNT_VALUE()
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.DriverDiscountValue, false));
		}
		return stringList;
	}


	public List<String> GET_LIST_INVOICES_PICKUP_DELIVERY_EXTRACHARGE_VALUE0()
	{
		return getInvoicePickupListDeleveryExtraCharge(0);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_DELIVERY_EXTRACHARGE_VALUE1()
	{
		return getInvoicePickupListDeleveryExtraCharge(1);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_DELIVERY_EXTRACHARGE_VALUE2()
	{
		return getInvoicePickupListDeleveryExtraCharge(2);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_DELIVERY_EXTRACHARGE_VALUE3()
	{
		return getInvoicePickupListDeleveryExtraCharge(3);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_DELIVERY_EXTRACHARGE_VALUE4()
	{
		return getInvoicePickupListDeleveryExtraCharge(4);
	}

	/**
	 * Pickup-invoice counterpart of getInvoiceListDeleveryExtraCharge, reading
	 * DeliveredExtraCharges[index] of each pickup invoice.
	 */
	private List<String> getInvoicePickupListDeleveryExtraCharge(int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : this.pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.DeliveredExtraCharges[index], false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_ORIG_EXTRACHARGE_VALUE0()
	{
		return getInvoicePickupListOrigExtraCharge(0);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_ORIG_EXTRACHARGE_VALUE1()
	{
		return getInvoicePickupListOrigExtraCharge(1);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_ORIG_EXTRACHARGE_VALUE2()
	{
		return getInvoicePickupListOrigExtraCharge(2);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_ORIG_EXTRACHARGE_VALUE3()
	{
		return getInvoicePickupListOrigExtraCharge(3);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_ORIG_EXTRACHARGE_VALUE4()
	{
		return getInvoicePickupListOrigExtraCharge(4);
	}

	private List<String> getInvoicePickupListOrigExtraCharge(int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : this.pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.OrigExtraCharges[index], false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_CREDIT_EXTRACHARGE_VALUE0()
	{
		return getInvoicePickupListCreditExtraCharge(0);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_CREDIT_EXTRACHARGE_VALUE1()
	{
		return getInvoicePickupListCreditExtraCharge(1);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_CREDIT_EXTRACHARGE_VALUE2()
	{
		return getInvoicePickupListCreditExtraCharge(2);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_CREDIT_EXTRACHARGE_VALUE3()
	{
		return getInvoicePickupListCreditExtraCharge(3);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_CREDIT_EXTRACHARGE_VALUE4()
	{
		return getInvoicePickupListCreditExtraCharge(4);
	}

	private List<String> getInvoicePickupListCreditExtraCharge(int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : this.pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.CreditExtraCharges[index], false));
		}
		return stringList;
	}

	public List<String> GET_LIST_INVOICES_PICKUP_PICKUP_EXTRACHARGE_VALUE0()
	{
		return getInvoicePickupListPickupExtraCharge(0);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_PICKUP_EXTRACHARGE_VALUE1()
	{
		return getInvoicePickupListPickupExtraCharge(1);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_PICKUP_EXTRACHARGE_VALUE2()
	{
		return getInvoicePickupListPickupExtraCharge(2);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_PICKUP_EXTRACHARGE_VALUE3()
	{
		return getInvoicePickupListPickupExtraCharge(3);
	}
	public List<String> GET_LIST_INVOICES_PICKUP_PICKUP_EXTRACHARGE_VALUE4()
	{
		return getInvoicePickupListPickupExtraCharge(4);
	}

	private List<String> getInvoicePickupListPickupExtraCharge(int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryInvoiceTotal line : this.pickupInvoicesTotals) {
			stringList.add(RoundDoubleForPrice(line.PickedUpExtraCharges[index], false));
		}
		return stringList;
	}


	/**
	 * Same four-decimal half-up rounding per invoice as the delivery total, applied to the pickup
	 * invoices.
	 */
	public String GET_TOTAL_PICKUP_DRIVER_DISCOUNT_VALUE()
	{
		double value = 0;
		for (PODDeliveryInvoiceTotal line : this.pickupInvoicesTotals) {
			value += AppUtils.roundHalfUp(line.DriverDiscountValue, 4);
		}
		return RoundDoubleForPrice(value,false);
	}


	public List<String> GET_LIST_PAYMENT_TYPE()
	{ 
		// The stored payment_type text is parsed as an integer and mapped to its label, so a null
		// or non-integer value throws while the list is built.
		return getListMapValue(getPaymentsList(), "payment_type", new StringChanger() {
			public String change(String s) {
				return APaymentLine.ePaymentType.getPaymentStringByPaymentType(Integer.parseInt(s));
			}
		});
	}
	
	public List<String> GET_LIST_PAYMENT_AMOUNT()
	{
		// Re-formats the stored amount text as a price, so "12.5" prints in the base class's price
		// format. The value must be numeric.
		return getListMapValue(getPaymentsList(), "amount", new StringChanger() {
			public String change(String s) {
				return RoundDoubleForPrice(Double.parseDouble(s), false);
			}
		});
	}
	
	public List<String> GET_LIST_PAYMENT_DATE()
	{
		// Each stored payment date is converted through AppUtils.convertYyyyMmDd before printing.
		return getListMapValue(getPaymentsList(), "paymentDate", new StringChanger() {
			public String change(String s) {
				return AppUtils.convertYyyyMmDd(s);
			}
		});
	}
	public List<String> GET_LIST_PAYMENT_BANKCODE()
	{
		return getListMapValue(getPaymentsList(), "bankCode");
	}
	
	public List<String> GET_LIST_PAYMENT_BRANCHCODE()
	{
		return getListMapValue(getPaymentsList(), "branchCode");
	}
	
	public List<String> GET_LIST_PAYMENT_CHECKCODE()
	{
		return getListMapValue(getPaymentsList(), "checkCode");
	}
	
	public List<String> GET_LIST_PAYMENT_ACCOUNTCODE()
	{
		return getListMapValue(getPaymentsList(), "accountCode");
	}
	
	public String GET_VALUE_PAYMENT_TOTAL()
	{
		// Sums the raw amount strings of the same cached payment rows, so it matches the sum of
		// the amounts listed by GET_LIST_PAYMENT_AMOUNT.
		return getTotalValue(getPaymentsList(), "amount");
	}

	private ArrayList<Map<String, String>>  getPaymentsList()
	{
		if(null ==  paymentsList)
		{
			// Takes every payment line whose header belongs to an activity of this customer, with
			// no filter on activity type.
			String sqlQuery = "SELECT PaymentLines.* FROM PaymentLines " +
					"INNER JOIN PaymentHeader ON PaymentLines.header_key = PaymentHeader._id " +
					"INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id " +
					"WHERE ActivityTable.CustIDout = '" + escapeSql(customerId)+"'";
			
			paymentsList = DBHelper.executeQueryReturnList(m_context, "AskiDB.db", sqlQuery);
		}
		return  paymentsList;
	}

	/**
	 * Parameter layout: [0] line type selector, [1] optional truck zone code, [2] optional sum
	 * mode. For example, {"4", "Z1", "2"} gives delivery lines in zone Z1 merged per product with
	 * split quantities. The array must have at least one element.
	 */
	private List<PODSopoLineModel> getLines(String[] cachedLinesData)
	{
		// Text that does not parse falls back to 0, which is ALL_LINES.
		int type = AppUtils.parseIntOrDefault(cachedLinesData[0],0);
		Integer sumByProductId;
		// The zone is trimmed before it is used both for filtering and as the cache key. Filtering
		// ignores case but the key does not, so "z1" and "Z1" give the same lines under two cache
		// entries.
		String zoneCode = cachedLinesData.length > 1 ? cachedLinesData[1].trim() : "";
		sumByProductId = cachedLinesData.length > 2 ? AppUtils.parseIntOrDefault(cachedLinesData[2], 0) : 0;
		CacheLinesData cachedLinesKey = new CacheLinesData(type, zoneCode, sumByProductId);
		// A repeated parameter combination returns the list computed earlier, the same object.
		// Later changes to models in lines therefore show through it, but no filtering or merging
		// is redone.
		if(null != cachedLines && cachedLines.containsKey(cachedLinesKey))
			return cachedLines.get(cachedLinesKey);

		List<PODSopoLineModel> result;
		switch(type)
		{
			case ALL_LINES:
				result = getAllLines();
				break;
			case CREDIT_AND_PICKUP:
				result = getCreditAndPickupLines();
				break;
			case DELIVERY_DEBIT:
				result = getDeliveryDebitLines();
				break;
			case DELIVERED:
				result = getDeliveredLines();
				break;
			case DELIVERY:
				result = getDeliveryLines();
				break;
			case PICKUP:
				result = getPickupLines();
				break;
			default:
				result = getAllLines();
		}
		// Filtering works on a fresh copy so the removals never touch lines or the cached subset
		// lists that the switch returned.
		if(AppUtils.isNotEmpty(zoneCode))
		{
			result = new ArrayList<>(result);
			Iterator<PODSopoLineModel> copyIter = result.iterator();
			while(copyIter.hasNext())
			{
				PODSopoLineModel line= copyIter.next();
				// equalsIgnoreCase(null) is false, so lines with no zone code are always removed
				// when a zone is requested.
				if(!zoneCode.equalsIgnoreCase(line.getTruckZoneCode()))
				{
					copyIter.remove();
				}
			}
		}
		// Any positive sum mode merges lines. Only mode 2 (QTY_IN_BC) also splits multi-quantity
		// lines and keeps case and unit rows apart; modes 1, 3 and others behave alike.
		if(sumByProductId > 0)
		{
			Map<TripleKey<String, Boolean, Double>, PODSopoLineModel> fromDelivery = new HashMap<>();
			Map<TripleKey<String, Boolean, Double>, PODSopoLineModel> fromPickup = new HashMap<>();
			// Delivery and pickup lines are merged in separate maps, so the same product delivered
			// and picked up stays as two rows.
			String deliveryActivity = String.valueOf(AskiActivity.eActivityType.SavePODDeliveryDocument.getValue());
			for (PODSopoLineModel line : result)
			{
				addLineByType((line.getActivityType().equals(deliveryActivity)) ? fromDelivery : fromPickup, line, sumByProductId);
			}
			// Delivery rows come first, then pickup rows, in arbitrary HashMap order before the
			// sort.
			result = new ArrayList<>(fromDelivery.values());
			result.addAll(fromPickup.values());
			// Sorts by product code. Collections.sort is stable, so rows with equal codes keep the
			// order of the previous step, which for those rows depends on HashMap iteration.
			Collections.sort(result, (o1, o2) -> o1.getProductCode().compareTo(o2.getProductCode()));
		}
		// The cache map is created on first store, so a key check before this point must allow
		// cachedLines to be null.
		if(null == cachedLines)
		{
			cachedLines = new HashMap<>();
		}
		cachedLines.put(cachedLinesKey, result);

		return result;
	}

	private void addLineByType(Map<TripleKey<String,Boolean,Double>, PODSopoLineModel> products, PODSopoLineModel line, int sumType){
		// In mode 2 a line that holds both cases and units is split into a case-only copy and a
		// unit-only copy, so each part can merge under its own key; other lines are added
		// unchanged.
		if(sumType == QTY_IN_BC && line.isMultiQtyTypeLine()){
			addLine(products, cloneWithCases(line), sumType);
			addLine(products, cloneWithUnits(line), sumType);
		} else {
			addLine(products, line, sumType);
		}
	}

	/**
	 * Works on a deep clone so the shared model keeps its values. All four BC quantities are
	 * zeroed, leaving only the case part.
	 */
	private PODSopoLineModel cloneWithCases(PODSopoLineModel line) {
		PODSopoLineModel clone = new DeepCloneCreator<PODSopoLineModel>().getDeepClone(line);
		clone.setDeliveredQty_BC(0);
		clone.setOredredQty_BC(0);
		clone.setShippedQty_BC(0);
		clone.setPickedUpQty_BC(0);
		return clone;
	}

	/**
	 * Mirror of cloneWithCases: the four case quantities are zeroed on a deep clone, leaving only
	 * the BC part.
	 */
	private PODSopoLineModel cloneWithUnits(PODSopoLineModel line) {
		PODSopoLineModel clone = new DeepCloneCreator<PODSopoLineModel>().getDeepClone(line);
		clone.setDeliveredQty_Case(0);
		clone.setOredredQty_Case(0);
		clone.setShippedQty_Case(0);
		clone.setPickedUpQty_Case(0);

		return clone;
	}

	private void addLine(Map<TripleKey<String,Boolean,Double>, PODSopoLineModel> products, PODSopoLineModel line, int sumType) {
		// Key is product code, a case flag and a price. Outside mode 2 the flag is always true, so
		// case and unit lines of one product at one price merge; in mode 2 the flag is isCaseLine.
		// The price is the case price for case lines and the calculated unit price otherwise.
		TripleKey<String,Boolean,Double> key = new TripleKey<>(line.getProductCode(), sumType != QTY_IN_BC || line.isCaseLine(),
				line.isCaseLine() ? line.getCase_Price() : line.getCalculatedUnitPrice());
		PODSopoLineModel sum = products.get(key);
		if(null != sum)
		{
			// Adds the ordered, shipped, delivered and picked-up quantities of both units into the
			// running row. For example, two matching lines with 2 and 3 delivered cases give one
			// row with 5.
			sum.setOredredQty_BC(sum.getOredredQty_BC() + line.getOredredQty_BC());
			sum.setOredredQty_Case(sum.getOredredQty_Case() + line.getOredredQty_Case());
			sum.setShippedQty_BC(sum.getShippedQty_BC() + line.getShippedQty_BC());
			sum.setShippedQty_Case(sum.getShippedQty_Case() + line.getShippedQty_Case());
			sum.setDeliveredQty_BC(sum.getDeliveredQty_BC() + line.getDeliveredQty_BC());
			sum.setDeliveredQty_Case(sum.getDeliveredQty_Case() + line.getDeliveredQty_Case());
			sum.setPickedUpQty_BC(sum.getPickedUpQty_BC() + line.getPickedUpQty_BC());
			sum.setPickedUpQty_Case(sum.getPickedUpQty_Case() + line.getPickedUpQty_Case());
			// Delivered weight, unit weight and misc tax are summed as well; unit weight is added
			// like the other fields rather than kept per unit.
			sum.setDeliveredWeight(sum.getDeliveredWeight() + line.getDeliveredWeight());
			sum.setUnitWeight(sum.getUnitWeight() + line.getUnitWeight());
			sum.setMiscTaxAmount(sum.getMiscTaxAmount() + line.getMiscTaxAmount());
		}
		else
		{
			// The first line for a key is deep-cloned before it is stored, so later additions
			// change the clone and never a model held in lines or another cached list.
			sum = new DeepCloneCreator<PODSopoLineModel>().getDeepClone(line);
			products.put(key, sum);
		}
	}

	/**
	 * Returns the shared list itself, not a copy, which is why getLines copies it before filtering
	 * by zone.
	 */
	private List<PODSopoLineModel> getAllLines(){
		return lines;
	}

	private List<PODSopoLineModel> getCreditAndPickupLines()
	{
		if(null == creditAndPickupLines)
		{
			creditAndPickupLines = new ArrayList<>();
			// Keeps every line whose activity is not the delivery document, plus delivery lines
			// flagged as delivery credit.
			String deliveryActivity = "" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
			for (PODSopoLineModel modelLine : lines) {
				if(!modelLine.getActivityType().equals(deliveryActivity) || modelLine.isDeliveryCredit())
					creditAndPickupLines.add(modelLine);
			}
		}
		return creditAndPickupLines;
	}
	private List<PODSopoLineModel> getDeliveryDebitLines()
	{
		if(null == deliveryDebitLines)
		{
			deliveryDebitLines = new ArrayList<>();
			String deliveryActivity = "" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
			for (PODSopoLineModel modelLine : lines) {
				// Delivery-activity lines that isDebitLine accepts, built once and cached.
				if(modelLine.getActivityType().equals(deliveryActivity) && isDebitLine(modelLine))
					deliveryDebitLines.add(modelLine);
			}
		}
		return deliveryDebitLines;
	}

	/**
	 * Every line with the delivery activity, in load order.
	 */
	private List<PODSopoLineModel> getDeliveryLines()
	{
		if(null == deliveryLines)
		{
			deliveryLines = new ArrayList<>();
			String deliveryActivity = "" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
			for (PODSopoLineModel modelLine : lines) {
				if(modelLine.getActivityType().equals(deliveryActivity))
					deliveryLines.add(modelLine);
			}
		}
		return deliveryLines;
	}
	/**
	 * Every line whose activity is anything other than the delivery document, so an unexpected
	 * activity value lands here too.
	 */
	private List<PODSopoLineModel> getPickupLines()
	{
		if(null == pickupLines)
		{
			pickupLines = new ArrayList<>();
			String deliveryActivity = "" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
			for (PODSopoLineModel modelLine : lines) {
				if(!modelLine.getActivityType().equals(deliveryActivity))
					pickupLines.add(modelLine);
			}
		}
		return pickupLines;
	}

	private List<PODSopoLineModel> getDeliveredLines()
	{
		if(null == deliveredLines)
		{
			deliveredLines = new ArrayList<PODSopoLineModel>();
			String deliveryActivity = "" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
			for(PODSopoLineModel line : lines)
			{
				// Delivery lines with a positive delivered quantity in BC; a line delivered as 0
				// or a negative amount is left out.
				if(line.getActivityType().equals(deliveryActivity) && line.getDeliveredQtyInBC() > 0)
					deliveredLines.add(line);
			}
		}
		return deliveredLines;
	}

	private static boolean isDebitLine(PODSopoLineModel line){
		// A line counts as debit when more was delivered than shipped, both measured in BC. For
		// example, shipped 10 and delivered 12 qualify, while 10 and 10 do not.
		return line.getDeliveredQtyInBC() > line.getShippedQtyInBC();
	}

	/**
	 * The set behind every no-argument GET_LIST_DELIVERY_CREDIT_* getter, built once. The AppHash
	 * setting is read only on that first build, so a later change to it does not show.
	 */
	private List<PODSopoLineModel> getLines()
	{
		if(null == deliveryCreditLines)
		{
			deliveryCreditLines = new ArrayList<PODSopoLineModel>();
			int PODSopoLinePrint = AppHash.Instance().PODSopoLinePrint;
			String deliveryActivity = "" + AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
			for (PODSopoLineModel modelLine : lines) {
				// With PODSopoLinePrint at 0 every line is kept. With any other value, delivery
				// lines are kept only when they are delivery credits, and pickup lines are always
				// kept.
				if(modelLine.getActivityType().equals(deliveryActivity) && PODSopoLinePrint != 0 && !modelLine.isDeliveryCredit())
					continue;
				deliveryCreditLines.add(modelLine);
			}
		}
		return deliveryCreditLines;
	}


	/**
	 * Each line field has a no-argument getter that uses the AppHash-filtered set and a String[]
	 * getter that uses getLines(parameters); both format the field the same way.
	 */
	public List<String> GET_LIST_DELIVERY_CREDIT_SHIPDATE()
	{
		return getShipDate(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SHIPDATE(String[] parameters)
	{
		return getShipDate(getLines(parameters));
	}

	private List<String> getShipDate(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			// Ship dates are converted from the database format to the system format, one entry
			// per line.
			stringList.add(DateTimeUtils.Converter.convertStringFromDBformatToSystemFormat(line.getShipDate()));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_FILEROWID()
	{
		return getFileRowId(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_FILEROWID(String[] parameters)
	{
		return getFileRowId(getLines(parameters));
	}

	private List<String> getFileRowId(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getFileRowID()));
		}
		return stringList;
	}


	public List<String> GET_LIST_DELIVERY_CREDIT_STOP()
	{
		return getStop(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_STOP(String[] parameters)
	{
		return getStop(getLines(parameters));
	}

	private List<String> getStop(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getStop()));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_ROWID()
	{
		return getRowId(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_ROWID(String[] parameters)
	{
		return getRowId(getLines(parameters));
	}

	private List<String> getRowId(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getRowID()));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_ALLOWBC()
	{
		return getAllowBc(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_ALLOWBC(String[] parameters)
	{
		return getAllowBc(getLines(parameters));
	}

	private List<String> getAllowBc(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getAllowBC()));
		}
		return stringList;
	}



	public List<String> GET_LIST_DELIVERY_CREDIT_CATCHWEIGHT()
	{
		return getCatchWeight(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CATCHWEIGHT(String[] parameters)
	{
		return getCatchWeight(getLines(parameters));
	}

	private List<String> getCatchWeight(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getCatchWeight()));
		}
		return stringList;
	}




	public List<String> GET_LIST_DELIVERY_CREDIT_TAKETEMPERATURE()
	{
		return getTakeTemperature(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_TAKETEMPERATURE(String[] parameters)
	{
		return getTakeTemperature(getLines(parameters));
	}

	private List<String> getTakeTemperature(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getTakeTemperature()));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_ALLOWCONFIRMLINE()
	{
		return getAllowConfirmLine(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_ALLOWCONFIRMLINE(String[] parameters)
	{
		return getAllowConfirmLine(getLines(parameters));
	}

	private List<String> getAllowConfirmLine(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getAllowConfirmLine()));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_TAXGROUP()
	{
		return getTaxGroup(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_TAXGROUP(String[] parameters)
	{
		return getTaxGroup(getLines(parameters));
	}

	private List<String> getTaxGroup(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getTaxGroup());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLEALLOWANCETYPE()
	{
		return getVariableAllowanceType(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLEALLOWANCETYPE(String[] parameters)
	{
		return getVariableAllowanceType(getLines(parameters));
	}

	private List<String> getVariableAllowanceType(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getVariableAllowanceType()));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLEALLOWANCEFLAG()
	{
		return getVariableAllowanceFlag(getLines());
	}

	/**
	 * Gives the same result as GET_LIST_DELIVERY_CREDIT_VARIABLEALLOWANCEFLAG(String[]).
	 */
	public List<String> getVariableAllowanceFlag(String[] parameters)
	{
		return getVariableAllowanceFlag(getLines(parameters));
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLEALLOWANCEFLAG(String[] parameters)
	{
		return getVariableAllowanceFlag(getLines(parameters));
	}

	private List<String> getVariableAllowanceFlag(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getVariableAllowanceFlag()));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLECHARGEFLAGTYPE()
	{
		return getVariableChargeFlagType(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLECHARGEFLAGTYPE(String[] parameters)
	{
		return getVariableChargeFlagType(getLines(parameters));
	}

	private List<String> getVariableChargeFlagType(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getVariableChargeFlagType()));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLECHARGEFLAG()
	{
		return getVariableChargeFlag(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLECHARGEFLAG(String[] parameters)
	{
		return getVariableChargeFlag(getLines(parameters));
	}

	private List<String> getVariableChargeFlag(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getVariableChargeFlag()));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CONFIRMTYPE()
	{
		return getConfirmType(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CONFIRMTYPE(String[] parameters)
	{
		return getConfirmType(getLines(parameters));
	}

	private List<String> getConfirmType(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getConfirmType()));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_LINENUMBER()
	{
		return getLineNumber(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_LINENUMBER(String[] parameters)
	{
		return getLineNumber(getLines(parameters));
	}

	private List<String> getLineNumber(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(Integer.toString(line.getLineNumber()));
		}
		return stringList;
	}


	public List<String> GET_LIST_DELIVERY_CREDIT_BC_PRICE()
	{
		return getBC_Price(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_BC_PRICE(String[] parameters)
	{
		return getBC_Price(getLines(parameters));
	}

	private List<String> getBC_Price(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getBC_Price(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CASE_PRICE()
	{
		return getCase_Price(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CASE_PRICE(String[] parameters)
	{
		return getCase_Price(getLines(parameters));
	}
	public List<String> GET_LIST_DELIVERY_CREDIT_PRICE(String[] parameters)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : getLines(parameters)) {
			// One price per line, matching the line's unit: the case price for case lines,
			// otherwise the calculated unit price.
			stringList.add(RoundDoubleForPrice(line.isCaseLine() ? line.getCase_Price() : line.getCalculatedUnitPrice(), false));
		}
		return stringList;
	}

	public String GET_DELIVERY_CREDIT_CASE_PRICE_TOTAL(String[] parameters)
	{
		// Sums the formatted case prices after stripping commas, so the total rounds
		// already-rounded values.
		return getListSumForPrice(getCase_Price(getLines(parameters)));
	}

	private List<String> getCase_Price(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getCase_Price(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_BC_SRP()
	{
		return getBC_SRP(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_BC_SRP(String[] parameters)
	{
		return getBC_SRP(getLines(parameters));
	}

	private List<String> getBC_SRP(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getBC_SRP(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CASE_SRP()
	{
		return getCase_SRP(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CASE_SRP(String[] parameters)
	{
		return getCase_SRP(getLines(parameters));
	}

	private List<String> getCase_SRP(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getCase_SRP(), false));
		}
		return stringList;
	}


	public List<String> GET_LIST_DELIVERY_CREDIT_OREDREDQTY_BC()
	{
		return getOredredQty_BC(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_OREDREDQTY_BC(String[] parameters)
	{
		return getOredredQty_BC(getLines(parameters));
	}

	private List<String> getOredredQty_BC(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getOredredQty_BC(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_OREDREDQTY_CASE()
	{
		return getOredredQty_Case(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_OREDREDQTY_CASE(String[] parameters)
	{
		return getOredredQty_Case(getLines(parameters));
	}

	private List<String> getOredredQty_Case(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getOredredQty_Case(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_OREDREDQTY(String[] parameters)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : getLines(parameters)) {
			// Prints the ordered quantity in the line's own unit, cases for case lines and BC
			// otherwise. GET_LIST_QTY_TYPE gives the matching CS/EA label.
			stringList.add(RoundDoubleForQuantity(line.isCaseLine() ? line.getOredredQty_Case() : line.getOredredQty_BC(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SHIPPEDQTY_BC()
	{
		return getShippedQty_BC(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SHIPPEDQTY_BC(String[] parameters)
	{
		return getShippedQty_BC(getLines(parameters));
	}

	public String GET_DELIVERY_CREDIT_SHIPPEDQTY_BC_TOTAL(String[] parameters)
	{
		// Quantity totals sum the formatted per-line values of the same getLines selection, so
		// they match the printed column.
		return getListSumForQuantity(getShippedQty_BC(getLines(parameters)));
	}

	private List<String> getShippedQty_BC(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getShippedQty_BC(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SHIPPEDQTY_CASE()
	{
		return getShippedQty_Case(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SHIPPEDQTY_CASE(String[] parameters)
	{
		return getShippedQty_Case(getLines(parameters));
	}
	public List<String> GET_LIST_DELIVERY_CREDIT_SHIPPEDQTY(String[] parameters)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : getLines(parameters)) {
			// Shipped quantity in the line's own unit, chosen the same way as the ordered
			// quantity.
			stringList.add(RoundDoubleForQuantity(line.isCaseLine() ? line.getShippedQty_Case() : line.getShippedQty_BC(), false));
		}
		return stringList;
	}
	public String GET_DELIVERY_CREDIT_SHIPPEDQTY_CASE_TOTAL(String[] parameters)
	{
		return getListSumForQuantity(getShippedQty_Case(getLines(parameters)));
	}

	private List<String> getShippedQty_Case(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getShippedQty_Case(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PACKSIZE()
	{
		return getPackSize(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PACKSIZE(String[] parameters)
	{
		return getPackSize(getLines(parameters));
	}

	private List<String> getPackSize(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getPackSize(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_UNITWEIGHT()
	{
		return getUnitWeight(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_UNITWEIGHT(String[] parameters)
	{
		return getUnitWeight(getLines(parameters));
	}

	private List<String> getUnitWeight(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getUnitWeight(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_UNITVOLUME()
	{
		return getUnitVolume(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_UNITVOLUME(String[] parameters)
	{
		return getUnitVolume(getLines(parameters));
	}

	private List<String> getUnitVolume(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getUnitVolume(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_MINTEMPERATURE()
	{
		return getMinTemperature(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_MINTEMPERATURE(String[] parameters)
	{
		return getMinTemperature(getLines(parameters));
	}

	private List<String> getMinTemperature(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getMinTemperature(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_MAXTEMPERATURE()
	{
		return getMaxTemperature(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_MAXTEMPERATURE(String[] parameters)
	{
		return getMaxTemperature(getLines(parameters));
	}

	private List<String> getMaxTemperature(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getMaxTemperature(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLEALLOWANCEVALUE()
	{
		return getVariableAllowanceValue(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLEALLOWANCEVALUE(String[] parameters)
	{
		return getVariableAllowanceValue(getLines(parameters));
	}

	private List<String> getVariableAllowanceValue(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getVariableAllowanceValue(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLECHARGEVALUE()
	{
		return getVariableChargeValue(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLECHARGEVALUE(String[] parameters)
	{
		return getVariableChargeValue(getLines(parameters));
	}

	private List<String> getVariableChargeValue(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getVariableChargeValue(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKEDUPQTY_BC()
	{
		return getPickedUpQty_BC(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKEDUPQTY_BC(String[] parameters)
	{
		return getPickedUpQty_BC(getLines(parameters));
	}


	public String GET_DELIVERY_CREDIT_PICKEDUPQTY_BC_TOTAL(String[] parameters)
	{
		return getListSumForQuantity(getPickedUpQty_BC(getLines(parameters)));
	}

	private List<String> getPickedUpQty_BC(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getPickedUpQty_BC(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKEDUPQTY_CASE()
	{
		return getPickedUpQty_Case(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKEDUPQTY_CASE(String[] parameters)
	{
		return getPickedUpQty_Case(getLines(parameters));
	}


	public String GET_DELIVERY_CREDIT_PICKEDUPQTY_CASE_TOTAL(String[] parameters)
	{
		return getListSumForQuantity(getPickedUpQty_Case(getLines(parameters)));
	}

	private List<String> getPickedUpQty_Case(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getPickedUpQty_Case(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKEDUPQTY(String[] parameters)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : getLines(parameters)) {
			// Picked-up quantity in the line's own unit, chosen by isCaseLine.
			stringList.add(RoundDoubleForQuantity(line.isCaseLine() ? line.getPickedUpQty_Case() : line.getPickedUpQty_BC(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CUSTOMERCODE()
	{
		return getCustomerCode(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CUSTOMERCODE(String[] parameters)
	{
		return getCustomerCode(getLines(parameters));
	}

	private List<String> getCustomerCode(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getCustomerCode());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DOCTYPE()
	{
		return getDocType(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DOCTYPE(String[] parameters)
	{
		return getDocType(getLines(parameters));
	}

	private List<String> getDocType(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getDocType());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DOCNUMBER()
	{
		return getDocNumber(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DOCNUMBER(String[] parameters)
	{
		return getDocNumber(getLines(parameters));
	}

	private List<String> getDocNumber(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getDocNumber());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_TRUCKZONECODE()
	{
		return getTruckZoneCode(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_TRUCKZONECODE(String[] parameters)
	{
		return getTruckZoneCode(getLines(parameters));
	}

	private List<String> getTruckZoneCode(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getTruckZoneCode());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SERIALCODE()
	{
		return getSerialCode(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SERIALCODE(String[] parameters)
	{
		return getSerialCode(getLines(parameters));
	}

	private List<String> getSerialCode(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getSerialCode());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PRODUCTCODE()
	{
		return getProductCode(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PRODUCTCODE(String[] parameters)
	{
		return getProductCode(getLines(parameters));
	}

	private List<String> getProductCode(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getProductCode());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_TOTECODE()
	{
		return getToteCode(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_TOTECODE(String[] parameters)
	{
		return getToteCode(getLines(parameters));
	}

	private List<String> getToteCode(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getToteCode());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PRODUCTDESCRIPTION()
	{
		return getProductDescription(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PRODUCTDESCRIPTION(String[] parameters)
	{
		return getProductDescription(getLines(parameters));
	}

	private List<String> getProductDescription(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getProductDescription());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_BREAKDOWNFILTERNAME()
	{
		return getBreakDownFilterName(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_BREAKDOWNFILTERNAME(String[] parameters)
	{
		return getBreakDownFilterName(getLines(parameters));
	}

	private List<String> getBreakDownFilterName(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getBreakDownFilterName());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CUSTOMPRINTMESSAGE()
	{
		return getCustomPrintMessage(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CUSTOMPRINTMESSAGE(String[] parameters)
	{
		return getCustomPrintMessage(getLines(parameters));
	}

	private List<String> getCustomPrintMessage(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getCustomPrintMessage());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL1()
	{
		return getScanLabel1(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL1(String[] parameters)
	{
		return getScanLabel1(getLines(parameters));
	}

	private List<String> getScanLabel1(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getScanLabel1());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL2()
	{
		return getScanLabel2(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL2(String[] parameters)
	{
		return getScanLabel2(getLines(parameters));
	}

	private List<String> getScanLabel2(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getScanLabel2());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL3()
	{
		return getScanLabel3(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL3(String[] parameters)
	{
		return getScanLabel3(getLines(parameters));
	}

	private List<String> getScanLabel3(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getScanLabel3());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL4()
	{
		return getScanLabel4(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL4(String[] parameters)
	{
		return getScanLabel4(getLines(parameters));
	}

	private List<String> getScanLabel4(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getScanLabel4());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL5()
	{
		return getScanLabel5(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL5(String[] parameters)
	{
		return getScanLabel5(getLines(parameters));
	}

	private List<String> getScanLabel5(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getScanLabel5());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL6()
	{
		return getScanLabel6(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL6(String[] parameters)
	{
		return getScanLabel6(getLines(parameters));
	}

	private List<String> getScanLabel6(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getScanLabel6());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL7()
	{
		return getScanLabel7(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL7(String[] parameters)
	{
		return getScanLabel7(getLines(parameters));
	}

	private List<String> getScanLabel7(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getScanLabel7());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL8()
	{
		return getScanLabel8(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL8(String[] parameters)
	{
		return getScanLabel8(getLines(parameters));
	}

	private List<String> getScanLabel8(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getScanLabel8());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL9()
	{
		return getScanLabel9(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL9(String[] parameters)
	{
		return getScanLabel9(getLines(parameters));
	}

	private List<String> getScanLabel9(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getScanLabel9());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_LINETYPE()
	{
		return getLineType(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_LINETYPE(String[] parameters)
	{
		return getLineType(getLines(parameters));
	}

	private List<String> getLineType(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getLineType());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKUPORIGINALREASONCODE()
	{
		return getPickupOriginalReasonCode(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKUPORIGINALREASONCODE(String[] parameters)
	{
		return getPickupOriginalReasonCode(getLines(parameters));
	}

	private List<String> getPickupOriginalReasonCode(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getPickupOriginalReasonCode());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_REASONCODE()
	{
		return getReasonCode(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_REASONCODE(String[] parameters)
	{
		return getReasonCode(getLines(parameters));
	}

	private List<String> getReasonCode(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getReasonCode());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_COMMENT()
	{
		return getComment(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_COMMENT(String[] parameters)
	{
		return getComment(getLines(parameters));
	}

	private List<String> getComment(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getComment());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKUPREASON()
	{
		return getPickupReason(getLines(), false);
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKUPREASON(String[] parameters)
	{
		return getPickupReason(getLines(parameters), false);
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKUPREASON_WITHCODE()
	{
		return getPickupReason(getLines(), true);
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKUPREASON_WITHCODE(String[] parameters)
	{
		return getPickupReason(getLines(parameters), true);
	}

	private List<String> getPickupReason(List<PODSopoLineModel> models, boolean ci)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			// Gives "" when AppUtils.isEmpty3 rejects the reason. Otherwise, with ci set, the code
			// and ": " are prefixed, and the text is looked up among the credit reasons, with an
			// unknown code adding nothing. For example, code R1 with text Damaged gives "R1:
			// Damaged", while an unknown R9 gives "R9: ".
			stringList.add(AppUtils.isEmpty3(line.getPickupReason()) ? "" :
				(ci ? line.getPickupReason() + ": " : "") +
				(getReasonText(line.getPickupReason()) == null ? "" : getReasonText(line.getPickupReason()))
			);
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_TEMPERATUREREASON()
	{
		return getTemperatureReason(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_TEMPERATUREREASON(String[] parameters)
	{
		return getTemperatureReason(getLines(parameters));
	}

	private List<String> getTemperatureReason(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			// A missing temperature reason prints as an empty string rather than null.
			stringList.add(line.getTemperatureReason() == null ? "" : line.getTemperatureReason());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_MISPICKUPC()
	{
		return getMisPickUPC(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_MISPICKUPC(String[] parameters)
	{
		return getMisPickUPC(getLines(parameters));
	}

	private List<String> getMisPickUPC(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(line.getMisPickUPC());
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CREDITREASONTEXT()
	{
		return getCreditReasonText(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CREDITREASONTEXT(String[] parameters)
	{
		return getCreditReasonText(getLines(parameters));
	}

	private List<String> getCreditReasonText(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			// The credit reason text is taken from the line as stored, without the credit reason
			// lookup used for pickup reasons.
			stringList.add(line.getCreditReasonText());

		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DELIVEREDQTY_BC()
	{
		return getDeliveredQty_BC(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DELIVEREDQTY_BC(String[] parameters)
	{
		return getDeliveredQty_BC(getLines(parameters));
	}

	public String GET_DELIVERY_CREDIT_DELIVEREDQTY_BC_TOTAL(String[] parameters)
	{
		return getListSumForQuantity(getDeliveredQty_BC(getLines(parameters)));
	}

	private List<String> getDeliveredQty_BC(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getDeliveredQty_BC(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DELIVEREDQTY_CASE()
	{
		return getDeliveredQty_Case(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DELIVEREDQTY_CASE(String[] parameters)
	{
		return getDeliveredQty_Case(getLines(parameters));
	}

	public String GET_DELIVERY_CREDIT_DELIVEREDQTY_CASE_TOTAL(String[] parameters)
	{
		return getListSumForQuantity(getDeliveredQty_Case(getLines(parameters)));
	}

	private List<String> getDeliveredQty_Case(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getDeliveredQty_Case(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DELIVEREDQTY(String[] parameters)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODDeliveryLineModel line : getLines(parameters)) {
			// Delivered quantity in the line's own unit: cases for case lines, BC otherwise.
			stringList.add(RoundDoubleForQuantity(line.isCaseLine() ? line.getDeliveredQty_Case() : line.getDeliveredQty_BC(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CREDITEDQTY_CASE()
	{
		return getCreditedOrPickedUpQty_Case(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CREDITEDQTY_CASE(String[] parameters)
	{
		return getCreditedOrPickedUpQty_Case(getLines(parameters));
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DEBIT_QTY_CASE()
	{
		return getDebitedQty_Case(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DEBIT_QTY_CASE(String[] parameters)
	{
		return getDebitedQty_Case(getLines(parameters));
	}

	private List<String> getDebitedQty_Case(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			// The debited and credited quantities come from the model's own calculations and are
			// only formatted here.
			stringList.add(RoundDoubleForQuantity(line.getDebitedQty_Case(), false));
		}
		return stringList;
	}

	private List<String> getCreditedOrPickedUpQty_Case(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getCreditedOrPickedUpQty_Case(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CREDITEDQTY_BC()
	{
		return getCreditedOrPickedUpQty_Bc(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CREDITEDQTY_BC(String[] parameters)
	{
		return getCreditedOrPickedUpQty_Bc(getLines(parameters));
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DEBIT_QTY_BC()
	{
		return getDebitedQty_Bc(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_DEBIT_QTY_BC(String[] parameters)
	{
		return getDebitedQty_Bc(getLines(parameters));
	}

	private List<String> getDebitedQty_Bc(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getDebitedQty_BC(), false));
		}
		return stringList;
	}

	private List<String> getCreditedOrPickedUpQty_Bc(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForQuantity(line.getCreditedOrPickedUpQty_BC(), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_AMOUNT_CREDIT()
	{
		return getCreditAmount(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_AMOUNT_CREDIT(String[] parameters)
	{
		return getCreditAmount(getLines(parameters));
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_AMOUNT_DEBIT()
	{
		return getDebitedAmount(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_AMOUNT_DEBIT(String[] parameters)
	{
		return getDebitedAmount(getLines(parameters));
	}

	private List<String> getDebitedAmount(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			// Every amount helper below passes the Delivery document type to the model, regardless
			// of whether the line itself is a pickup.
			stringList.add(RoundDoubleForPrice(line.getDebitedAmount(PODDeliveryLine.ePODDocumentType.Delivery), false));
		}
		return stringList;
	}

	private List<String> getCreditAmount(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getCreditedAmount(PODDeliveryLine.ePODDocumentType.Delivery), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_CREDIT_CASE_PRICE()
	{
		return getCreditAmountCase(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_CREDIT_CASE_PRICE(String[] parameters)
	{
		return getCreditAmountCase(getLines(parameters));
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_DEBIT_CASE_PRICE()
	{
		return getDebitAmountCase(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_DEBIT_CASE_PRICE(String[] parameters)
	{
		return getDebitAmountCase(getLines(parameters));
	}

	private List<String> getDebitAmountCase(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getDebitedAmountCase(PODDeliveryLine.ePODDocumentType.Delivery), false));
		}
		return stringList;
	}

	private List<String> getCreditAmountCase(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getCreditedAmountCase(PODDeliveryLine.ePODDocumentType.Delivery), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_DEBIT_BC_PRICE()
	{
		return getDebitAmountBC(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_DEBIT_BC_PRICE(String[] parameters)
	{
		return getDebitAmountBC(getLines(parameters));
	}

	private List<String> getDebitAmountBC(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getDebitedAmountBC(PODDeliveryLine.ePODDocumentType.Delivery), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_CREDIT_BC_PRICE()
	{
		return getCreditAmountBC(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_CREDIT_BC_PRICE(String[] parameters)
	{
		return getCreditAmountBC(getLines(parameters));
	}

	private List<String> getCreditAmountBC(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getCreditedAmountBC(PODDeliveryLine.ePODDocumentType.Delivery), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_AMOUNT_DELIVERED()
	{
		return getDeliveredAmount(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_AMOUNT_DELIVERED(String[] parameters)
	{
		return getDeliveredAmount(getLines(parameters));
	}

	private List<String> getDeliveredAmount(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getDeliveredAmount(PODDeliveryLine.ePODDocumentType.Delivery), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_CASE_PRICE()
	{
		return getDeliveredAmountCase(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_CASE_PRICE(String[] parameters)
	{
		return getDeliveredAmountCase(getLines(parameters));
	}
	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_PICKUP_CASE_PRICE(String[] parameters)
	{
		// Unlike the other extended amounts, this uses the model's picked-up case amount with the
		// Pickup document type.
		return getPickupAmountCase(getLines(parameters));
	}

	public String GET_DELIVERY_CREDIT_EXTENDED_CASE_PRICE_TOTAL(String[] parameters)
	{
		// Sums the formatted delivered case amounts of the selected lines, commas stripped, so the
		// total matches the printed column.
		return getListSumForPrice(getDeliveredAmountCase(getLines(parameters)));
	}

	public String GET_DELIVERY_CREDIT_EXTENDED_PRICE_TOTAL(String[] parameters)
	{
		return getListSumForPrice(getDeliveredAmount(getLines(parameters)));
	}

	public String GET_DELIVERY_CREDIT_EXTENDED_PICKUP_CASE_PRICE_TOTAL(String[] parameters)
	{
		return getListSumForPrice(getPickupAmountCase(getLines(parameters)));
	}

	private List<String> getDeliveredAmountCase(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getDeliveredAmountCase(PODDeliveryLine.ePODDocumentType.Delivery), false));
		}
		return stringList;
	}

	private List<String> getPickupAmountCase(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			// Picked-up case amount computed for the Pickup document type, formatted as a price.
			stringList.add(RoundDoubleForPrice(line.getPickedUpAmount_CS(PODDeliveryLine.ePODDocumentType.Pickup), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_BC_PRICE()
	{
		return getDeliveredAmountBC(getLines());
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_EXTENDED_BC_PRICE(String[] parameters)
	{
		return getDeliveredAmountBC(getLines(parameters));
	}

	public String GET_DELIVERY_CREDIT_EXTENDED_BC_PRICE_TOTAL(String[] parameters)
	{
		return getListSumForPrice(getDeliveredAmountBC(getLines(parameters)));
	}

	private List<String> getDeliveredAmountBC(List<PODSopoLineModel> models)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getDeliveredAmountBC(PODDeliveryLine.ePODDocumentType.Delivery), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_DELIVERY_EXTRACHARGE0()
	{
		return getDeliveredExtraCharge(getLines(),0);
	}

	public List<String> GET_LIST_DELIVERY_EXTRACHARGE0(String[] parameters)
	{
		return getDeliveredExtraCharge(getLines(parameters),0);
	}
	public List<String> GET_LIST_DELIVERY_EXTRACHARGE1()
	{
		return getDeliveredExtraCharge(getLines(),1);
	}

	public List<String> GET_LIST_DELIVERY_EXTRACHARGE1(String[] parameters)
	{
		return getDeliveredExtraCharge(getLines(parameters),1);
	}
	public List<String> GET_LIST_DELIVERY_EXTRACHARGE2()
	{
		return getDeliveredExtraCharge(getLines(),2);
	}

	public List<String> GET_LIST_DELIVERY_EXTRACHARGE2(String[] parameters)
	{
		return getDeliveredExtraCharge(getLines(parameters),2);
	}
	public List<String> GET_LIST_DELIVERY_EXTRACHARGE3()
	{
		return getDeliveredExtraCharge(getLines(),3);
	}

	public List<String> GET_LIST_DELIVERY_EXTRACHARGE3(String[] parameters)
	{
		return getDeliveredExtraCharge(getLines(parameters),3);
	}
	public List<String> GET_LIST_DELIVERY_EXTRACHARGE4()
	{
		return getDeliveredExtraCharge(getLines(),4);
	}

	public List<String> GET_LIST_DELIVERY_EXTRACHARGE4(String[] parameters)
	{
		return getDeliveredExtraCharge(getLines(parameters),4);
	}

	/**
	 * Helpers for delivered, credited and pickup extra charges; the getters pass fixed positions 0
	 * to 4 to the model per line.
	 */
	private List<String> getDeliveredExtraCharge(List<PODSopoLineModel> models, int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getDeliveredExtraCharge(index), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_CREDIT_EXTRACHARGE0()
	{
		return getCreditedExtraCharge(getLines(),0);
	}

	public List<String> GET_LIST_CREDIT_EXTRACHARGE0(String[] parameters)
	{
		return getCreditedExtraCharge(getLines(parameters),0);
	}

	public List<String> GET_LIST_CREDIT_EXTRACHARGE1()
	{
		return getCreditedExtraCharge(getLines(),1);
	}

	public List<String> GET_LIST_CREDIT_EXTRACHARGE1(String[] parameters)
	{
		return getCreditedExtraCharge(getLines(parameters),1);
	}

	public List<String> GET_LIST_CREDIT_EXTRACHARGE2()
	{
		return getCreditedExtraCharge(getLines(),2);
	}

	public List<String> GET_LIST_CREDIT_EXTRACHARGE2(String[] parameters)
	{
		return getCreditedExtraCharge(getLines(parameters),2);
	}

	public List<String> GET_LIST_CREDIT_EXTRACHARGE3()
	{
		return getCreditedExtraCharge(getLines(),3);
	}

	public List<String> GET_LIST_CREDIT_EXTRACHARGE3(String[] parameters)
	{
		return getCreditedExtraCharge(getLines(parameters),3);
	}

	public List<String> GET_LIST_CREDIT_EXTRACHARGE4()
	{
		return getCreditedExtraCharge(getLines(),4);
	}

	public List<String> GET_LIST_CREDIT_EXTRACHARGE4(String[] parameters)
	{
		return getCreditedExtraCharge(getLines(parameters),4);
	}

	private List<String> getCreditedExtraCharge(List<PODSopoLineModel> models, int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getCreditedExtraCharge(index), false));
		}
		return stringList;
	}

	public List<String> GET_LIST_PICKUP_EXTRACHARGE0()
	{
		return getPickupExtraCharge(getLines(),0);
	}

	public List<String> GET_LIST_PICKUP_EXTRACHARGE0(String[] parameters)
	{
		return getPickupExtraCharge(getLines(parameters),0);
	}
	public List<String> GET_LIST_PICKUP_EXTRACHARGE1()
	{
		return getPickupExtraCharge(getLines(),1);
	}

	public List<String> GET_LIST_PICKUP_EXTRACHARGE1(String[] parameters)
	{
		return getPickupExtraCharge(getLines(parameters),1);
	}
	public List<String> GET_LIST_PICKUP_EXTRACHARGE2()
	{
		return getPickupExtraCharge(getLines(),2);
	}

	public List<String> GET_LIST_PICKUP_EXTRACHARGE2(String[] parameters)
	{
		return getPickupExtraCharge(getLines(parameters),2);
	}
	public List<String> GET_LIST_PICKUP_EXTRACHARGE3()
	{
		return getPickupExtraCharge(getLines(),3);
	}

	public List<String> GET_LIST_PICKUP_EXTRACHARGE3(String[] parameters)
	{
		return getPickupExtraCharge(getLines(parameters),3);
	}
	public List<String> GET_LIST_PICKUP_EXTRACHARGE4()
	{
		return getPickupExtraCharge(getLines(),4);
	}

	public List<String> GET_LIST_PICKUP_EXTRACHARGE4(String[] parameters)
	{
		return getPickupExtraCharge(getLines(parameters),4);
	}

	private List<String> getPickupExtraCharge(List<PODSopoLineModel> models, int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			stringList.add(RoundDoubleForPrice(line.getPickupExtraCharge(index), false));
		}
		return stringList;
	}
	public List<String> GET_LIST_RETURN_EXTRACHARGE0()
	{
		return getReturnExtraCharge(getLines(),0);
	}

	public List<String> GET_LIST_RETURN_EXTRACHARGE0(String[] parameters)
	{
		return getReturnExtraCharge(getLines(parameters),0);
	}
	public List<String> GET_LIST_RETURN_EXTRACHARGE1()
	{
		return getReturnExtraCharge(getLines(),1);
	}

	public List<String> GET_LIST_RETURN_EXTRACHARGE1(String[] parameters)
	{
		return getReturnExtraCharge(getLines(parameters),1);
	}
	public List<String> GET_LIST_RETURN_EXTRACHARGE2()
	{
		return getReturnExtraCharge(getLines(),2);
	}

	public List<String> GET_LIST_RETURN_EXTRACHARGE2(String[] parameters)
	{
		return getReturnExtraCharge(getLines(parameters),2);
	}
	public List<String> GET_LIST_RETURN_EXTRACHARGE3()
	{
		return getReturnExtraCharge(getLines(),3);
	}

	public List<String> GET_LIST_RETURN_EXTRACHARGE3(String[] parameters)
	{
		return getReturnExtraCharge(getLines(parameters),3);
	}
	public List<String> GET_LIST_RETURN_EXTRACHARGE4()
	{
		return getReturnExtraCharge(getLines(),4);
	}

	public List<String> GET_LIST_RETURN_EXTRACHARGE4(String[] parameters)
	{
		return getReturnExtraCharge(getLines(parameters),4);
	}

	private List<String> getReturnExtraCharge(List<PODSopoLineModel> models, int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : models) {
			// Lines with a positive picked-up quantity in BC print their pickup extra charge, and
			// all others print their credited extra charge. For example, a line with 3 picked up
			// uses getPickupExtraCharge.
			if(line.getPickedUpQtyInBC() > 0){
				stringList.add(RoundDoubleForPrice(line.getPickupExtraCharge(index), false));
			} else{
				stringList.add(RoundDoubleForPrice(line.getCreditedExtraCharge(index), false));
			}
		}
		return stringList;
	}


	public List<String> GET_LIST_QTY_TYPE(String[] cachedLinesData)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : getLines(cachedLinesData)) {
			// Unit label per line, in the same order as the other getters that take the same
			// parameters.
			stringList.add(line.isCaseLine() ? "CS" : "EA");
		}
		return stringList;
	}


	/**
	 * Caches the first customer loaded and returns it on later calls whatever code is passed.
	 * Every call here passes customerId, so the result is the same.
	 */
	private PODRouteCustomer getPODCustomer(String customerCode)
	{
		if(null == m_podRouteCustomer)
		{
			m_podRouteCustomer = PODRouteCustomer.GetCustomer(customerCode);
		}
		return m_podRouteCustomer;
	}

	public String GET_CUSTOMER_STOP()
	{
		// Needs GetCustomer to find the customer; a null result fails here when the stop order is
		// read.
		return Integer.toString(getPODCustomer(customerId).getStopOrder());
	}

	/**
	 * The thirty item-detail getters map their number to a zero-based index, so detail 1 reads
	 * position 0 and detail 30 reads position 29.
	 */
	public List<String> GETVSITEMDETAIL1()
	{
		return getExtraProductDetail(0);
	}
	public List<String> GETVSITEMDETAIL2()
	{
		return getExtraProductDetail(1);
	}
	public List<String> GETVSITEMDETAIL3()
	{
		return getExtraProductDetail(2);
	}
	public List<String> GETVSITEMDETAIL4()
	{
		return getExtraProductDetail(3);
	}
	public List<String> GETVSITEMDETAIL5()
	{
		return getExtraProductDetail(4);
	}
	public List<String> GETVSITEMDETAIL6()
	{
		return getExtraProductDetail(5);
	}
	public List<String> GETVSITEMDETAIL7()
	{
		return getExtraProductDetail(6);
	}
	public List<String> GETVSITEMDETAIL8()
	{
		return getExtraProductDetail(7);
	}
	public List<String> GETVSITEMDETAIL9()
	{
		return getExtraProductDetail(8);
	}
	public List<String> GETVSITEMDETAIL10()
	{
		return getExtraProductDetail(9);
	}
	public List<String> GETVSITEMDETAIL11()
	{
		return getExtraProductDetail(10);
	}
	public List<String> GETVSITEMDETAIL12()
	{
		return getExtraProductDetail(11);
	}
	public List<String> GETVSITEMDETAIL13()
	{
		return getExtraProductDetail(12);
	}
	public List<String> GETVSITEMDETAIL14()
	{
		return getExtraProductDetail(13);
	}
	public List<String> GETVSITEMDETAIL15()
	{
		return getExtraProductDetail(14);
	}
	public List<String> GETVSITEMDETAIL16()
	{
		return getExtraProductDetail(15);
	}
	public List<String> GETVSITEMDETAIL17()
	{
		return getExtraProductDetail(16);
	}
	public List<String> GETVSITEMDETAIL18()
	{
		return getExtraProductDetail(17);
	}
	public List<String> GETVSITEMDETAIL19()
	{
		return getExtraProductDetail(18);
	}
	public List<String> GETVSITEMDETAIL20()
	{
		return getExtraProductDetail(19);
	}
	public List<String> GETVSITEMDETAIL21()
	{
		return getExtraProductDetail(20);
	}
	public List<String> GETVSITEMDETAIL22()
	{
		return getExtraProductDetail(21);
	}
	public List<String> GETVSITEMDETAIL23()
	{
		return getExtraProductDetail(22);
	}
	public List<String> GETVSITEMDETAIL24()
	{
		return getExtraProductDetail(23);
	}
	public List<String> GETVSITEMDETAIL25()
	{
		return getExtraProductDetail(24);
	}
	public List<String> GETVSITEMDETAIL26()
	{
		return getExtraProductDetail(25);
	}
	public List<String> GETVSITEMDETAIL27()
	{
		return getExtraProductDetail(26);
	}
	public List<String> GETVSITEMDETAIL28()
	{
		return getExtraProductDetail(27);
	}
	public List<String> GETVSITEMDETAIL29()
	{
		return getExtraProductDetail(28);
	}
	public List<String> GETVSITEMDETAIL30()
	{
		return getExtraProductDetail(29);
	}

	/**
	 * Iterates every loaded line, not a filtered subset, giving one entry per line. A product
	 * without details gives "", and a details list shorter than index + 1 throws.
	 */
	private List<String> getExtraProductDetail(int index)
	{
		List<String> stringList = new ArrayList<String>();
		for (PODSopoLineModel line : lines) {
			List<String> values = getProductDetailsMap().get(line.getProductCode());
			if(null != values)
			{
				stringList.add(values.get(index));
			}
			else
				stringList.add("");
		}
		return stringList;
	}


	/**
	 * Details are loaded once per line on first use. A product code repeated across lines is
	 * loaded again and overwrites its earlier entry with the newer result.
	 */
	private HashMap<String, List<String>> getProductDetailsMap()
	{
		if(null == productDetailsMap)
		{
			productDetailsMap = new HashMap<String, List<String>>();
			for (PODSopoLineModel line : lines) {
				List<String> values = ProductLine.loadDetails(ProductLine.getProductDetailsIndex(),  line.getProductCode(), null);
				productDetailsMap.put(line.getProductCode(), values);
			}
		}
		return productDetailsMap;
	}
	/**
	 * Returns null for a code with no loaded reason; callers map that to an empty string.
	 */
	private String getReasonText(String creditReason)
	{
		String reasonRes = getCreditReasons().get(creditReason);
		return reasonRes;
	}


	private HashMap<String, String> getCreditReasons()
	{
		if(null == creditReasonsMap)
		{
			creditReasonsMap = loadCreditReasons();
		}
		return creditReasonsMap;
	}

	/**
	 * Rows that the PODCreditReason constructor rejects are skipped without notice, so a bad row
	 * just leaves its code without text. A repeated id keeps the last text.
	 */
	private static HashMap<String, String> loadCreditReasons() {
		HashMap<String, String> reasons = new HashMap<String, String>();
		List<String[]> reasonList = PODCreditReason.getCreditReasonList(false, null);
		for(String[] r : reasonList)
		{
			try {

				PODCreditReason reason = new PODCreditReason(r);
				reasons.put(reason.getId(), reason.getText());
			} catch (Exception e) { }
		}
		return reasons;
	}


	@IPrintFunctionDocumentation(summary = "Get dynamic comments questions")
	public List<String> GETPAYMENTDYNAMICCOMMENTSQUESTIONS() {
		List<String> stringList = new ArrayList<>();
		for (DynamicComment dynamicComment : getDynamicComments())
		{
			stringList.add(dynamicComment.getQuestion());
		}
		return stringList;
	}

	@IPrintFunctionDocumentation(summary = "Get dynamic comments answers")
	public List<String> GETPAYMENTDYNAMICCOMMENTSANSWERS() {
		List<String> stringList = new ArrayList<>();
		for (DynamicComment dynamicComment : getDynamicComments())
		{
			stringList.add(dynamicComment.getAnswer());
		}
		return stringList;
	}

	/**
	 * Looks up by FieldID given in parameters[0] and returns the first match's answer, or "" when
	 * no comment has that id. The array must have at least one element.
	 */
	public String GETPAYMENTDYNAMICCOMMENTSANSWER(String[] parameters) {
		for (DynamicComment dynamicComment : getDynamicComments())
		{
			if(dynamicComment.getId().equals(parameters[0]))
			{
				return dynamicComment.getAnswer();
			}
		}
		return "";
	}

	/**
	 * Same lookup as GETPAYMENTDYNAMICCOMMENTSANSWER, returning the question text instead.
	 */
	public String GETPAYMENTDYNAMICCOMMENTSQUESTION(String[] parameters) {
		for (DynamicComment dynamicComment : getDynamicComments())
		{
			if(dynamicComment.getId().equals(parameters[0]))
			{
				return dynamicComment.getQuestion();
			}
		}
		return "";
	}

	/**
	 * Builds the list on first call only. An empty list stays cached, so the query is not repeated
	 * when no comments exist.
	 */
	protected List<DynamicComment> getDynamicComments() {
		if (paymentDynamicComments == null) {
			initiateDynamicComments();
		}
		return paymentDynamicComments;
	}

	protected void initiateDynamicComments() {
		paymentDynamicComments = new ArrayList<>();
		// Question, answer and field id for the SavePayment activity, taken through the payment
		// header of this customer's activities.
		String query = "SELECT QuestionText, AnswerText, FieldID "
				+ "FROM DynamicComments, PaymentHeader, ActivityTable  "
				+ "WHERE DynamicComments.header_key = PaymentHeader._id "
				+ "AND ActivityTypeId = "
				+ AskiActivity.eActivityType.SavePayment.getValue()
				+ " AND PaymentHeader.activity_id = ActivityTable._id "
				+ "AND ActivityTable.CustIDout = '" + escapeSql(customerId)+ "'";
		ArrayList<Map<String, String>> mapList = DBHelper
				.executeQueryReturnList(ASKIApp.getContext(), "AskiDB.db", query);
		for (Map<String, String> values : mapList) {
			// A row that the DynamicComment constructor rejects is skipped, so the list can hold
			// fewer entries than the query returned.
			try {
				paymentDynamicComments.add(new DynamicComment(values.get("QuestionText"), values.get("AnswerText"), values.get("FieldID")));
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Cache key for getLines(String[]). Two keys are equal when type, sum mode and zone text all
	 * match; the zone is compared exactly, so it is case-sensitive.
	 */
	private static class CacheLinesData
	{
		final int type;
		final String zoneCode;
		final int sumByProductId;

		public CacheLinesData(int type, String zoneCode, int sumByProductId) {
			this.type = type;
			this.zoneCode = zoneCode;
			this.sumByProductId = sumByProductId;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			CacheLinesData that = (CacheLinesData) o;
			// Objects.equals lets a null zone code compare equal to another null, although
			// getLines always supplies a non-null string.
			return type == that.type &&
					sumByProductId == that.sumByProductId &&
					Objects.equals(zoneCode, that.zoneCode);
		}

		@Override
		public int hashCode() {
			// Hashes the same three fields that equals compares, keeping the two consistent for
			// the HashMap cache.
			return Objects.hash(type, zoneCode, sumByProductId);
		}
	}
}

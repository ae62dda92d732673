/*
 * Gathers, for one customer, the values a delivery and credit printout reads, and returns each one
 * as strings from a public GET_LIST_ or GET_VALUE_ method. prepareData loads the customer's
 * delivery lines from PODDeliveryLines joined to ActivityTable. The zone, category and credit-line
 * views are built from that list on first request. Equipment, extra fees, the delivery header and
 * payments are each queried through DBHelper on first request and kept in a field for the life of
 * the object. Invoice totals come from the PODDeliveryInvoiceTotal given to the constructor. Lists
 * taken from the same source keep the same order, so they can be printed side by side as columns.
 */
package com.jalvavio.Print;

import android.content.Context;

import com.jalvavio.BL.APaymentLine;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.PODDeliveryInvoiceTotal;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODDeliveryLineModel;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Abstract, so a subclass supplies the rest of the print behaviour. Each cached field below is
 * filled on first access and then reused, so database changes made after that access are not seen
 * by the same instance.
 */
public abstract class PODSopoPrinatManager extends APrintManager {
	/**
	 * Stores the context, customer id and totals for later queries and formatting. No customer
	 * data is loaded here; the delivery lines wait for prepareData.
	 */
	public PODSopoPrinatManager(Context context, String customerId, PODDeliveryInvoiceTotal deliveryTotal, PrintParameters i_PrintParameters) {
		super(i_PrintParameters);
		this.context = context;
		this.customerId = customerId;
		this.deliveryTotal = deliveryTotal;
		// The inherited FinalFileName is set to the current visit guid that DBHelper reads through
		// this context.
		FinalFileName = DBHelper.getCurrentVisitGuid(this.context);
	}

	/**
	 * lines stays null until this runs. The zone, category and credit-line getters iterate lines,
	 * so prepareData must run before any of them, or they fail with a NullPointerException.
	 */
	@Override
	protected void prepareData() {
		prepareLines();
		tempCheck();
	}	
	
	private void tempCheck() {
	}

	/**
	 * Loads every line of this customer whose activity type is 101 or 102. The join to
	 * ActivityTable carries ActivityType along with each row. The customer id is quote-escaped
	 * before String.format places it inside the quoted literal. Each row map becomes one
	 * PODSopoLineModel, kept in query order. An empty result gives an empty list, not null.
	 */
	private void prepareLines()
	{
		String query = "SELECT PODDeliveryLines.*, ActivityTable.ActivityType FROM PODDeliveryLines, ActivityTable WHERE ActivityRowId = ActivityTable._id AND ActivityType IN (101,102) AND CustIDout = '%s'";
		ArrayList<Map<String, String>> rawLines = 
				DBHelper.executeQueryReturnList(context, "AskiDB.db", String.format(query, escapeSqlValue(customerId)));
		lines = new ArrayList<PODSopoLineModel>(rawLines.size());
		for (Map<String, String> rawLine : rawLines) {
			PODSopoLineModel lineSopoPrintModel = new PODSopoLineModel(rawLine);			
			lines.add(lineSopoPrintModel);
		}
	}	
	
	/* delivery zone */
	
	public List<String> GET_LIST_ZONE_NAMES() {
		// The name list and the three count lists all walk the same unchanged HashMap key set, so
		// index i in each refers to the same zone. That order is HashMap iteration order, not
		// sorted and not insertion order.
		return getMapKeys(getZoneList());
	}

	public List<String> GET_LIST_ZONE_COUNTS_CASES() {
		// Each count getter reads one slot of the per-zone array: CASES, BC or QTY_IN_BC.
		return getMapValues(getZoneList(), CASES);
	}

	public List<String> GET_LIST_ZONE_COUNTS_BC() {
		return getMapValues(getZoneList(), BC);
	}

	public List<String> GET_LIST_ZONE_COUNTS_TOTALINBC() {
		return getMapValues(getZoneList(), QTY_IN_BC);
	}

	/**
	 * Maps a truck zone code to an array of [cases, BC, qty in BC] summed over the delivery lines;
	 * getZoneList builds it once.
	 */
	private HashMap<String, Integer[]> zoneList;
	
	/**
	 * Groups the lines of the delivery activity type by truck zone code. The first line seen for a
	 * zone stores its own counts, and later lines are added into that stored array. Example: lines
	 * in zone A with counts [2,3,27] and [1,0,12] give A -> [3,3,39]. Lines of other activity
	 * types are skipped, so a customer with none gets an empty map and empty lists.
	 */
	private HashMap<String, Integer[]> getZoneList() {
		if (zoneList == null) {
			zoneList = new HashMap<String, Integer[]>();
			// Built as a string so it can be compared with the ActivityType text that each row map
			// supplies.
			String deliveryType = ""+AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
			for (PODSopoLineModel line : lines) {
				if (line.getActivityType().equals(deliveryType)) {
					Integer[] count = zoneList.get(line.getTruckZoneCode());
					if (count == null) {
						zoneList.put(line.getTruckZoneCode(), getCounts(line));
					} else {
						// addCounts changes count in place, and count is the array already stored
						// in the map, so this put stores the same object again under the same key.
						zoneList.put(line.getTruckZoneCode(), addCounts(count, getCounts(line)));
					}
				}
			}
		}
		return zoneList;
	}	
	
	/* delivery category */
	
	public List<String> GET_LIST_CATEGORY_NAMES() {
		// Works the same way as the zone lists but is keyed by break-down filter name; names and
		// counts line up by index for the same reason.
		return getMapKeys(getCategoryList());
	}

	public List<String> GET_LIST_CATEGORY_COUNTS_CASES() {
		return getMapValues(getCategoryList(), CASES);
	}

	public List<String> GET_LIST_CATEGORY_COUNTS_BC() {
		return getMapValues(getCategoryList(), BC);
	}

	public List<String> GET_LIST_CATEGORY_COUNTS_TOTALINBC() {
		return getMapValues(getCategoryList(), QTY_IN_BC);
	}

	private HashMap<String, Integer[]> categoryList;
	
	/**
	 * Built like getZoneList, except the key is getBreakDownFilterName. HashMap accepts a null
	 * key, so a line without a name would appear as a null entry in the name list.
	 */
	private HashMap<String, Integer[]> getCategoryList() {
		if (categoryList == null) {
			categoryList = new HashMap<String, Integer[]>();
			String deliveryType = ""+AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
			for (PODSopoLineModel line : lines) {
				if (line.getActivityType().equals(deliveryType)) {
					Integer[] count = categoryList.get(line.getBreakDownFilterName());
					if (count == null) {
						categoryList.put(line.getBreakDownFilterName(), getCounts(line));
					} else {
						categoryList.put(line.getBreakDownFilterName(), addCounts(count, getCounts(line)));
					}
				}
			}
		}
		return categoryList;
	}	
	
	/* equipment */
	
	public List<String> GET_LIST_EQUIPMENTS_NAME() {
		// Reads the Name, InQty and OutQty columns from each container row. A column missing from
		// a row map gives a null entry rather than an error.
		return getListMapValue(getEquipmentsList(), "Name");
	}

	public List<String> GET_LIST_EQUIPMENTS_INGOING() {
		return getListMapValue(getEquipmentsList(), "InQty");
	}

	public List<String> GET_LIST_EQUIPMENTS_OUTGOING() {
		return getListMapValue(getEquipmentsList(), "OutQty");
	}
	
	private ArrayList<Map<String, String>> equipmetsList;
	
	/**
	 * Queries PODContainers joined to ActivityTable for this customer. SELECT * puts every column
	 * of both tables into each row map. The result is loaded on the first call and reused after
	 * that.
	 */
	private ArrayList<Map<String, String>> getEquipmentsList() {
		if (equipmetsList == null) {
			String stmt = "SELECT * FROM PODContainers " +
              "INNER JOIN ActivityTable ON (PODContainers.ActivityId = ActivityTable ._id) " +
              "WHERE CustIDout = '" + escapeSqlValue(customerId) + "'";
			equipmetsList = DBHelper.executeQueryReturnList(context, "AskiDB.db", stmt);
		}
		return equipmetsList;
	}
	
	/* pod extra fee summary list */
	
	public List<String> GET_LIST_PODEXTRAFEES_DESCRIPTION() {
		// Description, amount and doc number all come from the same cached rows, so entries at the
		// same index belong to the same fee.
		return getListMapValue(getExtraFeesList(), "Description");
	}
	
	public List<String> GET_LIST_PODEXTRAFEES_AMOUNT() {	
		return getListMapValue(getExtraFeesList(), "Amount");
	}

	public List<String> GET_LIST_PODEXTRAFEES_DOCNUMBER() {	
		return getListMapValue(getExtraFeesList(), "DocNumber");
	}
	
	/**
	 * Sums the Amount column of every fee row through getTotalValue; when there are no fees the
	 * result is a formatted zero.
	 */
	public String GET_VALUE_PODEXTRAFEES_TOTAL() {	
		return getTotalValue(getExtraFeesList(), "Amount");
	}

	private ArrayList<Map<String, String>> extraFeesList;
	
	/**
	 * Loads only the three columns the fee getters read, for rows whose CustomerIDOut matches the
	 * escaped customer id.
	 */
	private ArrayList<Map<String, String>> getExtraFeesList() {
		if (extraFeesList == null) {
      String stmt = "SELECT Description, Amount, DocNumber FROM PODDeliveryExtraFees WHERE CustomerIDOut = '" + escapeSqlValue(customerId) + "'";
			extraFeesList = DBHelper.executeQueryReturnList(context, "AskiDB.db", stmt);
		}
		return extraFeesList;
	}	
	
	/* delivery header */
	
	public String GET_VALUE_DELIVERYHEADER_MANIFEST() {
		// Each header getter reads one column of the single cached header row. When there is no
		// header row the map is empty, and every getter returns null instead of throwing.
		return getDeliveryHeader().get("Manifest");
	}
	
	public String GET_VALUE_DELIVERYHEADER_ROUTE() {
		return getDeliveryHeader().get("Route");
	}
	
	public String GET_VALUE_DELIVERYHEADER_CUSTOMERNAME() {
		return getDeliveryHeader().get("CustomerName");
	}
	
	public String GET_VALUE_DELIVERYHEADER_CUSTOMERNUMBER() {
		return getDeliveryHeader().get("CustomerIdOut");
	}	
	
	public String GET_VALUE_DELIVERYHEADER_COOLERTEMPERATURE() {
		return getDeliveryHeader().get("CoolerTemperature");
	}	
	
	public String GET_VALUE_DELIVERYHEADER_FREEZERTEMPERATURE() {
		return getDeliveryHeader().get("FreezerTemperature");
	}
	
	public String GET_VALUE_DELIVERYHEADER_SIGNERNAME() {
		return getDeliveryHeader().get("SignerName");
	}	
	
	private Map<String, String> deliveryHeader;
	
	/**
	 * Queries this customer's header rows whose activity type is 101 and keeps only the last row
	 * returned. The query has no ORDER BY, so which row comes last depends on the order in which
	 * the database returns rows. An empty map is cached when nothing is found, so later calls do
	 * not query again.
	 */
	private Map<String, String> getDeliveryHeader() {
		if (deliveryHeader == null) {
      String stmt = "SELECT * " +
              "FROM PODDeliveryHeader " +
              "INNER JOIN ActivityTable ON (PODDeliveryHeader.ActivityId = ActivityTable ._id) " +
              "WHERE CustomerIdOut = '" + escapeSqlValue(customerId) + "'" +
              " AND ActivityType = 101 ";
			ArrayList<Map<String, String>> headerList = 
					DBHelper.executeQueryReturnList(context, "AskiDB.db", stmt);
			if (headerList.size() > 0) {
				deliveryHeader = headerList.get(headerList.size()-1);
			} else {
				deliveryHeader = new HashMap<String, String>();
			}
		}
		return deliveryHeader;
	}
	
	/* delivery invoices total */
	
	public String GET_VALUE_INVOICES_ORIG_MISCTAXVALUE() {
		// The invoice getters read no database. They format fields of the PODDeliveryInvoiceTotal
		// given to the constructor, and each of the Orig, Credit and plain Total groups reads its
		// own set of fields.
		return RoundDoubleForPrice(deliveryTotal.OrigMiscTaxValue, false);
	}
	
	public String GET_VALUE_INVOICES_ORIG_TAXVALUE() {
		return RoundDoubleForPrice(deliveryTotal.OrigTaxValue, false);
	}	

	public String GET_VALUE_INVOICES_ORIG_AMOUNT() {
		return RoundDoubleForPrice(deliveryTotal.OrigTotalAmount, false);
	}
	
	public String GET_VALUE_INVOICES_ORIG_BEFOREDISCANDTAX() {
		return RoundDoubleForPrice(deliveryTotal.OrigTotalBeforeDiscAndTax, false);
	}	
	
	public String GET_VALUE_INVOICES_ORIG_INCLUDEDISCTAX() {
		return RoundDoubleForPrice(deliveryTotal.OrigTotalIncludeDiscFees, false);
	}
	
	public String GET_VALUE_INVOICES_ORIG_INCLUDETAX() {
		return RoundDoubleForPrice(deliveryTotal.OrigTotalIncludeTax, false);
	}
	
	public String GET_VALUE_INVOICES_ORIG_TRADEDISCOUNTVALUE() {
		return RoundDoubleForPrice(deliveryTotal.OrigTradeDiscountValue, false);
	}	
	
	public String GET_VALUE_INVOICES_CREDIT_MISCTAXVALUE() {
		return RoundDoubleForPrice(deliveryTotal.CreditMiscTaxValue, false);
	}
	
	public String GET_VALUE_INVOICES_CREDIT_TAXVALUE() {
		return RoundDoubleForPrice(deliveryTotal.CreditTaxValue, false);
	}	

	public String GET_VALUE_INVOICES_CREDIT_AMOUNT() {
		return RoundDoubleForPrice(deliveryTotal.CreditTotalAmount, false);
	}	

	public String GET_VALUE_INVOICES_CREDIT_INCLUDEDISCFEES() {
		return RoundDoubleForPrice(deliveryTotal.CreditTotalIncludeDiscFees, false);
	}	
	
	public String GET_VALUE_INVOICES_CREDIT_INCLUDETAX() {
		return RoundDoubleForPrice(deliveryTotal.CreditTotalIncludeTax, false);
	}	

	public String GET_VALUE_INVOICES_CREDIT_TRADEDISCOUNTVALUE() {
		return RoundDoubleForPrice(deliveryTotal.CreditTradeDiscountValue, false);
	}
	
	public String GET_VALUE_INVOICES_TOTAL_AMOUNT() {
		return RoundDoubleForPrice(deliveryTotal.TotalAmount, false);
	}

	public String GET_VALUE_INVOICES_TOTAL_TAXVALUE() {
		return RoundDoubleForPrice(deliveryTotal.TaxValue, false);
	}

	public String GET_VALUE_INVOICES_TOTAL_INCLUDETAX() {
		return RoundDoubleForPrice(deliveryTotal.TotalIncludeTax, false);
	}	

	public String GET_VALUE_INVOICES_TOTAL_BEFOREDISCANDTAX() {
		return RoundDoubleForPrice(deliveryTotal.TotalBeforeDiscAndTax, false);
	}	

	public String GET_VALUE_INVOICES_TOTAL_DISCOUNTVALUE() {
		return RoundDoubleForPrice(deliveryTotal.Discount, false);
	}	

	public String GET_VALUE_INVOICES_TOTAL_EXTRAFEES() {
		return RoundDoubleForPrice(deliveryTotal.TotalExtraFees, false);
	}	
	
	/* delivery payment summary */
	
	public List<String> GET_LIST_PAYMENT_TYPE() {
		// Turns each stored payment_type into its display string through
		// APaymentLine.ePaymentType. Integer.parseInt throws NumberFormatException on null or
		// non-numeric text, which aborts the whole list.
		return getListMapValue(getPaymentsList(), "payment_type",
				new StringChanger() {

					@Override
					public String change(String string) {
						return APaymentLine.ePaymentType.getPaymentStringByPaymentType(Integer.parseInt(string));
					}
					
				});
	}
	
	public List<String> GET_LIST_PAYMENT_AMOUNT() {
		return getListMapValue(getPaymentsList(), "amount");
	}
	
	public List<String> GET_LIST_PAYMENT_DATE() {
		// Reformats each paymentDate through AppUtils.convertYyyyMmDd, giving one output per
		// payment row in query order.
		return getListMapValue(getPaymentsList(), "paymentDate",
				new StringChanger() {
					
					@Override
					public String change(String string) {
						return AppUtils.convertYyyyMmDd(string);
					}
				}
		);
	}
	
	public List<String> GET_LIST_PAYMENT_BANKCODE() {
		// bankCode, branchCode, checkCode and accountCode are copied as stored; a row without a
		// value gives null at that position.
		return getListMapValue(getPaymentsList(), "bankCode");
	}
	
	public List<String> GET_LIST_PAYMENT_BRANCHCODE() {
		return getListMapValue(getPaymentsList(), "branchCode");
	}
	
	public List<String> GET_LIST_PAYMENT_CHECKCODE() {
		return getListMapValue(getPaymentsList(), "checkCode");
	}
	
	public List<String> GET_LIST_PAYMENT_ACCOUNTCODE() {
		return getListMapValue(getPaymentsList(), "accountCode");
	}
	
	public String GET_VALUE_PAYMENT_TOTAL() {
		// Sums the amount column as doubles; a null or non-numeric amount makes Double.parseDouble
		// throw.
		return getTotalValue(getPaymentsList(), "amount");
	}
	
	private ArrayList<Map<String, String>> paymentsList;
	
	/**
	 * Reaches payment lines through PaymentHeader and ActivityTable, because the customer id sits
	 * on the activity row, not on the line. Only PaymentLines columns are selected, so the map
	 * keys are that table's column names.
	 */
	private ArrayList<Map<String, String>> getPaymentsList() {
		if (paymentsList == null) {
			String stmt = "SELECT PaymentLines.* FROM PaymentLines " +
					"INNER JOIN PaymentHeader ON PaymentLines.header_key = PaymentHeader._id " +
					"INNER JOIN ActivityTable ON PaymentHeader.activity_id = ActivityTable._id " +
					"WHERE ActivityTable.CustIDout = '" + escapeSqlValue(customerId) + "'";
			paymentsList = DBHelper.executeQueryReturnList(context, "AskiDB.db", stmt);
		}
		return paymentsList;
	}
	
	/**
	 * Lines chosen by getDeliveryCreditLines and shared by every GET_LIST_DELIVERY_CREDIT_ method.
	 */
	private List<PODSopoLineModel> deliveryCreditLines;
	/**
	 * Reads the AppHash setting PODSopoLinePrint once, when the list is first built; a later
	 * change to the setting has no effect on this instance. A value other than 0 or 1 matches no
	 * line and gives an empty list. Example: with setting 1 and three delivery lines, of which one
	 * reports isDeliveryCredit, the list has one element.
	 */
	private List<PODSopoLineModel> getDeliveryCreditLines() {
		if (deliveryCreditLines == null) {
			deliveryCreditLines = new ArrayList<PODSopoLineModel>();
			int lineType = AppHash.Instance().PODSopoLinePrint;
			String deliveryType = ""+AskiActivity.eActivityType.SavePODDeliveryDocument.getValue();
			for (PODSopoLineModel line : lines) {
				// line print type 0 takes every delivery line, 1 only the credited ones
				if ((lineType == 0 || (lineType == 1 && line.isDeliveryCredit())) &&
						line.getActivityType().equals(deliveryType))
					deliveryCreditLines.add(line);
			}
		}
		return deliveryCreditLines;
	}	
	
	/**
	 * Every GET_LIST_DELIVERY_CREDIT_ getter maps the same filtered list in the same order with
	 * one string per line, so all these lists are parallel columns indexed by line.
	 */
	public List<String> GET_LIST_DELIVERY_CREDIT_SHIPDATE() {
		return getShipDate(getDeliveryCreditLines());
	}

	/**
	 * Converts each stored ship date from the database format to the system format through
	 * DateTimeUtils.Converter.
	 */
	private List<String> getShipDate(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(DateTimeUtils.Converter.convertStringFromDBformatToSystemFormat(line.getShipDate()));
		}
		return list;
	}
	
	public List<String> GET_LIST_DELIVERY_CREDIT_FILEROWID() {
		return getFileRowId(getDeliveryCreditLines());
	}

	/**
	 * Integer fields such as this one, the stop, the row id and the flags below are written with
	 * Integer.toString, as plain digits with a leading minus sign when negative.
	 */
	private List<String> getFileRowId(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getFileRowID()));
		}
		return list;
	}
	
	public List<String> GET_LIST_DELIVERY_CREDIT_STOP() {
		return getStop(getDeliveryCreditLines());
	}

	private List<String> getStop(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getStop()));
		}
		return list;
	}	
	
	public List<String> GET_LIST_DELIVERY_CREDIT_ROWID() {
		return getRowId(getDeliveryCreditLines());
	}
	
	private List<String> getRowId(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getRowID()));
		}
		return list;
	}
	
	public List<String> GET_LIST_DELIVERY_CREDIT_ALLOWBC() {
		return getAllowBc(getDeliveryCreditLines());
	}
	
	private List<String> getAllowBc(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getAllowBC()));
		}
		return list;
	}
	
	public List<String> GET_LIST_DELIVERY_CREDIT_CATCHWEIGHT() {
		return getCatchWeight(getDeliveryCreditLines());
	}
	
	private List<String> getCatchWeight(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getCatchWeight()));
		}
		return list;
	}
	public List<String> GET_LIST_DELIVERY_CREDIT_TAKETEMPERATURE() {
		return getTakeTemperature(getDeliveryCreditLines());
	}
	
	private List<String> getTakeTemperature(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getTakeTemperature()));
		}
		return list;
	}
	public List<String> GET_LIST_DELIVERY_CREDIT_ALLOWCONFIRMLINE() {
		return getAllowConfirmLine(getDeliveryCreditLines());
	}
	
	private List<String> getAllowConfirmLine(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getAllowConfirmLine()));
		}
		return list;
	}	
	
	public List<String> GET_LIST_DELIVERY_CREDIT_TAXGROUP() {
		return getTaxGroup(getDeliveryCreditLines());
	}
	
	private List<String> getTaxGroup(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(line.getTaxGroup());
		}
		return list;
	}
	
	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLEALLOWANCETYPE() {
		return getVariableAllowanceType(getDeliveryCreditLines());
	}
	
	private List<String> getVariableAllowanceType(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getVariableAllowanceType()));
		}
		return list;
	}
	
	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLEALLOWANCEFLAG() {
		return getVariableAllowanceFlag(getDeliveryCreditLines());
	}
	
	private List<String> getVariableAllowanceFlag(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getVariableAllowanceFlag()));
		}
		return list;
	}	
	
	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLECHARGEFLAGTYPE() {
		return getVariableChargeFlagType(getDeliveryCreditLines());
	}
	
	private List<String> getVariableChargeFlagType(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getVariableChargeFlagType()));
		}
		return list;
	}
	
	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLECHARGEFLAG() {
		return getVariableChargeFlag(getDeliveryCreditLines());
	}
	
	private List<String> getVariableChargeFlag(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getVariableChargeFlag()));
		}
		return list;
	}
	
	public List<String> GET_LIST_DELIVERY_CREDIT_CONFIRMTYPE() {
		return getConfirmType(getDeliveryCreditLines());
	}
	
	private List<String> getConfirmType(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getConfirmType()));
		}
		return list;
	}	
	
	public List<String> GET_LIST_DELIVERY_CREDIT_LINENUMBER() {
		return getLineNumber(getDeliveryCreditLines());
	}
	
	private List<String> getLineNumber(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(Integer.toString(line.getLineNumber()));
		}
		return list;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_BC_PRICE() {
		return getBC_Price(getDeliveryCreditLines());
	}

	/**
	 * Money fields go through RoundDoubleForPrice, while quantities, sizes, weights and
	 * temperatures go through RoundDoubleForQuantity, so each kind follows its own inherited
	 * formatting rule.
	 */
	private List<String> getBC_Price(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForPrice(line.getBC_Price(), false));
		}
		return list;
	}
	
	public List<String> GET_LIST_DELIVERY_CREDIT_CASE_PRICE() {
		return getCase_Price(getDeliveryCreditLines());
	}

	private List<String> getCase_Price(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForPrice(line.getCase_Price(), false));
		}
		return list;
	}		
	
	public List<String> GET_LIST_DELIVERY_CREDIT_BC_SRP() {
		return getBC_SRP(getDeliveryCreditLines());
	}

	private List<String> getBC_SRP(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForPrice(line.getBC_SRP(), false));
		}
		return list;
	}

	public List<String> GET_LIST_DELIVERY_CREDIT_CASE_SRP() {
		return getCase_SRP(getDeliveryCreditLines());
	}

	private List<String> getCase_SRP(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForPrice(line.getCase_SRP(), false));
		}
		return list;
	}	
	
	public List<String> GET_LIST_DELIVERY_CREDIT_OREDREDQTY_BC() {
		return getOredredQty_BC(getDeliveryCreditLines());
	}

	private List<String> getOredredQty_BC(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForQuantity(line.getOredredQty_BC(), false));
		}
		return list;
	}
	
	public List<String> GET_LIST_DELIVERY_CREDIT_OREDREDQTY_CASE() {
		return getOredredQty_Case(getDeliveryCreditLines());
	}

	private List<String> getOredredQty_Case(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForQuantity(line.getOredredQty_Case(), false));
		}
		return list;
	}	
	
	public List<String> GET_LIST_DELIVERY_CREDIT_SHIPPEDQTY_BC() {
		return getShippedQty_BC(getDeliveryCreditLines());
	}

	private List<String> getShippedQty_BC(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForQuantity(line.getShippedQty_BC(), false));
		}
		return list;
	}
	
	public List<String> GET_LIST_DELIVERY_CREDIT_SHIPPEDQTY_CASE() {
		return getShippedQty_Case(getDeliveryCreditLines());
	}

	private List<String> getShippedQty_Case(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForQuantity(line.getShippedQty_Case(), false));
		}
		return list;
	}	
	
	public List<String> GET_LIST_DELIVERY_CREDIT_PACKSIZE() {
		return getPackSize(getDeliveryCreditLines());
	}

	private List<String> getPackSize(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForQuantity(line.getPackSize(), false));
		}
		return list;
	}		
	
	public List<String> GET_LIST_DELIVERY_CREDIT_UNITWEIGHT() {
		return getUnitWeight(getDeliveryCreditLines());
	}

	private List<String> getUnitWeight(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForQuantity(line.getUnitWeight(), false));
		}
		return list;
	}			
	
	public List<String> GET_LIST_DELIVERY_CREDIT_UNITVOLUME() {
		return getUnitVolume(getDeliveryCreditLines());
	}

	private List<String> getUnitVolume(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForQuantity(line.getUnitVolume(), false));
		}
		return list;
	}		
	
	public List<String> GET_LIST_DELIVERY_CREDIT_MINTEMPERATURE() {
		return getMinTemperature(getDeliveryCreditLines());
	}

	private List<String> getMinTemperature(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForQuantity(line.getMinTemperature(), false));
		}
		return list;
	}			
	
	public List<String> GET_LIST_DELIVERY_CREDIT_MAXTEMPERATURE() {
		return getMaxTemperature(getDeliveryCreditLines());
	}

	private List<String> getMaxTemperature(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForQuantity(line.getMaxTemperature(), false));
		}
		return list;
	}				
	
	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLEALLOWANCEVALUE() {
		return getVariableAllowanceValue(getDeliveryCreditLines());
	}

	private List<String> getVariableAllowanceValue(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForQuantity(line.getVariableAllowanceValue(), false));
		}
		return list;
	}			
	
	public List<String> GET_LIST_DELIVERY_CREDIT_VARIABLECHARGEVALUE() {
		return getVariableChargeValue(getDeliveryCreditLines());
	}

	/**
	 * The variable charge value is formatted as a price, whereas the variable allowance value
	 * above goes through RoundDoubleForQuantity.
	 */
	private List<String> getVariableChargeValue(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForPrice(line.getVariableChargeValue(), false));
		}
		return list;
	}			
	
	public List<String> GET_LIST_DELIVERY_CREDIT_PICKEDUPQTY_BC() {
		return getPickedUpQty_BC(getDeliveryCreditLines());
	}

	private List<String> getPickedUpQty_BC(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForQuantity(line.getPickedUpQty_BC(), false));
		}
		return list;
	}	
	
	public List<String> GET_LIST_DELIVERY_CREDIT_PICKEDUPQTY_CASE() {
		return getPickedUpQty_Case(getDeliveryCreditLines());
	}

	private List<String> getPickedUpQty_Case(List<PODSopoLineModel> lines) {
		List<String> list = new ArrayList<String>();
		for (PODDeliveryLineModel line : lines) {
			list.add(RoundDoubleForQuantity(line.getPickedUpQty_Case(), false));
		}
		return list;
	}	
	
	public List<String> GET_LIST_DELIVERY_CREDIT_CUSTOMERCODE() {
		return getCustomerCode(getDeliveryCreditLines());
	}

    /**
     * Text fields like this one are added as stored with no formatting, so a null field becomes a
     * null entry in the list.
     */
    private List<String> getCustomerCode(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getCustomerCode());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_DOCTYPE() {
		return getDocType(getDeliveryCreditLines());
	}

    private List<String> getDocType(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getDocType());
        return list;
    }

    public List<String> GET_LIST_DELIVERY_CREDIT_DOCNUMBER()
    {
        return getDocNumber(getDeliveryCreditLines());
    }

    private List<String> getDocNumber(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getDocNumber());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_TRUCKZONECODE() {
		return getTruckZoneCode(getDeliveryCreditLines());
	}

    private List<String> getTruckZoneCode(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getTruckZoneCode());
        return list;
    }

    public List<String> GET_LIST_DELIVERY_CREDIT_SERIALCODE()
    {
        return getSerialCode(getDeliveryCreditLines());
    }

    private List<String> getSerialCode(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getSerialCode());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_PRODUCTCODE() {
		return getProductCode(getDeliveryCreditLines());
	}

    private List<String> getProductCode(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getProductCode());
        return list;
    }

    public List<String> GET_LIST_DELIVERY_CREDIT_TOTECODE() {
        return getToteCode(getDeliveryCreditLines());
    }

    private List<String> getToteCode(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getToteCode());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_PRODUCTDESCRIPTION() {
		return getProductDescription(getDeliveryCreditLines());
	}

    private List<String> getProductDescription(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getProductDescription());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_BREAKDOWNFILTERNAME() {
		return getBreakDownFilterName(getDeliveryCreditLines());
	}

    private List<String> getBreakDownFilterName(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getBreakDownFilterName());
        return list;
    }

    public List<String> GET_LIST_DELIVERY_CREDIT_CUSTOMPRINTMESSAGE()
    {
        return getCustomPrintMessage(getDeliveryCreditLines());
    }

    private List<String> getCustomPrintMessage(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getCustomPrintMessage());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL1() {
		return getScanLabel1(getDeliveryCreditLines());
	}

    private List<String> getScanLabel1(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getScanLabel1());
        return list;
    }

    public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL2()
    {
        return getScanLabel2(getDeliveryCreditLines());
    }

    private List<String> getScanLabel2(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getScanLabel2());
        return list;
    }

    public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL3()
    {
        return getScanLabel3(getDeliveryCreditLines());
    }

    private List<String> getScanLabel3(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getScanLabel3());
        return list;
    }

    public List<String> GET_LIST_DELIVERY_CREDIT_SCANLABEL4()
    {
        return getScanLabel4(getDeliveryCreditLines());
    }

    private List<String> getScanLabel4(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getScanLabel4());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_LINETYPE() {
		return getLineType(getDeliveryCreditLines());
	}

    private List<String> getLineType(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getLineType());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKUPORIGINALREASONCODE() {
		return getPickupOriginalReasonCode(getDeliveryCreditLines());
	}

    private List<String> getPickupOriginalReasonCode(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getPickupOriginalReasonCode());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_REASONCODE() {
		return getReasonCode(getDeliveryCreditLines());
	}

    private List<String> getReasonCode(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getReasonCode());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_COMMENT() {
		return getComment(getDeliveryCreditLines());
	}

    private List<String> getComment(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getComment());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_PICKUPREASON() {
		return getPickupReason(getDeliveryCreditLines());
	}

    private List<String> getPickupReason(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getPickupReason());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_TEMPERATUREREASON() {
		return getTemperatureReason(getDeliveryCreditLines());
	}

    /**
     * Unlike the other text columns, a null temperature reason becomes an empty string, so this
     * list never holds null.
     */
    private List<String> getTemperatureReason(List<PODSopoLineModel> lines)
    {
	    List<String> list = new ArrayList<String>();
        for (PODDeliveryLineModel line : lines)
        {
            String reason = line.getTemperatureReason();
            if (reason == null)
            	reason = "";
            list.add(reason);
        }
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_MISPICKUPC() {
		return getMisPickUPC(getDeliveryCreditLines());
	}

    private List<String> getMisPickUPC(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getMisPickUPC());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_CREDITREASONTEXT() {
		return getCreditReasonText(getDeliveryCreditLines());
	}

    private List<String> getCreditReasonText(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(line.getCreditReasonText());
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_DELIVEREDQTY_BC() {
		return getDeliveredQty_BC(getDeliveryCreditLines());
	}

    private List<String> getDeliveredQty_BC(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(RoundDoubleForQuantity(line.getDeliveredQty_BC(), false));
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_DELIVEREDQTY_CASE() {
		return getDeliveredQty_Case(getDeliveryCreditLines());
	}

    private List<String> getDeliveredQty_Case(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODDeliveryLineModel line : lines)
            list.add(RoundDoubleForQuantity(line.getDeliveredQty_Case(), false));
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_CREDITEDQTY_CASE() {
		return getCreditedQty_Case(getDeliveryCreditLines());
	}

    private List<String> getCreditedQty_Case(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODSopoLineModel line : lines)
            list.add(RoundDoubleForQuantity(line.getCreditedQty_Case(), false));
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_CREDITEDQTY_BC() {
		return getCreditedQty_Bc(getDeliveryCreditLines());
	}

    private List<String> getCreditedQty_Bc(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODSopoLineModel line : lines)
            list.add(RoundDoubleForQuantity(line.getCreditedQty_BC(), false));
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_AMOUNT_CREDIT() {
		return getCreditAmount(getDeliveryCreditLines());
	}

    /**
     * Each line computes its credited amount for the Delivery value of
     * PODDeliveryLine.ePODDocumentType, and the result is formatted as a price.
     */
    private List<String> getCreditAmount(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODSopoLineModel line : lines)
            list.add(RoundDoubleForPrice(line.getCreditedAmount(PODDeliveryLine.ePODDocumentType.Delivery), false));
        return list;
    }

	public List<String> GET_LIST_DELIVERY_CREDIT_AMOUNT_DELIVERED() {
		return getDeliveredAmount(getDeliveryCreditLines());
	}

    /**
     * Computed the same way as the credit amount, with the line's delivered amount for the
     * Delivery document type.
     */
    private List<String> getDeliveredAmount(List<PODSopoLineModel> lines)
    {
        List<String> list = new ArrayList<>();
        for (PODSopoLineModel line : lines)
            list.add(RoundDoubleForPrice(line.getDeliveredAmount(PODDeliveryLine.ePODDocumentType.Delivery), false));
        return list;
    }

	/**
	 * Takes one column from each row map in row order. A missing key yields null at that position,
	 * and an empty row list yields an empty result.
	 */
	private List<String> getListMapValue(ArrayList<Map<String, String>> listMap, String value) {
		List<String> list = new ArrayList<String>(listMap.size());
		for (Map<String, String> item : listMap) {
			list.add(item.get(value));
		}
		return list;
	}

	/**
	 * Same as the two-argument form, but each raw value, null included, is passed through changer
	 * before it is added. An exception thrown by changer propagates and abandons the list.
	 */
	private List<String> getListMapValue(ArrayList<Map<String, String>> listMap, String value, StringChanger changer) {
		List<String> list = new ArrayList<String>(listMap.size());
		for (Map<String, String> item : listMap) {
			list.add(changer.change(item.get(value)));
		}
		return list;
	}	
	
	/**
	 * Adds each row's column parsed as a double, then formats the sum once with
	 * RoundDoubleForPrice. Example: "10.5" and "4.25" sum to 14.75 before formatting. Null or
	 * non-numeric text throws from Double.parseDouble.
	 */
	private String getTotalValue(ArrayList<Map<String, String>> listMap, String value) {
		double sum = 0.0;
		for (Map<String, String> item : listMap) {
			sum += Double.parseDouble(item.get(value));
		}
		return RoundDoubleForPrice(sum, false);
	}	
	
	// doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSqlValue(String value) {
		// Null is returned unchanged, and String.format or string concatenation then writes the
		// text null into the SQL literal. Example: O'Neil becomes O''Neil.
		if (value == null) {
			return null;
		}
		return value.replace("'", "''");
	}
	
	/**
	 * Copies the keys in key-set order, which matches getMapValues only while the map is not
	 * changed between the two calls.
	 */
	private List<String> getMapKeys(HashMap<String, Integer[]> map) {
		List<String> list = new ArrayList<String>(map.size());
		for (String key : map.keySet()) {
			list.add(key);
		}
		return list;
	}

	/**
	 * TYPE selects the slot of each count array (CASES, BC or QTY_IN_BC), and String.valueOf
	 * writes that Integer as digits.
	 */
	private List<String> getMapValues(HashMap<String, Integer[]> map, int TYPE) {
		List<String> list = new ArrayList<String>(map.size());
		for (String key : map.keySet()) {
			// map.get(key) is never null here, because the key comes from the map's own key set
			// and every stored value is an array.
			list.add(String.valueOf(map.get(key)[TYPE]));
		}
		return list;
	}
	
	/**
	 * Slot positions in the arrays that getCounts builds; they must follow the order in which
	 * getCounts fills the array.
	 */
	private static final int CASES = 0;
	private static final int BC = 1;
	private static final int QTY_IN_BC = 2;
	
	/**
	 * Casts each delivered quantity to int, which drops any fractional part, so 2.9 cases counts
	 * as 2. Zone and category totals are therefore sums of truncated values.
	 */
	private static Integer[] getCounts(PODSopoLineModel line) {
		return new Integer[] {
				(int)line.getDeliveredQty_Case(), (int)line.getDeliveredQty_BC(), 
				(int)line.getDeliveredQtyInBC()};
	}
	
	/**
	 * Adds countsB into countsA element by element and returns countsA itself. Both arrays need
	 * the same length, which holds because getCounts always builds three slots.
	 */
	private static Integer[] addCounts(Integer[] countsA, Integer[] countsB) {
		for (int i = 0; i < countsA.length; i++) {
			countsA[i] += countsB[i];
		}
		return countsA;
	}	
	
	/**
	 * Per-value conversion passed to the three-argument getListMapValue.
	 */
	private interface StringChanger {
		String change(String string);
	}
	
	/**
	 * Adds the joined ActivityType column to a PODDeliveryLine, because the zone, category and
	 * credit filters compare it.
	 */
	private static class PODSopoLineModel extends PODDeliveryLine {
		
		private static final long serialVersionUID = 1L;
		
		private String activityType;
  
		/**
		 * LoadFromDatabase fills the inherited fields from the row map. ActivityType, which comes
		 * from ActivityTable through the join, is then kept as text; a row without it leaves
		 * activityType null.
		 */
		public PODSopoLineModel(Map<String, String> line) {
			LoadFromDatabase(line);
			activityType = line.get("ActivityType");
		}
    
		public String getActivityType() {
			return activityType;
		}
	}
	
	/**
	 * Set by the constructor, except lines, which prepareLines fills, and podRouteCustomer, which
	 * getPODCustomer fills on demand.
	 */
	private PODDeliveryInvoiceTotal deliveryTotal;
	private String customerId;
	private Context context;
	private ArrayList<PODSopoLineModel> lines;
	private PODRouteCustomer podRouteCustomer;
	
	/**
	 * Looks the customer up through PODRouteCustomer.GetCustomer on the first call and returns the
	 * cached object on every call after that.
	 */
	private PODRouteCustomer getPODCustomer(String customerId) {
		if (podRouteCustomer == null) {
			podRouteCustomer = PODRouteCustomer.GetCustomer(customerId);
		}
		return podRouteCustomer;
	}
	
	/**
	 * Writes the customer's stop order as plain digits.
	 */
	public String GET_CUSTOMER_STOP() {
		return Integer.toString(getPODCustomer(customerId).getStopOrder());
	}
	
}

/*
 * Gathers the values that the Hazmat.xml print template is filled from, for the lines returned by
 * PODDeliveryLine.getHazmatLines() and the customers returned by
 * PODRouteCustomer.GetAllCustomers(). prepareData loads both lists, and the public getters then
 * turn them into single values or per-line string lists. Header getters read the Cart singleton at
 * call time. Totals sum one quantity over all lines. The PODDELIVERYLINES, credit-line and
 * GETVSITEMDETAIL getters each build one column in deliveryLines order. prepareData must run
 * before any getter that touches deliveryLines or customers, because both fields stay null until
 * it does.
 */
package com.jalvavio.Print;

import com.jalvavio.BL.Cart;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODDeliveryLineModel;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Extends APrintManager by overriding prepareData and EndPrintEvent. Every other public method
 * here only reads state and returns a string or a list of strings.
 */
public class PODHazmatPrintManager extends APrintManager {

	/**
	 * Read only by getDefaultParameters, which passes it to PrintParameters.
	 */
	private static final String TEMPLATE_FILE_NAME = "Hazmat.xml";
	/**
	 * Assigned to the inherited FinalFileName in the constructor.
	 */
	private static final String OUTPUT_FILE_NAME = "Hazmat";

	/**
	 * Cache of loaded product details, keyed by product code. It stays null until the first
	 * GETVSITEMDETAIL column is requested, and getProductDetailsMap then fills it.
	 */
	private HashMap<String, List<String>> productDetailsMap;
	/**
	 * Set by prepareData. Every per-line getter walks this list, so its order is the row order of
	 * every column and the input to every total.
	 */
	private List<PODDeliveryLine> deliveryLines;
	/**
	 * Read only by getCustomerName, to turn a line's customer code into a name.
	 */
	private List<PODRouteCustomer> customers;

	public PODHazmatPrintManager(PrintParameters printParameters) {
		super(printParameters);
		// super runs first, so this assignment replaces any FinalFileName the base constructor may
		// have set.
		FinalFileName = OUTPUT_FILE_NAME;
	}

	@Override
	protected void prepareData() {
		// The two loads do not depend on each other. productDetailsMap is not cleared here, so if
		// this runs again, the details loaded for the earlier lines stay in use.
		customers = PODRouteCustomer.GetAllCustomers();
		deliveryLines = PODDeliveryLine.getHazmatLines();
	}

	// This is a place where full file name is defined
	public static PrintParameters getDefaultParameters() {
		return new PrintParameters(TEMPLATE_FILE_NAME, 1);
	}

	/**
	 * The success flag is ignored, and no work is done after printing.
	 */
	@Override
	protected void EndPrintEvent(boolean success) {
	}

	public String GET_VALUE_DELIVERYHEADER_ROUTE() {
		// Read from the Cart at the moment the template asks, not captured in prepareData, so
		// later cart changes show up here.
		return Cart.Instance().getRoute();
	}

	public String GET_VALUE_DELIVERYHEADER_MANIFEST() {
		return Cart.Instance().getManifest();
	}

	public String PODDELIVERYHEADER_SHIPDATE() {
		// Uses the Cart's ship date converted to the system date format. The per-line ship dates
		// are converted separately, from the database format, in PODDELIVERYLINES_SHIPDATE.
		return  DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(Cart.Instance().getShipDate());
	}

	public String GET_CURRENT_TIME() {
		// A new Date is taken on every call, so two template fields that both ask for the time can
		// show different values.
		return AppUtils.formatTime(new Date());
	}

	/**
	 * Linear scan of customers in which the first matching id wins and "" is returned when none
	 * matches. customerCode must not be null, because equals is called on it.
	 */
	private String getCustomerName(String customerCode) {
		String custName = "";
		for (PODRouteCustomer pc : customers) {
			if (customerCode.equals(pc.getCustomerId())) {
				custName = pc.getName();
				break;
			}
		}
		return custName;
	}

	public List<String> GET_LIST_CUSTOMER_NAMES() {
		List<String> customerNames = new ArrayList<String>(
				deliveryLines.size());
		String lastCustomerCode = "";
		String customerName = "";
		for (PODDeliveryLine dl : deliveryLines) {
			// The lookup is skipped only while consecutive lines share a customer code. For codes
			// A, A, B, A, getCustomerName runs three times: for the first A, for B, and for A
			// again.
			if (!lastCustomerCode.equals(dl.getCustomerCode())) {
				lastCustomerCode = dl.getCustomerCode();
				customerName = getCustomerName(lastCustomerCode);
			}
			customerNames.add(customerName);
		}
		return customerNames;
	}

	public List<String> CPCL_GROUP_BY_CUSTOMER()
	{
		List<String> extColumn = new ArrayList<String>(
				deliveryLines.size());
		// The first pass finds the widest stop number in characters, so every stop can be padded
		// to a common width. Stops 3 and 12 give a width of 2.
		int stopMaxLen = 0;
		for (PODDeliveryLine dl : deliveryLines) {
			// String.valueOf length counts every character, so a minus sign on a negative stop
			// adds to the width.
			int len = String.valueOf(dl.getStop()).length();
			if(len > stopMaxLen)
				stopMaxLen = len;
		}
		String lastCustomerCode = "";
		String customerName = "";
		String formated = "";
		for (PODDeliveryLine dl : deliveryLines) {
			// Uses the same consecutive-code caching as GET_LIST_CUSTOMER_NAMES, so both lists
			// resolve names the same way.
			if (!lastCustomerCode.equals(dl.getCustomerCode())) {
				lastCustomerCode = dl.getCustomerCode();
				customerName = getCustomerName(lastCustomerCode);
			}
			// Passes the stop, the width from the first pass and '0' to Utils.addLeftPadding, then
			// joins the result to the name. With width 2 and stop 3, the padded stop goes between
			// "Stop " and " " + customerName.
			formated = "Stop " + Utils.addLeftPadding(dl.getStop(),stopMaxLen,'0') + " " + customerName;
			extColumn.add(formated);
		}

		return extColumn;
	}


	public String PODDELIVERYTOTALCASE() {
		// The sum is kept as a double and cast to int only on return. The cast truncates toward
		// zero, so 2.5 + 1.25 prints "3". An empty line list prints "0".
		double total = 0;
		// deliveryLines holds PODDeliveryLine, and this loop reads each element as
		// PODDeliveryLineModel, which is what the quantity getters are called on.
		for (PODDeliveryLineModel bl : deliveryLines) {
			total += bl.getDeliveredQty_Case();
		}
		// Java's double-to-int cast clamps values beyond the int range to Integer.MAX_VALUE or
		// Integer.MIN_VALUE instead of wrapping.
		return String.valueOf((int) total);
	}

	public String PODDELIVERYTOTALEA() {
		double total = 0;
		for (PODDeliveryLineModel bl : deliveryLines) {
			// Same summing and truncation as PODDELIVERYTOTALCASE, applied to the delivered BC
			// quantity.
			total += bl.getDeliveredQty_BC();
		}
		return String.valueOf((int) total);
	}


	public String PODDELIVERYTOTALSHIPPEDCASE() {
		double total = 0;
		for (PODDeliveryLineModel bl : deliveryLines) {
			// Shipped case quantity, summed and truncated as in the delivered totals.
			total += bl.getShippedQty_Case();
		}
		return String.valueOf((int) total);
	}

	public String PODDELIVERYTOTALSHIPPEDEA() {
		double total = 0;
		for (PODDeliveryLineModel bl : deliveryLines) {
			// Shipped BC quantity, summed and truncated the same way.
			total += bl.getShippedQty_BC();
		}
		return String.valueOf((int) total);
	}

	public String PODDELIVERYTOTALORIGINALCASE() {
		double total = 0;
		for (PODDeliveryLineModel bl : deliveryLines) {
			// Ordered case quantity, read through the getOredredQty_Case getter as it is named on
			// the model.
			total += bl.getOredredQty_Case();
		}
		return String.valueOf((int) total);
	}

	public String PODDELIVERYTOTALORIGINALEA() {
		double total = 0;
		for (PODDeliveryLineModel bl : deliveryLines) {
			// Ordered BC quantity, summed and truncated like the other totals.
			total += bl.getOredredQty_BC();
		}
		return String.valueOf((int) total);
	}

	//region [PODDELIVERYLINES]

	public List<String> PODDELIVERYLINES_SHIPDATE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			// A line whose value throws during conversion gets an empty entry, so this list stays
			// aligned with deliveryLines. The other try/catch loops in this region leave such a
			// line out silently.
			try {
				lst.add(DateTimeUtils.Converter.convertStringFromDBformatToSystemFormat(l.getShipDate()));
			} catch (Exception e) {
				lst.add("");
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_FILEROWID() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// From here on, each getter follows the same pattern: one value per line, turned
				// into text with String.valueOf, with the line skipped if its getter throws.
				lst.add(String.valueOf((l.getFileRowID())));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_STOP() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(String.valueOf(l.getStop()));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_ROWID() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(String.valueOf(l.getRowID()));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_ALLOWBC() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(String.valueOf(l.getAllowBC()));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_CATCHWEIGHT() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(String.valueOf(l.getCatchWeight()));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_TAKETEMPERATURE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(String.valueOf(l.getTakeTemperature()));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_ALLOWCONFIRMLINE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(String.valueOf(l.getAllowConfirmLine()));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_TAXGROUP() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// The tax group is added exactly as returned. ArrayList accepts null, so a null
				// value becomes a null entry in the column rather than a skipped row.
				lst.add(l.getTaxGroup());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_VARIABLEALLOWANCETYPE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(String.valueOf(l.getVariableAllowanceType()));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_VARIABLEALLOWANCEFLAG() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(String.valueOf(l.getVariableAllowanceFlag()));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_VARIABLECHARGEFLAGTYPE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(String.valueOf(l.getVariableChargeFlagType()));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_VARIABLECHARGEFLAG() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(String.valueOf(l.getVariableChargeFlag()));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_CONFIRMTYPE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(String.valueOf(l.getConfirmType()));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_LINENUMBER() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(String.valueOf(l.getLineNumber()));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_BC_PRICE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// Price columns go through the inherited RoundDoubleForPrice, and quantity-like
				// columns go through RoundDoubleForQuantity. The false argument is passed the same
				// way everywhere in this class.
				lst.add(RoundDoubleForPrice(l.getBC_Price(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_CASE_PRICE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(RoundDoubleForPrice(l.getCase_Price(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_BC_SRP() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(RoundDoubleForPrice(l.getBC_SRP(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_CASE_SRP() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(RoundDoubleForPrice(l.getCase_SRP(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_OREDREDQTY_BC() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// Ordered quantities are formatted with the quantity rounding, unlike the price
				// columns above.
				lst.add(RoundDoubleForQuantity(l.getOredredQty_BC(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_OREDREDQTY_CASE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(RoundDoubleForQuantity(l.getOredredQty_Case(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_SHIPPEDQTY_BC() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(RoundDoubleForQuantity(l.getShippedQty_BC(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_SHIPPEDQTY_CASE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(RoundDoubleForQuantity(l.getShippedQty_Case(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_PACKSIZE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// Pack size, weight, volume and temperature limits all use the quantity rounding.
				lst.add(RoundDoubleForQuantity(l.getPackSize(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_UNITWEIGHT() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(RoundDoubleForQuantity(l.getUnitWeight(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_UNITVOLUME() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(RoundDoubleForQuantity(l.getUnitVolume(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_MINTEMPERATURE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(RoundDoubleForQuantity(l.getMinTemperature(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_MAXTEMPERATURE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(RoundDoubleForQuantity(l.getMaxTemperature(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_VARIABLEALLOWANCEVALUE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// The variable allowance value is formatted with the quantity rounding.
				lst.add(RoundDoubleForQuantity(l.getVariableAllowanceValue(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_VARIABLECHARGEVALUE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// The variable charge value is formatted with the price rounding, while the
				// allowance value above uses the quantity rounding.
				lst.add(RoundDoubleForPrice(l.getVariableChargeValue(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_PICKEDUPQTY_BC() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// Picked-up quantities use the quantity rounding, like the delivered and shipped
				// ones.
				lst.add(RoundDoubleForQuantity(l.getPickedUpQty_BC(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_PICKEDUPQTY_CASE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(RoundDoubleForQuantity(l.getPickedUpQty_Case(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_CUSTOMERCODE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// The plain string columns from here to the scan labels add the getter's value
				// unchanged.
				lst.add(l.getCustomerCode());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_DOCTYPE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getDocType());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_DOCNUMBER() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getDocNumber());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_TRUCKZONECODE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getTruckZoneCode());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_SERIALCODE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getSerialCode());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_PRODUCTCODE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getProductCode());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_TOTECODE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getToteCode());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_PRODUCTDESCRIPTION() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getProductDescription());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_BREAKDOWNFILTERNAME() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getBreakDownFilterName());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_CUSTOMPRINTMESSAGE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getCustomPrintMessage());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_SCANLABEL1() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// Scan labels 1 to 9 each have their own getter, and each builds a column from the
				// matching label on every line.
				lst.add(l.getScanLabel1());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_SCANLABEL2() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getScanLabel2());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_SCANLABEL3() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getScanLabel3());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_SCANLABEL4() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getScanLabel4());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_SCANLABEL5() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getScanLabel5());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_SCANLABEL6() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getScanLabel6());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_SCANLABEL7() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getScanLabel7());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_SCANLABEL8() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getScanLabel8());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_SCANLABEL9() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getScanLabel9());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_LINETYPE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getLineType());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_PICKUPORIGINALREASONCODE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// Pickup original reason, reason code, comment and the other reason texts below
				// are copied unchanged, one per line.
				lst.add(l.getPickupOriginalReasonCode());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_REASONCODE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getReasonCode());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_COMMENT() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getComment());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_PICKUPREASON() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getPickupReason());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_TEMPERATUREREASON() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getTemperatureReason());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_MISPICKUPC() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// Copied as returned, like the other text columns.
				lst.add(l.getMisPickUPC());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_CREDITREASONTEXT() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(l.getCreditReasonText());
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_DELIVEREDQTY_BC() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				// Delivered quantities are per-line values. The whole-document sums are produced
				// separately by PODDELIVERYTOTALCASE and PODDELIVERYTOTALEA.
				lst.add(RoundDoubleForQuantity(l.getDeliveredQty_BC(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_DELIVEREDQTY_CASE() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			try {
				lst.add(RoundDoubleForQuantity(l.getDeliveredQty_Case(), false));
			} catch (Exception e) {
			}
		}
		return lst;
	}


	public List<String> PODDELIVERYLINES_DELIVERED_ORIGINAL_AMOUNT() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			// Unlike the columns above, this loop has no try/catch, so an exception from any one
			// line ends the whole call. The amount is requested for the Delivery document type on
			// every line.
			lst.add(RoundDoubleForPrice(l.getDeliveredAmount(PODDeliveryLine.ePODDocumentType.Delivery), false));
		}
		return lst;
	}

	public List<String> PODDELIVERYLINES_CREDITED_AMOUNT() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			// Credited amounts are also requested for the Delivery document type and likewise have
			// no per-line exception handling.
			lst.add(RoundDoubleForPrice(l.getCreditedAmount(PODDeliveryLine.ePODDocumentType.Delivery), false));
		}
		return lst;
	}


	public List<String> PODDELIVERYLINES_EXTRA_CHARGE0() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			// The argument selects which extra charge to read, and the getters EXTRA_CHARGE0 to
			// EXTRA_CHARGE4 pass 0 to 4 in turn.
			lst.add(RoundDoubleForPrice(l.getDeliveredExtraCharge(0), false));
		}
		return lst;
	}
	public List<String> PODDELIVERYLINES_EXTRA_CHARGE1() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			lst.add(RoundDoubleForPrice(l.getDeliveredExtraCharge(1), false));
		}
		return lst;
	}
	public List<String> PODDELIVERYLINES_EXTRA_CHARGE2() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			lst.add(RoundDoubleForPrice(l.getDeliveredExtraCharge(2), false));
		}
		return lst;
	}
	public List<String> PODDELIVERYLINES_EXTRA_CHARGE3() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			lst.add(RoundDoubleForPrice(l.getDeliveredExtraCharge(3), false));
		}
		return lst;
	}
	public List<String> PODDELIVERYLINES_EXTRA_CHARGE4() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			lst.add(RoundDoubleForPrice(l.getDeliveredExtraCharge(4), false));
		}
		return lst;
	}

	public List<String> PODCREDITLINES_EXTRA_CHARGE0() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			// The credit-line charge columns read the same deliveryLines as the delivery columns,
			// taking each line's credited charge at the same index.
			lst.add(RoundDoubleForPrice(l.getCreditedExtraCharge(0), false));
		}
		return lst;
	}
	public List<String> PODCREDITLINES_EXTRA_CHARGE1() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			lst.add(RoundDoubleForPrice(l.getCreditedExtraCharge(1), false));
		}
		return lst;
	}
	public List<String> PODCREDITLINES_EXTRA_CHARGE2() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			lst.add(RoundDoubleForPrice(l.getCreditedExtraCharge(2), false));
		}
		return lst;
	}
	public List<String> PODCREDITLINES_EXTRA_CHARGE3() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			lst.add(RoundDoubleForPrice(l.getCreditedExtraCharge(3), false));
		}
		return lst;
	}
	public List<String> PODCREDITLINES_EXTRA_CHARGE4() {
		List<String> lst = new ArrayList<String>();
		for (PODDeliveryLineModel l : deliveryLines) {
			lst.add(RoundDoubleForPrice(l.getCreditedExtraCharge(4), false));
		}
		return lst;
	}

	public List<String> GETVSITEMDETAIL1() {
		// Each GETVSITEMDETAILn passes n - 1 as the index, so GETVSITEMDETAIL1 reads index 0 and
		// GETVSITEMDETAIL30 reads index 29.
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
	 * Builds one column with one entry per delivery line. Each entry is the detail at the given
	 * index of that line's product.
	 */
	private List<String> getExtraProductDetail(int index) {
		List<String> extColumn = new ArrayList<String>();
		List<String> temp;
		for (PODDeliveryLineModel dl : deliveryLines) {
			// The first call to getProductDetailsMap loads details for every line, and later
			// columns reuse that map.
			temp = getProductDetailsMap().get(dl.getProductCode());
			String e;
			if (temp != null) {
				// The loaded detail list must have more than index entries. Otherwise get throws
				// IndexOutOfBoundsException, which is not caught here.
				e = temp.get(index);
			} else {
				// A product with no stored details still gets an entry, so this column stays
				// aligned with deliveryLines.
				e = "";
			}

			extColumn.add(e);
		}
		return extColumn;
	}

	private HashMap<String, List<String>> getProductDetailsMap() {
		
		// The map is built only while it is null. After that, every detail column reads the same
		// map without reloading.
		if (productDetailsMap == null) {
			productDetailsMap = new HashMap<String, List<String>>();
			
			List<String> data;
			for (PODDeliveryLineModel bl : deliveryLines) {
				// loadDetails runs once per line, even when lines repeat a product code. The later
				// result replaces the earlier one under the same key. If loadDetails returns null,
				// that null is stored, and getExtraProductDetail treats it as no details.
				data = ProductLine.loadDetails(ProductLine.getProductDetailsIndex(), bl.getProductCode(), null);
				productDetailsMap.put(bl.getProductCode(), data);
			}
		}
		return productDetailsMap;
	}

	//endregion

}

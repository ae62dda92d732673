package com.jalvavio.BL;

import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * Holds one invoice's totals in four groups: original, delivered, picked up and credit. Each group
 * also has its own extra-charge array.
 */
public class PODDeliveryInvoiceModel implements Serializable {

    public int HeaderId;
    public String CustomerIdOut;
    public String TaxGroup;
    public String DocNumber;
    public String InvoiceNumber;
    public String SignGroupID;
    public String Title;
    public String SignerName;
    public int DocType;
    public int Printed;
    public Date PaymentDate = null;
    public double TotalAmount;
    public double TaxValue;
    public double TotalIncludeTax;
    public double TradeDiscountPercent;
    public double Discount;
    public double TotalExtraFees;
    public double TotalBeforeDiscAndTax;
    public double CTotalBeforeDiscAndTax;
    public double OrigTotalBeforeDiscAndTax;
    public double OrigTotalAmount;
    public double OrigTaxValue;
    public double OrigTotalIncludeTax;
    public double OrigMiscTaxValue;
    public double OrigTradeDiscountValue;

    public double OrigItemDiscountValue;
    public double DeliveredItemDiscountValue;
    public double PickedUpItemDiscountValue;
    public double CreditItemDiscountValue;

    public double OrigTotalIncludeDiscFees;
    public double DeliveredTotalAmount;
    public double DeliveredTaxValue;
    public double DeliveredTotalIncludeTax;
    public double DeliveredMiscTaxValue;
    public double DeliveredTradeDiscountValue;
    public double DeliveredTotalIncludeDiscFees;
    public double DeliveredTotalIncludeDriverDisc;
    public double PickedUpTotalAmount;
    public double PickedUpTaxValue;
    public double PickedUpTotalIncludeTax;
    public double PickedUpMiscTaxValue;
    public double PickedUpTradeDiscountValue;
    public double PickedUpTotalIncludeDiscFees;
    public double CreditTotalAmount;
    public double CreditTaxValue;
    public double CreditTotalIncludeTax;
    public double CreditMiscTaxValue;
    public double CreditTradeDiscountValue;
    public double CreditTotalIncludeDiscFees;
    public double DriverDiscountValue;
    public String PoNumber;
    public int CalcTotalMethod;

    public double[] OrigExtraCharges;
    public double[] DeliveredExtraCharges;
    public double[] PickedUpExtraCharges;
    public double[] CreditExtraCharges;
    public PODDeliveryInvoiceModel() {
	super();
	// The setting is copied once here as an int, so later changes in AppHash do not reach existing
	// instances. PODDeliveryInvoiceTotal getters branch on it.
	CalcTotalMethod = AppHash.Instance().POD2_CalcTotalMethod;
    }

    /**
     * Numbers go through the TryParse helpers. Strings are stored as returned by the map, so an
     * absent key leaves them null. Title is the invoice number after a '#', e.g. "#1234".
     */
    public void LoadFromDatabase(Map<String, String> linefields) {

	DocType = Utils.TryParseStringToInteger(linefields.get("DocType"));

	Printed = Utils.TryParseStringToInteger(linefields.get("Printed"));

	HeaderId = Utils.TryParseStringToInteger(linefields.get("HeaderId"));

	Title = "#"+linefields.get( "InvoiceNumber");
	CustomerIdOut = linefields.get("CustomerIdOut");
	InvoiceNumber = linefields.get("InvoiceNumber");
	SignerName = linefields.get( "SignerName");
	TotalAmount = Utils
		.TryParseDouble(linefields.get("TotalAmount"));
	TaxValue = Utils.TryParseDouble(linefields.get("TaxValue"));

	TotalIncludeTax = Utils.TryParseDouble(linefields.get(
		"TotalIncludeTax"));
	TotalBeforeDiscAndTax = Utils.TryParseDouble(linefields.get( "TotalBeforeDiscAndTax"));
	Discount = Utils.TryParseDouble(linefields.get( "Discount"));
	CTotalBeforeDiscAndTax = Utils
		.TryParseDouble(linefields.get( "CTotalBeforeDiscAndTax"));
	OrigTotalBeforeDiscAndTax = Utils.TryParseDouble(linefields.get( "OrigTotalBeforeDiscAndTax"));
	TotalExtraFees = Utils.TryParseDouble(linefields.get( "ExtraFees"));

	OrigTotalAmount = Utils
		.TryParseDouble(linefields.get( "OrigTotalAmount"));
	OrigTaxValue = Utils.TryParseDouble(linefields.get("OrigTaxValue"));
	OrigTotalIncludeTax = Utils
		.TryParseDouble(linefields.get( "OrigTotalIncludeTax"));
	OrigMiscTaxValue = Utils
		.TryParseDouble(linefields.get("OrigMiscTaxValue"));
	OrigTradeDiscountValue = Utils.TryParseDouble(linefields.get(
		"OrigTradeDiscountValue"));
	OrigTotalIncludeDiscFees = Utils
		.TryParseDouble(linefields.get( "OrigTotalIncludeDiscFees"));
	// Delivery
	DeliveredTotalAmount = Utils
		.TryParseDouble(linefields.get("TotalAmount"));
	// Delivered figures read the same unprefixed columns as the top-level TotalAmount, TaxValue
	// and TotalIncludeTax, so they start out equal to them.
	DeliveredTaxValue = Utils.TryParseDouble(linefields.get("TaxValue"));

	DeliveredTotalIncludeTax = Utils
		.TryParseDouble(linefields.get("TotalIncludeTax"));
	DeliveredMiscTaxValue = Utils.TryParseDouble(linefields.get("MiscTaxValue"));
	DeliveredTradeDiscountValue = Utils
		.TryParseDouble(linefields.get( "TradeDiscountValue"));
	DeliveredTotalIncludeDiscFees = Utils.TryParseDouble(linefields.get( "TotalIncludeDiscFees"));
	DeliveredTotalIncludeDriverDisc=Utils.TryParseDouble( linefields.get("TotalIncludeDriverDisc"));
	// Picked UP
	PickedUpTotalAmount = Utils
		.TryParseDouble(linefields.get( "TotalAmount"));
	// Picked-up figures read those same unprefixed columns too. After loading, delivered and
	// picked-up totals therefore match, and only credit comes from its own C-prefixed columns.
	PickedUpTaxValue = Utils.TryParseDouble(linefields.get("TaxValue"));
	PickedUpTotalIncludeTax = Utils
		.TryParseDouble(linefields.get("TotalIncludeTax"));
	PickedUpMiscTaxValue = Utils.TryParseDouble(linefields
		.get("MiscTaxValue"));
	PickedUpTradeDiscountValue = Utils.TryParseDouble(linefields.get("TradeDiscountValue"));
	PickedUpTotalIncludeDiscFees = Utils.TryParseDouble(linefields.get("TotalIncludeDiscFees"));
	// Credit
	CreditTotalAmount = Utils.TryParseDouble(linefields.get("CTotalAmount"));
	CreditTaxValue = Utils.TryParseDouble(linefields.get("CTaxValue"));
	CreditTotalIncludeTax = Utils
		.TryParseDouble(linefields.get("CTotalIncludeTax"));
	CreditMiscTaxValue = Utils.TryParseDouble(linefields.get( "CMiscTaxValue"));
	CreditTradeDiscountValue = Utils.TryParseDouble(linefields.get( "CTradeDiscountValue"));

	CreditTotalIncludeDiscFees = Utils.TryParseDouble(linefields.get( "CTotalIncludeDiscFees"));

	// A fresh instance starts with PaymentDate null, so a failed conversion leaves it null.
	try {
	    PaymentDate = DateTimeUtils.Converter.Convert(linefields.get(
		    "PaymentDate"));
	} catch (Exception e) {
	    // PaymentDate keeps its previous value
	}
	DriverDiscountValue = Utils.TryParseDouble(linefields.get( "DriverDiscountValue"));

	TradeDiscountPercent = Utils.TryParseDouble(linefields.get( "TradeDiscountPercent"));

	// Column prefixes here are Orig, Delivery, Pickup and Credit, not the field names. The sum
	// getters below loop over these arrays, so they need this load, or calculateSum, to have set
	// them first.
	OrigExtraCharges = PODDeliveryLineModel.getExtraChargeFromLine(linefields
		.get( "OrigTotalExtraCharges"));
	DeliveredExtraCharges = PODDeliveryLineModel
		.getExtraChargeFromLine(linefields.get("DeliveryTotalExtraCharges"));
	PickedUpExtraCharges = PODDeliveryLineModel.getExtraChargeFromLine(linefields.get( "PickupTotalExtraCharges"));
	CreditExtraCharges = PODDeliveryLineModel
		.getExtraChargeFromLine(linefields.get( "CreditTotalExtraCharges"));
	// Item-discount columns also use the Delivery and Pickup prefixes.
	OrigItemDiscountValue =Utils.TryParseDouble(linefields.get( "OrigItemDiscountValue"));
	DeliveredItemDiscountValue =Utils.TryParseDouble(linefields.get( "DeliveryItemDiscountValue"));
	PickedUpItemDiscountValue =Utils.TryParseDouble(linefields.get( "PickupItemDiscountValue"));
	CreditItemDiscountValue =Utils.TryParseDouble(linefields.get( "CreditItemDiscountValue"));
	PoNumber=linefields.get("PoNumber");
    }

    /**
     * Adds up every original extra-charge slot, e.g. {1.5, 0, 2} gives 3.5. OrigExtraCharges must
     * be non-null.
     */
    public double getOrigExtraCharges(){
	double result = 0;
	for (double extraWithout : OrigExtraCharges) {
	    result += extraWithout;
	}
	return result;
    }

    /**
     * Same summing as getOrigExtraCharges for the delivered group. The picked-up and credit
     * getters below do the same for their groups.
     */
    public double getDeliveredExtraCharges(){
	double result = 0;
	for (double extraWithout : DeliveredExtraCharges) {
	    result += extraWithout;
	}
	return result;
    }

    public double getPickedUpExtraCharges(){
	double result = 0;
	for (double extraWithout : PickedUpExtraCharges) {
	    result += extraWithout;
	}
	return result;
    }

    public double getCreditExtraCharges(){
	double result = 0;
	for (double extraWithout : CreditExtraCharges) {
	    result += extraWithout;
	}
	return result;
    }
}

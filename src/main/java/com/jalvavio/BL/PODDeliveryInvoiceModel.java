/*
 * Holds the header figures of one proof-of-delivery invoice as public fields, filled from a string
 * map by LoadFromDatabase. Amounts come in four sets (original, delivered, picked up, credit),
 * each with an extra-charge array that a matching getter sums. The delivered and picked-up sets
 * read the same map keys as the plain totals, while the credit set reads C-prefixed keys. The
 * constructor copies the total-calculation method from AppHash, and the subclass
 * PODDeliveryInvoiceTotal uses it to pick delivery figures.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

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
    /**
     * Fixed at construction from AppHash; PODDeliveryInvoiceTotal reads 0 as "use the Delivered
     * fields" and any other value as "original minus credit".
     */
    public int CalcTotalMethod;

    /**
     * Null until LoadFromDatabase fills them, so the sum getters below throw NullPointerException
     * if called first.
     */
    public double[] OrigExtraCharges;
    public double[] DeliveredExtraCharges;
    public double[] PickedUpExtraCharges;
    public double[] CreditExtraCharges;
    /**
     * AppHash.Instance() is read once here, so a later settings change does not alter this
     * object's method.
     */
    public PODDeliveryInvoiceModel() {
	super();
	CalcTotalMethod = AppHash.Instance().POD2_CalcTotalMethod;
    }

    /**
     * Int fields go through intOrCurrent: when parseIntegerOrNull gives null, the field keeps its
     * current value, e.g. 0 on a fresh object. Doubles go through parseDoubleSafe, and string
     * fields take the map value as is, null when the key is absent.
     */
    public void LoadFromDatabase(Map<String, String> linefields) {

	DocType = intOrCurrent(AppUtils.parseIntegerOrNull(linefields.get("DocType")), DocType);

	Printed = intOrCurrent(AppUtils.parseIntegerOrNull(linefields.get("Printed")), Printed);

	HeaderId = intOrCurrent(AppUtils.parseIntegerOrNull(linefields.get("HeaderId")), HeaderId);

	// Title is "#" followed by the invoice number, e.g. "1042" gives "#1042".
	Title = "#"+linefields.get( "InvoiceNumber");
	CustomerIdOut = linefields.get("CustomerIdOut");
	InvoiceNumber = linefields.get("InvoiceNumber");
	SignerName = linefields.get( "SignerName");
	TotalAmount = AppUtils.parseDoubleSafe(linefields.get("TotalAmount"));
	TaxValue = AppUtils.parseDoubleSafe(linefields.get("TaxValue"));

	TotalIncludeTax = AppUtils.parseDoubleSafe(linefields.get(
		"TotalIncludeTax"));
	TotalBeforeDiscAndTax = AppUtils.parseDoubleSafe(linefields.get( "TotalBeforeDiscAndTax"));
	Discount = AppUtils.parseDoubleSafe(linefields.get( "Discount"));
	CTotalBeforeDiscAndTax = AppUtils.parseDoubleSafe(linefields.get( "CTotalBeforeDiscAndTax"));
	OrigTotalBeforeDiscAndTax = AppUtils.parseDoubleSafe(linefields.get( "OrigTotalBeforeDiscAndTax"));
	// The field name and its key differ: TotalExtraFees reads "ExtraFees".
	TotalExtraFees = AppUtils.parseDoubleSafe(linefields.get( "ExtraFees"));

	OrigTotalAmount = AppUtils.parseDoubleSafe(linefields.get( "OrigTotalAmount"));
	OrigTaxValue = AppUtils.parseDoubleSafe(linefields.get("OrigTaxValue"));
	OrigTotalIncludeTax = AppUtils.parseDoubleSafe(linefields.get( "OrigTotalIncludeTax"));
	OrigMiscTaxValue = AppUtils.parseDoubleSafe(linefields.get("OrigMiscTaxValue"));
	OrigTradeDiscountValue = AppUtils.parseDoubleSafe(linefields.get(
		"OrigTradeDiscountValue"));
	OrigTotalIncludeDiscFees = AppUtils.parseDoubleSafe(linefields.get( "OrigTotalIncludeDiscFees"));
	// Delivery
	DeliveredTotalAmount = AppUtils.parseDoubleSafe(linefields.get("TotalAmount"));
	DeliveredTaxValue = AppUtils.parseDoubleSafe(linefields.get("TaxValue"));

	DeliveredTotalIncludeTax = AppUtils.parseDoubleSafe(linefields.get("TotalIncludeTax"));
	DeliveredMiscTaxValue = AppUtils.parseDoubleSafe(linefields.get("MiscTaxValue"));
	DeliveredTradeDiscountValue = AppUtils.parseDoubleSafe(linefields.get( "TradeDiscountValue"));
	DeliveredTotalIncludeDiscFees = AppUtils.parseDoubleSafe(linefields.get( "TotalIncludeDiscFees"));
	DeliveredTotalIncludeDriverDisc=AppUtils.parseDoubleSafe( linefields.get("TotalIncludeDriverDisc"));
	// Picked UP
	PickedUpTotalAmount = AppUtils.parseDoubleSafe(linefields.get( "TotalAmount"));
	PickedUpTaxValue = AppUtils.parseDoubleSafe(linefields.get("TaxValue"));
	PickedUpTotalIncludeTax = AppUtils.parseDoubleSafe(linefields.get("TotalIncludeTax"));
	PickedUpMiscTaxValue = AppUtils.parseDoubleSafe(linefields
		.get("MiscTaxValue"));
	PickedUpTradeDiscountValue = AppUtils.parseDoubleSafe(linefields.get("TradeDiscountValue"));
	PickedUpTotalIncludeDiscFees = AppUtils.parseDoubleSafe(linefields.get("TotalIncludeDiscFees"));
	// Credit
	CreditTotalAmount = AppUtils.parseDoubleSafe(linefields.get("CTotalAmount"));
	CreditTaxValue = AppUtils.parseDoubleSafe(linefields.get("CTaxValue"));
	CreditTotalIncludeTax = AppUtils.parseDoubleSafe(linefields.get("CTotalIncludeTax"));
	CreditMiscTaxValue = AppUtils.parseDoubleSafe(linefields.get( "CMiscTaxValue"));
	CreditTradeDiscountValue = AppUtils.parseDoubleSafe(linefields.get( "CTradeDiscountValue"));

	CreditTotalIncludeDiscFees = AppUtils.parseDoubleSafe(linefields.get( "CTotalIncludeDiscFees"));

	// If Convert throws, the exception is swallowed and PaymentDate keeps whatever it held, null
	// on a fresh object.
	try {
	    PaymentDate = DateTimeUtils.Converter.Convert(linefields.get(
		    "PaymentDate"));
	} catch (Exception e) {
	    // PaymentDate keeps its previous value
	}
	DriverDiscountValue = AppUtils.parseDoubleSafe(linefields.get( "DriverDiscountValue"));

	TradeDiscountPercent = AppUtils.parseDoubleSafe(linefields.get( "TradeDiscountPercent"));

	// Keys use "Delivery" and "Pickup" where the fields say Delivered and PickedUp; the same holds
	// for the item-discount keys below.
	OrigExtraCharges = PODDeliveryLineModel.getExtraChargeFromLine(linefields
		.get( "OrigTotalExtraCharges"));
	DeliveredExtraCharges = PODDeliveryLineModel
		.getExtraChargeFromLine(linefields.get("DeliveryTotalExtraCharges"));
	PickedUpExtraCharges = PODDeliveryLineModel.getExtraChargeFromLine(linefields.get( "PickupTotalExtraCharges"));
	CreditExtraCharges = PODDeliveryLineModel
		.getExtraChargeFromLine(linefields.get( "CreditTotalExtraCharges"));
	OrigItemDiscountValue =AppUtils.parseDoubleSafe(linefields.get( "OrigItemDiscountValue"));
	DeliveredItemDiscountValue =AppUtils.parseDoubleSafe(linefields.get( "DeliveryItemDiscountValue"));
	PickedUpItemDiscountValue =AppUtils.parseDoubleSafe(linefields.get( "PickupItemDiscountValue"));
	CreditItemDiscountValue =AppUtils.parseDoubleSafe(linefields.get( "CreditItemDiscountValue"));
	PoNumber=linefields.get("PoNumber");
    }

    /**
     * Each of the four sum getters adds every element of its array, e.g. {1.5, 2.0, 0, 0, 0} gives
     * 3.5; an empty array gives 0.
     */
    public double getOrigExtraCharges(){
	double result = 0;
	for (double extraWithout : OrigExtraCharges) {
	    result += extraWithout;
	}
	return result;
    }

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

    /**
     * Unboxes parsed when present, otherwise returns current, so a missing or unparsable column
     * leaves the field unchanged.
     */
    private static int intOrCurrent(Integer parsed, int current) {
	return parsed == null ? current : parsed;
    }
}

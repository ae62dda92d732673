/*
 * Adds aggregation and derived getters to the invoice model. createSumFromTotals folds a list of
 * totals into a fresh object by calling calculateSum once per entry, rounding each entry or only
 * the final sum, as chosen. The delivery getters then pick either the Delivered fields or original
 * minus credit according to CalcTotalMethod, while the pickup getters return the PickedUp fields
 * directly. Extra charges add up slot by slot in five-element arrays and are never rounded.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.List;

public class PODDeliveryInvoiceTotal extends PODDeliveryInvoiceModel implements
	Serializable {
    /**
     * EveryLine rounds each subtotal's amounts before adding them, Total rounds only the finished
     * sum, and Nothing (like null) leaves values unrounded.
     */
    public static enum eRoundType {EveryLine, Total, Nothing}
    
    
    /**
     * If DecimalDigitCalc is 2, subtotals of 1.004 and 1.004 give 2.00 under EveryLine but 2.01
     * under Total (2.008 rounded). An empty list returns a fresh object with zero amounts and null
     * extra-charge arrays, because calculateSum never runs.
     */
    public static PODDeliveryInvoiceTotal createSumFromTotals(List<PODDeliveryInvoiceTotal> totalList, eRoundType round, String docCustomID){
	boolean roundEveryLine = false;
	boolean roundTotal = false;
	if (round != null && round == eRoundType.EveryLine)  roundEveryLine = true;
	
	if (round != null && round == eRoundType.Total)   roundTotal = true;
	    
	
	PODDeliveryInvoiceTotal total = new PODDeliveryInvoiceTotal();
	for (PODDeliveryInvoiceTotal subTotal : totalList) {
	    calculateSum(total, subTotal, roundEveryLine, docCustomID);
	}

	// Total rounding reuses calculateSum: the finished sum is added once into a new zeroed object
	// with isRound true, which rounds every scalar amount exactly once.
	if (roundTotal && !totalList.isEmpty()) {
	    PODDeliveryInvoiceTotal roundedTotal = new PODDeliveryInvoiceTotal();
	    calculateSum(roundedTotal, total, true, docCustomID);
	    return roundedTotal;
	}

	return total;
    }

    /**
     * Identity fields are overwritten, so the last subtotal wins; Title becomes docCustomID
     * whenever that is non-null. Amount fields are added after optional rounding. Fields not named
     * here, such as HeaderId, InvoiceNumber, TradeDiscountPercent and CTotalBeforeDiscAndTax, stay
     * at the target's own values.
     */
    public static void calculateSum(
	    PODDeliveryInvoiceTotal total,
	    PODDeliveryInvoiceTotal subTotal, boolean isRound,
	    String docCustomID) {
	total.PaymentDate = subTotal.PaymentDate;
	total.DocNumber = subTotal.DocNumber;
	total.TaxGroup = subTotal.TaxGroup;
	total.SignGroupID = subTotal.SignGroupID;
	total.Title = (docCustomID == null) ? subTotal.Title : docCustomID;
	total.TotalExtraFees += round( subTotal.TotalExtraFees, isRound);
	total.OrigTotalAmount += round( subTotal.OrigTotalAmount, isRound);
	total.OrigTaxValue += round( subTotal.OrigTaxValue, isRound);
	total.OrigTotalIncludeTax += round( subTotal.OrigTotalIncludeTax, isRound);
	total.OrigMiscTaxValue += round( subTotal.OrigMiscTaxValue, isRound);
	total.OrigTradeDiscountValue += round(subTotal.OrigTradeDiscountValue, isRound);
	total.OrigTotalIncludeDiscFees += round(subTotal.OrigTotalIncludeDiscFees, isRound);
	total.OrigItemDiscountValue += round(subTotal.OrigItemDiscountValue, isRound);
	
	total.DeliveredTotalAmount += round(subTotal.DeliveredTotalAmount, isRound);
	total.DeliveredTaxValue += round( subTotal.DeliveredTaxValue, isRound);
	total.DeliveredTotalIncludeTax += round( subTotal.DeliveredTotalIncludeTax, isRound);
	total.DeliveredMiscTaxValue += round( subTotal.DeliveredMiscTaxValue, isRound);
	total.DeliveredTradeDiscountValue += round( subTotal.DeliveredTradeDiscountValue, isRound);
	total.DeliveredTotalIncludeDiscFees += round( subTotal.DeliveredTotalIncludeDiscFees, isRound);
	total.DeliveredTotalIncludeDriverDisc += round( subTotal.DeliveredTotalIncludeDriverDisc, isRound);
	total.DeliveredItemDiscountValue += round( subTotal.DeliveredItemDiscountValue, isRound);
	
	total.PickedUpTotalAmount += round( subTotal.PickedUpTotalAmount, isRound);
	total.PickedUpTaxValue += round( subTotal.PickedUpTaxValue, isRound);
	total.PickedUpTotalIncludeTax += round( subTotal.PickedUpTotalIncludeTax, isRound);
	total.PickedUpMiscTaxValue += round( subTotal.PickedUpMiscTaxValue, isRound);
	total.PickedUpTradeDiscountValue += round( subTotal.PickedUpTradeDiscountValue, isRound);
	total.PickedUpTotalIncludeDiscFees += round( subTotal.PickedUpTotalIncludeDiscFees, isRound);
	total.PickedUpItemDiscountValue += round( subTotal.PickedUpItemDiscountValue, isRound);
	
	total.CreditTotalAmount += round( subTotal.CreditTotalAmount, isRound);
	total.CreditTaxValue += round( subTotal.CreditTaxValue, isRound);
	total.CreditTotalIncludeTax += round( subTotal.CreditTotalIncludeTax, isRound);
	total.CreditMiscTaxValue += round( subTotal.CreditMiscTaxValue, isRound);
	total.CreditTradeDiscountValue += round( subTotal.CreditTradeDiscountValue, isRound);
	total.CreditTotalIncludeDiscFees += round( subTotal.CreditTotalIncludeDiscFees, isRound);
	total.CreditItemDiscountValue += round( subTotal.CreditItemDiscountValue, isRound);
	
	total.TotalAmount += round( subTotal.TotalAmount, isRound);
	total.TotalBeforeDiscAndTax += round( subTotal.TotalBeforeDiscAndTax, isRound);
	
	total.TotalIncludeTax += round( subTotal.TotalIncludeTax, isRound);
	total.Discount += round( subTotal.Discount, isRound);
	total.TaxValue += round( subTotal.TaxValue, isRound);
	total.DriverDiscountValue += round( subTotal.DriverDiscountValue, isRound);
	
	
	// Each target array gets five slots on first use. The loop runs over the subtotal's length, so
	// a subtotal array must be non-null and at most five long, or the loop throws.
	if(total.DeliveredExtraCharges==null){
	    total.DeliveredExtraCharges = new double[5];
	}
	for (int i = 0; i < subTotal.DeliveredExtraCharges.length; i++) {
	    total.DeliveredExtraCharges[i]+=subTotal.DeliveredExtraCharges[i];
	}
	
	if(total.CreditExtraCharges==null){
	    total.CreditExtraCharges = new double[5];
	}
	for (int i = 0; i < subTotal.CreditExtraCharges.length; i++) {
	    total.CreditExtraCharges[i]+=subTotal.CreditExtraCharges[i];
	}
	
	if(total.PickedUpExtraCharges==null){
	    total.PickedUpExtraCharges=new double[5];
	}
	for (int i = 0; i < subTotal.PickedUpExtraCharges.length; i++) {
	    total.PickedUpExtraCharges[i]+=subTotal.PickedUpExtraCharges[i];
	}
	
	
	if(total.OrigExtraCharges==null){
	    total.OrigExtraCharges= new double[5];
	}
	for (int i = 0; i < subTotal.OrigExtraCharges.length; i++) {
	    total.OrigExtraCharges[i]+=subTotal.OrigExtraCharges[i];
	}
	
    }

    /**
     * Reads DecimalDigitCalc from AppHash on every call and passes it to AppUtils.roundHalfUp;
     * with isRound false the value passes through unchanged.
     */
    private static double round(double value, boolean isRound) {
	if(isRound){
	    return AppUtils.roundHalfUp(value, AppHash.Instance().DecimalDigitCalc);
	}
	return value;
    }


    /**
     * With CalcTotalMethod 0 this returns DeliveredTotalAmount; otherwise, for example, an
     * original 100 with a credit of 15 gives 85. The other delivery getters follow the same rule.
     */
    public double getTotalDeliveryAmount() {
	if(CalcTotalMethod==0){
	    return DeliveredTotalAmount;
	} 
	return OrigTotalAmount - CreditTotalAmount;
    }

    public double getTotalDeliveryTaxValue() {
	if(CalcTotalMethod==0){
	    return DeliveredTaxValue;
	}
	return OrigTaxValue-CreditTaxValue;
    }

    public double getTotalDeliveryIncludeTax() {
	if(CalcTotalMethod==0){
	    return DeliveredTotalIncludeTax;
	}
	return OrigTotalIncludeTax-CreditTotalIncludeTax;
    }

    public double getTotalDeliveryMiscTaxValue() {
	if(CalcTotalMethod==0){
	    return DeliveredMiscTaxValue;
	}
	return OrigMiscTaxValue-CreditMiscTaxValue;
    }

    public double getTotalDeliveryTradeDiscountValue() {
	if(CalcTotalMethod==0){
	    return DeliveredTradeDiscountValue;
	}
	return OrigTradeDiscountValue - CreditTradeDiscountValue;
    }

    public double getTotalDeliveryIncludeDiscFees() {
	if (CalcTotalMethod == 0) {
	    return DeliveredTotalIncludeDiscFees;
	}
	return OrigTotalIncludeDiscFees - CreditTotalIncludeDiscFees;
    }

    /**
     * Pickup getters ignore CalcTotalMethod and return the picked-up fields as stored.
     */
    public double getTotalPickupAmount() {
	return PickedUpTotalAmount;
    }

    public double getTotalPickupTaxValue() {
	return PickedUpTaxValue;
    }

    public double getTotalPickupIncludeTax() {
	return PickedUpTotalIncludeTax;
    }

    public double getTotalPickupMiscTaxValue() {
	return PickedUpMiscTaxValue;
    }

    public double getTotalPickupTradeDiscountValue() {
	return PickedUpTradeDiscountValue;
    }

    public double getTotalPickupIncludeDiscFees() {
	return PickedUpTotalIncludeDiscFees;
    }
    
    /**
     * An index past the array's end returns 0 rather than throwing, e.g. index 7 on a five-slot
     * array; a negative index or a null array still throws.
     */
    public double getTotalOrigExtraCharege(int index){
	return (OrigExtraCharges.length>index)?OrigExtraCharges[index]:0;
    }
    
    public double getTotalDeliveryExtraCharege(int index){
	return (DeliveredExtraCharges.length>index)?DeliveredExtraCharges[index]:0;
    }
    
    public double getTotalCreditExtraCharege(int index){
	return (CreditExtraCharges.length>index)?CreditExtraCharges[index]:0;
    }
    
    public double getTotalPickupExtraCharege(int index){
	return (PickedUpExtraCharges.length>index)?PickedUpExtraCharges[index]:0;
    }
    
    /**
     * Follows the same CalcTotalMethod rule as the other delivery getters: Delivered when 0,
     * otherwise original minus credit.
     */
    public double getTotalDeliveryItemDiscountValue() {
	if (CalcTotalMethod == 0) {
	    return DeliveredItemDiscountValue;
	}
	return OrigItemDiscountValue - CreditItemDiscountValue;
    }

    public double getTotalPickupItemDiscountValue() {
	return PickedUpItemDiscountValue;
    }
}

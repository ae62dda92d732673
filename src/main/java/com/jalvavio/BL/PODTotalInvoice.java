/*
 * Invoice-level node that groups lines by tax group under keys with number 0, creating a
 * PODTotalTaxGroup for each new group, and keeps the payment date of the latest line. It also adds
 * up the fees whose document number matches its own key. Its IncludeDiscFeesTaxes totals add its
 * own fees, trade, misc tax, driver and item discounts and extra-charge sums onto the parent
 * totals; only the credit total leaves out its own fees.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.util.Date;
import java.util.List;

public class PODTotalInvoice extends PODTotalModel {
	private Date paymentDate;

	public PODTotalInvoice() {
		paymentDate = null;
	}

	@Override
	public void addLine(PODDeliveryLine line, PODDeliveryLine.ePODDocumentType docType) {
		PODTotalKey podTotalKey = new PODTotalKey(0, line.getTaxGroup());
		PODTotalModel podTotalModel = lines.get(podTotalKey);

		if (podTotalModel == null) {
			podTotalModel = new PODTotalTaxGroup();
			lines.put(podTotalKey, podTotalModel);
		}

		podTotalModel.addLine(line, podTotalKey, docType);
		// The title follows the latest line's document number, prefixed with "#".
		title = "#" + line.getDocNumber();
	}

	@Override
	public void onAddLineEnd(PODDeliveryLine line) {
		// Each call replaces the stored date, so the latest line's payment date wins.
		paymentDate = line.getPaymentDate();
	}

	@Override
	public double getTotalExtraFees() {
		// Adds this invoice's own fees to the parent's fee total and rounds the sum to two places.
		return AppUtils.roundHalfUp((super.getTotalExtraFees() + TotalExtraFees), 2);
	}

	@Override
	public void setExtraFees(List<PODExtraFees> extraFees) {
		for (PODExtraFees fee : extraFees) {
			// Fee document numbers are compared with the key case-insensitively; a non-matching
			// fee adds 0, and each call adds onto the existing total.
			TotalExtraFees += (fee.getDocNumber().equalsIgnoreCase(getKey()
					.getStringKey()) ? fee.getAmount() : 0);
		}
		super.setExtraFees(extraFees);
	}

	@Override
	public String getDocNumber() {
		return key.getStringKey();
	}

	@Override
	public Date getPaymentDate() {
		return paymentDate;
	}

	@Override
	public double getTotalOrigIncludeDiscFeesTaxes() {
		return super.getTotalOrigIncludeDiscFeesTaxes() + TotalExtraFees
				+ getOrigTradeDiscountValue() + getOrigMiscTaxValue()
				+ getOrigDriverDiscountValue() + getTotalOrigExtraChargesSum() + getOrigItemDiscountValue();
	}

	@Override
	public double getTotalDeliveryIncludeDiscFeesTaxes() {
		return super.getTotalDeliveryIncludeDiscFeesTaxes() + TotalExtraFees
				+ getDeliveredTradeDiscountValue()
				+ getDeliveredMiscTaxValue() 
				+ getDeliveredDriverDiscountValue()
				+ getTotalDeliveryExtraChargesSum() + getDeliveredItemDiscountValue();
	}

	@Override
	public double getTotalPickedUpIncludeDiscFeesTaxes() {
		return super.getTotalPickedUpIncludeDiscFeesTaxes() + TotalExtraFees
				+ getPickedUpTradeDiscountValue()
				+ getPickedUpMiscTaxValue() 
				+ getPickedUpDriverDiscountValue() 
				+ getTotalPickupExtraChargesSum() + getPickedUpItemDiscountValue();
	}

	@Override
	public double getTotalCreditIncludeDiscFeesTaxes() {
		// Credit is the one total here without this invoice's TotalExtraFees.
		return super.getTotalCreditIncludeDiscFeesTaxes()
				+ getCreditTradeDiscountValue() + getCreditMiscTaxValue() + getCreditDriverDiscountValue()
				+ getTotalCreditExtraChargesSum() + getCreditItemDiscountValue();
	}

	@Override
	public double getOrigTradeDiscountValue() {
		return getTradeDiscountValue(getOrigTotalAmount());
	}

	@Override
	public double getDeliveredTradeDiscountValue() {
		return getTradeDiscountValue(getDeliveredTotalAmount());
	}
	
	@Override
	public double getPickedUpTradeDiscountValue() {
		return getTradeDiscountValue(getPickedUpTotalAmount());
	}
	
	@Override
	public double getCreditTradeDiscountValue() {
		return getTradeDiscountValue(getCreditTotalAmount());
	}
	
	private double getTradeDiscountValue( Double totalAmount) {
		// Trade discount is negative and rounded to two places: 200 at 5 percent gives -10.0.
		return AppUtils.roundHalfUp(-(totalAmount * (getTradeDiscountPercent() / 100.0)), 2);
	}
}

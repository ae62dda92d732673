/*
 * Aggregates the delivery lines of one row into a single total. Amounts, quantities and weights
 * are summed across the child lines, while prices, costs, the catch-weight flag and misc-tax
 * settings come from the first child only. addLine stores each line under a fresh key, so children
 * never replace each other. The misc-tax getters combine the summed quantities with the first
 * child's settings. At least one line must be added before any getter that reads the first child.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

public class PODTotalRowId extends PODTotalModel implements PODTotalModel.PODTotalModelLine {
	
	/**
	 * Shared by every instance, so keys stay distinct across all row totals: the first addLine
	 * anywhere produces key (0, "0"), the next (0, "1").
	 */
	private static int tempId=0;

	@Override
	public void addLine(PODDeliveryLine line,PODDeliveryLine.ePODDocumentType docType) {
		// The key uses a constant 0 and the counter value, so the line's own row id plays no part
		// in lookup and two lines of the same row are both kept.
		PODTotalKey key = new PODTotalKey(0, tempId++ + "");
		PODTotalDeliveyLine totalLine = new PODTotalDeliveyLine(line,docType);
		lines.put(key, totalLine );
		// Overwritten on each call, so the title ends as the row id of the last line added.
		title = line.getRowID() + "";
	}
	
	@Override
	public double getOrigTotalAmount() {
		// Amount totals are passed through the inherited round with the flag set to true before
		// callers see them.
		return round(super.getOrigTotalAmount(),true);
	}
	
	@Override
	public double getDeliveredTotalAmount() {
		return round(super.getDeliveredTotalAmount(),true);
	}
	
	@Override
	public double getPickedUpTotalAmount() {
		return round(super.getPickedUpTotalAmount(),true);
	}
	
	@Override
	public double getCreditTotalAmount() {
		return round(super.getCreditTotalAmount(),true);
	}
	
	@Override
	public double getTotalOrigIncludeDiscFeesTaxes() {
		// Orig, delivered and picked-up totals add the inherited extra fees to the rounded amount.
		double extraFees = getTotalExtraFees();
		return getOrigTotalAmount() + extraFees ;
	}
	
	@Override
	public double getTotalDeliveryIncludeDiscFeesTaxes() {
		double extraFees = getTotalExtraFees();
		return getDeliveredTotalAmount() + extraFees ;
	}
	
	@Override
	public double getTotalPickedUpIncludeDiscFeesTaxes() {
		double extraFees = getTotalExtraFees();
		return getPickedUpTotalAmount() + extraFees ;
	}
	
	@Override
	public double getTotalCreditIncludeDiscFeesTaxes() {	
		return getCreditTotalAmount() ;
	}

	/**
	 * Splits the tax into a case part, priced by case price, and a unit part, priced by unit price
	 * and quantity per case. The sum is rounded half-up to two decimals. Both parts share the cost
	 * and misc-tax settings of the first child.
	 */
	private double getMiscTaxValue(double caseQty, double bcQty) {
		double value = 0;
		value+= calculateMiscTaxValueCase(caseQty, getCasePrice(), getMarketCost(), getActualCost(), getAverageCost(),
					getMiscTaxCode(), getMiscTaxUnitFactor(), getMiscTaxAmount(), getMiscTaxAmountType(),getMiscTaxCostType(), getMiscTaxType());
		
		value+=calculateMiscTaxValueBC(bcQty, getUnitPrice(), getMarketCost(), getActualCost(), getAverageCost(),
					getMiscTaxCode(), getMiscTaxUnitFactor(), getMiscTaxAmount(), getMiscTaxAmountType(),getMiscTaxCostType(), getMiscTaxType(), getQtyPerCase());
		
		return AppUtils.roundHalfUp(value,2);
	}
	
	@Override
	public double getDeliveredMiscTaxValue() {
		// For catch-weight items the case part is driven by weight rather than case count, e.g. a
		// delivered weight of 12.5 is passed instead of the delivered case quantity.
		return getMiscTaxValue(
				isCatchWeight()?getTotalDeliveredWeight():getTotalDeliveryQty_Case(),
				getTotalDeliveryQty_BC());
	}
	
	@Override
	public double getOrigMiscTaxValue() {
		return getMiscTaxValue(
				isCatchWeight()?getTotalShippedWeight():getTotalOrigQty_Case(),
				getTotalOrigQty_BC());
	}
	
	@Override
	public double getPickedUpMiscTaxValue() {
		// Picked-up always uses the case quantity, even for catch-weight items.
		return getMiscTaxValue(
				getTotalPickedUpQty_Case(),
				getTotalPickedUpQty_BC());
	}
	
	@Override
	public double getCreditMiscTaxValue() {
		return getMiscTaxValue(
				isCatchWeight()?getTotalCreditWeight():getTotalCreditQty_Case(),
				getTotalCreditQty_BC());
	}
	
	@Override
	public double getQtyPerCase() {
		return getFirstModelLine().getQtyPerCase();
	}
	
	@Override
	public double getCasePrice() {
		return getFirstModelLine().getCasePrice();
	}
	
	@Override
	public double getUnitPrice() {
		return getFirstModelLine().getUnitPrice();
	}
	
	@Override
	public boolean isCatchWeight() {
		return getFirstModelLine().isCatchWeight();
	}
	
	@Override
	public double getTotalOrigQty_BC() {
		double sum =0;
		// Each child must implement PODTotalModelLine or the cast throws ClassCastException; the
		// same holds for every summing getter below. With no children the sum is 0.
		for (PODTotalModel totalModel : lines.values()) {
			sum+=((PODTotalModelLine) totalModel).getTotalOrigQty_BC();
		}
		return sum;
	}
	@Override
	public double getTotalDeliveryQty_BC() {
		double sum =0;
		for (PODTotalModel totalModel : lines.values()) {
			sum+=((PODTotalModelLine) totalModel).getTotalDeliveryQty_BC();
		}
		return sum;
	}
	
	@Override
	public double getTotalPickedUpQty_BC() {
		double sum =0;
		for (PODTotalModel totalModel : lines.values()) {
			sum+=((PODTotalModelLine) totalModel).getTotalPickedUpQty_BC();
		}
		return sum;
	}
	
	@Override
	public double getTotalCreditQty_BC() {
		double sum =0;
		for (PODTotalModel totalModel : lines.values()) {
			sum+=((PODTotalModelLine) totalModel).getTotalCreditQty_BC();
		}
		return sum;
	}
	
	@Override
	public double getTotalOrigQty_Case() {
		double sum =0;
		for (PODTotalModel totalModel : lines.values()) {
			sum+=((PODTotalModelLine) totalModel).getTotalOrigQty_Case();
		}
		return sum;
	}
	@Override
	public double getTotalDeliveryQty_Case() {
		double sum =0;
		for (PODTotalModel totalModel : lines.values()) {
			sum+=((PODTotalModelLine) totalModel).getTotalDeliveryQty_Case();
		}
		return sum;
	}
	
	@Override
	public double getTotalPickedUpQty_Case() {
		double sum =0;
		for (PODTotalModel totalModel : lines.values()) {
			sum+=((PODTotalModelLine) totalModel).getTotalPickedUpQty_Case();
		}
		return sum;
	}
	
	@Override
	public double getTotalCreditQty_Case() {
		double sum =0;
		for (PODTotalModel totalModel : lines.values()) {
			sum+=((PODTotalModelLine) totalModel).getTotalCreditQty_Case();
		}
		return sum;
	}
	
	@Override
	public double getTotalShippedWeight() {
		double sum =0;
		for (PODTotalModel totalModel : lines.values()) {
			sum+=((PODTotalModelLine) totalModel).getTotalShippedWeight();
		}
		return sum;
	}
	
	@Override
	public double getTotalDeliveredWeight() {
		double sum =0;
		for (PODTotalModel totalModel : lines.values()) {
			sum+=((PODTotalModelLine) totalModel).getTotalDeliveredWeight();
		}
		return sum;
	}
	
	@Override
	public double getTotalCreditWeight() {
		double sum =0;
		for (PODTotalModel totalModel : lines.values()) {
			sum+=((PODTotalModelLine) totalModel).getTotalCreditWeight();
		}
		return sum;
	}
	
	@Override
	public double getMarketCost() {
		return getFirstModelLine().getMarketCost();
	}
	@Override
	public double getActualCost() {
		return getFirstModelLine().getActualCost();
	}
	@Override
	public double getAverageCost() {
		return getFirstModelLine().getAverageCost();
	}
	@Override
	public double getMiscTaxUnitFactor() {
		return getFirstModelLine().getMiscTaxUnitFactor();
	}
	@Override
	public double getMiscTaxAmount() {
		return getFirstModelLine().getMiscTaxAmount();
	}
	@Override
	public String getMiscTaxCode() {
		return getFirstModelLine().getMiscTaxCode();
	}
	@Override
	public String getMiscTaxCostType() {
		return getFirstModelLine().getMiscTaxCostType();
	}
	@Override
	public String getMiscTaxType() {
		return getFirstModelLine().getMiscTaxType();
	}
	@Override
	public String getMiscTaxAmountType() {
		return getFirstModelLine().getMiscTaxAmountType();
	}
	
	/**
	 * Takes whichever child the map's iteration yields first; with no children, next() throws
	 * NoSuchElementException.
	 */
	private PODTotalModelLine getFirstModelLine(){
		return (PODTotalModelLine) lines.values().iterator().next();
	}
}

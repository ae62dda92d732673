/*
 * Groups the lines of one tax group into per-row totals keyed by row id and product code, then
 * computes tax on their amounts from a list of rate multipliers. The rates come from a line's
 * tax-group string in onAddLineEnd, which must run before any tax getter because calculateTax
 * iterates that list. The global TaxGroupRoundingType chooses between taxing each row and rounding
 * a running sum, or taxing the group total once. Any other setting gives zero tax.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class PODTotalTaxGroup extends PODTotalModel {
	/**
	 * Parsed only once; later calls of parseTaxes keep the first list.
	 */
	private List<Double> taxList;

	@Override
	public void addLine(PODDeliveryLine line, PODDeliveryLine.ePODDocumentType docType) {
		// Lines with the same row id and product code share one PODTotalRowId child.
		PODTotalKey key = new PODTotalKey(line.getRowID(), line.getProductCode());
		PODTotalModel model = lines.get(key); 
		if (model == null){
			model = new PODTotalRowId();
			lines.put(key, model);
		}
		model.addLine(line,key, docType);
		title = line.getTaxGroup();
	}
	@Override
	public void onAddLineEnd(PODDeliveryLine line) {
		parseTaxes(line.getTaxGroupValues());
	}
	
	@Override
	public double getOrigTaxValue(){
		double origTaxValue = 0;
		switch (AppHash.Instance().TaxGroupRoundingType) {
		case ForEachLine:
			// Rounding after each row can differ from taxing the sum: at rate 1.17, rows of 0.03
			// and 0.03 give 0.01 + 0.01 = 0.02, while the group total 0.06 gives 0.01.
			for (PODTotalModel model : getCollection()) {
				origTaxValue = AppUtils.roundHalfUp(origTaxValue + calculateTax(model.getOrigTotalAmount()),2);
			}
			break;
		case AllLinesInGroup:
			origTaxValue = calculateTax(getOrigTotalAmount());
			break;
		default:
			break;
		}
		
		return origTaxValue;
	}

	@Override
	public double getDeliveredTaxValue() {
		double deliveredTaxValue = 0;
		switch (AppHash.Instance().TaxGroupRoundingType) {
		case ForEachLine:
			for (PODTotalModel model : getCollection()) {
				deliveredTaxValue = AppUtils.roundHalfUp(deliveredTaxValue + calculateTax(model.getDeliveredTotalAmount()),2);
			}
			break;
		case AllLinesInGroup:
			deliveredTaxValue = calculateTax(getDeliveredTotalAmount());
			break;
		default:
			break;
		}
		return deliveredTaxValue;
	}
	
	@Override
	public double getPickedUpTaxValue() {
		double pickedUpTaxValue = 0;
		switch (AppHash.Instance().TaxGroupRoundingType) {
		case ForEachLine:
			for (PODTotalModel model : getCollection()) {
				pickedUpTaxValue = AppUtils.roundHalfUp(pickedUpTaxValue + calculateTax(model.getPickedUpTotalAmount()),2);
			}
			break;
		case AllLinesInGroup:
			pickedUpTaxValue = calculateTax(getPickedUpTotalAmount());
			break;
		default:
			break;
		}
		return pickedUpTaxValue;
	}
	
	@Override
	public double getCreditTaxValue() {
		double creditTaxValue = 0;
		switch (AppHash.Instance().TaxGroupRoundingType) {
		case ForEachLine:
			for (PODTotalModel model : getCollection()) {
				creditTaxValue = AppUtils.roundHalfUp(creditTaxValue + calculateTax(model.getCreditTotalAmount()),2);
			}
			break;
		case AllLinesInGroup:
			creditTaxValue = calculateTax(getCreditTotalAmount());
			break;
		default:
			break;
		}
		return creditTaxValue;
	}
	
	@Override
	public double getTotalOrigIncludeDiscFeesTaxes() {
		// Adds this group's tax on top of the inherited fee-inclusive total; the other three
		// totals below do the same for their own tax value.
		return super.getTotalOrigIncludeDiscFeesTaxes() + getOrigTaxValue();
	}
	
	@Override
	public double getTotalDeliveryIncludeDiscFeesTaxes() {
		return super.getTotalDeliveryIncludeDiscFeesTaxes() + getDeliveredTaxValue();
	}
	
	@Override
	public double getTotalPickedUpIncludeDiscFeesTaxes() {
		return super.getTotalPickedUpIncludeDiscFeesTaxes() + getPickedUpTaxValue();
	}
	
	@Override
	public double getTotalCreditIncludeDiscFeesTaxes() {
		return super.getTotalCreditIncludeDiscFeesTaxes() + getCreditTaxValue();
	}
	
	private void parseTaxes(String str) {
		if (taxList ==null){
			taxList = new ArrayList<Double>();
			// Values are separated by semicolons; a token that is not a number throws
			// NumberFormatException out of onAddLineEnd.
			StringTokenizer st = new StringTokenizer(str, ";");
			while (st.hasMoreTokens()) {
				double val =  Double.parseDouble(st.nextToken());
				taxList.add(val);
			}
		}
	}
	
	private double calculateTax(double nis) {
		double sum = 0;
		for (Double d : taxList) {
			// Each rate is a multiplier, so the tax is amount times (rate - 1): 100 at 1.17 gives
			// 17.00. Each rate's share is rounded to two decimals before summing.
			double value =  (nis*(d-1));
			sum+= AppUtils.roundHalfUp(value, 2);
		}
		return sum;
	}
}

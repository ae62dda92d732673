/*
 * Leaf total for a single delivery line. addLine copies amounts, quantities, weights, prices,
 * costs, misc-tax fields, trade and item discount percentages and extra-charge rates from a
 * PODDeliveryLine, rounding the four money amounts to four places. The getters derive values for
 * four states, original, delivered, picked up and credited: extra charges per slot from unit and
 * case quantities, and driver and item discounts as negative percentages of the matching amount.
 * getSize always reports 1, as the node stands for one line.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.util.Date;

public class PODTotalDeliveyLine extends PODTotalModel implements PODTotalModel.PODTotalModelLine{
	public String InvoiceNumber;
	public String DocNumber;
	public String Title;
	public String TaxGroup;
	public String TaxGroupValues;
	public String CustomerIdOut;
	public Date PaymentDate = null;

	private double qtyPerCase;
	private double casePrice;
	private double unitPrice;
	boolean isCatchWeight;
	public double OrigTotalAmount;
	public double DeliveredTotalAmount;
	public double PickedUpTotalAmount;
	public double CreditTotalAmount;
	private double totalShippedWeight;
	private double totalDeliveredWeight;
	private double totalCreditWeight;
	private double totalPickedUpQty_BC;
	private double totalCreditQty_BC;
	private double totalPickedUpQty_Case;
	private double totalCreditQty_Case;
	private double totalDeliveryQty_Case;
	private double totalOrigQty_Case;
	private double totalDeliveryQty_BC;
	private double totalOrigQty_BC;
	private double MarketCost;
	private double ActualCost;
	private double AverageCost;
	private double MiscTaxUnitFactor;
	private double MiscTaxAmount;
	private String  MiscTaxCode;
	private String  MiscTaxCostType;
	private String  MiscTaxType;
	private String  MiscTaxAmountType;
	private double tradeDiscountPercent;
	private double [] extraCharges;
	private double driverDiscountPercent;
	private double itemDiscountPercent;

	public PODTotalDeliveyLine() {
		// Only this constructor copies the configured POD2 calculation method into the inherited
		// CalcTotalMethod.
		CalcTotalMethod=AppHash.Instance().POD2_CalcTotalMethod;
	}

	public PODTotalDeliveyLine(PODDeliveryLine detailLine,
			PODDeliveryLine.ePODDocumentType docType) {
		addLine(detailLine, docType);
	}

	/**
	 * Each call replaces every copied field with the given line's values instead of adding to
	 * them; InvoiceNumber and driverDiscountPercent are not touched here.
	 */
	public void addLine(PODDeliveryLine detailLine, PODDeliveryLine.ePODDocumentType docType) {
		DocNumber = detailLine.getDocNumber();
		Title = "#" + detailLine.getDocNumber();
		
		PaymentDate = detailLine.getPaymentDate();
		 
		TaxGroup = detailLine.getTaxGroup();
		TaxGroupValues = detailLine.getTaxGroupValues();
		CustomerIdOut=detailLine.getCustomerCode();

		// Amounts are rounded through AppUtils.roundHalfUp to four places, while the driver and
		// trade discounts are rounded to two.
		OrigTotalAmount = AppUtils.roundHalfUp(detailLine.getShippedAmount(docType),4);
		DeliveredTotalAmount = AppUtils.roundHalfUp(detailLine.getDeliveredAmount(docType),4);
		PickedUpTotalAmount = AppUtils.roundHalfUp(detailLine.getPickedUpAmount_CS(docType),4);
		CreditTotalAmount = AppUtils.roundHalfUp(detailLine.getCreditedAmount(docType),4);
		
		qtyPerCase = detailLine.getPackSize();
		casePrice = detailLine.getCase_Price();
		unitPrice = detailLine.getBC_Price();
		isCatchWeight = detailLine.isCatchWeight();
		totalShippedWeight = detailLine.getShippedWeight();
		totalDeliveredWeight = detailLine.getDeliveredWeight();
		totalCreditWeight = detailLine.getCreditedWeight();

		totalOrigQty_BC = detailLine.getOredredQty_BC();
		totalDeliveryQty_BC = detailLine.getDeliveredQty_BC();
		totalPickedUpQty_BC = detailLine.getPickedUpQty_BC();
		totalCreditQty_BC = detailLine.getCreditedQty_BC();

		totalOrigQty_Case = detailLine.getOredredQty_Case();
		totalDeliveryQty_Case = detailLine.getDeliveredQty_Case();
		totalPickedUpQty_Case = detailLine.getPickedUpQty_Case();
		totalCreditQty_Case = detailLine.getCreditedQty_Case();


		MarketCost = detailLine.getMarketCost();
		ActualCost = detailLine.getActualCost() ;
		AverageCost = detailLine.getAverageCost();
		
		MiscTaxUnitFactor = detailLine.getMiscTaxUnitFactor();
		MiscTaxAmount = detailLine.getMiscTaxAmount();
	    MiscTaxCode = detailLine.getMiscTaxCode();
	    MiscTaxCostType = detailLine.getMiscTaxCostType();
	    MiscTaxType = detailLine.getMiscTaxType();
	    MiscTaxAmountType = detailLine.getMiscTaxAmountType();
		tradeDiscountPercent = detailLine.getTradeDiscountPercent();
		
		extraCharges = detailLine.getExtraCharges();
		itemDiscountPercent = detailLine.getItemDiscountPercent();

	}

	public double getTotalOrigIncludeDiscFeesTaxes() {
		// Adds the inherited TotalExtraFees field to the original amount.
		return getOrigTotalAmount() + getTotalExtraFees();
	}

	public double getTotalDeliveryIncludeDiscFeesTaxes() {
		return getDeliveredTotalAmount() + getTotalExtraFees();
	}

	public double getTotalPickedUpIncludeDiscFeesTaxes() {
		return getPickedUpTotalAmount() + getTotalExtraFees();
	}

	public double getTotalCreditIncludeDiscFeesTaxes()
	{
		// Unlike the other three totals, the credit total adds no extra fees.
		return getCreditTotalAmount();
	}

	@Override
	public String toString() {
		return "PODTotalDeliveyLine [InvoiceNumber=" + InvoiceNumber
				+ ", DocNumber=" + DocNumber + ", Title=" + Title
				+ ", TaxGroup=" + TaxGroup + ", TaxGroupValues="
				+ TaxGroupValues + ", PaymentDate=" + PaymentDate + "]";
	}

	public double getTotalExtraFees() {
		// Returns the inherited field directly instead of any total computed by the parent.
		return TotalExtraFees;
	}
	
	public double getOrigTotalAmount() {
		return OrigTotalAmount;
	}

	public void setOrigTotalAmount(double origTotalAmount) {
		OrigTotalAmount = origTotalAmount;
	}

	public double getDeliveredTotalAmount() {
		return DeliveredTotalAmount;
	}
	public double getPickedUpTotalAmount() {
		return PickedUpTotalAmount;
	}

	public double getCreditTotalAmount() {
		return CreditTotalAmount;
	}
	
	public String getInvoiceNumber() {
		return InvoiceNumber;
	}

	public void setInvoiceNumber(String invoiceNumber) {
		InvoiceNumber = invoiceNumber;
	}

	public String getDocNumber() {
		return DocNumber;
	}

	public void setDocNumber(String docNumber) {
		DocNumber = docNumber;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTaxGroup() {
		return TaxGroup;
	}

	public void setTaxGroup(String taxGroup) {
		TaxGroup = taxGroup;
	}

	/**
	 * Sign group id is stored in TaxGroupValues, so the setter below also overwrites the tax group
	 * values.
	 */
	public String getSignGroupID() {
		return TaxGroupValues;
	}

	public void setSignGroupID(String signGroupID) {
		TaxGroupValues = signGroupID;
	}

	public Date getPaymentDate() {
		return PaymentDate;
	}

	public void setPaymentDate(Date paymentDate) {
		PaymentDate = paymentDate;
	}

	@Override
	public double getQtyPerCase() {
		return qtyPerCase;
	}

	@Override
	public boolean isCatchWeight() {
		return isCatchWeight;
	}

	@Override
	public double getCasePrice() {
		return casePrice;
	}

	@Override
	public double getUnitPrice() {
		return unitPrice;
	}

	@Override
	public double getTotalOrigQty_BC() {
		return totalOrigQty_BC;
	}

	@Override
	public double getTotalDeliveryQty_BC() {
		return totalDeliveryQty_BC;
	}

	@Override
	public double getTotalPickedUpQty_BC()
	{
		return totalPickedUpQty_BC;
	}

	@Override
	public double getTotalCreditQty_BC()
	{
		return totalCreditQty_BC;
	}

	@Override
	public double getTotalOrigQty_Case() {
		return totalOrigQty_Case;
	}

	@Override
	public double getTotalDeliveryQty_Case() {
		return totalDeliveryQty_Case;
	}

	@Override
	public double getTotalPickedUpQty_Case()
	{
		return totalPickedUpQty_Case;
	}

	@Override
	public double getTotalCreditQty_Case()
	{
		return totalCreditQty_Case;
	}
	
	@Override
	public double getMarketCost() {
		return MarketCost;
	}

	@Override
	public double getActualCost() {
		return ActualCost;
	}

	@Override
	public double getAverageCost() {
		return AverageCost;
	}
	public double getMiscTaxUnitFactor() {
		return MiscTaxUnitFactor;
	}
	public double getMiscTaxAmount() {
		return MiscTaxAmount;
	}
	public String getMiscTaxCode() {
		return MiscTaxCode;
	}
	public String getMiscTaxCostType()	{
		return MiscTaxCostType;
	}
	
	public String getMiscTaxType()	{
		return MiscTaxType;
	}
	
	public String getMiscTaxAmountType()	{
		return MiscTaxAmountType;
	}
	public double getTradeDiscountPercent() {
		return tradeDiscountPercent;
	}

	@Override
	public double getTotalShippedWeight() {
		return totalShippedWeight;
	}

	@Override
	public double getTotalDeliveredWeight() {
		return totalDeliveredWeight;
	}

	@Override
	public double getTotalCreditWeight() {
		return totalCreditWeight;
	}
	
	/**
	 * Shipped units are rebuilt as delivered plus credited plus picked up, not read from the
	 * stored original quantity; delivered 3, credited 1 and picked up 2 give 6.
	 */
	private double getShippedBC()
    {
		return getTotalDeliveryQty_BC() + 
				getTotalCreditQty_BC() +
					getTotalPickedUpQty_BC();
    }
	
	private double getShippedCase()
    {
		return getTotalDeliveryQty_Case() + 
				getTotalCreditQty_Case() +
					getTotalPickedUpQty_Case();
    }

	@Override
	public int getSize() {
		return 1;
	}

	@Override
	public double[] getTotalOrigExtraCharges()
	{
		// Always five slots, and slots past the end of extraCharges stay 0. Each slot charges the
		// rate per unit and per case converted to units: rate 0.5, 6 units, pack size 12 and 2
		// cases give 0.5*6 + 0.5*12*2 = 15. addLine must have run first so extraCharges is set.
		double[] result = new double[5];
		for(int i = 0; i < 5 ; i ++)
		{
			result[i] = extraCharges.length > i ? 
							extraCharges[i] * getShippedBC() + extraCharges[i] * getQtyPerCase() * getShippedCase() 
							: 0;	
		}
		return result;
	}
	
	public double[] getTotalDeliveryExtraCharges()
	{
		// Same five-slot formula as the original charges, using only delivered unit and case
		// quantities.
		double[] result = new double[5];
		for(int i = 0; i < 5 ; i ++)
		{
			result[i] = extraCharges.length > i ? 
							extraCharges[i] * getTotalDeliveryQty_BC() + extraCharges[i] * getQtyPerCase() * getTotalDeliveryQty_Case()
							: 0;	
		}
		return result;
	}

	@Override
	public double[] getTotalCreditExtraCharges()
	{
		// Same five-slot formula, using credited quantities.
		double[] result = new double[5];
		for(int i = 0; i < 5 ; i ++)
		{
			result[i] = extraCharges.length > i ? 
							extraCharges[i] * getTotalCreditQty_BC() + extraCharges[i] * getQtyPerCase() * getTotalCreditQty_Case()
							: 0;	
		}
		return result;
	}

	@Override
	public double[] getTotalPickupExtraCharges()
	{
		// Same five-slot formula, using picked-up quantities.
		double[] result = new double[5];
		for(int i = 0; i < 5 ; i ++)
		{
			result[i] = extraCharges.length > i ? 
							extraCharges[i] * getTotalPickedUpQty_BC() + extraCharges[i] * getQtyPerCase() * getTotalPickedUpQty_Case()
							: 0;	
		}
		return result;
	}
	
	@Override
	public void setDriverDiscountPercent(double driverDiscountPercent) {
		// The driver discount percent is set only here, so it stays 0 and every driver discount is
		// 0 until this is called.
		this.driverDiscountPercent = driverDiscountPercent;
		
	}

	@Override
	public double getDeliveredDriverDiscountValue() {
		return getDriverDiscountValue(getDeliveredTotalAmount());
	}

	@Override
	public double getOrigDriverDiscountValue() {
		return getDriverDiscountValue(getOrigTotalAmount());
	}

	@Override
	public double getPickedUpDriverDiscountValue() {
		return getDriverDiscountValue(getPickedUpTotalAmount());
	}
	
	@Override
	public double getCreditDriverDiscountValue() {
		return getDriverDiscountValue(getCreditTotalAmount());
	}
	
	private double getDriverDiscountValue(double amount) {
		return getDriverDiscountValue(amount,driverDiscountPercent);
	}
	
	/**
	 * Returns a negative value rounded to two places: amount 200 at 5 percent gives -(200*5)/100 =
	 * -10.0.
	 */
	public static double getDriverDiscountValue(double amount,double driverDiscountPercent) {
		return AppUtils.roundHalfUp(-((amount*driverDiscountPercent)/100.0),2);
	}

	@Override
	public double getDeliveredTotalAmountIncludeDriverDiscount() {
		// Adds the negative discount, so 200 with a 5 percent driver discount gives 190.
		return getDeliveredTotalAmount() + getDeliveredDriverDiscountValue();
	}
	
	private double getItemDiscountPercent() {
		return itemDiscountPercent;
	}
	
	@Override
	public double getOrigItemDiscountValue()
	{
		// Item discounts are negative and not rounded: 200 at 2.5 percent gives 200 * -2.5 / 100 =
		// -5.0; the three methods below apply the same formula to their own amounts.
		return getOrigTotalAmount()* -getItemDiscountPercent()/100.0;
	}
	
	@Override
	public double getDeliveredItemDiscountValue()
	{
		return getDeliveredTotalAmount()* -getItemDiscountPercent()/100.0;
	}

	@Override
	public double getPickedUpItemDiscountValue()
	{
		return getPickedUpTotalAmount()* -getItemDiscountPercent()/100.0;
	}
	
	@Override
	public double getCreditItemDiscountValue()
	{
		return getCreditTotalAmount()* -getItemDiscountPercent()/100.0;
	}


}

/*
 * Pairs one PODDeliveryLine with a calculated and an actual quantity, each in cases, units and
 * weight, plus reason, mis-pick and skip data for reconciliation. Each difference is calculated
 * minus actual. An entry is done when it has something to return and every difference is zero.
 * confirmStockRecon and incrementActualCases move the actual quantities toward the calculated
 * ones, and undoStockReconConfirmation resets them. Identity, search, product and customer data
 * all come from the wrapped line.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ISearchableWithMode;
import com.jalvavio.Utilities.AppUtils;

import java.util.HashMap;

public class PODStockReconEntry implements ISearchableWithMode
{
	/**
	 * Set only in the constructor. equals and hashCode handle null here, but the getters that
	 * delegate to it do not.
	 */
	private PODDeliveryLine DeliveryLine;
	
	private double CalculatedQty_CS;
	private double CalculatedQty_BC;
	private double CalculatedQty_Weight;
	private String reasonCode = "";
	private String reasonText = "";
	
	private int misPick = 0;
	private String MisPickUPC = "";
	
	public String TempCasesText = null;

	public double getCalculatedQty_Weight() { return CalculatedQty_Weight;}
	public double getActualQty_Weight() { return ActualQty_Weight;}
	
	
	
	
	private double ActualQty_CS;
	private double ActualQty_BC;
	private double ActualQty_Weight;
	private boolean isSkipped = false;

	public PODStockReconEntry(PODDeliveryLine i_DeliveryLine)
	{
		super();
		DeliveryLine = i_DeliveryLine;
	}

	/**
	 * Only the wrapped line counts, so two entries for the same line are equal whatever their
	 * quantities or reasons.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + ((DeliveryLine == null) ? 0 : DeliveryLine.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PODStockReconEntry other = (PODStockReconEntry) obj;
		if (DeliveryLine == null)
		{
			if (other.DeliveryLine != null)
				return false;
		} else if (!DeliveryLine.equals(other.DeliveryLine))
			return false;
		return true;
	}
	
	/**
	 * Copies the calculated quantities to the actual ones so the case and unit differences become
	 * zero. Weight is copied only for catch-weight lines; on other lines the actual weight keeps
	 * its value.
	 */
	public void confirmStockRecon()
	{
		ActualQty_CS = CalculatedQty_CS;
		ActualQty_BC = CalculatedQty_BC;
		
		if(DeliveryLine.isCatchWeight())
		{
			ActualQty_Weight = CalculatedQty_Weight;
		}
	}
	/**
	 * Zeroes the actual cases and units; the actual weight is zeroed only for catch-weight lines.
	 */
	public void undoStockReconConfirmation()
	{
		ActualQty_CS = 0;
		ActualQty_BC = 0;
		
		if(DeliveryLine.isCatchWeight())
		{
			ActualQty_Weight = 0;
		}
	}
	
	/**
	 * True when any calculated case or unit quantity is nonzero. For a catch-weight line it is
	 * also true when UnitWeight differs from the delivered weight, even with zero calculated
	 * quantities.
	 */
	public boolean isEntryReturn() {
		return ((getCalculatedQty_CS() != 0 || getCalculatedQty_BC() != 0) || (DeliveryLine.isCatchWeight() && DeliveryLine.UnitWeight != DeliveryLine.m_DeliveredWeight));
	}
	
	/**
	 * Example: calculated 2 cases with actual 2 cases, and matching units and weight, is done;
	 * actual 1 case leaves a difference of 1, so the entry is not done.
	 */
	public boolean isEntryDone() {
		return isEntryReturn() && !isEntryDifference();
	}
	
	/**
	 * Weight counts toward the difference for every line, catch-weight or not.
	 */
	public boolean isEntryDifference() {
		double difCS = getDifference_CS();
		double difBC = getDifference_BC();
		double difWeight = getDifference_Weight();
		
		return (difCS != 0 || difBC != 0 || difWeight != 0);
	}
	
	public double getDifference_CS()
	{
		return CalculatedQty_CS - ActualQty_CS;
	}
	
	public double getDifference_BC()
	{
		return CalculatedQty_BC - ActualQty_BC;
	}	
	
	public double getDifference_Weight()
	{
		return CalculatedQty_Weight - ActualQty_Weight;
	}	

	public String getProductDescription()
	{
		return DeliveryLine.getProductDescription();
	}
	
	public String getProductCode()
	{
		return DeliveryLine.getProductCode();
	}
	
	public String getSerialCode()
	{
		return DeliveryLine.getSerialCode();

	}


	public double getCalculatedQty_CS()
	{
		return CalculatedQty_CS;
	}

	public void setCalculatedQty_CS(double i_CalculatedQty_CS)
	{
		CalculatedQty_CS = i_CalculatedQty_CS;
	}

	public double getCalculatedQty_BC()
	{
		return CalculatedQty_BC;
	}

	public void setCalculatedQty_BC(double i_CalculatedQty_BC)
	{
		CalculatedQty_BC = i_CalculatedQty_BC;
	}

	public double getActualQty_CS()
	{
		return ActualQty_CS;
	}

	public void setActualQty_CS(double i_ActualQty_CS)
	{
		ActualQty_CS = i_ActualQty_CS;
	}

	public double getActualQty_BC()
	{
		return ActualQty_BC;
	}

	public void setActualQty_BC(double i_ActualQty_BC)
	{
		ActualQty_BC = i_ActualQty_BC;
	}
	
	public void setCalculatedQty_Weight(double i_CalculatedQty_Weight)
	{
		CalculatedQty_Weight = i_CalculatedQty_Weight;
	}
	
	public void setActualQty_Weight(double i_ActualQty_Weight)
	{
		ActualQty_Weight = i_ActualQty_Weight;
	}

	@Override
	public boolean IsContainingString(String i_SearchString, int i_SearchMode)
	{
		return DeliveryLine.IsContainingString(i_SearchString,i_SearchMode);
	}

	public int getFileRowID()
	{
		return DeliveryLine.getFileRowID();
	}
	
	public PODDeliveryLine.ScanMatchType getScanMatchType() 
	{
		return DeliveryLine.getScanMatchType();
	}
	
	public PODDeliveryLine getLine() {
		return DeliveryLine;
	}
	
	/**
	 * Example: 2 cases at PackSize 12 plus 5 units gives 29.
	 */
	public double getCalculatedQtyInBC() {
		return getCalculatedQty_CS() * DeliveryLine.getPackSize() + getCalculatedQty_BC();
	}
	
	public double getActualQtyInBC() {
		return getActualQty_CS() * DeliveryLine.getPackSize() + getActualQty_BC();
	}

	/**
	 * Adds one case only while a full pack still fits under the calculated total in units, and
	 * returns whether it did. Example: calculated 29 units, actual 24, PackSize 12: 24 + 12 = 36
	 * exceeds 29, so it returns false and the remaining 5 must be counted as units.
	 */
	public boolean incrementActualCases()
	{
		if(isEntryDone())
			return false;
		
		final double calculatedQtyInBC = getCalculatedQtyInBC();
		final double actualQtyInBC = getActualQtyInBC();
		final double packSize = DeliveryLine.getPackSize();
		if(actualQtyInBC + packSize <= calculatedQtyInBC)
		{
			setActualQty_CS(getActualQty_CS() + 1);
			return true;
		}
		return false;
	}

	public String getCustomerCode() {
		return DeliveryLine.getCustomerCode();
	}
	
	/**
	 * A skipped entry is never a credit, and a null or empty reason code means no credit.
	 */
	public boolean isDeliveryCredit() {
		return (reasonCode != null && reasonCode.length() > 0 && !isSkipped);
	}	
	
	public PODDeliveryLine getDeliveryLine()
	{
		return DeliveryLine;
	}
	
	


	/**
	 * Null arguments are stored as empty strings.
	 */
	public void setReason(String i_ReasonCode, String i_ReasonText) {
		
		this.reasonText= i_ReasonText==null?"":i_ReasonText;
		this.reasonCode=i_ReasonCode==null?"":i_ReasonCode;

	}

	/**
	 * The pickup reason code is used whenever AppUtils.isEmpty3 reports the delivery reason code
	 * as empty.
	 */
	public void setReason(String i_ReasonCode, String i_PickupReasonCode, HashMap<String, String> m_Reasons) {
		
		this.reasonCode= !AppUtils.isEmpty3(i_ReasonCode)?i_ReasonCode:i_PickupReasonCode;
		// The text is keyed by the chosen code and is null when m_Reasons has no entry. The
		// two-argument overload never stores null.
		this.reasonText= m_Reasons.get(this.reasonCode);
		
	}
	public String getReasonCode() {
		return reasonCode;
	}
	public String getReasonText() {
		return reasonText;
	}
	
	public int getMisPick() {
		return misPick;
	}
	public void setMisPick(int misPick) {
		this.misPick = misPick;
	}
	
	public String getMisPickUPC() {
		return MisPickUPC;
	}
	
	
	public void setMisPickUPC(String misPickUPC) {
		this.MisPickUPC = misPickUPC;
	}
	public boolean isSkipped(){
		return isSkipped;
	}
	public void setSkipped(boolean isSkip){
		this.isSkipped=isSkip;
	}
	
	/**
	 * Copies the quantities, reasons, mis-pick data and skip flag, but keeps this entry's own
	 * line, doc number, line type and TempCasesText, so its equality is unchanged.
	 */
	public void CopySelectionFrom(PODStockReconEntry i_Other)
	{
		this.CalculatedQty_CS = i_Other.CalculatedQty_CS;
		this.CalculatedQty_BC = i_Other.CalculatedQty_BC;
		this.CalculatedQty_Weight= i_Other.CalculatedQty_Weight;
		
		this.ActualQty_CS = i_Other.ActualQty_CS;
		this.ActualQty_BC = i_Other.ActualQty_BC;
		this.ActualQty_Weight= i_Other.ActualQty_Weight;
		
		this.reasonCode = i_Other.reasonCode;
		this.reasonText = i_Other.reasonText;
		
		this.misPick = i_Other.misPick;
		this.MisPickUPC = i_Other.MisPickUPC;
		this.isSkipped = i_Other.isSkipped;
	}
	
	
	private String m_DocNumber;
	private int    m_LineType;
	
	public int getLineType()
	{
		return m_LineType;
	}
	
	public void setLineType(int m_LineType)
	{
		this.m_LineType = m_LineType;
	}
		
	public String getDocNumber()
	{
		return m_DocNumber;
	}
	
	public void setDocNumber(String i_DocNumber)
	{
		this.m_DocNumber = i_DocNumber;	
	}    
	
}

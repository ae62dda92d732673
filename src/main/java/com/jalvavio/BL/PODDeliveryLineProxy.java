/*
 * Presents several delivery lines as one line. The constructor copies descriptive, price and tax
 * fields from the first line in the list and sums ordered, shipped and delivered quantities over
 * all of them. Confirmation, undo, reason-code, mis-pick and validation calls are forwarded to the
 * original lines. Delivered totals are then recomputed from those lines so the proxy's sums stay
 * in step. Credit, completion and credited-quantity queries read the originals rather than the
 * proxy's own fields. The list passed in is kept by reference and must hold at least one line,
 * because the constructor reads its first element.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PODDeliveryLineProxy extends PODDeliveryLine {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The grouped lines, held by reference rather than copied, so changes made through the
	 * caller's list or through this proxy are seen by both.
	 */
	private List<PODDeliveryLine> OriginalLines;
	
	public PODDeliveryLineProxy(List<PODDeliveryLine> aOriginalLines)
	{
		super();
		OriginalLines = aOriginalLines;
		//Initialize the values of the original lines taking only the first original line
		PODDeliveryLine line = aOriginalLines.get(0);
		
		// Only the first line supplies these descriptive, price and tax values; whatever the other
		// grouped lines hold in the same fields is ignored.
		Route       = line.Route;
		CustomerCode = line.CustomerCode;
		Stop        = line.Stop;
		ShipDate    = line.ShipDate;
		DocType     = line.DocType;
		DocNumber   = line.DocNumber;
		RowID       = line.RowID;
		TruckZoneCode = line.TruckZoneCode;
		SerialCode  = line.SerialCode;
		ProductCode = line.ProductCode;
		ToteCode = line.ToteCode;
		ProductDescription = line.ProductDescription;
		
		//Prices
		BC_Price = line.BC_Price;
		Case_Price = line.Case_Price;
		m_DeliveredWeight = line.m_DeliveredWeight;
		
		BC_SRP	= line.BC_SRP;
		Case_SRP = line.Case_SRP;
		PackSize = line.PackSize;
		UnitWeight = line.UnitWeight;
		UnitVolume = line.UnitVolume;
		AllowBC    = line.AllowBC;
		CatchWeight = line.CatchWeight;
		TakeTemperature = line.TakeTemperature;
		MinTemperature  = line.MinTemperature;
		MaxTemperature  = line.MaxTemperature;
		
		BreakDownFilterName = line.BreakDownFilterName;
		AllowConfirmLine = line.AllowConfirmLine;
		CustomPrintMessage = line.CustomPrintMessage;
		
		ScanLabel1 = line.ScanLabel1;
		ScanLabel2 = line.ScanLabel2;
		ScanLabel3 = line.ScanLabel3;
		ScanLabel4 = line.ScanLabel4;
		ScanLabel5 = line.ScanLabel5;
		ScanLabel6 = line.ScanLabel6;
		ScanLabel7 = line.ScanLabel7;
		ScanLabel8 = line.ScanLabel8;
		ScanLabel9 = line.ScanLabel9;
		
		//Taxes
		TaxGroup 		= line.TaxGroup;
		TaxGroupValues 	= line.TaxGroupValues;
		
		LineType = line.LineType;
		
		PickupOriginalReasonCode = line.PickupOriginalReasonCode;
		
		VariableAllowanceType = line.VariableAllowanceType;
		VariableAllowanceFlag = line.VariableAllowanceFlag;
		VariableAllowanceValue = line.VariableAllowanceValue;
		VariableChargeFlagType = line.VariableChargeFlagType;
		VariableChargeFlag = line.VariableChargeFlag;
		VariableChargeValue = line.VariableChargeValue;
		
		m_PaymentDate 	  = line.m_PaymentDate;
		m_ModificationFlag = line.m_ModificationFlag;
		
		ExtraText = line.ExtraText;
		
		SignGroupID   = line.SignGroupID;
		SignGroupName = line.SignGroupName;
		
		barcodeType = line.barcodeType;
		
		FileRowID = line.FileRowID;
		
		lineColor = line.lineColor;
		
		// Confirmation state starts blank instead of being copied; the confirm and undo methods
		// below derive it from the original lines.
		ReasonCode = "";
		Comment = "";
		TimeStamp = 0;
		ConfirmType = 0;
		PickupReason = "";
		TemperatureReason = "";
		MisPickUPC = "";
		
		SignedFlag = 0;
		
		// Runs after the field copies so quantities are added onto the proxy's own current values.
		initValuesInfluencedByGrouping(aOriginalLines);
	}

	/**
	 * Adds each original's ordered, shipped and delivered quantities onto the proxy's values; for
	 * example, lines delivering 2 and 3 cases leave the proxy's delivered cases 5 higher.
	 */
	private void initValuesInfluencedByGrouping(List<PODDeliveryLine> aOriginalLines) {
		for (PODDeliveryLine orglLine : aOriginalLines) {
			OredredQty_BC += orglLine.OredredQty_BC;
			OredredQty_Case += orglLine.OredredQty_Case;
			
			ShippedQty_Case += orglLine.ShippedQty_Case; //The original ship qty
			ShippedQty_BC += orglLine.ShippedQty_BC;
			
			setDeliveredQty_Case(getDeliveredQty_Case() +  orglLine.getDeliveredQty_Case());
			setDeliveredQty_BC( getDeliveredQty_BC() +  orglLine.getDeliveredQty_BC());
		}
	}
	
	/**
	 * Sets the proxy to the full shipped quantity and clears its credit. For catch-weight items it
	 * also copies the shipped weight. It then confirms every original line with the same type.
	 */
	public void ConfirmDeliveryLine(ConfirmTypes aConfirmType)
	{
		setDeliveredQty_Case(ShippedQty_Case);
		setDeliveredQty_BC(ShippedQty_BC);
		setConfirmType(  aConfirmType.ordinal() );
		
		RemoveCredit();
		
		if (isCatchWeight()) {
			setDeliveredWeight(getShippedWeight() , true);
		}
		
		//Confirm all original lines
		for (PODDeliveryLine orglLine : OriginalLines) {
			orglLine.ConfirmDeliveryLine(aConfirmType);
		}
	}
	
	/**
	 * Confirms only the originals whose SerialCode matches, ignoring case, and records the scanned
	 * code on them. Delivered totals are rebuilt from zero across all originals. The proxy's
	 * confirm type stays None unless every original is now done.
	 */
	public void ConfirmDeliveryLine(ConfirmTypes aConfirmType , String aSerialCode)
	{
		setDeliveredQty_Case(0);
		setDeliveredQty_BC(0);
		setConfirmType(  PODDeliveryLine.ConfirmTypes.None.ordinal() );
		
		for (PODDeliveryLine orglLine : OriginalLines) {
			if( orglLine.SerialCode.equalsIgnoreCase(aSerialCode))
			{
				orglLine.ConfirmDeliveryLine(aConfirmType);
				orglLine.setOriginalScannedCode(aSerialCode);
			}
			// Sums matched and unmatched lines alike; one line just confirmed with 4 cases plus an
			// untouched line with 0 gives 4.
			setDeliveredQty_Case(getDeliveredQty_Case() +  orglLine.getDeliveredQty_Case());
			setDeliveredQty_BC( getDeliveredQty_BC() +  orglLine.getDeliveredQty_BC());
			
		}
		
		if( isDeliveryDone() ){ 
			setConfirmType(aConfirmType.ordinal()); 
		} 
	}

	
	/**
	 * Call after an original line is changed directly. Totals are reset to zero before re-summing
	 * so earlier sums are not counted twice.
	 */
	public void updateProxyAfterOriginchanged() {
		//Reset the values and update according to sum of orignal items
		setDeliveredQty_Case(0);
		setDeliveredQty_BC(0);
		for (PODDeliveryLine orglLine : OriginalLines) {
			setDeliveredQty_Case(getDeliveredQty_Case() +  orglLine.getDeliveredQty_Case());
			setDeliveredQty_BC( getDeliveredQty_BC() +  orglLine.getDeliveredQty_BC());
		}
	}

	/**
	 * Clears the proxy's quantities, reason code and confirm type, then undoes each original line.
	 */
	@Override
	public void UndoDeliveryConfirmation()
	{
		setDeliveredQty_Case(0);
		setDeliveredQty_BC(0);
		ReasonCode = "";
		setConfirmType( 0 );
		//UnSet all original lines
		for (PODDeliveryLine orglLine : OriginalLines) {
			orglLine.UndoDeliveryConfirmation();
		}
	}
	
	public List<PODDeliveryLine> getOriginalLines() {
		return OriginalLines;
	}
	
	/**
	 * Compares against SerialCode, not ProductCode, ignoring case; returns the first match or
	 * null.
	 */
	public PODDeliveryLine getOriginalLine(String aProductCode) {
		for (PODDeliveryLine orglLine : OriginalLines) {
			if( orglLine.SerialCode.equalsIgnoreCase(aProductCode))
				return orglLine;
		}
		
		return null;
	}
	
	public boolean isDeliveryCredit(){
		for (PODDeliveryLine orglLine : OriginalLines) {
			if(orglLine.isDeliveryCredit())
				return true;
		}
		
		return false;
	}
	
	/**
	 * Joins the reason texts of credited originals with ", " and drops the trailing separator, so
	 * "A, B, " becomes "A, B"; gives an empty string when no original is credited.
	 */
	public String getCreditReasonText(Map<String,String> PendReasonCodes) {

		String ret = "";
		
		for (PODDeliveryLine orglLine : OriginalLines) {
			if(orglLine.isDeliveryCredit())
				ret += orglLine.getCreditReasonText(PendReasonCodes)+", ";
		}
		
		return (ret.length() == 0) ? ret : ret.substring(0, ret.length() - 2);
	} 

	public double getCreditedQty_Case() {
		double ret = 0;
		for (PODDeliveryLine orglLine : OriginalLines) {
			ret += orglLine.getCreditedQty_Case();
		}
		
		return ret;
	}

	public int getCreditedQty_BC() {
		int ret = 0;
		for (PODDeliveryLine orglLine : OriginalLines) {
			ret += orglLine.getCreditedQty_BC();
		}
		
		return ret;
	}
	
	/**
	 * The reason code goes only to the original lines; the proxy's own ReasonCode is not set here.
	 */
	@Override
	public void setReasonCode(String aReasonCode)
	{
		for (PODDeliveryLine orglLine : OriginalLines) {
			orglLine.setReasonCode( aReasonCode );
		}
	}
	
	@Override
	public void setMisPickUPC(String aMisPickUPC)
	{
		for (PODDeliveryLine orglLine : OriginalLines) {
			orglLine.setMisPickUPC( aMisPickUPC );
		}
	}
	
	/**
	 * False if any original line is not done; every line is checked even after a false is found.
	 */
	public boolean isDeliveryDone()
	{
		boolean ret = true;
		for (PODDeliveryLine orglLine : OriginalLines) {
			if( !orglLine.isDeliveryDone() )
				ret = false;
		}
		
		return ret;
	}
	
	/**
	 * Checks the proxy's own fields first. If they match, or if AppUtils.matchesExpectedValue
	 * accepts the search string, that first result is returned unchanged. Otherwise the originals
	 * are searched according to the mode, and a barcode hit also sets ScanMatchType_2 to
	 * SerialCode.
	 */
	@Override
	public boolean IsContainingString(String aSearchString, int aSearchMode)
	{
		boolean AlreadyChecked = super.IsContainingString(aSearchString, aSearchMode);
		
		if(AppUtils.matchesExpectedValue(aSearchString) || AlreadyChecked)
			return AlreadyChecked;
		
		// aSearchMode is used as an index into SearchMode.values(), so a value outside that range
		// throws ArrayIndexOutOfBoundsException.
		switch (SearchMode.values()[aSearchMode]) {
		case ManualSearch:

			for (PODDeliveryLine orglLine : getOriginalLines()) {
				if(orglLine.IsContainingString( aSearchString , aSearchMode)) {
					AlreadyChecked = true;;
				}
			}
			break;

        case BarcodeScan:
        	for (PODDeliveryLine orglLine : getOriginalLines()) {
				if(orglLine.IsContainingString( aSearchString , aSearchMode)) {
					ScanMatchType_2 = ScanMatchType.SerialCode;
					AlreadyChecked = true;
				}
			}
        	break;
		default:
			break;
		}
		return AlreadyChecked;
	}
	
	@Override
	public int getLineCount()
	{
		// Reports the number of grouped lines instead of one.
		return OriginalLines.size();
	}

	/**
	 * Increments the first original that is not done and re-sums the proxy totals. Returns that
	 * line, or null when all lines are done or its own increment returns null.
	 */
	@Override
	public PODDeliveryLine IncrementDeliveredCases()
	{
		//Get the next line not complete
		PODDeliveryLine NextLine = null;
		for (PODDeliveryLine orglLine : OriginalLines) {
			if( !orglLine.isDeliveryDone() ){
				NextLine = orglLine;
				break;
			}
		}
		if( NextLine == null || NextLine.IncrementDeliveredCases() == null)
			return null;
		updateProxyAfterOriginchanged();
		return NextLine; 
	}

    /**
     * The reason is stored on the proxy through super and on each original line.
     */
    @Override
	public void setManualValidationReason(String aManualValidationReason)
	{
		super.setManualValidationReason( aManualValidationReason );
		for (PODDeliveryLine orglLine : OriginalLines) {
			orglLine.setManualValidationReason( aManualValidationReason );
		}
	}
	
	@Override
	public PODDeliveryLineProxy getProxy() {
		return this;
	}
	
	@Override
	public boolean isGrouped()
	{
		return true;
	}
}

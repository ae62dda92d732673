/*
 * Loads proof-of-delivery document lines from the delivery and pickup data files and turns each
 * CSV row into a line object. It also tracks what the driver delivered, credited or picked up on
 * that line. The static readers filter rows by customer, invoice or hazmat column and all pass
 * them through buildFromLines, which fills the fields from fixed column positions and then resets
 * the entry state to "nothing entered". After loading, barcode and manual searches go through
 * IsContainingString, quantity entry goes through the confirm, increment and set methods, and the
 * amount getters price the result. Catch-weight lines are priced by weight and all other lines by
 * case and base-unit quantities.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ISearchableWithMode;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PODDeliveryLine extends PODDeliveryLineModel implements ISearchableWithMode, Serializable {

	/**
	 * Fixing the serial version keeps serialized lines readable as long as the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Row ID is part of the key, so two rows with the same product on the same document still
	 * produce distinct keys.
	 */
	public LineGroupKey getGroupKey()
	{
		return new LineGroupKey(getProductCode(), getDocNumber(), getRowID());
	}

	/**
	 * A plain line is never a group and always counts as one line.
	 */
	public boolean isGrouped()
	{
		return false;
	}
	
	public int getLineCount() {
		return 1;
	}
	
	/**
	 * Value key over product code, document number and row ID, with null-safe equals and a
	 * matching hashCode so it can be used in hash-based maps and sets.
	 */
	public static class LineGroupKey {
		String key1;
		String key2;
		int int1;

		public LineGroupKey(String productCode, String docNumber, int rowId) {
			this.key1 = productCode;
			this.key2 = docNumber;
			this.int1 = rowId;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			LineGroupKey that = (LineGroupKey) o;

			if (int1 != that.int1) return false;
			if (key1 != null ? !key1.equals(that.key1) : that.key1 != null) return false;
			return key2 != null ? key2.equals(that.key2) : that.key2 == null;

		}

		@Override
		public int hashCode() {
			// Standard 31-multiplier hash: null strings contribute 0, so keys that differ only in
			// null versus non-null strings still compare unequal in equals.
			int result = key1 != null ? key1.hashCode() : 0;
			result = 31 * result + (key2 != null ? key2.hashCode() : 0);
			result = 31 * result + int1;
			return result;
		}
	}
	
	/**
	 * Reads every delivery row for the customer (column 1) and keeps only rows whose document
	 * number in column 5 equals one of the given invoice numbers, ignoring case; an empty invoice
	 * list yields an empty result.
	 */
	public static List<PODDeliveryLine> GetDeliveryLinesForInvoices(Customer customer, List<PODInvoiceHeader> invoiceHeaders)
	{
		ArrayList<String> invoiceNumbersList = new ArrayList<String>();
		for(PODInvoiceHeader invoiceHeader : invoiceHeaders)
			invoiceNumbersList.add(invoiceHeader.getDocNumber());
		
		List<String[]> lines = CSVUtils.CSVReadBasisMultipleSearch("pda_PODDocLine.dat", new String [] {customer.getId()}, new int[] {1}, 0);
		List<String[]> filteredLines = new ArrayList<String[]>();
		for(String[] line : lines)
			for(String invoiceNumber : invoiceNumbersList)
				if(line[5].equalsIgnoreCase(invoiceNumber))
				{
					filteredLines.add(line);
					// Stops at the first matching invoice so a row is added once even when the
					// invoice list holds duplicate numbers.
					break;
				}
		// Row IDs and line numbers are assigned over the filtered rows, so they count positions in
		// this result rather than in the whole file.
		return buildFromLines(filteredLines);
	}
	
	public static List<PODDeliveryLine> GetDeliveryLinesForCustomer(Customer customer)
	{		
		List<String[]> lines = CSVUtils.CSVReadBasisMultipleSearch("pda_PODDocLine.dat", new String [] {customer.getId()}, new int[] {1}, 0);
		return buildFromLines(lines);
	}
	
	/**
	 * Collects distinct document numbers for the customer in first-seen order; the duplicate check
	 * uses exact, case-sensitive string comparison.
	 */
	public static List<String> GetInvoiceNumbers(String customerCode)
	{
		List<String> invoiceNumbers = new ArrayList<String>();		
		List<String[]> lines = CSVUtils.CSVReadBasisMultipleSearch("pda_PODDocLine.dat", new String [] {customerCode}, new int[] {1}, 0);
		for(PODDeliveryLine currentLine : buildFromLines(lines))
			if(!invoiceNumbers.contains(currentLine.getDocNumber()))
				invoiceNumbers.add(currentLine.getDocNumber());
		return invoiceNumbers;
	}

	public static List<String[]> getPODDocLineData() {
		return CSVUtils.CSVReadAllBasis("pda_PODDocLine.dat");
	}

	public static List<String[]> getPODDocLinePickupData() {
		return CSVUtils.CSVReadAllBasis("pda_PODDocLine_Pickup.dat");
	}

	/**
	 * Matches column 1 against the getIDOut value of each route customer, passing all IDs together
	 * as one option set for that column.
	 */
	public static List<PODDeliveryLine> GetDeliveryLinesForCustomers(List<PODRouteCustomer> customers)
	{		
		ArrayList<String> customerIDs = new ArrayList<String>();
		for(PODRouteCustomer routeCustomer : customers)
			customerIDs.add(routeCustomer.getIDOut());
		
		List<String[]> lines = CSVUtils.CSVReadBasisMultipleSearchFullMultipleOptions("pda_PODDocLine.dat", new String [][] {customerIDs.toArray(new String[customerIDs.size()])}, new int[] {1}, 0);
		return buildFromLines(lines);
	}
	
	public static List<PODDeliveryLine> GetAllDeliveryLines()
	{
		List<String[]> lines = CSVUtils.CSVReadAllBasis("pda_PODDocLine.dat");
		return buildFromLines(lines);
	}
	
	public static List<PODDeliveryLine> GetPickupLinesForCustomer(Customer customer)
	{		
		List<String[]> lines = CSVUtils.CSVReadBasisMultipleSearch("pda_PODDocLine_Pickup.dat", new String [] {customer.getId()}, new int[] {1}, 0);
		return buildFromLines(lines);
	}
	
	public static List<PODDeliveryLine> GetPickupLinesForCustomers(List<PODRouteCustomer> customers)
	{		
		ArrayList<String> customerIDs = new ArrayList<String>();
		for(PODRouteCustomer routeCustomer : customers)
			customerIDs.add(routeCustomer.getIDOut());
		
		List<String[]> lines = CSVUtils.CSVReadBasisMultipleSearchFullMultipleOptions("pda_PODDocLine_Pickup.dat", new String [][] {customerIDs.toArray(new String[customerIDs.size()])}, new int[] {1}, 0);
		return buildFromLines(lines);
	}
	
	public static List<PODDeliveryLine> GetAllPickupLines()
	{	
		List<String[]> lines = CSVUtils.CSVReadAllBasis("pda_PODDocLine_Pickup.dat");
		return buildFromLines(lines);
	}
	
	/**
	 * Maps one CSV row to one line object by fixed column index, in the order listed by
	 * ePODDeliveryLineField, then clears every entered value so the line starts unconfirmed. For
	 * example, the third row read gets file row ID 2 and line number 3.
	 */
	private static List<PODDeliveryLine> buildFromLines(List<String[]> lines)
	{
		List<PODDeliveryLine> deliveryLines = new ArrayList<PODDeliveryLine>();
		int lineNumber = 0;
		for (String[] line : lines) {
			PODDeliveryLine deliveryLine = new PODDeliveryLine();
			deliveryLine.setFileRowID(lineNumber++);
			deliveryLine.setLineNumber(lineNumber);//Add one for 1-based numbering			
			deliveryLine.setRoute(AppUtils.getStringAt(line, 0));
			deliveryLine.setCustomerCode(AppUtils.getStringAt(line, 1));
			deliveryLine.setStop(AppUtils.getIntAt(line, 2));
			deliveryLine.setShipDate(AppUtils.getStringAt(line, 3));
			deliveryLine.setDocType(AppUtils.getStringAt(line, 4));
			deliveryLine.setDocNumber(AppUtils.getStringAt(line, 5));
			deliveryLine.setRowID(AppUtils.getIntAt(line, 6));
			deliveryLine.setTruckZoneCode(AppUtils.getStringAt(line, 7));
			deliveryLine.setSerialCode(AppUtils.getStringAt(line, 8));
			deliveryLine.setProductCode(AppUtils.getStringAt(line, 9));
			deliveryLine.setToteCode(AppUtils.getStringAt(line, 10));
			deliveryLine.setProductDescription(AppUtils.getStringAt(line, 11));
			deliveryLine.setBC_Price(AppUtils.getDoubleAt(line, 12));
			deliveryLine.setCase_Price(AppUtils.getDoubleAt(line, 13));
			deliveryLine.setBC_SRP(AppUtils.getDoubleAt(line, 14));
			deliveryLine.setCase_SRP(AppUtils.getDoubleAt(line, 15));
			deliveryLine.setOredredQty_BC(AppUtils.getDoubleAt(line, 16));
			deliveryLine.setOredredQty_Case(AppUtils.getDoubleAt(line, 17));
			deliveryLine.setShippedQty_BC(AppUtils.getDoubleAt(line, 18));
			deliveryLine.setShippedQty_Case(AppUtils.getDoubleAt(line, 19));
			// Pack size converts cases to base units in every quantity and amount calculation
			// below, so a value of 0 here makes the per-unit prices divide by zero.
			double packSize = AppUtils.getDoubleAt(line, 20);
			deliveryLine.setPackSize(packSize);
			// If reading or formatting column 21 throws, the display weight string stays unset and
			// loading carries on with the rest of the row.
			try{
				double weight = AppUtils.getDoubleAt(line, 21);
				deliveryLine.setUnitWeightStr(AppUtils.formatSmartNumber(weight));
			}catch(Exception e)
			{
			}
			deliveryLine.setUnitWeight(AppUtils.getDoubleAt(line, 21));
			deliveryLine.setUnitVolume(AppUtils.getDoubleAt(line, 22));
			deliveryLine.setAllowBC(AppUtils.getIntAt(line, 23));
			deliveryLine.setCatchWeight(AppUtils.getIntAt(line, 24));
			deliveryLine.setTakeTemperature(AppUtils.getIntAt(line, 25));
			deliveryLine.setMinTemperature(AppUtils.getDoubleAt(line, 26));
			deliveryLine.setMaxTemperature(AppUtils.getDoubleAt(line, 27));
			deliveryLine.setBreakDownFilterName(AppUtils.getStringAt(line, 28));
			deliveryLine.setAllowConfirmLine(AppUtils.getIntAt(line, 29));
			deliveryLine.setCustomPrintMessage(AppUtils.getStringAt(line, 30));
			deliveryLine.setScanLabel1(AppUtils.getStringAt(line, 31));
			deliveryLine.setScanLabel2(AppUtils.getStringAt(line, 32));
			deliveryLine.setScanLabel3(AppUtils.getStringAt(line, 33));
			deliveryLine.setScanLabel4(AppUtils.getStringAt(line, 34));
			deliveryLine.setTaxGroup(AppUtils.getStringAt(line, 35));
			deliveryLine.setLineType(AppUtils.getStringAt(line, 36));
			deliveryLine.setPickupOriginalReasonCode(AppUtils.getStringAt(line, 37));
			
			deliveryLine.setVariableAllowanceType(AppUtils.getIntAt(line, 38));
			deliveryLine.setVariableAllowanceFlag(AppUtils.getIntAt(line, 39));
			deliveryLine.setVariableAllowanceValue(AppUtils.getDoubleAt(line, 40));
			deliveryLine.setVariableChargeFlagType(AppUtils.getIntAt(line, 41));
			deliveryLine.setVariableChargeFlag(AppUtils.getIntAt(line, 42));
			deliveryLine.setVariableChargeValue(AppUtils.getDoubleAt(line, 43));
			
			deliveryLine.setPaymentDate(Utils.convertStrToDate(AppUtils.getStringAt(line, 44)));
			// When column 45 is absent the fallback 2 selects AllowCreditOnly; any value outside 0
			// to 3 throws ArrayIndexOutOfBoundsException from the values() lookup.
			int modificationFlag = AppUtils.getIntAtOr(line, 45, 2);
			deliveryLine.setModificationFlag(ModificationFlag.values()[modificationFlag]);
			deliveryLine.setExtraText(AppUtils.getStringAt(line, 46));
			deliveryLine.setSignGroupID(AppUtils.getStringAt(line, 47));
			deliveryLine.setSignGroupName(AppUtils.getStringAt(line, 48));
			try
			{
				// A failure reading the tax group values falls back to "1" so the row still loads.
				deliveryLine.setTaxGroupValues(AppUtils.getStringAt(line, 49));
			}catch(Exception e)
			{
				deliveryLine.setTaxGroupValues("1");
			}
			
			deliveryLine.setBarcodeType(AppUtils.getIntAt(line, 50));
			deliveryLine.setMarketCost(AppUtils.getDoubleAt(line, 51));
			deliveryLine.setActualCost(AppUtils.getDoubleAt(line, 52));
			deliveryLine.setAverageCost(AppUtils.getDoubleAt(line, 53));			
			deliveryLine.setMiscTaxCode(AppUtils.getStringAt(line, 54));
			deliveryLine.setMiscTaxUnitFactor(AppUtils.getDoubleAt(line, 55));
			deliveryLine.setMiscTaxAmount(AppUtils.getDoubleAt(line, 56));
			deliveryLine.setMiscTaxAmountType(AppUtils.getStringAt(line, 57));
			deliveryLine.setMiscTaxCostType(AppUtils.getStringAt(line, 58));
			deliveryLine.setMiscTaxType(AppUtils.getStringAt(line, 59));
			deliveryLine.setTradeDiscountPercent(AppUtils.getDoubleAt(line, 60));
			deliveryLine.setLineColor(AppUtils.getIntAt(line, 61));		
			deliveryLine.setScanLabel5(AppUtils.getStringAt(line, 62));
			deliveryLine.setScanLabel6(AppUtils.getStringAt(line, 63));
			deliveryLine.setScanLabel7(AppUtils.getStringAt(line, 64));
			deliveryLine.setScanLabel8(AppUtils.getStringAt(line, 65));
			deliveryLine.setScanLabel9(AppUtils.getStringAt(line, 66));
			String extraChargeValuesStr = AppUtils.getStringAt(line, 67);
			deliveryLine.setExtraCharges(getExtraChargeFromLine(extraChargeValuesStr));
			// Hazmat is true only for the exact value 1; getHazmatLines searches the same column
			// for "1".
			deliveryLine.setHazmat(AppUtils.getIntAt(line, 68)==1);
			deliveryLine.setCaptureImageOptions(AppUtils.getIntAt(line, 69));
			deliveryLine.setMaxImageCount(AppUtils.getIntAt(line, 70));
			// Initialize delivery line with "noting entered"
			deliveryLine.setDeliveredQty_BC(0);
			deliveryLine.setDeliveredQty_Case(0);
			deliveryLine.setReasonCode("");
			deliveryLine.setComment("");
			// The timestamp is zeroed first, but setPickupReason below stamps the current time
			// again whenever the original pickup reason code is non-empty.
			deliveryLine.setTimeStamp(0);
			// Confirm type None does not refresh the timestamp, see the setConfirmType override.
			deliveryLine.setConfirmType(ConfirmTypes.None.ordinal());
			deliveryLine.setPickupReason(deliveryLine.getPickupOriginalReasonCode());
			deliveryLine.setPickedUpQty_BC(0);
			deliveryLine.setPickedUpQty_Case(0);
			deliveryLine.setMisPickUPC("");
			deliveryLine.setSignedFlag(0);
			
			deliveryLines.add(deliveryLine);
		}
		return deliveryLines;
	}

	/**
	 * Searches column 68 for the value "1", the same column buildFromLines reads into the hazmat
	 * flag.
	 */
	public static List<PODDeliveryLine> getHazmatLines() {
		List<String[]> lines = CSVUtils.CSVReadBasisMultipleSearchFull("pda_PODDocLine.dat", new String[]{"1"}, new int[]{68}, 0);
		return buildFromLines(lines);
	}

	/**
	 * The ordinal of this enum is the int mode passed to IsContainingString.
	 */
	public enum SearchMode
	{
		BarcodeScan,
		ManualSearch,
		SignGroupSearch,
	}
	
	/**
	 * Records which field satisfied the last barcode match; getScanMatchType returns it.
	 */
	public enum ScanMatchType
	{
		None,
		SerialCode,
		ProductCode,
		ToteCode,
		ScanLabel1,
		ScanLabel2,
		ScanLabel3,
		ScanLabel4,
		MisPickUPCLabel,
		ScanLabel5,
		ScanLabel6,
		ScanLabel7,
		ScanLabel8,
		ScanLabel9,
	}

	@Override
	public boolean IsContainingString(String str, int mode) {
		ScanMatchType_2 = ScanMatchType.None;
		if (AppUtils.matchesExpectedValue(str))
			return false;
		
		// Barcode scans need a whole-value, case-insensitive match and test fields in a fixed
		// priority order: serial, product, tote, mis-pick UPC, then labels 1 to 9, so the first
		// hit decides the match type.
		switch (SearchMode.values()[mode]) {
		case BarcodeScan:
		{
			if(SerialCode.equalsIgnoreCase(str))
			{ 
				ScanMatchType_2 = ScanMatchType.SerialCode;
				return true;
			}
			if(ProductCode.equalsIgnoreCase(str))
			{
				ScanMatchType_2 = ScanMatchType.ProductCode;
				return true;
			}
			if(ToteCode.equalsIgnoreCase(str))
			{
				ScanMatchType_2 = ScanMatchType.ToteCode;
				return true;
			}
			
			if(MisPickUPC.equalsIgnoreCase(str))
			{
				ScanMatchType_2 = ScanMatchType.MisPickUPCLabel;
				return true;
			}
			
			if(ScanLabel1.equalsIgnoreCase(str))
			{
				ScanMatchType_2 = ScanMatchType.ScanLabel1;
				return true;
			}
			
			if(ScanLabel2.equalsIgnoreCase(str))
			{
				ScanMatchType_2 = ScanMatchType.ScanLabel2;
				return true;
			}
			
			if(ScanLabel3.equalsIgnoreCase(str))
			{
				ScanMatchType_2 = ScanMatchType.ScanLabel3;
				return true;
			}
			
			if(ScanLabel4.equalsIgnoreCase(str))
			{
				ScanMatchType_2 = ScanMatchType.ScanLabel4;
				return true;
			}
			
			// Scan labels 5-9 are only checked while the preceding label is filled
			if(!AppUtils.isEmpty3(ScanLabel5))
			{
				if(ScanLabel5.equalsIgnoreCase(str))
				{
					ScanMatchType_2 = ScanMatchType.ScanLabel5;
					return true;
				}
				
				if(!AppUtils.isEmpty3(ScanLabel6))
				{
					if(ScanLabel6.equalsIgnoreCase(str))
					{
						ScanMatchType_2 = ScanMatchType.ScanLabel6;
						return true;
					}
					
					if(!AppUtils.isEmpty3(ScanLabel7))
					{
						if(ScanLabel7.equalsIgnoreCase(str))
						{
							ScanMatchType_2 = ScanMatchType.ScanLabel7;
							return true;
						}
						
						if(!AppUtils.isEmpty3(ScanLabel8))
						{
							if(ScanLabel8.equalsIgnoreCase(str))
							{
								ScanMatchType_2 = ScanMatchType.ScanLabel8;
								return true;
							}
							
							if(ScanLabel9.equalsIgnoreCase(str))
							{
								ScanMatchType_2 = ScanMatchType.ScanLabel9;
								return true;
							}
						}
					}
				}
			}
			
			return false;			
		}
		case ManualSearch:
		{
			// Manual search matches substrings and never sets a match type, so getScanMatchType
			// stays None after it.
			boolean res = AppUtils.containsIgnoreCase(SerialCode, str) || AppUtils.containsIgnoreCase(ProductCode, str) || AppUtils.containsIgnoreCase(ProductDescription, str);

			if(res)
				return true;

			res = AppUtils.containsIgnoreCase(ToteCode, str) 
					|| AppUtils.containsIgnoreCase(ScanLabel1, str) || AppUtils.containsIgnoreCase(ScanLabel2, str) || AppUtils.containsIgnoreCase(ScanLabel3, str) || AppUtils.containsIgnoreCase(ScanLabel4, str) 
					|| AppUtils.containsIgnoreCase(ScanLabel5, str) || AppUtils.containsIgnoreCase(ScanLabel6, str) || AppUtils.containsIgnoreCase(ScanLabel7, str) || AppUtils.containsIgnoreCase(ScanLabel8, str) || AppUtils.containsIgnoreCase(ScanLabel9, str);
			
			return res;
		}
		case SignGroupSearch:
			// Sign group search matches a substring of the sign group ID only.
			return AppUtils.containsIgnoreCase(SignGroupID, str);
		default:
			return false;
		}
	}

	/**
	 * Applies manually entered delivered quantities and returns null on success or a localized
	 * error message. On unrestricted lines -1 means leave that quantity unchanged; on other lines
	 * -1 counts as 0 and the total is checked against the shipped quantity.
	 */
	public String setDeliveredQtys(double deliveredQty_Cases, int deliveredQty_BC, String reasonCodeChange) {
		TempCases = "";
		// Unrestricted lines skip the shipped-quantity check entirely, and the reason code change
		// is kept only when a case quantity was given.
		if (m_ModificationFlag == ModificationFlag.NotRestricted) {
			if (deliveredQty_Cases != -1) {
				if (!AppUtils.isEmpty3(reasonCodeChange)) {
					TempCases = reasonCodeChange;
				}
				setDeliveredQty_Case(deliveredQty_Cases);
			}
			if (deliveredQty_BC != -1)
				setDeliveredQty_BC(deliveredQty_BC);
			
			setConfirmType(ConfirmTypes.Manual.ordinal());
			// Clearing the credit reason means getDeliveryCreditedQty_Case returns 0 until a
			// reason is set again.
			ReasonCode = "";
			
			return null;
		}
		
		if(deliveredQty_Cases == -1) deliveredQty_Cases = 0; 
		if(deliveredQty_BC == -1) deliveredQty_BC = 0;
		
		// Totals are compared in base units and in cases. Example: pack 12, shipped 2 cases and 5
		// units is 29; delivering 2 cases and 6 units is 30, so the error is returned unless
		// exceeding is allowed by the IsAllowExceedDeliveredQty setting.
		double totalBCdelivered = deliveredQty_Cases * PackSize + deliveredQty_BC;
		double totalBCShipped = ShippedQty_Case * PackSize + ShippedQty_BC;
		double totalCSDelivered = deliveredQty_Cases;
		double totalCSShipped = ShippedQty_Case;

		if((totalBCdelivered > totalBCShipped || totalCSDelivered > totalCSShipped) && (AppHash.Instance().IsAllowExceedDeliveredQty!=1))
			return ASKIApp.getContext().getString(R.string.TheQuantityCannotBeBiggerThanTheShippedQuantity);
		
		if (!AppUtils.isEmpty3(reasonCodeChange))
		{
			TempCases = reasonCodeChange;
		}
		setDeliveredQty_Case(deliveredQty_Cases);
		setDeliveredQty_BC(deliveredQty_BC);
		setConfirmType(ConfirmTypes.Manual.ordinal());
		ReasonCode = "";
		return null;
	}

	/**
	 * Works like setDeliveredQtys for pickups, with -1 meaning unchanged on unrestricted lines and
	 * 0 otherwise, but it has no setting that allows exceeding the shipped quantity and it leaves
	 * TempCases untouched.
	 */
	public String setPickedUpQtys(int pickedUpQty_Cases, int pickedUpQty_BC) {
		if (m_ModificationFlag == ModificationFlag.NotRestricted) {
			if (pickedUpQty_Cases != -1)
				setPickedUpQty_Case(pickedUpQty_Cases);
			if (pickedUpQty_BC != -1)
				setPickedUpQty_BC(pickedUpQty_BC);
			setConfirmType(ConfirmTypes.Manual.ordinal());
			ReasonCode = "";
			return null;
		}
		
		if(pickedUpQty_BC == -1) pickedUpQty_BC = 0;
		if(pickedUpQty_Cases == -1) pickedUpQty_Cases = 0;
		
		double totalBCdelivered = pickedUpQty_Cases * PackSize + pickedUpQty_BC;
		double totalBCShipped = ShippedQty_Case * PackSize + ShippedQty_BC;
		double totalCSDelivered = pickedUpQty_Cases;
		double totalCSShipped = ShippedQty_Case;
		
		if((totalBCdelivered > totalBCShipped || totalCSDelivered > totalCSShipped))
			return ASKIApp.getContext().getString(R.string.TheQuantityCannotBeBiggerThanTheRequestedQuantity);
		
		setPickedUpQty_Case(pickedUpQty_Cases);
		setPickedUpQty_BC(pickedUpQty_BC);
		setConfirmType(ConfirmTypes.Manual.ordinal());
		ReasonCode = "";
		return null;
	}

	/**
	 * Marks the whole shipped quantity as delivered and removes any credit. setConfirmType stamps
	 * the time unless the type is None, catch-weight lines copy the shipped weight, and scan-type
	 * confirmations clear the manual validation reason.
	 */
	public void ConfirmDeliveryLine(ConfirmTypes confirmType) {
		TempCases = "";
		setDeliveredQty_Case(ShippedQty_Case);
		setDeliveredQty_BC(ShippedQty_BC);
		setConfirmType(confirmType.ordinal());
		
		RemoveCredit();
		if (isCatchWeight())
			setDeliveredWeight(getShippedWeight(), true);
		if (confirmType.isScan())
			setManualValidationReason("");
	}

	/**
	 * Returns the line to the unentered state; the reason code is cleared through the field, so no
	 * timestamp is taken for it.
	 */
	public void UndoDeliveryConfirmation() {
		setDeliveredQty_Case(0);
		setDeliveredQty_BC(0);
		ReasonCode = "";		
		setConfirmType(ConfirmTypes.None.ordinal());
		setManualValidationReason("");
		if(isCatchWeight())
			setDeliveredWeight(0.0d, true);
	}

	/**
	 * Sets picked-up quantities to the shipped ones; unlike the delivery version it leaves the
	 * reason code and manual validation reason as they are.
	 */
	public void ConfirmPickupLine(ConfirmTypes confirmType) {
		setPickedUpQty_Case(ShippedQty_Case);
		setPickedUpQty_BC(ShippedQty_BC);
		setConfirmType(confirmType.ordinal());
		if (isCatchWeight())
			setDeliveredWeight(getShippedWeight(), true);
	}

	public void UndoPickupConfirmation() {
		setPickedUpQty_Case(0);
		setPickedUpQty_BC(0);
		// Assigning the field directly restores the original reason without refreshing the
		// timestamp, as setPickupReason would for a non-empty value.
		PickupReason = PickupOriginalReasonCode;
		setConfirmType(ConfirmTypes.None.ordinal());
		if(isCatchWeight())
			setDeliveredWeight(0.0d, true);
	}

	/**
	 * Adds one scanned unit: cases are filled first, then base units once cases reach the shipped
	 * count. Example: shipped 2 cases and 3 units with 2 cases already delivered raises the units
	 * from 0 to 1. Returns null for credit lines or when everything shipped is already delivered.
	 */
	public PODDeliveryLine IncrementDeliveredCases() {
		if (isDeliveryCredit())
			return null;
		double shippedQtyCases = getShippedQty_Case();
		double shippedQtyBC = getShippedQty_BC();
		double deliveredQtyCases = getDeliveredQty_Case();
		double deliveredQtyBC = getDeliveredQty_BC();
		if (shippedQtyCases > 0 && deliveredQtyCases < shippedQtyCases) {
			setDeliveredQty_Case(deliveredQtyCases + 1);
			setWeightIfAllShipped();
			setConfirmType(ConfirmTypes.Scan.ordinal());
			return this;
		} else if (shippedQtyBC > 0 && deliveredQtyBC < shippedQtyBC) {
			setDeliveredQty_BC(deliveredQtyBC + 1);
			setWeightIfAllShipped();
			setConfirmType(ConfirmTypes.Scan.ordinal());
			return this;
		} else
			return null;
	}
	
	/**
	 * Catch-weight lines take the shipped weight only once both delivered cases and units equal
	 * the shipped values exactly.
	 */
	private void setWeightIfAllShipped()
	{
		if(isCatchWeight())
		{
			double shippedQtyCases = getShippedQty_Case();
			double shippedQtyBC = getShippedQty_BC();
			double deliveredQtyCases = getDeliveredQty_Case();
			double deliveredQtyBC = getDeliveredQty_BC();
			if(shippedQtyCases == deliveredQtyCases && shippedQtyBC == deliveredQtyBC)
				setDeliveredWeight(getShippedWeight(), true);
		}	
	}

	/**
	 * Subtracts one case with no floor, and leaves the confirm type and timestamp unchanged.
	 */
	public void DecrementDeliveredCases() {
		setDeliveredQty_Case(getDeliveredQty_Case() - 1);
	}

	/**
	 * Adds one case only while a whole extra pack still fits in the shipped base-unit total.
	 * Example: pack 12, shipped 29, picked 12 gives 24 and is accepted; the next try would reach
	 * 36 and is refused.
	 */
	public boolean IncrementPickedUpCases() {
		double shippedQtyInBC = getShippedQtyInBC();
		boolean result = false;
		double pickedUpQtyInBC = getPickedUpQtyInBC();
		double caseQty = 1;
		
		if (pickedUpQtyInBC + PackSize <= shippedQtyInBC) {
			setPickedUpQty_Case(getPickedUpQty_Case() + caseQty);
			TimeStamp = DateTimeUtils.getTimestamp();
			result = true;
		} 
		return result;
	}

	public void DecrementPickedUpCases() {
		setPickedUpQty_Case(getPickedUpQty_Case() - 1);
	}
	
	public void RemoveCredit() {
		ReasonCode = "";
	}
	
	@Override
	public void setConfirmType(int confirmType) {
		super.setConfirmType(confirmType);
		// Resetting to None keeps the previous timestamp.
		if (confirmType != ConfirmTypes.None.ordinal())
		{
			TimeStamp = DateTimeUtils.getTimestamp();
		}
	}

	@Override
	public void setReasonCode(String strReasonCode) {
		super.setReasonCode(strReasonCode);
		if (strReasonCode.length() != 0)
		{
			TimeStamp = DateTimeUtils.getTimestamp();
		}
	}

	@Override
	public void setPickupReason(String strPickupReason) {
		super.setPickupReason(strPickupReason);
		if (strPickupReason.length() != 0)
		{
			TimeStamp = DateTimeUtils.getTimestamp();
		}
	}
	
	/**
	 * Looks up the display text for the current reason code, with an empty string when the map has
	 * no entry.
	 */
	public String getCreditReasonText(Map<String,String> map)
	{
		String name = map.get(ReasonCode);
		if(name == null)
			return "";
		else
			return name;
	}

	public String getPickupReasonText(Map<String,String> map)
	{
		String name = map.get(PickupReason);
		if(name == null)
			return "";
		else
			return name;
	}

	/**
	 * On pickup documents this reports what was picked up; on deliveries it reports what was
	 * credited.
	 */
	public double getCreditedOrPickedUpQty_Case()
	{
		if(PODDocumentType==PODDeliveryLine.ePODDocumentType.Pickup)
			return getPickupPickedUpQty_Case();
		else
			return getDeliveryCreditedQty_Case();
	}
	
	public double getCreditedQty_Case()
	{
		if(PODDocumentType==PODDeliveryLine.ePODDocumentType.Pickup)
			return getPickupCreditedQty_Case();
		else
			return getDeliveryCreditedQty_Case();
	}

	/**
	 * Credits cases only when a reason code is set. With pack size above 1 the shortfall is taken
	 * in base units and divided by the pack: shipped 29 and delivered 10 with pack 12 gives 19 /
	 * 12 = 1.58, cut to 1 when delivery decimals are not allowed.
	 */
	public double getDeliveryCreditedQty_Case() {		
		double dOriginalQty = 0;
		if (getReasonCode().length() > 0)
		{
			if (PackSize>1)
				dOriginalQty = (getShippedQtyInBC() - getDeliveredQtyInBC())
						/ PackSize;
			else
				dOriginalQty = getShippedQty_Case() - getDeliveredQty_Case();
			
			if (!AppHash.Instance().IsAllowDeliveryDecimal)
				dOriginalQty = (int) dOriginalQty;
		}
		
		return dOriginalQty;
	}
	
	/**
	 * Pickup credit is the shipped case count minus picked-up cases; it needs no reason code.
	 */
	public double getPickupCreditedQty_Case() {		
		double dOriginalQty = getShippedQty_Case() - getPickedUpQty_Case();
		if (!AppHash.Instance().IsAllowDeliveryDecimal)
			dOriginalQty = (int) dOriginalQty;
		return dOriginalQty;
	}

	public double getPickupPickedUpQty_Case() {		
		double pickedQty = getPickedUpQty_Case();
		if (!AppHash.Instance().IsAllowDeliveryDecimal)
			pickedQty = (int) pickedQty;
		return pickedQty;
	}

	public int getCreditedQty_BC()
	{
		if(PODDocumentType==PODDeliveryLine.ePODDocumentType.Pickup)
			return getPickupCreditedQty_BC();
		else
			return getDeliveryCreditedQty_BC();
	}

	public int getCreditedOrPickedUpQty_BC()
	{
		if(PODDocumentType==PODDeliveryLine.ePODDocumentType.Pickup)
			return getPickupPickedUpQty_BC();
		else
			return getDeliveryCreditedQty_BC();
	}

	/**
	 * Base-unit credit is the remainder after whole cases: with pack 12 a base-unit shortfall of
	 * 19 gives 19 % 12 = 7. It is also counted for skipped lines that have no reason code.
	 */
	public int getDeliveryCreditedQty_BC() {

		double dOriginalQty = 0;
		if (getReasonCode().length() > 0
				|| (ConfirmType == ConfirmTypes.Skipped
				.ordinal()))
			if (PackSize >1)
				dOriginalQty = (getShippedQtyInBC() - getDeliveredQtyInBC())
						% PackSize;
			else
				dOriginalQty = getShippedQty_BC() - getDeliveredQty_BC();
		return (int) dOriginalQty;
	}
	
	/**
	 * Unlike the delivery version this always computes a value, whatever the reason code or
	 * confirm type.
	 */
	public int getPickupCreditedQty_BC() {
		
		double dOriginalQty = 0;
		if (PackSize >1)
			dOriginalQty = (getShippedQtyInBC() - getPickedUpQtyInBC())
			% PackSize;
		else
			dOriginalQty = getShippedQty_BC() - getPickedUpQty_BC();
		return (int) dOriginalQty;
	}

	/**
	 * Returns only the loose units left after whole packs, for example 29 picked-up base units
	 * with pack 12 gives 5.
	 */
	public int getPickupPickedUpQty_BC() {
		double dOriginalQty = 0;
		if (PackSize >1)
			dOriginalQty = getPickedUpQtyInBC() % PackSize;
		else
			dOriginalQty = getPickedUpQty_BC();
		return (int) dOriginalQty;
	}


	/**
	 * Over-delivery in cases. Example: delivered 30 and shipped 29 base units with pack 12 gives 1
	 * / 12, which truncates to 0 cases when decimals are off; any shortfall is clamped to 0.
	 */
	public double getDebitedQty_Case() {
		double dQty = 0;
		if (PackSize >1)
			dQty = (getDeliveredQtyInBC() - getShippedQtyInBC()) / PackSize;
		else
			dQty = getDeliveredQty_Case() - getShippedQty_Case();
		
		if(dQty<0)
			dQty = 0;
		
		if (!AppHash.Instance().IsAllowDeliveryDecimal)
			dQty = (int) dQty;

		return dQty;
	}

	/**
	 * Over-delivery in loose base units: the same example gives 30 - 29 = 1, and 1 % 12 = 1. A
	 * shortfall makes the Java remainder negative, which is then clamped to 0.
	 */
	public int getDebitedQty_BC() {
		int dQty = 0;
		if (PackSize >1)
			dQty = (int) ((getDeliveredQtyInBC() - getShippedQtyInBC()) % PackSize);
		else
			dQty = (int) (getDeliveredQty_BC() - getShippedQty_BC());
		if(dQty<0)
			dQty = 0;
		return dQty;
	}
	
	public ScanMatchType getScanMatchType()
	{
		return ScanMatchType_2;
	}

	/**
	 * A credit reason code counts as an entry, so a line with zero quantities and a reason is not
	 * empty.
	 */
	public boolean isEmptyDeliveryLine() {
		return getDeliveredQty_BC() == 0 && getDeliveredQty_Case() == 0
				&& getReasonCode().length() == 0;
	}

	public boolean isEmptyPickupLine() {
		return getPickedUpQty_BC() == 0 && getPickedUpQty_Case() == 0;
	}

	/**
	 * Base units are priced at case price divided by pack size, for example 5 units at a case
	 * price of 24 with pack 12 add 10.
	 */
	public double getShippedAmount_CS()
	{
		return getShippedQty_BC() * (getCase_Price() / getPackSize())
				+ (getShippedQty_Case() * (getCase_Price()));
	}
	
	public double getDeliveredAmount_CS()
	{	
		return getDeliveredAmount_BC() + getDeliveredAmount_Case();
	}
	
	public double getDeliveredAmount_Case()
	{
		return getDeliveredQty_Case() * getCase_Price();
	}
	
	public double getDeliveredAmount_BC()
	{
		return getDeliveredQty_BC() * (getCase_Price() / getPackSize());
	}
	
	/**
	 * Catch-weight pickups are priced as shipped weight times the higher of the weight price and
	 * the case price, and only once anything has been picked up; otherwise case and base-unit
	 * quantities are priced as in the delivered amount.
	 */
	public double getPickedUpAmount_CS(ePODDocumentType docType)
	{
		double dQty = 0;
		double totalCase = 0;
		double totalWeight = 0;
		if(docType==ePODDocumentType.Pickup && isCatchWeight())
		{
			if(getPickedUpQty_BC()>0 || getPickedUpQty_Case()>0)
			{
				double price = Math.max(getWeight_Price(), getCase_Price());
				// Going through Double.toString keeps the decimal digits as printed, so 2.5 times
				// 3.1 multiplies to exactly 7.75 before converting back.
				BigDecimal weight = new BigDecimal(Double.toString(getShippedWeight()));
				BigDecimal price1 = new BigDecimal(Double.toString(price));
				dQty = weight.multiply(price1).doubleValue();
			}
		}else{			
			totalCase = getPickedUpQty_BC() * (getCase_Price() / getPackSize());
			totalWeight = getPickedUpQty_Case() * getCase_Price();	
			dQty = totalCase + totalWeight;
		}
		
		return dQty;
	}
	
	public double getDebitedAmount_CS()
	{
		return getDebitedAmount_BC() + getDebitedAmount_Case();
	}
	
	public double getDebitedAmount_Case()
	{
		return getDebitedQty_Case() * getCase_Price();
	}
	
	public double getDebitedAmount_BC()
	{
		return getDebitedQty_BC() * (getCase_Price() / getPackSize());
	}
	
	public double getCreditedAmount_CS()
	{
		return getCreditedAmount_BC() + getCreditedAmount_Case();
	}
	
	public double getCreditedAmount_Case()
	{
		return getCreditedQty_Case() * getCase_Price();
	}

	/**
	 * The per-unit credit price may be rounded first, so with case price 10, pack 3 and two
	 * display digits each unit becomes 3.33, and 4 units credit 13.32 rather than 13.33.
	 */
	public double getCreditedAmount_BC()
	{
		return getCreditedQty_BC() * getUnitPriceRoundedByCreditRoundingParameter(getCase_Price() / getPackSize());
	}
	
	private double getUnitPriceRoundedByCreditRoundingParameter(double unitPrice){				
		// Rounds half up to DecimalDigitView digits only when the IsRoundCreditByUnit setting is
		// on.
		if(AppHash.Instance().IsRoundCreditByUnit){
			unitPrice = AppUtils.roundHalfUp(unitPrice, AppHash.Instance().DecimalDigitView);
		}
		return unitPrice;
	}
	public double getShippedAmount_Weight(ePODDocumentType docType)
	{
		BigDecimal weight =  new BigDecimal(Double.toString(getShippedWeight()));
		BigDecimal price =  new BigDecimal(Double.toString(getWeight_Price()));
		return weight.multiply(price).doubleValue();
	}
	
	public double getDeliveredAmount_Weight(ePODDocumentType docType)
	{
		BigDecimal weight =  new BigDecimal(Double.toString(getDeliveredWeight()));
		BigDecimal price =  new BigDecimal(Double.toString(getWeight_Price()));
		return weight.multiply(price).doubleValue();
		
	}

	/**
	 * Only delivery documents carry a debited weight; for pickups the weight stays 0, so the
	 * amount is 0.
	 */
	public double getDebitedAmount_Weight(ePODDocumentType docType)
	{
		double debitedWeight = 0;
		switch(docType)
		{
		case Delivery:
			debitedWeight = getDebitedWeight();
		default:
		}
		
		BigDecimal weight = new BigDecimal(Double.toString(debitedWeight));
		BigDecimal price =  new BigDecimal(Double.toString(getWeight_Price()));
		return weight.multiply(price).doubleValue();
	}
	
	/**
	 * Deliveries credit the weight shortfall. Pickups credit the full shipped weight only when
	 * nothing was picked up, and otherwise credit nothing.
	 */
	public double getCreditedAmount_Weight(ePODDocumentType docType)
	{
		double creditedWeight = 0;
		switch(docType)
		{
			case Delivery:
				creditedWeight = getCreditedWeight();
				break;
			case Pickup:				
				if(getPickedUpQty_BC() == 0 && getPickedUpQty_Case() == 0)
					creditedWeight = getShippedWeight();
			default:
		}
		
		BigDecimal weight = new BigDecimal(Double.toString(creditedWeight));
		BigDecimal price =  new BigDecimal(Double.toString(getWeight_Price()));
		return weight.multiply(price).doubleValue();
	}	
	
	/**
	 * Each amount getter below chooses weight pricing for catch-weight lines and case and unit
	 * pricing otherwise; the base-unit variants return 0 for catch-weight lines because their
	 * whole weight amount is reported by the case variants.
	 */
	public double getShippedAmount(ePODDocumentType docType)
	{		
		return isCatchWeight() ? getShippedAmount_Weight(docType) : getShippedAmount_CS();
	}
	
	@Override
	public double getDeliveredAmount(ePODDocumentType docType)
	{
		return isCatchWeight() ? getDeliveredAmount_Weight(docType) : getDeliveredAmount_CS();		
	}
	
	public double getDeliveredAmountCase(ePODDocumentType docType)
	{
		return isCatchWeight() ? getDeliveredAmount_Weight(docType) : getDeliveredAmount_Case();
	}
	
	public double getDeliveredAmountBC(ePODDocumentType docType)
	{		
		return isCatchWeight() ? 0 :  getDeliveredAmount_BC(); 
	}
	
	@Override
	public double getCreditedAmount(ePODDocumentType docType)
	{
		return isCatchWeight() ? getCreditedAmount_Weight(docType) : getCreditedAmount_CS();		
	}
	
	public double getDebitedAmount(ePODDocumentType docType)
	{
		return isCatchWeight() ? getDebitedAmount_Weight(docType) : getDebitedAmount_CS();
	}
	
	public double getDebitedAmountCase(ePODDocumentType docType)
	{		
		return isCatchWeight() ?  getDebitedAmount_Weight(docType) : getDebitedAmount_Case();
	}

	public double getDebitedAmountBC(ePODDocumentType docType)
	{		
		return isCatchWeight() ? 0 : getDebitedAmount_BC(); 
	}
	
	public double getCreditedAmountCase(ePODDocumentType docType)
	{
		return isCatchWeight() ? getCreditedAmount_Weight(docType) : getCreditedAmount_Case();
	}

	public double getCreditedAmountBC(ePODDocumentType docType)
	{
		return isCatchWeight() ? 0 : getCreditedAmount_BC(); 
	}

	/**
	 * The regulated getters cap entered quantities at the shipped values so that over-delivery
	 * never shows up in these figures.
	 */
	public double getRegulatedDeliveredQty_Case()
	{
		return(getDeliveredQty_Case() > ShippedQty_Case ? ShippedQty_Case : getDeliveredQty_Case());
	}
	
	public double getRegulatedDeliveredQty_BC()
	{
		return(getDeliveredQty_BC() > ShippedQty_BC ? ShippedQty_BC : getDeliveredQty_BC());
	}
	
	public double getRegulatedPickedUpQty_Case()
	{
		return(getPickedUpQty_Case() > ShippedQty_Case ? ShippedQty_Case : getPickedUpQty_Case());
	}
	
	public double getRegulatedPickedUpQty_BC()
	{
		return(getPickedUpQty_BC() > ShippedQty_BC ? ShippedQty_BC : getPickedUpQty_BC());
	}

	public PODDeliveryLineProxy getProxy() {
		return null;
	}

	public double getTaxAmount(double amountInLocalCurrency) {
		double taxAmount = 0;
		
		taxAmount += getMiscTaxAmount(amountInLocalCurrency);

		return taxAmount;
	}
	
	public double getMiscTaxAmount(double amountInLocalCurrency) {
		return amountInLocalCurrency * 0;
	}

	public double getTradeDiscountAmount(double amountInLocalCurrency) {
		return amountInLocalCurrency * 0;
	}
	
	/**
	 * Adds the result of getTaxAmount to the given amount.
	 */
	public double getAmountIncludeTax(double amountInLocalCurrency) {		
		return amountInLocalCurrency + getTaxAmount(amountInLocalCurrency);
	}
	
	/**
	 * Uses the temporary weight record when one is present, so weights being edited are priced
	 * before they are saved; the result is negative when less was delivered.
	 */
	public double getDebitedWeight()
	{
		double delivered = 0;
		double shipped = 0;
		
		if(getTemporaryWeight() == null){
			delivered = getDeliveredWeight();
			shipped = getShippedWeight();
		}else{
			delivered = getTemporaryWeight().getDelivered();
			shipped = getTemporaryWeight().getShippedWeight();
		}
		return delivered - shipped;
	}
	
	/**
	 * Same source choice as getDebitedWeight, with shipped minus delivered passed through
	 * roundCalcDecimals.
	 */
	public double getCreditedWeight()
	{
		double shipped = 0;
		double delivered = 0;
		
		if(getTemporaryWeight() == null){
			shipped = getShippedWeight();
			delivered = getDeliveredWeight();
		}else{
			shipped = getTemporaryWeight().getShippedWeight();
			delivered = getTemporaryWeight().getDelivered();
		}
		return AppUtils.roundCalcDecimals(shipped - delivered);
	}
	
	/**
	 * Divides the shipped total price by the shipped weight and returns 0 when the weight is 0 or
	 * less. Example: 5 units at 2.0 plus 2 cases at 20.0 is 50, and 50 over 25 weight gives 2.0.
	 */
	public double getPricePerWeightUnit()
	{
		double total = 0;
		double weight = getUpdatedShippedWeight();
		double price = 0;
		if(weight > 0)
		{
			total = getTotalPrice();
			price = total/weight;
		}
		return price;
	}
	
	private double getUpdatedShippedWeight()
	{
		if(getTemporaryWeight() == null)
			return getShippedWeight();
		else
			return getTemporaryWeight().getShippedWeight();
	}
	
	public double getTotalPrice()
	{
		double priceCS = this.getCase_Price();
		double priceBC = this.getBC_Price();
		double caseCount = this.getShippedQty_Case();
		double BCountMod = this.getShippedQty_BC();
		return priceBC * BCountMod + priceCS * caseCount;
	}
	
	/**
	 * Catch-weight pricing uses the base-unit price column as the price per weight unit.
	 */
	public double getWeight_Price() {
		return getBC_Price();
	}
	
	@Override
	public double getDeliveredExtraCharge(int i) {
		double[] extraChargesArray = getExtraCharges();
		if (i >= extraChargesArray.length)
			return 0.0;
		return extraChargesArray[i] * getDeliveredQty_BC() + extraChargesArray[i] * getPackSize() * getDeliveredQty_Case();
	}

	@Override
	public double getCreditedExtraCharge(int i) {
		double[] extraChargesArray = getExtraCharges();
		if (i >= extraChargesArray.length)
			return 0.0;
		return extraChargesArray[i] * getCreditedQty_BC() + extraChargesArray[i] * getPackSize() * getCreditedQty_Case();
	}

	@Override
	public double getPickupExtraCharge(int i) {
		double[] extraChargesArray = getExtraCharges();
		if (i >= extraChargesArray.length)
			return 0.0;
		return extraChargesArray[i] * getPickedUpQty_BC() + extraChargesArray[i] * getPackSize() * getPickedUpQty_Case();
	}

	/**
	 * Ordinals are read straight from column 45 of the data file, so the order of these constants
	 * must stay as it is.
	 */
	public enum ModificationFlag
	{
		NotRestricted,
		AllowExtraOnly,
		AllowCreditOnly,
		AllowAllOrNothingOnly
	}

	/**
	 * Confirm types are stored as ordinals, so reordering these constants would change the meaning
	 * of stored values.
	 */
	public enum ConfirmTypes
	{
		None,
		Scan,
		Manual,
		ConfirmLine,
		ConfirmAll,
		Skipped,
		HighToteManualConfirm,
		ToteManualConfirm,
		HighToteScan,
		ToteScan;

		/**
		 * The three scan-based types are the ones that make ConfirmDeliveryLine clear the manual
		 * validation reason.
		 */
		boolean isScan()
		{
			return this == Scan || this == HighToteScan || this == ToteScan;
		}
	}

	public enum ePODDocumentType
	{
		Delivery,
		Pickup
	}

	/**
	 * Ordinals line up with CSV columns 0 through 68 as read in buildFromLines; columns 69 and 70
	 * are read there but have no constant here.
	 */
	public enum ePODDeliveryLineField
	{
		Route,
		CustomerCode,
		Stop,
		ShipDate,
		DocType,
		DocNumber,
		RowID,
		TruckZoneCode,
		SerialCode,
		ProductCode,
		ToteCode,
		ProductDescription,
		BC_Price,
		Case_Price,
		BC_SRP,
		Case_SRP,
		OredredQty_BC,
		OredredQty_Case,
		ShippedQty_BC,
		ShippedQty_Case,
		PackSize,
		UnitWeight,
		UnitVolume,
		AllowBC,
		CatchWeight,
		TakeTemperature,
		MinTemperature,
		MaxTemperature,
		BreakDownFilterName,
		AllowConfirmLine,
		CustomPrintMessage,
		ScanLabel1,
		ScanLabel2,
		ScanLabel3,
		ScanLabel4,
		TaxGroup,
		LineType,
		PickupOriginalReasonCode,
		VariableAllowanceType,
		VariableAllowanceFlag,
		VariableAllowanceValue,
		VariableChargeFlagType,
		VariableChargeFlag,
		VariableChargeValue,
		PaymentDate,
		ModificationFlag,
		ExtraText,
		SignGroupID,
		SignGroupName,
		TaxGroupValues,
		BarcodeType,
		MarketCost,
		ActualCost,
		AverageCost,
		MiscTaxCode,
		MiscTaxUnitFactor,
		MiscTaxAmount,
		MiscTaxAmountType,
		MiscTaxCostType,
		MiscTaxType,
		TradeDiscountPercent,
		LineColor,
		ScanLabel5,
		ScanLabel6,
		ScanLabel7,
		ScanLabel8,
		ScanLabel9,
		ExtraCharges,
		IsHazmat
	}

}

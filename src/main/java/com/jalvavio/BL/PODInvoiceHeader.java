/*
 * Reads invoice headers for deliveries and pickups from two delimited data files, either every row
 * or the rows for one customer. Each row's columns are mapped onto a header object. Also reads the
 * invoice numbers already recorded in the local database, and offers lookups over a loaded header
 * list.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PODInvoiceHeader {
	private String Route;
	private String CustomerCode;
	private int Stop;
	private String ShipDate;
	private String DocType;
	private String DocNumber;
	private String Message;
	private String extraDetailsFileName;
	/**
	 * Not filled by buildFromLines, so it starts false on every loaded header.
	 */
	private boolean Selected;
	private String poNumber;
	private int captureImageOptions;
	private int maxImageCount;


	
	/**
	 * Delegates using the customer's ID.
	 */
	public static ArrayList<PODInvoiceHeader> GetDeliveryHeadersForCustomer(Customer aCustomer)
	{
		return GetDeliveryHeadersForCustomer(aCustomer.getId());
	}
	
	public static ArrayList<PODInvoiceHeader> GetDeliveryHeadersForCustomer(String aCustomerID)
	{
		// The customer ID is matched in column 1 of the header file, whereas the extra fee file
		// keeps it in column 0.
		int searchfields[] = {1};
		List<String[]> lines = CSVUtils.CSVReadBasisMultipleSearch("pda_PODDocHeader.dat", new String[]{aCustomerID} , searchfields, 0);
		
		return buildFromLines(lines);
	}
	
	public static ArrayList<PODInvoiceHeader> GetPickupHeadersForCustomer(Customer aCustomer)
	{
		return GetPickupHeadersForCustomer(aCustomer.getId());
	}
	
	public static ArrayList<PODInvoiceHeader> GetPickupHeadersForCustomer(String aCustomerID)
	{
		int searchfields[] = {1};
		List<String[]> lines = CSVUtils.CSVReadBasisMultipleSearch("pda_PODDocHeader_Pickup.dat", new String[]{aCustomerID} , searchfields, 0);
		
		return buildFromLines(lines);
	}
	
	public static ArrayList<PODInvoiceHeader> GetAllDeliveryHeaders()
	{
		List<String[]> lines = CSVUtils.CSVReadAllBasis("pda_PODDocHeader.dat");
		
		return buildFromLines(lines);
	}
	
	public static ArrayList<PODInvoiceHeader> GetAllPickupHeaders()
	{
		List<String[]> lines = CSVUtils.CSVReadAllBasis("pda_PODDocHeader_Pickup.dat");
		
		return buildFromLines(lines);
	}
	
	/**
	 * Column order: 0 route, 1 customer, 2 stop, 3 ship date, 4 doc type, 5 doc number, 6 message,
	 * 7 extra details file name, 8 PO number, 9 capture image options, 10 max image count.
	 */
	private static ArrayList<PODInvoiceHeader> buildFromLines(List<String[]> aLines)
	{
		ArrayList<PODInvoiceHeader> ret = new ArrayList<>();
		for (String[] line : aLines) {
			PODInvoiceHeader invoiceHeader = new PODInvoiceHeader();
			
			invoiceHeader.setRoute(AppUtils.getStringAt(line, 0));
			invoiceHeader.setCustomerCode(AppUtils.getStringAt(line, 1));
			invoiceHeader.setStop(AppUtils.getIntAt(line, 2));
			invoiceHeader.setShipDate(AppUtils.getStringAt(line, 3));
			invoiceHeader.setDocType(AppUtils.getStringAt(line, 4));
			invoiceHeader.setDocNumber(AppUtils.getStringAt(line, 5));
			invoiceHeader.setMessage(AppUtils.getStringAt(line, 6));
			invoiceHeader.setExtraDetailsFileName(AppUtils.getStringAt(line, 7));
			invoiceHeader.setPoNumber(AppUtils.getStringAt(line, 8));
			invoiceHeader.setCaptureImageOptions(AppUtils.getIntAt(line,9));
			invoiceHeader.setMaxImageCount(AppUtils.getIntAt(line,10));

			ret.add(invoiceHeader);
		}

		return ret;
	}
	
	/**
	 * Collects InvoiceNumber from every row of PODDeliveryInvoice in AskiDB.db; the set keeps one
	 * entry when several rows share a number.
	 */
	public static HashSet<String> GetDoneHeadersIds(Context aContext)
	{
		HashSet<String> ret = new HashSet<>();
		List<Map<String, String>> rows = DBHelper.executeQueryReturnList(aContext , "AskiDB.db" , "SELECT InvoiceNumber FROM PODDeliveryInvoice");
		for (Map<String, String> map : rows) {
			ret.add(map.get("InvoiceNumber"));
		}
		
		return ret;
	}

	/**
	 * True as soon as one header's extra-details file name is not accepted by
	 * AppUtils.matchesExpectedValue; false for an empty list.
	 */
	public static boolean isExtraFilesExist(ArrayList<PODInvoiceHeader> invoices) {
		for(PODInvoiceHeader inv:invoices)
		{
			if(!AppUtils.matchesExpectedValue(inv.getExtraDetailsFileName()))
				return true;
		}
		return false;

	}

	/**
	 * Exact, case-sensitive match on the document number, unlike the case-insensitive fee filter;
	 * returns the first match or null, and a header with a null number throws.
	 */
	public static PODInvoiceHeader getInvoiceHeader(
			ArrayList<PODInvoiceHeader> mInvoices, String invoiceNum) {

		for(PODInvoiceHeader inv:mInvoices)
		{
			if(inv.getDocNumber().equals(invoiceNum))
				return inv;

		}
		return null;
	}

	public String getRoute() {
		return Route;
	}

	public void setRoute(String route) {
		Route = route;
	}

	public String getCustomerCode() {
		return CustomerCode;
	}

	public void setCustomerCode(String customerCode) {
		CustomerCode = customerCode;
	}

	public int getStop() {
		return Stop;
	}

	public void setStop(int stop) {
		Stop = stop;
	}

	public String getShipDate() {
		return ShipDate;
	}

	public void setShipDate(String shipDate) {
		ShipDate = shipDate;
	}

	public String getDocType() {
		return DocType;
	}

	public void setDocType(String docType) {
		DocType = docType;
	}

	public String getDocNumber() {
		return DocNumber;
	}

	public void setDocNumber(String docNumber) {
		DocNumber = docNumber;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getExtraDetailsFileName() {
		return extraDetailsFileName;
	}

	public void setExtraDetailsFileName(String extraDetailsFileName) {
		this.extraDetailsFileName = extraDetailsFileName;
	}

	public boolean isSelected() {
		return Selected;
	}

	public void setSelected(boolean selected) {
		Selected = selected;
	}

	public String getPoNumber() {
		return poNumber;
	}

	public void setPoNumber(String poNumber) {
		this.poNumber = poNumber;
	}

    public int getCaptureImageOptions() {
        return captureImageOptions;
    }

    public void setCaptureImageOptions(int captureImageOptions) {
        this.captureImageOptions = captureImageOptions;
    }

    public int getMaxImageCount() {
        return maxImageCount;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }


}

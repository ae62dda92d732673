/*
 * Route summary built from the first row of the route data file. Static helpers check whether the
 * route can be closed: every delivery header must be done and no visit may be open. They also list
 * the planned delivery and pickup visits of chosen customers that have no delivery header yet, by
 * querying the local database and filtering in memory.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PODRoute implements Serializable {
	
	private final static long serialVersionUID = 1L;
	
	private String IDOut;
	private String Name;
	private String Manifest;
	private Date ShipDate;
	private int StopCount;
	private float ToteQt;
	private int CaseCount;
	private int BCCount;
	private float TotalWeight;
	private int InvoiceCount;
	private float InvoiceAmount;
	private int PickupCount;
	private float PickupAmount; 
	private String HTML1Caption;
	private String HTML1;
	private String HTML2Caption;
	private String HTML2;
	
	public static PODRoute GetRoute(){
		// Only the first row is read. The method returns null when the file is empty or that row
		// has fewer than 13 columns.
		List<String[]> routeList = CSVUtils.CSVReadAllBasis("pda_PODRoute.dat");
		if (routeList.size() == 0)
			return null;
		if (routeList.get(0).length < 13)
			return null;
		String[] rv =routeList.get(0);
		PODRoute route = new PODRoute();
		route.setIDOut(AppUtils.getStringAt(rv, 0));
		route.setName(AppUtils.getStringAt(rv, 1));
		route.setManifest(AppUtils.getStringAt(rv, 2));
		// The date text is parsed by Utils.convertStrToDate, and any other column is read through
		// the AppUtils typed getters at fixed indexes.
		route.setShipDate(Utils.convertStrToDate(AppUtils.getStringAt(rv, 3)));
		route.setStopCount(AppUtils.getIntAt(rv, 4));
		route.setToteQt(AppUtils.getFloatAt(rv, 5));
		route.setCaseCount(AppUtils.getIntAt(rv, 6));
		route.setBCCount(AppUtils.getIntAt(rv, 7));
		route.setTotalWeight(AppUtils.getFloatAt(rv, 8));
		route.setInvoiceCount(AppUtils.getIntAt(rv, 9));
		route.setInvoiceAmount(AppUtils.getFloatAt(rv, 10));
		route.setPickupCount(AppUtils.getIntAt(rv, 11));
		route.setPickupAmount(AppUtils.getFloatAt(rv, 12));
		// Columns 13 to 16 are read although only 13 columns are required, so for a 13-column row
		// their values depend on how getStringAt handles an index past the end.
		route.setHTML1Caption(AppUtils.getStringAt(rv, 13));
		route.setHTML1(AppUtils.getStringAt(rv, 14));	
		route.setHTML2Caption(AppUtils.getStringAt(rv, 15));
		route.setHTML2(AppUtils.getStringAt(rv, 16));	

  
		return route;
	}
	
	
	public static void ValidateRouteSynchronization(){
	}
	
	/**
	 * Shows a toast and returns false at the first unfinished delivery or on an open visit. An
	 * empty header list passes the first check.
	 */
	public static boolean isRouteDone(Context context){
		ArrayList<PODInvoiceHeader> drList = PODInvoiceHeader.GetAllDeliveryHeaders();
		HashSet<String> doneHeaderIds = PODInvoiceHeader.GetDoneHeadersIds(context);
		for (PODInvoiceHeader drRow : drList) 
		{
			// Headers are matched to the done set by doc number, so the done set must hold doc
			// numbers.
			if(!doneHeaderIds.contains(drRow.getDocNumber()))
			{
				AppUtils.showToast(context, R.string.SomeOfDeliveriesNotCompleted);
				return false;
			}
		}
		
		String bIOpenVisit = DBHelper.getCurrentVisitGuid(context);
		// A visit guid of null or of length 0 or 1 counts as no open visit.
		if (bIOpenVisit!= null && bIOpenVisit.length()>1)
		{
			AppUtils.showToast(context, R.string.ThereIsOpenVisit);
			return false;
		}
		else
		{
			return true;
		}
	}
	
	public String getIDOut() {
		return IDOut;
	}

	public void setIDOut(String iDOut) {
		IDOut = iDOut;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}	
	
	public String getManifest() {
		return Manifest;
	}

	public void setManifest(String manifest) {
		Manifest = manifest;
	}	
	
	public Date getShipDate() {
		return ShipDate;
	}

	public void setShipDate(Date shipDate) {
		ShipDate = shipDate;
	}	
	
	public int getStopCount() {
		return StopCount;
	}

	public void setStopCount(int stopCount) {
		StopCount = stopCount;
	}	
	
	public float getToteQt() {
		return ToteQt;
	}

	public void setToteQt(float toteQt) {
		ToteQt = toteQt;
	}	
	
	public int getCaseCount() {
		return CaseCount;
	}

	public void setCaseCount(int caseCount) {
		CaseCount = caseCount;
	}	

	public int getBCCount() {
		return BCCount;
	}

	public void setBCCount(int bcCount) {
		BCCount = bcCount;
	}	
	
	public float getTotalWeight() {
		return TotalWeight;
	}

	public void setTotalWeight(float totalWeight) {
		TotalWeight = totalWeight;
	}
	
	public int getInvoiceCount() {
		return InvoiceCount;
	}

	public void setInvoiceCount(int invoiceCount) {
		InvoiceCount = invoiceCount;
	}	
	
	public float getInvoiceAmount() {
		return InvoiceAmount;
	}

	public void setInvoiceAmount(float invoiceAmount) {
		InvoiceAmount = invoiceAmount;
	}	
	
	public int getPickupCount() {
		return PickupCount;
	}

	public void setPickupCount(int pickupCount) {
		PickupCount = pickupCount;
	}	
	
	public float getPickupAmount() {
		return PickupAmount;
	}

	public void setPickupAmount(float pickupAmount) {
		PickupAmount = pickupAmount;
	}
	
	public String getHTML1Caption() {
		return HTML1Caption;
	}

	public void setHTML1Caption(String html1Caption) {
		HTML1Caption = html1Caption;
	}

	public String getHTML1() {
		return HTML1;
	}

	public void setHTML1(String html1) {
		HTML1 = html1;
	}

	public String getHTML2Caption() {
		return HTML2Caption;
	}

	public void setHTML2Caption(String html2Caption) {
		HTML2Caption = html2Caption;
	}

	public String getHTML2() {
		return HTML2;
	}

	public void setHTML2(String html2) {
		HTML2 = html2;
	}


	/**
	 * Starts from the visit types planned for the given customers, limited to delivery-document
	 * and pickup activities. It then drops those that already have a delivery header row in the
	 * database for the same customer and activity type. For example, a pickup planned for customer
	 * C1 is removed when the query returns a row with CustIDout C1 and that pickup's activity
	 * value.
	 */
	public static List<VisitType> getRemaindDeliveryAndPickupsForCustomers(Context context, String... customerIds)
	{
		String strCustomerIds = AppUtils.joinQuoted(true, customerIds);
		// With null or no customer ids the IN clause is left off, so headers for all customers are
		// fetched and compared.
		String query = "SELECT CustIDout, ActivityType FROM ActivityTable, PODDeliveryHeader WHERE ActivityTable._id = PODDeliveryHeader.ActivityId"
				+ (customerIds != null && customerIds.length > 0 ? String.format(" AND ActivityTable.CustIDout IN (%s)", strCustomerIds) : "");

		List<VisitType> visitTypes = 
				VisitType.getTypesForCustomers(EnumSet.of(AskiActivity.eActivityType.SavePODDeliveryDocument, AskiActivity.eActivityType.PODPickup), customerIds);			
		ArrayList<Map<String, String>> existedVisits = DBHelper.runQueryReturnList(context, "AskiDB.db", query);
		
		// The explicit iterator allows iterator.remove during the scan; removing through the list
		// inside a for-each would throw ConcurrentModificationException.
		Iterator<VisitType> iterator = visitTypes.iterator();
		
		// Keep only the visit types that have no delivery header yet
		while(iterator.hasNext())
			if(isExistInList(iterator.next(), existedVisits))
				iterator.remove();
		
		return visitTypes;
	}

	/**
	 * A match needs both the numeric activity value and the customer id to be equal. The
	 * ActivityType column is parsed by parseIntOrZero before the compare, and the customer id is
	 * compared with equals.
	 */
	private static boolean isExistInList(VisitType visitType, List<Map<String, String>> existedVisits)
	{
		for (Map<String, String> visit : existedVisits)
			if(visitType.getActivityType().getValue() == AppUtils.parseIntOrZero(visit.get("ActivityType")) && visitType.getCustomerID().equals(visit.get("CustIDout")))
				return true;
		
		return false;
	}	
}

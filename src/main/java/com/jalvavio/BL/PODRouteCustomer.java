/*
 * Loads route stop records from the data file pda_PODRouteCustomer.dat and turns each row into a
 * PODRouteCustomer, reading columns by the ordinals of eFileData. The static readers
 * GetAllCustomers, GetCustomer, GetCustomersForRoute and GetKeydropCustomers all build their
 * objects through buildFromLines, so the column layout is kept in one place. The delivery or
 * pickup status is not in the file: it starts as NotPerformed and is set only by
 * UpdatePerformedStatus, which checks the activity database. UpdatePerformedStatus therefore has
 * to run before isMidRouteCustomer or the status part of IsContainStrings gives a useful answer.
 * ConvertToSFACustomer turns a route record into a Customer.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.QueryResult;
import com.jalvavio.Interfaces.IMultiSearchableRecord;
import com.jalvavio.Interfaces.ISearchableRecord;
import com.jalvavio.Interfaces.ISelectable;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One stop of a route as read from the data file. It also carries the UI selection flag, the
 * performed status and the search matching that the implemented interfaces call.
 */
public class PODRouteCustomer implements Serializable, ISearchableRecord, ISelectable, IMultiSearchableRecord, SortRouteManager.SortCustomerData {
	private static final long serialVersionUID = 1L;

	public static final String IS_MID_ROUTE_CUSTOMER = "IS_MID_ROUTE_CUSTOMER";
	
    /**
     * Sorts in ascending stop order by subtracting the two values. For example, stops 3 and 7 give
     * -4, so stop 3 comes first, and equal stops give 0.
     */
    public static Comparator<PODRouteCustomer> StopOrderComparator = new Comparator<PODRouteCustomer>() {
        @Override
        public int compare(PODRouteCustomer first, PODRouteCustomer second) {
            return first.getStopOrder() - second.getStopOrder();
        }
    };
    /**
     * Position in the filters array given to IsContainStrings that holds the status filter, as the
     * ordinal of ePerformedActivityTodayFilterType written as a string.
     */
    private static final int sf_FilterIndexPerformedActivityToday = 1;
    /**
     * Position in the filters array that holds the free search text.
     */
    private static final int sf_FilterIndexSearchText = 0;

    /**
     * Never read from the file. It stays NotPerformed until UpdatePerformedStatus or
     * setIsPerformedDeliveryOrPickup changes it.
     */
    private ePerformDeliveryOrPickup m_IsPerformedDeliveryOrPickup = ePerformDeliveryOrPickup.NotPerformed;

    private String RouteIDOut;
    private String Manifest;
    private String ShipDate;
    private int StopOrder;
    private int RowID;
    private String IDOut;
    private String Name;
    private String FormalAddress;
    private String MapAddress;
    private String CityName;
    private String StateName;
    private String ZIPCode;
    private String Phone;
    private String Fax;
    private String Email;
    private float GPS_X;
    private float GPS_Y;
    private int Color;
    private String ETArrival;
    private String ETDeparture;
    private int ETOnRoad;
    private int ETVisit;
    private float Distance;
    private int DistanceType;
    private float ToteQt;
    private float CaseCount;
    private float BCCount;
    private float TotalWeight;
    private int InvoiceCount;
    private float InvoiceAmount;
    private int PickupCount;
    private float PickupAmount;
    private int StoreVerification;
    private int COD;
    private String ByPassSignature;
    private int IsKeyDrop;
    private String Comment;
    private String HTMLCaption;
    /**
     * buildFromLines does not fill this field. It holds a value only after setHTML is called.
     */
    private String HTML;
    private String KeyDropLabel;
    private String StoreVerificationLabel;
    /**
     * Selection state for the ISelectable interface. It is not stored in the file and starts as
     * false.
     */
    private boolean IsSelected;
    private int IsConfirmAll;
    private int IsSOPO;
    private int QuickActions;
    private int RecordTemperature;
    private String password;
    private int captureImageOptions;
    private int maxImageCount;

    /**
     * Reads every row of the file with no filter and builds one object per row, in file order.
     */
    public static ArrayList<PODRouteCustomer> GetAllCustomers() {
        List<String[]> asFields = CSVUtils
                .CSVReadAllBasis("pda_PODRouteCustomer.dat");

        return buildFromLines(asFields);
    }
    
    /**
     * Sets the status of every given customer from the activity records. The query groups
     * activities by customer and counts them by type. It keeps only customers that have at least
     * one activity of type '38', so a customer without one ends up NotPerformed. A null list
     * returns at once and changes nothing.
     */
    public static void UpdatePerformedStatus(Context context, List<PODRouteCustomer> customers) {
		if (customers == null)
			return;
    	List<QueryResult> queryResults;
    	try {
	    	queryResults  = DBHelper.ExecuteQueryReturnListBySharedData(
				context,
				"SELECT CustIDout, SkippedDeliveryCount != 0 AS HasSkippedDelivery, ActivitiesCount, someActivitiesCount, DeliveryCount, PickupCount FROM (SELECT ActivityTable.CustIDout,"
						+ " SUM (ActivityType = '101' OR ActivityType = '102') AS ActivitiesCount,"
						+ " SUM (ActivityType != '37' AND ActivityType != '38') AS someActivitiesCount,"
						+ " SUM (ActivityType = '101') AS DeliveryCount,"
						+ " SUM (ActivityType = '102') AS PickupCount,"
						+ " SUM (ActivityType ='38') AS EndVisitCount,"
						+ " SUM (CASE WHEN IsSkipped ISNULL THEN 0 ELSE IsSkipped END) AS SkippedDeliveryCount FROM ActivityTable LEFT JOIN PODDeliveryHeader ON PODDeliveryHeader.ActivityId = ActivityTable._id GROUP BY CustIDout)"
						+ " WHERE EndVisitCount != 0");

    		// If there are no result sets, or the first result set has no rows list, the method
    		// returns and every customer keeps its earlier status.
    		if (queryResults.size() == 0) return;
    		if (queryResults.get(0).getResults() == null) return;
        	if (queryResults == null) return;
    	} catch (Exception e) {
    		// A failing query is swallowed, and every customer keeps its earlier status.
    		return;
    	}

		// Collects customer IDs that count as done. Skipped customers are collected on their own
		// so that they can take priority later.
		Set<String> deliveryOrPickupExecuted = new HashSet<String>();
		Set<String> skippedDeliveries = new HashSet<String>();
		
    	for (QueryResult queryResult : queryResults) {
			for (Map<String, String> result : queryResult.getResults()) {
				String custIDOut = result.get("CustIDout");
				// The query gives HasSkippedDelivery as SkippedDeliveryCount != 0, so a customer
				// with any row marked IsSkipped comes back as 1.
				boolean hasSkippedDelivery = AppUtils.parseIntOrZero(result.get("HasSkippedDelivery")) == 1;
				int deliveryCount = AppUtils.parseIntOrZero(result.get("DeliveryCount"));
				int pickupCount = AppUtils.parseIntOrZero(result.get("PickupCount"));
				// This takes someActivitiesCount, which counts activities of every type except
				// '37' and '38'. It does not take the column named ActivitiesCount.
				int activitiesCount = AppUtils.parseIntOrZero(result.get("someActivitiesCount"));
				// The invoice headers for this customer are looked up once per result row.
				// Together with the counts, they decide whether every kind of work the customer
				// has was done.
				ArrayList<PODInvoiceHeader> deliveries = PODInvoiceHeader.GetDeliveryHeadersForCustomer(custIDOut); 
				ArrayList<PODInvoiceHeader> pickups = PODInvoiceHeader.GetPickupHeadersForCustomer(custIDOut);  
				// A customer counts as executed when each kind of header it has is matched by at
				// least one activity of that kind. For example, a customer with both delivery and
				// pickup headers, DeliveryCount 2 and PickupCount 0 is not executed. A customer
				// with neither kind of header needs only one activity that is not of type '37' or
				// '38'.
				if((deliveries.size() > 0 && pickups.size() == 0 && deliveryCount > 0)
				|| (deliveries.size() == 0 && pickups.size() > 0 && pickupCount > 0)
				|| (deliveries.size() > 0 && pickups.size() > 0 && deliveryCount > 0 && pickupCount > 0) 
				|| (deliveries.size() == 0 && pickups.size() == 0 && activitiesCount > 0)){
					deliveryOrPickupExecuted.add(custIDOut);
				}
				// The skip flag is checked apart from the executed test, so a customer can be in
				// both sets.
				if (hasSkippedDelivery) {
					skippedDeliveries.add(custIDOut);
				}
			}
		}
    	
    	// Every customer in the list is overwritten. Skipped wins over Performed, and a customer
    	// found in neither set is reset to NotPerformed.
    	for (PODRouteCustomer customer : customers) {
    		String custIDOut = customer.getIDOut(); 
    		if (skippedDeliveries.contains(custIDOut))
    			customer.setIsPerformedDeliveryOrPickup(ePerformDeliveryOrPickup.Skipped);
    		else if (deliveryOrPickupExecuted.contains(custIDOut))
				customer.setIsPerformedDeliveryOrPickup(ePerformDeliveryOrPickup.Performed);
    		else 
    			customer.setIsPerformedDeliveryOrPickup(ePerformDeliveryOrPickup.NotPerformed);
    	}
	}
    
    public enum ePerformDeliveryOrPickup { NotPerformed, Performed, Skipped }
    
    /**
     * Counts customers that are Performed or Skipped. It returns true only when that count equals
     * half the list size, using integer division. For example, 7 customers give 7/2 = 3, so
     * exactly 3 done gives true and 4 gives false. An empty list gives 0 == 0, which is true, and
     * a null list gives false.
     */
    public static boolean isMidRouteCustomer(List<PODRouteCustomer> customers ) {
    	if (customers == null) return false;
    	int count = 0;
    	for (PODRouteCustomer customer : customers) {
			if(customer.IsPerformedDeliveryOrPickup() == ePerformDeliveryOrPickup.Performed 
					|| customer.IsPerformedDeliveryOrPickup() == ePerformDeliveryOrPickup.Skipped)
				count++;
		}
    	return (count == customers.size()/2);
    }
    
    /**
     * Lists the columns of a file row in order, and each constant's ordinal is used as the column
     * index. Inserting or moving a constant shifts every later column. Some names differ from the
     * fields they fill: ETDistance fills Distance, KeyLabelScan fills KeyDropLabel, ConfirmAllFlag
     * fills IsConfirmAll and QuickOptions fills QuickActions.
     */
    public enum eFileData {
        RouteIDOut,
        Manifest,
        ShipDate,
        StopOrder,
        RowID,
        IDOut,
        Name,
        FormalAddress,
        MapAddress,
        CityName,
        StateName,
        ZIPCode,
        Phone,
        Fax,
        Email,
        GPS_X,
        GPS_Y,
        Color,
        ETArrival,
        ETDeparture,
        ETOnRoad,
        ETVisit,
        ETDistance,
        DistanceType,
        ToteQt,
        CaseCount,
        BCCount,
        TotalWeight,
        InvoiceCount,
        InvoiceAmount,
        PickupCount,
        PickupAmount,
        StoreVerificationFlag,
        COD,
        ByPassSignature,
        IsKeyDrop,
        KeyLabelScan,
        StoreVerificationLabel,
        ConfirmAllFlag,
        Comment,
        HTMLCaption,
        IsSOPO,
        QuickOptions,
        RecordTemperature,
        Password,
        captureImageOptions,
        maxImageCount
    }

    /**
     * Searches the file for rows matched on the IDOut column. It returns the first customer built,
     * or null when no row matches.
     */
    public static PODRouteCustomer GetCustomer(String customerId) {
        int[] filterBy = new int[] {eFileData.IDOut.ordinal()};
        List<String[]> asFields = CSVUtils.CSVReadBasisMultipleSearch(
                "pda_PODRouteCustomer.dat", new String[] {customerId}, filterBy,
                0);

        // Checked before buildFromLines, because get(0) on an empty list would throw.
        if (asFields.size() == 0)
            return null;

        return buildFromLines(asFields).get(0);
    }

    /**
     * Rows are matched on the RouteIDOut column. When nothing matches, this returns null rather
     * than an empty list, so callers must check for null.
     */
    public static ArrayList<PODRouteCustomer> GetCustomersForRoute(String routeIdOut) {
        int[] filterBy = new int[] {eFileData.RouteIDOut.ordinal()};
        List<String[]> asFields = CSVUtils.CSVReadBasisMultipleSearch(
                "pda_PODRouteCustomer.dat", new String[] {routeIdOut}, filterBy,
                0);

        if (asFields.size() == 0)
            return null;

        return buildFromLines(asFields);
    }

    /**
     * Maps each row to a new customer, in the same order as the rows. Every field is read by the
     * ordinal of its eFileData constant.
     */
    private static ArrayList<PODRouteCustomer> buildFromLines(List<String[]> lines) {
        ArrayList<PODRouteCustomer> aCusts = new ArrayList<PODRouteCustomer>();

        for (String[] asFields : lines) {
            PODRouteCustomer cust = new PODRouteCustomer();

            cust.setRouteIDOut(AppUtils.getStringAt(asFields, eFileData.RouteIDOut.ordinal()));
            cust.setManifest(AppUtils.getStringAt(asFields, eFileData.Manifest.ordinal()));
            cust.setShipDate(AppUtils.getStringAt(asFields, eFileData.ShipDate.ordinal()));
            cust.setStopOrder(AppUtils.getIntAt(asFields, eFileData.StopOrder.ordinal()));
            cust.setRowID(AppUtils.getIntAt(asFields, eFileData.RowID.ordinal()));
            cust.setIDOut(AppUtils.getStringAt(asFields, eFileData.IDOut.ordinal()));
            cust.setName(AppUtils.getStringAt(asFields, eFileData.Name.ordinal()));
            cust.setFormalAddress(AppUtils.getStringAt(asFields, eFileData.FormalAddress.ordinal()));
            cust.setMapAddress(AppUtils.getStringAt(asFields, eFileData.MapAddress.ordinal()));
            cust.setCityName(AppUtils.getStringAt(asFields, eFileData.CityName.ordinal()));
            cust.setStateName(AppUtils.getStringAt(asFields, eFileData.StateName.ordinal()));
            cust.setZIPCode(AppUtils.getStringAt(asFields, eFileData.ZIPCode.ordinal()));
            cust.setPhone(AppUtils.getStringAt(asFields, eFileData.Phone.ordinal()));
            cust.setFax(AppUtils.getStringAt(asFields, eFileData.Fax.ordinal()));
            cust.setEmail(AppUtils.getStringAt(asFields, eFileData.Email.ordinal()));
            cust.setGPS_X(AppUtils.getFloatAt(asFields, eFileData.GPS_X.ordinal()));
            cust.setGPS_Y(AppUtils.getFloatAt(asFields, eFileData.GPS_Y.ordinal()));
            cust.setColor(AppUtils.getIntAt(asFields, eFileData.Color.ordinal()));
            cust.setETArrival(AppUtils.getStringAt(asFields, eFileData.ETArrival.ordinal()));
            cust.setETDeparture(AppUtils.getStringAt(asFields, eFileData.ETDeparture.ordinal()));
            cust.setETOnRoad(AppUtils.getIntAt(asFields, eFileData.ETOnRoad.ordinal()));
            cust.setETVisit(AppUtils.getIntAt(asFields, eFileData.ETVisit.ordinal()));
            cust.setDistance(AppUtils.getFloatAt(asFields, eFileData.ETDistance.ordinal()));
            cust.setDistanceType(AppUtils.getIntAt(asFields, eFileData.DistanceType.ordinal()));
            cust.setToteQt(AppUtils.getFloatAt(asFields, eFileData.ToteQt.ordinal()));
            cust.setCaseCount(AppUtils.getFloatAt(asFields, eFileData.CaseCount.ordinal()));
            cust.setBCCount(AppUtils.getFloatAt(asFields, eFileData.BCCount.ordinal()));
            cust.setTotalWeight(AppUtils.getFloatAt(asFields, eFileData.TotalWeight.ordinal()));
            cust.setInvoiceCount(AppUtils.getIntAt(asFields, eFileData.InvoiceCount.ordinal()));
            cust.setInvoiceAmount(AppUtils.getFloatAt(asFields, eFileData.InvoiceAmount.ordinal()));
            cust.setPickupCount(AppUtils.getIntAt(asFields, eFileData.PickupCount.ordinal()));
            cust.setPickupAmount(AppUtils.getFloatAt(asFields, eFileData.PickupAmount.ordinal()));
            cust.setStoreVerification(AppUtils.getIntAt(asFields, eFileData.StoreVerificationFlag.ordinal()));
            cust.setCOD(AppUtils.getIntAt(asFields, eFileData.COD.ordinal()));
            cust.setByPassSignature(AppUtils.getStringAt(asFields, eFileData.ByPassSignature.ordinal()));
            cust.setIsKeyDrop(AppUtils.getIntAt(asFields, eFileData.IsKeyDrop.ordinal()));
            cust.setKeyDropLabel(AppUtils.getStringAt(asFields, eFileData.KeyLabelScan.ordinal()));
            cust.setStoreVerificationLabel(AppUtils.getStringAt(asFields, eFileData.StoreVerificationLabel.ordinal()));
            cust.setConfirmAll(AppUtils.getIntAt(asFields, eFileData.ConfirmAllFlag.ordinal()));
            cust.setComment(AppUtils.getStringAt(asFields, eFileData.Comment.ordinal()));
            cust.setHTMLCaption(AppUtils.getStringAt(asFields, eFileData.HTMLCaption.ordinal()));
            cust.setSOPO(AppUtils.getIntAt(asFields, eFileData.IsSOPO.ordinal()));
            // Unlike the other int columns, QuickActions is read with a fallback value of 31
            // passed to getIntAtOr.
            cust.setQuickActions(AppUtils.getIntAtOr(asFields, eFileData.QuickOptions.ordinal(), 31));
            cust.setRecordTemperature(AppUtils.getIntAt(asFields, eFileData.RecordTemperature.ordinal()));
            cust.setPassword(AppUtils.getStringAt(asFields, eFileData.Password.ordinal()));
            cust.setCaptureImageOptions(AppUtils.getIntAt(asFields, eFileData.captureImageOptions.ordinal()));
            cust.setMaxImageCount(AppUtils.getIntAt(asFields, eFileData.maxImageCount.ordinal()));

            aCusts.add(cust);
        }

        return aCusts;
    }
    
    /**
     * Reads the whole file again and keeps only customers whose IsKeyDrop column is exactly 1. Any
     * other value leaves the customer out.
     */
    public static List<PODRouteCustomer> GetKeydropCustomers()
    {
    	List<PODRouteCustomer> keydropCustomers = new ArrayList<PODRouteCustomer>();
    	for(PODRouteCustomer customer : GetAllCustomers()){
    		if(customer.IsKeyDrop == 1)
    			keydropCustomers.add(customer);
    	}
    	
    	return keydropCustomers;
    }

    public String getRouteIDOut() {
        return RouteIDOut;
    }

    public void setRouteIDOut(String value) {
        RouteIDOut = value;
    }

    public String getManifest() {
        return Manifest;
    }

    public void setManifest(String value) {
        Manifest = value;
    }

    public String getShipDate() {
        return ShipDate;
    }

    public void setShipDate(String value) {
        ShipDate = value;
    }

    public int getStopOrder() {
        return StopOrder;
    }

    public void setStopOrder(int value) {
        StopOrder = value;
    }

    public int getRowID() {
        return RowID;
    }

    public void setRowID(int value) {
        RowID = value;
    }

    public String getIDOut() {
        return IDOut;
    }

    public void setIDOut(String value) {
        IDOut = value;
    }

    @Override
    public String getName() {
        return Name;
    }

    public void setName(String value) {
        Name = value;
    }

    public String getFormalAddress() {
        return FormalAddress;
    }

    public void setFormalAddress(String value) {
        FormalAddress = value;
    }

    public String getMapAddress() {
        return MapAddress;
    }

    public void setMapAddress(String value) {
        MapAddress = value;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String value) {
        CityName = value;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String value) {
        StateName = value;
    }

    public String getZIPCode() {
        return ZIPCode;
    }

    public void setZIPCode(String value) {
        ZIPCode = value;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String value) {
        Phone = value;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String value) {
        Fax = value;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String value) {
        Email = value;
    }

    public float getGPS_X() {
        return GPS_X;
    }

    public void setGPS_X(float value) {
        GPS_X = value;
    }

    public float getGPS_Y() {
        return GPS_Y;
    }

    public void setGPS_Y(float value) {
        GPS_Y = value;
    }

    public int getColor() {
        return Color;
    }

    public void setColor(int value) {
        Color = value;
    }

    public String getETArrival() {
        return ETArrival;
    }

    public void setETArrival(String value) {
        ETArrival = value;
    }

    public String getETDeparture() {
        return ETDeparture;
    }

    public void setETDeparture(String value) {
        ETDeparture = value;
    }

    public int getETOnRoad() {
        return ETOnRoad;
    }

    public void setETOnRoad(int value) {
        ETOnRoad = value;
    }

    public int getETVisit() {
        return ETVisit;
    }

    public void setETVisit(int value) {
        ETVisit = value;
    }

    public float getDistance() {
        return Distance;
    }

    public void setDistance(float value) {
        Distance = value;
    }

    public int getDistanceType() {
        return DistanceType;
    }

    public void setDistanceType(int value) {
        DistanceType = value;
    }

    public float getToteQt() {
        return ToteQt;
    }

    public void setToteQt(float value) {
        ToteQt = value;
    }

    public float getCaseCount() {
        return CaseCount;
    }

    public void setCaseCount(float value) {
        CaseCount = value;
    }

    public float getBCCount() {
        return BCCount;
    }

    public void setBCCount(float value) {
        BCCount = value;
    }

    public float getTotalWeight() {
        return TotalWeight;
    }

    public void setTotalWeight(float value) {
        TotalWeight = value;
    }

    public int getInvoiceCount() {
        return InvoiceCount;
    }

    public void setInvoiceCount(int value) {
        InvoiceCount = value;
    }

    public float getInvoiceAmount() {
        return InvoiceAmount;
    }

    public void setInvoiceAmount(float value) {
        InvoiceAmount = value;
    }

    public int getPickupCount() {
        return PickupCount;
    }

    public void setPickupCount(int value) {
        PickupCount = value;
    }

    public float getPickupAmount() {
        return PickupAmount;
    }

    public void setPickupAmount(float value) {
        PickupAmount = value;
    }

    /**
     * Like the other int-returning is methods in this class, this returns the raw column value,
     * not a boolean.
     */
    public int isStoreVerification() {
        return StoreVerification;
    }

    public void setStoreVerification(int value) {
        StoreVerification = value;
    }

    public int getCOD() {
        return COD;
    }

    public void setCOD(int value) {
        COD = value;
    }

    public String getByPassSignature() {
        return ByPassSignature;
    }

    public void setByPassSignature(String value) {
        ByPassSignature = value;
    }

    /**
     * Returns the raw IsKeyDrop column value. GetKeydropCustomers treats only 1 as a key drop.
     */
    public int isIsKeyDrop() {
        return IsKeyDrop;
    }

    public void setIsKeyDrop(int value) {
    	IsKeyDrop = value;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String value) {
        Comment = value;
    }

    public String getHTMLCaption() {
        return HTMLCaption;
    }

    public void setHTMLCaption(String value) {
        HTMLCaption = value;
    }

    public String getHTML() {
        return HTML;
    }

    public void setHTML(String value) {
        HTML = value;
    }

    public String getKeyDropLabel() {
        return KeyDropLabel;
    }

    public void setKeyDropLabel(String value) {
        KeyDropLabel = value;
    }

    public String getStoreVerificationLabel() {
        return StoreVerificationLabel;
    }

    public void setStoreVerificationLabel(String value) {
        StoreVerificationLabel = value;
    }

    @Override
    public boolean isSelected() {
        return IsSelected;
    }

    @Override
    public void setSelected(boolean isSelected) {
        IsSelected = isSelected;
    }

    public int isConfirmAll() {
        return IsConfirmAll;
    }

    public void setConfirmAll(int value) {
        IsConfirmAll = value;
    }

    public int isSOPO() {
        return IsSOPO;
    }

    public void setSOPO(int value) {
        IsSOPO = value;
    }

	/**
	 * Returns the status last set by UpdatePerformedStatus, or NotPerformed if it was never run.
	 */
	public ePerformDeliveryOrPickup IsPerformedDeliveryOrPickup() {
		return m_IsPerformedDeliveryOrPickup;
	}

	public void setIsPerformedDeliveryOrPickup(ePerformDeliveryOrPickup value) {
		m_IsPerformedDeliveryOrPickup = value;
	}

	public int getQuickActions() {
		return QuickActions;
	}
	public void setQuickActions(int value) {
		QuickActions = value;
	}

	public int isRecordTemperature() {
		return RecordTemperature;
	}
	public void setRecordTemperature(int value) {
		RecordTemperature = value;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

    /**
     * Matches when the filter appears, ignoring case, in the name, the IDOut or the formal
     * address.
     */
    @Override
    public boolean IsContainString(String filter) {
        return AppUtils.containsIgnoreCase(Name, filter)
                || AppUtils.containsIgnoreCase(IDOut, filter)
                || AppUtils.containsIgnoreCase(FormalAddress, filter);
    }

	/**
	 * Returns false when filters is null or empty. Otherwise the result is true only when both the
	 * text test and the status test pass.
	 */
	@Override
	public boolean IsContainStrings(String[] filters) {
		boolean filterAnswer = false;
		if (filters != null && filters.length > 0) {
			// Text that is blank after trimming passes every customer. Otherwise the untrimmed
			// text is handed to IsContainString.
			boolean searchTextAnswer = AppUtils.isEmpty3(filters[sf_FilterIndexSearchText].trim())
			? true
		    : IsContainString(filters[sf_FilterIndexSearchText]);
			// With only the search text supplied, the status test is skipped and counts as passed.
			if (filters.length > sf_FilterIndexPerformedActivityToday) {
				try {
					// The second entry is used as an index into the filter types: "0" gives
					// NoFilter, "1" gives NotPerformed and "2" gives Performed. An index such as
					// "5" is out of range, so values() throws and the catch below handles it.
					ePerformedActivityTodayFilterType checkType = ePerformedActivityTodayFilterType.values()[AppUtils.parseIntOrZero(filters[sf_FilterIndexPerformedActivityToday])];
					switch (checkType) {
					case Performed:
						// The Performed filter also accepts Skipped customers. For example,
						// filters {"", "2"} match every customer that is Performed or Skipped.
						filterAnswer = IsPerformedDeliveryOrPickup() == ePerformDeliveryOrPickup.Performed || IsPerformedDeliveryOrPickup() == ePerformDeliveryOrPickup.Skipped;
						break;
					case NotPerformed:
						filterAnswer = IsPerformedDeliveryOrPickup() == ePerformDeliveryOrPickup.NotPerformed;
						break;
					default:
						filterAnswer = true;
						break;
					}
				} catch (Exception ex) {
					// an unparsable filter type only applies the text filter
					filterAnswer  = true;
				}
			} else {
				filterAnswer = true;
			}
			return searchTextAnswer & filterAnswer;
		}
		return filterAnswer;
	}
	
	/**
	 * The ordinals match the strings that IsContainStrings reads from the filters array: 0 for
	 * NoFilter, 1 for NotPerformed and 2 for Performed.
	 */
	public enum ePerformedActivityTodayFilterType { NoFilter, NotPerformed, Performed }
	
	@Override
	public boolean isFixed() {
		return false;
	}

	@Override
	public String getCustomerId() {
		return getIDOut();
	}	
	@Override
	public String getSpecialIndex() { return ""; }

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
	
	 /**
	  * Looks the customer up with GetCustomer, so the file is read again on each call. A customer
	  * that is not on the driver's route comes from the customer list.
	  */
	 public static Customer ConvertToSFACustomer(String customerId)
	    {
	    	PODRouteCustomer routeCustomer = GetCustomer(customerId);
	    	// A null from GetCustomer makes this fall back to Customer.GetCustomer with the same
	    	// ID.
	    	return routeCustomer != null ? ConvertToSFACustomer(routeCustomer) : Customer.GetCustomer(customerId);
	    }
	    
	    public static Customer ConvertToSFACustomer(PODRouteCustomer poDCustomer)
	    {
	    	return new Customer(poDCustomer.getRowID(), poDCustomer.getIDOut(), poDCustomer.getName(), poDCustomer.getFormalAddress(), poDCustomer.getPhone(), "", 0, 0, 0, "", false, 0);
	    }
}

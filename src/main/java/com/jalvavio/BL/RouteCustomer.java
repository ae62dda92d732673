/*
 * Models one stop of a delivery route, read from rows of pda_PODRouteCustomer.dat whose columns
 * are located by RouteCustomerField ordinals. findRouteCustomers selects the rows for a route id,
 * and parseRouteCustomers copies each column into a new object through the AppUtils typed getters.
 * Each object also acts as a RouteSorter sort entry, identified by its IDOut value. Most fields
 * have only public setters here, and the stop status is never read from the file.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import app.helpers.XmlDataReader;

/**
 * All fields are primitives, Strings or an enum, which default Java serialization handles.
 */
public class RouteCustomer implements Serializable, RouteSorter.SortEntry {

	private String  routeId;
	private String  manifest;
	private String  shipDate;
	/**
	 * Route position from the StopOrder column. Parsing does not sort by it.
	 */
	private int stopOrder;
	private int rowId ;
	private String idOut;
    private String   name;
	private String formalAddress;
	private String  mapAddress;
	private String cityName;
	private String stateName;
	private String zipCode;
	private String phone;
	private String fax;
	private String  email;

	public String getIdOut() {
		return idOut;
	}

    /**
     * Map coordinates parsed as floats from GPS_X and GPS_Y.
     */
    private float   gpsX;
    private float   gpsY;
    /**
     * Read as an int from the Color column.
     */
    private int     color;
    /**
     * Estimated arrival and departure are kept as the file's raw strings; no time parsing happens.
     */
    private String  etArrival;
    private String  etDeparture;
    /**
     * Estimated on-road and visit values are ints, while the estimated distance is a float kept
     * beside the int distanceType.
     */
    private int     etOnRoad;
    private int     etVisit;
    private float   etDistance;
    private int     distanceType;
    /**
     * Tote, case and BC counts are floats, so fractional quantities from the file are kept.
     */
    private float   toteQty;
    private float   caseCount;
    private float   bcCount;
    private float   totalWeight;
    /**
     * Invoice and pickup counts are ints while their amounts are floats, read with getIntAt and
     * getFloatAt.
     */
    private int     invoiceCount;
    private float   invoiceAmount;
    private int     pickupCount;
    private float   pickupAmount;
    /**
     * This flag, cod, isKeyDrop and confirmAllFlag are stored as the ints parsed from the file,
     * not as booleans.
     */
    private int     storeVerificationFlag;
    private int		cod;
    /**
     * Kept as text exactly as read from ByPassSignature, not converted to a flag.
     */
    private String  bypassSignature;
    private int     isKeyDrop;
    private String  keyLabelScan;
    private String  storeVerificationLabel;
    private int     confirmAllFlag;
    private String  comment;
    private String	htmlCaption;
    private int		isSopo;
    private int		quickOptions;
    private int
            recordTemperature;
    private String password;

    /**
     * Every new object starts as NotPerformed, and the parser does not change it.
     */
    private RouteStopStatus status = RouteStopStatus.NotPerformed;


	public int getStopOrder() {
		return stopOrder;
	}


    /**
     * Callers must handle null: a route with no rows returns null rather than an empty list. The
     * route id is matched against the RouteIDOut column of the file.
     */
    public static ArrayList findRouteCustomers(String routeId) {
        // Single-column match: the RouteIDOut index and the route id are passed as parallel
        // one-element arrays.
        int[] routeIDOutIDX = new int[] { RouteCustomerField.RouteIDOut.ordinal() };
        String[] values = new String[] { routeId };
        List<String[]> rows = XmlDataReader.findRowsMatching("pda_PODRouteCustomer.dat", values, routeIDOutIDX, 0);
        if (rows.size() == 0) {
            return null;
        } else {
            return parseRouteCustomers(rows);
        }
    }

    /**
     * Creates one RouteCustomer per row and adds them in row order, so the list follows the file's
     * order.
     */
    private static ArrayList parseRouteCustomers(List<String[]> rows) {
        ArrayList<RouteCustomer> orderedCustomers = new ArrayList<RouteCustomer>();
        for (String[] columns : rows) {
            RouteCustomer customer = new RouteCustomer();
            // Each column is read at its RouteCustomerField ordinal: text through getStringAt,
            // counts and flags through getIntAt, and measures through getFloatAt.
            customer.setRouteId(AppUtils.getStringAt(columns, RouteCustomerField.RouteIDOut.ordinal()));
            customer.setManifest(AppUtils.getStringAt(columns, RouteCustomerField.Manifest.ordinal()));
            customer.setShipDate(AppUtils.getStringAt(columns, RouteCustomerField.ShipDate.ordinal()));
            customer.setStopOrder(AppUtils.getIntAt(columns, RouteCustomerField.StopOrder.ordinal()));
            customer.setRowId(AppUtils.getIntAt(columns, RouteCustomerField.RowID.ordinal()));
            customer.setIdOut(AppUtils.getStringAt(columns, RouteCustomerField.IDOut.ordinal()));
            customer.setName(AppUtils.getStringAt(columns, RouteCustomerField.Name.ordinal()));
            customer.setFormalAddress(AppUtils.getStringAt(columns, RouteCustomerField.FormalAddress.ordinal()));
            customer.setMapAddress(AppUtils.getStringAt(columns, RouteCustomerField.MapAddress.ordinal()));
            customer.setCityName(AppUtils.getStringAt(columns, RouteCustomerField.CityName.ordinal()));
            customer.setStateName(AppUtils.getStringAt(columns, RouteCustomerField.StateName.ordinal()));
            customer.setZipCode(AppUtils.getStringAt(columns, RouteCustomerField.ZIPCode.ordinal()));
            customer.setPhone(AppUtils.getStringAt(columns, RouteCustomerField.Phone.ordinal()));
            customer.setFax(AppUtils.getStringAt(columns, RouteCustomerField.Fax.ordinal()));
            customer.setEmail(AppUtils.getStringAt(columns, RouteCustomerField.Email.ordinal()));
            customer.setGpsX(AppUtils.getFloatAt(columns, RouteCustomerField.GPS_X.ordinal()));
            customer.setGpsY(AppUtils.getFloatAt(columns, RouteCustomerField.GPS_Y.ordinal()));
            customer.setColor(AppUtils.getIntAt(columns, RouteCustomerField.Color.ordinal()));
            customer.setEtArrival(AppUtils.getStringAt(columns, RouteCustomerField.ETArrival.ordinal()));
            customer.setEtDeparture(AppUtils.getStringAt(columns, RouteCustomerField.ETDeparture.ordinal()));
            customer.setEtOnRoad(AppUtils.getIntAt(columns, RouteCustomerField.ETOnRoad.ordinal()));
            customer.setEtVisit(AppUtils.getIntAt(columns, RouteCustomerField.ETVisit.ordinal()));
            customer.setEtDistance(AppUtils.getFloatAt(columns, RouteCustomerField.ETDistance.ordinal()));
            customer.setDistanceType(AppUtils.getIntAt(columns, RouteCustomerField.DistanceType.ordinal()));
            customer.setToteQty(AppUtils.getFloatAt(columns, RouteCustomerField.ToteQt.ordinal()));
            customer.setCaseCount(AppUtils.getFloatAt(columns, RouteCustomerField.CaseCount.ordinal()));
            customer.setBcCount(AppUtils.getFloatAt(columns, RouteCustomerField.BCCount.ordinal()));
            customer.setTotalWeight(AppUtils.getFloatAt(columns, RouteCustomerField.TotalWeight.ordinal()));
            customer.setInvoiceCount(AppUtils.getIntAt(columns, RouteCustomerField.InvoiceCount.ordinal()));
            customer.setInvoiceAmount(AppUtils.getFloatAt(columns, RouteCustomerField.InvoiceAmount.ordinal()));
            customer.setPickupCount(AppUtils.getIntAt(columns, RouteCustomerField.PickupCount.ordinal()));
            customer.setPickupAmount(AppUtils.getFloatAt(columns, RouteCustomerField.PickupAmount.ordinal()));
            customer.setStoreVerificationFlag(AppUtils.getIntAt(columns, RouteCustomerField.StoreVerificationFlag.ordinal()));
            customer.setCod(AppUtils.getIntAt(columns, RouteCustomerField.COD.ordinal()));
            customer.setBypassSignature(AppUtils.getStringAt(columns, RouteCustomerField.ByPassSignature.ordinal()));
            customer.setIsKeyDrop(AppUtils.getIntAt(columns, RouteCustomerField.IsKeyDrop.ordinal()));
            customer.setKeyLabelScan(AppUtils.getStringAt(columns, RouteCustomerField.KeyLabelScan.ordinal()));
            customer.setStoreVerificationLabel(AppUtils.getStringAt(columns, RouteCustomerField.StoreVerificationLabel.ordinal()));
            customer.setConfirmAllFlag(AppUtils.getIntAt(columns, RouteCustomerField.ConfirmAllFlag.ordinal()));
            customer.setComment(AppUtils.getStringAt(columns, RouteCustomerField.Comment.ordinal()));
            customer.setHtmlCaption(AppUtils.getStringAt(columns, RouteCustomerField.HTMLCaption.ordinal()));
			customer.setIsSopo(AppUtils.getIntAt(columns, RouteCustomerField.IsSOPO.ordinal()));
			// QuickOptions is the only column with an explicit fallback: 31 is stored when
			// getIntAtOr has no value to supply.
			customer.setQuickOptions(AppUtils.getIntAtOr(columns, RouteCustomerField.QuickOptions.ordinal(), 31));
			customer.setRecordTemperature(AppUtils.getIntAt(columns, RouteCustomerField.RecordTemperature.ordinal()));
			// Password is the last of the 45 columns, at index 44.
			customer.setPassword(AppUtils.getStringAt(columns, RouteCustomerField.Password.ordinal()));

            orderedCustomers.add(customer);
        }

        return orderedCustomers;
    }
	
     
    public void setGpsX(float gpsX) {
		this.gpsX = gpsX;
	}


	public void setGpsY(float gpsY) {
		this.gpsY = gpsY;
	}


	public void setHtmlCaption(String htmlCaption) {
		this.htmlCaption = htmlCaption;
	}


	public void setIdOut(String idOut) {
		this.idOut = idOut;
	}


	public void setInvoiceAmount(float invoiceAmount) {
		this.invoiceAmount = invoiceAmount;
	}


	public void setInvoiceCount(int invoiceCount) {
		this.invoiceCount = invoiceCount;
	}


	public void setIsKeyDrop(int isKeyDrop) {
		this.isKeyDrop = isKeyDrop;
	}


	public void setKeyLabelScan(String keyLabelScan) {
		this.keyLabelScan = keyLabelScan;
	}


	public void setManifest(String manifest) {
		this.manifest = manifest;
	}


	public void setMapAddress(String mapAddress) {
		this.mapAddress = mapAddress;
	}


	public void setName(String name) {
		this.name = name;
	}


	public void setPassword(String password){
		this.password = password;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}


	public void setPickupAmount(float pickupAmount) {
		this.pickupAmount = pickupAmount;
	}


	public void setPickupCount(int pickupCount) {
		this.pickupCount = pickupCount;
	}


	public void setQuickOptions(int quickOptions) {
		this.quickOptions = quickOptions;
	}


	public void setRecordTemperature(int recordTemperature) {
		this.recordTemperature = recordTemperature;
	}


	public void setRouteId(String routeId) {
		this.routeId = routeId;
	}

	public void setRowId(int rowId) {
		this.rowId = rowId;
	}

	public void setIsSopo(int isSopo) {
		this.isSopo = isSopo;
	}

	/**
	 * Reports every route customer as not fixed.
	 */
	@Override
    public boolean isFixed() {
        return false;
    }


    /**
     * The customer id used for sorting is the IDOut column value.
     */
    @Override
    public String getCustomerId() {
		return this.getIdOut();
    }


    /**
     * Every route customer has an empty special index.
     */
    @Override
    public String getSpecialIndex() {
		return "";
    }


	public void setShipDate(String shipDate) {
		this.shipDate = shipDate;
	}


	public void setStateName(String stateName) {
		this.stateName = stateName;
	}


	/**
	 * Changing this does not reorder any list already built by parseRouteCustomers.
	 */
	public void setStopOrder(int stopOrder) {
		this.stopOrder = stopOrder;
	}


	public void setStoreVerificationFlag(int storeVerificationFlag) {
		this.storeVerificationFlag = storeVerificationFlag;
	}
    
    /**
     * Three states for a stop. New objects start at NotPerformed.
     */
    public enum RouteStopStatus {
    	NotPerformed,
    	Performed,
    	Skipped
    }
    
    /**
     * Column layout of pda_PODRouteCustomer.dat by ordinal: RouteIDOut is 0, IDOut 5, GPS_X 15,
     * QuickOptions 42 and Password 44. Inserting or reordering a constant shifts every later
     * column the parser reads.
     */
    public enum RouteCustomerField {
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
		Password
    }

	public void setEtArrival(String etArrival) {
		this.etArrival = etArrival;
	}


	public void setEtDeparture(String etDeparture) {
		this.etDeparture = etDeparture;
	}


	public void setEtDistance(float etDistance) {
		this.etDistance = etDistance;
	}


	public void setEtOnRoad(int etOnRoad) {
		this.etOnRoad = etOnRoad;
	}


	public void setEtVisit(int etVisit) {
		this.etVisit = etVisit;
	}


	public void setEmail(String email) {
		this.email = email;
	}


	public void setFax(String fax) {
		this.fax = fax;
	}


	public void setFormalAddress(String formalAddress) {
		this.formalAddress = formalAddress;
	}

	/**
	 * Kept as a string, so leading zeros in a ZIP code survive.
	 */
	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}


	public void setCaseCount(float caseCount) {
		this.caseCount = caseCount;
	}


	public void setCityName(String cityName) {
		this.cityName = cityName;
	}


	public void setColor(int color) {
		this.color = color;
	}


	public void setComment(String comment) {
		this.comment = comment;
	}


	public void setConfirmAllFlag(int confirmAllFlag) {
		this.confirmAllFlag = confirmAllFlag;
	}


	/**
	 * The bcCounts argument is stored in bcCount.
	 */
	public void setBcCount(float bcCounts) {
		this.bcCount = bcCounts;
	}


	public void setToteQty(float toteQty) {
		this.toteQty = toteQty;
	}

	public void setBypassSignature(String bypassSignature) {
		this.bypassSignature = bypassSignature;
	}

	public void setCod(int cod) {
		this.cod = cod;
	}

	public void setDistanceType(int distanceType) {
		this.distanceType = distanceType;
	}

	public void setStoreVerificationLabel(String storeVerificationLabel) {
		this.storeVerificationLabel = storeVerificationLabel;
	}

	public void setTotalWeight(float totalWeight) {
		this.totalWeight = totalWeight;
	}
}

/*
 * Holds one delivery or pickup line: product, route and stop, prices, case and BC quantities
 * (ordered, shipped, delivered, picked up), weights, temperatures, scan labels, tax and
 * extra-charge data. LoadFromDatabase fills it from a map of column text, parsing each numeric
 * column in its own try block so a missing or malformed value leaves that field as it was and
 * loading continues. The delivered and picked-up quantity setters, and the setters for reason
 * code, comment and pickup reason, copy the class-wide LastVerificationStatus into
 * verificationStatus. Done checks convert case counts to BC through PackSize before comparing.
 * Equality and hashing use only FileRowID, LineNumber, LineType and RowID.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.PODInStoreVerificationDialog;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

/**
 * Implements the weight-visitor interface so that setDeliveredWeight(double, boolean) can hand
 * this line to a PODWeightVisitor. The overrides of setDeliveredWeight(double),
 * setTempDeliveredWeight and getShippedWeight are the hooks that interface declares.
 */
public class PODDeliveryLineModel implements Serializable, PODWeightVisitor.IPODWeightVisitor {
    private static final long serialVersionUID = 1L;
    private double tradeDiscountPercent;

    /**
     * Both getExtraChargesString and getExtraChargeFromLine use this separator, so changing it
     * changes the stored format in both directions. As a split regex, ";" matches literally.
     */
    public static final String EXTRA_CHARGES_SEPARATOR = ";";
    public static final int EXTRA_CHARGES_LENGTH = 5;
    /**
     * Static and mutable, so every instance shares it. lineQTYChanged copies it into the
     * instance's verificationStatus each time a tracked field changes.
     */
    public static PODInStoreVerificationDialog.eVerificationStatus LastVerificationStatus = PODInStoreVerificationDialog.eVerificationStatus.NONE;
    public static final int BARCODE_TYPE_REGULAR = 0;
    public static final int BARCODE_TYPE_GS1 = 1;
    public static final int GS1_LENGTH = 17;

    protected int RowID;
    protected int TimeStamp;
    protected String Route;
    protected String CustomerCode;
    protected String ShipDate;
    protected int Stop;
    protected String DocType;
    protected String DocNumber;
    protected String ProductCode;
    public String TempCases;
    public PODDeliveryLine.ePODDocumentType PODDocumentType = null;
    protected String SerialCode;
    protected String TruckZoneCode;
    protected String ProductDescription;
    protected double BC_Price;
    protected double BC_SRP;
    protected double Case_Price;
    protected double Case_SRP;
    protected double OredredQty_Case;
    protected double OredredQty_BC;
    protected double ShippedQty_Case;
    protected double ShippedQty_BC;
    /**
     * Number of BC per case. Every *InBC total and getCalculatedUnitPrice use it. For example, 2
     * cases with PackSize 12 plus 3 BC gives 27 BC.
     */
    protected double PackSize;
    /**
     * Also returned by getShippedWeight, so the shipped weight of a catch-weight line is this
     * value.
     */
    protected double UnitWeight;
    protected double UnitVolume;
    protected int AllowBC;
    protected int CatchWeight;
    protected int TakeTemperature;
    protected double MinTemperature;
    protected double MaxTemperature;
    protected String BreakDownFilterName;
    protected int AllowConfirmLine;
    protected String CustomPrintMessage;
    protected String ScanLabel1;
    protected String ScanLabel2;
    protected String ScanLabel3;
    protected String ScanLabel4;
    protected String ScanLabel5;
    protected String ScanLabel6;
    protected String ScanLabel7;
    protected String ScanLabel8;
    protected String ScanLabel9;
    protected String TaxGroup;
    protected String LineType;
    protected int VariableAllowanceType;
    protected int VariableAllowanceFlag;
    protected double VariableAllowanceValue;
    protected int VariableChargeFlagType;
    protected int VariableChargeFlag;
    protected double VariableChargeValue;
    private double DeliveredQty_Case;
    private double DeliveredQty_BC;
    protected String ReasonCode;
    protected String Comment;
    protected int ConfirmType;
    protected String PickupReason;
    protected String PickupOriginalReasonCode;
    protected String TemperatureReason;
    private double PickedUpQty_Case;
    private double PickedUpQty_BC;
    /**
     * Text form of UnitWeight. setUnitWeightStr reparses it and overwrites UnitWeight, so the two
     * stay in step when that setter is used.
     */
    private String UnitWeightStr = "0";

    protected int FileRowID;

    private double MarketCost;
    private double ActualCost;
    private double AverageCost;
    private String MiscTaxCode;
    private String MiscTaxCostType;
    private String MiscTaxType;
    private String MiscTaxAmountType;
    private double MiscTaxAmount;
    private double MiscTaxUnitFactor;

    protected int ActivityRowId;
    protected int LineNumber;
    protected String ToteCode;
    protected String MisPickUPC;
    protected PODDeliveryLine.ScanMatchType ScanMatchType_2;
    protected String CreditReasonText;
    protected Date m_PaymentDate = null;
    protected PODDeliveryLine.ModificationFlag m_ModificationFlag;
    protected String ExtraText;
    protected String SignGroupID;
    protected String SignGroupName;
    protected int SignedFlag;
    protected int MisPick;
    protected int lineColor;
    protected String TaxGroupValues;
    /**
     * Starts at NONE. Quantity, reason, comment and pickup-reason setters reset it to
     * LastVerificationStatus, and LoadFromDatabase can set it from a stored ordinal.
     */
    protected PODInStoreVerificationDialog.eVerificationStatus verificationStatus = PODInStoreVerificationDialog.eVerificationStatus.NONE;
    private double m_Temperature;
    private boolean m_IsTemperatureSelected = false;
    private boolean m_IsChecked = false;
    /**
     * Kept as text, separate from m_DeliveredWeight, and set only through setTempDeliveredWeight.
     */
    private String m_TempDeliveredWeight = "0";
    private PODProductWeight m_TemporaryWeight;
    protected boolean Expanded;

    /**
     * Null until setExtraCharges runs. LoadFromDatabase always stores a non-null array here, which
     * is empty when the column is absent or malformed.
     */
    private double[] extraCharges;
    private double itemDiscountPercent;

    // Images
    private int captureImageOptions;
    private int maxImageCount;
    private String captureImages;

    private boolean isHazmat;

    /**
     * Reads each value by column key. String columns are assigned as read and may be null. Numeric
     * columns are parsed inside separate empty catch blocks: Integer.parseInt(null) and
     * Double.parseDouble(null) both throw, so a missing key keeps the field's previous value
     * instead of stopping the load. A null map returns with nothing changed.
     */
    public void LoadFromDatabase(Map<String, String> item) {
        if (item == null)
            return;
        try {
            setActivityRowId(Integer.parseInt(item.get("ActivityRowId")));
        } catch (Exception e) {
        }
        setRoute(item.get("Route"));
        // CustomerCode comes from the "CustomerIdOut" column, not a column named after the field.
        setCustomerCode(item.get("CustomerIdOut"));
        setShipDate(item.get("ShipDate"));
        setSerialCode(item.get("SerialCode"));
        setProductCode(item.get("ProductCode"));
        setToteCode(item.get("ToteCode"));
        setDocNumber(item.get("DocNumber"));
        // This is the first of several setters in this method that call lineQTYChanged and
        // overwrite verificationStatus with LastVerificationStatus. The stored status is read
        // further down, after all of them, so it wins. Moving that read above these setters would
        // let them clobber it.
        try {
            setDeliveredQty_BC(Double.parseDouble(item.get("DeliveredQty_BC")));
        } catch (Exception e) {
        }
        try {
            setDeliveredQty_Case(Double.parseDouble(item.get("DeliveredQty_Case")));
        } catch (Exception e) {
        }
        // setUnitWeightStr runs only if Double.parseDouble succeeds. It then reparses the same
        // text with AppUtils.parseLocaleDouble and overwrites the UnitWeight set on the line
        // before. If the first parse fails, both UnitWeight and UnitWeightStr keep their prior
        // values.
        try {
            setUnitWeight(Double.parseDouble(item.get("UnitWeight")));
            setUnitWeightStr(item.get("UnitWeight"));
        } catch (Exception e) {
        }
        // Goes through the validating visitor path. It runs after UnitWeight is loaded but before
        // CatchWeight is, so anything in that path that reads CatchWeight sees the value from
        // before this load.
        try {
            setDeliveredWeight(Double.parseDouble(item.get("DeliveredWeight")), true);
        } catch (Exception e) {
        }
        setReasonCode(item.get("ReasonCode"));
        try {
            setMisPick(AppUtils.parseIntOrZero(item.get("MisPick")));
        } catch (Exception e) {
        }
        setComment(item.get("Comment"));
        try {
            setTimeStamp(Integer.parseInt(item.get("TimeStamp")));
        } catch (Exception e) {
        }
        try {
            setConfirmType(Integer.parseInt(item.get("ConfirmType")));
        } catch (Exception e) {
        }
        setPickupReason(item.get("PickupReason"));
        // An empty-looking reason, as judged by AppUtils.isEmpty3, is stored as null. Anything
        // else is stored exactly as read.
        if (AppUtils.isEmpty3(item.get("TemperatureReason")))
            setTemperatureReason(null);
        else
            setTemperatureReason(item.get("TemperatureReason"));
        setLineType(item.get("LineType"));
        // The field is filled from the "OriginalPickupReason" column.
        setPickupOriginalReasonCode(item.get("OriginalPickupReason"));
        try {
            setPickedUpQty_BC(Double.parseDouble(item.get("PickedUpQty_BC")));
        } catch (Exception e) {
        }
        try {
            setPickedUpQty_Case(Double.parseDouble(item.get("PickedUpQty_Case")));
        } catch (Exception e) {
        }
        try {
            setShippedQty_BC(Double.parseDouble(item.get("ShippedQty_BC")));
        } catch (Exception e) {
        }
        try {
            setShippedQty_Case(Double.parseDouble(item.get("ShippedQty_Case")));
        } catch (Exception e) {
        }
        try {
            setStop(Integer.parseInt(item.get("Stop")));
        } catch (Exception e) {
        }
        setDocType(item.get("DocType"));
        try {
            // The column key is "RowId", spelled differently from the field.
            setRowID(Integer.parseInt(item.get("RowId")));
        } catch (Exception e) {
        }
        setTruckZoneCode(item.get("TruckZoneCode"));
        setProductDescription(item.get("ProductDescription"));
        try {
            setBC_Price(Double.parseDouble(item.get("BC_Price")));
        } catch (Exception e) {
        }
        try {
            setCase_Price(Double.parseDouble(item.get("Case_Price")));
        } catch (Exception e) {
        }
        try {
            setBC_SRP(Double.parseDouble(item.get("BC_SRP")));
        } catch (Exception e) {
        }
        try {
            setCase_SRP(Double.parseDouble(item.get("Case_SRP")));
        } catch (Exception e) {
        }
        try {
            // The column keys keep the "Oredred" spelling, so they must match the stored column
            // names exactly.
            setOredredQty_BC(Double.parseDouble(item.get("OredredQty_BC")));
        } catch (Exception e) {
        }
        try {
            setOredredQty_Case(Double.parseDouble(item.get("OredredQty_Case")));
        } catch (Exception e) {
        }
        try {
            setPackSize(Double.parseDouble(item.get("PackSize")));
        } catch (Exception e) {
        }

        try {
            setUnitVolume(Double.parseDouble(item.get("UnitVolume")));
        } catch (Exception e) {
        }
        try {
            setAllowBC(Integer.parseInt(item.get("AllowBC")));
        } catch (Exception e) {
        }

        try {
            setCatchWeight(Integer.parseInt(item.get("CatchWeight")));
        } catch (Exception e) {
        }
        try {
            setMinTemperature(Double.parseDouble(item.get("MinTemperature")));
        } catch (Exception e) {
        }
        try {
            setMaxTemperature(Double.parseDouble(item.get("MaxTemperature")));
        } catch (Exception e) {
        }

        setBreakDownFilterName(item.get("BreakDownFilterName"));

        try {
            setAllowConfirmLine(Integer.parseInt(item.get("AllowConfirmLine")));
        } catch (Exception e) {
        }

        setCustomPrintMessage(item.get("CustomPrintMessage"));

        setScanLabel1(item.get("ScanLabel1"));
        setScanLabel2(item.get("ScanLabel2"));
        setScanLabel3(item.get("ScanLabel3"));
        setScanLabel4(item.get("ScanLabel4"));
        try {
            setTaxGroup(item.get("TaxGroup"));
        } catch (Exception e) {
        }

        try {
            setVariableAllowanceType(Integer.parseInt(item.get("VariableAllowanceType")));
        } catch (Exception e) {
        }
        try {
            setVariableAllowanceFlag(Integer.parseInt(item.get("VariableAllowanceFlag")));
        } catch (Exception e) {
        }
        try {
            setVariableAllowanceValue(Double.parseDouble(item.get("VariableAllowanceValue")));
        } catch (Exception e) {
        }
        try {
            setVariableChargeFlagType(Integer.parseInt(item.get("VariableChargeFlagType")));
        } catch (Exception e) {
        }
        try {
            setVariableChargeFlag(Integer.parseInt(item.get("VariableChargeFlag")));
        } catch (Exception e) {
        }
        try {
            setVariableChargeValue(Double.parseDouble(item.get("VariableChargeValue")));
        } catch (Exception e) {
        }
        try {
            setLineNumber(Integer.parseInt(item.get("LineNumber")));
        } catch (Exception e) {
        }

        setCreditReasonText(item.get("CreditReasonText"));
        setMisPickUPC(item.get("MisPickUPC"));
        try {
            // If the date column is missing or cannot be converted, the exception is swallowed and
            // m_PaymentDate keeps its previous value, null by default.
            setPaymentDate(DateTimeUtils.Converter.Convert(item.get("PaymentDate")));
        } catch (Exception e) {
        }

        // load specials stuff
        try {
            // The stored value is an enum ordinal. For example, "2" selects the third constant. An
            // ordinal outside the enum's range throws and is caught, leaving the status set by the
            // last quantity or reason setter above.
            setVerificationStatus(PODInStoreVerificationDialog.eVerificationStatus.values()[Integer.parseInt(item.get("VerificationStatus"))]);
        } catch (Exception e) {
        }

        try {
            setTemperature(Double.parseDouble(item.get("Temperature")));
        } catch (Exception e) {
        }

        try {
            // Only the exact text "1" gives true, and any other text gives false. A missing key
            // throws on equals and is caught, so the flag keeps its current value.
            setIsTemperatureSelected(item.get("IsTemperatureSelected").equals("1"));
        } catch (Exception e) {
        }

        try {
            setOriginalScannedCode(item.get("OriginalScannedCode"));
        } catch (Exception e) {
        }

        try {
            setScanLabel5(item.get("ScanLabel5"));
            setScanLabel6(item.get("ScanLabel6"));
            setScanLabel7(item.get("ScanLabel7"));
            setScanLabel8(item.get("ScanLabel8"));
            setScanLabel9(item.get("ScanLabel9"));
        } catch (Exception e) {
        }

        // Parsed from the ";"-joined text. A null column gives an empty array rather than null.
        setExtraCharges(getExtraChargeFromLine(item.get("ExtraCharges")));

        setItemDiscountPercent(AppUtils.parseDoubleSafe(item.get("ItemDiscountPercent")));

        // Read from the "ManualValidationCode" column. A missing key stores null over the ""
        // default.
        setManualValidationReason(item.get("ManualValidationCode"));

        setCaptureImages(item.get("CaptureImages"));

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

    public int getRowID() {
        return RowID;
    }

    public void setRowID(int rowID) {
        RowID = rowID;
    }

    public String getTruckZoneCode() {
        return TruckZoneCode;
    }

    public void setTruckZoneCode(String truckZoneCode) {
        TruckZoneCode = truckZoneCode;
    }

    public String getSerialCode() {
        return SerialCode;
    }

    public void setSerialCode(String serialCode) {
        SerialCode = serialCode;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getToteCode() {
        return ToteCode;
    }

    public void setToteCode(String toteCode) {
        ToteCode = toteCode;
    }

    public String getProductDescription() {
        return ProductDescription;
    }

    public void setProductDescription(String productDescription) {
        ProductDescription = productDescription;
    }

    public double getBC_Price() {
        return BC_Price;
    }

    public void setBC_Price(double bC_Price) {
        BC_Price = bC_Price;
    }

    public double getCase_Price() {
        return Case_Price;
    }

    public void setCase_Price(double case_Price) {
        Case_Price = case_Price;
    }

    public double getBC_SRP() {
        return BC_SRP;
    }

    public void setBC_SRP(double bC_SRP) {
        BC_SRP = bC_SRP;
    }

    public double getCase_SRP() {
        return Case_SRP;
    }

    public void setCase_SRP(double case_SRP) {
        Case_SRP = case_SRP;
    }

    public double getOredredQty_BC() {
        return OredredQty_BC;
    }

    public void setOredredQty_BC(double oredredQty_BC) {
        OredredQty_BC = oredredQty_BC;
    }

    public double getOredredQty_Case() {
        return OredredQty_Case;
    }

    public void setOredredQty_Case(double oredredQty_Case) {
        OredredQty_Case = oredredQty_Case;
    }

    public double getShippedQty_BC() {
        return ShippedQty_BC;
    }

    public void setShippedQty_BC(double shippedQty_BC) {
        ShippedQty_BC = shippedQty_BC;
    }

    public double getShippedQty_Case() {
        return ShippedQty_Case;
    }

    public void setShippedQty_Case(double shippedQty_Case) {
        ShippedQty_Case = shippedQty_Case;
    }

    public double getPackSize() {
        return PackSize;
    }

    public void setPackSize(double packSize) {
        PackSize = packSize;
    }

    public String getUnitWeightStr() {
        return UnitWeightStr;
    }

    public void setUnitWeightStr(String unitWeightStr) {
        this.UnitWeightStr = unitWeightStr;
        // Overwrites whatever setUnitWeight stored earlier with the locale-aware parse of this
        // text.
        setUnitWeight(AppUtils.parseLocaleDouble(unitWeightStr));
    }

    public double getUnitWeight() {
        return UnitWeight;
    }

    public void setUnitWeight(double unitWeight) {
        UnitWeight = unitWeight;
    }

    /**
     * BigDecimal(double) keeps each double's exact binary value, so the subtraction adds no
     * rounding before converting back. For example, UnitWeight 10.5 and delivered 8.25 give 2.25.
     * The result is negative when more weight was delivered than the unit weight.
     */
    public double getMissingWeight() {
        BigDecimal unitWeightBigDecimal = new BigDecimal(UnitWeight);
        BigDecimal deliveredWeightBigDecimal = new BigDecimal(m_DeliveredWeight);
        return unitWeightBigDecimal.subtract(deliveredWeightBigDecimal).doubleValue();
    }

    public double getUnitVolume() {
        return UnitVolume;
    }

    public void setUnitVolume(double unitVolume) {
        UnitVolume = unitVolume;
    }

    public int getAllowBC() {
        return AllowBC;
    }

    public void setAllowBC(int allowBC) {
        AllowBC = allowBC;
    }

    public int getCatchWeight() {
        return CatchWeight;
    }

    public void setCatchWeight(int catchWeight) {
        CatchWeight = catchWeight;
    }

    public int getTakeTemperature() {
        return TakeTemperature;
    }

    public void setTakeTemperature(int takeTemperature) {
        TakeTemperature = takeTemperature;
    }

    public double getMinTemperature() {
        return MinTemperature;
    }

    public void setMinTemperature(double minTemperature) {
        MinTemperature = minTemperature;
    }

    public double getMaxTemperature() {
        return MaxTemperature;
    }

    public void setMaxTemperature(double maxTemperature) {
        MaxTemperature = maxTemperature;
    }

    public String getBreakDownFilterName() {
        return BreakDownFilterName;
    }

    public void setBreakDownFilterName(String breakDownFilterName) {
        BreakDownFilterName = breakDownFilterName;
    }

    public int getAllowConfirmLine() {
        return AllowConfirmLine;
    }

    public void setAllowConfirmLine(int allowConfirmLine) {
        AllowConfirmLine = allowConfirmLine;
    }

    public String getCustomPrintMessage() {
        return CustomPrintMessage;
    }

    public void setCustomPrintMessage(String customPrintMessage) {
        CustomPrintMessage = customPrintMessage;
    }

    public String getScanLabel1() {
        return ScanLabel1;
    }

    public void setScanLabel1(String scanLabel1) {
        ScanLabel1 = scanLabel1;
    }

    public String getScanLabel2() {
        return ScanLabel2;
    }

    public void setScanLabel2(String scanLabel2) {
        ScanLabel2 = scanLabel2;
    }

    public String getScanLabel3() {
        return ScanLabel3;
    }

    public void setScanLabel3(String scanLabel3) {
        ScanLabel3 = scanLabel3;
    }

    public String getScanLabel4() {
        return ScanLabel4;
    }

    public void setScanLabel4(String scanLabel4) {
        ScanLabel4 = scanLabel4;
    }

    public String getScanLabel5() { return ScanLabel5; }

    public void setScanLabel5(String scanLabel5) {
        ScanLabel5 = scanLabel5;
    }

    public String getScanLabel6() { return ScanLabel6; }

    public void setScanLabel6(String scanLabel6) {
        ScanLabel6 = scanLabel6;
    }

    public String getScanLabel7() { return ScanLabel7; }

    public void setScanLabel7(String scanLabel7) {
        ScanLabel7 = scanLabel7;
    }

    public String getScanLabel8() { return ScanLabel8; }

    public void setScanLabel8(String scanLabel8) {
        ScanLabel8 = scanLabel8;
    }

    public String getScanLabel9() { return ScanLabel9; }

    public void setScanLabel9(String scanLabel9) {
        ScanLabel9 = scanLabel9;
    }

    public String getTaxGroup() {
        return TaxGroup;
    }

    public void setTaxGroup(String taxGroup) {
        TaxGroup = taxGroup;
    }

    public String getLineType() {
        return LineType;
    }

    public void setLineType(String lineType) {
        LineType = lineType;
    }

    public String getPickupOriginalReasonCode() {
        return PickupOriginalReasonCode;
    }

    public void setPickupOriginalReasonCode(String pickupOriginalReasonCode) {
        PickupOriginalReasonCode = pickupOriginalReasonCode;
    }

    public int getVariableAllowanceType() {
        return VariableAllowanceType;
    }

    public void setVariableAllowanceType(int variableAllowanceType) {
        VariableAllowanceType = variableAllowanceType;
    }

    public int getVariableAllowanceFlag() {
        return VariableAllowanceFlag;
    }

    public void setVariableAllowanceFlag(int variableAllowanceFlag) {
        VariableAllowanceFlag = variableAllowanceFlag;
    }

    public double getVariableAllowanceValue() {
        return VariableAllowanceValue;
    }

    public void setVariableAllowanceValue(double variableAllowanceValue) {
        VariableAllowanceValue = variableAllowanceValue;
    }

    public int getVariableChargeFlagType() {
        return VariableChargeFlagType;
    }

    public void setVariableChargeFlagType(int variableChargeFlagType) {
        VariableChargeFlagType = variableChargeFlagType;
    }

    public int getVariableChargeFlag() {
        return VariableChargeFlag;
    }

    public void setVariableChargeFlag(int variableChargeFlag) {
        VariableChargeFlag = variableChargeFlag;
    }

    public double getVariableChargeValue() {
        return VariableChargeValue;
    }

    public void setVariableChargeValue(double variableChargeValue) {
        VariableChargeValue = variableChargeValue;
    }

    public double getDeliveredQty_BC() {
        return DeliveredQty_BC;
    }

    /**
     * Besides storing the value, this resets verificationStatus to LastVerificationStatus through
     * lineQTYChanged.
     */
    public void setDeliveredQty_BC(double deliveredQty_BC) {
        this.DeliveredQty_BC = deliveredQty_BC;
        lineQTYChanged();
    }

    public double getDeliveredQty_Case() {
        return DeliveredQty_Case;
    }

    public void setDeliveredQty_Case(double deliveredQty_Case) {
        this.DeliveredQty_Case = deliveredQty_Case;
        lineQTYChanged();
    }

    public String getReasonCode() {
        return ReasonCode;
    }

    /**
     * Any change here also resets verificationStatus. A non-empty code marks the line as credited
     * in isDeliveryCredit and isDeliveryDone.
     */
    public void setReasonCode(String reasonCode) {
        this.ReasonCode = reasonCode;
        lineQTYChanged();
    }

    public String getComment() {
        return Comment;
    }

    /**
     * A comment change is treated like a quantity change and resets verificationStatus.
     */
    public void setComment(String comment) {
        this.Comment = comment;
        lineQTYChanged();
    }

    public int getTimeStamp() {
        return TimeStamp;
    }

    public void setTimeStamp(int timeStamp) {
        this.TimeStamp = timeStamp;
    }

    public int getConfirmType() {
        return ConfirmType;
    }

    public void setConfirmType(int confirmType) {
        ConfirmType = confirmType;
    }

    public String getPickupReason() {
        return PickupReason;
    }

    public void setPickupReason(String pickupReason) {
        PickupReason = pickupReason;
        lineQTYChanged();
    }

    public String getTemperatureReason() {
        return TemperatureReason;
    }

    public void setTemperatureReason(String temperatureReason) {
        this.TemperatureReason = temperatureReason;
    }

    /**
     * For example, DeliveredQty_Case 2, PackSize 12 and DeliveredQty_BC 3 give 27. The three
     * methods below use the same conversion for shipped, ordered and picked-up quantities.
     */
    public double getDeliveredQtyInBC() {
        return DeliveredQty_Case * PackSize + DeliveredQty_BC;
    }

    public double getShippedQtyInBC() {
        return ShippedQty_Case * PackSize + ShippedQty_BC;
    }

    public double getOrderedQtyInBC() {
        return OredredQty_Case * PackSize + OredredQty_BC;
    }

    public double getPickedUpQtyInBC() {
        return PickedUpQty_Case * PackSize + PickedUpQty_BC;
    }

    public boolean isExpanded() {
        return Expanded;
    }

    public void setExpanded(boolean expanded) {
        this.Expanded = expanded;
    }

    public int getLineNumber() {
        return LineNumber;
    }

    void setLineNumber(int lineNumber) {
        LineNumber = lineNumber;
    }

    /**
     * Catch-weight lines are done in three cases: fully delivered with no reason code, delivered
     * with some weight and a reason code, or nothing delivered but a reason code given. Other
     * lines are done when delivered BC is at least shipped BC, or when any reason code is set.
     * ReasonCode must be non-null, because its length is read directly.
     */
    public boolean isDeliveryDone() {

        boolean fullyDelivered;
        boolean deliveredWithCredit;
        boolean emptyWithCredit;

        if (isCatchWeight()) {

            // When the global IsAllowExceedDeliveredQty setting is 1 or 2, any delivered weight at
            // or above the shipped weight counts. Otherwise the two doubles must be exactly equal.
            // Either way some case or BC quantity must be non-zero.
            if ((AppHash.Instance().IsAllowExceedDeliveredQty == 1) || (AppHash.Instance().IsAllowExceedDeliveredQty == 2))
                fullyDelivered = getShippedWeight() <= getDeliveredWeight() && ReasonCode.length() == 0
                        && (DeliveredQty_Case != 0 || DeliveredQty_BC != 0);
            else
                fullyDelivered = getShippedWeight() == getDeliveredWeight() && ReasonCode.length() == 0
                        && (DeliveredQty_Case != 0 || DeliveredQty_BC != 0);

            // A credited partial delivery: weight and quantity were entered and a reason code
            // explains the shortfall.
            deliveredWithCredit = getDeliveredWeight() != 0 && ReasonCode.length() != 0
                    && (DeliveredQty_Case != 0 || DeliveredQty_BC != 0);

            // A fully refused line: no weight, no cases, no BC, but a reason code is present.
            emptyWithCredit = getDeliveredWeight() == 0 && DeliveredQty_Case == 0 && ReasonCode.length() != 0 && DeliveredQty_BC == 0;

            if (fullyDelivered || deliveredWithCredit || emptyWithCredit)
                return true;
        } else { // non catch weight
            // For example, 1 case shipped at PackSize 6 is 6 BC. Delivering 0 cases and 6 BC is
            // also 6, so the line is done. Delivering 5 BC with an empty reason code is not done.
            if ((((ShippedQty_Case * PackSize) + ShippedQty_BC) <= ((DeliveredQty_Case * PackSize) + DeliveredQty_BC)) || (ReasonCode.length() != 0))
                return true;
        }

        return false;
    }

    /**
     * Writes the quantity fields directly instead of calling their setters, so verificationStatus
     * is not reset. Picked-up quantities are left unchanged.
     */
    public void ClearQuantities() {
        if (this.isCatchWeight()) {
            // The literal 0 widens to double and selects the single-argument setter, which stores
            // the weight without going through the visitor.
            this.setDeliveredWeight(0);
        }
        this.DeliveredQty_Case = 0;
        this.DeliveredQty_BC = 0;

    }

    /**
     * Compares in BC, so a line with nothing shipped always counts as picked up.
     */
    public boolean isPickupDone() {
        return ((ShippedQty_Case * PackSize) + ShippedQty_BC) <= ((PickedUpQty_Case * PackSize) + PickedUpQty_BC);
    }

    public boolean isDeliveryDoneWithoutCredit() {
        return isDeliveryDone() && !isDeliveryCredit();
    }

    /**
     * Any non-empty reason code counts as a credit. A null ReasonCode throws here.
     */
    public boolean isDeliveryCredit() {
        return ReasonCode.length() != 0;
    }

    public double getPickedUpQty_BC() {
        return PickedUpQty_BC;
    }

    public void setPickedUpQty_BC(double pickedUpQty_BC) {
        this.PickedUpQty_BC = pickedUpQty_BC;
        lineQTYChanged();
    }

    public double getPickedUpQty_Case() {
        return PickedUpQty_Case;
    }

    public void setPickedUpQty_Case(double pickedUpQty_Case) {
        this.PickedUpQty_Case = pickedUpQty_Case;
        lineQTYChanged();
    }

    public int getFileRowID() {
        return FileRowID;
    }

    public void setFileRowID(int fileRowID) {
        FileRowID = fileRowID;
    }

    public String getMisPickUPC() {
        return MisPickUPC;
    }

    public void setMisPickUPC(String misPickUPC) {
        MisPickUPC = misPickUPC;
    }

    public int getActivityRowId() {
        return ActivityRowId;
    }

    public void setActivityRowId(int activityRowId) {
        ActivityRowId = activityRowId;
    }

    public String getCreditReasonText() {
        return CreditReasonText;
    }

    public void setCreditReasonText(String creditReasonText) {
        CreditReasonText = creditReasonText;
    }

    public Date getPaymentDate() {
        return m_PaymentDate;
    }

    public void setPaymentDate(Date mPaymentDate) {
        this.m_PaymentDate = mPaymentDate;
    }

    public PODDeliveryLine.ModificationFlag getModificationFlag() {
        return m_ModificationFlag;
    }

    public void setModificationFlag(PODDeliveryLine.ModificationFlag mModificationFlag) {
        this.m_ModificationFlag = mModificationFlag;
    }

    public String getExtraText() {
        return ExtraText;
    }

    public void setExtraText(String extraText) {
        // Null is stored as "", so getExtraText returns non-null once this setter has run.
        ExtraText = extraText != null ? extraText : "";
    }

    public String getSignGroupID() {
        return SignGroupID;
    }

    public void setSignGroupID(String signGroupID) {
        SignGroupID = signGroupID;
    }

    public String getSignGroupName() {
        return SignGroupName;
    }

    public void setSignGroupName(String signGroupName) {
        SignGroupName = signGroupName;
    }

    public int getSignedFlag() {
        return SignedFlag;
    }

    public void setSignedFlag(int signedFlag) {
        SignedFlag = signedFlag;
    }

    public int getMisPick() {
        return MisPick;
    }

    public void setMisPick(int misPick) {
        MisPick = misPick;
    }

    public String getTaxGroupValues() {
        return TaxGroupValues;
    }

    public void setTaxGroupValues(String taxGroupValues) {
        TaxGroupValues = taxGroupValues;
    }

    /**
     * Called by the quantity, reason-code, comment and pickup-reason setters. It stamps the shared
     * LastVerificationStatus onto this line.
     */
    private void lineQTYChanged() {
        setVerificationStatus(LastVerificationStatus);
    }

    public PODInStoreVerificationDialog.eVerificationStatus getVerificationStatus() {
        return verificationStatus;
    }

    public void setVerificationStatus(PODInStoreVerificationDialog.eVerificationStatus verificationStatus) {
        this.verificationStatus = verificationStatus;
    }

    @Override
    public String toString() {
        return "PODDeliveryLineModel [" + getProductDescription() + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + FileRowID;
        result = prime * result + LineNumber;
        result = prime * result
                + ((LineType == null) ? 0 : LineType.hashCode());
        result = prime * result + RowID;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        PODDeliveryLineModel other = (PODDeliveryLineModel) obj;
        if (FileRowID != other.FileRowID)
            return false;
        if (LineNumber != other.LineNumber)
            return false;
        if (LineType == null) {
            if (other.LineType != null)
                return false;
        } else if (!LineType.equals(other.LineType))
            return false;
        if (RowID != other.RowID)

            return false;
        return true;
    }

    public double getTemperature() {
        return m_Temperature;
    }

    public void setTemperature(double temperature) {
        this.m_Temperature = temperature;
    }

    public boolean IsTemperatureSelected() {
        return m_IsTemperatureSelected;
    }

    public void setIsTemperatureSelected(boolean isTemperatureSelected) {
        m_IsTemperatureSelected = isTemperatureSelected;
    }

    public PODProductWeight getTemporaryWeight() {
        return m_TemporaryWeight;
    }

    public void setTemporaryWeight(PODProductWeight m_TemporaryWeight) {
        this.m_TemporaryWeight = m_TemporaryWeight;
    }

    public double getDeliveredWeight() {
        return m_DeliveredWeight;
    }

    public String getTempDeliveredWeight() {
        return m_TempDeliveredWeight;
    }

    @Override
    public String setDeliveredWeight(double deliveredWeight, boolean withValidation) {
        return new PODWeightVisitor().setDeliveredWeight(this, deliveredWeight, withValidation);
    }

    @Override
    public void setTempDeliveredWeight(String TempDeliveredWeight) {
        m_TempDeliveredWeight = TempDeliveredWeight;
    }

    @Override
    public double getShippedWeight() {
        return getUnitWeight();
    }

    @Override
    public void setDeliveredWeight(double deliveredWeight) {
        m_DeliveredWeight = deliveredWeight;
    }

    /**
     * Read by getDeliveredWeight and getMissingWeight. It starts at 0.
     */
    protected double m_DeliveredWeight;

    public boolean IsChecked() {
        return m_IsChecked;
    }

    public void setIsChecked(boolean isChecked) {
        m_IsChecked = isChecked;
    }

    /**
     * Only the value 1 counts as catch weight, and any other integer is treated as a regular line.
     * The result is a boxed Boolean.
     */
    public Boolean isCatchWeight() {
        return getCatchWeight() == 1;
    }

    /**
     * Package-private. It defaults to BARCODE_TYPE_REGULAR until setBarcodeType changes it.
     */
    int barcodeType = BARCODE_TYPE_REGULAR;

    public int getBarcodeType() {
        return barcodeType;
    }

    public void setBarcodeType(int barcodeType) {
        this.barcodeType = barcodeType;
    }

    private String originalScannedCode;

    public void setOriginalScannedCode(String originalScannedCode) {
        this.originalScannedCode = originalScannedCode;
    }

    public String getOriginalScannedCode() {
        return originalScannedCode;
    }

    public double getMarketCost() {
        return MarketCost;
    }

    public void setMarketCost(double marketCost) {
        MarketCost = marketCost;
    }

    public double getActualCost() {
        return ActualCost;
    }

    public void setActualCost(double actualCost) {
        ActualCost = actualCost;
    }

    public double getAverageCost() {
        return AverageCost;
    }

    public void setAverageCost(double averageCost) {
        AverageCost = averageCost;
    }

    public double getMiscTaxUnitFactor() {
        return MiscTaxUnitFactor;
    }

    public void setMiscTaxUnitFactor(double miscTaxUnitFactor) {
        MiscTaxUnitFactor = miscTaxUnitFactor;
    }

    public double getMiscTaxAmount() {
        return MiscTaxAmount;
    }

    public void setMiscTaxAmount(double miscTaxAmount) {
        MiscTaxAmount = miscTaxAmount;
    }

    public String getMiscTaxCode() {
        return MiscTaxCode;
    }

    public void setMiscTaxCode(String miscTaxCode) {
        MiscTaxCode = miscTaxCode;
    }

    public String getMiscTaxCostType() {
        return MiscTaxCostType;
    }

    public void setMiscTaxCostType(String miscTaxCostType) {
        MiscTaxCostType = miscTaxCostType;
    }

    public String getMiscTaxType() {
        return MiscTaxType;
    }

    public void setMiscTaxType(String miscTaxType) {
        MiscTaxType = miscTaxType;
    }

    public String getMiscTaxAmountType() {
        return MiscTaxAmountType;
    }

    public void setMiscTaxAmountType(String miscTaxAmountType) {
        MiscTaxAmountType = miscTaxAmountType;
    }

    public double getTradeDiscountPercent() {
        return tradeDiscountPercent;
    }

    public void setTradeDiscountPercent(double tradeDiscountPercent) {
        this.tradeDiscountPercent = tradeDiscountPercent;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public double[] getExtraCharges() {
        return extraCharges;
    }

    public void setExtraCharges(double[] extraCharges) {
        this.extraCharges = extraCharges;
    }

    String getExtraChargesString() {
        return getExtraChargesString(extraCharges);
    }

    /**
     * Joins the values with the separator and no trailing separator. For example, {1.5, 2.0} gives
     * "1.5;2.0" and an empty array gives "". The doubles are appended as their Java text forms, so
     * 2 is written as "2.0".
     */
    public static String getExtraChargesString(double[] charges) {
        StringBuilder extraChargesString = new StringBuilder();
        for (int index = 0; index < charges.length; index++) {
            extraChargesString.append(charges[index]);
            if (index != charges.length - 1) {
                extraChargesString.append(PODDeliveryLineModel.EXTRA_CHARGES_SEPARATOR);
            }
        }

        return extraChargesString.toString();
    }

    /**
     * Null input gives an empty array. If any piece fails to parse, the whole result becomes an
     * empty array rather than a partial one. For example, "1;;2" fails on the empty middle piece,
     * and "" splits to one empty piece that also fails. String.split drops trailing empty pieces,
     * so "1;2;" still yields two values.
     */
    static double[] getExtraChargeFromLine(String extraChargesInLine) {
        if (extraChargesInLine == null) {
            return new double[0];
        }

        String[] webExtraCharges = extraChargesInLine.split(EXTRA_CHARGES_SEPARATOR);
        double[] extraCharges = new double[webExtraCharges.length];

        try {
            int index = 0;
            for (String charge : webExtraCharges) {
                extraCharges[index++] = Double.parseDouble(charge);
            }
        } catch (Exception ex) {
            extraCharges = new double[0];
        }

        return extraCharges;
    }

    /**
     * Boxed so that null can mean no value has been set, as distinct from 0.
     */
    private Double tempQtyOfAVGs = null;

    public void setTempQtyOfAVGs(Double quantity) {
        this.tempQtyOfAVGs = quantity;
    }

    public Double getTempQtyOfAVGs() {
        return this.tempQtyOfAVGs;
    }

    public boolean isHazmat() {
        return isHazmat;
    }

    public void setHazmat(boolean hazmat) {
        isHazmat = hazmat;
    }

    public double getItemDiscountPercent() {
        return itemDiscountPercent;
    }

    public void setItemDiscountPercent(double itemDiscountPercent) {
        this.itemDiscountPercent = itemDiscountPercent;
    }

    private String manualValidationReason = "";

    public String getManualValidationReason() {
        return manualValidationReason;
    }

    public void setManualValidationReason(String manualValidationReason) {
        this.manualValidationReason = manualValidationReason;
    }

    /**
     * A line counts as a case line when any cases were shipped, whatever its BC quantities are.
     */
    public boolean isCaseLine() { return getShippedQty_Case() > 0; }

    /**
     * True only when cases were shipped and some BC were delivered, meaning quantities on this
     * line are in both units.
     */
    public boolean isMultiQtyTypeLine() {
        return getShippedQty_Case() > 0 && getDeliveredQty_BC() > 0;
    }

    /**
     * For example, a Case_Price of 24.0 with PackSize 12 gives 2.0. This is double division, so a
     * PackSize of 0 returns Infinity or NaN instead of throwing.
     */
    public double getCalculatedUnitPrice() {
        return getCase_Price() / getPackSize();
    }

    public String getCaptureImages() {
        return captureImages;
    }

    public void setCaptureImages(String captureImages) {
        this.captureImages = captureImages;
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

    public void setMaxImageCount(int maxImages) {
        maxImageCount = maxImages;
    }

    /**
     * Only option value 2 requires captured images. Any other option value is valid regardless of
     * captureImages.
     */
    public boolean isCaptureImagesValid() {
        return getCaptureImageOptions() != 2 || !AppUtils.isEmpty3(captureImages);
    }

    /**
     * Returns 0 at this level. The amount and extra-charge methods below all do the same.
     */
    public double getCreditedAmount(PODDeliveryLine.ePODDocumentType mPODDocumentType) {
        return 0;
    }

    public double getCreditedExtraCharge(int extraChargeId) {
        return 0;
    }

    public double getDeliveredAmount(PODDeliveryLine.ePODDocumentType mPODDocumentType) {
        return 0;
    }

    public double getDeliveredExtraCharge(int extraChargeId) {
        return 0;
    }

    public double getPickupExtraCharge(int extraChargeId) {
        return 0;
    }

}

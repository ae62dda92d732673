/*
 * Turns one row of the print manager's joined query into a record the print list can show, check
 * and search. Each column is read in its own try, so a missing or malformed value leaves only that
 * field at its default and the rest still load. The key for the document id depends on the
 * activity type, and the shared id comes from the document type manager.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.ISearchableRecord;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.Date;
import java.util.Map;

public class PrintsManagerRecord implements ISearchableRecord {
    private AskiActivity.eActivityType m_ActivityType;
    private String m_Numerator;
    private Date m_SupplyDate;
    private Date m_PaymentDate;
    private double m_NetAmount;
    private double m_PaymentAmount;
    private String m_MobileNumber;
    private String m_ActivityId;
    private String m_DocTypeId;
    private AskiActivity.eTransmitStatus m_TransmitStatus;
    private Date m_DocumentDate;
    private boolean m_Checked;
    private boolean m_Printed;
    private String m_VisitID;
    private String m_DocumentId;
    private String m_DocumentTypeName;
    private String m_SharedID;

    /**
     * These defaults survive only where a parse in init fails; a plain string read of an absent
     * key stores null instead, since Map.get returns null.
     */
    public PrintsManagerRecord(Map<String, String> record) {
        m_NetAmount = (double) 0;
        m_Checked = false;
        m_DocumentId = "";
        m_SupplyDate = m_DocumentDate = null;
        m_VisitID = "";

        init(record);
    }

    private void init(Map<String, String> record) {
        try { m_ActivityId = record.get("ActivityID"); } catch (Exception e) {}

        // The stored code is resolved through eActivityType.get; an unparsable value leaves the
        // type null, and then no document id is read.
        try { m_ActivityType = AskiActivity.eActivityType.get(Integer.parseInt(record.get("ActivityType"))); } catch (Exception e) {}

        // Payments take their id from PaymentID and orders from DocID; any other type keeps the
        // empty id.
        if (m_ActivityType == AskiActivity.eActivityType.SavePayment) try { m_DocumentId = record.get("PaymentID"); } catch (Exception e) {}
        else if (m_ActivityType == AskiActivity.eActivityType.SaveOrder) try { m_DocumentId = record.get("DocID"); } catch (Exception e) {}

        try {  m_DocumentTypeName = record.get("DocName"); } catch (Exception e) {}

        try { m_MobileNumber = record.get("mobile_number"); } catch (Exception e) {  }

        try { m_DocTypeId = record.get("DocTypeId"); } catch (Exception e) {  }

        try { m_NetAmount = Double.parseDouble(record.get("net_amount")); } catch (Exception e) { }

        try { m_PaymentAmount = Double.parseDouble(record.get("amount")); } catch (Exception e) {  }

        // IsTransmit indexes the enum's values, so an out-of-range number is caught and leaves the
        // status null.
        try { m_TransmitStatus = AskiActivity.eTransmitStatus.values()[Integer.parseInt(record.get("IsTransmit"))]; } catch (Exception e) {}

        try { m_DocumentDate = DateTimeUtils.Converter.Convert(record.get("StartDate")); } catch (Exception e) {}

        try { m_PaymentDate = DateTimeUtils.Converter.Convert(record.get("paymentDate")); } catch (Exception e) {}

        // Any positive Printed count marks the record printed; a missing value leaves it false.
        try { m_Printed = Integer.parseInt(record.get("Printed")) > 0; } catch (Exception e) {}

        try { m_SupplyDate = DateTimeUtils.Converter.Convert(record.get("supply_date")); } catch (Exception e) {}

        try { m_VisitID = record.get("VisitGUID"); } catch (Exception e) {}

        try { m_Numerator = buildNumerator(record); } catch (Exception e) {}

        // Runs outside the per-field tries, so an exception from the doc type lookup propagates
        // out of the constructor.
        m_SharedID = DocTypeManager.Instance().getDocType(m_DocTypeId).SharedID;
    }

    public AskiActivity.eActivityType getActivityType() { return  m_ActivityType; }

    public boolean IsChecked() { return m_Checked; }

    public void setIsChecked(boolean value) { m_Checked = value; }

    public String getDocumentId() { return m_DocumentId; }

    public String getNumerator() { return m_Numerator; }

    public String getMobileNumber() { return m_MobileNumber; }

    public String getActivityId() { return m_ActivityId; }

    public String getDocTypeId() { return m_DocTypeId; }

    public String getDocumentTypeName() { return m_DocumentTypeName; }

    public Date getSupplyDate() { return m_SupplyDate; }

    public Date getDocumentDate() { return m_DocumentDate; }

    public Date getPaymentDate() { return m_PaymentDate; }

    public double getNetAmount() { return m_NetAmount; }

    public double getPaymentAmount() { return m_PaymentAmount; }

    public AskiActivity.eTransmitStatus getTransmitStatus() { return m_TransmitStatus; }

    public boolean IsPrinted() { return m_Printed; }

    public String getVisitID() { return m_VisitID; }

    /**
     * Joins prefix, number and suffix only when AppUtils.isEmpty3 doesn't flag the number and it
     * isn't "0": prefix A, number 15, suffix /B gives A15/B, while number 0 gives an empty string.
     */
    private static String buildNumerator(Map<String, String> record) {
        String numerator = "";
        try {
            if (!AppUtils.isEmpty3(record.get("RequestNumber")) && !record.get("RequestNumber").equals("0")) {
                numerator = record.get("RequestPrefix") + record.get("RequestNumber") + record.get("RequestSuffix");
            }
        } catch (Exception e) {}
        return numerator;
    }

    /**
     * A record matches a search only when its visit GUID equals the given string exactly.
     */
    @Override
    public boolean IsContainString(String visitID) {
        return m_VisitID.equals(visitID);
    }

    public String getSharedID() {
        return m_SharedID;
    }
}

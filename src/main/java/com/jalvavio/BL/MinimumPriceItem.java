/*
 * Approval item for a document line, holding the product, line position, minimum and requested
 * prices, discount and line UUID. getExtraParameters flattens these to a string map for an
 * approval request, and setExtraParameters rebuilds them from such a map. setResponseValues later
 * stores the status and remark of the answer.
 */
package com.jalvavio.BL;

import com.jalvavio.Interfaces.IApprovalItem;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MinimumPriceItem implements IApprovalItem, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All fields keep their defaults until setExtraParameters or the setters fill them.
     */
    public MinimumPriceItem() {}

    public MinimumPriceItem(String productID, int lineNumber, int occurrenceNumber, double minimumPrice, double requestedPrice, String lineUUID, double discount) {
        m_productID = productID;
        m_lineNumber = lineNumber;
        m_occurrenceNumber = occurrenceNumber;
        m_minimumPrice = minimumPrice;
        m_requestedPrice = requestedPrice;
        m_LineUUID = lineUUID;
        m_Discount = discount;
    }

    @Override
    public ProductIdentifier generateProductIdentifierForLine() {
        // The line is identified by its line number and occurrence number, not by product id.
        return new ProductIdentifier(m_lineNumber, m_occurrenceNumber);
    }

    @Override
    public boolean isDataChanged(IApprovalItem item) {
        // The other item must be a MinimumPriceItem, or the cast throws ClassCastException. Only
        // the two prices are compared, with exact double equality, so a change in discount or
        // product alone reports no change.
        MinimumPriceItem minimumPriceItem = (MinimumPriceItem) item;
        return ((m_minimumPrice != minimumPriceItem.m_minimumPrice)
                || (m_requestedPrice != minimumPriceItem.m_requestedPrice));
    }

    @Override
    public Map<String, String> getExtraParameters() {
        Map<String, String> additions = new HashMap<String, String>();
        additions.put("productID", m_productID);
        additions.put("lineNumber", String.valueOf(m_lineNumber));
        additions.put("occurrenceNumber", String.valueOf(m_occurrenceNumber));
        additions.put("minimumPrice", String.valueOf(m_minimumPrice));
        additions.put("requestedPrice", String.valueOf(m_requestedPrice));
        additions.put("discount", String.valueOf(m_Discount));

        return additions;
    }

    @Override
    public void setExtraParameters(Map<String, String> parameters) {
        // Reads back every key written by getExtraParameters except discount, so m_Discount and
        // m_LineUUID keep their current values. A map without productID leaves m_productID null.
        m_productID = parameters.get("productID");
        m_lineNumber = AppUtils.parseIntOrZero(parameters.get("lineNumber"));
        m_occurrenceNumber = AppUtils.parseIntOrZero(parameters.get("occurrenceNumber"));
        m_minimumPrice = AppUtils.parseDoubleSafeZero(parameters.get("minimumPrice"));
        m_requestedPrice = AppUtils.parseDoubleSafeZero(parameters.get("requestedPrice"));
    }

    @Override
    public String getLineUUID() {
        return m_LineUUID;
    }

    @Override
    public ApprovalRequestManager.eApprovalResponseStatus getResponseStatus() {
        return m_responseStatus;
    }

    public String getProductId() {
        return m_productID;
    }

    public int getLineNumber() {
        return m_lineNumber;
    }

    public void setLineNumber(int lineNumber) {
        m_lineNumber = lineNumber;
    }

    @Override
    public String getResponseRemark() {
        return m_responseRemark;
    }

    @Override
    public void setResponseValues(ApprovalResponse approvalResponse) {
        // Until a response is stored, status and remark stay null.
        m_responseStatus = approvalResponse.getRequestStatus();
        m_responseRemark = approvalResponse.getRemark();
    }

    @Override
    public void setLineUUID(String uuid) {
        m_LineUUID = uuid;
    }

    public double getRequestedPrice() {
        return m_requestedPrice;
    }

    public double getDiscount() {
        return m_Discount;
    }

    public double getMinimumPrice() {
        return m_minimumPrice;
    }

    /**
     * These values travel both through Java serialization and through the string map of
     * getExtraParameters.
     */
    private String m_productID;
    private int m_lineNumber;
    private int m_occurrenceNumber;
    private double m_minimumPrice;
    private double m_requestedPrice;
    private String m_LineUUID;
    private String m_responseRemark;
    private ApprovalRequestManager.eApprovalResponseStatus m_responseStatus;
    private double m_Discount;
}

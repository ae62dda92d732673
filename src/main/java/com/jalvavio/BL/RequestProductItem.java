/*
 * Holds one product line of a price request as a DocumentContext: the product, its line and
 * occurrence numbers, the minimum and requested prices, a discount and a note. getProperties turns
 * the fields into a string map, setProperties reads them back, and addLine applies a response
 * line. getName returns the remark while setName writes the note, which is what getId returns, so
 * setName changes getId and not getName.
 */
package com.jalvavio.BL;

import com.jalvavio.BL.ApprovalRequest.ApprovalStatus;
import app.callbacks.DocumentContext;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class RequestProductItem implements DocumentContext, Serializable
{

    private String productId;
    private int lineNumber;
    private int occurrenceNumber;
    private double requestedPrice;
    private double minimumPrice;
    private String remark;
    private String note;

    private double discount;

    /**
     * Empty item for setProperties to fill: the product and note are null and all numbers are
     * zero.
     */
    public RequestProductItem() {
        this(null, 0, 0, 0, 0, null, 0);
    }

    public RequestProductItem(String productId,int lineNumber, int occurrenceNumber, double minimumPrice, double requestedPrice, String note,double discount) {
        super();
        this.productId = productId;
        this.lineNumber = lineNumber;
        this.occurrenceNumber = occurrenceNumber;
        this.minimumPrice = minimumPrice;
        this.requestedPrice = requestedPrice;
        this.note = note;
        this.discount=discount;
    }

    public double getDiscount() {
        return discount;
    }

    private ApprovalStatus approvalStatus;

    @Override
    public String getName() {
        return remark;
    }

    /**
     * Numbers are written by string concatenation, so line number 3 becomes "3" and a requested
     * price of 12.5 becomes "12.5"; note, remark and status are not included.
     */
    @Override
    public Map getProperties() {
        Map updatePairs = new HashMap();
        updatePairs.put("productID", productId);
        updatePairs.put("lineNumber", lineNumber + "");
        updatePairs.put("occurrenceNumber", occurrenceNumber + "");
        updatePairs.put("minimumPrice", minimumPrice + "");
        updatePairs.put("requestedPrice", requestedPrice + "");
        updatePairs.put("discount",discount+"");
        return updatePairs;
    }

    @Override
    public void setName(String note) {
        this.note = note;
    }

    @Override
    public ApprovalStatus getApprovalStatus() {
        return approvalStatus;
    }

    public int getLineNumber() {
        return lineNumber;
    }

    /**
     * @return true iff prices has been modified
     */
    @Override
    public boolean isSameDocument(DocumentContext documentContext) {
        // Any other DocumentContext type makes this cast throw ClassCastException.
        RequestProductItem requestProductItem = (RequestProductItem) documentContext;

        return minimumPrice != requestProductItem.minimumPrice || requestedPrice != requestProductItem.requestedPrice;
    }

    /**
     * Reads back five of the six keys getProperties writes; discount is not read and keeps its
     * current value, as do note, remark and status.
     */
    @Override
    public void setProperties(Map data) {
        this.productId = (String) data.get("productID");
        this.lineNumber = com.jalvavio.Utilities.AppUtils.parseIntOrZero((String) data.get("lineNumber"));
        this.occurrenceNumber = com.jalvavio.Utilities.AppUtils.parseIntOrZero((String) data.get("occurrenceNumber"));
        this.minimumPrice = com.jalvavio.Utilities.AppUtils.parseDoubleSafeZero((String) data.get("minimumPrice"));
        this.requestedPrice = com.jalvavio.Utilities.AppUtils.parseDoubleSafeZero((String) data.get("requestedPrice"));
    }

    /**
     * Built from lineNumber and occurrenceNumber, so setLineNumber changes the key this item
     * reports.
     */
    @Override
    public ActivityKey getActivityKey() {
        return new ActivityKey(lineNumber, occurrenceNumber);
    }

    @Override
    public void addLine(RequestLine requestLine) {
        // Status and remark are set only from a response, never by the constructor or setProperties.
        approvalStatus = requestLine.getStatus();
        remark = requestLine.getRemark();
    }

    @Override
    public String getId() {
        return note;
    }

    public double getMinimumPrice() {
        return minimumPrice;
    }

    public String getProductId() {
        return productId;
    }

    public double getRequestedPrice() {
        return requestedPrice;
    }

    public void setLineNumber(int lineNumber) {
        this.lineNumber = lineNumber;
    }
}

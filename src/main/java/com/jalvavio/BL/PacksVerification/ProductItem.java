/*
 * Tracks one product that needs verification: the quantity the document asks for, the pack size,
 * the expected GTIN and the serial codes scanned so far. addSerial checks each code against the
 * GTIN and refuses one that would push the summed serial quantity above the required quantity.
 * isComplete compares the two totals. The required quantity can grow through addLine, or be
 * replaced through setQuantity when a document is merged again.
 */
package com.jalvavio.BL.PacksVerification;

import com.jalvavio.BL.DocumentLine;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class ProductItem implements Serializable {
    private final String itemCode;
    private final String itemName;
    private final String gtin;
    private final String lineKey;

    private double quantity;
    private final double packSize;
    private final List<SerialEntry> serials;

    /**
     * Takes its code, name, GTIN, pack size and starting quantity from one document line, and uses
     * that line's BarCode as the key for merging. The serial list starts empty.
     */
    ProductItem(DocumentLine line) {
        this.itemCode = line.ProductId;
        this.itemName = line.ProductName;
        this.quantity = line.getQuantity();
        this.packSize = line.GetQtyPerCase();
        this.gtin = line.getVerifyData();
        this.lineKey = line.BarCode;
        this.serials = new ArrayList<>();
    }

    public String getLineKey() {
        return lineKey;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public double getQuantity() {
        return quantity;
    }

    public List<SerialEntry> getSerials() {
        return serials;
    }

    /**
     * Adds the entries as BigDecimal so that repeated tenths do not drift, then cuts the result to
     * two decimals. For example, ten entries of 0.1 give exactly 1.0, not 0.9999999999999999.
     */
    public double getSerialQuantity() {
       BigDecimal totalQuantity = BigDecimal.ZERO;
        for (SerialEntry serial : serials) {
            totalQuantity = totalQuantity.add(BigDecimal.valueOf(serial.getQuantity()));
        }
        return roundDown(totalQuantity.doubleValue());
    }

    public String getGtin() {
        return gtin;
    }

    /**
     * Checks every entry with exact string equality, so the same code in another case or with
     * extra whitespace counts as different.
     */
    boolean hasSerial(String serial) {
        for (SerialEntry entry : serials) {
            if (entry.getSerial().equals(serial))
                return true;
        }
        return false;
    }

    // Truncates to two decimal places
    private double roundDown(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.DOWN).doubleValue();
    }

    /**
     * Adds quantity only when the product id matches. A line for another product is ignored
     * without any error.
     */
    public void addLine(DocumentLine line) {
        if (this.itemCode.equals(line.ProductId)) {
            this.quantity += line.getQuantity();
        }
    }

    /**
     * Creates the entry first, because its quantity depends on the code's format and on packSize.
     * Then it checks the GTIN, then the sum after adding. For example, with quantity 1 and pack
     * size 0.5, two serial-format codes sum to 1.0 and are accepted, and a third would make 1.5
     * and throws MaxQuantityException. The list is changed only after both checks pass.
     */
    void addSerial(String serial) throws MaxQuantityException, SerialProductException {
        SerialEntry serialEntry = new SerialEntry(serial, packSize);
        if (!serialEntry.isValidFor(gtin)) {
            throw new SerialProductException();
        }
        double currentSum = BigDecimal.valueOf(getSerialQuantity())
                .add(BigDecimal.valueOf(serialEntry.getQuantity())).doubleValue();
        if (roundDown(currentSum) > quantity){
            throw new MaxQuantityException();
        }
        serials.add(serialEntry);
    }

    void clearSerials() {
        serials.clear();
    }

    /**
     * Uses exact double equality against the truncated serial sum, so the totals must match to two
     * decimals.
     */
    public boolean isComplete(){
        return quantity == getSerialQuantity();
    }

    /**
     * Leaves the serials alone; the caller decides whether they still fit the new quantity.
     */
    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public static class SerialProductException extends Exception {
    }

    public static class MaxQuantityException extends Exception {
    }
}

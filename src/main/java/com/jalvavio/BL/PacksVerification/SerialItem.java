/*
 * Holds one scanned serial code and the quantity it counts for. A code is a pack when it starts
 * with "01" and also contains "21" and "240" somewhere in it; packs keep the quantity given, any
 * other code counts as 0.1.
 */
package com.jalvavio.BL.PacksVerification;

import java.io.Serializable;

public class SerialItem implements Serializable {
    private static final String GTIN = "01";
    private static final String SERIALIZATION_CODE = "21";
    private static final String MANUFACTURER = "240";

    private String serial;
    private double quantity;

    SerialItem(String serial, double quantity) {
        this.serial = serial;
        init(quantity);
    }

    private void init(double quantity) {
        // Decided once, in the constructor, from the serial.
        if (isPack()) {
            this.quantity = quantity;
        } else {
            // Ten non-pack scans add up to about 1 unit, subject to double rounding.
            this.quantity = 1.0 / 10.0;
        }
    }

    public boolean isPack() {
        return isPack(serial);
    }

    private static boolean isPack(String serialCode) {
        // Only "01" is checked at a fixed place; "21" and "240" may appear anywhere, including
        // inside the leading part.
        return serialCode.startsWith(GTIN) && serialCode.contains(SERIALIZATION_CODE) && serialCode.contains(MANUFACTURER);
    }

    /**
     * A non-pack serial is always accepted; a pack needs its serial to start with "01" +
     * serialCode + "21".
     */
    boolean isLegalSerial(String serialCode) {
        //if is pack then need to be verified
        return !isPack() || matchVerifyData(serialCode);
    }


    //Getters And Setters
    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    private boolean matchVerifyData(String serialCode) {
        return matchVerifyData(serial, serialCode);
    }

    /**
     * E.g. serial "0112345211..." with verifyData "12345" builds "011234521", which is a prefix,
     * so it matches.
     */
    static boolean matchVerifyData(String serial, String verifyData) {

        String verifyLine = GTIN + verifyData + SERIALIZATION_CODE;
        return serial.startsWith(verifyLine);
    }
}

/*
 * Holds one scanned code and the quantity it counts for, which is fixed when the entry is created.
 * A code in serial format counts as a full pack and must carry the item's GTIN prefix. Any other
 * code counts as 0.1 and is accepted for any item.
 */
package com.jalvavio.BL.PacksVerification;

import java.io.Serializable;

public class SerialEntry implements Serializable {
    private String serial;
    private double quantity;

    SerialEntry(String serial,double packSize) {
        this.serial = serial;
        applyQuantity(packSize);

    }

    // Codes without serial format count as a tenth of a unit
    private void applyQuantity(double packSize){
        if (hasSerialFormat()){
            this.quantity=packSize;
        }else{
            this.quantity = 0.1;
        }
    }

    private boolean matchesSerial(String serial) {
        return startsWithGtin(this.serial, serial);
    }

    /**
     * For example, the GTIN "X" requires the code to start with "01X21".
     */
    static boolean startsWithGtin(String fullCode, String gtin) {
        return fullCode.startsWith("01" + gtin + "21");
    }

    public double getQuantity() {
        return quantity;
    }

    public String getSerial() {
        return serial;
    }

    /**
     * Accepts a code that is not in serial format regardless of the GTIN.
     */
    boolean isValidFor(String secondaryNote) {

        return !hasSerialFormat() || matchesSerial(secondaryNote) ;
    }

    /**
     * A loose test: only the leading "01" is checked by position, and "21" and "240" may appear
     * anywhere in the value.
     */
    private static boolean isGs1Format(String value) {
        return value.startsWith("01") && value.contains("21") && value.contains("240");
    }

    public boolean hasSerialFormat() {
        return isGs1Format(serial);
    }
}

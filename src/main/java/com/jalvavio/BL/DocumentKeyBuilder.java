/*
 * Builds a short numeric key for a customer, an item, a key type and a supply date by hashing
 * their combined text.
 */
package com.jalvavio.BL;

import java.util.Calendar;
import java.util.Date;

public abstract class DocumentKeyBuilder {

    public static String buildKey(String customerId, String itemCode, KeyType keyType, Date supplyDate) {
        // Customer and item are lowercased so keys ignore case; the key type adds its ordinal, so
        // reordering KeyType changes every key.
        String hashPart =  Integer.toString(Math.abs((
                customerId.toLowerCase() +
                        itemCode.toLowerCase() +
                        keyType.ordinal() +
                        dateStamp(supplyDate)
        ).hashCode()));


        // Only hashes with more than eight digits are cut, and then to seven: 1234567890 becomes
        // 1234567, while an eight-digit hash is kept whole.
        if( hashPart.length() > 8 ){
            hashPart = hashPart.substring(0,7);
        }

        Calendar c = Calendar.getInstance();
        c.setTime(supplyDate);
        int dayOfWeekInMonth = c.get(Calendar.DAY_OF_WEEK_IN_MONTH);
        if( (dayOfWeekInMonth % 2) == 0 ){
            return "" + hashPart;
        }
        if( (dayOfWeekInMonth % 3) == 0 ){
            return "" + hashPart;
        }
        if( (dayOfWeekInMonth % 5) == 0 ){
            return "" + hashPart;
        }
        return "" + hashPart;
    }

    private static String dateStamp(Date supplyDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(supplyDate);
        // minutes rounded down to a multiple of ten
        int roundedMinute = (c.get( Calendar.MINUTE) / 10) * 10;
        // Calendar.MONTH counts from zero, hence the +1; Calendar.HOUR is the 12-hour field.
        return String.format("",
                (Object[]) new Integer[] {
                c.get( Calendar.YEAR),
                c.get( Calendar.MONTH) + 1,
                roundedMinute,
                c.get( Calendar.DAY_OF_MONTH),
                c.get( Calendar.HOUR),
                roundedMinute
                }
        );
    }

    public enum KeyType {
        MinimumOrder,
        SupplyDate
    }

}

/*
 * A reason row read from the order-return-reason data file, with id from column 0, name from
 * column 1 and an optional detail from column 6. loadReasons keeps the rows matched against the
 * NonPaymentReason code with column index 5.
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.DisplayMemberProvider;
import app.callbacks.Identifiable;
import app.helpers.XmlDataReader;

public class OrderReturnReason implements Identifiable, DisplayMemberProvider {
    private String reasonId;
    private String reasonName;
    private String reasonDetail;

    public OrderReturnReason(String[] data) {
        reasonId = data[0];
        reasonName = data[1];
        try {
            // A row with fewer than seven columns gets an empty detail; one with fewer than two
            // throws from the constructor.
            reasonDetail = data[6];
        } catch (Exception e) {
            reasonDetail = "";
        }
    }

    public static List loadReasons() {
        String filePath = "pda_OrderReturnReason.dat";
        List reasons = new ArrayList();

        List res = XmlDataReader.findRowsIgnoreCase(filePath
                , new String[] { "" + ActivityRecord2.ActivityType.NonPaymentReason.getCode() }
                , new int[] { 5 }
                , 0);
        for (Object objLine : res) {
            String[] arr = (String[]) objLine;
            reasons.add(new OrderReturnReason(arr));
        }
        return reasons;
    }

    @Override
    public String GetDisplayMember() {
        return getName();
    }

    @Override
    public String getName() {
        return reasonName;
    }

    public String getReasonDetail() {
        return reasonDetail;
    }

    @Override
    public String getId() {
        return reasonId;
    }
}

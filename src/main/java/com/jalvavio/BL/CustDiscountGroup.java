/*
 * Reads product-group rows from the pda_CustDiscountProductGroup.dat data file into discount
 * groups, taking the id and name from the first two columns of each row. Each group starts with
 * zero percent and zero amount, and callers fill in the discount afterwards through the setters.
 */
package com.jalvavio.BL;

import app.helpers.XmlDataReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CustDiscountGroup implements Serializable {

    private String groupId;
    private String groupName;
    private double discountPercent;
    private double discountAmount;


    /**
     * Each ordinal is a column index in a data-file row: GroupId is column 0 and GroupName column
     * 1.
     */
    private enum GroupColumn {
        GroupId, GroupName
    }

    public CustDiscountGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
        discountPercent = 0;
        discountAmount=0;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }



    /**
     * Passes no exceptions on. A failed file read gives an empty list, and a row that cannot build
     * a group, such as one with fewer than two columns, is skipped while the other rows are still
     * added.
     */
    public static List<CustDiscountGroup> loadAll(String prodID) {
        List<CustDiscountGroup> ret = new ArrayList<CustDiscountGroup>();
        try {
            List<String[]> rows = XmlDataReader.readRows("pda_CustDiscountProductGroup.dat");

            for (String[] row : rows) {
                try {
                    CustDiscountGroup group = new CustDiscountGroup(row[GroupColumn.GroupId.ordinal()], row[GroupColumn.GroupName.ordinal()]);
                    ret.add(group);
                } catch (Exception e) {
                    continue;
                }
            }
        } catch (Exception e) {
        }

        return ret;
    }
}

/*
 * Loads credit terms from Credit_Terms.xml, building one CreditTerms from each parsed record, and
 * shows each term by its name. Two terms are equal when their IdOut values are equal.
 */
package com.jalvavio.BL;

import app.callbacks.DisplayMemberProvider;
import app.helpers.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CreditTerms implements DisplayMemberProvider {
    private String idOut;
    private String name;
    private String rank;
    private boolean isCash = false;
    private int days;

    private CreditTerms(HashMap dataRow) {
        idOut = (String) dataRow.get("IDOut");
        name = (String) dataRow.get("Name");
        rank = (String) dataRow.get("RANK");
        // IsCash is true only for the exact text "1"; a missing value leaves it false.
        try {isCash = ((String) dataRow.get("IsCash")).equals("1");} catch (Exception e) {}
        // A missing or non-numeric Days value gives 0.
        try {days = Integer.parseInt((String)  dataRow.get("Days"));} catch (Exception e) {days = 0;}
    }

    public static List loadAll() {
        List creditTerms = new ArrayList();
        List hashRows = XmlReader.parseXmlRecords(null, "Credit_Terms.xml", new String[] {"IDOut", "Name", "RANK", "IsCash", "Days"});
        for (HashMap record : (ArrayList<HashMap>) hashRows) {
            creditTerms.add(new CreditTerms(record));
        }
        return creditTerms;
    }

    @Override
    public String GetDisplayMember() {
        return getName();
    }

    public String getName() {
        return name;
    }
    public String getIdOut() {
        return idOut;
    }
    @Override
    public boolean equals(Object o) {
        // Equality uses IdOut alone; if the other term's IdOut is null, this throws
        // NullPointerException.
        return o != null && o instanceof CreditTerms
                && ((CreditTerms)o).getIdOut().equals(this.getIdOut());
    }
}

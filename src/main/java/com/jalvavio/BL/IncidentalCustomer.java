/*
 * Stores a one-off customer's details in the IncidentalCustomer table of AskiDB.db, keyed by
 * activity id. save checks whether a row with the activity id exists, then either updates it with
 * an SQL statement built from the fields or inserts a new row through the helper. findByActivityId
 * and findLatest return the first matching row or null. getCreditTermsName resolves the credit
 * term name from the loaded credit terms and keeps it once found.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class IncidentalCustomer {
    /**
     * Key used by save, by the update's WHERE clause and by findByActivityId.
     */
    private int activityId;
    private String name = null;
    private String address1 = null;
    private String phone = null;
    private String creditTermsId = null;
    private String creditTermsName = null;
    private String city = null;
    private String state = null;
    private String zip = null;
    private String licensedDealer = null;

    // Inserts a new row for this customer
    private void insertIntoDb(Context context) {
        // Values are passed under their column names, with the activity id converted to text.
        Map values = new HashMap();
        values.put("activity_id", Integer.toString(getActivityId()));
        values.put("Name", getName());
        values.put("Address1", getAddress1());
        values.put("Phone", getPhone());
        values.put("CreditTermsId", getCreditTermsId());
        values.put("City", getCity());
        values.put("State", getState());
        values.put("Zip", getZip());
        values.put("LicensedDealer", getLicensedDealer());

        DatabaseHelper.insertRecord(context, "AskiDB.db", "IncidentalCustomer", values);
    }

    private void updateInDb (Context context) {
        // Each value is placed inside quotes. A null field is formatted by String.format as the
        // text null, not as SQL NULL.
        String query =
            String.format(
                    Locale.ENGLISH,
                    "UPDATE IncidentalCustomer "
                    + "SET %s = '%s', %s = '%s', %s = '%s', %s = '%s', %s = '%s', %s = '%s', %s = '%s', %s = '%s' "
                    + "WHERE activity_id = %d;",
                    "Name", escapeSql(getName()),
                    "Address1", escapeSql(getAddress1()),
                    "Phone", escapeSql(getPhone()),
                    "CreditTermsId", escapeSql(getCreditTermsId()),
                    "City", escapeSql(getCity()),
                    "State", escapeSql(getState()),
                    "Zip", escapeSql(getZip()),
                    "LicensedDealer", escapeSql(getLicensedDealer()),
                    getActivityId()
            );

        DatabaseHelper.runScript(context, "AskiDB.db", query);
    }

    // Doubles single quotes so the value can be embedded in a SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    private boolean existsInDb(Context context) {
        String query =
                String.format(
                        Locale.ENGLISH,
                        "SELECT COUNT(*) AS SUM1 FROM IncidentalCustomer WHERE activity_id = %d",
                        getActivityId()
                );

        List results = DatabaseHelper.queryRows(context, "AskiDB.db", query);
        // The SUM1 count comes back as text and is parsed. An empty result counts as no row.
        return results.size() > 0 && Integer.parseInt((String) ((Map)results.get(0)).get("SUM1")) > 0;
    }

    /**
     * Picks update or insert by whether a row with this activity id exists, so saving twice
     * updates the same row instead of adding a second one.
     */
    public void save(Context context) {
        if (existsInDb(context))
            updateInDb(context);
        else
            insertIntoDb(context);
    }

    public static IncidentalCustomer findByActivityId(Context context, int id) {
        // The id is put into the query as an unquoted number.
        return findBy(context, Integer.toString(id), "activity_id");
    }

    public static IncidentalCustomer findLatest(Context context) {
        // The subquery is used as the value, so the row with the highest _id is returned.
        return findBy(context, "(SELECT MAX(_id) FROM IncidentalCustomer)", "_id");
    }

    private static IncidentalCustomer findBy(Context context, String value, String columnName) {
        // value goes into the WHERE clause as written and unquoted, so callers pass either a
        // number or a subquery.
        String query =
                String.format("SELECT * FROM IncidentalCustomer WHERE %s = %s", columnName, value);
        List results = DatabaseHelper.queryRows(context, "AskiDB.db", query);

        // Only the first returned row is used; with no rows, the method returns null.
        for (Object obj : results) {
            Map dataRow = (Map) obj;
            return new IncidentalCustomer(dataRow);
        }

        return null;
    }

    private void load(Map values) {
        // _id and activity_id must be numeric text; otherwise parsing throws and the lookup fails.
        id = Integer.parseInt((String) values.get("_id"));
        activityId = Integer.parseInt((String) values.get("activity_id"));
        name = (String) values.get("Name");
        address1 = (String) values.get("Address1");
        phone = (String) values.get("Phone");
        creditTermsId = (String) values.get("CreditTermsId");
        licensedDealer = (String) values.get("LicensedDealer");

        try {
            city = (String) values.get("City");
            state = (String) values.get("State");
            zip = (String) values.get("Zip");
        } catch (Exception ex) {}
    }

    /**
     * Row id read from _id; save never writes it.
     */
    private int id;

    /**
     * Builds an instance from a query row; only findBy calls it.
     */
    private IncidentalCustomer(Map values) {
        load(values);
    }

    /**
     * New customer with only the activity id set; the other fields stay null until set.
     */
    public IncidentalCustomer(int activityId) {
        this.activityId = activityId;
    }

    public int getActivityId() {
        return activityId;
    }

    public String getName() {
        return name;
    }

    public String getAddress1() {
        return address1;
    }

    public String getPhone() {
        return phone;
    }

    public String getLicensedDealer() {
        return licensedDealer;
    }

    public String getCreditTermsId() {
        return creditTermsId;
    }

    public String getCreditTermsName() {
        // The lookup runs only when no name is cached and an id exists. The first term with the
        // same IdOut supplies its name, or a single space when that name is empty. If no term
        // matches, the name stays as it was. With no id the name is a single space. A cached name
        // is not cleared by setCreditTermsId.
        if (AppUtils.isEmpty3(this.creditTermsName)
                && !AppUtils.isEmpty3(this.getCreditTermsId())) {
            for (CreditTerms term : (List<CreditTerms>) CreditTerms.loadAll()) {
                if (term.getIdOut().equals(this.getCreditTermsId())) {
                    if (AppUtils.isEmpty3(term.getName()))
                        this.creditTermsName = " ";
                    else
                        this.creditTermsName =  term.getName();
                    break;
                }
            }
        } else if (AppUtils.isEmpty3(this.getCreditTermsId())) {
            this.creditTermsName =  " ";
        }

        return this.creditTermsName;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCreditTermsId(String creditTermsId) {
        this.creditTermsId = creditTermsId;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setLicensedDealer(String licensedDealer) {
        this.licensedDealer = licensedDealer;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }
}

/*
 * Loads customer-property filter groups from local data files and maps a chosen property value
 * back to the set of customer ids that carry it. Chain, type and segment values are read from a
 * .dat file when one exists and from XML otherwise. Each value row is given the group's id in its
 * first column, so that init keeps it. findCustomerIds picks its lookup by group id: customer
 * detail rows plus the CustomerDetails table for the three built-in groups, and CProfile data for
 * the rest.
 */
package com.jalvavio.BL;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import app.helpers.XmlDataReader;
import app.helpers.XmlDataReader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.helpers.XmlReader;

/**
 * One filter group of customer properties. loadGroups builds the chain, type and segment groups
 * first, then one group per profile description record. items holds the CustomerPropertyValue rows whose
 * first column equals propertyId.
 */
public class ProductGroup implements Serializable {
    /**
     * Column positions in a property value row, used through ordinal(); PropertyId is column 0,
     * which init matches against the group id.
     */
    public enum PropertyColumn {
        PropertyId,
        ValueId,
        ValueDescription,
    }

    /**
     * Either one of the three built-in ids set by the create...Entry methods or the IDOut of a
     * profile description record; findCustomerIds dispatches on it.
     */
    private String propertyId;
    private String name;
    private String description;

    /**
     * Holds CustomerPropertyValue objects; never null after construction, possibly empty.
     */
    private List items;

    public ProductGroup(HashMap entry, List data) {
        init(entry, data);
    }

    /**
     * Collects customers in the given chain from two sources. Rows from Customer.loadDetailRows
     * are kept when the customer's data can't be loaded or when its loaded chainId matches. Then
     * each customerId in CustomerDetails with that chain is added. An exception is logged and
     * whatever was gathered so far is returned, so the set may be partial or empty but is never
     * null.
     */
    private Set filterByChain(String chainId) {
        Set result = new HashSet();

        String sql;

        try {
            CustomerData customerData;

            List<String[]> filterList = Customer.loadDetailRows(chainId, Customer.CustomerField.ChainID, true);
            for (String[] fl : filterList) {

                customerData = new CustomerData();
                if (!customerData.load(fl[Customer.CustomerField.IDOut.ordinal()], ASKIApp.getContext())) {
                    result.add(fl[Customer.CustomerField.IDOut.ordinal()]);
                } else {
                    if (customerData.chainId.equals(chainId)) {
                        result.add(fl[Customer.CustomerField.IDOut.ordinal()]);
                    }
                }
            }

            // sqlEscapeString quotes the value as an SQL string literal, so a value containing a
            // quote stays inside the WHERE clause.
            sql = "SELECT customerId, chain FROM CustomerDetails WHERE chain = " + android.database.DatabaseUtils.sqlEscapeString(chainId) + " ";

            ArrayList<Map> queryCursor = DatabaseHelper.queryToList(DatabaseHelper.getDatabaseHelper(ASKIApp.getContext()), sql);
            for (Map entry : queryCursor) {
                if (!result.contains(entry.get("customerId"))) {
                    result.add((String) entry.get("customerId"));
                }
            }

        } catch (Exception error) {
            FileLogger.getInstance().logError("CustomerProperty  - filterByChain", error);
        }

        return result;
    }

    /**
     * Same two-source lookup as filterByChain, matched on SegmentID and the loaded segmentId, then
     * on the CustomerDetails segment column.
     */
    private Set filterBySegment(String chainId) {
        Set result = new HashSet();

        String sql;

        try {

            CustomerData customerData;

            List<String[]> filterList = Customer.loadDetailRows(chainId, Customer.CustomerField.SegmentID, true);
            for (String[] fl : filterList) {
                customerData = new CustomerData();
                if (!customerData.load(fl[Customer.CustomerField.IDOut.ordinal()], ASKIApp.getContext())) {
                    result.add(fl[Customer.CustomerField.IDOut.ordinal()]);
                } else {
                    if (customerData.segmentId.equals(chainId)) {
                        result.add(fl[Customer.CustomerField.IDOut.ordinal()]);
                    }
                }
            }

            sql = "SELECT customerId, segment FROM CustomerDetails WHERE segment = " + android.database.DatabaseUtils.sqlEscapeString(chainId) + " ";

            ArrayList<Map> queryCursor = DatabaseHelper.queryToList(DatabaseHelper.getDatabaseHelper(ASKIApp.getContext()), sql);
            for (Map entry : queryCursor) {
                if (!result.contains(entry.get("customerId"))) {
                    result.add((String) entry.get("customerId"));
                }
            }

        } catch (Exception error) {
            FileLogger.getInstance().logError("CustomerProperty  - filterBySegment", error);
        }

        return result;
    }

    /**
     * Same two-source lookup, matched on TypeID and the loaded customerTypeId, then on the
     * CustomerDetails type column.
     */
    private Set filterByType(String chainId) {
        Set result = new HashSet();

        String sql;

        try {

            CustomerData customerData;

            List<String[]> filterList = Customer.loadDetailRows(chainId, Customer.CustomerField.TypeID, true);
            for (String[] fl : filterList) {
                customerData = new CustomerData();
                if (!customerData.load(fl[Customer.CustomerField.IDOut.ordinal()], ASKIApp.getContext())) {
                    result.add(fl[Customer.CustomerField.IDOut.ordinal()]);
                } else {
                    if (customerData.customerTypeId.equals(chainId)) {
                        result.add(fl[Customer.CustomerField.IDOut.ordinal()]);
                    }
                }
            }

            sql = "SELECT customerId, type FROM CustomerDetails WHERE type = " + android.database.DatabaseUtils.sqlEscapeString(chainId) + " ";

            ArrayList<Map> queryCursor = DatabaseHelper.queryToList(DatabaseHelper.getDatabaseHelper(ASKIApp.getContext()), sql);
            for (Map entry : queryCursor) {
                if (!result.contains(entry.get("customerId"))) {
                    result.add((String) entry.get("customerId"));
                }
            }

        } catch (Exception error) {
            FileLogger.getInstance().logError("CustomerProperty  - filterByType", error);
        }

        return result;
    }


    /**
     * The IDOut here must equal the first column loadChains writes and the id findCustomerIds
     * tests; otherwise the group gets no items and its lookup falls to the profile branch.
     */
    private static HashMap createChainEntry() {
        HashMap map = new HashMap();

        map.put("IDOut", "peopertyChainID");
        map.put("Name", ASKIApp.getContext().getString(R.string.Chain));
        map.put("Desc", "");

        return map;
    }

    /**
     * Filtered files are preferred, and each empty read falls back to its full file on its own, so
     * filtered descriptions can pair with full property data.
     */
    public static List loadGroups() {
        List result = new ArrayList();

        result.add(new ProductGroup(createChainEntry(), loadChains()));

        result.add(new ProductGroup(createTypeEntry(), loadTypes()));

        result.add(new ProductGroup(createSegmentEntry(), loadSegments()));

        List propertiesList = XmlReader.readXmlRecords("ProfileDescriptionFiltered.xml", new String[]{"IDOut", "Name", "Desc"});
        if (propertiesList.size() == 0) propertiesList = XmlReader.readXmlRecords("ProfileDescription.xml", new String[]{"IDOut", "Name", "Desc"});

        List propertiesData = XmlDataReader.readRows("pda_CustomerPropertiesFiltered.dat");
        if (propertiesData.size() == 0) propertiesData = XmlDataReader.readRows("pda_CustomerProperties.dat");

        for (Object entry : propertiesList) {
            result.add(new ProductGroup((HashMap) entry, propertiesData));
        }

        return result;
    }

    /**
     * The IDOut here must equal the first column loadTypes writes and the id findCustomerIds
     * tests.
     */
    private static HashMap createTypeEntry() {
        HashMap map = new HashMap();

        map.put("IDOut", "peopertyTypeID");
        map.put("Name", ASKIApp.getContext().getString(R.string.customer_type));
        map.put("Desc", "");

        return map;
    }

    /**
     * The IDOut here must equal the first column loadSegments writes and the id findCustomerIds
     * tests.
     */
    private static HashMap createSegmentEntry() {
        HashMap map = new HashMap();

        map.put("IDOut", "peopertySegmentID");
        map.put("Name", ASKIApp.getContext().getString(R.string.Segment));
        map.put("Desc", "");

        return map;
    }

    /**
     * A missing Desc becomes an empty string, and a null or empty data list leaves items empty. A
     * row is kept only when it has a first column equal to propertyId, so rows for other
     * properties and zero-length rows are skipped.
     */
    private void init(HashMap entry, List data) {
        propertyId = (String) entry.get("IDOut");
        name = (String) entry.get("Name");
        description = (String) entry.get("Desc");

        if (description == null) description = "";

        items = new ArrayList();

        if (data != null && data.size() > 0) {
            for (Object line : data) {
                String[] p = (String[]) line;
                if (p.length > PropertyColumn.PropertyId.ordinal() && p[PropertyColumn.PropertyId.ordinal()].equals(propertyId)) {
                    items.add(new CustomerPropertyValue(p));
                }
            }
        }
    }

    /**
     * Returns rows shaped [group id, chain id, chain name]; the .dat form takes the id and name
     * from columns 0 and 1, and the XML form from the ID and Name fields. Any exception is logged
     * and the rows read before it are returned.
     */
    private static List loadChains() {
        List result = new ArrayList();

        try {

            if (XmlDataReader.datFileExists("Chain.xml")) {
                List data = XmlDataReader.readRows(XmlDataReader.datFileName("Chain.xml"));
                Iterator itr = data.iterator();

                while (itr.hasNext()) {
                    String[] chainData = new String[3];

                    chainData[0] = "peopertyChainID";

                    String[] valueArray = (String[]) itr.next();

                    chainData[1] = valueArray[0];
                    chainData[2] = valueArray[1];

                    result.add(chainData);
                }

            } else {
                List data = XmlReader.readXmlRecords("Chain.xml", new String[]{"ID", "Name"});
                Iterator itr = data.iterator();

                while (itr.hasNext()) {
                    String[] value = new String[3];

                    value[0] = "peopertyChainID";

                    HashMap map = (HashMap) itr.next();

                    value[1] = (String) map.get("ID");
                    value[2] = (String) map.get("Name");

                    result.add(value);
                }

            }
        } catch (Exception error) {
            FileLogger.getInstance().logError("CustomerProperty  - loadChains", error);
        }

        return result;

    }

    /**
     * Same row shape, sources and error handling as loadChains, for segments.
     */
    private static List loadSegments() {
        List result = new ArrayList();

        try {

            if (XmlDataReader.datFileExists("Customer_Segment.xml")) {
                List data = XmlDataReader.readRows(XmlDataReader.datFileName("Customer_Segment.xml"));
                Iterator itr = data.iterator();

                while (itr.hasNext()) {
                    String[] data2 = new String[3];

                    data2[0] = "peopertySegmentID";

                    String[] valueArray = (String[]) itr.next();

                    data2[1] = valueArray[0];
                    data2[2] = valueArray[1];

                    result.add(data2);
                }

            } else {
                List data = XmlReader.readXmlRecords("Customer_Segment.xml", new String[]{"ID", "Name"});
                Iterator itr = data.iterator();

                while (itr.hasNext()) {
                    String[] value = new String[3];

                    value[0] = "peopertySegmentID";

                    HashMap map = (HashMap) itr.next();

                    value[1] = (String) map.get("ID");
                    value[2] = (String) map.get("Name");

                    result.add(value);
                }

            }
        } catch (Exception error) {
            FileLogger.getInstance().logError("CustomerProperty  - loadSegments", error);
        }

        return result;
    }

    /**
     * Same row shape, sources and error handling as loadChains, for customer types.
     */
    private static List loadTypes() {
        List result = new ArrayList();

        try {

            if (XmlDataReader.datFileExists("Customer_Type.xml")) {
                List data = XmlDataReader.readRows(XmlDataReader.datFileName("Customer_Type.xml"));
                Iterator itr = data.iterator();

                while (itr.hasNext()) {
                    String[] data2 = new String[3];

                    data2[0] = "peopertyTypeID";

                    String[] valueArray = (String[]) itr.next();

                    data2[1] = valueArray[0];
                    data2[2] = valueArray[1];

                    result.add(data2);
                }

            } else {
                List data = XmlReader.readXmlRecords("Customer_Type.xml", new String[]{"ID", "Name"});

                Iterator itr = data.iterator();

                while (itr.hasNext()) {
                    String[] value = new String[3];

                    value[0] = "peopertyTypeID";

                    HashMap map = (HashMap) itr.next();

                    value[1] = (String) map.get("ID");
                    value[2] = (String) map.get("Name");

                    result.add(value);
                }


            }
        } catch (Exception error) {
            FileLogger.getInstance().logError("CustomerProperty  - loadTypes", error);
        }

        return result;
    }

    /**
     * Built-in groups use their filter method; profile groups read the CProfile .dat file when it
     * exists, otherwise its XML form. The empty set made first is returned as is when no row
     * matches.
     */
    public Set findCustomerIds(CustomerPropertyValue property) {
        Set result = new HashSet();

        if (getPropertyId().equals("peopertyChainID")) {
            result = filterByChain(property.getId());
        } else if (getPropertyId().equals("peopertySegmentID")) {
            result = filterBySegment(property.getId());
        } else if (getPropertyId().equals("peopertyTypeID")) {
            result = filterByType(property.getId());
        } else if (XmlDataReader.datFileExists("CProfile.xml")) {
            List csv = XmlDataReader.readRows(XmlDataReader.datFileName("CProfile.xml"));
            Iterator iter = csv.iterator();

            while (iter.hasNext()) {
                String[] strings = (String[]) iter.next();

                // A non-numeric property id parses to -1 and no row matches. For propertyId 3, the
                // value ID is read from column (3 - 1) * 2 + 1 = 5, and column 0 holds the
                // customer id that is returned.
                int position = com.jalvavio.Utilities.AppUtils.parseIntOrDefault(getPropertyId(), -1);

                // after the customer id, each property takes an ID/name column pair
                if (position > -1 && strings[(position - 1) * 2 + 1].equals(property.getId())) {
                    result.add(strings[0]);
                }
            }
        } else {
            // The field names come from the property id: for id 3 the record is read with IDOut,
            // P3ID and P3Name, and the match is on P3ID.
            List xml = XmlReader.readXmlRecords("CProfile.xml", new String[]{"IDOut", String.format("P%sID", getPropertyId()), String.format("P%sName", getPropertyId())});

            Iterator iter = xml.iterator();

            while (iter.hasNext()) {
                HashMap map = (HashMap) iter.next();

                if (((String) map.get(String.format("P%sID", getPropertyId()))).equals(property.getId())) {
                    result.add(map.get("IDOut"));
                }
            }
        }

        return result;
    }

    public String getDescription() {
        return description;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the internal list itself, so changes made by a caller show in this group.
     */
    public List getItems() {
        return items;
    }


}

/*
 * Loads supplier records and maps a customer's products to their suppliers. loadProductSuppliers
 * turns each supplier row into a DocumentInfo, and loadCustomerGroup finds the customer's group id
 * and line index. mapProductSuppliers uses both to scan the group's product rows and link each
 * requested product to the first supplier whose code matches. Read failures are caught throughout
 * and show up as a null group, a shorter list or missing map entries.
 */
package com.jalvavio.BL;

import app.callbacks.LineHandler;
import com.jalvavio.Utilities.AppUtils;
import app.helpers.XmlDataReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ProductSupplierLoader implements Serializable {
    private String customerId;

    public ProductSupplierLoader(String customerId) {
        this.customerId = customerId;
    }

    /**
     * Looks up rows whose column "0" equals the customer id and uses the first one. Returns null
     * when that row has fewer columns than CustomerGroupColumn has constants, or when any step
     * throws, such as when no row matches or the line index is not a number.
     */
    private CustomerGroup loadCustomerGroup() {
        Map columnValueMap = new HashMap<>();
        columnValueMap.put("0", customerId);

        try {
            List<String[]> custRows = XmlDataReader.findRowsByKey(
                    "pda_CustomerProductSupplier.dat", columnValueMap, 0);

            String[] values = custRows.get(0);

            if(values.length < CustomerGroupColumn.values().length){
                return null;
            }

            int groupLineIndex = Integer.parseInt(
                    values[CustomerGroupColumn.GroupLineIndex.ordinal()]);
            String groupId= values[CustomerGroupColumn.GroupId.ordinal()];
            return new CustomerGroup(groupId, groupLineIndex);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Out-of-range reads are caught per field, so missing columns become empty strings and a short
     * row still yields a supplier. If reading the file fails, the loop ends and the method returns
     * whatever was collected, which may be an empty list.
     */
    public List loadProductSuppliers() {
        List productSuppliers = new ArrayList();

        try {
            List<String[]> supplierRows = XmlDataReader.readRows("pda_ProductSupplier.dat");

            for (String[] supplierLine : supplierRows) {
                String supplierId = null;
                String supplierName = null;
                String supplierDescription = null;

                try {
                    supplierId = supplierLine[SupplierColumn.SupplierId.ordinal()];
                } catch (Exception e) {
                    supplierId = "";
                }

                if (supplierId == null) {
                    continue;
                }

                try {
                    supplierName = supplierLine[SupplierColumn.SupplierName.ordinal()];
                } catch (Exception e) {
                    supplierName = "";
                }

                if (supplierName == null) {
                    //in case there is no supplier name we will set it to an empty string
                    supplierName = "";
                }

                try {
                    supplierDescription = supplierLine[SupplierColumn.SupplierDescription.ordinal()];
                } catch (Exception e) {
                    supplierDescription = "";
                }

                if (supplierDescription == null) {
                    supplierDescription = "";
                }

                // Region, city and zone stay empty when the row has no such column.
                String region = "";
                try {
                    region = supplierLine[SupplierColumn.DynamicDetail1.ordinal()];
                } catch (Exception ex) {
                }
                String city = "";
                try {
                    city = supplierLine[SupplierColumn.DynamicDetail2.ordinal()];
                } catch (Exception ex) {
                }
                String zone = "";
                try {
                    zone = supplierLine[SupplierColumn.DynamicDetail3.ordinal()];
                } catch (Exception ex) {
                }

                DocumentInfo supplierInfo = new DocumentInfo(supplierId, supplierName, supplierDescription);
                supplierInfo.setRegion(region);
                supplierInfo.setCity(city);
                supplierInfo.setZone(zone);

                productSuppliers.add(supplierInfo);
            }
        } catch (Exception ex) {
        }

        return productSuppliers;
    }

    /**
     * Suppliers and the customer group are loaded before the guard, so both are read even when the
     * result ends up empty. Only rows whose GroupId column equals the customer's group are
     * visited; the group line index is passed to the reader along with that filter.
     */
    public Map mapProductSuppliers(final Set productIds) {
        final Map<String,DocumentInfo> mapProductSupplier = new HashMap();

        final List productSuppliers = loadProductSuppliers();

        CustomerGroup group = loadCustomerGroup();

        if (group == null || productIds == null || productIds.size() <= 0) {
            return mapProductSupplier;
        }

        Map mapColumnValue = new HashMap();
        mapColumnValue.put(GroupProductColumn.GroupId.ordinal(),group.getGroupId());

        XmlDataReader.forEachMatchingRow("pda_ProductSupplierGroups.dat",
                group.getGroupLineIndex(), mapColumnValue, new LineHandler() {
                    @Override
                    public void handleLine(String[] values) {
                        String productId = null;
                        try {
                            productId = values[GroupProductColumn.ProductId.ordinal()];
                        } catch (Exception e) {
                        }

                        // Skips rows whose product id cannot be read or for which
                        // AppUtils.isEmpty3 returns true, and also skips products that were not
                        // asked for.
                        if (AppUtils.isEmpty3(productId)) {
                            return;
                        }

                        if(!productIds.contains(productId)){
                            return;
                        }

                        // Linear search over all suppliers: the first whose code equals the row's
                        // supplier column wins. A later row for the same product replaces the
                        // earlier entry. A row without a supplier column throws for each
                        // candidate, is caught, and adds nothing.
                        for (Object obj:productSuppliers) {
                            DocumentInfo customerGroup = (DocumentInfo)obj;
                            try {
                                String supplierIdOfProduct =
                                        values[GroupProductColumn.SupplierId.ordinal()];

                                if(customerGroup.getCode().equals(supplierIdOfProduct)){
                                    mapProductSupplier.put(productId, customerGroup);
                                    break;
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                });

        return mapProductSupplier;
    }

    /**
     * Column positions come from ordinal(), so reordering the constants changes which column each
     * field is read from.
     */
    private enum SupplierColumn {
        SupplierId,
        SupplierName,
        SupplierDescription,
        DynamicDetail1,
        DynamicDetail2,
        DynamicDetail3
    }

    /**
     * The number of constants here is also the minimum row length loadCustomerGroup accepts.
     */
    private enum CustomerGroupColumn {
        CustomerId,
        GroupId,
        GroupLineIndex
    }

    private enum GroupProductColumn {
        GroupId,
        ProductId,
        SupplierId
    }

    /**
     * Group id and line index taken from the customer's row by loadCustomerGroup and used by
     * mapProductSuppliers to filter and locate the group's product rows.
     */
    private static class CustomerGroup {
        private String groupId;
        private int groupLineIndex;

        public CustomerGroup(String groupId, int groupLineIndex) {
            this.groupId = groupId;
            this.groupLineIndex = groupLineIndex;
        }

        public String getGroupId() {
            return groupId;
        }

        public int getGroupLineIndex() {
            return groupLineIndex;
        }
    }
}

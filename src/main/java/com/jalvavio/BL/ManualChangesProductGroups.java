/*
 * Loads a product-to-group mapping from a data file and answers which group a product belongs to
 * and which products share that group. The first call to any getter triggers load, which fills two
 * maps in one pass: product id to group id, and group id to its list of product ids. Both maps are
 * built once per instance and then reused. GroupData is a serializable per-group holder of a
 * price, a discount and a change type that callers fill in.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.CSVUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ManualChangesProductGroups {

    private HashMap<String, String> productToGroup;
    private HashMap<String, List<String>> groupToProducts;

    public void load() {

        // The file is read only once per instance, and the two maps are always rebuilt together.
        if (productToGroup == null || groupToProducts == null) {
            productToGroup = new HashMap<>();
            groupToProducts = new HashMap<>();
            List<String[]> manualChanges = CSVUtils.CSVReadAllBasis("pda_ManualChangesProductGroups.dat");

            for (String[] manualChange : manualChanges) {

                // Each row holds the group id in column 0 and the product id in column 1. A
                // product listed twice keeps its first group and later rows for it are skipped, so
                // it sits in only one group list; for example, rows (G1,P1) and (G2,P1) map P1 to
                // G1 only.
                if (!productToGroup.containsKey(manualChange[1])) {
                    productToGroup.put(manualChange[1], manualChange[0]);
                    List<String> products = groupToProducts.get(manualChange[0]);
                    if(products == null) {
                        products = new ArrayList<>();
                        groupToProducts.put(manualChange[0], products);
                    }
                    products.add(manualChange[1]);
                }
            }


        }
    }

    public HashMap<String, String> getProductToGroup() {

        load();
        return productToGroup;
    }

    public HashMap<String, List<String>> getGroupToProducts() {

        load();
        return groupToProducts;
    }

    /**
     * Returns null for a null product id and for one that no row names.
     */
    public String getGroupId(String productId) {
        return productId != null ? getProductToGroup().get(productId) : null;
    }

    /**
     * The returned list also contains the product itself, because load added it to its own group's
     * list.
     */
    public List<String> getRelatedProducts(String productId) {

        String groupId = getGroupId(productId);
        return groupId != null ? getGroupToProducts().get(groupId) : null;
    }

    public static class GroupData implements Serializable {

        private final String id;
        private Double price;
        private Double discount;
        private int changeType;

        public GroupData(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Double getDiscount() {
            return discount;
        }

        public void setDiscount(Double discount) {
            this.discount = discount;
        }

        public int getChangeType() {
            return changeType;
        }

        public void setChangeType(int changeType) {
            this.changeType = changeType;
        }

    }
}

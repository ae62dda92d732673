/*
 * Answers kit questions from XML data. It tells which products are kits, which child products a
 * kit holds for a document type, and which kit document types apply to a customer. The constructor
 * calls loadKits, which maps each kit product id to a count. getKitComponents passes that count to
 * the row lookup, and GetProductsInKits turns the result into KitProduct objects.
 * createKitDocument writes a stock document with the kit quantities applied.
 */
package com.jalvavio.BL;

import android.content.Context;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import app.helpers.XmlDataReader;
import app.helpers.SearchIndex;

public class KitManager implements Serializable {

    /**
     * Maps product id to an Integer count. hasKit depends only on whether the key is present.
     */
    private HashMap kitCounts;

    public KitManager() {
        loadKits();
    }

    public void createKitDocument(Context context, ProductDocSettings pds, String productId, List materials, double qtyToAdd) {
        // The document is built from the settings' idOut. Its flags are set before stock rules and
        // kit quantities are applied, and the document is saved last.
        StockCountUpload order = new StockCountUpload(pds.idOut);
        order.setRefreshOnly(true);
        order.setKitsEnabled(false);
        order.applyStockRules(context, false);
        order.applyKitQuantities(productId, materials, qtyToAdd);
        order.saveStockDocument(context);
    }

    public List findMatchingProducts(String constraintCustomerId, Document orderDoc) {
        List productDocSettingsList = new ArrayList();

        for (ProductDocSettings productDocSettings : (Collection<ProductDocSettings>) DocTypeCache.getInstance().getDocTypeMap().values()) {
            // Keeps only settings marked as kit documents (isKitDocument above zero) that
            // SearchIndex matches for the given id and the order's customer.
            if (productDocSettings.isKitDocument > 0) {
                if (SearchIndex.containsKey(productDocSettings, constraintCustomerId, orderDoc.customer)) {
                    productDocSettingsList.add(productDocSettings);
                }
            }
        }

        return productDocSettingsList;
    }

    public List getKitComponents(String mainProductId, ProductDocSettings pds) {
        List kitComponents = new ArrayList();
        int kitSize = 0;
        // A product that is not a known kit passes a size of 0 to the row search.
        if (kitCounts.containsKey(mainProductId)) {
            kitSize = (Integer) kitCounts.get(mainProductId);
        }
        // Matches rows whose main-product column equals mainProductId and whose doc-type column
        // equals pds.idOut.
        List dataRows = XmlDataReader.findRowsMatching("", new String[]{mainProductId, pds.idOut}, new int[]{KitColumn.MainProductId.ordinal(), KitColumn.DocTypeId.ordinal()}, kitSize);
        if (dataRows.size() > 0) {
            for (String[] row : (List<String[]>) dataRows) {
                // Rows too short to reach the doc-type column are skipped.
                if (row.length > KitColumn.DocTypeId.ordinal()) {
                    KitComponent component = new KitComponent();
                    component.setMainProductId(mainProductId);
                    component.setChildProductId(row[KitColumn.ChildProductId.ordinal()]);
                    component.setChildProductName(row[KitColumn.ChildProductName.ordinal()]);
                    // A non-numeric quantity throws NumberFormatException out of this method.
                    component.setQtyInKit(Double.parseDouble(row[KitColumn.QtyInKit.ordinal()]));
                    kitComponents.add(component);
                }
            }
        }

        return kitComponents;
    }

    /**
     * The same kit children as getKitComponents, in the form the legacy documents and screens use.
     */
    public List<KitProduct> GetProductsInKits(String fatherProductId, DocType docType) {
        List<KitProduct> products = new ArrayList<KitProduct>();
        // The DocType is resolved to its ProductDocSettings through IDOut, and each component's
        // fields are copied into a new KitProduct.
        for (KitComponent component : (List<KitComponent>) getKitComponents(fatherProductId, DocTypeCache.getInstance().getDocType(docType.IDOut))) {
            KitProduct product = new KitProduct();
            product.setFatherKitProductID(component.getMainProductId());
            product.setKitProductID(component.getChildProductId());
            product.setKitProductName(component.getChildProductName());
            product.setQtyInKit(component.getQtyInKit());
            products.add(product);
        }
        return products;
    }

    public boolean hasKit(String productId) {
        return kitCounts.containsKey(productId);
    }

    /**
     * Replaces kitCounts with a new map on each call, so earlier entries are dropped.
     */
    public void loadKits() {
        List productRecords = XmlDataReader.readRows("");
        kitCounts = new HashMap();

        for (String[] record : (List<String[]>) productRecords) {
            // Records with fewer than two fields are skipped. A non-numeric count throws and stops
            // loading, and a repeated product id keeps the last count.
            if (record.length > 1) {
                kitCounts.put(record[0], Integer.parseInt(record[1]));
            }
        }
    }

    public enum KitRole {
        None(0),
        Father(1),
        Child(2);
        private final int value;

        KitRole(int i) {
            this.value = i;
        }

        public int getValue() {
            return value;
        }
    }

    private enum  KitColumn {
        MainProductId,
        ChildProductId,
        ChildProductName,
        QtyInKit,
        DocTypeId
    }
}

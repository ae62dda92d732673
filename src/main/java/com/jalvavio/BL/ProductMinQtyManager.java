/*
 * Chooses which products a customer must order in a minimum quantity, and checks a document
 * against those minimums. The constructor loads the reason list and the customer's minimum rows,
 * keeping only products the document knows, and derives the item cap and per-group quotas. The
 * first call to getProductsBelowMin groups the items the document does not yet satisfy, sorts each
 * group by sort order and picks items round-robin into selectedItems. Later calls only recheck
 * that fixed selection. applyMinQty and the reason lookups read the state built this way.
 */
package com.jalvavio.BL;

import app.helpers.XmlDataReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import com.jalvavio.Utilities.DebugManager;

public class ProductMinQtyManager implements Serializable {

    /**
     * Minimum-quantity rows for this customer, reduced to products present in the document passed
     * to the constructor.
     */
    private List items;
    private List reasons;
    private Map reasonsById;

    /**
     * Maps product id to chosen item. It stays null until the first getProductsBelowMin call, and
     * being non-null is what marks the selection as done.
     */
    private Map selectedItems;
    /**
     * Upper bound on how many items one selection may hold.
     */
    private int maxItems;
    /**
     * Maps group id to how many more items that group may contribute. allocateQuotas shrinks and
     * removes entries in place.
     */
    private Map remainingQuotas = new HashMap<>();

    public ProductMinQtyManager(String customerId, Document document) {
        init(customerId, document);
    }

    /**
     * maxItems and the quotas are both derived from the filtered item list, so they must be
     * computed after loadItems.
     */
    private void init(String customerId, Document document) {
        reasons = loadReasons();
        items = loadItems(customerId, document);
        maxItems = resolveMaxItems(items);
        remainingQuotas = buildQuotaMap(items);
    }

    /**
     * Builds one entry per group id. When several rows share a group, the quota of the last row in
     * list order wins.
     */
    private static Map buildQuotaMap(List items) {
        Map quotaMap = new HashMap<>();

        for (ProductMinQtyItem item : (List<ProductMinQtyItem>) items) {
            quotaMap.put(item.groupId, item.quota);
        }

        return quotaMap;
    }

    /**
     * Rows are matched on column 0 against the customer id, and each match becomes an item. The
     * debug timer records each stage and then logs.
     */
    private List loadItems(String customerId, Document document) {
        List minQtyList = new ArrayList();
        DebugManager.DebugTimer sw = new DebugManager.DebugTimer("getItems");

        List<String[]> custRows = XmlDataReader.findRowsMatching(
                "pda_ProductMinQtys.dat", new String[]{customerId}, new int[]{0}, 0);
        sw.addStep("CSVReadBasisMultipleSearch");

        for (String[] item : custRows) {
            minQtyList.add(new ProductMinQtyItem(item));
        }
        sw.addStep("new ProductMinQtyItem");
        removeUnknownProducts(document, minQtyList);
        sw.addStep("removeNonExistProducts").log();
        return minQtyList;
    }

    /**
     * Takes maxItems from the first row only, when it is positive. Otherwise, or when there are no
     * rows, it falls back to the productMinQty setting. For example, a first row with 5 gives 5,
     * while a first row with 0 gives the setting.
     */
    private int resolveMaxItems(List items) {
        return (!items.isEmpty() && ((ProductMinQtyItem) items.get(0)).getMaxItems() > 0)
                ? ((ProductMinQtyItem) items.get(0)).getMaxItems()
                : AppSettings.getInstance().productMinQty;
    }

    /**
     * Built lazily from reasons on first use. When ids repeat, the later reason replaces the
     * earlier one.
     */
    private Map getReasonsById() {
        if (reasonsById == null) {
            reasonsById = new HashMap<>();
            for (MinQtysReason reason : (List<MinQtysReason>) reasons) {
                reasonsById.put(reason.getId(), reason);
            }
        }
        return reasonsById;
    }

    /**
     * Each row gives a reason with column 0 as id and column 1 as status. File order is kept, and
     * the index-based lookups rely on it.
     */
    private List loadReasons() {
        List reasons = new ArrayList();
        List<String[]> reasonRows = XmlDataReader.readRows("pda_ProductMinQtysReasons.dat");

        for (String[] row : reasonRows) {
            MinQtysReason productMinQtysReasons = new MinQtysReason(row[0], row[1]);
            reasons.add(productMinQtysReasons);
        }
        return reasons;
    }

    /**
     * Returns true as soon as any group still has an unpicked item. This drives the outer loop of
     * allocateQuotas.
     */
    private boolean hasRemainingItems(Map groupedItems) {
        for (List list : (Collection<List>) groupedItems.values()) {
            if (!list.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The item of the given product, or null when the product has none.
     */
    public ProductMinQtyItem find(String productId) {
        for (ProductMinQtyItem item : (List<ProductMinQtyItem>) items) {
            if (item.getProductId().equals(productId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Adds up the product's quantity from its single document line, then its package lines, then
     * the buy value in each basket holding it. It returns true once the sum reaches the minimum.
     * With minimum 10, a line of 4 and package lines of 3 and 5, the sum goes 4, 7, 12 and returns
     * true on the second package line. If the sum never gets there, the result is whether the
     * single line or any package line carried an alternative id.
     */
    public static boolean hasEnoughQuantity(Document document, ProductMinQtyItem item) {
        double totalQty = 0;
        boolean hasAlt = false;

        HashMap<String, DocumentLine> mapLines = document.linesByProduct;
        if (mapLines != null) {

            DocumentLine documentLine = mapLines.get(item.getProductId());

            if (documentLine != null) {
                totalQty += documentLine.getQuantity();
                if (totalQty >= item.getMinQty())
                    return true;

                hasAlt = (documentLine.getAlternativeId() != null);
            }
        }

        Map<String, List<DocumentLine>> mapLinesByProduct = document.packageLines;
        if (mapLinesByProduct != null) {

            List<DocumentLine> lines = mapLinesByProduct.get(item.getProductId());

            if (lines != null) {
                for (DocumentLine line : lines) {
                    if (line == null) continue;
                    totalQty += line.getQuantity();
                    if (totalQty >= item.getMinQty())
                        return true;

                    if (!hasAlt) {
                        hasAlt = (line.getAlternativeId() != null);
                    }
                }
            }
        }

        Map baskets = document.baskets;
        if (baskets != null) {
            for (String basketKey : (Set<String>) baskets.keySet()) {
                MixMatchBasket basket = (MixMatchBasket) baskets.get(basketKey);

                if (basket != null && basket.findBuyItem(item.getProductId()) != null) {
                    totalQty += basket.getBuyValue(item.getProductId());
                    if (totalQty >= item.getMinQty()) {
                        return true;
                    }
                }
            }
        }

        return hasAlt;
    }

    /**
     * Drops every item whose product id is not among the document's product keys, changing the
     * list in place.
     */
    private void removeUnknownProducts(Document document, List minQtyList) {
        Set<String> productKeys = document.getProductKeys();

        minQtyList.removeIf((Predicate<ProductMinQtyItem>) item -> !productKeys.contains(item.getProductId()));
    }

    /**
     * The first call makes the selection and returns every selected product id. Each later call
     * returns only selected products that are still short. Items not picked on the first call are
     * never reported afterwards.
     */
    public List getProductsBelowMin(Document document) {
        List IdList = new ArrayList();

        if (selectedItems == null) {
            selectedItems = new HashMap<>();
            Map unsatisfiedItems = groupUnmetItems(document);

            for (List list : (Collection<List>) unsatisfiedItems.values()) {
                // Sorting fixes which item of a group comes first, since allocateQuotas always
                // takes from the head of each list.
                list.sort(Comparator.comparingInt(ProductMinQtyItem::getSortOrder));
            }

            allocateQuotas(unsatisfiedItems);
            IdList.addAll(selectedItems.keySet());

        } else {
            for (ProductMinQtyItem item : (Collection<ProductMinQtyItem>) selectedItems.values()) {
                if (!hasEnoughQuantity(document, item)) {
                    IdList.add(item.getProductId());
                }
            }
        }
        IdList.toString();
        return IdList;
    }

    /**
     * Maps group id to the items whose minimum the document does not meet, in item list order.
     * Groups with no unmet item get no entry.
     */
    public Map groupUnmetItems(Document document) {
        Map unsatisfiedItems = new HashMap<>();

        for (ProductMinQtyItem item : (List<ProductMinQtyItem>) items) {
            if (!hasEnoughQuantity(document, item)) {
                ((List) unsatisfiedItems.computeIfAbsent(item.groupId, groupId -> new ArrayList<>())).add(item);
            }
        }
        return unsatisfiedItems;
    }

    // Picks items round-robin across groups, limited by the per-group quotas and by maxItems.
    public void allocateQuotas(Map groupedItems) {
        // Quotas of groups with no unmet item are discarded first, so remainingQuotas only holds
        // groups that can still be picked from.
        remainingQuotas.keySet().removeIf(groupId -> !groupedItems.containsKey(groupId));

        for (String groupId : (Set<String>) remainingQuotas.keySet()) {
            List groupedList = (List) groupedItems.get(groupId);

            // A quota larger than its group is cut to the group's size: quota 3 with two unmet
            // items becomes 2.
            if (groupedList != null && groupedList.size() < (Integer) remainingQuotas.get(groupId)) {
                remainingQuotas.put(groupId, groupedList.size());
            }
        }

        // Each pass takes at most one item from each group. With maxItems 3, group A at quota 2
        // holding a1, a2, a3, and group B at quota 1 holding b1, the first pass takes a1 and b1,
        // the second takes a2, and the cap then stops it. Groups are visited in HashMap iteration
        // order.
        while (selectedItems.size() < maxItems && hasRemainingItems(groupedItems)) {
            for (String groupId : (Set<String>) groupedItems.keySet()) {
                List list = (List) groupedItems.get(groupId);
                Integer quota = (Integer)remainingQuotas.get(groupId);
                // A group with no quota entry reads as quota 0.
                int remainingQuota = quota == null? 0:quota;

                // A zero quota skips a group only while some quota is left. Once every entry is
                // used up and the map is empty, groups are picked with no quota limit until
                // maxItems is reached or the items run out.
                if (selectedItems.size() >= maxItems || list.isEmpty() || (remainingQuota <= 0 && !remainingQuotas.isEmpty())) {
                    continue;
                }

                ProductMinQtyItem nextItem = (ProductMinQtyItem) list.remove(0);
                selectedItems.put(nextItem.getProductId(), nextItem);

                // A quota of 1 that has just been used is removed rather than stored as 0, which
                // is what lets the map empty out.
                if (remainingQuota > 1) {
                    remainingQuotas.put(groupId, (remainingQuota - 1));
                } else {
                    remainingQuotas.remove(groupId);
                }
            }
        }
    }

    /**
     * Acts only after selection has run and only for selected products. It sets the line's min-qty
     * id from the item's unit.
     */
    public void applyMinQty(DocumentLine line) {
        if (selectedItems != null) {
            ProductMinQtyItem item = (ProductMinQtyItem) selectedItems.get(line.ProductId);
            if (item != null) {
                line.setMinQtyId(item.getUnit());
            }
        }
    }

    /**
     * Positions follow file order. An index at or past the size throws here, while a negative
     * index is left to the list's own bounds check.
     */
    public MinQtysReason getReasonByIndex(int index) {
        if (index >= reasons.size()) {
            throw new RuntimeException("index (" + index + ") cannot be bigger then reason list size (" + reasons.size() + ")");
        }

        return (MinQtysReason) reasons.get(index);
    }

    /**
     * Unknown ids throw instead of returning null.
     */
    public MinQtysReason getReasonById(String id) {
        MinQtysReason reason = (MinQtysReason) getReasonsById().get(id);

        if (reason == null) {
            throw new RuntimeException("reason id not exist");
        }
        return reason;
    }

    /**
     * Linear search by id. A null or unknown id gives -1.
     */
    public int indexOfReason(String reasonId) {
        if (reasonId != null) {
            for (int i = 0; i < reasons.size(); ++i) {
                if (((MinQtysReason) reasons.get(i)).getId().equals(reasonId)) {
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Statuses are in the same order as reasons, so an index from indexOfReason points at the
     * matching status.
     */
    public String[] getReasonStatuses() {
        String[] statuses = new String[reasons.size()];
        for (int i = 0; i < reasons.size(); ++i) {
            statuses[i] = ((MinQtysReason) reasons.get(i)).getStatus();
        }
        return statuses;
    }

    /**
     * Immutable id and status pair read from the reasons file.
     */
    public static class MinQtysReason implements Serializable {
        private final String id;
        private final String status;

        public MinQtysReason(String id, String status) {
            this.id = id;
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        @Override
        public String toString() {
            return "MinQtysReason{" +
                    "id='" + id + '\'' +
                    ", status='" + status + '\'' +
                    '}';
        }
    }

    /**
     * One minimum-quantity row. The outer class reads groupId and quota directly.
     */
    public static class ProductMinQtyItem implements Serializable {
        private final String custId;
        private final String productId;
        private final double minQtyInUnits;
        private final int sortOrder;
        private final String unit;
        private final int maxItems;
        private final String groupId;
        private final int quota;

        public ProductMinQtyItem(String[] row) {
            // Columns 0 to 4 are required: customer, product, minimum quantity, sort order and
            // unit. Columns 5 to 7 are optional maxItems (default 0), group id (default "0") and
            // quota (default 1). Numbers that cannot be parsed throw NumberFormatException.
            if (row.length < 5) {
                throw new RuntimeException("ProductMinQtyItem - missing row data");
            }
            this.custId = row[0];
            this.productId = row[1];
            this.minQtyInUnits = Double.parseDouble(row[2]);
            this.sortOrder = Integer.parseInt(row[3]);
            this.unit = row[4];
            this.maxItems = row.length > 5 ? Integer.parseInt(row[5]) : 0;
            this.groupId = row.length > 6 ? row[6] : "0";
            int groupQuota = row.length > 7 ? Integer.parseInt(row[7]) : 1;
            // A zero or negative quota is raised to 1, so every group can yield at least one item.
            quota = groupQuota > 0 ? groupQuota : 1;
        }

        public int getMaxItems() {
            return maxItems;
        }

        public String getUnit() {
            return unit;
        }

        public double getMinQty() {
            return minQtyInUnits;
        }

        public String getProductId() {
            return productId;
        }

        public int getSortOrder() {
            return sortOrder;
        }

        @Override
        public String toString() {
            return "ProductMinQtyItem{" +
                    "custId='" + custId + '\'' +
                    ", productId='" + productId + '\'' +
                    ", minQtyInUnits=" + minQtyInUnits +
                    ", sortOrder=" + sortOrder +
                    '}';
        }
    }
}

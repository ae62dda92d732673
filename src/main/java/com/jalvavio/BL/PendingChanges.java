/*
 * Collects manual price and discount edits to document lines. It keeps four structures: lines held
 * under their manual-change group id, a list of changed lines, named change entries, and per-line
 * override values keyed by ActivityKey, together with an index from product id to those keys.
 * Every structure is created lazily, so each getter returns null or 0 until something was added.
 * Pending lines are resolved either by flushPending, which turns them into value overrides against
 * the entries, or by mergePending, which moves them into the item list.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PendingChanges implements Serializable {
    private List items;
    private Map pendingByKey;
    private Map entriesByKey;
    private Map valuesByItem;
    private Map itemKeys;

    public void addPending(DocumentLine item) {
        if (pendingByKey == null)
            pendingByKey = new HashMap();
        // Lines without a group id are dropped. A later line with the same group id replaces the
        // earlier one.
        if (item.getManualChangesGroupId() != null)
            pendingByKey.put(item.getManualChangesGroupId(), item);
    }

    public void addValueChange(DocumentLine item, int qtyIndex) {
        if (valuesByItem == null)
            valuesByItem = new HashMap();
        ActivityKey key = item.getKey();
        // qtyIndex 0 stores the line's ManualDiscount; any other index stores its Price.
        valuesByItem.put(key, (qtyIndex == 0) ? item.ManualDiscount : item.Price);
        if (itemKeys == null) {
            itemKeys = new HashMap();
        }
        List keys = (List) itemKeys.get(item.ProductId);
        if (keys == null) {
            keys = new ArrayList();
        }
        // Avoids listing the same key twice for a product, so removeByKey visits each override
        // once.
        if (!keys.contains(key))
            keys.add(key);
        itemKeys.put(item.ProductId, keys);
    }

    public void addEntry(ManualChangeProductGroups.ManualChangeItem item) {
        if (entriesByKey == null)
            entriesByKey = new HashMap();
        entriesByKey.put(item.getName(), item);
    }

    public void addItem(DocumentLine item) {
        if (items == null)
            items = new ArrayList();
        // Removing first moves an existing equal line to the end instead of duplicating it. The
        // line's override value is then cleared.
        items.remove(item);
        items.add(item);
        removeValue(item.getKey());
    }

    private void removeValue(ActivityKey activityKey) {
        if (valuesByItem != null) {
            valuesByItem.remove(activityKey);
        }
    }

    public Double getValue(ActivityKey activityKey) {
        if (valuesByItem != null)
            return (Double) valuesByItem.get(activityKey);
        else
            return null;
    }

    public ManualChangeProductGroups.ManualChangeItem getEntry(String key) {
        if (entriesByKey != null)
            return (ManualChangeProductGroups.ManualChangeItem) entriesByKey.get(key);
        else
            return null;
    }

    public Map getEntries() {
        return entriesByKey;
    }

    public int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    public List getItems() {
        return items;
    }

    /**
     * Keeps an override only when the entry under key differs from the line. Entry quantity 0
     * compares against ManualDiscount and 1 against Price; for example, quantity 1 with entry
     * price 10 and line Price 12 stores 12. Any other quantity, a missing entry, or equal values
     * clear the override.
     */
    public void updateEntry(DocumentLine item, String key) {
        if (entriesByKey == null) {
            removeValue(item.getKey());
            return;
        }
        ManualChangeProductGroups.ManualChangeItem entry = (ManualChangeProductGroups.ManualChangeItem) entriesByKey.get(key);
        if (entry != null) {
            if ((entry.getQuantity() == 0 && entry.getPrice().doubleValue() != item.ManualDiscount)
                    || (entry.getQuantity() == 1 && entry.getPrice().doubleValue() != item.Price)) {
                addValueChange(item, entry.getQuantity());
                return;
            }
        }
        removeValue(item.getKey());
    }

    public boolean hasPending() {
        return pendingByKey != null && !pendingByKey.isEmpty();
    }

    public boolean hasItems() {
        return items != null && !items.isEmpty();
    }

    /**
     * Pending keys are group ids and are looked up as entry names, so a line only applies when its
     * group id equals an entry's name. Unlike updateEntry, nothing is removed when the values
     * match.
     */
    public void applyPending(Map pending) {
        if (entriesByKey == null)
            return;
        for (Object key : pending.keySet()) {
            if (key != null) {
                ManualChangeProductGroups.ManualChangeItem entry = (ManualChangeProductGroups.ManualChangeItem)entriesByKey.get(key);
                DocumentLine item = (DocumentLine)pending.get(key);
                if (entry != null && item != null) {
                    if ((entry.getQuantity() == 0 && entry.getPrice().doubleValue() != item.ManualDiscount)
                            || (entry.getQuantity() == 1 && entry.getPrice().doubleValue() != item.Price)) {
                        addValueChange(item, entry.getQuantity());
                    }
                }
            }
        }
    }

    public void flushPending() {
        if (hasPending()) {
            applyPending(pendingByKey);
            pendingByKey.clear();
            pendingByKey = null;
        }
    }

    /**
     * Unlike addItem, this appends without removing duplicates and leaves existing override values
     * in place.
     */
    public void mergePending() {
        if (hasPending()) {
            if (items == null)
                items = new ArrayList();
            items.addAll(pendingByKey.values());
            pendingByKey.clear();
            pendingByKey = null;
        }
    }

    /**
     * Clears the product's override values but keeps its key list in itemKeys.
     */
    public void removeByKey(String productId) {
        if (valuesByItem != null && itemKeys != null) {
            List keys = (List) itemKeys.get(productId);
            if (keys != null) {
                for (ActivityKey key : (List<ActivityKey>) keys) {
                    valuesByItem.remove(key);
                }
            }
        }
    }
}

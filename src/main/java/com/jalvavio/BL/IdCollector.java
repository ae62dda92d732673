/*
 * Returns the quantities, in the order entries.values yields them, of the document's item records
 * whose code appears in itemsToCheck.
 */
package com.jalvavio.BL;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public abstract class IdCollector {
    public static ArrayList collectIds(Set itemsToCheck, DocumentBase document) {
        ArrayList result = new ArrayList();

        for (ItemRecord2 item : (Collection<ItemRecord2>) document.getItemRecords().entries.values()) {
            if (itemsToCheck.contains(item.code)) {
                result.add(item.quantity);
            }
        }
        return result;
    }
}

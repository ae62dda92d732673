/*
 * Holds the related-products relation from the validation file when both the document type and the
 * customer turn it on. Each file line links a group id to one related product. The constructor
 * builds the group-to-products map and then its inverse, and every query reads those two maps.
 * When the feature is off both maps are empty, so lookups give null or false.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.FileLogger;
import com.jalvavio.android.ASKIApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.helpers.XmlDataReader;

public class RelatedProducts {

    private final Map<String, Set<String>> groupToRelated;
    private final Map<String, String> relatedToGroup;
    private final boolean enabled;

    public RelatedProducts(String costumerID, String docId) {
        enabled = isEnabledFor(costumerID, docId);
        if (enabled) {
            groupToRelated = loadRelatedProducts();
            // Must run after groupToRelated is assigned, since invertRelations reads that field.
            relatedToGroup = invertRelations();
        } else {
            groupToRelated = new HashMap<>();
            relatedToGroup = new HashMap<>();
        }
    }

    private static Map<String, Set<String>> loadRelatedProducts() {
        // Repeated pairs collapse into the set. On an exception the error is logged and the pairs
        // read so far are returned.
        Map<String, Set<String>> groups = new HashMap<>();
        List<String> data = XmlDataReader.readTrimmedLines("pda_ValidationRelatedProducts.dat");
        // A line without "~" is skipped. The other pairs are kept.
        try {
            for (String line : data) {
                String[] split = line.split("~");
                if (split.length < 2) {
                    continue;
                }
                String main = split[0];
                // Fields after the second are ignored, so "G~P~x" links G to P.
                String other = split[1];
                groups.computeIfAbsent(main, x -> new HashSet<>()).add(other);
            }
        } catch (Exception e) {
            FileLogger.getInstance().logError("getRelatedProducts:getDataFromFile error", e);
        }
        return groups;
    }

    private Map<String, String> invertRelations() {
        Map<String, String> invertedDuplicatesMap = new HashMap<>();
        for (Map.Entry<String, Set<String>> entry : groupToRelated.entrySet()) {
            String group = entry.getKey();
            Set<String> relatedList = entry.getValue();
            // A product listed under several groups keeps only the group iterated last, in HashMap
            // order.
            for (String related : relatedList) {
                invertedDuplicatesMap.put(related, group);
            }
        }
        return invertedDuplicatesMap;
    }

    private static boolean isEnabledFor(String costumerID, String docId) {
        ProductDocSettings docType = DocTypeCache.getInstance().getDocType(docId);
        Customer costumer = ASKIApp.getDataHolder().getCustomer(costumerID);
        // Both lookups must find an entry, and both flags must be set.
        return docType != null &&
                docType.useValidationRelatedProducts &&
                costumer != null &&
                costumer.getDetails().isUseValidationRelatedProducts();
    }

    public String getGroupOf(String productID) {
        return relatedToGroup.get(productID);
    }

    /**
     * @param id may be a Group or a Related product
     * @return a list of Related products or
     * null if the id is not in Group, and not a Related-product.
     */
    public List<String> getRelated(String id) {
        // A group id takes precedence over membership. An id that is both returns its own related
        // products, copied into a new list, while a member alone gets an immutable one-element
        // list holding its group.
        if (hasGroup(id)) {
            Set<String> group = getRelatedSet(id);
            return new ArrayList(group);
        } else if (isGroupMember(id)) {
            String groupID = getGroupOf(id);
            return Collections.singletonList(groupID);
        } else {
            return null;
        }
    }

    public Set<String> getRelatedSet(String productID) {
        // Returns the stored set itself, or null for an id that is not a group, so changes through
        // it alter this object's data.
        return groupToRelated.get(productID);
    }

    /**
     * @return if this functionality is on
     */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasRelation(String id) {
        return hasGroup(id) || isGroupMember(id);
    }

    public boolean hasGroup(String id) {
        return groupToRelated.containsKey(id);
    }

    public boolean isGroupMember(String id) {
        return relatedToGroup.containsKey(id);
    }
}

/*
 * Holds per-session state for products that belong to groups from the manual-changes group file:
 * group price data keyed by group id, lines the user left unchecked, lines checked in the UI, and
 * an exclusion map of products whose price differs from their group's. Checked lines are gathered
 * in two maps, one of them for an async path. Refreshing either map compares each line with its
 * GroupData, moves mismatches into excludeLines and drops the map, while recovery moves async
 * checked lines back to the unchecked list instead. Every collection is created on first add, so
 * null means empty.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManualChangesProductGroupsData implements Serializable {

    /**
     * Keyed by GroupData.getId(); adding a group with an existing id replaces the earlier entry.
     */
    private Map<String/*Group Id*/, ManualChangesProductGroups.GroupData> groupsData;

    // Unchecked lines of products related to one of groups in Manual Changes Group Products file.
    private List<DocumentLine> uncheckedLines;
    // Checked lines of products related to one of groups in Manual Changes Group Products file.
    // These products checked for changed price in UI;
    // Checked Lines of current session. On refresh they are added to ExcludeLines and cleared.
    private Map<String/*Group Id*/, DocumentLine> checkedLines;
    /**
     * Same shape as checkedLines, filled by addCheckedLineAsync and emptied either by its refresh
     * or by refreshUncheckedLinesRecovery.
     */
    private Map<String/*Group Id*/, DocumentLine> checkedLinesAsync;
    // Products with changed price from related Products division.
    private Map<ProductIdentifier, Double/*Price(NetPrice/Price)*/> excludeLines;

    public Map<String, ManualChangesProductGroups.GroupData> getGroupsData() {
        return groupsData;
    }

    public ManualChangesProductGroups.GroupData getGroupData(String id) {
        return groupsData != null ? groupsData.get(id) : null;
    }

    public void addGroupData(ManualChangesProductGroups.GroupData groupData) {

        if (groupsData == null) {
            groupsData = new HashMap<>();
        }
        groupsData.put(groupData.getId(), groupData);
    }

    public List<DocumentLine> getUncheckedLines() {
        return uncheckedLines;
    }

    public boolean isUncheckedLinesExist() {

        return uncheckedLines != null && !uncheckedLines.isEmpty();
    }


    public boolean isUncheckedLineExists(DocumentLine line) {
        return uncheckedLines != null && uncheckedLines.contains(line);
    }

    /**
     * Marking a line unchecked also removes its product from the exclusion map, so the product no
     * longer keeps its own price.
     */
    public void addUncheckedLine(DocumentLine line) {

        if (uncheckedLines == null) {
            uncheckedLines = new ArrayList<>();
        }
        uncheckedLines.add(line);
        removeExcludedLine(line.getProductIdentifier());
    }

    public boolean isCheckedLinesExist() {
        return checkedLines != null && !checkedLines.isEmpty();
    }

    /**
     * Keyed by the line's manual-changes group id, so a later line of the same group replaces the
     * earlier one and at most one line per group is kept.
     */
    public void addCheckedLine(DocumentLine line) {

        if (checkedLines == null) {
            checkedLines = new HashMap<>();
        }

        checkedLines.put(line.getManualChangesGroupId(), line);
    }

    /**
     * After clearing, the map is set back to null, and addCheckedLine recreates it on the next
     * add.
     */
    public void refreshExcludeListCheckedLines() {

        if (isCheckedLinesExist()) {
            refreshExcludeList(checkedLines);
            checkedLines.clear();
            checkedLines = null;
        }
    }

    public boolean isCheckedLinesAsyncExist() {
        return checkedLinesAsync != null && !checkedLinesAsync.isEmpty();
    }

    public void addCheckedLineAsync(DocumentLine line) {

        if (checkedLinesAsync == null) {
            checkedLinesAsync = new HashMap<>();
        }

        checkedLinesAsync.put(line.getManualChangesGroupId(), line);
    }

    public void refreshExcludeListCheckedLinesAsync() {

        if (isCheckedLinesAsyncExist()) {
            refreshExcludeList(checkedLinesAsync);
            checkedLinesAsync.clear();
            checkedLinesAsync = null;
        }
    }

    /**
     * Returns async checked lines to the unchecked list without touching the exclusion map, as the
     * alternative to refreshExcludeListCheckedLinesAsync.
     */
    public void refreshUncheckedLinesRecovery() {

        if (isCheckedLinesAsyncExist()) {

            if (uncheckedLines == null) {
                uncheckedLines = new ArrayList<>();
            }

            uncheckedLines.addAll(checkedLinesAsync.values());
            checkedLinesAsync.clear();
            checkedLinesAsync = null;
        }
    }

    public boolean isExcludedLinesExist() {
        return excludeLines != null && !excludeLines.isEmpty();
    }

    /**
     * Stores NetPrice when changeType is 0 and Price for any other value; a later add for the same
     * product overwrites the stored price.
     */
    public void addExcludedLine(DocumentLine line, int changeType) {

        if (excludeLines == null) {
            excludeLines = new HashMap<>();
        }
        excludeLines.put(
                line.getProductIdentifier(),
                changeType == 0 ? line.NetPrice : line.Price);
    }

    private void removeExcludedLine(ProductIdentifier code) {
        if(excludeLines != null)
            excludeLines.remove(code);
    }

    /**
     * Does nothing until some group data has been added; lines with a null group id, or whose
     * group has no GroupData, are skipped.
     */
    public void refreshExcludeList(Map<String, DocumentLine> checkedLines) {

        if (groupsData == null) {
            return;
        }

        for (String groupId: checkedLines.keySet()) {

            if(groupId == null)
                continue;

            ManualChangesProductGroups.GroupData groupData = groupsData.get(groupId);
            DocumentLine mngLine = checkedLines.get(groupId);

            if(groupData == null || mngLine == null)
                continue;

            // Change type 0 compares the group price with the line's NetPrice and type 1 with its
            // Price, and other types never exclude; for example, group price 10.0, type 0 and line
            // NetPrice 9.5 store an exclusion of 9.5.
            if ((groupData.getChangeType() == 0 && groupData.getPrice().doubleValue() != mngLine.NetPrice) ||
                    (groupData.getChangeType() == 1 && groupData.getPrice().doubleValue() != mngLine.Price)) {

                // Add product code of related by group but with changed price.
                addExcludedLine(mngLine, groupData.getChangeType());
            }
        }
    }

    public boolean isProductExcluded(ProductIdentifier identifier) {
        return excludeLines != null && excludeLines.containsKey(identifier);
    }

    /**
     * Null both when nothing is excluded and when this product is not in the map.
     */
    public Double getExcludedLinePrice(ProductIdentifier identifier) {
        return excludeLines != null ? excludeLines.get(identifier) : null;
    }
}

/*
 * One row of a target-versus-actual report, shown by the expandable list library as a group with
 * an empty title and the given children. The constructors fill the counts and percentages.
 * parseFields then fills the display fields from a split text record, using column positions
 * supplied by the caller, and creates the childRows list that addChild and hasNoChildren use.
 * mergeWith folds another row's counts into this one and raises mergeCount, which
 * getAverageAccumulated divides by.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReportRowEntity extends ExpandableGroup implements Serializable {

    /**
     * Separate from the children given to the superclass. It is null until parseFields runs, so
     * addChild needs parseFields first. Each parseFields call replaces it with a new empty list.
     */
    private List childRows;
    /**
     * Starts at 1, so getAverageAccumulated never divides by zero.
     */
    private int mergeCount = 1;
    private boolean visible = true;
    private boolean selected = false;
    private int primaryId = -1;
    private int secondaryId = -1;
    private RowStatus status = RowStatus.None;
    private boolean highlighted = false;
    private String label = "";
    private String detailOne = "";
    private String detailTwo = "";
    private String detailThree = "";
    private String detailFour = "";
    private double amount = 0.0;
    private double adjustedAmount = 0.0;
    private int sortIndex = 0;
    public String groupName;
    public String catName;
    public int targetBase;
    public int actualUnits;
    public int targetCases;
    public int percentOfTarget;
    public int percentOfCases;
    private int accumulated;
    public int dueUnits;
    public int dueCases;

    public enum RowStatus { None, Warning, Info }

    public ReportRowEntity(String groupName,
                           String catName,
                           int targetBase,
                           int targetCases,
                           int units,
                           int targetPercent,
                           int casesPercent,
                           int daysPast100,
                           int remainUnits,
                           int remainCases) {

        this(groupName, catName, targetBase, targetCases, units, targetPercent, casesPercent, daysPast100, remainUnits, remainCases, null);
    }

    public ReportRowEntity(String groupName,
                           String catName,
                           int targetBase,
                           int targetCases,
                           int units,
                           int targetPercent,
                           int casesPercent,
                           int daysPast100,
                           int remainUnits,
                           int remainCases,
                           List childList) {

        super("", childList);
        this.groupName = groupName;
        this.catName = catName;
        this.targetBase = targetBase;
        this.targetCases = targetCases;
        this.actualUnits = units;
        this.percentOfTarget = targetPercent;
        this.percentOfCases = casesPercent;
        this.accumulated = daysPast100;
        this.dueUnits = remainUnits;
        this.dueCases = remainCases;
    }

    private void recalculatePercentages() {
        // Computed as a double, then truncated: a target of 200 with 150 units gives 75. A zero
        // target gives Integer.MAX_VALUE, or 0 when the units are also 0, because Java narrows
        // infinity and NaN that way.
        percentOfTarget = (int)(100.0 / targetBase * actualUnits);
        // Divides by targetCases while multiplying the unit count: 50 cases with 150 units gives
        // 300.
        percentOfCases = (int)(100.0 / targetCases * actualUnits);
    }

    private boolean hasValue(String value) {
        return !AppUtils.isEmpty3(value) && !value.equals("0");
    }

    public void addChild(ReportRowEntity c) { getChildRows().add(c); }

    public boolean isHighlighted() { return highlighted; }

    public boolean hasNoChildren() { return childRows == null || childRows.size() == 0; }

    /**
     * True only when all four details are empty or exactly "0".
     */
    public boolean hasFullDetails() { return !hasValue(detailOne) && !hasValue(detailTwo) && !hasValue(detailThree) && !hasValue(detailFour); }

    /**
     * The four details start at detc. amount, adjustedAmount, sortIndex and secondaryId follow at
     * detc+4 through detc+7, so detc 5 puts them at 9 to 12. Each field has its own try, so a
     * missing or bad column leaves only that field at its current value.
     */
    public void parseFields(String[] parts, int idc, int sc, int bgc, int labc, int detc) {
        try {
            primaryId = Integer.parseInt(parts[idc]);
        } catch (Exception d) {}

        try {
            // Non-numeric text or an ordinal outside 0..2 falls back to None. For example, "1"
            // gives Warning and "7" gives None.
            status = RowStatus.values()[Integer.parseInt(parts[sc])];
        } catch (Exception d) {
            status = RowStatus.None;
        }

        try {
            highlighted = parts[bgc].equals("1");
        } catch (Exception d) {}

        int dv;

        childRows = new ArrayList();

        try {
            String lb = parts[labc];
            String da0 = parts[detc];
            String da1 = parts[detc+1];
            String da2 = parts[detc+2];
            String da3 = parts[detc+3];
            // The label and all four details are set together only when all five are non-empty.
            // Otherwise every one of them keeps its earlier value.
            if (!AppUtils.isEmpty3(lb) && !AppUtils.isEmpty3(da0) && !AppUtils.isEmpty3(da1) && !AppUtils.isEmpty3(da2) && !AppUtils.isEmpty3(da3)) {
                label = lb;
                detailOne = da0;
                detailTwo = da1;
                detailThree = da2;
                detailFour = da3;
            }
        } catch (Exception d) {}

        dv = detc + 4;
        try {
            amount = AppUtils.parseDoubleOrZero(parts[dv]);
        } catch (Exception e) {}

        dv++;
        try {
            adjustedAmount = AppUtils.parseDoubleOrZero(parts[dv]);
        } catch (Exception f) {
            adjustedAmount = 0.0;
        }

        dv++;
        try {
            sortIndex = Integer.parseInt(parts[dv]);
        } catch (Exception f) {
            sortIndex = 0;
        }

        dv++;
        try {
            secondaryId = Integer.parseInt(parts[dv]);
        } catch (Exception f) {}
    }

    public void mergeWith(ReportRowEntity r) {
        // Example: targets 100 and 100 with units 50 and 100 become 200 and 150, and
        // percentOfTarget is recomputed to 75. dueUnits and dueCases are cleared, not summed.
        targetBase += r.targetBase;
        actualUnits += r.actualUnits;
        targetCases += r.targetCases;
        accumulated += r.accumulated;
        dueUnits = 0;
        dueCases = 0;
        mergeCount++;
        recalculatePercentages();
    }

    public List getChildRows() { return childRows; }

    public Integer getPrimaryId() {
        // Both 0 and -1 give null. Any other value goes through AppUtils.colorFromInt.
        if (primaryId == 0 || primaryId == -1)
            return null;
        return AppUtils.colorFromInt(primaryId);
    }

    public Integer getSecondaryId() {
        if (secondaryId == 0 || secondaryId == -1)
            return null;
        return AppUtils.colorFromInt(secondaryId);
    }
    
    public double getAmount() { return amount; }

    public double getAdjustedAmount() { return adjustedAmount; }

    public RowStatus getStatus() { return status; }

    public String getLabel() { return label; };

    /**
     * Integer division, so 31 accumulated over 2 merged rows gives 15.
     */
    public int getAverageAccumulated() { return accumulated / mergeCount; }
    
    public int getSortIndex() { return sortIndex; }

    public String getDetailOne() { return detailOne; }

    public String getDetailTwo() { return detailTwo; }

    public String getDetailThree() { return detailThree; }

    public String getDetailFour() { return detailFour; }

    /**
     * A case-sensitive substring test that passes on either name.
     */
    public boolean matchesName(String n) { return catName.contains(n) || groupName.contains(n); }

    public boolean isVisible() { return visible; }

    public boolean isSelected() { return selected; }

    public void setAccumulated(int value) { accumulated = value; }

    public void setVisible(boolean value) { visible = value; }

    public void setSelected(boolean s) { selected = s; }

    @Override
    public String toString() {
        return "ReportRowEntity [CatName=" + catName + ", GoalPercent=" + percentOfTarget + "]";
    }
}

/*
 * Describes a planogram file for a customer or group. It is built either from a planogram row or,
 * given an explicit customer or group id, from a planogram-file row, and each layout is indexed by
 * its own column enum's ordinals. Both constructors lowercase the file name and prefix it with the
 * planograms folder to form the path.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppStoragePaths;

import java.io.Serializable;

public class PlanogramEntry implements Serializable {

    /**
     * Constant order matches the planogram row layout, so Path is index 3 and Desc index 4.
     */
    public enum PlanogramColumn {
        CustOrGroupID,
        CategoryID,
        CategoryName,
        Path,
        Desc,
        PlanID,
        isActivePlanogramForCategory
    }

    public enum CustomerGroupColumn {
        CustID,
        GroupID,
        StartLine,
    }

    public enum PlanogramFileColumn {
        PlanogramIDOut,
        DisplayName,
        PlanogramFileName

    }

    private String customerOrGroupId;
    private String planogramPath;
    private String description;
    private String planId;
    private PlanogramManager planogramFile = null;

    private void initialize() {

    }

    public PlanogramEntry(String[] parsed) {

        this.customerOrGroupId = parsed[PlanogramColumn.CustOrGroupID.ordinal()];
        // Only the file part is lowercased; the folder from AppStoragePaths is kept as returned.
        this.planogramPath = AppStoragePaths.planogramsFolder() + parsed[PlanogramColumn.Path.ordinal()].toLowerCase();
        this.description = parsed[PlanogramColumn.Desc.ordinal()];
        this.planId = parsed[PlanogramColumn.PlanID.ordinal()];
        initialize();
    }

    /**
     * Here the row follows PlanogramFileColumn, with the plan id at index 0, the display name at 1
     * and the file name at 2.
     */
    public PlanogramEntry(String customerOrGroupId, String[] parsed) {

        this.customerOrGroupId = customerOrGroupId;
        this.planogramPath = AppStoragePaths.planogramsFolder() + parsed[PlanogramFileColumn.PlanogramFileName.ordinal()].toLowerCase();
        this.description = parsed[PlanogramFileColumn.DisplayName.ordinal()];
        this.planId = parsed[PlanogramFileColumn.PlanogramIDOut.ordinal()];
        initialize();
    }


    public String getCustomerOrGroupId() {
        return customerOrGroupId;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return planogramPath;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanogramFile(PlanogramManager planogramFile) {
        this.planogramFile = planogramFile;
    }
}

/*
 * Describes one planogram category by id, name, plan id and active flag. It is built either from
 * explicit values or from a parsed row whose positions follow PlanogramEntry.PlanogramColumn.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

public class PlanogramCategory implements Serializable {
    private String categoryId;
    private String categoryName;
    private String planId;
    /**
     * Stored by every constructor, but this class offers no getter for it.
     */
    private String activeFlag;
    private Date date;


    public PlanogramCategory(String categoryId, String categoryName, String planId, String activeFlag) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.planId = planId;
        this.activeFlag = activeFlag;
        // The four-argument form leaves date null, and so does the row constructor. Only the
        // five-argument constructor sets it.
        this.date = null;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getPlanId() {
        return planId;
    }

    public Date getDate() {
        return date;
    }

    public PlanogramCategory(String categoryId, String categoryName, String planId, String activeFlag, Date date) {
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.planId = planId;
        this.activeFlag = activeFlag;
        this.date = date;
    }

    /**
     * Indexes come from PlanogramColumn ordinals, so CategoryID is read from index 1, CategoryName
     * from 2, PlanID from 5 and the active flag from 6.
     */
    public PlanogramCategory(String[] parsed) {
        this.categoryName = parsed[PlanogramEntry.PlanogramColumn.CategoryName.ordinal()];
        this.categoryId = parsed[PlanogramEntry.PlanogramColumn.CategoryID.ordinal()];
        this.planId = parsed[PlanogramEntry.PlanogramColumn.PlanID.ordinal()];
        this.activeFlag = parsed[PlanogramEntry.PlanogramColumn.isActivePlanogramForCategory.ordinal()];
    }
}

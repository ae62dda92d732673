/*
 * Serializable holder of a code, title, date, row count and total count, all filled through
 * setters. The counts start at 0 and the other fields at null.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

public class ItemSummary implements Serializable {
    private int totalCount;
    private int rowCount;
    private String code;
    private String title;
    private Date date;

    public String getTitle() {
        return title;
    }

    public String getCode() {
        return code;
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public Date getDate() {
        return date;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}

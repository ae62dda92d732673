/*
 * Holds an archived item's name, date and status, where the status is Old or Deleted; only the
 * status has a getter.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.Date;

public class ArchivedRecord implements Serializable {
    private String name;
    private Date date;
    private ArchiveStatus status;

    public enum ArchiveStatus { Old, Deleted }

    public ArchivedRecord(String name, Date date, ArchiveStatus status) {
        this.name = name;
        this.date = date;
        this.status = status;
    }

    public ArchiveStatus getStatus() {
        return status;
    }
}

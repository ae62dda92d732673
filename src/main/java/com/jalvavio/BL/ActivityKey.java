/*
 * Identifies an activity line by a pair of integers, typeId and statusId, compared by value so the
 * pair can act as a hash key. matches tests a DocumentLine by comparing its LineNumber with typeId
 * and its OccurrenceNumber with statusId.
 */
package com.jalvavio.BL;

import java.io.Serializable;

public class ActivityKey implements Serializable {
    private int typeId;
    private int statusId;

    public ActivityKey(int typeId, int statusId) {
        this.typeId = typeId;
        this.statusId = statusId;
    }

    public boolean matches(DocumentLine activity) {
        return activity.LineNumber == getTypeId() && activity.OccurrenceNumber == getStatusId();
    }

    public int getTypeId() {
        return typeId;
    }

    public int getStatusId() {
        return statusId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ActivityKey) {
            ActivityKey key = (ActivityKey)obj;
            return (key.getTypeId() == getTypeId()) && (key.getStatusId() == getStatusId());
        }

        return false;
    }

    @Override
    public int hashCode() {
        // For example, typeId 2 and statusId 5 hash to (2 + 31) * 31 + 5 = 1028.
        return ((typeId + 31) * 31) + statusId;
    }
}

/*
 * Serializable value for a code with its type, description and enabled flag. Two entries are equal
 * when both code and type match, and hashCode combines the same two fields so it agrees with
 * equals.
 */
package com.jalvavio.BL;

import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;

public class CodeEntry implements Serializable {
    private final boolean enabled;
    private String code;
    private String type;
    private String description;

    public CodeEntry(String code, String type, String description, boolean enabled) {
        this.code = code;
        this.type = type;
        this.description = description;
        this.enabled = enabled;
    }

    /**
     * True when AppUtils.matchesExpectedValue rejects the current description.
     */
    public boolean hasDescription() {
        return !AppUtils.matchesExpectedValue(getDescription());
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CodeEntry)) return false;

        CodeEntry other = (CodeEntry) obj;
        // Both code and type must be non-null. Description and enabled play no part in equality.
        if (code.equals(other.code))
            return type.equals(other.type);
        return false;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int hashCode() {
        int result = code.hashCode();
        return 31 * result + type.hashCode();
    }
}

/*
 * Wraps one document status as a serializable filter choice, where a null status stands for no
 * status filter. The display label is resolved once at construction from the app context and is
 * what toString shows. The status is also turned into two string codes: getUploadCode gives one
 * and getSendCode the other.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ActivityLogActivity;
import com.jalvavio.android.R;

import java.io.Serializable;

public class ActivityFilter implements Serializable {

    private final ArchiveLineViewMode.DocumentStatusType status;
    private final String displayText;

    public ActivityFilter(ArchiveLineViewMode.DocumentStatusType status) {
        this.status = status;
        // A null status gets the generic "all" string; any other status takes its label from
        // ActivityLogActivity.
        this.displayText = (status != null) ? ActivityLogActivity.getStatusText(ASKIApp.getContext(), status) : ASKIApp.getContext().getString(R.string.txt_all);
    }

    /**
     * UPLOADED gives "1" and POSTED gives "2". Null and every other status, NOT_CONFIRMED included
     * through default, give "0".
     */
    public String getUploadCode() {
        if (status == null) {
            return "0";
        }
        switch (status) {
            case UPLOADED:
                return "1";
            case POSTED:
                return "2";
            case NOT_UPLOADED:
            case SUSPENDED:
            default:
                return "0";
        }
    }

    /**
     * Null gives an empty string rather than "0". NOT_UPLOADED gives "0", SUSPENDED gives "2", and
     * every other status gives "1".
     */
    public String getSendCode() {
        if (status == null) {
            return "";
        }
        switch (status) {
            case NOT_UPLOADED:
                return "0";
            case SUSPENDED:
                return "2";
            case NOT_CONFIRMED:
            case UPLOADED:
            case POSTED:
            default:
                return "1";
        }
    }

    public ArchiveLineViewMode.DocumentStatusType getStatus() {
        return status;
    }

    public String getDisplayText() {
        return displayText;
    }

    public boolean isStatusMissing() {
        return status == null;
    }

    @Override
    public String toString() {
        return getDisplayText();
    }

    /**
     * The index is an ordinal of DocumentStatusType, so it must lie in 0..4: for example 3 selects
     * UPLOADED. An index outside that range throws ArrayIndexOutOfBoundsException.
     */
    public ActivityFilter(int statusIndex) {
        this.status = ArchiveLineViewMode.DocumentStatusType.values()[statusIndex];
        this.displayText = (status != null) ? ActivityLogActivity.getStatusText(ASKIApp.getContext(), status) : ASKIApp.getContext().getString(R.string.txt_all);
    }
}

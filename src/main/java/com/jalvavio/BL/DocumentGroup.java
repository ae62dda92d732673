/*
 * Groups visit activities under a localized title for an expandable list. It also offers static
 * passes that update the activities' flags, counts and lock state for one customer across a list
 * of groups. hasAnyDocuments is the combined entry point: it runs the confirmed, matching and
 * activity-table passes, then, when drafts are enabled, locks the activities that have a draft.
 * Every pass casts each group's entries to VisitActivity, so documents must hold only
 * VisitActivity objects.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import app.helpers.DraftDocManager;

public class DocumentGroup extends ExpandableGroup{
    private final String title;

    /**
     * Public and starting true, so a new group counts as selected until setSelected(false) is
     * called.
     */
    public boolean selected = true;

    public List documents;
    public DocumentGroup(Context context, int title, List array) {
        super(context.getString(title), array);
        this.title = context.getString(title);
        this.documents = array;

    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public DocumentGroup setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }

    /**
     * Calls updateSelectionFlags on every group without stopping at the first hit, so each group's
     * entries are updated. Returns true if any call returned true.
     */
    public static boolean hasAnyMatchingItem(Context context, String customerID, List documentGroups) {
        boolean result = false;
        for (DocumentGroup documentGroup : (List<DocumentGroup>) documentGroups) {
            if (VisitActivity.updateSelectionFlags(context, customerID, documentGroup.documents)) {
                result = true;
            }
        }
        return result;

    }

    public static boolean hasAnyConfirmedItem(Context context, String customerID, List documentGroups) {
        boolean result = false;
        // Loads the customer's activity records once and shares them across all groups.
        List activities = ActivityRecord2.getActivities(context, customerID, AppSettings.getInstance().allowExtra);

        for (DocumentGroup documentGroup : (List<DocumentGroup>) documentGroups) {
            if (VisitActivity.refreshActivityFlags(context, activities, documentGroup.documents)) {
                result = true;
            }
        }
        return result;

    }

    /**
     * Finds the first activity whose status equals the typed value's type and whose second text
     * matches its value. An empty value matches only an empty second text; otherwise the two texts
     * must be equal. Groups are scanned in order, and the outer loop stops once a match is found;
     * returns null when none match.
     */
    public static VisitActivity findByTypedValue(TypedValue2 typedValue, List documentGroups) {
        VisitActivity result = null;

        for (DocumentGroup documentGroup : (List<DocumentGroup>) documentGroups) {
            if (result != null) {
                break;
            }
            for (Object item : documentGroup.documents) {
                VisitActivity activity = (VisitActivity) item;
                if (activity.getStatus() != null && activity.getStatus() == typedValue.getType()) {
                    if (AppUtils.isEmpty3(typedValue.getValue()) ? AppUtils.isEmpty3(activity.getSecondText()) :
                            !AppUtils.isEmpty3(activity.getSecondText()) && typedValue.getValue().equals(activity.getSecondText())) {
                        result = activity;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Joins the quoted activity types of activities with progress zero or more; for example, types
     * A and B give 'A' ,'B'. Activities with negative progress are left out.
     */
    private static String buildItemCodesSql(List documentGroups) {
        StringBuilder result = new StringBuilder();
        for (DocumentGroup documentGroup : (List<DocumentGroup>) documentGroups) {
            for (Object item : documentGroup.documents) {
                VisitActivity activity = (VisitActivity) item;
                if (activity.getProgress() >= 0) {
                    result.append(result.length() > 0 ? " ," : "")
                            .append("'").append(activity.getActivityType()).append("'");
                }
            }
        }

        return result.toString();
    }

    /**
     * Compares against each activity's second text; itemCode must not be null, since equals is
     * called on it.
     */
    public static boolean containsItemCode(String itemCode, List documentGroups) {
        for (DocumentGroup documentGroup : (List<DocumentGroup>) documentGroups) {
            for (Object item : documentGroup.documents) {
                VisitActivity activity = (VisitActivity) item;
                if (itemCode.equals(activity.getSecondText())) {
                    return true;
                }
            }

        }
        return false;
    }

    public static boolean hasActivityForCustomer(Context context, String customerID, List documentGroups) {
        // Quotes in the customer id are doubled before it is placed in the SQL literal.
        // String.valueOf turns a null id into the text null.
        String selectSql = "SELECT ActivityType, DocTypeId, CustIDout, EndDate, EndTime, IsTransmit FROM ActivityTable" +
                " WHERE CustIDout = '" + String.valueOf(customerID).replace("'", "''") + "'";
        // Reads the matching ActivityTable rows once and passes them to each group's count update.
        ArrayList activityRows = DatabaseHelper.queryStringMaps(context, selectSql + " AND ActivityType IN (" + buildItemCodesSql(documentGroups) + ") ");
        boolean result = false;
        for (DocumentGroup documentGroup : (List<DocumentGroup>) documentGroups) {
            if (VisitActivity.updateActivityCounts(context, customerID, documentGroup.documents, activityRows)) {
                result = true;
            }
        }

        return result;
    }

    public static boolean hasAnyDocuments(Context context, String customerID, List documentGroups) {
        // Uses the non-short-circuit |, so both passes always run and update their flags even when
        // the first already returned true.
        boolean result = hasAnyConfirmedItem(context, customerID, documentGroups) | hasAnyMatchingItem(context, customerID, documentGroups);
        result = hasActivityForCustomer(context, customerID, documentGroups) | result;


        // The draft lock pass does not change the returned value.
        if (DraftDocManager.isDraftEnabled()) {
            applyVisitSelection(customerID, documentGroups);
        }
        return result;
    }


    private static void applyVisitSelection(String customerID, List documentGroups) {
        // Collects the document ids of the customer's drafts. An activity is locked exactly when
        // its second text is one of them, so activities without a draft are unlocked.
        List<DraftDocManager.DraftFile> activeDrafts = DraftDocManager.listDrafts(customerID, null);

        Set<String> activeDraftIds = new HashSet<>();
        for (DraftDocManager.DraftFile draftFile : activeDrafts) {
            activeDraftIds.add(draftFile.getDocumentId());
        }

        for (DocumentGroup documentGroup : (List<DocumentGroup>) documentGroups) {
            for (Object item : documentGroup.documents) {
                VisitActivity activity = (VisitActivity) item;
                activity.setLocked(activeDraftIds.contains(activity.getSecondText()));
            }
        }
    }
}

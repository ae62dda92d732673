/*
 * Persists the answers of a generic activity form as GenericActivityLines rows keyed by
 * ActivityId, and reads them back into DocumentItem fields. saveFieldValues either clears the old
 * rows and stamps the activity's update time, or first creates a new ActivityRecord2; it then
 * inserts one row per field. loadFieldValues maps stored values back by FieldID.
 * loadGenericActivities lists a customer's generic activities of one document type, and
 * resetActivityData removes both the lines and the activity.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.provider.BaseColumns;

import app.callbacks.GroupMapProvider;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GenericActivityDao implements Serializable {

    /**
     * Deletes the field lines first, then deletes the activity record itself.
     */
    public static void resetActivityData(Context context, String activityId) {
        deleteFieldValues(context, activityId);
        ActivityRecord2.deleteActivity(context, activityId);
    }

    public static void loadFieldValues(Context context, String activityId, List<DocumentItem> documentFields) {

        // Both maps are keyed by FieldID; if a field has several rows, the last one read wins.
        HashMap<String, String> values = new HashMap<>();
        HashMap<String, String> answers = new HashMap<>();

        String query = "SELECT GenericActivityLines.FieldID, GenericActivityLines.Value, AnswerText "
                + " FROM GenericActivityLines "
                + " WHERE GenericActivityLines.ActivityId = " + activityId;

        Cursor cursor = DatabaseHelper.runQueryCursor(DatabaseHelper.getDatabaseHelper(context), query);

        // On an empty result moveToFirst leaves isAfterLast true, so the loop body never runs.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {

            String fieldId = cursor.getString(cursor.getColumnIndex("FieldID"));
            String value = cursor.getString(cursor.getColumnIndex("Value"));
            try {
                // A failed AnswerText read loses only the answer; the Value is still stored.
                answers.put(fieldId, cursor.getString(cursor.getColumnIndex("AnswerText")));
            } catch (Exception e) {
            }

            values.put(fieldId, value);

            cursor.moveToNext();
        }
        cursor.close();

        for (DocumentItem field : documentFields) {
            // Fields with no stored row get null. Card payment fields also get their card mask
            // from the stored AnswerText.
            field.setValue(values.get(field.getFieldId()));
            if (field instanceof CardPaymentItem) {
                ((CardPaymentItem) field).setCardMask(answers.get(field.getFieldId()));
            }
        }
    }

    public static boolean saveFieldValues(String activityId, Context context, List<DocumentItem> documentFields, String docTypeId, String custIdOut, String custName, String docName) {
        String resultId = activityId;
        // An existing id has its old lines deleted and its update stamp refreshed. The customer
        // and document arguments are used only when a new activity has to be created.
        if (resultId != null) {
            deleteFieldValues(context, resultId);
            touchActivityUpdate(context, resultId);
        } else {
            ActivityRecord2 activity = new ActivityRecord2(ActivityRecord2.ActivityType.GenericAvtivity, docTypeId);
            activity.setCustIdOut(custIdOut);
            activity.setCustName(custName);
            activity.setDocName(docName);
            // The new activity's saved row id, turned into a string, becomes the ActivityId for
            // the lines.
            resultId = Long.toString(activity.save(context));
        }
        try {
            // The first failing insert returns false. Lines inserted before it remain, and the old
            // lines are already gone by then.
            for (DocumentItem documentField : documentFields) {
                Map<String, String> values = new HashMap<>();
                values.put("ActivityId", resultId);
                values.put("FieldID", documentField.getFieldId());
                values.put("Value", documentField.getValue());
                values.put("QuestionText", documentField.getQuestionText());
                values.put("AnswerText", documentField.getAnswerText());
                DatabaseHelper.insertRecord(context, "AskiDB.db", "GenericActivityLines", values);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    private static void deleteFieldValues(Context context, String activityId) {
        String sql = "DELETE FROM GenericActivityLines"
                + " WHERE GenericActivityLines.ActivityId = " + activityId;
        DatabaseHelper.execSql(context, sql);
    }

    public static List<ActivitySummary> loadGenericActivities(Context context, String custIdOut, String documentKey) {
        List<ActivitySummary> actList = new ArrayList<>();

        SelectQueryBuilder selectQueryBuilder = new SelectQueryBuilder();
        selectQueryBuilder.addSelect("ActivityTable._id as ActivityId");
        selectQueryBuilder.addSelect("ActivityTable.StartDate");
        selectQueryBuilder.addSelect("ActivityTable.StartTime");
        selectQueryBuilder.addSelect("ActivityTable.IsTransmit");
        selectQueryBuilder.addFrom("ActivityTable");
        // Values are escaped with sqlEscapeString, and String.valueOf turns a null argument into
        // the text "null".
        selectQueryBuilder.addWhere("CustIDout = " + DatabaseUtils.sqlEscapeString(String.valueOf(custIdOut)));
        selectQueryBuilder.addWhere("DocTypeId = " + DatabaseUtils.sqlEscapeString(String.valueOf(documentKey)));
        selectQueryBuilder.addWhere("ActivityType = " + ActivityRecord2.ActivityType.GenericAvtivity.getCode());
        // Newest activities first.
        selectQueryBuilder.addOrderBy(BaseColumns._ID + " desc");

        try {
            String query = selectQueryBuilder.build();
            List<Map<String, String>> resultList = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db", query);

            for (Map<String, String> resultItem : resultList) {
                ActivitySummary activity = new ActivitySummary();
                activity.setActivityId(resultItem.get("ActivityId"));
                activity.setStartDate(DateUtils.DateFormatter.parseCompact(resultItem.get("StartDate")));
                // IsTransmit is an ordinal into TransmitStatus. A bad value ends the loop, and the
                // activities built so far are returned.
                activity.setTransmitState(ActivityRecord2.TransmitStatus.values()[Integer.parseInt(resultItem.get("IsTransmit"))]);
                activity.setStartTime(resultItem.get("StartTime"));
                actList.add(activity);
            }
        } catch (Exception e) {
            return actList;
        }

        return actList;
    }

    public static List loadDocumentComments(String orderId, String docTypeId, GroupMapProvider groupMapProvider) {

        DynamicDetailsFactory.DetailsField.setScope(DynamicDetailsFactory.DetailsScope.DocummentComments);
        List detailsFields = new DynamicDetailsFactory().createDetails(DynamicDetailsFactory.DetailsSource.DocumentComment, orderId, false, groupMapProvider);

        // Returns a new ArrayList holding the created details.
        return new ArrayList<>(detailsFields);
    }


    private static void touchActivityUpdate(Context context, String activityId) {
        // Stamps today's date and the current time, as quoted strings, on the activity row.
        String query = "UPDATE ActivityTable SET UpdateDate = '" + AppUtils.todayAsInt()
                + "' , UpdateTime = '" + AppUtils.nowTime()
                + "' WHERE _id = " + activityId;

        DatabaseHelper.runScript(context, "AskiDB.db", query);
    }
}

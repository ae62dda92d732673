/*
 * Works out which mandatory questionnaires a customer still owes. loadMandatoryQuestionnaires
 * reads the customer's questionnaire rows, adds display groups to the caller's list and returns
 * code–name pairs for the mandatory ones. validateQuestionnaires takes such a list and removes the
 * ones already satisfied. When some remain, it writes a message into the holder and returns false.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.database.DatabaseUtils;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.R;

import app.helpers.XmlDataReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class QuestionnaireChecks {

    /**
     * The list is edited in place, so the caller sees only the questionnaires that are left. A
     * null or empty list passes at once, without any lookup.
     */
    public static boolean validateQuestionnaires(final Context context,
                                                 final List<TextPair> list,
                                                 final String visitGuid,
                                                 final String customerId,
                                                 final NoteHolder holder) {
        if (list == null || list.size() <= 0) return true;

        String msg;

        final Map<String, DocumentCounter> customerQuestions = Questionnaire.loadCustomerQuestionnaires(context, customerId);

        // Drops each questionnaire whose customer counter exists and has not reached its limit;
        // entries without a counter stay.
        for (Iterator<TextPair> iterator = list.iterator(); iterator.hasNext(); ) {
            final TextPair pair = iterator.next();

            if (customerQuestions.containsKey(pair.first)) {
                if (!customerQuestions.get(pair.first).isLimitReached()) {
                    iterator.remove();
                }
            }
        }

        if (list.size() > 0) {
            // Reads today's activities for the customer, to find whether this visit already holds
            // a qualifying activity and which questionnaires were saved today.
            String query = "SELECT ActivityType, DocTypeId, VisitGUID FROM ActivityTable WHERE CustIdOut=" + DatabaseUtils.sqlEscapeString(customerId) + " AND StartDate=" + DateUtils.todayCompact();

            ArrayList<Map<String, String>> activityRows = DatabaseHelper.queryRows(context, "AskiDB.db", query);
            // With no activity today and forcing off, the check passes.
            if (activityRows.size() > 0 || AppSettings.getInstance().forceMandatoryQuestionnaires) {
                boolean found = false;
                for (Map<String, String> row : activityRows) {
                    // Activity types 1, 3 and 4 mark the visit as found when their VisitGUID
                    // equals the given one. A saved-questionnaire row removes every listed entry
                    // that has its document type. A non-numeric ActivityType makes parseInt throw.
                    if (Integer.parseInt(row.get("ActivityType")) == 1 ||
                            Integer.parseInt(row.get("ActivityType")) == 3 ||
                            Integer.parseInt(row.get("ActivityType")) == 4) {
                        if (row.get("VisitGUID") != null) {
                            if (row.get("VisitGUID").equals(visitGuid)) {
                                found = true;
                            }
                        }
                    } else if (Integer.parseInt(row.get("ActivityType")) == ActivityRecord2.ActivityType.SaveQuestionnaire.getCode()) {
                        String docType = row.get("DocTypeId");
                        for (Iterator<TextPair> iterator = list.iterator(); iterator.hasNext(); ) {
                            final TextPair pair = iterator.next();
                            if (pair.first.equals(docType)) {
                                iterator.remove();
                            }
                        }
                    }
                }

                // Unless forcing is on, a visit with none of those activities has nothing to
                // enforce.
                if (!found && !AppSettings.getInstance().forceMandatoryQuestionnaires)
                    return true;

                // With merging allowed, customers not scheduled for today are not held to the
                // questionnaires.
                if (AppSettings.getInstance().allowMerge && !Customer.isScheduledToday(customerId))
                    return true;

                if (list.size() > 0) {
                    // The message is the mandatory-questionnaires text followed by one
                    // questionnaire name per line.
                    StringBuilder sb = new StringBuilder();

                    sb.append(context.getString(R.string.msgMandatoryQuestionnaires));

                    for (TextPair pair : list) {
                        sb.append('\n').append(pair.second);
                    }

                    msg = sb.toString();

                    holder.text = msg;

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Rows come from the customer questionnaire file, keyed by customer id. Each row becomes an
     * activity of type "16" with cost and amount 1, progress from the maximum allowed count and
     * planned from the done count. A non-numeric value in either count makes parseInt throw.
     */
    public static List<TextPair> loadMandatoryQuestionnaires(final Context context, final List itemGroups, final String customerId) {
        final List<VisitActivity> regularQuestions = new ArrayList<>();
        final List<VisitActivity> picosQuestions = new ArrayList<>();
        final Map<String, String> parameters = new HashMap<>();

        parameters.put("0", customerId);

        final List<String[]> rows = XmlDataReader.findRowsByKey("pda_QuestionnaireCustomer.dat", parameters, Questionnaire.CustomerQuestionnaireColumn.CustomerId.ordinal());

        final List<TextPair> mandatoryQuestions = new ArrayList<>();

        if (rows.size() > 0) {
            for (String[] row : rows) {
                final VisitActivity activity = new VisitActivity();
                activity.setVisitGuid(row[Questionnaire.CustomerQuestionnaireColumn.Code.ordinal()]);
                activity.setActivityType("16");
                activity.setTitle(row[Questionnaire.CustomerQuestionnaireColumn.Name.ordinal()]);
                activity.setCode(row[Questionnaire.CustomerQuestionnaireColumn.Description.ordinal()]);
                activity.setCost(1);
                activity.setAmount(1);
                activity.setPriority(0);
                activity.setProgress(Integer.parseInt(row[Questionnaire.CustomerQuestionnaireColumn.MaximumAllowedAmount.ordinal()]));
                activity.setPlanned(Integer.parseInt(row[Questionnaire.CustomerQuestionnaireColumn.DoneAmount.ordinal()]));

                // A row whose IsPicos flag is "1" goes to the picos group. A shorter row, any
                // other value, or an exception while reading the flag puts it in the regular
                // group.
                try {
                    if (row.length >= Questionnaire.CustomerQuestionnaireColumn.IsPicos.ordinal()) {
                        if (row[Questionnaire.CustomerQuestionnaireColumn.IsPicos.ordinal()].equals("1")) {
                            picosQuestions.add(activity);
                        } else {
                            regularQuestions.add(activity);
                        }
                    } else {
                        regularQuestions.add(activity);
                    }
                } catch (Exception e) {
                    regularQuestions.add(activity);
                }

                // Mandatory rows are returned as pairs of code and name; the code is what
                // validateQuestionnaires compares with saved document types.
                if (row[Questionnaire.CustomerQuestionnaireColumn.IsMandatory.ordinal()].equals("1")) {
                    mandatoryQuestions.add(new TextPair(row[Questionnaire.CustomerQuestionnaireColumn.Code.ordinal()], row[Questionnaire.CustomerQuestionnaireColumn.Name.ordinal()]));
                }
            }
        }

        // Groups are added only when they are not empty, with regular before picos.
        if (regularQuestions.size() > 0) {
            itemGroups.add(new DocumentGroup(context, R.string.Questionnaires, regularQuestions));
        }

        if (picosQuestions.size() > 0) {
            itemGroups.add(new DocumentGroup(context, R.string.Picos, picosQuestions));
        }

        return mandatoryQuestions;
    }

}

/*
 * Describes one questionnaire assigned to the user and turns the list of them into a task group on
 * the user tasks screen. createTaskGroup loads summaries through Questionnaire.loadSummaries and
 * wraps each in a QuestionnaireMenuItem. Tapping an item fills the questionnaire unless it is
 * already filled. Its context menu also offers view and edit, which start
 * EditQuestionnairesActivity with action 0 or 1. createIntent picks the details screen or the
 * plain questionnaire screen from a per-questionnaire user parameter, and passes this task as a
 * serializable extra.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.Toast;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.EditQuestionnairesActivity;
import com.jalvavio.android.QuestionnaireActivity;
import com.jalvavio.android.QuestionnaireDetailsActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.UserTasksActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionnaireTask implements Serializable {

    private String questionnaireId;
    private String questionnaireName;
    private String description;
    private boolean mandatory;
    private QuestionnaireState state;

    /**
     * Fields are read by QuestionnaireField ordinals. The id, name and mandatory columns must be
     * present or the constructor throws. A missing description becomes an empty string.
     */
    public QuestionnaireTask(String[] fields) {
        questionnaireId = fields[QuestionnaireField.QuestionnaireID.ordinal()];
        questionnaireName = fields[QuestionnaireField.QuestionnaireName.ordinal()];
        // Only the exact text "1" makes the questionnaire mandatory.
        mandatory = fields[QuestionnaireField.Mandatory.ordinal()].equals("1");

        try {
            description = fields[QuestionnaireField.QuestionnaireDescription.ordinal()];
        } catch (Exception e) {
            description = "";
        }

        // Every task starts as NotFilled; only setState changes it.
        state = QuestionnaireState.NotFilled;
    }

    /**
     * An Activity is needed rather than a plain Context because the items later call
     * startActivityForResult on it.
     */
    public static UserTasksActivity.TaskGroup createTaskGroup(final Activity context) {
        UserTasksActivity.TaskGroup group = new UserTasksActivity.TaskGroup(
                context.getString(R.string.TasksQuestionnaires)
        );

        group.getItems().addAll(buildMenuItems(context));

        return group;
    }

    private static List buildMenuItems(final Activity context) {
        List menuItems = new ArrayList();

        List tasks = Questionnaire.loadSummaries(context);

        for (int taskIndex = 0; taskIndex < tasks.size(); ++taskIndex) {
            QuestionnaireTask task = (QuestionnaireTask) tasks.get(taskIndex);
            menuItems.add(new QuestionnaireMenuItem(context, task));
        }

        return menuItems;
    }

    /**
     * Reads a user parameter for this questionnaire under the given prefix; when it is enabled,
     * the details screen is opened.
     */
    private boolean isDetailsShown(Context ctx, String questionnaireId) {
        return UserParamsStore.isUserParamEnabled(ctx, questionnaireId, "ShowQueDetailsForQ_");
    }

    private static void startEditActivity(final Activity context, QuestionnaireTask task, int questionnaireAction) {
        Intent displayResultsIntent = new Intent(context, EditQuestionnairesActivity.class);

        displayResultsIntent.putExtra("IsShouldLoadSelectedAnswers", true);
        displayResultsIntent.putExtra("IsEditRequest", true);
        displayResultsIntent.putExtra("QuestID", task.getQuestionnaireId());
        displayResultsIntent.putExtra("QuestName", task.getQuestionnaireName());
        // Menu id 1 passes 0 (view) and menu id 2 passes 1 (edit).
        displayResultsIntent.putExtra("QuestionnaireAction", questionnaireAction);

        context.startActivityForResult(displayResultsIntent, 0);
    }

    private static void openQuestionnaire(Activity context, QuestionnaireTask task, boolean questionnaireFilled) {
        // A filled questionnaire only shows a toast and cannot be filled again from here, though
        // view and edit still work.
        if (questionnaireFilled) {
            AppUtils.showToastMessage(context, context.getString(R.string.TasksQuestionnaireAlreadyFilled), Toast.LENGTH_SHORT);
        } else {
            context.startActivityForResult(task.createIntent(context), 0);
        }
    }

    public Intent createIntent(Context context) {
        Intent questionnaireIntent;

        if (isDetailsShown(context, getQuestionnaireId())) {
            questionnaireIntent = new Intent(context, QuestionnaireDetailsActivity.class);
        } else {
            questionnaireIntent = new Intent(context, QuestionnaireActivity.class);
        }

        // Marks this as a user questionnaire rather than a customer one.
        questionnaireIntent.putExtra("IsQuestionnaireForCustomer", false);
        questionnaireIntent.putExtra("QuestionnaireCode", getQuestionnaireId());
        questionnaireIntent.putExtra("IsEditRequest", true);
        // The task itself travels as an extra, which works because the class is Serializable.
        questionnaireIntent.putExtra("QuestionnaireUserE", this);

        return questionnaireIntent;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public String getQuestionnaireName() {
        return questionnaireName;
    }

    public QuestionnaireState getState() {
        return state;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setState(QuestionnaireState state) {
        this.state = state;
    }

    public static class QuestionnaireMenuItem extends UserTasksActivity.TaskItem {

        private Activity activity;
        private QuestionnaireTask task;

        public QuestionnaireMenuItem(Activity context, QuestionnaireTask task) {
            super(task.questionnaireName, task.description);
            activity = context;
            this.task = task;
        }

        @Override
        public boolean isCompleted() {
            // Only Filled counts as completed; an Aborted questionnaire can still be opened.
            return (task.getState() == QuestionnaireState.Filled);
        }

        @Override
        protected void onSelected() {
            QuestionnaireTask.openQuestionnaire(activity, task, isCompleted());
        }

        @Override
        public void onMenuItemSelected(MenuItem item) {
            // The ids match those given in createContextMenu; any other id does nothing.
            switch (item.getItemId()) {
                case 0:
                    QuestionnaireTask.openQuestionnaire(
                            activity, task, isCompleted()
                    );
                    break;
                case 1:
                    QuestionnaireTask.startEditActivity(activity, task, 0);
                    break;
                case 2:
                    QuestionnaireTask.startEditActivity(activity, task, 1);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void createContextMenu(ContextMenu menu) {
            // All three entries are in group 0, with ids 0 to 2 and display order 1 to 3.
            menu.add(0, 0, 1, activity.getString(R.string.TasksQuestionnaireFill));
            menu.add(0, 1, 2, activity.getString(R.string.TasksQuestionnaireView));
            menu.add(0, 2, 3, activity.getString(R.string.TasksQuestionnaireEdit));
        }
    }

    public enum QuestionnaireState {
        NotFilled,
        Filled,
        Aborted
    }

    /**
     * The ordinals are column positions in a summary row. UserIDName and Repeat are not read by
     * this class.
     */
    public enum QuestionnaireField {
        QuestionnaireID,
        UserIDName,
        QuestionnaireName,
        Repeat,
        Mandatory,
        QuestionnaireDescription
    }
}

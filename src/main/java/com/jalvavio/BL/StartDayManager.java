/*
 * Builds the list of tasks a user must clear when starting the day: route start, kilometre report,
 * stock count document, questionnaire and sync. Each task is added only when its condition holds
 * at construction. Tasks act through a StartDayListener set after construction. A task closes
 * itself with setDone(true), which calls back into the manager to drop done tasks and notify the
 * listener. Outside events, such as a stock change, a finished report or questionnaire, or a sync
 * result, arrive through the public methods, which re-check the condition and close the matching
 * task. The listener is transient, so it must be set again after deserialization.
 */
package com.jalvavio.BL;

import android.content.Context;

import com.jalvavio.Utilities.SyncHelper;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.KmUpdateActivity;
import com.jalvavio.android.R;
import org.apache.commons.lang3.time.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import app.helpers.CrashReporter;
import com.jalvavio.Utilities.DebugManager;
import app.helpers.RouteSession;
import app.callbacks.ThreeStepHandler;

public class StartDayManager implements Serializable {

    public interface StartDayListener {
        void showQuestionnaire(QuestionnaireTask questionnaire);

        void showStockDocument(String documentCode);

        void setKmUpdateRequired(boolean required);

        void openReportTask(Context context, StartDayTask task);

        void onDismissed();
    }

    /**
     * Only setDone(true) notifies the manager; setDone(false) just clears the flag. The request
     * code holds the drawable resource id passed to withRequestCode.
     */
    public abstract static class StartDayTask implements Serializable {
        private final String title;
        private final StartDayManager manager;
        private boolean done = false;
        private int requestCode;

        public StartDayTask(String title, StartDayManager manager) {
            this.title = title;
            this.manager = manager;
        }

        public abstract void execute(Context context);

        public int getRequestCode() {
            return requestCode;
        }

        public StartDayTask withRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public String getTitle() {
            return title;
        }

        public boolean isDone() {
            return done;
        }

        public void setDone(boolean done) {
            this.done = done;
            if (manager != null && done) {
                manager.onTaskDismissed();
            }
        }
    }

    private final Date startDate;
    private final ArrayList tasks = new ArrayList<>();
    private StartDayTask questionnaireTask;
    private StartDayTask stockDocumentTask;
    private StartDayTask syncTask;
    private StartDayTask kmUpdateTask;
    private int syncFailCount = 0;
    private transient StartDayListener listener;

    /**
     * Tasks are added in this order, which is also the order getTasks returns them in.
     */
    public StartDayManager(Context context, Date startDate) {
        this.startDate = startDate;
        DebugManager.DebugTimer timer = new DebugManager.DebugTimer("StartDayManager");
        addReportStartDayTask(context);
        timer.addStep("addReportStartDayTask");
        addKmUpdateTask(context);
        timer.addStep("addKmUpdateTask");
        addStockDocumentTask(context);
        timer.addStep("addStockDocumentTask");
        addQuestionnaireTask(context);
        timer.addStep("addQuestionnaireTask");

        addSyncTask(context);
        timer.addStep("addSyncTask").log();
    }

    private void addKmUpdateTask(Context context) {
        // Added when enforceKmReport is above zero and no km report has been recorded yet.
        if (AppSettings.getInstance().enforceKmReport > 0 && !KmUpdateActivity.KmUpdateCheck.isKmReported(context)) {
            kmUpdateTask = new StartDayTask(context.getString(R.string.enforce_user_start_km_subject), this) {
                @Override
                public void execute(Context context) {
                    // Mode 2 asks for the report and closes the task at once. Mode 1 only asks,
                    // leaving the task open until setKmUpdateTaskDone is called.
                    if (AppSettings.getInstance().enforceKmReport == 2) {
                        if (listener != null) {
                            listener.setKmUpdateRequired(true);
                        }
                        setDone(true);
                    } else if (AppSettings.getInstance().enforceKmReport == 1) {
                        if (listener != null) {
                            listener.setKmUpdateRequired(true);
                        }
                    }

                }
            }.withRequestCode(R.drawable.ic_visit_start);
            tasks.add(kmUpdateTask);
        }
    }

    private void addQuestionnaireTask(Context context) {
        QuestionnaireTask questionnaire = findQuestionnaire(context);
        if (questionnaire != null) {
            questionnaireTask = new StartDayTask(context.getString(R.string.questionnaire), this) {
                @Override
                public void execute(Context context) {
                    if (listener != null) {
                        listener.showQuestionnaire(questionnaire);
                    }
                }
            }.withRequestCode(R.drawable.question);
            tasks.add(questionnaireTask);
        }
    }

    private void addReportStartDayTask(Context context) {
        // Needs route tracking on and no route start set yet. The task closes only when the
        // confirm dialog reports success; cancel and finish leave it open.
        if (RouteSession.isTrackingEnabled() && !RouteSession.isStartRouteSet(context)) {
            StartDayTask task = new StartDayTask(context.getString(R.string.start_day_subject), this) {
                @Override
                public void execute(Context context) {
                    RouteSession.showConfirmDialog(context, new ThreeStepHandler() {
                        @Override
                        public void onCancel() {
                            //NOOP
                        }

                        @Override
                        public void onFinish() {
                            //NOOP
                        }

                        @Override
                        public void onSuccess() {
                            setDone(true);
                        }
                    });
                }
            }.withRequestCode(R.drawable.cubes);
            tasks.add(task);
        }
    }


    private void addStockDocumentTask(Context context) {
        String stockDocumentCode = AppSettings.getInstance().enforceStockDoc;
        // Pending when the configured code names a known document type and no document of that
        // type exists yet.
        if (isStockDocumentPending(context, stockDocumentCode)) {
            stockDocumentTask = new StartDayTask(context.getString(R.string.STOCKDOCUMENT), this) {
                @Override
                public void execute(Context context) {
                    if (listener != null) {
                        listener.showStockDocument(stockDocumentCode);
                    }
                }
            }.withRequestCode(R.drawable.question);
            tasks.add(stockDocumentTask);
        }
    }

    private void addSyncTask(Context context) {
        if (shouldShowSyncAlert(context)) {
            syncTask = new StartDayTask(context.getString(R.string.SyncInvites_TitleAlert), this) {
                @Override
                public void execute(Context context) {
                    if (listener != null) {
                        // Hands the listener the sync task itself along with the context.
                        listener.openReportTask(context, syncTask);
                    }
                }
            }.withRequestCode(R.drawable.ic_menu_sync);
            tasks.add(syncTask);
        }
    }

    /**
     * Drops every finished task so that getTasks shows only open ones.
     */
    private void removeDoneTasks() {
        Iterator<StartDayTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            StartDayTask task = iterator.next();
            if (task.isDone()) {
                iterator.remove();
            }
        }
    }


    /**
     * Takes the first unfilled questionnaire. When noPopUserQuest is Yes any such questionnaire is
     * returned; otherwise only a mandatory one is, and null is returned for the rest.
     */
    private QuestionnaireTask findQuestionnaire(Context context) {
        QuestionnaireTask questionnaire = Questionnaire.findFirstWithState(context, QuestionnaireTask.QuestionnaireState.NotFilled);
        if (questionnaire != null) {
            if (AppSettings.getInstance().noPopUserQuest == AppSettings.YesNo.Yes) {
                return questionnaire;
            }
            return questionnaire.isMandatory() ? questionnaire : null;
        }

        return null;
    }

    /**
     * The number of days shown is mandatorySyncDays plus one; for example, 2 gives 3. Zero days
     * selects the non-blocking message instead.
     */
    public static String getSyncAttemptMessage(Context context) {
        if (AppSettings.getInstance().mandatorySyncDays == 0) {
            return context.getString(R.string.sync_not_blocking_message);
        }

        return String.format(context.getString(R.string.sync_attempt_message), "" + (AppSettings.getInstance().mandatorySyncDays + 1));
    }

    /**
     * The alert is wanted only when nothing was downloaded today and the mode is SHOW_ALERT,
     * SHOW_ALERT_AND_ALWAYS_BLOCK, or SHOW_ALERT_AND_BLOCK while failures have not exceeded the
     * allowed tries.
     */
    private boolean shouldShowSyncAlert(Context context) {
        return (AppSettings.getInstance().visibilityMode == AppSettings.ShowAlertLevel.SHOW_ALERT ||
                (AppSettings.getInstance().visibilityMode == AppSettings.ShowAlertLevel.SHOW_ALERT_AND_BLOCK && getFailedSyncExcess() <= 0) ||
                AppSettings.getInstance().visibilityMode == AppSettings.ShowAlertLevel.SHOW_ALERT_AND_ALWAYS_BLOCK) &&
                !SyncHelper.isDownloadedToday(context);
    }

    private boolean isStockDocumentPending(Context context, String stockDocument)
    {
        return DocTypeCache.getInstance().getDocType(stockDocument) != null && !StockCountUpload.hasDocumentsOfType(context, stockDocument);
    }

    private void refreshStockDocumentTask()
    {
        // Closes the task once a document of the type exists, and clears the reference so that
        // later stock changes do nothing.
        if(stockDocumentTask != null && !isStockDocumentPending(ASKIApp.getAppContext(), AppSettings.getInstance().enforceStockDoc)) {
            CrashReporter.logMessage("StartDayManager - updateStockDocumentTask");
            stockDocumentTask.setDone(true);
            stockDocumentTask = null;
        }
    }

    public ArrayList getTasks() {
        return tasks;
    }

    /**
     * Returns true for an empty list; done tasks are normally already removed by onTaskDismissed.
     */
    public boolean isAllTasksDone() {
        for (StartDayTask task : (ArrayList<StartDayTask>) tasks) {
            if (!task.done) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares calendar days with the start date; the commons-lang call throws on a null date.
     */
    public boolean isSameDay(Date date) {
        return DateUtils.isSameDay(startDate, date);
    }

    public void onStockChanged(){
        refreshStockDocumentTask();
    }
    /**
     * Only counts the failure; the count takes effect the next time shouldShowSyncAlert runs, for
     * example in refreshSyncTaskDone.
     */
    public void onSyncFail() {
        syncFailCount++;
        CrashReporter.logMessage("StartDayManager - onSyncFail: " + syncFailCount);
    }

    public void onTaskDismissed() {
        CrashReporter.logMessage("StartDayManager - onTaskDismissed");
        removeDoneTasks();
        if (listener != null) {
            listener.onDismissed();
        }
    }

    /**
     * For example, 4 failures with triesForSyncToday at 3 gives 1, which turns the alert off in
     * SHOW_ALERT_AND_BLOCK mode.
     */
    public int getFailedSyncExcess() {
        return syncFailCount - AppSettings.getInstance().triesForSyncToday;
    }

    public void setKmUpdateTaskDone() {
        if (kmUpdateTask != null) {
            CrashReporter.logMessage("StartDayManager - setKmUpdateTaskDone");
            kmUpdateTask.setDone(true);
        }
    }

    /**
     * Looks again for a questionnaire that still qualifies. If one exists, the listener is asked
     * to show it and the task stays open; otherwise the task closes.
     */
    public void setQuestionnaireTaskDone() {
        CrashReporter.logMessage("StartDayManager - setQuestionnaireTaskDone");
        QuestionnaireTask questionnaire = findQuestionnaire(ASKIApp.getAppContext());

        if (questionnaire != null) {
            if (listener != null) {
                listener.showQuestionnaire(questionnaire);
            }
        } else {
            if (questionnaireTask != null) {
                questionnaireTask.setDone(true);
            }
        }
    }

    public void setListener(StartDayListener listener) {
        this.listener = listener;
    }

    /**
     * Closes an open sync task once the alert condition no longer holds, such as after today's
     * download or after enough failures in blocking mode.
     */
    public void refreshSyncTaskDone() {
        if(syncTask != null && !syncTask.isDone()){
            if(!shouldShowSyncAlert(ASKIApp.getAppContext())){
                syncTask.setDone(true);
            }
        }
    }

    public interface StartDayDoneCallback {
        void onDone();
    }
}

/*
 * Models a questionnaire: it reads the definition from .dat row files through XmlDataReader and
 * stores filled answers in the AskiDB.db tables ActivityTable, QuestHeader, QuestLines and
 * TableQuestionAnswers. The three-argument constructor runs loadQuestionnaire, then optionally
 * loadQuestions, loadAnswerOptions and loadNavigation; loadAnswerOptions and loadSelectedAnswers
 * throw unless loadQuestions has already filled the questions map. Callers walk the form with
 * getFirstQuestion and getNextQuestion, which follows the navigation map and records back links
 * for getLinkedQuestion. New answers are written by saveToDatabase, and saveAll rewrites an
 * existing header; the mobileNumber field ties the activity row to the picture files named after
 * it. Static helpers compute the connected user's per-questionnaire state for today and delete
 * question images by mobile number.
 */
package com.jalvavio.BL;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.DataLayer.SelectQueryBuilder;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import app.helpers.XmlDataReader;
import app.callbacks.OrderDataSource;
import app.callbacks.StringFormatter;
import app.adapters.ViewHolder;

@SuppressLint("UseSparseArrays")
public class Questionnaire implements OrderDataSource, Serializable {

    /**
     * Stays true until loadQuestions stores its first row, which then fixes firstQuestionKey;
     * nothing sets it back, so a later loadQuestions call keeps the first key from the earlier
     * one.
     */
    private boolean firstPending = true;
    private String extraInfo;
    private String fromAge;
    private String toAge;
    /**
     * Question number (Integer) to Question, built by loadQuestions; it stays null when no
     * question row matches the code. As a HashMap its iteration order is not the file order.
     */
    private Map questions;
    /**
     * Maps a question number to the number of the question it was last reached from; it is created
     * lazily by linkQuestions.
     */
    private Map questionLinks;
    /**
     * Question number to a map of answer number to next question number; null until loadNavigation
     * finds at least one row.
     */
    private Map navigation;
    private String customerName;
    private String instructions;
    private String code;
    private String name;
    private String description;
    /**
     * Key shared by the activity record and the image file names; loadQuestionnaire sets it to a
     * new AppUtils.newUuid value and loadSelectedAnswers replaces it with the value stored for a
     * saved header.
     */
    private String mobileNumber;
    /**
     * QuestHeader _id, set only by load from the "QuestHeaderKey" entry.
     */
    private int headerKey;
    /**
     * Integer date from AppUtils.todayAsInt, or parsed from "StartDate" by load; getDate and
     * fillViewHolder convert it with DateUtils.DateFormatter.fromIntDate.
     */
    private int startDate;
    private String startTime;
    /**
     * Number of the first row read from pda_Question.dat; getFirstQuestion looks it up in
     * questions.
     */
    private int firstQuestionKey;
    private DatabaseHelper.QueryDatabase dbConnection;
    private String activityId;
    /**
     * Set by load as an index into TransmitStatus.values() taken from "IsTransmit"; it keeps its
     * old value when parsing fails.
     */
    private ActivityRecord2.TransmitStatus transmitState;
    private boolean isPicos = false;
    /**
     * Returned by getCount; load sets it to 0 when "ERPRejectedFlag" is missing or not a number.
     */
    private int erpRejectedFlag;
    /**
     * Backs isChecked and setChecked.
     */
    private boolean isCompleted;
    private Gender gender;
    private String targetType;
    private String customerId;
    private String manifest;

    /**
     * Sets only the text fields and the completion flag; the maps, gender, ages and mobileNumber
     * stay null until one of the load methods runs.
     */
    public Questionnaire() {
        this.isCompleted = false;
        this.code = "";
        this.name = "";
        this.description = "";
        this.instructions = "";
    }

    public Questionnaire(String code, boolean retrieveQuestions, boolean retrieveNavigation) {
        // This calls Object's constructor, not the no-argument one above, so the empty-string
        // defaults are skipped; loadQuestionnaire sets code, name, description and instructions
        // instead.
        super();
        this.startTime = AppUtils.nowTime();
        this.startDate = AppUtils.todayAsInt();
        loadQuestionnaire(code);
        if (retrieveQuestions) {
            loadQuestions();
            // loadAnswerOptions throws when loadQuestions found no rows and questions is still
            // null; the exception is swallowed so the constructor still returns, with questions
            // that have no answer options.
            try {
                loadAnswerOptions();
            } catch (Exception e) {
                // do nothing
            }
        }
        // Without this, navigation is loaded lazily on the first call to findNavigatedQuestion or
        // findDefaultAnswer.
        if (retrieveNavigation)
            loadNavigation();
    }


    /**
     * Resolves the next question in two steps: navigation for this question number, keyed by the
     * item's getScore value, gives a next number, which questions then maps to a Question. An
     * answer key with no entry yields null, because HashMap.get(null) returns null. A question
     * with no navigation entry throws NullPointerException, which getNextQuestion catches only for
     * questions whose enabled flag is cleared.
     */
    private Question findNavigatedQuestion(QuestionItem questionItem) {
        if (navigation == null)
            loadNavigation();
        return (Question) questions.get(((Map) navigation.get(questionItem.number)).get(questionItem.getScore()));

    }

    /**
     * The connected user's questionnaires in the form the legacy screens read, each with the
     * status loadSummaries gives it. Both read the same file rows in the same order.
     */
    public static List<QuestionnaireUser> getQuestionnairesForCurrentConnectedUser(Context context) {
        List<QuestionnaireUser> result = new ArrayList<QuestionnaireUser>();
        List rows = loadQuestionnaireUsers();
        List summaries = loadSummaries(context);
        // Pairing by index holds only because both lists come from the same
        // pda_QuestionnaireUser.dat rows in the same order. The state is copied by ordinal, so the
        // i-th QuestionnaireState constant becomes the i-th eStatus constant, and the two enums
        // must list their constants in matching order.
        for (int i = 0; i < rows.size(); i++) {
            QuestionnaireUser questionnaireUser = new QuestionnaireUser((String[]) rows.get(i));
            questionnaireUser.setStatus(QuestionnaireUser.eStatus.values()[((QuestionnaireTask) summaries.get(i)).getState().ordinal()]);
            result.add(questionnaireUser);
        }
        return result;
    }

    /**
     * Returns the first questionnaire in file order whose status matches, or null when none does.
     */
    public static QuestionnaireUser getNextQuestionnairesForCurrentConnectedUserIfExist(Context context, QuestionnaireUser.eStatus status) {
        for (QuestionnaireUser questionnaireUser : getQuestionnairesForCurrentConnectedUser(context)) {
            if (questionnaireUser.getStatus() == status)
                return questionnaireUser;
        }
        return null;
    }

    /**
     * Any exception while building or scanning the summaries is swallowed, and the result is then
     * null, the same as when no task has the state.
     */
    public static QuestionnaireTask findFirstWithState(Context context, QuestionnaireTask.QuestionnaireState questionnaireState) {
        try {
            for (QuestionnaireTask questionnaireTask : (List<QuestionnaireTask>) loadSummaries(context)) {
                if (questionnaireTask.getState() == questionnaireState)
                    return questionnaireTask;
            }
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * Passes the file name, the CustomerQuestionnaireColumn positions of customer id, code, done
     * amount and maximum amount, and the header table and id column to
     * DocumentCounter.loadCounters.
     */
    public static Map loadCustomerQuestionnaires(Context context, String custId) {
        return DocumentCounter.loadCounters(context, custId, "pda_QuestionnaireCustomer.dat", CustomerQuestionnaireColumn.CustomerId.ordinal(), CustomerQuestionnaireColumn.Code.ordinal(), CustomerQuestionnaireColumn.DoneAmount.ordinal(),
                CustomerQuestionnaireColumn.MaximumAllowedAmount.ordinal(), "QuestHeader", "QuestID");

    }

    /**
     * The same counts as loadCustomerQuestionnaires, as the performed status per questionnaire id.
     */
    public static Map<String, DocumentPerformedStatus> getPerformedStatus(Context context, String custId) {
        return DocumentPerformedStatus.getPerformedStatus(context, custId, "pda_QuestionnaireCustomer.dat", CustomerQuestionnaireColumn.CustomerId.ordinal(), CustomerQuestionnaireColumn.Code.ordinal(), CustomerQuestionnaireColumn.DoneAmount.ordinal(),
                CustomerQuestionnaireColumn.MaximumAllowedAmount.ordinal(), "QuestHeader", "QuestID");
    }

    /**
     * buildImagePath appends the file name straight onto this value, so the folder string must
     * already end with a separator.
     */
    public static String getImageFolder() {
        return AppStoragePaths.questionnairesFolder();
    }

    /**
     * Builds one task per pda_QuestionnaireUser.dat row, then reads today's filled headers and
     * today's access marks and lets markFilledStatus give each task a final state.
     */
    public static List loadSummaries(Context context) {
        List summaries = new ArrayList();
        addSummaries(summaries, loadQuestionnaireUsers());
        List filledHeaders = loadQuestionHeaders(context);
        Map userAccessMap = loadUserAccessMap(context);
        markFilledStatus(summaries, filledHeaders, userAccessMap);
        return summaries;
    }

    /**
     * Parses str separately for each option, so a non-numeric str throws inside every iteration,
     * each option is deselected and null is returned. A matching option is selected and gets the
     * remark; every other option is cleared. If two options share a number, both end up selected
     * and the later one is returned.
     */
    private AnswerOption selectSingleAnswer(Question question, String str,
                                              String remark) {
        AnswerOption qa = null;

        for (AnswerOption quansw : (List<AnswerOption>) ((QuestionItem) question).getAnswers()) {
            try {
                if (quansw.getNumber() == Integer.parseInt(str)) {
                    quansw.selected = true;
                    qa = quansw;
                } else {
                    quansw.selected = false;
                }
                if (quansw.selected) {
                    try {
                        quansw.setRemark(remark);
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
                quansw.selected = false;
            }
        }
        return qa;
    }

    /**
     * Collects the mobile-number keys of question images and drops every key that some
     * SaveQuestionnaire activity row carries, leaving images whose questionnaire has no saved
     * activity.
     */
    private static Set getUnsentFileKeys(Context context) {
        Set keys = getImageKeys();
        if (!keys.isEmpty()) {
            Set activityKeys = ActivityRecord2.getMobileNumbersForType(
                    context, ActivityRecord2.ActivityType.SaveQuestionnaire);
            Iterator j = keys.iterator();
            // Removal goes through the iterator, because removing from the set directly during the
            // loop would throw ConcurrentModificationException.
            while (j.hasNext()) {
                if (activityKeys.contains((String) j.next())) {
                    j.remove();
                }
            }
        }
        return keys;
    }

    /**
     * Matches names built by buildImagePath ("<code>_Quest_<number>_<mobile>.jpg"); the test
     * indexOf(...) > 0 requires at least one character before "_Quest_".
     */
    private static boolean isQuestionImage(File file) {
        return !file.isDirectory() &&
                file.getName().indexOf("_Quest_") > 0 &&
                file.getName().endsWith(".jpg");
    }

    private String loadMobileNumber(Context context, int headerKey) {
        return queryMobileNumber(context, headerKey);
    }

    /**
     * Writes one QuestLines row per question whose hidden flag is set and that has an answer
     * (condition) or is a picture or table question; all others are skipped. enabled is stored
     * inverted as IsMandatory, because loadQuestions clears enabled for mandatory questions, and
     * locked is stored as IsUserPassed. The result is false if any QuestLines insert returns -1;
     * the TableQuestionAnswers insert results are not counted.
     */
    private boolean saveLines(Context context, int headerKey) {
        boolean success = true;
        Long l = 0L;
        for (Object questionObj : questions.entrySet()) {
            Question question = (Question) ((Map.Entry) questionObj).getValue();
            Map parameters = new HashMap();
            if (question.hidden && (question.getCondition() != null || question instanceof PdaConfigEntity || question instanceof QuestionTableCache)) {
                parameters.put("header_key", Integer.toString(headerKey));
                parameters.put("QuestionID", Integer.toString(question.getNumber()));
                parameters.put("QuestionTypeID", Integer.toString(question.getAnswerType().getCode()));
                parameters.put("IsMandatory", question.enabled ? "0" : "1");
                parameters.put("IsUserPassed", question.locked ? "1" : "0");
                parameters.put("QuestRowId", Integer.toString(question.getWeight()));

                // The first instanceof branch that matches decides which answer columns are
                // filled, so this order matters for any class that is a subtype of more than one
                // of these types.
                if (question instanceof QuestionItem) {
                    QuestionItem qi = (QuestionItem) question;
                    parameters.put("Points", Integer.toString(qi.getScore2()));

                    if (question.getAnswerType() == QuestionType.SingleSelection) {
                        // A single-selection answer is stored as the chosen option's number. A
                        // comment is stored only for a comment option with a non-empty remark; "~"
                        // is removed from it, and any exception leaves the comment empty.
                        parameters.put("QuestionAnswer", Integer.toString(question.getCondition().getNumber()));
                        try {
                            if (question.getCondition().isComment() && !AppUtils.isEmpty3(question.getCondition().getRemark())) {
                                String remark = question.getCondition().getRemark().replaceAll("~", "");
                                parameters.put("QuestionAnswerComment", remark);
                            } else {
                                parameters.put("QuestionAnswerComment", "");
                            }
                        } catch (Exception e) {
                            parameters.put("QuestionAnswerComment", "");
                        }
                    } else if (question.getAnswerType() == QuestionType.MultipleSelection) {
                        parameters.put("QuestionAnswer", joinSelectedIds(qi.getAnswers()));
                        parameters.put("QuestionAnswerComment", joinSelectedComments(qi.getAnswers()));
                    }
                } else if (question instanceof SelectableItem) {
                    parameters.put("QuestionAnswer", question.getCondition().getDescription());
                } else if (question instanceof AnswerableQuestion) {
                    if (((AnswerableQuestion) question).isAnswerable()) {
                        parameters.put("QuestionAnswer", question.getCondition().getDescription());
                    } else {
                        parameters.put("QuestionAnswer", "");
                    }
                } else if (question instanceof FlaggedItem) {
                    if (((FlaggedItem) question).checked) {
                        parameters.put("QuestionAnswer", "");
                    } else {
                        parameters.put("QuestionAnswer", question.getCondition().selected ? "1" : "0");
                    }
                } else if (question instanceof PdaConfigEntity || question instanceof BasicQuestion) {
                    String description = "";
                    // Only a PdaConfigEntity reaches here without a condition, because the outer
                    // test admits picture questions with no answer; the unanswered picture's file
                    // for this mobile number is deleted and an empty answer is stored.
                    if (question.getCondition() == null) {
                        try {
                            String filePath = getImagePath(question);
                            File imageFile = new File(filePath);
                            AppStoragePaths.deleteFile(imageFile);
                        } catch (Exception e) {
                        }
                    } else {
                        String originalFileName = null;
                        try {
                            originalFileName = question.getCondition().getDescription();
                            if (!AppUtils.isEmpty3(originalFileName)) {
                                // Only the file name is stored, not the folder path; if building
                                // it throws, the condition's own description is kept instead.
                                description = buildImagePath(question, true);
                            }
                        } catch (Exception e) {
                            description = originalFileName;
                        }
                    }
                    parameters.put("QuestionAnswer", AppUtils.nullToEmpty(description));
                } else if (question instanceof QuestionTableCache) {
                    // Each cell that is not enabled and has a description becomes its own
                    // TableQuestionAnswers row keyed by header, question and QuestRowId. The
                    // QuestLines row written below for this question has no QuestionAnswer entry.
                    List<CodeEntry> cells = ((QuestionTableCache) question).getAllCells();
                    if (cells != null && cells.size() > 0)
                        for (CodeEntry cell : cells) {
                            if (!cell.isEnabled() && cell.hasDescription()) {
                                Map cellDetails = new HashMap();
                                cellDetails.put("header_key", Integer.toString(headerKey));
                                cellDetails.put("QuestionID", Integer.toString(question.getNumber()));
                                cellDetails.put("QuestRowId", Integer.toString(question.getWeight()));
                                cellDetails.put("ColumnCode", cell.getCode());
                                cellDetails.put("RowCode", cell.getType());
                                cellDetails.put("Answer", cell.getDescription());

                                DatabaseHelper.insertRecord(context,
                                        "AskiDB.db", "TableQuestionAnswers", cellDetails);
                            }
                        }
                }
            } else {
                // Visible questions and hidden ones without an answer produce no line.
                continue;
            }
            l = DatabaseHelper.insertRecord(context,
                    "AskiDB.db", "QuestLines", parameters);
            // An insert result of -1 is counted as a failure, but the remaining questions are
            // still written.
            if (l == -1)
                success = false;
        }

        return success;
    }

    private void loadTableAnswers(Context context, QuestionTableCache cacheQuestion, int headerKey) {

        // Cells are matched by header_key and QuestRowId (the question weight), not by QuestionID.
        // Locale.ENGLISH keeps the %d digits in ASCII whatever the device locale.
        List<Map> items = DatabaseHelper.queryFormattedMaps(context, "AskiDB.db",
                String.format(Locale.ENGLISH, "SELECT * FROM TableQuestionAnswers WHERE header_key = %d AND QuestRowId = %d",
                headerKey, cacheQuestion.getWeight() ));
        if (items.size() > 0) {
            for (Map item : items) {
                String curColumnCode = (String) item.get("ColumnCode");
                cacheQuestion.addCell(context, (String) item.get("RowCode"), curColumnCode, (String) item.get("Answer"), false);
            }
        }
    }

    /**
     * Gives each task one of three states: Filled if any of today's headers has its QuestID, else
     * Aborted if userAccessMap has the questionnaire id as a key, else NotFilled. The state set by
     * the QuestionnaireTask constructor is always overwritten.
     */
    private static void markFilledStatus(List summaries, List filledHeaders,
                                         Map userAccessMap) {
        for (QuestionnaireTask qt : (List<QuestionnaireTask>) summaries) {
            for (Object h : filledHeaders) {
                if (((String) ((Map) h).get("QuestID")).equals(qt.getQuestionnaireId())) {
                    qt.setState(QuestionnaireTask.QuestionnaireState.Filled);
                    break;
                }
            }
            if (qt.getState() != QuestionnaireTask.QuestionnaireState.Filled) {
                if (userAccessMap.containsKey(qt.getQuestionnaireId()))
                    qt.setState(QuestionnaireTask.QuestionnaireState.Aborted);
                else
                    qt.setState(QuestionnaireTask.QuestionnaireState.NotFilled);
            }
        }
    }

    /**
     * Clears every option, then selects the options named by the "~"-separated ids and gives each
     * one the comment at the same position when that comment is non-empty. Example: answers "3~5"
     * and comment "~late" select 3 with no remark and 5 with remark "late". A null comment, or a
     * comment list shortened because split drops trailing empty strings, just leaves remarks
     * unset. A non-numeric, non-empty id throws NumberFormatException out of this method.
     */
    private List parseMultipleAnswers(String answers, Question question, String comment) {
        List answersList = new ArrayList();
        String[] ids = answers.split("~");
        String[] comments = null;
        try {
            comments = comment.split("~");
        } catch (Exception ex) {
        }
        QuestionItem qi = (QuestionItem) question;
        for (AnswerOption qa : (List<AnswerOption>) qi.getAnswers()) {
            qa.selected = false;
        }
        int i = 0;
        for (String id : ids) {
            for (AnswerOption qa : (List<AnswerOption>) qi.getAnswers()) {
                if (!AppUtils.isEmpty3(id) && qa.getNumber() == Integer.parseInt(id)) {
                    qa.selected = true;

                    try {
                        String comm = comments[i];
                        if (!AppUtils.isEmpty3(comm))
                            qa.setRemark(comm);
                    } catch (Exception ex) {
                    }
                    answersList.add(qa);
                }
            }
            // The index advances for every id, empty ones included, so ids and comments stay
            // aligned by position.
            i++;
        }
        return answersList;
    }

    /**
     * Keeps the row order, which getQuestionnairesForCurrentConnectedUser depends on when it pairs
     * tasks with rows by index.
     */
    private static void addSummaries(List summaries, List summariesSrc) {
        for (String[] summarySrc : ((List<String[]>) summariesSrc)) {
            QuestionnaireTask summary = new QuestionnaireTask(summarySrc);
            summaries.add(summary);
        }
    }

    /**
     * Keyed by the target question, so reaching the same question again from somewhere else
     * overwrites its back link.
     */
    private void linkQuestions(Question origQ, Question linkQ) {
        if (questionLinks == null) {
            questionLinks = new HashMap();
        }
        questionLinks.put(linkQ.getNumber(), origQ.getNumber());
    }

    /**
     * Turns a stored QuestLines answer string into an AnswerOption for the question's type id. The
     * Barcode and Table codes, and any code not listed, give null; a single selection also gives
     * null when no option number matches.
     */
    private AnswerOption createAnswer(int answerTypeId, String str, Question question,
                                        String remark) {
        if (answerTypeId == QuestionType.Date.getCode() ||
                answerTypeId == QuestionType.Decimal.getCode() ||
                answerTypeId == QuestionType.Numeric.getCode() ||
                answerTypeId == QuestionType.Text.getCode() ||
                answerTypeId == QuestionType.Picture.getCode() ||
                answerTypeId == QuestionType.Signature.getCode()) {
            return new AnswerOption(str);
        } else if (answerTypeId == QuestionType.MultipleSelection.getCode()) {
            return new AnswerOption(parseMultipleAnswers(str, question, remark));
        } else if (answerTypeId == QuestionType.SingleSelection.getCode()) {
            return selectSingleAnswer(question, str, remark);
        } else if (answerTypeId == QuestionType.YesNo.getCode()) {
            // Only the string "1" counts as yes; every other value, including "", becomes no.
            AnswerOption qa = new AnswerOption(str.equals("1"));
            // an empty yes/no answer means the question was left unanswered
            if (str.equals("") && question instanceof FlaggedItem)
                ((FlaggedItem) question).checked = true;
            return qa;
        }

        return null;
    }

    /**
     * The first pass counts the selected options so "~" is placed only between ids. Example:
     * options 2, 4 and 7 with 2 and 7 selected give "2~7"; no selection gives "".
     */
    private String joinSelectedIds(List answers) {
        StringBuilder ids = new StringBuilder();
        int count = 0;
        for (Object a : answers) {
            if (((AnswerOption) a).selected)
                count++;
        }
        int i = 1;
        for (Object a : answers) {
            AnswerOption answer = (AnswerOption) a;
            if (answer.selected) {
                ids.append(answer.getNumber());
                if (i < count)
                    ids.append("~");
                i++;
            }
        }
        return ids.toString();
    }

    /**
     * Rewrites the activity row behind an existing header: the update date and time become now,
     * Description is cleared and IsTransmit becomes 0 for isPhone and 2 otherwise. A header whose
     * activity id cannot be read surfaces as an Exception with no message.
     */
    private boolean updateActivityRecord(Context context, int headerKey, boolean isPhone) throws Exception {
        long activityId;
        try {
            activityId = queryActivityId(context, headerKey);
        } catch (Exception ex) {

            throw new Exception();
        }

        String sql = "UPDATE ActivityTable SET UpdateDate = '" + AppUtils.todayAsInt()
                + "' , UpdateTime = '"
                + AppUtils.nowTime() + "' , Description = '', IsTransmit = "
                + (isPhone ? "0" : "2") + " WHERE _id = " + activityId;
        return DatabaseHelper.runScript(context, "AskiDB.db", sql);
    }

    /**
     * Gives one slot per selected option, empty for options that are not comment options, with "~"
     * removed from each remark so the separators stay unambiguous. Example: selected 2 (comment
     * "a~b") and 7 (no comment) give "ab~".
     */
    private String joinSelectedComments(List answers) {
        StringBuilder comments = new StringBuilder();
        int count = 0;
        for (Object a : answers) {
            AnswerOption answer = (AnswerOption) a;
            if (answer.selected) {
                count++;
            }
        }
        int i = 1;
        for (Object a : answers) {
            AnswerOption answer = (AnswerOption) a;
            if (answer.selected) {
                if (answer.isComment()) {
                    String remark = answer.getRemark().replaceAll("~", "");
                    comments.append(remark);
                }
                if (i < count)
                    comments.append("~");
                i++;
            }
        }
        return comments.toString();
    }

    /**
     * Both deletes always run; the result is false if either script fails.
     */
    private boolean deleteAnswers(Context context, int headerKey) {
        String st = "Delete from QuestLines where header_key = " + headerKey
                + ";";
        boolean success = DatabaseHelper.runScript(context,
                "AskiDB.db", st);

        st = "Delete from TableQuestionAnswers where header_key = " + headerKey
                   + ";";
        success &= DatabaseHelper.runScript(context, "AskiDB.db", st);
         return success;
    }

    /**
     * A null date deletes matching images of any age; otherwise only files last modified at or
     * before the date are deleted. The result of File.delete is ignored, and a folder that cannot
     * be listed is skipped.
     */
    private static void deleteImagesSince(Set keys, Date date) {
        File folder = new File(getImageFolder());
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (isQuestionImage(file) &&
                        keys.contains(getKeyFromFile(file)) &&
                        (date == null || file.lastModified() <= date.getTime())) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Only non-mandatory tasks are marked; the key "QuestionnaireUser_" plus id with today's
     * compact date is what loadUserAccessMap reads back to mark the task Aborted.
     */
    public static void markUserAccess(Context context, QuestionnaireTask task) {
        if (!task.isMandatory())
            UserParamsStore.saveUserParam(context, "QuestionnaireUser_" + task.getQuestionnaireId(), DateUtils.todayCompact());
    }

    public static boolean deleteQuestionnaire(Context context, int headerKey) {
        // The images go first because queryMobileNumber joins QuestHeader to ActivityTable, and
        // both rows are deleted below.
        deleteImagesSince(Collections.singleton(queryMobileNumber(context, headerKey)), null);

        // The activity delete must run before the QuestHeader delete, because its subquery reads
        // activity_id from that header row. Each statement runs even if an earlier one fails,
        // since & does not short-circuit.
        boolean success = DatabaseHelper.execSql(context, "DELETE FROM ActivityTable WHERE ActivityTable._id = ( SELECT activity_id FROM QuestHeader WHERE _id = " + headerKey + "  ) " );
        success &= DatabaseHelper.execSql(context, "DELETE FROM QuestHeader WHERE QuestHeader._id = " + headerKey + " " );
        success &= DatabaseHelper.execSql(context, "DELETE FROM QuestLines WHERE QuestLines.header_key = " + headerKey + " " );
        success &= DatabaseHelper.execSql(context, "DELETE FROM TableQuestionAnswers WHERE TableQuestionAnswers.header_key = " + headerKey + " " );

        return success;
    }

    public static void deleteTransmittedImages(Context appContext, Date date) {
        // getMobileNumbersByState builds a new set on each call, so adding the second state's
        // numbers into the first set changes nothing else.
        Set transmittedNumbers = getMobileNumbersByState(appContext, ActivityRecord2.TransmitStatus.Transmitted);
        transmittedNumbers.addAll(getMobileNumbersByState(appContext, ActivityRecord2.TransmitStatus.TransmittedWithRespond));
        deleteImagesSince(transmittedNumbers, date);
    }


    /**
     * For each QuestLines row of the header, looks up the question by QuestionID, rebuilds its
     * answer with createAnswer and restores locked from IsUserPassed; table questions also reload
     * their cells. A row whose QuestionID has no loaded question leaves question null, and the
     * setCondition call then throws.
     */
    private void loadSavedAnswers(Context context, int headerKey) {
        String q = "select QuestLines.QuestionID, QuestLines.QuestionTypeID, QuestLines.QuestionAnswer, "
                + "QuestLines.IsUserPassed, QuestLines.QuestionAnswerComment from QuestLines "
                + "where QuestLines.header_key = "
                + headerKey;

        Cursor cr =
                DatabaseHelper.getDatabaseHelper(context).rawQuery(q, null);

        try {
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs.
        cr.moveToFirst();
        while (!cr.isAfterLast()) {
            String ans = cr
                    .getString(cr
                            .getColumnIndex("QuestionAnswer"));
            int questionTypeId = cr
                    .getInt(cr
                            .getColumnIndex("QuestionTypeID"));
            int questionNumber = cr
                    .getInt(cr
                            .getColumnIndex("QuestionID"));

            Question question = (Question) questions.get(questionNumber);
            String comment = "";
            try {
                comment = cr
                        .getString(cr
                                .getColumnIndex("QuestionAnswerComment"));
            } catch (Exception ex) {
            }
            boolean locked = false;
            try {
                if (cr
                        .getInt(cr
                                .getColumnIndex("IsUserPassed")) == 1)
                    locked = true;
            } catch (Exception ex) {
            }

            question.setCondition(createAnswer(questionTypeId, ans, question, comment));
            question.locked = locked;

            if (question instanceof QuestionTableCache) {
                loadTableAnswers(context, (QuestionTableCache) question, headerKey);
            }
            cr.moveToNext();
        }
        } finally {
        try {
            cr.close();
        } catch (Exception e) {
        }
        }
    }


    /**
     * Asks UserParamsStore for the entries under the prefix markUserAccess writes whose value is
     * today's compact date, so marks from earlier days do not make a task Aborted.
     */
    private static Map loadUserAccessMap(Context context) {
        String accessLike = "QuestionnaireUser_";
        String today = DateUtils.todayCompact();
        return UserParamsStore.getParamsWithValue(context, accessLike, today);
    }

    /**
     * Reads QuestHeader.activity_id for the header. A missing row or column makes the cursor read
     * throw; the cursor is then closed and a plain Exception is thrown.
     */
    private long queryActivityId(Context context, int headerKey) throws Exception {
        long activityId;
        String x = "select QuestHeader.activity_id from QuestHeader where QuestHeader._id = " + headerKey;

        Cursor cr2 =
                DatabaseHelper.getDatabaseHelper(context).rawQuery(x, null);
        try {
            cr2.moveToFirst();
            activityId = cr2.getLong(cr2.getColumnIndex("activity_id"));
            cr2.moveToNext();
        } catch (Exception ex) {
            cr2.close();
            throw new Exception();
        }
        try {
            cr2.close();
        } catch (Exception e) {
        }
        return activityId;
    }

    /**
     * Deletes every question image whose mobile number has no SaveQuestionnaire activity, whatever
     * its age. That includes pictures taken for a questionnaire that has not been saved yet.
     */
    public static void deleteUnusedImages(Context classContext) {
        Set unsentFiles = getUnsentFileKeys(classContext);
        if (!unsentFiles.isEmpty())
            deleteImagesSince(unsentFiles, null);
    }

    /**
     * One key per image file; as a set it collapses the several question pictures that share one
     * mobile number.
     */
    private static Set getImageKeys() {
        File folder = new File(getImageFolder());
        Set keys = new HashSet();
        File[] files = folder.listFiles();
        if (files != null) {
            for (File file : files) {
                if (isQuestionImage(file)) {
                    keys.add(getKeyFromFile(file));
                }
            }
        }
        return keys;
    }


    private static List loadQuestionnaireUsers() {
        // Every row of pda_QuestionnaireUser.dat, as String arrays.
        return XmlDataReader.readRows("pda_QuestionnaireUser.dat");
    }

    private static List loadQuestionHeaders(Context context) {
        // Distinct QuestIDs of headers whose activity belongs to the session's actual user and
        // started today; the date is written into the SQL and the user is passed as a bind
        // argument. Each id is wrapped in a map under "QuestID", the key markFilledStatus reads.
        String selectQuery = String.format(
                "SELECT DISTINCT QuestHeader.QuestID FROM QuestHeader, ActivityTable WHERE QuestHeader.activity_id = ActivityTable._id AND ActivityTable.ActualUser = ? AND ActivityTable.StartDate = %s;",
                DateUtils.todayCompact());
        List filledHeaders = new ArrayList();
        Cursor cursor = DatabaseHelper.getDatabaseHelper(context).rawQuery(selectQuery,
                new String[]{String.valueOf(UserSession.getInstance().getActualUser())});
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                Map row = new HashMap();
                row.put("QuestID", cursor.getString(cursor.getColumnIndex("QuestID")));
                filledHeaders.add(row);
                cursor.moveToNext();
            }
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
        return filledHeaders;
    }

    /**
     * Returns the first QuestHeader _id for this visit and questionnaire whose type-16 activity
     * has IsTransmit 2, the value saveToDatabase writes when tran is false, or -1 when there is
     * none.
     */
    public static int findTransmittedHeaderId(Context appContext, String visitGuid, String questId) {
        String q = "SELECT QuestHeader._id AS Header FROM QuestHeader, ActivityTable WHERE ActivityTable.VisitGUID = ?"
                + " AND ActivityTable.IsTransmit = 2 AND ActivityTable.ActivityType = '16'"
                + " AND ActivityTable._id = QuestHeader.activity_id AND QuestHeader.QuestID = ?";
        Cursor cursor = DatabaseHelper.getDatabaseHelper(appContext).rawQuery(q,
                new String[]{String.valueOf(visitGuid), String.valueOf(questId)});
        int headerKey = -1;
        cursor.moveToFirst();
        if (!cursor.isAfterLast()) {
            headerKey = cursor.getInt(cursor
                    .getColumnIndex("Header"));

        }
        try {
            cursor.close();
        } catch (Exception e) {
        }
        return headerKey;
    }

    /**
     * Joins the header to its activity for mobile_number; it returns "" only when the query cannot
     * be built.
     */
    private static String queryMobileNumber(Context context, int headerKey) {
        SelectQueryBuilder builder = new SelectQueryBuilder();
        builder.addSelect("ActivityTable.mobile_number");
        builder.addFrom("ActivityTable");
        builder.addFrom("QuestHeader");
        builder.addWhere("QuestHeader.activity_id = ActivityTable._id");
        builder.addWhere("QuestHeader._id = " + headerKey);

        Map details = null;
        try {
            details = (Map) DatabaseHelper.queryRows(context, "AskiDB.db",
                    builder.build()).get(0);
        } catch (SelectQueryBuilder.SelectQueryBuilderException e) {
            e.printStackTrace();
            return "";
        }
        return (String) details.get("mobile_number");
    }

    /**
     * Exposes extractKeyFromName as a StringFormatter for callers that work with file names.
     */
    public static StringFormatter createKeyExtractor() {
        return new StringFormatter() {
            @Override
            public String format(String filename) {
                return extractKeyFromName(filename);
            }
        };
    }

    private static String getKeyFromFile(File file) {
        return extractKeyFromName(file.getName());
    }

    /**
     * True when the customer has a type-16 activity in this visit with IsTransmit 0 or 2, the two
     * values saveToDatabase and updateActivityRecord write.
     */
    public static boolean hasOpenActivity(Context context, String custNumber, String visitGuid) {
        String q =
                "SELECT * FROM ActivityTable WHERE ActivityType = 16 AND CustIDout = ?"
                + " AND VisitGUID = ?"
                + " AND IsTransmit IN ( 0, 2) ";

        Cursor cursor = DatabaseHelper.getDatabaseHelper(context).rawQuery(q,
                new String[]{String.valueOf(custNumber), String.valueOf(visitGuid)});
        try {
            return cursor.getCount() != 0;
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }
    }

    // file names end with "_<mobile number>.jpg"
    private static String extractKeyFromName(String filename) {
        // Example: "Q1_Quest_3_M42.jpg" gives beginIndex after the last "_" and endIndex before
        // ".jpg", so the key is "M42".
        int beginIndex = filename.lastIndexOf("_") + 1;
        int endIndex = filename.length() - 4;
        return filename.substring(beginIndex, endIndex);
    }

    /**
     * Filters by the TransmitStatus ordinal as the IsTransmit value; if the query cannot be built,
     * the error is printed and an empty set is returned.
     */
    public static Set getMobileNumbersByState(Context context, ActivityRecord2.TransmitStatus transmitStatus) {
        SelectQueryBuilder builder = new SelectQueryBuilder();
        Set mobileNumbers = new HashSet();
        builder.addSelect("DISTINCT ActivityTable.mobile_number");
        builder.addFrom("ActivityTable");
        builder.addWhere("ActivityTable.ActivityType = " + ActivityRecord2.ActivityType.SaveQuestionnaire.getCode());
        builder.addWhere("ActivityTable.IsTransmit = " + transmitStatus.ordinal());


        try {
            List<Map> maps = DatabaseHelper.queryRows(context, "AskiDB.db", builder.build());
            for (Map map : maps) {
                String num = (String) map.get("mobile_number");
                mobileNumbers.add(num);
            }

        } catch (SelectQueryBuilder.SelectQueryBuilderException e) {
            e.printStackTrace();
        }

        return mobileNumbers;
    }

    /**
     * Starts from the first next-number in the inner map's iteration order, then switches to the
     * first positive one found. Example: {1→0, 2→5} gives 5. If every target is 0 or less, the
     * first value is used and the lookup in questions may return null. A question with no
     * navigation entry throws NullPointerException.
     */
    private Question findDefaultAnswer(Question question) {
        if (navigation == null)
            loadNavigation();
        Object next = ((Map) navigation.get(question.number)).values().toArray()[0];
        for (Object candidate : ((Map) navigation.get(question.number)).values()) {
            Integer candidateNum = (Integer) candidate;
            if (candidateNum > 0) {
                next = candidateNum;
                break;
            }
        }
        return (Question) questions.get(next);
    }


    public boolean isPicos() {
        return isPicos;
    }

    @Override
    public void setSourceType(DatabaseHelper.QueryDatabase dbConnection) {
        this.dbConnection = dbConnection;
    }

    /**
     * Fills the list-display fields from a row of string values. StartDate must parse or the call
     * throws; the other numeric fields are parsed inside try blocks, so a bad or missing value
     * leaves the field unchanged, except erpRejectedFlag, which falls back to 0.
     */
    @Override
    public void load(Map details) {
        customerName = (String) details.get("CustName");
        customerId = (String) details.get("CustIDout");
        startDate = Integer.parseInt((String) details.get("StartDate"));
        startTime = (String) details.get("StartTime");
        name = (String) details.get("Name");
        activityId = (String) details.get("ActivityId");
        try {
            transmitState = ActivityRecord2.TransmitStatus.values()[Integer
                    .parseInt((String) details.get("IsTransmit"))];
        } catch (Exception ex) {

        }
        try {
            setPicos(((String) details.get("IsPicos")).equals("1"));
        } catch (Exception ex) {

        }
        try {
            erpRejectedFlag = Integer.parseInt((String) details
                    .get("ERPRejectedFlag"));
        } catch (Exception ex) {
            erpRejectedFlag = 0;
        }
        try {
            code = (String) details.get("QuestID");
        } catch (Exception ex) {
        }
        try {
            headerKey = Integer.parseInt((String) details.get("QuestHeaderKey"));
        } catch (Exception ex) {
        }
        this.manifest = (String) details.get("Manifest");
    }

    public enum CategoryColumn {
        CategoryRowId, QuestionRowId, CategoryName, SortId
    }

    /**
     * Ordinals are the column positions in pda_QuestionnaireCustomer.dat rows, passed to the
     * counter helpers above.
     */
    public enum CustomerQuestionnaireColumn {Code, CustomerId, Name, DoneAmount, MaximumAllowedAmount, MaximumMinusDone, Description, Unknown1, Unknown2, IsMandatory, IsPicos}

    @Override
    public DatabaseHelper.QueryDatabase getQueryDatabase() {
        return dbConnection;
    }

    public String getImagePath(Question question) {
        return buildImagePath(question, false);
    }

    /**
     * Example: code "Q1", question 3 and mobileNumber "M42" give the folder followed by
     * "Q1_Quest_3_M42.jpg", or just the name when onlyFileName is true. The shape must match
     * isQuestionImage and extractKeyFromName for cleanup to find the file.
     */
    public String buildImagePath(Question question, boolean onlyFileName) {
        String imagePath = (onlyFileName ? "" : getImageFolder()) + code + "_Quest_" + question.getNumber() + "_"
                + mobileNumber + ".jpg";
        return imagePath;
    }

    /**
     * Ordinals are the column positions in pda_QuestionAnswers.dat rows.
     */
    public enum QuestionAnswerColumn {
        QuestionnaireCode, QuestionNumber, Number, Description, Points, IsComment, CategoryRowId
    }

    /**
     * Loads the pda_QuestionAnswers.dat rows whose column 0 equals code and adds each one, in file
     * order, to the QuestionItem whose number matches its QuestionNumber column. Points defaults
     * to 0, and IsComment and CategoryRowId may be missing from short rows; an unparsable Number
     * column throws out of the method.
     */
    public void loadAnswerOptions() throws Exception {
        if (questions == null)
            throw new Exception("No Question Found Exception. You have to Load Questions first");

        Map params = new HashMap();
        params.put("0", code);
        List answers = XmlDataReader.findRowsByKey("pda_QuestionAnswers.dat", params, 0);
        if (answers.size() > 0) {
            for (Object questionObj : questions.entrySet()) {
                if (((Map.Entry<Integer, Question>) questionObj).getValue() instanceof QuestionItem) {
                    for (String[] answerSrc : ((List<String[]>) answers)) {
                        // The Integer key is unboxed for the comparison, so the row's number is
                        // compared by value.
                        if (Integer.parseInt(answerSrc[QuestionAnswerColumn.QuestionNumber.ordinal()]) == ((Map.Entry<Integer, Question>) questionObj).getKey()) {
                            int points = 0;
                            try {
                                points = Integer.parseInt(answerSrc[QuestionAnswerColumn.Points.ordinal()]);
                            } catch (Exception e) {
                            }
                            AnswerOption answer = new AnswerOption(Integer.parseInt(answerSrc[QuestionAnswerColumn.Number.ordinal()]),
                                    answerSrc[QuestionAnswerColumn.Description.ordinal()]);
                            answer.setScore(points);
                            try {
                                answer.setIsComment(answerSrc[QuestionAnswerColumn.IsComment.ordinal()].equals("1"));
                            } catch (Exception e) {
                            }
                            try {
                                answer.setCategoryId(Integer.parseInt(answerSrc[QuestionAnswerColumn.CategoryRowId.ordinal()]));
                            } catch (Exception e) {
                            }
                            ((QuestionItem) ((Map.Entry<Integer, Question>) questionObj).getValue()).addAnswer(answer);
                        }
                    }
                }
            }
        }
    }

    // navigation: question number -> (answer number -> next question number)
    public void loadNavigation() {
        // Reads rows whose column 0 is code; columns 1, 2 and 3 hold question, answer and
        // next-question numbers. A later row for the same question and answer overwrites an
        // earlier one. With no matching rows, navigation keeps its previous value.
        Map params = new HashMap();
        params.put("0", code);
        List navNodes = XmlDataReader.findRowsByKey("pda_QuestionNavigation.dat", params, 0);
        if (navNodes.size() > 0) {
            // A fresh map replaces any earlier navigation instead of merging with it.
            navigation = new HashMap();
            for (String[] nodeSrc : ((List<String[]>) navNodes)) {

                int parent = Integer.parseInt(nodeSrc[1]);
                if (!navigation.containsKey(parent))
                    navigation.put(parent, new HashMap());
                ((Map) navigation.get(parent)).put(Integer.parseInt(nodeSrc[2]), Integer.parseInt(nodeSrc[3]));
            }
        }
    }

    public Map getQuestions() {
        return questions;
    }

    @Override
    public void fillViewHolder(ViewHolder holder) {
        holder.warningRow.setVisibility(View.VISIBLE);
        holder.totalDueText.setText(DateUtils.DateFormatter.formatShort(DateUtils.DateFormatter.fromIntDate(startDate)));
        holder.expiryText.setText(startTime);
        String tag = isPicos() ? ASKIApp.getAppContext().getString(R.string.ScanningTag) : ASKIApp.getAppContext().getString(R.string.SurveyCustomerTag);
        holder.balanceText.setText(tag + " " + name);
    }

    public String getAgeRange() {
        // Example: ages "18" and "30" give "18 - 30"; loadQuestionnaire already turns "-1" into
        // "", so both checks give an empty range.
        if (fromAge.equals("-1") || fromAge.isEmpty())
            return "";
        return fromAge + " - " + toAge;
    }

    @Override
    public boolean IsContainString(String sTss) {
        sTss = sTss.toLowerCase();
        return (code.toLowerCase().contains(sTss)
                || customerId.toLowerCase().contains(sTss)
                || customerName.toLowerCase().contains(sTss)
                || name.toLowerCase().contains(sTss) || description
                .toLowerCase().contains(sTss));
    }

    @Override
    public boolean isChecked() {
        return isCompleted;
    }

    public Gender getGender() {
        return gender;
    }

    /**
     * Builds one Question per pda_Question.dat row for code, choosing the class by answer type:
     * Numeric, Decimal and Text become SelectableItem, single and multiple selection QuestionItem,
     * YesNo FlaggedItem, Barcode SelectableItem with selected set, Picture PdaConfigEntity, Table
     * QuestionTableCache, Signature BasicQuestion, and any other code AnswerableQuestion. Number,
     * AnswerType and QuestRowId must parse, or the call throws.
     */
    public void loadQuestions() {
        if (code == null || code == "")
            return;

        Map params = new HashMap();
        params.put("0", code);
        List questions = XmlDataReader.findRowsByKey("pda_Question.dat", params, 0);
        if (questions.size() > 0) {
            this.questions = new HashMap();
            for (String[] questionSrc : ((List<String[]>) questions)) {
                Question question = null;
                int answerType = Integer.parseInt(questionSrc[QuestionColumn.AnswerType.ordinal()]);
                if (answerType == QuestionType.Numeric.getCode() ||
                        answerType == QuestionType.Decimal.getCode() ||
                        answerType == QuestionType.Text.getCode()) {
                    question = new SelectableItem(code);
                    // For Text questions the selected flag mirrors the row's IsOnlyBarcode column
                    // being "1".
                    if (answerType == QuestionType.Text.getCode())
                        ((SelectableItem) question).setSelected(questionSrc[QuestionColumn.IsOnlyBarcode.ordinal()].equals("1"));
                } else if (answerType == QuestionType.SingleSelection.getCode() ||
                        answerType == QuestionType.MultipleSelection.getCode()) {
                    question = new QuestionItem(code);
                } else if (answerType == QuestionType.YesNo.getCode()) {
                    question = new FlaggedItem(code);
                } else if (answerType == QuestionType.Barcode.getCode()) {
                    question = new SelectableItem(code);
                    ((SelectableItem) question).setSelected(true);
                } else if (answerType == QuestionType.Picture.getCode()) {
                    question = new PdaConfigEntity(code);
                } else if (answerType == QuestionType.Table.getCode()) {
                    question = new QuestionTableCache(code);
                } else if (answerType == QuestionType.Signature.getCode()) {
                    question = new BasicQuestion(code);
                } else {
                    question = new AnswerableQuestion(code);
                }
                question.setNumber(Integer.parseInt(questionSrc[QuestionColumn.Number.ordinal()]));
                question.setAnswerType(QuestionType.fromCode(answerType));
                question.setAnswer(questionSrc[QuestionColumn.Description.ordinal()]);
                question.setComment(questionSrc[QuestionColumn.Instructions.ordinal()]);
                question.setWeight(Integer.parseInt(questionSrc[QuestionColumn.QuestRowId.ordinal()]));

                // A mandatory question is marked by clearing enabled; saveLines, getNextQuestion
                // and hasPendingMandatory all read enabled false as mandatory. The length check
                // lets rows without this column load.
                if (questionSrc.length > QuestionColumn.IsMandatory.ordinal()
                        && questionSrc[QuestionColumn.IsMandatory.ordinal()].equals("1"))
                    question.enabled = false;
                // The remaining columns are optional; a short row throws
                // ArrayIndexOutOfBoundsException here, and the catch leaves the field unset.
                try {
                    question.setRequired(questionSrc[QuestionColumn.IsPicos.ordinal()].equals("1"));
                } catch (Exception e) {
                }
                try {
                    question.setPosition(Integer.parseInt(questionSrc[QuestionColumn.Points.ordinal()]));
                } catch (Exception e) {
                }
                try {
                    question.setText(questionSrc[QuestionColumn.LinkId.ordinal()]);
                } catch (Exception e) {
                }
                try {
                    question.setAttachment(questionSrc[QuestionColumn.LinkName.ordinal()]);
                } catch (Exception e) {
                }
                // A duplicate question number replaces the earlier question in the map.
                this.questions.put(Integer.parseInt(questionSrc[QuestionColumn.Number.ordinal()]), question);
                if (firstPending) {
                    firstPending = false;
                    firstQuestionKey = Integer.parseInt(questionSrc[QuestionColumn.Number.ordinal()]);
                }
            }
        }
    }

    public enum Gender {Male, Female, NotSupplied}

    /**
     * Requires questions to be loaded. The mobile number is read first, so image paths built while
     * answers are restored point to the stored header's pictures. Every question is then shown
     * again; because saveLines writes only hidden questions, none of them is written until its
     * hidden flag is set again.
     */
    public void loadSelectedAnswers(Context context, int headerKey)
            throws Exception {
        if (questions == null) {
            throw new Exception(
                    "Cannot LoadSelectedAnswers Exception, Load Questions and Answers first!");
        }
        this.mobileNumber = loadMobileNumber(context, headerKey);
        loadSavedAnswers(context, headerKey);

        for(Object entry : questions.values())
        {
            ((Question)entry).hidden = false;
        }
    }

    public void save(Context context, String custId, String visitGuid, boolean tran) {
        // Saves as a new questionnaire with no order header or category; the success result is
        // discarded.
        saveToDatabase(context, custId, visitGuid, null, null, tran);
    }

    public String getTargetType() {
        return targetType;
    }

    /**
     * Inserts an activity row of type 16 (IsTransmit 0 when tran is true, 2 otherwise), then a
     * QuestHeader row pointing at it, then the lines under the new header key. Each later step
     * runs even if an earlier insert returned -1, and that -1 is stored as the link. The result is
     * true only when all three steps succeed.
     */
    public boolean saveToDatabase(Context context, String custId, String visitGuid
            , String orderHeader, String orderCategory, boolean tran) {
        int transmit = (tran) ? 0 : 2;
        String vGuid = DatabaseHelper.getCurrentVisitGuid(context, custId);

        ActivityRecord2 activityRecord = new ActivityRecord2(
                16, startDate, startTime,
                AppUtils.todayAsInt(), AppUtils.nowTime(), vGuid, transmit,
                0, custId, mobileNumber, code, visitGuid
                , "");

        boolean success;
        long rowID = activityRecord.save(context);
        success = rowID != -1;


        Map headerValues = new HashMap();
        headerValues.put("activity_id",
                Long.toString(rowID));
        headerValues.put("QuestID", code);
        headerValues.put("QuestDate",
                Integer.toString(startDate));
        headerValues.put("Name", name);
        if (!AppUtils.isEmpty3(orderHeader))
            headerValues.put("DocHeaderID", orderHeader);
        if (!AppUtils.isEmpty3(orderHeader))
            headerValues.put("CategoryID", orderCategory);
        headerValues.put("IsPicos", isPicos() ? "1" : "0");

        long key;
        key = DatabaseHelper.insertRecord(context, "AskiDB.db",
                "QuestHeader", headerValues);
        if (key == -1)
            success = false;
        // The key goes through Long.toString and Integer.parseInt, which throws for a key outside
        // int range; & keeps saveLines running even when success is already false.
        return saveLines(context, Integer.parseInt(Long.toString(key))) & success;
    }


    /**
     * Ordinals are the column positions in pda_Questionnaire.dat rows.
     */
    public enum QuestionnaireColumn {
        Code, Name, Description, Instructions, RecommendedGender, FromAge, ToAge, NotUsed, TargetType, NotUsed2, NotUsed3, NotUsed4, NotUsed5, IsPicos
    }

    /**
     * Ordinals are the column positions in pda_Question.dat rows.
     */
    public enum QuestionColumn {
        QuestionnaireCode, Number, AnswerType, Description, Instructions, QuestRowId, IsOnlyBarcode, IsMandatory, IsPicos, Points, LinkId, LinkName
    }

    /**
     * Codes are the type ids stored in pda_Question.dat and in QuestLines.QuestionTypeID.
     */
    public enum QuestionType {
        Numeric(1), Decimal(2),

        Text(3), SingleSelection(4),

        Date(5), YesNo(6),

        MultipleSelection(7),

        Barcode(8), Picture(9), Table(10), Signature(11),;

        /**
         * Linear scan by code; an unknown code, for example 12, falls back to Numeric instead of
         * null.
         */
        public static QuestionType fromCode(int questionTypeId) {
            QuestionType result = null;
            try {
                for (QuestionType aType : values()) {
                    if (aType.getCode() == questionTypeId) {
                        result = aType;
                        break;
                    }
                }
            } catch (Exception ex) {
            }
            return (result == null ? Numeric : result);
        }

        public int getCode() {
            return code;
        }

        private final int code;

        private QuestionType(int code) {
            this.code = code;
        }
    }

    public void setPicos(boolean isPicos) {
        this.isPicos = isPicos;
    }

    public void setTransmitState(ActivityRecord2.TransmitStatus transmitState) {
        this.transmitState = transmitState;
    }

    @Override
    public String getCustomerId() {
        return customerId;
    }

    /**
     * Reports the ERP rejected flag through the OrderDataSource count slot.
     */
    @Override
    public int getCount() {
        return erpRejectedFlag;
    }

    @Override
    public void setChecked(boolean isCompleted) {
        this.isCompleted = isCompleted;
    }

    /**
     * The "Manifest" value from load.
     */
    @Override
    public String getLabel() {
        return manifest;
    }

    @Override
    public int getType() {
        return 0;
    }

    public String getCode() {
        return code;
    }

    /**
     * Rewrites a saved questionnaire: it updates the activity, deletes the old lines and cells,
     * then writes the current ones. & runs all three even after a false result, but if
     * updateActivityRecord throws, nothing is deleted or written.
     */
    public boolean saveAll(Context context, int headerKey, boolean isPhone) throws Exception
    { return updateActivityRecord(context, headerKey, isPhone) & deleteAnswers(context, headerKey) & saveLines(context, headerKey); }

    @Override
    public String getActivityId() {
        return activityId;
    }

    @Override
    public ActivityRecord2.TransmitStatus getTransmitStatus() {
        return transmitState;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public Date getDate() {
        return DateUtils.DateFormatter.fromIntDate(startDate);
    }

    /**
     * The question from the first pda_Question.dat row, as recorded by loadQuestions.
     */
    public Question getFirstQuestion() {
        return (Question) questions.get(firstQuestionKey);
    }

    /**
     * A mandatory single selection follows the navigation for its chosen answer and falls back to
     * findDefaultAnswer when that throws or finds nothing. A non-mandatory single selection uses
     * the navigation only, so it can return null or throw. Every other type takes the default
     * target. A non-null result is linked back to this question for getLinkedQuestion.
     */
    public Question getNextQuestion(Question question) {
        Question nextQuestion;
        if (!question.enabled) {
            if (question instanceof QuestionItem && question.getAnswerType() == QuestionType.SingleSelection) {
                try {
                    nextQuestion = findNavigatedQuestion((QuestionItem) question);
                } catch (Exception e) {
                    nextQuestion = findDefaultAnswer(question);
                }
                if (nextQuestion == null)
                    nextQuestion = findDefaultAnswer(question);
            } else {
                nextQuestion = findDefaultAnswer(question);
            }
        } else if (question instanceof QuestionItem && question.getAnswerType() == QuestionType.SingleSelection) {
            nextQuestion = findNavigatedQuestion((QuestionItem) question);
        } else nextQuestion = findDefaultAnswer(question);

        if (nextQuestion != null)
            linkQuestions(question, nextQuestion);
        return nextQuestion;
    }

    public int getHeaderKey() {
        return headerKey;
    }


    /**
     * Returns the question from which the given one was last reached; questionLinks stays null
     * until getNextQuestion has returned a question.
     */
    public Question getLinkedQuestion(Question question) {
        return (Question) questions.get(questionLinks.get(question.getNumber()));
    }

    public String getInstructions() {
        return instructions;
    }

    @Override
    public String getCustomerName() {
        return customerName;
    }

    /**
     * Returns the value stored by setSharedDbName.
     */
    @Override
    public String getUserName() {
        return extraInfo;
    }

    public int getQuestionCount() {
        return questions.size();
    }

    /**
     * Each call assigns a new mobile number, so one instance's images and activity share that key.
     * Only the first row whose Code column equals the code is used; gender "1" is Male and "2" is
     * Female, and an age of "-1" becomes an empty range.
     */
    public void loadQuestionnaire(String questionnaireCode) {
        Map params = new HashMap();
        mobileNumber = AppUtils.newUuid();
        this.code = questionnaireCode;
        params.put("0", questionnaireCode);
        List questionnaires = XmlDataReader.findRowsByKey("pda_Questionnaire.dat", params, QuestionnaireColumn.Code.ordinal());
        if (questionnaires.size() > 0) {
            String[] questionnaireSrc = (String[]) questionnaires.get(0);
            this.name = questionnaireSrc[QuestionnaireColumn.Name.ordinal()];
            this.description = questionnaireSrc[QuestionnaireColumn.Description.ordinal()];
            this.instructions = questionnaireSrc[QuestionnaireColumn.Instructions.ordinal()];
            this.targetType = questionnaireSrc[QuestionnaireColumn.TargetType.ordinal()];
            if (questionnaireSrc[QuestionnaireColumn.RecommendedGender.ordinal()].equals("1"))
                this.gender = Gender.Male;
            else if (questionnaireSrc[QuestionnaireColumn.RecommendedGender.ordinal()].equals("2"))
                this.gender = Gender.Female;
            else
                this.gender = Gender.NotSupplied;
            if (!questionnaireSrc[QuestionnaireColumn.FromAge.ordinal()].equals("-1")) {
                this.fromAge = questionnaireSrc[QuestionnaireColumn.FromAge.ordinal()];
                this.toAge = questionnaireSrc[QuestionnaireColumn.ToAge.ordinal()];
            } else {
                this.fromAge = "";
                this.toAge = "";
            }
            // A row without an IsPicos column leaves isPicos unchanged.
            try {
                isPicos = questionnaireSrc[QuestionnaireColumn.IsPicos.ordinal()].equals("1");
            } catch (Exception e) {
            }
        } else {
            // With no matching row, placeholder texts are used; targetType stays null and isPicos
            // keeps its current value.
            this.name = "No Name";
            this.description = "No Description";
            this.instructions = "No Instructions";
            this.gender = Gender.NotSupplied;
            this.fromAge = "";
            this.toAge = "";
        }
    }

    @Override
    public String toString() {
        return "Questionnaire [m_Code=" + code + ", m_Name=" + name + "]";
    }

    public String getName() {
        return name;
    }

    public boolean hasPendingMandatory(Question question) {
        // Any exception, for example while questions is still null, makes the result false.
        try {
            boolean found = false;
            // The scan starts at the given question in the iteration order of the questions
            // HashMap, which is not the file order. It reports whether any question from there on
            // is mandatory (enabled cleared) and not locked.
            for (Object questionObj : questions.values()) {
                Question item = (Question) questionObj;
                if (!found && item.getNumber() == question.getNumber())
                    found = true;
                if (found && !item.enabled && !item.locked)
                    return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void setSharedDbName(String extraInfo) {
        this.extraInfo = extraInfo;
    }
}

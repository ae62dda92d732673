/*
 * Base for a shelf-survey question shown as a cell in a grid: subclasses build the cell, wire its
 * listeners and convert its value to and from a string, while this class supplies the shared title
 * cell, cell backgrounds and keyboard handling. Create is the factory: it parses the numeric
 * codes, picks the subclass by answer type, then attaches the position, last-selected saver,
 * keyboard, sync requester, validation, color, read-only flag and default value. The row height is
 * read from resources when the class is first initialized.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Interfaces.IChangeDataObserver;
import com.jalvavio.Interfaces.IChangeFontSizeControlListener;
import com.jalvavio.Interfaces.ILastSelectedItemSaver;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ProductListAdapter;
import com.jalvavio.android.R;

import java.io.Serializable;

public abstract class ASurveyQuestion implements IkeyboardContainer, Serializable {
    /**
     * Pixels trimmed from both the width and the height of each answer cell by setCustomDrawable,
     * leaving a gap between neighbouring cells.
     */
    public static final int sf_SpaceBetweenItems = 7;
    /**
     * Computed once at class initialization through getRowHeight, so the application context from
     * ASKIApp must be available before this class is first used.
     */
    public static final int sf_Height = getRowHeight();
    public static final int sf_TitleHeight = 25;

    /**
     * setSurveyQuestionValidation indexes this enum by ordinal, so the order defines the codes: 0
     * NONE, 1 MANDATORY, 2 MANDATORY_IF_OTHER_FILED; reordering or inserting constants changes how
     * stored codes are read.
     */
    public enum eSurveyQuestionValidation {
        NONE,
        MANDATORY,
        MANDATORY_IF_OTHER_FILED
    };

    public enum eSurveyQuestion {
        ID,
        DESCRIPTION,
        ANSWER_TYPE,
        NUMBER,
        LONG_DESCRIPTION,
        SORT,
        VALIDATION,
        COLOR,
        READONLY,
        DEFAULT_VALUE
    }

    protected ISyncRequester m_SyncRequester;
    protected String m_LongDescription;
    protected String m_Description;
    protected ShelfSurvey.QuestionType m_AnswerType;
    protected int m_Number;

    protected ILastSelectedItemSaver m_LastSelectedItemSaver;
    /**
     * Position given to Create, reported to the last-selected saver alongside the observer's
     * position.
     */
    protected int m_Position;
    protected Keyboard m_Keyboard;

    /**
     * Null unless set through Create; getTextColor treats null like NONE.
     */
    protected eSurveyQuestionValidation surveyQuestionValidation;

    /**
     * Defaults to white, which setColor(String) also passes as its parse default.
     */
    private int color = Color.WHITE;

    private boolean readOnly;
    private String defaultValue;

    public class UnchangeableColorsButton extends Button implements IChangeFontSizeControlListener {
        public UnchangeableColorsButton(Context context) {
            super(context);
        }
    }

    public ShelfSurvey.QuestionType GetAnswerType() {
        return m_AnswerType;
    }

    public String GetLongDescription() {
        return m_LongDescription;
    }

    public String GetDescription() {
        return m_Description;
    }

    protected ASurveyQuestion(int p_Number, ShelfSurvey.QuestionType p_AnswerType,
                              String p_Description, String p_LongDescription,
                              Keyboard p_Keyboard) {

        m_Number = p_Number;
        m_AnswerType = p_AnswerType;
        m_Description = p_Description;
        m_LongDescription = p_LongDescription;
        m_Keyboard = p_Keyboard;
    }

    public int GetNumber() {
        return m_Number;
    }

    public int GetPosition() {
        return m_Position;
    }

    public abstract int GetDefaultCellWidth(Context c);

    public abstract LinearLayout CreateGridCell(Context c);

    public abstract void SetListener(Context c,
                                     IChangeDataObserver aChangeDataObserver, LinearLayout aLayout);

    public abstract String GetDataString(LinearLayout aLayout);

    public abstract void SetDataFromString(LinearLayout aLayout, String aData);

    public abstract String getFormattedAnswer(String answer);

    /**
     * Reports the observer's position together with this question's position;
     * m_LastSelectedItemSaver must have been set first, which Create does.
     */
    protected void updateSelectedItemAndLine(
            IChangeDataObserver aChangeDataObserver) {
        m_LastSelectedItemSaver.UpdateItemPosition(
                aChangeDataObserver.GetPosition(), m_Position);
    }

    /**
     * Applies the normal text-box background and sizes the view to the default cell width and the
     * row height, each minus sf_SpaceBetweenItems; for example, a cell width of 120 gives a view
     * 113 pixels wide.
     */
    protected void setCustomDrawable(Context c, View rate) {

        Resources resources = c.getResources();
        Drawable drawable = resources.getDrawable(
                R.drawable.button_like_txtbox2);
        rate.setBackgroundDrawable(drawable);
        rate.setLayoutParams(new ViewGroup.LayoutParams(GetDefaultCellWidth(c) - sf_SpaceBetweenItems, sf_Height
                - sf_SpaceBetweenItems));
    }

    /**
     * Swaps only the background to the blue-bordered variant, leaving the layout parameters
     * untouched.
     */
    protected void setCustomDrawableForSelectedItem(Context c, View aNumberButton) {

        Resources resources = c.getResources();
        Drawable drawable = resources.getDrawable(
                R.drawable.button_like_txtbox_blue_border);
        aNumberButton.setBackgroundDrawable(drawable);
    }

    /**
     * Restores the background that setCustomDrawable uses, without resizing the view.
     */
    protected void setCustomDrawableForUnselectedItem(Context c, View aNumberButton) {

        Resources resources = c.getResources();
        Drawable drawable = resources.getDrawable(
                R.drawable.button_like_txtbox2);
        aNumberButton.setBackgroundDrawable(drawable);
    }

    /**
     * Builds the column header: a vertical layout as wide as the default cell, holding a centered
     * text view with the short description at text size 14 and the color from getTextColor.
     */
    public LinearLayout CreateGridCellTitle(Context c) {
        LinearLayout layout = new LinearLayout(c);
        TextView btn = new TextView(c);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ViewGroup.LayoutParams(GetDefaultCellWidth(c), ViewGroup.LayoutParams.WRAP_CONTENT));

        btn.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
        btn.setGravity(Gravity.CENTER_HORIZONTAL);
        btn.setText(m_Description);
        btn.setTextColor(getTextColor());
        btn.setPadding(5, 0, 5, 0);
        btn.setTextSize(14);
        layout.addView(btn);
        return layout;
    }

    /**
     * Red for MANDATORY and MANDATORY_IF_OTHER_FILED, white for NONE or when no validation was
     * set.
     */
    private int getTextColor() {
        return surveyQuestionValidation == eSurveyQuestionValidation.MANDATORY || surveyQuestionValidation == eSurveyQuestionValidation.MANDATORY_IF_OTHER_FILED ?
                Color.RED : Color.WHITE;
    }

    public static ASurveyQuestion Create(String SurveyQuestionType,
                                         String AnswerType, String QuestionDescription, String LongDescription,
                                         Keyboard p_Keyboard, ISyncRequester p_SyncRequester,
                                         ILastSelectedItemSaver p_LastSelectedItemSaver, int p_Position,
                                         String sValues, String validation, String color, boolean readOnly, String defaultValue) {
        // Both codes go through Integer.parseInt, so null or non-numeric input throws
        // NumberFormatException before any question is built.
        int number = Integer.parseInt(SurveyQuestionType);
        int answerType = Integer.parseInt(AnswerType);

        ASurveyQuestion question;
        // Decimal and Numeric share NumericSurveyQuestion, the only subclass given the keyboard in
        // its constructor; any code not matched here, unknown ones included, becomes an
        // OpenSurveyQuestion with the type from fromCode.
        if (answerType == ShelfSurvey.QuestionType.Date.getCode()) {
            question = new DateSurveyQuestion(number, ShelfSurvey.QuestionType.Date, QuestionDescription, LongDescription);
        } else if (answerType == ShelfSurvey.QuestionType.YesNo.getCode()) {
            question = new YesNoSurveyQuestion(number, ShelfSurvey.QuestionType.YesNo, QuestionDescription, LongDescription);
        } else if (answerType == com.jalvavio.BL.ShelfSurvey.QuestionType.Decimal.getCode() ||
                answerType == com.jalvavio.BL.ShelfSurvey.QuestionType.Numeric.getCode()) {
            question = new NumericSurveyQuestion(number, com.jalvavio.BL.ShelfSurvey.QuestionType.fromCode(answerType), QuestionDescription, LongDescription, p_Keyboard);
        } else if (answerType == ShelfSurvey.QuestionType.List.getCode()) {
            question = new ListSurveyQuestion(sValues, number, ShelfSurvey.QuestionType.List, QuestionDescription, LongDescription);
        } else if (answerType == ShelfSurvey.QuestionType.Picture.getCode()) {
            question = new PictureSurveyQuestion(number, ShelfSurvey.QuestionType.Picture, QuestionDescription, LongDescription);
        } else {
            question = new OpenSurveyQuestion(number, com.jalvavio.BL.ShelfSurvey.QuestionType.fromCode(answerType), QuestionDescription, LongDescription);
        }

        question.m_Position = p_Position;
        question.setLastSelectedItemSaver(p_LastSelectedItemSaver);
        // The keyboard must be assigned before setKeyboardParent runs, because that method writes
        // the callback on question.m_Keyboard; with a shared keyboard, each Create call replaces
        // the callback, so the keyboard reports to the question created last.
        question.m_Keyboard = p_Keyboard;
        question.setKeyboardParent(question);
        question.m_SyncRequester = p_SyncRequester;
        question.setSurveyQuestionValidation(validation);
        question.setColor(color);
        question.setReadOnly(readOnly);
        question.setDefaultValue(defaultValue);

        return question;
    }

    private void setSurveyQuestionValidation(String validation) {
        try {
            // Parses the code as an ordinal; null, non-numeric, negative or out-of-range input
            // falls back to NONE, so "1" gives MANDATORY and "5" gives NONE.
            surveyQuestionValidation = eSurveyQuestionValidation.values()[Integer.parseInt(validation)];
        } catch (Exception e) {
            surveyQuestionValidation = eSurveyQuestionValidation.NONE;
        }
    }

    /**
     * Called on the question itself, so this and question are the same object; a null keyboard
     * throws inside the try and is ignored, leaving the question with no callback link.
     */
    private void setKeyboardParent(ASurveyQuestion question) {
        try {
            question.m_Keyboard.callback = this;
        } catch (Exception e) {
        }

    }

    public void setLastSelectedItemSaver(
            ILastSelectedItemSaver m_LastSelectedItemSaver) {
        this.m_LastSelectedItemSaver = m_LastSelectedItemSaver;
    }

    @Override
    public void SetClickActions(ProductListAdapter.ButtonType aBtnType, String aData) {

    }

    /**
     * Hides the keyboard and returns false; m_Keyboard must be non-null.
     */
    @Override
    public boolean SetEnterActions() {
        m_Keyboard.hide();
        return false;
    }

    @Override
    public void SetTickActions(ProductListAdapter.ButtonType aBtnType, String aCurrValue) {

    }

    @Override
    public void SetHideActions() {

    }

    public void setKeyboard(Keyboard p_Keyboard) {
        m_Keyboard = p_Keyboard;
    }

    public void setSyncRequester(ISyncRequester m_SyncRequester) {
        this.m_SyncRequester = m_SyncRequester;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /**
     * Passes white as the default to AppUtils.parseIntOrDefault.
     */
    public void setColor(String color) {
        this.color = AppUtils.parseIntOrDefault(color, Color.WHITE);
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Reads the row height dimension from the app resources; getDimension returns pixels as a
     * float, which the cast truncates.
     */
    public static int getRowHeight() {
        Resources resources = ASKIApp.getContext().getResources();
        return (int) resources.getDimension(R.dimen.shelf_survey_row_height);
    }
}

package com.jalvavio.BL;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.callbacks.DialogController;
import app.callbacks.IndexedActionListener;
import app.callbacks.IndexedStringStore;
import app.callbacks.Toggleable;

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.ProductListAdapter;
import com.jalvavio.android.R;

import java.io.Serializable;

public abstract class QuestionBase implements DialogController,Serializable {
	protected int questionId;
	protected ShelfSurvey.QuestionType answerType;
	protected String description;
	private String hint;
	protected String longDescription;
	protected Keyboard keyboard;
	protected int position;
	protected Toggleable validator;
	protected MandatoryMode mandatoryMode;
	protected IndexedActionListener receiver;
	private boolean visible;

	private int lengthLimit = -1;
	public enum QuestionColumn {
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
	/**
	 * Values are looked up by ordinal in parseMandatoryMode, so the declaration order is
	 * significant.
	 */
	public enum MandatoryMode{
		NONE,
		MANDATORY,
		MANDATORY_IF_OTHER_FILED
	}

	protected QuestionBase(int questionId,
			ShelfSurvey.QuestionType answerType, String description,
			String longDescription, Keyboard keyboard) {
		this.questionId = questionId;
		this.answerType = answerType;
		this.description = description;
		this.longDescription = longDescription;
		this.keyboard = keyboard;
	}

	/**
	 * Builds the subclass for the numeric answer type, then applies the shared settings. A
	 * non-numeric questionId or answerType throws NumberFormatException. Any type not matched
	 * below becomes a text question.
	 */
	public static QuestionBase create(String questionId, String answerType,
			String description, String longDescription, Keyboard keyboard,
			Toggleable validator, IndexedActionListener receiver, int position,String listContent,String mandatoryMode,String lengthLimit ,boolean visible,String hint) {
		QuestionBase result = null;
		int id = Integer.parseInt(questionId);

		int type = Integer.parseInt(answerType);

		if (type == ShelfSurvey.QuestionType.Date.getCode()) {
			result = new DateQuestion(id,
					ShelfSurvey.QuestionType.Date, description,
					longDescription);
		} else if (type == ShelfSurvey.QuestionType.YesNo.getCode()) {
			result = new CheckBoxSurveyItem(id,
					ShelfSurvey.QuestionType.YesNo, description,
					longDescription);
		} else if (type == ShelfSurvey.QuestionType.Decimal.getCode() ||
				type == ShelfSurvey.QuestionType.Numeric.getCode() ) {

			// Decimal and Numeric share one class; fromValue(type) keeps which of the two it is.
			result = new NumericQuestion(id,
					ShelfSurvey.QuestionType.fromCode(type), description,
					longDescription, keyboard);
		} else if (type == ShelfSurvey.QuestionType.List.getCode()) {
			result = new ListSurveyQuestion(listContent,id,
					ShelfSurvey.QuestionType.List, description,
					longDescription);
		} else if (type == ShelfSurvey.QuestionType.Picture.getCode()) {
			result = new ShelfPictureItem(id,
					ShelfSurvey.QuestionType.Picture, description,
					longDescription);
		} else{
			result = new ShelfSurveyTextQuestion(id,
					ShelfSurvey.QuestionType.fromCode(type), description,
					longDescription);
		}

		result.position = position;
		result.setReceiver(receiver);
		// The keyboard is set here rather than in the constructor, so it must be assigned before
		// linkKeyboard runs.
		result.keyboard = keyboard;
		result.linkKeyboard(result);
		result.validator = validator;
		result.parseMandatoryMode(mandatoryMode);
		result.setLengthLimit(lengthLimit);
		result.setVisible(visible);
		result.setHint(hint);

		return result;
	}
	/**
	 * The number is read as an ordinal: 0 NONE, 1 MANDATORY, 2 MANDATORY_IF_OTHER_FILED.
	 * Reordering the enum changes how stored values read. Null, non-numeric, negative or
	 * out-of-range input falls back to NONE.
	 */
	private void parseMandatoryMode(String mandatoryMode) {
		try
		{
			int mode =Integer.parseInt(mandatoryMode);
			this.mandatoryMode = MandatoryMode.values()[mode];
		}catch (Exception e)
		{
			this.mandatoryMode = MandatoryMode.NONE;
		}
	}
	public static int loadItemHeight() {
		return (int) ASKIApp.getAppContext().getResources().getDimension(
				R.dimen.ShelfSurveyCellHeight);
	}

	/**
	 * This is read from the app resources when the class loads, so the application context must
	 * already exist by then.
	 */
	public final static int itemHeight = loadItemHeight();

	// Mandatory questions get a red label
	private int mandatoryColor() {
		// Both mandatory modes give red; NONE or an unset mode gives white.
		if(mandatoryMode == MandatoryMode.MANDATORY || mandatoryMode == MandatoryMode.MANDATORY_IF_OTHER_FILED)
		{
			return Color.RED;
		}
		return Color.WHITE;
	}
	/**
	 * This is only called as result.linkKeyboard(result), so the callback is the question itself.
	 * A null keyboard throws inside the try and is ignored.
	 */
	private void linkKeyboard(QuestionBase result) {
		try {
			result.keyboard.callback = this;
		} catch (Exception ex) {
			// no keyboard attached
		}
	}
	public void setReceiver(IndexedActionListener receiver) {
		this.receiver = receiver;
		
	}

	public void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	public void setValidator(Toggleable validator) {
		this.validator = validator;
		
	}
	public static class AnswerButton extends AppCompatButton {

		public AnswerButton(Context context) {
			super(context);
		}

	}

	public abstract int getCellWidth(Context context);

	public abstract void buildAnswerView(Context context,
			IndexedStringStore answerView, LinearLayout questionLayout);

	public abstract LinearLayout createView(Context context);

	public abstract void fillView(LinearLayout cell,
			String sp_ID);

	public abstract String formatAnswer(String answer);

	protected void submitAnswer(IndexedStringStore answerView) {
		// The receiver is told the answer together with this question's position.
		receiver.onAnswerChanged(answerView.getIndex(), position);
	}
	@Override
	public void onValueSet(ProductListAdapter.ButtonType type, String price) {

	}

	@Override
	public void onKeyboardClosed() {

	}
	@Override
	public void onValueChanged(ProductListAdapter.ButtonType type, String price) {

	}	
	@Override
	public boolean canAccept()
	{
		keyboard.hide();

		return false;
	}

	public LinearLayout buildLabelView(Context context) {
		LinearLayout cellLayout = new LinearLayout(context);
		TextView cellText = new TextView(context);

		cellLayout.setOrientation(LinearLayout.VERTICAL);
		// The label takes the same width the subclass reports for its answer cell.
		cellLayout.setLayoutParams(new LayoutParams(getCellWidth(context),
				LayoutParams.WRAP_CONTENT));
		cellText.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		cellText.setGravity(Gravity.CENTER_HORIZONTAL);
		cellText.setText(description);
		cellText.setTextColor(mandatoryColor());
		cellText.setPadding(5, 0, 5, 0);
		cellText.setTextSize(14);
		cellLayout.addView(cellText);
		return cellLayout;
	}

	public ShelfSurvey.QuestionType getAnswerType() {
		return answerType;
	}

	public String getDescription() {
		return description;
	}

	public String getLongDescription() {
		return longDescription;
	}

	public int getQuestionId() {
		return questionId;
	}

	public int getLengthLimit() {
		return lengthLimit;
	}
	public String getHint() {
		return hint;
	}

	public MandatoryMode getMandatoryMode()
	{
		return mandatoryMode;
	}
	public boolean isVisible() {
		return visible;
	}

	public void setLengthLimit(String lengthLimit) {
		// Empty text gives -1, the same value the field starts with.
		this.lengthLimit = AppUtils.parseIntIfNotEmpty(lengthLimit,-1);
	}

	protected void applyCellStyle(Context context, View inner) {
		inner.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.survey_cell_rectangle));
			// Both sides are shrunk by 7 pixels. For example, a cell width of 120 and itemHeight
			// of 60 give a 113 x 53 view.
			inner.setLayoutParams(new ViewGroup.LayoutParams(
					getCellWidth(context) - 7, itemHeight - 7));
	}

	public void setHint(String hint) {
		this.hint = hint;
	}
	public void setKeyboard(Keyboard keyboard) {
		this.keyboard = keyboard;
	}
}

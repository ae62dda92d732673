/*
 * Builds a survey cell whose answer button opens the numeric keyboard and writes what is typed
 * into the store. When the store is unlocked, a tap notifies the receiver, submits the current
 * answer and tags the button with its store and question id. It then configures and shows the
 * keyboard. onValueSet reads those tags back from keyboard.display, saves the amount and turns on
 * the validator, so it depends on a tap having set keyboard.display first.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import app.callbacks.DialogController;
import app.callbacks.IndexedStringStore;
import app.helpers.AndroidViewUtil;

import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.android.ProductListAdapter.ButtonType;
import com.jalvavio.android.R;

/**
 * Survey cell answered through the shared numeric keyboard. It registers itself as the keyboard
 * callback, so onValueSet receives each entered value.
 */
public class NumericQuestion extends QuestionBase implements DialogController {
	/**
	 * Static width shared by every numeric question, wider than the list cell's 100.
	 */
	static public int cellWidth = 220;

	protected NumericQuestion(int questionID, ShelfSurvey.QuestionType t,
			String qText, String qTextLan, Keyboard kb) {
		super(questionID, t, qText, qTextLan, kb);
	}

	/**
	 * Answer button that carries the store and question id it was last opened for; the click
	 * handler sets both.
	 */
	static public class ShelfSurveyAmountButton extends AnswerButton {
		public IndexedStringStore store;
		public int questionId;

		public ShelfSurveyAmountButton(Context context) {
			super(context);
		}
	}

	@Override
	public void onKeyboardOpened() {
	}

	@Override
	public int getCellWidth(Context context) {
		return cellWidth;
	}

	@Override
	public LinearLayout createView(Context context) {
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				getCellWidth(context), itemHeight);
		ll.setLayoutParams(layoutParams);
		ShelfSurveyAmountButton btnQuestion = new ShelfSurveyAmountButton(
				context);
		applyCellStyle(context, btnQuestion);
		btnQuestion.setText("");
		// Enabled only when isVisible is false, as in the list cell.
		btnQuestion.setEnabled(!isVisible());
		btnQuestion.setTextColor(AndroidViewUtil.resolveThemeColor(context,
				R.attr.question_cell_text_color));
		btnQuestion.setBackgroundResource(R.drawable.question);
		ll.addView(btnQuestion);

		return ll;
	}

	@Override
	public void fillView(LinearLayout ll, String data) {
		Button b = (Button) ll.getChildAt(0);
		b.setText(data);
	}

	@Override
	public void buildAnswerView(final Context context,
			final IndexedStringStore store, LinearLayout h) {
		final ShelfSurveyAmountButton btnQuestion = (ShelfSurveyAmountButton) h
				.getChildAt(0);

		btnQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A locked store ignores the tap entirely, so the keyboard stays hidden.
				if (!store.isLocked()) {
					receiver.onQuestionSelected(position, store, questionId);
					submitAnswer(store);
					// This button becomes keyboard.display below, and onValueSet reads these
					// two fields back from it.
					ShelfSurveyAmountButton button = (ShelfSurveyAmountButton) v;
					button.store = store;
					button.questionId = questionId;

					// A decimal point is offered only for Decimal questions, and empty input is
					// allowed. Every keyboard setting is written on each tap, because the shared
					// keyboard keeps whatever the previous cell left.
					keyboard.setPointEnabled(answerType == ShelfSurvey.QuestionType.Decimal);
					keyboard.display = (Button) v;
					keyboard.buttonType = ButtonType.BtnUnit;
					keyboard.clearOnNext = true;
					keyboard.callback = NumericQuestion.this;
					keyboard.setSupportEmptyNumber(true);
					keyboard.show();
				}
			}
		});
	}

	/**
	 * Always returns null, unlike the list question, which maps codes to option text.
	 */
	@Override
	public String formatAnswer(String answer) {
		return null;
	}

	@Override
	public void onValueSet(ButtonType type, String amount) {
		ShelfSurveyAmountButton btnQuestion = (ShelfSurveyAmountButton) keyboard.display;
		btnQuestion.store.setColumnValue(btnQuestion.questionId,
				amount);
		keyboard.display.setText(amount);
		validator.turnOn();
	}


}

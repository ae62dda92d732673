/*
 * A shelf survey question answered with free text. createView builds a cell holding one button and
 * stores the context. buildAnswerView makes a click hide the keyboard, submit the row's answer and
 * open an InputDialog prefilled with the row's stored value for this question. OK writes the typed
 * text back to the row, and the scan button fills the field from a barcode.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.android.R;
import app.helpers.AndroidViewUtil;
import app.dialogs.BaseDialog;
import app.callbacks.IndexedStringStore;

public class ShelfSurveyTextQuestion extends QuestionBase {

	/**
	 * Static, so one width is shared by every text question cell.
	 */
	public static int width = 100;
	Context context;

	private InputDialog dialog = null;

	/**
	 * Clears any dialog kept from the previous context.
	 */
	public void setContext(Context innerContext) {
		dialog = null;
		this.context = innerContext;
	}

	public ShelfSurveyTextQuestion(int innerId, ShelfSurvey.QuestionType qType, String innerQuestionId,
			String innerDescription) {
		super(innerId, qType, innerQuestionId, innerDescription, null);
	}

	public class InputDialog extends BaseDialog {
		private TextView titleView;
		private EditText inputField;
		private Button okButton;
		private Button cancelButton;
		private IndexedStringStore item;

		public InputDialog(final Context context, IndexedStringStore item) {
			super(context);
			this.item = item;
			// Must come before setContentView in onCreate, since Android requires window features
			// to be requested before content is added.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		/**
		 * Needs the layout set in onCreate; the title shows the question description and the field
		 * starts with the row's value for questionId.
		 */
		private void bindViews() {
			inputField = findViewById(R.id.input_field);
			okButton = findViewById(R.id.ok_button);
			cancelButton = findViewById(R.id.cancel_button);
			titleView = findViewById(R.id.title);
			titleView.setText(ShelfSurveyTextQuestion.this.description);
			inputField.setText(item.getColumnValue(ShelfSurveyTextQuestion.this.questionId));

			final View scanButton = findViewById(R.id.btnScan);
			scanButton.setOnClickListener(new ScanClickListener(ShelfSurveyTextQuestion.this, this));
		}

		private void bindListeners() {
			okButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveAndClose(inputField);
				}
			});

			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}


		/**
		 * Submits the row before writing the typed text into its questionId column, then closes.
		 */
		void saveAndClose(TextView input) {
			if (input.getText().toString() == null) {
				input.setText("");
			}
			ShelfSurveyTextQuestion.this.submitAnswer(item);
			item.setColumnValue(ShelfSurveyTextQuestion.this.questionId,
					input.getText().toString());
			dismiss();
		}

		public void setInputText(String innerInputText) {
			// Goes through the question's current dialog field, which buildAnswerView sets to the
			// dialog it opens.
			ShelfSurveyTextQuestion.this.dialog.inputField.setText(innerInputText);

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			this.setContentView(R.layout.text_input_dialog);
			bindViews();
			bindListeners();
			InputMethodManager imm = (InputMethodManager) ShelfSurveyTextQuestion.this.context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Asks the input method to show the keyboard for the input field once the views exist.
			imm.showSoftInput(inputField, 0);
		}

	}

	@Override
	public LinearLayout createView(Context context) {

		LinearLayout mainLayout = new LinearLayout(context);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				getCellWidth(context), itemHeight);
		mainLayout.setLayoutParams(lp);

		AnswerButton answerText = new AnswerButton(context);
		applyCellStyle(context, answerText);
		answerText.setText("");

		answerText.setEnabled(!isVisible());
		answerText.setTextColor(AndroidViewUtil.resolveThemeColor(context, R.attr.textColorRegular));

		answerText.setBackgroundResource(R.drawable.main_button);
		mainLayout.addView(answerText);
		// Kept for the dialog and the scanner, which read this context later.
		this.context = context;

		return mainLayout;
	}

	@Override
	public void onKeyboardOpened() {
		// No Init here
	}

	@Override
	public int getCellWidth(Context context) {
		return ShelfSurveyTextQuestion.width;
	}


	@Override
	public void fillView(LinearLayout mainLayout, String text) {
		// Expects the button that createView placed first in the layout.
		Button answerButton = (Button) mainLayout.getChildAt(0);
		answerButton.setText(text);
	}

	@Override
	public void buildAnswerView(Context context,
			final IndexedStringStore listener, LinearLayout mainLayout) {
		View answerButton = mainLayout.getChildAt(0);

		answerButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				keyboard.hide();

				submitAnswer(listener);

				// A fresh dialog for each click, stored so that scanned codes reach it.
				dialog = new InputDialog(ShelfSurveyTextQuestion.this.context,
						listener);
				dialog.show();
			}

		});
	}

	@Override
	public String formatAnswer(String answer) {
		return answer;
	}

}

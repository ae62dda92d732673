package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalvavio.BL.AnswerOption;
import com.jalvavio.BL.BasicQuestion;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.CategoryQuestionnaire;
import com.jalvavio.BL.CodeEntry;
import com.jalvavio.BL.FlaggedItem;
import com.jalvavio.BL.ItemGroup2;
import com.jalvavio.BL.NameCodeEntry;
import com.jalvavio.BL.PdaConfigEntity;
import com.jalvavio.BL.Question;
import com.jalvavio.BL.QuestionItem;
import com.jalvavio.BL.QuestionTableCache;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.BL.SelectableItem;
import com.jalvavio.BL.SurveyField;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.QuestionnaireLayoutBinding;

import app.helpers.CameraIntent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Fills in one questionnaire, one question at a time. The next question follows the
 * questionnaire's navigation; the previous one is the question this one was reached from. A
 * mandatory question must be answered before going on. At the end the answers are saved with a
 * questionnaire activity (IsEditRequest of a loaded header updates that header instead); the
 * temporary save keeps them suspended. With QuestionnaireSaveMode RETURN_QUESTIONNAIRE the filled
 * questionnaire is handed back to the category questionnaire flow instead of being saved.
 */
public class QuestionnaireActivity extends CustomWindow {

	/**
	 * How the filled questionnaire leaves the screen.
	 */
	public enum SaveMode {
		SAVE_TO_DATABASE, RETURN_QUESTIONNAIRE
	}

	private static final int PICTURE_REQUEST = 1;
	private static final int SIGNATURE_REQUEST = 2;

	private QuestionnaireLayoutBinding binding;
	private Questionnaire questionnaire;
	private Question current;
	private String customerId;
	private String customerName;
	private SaveMode saveMode = SaveMode.SAVE_TO_DATABASE;
	private int headerKey = -1;
	private int shownCount = 0;
	private List answerOptions = new ArrayList();
	private CameraIntent cameraIntent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = QuestionnaireLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		Bundle extras = getIntent().getExtras();
		String code = extras.getString("QuestionnaireCode");
		customerId = extras.getString("CustomerId", "");
		customerName = extras.getString("CustomerName", "");
		if (extras.getSerializable("QuestionnaireSaveMode") instanceof SaveMode)
			saveMode = (SaveMode) extras.getSerializable("QuestionnaireSaveMode");

		questionnaire = new Questionnaire(code, true, true);
		AppUtils.setTitleTexts(this, questionnaire.getName(),
				extras.getBoolean("IsQuestionnaireForCustomer", false) ? customerId + " - " + customerName : "", "");

		if (extras.getBoolean("IsShouldLoadSelectedAnswers", false) && extras.containsKey("QuestHeaderKey")) {
			headerKey = extras.getInt("QuestHeaderKey");
			try {
				questionnaire.loadSelectedAnswers(this, headerKey);
			} catch (Exception e) {
				headerKey = -1;
				AppUtils.showToastMessage(this, e.toString(), Toast.LENGTH_LONG);
				finish();
				return;
			}
		}

		binding.QuestionsCount.setText(Integer.toString(questionnaire.getQuestionCount()));
		binding.NextQuestionButton.setOnClickListener(v -> onNext());
		binding.PreviousQuestionButton.setOnClickListener(v -> onPrevious());
		binding.TemporarySaveButton.setOnClickListener(v -> {
			readAnswer();
			save(false);
		});
		binding.buttonGoBackVisit.setOnClickListener(v -> onBackPressed());
		binding.ClearImageButton.setOnClickListener(v -> clearAnswer());
		binding.barcodeBtn.setOnClickListener(v -> new IntentIntegrator(this).initiateScan());
		binding.QuestionLinkImage.setOnClickListener(v -> takeMedia());
		binding.ListView.setOnItemClickListener((parent, view, position, id) -> onAnswerOptionClicked(position));

		Question first = questionnaire.getFirstQuestion();
		if (first == null) {
			AppUtils.showToastMessage(this, getString(R.string.message_questionnaireNotFound), Toast.LENGTH_SHORT);
			finish();
			return;
		}
		current = first;
		// A suspended questionnaire reopens at its last answered question.
		if (extras.getBoolean("IsShouldShowLastAnsweredQuestion", false)) {
			Question next;
			while (current.isAnswered() && (next = nextOf(current)) != null && next.isAnswered())
				current = next;
		}
		showQuestion(current);
	}

	private Question nextOf(Question question) {
		try {
			return questionnaire.getNextQuestion(question);
		} catch (Exception e) {
			return null;
		}
	}

	private boolean isMandatory(Question question) {
		return !question.enabled;
	}

	private void showQuestion(Question question) {
		current = question;
		question.hidden = true;
		shownCount++;
		binding.QuestionNumber.setText(Integer.toString(question.getNumber()));
		binding.Question.setText(question.getAnswer());
		binding.Instructions.setText(AppUtils.nullToEmpty(question.getComment()));
		binding.Points.setText(Integer.toString(question.getPosition()));
		binding.PointsLayout.setVisibility(question.getPosition() > 0 ? View.VISIBLE : View.GONE);
		binding.QuestionLinkName.setText(AppUtils.nullToEmpty(question.getAttachment()));
		binding.PreviousQuestionButton.setEnabled(shownCount > 1);

		binding.OpenQuestionLayout.setVisibility(View.GONE);
		binding.CloseQuestionLayout.setVisibility(View.GONE);
		binding.YesNoQuestionLayout.setVisibility(View.GONE);
		binding.DateQuestionLayout.setVisibility(View.GONE);
		binding.TableQuestionLayout.setVisibility(View.GONE);
		binding.QuestionLinkLayout.setVisibility(View.GONE);
		binding.barcodeBtn.setVisibility(View.GONE);
		binding.ChooseOptionTextView.setVisibility(View.GONE);

		if (question instanceof QuestionItem) {
			showSelection((QuestionItem) question);
		} else if (question instanceof FlaggedItem) {
			binding.YesNoQuestionLayout.setVisibility(View.VISIBLE);
			binding.YesNoQuestionRadioGroup.clearCheck();
			if (question.getCondition() != null && !((FlaggedItem) question).checked)
				binding.YesNoQuestionRadioGroup.check(question.getCondition().selected ? R.id.YesAnswerRadio : R.id.NoAnswerRadio);
		} else if (question instanceof PdaConfigEntity || question instanceof BasicQuestion) {
			binding.QuestionLinkLayout.setVisibility(View.VISIBLE);
			showMedia(question);
		} else if (question instanceof QuestionTableCache) {
			binding.TableQuestionLayout.setVisibility(View.VISIBLE);
			showTable((QuestionTableCache) question);
		} else if (question.getAnswerType() == Questionnaire.QuestionType.Date) {
			binding.DateQuestionLayout.setVisibility(View.VISIBLE);
			String answer = question.getCondition() != null ? question.getCondition().getDescription() : null;
			Date date = AppUtils.isEmpty3(answer) ? null : AppUtils.parseDate8(answer);
			binding.DateChecked.setChecked(date != null);
			Calendar calendar = Calendar.getInstance();
			if (date != null)
				calendar.setTime(date);
			binding.DateQuestionPicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		} else {
			binding.OpenQuestionLayout.setVisibility(View.VISIBLE);
			Questionnaire.QuestionType type = question.getAnswerType();
			binding.OpenQuestionEditText.setInputType(type == Questionnaire.QuestionType.Numeric ? InputType.TYPE_CLASS_NUMBER
					: type == Questionnaire.QuestionType.Decimal ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
					: InputType.TYPE_CLASS_TEXT);
			binding.OpenQuestionEditText.setText(question.getCondition() != null ? AppUtils.nullToEmpty(question.getCondition().getDescription()) : "");
			boolean barcodeOnly = question instanceof SelectableItem && ((SelectableItem) question).getSelected();
			binding.barcodeBtn.setVisibility(barcodeOnly ? View.VISIBLE : View.GONE);
			binding.OpenQuestionEditText.setEnabled(!barcodeOnly || type != Questionnaire.QuestionType.Barcode);
		}
	}

	private void showSelection(QuestionItem question) {
		binding.CloseQuestionLayout.setVisibility(View.VISIBLE);
		boolean multiple = question.getAnswerType() == Questionnaire.QuestionType.MultipleSelection;
		answerOptions = question.getAnswers();
		List<String> texts = new ArrayList<String>();
		for (Object option : answerOptions)
			texts.add(((AnswerOption) option).getDescription());
		binding.ListView.setChoiceMode(multiple ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
		binding.ListView.setAdapter(new ArrayAdapter<String>(this,
				multiple ? android.R.layout.simple_list_item_multiple_choice : android.R.layout.simple_list_item_single_choice, texts));
		for (int i = 0; i < answerOptions.size(); i++)
			binding.ListView.setItemChecked(i, ((AnswerOption) answerOptions.get(i)).selected);
	}

	/**
	 * Checking an answer marked as a comment asks for the comment text.
	 */
	private void onAnswerOptionClicked(int position) {
		final AnswerOption option = (AnswerOption) answerOptions.get(position);
		if (option.isComment() && binding.ListView.isItemChecked(position)) {
			final EditText remark = new EditText(this);
			remark.setText(option.getRemark());
			new AlertDialog.Builder(this).setTitle(R.string.Comment).setView(remark)
					.setPositiveButton(R.string.ok, (dialog, which) -> option.setRemark(remark.getText().toString()))
					.setNegativeButton(R.string.cancel, null).show();
		}
	}

	private void showMedia(Question question) {
		File file = new File(questionnaire.getImagePath(question));
		if (question.getCondition() != null && file.exists()) {
			binding.QuestionLinkImage.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		} else {
			binding.QuestionLinkImage.setImageResource(android.R.drawable.ic_menu_camera);
		}
		if (question instanceof BasicQuestion) {
			binding.ChooseOptionTextView.setVisibility(View.VISIBLE);
			binding.ChooseOptionTextView.setText(R.string.Signature);
		}
	}

	/**
	 * A picture question takes the picture with the camera, a signature question with the
	 * signature screen, into the question's image file.
	 */
	private void takeMedia() {
		String imagePath = questionnaire.getImagePath(current);
		if (current instanceof BasicQuestion) {
			Intent intent = new Intent(this, SignatureActivity.class);
			intent.putExtra("SignatureFileNameExtra", questionnaire.buildImagePath(current, true));
			intent.putExtra("HideEmail", true);
			startActivityForResult(intent, SIGNATURE_REQUEST);
		} else if (current instanceof PdaConfigEntity) {
			cameraIntent = new CameraIntent();
			startActivityForResult(cameraIntent.createCaptureIntentFromPath(imagePath), PICTURE_REQUEST);
		}
	}

	private void showTable(QuestionTableCache question) {
		binding.TableQuestionLayout.removeAllViews();
		TableLayout table = new TableLayout(this);
		List columns = question.getColumns(this);
		TableRow titles = new TableRow(this);
		titles.addView(new TextView(this));
		for (Object column : columns) {
			TextView title = new TextView(this);
			title.setText(((SurveyField) column).getDescription());
			titles.addView(title);
		}
		table.addView(titles);
		for (Object group : question.getRows(this)) {
			for (Object row : ((ItemGroup2) group).getItems()) {
				final String rowCode = ((NameCodeEntry) row).getLabel();
				TableRow tableRow = new TableRow(this);
				TextView rowTitle = new TextView(this);
				rowTitle.setText(rowCode);
				tableRow.addView(rowTitle);
				for (Object column : columns) {
					final String columnCode = ((SurveyField) column).getName();
					EditText cell = new EditText(this);
					cell.setTag(new String[]{rowCode, columnCode});
					cell.setText(AppUtils.nullToEmpty(question.getCell(this, rowCode, columnCode).getDescription()));
					tableRow.addView(cell);
				}
				table.addView(tableRow);
			}
		}
		binding.TableQuestionLayout.addView(table);
	}

	/**
	 * Takes the answer of the shown question from its views.
	 */
	private void readAnswer() {
		Question question = current;
		if (question instanceof QuestionItem) {
			List selected = new ArrayList();
			for (int i = 0; i < answerOptions.size(); i++) {
				AnswerOption option = (AnswerOption) answerOptions.get(i);
				option.selected = binding.ListView.isItemChecked(i);
				if (option.selected)
					selected.add(option);
			}
			if (selected.isEmpty())
				question.setCondition(null);
			else if (question.getAnswerType() == Questionnaire.QuestionType.MultipleSelection)
				question.setCondition(new AnswerOption(selected));
			else
				question.setCondition((AnswerOption) selected.get(0));
		} else if (question instanceof FlaggedItem) {
			int checkedId = binding.YesNoQuestionRadioGroup.getCheckedRadioButtonId();
			((FlaggedItem) question).checked = checkedId == -1;
			question.setCondition(checkedId == -1 ? null : new AnswerOption(checkedId == R.id.YesAnswerRadio));
		} else if (question instanceof PdaConfigEntity || question instanceof BasicQuestion) {
			// The answer is set when the picture or signature comes back.
		} else if (question instanceof QuestionTableCache) {
			readTable((QuestionTableCache) question);
		} else if (question.getAnswerType() == Questionnaire.QuestionType.Date) {
			if (binding.DateChecked.isChecked()) {
				Calendar calendar = Calendar.getInstance();
				calendar.set(binding.DateQuestionPicker.getYear(), binding.DateQuestionPicker.getMonth(), binding.DateQuestionPicker.getDayOfMonth());
				question.setCondition(new AnswerOption(AppUtils.formatDateCompact(calendar.getTime())));
			} else {
				question.setCondition(null);
			}
		} else {
			String text = binding.OpenQuestionEditText.getText().toString().trim();
			question.setCondition(text.length() == 0 ? null : new AnswerOption(text));
		}
	}

	private void readTable(QuestionTableCache question) {
		boolean answered = false;
		TableLayout table = (TableLayout) binding.TableQuestionLayout.getChildAt(0);
		for (int r = 1; table != null && r < table.getChildCount(); r++) {
			TableRow row = (TableRow) table.getChildAt(r);
			for (int c = 1; c < row.getChildCount(); c++) {
				EditText cell = (EditText) row.getChildAt(c);
				String[] key = (String[]) cell.getTag();
				String value = cell.getText().toString().trim();
				CodeEntry entry = question.addCell(this, key[0], key[1], value, false);
				if (entry.hasDescription())
					answered = true;
			}
		}
		question.setCondition(answered ? new AnswerOption("") : null);
	}

	private void clearAnswer() {
		current.setCondition(null);
		if (current instanceof QuestionItem)
			((QuestionItem) current).clearSelections();
		showQuestion(current);
		shownCount--;
	}

	private void onNext() {
		readAnswer();
		if (isMandatory(current) && !current.isAnswered()) {
			AppUtils.showToastMessage(this, getString(R.string.UnAnsweredQuestion), Toast.LENGTH_SHORT);
			return;
		}
		Question next;
		try {
			next = questionnaire.getNextQuestion(current);
		} catch (Exception e) {
			AppUtils.showToastMessage(this, e.toString(), Toast.LENGTH_LONG);
			return;
		}
		if (next == null) {
			save(true);
		} else {
			showQuestion(next);
		}
	}

	private void onPrevious() {
		readAnswer();
		Question previous;
		try {
			previous = questionnaire.getLinkedQuestion(current);
		} catch (Exception e) {
			previous = null;
		}
		if (previous != null) {
			current.hidden = false;
			shownCount -= 2;
			showQuestion(previous);
		}
	}

	/**
	 * complete false saves the answers as suspended (not to be transmitted yet).
	 */
	private void save(boolean complete) {
		if (saveMode == SaveMode.RETURN_QUESTIONNAIRE) {
			CategoryQuestionnaire.saveState(this, questionnaire, getIntent().getStringExtra("CATEGORY"));
			setResult(RESULT_OK);
			finish();
			return;
		}
		boolean saved;
		try {
			if (headerKey != -1 && getIntent().getBooleanExtra("IsEditRequest", false)) {
				saved = questionnaire.saveAll(this, headerKey, false);
			} else {
				questionnaire.save(this, customerId, Cart.Instance().getVisitGUID(), complete);
				saved = true;
			}
		} catch (Exception e) {
			saved = false;
			AppUtils.showToastMessage(this, e.toString(), Toast.LENGTH_LONG);
		}
		if (saved) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		new AlertDialog.Builder(this)
				.setMessage(R.string.do_you_want_to_continue_without_q_answer)
				.setPositiveButton(R.string.Yes, (dialog, which) -> finish())
				.setNegativeButton(R.string.No, null)
				.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PICTURE_REQUEST || requestCode == SIGNATURE_REQUEST) {
			if (resultCode == RESULT_OK) {
				current.setCondition(new AnswerOption(questionnaire.buildImagePath(current, true)));
				showMedia(current);
			}
			return;
		}
		IntentResult scan = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (scan != null && scan.getContents() != null) {
			binding.OpenQuestionEditText.setText(scan.getContents());
		}
	}
}

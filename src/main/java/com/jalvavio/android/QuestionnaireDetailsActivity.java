package com.jalvavio.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.jalvavio.BL.Questionnaire;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.QuestionnaireDetailsLayoutBinding;

/**
 * Shows a questionnaire's description, instructions, recommended age, gender and target before it
 * is filled in. Continue opens the questionnaire with the same extras; "don't show again" turns
 * off the ShowQueDetailsForQ_ user parameter of the questionnaire, so later it opens directly.
 */
public class QuestionnaireDetailsActivity extends CustomWindow {

	private static final String sf_ShowDetailsParam = "ShowQueDetailsForQ_";

	private QuestionnaireDetailsLayoutBinding binding;
	private String code;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = QuestionnaireDetailsLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		code = getIntent().getStringExtra("QuestionnaireCode");
		Questionnaire questionnaire = new Questionnaire(code, false, false);
		AppUtils.setTitleTexts(this, questionnaire.getName(), AppUtils.nullToEmpty(getIntent().getStringExtra("CustomerName")), "");

		binding.DescriptionTextView.setText(questionnaire.getDescription());
		binding.InstructionsTextView.setText(questionnaire.getInstructions());
		binding.TargetTypeTextView.setText(AppUtils.nullToEmpty(questionnaire.getTargetType()));
		String ageRange = questionnaire.getAgeRange();
		binding.RecommendedAgeTableRow.setVisibility(AppUtils.isEmpty3(ageRange) ? View.GONE : View.VISIBLE);
		binding.RecommendedAgeTextView.setText(ageRange);
		Questionnaire.Gender gender = questionnaire.getGender();
		binding.RecommendedGenderTableRow.setVisibility(gender == Questionnaire.Gender.NotSupplied ? View.GONE : View.VISIBLE);
		binding.RecommendedGenderTextView.setText(gender.name());

		binding.buttonGoBackVisit.setOnClickListener(v -> finish());
		binding.ContinueToQuestionnaireButton.setText(R.string.Continue);
		binding.ContinueToQuestionnaireButton.setOnClickListener(v -> continueToQuestionnaire());
	}

	private void continueToQuestionnaire() {
		if (binding.DontShowAgainCheckBox.isChecked())
			UserParamsStore.saveUserParamFlag(this, code, sf_ShowDetailsParam, false);
		Intent intent = new Intent(this, QuestionnaireActivity.class);
		intent.putExtras(getIntent());
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
		finish();
	}
}

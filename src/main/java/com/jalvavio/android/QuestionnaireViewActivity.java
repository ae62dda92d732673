package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.jalvavio.BL.AnswerOption;
import com.jalvavio.BL.BasicQuestion;
import com.jalvavio.BL.FlaggedItem;
import com.jalvavio.BL.PdaConfigEntity;
import com.jalvavio.BL.Question;
import com.jalvavio.BL.QuestionItem;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.QuestionnaireViewItemLayoutBinding;
import com.jalvavio.android.databinding.QuestionnaireViewLayoutBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Read-only view of a saved questionnaire: every question in number order with its saved answer,
 * and the picture of picture and signature questions.
 */
public class QuestionnaireViewActivity extends CustomWindow {

	private static final String sf_CodeExtra = "QuestionnaireCode";
	private static final String sf_HeaderKeyExtra = "QuestHeaderKey";
	private static final String sf_CustomerNameExtra = "CustomerName";

	private Questionnaire questionnaire;

	public static Intent createIntent(Context context, Questionnaire saved) {
		Intent intent = new Intent(context, QuestionnaireViewActivity.class);
		intent.putExtra(sf_CodeExtra, saved.getCode());
		intent.putExtra(sf_HeaderKeyExtra, saved.getHeaderKey());
		intent.putExtra(sf_CustomerNameExtra, saved.getCustomerName());
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		QuestionnaireViewLayoutBinding binding = QuestionnaireViewLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		questionnaire = new Questionnaire(getIntent().getStringExtra(sf_CodeExtra), true, true);
		AppUtils.setTitleTexts(this, questionnaire.getName(), AppUtils.nullToEmpty(getIntent().getStringExtra(sf_CustomerNameExtra)), "");
		try {
			questionnaire.loadSelectedAnswers(this, getIntent().getIntExtra(sf_HeaderKeyExtra, 0));
		} catch (Exception e) {
		}

		List<Integer> numbers = new ArrayList<Integer>();
		if (questionnaire.getQuestions() != null)
			numbers.addAll((java.util.Set<Integer>) questionnaire.getQuestions().keySet());
		Collections.sort(numbers);
		List<Question> questions = new ArrayList<Question>();
		for (Integer number : numbers)
			questions.add((Question) questionnaire.getQuestions().get(number));
		binding.List.setAdapter(new AnswersAdapter(questions));
	}

	private String formatAnswer(Question question) {
		AnswerOption answer = question.getCondition();
		if (answer == null)
			return "";
		if (question instanceof QuestionItem && question.getAnswerType() == Questionnaire.QuestionType.MultipleSelection) {
			StringBuilder text = new StringBuilder();
			for (Object option : ((QuestionItem) question).getAnswers()) {
				if (((AnswerOption) option).selected) {
					if (text.length() > 0)
						text.append(", ");
					text.append(((AnswerOption) option).getDescription());
				}
			}
			return text.toString();
		}
		if (question instanceof FlaggedItem)
			return ((FlaggedItem) question).checked ? "" : getString(answer.selected ? R.string.Yes : R.string.No);
		String text = AppUtils.nullToEmpty(answer.getDescription());
		if (answer.isComment() && !AppUtils.isEmpty3(answer.getRemark()))
			text += " - " + answer.getRemark();
		return text;
	}

	private class AnswersAdapter extends ArrayAdapter<Question> {

		AnswersAdapter(List<Question> questions) {
			super(QuestionnaireViewActivity.this, 0, questions);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			QuestionnaireViewItemLayoutBinding row = convertView == null
					? QuestionnaireViewItemLayoutBinding.inflate(LayoutInflater.from(getContext()), parent, false)
					: QuestionnaireViewItemLayoutBinding.bind(convertView);
			Question question = getItem(position);
			row.QuestionNumber1.setText(Integer.toString(question.getNumber()));
			row.Question.setText(question.getAnswer());
			File picture = new File(questionnaire.getImagePath(question));
			if ((question instanceof PdaConfigEntity || question instanceof BasicQuestion)
					&& question.getCondition() != null && picture.exists()) {
				row.Answer.setVisibility(View.GONE);
				row.PictureImageView.setVisibility(View.VISIBLE);
				row.PictureImageView.setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
			} else {
				row.PictureImageView.setVisibility(View.GONE);
				row.Answer.setVisibility(View.VISIBLE);
				row.Answer.setText(formatAnswer(question));
			}
			return row.getRoot();
		}
	}
}

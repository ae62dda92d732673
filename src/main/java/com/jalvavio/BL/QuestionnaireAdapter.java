/*
 * Renders the picker rows built by CategoryQuestionnaire. Each row is either a category header or
 * a questionnaire line with a mandatory marker, a check icon, a delete button and a background
 * colour. Both kinds share one inflated layout, and getView switches between its two containers.
 * Delete clicks go back to the owning CategoryQuestionnaire through DeleteClickListener.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavio.android.R;

import java.util.List;
import java.util.Set;

class QuestionnaireAdapter extends BaseAdapter {
	final CategoryQuestionnaire owner;
	final Activity activity;
	/**
	 * The set of incomplete category ids taken when the adapter was created. Later answers do not
	 * change it until a new adapter is built.
	 */
	final Set categories;
	final List items;
	LayoutInflater inflater;

	QuestionnaireAdapter(CategoryQuestionnaire owner, Activity activity,
			Set missingCategories, List items) {
		this.owner = owner;
		this.activity = activity;
		this.categories = missingCategories;
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryQuestionnaire.ListItem model = 
				(CategoryQuestionnaire.ListItem) getItem(position);
		// Views are recycled, so every branch below resets visibility, colour and listener.
		// Otherwise a reused view would keep settings from another row.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.layout_questionnaire, null);
		}

		ViewGroup container = (ViewGroup) convertView
				.findViewById(R.id.questionnaireItem);
		ViewGroup headerContainer = (ViewGroup) convertView
				.findViewById(R.id.categoryItem);

		// Header rows hide the questionnaire container and return early.
		if (model.isHeader()) {
			headerContainer.setVisibility(View.VISIBLE);
			container.setVisibility(View.GONE);
			TextView nameView = (TextView) convertView
					.findViewById(R.id.NameTextView);
			nameView.setText(model.getLabel());
			return convertView;
		} else {
			headerContainer.setVisibility(View.GONE);
			container.setVisibility(View.VISIBLE);
		}

		((TextView) convertView.findViewById(R.id.TextViewQuestionnaireName))
				.setText(model.getLabel());
		TextView mandatoryFlagView = (TextView) convertView
				.findViewById(R.id.QuestionnaireMandatory);
		if (model.isMandatory()) {
			mandatoryFlagView.setTextColor(activity.getResources().getColor(
					R.color.Red));
		} else {
			// Transparent rather than hidden, so the marker keeps its space and names stay
			// aligned.
			mandatoryFlagView.setTextColor(Color.TRANSPARENT);
		}

		ImageView checkIcon = (ImageView) convertView
				.findViewById(R.id.QuestionnaireFinishImage);

		// The check icon uses INVISIBLE and keeps its space, while the delete button below uses
		// GONE.
		checkIcon.setVisibility(model.isDeletable() ? View.VISIBLE : View.INVISIBLE);

		ImageView deleteQuestButton = (ImageView) convertView
				.findViewById(R.id.DeleteQuestButton);

		deleteQuestButton.setVisibility(model.isDeletable() ? View.VISIBLE : View.GONE);

		// A new listener is attached each time, so a recycled view deletes the row it currently
		// shows.
		deleteQuestButton.setOnClickListener(new DeleteClickListener(
				this, model));

		// Yellow needs both a missing mandatory answer and a category still in the incomplete set.
		// Every other row is reset to gray.
		if (model.isHighlighted() && categories.contains(model.getKey().getCategoryId())) {
			container.setBackgroundColor(activity.getResources().getColor(
					R.color.Yellow));
		} else {
			container.setBackgroundColor(activity.getResources().getColor(
					R.color.Gray));
		}

		return convertView;
	}
}

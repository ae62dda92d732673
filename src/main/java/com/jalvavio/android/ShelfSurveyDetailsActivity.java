/*
 * Shows a shelf survey's description, instructions and question list before the survey itself is
 * opened. The survey is built from the ShelfSurveyCode extra and given the NavigationExtra chain
 * when it has none. Its questions are loaded before any view is filled. Markers above the list
 * appear when some question is mandatory or mandatory-if-other-filled, and each row repeats the
 * mark as * or **. A checkbox keeps a per-survey user flag, stored inverted, which is saved
 * whether the user opens the survey from the menu or leaves by back or home.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import ui.activity.BaseActivity;

import com.jalvavio.BL.ShelfSurvey;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.BL.QuestionBase;

import java.util.List;

public class ShelfSurveyDetailsActivity extends BaseActivity {

	private ShelfSurvey survey;
	private ListView itemsList;
	private Bundle extras;
	private CheckBox showDetailsCheckBox;

	/**
	 * Needs setContentView to have run. Questions are loaded before the marker scan and before
	 * onCreate builds the adapter, both of which read them.
	 */
	private void loadSurvey() {

		extras = getIntent().getExtras();
		survey = new ShelfSurvey(extras.getString("ShelfSurveyCode"), false, null, null, null);
		if (survey.getNavigationChain() == null)
			survey.setNavigationChain((ShelfSurvey.SemicolonCursor) extras.getSerializable("NavigationExtra"));

		survey.loadQuestions();

		setupToolbar();


		TextView surveyHeader = (TextView) findViewById(R.id.header);
		TextView surveyDetails = (TextView) findViewById(R.id.surveyDetails);
		itemsList = (ListView) findViewById(R.id.list_items);

		surveyHeader.setText(survey.getSurveyDescription());
		surveyDetails.setText(survey.getSurveyInstructions());

		showRequirementMarkers();

		bindShowDetailsCheckBox();
	}

	private void setupToolbar() {
 		Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
 		setSupportActionBar(toolbar);
 		
 		ActionBar actionBar =  getSupportActionBar();
 		if(actionBar != null) {
 			actionBar.setDisplayShowTitleEnabled(true);
 			actionBar.setDisplayHomeAsUpEnabled(true);
 			actionBar.setTitle(survey.getSurveyName());
 			String customerId = extras.getString("CustomerId");
 			// The subtitle is the display label of the customer named by the CustomerId extra.
 			actionBar.setSubtitle(ASKIApp.getDataHolder().getCustomer(customerId).getDisplayLabel());
 		}
	}

	private void bindShowDetailsCheckBox() {
		showDetailsCheckBox = (CheckBox) findViewById(R.id.cbShowDetails);
		// The box shows the opposite of the stored flag, and the flag is saved as the opposite of
		// the box, so an untouched box saves the flag unchanged.
		showDetailsCheckBox.setChecked(!UserParamsStore.isUserParamEnabled(this, survey.getSurveyId(),
				"ShowSurDetailsForS_"));
	}

	/**
	 * Each marker is shown once the first matching question is found; with no match it keeps its
	 * layout visibility.
	 */
	private void showRequirementMarkers() {
		for (QuestionBase question : (List<QuestionBase>) survey.getQuestions()) {
			if (question.getMandatoryMode() == QuestionBase.MandatoryMode.MANDATORY) {
				findViewById(R.id.mandatory_mark_tv).setVisibility(View.VISIBLE);
				break;
			}
		}

		for (QuestionBase question : (List<QuestionBase>) survey.getQuestions()) {
			if (question.getMandatoryMode() == QuestionBase.MandatoryMode.MANDATORY_IF_OTHER_FILED) {
				findViewById(R.id.mandatory_mark_if_other_filed_tv).setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	/**
	 * Passes on every extra of this screen and marks that the survey was not reached from
	 * ShelfSurveyActivity. This screen then finishes, so it is not on the back stack under the
	 * survey.
	 */
	public void openShelfSurvey() {
		boolean isChecked = !showDetailsCheckBox.isChecked();

		UserParamsStore.saveUserParamFlag(this, survey.getSurveyId(),
				"ShowSurDetailsForS_", isChecked);

		Intent shelfSurveyIntent = new Intent(this, ShelfSurveyActivity.class);
		shelfSurveyIntent.putExtras(getIntent().getExtras());
		shelfSurveyIntent.putExtra( "IsReachFromShelfSurveyActivity", false);
		startActivity(shelfSurveyIntent);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Saving here as well keeps the flag when the user leaves without opening the survey.
		boolean isChecked = !showDetailsCheckBox.isChecked();

		UserParamsStore.saveUserParamFlag(this, survey.getSurveyId(),
				"ShowSurDetailsForS_", isChecked);

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.shelf_survey_details_layout);

		loadSurvey();
		itemsList.setAdapter(new SurveyItemAdapter(this, survey.getQuestions()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.shelf_survey_menu, menu);

		// Hides the open-survey item when this screen was opened from the survey itself.
		if (extras.getBoolean("IsReachFromShelfSurveyActivity"))
			menu.findItem(R.id.goto_shelf_survey).setVisible(false);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		if (item.getItemId() == android.R.id.home) {
			// Home is handled like the back key, so the flag is saved there too.
			onBackPressed();
		} else if (item.getItemId() == R.id.goto_shelf_survey) {
			openShelfSurvey();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Rows are built from the same question list the marker scan read.
	 */
	public static class SurveyItemAdapter extends ArrayAdapter<QuestionBase> {
		private final Activity activity;
		private final List<QuestionBase> items;

		SurveyItemAdapter(Activity context, List<QuestionBase> items) {
			super(context, R.layout.shelf_survey_details_list_item,
					items);
			this.activity = context;
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are recycled; the ViewHolder tag is set only when a row is inflated, so a
			// reused row keeps the holder from its first inflation.
			View rowView = convertView;
			// reuse views
			if (rowView == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				rowView = inflater.inflate(
						R.layout.shelf_survey_details_list_item, null);
				// configure view holder
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.textView = (TextView) rowView
						.findViewById(R.id.questionTextTV);
				rowView.setTag(viewHolder);
			}

			// fill data
			ViewHolder holder = (ViewHolder) rowView.getTag();

			// The suffix matches the screen markers: MANDATORY gives " *",
			// MANDATORY_IF_OTHER_FILED gives " **", and other modes none, so a row reads like "A -
			// B *".
			String mandatoryMark = "";
			if (items.get(position).getMandatoryMode() == QuestionBase.MandatoryMode.MANDATORY) {
				mandatoryMark = " *";
			} else if (items.get(position).getMandatoryMode() == QuestionBase.MandatoryMode.MANDATORY_IF_OTHER_FILED) {
				mandatoryMark = " **";
			}

			holder.textView.setText(String.format("%s - %s%s",
					items.get(position).getDescription(),
					items.get(position).getLongDescription(), mandatoryMark));

			return rowView;
		}
	}

	/**
	 * Caches the row's question TextView so getView skips the lookup on recycled rows.
	 */
	public static class ViewHolder {
		TextView textView;
	}
}

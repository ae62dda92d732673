/*
 * Lists the saved answer sets of one questionnaire, optionally limited to one visit, and lets the
 * user open or delete one according to the "QuestionnaireAction" extra (0 open, 1 delete).
 * onCreate reads the extras, sets the toolbar, attaches the click handler unless the screen is an
 * archive request, then loads the rows into SelectionItem objects shown by QuestionnaireAdapter.
 * After a deletion the list reloads, and whenever it is empty the activity shows a toast and
 * finishes.
 */
package com.jalvavio.android;

import app.database.LoggingDatabase;
import ui.activity.BaseActivity;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.DatabaseUtils;
import com.jalvavio.BL.Questionnaire;
import com.jalvavio.BL.SelectionItem;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

public class EditQuestionnairesActivity extends BaseActivity {
	private ListView listView;
	private ArrayAdapter adapter;
	private Bundle extras;

	/**
	 * lineIndex holds the QuestHeader _id, which is both shown in the dialog and passed to the
	 * delete.
	 */
	private void confirmDeleteQuestionnaire(int position) {
		final int lineIndex = ((SelectionItem) adapter.getItem(position)).lineIndex;
		new AlertDialog.Builder(this)
				.setMessage(
						String.format(
								getString(R.string.mes_delete_questionnaire_x),
								lineIndex + ""))
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Questionnaire.deleteQuestionnaire(
										EditQuestionnairesActivity.this,
										lineIndex);
								DatabaseUtils
										.syncDatabase(EditQuestionnairesActivity.this);
								// Reloading may close the screen if the last questionnaire was
								// removed.
								refreshList();
							}
						}).setNegativeButton(R.string.btn_Cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

							}
						}).create().show();
	}

	private List loadQuestionnaires() {
		// Only headers with IsTransmit 0 or 2 are listed, newest first. The visit filter is added
		// only when a "Guid" extra exists.
		String query = "select QuestHeader._id, ActivityTable.StartTime, "
				+ "ActivityTable.VisitGUID, ActivityTable.IsTransmit, ActivityTable.StartDate"
				+ " from QuestHeader, ActivityTable where ActivityTable._id = QuestHeader.activity_id "
				+ ((extras.getString("Guid") != null) ? "and ActivityTable.VisitGUID = ? " : "")
				+ "and QuestHeader.QuestID = ?"
				+ " AND IsTransmit IN ( 0, 2) "
				+ " order by ActivityTable.StartDate DESC, ActivityTable.StartTime DESC";

		// Arguments must follow placeholder order: Guid first, when present, then QuestID. A
		// missing QuestID becomes the text "null".
		List<String> args = new ArrayList<String>();
		if (extras.getString("Guid") != null) {
			args.add(extras.getString("Guid"));
		}
		args.add(String.valueOf(extras.getString("QuestID")));

		LoggingDatabase database = DatabaseHelper
				.getDatabaseHelper(this);

		Cursor cursor = database.rawQuery(query, args.toArray(new String[0]));
		List<SelectionItem> list = new ArrayList();
		// On an empty result moveToFirst fails and isAfterLast is true, so the loop adds nothing.
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {

			// StartDate is stored as an 8-digit integer and parsed back to a date for display.
			// StartTime is kept as stored.
			list.add(new SelectionItem(cursor.getInt(cursor
					.getColumnIndex("_id")),
					AppUtils.formatDateDefault(AppUtils
							.parseDate8(Integer.toString(cursor.getInt(cursor
									.getColumnIndex("StartDate"))))),
					cursor.getString(cursor
							.getColumnIndex("StartTime")),
					cursor.getInt(cursor
							.getColumnIndex("IsTransmit"))
					));
			cursor.moveToNext();
		}
		// Close failures are ignored so the loaded list is still returned.
		try {
			cursor.close();

		} catch (Exception e) {
		}

		return list;

	}

	private String buildTitle() {
		Bundle extras = getIntent().getExtras();
		String title;
		// Example: the explorer or regular label, a space, then the QuestName extra.
		title = extras.getBoolean("IsExplorerRequest") ? getResources()
				.getString(R.string.questionnaire_labelexplorer) : getResources()
				.getString(R.string.questionnaire_label);
		title += " " + extras.getString("QuestName");
		return title;
	}

	/**
	 * Must run first, because setupToolbar, setupItemClick and refreshList all read extras.
	 */
	private void initViews(){
		listView = findViewById(R.id.lvQuestionnaireList);
		extras = getIntent().getExtras();
	}

	private void setupToolbar(){
		Toolbar toolbar = findViewById(R.id.toolbar2);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle(buildTitle());
			Customer curr = ASKIApp.getDataHolder().getCustomer(extras.getString("CustomerId"));
			if (curr != null) {
				actionBar.setSubtitle(curr.getDisplayLabel());
			}
		}
	}

	private void refreshList() {
		adapter = new QuestionnaireAdapter(this, loadQuestionnaires());
		listView.setAdapter(adapter);
		// An empty list always closes the screen. The toast depends on the action, and other
		// action values close it without one.
		if(adapter.getCount() == 0){
			switch (extras.getInt("QuestionnaireAction")) {
				case 0:
					AppUtils.showToast(this, R.string.message_questionnaireNotFound);
					break;
				case 1:
					AppUtils.showToast(this, R.string.message_questionnaireEmptyDelete);
					break;
			}
			finish();
		}
	}

	private void setupItemClick() {
		// Archive requests get no click listener, so their rows cannot be opened or deleted.
		if(!extras.getBoolean("IsArchiveRequest")) {
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView parent, final View view,
										final int position, final long id) {
					switch (extras.getInt("QuestionnaireAction")) {
						case 0:
							Object obj = parent.getItemAtPosition(position);
							SelectionItem item = (SelectionItem) obj;
							openQuestionnaire(item);
							break;
						case 1:
							confirmDeleteQuestionnaire(position);
							break;
					}

				}
			});
		}
	}

	private void openQuestionnaire(SelectionItem item) {
		Intent newIntent = new Intent(this, QuestionnaireActivity.class);
		newIntent.putExtra("IsQuestionnaireForCustomer", true);
		newIntent.putExtra("QuestionnaireCode",
				extras.getString("QuestID"));
		newIntent.putExtra("CustomerName",
				extras.getString("CustomerName"));
		newIntent.putExtra("CustomerId", extras.getString("CustomerId"));
		newIntent.putExtra("IsShouldLoadSelectedAnswers",
				extras.getBoolean("IsShouldLoadSelectedAnswers"));
		newIntent.putExtra("IsEditRequest",
				extras.getBoolean("IsEditRequest"));
		newIntent.putExtra("IsExplorerRequest",
				extras.getBoolean("IsExplorerRequest"));
		// The header key is passed only when saved answers are to be loaded.
		if(extras.getBoolean("IsShouldLoadSelectedAnswers"))
			newIntent.putExtra("QuestHeaderKey",item.lineIndex);
		// A count of 2 forces loading the saved answers and resuming at the last answered
		// question.
		if (item.count == 2) {
			newIntent.putExtra("IsShouldLoadSelectedAnswers", true);
			newIntent.putExtra("IsShouldShowLastAnsweredQuestion", true);
			newIntent.putExtra("QuestHeaderKey",item.lineIndex);
		}
		// A count of 1 shows an "already sent" toast and opens nothing.
		if (item.count == 1) {
			AppUtils.showToastMessage(EditQuestionnairesActivity.this,
					getString(R.string.message_questionnaire_already_sent),
					150);
		} else
			startActivity(newIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quest_list);
		initViews();
		setupToolbar();
		setupItemClick();
		refreshList();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Caches a row's three text views in the row's tag so that recycled rows skip findViewById.
	 */
	public static class ViewHolder {
		protected TextView idView, dateView, timeView;

	}

	public static class QuestionnaireAdapter extends ArrayAdapter {
		private final Activity activity;
		private final List items;
		/**
		 * Overwritten on every getView call. It holds only the item last drawn.
		 */
		private SelectionItem currentItem;

		public QuestionnaireAdapter(Activity activity, List items) {
			super(activity, R.layout.quest_item, items);
			this.activity = activity;
			this.items = items;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			View rowView = view;
			if (rowView == null) {
				ViewHolder viewHolder = new ViewHolder();
				LayoutInflater inflater = activity.getLayoutInflater();
				rowView = inflater.inflate(R.layout.quest_item, null);
				viewHolder.idView = rowView.findViewById(R.id.tvQuestId);
				viewHolder.dateView = rowView.findViewById(R.id.tvDate);
				viewHolder.timeView = rowView.findViewById(R.id.tvQuestTime);
				rowView.setTag(viewHolder);
			}
			// Both new and recycled rows carry a ViewHolder tag, which is set when the row is
			// first inflated.
			ViewHolder holder = (ViewHolder) rowView.getTag();
			currentItem = (SelectionItem) items.get(position);

			// Shows the header id, the formatted date in label and the start time in code.
			holder.idView.setText(Integer.toString(currentItem.lineIndex));
			holder.dateView.setText(currentItem.label);
			holder.timeView.setText(currentItem.code);

			return rowView;
		}
	}
}

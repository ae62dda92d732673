/*
 * Models a questionnaire assigned to the connected user, built from a string array, and turns it
 * into rows of the user task list. getQuestionnaireGroup fetches the user's questionnaires from
 * Questionnaire and wraps each in a RowItemUserQuestionnaire. A tap on a row starts the
 * questionnaire, or its details screen, unless its status is Filled. The row's context menu either
 * starts the questionnaire anew or opens the edit screen to edit or delete it. The status is kept
 * on this object, which is put into the launching intent as a Serializable extra.
 */
package com.jalvavio.BL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.widget.Toast;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.EditQuestionnairesActivity;
import com.jalvavio.android.QuestionnaireActivity;
import com.jalvavio.android.QuestionnaireDetailsActivity;
import com.jalvavio.android.R;
import com.jalvavio.android.UserTasksActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionnaireUser implements Serializable
{
	/**
	 * Ordinals give each field's position in the array the constructor takes: ID 0, name 2,
	 * mandatory 4, description 5; the UserIDName and Repeat positions are not read here.
	 */
	public enum eQuestionnaireUserField {
		QuestionnaireID,
		UserIDName,
		QuestionnaireName,
		Repeat,
		Mandatory,
		QuestionnaireDescription;
	}
	
	/**
	 * Only Filled counts as performed in isPerformed, so NotFilled and Aborted both let a tap open
	 * the questionnaire again.
	 */
	public enum eStatus
	{
		NotFilled,
		Filled,
		Aborted
	}

	private String m_QuestionnaireCode;
	private String m_QuestionnaireName;
	private String m_QuestionnaireDescription;
	private boolean m_IsMandatory;
	private eStatus m_Status;
	
	private static final long serialVersionUID = 1L;
	
	public QuestionnaireUser(String[] questionnaireUserFields)
	{
		m_QuestionnaireCode = questionnaireUserFields[eQuestionnaireUserField.QuestionnaireID
				.ordinal()];
		m_QuestionnaireName = questionnaireUserFields[eQuestionnaireUserField.QuestionnaireName
				.ordinal()];
		// Mandatory only when the field is exactly "1"; any other value, such as "0" or an empty
		// string, gives false.
		this.m_IsMandatory = questionnaireUserFields[eQuestionnaireUserField.Mandatory.ordinal()]
				.equals("1");
		// The description is the last field and may be missing: an array of fewer than six entries
		// throws here and the description falls back to an empty string.
		try {
			m_QuestionnaireDescription = questionnaireUserFields[eQuestionnaireUserField.QuestionnaireDescription
					.ordinal()];
		} catch (Exception e) {
			m_QuestionnaireDescription = "";
		}
		// Every new instance starts unfilled; only setStatus changes that.
		m_Status = eStatus.NotFilled;
	}
	
	public String getQuestionnaireCode() {
		return m_QuestionnaireCode;
	}
	
	public boolean isMandatory() {
		return m_IsMandatory;
	}
	
	public String getQuestionnaireDescription() {
		return m_QuestionnaireDescription;
	}

	public String getQuestionnaireName() {
		return m_QuestionnaireName;
	}

	public eStatus getStatus() {
		return this.m_Status;
	}
	
	public void setStatus(eStatus status) {
		this.m_Status = status;
	}

	/**
	 * Asks UserParams whether the user chose to see the details screen for this questionnaire
	 * code, using the "ShowQueDetailsForQ_" key prefix.
	 */
	private boolean isUserWantToSeeQuestionnaireDetails(Context context,
			String questionnaireCode)
	{
		return UserParams.IsUserWantToSeeDetailsFor(context, questionnaireCode,
				"ShowQueDetailsForQ_");
	}

	/**
	 * Picks the details screen when the user asked for details, otherwise the questionnaire screen
	 * itself. Both get the same extras, including the current cart customer and this object as a
	 * Serializable extra.
	 */
	public Intent CreateIntent(Context context)
	{
		final boolean isWantToSeeDetails = isUserWantToSeeQuestionnaireDetails(context,
				this.getQuestionnaireCode());
		Intent iQuestionnaire = null;
		if (isWantToSeeDetails)
			iQuestionnaire = new Intent(context, QuestionnaireDetailsActivity.class);
		else
			iQuestionnaire = new Intent(context, QuestionnaireActivity.class);
		iQuestionnaire.putExtra("IsQuestionnaireForCustomer", true);
		iQuestionnaire.putExtra("QuestionnaireCode",
				this.getQuestionnaireCode());
		iQuestionnaire.putExtra("CustomerName", Cart
				.Instance().getCustomerName());
		iQuestionnaire.putExtra("CustomerId", Cart
				.Instance().getCustomerId());
		iQuestionnaire.putExtra("IsEditRequest", true);
		iQuestionnaire.putExtra("QuestionnaireUserE", this);
		return iQuestionnaire;
	}
	
	/**
	 * A questionnaire already performed is not reopened and the user only sees a toast; otherwise
	 * the intent is started for a result with request code 0.
	 */
	private static void openNewQuestionnaire(Activity activity,
			QuestionnaireUser questionnaireUser, boolean isPerformed) {
		if (isPerformed) {
			AppUtils.showToastMessage(activity,
					activity.getString(R.string.CantPerformQuestionnaire),
					Toast.LENGTH_SHORT);
		} else {
			Intent iQuestionnaire = questionnaireUser.CreateIntent(activity);
			activity.startActivityForResult(iQuestionnaire, 0);
		}
	}

	public static class RowItemUserQuestionnaire extends UserTasksActivity.RowItem {

		public static final int REQUEST_CODE = 0;
		private Activity activity;
		private QuestionnaireUser questionnaireUser;
		private static final int NEW = 0;
		private static final int EDIT = 1;
		private static final int DELETE = 2;

		/**
		 * The row's title and subtitle are the questionnaire's name and description as they stand
		 * when the row is built.
		 */
		public RowItemUserQuestionnaire(Activity activity, QuestionnaireUser questionnaireUser) {
			super(questionnaireUser.m_QuestionnaireName,
					questionnaireUser.m_QuestionnaireDescription);
			this.activity = activity;
			this.questionnaireUser = questionnaireUser;

		}

		@Override
		protected void onClick() {
			QuestionnaireUser.openNewQuestionnaire(activity, questionnaireUser,
					isPerformed());
		}

		@Override
		public void onCreateContextMenu(ContextMenu menu) {
			// Each item's order is its id plus one, so the menu shows new, edit, delete in that
			// sequence.
			menu.add(0, NEW, NEW + 1, activity.getString(R.string.create_new));
			menu.add(0, EDIT, EDIT + 1, activity.getString(R.string.edit));
			menu.add(0, DELETE, DELETE + 1, activity.getString(R.string.delete));
		}

		@Override
		public void onContextItemSelected(MenuItem item) {
			// Questionnaire action passed on: 0 = edit, 1 = delete
			switch (item.getItemId()) {
			case NEW:
				openNewQuestionnaire(activity, questionnaireUser,
						isPerformed());
				break;
			case EDIT:
				openEditQuestionnaireActivity(activity, questionnaireUser,
						0);
				break;
			case DELETE:
				openEditQuestionnaireActivity(activity, questionnaireUser,
						1);
				break;
			}
		}
		
		@Override
		public boolean isPerformed() {
			return questionnaireUser.getStatus() == eStatus.Filled;
		}

	}

	/**
	 * Opens the edit screen with the questionnaire's code and name and asks it to load the
	 * previously selected answers. questionnaireAction tells it which action to perform.
	 */
	private static void openEditQuestionnaireActivity(Activity activity,
			QuestionnaireUser questionnaireUser, int questionnaireAction) {
		final Intent iQuestionnaireAction = new Intent(activity,
				EditQuestionnairesActivity.class);
		iQuestionnaireAction.putExtra(
				"IsShouldLoadSelectedAnswers", true);
		iQuestionnaireAction.putExtra(
				"IsEditRequest", true);
		iQuestionnaireAction.putExtra(
				"QuestID",
				questionnaireUser.getQuestionnaireCode());
		iQuestionnaireAction.putExtra(
				"QuestName",
				questionnaireUser.getQuestionnaireName());
		iQuestionnaireAction.putExtra(
				"QuestionnaireAction",
				questionnaireAction);
		activity.startActivityForResult(iQuestionnaireAction, 0);
	}

	/**
	 * Builds the Questionnaires group for the task list with one row per questionnaire of the
	 * connected user, in the order Questionnaire returns them. An empty list gives a group with no
	 * rows.
	 */
	public static UserTasksActivity.GroupItem getQuestionnaireGroup(Activity activity) {
		final UserTasksActivity.GroupItem groupItem = new UserTasksActivity.GroupItem(
				activity.getString(R.string.Questionnaires));
		groupItem.getRows().addAll(getUserQuestionnaire(activity));
		return groupItem;
	}

	private static List<UserTasksActivity.RowItem> getUserQuestionnaire(Activity activity) {
		List<UserTasksActivity.RowItem> rowItems = new ArrayList<UserTasksActivity.RowItem>();
		List<QuestionnaireUser> questionnaireUsers = Questionnaire
				.getQuestionnairesForCurrentConnectedUser(activity);
		for (int i = 0; i < questionnaireUsers.size(); i++) {
			QuestionnaireUser questionnaireUser = questionnaireUsers.get(i);
			rowItems.add(new RowItemUserQuestionnaire(activity,
					questionnaireUser));
		}
		return rowItems;
	}
}

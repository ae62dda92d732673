/*
 * Row delete-button handler that asks the adapter's owner to confirm deleting the row's
 * questionnaire key.
 */
package com.jalvavio.BL;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final CategoryQuestionnaire.ListItem item;
	final QuestionnaireAdapter adapter;

	DeleteClickListener(QuestionnaireAdapter adapter, CategoryQuestionnaire.ListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	public void onClick(View v) {
		adapter.owner.confirmDelete(adapter.activity, item.getKey());
	}
}

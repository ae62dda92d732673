/*
 * Opens a confirmation dialog when a deposit row's delete button is tapped. It passes itself to
 * both button listeners so they can reach the activity and the header it was built with.
 */
package com.jalvavio.android;

import android.app.AlertDialog;
import android.view.View;

class DeleteClickListener implements View.OnClickListener {
	final DepositActivity depositActivity;
	final DepositActivity.DepositHeader depositHeader;

	DeleteClickListener(DepositActivity depositActivity, DepositActivity.DepositHeader depositHeader) {
		this.depositActivity = depositActivity;
		this.depositHeader = depositHeader;
	}

	public void onClick(View v) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.depositActivity);
		alertDialogBuilder.setMessage(this.depositActivity
				.getString(R.string.DeleteThisDeposit));
		alertDialogBuilder.setPositiveButton(this.depositActivity
				.getString(R.string.Delete),
				new ConfirmDeleteListener(this));
		// show() builds and displays the dialog in one step; deletion happens only later, in
		// ConfirmDeleteListener, if the user picks Delete.
		alertDialogBuilder.setNegativeButton(this.depositActivity
				.getString(R.string.Cancel),
				new CancelDeleteListener(this)).show();
	}
}

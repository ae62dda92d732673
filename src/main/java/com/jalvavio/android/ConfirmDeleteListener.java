/*
 * Handles the Delete button of the confirmation dialog by asking the activity held by the shared
 * DeleteClickListener to delete that listener's deposit header.
 */
package com.jalvavio.android;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener deleteClickListener;

	ConfirmDeleteListener(DeleteClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.deleteClickListener.depositActivity
				.deleteDeposit(this.deleteClickListener.depositHeader);
	}
}

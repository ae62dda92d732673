/*
 * Handles the Cancel button of the delete confirmation dialog by doing nothing, so the dialog
 * closes and the deposit stays.
 */
package com.jalvavio.android;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final DeleteClickListener deleteClickListener;

	CancelDeleteListener(DeleteClickListener deleteClickListener) {
		this.deleteClickListener = deleteClickListener;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}

/*
 * Opens the barcode scanner from a shelf survey text dialog. It needs the question's context to be
 * a ShelfSurveyActivity, registers the dialog as that activity's barcode listener, and writes each
 * scanned code into the dialog's input field.
 */
package com.jalvavio.BL;

import android.view.View;

import com.jalvavio.android.ShelfSurveyActivity;
import app.helpers.BarcodeScannerDialogs;

class ScanClickListener implements View.OnClickListener {
	final  ShelfSurveyTextQuestion question;
	final ShelfSurveyTextQuestion.InputDialog dialog;

	ScanClickListener(ShelfSurveyTextQuestion question, ShelfSurveyTextQuestion.InputDialog dialog) {
		this.question = question;
		this.dialog = dialog;
	}


	@Override
	public void onClick(View v) {
		ShelfSurveyActivity activity = (ShelfSurveyActivity) question.context;
		activity.setBarcodeListener(dialog);

		BarcodeScannerDialogs.show(activity, activity.getSupportFragmentManager(), code -> {
			dialog.setInputText(code);
			return true;
		});
	}
}

/*
 * Asks for a password and reports RESULT_OK to the calling activity only when the master or
 * administrator password succeeded; cancelling or any other kind of successful login returns
 * RESULT_CANCELED.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Intent;

import com.jalvavio.Utilities.AppUtils;

public class MasterLoginActivity extends ALoginActivity{

	@Override
	protected void setTitle() {
		AppUtils.setTitleTexts(this, 
				getString(R.string.user_login), getString(R.string.InsertPassword), "");
	}

	@Override
	protected void onCancelButtonClick() {
		setResult(Activity.RESULT_CANCELED, new Intent());
		finish();
	}

	@Override
	protected void doOnLoginSucceeded(eSuccesType succesType) {
		Intent i = new Intent();

		if (succesType == eSuccesType.MasterPassword
				|| succesType == eSuccesType.AdministratorPassword)
			setResult(Activity.RESULT_OK, i);
		else
			setResult(Activity.RESULT_CANCELED, i);

		finish();
	}


}

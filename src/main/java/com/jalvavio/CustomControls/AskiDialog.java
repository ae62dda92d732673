/*
 * Base dialog that logs an EnterDialog step in onCreate when the global trace mode includes screen
 * activity, under a UUID created once per instance. On every show it logs the concrete class name
 * to logcat.
 */
package com.jalvavio.CustomControls;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.StepLogger;
import com.jalvavio.Utilities.AppUtils;

import java.util.Date;

public class AskiDialog extends Dialog {
	private String m_OwnerUUID = null;

	public AskiDialog(Context context, int theme) {
		super(context, theme);
	}

	public AskiDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (AppHash.eTraceModeOption.ScreensActivity.bitwiseEquals(AppHash.Instance().TraceMode)) {
			// The UUID is kept across later onCreate calls, so all entries from one dialog
			// instance share it.
			if (null == m_OwnerUUID) {
				m_OwnerUUID = AppUtils.newUuid();
			}

			new StepLogger(StepLogger.LogEventType.EnterDialog, m_OwnerUUID, toString(), "", new Date(), true).log();
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	public void show() {
		Log.d("AskiDialog::show()", getClass().toString());
		super.show();
	}
}

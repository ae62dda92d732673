/*
 * Sends a client-parameters request with a progress display and a short timeout. No pre-check is
 * created, the post-download work always succeeds, and the empty text handler discards the reply
 * body.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;

import app.helpers.CommunicationResult;

public class AppTimeoutRequestManager extends ServerDownloadTask {
	public AppTimeoutRequestManager(Context context) {
		super(context, true, false, false);
	}
	@Override
	protected PreCheck createPreCheck() {
		return null;
	}

	@Override
	protected boolean doWork() {
		return true;
	}


	@Override
	protected CommunicationTask createTask() {
		return new HttpRequestTask(context, showProgress, useQueue, useRetry, SyncRunner.RequestType.GetClientParameters) {
			@Override
			protected void onTextResult(CommunicationResult result) {
			}

			@Override
			protected String buildRequestBody() {
				// The body is the standard sync parameter set for the logged-in employee, with
				// empty strings, false flags and null for the remaining options.
				return SyncHelper.createSyncParamsFor(context, "", UserSession.getInstance().getEmployeeId(),
						false, false, "",null).toString();
			}

			@Override
			protected int getTimeout() {
				// Uses the short timeout setting instead of the default from the base class.
				return AppSettings.getInstance().shortTimeOut;
			}
		};
	}
}

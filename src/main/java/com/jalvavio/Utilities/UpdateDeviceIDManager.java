/*
 * Tells the server to update the device id with a request built from the common sync parameters
 * and the UpdateDeviceID sync type. It extends ACommunicateWithServerReturnOk instead of
 * ServerDownloadTask, so it has no pre-check or doWork overrides.
 */
package com.jalvavio.Utilities;

import android.content.Context;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.UserSession;

import org.json.JSONObject;

public class UpdateDeviceIDManager extends ACommunicateWithServerReturnOk {

	public UpdateDeviceIDManager(Context p_Context) {
		super(p_Context, true, false, false);
	}

	@Override
	protected CommunicationTask createTask() {

		final SyncRunner.RequestType endPoint = SyncRunner.RequestType.UpdateDeviceId;

		return new HttpRequestTask(context, showProgress, useQueue,
				useRetry, endPoint) {
					
			@Override
			protected String buildRequestBody() {
				// The body carries only the common parameters; no device-specific field is added
				// here.
				JSONObject syncParams = ServerDownloadTask
						.createSyncParams(
								context,
								"300",
								UserSession.getInstance().getEmployeeId(),
								false,
								false,
								"",
								SyncHelper.SyncType.UpdateDeviceID);

				return syncParams.toString();
			}

			@Override
			protected int getTimeout() {
				return AppSettings.getInstance().shortTimeOut;
			}
		};
	}
}

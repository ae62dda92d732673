/*
 * Base for server calls that need no pre-check. Its post-download work always reports success, so
 * a subclass only has to supply the rest of the request behaviour.
 */
package com.jalvavio.Utilities;

import android.content.Context;

public abstract class ACommunicateWithServerReturnOk extends ServerDownloadTask {

	public ACommunicateWithServerReturnOk(Context context,
			boolean showProgress, boolean showOkMsg, boolean flagQ) {
		super(context, showProgress, showOkMsg, flagQ);
	}

    @Override
    protected PreCheck createPreCheck() {
        return null;
    }

    @Override
    protected boolean doWork() {
        return true;
    }

}

/*
 * Delivery archive record: after the base class loads the map, the document type name is set to
 * the localized Delivery string, and printed() always reports 0.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Map;

public class PODDeliveryArchive extends APODArchive {

    @Override
    public void InitiateRecord(Map<String, String> json) {
	super.InitiateRecord(json);
	SetDocumentTypeName(ASKIApp.getContext().getString(R.string.Delivery));
    }

    @Override
    public int printed() {
	return 0;
    }
}

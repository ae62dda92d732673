/*
 * Archive record for a pickup: it reuses the base initialisation from the data map, then sets its
 * document type name to the localized Pickup string, and always reports printed() as 0.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.Map;

public class PODPickupArchive extends APODArchive {

	@Override
	public int printed() {
		return 0;
	}
	@Override
	public void InitiateRecord(Map<String, String> dataMap) {
		super.InitiateRecord(dataMap);
		SetDocumentTypeName(ASKIApp.getContext().getString(R.string.Pickup));
	}
}

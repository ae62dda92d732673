/*
 * Groups delivery lines by document number under keys with number 0, creating a PODTotalInvoice
 * for each new number and passing the line to it; every add also resets the title to the localized
 * total_1 string.
 */
package com.jalvavio.BL;

import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

public class PODTotalDelivery extends PODTotalModel {
	@Override
	public void addLine(PODDeliveryLine line, PODDeliveryLine.ePODDocumentType docType) {
		PODTotalKey podTotalKey = new PODTotalKey(0, line.getDocNumber());
		PODTotalModel podTotalModel = lines.get(podTotalKey);

		if (podTotalModel == null) {
			podTotalModel = new PODTotalInvoice();
			lines.put(podTotalKey, podTotalModel);
		}

		podTotalModel.addLine(line, podTotalKey, docType);
		title = ASKIApp.getContext().getString(R.string.total_1);
	}
}

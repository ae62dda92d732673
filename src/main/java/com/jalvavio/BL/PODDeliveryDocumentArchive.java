package com.jalvavio.BL;

import android.view.View;

import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.android.adapters.ArchiveViewHolder;

import java.util.Map;

public class PODDeliveryDocumentArchive extends AArchiveRecord {

	public void SetArchiveView(ArchiveViewHolder av) {

		// INVISIBLE hides the payment icon but keeps its layout space.
		av.PaymentTypeImageView.setVisibility(View.INVISIBLE);


		// If converting supplyDate throws, the date text is blanked and its label set to GONE,
		// so no empty label takes up room.
		try {
			av.SupplyDateTextView
					.setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(supplyDate));
			av.DocumentDueDateLabel.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			av.SupplyDateTextView.setText("");
			av.DocumentDueDateLabel.setVisibility(View.GONE);
		}

		av.LinesCountAndSupplierLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void loadFromMap(Map<String, String> json) {
		super.loadFromMap(json);
		supplyDate = DateTimeUtils.Converter.Convert(json.get("supply_date"));
		startDate = DateTimeUtils.Converter.Convert(json.get( "StartDate"));
	}

	@Override
	public int getType() {
		return 0;
	}
}

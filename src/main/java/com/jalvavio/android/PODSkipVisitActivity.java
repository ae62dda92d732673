package com.jalvavio.android;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.jalvavio.BL.DocType;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODSkipVisitReason;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;
import com.jalvavio.android.databinding.PodSkipVisitLayoutBinding;

import java.util.List;

/**
 * The skipped delivery of one route customer ("CustomerId" extra): shows the skip reason and
 * remark it was saved with. Clear removes the skip, so the delivery can be made again.
 */
public class PODSkipVisitActivity extends CustomWindow {

	private PodSkipVisitLayoutBinding binding;
	private String customerId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = PodSkipVisitLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.SkipVisit), getString(R.string.DeliveryIsSkipped), "");

		customerId = getIntent().getStringExtra("CustomerId");
		showSkip();

		binding.SkipVisitClearButton.setText(R.string.clear);
		binding.SkipVisitClearButton.setOnClickListener(v -> clearSkip());
	}

	/**
	 * The reason is the one on the skipped lines and the remark the one on the skipped header.
	 * Both are shown read-only.
	 */
	private void showSkip() {
		List<PODSkipVisitReason> reasons = PODSkipVisitReason.GetSkipVisitReasons();
		ArrayAdapter<String> adapter = new AutoGuiChangeArrayAdapter<String>(this, android.R.layout.simple_spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (PODSkipVisitReason reason : reasons) {
			adapter.add(reason.getName());
		}
		binding.SkipVisitReasonSpinner.setAdapter(adapter);

		String remark = "";
		String reasonCode = "";
		Cursor cursor = DatabaseHelper.getDatabaseHelper(this).rawQuery(
				"SELECT PODDeliveryHeader.Remark AS Remark, PODDeliveryLines.ReasonCode AS ReasonCode FROM PODDeliveryHeader"
						+ " LEFT JOIN PODDeliveryLines ON PODDeliveryLines.ActivityRowId = PODDeliveryHeader.ActivityId"
						+ " WHERE PODDeliveryHeader.IsSkipped = 1 AND PODDeliveryHeader.CustomerIdOut = ?",
				new String[]{AppUtils.nullToEmpty(customerId)});
		try {
			if (cursor.moveToFirst()) {
				remark = AppUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("Remark")));
				reasonCode = AppUtils.nullToEmpty(cursor.getString(cursor.getColumnIndex("ReasonCode")));
			}
		} finally {
			cursor.close();
		}

		for (int i = 0; i < reasons.size(); i++) {
			if (reasons.get(i).getId().equals(reasonCode)) {
				binding.SkipVisitReasonSpinner.setSelection(i);
				break;
			}
		}
		binding.SkipVisitRemarkEditText.setText(remark);
		binding.SkipVisitReasonSpinner.setEnabled(false);
		binding.SkipVisitRemarkEditText.setEnabled(false);
	}

	/**
	 * Deletes the skipped delivery with its activity row and closes with RESULT_OK.
	 */
	private void clearSkip() {
		PODDeliveryDocument.deletePreviouslyDoneDelivery(customerId, true, this);
		setResult(RESULT_OK);
		finish();
	}

	/**
	 * Saves the delivery of the customer as skipped: every line is marked Skipped with the reason,
	 * and the header carries the remark and the skipped flag. The delivery document type is the
	 * first one of the POD delivery activity.
	 */
	public static void skipDelivery(Activity activity, String customerId, String visitGuid, String reasonId, String remark) throws Exception {
		PODDeliveryDocument document = PODDeliveryDocument.newInstance(activity, PODDeliveryDocument.class, customerId,
				DocType.GetFirstDeliveryDocument(), visitGuid, false);
		document.m_IsMadeForSkippingTheDelivery = true;
		document.Start(activity, null);
		for (PODDeliveryLine line : document.m_ProductList.AllItems()) {
			line.setConfirmType(PODDeliveryLine.ConfirmTypes.Skipped.ordinal());
			line.setReasonCode(reasonId);
		}
		document.m_Remark = remark;
		document.getInvoiceTotals();
		document.save();
	}
}

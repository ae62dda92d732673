package com.jalvavio.android;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;

import com.jalvavio.BL.base_document.BaseDocumentManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.ActivityUserOrderTasksBinding;

import java.util.ArrayList;

/**
 * The tasks of the user's last order in the order process: its date and transmit state, how many
 * base documents it covers, the product balance screen, and the conversion of the base documents
 * still waiting.
 */
public class UserOrderTasksActivity extends CustomWindow {

	private ActivityUserOrderTasksBinding binding;
	private String docId;
	private String docHeaderId;
	private String mobileNumber;
	private int baseDocumentsCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityUserOrderTasksBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.UserOrder), "", "");

		binding.userDocumentsSpinner.setVisibility(View.GONE);
		binding.noAnswerTV.setVisibility(View.GONE);
		binding.balanceBTN.setOnClickListener(v -> openBalance());
		binding.convertBTN.setOnClickListener(v -> openConvert());
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadLastUserOrder();
	}

	private void loadLastUserOrder() {
		Cursor cursor = BaseDocumentManager.getLastUserOrderDocument(this);
		if (cursor == null) {
			docId = null;
			binding.noOrdersMessage.setVisibility(View.VISIBLE);
			binding.qtyBalanceLayout.setVisibility(View.GONE);
			binding.convertLayout.setVisibility(View.GONE);
			binding.dateBTN.setVisibility(View.GONE);
			binding.updatedIV.setVisibility(View.GONE);
			return;
		}
		try {
			docHeaderId = cursor.getString(cursor.getColumnIndex("DocHeaderId"));
			docId = cursor.getString(cursor.getColumnIndex("docId"));
			mobileNumber = cursor.getString(cursor.getColumnIndex("mobile_number"));
			String date = cursor.getString(cursor.getColumnIndex("StartDate"));
			String time = cursor.getString(cursor.getColumnIndex("StartTime"));
			boolean transmitted = cursor.getInt(cursor.getColumnIndex("IsTransmit")) != 0;
			binding.dateBTN.setText(AppUtils.toDdMmYyyy(date) + " " + AppUtils.nullToEmpty(time));
			binding.updatedIV.setVisibility(transmitted ? View.VISIBLE : View.INVISIBLE);
		} finally {
			cursor.close();
		}
		binding.noOrdersMessage.setVisibility(View.GONE);
		binding.dateBTN.setVisibility(View.VISIBLE);
		binding.qtyBalanceLayout.setVisibility(View.VISIBLE);

		baseDocumentsCount = BaseDocumentManager.getBaseDocumentsCountForUserOrderDocument(this, docId);
		binding.docsCountTV.setText(Integer.toString(baseDocumentsCount));

		int toConvert = BaseDocumentManager.getDocumentsToConvert(this, docId).size();
		binding.convertLayout.setVisibility(toConvert > 0 ? View.VISIBLE : View.GONE);
		binding.convertDocsCountTV.setText(Integer.toString(toConvert));
	}

	private void openBalance() {
		Intent intent = new Intent(this, UserBalanceActivity.class);
		intent.putExtra(BaseDocumentManager.EXTRA_DOC_ID, docId);
		intent.putExtra(BaseDocumentManager.EXTRA_DOC_HEADER_ID, docHeaderId);
		intent.putExtra(BaseDocumentManager.EXTRA_NUM_OF_BASE_DOCS, baseDocumentsCount);
		intent.putExtra(BaseDocumentManager.EXTRA_MOBILE_NUMBER, mobileNumber);
		startActivity(intent);
	}

	private void openConvert() {
		ArrayList<BaseDocumentManager.DocumentItem> documents = BaseDocumentManager.getDocumentsToConvert(this, docId);
		Intent intent = new Intent(this, ConvertDocumentsActivity.class);
		intent.putExtra(BaseDocumentManager.EXTRA_DOCS_FOR_CONVERT, documents);
		intent.putExtra(BaseDocumentManager.EXTRA_DOC_ID, docId);
		startActivity(intent);
	}
}

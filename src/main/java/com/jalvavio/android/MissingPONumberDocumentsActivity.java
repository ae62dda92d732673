package com.jalvavio.android;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvavio.BL.MissingPONumberDocument;
import com.jalvavio.BL.PONumberManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;
import com.jalvavio.android.databinding.MissingPonumberItemLayoutBinding;
import com.jalvavio.android.databinding.MissingPonumberListLayoutBinding;

import java.util.List;

/**
 * Report of the saved orders whose document type asks for a PO number but which have none yet,
 * counting a PO number edited after saving. Each row shows the customer, the document date and
 * the document number.
 */
public class MissingPONumberDocumentsActivity extends CustomWindow {

	private MissingPonumberListLayoutBinding binding;
	private List<MissingPONumberDocument> documents;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = MissingPonumberListLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.MsgPONumber), getString(R.string.EmptyPONumberWarning), "");

		documents = PONumberManager.getMissingPONumberDocuments(this);
		binding.DocumentsCount.setText(Integer.toString(documents.size()));
		binding.LinesListView.setAdapter(new DocumentsAdapter());
		binding.BackButton.setOnClickListener(v -> finish());
	}

	private class DocumentsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return documents.size();
		}

		@Override
		public MissingPONumberDocument getItem(int position) {
			return documents.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MissingPonumberItemLayoutBinding row = convertView == null
					? MissingPonumberItemLayoutBinding.inflate(getLayoutInflater(), parent, false)
					: MissingPonumberItemLayoutBinding.bind(convertView);
			MissingPONumberDocument document = getItem(position);
			row.CustomerId.setText(document.getCustomerId());
			row.CustomerName.setText(document.getCustomerName());
			row.Date.setText(document.getDocumentDate() == null ? "" : DateUtils.DateFormatter.formatShort(document.getDocumentDate()));
			row.DocumentNumber.setText(document.getNumerator());
			return row.getRoot();
		}
	}
}

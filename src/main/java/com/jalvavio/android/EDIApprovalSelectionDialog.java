/*
 * Lists one customer's EDI document headers, read from a local data file, and lets the user pick
 * one to open in the approval screen. The static entry point shows a toast instead of the dialog
 * when no header row matches the customer. The constructor turns each row into an EDIHeader and
 * marks it approved when exactly one EDI-approval activity references its document ID. A row click
 * records the position, enables OK and redraws the list. OK then passes the customer and the
 * chosen header to EDIApprovalActivity.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.EDIHeader;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EDIApprovalSelectionDialog extends AskiDialog {

	public static final String sf_EDI_HEADER_DOCUMENT_FILE = "pda_EDIHeaderDocument.dat";
	protected static final String sf_EDI_DOCUMENT_HEADER = "EDIDocumentHeader";
	public static final String sf_CUSTOMER_ID = "customerID";
	public static final String sf_CUSTOMER_NAME = "customerName";
	/**
	 * The %s is filled with the header's document ID after finishLoadData doubles its single
	 * quotes, so an ID of O'1 becomes the literal 'O''1'.
	 */
	public static final String sf_APPROVAL_QUERY = "SELECT * FROM ActivityTable WHERE ActivityType = " + AskiActivity.eActivityType.EDIApproval.getValue() + " AND BaseDoc = '%s' ";

	// GUI data
	private ListView m_lv;
	private Button m_btnOK;
	private Button m_btnCancel;

	private EDIDocumentLinesAdapter m_adapter;

	// Data
	private Context m_context;
	private String m_CustomerId;
	private String m_CustomerName;

	private List<EDIHeader> m_EDIDocumentsHeaders;

	/**
	 * -1 means nothing is selected. OK is enabled only by a row click, so the get() in the OK
	 * handler runs with a position taken from the list.
	 */
	private int m_SelectedItemPosition;

	public static void ShowEDIApprovalSelectionDialogIfHasData(Context context, String customerID,
			String customerName) {
		// Passes customerID as the search value for the CustomerID column ordinal, so the result
		// holds only that customer's header rows.
		List<String[]> ediHeadersToShow = CSVUtils.CSVReadBasisMultipleSearchIncludeEmptyFields(sf_EDI_HEADER_DOCUMENT_FILE,
				new String[] { customerID }, new int[] { EDIHeader.eEDIHeader.CustomerID.ordinal() }, 0);
		if (ediHeadersToShow.size() == 0)
			AppUtils.showToast(context, R.string.no_orders_found, 500);
		else
			new EDIApprovalSelectionDialog(context, customerID, customerName, ediHeadersToShow).show();
	}

	public EDIApprovalSelectionDialog(Context context, String customerId, String customerName,
			List<String[]> ediHeadersToShow) {
		super(context);
		m_context = context;
		m_CustomerId = customerId;
		m_CustomerName = customerName;
		// finishLoadData queries the database through m_context, so m_context must be assigned
		// before this call.
		finishLoadData(ediHeadersToShow);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.edi_approval_selection_dialog_layout);

		initReference();

		setListeners();

		this.setAdapter();
	}

	private void initReference() {
		m_lv = (ListView) findViewById(R.id.Lv_edi_approval_documents);
		m_btnOK = (Button) findViewById(R.id.btn_edi_approval_selection_ok);
		m_btnCancel = (Button) findViewById(R.id.btn_edi_approval_selection_cancel);
		// Each onCreate starts with no selection and a disabled OK button.
		m_SelectedItemPosition = -1;
		m_btnOK.setEnabled(false);
	}

	private void setListeners() {
		m_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				m_SelectedItemPosition = position;
				m_btnOK.setEnabled(true);
				// Re-notifying makes getView recompute every row's radio button, so the previously
				// checked row is cleared.
				setAdapter();

			}
		});

		m_btnOK.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(m_context, EDIApprovalActivity.class);
				intent.putExtra(sf_CUSTOMER_ID, m_CustomerId);
				intent.putExtra(sf_CUSTOMER_NAME, m_CustomerName);
				// The cast makes the Intent store the header as a Serializable extra. It throws
				// ClassCastException if EDIHeader is not Serializable.
				intent.putExtra(sf_EDI_DOCUMENT_HEADER, (Serializable) m_EDIDocumentsHeaders.get(m_SelectedItemPosition));
				m_context.startActivity(intent);
				dismiss();
			}
		});

		m_btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	private void finishLoadData(List<String[]> ediHeadersToShow) {
		m_EDIDocumentsHeaders = new ArrayList<EDIHeader>();
		for (String[] ediHeader : ediHeadersToShow) {
			// The approved flag is true only when the query returns exactly one row. Zero rows, or
			// two or more, give false.
			m_EDIDocumentsHeaders.add(new EDIHeader(ediHeader, DBHelper.runQueryReturnList(m_context, "AskiDB.db",
					String.format(sf_APPROVAL_QUERY, String.valueOf(ediHeader[EDIHeader.eEDIHeader.DocumentID.ordinal()]).replace("'", "''")))
					.size() == 1));
		}
	}

	private void setAdapter() {
		// The adapter is created and attached once. Later calls only notify it, so the list keeps
		// its scroll position.
		if (m_adapter == null) {
			m_adapter = new EDIDocumentLinesAdapter();
			m_lv.setAdapter(m_adapter);
		}
		m_adapter.notifyDataSetChanged();
	}

	private class ViewHolder {
		public RadioButton RadioButton;
		public TextView DocumentID;
		public TextView StatusDesc;
		public TextView ReferenceID;
	}

	/**
	 * Reads m_EDIDocumentsHeaders and m_SelectedItemPosition directly, so changes to either appear
	 * after notifyDataSetChanged.
	 */
	class EDIDocumentLinesAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return m_EDIDocumentsHeaders.size();
		}

		@Override
		public Object getItem(int position) {
			return m_EDIDocumentsHeaders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			try {
				if (view == null) { // if it's not recycled, initialize some
									// attributes
					ViewHolder vh = new ViewHolder();
					// This requires the dialog to have been built with an Activity context. Any
					// other context throws here and lands in the catch block.
					LayoutInflater li = ((Activity) m_context).getLayoutInflater();

					view = li.inflate(R.layout.edi_approval_selection_item_layout, null);
					vh.RadioButton = (RadioButton) view.findViewById(R.id.rdo_edi_approval_selection);
					vh.DocumentID = (TextView) view.findViewById(R.id.txt_edi_approval_selection_doc_id);
					vh.StatusDesc = (TextView) view.findViewById(R.id.txt_edi_approval_selection_status);
					vh.ReferenceID = (TextView) view.findViewById(R.id.txt_edi_approval_selection_reference);
					// The holder is stored as the tag so that recycled rows skip the findViewById
					// lookups.
					view.setTag(vh);
				}

				ViewHolder vh = (ViewHolder) view.getTag();
				EDIHeader ediHeader = m_EDIDocumentsHeaders.get(position);

				vh.DocumentID.setText(ediHeader.getDocumentID());
				vh.StatusDesc.setText(ediHeader.getStatusDesc());
				vh.ReferenceID.setText(ediHeader.getReferenceID());
				// Set on every bind, because a recycled row keeps the checked state of the row it
				// last showed.
				vh.RadioButton.setChecked(m_SelectedItemPosition == position);
				// Approved headers are drawn struck through and made focusable. Unapproved ones
				// reset both, since a recycled view may carry either state.
				if (ediHeader.IsApproved()) {

					vh.DocumentID.setPaintFlags(vh.DocumentID.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					vh.StatusDesc.setPaintFlags(vh.DocumentID.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					vh.ReferenceID.setPaintFlags(vh.DocumentID.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
					view.setFocusable(true);
					view.setFocusableInTouchMode(true);

				} else {

					// Clears only the strike-through a recycled row may carry.
					vh.DocumentID.setPaintFlags(vh.DocumentID.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
					vh.StatusDesc.setPaintFlags(vh.StatusDesc.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
					vh.ReferenceID.setPaintFlags(vh.ReferenceID.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
					view.setFocusable(false);
					view.setFocusableInTouchMode(false);

				}

			} catch (Exception e) {
				// Any exception while binding yields an empty placeholder view, shows the
				// no-orders toast and closes the dialog.
				view = new View(m_context);
				AppUtils.showToast(m_context, R.string.no_orders_found, 500);
				dismiss();

			}
			return view;
		}
	}
}

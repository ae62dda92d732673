/*
 * Shows the approval responses that managers have sent for requests still in the suspended
 * transmit state, newest first, and lets the user open one to apply it to its saved order.
 * initData builds m_Respones from the manager's responses grouped by request, and a new
 * ResponesAdapter is set over that list. The adapter and the click listener both index this same
 * list by position, so they must see the same instance. onResume rebuilds the list and adapter, so
 * returning to this screen reflects responses handled meanwhile.
 */
package com.jalvavio.android;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.ApprovalRequestManager;
import com.jalvavio.BL.ApprovalRequestResponeData;
import com.jalvavio.BL.ApprovalResponse;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentFactory;
import com.jalvavio.Interfaces.IDocument;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ManagerApprovalResponesActivity extends CustomWindow {

	/**
	 * Rows shown in the list, replaced by a fresh list on every initData call; the adapter reads
	 * it through the outer field rather than a copy.
	 */
	private List<ApprovalRequestResponeData> m_Respones = null;
	private ListView m_ListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manager_approval_respones_layout);

		initReference();
		initData();
		setAdapter();
		setListeners();

		getWindowInitializer().getTopTitle().setText(
				R.string.ManagerRespones);
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
		setAdapter();
	}

	private void setListeners() {
		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ApprovalRequestResponeData response = m_Respones.get(position);
				editDocument(response);
			}
		});
	}

	/**
	 * Looks up the request's details, creates a SaveOrder document for its customer, document type
	 * and visit, and updates the saved order with this response; it quietly stops if the details,
	 * the document or the order id are missing.
	 */
	private void editDocument(ApprovalRequestResponeData respone) {
		try {
			ApprovalRequestManager.ResponeDetails responeDetails = ApprovalRequestManager
					.getResponeDetails(this, respone.RequestUUID);
			if (responeDetails == null) {
				return;
			}
			BaseDocument document = DocumentFactory.Create(
					AskiActivity.eActivityType.SaveOrder,
					responeDetails.CustomerId,
					responeDetails.DocTypeId, responeDetails.VisitGUID);
			if ((document == null) || (responeDetails == null)
					|| (AppUtils.isEmpty3(responeDetails.OrderId))) {
				return;
			}
			// Only a document that is both an IDocument and a Document is updated; the request
			// UUID becomes its document key before Update writes it against the stored order id.
			if ((document instanceof IDocument)
					&& (document instanceof Document)) {
				((Document) document).setDocumentKey(respone.RequestUUID);
				((Document) document).setStatusFlag(true);
				((IDocument) document).Update(this, responeDetails.OrderId);
			}
		} catch (Exception e) {
		}
	}

	private void setAdapter() {
		m_ListView.setAdapter(new ResponesAdapter());
	}

	/**
	 * Each key of getResponesByRequests is a request id with its list of responses;
	 * UpdateRequestData fills in the rest of the row, and only rows whose TransmitStatus is
	 * Suspended are kept.
	 */
	private void initData() {
		m_Respones = new ArrayList<ApprovalRequestResponeData>();
		for (Map.Entry<String, List<ApprovalResponse>> group : ApprovalRequestManager
				.getResponesByRequests().entrySet()) {
			ApprovalRequestResponeData data = new ApprovalRequestResponeData(
					group.getKey(), group.getValue());
			ApprovalRequestManager.UpdateRequestData(this, data);
			if (data.TransmitStatus == AskiActivity.eTransmitStatus.Suspended) {
				m_Respones.add(data);
			}
		}
		// Passes every request id that has responses, including those filtered out above, not just
		// the suspended ones.
		ApprovalRequestManager.LoadManagersWithSavedRequests(this,
				ApprovalRequestManager.getResponesByRequests().keySet(), true);

		try { // sort responses by time, newest first
			Comparator<ApprovalRequestResponeData> comparator = new Comparator<ApprovalRequestResponeData>() {
				@Override
				public int compare(ApprovalRequestResponeData left,
						ApprovalRequestResponeData right) {
					// Arguments are reversed (right against left) so the order is descending, e.g.
					// a later Time sorts before an earlier one.
					return right.Time.compareTo(left.Time);
				}
			};
			Collections.sort(m_Respones, comparator);
		} catch (Exception e) {
		}
	}

	private void initReference() {
		m_ListView = (ListView) findViewById(R.id.lv_managerApprovalRequests);
	}

	private class ResponesAdapter extends BaseAdapter {

		public ResponesAdapter() {
		}

		@Override
		public int getCount() {
			return m_Respones.size();
		}

		@Override
		public ApprovalRequestResponeData getItem(int position) {
			return m_Respones.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, which is enough because click handling maps positions back
			// into m_Respones.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ApprovalRequestResponeData data = m_Respones.get(position);

			View view = convertView;
			// Only a freshly inflated row gets its TextViews looked up; recycled rows reuse the
			// holder stored in the tag.
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.manager_approval_respones_item_layout, null);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.CustomerId = (TextView) view
						.findViewById(R.id.CustomerId);
				viewHolder.CustomerName = (TextView) view
						.findViewById(R.id.CustomerName);
				viewHolder.TimeAndDate = (TextView) view
						.findViewById(R.id.TimeAndDate);
				view.setTag(viewHolder);
			}
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			viewHolder.CustomerId.setText(data.CustomerId);
			viewHolder.CustomerName.setText(data.CustomerName);
			viewHolder.TimeAndDate.setText(data.Time);

			return view;
		}

		private class ViewHolder {
			public TextView CustomerId;
			public TextView CustomerName;
			public TextView TimeAndDate;
		}
	}
}

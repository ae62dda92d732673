/*
 * Shows a read-only view of one proof-of-delivery document, chosen by the activity id passed in
 * the intent. onCreate calls InitReference, which loads the activity type, the first header row
 * and every line row from the database. If any step there throws, it logs the error, shows a toast
 * and finishes, and onCreate returns before touching the views. Otherwise the titles are filled
 * from the header, and the lines are bound to the list through the inner adapter. The adapter
 * reads the activity's own m_Lines list, so the lines must be loaded before setAdapter runs.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.PODDeliveryLineModel;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.SQLResult;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PODDocumentViewActivity extends CustomWindow {
	/**
	 * Each query takes the activity id through %d, so the integer is written straight into the SQL
	 * text.
	 */
	private static final String sf_HeaderQuery = "SELECT * FROM PODDeliveryHeader WHERE ActivityId = %d";
	private static final String sf_LinesQuery = "SELECT * FROM PODDeliveryLines WHERE ActivityRowId = %d";
	private static final String sf_Activity = "SELECT ActivityType FROM ActivityTable WHERE _id = %d";
	/**
	 * Extra key shared with PODDocumentViewTabActivity, which reads the same key from its own
	 * intent and forwards the value here.
	 */
	public static final String sf_ActivityIdExtra = "ActivityId";

	/**
	 * First header row, keyed by column name; setTitle reads CustomerIdOut and CustomerName from
	 * it.
	 */
	private Map<String, SQLResult> m_HeaderData;
	private List<PODDeliveryLineModel> m_Lines;
	private int m_ActivityId;
	private ListView m_Listview;
	/**
	 * Only SavePODDeliveryDocument gives the Delivery label; every other type gives Pickup.
	 */
	private AskiActivity.eActivityType m_ActivityType;
	private LinearLayout m_ButtonsLayout;

	public static Intent CreateIntent(Context context, int ActivityId) {
		Intent i = new Intent(context, PODDocumentViewActivity.class);

		i.putExtra(sf_ActivityIdExtra, ActivityId);
		return i;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pod_document_view_layout);
		// Exceptions from updateListeners are swallowed, so a failure there does not stop the data
		// from loading.
		try {
			updateListeners((LinearLayout) findViewById(R.id.mainLayout));
		} catch (Exception e) {
		}
		InitReference();
		// Loading failed and the activity is already closing
		if (isFinishing()) {
			return;
		}
		setTitle();
		setAdapter();
	}

	private void setTitle() {
		// When the title is hidden, only the buttons row is collapsed and the header map is not
		// read at all.
		if (isShouldHideTitle()) {
			m_ButtonsLayout.setVisibility(View.GONE);
		} else {

			// Builds "id - name" from the two header columns, for example "1024" and "Store" give
			// "1024 - Store".
			m_WindowInitializer.getTopTitle().setText(
					m_HeaderData
							.get("CustomerIdOut")
							.getValue()
							+ " - "
							+ m_HeaderData.get(
									"CustomerName")
									.getValue());
			m_WindowInitializer
					.getBottomLeftTitle()
					.setText(
							getString((m_ActivityType == AskiActivity.eActivityType.SavePODDeliveryDocument) ? R.string.Delivery
									: R.string.Pickup));
		}
	}

	private void setAdapter() {
		// The adapter is handed the same m_Lines list that InitReference filled.
		m_Listview.setAdapter(new PODProductsViewAdapter(this));
	}

	private void InitReference() {
		try {
			// Missing extras throw here and end in the catch below. If the key is absent, getInt
			// gives 0, no activity row is found, and get(0) throws instead.
			m_ActivityId = getIntent().getExtras().getInt(sf_ActivityIdExtra);
			String activityQuery = String.format(sf_Activity, m_ActivityId);
			// Takes the ActivityType column of the first row as text, then parses it and maps it
			// to the enum.
			String activityTypeString = DBHelper
					.runQueryReturnList(this, "AskiDB.db", activityQuery).get(0)
					.get("ActivityType");
			m_ActivityType = AskiActivity.eActivityType.get(Integer
					.parseInt(activityTypeString));

			String query = String.format(sf_HeaderQuery, m_ActivityId);
			m_HeaderData = DBHelper.ExecuteQueryReturnList(this, query, false)
					.get(0);

			// Each row is turned into a model by LoadFromDatabase; when no rows match, the list
			// stays empty and the screen shows no lines.
			m_Lines = new ArrayList<PODDeliveryLineModel>();
			query = String.format(sf_LinesQuery, m_ActivityId);
			List<Map<String, String>> queryResults = DBHelper
					.runQueryReturnList(this, "AskiDB.db", query);
			PODDeliveryLineModel podDeliveryLine;
			for (Map<String, String> queryRow : queryResults) {
				podDeliveryLine = new PODDeliveryLineModel();
				podDeliveryLine.LoadFromDatabase(queryRow);
				m_Lines.add(podDeliveryLine);
			}
			// The view lookups come last in the try, so after a failure m_Listview stays null; the
			// isFinishing check in onCreate keeps setAdapter from using it.
			m_Listview = (ListView) findViewById(R.id.Listview);
			m_ButtonsLayout = (LinearLayout) findViewById(R.id.ButtonsLayout);
		} catch (Exception e) {
			Logger.Instance().Write("PODDocumentViewActivity.initReferences()",
					e);
			AppUtils.showToastMessage(this,
					getString(R.string.INFORMATION_ERROR_MESSAGE),
					150);
			// Calling finish makes isFinishing true, and onCreate checks that before going on.
			finish();
		}

	}

	public void OnBackButtonClick(View view) {
		finish();
	}

	public class PODProductsViewAdapter extends
			ArrayAdapter<PODDeliveryLineModel> {

		public PODProductsViewAdapter(Activity context) {
			super(context, R.layout.pod_product_item_view, m_Lines);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reads the row straight from m_Lines, which is the same list passed to the superclass
			// constructor.
			PODDeliveryLineModel orderLine = m_Lines.get(position);
			ViewHolder viewHolder;
			// A row is inflated only when no recycled view is offered; its TextViews are cached in
			// a ViewHolder stored as the view's tag.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = getLayoutInflater().inflate(
						R.layout.pod_product_item_view, null);
				viewHolder.ProductId = (TextView) convertView
						.findViewById(R.id.Product_row_ProductCode);

				viewHolder.ProductName = (TextView) convertView
						.findViewById(R.id.Product_row_Product_Name);

				viewHolder.ShippedCases = (TextView) convertView
						.findViewById(R.id.Product_row_shippedCases);

				viewHolder.ShippedBC = (TextView) convertView
						.findViewById(R.id.Product_row_shippedBC);
				
				viewHolder.Cases = (TextView) convertView
						.findViewById(R.id.Product_row_quantitCase_text);

				viewHolder.BC = (TextView) convertView
						.findViewById(R.id.Product_row_quantityUnit_text);

				viewHolder.CreditTerm = (TextView) convertView
						.findViewById(R.id.Product_row_Credit_term);

				convertView.setTag(viewHolder);
				// ChangeGui runs only on new rows, since recycled rows already went through it.
				AutoGuiChangeArrayAdapter.ChangeGui(convertView);
			}
			viewHolder = (ViewHolder) convertView.getTag();

			viewHolder.ProductId.setText(orderLine.getProductCode());
			viewHolder.ProductName.setText(orderLine.getProductDescription());

			// Shipped and delivered quantities, each split into case and BC counts, are all
			// formatted with AppUtils.formatQuantity.
			viewHolder.ShippedCases.setText(AppUtils.formatQuantity(orderLine
							.getShippedQty_Case()));
			viewHolder.ShippedBC.setText(AppUtils.formatQuantity(orderLine
							.getShippedQty_BC()));
			viewHolder.Cases.setText(AppUtils.formatQuantity(orderLine
							.getDeliveredQty_Case()));
			viewHolder.BC.setText(AppUtils.formatQuantity(orderLine
							.getDeliveredQty_BC()));
			viewHolder.CreditTerm
					.setText(orderLine.getCreditReasonText());

			return convertView;
		}
	}

	/**
	 * Holds one row's TextViews so recycled rows skip the findViewById lookups.
	 */
	private static class ViewHolder {
		public TextView ProductId;
		public TextView ProductName;
		public TextView ShippedCases;
		public TextView ShippedBC;
		public TextView Cases;
		public TextView BC;
		public TextView CreditTerm;
	}

}

/*
 * Shows one customer's saved payment lines across all stored payment activities in a titleless
 * dialog. loadPayments fills m_PaymentObjects before initReferences binds the adapter, because the
 * adapter reads that list for its count and rows. Each row shows a type label, the formatted
 * amount and, for checks, the check number.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.APaymentLine;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PODPaymentReconDialog extends AskiDialog {

	private Activity m_Context;
	private String m_CustomerID;
	private List<PaymentObject> m_PaymentObjects;

	public PODPaymentReconDialog(Activity context, String customerID) {
		super(context);
		m_Context = context;
		m_CustomerID = customerID;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pod_payment_recon_dialog);

		loadPayments();
		initReferences();

	}

	private void initReferences() {
		PODPaymentReconDialogAdapter arrayAdapter = new PODPaymentReconDialogAdapter();
		ListView listView = (ListView) findViewById(R.id.pod_payment_recon_dialog_list);
		listView.setAdapter(arrayAdapter);
	}

	/**
	 * Joins the activity, header and line tables for this customer and keeps each line's type,
	 * amount and check code.
	 */
	private void loadPayments() {
		String query = "SELECT CustName, CustIDout, PaymentLines.amount, PaymentLines.payment_type, PaymentLines.checkCode FROM ActivityTable, PaymentHeader, PaymentLines "
				+ "WHERE ActivityTable._id = PaymentHeader.activity_id AND PaymentHeader._id = PaymentLines.header_key AND CustIDout = "
				+ DatabaseUtils.sqlEscapeString(m_CustomerID);

		ArrayList<Map<String, String>> result = DBHelper.executeQueryReturnList(m_Context,
				"AskiDB.db", query);

		m_PaymentObjects = new ArrayList<PODPaymentReconDialog.PaymentObject>();
		for (Map<String, String> map : result) {
			PaymentObject paymentObject = new PaymentObject();
			paymentObject.Type = Integer.parseInt(map.get("payment_type"));
			paymentObject.Amount = Double.parseDouble(map.get("amount"));
			paymentObject.CheckCode = map.get("checkCode");
			m_PaymentObjects.add(paymentObject);
		}
	}

	private class PODPaymentReconDialogAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return m_PaymentObjects.size();
		}

		@Override
		public PaymentObject getItem(int position) {
			return m_PaymentObjects.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the recycled TextView when one is passed in. In this switch, code 1 maps to Check
		 * and code 2 to Cash; any other code leaves paymentType null.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView = (TextView) convertView;
			if (convertView == null) {
				LayoutInflater inflater = m_Context.getLayoutInflater();
				textView = (TextView) inflater.inflate(R.layout.list_item, null);
			}

			PaymentObject payment = getItem(position);

			APaymentLine.ePaymentType paymentType = null;
			String paymentEx = "";
			switch (payment.Type) {
			case 1:
				paymentType = APaymentLine.ePaymentType.Check;
				// The check number is appended unless AppUtils.isEmpty3 reports the code as empty.
				if (!AppUtils.isEmpty3(payment.CheckCode))
					paymentEx = " (#" + payment.CheckCode + ") ";
				break;
			case 2:
				paymentType = APaymentLine.ePaymentType.Cash;
				break;
			}

			textView.setText(paymentType + " - " + AppUtils.formatMoney(payment.Amount)
					+ paymentEx);
			return textView;
		}

	}

	/**
	 * Holds one loaded payment line for the adapter.
	 */
	private class PaymentObject {
		public int Type;
		public double Amount;
		public String CheckCode;
	}
}

/*
 * Shows incomplete deliveries from a list the activity supplies, one row each with a selection
 * checkbox, the customer name and the invoice document numbers joined by commas. Row ids are list
 * positions.
 */
package com.jalvavio.android.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalvavio.BL.PODIncompleteDelivery;
import com.jalvavio.BL.PODInvoiceHeader;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.android.PODIncompleteDeliveriesActivity;
import com.jalvavio.android.R;

import java.util.List;

public class PODIncompleteDeliveryListAdapter extends BaseAdapter {

	private PODIncompleteDeliveriesActivity m_Context;
	private List<PODIncompleteDelivery> m_Entries;

	public PODIncompleteDeliveryListAdapter(PODIncompleteDeliveriesActivity context, List<PODIncompleteDelivery> entries) {
		m_Context = context;
		m_Entries = entries;
	}

	@Override
	public int getCount() {
		return m_Entries.size();
	}

	@Override
	public PODIncompleteDelivery getItem(int position) {
		return m_Entries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;

		// Styling runs only on newly inflated rows; recycled rows keep it.
		if (view == null) {
			view = m_Context.getLayoutInflater().inflate(R.layout.view_pod_incomplete_delivery_row, null);
			Utils.ColorAndDesigneGui((ViewGroup)view);
		}

		PODIncompleteDelivery item = getItem(position);

		/* Bind the data to the GUI */

		((CheckBox)view.findViewById(R.id.checkbox)).setChecked( item.isSelected() );
		((TextView)view.findViewById(R.id.customer_name)).setText( item.getCustomer().getName() );

		TextView docNumbersTV = (TextView)view.findViewById(R.id.docNumbers);
		String docText = m_Context.getString(R.string.Invoicenum) + ": ";

		// Each number is followed by ", ", and the last pair is cut off, e.g. 101 and 102 give
		// "<label>: 101, 102"; with no invoices only the label and ": " remain.
		for(PODInvoiceHeader invH : item.getInvoiceHeaders()){
			docText += (invH.getDocNumber() + ", ");
		}

		if(item.getInvoiceHeaders().size() != 0)
			docText = docText.substring(0, docText.length() - 2);

		docNumbersTV.setText(docText);

		return view;
	}
}

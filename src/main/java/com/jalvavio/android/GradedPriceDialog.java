/*
 * Shows a dialog that lists the tiered prices for one document line's product. onCreate fills in
 * the product id and name, then GetData reads the matching CSV rows, turns each tier's start
 * quantity into a from/to range, and binds the rows to the list through the inner adapter. m_Rows
 * is shared between GetData, which fills it, and the adapter, which reads it.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GradedPriceDialog extends AskiDialog {
	
	private DocumentLine m_Line;
	private Context m_Con;
	
	private class GradedRow
	{
		double FromQty;
		/**
		 * The upper bound of the tier; -1 means the tier has no upper limit.
		 */
		double ToQty;
		public double Price;
	}
	
	protected List<GradedRow> m_Rows;
	
	
	private class GradedAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return m_Rows.size();
		}

		@Override
		public Object getItem(int position) {
			return m_Rows.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GradedRow gr = m_Rows.get(position);
			LayoutInflater li = (LayoutInflater)m_Con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			// An existing row view is reused, so a new one is inflated only when none is supplied.
			if (convertView == null)
				convertView = li.inflate(R.layout.graded_price_row, null);
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			TextView fromTxt = (TextView)convertView.findViewById(R.id.fromTxt);
			TextView toTxt = (TextView)convertView.findViewById(R.id.toText);
			TextView priceTxt = (TextView)convertView.findViewById(R.id.PriceTxt);
			priceTxt.setText(AppUtils.formatTwoDecimalsUs(gr.Price));
			// For whole-number lines the quantity is cast to int, which truncates it; for decimal
			// lines it is shown with two decimals and US symbols, so 2.5 becomes "2.50".
			if (!m_Line.IsDecimalQuantity())
				fromTxt.setText("" + (int)gr.FromQty);
			else
				fromTxt.setText(df.format(gr.FromQty));
			if (gr.ToQty == -1)
				toTxt.setText(" - ");
			else
				if (!m_Line.IsDecimalQuantity())
					toTxt.setText("" + (int)gr.ToQty);
				else
					toTxt.setText(df.format(gr.ToQty));
			return convertView;
		}
		
	}

	public GradedPriceDialog(Context context,DocumentLine line) {
		super(context);
		m_Line = line;
		m_Con = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.graded_price_layout);
		findViewById(R.id.backBTN).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});		
		
		TextView txt = (TextView)findViewById(R.id.ProdIdTxt);
		txt.setText(m_Line.ProductId);
		txt = (TextView)findViewById(R.id.ProdNameTxt);
		txt.setText(m_Line.ProductName);
		
		GetData();
	}

	private void GetData()
	{
		m_Rows = new ArrayList<GradedRow>();
		// The CSV path is built from the current document's type and customer.
		final String csvFileName = AppStoragePaths.productFileSubPath(6,ASKIApp.Data().getCurrentDocument().docType,
                ASKIApp.Data().getCurrentDocument().customer);
		// Keeps the rows whose column 0 equals the product id; each row must hold the start
		// quantity at index 1 and the price at index 2, and parseDouble throws on text that is not
		// a number.
		List<String[]> data = CSVUtils.CSVReadBasisMultipleSearch(csvFileName, new String[] { m_Line.ProductId }, new int[]{0},m_Line.GradedPriceInx);
		GradedRow lastRow = null;
		for(String s[] : data)
		{
			GradedRow row = new GradedRow();
			row.FromQty = Double.parseDouble(s[1]);
			row.Price = Double.parseDouble(s[2]);
			// Each tier ends just before the next one starts: if the next tier starts at 10, the
			// previous ToQty becomes 9, or 9.99 for decimal quantities. This assumes the rows
			// arrive in ascending order; with no rows the list stays empty.
			if (lastRow != null)
				if (!m_Line.IsDecimalQuantity())
					lastRow.ToQty = row.FromQty - 1;
				else
					lastRow.ToQty = row.FromQty - 0.01;
			m_Rows.add(row);
			lastRow = row;
		}
		
		// -1 marks the last tier as open-ended
		if (lastRow != null)
			lastRow.ToQty = -1;
		
		ListView lv = (ListView)findViewById(R.id.listView1);
		lv.setAdapter(new GradedAdapter());
	
	}

}

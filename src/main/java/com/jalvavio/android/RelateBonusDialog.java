/*
 * Dialog where the user picks one related product for a bonus and enters bonus quantities in units
 * and cases, written back to the product's line data on OK. The index SelectedPos is shared by the
 * list adapter, the preselection in onCreate and Save. OK stays disabled until a row is selected
 * or an earlier relation is found. Save adds the line to the current document if it is absent,
 * then refreshes the activity.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.Product;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public class RelateBonusDialog extends AskiDialog {

	private ProductDetailsActivity context;
	private Product product;
	private boolean UnitVisible = false;
	private boolean CaseVisible = false;
	private List<Document.ProductView> products;
	/**
	 * -1 means no row selected; Save returns without changes in that case.
	 */
	private int SelectedPos = -1;
	private EditText mQtyUnitsBonus;
	private EditText mQtyCasesBonus; 
	private Button OkBtn = null;

	public RelateBonusDialog(ProductDetailsActivity context, Product product, List<Document.ProductView> products, boolean unitVisible, boolean caseVisible) {
		super(context);

		this.context = context;
		this.product = product;
		this.UnitVisible = unitVisible;
		this.CaseVisible = caseVisible;
		this.products = products;
	}

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.relate_bonus_layout);

		LinearLayout main = (LinearLayout) findViewById(R.id.MainLayout);
		DisplayMetrics metrics = AppUtils.getDisplayMetrics(context);
		// Minimum size is 90% of the screen width and 30% of its height, for example 972 by 576 on
		// a 1080 by 1920 screen.
		int width = (int) (metrics.widthPixels - (metrics.widthPixels * .1));
		int height = (int) (metrics.heightPixels - (metrics.heightPixels * .7));
		main.setMinimumWidth(width);
		main.setMinimumHeight(height);

		findViewById(R.id.UnitBonusLy).setVisibility(UnitVisible ? View.VISIBLE : View.GONE);
		findViewById(R.id.CasesBonusLy).setVisibility(CaseVisible ? View.VISIBLE : View.GONE);
		
		OkBtn = (Button) findViewById(R.id.OkBtn);
		OkBtn.setEnabled(false);
		OkBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Save();
			}
		});

		mQtyUnitsBonus = (EditText) findViewById(R.id.ProductExtentedDetails_bonus_unit_qty);
		mQtyCasesBonus = (EditText) findViewById(R.id.ProductExtentedDetails_bonus_case_qty);

		mQtyUnitsBonus.setText(product.LineData.GetQtyUnitsBonusStr());
		mQtyCasesBonus.setText(product.LineData.GetQtyCasesBonusStr());

		// Preselects the first row whose IDOut matches the stored relation, so reopening the
		// dialog shows the earlier choice and OK is enabled.
		if (product.LineData.ManualRelatedProdForBonus != null && !product.LineData.ManualRelatedProdForBonus.equals("")) {
			for (int i = 0; i < products.size(); i++) {

				if (products.get(i).IDOut.equals(product.LineData.ManualRelatedProdForBonus)) {

					SelectedPos = i;
					OkBtn.setEnabled(true);

					break;
				}
			}
		}
		((ListView) findViewById(R.id.l01)).setAdapter(new ProdAdapter());
		((ListView) findViewById(R.id.l01)).requestFocus();
	}

	@Override
	public void onBackPressed() {
		// Clears the activity's RelateExist flag when the dialog is left with back instead of OK.
		context.RelateExist = false;
		super.onBackPressed();
	}

	private void Save() {
		if (SelectedPos == -1)
			return;

		double QtyUnitsBonus = 0.0D;
		double QtyCasesBonus = 0.0D;

		// Empty or unparsable text leaves the quantity at 0.
		try {
			QtyUnitsBonus = Double.parseDouble(mQtyUnitsBonus.getText().toString());
		} catch (Exception ee) {

		}

		try {
			QtyCasesBonus = Double.parseDouble(mQtyCasesBonus.getText().toString());
		} catch (Exception ee) {

		}

		// If both quantities are 0, the relation is cleared to an empty string, but visible
		// quantity fields are still written below.
		if (QtyUnitsBonus == 0.0D && QtyCasesBonus == 0.0D)
			product.LineData.ManualRelatedProdForBonus = "";
		else
			product.LineData.ManualRelatedProdForBonus = products.get(SelectedPos).IDOut;
		// A hidden field is not written, so its earlier value in the line data stays.
		if(UnitVisible)
			product.LineData.SetQtyUnitsBonus(QtyUnitsBonus);
		if(CaseVisible)
			product.LineData.SetQtyCasesBonus(QtyCasesBonus);

		// The line is added under the product code only when absent, so an existing entry is not
		// replaced.
		if (!context.CurrentDoc.Lines.containsKey(product.productCode)) {
			context.CurrentDoc.Lines.put(product.productCode, product.LineData);
		}

		context.RefreshAll();

		dismiss();

	}

	private class ProdAdapter extends BaseAdapter {

		ProdAdapter() {
		}

		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.related_prod_row, null);
			}

			((TextView) convertView.findViewById(R.id.cust_name)).setText(products.get(position).IDOut + "-" + products.get(position).Name);

			((CheckBox) (convertView.findViewById(R.id.checkbox))).setChecked(position == SelectedPos);

			// A tap selects this row, enables OK, and redraws so only the row at SelectedPos shows
			// a checked box.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SelectedPos = position;
					OkBtn.setEnabled(true);
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

	}

}

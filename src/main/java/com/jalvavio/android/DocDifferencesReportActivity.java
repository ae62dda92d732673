/*
 * Shows the lines of the current document, taken from the app's data holder, sorted by how far
 * each line's total price exceeds its amount after all discounts. onCreate sets up the toolbar,
 * finds the list and loads the report. DiffReportAdapter renders each line's code, name, final
 * amount, total and difference. The share menu item prints the document as a DiffReport, and the
 * home button closes the screen.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;

import java.util.Collections;
import java.util.List;

import app.ui.BaseActivity;

public class DocDifferencesReportActivity extends BaseActivity {

	private ListView reportList;
	private Document document;
	
	/**
	 * The document is kept in a field so shareReport prints the same one later; the list from
	 * getLineItems(true) is sorted in place before the adapter gets it.
	 */
	private void loadReport() {
		document = (Document) ASKIApp.getDataHolder().getCurrentDocument();
		List<DocumentLine> lineProducts = document.getLineItems(true);
		sortByDifference(lineProducts);
		DiffReportAdapter adapter = new DiffReportAdapter(this, 0, lineProducts);
        reportList.setAdapter(adapter);
	}

	private void findViews() {
		reportList = findViewById(R.id.reportList);
	}

	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	// Largest difference first
	private void sortByDifference(List<DocumentLine> lineProducts) {
		// Comparing p2 with p1 reverses the natural order. Example: a line with total 100 and
		// final 80 (difference 20) comes before one with total 50 and final 45 (difference 5).
		Collections.sort( lineProducts, (p1,p2) -> Double.compare( p2.getTotalPrice() - p2.getAmountWithAllDiscountFinal(),  p1.getTotalPrice() - p1.getAmountWithAllDiscountFinal() ) );
	}


	public static void start(Activity context) {
		context.startActivity(new Intent(context, DocDifferencesReportActivity.class));
	}

	public void shareReport() {
		document.printWithRegularPrint(this, BaseDocument.PrintType.DiffReport);
	}
	
	/**
	 * Finishes the activity; the View argument is not read.
	 */
	public void onBackPressed( View view ) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_doc_diff_report);

		setupToolbar();

		findViews();

		loadReport();

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.diff_report_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(@NonNull MenuItem item) {

		// Home calls the platform's no-argument onBackPressed, not the View overload above; every
		// item, handled or not, is then passed on to super.
		if ( item.getItemId() == android.R.id.home ) {
			onBackPressed();

		} else if ( item.getItemId() == R.id.mnuShare ) {
			shareReport();
		}
		return super.onOptionsItemSelected( item );
	}

	static class DiffReportAdapter extends ArrayAdapter<DocumentLine> {

		private final LayoutInflater inflater;

		/**
		 * getView inflates diff_data_row itself, so the resource id passed to super is not used
		 * for rows.
		 */
		public DiffReportAdapter(@NonNull Context context, int resource, @NonNull List<DocumentLine> objects) {
			super( context, resource, objects);
			inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@NonNull
		@Override
		public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
			View view = convertView;
			// A recycled row keeps its holder in the tag; only a new row is inflated and has its
			// views looked up.
			if (convertView == null) {
				view = inflater.inflate(R.layout.diff_data_row, null);

				DiffReportViewHolder viewHolder = new DiffReportViewHolder();
				viewHolder.nameText = view.findViewById(R.id.productNameTextView);
				viewHolder.codeText = view.findViewById(R.id.productCodeTextView);
				viewHolder.amountText = view.findViewById(R.id.amountLabel);
				viewHolder.totalText = view.findViewById(R.id.totalLabel);
				viewHolder.differenceText = view.findViewById(R.id.discountLabel);
				view.setTag(viewHolder);
			}
			DiffReportViewHolder viewHolder = (DiffReportViewHolder) view.getTag();
			DocumentLine line = getItem(position);
			viewHolder.codeText.setText(line.ProductId);
			viewHolder.nameText.setText(line.ProductName);

			// The amount column shows the amount after all discounts. The difference column shows
			// total minus that amount, the same value the list is sorted on.
			viewHolder.amountText.setText(String.format("%s", line.getAmountWithAllDiscountFinal()));
			// %s on a double prints its default text, for example 20.0, not a rounded amount.
			viewHolder.totalText.setText(String.format("%s", line.getTotalPrice()));
			viewHolder.differenceText.setText(String.format("%s", line.getTotalPrice() - line.getAmountWithAllDiscountFinal()));

			return view;
		}

		private static class DiffReportViewHolder {
			TextView nameText;
			TextView codeText;
			TextView amountText;
			TextView totalText;
			TextView differenceText;
		}
	}

}

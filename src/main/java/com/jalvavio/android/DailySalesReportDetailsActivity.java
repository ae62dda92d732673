/*
 * Shows one level of the daily sales report drill-down for a single customer, product, category or
 * supplier named in the launching intent. It builds a SQLite aggregate query over the activity,
 * header and line tables, loads the rows into a list and shows unit, case and amount totals. The
 * full result is kept in a second adapter, so the filter box can rebuild the visible list and
 * totals without querying again. The views must be found before the extras are read, because
 * loading the data already fills the list and reads the filter text.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.ADataRecordWithFourColumns;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.ArchiveDocumentType;
import com.jalvavio.BL.SalesDataRecordByCustomer;
import com.jalvavio.BL.FourColumnSalesRecords.SalesDataRecordByProduct;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DailySalesReportDetailsActivity extends CustomWindow {
	/**
	 * Adapter currently attached to the list; it is replaced on every filter change and is the one
	 * the totals row is computed from.
	 */
	private ArrayAdapter<ADataRecordWithFourColumns> m_SalesAdapter;
	/**
	 * Holds the complete, unfiltered query result; filtering draws from this list, so clearing the
	 * filter brings back every row without re-running the query.
	 */
	private ArrayAdapter<ADataRecordWithFourColumns> m_SalesAdapterCopy;
	private ListView m_SalesReportListView;
	/**
	 * Grouping code from the intent: 1 lists products for a customer, 2 products for a category, 3
	 * customers for a product, 4 products for a supplier.
	 */
	private int m_GroupByExtra;
	private TextView m_TotalUnitsView;
	private TextView m_TotalSumView;
	private TextView m_TotalCases;

	private String m_DateFromExtra;
	private String m_DateToExtra;
	private String m_DocumentTypeIdOutExtra;
	private String m_DocumentTypeNameExtra;
	/**
	 * False for a screen opened by drill-down, so its rows cannot be tapped into a further level.
	 */
	private boolean m_HasNextActivityExtra;
	private AutoCompleteTextView m_AutoCompleteTextViewReportFilter;
	private LinearLayout m_FilteredLayoutReportDummyLayout;
	/**
	 * Selects which date column the query compares against the from/to range.
	 */
	private AppHash.eDailySalesReportDateType m_DateType;
	/**
	 * Row saved by the last long press, so the context-menu handler, which runs later, knows which
	 * record was chosen.
	 */
	private ADataRecordWithFourColumns m_PressedWithLongClickSalesDataRecord = null;
	private View totalLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.daily_sails_report_details_layout);

		// initReference also calls getExtra, which runs the query and fills the list, so the
		// listeners are attached only after the first data load.
		initReference();
		setListeners();
	}

	/**
	 * Reads the settings from the launching intent, sets both titles, then queries and shows the
	 * data; the list view and filter box must already be found, since executeQuery reads the
	 * filter text and refreshView sets the list adapter.
	 */
	private void getExtra() {
		Bundle bundle = (Bundle) getIntent().getExtras();
		m_DateType = (AppHash.eDailySalesReportDateType) bundle.getSerializable("DateType");
		m_HasNextActivityExtra = bundle.getBoolean("HasNextActivity");
		m_GroupByExtra = bundle.getInt("GroupBy");
		String detailCode = bundle.getString("DetailId");
		String detailsName = bundle.getString("DetailName");
		m_DateFromExtra = bundle.getString("FromDate");
		m_DateToExtra = bundle.getString("ToDate");
		setMainTitleWithSeparatorFormat(detailCode, detailsName);
		m_DocumentTypeNameExtra = bundle.getString("DocumentTypeName");
		setSecondTitle(m_DocumentTypeNameExtra, m_DateFromExtra, m_DateToExtra);
		m_DocumentTypeIdOutExtra = bundle.getString("DocumentTypeIdOut");
		String querystring = getApropriateQuery(m_GroupByExtra, m_DateFromExtra, m_DateToExtra, m_DocumentTypeIdOutExtra, detailCode);
		List<ADataRecordWithFourColumns> dataList = executeQuery(querystring,
				m_GroupByExtra);
		refreshView(dataList);
		bundle.clear();
	}

	private void setMainTitleWithSeparatorFormat(String detailCode, String detailsName) {
		TextView mainTitle = (TextView) findViewById(R.id.custom_title_top);
		mainTitle.setText(detailCode + " - " + detailsName);
	}

	private void setSecondTitle(String documentTypeName, String dateFrom, String dateTo) {
		// Dates arrive in the eight-character form parseDate8 reads and are shown in the system
		// date format; the document type name is joined to the first date with no separator.
		dateFrom = DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(AppUtils.parseDate8(dateFrom));
		dateTo = DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(AppUtils.parseDate8(dateTo));
		title.setText(documentTypeName + dateFrom + " - " + dateTo);
	}

	private void refreshView(List<ADataRecordWithFourColumns> dataList) {
		// A new adapter is built on each refresh rather than updating the old one, and the totals
		// are recomputed from it.
		m_SalesAdapter = new SalesDataRecordArrayAdapter(this, dataList);
		m_SalesReportListView.setAdapter(m_SalesAdapter);
		refreshTotals();
	}

	private String getApropriateQuery(int i_GroupByCode,
			String i_FromDate, String i_ToDate, String i_DocumentTypeCode,
			String i_DetailCode) {
		// Code 3 is the only grouping that lists customers; codes 1, 2 and 4 share the products
		// query and differ only in the filter column added to it.
		if (i_GroupByCode == 1)
			return getItemsToCustomerStringQuery(i_FromDate, i_ToDate, i_DocumentTypeCode, i_DetailCode);
		else if (i_GroupByCode == 3)
			return getCustomersToProductStringQuery(i_FromDate, i_ToDate, i_DocumentTypeCode, i_DetailCode);

		else if (i_GroupByCode == 2)
			return getItemsToCategoryStringQuery(i_FromDate, i_ToDate, i_DocumentTypeCode, i_DetailCode);

		else if (i_GroupByCode == 4)
			return getItemsToSupplierStringQuery(i_FromDate, i_ToDate, i_DocumentTypeCode, i_DetailCode);
		else
			return "cannot create query - no such i_GroupByCode parameter";
	}

	private List<ADataRecordWithFourColumns> executeQuery(
			String query, int i_GroupByCode) {
		List<ADataRecordWithFourColumns> DataList = new ArrayList<ADataRecordWithFourColumns>();

		AskiSQLiteDatabase db = DBHelper.OpenDBReadAndWrite(this, "AskiDB.db");
		Cursor cursor = db.rawQuery(query, null);
		// On an empty cursor moveToFirst leaves it after the last row, so the loop body never runs
		// and an empty list results.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {

			ADataRecordWithFourColumns salesDataRecord = null;

			// Codes 1, 2 and 4 map to product records and 3 to customer records, matching the
			// columns each query selects; rows read under any other code are not added.
			if (i_GroupByCode == 1)
				salesDataRecord = new SalesDataRecordByProduct(cursor);

			else if (i_GroupByCode == 3)
				salesDataRecord = new SalesDataRecordByCustomer(cursor);

			else if (i_GroupByCode == 2)
				salesDataRecord = new SalesDataRecordByProduct(cursor);

			else if (i_GroupByCode == 4)
				salesDataRecord = new SalesDataRecordByProduct(cursor);
			if (salesDataRecord != null) {
				DataList.add(salesDataRecord);
			}

			cursor.moveToNext();

		}
		try {
			cursor.close();
		} catch (Exception e) {
		}

		// The current filter text is applied so a reload keeps whatever the user is searching for,
		// while the copy adapter keeps the unfiltered rows for later filtering.
		String seacrhString = m_AutoCompleteTextViewReportFilter.getText().toString();
		m_SalesAdapterCopy = new SalesDataRecordArrayAdapter(this, DataList);
		return ((SalesDataRecordArrayAdapter) m_SalesAdapterCopy)
				.GetRecordsThatContainsString(seacrhString);
	}

	private void setListeners() {
		// A tap drills down only when this screen was opened with HasNextActivity true.
		m_SalesReportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adaptorView,
					View selectedItemView, int position, long id) {

				if (m_HasNextActivityExtra) {
					startDetailsActivity(adaptorView, position);

				}

			}
		});

		// Every keystroke refilters the list from the unfiltered copy and refreshes the totals.
		m_AutoCompleteTextViewReportFilter
				.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int stat,
							int before, int count) {
						searchList(s.toString());
					}

					@Override
					public void afterTextChanged(Editable s) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

				});

		// Losing focus clears the filter; that text change fires onTextChanged with an empty
		// string, which restores the full list.
		m_AutoCompleteTextViewReportFilter.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					m_AutoCompleteTextViewReportFilter.setText("");

					dismissKeyborad();
				}

			}
		});
		m_AutoCompleteTextViewReportFilter.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// On Enter, text shorter than three characters is searched again, then focus moves
				// to the dummy layout, which triggers the focus handler that clears the filter and
				// hides the keyboard.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if(m_AutoCompleteTextViewReportFilter.getText().toString().length()<3)
						searchList(m_AutoCompleteTextViewReportFilter.getText().toString());
					m_FilteredLayoutReportDummyLayout.requestFocus();
				}
				
				// Returning false leaves the key event unconsumed, so the view still handles it
				// normally.
				return false;
			}


		
		});

		// Registering the list means a long press opens the menu built in onCreateContextMenu.
		registerForContextMenu(m_SalesReportListView);
		
		m_SalesReportListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				Object record = parent.getItemAtPosition(position);
				m_PressedWithLongClickSalesDataRecord = (ADataRecordWithFourColumns) record;
				// Returning false keeps the long press unconsumed, so the context menu still opens
				// after the record is saved.
				return false;
			}
		});
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.sale_report_menu, menu);
		menu.setHeaderTitle(R.string.options);
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Customer records open the information screen with grouping 1 and product records with
		// grouping 3; a null or other record opens nothing.
		if (item.getItemId() == R.id.SaleReportDetails) {
			if (m_PressedWithLongClickSalesDataRecord instanceof SalesDataRecordByCustomer) {
				startRecordInformationActivity(1,
						m_PressedWithLongClickSalesDataRecord.Number,m_PressedWithLongClickSalesDataRecord.Name);
			}
			else if (m_PressedWithLongClickSalesDataRecord instanceof SalesDataRecordByProduct) {
				startRecordInformationActivity(3,
						m_PressedWithLongClickSalesDataRecord.Number,m_PressedWithLongClickSalesDataRecord.Name);
			}
			
		}
		return super.onContextItemSelected(item);
	}

	private void startRecordInformationActivity(int groupBy,
			String numberCode, String name) {
		Intent intent = SalesReportRecordInformationActivity
				.CreateIntentWithExtras(this, groupBy,
						numberCode,name);
		startActivity(intent);
	}

	private void initReference() {
		m_SalesReportListView = (ListView) findViewById(R.id.ListViewSailsReport);
		m_TotalUnitsView = (TextView) findViewById(R.id.SailsReportUintsTotalId);
		m_TotalSumView = (TextView) findViewById(R.id.SailsReportSumTotalId);
		m_TotalCases=(TextView)findViewById(R.id.SailsReportCases11);

		m_AutoCompleteTextViewReportFilter=(AutoCompleteTextView) findViewById(R.id.autoCompleteTextViewSalesResultsFilter);
		m_FilteredLayoutReportDummyLayout=(LinearLayout)findViewById(R.id.FilteredLayoutReportDummyLayout);
		totalLayout = findViewById(R.id.totalLayout);
		// When amounts are hidden the whole totals row is removed from the layout, though the
		// totals are still written into its views.
		if (DailySalesReportActivity.hideAmounts())
		{
			totalLayout.setVisibility(View.GONE);
		}
		// Must stay last: getExtra loads data into the views found above.
		getExtra();
	}

	private void startDetailsActivity(AdapterView<?> adaptorView, int position) {
		Intent myIntent = new Intent(this, DailySalesReportDetailsActivity.class);
		ADataRecordWithFourColumns salesDataRecordByProduct = (ADataRecordWithFourColumns) adaptorView.getItemAtPosition(position);

		// Drill-down flips the grouping: a customer's products lead to the chosen product's
		// customers (3), a product's customers lead to the chosen customer's products (1), and
		// category or supplier product lists also lead to customers of the chosen product (3).
		if (m_GroupByExtra == 1)
			myIntent.putExtra("GroupBy", 3);
		else if (m_GroupByExtra == 3)
			myIntent.putExtra("GroupBy", 1);
		else
			myIntent.putExtra("GroupBy", 3);
		
		// The tapped row's number becomes the child's detail filter, and the child keeps the same
		// date range and document types.
		myIntent.putExtra("DetailId", salesDataRecordByProduct.Number);
		myIntent.putExtra("DetailName", salesDataRecordByProduct.Name);
		myIntent.putExtra("FromDate", m_DateFromExtra);
		myIntent.putExtra("ToDate", m_DateToExtra);
		myIntent.putExtra("DocumentTypeIdOut", m_DocumentTypeIdOutExtra);
		myIntent.putExtra("DocumentTypeName", m_DocumentTypeNameExtra);
		// The child cannot drill further, so the chain stops after one extra level.
		myIntent.putExtra("HasNextActivity", false);
		

		startActivity(myIntent);
	}

	public void dismissKeyborad() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(m_AutoCompleteTextViewReportFilter.getWindowToken(), 0);
	}

	private void searchList(String seacrhString) {
		filterReport(seacrhString);
		refreshTotals();

	}

	private void filterReport(String seacrhString) {
		
		// An empty filter shows the whole unfiltered list; otherwise only records matching the
		// text are shown.
		if (seacrhString.length() > 0) {
			List<ADataRecordWithFourColumns> Records = ((SalesDataRecordArrayAdapter) m_SalesAdapterCopy)
					.GetRecordsThatContainsString(seacrhString);
			m_SalesAdapter = new SalesDataRecordArrayAdapter(this,
					Records);

		} else {
			m_SalesAdapter = new SalesDataRecordArrayAdapter(this,
					((SalesDataRecordArrayAdapter) m_SalesAdapterCopy).GetList());
		}

		m_SalesReportListView.setAdapter(m_SalesAdapter);
	}

	private void refreshTotals() {
	
		// All totals come from the currently shown adapter, so they follow the filter.
		m_TotalUnitsView.setText(Integer.toString(((SalesDataRecordArrayAdapter) m_SalesAdapter).GetTotalUnits()));
		String additionalStr="";
		// When weight reporting is on, the total weight is appended to the sum in parentheses
		// after a localized label.
		if (AppHash.Instance().IsDailySalesReportWeight)
			additionalStr ="(" + getString(R.string.weight) + ": " + AppUtils.formatAmount((((SalesDataRecordArrayAdapter) m_SalesAdapter).GetTotalWeights())) + ")";
		m_TotalSumView.setText(AppUtils.formatAmount((((SalesDataRecordArrayAdapter) m_SalesAdapter).GetTotalSum())) + additionalStr);
		m_TotalCases.setText(Integer.toString(((SalesDataRecordArrayAdapter) m_SalesAdapter).GetTotalCases()));
		

	}

	private String getItemsToCustomerStringQuery(String i_FromDate,
			String i_ToDate, String i_DocumentTypeCode, String i_DetailCode) {
		// Quotes in the detail code are doubled before it goes into a SQL string literal, so a
		// code such as O'N becomes 'O''N'.
		return getItemsBetweenDatesToDocumentTypeStringQuery(i_FromDate,
				i_ToDate, i_DocumentTypeCode)
				+ " and CustIDout = '"
				+ String.valueOf(i_DetailCode).replace("'", "''")
				+ "'" + getGroupByProductStringQuery();
	}

	private String getItemsToCategoryStringQuery(String i_FromDate,
			String i_ToDate, String i_DocumentTypeCode, String i_DetailCode) {
		return getItemsBetweenDatesToDocumentTypeStringQuery(i_FromDate,
				i_ToDate, i_DocumentTypeCode)
				+ " and DocLines.category_code = '"
				+ String.valueOf(i_DetailCode).replace("'", "''")
				+ "'" + getGroupByProductStringQuery();
	}
	private String getItemsToSupplierStringQuery(String i_FromDate,
			String i_ToDate, String i_DocumentTypeCode, String i_DetailCode) {
		return getItemsBetweenDatesToDocumentTypeStringQuery(i_FromDate,
				i_ToDate, i_DocumentTypeCode)
				+ " and DocLines.SupplierId = '"
				+ String.valueOf(i_DetailCode).replace("'", "''")
				+ "'" + getGroupByProductStringQuery();
	}

	/**
	 * Same escaping as the product queries, but this filters one product and groups the rows by
	 * customer.
	 */
	private String getCustomersToProductStringQuery(String i_FromDate,
			String i_ToDate, String i_DocumentTypeCode, String i_DetailCode) {
		return getCustomersBetweenDatesToDocumentTypeStringQuery(i_FromDate,
				i_ToDate, i_DocumentTypeCode)
				+ " and DocLines.product_code = '"
				+ String.valueOf(i_DetailCode).replace("'", "''")
				+ "'" + getGroupByCustomerStringQuery();
	}

	private String getGroupByProductStringQuery() {
		return " group by DocLines.product_code, DocLines.product_name";
	}

	private String getGroupByCustomerStringQuery() {
		return " group by CustIDout, CustName";
	}

	private String getItemsBetweenDatesToDocumentTypeStringQuery(
			String i_FromDate, String i_ToDate, String i_DocumentTypeCode) {
		// For lines with PriceCalculationMethod 0, cases and units are the stored quantities;
		// otherwise WeightsQuantity counts as cases only for package-only products and as units
		// only when units are allowed, and bonus quantities are always added. TotalWeight sums
		// only lines with a nonzero method, taking qty_units when positive, else qty_cases.
		return "select SUM(" + DailySalesReportActivity.getAmountFieldToSum("DocLines.IsNegativeDoc",
				DailySalesReportActivity.getLinesAmountFieldByAmountPatameter()) + ") as Sum, DocLines.product_name, DocLines.product_code, " +
				"SUM((case when PriceCalculationMethod = 0 " +
						"then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end) + " +
	   						"qty_cases_bonus) AS qty_cases, " +
	 "SUM((case when PriceCalculationMethod = 0 then qty_units " +
	 						"else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end)" +
   		  					" + qty_bonus) AS Units, " +
 		"SUM((case when PriceCalculationMethod = 0 then 0 else (case when qty_units > 0 then qty_units else qty_cases end) end)) as TotalWeight, " +
  		 "SUM(qty_cases_deal) AS DealCases, "+
  				 "SUM(qty_units_deal) AS DealUnits, "+
   		 DailySalesReportActivity.sf_Sum+" as Sum1111 "+ 
				getFromAndWherePartOfQueryString(i_FromDate, i_ToDate,
						i_DocumentTypeCode);
	}
	/**
	 * Selects the same aggregate columns as the product query but keyed by customer name and id,
	 * the columns SalesDataRecordByCustomer reads.
	 */
	private String getCustomersBetweenDatesToDocumentTypeStringQuery(
			String i_FromDate, String i_ToDate, String i_DocumentTypeCode) {
		return "select SUM(" + DailySalesReportActivity.getAmountFieldToSum("DocLines.IsNegativeDoc",
				DailySalesReportActivity.getLinesAmountFieldByAmountPatameter()) + ") as Sum, CustName, CustIDout, " +

				"SUM((case when PriceCalculationMethod = 0 " +
						"then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end) + " +
	   						"qty_cases_bonus) AS qty_cases, " +
  							"SUM((case when PriceCalculationMethod = 0 then qty_units " +
  									"else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end)" +
  									" + qty_bonus) AS Units, " +
  			"SUM((case when PriceCalculationMethod = 0 then 0 else (case when qty_units > 0 then qty_units else qty_cases end) end)) as TotalWeight, " +
			"SUM(qty_cases_deal) AS DealCases, "+
 				 "SUM(qty_units_deal) AS DealUnits, "+
   		 DailySalesReportActivity.sf_Sum+" as Sum1111 "+ 
				getFromAndWherePartOfQueryString(i_FromDate, i_ToDate,
						i_DocumentTypeCode);
	}

	
	 public String getDateFieldBySelectedDateType() {
	 
	
	  return DailySalesReportActivity.getDateFieldByDateType(m_DateType);
	
	
	 }

	private String getFromAndWherePartOfQueryString(String i_FromDate,
			String i_ToDate, String i_DocumentTypeCode) {
		// ActivityTable links to DocHeader through activity_id and DocHeader to its lines through
		// header_key; dates are inserted unquoted, so the date column is compared as a number, and
		// the document type string goes straight into IN (...), so it must already be a
		// comma-separated list.
		return "from ActivityTable, DocHeader, DocLines where ActivityTable._id = activity_id and DocHeader._id = DocLines.header_key and "
				+ getDateFieldBySelectedDateType() + " >= " + i_FromDate
				+ " and " + getDateFieldBySelectedDateType() + " <= " + i_ToDate
				+ " and ActivityTable.DocTypeId IN ("
				+ i_DocumentTypeCode
				+ ") "+
				ArchiveDocumentType.getQuerySubDocFilterIfNeeded();
	}

	public void goBackToPrevScreen(View V) {
		this.finish();
	}

	@Override
	protected boolean changeGUI() {
		return false;
	}
}

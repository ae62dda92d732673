/*
 * Shows a sales summary for a chosen date range and set of document types, grouped by customer,
 * item, category or supplier. onCreate leads to initReference, which finds the views, sets both
 * date calendars to today and loads the document types from DocType.xml, restoring the saved
 * selection. It then runs refreshSalesReportList, which builds a SQL string for the checked
 * grouping, reads the rows into records, and fills the list, the totals and the document count.
 * Date changes, either radio group and the document-type dialog all run the query again, while
 * typing in the filter box only re-filters the cached results. The two calendars and
 * m_DocumentTypes are read by every query builder, so they must be set before the first query. The
 * checked document types are saved in onDestroy.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.ADataRecordWithFourColumns;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppHash.eDailySalesReportDateType;
import com.jalvavio.BL.ArchiveDocumentType;
import com.jalvavio.BL.SalesDataRecordByCategory;
import com.jalvavio.BL.SalesDataRecordByCustomer;
import com.jalvavio.BL.FourColumnSalesRecords.SalesDataRecordByProduct;
import com.jalvavio.BL.FourColumnSalesRecords.SalesDataRecordBySupplier;
import com.jalvavio.BL.UserParams;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IFormatListToDatabaseFormatString;
import com.jalvavio.Print.SalesReportPrintManager;
import com.jalvavio.Print.SalesReportPrintManager.eFilterRadioType;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DailySalesReportActivity extends CustomWindow implements RadioGroup.OnCheckedChangeListener {
	
	/**
	 * Keys under which startDetailsActivity puts the current filters into the Intent that opens
	 * DailySalesReportDetailsActivity.
	 */
	public static final String sk_DetailIdExtra = "DetailId"; 
	public static final String sk_DetailNameExtra = "DetailName";
	public static final String sk_FromDateExtra = "FromDate";
	public static final String sk_ToDateExtra = "ToDate";
	public static final String sk_DocumentTypeIdOutExtra = "DocumentTypeIdOut";
	public static final String sk_DocumentTypeNameExtra = "DocumentTypeName";
	public static final String sk_HasNextActivity = "HasNextActivity";
	public static final String sk_GroupByExtra = "GroupBy";
	public static final String sk_DateType = "DateType";
	
	
	/**
	 * Grouping codes sent as sk_GroupByExtra and to the record information screen;
	 * startDetailsActivity sends the supplier code for any checked radio id that is not customer,
	 * item or category.
	 */
	public static final int sf_GroupByCustomer = 1;
	public static final int sf_GroupByCategory = 2;
	public static final int sf_GroupByItem = 3;
	public static final int sf_GroupBySupplier = 4;
	
	/**
	 * Per-line unit count. When PriceCalculationMethod is 0 it uses qty_units; otherwise it uses
	 * WeightsQuantity only if AllowQtUnit is 1, and 0 if not. Bonus units are always added.
	 * Example: method 1, AllowQtUnit 1, WeightsQuantity 2.5 and qty_bonus 1 give 3.5. The customer
	 * query uses this unsummed form inside its own SUM.
	 */
	public static final String sf_UnitsFields = "(case when PriceCalculationMethod = 0 then qty_units else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end) + qty_bonus";
	/**
	 * The same unit expression, summed and aliased Units, for the line-level queries through
	 * sf_CasesAndUnits.
	 */
	public static final String sf_Units =  "SUM("+
														"(case when PriceCalculationMethod = 0 then qty_units else (case when AllowQtUnit = 1 then WeightsQuantity else 0 end) end)"+
														" + qty_bonus) AS Units";
	
	/**
	 * Per-line case count. A weighted line counts its WeightsQuantity as cases only when units are
	 * disallowed and packages are allowed. qty_cases_bonus is always added. Example: method 0,
	 * qty_cases 4 and bonus 1 give 5.
	 */
	public static final String sf_CasesFields = "(case when PriceCalculationMethod = 0 then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end) + qty_cases_bonus";
	public static final String sf_Cases = "SUM("+
												"(case when PriceCalculationMethod = 0 then qty_cases else (case when AllowQtUnit = 0 and AllowQtPackage = 1 then WeightsQuantity else 0 end) end)"+
												" + qty_cases_bonus) AS qty_cases";
	
	/**
	 * Per-line weight: 0 for lines priced with method 0. Otherwise it is qty_units when that is
	 * positive, and qty_cases when it is not. Example: method 2, qty_units 0 and qty_cases 3 give
	 * 3.
	 */
	public static final String sf_WeightSum = "(case when PriceCalculationMethod = 0 then 0 else (case when qty_units > 0 then qty_units else qty_cases end) end)";	
	/**
	 * Select-list fragment yielding the qty_cases, Units and TotalWeight columns for the product,
	 * category and supplier queries.
	 */
	public static final String sf_CasesAndUnits = sf_Cases + ", " +
													sf_Units + ", "  + 
													"SUM("+sf_WeightSum+") as TotalWeight";
	
	public static final String sf_DealUnits = "SUM(qty_units_deal) AS DealUnits";
	public static final String sf_DealCases = "SUM(qty_cases_deal) AS DealCases";
	public static final String sf_DealCasesAndUnits = sf_DealCases + ", " + sf_DealUnits;
	
	/**
	 * Template with three %s slots: the flag column, then the amount twice. getAmountFieldToSum
	 * fills it, so a line of a document flagged '1' contributes its amount negated. Example: flag
	 * '1' and amount 100 give -100.0.
	 */
	public static final String sf_IsNegative = "case when %s = '1' then %s * -1.0 else %s end";	
	/**
	 * Built once when the class is loaded, so it holds the amount column chosen by the setting at
	 * that moment.
	 */
	public static final String sf_Sum =  "SUM(" + getLinesAmountFieldByAmountPatameter() + ")";
	
	@Override
	protected boolean changeGUI() {
		return false;
	}

	private Button m_ButtonSalesFromDate;
	private Button m_ButtonSalesToDate;
	private TextView m_NumberOfDocumentsTextView;
	private Button m_TodayButton;
	private Button m_ThisWeekButton;
	private Button m_ThisMounthButton;
	private Button m_DocumentTypesButton;
	
	private ListView m_SalesReportListView;
	/**
	 * Adapter currently shown in the list, built from the filtered records; refreshTotals reads
	 * its totals, so the totals follow the text filter.
	 */
	private ArrayAdapter<ADataRecordWithFourColumns> m_SalesAdapter;
	/**
	 * Records currently shown; printReport formats this list for printing.
	 */
	private List<ADataRecordWithFourColumns> m_FilteredSalesDataList;
	
	private RadioGroup m_SelectFilterRadioGroup;
	private RadioGroup m_RadioGroupSelectDateType; 
	private LinearLayout m_DateTypeLayout;
	
	/**
	 * Inclusive bounds used by every query. The Today, This Week and This Month buttons replace
	 * them with new Calendar instances.
	 */
	private Calendar m_SalesFromDateCalendar;
	private Calendar m_SalesToDateCalendar;
	
	/**
	 * Remember which calendar and label the open date picker edits. treatInvalidDatesChoose
	 * compares m_SelectedCalendar by reference, so it must be the same object as one of the two
	 * range calendars.
	 */
	private Calendar m_SelectedCalendar;
	private Button m_PressedButton = null;
	
	private AutoCompleteTextView m_AutoCompleteTextViewReportFilter;
	/**
	 * Unfiltered records from the last query; filterReport derives the shown list from it without
	 * querying the database again.
	 */
	private ArrayAdapter<ADataRecordWithFourColumns> m_SalesAdapterCopy;
	
	private ArrayList<HashMap<String, String>>  m_ActivityTypeList;
	private List<DocumentType> m_DocumentTypes;
	
	private TextView m_TotalUnitsView;
	private TextView m_TotalCases;
	private TextView m_TotalSumView;
	private View totalLayout;
	
	/**
	 * Record under the last long press, stored before the context menu opens and read in
	 * onContextItemSelected.
	 */
	private ADataRecordWithFourColumns m_PressedWithLongClickSalesDataRecord = null;
	
	/**
	 * Document count shown under the list; it keeps its previous value if the count query fails.
	 */
	private int m_NumberOfDocuments = 0;
	
	/**
	 * Builds a sortable key by joining EndDate with the hour, minute and second characters of
	 * EndTime (positions 1-2, 4-5 and 7-8, skipping the separators); MAX picks the latest per
	 * group. Example: EndTime "14:05:09" contributes "140509".
	 */
	private static final String maxDateSelectQuery = "MAX(ActivityTable.EndDate || substr(ActivityTable.EndTime,1,2) || substr(ActivityTable.EndTime,4,2)  || substr(ActivityTable.EndTime,7,2) ) AS maxDate ";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initReference, because every findViewById there depends on
		// it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filtered_sales_report_layout);		
		initReference();
	}
	
	/**
	 * Maps the configured default date type to a child position in the date-type radio group.
	 * DefaultDocumentDate gives 2. DefaultDueDate, or the absence of DefaultSupplyDate, gives 0.
	 * Only DefaultSupplyDate without the other two gives 1. The child order in the layout must
	 * match these positions.
	 */
	private int getDateTypeRadioIndex()
	{
		int res = 0;
		if (AppHash.Instance().getDailySalesReportDateTypes().contains(eDailySalesReportDateType.DefaultDocumentDate))
		{
			res = 2;
		}
		else if(AppHash.Instance().getDailySalesReportDateTypes().contains(eDailySalesReportDateType.DefaultDueDate) ||
				!AppHash.Instance().getDailySalesReportDateTypes().contains(eDailySalesReportDateType.DefaultSupplyDate))
		{
			res = 0;
		}
		else
		{
			res = 1;
		}
		
		return res;
	}

	private void initReference() {
		// The supplier grouping radio is made visible only when this setting is on.
		if(AppHash.Instance().IsUseSuppliersFilterInDailySalesReport){
			findViewById(R.id.radioSalesGroupBySupplier).setVisibility(View.VISIBLE);
		}
		m_DateTypeLayout = (LinearLayout)findViewById(R.id.DateTypeLayout);
		m_RadioGroupSelectDateType = (RadioGroup)findViewById(R.id.radioGroupSelectDateType);
		// With no configured date types the whole date-type row is hidden, and getSelectedDateType
		// then always answers DocumentDate.
		if (AppHash.Instance().getDailySalesReportDateTypes().isEmpty())
		{
			m_DateTypeLayout.setVisibility(View.GONE);
		}
		else
		{
			m_DateTypeLayout.setVisibility(View.VISIBLE);
			// All three date radios are hidden first, then each configured type is shown again.
			findViewById(R.id.radioDateByDueDate).setVisibility(View.GONE);
			findViewById(R.id.radioDateBySupply).setVisibility(View.GONE);	
			findViewById(R.id.radioDateByDocumentDate).setVisibility(View.GONE);
			
			if (AppHash.Instance().getDailySalesReportDateTypes().contains(eDailySalesReportDateType.DocumentDate))
			{
				findViewById(R.id.radioDateByDocumentDate).setVisibility(View.VISIBLE);				
			}
			if (AppHash.Instance().getDailySalesReportDateTypes().contains(eDailySalesReportDateType.DueDate))
			{
				findViewById(R.id.radioDateByDueDate).setVisibility(View.VISIBLE);
			}
			if (AppHash.Instance().getDailySalesReportDateTypes().contains(eDailySalesReportDateType.SupplyDate))
			{
				findViewById(R.id.radioDateBySupply).setVisibility(View.VISIBLE);			
			}
			
			((RadioButton)m_RadioGroupSelectDateType.getChildAt(getDateTypeRadioIndex())).setChecked(true);
			// The listener is attached after the default is checked, so the initial setChecked
			// does not run a query before the other views and calendars exist.
			m_RadioGroupSelectDateType.setOnCheckedChangeListener(this);
		}

		m_NumberOfDocumentsTextView = (TextView) findViewById(R.id.NumberOfDocuments);
		m_ButtonSalesFromDate =  (Button) findViewById(R.id.buttonSalesFromDate);
		m_ButtonSalesToDate = (Button) findViewById(R.id.buttonSalesToDate);
		m_TodayButton = (Button) findViewById(R.id.buttonSalesToday);
		m_ThisWeekButton =  (Button) findViewById(R.id.buttonSalesThisWeek);
		m_ThisMounthButton =  (Button) findViewById(R.id.buttonSalesThisMounth);
		m_DocumentTypesButton = (Button) findViewById(R.id.buttonDocTypes);
		
		
		m_SalesReportListView = (ListView) findViewById(R.id.ListViewSailsReport);
		m_SelectFilterRadioGroup =  (RadioGroup) findViewById(R.id.radioGroupSelectFilter);
						
		m_TotalUnitsView = (TextView) findViewById(R.id.SailsReportUintsTotalId);
		m_TotalCases = (TextView) findViewById(R.id.SailsReportSumCases1);
		m_TotalSumView = (TextView) findViewById(R.id.SailsReportSumTotalId);
						
		m_AutoCompleteTextViewReportFilter =  (AutoCompleteTextView) findViewById(R.id.autoCompleteTextViewSalesResultsFilter);
		
		totalLayout = findViewById(R.id.totalLayout);
		
		// When amounts are hidden by setting, the whole totals row is removed.
		if(hideAmounts())
			totalLayout.setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.custom_title_top)).setText(R.string.daily_sails_report);
		title.setText("");
		
		// Order matters: dates and document types must be in place before refreshSalesReportList,
		// because every query builder reads the calendars and m_DocumentTypes.
		makeButtonsToDefaultLayout();		
		initiateControlsWithoutExecuteQuery();
		initiateDocumentsTypes();
		m_DocumentTypesButton.setText(getSelectedDocumentTypesName());
		refreshSalesReportList();
		// Listeners are attached last so that the setup above does not trigger the filter or
		// grouping callbacks.
		setListeners();
	}

	private void initiateControlsWithoutExecuteQuery() {		
		initDatePickerButtonsLables();
	}

	private void setListeners() {
		m_DocumentTypesButton.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {				
				updateSelectedDocumentTypes();
			}});
		
		m_SelectFilterRadioGroup.setOnCheckedChangeListener(this);
		
		m_AutoCompleteTextViewReportFilter.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Each keystroke re-filters the cached results and recomputes the totals; no
				// database query runs.
				searchList(s.toString());				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		m_AutoCompleteTextViewReportFilter.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {					
				// Losing focus clears the filter text, and through the text watcher that restores
				// the full list.
				if(!hasFocus){
					m_AutoCompleteTextViewReportFilter.setText("");
					dismissKeyborad();
				}			
			}});
		
		m_SalesReportListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A plain tap opens the details screen for the tapped row; a long press goes to
				// the context menu instead.
				startDetailsActivity(parent, position);
			}		
		});
		
		registerForContextMenu(m_SalesReportListView);
		
		m_SalesReportListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				
				Object obj = parent.getItemAtPosition(position);
				m_PressedWithLongClickSalesDataRecord = (ADataRecordWithFourColumns)obj;				
				
				// Returning false leaves the long press unconsumed, so the context menu registered
				// above still opens after the record is stored.
				return false;
			}
		});
		
	}
	
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		
		super.onCreateContextMenu(menu, v, menuInfo);
		// Menu items are inflated only for the customer and item groupings; for category and
		// supplier nothing is added.
		int rgCheck =  m_SelectFilterRadioGroup.getCheckedRadioButtonId();
		if(rgCheck == R.id.radioSalesGroupByCustomer || rgCheck == R.id.radioSalesGroupByItem)
		{
			MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.sale_report_menu, menu);
	        menu.setHeaderTitle(R.string.options);
		}
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		
		// Chooses the grouping code from the runtime class of the record stored at the long press;
		// other record classes start nothing.
		switch (item.getItemId()) {
		case R.id.SaleReportDetails:
			if(m_PressedWithLongClickSalesDataRecord instanceof SalesDataRecordByCustomer)
				startRecordInformationActivity(sf_GroupByCustomer, m_PressedWithLongClickSalesDataRecord.Number, m_PressedWithLongClickSalesDataRecord.Name);
			else if(m_PressedWithLongClickSalesDataRecord instanceof SalesDataRecordByProduct)
				startRecordInformationActivity(sf_GroupByItem, m_PressedWithLongClickSalesDataRecord.Number, m_PressedWithLongClickSalesDataRecord.Name);
						
			
			break;
		default:
			break;
		}
	
		return super.onContextItemSelected(item);
	}
	
	/**
	 * Opens the per-record information screen with the grouping code, the record number and its
	 * name.
	 */
	private void startRecordInformationActivity(int groupBy, String detailId, String detailName) {
		
		Intent saleReportRecordInformationActivity = SalesReportRecordInformationActivity.CreateIntentWithExtras(this,
				                                                                                                 groupBy, 
				                                                                                                 detailId, 
				                                                                                                 detailName);
		
		startActivity(saleReportRecordInformationActivity);
		
		
	}
	
	private void startDetailsActivity(AdapterView<?> parent, int position)
	{
		// The grouping code sent follows the radio checked now, which is also the grouping the
		// shown records were built with.
		int rgCheck =  m_SelectFilterRadioGroup.getCheckedRadioButtonId();
		Intent detailsIntent = new Intent(this, DailySalesReportDetailsActivity.class);
		
		ADataRecordWithFourColumns adrwf = (ADataRecordWithFourColumns)parent.getItemAtPosition(position);
		
		if(rgCheck == R.id.radioSalesGroupByCustomer)
			detailsIntent.putExtra(sk_GroupByExtra, sf_GroupByCustomer);
		else if(rgCheck == R.id.radioSalesGroupByItem)
			detailsIntent.putExtra(sk_GroupByExtra, sf_GroupByItem);
		else if(rgCheck == R.id.radioSalesGroupByCategory)
			detailsIntent.putExtra(sk_GroupByExtra, sf_GroupByCategory);
		else
			detailsIntent.putExtra(sk_GroupByExtra, sf_GroupBySupplier);
		
		detailsIntent.putExtra(sk_DetailIdExtra, adrwf.Number);
		detailsIntent.putExtra(sk_DetailNameExtra, adrwf.Name);		
		// Dates are sent in the same compact form that the SQL builders compare against.
		detailsIntent.putExtra(sk_FromDateExtra, AppUtils.formatDateCompact(m_SalesFromDateCalendar.getTime()));
		detailsIntent.putExtra(sk_ToDateExtra, AppUtils.formatDateCompact(m_SalesToDateCalendar.getTime()));
		detailsIntent.putExtra(sk_DocumentTypeIdOutExtra, getSelectedDocumentTypesIdString());
		// When several types are selected their names are joined with ", ", so the name extra
		// becomes empty. With a single type it is that name plus ": ", e.g. "Invoice" becomes
		// "Invoice: ". A single name that itself contains a comma is treated like several.
		detailsIntent.putExtra(sk_DocumentTypeNameExtra, getSelectedDocumentTypesName().contains(",") ? "" : (getSelectedDocumentTypesName() + ": "));
		detailsIntent.putExtra(sk_HasNextActivity, true);
		detailsIntent.putExtra(sk_DateType, getSelectedDateType());
		startActivity(detailsIntent);
		
	}



	/**
	 * Hides the soft keyboard opened for the filter box.
	 */
	public void dismissKeyborad() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(m_AutoCompleteTextViewReportFilter.getWindowToken(), 0);
		
	}

	
	/**
	 * Called from the text watcher; filters first, because refreshTotals reads the adapter that
	 * filterReport replaces.
	 */
	private void searchList(String s) {
		
		filterReport(s);		
		refreshTotals();
		
	}
	
	@SuppressWarnings("unchecked")
	private void filterReport(String s){
		try{
			if(s != null)
			{
				if(s.length() > 0){					
					m_FilteredSalesDataList = ((SalesDataRecordArrayAdapter)m_SalesAdapterCopy).GetRecordsThatContainsString(s);
				}
				
				else					
					m_FilteredSalesDataList = ((SalesDataRecordArrayAdapter)m_SalesAdapterCopy).GetList();
			
				m_SalesAdapter = new SalesDataRecordArrayAdapter(this, m_FilteredSalesDataList);
				m_SalesReportListView.setAdapter(m_SalesAdapter);
			}
		
		}catch (Exception e) {}
	}
	
	
	/**
	 * Joins the IDOut of each checked type with ", " for the SQL IN list. Example: checked "1" and
	 * "5" give "1, 5". If the loop throws, a toast is shown and the activity finishes.
	 */
	private String getSelectedDocumentTypesIdString() {		
		
		String result = "";
		try
		{
			for(int i = 0; i < m_DocumentTypes.size(); i++){
				if(m_DocumentTypes.get(i).IsChecked){
					if(result.equals(""))
						result += m_DocumentTypes.get(i).IDOut;
					else
						result += ", " + m_DocumentTypes.get(i).IDOut;						
				}				
			}
		}
		catch(Exception e){
			AppUtils.showToastMessage(this, getString(R.string.no_information_found), Toast.LENGTH_SHORT);			
			finish();
		}
		return result;		
	}
	
	/**
	 * One entry read from DocType.xml. IsChecked is the selection shared by the dialog, the
	 * queries, printing and saving; getDataToFormat supplies IDOut when the list is formatted for
	 * the database.
	 */
	public class DocumentType implements IFormatListToDatabaseFormatString{
		public String IDOut;
		public String Name;
		public boolean IsChecked;
		
		public DocumentType(String idOut, String name){
			IDOut = idOut;
			Name = name;
		}

		@Override
		public String getDataToFormat() {
			return IDOut;
		}
	}
	
	/**
	 * Caches the name TextView on a row view so that reused rows skip findViewById.
	 */
	public static class ViewHolder {
	    protected TextView m_DocumentName;	    
	  }
	
	/**
	 * Shows DocumentType names; the collapsed row and the drop-down row use separate layouts but
	 * the same holder logic.
	 */
	public class DocumentTypesArrayAdapter extends ArrayAdapter<DocumentType>{
		
		 private final Activity context;
		 private final List<DocumentType>  list;
		 
		 public DocumentTypesArrayAdapter(Activity context, List<DocumentType> list) {
			 super(context, R.layout.document_type_layout, list);
			 this.context = context;
			 this.list = list;
			 setDropDownViewResource(R.layout.drop_down_document_type_layout);
		 }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowDoc = null;
			// A row is inflated and given a holder only when there is no recycled view; a recycled
			// view already carries its holder as its tag.
			if(convertView == null) {
		      ViewHolder  viewHolder = new ViewHolder();
		      LayoutInflater inflater = context.getLayoutInflater();
		      rowDoc = inflater.inflate(R.layout.document_type_layout, null);
		      viewHolder.m_DocumentName = (TextView) rowDoc.findViewById(R.id.textViewDocumentName);
		      rowDoc.setTag(viewHolder);
		    }
			else 
				rowDoc = convertView;
			
			ViewHolder holder = (ViewHolder) rowDoc.getTag();
			holder.m_DocumentName.setText(list.get(position).Name );
			
			return rowDoc;
		}
		
		@Override
		public View getDropDownView(int position, View convertView,ViewGroup parent) {
			View rowDoc = null;
			// Same pattern as getView, but with the drop-down row layout.
			if(convertView == null) {
		      ViewHolder  viewHolder = new ViewHolder();
		      LayoutInflater inflater = context.getLayoutInflater();
		      rowDoc = inflater.inflate(R.layout.drop_down_document_type_layout, null);
		      viewHolder.m_DocumentName = (TextView) rowDoc.findViewById(R.id.textViewDocumentName);		      
		      rowDoc.setTag(viewHolder);		      
		    }
			else 
				rowDoc = convertView;
			
			ViewHolder holder = (ViewHolder) rowDoc.getTag();
			holder.m_DocumentName.setText(list.get(position).Name );
			
			return rowDoc;
		}
	}
	
	
	/**
	 * Same loop as getSelectedDocumentTypesIdString, joining names for the button label; if the
	 * loop throws, it returns a fixed notice instead.
	 */
	private String getSelectedDocumentTypesName() {		
		
		String result = "";
		try
		{
			for(int i = 0; i < m_DocumentTypes.size(); i++){
				if(m_DocumentTypes.get(i).IsChecked){
					if(result.equals(""))
						result += m_DocumentTypes.get(i).Name;
					else
						result += ", " + m_DocumentTypes.get(i).Name;						
				}				
			}
		}
		catch(Exception e){
			result = "No Document Found!";		
		}
		return result;		
	}

	/**
	 * Returns a new list of the checked entries in their original order, for the print manager.
	 */
	private static List<DocumentType> getSelectedDocumentTypes(
			List<DocumentType> documentTypes) {
		List<DocumentType> result = new ArrayList<DocumentType> (documentTypes.size());
		for(DocumentType doc : documentTypes)
		{
			if(doc.IsChecked)
			{
				result.add(doc);
			}
		}
		return result;
	}

	/**
	 * Picks the query builder from the grouping radio id; an unknown id gives an empty string, for
	 * which executeSalesQuery produces no records.
	 */
	private String getApropriateQueryString(int rgCheck) {	
		
		return rgCheck  == R.id.radioSalesGroupByCustomer ? getByCustomerQuery() : 
			         rgCheck  == R.id.radioSalesGroupByItem ? getByProductQuery() :
			         	 rgCheck  == R.id.radioSalesGroupByCategory ? getByCategoryQuery() : rgCheck  == R.id.radioSalesGroupBySupplier ?  getBySupplierQuery() : "";
			
	}
	
	/**
	 * Adds a maxDate column only when DailySalesReportSort is 1. Its source follows the selected
	 * date type: the due date, the supply date, or the latest end date and time for document date.
	 * The leading comma is there because it follows the last select column.
	 */
	private String getMaxDateSelectQuery() {
		if(AppHash.Instance().DailySalesReportSort == 1)
		{
			
			String maxDate = "";
			
			switch (getSelectedDateType()) {
			case DueDate:
				maxDate = " DocHeader.DueDate as maxDate ";
				break;
			case SupplyDate:
				maxDate = " DocHeader.supply_date as maxDate ";
				break;
			case DocumentDate:
			default:
				maxDate = maxDateSelectQuery;
				break;
			}
			
			return  " , " + maxDate;	
		}
		else
			return "";
	}


	/**
	 * Checks the same setting as getMaxDateSelectQuery, so "order by maxDate" appears only when
	 * that column is selected.
	 */
	private static String getOrderBy() {
		if(AppHash.Instance().DailySalesReportSort == 1)
		{
			return " order by maxDate";	
		}
		else
			return "";
	}

	/**
	 * Two-level query. The inner select groups lines per document (header_key together with the
	 * header amount column), giving units, cases, weight and deal quantities, plus one signed
	 * header total per document. The outer select joins those rows back to their activities and
	 * sums them per customer name and id. The customer amount therefore comes from header totals,
	 * while the other groupings sum line amounts.
	 */
	private String getByCustomerQuery() {
		
		return "SELECT ActivityTable.CustName AS CustName, "+ 
			   "ActivityTable.CustIDout AS CustIDout, "+
			   "Sum(InQuery.totAmount) AS Sum, "+
			   "Sum(InQuery.tot_units) AS Units, "+			   
			   "Sum(InQuery.tot_cases) AS qty_cases, " + 
			   "Sum(InQuery.TotDealUnits) AS DealUnits, " +
			   "Sum(InQuery.TotDealCases) AS DealCases, " + 
			   "Sum(InQuery.TotalWeight) AS TotalWeights " +
			   "" + getMaxDateSelectQuery() + "" +
			"FROM ActivityTable, DocHeader, "+
			"(" +
			"     SELECT DocHeader.activity_id AS inQuery_id, ActivityTable.CustName, ActivityTable.CustIDout, " + 
			"    SUM(" + sf_UnitsFields + ") AS tot_units, " +
			"    SUM(" + sf_CasesFields + ") AS tot_cases, " +
			"    SUM("+ sf_WeightSum +") AS TotalWeight, " +
			"    SUM(qty_units_deal) AS TotDealUnits, " + 
			"    SUM(qty_cases_deal) AS TotDealCases, " + 
			"    " + getAmountFieldToSum("DocLines.IsNegativeDoc", getHeaderAmountFieldByAmountPatameter()) + " AS totAmount " + 
			"    FROM ActivityTable, DocHeader, DocLines " + 
			"     WHERE " +
			"     ActivityTable._id = activity_id " + 
			"     AND DocHeader._id = DocLines.header_key "+
			"     AND " + getDateFieldBySelectedDateType() + " >= " + AppUtils.formatDateCompact(m_SalesFromDateCalendar.getTime()) + " " +
			"     AND " + getDateFieldBySelectedDateType() + " <= " + AppUtils.formatDateCompact(m_SalesToDateCalendar.getTime()) + " " +
			"     AND ActivityTable.DocTypeId IN ("	+ getSelectedDocumentTypesIdString() +	")"+	
			"     GROUP BY header_key, " + getHeaderAmountFieldByAmountPatameter() + " " +
			" ) AS InQuery "+
			"WHERE "+
			"ActivityTable._id = activity_id "+
			" AND ActivityTable._id = inQuery.inQuery_id AND " +	
			"" + getDateFieldBySelectedDateType() + " >= " + AppUtils.formatDateCompact(m_SalesFromDateCalendar.getTime()) + " " +
			"AND " + getDateFieldBySelectedDateType() + " <= " + AppUtils.formatDateCompact(m_SalesToDateCalendar.getTime()) + " " +
			"AND ActivityTable.DocTypeId IN (" + getSelectedDocumentTypesIdString() + ") "+
			ArchiveDocumentType.getQuerySubDocFilterIfNeeded() +
			"GROUP BY ActivityTable.CustName, ActivityTable.CustIDout " +
			getOrderBy();
	}
	
	/**
	 * One row per product code and name, with quantities from the shared fragments and the signed
	 * line amounts summed.
	 */
	private String getByProductQuery() {
		return "select DocLines.product_code, DocLines.product_name, " + 
				sf_CasesAndUnits + ", " +
				sf_DealCasesAndUnits + ",  " +
				"SUM (" + getAmountFieldToSum("DocLines.IsNegativeDoc", getLinesAmountFieldByAmountPatameter()) + ") as Sum " +
				"" + getMaxDateSelectQuery() + "" +
				"from ActivityTable, DocHeader, DocLines " + 
								"where " + getWherePartOfQuery() +
								" group by DocLines.product_code, DocLines.product_name" +
								getOrderBy();
	}
	
	/**
	 * One row per category_code, with the same quantity and amount columns as the product query.
	 */
	private String getByCategoryQuery() {
		return "select DocLines.category_code, " +					
				sf_CasesAndUnits + ", " + 
				sf_DealCasesAndUnits + ",  " +
				"SUM (" + getAmountFieldToSum("DocLines.IsNegativeDoc", getLinesAmountFieldByAmountPatameter()) + ") as Sum " +
				"" + getMaxDateSelectQuery() + ""+
				"from ActivityTable, DocHeader, DocLines " + 
							"where " + getWherePartOfQuery() +
							" group by DocLines.category_code" +
							getOrderBy();
	}
	
	/**
	 * Grouped by SupplierId only; SQLite takes SupplierName from one of each group's rows.
	 */
	private String getBySupplierQuery() {
		return "select DocLines.SupplierId, DocLines.SupplierName, "+ 
				sf_CasesAndUnits + ", "+ 
				sf_DealCasesAndUnits + ",  "+ 
						"SUM (" + getAmountFieldToSum("DocLines.IsNegativeDoc", getLinesAmountFieldByAmountPatameter()) + ") as Sum "+ 
						"" + getMaxDateSelectQuery() + ""+ 
						"from ActivityTable, DocHeader, DocLines "+ 
							"where " + getWherePartOfQuery() +" group by DocLines.SupplierId" +
							getOrderBy();
	}
	
	/**
	 * Counts header rows joined to their activities within the range and the selected types. It
	 * does not depend on lines, the grouping or the text filter.
	 */
	private String getNumberOfDocumentsQuery()
	{
		return "SELECT COUNT(*) as NumberOfDocs " +
				   "FROM ActivityTable, DocHeader " +
				   "WHERE " +
				   "ActivityTable._id = DocHeader.activity_id AND " +
				   getDateFieldBySelectedDateType() + 
				   " >= " + AppUtils.formatDateCompact(m_SalesFromDateCalendar.getTime()) + " and " +
				   getDateFieldBySelectedDateType() + 
				   " <= " + AppUtils.formatDateCompact(m_SalesToDateCalendar.getTime()) + " and " +
				   "ActivityTable.DocTypeId IN (" + getSelectedDocumentTypesIdString() + ")";
	}
	
	
	/**
	 * Returns DocumentDate unless date types are configured and the due-date or supply radio is
	 * checked.
	 */
	private eDailySalesReportDateType getSelectedDateType()
	{
		eDailySalesReportDateType res = eDailySalesReportDateType.DocumentDate;
		if (!AppHash.Instance().getDailySalesReportDateTypes().isEmpty())
		{
			int selectedDateType = m_RadioGroupSelectDateType.getCheckedRadioButtonId();
			
			if (selectedDateType == R.id.radioDateByDueDate)
			{
				res = eDailySalesReportDateType.DueDate;
			}
			else if(selectedDateType == R.id.radioDateBySupply)
			{
				res = eDailySalesReportDateType.SupplyDate;
			}
		}
	
		return res;
	}

	public String getDateFieldBySelectedDateType()
	{
		eDailySalesReportDateType reportDateType = getSelectedDateType();
		return getDateFieldByDateType(reportDateType);
	}
	
	/**
	 * A null or DocumentDate type maps to ActivityTable.StartDate; due and supply dates map to
	 * their DocHeader columns.
	 */
	public static String getDateFieldByDateType(
			eDailySalesReportDateType reportDateType) {
		if(reportDateType != null && reportDateType == eDailySalesReportDateType.DueDate)
		{
			return "DocHeader.DueDate";
		}
		else if(reportDateType != null && reportDateType == eDailySalesReportDateType.SupplyDate)
		{
			return "DocHeader.supply_date";
		}
		else
		{
			return "ActivityTable.StartDate";
		}
	}
	
	/**
	 * Same mapping as getDateFieldByDateType, except that the document-date case uses
	 * ActivityTable.EndDate.
	 */
	public static String getDateFieldByDateTypeEndDate(
			eDailySalesReportDateType reportDateType) {
		if(reportDateType != null && reportDateType == eDailySalesReportDateType.DueDate)
		{
			return "DocHeader.DueDate";
		}
		else if(reportDateType != null && reportDateType == eDailySalesReportDateType.SupplyDate)
		{
			return "DocHeader.supply_date";
		}
		else
		{
			return "ActivityTable.EndDate";
		}
	}
	
	/**
	 * Shared filter for the line-level queries. It joins activity to header to lines, bounds the
	 * selected date column inclusively on both ends, restricts to the checked types, and appends
	 * the sub-document filter from ArchiveDocumentType. Example: from and to both today limit the
	 * rows to that single day.
	 */
	private String getWherePartOfQuery() {
		return "ActivityTable._id = activity_id "+
				"and DocHeader._id = DocLines.header_key "+
				"and " + getDateFieldBySelectedDateType() + " >= " + AppUtils.formatDateCompact(m_SalesFromDateCalendar.getTime()) + " " +
				"and " + getDateFieldBySelectedDateType() + " <= " + AppUtils.formatDateCompact(m_SalesToDateCalendar.getTime()) + " " +
				"and ActivityTable.DocTypeId IN (" +
				getSelectedDocumentTypesIdString() +") " + ArchiveDocumentType.getQuerySubDocFilterIfNeeded();
	}
	
	/**
	 * Runs the SQL for the checked grouping and builds one record per row, choosing the record
	 * class from the same radio id. It stores all rows in the copy adapter, then returns only
	 * those matching the current filter text.
	 */
	private List<ADataRecordWithFourColumns> executeSalesQuery() {		
		
		int checkedRadioButtonId =  m_SelectFilterRadioGroup.getCheckedRadioButtonId();
		String query = getApropriateQueryString(checkedRadioButtonId);
		List<ADataRecordWithFourColumns> result = new ArrayList<ADataRecordWithFourColumns>();
		
		String filter = "";		
		 
		try{
				AskiSQLiteDatabase mDB = DBHelper.OpenDBReadAndWrite(this, "AskiDB.db");
				
				Cursor c = mDB.rawQuery(query, null);
				
				// On an empty result moveToFirst leaves the cursor after the last row, so the loop
				// body never runs.
				c.moveToFirst();
				
				 while(!c.isAfterLast()){
					 ADataRecordWithFourColumns record = null;
					 if( checkedRadioButtonId == R.id.radioSalesGroupByCustomer)
						 record = new SalesDataRecordByCustomer(c);
					 else if( checkedRadioButtonId == R.id.radioSalesGroupByItem)
						 record = new SalesDataRecordByProduct(c);
					 else if( checkedRadioButtonId == R.id.radioSalesGroupByCategory)
						 record = new SalesDataRecordByCategory(c);
					 else if( checkedRadioButtonId == R.id.radioSalesGroupBySupplier)
						 record = new SalesDataRecordBySupplier(c);
					 
					  if(record != null)
						  result.add(record);
					  c.moveToNext();
				}				
				try{c.close();}catch (Exception e) {}
				
				// The filter text is read only after a successful read. An active filter is then
				// reapplied to fresh results, for example after a date change; after a failure the
				// filter stays empty.
				filter = m_AutoCompleteTextViewReportFilter.getText().toString();
				 
			}catch(Exception ex)
			{
			}
		
		
		// The copy is rebuilt on every query, even when reading failed, so that text filtering
		// always works on the latest results.
		m_SalesAdapterCopy = new SalesDataRecordArrayAdapter(this, result);
		
		try
		{
			
			List<ADataRecordWithFourColumns> resultToReturn = ((SalesDataRecordArrayAdapter)m_SalesAdapterCopy).GetRecordsThatContainsString(filter);			
			return resultToReturn;
		}
		catch (Exception e) {
			return new ArrayList<ADataRecordWithFourColumns>();
		}
		
	}
	
	

	/**
	 * Keeps only the DocType.xml entries whose RequestTypeID is "1", then marks the saved
	 * selection.
	 */
	private void initiateDocumentsTypes() {
		m_DocumentTypes = new ArrayList<DailySalesReportActivity.DocumentType>();			
		m_ActivityTypeList = new ArrayList<HashMap<String, String>>();		
		
		m_ActivityTypeList = Utils.ReadXml(this, "DocType.xml", new String[]{"IDOut", "Name", "RequestTypeID"}, true);
		for (int i=0; i < m_ActivityTypeList.size(); i++)
		{
			HashMap<String, String> type = m_ActivityTypeList.get(i);
			if(type.get("RequestTypeID").equals("1"))
				m_DocumentTypes.add(new DocumentType(type.get("IDOut"), type.get("Name")));
		}
		
		getSavedSelectedDocTypes();
	}
	
	/**
	 * With nothing saved, the first type is checked, which needs at least one entry in the list.
	 */
	private void getSavedSelectedDocTypes(){
		if(UserParams.DailySalesReportSelectedDocTypeIDOut == null || UserParams.DailySalesReportSelectedDocTypeIDOut == "")
			m_DocumentTypes.get(0).IsChecked = true;  //check on first document type
		else{
			// saved ids are comma separated, match whole ids only
			String savedIds = "," + UserParams.DailySalesReportSelectedDocTypeIDOut + ",";
			// Example: saved "1,12" becomes ",1,12,". Type "12" matches ",12,", while type "2"
			// looks for ",2," and is not matched.
			for(int i = 0; i < m_DocumentTypes.size(); i++){
				if(savedIds.contains("," + m_DocumentTypes.get(i).IDOut + ","))
					m_DocumentTypes.get(i).IsChecked = true;		
			}
		}
	}
	
	/**
	 * The count is updated before the totals because refreshTotals also displays
	 * m_NumberOfDocuments.
	 */
	private void refreshSalesReportList() {
		m_FilteredSalesDataList = executeSalesQuery();
		m_SalesAdapter = new SalesDataRecordArrayAdapter(DailySalesReportActivity.this, m_FilteredSalesDataList);
		m_SalesReportListView.setAdapter(m_SalesAdapter);		
		
		updateNumberOfDocuments();
		
		refreshTotals();
		
	}
	
	private void updateNumberOfDocuments(){
		try{
			List<Map<String, String>> result = DBHelper.executeQueryReturnList(this, "AskiDB.db", getNumberOfDocumentsQuery());
			
			// Reads the single COUNT row; any failure keeps the previous count.
			m_NumberOfDocuments = Integer.parseInt(result.get(0).get("NumberOfDocs"));
		}
		catch(Exception e){}
	}
	
	@SuppressWarnings("unchecked")
	private void refreshTotals() {
		// Totals come from the shown adapter, so they cover only the records that pass the text
		// filter.
		m_TotalUnitsView.setText(Integer.toString(((SalesDataRecordArrayAdapter)m_SalesAdapter).GetTotalUnits()));
		
		// The weight suffix is appended to the sum only when IsDailySalesReportWeight is set;
		// otherwise it is empty.
		String weight = AppHash.Instance().IsDailySalesReportWeight ? "("+getString(R.string.weight)+": " + AppUtils.formatAmount(((SalesDataRecordArrayAdapter)m_SalesAdapter).GetTotalWeights()) +")" : "";
		
		m_TotalSumView.setText(AppUtils.formatAmount(((SalesDataRecordArrayAdapter)m_SalesAdapter).GetTotalSum()) + weight);
		m_TotalCases.setText(Integer.toString(((SalesDataRecordArrayAdapter)m_SalesAdapter).GetTotalCases()));
		
		m_NumberOfDocumentsTextView.setText(Integer.toString(m_NumberOfDocuments));
	}
	
	/** When OnTodayButton Click **/
	public void OnTodayButtonClick(View v){
		
		// The range update runs the query and may highlight a shortcut button; the following lines
		// clear all highlights and then select only the pressed button.
		updateDatePickerButtonsLablesForToday();	
		makeButtonsToDefaultLayout();
		((Button)v).setSelected(true);
	}
	
	/**
	 * Clears the highlight from all three shortcut buttons.
	 */
	private void makeButtonsToDefaultLayout() {
		
		m_TodayButton.setSelected(false);
		m_ThisWeekButton.setSelected(false);
		m_ThisMounthButton.setSelected(false);
	}

	/** When OnThisWeekButton Click **/
	public void OnThisWeekButtonClick(View v){
		 
		updateDatePickerButtonsLablesForThisWeek();
		makeButtonsToDefaultLayout();
		((Button)v).setSelected(true);
	}
	
	/** When OnThisMonthButton Click **/
	public void OnThisMonthButtonClick(View v){
		
		 updateDatePickerButtonsLablesForThisMonth();
		 makeButtonsToDefaultLayout();
		 ((Button)v).setSelected(true);
		
	}
	
	/**
	 * From becomes day 1 of the current month, keeping the current time of day, and to becomes
	 * now. Only the to-date update runs the query, so both changes are applied in a single query.
	 */
	private void updateDatePickerButtonsLablesForThisMonth() {
		
		m_SalesFromDateCalendar = Calendar.getInstance();
		m_SalesToDateCalendar = Calendar.getInstance();
		
		Date dateMounthFrom = Calendar.getInstance().getTime();
		dateMounthFrom.setDate(1);
		m_SalesFromDateCalendar.setTime(dateMounthFrom);
		
		updateDatePickerButtonWithoutExecuteQuery(m_ButtonSalesFromDate, m_SalesFromDateCalendar);
		updateDatePickerButton(m_ButtonSalesToDate, m_SalesToDateCalendar);		
		
	}

	/**
	 * Date.getDay gives 0 for Sunday through 6 for Saturday, so subtracting it reaches the week's
	 * Sunday. Example: on a Wednesday (3) from moves back three days.
	 */
	private void updateDatePickerButtonsLablesForThisWeek() {
		
		m_SalesFromDateCalendar = Calendar.getInstance();
		m_SalesToDateCalendar = Calendar.getInstance();			
						
		int dayOfWeek = m_SalesFromDateCalendar.getTime().getDay();			
		
		Date sunday = AppUtils.addDays(m_SalesFromDateCalendar.getTime(), -dayOfWeek);
		
		m_SalesFromDateCalendar.setTime(sunday);
		
		updateDatePickerButtonWithoutExecuteQuery(m_ButtonSalesFromDate, m_SalesFromDateCalendar);
		updateDatePickerButton(m_ButtonSalesToDate, m_SalesToDateCalendar);		
		
	}

	/**
	 * Both bounds become now; the query runs once, through the to-date update.
	 */
	private void updateDatePickerButtonsLablesForToday() {				
		
		m_SalesFromDateCalendar = Calendar.getInstance();
		m_SalesToDateCalendar = Calendar.getInstance();	
		
		updateDatePickerButtonWithoutExecuteQuery(m_ButtonSalesFromDate, m_SalesFromDateCalendar);
		updateDatePickerButton(m_ButtonSalesToDate, m_SalesToDateCalendar);			
	}
	
	/**
	 * Compares formatted short dates, so the time of day stored in the calendars is ignored.
	 */
	private boolean isDatesSetForToday(){
		
		SimpleDateFormat df = new SimpleDateFormat(AppUtils.shortDatePattern(), Locale.US);
		
		String salesFromDate = df.format(m_SalesFromDateCalendar.getTime());
		String salesToDate = df.format(m_SalesToDateCalendar.getTime());
		String today = df.format(Calendar.getInstance().getTime());
		
		boolean isDatesSetForToday = false;
		
		if(salesFromDate.equals(salesToDate) && salesToDate.equals(today))
			isDatesSetForToday = true;
		
		return isDatesSetForToday;
		
	}
	
	/**
	 * True when from is the first of the current month and to is today, both compared as short
	 * dates.
	 */
	private boolean isDatesSetForThisMonth() {
		
		Calendar thisMounthCalendarFrom = Calendar.getInstance();
		Calendar thisMounthCalendarTo = Calendar.getInstance();
		Date dateMounthFrom = thisMounthCalendarFrom.getTime();
		dateMounthFrom.setDate(1);
		thisMounthCalendarFrom.setTime(dateMounthFrom);
		
		SimpleDateFormat df = new SimpleDateFormat(AppUtils.shortDatePattern(), Locale.US);
		
		String salesFromDate = df.format(m_SalesFromDateCalendar.getTime());
		String salesToDate = df.format(m_SalesToDateCalendar.getTime());
		String thisMonthFrom = df.format(thisMounthCalendarFrom.getTime());
		String CalendarTo = df.format(thisMounthCalendarTo.getTime());
		
		boolean isDatesSetForThisMonth = false;
		
		if(salesFromDate.equals(thisMonthFrom) && salesToDate.equals(CalendarTo))
			isDatesSetForThisMonth = true;
		
		return isDatesSetForThisMonth;
			
	}

	/**
	 * True when from is this week's Sunday and to is today, using the same Sunday arithmetic as
	 * the This Week button.
	 */
	private boolean isDatesSetForThisWeek() {
		
		Calendar thisWeekCalendar = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat(AppUtils.shortDatePattern(), Locale.US);		
		int dayOfWeek = thisWeekCalendar.getTime().getDay();		
		
		Date sunday = AppUtils.addDays(thisWeekCalendar.getTime(), -dayOfWeek);			
		thisWeekCalendar.setTime(sunday);
		
		String salesFromDate = df.format(m_SalesFromDateCalendar.getTime());
		String salesToDate = df.format(m_SalesToDateCalendar.getTime());
		String thisWeekFrom = df.format(thisWeekCalendar.getTime());		
		String today = df.format(Calendar.getInstance().getTime());
		
		boolean isDatesSetForThisWeek = false;
		
		if(salesFromDate.equals(thisWeekFrom) && salesToDate.equals(today))
			isDatesSetForThisWeek = true;
		
		return isDatesSetForThisWeek;
			
	}
	
	/**
	 * Checks in order today, week, month, and highlights only the first match. On a Sunday the
	 * today range equals the week range, and today wins. It never clears highlights; callers do
	 * that.
	 */
	private void changeButtonsLayoutIfDateSetForTodayOrThisWeekOrThisMonth() {
		
		if(isDatesSetForToday())
			m_TodayButton.setSelected(true);
		else if(isDatesSetForThisWeek())
			m_ThisWeekButton.setSelected(true);
		else if(isDatesSetForThisMonth())
			m_ThisMounthButton.setSelected(true);
		
	}
	
	
	/**
	 * Sets both bounds to today and labels them without querying, because at this point
	 * m_DocumentTypes is not loaded yet.
	 */
	private void initDatePickerButtonsLables(){	
		
		m_SalesFromDateCalendar = Calendar.getInstance();
		m_SalesToDateCalendar = Calendar.getInstance();		
		updateDatePickerButtonWithoutExecuteQuery(m_ButtonSalesFromDate, m_SalesFromDateCalendar);
		updateDatePickerButtonWithoutExecuteQuery(m_ButtonSalesToDate, m_SalesToDateCalendar);
		
	}

	/** When Button SalesFromDate Click **/
	public void OnButtonSalesFromDateClick(View v){
		
		try{
			// The picker opens on the current from date.
			DatePickerDialog px = createDatePickerDialog(m_ButtonSalesFromDate, m_SalesFromDateCalendar);
			px.show();
		}catch (Exception e) {}
		
		
	}	
	
	/** When Button SalesToDate Click **/
	public void OnButtonSalesToDateClick(View v){
		
		// The picker opens on the current to date.
		DatePickerDialog px = createDatePickerDialog(m_ButtonSalesToDate, m_SalesToDateCalendar);
		px.show();
	}	

	
	public void goBackToPrevScreen(View v) {
		
		finish();
	}
	
	@Override
	protected void onDestroy() {
		// Joins the checked IDOut values with "," and no space, the form getSavedSelectedDocTypes
		// parses; with nothing checked an empty string is saved, and the next start checks the
		// first type.
		String docIDsToSave = "";
		
		for(int i = 0; i < m_DocumentTypes.size(); i++){			
			if(m_DocumentTypes.get(i).IsChecked)
			{
				if(docIDsToSave.equals(""))
					docIDsToSave += m_DocumentTypes.get(i).IDOut;
				else
					docIDsToSave += ","+ m_DocumentTypes.get(i).IDOut;
			}
		}
		
		UserParams.DailySalesReportSelectedDocTypeIDOut = docIDsToSave;		
		
		UserParams.SaveSalesReportDocTypeSettings(this);
				
		super.onDestroy();
	}
	
	private DatePickerDialog createDatePickerDialog(Button button, Calendar calendar) {
		
		// The button and the calendar are kept in fields because the date listener reads them only
		// when the user confirms.
		m_PressedButton = button;
		m_SelectedCalendar = calendar;
		DatePickerDialog dateFrom =  new DatePickerDialog(this, 
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {						
						// Months are zero-based both here and in the values passed to the dialog;
						// set keeps the calendar's time-of-day fields.
						m_SelectedCalendar.set(year, monthOfYear, dayOfMonth);
						updateDatePickerButton(m_PressedButton, m_SelectedCalendar);
						// The query has already run for the picked date; if the range was
						// inverted, it runs again after the other bound is moved.
						treatInvalidDatesChoose();
						
					}
				}, 
				calendar.get(Calendar.YEAR), 
				calendar.get(Calendar.MONTH), 
				calendar.get(Calendar.DAY_OF_MONTH));
		
		return dateFrom;
	}

	/**
	 * Keeps from no later than to by moving the other bound onto the picked date. Example: with to
	 * on the 10th, picking the 15th as from moves to onto the 15th.
	 */
	private void treatInvalidDatesChoose() {
		
		if(m_SelectedCalendar == m_SalesFromDateCalendar && m_SalesFromDateCalendar.after(m_SalesToDateCalendar)){
			m_SalesToDateCalendar.setTime(m_SalesFromDateCalendar.getTime());
			updateDatePickerButton(m_ButtonSalesToDate, m_SalesToDateCalendar);
		}
		else if(m_SelectedCalendar == m_SalesToDateCalendar && m_SalesToDateCalendar.before(m_SalesFromDateCalendar)){
			m_SalesFromDateCalendar.setTime(m_SalesToDateCalendar.getTime());
			updateDatePickerButton(m_ButtonSalesFromDate, m_SalesFromDateCalendar);
		}
			
		
	}
	
	

	private void updateDatePickerButton(Button button, Calendar calendar) {		
		
		// Relabels the button, then reruns the query with the current calendars.
		updateDatePickerButtonWithoutExecuteQuery(button, calendar);
		refreshSalesReportList();
	}
	
	private void updateDatePickerButtonWithoutExecuteQuery(Button button,Calendar calendar) {
		
		SimpleDateFormat df = new SimpleDateFormat(AppUtils.shortDatePattern(),Locale.US);		
		String calendarDate = df.format(calendar.getTime());
		
		// A changed label clears the shortcut highlights, and the range is checked again so that a
		// matching shortcut is highlighted.
		if(!button.getText().equals(calendarDate))
			makeButtonsToDefaultLayout();
		
		changeButtonsLayoutIfDateSetForTodayOrThisWeekOrThisMonth();
		
		button.setText(calendarDate);
	}

	/**
	 * Serves both the grouping radio group and the date-type radio group; either change reruns the
	 * query.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		refreshSalesReportList();
	}
	
	/**
	 * The dialog edits the copy array checked. m_DocumentTypes changes only when OK is pressed
	 * with at least one type checked, and Cancel discards the edits.
	 */
	private void updateSelectedDocumentTypes() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final CharSequence[] items = new CharSequence[m_DocumentTypes.size()];
		final boolean [] checked = new boolean[m_DocumentTypes.size()];
				
		View customDialogView = getLayoutInflater().inflate(R.layout.dialog_checkbox_title_layout, null); 
		final CheckBox selectAll_checkBox = (CheckBox) customDialogView.findViewById(R.id.dialog_selectall_checkbox);
		TextView dialogTitle = (TextView) customDialogView.findViewById(R.id.dialog_title);
		
		View dialogButtons = getLayoutInflater().inflate(R.layout.dialog_buttons_layout, null);
		Button buttonCancel = (Button) dialogButtons.findViewById(R.id.dialog_button_cancel);
		final Button buttonOk = (Button) dialogButtons.findViewById(R.id.dialog_button_ok);
		
		
		for(int i = 0; i < m_DocumentTypes.size(); i++){
			
			items[i] = m_DocumentTypes.get(i).Name;
			checked[i] = m_DocumentTypes.get(i).IsChecked;
		}
		
		// Select-all starts checked only when every type is already checked.
		if(isAllDocumentTypesChecked(checked))
			selectAll_checkBox.setChecked(true);
		
		builder.setCustomTitle(customDialogView)
			   .setMultiChoiceItems(items, checked, new DialogInterface.OnMultiChoiceClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which,	boolean isChecked) {
					// OK is disabled as soon as nothing is checked, and select-all follows whether
					// all items are checked.
					checked[which] = isChecked;
					buttonOk.setEnabled(isAnyDocumentTypeChecked(checked));
					
					if(!isAnyDocumentTypeChecked(checked))								
						AppUtils.showToastMessage(DailySalesReportActivity.this, getResources().getString(R.string.ChooseDocTypes), 150);
					else
						selectAll_checkBox.setChecked(isAllDocumentTypesChecked(checked));
					
				}
			}).setView(dialogButtons);
		
		dialogTitle.setText(R.string.select_doc_type);
		
		// create and show the alert dialog
		final AlertDialog documentsTypeDialog = builder.create();
		documentsTypeDialog.show();
		
		
		
		//OnClickListeners
		selectAll_checkBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				// Applies the select-all state to every row, updating both the visible checks and
				// the backing array.
				ListView list = documentsTypeDialog.getListView();
		
				for (int i = 0; i < checked.length; i++) {
					list.setItemChecked(i, ((CheckBox) v).isChecked());
					checked[i] = ((CheckBox) v).isChecked();
				}
				
				buttonOk.setEnabled(isAnyDocumentTypeChecked(checked));
				
				if(!isAnyDocumentTypeChecked(checked))                             
				    AppUtils.showToastMessage(DailySalesReportActivity.this, getResources().getString(R.string.ChooseDocTypes), 150); 
			}
		});
		
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		
				documentsTypeDialog.dismiss();
		}
		});
		
		buttonOk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Guards against an empty selection even though the button is normally disabled in
				// that state.
				if(isAnyDocumentTypeChecked(checked))
				{
					for(int i = 0; i < checked.length; i++)
						m_DocumentTypes.get(i).IsChecked = checked[i];
				
					m_DocumentTypesButton.setText(getSelectedDocumentTypesName());
					// The button label is updated first, then the query reruns with the new
					// selection.
					refreshSalesReportList();
					documentsTypeDialog.dismiss();
				}
				
			}
		});
		
		
	}
	
	/**
	 * Returns false for an empty array.
	 */
	private boolean isAnyDocumentTypeChecked(boolean[] checkedArr) {
		
		boolean anyChecked = false;
		
		for(int i=0 ; i < checkedArr.length ; i++){
			
			if(checkedArr[i]){
				anyChecked = true;
				break;
			}
		}		
		return anyChecked;
	}
	
	/**
	 * Returns true for an empty array.
	 */
	private boolean isAllDocumentTypesChecked(boolean[] checkedArr) {
		
		boolean allChecked = true;
		
		for(int i=0 ; i < checkedArr.length ; i++){
			
			if(!checkedArr[i]){
				allChecked = false;
				break;
			}
		}
		
		return allChecked;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		getMenuInflater().inflate(R.menu.print_menu, menu);
		return true;
	}
	
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
	     
		case R.id.menuItem_print:
			printReport();
			break;
			
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
				
		int checkedId = m_SelectFilterRadioGroup.getCheckedRadioButtonId();
		
		// Printing is offered only for the customer and item groupings.
		if(checkedId == R.id.radioSalesGroupByCategory || checkedId == R.id.radioSalesGroupBySupplier)
			menu.findItem(R.id.menuItem_print).setVisible(false);
		else
			menu.findItem(R.id.menuItem_print).setVisible(true);
		
		return true;
	}
	
	
	private String getFilteredFromList(){
	
		
		// With no filter text and at least one record it returns "*"; otherwise it returns the
		// shown records formatted by Utils.formatListToDatabase.
		if(m_AutoCompleteTextViewReportFilter.length() == 0 && m_FilteredSalesDataList.size() > 0)
			return "*";
		else
			return Utils.formatListToDatabase(m_FilteredSalesDataList,true);						
	}

	private void printReport() {
		
		final String filteredFromList=getFilteredFromList();
		 
		// An empty result stops printing with a toast.
		if(filteredFromList.length() == 0){
			AppUtils.showToastMessage(this, getResources().getString(R.string.CantPrintListEmpty), 150);
			return;
		}
				
		
		YesNoDialog doPrint = new YesNoDialog(this, getString(R.string.DoPrint)){
			
			@Override
			protected void OnYesClick() {				
				
				// Any grouping other than item prints with the customer type. Category and supplier
				// cannot reach this point, because onPrepareOptionsMenu hides printing for them.
				eFilterRadioType filderRadioType = eFilterRadioType.Cust;
				
				switch(m_SelectFilterRadioGroup.getCheckedRadioButtonId()){
				case R.id.radioSalesGroupByCustomer:
					filderRadioType=eFilterRadioType.Cust;
					break;
				case R.id.radioSalesGroupByItem:
					filderRadioType=eFilterRadioType.Item;
					break;
				}

				// The print manager receives the current range, the checked types, the filter
				// string captured before the dialog opened, the print type and the selected date
				// type.
				SalesReportPrintManager salesReportPrintManager = 
						new SalesReportPrintManager(1,
													m_SalesFromDateCalendar.getTime(), 
													m_SalesToDateCalendar.getTime(), 
													getSelectedDocumentTypes(m_DocumentTypes),
													filteredFromList,
													filderRadioType,
													false,
													getSelectedDateType());
				salesReportPrintManager.Print();
				
			}
			
			@Override
			protected void OnNoClick() {					
			}
		};

		doPrint.Show();		
	}
	
	/**
	 * With VAT the line amount is AmountAfterDiscount plus TaxValue; without VAT it is
	 * AmountAfterDiscount alone. Any other setting value leaves the result null.
	 */
	public static String getLinesAmountFieldByAmountPatameter()
	{
		String fieldName = null;
		
		switch (AppHash.Instance().DailySalesReportAmountsType) {
		case WithVat:
			fieldName = "(AmountAfterDiscount + TaxValue)";
			break;
		case WithoutVat:
			fieldName = "AmountAfterDiscount";
			break;
		}
		
		return fieldName;  
	}
	
	/**
	 * Header-level total column chosen by the same setting, used by the customer query's inner
	 * select.
	 */
	public static String getHeaderAmountFieldByAmountPatameter()
	{
		String fieldName = null;
		
		switch (AppHash.Instance().DailySalesReportAmountsType) {
		case WithVat:
			fieldName = "TotalAmountWithVat";
			break;
		case WithoutVat:
			fieldName = "Tot_Amount_No_Vat";
			break;
		}
		return fieldName;  
	}
	
	/**
	 * Example: ("DocLines.IsNegativeDoc", "AmountAfterDiscount") gives "case when
	 * DocLines.IsNegativeDoc = '1' then AmountAfterDiscount * -1.0 else AmountAfterDiscount end".
	 */
	public static String getAmountFieldToSum(String isNegativeDocField, String sumFieldName)
	{
		return String.format(sf_IsNegative, isNegativeDocField,sumFieldName,sumFieldName);
	}
	
	/**
	 * Read at setup to decide whether the totals row is hidden.
	 */
	public static boolean hideAmounts()
	{
		return AppHash.Instance().dailySalesReportWithoutPrice;
	}
}

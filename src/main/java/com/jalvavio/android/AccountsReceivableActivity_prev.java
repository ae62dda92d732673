/*
 * Shows a customer's invoices from the local database as a checkable list and keeps a running
 * total of the amounts the user ticks. onCreate reads the customer from the intent extras and runs
 * getInvoices with no filter. It runs getInvoices again with the search text on every text change
 * and on Enter. getInvoices builds the SQL, replaces rowList and builds a new CustomCursorAdapter
 * over that same list, so the adapter, checkAll and unCheckAll all read and write the same row
 * maps. Each row's tick lives in its "checkbox" entry, and totalAmount is the shared sum that row
 * listeners, checkAll, unCheckAll and each new query update.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AccountsReceivableActivity_prev extends CustomWindow
{
	private ListView													accountReceivableListView;
	/**
	 * Rows from the latest query, one map per invoice keyed by column alias; the adapter holds
	 * this same list, so changes to its maps show when rows are redrawn.
	 */
	private ArrayList<Map<String, String>>		rowList;
	private TextView													windowTtitle, totalAmountTextView;
	private Bundle														extra;
	private CustomCursorAdapter								adapter	= null;
	/**
	 * Sum of net_amount over ticked rows; each query and unCheckAll reset it to zero, checkAll
	 * sets it to the full sum, and each row's check listener moves it up or down.
	 */
	private double														totalAmount	= 0;
	/**
	 * Focus target with no input role; requesting focus here pulls focus out of the search box,
	 * which makes the focus listener toggle the keyboard.
	 */
	private LinearLayout	mDummyLayout;
	private AutoCompleteTextView mTextView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_receivable_list_layout);

		InitReference();

		// InitReference must run first because getInvoices reads extra and totalAmountTextView.
		getInvoices("");
		
		mTextView = (AutoCompleteTextView) findViewById(R.id.searchText);			
		mTextView.addTextChangedListener(new TextWatcher() {
		
		public void afterTextChanged(Editable s) {}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		public void onTextChanged(CharSequence s, int start, int before, int count) {
		
			// Each keystroke runs a new query, and an emptied box falls back to the unfiltered
			// list, so ticks and the total reset whenever the text changes.
			if (s.length() >= 1) {
				getInvoices(s.toString());
			} else {
				getInvoices("");
			}
		}
		});
		
		mTextView.setOnKeyListener( new View.OnKeyListener()
        {
            public boolean onKey(View v, int keyCode, KeyEvent event) 
            {  
            	Log.i("key",""+keyCode);
            	// Returning false still lets the key reach the
            	// view's own handling.
            	if (keyCode == KeyEvent.KEYCODE_ENTER) {
            		// Enter runs the same query as typing would, then moves focus to mDummyLayout
            		// so the search box loses focus and the keyboard is toggled.
            		if (mTextView.getText().toString().length() < 1) {
        				getInvoices("");
        			} else {
        				getInvoices(mTextView.getText().toString());
        			}
            		
            		mDummyLayout.requestFocus();
                        
                }
                return false;
            }
        });
		
		mTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				// Only losing focus toggles the keyboard; that happens after
				// mDummyLayout.requestFocus from Enter, a row tap or onResume.
				if (!hasFocus) {
					AppUtils.toggleKeyboard(AccountsReceivableActivity_prev.this);
				}
			}
		});
		accountReceivableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping a row only clears focus from the search box; ticking is done through
				// each row's check box.
				mDummyLayout.requestFocus();				
			}
		});
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Taking focus on every resume keeps the search box from holding focus when the screen
		// returns.
		mDummyLayout.requestFocus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) 
	{
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.product_context_menu, menu);
		menu.setHeaderTitle("Product Menu");
	}

	public void InitReference()
	{
		windowTtitle = (TextView) findViewById(R.id.custom_title_bottom_left);
		accountReceivableListView = (ListView) findViewById(R.id.AR_listview);
		totalAmountTextView = (TextView) findViewById(R.id.AR_TotalAmount_TextView);
		
		mDummyLayout = (LinearLayout)findViewById(R.id.AR_dummyLayout);
		mDummyLayout.requestFocus();
		
		// The intent must carry CustomerId and CustomerName; getInvoices and the options menu read
		// them again from extra, and a missing name makes toUpperCase throw here.
		extra = getIntent().getExtras();
		windowTtitle.setText(extra.getString("CustomerId")+ "   "+extra.getString("CustomerName").toUpperCase()+"  :  Account Receivables");
		rowList = new ArrayList<Map<String,String>>();
		
	}

	public void GoBackToCustomerScreen(View view)
	{
		AccountsReceivableActivity_prev.this.finish();
	}

	public void getInvoices(String filter)
	{
		 // Every query clears the total and its label, since the new rows all start unticked
		 // through the selected 0 AS checkbox.
		 totalAmountTextView.setText(AppUtils.formatTwoDecimalsUs(0));
		 totalAmount = 0;
		 
		 String dbNameToUse = "AskiDB.db";
		 
		 String sql = null;
		 
		 // The customer id is trimmed and quoted as a SQL string literal, so a quote in it cannot
		 // end the literal early.
		 String customerIdLiteral = DatabaseUtils.sqlEscapeString(extra.getString("CustomerId").trim());
		 
		 if (filter.length() > 0) {
			 // Escape quotes so the search text stays inside the SQL literal
			 String filterPattern = DatabaseUtils.sqlEscapeString("%" + filter + "%");
			 // Filtered query: the same join and customer condition as below, plus a LIKE match
			 // anywhere in the invoice number, invoice date, supply date or comments; typing 12
			 // gives the pattern %12%.
			 sql = "select DocHeader._id, ActivityTable.Startdate AS invDate, ActivityTable.StartTime, DocHeader.supply_date, DocHeader.net_amount, "
					+ " DocHeader.discount_amount, DocHeader.comments, DocHeader.credit_term_code, 0 AS checkbox from DocHeader, ActivityTable where " +
					"DocHeader.activity_id=ActivityTable._id " +
					" and ActivityTable.CustIDout = "+ customerIdLiteral +" "
					+"and (DocHeader._id like "+filterPattern+" or ActivityTable.Startdate like "+filterPattern+" or DocHeader.supply_date like "+filterPattern+" or DocHeader.comments like "+filterPattern+")";		
		 } else {
			 // Unfiltered query: every DocHeader row joined to its ActivityTable row for this
			 // customer; credit_term_code is selected because getView derives the payment days
			 // from it.
			 sql = "select DocHeader._id, ActivityTable.Startdate AS invDate, ActivityTable.StartTime, DocHeader.supply_date, DocHeader.net_amount, "
					+ " DocHeader.discount_amount, DocHeader.comments,DocHeader.credit_term_code, 0 AS checkbox from DocHeader, ActivityTable where " +
					"DocHeader.activity_id=ActivityTable._id " +
					" and ActivityTable.CustIDout = "+ customerIdLiteral;
				
		 }
		 
		 // rowList is replaced before the empty check, so after a query with no rows checkAll and
		 // unCheckAll loop over an empty list.
		 rowList = DBHelper.executeQueryReturnList(this, dbNameToUse, sql);
		 
		 // With no rows and a list already shown, the old adapter is detached and dropped and a
		 // toast is shown; on a first query with no rows adapter is still null, so an adapter over
		 // the empty list is set and no toast appears.
		 if (rowList.size()==0 && adapter!=null)
		 {
			 adapter.notifyDataSetChanged();
			 accountReceivableListView.setAdapter(null);
			 adapter = null;
			 AppUtils.showToastMessage(AccountsReceivableActivity_prev.this, "No Account Receivables found...", Toast.LENGTH_SHORT);
			 return;
		 }

		// These from/to pairs reach SimpleAdapter, but getView fills every view itself; _id and
		// net_amount appear twice because a row has two column pairs and shows only one of them.
		String[] from = { "_id", "net_amount", "_id", "net_amount", "invDate", "supply_date", "comments", "checkbox" };
		adapter = new CustomCursorAdapter(this, 
				R.layout.account_receivable_list_row, rowList, from, new int[] {R.id.col11, R.id.col12, R.id.col21, R.id.col22
																					, R.id.col4, R.id.col5, R.id.col6, R.id.checkbox });

		 accountReceivableListView.setAdapter(adapter);

	}

	/**
	 * SimpleAdapter whose getView builds each row by hand. It picks which column pair to show,
	 * formats dates and amounts, and ties the check box to the row map and the activity's total.
	 */
	private class CustomCursorAdapter extends SimpleAdapter
	{
		private Context														context;
		private ArrayList<Map<String, String>>		data;

		public CustomCursorAdapter(Context context, int layout, ArrayList<Map<String, String>> mapArray, String[] from, int[] to)
		{
			super(context, mapArray, layout, from, to);

			this.context = context;
			this.data = mapArray;
		}

		/**
		 * Returns the position itself as an Integer, not the row map.
		 */
		public Object getItem(int position)
		{
			return Integer.valueOf(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A new row is inflated on every call and convertView is ignored, so no listener from
			// an earlier row is still attached.
			View v = inflater.inflate(R.layout.account_receivable_list_row, null);

			final TextView col11View = (TextView) v.findViewById(R.id.col11);
			final TextView col12View = (TextView) v.findViewById(R.id.col12);
			final TextView col21View = (TextView) v.findViewById(R.id.col21);
			final TextView col22View = (TextView) v.findViewById(R.id.col22);
			TextView col4View = (TextView) v.findViewById(R.id.col4);
			TextView col5View = (TextView) v.findViewById(R.id.col5);
			TextView col6View = (TextView) v.findViewById(R.id.col6);
			CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkbox);

			// invDate is stored as a yyyyMMdd number, the format the date conversions below
			// assume.
			int invDate = Integer.parseInt(data.get(position).get("invDate"));
			
			String strPaymentDays = data.get(position).get("credit_term_code");
			// The payment days are the number before the first space of credit_term_code, e.g. "30
			// days" gives 30; a code with no space or no leading number throws here.
			int paymentdays = Integer.parseInt(strPaymentDays.substring(0, strPaymentDays.indexOf(" ")).trim());
			
			String currentDate = ""+AppUtils.todayAsInt();
			// futureDateStr comes from getFutureDate on the invoice date and payment days; col5
			// shows the same value, and both sides of the comparison use yyyyMMdd.
			String futureDateStr = ""+Utils.getFutureDate(invDate, paymentdays);

			// Overdue invoices are shown in the first column pair, others in the second
			if (AppUtils.compareDates(currentDate, ">", futureDateStr, "yyyyMMdd"))
			{
				col11View.setVisibility(View.VISIBLE);
				col12View.setVisibility(View.VISIBLE);
				// INVISIBLE rather than GONE keeps both column pairs' space, so the other columns
				// stay in place on every row.
				col21View.setVisibility(View.INVISIBLE);
				col22View.setVisibility(View.INVISIBLE);
			}
			else
			{
				col11View.setVisibility(View.INVISIBLE);
				col12View.setVisibility(View.INVISIBLE);
				col21View.setVisibility(View.VISIBLE);
				col22View.setVisibility(View.VISIBLE);
			}
			// Both pairs get the same invoice number and amount and only visibility differs; the
			// check listener always reads the amount back from col12.
			col11View.setText(data.get(position).get("_id"));
			col12View.setText(AppUtils.formatTwoDecimalsUs(Double.parseDouble(data.get(position).get("net_amount"))));
			col21View.setText(data.get(position).get("_id"));
			col22View.setText(AppUtils.formatTwoDecimalsUs(Double.parseDouble(data.get(position).get("net_amount"))));
			col4View.setText(AppUtils.convertDateFormat(data.get(position).get("invDate"), "yyyyMMdd", "yyyy/MM/dd"));
			col5View.setText(AppUtils.convertDateFormat(""+Utils.getFutureDate(invDate, paymentdays), "yyyyMMdd", "yyyy/MM/dd"));
			col6View.setText(data.get(position).get("comments"));

			// The tick comes from the row map, so rows rebuilt by scrolling, checkAll or
			// unCheckAll show the stored state. It is set before the listener is attached, so
			// restoring it does not change the total.
			if (Integer.parseInt(data.get(position).get("checkbox")) == 0)
			{
				checkBox.setChecked(false);
			}
			else
			{
				checkBox.setChecked(true);
			}
			checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{

				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					if (buttonView.isChecked())
					{
						// The amount is parsed back from col12's formatted text; e.g. ticking rows
						// of 10.50 and 4.25 gives 14.75, and unticking the first leaves 4.25.
						totalAmount = totalAmount + Double.parseDouble((String) col12View.getText());
						totalAmountTextView.setText(AppUtils.formatTwoDecimalsUs(totalAmount));
						
						// The cast relies on the list holding HashMap rows; storing "1" keeps the
						// tick when this row is rebuilt.
						HashMap<String, String> map = (HashMap<String, String>) data.get(position);
						map.put("checkbox", "1");
						data.set(position, map);
					}
					else if (!buttonView.isChecked())
					{
						totalAmount = totalAmount - Double.parseDouble((String) col12View.getText());
						totalAmountTextView.setText(AppUtils.formatTwoDecimalsUs(totalAmount));
						
						HashMap<String, String> map = (HashMap<String, String>) data.get(position);
						map.put("checkbox", "0");
						data.set(position, map);
					}
				}
			});

			Utils.ColorAndDesigneGui((ViewGroup) v);
			return v;
		}
	}

	/**
	 * Sets the total to the sum of every row's net_amount instead of adding to the current total,
	 * so rows that were already ticked are not counted twice.
	 */
	public void checkAll(View view) {
		double totalAmountTemp = 0;
		for (int i=0;i < rowList.size();i++) {
			Map<String,String> map = rowList.get(i);
			map.put("checkbox", "1");
			rowList.set(i, map);
			totalAmountTemp = totalAmountTemp + Double.parseDouble((String) rowList.get(i).get("net_amount"));
		}
		
		// Detaching and reattaching the same adapter makes the list rebuild its visible rows,
		// which read the new "checkbox" values; setChecked runs before the listener is attached,
		// so the rebuild does not change the total again.
		accountReceivableListView.setAdapter(null);
		accountReceivableListView.setAdapter(adapter);
		totalAmountTextView.setText(AppUtils.formatTwoDecimalsUs(totalAmountTemp));
		totalAmount = totalAmountTemp;
	}
	
/**
 * Clears every tick and the total; the list is rebuilt the same way as in checkAll.
 */
public void unCheckAll(View view) {
    	
    	totalAmount = 0; 
    	
    	for (int i=0;i < rowList.size();i++) 
    	{
    		Map<String,String> map = rowList.get(i);
			map.put("checkbox", "0");
			rowList.set(i, map);
    	}
    	accountReceivableListView.setAdapter(null);
    	accountReceivableListView.setAdapter(adapter);
    	
    	totalAmountTextView.setText(AppUtils.formatTwoDecimalsUs(0));
    }


	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Handle item selection
		switch (item.getItemId()) {
		// Opens the turn message screen for the same customer, passing on the id and name from
		// this screen's extras.
		case R.id.MenuTakePicture:
		
			Intent intent = new Intent( AccountsReceivableActivity_prev.this, CustomerTurnMessageActivity.class );
			intent.putExtra("CustomerId",extra.getString("CustomerId"));
		 	intent.putExtra("CustomerName", extra.getString("CustomerName"));
			startActivityForResult( intent,0);
				
			break;			
		default:
			break;
		}
		// Both cases still pass the item to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}
}

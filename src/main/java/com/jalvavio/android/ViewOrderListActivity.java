/*
 * Shows the lines of one stored order read-only, with a search box and a picture grid.
 * InitReference reads the order id and customer details from the intent extras and loads every
 * DocLines row of that order into lineItems through retreiveOrders. getProductDataFromXML copies
 * the lines that match the search text into listProduct, which MyViewListAdapter draws as rows.
 * Typing or pressing Enter refilters. The gallery mode builds picture paths for the products
 * currently in listProduct and shows them through ImageAdapter. The cursor opened while loading
 * stays open until onDestroy.
 */
package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ViewOrderListActivity extends CustomWindow {

	private ListView prodListView;
	private MyViewListAdapter adapter = null;

	private Bundle extra;
	/**
	 * Every line of the order, one map per database row, keyed by names such as prodId, ProdName,
	 * qtyUnits and qty_bonus; only retreiveOrders fills it.
	 */
	public List<Map<String, String>> lineItems;
	/**
	 * Filtered subset of lineItems holding the same map instances; the list adapter is given this
	 * same list object.
	 */
	private List<Map<String, String>> listProduct = null;
	/**
	 * Picture paths for the gallery, rebuilt by switchGalleryView and read by ImageAdapter; null
	 * until the gallery is first opened.
	 */
	private List<String> mFilePathList;
	private AskiSQLiteDatabase mDatabase;
	/**
	 * Cursor from retreiveOrders, kept open after loading and closed in onDestroy.
	 */
	private Cursor cursor;
	private AutoCompleteTextView mTextView;
	/**
	 * Takes the focus after Enter so the search box loses it, which makes the focus listener
	 * toggle the keyboard.
	 */
	private LinearLayout mDummyLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_product_list_layout);

		// Must run before the first filter call, because it creates the lists, finds the list view
		// and loads lineItems.
		InitReference();

		// Default List View
		LinearLayout gallery_layer = (LinearLayout) findViewById(R.id.ProductList_GalleryView_Layout);
		gallery_layer.setVisibility(LinearLayout.INVISIBLE);

		// An empty filter shows every line, because contains("") is true for any code or name.
		getProductDataFromXML("");

		// Text view action from keypad
		mTextView = (AutoCompleteTextView) findViewById(R.id.searchText2);
		mTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Each text change rebuilds the list; clearing the box passes "" and restores the
				// full list.
				if (s.length() >= 1) {
					getProductDataFromXML(s.toString());
				} else {
					getProductDataFromXML("");
				}

			}

			public void afterTextChanged(Editable e) {
			}
		});

		mTextView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Enter key applies the filter and moves the focus away
				if (keyCode == KeyEvent.KEYCODE_ENTER) {

					if (mTextView.getText().toString().length() < 1) {
						getProductDataFromXML("");
					} else {
						getProductDataFromXML(mTextView.getText().toString());
					}

					// Moving the focus here fires the focus listener below; returning false still
					// lets the key event reach the default handling.
					mDummyLayout.requestFocus();
					return false;
				}
				return false;
			}
		});

		mTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					// Runs only on losing focus, for example after Enter moves the focus to the
					// dummy layout.
					AppUtils.toggleKeyboard(ViewOrderListActivity.this);
				}

			}
		});

	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the cursor that retreiveOrders left open.
		cursor.close();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.product_context_menu, menu);
		menu.setHeaderTitle("Product Menu");
	}

	/**
	 * Initialize all Reference requiring
	 */
	public void InitReference() {

		String orderNumerator = null;

		extra = getIntent().getExtras();

		try {
			// A missing numerator falls back to "", so the subtitle then starts with spaces, for
			// example "   C1   Shop".
			orderNumerator = extra.getString("Numerator");

		} catch (Exception e) {

		}

		if (AppUtils.isEmpty3(orderNumerator))
			orderNumerator = "";

		AppUtils.setTitleTexts(this, getString(R.string.orders_lists),
				orderNumerator + "   " + extra.getString("CustomerId")
						+ "   " + extra.getString("CustomerName"),
				"");

		lineItems = new ArrayList<Map<String, String>>();

		prodListView = (ListView) findViewById(R.id.Product_listview_ProductCode);

		// Empty Values
		listProduct = new ArrayList<Map<String, String>>();

		mDummyLayout = (LinearLayout) findViewById(R.id.Product_dummyVisitLayout);

		registerForContextMenu(prodListView);

		// Read-only handle used by retreiveOrders.
		mDatabase = DBHelper.OpenDBReadonly(this);

		// Loads the lines before onCreate applies the first filter.
		retreiveOrders();

	}

	public void GoBackToCustomerScreen(View view) {

		finish();
	}

	public void switchListView(View view) {
		// show gallery button
		Button buttonGallery = (Button) findViewById(R.id.ProductList_buttonGallery);
		buttonGallery.setVisibility(LinearLayout.VISIBLE);

		// hide list button
		Button buttonList = (Button) findViewById(R.id.ProductList_buttonList);
		buttonList.setVisibility(LinearLayout.INVISIBLE);

		LinearLayout gallery_layer = (LinearLayout) findViewById(R.id.ProductList_GalleryView_Layout);
		gallery_layer.setVisibility(LinearLayout.INVISIBLE);

		LinearLayout list_layer = (LinearLayout) findViewById(R.id.ProductList_ListView_Layout);
		list_layer.setVisibility(LinearLayout.VISIBLE);
	}

	public void switchGalleryView(View view) {

		// hide gallery button
		Button buttonGallery = (Button) findViewById(R.id.ProductList_buttonGallery);
		buttonGallery.setVisibility(LinearLayout.INVISIBLE);

		// show list button
		Button buttonList = (Button) findViewById(R.id.ProductList_buttonList);
		buttonList.setVisibility(LinearLayout.VISIBLE);

		LinearLayout gallery_layer = (LinearLayout) findViewById(R.id.ProductList_GalleryView_Layout);
		gallery_layer.setVisibility(LinearLayout.VISIBLE);

		LinearLayout list_layer = (LinearLayout) findViewById(R.id.ProductList_ListView_Layout);
		list_layer.setVisibility(LinearLayout.INVISIBLE);

		// show pictures
		List<String> temp = new ArrayList<String>();
		// File names in the product picture folder, matched below against each product code.
		List<String> picList = Utils.getFileList(AppStoragePaths.rootFolder()
				+ "Pictures/Products/");
		mFilePathList = new ArrayList<String>();

		// Scans every filtered product against every file name, so the work grows with products
		// times files.
		for (int i = 0; i < listProduct.size(); i++) {
			for (int j = 0; j < picList.size(); j++) {
				// A product matches when its code appears in a file name and its own picture file
				// exists; it is added once. The grid
				// adapter is set only when at least one picture is found; otherwise the grid keeps
				// its previous contents.
				if (picList.get(j).contains(listProduct.get(i).get("prodId"))
						&& new File(AppStoragePaths.rootFolder()
								+ "/Pictures/Products/"
								+ listProduct.get(i).get("prodId").toString()
								+ ".jpg").exists()) {
					mFilePathList.add(AppStoragePaths.rootFolder()
							+ "/Pictures/Products/"
							+ listProduct.get(i).get("prodId").toString()
							+ ".jpg");
					break;
				}
			}

		}

		if (mFilePathList.size() > 0) {
			GridView sdcardImages = (GridView) findViewById(R.id.sdcard);
			sdcardImages.setAdapter(new ImageAdapter(this));
		}

	}

	/**
	 * Filters the order lines by product code or name
	 */

	public void getProductDataFromXML(String filter) {

		// Cleared in place, so the adapter that holds this list sees the new contents.
		listProduct.clear();
		for (int i = 0; i < lineItems.size(); i++) {

			String prodId = lineItems.get(i).get("prodId");
			String prodName = lineItems.get(i).get("ProdName");

			// Case-insensitive substring match on code or name using the English locale, so the
			// result does not depend on the device locale; filter "ab" matches code "XAB1" or name
			// "Tabs".
			if (prodId.toLowerCase(Locale.ENGLISH).contains(
					filter.toLowerCase(Locale.ENGLISH))
					|| prodName.toLowerCase(Locale.ENGLISH).contains(
							filter.toLowerCase(Locale.ENGLISH))) {
				listProduct.add(lineItems.get(i));
			}

			// This runs once per line inside the loop; when lineItems is empty no adapter is set
			// and the list keeps its previous adapter.
			adapter = new MyViewListAdapter(this, listProduct);
			prodListView.setAdapter(adapter);
		}
	}

	/*
	 * OptionMenus Methods
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.visit_option_menu, menu);
		return true;
	}

	/**
	 * Display the customer message if there is one
	 */

	public void DisplayMessageIfHaveOne() {

		// The MessageId extra must be integer text; when it is 1, the trimmed CustomerAddress
		// extra is shown as a toast.
		if (Integer.parseInt(extra.getString("MessageId").trim()) == 1)
			AppUtils.showToastMessage(this, extra.getString("CustomerAddress").trim(),
					50);
	}

	/*
	 * CheckItems Selected
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = null;
		switch (item.getItemId()) {
		case R.id.MenuTakePicture:
			// Opens the customer message screen for this customer; onActivityResult only passes
			// the result on to the superclass.
			intent = new Intent(this, CustomerTurnMessageActivity.class);
			intent.putExtra("CustomerId", extra.getString("CustomerId"));
			intent.putExtra("CustomerName", extra.getString("CustomerName"));
			startActivityForResult(intent, 0);
			break;

		}

		// Every item, handled or not, still goes to the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		return super.onContextItemSelected(item);

	}

	private void retreiveOrders() {

		// sqlEscapeString quotes the order id as a string literal, so O'1 becomes 'O''1'.
		String SQL= "select _id, product_code, product_name, unit_price, qty_per_case,"
				+ " qty_units ,qty_cases ,manual_discounts, discounts,qty_bonus,qty_cases_bonus from DocLines where header_key="+DatabaseUtils.sqlEscapeString(extra.getString("OrderId"))+";";
		
		cursor = DBHelper.runSQLAndReturnCusrsor(mDatabase,SQL);
		

		// Cleared so a reload does not append duplicates.
		this.lineItems.clear();

		// On an empty result isAfterLast is already true, so the loop adds nothing.
		cursor.moveToFirst();
		
		int cartLine= 0;
		while (!cursor.isAfterLast()) {
			String ProductId = cursor.getString(cursor.getColumnIndex("product_code"));

			Map<String, String> map = new HashMap<String, String>();
			map.put("prodId", ProductId);

			map.put("qtyUnits", cursor.getString(cursor.getColumnIndex("qty_units")));
			map.put("qtyCases", cursor.getString(cursor.getColumnIndex("qty_cases")));
			map.put("discount", cursor.getString(cursor.getColumnIndex("discounts")));
			map.put("manualDiscount", cursor.getString(cursor.getColumnIndex("manual_discounts")));
			map.put("UnitPrice", cursor.getString(cursor.getColumnIndex("unit_price")));
			map.put("QtyPerCase", cursor.getString(cursor.getColumnIndex("qty_per_case")));

			map.put("ProdName", cursor.getString(cursor.getColumnIndex("product_name")));

			// Each row is tagged UpdateRecord and carries the order id.
			map.put("HashAction", "UpdateRecord");

			map.put("OrderId", extra.getString("OrderId"));
			
			map.put("qty_bonus",cursor.getString(cursor.getColumnIndex("qty_bonus")));
			map.put("qty_cases_bonus",cursor.getString(cursor.getColumnIndex("qty_cases_bonus")));

			// cartLine always equals the list size, so this appends in cursor order.
			lineItems.add(cartLine++, map);
			
			cursor.moveToNext();

		}
	}

	/**
	 * Draws one row per map: code, name, unit price, units, cases and the summed discount.
	 */
	public class MyViewListAdapter extends BaseAdapter {

		private Context context;
		private List<Map<String, String>> listProduct;

		public MyViewListAdapter(Context context,
				List<Map<String, String>> listProd) {

			this.context = context;
			this.listProduct = listProd;
		}

		@Override
		public int getCount() {
			return this.listProduct.size();
		}

		public Object getItem(int position) {
			return this.listProduct.get(position);
		}

		public long getItemId(int position) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			TextView prodId, prodName, price, units, cases, discounts;

			Map<String, String> entry = this.listProduct.get(position);

			// Inflates and styles a row only when no recycled view is given; recycled views are
			// reused as they are.
			if (view == null) {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				view = inflater.inflate(R.layout.edit_order_line_items_records,
						null);
				Utils.ColorAndDesigneGui((ViewGroup) view);
			}

			prodId = (TextView) view.findViewById(R.id.col1);
			prodName = (TextView) view.findViewById(R.id.col2);
			price = (TextView) view.findViewById(R.id.col3);
			units = (TextView) view.findViewById(R.id.col4);
			cases = (TextView) view.findViewById(R.id.col5);
			discounts = (TextView) view.findViewById(R.id.col6);

			prodId.setText(entry.get("prodId"));
			prodName.setText(entry.get("ProdName"));
			price.setText(entry.get("UnitPrice"));
			
			// qty_bonus must be integer text; units "5" with bonus "2" shows "5(2)", and a bonus
			// of 0 shows just "5".
			if((Integer.parseInt(entry.get("qty_bonus"))>0)){
				units.setText(entry.get("qtyUnits") + "(" + entry.get("qty_bonus") + ")");
			}
			else{
				units.setText(entry.get("qtyUnits"));
			}
			
			// Cases follow the same rule with qty_cases_bonus, for example "3(1)".
			if(Integer.parseInt(entry.get("qty_cases_bonus"))>0){
				cases.setText(entry.get("qtyCases") + "("
						+ entry.get("qty_cases_bonus") + ")");
			}
			else{
				cases.setText(entry.get("qtyCases"));
			}
			

			// Adds the manual and the automatic discount; "1.5" and "2.25" give 3.75, shown with
			// two decimals.
			double totalDiscount = AppUtils.parseLocaleDouble(entry
					.get("manualDiscount"));
			totalDiscount += AppUtils.parseLocaleDouble(entry.get("discount"));
			discounts.setText(AppUtils.formatTwoDecimalsUs(totalDiscount));

			return view;
		}

	}

	/**
	 * Serves the paths in the outer mFilePathList; each position is both its item and its id.
	 */
	private class ImageAdapter extends BaseAdapter {
		// Context
		private Context context;

		public ImageAdapter(Context localContext) {
			context = localContext;
		}

		public int getCount() {
			return mFilePathList.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView picturesView;
			// A new cell is built only when no recycled view is given; recycled cells keep their
			// size and padding.
			if (convertView == null) {
				picturesView = new ImageView(context);
				picturesView.setScaleType(ImageView.ScaleType.FIT_CENTER);
				picturesView.setPadding(8, 8, 8, 8);
				picturesView.setLayoutParams(new GridView.LayoutParams(150, 150));

				picturesView.setDrawingCacheEnabled(true);

			} else {
				picturesView = (ImageView) convertView;
			}

			// The bitmap is decoded for every position, in a fixed 150 by 150
			// cell with 8 pixels of padding.
			Bitmap bm = AppUtils.loadThumbnail(mFilePathList.get(position)
					.toString());

			picturesView.setImageBitmap(bm);

			// The tag keeps the file path with the cell.
			picturesView.setTag(mFilePathList.get(position));
			return picturesView;
		}

	}

}

/*
 * Shows an archived document, stock or payment record in tabs. CreateIntent loads the record's
 * customer into the Cart singleton and packs the record fields and its ArchiveType into extras.
 * onCreate reads those extras to build a details tab hosting ShowOrderLineActicity and, except for
 * payments, an answers tab hosting AnswerActivity. It then sets a type-specific title and hides
 * the start button in watch-only mode. editOrder reopens the record as a stock document or a
 * regular document, depending on the ActivityType extra. Login timing is paused on start and
 * resumed on every user interaction.
 */
package com.jalvavio.android;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import com.jalvavio.DataLayer.AskiSQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvavio.BL.AArchiveRecord;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.PaymentArchive;
import com.jalvavio.BL.StockArchive;
import com.jalvavio.BL.StockDocument;
import com.jalvavio.BL.WindowInitializer;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IWindowInitializerHolder;
import com.jalvavio.Utilities.AppUtils;

public class EditOrderLineItemsActivity2 extends TabActivity implements
		IWindowInitializerHolder {

	/**
	 * Created in onCreate. setTitle, onResume, onPause and getWindowInitializer all depend on it
	 * existing.
	 */
	protected WindowInitializer m_WindowInitializer = null;

	public static final String sf_ARCHIVE_TYPE = "archiveType";
	public static final String sf_MobileNumberExtra = "MobileNumber";

	private Bundle extra;
	private TabHost tabHost;
	private LinearLayout mDummyLayout;

	private AutoCompleteTextView mTextView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		m_WindowInitializer = new WindowInitializer(this);
		m_WindowInitializer.Init(R.layout.edit_order_line_item2);
		m_WindowInitializer.OnContentChangedSetter();

		// The extras must hold sf_ARCHIVE_TYPE. The switches unbox that enum, so a missing value
		// throws NullPointerException.
		extra = getIntent().getExtras();

		tabHost = getTabHost();
		TabHost.TabSpec firstTabSpec = tabHost.newTabSpec("first");

		firstTabSpec.setIndicator(getString(R.string.details));
		firstTabSpec.setContent(getDetailsTabIntent());

		tabHost.addTab(firstTabSpec);

		// Payment records get only the details tab. Document and stock records also get the
		// answers tab.
		if ((EditOrderLineItemsActivity.ArchiveType) extra
				.get(sf_ARCHIVE_TYPE) != EditOrderLineItemsActivity.ArchiveType.Payment) {
			TabHost.TabSpec secondTab = tabHost.newTabSpec("second");
			secondTab.setIndicator(getString(R.string.answer));
			Intent answers = new Intent(this, AnswerActivity.class);
			answers.putExtra("isFromArchive", true);
			answers.putExtra("HideTitle", true);
			answers.putExtra(sf_MobileNumberExtra,
					extra.getString(sf_MobileNumberExtra));
			secondTab.setContent(answers);
			tabHost.addTab(secondTab);
		}
		setTitle();
		InitReference();

		mTextView = (AutoCompleteTextView) findViewById(R.id.searchText);
		mTextView.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,

			int count) {

				// Every change is passed to the search, including clearing the box, which searches
				// for "".
				if (s.length() >= 1) {

					getProductDataFromXML(s.toString());

				} else {

					getProductDataFromXML("");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,

			int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mTextView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.i("key", "" + keyCode);
				// Enter runs the search, then moves focus to the
				// dummy layout, and the focus listener hides the keyboard.
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (mTextView.getText().toString().length() < 1) {

						getProductDataFromXML("");

					} else {

						getProductDataFromXML(mTextView.getText().toString());
					}
					mDummyLayout.requestFocus();
				}
				// Returning false leaves the key event to default handling, so the text field
				// still processes Enter.
				return false;
			}

		});
		mTextView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					AppUtils.toggleKeyboard(EditOrderLineItemsActivity2.this);
				}
			}
		});
	}

	private Intent getDetailsTabIntent() {
		Intent detailsIntent = null;

		// Every listed type yields the same ShowOrderLineActicity intent. Any other value leaves
		// detailsIntent null.
		switch ((EditOrderLineItemsActivity.ArchiveType) extra
				.get(sf_ARCHIVE_TYPE)) {
		case Document:
			detailsIntent = getShowOrderLineActicityIntent();
			break;
		case Stock:
			detailsIntent = getShowOrderLineActicityIntent();
			break;
		case Payment:
			detailsIntent = getShowOrderLineActicityIntent();
			break;
		}
		return detailsIntent;
	}

	private Intent getShowOrderLineActicityIntent() {
		Intent showOrderLine = new Intent(EditOrderLineItemsActivity2.this,
				ShowOrderLineActicity.class);
		showOrderLine.putExtra("HideTitle", true);
		showOrderLine.putExtra("CustomerName",
				extra.getString("CustomerName"));
		showOrderLine.putExtra("CustomerId", extra.getString("CustomerId"));
		showOrderLine.putExtra("OrderId", extra.getString("OrderId"));
		showOrderLine.putExtra("Amount", extra.getString("Amount"));
		showOrderLine.putExtra("Numerator", extra.getString("Numerator"));
		showOrderLine.putExtra(sf_ARCHIVE_TYPE,
				(EditOrderLineItemsActivity.ArchiveType) extra.get(sf_ARCHIVE_TYPE));
		// -1 marks an absent value, and the totals are forwarded when either one was supplied. A
		// missing partner is then read with the Bundle default. For example, TotalAmount 12.5 with
		// no LinesCount forwards 12.5 and 0.
		if (extra.getDouble("TotalAmount", -1) >= 0
				|| extra.getInt("LinesCount", -1) >= 0) {
			showOrderLine.putExtra(
					"TotalAmount",
					extra.getDouble("TotalAmount"));
			showOrderLine.putExtra("LinesCount",
					extra.getInt("LinesCount"));
		}
		return showOrderLine;
	}

	private void setTitle() {
		String title = "";
		switch ((EditOrderLineItemsActivity.ArchiveType) extra.get(sf_ARCHIVE_TYPE)) {
		case Document:
			title = getString(R.string.DocumentDetails);
			break;
		case Stock:
			// For example, order 1234 gives the details string, " - ", the doc_ string, a space,
			// and then 1234.
			title = getString(R.string.DocumentDetails) + " - "
					+ getString(R.string.doc_) + " "
					+ extra.getString("OrderId");
			break;
		case Payment:
			title = getString(R.string.PaymentDetails);
			break;
		}
		m_WindowInitializer.getTopTitle().setText(title);
	}

	private View createTabView(final Context context, final String text) {
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg,
				null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(text);
		return view;
	}

	public void editOrder(View view) {
		// CreateIntent adds GUID only for records from the current visit. Other records open with
		// an empty GUID.
		String guid = extra.containsKey("GUID") ? extra.getString("GUID") : "";
		AskiActivity.eActivityType activityType = AskiActivity.eActivityType
				.get(extra.getInt("ActivityType"));
		if (activityType == AskiActivity.eActivityType.SaveStockDocument) {
			new StockDocument(extra.getString("DocTypeId")).Update(this,
					extra.getString("OrderId"));
		} else {
			new Document(extra.getString("CustomerId"), "", guid).open(this,
					extra.getString("OrderId"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A child result code of 5 closes this screen as well.
		if (resultCode == 5) {
			finish();
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		m_WindowInitializer.DoWhenOnResume();

	}

	@Override
	protected void onPause() {
		super.onPause();
		m_WindowInitializer.DoWhenOnPause();
	}

	public void InitReference() {

		mDummyLayout = (LinearLayout) findViewById(R.id.Category_dummyVisitLayout);

		// Stays false when the Action extra is missing, because getString returns null and the
		// resulting exception is caught.
		Boolean watchOnly = false;
		try {
			watchOnly = extra.getString("Action").equals(
					"watchOnly");
		} catch (Exception e) {

		}
		if (watchOnly) {
			((Button) findViewById(R.id.Category_button_start))
					.setVisibility(View.GONE);
		}

	}

	public void GoBackToCustomerScreen(View v) {
		finish();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		WindowInitializer.DoOnUserInteraction(this);
		ASKIApp.getInstance().resumeLogin();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Login timing is paused here and resumed in onUserInteraction.
		ASKIApp.getInstance().pauseLogin();
	}

	public static Intent CreateIntent(Context context, AArchiveRecord record,
			String action) {

		// Cart is updated before the intent is built, so the shared cart already holds this
		// record's customer when the screen opens.
		Cart.Instance().setVisitDocTypeName("Update");
		Cart.Instance().setCustomerId(record.getCustomerId());
		Cart.Instance().setCustomerName(record.getCustomerName());
		Cart.Instance().setCustomer(
				Customer.GetCustomer(Cart.Instance().getCustomerId()));

		Intent intent = new Intent().setClass(context,
				EditOrderLineItemsActivity2.class);
		intent.putExtra("CustomerId", record.getCustomerId());
		intent.putExtra("CustomerName", record.getCustomerName());
		intent.putExtra(sf_MobileNumberExtra, record.getMobileNumber());
		intent.putExtra("Amount",
				AppUtils.formatTwoDecimalsUs(record.getNetAmount()));
		intent.putExtra("Action", action);
		intent.putExtra("OrderId", record.getRecordId());
		intent.putExtra("Numerator", record.getNumerator());
		intent.putExtra("FromArchive", true);
		// Only a record from the cart's current visit carries its GUID on to editOrder.
		if (record.getVisitGuid().equals(Cart.Instance().getVisitGUID()))
			intent.putExtra("GUID", Cart.Instance().getVisitGUID());
		// StockArchive is tested before PaymentArchive, and any other record type is treated as
		// Document.
		EditOrderLineItemsActivity.ArchiveType archiveType = (record instanceof StockArchive) ? EditOrderLineItemsActivity.ArchiveType.Stock
				: ((record instanceof PaymentArchive) ? EditOrderLineItemsActivity.ArchiveType.Payment
						: EditOrderLineItemsActivity.ArchiveType.Document);
		intent.putExtra(sf_ARCHIVE_TYPE, archiveType);
		intent.putExtra("ActivityType",
				AskiActivity.eActivityType.SaveOrder.getValue());

		return intent;
	}
	
	private static  String getMobileNumber(Context context, String activityId) {
		String result="";
		// Escape single quotes so the id cannot break out of the SQL literal
		String select = "SELECT mobile_number FROM ActivityTable WHERE _id = '" + String.valueOf(activityId).replace("'", "''") +"'";
		AskiSQLiteDatabase db = DBHelper.OpenDBReadonly(context);
		Cursor  cursor = DBHelper.runSQLAndReturnCusrsor(db, select);
		// Returns "" when the cursor is null or the query finds no row.
		if(null!=cursor &&  cursor.moveToFirst()){
			result = cursor.getString(cursor.getColumnIndex("mobile_number"));

		}
		return result;
	}

	@Override
	public WindowInitializer getWindowInitializer() {
		return m_WindowInitializer;
	}
	
	public void getProductDataFromXML(String name) {
	}
}

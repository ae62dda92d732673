/*
 * Shows one customer's payments between two dates as an expandable list, with one group per
 * payment header and one child row per payment line. onCreate reads the intent extras and sets the
 * toolbar titles. loadPayments then runs the SQL from buildQuery and fills groupHeaders and
 * groupLines, two parallel lists that GroupedPaymentAdapter reads by the same index. The extras
 * must be read before the query is built, and the lists must be filled before the adapter is set
 * and the groups are expanded. A toggle in the options menu expands or collapses every group.
 */
package com.jalvavio.android;

import app.helpers.NumberFormatter;

import app.payment.PaymentFragment2;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.database.LoggingDatabase;

import app.ui.binding.ExpandableListBinding2;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CreditPayment;
import com.jalvavio.BL.BaseValue.PaymentType;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

import ui.activity.BaseActivity;

public class DailyPaymentReportDetailsActivity extends BaseActivity {
	/**
	 * Payment type codes taken from the intent; they are joined into the SQL IN list and drive the
	 * subtitle, so the array must hold at least one entry.
	 */
	private int[] paymentTypes;
	private String toDate;
	private String fromDate;
	private String customerName;
	private String customerIdOut;
	private ExpandableListBinding2 binding;

	/**
	 * Parallel to groupHeaders: entry i is the list of PaymentLine children shown under header i.
	 */
	public List groupLines = new ArrayList();
	public List groupHeaders = new ArrayList();

	/**
	 * Walks the cursor once and opens a new group whenever the header id changes, so it depends on
	 * buildQuery returning all lines of one header next to each other. Both lists are cleared
	 * first so that running it again does not append duplicate groups.
	 */
	private void loadPayments() {
		String query = buildQuery();

		LoggingDatabase db = DatabaseHelper.getDatabaseHelper(this);
		groupHeaders.clear();
		groupLines.clear();

		Cursor cursor;
		// The bind order matches the three ? placeholders: lower date bound, upper date bound,
		// then customer id.
		cursor = db.rawQuery(query, new String[] { String.valueOf(fromDate), String.valueOf(toDate), String.valueOf(customerIdOut) });
		cursor.moveToFirst();

// Column names
		final String COL_ID = "_id";
		final String COL_DATE = "paymentDate";
		final String COL_AMOUNT = "amount";
		final String COL_TYPE = "payment_type";
		final String COL_PREFIX = "Prefix";
		final String COL_NUMBER = "Number";
		final String COL_SUFFIX = "Suffix";

		boolean isFirstLine = true;
		int activityId = 0;
		int paymentid;
		int paymentDate;
		double amount;
		int paymentType;
		String prefix;
		String number;
		String suffix;
		GroupHeader groupHeader;
		List groupLine = null;

		while (!cursor.isAfterLast()) {
			// The id and date columns are read as strings and parsed, so a non-numeric value
			// throws NumberFormatException and stops the load.
			paymentid = Integer.parseInt(cursor.getString(cursor.getColumnIndex(COL_ID)));
			paymentDate = Integer.parseInt(cursor.getString(cursor.getColumnIndex(COL_DATE)));
			amount = cursor.getDouble(cursor.getColumnIndex(COL_AMOUNT));
			paymentType = cursor.getInt(cursor.getColumnIndex(COL_TYPE));

			prefix = cursor.getString(cursor.getColumnIndex(COL_PREFIX));
			number = cursor.getString(cursor.getColumnIndex(COL_NUMBER));
			suffix = cursor.getString(cursor.getColumnIndex(COL_SUFFIX));

			// Null number parts are replaced with a fixed placeholder so that concatenating them
			// never yields the text "null".
			if (prefix == null)
				prefix = "ddddd";

			if (number == null)
				number = "ddddd";

			if (suffix == null)
				suffix = "ddddd";

			// Rows are ordered by payment header, so a new header id starts a new group
			if (isFirstLine || (paymentid != activityId)) {

				// Example: rows with header ids 7, 7, 5 give two groups, the first two lines under
				// header 7 and the third under header 5. The first-row flag ensures groupLine is
				// assigned before it is first used below.
				groupHeader = new GroupHeader(prefix + number + suffix, Integer.toString(paymentDate));
				groupLine = new ArrayList();
				groupHeaders.add(groupHeader);
				groupLines.add(groupLine);
				isFirstLine = false;
				activityId = paymentid;
			}

			// Every row, including the one that opened a group, adds a child to the current group.
			PaymentLine pL = new PaymentLine(paymentType, amount);
			groupLine.add(pL);

			cursor.moveToNext();
		}

		// Any exception from close is ignored so that the loaded lists are still used.
		try {
			cursor.close();
		} catch (Exception ex) {

		}
	}

	/**
	 * Expands by index over groupHeaders, so it must run after loadPayments and after the adapter
	 * is set.
	 */
	private void expandAllGroups() {
		for (int i = 0; i < this.groupHeaders.size(); i++)
			binding.listView.expandGroup(i);
	}

	/**
	 * The bundle is cleared after reading. Without extras the activity is finished and the fields
	 * stay unset.
	 */
	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();

		if (bundle == null) {
			finish();
			return;
		}

		customerName = bundle.getString("CustomerName");
		customerIdOut = bundle.getString("CustomerIdOut");
		fromDate = bundle.getString("FromDate");
		toDate = bundle.getString("ToDate");
		paymentTypes = bundle.getIntArray("PaymentTypes");
		bundle.clear();
	}

	/**
	 * Uses receipt-book numbers from PaymentHeader when havingReceiptBook is on, and request
	 * numbers from ActivityTable otherwise. Both are aliased to Prefix, Number and Suffix, so
	 * loadPayments reads the same columns either way. Lines of a return (IsReturn not 0) get a
	 * negated amount. The date range on StartDate is inclusive at both ends. Sorting by payment
	 * date descending and then header id descending keeps each header's lines together.
	 */
	private String buildQuery() {
		final String BR_MAIN = "ActivityTable.RequestPrefix as Prefix, ActivityTable.RequestNumber as Number, ActivityTable.RequestSuffix as Suffix";
		final String BR_PH = "PaymentHeader.RBPrefix as Prefix, PaymentHeader.RBNumber as Number, PaymentHeader.RBSuffix as Suffix";

		AppSettings appSettings = AppSettings.getInstance();
		String numbersAndPrefixesField = appSettings.havingReceiptBook ? BR_PH : BR_MAIN;

		// The type list is concatenated rather than bound because the length of the IN list
		// varies; it holds only ints from the array.
		String paymentTypesIdsAsString = "";
		paymentTypesIdsAsString = joinPaymentTypes();

		return "select " + "PaymentHeader._id, " +

				numbersAndPrefixesField + ", " +

				"PaymentHeader.paymentDate, " + "(case IsReturn when 0 then PaymentLines.amount else -PaymentLines.amount end) as amount, "
				+ "PaymentLines.payment_type " + "from ActivityTable, PaymentHeader, PaymentLines " +

				"where ActivityTable._id = PaymentHeader.activity_id " + "and PaymentHeader._id = PaymentLines.header_key "
				+ "and ActivityTable.StartDate >= ? " + "and ActivityTable.StartDate <= ? "
				+ "and CustIDout = ? " + "and PaymentLines.payment_type in(" + paymentTypesIdsAsString
				+ ") " +

				"order by PaymentHeader.paymentDate desc, PaymentHeader._id desc";
	}

	/**
	 * Appends every element but the last with a separator, then the last element alone. Example:
	 * {1, 2, 4} gives "1, 2, 4" and {3} gives "3".
	 */
	private String joinPaymentTypes() {
		StringBuilder s = new StringBuilder();

		for (int i = 0; i < this.paymentTypes.length - 1; i++) {
			s.append(paymentTypes[i]);
			s.append(", ");
		}

		s.append(this.paymentTypes[this.paymentTypes.length - 1]);

		return s.toString();
	}

	/**
	 * A type label is appended only when exactly one type is selected: code 1 shows the cash
	 * string, code 2 the check string and any other single code a fixed text. With several types
	 * only the date range is shown.
	 */
	private String buildSubtitle(String fromDate, String toDate) {
		fromDate = AppUtils.formatDateDefault(AppUtils.parseDate8(fromDate));
		toDate = AppUtils.formatDateDefault(AppUtils.parseDate8(toDate));
		if (this.paymentTypes.length == 1) {
			if (this.paymentTypes[0] == 1) {
				return fromDate + " - " + toDate + " - " + getResources().getString(R.string.Cash);
			} else if (this.paymentTypes[0] == 2)
				return fromDate + " - " + toDate + " - " + getResources().getString(R.string.Check);
			else
				return fromDate + " - " + toDate + " - " + "Unknown Payment Type";
		} else
			return fromDate + " - " + toDate;
	}

	/**
	 * Starts checked because onCreate expands every group. Checking expands all groups and
	 * unchecking collapses all groups.
	 */
	private void bindExpandToggle(MenuItem expandItem) {
		ToggleButton toggleButton = (ToggleButton) expandItem.getActionView();

		toggleButton.setChecked(true);
		toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked)
				this.expandAllGroups();
			else
				this.collapseAllGroups();
		});
	}

	/**
	 * Titles are set only when the support action bar exists after installing the toolbar.
	 */
	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbarlayout);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);

			applyTitles(actionBar);
		}
	}

	private void applyTitles(ActionBar actionBar) {
		// Left-to-right mark keeps the id first in right-to-left layouts
		actionBar.setTitle("\u200E" + this.customerIdOut + " - " + this.customerName);
		actionBar.setSubtitle(buildSubtitle(this.fromDate, this.toDate));
	}

	/**
	 * Resolves a payment type code to an icon and a label once, when the row is built. Card
	 * payments reuse the credit payment icon but take their label from CreditPayment.getCardLabel.
	 * A code that matches no branch leaves the label null and the icon 0.
	 */
	private class PaymentLine {
		private String label;
		private int iconRes;
		public double amount;

		public PaymentLine(int type, double amount) {
			this.amount = amount;
			setType(type);
		}

		private void setType(int type) {
			if (type == PaymentType.Check.getCode()) {
				iconRes = PaymentFragment2.iconFor(com.jalvavio.BL.CheckPayment.class);
				label = getString(R.string.CheckPayment);
			} else if (type == PaymentType.Cash.getCode()) {
				iconRes = PaymentFragment2.iconFor(com.jalvavio.BL.CashPayment.class);
				label = getString(R.string.CashPayment);
			} else if (type == PaymentType.Credit.getCode()) {
				iconRes = PaymentFragment2.iconFor(com.jalvavio.BL.CreditPayment.class);
				label = getString(R.string.CreditPayment);
			} else if (type == PaymentType.Transfer.getCode()) {
				iconRes = PaymentFragment2.iconFor(com.jalvavio.BL.TransferPayment.class);
				label = getString(R.string.BankTransfer);
			} else if (type == PaymentType.PaymentCard.getCode()) {
				iconRes = PaymentFragment2.iconFor(com.jalvavio.BL.CreditPayment.class);
				label = CreditPayment.getCardLabel(DailyPaymentReportDetailsActivity.this);
			}

		}

		public String getLabel() {
			return label;
		}

		public int getIconRes() {
			return iconRes;
		}
	}

	/**
	 * key is prefix, number and suffix joined; date is the payment date as a digit string, which
	 * is parsed again for display.
	 */
	private static class GroupHeader {
		public String key;
		public String date;

		public GroupHeader(String key, String date) {
			this.key = key;
			this.date = date;
		}
	}

	/**
	 * Reads the activity's groupHeaders and groupLines directly by position, and uses positions as
	 * group and child ids.
	 */
	public class GroupedPaymentAdapter extends BaseExpandableListAdapter {
		public Context context;

		public GroupedPaymentAdapter(Context context) {
			this.context = context;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return ((List) groupLines.get(groupPosition)).get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		/**
		 * Inflates a row only when no view is offered for reuse, and rebinds the label, formatted
		 * amount and icon on every call.
		 */
		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {

				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.xml_payment_line, null);
			}

			PaymentLine line = ((List<PaymentLine>) groupLines.get(groupPosition)).get(childPosition);
			TextView type = (TextView) convertView.findViewById(R.id.TypeTextView);
			TextView amountTextView = (TextView) convertView.findViewById(R.id.AmountTextView);
			ImageView iconImageView = (ImageView) convertView.findViewById(R.id.TypeImageView);
			type.setText(line.getLabel());
			amountTextView.setText(NumberFormatter.formatAmount(line.amount));
			iconImageView.setImageResource(line.getIconRes());
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return ((List<PaymentLine>) groupLines.get(groupPosition)).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groupHeaders.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groupHeaders.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * Shows the request label followed by the group key, and the stored date reformatted
		 * through parseDate8.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.xml_payment_group_header, null, false);
			}

			TextView number = (TextView) convertView.findViewById(R.id.NumberTextView);
			TextView date = (TextView) convertView.findViewById(R.id.DateTextView);
			GroupHeader item = (GroupHeader) groupHeaders.get(groupPosition);

			number.setText(String.format("%s %s", getString(R.string.Request), item.key));
			date.setText(AppUtils.formatDateDefault(AppUtils.parseDate8(item.date)));

			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Collapses by index over every loaded group; the expand toggle calls this when it is
	 * unchecked.
	 */
	public void collapseAllGroups() {
		for (int i = 0; i < this.groupHeaders.size(); i++)
			binding.listView.collapseGroup(i);
	}

	/**
	 * Order matters: extras feed the titles and the query, and the groups can be expanded only
	 * after the adapter holds the loaded lists.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ExpandableListBinding2.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		readIntentExtras();
		setupToolbar();
		loadPayments();
		binding.listView.setAdapter(new GroupedPaymentAdapter(this));
		expandAllGroups();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.daily_payment_report_details, menu);

		// Toggle for expanding and collapsing all groups.
		MenuItem expandItem = menu.findItem(R.id.action_expand);
		bindExpandToggle(expandItem);

		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The home (up) button acts as back; every item still reaches the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
}

/*
 * Shows a reconciliation screen that compares, per customer, the cash and check amounts recorded
 * in payment lines with the amounts the user says were actually collected, then saves the result
 * once it is signed. At startup loadPayments builds m_PaymentEntries from the local database, and
 * from the shared manager database when sharing is on; loadPaymentRecon then lays any stored
 * reconciliation over those entries. Keyboard callbacks and the per-line dialogs write actual
 * amounts into the selected entry, and updateTotals recomputes the six summary labels from the
 * whole list. A signature result triggers savePaymentRecon, which writes a header, one row per
 * customer and one detail row per payment line before the data is sent and the screen closes.
 */
package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.APaymentLine;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cash;
import com.jalvavio.BL.Check;
import com.jalvavio.BL.PODPaymenReconEntry;
import com.jalvavio.BL.PODPaymenReconLineEntry;
import com.jalvavio.BL.PODRoute;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.DataLayer.DBHelper.eDatabaseType;
import com.jalvavio.DataLayer.QueryResult;
import com.jalvavio.Interfaces.IkeyboardContainer;
import com.jalvavio.Utilities.ACommunicationResult;
import com.jalvavio.Utilities.ADownloadServerDataManager.IOnDownloadServerDataResult;
import com.jalvavio.Utilities.CommunicationManager;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ProductListAdapter.ButtonType;
import com.jalvavio.android.adapters.PODPaymentReconAdapter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PODPaymentRecon extends CustomWindow implements
		IkeyboardContainer {

	/**
	 * Per-customer rows shown in the list, rebuilt on every loadPayments call; list positions and
	 * the adapter both index this same list.
	 */
	private List<PODPaymenReconEntry> m_PaymentEntries;
	private ListView m_PaymentEntriesListView;
	private TextView m_TotalCashAmountTextview;
	private TextView m_TotalCheckAmountTextview;
	private TextView m_ActualCashAmountTextview;
	private TextView m_ActualCheckAmountTextview;
	private TextView m_DifferenceCashAmountTextview;
	private TextView m_DifferenceCheckAmountTextview;
	private PODPaymentReconAdapter m_Adapter;
	private Keyboard m_Keyboard = null;
	private LinearLayout m_ContainerLayout;
	private Button m_SignButton;
	private AutoCompleteTextView m_Searchbox;
	private CheckBox m_ToggleButtonCash;
	private CheckBox m_ToggleButtonCheck;
	/**
	 * Identifier of this reconciliation activity, created once in onCreate and passed to the
	 * signature screen and to the saved activity record.
	 */
	public String m_ActivityUUID = "";

	public int m_StartDate;
	public String m_StartTime;
	public String m_SignerName = "";
	public String m_SignerEmail = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pod_payment_recon_activity);
		try {
			super.updateListeners((LinearLayout) findViewById(R.id.mainLayout));
		} catch (Exception e) {
		}
		// Start date and time are captured here, while the end date and time are taken only at
		// save time, so the saved activity spans the whole session on this screen.
		m_ActivityUUID = AppUtils.newUuid();
		m_StartDate = AppUtils.todayAsInt();
		m_StartTime = AppUtils.nowTime();
		initReferences();
		// loadPayments must run before loadPaymentRecon, because loadPaymentRecon only writes
		// stored actual amounts into entries that already exist in m_PaymentEntries.
		loadPayments();
		boolean signedDocumentExists = loadPaymentRecon();
		// A stored reconciliation found for this activity type disables signing, so the same
		// session cannot be signed twice.
		m_SignButton.setEnabled(!signedDocumentExists);
		AppUtils.setTitleTexts(this, getString(R.string.PaymentRecon), "", "");
		PODRoute.isRouteDone(this);

	}

	private void initReferences() {
		m_Keyboard = (Keyboard) findViewById(R.id.MyKeyboard);
		m_Keyboard.panel = (LinearLayout) findViewById(R.id.ProductList_ListViewK_Layout2);
		m_Keyboard.callback = this;
		// Keyboard input is limited to 6 characters with 2 decimal places, for example 1234.5.
		m_Keyboard.maxLength = 6;
		m_Keyboard.decimalDigits = 2;
		m_Keyboard.setPointEnabled(true);
		m_Keyboard.hide();

		m_ContainerLayout = (LinearLayout) findViewById(R.id.dummyLayout);
		m_SignButton = (Button) findViewById(R.id.buttonSign);

		m_TotalCashAmountTextview = (TextView) findViewById(R.id.TotalCashAmountTextView);
		m_TotalCheckAmountTextview = (TextView) findViewById(R.id.TotalCheckAmountTextView);
		m_ActualCashAmountTextview = (TextView) findViewById(R.id.ActualCashAmountTextView);
		m_ActualCheckAmountTextview = (TextView) findViewById(R.id.ActualCheckAmountTextView);
		m_DifferenceCashAmountTextview = (TextView) findViewById(R.id.DifferenceCashAmountTextView);
		m_DifferenceCheckAmountTextview = (TextView) findViewById(R.id.DifferenceCheckAmountTextView);

		m_PaymentEntriesListView = (ListView) findViewById(R.id.ListViewPaymentReport);
		m_PaymentEntriesListView
				.setOnItemClickListener(new OnListItemClickListener());
		m_Searchbox = (AutoCompleteTextView) this
				.findViewById(R.id.autoCompleteTextViewSalesResultsFilter);
		m_Searchbox
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Other editor actions are consumed without reloading; only Done re-runs
						// the filtered query and hides the soft keyboard.
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							loadPayments();
							AppUtils.toggleKeyboard(PODPaymentRecon.this);
							m_ContainerLayout.requestFocus();
							;

						}
						return true;
					}
				});

		// Each toggle reloads immediately, so the list, the totals and any actual amounts typed
		// since the last load are rebuilt from the database.
		m_ToggleButtonCash = (CheckBox) findViewById(R.id.toggleButtonCash);
		m_ToggleButtonCash
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						loadPayments();

					}
				});

		m_ToggleButtonCheck = (CheckBox) findViewById(R.id.toggleButtonCheck);
		m_ToggleButtonCheck
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						loadPayments();

					}
				});
	}

	/**
	 * Opens the per-customer payment dialog; the click position maps straight into
	 * m_PaymentEntries because the adapter is built from that list.
	 */
	private class OnListItemClickListener implements OnItemClickListener {

		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			PODPaymenReconEntry podPaymenReconEntry = m_PaymentEntries
					.get(position);
			PODPaymentReconDialog dialog = new PODPaymentReconDialog(
					PODPaymentRecon.this, podPaymenReconEntry.getCustomerId());
			dialog.show();

		}

	}

	/**
	 * Builds a query that returns every payment line of one customer, with the header and line ids
	 * that are later used to match stored reconciliation details.
	 */
	private String getPaymentLinesQuery(String pCustomerCode) {
		StringBuilder query = new StringBuilder();
		query.append("SELECT PaymentLines.amount, PaymentLines.payment_type, ")
				.append("PaymentLines.checkCode, PaymentLines.header_key as HeaderId, ")
				.append("PaymentLines._id as LineId ")
				.append("FROM ActivityTable, PaymentHeader, PaymentLines ")
				.append("WHERE ActivityTable._id = PaymentHeader.activity_id ")
				.append("AND PaymentHeader._id = PaymentLines.header_key ");
		// Doubling single quotes keeps a code such as O'Neil inside the SQL literal, which becomes
		// 'O''Neil'.
		query.append("AND CustIDout = '" + pCustomerCode.replace("'", "''") + "' ");
		return query.toString();
	}

	/**
	 * Runs the line query against the database named by dbName, which may be the local file or a
	 * shared database reported by a QueryResult.
	 */
	private List<Map<String, String>> runPaymentLinesQuery(
			String pCustomerCode, String dbName) {
		List<Map<String, String>> data = DBHelper.executeQueryReturnList(this,
				dbName, getPaymentLinesQuery(pCustomerCode));
		return data;
	}

	private void loadPayments() {
		// payment_type 1 is summed as check, 2 and 3 as cash.
		String likeClause = m_Searchbox.getText().toString();
		StringBuilder query = new StringBuilder();
		query.append(
				"SELECT CustName, CustIDout, "
						+ "sum(case PaymentLines.payment_type when 1 then PaymentLines.amount else 0 end) as check_sum, "
						+ "sum(case PaymentLines.payment_type when 2 then PaymentLines.amount when 3 then PaymentLines.amount else 0 end) as cash_sum, "
						+ "sum(case PaymentLines.payment_type when 1 then 1 else 0 end) as check_count "
						+ "FROM ActivityTable, PaymentHeader, PaymentLines "
						+ "WHERE ActivityTable._id = PaymentHeader.activity_id "
						+ "AND PaymentHeader._id = PaymentLines.header_key ")
				.append(likeClause.isEmpty() ? ""
						: ("AND CustName LIKE '%" + likeClause.replace("'", "''") + "%' "))
				.append("AND (PaymentLines.payment_type = "
						+ (m_ToggleButtonCash.isChecked() ? APaymentLine.ePaymentType.Cash
								.getValue() : "-1") + " OR ")
				.append("PaymentLines.payment_type = "
						+ (m_ToggleButtonCash.isChecked() ? APaymentLine.ePaymentType.Credit
								.getValue() : "-1") + " OR ")
				.append("PaymentLines.payment_type = "
						+ (m_ToggleButtonCheck.isChecked() ? APaymentLine.ePaymentType.Check
								.getValue() : "-1") + ") ")
				.append("GROUP BY CustIDout, CustName");
		String dataBaseName = "AskiDB.db";
		List<Map<String, String>> data = DBHelper.executeQueryReturnList(this,
				dataBaseName, query.toString());
		// The list is replaced rather than cleared, so actual amounts entered earlier are lost on
		// reload.
		m_PaymentEntries = new ArrayList();
		for (Map<String, String> row : data) {
			PODPaymenReconEntry podPaymenReconEntry = new PODPaymenReconEntry();
			podPaymenReconEntry.setCustomerId(row.get("CustIDout"));
			podPaymenReconEntry.setName(row.get("CustIDout") + " - "
					+ row.get("CustName"));
			podPaymenReconEntry.setCalculatedCash(Double.parseDouble(row
					.get("cash_sum")));
			podPaymenReconEntry.setCalculatedCheck(Double.parseDouble(row
					.get("check_sum")));
			podPaymenReconEntry.setNumberOfChecks(Integer.parseInt(row
					.get("check_count")));
			// Each grouped customer row is followed by a second query for that customer's
			// individual lines, which are used for detail matching and the line dialogs.
			loadPaymentLines(podPaymenReconEntry,
					runPaymentLinesQuery(podPaymenReconEntry.getCustomerId(),
							dataBaseName));
			m_PaymentEntries.add(podPaymenReconEntry);
		}
		// With sharing enabled, the same grouped query runs on the shared manager database, and
		// its rows are merged into the local entries by customer id.
		if (AppHash.Instance().IsShareDataBetweenManagerAndUser) {
			EnumSet<eDatabaseType> dbToShow = EnumSet
					.of(eDatabaseType.SharedManagerAndUser);

			List<QueryResult> queryResult = DBHelper.ExecuteQueryReturnList(
					this, dbToShow, query.toString());
			if (queryResult != null && queryResult.size() > 0) {
				for (QueryResult res : queryResult) {
					if (res.getResults() != null) {
						for (Map<String, String> row : res.getResults()) {
							PODPaymenReconEntry podPaymenReconEntry = getPODPaymenReconEntry(
									row.get("CustIDout"), m_PaymentEntries);
							// A customer seen only in the shared data becomes a new entry, with
							// its lines loaded from the database that returned the row.
							if (podPaymenReconEntry == null) {
								podPaymenReconEntry = new PODPaymenReconEntry();
								podPaymenReconEntry.setCustomerId(row
										.get("CustIDout"));
								podPaymenReconEntry.setName(row
										.get("CustIDout")
										+ " - "
										+ row.get("CustName"));
								podPaymenReconEntry
										.setCalculatedCash(Double
												.parseDouble(row.get("cash_sum")));
								podPaymenReconEntry
										.setCalculatedCheck(Double
												.parseDouble(row
														.get("check_sum")));
								podPaymenReconEntry
										.setNumberOfChecks(Integer
												.parseInt(row
														.get("check_count")));
								loadPaymentLines(
										podPaymenReconEntry,
										runPaymentLinesQuery(
												podPaymenReconEntry
														.getCustomerId(),
												res.getName()));

								m_PaymentEntries.add(podPaymenReconEntry);
							} else {
								// A customer already present gets the shared sums added to its
								// local sums. For example, local cash 100 plus shared cash 40
								// gives a calculated cash of 140, and the shared lines are
								// appended to the existing ones.
								podPaymenReconEntry.setCalculatedCash(podPaymenReconEntry.getCalculatedCash()
												+ Double.parseDouble(row.get("cash_sum")));
								podPaymenReconEntry
										.setCalculatedCheck(podPaymenReconEntry.getCalculatedCheck()
												+ Double.parseDouble(row
														.get("check_sum")));
								podPaymenReconEntry
										.setNumberOfChecks(podPaymenReconEntry.getNumberOfChecks() + Integer
												.parseInt(row
														.get("check_count")));
								loadPaymentLines(
										podPaymenReconEntry,
										runPaymentLinesQuery(
												podPaymenReconEntry
														.getCustomerId(),
												res.getName()));
								
							}
						}
					}
				}
			}
		}

		// A fresh adapter is attached because m_PaymentEntries is a new list object.
		m_Adapter = new PODPaymentReconAdapter(this, m_PaymentEntries);
		m_PaymentEntriesListView.setAdapter(m_Adapter);
		updateTotals();

	}

	/**
	 * Turns each line row into a line entry. A missing or unparseable amount becomes 0, but the id
	 * and type columns are parsed strictly.
	 */
	private void loadPaymentLines(PODPaymenReconEntry podPaymenReconEntry,
			List<Map<String, String>> data) {
		for (Map<String, String> row : data) {
			PODPaymenReconLineEntry lineEntry = new PODPaymenReconLineEntry();
			double amount = AppUtils.parseDoubleOrZero(row
					.get("amount"));
			String checkCode = row.get("checkCode");
			APaymentLine.ePaymentType paymentType = APaymentLine.ePaymentType
					.getPaymentTypeByValue(Integer.parseInt(row
							.get("payment_type")));
			int headerId = Integer.parseInt(row.get("HeaderId"));
			int lineId = Integer.parseInt(row.get("LineId"));
			lineEntry.setHeaderId(headerId);
			lineEntry.setLineId(lineId);
			lineEntry.setPaymentType(row.get("payment_type"));
			switch (paymentType) {
			// Credit lines are stored as Cash objects, so later cash distribution and the
			// instanceof Cash checks treat them as cash.
			case Cash:
			case Credit:
				lineEntry.setPaymantLine(new Cash(amount));
				break;
			case Check:
				Check check = new Check(amount);
				check.setCheckCode(checkCode);
				lineEntry.setPaymantLine(check);
				break;
			// An unknown type leaves the payment line unset, but the entry is still added to the
			// customer's lines.
			default:
				break;
			}
			podPaymenReconEntry.getLines().add(lineEntry);
		}
	}

	/**
	 * Returns the first entry whose customer id equals pCustomerId, or null when the list is null,
	 * empty or has no match.
	 */
	private PODPaymenReconEntry getPODPaymenReconEntry(String pCustomerId,
			List<PODPaymenReconEntry> pPaymentEntries) {
		if (pPaymentEntries != null && pPaymentEntries.size() > 0) {
			for (PODPaymenReconEntry podPaymenReconEntry : pPaymentEntries) {
				if (podPaymenReconEntry.getCustomerId().equals(pCustomerId))
					return podPaymenReconEntry;
			}
		}
		return null;
	}

	/**
	 * The activity record is created with the start time captured in onCreate and the current time
	 * as its end.
	 */
	private void savePaymentRecon() {

		AskiActivity activity = new AskiActivity(
				AskiActivity.eActivityType.PODPaymentRecon.getValue(),
				m_StartDate, m_StartTime, AppUtils.todayAsInt(),
				AppUtils.nowTime(), "", 0, 0, "", m_ActivityUUID, "", "",
				"");

		activity.setSignerName(m_SignerName);
		activity.setSignerEmail(m_SignerEmail);

		StringBuilder headerQuery = new StringBuilder();

		// The value returned by activity.Save becomes ActivityId, and the totals are the fields
		// last computed by updateTotals.
		headerQuery.append("INSERT INTO PODPaymentReconHeader ")
				.append("(ActivityId, TotalCash, TotalCheck, ActualCash, ActualCheck) VALUES (")
				.append(activity.Save(this) + ", ")
				.append(m_TotalCashAmount + ", ")
				.append(m_TotalCheckAmount + ", ")
				.append(m_ActualCashAmount + ", ")
				.append(m_ActualCheckAmount + ")");
		DBHelper.RunSQL(this, "AskiDB.db", headerQuery.toString());
		// The header id is read from the table sequence after the header insert, so this call must
		// follow that insert; line rows and details then reference it.
		int headerId = DBHelper.GetSequenceNumber(this,
				"PODPaymentReconHeader");
		StringBuilder lineQuery;
		// Customer rows are inserted inside one transaction, and a failed row insert is skipped so
		// the loop continues with the next customer.
		DBHelper.RunSQL(this, "AskiDB.db", "BEGIN TRANSACTION");
		for (PODPaymenReconEntry line : m_PaymentEntries) {
			lineQuery = new StringBuilder();
			lineQuery
					.append("INSERT INTO PODPaymentReconLines ")
					.append("(HeaderId, CustIdOut, TotalCash, TotalCheck, ActualCash, ActualCheck) VALUES (")
					.append(headerId + ", ").append("'" + line.getCustomerId().replace("'", "''") + "', ")
					.append(line.getCalculatedCash() + ", ")
					.append(line.getCalculatedCheck() + ", ")
					.append(line.getActualCash() + ", ")
					.append(line.getActualCheck() + ")");
			try {
				DBHelper.RunSQL(this, "AskiDB.db", lineQuery.toString());
			} catch (Exception e) {
			}

		}
		DBHelper.RunSQL(this, "AskiDB.db", "END TRANSACTION");
		// Details are written after the customer rows, using the same header id.
		insertLineDetails(headerId);
	}

	private void insertLineDetails(int headerId) {
		// Cash actual amounts are split across the cash lines first, so each detail row carries
		// its share.
		setActualAmountForCashLines(m_PaymentEntries);
		Map<String, String> record;
		for (PODPaymenReconEntry line : m_PaymentEntries) {
			for (PODPaymenReconLineEntry detailLine : line.getLines()) {
				record = new HashMap<String, String>();
				record.put("HeaderId", Integer.toString(headerId));
				record.put("PaymentLineId",
						Integer.toString(detailLine.getLineId()));
				record.put("CustIdOut", line.getCustomerId());
				record.put("PaymentType", detailLine.getPaymentType());
				record.put("Amount", AppUtils.formatSmartNumber(detailLine
						.getPaymantLine().getAmount()));
				record.put("ActualAmount", AppUtils.formatSmartNumber(detailLine.getActualAmount()));
				// Only check lines get a check code; every other line stores an empty string.
				record.put("CheckCode",
						(detailLine.getPaymantLine() instanceof Check) ? (((Check) detailLine
								.getPaymantLine()).getCheckCode()) : "");
				DBHelper.AddRecord(this, "AskiDB.db",
						"PODPaymentReconLinesDetails", record);
			}
		}
	}

	/**
	 * Splits each entry's actual cash across its cash lines in list order, filling each line up to
	 * its own amount. With actual cash 150 and lines of 100 and 80, the lines get 100 and 50. With
	 * 250, they get 100 and 80, and the 70 left over is added to the last cash line, giving 150.
	 */
	private void setActualAmountForCashLines(
			List<PODPaymenReconEntry> entries) {
		for (PODPaymenReconEntry entry : entries) {
			// An entry whose only line is cash is skipped, because its actual amount was already
			// set from the keyboard.
			if ((entry.getLines().size() == 1)
					&& (entry.getLines().get(0).getPaymantLine() instanceof Cash)) {
				continue;
			}
			double cashToDistribute = entry.getActualCash();
			PODPaymenReconLineEntry lastLine = null;
			for (PODPaymenReconLineEntry detailLine : entry.getLines()) {
				if (detailLine.getPaymantLine() instanceof Cash) {
					lastLine = detailLine;
					double tmpAmount = Math.min(detailLine.getPaymantLine()
							.getAmount(), cashToDistribute);
					detailLine.setActualAmount(tmpAmount);
					cashToDistribute -= tmpAmount;
				}
			}
			if ((lastLine != null) && (cashToDistribute > 0.0))
				lastLine.setActualAmount(lastLine.getActualAmount()
						+ cashToDistribute);
		}
	}

	/**
	 * Loads every stored reconciliation line for this activity type and returns true when any
	 * exists locally or in the shared database; on true, the stored actual amounts are also
	 * applied to the current entries.
	 */
	private boolean loadPaymentRecon() {
		StringBuilder query = new StringBuilder();
		query
				.append("SELECT PODPaymentReconLines.* FROM PODPaymentReconLines ")
				.append("INNER JOIN PODPaymentReconHeader ")
				.append("ON (PODPaymentReconLines.HeaderId = PODPaymentReconHeader._id) ")
				.append("INNER JOIN ActivityTable ")
				.append("ON (PODPaymentReconHeader.ActivityId = ActivityTable._id) ")
				.append("WHERE ActivityTable.ActivityType = "
						+ AskiActivity.eActivityType.PODPaymentRecon.getValue());
		String dataBaseName = "AskiDB.db";
		List<Map<String, String>> data = DBHelper.executeQueryReturnList(this,
				dataBaseName, query.toString());
		List<QueryResult> sharedData = null;
		if (AppHash.Instance().IsShareDataBetweenManagerAndUser) {
			EnumSet<eDatabaseType> dbToShow = EnumSet
					.of(eDatabaseType.SharedManagerAndUser);
			sharedData = DBHelper.ExecuteQueryReturnList(this, dbToShow,
					query.toString());
		}
		// Returns false only when both the local result and the shared result are empty or null.
		if ((data == null || data.size() == 0)
				&& (sharedData == null || sharedData != null
						&& sharedData.size() == 0))
			return false;
		Map<String, Map<String, String>> customerMap = new HashMap<String, Map<String, String>>();
		// Locally, a later row for the same customer replaces an earlier one in the map.
		for (Map<String, String> map : data) {
			customerMap.put(map.get("CustIdOut"), map);
		}
		if ((sharedData != null) && (sharedData.size() > 0)) {
			for (QueryResult res : sharedData) {
				if (res.getResults() != null) {
					for (Map<String, String> row : res.getResults()) {
						if (!customerMap.containsKey(row.get("CustIdOut"))) {
							customerMap.put(row.get("CustIdOut"), row);

						} else {
							try {
								Map<String, String> tmpMap = customerMap.get(row
										.get("CustIdOut"));
								double actualCash = 
										Double
										.parseDouble(tmpMap.get("ActualCash"))
										+ Double.parseDouble(row.get("ActualCash"));
								double actualChwck = Double
										.parseDouble(tmpMap.get("ActualCheck"))
										+ Double.parseDouble(row.get("ActualCheck"));
								tmpMap.put("ActualCash", Double
										.toString(actualCash));
								tmpMap.put("ActualCheck", Double
										.toString(actualChwck));
								customerMap.put(row.get("CustIdOut"), tmpMap);
							} catch (Exception e) {
							}

						}

					}
				}
			}
		}
		Map<String, List<Map<String, String>>> lineDetails = loadPaymentReconLinesDetails();
		Map<String, String> receoRecord;
		// Only customers present in the current list receive stored values; stored rows for other
		// customers are ignored.
		for (PODPaymenReconEntry podPaymenReconEntry : m_PaymentEntries) {
			receoRecord = customerMap.get(podPaymenReconEntry.getCustomerId());
			if (receoRecord != null) {
				podPaymenReconEntry.setActualCash(Double
						.parseDouble((String) receoRecord.get("ActualCash")));
				podPaymenReconEntry.setActualCheck(Double
						.parseDouble((String) receoRecord.get("ActualCheck")));
			}
			if (lineDetails != null
					&& lineDetails
							.containsKey(podPaymenReconEntry.getCustomerId())) {
				for (Map<String, String> tmpMap : lineDetails
						.get(podPaymenReconEntry.getCustomerId())) {
					for (PODPaymenReconLineEntry entry : podPaymenReconEntry
							.getLines()) {
						// A stored detail applies only to the line with the same payment line
						// id; a detail that matches no line is ignored.
						if (entry.getLineId() == Integer
										.parseInt(tmpMap.get("PaymentLineId"))) {
							entry.setActualAmount(AppUtils.parseDoubleOrZero(tmpMap
											.get("ActualAmount")));
							break;
						}
					}
				}
			}
		}

		// Totals are recomputed so that the labels reflect the restored actual amounts.
		updateTotals();
		return true;
	}

	/**
	 * Groups stored detail rows by customer id, appending shared rows after local ones under the
	 * same key.
	 */
	private Map<String, List<Map<String, String>>> loadPaymentReconLinesDetails() {
		Map<String, List<Map<String, String>>> result = new HashMap<String, List<Map<String, String>>>();
		String dataBaseName = "AskiDB.db";
		StringBuilder query = new StringBuilder();
		query
				.append("SELECT * FROM PODPaymentReconLinesDetails ")
				.append("INNER JOIN PODPaymentReconHeader ")
				.append("ON (PODPaymentReconLinesDetails.HeaderId = PODPaymentReconHeader._id) ")
				.append("INNER JOIN ActivityTable ")
				.append("ON (PODPaymentReconHeader.ActivityId = ActivityTable._id) ")
				.append("WHERE ActivityTable.ActivityType = "
						+ AskiActivity.eActivityType.PODPaymentRecon.getValue());
		List<Map<String, String>> data = DBHelper.executeQueryReturnList(this,
				dataBaseName, query.toString());
		for (Map<String, String> row : data) {
			if (!result.containsKey(row.get("CustIdOut")))
				result.put(row.get("CustIdOut"),
						new ArrayList<Map<String, String>>());
			result.get(row.get("CustIdOut")).add(row);
		}
		if (AppHash.Instance().IsShareDataBetweenManagerAndUser) {
			EnumSet<eDatabaseType> dbToShow = EnumSet
					.of(eDatabaseType.SharedManagerAndUser);
			List<QueryResult> sharedData = DBHelper.ExecuteQueryReturnList(
					this, dbToShow, query.toString());
			if ((sharedData != null) && (sharedData.size() > 0)) {
				for (QueryResult res : sharedData) {
					for (Map<String, String> row : res.getResults()) {
						if (!result.containsKey(row.get("CustIdOut")))
							result.put(row.get("CustIdOut"),
									new ArrayList<Map<String, String>>());
						result.get(row.get("CustIdOut")).add(row);
					}
				}
			}
		}
		return result;
	}

	/**
	 * Summary totals written by updateTotals and read by savePaymentRecon for the header row.
	 */
	double m_TotalCashAmount = 0;
	double m_TotalCheckAmount = 0;
	double m_ActualCashAmount = 0;
	double m_ActualCheckAmount = 0;

	/**
	 * Before summing, the selected entry's cash lines are synced from its actual cash; a failure
	 * there does not stop the totals from updating.
	 */
	public void updateTotals() {
		try{
			updateCashLine();	
		}catch (Exception e) {
		}

		m_TotalCashAmount = 0;
		m_TotalCheckAmount = 0;
		m_ActualCashAmount = 0;
		m_ActualCheckAmount = 0;
		for (PODPaymenReconEntry podPaymenReconEntry : m_PaymentEntries) {
			m_TotalCashAmount += podPaymenReconEntry.getCalculatedCash();
			m_TotalCheckAmount += podPaymenReconEntry.getCalculatedCheck();
			m_ActualCashAmount += podPaymenReconEntry.getActualCash();
			m_ActualCheckAmount += podPaymenReconEntry.getActualCheck();
		}

		m_TotalCashAmountTextview.setText(getString(R.string.CalculatedCash_)
				+ " " + AppUtils.formatMoney(m_TotalCashAmount));

		m_TotalCheckAmountTextview.setText(getString(R.string.CalculatedCheck_)
				+ " " + AppUtils.formatMoney(m_TotalCheckAmount));

		m_ActualCashAmountTextview.setText(getString(R.string.ActualCash_)
				+ " " + AppUtils.formatMoney(m_ActualCashAmount));

		m_ActualCheckAmountTextview.setText(getString(R.string.ActualCheck_)
				+ " " + AppUtils.formatMoney(m_ActualCheckAmount));

		// Each difference is calculated minus actual, so 500 calculated and 450 actual shows 50,
		// and overpayment shows a negative value.
		m_DifferenceCashAmountTextview.setText(getString(R.string.CashDifference_)
				+ " "
				+ AppUtils.formatMoney(m_TotalCashAmount
						- m_ActualCashAmount));

		m_DifferenceCheckAmountTextview.setText(getString(R.string.CheckDifference_)
				+ " "
				+ AppUtils.formatMoney(m_TotalCheckAmount
						- m_ActualCheckAmount));
	}

	/**
	 * Asks for confirmation and, on Yes, calls confirmAmount on every entry, then refreshes the
	 * list and the totals; No does nothing.
	 */
	private void confirmAll() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.AreYouSure).setPositiveButton(R.string.Yes,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						for (PODPaymenReconEntry podPaymenReconEntry : m_PaymentEntries) {
							podPaymenReconEntry.confirmAmount();
						}
						m_Adapter.notifyDataSetChanged();
						updateTotals();
					}
				}).setNegativeButton(R.string.No, null);
		AlertDialog dlg = builder.create();
		dlg.show();

	}

	public void OnCancelClick(View v) {
		finish();
	}

	/**
	 * Signing is allowed only when the route check passes. The result comes back through
	 * onActivityResult with request code 0.
	 */
	public void OnSignClick(View v) {
		if (!PODRoute.isRouteDone(this))
			return;
		Intent intent = new Intent().setClass(getBaseContext(),
				PODSignitureActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("Id_In", "");
		intent
				.putExtra("ActivityUUID_In",
						m_ActivityUUID);
		intent.putExtra("AllowSignNameDoc",
				AppHash.Instance().AllowSignNameDoc);
		startActivityForResult(intent, 0);
	}

	public void OnButtonClick(View v) {

		// Each row button carries its customer entry as its tag, and that entry becomes the target
		// of later keyboard callbacks.
		m_SelectedEntry = (PODPaymenReconEntry) v.getTag();
		Button buttonSelected = (Button) v;
		switch (v.getId()) {
		case R.id.ActualCashAmountButton:
			// The previously edited button is re-enabled before the keyboard is moved to the new
			// one.
			if (m_Keyboard.display != null) {
				m_Keyboard.display.setEnabled(true);
			}
			// BtnUnit marks cash input for SetClickActions, and the pressed button stays disabled
			// while it serves as the keyboard display.
			m_Keyboard.buttonType = ButtonType.BtnUnit;
			m_Keyboard.clearOnNext = true;
			m_Keyboard.text = "";
			m_Keyboard.display = buttonSelected;
			m_Keyboard.show();
			v.setEnabled(false);
			break;
		case R.id.ActualCheckAmountButton:
			updateTotals();
			// A customer with more than one check edits each check in a dialog, because a single
			// typed value could not be split across checks.
			if (m_SelectedEntry.getNumberOfChecks() > 1) {
				SetEnterActions();
				m_Keyboard.hide();
				m_Adapter.notifyDataSetChanged();
				PODPaymentReconLinesDialog dlg = new PODPaymentReconLinesDialog(
						this, m_SelectedEntry) {

					@Override
					public void OnOkClick() {
						m_Adapter.notifyDataSetChanged();
					}
				};
				dlg.show();
			} else {

				if (m_Keyboard.display != null) {
					m_Keyboard.display.setEnabled(true);
				}
				// BtnCase marks check input for SetClickActions.
				m_Keyboard.buttonType = ButtonType.BtnCase;
				m_Keyboard.clearOnNext = true;
				m_Keyboard.text = "";
				m_Keyboard.display = buttonSelected;
				m_Keyboard.show();
				v.setEnabled(false);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Entry whose amounts the keyboard edits; null until a row button is pressed.
	 */
	private PODPaymenReconEntry m_SelectedEntry;

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// Only result code 59 from the signature screen saves the reconciliation and sends data;
		// any other result leaves the screen open and unsaved.
		case 59:
			m_SignerName = data.getStringExtra("SignerName");
			m_SignerEmail = data
					.getStringExtra("SignerEmailOut");
			savePaymentRecon();
			sendDataToServer(this);
			break;
		}

	}

	/**
	 * Finishes the screen after the send ends, whether it succeeded or failed.
	 */
	private void sendDataToServer(Context context) {
		CommunicationManager
				.SendDataToServer(
						context,
						new IOnDownloadServerDataResult() {

							@Override
							public void OnDownloadCompleteSuccessfully(
									ACommunicationResult pResult) {
								finish();
							}

							@Override
							public void OnDownloadFailed(
									ACommunicationResult pResult) {
								finish();
							}
						});
	}

	// IkeyboardContainer

	@Override
	public void SetHideActions() {
		if (m_Keyboard.display != null) {
			m_Keyboard.display.setEnabled(true);
		}

	}

	@Override
	public void SetTickActions(ButtonType pBtn, String pValue) {

	}

	/**
	 * Ignored until an entry is selected. The typed text is parsed as a double and stored as the
	 * entry's actual cash or actual check, depending on the button type.
	 */
	@Override
	public void SetClickActions(ButtonType pBtnId, String pValue) {
		if (m_SelectedEntry == null)
			return;
		double result = Double.parseDouble(pValue);
		switch (pBtnId) {
		case BtnUnit:
			m_SelectedEntry.setActualCash(result);
			// If selected customer has only one cash line
			if (m_SelectedEntry
					.getNumberOfPaymentType(APaymentLine.ePaymentType.Cash) == 1) {
				try {
					for (PODPaymenReconLineEntry line : m_SelectedEntry
							.getLines()) {
						if (line.getPaymantLine().getPaymentType() == APaymentLine.ePaymentType.Cash) {
							line.setActualAmount(result);
						}

					}
				} catch (Exception e) {
				}
			}
			break;
		case BtnCase:
			m_SelectedEntry.setActualCheck(result);
			// With exactly one Check-type line, that line takes the whole typed amount.
			if (m_SelectedEntry
					.getNumberOfPaymentType(APaymentLine.ePaymentType.Check) == 1) {
				try {
					for (PODPaymenReconLineEntry line : m_SelectedEntry
							.getLines()) {
						if (line.getPaymantLine().getPaymentType() == APaymentLine.ePaymentType.Check) {
							line.setActualAmount(result);
						}

					}
				} catch (Exception e) {
				}
			}

			break;
		default:
			break;
		}

	}

	@Override
	public boolean SetEnterActions() {

		if (m_Keyboard.display != null) {
			m_Keyboard.display.setEnabled(true);
		}

		updateTotals();
		try {
			m_Adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
		return true;
	}

	@Override
	public void SetShowAction() {

	}

	/**
	 * Copies the selected entry's actual cash into each of its Cash-type lines; nothing changes
	 * when no entry is selected or the actual cash is 0 or less.
	 */
	private void updateCashLine() {
		if (m_SelectedEntry != null && m_SelectedEntry.getActualCash() > 0) {
			for (PODPaymenReconLineEntry line : m_SelectedEntry
					.getLines()) {
				if (line.getPaymantLine().getPaymentType() == APaymentLine.ePaymentType.Cash) {
					line.setActualAmount(m_SelectedEntry.getActualCash());
				}
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.pod_payment_recon_menu, menu);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.MenuConfirmAll:
			confirmAll();
		}
		// The super call still runs after Confirm All, so the base class also sees the selected
		// item.
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected boolean changeGUI() {
		return false;
	}

}

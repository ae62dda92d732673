/*
 * Records and edits the payments a delivery-route customer makes during a visit. The amount due is
 * the customer's delivery total minus the pickup total, and the amount paid counts both this
 * screen's payment list and payments saved under other activities of the same open visit. Every
 * step reads and changes the shared current payment document from AppData(). onCreate computes the
 * totals before super.onCreate runs. In edit mode it finds the customer's stored payment activity
 * and reloads its lines. On save it checks for overpayment, the payment-date condition and the
 * cash-on-delivery rule, then replaces any stored document and offers print, email or fax.
 */
package com.jalvavio.android;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.APaymentLine;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Cash;
import com.jalvavio.BL.Check;
import com.jalvavio.BL.DocType;
import com.jalvavio.BL.Employee;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODPickupDocument;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.BL.PaymentDoc;
import com.jalvavio.BL.PaymentsValidator;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Utilities.DateTimeUtils;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class PODPaymentActivity extends PaymentMainActivity {

	private static final long serialVersionUID = 1L;
	/**
	 * Intent extra key: CreateIntent writes it and checkPreviousPaymentDocForCustomer reads it to
	 * decide whether a stored payment activity is reopened.
	 */
	private static final String sf_IsCanEditExtra = "IsCanEdit";
	private PODRouteCustomer m_PODCustomer;
	private double m_TotalDeliveryAmount;
	private double m_TotalPickupAmount;
	/**
	 * Fixed in onCreate. Example: deliveries 500 and pickups 120 give 380.
	 */
	private double m_TotalToPayAmount;
	/**
	 * Recomputed by every refreshTotals call from the current list plus earlier payments in the
	 * same visit.
	 */
	private double m_TotalPaidAmount;
	private TextView m_TotalDeliveryTextView;
	private TextView m_TotalPickupTextView;
	private TextView m_TotalToPayTextView;
	private TextView m_TotalPaidTextView;
	private TextView m_TotalLeftToPay;
	private EditText m_RemarkText;
	private String m_CustomerName;
	private String m_CustomerId;
	private String m_VisitGUID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These fields and totals are filled before super.onCreate, so they already hold values
		// when the base class runs.
		m_CustomerId = Cart.Instance().getCustomerId();
		m_CustomerName = Cart.Instance().getCustomerName();
		m_PODCustomer = PODRouteCustomer.GetCustomer(m_CustomerId);
		m_VisitGUID = DBHelper.getCurrentVisitGuid(this);
		Intent intent = getIntent();
		new PaymentDoc(m_CustomerId, intent.getStringExtra("DocTypeId"), intent.getStringExtra("VisitGUID"));
		m_TotalDeliveryAmount = PODDeliveryDocument.getTotalDeliveryAmount(m_CustomerId, this);
		m_TotalPickupAmount = PODPickupDocument.getTotalPickupAmount(m_CustomerId, this, true);
		m_TotalToPayAmount = m_TotalDeliveryAmount - m_TotalPickupAmount;
		m_TotalPaidAmount = 0;

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pod_payment_activity);

		// Any failure while wiring listeners is ignored, and setup goes on.
		try {
			updateListeners((LinearLayout) findViewById(R.id.mainLayout));
		} catch (Exception e) {
		}

		m_WindowInitializer.ChangeGuiWithoutTitle();

		initReferences();
		// Reloading needs a known activity id. A recovered document is not reloaded from the
		// payment tables.
		checkPreviousPaymentDocForCustomer();
		if (AppData().getCurrentPaymentDoc().ActivityId != -1
				&& !AppData().getCurrentPaymentDoc().IsRecovery)
			loadPaymentsForCustomer();
		// Fills the total views. isBlockIfHasNoDebt below calls refreshTotals again.
		refreshTotals(null);
		
		// finish() does not end this method, so the accumulate date and RecoveryData still run
		// after the toast.
		if (isBlockIfHasNoDebt()) {
			AppUtils.showToastMessage(this, getString(R.string.CannotPayCustomerWithNoDebts), Toast.LENGTH_SHORT);

			finish();
		}

		setAccumulateDate();
		
		AppData().getCurrentPaymentDoc().RecoveryData();
	}
	
	/**
	 * SINGLE_TOP with CLEAR_TOP reuses an existing instance and clears activities above it.
	 * onCreate and initReferences read the three extras back.
	 */
	static public Intent CreateIntent(Context context, String docTypeId, String visitGUID, boolean isCanEdit)
	{
		Intent intent = new Intent(context, PODPaymentActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("DocTypeId", docTypeId);
		intent.putExtra("VisitGUID", visitGUID);
		intent.putExtra(sf_IsCanEditExtra, isCanEdit);
		return intent;
	}

	private void initReferences() {
		m_TotalDeliveryTextView = (TextView) findViewById(R.id.TotalDeliveryTextView);
		m_TotalPickupTextView = (TextView) findViewById(R.id.TotalPickupTextView);
		m_TotalToPayTextView = (TextView) findViewById(R.id.TotalToPayTextView);
		m_TotalPaidTextView = (TextView) findViewById(R.id.TotalPaidTextView);
		m_TotalLeftToPay = (TextView) findViewById(R.id.TotalLeftToPayTextView);
		m_RemarkText = (EditText) findViewById(R.id.PODPaymentRemarkText);

		m_PaymentsListView = (ListView) findViewById(R.id.PaymentsListView);
		m_PaymentsListView.setAdapter(m_PaymentsArrayAdapter);
		m_PaymentsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Opens the tapped payment, found by its list position, for editing.
				editPayment(arg0, arg2, null);
			}
		});

		m_DeleteSelectedItemsButton = (Button) findViewById(R.id.RemoveSelectedPayments);

		m_AddPaymentButton = (Button) findViewById(R.id.AddPayment);
		m_DuplicateButton = (Button) findViewById(R.id.duplicate);
		m_DuplicateButton.setEnabled(false);

		// The adapter wraps the document's own Payments list. Lines that loadPaymentsForCustomer
		// adds to that list appear after notifyDataSetChanged, so this must run first.
		m_PaymentsArrayAdapter = new PaymentsArrayAdapter(this, AppData().getCurrentPaymentDoc().Payments);
		m_PaymentsListView.setAdapter(m_PaymentsArrayAdapter);

		doWhenCheckStateChange(false);

		m_Extras = getIntent().getExtras();
		// The debts button is visible only when the setting equals exactly 1.
		final int allowPaymentAr = AppHash.Instance().PODAllowPaymentAR;
		Button showDutiesButton = (Button) findViewById(R.id.buttonShowDuties);
		showDutiesButton.setVisibility((allowPaymentAr == 1) ? View.VISIBLE : View.GONE);
	}

	/**
	 * Pickups are shown negated. Left-to-pay is clamped at zero: with 380 due, 300 paid shows 80
	 * and 400 paid shows 0. A failure while setting text is ignored, but the button states are
	 * still refreshed.
	 */
	@Override
	protected void refreshTotals(Intent data) {
		try {
			m_TotalDeliveryTextView.setText(AppUtils.formatMoney(m_TotalDeliveryAmount));
			m_TotalPickupTextView.setText(AppUtils.formatMoney(m_TotalPickupAmount * -1));
			m_TotalToPayTextView.setText(AppUtils.formatMoney(m_TotalToPayAmount));
			m_TotalPaidAmount = getTotalPaymentsAmount()+getPreviousPatmentAmountForCurrentVisit();
			m_TotalPaidTextView.setText(AppUtils.formatMoney(m_TotalPaidAmount));
			m_TotalLeftToPay
					.setText(AppUtils.formatMoney(
							m_TotalToPayAmount > m_TotalPaidAmount ?
							m_TotalToPayAmount - m_TotalPaidAmount : 0));
		} catch (Exception e) {

		}
		refreshDuplicateButtonState();
		refreshAddPaymentButtonState();
	}
	
	/**
	 * Sums the payment lines of this customer's activities in the open visit, leaving out the
	 * current ActivityId. For a new document that id is -1. Returns 0 when nothing is found or
	 * when any step throws.
	 */
	private double getPreviousPatmentAmountForCurrentVisit() {
		double result = 0.0;
		try {
			String visitGuId = DBHelper.getGuIdForOpenActivity(this,
					"AskiDB.db",
					AppData().getCurrentPaymentDoc().Cust.getId());
			
			List<Map<String, String>> payments = DBHelper
					.runQueryReturnList(
							this,
							"AskiDB.db",
							String.format(
									"SELECT SUM(PaymentLines.amount) AS TotalAmount FROM"
											+ " PaymentLines, PaymentHeader, ActivityTable"
											+ " WHERE ActivityTable._id = PaymentHeader.activity_id"
											+ " AND PaymentLines.header_key = PaymentHeader._id"
											+ " AND ActivityTable.CustIdOut = %s AND VisitGuid = %s AND ActivityTable._id != '%s' ",
											DatabaseUtils.sqlEscapeString(AppData().getCurrentPaymentDoc().Cust.getId()),
											DatabaseUtils.sqlEscapeString(visitGuId), AppData().getCurrentPaymentDoc().ActivityId));
			
			// SQL SUM over no rows yields one row with a NULL value, so the null check keeps that
			// case at 0.
			if(payments.size()>0 && payments.get(0).get("TotalAmount")!=null)
				result = AppUtils.parseLocaleDouble(payments.get(0).get("TotalAmount"));
		} catch (Exception e ) {
			
		}
		return result;
	}

	/**
	 * Only when the edit extra is true does this set ActivityId: the first stored SavePayment
	 * activity of the customer, or -1 when there is none. Missing extras count as false, and the
	 * id is then left unchanged.
	 */
	private void checkPreviousPaymentDocForCustomer() {
		boolean IsCanEdit = false;
		try {
			IsCanEdit = getIntent().getExtras().getBoolean(sf_IsCanEditExtra , false);
		} catch (Exception e) {
			
		}
		
		if(IsCanEdit)
		{
			String selectQuery = "SELECT _id FROM ActivityTable WHERE ActivityType = '"
				+ AskiActivity.eActivityType.SavePayment.getValue() + "' AND CustIDout = "
				+ DatabaseUtils.sqlEscapeString(m_CustomerId);

		ArrayList<Map<String, String>> itemMap = DBHelper.executeQueryReturnList(this,
				"AskiDB.db", selectQuery);

		AppData().getCurrentPaymentDoc().ActivityId = (itemMap == null || itemMap.size() == 0 || itemMap
				.get(0).get("_id") == null) ? -1 : Integer.parseInt(itemMap.get(0).get("_id"));
		}
	}

	/**
	 * The remark is taken from the first row's activity description. Each stored line is rebuilt
	 * as Cash or Check, with its stored id. Credit and unrecognised types are skipped.
	 */
	private void loadPaymentsForCustomer() {
		String selectionQuery = "SELECT ActivityTable.Description, PaymentLines.* FROM PaymentLines INNER JOIN "
				+ "PaymentHeader ON PaymentLines.header_key = PaymentHeader._id INNER JOIN ActivityTable ON "
				+ "PaymentHeader.activity_id = ActivityTable._id WHERE ActivityTable.CustIDout = "
				+ DatabaseUtils.sqlEscapeString(m_CustomerId)
				+ " AND ActivityTable._id = '" + AppData().getCurrentPaymentDoc().ActivityId + "'";

		ArrayList<Map<String, String>> itemsArray = DBHelper.executeQueryReturnList(this,
				"AskiDB.db", selectionQuery);

		if (itemsArray == null || itemsArray.size() == 0)
			return;
		m_RemarkText.setText(itemsArray.get(0).get("Description"));
		for (Map<String, String> itemMap : itemsArray) {
			int paymentId = Integer.parseInt(itemMap.get("_id"));
			int paymentType = Integer.parseInt(itemMap.get("payment_type"));
			double paymentAmount = Double.parseDouble(itemMap.get("amount"));
			APaymentLine payment = null;

			if (paymentType == APaymentLine.ePaymentType.Cash.getValue())
				payment = new Cash(paymentAmount);
			else if (paymentType == APaymentLine.ePaymentType.Check.getValue()) {
				payment = new Check(paymentAmount);
				((Check) payment).setBankCode(itemMap.get("bankCode"));
				((Check) payment).setBranchCode(itemMap.get("branchCode"));
				((Check) payment).setAccountCode(itemMap.get("accountCode"));
				((Check) payment).setCheckCode(itemMap.get("checkCode"));
				((Check) payment).setCheckDate(itemMap.get("paymentDate"));
			} else if (paymentType == APaymentLine.ePaymentType.Credit.getValue())
				;// credit payments are not restored

			if (payment == null)
				continue;
			payment.setId(paymentId);
			AppData().getCurrentPaymentDoc().Payments.add(payment);
		}
		m_PaymentsArrayAdapter.notifyDataSetChanged();
	}

	/**
	 * Acts only on the first activity/header pair found. Both ids are read before any delete, so
	 * removing the header does not lose the key needed for its lines and PaymentAR rows.
	 */
	public static void deletePreviousPaymentDocForCustomer(String custOutId, Context context) {
		String query = "SELECT ActivityTable._id AS ActivityId, PaymentHeader._id AS HeaderId FROM ActivityTable INNER JOIN "
				+ "PaymentHeader ON ActivityTable._id = PaymentHeader.activity_id WHERE "
				+ "CustIDout="
				+ DatabaseUtils.sqlEscapeString(custOutId)
				+ " AND ActivityType='"
				+ AskiActivity.eActivityType.SavePayment.getValue() + "'";

		ArrayList<Map<String, String>> resultArray = DBHelper.executeQueryReturnList(context,
				"AskiDB.db", query);

		if (resultArray == null || resultArray.size() == 0)
			return;
		
		int activityId = Integer.parseInt(resultArray.get(0).get("ActivityId"));
		int headerId = Integer.parseInt(resultArray.get(0).get("HeaderId"));

		DBHelper.RunSQL(context, "AskiDB.db", "DELETE FROM ActivityTable WHERE _id='"
				+ activityId + "'");
		DBHelper.RunSQL(context, "AskiDB.db", "DELETE FROM PaymentHeader WHERE activity_id='"
				+ activityId + "'");
		DBHelper.RunSQL(context, "AskiDB.db", "DELETE FROM PaymentLines WHERE header_key='"
				+ headerId + "'");
		DBHelper.RunSQL(context, "AskiDB.db", "Delete from PaymentAR where header_key ="+ headerId +";");
	}

	/**
	 * Returns the amount column of the first returned row only, not a sum over rows. Returns 0
	 * when there is no row or the value is null.
	 */
	public static double getTotalPaymentsAmountForCustomer(String CustOutId, Context context) {
		String selectionQuery = "SELECT amount FROM PaymentHeader INNER JOIN ActivityTable ON "
				+ "PaymentHeader.activity_id = ActivityTable._id WHERE ActivityTable.CustIDout = "
				+ DatabaseUtils.sqlEscapeString(CustOutId);

		ArrayList<Map<String, String>> itemsArray = DBHelper.executeQueryReturnList(context,
				"AskiDB.db", selectionQuery);

		if (itemsArray == null || itemsArray.size() == 0 || itemsArray.get(0).get("amount") == null)
			return 0;
		else
			return Double.parseDouble(itemsArray.get(0).get("amount"));
	}

	public void onBackClick(View v) {
		onBackPressed();
	}

	@Override
	protected boolean changeGUI() {
		return false;
	}

	/**
	 * Lists employees of the given approval level. Picking one stores the approver on the document
	 * and saves. Closing the dialog saves nothing and the screen stays open.
	 */
	private void selectSelectApprovalAuthority(final Employee.ApproveLevel employeeType) {
		final SelectReasonDialog<Employee> dialog = new SelectReasonDialog<Employee>(this,
				Employee.loadEmployees(EnumSet.of(employeeType)), "", true,
				getString(R.string.SelectApprovalAuthority_)) {

			@Override
			public void OnSelection(Employee item) {
				AppData().getCurrentPaymentDoc().setApprovalAuthority(item);
				saveAndFinish();
			}

			@Override
			public void OnClose() {
				// Do Nothing.
			}

		};
		dialog.show();
	}

	/**
	 * An empty payment list makes this a no-op. The overpayment message shows the allowed cap: 380
	 * due with 100 already paid in the visit gives 280.
	 */
	public void onSaveClick(View v) {
		if (AppData().getCurrentPaymentDoc().Payments.size() == 0)
			return;

		if (isBlockedOverPayment()) {
			AppUtils.showToastMessage(
					this,
					getString(R.string.PaymentAmountCannotBeGreaterThenDebt,
							m_TotalToPayAmount - getPreviousPatmentAmountForCurrentVisit()), Toast.LENGTH_SHORT);

			return;
		}

		// Any stored non-payment reason for the customer is removed before a new save or a new
		// reason is recorded.
		deletePreviousNonPaymentActivity(this, m_CustomerId);
		final Context me = this;
		// The normal path runs when the customer is fully paid or the COD bit worth 2 is clear.
		// Example: COD 3 gives 3 & 2 = 2, so an underpaid customer gets the cash-on-delivery
		// dialog, while COD 1 gives 0.
		if (m_TotalPaidAmount >= m_TotalDeliveryAmount - m_TotalPickupAmount
				|| (m_PODCustomer.getCOD() & 2) != 2) {
			
			final PaymentsValidator.eAllowDateExceedingCondition allowDateExceedingCondition = AppData()
					.getCurrentPaymentDoc()
					.getPODAllowDateExceedingCondition(this, m_CustomerId);
			// With no condition the document is saved at once. AllowWithAlert warns and saves. The
			// two approval cases save only after an approver is picked. Any other value saves
			// nothing.
			if (allowDateExceedingCondition != null) {
				switch (allowDateExceedingCondition) {
				case AllowWithAlert:
					AppUtils.showToastMessage(
							this,
							getString(R.string.YouExccededPaymentDate), 150);
					saveAndFinish();
					break;
				case AllowAfterApproveSelectionFromType1:
					selectSelectApprovalAuthority(Employee.ApproveLevel.ApproveLevel1);
					break;
				case AllowAfterApproveSelectionFromType2:
					selectSelectApprovalAuthority(Employee.ApproveLevel.ApproveLevel2);
					break;

				default:
					break;
				}
				
			} else {
				saveAndFinish();

			}
		} else {
			// A click stores the reason and saves only under the SelectionsAndTextReason block
			// type. Under other types the click does nothing further here.
			final PODCashOnDeliveryDialog dialog = new PODCashOnDeliveryDialog(this, m_TotalDeliveryAmount,
					m_TotalPickupAmount, m_TotalPaidAmount,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							PODCashOnDeliveryDialog dialog = (PODCashOnDeliveryDialog) arg0;
							if (AppHash.Instance().CodCustomerEndVisitBlockType == AppHash.eCodCustomerEndVisitBlockType.SelectionsAndTextReason
									) {
								PaymentDoc.SaveNonPaymentReasonActivity(me, m_VisitGUID,
										dialog.getReason(), dialog.getApproval());
								saveAndFinish();
							}
						}
					});
			dialog.show();
		}
	}
	
	/**
	 * Totals are refreshed first so the comparison uses the current paid amount. The check applies
	 * only to doc types flagged IsCheckPaymentWithDebt, and paying exactly the amount due is
	 * allowed.
	 */
	private boolean isBlockedOverPayment() {
		refreshTotals(null);
		return AppData().getCurrentPaymentDoc().docType.IsCheckPaymentWithDebt
				&& m_TotalPaidAmount > m_TotalToPayAmount;
	}
	
	/**
	 * Uses >=, so at creation, with nothing paid, a zero or negative amount due blocks. Example:
	 * deliveries 100 and pickups 150 give -50, and 0 >= -50 blocks.
	 */
	private boolean isBlockIfHasNoDebt() {
		refreshTotals(null);
		return AppData().getCurrentPaymentDoc().docType.IsCheckPaymentWithDebt && m_TotalPaidAmount >= m_TotalToPayAmount;
	}

	/**
	 * Removes every non-payment-reason activity of the customer, not just one.
	 */
	public static void deletePreviousNonPaymentActivity(Context context, String CustId) {
		DBHelper.RunSQL(context, "AskiDB.db", "DELETE FROM ActivityTable WHERE CustIDout="
				+ DatabaseUtils.sqlEscapeString(CustId) + " AND ActivityType="
				+ AskiActivity.eActivityType.NonPaymentReason.getValue());
	}

	/**
	 * True when at least one non-payment-reason activity exists. The count is compared as text
	 * with "0", and any failure yields false.
	 */
	public static boolean isThereNonPaymentReason(Context context, String CustId) {
		String selectQuery = "SELECT COUNT(*) AS 'count' FROM ActivityTable WHERE CustIDout="
				+ DatabaseUtils.sqlEscapeString(CustId) + " AND ActivityType="
				+ AskiActivity.eActivityType.NonPaymentReason.getValue();
		boolean flag = false;
		
		try {
			ArrayList<Map<String, String>> resultArray = DBHelper.executeQueryReturnList(context,
					"AskiDB.db", selectQuery);

			if (resultArray.size() != 0 && resultArray.get(0).get("count").equals("0") == false)
				flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	@Override
	public void OnShowDebtsClick(View view) {
		// Hands the customer id and name to the receivables screen.
		Intent intent = new Intent().setClass(getBaseContext(), AccountsReceivableActivity.class);

		intent.putExtra("CustomerId", m_CustomerId);
		intent.putExtra("CustomerName", m_CustomerName);

		startActivity(intent);
	}

	/**
	 * The date is derived from the customer's delivery invoice details. When none can be derived
	 * the view keeps its layout text.
	 */
	private void setAccumulateDate() {
		Date accumulateDate = PaymentDoc.CalculateAccumulateDate(AppData().getCurrentPaymentDoc()
				.getPODInvoicesDetails(this,m_CustomerId));

		if (accumulateDate == null)
			return;

		TextView accumulateDateTextView = (TextView) findViewById(R.id.AccumulateDateTextView);
		accumulateDateTextView.setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(accumulateDate));
	}

	/**
	 * In edit mode the stored document is deleted first, so the save replaces it instead of adding
	 * a second one. The returned value is used by callers as the saved file name.
	 */
	private String savePaymentDoc(boolean doPrint)
	{
		if (AppData().getCurrentPaymentDoc().ActivityId != -1)
			deletePreviousPaymentDocForCustomer(m_CustomerId, this);
		
		AppData().getCurrentPaymentDoc().Cust = PODRouteCustomer.ConvertToSFACustomer(m_PODCustomer);
		AppData().getCurrentPaymentDoc().comment = m_RemarkText.getText().toString();
		return AppData().getCurrentPaymentDoc().Save(this, doPrint);
	}
	
	@Override
	public void finish()
	{
		super.finish();
	}
	
	/**
	 * With zero print copies the document is saved silently. Otherwise the PrintType bit mask is
	 * tested: if the email or fax bit is set, the send dialog is shown; if not, a yes/no print
	 * prompt appears. Every branch saves before finishing.
	 */
	private void saveAndFinish()
	{
		if (AppData().getCurrentPaymentDoc().docType.PrintCopies > 0) {
			boolean allowEmail = false, allowFax = false;
			allowEmail = (AppData().getCurrentPaymentDoc().docType.PrintType & DocType.eDocTypePrintType.AllowEmail.getIndex()) == DocType.eDocTypePrintType.AllowEmail
					.getIndex();
			allowFax = (AppData().getCurrentPaymentDoc().docType.PrintType & DocType.eDocTypePrintType.AllowFax.getIndex()) == DocType.eDocTypePrintType.AllowFax
					.getIndex();
			if (allowFax || allowEmail) {
				ASendToEmailAndFaxDialog sendDialog = new ASendToEmailAndFaxDialog(PODPaymentActivity.this,
						m_CustomerId, true, allowEmail, allowFax) {
					@Override
					public void SendClick(Boolean printIsSelected, List<String> emails,
							List<String> faxes) {
							// Saved with printing only if it was selected. When printing is
							// skipped, the document is flagged as printed after its copy is
							// queued.
							String fileName = savePaymentDoc(printIsSelected);
						AppUtils.queueSendCopy(PODPaymentActivity.this, fileName, emails, faxes,
								!printIsSelected);
						if (!printIsSelected)
							ADocument.UpdatePrintedFlag(PODPaymentActivity.this, fileName);
						PODPaymentActivity.this.finish();
					}

					@Override
					public void CancelClick() {
						// Cancelling the send dialog still saves, without printing.
						savePaymentDoc(false);
						PODPaymentActivity.this.finish();
					}
				};
				sendDialog.show();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage(R.string.DoPrint)
						.setCancelable(false)
						.setPositiveButton(R.string.Yes,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int idx) {
										dialog.dismiss();
										savePaymentDoc(true);
										finish();
									}
								})
						.setNegativeButton(R.string.No,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										dialog.dismiss();
										savePaymentDoc(false);
										finish();
									}

								});

				AlertDialog alert = builder.create();
				alert.show();
			}
		} else {
			savePaymentDoc(false);
			finish();
		}
	}
}

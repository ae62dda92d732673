/*
 * Shows a customer's credit, balance, open invoices, checks, sales and monthly goal. It uses an
 * HTML page when CustomerFinanceDetailsTabHTMLIndex is positive, and otherwise text fields filled
 * from the customer's first row in pda_CreditStatus.dat. The screen runs either embedded in a
 * CustomerDetailTabActivity or standalone when started through TryStartActivity, which sets the
 * Independant extra. That flag decides where the titles go, whether the title is hidden and
 * whether the button row is shown. Tapping the open invoice or checks amount opens the receivable
 * or payable screen.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerARManager;
import com.jalvavio.BL.OnlineCreditManager;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomerFinanceAndGoalsReviewTab extends CustomerDetailsTabActivity {

	Bundle extra;
	NumberFormat m_Formatter;

	/**
	 * Starts this screen standalone for a result; Independant=true makes it set its own titles and
	 * show its button row.
	 */
	public static void TryStartActivity(Activity parent, String CustomerId,
			String CustomerName, int RequestCode) {
		Intent intent = new Intent(parent,
				CustomerFinanceAndGoalsReviewTab.class);
		intent.putExtra("CustomerId", CustomerId);
		intent.putExtra("CustomerName", CustomerName);
		intent.putExtra("Independant", true);

		parent.startActivityForResult(intent, RequestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Read before super.onCreate so extra is already set if the base set-up calls
		// isShouldHideTitle, which reads it.
		extra = getIntent().getExtras();

		super.onCreate(savedInstanceState);

		// A positive HTML index shows the web page and skips initReference, so m_Formatter stays
		// null on that path.
		if (AppHash.Instance().CustomerFinanceDetailsTabHTMLIndex > 0) {

			this.setContentView(R.layout.customer_extented_details);
			Customer.loadHtmlMessageWithType(
					((WebView) findViewById(R.id.webview)), extra
							.getString("CustomerId"),
					AppHash.Instance().CustomerFinanceDetailsTabHTMLIndex);
			if (extra.getBoolean("Independant")) {
				findViewById(R.id.ButtonLayout).setVisibility(View.VISIBLE);
			}

		} else {
			setContentView(R.layout.financial_layout);
			initReference();
		}
	}

	private void initReference() {

		// Groups thousands and keeps two decimals: 1234567.5 is shown as 1,234,567.50.
		m_Formatter = new DecimalFormat("#,###,##0.00");

		TextView Credit = (TextView) findViewById(R.id.Credit);
		TextView openinv = (TextView) findViewById(R.id.openinv);
		TextView Checks = (TextView) findViewById(R.id.Checks);
		TextView Balance = (TextView) findViewById(R.id.Balance);
		TextView Dailysales = (TextView) findViewById(R.id.Dailysales);
		TextView monthsales = (TextView) findViewById(R.id.monthsales);
		TextView monthgoal = (TextView) findViewById(R.id.monthgoal);
		final TextView creditTermsTextView = (TextView) findViewById(R.id.CreditTermsTextView);

		Map<String, String> filters = new HashMap<String, String>();
		filters.put("0", extra.getString("CustomerId"));
		// Filters on key "0" with the customer id; only the first row returned is used.
		List<String[]> arrRes = CSVUtils.CSVReadBasis("pda_CreditStatus.dat",
				filters, 0);
		if (arrRes.size() > 0) {
			String[] curValues = arrRes.get(0);

			// The column layout depends on the data source. With IsDataFromCustFinance, the open
			// invoice, checks and balance values sit in columns 18, 19 and 20 instead of 3, 4 and
			// 6.
			int balanceIndex = 3;
			if (AppHash.Instance().IsDataFromCustFinance)
				balanceIndex = 18;

			// A missing column or an unparsable number lands in the catch and shows 0.00; each
			// file-read amount below follows the same pattern.
			try {
				// With no balance calculation configured the file value is used; otherwise
				// CustomerARManager computes the amount.
				if (AppHash.Instance().CalculateCustomerBalance == AppHash.eCalculateCustomerBalance.None) {
					String strFormat1 = m_Formatter.format(Double
							.parseDouble(curValues[balanceIndex]));

					// Underlined to mark the amount as tappable; the click handler below opens the
					// receivable screen.
					SpannableString spanStr1 = new SpannableString(strFormat1);
					spanStr1.setSpan(new UnderlineSpan(), 0, spanStr1.length(),
							0);
					openinv.setText(spanStr1);
				} else {
					String strFormat1 = m_Formatter
							.format(CustomerARManager.getCustomerAmount(this,
									extra.getString("CustomerId")));

					SpannableString spanStr1 = new SpannableString(strFormat1);
					spanStr1.setSpan(new UnderlineSpan(), 0, spanStr1.length(),
							0);
					openinv.setText(spanStr1);
				}
			} catch (Exception e) {
				openinv.setText("0.00");
			}

			int checksIndex = 4;
			if (AppHash.Instance().IsDataFromCustFinance)
				checksIndex = 19;

			try {
				String strFormat1 = m_Formatter.format(Double
						.parseDouble(curValues[checksIndex]));

				SpannableString spanStr1 = new SpannableString(strFormat1);
				spanStr1.setSpan(new UnderlineSpan(), 0, spanStr1.length(), 0);
				Checks.setText(spanStr1);
			} catch (Exception e) {
				Checks.setText("0.00");
			}

			openinv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent().setClass(getBaseContext(),
							AccountsReceivableActivity.class);
					intent.putExtra("CustomerId", extra.getString("CustomerId"));
					intent.putExtra("CustomerName",
							extra.getString("CustomerName"));
					startActivityForResult(intent, 0);
				}
			});

			Checks.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent().setClass(getBaseContext(),
							AccountsPayableActivity.class);
					intent.putExtra("CustomerId", extra.getString("CustomerId"));
					intent.putExtra("CustomerName",
							extra.getString("CustomerName"));
					// checksKind "open" is passed to AccountsPayableActivity along with the
					// customer id and name.
					intent.putExtra("checksKind", "open");

					startActivityForResult(intent, 0);
				}
			});

			try {
				Credit.setText(m_Formatter
						.format(Double.parseDouble(curValues[2])));
			} catch (Exception e) {
				Credit.setText("0.00");
			}

			// The file balance is shown only when no calculation is configured and the customer
			// has no online credit. In every other case the amount is computed.
			if (AppHash.Instance().CalculateCustomerBalance == AppHash.eCalculateCustomerBalance.None
					&& !OnlineCreditManager.isOnlineCreditForCustomer(extra
							.getString("CustomerId"))) {
				int balanceValueIndex = 6;
				if (AppHash.Instance().IsDataFromCustFinance)
					balanceValueIndex = 20;

				try {
					Balance.setText(m_Formatter.format(Double
							.parseDouble(curValues[balanceValueIndex])));
				} catch (Exception e) {
					Balance.setText("0.00");
				}
			} else { // Calculate
				// This computed amount is not inside a try block, so an exception from
				// getCustomerAmount propagates rather than showing 0.00.
				double total = CustomerARManager.getCustomerAmount(this,
						extra.getString("CustomerId"));

				Balance.setText(m_Formatter.format(total));
			}

			try {
				Dailysales.setText(m_Formatter.format(Double
						.parseDouble(curValues[12])));
			} catch (Exception e) {
				Dailysales.setText("0.00");
			}
			try {
				monthsales.setText(m_Formatter.format(Double
						.parseDouble(curValues[15])));
			} catch (Exception e) {
				monthsales.setText("0.00");
			}
			try {
				monthgoal.setText(m_Formatter.format(Double
						.parseDouble(curValues[16])));
			} catch (Exception e) {
				monthgoal.setText("0.00");
			}

			try {
				List<String[]> arrCustRes = Customer.loadDetails(
						extra.getString("CustomerId"),
						Customer.CustomerField.IDOut);
				// Credit terms are looked up only when exactly one customer record matches. Its
				// CreditIDOut is compared case-insensitively with IDOut in Credit_Terms.xml, and
				// the first match's Name is shown.
				if (arrCustRes.size() == 1) {
					String[] custValues = arrCustRes.get(0);
					ArrayList<HashMap<String, String>> creditTerms = Utils
							.ReadXml(this, "Credit_Terms.xml", new String[] {
									"IDOut", "Name" }, false);
					String creditId = custValues[Customer.CustomerField
							.indexOf(Customer.CustomerField.CreditIDOut)];
					// With no match the text view keeps its layout text; any exception in this
					// block clears it.
					for (HashMap<String, String> ct : creditTerms) {
						if (ct.get("IDOut").equalsIgnoreCase(creditId)) {
							creditTermsTextView.setText(ct.get("Name"));

							break;
						}
					}

				}
			} catch (Exception e) {
				creditTermsTextView.setText("");
			}

		} else {
			// With no row, the fields keep their layout text and only a log line and a short toast
			// report it.
			Log.w("CustomerFinanceAndGoalsReviewTab", "No data");
			Toast.makeText(this, "No data", Toast.LENGTH_SHORT).show();
		}

		// Reached on both branches, so standalone mode shows the button row even when there is no
		// data.
		if (extra.getBoolean("Independant")) {
			findViewById(R.id.ButtonLayout).setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// When embedded, the titles go to the hosting tab activity; when standalone, they are set
		// on this activity through AppUtils.setTitleTexts.
		if (!extra.getBoolean("Independant")) {
			((CustomerDetailTabActivity) this.getParent())
					.setTitles(
							getResources().getString(R.string.customer_finance_and_goals_review),
							Utils.buildString(new String[] { extra.getString("CustomerId"),
									"   ", extra.getString("CustomerName") }), "");
		} else {
			AppUtils.setTitleTexts(
					this,
					getResources().getString(
							R.string.customer_finance_and_goals_review),
					Utils.buildString(new String[] { extra.getString("CustomerId"), "   ",
							extra.getString("CustomerName") }), "");

		}
	}

	@Override
	protected boolean isShouldHideTitle() {
		// When embedded, the title is always hidden, since onResume puts the titles on the host;
		// standalone defers to the base class.
		if (!extra.getBoolean("Independant")) {
			return true;
		} else {
			return super.isShouldHideTitle();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Locks the screen to portrait on each start.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void OnNextBtnClicked(View v) {
		// Closes without calling setResult, so a caller that used TryStartActivity receives
		// RESULT_CANCELED.
		finish();
	}

}

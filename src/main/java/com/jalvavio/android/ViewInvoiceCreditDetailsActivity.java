/*
 * Shows one invoice credit passed in the launching intent: its header row from the CreditHeader
 * table and, for types 1 and 3, its rows from CreditLines. onCreate sets the layout, then
 * readCreditFromIntent validates the type, wires the text filter and starts loadCreditDetails.
 * That method's background task queries the database, posts the header to showCreditHeader on the
 * UI thread, and builds creditLines. When the task finishes, showLoadedLines attaches a
 * LinesAdapter and reveals the type's line section. creditType, read once from the intent, decides
 * which columns are read, which layouts become visible and how each row is drawn.
 */
package com.jalvavio.android;

import app.callbacks.StringContainsChecker;

import app.ui.BaseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.InvoiceCredit;
import com.jalvavio.BL.OrderReturnReason;
import com.jalvavio.BL.InvoiceCreditHelper;
import com.jalvavio.BL.FilterableList2;
import com.jalvavio.BL.ItemRows;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ViewInvoiceCreditDetailsActivity extends BaseActivity {

	private ListView listView = null;
	/**
	 * Filled on the background thread and read in onPostExecute. It stays null for type 2 and
	 * whenever loading fails, and the adapter is built only when it is non-null.
	 */
	private List<InvoiceCreditLine> creditLines = null;
	private InvoiceCredit credit; // from intent
	/**
	 * Only 1, 2 or 3 get past readCreditFromIntent; any other value closes the screen before
	 * loading starts.
	 */
	private int creditType;
	/**
	 * Loaded lazily by getReasonDescription on first use and then reused for every later lookup.
	 */
	private List<OrderReturnReason> reasons = null;
	/**
	 * Null until the lines are loaded, so the filter listener ignores text typed before then.
	 */
	private LinesAdapter linesAdapter;

	/**
	 * The dialog is shown in onPreExecute and dismissed in showLoadedLines, which runs even when
	 * the query throws, so it never outlives the task.
	 */
	private void loadCreditDetails() {
		final ProgressDialog progress = new ProgressDialog(this);
		progress.setMessage(getString(R.string.Loading));

		AsyncTask<Void, Integer, Void> executer = new AsyncTask<Void, Integer, Void>() {

			@Override
			protected void onPreExecute() {
				// Show progress
				progress.show();

				super.onPreExecute();
			}

			@Override
			protected Void doInBackground(Void... arg0) {
				// runs in background

				try {
					// The column list depends on the type. For type 3 the query becomes "SELECT
					// _id, credit_value, comment FROM CreditHeader WHERE activity_id=<id>". Type 1
					// reads only _id because its details live in the lines.
					String selectCredit = "SELECT _id";
					if (creditType == 2)
						selectCredit += ", from_date, to_date, service_date, group_selection_code, codes, reason_code, credit_value";
					else if (creditType == 3)
						selectCredit += ", credit_value, comment";

					String sql = selectCredit + " FROM CreditHeader WHERE activity_id=" + credit.getActivityId();
					List<Map<?, ?>> allCreditHeaderRows = DatabaseHelper.queryRows(ViewInvoiceCreditDetailsActivity.this, "AskiDB.db", sql);
					// If CreditHeader has no row for this activity, get(0) throws. The catch
					// below shows a message, creditLines stays null, and onPostExecute only
					// dismisses the progress dialog.
					final Map<?, ?> creditRow = allCreditHeaderRows.get(0);

					// Views may only be touched on the UI thread, so the header is posted there
					// instead of being set from doInBackground.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							showCreditHeader(creditRow);
						}
					});

					String creditHeaderId = (String) creditRow.get("_id");

					// Type 2 has no line table, so creditLines stays null and no list is shown.
					if (creditType == 1 || creditType == 3) {
						sql = "SELECT * FROM CreditLines WHERE header_key=" + creditHeaderId;
						List<Map<?, ?>> allExceptionSkus = DatabaseHelper.queryRows(ViewInvoiceCreditDetailsActivity.this, "AskiDB.db", sql);

						creditLines = new ArrayList<InvoiceCreditLine>();
						// Every CreditLines column is read as a String. The reason code is
						// resolved to its display name here, so the adapter and the filter work
						// with names rather than codes.
						for (Map<?, ?> exceptionSku : allExceptionSkus) {
							final InvoiceCreditLine c = new InvoiceCreditLine();
							c.lineId = (String) exceptionSku.get("line_id");
							c.newDiscount = (String) exceptionSku.get("new_discount");
							c.reasonName = getReasonDescription((String) exceptionSku.get("reason_code"));
							c.quantity = (String) exceptionSku.get("qty");
							c.price = (String) exceptionSku.get("price");
							c.newPrice = (String) exceptionSku.get("new_price");
							c.productId = (String) exceptionSku.get("product_id");
							creditLines.add(c);
						}

					}

				} catch (Exception e) {
					Log.e("ViewInvoiceCreditDetails", "Failed to load credit details", e);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							AppUtils.showToast(ViewInvoiceCreditDetailsActivity.this, R.string.Creditsomethingwentwrong);
						}
					});
				}

				return null;
			}

			// Runs on the UI thread after doInBackground has returned, so creditLines is fully
			// built by the time the adapter wraps it.
			protected void showLoadedLines(Void result) {
				if (creditLines != null) {
					linesAdapter = new LinesAdapter();
					listView.setAdapter(linesAdapter);

					if (creditType == 1)
						findViewById(R.id.PriceLayout).setVisibility(View.VISIBLE);
					else if (creditType == 3)
						findViewById(R.id.ProductsLayout).setVisibility(View.VISIBLE);
					
					findViewById(R.id.linesLayout).setVisibility(View.VISIBLE);
				}
				
				progress.dismiss();
				super.onPostExecute(result);
			}

			@Override
			protected void onPostExecute(Void result) {
				showLoadedLines(result);
			}

		};

		executer.execute();
	}

	public static Intent createIntent(Context context, InvoiceCredit invoiceCredit) {
		Intent intent = new Intent(context, ViewInvoiceCreditDetailsActivity.class);
		intent.putExtra("invoiceCredit", invoiceCredit);
		return intent;
	}

	private void showCreditHeader(Map<?, ?> creditRow) {
		TextView customerName = (TextView) findViewById(R.id.CustomerNameText);
		customerName.setText(credit.getCustomerName());

		TextView customerId = (TextView) findViewById(R.id.CustomerIDText);
		customerId.setText(credit.getCustomerId());

		int periodLayout = 0;
		// Parsed with a 0.0 fallback and then formatted for display. It is computed for every type
		// but only shown for types 2 and 3.
		String creditValue = AppUtils.formatViewDecimals(AppUtils.parseDoubleOr(((String) creditRow.get("credit_value")), 0.0));

		if (creditType == 2) {
			findViewById(R.id.ServiceLayout).setVisibility(View.VISIBLE);

			TextView fromDate = (TextView) findViewById(R.id.FromDate);
			fromDate.setText(DateUtils.DateFormatter.formatShortFromString((String) creditRow.get("from_date")));

			TextView toDate = (TextView) findViewById(R.id.ToDate);
			toDate.setText(DateUtils.DateFormatter.formatShortFromString((String) creditRow.get("to_date")));

			TextView dateOfService = (TextView) findViewById(R.id.DateOfService);
			dateOfService.setText(DateUtils.DateFormatter.formatShortFromString((String) creditRow.get("service_date")));

			TextView reason = (TextView) findViewById(R.id.ReasonText);
			reason.setText(getReasonDescription((String) creditRow.get("reason_code")));

			// Only "1" and "2" map to a period label. For any other value, or a null one,
			// periodLayout stays 0 and the period view keeps its layout text.
			String selectedOption = (String) creditRow.get("group_selection_code");
			if (selectedOption != null) {
				if (selectedOption.equals("1"))
					periodLayout = R.string.UntilService;
				else if (selectedOption.equals("2"))
					periodLayout = R.string.FromService;
			}

			if (periodLayout != 0) {
				TextView servicePeriod = (TextView) findViewById(R.id.TimePeriodLayout);
				servicePeriod.setText(getString(periodLayout));
			}

			TextView servicesText = (TextView) findViewById(R.id.ServicesText);
			servicesText.setText((CharSequence) creditRow.get("codes"));

			TextView total = (TextView) findViewById(R.id.TotalText);
			total.setText(creditValue);

		} else if (creditType == 3) {
			findViewById(R.id.OtherLayout).setVisibility(View.VISIBLE);
			TextView otherTotal = (TextView) findViewById(R.id.OtherTotalText);
			otherTotal.setText(creditValue);

			TextView otherComment = (TextView) findViewById(R.id.CommentText);
			otherComment.setText(credit.getComment());
		}
	}

	/**
	 * Does a linear search over the cached reasons. A null code, or one with no matching id,
	 * yields "" rather than null, so callers can set the result as text directly.
	 */
	public String getReasonDescription(String reasonCode) {
		if (reasonCode != null) {
			if (reasons == null)
				reasons = InvoiceCreditHelper.getOrderReturnReasons();

			for (OrderReturnReason r : reasons) {
				if (reasonCode.equals(r.getId()))
					return r.getName();
			}
		}

		return "";
	}

	/**
	 * Must run after setContentView, since it looks up views. Only a non-null credit with a type
	 * from 1 to 3 reaches loadCreditDetails; every other case shows an error toast and finishes
	 * the activity.
	 */
	public void readCreditFromIntent() {

		credit = (InvoiceCredit) getIntent().getSerializableExtra("invoiceCredit");

		if (credit != null) {
			creditType = credit.getCreditType();

			if (creditType >= 1 && creditType <= 3) {
				listView = ((ListView) findViewById(R.id.linesListView));

				AppUtils.setTitleTexts(this, getString(R.string.InvoiceCredit), credit.getCustomerId() + " " + credit.getCustomerName(), "");

				TextView statusText = (TextView) findViewById(R.id.IfStatisTextView);
				// Type 2 has no line list to filter, so the text view is hidden instead of being
				// given a listener.
				if (creditType == 2)
					statusText.setVisibility(View.GONE);
				else {
					statusText.addTextChangedListener(new TextWatcher() {
						@Override
						public void afterTextChanged(Editable s) {
						}

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
							if (linesAdapter != null)
								linesAdapter.applyFilter(s.toString());
						}
					});
				}

				loadCreditDetails();
				return;
			}
		}

		// Missing credit or credit type outside range
		AppUtils.showToast(this, R.string.Creditsomethingwentwrong);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Closes this screen too when the activity it launched returns result code 5.
		if (resultCode == 5)
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.view_invoicecredit_details_layout);
		readCreditFromIntent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Created only after creditLines is non-null, because its filter field wraps that list at
	 * construction time.
	 */
	private class LinesAdapter extends BaseAdapter {

		private final FilterableList2 filter = new FilterableList2(creditLines);
		private final LayoutInflater inflater;

		public LinesAdapter() {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Hands the typed text to the FilterableList2 built from creditLines, then asks the list
		 * view to redraw.
		 */
		private void applyFilter(String string) {
			filter.filterByText(string);
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Recycled views are reused. The type's section is made visible on each call, so
				// an inflated row always shows the right layout.
				convertView = inflater.inflate(R.layout.view_invoicecredit_line_items, null);
			}

			final InvoiceCreditLine item = getItem(position);

			if (creditType == 1) {
				convertView.findViewById(R.id.PriceLineLayout).setVisibility(View.VISIBLE);
				TextView lineId = (TextView) convertView.findViewById(R.id.ProductIDText);
				lineId.setText(item.lineId);

				TextView newDisc = (TextView) convertView.findViewById(R.id.NewDiscText);
				// Appends a percent sign to the stored discount, so "5" is shown as "5%".
				newDisc.setText(String.format("%s%%", item.newDiscount));

				TextView reason = (TextView) convertView.findViewById(R.id.ReasonText);
				reason.setText(item.reasonName);
			} else if (creditType == 3) {
				convertView.findViewById(R.id.OtherLayout).setVisibility(View.VISIBLE);
				TextView lineId = (TextView) convertView.findViewById(R.id.ProductIDText);
				lineId.setText(item.lineId);

				TextView qty = (TextView) convertView.findViewById(R.id.QuantityText);
				qty.setText(item.quantity);

				TextView price = (TextView) convertView.findViewById(R.id.PriceText);
				price.setText(item.price);

				TextView newPrice = (TextView) convertView.findViewById(R.id.NewPriceText);
				newPrice.setText(item.newPrice);

				TextView productId = (TextView) convertView.findViewById(R.id.ItemIdText);
				productId.setText(item.productId);
			}

			return convertView;
		}

		@Override
		public int getCount() {
			// The count and items come straight from creditLines, so positions index that list
			// directly.
			return creditLines.size();
		}

		@Override
		public InvoiceCreditLine getItem(int position) {
			return creditLines.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the line object's hash as its id, because the rows carry no numeric key.
			return getItem(position).hashCode();
		}

	}

	/**
	 * Holds one CreditLines row as display strings, with the reason already translated to its
	 * name.
	 */
	public static class InvoiceCreditLine implements StringContainsChecker, ItemRows.ItemRow {
		public String lineId, newDiscount, reasonName, quantity, price, newPrice, productId;

		@Override
		public boolean IsContainString(String str) {
			// Case-insensitive substring match on the product id or the reason name, using
			// English-locale lowercasing. For example, "ab" matches a product id of "XAB1".
			return productId.toLowerCase(Locale.ENGLISH).contains(str.toLowerCase(Locale.ENGLISH))
					|| reasonName.toLowerCase(Locale.ENGLISH).contains(str.toLowerCase(Locale.ENGLISH));
		}
	}
}

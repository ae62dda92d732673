/*
 * Shows the closing summary of the current proof-of-delivery document for one customer, then saves
 * and prints it. onCreate pulls the document, customer and precomputed totals into fields, builds
 * the tabs, and fills the lists and the invoice table. The invoice table is rebuilt from the
 * m_InvoiceTotals and headers fields whenever the driver discount or the captured images change.
 * Finishing checks sign groups and required images, saves, transmits and prints. Results from the
 * signature, sign-group and image-list screens come back through onActivityResult, which can
 * re-enter the finish flow.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.MediaFileOpener;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODDeliveryInvoiceTotal;
import com.jalvavio.BL.PODDeliveryLine;
import com.jalvavio.BL.PODExtraFees;
import com.jalvavio.BL.PODInvoiceHeader;
import com.jalvavio.BL.PODPickupDocument;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.BL.PODSigner;
import com.jalvavio.BL.ShareClientsDataManager;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.Interfaces.IPrintRequester;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.imagelist.ImageListActivity;
import com.jalvavio.android.imagelist.ImageListManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PODTotalActivity extends CustomWindow implements IPrintRequester {

	public static final String TAG = "PODTotalActivity";
	/**
	 * Request codes that tell onActivityResult which image-list screen returned: the one for the
	 * whole delivery or the one for a single invoice.
	 */
	public static final int CAPTURE_DELIVERY_IMAGES_REQUEST_CODE = 123;
	public static final int CAPTURE_DELIVERY_INVOICE_IMAGES_REQUEST_CODE = 124;

	/**
	 * Document being closed, taken from the app's current-document holder in onCreate and edited
	 * in place by the discount, remark, signer and image handlers.
	 */
	private PODDeliveryDocument deliveryDoc;
	private Map<String, String> m_CreditReasonsMap;
	private List<PODDeliveryLine> m_TotalCreditedLines;
	/**
	 * One entry per invoice column in the table; replaced with a fresh list from the document each
	 * time the driver discount changes.
	 */
	private List<PODDeliveryInvoiceTotal> m_InvoiceTotals;
	private List<PODExtraFees> m_ExtraFees;
	private Customer m_Customer;
	private PODRouteCustomer m_PODCustomer;
	private EditText m_RemarkEditText;
	/**
	 * Set while a finish attempt is running, so that a second tap, or a second call from
	 * onActivityResult, returns at once.
	 */
	private boolean block;
	private EditText driverDiscountET;
	/**
	 * Invoice headers for this customer, reloaded by initDeliveryTable; the finish check reads
	 * them to list invoices whose required images are missing.
	 */
	private ArrayList<PODInvoiceHeader> headers;
	/**
	 * Whether capture buttons appear at all: the first when the customer allows images for the
	 * whole delivery, the second when at least one invoice header allows them.
	 */
	private boolean showDeliveryCapture;
	private boolean showDeliveryInvoiceCapture;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pod_total);

		// The current document is cast to PODDeliveryDocument, so this screen expects a
		// delivery-type document (a pickup document is handled later by an instanceof check).
		deliveryDoc = (PODDeliveryDocument) ASKIApp.Data().getCurrentDocument();
		m_Customer = Cart.Instance().getCustomer();
		m_PODCustomer = PODRouteCustomer.GetCustomer(m_Customer.getId());
		m_TotalCreditedLines = deliveryDoc.getTotalCreditedLines();
		m_CreditReasonsMap = deliveryDoc.m_CreditReasonsMap;
		m_InvoiceTotals = deliveryDoc.getInvoiceTotals();
		m_ExtraFees = deliveryDoc.m_ExtraFees;
		// References must be set up before initTabs, which hides and reparents the tab content
		// views that initReferences has already filled.
		initReferences();
		initTabs();
		AppUtils.setTitleTexts(
				this,
				String.format("%s - %s", m_Customer.getName(), m_Customer.getId()),
				"", "");
	}

	private void initReferences() {
		m_RemarkEditText = (EditText) findViewById(R.id.pod_total_remark_text);
		m_RemarkEditText.setText(deliveryDoc.m_Remark);
		// The listener fires on a click only, so it does not run when focus reaches the field in
		// some other way.
		m_RemarkEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// wait for the keyboard to open, then scroll the totals to the bottom
				AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						try {
							// The one-second sleep runs off the UI thread; an interruption is
							// ignored and the scroll still runs.
							Thread.sleep(1000);
						} catch (InterruptedException ignored) {
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						// onPostExecute already runs on the UI thread, so runOnUiThread runs the
						// scroll directly rather than posting it.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								ScrollView mainScrollView = (ScrollView) findViewById(R.id.ScrollTotalsId);
								mainScrollView.scrollTo(0, mainScrollView.getBottom());
							}
						});
					}
				};
				task.execute();
			}
		});

		ListView creditView = (ListView) findViewById(R.id.pod_total_credit_list);
		creditView.setAdapter(new PODTotalCreditListAdapter());
		ListView extraFeesView = (ListView) findViewById(R.id.pod_total_extra_fees_list);
		extraFeesView.setAdapter(new PODExtraFeesListAdapter(m_ExtraFees, this));

		initDeliveryTable();

		boolean showFinishBtn = false;
		boolean showSignBtn = false;

		// The sign button is shown only when the signature bypass flag is the string "0" and
		// isSOPO is 0; otherwise the finish button takes its place. For example, bypass "0" with
		// isSOPO 2 shows finish, and OnFinishButtonClicked then asks for sign groups instead.
		showSignBtn = m_PODCustomer.getByPassSignature().equals("0")
				&& m_PODCustomer.isSOPO() == 0;
		showFinishBtn = !showSignBtn;
		// In view mode both buttons and the remark stay visible but disabled, so the document
		// cannot be saved from here.
		boolean isViewMode = deliveryDoc.m_DocumentMode == PODDeliveryDocument.DocumentMode.View;
		Button signBtn = (Button) findViewById(R.id.pod_total_sign_button);
		Button finishBtn = (Button) findViewById(R.id.pod_total_finish_button);
		signBtn.setVisibility(showFinishBtn ? View.GONE : View.VISIBLE);
		finishBtn.setVisibility(showFinishBtn ? View.VISIBLE : View.GONE);
		finishBtn.setEnabled(!isViewMode);
		signBtn.setEnabled(!isViewMode);
		m_RemarkEditText.setEnabled(!isViewMode);

		// With PODNcrMode 1, the credit tab and its column headings use credit-request wording in
		// place of the layout's default text.
		if (AppHash.Instance().PODNcrMode == 1) {
			TextView TabWidgetCredit = (TextView) findViewById(R.id.tabWidgetCredit);
			TabWidgetCredit.setText(getString(R.string.POD_CreditRequest));
			TextView DeliveryListCredit = (TextView) findViewById(R.id.deliveryListCredit);
			DeliveryListCredit.setText(getString(R.string.POD_CreditRequest));
			TextView CreditCsc = (TextView) findViewById(R.id.creditCS);
			CreditCsc.setText(getString(R.string.POD_CR_REQ_CS));
			TextView CreditQt = (TextView) findViewById(R.id.creditBC);
			CreditQt.setText(getString(R.string.POD_CR_REQ_BC));
		}
		
		driverDiscountET =  (EditText)findViewById(R.id.driverDiscountET);
		initDriverDiscount();
		
		
		//init extra charges
		initExtraCharges(AppHash.Instance().PODExtraCharge0, R.id.extraCharge0);
		initExtraCharges(AppHash.Instance().PODExtraCharge1, R.id.extraCharge1);
		initExtraCharges(AppHash.Instance().PODExtraCharge2, R.id.extraCharge2);
		initExtraCharges(AppHash.Instance().PODExtraCharge3, R.id.extraCharge3);
		initExtraCharges(AppHash.Instance().PODExtraCharge4, R.id.extraCharge4);
		
	}
	
	/**
	 * Shows the label view resId with the given charge name; the per-invoice amounts are filled by
	 * setExtraChargeRow using the same names.
	 */
	private void initExtraCharges( String extraChargeName ,int resView ){
		if(!AppUtils.isEmpty3(extraChargeName)){
			TextView extraChareGetter = (TextView)findViewById(resView);	 
			extraChareGetter.setText(extraChargeName);		 
			extraChareGetter.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Shows the driver-discount input only when PodDriverDiscount is on, and live-recomputes the
	 * invoice totals as the percent is typed.
	 */
	private void initDriverDiscount(){		
		if(AppHash.Instance().PodDriverDiscount){
			findViewById(R.id.driverDiscountLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.driverDiscountRowTv).setVisibility(View.VISIBLE);
			if(deliveryDoc.getDriverDiscountPercent() > 0){
				// A saved percent is shown with six decimals in English format, for example 5
				// becomes "5.000000"; a zero or negative percent leaves the field empty.
				driverDiscountET.setText(String.format(Locale.ENGLISH, "%f", deliveryDoc.getDriverDiscountPercent()));
			}
			driverDiscountET.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					double newDiscount;
					try {
						// Empty text counts as 0. Text such as "." or "-" throws
						// NumberFormatException, and the change is then ignored, so the document
						// keeps its previous percent.
						newDiscount = (s.length() > 0) ? Double.parseDouble(s.toString()) : 0;
					} catch (NumberFormatException e) {
						return;
					}
					// A value above 100 is not stored. Writing "100" fires this watcher again with
					// 100, which then passes the check and is applied, so 150 ends up stored as
					// 100.
					if(newDiscount > 100) {
						driverDiscountET.setText("100");
					}
					else {
						deliveryDoc.setDriverDiscountPercent(newDiscount);
						// The document recomputes its totals with the new percent, and the whole
						// invoice table is redrawn from them.
						m_InvoiceTotals = deliveryDoc.getInvoiceTotals();
						initDeliveryTable();
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
				}
			});
		}else{
			findViewById(R.id.driverDiscountLayout).setVisibility(View.GONE);
			findViewById(R.id.driverDiscountRowTv).setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true as soon as one header has a capture option above zero; an empty list gives
	 * false.
	 */
	private boolean isAnyDeliveryInvoiceAllowCaptureImages(ArrayList<PODInvoiceHeader> headers) {
		for (PODInvoiceHeader header : headers) {
			if (header.getCaptureImageOptions() > 0) return true;
		}
		return false;
	}

	/**
	 * Rebuilds the invoice columns from scratch; it is called at setup, after each discount change
	 * and after each image capture.
	 */
	private void initDeliveryTable() {
		ImageView extraFileIV = ((ImageView) findViewById(R.id.extraFileIV));

		headers = PODInvoiceHeader.GetDeliveryHeadersForCustomer(m_Customer.getId());
		boolean isExtraFilesExist = PODInvoiceHeader.isExtraFilesExist(headers);
		showDeliveryInvoiceCapture = isAnyDeliveryInvoiceAllowCaptureImages(headers);
		showDeliveryCapture = m_PODCustomer.getCaptureImageOptions() > 0;

		// The header-row icons are made INVISIBLE, which keeps their space without drawing them,
		// when any column may show the matching icon. Otherwise they keep the layout's visibility.
		if (isExtraFilesExist) extraFileIV.setVisibility(View.INVISIBLE);
		ImageView captureView = ((ImageView) findViewById(R.id.capture));
		if (showDeliveryCapture || showDeliveryInvoiceCapture)
			captureView.setVisibility(View.INVISIBLE);

		LinearLayout activityLL = (LinearLayout) findViewById(R.id.pod_total_invoice_column_container);
		// Old columns are removed first, so repeated calls replace the table rather than adding to
		// it.
		activityLL.removeAllViews();
		for (PODDeliveryInvoiceTotal invoiceTotal : m_InvoiceTotals) {
			// A total may have no matching header, and addInvoiceColumn then gets null; for
			// capture, null means the column stands for the whole delivery.
			PODInvoiceHeader header = PODInvoiceHeader.getInvoiceHeader(headers, invoiceTotal.DocNumber);
			addInvoiceColumn(invoiceTotal, activityLL, header, isExtraFilesExist);
		}
	}

	/**
	 * Opens the image list for the whole delivery, seeded with images already on the document and
	 * limited to maxImagesCount; the result arrives under CAPTURE_DELIVERY_IMAGES_REQUEST_CODE.
	 */
	private void captureDeliveryImages(int maxImagesCount) {
		String customerId = m_Customer.getId();
		String customerName = m_Customer.getName();
		ImageListManager.CustomerDeliveryImageListInstance instance =
			new ImageListManager.CustomerDeliveryImageListInstance(
				customerId, customerName, maxImagesCount, deliveryDoc.getCaptureImages());
		Intent intent = ImageListActivity.createIntent(this, instance);
		startActivityForResult(intent, CAPTURE_DELIVERY_IMAGES_REQUEST_CODE);
	}

	private void captureDeliveryInvoiceImages(String invoiceNumber, int maxImageCount) {
		String customerId = m_Customer.getId();
		String customerName = m_Customer.getName();
		ImageListManager.CustomerDeliveryInvoiceImageListInstance instance =
				new ImageListManager.CustomerDeliveryInvoiceImageListInstance(
				customerId, customerName, invoiceNumber, maxImageCount, deliveryDoc.getCaptureInvoicesImages().get(invoiceNumber));
		Intent intent = ImageListActivity.createIntent(this, instance);
		startActivityForResult(intent, CAPTURE_DELIVERY_INVOICE_IMAGES_REQUEST_CODE);
	}

	private void captureDocumentImages(String invoiceNumber, int maxImageCount) {
		// A null invoice number selects whole-delivery capture; this is how columns without a
		// header are routed.
		if (invoiceNumber == null) captureDeliveryImages(maxImageCount);
		else captureDeliveryInvoiceImages(invoiceNumber, maxImageCount);
	}

	public void OnSignButtonClicked(View v) {
		Intent intent = new Intent().setClass(getBaseContext(),
				PODSignitureActivity.class);
		// CLEAR_TOP with SINGLE_TOP reuses an existing signature activity in the task instead of
		// stacking a new one.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				|Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("Title_In",
				String.format("%s - %s", m_Customer.getName(), m_Customer.getId()));
		intent.putExtra("SignerNames_In", PODSigner.GetAllSignerNames(m_Customer.getId()));
		intent.putExtra("Id_In", m_Customer.getId());
		intent.putExtra("ActivityUUID_In", deliveryDoc.MobileNumber);
		intent.putExtra("SignOption", AppHash.Instance().PODSignOption);
		// Each docType read is wrapped on its own, so if one throws, only that extra is left out
		// and the intent still starts.
		try{
			intent.putExtra("AllowSignNameDoc", deliveryDoc.docType.AllowSignNameDoc);
		}catch(Exception e){}
		
		try{
			intent.putExtra("Disclaimer",  deliveryDoc.docType.Disclaimer);
		}catch(Exception e){}
		try{
			intent.putExtra("DisclaimerRead",  deliveryDoc.IsReadDisclaimer);
		}catch(Exception e){}
		// The signer email extra is added only when the customer email is non-empty.
		if (m_PODCustomer.getEmail().length() != 0)
			intent.putExtra("SignerEmail_In", m_PODCustomer.getEmail());

		// Request code 0 is shared with the sign-groups screen; onActivityResult branches on
		// resultCode, not on this code.
		startActivityForResult(intent, 0);
	}

	/**
	 * The block flag stops a second tap from saving the document twice. It is cleared again on the
	 * sign-group and image checks below, so the user can sign or capture the missing images and
	 * tap again.
	 */
	public synchronized void OnFinishButtonClicked(View v) {
		if (block)
			return;
		block = true;

		// Sign groups are required only when the bypass flag is "0" and isSOPO is 2; this is the
		// case in which onCreate showed the finish button even though a signature is wanted.
		if (m_PODCustomer.getByPassSignature().equals("0")
				&& m_PODCustomer.isSOPO() == 2) {
			if (!checkSignGroups()) {
				block = false;
				return;
			}
		}

		// Whole-delivery images are checked before the per-invoice ones, so at most one of the two
		// toasts appears per tap.
		if (!deliveryDoc.isDeliveryCaptureValid(m_PODCustomer)) {
			block = false;
			Toast.makeText(this, R.string.missing_image_for_document, Toast.LENGTH_LONG).show();
			return;
		}

		List<String> missingCaptureInvoices = deliveryDoc.getAllMissingCaptureInvoice(headers);
		if (!missingCaptureInvoices.isEmpty()) {
			block = false;
			StringBuilder allInvoices = new StringBuilder();
			for (String invoiceNumber : missingCaptureInvoices) {
				// Each number becomes "#n, ", and the trailing ", " is cut below. For example,
				// invoices 12 and 15 give "#12, #15". The list is known to be non-empty here, so
				// the cut cannot go below zero.
				allInvoices.append("#").append(invoiceNumber);
				allInvoices.append(", ");
			}
			String allNumbers = allInvoices.substring(0, allInvoices.length() - 2);
			String text = String.format("%s %s", getString(R.string.missing_image_for_invoice), allNumbers);
			Toast.makeText(this, text, Toast.LENGTH_LONG).show();
			return;
		}

		
		
		// The remark is copied into the document only after all checks pass, just before saving.
		deliveryDoc.m_Remark = m_RemarkEditText.getText().toString();
		try {
			deliveryDoc.save();
			ShareClientsDataManager.Sender.TransmitDatabaseIfNeed(PODTotalActivity.this);
			// With print copies configured, the activity finishes only from a dialog button, and
			// block stays true until then, so further taps are ignored while the dialog is open.
			if (deliveryDoc.docType.PrintCopies > 0) {
				AlertDialog.Builder alertBldr;
				if (AppHash.Instance().EnableCancelPrint) {
					// With cancel enabled, both answers print and finish; the boolean passed to
					// Print is the only difference.
					new YesNoDialog(PODTotalActivity.this,
							getString(R.string.DoPrint)) {
						@Override
						protected void OnYesClick() {
							deliveryDoc.Print(PODTotalActivity.this,
									PODTotalActivity.this, true);
							AppUtils.finishWithResult(PODTotalActivity.this);
						}

						@Override
						protected void OnNoClick() {
							deliveryDoc.Print(PODTotalActivity.this,
									PODTotalActivity.this, false);
							AppUtils.finishWithResult(PODTotalActivity.this);
						}
					}.Show();
				} else {
					// Without cancel, a non-cancelable dialog offers only OK, which prints with
					// true and finishes.
					alertBldr = new AlertDialog.Builder(PODTotalActivity.this);
					alertBldr
							.setMessage(
									R.string.WillSentToPrinter)
							.setCancelable(false)
							.setPositiveButton(
									R.string.ok,
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int id) {
											dialog.dismiss();
											deliveryDoc.Print(
													PODTotalActivity.this,
													PODTotalActivity.this, true);
											AppUtils.finishWithResult(PODTotalActivity.this);
										}
									});
					alertBldr.create().show();
				}
			} else {
				// With no print copies, Print is still called, with false, before finishing.
				deliveryDoc.Print(PODTotalActivity.this, PODTotalActivity.this, false);
				AppUtils.finishWithResult(PODTotalActivity.this);
			}
			// This toast is shown right after save succeeds, even when finishing waits for a
			// dialog answer.
			AppUtils.showToastMessage(this, getString(R.string.DocSavedSuccessfully), Toast.LENGTH_LONG );
		} catch (Exception e) {
			String errorMsg = e.getMessage();
			Log.e(TAG, String.valueOf(errorMsg));
			Logger.Instance().Write("Failed To Save POD document" + e.getMessage(),e);
			AppUtils.showToastMessage(this, getString(R.string.DocSaveFailed), Toast.LENGTH_LONG );
			AppUtils.finishWithResult(PODTotalActivity.this);
		}
	}

	/**
	 * When some group is unsigned, shows a hint, opens the sign-groups screen and returns false so
	 * that finishing stops; the user then taps finish again.
	 */
	private boolean checkSignGroups() {
		boolean allSignGroupsSigned = deliveryDoc.isAllSignGroupsSigned();

		if (!allSignGroupsSigned) {
			AppUtils.showToast(PODTotalActivity.this, R.string.SignGroupsTitle);
			Intent intent = new Intent(this,PODSignGroupsActivity.class);
			try{
			intent.putExtra("AllowSignNameDoc", deliveryDoc.docType.AllowSignNameDoc);
			}catch(Exception e){}
			startActivityForResult(intent, 0);
		}

		return allSignGroupsSigned;
	}

	public void OnBackButtonClick(View v) {
		finish();
	}

	@Override
	protected boolean changeGUI() {
		return false;
	}

	@Override
	public void OnEndPrint() {
	}

	/**
	 * Rows of the credited lines collected in onCreate; the list is read live, so its size at
	 * layout time sets the row count.
	 */
	private class PODTotalCreditListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return m_TotalCreditedLines.size();
		}

		@Override
		public PODDeliveryLine getItem(int pos) {
			return m_TotalCreditedLines.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup group) {
			View view = convertView;
			// Rows are recycled: a view is inflated only when the ListView passes none, and every
			// field is overwritten below so that nothing stale remains.
			if (view == null) {
				view = getLayoutInflater().inflate(
						R.layout.pod_total_credit_row, null);
			}
			PODDeliveryLine creditedLine = getItem(pos);

			TextView descTxt = (TextView) view
					.findViewById(R.id.pod_total_credit_row_desc);
			descTxt.setText(creditedLine.getProductDescription());

			TextView invoice = (TextView) view
					.findViewById(R.id.pod_total_credit_row_invocenumber);
			invoice.setText(creditedLine.getDocNumber());

			TextView casesTxt = (TextView) view
					.findViewById(R.id.pod_total_credit_row_cases);
			   
			// Case quantities use smart decimal formatting when delivery decimals are allowed;
			// unit quantities always go through Utils.GetFormatedNum.
			if(AppHash.Instance().IsAllowDeliveryDecimal){
				casesTxt.setText(AppUtils.formatSmartNumber(creditedLine.getCreditedQty_Case()));
			}else{
				casesTxt.setText(Utils.GetFormatedNum(creditedLine.getCreditedQty_Case()));				
			}
			 

			TextView unitsTxt = (TextView) view
					.findViewById(R.id.pod_total_credit_row_units);
			unitsTxt.setText(Utils.GetFormatedNum(creditedLine
					.getCreditedQty_BC()));

			TextView reasonTxt = (TextView) view
					.findViewById(R.id.pod_total_credit_row_reason);
			// The reason code is turned into a display name through the document's reason map; a
			// code missing from the map yields null.
			String reasonName = m_CreditReasonsMap.get(creditedLine
					.getReasonCode());
			reasonTxt.setText(reasonName);

			TextView valueTxt = (TextView) view
					.findViewById(R.id.pod_total_credit_row_value);

			PODDeliveryLine.ePODDocumentType eDocType = PODDeliveryLine.ePODDocumentType.Delivery;
			try{
				// Credited amounts are priced as pickup when the document is a PODPickupDocument
				// and as delivery otherwise.
				eDocType = (deliveryDoc instanceof PODPickupDocument)? PODDeliveryLine.ePODDocumentType.Pickup
					   :PODDeliveryLine.ePODDocumentType.Delivery;
			}catch(Exception e){
				eDocType = PODDeliveryLine.ePODDocumentType.Delivery;
			}
			valueTxt.setText(AppUtils.formatMoney(creditedLine
					.getCreditedAmount(eDocType)));

			return view;
		}

	}

	/**
	 * Inflates one column for an invoice total and adds it to parent; header may be null, and
	 * isExtraFilesExist controls whether the title can open an attached file.
	 */
	private void addInvoiceColumn(PODDeliveryInvoiceTotal invoiceTotal, LinearLayout parent,
								  PODInvoiceHeader header, boolean isExtraFilesExist) {
		LayoutInflater inflater = getLayoutInflater();
		View columnView = inflater.inflate(R.layout.pod_total_invoice_column, null);

		TextView invoiceTitle = (TextView) columnView.findViewById(R.id.pod_total_inv_column_title);
		ImageView extraFileIV = ((ImageView) columnView.findViewById(R.id.extraFileIV));
		invoiceTitle.setText(invoiceTotal.Title);

		View drvDisc = columnView.findViewById(R.id.pod_total_inv_column_driver_discount);
		drvDisc.setVisibility(AppHash.Instance().PodDriverDiscount ? View.VISIBLE : View.GONE);

		if (isExtraFilesExist) {
			// With no header, an empty file name is passed, which hides this column's file icon.
			String extraFileName = header != null ? header.getExtraDetailsFileName() : "";
			setInvoiceClickListener(this, invoiceTitle, extraFileName, extraFileIV);
		}

		ImageView captureView = ((ImageView) columnView.findViewById(R.id.capture));
		if (showDeliveryCapture || showDeliveryInvoiceCapture) {
			// && binds tighter than ||, so a column may capture when it has no header and
			// whole-delivery capture is on, or when its header allows images. For example, with a
			// header whose option is 0, the button is GONE even if showDeliveryCapture is true.
			boolean isAllowToCapture = showDeliveryCapture && header == null ||
					header != null && header.getCaptureImageOptions() > 0;
			captureView.setVisibility(isAllowToCapture ? View.VISIBLE : View.GONE);
			if (header == null) {
				final int maxImagesCount = m_PODCustomer.getMaxImageCount();
				// The tint reflects whether images already exist, so it is refreshed each time
				// initDeliveryTable rebuilds the column after a capture.
				updateCaptureButtonTint(captureView, deliveryDoc.isDeliveryContainImages());
				// maxImagesCount is read now, so the limit is fixed when the column is built, not
				// when the button is tapped.
				captureView.setOnClickListener(view -> captureDocumentImages(null, maxImagesCount));
			} else {
				final int maxImagesCount = header.getMaxImageCount();
				boolean isContains = deliveryDoc.isDeliveryInvoiceContainImages(header.getDocNumber());
				updateCaptureButtonTint(captureView, isContains);
				captureView.setOnClickListener(view -> captureDocumentImages(header.getDocNumber(), maxImagesCount));
			}
		}
		if (showDeliveryCapture || showDeliveryInvoiceCapture || isExtraFilesExist) {
			// The spacer becomes INVISIBLE, keeping its space, when any media icon may be in use,
			// so columns stay lined up with the header row.
			columnView.findViewById(R.id.invoiceMediaSpacer).setVisibility(View.INVISIBLE);
		}

		TextView amountTxt = (TextView) columnView.findViewById(R.id.pod_total_inv_column_original_amount);
		amountTxt.setText(AppUtils.formatMoney(invoiceTotal.OrigTotalAmount));

		TextView totalLinesTxt = (TextView) columnView.findViewById(R.id.pod_total_inv_column_total_lines);
		totalLinesTxt.setText(AppUtils.formatMoney(invoiceTotal.getTotalDeliveryAmount()));

		TextView discountsTxt = (TextView) columnView.findViewById(R.id.pod_total_inv_column_discounts);
		// Trade and item discounts are shown as one summed value.
		discountsTxt.setText(AppUtils.formatMoney(invoiceTotal.getTotalDeliveryTradeDiscountValue()
				+ invoiceTotal.getTotalDeliveryItemDiscountValue()));

		TextView	driverDiscountsTxt=(TextView) columnView.findViewById(R.id.pod_total_inv_column_driver_discount);
		driverDiscountsTxt.setText(AppUtils.formatMoney(invoiceTotal.DriverDiscountValue));
		 
		TextView extraFeesTxt = (TextView) columnView.findViewById(R.id.pod_total_inv_column_extra_fees);
		extraFeesTxt.setText(AppUtils.formatMoney(invoiceTotal.TotalExtraFees));

		TextView taxTxt = (TextView) columnView.findViewById(R.id.pod_total_inv_column_tax);
		taxTxt.setText(AppUtils.formatMoney(invoiceTotal.getTotalDeliveryTaxValue()));

		TextView miscTaxTxt = (TextView) columnView.findViewById(R.id.pod_total_inv_column_misc_tax);
		miscTaxTxt.setText(AppUtils.formatMoney(invoiceTotal.getTotalDeliveryMiscTaxValue()));

		TextView totalTxt = (TextView) columnView.findViewById(R.id.pod_total_inv_column_total);
		totalTxt.setText(AppUtils.formatMoney(invoiceTotal.getTotalDeliveryIncludeDiscFees()));

		TextView creditTxt = (TextView) columnView.findViewById(R.id.pod_total_inv_column_credit);
		// For example, credit 100 including tax, trade discount 5, item discount 3 and extra
		// charges 2 give 100 - 5 - 3 + 2 = 94.
		double credit = invoiceTotal.CreditTotalIncludeTax - invoiceTotal.CreditTradeDiscountValue - invoiceTotal.CreditItemDiscountValue + invoiceTotal.getCreditExtraCharges();
		creditTxt.setText(AppUtils.formatMoney(credit));

		// The index passed with each name selects the matching charge slot on the total, 0 to 4 in
		// the same order as the labels in initReferences.
		setExtraChargeRow(columnView,invoiceTotal,AppHash.Instance().PODExtraCharge0,R.id.pod_total_inv_column_extra_charge0,0);
		setExtraChargeRow(columnView,invoiceTotal,AppHash.Instance().PODExtraCharge1,R.id.pod_total_inv_column_extra_charge1,1);
		setExtraChargeRow(columnView,invoiceTotal,AppHash.Instance().PODExtraCharge2,R.id.pod_total_inv_column_extra_charge2,2);
		setExtraChargeRow(columnView,invoiceTotal,AppHash.Instance().PODExtraCharge3,R.id.pod_total_inv_column_extra_charge3,3);
		setExtraChargeRow(columnView,invoiceTotal,AppHash.Instance().PODExtraCharge4,R.id.pod_total_inv_column_extra_charge4,4);
		
		parent.addView(columnView);
	}
	
	
	/**
	 * Fills and shows the amount for charge slot index only when its configured name is non-empty;
	 * otherwise the row keeps its layout visibility.
	 */
	public static void setExtraChargeRow(View view, PODDeliveryInvoiceTotal invoiceTotal, String extraChargeName,int res,int index){
		if(!AppUtils.isEmpty3(extraChargeName)){
			TextView creditExtraChargeTxt = (TextView) view.findViewById(res);
			creditExtraChargeTxt.setText(AppUtils.formatMoney(invoiceTotal.getTotalDeliveryExtraCharege(index)));
			creditExtraChargeTxt.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * With a non-empty file name, the title is underlined and both the title and the icon open the
	 * file as a PDF from the XML storage folder. Otherwise the icon is hidden and no click handler
	 * is added.
	 */
	public static void setInvoiceClickListener(final Activity activity, TextView invoiceTitle, final String invoiceFileName ,ImageView extraFileIV) {
		if(!AppUtils.isEmpty3(invoiceFileName)){
			invoiceTitle.setPaintFlags(invoiceTitle.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			extraFileIV.setVisibility(View.VISIBLE);
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					MediaFileOpener.openMediaFile(activity, AppStoragePaths.xmlFolder()+invoiceFileName,
							MediaFileOpener.eMediaType.PDF , true);

				}
			};
			
			invoiceTitle.setOnClickListener(listener);
			extraFileIV.setOnClickListener(listener);
		}else {
			extraFileIV.setVisibility(View.GONE);
		}
	}

	/**
	 * Adapter over the list passed in; it inflates through the given activity instead of the outer
	 * one.
	 */
	public class PODExtraFeesListAdapter extends BaseAdapter {
		private List<PODExtraFees> m_ExtraFees;
		private Activity m_Context;

		public PODExtraFeesListAdapter(List<PODExtraFees> extraFees, Activity context) {
			m_ExtraFees = extraFees;
			m_Context = context;
		}

		@Override
		public int getCount() {
			return m_ExtraFees.size();
		}

		@Override
		public PODExtraFees getItem(int position) {
			return m_ExtraFees.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = m_Context.getLayoutInflater().inflate(R.layout.pod_total_extra_fees_row, null);
			}

			PODExtraFees extraFee = getItem(position);

			TextView invoiceNumberTV = (TextView) view
					.findViewById(R.id.pod_extra_fees_document_number);
			// Each row shows the fee's document number prefixed with "#", its description and its
			// money amount.
			invoiceNumberTV.setText("#" + extraFee.getDocNumber());

			TextView descTxt = (TextView) view
					.findViewById(R.id.pod_extra_fees_description);
			descTxt.setText(extraFee.getDescription());

			TextView amountTxt = (TextView) view
					.findViewById(R.id.pod_extra_fees_amount);

			amountTxt.setText(AppUtils.formatMoney(extraFee
					.getAmount()));

			return view;
		}

	}

	/**
	 * Blue when the delivery or invoice already has images, gray when it has none.
	 */
	private void updateCaptureButtonTint(ImageView button, boolean isHighlighted) {
		int colorId = isHighlighted ? R.color.aski_blue6 : R.color.aski_gray4;
		button.setImageTintList(ColorStateList.valueOf(getResources().getColor(colorId)));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// An image-list result is read only on RESULT_OK. The returned instance replaces the
		// stored image list, the table is redrawn so tints update, and then
		// deliveryDoc.RecoveryData() is called.
		if (requestCode == CAPTURE_DELIVERY_IMAGES_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			ImageListManager.ImageListInstance instance =
					(ImageListManager.ImageListInstance) data.getSerializableExtra("IMAGE_LIST_INSTANCE");
			if (instance != null) {
				deliveryDoc.setCaptureImages(instance.getTakenImageListAsString());
				initDeliveryTable();
				deliveryDoc.RecoveryData();
			}
		}
		else if (requestCode == CAPTURE_DELIVERY_INVOICE_IMAGES_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			ImageListManager.CustomerDeliveryInvoiceImageListInstance instance =
					(ImageListManager.CustomerDeliveryInvoiceImageListInstance)
							data.getSerializableExtra("IMAGE_LIST_INSTANCE");
			if (instance != null) {
				String invoiceNumber = instance.getInvoiceNumber();
				// Invoice images are stored in the document map under the invoice number the list
				// screen returns.
				deliveryDoc.getCaptureInvoicesImages().put(invoiceNumber, instance.getTakenImageListAsString());
				initDeliveryTable();
				deliveryDoc.RecoveryData();
			}
		}

		// The result code is checked on its own, after the request-code branches. Result 59 copies
		// the signer name and email into the document and re-runs the finish flow with a null
		// view.
		if (resultCode == 59) {
			String signerName = data.getStringExtra("SignerName");
			deliveryDoc.SignerName = signerName;
			String signerEmail = data.getStringExtra("SignerEmailOut");
			deliveryDoc.SignerEmail = signerEmail;
			OnFinishButtonClicked(null);
		}
		else if (resultCode == 67) {
			setResult(resultCode, data);
			finish();
		}
	}

	/**
	 * Rebuilds the tabs from views declared in the layout: tab-widget child i becomes the
	 * indicator for tab-content child i, so both counts must line up.
	 */
	private void initTabs() {
		TabHost tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();

		TabWidget tabWidget = tabHost.getTabWidget();
		FrameLayout tabContentView = tabHost.getTabContentView();
		TextView[] textViews = new TextView[tabWidget.getTabCount()];
		for (int i = 0; i < tabWidget.getTabCount(); i++) {
			// The layout's indicators are saved before being removed from the widget, because they
			// are needed for their text, tag and background.
			textViews[i] = (TextView)tabWidget.getChildTabViewAt(i);
		}
		tabWidget.removeAllViews();

		for (int i = 0; i < tabContentView.getChildCount(); i++) {
			// All contents are hidden first; TabHost then shows only the selected one.
			tabContentView.getChildAt(i).setVisibility(View.GONE);
		}
		for (int i = 0; i < textViews.length; i++) {
			TextView tabIndicator = textViews[i];
			final View tabContent = tabContentView.getChildAt(i);
			// Each indicator's tag, cast to String, becomes the tab's tag, so every indicator in
			// the layout needs a String tag.
			TabHost.TabSpec tabSpec = tabHost.newTabSpec((String)tabIndicator.getTag());
			tabSpec.setContent(new TabHost.TabContentFactory() {
				@Override
				public View createTabContent(String tag) {
					// The factory returns the existing content view rather than creating a new
					// one.
					return tabContent;
				}
			});
			// The background is passed as the tab icon only when the layout indicator has one;
			// otherwise the tab shows text alone.
			if (tabIndicator.getBackground() == null) {
				tabSpec.setIndicator(tabIndicator.getText());
			}
			else {
				tabSpec.setIndicator(tabIndicator.getText(), tabIndicator.getBackground());
			}
			tabHost.addTab(tabSpec);

		}
		// The default tab is the ordinal of the configured enum value, so its constants must
		// follow the tab order.
		tabHost.setCurrentTab(AppHash.Instance().PODDeliveryTotalDefaultTab.ordinal());
	}
	
	
	// adding options menu
	public boolean onCreateOptionsMenu(Menu menu) {		 
		getMenuInflater().inflate(R.menu.pod_total_doc_menu, menu);
		
		// The manifest PDF item is visible only when the document reports that the link should be
		// shown.
		menu.findItem(R.id.MenuCustomer_OpenManifestPDFFile).setVisible(PODDeliveryDocument.IsShouldShowManifestPDFLinkInMenus());
		
		return true;	 
	}

	public boolean onOptionsItemSelected(MenuItem menuItem) {
		
	    switch (menuItem.getItemId()) {
 
	    	case R.id.MenuCustomer_OpenManifestPDFFile:
	    		// When the manifest PDF cannot be opened, a short toast says none was found.
	    		if(!PODDeliveryDocument.OpenManifestPDF(this))
	    			AppUtils.showToastMessage(this, getString(R.string.NoManifestPDFFound), Toast.LENGTH_SHORT );
	    		
			break;
		default:
			break;
	    }

	    // The item is always handed on to the superclass, including after the manifest item has
	    // been handled here.
	    return super.onOptionsItemSelected( menuItem );	    
	}

}

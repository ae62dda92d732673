/*
 * Fills in a technician call document handed over in the launching intent. A background task loads
 * the document, the customer name and the candidate reasons, then the UI is built: header rows, an
 * optional price footer, a reason picker and an actions list, each depending on the call type.
 * Picking a reason locks the picker and loads that reason's activities; cancelling the reason
 * clears them again. Changes reported by the document or the actions adapter arrive in
 * onDataChanged, which refreshes the total and the save button. Saving may first go through a
 * signature screen and a special-fix question, then stores the document and finishes.
 */
package com.jalvavio.android;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.techCall.TechAction;
import com.jalvavio.BL.techCall.TechAdapters;
import com.jalvavio.BL.techCall.TechCall;
import com.jalvavio.BL.techCall.TechCallType;
import com.jalvavio.BL.techCall.TechDocument;
import com.jalvavio.BL.techCall.TechPrintManager;
import com.jalvavio.BL.techCall.TechReason;
import com.jalvavio.BL.techCall.TechSerial;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;
import java.util.Set;

/**
 * Registers itself as the document's data-changed listener in initDoc, so edits made inside
 * TechDocument call back onDataChanged.
 */
public class TechCallActivity extends CustomWindow implements
		TechDocument.iOnDataChangedListener {

	public static final String TAG = "TechCallActivity";

	/**
	 * Both keys are read from the launching intent; the document extra is cast straight to
	 * TechDocument in initDoc, so the caller must put one there.
	 */
	public static final String TECH_VISIT_NAME_EXTRA = "TECH_VISIT_NAME_EXTRA";
	public static final String TECH_DOCUMENT_EXTRA = "TECH_DOCUMENT_STATUS_EXTRA";

	/**
	 * onActivityResult uses these codes to tell a signature taken as part of saving (continues
	 * into the save flow) from one taken on demand (only records the signature).
	 */
	public static final int TECH_DOCUMENT_SIGNATURE_BEFORE_SAVE_REQUEST_CODE = 1000;
	public static final int TECH_DOCUMENT_SIGNATURE_REQUEST_CODE = 1001;

	private TechDocument techDocument;
	private AutoCompleteTextView reasonAutoComplete;
	private List<TechReason> reasonsList;
	private TechAdapters.ReasonAdapter reasonAdapter;
	private ListView techniciaActionsLV;
	private String customerName;
	private FrameLayout addActionBTN;
	private Button saveBTN;
	private Button loadMoreBTN;

	/**
	 * Set once extra reasons have been appended, which keeps the load-more button disabled so the
	 * same reasons are not added twice.
	 */
	private boolean isLoadMorePressed = false;

	/**
	 * chargeCB, totalTV and visitPriceTV are assigned only when the call type works with prices;
	 * onDataChanged checks that same flag before using totalTV.
	 */
	private CheckBox chargeCB;

	private Button signatureBTN;

	private TextView totalTV;

	private TextView visitPriceTV;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tech_call);

		initDataAndUi();
	}

	/**
	 * initData queries the customer and reasons, so it runs off the UI thread; setTitle and initUi
	 * wait for onPostExecute because they read techDocument, customerName and reasonsList that
	 * initData fills.
	 */
	private void initDataAndUi() {
		new AsyncTask<Void, Void, Void>() {
			ProgressDialog dialog = new ProgressDialog(TechCallActivity.this);

			protected void onPreExecute() {
				dialog.setMessage("Loading...");
				dialog.show();
			};

			@Override
			protected Void doInBackground(Void... params) {
				initData();
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				setTitle();
				initUi();
				if (dialog.isShowing())
					dialog.dismiss();
			}
		}.execute();

	}

	/**
	 * Each header row is made visible only when its entry is in the call type's header view set;
	 * rows not in the set keep their layout visibility.
	 */
	private void initUi() {
		TechCall techCall = techDocument.getTechCall();
		TechSerial techSerial = techDocument.getTechSerial();
		Set<TechCallType.eHeaderViews> techCallTypeHeaderViewSet = techDocument.getTechCall()
				.getTechCallType().getHeaderViewsSet();

		if (techCallTypeHeaderViewSet.contains(TechCallType.eHeaderViews.REASON)) {
			((TextView) findViewById(R.id.originalReasonTV)).setText(techCall
					.getOriginalReasonName());
			findViewById(R.id.originalReasonLayout).setVisibility(View.VISIBLE);
		}
		if (techCallTypeHeaderViewSet.contains(TechCallType.eHeaderViews.USER_ID)) {
				TextView userIdTv = (TextView) findViewById(R.id.userIdTV);
				userIdTv.setText(techCall.getUserId());
				userIdTv.setVisibility(View.VISIBLE);
		}
		if (techCallTypeHeaderViewSet.contains(TechCallType.eHeaderViews.LOCATION)) {
			((TextView) findViewById(R.id.servicePlaceTV)).setText(techCall
						.getServicePlace());
				findViewById(R.id.servicePlaceLayout).setVisibility(View.VISIBLE);
		}
		if (techCallTypeHeaderViewSet.contains(TechCallType.eHeaderViews.FACILITY_BARCODE)) {
			((TextView) findViewById(R.id.barcodeTV)).setText(techCall
					.getBarcode());
			findViewById(R.id.barcodeLayout).setVisibility(View.VISIBLE);
		}
		// The serial row shows the document's final serial, while the version comes from
		// techSerial and is blank when there is no serial object.
		if (techCallTypeHeaderViewSet.contains(TechCallType.eHeaderViews.SERIAL)) {
			((TextView) findViewById(R.id.serialTV)).setText(
					techDocument.getFinalSerial());
			findViewById(R.id.serialLayout).setVisibility(View.VISIBLE);
		}
		if (techCallTypeHeaderViewSet.contains(TechCallType.eHeaderViews.VERSION)) {
			((TextView) findViewById(R.id.versionTV)).setText(techSerial != null ? techSerial.getVersion() : "" );
			findViewById(R.id.versionLayout).setVisibility(View.VISIBLE);
		}
		if (techCallTypeHeaderViewSet.contains(TechCallType.eHeaderViews.INSURANCE)) {
			TextView insuranceTv = (TextView) findViewById(R.id.insuranceTV);
			insuranceTv.setText(getInsuranceMessage(techDocument.isInsurance()));	
			insuranceTv.setVisibility(View.VISIBLE);
		}

		boolean workWithPrices = techDocument.getTechCall().getTechCallType().isWorkWithPrices();

		// With prices, the checkbox drives the visit charge; without them both footer rows are
		// hidden and the price views stay unassigned.
		if(workWithPrices){
			findViewById(R.id.footerChargeLayout).setVisibility(View.VISIBLE);
			findViewById(R.id.footerTotalLayout).setVisibility(View.VISIBLE);
			totalTV = (TextView) findViewById(R.id.totalTV);
			chargeCB = (CheckBox) findViewById(R.id.chargeCB);
			chargeCB.setChecked(techDocument.isCharge());
			chargeCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The document is updated first so isCharge, the label and the recomputed
					// total all reflect the new state.
					techDocument.setVisitCharge(isChecked);
					TextView chargeTV = (TextView) findViewById(R.id.chargeTV);
					chargeTV.setText(getChargeMessage(techDocument.isCharge()));
					onDataChanged();

					findViewById(R.id.visitPriceLayout).setVisibility(isChecked ? View.VISIBLE : View.GONE);
				}
			});
			// setChecked ran before the listener was attached, so the initial visibility of the
			// visit price row is set here by hand.
			findViewById(R.id.visitPriceLayout).setVisibility(chargeCB.isChecked() ? View.VISIBLE : View.GONE);
			((TextView) findViewById(R.id.chargeTV)).setText(getChargeMessage(techDocument.isCharge()));

			visitPriceTV = (TextView) findViewById(R.id.visitPriceTV);
			visitPriceTV.setText(techDocument.getVisitPrice()+"");

		} else {
			findViewById(R.id.footerChargeLayout).setVisibility(View.GONE);
			findViewById(R.id.footerTotalLayout).setVisibility(View.GONE);
		}

		String description = techDocument.getTechCall().getDescription();
		if (!AppUtils.isEmpty3(description)) {
			TextView descriptionTv = (TextView) findViewById(R.id.descriptionTV);
			descriptionTv.setText(description);
			descriptionTv.setVisibility(View.VISIBLE);
		}

		addActionBTN = (FrameLayout) findViewById(R.id.addActionBTN);
		saveBTN = (Button) findViewById(R.id.saveBTN);
		signatureBTN = (Button) findViewById(R.id.signatureBTN);

		loadMoreBTN = (Button) findViewById(R.id.loadMoreBTN);
		// Load more is offered only for planned calls, whose initial reasons are limited to those
		// of the original reason.
		loadMoreBTN.setVisibility(techDocument.getTechCall().getTechCallType().isPlanned()?View.VISIBLE:View.GONE);

		// INVISIBLE rather than GONE keeps the button's space in the layout when signing is not
		// allowed.
		signatureBTN
				.setVisibility(techDocument.getAllowSignDoc() == ADocument.eAllowSignDoc.NotAllowed ? View.INVISIBLE
						: View.VISIBLE);

		// initResonAdapter and initActionsList must run before the reason check below, since
		// onReasonSelected uses both reasonAutoComplete and the list adapter.
		changeAddActionButtonState();
		initResonAdapter();
		initActionsList(workWithPrices);
		onDataChanged();
		changeSaveBTNButtonState();

		// With no stored reason the dropdown opens to prompt a choice; a stored one is reapplied
		// without adding an empty action row.
		if (techDocument.getSelectedReason() == null)
			reasonAutoComplete.showDropDown();
		else
			onReasonSelected(techDocument.getSelectedReason(), false);
	}

	private String getChargeMessage(boolean isCharge) {
		return getString(isCharge ? R.string.WithCharge : R.string.WithoutCharge);
	}

	private String getInsuranceMessage(boolean isInsurance) {
		return getString(isInsurance ? R.string.Insured : R.string.NotInsured);
	}

	/**
	 * The adapter callbacks keep the add button, totals and part-status hints in step with edits
	 * made inside list rows.
	 */
	private void initActionsList(boolean workWithPrices) {
		techniciaActionsLV = (ListView) findViewById(R.id.TechniciaActionsLV);
		TechAdapters.ActionsAdapter adapter = new TechAdapters.ActionsAdapter(TechCallActivity.this,
				techDocument.getTechActions(), workWithPrices) {

			@Override
			public void onDeleteAction() {
				changeAddActionButtonState();
				TechCallActivity.this.onDataChanged();
			}

			@Override
			public void onActionSelected() {
				changeAddActionButtonState();
				TechCallActivity.this.onDataChanged();
			}

			@Override
			public void onLoadMoreActivities() {
				loadActivities(techDocument.getTechCall()
						.getTechCallType().getTypeId());
			}

			@Override
			public void onItemStatusChanged(TechAction techAction, TechAction.eItemStatus newItemStatus) {
				showItemStatusMessageIfNeeded(newItemStatus);
			}
		};
		techniciaActionsLV.setAdapter(adapter);
	}

	/**
	 * Insured calls marked REFURBISHED get a hint to choose a new part, uninsured calls marked NEW
	 * get a hint to choose a refurbished one; any other combination shows nothing.
	 */
	private void showItemStatusMessageIfNeeded(TechAction.eItemStatus newItemStatus) {
		String message = null;
		if(techDocument.isInsurance() && newItemStatus == TechAction.eItemStatus.REFURBISHED)
			message = getString(R.string.Note_ItIsRecommendedToChooseANewPart);
		else if (!techDocument.isInsurance() && newItemStatus == TechAction.eItemStatus.NEW)
			message = getString(R.string.Note_ItIsRecommendedToChooseARefurbishedPart);

		if(message != null)
			AppUtils.showMessageDialog(this, message, false);
	}

	/**
	 * The dropdown spans the full display width, and threshold 1 starts filtering after a single
	 * typed character.
	 */
	private void setReasonAutoComplateWidth() {
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		int deviceWidth = size.x;
		reasonAutoComplete.setDropDownWidth(deviceWidth);
		reasonAutoComplete.setThreshold(1);

	}

	/**
	 * Called from initUi and again from onLoadMoreClick; each call builds a fresh adapter over the
	 * current reasonsList and rebinds the click listeners.
	 */
	private void initResonAdapter() {
		reasonAdapter = new TechAdapters.ReasonAdapter(this, 0, reasonsList);
		reasonAutoComplete = (AutoCompleteTextView) findViewById(R.id.reasonsACTV);
		setReasonAutoComplateWidth();

		reasonAutoComplete.setAdapter(reasonAdapter);
		reasonAdapter.attachView(reasonAutoComplete);

		reasonAutoComplete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				reasonAutoComplete.showDropDown();
			}
		});

		reasonAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				final TechReason reason = (TechReason) reasonAdapter.getItem(position);
				// Entries with a null reason id cannot be selected; clicking one only copies its
				// name into the text field.
				if (reason.getReasonId() != null) {
					onReasonSelected(reason, true);
				} else
					reasonAutoComplete.setText(reason.getReasonName());
			}

		});

	}

	/**
	 * addNewAction is true only for a user pick, so choosing a reason also opens one empty action
	 * row; restoring a saved reason does not.
	 */
	private void onReasonSelected(final TechReason reason, boolean addNewAction) {
		techDocument.setSelectedReason(reason);

		reasonAutoComplete.setText(reason.getReasonName());
		reasonAutoComplete.setEnabled(false);
		changeAddActionButtonState();
		changeLoadMoreBTNButtonState();
		changeSaveBTNButtonState();
		((TechAdapters.ActionsAdapter) techniciaActionsLV.getAdapter())
				.loadActivitiesForReason(reason.getReasonId(), techDocument
						.getTechCall().getTechCallType().getTypeId());
		if (addNewAction)
			addNewAction();
	}

	/**
	 * Runs on the background thread, so it must not touch views. Planned calls get reasons tied to
	 * the original reason; other calls get all reasons except the original one.
	 */
	private void initData() {
		initDoc();
		TechCall techCall = techDocument.getTechCall();

		Customer customer = Customer.GetCustomer(techCall.getCustomerId());
		customerName = customer.getName();

		if (techCall.getTechCallType().isPlanned())
			reasonsList = TechReason.getReasons(techCall.getOriginalReasonId(),
					techCall.getTechCallType().getTypeId(),
					TechReason.eFields.ORIGINAL_REASON);
		else
			reasonsList = TechReason.getAllReasonsExceptOriginal("",techCall
					.getTechCallType().getTypeId());
	}

	private void initDoc() {
		Bundle extras = getIntent().getExtras();
		techDocument = (TechDocument) extras.get(TECH_DOCUMENT_EXTRA);
		techDocument.setOnDataChangedListener(this);
	}

	/**
	 * Any change refreshes the save button; the total is shown only when the call type works with
	 * prices.
	 */
	@Override
	public void onDataChanged() {
		if(techDocument.getTechCall().getTechCallType().isWorkWithPrices()) {
			double totalPrice = techDocument.getTotalPrice();
			totalTV.setText(totalPrice + "");
		}

		changeSaveBTNButtonState();
	}

	public void onAddActionButton(View unused) {
		addNewAction();
	}

	/**
	 * The first posted runnable runs after the list has taken the new row and smooth-scrolls to
	 * the last position; the nested post then sets the selection to that same last row.
	 */
	private void addNewAction() {
		techDocument.addNewEmptyAction();
		changeAddActionButtonState();
		((TechAdapters.ActionsAdapter) techniciaActionsLV.getAdapter())
				.notifyDataSetChanged();
		techniciaActionsLV.post(new Runnable() {
			public void run() {
				techniciaActionsLV
						.smoothScrollToPosition(techniciaActionsLV.getAdapter()
								.getCount() - 1);
				techniciaActionsLV.post(new Runnable() {
					public void run() {
						techniciaActionsLV.setSelection(techniciaActionsLV
								.getAdapter().getCount() - 1);
					}
				});
			}
		});

		onDataChanged();
	}

	/**
	 * Cancelling a reason deletes its activities, so the user must confirm; only the positive
	 * button calls cancelReason.
	 */
	public void onCancelReasonClick(View unused) {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.Warning))
				.setMessage(
						getString(R.string.DeletingReasonWillDeleteAllActivities)
								+ "\n"
								+ getString(R.string.DoYouWantToContinue))
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								cancelReason();
							}
						})
				.setNegativeButton(android.R.string.no,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Reverses onReasonSelected: clears the document's reason, unlocks and empties the picker,
	 * reloads the adapter with no reason or type and refreshes all three buttons.
	 */
	private void cancelReason() {
		techDocument.cancelReason();
		reasonAutoComplete.setEnabled(true);
		reasonAutoComplete.setText("");
		reasonAutoComplete.showDropDown();
		((TechAdapters.ActionsAdapter) techniciaActionsLV.getAdapter())
				.loadActivitiesForReason(null, null);
		((TechAdapters.ActionsAdapter) techniciaActionsLV.getAdapter())
				.notifyDataSetChanged();
		changeAddActionButtonState();
		changeLoadMoreBTNButtonState();
		changeSaveBTNButtonState();
	}

	@Override
	protected boolean changeGUI() {
		return false;
	}

	/**
	 * The button stays disabled while there is no document or the document does not allow another
	 * action.
	 */
	private void changeAddActionButtonState() {

		if (techDocument != null && techDocument.isCanAddNewAction()) {
			addActionBTN.setEnabled(true);
		} else {
			addActionBTN.setEnabled(false);

		}
	}

	/**
	 * Appends a labelled divider entry and then every reason except the original to the current
	 * list, rebuilds the adapter and reapplies any typed text as a filter so the dropdown matches
	 * what is in the field.
	 */
	public void onLoadMoreClick(View v) {

		reasonsList.add(new TechReason("-1", "0", "-- "
				+ getString(R.string.MoreReasons) + " --", "0"));
		TechCall techCall = techDocument.getTechCall();
		List<TechReason> reasons = TechReason.getAllReasonsExceptOriginal(techCall.getOriginalReasonId(), 
				techCall.getTechCallType().getTypeId());
		reasonsList.addAll(reasons);
		initResonAdapter();
		if (reasonAutoComplete.getText().length() > 0)
			reasonAdapter.getFilter().filter(reasonAutoComplete.getText());
		reasonAutoComplete.showDropDown();
		isLoadMorePressed = true;
		changeLoadMoreBTNButtonState();
	}

	/**
	 * Enabled only while no valid reason is selected and the extra reasons have not yet been
	 * loaded.
	 */
	private void changeLoadMoreBTNButtonState() {
		if (techDocument != null && !techDocument.isSelectedReasonValid()
				&& !isLoadMorePressed) {
			loadMoreBTN.setEnabled(true);
		} else {
			loadMoreBTN.setEnabled(false);
		}

	}

	private void changeSaveBTNButtonState() {
		if (techDocument != null && techDocument.isCanSave()) {
			saveBTN.setEnabled(true);
		} else {
			saveBTN.setEnabled(false);
		}
	}

	/**
	 * The title shows the visit name from the intent, "customerId - customerName" and the call
	 * type name, blank when there is no call.
	 */
	private void setTitle() {
		TechCall techCall = techDocument.getTechCall();

		String locationCodeString = getIntent().getExtras().getString(
				TECH_VISIT_NAME_EXTRA);
		String customerNameString = techDocument.getTechCall().getCustomerId()
				+ " - " + customerName;
		String typgString = techCall != null ? techCall.getTechCallType()
				.getName() : "";
		AppUtils.setTitleTexts(this, locationCodeString, customerNameString,
				typgString);

	}

	/**
	 * Only the two signature request codes are handled here; every result still reaches the
	 * superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TECH_DOCUMENT_SIGNATURE_BEFORE_SAVE_REQUEST_CODE:
			getSignatureData(resultCode, data, true);
			break;
		case TECH_DOCUMENT_SIGNATURE_REQUEST_CODE:
			getSignatureData(resultCode, data, false);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Signer data is copied only when the signature screen reports it saved. On the save path, any
	 * RESULT_OK continues saving whether or not it saved, while any other result stops the save.
	 */
	private void getSignatureData(int resultCode, Intent data,
			boolean afterSignatureSignal) {
		if (resultCode == RESULT_OK) {
			if (data.getBooleanExtra("IsSaved", false)) {
				techDocument.setSignerName(data.getStringExtra("Name"));
				techDocument.setSignerEmail(data.getStringExtra("Email"));
				techDocument.setSignatureSaved(true);
			}
			if (afterSignatureSignal)
				continueBeforeSave();

		}
	}

	/**
	 * When signing is mandatory the save waits for the signature screen; onActivityResult resumes
	 * it through continueBeforeSave.
	 */
	public void onSaveBtn(View v) {
		if (techDocument.getAllowSignDoc() == ADocument.eAllowSignDoc.Mandatory)
			startSignatureActivity(TECH_DOCUMENT_SIGNATURE_BEFORE_SAVE_REQUEST_CODE);
		else
			continueBeforeSave();
	}

	/**
	 * Call types that ask about special fix show a question first; either answer records the
	 * choice and then carries on with saving.
	 */
	public void continueBeforeSave() {
		if (techDocument.getTechCall().getTechCallType().isAskForSpecialFix())
			askBeforeSave();
		else
			askToPrintBeforeSave();

	}

	private void askBeforeSave() {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.Masha))
				.setMessage(getString(R.string.SendToMasha))
				.setPositiveButton(R.string.Yes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								techDocument.setSendToSpecialFix(true);
								askToPrintBeforeSave();
							}
						})
				.setNegativeButton(R.string.No,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								techDocument.setSendToSpecialFix(false);
								askToPrintBeforeSave();
							}
						}).setIcon(android.R.drawable.ic_dialog_info).show();
	}

	private void askToPrintBeforeSave() {
		saveDocument(false);
	}

	/**
	 * save returns -1 on failure; any other value is passed on as the visit id used for printing.
	 */
	private void saveDocument(boolean isPrintOrder) {
		long saveStatut = techDocument.save(this);
		if (saveStatut != -1)
			onSaveSuccess(isPrintOrder, saveStatut);
		else
			AppUtils.showToastMessage(this, "SAVING ERROR", Toast.LENGTH_LONG);
	}

	/**
	 * Prints only when requested, then finishes the activity in both cases.
	 */
	private void onSaveSuccess(boolean printOrder, long techVisitId) {
		Log.i(TAG, "onSaveSuccess::print: " + printOrder);
		if (printOrder) {
			TechPrintManager techPrintManager = new TechPrintManager(techVisitId, techDocument.getTechCall().getTechCallType().getTypeId(), 1);
			techPrintManager.Print();
		}
		finish();
	}

	/**
	 * Leaving needs confirmation; only the positive answer calls onBackPressed.
	 */
	public void onBackBtn(View unused) {
		new AlertDialog.Builder(this)
				.setTitle(getString(R.string.Warning))
				.setMessage(getString(R.string.DataToSaveExistQuestion))
				.setPositiveButton(R.string.Yes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
								onBackPressed();
							}
						})
				.setNegativeButton(R.string.No,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {
							}
						}).setIcon(android.R.drawable.ic_dialog_alert).show();
	}

	/**
	 * Passes the current signer name, email, saved flag and file name so the signature screen
	 * opens with the document's existing signature state.
	 */
	private void startSignatureActivity(int requestCode) {
		Intent intent = new Intent(this, SignatureActivity.class);
		intent.putExtra("AllowSignDoc", techDocument.getAllowSignDoc());
		intent.putExtra("AllowSignNameDoc", 0);
		intent.putExtra("Disclaimer", "");
		intent.putExtra("Name", techDocument.getSignerName());
		intent.putExtra("Email", techDocument.getSignerEmail());
		intent.putExtra("IsSignatureSaved", techDocument.isSignatureSaved());
		intent.putExtra("SignatureFileNameExtra",
				techDocument.getSignatureFileName());
		startActivityForResult(intent, requestCode);
	}

	public void onSignatureBtn(View v) {
		startSignatureActivity(TECH_DOCUMENT_SIGNATURE_REQUEST_CODE);
	}

}

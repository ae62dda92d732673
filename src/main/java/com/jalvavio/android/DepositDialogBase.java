/*
 * Shows a dialog that confirms a bank deposit for a list of ItemCollection objects and hands the
 * resulting Deposit to the subclass through onDepositConfirmed. AppSettings value42 picks the
 * mode. When it is zero, the dialog has one cash field prefilled with the sum of all amounts, and
 * confirm is enabled only while both the cash and approval-code fields hold text. Otherwise the
 * dialog has separate cash and cheque fields, and confirm requires their entered sum to equal the
 * prefilled totals. Cancel, back and camera write the approval code into the owning
 * DepositActivity's savedInstanceState bundle, which initViews reads back, so the context must be
 * a DepositActivity.
 */
package com.jalvavio.android;

import app.dialogs.BaseDialog;
import app.dialogs.ConfirmAlertDialog;
import app.helpers.CameraIntent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CashPayment;
import com.jalvavio.BL.CheckPayment;
import com.jalvavio.BL.Deposit;
import com.jalvavio.BL.DepositBuilder;
import com.jalvavio.BL.ItemCollection;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.FileLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;

public abstract class DepositDialogBase extends BaseDialog {

	public static final String CERTIFICATE_PIC_PATH = AppStoragePaths.getPicturesRoot() + "/certificatepic.jpg";

	private Context activityContext;
	private List items;
	/**
	 * Range labels for the dialog text, taken from getFullNumerator() of the items.
	 */
	private String firstItemName;
	private String lastItemName;

	private Button confirmButton;
	private Button cancelButton;
	private Button cameraButton;

	private EditText approvalCodeEditText;
	private EditText cashAmountEditText;
	private EditText chequeAmountEditText;
	private EditText cashEditText;

	private CameraIntent cameraHelper;

	private LinearLayout photoContainer;
	private ImageView photoView;

	private TextView countTextView;

	/**
	 * Per-type sums stored when the fields are prefilled in non-zero value42 mode; confirm
	 * compares the user's entries against their sum.
	 */
	private double cashTotal;
	private double chequeTotal;

	public DepositDialogBase(Context context, List items) {
		super(context);
		this.activityContext = context;
		this.items = items;
		// While firstItemName is still empty by isEmpty3, the current item fills both first and
		// last; afterwards only the final index updates lastItemName. A single item therefore
		// gives equal first and last names.
		for (int i = 0; i < this.items.size(); i++) {
			if (AppUtils.isEmpty3(firstItemName)) {
				firstItemName = ((ItemCollection) this.items.get(i)).getFullNumerator();
				lastItemName = ((ItemCollection) this.items.get(i)).getFullNumerator();
			} else if (i == this.items.size() - 1) {
				lastItemName = ((ItemCollection) this.items.get(i)).getFullNumerator();
			}
		}
	}

	/**
	 * Each field is parsed on its own, and text that fails to parse counts as 0. For example,
	 * "150" and "abc" give 150. A field that was never bound (zero value42 mode) also throws
	 * inside the try and adds 0.
	 */
	private double getEnteredTotal() {
		double entered = 0;
		try {
			entered += Double.parseDouble(cashAmountEditText.getText().toString());
		} catch (Exception ignored) {
		}

		try {
			entered += Double.parseDouble(chequeAmountEditText.getText().toString());
		} catch (Exception ignored) {
		}
		return entered;
	}

	private void initViews() {
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.layout_Main);
		DisplayMetrics dm = AppUtils.getDisplayMetrics(getContext());
		// The dialog is at least 90% of screen width, e.g. 1080 - 108 = 972 px.
		mainLayout.setMinimumWidth((int) (dm.widthPixels - dm.widthPixels * 0.1));

		photoContainer = (LinearLayout) findViewById(R.id.photoContainer);
		photoView = (ImageView) findViewById(R.id.photoView);
		loadPhoto(CERTIFICATE_PIC_PATH);

		cameraHelper = new CameraIntent();

		confirmButton = (Button) findViewById(R.id.confirmButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		cameraButton = (Button) findViewById(R.id.cameraButton);
		if (AppSettings.getInstance().showPicCertificate == 0) {
			cameraButton.setVisibility(View.GONE);
		}
		if (AppSettings.getInstance().value42 == 0) {
			cashEditText = (EditText) findViewById(R.id.Cash);
			cashEditText.setText(AppUtils.formatViewDecimals(
					DepositBuilder.sumDepositAmounts(null, items)));
			cashEditText.addTextChangedListener(new ApprovalCodeWatcher());
		} else {
			cashAmountEditText = (EditText) findViewById(R.id.cashAmountEditText);
			cashAmountEditText.setText(AppUtils
					.formatViewDecimals(cashTotal = DepositBuilder.sumDepositAmounts(CashPayment.class, items)));
			chequeAmountEditText = (EditText) findViewById(R.id.chequeAmountEditText);
			chequeAmountEditText
					.setText(
						AppUtils.formatViewDecimals(
								chequeTotal = DepositBuilder.sumDepositAmounts(CheckPayment.class, items)));
		}
		approvalCodeEditText = (EditText) findViewById(R.id.approvalCodeEditText);
		countTextView = (TextView) findViewById(R.id.tv_count);
		// Restores the approval code saved by cancel, back or camera, so reopening the dialog
		// keeps what was typed.
		if (((DepositActivity) activityContext).savedInstanceState != null) {
			try {
				approvalCodeEditText.setText(((DepositActivity) activityContext).savedInstanceState.getString("BankApprovalCode"));
			} catch (Exception ignored) {
			}
		}

		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (AppSettings.getInstance().value42 > 0) {
					try {
						double entered = getEnteredTotal();
						// The entered fields must add up to the stored cash plus cheque totals
						// at the shown precision, e.g. 150.0 + 50.0 against 200.0. Any other sum
						// only shows a toast and keeps the dialog open.
						if (AppUtils.formatViewDecimals(cashTotal + chequeTotal).toString()
								.equals(AppUtils.formatViewDecimals(entered).toString())) {
							onDepositConfirmed(buildDeposit());
							((DepositActivity) activityContext).savedInstanceState = null;
							dismiss();
						} else {
							AppUtils.showToastMessage(getContext(), getContext().getString(R.string.total_mismatch),
									Toast.LENGTH_SHORT);
						}
					} catch (Exception ignored) {
						AppUtils.showToastMessage(getContext(), getContext().getString(R.string.total_mismatch),
								Toast.LENGTH_SHORT);
					}
				} else {
					onDepositConfirmed(buildDeposit());
					dismiss();
				}
			}
		});

		if (AppSettings.getInstance().value42 == 0) {
			// Starts disabled; the check further down and ApprovalCodeWatcher then enable it only
			// when both fields hold text.
			confirmButton.setEnabled(false);
		}

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveDialogState();
				dismiss();
			}
		});

		cameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike saveDialogState, this sets dialog_state to true before leaving for the
				// camera.
				if (((DepositActivity) activityContext).savedInstanceState == null) {
					((DepositActivity) activityContext).savedInstanceState = new Bundle();
				}
				((DepositActivity) activityContext).savedInstanceState.putString("BankApprovalCode",
						approvalCodeEditText.getText().toString());
				((DepositActivity) activityContext).savedInstanceState.putBoolean("dialog_state", true);
				// The dialog is dismissed before the capture activity starts. The result with
				// request code 1337 goes to the activity, and the picture is written to
				// CERTIFICATE_PIC_PATH.
				dismiss();

				Intent cameraIntent = cameraHelper.createCaptureIntentFromPath(CERTIFICATE_PIC_PATH);
				try {
					((Activity) activityContext).startActivityForResult(cameraIntent, 1337);
				} catch (Exception e) {
					FileLogger.getInstance().logError("fail open camera, ", e);
					new ConfirmAlertDialog((Activity) activityContext, activityContext.getString(R.string.TitleError),
							activityContext.getString(R.string.dialogMsgCurrentlyMarkedItemWillBeDeleted)) {
						@Override
						protected void onConfirm() {
						}
					}.show();
				}
			}
		});

		approvalCodeEditText.addTextChangedListener(new ApprovalCodeWatcher());

		// Shows how many cheque payments DepositBuilder counts among the items.
		countTextView.setText(Integer.toString(DepositBuilder.countCheckPayments(items)));

		if (AppSettings.getInstance().value42 > 0) {
			// The format string receives first and last item names, in that order.
			String selectedRangeText = String.format(getContext().getString(R.string.dep_selected_items_from_thru_items_to),
					firstItemName, lastItemName);
			((TextView) findViewById(R.id.tvDepSelectedItemsFromThruItemsTo)).setText(selectedRangeText);
		} else {
			confirmButton.setEnabled(!AppUtils.isEmpty3(approvalCodeEditText.getText().toString()));
		}
	}

	/**
	 * The file's existence decides whether the photo area is shown. The Glide signature is the
	 * file's lastModified time, so a new picture saved at the same path gets a new cache key
	 * instead of the cached image.
	 */
	private void loadPhoto(String photoPath) {
		if (new File(photoPath).exists()) {
			Glide.with(ASKIApp.getAppContext())
					.load(DepositDialogBase.CERTIFICATE_PIC_PATH)
					.apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
							.signature(new ObjectKey(new File(photoPath).lastModified())))
					.transition(DrawableTransitionOptions.withCrossFade(100))
					.placeholder(R.drawable.defaultprofilepic)
					.fitCenter()
					.into(photoView);
			photoContainer.setVisibility(View.VISIBLE);
		} else {
			photoContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Stores the typed approval code with dialog_state false, creating the bundle on first use;
	 * cancel and back both go through here.
	 */
	private void saveDialogState() {
		if (((DepositActivity) activityContext).savedInstanceState == null) {
			((DepositActivity) activityContext).savedInstanceState = new Bundle();
		}
		((DepositActivity) activityContext).savedInstanceState.putString("BankApprovalCode",
				approvalCodeEditText.getText().toString());
		((DepositActivity) activityContext).savedInstanceState.putBoolean("dialog_state", false);
	}

	/**
	 * Only items whose isClosed() is true go into the payment list. The amount comes from the
	 * single cash field in zero value42 mode, where parseDouble throws on non-numeric text, or
	 * from getEnteredTotal otherwise.
	 */
	protected Deposit buildDeposit() {
		Deposit deposit = new Deposit();
		List paymentList = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			if (((ItemCollection)items.get(i)).isClosed()) {
				paymentList.add(items.get(i));
			}
		}

		deposit.setBankApproval(approvalCodeEditText.getText().toString());
		if (AppSettings.getInstance().value42 == 0) {
			deposit.setDepositAmount(Double.parseDouble(cashEditText.getText().toString()));
		} else {
			deposit.setDepositAmount(getEnteredTotal());
		}

		deposit.setPaymentList(paymentList);
		return deposit;
	}

	@Override
	public void onBackPressed() {
		saveDialogState();
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before content is set. The layout must
		// be in place before initViews calls findViewById.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (AppSettings.getInstance().value42 == 0) {
			setContentView(R.layout.dialog_deposit);
		} else {
			setContentView(R.layout.dialog_deposit_v2);
		}
		initViews();
	}

	protected abstract void onDepositConfirmed(Deposit deposit);

	/**
	 * Attached to the cash field (zero value42 mode only) and to the approval-code field, so
	 * editing either one re-evaluates the confirm button.
	 */
	private class ApprovalCodeWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// In the other mode, confirm stays enabled and is validated on click instead.
			if (AppSettings.getInstance().value42 == 0) {
				confirmButton.setEnabled(cashEditText.getText().length() > 0 && approvalCodeEditText.getText().length() > 0);
			}
		}
	}
}

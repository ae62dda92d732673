/*
 * Collects a bank approval code and deposit amounts for a list of payments, builds a Deposit from
 * the checked payments, and passes it to the subclass through onApprove.
 * AppHash.Instance().IsDepositValidation picks the mode. With 0 the dialog shows one editable
 * deposit amount. With a positive value it shows separate cash and check totals plus the invoice
 * range, and approval requires the entered total to match the computed one. The host context is
 * cast to DepositActivity, whose savedInstanceState bundle carries the typed approval code across
 * dismissals, including the trip to the camera for a certificate picture that is shown when the
 * dialog reopens.
 */
package com.jalvavio.android;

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
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.APayment;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cash;
import com.jalvavio.BL.Check;
import com.jalvavio.BL.Deposit;
import com.jalvavio.BL.DepositManager;
import com.jalvavio.BL.Payment;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.OkDialog;
import app.helpers.CameraIntent;
import com.jalvavio.Utilities.Logger;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.album.BitmapLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class  DepositApprovalDialog extends AskiDialog{

	private static final int MAX_LOAD_SIZE = 350;
	private static final String sf_CertificatePicFileName = "CertificatePic.jpg";
	/**
	 * A fixed path shared by the camera capture and loadCertificatePhoto, so a photo taken earlier
	 * is shown when the dialog is built again.
	 */
	public static final String sf_picPath = AppStoragePaths.getPicturesRoot() + "/" + sf_CertificatePicFileName;
	private Context m_context;
	private Button m_OkButton;
	private Button m_CanceButton;
	private EditText m_DepositAmountEditText;
	private EditText m_CashAmountEditText;
	private EditText m_CheckAmountEditText;
	private double m_CashAmount;
	private double m_CheckAmount;
	private EditText m_BankApprovalEditText;
	private List<Payment> m_Payments;
	private TextView m_TotalChecksTextView;
	private Button m_takeCertificatePicButton;
	private LinearLayout m_CertificateLayout;
	private ImageView m_CertificatePic;
	private ProgressBar m_CertificatePicProgressBar;
	private CameraIntent m_cameraUtils;
	private String m_FromInvoice;
	private String m_ToInvoice;
	public DepositApprovalDialog(Context context, List<Payment> payments) {
		super(context);
		m_context = context;
		
		m_Payments = payments;
		
		// Finds the invoice range: the first payment sets both ends, and the last payment then
		// replaces the upper end. For numerators A, B and C, i=0 gives A to A, i=1 changes
		// nothing, and i=2 gives A to C. One payment gives the same value at both ends, and an
		// empty list leaves both null.
		for (int i = 0; i < m_Payments.size(); i++) {
			if (AppUtils.isEmpty3(m_FromInvoice))
			{
				m_FromInvoice = m_Payments.get(i).getFullNumerator();
				m_ToInvoice = m_Payments.get(i).getFullNumerator();
			}
			else if (i == m_Payments.size() - 1)
			{
				m_ToInvoice = m_Payments.get(i).getFullNumerator();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is chosen before initReferences, because it looks up views that exist only in
		// one of the two layouts.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (AppHash.Instance().IsDepositValidation == 0)
		{
			setContentView(R.layout.deposit_approval_dialog_layout);
		}
		else
		{
			setContentView(R.layout.deposit_approval_validation_dialog_layout);
		}
		initReferences();
	}

	private void initReferences() {
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
		DisplayMetrics metrics = AppUtils.getDisplayMetrics(getContext());
		// Keeps the dialog at least 90% of the screen width, so a 1080 px wide screen gives 972
		// px.
		mainLayout.setMinimumWidth((int) (metrics.widthPixels - metrics.widthPixels * 0.1));
		m_CertificateLayout = (LinearLayout) findViewById(R.id.CertificatePictureLayout);
		m_CertificatePic = (ImageView) findViewById(R.id.CertificatePicture);
		m_CertificatePicProgressBar = (ProgressBar) findViewById(R.id.CertificateProgressBar);
		loadCertificatePhoto(sf_picPath);
		m_cameraUtils = new CameraIntent();
		m_OkButton = (Button) findViewById(R.id.OkButton);
		m_CanceButton = (Button) findViewById(R.id.CancelButton);
		m_takeCertificatePicButton = (Button) findViewById(R.id.TakePicture_CertificateButton);
        if(AppHash.Instance().IsShowPicCertificate == 0)
        {
            m_takeCertificatePicButton.setVisibility(View.GONE);
        }
		if (AppHash.Instance().IsDepositValidation == 0)
		{
			m_DepositAmountEditText = (EditText) findViewById(R.id.DepositAmountEditText);
			// A null payment type makes the total cover all checked payments, whatever their type.
			m_DepositAmountEditText.setText(AppUtils.formatTwoDecimalsUs(DepositManager.getTotalAmountOfCheckedPaymentType(null, m_Payments)));
			m_DepositAmountEditText.addTextChangedListener(new EditTextFilledChecker());
		}
		else
		{
			m_CashAmountEditText = (EditText) findViewById(R.id.CashAmountEditText);
			// The computed cash and check totals are kept in fields because the OK handler
			// compares them with what the user typed.
			m_CashAmount = DepositManager.getTotalAmountOfCheckedPaymentType(Cash.class, m_Payments);
			m_CashAmountEditText.setText(AppUtils.formatTwoDecimalsUs(m_CashAmount));
			m_CheckAmountEditText = (EditText) findViewById(R.id.CheckAmountEditText);
			m_CheckAmount = DepositManager.getTotalAmountOfCheckedPaymentType(Check.class, m_Payments);
			m_CheckAmountEditText.setText(AppUtils.formatTwoDecimalsUs(m_CheckAmount));
		}
		m_BankApprovalEditText = (EditText) findViewById(R.id.BankApprovalEditText);
		m_TotalChecksTextView = (TextView) findViewById(R.id.TotalChecksTextView);

		// Refills the approval code saved before a camera trip, cancel or back press. Any failure
		// to read it leaves the field empty.
		if (((DepositActivity)m_context).savedInstanceState != null)
		{
            try {
                m_BankApprovalEditText.setText(((DepositActivity)m_context).savedInstanceState.getString("BankApprovalCode"));
            }
            catch (Exception e) {
            }
		}

		m_OkButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In validation mode, approval needs the parsed field total to equal the cash plus
				// check totals computed from the payments, compared to the cent. Any difference
				// shows NotCorrentAmount_.
				if (AppHash.Instance().IsDepositValidation > 0)
				{
					try
					{
						double totalAmount = getTotalAmount();
						double sum = m_CashAmount + m_CheckAmount;
						// Example: a computed 150.004 rounds to 15000 cents and a typed 150.00
						// also gives 15000, so they match. A typed 149.99 gives 14999 and is
						// refused.
						int cmpAmount = Double.compare(Math.round(sum * 100), Math.round(totalAmount * 100));
						if (cmpAmount == 0)
						{
							onApprove(createDeposit());
							((DepositActivity)m_context).savedInstanceState = null;
							dismiss();
						}
						else
						{
							AppUtils.showToastMessage(getContext(), getContext().getString(R.string.NotCorrentAmount_), Toast.LENGTH_SHORT);
						}
					}
					catch(Exception e)
					{
						AppUtils.showToastMessage(getContext(), getContext().getString(R.string.NotCorrentAmount_), Toast.LENGTH_SHORT);
					}
					
				}
				else
				{
					onApprove(createDeposit());
					dismiss();
				}
				
			}
		});
		// In single-amount mode OK starts disabled, and the check at the end of this method and
		// the text watcher enable it once the fields are filled.
		if (AppHash.Instance().IsDepositValidation == 0)
		{
			m_OkButton.setEnabled(false);
		}
		
		m_CanceButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				(DepositApprovalDialog.this).saveCertificateCode();
				dismiss();				
			}
		});

		m_takeCertificatePicButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((DepositActivity)m_context).savedInstanceState.putString("BankApprovalCode", m_BankApprovalEditText.getText().toString());
				((DepositActivity)m_context).savedInstanceState.putBoolean("dialog_state", true);
				dismiss();
				// The capture writes to sf_picPath, the same file loadCertificatePhoto reads. If
				// the camera cannot start, the failure is logged and an OK-only message is shown,
				// and the dialog stays dismissed.
				Intent cameraIntent = m_cameraUtils.createCaptureIntentFromPath(sf_picPath);
				try {
					((Activity) m_context).startActivityForResult(cameraIntent, 1337);	
				}
				catch (Exception e) {
					Logger.Instance().Write("fail open camera, ",e);
					new OkDialog((Activity)m_context, m_context.getString(R.string.ASKIMessage), m_context.getString(R.string.CannotOpenCamera)){

						@Override
						protected void OnOkClick() {						
						}			
					}.Show();
				}	

			}
		});

		m_BankApprovalEditText.addTextChangedListener(new EditTextFilledChecker());

		// Shows how many checked checks the payments contain, as counted by DepositManager.
		m_TotalChecksTextView.setText(Integer.toString(DepositManager.getNumberOfCheckedCheckes(m_Payments)));

		if (AppHash.Instance().IsDepositValidation > 0)
		{
			String str = String.format(getContext().getString(R.string.FromInvoiceToInvoice), m_FromInvoice, m_ToInvoice);
			((TextView)findViewById(R.id.invoiceRangeText)).setText(str);
		}
		else
		{
			// Only the approval code is tested here, since the deposit amount field was just
			// prefilled. This lets a restored code enable OK at once.
			m_OkButton.setEnabled(!AppUtils.isEmpty3(m_BankApprovalEditText.getText().toString()));
		}
	}

	@Override
	public void onBackPressed(){
		(DepositApprovalDialog.this).saveCertificateCode();
		super.onBackPressed();
	}

	protected Deposit createDeposit()
	{
		// Only payments with IsChecked set go into the deposit. In single-amount mode the amount
		// is parsed from the deposit field, and in validation mode it is the sum of the cash and
		// check fields.
		Deposit deposit = new Deposit();
		List<APayment> payments = new ArrayList<APayment>();
		for(Payment payment: m_Payments)
		{
			if(payment.IsChecked())
			{
				payments.add(payment);
			}
		}
		deposit.setBankApproval(m_BankApprovalEditText.getText().toString());
		if (AppHash.Instance().IsDepositValidation == 0)
		{
			deposit.setDepositAmount(Double.parseDouble(m_DepositAmountEditText.getText().toString()));
		}
		else
		{
			deposit.setDepositAmount(getTotalAmount());
		}
		deposit.setPaymentList(payments);
		return deposit;
	}
	
	/**
	 * Receives the built Deposit. The OK handler calls it before dismissing the dialog.
	 */
	protected abstract void onApprove(Deposit deposit);
	
	private class EditTextFilledChecker implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s) {
		}		

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only single-amount mode gates OK on the fields. In validation mode OK stays enabled,
			// and the amount check happens on click.
			if (AppHash.Instance().IsDepositValidation == 0)
			{
				m_OkButton.setEnabled(m_DepositAmountEditText.getText().length() > 0 && m_BankApprovalEditText.getText().length() > 0);
			}
		}
	}
	/**
	 * Sums the cash and check fields, counting any field that fails to parse as 0, so "12.5" and
	 * "abc" give 12.5. The result is used both for the match test and as the deposit amount in
	 * validation mode.
	 */
	private double getTotalAmount()
	{
		double sum = 0;
		try
		{
			sum += Double.parseDouble(m_CashAmountEditText.getText().toString());
		}
		catch(Exception e)
		{

		}
		try
		{
			sum += Double.parseDouble(m_CheckAmountEditText.getText().toString());
		}
		catch(Exception e)
		{

		}
		return sum;
	}

	private void loadCertificatePhoto(String path) {
		File photoFile = new File(path);
		// Without a saved photo the picture area is hidden. Otherwise the loader gets
		// MAX_LOAD_SIZE as both size limits, the ImageView and the progress bar, and the area is
		// shown.
		if (!photoFile.exists()) {
			m_CertificateLayout.setVisibility(View.GONE);
		} else {
			BitmapLoader ldr = new BitmapLoader(m_context, MAX_LOAD_SIZE,
					MAX_LOAD_SIZE, null);
			ldr.loadBitmap(sf_picPath, m_CertificatePic,
					m_CertificatePicProgressBar);
			m_CertificateLayout.setVisibility(View.VISIBLE);
		}
	}

	private void saveCertificateCode() {
        // Does nothing when the activity has no bundle. Otherwise it keeps the typed code and sets
        // dialog_state to false, the value that cancel and back leave behind.
        if (((DepositActivity)m_context).savedInstanceState == null) {
            return;
        }
        ((DepositActivity)m_context).savedInstanceState.putString("BankApprovalCode", m_BankApprovalEditText.getText().toString());
        ((DepositActivity)m_context).savedInstanceState.putBoolean("dialog_state", false);
	}
}

/*
 * Collects a proof-of-delivery signature with signer name, email and an optional driver rating,
 * and returns them to the calling activity as result extras. onCreate reads the intent extras and
 * wires the views in initReferences. It then restores rotation state and, when an activity UUID is
 * supplied and the state did not mark the pad touched, preloads a stored signature image. The
 * finish button runs checkSignerName, then checkSignature, then saveAndFinish, which writes the
 * drawing under the UUID name before setting the result. A supplied disclaimer keeps the pad and
 * finish button disabled through updateGui until the user confirms it.
 */
package com.jalvavio.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppHash.eAllowSignNameDoc;
import com.jalvavio.CustomControls.OkDialog;
import com.jalvavio.CustomControls.YesNoDialog;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.FilesUtils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.caverock.androidsvg.SVG;
import com.williamww.silkysignature.views.SignaturePad;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class PODSignitureActivity extends CustomWindow {

	private static final String sf_IsReadDisclaimer = "IsReadDisclaimer";
	private static final String sf_IsShouldReadDisclaimer = "IsShouldReadDisclaimer";

	public static final String ARGUMENT_TITLE = "Title_In";
	public static final String ARGUMENT_RATE_DRIVER = "RateDriver";
	public static final String ARGUMENT_SIGN_OPTION = "SignOption";

	public static final String RESULT_SIGNATURE_FILENAME = "SignatureFilename";
	public static final String RESULT_DRIVER_RATING = "DriverRating";
	public static final String DISCLAIMER_READ = "DisclaimerRead";
	public static final String ARGUMENT_ID = "Id_In";
	public static final String ARGUMENT_SIGNER_NAME = "SignerName_In";
	public static final String ARGUMENT_SIGNER_NAMES = "SignerNames_In";
	public static final String ARGUMENT_SIGNER_EMAIL = "SignerEmail_In";
	public static final String ARGUMENT_ACTIVITY_UUID = "ActivityUUID_In";
	public static final String sf_ExtraAllowSignNameDoc = "AllowSignNameDoc";
	public static final String sf_ExtraHideEmail = "HideEmail";

	public static final String DISCLAIMER = "Disclaimer";
	public static final String STATE_SIGNATURE_TOUCHED = "SignatureTouched";
	public static final String STATE_SIGNATURE_LINES = "SignatureLines";
	private static final String sf_FileFormat = ".jpg";
	public static final String sf_SvgFileFormat = ".svg";
	public static final String RESULT_ID = "Id_Out";
	public static final String RESULT_SIGNER_EMAIL = "SignerEmailOut";
	public static final String RESULT_SIGNER_NAME = "SignerName";
	private SignaturePad m_SignaturePad;
	private boolean m_IsSigned = false;
	private EditText m_EmailEditText; // the email edit text
	private Button m_ReadDisclaimerButton; // the read disclaimer button
	private Button m_FinishButton; // the finish button;
	private boolean m_IsReadDisclaimer = false; // used to know if the disclaimer
												// was read
	private boolean m_IsShouldReadDisclaimer; // used to know if we should show
												// the disclaimer
	private SignatureDisclaimerDialog m_DisclaimerDialog; // the disclaimer
															// dialog
	private String m_CurrentSignatureFileName = ""; // the current signature
														// file name
	private String m_Title; // the title
	private String m_ID;
	private String m_ActivityUUID;
	private AutoCompleteTextView m_NameTextView;
	private eAllowSignNameDoc m_AllowSignNameDoc;
	private TextView m_NameLabel;
	private TextView m_EmailCapture;
	private YesNoDialog m_SignerNameWasNotEnteredDialog;
	private OkDialog m_SignerNameIsMandatoryDialog;
	private ArrayList<String> m_SignerNames;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pod_signiture_activity);
		try
		{
			updateListeners((LinearLayout) findViewById(R.id.mainLayout));
		}
		catch (Exception e) 
		{
		}

		Intent intent = getIntent();
		m_Title = intent.getStringExtra(ARGUMENT_TITLE);
		m_ID = intent.getStringExtra(ARGUMENT_ID);
		m_ActivityUUID = intent.getStringExtra(ARGUMENT_ACTIVITY_UUID);

		m_SignerNames = new ArrayList<String>();
    	// The signer-name list must be filled before initReferences, because the name field's
    	// autocomplete adapter is built over this same list.
    	ArrayList<String> stringArray = (ArrayList<String>) getIntent().getSerializableExtra(ARGUMENT_SIGNER_NAMES);
    	if (stringArray != null)
    	{
    		m_SignerNames.addAll(stringArray);
    	}
		// initReferences must run before restoreSignatureState, which uses the pad and may
		// override the name-document mode and disclaimer flags read from the intent.
		initReferences(intent);
		restoreSignatureState(savedInstanceState);
		if (!AppUtils.isEmpty3(m_ActivityUUID)) {
			try {
				// Skipped after recreation: onSaveInstanceState always stores the touched flag as
				// true, so the drawing restored from the bundle is kept instead of the stored
				// file.
				if (!m_IsSigned)
					loadSignature();
			} catch (Exception e) {
			}

		}
		// Falls back to the Signature string resource when no title extra was passed.
		AppUtils.setTitleTexts(this, m_Title == null ? getString(R.string.Signature) : m_Title, "", "");
	}

	public void OnBackButtonClick(View v) {

		finish();
	}

	public void OnFinishClick(View v) 
	{
		checkSignerName();
	}

	/**
	 * Synchronized, and each dialog is rebuilt only when none is already showing, so repeated taps
	 * do not stack dialogs. When AppUtils.matchesExpectedValue holds for the name text, Alert asks
	 * for confirmation before continuing and Mandatory shows a warning and stops. Any other mode,
	 * including null when the extra was absent, goes straight on to checkSignature.
	 */
	private synchronized void checkSignerName() 
	{
		if (AppUtils.matchesExpectedValue(m_NameTextView.getText().toString()))
		{
			if (m_AllowSignNameDoc == eAllowSignNameDoc.Alert)
			{
				if (m_SignerNameWasNotEnteredDialog == null || !m_SignerNameWasNotEnteredDialog.IsShowing())
				{
					m_SignerNameWasNotEnteredDialog = new YesNoDialog(this,getString(R.string.SignerNameWasNotEntered))
					{

						@Override
						protected void OnYesClick() {
							checkSignature();
						}

						@Override
						protected void OnNoClick() {
						}
					};

					m_SignerNameWasNotEnteredDialog.Show();
				}


			}
			else if (m_AllowSignNameDoc == eAllowSignNameDoc.Mandatory)
			{
				if (m_SignerNameIsMandatoryDialog == null || !m_SignerNameIsMandatoryDialog.IsShowing())
				{
					m_SignerNameIsMandatoryDialog = new OkDialog(this, getString(R.string.Warning), getString(R.string.SignerNameIsMandatory))
						{

							@Override
							protected void OnOkClick() 
							{
								
							}
						};

						m_SignerNameIsMandatoryDialog.Show();
				}
			}
			else
			{
				checkSignature();
			}
		}
		else
		{
			checkSignature();
		}
	}

	private void checkSignature() 
	{
		// Blocks finishing only when the pad is empty and extras exist. Sign option 2 always
		// requires a drawing, and option 1 requires one only when matchesExpectedValue is false
		// for the name; the default 0 never blocks. For example, option 1 with such a name and an
		// empty pad shows the warning and does not save.
		if (m_SignaturePad.isEmpty() && (getIntent().getExtras() != null && ((getIntent().getExtras().getInt(ARGUMENT_SIGN_OPTION, 0) == 2) ||
				(!AppUtils.matchesExpectedValue(m_NameTextView.getText().toString()) 
						&& getIntent().getExtras().getInt(ARGUMENT_SIGN_OPTION, 0) == 1)))) 
		{
			new OkDialog(this, getString(R.string.Warning), "MUST SIGN!!!!!") 
			{
				@Override
				protected void OnOkClick() 
				{

				}
			}.Show();
		}
		else
		{
			saveAndFinish();
		}
	}

	/**
	 * Writes the pad under m_CurrentSignatureFileName, which must be set first. In HTML print mode
	 * only an SVG goes to the print folder; otherwise a JPEG at quality 95 goes to both the print
	 * and transmit folders. An empty pad deletes the matching files from both folders and returns
	 * false. SaveSvgSignature also writes or deletes an SVG in the transmit folder, and any
	 * exception returns false.
	 */
	private boolean saveSignature() {
		try {
			boolean isSigned = !m_SignaturePad.isEmpty();
			boolean isSaved;

			if (AppHash.Instance().IsPrintHtml) {
				if (isSigned) {
					isSaved = FilesUtils
							.SaveTextFileUtf8(
									AppStoragePaths.toPrintFolder()
											+ m_CurrentSignatureFileName
											+ sf_SvgFileFormat,
									m_SignaturePad
											.getSignatureSvg());
				} else {
					String fileName = m_CurrentSignatureFileName + sf_SvgFileFormat;
					AppStoragePaths.deleteNamedFile(fileName, AppStoragePaths.toPrintFolder());
					AppStoragePaths.deleteNamedFile(fileName, AppStoragePaths.toTransmitFolder());
					isSaved = false;
				}
			} else if (isSigned) {
				Bitmap signatureBitmap = m_SignaturePad
						.getSignatureBitmap();

				// The false argument makes the stream overwrite an existing file rather than
				// append to it.
				FileOutputStream printStream = new FileOutputStream(AppStoragePaths.toPrintFolder()
								+ m_CurrentSignatureFileName + sf_FileFormat,
								false);
				signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 95,
						printStream);
				printStream.close();

				FileOutputStream transmitStream = new FileOutputStream(AppStoragePaths.toTransmitFolder()
								+ m_CurrentSignatureFileName + sf_FileFormat,
								false);
				signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 95,
						transmitStream);
				transmitStream.close();
				isSaved = true;
			} else {
				String fileName = m_CurrentSignatureFileName + sf_FileFormat;
				AppStoragePaths.deleteNamedFile(fileName, AppStoragePaths.toPrintFolder());
				AppStoragePaths.deleteNamedFile(fileName, AppStoragePaths.toTransmitFolder());
				isSaved = false;
			}

			if (AppHash.Instance().SaveSvgSignature) {

				String fileNameSvg = m_CurrentSignatureFileName
						+ sf_SvgFileFormat;
				if (!isSigned) {
					AppStoragePaths.deleteNamedFile(fileNameSvg, AppStoragePaths.toTransmitFolder());
				} else {
					FilesUtils
							.SaveTextFileUtf8(
									AppStoragePaths.toTransmitFolder()
											+ m_CurrentSignatureFileName
											+ sf_SvgFileFormat,
									m_SignaturePad
											.getSignatureSvg());
				}
			}

			return isSaved;

		} catch (Exception e) {
			return false;
		}
	}

	private void saveAndFinish() {
		if (!AppUtils.isEmpty3(m_ActivityUUID)) {

			// The activity UUID becomes the base file name, matching the name loadSignature reads
			// back.
			m_CurrentSignatureFileName = m_ActivityUUID;

			// A false result with an empty pad means files were removed and nothing was drawn, so
			// finishing still goes ahead; only a failed save of a real drawing keeps the screen
			// open.
			if (!saveSignature() && !m_SignaturePad.isEmpty()) {
				new OkDialog(this, getString(R.string.Warning), "Signature could not be saved")
				{
					@Override
					protected void OnOkClick()
					{

					}
				}.Show();
				return;
			}
		}

		Intent data = new Intent();
		if (m_ID != null)
			data.putExtra(RESULT_ID, m_ID);

		// The extension follows the same IsPrintHtml switch used when saving, e.g. UUID abc gives
		// abc.svg in HTML mode and abc.jpg otherwise.
		if (!AppUtils.isEmpty3(m_ActivityUUID))
			data.putExtra(RESULT_SIGNATURE_FILENAME, m_ActivityUUID	+ (AppHash.Instance().IsPrintHtml ? sf_SvgFileFormat : sf_FileFormat));
			
		data.putExtra(RESULT_SIGNER_NAME, m_NameTextView.getText()
				.toString());
		data.putExtra(RESULT_SIGNER_EMAIL, m_EmailEditText.getText()
				.toString());
		data.putExtra(RESULT_DRIVER_RATING, getRatingValue());

		// The result is set only when a drawn signature was saved or there was nothing to save.
		setResult(59, data);

		finish();
	}

	/**
	 * this method initializes the references to the controls
	 */
	private void initReferences(Intent intent) {
		try {
			// With no extras at all, getExtras() is null and the resulting exception selects
			// Optional. A missing key instead leaves the field null, which checkSignerName treats
			// like any mode other than Alert or Mandatory.
			m_AllowSignNameDoc = (eAllowSignNameDoc) getIntent()
					.getExtras().getSerializable(sf_ExtraAllowSignNameDoc);
		} catch (Exception e) {
			m_AllowSignNameDoc = eAllowSignNameDoc.Optional;
		}
		m_NameTextView = (AutoCompleteTextView) findViewById(R.id.pod_signiture_activity_name);
		m_NameLabel = (TextView) findViewById(R.id.pod_signiture_activity_name_label);
		
		String signerName = intent.getStringExtra(ARGUMENT_SIGNER_NAME);
		m_NameTextView.setText(signerName == null ? "" : signerName);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, R.layout.view_simple_textview, m_SignerNames);
		m_NameTextView.setAdapter(adapter);

		m_EmailCapture = (TextView) findViewById(R.id.EmailCapture);
		m_EmailEditText = (EditText) findViewById(R.id.pod_signiture_activity_email);
		
		String signerEmail = intent.getStringExtra(ARGUMENT_SIGNER_EMAIL);
		m_EmailEditText.setText(signerEmail != null ? signerEmail : "");
		
		m_FinishButton = (Button) findViewById(R.id.pod_total_finish_button);

		m_SignaturePad = (SignaturePad) findViewById(R.id.SignaturePad);
		ImageView clearButton = (ImageView) findViewById(R.id.pod_signiture_activity_clear_button);
		// Clearing re-runs updateGui, which sets the pad's enabled state from the disclaimer
		// flags, even if loadSignature had disabled it.
		clearButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					m_SignaturePad.clear();

				} catch (Exception e) {
				}
				updateGui();
			}
		});

		m_ReadDisclaimerButton = (Button) findViewById(R.id.ReadDisclaimer);

		// setDisclaimer needs m_ReadDisclaimerButton assigned above, and it calls updateGui, which
		// needs the pad and finish button already found.
		setDisclaimer(intent);

		if (m_AllowSignNameDoc == eAllowSignNameDoc.NotVisible)
		{
			m_NameTextView.setVisibility(View.GONE);
			m_NameLabel.setVisibility(View.GONE);
		}

		if (intent.getBooleanExtra(ARGUMENT_RATE_DRIVER, false)) {
			findViewById(R.id.rateDriverLayout).setVisibility(View.VISIBLE);
		}

		try {
			if (intent.getBooleanExtra(
					sf_ExtraHideEmail, false)) {
				m_EmailCapture.setVisibility(View.GONE);
				m_EmailEditText.setVisibility(View.GONE);

			}
		} catch (Exception e) {
		}
	}

	/**
	 * A stored signature is shown read-only because the pad is disabled so it cannot be drawn
	 * over. A null bitmap, from a missing or unreadable file, leaves the pad unchanged.
	 */
	private void loadSignature() {
		final Bitmap bitmap = loadBitmap(m_ActivityUUID);

		if (bitmap != null) {
			m_SignaturePad.setSignatureBitmap(bitmap);
			m_SignaturePad.setEnabled(false);
		}
	}

	/**
	 * In HTML print mode the SVG text is read from the print folder and rendered to a bitmap, and
	 * any failure yields null; otherwise the JPEG in the print folder is decoded.
	 */
	private Bitmap loadBitmap(String filename) {
		Bitmap bitmap = null;
		if (AppHash.Instance().IsPrintHtml) {

			try {
				SVG svg = SVG
						.getFromString(CSVUtils.CSVReadToText(filename
								+ sf_SvgFileFormat, AppStoragePaths.toPrintFolder()));
				bitmap = AppUtils.pictureToBitmap(svg
						.renderToPicture());
			} catch (Exception e) {
			}

		} else {
			bitmap = BitmapFactory.decodeFile(AppStoragePaths.toPrintFolder() + filename
					+ sf_FileFormat);
		}
		return bitmap;
	}

	private int getRatingValue() {
		RatingBar ratingBar = (RatingBar) findViewById(R.id.ratingBar);
		// Doubles the star rating into an integer, e.g. 3.5 stars returns 7, so half steps survive
		// the cast as whole numbers.
		return (int) (ratingBar.getRating() * 2);
	}

	@Override
	protected boolean changeGUI() {
		return false;
	}

	// Disclaimer
	private void setDisclaimer(Intent intent) {
		// The disclaimer is required only when a non-empty disclaimer extra exists, and exceptions
		// from missing extras leave both flags at their defaults. A true DisclaimerRead extra
		// marks it read up front, so the pad starts enabled.
		String disclaimer = null;
		boolean disclaimerRead = false;

		try {
			disclaimer = intent.getExtras().getString(DISCLAIMER);
			m_IsShouldReadDisclaimer = !AppUtils.isEmpty3(disclaimer);
		} catch (Exception e) {
		}

		try {
			disclaimerRead = intent.getExtras().getBoolean(DISCLAIMER_READ);
		} catch (Exception e) {
		}

		if (!AppUtils.isEmpty3(disclaimer)) {
			if (disclaimerRead)
				m_IsReadDisclaimer = true;
			m_ReadDisclaimerButton.setVisibility(View.VISIBLE);

			final String f_Disclaimer = disclaimer;
			m_ReadDisclaimerButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public synchronized void onClick(View v) {

					// A new dialog is built only when none is showing, so repeated taps do not
					// open duplicates. Confirming it marks the disclaimer read and re-enables the
					// pad and finish button through updateGui.
					if (m_DisclaimerDialog == null
							|| !m_DisclaimerDialog.isShowing()) {
						m_DisclaimerDialog = new SignatureDisclaimerDialog(
								PODSignitureActivity.this, f_Disclaimer) {
							@Override
							public void OnOkClick() {
								m_IsReadDisclaimer = true;
								updateGui();
							}
						};
						if (!m_DisclaimerDialog.isShowing()) {
							m_DisclaimerDialog.show();
						}
					}
				}
			});

			updateGui();

		} else {
			m_ReadDisclaimerButton.setVisibility(View.GONE);
		}
	}

	// updates the gui
	private void updateGui() {
		// The finish button is only switched here while a disclaimer applies; without one it keeps
		// its layout state.
		if (m_IsShouldReadDisclaimer) {
			m_SignaturePad.setEnabled(m_IsReadDisclaimer);
			m_FinishButton.setEnabled(m_IsReadDisclaimer);

		} else {
			m_SignaturePad.setEnabled(true);
		}

	}

	// On Rotate handling

	/**
	 * this method restores the pod state
	 * 
	 * @param savedInstanceState
	 *            : the saved state
	 */
	private void restoreSignatureState(Bundle savedInstanceState) {
		// Each step is guarded separately so one bad bundle value does not stop the rest. A
		// disclaimer already marked read from the intent stays read even if the bundle says
		// otherwise.
		if (savedInstanceState != null) {
			try {
				m_SignaturePad.clear();
			} catch (Exception e) {
			}
			try {
				byte[] signatureBytes = savedInstanceState.getByteArray(STATE_SIGNATURE_LINES);
				if (signatureBytes != null)
					m_SignaturePad.setSignatureBitmap(BitmapFactory.decodeByteArray(signatureBytes, 0, signatureBytes.length));
			} catch (Exception e) {
			}
			try {
				m_IsSigned = savedInstanceState.getBoolean(
						STATE_SIGNATURE_TOUCHED, false);

			} catch (Exception e) {
			}
			try {
				m_AllowSignNameDoc = (eAllowSignNameDoc) savedInstanceState.getSerializable(sf_ExtraAllowSignNameDoc);
				
			} catch (Exception e) {
			}
			try {
				if (!m_IsReadDisclaimer)
					m_IsReadDisclaimer = savedInstanceState.getBoolean(
							sf_IsReadDisclaimer, false);
			} catch (Exception e) {
			}
			try {
				m_IsShouldReadDisclaimer = savedInstanceState.getBoolean(
						sf_IsShouldReadDisclaimer, false);
			} catch (Exception e) {
			}

			try {
				updateGui();
			} catch (Exception e) {
			}

		}
	}

	/**
	 * this method saves the pod state to the saved state
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored as true whether or not anything was drawn.
		outState.putBoolean(STATE_SIGNATURE_TOUCHED, true);
		
		if (m_AllowSignNameDoc != null)
			outState.putSerializable(sf_ExtraAllowSignNameDoc, m_AllowSignNameDoc);
		// for the disclaimer part
		outState.putBoolean(sf_IsReadDisclaimer, m_IsReadDisclaimer);
		outState.putBoolean(sf_IsShouldReadDisclaimer, m_IsShouldReadDisclaimer);

		// for the signature part
		try {
			// The drawing is kept in the bundle as image bytes and redrawn on recreation.
			if (!m_SignaturePad.isEmpty()) {
				ByteArrayOutputStream signatureBytes = new ByteArrayOutputStream();
				// PNG at 100 keeps the drawing lossless. Nothing is stored for an empty pad, so a
				// restore leaves the pad cleared.
				m_SignaturePad.getSignatureBitmap().compress(Bitmap.CompressFormat.PNG, 100, signatureBytes);
				outState.putByteArray(STATE_SIGNATURE_LINES, signatureBytes.toByteArray());
			}
		} catch (Exception e) {
		}
	}
}

/*
 * Collects a signature, optionally with signer name and email, and saves it as an image file for a
 * document. onCreate builds the form from intent extras through initViews, which picks the output
 * file name and may preload a stored signature into the pad, then sets up the toolbar.
 * OnSaveButtonClick validates the fields and calls saveSignature, which writes the files to the
 * print and transmit folders or deletes them. It then returns the name, the email and a saved flag
 * to the caller as the activity result. loadSignatureBitmap reads signatures back only from the
 * print folder.
 */
package com.jalvavio.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.helpers.FileOperations;
import app.helpers.XmlDataReader;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.caverock.androidsvg.SVG;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.williamww.silkysignature.views.SignaturePad;

import java.io.FileOutputStream;

import app.ui.BaseActivity;

public class SignatureActivity extends BaseActivity {

	private TextView disclaimerView;
	private SignaturePad signaturePad;
	private Bundle extras;
	private TextInputLayout nameLayout;
	private TextInputLayout emailLayout;
	private TextInputEditText nameEdit;
	private TextInputEditText emailEdit;
	/**
	 * Base name without extension; saveSignature and loadSignatureBitmap append ".svg" or ".jpg".
	 * initViews replaces it with "manager_signature", with the SignatureFileNameExtra extra, or
	 * with the current document's signature file name.
	 */
	private String signatureFileName = "signature";

	/**
	 * Set when the file name came from the current document, so that its stored signature is shown
	 * even without the IsSignatureSaved extra; cleared again once shown.
	 */
	private boolean useAppSignature = false;

	private boolean signed = false;
	/**
	 * Manager name from the ManagerSignatureCaptureExtra extra; any non-empty value switches the
	 * screen into manager mode (see isManagerSignature).
	 */
	private String managerSignature;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature);
		initViews();
		setupToolbar();
	}

	private void setupToolbar() {
		Toolbar tb = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(tb);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
			// The subtitle comes from the current document's customer when there is one, otherwise
			// from the CustomerTitle extra; HideCustomerDetails set to true leaves no subtitle.
			if (!getIntent().getBooleanExtra("HideCustomerDetails", false)) {
				if (ASKIApp.getDataHolder().getCurrentDocument() != null) {
					actionBar.setSubtitle(ASKIApp.getDataHolder().getCurrentDocument().customer.getDisplayLabel());
				} else {
					String customerTitle =  getIntent().getStringExtra("CustomerTitle");
					if (customerTitle != null) {
						actionBar.setSubtitle(customerTitle);
					}
				}
			}
		}
	}

	
	private void initViews() {
		
		String fileName = null;
		
		try{
			fileName = getIntent().getStringExtra("SignatureFileNameExtra");
			
		} catch (Exception ex) {}
		
		try {
			managerSignature = getIntent().getStringExtra("ManagerSignatureCaptureExtra");
			
		} catch (Exception ex) {}

		nameLayout = (TextInputLayout) findViewById(R.id.signatureNameDoc);
		nameEdit = (TextInputEditText) findViewById(R.id.signatureNameDocEditText);

		emailLayout = (TextInputLayout) findViewById(R.id.emailTextInputLayout);
		emailEdit = (TextInputEditText) findViewById(R.id.emailEditText);


		disclaimerView = (TextView) findViewById(R.id.disclaimerTextView);

		// Manager mode uses a separate file name, locks the manager's name into the name field and
		// hides the email. Without a disclaimer the middle layout is hidden and the pad layout is
		// shown directly.
		if (isManagerSignature()) {
			signatureFileName = "manager_signature";
			nameEdit.setText(managerSignature);
			nameLayout.setEnabled(false);
			emailLayout.setVisibility(View.GONE);

			if (!hasDisclaimer()) {
				findViewById(R.id.mid_layout).setVisibility(View.GONE);
				findViewById(R.id.signature_layout).setVisibility(View.VISIBLE);
			}
		} else if (getIntent().getExtras().getInt("AllowSignNameDoc") == AppSettings.FieldRequirement.NotVisible.ordinal()) {
			// Reached when AllowSignNameDoc equals the NotVisible ordinal and this is not a
			// manager signature: both the name and email fields are hidden.
			nameLayout.setVisibility(View.GONE);
			emailLayout.setVisibility(View.GONE);

			if (!hasDisclaimer()) {
				findViewById(R.id.mid_layout).setVisibility(View.GONE);
				findViewById(R.id.signature_layout).setVisibility(View.VISIBLE);
			}
		}

		
		// An explicit SignatureFileNameExtra overrides every earlier choice, including
		// "manager_signature". Only without it is the current document's name tried; failures
		// there, such as having no current document, are swallowed and leave the name unchanged.
		if(!AppUtils.isNullOrEmpty(fileName))
		{
			this.signatureFileName = fileName;
		}
		else
		{
			try {
				String appSignature =  ASKIApp.getDataHolder().<com.jalvavio.BL.Document>getCurrentDocument().getSignatureFileName();
				if (!AppUtils.isNullOrEmpty(appSignature)) {
					this.signatureFileName = appSignature;
					useAppSignature = true;
				}
			} catch (Exception ex) {}
		}
		
		
		// Kept in a field because OnSaveButtonClick reads AllowSignNameDoc and AllowSignDoc from
		// it later.
		extras = getIntent().getExtras();
		
		try
		{
			if(extras.getBoolean("HideEmail"))
			{
				emailLayout.setVisibility(View.GONE);
			}
		}
		catch(Exception ex)
		{}
		
		signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
		// onSigned and onClear record in the signed field whether the pad holds strokes.
		signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
			@Override
			public void onStartSigning() {

			}

			@Override
			public void onClear() {
				setSigned(false);
			}

			@Override
			public void onSigned() {
				setSigned(true);
			}
		});
		disclaimerView.setText(extras.getString("Disclaimer"));
		
		try
		{
			// Applied after the manager-name prefill above, so the Name extra replaces that
			// prefill.
			nameEdit.setText(extras.getString("Name"));			
		}
		catch(Exception ex)
		{
			
		}
		
		try
		{
			emailEdit.setText(extras.getString("Email"));			
		}
		catch(Exception ex)
		{
			
		}
		
		// Show saved signature if available
		if (extras.getBoolean("IsSignatureSaved") || useAppSignature) {
			// Loads the stored image into the pad and locks it. useAppSignature is reset because
			// it was only needed to trigger this load. The document's signer email then replaces
			// the Email extra applied above.
			showSavedSignature();
			useAppSignature = false;
			try {
				// Runs after the Email extra is applied, so a non-empty signer email replaces
				// it.
				if(!AppUtils.isNullOrEmpty(ASKIApp.getDataHolder().getCurrentDocument().signerEmail))
					emailEdit.setText(ASKIApp.getDataHolder().getCurrentDocument().signerEmail);
			} catch (Exception ex) { }
		}
		
		// The mobile field is made visible only when the setting equals 1; otherwise it keeps its
		// layout visibility.
		if(AppSettings.getInstance().showMobileInSignature == 1)
		{
			findViewById(R.id.mobileTextInputLayout).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Any failure reading the extras, such as a null bundle, counts as having no disclaimer.
	 */
	private boolean hasDisclaimer() {
		try {
			return !AppUtils.isNullOrEmpty(getIntent().getExtras().getString("Disclaimer"));
		} catch (Exception ex) {
			return false;
		}
	}

	private boolean isManagerSignature() {
		return !AppUtils.isNullOrEmpty(managerSignature);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_signature, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
		} else if (id == R.id.action_save) {
			// The save action passes a null view, which OnSaveButtonClick does not use.
			OnSaveButtonClick(null);
		}
		return super.onOptionsItemSelected(item);
	}
	
	public void OnBackButtonClick(View view) {
		finish();

	}
	
	public void OnReverseButtonClick(View view){
		
	}
	
	public void OnClearButtonClick(View view) {
		try {
			signaturePad.clear();
		} catch (Exception ex) {}
		
		// Re-enabling matters because showSavedSignature disables the pad after loading a stored
		// image; without it the user could not sign again after clearing.
		signaturePad.setEnabled(true);
	}
	
	public void OnSaveButtonClick(View view) {
		boolean missingData = false;
		
		// An entered but invalid email only sets missingData. The checks below still run, and with
		// the flag set the activity stays open without a result.
		if(!AppUtils.isNullOrEmpty(emailEdit.getText().toString()))
		{
			if(!AppUtils.isValidEmail(emailEdit.getText().toString()))
			{
				AppUtils.showToastMessage(this, getResources().getString(R.string.strEmailIsNotValid), 50);
				missingData = true;
			}
		}
		
		// The checks run in order, and the first that fails shows its message and returns.
		// saveSignature writes or deletes files, and because of short-circuiting it runs here only
		// when name and email are both empty, and below only when a signature is mandatory.
		// Example: empty name and email with a blank pad make saveSignature delete any old file
		// and return false, so "please sign" is shown.
		if (AppUtils.isNullOrEmpty(nameEdit.getText().toString()) && AppUtils.isNullOrEmpty(emailEdit.getText().toString()) && !saveSignature()) {
			AppUtils.showToastMessage(this, getResources().getString(R.string.strPleaseSign), 150);
			return;
		}
		else if (extras.getInt("AllowSignNameDoc") == 1 && AppUtils.isNullOrEmpty(nameEdit.getText().toString()) && !isManagerSignature()) {
			// A name is required when AllowSignNameDoc is 1, except in manager mode, where the
			// name comes from the manager extra.
			AppUtils.showToastMessage(this, getResources().getString(R.string.strNameRequiredForSign), 150);
			return;
		}
		else if (extras.getInt("AllowSignDoc") == BaseDocument.SignatureMode.Mandatory.ordinal() && !saveSignature()) {
			// AllowSignDoc equal to the Mandatory ordinal requires saveSignature to succeed.
			AppUtils.showToastMessage(this, getResources().getString(R.string.strPleaseSignDoc), 150);
			return;
		}
			
		if(!missingData)
		{
		
			Intent returnIntent = new Intent();
		    // saveSignature runs once more here, rewriting the files, and its result becomes
		    // IsSignatureSaved; IsSaved is always true on this path.
		    returnIntent.putExtra("IsSignatureSaved", saveSignature());
		    returnIntent.putExtra("IsSaved", true);
		    returnIntent.putExtra("Name", nameEdit.getText().toString());
		    returnIntent.putExtra("Email", emailEdit.getText().toString());
		    this.setResult(RESULT_OK, returnIntent);
		    finish();
		}
	}
	
	/**
	 * Writes the pad to files named after signatureFileName, or deletes them when the pad is
	 * empty, and reports whether the main write succeeded. Example: the name "signature" in JPEG
	 * mode gives "signature.jpg" in both the print and transmit folders, and the method returns
	 * true. Any exception returns false, even if some files were already written.
	 */
	private boolean saveSignature() {
		boolean rc = false;
		
		try
		{
			String fileName = signatureFileName;
			String svgFileName = fileName + ".svg";
			
			if(AppSettings.getInstance().saveSvgSignature)
			{
				if(!signaturePad.isEmpty())
				{
					// In SVG mode the return value reflects only this print-folder write; the
					// transmit copy is written further down.
					rc = FileOperations.writeStringToFile(AppStoragePaths.toPrintFolder() + fileName + ".svg", signaturePad.getSignatureSvg());
				}
				else
				{
					AppStoragePaths.deleteNamedFile(svgFileName, AppStoragePaths.toPrintFolder());
					AppStoragePaths.deleteNamedFile(svgFileName, AppStoragePaths.toTransmitFolder());
				}
					
			}
			else
			{
				String jpgFileName = signatureFileName + ".jpg";
				if(!signaturePad.isEmpty())
				{
					Bitmap SignatureImage = signaturePad.getSignatureBitmap();			
					FileOutputStream printOut = new FileOutputStream(AppStoragePaths.toPrintFolder() + jpgFileName, false);
					// Each stream is closed in finally, so a failed compress does not leave the
					// file open; the JPEG quality is 95.
					try { SignatureImage.compress(Bitmap.CompressFormat.JPEG, 95, printOut); } finally { printOut.close(); }
					FileOutputStream transmitOut = new FileOutputStream(AppStoragePaths.toTransmitFolder() + jpgFileName, false);
					try { SignatureImage.compress(Bitmap.CompressFormat.JPEG, 95, transmitOut); } finally { transmitOut.close(); }
					rc = true;
				}
				else
				{
					AppStoragePaths.deleteNamedFile(jpgFileName, AppStoragePaths.toPrintFolder());
					AppStoragePaths.deleteNamedFile(jpgFileName, AppStoragePaths.toTransmitFolder());
					rc = false;
				}
			}
			
			// This second SVG pass copies the pad into the transmit folder with its write result
			// ignored; on an empty pad it repeats the transmit delete done above.
			if(AppSettings.getInstance().saveSvgSignature)
			{
				if(!signaturePad.isEmpty())
				{
					FileOperations.writeStringToFile(AppStoragePaths.toTransmitFolder() + svgFileName, signaturePad.getSignatureSvg());
				}
				else
				{
					AppStoragePaths.deleteNamedFile(svgFileName, AppStoragePaths.toTransmitFolder());
				}
			}
		}

		catch(Exception ex)
		{
			rc = false;
		}
		return rc;
	}


	/**
	 * Reads only the print-folder copy, in the format chosen by saveSvgSignature. An SVG is
	 * parsed, rendered to a Picture and converted to a Bitmap, and any failure yields null. The
	 * JPEG branch relies on BitmapFactory.decodeFile, which returns null when the file cannot be
	 * decoded.
	 */
	private Bitmap loadSignatureBitmap(String fileName) {

		if (AppSettings.getInstance().saveSvgSignature) {
			try {
				final SVG svg = SVG.getFromString(XmlDataReader.readFileContent(fileName + ".svg", AppStoragePaths.toPrintFolder()));
				return AppUtils.pictureToBitmap(svg.renderToPicture());
			} catch (Exception ex){
				return null;
			}
		} else {
			return BitmapFactory.decodeFile(AppStoragePaths.toPrintFolder() + fileName + ".jpg");
		}
	}

	/**
	 * Only a non-null image is put on the pad, which is then disabled so the stored signature
	 * cannot be drawn over until Clear is pressed.
	 */
	private void showSavedSignature(){
		try {
			Bitmap signatureImage = loadSignatureBitmap(signatureFileName);

			if (signatureImage != null) {
				signaturePad.setSignatureBitmap(signatureImage);
				signaturePad.setEnabled(false);
			}
		}
		catch(Exception ex) {}
	}

	private void setSigned(boolean signed) {
		this.signed = signed;
	}
}

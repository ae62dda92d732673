/*
 * Shows an HTML visit summary, loaded by the "mobileNumber" extra, and lets the user sign it and
 * then approve or reject it, with optional comments. initViews picks the mode from the "status"
 * extra. A nonzero status gives a read-only view with any stored signature image. Zero gives an
 * active signature pad with a clear button. Approving stores the signature as JPEG files, checks
 * comments, writes an activity row and a VisitSummery row with status 1, and saves comments.
 * Rejecting writes status 2. Either path then runs a sync and closes on success. activityId and
 * visitSummeryId start at -1 and, once set, stop a repeated tap from inserting the rows again.
 */
package com.jalvavio.android;

import app.ui.BaseActivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.ActivityRecord2.ActivityType;
import com.jalvavio.BL.DocumentComments;
import com.jalvavio.BL.ErpAnswer;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.ServerDownloadTask;
import com.jalvavio.Utilities.SyncRunner;
import com.jalvavio.DataLayer.DatabaseHelper;
import com.williamww.silkysignature.views.SignaturePad;

import app.helpers.CommunicationResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class VisitSummeryActivity extends BaseActivity {

	private boolean isFromArchive;
	/**
	 * -1 until saveSummeryStatus creates the activity row; after that, calls only refresh its
	 * date.
	 */
	private long activityId = -1;
	/**
	 * Comes from the extras in read-only mode, or from the insert in saveSummeryStatus; -1 means
	 * no row yet.
	 */
	private long visitSummeryId = -1;
	
	private WebView summaryWebView;
	private SignaturePad signaturePad;
	private LinearLayout contentLayout;
	private ImageButton clearButton;
	// 0 = no status yet, 1 = approved, 2 = rejected
	private int status;
	
	/**
	 * Null until getOrCreateComments builds it lazily.
	 */
	private DocumentComments approvalComments;
	private ErpAnswer customerInfo;
	
	/**
	 * Returns true when there are no comments or nothing is missing. Otherwise it shows a confirm
	 * dialog whose button opens the comments screen, and returns false so approval stops.
	 */
	private boolean checkComments()
	{
		if (approvalComments != null)
		{
			String missingQuestionsText = approvalComments.getMissingQuestionsText();
			if(AppUtils.isNotEmpty(missingQuestionsText))
		    {
				
				final VisitSummeryActivity activity = this;
				DocumentComments.showConfirmDialog(this, missingQuestionsText, new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int whichButton)
                    {
                    	activity.OnAddComments(null);
                    }
                }, getString(R.string.Comments));
				return false;
		    }	
		}
		return true;
	}

	private void initViews() {
		contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
		summaryWebView = (WebView) findViewById(R.id.summeryWebView);
		clearButton = (ImageButton) findViewById(R.id.clearButton);
		
		isFromArchive = getIntent().getBooleanExtra("isFromArchive", false);
		// A missing or unparsable status becomes 0, which selects the editable mode.
		status = AppUtils.parseIntOrDefault(getIntent().getStringExtra("status"), 0);
		String mobileNumber = getIntent().getStringExtra("mobileNumber");
		
		signaturePad = (SignaturePad) findViewById(R.id.signature_pad);
		
		// The load runs only for a non-empty number, because of short-circuit evaluation, and it
		// assigns customerInfo inside the condition. If either check fails, all content and
		// buttons are hidden.
		if (AppUtils.isNotEmpty(mobileNumber) == false || (customerInfo = ErpAnswer.loadByMobileNumber(this, mobileNumber)) == null)
		{
			AppUtils.showToastMessage(this, getString(R.string.somethingIsWrong), 150);
			contentLayout.setVisibility(View.INVISIBLE);
			findViewById(R.id.buttonsFrameLayout).setVisibility(View.INVISIBLE);
			findViewById(R.id.signatureFrameLayout).setVisibility(View.INVISIBLE);
			findViewById(R.id.btnComments).setVisibility(View.INVISIBLE);
		}
		else
		{
			summaryWebView.setFocusable(true);
			summaryWebView.setScrollContainer(true);
			summaryWebView.getSettings().setSupportZoom(true);
			summaryWebView.getSettings().setBuiltInZoomControls(true);
			summaryWebView.getSettings().setUseWideViewPort(true);

			String summeryHtml = customerInfo.getHtml();
			summaryWebView.loadDataWithBaseURL("", summeryHtml, "text/html", "UTF-8", "");
			
			if (hasStatus())
			{
				findViewById(R.id.buttonsFrameLayout).setVisibility(View.INVISIBLE);
				findViewById(R.id.signatureFrameLayout).setVisibility(View.INVISIBLE);
				// In read-only mode the summary id comes from the extras, and -1 means none was
				// passed.
				visitSummeryId = AppUtils.parseIntOrDefault(getIntent().getStringExtra("visitSummeryId"), -1);
				
				// The comments button stays only for an existing summary that was not rejected
				// (status 2).
				if (visitSummeryId != -1 && status != 2)
					getOrCreateComments();
				else
					findViewById(R.id.btnComments).setVisibility(View.INVISIBLE);
				signaturePad.setVisibility(View.GONE);
				// Rejected summaries show no signature, and getSignatureFile returns null when
				// neither copy exists.
				if(status != 2)
				{
					File image = getSignatureFile();
					if (image != null) 
					{
						Bitmap bitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
						ImageView imageView = (ImageView) findViewById(R.id.signatureImageView);
						imageView.setVisibility(View.VISIBLE);
						imageView.setImageBitmap(bitmap);
					}
				}
			}
			else
			{
				clearButton.setVisibility(View.VISIBLE);
				final VisitSummeryActivity activity = this;
				clearButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						activity.signaturePad.clear();
					}
				});
			}
		}
	}

	private boolean hasStatus() {
		return status != 0;
	}

	/**
	 * Checks only the print-folder copy; any exception counts as not saved.
	 */
	private boolean hasSavedSignature()
	{
		try
    	{
	    	File imageFile = new File(AppStoragePaths.toPrintFolder() + customerInfo.getMobileNumber() + ".jpg");
			return imageFile.exists();
    	}
    	catch (Exception e)
    	{
    	}
    	return false;
	}
	
	/**
	 * Refreshes the stored date and time of the existing activity row and returns the result from
	 * runScript.
	 */
	private boolean updateActivityDate() 
	{
		String query = "UPDATE ActivityTable SET UpdateDate = '" + AppUtils.todayAsInt()
				+ "' , UpdateTime = '" + AppUtils.nowTime() + "' WHERE _id= " + activityId;
		return DatabaseHelper.runScript(this, "AskiDB.db", query);
	}
	
	/**
	 * The first call creates an activity row carrying the customer's id, name and mobile number as
	 * base document; later calls only refresh its date. Each call then inserts a VisitSummery row
	 * linking mobile number, activity id and status, and returns the insert's result.
	 */
	private long saveSummeryStatus(int status) {
		
			if (activityId == -1)
			{
				ActivityRecord2 activityRecord = new ActivityRecord2(ActivityRecord2.ActivityType.VisitSummeryActivity,
						customerInfo.getDocTypeId());
				
				activityRecord.setCustIdOut(customerInfo.getCustIdOut());
				activityRecord.setCustName(customerInfo.getCustName());
				activityRecord.setBaseDoc(customerInfo.getMobileNumber());
				
				
				activityId = activityRecord.save(this);
			} 
			else 
			{
				updateActivityDate();
			}
            

			Map<String, String> columns = new HashMap<String, String>();
	        columns.put("mobile_number", customerInfo.getMobileNumber());
	        columns.put("activity_id", String.valueOf(activityId));
	        columns.put("status", String.valueOf(status));
	        
	        
	        return DatabaseHelper.insertRecord(this, "AskiDB.db", "VisitSummery", columns);
	}
	
	/**
	 * Writes the same bitmap as a JPEG at quality 95 to the print folder and then to the transmit
	 * folder, overwriting both. Any exception returns false. A print copy written before a failure
	 * stays in place, so a later approve finds it through hasSavedSignature.
	 */
	private boolean saveSignatureImage()
	{
		try
		{
			Bitmap signatureBitmap = signaturePad.getSignatureBitmap();
			FileOutputStream printStream = new FileOutputStream(AppStoragePaths.toPrintFolder() + customerInfo.getMobileNumber() + ".jpg", false);
			try
			{
				signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 95, printStream);
			}
			finally
			{
				// The finally block closes each stream even when compress throws.
				printStream.close();
			}
			FileOutputStream transmitStream = new FileOutputStream(AppStoragePaths.toTransmitFolder() + customerInfo.getMobileNumber() + ".jpg", false);
			try
			{
				signatureBitmap.compress(Bitmap.CompressFormat.JPEG, 95, transmitStream);
			}
			finally
			{
				transmitStream.close();
			}
			return true;
		}
		catch(Exception e)
		{
		}
		return false;
	}
	
	/**
	 * The activity closes only when the sync succeeds; on failure it stays open.
	 */
	private void finishVisit() {
		SyncRunner.run(this, new ServerDownloadTask.ResultListener()
		{
			@Override
			public void onSuccess(CommunicationResult result)
			{
				finish();
			}
			
			@Override
			public void onFailure(CommunicationResult result)
			{
			}
			
		});
	}
	
	/**
	 * Creates the comments object once. Its document key is set only when a summary id is already
	 * known.
	 */
	public DocumentComments getOrCreateComments()
	{
		if(approvalComments == null)
		{
			approvalComments = new DocumentComments();
			approvalComments.setActivityType(ActivityType.VisitSummeryActivity);
			approvalComments.setMobileNumber(customerInfo.getDocTypeId());
			if(visitSummeryId != -1)
				approvalComments.setDocumentKey(String.valueOf(visitSummeryId));
		}
		return approvalComments;
	}
	
	public File getSignatureFile() 
    {
    	// Prefers the print-folder copy and falls back to the transmit folder.
    	File imageFile = new File(AppStoragePaths.toPrintFolder() + customerInfo.getMobileNumber() + ".jpg");
    	if ( !imageFile.exists() )
    	{
    		imageFile = new File(AppStoragePaths.toTransmitFolder() + customerInfo.getMobileNumber() + ".jpg");
    		
    	}
    	return imageFile.exists() ? imageFile : null;
    }
	
	public void OnAddComments(View v)
	{
		// The edited comments come back through onActivityResult.
		DynamicDetailsActivity.startForResult(this, getOrCreateComments().loadComments(ActivityType.VisitSummeryActivity), 
				false, false, getString(R.string.Comments), null, customerInfo.getDocTypeId(), hasStatus());
	}
	
	public void OnApprove(View v) {

		// Needs a drawn signature plus a stored file: an existing print copy is reused, otherwise
		// a new save must succeed. Any other outcome shows the toast.
		if (signaturePad.isEmpty() == false && (hasSavedSignature() == true || saveSignatureImage() == true))
		{
			boolean commentsCondition = approvalComments == null || checkComments();
			if(commentsCondition)
			{
				// The row is inserted only once, so a retry after a failed comment save or sync
				// reuses the id.
				if (visitSummeryId == -1)
					visitSummeryId = saveSummeryStatus(1);

				if(approvalComments != null)
					approvalComments.setActivityType(ActivityType.VisitSummeryActivity);
					
				// Syncs only when both rows exist and the comments, if any, have saved.
				if(activityId > -1 && visitSummeryId > -1 
						&& (approvalComments == null 
							|| approvalComments.saveComments(String.valueOf(visitSummeryId), this, ActivityType.VisitSummeryActivity)))
				{
					finishVisit();
				}
			}
		}
		else
		{
			AppUtils.showToast(this, R.string.no_signature_please_sign_again);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// approvalComments is non-null here, because OnAddComments creates it through
		// getOrCreateComments before opening the screen.
		if(requestCode == 356 && resultCode == RESULT_OK) 
		{
			Serializable comments = data.getSerializableExtra("RETURNED_DATA");
			approvalComments.setCommentsAndType((ArrayList) comments, ActivityType.VisitSummeryActivity);
		}	
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void OnClearButtonClick(View v) 
	{
		try 
		{
			signaturePad.clear();
		} 
		catch (Exception e) {}
	}

	public void OnReject(View v) 
	{
		new AlertDialog.Builder(this)
				.setTitle(R.string.Reject_title)
				.setMessage(R.string.Are_you_sure_you_want_to_reject_summery)
				.setPositiveButton(R.string.button_yes,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								// Rejection also inserts its row only once, with status 2.
								if (visitSummeryId == -1)
									visitSummeryId = saveSummeryStatus(2);

								if (activityId > -1 && visitSummeryId > -1) {
									
									finishVisit();
								}
							}
						}).setNegativeButton(R.string.button_no, null)
				.create().show();
	}

	@Override
	public void onBackPressed()
	{
		// Leaves directly in read-only mode or when nothing was signed or commented; otherwise it
		// asks before discarding.
		if (hasStatus() || (signaturePad.isEmpty() && approvalComments == null)) 
		{
			super.onBackPressed();
			return;
		}
		final VisitSummeryActivity activity = this;
		new AlertDialog.Builder(this)
				.setTitle(R.string.button_exit)
				.setMessage(R.string.sure_exit_without_saving)
				.setPositiveButton(R.string.button_exit,
						new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog, int which) 
							{
								activity.finish();
							}
						}).setNegativeButton(R.string.CanceledButton, null)
				.create().show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visit_summery_activity);
		screenHelper.getTitleView().setText(getString(R.string.Visit_summery_of));
		initViews();
	}
	
	@Override
	protected void onDestroy()
	{
		try
		{
			// Detaches and destroys the WebView before the activity goes away, and ignores any
			// exception.
			if(summaryWebView != null)
			{
				contentLayout.removeView(summaryWebView);
				summaryWebView.removeAllViews();
				summaryWebView.destroy();
			}
		}
		catch(Exception e)
		{	
		}
		super.onDestroy();
	}
}

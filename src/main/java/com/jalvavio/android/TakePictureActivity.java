/*
 * Lets a user create, edit or view a customer message that carries a picture, a comment, an email
 * address and an optional alarm date. The mode packed into the intent by CreateIntentWithMode
 * drives changeViewsByTurnMode. In new mode it builds a fresh TurnMessage with a new picture GUID;
 * otherwise it reads the passed message and, when that message was already transmitted or is only
 * being shown, locks the fields. Pictures come from a chooser that offers camera capture or a
 * gallery pick, and onActivityResult copies the chosen image to a file named after the message's
 * picture GUID and shows its thumbnail. When a flag on AppHash is set, subject and sub-subject
 * spinners appear and both must be chosen before saving; a save writes or updates the message,
 * asks for a database transmit and finishes with RESULT_OK.
 */
package com.jalvavio.android;

import app.ui.MediaScanner;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.ShareClientsDataManager;
import com.jalvavio.BL.TurnMessage;
import com.jalvavio.BL.TurnMessageSubSubject;
import com.jalvavio.BL.TurnMessageSubject;
import com.jalvavio.BL.TurnMessageSubjectsManager;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.CustomCalendarViewDialog;
import com.jalvavio.DataLayer.DBHelper;
import app.helpers.CameraIntent;
import com.jalvavio.Utilities.FilesUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Relies on CustomWindow's IsSafeClick and ResetSafeClick to gate the picture and alarm handlers
 * against repeated taps.
 */
public class TakePictureActivity extends CustomWindow
{
    /**
     * Intent extra key holding the eTurnMode ordinal, which InitReference maps back through
     * eTurnMode.values().
     */
    public static final String sf_TurnModeExtra = "TurnMode";
    
    /**
     * Request code that lets onActivityResult recognise the result of the picture chooser started
     * by SelectPicture.
     */
    private static final int sf_IMAGE_SELECT_REQUEST_CODE = 5738523;
    /**
     * Base name of the camera capture file; getPicturePath turns it into a .jpg path, and after
     * capture the file is copied to the GUID-named path and deleted.
     */
    private static final String temporaryImageFileName = "tempPicture";
    /**
     * Column read from User.xml whose values are added to the email autocomplete list.
     */
    private static final String userFieldName = "Name";

    /**
     * The ordinal is what travels in the intent, so reordering these values changes how intents
     * built elsewhere are decoded.
     */
    public enum eTurnMode
    {
	NewMessage, EditMessage, ShowMessage
    };

    private eTurnMode m_TurnMode;
    private Button m_TakePictureButton, m_SaveButton, m_DeleteButton, m_AlarmButton, m_ClearAlarmButton;
    private Bundle m_Extras;
    private ImageView m_PictureImageView;
    private TurnMessage m_TurnMessage;
    private EditText m_CommentsEditText, m_SubjectEditText;
    private AutoCompleteTextView m_EmailEditText;
    private CameraIntent m_CameraUtils;
    /**
     * Set only when an alarm date is picked through SetAlarm or the request-100 result; while
     * false, saveNewTurnMessage stores "0" as the alarm even though a new message starts with an
     * alarm date of now.
     */
    private boolean IsAlarm = false;
    /**
     * Captured once in InitReference and passed to AskiActivity as the start, with the moment of
     * saving as the end.
     */
    private String startTime;
    private int startDate;
    private TextView m_ResponseTitle, m_TurnMessageResponseStatus, m_TurnMessageResponseMessage;
    private LinearLayout m_TurnMessageResponseStatusLayout, m_TurnMessageResponseMessageLayout;
    /** COCA COLA **/
    private List<TurnMessageSubject> m_TurnMessageSubjects = null;
    protected TurnMessageSubject m_SelectedSubject = null;
    protected TurnMessageSubSubject m_SelectedSubSubject = null;
    private CloseableSpinner m_SubjectSpinner, m_SubSubjectSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.take_picture_layout);
	// InitReference has to run first because it sets m_TurnMode, m_Extras and every view field the
	// later steps use; setTitle and the spinner preselection come after changeViewsByTurnMode
	// because they read the m_TurnMessage it sets.
	InitReference();
	inititateCocaColaViews();
	setListeners();
	changeViewsByTurnMode();
	setTitle();
	setSubjectsSpinnersWithSelectedData();
    }

    /**
     * Restores the stored subject and sub-subject of an existing message into the spinners and
     * selection fields. It acts only when subjects are loaded and both stored ids are non-empty.
     * Each position is looked up by id, and a negative result leaves that spinner unselected.
     */
    private void setSubjectsSpinnersWithSelectedData()
    {
	if (m_TurnMessageSubjects != null && m_TurnMessageSubjects.size() > 0)
	{
	    if (m_TurnMode != eTurnMode.NewMessage && m_TurnMessage != null
		    && !AppUtils.isEmpty3(m_TurnMessage.getSubjectId())
		    && !AppUtils.isEmpty3(m_TurnMessage.getSubSubjectId()))
	    {
		int subjectPosition = TurnMessageSubjectsManager.getSubjectPositionToId(m_TurnMessage.getSubjectId(),
			m_TurnMessageSubjects);
		if (subjectPosition >= 0)
		{
		    ((SpinnerWithCheckboxAdapter) m_SubjectSpinner.getAdapter()).setIsFirstTimeSelected(false);
		    m_SubjectSpinner.setSelection(subjectPosition);
		    // The selection fields are set directly as well as on the spinners, so getSubjectId
		    // and isCanSave see the restored choice without a user click.
		    m_SelectedSubject = m_TurnMessageSubjects.get(subjectPosition);
		    // The sub-subject adapter has to be rebuilt for this subject before looking up the
		    // sub-subject position in its list.
		    setSubSubjectsAdapter(m_SelectedSubject.getSubSubjects());
		    int subSubjectPosition = TurnMessageSubjectsManager.getSubSubjectPositionToId(
			    m_TurnMessage.getSubSubjectId(), m_SelectedSubject.getSubSubjects());
		    if (subSubjectPosition >= 0)
		    {
			((SpinnerWithCheckboxAdapter) m_SubSubjectSpinner.getAdapter()).setIsFirstTimeSelected(false);
			m_SubSubjectSpinner.setSelection(subSubjectPosition);
			m_SelectedSubSubject = m_SelectedSubject.getSubSubjects().get(subSubjectPosition);
		    }
		}
		// Because && binds tighter than ||, this reads as ShowMessage, or EditMessage of a message
		// that has been transmitted; only an untransmitted edit keeps the spinners clickable.
		if (m_TurnMode == eTurnMode.ShowMessage
			|| m_TurnMode == eTurnMode.EditMessage
			&& m_TurnMessage.getTransmitStatus() != ActivityRecord2.TransmitStatus.NotTransmitted)
		{
		    m_SubjectSpinner.setClickable(false);
		    m_SubSubjectSpinner.setClickable(false);
		}
	    }
	}
    }

    private void setTitle()
    {
	// The title is the current document type name followed by the new-appeal or transmitted-appeal
	// string, chosen by the transmit status; the subtitle is the customer id, three spaces and the
	// customer name.
	AppUtils.setTitleTexts(
		this,
		Utils.getVisitCurrentDocTypeName()
			+ (m_TurnMessage.getTransmitStatus() == ActivityRecord2.TransmitStatus.NotTransmitted ? getResources().getString(
				R.string.NewAppeal) : getResources().getString(R.string.TransmittedAppeal)), m_Extras
			.getString("CustomerId") + "   " + m_Extras.getString("CustomerName"), "");

    }

    /**
     * Uses the message's own customer id and name when both are non-null; otherwise, as for a null
     * message in new mode, it falls back to the customer currently in Cart.
     */
    public static Intent CreateIntentWithMode(Context i_Activity, eTurnMode i_TurnMode,
	    TurnMessage i_OptionalTurnMessageToEdit)
    {
	if (i_OptionalTurnMessageToEdit != null && i_OptionalTurnMessageToEdit.getCustomerId() != null
		&& i_OptionalTurnMessageToEdit.getCustomerName() != null)
	{
	    return CreateIntentWithMode(i_Activity, i_TurnMode, i_OptionalTurnMessageToEdit,
		    i_OptionalTurnMessageToEdit.getCustomerId(), i_OptionalTurnMessageToEdit.getCustomerName());
	}

	return CreateIntentWithMode(i_Activity, i_TurnMode, i_OptionalTurnMessageToEdit, Cart.Instance()
		.getCustomerId(), Cart.Instance().getCustomerName());

    }

    /**
     * Always sets PictureType to Gallery, so InitReference copies the ProductName extra into the
     * subject and getPicturePath takes its customer-folder branch.
     */
    public static Intent CreateIntentWithMode(Context i_Activity, eTurnMode i_TurnMode,
	    TurnMessage i_OptionalTurnMessageToEdit, String custId, String custName)
    {
	Intent intent = new Intent(i_Activity, TakePictureActivity.class);
	intent.putExtra("CustomerId", custId);
	intent.putExtra("CustomerName", custName);
	intent.putExtra("PictureType", "Gallery");
	intent.putExtra(sf_TurnModeExtra, i_TurnMode.ordinal());
	// In new mode no message is attached, and changeViewsByTurnMode builds a fresh one.
	if (i_TurnMode != eTurnMode.NewMessage)
	{
	    intent.putExtra("TurnMessage", i_OptionalTurnMessageToEdit);
	}

	return intent;
    }

    private void changeViewsByTurnMode()
    {
	switch (m_TurnMode)
	{
	case NewMessage:
	    // The new GUID names the picture file and is stored with the record and the AskiActivity
	    // when the message is saved.
	    m_TurnMessage = new TurnMessage();
	    m_TurnMessage.setAlarmDate(new Date());
	    m_TurnMessage.setPictureGuid(AppUtils.newUuid());
	    m_ClearAlarmButton.setEnabled(false);
	    break;
	case EditMessage:
	    // If the extra is absent, m_TurnMessage keeps its previous value.
	    if (m_Extras.getSerializable("TurnMessage") != null)
	    {
		m_TurnMessage = (TurnMessage) m_Extras.getSerializable("TurnMessage");
	    }
	    // An untransmitted message stays editable and its fields are filled by
	    // updateViewsFromTurnMessage; a transmitted one falls through to the read-only layout
	    // below.
	    if (m_TurnMessage.getTransmitStatus() == ActivityRecord2.TransmitStatus.NotTransmitted)
	    {
		m_DeleteButton.setVisibility(View.VISIBLE);
		m_SaveButton.setText(R.string.edit);
		updateViewsFromTurnMessage();
	    }
	    else
	    {
		m_DeleteButton.setVisibility(View.VISIBLE);
		// Hiding the save and picture buttons matches SaveThis, which ignores transmitted messages
		// in edit mode.
		m_SaveButton.setVisibility(View.INVISIBLE);
		m_TakePictureButton.setVisibility(View.INVISIBLE);
		tryLoadPicture(m_TurnMessage.getPicturePath());
		m_CommentsEditText.setText(m_TurnMessage.getComment());
		m_SubjectEditText.setText(m_TurnMessage.getSubject());
		m_EmailEditText.setText(m_TurnMessage.getEmail());
		m_CommentsEditText.setEnabled(false);
		m_SubjectEditText.setEnabled(false);
		m_EmailEditText.setEnabled(false);
		m_AlarmButton.setEnabled(false);
		if (m_TurnMessage.getAlarmDate() != null)
		{
		    m_AlarmButton.setText(Utils.GetFullDateStr(m_TurnMessage.getAlarmDate()));
		}
		m_ClearAlarmButton.setEnabled(false);
		// Transmitted messages may carry a response, so the response area is shown here just as in
		// ShowMessage.
		setResponseFlow();
	    }
	    break;
	case ShowMessage:
	    // GONE rather than INVISIBLE, so the save button takes no space in view-only mode.
	    m_SaveButton.setVisibility(View.GONE);
	    m_TurnMessage = (TurnMessage) m_Extras.getSerializable("TurnMessage");
	    tryLoadPicture(m_TurnMessage.getPicturePath());
	    m_CommentsEditText.setText(m_TurnMessage.getComment());
	    m_SubjectEditText.setText(m_TurnMessage.getSubject());
	    m_EmailEditText.setText(m_TurnMessage.getEmail());
	    m_ClearAlarmButton.setEnabled(false);
	    m_AlarmButton.setEnabled(false);
	    m_CommentsEditText.setEnabled(false);
	    m_SubjectEditText.setEnabled(false);
	    m_EmailEditText.setEnabled(false);
	    if (m_TurnMessage.getAlarmDate() != null)
	    {
		m_AlarmButton.setText(Utils.GetFullDateStr(m_TurnMessage.getAlarmDate()));
	    }
	    setResponseFlow();
	    break;
	default:
	    break;
	}

    }

    /**
     * Copies the message into the editable views and enables the clear-alarm button only when an
     * alarm date exists. It is also called after the picture chooser returns, to refill fields
     * restored from recovery.
     */
    private void updateViewsFromTurnMessage()
    {
	tryLoadPicture(m_TurnMessage.getPicturePath());
	m_CommentsEditText.setText(m_TurnMessage.getComment());
	m_SubjectEditText.setText(m_TurnMessage.getSubject());
	m_EmailEditText.setText(m_TurnMessage.getEmail());
	if (m_TurnMessage.getAlarmDate() != null)
	{
	    m_AlarmButton.setText(Utils.GetFullDateStr(m_TurnMessage.getAlarmDate()));
	    m_ClearAlarmButton.setEnabled(true);
	}
	else
	{
	    m_ClearAlarmButton.setEnabled(false);
	}
    }

    /**
     * Shows the status row only for a non-null status other than Pending, and the message row only
     * for a non-null message; the title shows if either shows. For example, Pending with message
     * "ok" shows the title and the message row but hides the status row.
     */
    private void setResponseFlow()
    {
	TurnMessage.ResponseStatus responseStatus = m_TurnMessage.getResponseStatus();
	String responseMessage = m_TurnMessage.getResponseMessage();
	m_ResponseTitle
		.setVisibility((responseStatus != null && responseStatus != TurnMessage.ResponseStatus.Pending)
			|| m_TurnMessage.getResponseMessage() != null ? View.VISIBLE : View.GONE);
	m_TurnMessageResponseStatusLayout
		.setVisibility((responseStatus != null && responseStatus != TurnMessage.ResponseStatus.Pending) ? View.VISIBLE
			: View.GONE);
	m_TurnMessageResponseStatus
		.setText((responseStatus != null && responseStatus != TurnMessage.ResponseStatus.Pending) ? responseStatus
			.getLabel() : "");
	m_TurnMessageResponseMessageLayout.setVisibility(responseMessage == null ? View.GONE : View.VISIBLE);
	m_TurnMessageResponseMessage.setText(responseMessage == null ? "" : responseMessage);
    }

    /**
     * Does nothing when the file doesn't exist, so the image view keeps whatever it showed before.
     */
    private void tryLoadPicture(String i_BitmapFileName)
    {
	final File file = new File(i_BitmapFileName);
	if (file.exists())
	{
	    Bitmap bm = AppUtils.loadThumbnail(i_BitmapFileName);
	    m_PictureImageView.setImageBitmap(bm);
	    m_PictureImageView.setOnLongClickListener(new View.OnLongClickListener()
	    {
		@Override
		public boolean onLongClick(View v)
		{
		    // The file is handed to MediaScanner before the viewer intent is started with the file
		    // URI and the image/jpeg type.
		    new MediaScanner(TakePictureActivity.this, file);
		    Intent intent = new Intent();
		    intent.setAction(android.content.Intent.ACTION_VIEW);
		    intent.setDataAndType(Uri.fromFile(file), "image/jpeg");
		    startActivity(intent);
		    // Returning false leaves the long click unconsumed by this listener.
		    return false;
		}
	    });
	}
    }

    /**
     * Clears only the stored date; IsAlarm keeps its value, so a new message whose alarm was set
     * and then cleared is saved with an empty AlarmDateTime instead of "0".
     */
    public void OnClearAlarmButtonClick(View v)
    {
	m_TurnMessage.setAlarmDate(null);
	m_AlarmButton.setText(R.string.NotDefined);
	m_ClearAlarmButton.setEnabled(false);
    }

    /**
     * The message is deleted only through the dialog's Yes button; No just dismisses it.
     */
    public void OnDeleteButtonClick(View v)
    {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage(getString(R.string.ToDeleteTurnMessage)).setCancelable(false)
		.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener()
		{
		    @Override
		    public void onClick(DialogInterface dialog, int id)
		    {
			dialog.dismiss();
			doWhenUserAskedToDelete();
		    }
		}).setNegativeButton(R.string.No, new DialogInterface.OnClickListener()
		{
		    @Override
		    public void onClick(DialogInterface dialog, int id)
		    {
			dialog.dismiss();
		    }
		});
	AlertDialog alert = builder.create();
	alert.show();
    }

    /**
     * RESULT_OK tells the caller that its data changed even though nothing was saved.
     */
    private void doWhenUserAskedToDelete()
    {
	m_TurnMessage.deleteFromDb(this);
	setResult(RESULT_OK);
	finish();
    }

    private void setListeners()
    {
	// When the comments field loses focus, the keyboard is toggled through AppUtils.
	m_CommentsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener()
	{
	    public void onFocusChange(View arg0, boolean hasFocus)
	    {
		if (!hasFocus)
		{
		    AppUtils.toggleKeyboard(TakePictureActivity.this);
		}
	    }
	});
    }

    private void inititateCocaColaViews()
    {
	// Both the status spinner and the subject rows appear only when this AppHash flag is set.
	if (AppHash.Instance().IsCocaCola)
	{
	    showStatusSpinner();
	    showSubjectAndSubSubject();
	}
    }

    private void showSubjectAndSubSubject()
    {
	m_TurnMessageSubjects = TurnMessageSubjectsManager.getTurnMessageSubjects();
	// With no subjects the rows stay as the layout left them and no adapter is set, which is why
	// setSubjectsSpinnersWithSelectedData also checks the size.
	if (m_TurnMessageSubjects.size() > 0)
	{
	    findViewById(R.id.SubjectRow).setVisibility(View.VISIBLE);
	    findViewById(R.id.SubSubjectRow).setVisibility(View.VISIBLE);
	    setSubjectsAdapter();
	}
    }

    /**
     * The last adapter argument is true for every mode except NewMessage.
     */
    private void setSubjectsAdapter()
    {
	m_SubjectSpinner.setAdapter(new SpinnerWithCheckboxAdapter(this, m_TurnMessageSubjects, m_SubjectSpinner,
		(m_TurnMode != eTurnMode.NewMessage))
	{
	    public void OnItemClick(int i_Position)
	    {
		TakePictureActivity.this.m_SelectedSubject = m_TurnMessageSubjects.get(i_Position);
		// Picking a subject clears the sub-subject and swaps in that subject's list, so a
		// sub-subject from another subject can never be saved, and isCanSave demands a new pick.
		TakePictureActivity.this.m_SelectedSubSubject = null;
		setSubSubjectsAdapter(m_TurnMessageSubjects.get(i_Position).getSubSubjects());
	    }
	});
    }

    /**
     * The list is captured final so the click handler indexes the same list the adapter shows.
     */
    private void setSubSubjectsAdapter(final List<TurnMessageSubSubject> i_SubSubjects)
    {
	m_SubSubjectSpinner.setAdapter(new SpinnerWithCheckboxAdapter(this, i_SubSubjects, m_SubSubjectSpinner,
		false)
	{
	    public void OnItemClick(int i_Position)
	    {
		TakePictureActivity.this.m_SelectedSubSubject = i_SubSubjects.get(i_Position);
	    }
	});
    }

    /**
     * Fills the status spinner with a single entry, the Close string.
     */
    private void showStatusSpinner()
    {
	findViewById(R.id.StatusLinearLayout).setVisibility(View.VISIBLE);
	Spinner spinner = (Spinner) findViewById(R.id.StatusSpinner);

	// Create an ArrayAdapter using the string array and a default spinner
	// layout
	final String[] items =
	{
	    getString(R.string.Close)
	};
	ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
	// Specify the layout to use when the list of choices appears
	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	// Apply the adapter to the spinner
	spinner.setAdapter(adapter);

    }

    /**
     * Reads the intent extras, decodes the mode, binds every view and builds the email
     * autocomplete list from contact emails plus user names from User.xml.
     */
    public void InitReference()
    {
	Intent incomingIntent = getIntent();
	startTime = AppUtils.nowTime();
	startDate = AppUtils.todayAsInt();
	m_Extras = incomingIntent.getExtras();

	// Turn the target arguments to a TurnMode, and if wrong arguments
	// sent, default to NewMessage mode
	try
	{
	    // Any failure here falls back to NewMessage: an ordinal outside 0..2 throws an index
	    // exception, null extras throw on getInt, and a missing key reads as 0, which is
	    // NewMessage anyway.
	    m_TurnMode = eTurnMode.values()[m_Extras.getInt(sf_TurnModeExtra)];
	}
	catch (Exception e)
	{
	    m_TurnMode = eTurnMode.NewMessage;
	}

	// Init Controls
	m_SubjectSpinner = (CloseableSpinner) findViewById(R.id.SubjectSpinner);
	m_SubSubjectSpinner = (CloseableSpinner) findViewById(R.id.SubSubjectSpinner);
	m_TakePictureButton = (Button) findViewById(R.id.TakePicture_TakePicture_button);
	m_PictureImageView = (ImageView) findViewById(R.id.PictureImageView);
	m_ClearAlarmButton = (Button) findViewById(R.id.ClearAlarmButton);
	m_DeleteButton = (Button) findViewById(R.id.DeleteButton);
	m_SaveButton = (Button) findViewById(R.id.TakePicture_SaveThis_button);
	m_AlarmButton = (Button) findViewById(R.id.AlarmBtn);
	m_CommentsEditText = (EditText) findViewById(R.id.TakePicture_Comments_EditText);
	m_SubjectEditText = (EditText) findViewById(R.id.TakePicture_Subject_EditText);
	m_EmailEditText = (AutoCompleteTextView) findViewById(R.id.TakePicture_Email_EditText);
	m_ResponseTitle = (TextView) findViewById(R.id.TurnMessageResponseTitle);
	m_TurnMessageResponseMessageLayout = (LinearLayout) findViewById(R.id.TurnMessageResponseMessageLayout);
	m_TurnMessageResponseStatusLayout = (LinearLayout) findViewById(R.id.TurnMessageResponseStatusLayout);
	m_TurnMessageResponseStatus = (TextView) findViewById(R.id.TurnMessageResponseStatus);
	m_TurnMessageResponseMessage = (TextView) findViewById(R.id.TurnMessageResponseMessage);
	TextView visitCustomerName = (TextView) findViewById(R.id.TakePicture_textView_custName);
	// The customer name is upper-cased with Locale.ENGLISH so the result does not depend on the
	// device locale.
	visitCustomerName.setText(m_Extras.getString("CustomerId") + "   "
		+ m_Extras.getString("CustomerName").toUpperCase(Locale.ENGLISH));

	// Queries every contact email row; only the DATA column of each row is read below.
	Cursor emails = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null,
		null);

	List<String> emailAddress = new ArrayList<String>();
	while (emails.moveToNext())
	{
	    emailAddress.add(emails.getString(emails.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));
	}
	// A failure while closing the cursor is swallowed so the rest of the setup still runs.
	try
	{
	    emails.close();
	}
	catch (Exception ex)
	{

	}
	String[] fileds =
	{
	    userFieldName
	};
	// Each row's Name value is appended after the contact emails in the same suggestion list.
	ArrayList<HashMap<String, String>> rows = Utils.ReadXml(this, "User.xml", fileds, true);
	for (int i = 0; i < rows.size(); i++)
	{
	    Map<String, String> item = new HashMap<String, String>();
	    emailAddress.add(rows.get(i).get(userFieldName));
	}

	ArrayAdapter<String> adapterAutoComplete = new ArrayAdapter<String>(this, R.layout.list_item, emailAddress);
	m_EmailEditText.setAdapter(adapterAutoComplete);

	// For gallery-type pictures the product name, if one was passed, becomes the initial subject
	// text.
	if (m_Extras.getString("PictureType").equalsIgnoreCase("Gallery"))
	{
	    m_SubjectEditText.setText(m_Extras.getString("ProductName"));
	}
    }

    public void GoBack(View view)
    {
	finish();
    }

    /*
     * save the data from the EditText for recovery
     */
    private void recoveryData()
    {
	m_TurnMessage.setSubject(m_SubjectEditText.getText().toString());
	m_TurnMessage.setComment(m_CommentsEditText.getText().toString());
	m_TurnMessage.setEmail(m_EmailEditText.getText().toString());
	m_TurnMessage.setPictureGuid(m_TurnMessage.getPictureGuid());
	// Called before leaving for the camera or gallery; onActivityResult restores the message
	// through LoadFromRecoveryIfNeeded before refreshing the views.
	m_TurnMessage.RecoveryData();
    }

    /*
     * let the user take a picture with the camera or pick one from the gallery
     */
    public void SelectPicture(View view)
    {
	// Field text is saved first so it can be restored when the chooser returns.
	if (IsSafeClick())
	{
	    recoveryData();

	    List<Intent> cameraIntents = new ArrayList<Intent>();
	    m_CameraUtils = new CameraIntent();

	    // The camera intent writes to the fixed temporary path, which onActivityResult later
	    // copies to the GUID-named file.
	    cameraIntents.add(m_CameraUtils.createCaptureIntentFromPath(getPicturePath(temporaryImageFileName)));
	    Intent galleryIntent = new Intent(Intent.ACTION_PICK);
	    galleryIntent.setType("image/*");
	    galleryIntent.setAction(Intent.ACTION_PICK);

	    // The chooser's main choice is a gallery pick, and the camera intent is added through
	    // EXTRA_INITIAL_INTENTS so both appear in one list.
	    Intent chooserIntent = Intent.createChooser(galleryIntent, null);
	    // Add the camera options.
	    chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] {}));
	    startActivityForResult(chooserIntent, sf_IMAGE_SELECT_REQUEST_CODE);
	}
    }

    private String getPicturePath(String filename)
    {
	// Product pictures ignore the file name: with PictureType "Product" and ProductId "P7" the
	// path is GetPictureLoaction() + "Products/P7.jpg". Any other type gives customerTurnFolder()
	// + filename + ".jpg", for example the folder plus "tempPicture.jpg".
	return (m_Extras.getString("PictureType").equalsIgnoreCase("Product") ? Utils.GetPictureLoaction()
		+ "Products/" + m_Extras.getString("ProductId") : AppStoragePaths.customerTurnFolder() + filename)
		+ ".jpg";
    }

    /**
     * Unlike saveNewTurnMessage, this accepts an empty subject. It writes the current field text
     * and selected ids into the existing message, updates it in the database and requests a
     * transmit before finishing.
     */
    private void editCurrentTurnMessage()
    {
	m_TurnMessage.setSubject(m_SubjectEditText.getText().toString());
	m_TurnMessage.setComment(m_CommentsEditText.getText().toString());
	m_TurnMessage.setEmail(m_EmailEditText.getText().toString());
	m_TurnMessage.setSubjectId(getSubjectId());
	m_TurnMessage.setSubSubjectId(getSubSubjectId());
	m_TurnMessage.updateInDb(this);
	ShareClientsDataManager.Sender.TransmitDatabaseIfNeed(this);
	setResult(RESULT_OK);
	finish();
    }

    private void saveNewTurnMessage()
    {
	// The subject is the only required field; with it empty a toast is shown and the activity
	// stays open.
	if (m_SubjectEditText.getText().toString().length() == 0)
	{
	    AppUtils.showToastMessage(this, getString(R.string._takePictures_subject_is_a_required_field_), Toast.LENGTH_SHORT);
	}
	else
	{
	    Map<String, String> record = new HashMap<String, String>();
	    record.put("subject", m_SubjectEditText.getText().toString());
	    record.put("comment", m_CommentsEditText.getText().toString());
	    record.put("email", m_EmailEditText.getText().toString());
	    record.put("picture_guid", m_TurnMessage.getPictureGuid());
	    if (m_Extras.getString("ProductId") != null)
	    {
		record.put("ProductId", m_Extras.getString("ProductId"));
	    }
	    // With an alarm chosen, the date is formatted as a timestamp, or left empty if it was
	    // cleared afterwards; without one, "0" is stored.
	    if (IsAlarm)
	    {
		record.put("AlarmDateTime",
			m_TurnMessage.getAlarmDate() != null ? AppUtils.formatTimestamp(m_TurnMessage.getAlarmDate())
				: "");
	    }
	    else
	    {
		record.put("AlarmDateTime", "0");
	    }
	    record.put("IsDismiss", "0");
	    record.put("SubjectId", getSubjectId());
	    record.put("SubSubjectId", getSubSubjectId());

	    // The recorded interval runs from the time InitReference ran to now, tied to the current
	    // Cart visit and linked to the picture GUID.
	    AskiActivity askiActivity = new AskiActivity(14, startDate, startTime, AppUtils.todayAsInt(),
		    AppUtils.nowTime(), Cart.Instance().getVisitGUID(), 0, 0, m_Extras.getString("CustomerId"),
		    m_TurnMessage.getPictureGuid(), "", m_Extras.getString("CustomerName"), "");
	    askiActivity.Save(this);
	    // The message is stored as a Picture row in AskiDB.db, keyed by the same picture GUID that
	    // names the image file.
	    DBHelper.AddRecord(this, "AskiDB.db", "Picture", record);
	    ShareClientsDataManager.Sender.TransmitDatabaseIfNeed(this);
	    setResult(RESULT_OK);
	    finish();
	}
    }

    /**
     * A missing selection makes getId throw, and the catch turns that into "", as it does a null
     * id, so the saved value is never null.
     */
    private String getSubSubjectId()
    {
	String subSubjectId = "";
	try
	{
	    subSubjectId = m_SelectedSubSubject.getId();
	}
	catch (Exception e)
	{

	}
	return subSubjectId == null ? "" : subSubjectId;
    }

    private String getSubjectId()
    {
	String subjectId = "";
	try
	{
	    subjectId = m_SelectedSubject.getId();
	}
	catch (Exception e)
	{

	}
	return subjectId == null ? "" : subjectId;
    }

    /**
     * Shown messages and transmitted messages in edit mode pass through without saving; isCanSave
     * runs first so the subject rule applies in every mode.
     */
    public void SaveThis(View v)
    {
	if (isCanSave())
	{
	    switch (m_TurnMode)
	    {
	    case NewMessage:
		saveNewTurnMessage();
		break;
	    case EditMessage:
		if (m_TurnMessage.getTransmitStatus() == ActivityRecord2.TransmitStatus.NotTransmitted)
		{
		    editCurrentTurnMessage();
		}
		break;
	    default:
		break;
	    }
	}
    }

    private boolean isCanSave()
    {
	boolean isCanSave = true;
	// The subject and sub-subject requirement applies only when the subject list was loaded and is
	// non-empty.
	if (m_TurnMessageSubjects != null && m_TurnMessageSubjects.size() > 0)
	{
	    if (m_SelectedSubject == null || m_SelectedSubSubject == null)
	    {
		isCanSave = false;
		AppUtils.showToastMessage(this, getString(R.string.MandatorySubjectAndSubSubject), Toast.LENGTH_SHORT);
	    }
	}
	return isCanSave;
    }

    /*
     * initialise the alarm
     */
    public void SetAlarm(final View view)
    {
	// The dialog opens on the stored alarm date, or on now when there is none.
	if (IsSafeClick())
	{
	    Date date = (m_TurnMessage.getAlarmDate() != null ? m_TurnMessage.getAlarmDate() : new Date());
	    new CustomCalendarViewDialog(this, this, date, true)
	    {
		@Override
		public void OnOkButtonClick(Date i_SelectedDate)
		{
		    // A null selection leaves the alarm untouched, but ResetSafeClick still runs so the
		    // buttons work again.
		    if (i_SelectedDate != null)
		    {
			m_TurnMessage.setAlarmDate(i_SelectedDate);

			IsAlarm = true;
			((Button) view).setText(Utils.GetFullDateStr(m_TurnMessage.getAlarmDate()));
			m_ClearAlarmButton.setEnabled(true);
		    }
		    ResetSafeClick();
		}
	    }.show();
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
	// The locale from Cart is reapplied before anything else is handled.
	Utils.setLocale(this, Cart.Instance().getLocale());
	// This request-and-result pair carries a timestamp string in the Date extra, which becomes the
	// alarm date.
	if (requestCode == 100 && resultCode == 100)
	{
	    m_TurnMessage.setAlarmDate(AppUtils.parseTimestamp(data.getStringExtra("Date")));

	    IsAlarm = true;
	    m_AlarmButton.setText(Utils.GetFullDateStr(m_TurnMessage.getAlarmDate()));
	}
	else if (requestCode == sf_IMAGE_SELECT_REQUEST_CODE && resultCode == RESULT_OK)
	{
	    // Restores the field text saved by recoveryData before the views are refilled from the
	    // message.
	    m_TurnMessage.LoadFromRecoveryIfNeeded();
	    updateViewsFromTurnMessage();
	    try
	    {
		boolean isCamera;
		// A null result is treated as a camera capture, and the temporary file is copied to the
		// GUID path.
		if (data == null)
		{
		    isCamera = true;
		    FilesUtils.CopyFileAndRename(getPicturePath(temporaryImageFileName),
			    getPicturePath(m_TurnMessage.getPictureGuid()), true);
		}
		else
		{
		    final String action = data.getAction();
		    // A null action is treated as a gallery pick; a non-null action counts as camera only
		    // if it is ACTION_IMAGE_CAPTURE, and the temporary file is copied in either case.
		    if (action == null)
		    {
			isCamera = false;
		    }
		    else
		    {
			isCamera = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
			FilesUtils.CopyFileAndRename(getPicturePath(temporaryImageFileName),
				getPicturePath(m_TurnMessage.getPictureGuid()), true);
		    }
		}

		// For a gallery pick, the returned URI is queried for the MediaStore DATA column to get
		// the image's file path, which is then copied to the GUID path.
		if (!isCamera)
		{
		    Uri selectedImageUri = data == null ? null : data.getData();

		    String[] filePathColumn =
		    {
			MediaStore.Images.Media.DATA
		    };
		    // Get the cursor
		    Cursor cursor = getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
		    String imgDecodableString;
		    try
		    {
			// Move to first row
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			imgDecodableString = cursor.getString(columnIndex);
		    }
		    finally
		    {
			cursor.close();
		    }
		    FilesUtils.CopyFileAndRename(imgDecodableString, getPicturePath(m_TurnMessage.getPictureGuid()), true);
		}
		else
		{
		    // Delete Temp File
		    deleteTempPicFile();
		}
		// The thumbnail is reloaded from the GUID-named file; any exception in this block is
		// caught and ignored, leaving the views as updateViewsFromTurnMessage set them.
		tryLoadPicture(getPicturePath(m_TurnMessage.getPictureGuid()));
	    }
	    catch (Exception ex)
	    {

	    }
	}
    }

    /**
     * Removes the camera's temporary capture file if it exists.
     */
    private void deleteTempPicFile()
    {
	File f = new File(getPicturePath(temporaryImageFileName));
	if (f.exists())
	{
	    f.delete();
	}
    }
}

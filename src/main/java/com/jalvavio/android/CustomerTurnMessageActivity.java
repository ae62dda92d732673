/*
 * Drives a screen for creating, editing or viewing one customer TurnMessage, with the mode chosen
 * by the eTurnMode ordinal passed in the intent. onCreate binds views and reads extras in
 * InitReference, builds the subject, sub-subject and status spinners, and applies the mode, which
 * creates or deserializes m_TurnMessage. It then sets the title and preselects stored choices;
 * later steps read fields that earlier ones set, so this order matters. The alarm radios, date
 * dialog and public-message checkbox write straight into m_TurnMessage, while text fields and
 * spinner selections are copied into it only on save. Pictures come from a gallery/camera chooser
 * and are copied to a file named after the message's picture GUID.
 */
package com.jalvavio.android;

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
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.CRMMessage;
import com.jalvavio.BL.CRMStatus;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.ShareClientsDataManager;
import com.jalvavio.BL.TurnMessage;
import com.jalvavio.BL.TurnMessageSubSubject;
import com.jalvavio.BL.TurnMessageSubject;
import com.jalvavio.BL.TurnMessageSubjectsManager;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.CustomControls.CustomCalendarViewDialog;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.IDisplayMemberPublisher;
import app.helpers.CameraIntent;
import app.ui.MediaScanner;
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

public class CustomerTurnMessageActivity extends CustomWindow {
	
	/**
	 * Column read from each User.xml record in InitReference; its values are appended to the
	 * e-mail suggestions after the contacts' addresses.
	 */
	static private final String userFieldName = "Name";
	/**
	 * Base name of the camera capture file; getPicturePath adds the folder and ".jpg", and after
	 * capture the file is copied to a name built from the picture GUID.
	 */
	static private final String temporaryImageFileName = "tempPicture";
	/**
	 * Request code given to the picture chooser, so that onActivityResult can tell its result
	 * apart from others.
	 */
	private static final int sf_IMAGE_SELECT_REQUEST_CODE = 5738523;
	/**
	 * Intent extra key holding eTurnMode.ordinal(); InitReference turns it back into the enum by
	 * index.
	 */
	public static final String sf_TurnModeExtra = "TurnMode";
	
	/**
	 * The ordinals travel through intents, so reordering these constants changes which mode an
	 * intent opens; index 0 (NewMessage) is also the fallback when the extra is missing.
	 */
	public enum eTurnMode{ NewMessage, EditMessage,ShowMessage }
	
	private eTurnMode m_TurnMode;
	private ImageView m_PictureImageView;
	private Button m_SaveButton;
	private Button m_TakePictureButton;
	private Button m_DeleteButton;
	private EditText m_CommentsEditText;
	private EditText m_SubjectEditText;
	private AutoCompleteTextView m_EmailEditText;
	/**
	 * The record on screen: a fresh instance in NewMessage mode, otherwise the object deserialized
	 * from the "TurnMessage" extra; listeners and the save paths all mutate this one object.
	 */
	private TurnMessage m_TurnMessage;
	private Bundle m_Extras;
	private TextView m_ResponseTitle; 
	private LinearLayout m_TurnMessageResponseStatusLayout;
	private TextView m_TurnMessageResponseStatus;
	private LinearLayout m_TurnMessageResponseMessageLayout;
	private TextView m_TurnMessageResponseMessage;
	/**
	 * startDate and startTime are taken once in InitReference and become the start of the
	 * AskiActivity saved with a new message; the save moment is its end.
	 */
	private int startDate; 
	private String startTime;
	/**
	 * Set just before a save starts and never cleared, because both save paths finish the
	 * activity; a second tap on save in that window is ignored instead of writing a duplicate.
	 */
	private boolean isSaveProccess;
	
	private CloseableSpinner m_SubjectSpinner;
	private CloseableSpinner m_SubSubjectSpinner;
	private CloseableSpinner statusSpinner;
	/**
	 * Subject list shared by the spinners, preselection and validation; filled during onCreate by
	 * one of the show methods, or lazily by getTurnMessageSubjects.
	 */
	private List<TurnMessageSubject> m_TurnMessageSubjects = null;
	private List<IDisplayMemberPublisher> turnMessageStatusList;
	/**
	 * Current spinner choices; null means nothing chosen, which isCanSave rejects whenever the
	 * matching list is non-empty.
	 */
	protected TurnMessageSubject m_SelectedSubject = null;
	protected TurnMessageSubSubject m_SelectedSubSubject = null;
	private IDisplayMemberPublisher selelctedStatus = null;
	private CheckBox publicMessageCB;
	
	private Button pickFromDateBTN;
	private Button pickToDateBTN;	
	private RadioButton dateNoneRB;
	private RadioButton dateFromRB;
	private RadioButton dateToRB;
	
	 /**
	  * Kept so that selectDateFromDialog can refuse to open a second calendar while one is already
	  * showing.
	  */
	 private CustomCalendarViewDialog m_CustomCalendarViewDialog;
	
    @Override
    protected boolean changeGUI() {
    	return false;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_turn_message_layout);
		// Must run first: it fills m_Extras and m_TurnMode, binds every view field and attaches
		// the radio and checkbox listeners that later steps trigger.
		InitReference();
		inititateSpinnersViews();
		setListeners();
		// Creates or loads m_TurnMessage, which setTitle and both preselection methods
		// dereference, so it must come before them.
		changeViewsByTurnMode();
		setTitle();		
		setSubjectsSpinnersWithSelectedData();
		setStatusSpinner();
	}
    
    /**
     * Preselects the stored status only in spinner mode; when the stored id is not in the list the
     * position is negative, selelctedStatus stays null and a save will ask for a status.
     */
    private void setStatusSpinner() {
    	if(isUseSpinners()){
	    	if(m_TurnMessage != null && !AppUtils.isEmpty3(m_TurnMessage.getStatusId())){
	    		
		    	int statusPosition = CRMStatus.getPosition(turnMessageStatusList,m_TurnMessage.getStatusId());
		    	
				if(statusPosition>=0){					
					statusSpinner.setSelection(statusPosition);
					selelctedStatus = turnMessageStatusList.get(statusPosition);
				}
	    	}
    	}
	}

    /**
     * Restores the stored subject and sub-subject for existing messages; both ids must be
     * non-empty, otherwise the spinners keep no selection.
     */
    private void setSubjectsSpinnersWithSelectedData(){
    	
		if(m_TurnMessageSubjects != null && m_TurnMessageSubjects.size() > 0 && m_TurnMode != eTurnMode.NewMessage ){
			
			if(m_TurnMessage != null && !AppUtils.isEmpty3(m_TurnMessage.getSubjectId()) && !AppUtils.isEmpty3(m_TurnMessage.getSubSubjectId())){
				
				int subjectPosition = TurnMessageSubjectsManager.getSubjectPositionToId(m_TurnMessage.getSubjectId(), m_TurnMessageSubjects);
				
				if(subjectPosition>=0){					
					((SpinnerWithCheckboxAdapter)m_SubjectSpinner.getAdapter()).setIsFirstTimeSelected(false);
					m_SubjectSpinner.setSelection(subjectPosition);
					m_SelectedSubject = m_TurnMessageSubjects.get(subjectPosition);
					
					// The sub-subject adapter is rebuilt from the chosen subject first, because
					// the sub-subject position found next indexes that subject's own list.
					setSubSubjectsAdapter(m_SelectedSubject.getSubSubjects());
					
					int subSubjectPosition = TurnMessageSubjectsManager.getSubSubjectPositionToId(m_TurnMessage.getSubSubjectId(), m_SelectedSubject.getSubSubjects());
					
					if(subSubjectPosition>=0){
						
						((SpinnerWithCheckboxAdapter)m_SubSubjectSpinner.getAdapter()).setIsFirstTimeSelected(false);
						m_SubSubjectSpinner.setSelection(subSubjectPosition);						
						m_SelectedSubSubject = (TurnMessageSubSubject) m_SelectedSubject.getSubSubjects().get(subSubjectPosition);
					}				
				}
				
				// View-only messages and messages already transmitted keep their subjects fixed;
				// an untransmitted edit stays changeable.
				if(m_TurnMode == eTurnMode.ShowMessage || (m_TurnMode == eTurnMode.EditMessage && m_TurnMessage.getTransmitStatus() != ActivityRecord2.TransmitStatus.NotTransmitted) ){
					m_SubjectSpinner.setClickable(false);
					m_SubSubjectSpinner.setClickable(false);
				}				
			}			
		}		
	}

    private void setTitle(){
		
		// The label follows transmit status, not mode, so an untransmitted message opened for edit
		// still carries the NewAppeal label.
		String visitTypeStr = m_TurnMessage.getTransmitStatus() == ActivityRecord2.TransmitStatus.NotTransmitted
				? this.getResources().getString(R.string.NewAppeal)
				: this.getResources().getString(R.string.TransmittedAppeal);
		// Title is the current document type name followed by the label; the subtitle is the
		// customer id, three spaces and the customer name from the extras.
		AppUtils.setTitleTexts(this, Utils.getVisitCurrentDocTypeName() + visitTypeStr, m_Extras.getString("CustomerId") + "   " + m_Extras.getString("CustomerName"), "");
		
	}

	/**
     * This Method simplifies usage form different screens to open this Activity.   
     * @param i_EntryActivity The Activity The Calls this Intent.  
     * @param i_eTurnMode New/Edit/Show mode.
     * @param i_TurnMessage The TurnMessage to be shown or edited; its customer is used when set.
     * @return The Intent to open this Activity.
     */
    public static Intent CreateIntentWithMode(Context i_EntryActivity,eTurnMode i_eTurnMode,TurnMessage i_TurnMessage){
    	
    	// The message must be non-null even in NewMessage mode, because its customer fields are
    	// read here; if either the id or the name is null, the Cart's current customer is used
    	// instead.
    	TurnMessage turnMessage = i_TurnMessage;
    	if(turnMessage.getCustomerId() != null && turnMessage.getCustomerName() != null)
    		return CreateIntentWithMode(  i_EntryActivity,
    				i_eTurnMode,
    				turnMessage,
    				turnMessage.getCustomerId(),
    				turnMessage.getCustomerName());
    	else 
    		return CreateIntentWithMode(  i_EntryActivity,
    									  i_eTurnMode,
    									  turnMessage,
    									  Cart.Instance().getCustomerId(),
    									  Cart.Instance().getCustomerName());
    }
    
    /**
     * Builds the launch intent; PictureType is always "Gallery" here, which makes getPicturePath
     * use the customer turn folder and makes InitReference copy any "ProductName" extra into the
     * subject.
     */
    public static Intent CreateIntentWithMode(Context i_EntryActivity,eTurnMode i_eTurnMode,TurnMessage i_TurnMessage,String customerId,String customerName){
    	
    	Intent intent = new Intent(i_EntryActivity, CustomerTurnMessageActivity.class);
		intent.putExtra("CustomerId", customerId);
		intent.putExtra("CustomerName",customerName);
		intent.putExtra("PictureType","Gallery");
		intent.putExtra(sf_TurnModeExtra, i_eTurnMode.ordinal());
		
		// Only edit and show modes carry the message, read back with getSerializable in
		// changeViewsByTurnMode; a new message is created on the screen itself.
		if( i_eTurnMode != eTurnMode.NewMessage){
			intent.putExtra("TurnMessage", i_TurnMessage);
		}
		
		return intent;
    	
    }
    
    private void changeViewsByTurnMode() {
		
		switch (m_TurnMode) {
		
		case NewMessage:
				
				// A new message starts with an alarm date of now and its own picture GUID, which
				// later names both the picture file and the saved record.
				m_TurnMessage = new TurnMessage();
				
				m_TurnMessage.setAlarmDate(new Date());
				
				m_TurnMessage.setPictureGuid(AppUtils.newUuid());
				
				// If its state changes, checking this radio runs the shared radio listener, which
				// sets alarm type -1 and clears the alarm date set just above.
				dateNoneRB.setChecked(true);
				break;
				
		case EditMessage:
			
				if(m_Extras.getSerializable("TurnMessage") != null)
					m_TurnMessage = (TurnMessage) m_Extras.getSerializable("TurnMessage");
				
				updateAlarmTypeViews();
				publicMessageCB.setChecked(m_TurnMessage.isPublicMessage());
				
				// Untransmitted messages stay editable: delete is offered and the save button is
				// relabelled as edit, and SaveThis then updates the row.
				if(m_TurnMessage.getTransmitStatus() == ActivityRecord2.TransmitStatus.NotTransmitted){
					
					m_DeleteButton.setVisibility(View.VISIBLE);
					
					m_SaveButton.setText(R.string.edit);
					
					updateViewsFromTurnMessage();
					
				} else {
					m_DeleteButton.setVisibility(View.VISIBLE);
					m_SaveButton.setVisibility(View.INVISIBLE);
					m_TakePictureButton.setVisibility(View.INVISIBLE);
					tryLoadPicture(m_TurnMessage.getPicturePath());
					m_CommentsEditText.setText(m_TurnMessage.getComment());
					m_SubjectEditText.setText(m_TurnMessage.getSubject());
					m_EmailEditText.setText(m_TurnMessage.getEmail());
					m_CommentsEditText.setEnabled(false);
					m_SubjectEditText.setEnabled(false);
					m_EmailEditText.setEnabled(false);
					
					publicMessageCB.setEnabled(false);
					setAlarmTypeEnabled(false);
					
					setResponseFlow();
				}

				break;
				
		case ShowMessage:
				
				// Show mode fills the same fields read-only; the delete button keeps its layout
				// visibility, and statusSpinner is null when spinner mode is off.
				m_SaveButton.setVisibility(View.GONE);
				
				m_TurnMessage = (TurnMessage) m_Extras.getSerializable("TurnMessage");
				tryLoadPicture(m_TurnMessage.getPicturePath());
				m_CommentsEditText.setText(m_TurnMessage.getComment());
				m_SubjectEditText.setText(m_TurnMessage.getSubject());
				m_EmailEditText.setText(m_TurnMessage.getEmail());
				m_CommentsEditText.setEnabled(false);
				m_SubjectEditText.setEnabled(false);
				m_EmailEditText.setEnabled(false);
				
				if(statusSpinner != null) statusSpinner.setClickable(false);
				updateAlarmTypeViews();
				publicMessageCB.setChecked(m_TurnMessage.isPublicMessage());
				publicMessageCB.setEnabled(false);
				setAlarmTypeEnabled(false);
				setResponseFlow();
				break;
				
		}
		
	}

	private void setAlarmTypeEnabled(Boolean isEnbaled) {
		dateNoneRB.setEnabled(isEnbaled);
		dateFromRB.setEnabled(isEnbaled);
		dateToRB.setEnabled(isEnbaled);
		
		pickFromDateBTN.setEnabled(isEnbaled);
		pickToDateBTN.setEnabled(isEnbaled);
		
	}

	private void updateAlarmTypeViews() {
		
		// Maps the stored type to a radio: 0 to "from", 1 to "to", and -1 or any other value to
		// "none"; with no alarm date, "none" is used whatever the type is. Checking a radio also
		// lets its listener fill the date button text, so type 1 with a date shows that date on
		// the "to" button.
		if(m_TurnMessage.getAlarmDate() != null){
		    int alarmType = m_TurnMessage.getAlarmType();
		    
		    switch(alarmType) {
		        case 0:  
		        	dateFromRB.setChecked(true);
		        	break;
		        case -1:
		        	dateNoneRB.setChecked(true);
		        	break;		        
		        case 1:  
		        	dateToRB.setChecked(true);
		        	break;
		        default:  
		        	dateNoneRB.setChecked(true);
		        break;
		    }
		    
		} else {
			
			dateNoneRB.setChecked(true);
		}
	}

	private void updateViewsFromTurnMessage() {
		
		tryLoadPicture(m_TurnMessage.getPicturePath());
		m_CommentsEditText.setText(m_TurnMessage.getComment());
		m_SubjectEditText.setText(m_TurnMessage.getSubject());
		m_EmailEditText.setText(m_TurnMessage.getEmail());
		
	}

	/**
	 * Shows the response section only when there is something to show. For example, status Pending
	 * with message "ok" shows the title and the message row but hides the status row; a null
	 * status with a null message hides all three.
	 */
	private void setResponseFlow() {
		
		TurnMessage.ResponseStatus responseStatus = m_TurnMessage.getResponseStatus();
		String responseMessage = m_TurnMessage.getResponseMessage();
		m_ResponseTitle.setVisibility( 
				( ( responseStatus != null
				&& responseStatus != TurnMessage.ResponseStatus.Pending ) ||
				m_TurnMessage.getResponseMessage() != null )
				? View.VISIBLE : View.GONE); 
		
		m_TurnMessageResponseStatusLayout.setVisibility(responseStatus != null && responseStatus != TurnMessage.ResponseStatus.Pending ? View.VISIBLE : View.GONE);
		m_TurnMessageResponseStatus.setText( responseStatus != null && responseStatus != TurnMessage.ResponseStatus.Pending ? responseStatus.getLabel() : "" );
		m_TurnMessageResponseMessageLayout.setVisibility(responseMessage != null ? View.VISIBLE : View.GONE);
		m_TurnMessageResponseMessage.setText(responseMessage == null ? "" : responseMessage);
		
	}

	/**
	 * Does nothing when the file is missing, leaving the image view and any earlier long-press
	 * handler as they were.
	 */
	private void tryLoadPicture(String i_BitmapFileName) {
		final File file = new File(i_BitmapFileName);
		if (file.exists()) {
			Bitmap bmp = AppUtils.loadThumbnail(i_BitmapFileName);

			m_PictureImageView.setImageBitmap(bmp);
			m_PictureImageView.setOnLongClickListener(new View.OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View arg0) {
					// Makes the file known to the media scanner before handing it to a viewer.
					new MediaScanner(CustomerTurnMessageActivity.this,file); 
					
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					
					String mimeType = "image/png";
					
					// A FileProvider content URI plus the read-grant flag lets an outside viewer
					// open the app's file; the authority string has to match the provider declared
					// in the app manifest.
					final Uri uri = FileProvider.getUriForFile(CustomerTurnMessageActivity.this,
							                                   "com.jalvavio.android.fileprovider",
							                                   file);

					intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
					intent.setDataAndType(uri, mimeType);
					startActivity(intent);
					// Returning false reports the long click as not consumed.
					return false;
				}
			});

		} 
	}
	
	
public void OnDeleteButtonClick(View view) {
		
		AlertDialog.Builder i_AlertBuilder = new AlertDialog.Builder(this);
		// The dialog cannot be cancelled by back or an outside tap, so the user must answer yes or
		// no; only yes deletes.
		i_AlertBuilder.setMessage(getString(R.string.ToDeleteTurnMessage))
		.setCancelable(false)
		.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
				doWhenUserAskedToDelete();
			}
		})
		.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = i_AlertBuilder.create();
		alert.show();
		
	} 
	
	private void doWhenUserAskedToDelete() {
		
		// RESULT_OK tells the caller the stored data changed; the screen closes right after the
		// row is removed.
		m_TurnMessage.deleteFromDb(this);
	    setResult(RESULT_OK);
		finish();
	
	}
	
	private void setListeners() { 
		// When the comments field loses focus the keyboard is toggled; this is a toggle, not an
		// explicit hide.
		m_CommentsEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus)
					AppUtils.toggleKeyboard(CustomerTurnMessageActivity.this);
			}
		});
	}
	
	/**
	 * Spinner mode always shows the status and subject spinners and hides the free-text subject;
	 * otherwise the subject spinners appear only when subjects exist, falling back to the
	 * free-text field.
	 */
	private void inititateSpinnersViews(){
		
		if(isUseSpinners()){
			
			showStatusSpinner(); 
			showSubjectAndSubSubject();
		}else{
			
			showSubjectAndSubSubjectIfHasData();
		}
	}
	
	/**
	 * Loads the subject list on first use and reuses it afterwards; isUseSubjectsSpinners calls
	 * this on every check.
	 */
	private List<TurnMessageSubject> getTurnMessageSubjects(){
		
		if(m_TurnMessageSubjects == null){
			m_TurnMessageSubjects = TurnMessageSubjectsManager.getTurnMessageSubjects();
		}
		return m_TurnMessageSubjects;
	}
	
	private void showSubjectAndSubSubjectIfHasData(){
		    
		    m_TurnMessageSubjects = TurnMessageSubjectsManager.getTurnMessageSubjects();
			
			if(m_TurnMessageSubjects.size() > 0){
				
				findViewById(R.id.SubjectRow).setVisibility(View.VISIBLE);
				findViewById(R.id.SubSubjectRow).setVisibility(View.VISIBLE);
				setSubjectsAdapter();
				
				m_SubjectEditText.setVisibility(View.GONE);
			    findViewById(R.id.subjectDescriptionTV).setVisibility(View.GONE);
			}else{
				
				m_SubjectEditText.setVisibility(View.VISIBLE);
			    findViewById(R.id.subjectDescriptionTV).setVisibility(View.VISIBLE);
			}
	}
	
	/**
	 * Unlike the non-spinner variant, this hides the free-text subject even when no subjects
	 * exist.
	 */
	private void showSubjectAndSubSubject() {
		
	     m_TurnMessageSubjects = TurnMessageSubjectsManager.getTurnMessageSubjects();
		
		if(m_TurnMessageSubjects.size() > 0){
			findViewById(R.id.SubjectRow).setVisibility(View.VISIBLE);
			findViewById(R.id.SubSubjectRow).setVisibility(View.VISIBLE);
			setSubjectsAdapter();
		}	
		
		m_SubjectEditText.setVisibility(View.GONE);
	    findViewById(R.id.subjectDescriptionTV).setVisibility(View.GONE);
	}
	
	private void setSubjectsAdapter(){
		
		final List<TurnMessageSubject> i_TurnMessageSubjects = m_TurnMessageSubjects;
		
		// Picking a subject clears the sub-subject and rebuilds its adapter from that subject, so
		// a sub-subject of another subject can never stay selected.
		m_SubjectSpinner.setAdapter(new SpinnerWithCheckboxAdapter(this, i_TurnMessageSubjects , m_SubjectSpinner,m_TurnMode != eTurnMode.NewMessage) {

			@Override
			public void OnItemClick(int position) {
				
				m_SelectedSubject = m_TurnMessageSubjects.get(position);
				
				m_SelectedSubSubject = null;
				setSubSubjectsAdapter(m_TurnMessageSubjects.get(position).getSubSubjects());
			}
		});
	}
	
	private void setSubSubjectsAdapter(final List<TurnMessageSubSubject> i_SubSubjects){
		
		// The list is captured by the callback, so positions reported by this adapter always index
		// the list it was built with.
		m_SubSubjectSpinner.setAdapter(new SpinnerWithCheckboxAdapter(this, i_SubSubjects , m_SubSubjectSpinner , false) {
			
			@Override
			public void OnItemClick(int position) {				

				m_SelectedSubSubject = i_SubSubjects.get(position);
			}
		});
	}
	
	private void showStatusSpinner() {
		findViewById(R.id.StatusLinearLayout).setVisibility(View.VISIBLE);
		
		statusSpinner = (CloseableSpinner) findViewById(R.id.StatusSpinner);
		// Statuses come from CRMMessage; the same list backs the adapter, preselection and
		// validation.
		turnMessageStatusList = CRMMessage.findStatusesByOption(1);
		final List<IDisplayMemberPublisher> statusList = turnMessageStatusList;
		
		if(turnMessageStatusList.size() > 0){
		
			statusSpinner.setAdapter(new SpinnerWithCheckboxAdapter(this, statusList , statusSpinner , false) {
				@Override
				public void OnItemClick(int position) {	
					selelctedStatus = turnMessageStatusList.get(position);
				}
			});
		
		} else {
			
			// With no statuses the spinner is disabled and shows a single Close label; nothing can
			// be selected, so getSelectedStatusId returns "" and isCanSave skips the status check.
			statusSpinner.setEnabled(false);
			String[] arr = new String[1];
			arr[0] = getString(R.string.Close);
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arr);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			statusSpinner.setAdapter(adapter);
		}
	}
	
	
	public void InitReference() {
		isSaveProccess = false;
		Intent  inIntent = this.getIntent();		
		startTime = AppUtils.nowTime();
		startDate = AppUtils.todayAsInt();
		m_Extras= inIntent.getExtras();
		// A missing extra makes getInt return 0, giving NewMessage; an out-of-range ordinal such
		// as 7 throws, and the catch also falls back to NewMessage.
		try { m_TurnMode = eTurnMode.values()[m_Extras.getInt(sf_TurnModeExtra)]; }
		catch ( Exception e )
		{
			m_TurnMode = eTurnMode.NewMessage;
		}
		m_SubjectSpinner = (CloseableSpinner)findViewById(R.id.SubjectSpinner);	
		m_SubSubjectSpinner = (CloseableSpinner)findViewById(R.id.SubSubjectSpinner);
		m_TakePictureButton = (Button)findViewById(R.id.TakePicture_TakePicture_button);
		m_PictureImageView = (ImageView)findViewById(R.id.PictureImageView);
		m_DeleteButton = (Button)findViewById(R.id.DeleteButton);
		m_SaveButton = (Button)findViewById(R.id.TakePicture_SaveThis_button);
		m_CommentsEditText = (EditText)findViewById(R.id.TakePicture_Comments_EditText);
		m_SubjectEditText = (EditText)findViewById(R.id.TakePicture_Subject_EditText);
		m_EmailEditText = (AutoCompleteTextView) findViewById(R.id.TakePicture_Email_EditText);		
		m_ResponseTitle =(TextView)findViewById(R.id.TurnMessageResponseTitle);
		m_TurnMessageResponseMessageLayout = (LinearLayout)findViewById(R.id.TurnMessageResponseMessageLayout);
		m_TurnMessageResponseStatusLayout = (LinearLayout)findViewById(R.id.TurnMessageResponseStatusLayout);
		m_TurnMessageResponseStatus = (TextView)findViewById(R.id.TurnMessageResponseStatus);
		m_TurnMessageResponseMessage = (TextView)findViewById(R.id.TurnMessageResponseMessage);
		
		((TextView)findViewById(R.id.TakePicture_textView_custName)).setText(m_Extras.getString("CustomerId")+ "   " + m_Extras.getString("CustomerName").toUpperCase(Locale.ENGLISH));
		// Suggestions are every e-mail address from the device contacts, followed by the names
		// read from User.xml; a failure while closing the cursor is ignored.
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, null, null, null);
		List<String> emails = new ArrayList<String>();

		while (cursor.moveToNext())
		emails.add(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA)));
		
		try{ 
			cursor.close();
		}
		catch(Exception e){}
        ArrayList<HashMap<String, String>>  userRecord = Utils.ReadXml(this,"User.xml", new String[]{userFieldName}, true);
	    for(int i = 0; i < userRecord.size(); i++ )
	    	emails.add((String) userRecord.get(i).get(userFieldName));
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.list_item, emails);
		m_EmailEditText.setAdapter(adapter);
	    
		// The comparison ignores case, so "gallery" matches too; the product name then prefills
		// the subject.
		if(m_Extras.getString("PictureType").equalsIgnoreCase("Gallery"))
			m_SubjectEditText.setText(m_Extras.getString("ProductName"));
			
		// Both helpers attach listeners here, before changeViewsByTurnMode checks radios and the
		// checkbox, so those checks reach the listeners.
		initAlarmDatesButtons();
		initSharingButton();	
	}
	
	private void initSharingButton() {			
		
		// The listener writes straight into m_TurnMessage and reads the field each time it fires,
		// so the message must already exist when the box is toggled.
		publicMessageCB = (CheckBox) findViewById(R.id.publicMessageCB);
		
		publicMessageCB.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				m_TurnMessage.setPublicMessage(isChecked);
			}
		});
	}

	private void initAlarmDatesButtons() {
		
		pickFromDateBTN =  (Button)findViewById(R.id.pickFromDateBTN);
		pickToDateBTN =  (Button)findViewById(R.id.pickToDateBTN);
		dateNoneRB = (RadioButton)findViewById(R.id.dateNoneRB);
		dateFromRB = (RadioButton)findViewById(R.id.dateFromRB);
		dateToRB = (RadioButton)findViewById(R.id.dateToRB);
		
		// Shared by the three radios; it acts only on isChecked true, so the explicit
		// setChecked(false) calls on the siblings re-enter with false and are ignored instead of
		// looping.
		CompoundButton.OnCheckedChangeListener  onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked){
					switch (buttonView.getId()) {
					case R.id.dateNoneRB:
						dateNoneRB.setChecked(true);
						dateFromRB.setChecked(false);
						dateToRB.setChecked(false);
						
						pickFromDateBTN.setEnabled(false);
						pickToDateBTN.setEnabled(false);
						
						// "None" stores type -1, clears the date and empties both date buttons.
						m_TurnMessage.setAlarmType(-1);
						m_TurnMessage.setAlarmDate(null);
						pickToDateBTN.setText("");
						pickFromDateBTN.setText("");
						
						break;

					case R.id.dateFromRB:
						
						dateNoneRB.setChecked(false);
						dateFromRB.setChecked(true);
						dateToRB.setChecked(false);
						
						pickFromDateBTN.setEnabled(true);
						pickToDateBTN.setEnabled(false);
						
						// "From" stores type 0 and keeps any existing date, defaulting to now, and
						// shows it only on the from button; "to" does the same with type 1 on the
						// to button.
						m_TurnMessage.setAlarmType(0);
						
						if(m_TurnMessage.getAlarmDate() == null) m_TurnMessage.setAlarmDate(new Date());
						pickFromDateBTN.setText(Utils.GetFullDateStr(m_TurnMessage.getAlarmDate()));
						pickToDateBTN.setText("");
						break;
						
					case R.id.dateToRB:
						dateNoneRB.setChecked(false);
						dateFromRB.setChecked(false);
						dateToRB.setChecked(true);
						
						pickFromDateBTN.setEnabled(false);
						pickToDateBTN.setEnabled(true);
						
						m_TurnMessage.setAlarmType(1);
						if(m_TurnMessage.getAlarmDate() == null) m_TurnMessage.setAlarmDate(new Date());
						pickToDateBTN.setText(Utils.GetFullDateStr(m_TurnMessage.getAlarmDate()));
						pickFromDateBTN.setText("");
						break;

					}
				}
			}
		};
		
		dateNoneRB.setOnCheckedChangeListener(onCheckedChangeListener);
		dateFromRB.setOnCheckedChangeListener(onCheckedChangeListener);
		dateToRB.setOnCheckedChangeListener(onCheckedChangeListener);
		
		// Each date button passes its own alarm type, 0 or 1, so picking a date also sets the
		// type.
		pickFromDateBTN.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public synchronized void onClick(View v) {
				
				selectDateFromDialog(0);
	
			}

		});
		pickToDateBTN.setOnClickListener(new android.view.View.OnClickListener() {
			
			@Override
			public synchronized void onClick(View v) {
				
				selectDateFromDialog(1);
			}
		});
		
	}

	
	public synchronized void selectDateFromDialog(final int alarmType){
	
		// The calendar opens on the current alarm date, or on now when there is none.
		Date inputDate = m_TurnMessage.getAlarmDate() != null ? m_TurnMessage.getAlarmDate() : new Date();
		
		// When a calendar is already showing, the call does nothing, so a double tap cannot stack
		// dialogs.
		if(m_CustomCalendarViewDialog == null || !m_CustomCalendarViewDialog.isShowing()) {
		
		m_CustomCalendarViewDialog = new CustomCalendarViewDialog(this,this,inputDate, true) {
			
			@Override
			public void OnOkButtonClick(Date selectedDate) {

				// Only a non-null date chosen with OK changes the message; any failure while
				// showing the dialog is ignored.
				if(selectedDate != null ){				
					setDateAndType(alarmType,selectedDate);
				}				
			
			}

		};
		
			try {
				if(!m_CustomCalendarViewDialog.isShowing()) m_CustomCalendarViewDialog.show();
			} catch (Exception e) {	}
			
		}
		
	}
	
	/**
	 * Stores both values and shows the date only on the button that matches the type; a type other
	 * than 0 or 1 leaves both texts unchanged.
	 */
	private void setDateAndType(int alarmType,Date date) {
		
		m_TurnMessage.setAlarmDate(date);
		m_TurnMessage.setAlarmType(alarmType);
		
		if(alarmType == 0){
			pickFromDateBTN.setText(Utils.GetFullDateStr(m_TurnMessage.getAlarmDate()));
			pickToDateBTN.setText("");
		}else if(alarmType == 1){
			pickFromDateBTN.setText("");
			pickToDateBTN.setText(Utils.GetFullDateStr(m_TurnMessage.getAlarmDate()));
		}		
	}
	
	public void GoBack(View view) {
		finish();
	}
	
	/**
	 * Copies the typed fields into the message and calls RecoveryData before leaving for the
	 * picker; onActivityResult pairs this with LoadFromRecoveryIfNeeded.
	 */
	private void recoveryData() {
		m_TurnMessage.setSubject(m_SubjectEditText.getText().toString());
		m_TurnMessage.setComment(m_CommentsEditText.getText().toString());
		m_TurnMessage.setEmail(m_EmailEditText.getText().toString());
		m_TurnMessage.setPictureGuid(m_TurnMessage.getPictureGuid());
		m_TurnMessage.RecoveryData();
		
	}

	public void SelectPicture(View view) {
		
		// IsSafeClick comes from CustomWindow; when it returns false the click is dropped.
		if(!IsSafeClick())
			return;
		
		recoveryData();
		
		
		ArrayList<Intent> cameraIntents = new ArrayList<Intent>();
		CameraIntent cameraUtils = new CameraIntent();
		// The camera intent writes to the temporary path; onActivityResult later copies that file
		// to the GUID name.
		cameraIntents.add( cameraUtils.createCaptureIntentFromPath(getPicturePath(temporaryImageFileName)) );
		
		Intent chooserIntent;
		Intent galleryIntent = new Intent(Intent.ACTION_PICK);
		galleryIntent.setType("image/*");
		galleryIntent.setAction(Intent.ACTION_PICK);
		// The gallery pick is the chooser's main intent and the camera capture is added as an
		// extra initial option.
		chooserIntent = Intent.createChooser(galleryIntent, null);
		chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[] {}));
		startActivityForResult(chooserIntent, sf_IMAGE_SELECT_REQUEST_CODE);
	}

	/**
	 * In "Product" mode the name is ignored and the path is the pictures root + "/Products/" +
	 * ProductId + ".jpg"; otherwise it is customerTurnFolder + name + ".jpg", for example
	 * tempPicture gives customerTurnFolder + "tempPicture.jpg". In product mode the temporary and
	 * GUID paths are therefore the same file.
	 */
	private String getPicturePath(String i_PictureName) {
		return (m_Extras.getString("PictureType").equalsIgnoreCase("Product")
			? AppStoragePaths.getPicturesRoot() + "/Products/" +  m_Extras.getString("ProductId")
			: AppStoragePaths.customerTurnFolder() + i_PictureName) + ".jpg";
	}
	
	/**
	 * Copies the current inputs and spinner choices onto the existing message, updates its row,
	 * asks for transmission and closes with RESULT_OK; alarm and public values are already on the
	 * object from their listeners.
	 */
	private void editCurrentTurnMessage(){
		m_TurnMessage.setSubject(getSubjectText());
		m_TurnMessage.setComment(m_CommentsEditText.getText().toString());
		m_TurnMessage.setEmail(m_EmailEditText.getText().toString());
		m_TurnMessage.setSubjectId(getSubjectId());
		m_TurnMessage.setSubSubjectId(getSubSubjectId());
		m_TurnMessage.setStatusId(getSelectedStatusId());
		m_TurnMessage.updateInDb(this);
		ShareClientsDataManager.Sender.TransmitDatabaseIfNeed(this);
		setResult(RESULT_OK);
		finish();
	}
	
	private void saveNewTurnMessage(){
		Log.i("CustomerTurn", "saveNewTurnMessage");
		// Column values for the new "Picture" row in AskiDB.db; for example a public message with
		// a "to" alarm gives PublicMessage "1" and AlarmType "1", and no alarm date gives an empty
		// AlarmDateTime.
		Map<String,String> record = new HashMap<>();
		record.put("subject", getSubjectText());
		record.put("comment", m_CommentsEditText.getText().toString());
		record.put("email", m_EmailEditText.getText().toString());
		record.put("picture_guid", m_TurnMessage.getPictureGuid());			
		if(m_Extras.getString("ProductId") != null)
			record.put("ProductId", m_Extras.getString("ProductId"));
		record.put("AlarmDateTime",m_TurnMessage.getAlarmDate() != null ?  AppUtils.formatTimestamp(m_TurnMessage.getAlarmDate()) : "");
		record.put("IsDismiss", "0");
		
		record.put("SubjectId", getSubjectId());
		record.put("SubSubjectId", getSubSubjectId());
		
		record.put("StatusId", getSelectedStatusId());
		
		record.put("AlarmType", Integer.toString(m_TurnMessage.getAlarmType()));
		record.put("PublicMessage", m_TurnMessage.isPublicMessage()?"1":"0");
		
		// The activity record spans from screen opening to saving, carries the visit GUID and the
		// picture GUID, and is saved before the message row.
		new AskiActivity(14, startDate, startTime,AppUtils.todayAsInt(), AppUtils.nowTime(), Cart.Instance().getVisitGUID(), 0,0, m_Extras.getString("CustomerId"), m_TurnMessage.getPictureGuid(), "", m_Extras.getString("CustomerName"), "").Save(this);
		DBHelper.AddRecord(this, "AskiDB.db", "Picture", record); 		
		ShareClientsDataManager.Sender.TransmitDatabaseIfNeed(this);
		setResult(RESULT_OK);
		finish();
	}

	private String getSelectedStatusId() {
		
		// Status items are cast to CRMStatus, so the status list must hold CRMStatus objects; with
		// no choice the id is "".
		return selelctedStatus != null ? ((CRMStatus)selelctedStatus).getIDOut() : "" ; 
	}
	
	private String getSubjectText(){
		
		// The chosen subject name is used only when a subject spinner is in use and something is
		// picked; otherwise the free-text field is used.
		return (isUseSpinners() || isUseSubjectsSpinners()) && m_SelectedSubject != null ? m_SelectedSubject.getName() : m_SubjectEditText.getText().toString();
	}
	
	private String getSubSubjectId() {
		String strReturn = "";
		// A null selection throws, and the catch turns it into ""; a null id also becomes "", so
		// callers never get null.
		try{
			strReturn = m_SelectedSubSubject.getId();
			if(strReturn == null) strReturn = "";
		}catch (Exception e) {
				strReturn = "";
		}
		return strReturn; 
	}

	private String getSubjectId() {
		String strReturn = "";
		try{
			strReturn = m_SelectedSubject.getId();
			if(strReturn == null) strReturn = "";
		}catch (Exception e) {
				strReturn = "";
		}
		return strReturn; 
	}

	/**
	 * Only a new message, or an edit of one not yet transmitted, is saved; show mode and
	 * transmitted edits do nothing here.
	 */
	public void SaveThis(View view) {
		if( isCanSave() && !isSaveProccess)
			switch ( m_TurnMode )
			{
				case NewMessage:
					isSaveProccess = true;
					saveNewTurnMessage();
					break;
				case EditMessage:
					if(m_TurnMessage.getTransmitStatus() == ActivityRecord2.TransmitStatus.NotTransmitted){
						isSaveProccess = true;
						editCurrentTurnMessage();
					}
							
					break;
			}
	}

	
	private boolean isCanSave() {
		
		boolean isOk = true; 
		String errorMessge = "";
		
		// Spinner checks run in spinner mode or whenever subjects exist; subject and sub-subject
		// are required only when the subject list is non-empty.
		if( isUseSpinners() || isUseSubjectsSpinners() )
		{
			List<TurnMessageSubject> turnMessageSubjects = m_TurnMessageSubjects;
			
			if(turnMessageSubjects != null && turnMessageSubjects.size() > 0 ){
				
				if(m_SelectedSubject == null || m_SelectedSubSubject == null){
					isOk = false;
					errorMessge = getString(R.string.MandatorySubjectAndSubSubject) + "\n";
				}
			}
			
			
			// Status is required only in spinner mode with a non-empty status list; its message is
			// appended, so both errors appear in one toast.
			if(isUseSpinners()){ 
			
				if(turnMessageStatusList != null && turnMessageStatusList.size() > 0 ){
			
					if(selelctedStatus == null){
						isOk = false;
						errorMessge += getString(R.string.MustSelectStatus);
					}
				}
			}						
		}
		else
		{
			// Free-text mode requires a subject that is not blank after trimming; this branch
			// shows its own toast and leaves errorMessge empty, so the toast below is not shown
			// twice.
			if (m_SubjectEditText.getText().toString().trim().length() == 0)
	        {
	            AppUtils.showToastMessage(this, getString(R.string._takePictures_subject_is_a_required_field_), Toast.LENGTH_SHORT);
	            isOk = false;
	        }		
		}

		if(!isOk && AppUtils.isEmpty3(errorMessge) == false){
			AppUtils.showToastMessage(this, errorMessge, Toast.LENGTH_SHORT); 
		}
		
		return isOk;
	}
	
	/**
	 * The flag is read from AppHash each time it is checked.
	 */
	private boolean isUseSpinners() { 
		return AppHash.Instance().IsCocaCola; 
	}
	
	private boolean isUseSubjectsSpinners() {
		return  getTurnMessageSubjects().size() > 0 ;
	}
 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The app locale is set again first, because returning from another app can leave a
		// different one in place.
		Utils.setLocale(this, Cart.Instance().getLocale());
		// Results from request code 100 carry a timestamp string in the "Date" extra, which
		// becomes the alarm date.
		if(requestCode == 100 && resultCode == 100) {
			
			m_TurnMessage.setAlarmDate(AppUtils.parseTimestamp(data.getStringExtra("Date")));

		} else {
			if(requestCode == sf_IMAGE_SELECT_REQUEST_CODE && resultCode == RESULT_OK) {
				
				// Restores what recoveryData stored before the picker opened, then shows it again.
				m_TurnMessage.LoadFromRecoveryIfNeeded();
				updateViewsFromTurnMessage();
				
				try {
					boolean isImageCaptured = false;
					// A null result intent is treated as a camera capture, and the temporary file
					// is copied to the GUID name.
					if (data == null) {
						FilesUtils.CopyFileAndRename(getPicturePath(temporaryImageFileName), getPicturePath(m_TurnMessage.getPictureGuid()), true);
						isImageCaptured = true;
					}
					else {
						final String action = data.getAction();
						if (action == null) {
							isImageCaptured = false;
						}
						else {
							// When an action is present, the temporary file is copied either way,
							// but only ACTION_IMAGE_CAPTURE counts as a capture; a null action
							// means a gallery pick.
							isImageCaptured = action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
							FilesUtils.CopyFileAndRename(getPicturePath(temporaryImageFileName), getPicturePath(m_TurnMessage.getPictureGuid()),true);
						}
					}
										
					// For a gallery pick, the image's file path is read from the MediaStore DATA
					// column and that file is copied to the GUID name.
					if (!isImageCaptured) {
						final Uri selectedImageUri = data == null ? null : data.getData();

						final String[] filePathColumn = { MediaStore.Images.Media.DATA };

						final Cursor cursor = getContentResolver().query(
								selectedImageUri, filePathColumn, null, null, null);
						final String picturePath;
						try {
							cursor.moveToFirst();

							final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
							picturePath = cursor.getString(columnIndex);
						} finally {
							cursor.close();
						}
						FilesUtils.CopyFileAndRename( picturePath, getPicturePath(m_TurnMessage.getPictureGuid()),true);
					} 
					else
					{
						// After a capture, the temporary file is removed once it has been copied.
						deleteTempPicFile();
						
					}
					// Any exception above skips this reload silently, and the previous picture
					// stays on screen.
					tryLoadPicture(getPicturePath(m_TurnMessage.getPictureGuid()));
				} catch (Exception e) { }
			}
		}
	}

	/**
	 * Deletes the temporary capture file if it exists; the result of delete is not checked.
	 */
	private void deleteTempPicFile()
	{
		File file = new File( getPicturePath(temporaryImageFileName) );
		if(file.exists())
		{
			file.delete();
		}
	}

}

/*
 * A dialog that cannot be cancelled, which collects an expiry date and a batch text and hands them
 * to a subclass. onCreate runs initReference, setFlow and setListeners in that order, because
 * setFlow resets the date in new mode before setListeners seeds the date picker from it.
 * Subclasses implement OnSave and OnClose; OK calls OnClose, then OnSave, then dismisses the
 * dialog.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.util.Calendar;
import java.util.Date;

public abstract class ReturnExpiredDateDialog extends AskiDialog
{
    private boolean m_isEditMode;
    private Calendar m_expiredDate;
    private String m_batchValue;

    private LinearLayout m_mainLy;
    private EditText m_batchET;
    private Button m_btnOK;
    private Button m_btnCancel;
    private DatePicker m_datePicker;

	/**
	 * A null date leaves the calendar at the current time; the soft keyboard is requested visible
	 * for the batch field.
	 */
	public ReturnExpiredDateDialog(Context context, boolean isEditMode, Date expeiredDate, String batchValue)
	{
    	super(context);
        m_isEditMode = isEditMode;
        m_batchValue = batchValue;
        m_expiredDate = Calendar.getInstance();
        if (expeiredDate != null)
        {
            m_expiredDate.setTime(expeiredDate);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.return_expired_date_dialog_layout);
		
		initReference();
		setFlow();		
		setListeners();
	}
	
	private void initReference()
	{
		setCancelable(false);
		
		m_mainLy = (LinearLayout)findViewById(R.id.MainLayout);
		m_batchET = (EditText)findViewById(R.id.txt_return_expired_date_batch);
		m_btnOK = (Button)findViewById(R.id.OkButton);
		m_btnCancel = (Button)findViewById(R.id.CancelButton);
		m_datePicker = (DatePicker)findViewById(R.id.datePicker_return_expired_date);
	}
	
	private void setFlow()
	{		
		Utils.ColorAndDesigneGui(m_mainLy);
		
		DisplayMetrics metrics = AppUtils.getDisplayMetrics(getContext());											
		// The layout is at least 90% of the screen width and 30% of its height; on a 1080×1920
		// screen that is 972×576 pixels.
		double maxWidth = metrics.widthPixels - (metrics.widthPixels * 0.1);
		m_mainLy.setMinimumWidth((int) maxWidth);
		double maxHeight = metrics.heightPixels - (metrics.heightPixels * 0.7);
		m_mainLy.setMinimumHeight((int) maxHeight);
		
		// Edit mode prefills the batch text and shows Cancel; new mode starts from today with OK
		// disabled until text is typed.
		if (m_isEditMode)
		{
			m_batchET.setText(m_batchValue);
			m_btnCancel.setVisibility(View.VISIBLE);
		}
		else
		{			
			m_batchValue = "";	
			m_expiredDate = Calendar.getInstance();

			m_btnOK.setEnabled(false);
		}		
	}
	
	private void setListeners() {
		
		// OK follows the batch field: disabled while it is empty and enabled as soon as it holds a
		// character.
		m_batchET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(m_batchET.length() == 0)
					m_btnOK.setEnabled(false);
				else
					m_btnOK.setEnabled(true);
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		m_btnOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnClose();
				ReturnExpiredDateDialog.this.OnSave(m_expiredDate.getTime(), m_batchET.getText().toString());
				dismiss();
			}
		});
		
		m_btnCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				OnClose();
				dismiss();				
			}
		});
		
		// The picker starts from m_expiredDate and writes each change back to it, so OK reads the
		// last picked day; months are zero-based in both Calendar and DatePicker.
		m_datePicker.init(m_expiredDate.get(Calendar.YEAR), m_expiredDate.get(Calendar.MONTH), m_expiredDate.get(Calendar.DATE), new DatePicker.OnDateChangedListener() {
			
			@Override
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) 
			{
				m_expiredDate.set(year, monthOfYear, dayOfMonth);
			}
		});
    }
	
	public abstract void OnSave(Date expeiredDate , String batchValue);
    public abstract void OnClose();
}

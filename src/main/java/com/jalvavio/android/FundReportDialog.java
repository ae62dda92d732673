/*
 * Shows a dialog for picking a from-date and a to-date, then sends both to FundReportPrintManager
 * to print a fund report. InitReference sets both dates to the current moment and wires the four
 * buttons. Each date button opens a DatePickerDialog through createDatePickerDialog, passing a
 * mode of 0 for the from-date or 1 for the to-date. When the user picks a date, setDate uses that
 * same mode to update the matching field and button label. Print uses whatever the two fields hold
 * at that moment, and the dates are not compared with each other.
 */
package com.jalvavio.android;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Print.FundReportPrintManager;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.DateTimeUtils;

import java.util.Calendar;
import java.util.Date;

public class FundReportDialog   extends AskiDialog
{
	
	/**
	 * Kept so the date pickers opened later are built on the same context the dialog was created
	 * with.
	 */
	private Context m_Context;	
	/**
	 * Set to the current moment in InitReference and replaced by setDate; the print button reads
	 * it.
	 */
	private Date m_FromDate;
	private Date m_ToDate;
	
	public FundReportDialog (Context context)
	{
		super(context);
		m_Context = context ;
		// The title feature is requested here in the constructor, before onCreate calls
		// setContentView, because window features must be requested before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);			
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fund_report_dialog_layout);
        // Runs after setContentView, since every findViewById call in InitReference needs the
        // inflated layout.
        InitReference();
    }

	private void InitReference() 
	{
		// Starts as now, including the time of day, so the report range is today to today until
		// the user picks dates.
		m_FromDate = Calendar.getInstance().getTime();			
		((Button)findViewById(R.id.FromDateButton)).setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(m_FromDate));		
		((Button)findViewById(R.id.FromDateButton)).setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) { OnFromDateButtonClicked();}		
		});
		
		m_ToDate = Calendar.getInstance().getTime();			
		((Button)findViewById(R.id.ToDateButton)).setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(m_ToDate));
		((Button)findViewById(R.id.ToDateButton)).setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) { OnToDateButtonClicked();}		
		});
		
		((Button)findViewById(R.id.PrintBtn)).setOnClickListener(new Button.OnClickListener(){

			public void onClick(View v) {
				// Both fields are assigned in InitReference before this listener can fire, so this
				// guard only stops the print if one has been set to null some other way.
				if (m_FromDate == null || m_ToDate == null)
					return ;
				// The first argument 1 is passed to FundReportPrintManager as is; the two dates go
				// in their current order, unchecked.
				FundReportPrintManager mgr = new FundReportPrintManager(1,m_FromDate,m_ToDate);
				mgr.Print();
				// The dialog closes right after Print returns.
				dismiss();
			}			
		});
		
		((Button)findViewById(R.id.CancelBtn)).setOnClickListener(new Button.OnClickListener(){
			public void onClick(View v) { dismiss();}
		});
			
		Utils.ColorAndDesigneGui((ViewGroup)findViewById(R.id.MainLayout)); 		
	}
	
	public void OnFromDateButtonClicked()
	{		
		createDatePickerDialog(m_Context,0);    	    	
	}
	
	public void OnToDateButtonClicked()
	{		
		createDatePickerDialog(m_Context,1);
	}
	
	/**
	 * i_Mode picks which stored date seeds the picker and which field the picked date is written
	 * back to: 0 for from, 1 for to. Any other value leaves the picker on today and makes setDate
	 * do nothing.
	 */
	private void createDatePickerDialog(Context context,final int i_Mode) {
	    final Calendar calendar = Calendar.getInstance();
	    
	    switch (i_Mode) 
	    {
			case 0:
				// If the stored date is null the picker opens on today.
				if (m_FromDate != null)
					calendar.setTime(m_FromDate);
				break;
			case 1:				
				if (m_ToDate != null)
					calendar.setTime(m_ToDate);
				break;
		}	    
	      
	    DatePickerDialog dialog = new DatePickerDialog(context,
	      new DatePickerDialog.OnDateSetListener() {
	          @Override
	          public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
	            // A fresh Calendar keeps the current time of day and replaces only the date. For
	            // example, picking 5 March at 14:20 gives 5 March 14:20. The month index is
	            // 0-based from both DatePicker and Calendar, so it passes through unchanged.
	            final Calendar calendar = Calendar.getInstance();
	            calendar.set(year, monthOfYear, dayOfMonth);
	            final Date date = calendar.getTime();	            
	            // i_Mode is final so the listener can capture it and route the result to the right
	            // field.
	            setDate(date,i_Mode);
	          }
	      }, // set initial values to the dialog's date field
	      calendar.get(Calendar.YEAR),
	      calendar.get(Calendar.MONTH),
	      calendar.get(Calendar.DAY_OF_MONTH)
	     );

	    dialog.show();
	  }
	 
	/**
	 * The button label is updated together with the field, so what is shown always matches what
	 * Print will use.
	 */
	private void setDate(Date date,int i_Mode)
	{
		switch (i_Mode) 
		{
		case 0:
			((Button)findViewById(R.id.FromDateButton)).setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(date));
			m_FromDate = date;	
			break;
		case 1:
			((Button)findViewById(R.id.ToDateButton)).setText(DateTimeUtils.Converter.ConvertDateToStringWithSystemFormat(date));
			m_ToDate = date;	
			break;
		}		
	}
}

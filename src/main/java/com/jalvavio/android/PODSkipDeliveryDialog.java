/*
 * Dialog that lets the user pick a skip-visit reason from PODSkipVisitReason.GetSkipVisitReasons
 * and add a free-text remark, then reports both to the subclass's OnSelect. onCreate loads the
 * reasons before initReferences and populateSpinner. Spinner positions follow that list's order,
 * so the OK handler can index the list by the selected position. Cancel only dismisses the dialog.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.jalvavio.BL.PODSkipVisitReason;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.List;

public abstract class PODSkipDeliveryDialog extends AskiDialog 
{
	private EditText m_RemarkText;
	private Spinner m_Spinner;
	private List<PODSkipVisitReason> m_Reasons;
	/**
	 * Called with the chosen reason's id and name and the remark text, just before the dialog is
	 * dismissed.
	 */
	abstract void OnSelect(String id,String reason,String remark);
	protected Button m_OkButton;
	protected Button m_CancelButton;
	private Activity m_Context;

    public PODSkipDeliveryDialog(Activity context) 
    {
        super(context);
        m_Context = context;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pod_skip_delivery_dialog);
        m_Reasons = PODSkipVisitReason.GetSkipVisitReasons();
        initReferences();
        populateSpinner();
       
	}
	
	private void initReferences() 
	{
    	//adjust size of the main view.
    	DisplayMetrics metrics = AppUtils.getDisplayMetrics(this.getContext());
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.MainLayout);	
    	// Minimum width is 90% and minimum height 30% of the screen, e.g. a 1080 by 1920 pixel
    	// screen gives 972 by 576.
    	mainLayout.setMinimumWidth((int)(metrics.widthPixels - (metrics.widthPixels * 0.10)));
    	mainLayout.setMinimumHeight((int)(metrics.heightPixels - (metrics.heightPixels * 0.70)));
		
		m_Spinner = (Spinner) findViewById(R.id.SkipVisit_Reason_Spinner);
		m_RemarkText  = (EditText)findViewById(R.id.SkipVisit_Remark_EditText);

		m_OkButton = (Button)findViewById(R.id.OkButton);
		m_OkButton.setOnClickListener(new View.OnClickListener() 
		{
	            public void onClick(View v) 
	            {
	            	int selectedItem = m_Spinner.getSelectedItemPosition();
	            	// With no selection, e.g. an empty reason list, OK does nothing and the dialog
	            	// stays open.
	            	if (selectedItem == Spinner.INVALID_POSITION)
	            		return;
	            	String reasonId = m_Reasons.get(selectedItem).getId();
	            	String reason = m_Reasons.get(selectedItem).getName();
	            	String remark = m_RemarkText.getText().toString();
	            	PODSkipDeliveryDialog.this.OnSelect(reasonId,reason,remark);
	            	PODSkipDeliveryDialog.this.dismiss();
	            }
	        });

		m_CancelButton = (Button)findViewById(R.id.CancelButton);
		m_CancelButton.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				PODSkipDeliveryDialog.this.dismiss();
			}
		});

		
	}
    
    private void populateSpinner()
    {
    	ArrayAdapter<String> adapter =  new AutoGuiChangeArrayAdapter<String>(m_Context, android.R.layout.simple_spinner_item);
    	adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	
    	// Names are added in list order, keeping spinner positions equal to indexes into
    	// m_Reasons.
    	for (PODSkipVisitReason reason : m_Reasons)
    	{
    		adapter.add(reason.getName());	
    	}
    	
    	m_Spinner.setAdapter(adapter);    	
    }
}

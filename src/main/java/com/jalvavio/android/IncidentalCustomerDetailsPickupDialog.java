/*
 * Collects the details of a one-off customer for a document, prefilled from the most recently
 * saved incidental customer. onCreate wires up the controls before loading data, because
 * updateControlsWithData writes into those fields and reads the credit-term list that
 * initReferences loads. Save checks the required fields, and only when all of them pass does it
 * dismiss the dialog, copy the form into the IncidentalCustomer, and hand it to the subclass's
 * onSaveButtonClick. The back key does nothing, so within this class only a successful save closes
 * the dialog.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvavio.BL.ADocument;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.CreditTerm;
import com.jalvavio.BL.IncidentalCustomer;
import com.jalvavio.CustomControls.AskiDialog;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.List;

public abstract class IncidentalCustomerDetailsPickupDialog extends AskiDialog 
{
	private Button m_SaveButton;
	private EditText m_CustomerName;
	private EditText m_Address1;
	private EditText m_City;	
	private EditText m_Zip;
	private EditText m_Phone;
	private EditText m_State;
	private EditText m_LicensedDealer;
	private IncidentalCustomer m_IncidentalCustomer;
	/**
	 * Present only when the document uses credit terms and at least one term exists; otherwise the
	 * spinner has no adapter.
	 */
	private CloseableSpinner m_CreditTermsSpinner;
	private SpinnerWithCheckboxAdapter m_CreditTermsAdapter;
	private List<CreditTerm> m_CreditTerms;
	/**
	 * Null means no term is chosen yet. It is set by a spinner click or by prefilling, and
	 * validation uses it to demand a term.
	 */
	private CreditTerm m_SelectedCreditTerm = null;
	private ADocument m_Document;
	private Button m_ClearImageButton;
	private Activity m_Activity;

	public IncidentalCustomerDetailsPickupDialog(Activity context, ADocument document) 
	{
		super(context);	
		m_Document = document;
		m_Activity = context;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.incidental_customer_details_pickup);
		
		initReferences();
		getInitDataIfExist();
	}
	
	private void getInitDataIfExist()
	{
		// A previously saved customer is reused but re-pointed to this document's activity id;
		// with none saved, a blank one is created with that id and the fields stay empty.
		m_IncidentalCustomer = IncidentalCustomer.findLatest(m_Activity);
		
		if(m_IncidentalCustomer == null)
		{
			m_IncidentalCustomer = new IncidentalCustomer((int) m_Document.ActivityId); 
		}
		else
		{
			m_IncidentalCustomer.setActivityId((int) m_Document.ActivityId);
			
			updateControlsWithData();
		}
	}
	
	private void updateControlsWithData() 
	{
		m_CustomerName.setText(m_IncidentalCustomer.getName());
		
		m_Address1.setText(m_IncidentalCustomer.getAddress1());
		
		m_City.setText(m_IncidentalCustomer.getCity());
		
		m_State.setText(m_IncidentalCustomer.getState());
		
		m_Zip.setText(m_IncidentalCustomer.getZip());
		
		m_Phone.setText(m_IncidentalCustomer.getPhone());
		
		m_LicensedDealer.setText(m_IncidentalCustomer.getLicensedDealer());
		
		if(m_Document.IsWithCreditTerms() && m_CreditTerms.size() > 0)
		{
			for(int k = 0; k < m_CreditTerms.size(); k++)
			{
				// Selects the spinner entry whose id matches the saved term. If none matches, no
				// term is selected and validation will ask for one.
				if(m_CreditTerms.get(k).getId().equals(m_IncidentalCustomer.getCreditTermsId()))
				{
					m_CreditTermsSpinner.setSelection(k);
					m_SelectedCreditTerm = m_CreditTerms.get(k);
					break;
				}
			}
		}
	}

	private void initReferences() 
	{
	    final LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
	      
	     Utils.ColorAndDesigneGui(mainLayout);
	     final DisplayMetrics dsp = AppUtils.getDisplayMetrics(getContext());
	     // The minimum width is 90% of the screen width and the minimum height is 30% of the
	     // screen height; for example, a screen 1080 px wide gives a width of 972.
	     mainLayout.setMinimumWidth((int) (dsp.widthPixels - (dsp.widthPixels * 0.1)));
	     mainLayout.setMinimumHeight((int) (dsp.heightPixels - (dsp.heightPixels * 0.7)));
		
		m_CustomerName = (EditText) findViewById(R.id.CustomerName);
		
		m_Address1 = (EditText) findViewById(R.id.Address1);
		
		m_City = (EditText) findViewById(R.id.City);
		
		m_State = (EditText) findViewById(R.id.State);
		
		m_Zip = (EditText) findViewById(R.id.Zip);
		
		m_Phone = (EditText) findViewById(R.id.Phone);
		
		m_CreditTermsSpinner = (CloseableSpinner) findViewById(R.id.CreditTerms);
		
		m_LicensedDealer = (EditText) findViewById(R.id.LicensedDealer);

        View licensedDealerLayout = findViewById(R.id.LicensedDealerLayout);
        // The licensed-dealer field is shown only when the threshold is positive, which is the
        // same condition that getValidationInfo checks before requiring it.
        if (AppHash.Instance().IncidentalCustomerAmountForInfo > 0)
            licensedDealerLayout.setVisibility(View.VISIBLE);
        else
            licensedDealerLayout.setVisibility(View.GONE);
		
		if(m_Document.IsWithCreditTerms())
		{
			m_CreditTerms = CreditTerm.get();
			
			if(m_CreditTerms.size() > 0)
			{
				// Clicking an item records the chosen term; with an empty term list no adapter is
				// made, and validation then does not require a term.
				m_CreditTermsAdapter = new SpinnerWithCheckboxAdapter(m_Activity, m_CreditTerms, m_CreditTermsSpinner, false) {
					
					@Override
					public void OnItemClick(int position) {
						m_SelectedCreditTerm = m_CreditTerms.get(position);
					}
				};
				
				m_CreditTermsSpinner.setAdapter(m_CreditTermsAdapter);
			}
		}
		else
		{
			findViewById(R.id.CreditTermsTableRow).setVisibility(View.GONE);
		}
		
	    m_SaveButton = (Button) findViewById(R.id.saveButton);
		m_SaveButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View paramView) 
			{
				String validationInfo = getValidationInfo();
				
				// Proceeds only when the validation text counts as empty; otherwise a toast lists
				// the missing fields, one per line.
				if(AppUtils.isEmpty3(validationInfo))
				{
					dismiss();
					
					// Runs after dismiss so the subclass receives a fully filled customer with the
					// dialog already closed.
					fillIncidentalCustomer();
					
					onSaveButtonClick(m_IncidentalCustomer);
				}
				else
				{
					AppUtils.showToastMessage(m_Activity, m_Activity.getString(R.string.MustFillAllFields)+":\n"+validationInfo, 150);
				}
			}
		});
		
		m_ClearImageButton = (Button) findViewById(R.id.ClearImageButton);
		m_ClearImageButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View paramView) 
			{
				clearAllFields();
			}
		});
	}
	
	private void clearAllFields()
	{
		m_CustomerName.setText("");
		m_Address1.setText("");
		m_City.setText("");
		m_State.setText("");
		m_Zip.setText("");
		m_Phone.setText("");
		m_LicensedDealer.setText("");
		// Resets the spinner to its first entry, marks the adapter as not yet chosen, and clears
		// the chosen term, so a new pick is required before saving.
		if(m_Document.IsWithCreditTerms() && m_CreditTerms.size() > 0 && m_CreditTermsAdapter != null)
		{
			m_CreditTermsSpinner.setSelection(0);
			m_CreditTermsAdapter.setIsFirstTimeSelected(true);
			m_SelectedCreditTerm = null;
		}
	}
	
	private void fillIncidentalCustomer()
	{
		m_IncidentalCustomer.setName(m_CustomerName.getText().toString());
		m_IncidentalCustomer.setPhone(m_Phone.getText().toString());
		m_IncidentalCustomer.setAddress1(m_Address1.getText().toString());
		m_IncidentalCustomer.setCity(m_City.getText().toString());
		m_IncidentalCustomer.setState(m_State.getText().toString());
		m_IncidentalCustomer.setZip(m_Zip.getText().toString());
		m_IncidentalCustomer.setLicensedDealer(m_LicensedDealer.getText().toString());
		
		if(m_Document.IsWithCreditTerms() && m_SelectedCreditTerm != null)
		{
			m_IncidentalCustomer.setCreditTermsId(m_SelectedCreditTerm.getId());
		}
		else
		{
			// An empty id is stored when credit terms are not used or none was picked.
			m_IncidentalCustomer.setCreditTermsId("");
		}
	}
	
	private String getValidationInfo()
	{
		// Collects one label per missing field, each ending in a newline; an empty result means
		// the form is complete.
		String validationInfo = "";
		
		if(m_CustomerName.getText().length() == 0)
		{
			validationInfo += m_Activity.getString(R.string.CustomerName_)+"\n"; 
		}
		
		if(m_Address1.getText().length() == 0)
		{
			validationInfo += m_Activity.getString(R.string.address_)+"\n";
		}
		
		if(m_Phone.getText().length() == 0)
		{
			validationInfo += m_Activity.getString(R.string.phone_)+"\n";
		}
		
		if(m_Document.IsWithCreditTerms() && m_CreditTerms.size() > 0 && m_SelectedCreditTerm == null)
		{
			validationInfo += m_Activity.getString(R.string.credit_terms_)+"\n";
		}
		
		// The licensed dealer is required only when the threshold is positive, the net amount
		// without VAT reaches it, and the document type's OpenDebtInfluence is 1 or 2; for
		// example, a threshold of 1000 and a net of 1000 makes the field mandatory.
		if (AppHash.Instance().IncidentalCustomerAmountForInfo > 0 && m_Document.GetTotalNetAmountWithoutVat() >= AppHash.Instance().IncidentalCustomerAmountForInfo &&
            (m_Document.docType.OpenDebtInfluence == 2 || m_Document.docType.OpenDebtInfluence ==1) &&
                m_LicensedDealer.getText().length() == 0) {

            validationInfo += m_Activity.getString(R.string.LicensedDealer_) + "\n";
        }
		
		return validationInfo;
	}
	
	@Override
	public void onBackPressed()
	{
		// Do nothing...
	}
	
	protected abstract void onSaveButtonClick(IncidentalCustomer incidentalCustomer);	
}

/*
 * Lists the signature groups of the current delivery document and lets the user either sign one
 * group or pick one as a filter for the calling screen. onCreate takes the group map from the
 * current document and the customer from the cart, then binds a list adapter. The sign button
 * opens the signature screen with that group's details. Its result is matched back to the group by
 * id to record the signer and refresh the list. The view button returns the group name with result
 * code 67 and closes.
 */
package com.jalvavio.android;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.Cart;
import com.jalvavio.BL.PODDeliveryDocument;
import com.jalvavio.BL.PODRouteCustomer;
import com.jalvavio.BL.PODSignGroup;
import com.jalvavio.BL.PODSigner;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.PODSignGroupsListAdapter;

import java.util.Map;

public class PODSignGroupsActivity extends CustomWindow 
{
	public static final String RESULT_VIEW_FILTER_ARG = "FilterArgument";
	private PODRouteCustomer m_PODCustomer;
    public Map<String, PODSignGroup> m_SignGroups;
    public PODDeliveryDocument m_CurrentDoc;
	private PODSignGroupsListAdapter m_PODSignGroupsListAdapter;
	/**
	 * Blocks a second signature screen from opening on repeated taps; it is cleared when any
	 * result comes back.
	 */
	boolean IsLaunchSignActivity = false;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pod_sign_groups_activity);
		
		try{
			super.updateListeners((LinearLayout) findViewById(R.id.mainLayout));
		}catch (Exception e){}
		
		m_CurrentDoc = (PODDeliveryDocument) AppData().getCurrentDocument();
        m_SignGroups = m_CurrentDoc.m_SignGroups;		
		m_PODCustomer = PODRouteCustomer.GetCustomer(Cart.Instance().getCustomer().getId());		
		
		initReferences();		
		AppUtils.setTitleTexts(this, getString(R.string.SignGroups), "", "");
	}

	private void initReferences() 
	{
		ListView signGroupsList = (ListView) findViewById(R.id.SignGroupsList);
		m_PODSignGroupsListAdapter = new PODSignGroupsListAdapter(this);
		signGroupsList.setAdapter(m_PODSignGroupsListAdapter);
	}
	
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
    	IsLaunchSignActivity = false;
		// Only result code 59 carries a signature; the group is found by the "Id_Out" extra, so a
		// missing or unknown id is ignored.
		if (resultCode == 59)
		{
			String id = data.getStringExtra("Id_Out");
			if (id == null)
				return;

			PODSignGroup signGroup = m_SignGroups.get(id);
			if (signGroup == null)
				return;
			
			signGroup.onGroupSigned(data.getStringExtra("SignerName"), data.getStringExtra("SignerEmailOut"), data.getStringExtra("SignatureFilename"));			
			// Redraws the rows so the group just signed shows its new signer state.
			m_PODSignGroupsListAdapter.notifyDataSetChanged();
		}
	}
    
    public void onSignButtonClick(View v)
    {
    	if(IsLaunchSignActivity) return;
    	IsLaunchSignActivity = true;
    	
    	// Each row's button carries its PODSignGroup as the view tag, set by the list adapter.
    	PODSignGroup signGroup = (PODSignGroup)v.getTag();
		if(signGroup == null) 
			return;
    	
    	Intent i = new Intent(this, PODSignitureActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.putExtra("Title_In", signGroup.getName());
		i.putExtra("Id_In", signGroup.getID());
		i.putExtra("SignerNames_In", PODSigner.GetAllSignerNames(m_PODCustomer.getIDOut()));
		// Key joins the document number and group id, so a MobileNumber of 123 and group id 7 give
		// "123_7".
		i.putExtra("ActivityUUID_In",m_CurrentDoc.MobileNumber+ "_"  + signGroup.getID());
		
		try{
			// Passes on the sign-name option from this activity's own launch intent; if the extras
			// or the value are missing, the exception is swallowed and the extra is left out.
			i.putExtra("AllowSignNameDoc", (AppHash.eAllowSignNameDoc)getIntent().getExtras().getSerializable("AllowSignNameDoc"));
		}catch (Exception ex){}

		if(signGroup.getSignerName()!=null)
		{
			i.putExtra("SignerName_In", signGroup.getSignerName());				
		}
		// The email prefers the group's own signer email, then the customer's email; when both are
		// empty no email extra is sent.
		if (!AppUtils.isEmpty3(signGroup.getSignerEmail()))
		{
			i.putExtra("SignerEmail_In", signGroup.getSignerEmail());
		}
		else if (!AppUtils.isEmpty3(m_PODCustomer.getEmail()))
		{
			i.putExtra("SignerEmail_In", m_PODCustomer.getEmail());
		}

    	try {
    		i.putExtra("Disclaimer", m_CurrentDoc.docType.Disclaimer);
		} catch (Exception e) {
		}
		
		startActivityForResult(i, 0);
    }
    
    public void onViewButtonClick(View v)
    {
    	PODSignGroup signGroup = (PODSignGroup)v.getTag();
    	Intent intent = new Intent();
    	intent.putExtra(RESULT_VIEW_FILTER_ARG, signGroup.getName());
    	// Result code 67 with the group name as the filter argument lets the caller narrow its
    	// view to that group.
    	setResult(67, intent );
    	finish();    	
    }

	public void onBackButtonClick(View v)
    {
		finish();
    }
}

/*
 * Hosts a signature pad: a DrawView built in code and added to the layout's SignatureLinearLayout.
 * IsInsertedDataValid requires the pad to have been touched only when AppHash's
 * IsMustSignOnCustomerEstablishment is set, and shows a toast when that check fails. FillCustomer
 * hands the DrawView itself to the establishment, and only when it has been touched.
 */
package com.jalvavio.android;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.NewCustomerEstablishment;
import com.jalvavio.CustomControls.DrawView;
import com.jalvavio.Interfaces.INewCustomerEstablisher;
import com.jalvavio.Utilities.AppUtils;

public class NewCustomerSignatureTab extends CustomerDetailsTabActivity implements INewCustomerEstablisher
{
	/**
	 * The name passed to every signature DrawView this tab creates.
	 */
	public static final String sf_DefaultSignatureFileName = "new_customer_signature";

	private DrawView				m_SignatureDrawView						= null;
	private LinearLayout			m_SignatureLinearLayout;
	
	private boolean m_IsActivityCreated = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView( R.layout.new_customer_signature_layout );
		
		initReferences();
		m_WindowInitializer.OnContentChangedSetter();
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		((NewCustomerEstablishmentTabActivity)getParent()).SetBottomTitle( getString(R.string.Signature) );
	}
	
	private void initReferences()
	{
		m_SignatureLinearLayout = (LinearLayout) findViewById( R.id.SignatureLinearLayout );
		m_SignatureDrawView = new DrawView( this, 5, Color.WHITE, Color.BLACK, sf_DefaultSignatureFileName );
		m_SignatureDrawView.setLayoutParams( new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT ) );
		m_SignatureLinearLayout.addView( m_SignatureDrawView );
		
		// Set only after the pad is in the layout, so FillCustomer never reads a DrawView that is
		// missing from the screen.
		m_IsActivityCreated = true;
	}

	@Override
	public boolean IsInsertedDataValid(Context context)
	{
		boolean result = true;
		if( AppHash.Instance().IsMustSignOnCustomerEstablishment )
		{
			// A null pad counts as unsigned, the same as an untouched one.
			if( m_SignatureDrawView == null || !m_SignatureDrawView.IsEverTouched() )
			{
				result = false;
			}
		}
		if(!result)
			AppUtils.showToastMessage(context, context.getString( R.string.MustSign ), 150 );
				
		return result;
	}
	
	public void OnClearButtonClick( View v )
	{
		// Delegates to DrawView.Clear. Whether IsEverTouched resets afterwards depends on
		// DrawView.
		m_SignatureDrawView.Clear();
	}

	@Override
	public void FillCustomer(NewCustomerEstablishment newCustomerEstablishment)
	{
		if(m_IsActivityCreated){
			// An untouched pad leaves the establishment's signature unset, unlike the other tabs,
			// which write empty values.
			if ( m_SignatureDrawView != null && m_SignatureDrawView.IsEverTouched() )
			{
				newCustomerEstablishment.setSignature(m_SignatureDrawView);
			}
		}		
	}

	@Override
	public boolean IsActivityCreated()
	{
		return m_IsActivityCreated;
	}
}

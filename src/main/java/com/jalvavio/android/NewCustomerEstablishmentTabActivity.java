/*
 * Hosts the five tabs used to create a new customer and saves the result. initReferences adds the
 * Details, Profile, Extended Details, Finance and Signature tabs to the TabHost and records each
 * tab's tag and class in m_TabsNames in the same order. On save, each tab's activity in turn
 * checks its input and copies it into one shared NewCustomerEstablishment, which is saved in the
 * background before the screen closes. Leaving without saving goes through a Yes/No confirmation.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.jalvavio.BL.NewCustomerEstablishment;
import com.jalvavio.CustomControls.AsyncTaskWithProgressDialog;
import com.jalvavio.Interfaces.ICustomerContainer;
import com.jalvavio.Interfaces.INewCustomerEstablisher;

import java.util.ArrayList;
import java.util.List;

public class NewCustomerEstablishmentTabActivity extends
		CustomTabViewWindow implements ICustomerContainer{

	/**
	 * Kept in the order the tabs are added, so index i is also the index of that tab's widget in
	 * the tab strip. OnSaveButtonClick relies on this to switch tabs.
	 */
	private List<TabIdentifier> m_TabsNames;
	/**
	 * The single object every tab fills in during OnSaveButtonClick. It is created once per
	 * activity, so a retry after a failed check fills the same object again.
	 */
	private NewCustomerEstablishment m_NewCustomerEstablishment;
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_detail_tabview);
		initReferences();
		setTitle();
	}

	private void setTitle() {
		m_TopTitle.setText(getString(R.string.new_customer));
	}

	private void initReferences() {
		TabHost tabHost = getTabHost();

		// Details tab
		Intent detailsIntent = new Intent().setClass(this, NewCustomerDetailsTabActivity.class);

		m_TabsNames = new ArrayList<TabIdentifier>();
		
		m_NewCustomerEstablishment = new NewCustomerEstablishment();
		
		// A new customer has no location or route to show and is editable from the start, so those
		// buttons are hidden and Save is shown.
		findViewById(R.id.ShowlocationButton).setVisibility(View.INVISIBLE);
		findViewById(R.id.ShowRouteButton).setVisibility(View.INVISIBLE);
		findViewById(R.id.ButtonCustomerDetailEdit).setVisibility(View.GONE);
		findViewById(R.id.ButtonCustomerDetailSave).setVisibility(View.VISIBLE);
		
		Drawable drawable = getApplication().getResources().getDrawable(
				android.R.drawable.ic_menu_myplaces);
		TabHost.TabSpec detailsTabSpec = tabHost
				.newTabSpec(getString(R.string.details))
				.setIndicator(getString(R.string.details), drawable)
				.setContent(detailsIntent);
		
		m_TabsNames.add(new TabIdentifier(getString(R.string.details), NewCustomerDetailsTabActivity.class));
		// add the tab to the TabHost to display.
		tabHost.addTab(detailsTabSpec);

		// Profile tab
		Intent profileIntent = new Intent().setClass(this, NewCustomerProfileTab.class);
		Drawable drawable2 = getApplication().getResources().getDrawable(
				android.R.drawable.ic_menu_preferences);
		TabHost.TabSpec profileTabSpec = tabHost
				.newTabSpec(getString(R.string.profile))
				.setIndicator(getString(R.string.profile), drawable2)
				.setContent(profileIntent);
		
		m_TabsNames.add(new TabIdentifier(getString(R.string.profile), NewCustomerProfileTab.class));
		// add the tab to the TabHost to display.
		tabHost.addTab(profileTabSpec);

		// ExtendedProperties tab
		Intent extendedPropertiesIntent = new Intent().setClass(this, NewCustomerExtendedDetailsTab.class);
		Drawable drawable3 = getApplication().getResources().getDrawable(
				android.R.drawable.ic_menu_search);
		TabHost.TabSpec extendedPropertiesTabSpec = tabHost
				.newTabSpec(getString(R.string.extented_details))
				.setIndicator(getString(R.string.extented_details),
						drawable3).setContent(extendedPropertiesIntent);
		
		m_TabsNames.add(new TabIdentifier(getString(R.string.extented_details), NewCustomerExtendedDetailsTab.class));
		// add the tab to the TabHost to display.
		tabHost.addTab(extendedPropertiesTabSpec);

		// FinancialInformation tab
		Intent financialInformationIntent = new Intent().setClass(this,
				NewCustomerFinancialDetailsTab.class);
		Drawable drawable4 = getApplication().getResources().getDrawable(
				android.R.drawable.ic_menu_send);
		TabHost.TabSpec financialInformationTabSpec = tabHost
				.newTabSpec(getString(R.string.finance_and_goals_review))
				.setIndicator(getString(R.string.finance_and_goals_review),
						drawable4).setContent(financialInformationIntent);
		
		m_TabsNames.add(new TabIdentifier(getString(R.string.finance_and_goals_review), NewCustomerFinancialDetailsTab.class));
		// add the tab to the TabHost to display.
		tabHost.addTab(financialInformationTabSpec);
		
		// Signature tab
		Intent signatureIntent = new Intent().setClass(this, NewCustomerSignatureTab.class);
		Drawable drawable5 = getApplication().getResources().getDrawable(
				android.R.drawable.ic_menu_edit);
		TabHost.TabSpec signatureSpec = tabHost
				.newTabSpec(getString(R.string.Signature))
				.setIndicator(getString(R.string.Signature), drawable5)
				.setContent(signatureIntent);
		
		m_TabsNames.add(new TabIdentifier(getString(R.string.Signature), NewCustomerSignatureTab.class));
		// add the tab to the TabHost to display.
		tabHost.addTab(signatureSpec);
		
	}
	
	/**
	 * Click handler for Save. Tabs are processed in order, and the first one whose
	 * IsInsertedDataValid returns false stops the loop with nothing saved. The user is then moved
	 * to that tab if it is not already on screen. The save runs only when every tab passes.
	 */
	public void OnSaveButtonClick(View view)
	{
		for (int i = 0; i < m_TabsNames.size(); i++) { 
		
			// The lookup uses the tab tag and returns null for a tab the user never opened. In
			// that case an instance is made by reflection; its onCreate never runs, so it reports
			// not created and fills empty values. If newInstance throws, a stays null, fails the
			// instanceof test, and that tab is skipped.
			Activity a = getLocalActivityManager().getActivity(m_TabsNames.get(i).Name);
			if (a == null) {
				try {
					a = (Activity) m_TabsNames.get(i).Activity.newInstance();
				} catch (Exception e) {
				}
			}
			
			if (a instanceof INewCustomerEstablisher) {
				INewCustomerEstablisher newCustomerEstablisher = (INewCustomerEstablisher)a;
				if (!newCustomerEstablisher.IsInsertedDataValid(this)) {
					// Compares classes, not instances, to decide whether the failing tab is
					// already the one on screen.
					if (getLocalActivityManager().getCurrentActivity().getClass() != a.getClass())
						getTabHost().getTabWidget().getChildAt(i).performClick();
					return;
				}
				
				newCustomerEstablisher.FillCustomer(m_NewCustomerEstablishment);
			}
		}
		
		// Save runs off the UI thread behind a progress dialog. finish is called from
		// onPostExecute, back on the UI thread, after Save returns.
		new AsyncTaskWithProgressDialog<Void, Void, Void>(this, false, getString(R.string.please_wait_while_makefile_)) {
			@Override
			protected Void doInBackground(Void... p) {
				m_NewCustomerEstablishment.Save(NewCustomerEstablishmentTabActivity.this);
				return null;
			}
			@Override
			protected void onPostExecute(Void v) {
				super.onPostExecute(v);
				finish();
			}
		}.execute();

		
	}
	
	public void GoBackToCustomerScreen(View v)
	{
		confirmNotSaved();
	}
	
	
	/**
	 * Shared by the Back button and GoBackToCustomerScreen. Yes closes the activity and drops all
	 * entered data; No only dismisses the dialog.
	 */
	private void confirmNotSaved()
	{
		AlertDialog.Builder ConfirmDialog = new AlertDialog.Builder(NewCustomerEstablishmentTabActivity.this)
        .setTitle(R.string.Warning)
        .setMessage(R.string.NewCustomerDetailsConfirmBack)
        .setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int whichButton) {
				finish();
			}
		})
		.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, final int whichButton) {
			}
		});
		
		ConfirmDialog.create().show();
	}
	
	

	/**
	 * Name is both the tab label and the tag passed to newTabSpec, so it also serves as the key
	 * for getLocalActivityManager().getActivity. The class bound lets each tab be treated as an
	 * INewCustomerEstablisher and created by reflection if never opened.
	 */
	private class TabIdentifier {
		public Class<? extends INewCustomerEstablisher> Activity;
		public String Name;
		
		public TabIdentifier(String t, Class<? extends INewCustomerEstablisher> a)
		{
			Name = t;
			Activity = a;
		}
	}
	
	/**
	 * Called from each tab's onResume, so the bottom title names the tab in front.
	 */
	public void SetBottomTitle(String text)
	{
		title.setText(text); 
	}

	@Override
	public void doOnBackPressed() {
		confirmNotSaved();		
	}


}

/*
 * Hosts an archived proof-of-delivery document in two tabs: a details tab that embeds
 * PODDocumentViewActivity and an answer tab that embeds AnswerActivity. Both tabs get HideTitle,
 * and the titles are instead set here from the extras. CreateIntent packs the customer id and
 * name, mobile number, activity id and activity type from an archive, and onCreate reads them back
 * from the same Bundle. The WindowInitializer is created at the start of onCreate, and resume,
 * pause, content-change and user-interaction events are forwarded to it. onStart pauses the app
 * login and each user interaction resumes it.
 */
package com.jalvavio.android;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalvavio.BL.APODArchive;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.PODDeliveryArchive;
import com.jalvavio.BL.WindowInitializer;
import com.jalvavio.Interfaces.IWindowInitializerHolder;
import com.jalvavio.Utilities.AppUtils;

public class PODDocumentViewTabActivity extends TabActivity implements IWindowInitializerHolder
{
	public static final String sf_MobileNumberExtra = "MobileNumber";
	/**
	 * This key is private, so CreateIntent is the only code shown that sets the activity type.
	 */
	private static final String sf_ActivityTypeExtra = "ActivityType";
	
	private TabHost tabHost;
	private Bundle extra;
	
	protected WindowInitializer m_WindowInitializer = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_WindowInitializer = new WindowInitializer(this);

		m_WindowInitializer.Init(R.layout.edit_order_line_item2);
		
		// This title is only a placeholder; setTitles at the end of onCreate writes over it with
		// the customer id and name.
		m_WindowInitializer.getTopTitle().setText(
				getString(R.string.OrderDetails));
	
		m_WindowInitializer.OnContentChangedSetter();
		tabHost = getTabHost();
		extra = getIntent().getExtras();
		
		TabHost.TabSpec tab1 = tabHost.newTabSpec("first");
		tab1.setIndicator(createTabView(this,getString(R.string.details)));
		// The details tab gets the activity id unchanged, under the key that
		// PODDocumentViewActivity reads.
		Intent tagIntent = PODDocumentViewActivity.CreateIntent(this,extra.getInt(PODDocumentViewActivity.sf_ActivityIdExtra));
		tagIntent.putExtra("HideTitle",true);
		tab1.setContent(tagIntent );
	
		TabHost.TabSpec tab2 = tabHost.newTabSpec("second");
		tab2.setIndicator(createTabView(this, getString(R.string.answer)));
		Intent greenIntent = new Intent(this, AnswerActivity.class);
		greenIntent.putExtra("HideTitle",true);
		// The answer tab gets the mobile number and isFromArchive set to true.
		greenIntent.putExtra(sf_MobileNumberExtra, extra.getString(sf_MobileNumberExtra));
		greenIntent.putExtra("isFromArchive", true);
		tab2.setContent(greenIntent);
		
		
	    tabHost.addTab(tab1);
	    tabHost.addTab(tab2);
	    
		// Runs after the window layout is set up, so the start button can be found and hidden.
		InitReference();
		
		setTitles();
	}
	
	private void setTitles() {
		m_WindowInitializer.getTopTitle().setText(
				extra.getString("CustomerId")+" - "+
				extra.getString("CustomerName"));
		m_WindowInitializer.getBottomLeftTitle().setText(
				getString((getActivityType() == AskiActivity.eActivityType.SavePODDeliveryDocument)?R.string.Delivery:R.string.Pickup));
	}

	private AskiActivity.eActivityType getActivityType() {
		// Gives null when the extra is missing; setTitles then compares null against
		// SavePODDeliveryDocument and picks the Pickup label.
		return (AskiActivity.eActivityType) extra.getSerializable(sf_ActivityTypeExtra);
	}

	private View createTabView(Context context, String title) 
	{
		// Each tab indicator is a separate tabs_bg view, inflated without a parent and carrying
		// the given title.
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setText(title);
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 5 from any activity started from here also closes this screen.
		if (resultCode == 5)
		{
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		m_WindowInitializer.DoWhenOnResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		m_WindowInitializer.DoWhenOnPause();
	}
	public void InitReference() 
	{
		Button startButton = (Button) findViewById(R.id.Category_button_start);
		startButton.setVisibility(View.GONE);
	}

	public void GoBackToCustomerScreen(View view) {
		finish();
	}

	public void editOrder(View view) 
	{
		
	}
	
	@Override
	public void onContentChanged()
	{
		super.onContentChanged();
		m_WindowInitializer.OnContentChangedSetter();
	}
	
	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		WindowInitializer.DoOnUserInteraction(this);
		// Each touch or key event is passed to WindowInitializer and resumes the login that
		// onStart paused.
		ASKIApp.getInstance().resumeLogin();
	}
	
	@Override
    protected void onStart()
    {
        super.onStart();
        ASKIApp.getInstance().pauseLogin();
    }
	
	public static Intent CreateIntent(Context context, APODArchive archive) {
		Intent intent = new Intent().setClass(context, PODDocumentViewTabActivity.class);
		intent.putExtra("CustomerId", archive.getCustomerId());
		intent.putExtra("CustomerName", archive.getCustomerName());
		intent.putExtra(sf_MobileNumberExtra, archive.getMobileNumber());
		// The archive keeps its activity id as text; it is parsed to an int here for the details
		// tab.
		intent.putExtra(PODDocumentViewActivity.sf_ActivityIdExtra, AppUtils.parseIntOrZero(archive.GetActivityId()));
		// A PODDeliveryArchive maps to SavePODDeliveryDocument, and any other archive maps to
		// PODPickup.
		intent.putExtra(sf_ActivityTypeExtra, (archive instanceof PODDeliveryArchive)?AskiActivity.eActivityType.SavePODDeliveryDocument:AskiActivity.eActivityType.PODPickup);
		return intent;
	}
	
	@Override
	public WindowInitializer getWindowInitializer() {
		return m_WindowInitializer;
	}
}

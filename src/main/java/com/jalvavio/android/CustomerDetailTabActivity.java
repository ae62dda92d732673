/*
 * Shows one customer's details as a tab host of five child tab activities, lets the user switch
 * those tabs between viewing and editing, and saves the edited details to the local database. Each
 * resume reads the intent extras to work out which fields are mandatory, such as GPS, and may
 * start location updates, build the tabs once and jump straight into edit mode. Location fixes are
 * written into the shared AdditionalCustomerDetails object, which later drives both the save
 * checks and the generated SQL. An optional timer ends location listening and reports failure to a
 * waiting ISyncRequester.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.jalvavio.BL.AdditionalCustomerDetails;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Customer.LocationOption;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.ICustomerContainer;
import com.jalvavio.Interfaces.ICustomerDetailsTabs;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Utilities.DebugManager;
import com.jalvavio.Utilities.MapsAndNavigation;
import com.jalvavio.Utilities.AppUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomerDetailTabActivity extends CustomTabViewWindow implements ICustomerContainer {	
	/**
	 * Intent extra holding an int of flags; Customer.parseFlags turns it into LocationOption
	 * values, and any value above zero forces edit mode on the Details tab.
	 */
	public static final String sf_MandatoryDetailsToUpdate = "MandatoryDetailsToUpdate";

	/**
	 * Opens the customer's details with the same extras the tabs pass on.
	 */
	public static Intent createIntent(Context context, String customerId) {
		// Extra keys must match what the tab-building methods read back from this activity's
		// intent, because each tab gets a copy of them.
		Intent intent = new Intent(context, CustomerDetailTabActivity.class);
		Customer c = Customer.GetCustomer(customerId);
		intent.putExtra("CustomerId", c.getId());
		intent.putExtra("CustomerName", c.getName());
		intent.putExtra("CustomerAddress", c.getAddress());
		intent.putExtra("CustomerPhone", c.getPhone());
		// Stored as a string because the tabs read MessageId back with getString.
		intent.putExtra("MessageId", Integer.toString(c.getMessageId()));
		return intent;
	}
	private Location m_CurrentLocation;
	private Timer m_Timer;
	
	/**
	 * Set once updates have been requested; removeLocationManagerUpdates only unregisters the
	 * listener while this is true.
	 */
	public boolean m_IsGPSListerning = false;
	public boolean m_IsLocationObtained = false;
	
	public LocationManager m_LocationManager;
	public LocationListener m_LocationListener;
	
	/**
	 * Shared with the location listener, isCanSave and Save, so a fix received while editing
	 * becomes part of what is validated and stored.
	 */
	public AdditionalCustomerDetails additionalCustomerDetails;
	
	public boolean editMode = false;
	
	private ProgressDialog m_ProgressDialog;
	
	private List<String> myTabsNames = new ArrayList<String>();
	private Button editButton;
	private boolean m_IsUpdatePressed;
	
	/**
	 * Stays null until the first onResume, so the mandatory set is computed only once per activity
	 * instance.
	 */
	private EnumSet<Customer.LocationOption> m_MandatoryDetailsToUpdate = null;
	private Bundle extra;
    /**
     * Set by SetTabContents when the mandatory-details extra is above zero; onResume then opens
     * edit mode automatically.
     */
    private boolean m_IsMustUpdateDetails = false;
    private boolean m_IsSaved;
    private ISyncRequester m_SyncRequester;

	@Override
	public void onCreate( Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		additionalCustomerDetails = new AdditionalCustomerDetails();
	}
	
	@SuppressWarnings("unused")
	public void oncreate( Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);

		setContentView(R.layout.customer_detail_tabview);

		
		final Window customTitle = getWindow();

		customTitle.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.windows_title);
		
		m_CurrentLocation = new Location("reverseGeocoded");
		
	}
	
	private void removeLocationManagerUpdates() {
        // Any exception from the manager is swallowed so that pause, stop and destroy always
        // complete.
        if (m_IsGPSListerning) try {
        	m_LocationManager.removeUpdates(m_LocationListener);
        } catch (Exception e) {
        }
	}

	public AdditionalCustomerDetails setNewAdditionalCustomerDetails()
	{
		// Replaces the shared object, so later fixes, save checks and saves all use the new
		// instance.
		additionalCustomerDetails  =  new AdditionalCustomerDetails();
		
		return additionalCustomerDetails;
	}
	
	@Override
	protected void onPause() {
		removeLocationManagerUpdates();
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		removeLocationManagerUpdates();
		// Stops a pending timeout so ApproveRequest cannot run after the activity is gone.
		if ( m_Timer != null )
			m_Timer.cancel();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		removeLocationManagerUpdates();
		super.onStop();
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Vending-machine customers are sent to their own screen and this activity finishes as
		// cancelled, so none of the setup below runs for them.
		if ( isVendingCustomer() ) {
			startActivity( VendingMachineDetailsActivity.CreateIntent(this, getIntent().getExtras().getString("CustomerId")));
			setResultAndFinish(RESULT_CANCELED);
		}
		else {
			initiateMandatoryDetailsToUpdate();
			
			m_LocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); 
			m_LocationListener = new MyLocationListener();
			if (AppHash.Instance().GpsRouteType == AppHash.eGpsRouteType.GoogleMaps)
				RequestLocation(null);
			
			// A negative current tab means no tabs have been added yet, so the tabs are built only
			// on the first resume.
			if ( getTabHost().getCurrentTab() < 0 )
			{
				SetTabContents();
			}
			
			editButton = (Button) findViewById(R.id.ButtonCustomerDetailEdit);
	
			// A setting of 2 hides both the edit and save buttons, so the details can only be
			// viewed.
			if ( AppHash.Instance().OnlyContactDetailsEditable == 2 )
			{
				editButton.setVisibility(View.GONE);				
				findViewById(R.id.ButtonCustomerDetailSave).setVisibility(View.GONE);
			}
			else 
			{
				// m_IsUpdatePressed stops later resumes from toggling edit mode again after the
				// user or this automatic call has already done so.
				if (m_IsMustUpdateDetails && !m_IsUpdatePressed) // Should jump directly to edit mode
					saveOrEditAndReturnIfSucceeded();
			}
		}
	}
	
	private void initiateMandatoryDetailsToUpdate() {
		if ( m_MandatoryDetailsToUpdate == null )
		{
	        try {
	        	extra = getIntent().getExtras();
				// A missing extras bundle or a bad value falls into the catch and yields an empty
				// set.
				m_MandatoryDetailsToUpdate = Customer.parseFlags(extra.getInt(sf_MandatoryDetailsToUpdate));
			} catch (Exception e) {
				m_MandatoryDetailsToUpdate = EnumSet.noneOf(LocationOption.class);
			}
			
			// Bit 2 applies to flagged customers and bit 1 to the rest. With a setting of 3 and a
			// flagged customer GPS is added by the first test. With a setting of 1 and a flagged
			// customer the first test fails (1 & 2 = 0), so the else branch adds GPS through bit
			// 1. With a setting of 2 and an unflagged customer, 2 & 1 = 0, so nothing is added.
			if ( AppHash.Instance().CaptureGPSUpdateCust > 0 ) {
		    	if ( Customer.isFlagged(getIntent().getExtras().getString("CustomerId")) && ((AppHash.Instance().CaptureGPSUpdateCust & 2) == 2)) {
		    		m_MandatoryDetailsToUpdate.add(LocationOption.GPS);
		    	} else {
		    		if ( (AppHash.Instance().CaptureGPSUpdateCust & 1) == 1) {
		    			m_MandatoryDetailsToUpdate.add(LocationOption.GPS);
		    		}
		    	}
		    }
		}
	}
	
	/**
	 * Returns null before the first onResume has run.
	 */
	public EnumSet<LocationOption> getMandatoryFields(){
		return m_MandatoryDetailsToUpdate;
	}
	
	private boolean isVendingCustomer(){
		return AppHash.Instance().IsVendingMode 
				&& getCustomer() != null 
				&& getCustomer().getExtraDetails().IsVendingMachine;
	}
	
	private Customer getCustomer(){
		return Customer.GetCustomer(getIntent().getExtras().getString("CustomerId"));
	}
    
    /**
     * A non-null requester is kept until a fix arrives or the timeout fires. A null argument keeps
     * any requester already stored.
     */
    public void RequestLocation(ISyncRequester syncRequester) {

    	if ( syncRequester != null )
    		m_SyncRequester = syncRequester;
    	// Each provider is used only when its ordinal bit is set in CaptureGPSType and the
    	// provider is enabled on the device. A zero interval and zero distance ask for every
    	// available update.
    	if ((AppHash.Instance().CaptureGPSType & AppHash.eCaptureGPSType.GPSProvider.ordinal()) == AppHash.eCaptureGPSType.GPSProvider.ordinal()
				&& m_LocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) // we can move on
    		m_LocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0f, m_LocationListener);
    	if ((AppHash.Instance().CaptureGPSType & AppHash.eCaptureGPSType.NetworkProvider.ordinal()) == AppHash.eCaptureGPSType.NetworkProvider.ordinal()
				&& m_LocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) // we can move on
    		m_LocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, m_LocationListener);
        // Set even if neither provider was registered, so later removal calls still go through.
        m_IsGPSListerning = true;
        
        // A positive timeout replaces any earlier timer, so only the latest request can time out.
        if ( AppHash.Instance().CaptureGPSInVisitTimeoutInMiliseconds > 0 ) {
        	if ( m_Timer != null )
        		m_Timer.cancel();
        	m_Timer = new Timer();
        	m_Timer.schedule(new ApproveRequest(), AppHash.Instance().CaptureGPSInVisitTimeoutInMiliseconds); 
        }
    }
    	
	public String getCustomerId() {
		return getIntent().getExtras().getString("CustomerId");
	}
	   
    /**
     * Runs on the Timer thread after the timeout. If a fix already arrived, the requester has been
     * cleared, so only the listener removal takes effect.
     */
    class ApproveRequest extends TimerTask {

		@Override
		public void run() {
			if ( additionalCustomerDetails != null ) {
				removeLocationManagerUpdates();
				if ( m_SyncRequester != null )
					m_SyncRequester.AfterSyncFailed();
			}
			
		}

    }

	/**
	 * Holds a location fix for the activity. Each fix updates the shared details, and a single
	 * one-shot task can then either open a route in Maps or fill two coordinate fields.
	 */
	public class MyLocationListener implements LocationListener 
    {
		public boolean LoadGoogleMaps=false;
		/**
		 * One-shot switch armed by SetLoadGoogleMaps; onLocationChanged clears it after use and
		 * re-arms it when handling fails.
		 */
		public boolean DoTask=false;
		public boolean IsEnabled=true;
		private ProgressDialog CurrentDialog;
		public Location loc = null;
		private EditText custDetailLongtitude;
		private EditText custDetailLatitude;
		
        public void onProviderDisabled(String provider)
        {
        	// Only losing the GPS provider closes the dialogs and warns the user; other providers
        	// are ignored.
        	if (!provider.equals(LocationManager.GPS_PROVIDER))
        		return;
    		if (m_ProgressDialog != null)
            	m_ProgressDialog.dismiss();
    		if (CurrentDialog != null)
    			CurrentDialog.dismiss();
    		IsEnabled = false;
        	AppUtils.showToastMessage(getApplicationContext(), getString(R.string.gps_disabled), 150);
        }
        
        public void SetLoadGoogleMaps(boolean value)
        {
        	LoadGoogleMaps = value;
        	DoTask = true;
        }
        /**
         * The fields filled when a fix arrives and no map route is opened.
         */
        public void SetGuiUpdate(EditText longtitude, EditText latitude)
        {
        	custDetailLongtitude = longtitude;
        	custDetailLatitude = latitude;
        }
        
        public void SetProgressDialog(ProgressDialog dialog)
        {
        	CurrentDialog = dialog;
        }
        
        public void onProviderEnabled(String provider)
        {
        	IsEnabled = true;        
        	AppUtils.showToastMessage(getApplicationContext(), getString(R.string.gps_enabled), 150);
        }
        
        public void onStatusChanged(String provider, int status, Bundle extras)
        {
        	
        }
        
        public void onLocationChanged(Location location)
        {
           Log.i("CustomerDetailTabActivity::onLocationChanged", ""+location);
        	try{
	        	// Copies the fix so later changes to the object from the platform do not affect
	        	// the stored location.
	        	loc = new Location(location);
	        	
	        	double lat = loc.getLatitude();
	        	double lng = loc.getLongitude();
	        	
	        	m_CurrentLocation = loc;
	        	m_IsLocationObtained = true;
        	
	        	// A zero latitude or longitude is taken as no real fix: the details stay invalid
	        	// and listening continues for the next fix.
	        	if ( lat != 0.0d && lng != 0.0d ) {
	        		
	        		additionalCustomerDetails.IsValidGPS = true;
	            	// gps1 holds the longitude and gps2 the latitude.
	            	additionalCustomerDetails.gps1 = "" + m_CurrentLocation.getLongitude();
	            	additionalCustomerDetails.gps2 = "" + m_CurrentLocation.getLatitude();
	            	
	            	removeLocationManagerUpdates();
	        	}
	        	
	            try {
	            	// The requester is told once and then cleared, so a later fix or the timeout
	            	// does not notify it again.
	            	if ( m_SyncRequester != null ) {
	            		m_SyncRequester.AfterSyncEvent();
	            		m_SyncRequester = null;
	            	}
	            } catch ( Exception e ) {}

	            if (!DoTask)
	        		return;
	        	DoTask = false;

	        	if (m_ProgressDialog != null)
	            	m_ProgressDialog.dismiss();
	    		if (CurrentDialog != null)
	    			CurrentDialog.dismiss();
	    		
	        	// An empty map, which means the customer did not load as exactly one row, falls
	        	// through to filling the coordinate fields.
	        	HashMap<String,String> parsed = tryGetCurrentCustomerDetails();
	        	if ( parsed.size() > 0 && LoadGoogleMaps )
	        	{	
	        		// The route starts at the current latitude and longitude; the destination is
	        		// the URL-encoded street, city, state, zip and country, joined as shown.
	        		Uri myUri = Uri.parse("http://maps.google.com/maps?saddr="+m_CurrentLocation.getLatitude()+
	        				","+
	        				m_CurrentLocation.getLongitude()+
	        				"&daddr="+
							URLEncoder.encode(parsed.get("StreetName"),"UTF-8") + "+" +
							URLEncoder.encode(parsed.get("CityName"),"UTF-8") + "+" +
							URLEncoder.encode(parsed.get("StateName"),"UTF-8") + "+" +
							URLEncoder.encode(parsed.get("Zip"),"UTF-8") +
							URLEncoder.encode(getString(R.string.country),"UTF-8")
							);
					Intent myIntent = new Intent(Intent.ACTION_VIEW, myUri);		
			     	startActivity(myIntent);   	
	        	}
	        	else
	        	{
	               custDetailLongtitude.setText(""+ m_CurrentLocation.getLongitude());
	               custDetailLatitude.setText(""+ m_CurrentLocation.getLatitude());  	
	        	}
        	}
        	catch(Exception ex)
        	{
        		// Any failure, such as an encoding error or unset coordinate fields, re-arms the
        		// task so the next fix tries again.
        		DoTask = true;
        	}
        }
    }
	
	protected void SetTabContents() {
		// Tabs are added in the order Details, Profile, Extended Details, More, Finance and Goals,
		// so their indexes are 0 to 4.
		setContentView(R.layout.customer_detail_tabview);

	    TabHost tabHost = getTabHost();
	    TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
	    try{
	    	extra = getIntent().getExtras();
	    	
		    // An exception here, for example from missing extras, is ignored and leaves the
		    // must-update flag false.
		    if ( extra.containsKey(sf_MandatoryDetailsToUpdate) )
		    {
		        if ( extra.getInt(sf_MandatoryDetailsToUpdate) > 0 )
		        {
		        	m_IsMustUpdateDetails = true;
		        	// Asks the details object to fetch GPS on its own, since editing is forced for
		        	// this customer.
		        	additionalCustomerDetails.IsShouldLoadGPSAutomatically = true;
		        }
		    }
	    }
		catch (Exception e)
		{

		}
	    
	    DebugManager.DebugTimer timer = new DebugManager.DebugTimer("CustomerDetailes : SetTabContents()");
	    
	    // Tab for Details
      	TabSpec tabSpec = craeteDetailsTab(tabHost);
    	tabHost.addTab(tabSpec);
    	
    	timer.addStep("craeteDetailsTab");
    	
	    // Tab for Profile
	    tabSpec = craeteProfileTab(tabHost);
	    tabHost.addTab(tabSpec);

	    timer.addStep("craeteProfileTab");
	    
	    // Tab for Extented Details
	    tabSpec = craeteExtentedDetailsTab(tabHost);
	    tabHost.addTab(tabSpec);
	 
	    timer.addStep("craeteExtentedDetailsTab");
	    
	    tabSpec = craeteMoreTab(tabHost);
	    tabHost.addTab(tabSpec);
	    
	    timer.addStep("craeteMoreTab");
	 
	   

	    // Tab for Finance and Goals information
	    tabSpec = craeteFinanceAndGoalsTab(tabHost);
	    tabHost.addTab(tabSpec);
	    
	    
	    timer.addStep("craeteFinanceAndGoalsTab");
	    timer.log();
	    // Forced editing always opens Details. Otherwise a TABINX string extra picks the index,
	    // for example "4" for Finance and Goals, and the configured default tab is used last.
	    if ( m_IsMustUpdateDetails )
	    	tabHost.setCurrentTab(AppHash.CustomerDetailsTab.GetIndex(AppHash.CustomerDetailsTab.Details));
	    else if (extra.getString("TABINX") != null)
	    	tabHost.setCurrentTab(Integer.parseInt(extra.getString("TABINX")));
	    else
	    	tabHost.setCurrentTab(AppHash.CustomerDetailsTab.GetIndex(AppHash.Instance().CustomerDetailsDefaultTab));
	    
	    
	}

	private TabSpec craeteDetailsTab( TabHost tabHost ) {
		
		Intent intent = new Intent().setClass(this, CustomerDetailsTab.class);
		
		extra = getIntent().getExtras();
		intent.putExtra("CustomerId", extra.getString("CustomerId"));
		intent.putExtra("CustomerName", extra.getString("CustomerName"));
		intent.putExtra("CustomerAddress", extra.getString("CustomerAddress"));
		intent.putExtra("CustomerPhone", extra.getString("CustomerPhone"));
		intent.putExtra("MessageId", extra.getString("MessageId"));
		
		Drawable drawable = getApplication().getResources().getDrawable(android.R.drawable.ic_menu_myplaces);
		// The tab tag is the localized name; saveOrEditAndReturnIfSucceeded looks up each tab's
		// activity by this same string.
		TabSpec tabSpec = tabHost.newTabSpec(getString(R.string.details))
	    						 .setIndicator(getString(R.string.details), drawable)
	    						 .setContent(intent);
		
		// Only the Details, Profile and Extended Details tabs record their names, so edit-mode
		// changes reach only those three.
		myTabsNames.add(getString(R.string.details));
		return tabSpec;
	}

	private TabSpec craeteProfileTab( TabHost tabHost ) {
		
		Intent intent = new Intent().setClass(this, CustomerProfileTab.class);
		
		extra = getIntent().getExtras();
		intent.putExtra("CustomerId", extra.getString("CustomerId"));
		intent.putExtra("CustomerName", extra.getString("CustomerName"));
		intent.putExtra("CustomerId", extra.getString("CustomerId"));
		
		Drawable drawable = getApplication().getResources().getDrawable(android.R.drawable.ic_menu_preferences);
		TabSpec tabSpec = tabHost.newTabSpec(getString(R.string.profile))
	    						 .setIndicator(getString(R.string.profile), drawable)
	    						 .setContent(intent);
		
		myTabsNames.add(getString(R.string.profile));
		return tabSpec;
	}
	
	private TabSpec craeteExtentedDetailsTab( TabHost tabHost ) {
		
		Intent intent = new Intent().setClass(this, CustomerExistingExtendedDetailsTab.class);
		
		extra = getIntent().getExtras();
		intent.putExtra("CustomerId", extra.getString("CustomerId"));
		intent.putExtra("CustomerName", extra.getString("CustomerName"));
		intent.putExtra("CustomerAddress", extra.getString("CustomerAddress"));
		intent.putExtra("CustomerPhone", extra.getString("CustomerPhone"));
		intent.putExtra("MessageId", extra.getString("MessageId"));
		
		Drawable drawable = getApplication().getResources().getDrawable(android.R.drawable.ic_menu_search);
		TabSpec tabSpec = tabHost.newTabSpec(getString(R.string.extented_details))
	    						 .setIndicator(getString(R.string.extented_details), drawable)
	    						 .setContent(intent);

		myTabsNames.add(getString(R.string.extented_details));
		return tabSpec;
	}
	
	private TabSpec craeteMoreTab( TabHost tabHost ) {
		
		// The More tab uses CustomerExtentedDetailsTab, while the Extended Details tab uses
		// CustomerExistingExtendedDetailsTab.
		Intent intent = new Intent().setClass(this, CustomerExtentedDetailsTab.class);
		
		extra = getIntent().getExtras();
		intent.putExtra("CustomerId", extra.getString("CustomerId"));
		intent.putExtra("CustomerName", extra.getString("CustomerName"));
		intent.putExtra("CustomerAddress", extra.getString("CustomerAddress"));
		intent.putExtra("CustomerPhone", extra.getString("CustomerPhone"));
		intent.putExtra("MessageId", extra.getString("MessageId"));
		
		Drawable drawable = getApplication().getResources().getDrawable(android.R.drawable.ic_menu_search);
		return tabHost.newTabSpec(getString(R.string.More))
	    						 .setIndicator(getString(R.string.More), drawable)
	    						 .setContent(intent);
	}
	
	private TabSpec craeteFinanceAndGoalsTab( TabHost tabHost ) {
		
		Intent intent = new Intent().setClass(this, CustomerFinanceAndGoalsReviewTab.class);
		
		extra = getIntent().getExtras();
		intent.putExtra("CustomerId", extra.getString("CustomerId"));
		intent.putExtra("CustomerName", extra.getString("CustomerName"));
		intent.putExtra("CustomerAddress", extra.getString("CustomerAddress"));
		intent.putExtra("CustomerPhone", extra.getString("CustomerPhone"));
		intent.putExtra("MessageId", extra.getString("MessageId"));
		// Finance and Goals is the only tab that also receives CreditIDOut.
		intent.putExtra("CreditIDOut", extra.getString("CreditIDOut"));
		
		Drawable drawable = getApplication().getResources().getDrawable(android.R.drawable.ic_menu_send);
		return tabHost.newTabSpec(getString(R.string.finance_and_goals_review))
	    						 .setIndicator(getString(R.string.finance_and_goals_review), drawable)
	    						 .setContent(intent);
	}
	
	public void setTitles(String customerId, String customerName, String customerAddress) {
    	AppUtils.setTitleTexts( this, customerId, customerName, customerAddress );
	}


    public void GoBackToCustomerScreen(View view)
    {   
    	checkIfInEditMode();
    }
    
    public void OnSaveButtonClick(View view)
    {
    	
    }
    public void OnShowLocationButtonClick(View view)
    {
    	showLocation();
    }
    
    public void OnShowRouteButtonClick(View view)
    {
    	showRoute();
    }
    
    public void OnBeginEditCustomerDetailsButtonClick(View view)
    {
    	// Finishes with OK only when the toggle succeeded and a save has happened during this
    	// activity.
    	if (saveOrEditAndReturnIfSucceeded() && m_IsSaved)
			setResultAndFinish(RESULT_OK);    				
    }
    
    private boolean saveOrEditAndReturnIfSucceeded()
    {
    	m_IsUpdatePressed = true;
    	boolean ret = true;
    	
    	// While editing, failed validation keeps edit mode on and returns false; isCanSave has
    	// already shown the reason.
    	if ( editMode && !isCanSave() )
    		ret = false;
    	else {    	
    		editMode = !editMode; // Starts with false
			
			Activity activity;
			for (String tabName : myTabsNames) {
				activity = getLocalActivityManager().getActivity(tabName);
				
				// Entering edit mode turns the button into Save; leaving it turns it back into
				// Edit.
				if (editMode) {
					editButton.setText(getString(R.string.save));
				} else {
					editButton.setText(getString(R.string.edit));
					
					// Create the activity on first save mode
					if (activity == null && tabName.equals(getString(R.string.extented_details))) {
						CustomerExistingExtendedDetailsTab extendedDetailsTab = new CustomerExistingExtendedDetailsTab();
						activity = extendedDetailsTab;
						extendedDetailsTab.InitiateData(this);
					}
				}
				
				// Tabs that do not implement ICustomerDetailsTabs are skipped.
				if (activity instanceof ICustomerDetailsTabs)
					((ICustomerDetailsTabs)activity).setEditMode(editMode);
			}
			
			// Saving happens only after every tab has left edit mode, so all values are in the
			// shared details first.
			if (!editMode) {
				Save(); // When finishing editing - saves all the data
			}
    	}
    	
    	return ret;
    }
    
    private boolean isCanSave(){
    	boolean ret = false;
    	String errMsg = null;

    	// The city must be valid. A city without streets is enough only when streets are chosen
    	// from a list; otherwise a valid street and house number are also needed. For example, a
    	// valid city and street without a number gives the InsertNumberInStreet message and false.
    	if ( additionalCustomerDetails.IsValidCity ) {
    		if ( additionalCustomerDetails.IsCityWithoutStreets && AppHash.Instance().SelectCustomersStreet == AppHash.eSelectCustomersStreet.FromList )
    			ret = true;
    		else 
    			if ( additionalCustomerDetails.IsValidStreet ) {
    				if ( additionalCustomerDetails.IsValidNumberInStreet ) 
    					ret = true;
    				else
    					errMsg = getString(R.string.InsertNumberInStreet);
    			} else {
    				
					switch (AppHash.Instance().SelectCustomersStreet) {
						case HelpList: 
						case FreeText:
							errMsg = getString(R.string.SelectStreet);
							break;
						case FromList:
							errMsg = getString(R.string.SelectStreetFromList);
							break;
					}
    			}
    			
    	} else {
    		errMsg = getString(R.string.SelectCity);
    	}
    	
		// Mandatory GPS overrides every earlier result, so even a full address fails until a valid
		// fix is stored.
		if ( getMandatoryFields().contains(LocationOption.GPS) && (!additionalCustomerDetails.IsValidGPS || AppUtils.matchesExpectedValue( additionalCustomerDetails.gps1 ) || AppUtils.matchesExpectedValue( additionalCustomerDetails.gps2 ))) {
    		ret = false;
    		errMsg = getString(R.string.LoadGPS);
    	}

    	if ( !AppUtils.matchesExpectedValue(errMsg) )
    		AppUtils.showToastMessage(this, errMsg, 150);
    	
    	return ret;
    }

	@Override
    public void onBackPressed()
    {
    	checkIfInEditMode();
    }

	private void checkIfInEditMode() {
		// Leaving while editing asks first: Yes saves and finishes only if validation passes, and
		// No discards the changes and finishes as cancelled.
		if (editMode)
    	{
    		new AlertDialog.Builder(this)
          	.setTitle(R.string.Warning)
          	.setMessage(R.string.EditCustomerDetailsSaveAlertMessage)
          	.setPositiveButton(R.string.Yes, new DialogInterface.OnClickListener() {
          		public void onClick(DialogInterface dialog, int which)
          		{
          			if (saveOrEditAndReturnIfSucceeded()) { // Will save
          				setResultAndFinish(RESULT_OK);    				
          			}
          		}
          	})
          	.setNegativeButton(R.string.No, new DialogInterface.OnClickListener() {
          		  public void onClick(DialogInterface dialog, int which) {
          			  setResultAndFinish(RESULT_CANCELED);
          		  }
          	
          	}).create().show();   
    	}
    	else
    		setResultAndFinish(m_IsSaved ? RESULT_OK : RESULT_CANCELED);
	}

	private void setResultAndFinish(int resultCode) {
		setResult(resultCode);
		finish();
	}

    public void Save()
    {
    	// The activity record is saved first because its new row id is written into the
    	// customer-details rows below.
    	AskiActivity activity = new AskiActivity(AskiActivity.eActivityType.SaveCustomerDetails.getValue(),
    												AppUtils.todayAsInt(),
    												AppUtils.nowTime(), 
    												AppUtils.todayAsInt(), 
    												AppUtils.nowTime(), 
    												AppUtils.newUuid(), 
    												0, 
    												0, 
    												extra.getString("CustomerId"), 
    												AppUtils.newUuid(), 
    												"", 
    												extra.getString("CustomerName"),
    												"0");
    	long activityID = activity.Save(this);
    	
    	// Quotes are doubled so the id stays inside the SQL literal
    	String customerId = extra.getString("CustomerId");
    	String escapedCustomerId = customerId == null ? null : customerId.replace("'", "''");
    	
    	// Clear the table data
    	DBHelper.RunSQL(CustomerDetailTabActivity.this, "AskiDB.db", "Delete from CustomerDetails where customerId = '" + escapedCustomerId + "';");
    	
    	// -1 means the details object has no earlier activity row; otherwise that row is deleted
    	// so the customer's old save does not stay behind.
    	if ( additionalCustomerDetails.getActivityIdFromDB() != -1 )
    		DBHelper.RunSQL(CustomerDetailTabActivity.this, "AskiDB.db", 
    			"Delete from ActivityTable where _id = '" + additionalCustomerDetails.getActivityIdFromDB() + "';" );		
    	
    	// Inserts the current details, tied to the new activity id.
    	DBHelper.RunSQL(CustomerDetailTabActivity.this, "AskiDB.db", 
			additionalCustomerDetails.generateQueryString(extra.getString("CustomerId"), activityID) );
    	
    	// Makes later exits return RESULT_OK.
    	m_IsSaved = true;
    }
    
    private void showRoute()
    {
    	showMap(true);
    }
    
    private void showLocation()
    {
    	showMap(false);
    }
    
    private void showMap(boolean showRoute)
    {
    	// The address from the extras wins, and the stored customer is the fallback; with neither,
    	// no map opens.
    	String street = extra.getString("CustomerAddress");
    	if(street == null){
    		Customer customer = Customer.GetCustomer(extra.getString("CustomerId"));
    		street = customer.getAddress();
    	}
    	if(street != null)
    		MapsAndNavigation.lunchMapsForCustomer(this, extra.getString("CustomerId"), street, showRoute);
    }
    
    public HashMap<String,String> tryGetCurrentCustomerDetails()
    {
    	// This local bundle hides the extra field, so the field is not changed here.
    	Bundle extra = getIntent().getExtras();
		HashMap<String,String> results = new HashMap<String,String>();
		List<String[]> customerLocationArr = Customer.loadDetails(extra.getString("CustomerId").trim(),Customer.CustomerField.IDOut);
		// Any other row count returns an empty map, which callers check with size() before using
		// the keys.
		if (customerLocationArr.size() == 1)
		{
			String[] custLocArr = customerLocationArr.get(0);
			results.put("StreetName", custLocArr[Customer.CustomerField.indexOf(Customer.CustomerField.Address)]);
			results.put("CityName", custLocArr[Customer.CustomerField.indexOf(Customer.CustomerField.CityName)]);
			results.put("StateName", custLocArr[Customer.CustomerField.indexOf(Customer.CustomerField.StateName)]);
			results.put("Zip", custLocArr[Customer.CustomerField.indexOf(Customer.CustomerField.Zip)]);
		}
		return results;
    	
    }

	@Override
	public void doOnBackPressed() {
		checkIfInEditMode();	
	}
}

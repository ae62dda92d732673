/*
 * Shows one customer, named by the "CustomerId" intent extra, as a tabbed activity whose five tabs
 * are child activities that each receive the customer id and other extras. onResume either sends
 * vending-machine customers to their own screen, or works out the mandatory fields, starts
 * location listening and builds the tabs. MyLocationListener writes GPS strings into the shared
 * additionalCustomerDetails, notifies an optional ISyncRequester and can finish a pending route
 * request, while an optional Timer ends listening after a timeout. The edit button switches the
 * tabs between viewing and editing; leaving edit mode runs isCanSave and then Save, which writes
 * an activity row and the customer detail rows to the local database. The route and location
 * buttons build Waze or Google Maps URIs from the customer's stored address.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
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
import com.jalvavio.BL.AppHash.eSelectCustomersStreet;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Customer.CustomerField;
import com.jalvavio.DataLayer.DBHelper;
import com.jalvavio.Interfaces.ICustomerContainer;
import com.jalvavio.Interfaces.ICustomerDetailsTabs;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Utilities.DebugManager;
import com.jalvavio.Utilities.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class CustomerDetail extends CustomTabViewWindow implements ICustomerContainer {

	/**
	 * Set to true by RequestLocation; removeLocationManagerUpdates only unregisters the listener
	 * while this is true.
	 */
	public boolean m_IsGPSListerning = false;
	public boolean m_IsLocationObtained = false;
	/**
	 * Last location received by onLocationChanged, used as the route start when a pending Google
	 * Maps request completes.
	 */
	private Location m_CurrentLocation;
	public LocationManager m_LocationManager;
	public LocationListener m_LocationListener;
	/**
	 * Flipped by saveOrEditAndReturnIfSucceeded; when true, leaving the screen first asks whether
	 * to save.
	 */
	public boolean editMode = false;
	private Button editButton;
	/**
	 * Callback handed to RequestLocation. It gets AfterSyncEvent on the first fix and is then
	 * cleared, or AfterSyncFailed when the timeout task runs.
	 */
	private ISyncRequester m_SyncRequester;
	private ProgressDialog m_ProgressDialog;
	private Timer m_Timer;
	/**
	 * Intent extras, re-read by initiateMandatoryDetailsToUpdate, SetTabContents and the tab
	 * builders; Save reads the customer id and name from it, so one of those must have run first.
	 */
	private Bundle extra;
	/**
	 * Tab tags whose child activities are switched in and out of edit mode. Only the Details,
	 * Profile and Extended details builders add their tag here.
	 */
	private List<String> myTabsNames = new ArrayList<String>();
	/**
	 * Null until initiateMandatoryDetailsToUpdate fills it, which happens only once per instance.
	 */
	private EnumSet<Customer.LocationOption> m_MandatoryDetailsToUpdate = null;
	/**
	 * True when the launching intent carried a positive MandatoryDetailsToUpdate. onResume then
	 * enters edit mode by itself, and SetTabContents opens the Details tab.
	 */
	private boolean m_IsMustUpdateDetails = false;
	public static final String sf_MandatoryDetailsToUpdate = "MandatoryDetailsToUpdate";
	/**
	 * Set on the first edit or save toggle, so that a later onResume does not toggle edit mode
	 * again.
	 */
	private boolean m_IsUpdatePressed;
	/**
	 * Set by Save and kept for the life of the instance; it decides between RESULT_OK and
	 * RESULT_CANCELED on exit.
	 */
	private boolean m_IsSaved;

	/**
	 * Shared record of address validity flags and GPS strings. The location listener writes it,
	 * isCanSave reads it, and Save turns it into SQL.
	 */
	public AdditionalCustomerDetails additionalCustomerDetails;
	/**
	 * Static reference to the latest instance, assigned in oncreate and SetTabContents.
	 */
	public static CustomerDetail myTabLayoutDemo;

	/**
	 * Creates only the shared details object; the content view and tabs are set later by
	 * SetTabContents from onResume.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		additionalCustomerDetails = new AdditionalCustomerDetails();
	}

	/**
	 * Its lowercase name makes this an ordinary method rather than the lifecycle callback. When
	 * called, it requests the custom title feature before setContentView, the order Android
	 * requires for window features.
	 */
	public void oncreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.customer_detail_tabview);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.windows_title);

		myTabLayoutDemo = this;
		m_CurrentLocation = new Location("reverseGeocoded");
	}

	/**
	 * Called from onPause, onStop, onDestroy, the timeout task and a valid fix. Exceptions are
	 * swallowed, so a second removal during the lifecycle does nothing harmful.
	 */
	private void removeLocationManagerUpdates() {

		if (m_IsGPSListerning) {
			try {
				m_LocationManager.removeUpdates(m_LocationListener);
			} catch (Exception exception) {

			}
		}
	}

	/**
	 * Replaces the shared record, discarding any validity flags and GPS values gathered so far,
	 * and returns the new one to the caller.
	 */
	public AdditionalCustomerDetails setNewAdditionalCustomerDetails() {
		additionalCustomerDetails = new AdditionalCustomerDetails();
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

		super.onDestroy();
	}

	@Override
	protected void onStop() {

		removeLocationManagerUpdates();

		super.onStop();
	}

	/**
	 * A new LocationManager and listener are created on every resume; the previous listener was
	 * unregistered in onPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Vending-machine customers get their own details screen, and this activity finishes as
		// cancelled without building tabs.
		if (isVendingCustomer()) {
			startActivity(VendingMachineDetailsActivity.CreateIntent(this,
					getIntent().getExtras().getString("CustomerId")));
			setResultAndFinish(RESULT_CANCELED);
		} else {
			initiateMandatoryDetailsToUpdate();

			m_LocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			m_LocationListener = new MyLocationListener();
			// With Google Maps routing, listening starts right away so that a location is likely
			// ready when the route button is pressed.
			if (AppHash.Instance().GpsRouteType == AppHash.eGpsRouteType.GoogleMaps) {
				RequestLocation(null);
			}
			TabHost tabHost = getTabHost();
			// The current tab index stays negative until tabs exist, so the tabs are built only on
			// the first resume.
			if (tabHost.getCurrentTab() < 0)
				SetTabContents();

			editButton = (Button) findViewById(R.id.ButtonCustomerDetailEdit);

			// A value of 2 hides both the edit and save buttons. Otherwise a forced update enters
			// edit mode once; entering edit mode needs no validation.
			if (AppHash.Instance().OnlyContactDetailsEditable == 2) {
				editButton.setVisibility(View.GONE);
				findViewById(R.id.ButtonCustomerDetailSave).setVisibility(
						View.GONE);
			} else if (m_IsMustUpdateDetails && !m_IsUpdatePressed) {
				saveOrEditAndReturnIfSucceeded();
			}
		}
	}

	/**
	 * Runs its body only once. A missing key makes getInt return 0 for parseFlags, and a failure
	 * such as missing extras gives an empty set.
	 */
	private void initiateMandatoryDetailsToUpdate() {
		if (m_MandatoryDetailsToUpdate == null) {
			try {
				Intent intent = getIntent();
				extra = intent.getExtras();
				int nUpdateDetails = extra.getInt(sf_MandatoryDetailsToUpdate);
				m_MandatoryDetailsToUpdate = Customer
						.parseFlags(nUpdateDetails);
			} catch (Exception e) {
				m_MandatoryDetailsToUpdate = EnumSet.noneOf(Customer.LocationOption.class);
			}

			// Bit 2 of CaptureGPSUpdateCust makes GPS mandatory for flagged customers, and bit 1
			// makes it mandatory for any customer. For example, 2 requires GPS only for flagged
			// customers, while 1 or 3 requires it for everyone.
			if (AppHash.Instance().CaptureGPSUpdateCust > 0) {
				if (Customer
						.isFlagged(getIntent()
								.getExtras().getString("CustomerId"))
						&& (AppHash.Instance().CaptureGPSUpdateCust & 2) == 2)
					m_MandatoryDetailsToUpdate
							.add(Customer.LocationOption.GPS);
				else if ((AppHash.Instance().CaptureGPSUpdateCust & 1) == 1)
					m_MandatoryDetailsToUpdate
							.add(Customer.LocationOption.GPS);
			}
		}
	}

	/**
	 * Returns null if called before onResume has run initiateMandatoryDetailsToUpdate.
	 */
	public EnumSet<Customer.LocationOption> getMandatoryFields() {
		return m_MandatoryDetailsToUpdate;
	}

	/**
	 * Requires vending mode globally, an existing customer record and that record's vending flag;
	 * getCustomer looks the customer up afresh on each call.
	 */
	private boolean isVendingCustomer() {
		return AppHash.Instance().IsVendingMode && getCustomer() != null
				&& getCustomer().getExtraDetails().IsVendingMachine;
	}

	private Customer getCustomer() {
		return Customer.GetCustomer(getIntent().getExtras().getString(
				"CustomerId"));
	}

	/**
	 * Passing null keeps any requester registered earlier. A provider is used when its enum
	 * ordinal's bits are all set in CaptureGPSType and the device has it enabled, so both
	 * providers may be registered together.
	 */
	public void RequestLocation(ISyncRequester i_SyncRequester) {
		if (i_SyncRequester != null)
			m_SyncRequester = i_SyncRequester;

		if (((AppHash.Instance().CaptureGPSType & AppHash.eCaptureGPSType.GPSProvider
				.ordinal()) == AppHash.eCaptureGPSType.GPSProvider.ordinal())
				&& m_LocationManager
						.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// Zero minimum time and distance ask for every update the provider delivers until
			// removeLocationManagerUpdates runs.
			m_LocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
					0, 0, m_LocationListener);
		}
		if (((AppHash.Instance().CaptureGPSType & AppHash.eCaptureGPSType.NetworkProvider
				.ordinal()) == AppHash.eCaptureGPSType.NetworkProvider
				.ordinal())
				&& m_LocationManager
						.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			m_LocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
					0, 0, m_LocationListener);
		}

		m_IsGPSListerning = true;
		// A positive timeout schedules one ApproveRequest run on the Timer's background thread;
		// zero or less means listening has no time limit.
		if (AppHash.Instance().CaptureGPSInVisitTimeoutInMiliseconds > 0) {

			m_Timer = new Timer();
			m_Timer.schedule(new ApproveRequest(),
					AppHash.Instance().CaptureGPSInVisitTimeoutInMiliseconds);
		}
	}

	/** Stops listening for a location once the capture timeout has passed. */
	class ApproveRequest extends TimerTask {
		/**
		 * A requester that already got its fix has been cleared by onLocationChanged, so
		 * AfterSyncFailed reaches only a requester still waiting.
		 */
		@Override
		public void run() {
			if (additionalCustomerDetails != null) {
				removeLocationManagerUpdates();
				if (m_SyncRequester != null)
					m_SyncRequester.AfterSyncFailed();
			}
		}
	}

	/**
	 * Keeps the last fix in loc, the GPS-provider state in IsEnabled, and a one-shot pending task
	 * in DoTask that showroute arms when no fix is available yet.
	 */
	public class MyLocationListener implements LocationListener {
		private ProgressDialog CurrentDialog;
		public boolean LoadGoogleMaps = false;
		public boolean DoTask = false;
		public boolean IsEnabled = true;
		public Location loc = null;
		private EditText custDetailLongtitude;
		private EditText custDetailLatitude;

		/**
		 * Only the GPS provider counts. Both progress dialogs are dismissed because no fix will
		 * come, and IsEnabled makes showroute refuse Google Maps routes.
		 */
		@Override
		public void onProviderDisabled(String provider) {
			if (provider.equals(LocationManager.GPS_PROVIDER)) {
				if (m_ProgressDialog != null)
					m_ProgressDialog.dismiss();

				if (CurrentDialog != null) {
					CurrentDialog.dismiss();
				}
				IsEnabled = false;
				AppUtils.showToastMessage(getApplicationContext(),
						getString(R.string.gps_disabled), 150);
			}
		}

		/**
		 * Arms DoTask so that the next fix either opens the route or fills the text fields.
		 */
		public void SetLoadGoogleMaps(boolean i_LoadGoogleMaps) {
			LoadGoogleMaps = i_LoadGoogleMaps;
			DoTask = true;
		}

		/**
		 * Text fields that a pending task fills when it does not open a map.
		 */
		public void SetGuiUpdate(EditText i_custDetailLongtitude,
				EditText i_custDetailLatitude) {
			custDetailLongtitude = i_custDetailLongtitude;
			custDetailLatitude = i_custDetailLatitude;
		}

		public void SetProgressDialog(ProgressDialog dial) {
			CurrentDialog = dial;
		}

		/**
		 * Any enabled provider sets IsEnabled, even though only the GPS provider clears it.
		 */
		@Override
		public void onProviderEnabled(String provider) {
			IsEnabled = true;

			AppUtils.showToastMessage(getApplicationContext(),
					getString(R.string.gps_enabled), 150);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

		/**
		 * Each call stores a copy of the fix as both loc and m_CurrentLocation, so later routes
		 * start from the newest location.
		 */
		@Override
		public void onLocationChanged(Location location) {

			Log.i("CustomerDetail::onLocationChanged", "" + location);
			try {
				loc = new Location(location);
				double lat = loc.getLatitude();
				double lng = loc.getLongitude();

				m_CurrentLocation = loc;
				m_IsLocationObtained = true;

				// A latitude or longitude of exactly 0.0 counts as no fix, so listening goes on.
				// gps1 holds the longitude and gps2 the latitude.
				if (loc.getLatitude() != 0.0 && loc.getLongitude() != 0.0) {
					additionalCustomerDetails.IsValidGPS = true;
					additionalCustomerDetails.gps1 = loc.getLongitude() + "";
					additionalCustomerDetails.gps2 = loc.getLatitude() + "";
					removeLocationManagerUpdates();

				}

				// The requester is notified once and then cleared so that later fixes do not
				// repeat the callback; any exception it throws is ignored.
				try {
					if (m_SyncRequester != null) {
						m_SyncRequester.AfterSyncEvent();
						m_SyncRequester = null;
					}
				} catch (Exception exception) {

				}

				// The pending task is consumed before it runs, so one armed request acts on one
				// fix.
				if (DoTask) {
					DoTask = false;
					if (m_ProgressDialog != null)
						m_ProgressDialog.dismiss();
					if (CurrentDialog != null) {
						CurrentDialog.dismiss();

					}

					HashMap<String, String> values = tryGetCurrentCustomerDetails();
					// An empty map, meaning no single matching customer row, or a request that is
					// not a map request, writes the coordinates into the text fields instead.
					if (values.size() > 0 && LoadGoogleMaps) {
						Uri uri = Uri.parse("http://maps.google.com/maps?saddr="
								+ m_CurrentLocation.getLatitude()
								+ ","
								+ m_CurrentLocation.getLongitude()
								+ "&daddr="
								+ URLEncoder.encode(values.get("StreetName"),
										"UTF-8")
								+ "+"
								+ URLEncoder.encode(values.get("CityName"),
										"UTF-8")
								+ "+"
								+ URLEncoder.encode(values.get("StateName"),
										"UTF-8")
								+ "+"
								+ URLEncoder.encode(values.get("Zip"), "UTF-8")
								+ URLEncoder.encode(getString(R.string.country), "UTF-8"));
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					} else {
						custDetailLongtitude.setText(m_CurrentLocation
								.getLongitude() + "");
						custDetailLatitude.setText(m_CurrentLocation
								.getLatitude() + "");

					}

				}
			} catch (Exception ex) {
				// Any failure, such as in the URL encoding or the text fields, re-arms DoTask so
				// the next fix retries the pending task.
				DoTask = true;
			}

		}
	}

	public String getCustomerId() {
		return getIntent().getExtras().getString("CustomerId");
	}

	/**
	 * Resets the content view and reads the mandatory-update flag again. A positive value forces
	 * edit mode and asks the details record to load GPS automatically.
	 */
	protected void SetTabContents() {
		this.setContentView(R.layout.customer_detail_tabview);
		TabHost tabHost = getTabHost();
		TabWidget widgetTab = (TabWidget) findViewById(android.R.id.tabs);

		myTabLayoutDemo = this;

		try {
			Intent intent = getIntent();
			extra = intent.getExtras();
			if (extra.containsKey(sf_MandatoryDetailsToUpdate)
					&& extra.getInt(sf_MandatoryDetailsToUpdate) > 0) {
				m_IsMustUpdateDetails = true;
				additionalCustomerDetails.IsShouldLoadGPSAutomatically = true;
			}
		} catch (Exception ex) {

		}
		DebugManager.DebugTimer timer = new DebugManager.DebugTimer("CustomerDetailes : SetTabContents()");

		// Tabs are added at fixed indices: Details 0, Profile 1, Extended details 2, More 3,
		// Finance and goals 4. Each step is timed for the debug log.
		tabHost.addTab(craeteDetailsTab(tabHost));
		timer.addStep("craeteDetailsTab");
		tabHost.addTab(craeteProfileTab(tabHost));
		timer.addStep("craeteProfileTab");
		tabHost.addTab(craeteExtentedDetailsTab(tabHost));
		timer.addStep("craeteExtentedDetailsTab");
		tabHost.addTab(craeteMoreTab(tabHost));
		timer.addStep("craeteMoreTab");
		tabHost.addTab(craeteFinanceAndGoalsTab(tabHost));
		timer.addStep("craeteFinanceAndGoalsTab");
		
		timer.log();
		
		// A forced update opens Details. Otherwise a TABINX extra is parsed as an index, so "2"
		// opens Extended details and a non-numeric value throws NumberFormatException; with
		// neither, the configured default tab opens.
		if (m_IsMustUpdateDetails)
			tabHost.setCurrentTab(AppHash.CustomerDetailsTab.GetIndex(AppHash.CustomerDetailsTab.Details));
		else if(extra.getString("TABINX") != null)
        	tabHost.setCurrentTab(Integer.parseInt(extra.getString("TABINX")));
		else
     	   tabHost.setCurrentTab(AppHash.CustomerDetailsTab.GetIndex(AppHash.Instance().CustomerDetailsDefaultTab));
		
	}

	/**
	 * The localized tab title is also the tag that saveOrEditAndReturnIfSucceeded uses to find
	 * this child activity through the local activity manager.
	 */
	private TabSpec craeteDetailsTab(TabHost tabHost) {
		Intent intent = new Intent().setClass(this, CustomerDetailsTab.class);
		Intent incoming = this.getIntent();
		extra = incoming.getExtras();
		intent.putExtra("CustomerId", extra.getString("CustomerId"));
		intent.putExtra("CustomerName", extra.getString("CustomerName"));
		intent.putExtra("CustomerAddress", extra.getString("CustomerAddress"));
		intent.putExtra("CustomerPhone", extra.getString("CustomerPhone"));
		intent.putExtra("MessageId", extra.getString("MessageId"));
		Drawable detailsIconDrawable = this.getApplication().getResources()
				.getDrawable(android.R.drawable.ic_menu_myplaces);
		TabSpec spec1 = tabHost.newTabSpec(getString(R.string.details))
				.setIndicator(getString(R.string.details), detailsIconDrawable)
				.setContent(intent);
		myTabsNames.add(getString(R.string.details));
		return spec1;
	}

	/**
	 * Passes only the customer id and name to the profile tab.
	 */
	private TabSpec craeteProfileTab(TabHost tabHost) {
		Intent intent = new Intent().setClass(this, CustomerProfileTab.class);
		Intent incoming = this.getIntent();
		extra = incoming.getExtras();
		intent.putExtra("CustomerId", extra.getString("CustomerId"));
		intent.putExtra("CustomerName", extra.getString("CustomerName"));
		intent.putExtra("CustomerId", extra.getString("CustomerId"));
		Drawable profileIconDrawable = this.getApplication().getResources()
				.getDrawable(android.R.drawable.ic_menu_preferences);
		TabSpec spec1 = tabHost.newTabSpec(getString(R.string.profile))
				.setIndicator(getString(R.string.profile), profileIconDrawable)
				.setContent(intent);
		myTabsNames.add(getString(R.string.profile));
		return spec1;
	}

	/**
	 * Its tag is checked in saveOrEditAndReturnIfSucceeded, which creates this tab's activity when
	 * it has not been opened yet.
	 */
	private TabSpec craeteExtentedDetailsTab(TabHost tabHost) {
		Intent intent = new Intent().setClass(this,
				CustomerExistingExtendedDetailsTab.class);
		Intent incoming = this.getIntent();
		extra = incoming.getExtras();
		intent.putExtra("CustomerId", extra.getString("CustomerId"));
		intent.putExtra("CustomerName", extra.getString("CustomerName"));
		intent.putExtra("CustomerAddress", extra.getString("CustomerAddress"));
		intent.putExtra("CustomerPhone", extra.getString("CustomerPhone"));
		intent.putExtra("MessageId", extra.getString("MessageId"));
		Drawable extDetailsIconDrawable = this.getApplication()
				.getResources()
				.getDrawable(android.R.drawable.ic_menu_search);

		TabSpec spec1 = tabHost.newTabSpec(getString(R.string.extented_details))
				.setIndicator(getString(R.string.extented_details),
						extDetailsIconDrawable).setContent(intent);
		myTabsNames.add(getString(R.string.extented_details));
		return spec1;
	}

	/**
	 * Its tag is not added to myTabsNames, so the edit toggle never reaches this tab.
	 */
	private TabSpec craeteMoreTab(TabHost tabHost) {
		Intent intent = new Intent().setClass(this,
				CustomerExtentedDetailsTab.class);
		Intent incoming = this.getIntent();
		extra = incoming.getExtras();
		intent.putExtra("CustomerId", extra.getString("CustomerId"));
		intent.putExtra("CustomerName", extra.getString("CustomerName"));
		intent.putExtra("CustomerAddress", extra.getString("CustomerAddress"));
		intent.putExtra("CustomerPhone", extra.getString("CustomerPhone"));
		intent.putExtra("MessageId", extra.getString("MessageId"));
		Drawable extDetailsIconDrawable = this.getApplication()
				.getResources()
				.getDrawable(android.R.drawable.ic_menu_search);

		TabSpec spec1 = tabHost.newTabSpec(getString(R.string.More))
				.setIndicator(getString(R.string.More), extDetailsIconDrawable)
				.setContent(intent);
		return spec1;
	}

	/**
	 * Also passes CreditIDOut. Like the More tab, it is left out of myTabsNames and the edit
	 * toggle.
	 */
	private TabSpec craeteFinanceAndGoalsTab(TabHost tabHost) {
		Intent intent = new Intent().setClass(this,
				CustomerFinanceAndGoalsReviewTab.class);
		Intent incoming = this.getIntent();
		extra = incoming.getExtras();
		intent.putExtra("CustomerId", extra.getString("CustomerId"));
		intent.putExtra("CustomerName", extra.getString("CustomerName"));
		intent.putExtra("CustomerAddress", extra.getString("CustomerAddress"));
		intent.putExtra("CustomerPhone", extra.getString("CustomerPhone"));
		intent.putExtra("MessageId", extra.getString("MessageId"));
		intent.putExtra("CreditIDOut", extra.getString("CreditIDOut"));

		Drawable extDetailsIconDrawable = this.getApplication()
				.getResources()
				.getDrawable(android.R.drawable.ic_menu_send);

		TabSpec spec1 = tabHost.newTabSpec(getString(R.string.finance_and_goals_review))
						.setIndicator(getString(R.string.finance_and_goals_review),
						extDetailsIconDrawable).setContent(intent);
		return spec1;
	}

	public void setTitles(String i_Top, String i_Middle,
			String i_Down) {
		AppUtils.setTitleTexts(this, i_Top, i_Middle, i_Down);

	}
	
	/**
	 * Takes the same exit path as the back key.
	 */
	public void GoBackToCustomerScreen(View view) {
		checkIfInEditMode();
	}

	public void OnShowLocationButtonClick(View view) {
		showLocation();
	}

	public void OnShowRouteButtonClick(View view) {
		showroute();
	}

	public void OnSaveButtonClick(View view) {
	}

	/**
	 * Finishes with RESULT_OK only when the toggle succeeded and m_IsSaved is set, which stays
	 * true once any save has run in this instance.
	 */
	public void OnBeginEditCustomerDetailsButtonClick(View view) {
		if (saveOrEditAndReturnIfSucceeded() && m_IsSaved) {
			setResultAndFinish(RESULT_OK);
		}
	}

	/**
	 * Entering edit mode always succeeds; leaving it needs isCanSave. On failure editMode stays
	 * true and false is returned.
	 */
	private boolean saveOrEditAndReturnIfSucceeded() {

		boolean isSucceeded = false;
		m_IsUpdatePressed = true;

		if (!editMode || isCanSave()) {

			isSucceeded = true;
			editMode = !editMode;

			for (String tabName : myTabsNames) {
				// Tab activities are looked up by tag; tabs the user never opened return null and
				// are skipped unless handled below.
				Activity currentActivity = getLocalActivityManager().getActivity(tabName);
				if (editMode)
					editButton.setText(getString(R.string.save));
				else {
					editButton.setText(getString(R.string.edit));
					// The extended details tab may not have been opened yet
					if (currentActivity == null)
						if (tabName.equals(getString(R.string.extented_details))) {
							currentActivity = new CustomerExistingExtendedDetailsTab();
							((CustomerExistingExtendedDetailsTab) currentActivity).InitiateData(this);
						}
				}
				// Only tab activities that implement ICustomerDetailsTabs receive the new mode.
				if (currentActivity instanceof ICustomerDetailsTabs) {
					((ICustomerDetailsTabs) currentActivity).setEditMode(editMode);
				}
			}
			// Save runs after every listed tab has left edit mode.
			if (!editMode)
				Save();
		}
		return isSucceeded;
	}

	/**
	 * Shows a toast with at most one message. The GPS check comes last, so its message replaces
	 * any address message.
	 */
	private boolean isCanSave() {
		boolean canSave = true;
		String errorMessage = null;

		if (!additionalCustomerDetails.IsValidCity) {
			canSave = false;
			errorMessage = getString(R.string.SelectCity);
		} else if (!additionalCustomerDetails.IsCityWithoutStreets
				|| AppHash.Instance().SelectCustomersStreet != eSelectCustomersStreet.FromList) {
			if (!additionalCustomerDetails.IsValidStreet) {
				canSave = false;
				switch (AppHash.Instance().SelectCustomersStreet) {
				case FreeText:
				case HelpList:
					errorMessage = getString(R.string.SelectStreet);
					break;
				case FromList:
					errorMessage = getString(R.string.SelectStreetFromList);
					break;
				}
			} else if (!additionalCustomerDetails.IsValidNumberInStreet) {
				canSave = false;
				errorMessage = getString(R.string.InsertNumberInStreet);
			}
		}
		// GPS blocks saving only when it is mandatory and either IsValidGPS is false or
		// AppUtils.matchesExpectedValue returns true for either coordinate string.
		if (getMandatoryFields().contains(Customer.LocationOption.GPS)
				&& (!additionalCustomerDetails.IsValidGPS
						|| AppUtils.matchesExpectedValue(additionalCustomerDetails.gps1)
						|| AppUtils.matchesExpectedValue(additionalCustomerDetails.gps2))) {
			canSave = false;
			errorMessage = getString(R.string.LoadGPS);
		}
		
		if(!AppUtils.matchesExpectedValue(errorMessage))
			AppUtils.showToastMessage(this, errorMessage, 150);
		
		
		return canSave;
	}

	/**
	 * Back goes through the edit-mode check instead of finishing at once.
	 */
	@Override
	public void onBackPressed() {
		checkIfInEditMode();

	}

	/**
	 * While editing, Yes tries to save and stays on screen if validation fails, and No finishes as
	 * cancelled. When not editing, the result reflects whether a save happened.
	 */
	private void checkIfInEditMode() {
		if (editMode) {
			new AlertDialog.Builder(this)
					.setTitle(R.string.Warning)
					.setMessage(R.string.EditCustomerDetailsSaveAlertMessage)
					.setPositiveButton(R.string.Yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									boolean isSucceeded = saveOrEditAndReturnIfSucceeded();
									if (isSucceeded) {
										setResultAndFinish(RESULT_OK);
									}
								}
							})
					.setNegativeButton(R.string.No,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									setResultAndFinish(RESULT_CANCELED);
								}
							}).create().show();
		} else {
			setResultAndFinish(m_IsSaved ? RESULT_OK : RESULT_CANCELED);
		}
	}

	private void setResultAndFinish(int resultCode) {
		setResult(resultCode);
		finish();
	}

	/**
	 * Uses the same exit handling as the back key for the hook inherited from CustomTabViewWindow.
	 */
	@Override
	public void doOnBackPressed() {
		checkIfInEditMode();
	}

	/**
	 * Records a SaveCustomerDetails activity with the current date and time as its start and end
	 * and new UUIDs. The row id it returns links the new detail rows.
	 */
	public void Save() {

		int activityCode = AskiActivity.eActivityType.SaveCustomerDetails
				.getValue();
		AskiActivity newActivity = new AskiActivity(activityCode,
				AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.todayAsInt(), AppUtils.nowTime(),
				AppUtils.newUuid(), 0, 0, extra.getString("CustomerId"),
				AppUtils.newUuid(), "", extra.getString("CustomerName"), "0");
		long activityIdFromDB = newActivity.Save(this);

		// Single quotes in the id are doubled for the SQL literal, so a'b becomes a''b. Old rows
		// are deleted before the insert, so only the new set remains.
		DBHelper.RunSQL(this, "AskiDB.db",
				"Delete from CustomerDetails where customerId = '"
						+ String.valueOf(extra.getString("CustomerId")).replace("'", "''") + "';");

		// A value of -1 means the details record has no earlier activity row to remove.
		if (additionalCustomerDetails.getActivityIdFromDB() != -1) {
			DBHelper.RunSQL(this, "AskiDB.db",
					"Delete from ActivityTable where _id = '"
							+ additionalCustomerDetails.getActivityIdFromDB()
							+ "';");
		}

		String query = additionalCustomerDetails.generateQueryString(
				extra.getString("CustomerId"), activityIdFromDB);

		DBHelper.RunSQL(this, "AskiDB.db", query);
		m_IsSaved = true;
	}

	/**
	 * Any route type other than Waze or GoogleMaps passes through the switch without doing
	 * anything.
	 */
	private void showroute() {
		HashMap<String, String> values = tryGetCurrentCustomerDetails();
		switch (AppHash.Instance().GpsRouteType) {
		case Waze:
			// Without exactly one matching customer row there is no address to route to.
			if (values.size() == 0)
				break;
			try {
				// Start the waze application

				String url = "waze://?q="
						+ values.get("StreetName").trim().replace(" ", "%20")
						+ "%20"
						+ values.get("CityName").trim().replace(" ", "%20")
						+ "%20"
						+ values.get("StateName").trim().replace(" ", "%20")
						+ "%20"
						+ values.get("Zip").trim().replace(" ", "%20")
						+ getString(R.string.country);
				// Spaces in each address part become %20, and the parts are joined with %20 before
				// the country string is appended.
				Intent wazeIntent = new Intent(Intent.ACTION_VIEW, Uri
						.parse(url));
				startActivity(wazeIntent);
			} catch (ActivityNotFoundException ex) {
				// If Waze is not installed, open it in Google Play:
				try {
					// This runs only when no app handles the waze: URI; if no app handles the
					// store link either, nothing happens.
					Intent intent = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("market://details?id=com.waze"));

					startActivity(intent);
				} catch (ActivityNotFoundException anfe) {
				}
			}
			break;
		case GoogleMaps:
			// Needs a single address row and a GPS provider that has not been reported disabled.
			if (values.size() > 0
					&& ((MyLocationListener) m_LocationListener).IsEnabled) {
				Location loc = ((MyLocationListener) m_LocationListener).loc;
				if (loc != null) {
					try {
						Uri uri = Uri.parse("http://maps.google.com/maps?saddr="
								+ loc.getLatitude()
								+ ","
								+ loc.getLongitude()
								+ "&daddr="
								+ URLEncoder.encode(
										values.get("StreetName"), "UTF-8")
								+ "+"
								+ URLEncoder.encode(
										values.get("CityName"), "UTF-8")
								+ "+"
								+ URLEncoder.encode(
										values.get("StateName"), "UTF-8")
								+ "+"
								+ URLEncoder.encode(values.get("Zip"), "UTF-8")
								+ URLEncoder.encode(getString(R.string.country), "UTF-8"));
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						startActivity(it);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}

				} else {
					// With no fix yet, a cancellable dialog waits while the listener is armed;
					// cancelling it clears DoTask, so a late fix opens nothing.
					m_ProgressDialog = ProgressDialog
							.show(this, "",
									getString(R.string.LoadingLoc),
									true, true,
									new DialogInterface.OnCancelListener() {
										@Override
										public void onCancel(
												DialogInterface dialog) {
											((MyLocationListener) m_LocationListener).DoTask = false;
										}
									});
					m_ProgressDialog.show();
					((MyLocationListener) m_LocationListener)
							.SetLoadGoogleMaps(true);
				}
			} else {

				AppUtils.showToastMessage(this.getApplicationContext(),
						getString(R.string.gps_disabled), 150);
			}
			break;
		}
	}

	/**
	 * Uses the trimmed customer id matched against IDOut. Address, city, state and zip are filled
	 * only when exactly one row matches; otherwise the map is empty, which callers treat as no
	 * address.
	 */
	public HashMap<String, String> tryGetCurrentCustomerDetails() {
		Intent intent = getIntent();
		Bundle extra = intent.getExtras();
		List<String[]> customerDetailsList = null;
		HashMap<String, String> res = new HashMap<String, String>();
		customerDetailsList = Customer.loadDetails(extra.getString(
				"CustomerId").trim(), CustomerField.IDOut);
		if (customerDetailsList.size() == 1) {
			String[] details = customerDetailsList.get(0);
			res.put("StreetName", details[CustomerField.indexOf(CustomerField.Address)]);
			res.put("CityName", details[CustomerField.indexOf(CustomerField.CityName)]);
			res.put("StateName", details[CustomerField.indexOf(CustomerField.StateName)]);
			res.put("Zip", details[CustomerField.indexOf(CustomerField.Zip)]);
		}

		return res;
	}

	/**
	 * Searches for street, city and state without the zip; a missing maps handler produces a toast
	 * instead of a crash.
	 */
	private void showLocation() {

		try {
			HashMap<String, String> values = tryGetCurrentCustomerDetails();
			if (values.size() > 0) {
				Uri uri = Uri.parse("http://maps.google.com/maps?geo:0,0&q="
						+ URLEncoder.encode(values.get("StreetName"), "UTF-8")
						+ "+"
						+ URLEncoder.encode(values.get("CityName"), "UTF-8")
						+ "+"
						+ URLEncoder.encode(values.get("StateName"), "UTF-8"));

				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}

		} catch (ActivityNotFoundException e) {
			AppUtils.showToastMessage(this.getApplicationContext(),
							getString(R.string.googlemap_non_found), 150);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}

/*
 * Edits the main fields of a customer being created, as the first tab inside
 * NewCustomerEstablishmentTabActivity. onCreate looks up the form views, fills six lookup spinners
 * and the pair lists that go with them, makes the form editable, and starts listening for location
 * fixes from the providers that AppHash allows. Fixes arrive through onLocationChanged, which
 * stores the Location and writes its longitude and latitude into two text views. When the user
 * saves, the container calls IsInsertedDataValid and then FillCustomer. FillCustomer copies the
 * text fields, the coordinate texts and the first element of the pair chosen in each spinner into
 * the NewCustomerEstablishment.
 */
package com.jalvavio.android;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.InputType;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.NewCustomerEstablishment;
import com.jalvavio.Interfaces.INewCustomerEstablisher;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public class NewCustomerDetailsTabActivity extends CustomerDetailsTabActivity implements INewCustomerEstablisher, LocationListener{

	
	private EditText m_CustomerName;
	private EditText m_LicensedDealer;
	private EditText m_Address;
	private EditText m_Apart;
	private EditText m_Zip;
	private TextView m_Longtitude;
	private TextView m_Latitude;
	private EditText m_ContactName;
	private EditText m_ContactPhone;
	private EditText m_ContactFax;
	private EditText m_ContactEmail;
	private Spinner m_CitySpinner;
	private Spinner m_StateSpinner;
	private Spinner m_ChainSpinner;
	private Spinner m_TypeSpinner;
	private Spinner m_SegmentSpinner;
	private Spinner m_UserSpinner;
	
	/**
	 * Each list is read from the same XML file, with the same Name and ID field arguments, as its
	 * spinner. FillCustomer indexes it by the spinner's selected position, so its order must match
	 * the spinner's item order.
	 */
	private List<Pair<String, String>> m_Cities;
	private List<Pair<String, String>> m_States;
	private List<Pair<String, String>> m_Chains;
	private List<Pair<String, String>> m_Types;
	private List<Pair<String, String>> m_Segments;
	private List<Pair<String, String>> m_Users;
	
	private LocationManager m_LocationManager;
	/**
	 * Holds the newest fix from either provider. It stays null until the first onLocationChanged.
	 * While it is null, requestLocation still registers for updates and the GPS Must check in
	 * IsInsertedDataValid fails.
	 */
	private Location m_Location = null;
	/**
	 * Set in onLocationChanged's UI runnable once a fix exists. It decides whether the GPS button
	 * asks for updates again or only rewrites the coordinate text.
	 */
	private boolean m_IsLocationFound;
	/**
	 * Becomes true in requestLocation when at least one permitted provider is enabled and
	 * registered. While it is false, GetCurrentGPSCordinates shows the gps_disabled toast.
	 */
	private boolean m_IsGpsEnabled = false;

	/**
	 * Set only at the end of initReferences. Until then, FillCustomer writes empty strings and
	 * IsInsertedDataValid fails. This is the case for an instance the container creates by
	 * reflection, whose onCreate never ran.
	 */
	private boolean m_IsActivityCreated = false;
	
	
	    public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	        setContentView(R.layout.new_customer_details);
	        initReferences();
	        
	    }
	    
	    /**
	     * Each time this tab comes to the front, it sets the container's bottom title. The cast
	     * assumes the parent is NewCustomerEstablishmentTabActivity.
	     */
	    @Override
		protected void onResume() {
			super.onResume();
			((NewCustomerEstablishmentTabActivity)getParent()).SetBottomTitle(getString(R.string.details));
		}

	    /**
	     * Unregisters this listener so no more fixes reach a destroyed activity. m_LocationManager
	     * is assigned in initReferences, so this depends on onCreate having run.
	     */
	    @Override
		protected void onDestroy() {
			m_LocationManager.removeUpdates(this);
			super.onDestroy();
		}

		
	    private void initReferences() {
	    	
	    	// Shows the name and licensed dealer rows, and swaps the editable location row for the
	    	// read-only one that GPS fills.
	    	findViewById(R.id.NameTableTow).setVisibility(View.VISIBLE);
	    	findViewById(R.id.LicensedDealerTableTow).setVisibility(View.VISIBLE);

			findViewById(R.id.LocationEditRow).setVisibility(View.GONE);
			findViewById(R.id.LocationViewRow).setVisibility(View.VISIBLE);
	    	
			m_CustomerName = (EditText)findViewById(R.id.CustomerName);
			m_LicensedDealer = (EditText)findViewById(R.id.LicensedDealer);
			// The licensed dealer field accepts numeric input only.
			m_LicensedDealer.setInputType(InputType.TYPE_CLASS_NUMBER);
	    	m_Address = (EditText)findViewById(R.id.custDetailStreet);
	    	m_Apart = (EditText)findViewById(R.id.custDetailApart);
	    	m_Zip = (EditText)findViewById(R.id.custDetailZip);
	    	m_Longtitude = (TextView)findViewById(R.id.Longtitude);
	    	m_Latitude = (TextView)findViewById(R.id.Latitude);
	    	m_ContactName = (EditText)findViewById(R.id.custDetailName);
	    	m_ContactPhone = (EditText)findViewById(R.id.custDetailPhone);
	    	m_ContactFax = (EditText)findViewById(R.id.custDetailFax);
	    	m_ContactEmail = (EditText)findViewById(R.id.custDetailEmail);
	    	m_CitySpinner = (Spinner)findViewById(R.id.citySpinner);
	    	m_StateSpinner = (Spinner)findViewById(R.id.stateSpinner);
	    	m_ChainSpinner = (Spinner)findViewById(R.id.chainSpinner);
	    	m_TypeSpinner = (Spinner)findViewById(R.id.typeSpinner);
	    	m_SegmentSpinner = (Spinner)findViewById(R.id.segmentSpinner);
	    	m_UserSpinner = (Spinner)findViewById(R.id.userSpinner);

	    	// Populate the data structures
	    	m_Cities = NewCustomerEstablishment.getPairsOfSpinnersData(this, "City.xml", "Name", "ID");
	    	m_States = NewCustomerEstablishment.getPairsOfSpinnersData(this, "State.xml", "Name", "ID");
	    	m_Chains = NewCustomerEstablishment.getPairsOfSpinnersData(this, "Chain.xml", "Name", "ID");
	    	m_Types = NewCustomerEstablishment.getPairsOfSpinnersData(this, "Customer_Type.xml", "Name", "ID");
	    	m_Segments = NewCustomerEstablishment.getPairsOfSpinnersData(this, "Customer_Segment.xml", "Name", "ID");
	    	m_Users = NewCustomerEstablishment.getPairsOfSpinnersData(this, "User.xml", "Name", "ID");
	    	
	    	// Populate the spinners
	    	CustomerDetailsTab.SpinnerPopulate(this, R.id.citySpinner, "City.xml", "Name", "ID", "", getString(R.string.SelectCity), null);
	    	CustomerDetailsTab.SpinnerPopulate(this, R.id.stateSpinner, "State.xml", "Name", "ID", "", getString(R.string.SelectState), null);
	    	CustomerDetailsTab.SpinnerPopulate(this, R.id.chainSpinner, "Chain.xml", "Name", "ID", "", getString(R.string.SelectChain), null);
	    	CustomerDetailsTab.SpinnerPopulate(this, R.id.typeSpinner, "Customer_Type.xml", "Name", "ID", "", getString(R.string.SelectType), null);
	    	CustomerDetailsTab.SpinnerPopulate(this, R.id.segmentSpinner, "Customer_Segment.xml", "Name", "ID", "", getString(R.string.SelectSegment), null);
	    	CustomerDetailsTab.SpinnerPopulate(this, R.id.userSpinner, "User.xml", "Name", "ID", "", getString(R.string.SelectUser), null);
	    	
	    	// The first child of android.R.id.content is the root of the layout set in onCreate,
	    	// so the recursive pass covers the whole form.
	    	ViewGroup contentView = (ViewGroup)findViewById(android.R.id.content);
	    	ViewGroup vg = (ViewGroup) contentView.getChildAt(0);
	    	setFocusableRecursive(vg);
	    	
			((Button)findViewById(R.id.ButtonGetGPS)).setVisibility(View.VISIBLE);
			findViewById(R.id.LabelGPS).setVisibility(View.GONE);
			
			
			// The manager must be fetched before requestLocation, which registers through it, and
			// before onDestroy, which unregisters through it.
			m_LocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
			
			// Listening starts as soon as the form is built, so a fix can appear before the user
			// presses the GPS button.
			requestLocation();
			
	    	// Set last, so IsActivityCreated reports true only after every view reference and pair
	    	// list is assigned.
	    	m_IsActivityCreated = true;
	    }

	    /**
	     * Registers this activity for updates from the GPS provider, the network provider or both,
	     * at most every 10000 ms or 10 meters. It does nothing once a fix has been stored.
	     */
	    private void requestLocation() {
			if (m_Location == null) {
				// CaptureGPSType is treated as a bit set. The GPS provider is used only when every
				// bit of GPSProvider's ordinal is set in it, and only if the device has that
				// provider turned on.
				if ((AppHash.Instance().CaptureGPSType & AppHash.eCaptureGPSType.GPSProvider.ordinal()) == AppHash.eCaptureGPSType.GPSProvider.ordinal()) {
					if (m_LocationManager.isProviderEnabled( LocationManager.GPS_PROVIDER )) {
						m_IsGpsEnabled = true;
						m_LocationManager.requestLocationUpdates(
								LocationManager.GPS_PROVIDER, 10000, 10,
								this);
					}
				}
				
				// The same bit test applies to the network provider. Both providers can be
				// registered at once, and whichever reports first fills m_Location.
				if ((AppHash.Instance().CaptureGPSType & AppHash.eCaptureGPSType.NetworkProvider.ordinal()) == AppHash.eCaptureGPSType.NetworkProvider.ordinal()) {
					if (m_LocationManager.isProviderEnabled( LocationManager.NETWORK_PROVIDER )) {
						m_IsGpsEnabled = true;
						m_LocationManager.requestLocationUpdates(
								LocationManager.NETWORK_PROVIDER, 10000, 10,
								this);
					} 
				}
			}
		}

	    /**
	     * Walks the view tree depth first. Each nested ViewGroup is enabled and then descended
	     * into, and each EditText leaf becomes focusable in touch mode. Other leaf views, and the
	     * root passed in, are left unchanged.
	     */
	    private void setFocusableRecursive(ViewGroup theView) {
	    	if (theView.getChildCount() > 0) {
	    		for (int i = 0; i < theView.getChildCount(); ++i) {
	    			View child = theView.getChildAt(i);
	    			if (child instanceof ViewGroup) {
	    				child.setEnabled(true);
	    				setFocusableRecursive((ViewGroup)child);
	    			} else if (child instanceof EditText) {
	    				child.setFocusableInTouchMode(true);
	    			}
	    		}
	    	}
		}
		
		@Override
		public boolean IsInsertedDataValid(Context context) {
			// The checks run in a fixed order and stop at the first failure, each with its own
			// toast: a required GPS fix, then a non-blank name, then the email format.
			if ((AppHash.Instance().CaptureGPSOnCustomerEstablishment == AppHash.eCaptureGPSOnCustomerEstablishment.Must) && (m_Location == null)) {
				AppUtils.showToastMessage(context, context.getString(R.string.MustGetGps), 150);
				return false;
			}
			// A tab that was never created has no views, so it fails here. A name of only spaces
			// counts as empty because of trim.
			if (!m_IsActivityCreated ||
				(m_CustomerName == null) || (m_CustomerName.getText().toString().trim().length() <= 0)){			
				AppUtils.showToastMessage(context, context.getString(R.string.MustEnterName), 150);
				return false;
			}
			
			// Email is optional. Its format is checked only when AppUtils.isEmpty3 does not report
			// the trimmed text as empty.
			if (!AppUtils.isEmpty3(m_ContactEmail.getText().toString().trim()))
			{
				if (!AppUtils.isValidEmail(m_ContactEmail.getText().toString().trim()))
				{
					AppUtils.showToastMessage(this, getResources().getString(R.string.InvalidEmail), 50);
					return false;
				}
			}
			
			return true;
		}


		@Override
		public void FillCustomer(NewCustomerEstablishment newCustomerEstablishment) {
			if(m_IsActivityCreated){
				newCustomerEstablishment.setName(m_CustomerName.getText().toString());
				newCustomerEstablishment.setLicensedDealer(m_LicensedDealer.getText().toString());
				newCustomerEstablishment.setAddress(m_Address.getText().toString());
				newCustomerEstablishment.setApart(m_Apart.getText().toString());
				newCustomerEstablishment.setZip(m_Zip.getText().toString());
				newCustomerEstablishment.setLongtitude(m_Longtitude.getText().toString());
				newCustomerEstablishment.setLatitude(m_Latitude.getText().toString());
				newCustomerEstablishment.setContactName(m_ContactName.getText().toString());
				newCustomerEstablishment.setContactPhone(m_ContactPhone.getText().toString());
				newCustomerEstablishment.setContactFax(m_ContactFax.getText().toString());
				newCustomerEstablishment.setContactEmail(m_ContactEmail.getText().toString());
				// Each spinner's selected position indexes the matching pair list, and the pair's
				// first element is stored.
				newCustomerEstablishment.setCity(m_Cities.get(m_CitySpinner.getSelectedItemPosition()).first);
				newCustomerEstablishment.setState(m_States.get(m_StateSpinner.getSelectedItemPosition()).first);
				newCustomerEstablishment.setChain(m_Chains.get(m_ChainSpinner.getSelectedItemPosition()).first);
				newCustomerEstablishment.setType(m_Types.get(m_TypeSpinner.getSelectedItemPosition()).first);
				newCustomerEstablishment.setSegment(m_Segments.get(m_SegmentSpinner.getSelectedItemPosition()).first);
				newCustomerEstablishment.setUser(m_Users.get(m_UserSpinner.getSelectedItemPosition()).first);
			}else{
				// The tab was never created, so every field is set to an empty string and the save
				// still gets a value for each one.
				newCustomerEstablishment.setName("");
				newCustomerEstablishment.setLicensedDealer("");
				newCustomerEstablishment.setAddress("");
				newCustomerEstablishment.setApart("");
				newCustomerEstablishment.setZip("");
				newCustomerEstablishment.setLongtitude("");
				newCustomerEstablishment.setLatitude("");
				newCustomerEstablishment.setContactName("");
				newCustomerEstablishment.setContactPhone("");
				newCustomerEstablishment.setContactFax("");
				newCustomerEstablishment.setContactEmail("");
				newCustomerEstablishment.setCity("");
				newCustomerEstablishment.setState("");
				newCustomerEstablishment.setChain("");
				newCustomerEstablishment.setType("");
				newCustomerEstablishment.setSegment("");
				newCustomerEstablishment.setUser("");
			}
		}
		
		/**
		 * Click handler for the GPS button. Before any fix, it calls requestLocation again and
		 * warns if no permitted provider is enabled. Once a fix exists, it copies the stored
		 * coordinates into the text views again.
		 */
		public void GetCurrentGPSCordinates(View v) {
			if (!m_IsLocationFound) {
				requestLocation();
				if (!m_IsGpsEnabled) {
					// GPS is off
					AppUtils.showToastMessage(getApplicationContext(), getString(R.string.gps_disabled), 150);
				}
			} else {
				if (m_Location != null) {
					m_Longtitude.setText("" + m_Location.getLongitude());
					m_Latitude.setText("" + m_Location.getLatitude());
					m_IsLocationFound = true;
				} else {
					if (!m_IsGpsEnabled) {
						// GPS is off
						AppUtils.showToastMessage(getApplicationContext(), getString(R.string.gps_disabled), 150);
					}
				}
			}
		}

		@Override
		public void onLocationChanged(final Location location) {
			m_Location = location;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Reads the field rather than the parameter, so if a newer fix arrived first,
					// the runnable shows that one.
					if (m_Location != null) {
						m_Longtitude.setText("" + m_Location.getLongitude());
						m_Latitude.setText("" + m_Location.getLatitude());
						m_IsLocationFound = true;
					}
				}
			});
		}

		/**
		 * Provider state changes are ignored. m_IsGpsEnabled changes only in requestLocation.
		 */
		@Override
		public void onProviderDisabled(String provider) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
		
		@Override
		public boolean IsActivityCreated(){
			return m_IsActivityCreated;
		}


}

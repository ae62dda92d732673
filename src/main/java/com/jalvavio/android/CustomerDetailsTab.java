/*
 * Shows one customer's address, contact and classification details inside a tab whose parent is a
 * CustomerDetailTabActivity, and lets the user edit them. onCreate binds the views through
 * initialize_onStart. It then fills them from the parent's AdditionalCustomerDetails when
 * readDataFromDb succeeds, and otherwise from the customer record plus the profile file.
 * BeginEditCustomerDetails unlocks fields according to configuration bit masks, and
 * stopEditCustomerDetails writes every field and spinner choice back into that shared details
 * object. City and street autocomplete use custom adapters whose filters read the shared lists
 * citiesCopy and m_StreetCopy and the show-all flags; m_IsUserChangeText is cleared around
 * programmatic text changes so the text watchers only change validity flags on user input. GPS
 * coordinates come from the parent's location listener, and the AfterSyncEvent and AfterSyncFailed
 * callbacks close the waiting dialog.
 */
package com.jalvavio.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.jalvavio.BL.AdditionalCustomerDetails;
import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppHash.eSelectCustomersStreet;
import com.jalvavio.BL.AskiActivity;
import com.jalvavio.BL.AskiActivity.eActivityType;
import com.jalvavio.BL.AskiActivity.ePerformedActivitiesType;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Customer.CustomerField;
import com.jalvavio.BL.MyPair;
import com.jalvavio.BL.NewCustomerEstablishment;
import com.jalvavio.BL.Street;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView.IOnClearListener;
import com.jalvavio.CustomControls.LoadMoreListHelper;
import com.jalvavio.Interfaces.ICustomerDetailsTabs;
import com.jalvavio.Interfaces.IOkCancelListener;
import com.jalvavio.Interfaces.IOnShowAllClickListener;
import com.jalvavio.Interfaces.ISyncRequester;
import com.jalvavio.Utilities.CSVUtils;
import com.jalvavio.Utilities.Utils;
import com.jalvavio.Utilities.AppUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Tab activity for the customer details screen; AfterSyncEvent and AfterSyncFailed are the
 * ISyncRequester callbacks, and ContinueToGetCurrentGPSCordinates hands this instance to
 * parent.RequestLocation so a location result can come back here.
 */
public class CustomerDetailsTab extends CustomerDetailsTabActivity implements
		ICustomerDetailsTabs, ISyncRequester {

	/**
	 * Number of streets the street filter shows at first and the number each load-more step adds;
	 * for example, with 75 streets and no filter, the dropdown shows 30, then 60, then all 75.
	 */
	private static final int sf_ItemsAutoCompletePacketSize = 30;
	// GUI Fields
	private CustomerDetailTabActivity.MyLocationListener mlocListener;
	/**
	 * Editable customer fields bound in initialize_onStart; their focusability and enabled state
	 * are switched together by the begin and stop edit methods.
	 */
	private EditText custDetailLatitude, custDetailName, custDetailLongtitude,
			custDetailApart, custDetailZip, custDetailPhone, custDetailFax,
			custDetailEmail, m_NumberInStreetEditText;

	/**
	 * City and street inputs with clear and show-all icons; the icons are only visible during
	 * editing.
	 */
	private ClearableAutoCompleteTextView m_AutoCompleteStreet,
			m_AutoCompleteCity;

	/**
	 * Streets returned by Customer.fetchCustomersList for the chosen city;
	 * setAutoCompleteStreetAdapter copies them into m_StreetOriginal and m_StreetCopy, so the list
	 * must be non-null when that method runs.
	 */
	protected List<Street> m_Streets;

	// Address parts used for the map query
	private String mStreet, mCity, mState, mZip = "";

	/**
	 * Intent extras read by nearly every method (CustomerId, CustomerName, MessageId,
	 * CustomerAddress); initialize_onStart assigns them before anything else uses them.
	 */
	private Bundle mExtra;

	/**
	 * True between BeginEditCustomerDetails and stopEditCustomerDetails; the phone and email click
	 * handlers only launch intents while it is false.
	 */
	private boolean isEditiBegin = false;
	/**
	 * Values taken from the customer record in ReadCustomerDetailFromXml; the keys end in Name,
	 * but for city, state, chain, type, segment and user they hold the record's ID columns.
	 */
	private HashMap<String, String> selectedIdsMap;
	/**
	 * Progress dialog shown while waiting for a GPS fix; both sync callbacks cancel it.
	 */
	private ProgressDialog dialog;
	
	/**
	 * The parent's shared details object; stopEditCustomerDetails and the validity flags written
	 * by the watchers all go into this instance.
	 */
	private AdditionalCustomerDetails additionalCustomerDetails;
	/**
	 * Lookup lists used with first as the id and second as the display name; the spinner lists are
	 * passed to SpinnerPopulate in this same order, so a spinner position is also an index into
	 * its list.
	 */
	private List<Pair<String, String>> cities;
	private List<Pair<String, String>> states;
	private List<Pair<String, String>> chains;
	private List<Pair<String, String>> types;
	private List<Pair<String, String>> segments;
	private List<Pair<String, String>> users;

	/**
	 * Load-more helper for the street dropdown; setAutoCompleteStreetAdapter builds a new one for
	 * each new adapter, and it stays null until streets have been loaded once.
	 */
	private LoadMoreListHelper<Street> m_LoadMoreStreets;
	/**
	 * Set by setEditMode; the first-touch clearing of the street and the first-edit handling in
	 * the street watcher only run while it is true.
	 */
	private boolean editMode = false;
	/**
	 * While true, the city filter returns every city. Non-blank city text sets it to false, and
	 * the city show-all icon sets it back to true.
	 */
	private boolean m_IsShowAll = true;
	/**
	 * While true, the street filter returns the first packet of streets unfiltered; the street
	 * watcher sets it to false once the street text is non-blank, and after that matching is by
	 * substring.
	 */
	private boolean m_IsShowAllStreets = true;

	/**
	 * Backing list of the city adapter; publishResults replaces its contents with the filtered
	 * cities, so a row position in the dropdown is also an index into this list.
	 */
	private List<Pair<String, String>> citiesOriginal;

	/**
	 * Full city list that the city filter searches; publishResults does not modify it.
	 */
	private List<Pair<String, String>> citiesCopy;

	/**
	 * The city last picked from the dropdown or matched by name in getSelectedCityId;
	 * stopEditCustomerDetails saves its id, and while it is null the street handlers load streets
	 * for the typed city name.
	 */
	private Pair<String, String> m_LastSelectedCity = null;

	/**
	 * Cleared around setText calls made by the code so that the watchers treat them as non-user
	 * changes and leave the validity flags alone; each block that clears it sets it back to true
	 * afterwards.
	 */
	protected boolean m_IsUserChangeText = true;

	/**
	 * Full street list that the street filter and the load-more step read from.
	 */
	protected List<Street> m_StreetCopy;

	/**
	 * Backing list of the street adapter; publishResults refills it with each filter result.
	 */
	protected List<Street> m_StreetOriginal;

	/**
	 * True until the first user change to the street in edit mode. The first touch clears the
	 * street text, and the first typed change reveals the number field. BeginEditCustomerDetails
	 * resets it to true.
	 */
	private boolean m_IsStillNotEditStreet = true;
	/**
	 * Makes the automatic GPS fetch in onResume happen at most once per tab instance, although
	 * onResume runs on every return to the tab.
	 */
	private boolean m_IsLoadedGPSAutomatically = false;

	private CustomerDetailTabActivity parent;

	

	/**
	 * The order matters here. The layout must exist before initialize_onStart looks up views, and
	 * initialize_onStart sets mExtra and the lookup lists before either fill path reads them.
	 */
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.customerdetail);

		// The tab runs inside a parent activity, and the cast requires that parent to be a
		// CustomerDetailTabActivity.
		parent = (CustomerDetailTabActivity) getParent();
		additionalCustomerDetails = parent.additionalCustomerDetails;
		
		// The parent may not hold a details object yet; in that case a new one is created there,
		// so both activities share the same instance.
		if(additionalCustomerDetails == null)
		{
			additionalCustomerDetails = parent.setNewAdditionalCustomerDetails();
		}
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		initialize_onStart();
		
		// Stored details take priority; when readDataFromDb reports false, the fields come from
		// the customer record and the profile values from the profile file.
		if(additionalCustomerDetails.readDataFromDb(mExtra.getString("CustomerId"), this))
		{
			readDataFromAdditionalCustomerDetails(additionalCustomerDetails);		
		}
		else
		{
			ReadCustomerDetailFromXml();
			loadProfileDetails();
		}
		
		// Assigned last, but before onResume, which binds the GPS fields to this listener.
		mlocListener = (CustomerDetailTabActivity.MyLocationListener) parent.m_LocationListener;
	}

	private ArrayList<HashMap<String,String>> getDataFromXML(String alternative,
			String[] columnsList, HashMap<String, String> map) {
		
		// Delegates to Utils.ReadXml with the alternative file name, the wanted columns and the
		// match map.
		return Utils.ReadXml(alternative, columnsList, map);
	}

	/**
	 * Fills the nine profile ids of the details object from the customer's profile row. The row is
	 * read from the alternative data file by matching column 0 against the customer id, or
	 * otherwise from the XML file through the IDOut filter. Any exception, such as when no row is
	 * found, leaves the profile fields unchanged.
	 */
	private void loadProfileDetails() {
		
		try {

			ArrayList<HashMap<String, String>> profileRows;
			String fileName;
			// In the data-file branch values are mapped by position, so key i receives column i of
			// the row; this order must match the file's column order.
			String[] columnsList = new String[]{"IDOut", "P1ID", "P1Name", "P2ID", "P2Name", "P3ID", "P3Name", "P4ID", "P4Name", "P5ID", "P5Name", "P6ID", "P6Name", "P7ID", "P7Name",
					"P8ID", "P8Name", "P9ID", "P9Name"};

			fileName = "CProfile.xml";
			if (CSVUtils.isXmlHasAlternativeDatFile(fileName)) {
				String alternative = CSVUtils.getXmlAlterativeDatFile(fileName);
				String waitForValue[] = { mExtra.getString("CustomerId") };
				int[] columnsToCheck = new int[] { 0 };
				// Only the first matching row (res.get(0)) is used; any further matches are
				// ignored.
				List<String[]> res = CSVUtils.CSVReadBasisMultipleSearch(alternative, waitForValue,
						columnsToCheck, 0);

				HashMap<String, String> map = new HashMap<>();

				int index = 0;
				for (String key : columnsList) {
					map.put(key, res.get(0)[index]);
					index++;
				}
				profileRows = new ArrayList<>();
				
				profileRows.add(map);

			} else {
				HashMap<String, String> map = new HashMap<>();
				map.put("IDOut", mExtra.getString("CustomerId"));
				profileRows = getDataFromXML(fileName, columnsList, map);
			}
			// Both branches leave one row map; only P1ID through P9ID are copied, and the P*Name
			// columns are read but not used.
			HashMap<String, String> row = profileRows.get(0);
			
			additionalCustomerDetails.sectorSpinner = row.get("P1ID");
			additionalCustomerDetails.marketSpinner = row.get("P2ID");
			additionalCustomerDetails.locationSpinner = row.get("P3ID");
			additionalCustomerDetails.settlementSpinner = row.get("P4ID");
			additionalCustomerDetails.storeGroundSpinner = row.get("P5ID");
			additionalCustomerDetails.salesMonthlySpinner = row.get("P6ID");
			additionalCustomerDetails.data7Spinner = row.get("P7ID");
			additionalCustomerDetails.data8Spinner = row.get("P8ID");
			additionalCustomerDetails.data9Spinner = row.get("P9ID");
			
		} catch (Exception e) {
			
		}
	}

	/**
	 * Call customer by tap on phone number
	 */
	public void OnCustDetailPhoneClick(View view) {

		// Only works in view mode. ACTION_CALL dials directly and requires the call permission; if
		// starting it fails, for example a denied permission or no dialer, a toast is shown
		// instead.
		if (!isEditiBegin) {
			try {

				Intent intent = new Intent(Intent.ACTION_CALL);

				intent.setData(Uri.parse("tel:"
						+ ((EditText) view).getText().toString()));

				startActivity(intent);
			} catch (Exception e) {
				AppUtils.showToastMessage(
						this,
						"Cannot call to "
								+ ((EditText) view).getText().toString(), 100);

			}
		}

	}

	public void OnCustDetailEmailClick(View view) {

		if (!isEditiBegin) {
			// The address is trimmed, and an empty address opens nothing.
			String email = ((EditText) view).getText().toString().trim();
			if (!email.equals("") && email != null) {
				try {
					Intent intent = new Intent(Intent.ACTION_SEND);

					intent.setType("text/plain");

					intent.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { email });

					// A chooser lets the user pick the mail app; errors when starting it are
					// ignored.
					startActivity(Intent.createChooser(intent, "Send mail..."));
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		// Rebinds the GPS fields to the parent's listener on every resume so that incoming fixes
		// update this tab's views.
		mlocListener.SetGuiUpdate(custDetailLongtitude, custDetailLatitude);

		((CustomerDetailTabActivity) getParent()).setTitles(getString(R.string.customer_details), Utils.buildString(new String[] { mExtra.getString("CustomerId"), "   ", 
				mExtra.getString("CustomerName") })	,"");

		final EditText custDetailPhone = (EditText) findViewById(R.id.custDetailPhone);

		final EditText custDetailEmail = (EditText) findViewById(R.id.custDetailEmail);

		// Consumes the long press and does nothing, so the phone field's default long-press
		// handling never runs.
		custDetailPhone.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View arg0) {

				return true;
			}
		});
		// Long-pressing the email field opens a chooser with a fixed recipient, subject and body
		// rather than the customer's address.
		custDetailEmail.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View arg0) {

				Intent intent = new Intent(Intent.ACTION_SEND);

				intent.setType("text/plain");

				intent.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { "webmaster@website.com" });

				intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject");

				intent.putExtra(android.content.Intent.EXTRA_TEXT, "Body text");

				startActivity(Intent.createChooser(intent, "Send mail..."));
				return true;
			}
		});
		// Long-pressing the street opens a map search built from mStreet, mCity, mState and mZip;
		// see showlocation.
		m_AutoCompleteStreet
				.setOnLongClickListener(new View.OnLongClickListener() {

					public boolean onLongClick(View arg0) {

						try {
							showlocation(null);
						} catch (ActivityNotFoundException e) {
							AppUtils.showToastMessage(getApplicationContext(),
									getString(R.string.googlemap_non_found),
									150);
						}
						return true;
					}
				});

		// Fetches GPS automatically the first time the tab resumes when the details object
		// requests it; the flag prevents repeats on later resumes.
		if(additionalCustomerDetails.IsShouldLoadGPSAutomatically && !m_IsLoadedGPSAutomatically)
		{
			m_IsLoadedGPSAutomatically = true;
			GetCurrentGPSCordinates(null);
		}
	}

	@Override
	public void setEditMode(boolean edit) {
		// Kept in editMode so the street touch handler and watcher know whether editing is active.
		editMode = edit;
		if (edit) {
			
			BeginEditCustomerDetails(null);
		} else {
			
			stopEditCustomerDetails(null);
		}
	}

	/**
	 * Enables the editable fields
	 * 
	 * @param view
	 */
	public void BeginEditCustomerDetails(View view) {
		
		// Switches the tab into edit mode. The address block is only unlocked when
		// OnlyContactDetailsEditable is 0. Phone, fax, email and name always become focusable,
		// though their enabled state is only set inside the address block.
		isEditiBegin = true;

		if (AppHash.Instance().OnlyContactDetailsEditable == 0) {
		
			m_IsStillNotEditStreet = true; 
			m_AutoCompleteCity.setIconsVisibility(true);
			// In FreeText street mode the street field gets no icons, because there is no list to
			// clear or show.
			if(AppHash.Instance().SelectCustomersStreet != eSelectCustomersStreet.FreeText){
				m_AutoCompleteStreet.setIconsVisibility(true);
			}
			
			
			// A flagged customer that has not yet had a SaveCustomerDetails activity today must
			// enter its mandatory location data again, so it is cleared; otherwise the current
			// street is accepted as valid.
			if(Customer.isFlagged(mExtra.getString("CustomerId")) && !AskiActivity
					.getPerformedActivities(this, mExtra.getString("CustomerId"), ePerformedActivitiesType.Today).contains(eActivityType.SaveCustomerDetails))
			{
				
				clearMandatoryFields();
				m_NumberInStreetEditText.setVisibility(View.VISIBLE);
			}
			else
			{
				additionalCustomerDetails.IsValidStreet = true;
			}
			
			m_NumberInStreetEditText.setFocusableInTouchMode(true);
			custDetailApart.setFocusableInTouchMode(true);
			custDetailZip.setFocusableInTouchMode(true);
			custDetailLongtitude.setFocusableInTouchMode(true);
			custDetailLatitude.setFocusableInTouchMode(true);
			
			Spinner stateSpinner = (Spinner) findViewById(R.id.stateSpinner);
			Spinner chainSpinner = (Spinner) findViewById(R.id.chainSpinner);
			Spinner typeSpinner = (Spinner) findViewById(R.id.typeSpinner);
			Spinner segmentSpinner = (Spinner) findViewById(R.id.segmentSpinner);
			Spinner userSpinner = (Spinner) findViewById(R.id.userSpinner);
			final Button getGpsButton = (Button) findViewById(R.id.ButtonGetGPS);
			
			// Each view is enabled or disabled according to its bit in the CustomerDetailsFields
			// mask (see setEnabled); GPS controls both coordinate fields and the GPS button.
			setEnabled(eCustomerDetailsFields.ADDRESS, m_AutoCompleteStreet);
			setEnabled(eCustomerDetailsFields.APART, custDetailApart);
			setEnabled(eCustomerDetailsFields.ZIP_CODE, custDetailZip);
			setEnabled(eCustomerDetailsFields.GPS, custDetailLongtitude);
			setEnabled(eCustomerDetailsFields.GPS, custDetailLatitude);
			setEnabled(eCustomerDetailsFields.GPS, getGpsButton);
			setEnabled(eCustomerDetailsFields.PHONE, custDetailPhone);
			setEnabled(eCustomerDetailsFields.FAX, custDetailFax);
			setEnabled(eCustomerDetailsFields.EMAIL, custDetailEmail);
			setEnabled(eCustomerDetailsFields.NAME, custDetailName);
			setEnabled(eCustomerDetailsFields.CITY, m_AutoCompleteCity);
			setEnabled(eCustomerDetailsFields.STATE, stateSpinner);
			setEnabled(eCustomerDetailsFields.CHAIN, chainSpinner);
			setEnabled(eCustomerDetailsFields.TYPE, typeSpinner);
			setEnabled(eCustomerDetailsFields.SEGMENT, segmentSpinner); 
			setEnabled(eCustomerDetailsFields.USER, userSpinner);
			
			// In edit mode the GPS button replaces the read-only GPS label.
			getGpsButton.setVisibility(View.VISIBLE);
			
			findViewById(R.id.LabelGPSLay).setVisibility(View.GONE);

		}
		custDetailPhone.setFocusableInTouchMode(true);
		custDetailFax.setFocusableInTouchMode(true);
		custDetailEmail.setFocusableInTouchMode(true);
		custDetailName.setFocusableInTouchMode(true);
	}
	
	private void setEnabled(eCustomerDetailsFields field, View view)
	{
		// A mask of 0 enables every field; otherwise a field is enabled only if its bit is set.
		// For example, with mask 12 (ADDRESS 4 plus APART 8), ADDRESS gives 12 & 4 = 4 and is
		// enabled, while ZIP_CODE gives 12 & 16 = 0 and is disabled.
		if((AppHash.Instance().CustomerDetailsFields != 0) && (field.value() & AppHash.Instance().CustomerDetailsFields) != field.value())
		{
			view.setEnabled(false);
		}
		else
		{
			view.setEnabled(true);
		}
	}
	
	/**
	 * Resolves the city id from the typed city name and, unless AppUtils.matchesExpectedValue
	 * accepts that id, fetches its streets; the asynchronous callback replaces m_Streets and
	 * rebuilds the street adapter.
	 */
	private void loadStreetsForCurrentCity() {
		
		String cityId = getSelectedCityId();
		
		if(!AppUtils.matchesExpectedValue(cityId))
		{
			
			Customer.CustomersListCallback observer = new Customer.CustomersListCallback() {
				public void onResult(List objects) {
					m_Streets = objects;
					setAutoCompleteStreetAdapter();
				}
			};
			
			Customer.fetchCustomersList(this, observer , cityId, "");
		}
		
	}
		
	/**
	 * Finds the first city whose name equals the city text, ignoring case, and returns its id, or
	 * null when none matches. A match also becomes m_LastSelectedCity.
	 */
	private String getSelectedCityId()
	{
		String cityId = null;
		
		for(Pair<String,String> city : cities)
		{
			if(city.second.equalsIgnoreCase(m_AutoCompleteCity.getText().toString()))
			{
				cityId = city.first;
				m_LastSelectedCity = city;
				break;
			}
		}
		
		return cityId;
	}

	/**
	 * Clears only the location groups that the parent marks as mandatory. The address group resets
	 * city, street and number and marks all three invalid; the GPS group clears both coordinates
	 * in the views and in the details object.
	 */
	private void clearMandatoryFields()
	{
		if(parent.getMandatoryFields().contains(Customer.LocationOption.Address))
		{
			
			additionalCustomerDetails.IsValidCity = false;
			additionalCustomerDetails.IsValidStreet = false;
			additionalCustomerDetails.IsValidNumberInStreet = false;
			
			// Muted so the cleared texts don't pass through the user-edit logic in the watchers.
			m_IsUserChangeText = false;
			m_AutoCompleteCity.clearListSelection();
			m_AutoCompleteCity.setText("");
			m_AutoCompleteStreet.clearListSelection();
			m_AutoCompleteStreet.setText("");
			m_NumberInStreetEditText.setText("");
			m_IsUserChangeText = true;
			
			updateMandatoryFields();
		}
		
		if(parent.getMandatoryFields().contains(Customer.LocationOption.GPS))
		{
			custDetailLongtitude.setText("");
			custDetailLatitude.setText("");
			additionalCustomerDetails.IsValidGPS = false;
			additionalCustomerDetails.gps1 = "";
			additionalCustomerDetails.gps2 = "";
		}
		
	}
	
	/**
	 * True in both list modes (any mode other than FreeText); in those modes the house number is
	 * edited separately.
	 */
	private boolean isEditStreetNumber(){
		return AppHash.Instance().SelectCustomersStreet != eSelectCustomersStreet.FreeText;
	}
	
	public void stopEditCustomerDetails(View view) {
		// The street text is captured before the number is appended below, so in FromList mode the
		// saved address excludes the number.
		String saveOldStreetId = m_AutoCompleteStreet.getText().toString();
		isEditiBegin = false;

		try{
		m_NumberInStreetEditText.requestFocus();
		}catch(Exception e){}
		
		try{
			// For a flagged customer, a visible number field means a number was entered and it is
			// saved into the details object.
			if(m_NumberInStreetEditText.getVisibility() == View.VISIBLE && Customer.isFlagged(getIntent().getExtras().getString("CustomerId"))){			
				additionalCustomerDetails.NumberInStreet = m_NumberInStreetEditText.getText().toString();
			}
		}
		catch(Exception e){}
		
		// In the list modes the number is merged into the street text for display, for example
		// "Main" and "12" become "Main 12", and the number field is hidden; the watcher is muted
		// during the merge.
		if(isEditStreetNumber()){
			m_IsUserChangeText = false;		
			if(m_NumberInStreetEditText.getVisibility() == View.VISIBLE)
				m_AutoCompleteStreet.setText(m_AutoCompleteStreet.getText().toString() + " " + m_NumberInStreetEditText.getText().toString());
			m_IsUserChangeText = true;
			m_NumberInStreetEditText.setVisibility(View.GONE);
		}

		
		try{
			m_AutoCompleteCity.setIconsVisibility(false);
			m_AutoCompleteStreet.setIconsVisibility(false);
		}catch(Exception ea){}
		
		// The enabled state and touch-focusability of each field are reset to read-only.
		m_AutoCompleteStreet.setEnabled(false);
		custDetailApart.setEnabled(false);
		custDetailZip.setEnabled(false);
		custDetailLongtitude.setEnabled(false);
		custDetailLatitude.setEnabled(false);
		custDetailPhone.setEnabled(false);
		custDetailFax.setEnabled(false);
		custDetailEmail.setEnabled(false);
		custDetailName.setEnabled(false);
		m_AutoCompleteCity.setEnabled(false);

		
		custDetailApart.setFocusableInTouchMode(false);
		custDetailZip.setFocusableInTouchMode(false);
		custDetailLongtitude.setFocusableInTouchMode(false);
		custDetailLatitude.setFocusableInTouchMode(false);
		custDetailPhone.setFocusableInTouchMode(false);
		custDetailFax.setFocusableInTouchMode(false);
		custDetailEmail.setFocusableInTouchMode(false);
		custDetailName.setFocusableInTouchMode(false);
		m_NumberInStreetEditText.setFocusableInTouchMode(false);
		
		// In FromList mode, an original address that was never marked as changed is restored,
		// which discards whatever text is shown; otherwise the new address is saved and also
		// copied into the original record.
		if(AppHash.Instance().SelectCustomersStreet == eSelectCustomersStreet.FromList && additionalCustomerDetails.getOriginalAddress() != null && !additionalCustomerDetails.getOriginalAddress().IsChanged)
		{
			additionalCustomerDetails.address = additionalCustomerDetails.getOriginalAddress().Address;
			additionalCustomerDetails.NumberInStreet = additionalCustomerDetails.getOriginalAddress().Number;
		}
		else
		{
			if(AppHash.Instance().SelectCustomersStreet == eSelectCustomersStreet.FromList){
				additionalCustomerDetails.address = saveOldStreetId;
			}else{
				additionalCustomerDetails.address = m_AutoCompleteStreet.getText().toString();
			}
			if(additionalCustomerDetails.getOriginalAddress() != null)
			{
				additionalCustomerDetails.getOriginalAddress().Address = additionalCustomerDetails.address;
				additionalCustomerDetails.getOriginalAddress().Number = additionalCustomerDetails.NumberInStreet;
			}
		}
		// Clears the change mark so that the next edit session starts from the address just saved.
		if(additionalCustomerDetails.getOriginalAddress() != null)
		{
			additionalCustomerDetails.getOriginalAddress().IsChanged = false;
		}
		
		// Free-text fields are copied as shown; the GPS texts are not copied here.
		additionalCustomerDetails.apart = custDetailApart.getText().toString();
		additionalCustomerDetails.zipCode = custDetailZip.getText().toString();
		additionalCustomerDetails.phone = custDetailPhone.getText().toString();
		additionalCustomerDetails.fax = custDetailFax.getText().toString();
		additionalCustomerDetails.email = custDetailEmail.getText().toString();
		additionalCustomerDetails.name = custDetailName.getText().toString();

		
		final Button getGpsButton = (Button) findViewById(R.id.ButtonGetGPS);

		getGpsButton.setVisibility(View.GONE);

	
		findViewById(R.id.LabelGPSLay).setVisibility(View.VISIBLE);

		

		Spinner stateSpinner = (Spinner) findViewById(R.id.stateSpinner);
		Spinner chainSpinner = (Spinner) findViewById(R.id.chainSpinner);
		Spinner typeSpinner = (Spinner) findViewById(R.id.typeSpinner);
		Spinner segmentSpinner = (Spinner) findViewById(R.id.segmentSpinner);
		Spinner userSpinner = (Spinner) findViewById(R.id.userSpinner);
		
		// The city id is only updated when a city has been chosen or matched; otherwise the
		// previous citySpinner value is kept.
		if(m_LastSelectedCity != null)
		{
			additionalCustomerDetails.citySpinner = m_LastSelectedCity.first;
		}

		// ArrayAdapter returns the position as the item id, and SpinnerPopulate filled each
		// adapter from the same list in order, so the selected id indexes the matching pair; its
		// first value is the saved id.
		additionalCustomerDetails.stateSpinner = states.get(((int) stateSpinner.getSelectedItemId())).first;
		stateSpinner.setEnabled(false);
		
		additionalCustomerDetails.chainSpinner = chains.get(((int) chainSpinner.getSelectedItemId())).first;
		chainSpinner.setEnabled(false);
		
		additionalCustomerDetails.typeSpinner = types.get(((int) typeSpinner.getSelectedItemId())).first;
		typeSpinner.setEnabled(false);
		
		additionalCustomerDetails.segmentSpinner = segments.get(((int) segmentSpinner.getSelectedItemId())).first;
		segmentSpinner.setEnabled(false);
		
		additionalCustomerDetails.userSpinner = users.get(((int) userSpinner.getSelectedItemId())).first;
		userSpinner.setEnabled(false);
	}

	/**
	 * Opens a map search for the customer's address, with street, city, state, zip and the country
	 * string each UTF-8 encoded and joined by "+"; for example, a street "Main St" becomes
	 * "Main+St".
	 */
	public void showlocation(View view) {
		try {
			Uri uri = Uri.parse("http://maps.google.com/maps?geo:0,0&q="
					+ URLEncoder.encode(mStreet, "UTF-8") + "+"
					+ URLEncoder.encode(mCity, "UTF-8") + "+"
					+ URLEncoder.encode(mState, "UTF-8") + "+"
					+ URLEncoder.encode(mZip, "UTF-8") + "+"
					+ URLEncoder.encode(getString(R.string.country), "UTF-8"));

			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppUtils.showToastMessage(getApplicationContext(),
					getString(R.string.googlemap_non_found), 150);
		} catch (UnsupportedEncodingException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Requires mlocListener.loc to be non-null; it writes the longitude and latitude as plain
	 * decimal text.
	 */
	private void updateLocationView() {
		
		Location loc = mlocListener.loc;
		((EditText) findViewById(R.id.custDetailLongtitude))
				.setText(loc.getLongitude() + "");
		((EditText) findViewById(R.id.custDetailLatitude))
				.setText(loc.getLatitude() + "");

	}

	/**
	 * With GPS off, the user is shown the enable prompt first. Finally continues the fetch
	 * whatever the user chose, so ContinueToGetCurrentGPSCordinates runs in both cases.
	 */
	public void GetCurrentGPSCordinates(final View view) {

		if (!AppUtils.isGpsEnabled(this)) {
			Utils.buildAlertMessageNoGps(this, new IOkCancelListener() {
				
				@Override
				public void onOk() {
				}
				
				@Override
				public void onCancel() {
				}
				
				@Override
				public void Finally() {
					ContinueToGetCurrentGPSCordinates(view);
					
				}
			});
		} else {
			ContinueToGetCurrentGPSCordinates(view);
		}
	}

	/**
	 * Uses a cached fix at once when there is one. Otherwise it shows a cancelable progress dialog
	 * and asks the parent for a location; the result comes back through AfterSyncEvent or
	 * AfterSyncFailed.
	 */
	public void ContinueToGetCurrentGPSCordinates(View view) {
		if (mlocListener.IsEnabled) {
			if (mlocListener.loc != null) {
				updateLocationView();
			} else {

				OnCancelListener ocl = new OnCancelListener() {

					// Cancelling the dialog clears the listener's DoTask flag.
					public void onCancel(DialogInterface dialog) {
						mlocListener.DoTask = false;
					}

				};

				dialog = ProgressDialog.show(this, "",
						getString(R.string.LoadingLoc), true, true, ocl);
				// The listener is given the dialog before the request starts.
				mlocListener.SetProgressDialog(dialog);
				parent.RequestLocation(this);
				dialog.show();

				mlocListener.SetLoadGoogleMaps(false);

			}
		} else {
			AppUtils.showToastMessage(getApplicationContext(),
					getString(R.string.gps_disabled), 150);
		}
	}

	/**
	 * Fills a spinner with MyPair items built from preList, or from the XML file when preList is
	 * null. It selects the item whose first value equals debtorId, falls back to the first item,
	 * and leaves the spinner disabled. debtorId must be non-null, since equals is called on it.
	 */
	public static void SpinnerPopulate(Activity activity, int spinnerId,
			String XmlPath, String TagName1, String TagName2,
			String debtorId, String prompt, List<Pair<String, String>> preList) {

		ArrayAdapter<MyPair> spinnerArrayAdapter = new ArrayAdapter<MyPair>(
				activity, android.R.layout.simple_spinner_item);
		spinnerArrayAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		List<Pair<String, String>> dataList;
		// A passed list takes priority, and the XML file is only read when no list is given.
		if (preList != null) {
			dataList = preList;
			for (Pair<String, String> pair : dataList) {
				MyPair mPair = new MyPair(pair.first, pair.second);
				spinnerArrayAdapter.add(mPair);
			}
		} else {
			dataList = NewCustomerEstablishment.getPairsOfSpinnersData(
					activity, XmlPath, TagName1, TagName2, false);
			for (Pair<String, String> pair : dataList) {
				MyPair mPair = new MyPair(pair.first, pair.second);
				spinnerArrayAdapter.add(mPair);
			}
		}

		Spinner typeSpinner = (Spinner) activity.findViewById(spinnerId);
		typeSpinner.setPrompt(prompt);
		typeSpinner.setAdapter(spinnerArrayAdapter);

		// select the item matching the given id, otherwise the first one
		boolean found = false;
		MyPair selPair = null;
		ArrayAdapter<MyPair> ad = (ArrayAdapter<MyPair>) typeSpinner
				.getAdapter();
		// Linear search by id; for example, with ids "1", "5", "9" and debtorId "5", position 1 is
		// selected.
		for (int i = 0; i < ad.getCount(); i++) {
			MyPair pair = ad.getItem(i);
			if (debtorId.equals(pair.first)) {
				selPair = pair;
				found = true;
				break;
			}
		}
		if (found) {
			typeSpinner.setSelection((ad.getPosition(selPair)));
		} else {
			// With no match, the first item is selected; an empty adapter is left with no
			// selection.
			if (ad.getCount() > 0) {
				typeSpinner.setSelection(0);
			}
		}

		((Spinner) activity.findViewById(spinnerId)).setEnabled(false);
	}

	/**
	 * populate the SPINNER with only one option, because this action is in view
	 * mode
	 * 
	 * @param SpinnerId
	 * @param curName
	 */

	public void PopulateSpinnerOnViewMode(int SpinnerId, String curName) {
		// View-mode spinner that holds only the current name at position 0 and stays disabled.
		ArrayAdapter<String> NameAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item);
		NameAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		NameAdapter.add(curName);
		((Spinner) findViewById(SpinnerId)).setAdapter(NameAdapter);
		((Spinner) findViewById(SpinnerId)).setSelection(0);
		((Spinner) findViewById(SpinnerId)).setEnabled(false);
	}

	/**
	 * Must run after setContentView. It reads the extras, binds the views, installs every listener
	 * and watcher on the city, street and number fields, and loads the city, state, chain, type,
	 * segment and user lists that the later fill methods need.
	 */
	public void initialize_onStart() {
		
		selectedIdsMap = new HashMap<String, String>();

		mExtra = getIntent().getExtras();

		// find gui elements
		custDetailApart = (EditText) findViewById(R.id.custDetailApart);
		custDetailZip = (EditText) findViewById(R.id.custDetailZip);
		custDetailLongtitude = (EditText) findViewById(R.id.custDetailLongtitude);
		custDetailLatitude = (EditText) findViewById(R.id.custDetailLatitude);
		custDetailPhone = (EditText) findViewById(R.id.custDetailPhone);
		custDetailFax = (EditText) findViewById(R.id.custDetailFax);
		custDetailEmail = (EditText) findViewById(R.id.custDetailEmail);
		custDetailName = (EditText) findViewById(R.id.custDetailName);
		
		// MessageId must be an integer string; a value of 1 shows the customer's address as a
		// toast when the tab opens.
		if (Integer.parseInt(mExtra.getString("MessageId").trim()) == 1) {  
			AppUtils.showToastMessage(this, mExtra.getString("CustomerAddress"), 50);
		}
		
		/***************************************************** Autocomplete **********************************************************/

		m_NumberInStreetEditText = (EditText) findViewById(R.id.NumberInStreet);
		m_AutoCompleteStreet = (ClearableAutoCompleteTextView) findViewById(R.id.AutoCompleteStreet);
		// The street show-all icon does nothing; the street list is controlled by
		// m_IsShowAllStreets instead.
		m_AutoCompleteStreet
				.setOnShowAllClickListener(new IOnShowAllClickListener() {
					
					public void OnShowAll() {
					}
				});
		
		m_AutoCompleteStreet.setOnEditorActionListener(new OnEditorActionListener() { // order to return result after 3 letters minimum entered.
			
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE){
					// Pressing Done with fewer than 3 characters appends a space and consumes the
					// action; for example, "ab" becomes "ab ".
					if(((ClearableAutoCompleteTextView)findViewById(R.id.AutoCompleteStreet)).getText().toString().length()<3){
						((ClearableAutoCompleteTextView)findViewById(R.id.AutoCompleteStreet)).setText(((ClearableAutoCompleteTextView)findViewById(R.id.AutoCompleteStreet)).getText().toString() + " ");
						return true;
					}
	            }
				return false;
			}
		});
		

		m_AutoCompleteCity = (ClearableAutoCompleteTextView) findViewById(R.id.AutoCompleteCity);
		
		m_AutoCompleteCity.setOnEditorActionListener(new OnEditorActionListener() { // order to return result after 3 letters minimum entered.
			
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE){
					// The city threshold is 3 (set in setAutoCompleteAdapter), so padding "ab" to
					// "ab " on Done brings it up to the threshold.
					if(((ClearableAutoCompleteTextView)findViewById(R.id.AutoCompleteCity)).getText().toString().length()<3){
						((ClearableAutoCompleteTextView)findViewById(R.id.AutoCompleteCity)).setText(((ClearableAutoCompleteTextView)findViewById(R.id.AutoCompleteCity)).getText().toString() + " ");
						return true;
					}
	            }
				return false;
			}
		});
		
		m_AutoCompleteCity
			.setOnShowAllClickListener(new IOnShowAllClickListener() {
				
				public void OnShowAll() {
					// Makes the next city filter pass return all cities instead of substring
					// matches.
					m_IsShowAll = true;
					
				}
			});
		
		m_NumberInStreetEditText
			.addTextChangedListener(new TextWatcher() {
				

				public void afterTextChanged(Editable s) {}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {}

				
				@SuppressLint("DefaultLocale")
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					try{
					// Only user edits change validity: non-blank text marks the number valid, and
					// blank or whitespace-only text marks it invalid.
					if(s.toString().trim().length() > 0){
						if(m_IsUserChangeText){
							additionalCustomerDetails.IsValidNumberInStreet = true;
						}
					}else{
						if(m_IsUserChangeText){
							additionalCustomerDetails.IsValidNumberInStreet = false;
						}
					}
					}catch(Exception e){
					}
						
				}
			});
		
		m_AutoCompleteCity
		.addTextChangedListener(new TextWatcher() {
			

			public void afterTextChanged(Editable s) {}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}

			
			@SuppressLint("DefaultLocale")
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				try{
				// The first non-blank city text switches the city filter from show-all to
				// substring matching.
				if(s.toString().trim().length() > 0){
					m_IsShowAll = false;
				}
				}catch(Exception e){
				}
				
				try{
				// Any user edit invalidates the city until a dropdown item is picked, because
				// doOnSelectCity is what sets it valid.
				if(m_IsUserChangeText){
					additionalCustomerDetails.IsValidCity = false;
				}
				}catch(Exception e){
				}
			}
		});
		
		m_AutoCompleteStreet
		.addTextChangedListener(m_StreetTextWatcher);
		
		m_AutoCompleteStreet.setOnTouchListener(new OnTouchListener() {
			
		
			
			public boolean onTouch(View v, MotionEvent event) {
				// In list modes, the first touch on the street in edit mode clears its text
				// (muted). FromList mode also marks the street invalid, so a new street must be
				// picked. Returning false lets normal touch handling continue.
				if(AppHash.Instance().SelectCustomersStreet != eSelectCustomersStreet.FreeText){
					if(m_IsStillNotEditStreet && editMode){ 
						m_IsUserChangeText = false;
						m_AutoCompleteStreet.setText("");
						if(AppHash.Instance().SelectCustomersStreet == eSelectCustomersStreet.FromList){
							additionalCustomerDetails.IsValidStreet = false;
						}
						m_IsUserChangeText = true;
					}
				}
				return false;
			}
		});
		
		
		
		m_AutoCompleteCity
		.setOnClearListener(new IOnClearListener() {
			
			public void OnClear() {
				
				// Clearing the city resets everything that depends on it. The street text and
				// address are emptied, the street list becomes an empty adapter, and the original
				// address is marked as changed.
				m_IsUserChangeText = false;
				m_AutoCompleteStreet.setText("");
				m_Streets = new ArrayList<Street>();
				setAutoCompleteStreetAdapter();
				additionalCustomerDetails.address = "";
				if(additionalCustomerDetails.getOriginalAddress() != null){
					additionalCustomerDetails.getOriginalAddress().IsChanged = true;
				}
				// In list modes the number field is shown again and becomes invalid until a number
				// is typed.
				if (AppHash.Instance().SelectCustomersStreet != AppHash.eSelectCustomersStreet.FreeText) {
					m_NumberInStreetEditText.setVisibility(View.VISIBLE);
					additionalCustomerDetails.IsValidNumberInStreet = false;
				}				
				if (AppHash.Instance().SelectCustomersStreet == eSelectCustomersStreet.FromList){
					additionalCustomerDetails.IsValidStreet = false;
					additionalCustomerDetails.IsValidNumberInStreet = false;
				}
				updateMandatoryFields();
				m_NumberInStreetEditText.setText("");
				m_IsUserChangeText = true;
			}
		});
		
		
		
		m_AutoCompleteStreet
		.setOnClearListener(new IOnClearListener() {
			
			public void OnClear() {
				// Clearing the street only has effects in list modes. The number field is shown
				// and emptied, and in FromList mode the street and the original address are marked
				// as changed.
				if (AppHash.Instance().SelectCustomersStreet != AppHash.eSelectCustomersStreet.FreeText) {
					m_IsUserChangeText = false;
					m_NumberInStreetEditText.setVisibility(View.VISIBLE);
					if (AppHash.Instance().SelectCustomersStreet == eSelectCustomersStreet.FromList){
						if(additionalCustomerDetails.getOriginalAddress() != null){
							additionalCustomerDetails.getOriginalAddress().IsChanged = true;
						}
						additionalCustomerDetails.IsValidStreet = false;
						
						// Only flagged customers must enter the number again after the street is
						// cleared.
						if(Customer.isFlagged(getIntent().getExtras().getString("CustomerId"))){ 
							additionalCustomerDetails.IsValidNumberInStreet = false;
						}							
					}
					m_NumberInStreetEditText.setText("");
					// With no city picked yet, streets are loaded for the city text so the list
					// isn't empty.
					if(m_LastSelectedCity == null){
						loadStreetsForCurrentCity();
					}
					updateMandatoryFields();
					m_IsUserChangeText = true;
				}
			}
		});
		
		cities = NewCustomerEstablishment.getPairsOfSpinnersData(this, "City.xml", "Name", "ID");
		
		// For flagged customers or FromList mode, the city whose id is "0" is removed so it cannot
		// be picked.
		if(Customer.isFlagged(getIntent().getExtras().getString("CustomerId")) ||
					AppHash.Instance().SelectCustomersStreet == eSelectCustomersStreet.FromList){

			removeEmptySelectionCity();
		}
		m_AutoCompleteCity.setIconsVisibility(false);
		m_AutoCompleteStreet.setIconsVisibility(false);
		
		states = NewCustomerEstablishment.getPairsOfSpinnersData(this, "State.xml", "Name", "ID");
		chains = NewCustomerEstablishment.getPairsOfSpinnersData(this, "Chain.xml", "Name", "ID");
		types = NewCustomerEstablishment.getPairsOfSpinnersData(this, "Customer_Type.xml", "Name", "ID");
		segments = NewCustomerEstablishment.getPairsOfSpinnersData(this, "Customer_Segment.xml", "Name", "ID");
		users = NewCustomerEstablishment.getPairsOfSpinnersData(this, "User.xml", "Name", "ID", false);
		
		// With the number field hidden, the street starts out valid.
		if(m_NumberInStreetEditText.getVisibility() == View.GONE){
			additionalCustomerDetails.IsValidStreet = true;
		}
		
		setFocusChangeListeners();
	}
	
	/**
	 * Shows an error on the field that loses focus while invalid. The city listener is always
	 * installed; the street and number listeners only when the parent lists Address among the
	 * mandatory fields.
	 */
	private void setFocusChangeListeners() {
		
		m_AutoCompleteCity.setOnFocusChangeListener(new FocusChangeListener() {
			
			
			@Override
			protected String getErrorMessage() {
				return getString(R.string.SelectCity);
			}
			
			@Override
			protected boolean isValid() {
				return additionalCustomerDetails.IsValidCity ;
			}
		});
		
		if(parent.getMandatoryFields().contains(Customer.LocationOption.Address))
		{
			m_AutoCompleteStreet.setOnFocusChangeListener(new FocusChangeListener() {
				
				
				@Override
				protected String getErrorMessage() {
					String errorMessage = "";
					// FreeText mode, and any mode not listed, leaves the message empty.
					switch(AppHash.Instance().SelectCustomersStreet){
					
					case HelpList:
						errorMessage = getString(R.string.SelectStreet);
						break;
					case FromList:
						errorMessage = getString(R.string.SelectStreetFromList);
						break;
					}
					return errorMessage;
					
				}
				
				@Override
				protected boolean isValid() {
					// A city with no streets counts as a valid street, because there is nothing to
					// pick.
					return additionalCustomerDetails.IsValidStreet || additionalCustomerDetails.IsCityWithoutStreets ;
				}
			});
			m_NumberInStreetEditText.setOnFocusChangeListener(new FocusChangeListener() {
				
				@Override
				protected String getErrorMessage() {
					return getString(R.string.InsertNumberInStreet);
				}
				
				@Override
				protected boolean isValid() {
					return additionalCustomerDetails.IsValidNumberInStreet || additionalCustomerDetails.IsCityWithoutStreets;
				}
			});
		}
		
	}
	
	/**
	 * Removes only the first pair whose trimmed id is "0". A pair with a null id makes trim throw,
	 * and the catch skips that pair.
	 */
	private void removeEmptySelectionCity() {
		
		if(cities != null && cities.size()> 0){
			Iterator<Pair<String, String>> citiesIt = cities.iterator();
				
			while(citiesIt.hasNext()){
				Pair<String, String> cityPair = citiesIt.next();
				try{
					if(cityPair.first.trim().equalsIgnoreCase("0")){
						citiesIt.remove();
						break;
					}
				}catch(Exception e){
				}
			}
		}
	}
	public void ReadCustomerDetailFromXml() {
		// Fills the views only when exactly one customer record matches the id; zero or several
		// matches leave the form as it is.
		List<String[]> res = Customer.loadDetails(mExtra.getString("CustomerId").trim(), CustomerField.IDOut);
		
		if (res.size() == 1) {
			String[] details = res.get(0);
			selectedIdsMap.put("StreetName", details[Customer.CustomerField.indexOf(CustomerField.Address)]);
			selectedIdsMap.put("CityName", details[Customer.CustomerField.indexOf(CustomerField.CityID)]);
			selectedIdsMap.put("StateName", details[Customer.CustomerField.indexOf(CustomerField.StateID)]);	
			selectedIdsMap.put("ChainName", details[Customer.CustomerField.indexOf(CustomerField.ChainID)]);
			selectedIdsMap.put("TypeName", details[Customer.CustomerField.indexOf(CustomerField.TypeID)]);
			selectedIdsMap.put("SegmentName", details[Customer.CustomerField.indexOf(CustomerField.SegmentID)]);
			selectedIdsMap.put("UserName", details[Customer.CustomerField.indexOf(CustomerField.UserID)]);
			selectedIdsMap.put("Zip", details[Customer.CustomerField.indexOf(CustomerField.Zip)]);
			// The city adapter must exist before the city text is set and the spinners are filled
			// from the preloaded lists.
			setAutoCompleteAdapter();
			SpinnerPopulate(this, R.id.stateSpinner, "State.xml", "Name", "ID", selectedIdsMap.get("StateName").trim(),
					getString(R.string.SelectState), states);
			SpinnerPopulate(this, R.id.chainSpinner, "Chain.xml", "Name", "ID", selectedIdsMap.get("ChainName").trim(),
					getString(R.string.SelectChain),chains);
			SpinnerPopulate(this, R.id.typeSpinner, "Customer_Type.xml", "Name", "ID", selectedIdsMap.get("TypeName").trim(),
					getString(R.string.SelectType), types);
			SpinnerPopulate(this, R.id.segmentSpinner, "Customer_Segment.xml", "Name", "ID", selectedIdsMap.get("SegmentName").trim(),
					getString(R.string.SelectSegment),segments);
			SpinnerPopulate(this, R.id.userSpinner, "User.xml", "Name", "ID", selectedIdsMap.get("UserName").trim(),
					getString(R.string.SelectUser), users);

			((TextView) findViewById(R.id.custDetailtName)).setText(mExtra.getString("CustomerId") + "   " + mExtra.getString("CustomerName").toUpperCase());
			
			// The city is set with the watcher muted so IsValidCity isn't cleared. The street is
			// set with the flag on, so the street watcher treats it as typing, and in FromList
			// mode that marks IsValidStreet false.
			m_IsUserChangeText = false;
			m_AutoCompleteCity.setText(details[Customer.CustomerField.indexOf(CustomerField.CityName)]);
			m_IsUserChangeText = true;
			m_AutoCompleteStreet.setText(details[Customer.CustomerField.indexOf(CustomerField.Address)]);
			custDetailApart.setText(details[Customer.CustomerField.indexOf(CustomerField.Apart)]);
			custDetailZip.setText(details[Customer.CustomerField.indexOf(CustomerField.Zip)]);
			custDetailLongtitude.setText(details[Customer.CustomerField.indexOf(CustomerField.GPSX)]);
			custDetailLatitude.setText(details[Customer.CustomerField.indexOf(CustomerField.GPSY)]);
			custDetailPhone.setText(details[Customer.CustomerField.indexOf(CustomerField.Phone)]);
			custDetailFax.setText(details[Customer.CustomerField.indexOf(CustomerField.Fax)]);
			custDetailEmail.setText(details[Customer.CustomerField.indexOf(CustomerField.Email)]);
			try {
				// A record without a contact name column leaves the name blank.
				custDetailName.setText(details[Customer.CustomerField.indexOf(CustomerField.ContactName)]);
			} catch (Exception e) {
				custDetailName.setText("");
			}
			
			
			custDetailApart.setFocusableInTouchMode(false);
			custDetailZip.setFocusableInTouchMode(false);
			m_AutoCompleteCity.setEnabled(false);
			m_AutoCompleteStreet.setEnabled(false);
			custDetailLongtitude.setFocusableInTouchMode(false);
			custDetailLatitude.setFocusableInTouchMode(false);
			custDetailPhone.setFocusableInTouchMode(false);
			custDetailFax.setFocusableInTouchMode(false);
			custDetailEmail.setFocusableInTouchMode(false);
			custDetailName.setFocusableInTouchMode(false);
			// Focus goes to a dummy layout so that no edit field takes focus when the tab opens.
			final LinearLayout dummy_layout = (LinearLayout) findViewById(R.id.cust_dummy_layout);
			dummy_layout.requestFocus();

			mStreet = String.valueOf(m_AutoCompleteStreet.getText());

			// The map query uses the record's address, city name, state name looked up by id, and
			// zip.
			mStreet = selectedIdsMap.get("StreetName");
			mCity = details[Customer.CustomerField.indexOf(CustomerField.CityName)];
			mState = findNameForId(states, selectedIdsMap.get("StateName").trim(), "State.xml", "Name", "ID");
			mZip = selectedIdsMap.get("Zip");

			isEditiBegin = false;
			final Button getGpsButton = (Button) findViewById(R.id.ButtonGetGPS);

			
				getGpsButton.setVisibility(View.GONE);

		
			findViewById(R.id.LabelGPSLay).setVisibility(View.VISIBLE);

		}
	}
	
	/**
	 * Fills the form from the stored details object rather than the customer record. The spinners
	 * are selected by the stored ids, and the city name is looked up from citySpinner.
	 */
	private void readDataFromAdditionalCustomerDetails(AdditionalCustomerDetails customerDetails)
	{
		setAutoCompleteAdapter();
		SpinnerPopulate(this, R.id.stateSpinner, "State.xml", "Name", "ID", customerDetails.stateSpinner,
				getString(R.string.SelectState), states);
		SpinnerPopulate(this, R.id.chainSpinner, "Chain.xml", "Name", "ID", customerDetails.chainSpinner,
				getString(R.string.SelectChain),chains);
		SpinnerPopulate(this, R.id.typeSpinner, "Customer_Type.xml", "Name", "ID", customerDetails.typeSpinner,
				getString(R.string.SelectType), types);
		SpinnerPopulate(this, R.id.segmentSpinner, "Customer_Segment.xml", "Name", "ID", customerDetails.segmentSpinner,
				getString(R.string.SelectSegment),segments);
		SpinnerPopulate(this, R.id.userSpinner, "User.xml", "Name", "ID", customerDetails.userSpinner,
				getString(R.string.SelectUser), users);

		// Uses the preloaded city list, so the file name is only read if that list is null; an
		// unknown id gives an empty city name.
		String cityName = findNameForId(cities, customerDetails.citySpinner ,"city.xml", "Name", "ID");
		
		m_IsUserChangeText = false;
		m_AutoCompleteCity.setText(cityName);
		m_IsUserChangeText = true;
		customerDetails.UpdateOriginalAddress();
		// The street field shows the address and number joined by a space, the same format
		// stopEditCustomerDetails produces.
		m_AutoCompleteStreet.setText(customerDetails.address + " " + customerDetails.NumberInStreet);
		custDetailApart.setText(customerDetails.apart);
		custDetailZip.setText(customerDetails.zipCode);
		custDetailLongtitude.setText(customerDetails.gps1);
		custDetailLatitude.setText(customerDetails.gps2);
		custDetailPhone.setText(customerDetails.phone);
		custDetailFax.setText(customerDetails.fax);
		custDetailEmail.setText(customerDetails.email);
		custDetailName.setText(customerDetails.name);


		((TextView) findViewById(R.id.custDetailtName)).setText(mExtra.getString("CustomerId") + "   " + mExtra.getString("CustomerName").toUpperCase());

		m_AutoCompleteCity.setEnabled(false);
		m_AutoCompleteStreet.setEnabled(false);
		custDetailApart.setFocusableInTouchMode(false);
		custDetailZip.setFocusableInTouchMode(false);
		custDetailLongtitude.setFocusableInTouchMode(false);
		custDetailLatitude.setFocusableInTouchMode(false);
		custDetailPhone.setFocusableInTouchMode(false);
		custDetailFax.setFocusableInTouchMode(false);
		custDetailEmail.setFocusableInTouchMode(false);
		custDetailName.setFocusableInTouchMode(false);
		
		final LinearLayout dummy_layout = (LinearLayout) findViewById(R.id.cust_dummy_layout);
		dummy_layout.requestFocus();

		List<String> defaultIds = new ArrayList<String>();
		defaultIds.add(customerDetails.citySpinner);
		defaultIds.add(customerDetails.stateSpinner);
		defaultIds.add(customerDetails.chainSpinner);
		defaultIds.add(customerDetails.typeSpinner);
		defaultIds.add(customerDetails.segmentSpinner);
		defaultIds.add(customerDetails.userSpinner);
		
		List<List<Pair<String, String>>> list = new ArrayList<List<Pair<String, String>>>();
		list.add(cities);
		list.add(states);
		list.add(chains);
		list.add(types);
		list.add(segments);
		list.add(users);
		
		mStreet = String.valueOf(m_AutoCompleteStreet.getText());

		// The map query takes the stored address without the number, the resolved city and state
		// names, and the zip.
		mStreet = customerDetails.address;
		mCity = cityName;
		mState = findNameForId(states, customerDetails.stateSpinner, "State.xml", "Name", "ID");
		mZip = customerDetails.zipCode;

		isEditiBegin = false;

		final Button getGpsButton = (Button) findViewById(R.id.ButtonGetGPS);

		getGpsButton.setVisibility(View.GONE);

		findViewById(R.id.LabelGPSLay).setVisibility(View.VISIBLE);
		isEditiBegin = false;

		getGpsButton.setVisibility(View.GONE);


		findViewById(R.id.LabelGPSLay).setVisibility(View.VISIBLE);
	}
	
	/**
	 * Returns the name of the last pair whose id matches, ignoring case, because the loop doesn't
	 * stop at a match; an empty string means no match. The file is only read when no list is
	 * passed.
	 */
	private String findNameForId(List<Pair<String, String>> preList, String id, String path, String title1, String title2) {

		List<Pair<String, String>> list;
		if(preList == null)
		{
			list = NewCustomerEstablishment.getPairsOfSpinnersData(this, path, title1, title2, false);
		}
		else
		{
			list = preList;
		}
		
		String res = "";
		if(list != null){
			for(Pair<String, String> pair : list)
			{
				if(pair.first.equalsIgnoreCase(id))
				{
					res = pair.second ;
				}
						
			}
		}
		
		return res;
	}

	
	public void saveValues() {
		// Saving reuses the stop-edit path, which copies every field into the details object.
		stopEditCustomerDetails(null);		
	}

	
	public void AfterSyncEvent() {

		Log.i("CustomerDetailsTab::AfterSyncEvent", "GPS found");

		try {
			// The dialog may be null or already closed; any error here is ignored.
			dialog.cancel();
		} catch (Exception e) {
		}

		try {
			// The view update is posted to the UI thread, because this callback may not arrive on
			// it.
			runOnUiThread(new Runnable() {
				public void run() {
					updateLocationView();
				}
			});
		} catch (Exception e) {
		}

	}
	
	

	
	/**
	 * On a GPS timeout the dialog is closed and the fields keep their old values.
	 */
	public void AfterSyncFailed() {
		Log.i("CustomerDetailsTab::AfterSyncFailed", "GPS timeout");

		try {
			dialog.cancel();
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the city dropdown. citiesOriginal backs the adapter and is overwritten by
	 * filtering, while citiesCopy keeps the full list for the filter to search; suggestions start
	 * at 3 characters.
	 */
	protected void setAutoCompleteAdapter() {
		citiesOriginal = new ArrayList<Pair<String,String>>();
		citiesOriginal.addAll(cities);
		
		citiesCopy = new ArrayList<Pair<String, String>>();
		if(citiesOriginal.size() > 0)
		{
			citiesCopy.addAll(citiesOriginal);
		}
		
		m_AutoCompleteCity.setThreshold(3);
		
		ArrayAdapter<Pair<String, String>> adapter = new CityAutoCompleteAdapter(this, citiesOriginal) {
			
			public void OnItemClick(int position) {
				doOnSelectCity(position);
			}
		};
		
		m_AutoCompleteCity.setAdapter(adapter);
	}
	
	/**
	 * position indexes citiesOriginal, which publishResults keeps identical to the rows shown, so
	 * it matches the tapped row. Picking a city validates it, clears the street, and, in list
	 * modes, loads the city's streets.
	 */
	protected void doOnSelectCity(int position) {
		additionalCustomerDetails.IsValidCity = true;
		m_IsUserChangeText = false;
		m_AutoCompleteCity.setText(citiesOriginal.get(position).second);
		m_AutoCompleteStreet.setText("");
		if (AppHash.Instance().SelectCustomersStreet == eSelectCustomersStreet.FromList){
			additionalCustomerDetails.IsValidStreet = false; 
		}
		m_IsUserChangeText = true;
		m_AutoCompleteCity.dismissDropDown();
		AppUtils.hideKeyboard(this, m_AutoCompleteCity);
		m_LastSelectedCity = citiesOriginal.get(position);

		updateMandatoryFields();
		
		if (AppHash.Instance().SelectCustomersStreet != eSelectCustomersStreet.FreeText) {
			Customer.CustomersListCallback observer = new Customer.CustomersListCallback() {
				
				public void onResult(List streets) {
					m_Streets = streets;
					// A city with no streets is flagged, so the street and number validators
					// accept it.
					additionalCustomerDetails.IsCityWithoutStreets = (m_Streets == null || m_Streets.size() == 0);
					setAutoCompleteStreetAdapter();			
				}
			};
			Customer.fetchCustomersList(this, observer, m_LastSelectedCity.first, "");
		}
	}

	/**
	 * Rebuilds the street dropdown from m_Streets, which must be non-null. A threshold of 0 lets
	 * any text show suggestions, and a new load-more helper is bound to the new adapter.
	 */
	protected void setAutoCompleteStreetAdapter() {
		
		m_StreetOriginal = new ArrayList<Street>();
		m_StreetOriginal.addAll(m_Streets);
		
		m_StreetCopy = new ArrayList<Street>();
		if(m_StreetOriginal.size() > 0)
		{
			m_StreetCopy.addAll(m_StreetOriginal);
		}
		
		m_AutoCompleteStreet.setThreshold(0);
		
		ArrayAdapter<Street> adapter = new StreetAutoCompleteAdapter(this, m_StreetOriginal) {
			
			public void OnItemClick(int position) {
				doOnSelectStreet(position);
			}

		
		};
		
		m_AutoCompleteStreet.setAdapter(adapter);
		if(AppHash.Instance().SelectCustomersStreet != eSelectCustomersStreet.FreeText)
		{
			m_AutoCompleteStreet.setIconsVisibility(true);
		}
		m_LoadMoreStreets = new LoadMoreListHelper<Street>(this, adapter) {
			
			
			@Override
			synchronized public List<Street> DoOnLoadMore() {
				
				List<Street> resList = new ArrayList<Street>();
				// Continues from the number of rows already shown. With no filter and 75 streets,
				// a call with 30 rows returns indices 30 to 59, and a call with 60 rows returns 60
				// to 74.
				int startIdx = adapter.getCount();
				// An empty adapter loads nothing more.
				if(startIdx > 0)
				{
					startIdx = adapter.getCount();
					
					if(!m_IsShowAllStreets)
					{
						String filter = ((EditText) m_AutoCompleteStreet).getText().toString().trim().toLowerCase();
						
						int filtered=0;
						for(Street street : m_StreetCopy)
						{
							if(street.getName().toLowerCase().contains(filter))
							{
								// With a filter, the first startIdx matches are skipped and the
								// next 30 are collected. The method returns when match number
								// startIdx + 30 is reached, or with fewer items when the list runs
								// out.
								if(filtered >= startIdx && filtered < startIdx + sf_ItemsAutoCompletePacketSize)
								{
									resList.add(street);
								}
								if(filtered >= startIdx + sf_ItemsAutoCompletePacketSize)
								{
									return resList;
								}
								filtered ++;	
							}
						}
						
					}
					else
					{
						for(int idx = startIdx; idx < Math.min(startIdx + sf_ItemsAutoCompletePacketSize, m_StreetCopy.size()); idx++)
						{
							resList.add(m_StreetCopy.get(idx));
						}
					}
				}
				return resList;
			}
		};
		
		
	}
	
	/**
	 * The street is read from the adapter's current rows at the tapped position and accepted as
	 * valid; its name replaces the text with the watcher muted.
	 */
	protected void doOnSelectStreet(int posititon) {		
		additionalCustomerDetails.IsValidStreet = true;
		m_IsUserChangeText = false;
		
		ArrayAdapter<Street> adapter = (ArrayAdapter<Street>) m_AutoCompleteStreet.getAdapter();
		Street street = (Street) adapter.getItem(posititon);
		String streetName = street.getName();
		m_AutoCompleteStreet.setText(streetName);
		m_IsUserChangeText = true;
		m_AutoCompleteStreet.dismissDropDown();
		AppUtils.hideKeyboard(this, m_AutoCompleteStreet);
		
		updateMandatoryFields();
	}
	
	private void updateMandatoryFields() {
	
		
	};
	
	/**
	 * Error display shared by the city, street and number fields. It only acts on EditText views:
	 * losing focus while invalid shows the message, and any other change clears it.
	 */
	private abstract class FocusChangeListener implements OnFocusChangeListener
	{
		public void onFocusChange(View view, boolean hasFocus) {
			if(view instanceof EditText){
				if(!isValid() && !hasFocus)
				{
					((EditText)view).setError(getErrorMessage());
				}
				else 
				{
					((EditText)view).setError(null);
				}
			}
		}
		
		protected abstract boolean isValid();
	
		
		protected abstract String getErrorMessage();
	}
	
	/**
	 * City adapter with its own filter. The filter searches citiesCopy and replaces the adapter's
	 * contents, so the backing list always holds what the dropdown shows.
	 */
	public abstract class CityAutoCompleteAdapter extends ArrayAdapter<Pair<String, String>> implements Filterable
	{
		private Filter m_Filter = new Filter() {
			
			
			@SuppressLint("DefaultLocale") @Override
			synchronized protected FilterResults performFiltering(CharSequence arg0) {
				FilterResults results = new FilterResults();
				
				// The same m_Filtered list is reused on each run and handed out as the result
				// values.
				m_Filtered.clear();
				
				if(m_IsShowAll)
				{
					m_Filtered.addAll(citiesCopy);
				}
				else
				{
					// Filters by the field's current text rather than the constraint argument,
					// matching case-insensitive substrings; for example, "an" matches "Santa".
					String filter = ((EditText) m_AutoCompleteCity).getText().toString().trim().toLowerCase();
					for (Pair<String, String> city : citiesCopy) {
						if(city.second.toLowerCase().contains(filter))
						{
							m_Filtered.add(city);
						}
					}
				}
				
				results.values = m_Filtered;
				results.count = m_Filtered.size();
				
				return results;
			}
			
			
			@SuppressWarnings("unchecked")
			@Override
			synchronized protected void publishResults(CharSequence arg0, FilterResults results) {
				
					List<Pair<String, String>> filteredProducts = (List<Pair<String, String>>) results.values;
					// An empty result leaves the previous rows in place instead of clearing the
					// list.
					if (results != null && results.count > 0){
						clear();
						for (Pair<String, String> city : filteredProducts ) {
							add(city);
						}
						notifyDataSetChanged();
					}
				
			}
		};
		
		private final Activity m_Activity;
		
		private List<Pair<String, String>> m_Filtered;

		
		public CityAutoCompleteAdapter(Activity activity, List<Pair<String, String>> cities) {
			super(activity, R.layout.item_with_2_att_vertical, cities);
			m_Filtered = new ArrayList<Pair<String,String>>();
			m_Activity = activity;
			setDropDownViewResource(R.layout.item_with_2_att_vertical);
		}

		
		/**
		 * Reuses row views through the holder and hides Text1. The click listener passes the row
		 * position to OnItemClick, which is how a city selection reaches doOnSelectCity.
		 */
		public View getView(final int position, View view, ViewGroup parent) {
			if (view == null) {
				ViewHolder holder = new ViewHolder();
				view = m_Activity.getLayoutInflater().inflate(
						R.layout.item_with_2_att_vertical, null);
				
				view.findViewById(R.id.Text1).setVisibility(
						View.GONE);

				holder.Name = (TextView) view
						.findViewById(R.id.Text2);
				view.setTag(holder);
			}
			final ViewHolder holder = (ViewHolder) view.getTag();

			try {
				// The row text comes from the adapter's own item at the same position, which
				// publishResults fills on the UI thread.
				holder.Name.setText(getItem(position).second); 
			} catch (Exception e) {
			}

			view.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					OnItemClick(position);
				}
			});
			return view;
		}
		

		
		public abstract void OnItemClick(int position);

		public Filter getFilter() {
			return m_Filter;
		}
	
	}
	
	/**
	 * Street adapter that pages its matches. The filter returns at most 30 streets, and getView
	 * asks the load-more helper for the next 30 when the last row is drawn.
	 */
	public abstract class StreetAutoCompleteAdapter extends ArrayAdapter<Street> implements Filterable {
		
		private Filter m_Filter = new Filter() {
			
			
			@SuppressLint("DefaultLocale") @Override
			synchronized protected FilterResults performFiltering(CharSequence arg0) {
				FilterResults results = new FilterResults();
				
				m_Filtered.clear();
				
				if(m_IsShowAllStreets)
				{
					// In show-all mode the first 30 streets are shown, or all of them if there are
					// fewer.
					int maxIdx = Math.min(sf_ItemsAutoCompletePacketSize, m_StreetCopy.size());
					for(int idx = 0; idx < maxIdx; idx++)
					{
						m_Filtered.add(m_StreetCopy.get(idx));
					}
				}
				else
				{
					String filter = ((EditText) m_AutoCompleteStreet).getText().toString().trim().toLowerCase();
					
					int filtered = 0;
					for (Street street : m_StreetCopy) {
						if(street.getName().toLowerCase().contains(filter))
						{
							filtered++;
							m_Filtered.add(street);
						}
						// Stops after 30 matches; later matches are added by the load-more step.
						if(filtered==sf_ItemsAutoCompletePacketSize){
							break;
						}
					}
				}
				
				results.values = m_Filtered;
				results.count = m_Filtered.size();
				
				return results;
			}
			
			@SuppressWarnings("unchecked")
			@Override
			synchronized protected void publishResults(CharSequence arg0, FilterResults results) {
				
					List<Street> filteredProducts = (List<Street>) results.values;
					if (results != null && results.count > 0){
						clear();
						for (Street street : filteredProducts ) {
							add(street);
						}
						notifyDataSetChanged();
					}
				
			}
		};
		
		private final Activity m_Activity;
		private List<Street> m_Filtered;
		
		public StreetAutoCompleteAdapter(Activity activity, List<Street> streets) {
			super(activity, R.layout.item_with_2_att_vertical, streets);
			m_Filtered = new ArrayList<Street>();
			m_Activity = activity;
			setDropDownViewResource(R.layout.item_with_2_att_vertical);
		}
		
		@Override
		synchronized public View getView(final int position, View view, ViewGroup parent) {
			if (view == null) {
				StreetViewHolder holder = new StreetViewHolder();
				view = m_Activity.getLayoutInflater().inflate(
						R.layout.item_with_2_att_vertical, null);
				
				view.findViewById(R.id.Text1).setVisibility(
						View.GONE);

				holder.Name = (TextView) view
						.findViewById(R.id.Text2);
				view.setTag(holder);
			}
			final StreetViewHolder holder = (StreetViewHolder) view.getTag();

			try {
				
				Street street = getItem(position);
				holder.Name.setText(street.getName()); 
				
				// Load-more only triggers on the last row of a list with at least 30 rows; for
				// example, 30 rows trigger at position 29, while 12 rows never trigger.
				if(position == getCount()-1 && position >= sf_ItemsAutoCompletePacketSize-1)
				{
					if(m_LoadMoreStreets != null)
					{
						m_LoadMoreStreets.LoadMore();
					}
				}
				
			} catch (Exception e) {
			}

			view.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					OnItemClick(position);
				}
			});
			return view;
		}
		
		public abstract void OnItemClick(int position);


		public Filter getFilter() {
			return m_Filter;
		}
		
		
	}
	
	/**
	 * Street watcher. Non-blank text switches the street filter to substring mode. In FromList
	 * mode a user edit marks the street invalid, and the first user edit in edit mode reveals the
	 * number field and marks the original address as changed.
	 */
	private TextWatcher m_StreetTextWatcher = new TextWatcher() {
		
		@Override
		synchronized public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			try{
				if(s.toString().trim().length() > 0){
					m_IsShowAllStreets = false;
				}
				
				if(m_IsUserChangeText){
					if(m_LoadMoreStreets != null)
					{
						m_LoadMoreStreets.UpdateHasMore();
					}
					if (AppHash.Instance().SelectCustomersStreet == eSelectCustomersStreet.FromList) {
						additionalCustomerDetails.IsValidStreet = false;
					}
					
					if(AppHash.Instance().SelectCustomersStreet != AppHash.eSelectCustomersStreet.FreeText){
						if(m_IsStillNotEditStreet && editMode){ 
							if(additionalCustomerDetails.getOriginalAddress() != null){
								additionalCustomerDetails.getOriginalAddress().IsChanged = true;
							}
							m_NumberInStreetEditText.setVisibility(View.VISIBLE);
							additionalCustomerDetails.IsValidNumberInStreet = false;
							m_IsStillNotEditStreet = false;
							// With no city picked, streets are fetched for the typed city name so
							// the street list isn't empty.
							if(m_LastSelectedCity == null){
								loadStreetsForCurrentCity();
							}
						}
					}
				}
			}catch(Exception e){
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {}
		
		@Override
		public void afterTextChanged(Editable s) {}
	};
	
	/**
	 * Holds a row's text view; it is stored on the row through setTag so recycled rows skip the
	 * lookup.
	 */
	public static class ViewHolder
	{	
		protected TextView Name;
	}
	
public static class StreetViewHolder
	{	
		protected TextView Name;
	}

	/**
	 * Bit flags for the editable-fields mask read by setEnabled. Each value is a distinct power of
	 * two, so a single mask can combine any set of fields.
	 */
	private enum eCustomerDetailsFields
	{
		STATE(1),
		CITY(2),
		ADDRESS(4),
		APART(8),
		ZIP_CODE(16),
		GPS(32),
		NAME(64),
		PHONE(128),
		FAX(256),
		EMAIL(512),
		CHAIN(1024),
		TYPE(2048),
		SEGMENT(4096),
		USER(8192);
		
		private int value;

		private eCustomerDetailsFields(int value) {
			this.value = value;
		}
		
		public int value(){
			return value;
		}
	}
	
	@Override
	protected boolean changeGUI() {
		return false;
	}
}

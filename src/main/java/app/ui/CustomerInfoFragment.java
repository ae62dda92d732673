/*
 * Builds the new-customer form. When the view is created it reads six code/label lists from data
 * files into dropdowns, wires listeners that record each picked code, starts location updates and
 * enables fields from a bit mask. Picking a state narrows the city dropdown to cities whose third
 * column matches that state or is empty. Location fixes arrive through onLocationChanged and are
 * shown as longitude and latitude text. copyInputsTo later reads those texts, the typed fields and
 * the picked codes into a NewCustomerData, and onDestroyView stops the updates.
 */
package app.ui;

import app.callbacks.ResultConsumer;
import app.helpers.XmlDataReader;
import app.ui.binding.ScrollFormBinding;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.NewCustomerData;
import com.jalvavio.R;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerInfoFragment extends Fragment implements ResultConsumer, LocationListener {
    /**
     * Most recent fix; once set, requestLocation does nothing, and each later fix from any
     * registered provider overwrites it.
     */
    private Location lastLocation = null;
    /**
     * Becomes true only after showLocation has written coordinates, and tells onLocateClick to
     * redisplay instead of requesting.
     */
    private boolean hasLocation;
    /**
     * True once at least one provider was asked for updates; onLocateClick shows its toast only
     * while this is still false.
     */
    private boolean locationRequested = false;
    private LocationManager locationManager;

    /**
     * Picked codes (SelectionItem values, not labels); null until the user taps an item, and
     * copyInputsTo turns null into "".
     */
    private String selectedChain;
    private String selectedUser;
    private String selectedCustomerSegment;
    private String selectedCustomerType;
    private String selectedState;
    private String selectedCity;
    private ScrollFormBinding binding;
    /**
     * Raw lists holding SelectionItem objects; cities is kept whole so filterCities can rebuild
     * the city choices from it on every state pick.
     */
    private ArrayList chains;
    private ArrayList states;
    private ArrayList users;
    private ArrayList customerSegments;
    private ArrayList customerTypes;
    private ArrayList cities;


    public CustomerInfoFragment() {
        // Required empty public constructor
    }

    public static CustomerInfoFragment newInstance() {
        CustomerInfoFragment fragment = new CustomerInfoFragment();

        return fragment;
    }

    /**
     * The adapter shows each item's toString, which is its label, and the list must hold
     * SelectionItem objects or the cast throws. value must not be null because value.equals is
     * called on it. Every caller here passes "", so only an item whose code is "" counts as a
     * match; otherwise position 0 is passed to setSelection when the list is not empty.
     */
    public static void fillDropdown(Context context, AutoCompleteTextView selector, String value, List list) {
        {
            ArrayAdapter<SelectionItem> adapter = new ArrayAdapter<>(context, R.layout.simple_text_view, list);
            selector.setAdapter(adapter);
            ArrayAdapter arrayAdapter = (ArrayAdapter) selector.getAdapter();
            boolean isFound = false;
            SelectionItem foundItem = null;
            for (int i = 0; i < arrayAdapter.getCount(); i++) {
                foundItem = (SelectionItem) arrayAdapter.getItem(i);
                if (foundItem != null) {
                    if (value.equals(foundItem.getValue())) {
                        isFound = true;
                        break;
                    }
                }
            }

            if (isFound) {

                selector.setSelection(arrayAdapter.getPosition(foundItem));

            } else {

                if (arrayAdapter.getCount() > 0)
                    selector.setSelection(0);
            }
        }
    }

    private void enableFields() {
        // A mask of 0 skips the whole method, so every field keeps the enabled state the layout
        // gave it.
        if (AppSettings.getInstance().newCustDetailsFields == 0)
            return;
        // Each field is tied to one power-of-two flag, from 1 up to 32768; for example flag 16
        // controls the city dropdown and flag 128 the locate button.
        binding.inputLayout9.setEnabled(isFieldEnabled(1));
        binding.inputLayout8.setEnabled(isFieldEnabled(2));
        binding.inputLayout.setEnabled(isFieldEnabled(4));
        binding.inputLayout2.setEnabled(isFieldEnabled(8));
        binding.dropdown2.setEnabled(isFieldEnabled(16));
        binding.dropdown4.setEnabled(isFieldEnabled(32));
        binding.inputLayout14.setEnabled(isFieldEnabled(64));
        binding.button.setEnabled(isFieldEnabled(128));
        binding.inputLayout6.setEnabled(isFieldEnabled(256));
        binding.inputLayout7.setEnabled(isFieldEnabled(512));
        binding.inputLayout5.setEnabled(isFieldEnabled(1024));
        binding.inputLayout4.setEnabled(isFieldEnabled(2048));
        binding.dropdown.setEnabled(isFieldEnabled(4096));
        binding.dropdown5.setEnabled(isFieldEnabled(8192));
        binding.dropdown3.setEnabled(isFieldEnabled(16384));
        binding.dropdown6.setEnabled(isFieldEnabled(32768));
    }

    private boolean isFieldEnabled(int newCustomerFlag) {
        return NewCustomerData.hasFlag(newCustomerFlag);
    }

    private static ArrayList readItems(String file) {
        return readItemsByColumn(file, -1);
    }

    /**
     * Each row becomes SelectionItem(row[0] as code, row[1] as label, extra). extra is row[index],
     * or "" when index is -1 or the row has no such column. For example, with index 2 the row
     * {"A1","North","S3"} gives extra "S3", and a two-column row gives "". A row with fewer than
     * two columns throws, which stops the read at that row.
     */
    private static ArrayList readItemsByColumn(String file, int index) {
        ArrayList result = new ArrayList();
        try {
            final List<String[]> data = (List<String[]>) XmlDataReader.readRows(XmlDataReader.datFileName(file));
            for (String[] row : data) {
                result.add(new SelectionItem(row[0], row[1], (index == -1 || row.length <= index) ? "" : row[index]));
            }

        } catch (Exception e) {
            // a missing or unreadable file leaves the items read so far
        }
        return result;
    }

    private void setupViews() {
        FragmentActivity activity = getActivity();

        // Only the city file is read with a third column; filterCities matches that column against
        // the picked state code.
        cities = readItemsByColumn("City.xml", 2);
        states = readItems("State.xml");
        chains = readItems("Chain.xml");
        customerTypes = readItems("Customer_Type.xml");
        customerSegments = readItems("Customer_Segment.xml");
        users = readItems("User.xml");

        // The lists must be read before this point, because fillDropdown builds each adapter from
        // them.
        fillDropdown(activity, binding.dropdown2, "", cities);
        fillDropdown(activity, binding.dropdown4, "", states);
        fillDropdown(activity, binding.dropdown, "", chains);
        fillDropdown(activity, binding.dropdown5, "", customerTypes);
        fillDropdown(activity, binding.dropdown3, "", customerSegments);
        fillDropdown(activity,binding.dropdown6, "", users);

        setupItemListeners();

        binding.button.setOnClickListener((v)->{
            onLocateClick();
        });
        // The manager is assigned before requestLocation, which calls isProviderEnabled on it.
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        requestLocation();

        enableFields();
    }

    private void requestLocation() {
        if (lastLocation != null)
            return; // we have a valid location

        // The enum constant's ordinal serves as the bit mask. A provider is asked only when all of
        // its bits are set in captureGpsType and the device has that provider enabled. Updates
        // come at most every 10000 ms and 10 m, and both providers may end up registered at once.
        if ((AppSettings.getInstance().captureGpsType & AppSettings.LocationProviderMode.GPSProvider.ordinal()) == AppSettings.LocationProviderMode.GPSProvider.ordinal() && locationManager.isProviderEnabled(locationManager.GPS_PROVIDER)) {
            locationRequested = true;
            this.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10, this);
        }
        if ((AppSettings.getInstance().captureGpsType & AppSettings.LocationProviderMode.NetworkProvider.ordinal()) == AppSettings.LocationProviderMode.NetworkProvider.ordinal() && locationManager.isProviderEnabled(locationManager.NETWORK_PROVIDER)) {
            locationRequested = true;
            this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10, this);
        }
    }

    private void setupItemListeners() {

        // A state pick stores its code and rebuilds the city list, which also clears any earlier
        // city choice.
        binding.dropdown4.setOnItemClickListener((adapterView, view, i, l) -> {
            String state = ((SelectionItem) adapterView.getAdapter().getItem(i)).getValue();
            selectedState = state;
            filterCities(state);
        });
        binding.dropdown2.setOnItemClickListener((adapterView, view, i, l) -> {
            selectedCity = ((SelectionItem) adapterView.getAdapter().getItem(i)).getValue();
        });
        binding.dropdown.setOnItemClickListener((adapterView, view, i, l) -> {
            selectedChain = ((SelectionItem) adapterView.getAdapter().getItem(i)).getValue();
        });
        binding.dropdown5.setOnItemClickListener((adapterView, view, i, l) -> {
            selectedCustomerType = ((SelectionItem) adapterView.getAdapter().getItem(i)).getValue();
        });
        binding.dropdown3.setOnItemClickListener((adapterView, view, i, l) -> {
            selectedCustomerSegment = ((SelectionItem) adapterView.getAdapter().getItem(i)).getValue();
        });
        binding.dropdown6.setOnItemClickListener((adapterView, view, i, l) -> {
            selectedUser = ((SelectionItem) adapterView.getAdapter().getItem(i)).getValue();
        });
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is stored even when the fragment has no activity; the screen update is posted to
        // the UI thread only when an activity is present.
        lastLocation = location;
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if (lastLocation != null)
                    showLocation(lastLocation);
            });
    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    /**
     * Longitude goes to textView2 and latitude to textView; copyInputsTo reads both texts back as
     * the saved coordinates.
     */
    private void showLocation(Location location) {
        location.toString();

        binding.textView2.setText(String.format("%s",  lastLocation.getLongitude()));
        binding.textView.setText(String.format("%s", lastLocation.getLatitude()));
        hasLocation = true;
    }

    private void filterCities(String state) {
        ArrayList list = new ArrayList();
        for (SelectionItem city : (ArrayList<SelectionItem>) cities) {
            // Cities with an empty extra stay in every state's list. For example, with state "S3"
            // a city whose extra is "S3" or "" is kept, and one with "S4" is dropped.
            if (AppUtils.isEmpty3(city.getExtra()) || city.getExtra().equals(state))
                list.add(city);
        }
        // The text and the stored city are cleared so that a city from the previous state cannot
        // be submitted with the new one.
        binding.dropdown2.setText("", false);
        selectedCity = null;

        fillDropdown(getContext(),binding.dropdown2,"",list);
    }

    public void onLocateClick() {
        // Without a shown fix the click only asks for updates again; the toast is reached only
        // when a fix was shown once and lastLocation is now null with no provider requested.
        if (!hasLocation) {
            requestLocation();
            return;
        }

        if (lastLocation != null) showLocation(lastLocation);
        else {
            if (!locationRequested)
                AppUtils.showToastMessage(getContext(), getString(R.string.there_is_no_location_provider_installed_but_you_may_continue_entering_new_customers_data_s), 150);
        }

    }


    @Override
    public void copyInputsTo(NewCustomerData newCustomerData) {
        newCustomerData.setName(binding.inputEditText8.getText().toString());
        newCustomerData.setLicensedDealer(binding.inputEditText7.getText().toString());
        newCustomerData.setAddress(binding.inputEditText.getText().toString());
        newCustomerData.setApartment(binding.inputEditText2.getText().toString());
        newCustomerData.setZip(binding.inputEditText9.getText().toString());
        // The coordinates come from the text views, so they hold whatever those views show when no
        // fix has arrived.
        newCustomerData.setLongitude(binding.textView2.getText().toString());
        newCustomerData.setLatitude(binding.textView.getText().toString());

        newCustomerData.setContactName(binding.inputEditText5.getText().toString());
        newCustomerData.setContactPhone(binding.inputEditText6.getText().toString());
        newCustomerData.setContactFax(binding.inputEditText4.getText().toString());
        newCustomerData.setContactEmail(binding.inputEditText3.getText().toString());


        newCustomerData.setCity(selectedCity == null ? "" : selectedCity);
        newCustomerData.setState(selectedState == null ? "" : selectedState);
        newCustomerData.setChain(selectedChain == null ? "" : selectedChain);
        newCustomerData.setType(selectedCustomerType == null ? "" : selectedCustomerType);
        newCustomerData.setSegment(selectedCustomerSegment == null ? "" : selectedCustomerSegment);
        newCustomerData.setUser(selectedUser == null ? "" : selectedUser);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The binding is inflated before setupViews, which dereferences it throughout.
        binding = ScrollFormBinding.inflate(inflater);
        setupViews();
        return binding.getRoot();

    }

    @Override
    public void onDestroyView() {
        // Updates are removed here so that no later fix reaches showLocation after this view's
        // binding is gone.
        if (locationManager != null)
            locationManager.removeUpdates(this);
        super.onDestroyView();
    }

    /**
     * Dropdown entry: value is the code that gets stored, label is what the list shows through
     * toString, and extra is the state code used to filter cities.
     */
    public static class SelectionItem {
        private final String value;
        private final String label;
        private final String extra;

        public SelectionItem(String value, String label, String extra) {
            this.value = value;
            this.label = label;
            this.extra = extra;
        }

        public String getExtra() {
            return extra;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}

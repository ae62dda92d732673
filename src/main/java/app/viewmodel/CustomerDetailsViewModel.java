/*
 * Holds the editable detail record of one customer, along with the ID/name lookup lists (states,
 * chains, customer types, segments, users, cities) that its selections come from. The constructor
 * reads the customer from the data holder and loads the lookups. It then builds the CustomerData
 * from stored data or from those lookups, and finally derives the set of mandatory location
 * options from the flags and the GPS setting. The validation methods read that set. Selection
 * methods write lookup IDs into the LiveData's current record, and name getters translate them
 * back. The extra fields travel between the record and the DocumentItem list built by
 * fetchSearchResults.
 */
package app.viewmodel;

import app.callbacks.GroupMapProvider;
import app.helpers.CrashReporter;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Customer;
import com.jalvavio.BL.CustomerData;
import com.jalvavio.BL.DocumentItem;
import com.jalvavio.BL.DynamicDetailsFactory;
import com.jalvavio.BL.NewCustomerData;
import com.jalvavio.BL.Street;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ASKIApp;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public class CustomerDetailsViewModel extends ViewModel {

    private Customer customer;
    private final MutableLiveData<CustomerData> detailsLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> busyLiveData = new MutableLiveData<Boolean>(false);
    /**
     * Holds the mandatory location options; it is null until initEnabledFields runs, and every
     * validation method reads it.
     */
    private EnumSet<Customer.LocationOption> enabledFields = null;

    private List states;
    private List chains;
    private List users;
    private List segments;
    private List matches;
    private List cities;

    /**
     * Filled on the first lookup request made through getLookupProvider and kept for every later
     * key.
     */
    private Map lookupCache;
    private List customerTypes;
    /**
     * Set once loadLookups has read the XML files, so a second call reads nothing.
     */
    private boolean dataLoaded;
    private GroupMapProvider lookupProvider;
    /**
     * Holds the allowed street names, set from outside by setStreets; null or empty turns the
     * street check off.
     */
    private List streets;

    public EnumSet<Customer.LocationOption> getEnabledFields() { return enabledFields; }

    public CustomerDetailsViewModel(String customerId, int flags) {
        super();
        CrashReporter.logMessage("CustomerDetailsViewModel: " + customerId);
        // Order matters: createCustomerDetails and initEnabledFields both need the customer, and
        // the lookups must be loaded before populate uses them.
        setCustomer(ASKIApp.getDataHolder().getCustomer(customerId));
        loadLookups();
        detailsLiveData.setValue(createCustomerDetails());
        setEnabledFlags(flags);
    }

    private void initEnabledFields(int flags) {
        // Starts from the flag bits and may then add GPS. Example: captureGpsUpdateCust 3 on an
        // unflagged customer skips the first branch and adds GPS through bit 1, while value 2 on
        // the same customer adds nothing.
        enabledFields = Customer.parseFlags(flags);
        // Bit 2 requires GPS for flagged customers, bit 1 for every customer
        if (AppSettings.getInstance().captureGpsUpdateCust > 0) {
            if (Customer.isFlagged(customer.getId()) && (AppSettings.getInstance().captureGpsUpdateCust & 2) == 2) {
                enabledFields.add(Customer.LocationOption.GPS);
                // Returns early because GPS is already added; the bit 1 check would only add it
                // again.
                return;
            }
            if ((AppSettings.getInstance().captureGpsUpdateCust & 1) == 1) {
                enabledFields.add(Customer.LocationOption.GPS);
            }
        }
    }

    private boolean isStreetAllowed(String address) {
        // Any address passes when no street list is set or help comes from a list. Otherwise it
        // must equal a street name exactly, so a null address fails.
        if (streets == null || streets.size() == 0 || AppSettings.getInstance().helpSource == AppSettings.HelpSource.HelpList)
            return true;
        for (Street street : (List<Street>) streets) {
            if (street.getName().equals(address))
                return true;
        }
        return false;
    }

    private void loadLookups() {
        if (dataLoaded) return;
        // Each list holds Pair entries whose first is the ID attribute and second the Name
        // attribute, which is how the select and name methods read them.
        states = NewCustomerData.loadNameValues(ASKIApp.getContext(), "State.xml", "Name", "ID");
        chains = NewCustomerData.loadNameValues(ASKIApp.getContext(), "Chain.xml", "Name", "ID");
        customerTypes = NewCustomerData.loadNameValues(ASKIApp.getContext(), "Customer_Type.xml", "Name", "ID");
        segments = NewCustomerData.loadNameValues(ASKIApp.getContext(), "Customer_Segment.xml", "Name", "ID");
        users = NewCustomerData.loadNameValuesFrom(ASKIApp.getContext(), "User.xml", "Name", "ID", false);
        cities = NewCustomerData.loadNameValues(ASKIApp.getContext(), "City.xml", "Name", "ID");
        dataLoaded = true;
    }

    private void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public static void fillAttributes(List list, CustomerData detail, String customerId) {
        // Item 0 takes the customer ID; items from 1 on take the extra fields.
        if (list.size() > 0) {
            ((DocumentItem) list.get(0)).setValue(customerId);
        }

        fillListValues(list, new String[]{
                detail.extraField1,
                detail.extraField2,
                detail.extraField3,
                detail.extraField4,
                detail.extraField5,
                detail.extraField6,
                detail.extraField7,
                detail.extraField8,
                detail.extraField9,
                detail.extraField10,
                detail.extraField11,
                detail.extraField12,
                detail.extraField13,
                detail.extraField14,
                detail.extraField15,
                detail.extraField16,
                detail.extraField17,
                detail.extraField18,
                detail.extraField19,
                detail.extraField20,
                detail.extraField21,
                detail.extraField22,
                detail.extraField23,
                detail.extraField24,
                detail.extraField25,
                detail.extraField26,
                detail.extraField27,
                detail.extraField28,
                detail.extraField29
        });
    }

    private static void fillListValues(List list, String... values) {
        // Item i gets values[i - 1], so item 1 gets extraField1; an empty list leaves everything
        // untouched.
        for (int i = 1; i < list.size(); i++) {
            ((DocumentItem) list.get(i)).setValue(values[i - 1]);
        }
    }

    private CustomerData createCustomerDetails() {
        CustomerData details = new CustomerData();
        loadCustomerDetails(details);
        return details;
    }

    private void resetDetails() {
        // Clearing matches forces fetchSearchResults to rebuild the list from the new record.
        matches = null;
        detailsLiveData.setValue(createCustomerDetails());
    }

    public static Pair findPairByKey(List acceptedValues, String currentKey, boolean fallback) {

        // Matches on the key (first). With no match, fallback returns the first entry when the
        // list is not empty; otherwise a Pair of two empty strings comes back rather than null.
        for (Pair pair : (List<Pair>) acceptedValues) {
            if (((String) pair.first).equals(currentKey))
                return pair;
        }
        if (fallback && acceptedValues.size() > 0) return (Pair) acceptedValues.get(0);
        return new Pair("", "");
    }

    public static Pair findPairByValue(List acceptedValues, String currentValue) {
        // Matches on the value (second) and returns null when nothing matches, unlike
        // findPairByKey.
        for (Pair pair : (List<Pair>) acceptedValues) {
            if (((String) pair.second).equals(currentValue))
                return pair;
        }
        return null;
    }

    private String lookupValue(List list, String key) {
        // Returns the name for an ID, or an empty string when no entry matches.
        for (Pair<String, String> pair : (List<Pair<String, String>>) list) {
            if (pair.first.equals(key))
                return pair.second;
        }
        return "";
    }

    public List getStates() { return states; }

    public String getCustomerTypeName() {
        // Looks up an empty key when there is no record yet.
        return lookupValue(getCustomerTypes(), detailsLiveData.getValue() != null ? detailsLiveData.getValue().customerTypeId : "");
    }

    public List getCustomerTypes() { return customerTypes; }

    public String getUserName() {
        return lookupValue(getUsers(), detailsLiveData.getValue() != null ? detailsLiveData.getValue().userId : "");
    }

    public List getUsers() { return users; }

    public String getValidationErrors(Context context) {
        // Collects one localized line per failed check; an empty result means the record passed
        // every check.
        StringBuilder builder = new StringBuilder();
        CustomerData details = getDetails();
        if (!isCityValid(details.cityId)) {
            builder.append(context.getString(R.string.city_not_selected));
            builder.append("\n");
        }
        if (!isAddressValid(details.street)) {
            builder.append(context.getString(R.string.address_not_selected));
            builder.append("\n");
        }
        if (!isAddressProvided(details.addressLine2)) {
            builder.append(context.getString(R.string.no_address));
            builder.append("\n");
        }

        // Latitude and longitude share one message, added once if either is missing while GPS is
        // mandatory.
        if (!isGpsValid(details.latitude) || !isCoordinatesValid(getDetails().longitude)) {
            builder.append(context.getString(R.string.no_gps));
            builder.append("\n");
        }
        return builder.toString().trim();
    }

    public boolean isFieldVisible(CustomerField field) {
        // Zero permission flags shows every field; otherwise every bit of the field's code must be
        // set. Example: flags 6 shows CITY (2) and ADDRESS (4) but hides STATE (1).
        return (AppSettings.getInstance().editPermissionFlags == 0 || ((field.getCode() & AppSettings.getInstance().editPermissionFlags) == field.getCode()));
    }

    public boolean isEditable() { return true; }

    public boolean isSyncEnabled() { return AppSettings.getInstance().customerDetailsSyncMode != 0; }

    public boolean isListMode() { return AppSettings.getInstance().helpSource != AppSettings.HelpSource.FreeText; }

    public boolean isAlwaysEnabled() { return true; }

    public boolean isDisabledByConfig() { return AppSettings.getInstance().customerDetailsSyncMode == 0; }

    public boolean isSelectionMode() { return AppSettings.getInstance().helpSource != AppSettings.HelpSource.FreeText; }

    public boolean isAddressValid(String address) {
        // Passes when the address is optional or non-empty, and in both cases the street list
        // check must also pass.
        return (
                !getEnabledFields().contains(Customer.LocationOption.Address) ||
                        (address != null && address.length() > 0)
        ) && isStreetAllowed(address);
    }

    public boolean isCityValid(String city) {
        // When the address is mandatory, a missing or empty city list fails at once; in every case
        // the city must be a known key.
        if (getEnabledFields().contains(Customer.LocationOption.Address)) {
            if (cities == null) return false;
            if (cities.size() <= 0) return false;
        }
        return isKnownCity(city);
    }

    public boolean isKnownCity(String city) {
        if (cities == null) return false;
        if (cities.size() == 0) return false;
        if (city == null) return false;
        // Compares against the ID (first) of each city pair, not its name.
        for (Pair<String, String> pair : (List<Pair<String, String>>) cities) {
            if (pair.first.equals(city))
                return true;
        }
        return false;
    }

    public boolean isGpsValid(String lat) {
        // Passes when GPS is optional or the latitude text is non-empty.
        return !getEnabledFields().contains(Customer.LocationOption.GPS) || lat.length() > 0;
    }

    public boolean isCoordinatesValid(String coordinates) {
        return !getEnabledFields().contains(Customer.LocationOption.GPS) || coordinates.length() > 0;
    }

    public boolean isAddressProvided(String locationCode) {
        // Required only in list mode with a mandatory address; free text mode never asks for it.
        return !isListMode() || !getEnabledFields().contains(Customer.LocationOption.Address) || locationCode.length() > 0;
    }

    public void loadCustomerDetails(CustomerData details) {
        // Stored data wins: populate with the lookup lists runs only when load reports that
        // nothing was loaded.
        if (details != null && details.load(customer.getId(), ASKIApp.getContext()))
            return;
        if (details != null)
            details.populate(customer.getId(),
                    getChains(), getCustomerTypes(), getSegments(), getUsers(), getStates(), getCities()
                    );
    }

    public void reloadIfStale() {
        // Refreshes only a record that exists and reports it is not loaded.
        if (detailsLiveData.getValue() != null && !detailsLiveData.getValue().isLoaded())
            detailsLiveData.getValue().refresh(customer.getId());
    }

    public synchronized void fetchSearchResults() {
        // Synchronized and built once; resetDetails sets matches back to null to force a rebuild
        // from the current record.
        if (matches == null) {
            matches = new DynamicDetailsFactory().createDetails(getSearchMode(), null);
            fillAttributes(matches, getDetails(), getCustomer().getId());
        }
    }

    public void saveDetails() {
        if (detailsLiveData.getValue() != null)
            detailsLiveData.getValue().save(ASKIApp.getContext(), customer.getId(), customer.getName());
    }

    public void applyListValues() {
        ArrayList list = new ArrayList();
        // getMatches must be non-null here, so fetchSearchResults has to run first.
        for (int i = 0; i < getMatches().size(); i++) {
            list.add(((DocumentItem) getMatches().get(i)).getValue());
        }
        // Pad to 30 entries so every extra field index exists
        for (int i = 0; i < (32 - 2) - getMatches().size(); i++) {
            list.add("");
        }

        CustomerData ccd = detailsLiveData.getValue();
        if (ccd == null)
            return;
        // Index n feeds extraFieldn, mirroring fillAttributes.
        ccd.extraField1 = AppUtils.emptyIfBlank((String) list.get(1));
        ccd.extraField2 = AppUtils.emptyIfBlank((String) list.get(2));
        ccd.extraField3 = AppUtils.emptyIfBlank((String) list.get(3));
        ccd.extraField4 = AppUtils.emptyIfBlank((String) list.get(4));
        ccd.extraField5 = AppUtils.emptyIfBlank((String) list.get(5));
        ccd.extraField6 = AppUtils.emptyIfBlank((String) list.get(6));
        ccd.extraField7 = AppUtils.emptyIfBlank((String) list.get(7));
        ccd.extraField8 = AppUtils.emptyIfBlank((String) list.get(8));
        ccd.extraField9 = AppUtils.emptyIfBlank((String) list.get(9));
        ccd.extraField10 = AppUtils.emptyIfBlank((String) list.get(10));
        ccd.extraField11 = AppUtils.emptyIfBlank((String) list.get(11));
        ccd.extraField12 = AppUtils.emptyIfBlank((String) list.get(12));
        ccd.extraField13 = AppUtils.emptyIfBlank((String) list.get(13));
        ccd.extraField14 = AppUtils.emptyIfBlank((String) list.get(14));
        ccd.extraField15 = AppUtils.emptyIfBlank((String) list.get(15));
        ccd.extraField16 = AppUtils.emptyIfBlank((String) list.get(16));
        ccd.extraField17 = AppUtils.emptyIfBlank((String) list.get(17));
        ccd.extraField18 = AppUtils.emptyIfBlank((String) list.get(18));
        ccd.extraField19 = AppUtils.emptyIfBlank((String) list.get(19));
        ccd.extraField20 = AppUtils.emptyIfBlank((String) list.get(20));
        ccd.extraField21 = AppUtils.emptyIfBlank((String) list.get(21));
        ccd.extraField22 = AppUtils.emptyIfBlank((String) list.get(22));
        ccd.extraField23 = AppUtils.emptyIfBlank((String) list.get(23));
        ccd.extraField24 = AppUtils.emptyIfBlank((String) list.get(24));
        ccd.extraField25 = AppUtils.emptyIfBlank((String) list.get(25));
        ccd.extraField26 = AppUtils.emptyIfBlank((String) list.get(26));
        ccd.extraField27 = AppUtils.emptyIfBlank((String) list.get(27));
        ccd.extraField28 = AppUtils.emptyIfBlank((String) list.get(28));
        ccd.extraField29 = AppUtils.emptyIfBlank((String) list.get(29));
    }

    public void setEnabledFlags(int flags) { initEnabledFields(flags); }

    public void toggleBusy() {
        // Unboxes the current value, which starts as false.
        boolean busy = busyLiveData.getValue();
        // Leaving the busy state rebuilds the record from storage and drops the built matches.
        if (busy)
            resetDetails();
        // postValue applies the new value later on the main thread, so getValue may still show the
        // old value right after this call.
        busyLiveData.postValue(!busy);
    }

    /**
     * index follows the order of getChains(); an out-of-range index throws.
     */
    public void selectChain(int index) {
        getDetails().chainId = ((Pair<String, String>) getChains().get(index)).first;
    }

    public void selectCity(int index) {
        getDetails().cityId = ((Pair<String, String>) getCities().get(index)).first;
    }

    public void selectSegment(int index) {
        getDetails().segmentId = ((Pair<String, String>) getSegments().get(index)).first;
    }

    public String getChainName() {
        return lookupValue(getChains(), detailsLiveData.getValue() != null ? detailsLiveData.getValue().chainId : "");
    }

    public void selectState(int index) {
        getDetails().stateId = ((Pair<String, String>) getStates().get(index)).first;
    }

    public void selectCustomerType(int index) {
        getDetails().customerTypeId = ((Pair<String, String>) getCustomerTypes().get(index)).first;
    }

    public void selectUser(int index) {
        getDetails().userId = ((Pair<String, String>) getUsers().get(index)).first;
    }

    public List getChains() { return chains; }

    public List getCities() { return cities; }

    public String getCityName() {
        return lookupValue(getCities(), detailsLiveData.getValue() != null ? detailsLiveData.getValue().cityId : "");
    }

    public void setStreets(List items) {
        streets = items;
    }

    public enum CustomerField {
        /**
         * Each constant is one distinct bit, so several can be combined in editPermissionFlags and
         * tested by isFieldVisible.
         */
        STATE(1),
        CITY(1 << 1),
        ADDRESS(1 << 2),
        APART(1 << 3),
        ZIP_CODE(1 << 4),
        GPS(1 << 5),
        NAME(1 << 6),
        PHONE(1 << 7),
        FAX(1 << 8),
        EMAIL(1 << 9),
        CHAIN(1 << 10),
        TYPE(1 << 11),
        SEGMENT(1 << 12),
        USER(1 << 13);

        private final int code;

        CustomerField(int code) {
            this.code = code;
        }

        public int getCode() { return code; }
    }

    public static class CustomerDetailsViewModelFactory implements ViewModelProvider.Factory {
        private final String customerId;
        /**
         * Stays 0 when the one-argument constructor is used.
         */
        private int flags;

        public CustomerDetailsViewModelFactory(String id, int flags) {
            customerId = id;
            this.flags = flags;
        }

        /**
         * No mandatory-field flags. The fragments that share their parent's view model use this;
         * the parent's flags apply when it created the model first.
         */
        public CustomerDetailsViewModelFactory(String id) {
            customerId = id;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T extends ViewModel> T create(Class<T> modelClass) {
            // Each call builds a new model that reloads the customer and all lookup lists; the
            // provider reuses that model afterwards.
            return (T) new CustomerDetailsViewModel(customerId, flags);
        }
    }

    public Customer getCustomer() { return customer; }

    protected DynamicDetailsFactory.DetailsSource getSearchMode() { return DynamicDetailsFactory.DetailsSource.ExistingCustomer; }

    /**
     * Set in the constructor and again by resetDetails, so it is not null after construction.
     */
    public CustomerData getDetails() { return detailsLiveData.getValue(); }

    public MutableLiveData<CustomerData> getDetailsLiveData() { return detailsLiveData; }

    /**
     * Null until fetchSearchResults runs, and again after resetDetails.
     */
    public List getMatches() { return matches; }

    /**
     * Synchronized so concurrent callers share one provider instance.
     */
    public synchronized GroupMapProvider getLookupProvider() {
        if (lookupProvider == null) {
            // The lambda loads with the first key it receives and returns that same cached map for
            // every later key.
            lookupProvider = key -> {
                if (lookupCache == null)
                    lookupCache = DynamicDetailsFactory.loadInfluences(key, "");
                return lookupCache;
            };
        }
        return lookupProvider;
    }

    public MutableLiveData<Boolean> getBusyLiveData() { return busyLiveData; }

    public String getSegmentName() {
        return lookupValue(getSegments(), detailsLiveData.getValue() != null ? detailsLiveData.getValue().segmentId : "");
    }

    public List getSegments() { return segments; }

    public String getStateName() {
        return lookupValue(getStates(), detailsLiveData.getValue() != null ? detailsLiveData.getValue().stateId : "");
    }
}

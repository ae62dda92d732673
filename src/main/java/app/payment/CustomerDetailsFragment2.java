/*
 * Shows and edits one customer's details inside a parent fragment, using a view model taken from
 * the parent's scope so other children of that parent can reach the same record. onCreateView
 * binds listeners first, then observes two LiveData streams: a details change refills every field
 * from the model, and a busy change sets enabled states, attaches the dropdown adapters, clears
 * address and GPS fields, or stops location tracking. Text watchers validate fields as they
 * change, and picking a city can trigger an asynchronous street fetch that fills the street
 * dropdown. The action button starts a one-shot location request whose result is written into the
 * latitude and longitude fields.
 */
package app.payment;

import app.dialogs.SnackbarUtils;

import app.helpers.StreetFetcher;

import app.ui.binding.ScrollFormBinding2;

import app.viewmodel.CustomerDetailsViewModel;

import app.callbacks.SimpleTextWatcher;

import app.helpers.LocationTracker;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.BL.Customer;
import com.jalvavio.BL.Street;
import com.jalvavio.BL.CustomerData;
import com.jalvavio.android.ASKIApp;

import com.jalvavio.android.R;
import java.util.AbstractCollection;
import java.util.List;
import java.util.Locale;

/**
 * Form for one customer's address, location, contact and classification fields. Text fields are
 * read back into the record by saveFormToModel. Dropdown choices reach the view model through
 * select calls by the picked entry's index in the full list. The city id is kept in step by a
 * text watcher.
 */
public class CustomerDetailsFragment2 extends Fragment {
    /**
     * Replaced on each onCreateView, so every method that touches views assumes a view currently
     * exists.
     */
    private ScrollFormBinding2 binding;
    /**
     * Set in onCreate and read by every listener, so it must exist before onCreateView runs.
     */
    private CustomerDetailsViewModel viewModel;
    /**
     * Guards setupAdapters so the dropdown adapters are built at most once per inflated view.
     */
    private boolean adaptersAttached;
    /**
     * Holds the running location request between startLocationUpdates and stopLocation; null when
     * nothing is tracked.
     */
    private LocationTracker locationTracker;

    /**
     * The id goes into the arguments Bundle under "CUSTOMER_ID", the same key onCreate reads back. A
     * missing id reaches the view model factory as null.
     */
    public static CustomerDetailsFragment2 newInstance(String customerId) {
        CustomerDetailsFragment2 fragment = new CustomerDetailsFragment2();
        Bundle args = new Bundle();
        args.putString("CUSTOMER_ID", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Reads back the key written by newInstance; getArguments is not null-checked, so the
        // fragment must be created through newInstance or given arguments some other way.
        String customerId = arguments.getString("CUSTOMER_ID");
        CustomerDetailsViewModel.CustomerDetailsViewModelFactory factory =
                new CustomerDetailsViewModel.CustomerDetailsViewModelFactory(customerId);
        // Scoped to the parent fragment, so the provider returns the view model already held there
        // if one exists, and the factory with this id is used only when none does.
        viewModel = new ViewModelProvider(getParentFragment(), factory)
                .get(CustomerDetailsViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ScrollFormBinding2.inflate(inflater);
        // Reset because the new binding has fresh dropdowns with no adapters, so the next busy
        // change must attach them again.
        adaptersAttached = false;

        // Listeners are bound before the observers so the text watchers are already in place when
        // the first observed value fills the fields.
        bindListeners();

        // The emitted value is ignored; refreshFields reads the current record from the view model
        // instead.
        viewModel.getDetailsLiveData().observe(getViewLifecycleOwner(), details -> refreshFields());
        viewModel.getBusyLiveData().observe(getViewLifecycleOwner(), this::onBusyChanged);

        return binding.getRoot();
    }

    /**
     * A tapped entry is looked up in the view model's list setupAdapters built its adapter from, so
     * a pick from a list narrowed by typing keeps its own id.
     */
    private void bindItemClickListeners() {
        binding.secondDropdown.setOnItemClickListener((parent, view, position, id) -> viewModel.selectChain(viewModel.getChains().indexOf(parent.getItemAtPosition(position))));
        binding.sixthDropdown.setOnItemClickListener((parent, view, position, id) -> viewModel.selectCustomerType(viewModel.getCustomerTypes().indexOf(parent.getItemAtPosition(position))));
        binding.fourthDropdown.setOnItemClickListener((parent, view, position, id) -> viewModel.selectSegment(viewModel.getSegments().indexOf(parent.getItemAtPosition(position))));
        binding.seventhDropdown.setOnItemClickListener((parent, view, position, id) -> viewModel.selectUser(viewModel.getUsers().indexOf(parent.getItemAtPosition(position))));
    }

    /**
     * INVISIBLE rather than GONE keeps the button's space in the layout while the progress bar
     * shows; stopLocation reverses both views.
     */
    private void showLocationLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility(View.INVISIBLE);
        startLocationUpdates();
    }

    /**
     * Called from onDetach, from busy changes and from both location callbacks, so it can run more than
     * once; the null check skips the stop when nothing is tracked. The view reset is posted so it
     * runs on the UI thread whichever thread calls this, and the tracker reference is cleared only
     * then.
     */
    private void stopLocation() {
        // The tracker is stopped at once, but the reference is cleared only inside the posted
        // block below.
        if (locationTracker != null) {
            locationTracker.stopLocationUpdates();
        }
        if (getActivity() != null) {
            // Skipped once the fragment has no activity; in that case the progress bar and button
            // are left as they are.
            getActivity().runOnUiThread(() -> {
                binding.progressBar.setVisibility(View.GONE);
                binding.actionButton.setVisibility(View.VISIBLE);
                locationTracker = null;
                Log.e("CustomerDetailsTabFrag", "stopGetLocation");
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops any running location request so its callbacks do not write into fields after the
        // fragment leaves its activity.
        stopLocation();
    }

    public void saveDetails() {
        // Public entry point for callers outside the fragment that need the typed values written
        // back before the record is used.
        saveFormToModel();
    }

    private void saveFormToModel() {
        // Writes straight into the object the view model returns; no copy is made here, so every
        // holder of that object sees the new values.
        CustomerData customer = viewModel.getDetails();
        // Only free-text fields are copied; cityId is kept current by the city text watcher and
        // the dropdown choices go through the view model's select calls.
        customer.street = binding.firstDropdown.getText().toString();
        customer.addressLine2 = binding.firstInputEdit.getText().toString();
        customer.apartment = binding.secondInputEdit.getText().toString();
        customer.zipCode = binding.tenthInputEdit.getText().toString();
        customer.latitude = binding.sixthInputEdit.getText().toString();
        customer.longitude = binding.seventhInputEdit.getText().toString();
        customer.name = binding.eighthInputEdit.getText().toString();
        customer.phone = binding.ninthInputEdit.getText().toString();
        customer.fax = binding.fifthInputEdit.getText().toString();
        customer.email = binding.fourthInputEdit.getText().toString();
    }

    private void onBusyChanged(Boolean busy) {
        // When the record is not editable, the enabled state of the fields is not touched by busy
        // changes.
        if (viewModel.isEditable()) {
            setFieldsEnabled(busy);
        }
        // A true value attaches the adapters and blanks the address and GPS fields; a false value
        // stops any location request.
        if (busy) {
            setupAdapters();
            clearDependentFields();
        } else {
            stopLocation();
        }
        // The GPS action button is shown only while busy is true.
        binding.actionButton.setVisibility(busy ? View.VISIBLE : View.GONE);
    }

    /**
     * Two rules apply: location and classification fields need their field visible and sync off,
     * while name, phone, fax and email need only visibility or sync on. Example: with sync on and
     * NAME hidden, tenthInputLayout is still enabled, but thirteenthInputLayout is disabled even
     * with STATE visible.
     */
    private void setFieldsEnabled(boolean enabled) {
        boolean syncEnabled = viewModel.isSyncEnabled();
        binding.thirteenthInputLayout.setEnabled(enabled && viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.STATE) && !syncEnabled);
        binding.fifthInputLayout.setEnabled(enabled && viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.CITY) && !syncEnabled);
        // Both address layouts follow the same ADDRESS flag, and both GPS layouts below follow
        // GPS.
        binding.firstInputLayout.setEnabled(enabled && viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.ADDRESS) && !syncEnabled);
        binding.secondInputLayout.setEnabled(enabled && viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.ADDRESS) && !syncEnabled);
        binding.thirdInputLayout.setEnabled(enabled && viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.APART) && !syncEnabled);
        binding.sixteenthInputLayout.setEnabled(enabled && viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.ZIP_CODE) && !syncEnabled);
        binding.eighthInputLayout.setEnabled(enabled && viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.GPS) && !syncEnabled);
        binding.ninthInputLayout.setEnabled(enabled && viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.GPS) && !syncEnabled);
        binding.tenthInputLayout.setEnabled(enabled && (viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.NAME) || syncEnabled));
        binding.eleventhInputLayout.setEnabled(enabled && (viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.PHONE) || syncEnabled));
        binding.seventhInputLayout.setEnabled(enabled && (viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.FAX) || syncEnabled));
        binding.sixthInputLayout.setEnabled(enabled && (viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.EMAIL) || syncEnabled));
        binding.fourthInputLayout.setEnabled(enabled && viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.CHAIN) && !syncEnabled);
        binding.fourteenthInputLayout.setEnabled(enabled && viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.TYPE) && !syncEnabled);
        binding.twelfthInputLayout.setEnabled(enabled && viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.SEGMENT) && !syncEnabled);
        binding.fifteenthInputLayout.setEnabled(enabled && viewModel.isFieldVisible(CustomerDetailsViewModel.CustomerField.USER) && !syncEnabled);
    }

    private void validateAddress(String address) {
        // The error text is set before the error is turned on, so the layout shows the new
        // message.
        if (!viewModel.isAddressValid(address)) {
            binding.firstInputLayout.setError(getString(R.string.InvalidAddress));
            binding.firstInputLayout.setErrorEnabled(true);
        } else {
            binding.firstInputLayout.setErrorEnabled(false);
        }
    }

    private void validateCity() {
        // Validates the stored cityId, not the visible text, so the check depends on the city text
        // watcher having updated the id first.
        if (!viewModel.isCityValid(viewModel.getDetails().cityId)) {
            binding.fifthInputLayout.setError(getString(R.string.SelectCity));
            binding.fifthInputLayout.setErrorEnabled(true);
        } else {
            binding.fifthInputLayout.setErrorEnabled(false);
        }
    }

    private void validateGps() {
        // Latitude and longitude use separate view model checks and each marks only its own
        // layout, so one can fail while the other passes.
        if (!viewModel.isGpsValid(binding.sixthInputEdit.getText().toString())) {
            binding.eighthInputLayout.setError(getString(R.string.InvalidGpsLocation));
            binding.eighthInputLayout.setErrorEnabled(true);
        } else {
            binding.eighthInputLayout.setErrorEnabled(false);
        }
        if (!viewModel.isCoordinatesValid(binding.seventhInputEdit.getText().toString())) {
            binding.ninthInputLayout.setError(getString(R.string.InvalidGpsLocation));
            binding.ninthInputLayout.setErrorEnabled(true);
        } else {
            binding.ninthInputLayout.setErrorEnabled(false);
        }
    }

    private void validateApartment(String apart) {
        // Shows or clears the missing-apartment error on secondInputLayout; the only caller is the
        // watcher that bindListeners adds in list mode.
        if (!viewModel.isAddressProvided(apart)) {
            binding.secondInputLayout.setError(getString(R.string.MissingApartment));
            binding.secondInputLayout.setErrorEnabled(true);
        } else {
            binding.secondInputLayout.setErrorEnabled(false);
        }
    }

    private void clearDependentFields() {
        // Only the field groups listed as enabled are cleared; a group that is not listed keeps
        // its text.
        AbstractCollection<Customer.LocationOption> enabledFields = viewModel.getEnabledFields();
        if (enabledFields.contains(Customer.LocationOption.Address)) {
            // Clearing the city text fires its watcher, which recomputes cityId from the empty
            // text and revalidates the city.
            binding.thirdDropdown.setText("", false);
            // The false argument sets the text without filtering, so no suggestion popup opens
            // while the field is cleared.
            binding.firstDropdown.setText("", false);
            binding.firstInputEdit.setText("");
        }
        if (enabledFields.contains(Customer.LocationOption.GPS)) {
            // Each setText fires the shared GPS watcher, so both coordinates are revalidated after
            // clearing.
            binding.sixthInputEdit.setText("");
            binding.seventhInputEdit.setText("");
        }
    }

    private void populateFields() {
        CustomerData details = viewModel.getDetails();
        // Dropdowns show names resolved by the view model, and filtering is off so refilling does
        // not open their popups.
        binding.fifthDropdown.setText(viewModel.getStateName(), false);
        // Setting the city name fires the city watcher, which looks the name up again and rewrites
        // cityId in the record.
        binding.thirdDropdown.setText(viewModel.getCityName(), false);
        binding.firstDropdown.setText(details.street, false);
        binding.firstInputEdit.setText(details.addressLine2);
        binding.secondInputEdit.setText(details.apartment);
        binding.tenthInputEdit.setText(details.zipCode);
        // Text fields fire their watchers on setText, so refilling also reruns address, apartment
        // and GPS validation.
        binding.sixthInputEdit.setText(details.latitude);
        binding.seventhInputEdit.setText(details.longitude);
        binding.eighthInputEdit.setText(details.name);
        binding.ninthInputEdit.setText(details.phone);
        binding.fifthInputEdit.setText(details.fax);
        binding.fourthInputEdit.setText(details.email);
        binding.secondDropdown.setText(viewModel.getChainName(), false);
        binding.sixthDropdown.setText(viewModel.getCustomerTypeName(), false);
        binding.fourthDropdown.setText(viewModel.getSegmentName(), false);
        binding.seventhDropdown.setText(viewModel.getUserName(), false);
    }

    private void startLocationUpdates() {
        // The returned tracker is kept so stopLocation can end the request after a fix, a timeout,
        // a busy change or detach.
        locationTracker = ASKIApp.getInstance().startLocationRequest(null, new ASKIApp.LocationUpdateListener() {
            @Override
            public void onTimeout() {
                // A timeout leaves the coordinate fields unchanged and only restores the button
                // and hides the progress bar.
                stopLocation();
            }

            @Override
            public void onLocationChanged(Location location) {
                // Locale.ENGLISH keeps a dot as the decimal separator, and %f gives six decimals,
                // so 32.0853 becomes "32.085300"; each setText fires the GPS watcher.
                binding.sixthInputEdit.setText(String.format(Locale.ENGLISH, "%f", location.getLatitude()));
                binding.seventhInputEdit.setText(String.format(Locale.ENGLISH, "%f", location.getLongitude()));
                location.toString();
                // One fix is enough: tracking stops after the first location is written.
                stopLocation();
            }
        }, true);
    }

    /**
     * Adapters are built once per view. With no context yet, the flag stays false and
     * the next busy change tries again. The street dropdown is set separately by setStreetAdapter.
     */
    private void setupAdapters() {
        if (!adaptersAttached && getContext() != null) {
            // Each adapter holds the view model's own list, which is what lets the item click
            // handlers find a tapped entry with indexOf.
            binding.fifthDropdown.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dropdown_menu_item, viewModel.getStates()));
            binding.thirdDropdown.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dropdown_menu_item, viewModel.getCities()));
            binding.secondDropdown.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dropdown_menu_item, viewModel.getChains()));
            binding.sixthDropdown.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dropdown_menu_item, viewModel.getCustomerTypes()));
            binding.fourthDropdown.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dropdown_menu_item, viewModel.getSegments()));
            binding.seventhDropdown.setAdapter(new ArrayAdapter<>(getContext(), R.layout.dropdown_menu_item, viewModel.getUsers()));
            adaptersAttached = true;
        }
    }

    private void setStreetAdapter(Context context, List<Street> street) {
        // A null list removes the adapter, so the street field offers no suggestions after a
        // failed fetch.
        if (street == null) {
            binding.firstDropdown.setAdapter(null);
            return;
        }
        // With no context, a non-null list is not attached and the previous adapter remains in
        // place.
        if (context != null) {
            binding.firstDropdown.setAdapter(new ArrayAdapter<>(context, R.layout.dropdown_menu_item, street));
            // Picking a street validates that street's name right away, besides the text watcher
            // that also reacts to the new text.
            binding.firstDropdown.setOnItemClickListener((parent, view, position, id) -> validateAddress(((Street) parent.getItemAtPosition(position)).getName()));
        }
    }

    private void bindListeners() {
        // The state is resolved the same way as the other dropdowns, by the tapped entry's index
        // in the view model's state list.
        binding.fifthDropdown.setOnItemClickListener((parent, view, position, id) -> viewModel.selectState(viewModel.getStates().indexOf(parent.getItemAtPosition(position))));

        // In list mode the apartment layout is shown and its check runs on each change to
        // firstInputEdit; otherwise the layout is hidden and no apartment watcher is added.
        if (viewModel.isListMode()) {
            binding.secondInputLayout.setVisibility(View.VISIBLE);
            binding.firstInputEdit.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    validateApartment(s.toString());
                }
            });
        } else {
            binding.secondInputLayout.setVisibility(View.GONE);
        }

        // The tapped city is looked up in getCities(). Streets are only fetched in selection mode,
        // keyed by the pair's first value.
        binding.thirdDropdown.setOnItemClickListener((parent, view, position, id) -> {
            viewModel.selectCity(viewModel.getCities().indexOf(parent.getItemAtPosition(position)));
            validateCity();
            // The cast holds because the city adapter is built from getCities, whose entries are
            // String pairs.
            Pair<String, String> city = (Pair<String, String>) parent.getItemAtPosition(position);
            if (viewModel.isSelectionMode()) {
                loadStreets(city.first);
            }
        });

        binding.firstDropdown.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validateAddress(s.toString());
            }
        });

        binding.thirdDropdown.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typed text is matched against the city list by value; when nothing matches,
                // cityId becomes null and validateCity reports it.
                Pair<String, String> city = CustomerDetailsViewModel.findPairByValue(viewModel.getCities(), s.toString());
                viewModel.getDetails().cityId = city == null ? null : city.first;
                validateCity();
            }
        });

        // One watcher is shared by both coordinate fields, and validateGps checks both, so editing
        // either one revalidates the pair.
        SimpleTextWatcher gpsWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                validateGps();
            }
        };
        binding.sixthInputEdit.addTextChangedListener(gpsWatcher);
        binding.seventhInputEdit.addTextChangedListener(gpsWatcher);

        binding.actionButton.setOnClickListener(v -> showLocationLoading());

        // Called last; the click listeners it adds stay on these dropdowns whether or not adapters
        // are attached yet.
        bindItemClickListeners();
    }

    private void refreshFields() {
        // Observer target for the details LiveData; it rebuilds every field from the view model
        // rather than using the emitted value.
        populateFields();
    }

    private void loadStreets(String customerNumber) {
        Customer.CustomersCallback callback = new Customer.CustomersCallback() {
            @Override
            public void onFailure(StreetFetcher error) {
                // A failure clears the view model's streets and the dropdown's adapter before
                // showing the message, so no old streets remain available.
                viewModel.setStreets(null);
                setStreetAdapter(getContext(), null);
                SnackbarUtils.makeSnackbar(binding.getRoot(), R.string.StreetsLoadFailed, -1).show();
            }

            @Override
            public void onSuccess(List streets) {
                // The view model keeps the list, and the same list becomes the street adapter's
                // data.
                viewModel.setStreets(streets);
                setStreetAdapter(getContext(), streets);
            }
        };
        // The argument passed in as customerNumber is the first value of the picked city pair, as
        // given by the city click handler.
        Customer.fetchCustomers(getContext(), callback, customerNumber, "");
    }
}

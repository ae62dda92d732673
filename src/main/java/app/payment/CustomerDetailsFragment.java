/*
 * Shows nine dropdown fields, one per option group "1" to "9", for a customer's choices. The view
 * model is shared through the parent fragment and built from the CUSTOMER_ID argument. Each time
 * the details live data emits, onDataLoaded rebuilds the option map and hints, fills every field's
 * hint and current label, hides fields that have no real choice, and then sets the enabled state.
 * Adapters and click listeners are created lazily on the first setControlsEnabled call after each
 * load. Picking an item writes that option's key into the matching selected field of the
 * CustomerData.
 */
package app.payment;

import app.ui.binding.FormBinding3;
import app.viewmodel.CustomerDetailsViewModel;

import com.jalvavio.BL.CustomerData;
import com.jalvavio.Utilities.AppUtils;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalvavio.android.R;
import java.util.HashMap;
import java.util.List;

public class CustomerDetailsFragment extends Fragment {
    private FormBinding3 binding;
    private CustomerDetailsViewModel viewModel;
    /**
     * Maps each group string "1" to "9" to a List of CustomerData.Option. Because it is a raw map,
     * every read is cast. It is replaced on every load.
     */
    private HashMap itemsByGroup;
    /**
     * Maps each group string to the hint for its input layout. It is rebuilt from the details on
     * every load.
     */
    private HashMap hints;
    /**
     * onDataLoaded resets this to false so the next setControlsEnabled builds adapters over the
     * newly created option lists.
     */
    private boolean initialized;

    /**
     * When there is no context, adapter setup is skipped and initialized stays false, so a later
     * call tries again. The enabled flag is applied to all nine layouts in every case.
     */
    private void setControlsEnabled(Boolean enabled) {
        if (!initialized && getContext() != null) {
            setupAdapters();
            initialized = true;
        }
        binding.inputLayout1.setEnabled(enabled);
        binding.inputLayout2.setEnabled(enabled);
        binding.inputLayout3.setEnabled(enabled);
        binding.inputLayout4.setEnabled(enabled);
        binding.inputLayout5.setEnabled(enabled);
        binding.inputLayout6.setEnabled(enabled);
        binding.inputLayout7.setEnabled(enabled);
        binding.inputLayout8.setEnabled(enabled);
        binding.inputLayout9.setEnabled(enabled);
    }

    /**
     * Scans the whole list and keeps the last match, so duplicate keys resolve to the later
     * option. With options ("A","Cash") and ("B","Card"), key "B" gives "Card". A key that is not
     * found, or a group missing from the map, gives "".
     */
    private String findLabel(String group, String key) {
        String label = "";
        List<CustomerData.Option> groupItems = (List<CustomerData.Option>) itemsByGroup.get(group);
        if (groupItems != null) {
            for (CustomerData.Option item : groupItems) {
                if (item.key.equals(key)) {
                    label = item.text;
                }
            }
        }
        return label;
    }

    /**
     * A field is GONE only when its list holds exactly one option whose key passes
     * AppUtils.isEmpty3. An empty list has size 0, so the field stays visible, and get(0) is never
     * reached because && short-circuits.
     */
    private void updateVisibility() {
        binding.inputLayout1.setVisibility(((List) itemsByGroup.get("1")).size() == 1 && AppUtils.isEmpty3(((CustomerData.Option) ((List) itemsByGroup.get("1")).get(0)).key)? View.GONE : View.VISIBLE);
        binding.inputLayout2.setVisibility(((List) itemsByGroup.get("2")).size() == 1 && AppUtils.isEmpty3(((CustomerData.Option) ((List) itemsByGroup.get("2")).get(0)).key)? View.GONE : View.VISIBLE);
        binding.inputLayout3.setVisibility(((List) itemsByGroup.get("3")).size() == 1 && AppUtils.isEmpty3(((CustomerData.Option) ((List) itemsByGroup.get("3")).get(0)).key)? View.GONE : View.VISIBLE);
        binding.inputLayout4.setVisibility(((List) itemsByGroup.get("4")).size() == 1 && AppUtils.isEmpty3(((CustomerData.Option) ((List) itemsByGroup.get("4")).get(0)).key)? View.GONE : View.VISIBLE);
        binding.inputLayout5.setVisibility(((List) itemsByGroup.get("5")).size() == 1 && AppUtils.isEmpty3(((CustomerData.Option) ((List) itemsByGroup.get("5")).get(0)).key)? View.GONE : View.VISIBLE);
        binding.inputLayout6.setVisibility(((List) itemsByGroup.get("6")).size() == 1 && AppUtils.isEmpty3(((CustomerData.Option) ((List) itemsByGroup.get("6")).get(0)).key)? View.GONE : View.VISIBLE);
        binding.inputLayout7.setVisibility(((List) itemsByGroup.get("7")).size() == 1 && AppUtils.isEmpty3(((CustomerData.Option) ((List) itemsByGroup.get("7")).get(0)).key)? View.GONE : View.VISIBLE);
        binding.inputLayout8.setVisibility(((List) itemsByGroup.get("8")).size() == 1 && AppUtils.isEmpty3(((CustomerData.Option) ((List) itemsByGroup.get("8")).get(0)).key)? View.GONE : View.VISIBLE);
        binding.inputLayout9.setVisibility(((List) itemsByGroup.get("9")).size() == 1 && AppUtils.isEmpty3(((CustomerData.Option) ((List) itemsByGroup.get("9")).get(0)).key)? View.GONE : View.VISIBLE);
    }

    /**
     * Each ArrayAdapter wraps the same list object that is stored in itemsByGroup and shows each
     * Option through its toString. The click listeners look that list up again on each click and
     * use the clicked position as the index.
     */
    private void setupAdapters() {
        binding.dropdown1.setAdapter(new ArrayAdapter<CustomerData.Option>(getContext(),
                R.layout.dropdown_menu_item, (List<CustomerData.Option>) itemsByGroup.get("1")));
        binding.dropdown2.setAdapter(new ArrayAdapter<CustomerData.Option>(getContext(),
                R.layout.dropdown_menu_item, (List<CustomerData.Option>) itemsByGroup.get("2")));
        binding.dropdown3.setAdapter(new ArrayAdapter<CustomerData.Option>(getContext(),
                R.layout.dropdown_menu_item, (List<CustomerData.Option>) itemsByGroup.get("3")));
        binding.dropdown4.setAdapter(new ArrayAdapter<CustomerData.Option>(getContext(),
                R.layout.dropdown_menu_item, (List<CustomerData.Option>) itemsByGroup.get("4")));
        binding.dropdown5.setAdapter(new ArrayAdapter<CustomerData.Option>(getContext(),
                R.layout.dropdown_menu_item, (List<CustomerData.Option>) itemsByGroup.get("5")));
        binding.dropdown6.setAdapter(new ArrayAdapter<CustomerData.Option>(getContext(),
                R.layout.dropdown_menu_item, (List<CustomerData.Option>) itemsByGroup.get("6")));
        binding.dropdown7.setAdapter(new ArrayAdapter<CustomerData.Option>(getContext(),
                R.layout.dropdown_menu_item, (List<CustomerData.Option>) itemsByGroup.get("7")));
        binding.dropdown8.setAdapter(new ArrayAdapter<CustomerData.Option>(getContext(),
                R.layout.dropdown_menu_item, (List<CustomerData.Option>) itemsByGroup.get("8")));
        binding.dropdown9.setAdapter(new ArrayAdapter<CustomerData.Option>(getContext(),
                R.layout.dropdown_menu_item, (List<CustomerData.Option>) itemsByGroup.get("9")));

        // The listeners capture this CustomerData instance and write to it until the adapters are
        // rebuilt after a later load.
        CustomerData customer = viewModel.getDetails();
        binding.dropdown1.setOnItemClickListener((parent, v, position, id) -> customer.selected1 = ((List<CustomerData.Option>) itemsByGroup.get("1")).get(position).key);
        binding.dropdown2.setOnItemClickListener((parent, v, position, id) -> customer.selected2 = ((List<CustomerData.Option>) itemsByGroup.get("2")).get(position).key);
        binding.dropdown3.setOnItemClickListener((parent, v, position, id) -> customer.selected3 = ((List<CustomerData.Option>) itemsByGroup.get("3")).get(position).key);
        binding.dropdown4.setOnItemClickListener((parent, v, position, id) -> customer.selected4 = ((List<CustomerData.Option>) itemsByGroup.get("4")).get(position).key);
        binding.dropdown5.setOnItemClickListener((parent, v, position, id) -> customer.selected5 = ((List<CustomerData.Option>) itemsByGroup.get("5")).get(position).key);
        binding.dropdown6.setOnItemClickListener((parent, v, position, id) -> customer.selected6 = ((List<CustomerData.Option>) itemsByGroup.get("6")).get(position).key);
        binding.dropdown7.setOnItemClickListener((parent, v, position, id) -> customer.selected7 = ((List<CustomerData.Option>) itemsByGroup.get("7")).get(position).key);
        binding.dropdown8.setOnItemClickListener((parent, v, position, id) -> customer.selected8 = ((List<CustomerData.Option>) itemsByGroup.get("8")).get(position).key);
        binding.dropdown9.setOnItemClickListener((parent, v, position, id) -> customer.selected9 = ((List<CustomerData.Option>) itemsByGroup.get("9")).get(position).key);
    }

    /**
     * Runs after itemsByGroup and hints are rebuilt, because both maps are read here. Passing
     * false to setText keeps AutoCompleteTextView from filtering or opening the dropdown while it
     * shows the stored selection.
     */
    private void bindHints() {
        binding.inputLayout1.setHint((CharSequence) hints.get("1"));
        binding.inputLayout2.setHint((CharSequence) hints.get("2"));
        binding.inputLayout3.setHint((CharSequence) hints.get("3"));
        binding.inputLayout4.setHint((CharSequence) hints.get("4"));
        binding.inputLayout5.setHint((CharSequence) hints.get("5"));
        binding.inputLayout6.setHint((CharSequence) hints.get("6"));
        binding.inputLayout7.setHint((CharSequence) hints.get("7"));
        binding.inputLayout8.setHint((CharSequence) hints.get("8"));
        binding.inputLayout9.setHint((CharSequence) hints.get("9"));
        CustomerData customer = viewModel.getDetails();
        binding.dropdown1.setText(findLabel("1", customer.selected1), false);
        binding.dropdown2.setText(findLabel("2", customer.selected2), false);
        binding.dropdown3.setText(findLabel("3", customer.selected3), false);
        binding.dropdown4.setText(findLabel("4", customer.selected4), false);
        binding.dropdown5.setText(findLabel("5", customer.selected5), false);
        binding.dropdown6.setText(findLabel("6", customer.selected6), false);
        binding.dropdown7.setText(findLabel("7", customer.selected7), false);
        binding.dropdown8.setText(findLabel("8", customer.selected8), false);
        binding.dropdown9.setText(findLabel("9", customer.selected9), false);
    }

    /**
     * The steps run in order. initialized is reset, reloadIfStale is called, the option map and
     * hints are rebuilt, then the labels and visibility are applied, and the enabled state is set
     * last.
     */
    private void onDataLoaded() {
        initialized = false;
        viewModel.reloadIfStale();
        itemsByGroup = CustomerData.createOptions();
        hints = viewModel.getDetails().getHints(getContext());
        bindHints();
        updateVisibility();

        if (viewModel.isDisabledByConfig()) {
            // When config disables the form, each busy value is passed straight to
            // setControlsEnabled, so the fields are enabled only while busy is true. Otherwise the
            // fields stay disabled.
            viewModel.getBusyLiveData().observe(getViewLifecycleOwner(), busy -> setControlsEnabled(busy));
        } else {
            setControlsEnabled(false);
        }
    }

    /**
     * The customer id is the only argument, and onCreate hands it to the view model factory.
     */
    public static CustomerDetailsFragment newInstance(String customerId) {
        CustomerDetailsFragment fragment = new CustomerDetailsFragment();
        Bundle args = new Bundle();
        args.putString("CUSTOMER_ID", customerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            CustomerDetailsViewModel.CustomerDetailsViewModelFactory factory = new CustomerDetailsViewModel.CustomerDetailsViewModelFactory(
                    getArguments().getString("CUSTOMER_ID"));
            // Scoping to the parent fragment lets that parent and its other children share one
            // instance. The factory is used only when that store has no instance yet.
            viewModel = new ViewModelProvider(getParentFragment(), factory).get(CustomerDetailsViewModel.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FormBinding3.inflate(inflater, container, false);
        // The emitted value is ignored, and every emission triggers a full rebind through
        // onDataLoaded. The observer is removed when the view is destroyed.
        viewModel.getDetailsLiveData().observe(getViewLifecycleOwner(),
                item -> onDataLoaded());
        return binding.getRoot();
    }
}

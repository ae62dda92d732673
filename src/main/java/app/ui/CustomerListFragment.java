package app.ui;

import app.adapters.DocumentAttachmentAdapter;
import app.callbacks.GroupMapProvider;
import app.callbacks.ResultConsumer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jalvavio.BL.DynamicDetailsFactory;
import com.jalvavio.BL.NewCustomerData;
import com.jalvavio.R;

import java.util.List;
import java.util.Map;

public class CustomerListFragment extends Fragment implements ResultConsumer {
    private View rootView;

    protected List customers;
    protected boolean editable = true;
    protected ListView customerList;
    protected DocumentAttachmentAdapter adapter;
    protected boolean loaded = false;
    private Map cache;

    private GroupMapProvider lookup = null;

    /**
     * Returns one shared lookup. Its first call loads the influences, and later calls return the
     * cached map whatever source they are given.
     */
    private GroupMapProvider createLookup() {
        if (lookup == null) {
            lookup = source -> {
                if (cache == null) {
                    cache = DynamicDetailsFactory.loadInfluences(source, "");
                }

                return cache;
            };
        }

        return lookup;
    }

    private void loadCustomers() {
        customerList = rootView.findViewById(R.id.addExtraCustomers);
        // The details and the adapter share one lookup, so loadInfluences runs at most once per
        // fragment instance.
        customers = new DynamicDetailsFactory().createDetails(getCustomerType(), createLookup());
        adapter = new DocumentAttachmentAdapter(
                this.getActivity(),
                customers,
                () -> editable,
                true,
                createLookup());
        customerList.setAdapter(adapter);
        loaded = true;
    }

    public static CustomerListFragment newInstance() {
        return new CustomerListFragment();
    }

    protected DynamicDetailsFactory.DetailsSource getCustomerType() {
        return DynamicDetailsFactory.DetailsSource.NewCustomer;
    }

    @Override
    public void copyInputsTo(NewCustomerData customer) {
        // Passes the fragment's own list without copying it. customers is null if this is called
        // before the views are created.
        customer.setExtraDetails(customers);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.new_customer_details_activity, container, false);

        // The scope is set before loadCustomers, so the details are created under the
        // CustomerDetails scope.
        DynamicDetailsFactory.DetailsField.setScope(DynamicDetailsFactory.DetailsScope.CustomerDetails);

        loadCustomers();

        return rootView;
    }
}

/*
 * Shows profile descriptions in a list backed by a PageSpinnerAdapter and reads profile ids back
 * out for a new customer. onCreateView loads ProfileDescription.xml into items and
 * pda_CustomerProperties.dat into property groups. It then creates count, placeholder and value
 * maps keyed by index and hands the items, groups, values and counts to the adapter. copyInputsTo
 * later reads up to nine ids from that same values map into NewCustomerData.
 */
package app.ui;

import app.adapters.PageSpinnerAdapter;
import app.callbacks.ResultConsumer;
import app.helpers.XmlDataReader;
import app.helpers.XmlReader;
import app.ui.binding.ListBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.jalvavio.BL.NamedItem;
import com.jalvavio.BL.NewCustomerData;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomerPropertiesFragment extends Fragment implements ResultConsumer {

    // State
    private ArrayList items;
    private ArrayList descriptions;
    private HashMap counts;
    private HashMap placeholders;
    /**
     * Keyed by Integer index from 0. The same instance goes to the adapter and is read by
     * copyInputsTo.
     */
    private HashMap values;
    /**
     * Maps each first-column key to the NamedItem rows that share it.
     */
    private HashMap customerProperties;

    // Dependencies
    private PageSpinnerAdapter adapter;
    private ListBinding binding;

    /**
     * Groups consecutive rows by their first column. For rows (A,1,x), (A,2,y), (B,3,z), the
     * result maps A to [1,2] and B to [3]. A key that reappears after a different key replaces its
     * earlier list. With no data rows, only the sentinel is read and an empty map is returned.
     */
    public static HashMap loadCustomerProperties() {
        HashMap properties = new HashMap();
        List rows = XmlDataReader.readRowsWithHeader("pda_CustomerProperties.dat");

        // Sentinel row so that the last group is stored as well
        rows.add(new String[] { "", "", "" });
        List current = new ArrayList();

        // Seeding key from the first row makes that row match on the first pass.
        String key = ((String[]) rows.get(0))[0];
        for (String[] row : (List<String[]>) rows) {
            if (key.equals(row[0])) {
                NamedItem item = new NamedItem();
                item.id = row[1];
                item.name = row[2];
                current.add(item);
            } else {
                // A change of key stores the finished group before a new one starts; the group
                // opened by the sentinel is never stored.
                properties.put(key, current);
                current = new ArrayList();
                NamedItem item = new NamedItem();
                key = row[0];
                item.id = row[1];
                item.name = row[2];
                current.add(item);
            }
        }

        // Takes the sentinel back off rows before returning.
        rows.remove(rows.size() - 1);
        return properties;
    }

    private void initItems() {
        items = new ArrayList();
    }

    public static CustomerPropertiesFragment newInstance() {
        return new CustomerPropertiesFragment();
    }

    private void loadDescriptions() {
        descriptions = XmlReader.readXmlRecords("ProfileDescription.xml", new String[] { "IDOut", "Name" });
        customerProperties = loadCustomerProperties();
        counts = new HashMap();
        placeholders = new HashMap();
        values = new HashMap();

        // Initialize maps for each customer property
        for (int index = 0; index < customerProperties.size(); index++) {
            counts.put(index, 0);
            placeholders.put(index, "");
            values.put(index, "");
        }

        // Build item list from descriptions
        for (int i = 1; i <= descriptions.size(); i++) {
            HashMap itemMap = new HashMap();
            itemMap.put("id", "" + i);
            itemMap.put("Desc", ((HashMap) descriptions.get(i - 1)).get("Name"));
            items.add(itemMap);
        }
    }

    /**
     * Reads keys 0 through 8 only, and a missing key gives an empty id. values is set only by
     * loadDescriptions, so onCreateView must have run first.
     */
    @Override
    public void copyInputsTo(NewCustomerData customerData) {
        HashMap valueMap = values;

        customerData.setProfile1Id(valueMap.containsKey(0) ? (String) valueMap.get(0) : "");
        customerData.setProfile2Id(valueMap.containsKey(1) ? (String) valueMap.get(1) : "");
        customerData.setProfile3Id(valueMap.containsKey(2) ? (String) valueMap.get(2) : "");
        customerData.setProfile4Id(valueMap.containsKey(3) ? (String) valueMap.get(3) : "");
        customerData.setProfile5Id(valueMap.containsKey(4) ? (String) valueMap.get(4) : "");
        customerData.setProfile6Id(valueMap.containsKey(5) ? (String) valueMap.get(5) : "");
        customerData.setProfile7Id(valueMap.containsKey(6) ? (String) valueMap.get(6) : "");
        customerData.setProfile8Id(valueMap.containsKey(7) ? (String) valueMap.get(7) : "");
        customerData.setProfile9Id(valueMap.containsKey(8) ? (String) valueMap.get(8) : "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = ListBinding.inflate(inflater);

        // items must exist before loadDescriptions adds to it, and both must finish before the
        // adapter receives the lists and maps.
        initItems();
        loadDescriptions();

        adapter = new PageSpinnerAdapter(
                this.getContext(),
                R.layout.list_item,
                items,
                customerProperties,
                values,
                counts);

        binding.listView.setAdapter(adapter);

        return binding.getRoot();
    }
}

/*
 * Builds one list row per page, each with a header and a spinner of NamedItem choices, and records
 * the user's choice for each page into maps the caller passed in. Items are looked up under the
 * 1-based page number as a string. Selections are stored under the 0-based row number as an
 * Integer, so the caller reads its own maps to learn the choices. getView builds a fresh spinner
 * adapter on every call and restores any stored position.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalvavio.BL.NamedItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.jalvavio.android.R;

public class PageSpinnerAdapter extends BaseAdapter {

    private Context context;

    private ArrayList spinners = new ArrayList();
    private HashMap itemsByPage;
    private ArrayList pages;
    private HashMap selectedIds;
    private HashMap selectedPositions;

    /**
     * Creates a page spinner adapter.
     *
     * @param context                  Activity context on which the spinner is shown.
     * @param textViewResourceId       Not used.
     * @param pages                    A list of page data.
     * @param itemsByPage              Spinner items of each page, keyed by the 1-based page index as a string.
     * @param selectedIds              Map of selected IDs, indexed by page's 0-based index.
     * @param selectedPositionsByPages Map of selected positions, indexed by page's 0-based index.
     */
    public PageSpinnerAdapter(Context context, int textViewResourceId, ArrayList pages, HashMap itemsByPage, HashMap selectedIds, HashMap selectedPositionsByPages) {
        LayoutInflater.from(context);
        this.context = context;
        this.pages = pages;
        this.itemsByPage = itemsByPage;
        this.selectedIds = selectedIds;
        this.selectedPositions = selectedPositionsByPages;
    }

    @Override
    public int getCount() {
        // The row count follows the number of item lists, not the size of pages.
        return itemsByPage.size();
    }

    @Override
    public Object getItem(int position) {
        // The row position serves as both item and id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View viewItem = null;
        final Spinner spinner;

        // Reuses the recycled row when one is given; otherwise inflates item_complex_list without
        // a parent.
        if (convertView != null) {
            viewItem = convertView;
        } else {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            viewItem = inflater.inflate(R.layout.item_complex_list, null);
        }

        final TextView textViewPageHeader = (TextView) viewItem.findViewById(R.id.text_view_page_header);
        spinner = (Spinner) viewItem.findViewById(R.id.spinner_page);

        // Any exception while reading the page map's "Desc" entry is ignored, and the header keeps
        // whatever text it had.
        try {
            textViewPageHeader.setText((CharSequence) ((Map) pages.get(position)).get("Desc"));
        } catch (Exception e) {
        }

        ArrayAdapter<NamedItem> arrayAdapter = new ArrayAdapter<NamedItem>(context, android.R.layout.simple_spinner_item);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // For example, row 0 reads the list stored under key "1". A missing list leaves the
        // spinner empty.
        List<NamedItem> spinnerItems = (List<NamedItem>) itemsByPage.get(Integer.toString(position + 1));
        if (spinnerItems != null) {
            for (NamedItem spinnerItem : spinnerItems) {
                arrayAdapter.add(spinnerItem);
            }
        }

        if (!spinners.contains(spinner)) {
            spinners.add(spinner);
        }

        spinner.setAdapter(arrayAdapter);

        // The listener captures this row's position, so a recycled spinner writes under the row it
        // now shows. The NamedItem id and the spinner index are stored under the same key in their
        // two maps.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int itemPosition, long id) {
                NamedItem myObject = (NamedItem) spinner.getAdapter().getItem(itemPosition);
                selectedIds.put(position, myObject.id);
                selectedPositions.put(position, spinner.getSelectedItemPosition());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A stored index restores the earlier choice. The value must be an Integer, as the
        // listener above writes it.
        if (selectedPositions.get(position) != null)
            spinner.setSelection((Integer) selectedPositions.get(position));

        spinner.setEnabled(true);
        return viewItem;
    }
}

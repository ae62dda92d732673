/*
 * Shows two lists of Sorter items, each with at most one selected row marked by a radio button,
 * plus a check box that picks the product search scope. Tapping a row clears every selection in
 * that list, marks the tapped item and redraws the list. The selected flag lives on the Sorter
 * objects, so the caller's items change in place. OK passes the first selected item of each list,
 * or null where none is selected, together with the chosen scope, to onSelectionConfirmed.
 */
package app.dialogs;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Sorter;

import java.util.List;
import com.jalvavio.android.R;

public abstract class DualListDialog extends BaseDialog {
    private String title;
    private ListView primaryList;
    private ListView secondaryList;
    private List primaryItems;
    private List secondaryItems;

    private Button okButton;
    private Button cancelButton;
    private Activity activity;
    private CheckBox searchInFilterBox;
    private AppSettings.ProductSearchScope searchMode;

    /**
     * Both lists must hold only Sorter objects, since rows and selections are cast to it; title
     * must not be null because it is compared with equals.
     */
    public DualListDialog(Activity activity, List primaryItems, List secondaryItems, String title,
                          AppSettings.ProductSearchScope searchMode) {
        super(activity);
        // Requested in the constructor because a window feature has to be set before the content
        // view is added in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.activity = activity;
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
        this.title = title;
        this.searchMode = searchMode;
    }

    /**
     * Binds each Sorter to a row with its name and a radio button that reflects isSelected. Rows
     * are recycled: a new row caches its views in an ItemViewHolder tag, and a reused row gets
     * them back from that tag.
     */
    public class ItemAdapter extends ArrayAdapter {
        private final Activity activity;
        private final List items;

        public ItemAdapter(Activity activity, List items) {
            super(activity, R.layout.dual_list_dialog_item, items);
            this.activity = activity;
            this.items = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ItemViewHolder holder;
            if (convertView == null) {
                holder = new ItemViewHolder();
                LayoutInflater inflater = activity.getLayoutInflater();
                convertView = inflater.inflate(R.layout.dual_list_dialog_item, null);
                holder.title = convertView.findViewById(R.id.title);
                holder.radio = convertView.findViewById(R.id.radio);

                convertView.setTag(holder);
            }
            else {
                holder = (ItemViewHolder)convertView.getTag();
            }

            Sorter itemData = (Sorter) items.get(position);
            holder.title.setText(itemData.getName());
            holder.radio.setChecked(((Sorter) items.get(position)).isSelected());

            return convertView;
        }
    }

    /**
     * Returns the first item flagged selected, or null when none is; after any tap only one item
     * in the list is flagged.
     */
    private Sorter getSelectedSecondary() {
        for (Sorter s : (List<Sorter>)secondaryItems) {
            if (s.isSelected()) {
                return s;
            }
        }

        return null;
    }

    private Sorter getSelectedPrimary() {
        for (Sorter s : (List<Sorter>)primaryItems) {
            if (s.isSelected()) {
                return s;
            }
        }

        return null;
    }

    private void setupViews() {
        resizeWindow();

        // An empty title keeps the layout's own title text.
        if (!title.equals("")) {
            ((TextView)findViewById(R.id.payment_title)).setText(title);
        }

        // primaryList is bound to the view with id secondListView and secondaryList to
        // firstListView; the adapters and listeners follow the field names.
        primaryList = findViewById(R.id.secondListView);
        secondaryList = findViewById(R.id.firstListView);

        searchInFilterBox = findViewById(R.id.search_in_filter);
        // Starts from the scope passed to the constructor; toggling only updates the field, which
        // is read when OK is tapped.
        searchInFilterBox.setChecked(searchMode == AppSettings.ProductSearchScope.SearchInCurrentFilter);
        searchInFilterBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    searchMode = AppSettings.ProductSearchScope.SearchInCurrentFilter;
                }
                else {
                    searchMode = AppSettings.ProductSearchScope.SearchInAllProducts;
                }
            }
        });

        {
            // The scope option is hidden when the default search option is SearchInAllProducts and
            // shown for SearchInCurrentFilter; any other value leaves the visibility set by the
            // layout.
            switch (AppSettings.getInstance().defaultSearchOptions) {
                case SearchInAllProducts -> findViewById(R.id.search_options).setVisibility(View.GONE);
                case SearchInCurrentFilter -> findViewById(R.id.search_options).setVisibility(View.VISIBLE);
            }
        }

        secondaryList.setAdapter(new ItemAdapter(activity, secondaryItems));
        primaryList.setAdapter(new ItemAdapter(activity, primaryItems));

        primaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the whole list first keeps a single selection, and notifyDataSetChanged
                // redraws the radio buttons from the updated flags.
                clearPrimarySelection();

                ((Sorter) primaryItems.get(position)).setSelected(true);
                ((ArrayAdapter) primaryList.getAdapter()).notifyDataSetChanged();
            }
        });

        secondaryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                clearSecondarySelection();

                ((Sorter) secondaryItems.get(position)).setSelected(true);
                ((ArrayAdapter) secondaryList.getAdapter()).notifyDataSetChanged();
            }
        });

        okButton = findViewById(R.id.buttonOk);
        cancelButton = findViewById(R.id.buttonCancel);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSelectionConfirmed(getSelectedPrimary(), getSelectedSecondary(), searchMode);
                dismiss();
            }
        });

        // Cancel only dismisses and does not call onSelectionConfirmed, though any rows tapped
        // stay flagged on the items.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void clearSecondarySelection() {
        for (Sorter s : (List<Sorter>)secondaryItems) {
            s.setSelected(false);
        }
    }

    private void clearPrimarySelection() {
        for (Sorter s : (List<Sorter>)primaryItems) {
            s.setSelected(false);
        }
    }

    /**
     * Sizes the dialog to the full width of the activity's visible display frame and 60% of its
     * height; e.g. a 1080 x 1800 frame gives 1080 x 1080.
     */
    private void resizeWindow() {
        Rect displayRectangle = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        Window w = getWindow();

        w.setLayout(displayRectangle.width(), (int)((double)displayRectangle.height() * 0.6));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dual_list_dialog);

        // setupViews runs after setContentView because it looks up the views and sets the window
        // layout.
        setupViews();
    }

    public abstract void onSelectionConfirmed(Sorter primarySelection, Sorter secondarySelection,
                                              AppSettings.ProductSearchScope searchSelection);
}

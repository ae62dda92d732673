/*
 * Lets the user pick one product by typing into an auto-complete field that matches the text
 * case-insensitively against each product's name or id. A show-all action lists every product
 * regardless of the text, and typing non-blank text turns that mode off again. Tapping a
 * suggestion fills the field, shows the product's id and name, and enables the selection button.
 * Selection and cancel both dismiss the dialog and then call the abstract onSelection or onCancel.
 * Filtering reads from a copy taken once from m_Products, while row views and selection index into
 * m_Products.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.ProductDetails;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.Interfaces.IOnShowAllClickListener;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectProductDialog extends AutoFitDialog {

    /**
     * Used for the row inflater and for hiding the keyboard.
     */
    private Activity m_Activity;
    private List<ProductDetails> m_Products = null;
    private Button m_SelectionButton;
    private Button m_CancelButton;
    private ClearableAutoCompleteTextView m_AutoCompleteTextView;
    private TextView m_TitleTextView;
    private TextView m_ProductId;
    private TextView m_ProductName;
    /**
     * Null until a suggestion is tapped; the selection button stays disabled while it is null, so
     * onSelection is only ever reached with a product.
     */
    private ProductDetails m_LastSelectedProduct = null;
    private String m_Title;
    /**
     * Built on the first setAutoCompleteAdapter call and never rebuilt, so later changes to the
     * caller's list do not reach the filter.
     */
    private ArrayList<ProductDetails> m_ProductsCopy;

    /**
     * True after show-all is pressed, making the filter return every product; cleared once the
     * field holds non-blank text.
     */
    protected Boolean m_IsShowAll = false;

    public SelectProductDialog(Activity activity, List<ProductDetails> list, String title) {
        super(activity);

        m_Activity = activity;
        m_Products = list;
        m_Title = title;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_product_dialog_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // References must be found first, because setAutoCompleteAdapter and setTitle use the
        // fields it fills.
        initiateReferences();
        setAutoCompleteAdapter();
        setTitle();
    }

    private void setTitle() {
        m_TitleTextView.setText(m_Title);
    }

    private void initiateReferences() {
        m_TitleTextView = findViewById(R.id.Title);
        m_SelectionButton = findViewById(R.id.SelectionButton);
        m_CancelButton = findViewById(R.id.CancelButton);

        // Stays disabled until UpdateAddOption sees a chosen product.
        m_SelectionButton.setEnabled(false);

        m_SelectionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the subclass callback runs.
                SelectProductDialog.this.dismiss();
                onSelection(m_LastSelectedProduct);
            }
        });

        m_CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectProductDialog.this.dismiss();
                onCancel();
            }
        });

        m_AutoCompleteTextView = findViewById(R.id.AutoCompleteTextView);

        m_ProductId = findViewById(R.id.ProductId);
        m_ProductName = findViewById(R.id.ProductName);

        m_AutoCompleteTextView.setOnShowAllClickListener(new IOnShowAllClickListener() {
            @Override
            public void OnShowAll() {
                m_IsShowAll = true;
                // A new adapter is installed on each show-all press; with the flag set, its filter
                // returns the whole copy.
                setAutoCompleteAdapter();
            }
        });

        m_AutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text leaves show-all on: typing " " after show-all still lists
                // every product.
                if (s.toString().trim().length() > 0) {
                    m_IsShowAll = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    protected void setAutoCompleteAdapter() {
        // The copy is made only once, so the show-all path reuses it rather than copying again.
        if (m_ProductsCopy == null) {
            m_ProductsCopy = new ArrayList<>();

            // m_Products must be non-null here; an empty list leaves the copy empty.
            if (m_Products.size() > 0)
                m_ProductsCopy.addAll(m_Products);
        }

        // Suggestions start after the first typed character.
        m_AutoCompleteTextView.setThreshold(1);
        m_AutoCompleteTextView.setAdapter(new ProductAutoCompleteAdapter(m_Activity, m_Products) {

            @Override
            public void OnItemClick(int position) {
                doOnSelectProduct(position);
            }

        });
    }

    protected void doOnSelectProduct(int position) {
        // Setting a non-blank name also fires onTextChanged, which clears show-all.
        m_AutoCompleteTextView.setText(m_Products.get(position).getData().get(ProductDetails.eProductField.Name));
        m_AutoCompleteTextView.dismissDropDown();
        AppUtils.hideKeyboard(m_Activity, m_AutoCompleteTextView);

        m_LastSelectedProduct = m_Products.get(position);

        updateSelectedProductView();
        UpdateAddOption();
    }

    private void updateSelectedProductView() {
        m_ProductId.setText(m_LastSelectedProduct.getData().get(ProductDetails.eProductField.Id));
        m_ProductName.setText(m_LastSelectedProduct.getData().get(ProductDetails.eProductField.Name));
    }

    /**
     * The button is enabled exactly when a product has been chosen; nothing here disables it again
     * once it is set.
     */
    private void UpdateAddOption() {
        boolean addEnabled = false;

        if (m_LastSelectedProduct != null) {
            addEnabled = true;
        }

        m_SelectionButton.setEnabled(addEnabled);
    }

    protected abstract void onSelection(ProductDetails productDetails);

    protected abstract void onCancel();

    /**
     * Left empty, so this dialog imposes no minimum height on the product layout.
     */
    @Override
    protected void setMinimumHeight(LinearLayout productsLinearLayout, DisplayMetrics metrics) {

    }

    /**
     * Serves rows and filtering from the enclosing dialog's lists, and hands taps back through
     * OnItemClick.
     */
    public abstract class ProductAutoCompleteAdapter extends AutoGuiChangeArrayAdapter<ProductDetails> implements Filterable {
        private List<ProductDetails> m_FilteredProducts = new ArrayList<>();
        private Filter m_Filter = new Filter() {


            @Override
            protected synchronized FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                m_FilteredProducts.clear();

                if (m_IsShowAll) {
                    m_FilteredProducts.addAll(m_ProductsCopy);

                } else {
                    for (ProductDetails item : m_ProductsCopy) {
                        if (item.getData().get(ProductDetails.eProductField.Name).toLowerCase().contains(m_AutoCompleteTextView.getText().toString().trim().toLowerCase()) || item.getData().get(ProductDetails.eProductField.Id).toLowerCase().contains(m_AutoCompleteTextView.getText().toString().trim().toLowerCase())) {
                            m_FilteredProducts.add(item);
                        }
                    }
                }

                filterResults.values = m_FilteredProducts;
                filterResults.count = m_FilteredProducts.size();
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
                List<ProductDetails> filteredList = (List<ProductDetails>) results.values;

                // An empty result returns early, leaving the previous suggestions in the adapter
                // untouched.
                if (results != null && results.count > 0) {
                    clear();

                    for (ProductDetails item : filteredList) {
                        add(item);
                    }

                    notifyDataSetChanged();
                }
            }
        };

        private final Activity m_Activity;

        /**
         * Receives the tapped row's position.
         */
        public abstract void OnItemClick(int position);

        public ProductAutoCompleteAdapter(Activity context, List<ProductDetails> productsList) {
            super(context, R.layout.item_with_2_att_vertical, productsList);

            m_Activity = context;
            setDropDownViewResource(R.layout.item_with_2_att_vertical);
        }

        /**
         * A row is inflated, tagged with its holder and styled by ChangeGui only when no recycled
         * view is passed. The texts always come from m_Products at the same position. A fresh
         * click listener replaces any recycled one, so the tap reports this row's own position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            if (convertView == null) {
                ViewHolder viewHolder = new ViewHolder();
                rowView = m_Activity.getLayoutInflater().inflate(R.layout.item_with_2_att_vertical, null);

                viewHolder.m_ProductId = rowView.findViewById(R.id.Text1);
                viewHolder.m_ProductName = rowView.findViewById(R.id.Text2);

                rowView.setTag(viewHolder);
                ChangeGui(rowView);
            }

            ViewHolder holder = (ViewHolder) rowView.getTag();
            holder.m_ProductName.setText(m_Products.get(position).getData().get(ProductDetails.eProductField.Name));
            holder.m_ProductId.setText(m_Products.get(position).getData().get(ProductDetails.eProductField.Id));

            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnItemClick(position);

                }
            });
            return rowView;
        }

        @Override
        public Filter getFilter() {
            return m_Filter;
        }
    }

    /**
     * Holds a row's two text views so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        protected TextView m_ProductId;
        protected TextView m_ProductName;
    }
}

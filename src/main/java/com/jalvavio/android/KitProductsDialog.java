/*
 * Shows the component products of a kit for one document type, lets the user confirm a quantity
 * and, for document types whose KitDocumentType is 2, pick one product with a radio button.
 * onCreate binds the views. setProductsForSelectedDocType then asks KitManager for the products
 * and rebuilds the list adapter. The document-type spinner exists only with the list constructor
 * and re-runs that query whenever the type changes. OK validates with isSelectionValid, dismisses,
 * and hands the type, the parsed quantity, the father code and the chosen products to the subclass
 * through onSelection.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.jalvavio.BL.DocType;
import com.jalvavio.BL.KitManager;
import com.jalvavio.BL.KitProduct;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.AutoGuiChangeArrayAdapter;
import com.jalvavio.android.adapters.SpinnerWithCheckboxAdapter;

import java.util.Collections;
import java.util.List;

public abstract class KitProductsDialog extends AutoFitDialog {
    /**
     * Pre-filled into the quantity field by setDefaultQuantity. With the single-type constructor
     * the field is hidden, so this value is what gets submitted.
     */
    private static final int sf_DefaultQuantity = 1;
    /**
     * Sentinel meaning no product row is chosen; in selectable mode isSelectionValid rejects OK
     * while the position still equals it.
     */
    private static final int sf_NotInitiatedPosition = -1;

    private CloseableSpinner m_DocumentsSpinner;
    private EditText m_QuantitiyEditText;
    private ListView m_ListView;
    private TextView m_Title;
    private Button m_BackButton, m_OkButton;
    private LinearLayout m_TopLayout, m_QuantitiyLayout;

    private List<KitProduct> m_Products = null;

    private KitManager m_KitManager;
    private Activity m_Activity;
    /**
     * Indexed by m_SelectedDocTypePosition. The single-type constructor wraps its one type in a
     * one-element list, so position 0 is always valid there.
     */
    private final List<DocType> f_DocTypes;

    private final String f_FatherKitProductCode;
    private final String f_FatherKitProductName;

    /**
     * Index into f_DocTypes; changed only by the spinner, so it stays 0 when the spinner is not
     * set up.
     */
    private int m_SelectedDocTypePosition = 0;
    /**
     * Row index into m_Products, shared by the click listener, the row adapter, validation and
     * getProductsBySelection.
     */
    private int m_SelectedKitProductPosition = sf_NotInitiatedPosition;

    private final boolean f_IsShowAllControls;
    /**
     * Product to pre-select, matched by KitProductID when the list loads; null with the list
     * constructor.
     */
    private KitProduct m_SelectedProd;
    /**
     * Gates only the hardware back key; the Back button dismisses regardless.
     */
    private boolean m_CanGoBack = true;

    /**
     * Called after the dialog is dismissed, with the quantity already checked to parse as a
     * positive int.
     */
    protected abstract void onSelection(DocType p_SelectedDocType, int p_Quantitiy, String p_FatherKitProductCode,
            List<KitProduct> p_ProductsInKit);

    /**
     * Single-type form: f_IsShowAllControls is false, so the spinner and quantity rows are hidden
     * and the type and quantity cannot be changed.
     */
    public KitProductsDialog(KitManager p_KitManager, Activity p_Activity, String p_FatherKitProductCode,
                             String p_FatherKitProductName,
            DocType p_DocType, KitProduct p_SelectedProduct,
            boolean canGoBack) {
        super(p_Activity);
        m_Activity = p_Activity;
        m_KitManager = p_KitManager;
        f_IsShowAllControls = false;
        f_FatherKitProductCode = p_FatherKitProductCode;
        f_FatherKitProductName = p_FatherKitProductName;
        f_DocTypes = Collections.singletonList(p_DocType);
        this.m_SelectedProd=p_SelectedProduct;
        m_CanGoBack = canGoBack;
    }

    /**
     * Full form: the spinner offers every type in p_DocTypes, no product is pre-selected, and back
     * is always allowed.
     */
    public KitProductsDialog(KitManager p_KitManager, Activity p_Activity, String p_FatherKitProductCode,
            String p_FatherKitProductName, List<DocType> p_DocTypes) {
        super(p_Activity);
        m_Activity = p_Activity;
        m_KitManager = p_KitManager;
        f_IsShowAllControls = true;
        f_FatherKitProductCode = p_FatherKitProductCode;
        f_FatherKitProductName = p_FatherKitProductName;
        f_DocTypes = p_DocTypes;
        m_SelectedProd=null;
        m_CanGoBack = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initiateReferences();
        setTitle();
        setDefaultQuantity();
        initiateButtons();
        setViewByVisibility();
        setProductsForSelectedDocType();
        setAdapter();
        setListeners();
    }

    private void setListeners() {
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clicks are ignored for non-selectable types. notifyDataSetChanged redraws the
                // rows so the radio check moves to the clicked position.
                if (isListViewSelectable()) {
                    m_SelectedKitProductPosition = position;
                    ((ArrayAdapter) m_ListView.getAdapter()).notifyDataSetChanged();
                }
            }
        });
    }

    private void setViewByVisibility() {
        if (f_IsShowAllControls) {
            setSpinnerAdapter();
        } else {
            // INVISIBLE hides these rows but keeps their space in the layout.
            m_TopLayout.setVisibility(View.INVISIBLE);
            m_QuantitiyLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void setSpinnerAdapter() {
        m_DocumentsSpinner.setAdapter(
                new SpinnerWithCheckboxAdapter(m_Activity, f_DocTypes, m_DocumentsSpinner) {
                    @Override
                    public void OnItemClick(int p_Position) {
                        m_SelectedDocTypePosition = p_Position;
                        // The old row index refers to the previous type's list, so it is reset
                        // before reloading. m_SelectedProd is null on this path, so nothing is
                        // re-selected automatically.
                        m_SelectedKitProductPosition = sf_NotInitiatedPosition;
                        setProductsForSelectedDocType();
                    }
                });
    }

    protected void setProductsForSelectedDocType() {
        // Reloads the list for the current father code and document type. The adapter is replaced
        // below because it was built on the old list.
        m_Products = m_KitManager.GetProductsInKits(f_FatherKitProductCode, f_DocTypes.get(m_SelectedDocTypePosition));
        // Linear scan for the first row whose KitProductID equals the pre-selected product's. If
        // none matches, the position keeps its previous value, initially -1.
        if (m_SelectedProd!=null){
            for (int i = 0; i < m_Products.size(); i++) {
                if (m_Products.get(i).getKitProductID().equals(m_SelectedProd.getKitProductID())){
                    m_SelectedKitProductPosition=i;
                    break;
                }
            }
        }
        setAdapter();
    }

    private void setAdapter() {
        m_ListView.setAdapter(new KitProductsAdapter(m_Activity, m_Products));
    }

    @Override
    public void onBackPressed() {
        // When canGoBack was false the back key does nothing, so only the dialog buttons close it.
        if (m_CanGoBack)
            dismiss();
    }

    private void initiateButtons() {
        m_BackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KitProductsDialog.this.dismiss();
            }
        });

        m_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectionValid()) {
                    KitProductsDialog.this.dismiss();
                    // parseInt cannot fail here: isSelectionValid already required parseQuantity
                    // to be above 0, and parseQuantity yields 0 for unparsable text.
                    onSelection(f_DocTypes.get(m_SelectedDocTypePosition),
                            Integer.parseInt(m_QuantitiyEditText.getText().toString()), f_FatherKitProductCode,
                            getProductsBySelection());
                }
            }
        });
    }

    private boolean isListViewSelectable() {
        // Only document types whose KitDocumentType equals 2 allow choosing a single row; all
        // others submit the whole list.
        return (f_DocTypes.get(m_SelectedDocTypePosition).KitDocumentType == 2);
    }

    protected boolean isSelectionValid() {
        // Both checks always run. The quantity message overwrites the product message, so one
        // toast shows. Example: no row chosen and quantity "0" gives the MustEnterQuantity toast.
        boolean result = true;
        String errorMessage = null;
        if (isListViewSelectable()) {
            if (m_SelectedKitProductPosition == sf_NotInitiatedPosition) {
                errorMessage = m_Activity.getString(R.string.MustSelectProduct);
                result = false;
            }
        }

        // The empty check comes first so blank text never reaches parseQuantity.
        if (AppUtils.isEmpty3(m_QuantitiyEditText.getText().toString())
                || parseQuantity() <= 0) {
            errorMessage = m_Activity.getString(R.string.MustEnterQuantity);
            result = false;
        }

        if (!AppUtils.isEmpty3(errorMessage)) {
            AppUtils.showToastMessage(getContext(), errorMessage, 150);
        }
        return result;
    }

    /**
     * Returns 0 for text that is not an int, such as "1.5" or a number beyond int range, so
     * validation treats it like a zero quantity.
     */
    private int parseQuantity() {
        try {
            return Integer.parseInt(m_QuantitiyEditText.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected List<KitProduct> getProductsBySelection() {
        // Selectable mode returns a one-element list holding the chosen row. Otherwise it returns
        // m_Products itself, the same list the adapter shows.
        if (isListViewSelectable())
            return Collections.singletonList(m_Products.get(m_SelectedKitProductPosition));
        else
            return m_Products;
    }

    private void setDefaultQuantity() {
        m_QuantitiyEditText.setText(Integer.toString(sf_DefaultQuantity));
    }

    private void setTitle() {
        // Code and name joined by a space, e.g. code "K1" and name "Box" give "K1 Box".
        String title = f_FatherKitProductCode + " " + f_FatherKitProductName;
        m_Title.setText(title);
    }

    private void initiateReferences() {
        m_DocumentsSpinner = (CloseableSpinner) findViewById(R.id.DocumentsSpinner);
        m_QuantitiyEditText = (EditText) findViewById(R.id.QuantitiyEditText);
        m_ListView = (ListView) findViewById(R.id.ListView);
        m_Title = (TextView) findViewById(R.id.Title);
        m_BackButton = (Button) findViewById(R.id.BackButton);
        m_OkButton = (Button) findViewById(R.id.OkButton);
        m_TopLayout = (LinearLayout) findViewById(R.id.TopLayout);
        m_QuantitiyLayout = (LinearLayout) findViewById(R.id.QuantitiyLayout);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.kit_products_dialog_layout;
    }

    /**
     * Reads rows from the dialog's m_Products rather than its own items. setAdapter always builds
     * it from that same list, so positions line up.
     */
    public class KitProductsAdapter extends ArrayAdapter<KitProduct> {

        public KitProductsAdapter(Activity p_Activity, List<KitProduct> p_Products) {
            super(p_Activity, R.layout.kit_product_item_layout, p_Products);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            final KitProduct product = m_Products.get(position);
            // A holder is built only for newly inflated rows; recycled rows reuse the one in their
            // tag. ChangeGui is therefore applied once per inflated row.
            if (rowView == null) {
                ViewHolder holder = new ViewHolder();
                rowView = m_Activity.getLayoutInflater().inflate(R.layout.kit_product_item_layout, null);
                holder.Name = (TextView) rowView.findViewById(R.id.Name);
                holder.Code = (TextView) rowView.findViewById(R.id.Code);
                holder.Quantity = (TextView) rowView.findViewById(R.id.Quantity);
                holder.IsSelectedRadioButton = (RadioButton) rowView.findViewById(R.id.IsSelectedRadioButton);
                rowView.setTag(holder);
                AutoGuiChangeArrayAdapter.ChangeGui(rowView);
            }

            ViewHolder holder = (ViewHolder) rowView.getTag();
            holder.Name.setText(product.getKitProductName());
            holder.Code.setText(product.getKitProductID());
            holder.Quantity.setText(AppUtils.formatSmartNumber(product.getQtyInKit()));
            if (isListViewSelectable()) {
                holder.IsSelectedRadioButton.setVisibility(View.VISIBLE);
                // Each row is explicitly checked or unchecked, so a recycled row never keeps a
                // stale check.
                holder.IsSelectedRadioButton.setChecked(m_SelectedKitProductPosition == position);
            } else {
                holder.IsSelectedRadioButton.setVisibility(View.INVISIBLE);
            }

            return rowView;
        }
    }

    /**
     * Caches a row's child views in its tag so getView avoids repeated findViewById calls.
     */
    public static class ViewHolder {
        protected TextView Name;
        protected TextView Code;
        protected TextView Quantity;
        protected RadioButton IsSelectedRadioButton;
    }
}

/*
 * Input form for one left-over item. The user picks a product from an autocomplete list, may type
 * a customer, enters a quantity and picks a package; Done builds a LeftOverItem and passes it to
 * the host. onCreate loads all products once. onCreateView binds views, adapters and listeners,
 * then clearInputLayout leaves only the product field enabled. Choosing a product locks that
 * field, enables quantity and package, sets the keyboard type and refills mPackages, the list the
 * spinner adapter shows. Each quantity edit or package pick re-checks isValid to toggle Done, and
 * the host must implement OnFragmentInteractionListener.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.LeftOverItem;
import com.jalvavio.BL.Package;
import com.jalvavio.BL.ProductDetails;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.ProductAutoCompleteAdapter;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class LeftOverInputFragment extends Fragment {
    private Button cancelBTN;
    private Button doneBTN;
    private Button clearBTN;

    /**
     * Set in onAttachToContext and cleared in onDetach, which is why the Cancel and Done handlers
     * check it for null.
     */
    private OnFragmentInteractionListener mListener;
    private ClearableAutoCompleteTextView productAutoComplete;
    private EditText customerET;
    private EditText quantityET;
    private Spinner packageSpinner;
    /**
     * Filled in onCreate, before onCreateView hands it to the autocomplete adapter.
     */
    private ArrayList<ProductDetails> mProducts;
    /**
     * Backing list of packagesSpinnerAdapter. It is only changed in place (clear, addAll) followed
     * by notifyDataSetChanged, so the spinner keeps seeing the same list.
     */
    private List<Package> mPackages;
    private ProductDetails mSelectedProduct;
    /**
     * Null while the placeholder row is selected, before any product is chosen, and after
     * clearing; isValid requires it non-null.
     */
    private Package mSelectedPackage;
    private ArrayAdapter<Package> packagesSpinnerAdapter;

    interface OnFragmentInteractionListener {
        void onInputCanceled();
        void onInputDone(LeftOverItem item);
    }

    public LeftOverInputFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_left_order_input, container, false);

        productAutoComplete = (ClearableAutoCompleteTextView) view.findViewById(R.id.productAutoComplete);
        customerET = (EditText) view.findViewById(R.id.customerET);
        quantityET = (EditText) view.findViewById(R.id.quantityET);
        packageSpinner = (Spinner) view.findViewById(R.id.packageSpinner);
        cancelBTN = (Button) view.findViewById(R.id.cancelBTN);
        doneBTN = (Button) view.findViewById(R.id.doneBTN);
        clearBTN = (Button) view.findViewById(R.id.clearBTN);

        initProductAutoComplete();
        initPackagesSpinner();
        initListeners();

        // Must run after initPackagesSpinner because it notifies packagesSpinnerAdapter, which is
        // only created there.
        clearInputLayout();

        return view;
    }

    private void initPackagesSpinner(){
        packagesSpinnerAdapter = new ArrayAdapter<com.jalvavio.BL.Package>(getActivity(), android.R.layout.simple_spinner_item, mPackages);
        packagesSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        packageSpinner.setAdapter(packagesSpinnerAdapter);

        packageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //  Get selected package
                Package selectedPackage = mPackages.get(position);
                //  Check if default
                if (selectedPackage.getQuantity() == -1)
                    mSelectedPackage = null;
                else
                    mSelectedPackage = selectedPackage;

                onInputChanged();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void initListeners() {
        cancelBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelClick();
            }
        });

        doneBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDoneClick();
            }
        });

        clearBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearInputLayout();
            }
        });

        quantityET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit, including the setText("") calls in clearInputLayout, and
                // re-evaluates Done each time.
                onInputChanged();
            }
        });
    }

    private void onInputChanged() {
        // Done is enabled exactly when isValid holds.
        if (isValid())
            doneBTN.setEnabled(true);
        else
            doneBTN.setEnabled(false);
    }

    private void initData() {
        mProducts = new ArrayList<>();
        mPackages = new ArrayList<>();
        // Loads only Id, Name and Qtytype, the only product fields this form reads.
        EnumSet<ProductDetails.eProductField> productFields = EnumSet.of(
            ProductDetails.eProductField.Id,
            ProductDetails.eProductField.Name,
            ProductDetails.eProductField.Qtytype);
        ArrayList<ProductDetails> allProducts =
            new ArrayList<>(ProductDetails.getAll(productFields).values());
        mProducts.addAll(allProducts);
    }

    private void initProductAutoComplete() {
        ProductAutoCompleteAdapter autoCompleteAdapter = new ProductAutoCompleteAdapter(getActivity(),mProducts) {
            @Override
            public void OnItemClick(ProductDetails details) {
                onProductSelected(details);
            }
        };
        productAutoComplete.setAdapter(autoCompleteAdapter);
        // Threshold 1 shows suggestions from the first typed character.
        productAutoComplete.setThreshold(1);
    }

    private void onProductSelected(ProductDetails details) {
        // Assigned first because all three update methods read mSelectedProduct.
        mSelectedProduct = details;
        updateUIAfterProductSelected();
        updateQtyInputType();
        updatePackages();
    }

    private void updateUIAfterProductSelected() {
        //  Set product
        productAutoComplete.setText(
            mSelectedProduct.getData().get(ProductDetails.eProductField.Id) +
            " " + mSelectedProduct.getData().get(ProductDetails.eProductField.Name));
        //  Close autocomplete
        productAutoComplete.dismissDropDown();
        //  Go to next editText
        customerET.requestFocus();
        //  Disable product input
        productAutoComplete.setEnabled(false);
        quantityET.setEnabled(true);
        packageSpinner.setEnabled(true);
    }

    private void updateQtyInputType(){
        // Qtytype is stored as a String. parseInt throws NumberFormatException if it is not an
        // integer, and the enum lookup may return null.
        String qtyTypeStr = (String) mSelectedProduct.getData().get(ProductDetails.eProductField.Qtytype);
        DocumentLine.eProductQtyType productQtyType =
            DocumentLine.eProductQtyType.get(Integer.parseInt(qtyTypeStr));

        // Null or Regular gives an integer-only keyboard; any other quantity type also allows a
        // decimal point. For a Regular product, "2.5" cannot be typed.
        if (productQtyType == null || productQtyType == DocumentLine.eProductQtyType.Regular) {
            // set quantity as regular
            quantityET.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        else {
            // set quantity as decimal digits
            quantityET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
    }

    private void updatePackages(){
        mPackages.clear();
        ArrayList<Package> productPackages = new ArrayList<>();
        //  Default package item
        productPackages.add(new Package(-1, "", "") );
        List<Package> packages =
                Package.getPackages((String) mSelectedProduct.getData().get(ProductDetails.eProductField.Id));
        productPackages.addAll(packages);

        //  No packages other than default - add default "1"
        if (productPackages.size() == 1) {
            productPackages.add(new Package(0, "1", "Default"));
        }

        mPackages.addAll(productPackages);
        // The spinner only sees the new rows after this notification, because it holds mPackages
        // itself.
        packagesSpinnerAdapter.notifyDataSetChanged();
    }

    /**
     * Reached only through Done, which isValid keeps disabled until product, package and a
     * parsable quantity are set.
     */
    private LeftOverItem createItem() {
        String productId = (String) mSelectedProduct.getData().get(ProductDetails.eProductField.Id);
        String productName = (String) mSelectedProduct.getData().get(ProductDetails.eProductField.Name);
        String customerName = customerET.getText().toString();
        // Parsing is expected to succeed because Done is only enabled while isQuantityParsable
        // holds.
        double quantity = Double.parseDouble(quantityET.getText().toString());
        String packageId = mSelectedPackage.getId();
        String packageName = mSelectedPackage.getName();

        return new LeftOverItem(productId, productName, customerName, quantity, packageId, packageName);
    }

    public void onCancelClick() {
        clearInputLayout();
        hideKeyboard();
        if (mListener != null) {
            mListener.onInputCanceled();
        }
    }

    public void onDoneClick() {
        // Built before clearing because clearInputLayout nulls the selected product and package
        // and empties the fields read here.
        LeftOverItem leftOverItem = createItem();
        clearInputLayout();
        hideKeyboard();
        if (mListener != null) {
            mListener.onInputDone(leftOverItem);
        }
    }

    private void clearInputLayout() {
        mSelectedProduct = null;
        mSelectedPackage = null;
        // Emptied so the spinner shows no rows until the next product is chosen.
        mPackages.clear();
        //  Clear product
        productAutoComplete.setText("");
        //  Clear customer
        customerET.setText("");
        //  Clear quantity
        quantityET.setText("");
        //  Disable quantity & package spinner
        quantityET.setEnabled(false);
        // Quantity and package stay locked until a product is chosen, since the packages depend on
        // it.
        packageSpinner.setEnabled(false);
        //  Enable product
        productAutoComplete.setEnabled(true);
        //  Disable done button
        doneBTN.setEnabled(false);

        packagesSpinnerAdapter.notifyDataSetChanged();
    }

    private void hideKeyboard() {
        // Called once per field so the keyboard is hidden whichever of the three had focus.
        AppUtils.hideKeyboard(getActivity(), productAutoComplete);
        AppUtils.hideKeyboard(getActivity(), customerET);
        AppUtils.hideKeyboard(getActivity(), quantityET);
    }

    private boolean isValid() {
        // Short-circuit order: null product and empty text are rejected before any parsing.
        return  mSelectedProduct != null &&
                !AppUtils.isEmpty3(quantityET.getText().toString()) &&
                isQuantityParsable() &&
                mSelectedPackage != null;
    }

    /**
     * Accepts decimals such as "2.5" even for Regular products; only the input type limits what
     * can be typed.
     */
    private boolean isQuantityParsable() {
        try {
            Double.parseDouble(quantityET.getText().toString());
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        onAttachToContext(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API 23 and up, onAttach(Context) also runs and performs the attach, so this check
        // keeps it from happening twice; older versions call only this overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onAttachToContext(activity);
        }
    }

    protected void onAttachToContext(Context context) {
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            // Fails fast when the host cannot receive the callbacks.
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
}

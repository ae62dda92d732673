/*
 * Hosts a SignatureView inside the signature_panel layout, with a button that clears it.
 * onCreateView inflates the layout and builds the view. copyInputsTo hands the view to
 * NewCustomerData only after it has been built and drawn on.
 */
package app.ui;

import app.callbacks.ResultConsumer;
import app.dialogs.SignatureView;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jalvavio.BL.NewCustomerData;
import com.jalvavio.android.R;

public class SignatureFragment extends Fragment implements ResultConsumer {

    // Dependencies
    private SignatureView signatureView = null;
    private LinearLayout signatureContainer;
    private View rootView;

    // State
    private boolean viewReady = false;

    /**
     * Must run after rootView is inflated, because both lookups go through it. viewReady is set
     * last, after the view is added and the clear button is wired.
     */
    private void initSignatureView() {
        signatureContainer = (LinearLayout) rootView.findViewById(R.id.signature_container);
        signatureView = new SignatureView(
                getContext(),
                5,
                Color.WHITE,
                Color.BLACK,
                "new_customer_signature"
        );

        // Makes the pad fill its container in both directions.
        signatureView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        signatureContainer.addView(signatureView);

        ((ImageButton) rootView
                .findViewById(R.id.clear_signature_button))
                .setOnClickListener(v -> clearSignature());

        viewReady = true;
    }

    public static SignatureFragment newInstance() {
        return new SignatureFragment();
    }

    /**
     * Requires initSignatureView to have run, since signatureView is null before that.
     */
    public void clearSignature() {
        signatureView.clear();
    }

    // Interface implementation
    @Override
    public void copyInputsTo(NewCustomerData customerData) {
        // Nothing is copied before the view exists or when it was never touched, so an untouched
        // pad leaves the customer's file unset.
        if (!viewReady || signatureView == null || !signatureView.isTouched())
            return;

        customerData.setFile(signatureView);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.signature_panel, container, false);
        initSignatureView();
        return rootView;
    }
}

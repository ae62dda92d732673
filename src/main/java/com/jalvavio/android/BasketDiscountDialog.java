/*
 * Lets the user enter a discount for one basket line and passes the typed value to a subclass. On
 * creation it shows the product code and name and attaches a text watcher that enables OK only for
 * valid input. It then fills the field with either the line's stored manual discount or the
 * current level's original discount. OK passes the parsed value to OnSelectDiscount and dismisses,
 * while Cancel and Back both end in OnCancel.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.Basket;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Utilities.AppUtils;

public abstract class BasketDiscountDialog extends AutoFitDialog {

    private Basket m_Basket;
    private BasketDetailsActivity.BasketLine m_Product;
    private EditText m_EditText;
    private Button m_OkButton, m_CancelButton;

    public BasketDiscountDialog(Context context, Basket basket, BasketDetailsActivity.BasketLine product) {
        super(context);
        m_Basket = basket;
        m_Product = product;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.basket_discount_dialog_layout;
    }

    @Override
    protected double getMinimumHeight() {
        return 0.8;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReferences();
    }

    private void initReferences() {
        TextView textView = (TextView) findViewById(R.id.BasketDetailsListItemId);
        textView.setText(m_Product.getCode());
        textView = (TextView) findViewById(R.id.BasketDetailsListItemName);
        textView.setText(m_Product.getName());
        m_OkButton = (Button) findViewById(R.id.OkButton);
        m_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnSelectDiscount(getDiscountFromEditText());
                dismiss();

            }
        });
        m_CancelButton = (Button) findViewById(R.id.CancelButton);
        m_CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        m_EditText = (EditText) findViewById(R.id.EditText);
        m_EditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Runs on every edit, so OK tracks the current text: clearing the field or typing
                // above the level's limit disables it.
                m_OkButton.setEnabled(isValid(charSequence.toString()));
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        // The watcher is attached above, before this setText, so filling in the first value
        // already runs isValid and sets whether OK is enabled. A manual discount stored under this
        // product code wins over the level default.
        double discount = isManualDisocuntExist() ? getManualDiscount() : m_Basket.getCurrentLevel().getOriginalGetDiscount();
        m_EditText.setText(AppUtils.formatMoney(discount));
        AppUtils.showKeyboardDelayed(getContext(), m_EditText, true);
    }

    /**
     * Input is valid only when AppUtils.matchesExpectedValue returns false for it, it parses as a
     * double, and it is not above the current level's original discount. With an original discount
     * of 20, "15" and "20" pass, "25" fails, and "abc" fails through the caught parse exception.
     */
    protected boolean isValid(String value) {
        boolean result = !AppUtils.matchesExpectedValue(value);
        if (result)
            try {
                result = !(Double.parseDouble(value) > m_Basket.getCurrentLevel().getOriginalGetDiscount());
            } catch (Exception ex) {
                result = false;
            }
        return result;
    }

    private double getManualDiscount() {
        return m_Basket.getManualDiscountForProducts().get(m_Product.getCode());
    }

    private boolean isManualDisocuntExist() {
        return m_Basket.getManualDiscountForProducts().containsKey(m_Product.getCode());
    }

    protected abstract void OnSelectDiscount(double discount);

    /**
     * Any exception while parsing leaves the result at 0.
     */
    protected double getDiscountFromEditText() {
        double discount = 0;
        try {
            discount = AppUtils.parseDoubleSafeZero(m_EditText.getText().toString());
        } catch (Exception ex) {
        }
        return discount;
    }

    /**
     * The Cancel button also routes here, so both ways of leaving without OK call OnCancel after
     * the base back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        OnCancel();
    }

    protected abstract void OnCancel();
}

/*
 * Lets the user edit a discount amount for one basket line and reports it to a subclass. The
 * constructor stores the basket and the line, and onCreate then binds the views. Binding seeds the
 * edit field from the basket's saved rate for the line's code, or from the current level's
 * discount if there is none. Each text change re-runs isValidAmount to enable or disable OK. OK
 * passes the parsed amount to onAmountEntered and dismisses; Cancel and Back both end in onClosed.
 */
package com.jalvavio.android;

import app.dialogs.ResizableDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.MixMatchBasket;
import com.jalvavio.Utilities.AppUtils;

public abstract class AmountInputDialog extends ResizableDialog {
    private EditText amountEdit;
    private Button okButton;
    private Button cancelButton;
    private MixMatchBasket basket;
    private BasketDetailsActivity.BasketLine line;

    public AmountInputDialog(Context context, MixMatchBasket basket, BasketDetailsActivity.BasketLine line) {
        super(context);
        this.basket = basket;
        this.line = line;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.amount_input_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
    }

    @Override
    protected double getHeightRatio() {
        return 0.8;
    }

    private void bindViews() {
        ((TextView) findViewById(R.id.amount_dialog_amount)).setText(line.getCode());
        ((TextView) findViewById(R.id.amount_dialog_description)).setText(line.getName());
        okButton = (Button) findViewById(R.id.amount_dialog_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAmountEntered(readAmount());
                dismiss();
            }
        });

        cancelButton = (Button) findViewById(R.id.amount_dialog_cancel);
        // Cancel goes through onBackPressed so it shares the Back key's path, including the
        // onClosed callback; OK dismisses directly and so does not call onClosed.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        amountEdit = (EditText) findViewById(R.id.amount_dialog_edit);
        // The watcher is attached before the initial setText below, so that setText already runs
        // validation and sets OK's enabled state for the seeded value.
        amountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                okButton.setEnabled(isValidAmount(s.toString()));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        double initialAmount;
        // A saved per-code rate wins over the level default: with a saved 5.0 and a level discount
        // of 10.0, the field starts at the formatted 5.0.
        if (hasSavedAmount()) {
            initialAmount = getSavedAmount();
        } else {
            initialAmount = basket.getCurrentLevel().getGetDiscount();
        }
        amountEdit.setText(AppUtils.formatMoney(initialAmount));
        AppUtils.showKeyboardDelayed(getContext(), amountEdit, true);
    }

    private boolean hasSavedAmount() {
        return basket.getDiscountRates().containsKey(line.getCode());
    }

    private double getSavedAmount() {
        return (Double) basket.getDiscountRates().get(line.getCode());
    }

    /**
     * Any failure while parsing yields 0.0, so onAmountEntered always receives a number.
     */
    protected double readAmount() {
        try {
            return AppUtils.parseDoubleSafeZero(amountEdit.getText().toString());
        } catch (Exception x) {
            return 0.0;
        }
    }

    protected abstract void onClosed();

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        onClosed();
    }

    protected abstract void onAmountEntered(double amount);

    /**
     * Valid only when matchesExpectedValue is false, the text parses as a double and the value
     * does not exceed the current level's discount. With a level discount of 10, "7.5" passes,
     * "12" fails at the comparison and reaches the final false, and "abc" throws in the parse and
     * also reaches the final false.
     */
    protected boolean isValidAmount(String input) {
        boolean result = AppUtils.matchesExpectedValue(input);
        boolean valid = !result;
        if (!result) {
            try {
                if (!(Double.parseDouble(input) > basket.getCurrentLevel().getGetDiscount())) {
                    return valid;
                }
            } catch (Exception x) {
                // not a number
            }
            return false;
        }
        return valid;
    }
}

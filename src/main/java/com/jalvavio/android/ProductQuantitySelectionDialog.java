/*
 * Asks for a quantity for one document line and hands the parsed number to the subclass through
 * onNumberSelected. The constructor only stores the default number, line and label text, and
 * onCreate wires the views, fills them from the line and then calls the doAfterLoadData hook. The
 * edit field accepts decimals or whole numbers depending on the line. Optional plus and minus
 * buttons change the value by one. OK and the keyboard's action key both go through the same
 * validation, and input that fails it shows a toast and leaves the dialog open.
 */
package com.jalvavio.android;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.CustomControls.AutoFitDialog;
import com.jalvavio.Utilities.AppUtils;

public abstract class ProductQuantitySelectionDialog extends AutoFitDialog {

    private TextView m_ProductId;
    private TextView m_ProductName;
    private DocumentLine m_Line;
    private TextView m_Label;
    protected Button m_OkButton;
    private Button m_BackButton;
    protected EditText m_EditText;
    private String m_QuantityTypeText;
    private double m_DefaultNumber;

    private Button m_BtnplusHours;
    private Button m_BtnminusHours;


    public ProductQuantitySelectionDialog(Context context, double defaultNumber,
                                          DocumentLine line, String quantityTypeText ) {
        // The line must not be null, since initReferences and setData dereference it.
        super(context);
        m_DefaultNumber = defaultNumber;
        m_Line = line;
        m_QuantityTypeText = quantityTypeText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initReferences();
        setData();
        // Subclass hook that runs after the product texts and the default quantity are already in
        // place.
        doAfterLoadData();
    }

    protected void doAfterLoadData() {

    }

    private void setData() {
        m_ProductId.setText(m_Line.ProductId);
        m_ProductName.setText(m_Line.ProductName);
        m_Label.setText(m_QuantityTypeText);
    }

    private void initReferences() {
        m_ProductId = findViewById(R.id.ProductId);
        m_ProductName = findViewById(R.id.ProductName);
        m_Label = findViewById(R.id.Label);
        m_OkButton = findViewById(R.id.OkButton);
        m_BackButton = findViewById(R.id.BackButton);
        m_EditText = findViewById(R.id.EditText);

        m_BtnplusHours = findViewById(R.id.BtnplusHours);
        m_BtnminusHours = findViewById(R.id.BtnminusHours);
        // The plus and minus buttons are shown only in the ActiveWithPlusMinus album-edit mode and
        // are removed from the layout otherwise.
        boolean showPlusMinus = AppHash.Instance().EditInAlbumMode == AppHash.eEditInAlbumMode.ActiveWithPlusMinus;
        m_BtnplusHours.setVisibility(showPlusMinus ? View.VISIBLE : View.GONE);
        m_BtnminusHours.setVisibility(showPlusMinus ? View.VISIBLE : View.GONE);

        if (m_Line.IsDecimalQuantity()) {
            m_EditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            m_EditText.setText(AppUtils.formatMoney(m_DefaultNumber));
        } else {
            m_EditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            // Whole-number lines show the default truncated, so 2.7 appears as "2".
            m_EditText.setText(Integer.toString((int) m_DefaultNumber));
        }

        m_BackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        m_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double s = getNumberFromEditText();
                // On failed validation the dialog stays open, the callback is skipped, and a toast
                // asks for a quantity.
                if (isValid(s)) {
                    onNumberSelected(s);
                    dismiss();
                } else {
                    AppUtils.showToastMessage(getContext(), getContext().getString(R.string.PleaseInsertQuantity), 150);
                }
            }
        });

        m_EditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, with or without a key event, is sent through the OK button
                // and consumed.
                m_OkButton.performClick();
                return true;
            }
        });
        AppUtils.showKeyboardDelayed(getContext(), m_EditText, true);

        m_BtnplusHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double s = getNumberFromEditText();
                if (isValid(s)) {
                    s += 1;
                    // A valid value is raised by one and redisplayed with formatSmartNumber, so
                    // 2.5 becomes 3.5.
                    m_EditText.setText(AppUtils.formatSmartNumber(s));
                }
            }
        });

        m_BtnminusHours.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double s = getNumberFromEditText();
                if (isValid(s)) {
                    // Values above 1 drop by one (3 becomes 2); anything from 1 downwards, such as
                    // 0.5, is set to 0.
                    if (s > 1) {
                        s -= 1;
                        m_EditText.setText(AppUtils.formatSmartNumber(s));
                    } else {
                        m_EditText.setText(AppUtils.formatSmartNumber(0d));
                    }
                }
            }
        });
    }

    protected boolean isValid(double s) {
        // The result is decided from the edit field's raw text via AppUtils.matchesExpectedValue,
        // not from the parsed number it is passed; subclasses can override it.
        return !AppUtils.matchesExpectedValue(m_EditText.getText().toString());
    }

    protected double getNumberFromEditText() {
        // Parses the field's text with the locale's number format through AppUtils; subclasses can
        // override it.
        return AppUtils.parseLocaleDouble(m_EditText.getText().toString());
    }

    protected abstract void onNumberSelected(double number);

    @Override
    protected int getLayoutId() {
        return R.layout.product_quantity_selection_dialog;
    }

}

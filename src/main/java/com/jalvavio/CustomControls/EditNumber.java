/*
 * A number field with plus and minus buttons. Each button parses the field's text, adds or
 * subtracts delta, and writes the result back through viewNumberFormat or, if none is set, a
 * two-decimal format. It then calls that button's registered listeners in the order they were
 * added. The step comes from the first styled attribute at construction and can be changed later
 * with setDelta.
 */
package com.jalvavio.CustomControls;

import app.callbacks.DoubleFormatter;

import app.ui.ThemeAttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EditNumber extends LinearLayout {

    private EditText valueEdit = null;
    private Button plusButton;
    private Button minusButton;
    private List increaseListeners;
    private List decreaseListeners;
    private double delta = 1;
    private DoubleFormatter viewNumberFormat = null;

    public EditNumber(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Only index 0 of ThemeAttrIds.editNumberAttrs is read below, as the step value.
        TypedArray a = context.obtainStyledAttributes(attrs, ThemeAttrIds.editNumberAttrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.edit_number, null);

        String s = a.getString(0);
        // The string is read before recycle because the TypedArray must not be used once it has
        // been recycled.
        a.recycle();

        // Step used by the plus and minus buttons, only if positive
        if (!AppUtils.isEmpty3(s)) {
            // A missing, unparsable, zero or negative value keeps the default step of 1, while
            // "0.5" sets it to 0.5.
            try {
                double val = Double.parseDouble(s);

                if (val > 0)
                    delta = val;
            } catch (Exception ex) {
            }
        }

        valueEdit = (EditText)view.findViewById(R.id.numberEdit);

        bindButtons(view);

        addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
    }

    /**
     * Uses the supplied formatter when one has been set, otherwise AppUtils.formatTwoDecimalsUs.
     */
    private String formatValue(double value) {
        return viewNumberFormat != null ? viewNumberFormat.format(value) : AppUtils.formatTwoDecimalsUs(value);
    }

    /**
     * Creates both listener lists here, so addIncreaseListener and addDecreaseListener work only
     * after construction has finished.
     */
    private void bindButtons(View view) {
        increaseListeners = new ArrayList();
        decreaseListeners = new ArrayList();

        plusButton = (Button)view.findViewById(R.id.increaseButton);
        plusButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                double current = AppUtils.parseLocaleDouble(EditNumber.this.valueEdit.getText().toString());

                current += EditNumber.this.delta;

                // The new text is written before the listeners run, so they see the stepped value.
                EditNumber.this.valueEdit.setText(EditNumber.this.formatValue(current));

                Iterator it = increaseListeners.iterator();

                while (it.hasNext()) {
                    OnClickListener listener = (OnClickListener) it.next();

                    listener.onClick(v);
                }
            }
        });

        minusButton = (Button)view.findViewById(R.id.decreaseButton);
        minusButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                double current = AppUtils.parseLocaleDouble(EditNumber.this.valueEdit.getText().toString());

                current -= EditNumber.this.delta;

                EditNumber.this.valueEdit.setText(EditNumber.this.formatValue(current));

                Iterator it = decreaseListeners.iterator();

                while (it.hasNext()) {
                    OnClickListener listener = (OnClickListener) it.next();

                    listener.onClick(v);
                }
            }
        });
    }

    public void addDecreaseListener(OnClickListener listener) {
        decreaseListeners.add(listener);
    }

    public void addIncreaseListener(OnClickListener listener) {
        increaseListeners.add(listener);
    }

    public double getDelta() { return delta; }

    public EditText getEditText() { return valueEdit; }

    public DoubleFormatter getViewNumberFormat() { return viewNumberFormat; }

    /**
     * Unlike the attribute read in the constructor, this accepts any value. A negative delta makes
     * the plus button lower the number.
     */
    public void setDelta(double val) { delta = val; }

    /**
     * Disabling this container does not disable its child views on its own, so the field and both
     * buttons are set explicitly.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        valueEdit.setEnabled(enabled);
        plusButton.setEnabled(enabled);
        minusButton.setEnabled(enabled);

    }

    public void setViewNumberFormat(DoubleFormatter f) { viewNumberFormat = f; }

}

/*
 * A horizontal stepper control that shows a numeric value on a central button and changes it by
 * one through plus and minus buttons. Each change is reported to the IEditButtonContainer at once
 * through SetPlusMinusActions, and a 2.5 second countdown reports the value again through
 * SetTickActions once presses stop. Bounds come from setMin and setMax, on top of a floor that
 * never allows negative values. SetExtraDetails must be called before the first press, because
 * ChangeText reports to Parent.
 */
package com.jalvavio.CustomControls;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvavio.Interfaces.IEditButtonContainer;
import com.jalvavio.Interfaces.IUnchangeableColorsControl;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ProductListAdapter;
import com.jalvavio.android.R;

public class AskiEditButtonHor extends LinearLayout implements IUnchangeableColorsControl {
    public Button ButtonToEdit = null;
    public IEditButtonContainer Parent;
    public ProductListAdapter.ButtonType BtnType;
    boolean IsDecimal = false;
    private Double min;
    private Double max;

    public AskiEditButtonHor(Context context) {
        super(context);
    }

    /**
     * Countdown that fires only on finish; because ChangeText cancels and restarts it on every
     * press, onFinish runs 2.5 seconds after the last press, and any exception it raises is
     * swallowed.
     */
    public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            try {
                Parent.SetTickActions(BtnType, ButtonToEdit.getText().toString());
            } catch (Exception ignored) {
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * One timer per control, 2500 ms long with a 1 ms tick interval whose ticks do nothing.
     */
    public MyCount counter = new MyCount(2500, 1);

    /**
     * Only this constructor inflates the layout and wires the plus and minus buttons; the
     * one-argument constructor leaves ButtonToEdit null.
     */
    public AskiEditButtonHor(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listItemView = inflater.inflate(R.layout.aski_editbutton_hor_layout, null);
        ButtonToEdit = (Button) listItemView.findViewById(R.id.btnToEdit);
        Button AddBtn = (Button) listItemView.findViewById(R.id.Btnplus);
        Button minusBtn = (Button) listItemView.findViewById(R.id.Btnminus);

        AddBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChangeText(true);
            }
        });
        minusBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChangeText(false);
            }
        });

        addView(listItemView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void SetExtraDetails(IEditButtonContainer _Parent, ProductListAdapter.ButtonType _BtnType, boolean _IsDecimal) {
        Parent = _Parent;
        BtnType = _BtnType;
        IsDecimal = _IsDecimal;
    }

    public void ChangeText(boolean IsPlus) {
        String text = ButtonToEdit.getText().toString();
        // The timer restarts even when the new value is rejected below, so the delayed report
        // still fires with the unchanged text.
        counter.cancel();
        counter.start();
        if (IsDecimal) {
            double PlusMinusOne = 0d;
            try {
                // Text that does not parse counts as 0, so plus on empty text gives 1.
                PlusMinusOne = Double.parseDouble(text);
            } catch (Exception excep) {
            }
            if (IsPlus) PlusMinusOne = PlusMinusOne + 1;
            else PlusMinusOne = PlusMinusOne - 1;
            // A result is dropped, with the text left as it was, when it is negative or outside a
            // set min or max; for example, 0.5 minus one gives -0.5 and is rejected.
            if (PlusMinusOne < 0
                    || (min != null && PlusMinusOne < min)
                    || (max != null && PlusMinusOne > max))
                return;

            text = AppUtils.formatTwoDecimalsUs(PlusMinusOne);
            ButtonToEdit.setText(text);
            Parent.SetPlusMinusActions(BtnType, text);
        } else {
            Integer PlusMinusOne = 0;
            try {
                // In integer mode decimal text such as "2.5" fails to parse and counts as 0; with
                // "abc", minus gives -1, which the check below rejects.
                PlusMinusOne = Integer.parseInt(text);
            } catch (Exception excep) {
            }
            if (IsPlus) PlusMinusOne = PlusMinusOne + 1;
            else PlusMinusOne = PlusMinusOne - 1;

            // The Integer is unboxed and widened to double when compared with min and max.
            if (PlusMinusOne < 0
                    || (min != null && PlusMinusOne < min)
                    || (max != null && PlusMinusOne > max))
                return;

            text = "" + PlusMinusOne;
            ButtonToEdit.setText(text);
            Parent.SetPlusMinusActions(BtnType, text);
        }
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setMax(double max) {
        this.max = max;
    }
}

package com.jalvavio.CustomControls;

import app.callbacks.ValueHandler;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalvavio.Interfaces.IEditButtonContainer;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ProductListAdapter;

/**
 * Quantity button with a minus button on one side and a plus button on the other. Each side press
 * changes the number shown by one and tells the owner at once; 2.5 seconds after the last press the
 * owner is told the value again, as with AskiEditButtonHor. The owner is either an
 * IEditButtonContainer (SetExtraDetails) or a ValueHandler (init / setup).
 */
public class AskiEditButton extends LinearLayout {

    /**
     * The middle button showing the value. ButtonToEdit, editButton, button and editText are the
     * same button under the names the callers use.
     */
    public Button ButtonToEdit;
    public Button editButton;
    public Button button;
    public Button editText;

    private Button m_PlusButton;
    private Button m_MinusButton;

    private IEditButtonContainer m_Container;
    private ProductListAdapter.ButtonType m_ListBtn;
    private ValueHandler m_ValueHandler;
    private ProductListAdapter.ButtonType m_ButtonType;
    private boolean m_IsDecimal = false;
    private Integer m_MinimumValue = null;
    private Keyboard m_Keyboard;

    private final CountDownTimer m_Counter = new CountDownTimer(2500, 2500) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            String text = ButtonToEdit.getText().toString();
            if (m_Container != null)
                m_Container.SetTickActions(m_ListBtn, text);
            if (m_ValueHandler != null)
                m_ValueHandler.onValueChanged(m_ButtonType, text);
        }
    };

    public AskiEditButton(Context context) {
        super(context);
        createButtons(context);
    }

    public AskiEditButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        createButtons(context);
    }

    private void createButtons(Context context) {
        setOrientation(HORIZONTAL);

        m_MinusButton = new Button(context);
        m_MinusButton.setText("-");
        ButtonToEdit = new Button(context);
        editButton = ButtonToEdit;
        button = ButtonToEdit;
        editText = ButtonToEdit;
        m_PlusButton = new Button(context);
        m_PlusButton.setText("+");

        addView(m_MinusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(ButtonToEdit, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        addView(m_PlusButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        m_PlusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChangeText(true);
            }
        });
        m_MinusButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ChangeText(false);
            }
        });
    }

    public void SetExtraDetails(IEditButtonContainer container, ProductListAdapter.ButtonType btnType, boolean isDecimal) {
        m_Container = container;
        m_ListBtn = btnType;
        m_IsDecimal = isDecimal;
    }

    public void init(ValueHandler valueHandler, ProductListAdapter.ButtonType buttonType, boolean isDecimal) {
        m_ValueHandler = valueHandler;
        m_ButtonType = buttonType;
        m_IsDecimal = isDecimal;
    }

    /**
     * The same as init, under the name StockAdapter uses.
     */
    public void setup(ValueHandler valueHandler, ProductListAdapter.ButtonType buttonType, boolean isDecimal) {
        init(valueHandler, buttonType, isDecimal);
    }

    /**
     * A minus press that would go below this value is refused.
     */
    public void setMinimumValue(int minimumValue) {
        m_MinimumValue = minimumValue;
    }

    /**
     * While the keyboard edits this button, plus and minus keep its text in step with the button.
     */
    public void setKeyboard(Keyboard keyboard) {
        m_Keyboard = keyboard;
    }

    /**
     * One step up or down. Text that does not parse counts as 0. Negative results and results
     * below the minimum value are refused and change nothing.
     */
    public void ChangeText(boolean isPlus) {
        String text = ButtonToEdit.getText().toString();
        m_Counter.cancel();
        m_Counter.start();

        double value = 0d;
        try {
            value = m_IsDecimal ? Double.parseDouble(text) : Integer.parseInt(text);
        } catch (Exception ignored) {
        }
        value = isPlus ? value + 1 : value - 1;
        if (value < 0 || (m_MinimumValue != null && value < m_MinimumValue))
            return;

        text = m_IsDecimal ? AppUtils.formatTwoDecimalsUs(value) : Integer.toString((int) value);
        ButtonToEdit.setText(text);
        if (m_Keyboard != null && m_Keyboard.display == ButtonToEdit)
            m_Keyboard.setCurrentText(text);

        if (m_Container != null)
            m_Container.SetPlusMinusActions(m_ListBtn, text);
        if (m_ValueHandler != null)
            m_ValueHandler.tryHandle(m_ButtonType, text);
    }

    public void SetPlusAndMinusButtonsVisibility(int visibility) {
        m_PlusButton.setVisibility(visibility);
        m_MinusButton.setVisibility(visibility);
    }

    public int getPlusAndMinusButtonsVisibility() {
        return m_PlusButton.getVisibility();
    }

    /**
     * setPlusMinusVisibility, setSideButtonsVisibility, setButtonVisibility and setEditVisibility
     * are SetPlusAndMinusButtonsVisibility under the names the callers use.
     */
    public void setPlusMinusVisibility(int visibility) {
        SetPlusAndMinusButtonsVisibility(visibility);
    }

    public void setSideButtonsVisibility(int visibility) {
        SetPlusAndMinusButtonsVisibility(visibility);
    }

    public void setButtonVisibility(int visibility) {
        SetPlusAndMinusButtonsVisibility(visibility);
    }

    public void setEditVisibility(int visibility) {
        SetPlusAndMinusButtonsVisibility(visibility);
    }

    public void setPlusMinusBtnState(boolean isEnabled) {
        m_PlusButton.setEnabled(isEnabled);
        m_MinusButton.setEnabled(isEnabled);
    }
}

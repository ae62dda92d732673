/*
 * An on-screen numeric keypad that edits the text of a display button and reports to a
 * DialogController. onKeyPressed builds the new text from the current one, taken from the display
 * or an overriding TextSource. It applies the decimal point, backspace and length rules, passes
 * the result through an optional ButtonClickFilter, then stores it and calls onValueSet. Each key
 * press restarts a 2.5 s timer whose finish sends the display text to onValueChanged. This class
 * never assigns display, panel or callback, so the owner must set them before keys are pressed or
 * show and hide are called.
 */
package com.jalvavio.CustomControls;

import app.callbacks.ButtonClickFilter;
import app.callbacks.DialogController;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.ProductListAdapter;
import com.jalvavio.android.R;

public class Keyboard extends LinearLayout {

    public DialogController callback = null;
    public Button display = null;
    public int maxLength = AppSettings.getInstance().keyboardMaxDigits;
    public LinearLayout panel = null;
    public boolean open = false;
    public Button pointButton;
    private boolean decimalAllowed = false;
    public ImageButton hideButton;
    /**
     * In the layout editor preview AppSettings is skipped and no decimal digits are allowed.
     */
    public int decimalDigits = isInEditMode() ? 0 : AppSettings.getInstance().decimalDigitView;
    public boolean closing = false;
    /**
     * When set, the next key other than BACK starts from empty text. The flag is cleared after
     * that one press.
     */
    public boolean clearOnNext = false;
    /**
     * Restarted on every key press and cancelled by hide, so onValueChanged fires only after 2.5 s
     * without a key press while the keypad stays open.
     */
    public ValueTimer timer = new ValueTimer(2500, 1);
    public String text = "";
    public String lastText = ""; // Last text set; BACK edits this one for BtnDisc
    public ProductListAdapter.ButtonType buttonType;
    /**
     * When false, text that becomes empty is replaced by "0".
     */
    private boolean supportEmptyNumber;
    private ButtonClickFilter acceptFilter = null;
    private TextSource overrideListener;

    public enum KeyCode { D1, D2, D3, D4, D5, D6, D7, D8, D9, D0, BACK, ENTER, POINT, HIDE }

    public class ValueTimer extends CountDownTimer {
        public ValueTimer (long startTime, long interval) {
            super(startTime, interval);
        }

        public void onFinish() {
            try {
                callback.onValueChanged(buttonType, display.getText().toString());
            } catch (Exception ex) {
            }
        }

        public void onTick(long millisUntilFinished) {
        }
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Forces the key grid to keep left-to-right order under right-to-left locales.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        inflate(getContext(), R.layout.keyboard, this);

        Button button;
        ImageButton imageButton;

        button = (Button)findViewById(R.id.key1);
        button.setOnClickListener(v -> {onKeyPressed(KeyCode.D1);});
        button = (Button)findViewById(R.id.key2);
        button.setOnClickListener(v -> {onKeyPressed(KeyCode.D2);});
        button = (Button)findViewById(R.id.key3);
        button.setOnClickListener(v -> {onKeyPressed(KeyCode.D3);});
        button = (Button)findViewById(R.id.key4);
        button.setOnClickListener(v -> {onKeyPressed(KeyCode.D4);});
        button = (Button)findViewById(R.id.key5);
        button.setOnClickListener(v -> {onKeyPressed(KeyCode.D5);});
        button = (Button)findViewById(R.id.key6);
        button.setOnClickListener(v -> {onKeyPressed(KeyCode.D6);});
        button = (Button)findViewById(R.id.key7);
        button.setOnClickListener(v -> {onKeyPressed(KeyCode.D7);});
        button = (Button)findViewById(R.id.key8);
        button.setOnClickListener(v -> {onKeyPressed(KeyCode.D8);});
        button = (Button)findViewById(R.id.key9);
        button.setOnClickListener(v -> {onKeyPressed(KeyCode.D9);});
        button = (Button)findViewById(R.id.key0);
        button.setOnClickListener(v -> {onKeyPressed(KeyCode.D0);});
        pointButton = (Button)findViewById(R.id.point);
        pointButton.setOnClickListener(v -> {onKeyPressed(KeyCode.POINT);});
        imageButton = (ImageButton)findViewById(R.id.back);
        imageButton.setOnClickListener(v -> {onKeyPressed(KeyCode.BACK);});
        imageButton = (ImageButton)findViewById(R.id.accept);
        imageButton.setOnClickListener(v -> {onKeyPressed(KeyCode.ENTER);});
        hideButton = (ImageButton)findViewById(R.id.hide);
        hideButton.setOnClickListener(v -> {onKeyPressed(KeyCode.HIDE);});
        setBackgroundColor(Color.TRANSPARENT);
    }

    private void animateHide() {
        // Slides the panel down by its own height and marks it GONE only once the animation ends.
        panel.animate().translationY(panel.getHeight()).setDuration(200).setListener(
            new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    panel.setVisibility(View.GONE);
                }
            }
        );
    }

    private void animateShow() {
        // The panel is made visible first so that the slide back to zero can be seen.
        panel.setVisibility(View.VISIBLE);
        panel.animate().setDuration(200).translationY(0).setListener(
            new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    panel.setVisibility(View.VISIBLE);
                }
            }
        );
    }

    public void onKeyPressed(Keyboard.KeyCode code) {
        try {
            timer.cancel();
            timer.start();

            String currentText = AppUtils.cleanBidiText(overrideListener==null? display.getText().toString():overrideListener.getCurrentText());

            // The text is cleared only for a key that adds something, so BACK still edits the
            // existing text.
            if (clearOnNext) {
                if (code != KeyCode.BACK)
                    currentText = "";

                clearOnNext = false;
            }

            String add = "0";

            if (code == KeyCode.POINT) {
                if (!decimalAllowed)
                    return;

                if (currentText.indexOf(".") > 0)
                    return;

                // Empty text gets "0." so that the value starts with a digit.
                if (currentText.equals(""))
                    add = "0.";
                else
                    add = ".";
            } else if (code == KeyCode.BACK) {

                // For BtnDisc, backspace edits lastText rather than the displayed text. Empty text
                // makes BACK do nothing.
                if (buttonType == ProductListAdapter.ButtonType.BtnDisc)
                    currentText = this.lastText;
                if (currentText.length() == 0)
                    return;
                currentText = currentText.substring(0, currentText.length() - 1);
                add = "";
            } else if (code == KeyCode.HIDE) {
                closing = true;

                hide();
                return;
            } else if (code == KeyCode.ENTER) {
                // closing is set before the check, so a refused ENTER leaves the keypad open but
                // marked as closing. When it is accepted, hide reports onKeyboardClosed.
                closing = true;
                // Close only when the callback accepts the value
                if (callback.canAccept()) {
                    hide();
                }
                return;
            } else {
                // A lone "0" is dropped, so pressing 5 after it gives "5" rather than "05".
                if (currentText.equals("0"))
                    currentText = "";

                switch (code) {
                    case D1: add = "1"; break;
                    case D2: add = "2"; break;
                    case D3: add = "3"; break;
                    case D4: add = "4"; break;
                    case D5: add = "5"; break;
                    case D6: add = "6"; break;
                    case D7: add = "7"; break;
                    case D8: add = "8"; break;
                    case D9: add = "9"; break;
                    case D0: add = "0"; break;
                }

                // Limit decimal digits after the point, or total length without one
                int i = currentText.indexOf(".");

                // With decimalDigits 2, "3.1" gives 3 − 1 = 2, which is not above 2, so "3.14" is
                // allowed. "3.14" gives 3, so a further digit is refused. Without a point and with
                // maxLength 5, "12345" is refused another digit.
                if (i > 0) {
                    if (currentText.length() - i > decimalDigits)
                        return;
                } else {
                    if (currentText.length() + 1 > maxLength)
                        return;
                }
            }

            currentText = currentText + add;
            // For example, BACK on "7" leaves "", which becomes "0" unless empty numbers are
            // supported.
            currentText = ((isSupportEmptyNumber())||(!currentText.equals(""))) ? currentText : "0";
            // A filter that refuses the value leaves the display and the callback untouched,
            // although the timer has already been restarted.
            if (acceptInput(display, buttonType, currentText)) {
                setClickActions(currentText);
            }
        } catch (Exception ex) {
            // Any exception is logged with the key code and the key press is dropped.
            Log.e("Keyboard", "Key handling failed for " + code, ex);
        }
    }

    public void hide() {
        hide(true);
    }

    /**
     * Cancelling the timer stops a pending onValueChanged. onKeyboardClosed is sent only when
     * closing was set by the HIDE or ENTER keys, so hiding from code right after show stays
     * silent.
     */
    public void hide(boolean animate) {
        if (animate) {
            animateHide();
        } else {
            panel.setVisibility(View.GONE);
        }
        open = false;
        timer.cancel();

        if (closing)
            callback.onKeyboardClosed();
    }

    public void disableHideButton() {
        hideButton.setEnabled(false);
    }

    public void setPointEnabled(boolean enabled) {
        decimalAllowed = enabled;
        pointButton.setEnabled(enabled);
    }

    public void setAcceptKeyboardClickAction(ButtonClickFilter acceptFilter) {
        this.acceptFilter = acceptFilter;
    }
    
    /**
     * Stores the text and then tells the callback. setCurrentText alone sends no notification.
     */
    public void setClickActions(String currentText) {
        setCurrentText(currentText);
        callback.onValueSet(buttonType, currentText);
    }

    public void setCurrentText(String currentText) {
        this.text = currentText;
        // lastText is kept in step here so that a later BACK on a BtnDisc button starts from this
        // value.
        this.lastText = currentText;
        this.display.setText(currentText);
    }

    /**
     * The old timer is cancelled so it cannot fire after being replaced. The new one starts only
     * on the next key press.
     */
    public void setInterval(long time) {
        timer.cancel();
        timer = new ValueTimer(time, 1);
    }

    public void setOnOverrideCurrentTextListener(TextSource listener) {
        overrideListener = listener;
    }

    public void setSupportEmptyNumber(boolean mSupportEmptyNumber) {
        supportEmptyNumber = mSupportEmptyNumber;
    }

    public void show() {
        animateShow();
        // Clears closing so that a hide from code without HIDE or ENTER does not report
        // onKeyboardClosed.
        closing = false;

        open = true;

        if (callback != null)
            callback.onKeyboardOpened();
    }

    public void cancelTimer() {
        timer.cancel();
    }

    /**
     * With no filter set, every value is accepted.
     */
    protected boolean acceptInput(Button button, ProductListAdapter.ButtonType buttonType, String val) {
        return (acceptFilter == null) || acceptFilter.accept(button, buttonType, val);
    }

    public boolean isSupportEmptyNumber() {
        return supportEmptyNumber;
    }

    /**
     * When set, it supplies the text that key presses edit, in place of the display's text.
     */
    public interface TextSource {

        String getCurrentText();

    }

}

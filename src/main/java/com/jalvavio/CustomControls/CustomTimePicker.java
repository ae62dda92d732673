/*
 * A compound view for entering a time, with hour and minute text fields and plus and minus
 * buttons, that mirrors typed or stepped values into currentHour and currentMinute. Text watchers
 * drop a second digit that would push hours above 23 or minutes above 59. Focus listeners restore
 * the earlier text when a field is left empty and zero-pad a single digit. Each button press
 * restarts resetTimer, and when it runs out listener receives buttonType with the minute field's
 * text. The constructor fills the hour field with the device's current hour.
 */
package com.jalvavio.CustomControls;

import app.callbacks.ValueHandler;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvavio.android.ProductListAdapter;
import com.jalvavio.android.R;

import java.util.Calendar;

public class CustomTimePicker extends LinearLayout {
    public EditText hourEdit = null;
    public EditText minuteEdit = null;
    public Integer currentHour = 0;
    public Integer currentMinute = 0;
    /**
     * Counts down 2500 ms with a 1 ms tick, and onTick does nothing, so only the finish matters.
     * adjustHour and adjustMinute cancel and restart it, so the callback fires 2.5 s after the
     * last button press. Typing into the fields does not restart it.
     */
    public HourCommitTimer resetTimer = new HourCommitTimer(2500, 1);
    public ProductListAdapter.ButtonType buttonType;
    public ValueHandler listener;

    public class HourCommitTimer extends CountDownTimer {
        public HourCommitTimer (long startTime, long interval) {
            super(startTime, interval);
        }

        public void onFinish() {
            try {
                // A null listener or any exception thrown by the callback is caught and ignored,
                // so finishing the countdown never throws.
                CustomTimePicker.this.listener.onValueChanged(CustomTimePicker.this.buttonType, minuteEdit.getText().toString());
            } catch (Exception ex) {
            }
        }

        public void onTick(long millisUntilFinished) {
        }
    }

    public CustomTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.timepicker, null);

        final Calendar cal = Calendar.getInstance();

        hourEdit = (EditText)view.findViewById(R.id.hourEdit);
        hourEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            // Holds the text the field had when it gained focus, so leaving the field empty puts
            // that text back.
            String previous;

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    previous = hourEdit.getText().toString();
                else if (!hasFocus && hourEdit.getText().length() == 0)
                    hourEdit.setText(previous);

                // This runs after the restore above, so a restored one-digit value is padded too;
                // "7" becomes "07". The setText call runs the text watcher again.
                if (!hasFocus && hourEdit.getText().length() == 1)
                    hourEdit.setText("0" + hourEdit.getText());
            }
        });
        hourEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int h = 0;
                int m = 0;

                try {
                    // Splits a two-digit entry into its tens digit h and ones digit m, so "25"
                    // gives h=2 and m=5, and "5" gives h=0 and m=5. Empty or non-numeric text
                    // throws, and the catch leaves both at 0.
                    h = Integer.parseInt(s.toString());
                    m = h % 10;
                    h = h / 10;
                } catch (Exception ex) {
                }

                // Hours above 23 keep only the first digit
                if ((s.length() == 2) && h > 2) {
                    // For example, "35" gives h=3 and is cut to "3". The setText call re-enters
                    // this watcher with one character, which passes both checks.
                    s = (Editable) s.subSequence(0, 1);
                    hourEdit.setText(s.toString());
                } else if ((s.length() == 2) && h == 2 && m > 3) {
                    s = (Editable) s.subSequence(0, 1);
                    hourEdit.setText(s.toString());
                }

                // setText moves the caret, so it is put back at the end so that typing can
                // continue.
                hourEdit.setSelection(hourEdit.getText().length());

                // An empty field leaves currentHour at its earlier value. When the text was
                // trimmed, the nested watcher call has already stored the same number.
                if (!s.toString().equals("")) {
                    currentHour = Integer.parseInt(s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });

        minuteEdit = (EditText)view.findViewById(R.id.minuteEdit);
        minuteEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            String previous;

            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    previous = minuteEdit.getText().toString();
                else if (!hasFocus && minuteEdit.getText().length() == 0)
                    minuteEdit.setText(previous);

                if (!hasFocus && minuteEdit.getText().length() == 1)
                    minuteEdit.setText("0" + minuteEdit.getText());
            }
        });
        minuteEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                int m = 0;

                try {
                    // Keeps only the tens digit, so "75" gives 7 and is cut to "7", while a single
                    // digit such as "8" gives 0 and is kept.
                    m = Integer.parseInt(s.toString());
                    m = m / 10;
                } catch (Exception ex) {
                }

                // Minutes above 59 keep only the first digit
                if ((s.length() == 2) && m > 5) {
                    s = (Editable) s.subSequence(0, 1);
                    minuteEdit.setText(s.toString());
                }


                minuteEdit.setSelection(minuteEdit.getText().length());

                if (!s.toString().equals("")) {
                    currentMinute = Integer.parseInt(s.toString());
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });

        // Zero-pads the hour of the Calendar's current time, so 9 shows as "09". The setText call
        // also runs the hour watcher, which sets currentHour.
        int hour = cal.getTime().getHours();
        Integer hr = hour;
        String s = "";
        if (hour < 10)
            s = "0" + hr;
        else
            s = hr.toString();

        hourEdit.setText(s);

        Button button = (Button)view.findViewById(R.id.hourPlus);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CustomTimePicker.this.adjustHour(true);
            }
        });

        button = (Button)view.findViewById(R.id.hourMinus);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CustomTimePicker.this.adjustHour(false);
            }
        });

        button = (Button)view.findViewById(R.id.minPlus);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CustomTimePicker.this.adjustMinute(true);
            }
        });

        button = (Button)view.findViewById(R.id.minMinus);
        button.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                CustomTimePicker.this.adjustMinute(false);
            }
        });

        addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT));
    }

    /**
     * Re-reads the field into currentHour first, and if that parse fails the old value is kept. It
     * then steps with wrap-around, so 23 plus gives 0 and 0 minus gives 23. The padded result
     * ("00") is written back, and the hour watcher parses it again.
     */
    public void adjustHour(boolean plus) {
        String s = hourEdit.getText().toString();

        resetTimer.cancel();
        resetTimer.start();

        try {
            currentHour = Integer.parseInt(s);
        } catch (Exception ex) {
        }

        if (plus) {
            if (currentHour == 23) {
                currentHour = 0;
            } else {
                currentHour += 1;
            }
        } else {
            if (currentHour == 0) {
                currentHour = 23;
            } else {
                currentHour -= 1;
            }
        }

        if (currentHour < 10)
            hourEdit.setText("0" + currentHour);
        else
            hourEdit.setText(currentHour.toString());
    }

    /**
     * Works like adjustHour but wraps at 59, so 59 plus gives "00" and 0 minus gives "59". It also
     * restarts the shared resetTimer.
     */
    public void adjustMinute(boolean plus) {
        String s = minuteEdit.getText().toString();

        resetTimer.cancel();
        resetTimer.start();

        try {
            currentMinute = Integer.parseInt(s);
        } catch (Exception ex) {
        }

        if (plus) {
            if (currentMinute == 59) {
                currentMinute = 0;
            } else {
                currentMinute += 1;
            }
        } else {
            if (currentMinute == 0) {
                currentMinute = 59;
            } else {
                currentMinute -= 1;
            }
        }

        if (currentMinute < 10)
            minuteEdit.setText("0" + currentMinute);
        else
            minuteEdit.setText(currentMinute.toString());
    }

    public int getCurrentHour() {
        return currentHour;
    }

    public int getCurrentMinute() {
        return currentMinute;
    }

    /**
     * Values below 10 are padded, so 7 becomes "07". The setText call runs the hour watcher, which
     * may trim the text and re-derive currentHour. This call does not restart resetTimer.
     */
    public void setCurrentHour(int hour) {
        currentHour = hour;

        String s = currentHour.toString();

        if (currentHour < 10)
            s = "0" + currentHour;

        hourEdit.setText(s);
    }

    /**
     * Pads like setCurrentHour, so 5 becomes "05". The minute watcher then re-derives
     * currentMinute from the text.
     */
    public void setCurrentMinute(int min) {
        currentMinute = min;

        String s = currentMinute.toString();

        if (currentMinute < 10)
            s = "0" + currentMinute;

        minuteEdit.setText(s);
    }

}

/*
 * An abstract dialog that lets the user pick a date and type a note, then reports both through
 * onDateNoteConfirmed. onCreate removes the title, sets the layout, then runs bindViews,
 * setupContent and setListeners in that order. setupContent may reset the calendar, and the date
 * picker is set up afterwards, so it starts from the final value. The calendar is shared: the
 * picker's listener writes it and the OK button reads it. In edit mode the given note is shown;
 * otherwise the note and date start fresh and OK waits for typed text.
 */
package app.ui;

import app.dialogs.BaseDialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;

import java.util.Calendar;
import java.util.Date;

public abstract class DateNoteDialog extends BaseDialog {
    private boolean editMode;
    private Calendar calendar;
    private String note;
    private LinearLayout container;
    private EditText noteInput;
    private Button okButton;
    private Button cancelButton;
    private DatePicker datePicker;

    /**
     * A null date leaves the calendar at the current time.
     */
    public DateNoteDialog(Context context, boolean editMode, Date date, String note) {
        super(context);
        this.editMode = editMode;
        this.note = note;
        this.calendar = Calendar.getInstance();
        if (date != null) {
            this.calendar.setTime(date);
        }
        // Asks for the soft keyboard to be shown when the dialog appears, ready for the note
        // field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    private void bindViews() {
        // Back presses and outside taps don't close the dialog, so only the two buttons end it.
        setCancelable(false);
        container = (LinearLayout) findViewById(R.id.mainLayout);
        noteInput = (EditText) findViewById(R.id.noteEditText);
        okButton = (Button) findViewById(R.id.okButton);
        cancelButton = (Button) findViewById(R.id.cancelButton);
        datePicker = (DatePicker) findViewById(R.id.datePicker1);
    }

    private void setupContent() {
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(getContext());
        // The minimum width is 90% of the screen width and the minimum height is 30% of the screen
        // height. A 1080x1920 screen gives 972 and 576 pixels.
        container.setMinimumWidth((int) (displayMetrics.widthPixels - (displayMetrics.widthPixels * 0.1d)));
        container.setMinimumHeight((int) (displayMetrics.heightPixels - (displayMetrics.heightPixels * 0.7d)));
        if (editMode) {
            noteInput.setText(note);
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            // A new entry discards the note and date it was given, so the picker opens on today.
            this.note = "";
            this.calendar = Calendar.getInstance();
            // In edit mode OK is left enabled, because the note field starts pre-filled.
            okButton.setEnabled(false);
        }
    }

    private void setListeners() {
        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before,
                                      int count) {
                // OK follows whether the field holds any character at all, so spaces alone enable
                // it.
                if (noteInput.length() == 0) {
                    okButton.setEnabled(false);
                } else {
                    okButton.setEnabled(true);
                }
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both buttons call onBeforeDismiss first. OK then hands over the picker's date
                // and the current note text before closing.
                onBeforeDismiss();
                onDateNoteConfirmed(calendar.getTime(), noteInput.getText().toString());
                dismiss();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBeforeDismiss();
                dismiss();
            }
        });
        // DatePicker and Calendar both count months from zero, so the values pass straight through
        // in both directions.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                        // set(year, month, day) leaves the calendar's time-of-day fields as they
                        // were.
                        calendar.set(year, monthOfYear, dayOfMonth);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.date_note);
        bindViews();
        setupContent();
        setListeners();
    }

    public abstract void onBeforeDismiss();

    public abstract void onDateNoteConfirmed(Date date, String note);
}

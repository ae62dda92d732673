/*
 * Shows four check boxes that act as one exclusive choice of filter type, plus from and to date
 * pickers that edit the caller's DateRange in place. Choosing All, Daily or Damage reports through
 * onFilterChanged at once and closes the dialog half a second later. The from-to option only
 * enables the date controls, and button1 reports that range. The view binding is built in
 * onCreate, so the listeners, the labels and setDateFieldsEnabled all need the dialog to have been
 * created first.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.ui.binding.CheckBoxPanelBinding;

import com.jalvavio.BL.DateRange;
import com.jalvavio.Utilities.DateUtils;

import java.util.Calendar;
import java.util.Date;
import com.jalvavio.android.R;

public abstract class DateFilterDialog extends AlertDialog {
    private CheckBoxPanelBinding binding;
    private final Activity activity;
    /**
     * The caller's range object: the pickers and clear buttons write into it directly, so picked
     * or cleared dates remain even if the dialog is backed out of.
     */
    private final DateRange filter;
    private final FilterType type;
    private FragmentManager fragmentManager;
    /**
     * Read only by updateClearButtons; a change takes effect at the next label refresh or at
     * creation.
     */
    private boolean allowClear = true;

    public enum FilterType {
        All,
        Daily,
        FromDateToDate,
        Damage
    }

    public DateFilterDialog(Activity activity, DateRange filter, FilterType type, FragmentManager fragmentManager) {
        super(activity);
        this.activity = activity;
        this.filter = filter;
        this.type = type;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Makes the four check boxes behave like a radio group, since each click unchecks the other
     * three. Only the from-to box, checkBox4, skips the callback: it sets the date controls to
     * match its own checked state, so unticking it disables them again.
     */
    private class TypeClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (v == binding.checkBox1) {
                binding.checkBox2.setChecked(false);
                binding.checkBox4.setChecked(false);
                binding.checkBox3.setChecked(false);
                onFilterChanged(FilterType.All, new DateRange());
                dismissAfterDelay(500);
            }
            else if (v == binding.checkBox2) {
                binding.checkBox1.setChecked(false);
                binding.checkBox4.setChecked(false);
                binding.checkBox3.setChecked(false);
                // Daily reports a new range whose from and to are both the current moment, not the
                // stored filter.
                onFilterChanged(FilterType.Daily, new DateRange(new Date(), new Date()));
                dismissAfterDelay(500);
            }
            else if (v == binding.checkBox4) {
                binding.checkBox1.setChecked(false);
                binding.checkBox2.setChecked(false);
                binding.checkBox3.setChecked(false);
                setDateFieldsEnabled(binding.checkBox4.isChecked());
            }
            else if (v == binding.checkBox3) {
                binding.checkBox2.setChecked(false);
                binding.checkBox4.setChecked(false);
                binding.checkBox1.setChecked(false);
                onFilterChanged(FilterType.Damage, new DateRange());
                dismissAfterDelay(500);
            }
        }
    }

    /**
     * Posts dismiss to the activity's main looper, so the close runs on the UI thread after the
     * delay, e.g. 500 ms after the tap.
     */
    private void dismissAfterDelay(long millis) {
        new Handler(activity.getMainLooper()).postDelayed(this::dismiss, millis);
    }

    private void setupListeners() {
        TypeClickListener typeListener = new TypeClickListener();
        binding.checkBox1.setOnClickListener(typeListener);
        binding.checkBox2.setOnClickListener(typeListener);
        binding.checkBox4.setOnClickListener(typeListener);
        binding.checkBox3.setOnClickListener(typeListener);

        binding.imageButton1.setOnClickListener((v) -> {
            filter.setFrom(null);
            updateDateLabels();
        });

        binding.imageButton2.setOnClickListener((v) -> {
            filter.setTo(null);
            updateDateLabels();
        });

        // Applies the from-to choice with the same DateRange instance the caller passed in,
        // carrying whatever dates were picked or cleared.
        binding.button1.setOnClickListener((v) -> {
            onFilterChanged(FilterType.FromDateToDate, filter);
            dismiss();
        });

        // The picker opens on the stored from date, or on today when none is set; DatePickerDialog
        // takes and reports a zero-based month, which matches Calendar.MONTH.
        binding.button2.setOnClickListener((v) -> {
            Calendar calendar = Calendar.getInstance();
            if (filter.getFrom() != null) {
                calendar.setTime(filter.getFrom());
            }

            DatePickerDialog picker = new DatePickerDialog(getContext(), (view, year, month, day) -> {
                Date date = DateUtils.createDate(year, month, day);
                filter.setFrom(date);
                updateDateLabels();
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            picker.create();
            picker.show();
        });

        binding.button3.setOnClickListener((v) -> {
            Calendar calendar = Calendar.getInstance();
            if (filter.getTo() != null) {
                calendar.setTime(filter.getTo());
            }

            DatePickerDialog picker = new DatePickerDialog(getContext(), (view, year, month, day) -> {
                Date date = DateUtils.createDate(year, month, day);
                filter.setTo(date);
                updateDateLabels();
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

            picker.create();
            picker.show();
        });

        // Goes through the dialog's back handling, so it acts like the system back key and calls
        // onFilterChanged for nothing.
        binding.button4.setOnClickListener((v) -> {
            onBackPressed();
        });

        updateDateLabels();
    }

    /**
     * Shows each date in short format, or the no_date string when it is null, then refreshes the
     * clear buttons because their visibility depends on the same dates.
     */
    private void updateDateLabels() {
        if (filter.getFrom() != null) {
            binding.button2.setText(DateUtils.DateFormatter.formatShort(filter.getFrom()));
        }
        else {
            binding.button2.setText(activity.getString(R.string.no_date));
        }

        if (filter.getTo() != null) {
            binding.button3.setText(DateUtils.DateFormatter.formatShort(filter.getTo()));
        }
        else {
            binding.button3.setText(activity.getString(R.string.no_date));
        }

        updateClearButtons();
    }

    /**
     * Ticks the box matching the type given to the constructor; a null type leaves every box
     * unticked. Only FromDateToDate also enables the date controls.
     */
    private void selectCurrentType() {
        if (type != null) {
            if (type == FilterType.All) {
                binding.checkBox1.setChecked(true);
            }
            else if (type == FilterType.Daily) {
                binding.checkBox2.setChecked(true);
            }
            else if (type == FilterType.FromDateToDate) {
                binding.checkBox4.setChecked(true);
                setDateFieldsEnabled(true);
            }
            else if (type == FilterType.Damage) {
                binding.checkBox3.setChecked(true);
            }
        }
    }

    private void updateClearButtons() {
        // INVISIBLE keeps the button's space. The buttons show only when allowClear is true and
        // the matching date is set.
        binding.imageButton1.setVisibility(!allowClear || filter.getFrom() == null ? View.INVISIBLE : View.VISIBLE);
        binding.imageButton2.setVisibility(!allowClear || filter.getTo() == null ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated here, after super.onCreate; every other method that touches binding must run
        // after this line.
        binding = CheckBoxPanelBinding.inflate(activity.getLayoutInflater());
        setContentView(binding.getRoot());

        setupListeners();
        updateClearButtons();
        selectCurrentType();
    }

    public abstract void onFilterChanged(FilterType type, DateRange dateRange);

    /**
     * Enables or disables the apply button, both date pickers and both clear buttons together.
     */
    public void setDateFieldsEnabled(boolean enabled) {
        binding.button1.setEnabled(enabled);
        binding.button2.setEnabled(enabled);
        binding.button3.setEnabled(enabled);
        binding.imageButton1.setEnabled(enabled);
        binding.imageButton2.setEnabled(enabled);
    }

    public void setAllowClear(boolean allowClear) {
        this.allowClear = allowClear;
    }
}

/*
 * Edits a DateRange through from and to buttons that open a CalendarDialog, with optional clear
 * buttons and an optional message line, and hands the range to onApply when it passes the checks
 * on OK. The range is the caller's object and is changed in place as dates are picked or cleared,
 * even if the user later cancels. Views are looked up in initViews after setContentView.
 * setMessage has to be called before the dialog is created for its text to appear.
 */
package app.dialogs;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.DateRange;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.DateUtils;

import java.util.Date;
import com.jalvavio.android.R;

public abstract class DateRangeDialog extends BaseDialog {
    private DateRange filter;

    private Activity activity;
    private Button okButton, cancelButton;
    private String message;
    private TextView messageView;
    private ImageButton clearFromButton;
    private ImageButton clearToButton;
    /**
     * Assigned only here; while it is true the clear buttons stay gone and OK accepts only a Valid
     * range.
     */
    private boolean clearHidden = true;
    private Button fromDateButton;
    private Button toDateButton;

    public DateRangeDialog(Activity activity, DateRange filter) {
        super(activity);
        this.activity = activity;
        this.filter = filter;
    }

    private void initViews() {
        LinearLayout contentLayout = findViewById(R.id.dateRangeContent);

        DisplayMetrics metrics = AppUtils.getDisplayMetrics(getContext());

       // The minimum content size is 70% of the screen width and 20% of its height; e.g. 1080 x
       // 1920 pixels gives at least 756 x 384.
       contentLayout.setMinimumWidth((int)(metrics.widthPixels - 0.3 * metrics.widthPixels));
       contentLayout.setMinimumHeight((int)(metrics.heightPixels - 0.8 * metrics.heightPixels));

        messageView = findViewById(R.id.textViewMessage);
        clearFromButton = findViewById(R.id.clearFromDate);
        clearFromButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter.setFrom(null);
                updateDateLabels();
            }
        });

        clearToButton = findViewById(R.id.clearToDate);
        clearToButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter.setTo(null);
                updateDateLabels();
            }
        });

        fromDateButton = findViewById(R.id.buttonFromDate);
        fromDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calendar opens on the stored from date, or on today when it is unset; the
                // chosen date is written into the shared range and the labels refresh.
                new CalendarDialog(activity, activity, filter.getFrom() == null ? new Date() : filter.getFrom(), false) {
                    @Override
                    public void onDateSelected(Date date) {
                        filter.setFrom(date);
                        updateDateLabels();
                    }
                }.show();
            }
        });

        toDateButton = findViewById(R.id.buttonToDate);
        toDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CalendarDialog(activity, activity, filter.getTo() == null ? new Date() : filter.getTo(), false) {
                    @Override
                    public void onDateSelected(Date date) {
                        filter.setTo(date);
                        updateDateLabels();
                    }
                }.show();
            }
        });

        okButton = findViewById(R.id.buttonOk);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the clear buttons hidden both dates are required, so every status other
                // than Valid shows an error. Otherwise only a start after the end is refused, and
                // missing dates are accepted.
                if (clearHidden) {
                    if (filter.getStatus() == DateRange.RangeStatus.Valid) {
                        onApply(filter);
                        dismiss();
                    }
                    else {
                        showError(filter.getStatus());
                    }
                }
                else {
                    if (filter.getStatus() == DateRange.RangeStatus.StartDateGreaterThenEndDate) {
                        showError(filter.getStatus());
                    }
                    else {
                        onApply(filter);
                        dismiss();
                    }
                }
            }
        });

        cancelButton = findViewById(R.id.buttonCancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then calls onCancelled, which does nothing unless a subclass
                // overrides it; onApply is not called.
                dismiss();
                onCancelled();
            }
        });

        updateDateLabels();
        updateMessage();
    }

    private void updateDateLabels() {
        if (filter.getFrom() != null) {
            fromDateButton.setText(DateUtils.DateFormatter.formatShort(filter.getFrom()));
        }
        else {
            fromDateButton.setText(activity.getString(R.string.no_date));
        }

        if (filter.getTo() != null) {
            toDateButton.setText(DateUtils.DateFormatter.formatShort(filter.getTo()));
        }
        else {
            toDateButton.setText(activity.getString(R.string.no_date));
        }

        updateClearButtons();
    }

    private void updateClearButtons() {
        // GONE takes the button out of the layout; each button shows only when clearing is allowed
        // and its date is set.
        clearFromButton.setVisibility(clearHidden || filter.getFrom() == null ? View.GONE : View.VISIBLE);
        clearToButton.setVisibility(clearHidden || filter.getTo() == null ? View.GONE : View.VISIBLE);
    }

    private void updateMessage() {
        // The message view is hidden when no message was set before creation; setting one later
        // does not update it.
        if (!AppUtils.isEmpty3(message)) {
            messageView.setText(message);
        }
        else {
            messageView.setVisibility(View.GONE);
        }
    }

    public void onCancelled() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.date_range_dialog);
        initViews();
        updateClearButtons();
    }

    public abstract void onApply(DateRange filter);

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Maps a status to a toast message. FromDateMissing and NoDates share the missing-from text,
     * and any status without a case, such as Valid, keeps -1 and shows nothing.
     */
    protected void showError(DateRange.RangeStatus status) {
        int messageId = -1;
        switch (status) {
            case FromDateMissing, NoDates -> messageId = R.string.missingFromDate;
            case ToDateMissing -> messageId = R.string.missingToDate;
            case StartDateGreaterThenEndDate -> messageId = R.string.startDateGreaterEndDate;
        }

        if (messageId != -1) {
            AppUtils.showToastMessage(activity, activity.getString(messageId), 100);
        }
    }
}

/*
 * Lets the user set a width value for a survey field with a seek bar, where the value shown is
 * always the progress plus progressOffset. OK stores the value on the field, saves it through
 * UserParamsStore under the request code and field name, calls onSaved and closes the dialog.
 * Reset moves the bar to the field's default, and auto-fill moves it to match the measured width
 * of the field's description. onCreate binds the views before setupSeekBar, because setupSeekBar's
 * listener and first text update use valueText and seekBar.
 */
package app.ui;

import app.dialogs.ResizableDialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvavio.BL.SurveyField;
import com.jalvavio.BL.UserParamsStore;
import com.jalvavio.android.R;

public abstract class SeekBarQuantityDialog extends ResizableDialog {

    private final Activity activity;
    private final SurveyField item;
    private final int requestCode;
    /**
     * Converts between bar position and value: a value of 250 sits at progress 150.
     */
    private final int progressOffset = 100;

    private TextView valueText;
    private Button confirmButton;
    private Button resetButton;
    private Button autoFillButton;
    private SeekBar seekBar;

    public SeekBarQuantityDialog(Activity activity, int requestCode, SurveyField item) {
        super(activity);
        this.activity = activity;
        this.item = item;
        this.requestCode = requestCode;
    }

    /**
     * Measures the description's drawn width with the TextView's Paint at text size 14, and falls
     * back to 100 if that throws.
     */
    private int measureItemWidth() {
        float textWidth;
        try {
            TextView tempTextView = new TextView(activity);
            tempTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            tempTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            tempTextView.setText(item.getDescription());
            tempTextView.setTextColor(Color.WHITE);
            tempTextView.setPadding(5, 0, 5, 0);
            tempTextView.setTextSize(14);

            SpannableString spannableString = new SpannableString(item.getDescription());
            spannableString.setSpan(new UnderlineSpan(), 0, item.getDescription().length(), 0);
            tempTextView.setText(spannableString);

            Paint textPaint = tempTextView.getPaint();
            // Measures the plain description string, so the underline span does not change the
            // result.
            textWidth = textPaint.measureText(item.getDescription());
        } catch (Exception exception) {
            exception.printStackTrace();
            textWidth = 100;
        }
        return (int) textWidth;
    }

    private void bindViews() {
        valueText = findViewById(R.id.value);
        confirmButton = findViewById(R.id.ok_button_f);
        seekBar = findViewById(R.id.seekBar);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, progress 150 stores 250.
                item.setUserValue(seekBar.getProgress() + progressOffset);
                UserParamsStore.saveTableQuestionViewWidth(activity, requestCode, item.getName(), item.getValue());
                onSaved();
                dismiss();
            }
        });

        resetButton = findViewById(R.id.btnReset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A default of 150 moves the bar to progress 50.
                seekBar.setProgress(item.getDefaultValue() - progressOffset);
            }
        });

        autoFillButton = findViewById(R.id.btnAutoFill);
        autoFillButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int autoFillValue = measureItemWidth();
                // Subtracts only half the offset, so a measured width of 180 gives progress 130
                // and a shown value of 230, which is the width plus 50.
                seekBar.setProgress(autoFillValue - (progressOffset / 2));
            }
        });
    }

    private void setupSeekBar() {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // The bar's range is the display width minus the field's default value.
        int maxProgress = windowManager.getDefaultDisplay().getWidth() - item.getDefaultValue();

        int minProgress = 200;
        int defaultMaxProgress = Math.max(minProgress, item.getDefaultValue());

        // Raises the range to at least the larger of 200 and the default. For example, width 1080
        // with default 150 gives 930, while width 300 with default 150 gives 150, which is raised
        // to 200.
        if (maxProgress < defaultMaxProgress) {
            maxProgress = defaultMaxProgress;
        }

        seekBar.setMax(maxProgress);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs on every change, whether from the user or from the reset and auto-fill
                // buttons.
                updateValueText();
            }
        });

        // Starts the bar at the field's current value minus the offset.
        seekBar.setProgress(item.getValue() - progressOffset);
        updateValueText();
    }

    private void updateValueText() {
        valueText.setText(Integer.toString(seekBar.getProgress() + progressOffset));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_seek_bar_quantity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindViews();
        setupSeekBar();
    }

    public abstract void onSaved();
}

package com.jalvavio.CustomControls;

import app.ui.binding.ProgressBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.jalvavio.android.R;

public class PercentProgressBar extends FrameLayout {
    ProgressBinding binding;

    public PercentProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    private void initView( Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(inflater == null) {
            return;
        }
        binding = ProgressBinding.inflate(inflater, this, true);
    }

    public void setPercent(float value, float total) {
        // Handle division by zero edge case
        float percent = total > 0 ? value / total : 0f;
        // Progress and text use the unclamped fraction, so 150 of 100 shows 150. Only the biases
        // are capped at 1. A total of zero or less gives 0.
        float clampedPercent = Math.min(percent, 1f);

        binding.progressBar.setProgress(Math.round(percent * 100));
        ((ConstraintLayout.LayoutParams)binding.titleText.getLayoutParams()).horizontalBias = clampedPercent;
        binding.titleText.setText(getContext().getString(R.string.PercentFormat,
                Math.round(percent * 100)));
        ((ConstraintLayout.LayoutParams)binding.secondView.getLayoutParams()).horizontalBias = clampedPercent;
    }
}

/*
 * Draws a row that compares two values against a maximum. setValues shows the first value and the
 * maximum as text and turns both values into fractions of the maximum capped at 1. It draws the
 * first as secondary bar progress and the second as primary progress, each with its own marker
 * line. updateProgress then puts a divider halfway between the two fractions and places a coloured
 * percentage label on each side of it. binding is created by init in the constructor.
 */
package com.jalvavio.CustomControls;

import app.helpers.NumberFormatter;

import app.ui.binding.ProgressRowBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvavio.android.R;

public class CustomerTargetProgressBar extends FrameLayout {

    private ProgressRowBinding binding;
    private int startColor;
    private int endColor;

    public CustomerTargetProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * If the inflater service is unavailable, the method returns early and binding stays unset.
     */
    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater == null) {
            return;
        }
        binding = ProgressRowBinding.inflate(inflater, this, true);
        // startColor goes to the label for the smaller fraction and endColor to the larger one.
        startColor = context.getResources().getColor(com.jalvavio.android.R.color.orange);
        endColor = context.getResources().getColor(com.jalvavio.android.R.color.blue);
    }

    private void updateProgress(Context context, float value1Progress, float value2Progress, float value1Percentage, float value2Percentage) {
        // The divider sits at the mean of the two fractions, capped at 1. For example, 0.4 and 0.8
        // give 0.6.
        float swipePoint = Math.min((value1Progress + value2Progress) / 2, 1);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) binding.bottomDivider.getLayoutParams();
        lp.horizontalBias = swipePoint;
        binding.bottomDivider.setLayoutParams(lp);

        // Suffix words are added to the labels only while the divider is strictly between 0.18 and
        // 0.82. The right-hand label is shown when the fractions differ by more than 0.1 or when
        // the divider is in that range.
        boolean isInBalancedRange = (swipePoint > 0.18f && swipePoint < 0.82f);
        boolean shouldShowEnding = Math.abs(value1Progress - value2Progress) > 0.1f || isInBalancedRange;

        String value1Label = "";
        String value2Label = "";
        int value1Color;
        int value2Color;
        // The smaller fraction always takes the left label and startColor. In the else branch the
        // two progress values are swapped so that value1Progress is the smaller one. There the
        // left label shows value2Percentage with the precentSmall suffix, and the right label
        // shows value1Percentage with the target suffix.
        if (value1Progress <= value2Progress) {
            value1Color = startColor;
            value2Color = endColor;
            value1Label = String.format("%s%% %s", NumberFormatter.formatInteger((int) value1Percentage), isInBalancedRange ? context.getString(R.string.target) : "");
            if (shouldShowEnding) {
                value2Label = String.format("%s%% %s", NumberFormatter.formatInteger((int) value2Percentage),
                        isInBalancedRange ? context.getString(R.string.precentSmall) : "");
            }
        } else {
            value1Color = endColor;
            value2Color = startColor;
            value1Label = shouldShowEnding ? String.format("%s%% %s", NumberFormatter.formatInteger((int) value2Percentage), isInBalancedRange ? context.getString(R.string.precentSmall) : "") : "";
            float tmp = value2Progress;
            value2Progress = value1Progress;
            value1Progress = tmp;
            value2Label = String.format("%s%% %s", NumberFormatter.formatInteger((int) value1Percentage), isInBalancedRange ? context.getString(R.string.target) : "");
        }


        // Maps 0..swipePoint onto the left label's 0..1 bias and swipePoint..1 onto the right
        // label's bias. With fractions 0.4 and 0.8 and swipePoint 0.6, the left bias is 0.4/0.6 ≈
        // 0.667 and the right bias is 1 − 0.2/0.4 = 0.5. The guards avoid dividing by zero when
        // swipePoint is 0 or 1.
        setLabel(binding.valueText, swipePoint > 0 ? value1Progress * (1 / swipePoint) : 0, value1Label, value1Color);
        setLabel(binding.subtitleText, swipePoint < 1 ? 1 - (1 - value2Progress) / (1 - swipePoint) : 1, value2Label, value2Color);
    }


    /**
     * The bar takes whole percent, so 0.456 becomes 45. The marker line uses the same unrounded
     * fraction as its horizontal bias.
     */
    private void setBarProgress(float progress, View lineIndicator, boolean primary) {
        if (primary) {
            binding.progressBar.setProgress((int) (100 * progress));
        } else {
            binding.progressBar.setSecondaryProgress((int) (100 * progress));
        }
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) lineIndicator.getLayoutParams();
        lp.horizontalBias = progress;
        lineIndicator.setLayoutParams(lp);
    }

    private void setLabel(TextView label, float alignProgress, String text, int textColor) {
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) label.getLayoutParams();
        lp.horizontalBias = alignProgress;
        label.setText(text);
        label.setTextColor(textColor);
        label.setLayoutParams(lp);
    }

    /**
     * A maximum of zero or below gives zero fractions and zero percentages. Percentages are not
     * capped, so 150 of 100 fills the bar to 1 but labels it 150%.
     */
    public void setValues(Context context, float firstValue, float secondValue, float maxValue) {
        binding.titleText.setText(NumberFormatter.formatInteger((int) firstValue));
        binding.statusText.setText(NumberFormatter.formatInteger((int) maxValue));
        float firstProgress = maxValue > 0 ?
                Math.min(firstValue / maxValue, 1) : 0;
        float secondProgress = maxValue > 0 ?
                Math.min(secondValue / maxValue, 1) : 0;
        setBarProgress(firstProgress, binding.topDivider, false);
        setBarProgress(secondProgress, binding.separator, true);
        float firstPercentage = maxValue > 0 ?
                firstValue / maxValue * 100 : 0;
        float secondPercentage = maxValue > 0 ?
                secondValue / maxValue * 100 : 0;
        updateProgress(context, firstProgress, secondProgress, firstPercentage, secondPercentage);
    }
}

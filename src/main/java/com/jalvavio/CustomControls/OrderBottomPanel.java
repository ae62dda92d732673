/*
 * Bottom panel that inflates a MotionLayout layout and fills its texts, progress bar and icons
 * from setter calls. profitabilityLevelText turns a percent into a label using threshold and label
 * pairs split from AppSettings.importFolder. When bit 0 of AppSettings.queueLimit is set, a
 * transition listener shows the time and name texts only in the expanded state and clears them
 * otherwise. setProfitability stores the amount text in lastTotalText so showDetails can put it
 * back after hideDetails has cleared it.
 */
package com.jalvavio.CustomControls;

import app.helpers.NumberFormatter;

import app.ui.binding.MotionDetailBinding2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.R;

import java.util.Locale;

public class OrderBottomPanel extends FrameLayout {

    /**
     * Alternating threshold and label strings from splitting importFolder on commas; null in edit
     * mode or when that setting is null.
     */
    private final String[] profitLevels;
    private final MotionDetailBinding2 binding;
    /**
     * Last formatted profitability amount, written back into nameText by showDetails; null until
     * setProfitability runs.
     */
    private String lastTotalText;

    /**
     * Walks the pairs in array order and returns the label of the first threshold not above
     * priceLevel, so thresholds must be listed highest first. With
     * {"50","High","20","Mid","0","Low"} and 30, 50 fails and 20 matches, giving "Mid". A null,
     * empty or odd-length array, no match, or a threshold that is not an integer gives "", the
     * last after logging the raw setting.
     */
    public static String profitabilityLevelText(int priceLevel, String[] levels) {
        String levelText = "";
        if (levels != null && levels.length != 0 && levels.length % 2 != 1) {
            try {
                for (int priceLevelIndex = 0; priceLevelIndex < levels.length; priceLevelIndex += 2) {
                    if (priceLevel >= Integer.parseInt(levels[priceLevelIndex])) {
                        levelText = levels[priceLevelIndex + 1];
                        break;
                    }
                }

            } catch (Exception e) {
                Log.e("OrderBottomPanel",
                        "profitabilityLevelText - illigal parameter value: "
                                + AppSettings.getInstance().importFolder);
            }
        }

        return String.format("%s", levelText);
    }

    public OrderBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater inflater = LayoutInflater.from(context);
        binding = MotionDetailBinding2.inflate(inflater, this, true);
        profitLevels = isInEditMode() || AppSettings.getInstance().importFolder == null
                ? null : AppSettings.getInstance().importFolder.split(",");

        // Only bit 0 of queueLimit is tested; when it is clear no listener is added and the
        // details are not hidden here.
        if ((AppSettings.getInstance().queueLimit & 1) == 1) {
            binding.getRoot().setTransitionListener(new MotionLayout.TransitionListener() {
                @Override
                public void onTransitionChange(MotionLayout m, int a, int b, float p) {
                }

                @Override
                public void onTransitionStarted(MotionLayout m, int a, int b) {
                }

                @Override
                public void onTransitionTrigger(MotionLayout m, int a, boolean r, float p) {
                }

                @Override
                public void onTransitionCompleted(MotionLayout m, int state) {
                    // Every completed state other than R.id.expanded hides the details.
                    if (state == R.id.expanded) {
                        showDetails();
                    } else {
                        hideDetails();
                    }
                }
            });
            // Details start hidden until a transition first completes in R.id.expanded.
            hideDetails();
        }
    }

    /**
     * Clears as well as hides, which is why nameText's value is kept in lastTotalText.
     */
    private void hideDetails() {
        binding.timeText.setText("");
        binding.nameText.setText("");
        binding.timeText.setVisibility(View.INVISIBLE);
        binding.nameText.setVisibility(View.INVISIBLE);
    }

    private void showDetails() {
        binding.timeText.setVisibility(View.VISIBLE);
        binding.nameText.setVisibility(View.VISIBLE);
        binding.timeText.setText(R.string.LastOrder);
        binding.nameText.setText(lastTotalText);
    }

    /**
     * Empties the key frames of the detailsInfo transition and sets remarksButton to GONE in the
     * lastOrderDetails constraint set of the loaded scene.
     */
    public void clearItems() {
        binding.getRoot()
                .getTransition(R.id.detailsInfo)
                .getKeyFrameList()
                .clear();

        binding.getRoot()
                .getConstraintSet(R.id.lastOrderDetails)
                .getConstraint(R.id.remarksButton)
                .propertySet.visibility = View.GONE;
    }

    public void setTotalRatioAndCreditLimit(String totalRatio, String creditLimit) {
        binding.captionText.setText(String.format("%s - %s", totalRatio, creditLimit));
    }

    /**
     * percent goes unchanged to both the label and the progress bar; the sale total uses
     * formatDecimal while the target uses formatAmount.
     */
    public void setSummary(double saleTotal, double targetTotal, int percent) {
        binding.titleText.setText(String.format("%s %s",
                getContext().getString(R.string.SalesTotal),
                NumberFormatter.formatDecimal(saleTotal)));
        binding.labelText.setText(String.format("%s%%", percent));
        binding.progressBar.setProgress(percent);
        binding.subtitleText.setText(String.format("%s: %s",
                getContext().getString(R.string.Target),
                NumberFormatter.formatAmount(targetTotal)));
    }

    /**
     * a and b must not be null. Each name is cut to 8 characters and each count is truncated by
     * the int cast: "Warehouse North" with 12.9 shows "Warehous (12)".
     */
    public void setComparison(String a, double ct, String b, double dt) {
        final String ca = a.length() > 8 ? (a.substring(0, 8)) : a;
        final String cb = b.length() > 8 ? (b.substring(0, 8)) : b;
        binding.footerText.setText(String.format(Locale.ENGLISH, "%s (%d)", ca, (int) ct));
        binding.statusText.setText(String.format(Locale.ENGLISH, "%s (%d)", cb, (int) dt));
        binding.footerText.setVisibility(View.VISIBLE);
        binding.statusText.setVisibility(View.VISIBLE);
    }

    /**
     * A percent of Integer.MIN_VALUE empties detailText. Otherwise a matching level label is shown
     * in parentheses, else the percent itself, so 35 with no match shows "(35%)". nameText is set
     * even while details are hidden.
     */
    public void setProfitability(double value, int percent) {
        lastTotalText = NumberFormatter.formatAmount(value);
        binding.nameText.setText(lastTotalText);
        final String levelText = profitabilityLevelText(percent, profitLevels);
        binding.detailText.setText(percent == Integer.MIN_VALUE ? "" :
                !levelText.isEmpty()
                        ? String.format("(%s)", levelText)
                        : String.format("(%s%%)", percent));
    }

    /**
     * Zero or negative hides the badge with GONE, so it takes no space.
     */
    public void setBadgeCount(int value) {
        if (value > 0) {
            binding.dateText.setVisibility(View.VISIBLE);
            binding.dateText.setText(NumberFormatter.formatIntegerFixed(value));
        } else {
            binding.dateText.setVisibility(View.GONE);
        }
    }

    @Deprecated
    public void setLinesCount(int value) {
        // Each call also replaces leftIcon with the lines-count icon.
        binding.hintText.setText(NumberFormatter.formatIntegerFixed(value));
        binding.leftIcon.setImageResource(R.drawable.ic_lines_count);
    }


    /**
     * The listener goes on actionIcon.
     */
    public void setOnTotalClickListener(OnClickListener listener) {
        binding.actionIcon.setOnClickListener(listener);
    }

    /**
     * Marks the total with the warning icon, as when it is below the document's minimum.
     */
    public void showTotalWarning() {
        // No method in this class hides extraIcon again once it is shown.
        binding.extraIcon.setImageResource(R.drawable.ic_warning);
        binding.extraIcon.setVisibility(View.VISIBLE);
    }

}

package com.jalvavio.BL;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.adapters.SectionCardAdapter;
import app.helpers.NumberFormatter;
import app.ui.binding.CardBinding2;
import app.payment.SalesReportFragment;
import com.jalvavio.android.R;
import com.jalvavio.android.SalesReportActivity;

import java.util.Locale;

/**
 * Header holder of the sales report list: binds a group row into a card, and holds the status icon
 * and progress binding shared with the child rows (SalesReportViewHolder).
 */
public class PromotionRequestRowBinder extends SectionCardAdapter.BaseCardGroupHolder {
    private final CardBinding2 binding;
    private final String lastYearLabel;

    public PromotionRequestRowBinder(final Context context, final CardBinding2 binding) {
        super(context, binding.getRoot());
        this.binding = binding;
        this.lastYearLabel = SalesReportFragment.getLastYearLabel();
    }

    public void bindRow(final ReportRowEntity data, final SalesReportActivity.CompareType compareType, final SalesReportActivity.SplitType splitType) {
        binding.footerBinding.title.setText(data.catName);
        binding.footerBinding.detail.setText(NumberFormatter.formatInteger(data.actualUnits));
        binding.footerBinding.caption.setText(String.format(Locale.ENGLISH, "%d", data.getAverageAccumulated()));
        setStatusIcon(binding.footerBinding.imageView28, data.getStatus());
        bindProgress(compareType, data, binding.footerBinding.summary, binding.footerBinding.footer, binding.footerBinding.progressTitle, binding.footerBinding.progressBar, lastYearLabel);
    }

    /**
     * Shows the info or warning icon for the row status, and hides the icon for None.
     */
    public static void setStatusIcon(final ImageView statusIcon, final ReportRowEntity.RowStatus status) {
        statusIcon.setVisibility(status != ReportRowEntity.RowStatus.None ? View.VISIBLE : View.GONE);
        switch (status) {
            case Info:
                statusIcon.setImageResource(R.drawable.light_blue_info);
                break;
            case Warning:
                statusIcon.setImageResource(R.drawable.dark_orange);
                break;
            default:
                break;
        }
    }

    /**
     * Cumulative shows the amount but takes its percent from the goal figures; ToLastYear uses the
     * last-year cases.
     */
    public static void bindProgress(final SalesReportActivity.CompareType compareType, final ReportRowEntity data,
                                    final TextView targetText, final TextView compareLabel, final TextView percentText,
                                    final ProgressBar progressBar, final String lastYearLabel) {
        final Context context = targetText.getContext();
        int pct;
        if (compareType == SalesReportActivity.CompareType.ToGoal) {
            targetText.setText(NumberFormatter.formatInteger(data.targetBase));
            pct = data.percentOfTarget;
            compareLabel.setText(context.getString(R.string.sales_report_body_goal_label));
        } else if (compareType == SalesReportActivity.CompareType.Cumulative) {
            targetText.setText(NumberFormatter.formatAmount(data.getAmount()));
            pct = data.percentOfTarget;
            compareLabel.setText(context.getString(R.string.sales_report_body_cumulative_label));
        } else {
            targetText.setText(NumberFormatter.formatInteger(data.targetCases));
            pct = data.percentOfCases;
            compareLabel.setText(lastYearLabel);
        }
        progressBar.setProgress(pct);
        percentText.setText(String.format(Locale.ENGLISH, "%d%%", pct));
    }

    @Override
    public ImageView getImage() {
        return binding.footerBinding.imgPin;
    }

    @Override
    public CardView getCard() {
        return binding.cardView;
    }
}

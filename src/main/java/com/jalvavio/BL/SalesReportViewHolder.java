/*
 * Card view holder that shows one sales report row: category name, actual units, accumulated
 * average and a status icon. PromotionRequestRowBinder fills in the progress text and bar for the
 * chosen comparison.
 */
package com.jalvavio.BL;

import android.content.Context;
import android.view.View;

import androidx.cardview.widget.CardView;

import app.adapters.SectionCardAdapter;
import app.ui.binding.CardBinding;
import app.helpers.NumberFormatter;
import app.payment.SalesReportFragment;
import com.jalvavio.android.SalesReportActivity;

import java.util.Locale;

public class SalesReportViewHolder extends SectionCardAdapter.BaseCardChildHolder {
    private final CardBinding binding;
    private final Context context;
    private final String currentDate;

    public SalesReportViewHolder(final Context context, final CardBinding binding) {
        super(context, binding.getRoot());
        this.binding = binding;
        this.context = context;
        // INVISIBLE hides the pin icon while it keeps its space in the layout.
        binding.cardInclude.imgPin.setVisibility(View.INVISIBLE);
        // The label is read once per holder and passed to every bind for the progress display.
        currentDate =  SalesReportFragment.getLastYearLabel();
    }


    @Override
    public CardView getCardView() {
        return binding.cardView;
    }

    public void bindData(final ReportRowEntity data, final SalesReportActivity.CompareType compareType) {
        binding.cardInclude.title.setText(data.catName);
        binding.cardInclude.detail.setText(NumberFormatter.formatInteger(data.actualUnits));
        // Locale.ENGLISH keeps the caption in Western digits whatever the device locale.
        binding.cardInclude.caption.setText(String.format(Locale.ENGLISH, "%d",data.getAverageAccumulated()));
        PromotionRequestRowBinder.setStatusIcon(binding.cardInclude.imageView28, data.getStatus());
        PromotionRequestRowBinder.bindProgress(compareType,data, binding.cardInclude.summary, binding.cardInclude.footer, binding.cardInclude.progressTitle, binding.cardInclude.progressBar, currentDate);
    }

}

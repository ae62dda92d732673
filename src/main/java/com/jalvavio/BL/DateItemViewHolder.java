/*
 * Binds a due-item row into a card. The title is either a day-count bucket or a formatted date,
 * the subtitle is the item's total amount, and a checkbox mirrors the item's selection and updates
 * it. The grouping mode in the shared AppSettings instance picks both the title branch and the
 * date pattern. Subclasses learn of checkbox changes through onItemChecked, which runs after the
 * item's own selected flag has been updated.
 */
package com.jalvavio.BL;

import app.helpers.NumberFormatter;
import app.ui.binding.CardItemBinding9;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.adapters.SectionCardAdapter;

import com.jalvavio.Utilities.AppUtils;

import com.jalvavio.android.R;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class DateItemViewHolder extends SectionCardAdapter.BaseCardGroupHolder {

    /**
     * Both formats are static, so every holder shares them, and dateFormat reads its pattern from
     * AppUtils only once, when the class loads.
     */
    private static final SimpleDateFormat monthYearFormat = new SimpleDateFormat("MM/yyyy", Locale.ENGLISH);
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat(AppUtils.shortDatePattern(), Locale.ENGLISH);

    private final CardItemBinding9 binding;
    private final Context context;

    public DateItemViewHolder(Context context, CardItemBinding9 binding) {
        super(context, binding.getRoot());
        this.binding = binding;
        this.context = context;
    }

    /**
     * ByDate mode uses the short date pattern. Every other mode shows only a two-digit month and
     * four-digit year, so all dates in one month share one title.
     */
    private String formatDate(Date date) {
        if (AppSettings.getInstance().groupingMode == AppSettings.GroupingMode.ByDate) {
            return dateFormat.format(date);
        }
        return monthYearFormat.format(date);
    }

    @Override
    public ImageView getImage() {
        return binding.thumbnail;
    }

    @Override
    public CardView getCard() {
        return binding.card;
    }

    public void bindItem(DueItem item, boolean isListReadOnly) {

        // In the two range modes the item's count stands for days. A count of 91 is shown as "90+"
        // and any other count as its plain number, so 30 gives "30" inside the DaysCountFormat
        // string.
        if (AppSettings.getInstance().groupingMode == AppSettings.GroupingMode.ByFutureDateRange || AppSettings.getInstance().groupingMode == AppSettings.GroupingMode.ByPastDateRange) {
            int days = item.getCount();
            String dateTxt = context.getString(R.string.DaysCountFormat, days == 91 ? "90+" : String.valueOf(days));
            binding.titleText.setText(dateTxt);
        } else {
            // An item without a date gets the NoDate string rather than a formatted value.
            binding.titleText.setText(item.getDate() != null ? formatDate(item.getDate()) : context.getString(R.string.NoDate));
        }

        binding.subtitleText.setText(NumberFormatter.formatAmount(item.getTotalAmount()));
        // Only a true flag changes these view properties. A false flag leaves whatever state the
        // view already had.
        if (isListReadOnly) {
            binding.getRoot().setClickable(false);
            binding.getRoot().setFocusable(false);
            binding.thumbnail.setVisibility(View.INVISIBLE);
        }

        // The old listener is removed before setChecked so that restoring this item's state cannot
        // fire a listener still bound to a previously shown item.
        binding.checkBox.setOnCheckedChangeListener(null);
        binding.checkBox.setChecked(item.isSelected());
        binding.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            item.setSelected(isChecked);
            onItemChecked(item, isChecked);
        });
    }

    /**
     * Called on every user toggle, after item.setSelected has already stored the new value.
     */
    public abstract void onItemChecked(DueItem item, boolean isChecked);

}

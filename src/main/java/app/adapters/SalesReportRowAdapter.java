/*
 * Renders rows of an expandable report tree whose node ids are ReportRowEntity objects. The static
 * fillRow does all the drawing: it reuses or inflates a row and shows a status icon, label, amount
 * and average. The comparison mode and the report-type flag then choose the quantity shown, the
 * row's percentage, the target percentage and the shared header caption. The row percentage drives
 * one of two bars split at 100, tinted from the row's color ids. A second line with the target bar
 * is shown or hidden by recipient type, report level, split type and row state. Two things are
 * shared across rows: the headerText label, rewritten by every call, and viewState.checked, which
 * once set makes later uncolored rows take a fallback tint. getNewChildView and updateView both
 * end in fillRow with the adapter's stored settings.
 */
package app.adapters;

import app.helpers.AndroidViewUtil;

import app.ui.PictureCache;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.ReportRowEntity;
import com.jalvavio.BL.ReportSettings;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.R;
import com.jalvavio.android.ReportModeHolder;
import com.jalvavio.android.SalesReportActivity;

import androidx.core.content.ContextCompat;

import com.jalvavio.CustomControls.ExpendableTree.AbstractTreeViewAdapter;
import com.jalvavio.CustomControls.ExpendableTree.TreeStateManager;
import com.jalvavio.CustomControls.ExpendableTree.TreeNodeInfo;

public class SalesReportRowAdapter extends AbstractTreeViewAdapter {
    private Activity activity;
    private TreeStateManager dataSource;
    /**
     * One caption view shared by all rows, so the last row filled decides what it says.
     */
    private final TextView headerText;
    private final String title;
    private PictureCache rowState = new PictureCache();
    private final ReportModeHolder viewState;
    private final ReportSettings settings;
    private final SalesReportActivity.SplitType groupMode;

    public SalesReportRowAdapter(Activity activity, int layoutResId, TreeStateManager dataSource, TextView headerText, String title, final ReportModeHolder viewState, final ReportSettings settings, SalesReportActivity.SplitType groupMode) {
        super(activity, dataSource, layoutResId);
        this.activity = activity;
        this.dataSource = dataSource;
        this.headerText = headerText;
        this.title = title;
        this.viewState = viewState;
        this.settings = settings;
        this.groupMode = groupMode;
    }

    public static void applyTheme(final Context context, boolean special, ViewGroup detailsRow, final TextView... labels) {
        // Both colors come from theme attributes and are resolved on every call; every label
        // passed gets the same text color.
        detailsRow.setBackgroundColor(AndroidViewUtil.resolveThemeColor(context, R.attr.aski_background_color));
        final int labelColor = AndroidViewUtil.resolveThemeColor(context, R.attr.aski_text_color);
        for (final TextView tv : labels) {
            tv.setTextColor(labelColor);
        }
    }

    public static View fillRow(final Context context, final ReportRowEntity row, View convertView, final TextView headerText, final String title, final ReportModeHolder viewState, final ReportSettings settings, SalesReportActivity.SplitType groupMode) {
        // The white, styled text on the four bars is set only when a row is first inflated;
        // recycled rows keep it.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.sales_report_item_row, null);
            ((TextProgressBar) convertView.findViewById(R.id.progressGoal)).setTextColor(Color.WHITE);
            ((TextProgressBar) convertView.findViewById(R.id.progressGoal)).applyTextStyle();
            ((TextProgressBar) convertView.findViewById(R.id.progressOverGoal)).setTextColor(Color.WHITE);
            ((TextProgressBar) convertView.findViewById(R.id.progressOverGoal)).applyTextStyle();
            ((TextProgressBar) convertView.findViewById(R.id.progressTarget)).setTextColor(Color.WHITE);
            ((TextProgressBar) convertView.findViewById(R.id.progressTarget)).applyTextStyle();
            ((TextProgressBar) convertView.findViewById(R.id.progressOverTarget)).setTextColor(Color.WHITE);
            ((TextProgressBar) convertView.findViewById(R.id.progressOverTarget)).applyTextStyle();
        }
        final ImageView iconView = (ImageView) convertView.findViewById(R.id.iconView4);
        final ViewGroup detailsRow = (ViewGroup) convertView.findViewById(R.id.fifthLayout);

        final TextView labelView = (TextView) convertView.findViewById(R.id.labelView2);
        final TextView quantityView = (TextView) convertView.findViewById(R.id.quantityView);
        final TextView amountView = (TextView) convertView.findViewById(R.id.amountView2);
        final TextView averageView = (TextView) convertView.findViewById(R.id.averageView);
        final TextProgressBar progressGoal = (TextProgressBar) convertView.findViewById(R.id.progressGoal);
        final TextProgressBar progressOverGoal = (TextProgressBar) convertView.findViewById(R.id.progressOverGoal);
        final TextProgressBar progressTarget = (TextProgressBar) convertView.findViewById(R.id.progressTarget);
        final TextProgressBar progressOverTarget = (TextProgressBar) convertView.findViewById(R.id.progressOverTarget);

        int rowProgress = 0;
        int targetProgress = 0;

        // 0 and 8 are View.VISIBLE and View.GONE, so the icon shows only for a status other than
        // None, and only Info and Warning pick an image.
        iconView.setVisibility((row.getStatus() != ReportRowEntity.RowStatus.None) ? 0 : 8);
        if (row.getStatus() != ReportRowEntity.RowStatus.None) {
            switch (row.getStatus()) {
                case Info: {
                    iconView.setImageResource(R.drawable.ic_info);
                    break;
                }
                case Warning: {
                    iconView.setImageResource(R.drawable.ic_warning);
                    break;
                }
            }
        }

        labelView.setText(row.catName);
        // The amount column shows the localized amount only when the report type carries the
        // CumulativeCompare flag and the mode is ToLastYear or Cumulative. Every other case shows
        // actualUnits with thousands formatting.
        if (AppUtils.flagMatches(AppSettings.getInstance().reportType, AppSettings.ReportType.CumulativeCompare.value) && (viewState.mode == SalesReportActivity.CompareType.ToLastYear || viewState.mode == SalesReportActivity.CompareType.Cumulative)) {
            amountView.setText((CharSequence) AppUtils.formatLocalized(row.getAmount()));
        } else {
            amountView.setText((CharSequence) AppUtils.formatThousands(row.actualUnits));
        }
        // Concatenating with an empty string turns the average into its text form.
        averageView.setText(row.getAverageAccumulated() + "");
        // Each mode sets four things: the quantity text, rowProgress, targetProgress and the
        // header caption. ToGoal uses targetBase, percentOfTarget, dueUnits and the Goal string.
        if (viewState.mode == SalesReportActivity.CompareType.ToGoal) {
            quantityView.setText(AppUtils.formatThousands(row.targetBase));
            rowProgress = row.percentOfTarget;
            targetProgress = row.dueUnits;
            headerText.setText(context.getString(R.string.Goal));
        } else if (viewState.mode == SalesReportActivity.CompareType.Cumulative) {
            String substitute2 = context.getString(R.string.Cumulative);
            double substitute3;
            if (AppUtils.flagMatches(AppSettings.getInstance().reportType, AppSettings.ReportType.CumulativeCompare.value)) {
                substitute3 = row.getAdjustedAmount();
                substitute2 = context.getString(R.string.AdjustedAmount);
                // The int cast truncates the percentage: amount 750 against an adjusted 1000 gives
                // 75, and 999 against 1000 gives 99, still under the goal bar. A zero or negative
                // adjusted amount gives 0 instead of dividing.
                if (row.getAdjustedAmount() > 0.0) {
                    rowProgress = (int) (row.getAmount() * 100.0 / row.getAdjustedAmount());
                } else {
                    rowProgress = 0;
                }
            } else {
                substitute3 = row.getAmount();
                rowProgress = row.percentOfTarget;
            }
            quantityView.setText(AppUtils.formatLocalized(substitute3));
            targetProgress = row.dueUnits;
            headerText.setText(substitute2);
        } else {
            // Any mode other than ToGoal and Cumulative lands here. With the flag, amount 1500
            // against targetCases 1200 gives 125, which later selects the over-goal bar. Without
            // the flag the stored percentOfCases is used. The caption is the title given to the
            // adapter.
            if (AppUtils.flagMatches(AppSettings.getInstance().reportType, AppSettings.ReportType.CumulativeCompare.value)) {
                if (row.targetCases > 0) {
                    rowProgress = (int) (row.getAmount() * 100.0 / row.targetCases);
                } else {
                    rowProgress = 0;
                }
            } else {
                rowProgress = row.percentOfCases;
            }
            quantityView.setText(AppUtils.formatThousands(row.targetCases));
            targetProgress = row.dueCases;
            headerText.setText(title);
        }

        // Exactly one of the two bars is visible: 99 uses progressGoal, while 100 and above use
        // progressOverGoal.
        if (rowProgress < 100) {
            progressGoal.setVisibility(View.VISIBLE);
            progressOverGoal.setVisibility(View.GONE);
            progressGoal.setProgress(rowProgress);
            progressGoal.setText(rowProgress + "%");
            // Tint order: in a group report under ToGoal the secondary id wins, otherwise the
            // primary id. Either value is used as the color itself and sets viewState.checked.
            // Once checked is set, rows with neither id get the fallback color; such rows drawn
            // before that get no tint call at all. The tint goes to layer 2 of the bar's
            // LayerDrawable.
            if (settings.isGroupReport && viewState.mode == SalesReportActivity.CompareType.ToGoal && row.getSecondaryId() != null) {
                viewState.checked = true;
                ((LayerDrawable) progressGoal.getProgressDrawable()).getDrawable(2).setColorFilter((int) row.getSecondaryId(), PorterDuff.Mode.SRC_IN);
            } else if (row.getPrimaryId() != null) {
                viewState.checked = true;
                ((LayerDrawable) progressGoal.getProgressDrawable()).getDrawable(2).setColorFilter((int) row.getPrimaryId(), PorterDuff.Mode.SRC_IN);
            } else if (viewState.checked) {
                ((LayerDrawable) progressGoal.getProgressDrawable()).getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.scanner_laser), PorterDuff.Mode.SRC_IN);
            }
        } else {
            progressGoal.setVisibility(View.GONE);
            progressOverGoal.setVisibility(View.VISIBLE);
            progressOverGoal.setProgress(rowProgress);
            progressOverGoal.setText(rowProgress + "%");
            // Same choice as for the under-goal bar, with a different fallback color.
            if (settings.isGroupReport && viewState.mode == SalesReportActivity.CompareType.ToGoal && row.getSecondaryId() != null) {
                viewState.checked = true;
                ((LayerDrawable) progressOverGoal.getProgressDrawable()).getDrawable(2).setColorFilter((int) row.getSecondaryId(), PorterDuff.Mode.SRC_IN);
            } else if (row.getPrimaryId() != null) {
                viewState.checked = true;
                ((LayerDrawable) progressOverGoal.getProgressDrawable()).getDrawable(2).setColorFilter((int) row.getPrimaryId(), PorterDuff.Mode.SRC_IN);
            } else if (viewState.checked) {
                ((LayerDrawable) progressOverGoal.getProgressDrawable()).getDrawable(2).setColorFilter(ContextCompat.getColor(context, R.color.highlight_orange), PorterDuff.Mode.SRC_IN);
            }
        }

        final RelativeLayout row2 = (RelativeLayout) convertView.findViewById(R.id.row2);

        // Customer reports hide the average and the target line and return early.
        if (settings.recipientType == SalesReportActivity.RecipientType.Cust) {

            convertView.findViewById(R.id.averageView).setVisibility(View.GONE);
            row2.setVisibility(View.GONE);
            applyTheme(context, true, detailsRow, labelView, quantityView, amountView, averageView);
            return convertView;

        } else if ((settings.reportLevel == SalesReportActivity.ReportLevel.Main && groupMode == SalesReportActivity.SplitType.ByCategory) || (groupMode == SalesReportActivity.SplitType.ByMonth && !row.isVisible()) || row.isHighlighted()) {
            row2.setVisibility(View.GONE);
            applyTheme(context, true, detailsRow, labelView, quantityView, amountView, averageView);
            return convertView;
        } else {
            row2.setVisibility(View.VISIBLE);
            // The target bar uses the same split at 100, and its text is the number followed by
            // the Cumulative string.
            if (targetProgress < 100) {
                progressTarget.setVisibility(View.VISIBLE);
                progressOverTarget.setVisibility(View.GONE);
                progressTarget.setProgress(targetProgress);
                progressTarget.setText(targetProgress + context.getString(R.string.Cumulative));
            } else {
                progressTarget.setVisibility(View.GONE);
                progressOverTarget.setVisibility(View.VISIBLE);
                progressOverTarget.setProgress(targetProgress);
                progressOverTarget.setText(targetProgress + context.getString(R.string.Cumulative));
            }
            applyTheme(context, false, detailsRow, labelView, quantityView, amountView, averageView);
            return convertView;
        }
    }

    public void handleItemClick(View holder, Object item) {
        final ReportRowEntity row = (ReportRowEntity) item;
        // item must be a ReportRowEntity; the cast precedes the node lookup through the tree
        // manager.
        this.getManager().getNodeInfo(row);
    }


    /**
     * Every position reports id 0, so ids do not tell rows apart.
     */
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    protected View getViewForSubFrame() {
        return null;
    }

    public View getNewChildView(TreeNodeInfo rowHolder) {
        // A fresh row is inflated with no parent and passed to updateView, so new and recycled
        // rows go through the same fill.
        return this.updateView(this.getActivity().getLayoutInflater().inflate(R.layout.sales_report_item_row, null), rowHolder);
    }

    public View updateView(View convertView, TreeNodeInfo rowHolder) {
        if ((!(rowHolder.getId() instanceof ReportRowEntity) || ((ReportRowEntity) rowHolder.getId()).hasNoChildren()) && rowHolder.getId() instanceof ReportRowEntity) {
            ((ReportRowEntity) rowHolder.getId()).hasNoChildren();
        }
        // The node id must be a ReportRowEntity. The activity serves as the context, and the
        // adapter's stored caption, title, view state, settings and split type are passed on
        // unchanged.
        fillRow(this.activity, (ReportRowEntity) rowHolder.getId(), convertView, headerText, title,
                viewState, settings, groupMode);
        return convertView;
    }
}

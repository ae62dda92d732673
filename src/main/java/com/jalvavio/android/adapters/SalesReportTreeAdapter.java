/*
 * Builds the rows of the sales report tree, one row per ReportRowEntity node, and binds each row's
 * figures, progress bars, status icon and colours. The tree callbacks for new and recycled rows
 * both call the static getView with the label, last-year caption, helper and report settings
 * stored at construction. getView works out a percentage and a cumulative value from the helper's
 * compare type and the app-wide custom report mode. It also rewrites the shared compare label and
 * reads and sets the helper's IsFoundColor flag, so each row it binds changes state that later
 * rows depend on.
 */
package com.jalvavio.android.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.ReportRowEntity;
import com.jalvavio.BL.ReportRowEntity.RowStatus;
import com.jalvavio.BL.SalesReportEntity;
import com.jalvavio.CustomControls.ExpendableTree.AbstractTreeViewAdapter;
import com.jalvavio.CustomControls.ExpendableTree.TreeNodeInfo;
import com.jalvavio.CustomControls.ExpendableTree.TreeStateManager;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.Interfaces.IAvailablePlanogramsForCategoryObserver;
import com.jalvavio.Utilities.Utils;
import app.helpers.AndroidViewUtil;
import com.jalvavio.android.CategoriesPicturesInitilizer;
import com.jalvavio.android.CategoryListAdapter;
import com.jalvavio.android.R;
import com.jalvavio.android.SalesReportActivity;
import com.jalvavio.android.SalesReportActivity.CompareType;
import com.jalvavio.android.SalesReportActivity.ReportLevel;
import com.jalvavio.android.SalesReportActivity.RecipientType;
import com.jalvavio.android.SalesReportAdapterHelper;

/**
 * Tree adapter whose node ids are the ReportRowEntity rows themselves, which is why every callback
 * casts getId() straight to the entity.
 */
public class SalesReportTreeAdapter extends
		AbstractTreeViewAdapter<ReportRowEntity> {
	private Activity m_Activity;
	/**
	 * Header label outside the rows; getView overwrites its text on each bind with the name of the
	 * active comparison.
	 */
	private final TextView m_CompareLbl;
	/**
	 * Caption written into the compare label when the comparison is neither ToGoal nor Cumulative.
	 */
	private final String m_Lyear;
	/**
	 * Carries the current compare type and the IsFoundColor flag, which getView reads and updates
	 * across all rows.
	 */
	private final SalesReportAdapterHelper m_SalesReportAdapterHelper;
	private final SalesReportEntity m_CurrentReport;
	private final SalesReportActivity.SplitType m_CurrentSplitType;

	private IAvailablePlanogramsForCategoryObserver m_availablePlanogramsForCategoryObserver;
	private TreeStateManager<ReportRowEntity> m_Manager;
	private CategoriesPicturesInitilizer m_PictureInitilizer = new CategoriesPicturesInitilizer();
	public SalesReportTreeAdapter(Activity activity,
			int treeViewListItemLayoutId,
			TreeStateManager<ReportRowEntity> manager, TextView compareLbl,
			String lyear, SalesReportAdapterHelper salesReportAdapterHelper,
			SalesReportEntity currentSalesReport,
			SalesReportActivity.SplitType m_CurrentSplitType) {
		// The base tree adapter receives the state manager and row layout id; the manager is also
		// kept here for later lookups.
		super(activity, manager, treeViewListItemLayoutId);
		m_Activity = activity;
		m_Manager = manager;
		m_CompareLbl = compareLbl;
		m_Lyear = lyear;
		m_SalesReportAdapterHelper = salesReportAdapterHelper;
		m_CurrentReport = currentSalesReport;
		this.m_CurrentSplitType = m_CurrentSplitType;
	}


	/**
	 * Creates a row for a node that has no view yet, passing a null convertView so getView
	 * inflates one.
	 */
	@Override
	public View getNewChildView(final TreeNodeInfo<ReportRowEntity> treeNodeInfo) {
		View newChildView ;
		final LayoutInflater inflater = getActivity().getLayoutInflater();
		newChildView = SalesReportTreeAdapter.getView(m_Activity, (ReportRowEntity) treeNodeInfo.getId(), null, m_CompareLbl, m_Lyear, m_SalesReportAdapterHelper, m_CurrentReport, m_CurrentSplitType);
		// New views are inflated and filled by getView, which also styles the bar labels.
		return newChildView;
	}

	@Override
	public View updateView(View view, final TreeNodeInfo<ReportRowEntity> treeNodeInfo) {

		boolean hasCategories = (treeNodeInfo.getId() instanceof ReportRowEntity && !((ReportRowEntity)treeNodeInfo.getId()).IsMainCategory());
		if(!hasCategories && treeNodeInfo.getId() instanceof ReportRowEntity){
			((ReportRowEntity)treeNodeInfo.getId()).IsMainCategory();
		}
		// Rebinds the recycled view in place; because convertView is non-null, getView returns
		// that same view, so returning it here is equivalent.
		SalesReportTreeAdapter.getView(m_Activity,(ReportRowEntity) treeNodeInfo.getId(), view, m_CompareLbl, m_Lyear,m_SalesReportAdapterHelper, m_CurrentReport,m_CurrentSplitType);

		return view;
	}

	@Override
	public void handleItemClick(View view, Object id) {
		ReportRowEntity entity = (ReportRowEntity) id;
		getManager().getNodeInfo(entity);
	}

	private void updateSubCategoryQtys(
			CategoryListAdapter.ViewHolder viewHolder,
			TreeNodeInfo<ReportRowEntity> nodeInfo) {

	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	protected View getViewForSubFrame() {
		return null;
	}

	/**
	 * Casts the child id to an entity, asks the tree state manager for its node info and returns
	 * that node's id cast back to the entity type.
	 */
	public ReportRowEntity getItem(Object childId) {
        ReportRowEntity id = (ReportRowEntity) childId;
        TreeNodeInfo<ReportRowEntity> info = this.getManager().getNodeInfo(id);
        return (ReportRowEntity) info.getId();
	}

	/**
	 * Get View for list of sales report
	 */
	public static View getView(Context context,
                               ReportRowEntity entity, View convertView, TextView _compareLbl,
                               String last_year_name, SalesReportAdapterHelper helper,
                               SalesReportEntity currentSalesReport,
                               SalesReportActivity.SplitType currentSplitType) {
		View v = convertView;
		TextProgressBar progressBarRed;
		TextProgressBar progressBarGreen;
		TextProgressBar progressBarRedCum;
		TextProgressBar progressBarGreenCum;
		// White bold text on the four bars is set only when the row is inflated here; a recycled
		// row relies on the styling it got at creation.
		if (v == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			int layoutId = R.layout.sales_report_row;
			v = vi.inflate(layoutId, null);
            progressBarRed = (TextProgressBar) v
                    .findViewById(R.id.ProgressRed);
			progressBarGreen = (TextProgressBar) v
					.findViewById(R.id.ProgressGreen);
			progressBarRedCum = (TextProgressBar) v
					.findViewById(R.id.ProgressRedCum);
			progressBarGreenCum = (TextProgressBar) v
					.findViewById(R.id.ProgressGreenCum);
			progressBarRed.setTextColor(Color.WHITE);
			progressBarRed.setTextBold();
			progressBarGreen.setTextColor(Color.WHITE);
			progressBarGreen.setTextBold();
			progressBarRedCum.setTextColor(Color.WHITE);
			progressBarRedCum.setTextBold();
			progressBarGreenCum.setTextColor(Color.WHITE);
			progressBarGreenCum.setTextBold();
		}
		ImageView icon = (ImageView) v.findViewById(R.id.Icon);

		ViewGroup listViewLayout = (ViewGroup) v.findViewById(R.id.ProductList_ListView_Layout);
		final TextView catName = (TextView) v.findViewById(R.id.CatName);
		final TextView goal = (TextView) v.findViewById(R.id.Goal);
		final TextView currentSale = (TextView) v.findViewById(R.id.Achieved);
		final TextView rank = (TextView) v.findViewById(R.id.Rank);
		// The bars are looked up again because recycled rows skip the inflation block and arrive
		// with no references.
		progressBarRed = (TextProgressBar) v
				.findViewById(R.id.ProgressRed);
		progressBarGreen = (TextProgressBar) v
				.findViewById(R.id.ProgressGreen);
		progressBarRedCum = (TextProgressBar) v
				.findViewById(R.id.ProgressRedCum);
		progressBarGreenCum = (TextProgressBar) v
				.findViewById(R.id.ProgressGreenCum);

		icon.setVisibility(entity.getStatus() != RowStatus.None ? View.VISIBLE
				: View.GONE);
		// Only Info and Warning choose an image; any other status that is not None leaves whatever
		// image the recycled icon already shows.
		if (entity.getStatus() != RowStatus.None) {
			switch (entity.getStatus()) {
			case Info:
				icon.setImageResource(R.drawable.ic_menu_info_details);
				break;
			case Warning:
				icon.setImageResource(R.drawable.ic_dialog_alert_holo_light);
				break;
			}
		}

		catName.setText(entity.catName);
		// In CumulativeCompare mode, when comparing to last year or cumulatively, the achieved
		// column shows the amount; in every other case it shows actual units.
		if (AppHash.Instance().CustomSalesReportMode == AppHash.eCustomSalesReportMode.CumulativeCompare
				&& (helper.CurrentCompareType == CompareType.ToLastYear || helper.CurrentCompareType == CompareType.Cumulative)) {
			currentSale.setText(Utils.GetFormatedNum(entity.getAmount()));
		} else {
			currentSale.setText(Utils.GetFormatedNum(entity.actualUnits));
		}

		rank.setText(entity.getAverageAccumulated() + "");
		int percent = 0;
		int goalCumulative = 0;
		// Each of the three branches sets the goal text, the percent for the main bar, the value
		// for the cumulative bar, and the compare label text.
		if (helper.CurrentCompareType == CompareType.ToGoal) {
			goal.setText(Utils.GetFormatedNum(entity.targetBase));
			percent = entity.percentOfTarget;
			goalCumulative = entity.dueUnits;
			_compareLbl.setText(context.getString(R.string.goal));
		} else if (helper.CurrentCompareType == CompareType.Cumulative) {
			double cumulativeGoal = 0;
			String cumulateString = context.getString(R.string.cumulate);
			// With adjusted amount 60 and amount 45, percent = 45*100/60 = 75; an adjusted amount
			// of 0 or less leaves percent at 0 and avoids dividing by zero.
			if (AppHash.Instance().CustomSalesReportMode == AppHash.eCustomSalesReportMode.CumulativeCompare) {
                cumulativeGoal = entity.getAdjustedAmount();
                cumulateString = context.getString(R.string.CumulateGoal);
                if (entity.getAdjustedAmount() > 0) {
                    percent = (int) (entity.getAmount() * 100 / entity.getAdjustedAmount());
                }
            } else {
                cumulativeGoal = entity.getAmount();
                percent = entity.percentOfTarget;
            }
            goal.setText(Utils.GetFormatedNum(cumulativeGoal));
            goalCumulative = entity.dueUnits;
            _compareLbl.setText(cumulateString);
		} else {
			// With targetCases 200 and amount 250, percent = 250*100/200 = 125; when targetCases
			// is 0 or less, percent stays 0.
			if (AppHash.Instance().CustomSalesReportMode == AppHash.eCustomSalesReportMode.CumulativeCompare) {
				if (entity.targetCases > 0)
					percent = ((int) (entity.getAmount() * 100 / entity.targetCases));
			} else {
				percent = entity.percentOfCases;
			}
			goal.setText(Utils.GetFormatedNum(entity.targetCases));
			Log.i("percent", entity.percentOfCases + "");
			goalCumulative = entity.dueCases;
			_compareLbl.setText(last_year_name);
		}

		// Below 100 shows only the red bar and 100 or more shows only the green one, so 99 is red
		// and 100 is green; the text is the raw percent, for example "125%".
		if (percent < 100) {
			progressBarRed
					.setVisibility(View.VISIBLE);
			progressBarGreen
					.setVisibility(View.GONE);
			progressBarRed
					.setProgress(percent);
			progressBarRed.setText(percent
					+ "%");
			// Colour precedence for layer 2 of the bar drawable: the secondary id for a custom
			// report compared to goal, then the primary id, then the default colour.
			if (currentSalesReport.IsCustomSalesReport && helper.CurrentCompareType == CompareType.ToGoal && entity.getSecondaryId()!=null) {
				helper.IsFoundColor = true;
				((LayerDrawable) progressBarRed
						.getProgressDrawable()).getDrawable(2)
						.setColorFilter(entity.getSecondaryId(),
								PorterDuff.Mode.SRC_IN);

			} else if (entity.getPrimaryId() != null) {
				helper.IsFoundColor = true;
				((LayerDrawable) progressBarRed
						.getProgressDrawable()).getDrawable(2)
						.setColorFilter(entity.getPrimaryId(),
								PorterDuff.Mode.SRC_IN);
			} else {
				// The default colour is reapplied only after some row has set a custom colour
				// through the shared helper flag, so a recycled bar does not keep an earlier row's
				// filter.
				if (helper.IsFoundColor) {
					((LayerDrawable) progressBarRed
							.getProgressDrawable()).getDrawable(2)
							.setColorFilter(ContextCompat.getColor(context, R.color.red),
									PorterDuff.Mode.SRC_IN);
				}
			}
		} else {

			progressBarRed
					.setVisibility(View.GONE);
			progressBarGreen
					.setVisibility(View.VISIBLE);
			progressBarGreen
					.setProgress(percent);
			progressBarGreen.setText(percent
					+ "%");

			if (currentSalesReport.IsCustomSalesReport &&  helper.CurrentCompareType == CompareType.ToGoal && entity.getSecondaryId()!=null) {
				helper.IsFoundColor = true;
				((LayerDrawable) progressBarGreen
						.getProgressDrawable()).getDrawable(2)
						.setColorFilter(entity.getSecondaryId(),
								PorterDuff.Mode.SRC_IN);

			} else if (entity.getPrimaryId() != null) {
				helper.IsFoundColor = true;
				((LayerDrawable) progressBarGreen
						.getProgressDrawable()).getDrawable(2)
						.setColorFilter(entity.getPrimaryId(),
								PorterDuff.Mode.SRC_IN);
			} else {
				if (helper.IsFoundColor) {
					((LayerDrawable) progressBarGreen
							.getProgressDrawable()).getDrawable(2)
							.setColorFilter(ContextCompat.getColor(context, R.color.green_light),
									PorterDuff.Mode.SRC_IN);
				}
			}

		}

		// The cumulative bars are hidden for customer reports, for main-level reports split by
		// category, for month splits whose entity is not visible, and for highlighted rows.
		RelativeLayout cumRelativeLayout = ((RelativeLayout) v.findViewById(R.id.CumRelativeLy));
		if(currentSalesReport.Type == RecipientType.Cust){
			v.findViewById(R.id.Rank).setVisibility(View.GONE);
			cumRelativeLayout.setVisibility(View.GONE);
			changeHeaderColors(context,true,listViewLayout,catName, goal, currentSale,rank);
		}else if((currentSalesReport.Level == ReportLevel.Main && currentSplitType == SalesReportActivity.SplitType.ByCategory)
				|| (currentSplitType == SalesReportActivity.SplitType.ByMonth && !entity.isVisible())
				|| entity.isHighlighted()){
			cumRelativeLayout.setVisibility(View.GONE);
			changeHeaderColors(context,true,listViewLayout,catName, goal, currentSale,rank);
		}else{
			cumRelativeLayout.setVisibility(View.VISIBLE);
			// Same threshold as the main bar: a cumulative value of 80 shows red with text "80"
			// followed by the cumulate string, and 100 or more shows green.
			if (goalCumulative < 100) {
				progressBarRedCum.setVisibility(View.VISIBLE);
				progressBarGreenCum.setVisibility(View.GONE);
				progressBarRedCum.setProgress(goalCumulative);
				progressBarRedCum.setText(goalCumulative
						+ context.getString(R.string.cumulate));
			} else {
				progressBarRedCum.setVisibility(View.GONE);
				progressBarGreenCum.setVisibility(View.VISIBLE);
				progressBarGreenCum.setProgress(goalCumulative);
				progressBarGreenCum.setText(goalCumulative
						+ context.getString(R.string.cumulate));
			}

			changeHeaderColors(context,false,listViewLayout,catName, goal, currentSale,rank);

		}

		return v;
	}

	/**
	 * Resolves the theme background and text colour attributes on each call, paints the container
	 * with the background and sets every given text view to the text colour.
	 */
	public static void changeHeaderColors(Context context, boolean shouldBeGrayRegualr, ViewGroup productListView, TextView... textViews) {
		int resID =R.attr.aski_background_color;
		productListView.setBackgroundColor(AndroidViewUtil.resolveThemeColor(context,resID));

		resID = R.attr.aski_text_color;
		int colorTextID = AndroidViewUtil.resolveThemeColor(context,resID);
		for (TextView textView :
				textViews) {
			textView.setTextColor(colorTextID);
		}
	}

}

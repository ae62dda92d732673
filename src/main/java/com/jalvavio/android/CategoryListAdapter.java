/*
 * Builds the list rows that show each category of a sales document: its quantities, amount, goal
 * progress and row buttons. getView hands each row to the static GetCategoryView, which inflates a
 * row only when no recycled view is given, caches its children through initiateNewItem's
 * ViewHolder tag, and then sets every text, visibility and listener again so that a recycled row
 * shows nothing left over from its last category. The document's attributes map is loaded on the
 * first row that needs it and then shared by every later row. The days dialog writes the new value
 * through the category and tells the listener, so the owner can rebuild the list.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppHash;
import com.jalvavio.BL.AppHash.eGoalViewFormat;
import com.jalvavio.BL.Category;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.GoalsManager;
import com.jalvavio.BL.PlanogramCategory;
import com.jalvavio.CustomControls.TextProgressBar;
import com.jalvavio.Interfaces.IAvailablePlanogramsForCategoryObserver;
import com.jalvavio.Utilities.AppUtils;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter implements DialogInterface.OnClickListener
{
    /**
     * The adapter keeps the caller's list itself, not a copy, so count and items follow any change
     * made to that list.
     */
    private List<Category> listCategory;
	private Document CurrentDoc;
    private Activity m_Activity;
    /**
     * Created once per adapter and passed to every row; its IsFolderEmpty answer decides several
     * layout choices in GetCategoryView.
     */
    private CategoriesPicturesInitilizer m_PictureInitilizer;
	private IAvailablePlanogramsForCategoryObserver m_availablePlanogramsForCategoryObserver;
	private CategoryListAdapterDataListener categoryListAdapterDataListener;


	/**
	 * The observer and listener may be null: the planogram click and the days dialog both check
	 * for null before using them.
	 */
	public CategoryListAdapter(Activity a, List<Category> ListCategories, Document doc, IAvailablePlanogramsForCategoryObserver i_availablePlanogramsForCategoryObserver, CategoryListAdapterDataListener listener)
	{
		m_Activity = a;
		m_availablePlanogramsForCategoryObserver = i_availablePlanogramsForCategoryObserver;
		listCategory = ListCategories;
		CurrentDoc = doc;
		categoryListAdapterDataListener = listener;
		m_PictureInitilizer = new CategoriesPicturesInitilizer();
	}

	@Override
	public int getCount() {
		return listCategory.size();
	}

	@Override
	public Object getItem(int position) {
		return listCategory.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids can't tell rows apart.
		return 0;
	}	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Category entry = listCategory.get(position);
		// The binding lives in a static method so a row can be built from the same inputs without
		// an adapter instance.
		return GetCategoryView(m_PictureInitilizer, convertView, entry, CurrentDoc, m_availablePlanogramsForCategoryObserver, categoryListAdapterDataListener, m_Activity);
	}

	/**
	 * Holds a row's child views so that findViewById runs once per inflated row instead of on
	 * every bind.
	 */
	public static class ViewHolder
	{
		public LinearLayout MainCategoryLinearLayout;
		public LinearLayout SubCategoryLayout;
		public TextView SubCategoryNameTextView;
		public TextView PaddingLevelTextView;
		public TextView CategoryName;
		public TextView CategoryText;
		public TextView CategoryAmount;
		public TextView CategoryQuantityUnits;
		public TextView CategoryQuantityCases;
		public TextProgressBar GreenTextProgressBar;
		public TextProgressBar RedTextProgressBar;
		public TextView CategoryGoal;
		public TextView CategoryAchivement;
		public ImageView SyncImageView;
		public LinearLayout QuantitiesLayout;
		public LinearLayout SubCategoryQuantitiesLayout;
		public TextView SubCategoryQtysCasesTextView;
		public TextView SubCategoryQtysUnitsTextView;
		public TextView SubCategoryAmountTextView;
		public ImageButton PlanBtn;
		public ImageButton QuestionnaireBtn;
		public ImageView DynamicCommentImageButton;
		public ImageView SubDynamicCommentImageButton;
		public TextView Category_row_days;
	}

	/**
	 * Must run on a freshly inflated row before GetCategoryView reads the holder back with getTag.
	 */
	public static void initiateNewItem(View v ,boolean r)
	{

		ViewHolder holder = new ViewHolder();
		holder.MainCategoryLinearLayout = (LinearLayout) v.findViewById(R.id.MainCategoryLayout);
		holder.SubCategoryLayout = (LinearLayout) v.findViewById(R.id.SubCategoryLayout);
		holder.SubCategoryNameTextView = (TextView) v.findViewById(R.id.SubCategoryNameTextView);
		holder.PaddingLevelTextView = (TextView) v.findViewById(R.id.blankTxt);
		holder.CategoryName = (TextView) v.findViewById(R.id.Category_row_category_name);
		holder.CategoryText = (TextView) v.findViewById(R.id.Category_row_category_text);
		holder.CategoryAmount  = (TextView) v.findViewById(R.id.Category_row_Amount_text);
		holder.CategoryQuantityUnits = (TextView) v.findViewById(R.id.Category_row_quantity_units_text);
		holder.CategoryQuantityCases = (TextView) v.findViewById(R.id.Category_row_quantity_cases_text);
		holder.GreenTextProgressBar = (TextProgressBar) v.findViewById(R.id.progressbar_horizontal_green);
		holder.RedTextProgressBar = (TextProgressBar) v.findViewById(R.id.progressbar_horizontal_red);
		holder.CategoryGoal = (TextView) v.findViewById(R.id.CategoryGoalTextView111);
		holder.CategoryAchivement = (TextView) v.findViewById(R.id.CategoryAchivement);
		holder.SyncImageView =(ImageView) v.findViewById(R.id.Category_row__Logic_img);
		holder.PlanBtn =(ImageButton) v.findViewById(R.id.Category_row_planogram_btn);
		holder.QuestionnaireBtn = (ImageButton) v.findViewById(R.id.Category_row_questionnaire_btn);
		holder.QuantitiesLayout = (LinearLayout) v.findViewById(R.id.QuantitiesLayout);
		holder.SubCategoryQuantitiesLayout = (LinearLayout) v.findViewById(R.id.SubCategoryQuantitiesLayout);
		holder.SubCategoryQtysUnitsTextView = (TextView) v.findViewById(R.id.SubCategoryQtysCasesTextView);
		holder.SubCategoryQtysCasesTextView = (TextView) v.findViewById(R.id.SubCategoryQtysUnitsTextView);
		holder.SubCategoryAmountTextView = (TextView) v.findViewById(R.id.SubCategoryAmountTextView);
		holder.DynamicCommentImageButton = (ImageButton) v.findViewById(R.id.DynamicCommentImageButton);
		holder.SubDynamicCommentImageButton = (ImageButton) v.findViewById(R.id.SubDynamicCommentImageButton);
		holder.Category_row_days = (TextView) v.findViewById(R.id.Category_row_days);

	    v.setTag(holder);
	}

	public static View GetCategoryView(CategoriesPicturesInitilizer m_PictureInitilizer, View convertView, final Category entry, final Document CurrentDoc, final IAvailablePlanogramsForCategoryObserver i_availablePlanogramsForCategoryObserver, final CategoryListAdapterDataListener categoryListAdapterDataListener, final Activity parent) {
		View v = convertView;
		// A recycled view already carries its holder from an earlier inflate, so only a null view
		// is inflated here.
		if (v == null)
		{
			LayoutInflater vi = (LayoutInflater) parent
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        v = vi.inflate(R.layout.category_tree_node_layout, null);
	        initiateNewItem(v, false);
		}
		ViewHolder holder = (ViewHolder) v.getTag();
		
		// Both branches set visibility because the row may be recycled from a category whose state
		// was different.
		if (CurrentDoc.IsCategoryHasAnyAnsweredDynamicComment(entry)) {
			holder.DynamicCommentImageButton.setVisibility(View.VISIBLE);
			holder.DynamicCommentImageButton.setFocusable(false);

			// The click casts the activity to CategoryActivity, so this row needs to be shown
			// inside that activity.
			holder.DynamicCommentImageButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					((CategoryActivity) parent).startDynamicDetailsActivity(CurrentDoc, entry);
				}
			});
		} else {
			holder.DynamicCommentImageButton.setVisibility(View.GONE);
		}

		holder.CategoryName.setText(entry.getmCategoryName());

		// Text is shown only when it is longer than one character, so empty or one-character text
		// is hidden.
		if (entry.getmCategoryText().length() > 1)
		{
			holder.CategoryText.setText(entry.getmCategoryText());
			holder.CategoryText.setVisibility(View.VISIBLE);
		}
		else
			holder.CategoryText.setVisibility(View.GONE);
		
		holder.CategoryAmount.setText(AppUtils.formatMoney(entry.getAmount()));

		// Units text is the base total, then the bonus in parentheses if there is one, then the
		// weight in brackets if there is one, giving the pattern units(bonus)[weight].
		String qtyUnitsText = entry.GetTotalQtyUnitsStr(); 
		if (entry.getQtyUnitBonus() > 0)
		{
			qtyUnitsText += "(" + entry.GetTotalQtyUnitsBonusStr() + ")";
		}

		if (entry.getQtyWeight() > 0)
		{
			qtyUnitsText += "["+entry.GetTotalQtyWeightStr()+"]";
		}

		holder.CategoryQuantityUnits.setText(qtyUnitsText);

		String qtyCasesText = entry.GetTotalQtyCasesStr();
		if (entry.getQtyCaseBonus() > 0)
		{
			qtyCasesText += "(" + entry.GetTotalQtyCasesBonusStr() + ")";
		}

		// The weight is added to both the units text and the cases text, so it shows in whichever
		// of the two the document type leaves visible.
		if (entry.getQtyWeight() > 0)
		{
			qtyCasesText += "["+entry.GetTotalQtyWeightStr()+"]";
		}

		holder.CategoryQuantityCases.setText(qtyCasesText);

		double categoryGoal = entry.getmCategoryGoal();

		double achievement;
		// Progress is measured in units, with the factor applied, for unit goals and in money
		// amount for any other goal type.
		if (AppHash.Instance().GoalsType == AppHash.eGoalsType.QuantityInUnits)
		{
			achievement = entry.getQtyInUnitsWithFactor();
		}
		else
			achievement = entry.getAmount();

		// Only these two goal modes add stored achievements and show the achievement text; in any
		// other mode the text is hidden.
		if (AppHash.Instance().AgentGoalType == AppHash.eAgentGoalType.FromFileAndDatabase || AppHash.Instance().AgentGoalType == AppHash.eAgentGoalType.FromFileAndDatabaseAndAllForCustomer) {
			// Loaded once per document and reused by every row. The customer id is passed only in
			// the FromFileAndDatabase mode, and the activity id only when the document is new2 or
			// has an error log.
			if (CurrentDoc.attributes == null){
				String activityId = (CurrentDoc.isNew2 || CurrentDoc.hasErrorLog) ? ("" + CurrentDoc.activityId) : null;
				CurrentDoc.attributes = GoalsManager.getAchievementsForCategoriesFromDatabase(ASKIApp.getContext(), AppHash.Instance().AgentGoalType == AppHash.eAgentGoalType.FromFileAndDatabase ? CurrentDoc.customer.getId() : null, activityId);
			}
			if (CurrentDoc.attributes.containsKey(entry.GetId())){
				// The map is untyped, so its values have to be Double for this cast to work.
				achievement += ((Double) CurrentDoc.attributes.get(entry.GetId())).doubleValue();
			}
			
			achievement += entry.getAchievementFromDatabase();
			

			if (AppHash.Instance().GoalViewFormat == eGoalViewFormat.Integer)
			{
				holder.CategoryAchivement.setText(AppUtils.buildAmountFormat(0, true).format(achievement));
			} else if (AppHash.Instance().GoalViewFormat == eGoalViewFormat.DecimalByViewParameter) {
				holder.CategoryAchivement.setText(AppUtils.formatMoney(achievement));
			}
		}
		else {
			holder.CategoryAchivement.setVisibility(View.GONE);
		}

		// Goal percent is achievement divided by goal, times 100, rounded to two decimals; a goal
		// of zero or less gives 0 and avoids dividing by zero. For example, 45 of 60 gives 75.0,
		// and the int casts below turn 74.99 into 74.
		double currentCompletePrecent = categoryGoal > 0.0 ? AppUtils.roundTwoDecimals(achievement / categoryGoal * 100.0) : 0;

		// If formatting the goal throws, the goal text is left empty rather than failing the row.
		try
		{
			if (AppHash.Instance().GoalViewFormat == eGoalViewFormat.Integer)
			{
				holder.CategoryGoal.setText(AppUtils.buildAmountFormat(0, true).format(categoryGoal));
			} else if (AppHash.Instance().GoalViewFormat == eGoalViewFormat.DecimalByViewParameter) {
				holder.CategoryGoal.setText(AppUtils.formatMoney(categoryGoal));
			}
		}
		catch (Exception e)
		{
			holder.CategoryGoal.setText("");
		}

		// Both bars get the same value and only one is shown: red while achievement is below the
		// goal, green once it reaches it, so 60 of 60 shows green.
		if (CurrentDoc.docType.manageGoals  != 0)
		{
			holder.GreenTextProgressBar.setProgress( (int) currentCompletePrecent);
			holder.RedTextProgressBar.setProgress( (int) currentCompletePrecent);
			holder.GreenTextProgressBar.setTextColor(Color.WHITE);
			holder.GreenTextProgressBar.setTextBold();
			holder.RedTextProgressBar.setTextColor(Color.WHITE);
			holder.RedTextProgressBar.setTextBold();
			holder.GreenTextProgressBar.setText((int) currentCompletePrecent+"%");
			holder.RedTextProgressBar.setText((int) currentCompletePrecent+"%");
			if(achievement < categoryGoal)
			{
				holder.RedTextProgressBar.setVisibility(View.VISIBLE);
				holder.GreenTextProgressBar.setVisibility(View.GONE);
			}
			else
			{
				holder.RedTextProgressBar.setVisibility(View.GONE);
				holder.GreenTextProgressBar.setVisibility(View.VISIBLE);
			}
		}
		else
		{
			holder.CategoryGoal.setText("");
			holder.RedTextProgressBar.setVisibility(View.GONE);
			holder.GreenTextProgressBar.setVisibility(View.GONE);
		}

		// Quantity columns follow the document type's flags; only the value 1 shows them.
		if (CurrentDoc.docType.allowQtPackage == 1)
			holder.CategoryQuantityCases.setVisibility(View.VISIBLE);
		else
			holder.CategoryQuantityCases.setVisibility(View.GONE);
		if (CurrentDoc.docType.allowQtUnit == 1)
			holder.CategoryQuantityUnits.setVisibility(View.VISIBLE);
		else
			holder.CategoryQuantityUnits.setVisibility(View.GONE);
		
		if (CurrentDoc.isHidePrice())
			holder.CategoryAmount.setVisibility(View.GONE);
		else
			holder.CategoryAmount.setVisibility(View.VISIBLE);
		// Rows with logic 1 come after the general settings above on purpose, so they override
		// them: goal, progress bars, units and amount are hidden, and the sync image is shown.
		if (entry.getLogic() == 1)
		{
			if (m_PictureInitilizer.IsFolderEmpty())
			{
				holder.QuantitiesLayout.setVisibility(View.GONE);
				if (entry.getmCategoryText().length() > 1)
					holder.CategoryText.setVisibility(View.VISIBLE);
				else
					holder.CategoryText.setVisibility(View.INVISIBLE);
			}
			
			holder.SyncImageView.setVisibility(View.VISIBLE);
			holder.CategoryGoal.setText("");
			holder.RedTextProgressBar.setVisibility(View.GONE);
			holder.GreenTextProgressBar.setVisibility(View.GONE);
			
			// INVISIBLE keeps the column's space when there is no category text, so the row keeps
			// its width; GONE gives that space up.
			if (entry.getmCategoryText().length() > 1)
				holder.CategoryQuantityCases.setVisibility(View.GONE);
			else
				holder.CategoryQuantityCases.setVisibility(View.INVISIBLE);

			holder.CategoryQuantityUnits.setVisibility(View.GONE);
			holder.CategoryAmount.setVisibility(View.GONE);
		}
		else
		{
			// With no pictures, the text line is dropped in favor of the quantities block.
			if (m_PictureInitilizer.IsFolderEmpty())
			{
				holder.CategoryText.setVisibility(View.GONE);
				holder.QuantitiesLayout.setVisibility(View.VISIBLE);
			}
			// When every category's text is shown, a short text still keeps its space if there are
			// pictures, so the rows stay aligned.
			if (AppHash.Instance().IsShowAllCategoriesText)
			{
				if (entry.getmCategoryText().length() > 1)
				{
					holder.CategoryText.setVisibility(View.VISIBLE);
				}
				else
				{
					if (m_PictureInitilizer.IsFolderEmpty())
						holder.CategoryText.setVisibility(View.GONE);
					else
						holder.CategoryText.setVisibility(View.INVISIBLE);
				}
			}
			holder.SyncImageView.setVisibility(View.INVISIBLE);
		}
		// Goal visibility depends only on whether the customer has goals, whatever branch ran
		// above.
		holder.CategoryGoal.setVisibility(CurrentDoc.IsCustomerHasGoals() ? View.VISIBLE : View.GONE);

		// The picture is set after all the layout choices, on the same row view.
		m_PictureInitilizer.SetPictureToView(entry, v);
		final PlanogramCategory planogramCategory;
		// Rows with logic 1 never get a planogram button. Otherwise the button is green and
		// carries the planogram id with flag "1" when the category has one, or red with a null id
		// and flag "0" when it has none.
		if(AppHash.Instance().IsUsePlanograms && (entry.getLogic() != 1)) {
			holder.PlanBtn.setVisibility(View.VISIBLE);
			holder.PlanBtn.setFocusable(false);
			if (entry.getHasPlanogram() && (entry.getPlanogram() != null)) {
				holder.PlanBtn.setImageResource(R.drawable.planogram_ic_new_green);
				planogramCategory = new PlanogramCategory(entry.getCategoryId(), entry.getmCategoryName(), entry.getPlanogram().getPlanogramID(), "1");
			} else {
				holder.PlanBtn.setImageResource(R.drawable.planogram_ic_new_red);
				planogramCategory = new PlanogramCategory(entry.getCategoryId(), entry.getmCategoryName(), null, "0");
			}

			holder.PlanBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The viewer opens only when the observer says the category has planograms,
					// and it takes the customer from the app's current document, not from
					// CurrentDoc; in every other case a short toast is shown.
					if (i_availablePlanogramsForCategoryObserver != null &&
							i_availablePlanogramsForCategoryObserver.isPlanogramsAvailableForCategory(entry.GetId())) {
						ViewPlanogramActivity.start(parent, null,
								ASKIApp.Data().getCurrentDocument().customer.getId(),
								ASKIApp.Data().getCurrentDocument().customer.getName(),
								true, planogramCategory, false);
					}
					else {
						AppUtils.showToastMessage(ASKIApp.getContext(),ASKIApp.getContext().getResources().getString(R.string.NoPlanogramsForCategory), 500);
					}
				}
			});
		}else {
			holder.PlanBtn.setVisibility(View.GONE);
		}

		holder.QuestionnaireBtn.setFocusable(false);
		// The questionnaire button shows only for an enabled document whose helper has lines for
		// this category, and a click opens the helper's dialog for that category id.
		if(CurrentDoc.isEnabledState() &&
				CurrentDoc.getHelper().findLinesByKey(entry.GetId()).size() > 0) {
			holder.QuestionnaireBtn.setVisibility(View.VISIBLE);
			holder.QuestionnaireBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					CurrentDoc.getHelper().showDialog(entry.GetId());
				}
			});
		}else{
			holder.QuestionnaireBtn.setVisibility(View.GONE);
		}

		// The days label shows only for categories that have a change-days key; clicking it opens
		// the days dialog for the document's customer.
		if (entry.getChangeDaysKey() != null) {
			holder.Category_row_days.setVisibility(View.VISIBLE);
			// OR-ing keeps the view's other paint flags, and running it again on a recycled row
			// changes nothing.
			holder.Category_row_days.setPaintFlags(holder.Category_row_days.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
			holder.Category_row_days.setTypeface(null, Typeface.BOLD);
			holder.Category_row_days.setText(parent.getString(R.string.Days_, String.valueOf(entry.getDays())));
			holder.Category_row_days.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					showChageDaysDialog(parent, entry, CurrentDoc.customer.getId(), categoryListAdapterDataListener);
				}
			});
		}else{
			holder.Category_row_days.setVisibility(View.GONE);
		}

		// The loss warning needs all three conditions: checkProfit equal to 5, an amount above
		// zero, and a profit percent below the minimum. The message text is set only when one is
		// configured.
		if (CurrentDoc.docType.checkProfit == 5 && entry.getAmount() > 0 && entry.getProfitPercent() < entry.getMinimumProfitPercent()){
			v.findViewById(R.id.profitLossLayout).setVisibility(View.VISIBLE);
			if (AppHash.Instance().ProductProfitLossMessage != null) {
				AppUtils.setHtmlText((TextView)v.findViewById(R.id.profitLossMsg), AppHash.Instance().ProductProfitLossMessage);
			}
		} else {
			v.findViewById(R.id.profitLossLayout).setVisibility(View.GONE);
		}

		return v;
	}



	/**
	 * The field takes digits only. Empty or too-long input fails to parse and shows a toast, a
	 * negative value is ignored silently, and a valid value is saved through setDays before the
	 * listener is told so the list can refresh.
	 */
	private static void showChageDaysDialog(final Activity parent, final Category category, final String customerId, final CategoryListAdapterDataListener listener){

			AlertDialog.Builder alert = new AlertDialog.Builder(parent);

			alert.setTitle(parent.getString(R.string.SelectDaysNumber));
			final EditText input = new EditText(parent);
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			alert.setView(input);

			alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					try {
						int days = Integer.parseInt(input.getText().toString());
						if (days >= 0) {
							category.setDays(parent, customerId, days);
							if (listener != null) {
								listener.onCategoryListAdapterDataChanged();
							}
						}
					} catch (NumberFormatException e) {
						Toast.makeText(parent, "Error", Toast.LENGTH_SHORT).show();
					}
				}
			});

			alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// Cancel closes the dialog without saving anything.
					dialog.cancel();
				}
			});
			alert.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{

	}

	/**
	 * Called after a category's days are saved, so the owner can reload the data and redraw the
	 * rows.
	 */
	public interface CategoryListAdapterDataListener{
		void onCategoryListAdapterDataChanged();
	}
}

/*
 * Shows the promotion levels of one product line as an expandable list, grouped by the line's
 * promotion indicators, and returns the user's choice to the screen that launched it. The static
 * launch method collects the levels, decides whether they form a group, and passes them and the
 * product line in intent extras. onCreate reads those extras, builds the groups and binds the
 * adapter. A level click ends the screen with either RESULT_OK and "SelectedLevel" or code 2222555
 * and "Promotion". The mode button instead asks for confirmation, changes the line's promotion
 * state and ends with code 3423467.
 */
package com.jalvavio.android;

import app.adapters.SalesRowViews;
import app.dialogs.ConfirmDialog;
import app.ui.BaseActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.BlockedPromotionPeriod;
import com.jalvavio.BL.PromotionGroup;
import com.jalvavio.BL.PromotionIndicator;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.AppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PromotionsLevelsActivity extends BaseActivity {

	private ExpandableListView levelsList;
	/**
	 * The flat list of levels from the "Levels" extra; buildGroups distributes it into groups.
	 */
	private List levels;
	private Button promotionButton;
	private Button viewGroupButton;
	/**
	 * From the "IsGroup" extra: it decides which click path a level takes and whether the
	 * view-group button is shown.
	 */
	private boolean isGroup;
	private boolean canClickOnLevel;
	/**
	 * The PromotionGroup list that the adapter, the click handlers and returnPromotion all index
	 * by group and child position.
	 */
	private List groups;
	/**
	 * From the "Product" extra; the adapter, the mode button and both promotion actions
	 * dereference it.
	 */
	private ProductLine product = null;

	/**
	 * Adapter over PromotionGroup items. Positions map straight to indexes, so group ids and child
	 * ids are just positions.
	 */
	protected class LevelsAdapter extends BaseExpandableListAdapter {
		protected Activity activity;
		private List items;
		private int layoutId;
		private boolean isBindingGroup = false;

		public LevelsAdapter(Activity activity, int layoutId, List items) {
			this.activity = activity;
			this.layoutId = layoutId;
			this.items = items;
		}

		/**
		 * Reads the outer groups field rather than items; bindAdapter passes that same list as
		 * items, so both views agree.
		 */
		public PromotionLevel2 getLevel(int groupPosition, int childPosition) {
			return (PromotionLevel2) ((PromotionGroup)groups.get(groupPosition)).getLevels().get(childPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return getLevel(groupPosition, childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Position-based ids, reported as stable by hasStableIds, are only valid while groups
			// is not rebuilt under a bound list.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			// The holder is created once per inflated row and reused through the view tag when the
			// row is recycled.
			if(convertView == null){
				SalesRowViews holder = new SalesRowViews() ;
				convertView = getLayoutInflater().inflate(layoutId, null);
				
				holder.firstText = (TextView) convertView.findViewById(R.id.FirstText);
				holder.secondText = (TextView) convertView.findViewById(R.id.Tax);
				holder.thirdText = (TextView) convertView.findViewById(R.id.Total);
				holder.fourthText = (TextView) convertView.findViewById(R.id.Quantity);
				holder.fifthText = (TextView) convertView.findViewById(R.id.SecondText);

				convertView.setTag(holder);
			}
			
			final SalesRowViews holder = (SalesRowViews)convertView.getTag();
			final PromotionLevel2 level = (PromotionLevel2)((PromotionGroup) items.get(groupPosition)).getLevels().get(childPosition);
			// The level draws itself into the holder using the shared isGroup flag, the product
			// line and the session's current document, so product must be non-null here.
			level.bindView(PromotionsLevelsActivity.this, holder, isGroup, product.lineData, product.lineData.ProductId, (Document)
 getSession().getCurrentDocument());
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return ((PromotionGroup) groups.get(groupPosition)).getLevels().size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			// Returns the group's level list rather than the PromotionGroup itself.
			return ((PromotionGroup) groups.get(groupPosition)).getLevels();
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			isBindingGroup = true;

			if (convertView == null) {
				LayoutInflater inflator = (LayoutInflater) activity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflator.inflate(
						R.layout.case_details_scan_expandable_list_row, null);
			}
			
			// The shared row layout has an item area, which is hidden so that only the group title
			// shows.
			convertView.findViewById(R.id.itemView).setVisibility(View.GONE);
			
			TextView textFirstRow = (TextView) convertView.findViewById(R.id.GroupTitleText);
			TextView textSecondRow = (TextView) convertView.findViewById(R.id.GroupSecondText);
			String productKey = ((PromotionGroup)groups.get(groupPosition)).getTitle();
			textFirstRow.setText(productKey);
			isBindingGroup = false;
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}

	/**
	 * Recalculates the product line in the current document; it is reached when the confirm dialog
	 * is accepted while the line's promotion mode is Available.
	 */
	private void applyPromotion() {
		((Document) getSession().getCurrentDocument()).recalcLine(this, product, null,null, -1D);		
	}

	/**
	 * Reactivates the line in the current document; it is reached when the confirm dialog is
	 * accepted while the mode is Canceled.
	 */
	private void cancelPromotion() {
		((Document) getSession().getCurrentDocument()).reactivateCanceledLine(this, product);
	}

	/**
	 * Rebuilds groups from scratch, so calling it again discards the previous grouping.
	 */
	private void buildGroups() {
		groups = new ArrayList();
		List productGroups = product.lineData.PromotionIndexs;
		if (productGroups != null) {
			// Example: indicators A and B with levels whose ids are A, A and C give one group A
			// with two levels. B is dropped as empty, and the C level appears nowhere.
			boolean isSingleGroup = productGroups.size() == 1;
			for (PromotionIndicator promotionIndicator : (List<PromotionIndicator>)productGroups) {
				PromotionGroup promotionGroup = new PromotionGroup(promotionIndicator, new ArrayList());
				for (PromotionLevel2 level : (List<PromotionLevel2>) levels) {
					// a single group takes every level when it has a promotion id
					boolean groupContainLevel = 
							level.getPromotionId().equals(promotionIndicator.getPromotionId())
								|| (isSingleGroup && !AppUtils.isEmpty3(promotionIndicator.getPromotionId()));
					
					if (groupContainLevel)
						promotionGroup.getLevels().add(level);
				}
				// Indicators that matched no level get no group, so group positions skip them.
				if (promotionGroup.getLevels().size() > 0)
					groups.add(promotionGroup);
			}
		} else {
			if (levels != null && levels.size() > 0) {
				// Without indicators, all levels go into one group under a placeholder indicator,
				// and that group shares the same levels list instance.
				PromotionGroup promotionGroup = new PromotionGroup(new PromotionIndicator(0, "", "", "", 0),levels);
				groups.add(promotionGroup);
			}
		}
	}

	private void initViews() {
		levelsList = (ExpandableListView) findViewById(R.id.ListOfLevels);
		promotionButton = (Button) findViewById(R.id.AvailablePromotionModeButton);
		viewGroupButton = (Button) findViewById(R.id.ViewGroupButton);
		
		// The mode button's visibility follows the showTax setting, and INVISIBLE keeps its layout
		// space.
		promotionButton.setVisibility(AppSettings.getInstance().showTax ? View.VISIBLE : View.INVISIBLE);

		screenHelper.getTitleView().setText(R.string.PromotionLevels);

		// The screen relies on the extras written by launch; getExtras returning null would throw
		// here.
		levels = (List) getIntent().getExtras().getSerializable("Levels");
		isGroup = getIntent().getExtras().getBoolean("IsGroup", false);
		// If the extra is missing, clicks are allowed; launch sets it false for the
		// GetIsSapPricingScaleValues path.
		canClickOnLevel = getIntent().getExtras().getBoolean("CanClickOnLevel", true);
		product = (ProductLine)getIntent().getExtras().getSerializable("Product");
		
		viewGroupButton.setVisibility(isGroup ? View.VISIBLE : View.GONE);
		
		// Groups must exist before the click listener or bindAdapter index into them.
		buildGroups();
		if (canClickOnLevel) {
			levelsList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
				
				@Override
				public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
						int childPosition, long id) {
					
					// A level in a non-group list only returns a result when its group's buy type
					// is BuyFromQuantity; other buy types leave the screen open.
					if(!isGroup)
					{
						PromotionGroup group = (PromotionGroup)groups.get(groupPosition);
						boolean backToResult = group.getBuyType() == PromotionIndicator.PromotionBuyType.BuyFromQuantity
;
						if (backToResult)
						{
							Intent data = new Intent();
							data.putExtra("SelectedLevel", (Serializable) ((PromotionGroup)groups.get(groupPosition)).getLevels().get(childPosition));
							setResult(RESULT_OK, data);
							finish();
						}
					}
					else
						onLevelClicked(groupPosition, childPosition);
					
					// The click is always reported as handled, even when nothing happens.
					return true;
				}
			});
		}
		
		// When showTax is on, the caption follows the line's current mode; other modes keep the
		// caption from the layout.
		if(AppSettings.getInstance().showTax && product != null)
        {
        	final PromotionLevel2.AvailabilityState availabilityState = product.lineData.PromotionMode;
        	if( availabilityState == PromotionLevel2.AvailabilityState.Available)
        		promotionButton.setText(R.string.CancelPromotionButtonCaption);
        	else if( availabilityState == PromotionLevel2.AvailabilityState.Canceled)
        		promotionButton.setText(R.string.ActivePromotionButtonCaption);
        }		
	}

	
	/**
	 * A level counts as a gift when the document row keyed by its promotion id is a
	 * BlockedPromotionPeriod. Any failure counts as not a gift.
	 */
	private boolean isGift(int groupPosition, int childPosition) {	
		try{			
			final PromotionLevel2 level = (PromotionLevel2)((PromotionGroup) groups.get(groupPosition)).getLevels().get(childPosition);			
	        Object documentProduct = ((Document) getSession().getCurrentDocument()).dataByKey.get(level.getPromotionId());        
	        return documentProduct instanceof BlockedPromotionPeriod;	        		
		}catch(Exception ex){
			return false;
		}
	}
	
	/**
	 * Uses code 2222555 and the "Promotion" extra, separate from the RESULT_OK and "SelectedLevel"
	 * path, so the caller has to check both codes.
	 */
	private void returnPromotion(int groupPosition, int childPosition) {
		Intent data = new Intent();
		data.putExtra("Promotion", (Serializable) ((PromotionGroup) groups.get(groupPosition)).getLevels().get(childPosition));
		setResult(2222555, data);
		finish();
	}
	
	private void bindAdapter() {
		
		levelsList.setAdapter(new LevelsAdapter(PromotionsLevelsActivity.this, R.layout.promotion_level_list_row, groups));

		// The count is read once, before any group is expanded, so with every group collapsed it
		// equals the number of groups.
		int count = levelsList.getCount();
		for (int position = 0; position < count; position++) {			
			final int groupPosition = position;
			try {
				// Expansion failures are ignored so that the remaining groups still expand.
				levelsList.expandGroup(groupPosition);
			} catch (Exception ex) {			
			}
		}
	}
	
	/**
	 * Levels that isGift reports as gifts are ignored, and the screen stays open.
	 */
	private void onLevelClicked(int groupPosition, int childPosition) {
		if(!isGift(groupPosition, childPosition))
			returnPromotion(groupPosition, childPosition);		     
	}
	
	/**
	 * Starts the screen for result with request code 49832, or shows a NoPromotion toast when no
	 * levels are found.
	 */
	public static void launch(Document document, Activity context, ProductLine product) {
		Intent intent = new Intent(context, PromotionsLevelsActivity.class);		
		List levels;
		boolean canClickLevel;
		
		// One of two level sources is used: the line's scale values, or the document's promotion
		// records.
		if( product.lineData.GetIsSapPricingScaleValues())
		{
			ArrayList promotionLevels = product.lineData.GetPricingData();

			// Pricing data is calculated first only when it is missing or empty, so an existing
			// calculation is reused.
			if( promotionLevels == null || promotionLevels.size() == 0)
				document.getDynamicDataManager().CalculatePricingForProduct(product.lineData);
			
			levels = product.lineData.GetScaleValuesByPromotionLevel(document)
;
			// Levels from this path are shown read-only, because no child click listener is
			// installed for them.
			canClickLevel = false;
		}
		else
		{
			Map promotionRecords = PromotionLevel2.loadPromotionsByGroup(document, product.lineData);
			levels = new ArrayList();
			// The grouped records are flattened in the map's iteration order, and grouping is
			// redone later in buildGroups.
			for (Map.Entry entry : (Set<Map.Entry>) promotionRecords.entrySet()) {
				levels.addAll((Collection) entry.getValue());
			}
			canClickLevel = true;
		}
		
		if (levels != null && levels.size() > 0) {			
			boolean isGroup = false;
			List productGroups = product.lineData.PromotionIndexs;
			if(productGroups != null)
			{
				for (PromotionIndicator promotionIndicator: (List<PromotionIndicator>) productGroups) {
					// Only the first level is compared: the list counts as a group when any
					// indicator's group id equals that level's product-or-group id.
					if (promotionIndicator.getGroupId().equals(((PromotionLevel2) levels.get(0)).getProductOrGroupId()))
						isGroup = true;
				}
			}
			// A selected first level also marks the list as a group, even with no matching
			// indicator.
			isGroup |= ((PromotionLevel2) levels.get(0)).isSelected();
			
			intent.putExtra("Levels", (Serializable) levels);
			intent.putExtra("IsGroup", isGroup);
			intent.putExtra("CanClickOnLevel", canClickLevel);
			intent.putExtra("Product", product);
			context.startActivityForResult(intent, 49832);
		} else {
			AppUtils.showToastMessage(context, context.getString(R.string.NoPromotion), 150);
		}
	}

	public void OnBackButtonClick(View view) {
		finish();
	}
	
	public void OnPromotionModeButtonClick(View view) {
		// Available opens the cancel question and Canceled opens the activate question; any other
		// mode does nothing. Declining either dialog also does nothing.
		final PromotionLevel2.AvailabilityState availabilityState = product.lineData.PromotionMode;
		if( availabilityState == PromotionLevel2.AvailabilityState.Available)
		{
			new ConfirmDialog(PromotionsLevelsActivity.this,getString(R.string.CancelPromotionQuestion)) {

				@Override
				protected void OnYesClick() {
					applyPromotion();
					// The result code carries no data; it only signals that the line's promotion
					// state changed.
					setResult(3423467);
					finish();
				}

				@Override
				protected void OnNoClick() {
					
				}
			}.Show();
		}
		else if( availabilityState == PromotionLevel2.AvailabilityState.Canceled)
		{
			new ConfirmDialog(PromotionsLevelsActivity.this,getString(R.string.ActivePromotionQuestion)) {

				@Override
				protected void OnYesClick() {
					cancelPromotion();
					setResult(3423467);
					finish();
				}

				@Override
				protected void OnNoClick() {
					
				}
			}.Show();
		}
	}
	
	public void OnViewGroupButtonClick(View view) {
		// The button is shown only when isGroup is set, and it acts on the first level of the
		// first group.
		onLevelClicked(0, 0);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotions_levels_activity);
		// initViews must run first because it reads the extras and builds the groups that
		// bindAdapter hands to the adapter.
		initViews();
		bindAdapter();
	}
}

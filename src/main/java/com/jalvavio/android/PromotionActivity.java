/*
 * Shows promotions for a product in an expandable list, where each group row is a PromotionItem
 * and its children are the item's scale levels. onCreate reads the intent extras and loads items
 * through PromotionsLoader. It wraps them in a FilterableList, numbers them in load order and, in
 * allocation mode, pre-ticks those the current document already holds. Text search and the filter
 * toggle narrow the list, sort it back into load order and refresh the adapter. Row actions tick
 * promotions, open product screens or store a BlockedPromotionPeriod on the current document from
 * ASKIApp's data holder, and confirmSelection writes the ticks into that document.
 */
package com.jalvavio.android;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DateRange;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.FilterableList;
import com.jalvavio.BL.BlockedPromotionPeriod;
import com.jalvavio.BL.PromotionItem;
import com.jalvavio.BL.PromotionsLoader;
import com.jalvavio.Utilities.AppUtils;

import androidx.core.content.ContextCompat;
import app.dialogs.DateRangeDialog;
import app.helpers.AndroidViewUtil;
import ui.activity.BaseActivity;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class PromotionActivity extends BaseActivity {
	private ExpandableListView expandableList;
	/**
	 * Bulk changes walk getAllItems, while the adapter's positions index getItems, the filtered
	 * list that is sorted in place after each filter pass.
	 */
	private FilterableList promotionListManager;
	/**
	 * Stays null until the first refreshList call, which creates it and attaches it to the list
	 * view.
	 */
	private PromotionAdapter promotionAdapter = null;
	private String productId;
	private Bundle intentExtras;
	private PromotionsLoader promotionLoader;
	private MenuItem filterMenuItem;
	/**
	 * Drives the filter icon, whether groups are expanded or collapsed, and the value passed to
	 * filterByFlag.
	 */
	private boolean filterActive = false;


	/**
	 * Covers every loaded item, including rows hidden by the current text or flag filter.
	 */
	private void setAllItemsChecked(Boolean isEnabled) {
		for (PromotionItem promotion : (List<PromotionItem>) promotionListManager.getAllItems()) {
			promotion.setFilterEnabled(isEnabled);
		}
	}

	/**
	 * The first call creates and attaches the adapter, and later calls only notify it. onCreate
	 * calls this before applyStoredFilter because expandAll and collapseAll read
	 * promotionAdapter.getGroupCount() and would fail on a null adapter.
	 */
	private void refreshList() {
		if (promotionAdapter == null) {
			promotionAdapter = new PromotionAdapter();
			expandableList.setAdapter(promotionAdapter);
			return;
		}
		promotionAdapter.notifyDataSetChanged();
	}

	private void applyStoredFilter() {
		// Bundle.getBoolean returns false when the key is absent, so the filter starts off unless
		// the caller asks for it.
		if (intentExtras.getBoolean("FilterSelectedViews")) {
			setFilterActive(true);
		}
	}

	private void setFilterActive(boolean isActive) {
		filterActive = isActive;
		// The options menu may not be created yet when the filter is applied from onCreate
		if (filterMenuItem != null) {
			// Restores the on or off icon once the menu item exists, and applyFilter runs either
			// way.
			filterMenuItem.setIcon(isActive ? R.drawable.ic_filter_on : R.drawable.ic_filter_off);
		}
		applyFilter();
	}

	private void collapseAll() {
		// Runs before filterByFlag, so it acts on the groups that were visible before the new
		// filter takes effect.
		for (int i = 0; i < promotionAdapter.getGroupCount(); i++) {
			expandableList.collapseGroup(i);
		}
	}

	private void expandAll() {
		for (int i = 0; i < promotionAdapter.getGroupCount(); i++) {
			expandableList.expandGroup(i);
		}
	}

	private void filterByText(String query) {
		if (promotionListManager != null) {
			promotionListManager.filterByText(query);
			// Re-sorting on displayOrder keeps the narrowed rows in the order they were loaded.
			Collections.sort(promotionListManager.getItems(), new RowOrderComparator());
			refreshList();
		}
	}

	private void applyFilter() {
		if (filterActive) {
			// Groups are expanded when the filter turns on and collapsed when it turns off, before
			// the list contents change.
			expandAll();
		} else {
			collapseAll();
		}

		// Every item's filter flag is first set to the same value that is then passed to
		// filterByFlag.
		setAllItemsChecked(filterActive);
		promotionListManager.filterByFlag(filterActive);
		Collections.sort(promotionListManager.getItems(), new RowOrderComparator());
		refreshList();
	}

	private void loadPromotions() {
		intentExtras = getIntent().getExtras();

		try {
			// When the lookup throws, productId becomes null, and confirmSelection later stores it
			// as an empty string.
			productId = intentExtras.getString("ProductId");
		} catch (Exception e) {
			productId = null;
		}

		// A missing FilterType extra reads as 0, the Bundle default for ints.
		promotionLoader = new PromotionsLoader(intentExtras.getInt("FilterType"), productId);
		List<PromotionItem> loadedPromotions = promotionLoader.getPromotions();
		// Levels are matched against the current document before the list is wrapped, so child
		// rows show the document's state.
		PromotionsLoader.updatePromotionLevels((Document) ASKIApp.getDataHolder().getCurrentDocument(), loadedPromotions);

		promotionListManager = new FilterableList(loadedPromotions);
		// Allocation mode decides whether items are pre-ticked from the document and whether the
		// confirm action always stays in the menu.
		boolean isLockedMode = ((Document) ASKIApp.getDataHolder().getCurrentDocument()).isAllocationEnabled()
;

		try {
			int order = 0;

			// Both branches number items 0, 1, 2 and so on in load order, and RowOrderComparator
			// sorts on that value. For example, three loaded items get 0, 1 and 2, and after any
			// filter they still show in that relative order.
			if (isLockedMode) {
				for (PromotionItem promotion : (List<PromotionItem>) promotionListManager.getAllItems()) {
					promotion.displayOrder = order++;

					try {
						// An item starts ticked when the document holds an entry under its
						// promotion number that is not a BlockedPromotionPeriod. A failed lookup
						// is swallowed for that item only, so the numbering of the rest continues.
						if (((Document) ASKIApp.getDataHolder().getCurrentDocument()).dataByKey.containsKey(promotion.promotionNumber)
								&& !(((Document) ASKIApp.getDataHolder().getCurrentDocument()).dataByKey.get(promotion.promotionNumber) instanceof BlockedPromotionPeriod)) {
							promotion.hasMatches = true;
						}
					} catch (Exception e) {
					}
				}
			} else {
				for (PromotionItem promotion : (List<PromotionItem>) promotionListManager.getAllItems()) {
					promotion.displayOrder = order++;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The icon reflects filterActive because applyStoredFilter may already have switched the
	 * filter on in onCreate.
	 */
	private void addFilterMenuItem(Menu menu) {
			filterMenuItem = menu.add(Menu.NONE, R.id.menuAction_filter, 0, R.string.application_filter);
			filterMenuItem.setIcon(filterActive ? R.drawable.ic_filter_on : R.drawable.ic_filter_off);
			// setIconTintList is only called on API 26 and above.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
				filterMenuItem.setIconTintList(ContextCompat.getColorStateList(this, R.color.compat_icon_tint));
			filterMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

	private void initListView() {
		expandableList = (ExpandableListView) findViewById(R.id.FilteredListView);
	}

	private void setupSearchView(MenuItem searchItem) {
		SearchView searchView = (SearchView) searchItem.getActionView();
		// Filtering runs on every keystroke. onQueryTextSubmit returns false so the SearchView
		// keeps its default submit handling.
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				filterByText(newText);
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}
		});
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Returns true as soon as any item has type 0, 1, 2 or 3, and false for an empty or unloaded
	 * list or one holding only other types.
	 */
	private boolean hasEditableItems() {
		if (promotionListManager == null) {
			return false;
		}
		for (PromotionItem promotion : (List<PromotionItem>) promotionListManager.getAllItems()) {
			if (promotion.type == 0 || promotion.type == 1 || promotion.type == 2 || promotion.type == 3) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Walks all loaded items, including hidden ones. An item with a BlockedPromotionPeriod in the
	 * document is left untouched. A ticked item stores productId (or "" when null) under its
	 * promotion number, and an unticked one is removed from the document cache, after which the
	 * screen closes.
	 */
	public void confirmSelection() {
		for (PromotionItem promotion : (List<PromotionItem>) promotionListManager.getAllItems()) {
			if (((Document) ASKIApp.getDataHolder().getCurrentDocument()).dataByKey != null) {
				Serializable item = (Serializable) ((Document) ASKIApp.getDataHolder().getCurrentDocument()).dataByKey.get(promotion.promotionNumber);
				if (item != null && item instanceof BlockedPromotionPeriod) {
					continue;
				}
			}

			if (promotion.hasMatches) {
				((Document) ASKIApp.getDataHolder().getCurrentDocument()).putExtraString(promotion.promotionNumber, productId == null ? "" : productId);
			} else {
				((Document) ASKIApp.getDataHolder().getCurrentDocument()).removeFromCache(promotion.promotionNumber);
			}
		}

		finish();
	}

	public void OnBackButtonClick(View v) {
		setResult(RESULT_CANCELED);
		finish();
	}

	public void toggleFilter() {
		setFilterActive(!filterActive);
	}

	/**
	 * Groups are the entries of getItems() at each position, and children are that item's scale
	 * levels.
	 */
	private class PromotionAdapter extends BaseExpandableListAdapter {
		/**
		 * While a row is bound, setChecked could fire the listener left from the view's previous
		 * position. This flag makes that listener ignore the change, so no tick is written to the
		 * wrong item.
		 */
		protected boolean isBinding = false;

		private void setTextColorAll(int color, TextView... views) {
			for (TextView textView : views) {
				textView.setTextColor(color);
			}
		}

		/**
		 * Returns true only when the document entry for the visible item at position is a
		 * BlockedPromotionPeriod. Any exception, such as a null map or a position out of range,
		 * yields false.
		 */
		private boolean hasDateRangeOverride(int position) {
			try {
				Serializable item = (Serializable) ((Document) ASKIApp.getDataHolder().getCurrentDocument()).dataByKey.get(((PromotionItem) promotionListManager.getItems().get(position)).promotionNumber);
				return item instanceof BlockedPromotionPeriod;
			} catch (Exception e) {
				return false;
			}
		}

		/**
		 * Hands the visible item at position back under "Promotion" with result code 2222 and
		 * closes the screen.
		 */
		private void returnSelectedPromotion(int position) {
			Intent resultIntent = new Intent();
			resultIntent.putExtra("Promotion", (Serializable) promotionListManager.getItems().get(position));
			setResult(2222, resultIntent);
			finish();
		}

		@Override
		public PromotionItem.PromotionMessageLevel getChild(int groupPosition, int childPosition) {
			// Assumes the scale list exists. getChildrenCount reports 0 for a null list, so this
			// is not reached in that case.
			return (PromotionItem.PromotionMessageLevel) ((PromotionItem) promotionListManager.getItems().get(groupPosition)).getScaleItems().get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Children all share id 0 and hasStableIds is false, so ids are not relied on.
			return 0;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			List<PromotionItem.PromotionMessageLevel> items = ((PromotionItem) promotionListManager.getItems().get(groupPosition)).getScaleItems();
			return items != null ? items.size() : 0;
		}

		@Override
		public PromotionItem getGroup(int groupPosition) {
			return (PromotionItem) promotionListManager.getItems().get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return promotionListManager.getItems().size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
								 View convertView, ViewGroup parent) {
			PromotionItem.PromotionMessageLevel level = getChild(groupPosition, childPosition);

			View view = convertView;
			if (view == null) {
				view = getLayoutInflater().inflate(R.layout.promotion_level_row, null);
			}

			// Scale type 0 picks the buy caption, and any other value picks the earn caption. For
			// example, type 0 with quantity 5 shows the buy text followed by " 5".
			String captionPrefix = getGroup(groupPosition).getScaleType() == 0
					? getString(R.string.application_BuyScale)
					: getString(R.string.application_EarnScale);

			((TextView) view.findViewById(R.id.promotionLevel_headerCaption))
					.setText(captionPrefix + " " + level.getQuantity());
			((TextView) view.findViewById(R.id.promotion_levelDescription))
					.setText(Html.fromHtml(level.getMessage()));

			if (level.isSelected()) {
				// The black branch is needed because a recycled view may still carry the highlight
				// of a selected level.
				view.setBackgroundColor(PromotionActivity.this.getResources().getColor(R.color.blue_graph_bar));
			} else {
				view.setBackgroundColor(Color.BLACK);
			}

			return view;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
								 View convertView, ViewGroup parent) {
			return buildGroupView(groupPosition, convertView, parent);
		}

		/**
		 * Binds group row position. Click and check listeners capture the final position and are
		 * set again on every bind, so a recycled view always acts on its current row.
		 */
		public View buildGroupView(final int position, View convertView, ViewGroup parent) {
			isBinding = true;
			ViewHolder holder;
			View view = convertView;
			// lockRow visibility is decided only when a row is inflated, from the allocation state
			// at that moment.
			if (view == null) {
				holder = new ViewHolder();
				view = getLayoutInflater().inflate(R.layout.promotion_row, null);
				holder.codeView = (TextView) view.findViewById(R.id.promotion_code);
				holder.titleView = (TextView) view.findViewById(R.id.promotion_name);
				holder.detailsView = (TextView) view.findViewById(R.id.promotion_details);
				holder.valueView1 = (TextView) view.findViewById(R.id.promotion_date1);
				holder.valueView2 = (TextView) view.findViewById(R.id.promotion_date2);
				holder.amountView = (TextView) view.findViewById(R.id.promotion_percentage);
				holder.noteView = (TextView) view.findViewById(R.id.promotion_note);
				holder.primaryButton = (Button) view.findViewById(R.id.promotion_mainBtn);
				holder.secondaryButton = (Button) view.findViewById(R.id.promotion_btn1);
				holder.removeButton = (ImageButton) view.findViewById(R.id.promotion_removeButton);
				holder.amountRow = (LinearLayout) view.findViewById(R.id.promotion_discountValue);
				holder.lockRow = (LinearLayout) view.findViewById(R.id.promotion_lockPromotion);
				holder.actionRow = (LinearLayout) view.findViewById(R.id.buttonsRow);
				holder.selectBox = (CheckBox) view.findViewById(R.id.selectPromotion);
				view.setTag(holder);

				if (((Document) ASKIApp.getDataHolder().getCurrentDocument()).isAllocationEnabled()
) {
					holder.lockRow.setVisibility(View.VISIBLE);
				} else {
					holder.lockRow.setVisibility(View.GONE);
				}
			}

			// Recycled views reuse the ViewHolder stored as their tag, which avoids repeated
			// findViewById calls.
			holder = (ViewHolder) view.getTag();
			holder.codeView.setText(((PromotionItem) promotionListManager.getItems().get(position)).promotionNumber);
			holder.titleView.setText(((PromotionItem) promotionListManager.getItems().get(position)).promotionName);
			// Semicolons in the details become line breaks, so "A;B" shows on two lines.
			holder.detailsView.setText(((PromotionItem) promotionListManager.getItems().get(position)).promotionDetails.replace(';', '\n'));
			holder.valueView1.setText(((PromotionItem) promotionListManager.getItems().get(position)).fromDate);
			holder.valueView2.setText(((PromotionItem) promotionListManager.getItems().get(position)).toDate);
			holder.noteView.setText(((PromotionItem) promotionListManager.getItems().get(position)).typeDescription);

			// Locked or date-blocked items hide the remove button and disable the checkbox. A
			// later type branch may hide the button again.
			if (isItemLocked((PromotionItem) promotionListManager.getItems().get(position)) || hasDateRangeOverride(position)) {
				holder.removeButton.setVisibility(View.INVISIBLE);
				holder.selectBox.setEnabled(false);
			} else {
				holder.removeButton.setVisibility(View.VISIBLE);
				holder.selectBox.setEnabled(true);
			}

			// These are reset on every bind because recycled views may still hold the state of a
			// row of another type.
			holder.primaryButton.setVisibility(View.GONE);
			holder.amountRow.setVisibility(View.GONE);
			holder.selectBox.setVisibility(View.VISIBLE);
			holder.secondaryButton.setVisibility(View.VISIBLE);
			holder.actionRow.setVisibility(View.VISIBLE);

			// Type 1 shows the primary button. It opens PromotionGetProductActivity unless the
			// item has been blocked by the time of the click.
			if (((PromotionItem) promotionListManager.getItems().get(position)).type == 1) {
				holder.primaryButton.setVisibility(View.VISIBLE);
				holder.amountRow.setVisibility(View.GONE);
				holder.primaryButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!hasDateRangeOverride(position)) {
							Intent intent = new Intent(PromotionActivity.this, PromotionGetProductActivity.class);
							intent.putExtra("PromotionExtra", (Serializable) promotionListManager.getItems().get(position));
							startActivity(intent);
						}
					}
				});
			} else if (((PromotionItem) promotionListManager.getItems().get(position)).type == 2) {
				// Type 2 hides every action, including the remove button and the whole button row,
				// whatever the locked state set above.
				holder.removeButton.setVisibility(View.INVISIBLE);
				holder.primaryButton.setVisibility(View.INVISIBLE);
				holder.secondaryButton.setVisibility(View.INVISIBLE);
				holder.amountRow.setVisibility(View.GONE);
				holder.actionRow.setVisibility(View.GONE);
			} else if (((PromotionItem) promotionListManager.getItems().get(position)).type == 3) {
				// Type 3 shows the formatted discount percentage in place of the primary button.
				holder.primaryButton.setVisibility(View.GONE);
				holder.amountRow.setVisibility(View.VISIBLE);
				holder.amountView.setText(AppUtils.formatAmount(((PromotionItem) promotionListManager.getItems().get(position)).discountPercent));
			} else if (((PromotionItem) promotionListManager.getItems().get(position)).type == 4) {
				// Type 4 keeps the secondary button but hides the checkbox, remove and primary
				// controls. Other types keep the reset defaults.
				holder.removeButton.setVisibility(View.INVISIBLE);
				holder.primaryButton.setVisibility(View.INVISIBLE);
				holder.amountRow.setVisibility(View.GONE);
				holder.selectBox.setVisibility(View.INVISIBLE);
			}

			// When the caller asked for a returned result, the row's item is sent back directly.
			// Otherwise ProductListActivity opens for a result with the promotion attached.
			// Blocked items ignore the click.
			holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!hasDateRangeOverride(position)) {
						if (PromotionActivity.this.getIntent().getExtras().getBoolean("ShouldReturnDataOnActivityResult", false)) {
							returnSelectedPromotion(position);
							return;
						}

						Intent intent = new Intent();
						intent = intent.setClass(PromotionActivity.this.getBaseContext(), ProductListActivity.class);
						intent.putExtra("CatID", "");
						intent.putExtra("CustomerId", intentExtras.getString("CustomerId"));
						intent.putExtra("CustomerName", ASKIApp.getDataHolder().getCurrentDocument().customer.getName());
						intent.putExtra("StartLine", "0");
						intent.putExtra("IsLogic", false);
						intent.putExtra("ShowFilter", true);
						intent.putExtra("GetAll", true);
						intent.putExtra("Level", 0);
						intent.putExtra("Promotion", (Serializable) promotionListManager.getItems().get(position));
						startActivityForResult(intent, 0);
					}
				}
			});

			holder.removeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!hasDateRangeOverride(position)) {
						// The dialog starts with today as both ends of the range. Applying it
						// stores a BlockedPromotionPeriod for the promotion. After the refresh,
						// hasDateRangeOverride is true, so the row is disabled and the remove
						// button is hidden.
						DateRangeDialog dateRangeDialog = new DateRangeDialog(PromotionActivity.this, new DateRange(new Date(), new Date())) {
							@Override
							public void onApply(DateRange range) {
								((Document) ASKIApp.getDataHolder().getCurrentDocument()).putExtraObject(((PromotionItem) promotionListManager.getItems().get(position)).promotionNumber,
										new BlockedPromotionPeriod(range.getFrom(), range.getTo())
);
								PromotionAdapter.this.notifyDataSetChanged();
							}
						};
						dateRangeDialog.setMessage(PromotionActivity.this.getString(R.string.OversizedPromotionPopUpMessage));
						dateRangeDialog.setTitle(PromotionActivity.this.getString(R.string.OversizedPromotionPopUpTitle) + " " +
								((PromotionItem) promotionListManager.getItems().get(position)).promotionName);
						dateRangeDialog.show();
					}
				}
			});

			// Locked or blocked rows disable both buttons and grey the text. Other rows use the
			// theme's edit text colour, which also undoes the grey left on a recycled view.
			if (hasDateRangeOverride(position) || isItemLocked((PromotionItem) promotionListManager.getItems().get(position))) {
				holder.primaryButton.setEnabled(false);
				holder.secondaryButton.setEnabled(false);
				setTextColorAll(PromotionActivity.this.getResources().getColor(R.color.darkgrey), holder.codeView, holder.titleView, holder.detailsView,
						holder.valueView1, holder.valueView2, holder.amountView);
			} else {
				holder.primaryButton.setEnabled(true);
				holder.secondaryButton.setEnabled(true);
				setTextColorAll(AndroidViewUtil.resolveThemeColor(PromotionActivity.this, R.attr.editTextColor),
						holder.titleView);
				setTextColorAll(AndroidViewUtil.resolveThemeColor(PromotionActivity.this, R.attr.editTextColor),
						holder.detailsView, holder.codeView, holder.valueView1, holder.valueView2, holder.amountView);
			}

			// The checkbox shows hasMatches, and the listener below writes user changes back to
			// the same field.
			holder.selectBox.setChecked(((PromotionItem) promotionListManager.getItems().get(position)).hasMatches);
			holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (!isBinding) {
						((PromotionItem) promotionListManager.getItems().get(position)).hasMatches = isChecked;
					}
				}
			});

			// Cleared only after setChecked and the new listener are in place.
			isBinding = false;
			return view;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Result code 3 from a child screen is passed on to this screen's caller and closes this
		// screen too.
		if (resultCode == 3) {
			setResult(resultCode, new Intent());
			finish();
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotions);
		initListView();
		setupToolbar();

		try {
			// A failure while loading or filtering is printed, and the screen stays up with
			// whatever was built before it.
			loadPromotions();
			refreshList();
			applyStoredFilter();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search, menu);
		addFilterMenuItem(menu);

		// The confirm action is kept in locked mode, or when a promotion of type 0 to 3 can be ticked.
		if (!((Document) ASKIApp.getDataHolder().getCurrentDocument()).isAllocationEnabled()
 && !hasEditableItems()) {
			menu.removeItem(R.id.menuAction_Confirm);
		}

		// The search view filters the list as the query text changes.
		setupSearchView(menu.findItem(R.id.menuAction_search));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home acts as back, the filter item flips filterActive, and confirm writes the ticks. The
		// superclass is called in every case.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else if (item.getItemId() == R.id.menuAction_filter) {
			toggleFilter();
		} else if (item.getItemId() == R.id.menuAction_Confirm) {
			confirmSelection();
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * A promotion is locked only when auto-print or allocation is on and the document's
	 * customerData contains its number. For example, with both settings off it is never locked,
	 * whatever customerData holds.
	 */
	public boolean isItemLocked(PromotionItem item) {
		return (AppSettings.getInstance().autoPrint || ((Document) ASKIApp.getDataHolder().getCurrentDocument()).isAllocationEnabled()
) &&
				((Document) ASKIApp.getDataHolder().getCurrentDocument()).customerData != null &&
				((Document) ASKIApp.getDataHolder().getCurrentDocument()).customerData.contains(item.promotionNumber);
	}

	/**
	 * Caches a group row's child views, and is stored as the row's tag when the row is inflated.
	 */
	public static class ViewHolder {
		protected TextView codeView;
		protected TextView titleView;
		protected TextView detailsView;
		protected TextView valueView1;
		protected TextView valueView2;
		protected TextView amountView;
		protected TextView noteView;
		protected Button primaryButton;
		protected Button secondaryButton;
		protected ImageButton removeButton;
		protected LinearLayout amountRow;
		protected LinearLayout lockRow;
		protected LinearLayout actionRow;
		protected CheckBox selectBox;
	}

	/**
	 * Orders rows by ascending displayOrder, so 2 against 5 gives -1 and equal values give 0. It
	 * is a raw Comparator that casts to PromotionItem, so the sorted list must hold only
	 * PromotionItem objects.
	 */
	public static class RowOrderComparator implements Comparator {
		public int compareRowOrder(PromotionItem first, PromotionItem second) {
			if (first.displayOrder < second.displayOrder) {
				return -1;
			} else {
				return first.displayOrder > second.displayOrder ? 1 : 0;
			}
		}

		@Override
		public int compare(Object first, Object second) {
			return compareRowOrder((PromotionItem) first, (PromotionItem) second);
		}
	}
}

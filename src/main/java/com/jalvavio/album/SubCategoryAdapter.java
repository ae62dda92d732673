/*
 * Fills a horizontal strip of subcategory tabs for the selected category and keeps one
 * highlighted. notifyDataSetChanged rebuilds one child view per subcategory, reversed for
 * right-to-left languages, then selects the first subcategory and scrolls to it after a delay. A
 * tap reports the choice to AlbumActivity with its index in the category's own order, while
 * highlighting and scrolling use the display order in m_Subcategories. The strip's parent must be
 * a HorizontalScrollView.
 */
package com.jalvavio.album;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.BL.Cart;
import com.jalvavio.android.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SubCategoryAdapter{
	private AlbumActivity m_Context;
	private Category m_SelectedCategory;
	private LinearLayout m_SubCategoryView;
	/**
	 * Display-order copy; child view i of the strip belongs to entry i, which initView and
	 * scrolling rely on.
	 */
	private List<Category> m_Subcategories;
	private Category m_SelectedSubCategory;
	/**
	 * Set by a tap and cleared by the next selectSubCategory call.
	 */
	private boolean m_ShouldSkipScrollEvent;
	
	public SubCategoryAdapter(AlbumActivity context, LinearLayout subCategoryView) {
		m_Context = context;
		m_SubCategoryView = subCategoryView;
	}
	
	public void notifyDataSetChanged() {
		LayoutInflater mInflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Old tabs go even when no category is set, leaving the strip empty.
		m_SubCategoryView.removeAllViews();
		if(m_SelectedCategory == null) {
			return;
		}
		
		m_Subcategories = new ArrayList<Category>(m_SelectedCategory.getSubcategories());
		if (Cart.Instance().getIsRightToLeftLanguage()){
			Collections.reverse(m_Subcategories);
		}
		for (final Category subCategory : m_Subcategories) {
			ViewGroup view = (ViewGroup) mInflater.inflate(R.layout.album_standalone_subcategory_item, null);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onSubCategorySelected(subCategory);
				}
			});
			m_SubCategoryView.addView(view);
		}
		// Labels and highlight are filled in only here, through the selection path, not while
		// inflating.
		selectFirstSubCategory();
	}
	
	private void initView() {
		if(m_SelectedCategory == null) { return; }
		
		for (int i = 0; i < m_SubCategoryView.getChildCount(); i++) {
			final View view = m_SubCategoryView.getChildAt(i);
			Category subCategory = m_Subcategories.get(i);
			boolean selected = (subCategory == m_SelectedSubCategory);
			int color = AlbumActivity.getAccentShade(m_SelectedCategory.getLevel());
			String name = subCategory.getName();
			// During a search each name carries its product count, for example "Hats (12)".
			if (m_Context.hasSearchText()){
				name += " (" + subCategory.getProductCount() + ")";
			}
			
			((TextView)view.findViewById(R.id.Name)).setText(name);
			((TextView)view.findViewById(R.id.Name)).setTextColor(selected ? AlbumActivity.getBlackColor() : AlbumActivity.getGrayColor());
			View indicatorView = view.findViewById(R.id.Indicator);
			// INVISIBLE rather than GONE keeps every tab's layout space the same whether selected
			// or not.
			indicatorView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
			indicatorView.setBackgroundColor(color);
		}
	}
	
	private void selectFirstSubCategory() {
		if(m_SelectedCategory == null) { return; }
		
		if(m_SelectedCategory.getSubcategories().size() == 0) { 
			return; 
		}
		
		// First in the category's own order, which in a right-to-left layout is the last tab
		// shown.
		Category subCategory = m_SelectedCategory.getSubcategories().get(0);
		onSubCategorySelected(subCategory);
		// The scroll runs 500 ms later through a Handler on the calling thread's looper.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				scrollToSelectedSubCategory();
			}
		}, 500);
	}
	
	private void onSubCategorySelected(Category subCategory) {
		m_SelectedSubCategory = subCategory;
		m_ShouldSkipScrollEvent = true;
		
		// This index is in the category's own order, not the reversed display order.
		int index = m_SelectedCategory.getSubcategories().indexOf(subCategory);
		m_Context.onSubCategoryNavigated(this, subCategory, index);
		
		initView();
	}
	
	// Ignores the first call after a sub category was picked directly
	public void selectSubCategory(Category subCategory) {
		if(m_ShouldSkipScrollEvent) {
			m_ShouldSkipScrollEvent = false;
			return;
		}
		m_SelectedSubCategory = subCategory;
		initView();
		scrollToSelectedSubCategory();
	}
	
	/**
	 * Each tab is treated as 175dp wide; e.g. index 3 at density 2.0 gives 3 × 350 = 1050 px.
	 */
	private void scrollToSelectedSubCategory() {
		HorizontalScrollView scrollView = (HorizontalScrollView)m_SubCategoryView.getParent();
		float width = 175;
		DisplayMetrics metrics = m_Context.getResources().getDisplayMetrics();
		int index = m_Subcategories.indexOf(m_SelectedSubCategory);
		scrollView.smoothScrollTo(index * (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, metrics), 0);
	}

	/**
	 * Takes effect only on the next notifyDataSetChanged, which rebuilds the tabs.
	 */
	public void setSelectedCategory(Category selectedCategory) {
		m_SelectedCategory = selectedCategory;
	}
	
	
}

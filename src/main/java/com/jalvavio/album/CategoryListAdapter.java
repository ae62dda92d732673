/*
 * Shows a flat list of categories and marks the selected one with black text and a coloured
 * indicator. In search mode each name also shows the product count that getCategoryTree set.
 */
package com.jalvavio.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.android.R;

import java.util.List;

public class CategoryListAdapter extends BaseAdapter
{
	private AlbumActivity m_Context;
	private List<Category> m_Categories;
	private Category m_SelectedCategory;
	
	public CategoryListAdapter(AlbumActivity context, List<Category> categories)
	{
		m_Context = context;
		// The caller's list is kept, not copied, so later changes to it change what the adapter
		// shows.
		m_Categories = categories;
	}
	
	@Override
	public int getCount() {	return m_Categories.size(); }

	@Override
	public Category getItem(int position) {	return m_Categories.get(position); }

	@Override
	public long getItemId(int position) {return position; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			LayoutInflater viewInflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = viewInflater.inflate(R.layout.album_standalone_category_item, null);
		}
		
		Category category = getItem(position);
		
		// Selection is matched by object identity, not by id, so an "All" entry that shares its
		// parent's id is not marked along with the parent.
		boolean isSelectedCategoryItem = (category == m_SelectedCategory);
		int levelColor = AlbumActivity.getAccentShade(category.getLevel());
		String categoryName = category.getName();
		
		// Counts are set only in search mode; outside it they would show 0.
		if (m_Context.hasSearchText())
			categoryName = categoryName + " (" + category.getProductCount() + ")";
		
		{
			View paddingView = convertView.findViewById(R.id.PaddingView);
			LinearLayout.LayoutParams paddingViewLayoutParams = (LinearLayout.LayoutParams)paddingView.getLayoutParams();
			// Roots and level-2 entries both get 8 pixels, and each deeper level adds 8 more, so
			// level 4 gets 24. "All" entries have no parent and count as roots here.
			paddingViewLayoutParams.width = ((category.isRootCategory()) ? 1 : (category.getLevel() - 1)) * 8;
			paddingView.setLayoutParams(paddingViewLayoutParams);
		}
		{
			convertView.findViewById(R.id.IconPadding).setVisibility(category.isRootCategory() ? View.GONE : View.VISIBLE);
		}
		
		{
			TextView categoryNameTextView = (TextView)convertView.findViewById(R.id.Name);
			categoryNameTextView.setText(categoryName);
			
			int textColor = (isSelectedCategoryItem) ? AlbumActivity.getBlackColor() : AlbumActivity.getGrayColor();
			categoryNameTextView.setTextColor(textColor);
		}
		
		{
			View indicatorView = convertView.findViewById(R.id.Indicator);
			// INVISIBLE keeps the indicator's space, so unselected rows stay aligned with the
			// selected one.
			indicatorView.setVisibility((isSelectedCategoryItem) ? View.VISIBLE : View.INVISIBLE);
			indicatorView.setBackgroundColor(levelColor);
		}
		
		return convertView;
	}
	
	public void setSelectedCategory(Category category)
	{
		m_SelectedCategory = category;
	}
}

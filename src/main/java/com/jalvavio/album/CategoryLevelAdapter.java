/*
 * Lists the chain from the root down to the selected category, one row per level, like a
 * breadcrumb; getCount is 0 until setSelectedCategory has been called.
 */
package com.jalvavio.album;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.android.R;

public class CategoryLevelAdapter extends BaseAdapter
{
	private Context m_Context;
	private Category m_SelectedCategory;
	
	public CategoryLevelAdapter(Context context)
	{
		m_Context = context;
	}
	
	@Override
	public int getCount()
	{
		if (m_SelectedCategory == null)
			return 0;
		
		// A category at level 3 gives three rows: root, parent and itself.
		return m_SelectedCategory.getLevel();
	}

	@Override
	public Category getItem(int position)
	{
		int selectedCategoryLevel = m_SelectedCategory.getLevel();
		// Position 0 goes level-1 steps up to the root, and the last position goes 0 steps to the
		// selected category; at level 3, position 1 goes one step up to the parent.
		return m_SelectedCategory.getParentAtLevel(selectedCategoryLevel - (position + 1));
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			LayoutInflater viewInflater = (LayoutInflater)m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = viewInflater.inflate(R.layout.album_standalone_categorylevel_item, null);
		}
		
		Category category = getItem(position);
		
		int levelColor = AlbumActivity.getAccentShade(category.getLevel());
		
		LinearLayout layout = (LinearLayout)convertView.findViewById(R.id.Layout);
		layout.setBackgroundColor(levelColor);
		
		{
			View paddingView = convertView.findViewById(R.id.PaddingView);
			LinearLayout.LayoutParams paddingViewLayoutParams = (LinearLayout.LayoutParams)paddingView.getLayoutParams();
			// The indent grows by 8 pixels per level below the root; the root gets none.
			paddingViewLayoutParams.width = (category.getLevel() - 1) * 8;
			paddingView.setLayoutParams(paddingViewLayoutParams);
		}
		
		TextView categoryNameTextView = (TextView)convertView.findViewById(R.id.Name);
		categoryNameTextView.setText(category.getName());
		
		categoryNameTextView.setTextColor(Color.WHITE);
		
		return convertView;
	}
	
	public void setSelectedCategory(Category category)
	{
		m_SelectedCategory = category;
	}
	
	public Category getCategoryAtLevel(int level)
	{
		int selectedCategoryLevel = m_SelectedCategory.getLevel();
		// Uses the same mapping as getItem, so level 0 is the root; it throws when nothing is
		// selected.
		return m_SelectedCategory.getParentAtLevel(selectedCategoryLevel - (level + 1));
	}
}

/*
 * Builds the album rows for the selected category: one row per subcategory, or a single row for
 * the category itself when it has none. Each row holds a three-column ProductGridView fed by its
 * own ProductGridAdapter, and asks its category to load products from the activity's search
 * results and the picture file names in the products folder. The adapter is the load listener, so
 * onEndLoad redraws the rows; a tap on a tile opens a ProductDialog over that category's products.
 * Until setSelectedCategory is called getCount returns 0, so no rows are built.
 */
package com.jalvavio.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.android.R;

import java.io.File;
import java.util.HashSet;

public class ProductListAdapter extends BaseAdapter implements Category.OnEndLoadListener{
	public static final int fs_GridColumnCount = 3;
	private AlbumActivity m_Context;
	private Category m_SelectedCategory;
	private  HashSet<String> picNamesHashSet;
	
	public ProductListAdapter(AlbumActivity context) {
		m_Context = context;
	}
	
	@Override
	public int getCount() {
		if(m_SelectedCategory == null) {
			return 0;
		}else if(m_SelectedCategory.hasSubCategories()) {
			return m_SelectedCategory.getSubcategories().size();
		}else {
			return 1;
		}
	}

	@Override
	public Category getItem(int position) {
		if(m_SelectedCategory.hasSubCategories()) {
			return m_SelectedCategory.getSubcategories().get(position);
		}else {
			// Reached only for position 0, since getCount returns 1 in this case.
			return m_SelectedCategory;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.album_standalone_product_group, null);
			
			holder = new Holder();
			holder.container = (LinearLayout)convertView.findViewById(R.id.Layout);
			holder.categoryName = (TextView)convertView.findViewById(R.id.NameTextView);
			holder.iconOpen = (ImageView)convertView.findViewById(R.id.IconOpen);
			holder.grid = (ProductGridView) convertView.findViewById(R.id.albumGrid);
			// Each row keeps one grid adapter and click listener for its lifetime; both start
			// empty and are pointed at the row's current category on every bind.
			holder.adapter = new ProductGridAdapter(m_Context, null);
			holder.grid.setNumColumns(fs_GridColumnCount);
			holder.onProductClickListener = this.new OnProductClickListener();
			holder.grid.setOnItemClickListener(holder.onProductClickListener);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		
		final Category category = getItem(position);
		// Loading starts on every bind, and its completion comes back through onEndLoad.
		category.loadProducts(m_Context.getSearchResults(),getPicNamesHashSet(), this);
		
		int level = m_SelectedCategory.getLevel();
		// The shade comes from the selected category's level, so every row on one screen shares a
		// color.
		int color = AlbumActivity.getAccentShade(level);
		holder.container.setBackgroundColor(color);
		// In the single-row case the header is hidden, because the row is the selected category
		// itself.
		holder.container.setVisibility(category == m_SelectedCategory ? View.GONE : View.VISIBLE);
		holder.categoryName.setTag(category.getName());
		holder.categoryName.setText(category.getName());
		
		holder.iconOpen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				m_Context.onSubCategorySelected(category);
			}
		});
		
		holder.adapter.setProducts(category.getProductList());
		// Setting the refilled adapter again makes the grid rebuild its tiles for this category.
		holder.grid.setAdapter(holder.adapter);
		
		// A recycled row may have shown another category, so the click listener is re-pointed
		// before tiles can be tapped.
		holder.onProductClickListener.setCategory(category);
		
		return convertView;
	}
	
	@Override
	public void onEndLoad() {
		notifyDataSetChanged();
	}
	
	public void setSelectedCategory(Category m_SelectedCategory) {
		this.m_SelectedCategory = m_SelectedCategory;
	}

	public void stopLoading() {
		m_SelectedCategory.stopLoading();
	}
	

    
    /**
     * The products folder is listed and each name lowercased so later lookups can ignore case;
     * File.list returns null when the folder is missing or not readable, which yields an empty
     * set.
     */
    private static HashSet<String> getPictureProductsFileNames(){
		File picProductFolder = new File(AppStoragePaths.productsFolder());
		HashSet<String> picNamesHashSet = new HashSet<String>();
		
		String[] picNamesArray = picProductFolder.list();
		if (picNamesArray != null)
			for (String picName : picNamesArray)
				picNamesHashSet.add(picName.toLowerCase());
		
		return picNamesHashSet;
    }
	
	public HashSet<String> getPicNamesHashSet(){
		// Built lazily once per adapter instance, so files added to the folder afterwards are not
		// seen by it.
		if (picNamesHashSet == null){
			picNamesHashSet = getPictureProductsFileNames();
		}
		return picNamesHashSet;
	}

	private static class Holder {
		LinearLayout container;
		TextView categoryName;
		ImageView iconOpen;
		ProductGridView grid;
		ProductGridAdapter adapter;
		OnProductClickListener onProductClickListener;
	}
	
	private class OnProductClickListener implements AdapterView.OnItemClickListener{
		Category category;
		
		public void setCategory(Category category) {
			this.category = category;
		}
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The dialog gets the category's product list itself, so swiping in it walks the same
			// products this grid shows.
			new ProductDialog(m_Context, category.getProductList(), category.getProductList().get(position)).show();
		}
	}
}

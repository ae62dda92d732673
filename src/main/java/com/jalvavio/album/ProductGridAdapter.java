/*
 * Backs a grid of product tiles, each showing the product's picture file, name and id. The adapter
 * keeps its own copy of the list, so changes to the caller's list appear only after setProducts,
 * which refills that copy in place. getView reuses recycled tiles through a Holder stored as the
 * view tag and has Glide load each picture with a cross-fade.
 */
package com.jalvavio.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvavio.android.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends BaseAdapter{
	/**
	 * Cross-fade length in milliseconds handed to Glide when a tile image appears.
	 */
	private static final int sf_CrossFadeDuration = 400;
	private Context m_Context;
	private List<Product> m_Products;

	public ProductGridAdapter(Context context, List<Product> products) {
		m_Context = context;
		createNewProductList(products);
	}
	
	/**
	 * A null list leaves m_Products unset, so the adapter has no list until setProducts brings a
	 * non-null one.
	 */
	private void createNewProductList(List<Product> products) {
		if(products != null) {
			m_Products = new ArrayList<Product>(products);
		}
	}
	
	/**
	 * The first non-null list is copied; later calls clear and refill that same copy instead of
	 * replacing it.
	 */
	public void setProducts(List<Product> products) {
		if(m_Products == null) {
			createNewProductList(products);
		}else {
			m_Products.clear();
			m_Products.addAll(products);
		}
	}
	
	@Override
	public int getCount() {
		return m_Products.size();
	}

	@Override
	public Product getItem(int position) {
		return m_Products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever setProducts reorders or replaces the
		// products.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			LayoutInflater mInflater = (LayoutInflater) m_Context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = mInflater.inflate(R.layout.album_standalone_product_item, null);
			
			holder = new Holder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.ImageView);
			holder.productName = (TextView)convertView.findViewById(R.id.ProductName);
			holder.productCode = (TextView)convertView.findViewById(R.id.ProductCode);
			
			// The holder rides on the view so a recycled tile skips the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		Product product = m_Products.get(position);
		File productImage = new File(product.getPicturePath());
		// DiskCacheStrategy.ALL keeps both the source data and the cropped result on disk, so a
		// redrawn tile can come from cache.
		Glide.with(m_Context)
			.load(productImage)
			.apply(new RequestOptions()
		    		.centerCrop()
		    		.diskCacheStrategy(DiskCacheStrategy.ALL))
			.transition(DrawableTransitionOptions.withCrossFade(sf_CrossFadeDuration))
			.into(holder.imageView);
		
		holder.productName.setText(product.getName());
		holder.productCode.setText(product.getId());
		
		return convertView;
	}

	private static class Holder {
		TextView productName;
		TextView productCode;
		ImageView imageView;
	}
}

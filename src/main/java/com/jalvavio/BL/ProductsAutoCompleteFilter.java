/*
 * Filters product suggestions for a clearable auto-complete field by case-insensitive substring
 * match on product name or id. performFiltering refills a list it shares with its caller, either
 * with every product or with the matches, and returns that same list object as its values.
 * publishResults then replaces the adapter's contents with those values. As an Android Filter, the
 * matching runs on a worker thread and the publishing on the UI thread, and synchronized keeps
 * both from running at once on this filter.
 */
package com.jalvavio.BL;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;

import java.util.List;

public class ProductsAutoCompleteFilter extends Filter {
	
	private ArrayAdapter<ProductDetails> m_Adapter;
	private ClearableAutoCompleteTextView m_AutoCompleteTextView;
	private List<ProductDetails> m_ProductsCopy;
	private List<ProductDetails> m_FilteredProducts;
	private Boolean m_IsShowAll;
	
	public ProductsAutoCompleteFilter(ArrayAdapter<ProductDetails> adapter,
									  List<ProductDetails> productsCopy,
									  List<ProductDetails> FilteredProducts,
									  ClearableAutoCompleteTextView autoCompleteTextView,
									  Boolean IsShowAll){
		m_Adapter = adapter;
		m_AutoCompleteTextView = autoCompleteTextView;
		m_ProductsCopy = productsCopy;
		m_FilteredProducts = FilteredProducts;
		m_IsShowAll = IsShowAll;
	}

	@Override
	protected synchronized FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();
		// The shared filtered list is emptied and refilled in place, so any other holder of it
		// sees each new result.
		m_FilteredProducts.clear();
		if(m_IsShowAll){
			m_FilteredProducts.addAll(m_ProductsCopy);
		}else{
			// The text is taken from the field itself, trimmed, rather than from the constraint
			// argument; an empty text matches every product.
			for (ProductDetails productDetails : m_ProductsCopy) {
				if(productDetails.getData().get(ProductDetails.eProductField.Name).toLowerCase()
						.contains(m_AutoCompleteTextView.getText().toString().trim().toLowerCase())||
						productDetails.getData().get(ProductDetails.eProductField.Id).toLowerCase()
						.contains(m_AutoCompleteTextView.getText().toString().trim().toLowerCase())) {
					m_FilteredProducts.add(productDetails);
				}
			}
		}
		results.values = m_FilteredProducts;
		results.count = m_FilteredProducts.size();

		return results;
	}
	
 	@Override
	protected synchronized void publishResults(CharSequence constraint,FilterResults results) {
		List<ProductDetails> filteredValues = (List<ProductDetails>) results.values;
		// With no matches the adapter keeps its previous items rather than being emptied.
		if (results != null && results.count > 0) {
			m_Adapter.clear();
			for (ProductDetails productDetails : filteredValues) {
				m_Adapter.add(productDetails);
			}
			m_Adapter.notifyDataSetChanged();
		}
	}		
}

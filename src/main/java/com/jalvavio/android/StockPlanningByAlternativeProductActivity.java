/*
 * Extends product stock planning with a replacement product. Choosing a product in the first
 * search field looks up its stored alternative; when there is none, the user picks one from a
 * second search field fed by the in-stock alternatives. selectedProduct2 is the shared state that
 * links these steps: setSelectedProduct, selectAlternative, OnChangeReplacementProductClick and
 * switchMode set or clear it, while hasChanges, getDocumentId and the stock total read it. The
 * inner ProductSearchAdapter filters the full alternative list against the second field's text,
 * and updateTotal shows the replacement's stock adjusted by the planned lines.
 */
package com.jalvavio.android;

import app.callbacks.SimpleAction;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvavio.BL.CustomerOrderFilter;
import com.jalvavio.BL.PaymentSummary;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.Product.ProductField;
import com.jalvavio.BL.ProductStock;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StockPlanningByAlternativeProductActivity extends
		StockPlanningByProductActivity {

	/**
	 * The chosen replacement product; while it is null there is no document id and hasChanges is
	 * false.
	 */
	private Product selectedProduct2 = null;
	/**
	 * Full copy of the loaded alternatives that the filter searches; alternatives itself is the
	 * adapter's backing list and ends up holding only the current matches.
	 */
	protected List allAlternatives;
	protected List alternatives;
	protected Product selectedAlternative;
	private TextView selectedNameView;
	private TextView quantityView;
	/**
	 * Set by the second field's show-all action so the next filtering pass lists every
	 * alternative; typing non-blank text clears it.
	 */
	private boolean showAllItems2 = false;
	protected ClearableAutoCompleteTextView searchView2;

	
	/**
	 * Returns the replacement's id, or null when no replacement is chosen.
	 */
	@Override
	protected String getDocumentId(){
		
		String selectedProductId=null;
		
		if(selectedProduct2 != null)
		{
			selectedProductId = selectedProduct2.getFields().get(ProductField.Id);
		}

		return selectedProductId;
	}
	
	@Override
	protected boolean isDirectEntry() {
		return false;
	}

	@Override
	protected Keyboard createKeyboard() {
		return (Keyboard) findViewById(R.id.keyboard);
	}
	
	@Override
	protected ClearableAutoCompleteTextView createSearchView() {
		return (ClearableAutoCompleteTextView) findViewById(R.id.product_search);
	}
	
	@Override
	protected ListView createListView() {
		return (ListView) findViewById(R.id.items);
	}

	@Override
	protected void initViews() {
		super.initViews();
		
		findViewById(R.id.alternative_container).setVisibility(View.VISIBLE);
		selectedNameView = (TextView) findViewById(R.id.selected_replacement_product_name);
		
		findViewById(R.id.replacement_product_wrap).setVisibility(View.VISIBLE);
		findViewById(R.id.replacement_product_search_wrap).setVisibility(View.GONE);
		findViewById(R.id.alternative_product_wrap).setVisibility(View.VISIBLE);
		quantityView = (TextView) findViewById(R.id.tv_stock_value);
		findViewById(R.id.text_summary_container).setVisibility(View.INVISIBLE);
		findViewById(R.id.summary_wrap_container).setVisibility(View.INVISIBLE);
		
		searchView2 = (ClearableAutoCompleteTextView) findViewById(R.id.product_search2);
		searchView2.setOnClearListener(null);
		searchView2.setHint(R.string.SearchReplacementProduct);
		
		// Returning false leaves the touch unconsumed, so the field still gets focus and the
		// system keyboard once the custom keyboard is hidden.
		searchView2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (keyboard.open) {
					keyboard.onKeyPressed(Keyboard.KeyCode.HIDE);
				}

				return false;
			}
		});
		
		searchView2.setOnShowAllClickListener(new SimpleAction() {
			
			@Override
			public void run() {
				showAllItems2 = true;
				
			}
		});
		
		searchView2.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			}

			// Blank text leaves the flag as it was, so clearing the field does not cancel a
			// show-all request.
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().trim().length() > 0) {
					showAllItems2 = false;
				}
			}
		});
	}

	@Override
	public boolean hasChanges() {
		// Saving needs both the parent's changes and a chosen replacement.
		return super.hasChanges() && selectedProduct2 != null;
	}
	
	@Override
	protected boolean isSummaryHidden() {
		return false;
	}

	@Override
	protected boolean isExtraVisible() {
		return true;
	}

	@Override
	protected void selectProduct(int position) {
		// matchingItems holds the rows of the first search dropdown, so position indexes the
		// filtered list shown there.
		setSelectedProduct((Product) matchingItems.get(position), true);
	}
	
	/**
	 * Records a replacement picked from the second dropdown. selectedProduct2 and
	 * selectedAlternative are set to the same item, the replacement panel replaces the search
	 * panel, and the total and save button are recomputed for the new stock.
	 */
	protected void selectAlternative(int position) {
		
		selectedProduct2 = (Product) alternatives.get(position);
		
		searchView2.setText(((Product) alternatives.get(position)).getFields().get(ProductField.Name));
		searchView2.dismissDropDown();
		AppUtils.hideKeyboard(this, searchView);
		selectedAlternative = (Product) alternatives.get(position);
		if(selectedAlternative != null)
		{
			selectedNameView.setText(selectedAlternative.getFields().get(ProductField.Name));
			findViewById(R.id.replacement_product_container_child).setVisibility(View.VISIBLE);
			findViewById(R.id.replacement_product_search_container).setVisibility(View.GONE);
			findViewById(R.id.alternative_product_serach_container).setVisibility(View.VISIBLE);
			findViewById(R.id.replacement_product_container).setVisibility(View.VISIBLE);
			findViewById(R.id.retailerReplacementNumberNoFound).setVisibility(View.GONE);
		}

		updateTotal();
		updateSaveButton();
	}

	/**
	 * Sets the main product and shows its stored alternative if dataManager has one; otherwise it
	 * clears the replacement fields, shows the search panel with a toast, and loads the
	 * alternatives. reload is false when only the replacement view is being restored, so the
	 * planned lines are not rebuilt.
	 */
	protected void setSelectedProduct(Product product, boolean reload) {
		searchView.setText(product.getFields().get(ProductField.Name));
		searchView.dismissDropDown();
		AppUtils.hideKeyboard(this, searchView);
		this.selectedProduct = product;
		selectedProduct2 = dataManager.findAlternativeProduct(product.getFields()
				.get(ProductField.Id));
		
		if (selectedProduct2 != null) {
			findViewById(R.id.replacement_product_container_child).setVisibility(View.VISIBLE);
			selectedNameView.setText(selectedProduct2.getFields().get(ProductField.Name));
			findViewById(R.id.replacement_product_search_container).setVisibility(View.GONE);
			findViewById(R.id.alternative_product_serach_container).setVisibility(View.VISIBLE);
			findViewById(R.id.replacement_product_container).setVisibility(View.VISIBLE);
			findViewById(R.id.retailerReplacementNumberNoFound).setVisibility(View.GONE);
		} else {
			findViewById(R.id.replacement_product_search_container).setVisibility(View.VISIBLE);
			findViewById(R.id.alternative_product_serach_container).setVisibility(View.GONE);
			findViewById(R.id.replacement_product_container).setVisibility(View.GONE);
			findViewById(R.id.retailerReplacementNumberNoFound).setVisibility(View.GONE);
			
			searchView2.setText("");
			selectedNameView.setText("");
			
			AppUtils.showToastMessage(this, getString(R.string.RetailerReplacementNoProduct), 150);

			// Reloaded for each selected product, so the list never offers it as its own replacement.
			alternatives = null;
			ensureAlternativesLoaded();
		}

		if (reload) {
			reloadItems();
		}
	}

	/**
	 * Loads alternatives only when the list was reset to null, so repeated calls keep the current
	 * adapter.
	 */
	private void ensureAlternativesLoaded() {
		if (alternatives == null)
			loadAlternatives();
	}

	/**
	 * Inner class, so subclasses need an enclosing activity instance, and the filter reads that
	 * activity's second search field and alternative lists.
	 */
	public abstract class ProductSearchAdapter extends ArrayAdapter implements
		Filterable {
		private final Activity activity;
		
		private List items = new ArrayList();

		public ProductSearchAdapter(Activity activity, List items) {
			super(activity, R.layout.list_item_product, items);
			this.activity = activity;
			setDropDownViewResource(R.layout.list_item_product);
		}
	
		public Filter getFilter() {
			return filter;
		}

		/**
		 * performFiltering ignores constraint and matches the trimmed, lower-cased text of
		 * searchView2 as a substring of each alternative's name or id; for example, the text " AB
		 * " matches the name "Cable".
		 */
		private Filter filter = new Filter() {
			@SuppressWarnings("unchecked")
			@Override
			protected synchronized FilterResults performFiltering(
				CharSequence constraint) {
				FilterResults filterResults = new FilterResults();

				items.clear();
				
				// With show-all set, every alternative is listed whatever the text.
				if (showAllItems2 == true) {
					items.addAll(allAlternatives);
				} else {
					for (Product item : (List<Product>) allAlternatives) {

						if ((item.getFields().get(ProductField.Name).toLowerCase()
								.contains(searchView2.getText().toString().trim().toLowerCase())
							|| item.getFields()
									.get(ProductField.Id).toLowerCase()
										.contains(searchView2.getText().toString().trim().toLowerCase())))
							{
							items.add(item);
						}
					}
				}

				filterResults.values = items;
				filterResults.count = items.size();

				return filterResults;
			}

			// ArrayAdapter's clear() and add() work on the list given to the constructor, so
			// alternatives is replaced by the matches; when nothing matches, the previous entries
			// stay.
			@SuppressWarnings("unchecked")
			@Override
			protected synchronized void publishResults(CharSequence constraint,
				FilterResults filterResults) {

				List matches = (List) filterResults.values;

				if (filterResults.count > 0) {
					clear();

					for (Object item : matches) {
						add(item);
					}

					notifyDataSetChanged();
				}
			}
		};

		/**
		 * Rows are read from alternatives, the backing list that publishResults refills. A
		 * recycled convertView keeps its holder in the tag, so only new rows are inflated.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				StockPlanningByProductActivity.ProductViewHolder holder = new StockPlanningByProductActivity.ProductViewHolder();

				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.list_item_product,
						null);
				holder.idView = (TextView) convertView
						.findViewById(R.id.item_id);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.item_name);
				convertView.setTag(holder);
			}

			StockPlanningByProductActivity.ProductViewHolder holder = (StockPlanningByProductActivity.ProductViewHolder) convertView.getTag();
			holder.nameView.setText(((Product) alternatives.get(position)).getFields()
					.get(ProductField.Name));
			holder.idView.setText(((Product) alternatives.get(position)).getFields()
					.get(ProductField.Id));

			// The listener is set again on every bind so a recycled row reports its current
			// position.
			convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					onItemClick(position);
				}
			});

			if (keyboard.open) {
				keyboard.onKeyPressed(Keyboard.KeyCode.HIDE);
			}

			return convertView;
		}

		public abstract void onItemClick(int position);
	}

	/**
	 * Worked case: available stock 10 and one payable line with requested quantity 3 and credit 2
	 * give 10 - 3 + 2 = 9; the int cast truncates, so 9.7 shows as 9. Lines that are not payable
	 * or have no discount info are skipped.
	 */
	@Override
	protected void updateTotal() {
		super.updateTotal();
		
		// Stock of the replacement product, adjusted by each payable line's requested and credited quantities
		double total = 0;
		// With no planned lines the display stays 0, even when a replacement with stock is chosen.
		if (items != null && items.size() > 0) {
			try {
				// If the stock lookup throws, the total starts from 0 and only the line
				// adjustments apply.
				total = getSelectedProductStock();
			} catch (Exception e) {
			}

			for (PaymentSummary item : (List<PaymentSummary>) items) {
				if ((item.getDiscountInfo() != null) && item.isPayable()) {
					total -= item.getDiscountInfo().getRequestedQuantity();
					double vSelectedCredit = item.getCreditAmount();
					// A negative credit is treated as 0, so it never lowers the total.
					total += vSelectedCredit > 0 ? vSelectedCredit : 0;
				}
			}
		}

		quantityView.setText(Integer.toString((int) total));
	}
	
	/**
	 * Re-applies the current main product without reloading lines, which restores its stored
	 * alternative, or the search panel if it has none.
	 */
	public void OnBackToOriginalAlternativeProductClick(View button) {
		button.setVisibility(View.GONE);

		setSelectedProduct(selectedProduct, false);
		updateTotal();
		updateSaveButton();
	}

	/**
	 * Drops the current replacement and opens the search panel, so the stock display reads 0 and
	 * saving is disabled until a new replacement is picked.
	 */
	public void OnChangeReplacementProductClick(View button) {
		
		findViewById(R.id.replacement_product_search_container).setVisibility(View.VISIBLE);
		findViewById(R.id.replacement_product_container).setVisibility(View.GONE);
		findViewById(R.id.alternative_product_serach_container).setVisibility(View.GONE);
		findViewById(R.id.selected_replacement_product_container).setVisibility(View.GONE);
		searchView2.setText("");
		ensureAlternativesLoaded();
		quantityView.setText("0");
		selectedProduct2 = null;
		updateSaveButton();
		
		String selectedItemId = selectedProduct.getFields().get(ProductField.Id);
		// The alternative search area is shown only when dataManager reports an alternative for
		// the main product.
		if(dataManager.hasAlternative(selectedItemId))
			findViewById(R.id.alternative_search_container).setVisibility(View.VISIBLE);
		else
			findViewById(R.id.alternative_search_container).setVisibility(View.GONE);
	}
	
	/**
	 * Builds planned lines filtered by the main product's id; if that throws, items keeps its
	 * earlier value.
	 */
	@Override
	protected void clearItems() {
		try {
			items = dataManager
					.buildPlannedLines(new CustomerOrderFilter(
							selectedProduct.getFields().get(
									ProductField.Id)), true);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected void switchMode(boolean openStock) {
		super.switchMode(openStock);

		// In open-stock mode all replacement state is reset; nulling alternatives makes the next
		// ensureAlternativesLoaded fetch them again.
		if (openStock) {
			alternatives = null;
			findViewById(R.id.alternative_search_container).setVisibility(View.GONE);
			findViewById(R.id.retailerReplacementNumberNoFound).setVisibility(View.GONE);
			findViewById(R.id.replacement_product_container).setVisibility(View.GONE);
			findViewById(R.id.replacement_product_search_container).setVisibility(View.GONE);
			
			selectedNameView.setText("");
			selectedProduct2 = null;
			quantityView.setText("0");
			totalText.setText("0");
			
			updateSaveButton();
		}
	}
	
	/**
	 * Returns 0 when no replacement is chosen; otherwise it returns the replacement's available
	 * stock from ProductStock.
	 */
	private double getSelectedProductStock() {

		if (selectedProduct2 != null) {
			ProductStock productStock = new ProductStock(this,
					selectedProduct2.getFields().get(ProductField.Id));

			return productStock.getAvailableStock();
		}

		return 0;
	}
	
	/**
	 * Fetches the in-stock alternatives and removes the main product itself, matched with equals;
	 * an exception during removal ends the pass and keeps the remaining entries.
	 */
	protected void loadAlternatives() {
		alternatives = dataManager.getAlternativesInStock();

		Iterator iterator = alternatives.iterator();

		try {
			while (iterator.hasNext()) {
				if (((Product) iterator.next()).equals(selectedProduct)) {
					iterator.remove();
				}
			}
		} catch (Exception ignored) {
		}

		allAlternatives = new ArrayList();
		if (alternatives.size() > 0) {
			allAlternatives.addAll(alternatives);
		}

		// A threshold of 1 starts filtering after the first typed character.
		searchView2.setThreshold(1);
		// A new adapter is created on each load, so it always wraps the freshly fetched list.
		searchView2.setAdapter(new AlternativeProductAdapter(this, this,
				alternatives));
	}
}

/*
 * Lets the user pick a product in a search box, then lists that product's planned order lines, one
 * PaymentSummary per row. setupContent loads the candidate products into two lists. matchingItems
 * backs the suggestion adapter and is rewritten by each filter pass, while allItems keeps the full
 * set that filtering reads from. A chosen suggestion goes through selectProduct, which records the
 * product and reloads the rows. clearItems then rebuilds the rows from the product's id.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.view.LayoutInflater;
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
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StockPlanningByProductActivity extends ItemQuantityActivity {

	/**
	 * Full product set from setupContent; filtering reads this because the adapter clears and
	 * refills matchingItems.
	 */
	protected List allItems;
	/**
	 * Backing list of the suggestion adapter, so its positions match the drop-down rows; getView
	 * and selectProduct index it by those positions.
	 */
	protected List matchingItems;
	protected Product selectedProduct;

	@Override
	protected String getDocumentId() {
		return null;
	}

	@Override
	protected Keyboard createKeyboard() {
		return (Keyboard) findViewById(R.id.keyoard);
	}

	@Override
	protected int getHintResource() {
		return R.string.SearchProductNameOrCode;
	}

	@Override
	protected ClearableAutoCompleteTextView createSearchView() {
		return (ClearableAutoCompleteTextView) findViewById(R.id.actv_search);
	}

	@Override
	protected ListView createListView() {
		return (ListView) findViewById(R.id.lv_products);
	}

	@Override
	protected String getReplaceText() {
		if (selectedProduct != null) {
			return selectedProduct.getFields().get(ProductField.Name);
		} else {
			return "";
		}
	}

	@Override
	protected String getScreenTitle() {
		// For a product named "Cabbage" with id "AB12" the title is "Cabbage AB12"; before any
		// selection it is empty.
		if (selectedProduct != null) {
			return selectedProduct.getFields().get(ProductField.Name)
					+ " "
					+ selectedProduct.getFields().get(ProductField.Id);
		} else {
			return "";
		}
	}

	@Override
	protected String getItemTitle(PaymentSummary item) {
		return item.getCurrencyCode();
	}

	@Override
	protected String getItemSubtitle(PaymentSummary item) {
		return item.getPriceListCode();
	}

	@Override
	protected boolean isDirectEntry() {
		return true;
	}

	@Override
	protected boolean isSummaryHidden() {
		return false;
	}

	@Override
	protected boolean isExtraVisible() {
		return true;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void setupContent() {

		this.matchingItems = dataManager.getAlternativesWithOrders();
		// A separate copy, since ArrayAdapter's clear and add in publishResults change
		// matchingItems itself.
		allItems = new ArrayList();
		if (matchingItems.size() > 0)
			this.allItems.addAll(this.matchingItems);

		// Suggestions are filtered from the first typed character.
		searchView.setThreshold(1);
		searchView.setAdapter(new SelectingAdapter(this, this, matchingItems));
	}

	@Override
	protected void onRowBound(ViewHolder viewHolder, int position) {
		// Rows in items are PaymentSummary objects; the extra fields show the customer name and
		// code beside the currency and price list title.
		viewHolder.extraText2.setText(((PaymentSummary) this.items.get(position)).getCustomerName());
		viewHolder.extraText1.setText(((PaymentSummary) this.items.get(position)).getCustomerCode());
	}

	@Override
	protected void clearItems() {
		try {
			// Lines are rebuilt from the selected product's id; with no product selected the
			// dereference throws and the catch leaves items as they were.
			this.items = this.dataManager.buildPlannedLines(new CustomerOrderFilter(
					this.selectedProduct.getFields().get(ProductField.Id)), false);
		} catch (Exception e) {
			// on failure the previous items stay in place
		}
	}

	protected void selectProduct(int position) {
		searchView.setText((CharSequence) ((Product) matchingItems
				.get(position)).getFields().get(Product.ProductField.Name));
		searchView.dismissDropDown();
		AppUtils.hideKeyboard(this, searchView);
		// The product is taken from matchingItems at the position the drop-down showed. It is
		// stored before reloadItems so code that reads selectedProduct during the reload sees the
		// new choice.
		selectedProduct = (Product) matchingItems.get(position);
		reloadItems();
	}

	@Override
	public void onKeyboardOpened() {
	}

	/**
	 * Suggestion adapter whose filter narrows the product list by name or id; subclasses decide
	 * what a tap on a row does.
	 */
	public abstract class ProductSearchAdapter extends ArrayAdapter implements
			Filterable {
		private final Activity activity;
		private Filter filter;
		private List filteredItems;

		public ProductSearchAdapter(Activity activity, List products) {
			super(activity, R.layout.item_product, products);
			this.filteredItems = new ArrayList();
			this.activity = activity;
			this.filter = new Filter() {
				@SuppressWarnings("unchecked")
				@Override
				protected synchronized Filter.FilterResults performFiltering(
						CharSequence constraint) {
					Filter.FilterResults filterResults = new Filter.FilterResults();
					// filteredItems is reused on every pass, so it is emptied first;
					// performFiltering and publishResults both synchronize on this filter object.
					filteredItems.clear();
					StockPlanningByProductActivity activity = outerActivity();
					
					// When the activity's showAllItems flag is set, the whole product list is
					// offered whatever the typed text.
					if (activity.showAllItems) {
						filteredItems.addAll(allItems);
					} else {

							// The constraint text, trimmed and lower-cased, is matched as a
							// substring of either name or id. For
							// example, "ab" matches the name "Cabbage" or the id "AB12".
							String query = constraint == null ? "" : constraint.toString().trim().toLowerCase();
							for (Product p : (List<Product>) activity.allItems) {
								if (p.getFields()
										.get(Product.ProductField.Name)
										.toLowerCase()
										.contains(query)
										|| p.getFields()
												.get(Product.ProductField.Id)
												.toLowerCase()
												.contains(query)) {
									filteredItems.add(p);
								}
							}
						}
					
					filterResults.values = filteredItems;
					filterResults.count = filteredItems.size();
					return filterResults;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected synchronized void publishResults(
						CharSequence constraint,
						Filter.FilterResults results) {
					List products = (List) results.values;
					// An empty result leaves the previous suggestions in place; otherwise the
					// adapter's list, which is matchingItems, is replaced by the matches.
					if (results.count > 0) {
						clear();
						Iterator it = products.iterator();
						while (it.hasNext()) {
							add((Product) it.next());
						}
						notifyDataSetChanged();
					}
				}
			};

			setDropDownViewResource(R.layout.item_product);
		}

		public abstract void onItemSelected(int position);

		@Override
		public Filter getFilter() {
			return filter;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A row view is inflated once and its text views are cached in a ProductViewHolder
			// tag, so recycled views skip the lookups.
			if (convertView == null) {
				ProductViewHolder holder = new ProductViewHolder();
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.item_product, null);
				holder.nameView = ((TextView) convertView
						.findViewById(R.id.txt_product_name));
				holder.idView = ((TextView) convertView
						.findViewById(R.id.txt_product_id));

				convertView.setTag(holder);
			}
			ProductViewHolder holder = (ProductViewHolder) convertView.getTag();

			holder.nameView
					.setText((CharSequence) ((Product) matchingItems
							.get(position)).getFields().get(
							ProductField.Name));
			holder.idView.setText((CharSequence) ((Product) matchingItems
					.get(position)).getFields().get(ProductField.Id));

			// The listener is reset on each bind so a recycled view reports its current position.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onItemSelected(position);
				}
			});

			// Drawing suggestion rows closes the custom keyboard if it is open.
			if (keyboard.open) {
				keyboard.onKeyPressed(Keyboard.KeyCode.HIDE);
			}

			return convertView;
		}

		/**
		 * Gives the anonymous filter the enclosing activity instance.
		 */
		final StockPlanningByProductActivity outerActivity() {
			return StockPlanningByProductActivity.this;
		}

	}

	public static class ProductViewHolder {
		protected TextView idView;
		protected TextView nameView;
	}

}

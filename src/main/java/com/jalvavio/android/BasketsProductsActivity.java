/*
 * Lists the products that appear in the current document's mix-and-match baskets, one row per
 * product name, with buy and get quantities, a balance and a money value, plus the summed value in
 * the title. collectBasketProducts walks every basket and hands each buy and get item to
 * accumulateBasketLine, which merges them into BasketProduct entries keyed by name. refreshList
 * sorts those entries and binds a new BasketAdapter, and updateTotal reads the same products list,
 * so it must run after refreshList. Tapping a row opens BasketDetailsActivity for one of the
 * product's baskets, and an OK result from it rebuilds the list and total.
 */
package com.jalvavio.android;

import app.helpers.DecimalMath;
import app.helpers.NumberFormatter;

import app.ui.binding.ListScreenBinding3;

import ui.activity.BaseActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.MixMatchBasket;
import com.jalvavio.BL.BasketItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class BasketsProductsActivity extends BaseActivity {

	private List<BasketProduct> products = null;
	private BasketAdapter adapter = null;
	private Document document = null;
	private ListScreenBinding3 binding;

	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, BasketsProductsActivity.class));
	}

	/**
	 * Returns an empty list when there is no document or it has no lines. HashMap order is lost in
	 * the returned list, which is why refreshList sorts it.
	 */
	private List<BasketProduct> collectBasketProducts() {
		Map<String, BasketProduct> map = new HashMap<>();

		if (document == null || document.getLinesByKey() == null) {
			return new ArrayList<>();
		}

		// Buy items of a basket are merged before its get items, so a product first met as a buy
		// item takes its code from that item.
		for (MixMatchBasket basket : (Collection<MixMatchBasket>) document.getLinesByKey().values()) {
			for (BasketItem buy : (List<BasketItem>) basket.getBuyList()) {
				accumulateBasketLine(basket, buy, map);
			}
			for (BasketItem get : (List<BasketItem>) basket.getGetList()) {
				accumulateBasketLine(basket, get, map);
			}
		}

		return new ArrayList<>(map.values());
	}

	private void setupToolbar() {
		setSupportActionBar(binding.toolbar);
		androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayShowTitleEnabled(true);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	// Merges the quantities and value of a basket line into the product entry with the same name
	private void accumulateBasketLine(MixMatchBasket basket, BasketItem it, Map<String, BasketProduct> map) {
		// Items are keyed by name only, so two items with the same name but different product
		// codes merge into one entry that keeps the first code seen.
		BasketProduct product;
		String name = it.getName();
		if (map.containsKey(name)) {
			product = map.get(name);
			if (it.getItemType() == MixMatchBasket.ItemType.Buy) {
				// The quantity comes from the item's linked line when it has one, else from the
				// basket's buy value for that name; zero or negative amounts are ignored and do
				// not attach the basket.
				double amount = it.getLine() != null ? it.getLine().getQuantity() : basket.getBuyValue(name);
				if (amount > 0) {
					product.setBuyAmount(product.getBuyAmount() + amount);
					// Value grows by the item's per-unit buy amount times the quantity, e.g.
					// quantity 2 at 5 adds 10 to totalValue.
					product.setTotalValue(product.getTotalValue() + it.getBuyAmount() * amount);
					product.addBasket(basket);
				}
			} else if (it.getItemType() == MixMatchBasket.ItemType.Get) {
				double amount = it.getLine() != null ? it.getLine().getQuantity() : basket.getGetValue(name);
				if (amount > 0) {
					product.setGetAmount(product.getGetAmount() + amount);
					// E.g. an entry holding buy 2 and value 10 that meets a get item with quantity
					// 1 at 3 ends with get 1 and value 13.
					product.setTotalValue(product.getTotalValue() + it.getGetAmount() * amount);
					product.addBasket(basket);
				}
			}
		} else {
			double amount = 0;
			if (it.getItemType() == MixMatchBasket.ItemType.Buy) {
				amount = it.getLine() != null ? it.getLine().getQuantity() : basket.getBuyValue(name);
				product = new BasketProduct(name, it.getProductCode(), amount, 0, it.getBuyAmount() * amount);
			} else if (it.getItemType() == MixMatchBasket.ItemType.Get) {
				amount = it.getLine() != null ? it.getLine().getQuantity() : basket.getGetValue(name);
				product = new BasketProduct(name, it.getProductCode(), 0, amount, it.getGetAmount() * amount);
			} else {
				product = null;
				amount = 0;
			}

			// Only entries with a positive amount are stored, and each stored entry gets its
			// basket at once, so every listed product has a non-null basket list with at least one
			// element.
			if (amount > 0) {
				map.put(name, product);
				product.addBasket(basket);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void refreshList() {
		products = collectBasketProducts();
		Collections.sort(products, new ProductNameComparator());
		// A fresh adapter is bound on each refresh rather than notifying the old one.
		adapter = new BasketAdapter();
		binding.listView.setAdapter(adapter);
	}

	private void showBasketChooser(List<MixMatchBasket> baskets) {
		if (baskets == null || baskets.isEmpty()) {
			return;
		}
		String[] names = new String[baskets.size()];
		int index = 0;
		for (MixMatchBasket basket : baskets) {
			names[index++] = basket.getName();
		}
		new AlertDialog.Builder(this).setTitle(R.string.select_basket_title).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				openBasketDetails(baskets.get(which));
			}
		}).create().show();
	}

	private void openBasketDetails(MixMatchBasket basket) {
		// Baskets whose idOut the document reports as excluded are not opened.
		if (basket == null || document.containsExcludedCode(basket.getIdOut())) {
			return;
		}
		Intent intent = new Intent(this, BasketDetailsActivity.class);
		intent.putExtra("basketId", basket.getIdOut());
		// Request code 1001 is what onActivityResult checks to decide whether to rebuild the list.
		startActivityForResult(intent, 1001);
	}

	private void updateTotal() {
		double total = 0;
		for (BasketProduct product : products) {
			total += product.getTotalValue();
		}
		binding.titleText.setText(String.format("%s: %s", getString(R.string.bonus_sum), NumberFormatter.formatAmount(total)));
	}

	public void initViews() {
		// The document must be loaded before refreshList, otherwise collectBasketProducts returns
		// an empty list.
		document = (Document) ASKIApp.getDataHolder().getCurrentDocument();
		refreshList();
		updateTotal();
		binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View view, int position, long id) {
				List<MixMatchBasket> baskets = products.get(position).getBaskets();
				// Products bound to a single basket open it directly; otherwise the user picks
				// from a dialog of basket names, indexed in the same order as the list.
				if (baskets.size() == 1) {
					openBasketDetails(baskets.get(0));
				} else {
					showBasketChooser(baskets);
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
			refreshList();
			updateTotal();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The binding must exist before initViews and setupToolbar, since both read its views.
		binding = ListScreenBinding3.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		initViews();
		setupToolbar();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) onBackPressed();
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws rows from the current products list; the null check covers the case where no
		// adapter has been bound yet.
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	/**
	 * One row of the list: merged buy and get quantities for a product name, their money value and
	 * the baskets that contributed them.
	 */
	static class BasketProduct {
		public String name;
		public String code;
		public double totalValue;
		public double balance;
		private double buyAmount;
		private double getAmount;
		private List baskets;

		public BasketProduct(String name, String code, double buyAmount, double getAmount, double totalValue) {
			super();
			this.name = name;
			this.code = code;
			this.buyAmount = buyAmount;
			this.getAmount = getAmount;
			// balance is recomputed by DecimalMath.add2 from buyAmount and getAmount here and in
			// both setters, so it stays in step with whichever amount changed.
			this.balance = DecimalMath.add2(buyAmount, getAmount);
			this.totalValue = totalValue;
		}

		public void addBasket(MixMatchBasket basket) {
			if (baskets == null) {
				baskets = new ArrayList<MixMatchBasket>();
			}
			// Created lazily and kept free of duplicates by equals, so a basket contributing
			// several lines for the same name is listed once in the chooser.
			if (!baskets.contains(basket)) {
				baskets.add(basket);
			}
		}

		public List<MixMatchBasket> getBaskets() {
			return baskets;
		}

		public double getBuyAmount() {
			return buyAmount;
		}

		public double getGetAmount() {
			return getAmount;
		}

		public double getTotalValue() {
			return totalValue;
		}

		public void setBuyAmount(double buyAmount) {
			this.buyAmount = buyAmount;
			balance = DecimalMath.add2(buyAmount, getAmount);
		}

		public void setGetAmount(double getAmount) {
			this.getAmount = getAmount;
			balance = DecimalMath.add2(buyAmount, getAmount);
		}

		public void setTotalValue(double totalValue) {
			this.totalValue = totalValue;
		}
	}

	/**
	 * Orders rows by name ignoring case.
	 */
	static class ProductNameComparator implements Comparator {
		public int compareByName(BasketProduct lhs, BasketProduct rhs) {
			return lhs.name.compareToIgnoreCase(rhs.name);
		}

		@Override
		public int compare(Object lhs, Object rhs) {
			return compareByName((BasketProduct) lhs, (BasketProduct) rhs);
		}
	}

	private class BasketAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return products.size();
		}

		@Override
		public BasketProduct getItem(int position) {
			return (BasketProduct) products.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are inflated only when no view is recycled; the text views are looked up again
			// on every call.
			if (convertView == null) {
				LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = li.inflate(R.layout.dialog_bonus_mix_match_offer_product, null);
			}
			BasketProduct product = products.get(position);
			((TextView) convertView.findViewById(R.id.freeQtyText)).setText(NumberFormatter.formatDecimalFixed(product.getBuyAmount()));
			((TextView) convertView.findViewById(R.id.purchaseQtyText)).setText(NumberFormatter.formatDecimalFixed(product.getGetAmount()));
			((TextView) convertView.findViewById(R.id.balanceText)).setText(NumberFormatter.formatDecimalFixed(product.balance));
			((TextView) convertView.findViewById(R.id.productIdText)).setText(product.code);
			((TextView) convertView.findViewById(R.id.productNameText)).setText(product.name);
			((TextView) convertView.findViewById(R.id.priceText)).setText(NumberFormatter.formatAmount(product.getTotalValue()));
			return convertView;
		}
	}
}

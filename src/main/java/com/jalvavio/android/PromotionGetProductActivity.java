package com.jalvavio.android;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.jalvavio.BL.Document;
import com.jalvavio.BL.PromotionProduct;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.databinding.PromotionGetProductItemLayoutBinding;
import com.jalvavio.android.databinding.PromotionGetProductLayoutBinding;
import com.jalvavio.android.databinding.PromotionGetitemRowBinding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Chooses the products given by a "get product" promotion of the current document. The products
 * of pda_PromotionsGetProduct.dat are listed by group; within a group one product is chosen, and
 * products without a group are chosen one by one. The default products are chosen at first, or
 * the ones chosen before for this promotion. Save stores the choice in the document under the
 * promotion number.
 */
public class PromotionGetProductActivity extends CustomWindow {

	/**
	 * A product a promotion can give.
	 */
	public interface PromotionItem {
		boolean isDefault();
	}

	/**
	 * The former name of PromotionItem.
	 */
	public interface GroupItem {
		boolean isDefault();
	}

	/**
	 * A chosen product of a promotion sub-group.
	 */
	public static class SelectedProduct implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String groupId;
		private final String subGroupId;
		private final String productId;

		public SelectedProduct(String groupId, String subGroupId, String productId) {
			this.groupId = groupId;
			this.subGroupId = subGroupId;
			this.productId = productId;
		}

		public String getGroupId() {
			return groupId;
		}

		public String getSubGroupId() {
			return subGroupId;
		}

		public String getProductId() {
			return productId;
		}
	}

	private PromotionGetProductLayoutBinding binding;
	private com.jalvavio.BL.PromotionItem promotion;
	private final List<String> groupNames = new ArrayList<String>();
	private final List<List<PromotionProduct>> groups = new ArrayList<List<PromotionProduct>>();
	private final List<PromotionProduct> selected = new ArrayList<PromotionProduct>();
	private ProductsAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = PromotionGetProductLayoutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		promotion = (com.jalvavio.BL.PromotionItem) getIntent().getSerializableExtra("PromotionExtra");
		binding.PromotionNumberTextView.setText(promotion.promotionNumber);
		binding.PromotionNameTextView.setText(promotion.promotionName);

		loadProducts();
		adapter = new ProductsAdapter();
		binding.expandableListView.setAdapter(adapter);
		for (int i = 0; i < groups.size(); i++)
			binding.expandableListView.expandGroup(i);
		binding.expandableListView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
			toggle(groupPosition, groups.get(groupPosition).get(childPosition));
			return true;
		});

		binding.BackButton.setOnClickListener(v -> finish());
		binding.SaveButton.setOnClickListener(v -> save());
	}

	private void loadProducts() {
		Map<String, List<PromotionProduct>> byGroup = new LinkedHashMap<String, List<PromotionProduct>>();
		Map<String, String> names = new LinkedHashMap<String, String>();
		for (Object item : promotion.getPromotionProducts()) {
			PromotionProduct product = (PromotionProduct) item;
			String key = AppUtils.nullToEmpty(product.getGroupId());
			if (!byGroup.containsKey(key)) {
				byGroup.put(key, new ArrayList<PromotionProduct>());
				names.put(key, AppUtils.nullToEmpty(product.getGroupName()));
			}
			byGroup.get(key).add(product);
		}
		for (String key : byGroup.keySet()) {
			groupNames.add(names.get(key));
			groups.add(byGroup.get(key));
		}

		Object chosenBefore = null;
		Document document = (Document) ASKIApp.getDataHolder().getCurrentDocument();
		if (document != null && document.dataByKey != null)
			chosenBefore = document.dataByKey.get(promotion.promotionNumber);
		for (List<PromotionProduct> group : groups) {
			for (PromotionProduct product : group) {
				boolean chosen = chosenBefore instanceof List ? isChosen((List) chosenBefore, product) : product.isDefault();
				if (chosen)
					selected.add(product);
			}
		}
	}

	private static boolean isChosen(List chosen, PromotionProduct product) {
		for (Object item : chosen) {
			if (item instanceof SelectedProduct) {
				SelectedProduct selectedProduct = (SelectedProduct) item;
				if (AppUtils.nullToEmpty(selectedProduct.getProductId()).equals(product.productCode)
						&& AppUtils.nullToEmpty(selectedProduct.getGroupId()).equals(AppUtils.nullToEmpty(product.getGroupId()))
						&& AppUtils.nullToEmpty(selectedProduct.getSubGroupId()).equals(AppUtils.nullToEmpty(product.getSubGroupId())))
					return true;
			} else if (product.equals(item)) {
				return true;
			}
		}
		return false;
	}

	private void toggle(int groupPosition, PromotionProduct product) {
		if (selected.contains(product)) {
			selected.remove(product);
		} else {
			if (!AppUtils.isEmpty3(product.getGroupId()))
				selected.removeAll(groups.get(groupPosition));
			selected.add(product);
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * A product of a sub-group is kept as a SelectedProduct; any other as itself.
	 */
	private void save() {
		ArrayList choice = new ArrayList();
		for (PromotionProduct product : selected) {
			if (AppUtils.isEmpty3(product.getSubGroupId()))
				choice.add(product);
			else
				choice.add(new SelectedProduct(product.getGroupId(), product.getSubGroupId(), product.productCode));
		}
		Document document = (Document) ASKIApp.getDataHolder().getCurrentDocument();
		if (document != null)
			document.putExtraList(promotion.promotionNumber, choice);
		setResult(RESULT_OK);
		finish();
	}

	private class ProductsAdapter extends BaseExpandableListAdapter {

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groups.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groups.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			PromotionGetProductItemLayoutBinding row = convertView == null
					? PromotionGetProductItemLayoutBinding.inflate(LayoutInflater.from(PromotionGetProductActivity.this), parent, false)
					: PromotionGetProductItemLayoutBinding.bind(convertView);
			row.subCategotyTV.setText(groupNames.get(groupPosition));
			row.SelectedProductCheckBox.setVisibility(View.GONE);
			row.subCategotyItemsListView.setVisibility(View.GONE);
			return row.getRoot();
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			PromotionGetitemRowBinding row = convertView == null
					? PromotionGetitemRowBinding.inflate(LayoutInflater.from(PromotionGetProductActivity.this), parent, false)
					: PromotionGetitemRowBinding.bind(convertView);
			PromotionProduct product = groups.get(groupPosition).get(childPosition);
			row.ProductCodeTextView.setText(product.productCode);
			row.ProductNameTextView.setText(product.productName);
			row.QuantityTextView.setText(AppUtils.formatQuantity(product.quantity));
			row.DiscountPercent.setText(AppUtils.formatAmount(product.discountPercent));
			row.promotionProductLayout.setBackgroundColor(selected.contains(product) ? Color.LTGRAY : Color.TRANSPARENT);
			return row.getRoot();
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	}
}

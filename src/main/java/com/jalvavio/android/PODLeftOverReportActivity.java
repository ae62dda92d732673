package com.jalvavio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.jalvavio.BL.LeftOverItem;
import com.jalvavio.BL.LeftOverManager;
import com.jalvavio.BL.Package;
import com.jalvavio.BL.ProductDetails;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.android.adapters.ProductAutoCompleteAdapter;
import com.jalvavio.android.databinding.ActivityPodleftOverReportBinding;
import com.jalvavio.android.databinding.FragmentLeftOrderInputBinding;
import com.jalvavio.android.databinding.LeftOverRowBinding;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * The leftover report of the route: the products left over, each with its package, quantity and
 * the customer it was meant for. Lines are added through the input form and removed in delete
 * mode; Save rewrites the lines of the report that is not transmitted yet, or of a new one.
 */
public class PODLeftOverReportActivity extends CustomWindow {

	private ActivityPodleftOverReportBinding binding;
	private FragmentLeftOrderInputBinding input;
	private final LeftOverManager manager = new LeftOverManager();
	private List<LeftOverItem> items;
	private List<Package> packages = new ArrayList<>();
	private ProductDetails selectedProduct;
	private boolean deleteMode = false;
	private ItemsAdapter adapter;

	public static void start(Context context) {
		context.startActivity(new Intent(context, PODLeftOverReportActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityPodleftOverReportBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		AppUtils.setTitleTexts(this, getString(R.string.LeftOrderReportTitle), "", "");

		items = manager.getData(this);
		if (items == null)
			items = new ArrayList<>();
		adapter = new ItemsAdapter();
		binding.listView.setAdapter(adapter);

		input = FragmentLeftOrderInputBinding.inflate(getLayoutInflater(), binding.inputLayout, true);
		setupInput();
		showInput(false);

		binding.newBTN.setOnClickListener(v -> showInput(true));
		binding.deleteModeBTN.setOnClickListener(v -> setDeleteMode(true));
		binding.deleteCancelBTN.setOnClickListener(v -> setDeleteMode(false));
		binding.deleteDoneBTN.setOnClickListener(v -> deleteChecked());
		binding.saveBTN.setOnClickListener(v -> save());
		setDeleteMode(false);
	}

	private void setupInput() {
		List<ProductDetails> products = new ArrayList<>(ProductDetails.getAll(
				EnumSet.of(ProductDetails.eProductField.Id, ProductDetails.eProductField.Name)).values());
		input.productAutoComplete.setThreshold(1);
		input.productAutoComplete.setAdapter(new ProductAutoCompleteAdapter(this, products) {
			@Override
			public void OnItemClick(ProductDetails item) {
				selectProduct(item);
			}
		});
		input.doneBTN.setOnClickListener(v -> addItem());
		input.clearBTN.setOnClickListener(v -> clearInput());
		input.cancelBTN.setOnClickListener(v -> showInput(false));
	}

	/**
	 * The package list follows the chosen product.
	 */
	private void selectProduct(ProductDetails product) {
		selectedProduct = product;
		input.productAutoComplete.setText(product.getData().get(ProductDetails.eProductField.Name));
		input.productAutoComplete.dismissDropDown();
		packages = Package.getPackages(product.getData().get(ProductDetails.eProductField.Id));
		List<String> names = new ArrayList<>();
		for (Package p : packages) {
			names.add(p.getName());
		}
		ArrayAdapter<String> packageAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
		packageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		input.packageSpinner.setAdapter(packageAdapter);
	}

	/**
	 * A line needs a product and a quantity above zero; the package is optional.
	 */
	private void addItem() {
		double quantity = AppUtils.parseDoubleOr(input.quantityET.getText().toString(), 0);
		if (selectedProduct == null || quantity <= 0)
			return;
		int packagePosition = input.packageSpinner.getSelectedItemPosition();
		Package selectedPackage = packagePosition >= 0 && packagePosition < packages.size() ? packages.get(packagePosition) : null;
		items.add(new LeftOverItem(selectedProduct.getData().get(ProductDetails.eProductField.Id),
				selectedProduct.getData().get(ProductDetails.eProductField.Name),
				input.customerET.getText().toString(), quantity,
				selectedPackage == null ? "" : selectedPackage.getId(),
				selectedPackage == null ? "" : selectedPackage.getName()));
		adapter.notifyDataSetChanged();
		clearInput();
		showInput(false);
	}

	private void clearInput() {
		selectedProduct = null;
		packages = new ArrayList<>();
		input.productAutoComplete.setText("");
		input.customerET.setText("");
		input.quantityET.setText("");
		input.packageSpinner.setAdapter(null);
	}

	private void showInput(boolean show) {
		binding.inputLayout.setVisibility(show ? View.VISIBLE : View.GONE);
		binding.newBTN.setVisibility(show ? View.GONE : View.VISIBLE);
	}

	private void setDeleteMode(boolean on) {
		deleteMode = on;
		if (!on) {
			for (LeftOverItem item : items)
				item.setChecked(false);
		}
		binding.deleteLayout.setVisibility(on ? View.VISIBLE : View.GONE);
		binding.deleteModeBTN.setVisibility(on ? View.GONE : View.VISIBLE);
		adapter.notifyDataSetChanged();
	}

	private void deleteChecked() {
		List<LeftOverItem> kept = new ArrayList<>();
		for (LeftOverItem item : items) {
			if (!item.isChecked())
				kept.add(item);
		}
		items.clear();
		items.addAll(kept);
		setDeleteMode(false);
	}

	private void save() {
		manager.save(this, items, result -> {
			AppUtils.showToastMessage(this, getString(result ? R.string.saved_successfully : R.string.save_error), Toast.LENGTH_SHORT);
			if (result)
				finish();
		});
	}

	private class ItemsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public LeftOverItem getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LeftOverRowBinding row = convertView == null
					? LeftOverRowBinding.inflate(getLayoutInflater(), parent, false)
					: LeftOverRowBinding.bind(convertView);
			LeftOverItem item = getItem(position);
			row.productIdTV.setText(item.getProductCode());
			row.productNameTV.setText(item.getProductName());
			row.customerTV.setText(item.getCustomerName());
			row.quantityTV.setText(AppUtils.formatQuantity(item.getQuantity()));
			row.packTypeTV.setText(item.getPackageName());
			row.deleteCB.setVisibility(deleteMode ? View.VISIBLE : View.GONE);
			row.deletePaddingView.setVisibility(deleteMode ? View.GONE : View.VISIBLE);
			row.deleteCB.setOnCheckedChangeListener(null);
			row.deleteCB.setChecked(item.isChecked());
			row.deleteCB.setOnCheckedChangeListener((buttonView, isChecked) -> item.setChecked(isChecked));
			return row.getRoot();
		}
	}
}

/*
 * Builds a dialog for creating or editing one promotion request line that belongs to an owner
 * promotion item (lineStore). onCreate binds the views, builds the product search adapter, then
 * fills the form from a line or from defaults. The selected value type decides which fields
 * updateTypeVisibility shows and which checks validateAndSave runs. Each check writes its value
 * into promotionLine.databaseValue. On a successful save the line is marked, added to the owner in
 * New mode, the dialog is dismissed and the subclass's onSaved receives it. The product search box
 * filters allResults by name or id.
 */
package com.jalvavio.android;

import app.adapters.SpinnerRadioAdapter;
import app.callbacks.SimpleAction;
import app.dialogs.ResizableDialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.jalvavio.BL.ActivityRecord2;
import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.DisplayItem;
import com.jalvavio.BL.DisplayItem2;
import com.jalvavio.BL.PersistableItem;
import com.jalvavio.BL.Product;
import com.jalvavio.BL.PromotionItem2;
import com.jalvavio.BL.PromotionLevel2;
import com.jalvavio.BL.PromotionLevelRequest;
import com.jalvavio.BL.PromotionRequestItem;
import com.jalvavio.BL.PromotionRequestRepository;
import com.jalvavio.CustomControls.ClearableAutoCompleteTextView;
import com.jalvavio.CustomControls.CloseableSpinner;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public abstract class PromotionLineDialog extends ResizableDialog {

	/**
	 * The line that saving writes into: the caller's line in Update mode, or a freshly built line
	 * in New mode.
	 */
	private PromotionRequestItem promotionLine = null;
	private PromotionRequestRepository catalog;
	private Activity activity;
	private EditActivityBase.EditMode mode;
	/**
	 * The current value type; set by initialization and the type spinner, and read by both
	 * visibility and validation.
	 */
	private PromotionLevel2.ValueType selectedType = null;
	private PromotionLevel2.QtyType selectedItem;
	/**
	 * The owner item: supplies the product name and id, the existing levels for the duplicate
	 * check, and receives new lines on save.
	 */
	private PromotionItem2 lineStore;
	private TextView titleLabel;
	private TextView itemNameLabel;
	private TextView secondNameLabel;
	private TextView thirdNameLabel;
	private TextView buyQuantityCaption;
	private TextView discountCaption;
	private TextView financialCaption;
	private TextView valueCaption;
	private TextView customerCaption;
	private TextView customerNameLabel;
	private TextView freeQuantityLabel;
	private EditText buyQuantityEdit;
	private EditText getQuantityEdit;
	private EditText discountEdit;
	private EditText priceEdit;
	private EditText descriptionEdit;
	private CloseableSpinner typeSpinner;
	private CloseableSpinner itemSpinner;
	private Button saveButton;
	private Button cancelButton;
	private ClearableAutoCompleteTextView productSearchBox;

	/**
	 * When true the search filter passes every product through without matching text; the show-all
	 * click sets it and typing any non-blank text clears it.
	 */
	private boolean showAllResults = false;
	/**
	 * A shallow copy of the products passed in; search rows and selectSearchResult both index into
	 * it by position.
	 */
	private List allResults = null;
	private ArrayList filteredResults = null;
	/**
	 * The product picked for the "get" side. The text watcher clears it before every text change,
	 * so it must be assigned after any setText on the search box.
	 */
	private Product selectedProduct = null;
	/**
	 * Used only in New mode, as the prefill source; it may be null.
	 */
	private PromotionRequestItem newLine = null;

	/**
	 * Caches the two text views of a search row; it is stored as the row view's tag so recycled
	 * rows skip findViewById.
	 */
	public static class SearchRowHolder {
		protected TextView idView;
		protected TextView nameView;
	}

	/**
	 * Carries a string resource id out of a failed check; validateAndSave turns it into its return
	 * value.
	 */
	private static class ValidationException extends Exception {

		private int errorResId;

		public ValidationException(int error) {
			this.errorResId = error;
		}

		public int getErrorResId() {
			return errorResId;
		}
	}

	/**
	 * In Update mode the given line is edited in place. In New mode the given line only prefills
	 * the form (it may be null), and a fresh line with the owner's initial status is what gets
	 * filled and saved.
	 */
	public PromotionLineDialog(Activity activity, PromotionRequestRepository catalog, PromotionRequestItem line, PromotionItem2 owner, List searchProducts, EditActivityBase.EditMode mode) {
		super(activity);
		this.catalog = catalog;
		this.activity = activity;
		this.mode = mode;

		switch (this.mode) {
			case Update:
				this.promotionLine = line;
				break;
			case New:
				this.newLine = line;
				// A new line starts with the owner's initial status, is not yet transmitted, and
				// gets an empty PromotionLevelRequest so the setters have an object to write into.
				this.promotionLine = new PromotionRequestItem(true, owner.getInitialStatus(), ActivityRecord2.TransmitStatus.NotTransmitted);
				this.promotionLine.databaseValue = new PromotionLevelRequest();
				break;
		}

		this.lineStore = owner;
		this.allResults = new ArrayList(searchProducts);
	}

	/**
	 * Finds the spinner position whose item is the same instance as selectedType. It returns 0
	 * when there is no match, so the spinner falls back to the first entry.
	 */
	private int indexOfSelectedType() {
		for (int i = 0; i < catalog.getPromotionTypes(this.activity).size(); i++) {
			DisplayItem row = (DisplayItem) catalog.getPromotionTypes(this.activity).get(i);
			if (row.getItem() == this.selectedType) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Same search over the unit types, matching on identity of getData(); it also returns 0 when
	 * nothing matches.
	 */
	private int indexOfSelectedItem() {
		for (int i = 0; i < catalog.getUnitTypes(this.activity).size(); i++) {
			DisplayItem2 row = (DisplayItem2) catalog.getUnitTypes(this.activity).get(i);
			if (row.getData() == this.selectedItem) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Hides every optional widget first, then shows only those the type needs, so switching types
	 * never leaves stale fields visible. priceEdit and descriptionEdit are not touched here. A
	 * type absent from the switch leaves all optional widgets hidden. For example,
	 * BuyP1GetP2Quantity shows both quantity fields, their unit labels, the product search and the
	 * free-quantity label, but no discount field.
	 */
	private void updateTypeVisibility(PromotionLevel2.ValueType selectedType) {
		this.buyQuantityCaption.setVisibility(View.GONE);
		this.buyQuantityEdit.setVisibility(View.GONE);
		this.secondNameLabel.setVisibility(View.GONE);
		this.getQuantityEdit.setVisibility(View.GONE);
		this.thirdNameLabel.setVisibility(View.GONE);
		this.productSearchBox.setVisibility(View.GONE);
		this.discountCaption.setVisibility(View.GONE);
		this.discountEdit.setVisibility(View.GONE);
		this.financialCaption.setVisibility(View.GONE);
		this.valueCaption.setVisibility(View.GONE);
		this.customerCaption.setVisibility(View.GONE);
		this.customerNameLabel.setVisibility(View.GONE);
		this.freeQuantityLabel.setVisibility(View.GONE);

		switch (selectedType) {
			case BuyP1GetP1Price:
				this.discountEdit.setVisibility(View.VISIBLE);
				this.valueCaption.setVisibility(View.VISIBLE);
				this.valueCaption.setText(activity.getString(R.string.price));
				break;
			case BuyP1GetP1FinancialDiscount:
				this.discountEdit.setVisibility(View.VISIBLE);
				this.financialCaption.setVisibility(View.VISIBLE);
				this.valueCaption.setVisibility(View.VISIBLE);
				this.valueCaption.setText(activity.getString(R.string.add_money_discount));
				break;
			case BuyP1GetRedeemAmount:
				this.discountEdit.setVisibility(View.VISIBLE);
				this.valueCaption.setVisibility(View.VISIBLE);
				this.valueCaption.setText(activity.getString(R.string.redeem_amount));
				break;
			case BuyP1GetP2Quantity:
				this.buyQuantityCaption.setVisibility(View.VISIBLE);
				this.buyQuantityEdit.setVisibility(View.VISIBLE);
				this.secondNameLabel.setVisibility(View.VISIBLE);
				this.getQuantityEdit.setVisibility(View.VISIBLE);
				this.thirdNameLabel.setVisibility(View.VISIBLE);
				this.productSearchBox.setVisibility(View.VISIBLE);
				this.freeQuantityLabel.setVisibility(View.VISIBLE);
				break;
			case BuyP1GetP1Discount:
			case BuyP1GetP1DiscountFromDefaultPrice:
				this.discountEdit.setVisibility(View.VISIBLE);
				this.financialCaption.setVisibility(View.VISIBLE);
				this.valueCaption.setVisibility(View.VISIBLE);
				this.valueCaption.setText(activity.getString(R.string.discount));
				break;
			case BuyP1GetP2QuantityAndP1Discount:
				this.buyQuantityCaption.setVisibility(View.VISIBLE);
				this.buyQuantityEdit.setVisibility(View.VISIBLE);
				this.secondNameLabel.setVisibility(View.VISIBLE);
				this.getQuantityEdit.setVisibility(View.VISIBLE);
				this.thirdNameLabel.setVisibility(View.VISIBLE);
				this.productSearchBox.setVisibility(View.VISIBLE);
				this.discountCaption.setVisibility(View.VISIBLE);
				this.discountEdit.setVisibility(View.VISIBLE);
				this.financialCaption.setVisibility(View.VISIBLE);
				this.valueCaption.setVisibility(View.VISIBLE);
				this.valueCaption.setText(activity.getString(R.string.discount));
				this.customerCaption.setVisibility(View.VISIBLE);
				this.customerNameLabel.setVisibility(View.VISIBLE);
				// For the P1 discount type the label shows the owner's product name.
				this.customerNameLabel.setText(lineStore.getProductName());
				this.freeQuantityLabel.setVisibility(View.VISIBLE);
				break;
			case BuyP1GetP2QuantityAndP2Discount:
				this.buyQuantityCaption.setVisibility(View.VISIBLE);
				this.buyQuantityEdit.setVisibility(View.VISIBLE);
				this.secondNameLabel.setVisibility(View.VISIBLE);
				this.getQuantityEdit.setVisibility(View.VISIBLE);
				this.thirdNameLabel.setVisibility(View.VISIBLE);
				this.productSearchBox.setVisibility(View.VISIBLE);
				this.discountCaption.setVisibility(View.VISIBLE);
				this.discountEdit.setVisibility(View.VISIBLE);
				this.financialCaption.setVisibility(View.VISIBLE);
				this.valueCaption.setVisibility(View.VISIBLE);
				this.valueCaption.setText(activity.getString(R.string.discount));
				this.customerCaption.setVisibility(View.VISIBLE);
				this.customerNameLabel.setVisibility(View.VISIBLE);
				// For the P2 discount type the label shows the line's own get-product name; in New
				// mode this reads the freshly built line.
				this.customerNameLabel.setText(this.promotionLine.getCurrent().getGetProductName());
				this.freeQuantityLabel.setVisibility(View.VISIBLE);
				break;
		}
	}

	/**
	 * Stores the chosen unit type and shows its display text on all three unit labels beside the
	 * quantity fields.
	 */
	private void selectItem(DisplayItem2 item) {
		this.selectedItem = item.getData();
		itemNameLabel.setText(item.GetDisplayMember());
		secondNameLabel.setText(item.GetDisplayMember());
		thirdNameLabel.setText(item.GetDisplayMember());
	}

	/**
	 * Pushes selectedType and selectedItem into the UI. If selectedItem is not in the unit list,
	 * the labels keep their old text.
	 */
	private void refreshSpinners() {
		updateTypeVisibility(this.selectedType);

		for (DisplayItem2 item : (List<DisplayItem2>) catalog.getUnitTypes(this.activity)) {
			if (this.selectedItem == item.getData()) {
				selectItem(item);
				break;
			}
		}

		this.typeSpinner.setSelection(indexOfSelectedType());
		this.itemSpinner.setSelection(indexOfSelectedItem());
	}

	/**
	 * Only New mode is checked: the filled line is compared with equals against each existing
	 * level of the owner. An edited line in Update mode is never checked.
	 */
	private void checkDuplicate() throws ValidationException {
		switch (mode) {
			case New:
				for (PromotionRequestItem item : (List<PromotionRequestItem>) this.lineStore.getLevels(activity, true)) {
					if (this.promotionLine.equals(item)) {
						throw new ValidationException(R.string.toast_SameLinePromotion);
					}
				}
				break;
		}
	}

	/**
	 * Update mode always loads the given line. New mode loads the prefill line when there is one,
	 * and otherwise starts from defaults.
	 */
	private void initializeForMode(PromotionRequestItem line) {
		switch (this.mode) {
			case Update:
				populateFromLine(line);
				break;
			case New:
				if (line != null) {
					populateFromLine(line);
				} else {
					// Defaults to the first promotion type and the first unit type; both lists
					// must be non-empty or get(0) throws.
					this.selectedType = ((DisplayItem) catalog.getPromotionTypes(this.activity).get(0)).getItem();
					this.selectedItem = ((DisplayItem2) catalog.getUnitTypes(activity).get(0)).getData();
					refreshSpinners();
					// With the showPromotions setting on and a type that is not a price discount,
					// the owner's own product is prefilled as the get product.
					if (AppSettings.getInstance().showPromotions
							&& !this.selectedType.isPriceDiscount()) {
						String getProductId = lineStore.getProductId();
						Product product = Product.findProductByCode(getProductId,
								EnumSet.of(
										Product.ProductField.Id,
										Product.ProductField.Name
								));
						productSearchBox.setText(product.getFields().get(Product.ProductField.Name));
						// Assigned after setText because the text watcher has just cleared
						// selectedProduct.
						selectedProduct = product;
					}
				}
				break;
		}
	}

	/**
	 * Copies the line's current values into the form. Note that priceEdit receives
	 * buyFromQuantity, which validateAndSetPrice later writes back to the same property.
	 */
	private void populateFromLine(PromotionRequestItem promotionItem) {
		this.selectedType = promotionItem.getCurrent().getValueType();
		this.selectedItem = promotionItem.getCurrent().getQtyType();
		refreshSpinners();
		descriptionEdit.setText(promotionItem.getCurrent().getComment());
		buyQuantityEdit.setText(AppUtils.formatSmartNumber(promotionItem.getCurrent().getBuyMultiplyQuantity()));
		getQuantityEdit.setText(AppUtils.formatSmartNumber(promotionItem.getCurrent().getGetQuantity()));
		discountEdit.setText(AppUtils.formatSmartNumber(promotionItem.getCurrent().getDiscountPercent()));
		priceEdit.setText(AppUtils.formatSmartNumber(promotionItem.getCurrent().getBuyFromQuantity()));
		// Only types that are not price discounts carry a get product, so only they look it up and
		// prefill the search box.
		if (!this.selectedType.isPriceDiscount()) {
			String getProductId = promotionItem.getCurrent().getGetProductIdOut();
			Product product = Product.findProductByCode(getProductId,
					EnumSet.of(
							Product.ProductField.Id,
							Product.ProductField.Name
					));
			productSearchBox.setText(product.getFields().get(Product.ProductField.Name));
			selectedProduct = product;
		}
	}

	/**
	 * A parse failure (empty or non-numeric text) and a value of zero or less both return
	 * toast_InvalidPrice. For example, " 2.5 " is trimmed and stored as buyFromQuantity 2.5, while
	 * "0" fails.
	 */
	private void validateAndSetPrice() throws ValidationException {
		double buyFromQuantity = 0;
		try {
			buyFromQuantity = Double.parseDouble(priceEdit.getText().toString().trim());
		} catch (Exception e) {
			throw new ValidationException(R.string.toast_InvalidPrice);
		}
		if (buyFromQuantity > 0.0) {
			// Falls back to fileValue so there is always an object to write into; every
			// setter below relies on this.
			if (this.promotionLine.databaseValue == null) {
				this.promotionLine.databaseValue = this.promotionLine.fileValue;
			}
			((PromotionLevelRequest) this.promotionLine.databaseValue).setBuyFromQuantity(buyFromQuantity);
		} else {
			throw new ValidationException(R.string.toast_InvalidPrice);
		}
	}

	/**
	 * Same rule for the buy quantity field, which is stored as buyMultiplyQuantity; both failures
	 * give toast_InvalidQuantity.
	 */
	private void validateAndSetQuantity() throws ValidationException {
		double quantity = 0;
		try {
			quantity = Double.parseDouble(buyQuantityEdit.getText().toString().trim());
		} catch (Exception e) {
			throw new ValidationException(R.string.toast_InvalidQuantity);
		}
		if (quantity > 0.0) {
			if (this.promotionLine.databaseValue == null) {
				this.promotionLine.databaseValue = this.promotionLine.fileValue;
			}
			((PromotionLevelRequest) this.promotionLine.databaseValue).setBuyMultiplyQuantity(quantity);
		} else {
			throw new ValidationException(R.string.toast_InvalidQuantity);
		}
	}

	/**
	 * The discount field is stored as discountPercent for every type that uses it, including the
	 * price and redeem-amount types whose caption differs. Zero or unparsable text gives
	 * toast_InvalidDiscount.
	 */
	private void validateAndSetDiscount() throws ValidationException {
		double discount = 0;
		try {
			discount = Double.parseDouble(discountEdit.getText().toString().trim());
		} catch (Exception e) {
			throw new ValidationException(R.string.toast_InvalidDiscount);
		}
		if (discount > 0.0) {
			if (this.promotionLine.databaseValue == null) {
				this.promotionLine.databaseValue = this.promotionLine.fileValue;
			}
			((PromotionLevelRequest) this.promotionLine.databaseValue).setDiscountPercent(discount);
		} else {
			throw new ValidationException(R.string.toast_InvalidDiscount);
		}
	}

	/**
	 * Requires a product picked from the search list, or one prefilled during initialization;
	 * typed text alone is not enough. The product's id and name are written as the get product.
	 */
	private void validateAndSetEntry() throws ValidationException {
		if (this.selectedProduct == null) {
			throw new ValidationException(R.string.toast_NoProductSelected);
		} else {
			if (this.promotionLine.databaseValue == null) {
				this.promotionLine.databaseValue = this.promotionLine.fileValue;
			}
			((PromotionLevelRequest) this.promotionLine.databaseValue).setProductIdOut(this.selectedProduct.getFields().get(Product.ProductField.Id));
			((PromotionLevelRequest) this.promotionLine.databaseValue).setProductName(this.selectedProduct.getFields().get(Product.ProductField.Name));
		}
	}

	/**
	 * Same rule for the get quantity field, stored with setQuantity; it has its own error,
	 * toast_InvalidQuantity2.
	 */
	private void validateAndSetGetQuantity() throws ValidationException {
		double quantity = 0;
		try {
			quantity = Double.parseDouble(getQuantityEdit.getText().toString().trim());
		} catch (Exception e) {
			throw new ValidationException(R.string.toast_InvalidQuantity2);
		}
		if (quantity > 0.0) {
			if (this.promotionLine.databaseValue == null) {
				this.promotionLine.databaseValue = this.promotionLine.fileValue;
			}
			((PromotionLevelRequest) this.promotionLine.databaseValue).setQuantity(quantity);
		} else {
			throw new ValidationException(R.string.toast_InvalidQuantity2);
		}
	}

	/**
	 * Returns -1 on success, otherwise the string resource id of the first failed check. Checks
	 * run in order, and each one writes its value to databaseValue as it passes, so a later failure
	 * leaves the earlier values already set.
	 */
	protected int validateAndSave() {

		// Price is checked first for every type, so an invalid price is reported before any
		// type-specific field.
		try {
			this.validateAndSetPrice();

			// For example, with BuyP1GetP2QuantityAndP1Discount and a get quantity of "0", the buy
			// quantity has already been stored when toast_InvalidQuantity2 is returned, and the
			// product and discount are never checked.
			switch (selectedType) {
				case BuyP1GetP1Price:
					this.validateAndSetDiscount();
					break;
				case BuyP1GetP1FinancialDiscount:
					this.validateAndSetDiscount();
					break;
				case BuyP1GetRedeemAmount:
					this.validateAndSetDiscount();
					break;
				case BuyP1GetP2Quantity:
					this.validateAndSetQuantity();
					this.validateAndSetGetQuantity();
					this.validateAndSetEntry();
					break;
				case BuyP1GetP1Discount:
				case BuyP1GetP1DiscountFromDefaultPrice:
					this.validateAndSetDiscount();
					break;
				case BuyP1GetP2QuantityAndP1Discount:
					this.validateAndSetQuantity();
					this.validateAndSetGetQuantity();
					this.validateAndSetEntry();
					this.validateAndSetDiscount();
					break;
				case BuyP1GetP2QuantityAndP2Discount:
					this.validateAndSetQuantity();
					this.validateAndSetGetQuantity();
					this.validateAndSetEntry();
					this.validateAndSetDiscount();
					break;
			}
			// Same fallback as in each setter, so the common fields below always have a target.
			if (this.promotionLine.databaseValue == null) {
				this.promotionLine.databaseValue = this.promotionLine.fileValue;
			}
			((PromotionLevelRequest) this.promotionLine.databaseValue).setValueType(this.selectedType);
			((PromotionLevelRequest) this.promotionLine.databaseValue).setQtyType(this.selectedItem);
			((PromotionLevelRequest) this.promotionLine.databaseValue).setComment(this.descriptionEdit.getText().toString().trim());
			((PromotionLevelRequest) this.promotionLine.databaseValue).setPackageId("");
			((PromotionLevelRequest) this.promotionLine.databaseValue).setBuyProductName(lineStore.getProductName());

			// Runs last, so the line being compared already carries every value just entered.
			checkDuplicate();
			return -1;
		} catch (ValidationException e) {
			return e.getErrorResId();
		} catch (Exception e) {
			return R.string.an_error_has_occurred;
		}
	}

	/**
	 * Rebuilds filteredResults as the list the filter searches, then attaches a new adapter. A
	 * threshold of 1 opens the dropdown after the first typed character. It is called from
	 * onCreate and again from the show-all action.
	 */
	protected void setupSearchAdapter() {
		// filteredResults keeps the full list; the adapter works directly on allResults
		this.filteredResults = new ArrayList<Product>();
		if (this.allResults.size() > 0) {
			this.filteredResults.addAll(allResults);
		}

		productSearchBox.setThreshold(1);
		productSearchBox.setAdapter(new PromotionLineSearchAdapter(this, this.activity, this.allResults));
	}

	@Override
	protected int getLayoutId() {
		return R.layout.promotion_line_dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be in place before bindViews can find the widgets, and all widgets must
		// be bound before the adapter setup and initializeForMode use them.
		super.onCreate(savedInstanceState);

		this.bindViews();
		this.setupSearchAdapter();
		// New mode passes the optional prefill line, which may be null and then selects defaults;
		// Update mode passes the line being edited.
		initializeForMode(this.mode == EditActivityBase.EditMode.New ? newLine : promotionLine);
		// Focus and the keyboard go to the price field, which is validated first for every type.
		AppUtils.showKeyboard(this.activity, priceEdit);
	}

	/**
	 * The position indexes allResults, the same list the rows are rendered from.
	 */
	protected void selectSearchResult(int position) {
		this.productSearchBox.setText(((Product) this.allResults.get(position)).getFields().get(Product.ProductField.Name));
		this.productSearchBox.dismissDropDown();
		AppUtils.hideKeyboard(this.activity, this.productSearchBox);

		// Set after setText because the text watcher clears selectedProduct on every change.
		this.selectedProduct = (Product) this.allResults.get(position);
	}

	/**
	 * Called after the dialog is dismissed, with the saved line.
	 */
	protected abstract void onSaved(PromotionRequestItem promotionRequestItem);

	/**
	 * An inner, non-static class, so its filter reads the dialog's showAllResults, filteredResults
	 * and productSearchBox directly. Subclasses decide what a row click does.
	 */
	public abstract class SearchResultAdapter extends ArrayAdapter implements Filterable {

		private List items;
		private Filter searchFilter;

		private final Activity context;

		public SearchResultAdapter(Activity context, List items) {
			super(context, R.layout.order_send_continuation_row2, items);
			// A working list rebuilt on each filter pass, separate from the adapter's own
			// contents.
			this.items = new ArrayList();
			this.searchFilter = new Filter() {

				@Override
				protected synchronized FilterResults performFiltering(CharSequence searchString) {

					Filter.FilterResults filteredItems = new Filter.FilterResults();

					SearchResultAdapter.this.items.clear();
					if (showAllResults) {
						SearchResultAdapter.this.items.addAll(filteredResults);
					} else {
						for (Product product : (ArrayList<Product>) filteredResults) {
							if (product.getFields().get(Product.ProductField.Name).toLowerCase().contains(productSearchBox.getText().toString().trim().toLowerCase())
									|| product.getFields().get(Product.ProductField.Id).toLowerCase().contains(productSearchBox.getText().toString().trim().toLowerCase())) {
								SearchResultAdapter.this.items.add(product);
							}
						}
					}

					filteredItems.values = SearchResultAdapter.this.items;
					filteredItems.count = SearchResultAdapter.this.items.size();

					return filteredItems;
				}

				@Override
				protected synchronized void publishResults(CharSequence sequence, Filter.FilterResults filterResults) {

					List filteredItems = (List) filterResults.values;
					if (filterResults.count > 0) {
						SearchResultAdapter.this.clear();

						for (Product product : (List<Product>) filteredItems) {
							SearchResultAdapter.this.add(product);
						}

						notifyDataSetChanged();
					}
				}
			};
			this.context = context;
			setDropDownViewResource(R.layout.order_send_continuation_row2);
		}

		@Override
		public Filter getFilter() {
			return this.searchFilter;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			View rowView = view;
			if (rowView == null) {
				PromotionLineDialog.SearchRowHolder viewHolder = new PromotionLineDialog.SearchRowHolder();
				LayoutInflater inflater = this.context.getLayoutInflater();
				rowView = inflater.inflate(R.layout.order_send_continuation_row2, null);
				viewHolder.idView = (TextView) rowView.findViewById(R.id.Text_Left_1);
				viewHolder.nameView = (TextView) rowView.findViewById(R.id.Text_Left_2);
				rowView.setTag(viewHolder);
			}

			PromotionLineDialog.SearchRowHolder holder = (PromotionLineDialog.SearchRowHolder) rowView.getTag();
			holder.nameView.setText(((Product) allResults.get(position)).getFields().get(Product.ProductField.Name));
			holder.idView.setText(((Product) allResults.get(position)).getFields().get(Product.ProductField.Id));

			// A row click passes the same position on to onItemClick.
			rowView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					onItemClick(position);
				}
			});
			return rowView;
		}

		public abstract void onItemClick(int index);
	}

	/**
	 * Looks up every widget, then wires both spinners, the save and cancel buttons, and the search
	 * box listeners. Finally the title is set to the owner's product name.
	 */
	private void bindViews() {
		titleLabel = (TextView) findViewById(R.id.textView_EditPromotionLineTitle);
		itemNameLabel = (TextView) findViewById(R.id.label_FreeName);
		secondNameLabel = (TextView) findViewById(R.id.label_FreeName2);
		thirdNameLabel = (TextView) findViewById(R.id.label_FreeName3);
		buyQuantityCaption = (TextView) findViewById(R.id.label_BuyQuantity);
		discountCaption = (TextView) findViewById(R.id.label_Discount);
		financialCaption = (TextView) findViewById(R.id.label_PercentOrMoney);
		valueCaption = (TextView) findViewById(R.id.label_PriceOffer);
		customerCaption = (TextView) findViewById(R.id.label_2PromoBuyID);
		customerNameLabel = (TextView) findViewById(R.id.textViewPromotionItemName);
		freeQuantityLabel = (TextView) findViewById(R.id.label_FreeQuantity);
		buyQuantityEdit = (EditText) findViewById(R.id.editText_BuyQuantity);
		getQuantityEdit = (EditText) findViewById(R.id.editText_BuyQuantity2);
		discountEdit = (EditText) findViewById(R.id.editText_Discount);
		priceEdit = (EditText) findViewById(R.id.editText_Price);
		descriptionEdit = (EditText) findViewById(R.id.editText_DesiredQuantityDescription);
		typeSpinner = (CloseableSpinner) findViewById(R.id.SpinnerDisplayItemType);
		itemSpinner = (CloseableSpinner) findViewById(R.id.spinner1);
		productSearchBox = (ClearableAutoCompleteTextView) findViewById(R.id.editText_Link);

		typeSpinner.setAdapter(new SpinnerRadioAdapter(this.activity, catalog.getPromotionTypes(this.activity), typeSpinner) {
			@Override
			public void onItemSelected(int position) {
				// A type change updates selectedType and re-applies field visibility at once, so
				// the fields shown match the checks save will run.
				selectedType = ((DisplayItem) catalog.getPromotionTypes(activity).get(position)).getItem();
				updateTypeVisibility(((DisplayItem) catalog.getPromotionTypes(activity).get(position)).getItem());
			}

			@Override
			protected int getTextSizeOverride() {
				return 15;
			}
		});
		itemSpinner.setAdapter(new SpinnerRadioAdapter(this.activity, catalog.getUnitTypes(activity), itemSpinner) {
			@Override
			public void onItemSelected(int position) {
				selectItem(((DisplayItem2) catalog.getUnitTypes(activity).get(position)));
			}

			@Override
			protected int getTextSizeOverride() {
				return 15;
			}
		});
		saveButton = (Button) findViewById(R.id.button_Save);
		// Only a result of -1 saves: the level is marked updated, the line is flagged with
		// setCanceled(true), its source is set to Database, and it is added to the owner in New
		// mode only, since Update edits the line in place. Any other result is a string id shown
		// as a toast, and the dialog stays open.
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				int validationResult = validateAndSave();
				if (validationResult == -1) {
					((PromotionLevelRequest) promotionLine.databaseValue).setUpdated();
					promotionLine.setCanceled(true);
					promotionLine.setSource(PersistableItem.RecordSource.Database);

					switch (mode) {
						case New:
							lineStore.addLevel(PromotionLineDialog.this.activity, promotionLine);
							break;
					}

					dismiss();
					onSaved(promotionLine);
				} else {
					AppUtils.showToastMessage(PromotionLineDialog.this.activity, PromotionLineDialog.this.activity.getString(validationResult), 150);
				}
			}
		});
		cancelButton = (Button) findViewById(R.id.button_Cancel);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		// Show-all sets the flag and rebuilds the adapter, so the next filter pass lists every
		// product.
		this.productSearchBox.setOnShowAllClickListener(new SimpleAction() {

			@Override
			public void run() {
				showAllResults = true;
				setupSearchAdapter();
			}
		});
		this.productSearchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {

			}

			// Any edit, including setText from code, drops the current pick, so changing the text
			// forces a new choice from the list.
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				selectedProduct = null;
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Typing non-blank text returns to matching; clearing the box leaves the flag
				// unchanged.
				if (s.toString().trim().length() > 0) {
					showAllResults = false;
				}
			}
		});
		titleLabel.setText(this.lineStore.getProductName());

	}
}

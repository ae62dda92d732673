/*
 * Edits one mix-and-match basket of the current document. It works on a copy of the stored basket,
 * or on a new basket applied to the document, and shows the buy items and get items in two
 * filterable lists. Quantities come from the on-screen keyboard or an amount dialog and pass
 * through onValueSet, checkMinimumQuantity, roundToMultiple and onValueChanged into updateQuantity
 * and applyItemChange, which recompute the basket level, the get status and the totals.
 * selectedLine, buySelected and getSelected, selectedPosition and filterMode are shared by the
 * adapters, the row filter and the keyboard callbacks. Saving runs the static error and warning
 * checks, copies the working basket back and saves the document; going back restores the discount
 * rates captured at start.
 */
package com.jalvavio.android;

import ui.activity.BaseActivity;
import app.callbacks.DialogController;
import app.callbacks.ListActions;
import app.callbacks.StringContainsChecker;
import app.ui.ItemQuantityDialog;
import app.ui.ProductExtraDetailsDialog;
import app.dialogs.SnackbarUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BasketItem;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ItemList;
import com.jalvavio.BL.MixMatchBasket;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@SuppressLint({ "InflateParams", "DefaultLocale" })
public class BasketDetailsActivity extends BaseActivity implements DialogController, ListActions {
	// Read by BasketLine.IsContainString, so it must be set before an adapter asks its ItemList to
	// filter; NoFiler makes that check answer false, and revertFilter restores the full list
	// instead of filtering.
	private enum FilterMode {
		NoFiler, OrderedProducts, Search, Mandatory, Maximum
	};

	// Row model for one basket item. It holds display data plus the editable quantity text, and
	// its filter check looks at the activity's filterMode rather than only at the text passed in.
	class BasketLine implements StringContainsChecker {
		private String code;
		private String name;
		/**
		 * Raw text of the quantity being edited; getQuantity parses it, and updateQuantity copies
		 * it into the basket for the line's side.
		 */
		private String quantityText;
		private double price;
		private MixMatchBasket.ItemType itemType;
		/**
		 * Price factor shown in the row when the side's calc attribute is FactorOnQuantity, and
		 * used by calculateMaxQuantity and the single-get fill to convert amounts into this line's
		 * units.
		 */
		private double factor;
		private double orderedQuantity;
		private double mandatoryQuantity;
		private double maximumQuantity;
		/**
		 * Base count that updateItemsForFactor multiplies by a factor to tell whether the basket
		 * value still holds a derived quantity.
		 */
		private double caseCount;
		private double multiple;
		private boolean selected = false;
		private MixMatchBasket.QuantityType quantityUnit;
		private double caseSize;
		private DocumentLine.eProductQtyType saleType;
		/**
		 * When set, the line counts as linked: its quantity is edited through AmountDialog instead
		 * of the keyboard, and the row shows the document line quantity on its button.
		 */
		private DocumentLine documentLine;

		public double getFactor() {
			return factor;
		}

		public double getCaseCount() {
			return caseCount;
		}

		public double getMandatoryQuantity() {
			return mandatoryQuantity;
		}

		/**
		 * Scales the stored maximum by the basket multiplier, e.g. a stored maximum of 5 with
		 * multiplier 2 gives 10.
		 */
		public double getMaximumQuantity() {
			return maximumQuantity * basket.getMultiplier();
		}

		public double getMultiple() {
			return multiple;
		}

		public boolean isSelected() {
			return selected;
		}

		private MixMatchBasket.QuantityType getQuantityUnit() {
			return quantityUnit;
		}

		public DocumentLine.eProductQtyType getSaleType() {
			return saleType;
		}

		public double getCaseSize() {
			return caseSize;
		}

		/**
		 * Cases with a positive case size give a per-unit price, e.g. price 24 and case size 6
		 * give "4.0"; otherwise the stored price is shown as it is.
		 */
		public String getUnitPriceText() {
			return String
					.valueOf(getQuantityUnit() == MixMatchBasket.QuantityType.Cases
							&& getCaseSize() > 0 ? price / getCaseSize() : price);
		}

		public MixMatchBasket.ItemType getItemType() {
			return itemType;
		}

		public String getCode() {
			return code;
		}

		public String getName() {
			return name;
		}

		public double getOrderedQuantity() {
			return orderedQuantity;
		};

		public BasketLine(String code, String name, double orderedQuantity,
				double mandatoryQuantity, double maximumQuantity,
				MixMatchBasket.ItemType itemType, double multiple,
				double factor, double caseCount, DocumentLine documentLine) {
			this.code = code;
			this.name = name;
			this.orderedQuantity = orderedQuantity;
			this.mandatoryQuantity = mandatoryQuantity;
			this.maximumQuantity = maximumQuantity;
			this.itemType = itemType;
			this.multiple = multiple;
			this.factor = factor;
			this.caseCount = caseCount;
			this.documentLine = documentLine;
		}

		/**
		 * A stored maximum of zero or less means no limit. Otherwise v is compared with the scaled
		 * maximum, e.g. stored 3, multiplier 2: 7 exceeds and 6 does not.
		 */
		public boolean exceedsMaximum(double v) {
			return maximumQuantity > 0 && v > getMaximumQuantity();
		}

		public void setOrderedQuantity(double value) {
			orderedQuantity = value;
		}

		/**
		 * OrderedProducts keeps lines whose basket value on their own side is positive. Search
		 * lowercases code and name but compares them with value as passed. Mandatory and Maximum
		 * test the stored limits, and NoFiler falls through to false.
		 */
		public boolean IsContainString(String value) {
			switch (filterMode) {
			case OrderedProducts:
				if (itemType == MixMatchBasket.ItemType.Buy) {
					if (basket.getBuyValue(code) > 0) {
						return true;
					}
				} else if (itemType == MixMatchBasket.ItemType.Get) {
					if (basket.getGetValue(code) > 0) {
						return true;
					}
				}
				break;
			case Search:
				return code.toLowerCase().contains(value)
						|| name.toLowerCase().contains(value);
			case Mandatory:
				return mandatoryQuantity > 0;
			case Maximum:
				return maximumQuantity > 0;
			}
			return false;
		}

		public void setQuantityUnit(MixMatchBasket.QuantityType qtyType) {
			quantityUnit = qtyType;
		};

		public void setCaseCount(double caseCount2) {
			caseCount = caseCount2;
		}

		public void setMandatoryQuantity(double mandatoryQuantity) {
			this.mandatoryQuantity = mandatoryQuantity;
		}

		public void setMaximumQuantity(double maximumQuantity) {
			this.maximumQuantity = maximumQuantity;
		}

		public void setPrice(double p) {
			price = p;
		}

		public void setCaseSize(double caseSize) {
			this.caseSize = caseSize;
		}

		public void setSaleType(DocumentLine.eProductQtyType saleType) {
			this.saleType = saleType;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setQuantityText(String quantity) {
			quantityText = quantity;
		};

		public String getQuantityText() {
			return quantityText;
		};

		/**
		 * Every quantity check reads this parsed text, so a line's quantity is only as current as
		 * its last setQuantityText.
		 */
		public double getQuantity() {
			return AppUtils.parseDoubleSafe(quantityText);
		}

		/**
		 * Converts cases into units for the stock alert, e.g. 3 cases with case size 12 give 36;
		 * any other unit returns the quantity unchanged.
		 */
		public double getTotalUnits() {
			if (getQuantityUnit() == MixMatchBasket.QuantityType.Cases) {
				return getQuantity() * getCaseSize();
			}
			return getQuantity();
		}
	}

	// Working copy edited by this screen; the document's basket changes only when saveAndFinish
	// copies this into originalBasket.
	MixMatchBasket basket = null;
	private Document document = null;

	private Keyboard keyboard = null;

	ListView buyListView = null;

	private ListView getListView = null;
	private EditText buyFilterEditText;
	private EditText getFilterEditText;
	// Switched off by clearSearchText so that emptying the filter box programmatically does not
	// start a new text search.
	private boolean textWatcherEnabled = true;
	// Set in getView when the only get row is the selected one; onValueChanged then skips filling
	// that row automatically.
	private boolean singleGetSelected;
	// Blocks re-entry of the single-get fill, because that fill itself calls applyItemChange and
	// updateTotals.
	private boolean updatingSingleGet = false;

	// Line currently bound to the keyboard; null until the first row is chosen, and most check
	// methods treat null as "nothing to validate".
	private BasketLine selectedLine = null;

	List buyLines = null;

	private List getLines = null;

	ItemListAdapter buyAdapter = null;

	private ItemListAdapter getAdapter = null;

	private FilterMode filterMode = FilterMode.NoFiler;

	// Adapter position of the selected row, recorded each time getView binds it; canAccept moves
	// to the row after it.
	private int selectedPosition = -1;

	// Tells which list holds the selection, and so which adapter to refresh and which branch of
	// roundToMultiple runs.
	private boolean buySelected = false;

	private boolean getSelected = false;

	// Basket stored in the document; null when the screen had to build a new basket.
	private com.jalvavio.BL.MixMatchBasket originalBasket;

	private TextView applyMaximumTextView;

	private TextView basketAmountTextView;

	private TextView basketLimitsTextView;

	// True while the amount dialog for a linked line is open; cleared when the dialog validates or
	// closes.
	private boolean editInProgress;

	// Snapshot of the discount rates taken once the screen has loaded, put back by onBackPressed.
	private Map originalGettingQuantities = null;

	// Orders rows by code with String.compareTo, so the order is case-sensitive and lexicographic,
	// e.g. "B10" comes before "B2".
	private class ItemCodeComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {

			BasketLine basketLine1 = (BasketLine) lhs;
			BasketLine basketLine2 = (BasketLine) rhs;
			return basketLine1.getCode().compareTo(basketLine2.getCode());
		}

	};

	// Buy total, then get total against the level amount, and, for buy-get baskets only, the
	// current level's get discount.
	private void updateTotals() {
		basketAmountTextView.setText(getString(R.string.txtBasketAmount,
				AppUtils.formatAmount(basket.getBuyValueTotal())));
		basketLimitsTextView.setText(getString(R.string.txtbasketLimits,
				AppUtils.formatAmount(basket.getGetValueTotal()), AppUtils.formatAmount(basket.getLevelAmount())));
		if (basket.isBuyGetType()) {
			applyMaximumTextView.setText(getString(R.string.txtBasketAmount,
					AppUtils.formatAmount(basket.getCurrentLevel().getGetDiscount())));
		}
	}

	// Moves the keyboard to the next row of the list that holds the selection. selectItem runs the
	// checks on the current line first; past the last row getItem returns null and nothing moves.
	// Returns false in every case.
	@Override
	public boolean canAccept() {
		if (selectedLine != null) {
			BasketLine l = null;
			if (buySelected) {
				l = (BasketLine) buyAdapter.getItem(selectedPosition + 1);
			} else if (getSelected) {
				l = (BasketLine) getAdapter.getItem(selectedPosition + 1);
			}
			if (l != null) {
				selectItem(l, false);
			}
		}
		return false;
	}

	// Binds BasketLine rows for one side. It works on a copy of the list it is given, so changes
	// to buyLines or getLines reach the screen only through setLines or a new adapter, while
	// changes inside shared BasketLine objects need only notifyDataSetChanged.
	class ItemListAdapter extends BaseAdapter {
		private ItemList itemsData = null;
		/**
		 * Used only for get rows: set when the distinct-product limit is reached, it hides the
		 * quantity button of get rows that have no quantity.
		 */
		private boolean filterEnabled = false;
		private MixMatchBasket.ItemType buyOrGet;

		public boolean isFilterEnabled() {
			return filterEnabled;
		}

		public void setFilterEnabled(boolean b) {
			filterEnabled = b;
		}

		public ItemListAdapter(List newValue, MixMatchBasket.ItemType buyOrGet1) {
			itemsData = new ItemList(new ArrayList(newValue));
			buyOrGet = buyOrGet1;
		}

		public void setLines(List newValue) {
			itemsData.setItems(new ArrayList(newValue));
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return itemsData.getItems().size();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns null instead of throwing for a position past the end, which lets canAccept probe
		 * the next row safely.
		 */
		public BasketLine getItem(int position) {
			if (position < itemsData.getItems().size()) {
				return (BasketLine) itemsData.getItems().get(position);
			}
			return null;
		}

		/**
		 * selectItem with the current line and canceled true commits that line's quantity without
		 * reopening the keyboard. The mode is set before filtering because the row predicate reads
		 * it, and the placeholder text only matters in Search mode.
		 */
		public void showMaximum() {
			clearSearchText();
			selectItem(selectedLine, true);
			filterMode = FilterMode.Maximum;
			itemsData.filterByText("NoText");
			Collections.sort(itemsData.getItems(), new ItemCodeComparator());
			notifyDataSetChanged();
		}

		/**
		 * Keeps rows with a positive basket value on their side, sorted by code.
		 */
		public void showOrderedProducts() {
			clearSearchText();
			selectItem(selectedLine, true);
			filterMode = FilterMode.OrderedProducts;
			itemsData.filterByText("NoText");
			Collections.sort(itemsData.getItems(), new ItemCodeComparator());
			notifyDataSetChanged();
		}

		/**
		 * Keeps rows with a mandatory quantity; validateBasket and validateBasketOrder use it to
		 * point at items below their minimum.
		 */
		public void showMandatory() {
			clearSearchText();
			selectItem(selectedLine, true);
			filterMode = FilterMode.Mandatory;
			itemsData.filterByText("NoText");
			Collections.sort(itemsData.getItems(), new ItemCodeComparator());
			notifyDataSetChanged();
		}

		/**
		 * Restores every row from getAllItems instead of filtering, then sorts by code.
		 */
		public void revertFilter() {
			clearSearchText();
			selectItem(selectedLine, true);
			filterMode = FilterMode.NoFiler;
			itemsData.setItems(itemsData.getAllItems());
			Collections.sort(itemsData.getItems(), new ItemCodeComparator());
			notifyDataSetChanged();
		}

		/**
		 * Unlike the other filters it leaves the search box alone, since the box's own text is
		 * what arrives here.
		 */
		public void filterByText(String filterText) {
			selectItem(selectedLine, true);
			filterMode = FilterMode.Search;
			itemsData.filterByText(filterText);
			Collections.sort(itemsData.getItems(), new ItemCodeComparator());
			notifyDataSetChanged();
		}

		/**
		 * Binds one row from scratch each time, setting visibility in both branches wherever a
		 * recycled view could still hold another row's state.
		 */
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// Picked from the buy or get attribute by the adapter's side; an exception leaves it
			// null, which hides the factor section.
			MixMatchBasket.CalcAttribute calculationAtribute = null;
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.row_basket_lines, null);
			}

			final BasketLine i = (BasketLine) itemsData.getItems().get(position);

			TextView itemCode = (TextView) v
					.findViewById(R.id.basketItemCodeTextView);
			itemCode.setText(i.getCode());
			TextView itemName = (TextView) v
					.findViewById(R.id.basketItemNameTextView);
			itemName.setText(i.getName());

			TextView quantity = (TextView) v
					.findViewById(R.id.basketItemQuantityTextView);
			quantity.setText(AppUtils.formatQuantity(i.getOrderedQuantity()));
			ImageButton note = (ImageButton) v.findViewById(R.id.notesImageButton);
			note.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					new ProductExtraDetailsDialog(BasketDetailsActivity.this,
							document, getItem(position).code).show();
				}
			});
			try {
				if (buyOrGet == MixMatchBasket.ItemType.Buy) {
					calculationAtribute = basket.getBuyCalcAttribute();
				} else {
					calculationAtribute = basket.getGetCalcAttribute();
				}
			} catch (Exception e) {

			}
			View factorLinearLayout = v
					.findViewById(R.id.basketItemFactorLinearLayout);
			factorLinearLayout
					.setVisibility(((calculationAtribute != null && calculationAtribute == MixMatchBasket.CalcAttribute.FactorOnQuantity) ? View.VISIBLE
							: View.GONE));
			if (calculationAtribute != null
					&& calculationAtribute == MixMatchBasket.CalcAttribute.FactorOnQuantity) {
				TextView factorTextView = (TextView) v
						.findViewById(R.id.basketItemFactorTextView);
				// A factor of 1 gets the one-price label. Whole factors, 0 and negatives among
				// them, get the multi-price label, e.g. 3 gives "3". Positive fractions such as
				// 1.5 use the mixed-fraction format, and other non-whole values give empty text.
				double factor = i.getFactor();
				factorTextView.setText(factor == 1 ? getString(R.string.labelOnePrice) : ((int) factor == factor ? 
						getString(R.string.labelMultiPrice,
								AppUtils.formatSmartNumber(factor)) :
									(factor > 0?getString(R.string.labelMultiPrice,
											AppUtils.formatMixedFraction(factor)):"")));
			}

			// Only buy rows of a basket enabled for the document show a discount rate stored for
			// their code and the button that opens QuantityDialog.
			if (basket.isBasketEnabledForDocument()
					&& buyOrGet == MixMatchBasket.ItemType.Buy) {
				if (basket.getDiscountRates().containsKey(getItem(position).getCode())) {
					v.findViewById(R.id.aplyMaximumBottomLinearLayout).setVisibility(View.VISIBLE);
					TextView gettingQuantityTextView = (TextView) v
							.findViewById(R.id.applyMaxPricetTextView);
					gettingQuantityTextView
							.setText(AppUtils.formatQuantity(((Double) basket
											.getDiscountRates().get(getItem(position).getCode()))
											.doubleValue()));
				} else {
					v.findViewById(R.id.aplyMaximumBottomLinearLayout).setVisibility(View.GONE);
				}

				ImageButton quantityButton = (ImageButton) v
						.findViewById(R.id.quantityDetailImageButton);
				quantityButton.setVisibility(View.VISIBLE);
				quantityButton
						.setOnClickListener(new QuantityButtonListener(this,
								position));
			} else {
				ImageButton quantityButton = (ImageButton) v
						.findViewById(R.id.quantityDetailImageButton);
				quantityButton.setVisibility(View.GONE);
				v.findViewById(R.id.aplyMaximumBottomLinearLayout).setVisibility(View.GONE);
			}

			// The minimum is printed with Double.toString, e.g. 2 shows as "2.0".
			if (getItem(position).getMandatoryQuantity() > 0) {
				View mqll = v
						.findViewById(R.id.basketItemtMandatoryQuantityLinearLayout);
				mqll.setVisibility(View.VISIBLE);
				mqll.setBackgroundColor(getResources().getColor(
						R.color.item_mandatory_background));
				((TextView) v
						.findViewById(R.id.basketItemtMandatoryQuantityTextView))
						.setText(Double.toString(getItem(position).getMandatoryQuantity()));
			} else {
				v.findViewById(R.id.basketItemtMandatoryQuantityLinearLayout)
						.setVisibility(View.GONE);
			}

			// Uses the scaled maximum, so the number shown already includes the basket multiplier.
			if (i.getMaximumQuantity() > 0) {
				View maxQuantity = v
						.findViewById(R.id.basketItemtMaximumQuantityLinearLayout);
				maxQuantity.setVisibility(View.VISIBLE);
				maxQuantity.setBackgroundColor(getResources().getColor(
						R.color.item_mandatory_background));
				TextView tv = (TextView) v
						.findViewById(R.id.basketItemtMaximumQuantityTextView);
				tv.setText(String.valueOf(i.getMaximumQuantity()));
			} else {
				v.findViewById(R.id.basketItemtMaximumQuantityLinearLayout)
						.setVisibility(View.GONE);
			}
			TextView itemDocumentUnit = (TextView) v
					.findViewById(R.id.itemDocumentUnit);
			// Shown when the failedCount setting holds the List view-mode flag and the document
			// type has a quantity type other than -1.
			if (AppUtils.hasFlags(AppSettings.getInstance().failedCount,
					AppSettings.ImageViewMode.List.ordinal())
					&& document.docType.qtyType != -1) {
				itemDocumentUnit
						.setVisibility(View.VISIBLE);
				String unitCode = i.getUnitPriceText();
				itemDocumentUnit.setText(String.format("%s %s", getString(R.string.title_unit),
						unitCode));
			}
			Button button = (Button) v
					.findViewById(R.id.basketItemQuantityButton);
			// The button starts with the raw basket value for the row's side. A linked row moves
			// that value, formatted when it parses, to a separate label and shows the document
			// line quantity on the button instead.
			String quantityText = "0";
			if (i.getItemType() == MixMatchBasket.ItemType.Buy) {
				quantityText = basket.getBuyRawValue(i.getCode());
			} else if (i.getItemType() == MixMatchBasket.ItemType.Get) {
				quantityText = basket.getGetRawValue(i.getCode());
			}
			if (i.documentLine != null) {
				Double d = AppUtils.parseDoubleOrNull(quantityText);
				if (d != null) {
					quantityText = AppUtils.formatSmartNumber(d);
				}
				((TextView) v.findViewById(R.id.weightCalculateItemQuantityTextView)).setText(getString(
						R.string.item_quantity_form, quantityText));
				v.findViewById(R.id.manualItemQuantityTitleLinearLayout).setVisibility(View.VISIBLE);
				quantityText = String.valueOf(i.documentLine.getQuantity());
			} else {
				v.findViewById(R.id.manualItemQuantityTitleLinearLayout).setVisibility(View.GONE);
			}

			button.setText(quantityText);
			// Hides the soft keyboard of the buy filter and clears its focus before selecting, so
			// typing goes to the quantity keyboard and not to the search box.
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(final View v) {
					try {
						AppUtils.hideKeyboard(BasketDetailsActivity.this, buyFilterEditText);
					} catch (Exception e) {

					}
					buyFilterEditText.clearFocus();
					selectItem(i, false);
				}
			});
			// The selected row's button is disabled and attached to the keyboard, and its position
			// is recorded for canAccept.
			if (i.isSelected()) {
				if (buyOrGet == MixMatchBasket.ItemType.Get
						&& getLines.size() == 1) {
					singleGetSelected = true;
				}
				button.setEnabled(false);
				showKeyboardForButton(button);
				selectedPosition = position;
			} else {
				button.setEnabled(true);
				if (buyOrGet == MixMatchBasket.ItemType.Get
						&& getLines.size() == 1) {
					singleGetSelected = false;
				}
			}
			// Once the get-item limit is reached, get items without quantity can't be edited
			if (buyOrGet == MixMatchBasket.ItemType.Get
					&& isFilterEnabled() && !(i.getQuantity() > 0)) {
				// INVISIBLE rather than GONE keeps the row layout the same size.
				button.setVisibility(View.INVISIBLE);
			} else {
				button.setVisibility(View.VISIBLE);
			}

			return v;
		}
	}

	// With all true the buy lines are rebuilt. Otherwise existing buy lines are refreshed in
	// place: a discount rate at or above the level's get discount is removed and the product
	// discount recomputed, and a lower rate recomputes the net amount from the base value. For
	// example, with a level discount of 8, a rate of 10 is dropped and a rate of 5 is applied.
	private void reloadItems(boolean all) {
		if (all) {
			loadBuyItems();
		} else {
			for (BasketLine l : (List<BasketLine>) buyLines) {
				BasketItem bi = basket.findBuyItem(l
						.getCode());
				if (basket.getDiscountRates().containsKey(l.getCode())) {
					if ((Double) basket.getDiscountRates().get(l.getCode()) >= basket.getCurrentLevel()
							.getGetDiscount()) {
						basket.getDiscountRates().remove(l.getCode());
						basket.updateDiscountForProduct(l.getCode());
					} else {
						bi.setNetAmount(basket.calcDiscount(bi, bi.getBaseValue()));
					}
				}
				l.setOrderedQuantity(bi.getNetAmount());
				l.setMandatoryQuantity(bi.getMinQuantity());
				l.setMaximumQuantity(bi.getMaxQuantity());
				l.setCaseCount(bi.getQuantityValue());
			}
		}

		// Get lines are always rebuilt as new objects, so the get adapter needs setLines to see
		// them, not just a refresh.
		getLines.clear();

		for (BasketItem bi : (List<BasketItem>) basket.getGetItems()) {
			BasketLine l = new BasketLine(bi.getProductCode(), bi.getName(),
					bi.getGetQuantity(), bi.getMinQuantity(), bi.getMaxQuantity(),
					bi.getItemType(), bi.getMultiple(basket),
					bi.getFactor(), bi.getQuantityValue(), bi.getLine());
			l.setQuantityText(basket.getGetRawValue(l.getCode()));
			l.setSaleType(bi.getWeightMode());
			l.setPrice(bi.getPricingValue());
			l.setCaseSize(bi.getPackSize());
			l.setQuantityUnit(basket.getQtyType());
			getLines.add(l);
		}
		// With no selection, for instance during initViews before the adapters exist, no adapter
		// is touched.
		if (selectedLine != null) {
			if (buyAdapter != null) {
				buyAdapter.notifyDataSetChanged();
			}
			if (getAdapter != null) {
				getAdapter.setFilterEnabled(false);
				getAdapter.setLines(getLines);
			}
		}

	}

	// Rebuilds buy lines with net amount as ordered quantity and the raw buy value as text.
	// Callers must attach a new adapter or call setLines, because the existing adapter holds its
	// own copy of the list.
	final void loadBuyItems() {
		buyLines.clear();
		for (BasketItem bi : (List<BasketItem>) basket.getBuyItems()) {
			BasketLine l = new BasketLine(bi.getProductCode(), bi.getName(),
					bi.getNetAmount(), bi.getMinQuantity(), bi.getMaxQuantity(),
					bi.getItemType(), bi.getMultiple(basket),
					bi.getFactor(), bi.getQuantityValue(), bi.getLine());
			l.setQuantityText(basket.getBuyRawValue(l.getCode()));
			l.setSaleType(bi.getWeightMode());
			l.setPrice(bi.getPricingValue());
			l.setCaseSize(bi.getPackSize());
			l.setQuantityUnit(basket.getQtyType());
			buyLines.add(l);
		}
	}

	// Sends keyboard output to the given row button as a unit quantity; show is skipped when the
	// keyboard is already open.
	private void showKeyboardForButton(final View v) {
		keyboard.display = (Button) v;
		keyboard.buttonType = ProductListAdapter.ButtonType.BtnUnit;
		if (!keyboard.open) {
			keyboard.show();
		}
	}

	// A buy change matters only when updateLevel reports true, and then lines, get status and
	// totals are refreshed. A get change that drives calcGetStatus to 1, the over-limit state,
	// trims selectedLine, not i, to calculateMaxQuantity and reports the limit. For example, 5
	// trimmed to 3 becomes "3", while a linked line has its weights cleared and is set to 0
	// instead.
	private void applyItemChange(BasketLine i) {
		if (i != null) {
			if (i.getItemType() == MixMatchBasket.ItemType.Buy) {
				if (basket.updateLevel()) {
					reloadItems(false);
					basket.calcGetStatus();
					updateTotals();
				}
			} else if (i.getItemType() == MixMatchBasket.ItemType.Get) {
				if (basket.calcGetStatus() == 1) {
					if (selectedLine != null) {
						double maxQty = calculateMaxQuantity(i, true);
						if (maxQty != selectedLine.getQuantity() && i.documentLine != null) {
							i.documentLine.setWeightsQuantity(0);
							i.documentLine.TotalWeight = 0;
							i.documentLine.getProductWeights().clear();
							maxQty = 0;
						}
						selectedLine.setQuantityText(Integer.toString((int) maxQty));
						updateQuantity(selectedLine, selectedLine.getQuantityText());

						BaseAdapter newAdapter = null;
						if (selectedLine.getItemType() == MixMatchBasket.ItemType.Buy) {
							newAdapter = buyAdapter;
						} else if (selectedLine.getItemType() == MixMatchBasket.ItemType.Get) {
							newAdapter = getAdapter;
						}
						if (newAdapter != null) {
							newAdapter.notifyDataSetChanged();
						}
						basket.calcGetStatus();
						updateTotals();
					}
					showMaxQuantityReached();
				}
				// Counts get rows with a positive quantity. At or above the level's
				// distinct-product count, e.g. 2 of 2, the get adapter hides the buttons of the
				// empty rows; below it they return. The adapter is refreshed only when that state
				// flips.
				if (basket.getCurrentLevel().getDistinctProductQty() > 0) {
					int count = 0;
					for (BasketLine l : (List<BasketLine>) getLines) {
						if (l.getQuantity() > 0) {
							++count;
						}
					}

					if (count >= basket.getCurrentLevel().getDistinctProductQty()) {
						if (!getAdapter.isFilterEnabled()) {
							getAdapter.setFilterEnabled(true);
							getAdapter.notifyDataSetChanged();
						}
					} else {
						if (getAdapter.isFilterEnabled()) {
							getAdapter.setFilterEnabled(false);
							getAdapter.notifyDataSetChanged();
						}
					}
				}

			}
		}
	}

	// true picks the buy panel and false the get panel; showMoreText swaps to the hide-more
	// layout, otherwise to the show-more layout.
	private void setFilterVisibility(boolean buyOrGet, boolean showMoreText) {
		if (buyOrGet) {
			if (showMoreText) {
				((View) findViewById(R.id.shoeMoreFilterLinearLayout))
						.setVisibility(View.GONE);
				((View) findViewById(R.id.hideMoreFilterLinearLayout))
						.setVisibility(View.VISIBLE);

			} else {
				((View) findViewById(R.id.shoeMoreFilterLinearLayout))
						.setVisibility(View.VISIBLE);
				((View) findViewById(R.id.hideMoreFilterLinearLayout))
						.setVisibility(View.GONE);
			}

		} else {
			if (showMoreText) {
				((View) findViewById(R.id.shoeMoreFilterLinearLayout2))
						.setVisibility(View.GONE);
				((View) findViewById(R.id.hideMoreFilterLinearLayout2))
						.setVisibility(View.VISIBLE);

			} else {
				((View) findViewById(R.id.shoeMoreFilterLinearLayout2))
						.setVisibility(View.VISIBLE);
				((View) findViewById(R.id.hideMoreFilterLinearLayout2))
						.setVisibility(View.GONE);
			}
		}
	}

	// Writes the text into the basket only; the line's own text must already hold the same value.
	// A null line is ignored.
	private void updateQuantity(BasketLine i, String quantity) {
		if (i != null) {
			if (i.getItemType() == MixMatchBasket.ItemType.Buy) {
				basket.putBuyValue(i.getCode(), quantity);
			} else if (i.getItemType() == MixMatchBasket.ItemType.Get) {
				basket.putGetValue(i.getCode(), quantity);
			}
		}
	}

	// Leaving the current line commits it. The stock alert may zero it, a quantity that is not a
	// multiple stops the move after rounding, and the min/max check may correct it. When the new
	// line is linked, its document line quantity is what gets checked. After that the current
	// quantity is stored and applied, and the new line becomes selected.
	private void selectItem(BasketLine i, boolean canceled) {
		boolean decimalInput = false;
		if (i != null) {
			if (i.getSaleType() != null
					&& i.getSaleType() != DocumentLine.eProductQtyType.Regular) {
				decimalInput = true;
			}
		}
		// Decimal entry is allowed only for lines whose sale type is set and is not Regular.
		keyboard.setPointEnabled(decimalInput);
		if (selectedLine != null) {
			checkAlertQuantity(selectedLine);
		}
		double newQty = 0.0;
		if (selectedLine != null) {
			newQty = selectedLine.getQuantity();
		}
		if (selectedLine == null || roundToMultiple(selectedLine)) {
			double checkedQty = newQty;
			if (isItemLinked(i)) {
				checkedQty = i.documentLine.getQuantity();
			}
			if (checkMinimumQuantity(selectedLine, checkedQty)) {
				keyboard.clearOnNext = true;
				if (selectedLine != null) {
					selectedLine.setSelected(false);
				}
				updateQuantity(selectedLine, AppUtils.formatSmartNumber(newQty));
				applyItemChange(selectedLine);
				// In MultiplyBuy mode, moving to a get line is refused while the whole-number buy
				// total is not a multiple of the level's buy amount, e.g. 7 with amount 3. The
				// previous line has already been deselected by then.
				if (MixMatchBasket.MultiplyMode.MultiplyBuy.matches(basket.getMultiplyFlag())
						&& i != null
						&& i.getItemType() == MixMatchBasket.ItemType.Get) {
					if ((int) basket.getBuyValueTotal() % basket.getCurrentLevel().getBuyAmount() != 0) {
						AppUtils
								.showToastMessage(this,
										getResources().getString(
												R.string.errorByThatQuantityGetIsNotAllow),
										Toast.LENGTH_SHORT);
						return;
					}
				}
				// The other list is refreshed so that its old selected row drops its disabled
				// button and keyboard binding.
				BaseAdapter newAdapter = null;
				if (i != null) {
					if (i.getItemType() == MixMatchBasket.ItemType.Buy) {
						if (getSelected) {
							getAdapter.notifyDataSetChanged();
						}
						buySelected = true;
						getSelected = false;
						newAdapter = buyAdapter;
					} else if (i.getItemType() == MixMatchBasket.ItemType.Get) {
						if (buySelected) {
							buyAdapter.notifyDataSetChanged();
						}
						buySelected = false;
						getSelected = true;
						newAdapter = getAdapter;
					}
					i.setSelected(true);
					selectedLine = i;
					newAdapter.notifyDataSetChanged();
				}
				updateTotals();

				keyboard.clearOnNext = true;
				// canceled true, used by the filter methods, changes the selection without opening
				// the keyboard or the dialog.
				if (!canceled) {
					if (isItemLinked(i)) {
						editInProgress = true;
						keyboard.hide();
						editQuantityDialog(i);
					} else {
						keyboard.show();
					}
				}
			}
		}

	}

	// Returns false only in alert levels other than Warning, where the line is also set to 0;
	// Warning shows the toast but keeps the quantity and returns true.
	private boolean checkAlertQuantity(final BasketLine i) {
		if (document.docType.stockAlert != ProductDocSettings.StockAlertLevel.NoAlert
				&& isAlertQuantity(i)) {
			Toast.makeText(
					BasketDetailsActivity.this,
					getString(R.string.txtAlertQuantityBasketDetails), 
					Toast.LENGTH_SHORT).show();
			if (document.docType.stockAlert == ProductDocSettings.StockAlertLevel.Warning) {
				return true;
			} else {
				setItemValue(i, "0");
				return false;
			}
		}
		return true;
	}

	// Updates line and basket together, refreshes the lists, then reapplies the change so that
	// level and totals follow the new value.
	private void setItemValue(BasketLine i, String value) {
		i.setQuantityText(value);
		updateQuantity(i, i.getQuantityText());
		if (buySelected) {
			buyAdapter.notifyDataSetChanged();
		}
		BaseAdapter newAdapter = getAdapter;
		if (newAdapter != null) {
			newAdapter.notifyDataSetChanged();
		}
		keyboard.clearOnNext = true;
		applyItemChange(i);
		updateTotals();
	}

	// Zero or negative totals never alert; 2 cases of 6 are checked as 12 units.
	private boolean isAlertQuantity(final BasketLine i) {
		double quantity = i.getTotalUnits();
		if (quantity <= 0)
			return false;
		return document.exceedsAlertQuantity(i.getCode(), quantity);
	}

	// Zero passes even below a minimum, so a line can be cleared. A positive quantity below the
	// minimum is raised to it, e.g. 2 becomes 4; one above the scaled maximum is cut to it,
	// truncated to a whole number. Returns false after correcting, and callers then stop.
	private boolean checkMinimumQuantity(BasketLine i, double quantity) {
		if (i != null) {
			if ((quantity < i.getMandatoryQuantity() && quantity > 0) || i.exceedsMaximum(quantity)) {
				int mix = 0;
				int stringId = 0;
				if (quantity < i.getMandatoryQuantity()) {
					mix = (int) i.getMandatoryQuantity();
					stringId = R.string.errorQuantityMustBeABoveMinimum;
				} else {
					mix = (int) i.getMaximumQuantity();
					stringId = R.string.errorQuantityMustBeABelowMaximum;
				}
				i.setQuantityText(String.valueOf(mix));
				updateQuantity(i, i.getQuantityText());
				// When raising to the minimum pushes a get basket over its limit and the quantity
				// still allowed is below that minimum, e.g. 3 allowed against a minimum of 4, the
				// line is set to 0 instead and the toast shows 0.
				if (quantity < i.getMandatoryQuantity()) {
					double maxQty = calculateMaxQuantity(i, false);
					if (maxQty != -1 && maxQty < mix) {
						i.setQuantityText(String.valueOf(0));
						updateQuantity(i, i.getQuantityText());
						mix = 0;
					}
				}

				if (buySelected) {
					buyAdapter.notifyDataSetChanged();
				}
				BaseAdapter newAdapter = getAdapter;
				if (newAdapter != null) {
					newAdapter.notifyDataSetChanged();
				}
				AppUtils.showToastMessage(this, getString(stringId, "" + mix), Toast.LENGTH_SHORT);
				keyboard.clearOnNext = true;
				applyItemChange(i);
				updateTotals();
				return false;
			}
		}
		return true;
	}

	// Linked lines are edited through AmountDialog instead of the keyboard.
	private boolean isItemLinked(BasketLine i) {
		return (i != null && i.documentLine != null) ? true : false;
	}

	// The row is deselected first so that no row button stays tied to the keyboard while the
	// dialog is open.
	private void editQuantityDialog(final BasketLine i) {
		i.setSelected(false);
		editInProgress = true;
		final AmountDialog weiDialog = new AmountDialog(
				BasketDetailsActivity.this, document, i.documentLine,
				AmountDialog.OpenMode.OpenedByUser) {
			@Override
			protected void saveOnClose() {
				BasketDetailsActivity.this.updateTotals();
				BasketDetailsActivity.this.editInProgress = false;
			}

			@Override
			protected synchronized AmountDialog.ValidationError validateTotal(double result) {
				BasketDetailsActivity.this.editInProgress = false;
				AmountDialog.ValidationError res = null;

				if (BasketDetailsActivity.this.checkMinimumQuantity(
						BasketDetailsActivity.this.selectedLine, result)) {
					i.documentLine.setWeightsQuantity(result);
					BasketDetailsActivity.this.roundToMultiple(BasketDetailsActivity.this.selectedLine);
					BasketDetailsActivity.this.onValueChanged(null, String.valueOf(result));
				}
				// AddQtyError is returned when the min/max check rejected the entry and
				// the weights quantity was not updated to the result.
				if (i.documentLine.getWeightsQuantity() != result) {
					res = AmountDialog.ValidationError.AddQtyError;

				}
				return res;
			}
		};
		weiDialog.show();
	}

	// Rounds up to the next multiple, e.g. 7 with multiple 3 becomes 7 + 3 − 1 = 9; remainders at
	// or below the small tolerance count as zero. The branch follows the list holding the
	// selection, not the line's type. Returns false whenever it changed the value, so callers stop
	// and let the user see it.
	private boolean roundToMultiple(BasketLine i) {
		double multiple = i.getMultiple();
		boolean proceed = true;
		if (multiple > 0 && i.getQuantity() % multiple > 0.00000000000001) {
			BaseAdapter newAdapter = null;
			if (buySelected) {
				double newItemQuantity = i.getQuantity() + i.getMultiple()
						- i.getQuantity() % i.getMultiple();

				String value = AppUtils.formatSmartNumber(newItemQuantity);
				basket.putBuyValue(i.getCode(), value);
				i.setQuantityText(value);
				newAdapter = buyAdapter;
				applyItemChange(i);
				AppUtils.showToastMessage(this,
						getString(R.string.errorQuantityMustBeAMultipleOf) 
						+ " " + i.getMultiple(), Toast.LENGTH_SHORT);
			} else if (getSelected) {
				double newItemQuantity = i.getQuantity() + i.getMultiple()
						- i.getQuantity() % i.getMultiple();

				// The previous get value is read before writing so that it can be restored if the
				// rounded value puts the basket over its limit, in which case calcGetStatus
				// returns 1.
				double qty = basket.getGetValue(i.getCode());
				String qtyStr = AppUtils.formatSmartNumber(qty);
				String value = AppUtils.formatSmartNumber(newItemQuantity);
				basket.putGetValue(i.getCode(), value);
				i.setQuantityText(value);
				if (basket.calcGetStatus() == 1) {
					// Rounded quantity exceeds the allowed amount, restore the previous one
					basket.putGetValue(i.getCode(), qtyStr);
					i.setQuantityText(qtyStr);
					AppUtils.showToastMessage(this,
							getString(R.string.errorCantBuyAccordingTo) + i.getMultiple(),
							Toast.LENGTH_SHORT);
				} else {
					AppUtils
							.showToastMessage(this,
									getString(R.string.errorQuantityMustBeAMultipleOf)
											+ " " + i.getMultiple(),
									Toast.LENGTH_SHORT);
				}
				newAdapter = getAdapter;
				basket.calcGetStatus();
			}
			newAdapter.notifyDataSetChanged();
			updateTotals();
			proceed = false;
		}
		return proceed;
	}

	// Turns getBasketError's code into a message, and for codes 0 and 5 also filters the buy list
	// to the items at fault. With a null lisAct nothing is shown but the result still holds; true
	// only for -1.
	public static boolean validateBasket(MixMatchBasket basket,
			final ListActions lisAct) {
		int error = getBasketError(basket);
		if (error > -1 && lisAct != null) {
			if (error == 0) {
				lisAct.showMessage(R.string.errorMinimumQuantityNotMet);
				lisAct.showMandatoryBuyItems();
			} else if (error == 1) {
				lisAct.showMessage(R.string.errorByThatQuantityGetIsNotAllow);
			}  else if (error == 2) {
				lisAct.showMessage(R.string.errorMinimumAmountNotMet);
			} else if (error == 3) {
				lisAct.showMessage(R.string.errorBasketIsLocked);
			} else if (error == 4) {
				lisAct.showMessage(R.string.errorCanNotOrderProductWithoutQuantity);
			} else if (error == 5) 
			{
				lisAct.showMessage(R.string.errorMaximumQuantityNotMet);
				lisAct.showMaximumBuyItems();
			}
		}
		return (error == -1);
	}

	// Get-item minimum and maximum warnings come first. After them the basket get status decides:
	// 0 passes, 2 passes only when the showNotes setting is on, 1 reports the maximum reached, and
	// any other value reports the basket closed.
	public static boolean validateBasketOrder(MixMatchBasket basket,
			final ListActions lisAct) {
		int warning = getBasketWarning(basket);
		if (warning == 1) {
			if (lisAct != null) {
				lisAct.showMessage(R.string.warningMinimumQuantityNotMet);
				lisAct.showMandatoryGetItems();
			}
			return false;
		}
		if (warning == 2) {
			if (lisAct != null) {
				lisAct.showMessage(R.string.warningMaximumQuantityNotMet);
				lisAct.showMaximumGetItems();
			}
			return false;
		}
		int basketState = basket.calcGetStatus();
        if(basketState == 0 || ((basketState == 2) && AppSettings.getInstance().showNotes))
		{
			return true;
		} else {
			if (basketState == 1) {
				if (lisAct != null) {
					lisAct.showMaxQuantityReached();
				}
			} else {
				if (lisAct != null) {
					lisAct.showMessage(R.string.basketIsClosed);
				}
			}
			return false;
		}

	}

	/**
	 * Returns -1 when the basket is valid, otherwise the code of the last failed check.
	 */
	public static int getBasketError(MixMatchBasket basket) {
		// Later checks overwrite earlier ones, so the priority runs 4, then 3, 2, 1, and then the
		// item codes 0 or 5. For example, a closed basket below its minimum amount reports 3.
		int result = -1;
		for (BasketItem bi : (List<BasketItem>) basket
				.getBuyItems()) {
			double q_buy = basket.getBuyValue(bi
					.getProductCode());
			// The loop stops at the first buy item that fails, testing its minimum before its
			// maximum, so only one item code is kept.
			if (q_buy < bi.getMinQuantity()) {
				result = 0;
				break;
			}
			if(bi.exceedsMaximum(basket,q_buy))
			{
				result = 5;
				break;
			}
		}
		// In MultiplyBuy mode the buy total must be an exact multiple of the level buy amount,
		// e.g. a total of 10 with amount 4 leaves 2 and gives code 1.
		if (MixMatchBasket.MultiplyMode.MultiplyBuy.matches(basket.getMultiplyFlag())) {
			if (basket.getBuyValueTotal() % basket.getCurrentLevel()
					.getBuyAmount() != 0) {
				result = 1;
			}
		}
		
		if (basket.getBuyValueTotal() < 
				basket.getCurrentLevel().getMinimumAmount())
		{
			result = 2;
		}
		if (!basket.isOpen()) {
			result = 3;
		}
		if (!basket.allBuyGroupsHaveValue()) {
			result = 4;
		}
		return result;
	}

	// Returns at the first get item, in list order, that is below its minimum (1) or above its
	// maximum (2), and 0 when none fails.
	private static int getBasketWarning(MixMatchBasket basket) {
		for (BasketItem bi : (List<BasketItem>) basket
				.getGetItems()) {
			double q_get = basket.getGetValue(bi
					.getProductCode());
			if (q_get < bi.getMinQuantity())
				return 1;
			if(bi.exceedsMaximum(basket,q_get))
			{
				return 2;
			}
		}
		return 0;
	}

	// Gives -1 when there is nothing to compute, meaning zeroWhenLess is false and i is not a get
	// line over the limit, or nothing is selected. Otherwise the get total's excess over the level
	// amount is converted into selectedLine's units and subtracted from its quantity. For example,
	// total 12, level 10 and factor 2 give an excess of 1, so 5 becomes 4.
	private double calculateMaxQuantity(BasketLine i, boolean zeroWhenLess) {
		double maxQty = -1;
		if (zeroWhenLess
				|| (i.getItemType() == MixMatchBasket.ItemType.Get && basket
						.calcGetStatus() == 1)) {
			if (selectedLine != null) {
				double selectedQty = 0;
				if (isItemLinked(selectedLine)) {
					selectedQty = selectedLine.documentLine.getQuantity();
				} else {
					selectedQty = selectedLine.getQuantity();
				}
				double buyQty = basket.getGetValueTotal() - basket.getLevelAmount();
				// The switch uses the basket's buy calc attribute. Factor and regular quantities
				// divide by the line factor and round, pricing and weight divide by the get item's
				// get quantity, and any other attribute treats the excess as 0.
				switch (basket.getBuyCalcAttribute()) {
				case FactorOnQuantity:
				case RegularQuantity:
					if (selectedLine.getFactor() != 0) {
						buyQty = buyQty / selectedLine.getFactor();
					}
					buyQty = Math.round(buyQty);
					break;
				case PricingCode:
				case WeightPrice:
					BasketItem bi = null;
					try {
						bi = basket.findGetItem(selectedLine
								.getCode());
					} catch (Exception e) {

					}
					if (bi != null && bi.getGetQuantity() != 0.0) {
						buyQty = buyQty / bi.getGetQuantity();
					}
					break;
				default:
					buyQty = 0;
					break;
				}
				maxQty = selectedQty - buyQty;
				// Results below zero or below the minimum become 0, others are truncated to whole
				// numbers, and the scaled maximum caps the result last.
				if (maxQty < 0 || maxQty < selectedLine.getMandatoryQuantity()) {
					maxQty = 0;
				} else {
					int mix = (int) maxQty;
					maxQty = mix;
				}
				if (selectedLine.exceedsMaximum(maxQty)) {
					maxQty = selectedLine.getMaximumQuantity();
				}

			}
		}

		return maxQty;
	}

	// The document must be loaded before the basket, and the basket and lines must be loaded
	// before the adapters and the keyboard. reloadItems runs while selectedLine is null, so it
	// does not touch the adapters that do not exist yet.
	public void initViews() {
		applyMaximumTextView = (TextView) findViewById(R.id.applyMaxPricetTextView);
		basketAmountTextView = (TextView) findViewById(R.id.basketAmountTextView);
		basketLimitsTextView = (TextView) findViewById(R.id.basketBuyTextView);

		document = (Document) ASKIApp.getDataHolder()
				.getCurrentDocument();
		buyFilterEditText = ((EditText) findViewById(R.id.filterBuyEditText));
		buyFilterEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				try {
					keyboard.hide();
				} catch (Exception e) {

				}
				return false;
			}
		});
		buyFilterEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				if (textWatcherEnabled) {
					try {
						keyboard.hide();
					} catch (Exception e) {

					}
					if (buyAdapter != null) {
						buyAdapter.filterByText(s.toString());
					}
					setFilterVisibility(true, false);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		getFilterEditText = ((EditText) findViewById(R.id.filterGetEditText));
		getFilterEditText.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				try {
					keyboard.hide();
				} catch (Exception e) {

				}
				return false;
			}
		});
		getFilterEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
				if (textWatcherEnabled) {
					try {
						keyboard.hide();
					} catch (Exception e) {

					}
					if (getAdapter != null) {
						getAdapter.filterByText(s.toString());
					}
					setFilterVisibility(false, false);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		final Bundle extras = getIntent().getExtras();

		// Assumes the launching intent carries extras with a basketId.
		String basketId = extras.getString("basketId");
		if (document != null) {
			originalBasket = document
					.getLineByKey(basketId);
			if (originalBasket != null) {
				// Edits happen on a copy; the stored basket is only updated by copyTo when saving.
				basket = originalBasket.copy();
				updateTotals();
			}
		}
		if (basket == null) {
			basket = new MixMatchBasket(basketId, null);
			basket.applyToDocument(document);
			// A new basket with no buy items, or with no get items when its type is not 1, is
			// removed from the document and the screen is finished.
			if (basket.getBuyItems().size() == 0
					|| (basket.getType() != 1
							&& basket.getGetItems().size() == 0)) {
				document.baskets.remove(basket.getIdOut());
				AppUtils.showToastMessage(BasketDetailsActivity.this, getString(R.string.errorBasketDoesNotExistInPrice), 
						Toast.LENGTH_SHORT);
				finish();
			}
		}
		basket.updateLevel();
		basket.calcGetStatus();

		buyLines = new ArrayList();
		getLines = new ArrayList();
		reloadItems(true);
		// Type 1 baskets hide the whole buy section.
		if(basket.getType() == 1) {
			LinearLayout ll = (LinearLayout) findViewById(R.id.mainBuyBasketLinearLayout);
			ll.setVisibility(View.GONE);
		}
		setupToolbar();
		if (AppUtils.isSmallScreen() || AppUtils.isLargeScreen()) {
			if(!AppUtils.isEmpty3(basket.getName().trim())) {
				((TextView) findViewById(R.id.basketNameTextView)).setText(basket
						.getName());
				findViewById(R.id.basketNameTitleLinearLayout).setVisibility(
						View.VISIBLE);
			}
		}
		keyboard = ((Keyboard) findViewById(R.id.keyboard));
		keyboard.callback = this;
		keyboard.panel = ((LinearLayout) findViewById(R.id.linearLayoutSpecial));
		// Hidden with point entry off; selectItem later turns the point on for non-regular sale
		// types.
		keyboard.hide(false);
		keyboard.setPointEnabled(false);
		keyboard.setInterval(1000);
		buyAdapter = new ItemListAdapter(buyLines,
				MixMatchBasket.ItemType.Buy);
		getAdapter = new ItemListAdapter(getLines,
				MixMatchBasket.ItemType.Get);

		buyListView = ((ListView) findViewById(R.id.buyItemsListView));
		buyListView.setAdapter(buyAdapter);

		getListView = ((ListView) findViewById(R.id.getItemListView));
		getListView.setAdapter(getAdapter);
		// Taken after the basket has been loaded and levelled, so going back restores these rates.
		originalGettingQuantities = new HashMap<String, Double>(basket.getDiscountRates());
		findViewById(R.id.aplyMaximumBottomLinearLayout).setVisibility(
				basket.isBuyGetType() ? View.VISIBLE : View.GONE);

		// When the basket reports a new factor, both sides update the lines still holding derived
		// quantities; only if any changed are the level, get status and totals recomputed.
		BasketDetailsActivity.this.basket.setListener(d -> {
			boolean change1 = updateItemsForFactor(d, true);
			change1 |= updateItemsForFactor(d, false);
			if (change1) {
				this.basket.updateLevel();
				this.basket.calcGetStatus();
				updateTotals();
			}
		});
	}

	// A line is updated only when its basket value equals its case count times the given factor,
	// truncated. For example, case count 2, factor 3 and value 6 match, and with multiplier 4 the
	// line becomes 8; a line edited to anything else is left alone.
	public boolean updateItemsForFactor(double factor, boolean buyOrGet) {
		boolean change1 = false;
		List itemsData = null;
		if (buyOrGet) {
			itemsData = buyLines;
		} else {
			itemsData = getLines;
		}

		for (Iterator<BasketLine> iterator1 = itemsData.iterator(); iterator1
				.hasNext();) {
			final BasketLine i = (BasketLine) iterator1.next();
			double value = buyOrGet ? basket
					.getBuyValue(i
							.getCode()) : basket
					.getGetValue(i
							.getCode());

			// Only lines still holding the quantity derived from the previous factor are updated
			if (i.getCaseCount() > 0 && value == (int) (i.getCaseCount() * factor)) {
				int newValue = (int) (basket.getMultiplier() * i.getCaseCount());
				if (value != newValue) {
					i.setQuantityText(String.valueOf(newValue));
					updateQuantity(i, i.getQuantityText());
					change1 = true;
				}
			}
		}
		return change1;
	}

	// Clears only the buy filter box, with the watcher off so no search starts; the get filter
	// text is left as it is.
	public void clearSearchText() {
		textWatcherEnabled = false;
		buyFilterEditText.setText("");
		textWatcherEnabled = true;
	}

	private void setupToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		ActionBar ab = getSupportActionBar();
		if (ab != null) {
			ab.setDisplayShowTitleEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			if (document.customer != null) {
				ab.setSubtitle(document.customer.getDisplayLabel());
			}
		}
	}

	// Each step can stop the save. The current line is rounded to its multiple, and a change stops
	// here so the user sees it. The stock alert may zero the line. Errors are checked, then
	// warnings. Only after that is the working basket copied into the stored one, added and saved.
	// A failed save shows the exception message and keeps the screen open.
	public void saveAndFinish(final ListActions listActions) {
		if (selectedLine == null || roundToMultiple(selectedLine)) {
			if (selectedLine == null || checkAlertQuantity(selectedLine)) {
				if (validateBasket(basket, listActions)
						&& validateBasketOrder(basket, listActions)) {
					if (document != null) {
						if (originalBasket != null) {
							basket.copyTo(originalBasket);
						}
						document.addBasket(basket);
						try {
							document.save(BasketDetailsActivity.this);
						} catch (Exception e) {
							AppUtils.showToastMessage(BasketDetailsActivity.this,
									String.valueOf(e.getMessage()), Toast.LENGTH_SHORT);
							return;
						}
					}
					// Also reached when there is no document; the result is OK even though nothing
					// was saved.
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	}

	// Only the discount rates are put back; the working basket is not copied to the document on
	// this path.
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		try {
			basket.setDiscountRates(originalGettingQuantities);
		} catch (Exception e) {

		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basket_details);
		initViews();
		updateTotals();
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		getMenuInflater().inflate(R.menu.basket_details, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Home behaves like back, so the rate snapshot is restored and nothing is saved.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		} else if (item.getItemId() == R.id.basketDetailsMenuSave) {
			saveAndFinish(this);
		} else if (item.getItemId() == R.id.basketDetailsPowerMenu) {
			showOptions();
		}
		return super.onOptionsItemSelected(item);
	}

	public void showOptions() {

		new ItemQuantityDialog(BasketDetailsActivity.this, basket).show();

	}

	// Layout click handlers for the "show ordered" and "show all" toggles of each list; they
	// always clear focus from the buy filter box.
	public void filterBuyItems(View v) {
		buyFilterEditText.clearFocus();
		buyAdapter.showOrderedProducts();
		setFilterVisibility(true, true);
	}

	public void revertBuyItems(View v) {
		buyFilterEditText.clearFocus();
		buyAdapter.revertFilter();
		setFilterVisibility(true, false);
	}

	public void filterGetItems(View v) {
		buyFilterEditText.clearFocus();
		getAdapter.showOrderedProducts();
		setFilterVisibility(false, true);
	}

	public void revertGetItems(View v) {
		buyFilterEditText.clearFocus();
		getAdapter.revertFilter();
		setFilterVisibility(false, false);
	}

	@Override
	public void onValueSet(ProductListAdapter.ButtonType button, String value) {
		// The typed value goes to the line; the min/max check runs first, then rounding. The text
		// passed on may already be the rounded value.
		selectedLine.setQuantityText(value);
		// When checkMinimumQuantity corrects the value, it has already stored and applied the
		// correction, so rounding and onValueChanged are skipped.
		double quantity = selectedLine.getQuantity();
		if (checkMinimumQuantity(selectedLine, quantity)) {
			roundToMultiple(selectedLine);
			onValueChanged(button, selectedLine.getQuantityText());
		}
	}


	// Captures the adapter and the row position at bind time so that the dialog acts on that row.
	private class QuantityButtonListener implements View.OnClickListener {
		final int position;
		final ItemListAdapter adapter;

		public QuantityButtonListener(ItemListAdapter it, int p) {
			adapter = it;
			position = p;
		}

		public void onClick(View v) {
			new QuantityDialog(QuantityButtonListener.this,
					BasketDetailsActivity.this, BasketDetailsActivity.this.basket, adapter
							.getItem(position)).show();
		}
	}

	// Sets a discount rate for the row's product, then rebuilds the buy lines and attaches a new
	// adapter, since the old one keeps its own copy of the list; any active buy filter is dropped
	// with it.
	class QuantityDialog extends AmountInputDialog {
		final QuantityButtonListener listener;

		public QuantityDialog(QuantityButtonListener qButtonListener,
				Context context, MixMatchBasket basket, BasketLine item) {
			super(context, basket, item);
			listener = qButtonListener;
		}

		@Override
		protected void onClosed() {

		}

		@Override
		protected synchronized void onAmountEntered(double value) {
			BasketDetailsActivity.this.basket.setDiscountRate(listener.adapter
					.getItem(listener.position).getCode(), value);

			BasketDetailsActivity.this.loadBuyItems();
			BasketDetailsActivity.this.buyAdapter = BasketDetailsActivity.this.new ItemListAdapter(
					BasketDetailsActivity.this.buyLines,
					MixMatchBasket.ItemType.Buy);
			BasketDetailsActivity.this.buyListView
					.setAdapter(BasketDetailsActivity.this.buyAdapter);
		}

	}

	// Pushes the text into the selected line and the basket and applies it. Exceptions are
	// swallowed, and updatingSingleGet is reset afterwards in every case.
	@Override
	public void onValueChanged(final ProductListAdapter.ButtonType button, String s) {
		try {
			selectedLine.setQuantityText(s);
			updateQuantity(selectedLine, s);
			applyItemChange(selectedLine);
			updateTotals();
			boolean singleGets = false;
			// With a single get item, fill it from the allowed get quantity
			if (!updatingSingleGet & (getLines.size() == 1) && !singleGetSelected
					&& button != null) {
				updatingSingleGet = true;
				MixMatchBasket.CalcAttribute ca = basket.getGetCalcAttribute();
				double factorOnQty = 1;
				if (ca == MixMatchBasket.CalcAttribute.FactorOnQuantity) {
					factorOnQty = ((BasketLine) getLines.get(0)).getFactor();
				} else {
					for (BasketItem item : (List<BasketItem>) basket.getGetItems()) {
						if (item.getProductCode().equals(
								((BasketLine) getLines.get(0)).getCode())) {
							factorOnQty = basket.getQuantityFor(basket.getGetCalcAttribute(),
									item);
							break;
						}
					}
				}
				// A zero factor is treated as 1 to avoid dividing by zero; e.g. level amount 6
				// with factor 2 sets the get row to 3.
				if (factorOnQty == 0) {
					factorOnQty = 1;
				}
				singleGets = true;
				((BasketLine) getLines.get(0)).setQuantityText(AppUtils.formatSmartNumber((basket.getLevelAmount() / factorOnQty)));
				updateQuantity((BasketLine) getLines.get(0),
						((BasketLine) getLines.get(0)).getQuantityText());
				applyItemChange((BasketLine) getLines.get(0));
				updateTotals();
			}
			if (selectedLine.getItemType() == MixMatchBasket.ItemType.Buy) {
				buyAdapter.notifyDataSetChanged();
			}
			// After an automatic fill, a new get adapter is attached, because getLines may have
			// been rebuilt by applyItemChange.
			if (singleGets) {
				getAdapter = new ItemListAdapter(getLines,
						MixMatchBasket.ItemType.Get);
				getListView.setAdapter(getAdapter);
			} else {
				if (getAdapter != null) {
					getAdapter.notifyDataSetChanged();
				}
			}
		} catch (Exception e) {

		}
		updatingSingleGet = false;
	}

	@Override
	public void onKeyboardOpened() {

	}

	@Override
	public void onKeyboardClosed() {

	}

	@Override
	public void showMessage(int messageId) {
		SnackbarUtils.makeSnackbar(findViewById(R.id.mainLayout), 
				messageId, -1).show();
	}

	// ListActions callbacks used by validateBasket and validateBasketOrder to show only the items
	// that failed a minimum or maximum check.
	@Override
	public void showMandatoryBuyItems() {
		buyFilterEditText.clearFocus();
		buyAdapter.showMandatory();
		setFilterVisibility(true, true);
	}

	@Override
	public void showMaximumBuyItems() {
		buyFilterEditText.clearFocus();
		buyAdapter.showMaximum();
		setFilterVisibility(true, true);
	}

	@Override
	public void showMandatoryGetItems() {
		buyFilterEditText.clearFocus();
		getAdapter.showMandatory();
		setFilterVisibility(false, true);
	}

	@Override
	public void showMaximumGetItems() {
		buyFilterEditText.clearFocus();
		getAdapter.showMaximum();
		setFilterVisibility(false, true);
	}

	// The message depends on the buy calc attribute and shows the level amount truncated to a
	// whole number; any other attribute shows nothing.
	@Override
	public void showMaxQuantityReached() {
		switch(basket.getBuyCalcAttribute())
		{
		case FactorOnQuantity:
			AppUtils.showToastMessage(this, getString(R.string.maxQuantityAchivedPerFactorQuantity, 
					String.valueOf((int)basket.getLevelAmount())), Toast.LENGTH_SHORT);
			break;
		case RegularQuantity:
			AppUtils.showToastMessage(this, getString(R.string.maxQuantityAchivedPerQuantity, 
					String.valueOf((int)basket.getLevelAmount())), Toast.LENGTH_SHORT);
			break;
		case PricingCode:
		case WeightPrice:
			AppUtils.showToastMessage(this, getString(R.string.maxQuantityAchivedPerPrice, 
					String.valueOf((int)basket.getLevelAmount())), Toast.LENGTH_SHORT);
			break;
		}
	}
}

/*
 * Lets the user pick product quantities for the deals of the current session document, with one
 * tab for each deal tier and a list of that tier's product lines on each tab. On create, the deals
 * load in the background, and the screen closes at once if no tier exists. Edits reach the
 * document through the row quantity buttons and a shared numeric keyboard, whose callbacks come
 * back through DialogController, or through an amount dialog for weight products. In limit mode,
 * add and remove counters are used instead, and a running tier-weighted total is checked against
 * the deal limit. Next checks the total against the deal maximum before keeping the lines; Back
 * may discard them after confirmation.
 */
package com.jalvavio.android;

import app.callbacks.DialogController;

import app.dialogs.ConfirmDialog;
import app.dialogs.ProgressTask;

import app.ui.BaseActivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.CheckoutDeals;
import com.jalvavio.BL.DealsCollection;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ItemRecord3;
import com.jalvavio.BL.ProductDocSettings;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.BL.ProductUnits;
import com.jalvavio.CustomControls.AskiEditButton;
import com.jalvavio.CustomControls.Keyboard;
import com.jalvavio.CustomControls.TabLayout;
import com.jalvavio.Utilities.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CheckoutDealsProductsActivity extends BaseActivity implements DialogController {

	private Document document;
	private TabLayout tabLayout;
	private DealsCollection dealsCollection;
	private TextView totalText;
	private Keyboard keyboard;
	// Holds the code of the quantity button being edited (2 = unit, 3 = case), -1 when none
	public int selectedButtonMode = -1;
	private ProductLine selectedLine;
	/**
	 * Passed to every ProductLine.showMessage call, so all the validation messages on this screen
	 * share one flag.
	 */
	protected AtomicBoolean messageShown = new AtomicBoolean(false);
	/**
	 * Adapter of the tab page now on screen; the page-change listener replaces it, and every later
	 * refresh of rows goes through it.
	 */
	private LinesAdapter linesAdapter;
	

	/**
	 * Set while an amount dialog is open; together with isUserDialogOpen it makes isBusy true,
	 * which stops checkPendingQuantities from opening another weight dialog.
	 */
	private boolean isManualEntryOpen;
	private boolean isUserDialogOpen;
	/**
	 * Sum over all tiers of line quantity times tier amount, rebuilt by recalculateTotalQuantity;
	 * only kept when a deal limit is active.
	 */
	private double selectedQuantity;
	/**
	 * True when the deal mode is anything but None; it switches rows to add/remove counters and
	 * turns on the limit check.
	 */
	private boolean hasDealLimit;
	private double dealLimit;
	/**
	 * Sorted deal levels, one tab each; filled only after the background load finishes.
	 */
	private List dealTiers;


	public static Intent createIntent(Context context) {

		Intent intent = new Intent(context, CheckoutDealsProductsActivity.class);

		return intent;

	}

	/**
	 * Order matters: the views and keyboard are bound before the document is read, and the deal
	 * load runs last, since its result needs both.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_checkout_deals_products);
		bindViews();
		screenHelper.getTitleView().setText(R.string.Deals);
		document = (Document) getSession().getCurrentDocument();
		document.refreshTotals(this);
		// Cleared on entry; only OnNextButtonClick sets it again, when the chosen total is above
		// zero.
		document.hasDeals = false;
		updateInfoButtonVisibility();
		loadDeals();
	}

	private void bindViews() {

		keyboard = (Keyboard) findViewById(R.id.keyboard);
		totalText = (TextView) findViewById(R.id.total_text);
		keyboard.callback = this;
		keyboard.panel = (LinearLayout) findViewById(R.id.keyboard_panel);
		keyboard.hide();

	}

	/**
	 * The info button is visible only for document types 1 and 5 and hidden for every other type.
	 */
	private void updateInfoButtonVisibility() {

		View infoButton = findViewById(R.id.info_button);
		int docType = document.type;
		infoButton.setVisibility(docType == 1 || docType == 5 ? View.VISIBLE : View.GONE);

	}

	// Returns false while the selected line still needs weighing or, in strict mode, while a line is invalid
	private boolean checkPendingQuantities(boolean strictMode) {

		if (selectedLine != null && !isBusy()) {

			DocumentLine line = selectedLine.lineData;

			if (line.isWeighable(document.docType) && line.hasPendingWeight()) {

				if (line.getPendingWeight(document.docType) > 0) {

					isManualEntryOpen = true;

					new AmountDialog(this, document, line, AmountDialog.OpenMode.OpenedBySystem) {

						@Override
						protected void saveOnClose() {

							isManualEntryOpen = false;

						}

						@Override
						protected AmountDialog.ValidationError validateTotal(double total) {

							// The entered total becomes the manual weight and is applied straight
							// away; returning null accepts the value.
							line.manualWeight = total;
							line.applyWeight();
							isManualEntryOpen = false;
							return null;

						}
					}.show();

					return false;
				}

				line.applyWeight();
			}
		}

		if (strictMode) {

			List invalidLines = document.getInvalidDealLines();
			if (!invalidLines.isEmpty()) {

				DocumentLine invalidLine = (DocumentLine) invalidLines.get(0);
				AppUtils.showToastMessage(this, getString(R.string.DealProductHasOnlyDiscount, invalidLine.ProductName), Toast.LENGTH_LONG);
				return false;
			}
		}

		return true;
	}

	/**
	 * True only for the unit button when unit quantities are allowed, or for the case button when
	 * package quantities are allowed; any other combination returns false.
	 */
	private boolean isButtonAllowed(ProductListAdapter.ButtonType buttonType) {

		ProductDocSettings settings = document.docType;
		return settings.allowQtUnit == 1 && buttonType == ProductListAdapter.ButtonType.BtnUnit || settings.allowQtPackage == 1 && buttonType == ProductListAdapter.ButtonType.BtnCase;

	}

	private boolean isWeightProduct(DocumentLine line) {

		return line.getQuantityMode(document) == DocumentLine.ePriceCalculationMethod.Weight;

	}

	/**
	 * Runs CheckoutDeals.loadDeal off the UI thread behind a progress dialog, then builds the
	 * screen from the result on the UI thread.
	 */
	private void loadDeals() {

		new ProgressTask<Void, Void, DealsCollection>(this, false, getString(R.string.LoadingDeals)) {

			@Override
			protected DealsCollection doInBackground(Void... params) {

				return CheckoutDeals.loadDeal(document);

			}

			@Override
			protected void onPostExecute(DealsCollection result) {

				super.onPostExecute(result);
				dealsCollection = result;
				dealTiers = dealsCollection.getSortedLevels();

				// With no tiers there is nothing to choose, so a toast is shown and the activity
				// closes without building tabs.
				if (dealTiers.isEmpty()) {

					AppUtils.showToast(CheckoutDealsProductsActivity.this, R.string.NoActiveDealFound);
					finish();

				} else {

					hasDealLimit = dealsCollection.getMode() != DealsCollection.DealMode.None;

					if (hasDealLimit) {

						// For example, a document deal quantity of 2 and a limit factor of 5 give
						// a limit of 10. The running total is then rebuilt so that existing line
						// quantities count toward it.
						dealLimit = document.dealQuantity * dealsCollection.getLimitFactor();
						recalculateTotalQuantity();
					}

					setupTabs();
					refreshTotals();
				}
			}

		}.execute();

	}

	/**
	 * Points the shared keyboard at a quantity button. The decimal point starts off, the typed
	 * text is emptied, clearOnNext makes the next key replace the text, and the keyboard timer is
	 * cancelled.
	 */
	private void setKeyboardTarget(Button target, ProductListAdapter.ButtonType buttonType) {

		keyboard.setPointEnabled(false);
		keyboard.display = target;
		keyboard.buttonType = buttonType;
		keyboard.text = "";
		keyboard.clearOnNext = true;
		keyboard.timer.cancel();

	}

	/**
	 * Each line counts its quantity times its tier's amount. For example, two deals of a tier with
	 * amount 3 plus one deal of a tier with amount 2 give 2*3 + 1*2 = 8.
	 */
	private void recalculateTotalQuantity() {

		selectedQuantity = 0;

		for (ItemRecord3 tier : (List<ItemRecord3>) dealTiers) {

			for (ProductLine productLine : (List<ProductLine>) dealsCollection.getLines(tier)) {

				selectedQuantity += productLine.lineData.getQuantity() * tier.getAmount();

			}
		}
	}

	private void setupTabs() {

		tabLayout = (TabLayout) findViewById(R.id.tabLayout);

		// With a single tier the tab strip is hidden, but that tier's page is still built.
		if (dealTiers.size() == 1) {

			tabLayout.setTabsVisible(false);
		}

		tabLayout.setAdapter(new TabLayout.TabAdapter() {

			@Override
			public int getCount() {

				return dealTiers.size();

			}

			@Override
			public String getTabTitle(int position) {

				return getString(R.string.AmountUnit, String.valueOf(((ItemRecord3) dealTiers.get(position)).getAmount()));

			}

			@Override
			public ViewGroup createTabView(int position) {

				ViewGroup panel = (ViewGroup) getLayoutInflater().inflate(R.layout.checkout_deal_tier_layout, null);

				((TextView) panel.findViewById(R.id.unit_text)).setText(((ItemRecord3) dealTiers.get(position)).getUnit());

				((ListView) panel.findViewById(R.id.lines_list)).setAdapter(new LinesAdapter(CheckoutDealsProductsActivity.this, getLinesForTab(position), (ItemRecord3) dealTiers.get(position)));

				return panel;

			}

			private List getLinesForTab(int position) {

				ItemRecord3 tier = (ItemRecord3) dealTiers.get(position);
				return dealsCollection.getLines(tier);

			}
		});

		tabLayout.setOnPageChangedListener(new TabLayout.PageChangeListener() {

			@Override
			public void onPageSelected(View panel, int page) {

				// Keeps linesAdapter pointed at the visible page, so keyboard and dialog callbacks
				// refresh the rows the user is looking at.
				ListView listView = (ListView) panel.findViewById(R.id.lines_list);

				linesAdapter = (LinesAdapter) listView.getAdapter();

			}

			@Override
			public void onFirstPageShown(View panel) {

				// The first page shown at setup goes through the same path, so linesAdapter is set
				// before any row can be clicked.
				onPageSelected(panel, 0);

			}

		});

		tabLayout.setupPager();

	}

	/**
	 * Pushes the deal totals into the document and then shows the collection's amount text. Any
	 * exception is swallowed, and the total text keeps its earlier value.
	 */
	private void refreshTotals() {

		try {

			CheckoutDeals.applyDealTotals(document, dealsCollection);
			totalText.setText(dealsCollection.getAmountText());

		} catch (Exception ignore) {

		}
	}

	/**
	 * Static, so it can be called with any context and collection. It lists one line per deal
	 * level, each showing that level's amount next to the collection's maximum quantity. The
	 * optional message appears below the list only when it is not null. OK dismisses the dialog,
	 * and the dismiss listener is attached only when one is given.
	 */
	public static void showInfoDialog(Context context, DealsCollection collection, DialogInterface.OnDismissListener dismissListener, String message) {

		ArrayList messages = new ArrayList();

		for (Iterator i = CheckoutDeals.loadDealLevels(collection).iterator(); i.hasNext(); ) {

			ItemRecord3 itemRecord3 = (ItemRecord3) i.next();
			messages.add(context.getString(R.string.DealTierUpto, AppUtils.formatUnlimited(itemRecord3.getAmount()), String.valueOf(collection.getMaxQuantity())));

		}

		ViewGroup panel = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.checkout_deal_tier_popup, null);

		((TextView) panel.findViewById(R.id.deal_name_label)).setText(context.getString(R.string.DealName, collection.getName()));

		((ListView) panel.findViewById(R.id.deal_tier_list)).setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, messages) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {

				View view = super.getView(position, convertView, parent);

				((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.txtDefault));

				return view;

			}
		});

		if (message != null) {

			TextView messageText = (TextView) panel.findViewById(R.id.messageText);
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(message);

		}

		AlertDialog dialog = new AlertDialog.Builder(context).setView(panel).show();

		panel.findViewById(R.id.ok_button).setOnClickListener(v -> dialog.dismiss());

		if (dismissListener != null)
			dialog.setOnDismissListener(dismissListener);
	}

	public void InfoBtnClicked(View view) {

		showInfoDialog(this, dealsCollection, null, null);
	}

	public void OnBackButtonClick(View view) {

		onBackPressed();
	}

	/**
	 * Strict checks come first, so a pending weight or an invalid deal line blocks leaving. The
	 * total is cast to int before it is compared, and a maximum of -1 or below means no cap. For
	 * example, a maximum of 5 with a total of 7 shows the exceeded message and stays on screen.
	 */
	public void OnNextButtonClick(View view) {

		if (!checkPendingQuantities(true)) {
			return;
		}

		int total = (int) dealsCollection.getTotalQuantity(document);

		if (dealsCollection.getMaxQuantity() > -1 && total > dealsCollection.getMaxQuantity()) {

			AppUtils.showToastMessage(this, getString(R.string.DealExceededMessage, String.valueOf(dealsCollection.getMaxQuantity()), String.valueOf(total)), Toast.LENGTH_SHORT);

		} else {

			document.hasDeals = total > 0;
			// Only lines without quantity are removed here, so the chosen deal lines stay in the
			// document.
			CheckoutDeals.removeLines(document, CheckoutDeals.RemovalMode.OnlyLinesWithoutQuantity);
			finish();
		}
	}

	/**
	 * Opens a user amount dialog for one line. On accept, the total is applied as case or unit
	 * quantity depending on the button type, and the button then shows the line's weight.
	 */
	private void openQuantityDialog(final ProductLine line, final Button button, final ProductListAdapter.ButtonType type, double unitWeight, boolean lockWeight) {

		AmountDialog dialog = new AmountDialog(this, document, line.lineData, AmountDialog.OpenMode.OpenedByUser) {

			@Override
			protected void saveOnClose() {

				if (button != null) {

					button.setEnabled(true);

				}

				isManualEntryOpen = false;

			}

			@Override
			protected synchronized AmountDialog.ValidationError validateTotal(double total) {

				String validationMessage = "";
				if (button != null) {

					button.setEnabled(true);
				}

				selectedButtonMode = -1;
				isManualEntryOpen = false;
				line.lineData.manualWeight = total;

				switch (type) {
					case BtnCase:
						validationMessage = line.lineData.SetQtyCases(total, false, true, null, document);
						break;
					case BtnUnit:
						validationMessage = line.lineData.SetQtyUnits(total, false, true, null, document);
						break;
				}

				if (button != null)
					button.setText(AppUtils.formatSmartNumber(line.lineData.getWeight()));

				// A non-empty message from the quantity setter rejects the value; AddQtyError is
				// returned, so the new quantity is neither saved nor refreshed here.
				if (!validationMessage.equals("")) {

					ProductLine.showMessage(CheckoutDealsProductsActivity.this, messageShown, validationMessage, document);
					return AmountDialog.ValidationError.AddQtyError;
				}

				// On success, the keyboard is pointed back at the button, the line is saved into
				// the document, and both the rows and the totals are refreshed.
				setKeyboardTarget(button, type);
				saveLine(line);
				linesAdapter.notifyDataSetChanged();
				refreshTotals();

				return null;
			}
		};

		// A unit weight is passed to the dialog only if it is positive, the line is priced by
		// weight, and the document type does not turn off manual weight for auto-weight.
		// onQuantityClicked passes -1, so that call never sets it.
		if (unitWeight > 0 && line.lineData.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight && !document.docType.getWeighableTypes().contains(ProductDocSettings.WeighableType.DisableManualWeightForAutoWeight)) {

			dialog.setUnitWeight(unitWeight);
			dialog.setResetMode(lockWeight);

		}

		dialog.show();
	}

	/**
	 * Rows for one tier page. Rows are reused through a view holder, so every branch below has to
	 * set visibility and listeners both ways, or a reused row keeps the previous product's state.
	 */
	class LinesAdapter extends BaseAdapter {

		private final Activity activity;
		private final List lines;
		private final ItemRecord3 deal;

		public LinesAdapter(Activity activity, List lines, ItemRecord3 deal) {

			this.activity = activity;
			this.lines = lines;
			this.deal = deal;
		}

		@Override
		public int getCount() {

			return lines.size();

		}

		@Override
		public Object getItem(int position) {

			return lines.get(position);
		}

		@Override
		public long getItemId(int position) {

			// Every row reports id 0.
			return 0;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			RowViewHolder holder;

			if (convertView == null) {

				holder = new RowViewHolder();
				convertView = activity.getLayoutInflater().inflate(R.layout.checkout_product_management_layout, null);
				holder.nameText = (TextView) convertView.findViewById(R.id.name_text);
				holder.codeText = (TextView) convertView.findViewById(R.id.code_text);
				holder.priceText = (TextView) convertView.findViewById(R.id.price_text);
				holder.oldPriceText = (TextView) convertView.findViewById(R.id.old_price_text);
				holder.weightPriceText = (TextView) convertView.findViewById(R.id.weight_price_text);
				holder.weightInfoText = (TextView) convertView.findViewById(R.id.info_weight_text);
				holder.countersLayout = (ViewGroup) convertView.findViewById(R.id.counter_layout);
				holder.quantityText = (TextView) convertView.findViewById(R.id.count_text);
				holder.addButton = (ImageView) convertView.findViewById(R.id.button_add);
				holder.removeButton = (ImageView) convertView.findViewById(R.id.button_remove);
				holder.caseCounterText = (TextView) convertView.findViewById(R.id.case_total_counter_label);
				holder.unitCounterText = (TextView) convertView.findViewById(R.id.unit_total_counter_label);
				holder.caseRow = new QuantityRowHolder(convertView, R.id.case_quantity_layout, R.id.case_quantity_label, R.id.case_quantity);
				holder.unitRow = new QuantityRowHolder(convertView, R.id.unit_quantity_layout, R.id.unit_quantity_label, R.id.unit_quantity);
				holder.caseRow.editButton.setEditVisibility(View.GONE);
				holder.unitRow.editButton.setEditVisibility(View.GONE);

				convertView.setTag(holder);
			} else {

				holder = (RowViewHolder) convertView.getTag();

			}

			final ProductLine line = (ProductLine) lines.get(position);
			holder.nameText.setText(line.lineData.ProductName);
			holder.codeText.setText(line.lineData.ProductId);


			double amount;
			AppSettings.ManualDiscountMode rule = AppSettings.getInstance().amountRule;

			// In either override mode, the price shown is the line's overridden price; otherwise
			// it is the net price. Either one may then be adjusted below.
			if (rule == AppSettings.ManualDiscountMode.OverridesBasePrice || rule == AppSettings.ManualDiscountMode.OverrideBasePriceIgnoreDisocuntConditions) {

				amount = line.lineData.overriddenPrice;

			} else {

				amount = line.lineData.GetNetPrice(false, document);

			}

			if (isWeightProduct(line.lineData)) {
				holder.weightPriceText.setText(getString(R.string.EstimatedTotal, AppUtils.formatSmartNumber(line.lineData.getEstimatedTotal(document))));
				holder.weightPriceText.setVisibility(View.VISIBLE);
			} else {

				holder.weightPriceText.setVisibility(View.GONE);
			}

			if (line.lineData.getUnits() != null && AppUtils.isNotEmpty(line.lineData.getUnits().getDescription())) {

				holder.weightInfoText.setText(line.lineData.getUnits().getDescription());
				holder.weightInfoText.setVisibility(View.VISIBLE);
			} else {

				holder.weightInfoText.setVisibility(View.GONE);

			}

			// The adjustment runs after the override-or-net choice, so it applies to whichever
			// base was picked.
			if (document.usesAdjustedPrice(line.lineData)) {

				amount = line.lineData.adjustPrice(amount);

			}

			holder.priceText.setText(AppUtils.formatQuantity(amount));
			holder.oldPriceText.setText(AppUtils.formatQuantity(line.lineData.OriginalBasePrice));
			// The flag is ORed in on every bind. This is harmless when a row is reused, because
			// the strike-through flag is already set.
			holder.oldPriceText.setPaintFlags(holder.oldPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

			if (line.isButtonEnabled(ProductListAdapter.ButtonType.BtnCase, document)) {

				holder.caseRow.container.setVisibility(View.VISIBLE);

			} else {

				holder.caseRow.container.setVisibility(View.GONE);

			}

			// The unit row needs both: unit quantities allowed by the document type and
			// allowBonusCase on the line.
			if (document.docType.allowQtUnit == 1) {

				holder.unitRow.container.setVisibility(line.allowBonusCase ? View.VISIBLE : View.GONE);

			} else {

				holder.unitRow.container.setVisibility(View.GONE);

			}

			Button caseButton = holder.caseRow.editButton.button;
			Button unitButton = holder.unitRow.editButton.button;

			// Limit mode swaps the editable quantity buttons for counters. Case and unit counters
			// show the line's own quantity, or the per-deal amounts while that quantity is zero.
			// The middle text is the deal count cast to int.
			if (hasDealLimit) {

				holder.countersLayout.setVisibility(View.VISIBLE);
				unitButton.setVisibility(View.GONE);
				caseButton.setVisibility(View.GONE);
				holder.caseCounterText.setVisibility(View.VISIBLE);
				holder.unitCounterText.setVisibility(View.VISIBLE);

				ProductUnits units = line.lineData.getUnits();
				holder.caseCounterText.setText(String.valueOf(line.lineData.getQtyCases() == 0 ? units.getCasesPerDeal() : line.lineData.GetQtyCasesStr()));
				holder.unitCounterText.setText(String.valueOf(line.lineData.getQtyUnits() == 0 ? units.getUnitsPerDeal() : line.lineData.GetQtyUnitsStr()));
				holder.quantityText.setText(String.valueOf((int) line.lineData.getQuantity()));

				// A product with zero units and zero cases per deal could not gain any quantity,
				// so its add button gets no listener.
				if (units.getUnitsPerDeal() == 0 && units.getCasesPerDeal() == 0) {

					holder.addButton.setOnClickListener(null);

				} else {

					holder.addButton.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {

							// Example: limit 10, running total 8, tier amount 3. Since 8 + 3 is
							// over 10, the remaining space is 2, and only tiers with an amount of
							// 2 or less are listed, comma-separated. If none fit, or no space is
							// left, the no-tier message is shown instead.
							if (selectedQuantity + deal.getAmount() > dealLimit) {

								double remainingSpace = dealLimit - selectedQuantity;
								int availableTiersCount = 0;
								StringBuilder tierMessage = new StringBuilder();

								if (remainingSpace > 0) {

									for (ItemRecord3 itemRecord3 : (Iterable<ItemRecord3>) dealTiers) {

										if (itemRecord3.getAmount() <= remainingSpace) {

											if (tierMessage.length() > 0)
												tierMessage.append(", ");

											tierMessage.append(itemRecord3.getAmount());
											availableTiersCount++;
										}
									}
								}

								String message = availableTiersCount == 0 ? getString(R.string.DealNoTierAvailable)  : getString(R.string.DealAvailableTiers, tierMessage);

								Toast.makeText(CheckoutDealsProductsActivity.this, message, Toast.LENGTH_SHORT).show();

							} else {

								addToLine(line, 1);
							}
						}
					});
				}

				// Only lines with quantity get the active background and a working remove button,
				// so a deal count cannot be lowered below zero from this row.
				if (line.lineData.getQuantity() > 0) {

					convertView.setBackgroundResource(R.color.row_active_background);
					holder.removeButton.setOnClickListener(v -> outerActivity().addToLine(line, -1));

				} else {

					convertView.setBackground(null);
					holder.removeButton.setOnClickListener(null);

				}
			} else {

				caseButton.setText(getDisplayText(line.lineData.GetQtyCasesStr(), line, ProductListAdapter.ButtonType.BtnCase));
				unitButton.setText(getDisplayText(line.lineData.GetQtyUnitsStr(), line, ProductListAdapter.ButtonType.BtnUnit));

			}

			// Products are matched by product key, not by object, so the selected product's row
			// gets the disabled button and keyboard binding even when rows are rebound. The mode
			// codes follow the field comment on selectedButtonMode.
			if (selectedLine != null && selectedLine.lineData.getProductKey().equals(line.lineData.getProductKey())) {

				switch (selectedButtonMode) {

					case 2:

						holder.caseRow.editButton.button.setEnabled(true);
						holder.unitRow.editButton.button.setEnabled(true);
						unitButton.setEnabled(false);
						keyboard.setPointEnabled(line.lineData.IsDecimalQuantity());
						keyboard.display = unitButton;
						keyboard.buttonType = ProductListAdapter.ButtonType.BtnUnit;
						break;

					case 3:

						holder.caseRow.editButton.button.setEnabled(true);
						holder.unitRow.editButton.button.setEnabled(true);
						caseButton.setEnabled(false);
						caseButton.requestFocus();
						keyboard.setPointEnabled(line.lineData.IsDecimalQuantity());
						keyboard.display = caseButton;
						keyboard.buttonType = ProductListAdapter.ButtonType.BtnCase;
						break;

				}

			} else {

				holder.caseRow.editButton.button.setEnabled(true);
				holder.unitRow.editButton.button.setEnabled(true);
			}

			RowViewHolder holderRef = holder;
			holder.caseRow.editButton.button.setOnClickListener(v -> onQuantityClicked(line, holderRef, (Button) v, ProductListAdapter.ButtonType.BtnCase));
			holder.unitRow.editButton.button.setOnClickListener(v -> onQuantityClicked(line, holderRef, (Button) v, ProductListAdapter.ButtonType.BtnUnit));

			// For the selected line, the text typed so far is written back to the keyboard's
			// display button, so a rebind does not erase the partly typed value.
			if (!keyboard.text.equals("") && line.equals(selectedLine)) {

				keyboard.display.setText(keyboard.text);

			}

			return convertView;

		}

		/**
		 * Makes this button the editing target. Pending weight is settled first, both buttons are
		 * re-enabled, and then only the clicked one is disabled. The line is saved and the rows
		 * refreshed. Weight products go to the amount dialog with the keyboard hidden, and all
		 * other products use the keyboard.
		 */
		private void onQuantityClicked(ProductLine line, RowViewHolder holder, Button button, ProductListAdapter.ButtonType buttonType) {

			checkPendingQuantities(false);
			selectedLine = line;
			holder.caseRow.editButton.button.setEnabled(true);
			holder.unitRow.editButton.button.setEnabled(true);
			button.setEnabled(false);
			selectedButtonMode = buttonType.getCode();
			setKeyboardTarget(button, buttonType);
			saveLine(line);
			linesAdapter.notifyDataSetChanged();
			if (isWeightProduct(line.lineData)) {

				isManualEntryOpen = true;
				keyboard.hide();
				openQuantityDialog(line, button, buttonType, -1, false);

			} else {

				keyboard.show();

			}
		}

		private class RowViewHolder {

			public TextView nameText;
			public TextView codeText;
			public TextView priceText;
			public TextView weightPriceText;
			public TextView weightInfoText;
			public ViewGroup countersLayout;
			public TextView quantityText;
			public ImageView addButton;
			public ImageView removeButton;
			public TextView caseCounterText;
			public TextView unitCounterText;
			public TextView oldPriceText;
			public QuantityRowHolder caseRow;
			public QuantityRowHolder unitRow;
		}

		private CheckoutDealsProductsActivity outerActivity() {

			return CheckoutDealsProductsActivity.this;
		}
	}

	/**
	 * Looks up one quantity row's views by the given ids and hands the activity's keyboard to its
	 * edit button. This needs bindViews to have run first.
	 */
	private	class QuantityRowHolder {

		public TextView label;
		public AskiEditButton editButton;
		public LinearLayout container;

		public QuantityRowHolder(View itemView, int containerId, int labelId, int editButtonId) {

			this.label = (TextView) itemView.findViewById(labelId);
			this.editButton = (AskiEditButton) itemView.findViewById(editButtonId);
			this.container = (LinearLayout) itemView.findViewById(containerId);
			this.editButton.setKeyboard(keyboard);

		}
	}

	/**
	 * For a weight product whose button type is allowed, the button shows the line weight; in
	 * every other case it shows the given quantity string.
	 */
	private String getDisplayText(String value, ProductLine line, ProductListAdapter.ButtonType buttonType) {

		if (isWeightProduct(line.lineData) && isButtonAllowed(buttonType)) {
			return AppUtils.formatSmartNumber(line.lineData.getWeight());
		}

		return value;
	}

	/**
	 * Changes the deal count by delta and sets units and cases to per-deal amounts times the new
	 * count. For example, 6 units and 0 cases per deal with a count of 1 and delta +1 set 12 units
	 * and 0 cases. The running total is then rebuilt for the next limit check.
	 */
	private void addToLine(ProductLine line, int delta) {

		saveLine(line);

		int newAmount = (int) line.lineData.getQuantity() + delta;

		int units = line.lineData.getUnits().getUnitsPerDeal() * newAmount;
		int cases = line.lineData.getUnits().getCasesPerDeal() * newAmount;

		applyQuantity(ProductListAdapter.ButtonType.BtnUnit, line, units, false);
		applyQuantity(ProductListAdapter.ButtonType.BtnCase, line, cases, false);

		recalculateTotalQuantity();
	}

	/**
	 * Writes the line into the document and then recomputes the document totals; later document
	 * reads depend on this order.
	 */
	protected void saveLine(ProductLine line) {

		line.lineData.saveToDocument(document);
		document.refreshTotals(this);

	}

	/**
	 * Settles any pending weight, re-enables the button the keyboard was editing, and clears the
	 * edit mode, so the next bind shows no row as selected.
	 */
	@Override
	public void onKeyboardClosed() {

		checkPendingQuantities(false);

		if (keyboard.display != null) {

			keyboard.display.setEnabled(true);

		}

		selectedButtonMode = -1;

		linesAdapter.notifyDataSetChanged();
		refreshTotals();

	}

	/**
	 * The keyboard's text is parsed as a double, so it must be numeric; the value is complete and
	 * applied to the selected line.
	 */
	@Override
	public void onValueSet(ProductListAdapter.ButtonType buttonType, String str) {

		applyQuantity(buttonType, selectedLine, Double.parseDouble(str), true);

	}

	@Override
	public void onKeyboardOpened() {

	}

	/**
	 * Refreshes the rows, the deal totals and the document totals, then always accepts.
	 */
	@Override
	public boolean canAccept() {

		linesAdapter.notifyDataSetChanged();
		refreshTotals();
		document.refreshTotals(this);
		return true;

	}

	@Override
	public void onValueChanged(ProductListAdapter.ButtonType buttonType, String value) {

		if (!isFinishing()) {
			checkPendingQuantities(false);

		}
	}

	boolean isBusy() {

		return isUserDialogOpen || isManualEntryOpen;

	}

	/**
	 * Sets case or unit quantity on the line. A non-empty message is shown, and for a complete
	 * entry clearOnNext makes the next key start a new value. Whether or not it fails, the rows,
	 * the deal totals and the document totals are refreshed, and the document lines are updated.
	 */
	public void applyQuantity(ProductListAdapter.ButtonType buttonType, ProductLine line, double value, boolean isComplete) {

		if (buttonType == ProductListAdapter.ButtonType.BtnCase) {

			String errorMessage = line.lineData.SetQtyCases(value, false, true, null, document);
			if (!errorMessage.equals("")) {

				ProductLine.showMessage(this, messageShown, errorMessage, document);
				if (isComplete) {

					keyboard.clearOnNext = true;
					linesAdapter.notifyDataSetChanged();
					refreshTotals();

				}
			}

		} else if (buttonType == ProductListAdapter.ButtonType.BtnUnit) {

			String errorMessage = line.lineData.SetQtyUnits(value, false, true, null, document);
			if (!errorMessage.equals("")) {

				ProductLine.showMessage(this, messageShown, errorMessage, document);
				if (isComplete) {

					keyboard.clearOnNext = true;
					linesAdapter.notifyDataSetChanged();
					refreshTotals();

				}
			}
		}

		linesAdapter.notifyDataSetChanged();
		refreshTotals();

		document.refreshTotals(this);
		document.updateLines();

	}

	/**
	 * Only changed lines need confirmation. Yes removes every deal line and closes, while No goes
	 * back to checking pending quantities. isUserDialogOpen stays true while the dialog is up, so
	 * isBusy stops weight dialogs from stacking on top of it.
	 */
	@Override
	public void onBackPressed() {

		if (dealsCollection != null && dealsCollection.hasChangedLines()) {

			new ConfirmDialog(this, getString(R.string.AreYouSureYouWantToExitTheDeal)) {

				@Override
				protected void OnYesClick() {

					isUserDialogOpen = false;
					CheckoutDeals.removeLines(document, CheckoutDeals.RemovalMode.All);
					finish();

				}

				@Override
				protected void OnNoClick() {

					isUserDialogOpen = false;
					CheckoutDealsProductsActivity.this.checkPendingQuantities(false);

				}
			}.Show();

			isUserDialogOpen = true;

		} else {

			finish();

		}
	}
}

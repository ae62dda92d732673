/*
 * Shows a report of the lines of the document currently held by the app's data holder, in either
 * actual mode (signed quantities with bonus) or planned mode (planned quantities). onCreate takes
 * the document and closes the screen when there is none. Otherwise it builds the sorted line list,
 * reads the intent extras, sets section visibility from the document type flags, binds the list
 * adapter and fills the summary totals. The methods that fill the screen read the shared fields
 * products, orderData and isPlanned. They rely on onCreate having set orderData to a non-null
 * value, and products must exist before the adapter and the totals use it.
 */
package com.jalvavio.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.jalvavio.BL.AppSettings;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.BL.Document;
import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.ProductLine;
import com.jalvavio.Utilities.AppStoragePaths;
import com.jalvavio.Utilities.AppUtils;
import ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ProductsReportActivity extends BaseActivity {

	/**
	 * Sorted ProductLine list from getSortedProducts. The adapter, calculateTotalAmount and the
	 * planned product count all read this same list.
	 */
	List products;
	private ListView productsListView;
	private TextView summaryValueView;
	private TextView summaryLabelView;
	private WebView descriptionWebView;
	private String description;
	private LinearLayout sectionLayout;
	/**
	 * Current document from the data holder. Every rendering method dereferences it without a null
	 * check, so they run only after onCreate has confirmed it is non-null.
	 */
	private Document orderData;
	private TextView netTotalView;
	private TextView plannedTotalView;
	private TextView grossTotalView;
	private TableRow netTotalRow;
	private TableRow grossTotalRow;
	private TableRow plannedTotalRow;
	private TextView productCountView;
	private TableRow productCountRow;
	/**
	 * Read from the "IsPlanned" extra in initViews. It switches both the row layout and the
	 * summary texts between planned and actual quantities.
	 */
	private boolean isPlanned;
	private TableRow documentTotalRow;
	private TextView documentTotalView;

	/**
	 * Builds the intent for actual mode by delegating to createIntentWithPlanned with false.
	 */
	public static Intent createIntent(Context context, String description) {
		return createIntentWithPlanned(context, description, false);
	}

	/**
	 * "IsPlanned" is always written, but "Description" only when AppUtils.isEmpty3 rejects it.
	 * Without it, initViews reads null and never loads the web view.
	 */
	public static Intent createIntentWithPlanned(Context context, String description, boolean isPlanned) {
		Intent intent = new Intent(context, ProductsReportActivity.class);
		intent.putExtra("IsPlanned", isPlanned);
		if (!AppUtils.isEmpty3(description)) {
            intent.putExtra("Description", description);
		}
		return intent;
	}

	/**
	 * The stylesheet link is relative, so it resolves against the file base URL that initViews
	 * passes to loadDataWithBaseURL. The description is appended as given, so it can carry its own
	 * markup. The opening body tag is added only when the settings report a stylesheet.
	 */
	private String buildHtml(String description) {
		StringBuilder sb = new StringBuilder();
		sb.append("<html>");
		sb.append("<head>");
		sb.append("<link rel=stylesheet href='style.css'>");
		sb.append("</head>");
		if(AppSettings.getInstance().hasStyleSheet()){
			sb.append("<body >");

		}
		sb.append(description);
		sb.append("</body></html>");
		return sb.toString();
	}

	/**
	 * Binds each ProductLine to a row. Which quantity fields are shown depends on the document
	 * type's package and unit flags and on isPlanned.
	 */
	private class ProductAdapter extends ArrayAdapter {

		private final Activity activity;
		private final List items;

		public ProductAdapter(Activity activity, List items) {
			super(activity, R.layout.productslistitemlayout, items);
			this.activity = activity;
			this.items = items;
		}

		/**
		 * A deposit line takes priority over a read-only line. WHITE means no highlight, and
		 * getView uses it to hide the color strip rather than paint it.
		 */
		private int getRowColor(ProductLine productLine) {
			if (productLine.lineData.isDepositLine()) {
				return activity.getResources().getColor(R.color.ReceivePairingImagColor);
			} else if (productLine.lineData.IsReadOnly) {
				return activity.getResources().getColor(R.color.gray);
			}
			return Color.WHITE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflate a listview row layout
			ViewHolder viewHolder;
			// Views are looked up once per inflated row and cached in the tag. The
			// recommended-quantity visibility is set only at inflate time, not on each rebind.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = activity.getLayoutInflater();
				convertView = inflater.inflate(R.layout.productslistitemlayout, null);
				viewHolder.discountView = (TextView) convertView.findViewById(R.id.POI_discount_TextView);
				viewHolder.descriptionView = (TextView) convertView
						.findViewById(R.id.ProductDescriptionTextView);
				viewHolder.codeView = (TextView) convertView
						.findViewById(R.id.ProductCodeTextView);

				viewHolder.enterView = (TextView) convertView
						.findViewById(R.id.EnterTextView);
				viewHolder.totalEnterView = (TextView) convertView
						.findViewById(R.id.TotalEnterTextView);
				viewHolder.warehouseView = (TextView) convertView
						.findViewById(R.id.WearhoseTextView);
				viewHolder.totalWarehouseView = (TextView) convertView
						.findViewById(R.id.TotalWearhoseTextView);

				viewHolder.blockedTextView = convertView
						.findViewById(R.id.productlist_TextView_BlockOrderByExcludedItem);
				viewHolder.blockedImageView = (ImageView) convertView
						.findViewById(R.id.productlist_ImageView_BlockOrderByExcludedItem);

				viewHolder.statusLine = (View) convertView
						.findViewById(R.id.item_StatusLine);
				viewHolder.discountLayout = (LinearLayout) convertView.findViewById(R.id.POI_discount_layout);
				viewHolder.warehouseLayout = (LinearLayout) convertView.findViewById(R.id.WearhoseTextViewLayout);
				viewHolder.recommendedQtyLayout = (LinearLayout) convertView.findViewById(R.id.recommended_qty_LinearLayout);
				viewHolder.recommendedQtyLayout.setVisibility(orderData.docType.setRecommendedQty==2 ? View.VISIBLE : View.GONE);
				viewHolder.recommendedQtyView=(TextView) convertView.findViewById(R.id.recommended_qty_TextView);
				viewHolder.recommendedQtyView.setVisibility(orderData.docType.setRecommendedQty==2 ? View.VISIBLE : View.GONE);
				viewHolder.rowColorView=(View) convertView.findViewById(R.id.row_color_LinearLayout);
				viewHolder.remarkView=(TextView) convertView.findViewById(R.id.remark_TextView);

				convertView.setTag(viewHolder);
			}
			// fill data
			viewHolder = (ViewHolder) convertView.getTag();
			ProductLine pl = (ProductLine) items.get(position);

			int backgroundColor = getRowColor(pl);
			if (backgroundColor != Color.WHITE) {
				viewHolder.rowColorView.setBackgroundColor(backgroundColor);
				viewHolder.rowColorView.setVisibility(View.VISIBLE);
			} else {
				viewHolder.rowColorView.setVisibility(View.GONE);
			}

			viewHolder.blockedTextView
					.setVisibility(pl.lineData.isHaveExtraMedia ? View.VISIBLE : View.GONE);
			viewHolder.blockedImageView
					.setVisibility(pl.lineData.isHaveExtraMedia ? View.VISIBLE : View.GONE);
			viewHolder.descriptionView.setText(pl.lineData.ProductName);
			viewHolder.codeView.setText(pl.productCode);
			// Picks one of three layouts: both cases and units, cases only, or units only. Planned
			// mode shows the planned strings with no bonus. Actual mode shows the signed quantity
			// truncated to int with the bonus in parentheses, e.g. 3 cases plus 1 bonus shows "3"
			// and "(1)".
			if (orderData.docType.allowQtPackage == 1 && orderData.docType.allowQtUnit == 1){
			    if (isPlanned){
					viewHolder.enterView.setText(pl.lineData.GetPlannedQtyCasesStr());
					viewHolder.totalEnterView.setText("");
					viewHolder.warehouseLayout.setVisibility(View.VISIBLE);
					viewHolder.warehouseView.setText(pl.lineData.GetPlannedQtyUnitsStr());
					viewHolder.totalWarehouseView.setText("");
				}else{
					viewHolder.enterView.setText(Integer.toString((int) pl.lineData.getSignedQtyCases(orderData)));
					viewHolder.totalEnterView.setText(String.format("(%d)", (int) pl.lineData.GetQtyCasesBonus()));
					viewHolder.warehouseLayout.setVisibility(View.VISIBLE);
					viewHolder.warehouseView.setText(Integer.toString((int) pl.lineData.getSignedQtyUnits(orderData)));
					viewHolder.totalWarehouseView.setText(String.format("(%d)", (int) pl.lineData.GetQtyUnitsBonus()));
				}

			}else if (orderData.docType.allowQtPackage == 1){
				if (isPlanned){
					viewHolder.enterView.setText(pl.lineData.GetPlannedQtyCasesStr());
					viewHolder.totalEnterView.setText("");
					viewHolder.warehouseLayout.setVisibility(View.GONE);
				}else{
					viewHolder.enterView.setText(Integer.toString((int) pl.lineData.getSignedQtyCases(orderData)));
					viewHolder.totalEnterView.setText(String.format("(%d)", (int) pl.lineData.GetQtyCasesBonus()));
					viewHolder.warehouseLayout.setVisibility(View.GONE);
				}

							  }else {
			    if (isPlanned){
					  // In planned mode, a weight-priced product shows its weight quantity instead
					  // of planned units.
					  if (pl.lineData.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight){
						  viewHolder.enterView.setText(String.format("%s",pl.lineData.getWeightsQuantity()));
					  }else{
						  viewHolder.enterView.setText(pl.lineData.GetPlannedQtyUnitsStr());
					  }
					viewHolder.warehouseLayout.setVisibility(View.GONE);
					viewHolder.totalEnterView.setText("");
				}else{
					viewHolder.enterView.setText(Integer.toString((int) pl.lineData.getSignedQtyUnits(orderData)));
					viewHolder.warehouseLayout.setVisibility(View.GONE);
					viewHolder.totalEnterView.setText(String.format("(%d)", (int) pl.lineData.GetQtyUnitsBonus()));
				}

			}


			// Show the status line on the first line of each group.
			viewHolder.statusLine
					.setVisibility(pl.hasExtraMedia && !isPlanned ? View.VISIBLE : View.GONE);

			// Only when setRecommendedQty is 2 is the recommended view made visible at inflate, so
			// only then is its text filled.
			if(orderData.docType.setRecommendedQty==2){
				viewHolder.recommendedQtyView.setText(pl.lineData.getReccomendedQtyCasesStr());
			}

			// The discount block appears only for a positive discount. A zero or negative value
			// hides it.
			if(pl.lineData.Discounts > 0l){
				viewHolder.discountLayout.setVisibility(View.VISIBLE);
				viewHolder.discountView.setText(AppUtils.formatMoney(pl.lineData.Discounts));
			}else {
				viewHolder.discountLayout.setVisibility(View.GONE);
			}

			String B2CRemark = pl.lineData.Remark;

			if (B2CRemark != null && !B2CRemark.isEmpty()) {
				viewHolder.remarkView.setText(pl.lineData.Remark);
				viewHolder.remarkView.setVisibility(View.VISIBLE);
			}else {
				viewHolder.remarkView.setVisibility(View.GONE);
			}

			return convertView;


		}

	}

	/**
	 * Holds the views found for one row so a recycled row can be refilled without calling
	 * findViewById again.
	 */
	public static class ViewHolder {
		protected TextView descriptionView;
		protected TextView codeView;
		private TextView enterView,totalEnterView,warehouseView,totalWarehouseView,recommendedQtyView,discountView;
		private View statusLine;
		private LinearLayout warehouseLayout,recommendedQtyLayout;
		private LinearLayout discountLayout;
		private View rowColorView;
		public TextView blockedTextView;
		public ImageView blockedImageView;
		public TextView remarkView;
	}



	/**
	 * Splits the lines by isHaveExtraMedia, sorts each part by category, and returns the media
	 * lines first, then the others. Only the non-media part gets group headers marked. isAll is
	 * true when the settings compare planned against ordered quantities, and it is passed to
	 * getAllLines to pick which lines are returned.
	 */
	private List getSortedProducts() {
		List<ProductLine> sortedProducts = new ArrayList<>();
		
		List<ProductLine> mediaLines = new ArrayList<>();
		List<ProductLine> noneMediaLines = new ArrayList<>();

		// Compares CategoryId ignoring case. List.sort is stable, so lines in the same category
		// keep the order getAllLines gave them.
		Comparator legal = new Comparator<ProductLine>() {
			@Override
			public int compare(ProductLine object1, ProductLine object2) {
				return object1.lineData.CategoryId
						.compareToIgnoreCase(object2.lineData.CategoryId);
			}
		};
		boolean isAll = AppSettings.getInstance().differenceReferenceMode == AppSettings.DifferenceReferenceMode.ReferDifferenceBetweenPlannedToOrdered;

		List<ProductLine> allProducts = orderData instanceof Document ? ((Document) orderData).getAllLines(isAll) : orderData.getLines();
		for (ProductLine product : allProducts) {
			if (product.lineData.isHaveExtraMedia) {
				mediaLines.add(product);
			} else {
				noneMediaLines.add(product);
			}
		}

		if (!noneMediaLines.isEmpty()) {
			noneMediaLines.sort(legal);
			// Headers must be marked after sorting, because markGroupHeaders detects a new group
			// only by comparing each line with the one before it.
			markGroupHeaders(noneMediaLines);
		}

		if (!mediaLines.isEmpty()) {
			mediaLines.sort(legal);
			sortedProducts.addAll(mediaLines);
		}
		if (!noneMediaLines.isEmpty()) {
			sortedProducts.addAll(noneMediaLines);
		}

		return sortedProducts;
	}

	/**
	 * Adds weight quantity for weight-priced lines and signed units for the rest into one number.
	 * For example, a 2.5 weight line and a 4-unit line give 6.5. updateSummaryViews shows this as
	 * "6.5" in planned mode.
	 */
	private double calculateTotalAmount() {
		double plannedTotalAmount = 0d;
		for (ProductLine productLine : (List<ProductLine>) products) {
			plannedTotalAmount += productLine.lineData.getWeightMode() == DocumentLine.eProductQtyType.PriceByWeight ? productLine.lineData.getWeightsQuantity() : productLine.lineData.getSignedQtyUnits(orderData);
		}
		return plannedTotalAmount;
	}

	private void initViews() {
		summaryValueView = (TextView) findViewById(R.id.lastPriceAndQty);
		productsListView = (ListView) findViewById(R.id.partsListView);
		summaryLabelView = (TextView) findViewById(R.id.text5);
		netTotalView = (TextView) findViewById(R.id.netTotal_TextView);
		plannedTotalView = (TextView) findViewById(R.id.plannedTotal_TextView);
		productCountView = (TextView) findViewById(R.id.productCount_TextView);
		documentTotalView= (TextView) findViewById(R.id.documentTotal_TextView);
		grossTotalView = (TextView) findViewById(R.id.grossTotal_TextView);
		netTotalRow = (TableRow) findViewById(R.id.netTotal_TableRow);
		grossTotalRow = (TableRow) findViewById(R.id.grossTotal_TableRow);
		plannedTotalRow = (TableRow) findViewById(R.id.plannedTotal_TableRow);
		sectionLayout = (LinearLayout) findViewById(R.id.section_layout);
		productCountRow = (TableRow) findViewById(R.id.productCount_TableRow);
		documentTotalRow= (TableRow) findViewById(R.id.documentTotal_TableRow);
		descriptionWebView = (WebView) findViewById(R.id.document_issue_WebView);
		descriptionWebView.setFocusable(true);
        // If there are no extras, b is null and getBoolean throws. The catch then leaves isPlanned
        // false, and the next try skips the description the same way.
        Bundle b = getIntent().getExtras();
        try {
			isPlanned = b.getBoolean("IsPlanned", false);
		} catch (Exception ex) {
			isPlanned = false;
		}
		try {
			description = b.getString("Description");
			if (!AppUtils.isEmpty3(description)) {
				descriptionWebView.setVisibility(View.VISIBLE);
				// The base URL points at the app's XML folder so that style.css in buildHtml is
				// loaded from there.
				descriptionWebView.loadDataWithBaseURL("file://" + AppStoragePaths.xmlFolder(), buildHtml(description), "text/html", "UTF-8", "");
			}
		} catch (Exception ex) {
		}
		((Button) findViewById(R.id.cancel_button)).setVisibility(isPlanned ? View.VISIBLE : View.GONE);

	}

	/**
	 * Installs the toolbar as the action bar with the title and an up arrow. The up arrow is
	 * handled as android.R.id.home in onOptionsItemSelected.
	 */
	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.actionBarToolbar);
		setSupportActionBar(toolbar);
		ActionBar SA = getSupportActionBar();
		if (SA != null) {
			SA.setDisplayShowTitleEnabled(true);
			SA.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * Sets hasExtraMedia to true on each line whose CategoryId differs from the previous line, and
	 * false otherwise. The first line matches itself, so it gets false. For categories A, A, B, B,
	 * C the flags are false, false, true, false, true. A list of zero or one line is left
	 * unchanged. The adapter uses the flag to show the status line in actual mode.
	 */
	private void markGroupHeaders(List<ProductLine> noneMediaLines) {
		try {
			if (noneMediaLines == null || noneMediaLines.size() <= 1) return;

			String lastGroup = noneMediaLines.get(0).lineData.CategoryId;

			for (ProductLine line : noneMediaLines) {
				// equals is case-sensitive here, while the sort ignores case, so adjacent "a" and
				// "A" categories count as separate groups.
				if (!line.lineData.CategoryId.equals(lastGroup)) {
					line.hasExtraMedia = true;
					lastGroup = line.lineData.CategoryId;
				} else {
					line.hasExtraMedia = false;
				}
			}
		} catch (Exception e) {

		}
	}

	/**
	 * If building the adapter throws, the exception is swallowed and the list stays empty.
	 */
	private void setupAdapter() {
		try {
			ProductAdapter productAdapter = new ProductAdapter(this, products);
			productsListView.setAdapter(productAdapter);
		} catch (Exception ignored) {

		}
	}

	/**
	 * The section header shows when the type allows both cases and units, or shows recommended
	 * quantities. Each column header then follows its own flag.
	 */
	private void updateSectionVisibility() {
		sectionLayout.setVisibility(orderData.docType.allowQtPackage == 1 && orderData.docType.allowQtUnit == 1
				|| orderData.docType.setRecommendedQty == 2 ? View.VISIBLE : View.GONE);
		findViewById(R.id.recommended_qty_LinearLayout).setVisibility(orderData.docType.setRecommendedQty == 2 ? View.VISIBLE : View.GONE);
		findViewById(R.id.WearhoseTextViewLayout).setVisibility(orderData.docType.allowQtUnit == 1 ? View.VISIBLE : View.GONE);
		findViewById(R.id.EnterPackTextViewLayout).setVisibility(orderData.docType.allowQtPackage == 1 ? View.VISIBLE : View.GONE);
	}

	/**
	 * resetDeals runs before any totals are read. The left label gets the package text in actual
	 * mode or the planned summary in planned mode. With no package quantities, the label takes the
	 * unit or planned total instead. The price rows are hidden when isShowPrice is 0, but their
	 * texts are still set.
	 */
	private void updateSummaryViews() {
		String lastPriceAndQtyText;
		String plannedTotalText;
		orderData.resetDeals();
		if (isPlanned) {
			lastPriceAndQtyText = orderData.getPlannedQtySummary();
			plannedTotalText = "" + calculateTotalAmount();
		} else {
			lastPriceAndQtyText = normalBasketText();
			plannedTotalText = plannedBasketText();
		}
		if (orderData.docType.allowQtPackage == 1 && orderData.docType.allowQtUnit == 1) {
			plannedTotalRow.setVisibility(View.VISIBLE);
			// Only in the combined cases-and-units layout does the unit total go into
			// productCountView.
			productCountView.setText(plannedTotalText);
			if (!AppSettings.getInstance().autoPrint) {
				plannedTotalView.setText(R.string.total_units_summary);
			}
		} else if (orderData.docType.allowQtPackage == 1) {
			plannedTotalRow.setVisibility(View.GONE);
			if (!AppSettings.getInstance().autoPrint) {
				plannedTotalView.setText(R.string.total_units_summary);
			}
		} else {
			plannedTotalRow.setVisibility(View.GONE);
			plannedTotalView.setText(R.string.total_units_summary_boxes);
			lastPriceAndQtyText = plannedTotalText;
		}
		if (orderData.docType.isShowPrice == 0) {
			netTotalRow.setVisibility(View.GONE);
			grossTotalRow.setVisibility(View.GONE);
		}
		netTotalView.setText(AppUtils.formatMoney(orderData.getNetTotal()));
		summaryValueView.setText(AppUtils.formatMoney(orderData.getTotalAmount()));
		summaryLabelView.setText(lastPriceAndQtyText);
		if (isPlanned) {
			productCountRow.setVisibility(View.VISIBLE);
			// In planned mode, the document total view shows the number of report lines rather
			// than an amount.
			documentTotalView.setText(String.format(Locale.ENGLISH, "%d", products.size()));
		}
		// The printed total text appears only when auto-print is on and the document reports it
		// has been printed.
		if(AppSettings.getInstance().autoPrint && orderData instanceof Document && orderData.isPrinted()) {
			documentTotalRow.setVisibility(View.VISIBLE);
			grossTotalView.setText(((Document)orderData).getTotalText());
		}
	}

	/**
	 * Total packages text, followed by the package bonus text in parentheses when the type allows
	 * bonus, e.g. "10(2)".
	 */
	private String normalBasketText() {
		String lastPriceAndQtyText;
		lastPriceAndQtyText = orderData.getTotalPackagesText();

		if (orderData.docType.allowBonus > 0) {
			lastPriceAndQtyText = lastPriceAndQtyText
					+ "(" + orderData.getTotalPackageBonusText() + ")";
		}
		return lastPriceAndQtyText;
	}

	/**
	 * Same pattern as normalBasketText, but for units: the unit total plus the unit bonus in
	 * parentheses when bonus is allowed.
	 */
	private String plannedBasketText() {
		String plannedTotalText;
		plannedTotalText = orderData.getTotalUnitsText();
		if (orderData.docType.allowBonus > 0) {
			plannedTotalText = plannedTotalText
					+ "(" + orderData.getTotalUnitBonusText() + ")";
		}
		return plannedTotalText;
	}

	/**
	 * Closes this screen and returns to the previous activity.
	 */
	public void OnGoBackButtonClick(View v) {
		finish();
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a current document there is nothing to report, so the activity finishes without
		// setting a layout.
		orderData = ASKIApp.getDataHolder().getCurrentDocument();
		if (orderData != null) {
			setContentView(R.layout.products_report_activity_layout);
			// The list must be built before setupAdapter and updateSummaryViews read products.
			// initViews must run before updateSummaryViews so that isPlanned is already read from
			// the intent.
			products = getSortedProducts();
			initViews();
			setupToolbar();
			updateSectionVisibility();
			setupAdapter();
			updateSummaryViews();
			return;
		}
		finish();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds the manager-approval item with id 773 only when the document has a line needing
		// approval. onOptionsItemSelected handles that id.
		if(orderData.hasManagerApprovalLine()){
			menu.add(0,773,0,getString(R.string.MANAGER_APPROVAL));
		}
        return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}else if (item.getItemId() == 773) {
			orderData.refreshApproval();
			this.onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}



}
